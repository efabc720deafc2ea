/*
 * Keeps the user logged in to the XMPP chat server and receives chats and voice files. onCreate
 * logs in with the stored name and password and starts a ConnectionKeeper thread. Each start sends
 * an available presence, and the first start also registers FileReceiveListener and ChatListener.
 * These helpers share connection, messageStore and the fileRequest/receivedFile pair through the
 * package-private fields here.
 */
package com.norvonex.taxi.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norvonex.taxi.dao.TalkDataBaseAdapter;
import com.norvonex.taxi.talk.xmpp.ConnectionManager;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;

import java.io.File;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;

public class TalkService extends Service {
	/**
	 * Replaced on each connect(), including the one that TalkConnectionListener makes after an
	 * error close.
	 */
	Connection connection = null;
	FileTransferRequest fileRequest;
	File receivedFile;
	TalkDataBaseAdapter messageStore;
	private ConnectionListener connectionListener = new TalkConnectionListener(this);
	private ConnectionKeeper keeper;
	private boolean listening;

	/**
	 * 链接服务器
	 */
	final void connect() {
		try {
			String account = PreferenceStore.getString("name","");
			String password = PreferenceStore.getString("password","");
			// Any error is only logged, so onCreate goes on with whatever connection was fetched,
			// whether logged in or not.
			connection = ConnectionManager.getConnection();
			connection.login(account, password);
		} catch (Exception e) {
			AppLog.error("TalkService","登录聊天服务错误："+e.toString());
		}
	}

	/**
	 * 绑定
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 创建
	 */
	public void onCreate() {
		super.onCreate();
		messageStore = new TalkDataBaseAdapter(this);
		AppLog.debug("TalkService","启动聊天服务");
		connect();
		// Smack takes the listener only on a connected connection (the server may be unreachable).
		if (connection.isConnected())
			connection.addConnectionListener(connectionListener);
		keeper = new ConnectionKeeper(this);
		keeper.start();
	}

	/**
	 * 销毁
	 */
	public void onDestroy() {
		super.onDestroy();
		// Interrupting ends the keeper's loop, because its sleep throws InterruptedException and
		// run returns.
		keeper.interrupt();
		ConnectionManager.closeConnection();
	}

	/**
	 * Runs on every start request and says the user is online. Only the first run registers the
	 * file-transfer and chat listeners, which then stay on the connection.
	 */
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		try {
			//用户上线
			Presence presence = new Presence(Presence.Type.available);
			connection.sendPacket(presence);
			if (listening)
				return;
			// Set only after the presence is sent, so if sending throws, a later start retries the
			// registration.
			listening = true;
			
			//文件传输监听
			FileTransferManager fileTransferManager = new FileTransferManager(connection);
			fileTransferManager.addFileTransferListener(new FileReceiveListener(this));
			
			//消息事件监听
			ChatManager chatManager = connection.getChatManager();
			chatManager.addChatListener(new ChatListener(this));
			
		} catch (Exception e) {
			AppLog.error("TalkService",e.toString());
		}

	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
}
