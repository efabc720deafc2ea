/*
 * Sends one text to each number in a comma-separated list through SmsManager, with toasts along
 * the way. Each number is handled on its own: a failed send is reported and the loop moves on, and
 * a copy of the message is written to the sent-message content provider whether or not sending
 * succeeded.
 */
package com.norvonex.taxi.util;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.Toast;

public final class SmsSender {

	private Context context;

	public SmsSender(Context context) {
		this.context = context;
	}

	public final void sendSms(String number, String smsMessage) {
		// A blank number list or message, whitespace-only counting as blank, shows a toast and
		// sends nothing.
		if (number.trim().length() == 0 || smsMessage.trim().length() == 0) {
			Toast.makeText(context, "联系人或短信内容不能为空", Toast.LENGTH_LONG).show();
		} else {
			int count;
			// Splits on commas without trimming, so "111,222" gives two recipients and the count
			// toast reports 2.
			String numbers[] = number.split(",");
			count = numbers.length;
			Toast.makeText(context, (new StringBuilder("--总计发送给"))
					.append(count).append("个联系人").toString(), Toast.LENGTH_LONG)
					.show();
	        for ( int i = 0; i < count; i++) {
	                try {
	                    Toast.makeText(context, (new StringBuilder("正在向"))
								.append(numbers[i]).append("发送").toString(), Toast.LENGTH_LONG)
								.show();
	                    String recipientNumber = numbers[i];
	                    SmsManager smsManager = SmsManager.getDefault();
	                    // One PendingIntent wrapping an empty Intent serves as the sent callback
	                    // for every part.
	                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
	                    // divideMessage splits text longer than one SMS into parts, each sent
	                    // separately to the same recipient.
	                    for (String message : smsManager.divideMessage(smsMessage)) {
	                    	smsManager.sendTextMessage(recipientNumber, null, message, pendingIntent, null);
	                    }
						// Shown once sendTextMessage returns, which does not confirm delivery.
						Toast.makeText(context, (new StringBuilder("向")).append(numbers[i]).append("发送成功")
								.toString(), Toast.LENGTH_LONG).show();
	                } catch (Exception e) {
	                	e.printStackTrace();
			                Toast.makeText(context, (new StringBuilder("向发送"))
									.append(numbers[i]).append("失败")
									.toString(), Toast.LENGTH_LONG).show();
	                }
	                try {
		                ContentValues values = new ContentValues();
		                values.put("address", numbers[i]);
		                values.put("body", smsMessage);
		                context.getContentResolver().insert(
		                        Uri.parse("content://sms/sent"), values);
	                } catch (Exception e) {
	                	e.printStackTrace();
	                }
	        }

		}
	}
}
