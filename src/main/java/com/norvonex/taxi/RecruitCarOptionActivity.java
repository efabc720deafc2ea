/*
 * Shows one vehicle's driver name and phone, taken from intent extras, under a title bar that
 * carries the plate number, and offers to call the driver. When the phone or plate is empty, the
 * call button is disabled and relabelled. showCallConfirmDialog builds a cancel/confirm dialog
 * whose two button listeners hold this activity. sendCallRequest runs a CallRequestRunnable with a
 * ServerApi on a new thread. The click listener and the handler are also built around this
 * activity when it is constructed.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;

public class RecruitCarOptionActivity extends Activity {
	
	ProgressDialog progressDialog; // 进度对话框
	
	MyApplication application = null;
	
	Spinner poolCarSpinner;
	
	View.OnClickListener clickListener = new OptionCallClickListener(this);

    /**
     * It is created during construction, like clickListener, so it exists before any request
     * thread starts.
     */
    Handler handler = new OptionHandler(this);
    
    private TitleBar titleBar; //标题
    private Button callButton; //叫车
	  private TextView nameTextView; //姓名
	    private TextView phoneTextView; //电话
	

	  private String vehicleNumber;  //车牌号
	  private String driverName; //司机名称
	  
    String phone;
    String vehicleId;
    String driverId;
    String latitude;
    String longitude;

	String userId;

	
	/**
	 * 发送拨打电话请求
	 */
	final void sendCallRequest(){
		// The method returns at once and the request itself runs on the new thread.
		ServerApi apiConnection = new ServerApi(this);
        Thread t = new Thread(new CallRequestRunnable(this, apiConnection));
        t.start();
	}
	
	 /**
     *  显示拨打司机电话确认对话框
     */
	final void showCallConfirmDialog(){
			poolCarSpinner.getSelectedItemPosition();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确定要拨打司机电话吗？");
			builder.setNegativeButton("取消", new CancelClickListener(this));
			builder.setPositiveButton("确定", new ConfirmClickListener(this));	
			builder.create().show();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// 设置布局
		setContentView(R.layout.activity_roption);
		// 添加Activity到堆栈
		ActivityStack.addActivity(this);
		application = (MyApplication) getApplication();
		Intent intent = getIntent();
		// Every extra is a plain string, and getStringExtra returns null for any that is missing.
		// driverName, phone and vehicleNum are compared with equals below, so the caller must
		// supply all three.
		phone = intent.getStringExtra("phone");
		vehicleNumber = intent.getStringExtra("vehicleNum");
		driverName = intent.getStringExtra("driverName");
		vehicleId = intent.getStringExtra("vehicleId");
		driverId = intent.getStringExtra("driverId");
		userId = intent.getStringExtra("userId");
		latitude = intent.getStringExtra("lat");
		longitude = intent.getStringExtra("lng");
		
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle(vehicleNumber);
		titleBar.backListener(this);
		

		poolCarSpinner = (Spinner)findViewById(R.id.sppoolcar);
		phoneTextView = (TextView)findViewById(R.id.tvAddr);
		nameTextView = (TextView)findViewById(R.id.tvName);
		callButton = (Button) findViewById(R.id.btnCall);

		phoneTextView.setText(phone);
		if(driverName.equals(""))
			nameTextView.setText("");
		else
			nameTextView.setText(driverName);
		
		// A disabled button ignores taps, so the listener attached below acts only for records
		// that have both a phone and a plate.
		if(phone.equals("")||vehicleNumber.equals("")){
			callButton.setEnabled(false);
			callButton.setFocusable(false);
			callButton.setText("此车信息不全，无法招车");
		}
		callButton.setOnClickListener(clickListener);

	}
	
	// 关闭Activity时，从堆栈中移除
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	};
	
}
