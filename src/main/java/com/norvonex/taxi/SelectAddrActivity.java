/*
 * Lets the user drill down from provinces to cities to districts in one ListView and returns the
 * choice to the caller. All state lives in static fields so the item-click and toggle listeners
 * can change it. onCreate resets that state, loads the provinces from the region database and
 * shows them. finishSelect packs the province, the city and the district (under the key county)
 * into a RESULT_OK intent and finishes the stored instance.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.RegionDataBaseAdapter;
import com.norvonex.taxi.util.ActivityStack;

import java.util.List;

/**
 * 选择省/市/区：结果以 province、city、county 返回给 ReturnCarCheck。modeTextView 切换"市"/"区"模式。
 */
public class SelectAddrActivity extends Activity {
	/**
	 * Statics outlive the activity, so onCreate resets these to keep an earlier pick from leaking
	 * into a new selection.
	 */
	static int selectLevel = 0;
	static int pickDistrict = 0;
	static String province = "", city = "", district = "";
	static String[] provinces;
	static List cities, districts;
	static ArrayAdapter<String> cityAdapter, districtAdapter;
	static Context context;
	static SelectAddrActivity instance;
	static ListView listView;
	static TextView modeTextView;
	static RegionDataBaseAdapter cityHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_addr);
		ActivityStack.addActivity(this);
		context = this;
		instance = this;
		selectLevel = 0;
		pickDistrict = 0;
		province = city = district = "";

		cityHelper = new RegionDataBaseAdapter();
		cityHelper.openDatabase();
		// The provinces are copied into a String array because the first ArrayAdapter takes an
		// array.
		provinces = (String[]) cityHelper.getProvinces().toArray(new String[0]);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("选择地区");
		titleBar.backListener(this);
		modeTextView = (TextView) findViewById(R.id.tvMode);
		modeTextView.setText("市");
		modeTextView.setOnClickListener(new SelectAddrToggleListener(this));
		listView = (ListView) findViewById(R.id.lvAddr);
		listView.setAdapter(new ArrayAdapter<String>(this, R.drawable.list_item_textview, provinces));
		listView.setOnItemClickListener(new SelectAddrItemClickListener(this));
	}

	/**
	 * Needs instance to be the live activity; any level not chosen is returned as an empty string.
	 */
	static void finishSelect() {
		Intent data = new Intent();
		data.putExtra("province", province);
		data.putExtra("city", city);
		data.putExtra("county", district);
		instance.setResult(RESULT_OK, data);
		instance.finish();
	}

	@Override
	protected void onDestroy() {
		// The database is closed before super.onDestroy, so no listener may query cityHelper
		// afterwards.
		cityHelper.close();
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}
