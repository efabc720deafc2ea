/*
 * Acts on msg.what for the confirm car screen: 0 closes the progress dialog and reports that voice
 * talk failed, 1 sends a call request with the taxi, fare and drop-off point, 2 books the vehicle
 * on a new thread, and 3 closes the dialog and opens TalkActivity. Codes 0 and 3 are sent back by
 * ConfirmCarSendRunnable after the booking started under 2.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvonex.taxi.callcar.CallVehicleRequest;
import com.norvonex.taxi.entity.BookVehicleInfo;
import com.norvonex.taxi.talk.TalkActivity;

final class ConfirmCarHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		// The fare is read for every message, so moneyText must parse as an integer even for codes
		// 0 and 3 that do not use it.
		int money = Integer.valueOf(ConfirmCarActivity.moneyText.getText().toString());
		switch (msg.what) {
		case 0:
			if (ConfirmCarActivity.progressDialog != null) {
				ConfirmCarActivity.progressDialog.cancel();
			}
			Toast.makeText(ConfirmCarActivity.activityContext,
					"打开语音对讲失败，请信尝试电话招车。", Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			new CallVehicleRequest(ConfirmCarActivity.activityContext).sendRequest(ConfirmCarActivity.taxi.getUserId(),
					ConfirmCarActivity.taxi.getDriverId(), ConfirmCarActivity.taxi.getPhone(), money,
					ConfirmCarActivity.taxi.getLongitude(), ConfirmCarActivity.taxi.getLatitude(),
					ConfirmCarActivity.dropLng, ConfirmCarActivity.dropLat);
			break;
		case 2:
			BookVehicleInfo info = new BookVehicleInfo();
			info.vehicleId = ConfirmCarActivity.taxi.getUserId();
			info.driverId = ConfirmCarActivity.taxi.getDriverId();
			info.money = money;
			info.lng = ConfirmCarActivity.taxi.getLongitude();
			info.lat = ConfirmCarActivity.taxi.getLatitude();
			info.dlng = ConfirmCarActivity.dropLng;
			info.dlat = ConfirmCarActivity.dropLat;
			// The booking call runs on its own thread so the network request stays off the
			// handler's thread.
			Thread thread = new Thread(new ConfirmCarSendRunnable(this, info));
			thread.start();

			break;
		case 3:
			if (ConfirmCarActivity.progressDialog != null) {
				ConfirmCarActivity.progressDialog.cancel();
			}
			Intent intent = new Intent(ConfirmCarActivity.activityContext, TalkActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isSend", true);
			bundle.putString("user", ConfirmCarActivity.taxi.getUser());
			intent.putExtras(bundle);
			ConfirmCarActivity.activityContext.startActivity(intent);
			break;

		}

		super.handleMessage(msg);
	}
}
