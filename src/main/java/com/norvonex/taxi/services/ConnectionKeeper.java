package com.norvonex.taxi.services;

import com.norvonex.taxi.util.AppLog;

/**
 * 心跳连接
 *
 */
final class ConnectionKeeper extends Thread {

	final TalkService service;

	ConnectionKeeper(TalkService service) {
		this.service = service;
	}

	public final void run() {
		while (true) {
			try {
				// Checks every 3 s until the service stops it. Any other exception, such as a null
				// connection, is printed and the loop goes on.
				sleep(3000L);
				if (!service.connection.isConnected()) {
					service.connection.connect();
					AppLog.debug("TalkService","已断线");
				}
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
