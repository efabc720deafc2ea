/*
 * Reports the result of an avatar upload on this handler's thread by showing a short toast for
 * each status code. On success, the in-memory avatar bitmap is saved under the file name stored
 * for this user, and the avatar is then shown again.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvonex.taxi.util.PreferenceStore;

import java.io.IOException;

/**
 * 头像上传消息处理
 * 
 * 
 */
final class AvatarUploadHandler extends Handler {

	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// The codes are the status values from ServerApi.uploadAvatar, forwarded unchanged by
		// AvatarUploadRunnable. Codes 0 and 3 show the same message.
		switch (paramMessage.what) {
		default:
			break;

		case 0:// 更新提交数据失败
			Toast.makeText(PersonalInfoActivity.appContext, "更新失败，请稍后再试！",
					Toast.LENGTH_SHORT).show();
			break;
		case 1:// 更新提交数据成功
			Toast.makeText(PersonalInfoActivity.appContext, "更新头像成功！",
					Toast.LENGTH_SHORT).show();
			String avatarKey;
			try {
				// The key comes from the stored user id, or 0 when none is stored: user 42 reads
				// photo_42. With no entry under that key, the file name is avatar.jpg.
				int userId = PreferenceStore.getInt("userId", 0);
				avatarKey = "photo_" + String.valueOf(userId);
				PersonalInfoActivity.saveBitmap(
						PersonalInfoActivity.avatarBitmap, PreferenceStore
								.getString(avatarKey, "avatar.jpg"));
				PersonalInfoActivity.showAvatar();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 2:// 保存文件失败
			Toast.makeText(PersonalInfoActivity.appContext, "服务器保存文件失败，请稍后再试！",
					Toast.LENGTH_SHORT).show();
			break;
		case 3:// 更新提交数据失败
			Toast.makeText(PersonalInfoActivity.appContext, "更新失败，请稍后再试！",
					Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
