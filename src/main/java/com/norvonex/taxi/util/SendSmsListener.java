/*
 * Dialog button handler that sends the app string send_sms_msg to the numbers given at
 * construction, via SmsSender on the static DialogUtils.context; SmsSender splits the numbers on
 * commas, so one string can hold several.
 */
package com.norvonex.taxi.util;

import android.content.DialogInterface;

import com.norvonex.taxi.R;

final class SendSmsListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;
    private final String smsNumber;
	SendSmsListener(DialogUtils dialogutils, String numbers) {
		dialogUtils = dialogutils;
		smsNumber = numbers;
	}

	public final void onClick(DialogInterface dialog, int which) {
		SmsSender smsSender = new SmsSender(DialogUtils.context);
		String message = DialogUtils.context.getResources().getString(R.string.send_sms_msg);
		smsSender.sendSms(smsNumber, message);
	}
}
