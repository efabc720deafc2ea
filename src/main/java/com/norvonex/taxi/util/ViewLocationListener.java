/*
 * Click handler that opens RouteMapActivity on someone's position. It uses the two ids captured
 * when the dialog was built.
 */
package com.norvonex.taxi.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.norvonex.taxi.RouteMapActivity;

final class ViewLocationListener implements DialogInterface.OnClickListener {
	final DialogUtils dialogUtils;
	private final int mapId;
	private final int addrId;

	ViewLocationListener(DialogUtils dialogutils, int mapId, int addrId) {
		dialogUtils = dialogutils;
		this.mapId = mapId;
		this.addrId = addrId;
	}

	/**
	 * Opens the map on the other party's position: a type above 0 makes RouteMapActivity locate
	 * "id" of user type "userType" instead of drawing a route.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(DialogUtils.context, RouteMapActivity.class);
		intent.putExtra("id", mapId);
		// The type is always 1 here, so this path always locates a party and never draws a route.
		intent.putExtra("type", 1);
		// addrId is sent under the key "userType", and mapId under "id".
		intent.putExtra("userType", addrId);
		DialogUtils.context.startActivity(intent);
	}
}
