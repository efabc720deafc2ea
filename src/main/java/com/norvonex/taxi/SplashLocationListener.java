/*
 * Handles the first usable location fix on the splash screen. It stops locating and stores the
 * position as the default point. If no address came back it shows a network dialog; otherwise it
 * saves the address parts and E6 coordinates to preferences, then starts data sync or goes
 * straight to message 9.
 */
package com.norvonex.taxi;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.callcar.NetworkDialogHelper;
import com.norvonex.taxi.search.SyncManager;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;

final class SplashLocationListener implements BDLocationListener {
	final SplashScreenActivity activity;

	SplashLocationListener(SplashScreenActivity activity) {
		this.activity = activity;
	}

	public void onReceiveLocation(BDLocation location) {
		// A fix is ignored if it is null, if one was already handled, or if initUpdate is unset,
		// so only one fix drives startup.
		if ((location == null) || (this.activity.located) || (!SplashScreenActivity.initUpdate)) {
			AppLog.debug("SplashScreenActivity", "isLocation:" + this.activity.located + "  initUpdate:" + SplashScreenActivity.initUpdate);
			return;
		}
		SplashScreenActivity.stopLocating(this.activity);
		this.activity.locationClient.stop();

		double lat = location.getLatitude();
		double lon = location.getLongitude();

		MyApplication.defaultGeoPoint = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		String curAddress = location.getAddrStr();
		if (curAddress == null) {
			NetworkDialogHelper dialogHelper = new NetworkDialogHelper(SplashScreenActivity.activity);
			dialogHelper.showNetworkDialog();
		} else {
			// Administrative suffixes are stripped, so "广东省" is stored as "广东". Null parts become
			// empty strings, but street is stored exactly as returned.
			String curProvince = location.getProvince() == null ? "" : location.getProvince().replace("省", "").replace("市", "");
			String curCity = location.getCity() == null ? "" : location.getCity().replace("市", "");
			String curDistrict = location.getDistrict() == null ? "" : location.getDistrict().replace("区", "");
			String curStreet = location.getStreet();

			PreferenceStore.putString("address", curAddress);
			PreferenceStore.putString("province", curProvince);
			PreferenceStore.putString("city", curCity);
			PreferenceStore.putString("district", curDistrict);
			PreferenceStore.putString("street", curStreet);
			PreferenceStore.putInt("lat", (int) (lat * 1E6));
			PreferenceStore.putInt("lon", (int) (lon * 1E6));

			// Until message 9 has set initData, SyncManager loads data for the city; once it is
			// set, the app goes straight to the main page.
			if (!PreferenceStore.getBoolean("initData", false)) {
				SplashScreenActivity.loadingText.setText("正在加载数据，请稍候...");
				new SyncManager(SplashScreenActivity.activity, curCity, SplashScreenActivity.splashHandler).start();
			} else {
				SplashScreenActivity.splashHandler.sendEmptyMessage(9);
			}
		}
	}

	public void onReceivePoi(BDLocation bdlocation) {
	}
}
