/*
 * Dispatches clicks on the recruit map screen by view id. It covers zoom, recentering on the last
 * fix, opening the more and order screens, refreshing vehicles, exiting, and sending recruit
 * requests.
 */
package com.norvonex.taxi.recruit;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.MoreActivity;
import com.norvonex.taxi.R;
import com.norvonex.taxi.app.DispatchMode;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.util.ActivityStack;

final class RecruitCarClickListener implements View.OnClickListener {
	final SuZhouRecruitCarActivity activity;

	RecruitCarClickListener(SuZhouRecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// Zooming either way re-enables the opposite zoom button.
		case R.id.btnZoomUp:
			activity.zoomDownButton.setEnabled(true);
			SuZhouRecruitCarActivity.mapController.zoomIn();
			break;
		case R.id.btnZoomDown:
			activity.zoomUpButton.setEnabled(true);
			SuZhouRecruitCarActivity.mapController.zoomOut();
			break;
		case R.id.btnPosition:
			// Does nothing until a location fix has been stored in defaultGeoPoint.
			if (MyApplication.defaultGeoPoint != null) {
				SuZhouRecruitCarActivity.lockLocation(activity);
				// mapCenter is updated along with the address lookup, so a later recruit request
				// uses this point.
				activity.mapCenter = MyApplication.defaultGeoPoint;
				SuZhouRecruitCarActivity.requestAddress(activity, MyApplication.defaultGeoPoint);
				activity.mapView.getController().animateTo(
						MyApplication.defaultGeoPoint);
			}
			break;
		case R.id.title_right_button:
			Intent moreIntent = new Intent(activity.context, MoreActivity.class);
			activity.startActivity(moreIntent);
			break;
		case R.id.btn_refresh:
			SuZhouRecruitCarActivity.refreshVehicles(activity);
			break;
		case R.id.title_left_button:
			ActivityStack.exitApp();
			break;
		case R.id.btn_order:
			Intent orderIntent = new Intent(activity.context,
					OrderListActivity.class);
			activity.startActivity(orderIntent);
			break;
		// btn_taxi and btn_htaxi send a request directly, without the address check that btn_jtaxi
		// makes.
		case R.id.btn_taxi:
			SuZhouRecruitCarActivity.sendRecruitRequest(activity, DispatchMode.普通电调.toString());
			break;
		case R.id.btn_htaxi:
			SuZhouRecruitCarActivity.sendRecruitRequest(activity, DispatchMode.专用电调.toString());
			break;
		case R.id.btn_jtaxi:
			// The menu opens only when neither placeholder text from a failed address lookup is
			// shown. The text is trimmed before comparing.
			if (!activity.addrView.getText().toString().trim()
					.equals("未能获取地址")
					&& !activity.addrInput.getText().toString().trim()
							.equals("拖动地图设置上车位置")) {
				SuZhouRecruitCarActivity.showMenuPopup(activity);
			} else {
				Toast.makeText(activity.context, "当前位置无效，请拖动地图重新获取！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
