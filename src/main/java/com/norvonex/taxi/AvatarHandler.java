package com.norvonex.taxi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.norvonex.taxi.entity.AvatarInfo;

import java.io.IOException;

/**
 * 头像消息处理类
 * 
 * 
 */
final class AvatarHandler extends Handler {

	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		default:
			break;

		case 1:
			// Code 1 carries an AvatarInfo. The image is decoded from its data and saved under its
			// file name.
			AvatarInfo avatarInfo = (AvatarInfo) paramMessage.obj;
			Bitmap bitmap = PersonalInfoActivity.loadBitmap(avatarInfo.getEncodedImage());
			try {
				PersonalInfoActivity.saveBitmap(bitmap, avatarInfo.getFileName());
				PersonalInfoActivity.showAvatar();
			} catch (IOException e) {
				// If saving fails, showAvatar is skipped.
				e.printStackTrace();
			}
			break;

		}

	}
}
