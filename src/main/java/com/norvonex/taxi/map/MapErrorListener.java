/*
 * Reports map engine callbacks to the user as long toasts. Every network-state callback shows an
 * error toast whatever its code; a permission callback shows one only for state 300.
 */
package com.norvonex.taxi.map;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

public final class MapErrorListener implements MKGeneralListener {

	Context context;
	
	public MapErrorListener(Context context) {
		this.context=context;
	}


	@Override
	public void onGetNetworkState(int errorState) {
		Toast.makeText(context, "您的网络出错啦！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onGetPermissionState(int state) {
		// Any other permission state is ignored with no message.
		if (state == 300) {
			Toast.makeText(context, "程序的授权Key不正确，请将问题反馈给我们，谢谢！", Toast.LENGTH_LONG).show();
		}
		
	}
	
	
}
