/*
 * Background task that holds one encoded avatar string, uploads it on a worker thread and reports
 * the server status to PersonalInfoActivity.uploadHandler.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

/**
 * 上传头像，并把结果发给上传消息处理
 * 
 * 
 */
final class AvatarUploadRunnable implements Runnable {

	final PersonalInfoActivity activity;

	/**
	 * Encoded by the caller and passed to ServerApi as it is.
	 */
	private final String encodedAvatar;

	AvatarUploadRunnable(PersonalInfoActivity activity,
			String encodedAvatar) {
		this.activity = activity;
		this.encodedAvatar = encodedAvatar;
	}

	@Override
	public final void run() {
		int status = ServerApi.uploadAvatar(encodedAvatar);
		// The server status code is forwarded unchanged as the message code, which
		// AvatarUploadHandler handles for codes 0 to 3.
		PersonalInfoActivity.uploadHandler.sendEmptyMessage(status);
	}
}
