/*
 * Lets the user pick taxi search filters and then starts the search. onCreate fills the vehicle
 * type, colour and company spinners from local database tables, with a "no limit" label first in
 * each list. It also reads the map position from the starting intent. The chosen spinner texts sit
 * in static fields that SearchTaxi reads, turns into ids or codes, and hands to a SearchTaxiThread
 * with the parsed distance. The screen finishes itself whenever it is paused or stopped.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.ColorDataBaseAdapter;
import com.norvonex.taxi.dao.CompanyDataBaseAdapter;
import com.norvonex.taxi.dao.VehicleTypeDao;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.SearchTaxiThread;

import java.util.ArrayList;

public class RecruitCarCheck extends Activity {

	MyApplication application = null;
	Intent intent = new Intent();
	/**
	 * Both coordinates are replaced in onCreate by the "lng" and "lat" extras of the starting
	 * intent, and getStringExtra gives null for a missing extra.
	 */
	String longitude = "";
	String latitude = "";
	ColorDataBaseAdapter colorDao = null;
	VehicleTypeDao vehicleTypeDao = null;
	CompanyDataBaseAdapter companyDao = null;


	// 绑定界面控件
	private TitleBar titleBar; //标题
	private Button searchButton; //确认
	private Button addButton;//加距离
	private Button reduceButton;//减距离
    EditText distanceEdit;
    
    
	Spinner vehicleTypeSpinner;
	Spinner colorSpinner; 
	Spinner directionSpinner;
	Spinner companySpinner;

	/**
	 * These are static, so the last selections are shared by every instance of this screen and
	 * outlive it, and onCreate does not reset them. SearchTaxi compares each one with its "no
	 * limit" label, so that text must match the spinner item exactly.
	 */
	static String selectedVehicleType = "";
	static String selectedColor = "";
	static String selectedDirection = "";
	static String selectedCompany = "";



	/**
	 * Any filter left at its "no limit" label becomes -1. Any other text is looked up by name in
	 * its own table.
	 */
	final void SearchTaxi() {

		int vehiclePid = -1;
		if (!selectedVehicleType.equals("车型不限"))
			vehiclePid = vehicleTypeDao.queryPidByName(selectedVehicleType);

		int colorPid = -1;
		if (!selectedColor.equals("颜色不限"))
			colorPid = colorDao.getColorPid(selectedColor);

		int companyPid = -1;
		if (!selectedCompany.equals("公司不限"))
			companyPid = companyDao.findCompanyPid(selectedCompany);

		String temp = selectedDirection;
		// The four direction labels map to 1 (north to south), 2 (east to west), 3 (west to east)
		// and 4 (south to north). Any other text, including the empty default, stays -1.
		int dit = -1;
		if(temp.equals("由北向南")){
			dit = 1;
		}else if (temp.equals("由东向西")) {
			dit = 2;
		}else if (temp.equals("由西向东")) {
			dit = 3;
		}else if (temp.equals("由南向北")) {
			dit = 4;
		}

		// The field takes digits only; an empty one gets a message instead of a search.
		if (distanceEdit.getText().toString().equals("")) {
			Toast.makeText(this, "请输入搜索范围", Toast.LENGTH_SHORT).show();
			return;
		}
		// This is parsed only after the empty check above, so "3" gives 3. Text beyond int range
		// makes Integer.valueOf throw NumberFormatException.
		int distance = Integer.valueOf(distanceEdit.getText().toString());

		// The search runs off the main thread. The activity is passed twice, along with the
		// intent's coordinates and the resolved values, each of which is -1 when unrestricted.
		Thread t = new SearchTaxiThread(this, this, longitude,
				latitude, vehiclePid, colorPid, companyPid,
				dit, distance);
		t.start();
	}

	/**
	 * 加载颜色下拉列表
	 *
	 * @return 颜色列表
	 */
	private ArrayList loadColors(){
		// Index 0 is always the "no limit" label, so spinner position 0 ends up as colorPid -1.
		// Names come from column 2 of each row, in cursor order, and the DAO is left open once the
		// cursor closes.
		ArrayList colorsList = new ArrayList();
		// 从数据库读取所有颜色数据
		colorsList.add("颜色不限");
		colorDao.open();
		Cursor cursor = colorDao.getAllColors();	
		//循环取出颜色记录。
		while (cursor.moveToNext()) {		
			//把查询到的记录添加到colorsList
			colorsList.add(cursor.getString(2));
		}
		// 关闭cursor
		cursor.close();
		return colorsList;
	}
	
	private ArrayList loadVehicleTypes(){
		ArrayList vehicleTypelist = new ArrayList();
		// 从数据库读取所有车型数据
		vehicleTypelist.add("车型不限");
		vehicleTypeDao.open();
		Cursor cursor = vehicleTypeDao.queryAll();	
		//循环取出车型记录。
		while (cursor.moveToNext()) {		
			//把查询到的记录添加到vehicleTypelist
			vehicleTypelist.add(cursor.getString(2));
		}
		// 关闭cursor
		cursor.close();
		return vehicleTypelist;
	}

	private ArrayList loadCompanies(){
		ArrayList companyList = new ArrayList();
		// 从数据库读取所有公司数据
		companyList.add("公司不限");
		companyDao.open();
		Cursor cursor =companyDao.getAllCompanies();	
		//循环取出公司记录。
		while (cursor.moveToNext()) {		
			//把查询到的记录添加到companyList
			companyList.add(cursor.getString(2));
		}
		// 关闭cursor
		cursor.close();
		return companyList;
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitcarcheck);
		
		// The three DAOs must exist before the load methods below, which open and query them.
		colorDao = new ColorDataBaseAdapter(this);
		vehicleTypeDao = new VehicleTypeDao(this);
		companyDao = new CompanyDataBaseAdapter(this);
		// 设置窗口标题
		setTitle("设置搜索条件");
		// 得到应用程序变量
		application = (MyApplication) getApplication();
		ActivityStack.addActivity(this);
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle(getResources().getString(R.string.title_recruitCarCheck));
		titleBar.backListener(this);

		distanceEdit = (EditText)findViewById(R.id.etdistance);
		
		
		// 绑定界面控件
		searchButton = (Button) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(clickListener);
		addButton = (Button) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(clickListener);
		reduceButton = (Button) findViewById(R.id.btnReduce);
		reduceButton.setOnClickListener(clickListener);

		vehicleTypeSpinner = (Spinner) findViewById(R.id.spvehicleType);
		colorSpinner = (Spinner) findViewById(R.id.spColor);
		directionSpinner = (Spinner) findViewById(R.id.spDirection);
		companySpinner = (Spinner) findViewById(R.id.spCompany);
		
		ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, loadColors());
		colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> vehicleTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, loadVehicleTypes());
		vehicleTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> companyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, loadCompanies());
		companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


		// 显示颜色、车型和公司信息
		colorSpinner.setAdapter(colorAdapter);
		vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);
		companySpinner.setAdapter(companyAdapter);

		// 设置事件响应监听器
		vehicleTypeSpinner.setOnItemSelectedListener(new CheckItemSelectedListener(this));
		colorSpinner.setOnItemSelectedListener(new CheckItemSelectedListener(this));
		companySpinner.setOnItemSelectedListener(new CheckItemSelectedListener(this));
		directionSpinner.setOnItemSelectedListener(new CheckItemSelectedListener(this));

		// This local variable hides the field of the same name. The coordinates are read last,
		// after the spinners and listeners are set up.
		Intent intent = getIntent();
		latitude = intent.getStringExtra("lat");
		longitude = intent.getStringExtra("lng");
	}
	
	// 关闭Activity时，从堆栈中移除
		@Override
		protected void onDestroy() {
			super.onDestroy();
			ActivityStack.removeActivity(this);
		}
		@Override
		protected void onPause() {
			// Calling finish here and again in onStop means that leaving the screen by any route
			// closes it, so returning shows the screen beneath.
			finish();
			super.onPause();
			com.umeng.analytics.MobclickAgent.onPause(this);
		}
		@Override
		protected void onResume() {
			super.onResume();
			com.umeng.analytics.MobclickAgent.onResume(this);
		}
		@Override
		protected void onStop() {
			finish();
			super.onStop();
		}

		// 每个控件的点击事件会传入一个View引用，代表被点击的控件
		private View.OnClickListener clickListener = new CheckClickListener(this);

}
