/*
 * Builds the wedding car with ReleaseWeddingCar.buildWeddingCar and sends it through
 * ServerApi.addWeddingCar on its own thread, then posts arg1 2 on success or 1 on failure.
 */
package com.norvonex.taxi;

import android.os.Message;

import com.norvonex.taxi.app.ServerApi;

final class ReleaseWeddingCarThread extends Thread {
	final ReleaseWeddingCar activity;

	ReleaseWeddingCarThread(ReleaseWeddingCar releaseWeddingCar) {
		this.activity = releaseWeddingCar;
	}

	public final void run() {
		Message message = new Message();

		try {
			if (ServerApi.addWeddingCar(activity.buildWeddingCar())) {
				message.arg1 = 2;
			} else {
				message.arg1 = 1;
			}
			ReleaseWeddingCar.handler.sendMessage(message);
		} catch (Exception e) {
			message.arg1 = 1;
			ReleaseWeddingCar.handler.sendMessage(message);
			e.printStackTrace();
		} finally {
			activity.progressDialog.dismiss();
		}
	}
}
