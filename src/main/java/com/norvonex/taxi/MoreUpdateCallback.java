/*
 * Receives the outcome of the update check started from the more screen: code 0 passes the
 * returned object to b.a with the screen's context, and codes 1 to 3 show a toast for no update,
 * no Wi-Fi or a timeout.
 */
package com.norvonex.taxi;

import android.widget.Toast;

import com.norvonex.taxi.util.AppLog;
import com.umeng.b.b;
import com.umeng.b.d;
import com.umeng.b.e;

final class MoreUpdateCallback implements d {
	final MoreActivity activity;

	MoreUpdateCallback(MoreActivity paramMoreActivity) {
		this.activity = paramMoreActivity;
	}

	@Override
	public final void a(int paramInt, e parame) {
		switch (paramInt) {
		case 0:
			AppLog.info("--->", "callback result");
			b.a(MoreActivity.context, parame);
			break;
		case 1:
			Toast.makeText(MoreActivity.context, "没有更新", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(MoreActivity.context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT)
					.show();
			break;
		case 3:
			Toast.makeText(MoreActivity.context, "超时", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
