/*
 * Collects a carpool post: a title, start and end points, a start time, a contact, a phone and an
 * optional note, plus a district read from the local history table. Start and end points are
 * picked in SearchActivity, which this screen opens with a "val" tag. Their EditTexts and
 * coordinate strings are public static, so they can be set without a reference to this activity.
 * validateInput checks the fields in a fixed order and reports only the first problem through the
 * static messageHandler. The district DAO stays open from onCreate until onDestroy.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.HistoryCityDataBaseAdapter;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.DialogUtils;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 
 * 发布顺风车信息
 * <p>
 * Title: ReleaseCarpoolActivity.java
 */
public class ReleaseCarpoolActivity extends Activity {

	static Context context;
	static ReleaseCarpoolActivity instance;
	int whetherVehicle = 0;
	/**
	 * No code in this class writes these static strings, and being static they keep their values
	 * from one instance to the next.
	 */
	public static String startLng="";
	public static String startLat="";
	public static String endLng="";
	public static String endLat="";
	
	// 绑定界面控件
	private TitleBar titleBar;
	private Button releaseButton;
	Spinner typeSpinner;
	Spinner carTypeSpinner;
	Spinner departureDateSpinner;
	EditText titleEdit;
	public static EditText startPointEdit;
	public static EditText endPointEdit;
	EditText startTimeEdit;
	EditText supplementEdit;
	EditText contactEdit;
	EditText phoneEdit;
	Spinner districtSpinner;
	Spinner landmarkSpinner;
	private RadioGroup carRadioGroup;

	HistoryCityDataBaseAdapter districtDao = null;
	ArrayList districtList;
	ArrayList streetList;
	ArrayAdapter districtAdapter = null;

	int hour;
	int minute;
	
	ServerApi apiClient;
	static Handler messageHandler = new CarpoolResultHandler();
	/**
	 * Because it is static, one handler serves every instance, and showTimeDialog posts to it.
	 */
	private static Handler timeHandler = new CarpoolDialogHandler();
	ProgressDialog progressDialog; // 进度对话框


	boolean initDone = false;

	/**
	 * 校验发布信息，不合法时通过messageHandler发送提示
	 */
	static boolean validateInput(ReleaseCarpoolActivity activity) {
		// The checks run in order and stop at the first failure, so a 3-character title reports
		// the title rule even when the contact is also empty. The allowed ranges are title 5 to 25
		// characters, contact 2 to 20 and phone 6 to 18. The note is optional: empty passes, 5
		// characters fail and 10 to 2000 pass. Every message carries arg1 4 and puts the text in
		// obj.
		boolean valid = false;
		Message msg = new Message();
		msg.arg1 = 4;
		String title = activity.titleEdit.getText().toString();
		String startPoint = startPointEdit.getText().toString();
		String endPoint = endPointEdit.getText().toString();
		String contact = activity.contactEdit.getText().toString();
		String phone = activity.phoneEdit.getText().toString();
		String supplement = activity.supplementEdit.getText().toString();
		if (title.length() > 25 || title.length() < 5) {
			msg.obj = "标题必须为5到25个字符之间。";
			messageHandler.sendMessage(msg);
		} else if (contact.length() < 2 || contact.length() > 20) {
			msg.obj = "联系人必须为2到20个字符之间。";
			messageHandler.sendMessage(msg);
		} else if (startPoint.length() <= 0) {
			msg.obj = "请选择起点。";
			messageHandler.sendMessage(msg);
		} else if (endPoint.length() <= 0) {
			msg.obj = "请选择终点。";
			messageHandler.sendMessage(msg);
		} else if (phone.length() < 6 || phone.length() > 18) {
			msg.obj = "电话号码错误。";
			messageHandler.sendMessage(msg);
		} else if (supplement.length() > 0 && (supplement.length() < 10 || supplement.length() > 2000)) {
			msg.obj = "补充说明不能小于10且不能大于2000个字符。";
			messageHandler.sendMessage(msg);
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 恢复页面选择项
	 */
	final void restoreSelection() {
		try {
			// Any exception in this block, such as districtList being null while initDone is true,
			// shows a toast and finishes the activity.
			if (districtList != null || initDone) {
				// 恢复行政区选择项
				for (int i = 0; i < districtList.size(); i++) {
					// The loops do not stop at a match, so a stored name that appears twice
					// selects the later position. A stored district equal to item 2 moves the
					// spinner to 2, and with no match the selection is left unchanged.
					if (PreferenceStore.getString("district", "").equals(
							districtList.get(i))) {
						districtSpinner.setSelection(i);
						
					}
				}
				
				// 恢复路名选择项
				if (streetList != null) {
					for (int i = 0; i < streetList.size(); i++) {
						if (PreferenceStore.getString("street", "").equals(
								streetList.get(i))) {
							landmarkSpinner.setSelection(i);
						}

					}
				}
			}
		} catch (Exception e) {
			Toast.makeText(context, "初始化失败，请重新打开", Toast.LENGTH_SHORT).show();
			finish();
			e.printStackTrace();
		}
		
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_releasecarpool);
		com.norvonex.taxi.util.ActivityStack.addActivity(this);
		context = this;
		instance = this;
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle(getResources().getString(R.string.activity_title_releasecarpool));
		titleBar.setLeftButtonListener(this);
			
		apiClient = new ServerApi(this);
		releaseButton = (Button)findViewById(R.id.btnRelease);
		carTypeSpinner = (Spinner)findViewById(R.id.spCarType);
		typeSpinner = (Spinner)findViewById(R.id.spType);
		departureDateSpinner = (Spinner)findViewById(R.id.spDepartureDate);
		districtSpinner = (Spinner)findViewById(R.id.spDistrict);
		landmarkSpinner = (Spinner)findViewById(R.id.spLandmark);
		titleEdit = (EditText)findViewById(R.id.etTitle);
		startPointEdit = (EditText)findViewById(R.id.etStartPoint);
		endPointEdit = (EditText)findViewById(R.id.etEndPoint);
		startTimeEdit = (EditText)findViewById(R.id.etstartTime);
		supplementEdit = (EditText)findViewById(R.id.etSupplement);
		contactEdit = (EditText)findViewById(R.id.etContact);
		phoneEdit = (EditText)findViewById(R.id.etPhone);
		carRadioGroup = (RadioGroup)findViewById(R.id.rgIsCar);	
		
		
		// 加载行政区列表
		districtDao = new HistoryCityDataBaseAdapter(this);
		// districtList is whatever getTopHistoryCities returns, and it backs the adapter directly.
		districtDao.open();
		districtList = districtDao.getTopHistoryCities();
		districtAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, districtList);
		districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtSpinner.setAdapter(districtAdapter);

		// 绑定事件响应监听器
		releaseButton.setOnClickListener(clickListener);
		carRadioGroup.setOnCheckedChangeListener(checkedListener);
		// The adapter is set before restoreSelection runs below, so its setSelection calls have
		// items to choose from.
		districtSpinner.setOnItemSelectedListener(itemSelectedListener);
		
		// 恢复历史选择区域和路名
		restoreSelection();

		// The current hour and minute seed both the start time text and the TimePickerDialog in
		// onCreateDialog.
		final Calendar c = Calendar.getInstance();
		hour=c.get(Calendar.HOUR_OF_DAY);
		minute=c.get(Calendar.MINUTE);
	
		// Only the minute is zero-padded, so 9 h 5 min shows as 9:05 and 14 h 30 min as 14:30.
		startTimeEdit.setText(hour+":"+(minute >= 10 ? minute : "0"+minute));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.norvonex.taxi.util.ActivityStack.removeActivity(this);
		// Open while the screen lives: each district picked reads its streets.
		districtDao.close();
	}

	/**
	 * The discard dialog is shown and the back key goes no further, so the form stays until the user confirms.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new DialogUtils(context).showDiscardPost(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {

		// This runs on every resume, including a return from SearchActivity, so the contact and
		// phone fields are reset each time to the stored "name" and "phone".
		contactEdit.setText(PreferenceStore.getString("name", ""));
		phoneEdit.setText(PreferenceStore.getString("phone", ""));
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	/**
	 * The method serves three views. The point fields open SearchActivity tagged
	 * "ReleaseCarpool_start" or "ReleaseCarpool_end". The time field posts a what=2 message to
	 * timeHandler, and any other view does nothing.
	 */
	public void showTimeDialog(View v){
		Intent intent = new Intent(context, SearchActivity.class);
		switch (v.getId()) {
			case R.id.etStartPoint:
			intent.putExtra("val","ReleaseCarpool_start");
			startActivity(intent);
			break;
			
			case R.id.etEndPoint:
			intent.putExtra("val","ReleaseCarpool_end");
			startActivity(intent);
			break;
			
			case R.id.etstartTime:
			Message m = new Message();
			m.what = 2;
			timeHandler.sendMessage(m);
			break;

		}
	}

	// 每个控件的点击事件会传入一个View引用，代表被点击的控件
	private View.OnClickListener clickListener = new ReleaseCarpoolClickListener(this);
    /**
     * 单选类型列表监听器
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new HaveCarRadioListener(this);
	/**
	 * Only id 3 gives a dialog: a 24-hour TimePickerDialog that starts at the hour and minute read
	 * in onCreate. Any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 3:
			dialog = new TimePickerDialog(this, timeSetListener, hour, minute, true);
			break;
		}
		return dialog;
	}
	
	/**
	 * 区县下拉列表监听器
	 */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new DistrictSelectedListener(this);
	private TimePickerDialog.OnTimeSetListener timeSetListener = new CarpoolTimeSetListener(this);
	
}
