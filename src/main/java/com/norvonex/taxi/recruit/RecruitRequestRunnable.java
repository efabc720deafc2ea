/*
 * Builds a PassengerOrder from the stored phone, name and sex and the current pickup address and
 * map center. It runs the taxi status query and posts the outcome to activity.handler: code 1 when
 * the list is null, otherwise code 0 with the list.
 */
package com.norvonex.taxi.recruit;

import android.os.Message;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.PassengerOrder;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.List;

final class RecruitRequestRunnable implements Runnable {
	final SuZhouRecruitCarActivity activity;

	RecruitRequestRunnable(SuZhouRecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Any exception, including one from a null mapCenter, is only logged, and then no message
		// is posted.
		try {
			PassengerOrder request = new PassengerOrder();
			request.customerTel = PreferenceStore.getString("phone", "");
			request.customerName = PreferenceStore.getString("realName", "");
			request.sex = PreferenceStore.getString("sex", "");
			request.taxiAddress = activity.addrInput.getText().toString();
			// Microdegrees become degrees; 120600000 becomes 120.6.
			request.lon = activity.mapCenter.getLongitudeE6() / 1E6;
			request.lat = activity.mapCenter.getLatitudeE6() / 1E6;

			List<PassengerOrder> cars = ServerApi
					.queryDetailTaxiStatus(request);
			if (cars == null) {
				activity.handler.sendEmptyMessage(1);
			} else {
				Message message = new Message();
				message.what = 0;
				message.obj = cars;
				activity.handler.sendMessage(message);
			}
		} catch (Exception e) {
			AppLog.error("SuZhouRecruitCarActivity", "convNative：" + e.toString());
		}
	}
}
