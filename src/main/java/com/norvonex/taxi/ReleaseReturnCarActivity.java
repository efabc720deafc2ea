/*
 * Screen for publishing a return-car trip. onCreate fills the contact fields from saved
 * preferences and seeds the departure date and time from the current clock. It chains four region
 * spinners with listeners so that each choice refills the next level from the region database. The
 * date and release buttons share one ReleaseReturnCarClickListener. onCreateDialog builds the date
 * picker for id 1 and the time picker for id 3. validateForm is the gate before publishing and
 * reports its first failure through the static resultHandler.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.RegionDataBaseAdapter;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 发布返程车信息：目的地省、市、区县、乡镇，出发日期，联系人、电话、备注
 */
public class ReleaseReturnCarActivity extends Activity implements AdapterView.OnItemSelectedListener {

	/**
	 * Set in onCreate and overwritten on every creation, so the listener and handler classes reach
	 * whichever screen was created last.
	 */
	static Context context;
	static ReleaseReturnCarActivity instance;
	static ProgressDialog progressDialog;
	static Handler dialogHandler = new ReleaseReturnCarDialogHandler();
	static Handler resultHandler = new ReleaseReturnCarResultHandler();

	Button dateButton;
	Spinner provinceSpinner, citySpinner, districtSpinner, townSpinner;
	EditText contactEdit, phoneEdit, remarkEdit;
	/**
	 * month is zero-based, as Calendar returns it; refreshDateTime adds 1 only for display.
	 */
	int year, month, day, hour, minute;
	ServerApi serverApi;
	RegionDataBaseAdapter regionDao;

	/**
	 * The first failed check goes to resultHandler as arg1 2 with its text; the contact and phone
	 * lengths are those of ReleaseCarpoolActivity.validateInput.
	 */
	final boolean validateForm() {
		String contact = contactEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		// arg1 is set up front so each failing branch only has to set the text; on success the
		// message is never sent.
		Message msg = new Message();
		msg.arg1 = 2;
		// A level with nothing selected, such as an empty town list, counts as no destination.
		if (townSpinner.getSelectedItem() == null || districtSpinner.getSelectedItem() == null
				|| citySpinner.getSelectedItem() == null || provinceSpinner.getSelectedItem() == null) {
			msg.obj = "请选择目的地。";
		} else if (contact.length() < 2 || contact.length() > 20) {
			msg.obj = "联系人必须为2到20个字符之间。";
		} else if (phone.length() < 6 || phone.length() > 18) {
			msg.obj = "电话号码错误。";
		} else {
			return true;
		}
		resultHandler.sendMessage(msg);
		return false;
	}

	// 在日期按钮上显示所选的出发日期和时间
	final void refreshDateTime() {
		// Example: month 0, day 5, hour 9 and minute 7 show as the year followed by -01-05 09:07.
		dateButton.setText(String.format("%d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_return_car);
		ActivityStack.addActivity(this);
		context = this;
		instance = this;
		serverApi = new ServerApi(this);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("发布返程车");
		titleBar.backListener(this);
		provinceSpinner = (Spinner) findViewById(R.id.spProvince);
		citySpinner = (Spinner) findViewById(R.id.spCity);
		districtSpinner = (Spinner) findViewById(R.id.spDistrict);
		townSpinner = (Spinner) findViewById(R.id.spTown);
		dateButton = (Button) findViewById(R.id.btnDate);
		contactEdit = (EditText) findViewById(R.id.etContact);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		remarkEdit = (EditText) findViewById(R.id.etRemark);
		contactEdit.setText(PreferenceStore.getString("name", ""));
		phoneEdit.setText(PreferenceStore.getString("phone", ""));

		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		refreshDateTime();

		// Province → city (ReturnCarCitySelectedListener), city → district (this), district → town
		// (ReturnCarDistrictSelectedListener).
		regionDao = new RegionDataBaseAdapter();
		regionDao.openDatabase();
		ArrayList provinces = regionDao.getProvinces();
		WeddingCarActivity.fillSpinner(provinceSpinner, provinces);
		// The saved province is selected only when it appears in the list; otherwise the spinner
		// keeps its first entry.
		int index = provinces.indexOf(PreferenceStore.getString("historyprovince", ""));
		if (index >= 0)
			provinceSpinner.setSelection(index);
		provinceSpinner.setOnItemSelectedListener(new ReturnCarCitySelectedListener(this));
		citySpinner.setOnItemSelectedListener(this);
		districtSpinner.setOnItemSelectedListener(new ReturnCarDistrictSelectedListener(this));

		View.OnClickListener clickListener = new ReleaseReturnCarClickListener(this);
		dateButton.setOnClickListener(clickListener);
		findViewById(R.id.btnRelease).setOnClickListener(clickListener);
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Registered only on citySpinner, so the city is read straight from that spinner rather
		// than from parent.
		String city = citySpinner.getSelectedItem().toString();
		// Example: a city with no counties gives an empty list, so the district spinner shows the
		// city name as its only entry.
		ArrayList districts = regionDao.queryCountiesByCity(city);
		// 北京, 上海, 天津 and 重庆 list their districts as cities (queryCitiesByProvince)
		if (districts.isEmpty())
			districts.add(city);
		WeddingCarActivity.fillSpinner(districtSpinner, districts);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The Activity creates each id once and reuses the dialog, so a picker starts from the
		// field values at its first showing; any other id returns null and nothing is shown.
		switch (id) {
		case 1:
			return new DatePickerDialog(this, new ReleaseReturnCarDateSetListener(this), year, month, day);
		case 3:
			return new TimePickerDialog(this, new ReleaseReturnCarTimeSetListener(this), hour, minute, true);
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the region database opened in onCreate, after which no spinner listener may query
		// it.
		regionDao.close();
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume so the analytics agent records the time this screen
		// is in front.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
