/*
 * A Runnable that holds one encoded avatar string and, when run, makes a single upload call
 * through ServerApi and passes the result to MoreActivity's static avatarHandler as message 200 or
 * 0.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

/**
 * Uploads the avatar; MoreAvatarHandler takes 200 for success (server status 1) and 0 otherwise.
 */
final class MoreAvatarUploadRunnable implements Runnable {
	private final String encodedAvatar;

	MoreAvatarUploadRunnable(String encodedAvatar) {
		this.encodedAvatar = encodedAvatar;
	}

	@Override
	public final void run() {
		MoreActivity.avatarHandler.sendEmptyMessage(ServerApi.uploadAvatar(encodedAvatar) == 1 ? 200 : 0);
	}
}
