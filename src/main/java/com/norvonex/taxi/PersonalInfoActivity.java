/*
 * Shows and edits the user's profile. Phone, name, real name and sex are read from PreferenceStore
 * on every resume. The avatar is shown from a JPEG under photoDir, or fetched by
 * AvatarDownloadRunnable when that file is absent. onActivityResult passes a picked URI (request
 * 1) or a fixed camera file (request 2) to the system crop activity; request 3 then shows the
 * cropped bitmap, Base64-encodes it and starts AvatarUploadRunnable. Several fields are static so
 * the static helpers can reach them, and onCreate must set appContext, avatarView and photoDir
 * before those helpers run.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.Base64Codec;
import com.norvonex.taxi.util.PreferenceStore;
import com.norvonex.taxi.widget.TitleProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PersonalInfoActivity extends Activity {
	
	private TitleBar    titleBar;           //标题栏
	
	private TextView    phoneView;          //手机号
	private TextView    nameView;           //用户名
	private TextView    realNameView;       //真实姓名
    private RelativeLayout sexLayout;       //性别布局
	TextView            sexView;            //性别
	static TitleProgressDialog loadingDialog;
	
	/**
	 * Base64 text of the last cropped avatar, set in request 3 and handed to the upload runnable.
	 */
	private String encodedAvatar = null;
	/**
	 * Set in onCreate, before saveBitmap or showAvatar build paths from it.
	 */
	static String photoDir;
	/**
	 * Reassigned in each onCreate, so it refers to the view of the most recently created instance.
	 */
	static ImageView avatarView;
	static Bitmap avatarBitmap;
	
    static Handler uploadHandler = new AvatarUploadHandler();
    static Handler saveHandler = new AvatarHandler();
    /**
     * Set to the activity in onCreate; saveBitmap uses it for its toast and showSexDialog for its
     * dialog builder.
     */
    static Context appContext;
    
	private View.OnClickListener clickListener = new PersonalInfoClickListener(this);
	Handler handler = new PersonalInfoHandler(this);
	
    //将图片以JPEG格式保存到SD卡的头像目录
    static void saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        // Writes only when external storage is mounted; otherwise nothing is saved, and a toast is
        // shown instead of an exception being thrown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(photoDir);
            if (!dir.exists()) {
                // mkdir creates only the last directory level, so the parent directories must
                // already exist.
                dir.mkdir();
            }
            File file = new File(photoDir + "/" + fileName);
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
            // Saved at quality 80, while the upload path in onActivityResult compresses at 60.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            os.flush();
            os.close();
        } else {
            Toast.makeText(appContext, "未能检测到SD卡，保存图片失败", Toast.LENGTH_SHORT).show();
        }
    }
	
    //调用系统裁切图片
	private void cropImage(Uri uri) { 
		// Asks for a square crop scaled to 150 by 150, with the bitmap returned in the result
		// extras under data. Request code 3 sends that result to the matching case of
		// onActivityResult.
		Intent intent = new Intent("com.android.camera.action.CROP"); 
		intent.setDataAndType(uri, "image/*"); 
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true); 
		startActivityForResult(intent, 3);
	}
    
    //选择性别，未设置时不选中任何项
    void showSexDialog() {
        String[] sexes = {"男", "女"};
        String sex = PreferenceStore.getString("sex", "保密").trim();
        // The value is trimmed first: 男 gives 0, 女 gives 1, and anything else, including the
        // default 保密, gives 2, past the end of the two-item list.
        int checkedItem = sex.equals("男") ? 0 : (sex.equals("女") ? 1 : 2);
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setTitle("性别");
        builder.setSingleChoiceItems(sexes, checkedItem, new SexChoiceListener(this, sex, sexes));
        builder.create().show();
    }
    
    //由编码字符串还原头像图片
    static Bitmap loadBitmap(String base64Code) {
        Bitmap bitmap = null;
        
        try {
            // Any failure, such as malformed Base64 text, is printed and leaves bitmap null.
            // BitmapFactory also returns null for bytes it cannot decode, so callers must expect
            // null.
            byte[] data = Base64Codec.decode(base64Code);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return bitmap;
    }
    
    //显示头像，本地没有时在后台线程中获取
    static void showAvatar() {
        // The key uses the stored userId, or 0 when none is stored. Example: userId 42 gives key
        // photo_42, and if no file name is stored under that key the path ends in /avatar.jpg.
        String key = "photo_" + String.valueOf(PreferenceStore.getInt("userId", 0));
        String path = photoDir + "/" + PreferenceStore.getString(key, "avatar.jpg");
        if (new File(path).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            avatarView.setImageBitmap(bitmap);
        } else if (!path.equals("")) {
            // The download runs on its own thread, so showAvatar returns without waiting for it.
            new Thread(new AvatarDownloadRunnable()).start();
        }
    }
    
    public void ModifyPwd(View v) {  //修改密码
    	Intent intent = new Intent(this, ModifyPwdActivity.class);
    	this.startActivity(intent);
    }
    
    public void ModifyRealName(View v) {  //修改真实姓名
    	Intent intent = new Intent(this, ModifyRealNameActivity.class);
    	this.startActivity(intent);
    }
	
	public void OpneAvatar(View v) {
	    // The negative button goes to PickPhotoListener and the positive button to
	    // TakePhotoListener.
	    new AlertDialog.Builder(this).setTitle("设置头像...").setNegativeButton("相册", new PickPhotoListener(this)).setPositiveButton("拍照", new TakePhotoListener(this)).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 1:
			// A null intent skips cropping.
			if (intent != null) {
				cropImage(intent.getData());
			}
			break;
		case 2:
			// Crops a fixed file in the external storage root; the returned intent is not read in
			// this case.
			File file = new File(Environment.getExternalStorageDirectory()+ "/xiaoma.jpg");
			cropImage(Uri.fromFile(file));
			break;
		case 3:
			if (intent != null) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
			        // The cropped bitmap is kept in avatarBitmap and shown as the view's
			        // background, then JPEG-compressed at quality 60 before Base64 encoding.
			        Bitmap photo = (Bitmap) extras.getParcelable("data"); 
			        BitmapDrawable drawable = new BitmapDrawable(photo); 
			        avatarBitmap = photo;
			        ByteArrayOutputStream os = new ByteArrayOutputStream();
			        photo.compress(Bitmap.CompressFormat.JPEG, 60, os);
			        byte[] buffer = os.toByteArray();
			        encodedAvatar = new String(Base64Codec.encode(buffer));
			        avatarView.setBackgroundDrawable(drawable); 
                    // The upload runs off the main thread, and the encoded string is passed in.
                    new Thread(new AvatarUploadRunnable(this, encodedAvatar)).start();
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		
		ActivityStack.addActivity(this); 
		// Must be set before showSexDialog or saveBitmap read appContext.
		appContext = this;
		
		titleBar = (TitleBar)findViewById(R.id.title);
        titleBar.setTitle(this.getResources().getString(R.string.more_inifo));
        titleBar.backListener(this);
        
        phoneView = (TextView)findViewById(R.id.tvPhone);
        nameView = (TextView)findViewById(R.id.tvName);
        realNameView = (TextView)findViewById(R.id.tvRealName);
        avatarView = (ImageView)findViewById(R.id.iv_avatar);
        
        sexLayout = (RelativeLayout)findViewById(R.id.more_main_item_sex);
        sexView = (TextView)findViewById(R.id.tv_sex);
        
        sexLayout.setOnClickListener(clickListener);
        // 头像目录由MyApplication.initSDCard创建
        photoDir = Environment.getExternalStorageDirectory() + "/jiaochebao/user/avatar";
        // Runs after avatarView and photoDir are set, since it reads both.
        showAvatar();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so values changed while another activity was on top appear
		// when this one returns.
		phoneView.setText(PreferenceStore.getString("phone", ""));
		nameView.setText(PreferenceStore.getString("name", ""));
		realNameView.setText(PreferenceStore.getString("realName", ""));
        sexView.setText(PreferenceStore.getString("sex", "保密"));
		MobclickAgent.onResume(this);
	}
}
