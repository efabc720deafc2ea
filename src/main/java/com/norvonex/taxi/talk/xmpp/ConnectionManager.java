/*
 * Holds one process-wide XMPP connection, created lazily by getConnection and dropped by
 * closeConnection so that the next getConnection builds a fresh one. The connection targets the
 * address from NativeInterface.getIP() on port 5222, the standard XMPP client port, with
 * reconnection allowed.
 */
package com.norvonex.taxi.talk.xmpp;

import com.norvonex.taxi.ndk.cloud.NativeInterface;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * 连接管理 <br>
 * 描述：该类用于管理连接
 */
public final class ConnectionManager {

	/** 手机XMPP连接 */
	private static XMPPConnection connection = null;

	/**
	 * 获取连接，首次调用时根据配置创建连接并连接服务器
	 * 
	 * @return connection
	 */
	public static XMPPConnection getConnection() {
		if (connection == null) {
			try {
				/** 连接配置：服务名为聊天域 aps1（聊天地址都是 <name>@aps1） */
				ConnectionConfiguration config = new ConnectionConfiguration(
						NativeInterface.getIP(), 5222, "aps1");
				/** 允许自动重连 */
				config.setReconnectionAllowed(true);
				/** XMPP连接 */
				connection = new XMPPConnection(config);
				connection.connect();
			} catch (XMPPException e) {
				// When connect fails, the unconnected XMPPConnection stays stored, so later calls
				// return it without trying again.
				e.printStackTrace();
			}
		}
		return connection;
	}

	/** 关闭连接 */
	public static void closeConnection() {
		connection.disconnect();
		connection = null;
	}
}
