/*
 * Handles JPush broadcasts by action. Registration, notification received and notification opened
 * are only logged. A custom message whose text is exactly "20" is forwarded as a new broadcast
 * with action android.intent.action.ViewDriverLocActivity.
 */
package com.norvonex.taxi.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class PushReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d("PushReceiver", "ACTION_REGISTRATION_ID"); 
		} 
		else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			// 接收到自定义消息
			String push_content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			
			if(push_content.equals("20")){
				Intent i = new Intent("android.intent.action.ViewDriverLocActivity");
				// All of JPush's extras are copied, so receivers of the forwarded broadcast see
				// the original message text and its extra fields.
				i.putExtras(bundle);
				context.sendBroadcast(i);
			}
		} 
		else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("PushReceiver", "接受到推送下来的通知"); 
		} 
		else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("PushReceiver", "用户点击打开了通知"); 
		} 
		else {
			Log.d("PushReceiver", "Unhandled intent - " + intent.getAction()); 
		}
	}
}
