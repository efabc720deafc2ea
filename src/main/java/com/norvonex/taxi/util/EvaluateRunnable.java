/*
 * Sends a trip rating off the main thread. The server's answer is passed to DialogUtils.handler as
 * the message's what code.
 */
package com.norvonex.taxi.util;

import com.norvonex.taxi.app.ServerApi;

final class EvaluateRunnable implements Runnable {
	private final int id;
	private final String evaluated;

	EvaluateRunnable(int id, String evaluated) {
		this.id = id;
		this.evaluated = evaluated;
	}

	/**
	 * The server's status code (1 rated, 2 already rated, else failure) becomes the message.
	 */
	public final void run() {
		DialogUtils.handler.sendEmptyMessage(ServerApi.evaluateRental(id, evaluated));
	}
}
