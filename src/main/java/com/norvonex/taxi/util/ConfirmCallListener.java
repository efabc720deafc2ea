/*
 * Click handler for the confirm-call dialog. The phone number, address type, address and contact
 * captured at construction are handed to a CallPhoneTask, which runs with the DialogUtils it was
 * given.
 */
package com.norvonex.taxi.util;

import android.content.DialogInterface;

final class ConfirmCallListener implements DialogInterface.OnClickListener {
	final DialogUtils dialogUtils;
	private final String phone;
	private final int addressType;
	private final String address;
	private final String contacts;

	ConfirmCallListener(DialogUtils dialogUtils, String phone, int addressType, String address, String contacts) {
		this.dialogUtils = dialogUtils;
		this.phone = phone;
		this.addressType = addressType;
		this.address = address;
		this.contacts = contacts;
	}

	/**
	 * Joins the carpool, then dials: CallPhoneTask takes the number and the three joinCarpool
	 * arguments (address, contacts, addressType) as one String array.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		// addressType travels as text because the task's array holds only Strings.
		new CallPhoneTask(dialogUtils).execute(new String[] { phone, address, contacts, String.valueOf(addressType) });
	}
}
