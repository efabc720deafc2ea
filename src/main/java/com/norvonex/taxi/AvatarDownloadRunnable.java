/*
 * Background task that downloads the avatar through ServerApi and posts the AvatarInfo to
 * PersonalInfoActivity.saveHandler, which must already exist when the task runs.
 */
package com.norvonex.taxi;

import android.os.Message;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.AvatarInfo;

final class AvatarDownloadRunnable implements Runnable {
	@Override
	public final void run() {
		// A null result sends nothing; otherwise the result code becomes msg.what.
		AvatarInfo info = ServerApi.downloadAvatar();
		if(info!=null){
			Message msg = new Message();
			msg.what = info.getResultCode();
			msg.obj = info;
			PersonalInfoActivity.saveHandler.sendMessage(msg);
		}
	}
}
