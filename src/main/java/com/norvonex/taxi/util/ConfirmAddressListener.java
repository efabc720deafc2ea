/*
 * Click handler that confirms an address and only then submits the request. The operation code and
 * the four address parts are captured when the dialog is built, and on click they go unchanged to
 * a fresh RequestManager.
 */
package com.norvonex.taxi.util;

import android.content.DialogInterface;

import com.norvonex.taxi.search.RequestManager;

final class ConfirmAddressListener implements DialogInterface.OnClickListener {
	final DialogUtils dialogUtils;
	private final int op;
	private final String city;
	private final String county;
	private final String town;
	private final String address;

	ConfirmAddressListener(DialogUtils dialogUtils, int op, String city, String county, String town, String address) {
		this.dialogUtils = dialogUtils;
		this.op = op;
		this.city = city;
		this.county = county;
		this.town = town;
		this.address = address;
	}

	/**
	 * Sends the waiting request with the five values in the order they were given.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		new RequestManager(DialogUtils.context).submitRequest(op, city, county, town, address);
	}
}
