package com.norvonex.taxi.util;

import android.content.DialogInterface;

final class ConfirmCallListener implements DialogInterface.OnClickListener {
	final DialogUtils dialogUtils;
	private final String phone;
	private final int addresstype;
	private final String address;
	private final String contacts;

	ConfirmCallListener(DialogUtils dialogutils, String phone, int addresstype, String address, String contacts) {
		dialogUtils = dialogutils;
		this.phone = phone;
		this.addresstype = addresstype;
		this.address = address;
		this.contacts = contacts;
	}

	/**
	 * Joins the carpool, then dials: CallPhoneTask takes the number and the three joinCarpool
	 * arguments (address, contacts, addresstype) as one String array.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		new CallPhoneTask(dialogUtils).execute(new String[] { phone, address, contacts, String.valueOf(addresstype) });
	}
}
