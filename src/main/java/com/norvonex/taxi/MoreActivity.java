/*
 * Settings page in which one MoreClickListener serves the avatar, the name, the menu rows and the
 * logout button. changeAvatar opens a choice between camera and gallery. The result comes back
 * through onActivityResult, where the picture is shown, compressed and uploaded on a new thread.
 * The static context lets showToast run from outside the page, using the latest instance.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.Base64Codec;
import com.norvonex.taxi.util.PreferenceStore;
import com.umeng.b.d;

import java.io.ByteArrayOutputStream;

/**
 * 更多页面：头像、退出登录、离线地图、关于、设置、检查更新、意见反馈
 */
public class MoreActivity extends Activity {
	static Context context;
	static Handler avatarHandler = new MoreAvatarHandler();
	d updateListener = new MoreUpdateCallback(this);
	private ImageView avatarView;

	static void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	// 选择拍照或相册，结果在onActivityResult中上传
	final void changeAvatar() {
		// Item 0 is 拍照 and item 1 is 相册; MoreAvatarDialogListener receives that index.
		new AlertDialog.Builder(this).setTitle("设置头像...")
				.setItems(new String[] { "拍照", "相册" }, new MoreAvatarDialogListener(this)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no Intent, or with a request code other than 1 or 2, leaves the avatar
		// unchanged.
		if (data == null) {
			return;
		}
		Bitmap photo = null;
		try {
			if (requestCode == 1) {
				photo = (Bitmap) data.getExtras().getParcelable("data");
			} else if (requestCode == 2) {
				photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			}
		} catch (Exception e) {
			// A failed read only prints the trace; photo stays null, so nothing is shown or
			// uploaded.
			e.printStackTrace();
		}
		if (photo != null) {
			avatarView.setImageBitmap(photo);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// Encoded as JPEG at quality 60, then as Base64 text. The upload runs off the main
			// thread and reports nothing back to this page.
			photo.compress(Bitmap.CompressFormat.JPEG, 60, os);
			new Thread(new MoreAvatarUploadRunnable(Base64Codec.encode(os.toByteArray()))).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		ActivityStack.addActivity(this);
		context = this;

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("更多");
		titleBar.backListener(this);

		View.OnClickListener clickListener = new MoreClickListener(this);
		int[] ids = { R.id.ivAvatar, R.id.more_main_item_name, R.id.more_main_item_map, R.id.more_main_item_about,
				R.id.more_main_item_setting, R.id.more_main_item_checkupdate, R.id.more_main_item_feedback, R.id.btnLogout };
		for (int id : ids) {
			findViewById(id).setOnClickListener(clickListener);
		}
		avatarView = (ImageView) findViewById(R.id.ivAvatar);
	}

	/**
	 * The name is read on every resume, so a name changed on another page shows on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.more_main_item_name)).setText(PreferenceStore.getString("name", ""));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}
