/*
 * On code 0, adds one InfoWindowOverlay for each PassengerOrder at its position, titled with
 * taxiCard and with taxiLevel as snippet. Each overlay is recorded in activity.overlays and the
 * map is redrawn. Code 1 shows a toast that no vehicles were found.
 */
package com.norvonex.taxi.recruit;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;
import com.norvonex.taxi.entity.PassengerOrder;
import com.norvonex.taxi.map.InfoWindowOverlay;
import com.norvonex.taxi.util.AppLog;

import java.util.List;

final class RecruitResultHandler extends Handler {
	final SuZhouRecruitCarActivity activity;

	RecruitResultHandler(SuZhouRecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			// msg.obj must be a non-null List of PassengerOrder, as the cast and size() call
			// require.
			List<PassengerOrder> cars = (List<PassengerOrder>) msg.obj;
			int size_ = cars.size();
			GeoPoint geoPoint;
			InfoWindowOverlay overlay;
			activity.popView.setVisibility(View.GONE);
			for (int i = 0; i < size_; i++) {
				try {
					activity.popView.setVisibility(View.GONE);
					PassengerOrder car = cars.get(i);
					// Degrees become microdegrees; 120.6 becomes 120600000, with the cast
					// truncating any fraction.
					geoPoint = new GeoPoint(
							(int) (car.lat * 1E6d),
							(int) (car.lon * 1E6d));
					overlay = new InfoWindowOverlay(
							activity.commonCarIcon,
							activity.mapView, geoPoint, activity.popView,
							activity.vehicleText);
					overlay.addItem(new OverlayItem(geoPoint, car.taxiCard,
							car.taxiLevel));
					activity.mapView.getOverlays().add(overlay);
					activity.overlays.add(overlay);
				} catch (Exception e) {
					AppLog.error("SuZhouRecruitCarActivity", "添加层出错："
							+ e.toString());
					// The first failure stops the loop. Overlays already added stay, and the
					// redraw below still runs.
					break;
				}
			}
			activity.mapView.invalidate();
			break;
		case 1:
			Toast.makeText(activity.context, "附近找到未能找到车辆！",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
