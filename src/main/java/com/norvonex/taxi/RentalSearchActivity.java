/*
 * Lets the user choose a vehicle type, a company and a search radius, then starts a nearby-vehicle
 * search around the stored location. onCreate fills both spinners from their DAOs, each list
 * headed by a catch-all label, and hands clicks and selections to listener objects that are given
 * this activity. search reads the radius field and turns the stored spinner names into ids, using
 * -1 for the catch-all label. It builds a GeoPoint from the saved "_lat"/"_lon" preferences and
 * passes it to a new NearbySearcher along with the shared handler.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.CompanyDataBaseAdapter;
import com.norvonex.taxi.dao.VehicleTypeDao;
import com.norvonex.taxi.search.NearbySearch;
import com.norvonex.taxi.search.NearbySearcher;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RentalSearchActivity extends Activity {

	VehicleTypeDao vehicleTypeDao;
	CompanyDataBaseAdapter companyDao = null;
	Spinner vehicleSpinner, companySpinner;
	/**
	 * Static and compared in search against the catch-all labels; an empty name, as before any
	 * selection is stored, is not a catch-all label and so is looked up by name as well.
	 */
	static String vehicleTypeName = "", companyName = "";

	EditText distanceInput;
	private Button searchButton;
	private Button reduceButton;
	private Button addButton;
	MyApplication app;
	ProgressDialog progressDialog = null;
	private TitleBar titleBar;

	/**
	 * Replaced by a new NearbySearcher on every search call.
	 */
	NearbySearch nearbySearcher;

	/**
	 * 加载数据字典 （车型）
	 */
	private ArrayList loadVehicleTypes() {
		// The catch-all label goes first, so spinner position 0 always means no type filter; each
		// database row then adds its column-2 value.
		ArrayList lsAll = new ArrayList();
		lsAll.add("车型不限");
		vehicleTypeDao.open();
		Cursor result = vehicleTypeDao.queryAll();
		while (result.moveToNext()) {
			lsAll.add(result.getString(2));
		}
		result.close();
		return lsAll;
	}

	/**
	 * 加载数据字典（公司）
	 */
	private ArrayList loadCompanies() {
		// Same layout as loadVehicleTypes: position 0 is the no-company entry, then column 2 of
		// each company row.
		ArrayList lsAll = new ArrayList();
		lsAll.add("公司不限");
		companyDao.open();
		Cursor result = companyDao.getAllCompanies();
		while (result.moveToNext()) {
			lsAll.add(result.getString(2));
		}
		result.close();
		return lsAll;
	}

	/**
	 * 附近搜索车辆
	 */
	public final void search() {

		// The dialog is shown before the radius is parsed, so the parse-failure branch must cancel
		// it; on success it stays open after this method returns.
		progressDialog = ProgressDialog.show(RentalSearchActivity.this, "",
				"正在搜索附近车辆,请稍后...", true);

		// The field must hold a plain integer; for empty or too long text nothing is searched.
		int distance;
		try {
			distance = Integer.valueOf(distanceInput.getText().toString());
		} catch (NumberFormatException e) {
			progressDialog.cancel();
			Toast.makeText(this, "请输入搜索范围", Toast.LENGTH_SHORT).show();
			return;
		}

		int vehicleType, companyId;
		if (!vehicleTypeName.equals("车型不限")) {
			// A matched name yields its id; the catch-all label skips the lookup and sends -1,
			// meaning no filter.
			vehicleType = vehicleTypeDao.queryPidByName(vehicleTypeName);
		} else {
			vehicleType = -1;
		}

		if (!companyName.equals("公司不限")) {
			companyId = companyDao.findCompanyPid(companyName);
		} else {
			companyId = -1;
		}

		// Both coordinates default to 0 when no location has been saved, which puts the search
		// origin at 0,0.
		int lat = PreferenceStore.getInt("_lat", 0);
		int lon = PreferenceStore.getInt("_lon", 0);
		GeoPoint p1 = new GeoPoint(lat, lon);

		// The handler is the activity's own, so results come back through RentalSearchHandler.
		nearbySearcher = new NearbySearcher(RentalSearchActivity.this, handler);
		nearbySearcher.search(p1, vehicleType, companyId, distance);
	}

	/**
	 * 增加附近车辆搜索范围
	 */
	public final void increaseDistance() {
		int distance;
		// Empty or too long text is left as it is.
		try {
			distance = Integer.valueOf(distanceInput.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		// Stepping up stops at 100: 99 becomes 100, and 100 stays 100; a larger typed value is
		// left untouched.
		if (distance <= 99) {
			distanceInput.setText(String.valueOf(distance + 1));
		}
	}

	/**
	 * 减少附近车辆搜索范围
	 */
	public final void decreaseDistance() {
		int distance;
		// Empty or too long text is left as it is.
		try {
			distance = Integer.valueOf(distanceInput.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		// Stepping down stops at 1: 2 becomes 1, and 1 stays 1.
		if (distance > 1) {
			distanceInput.setText(String.valueOf(distance - 1));
		}
	}

	public void closeActivity(View view) {
		finish();
	}

	/**
	 * One listener object serves the search, reduce and add buttons.
	 */
	private View.OnClickListener clickListener = new RentalSearchClickListener(this);

	Handler handler = new RentalSearchHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rentalsearch);
		ActivityStack.addActivity(this);

		vehicleTypeDao = new VehicleTypeDao(this);
		companyDao = new CompanyDataBaseAdapter(this);

		app = (MyApplication) this.getApplication();

		distanceInput = (EditText) findViewById(R.id.etdistance);
		vehicleSpinner = (Spinner) findViewById(R.id.spvehicleType);
		companySpinner = (Spinner) findViewById(R.id.spCompany);
		searchButton = (Button) findViewById(R.id.btnSearch);
		reduceButton = (Button) findViewById(R.id.btnReduce);
		addButton = (Button) findViewById(R.id.btnAdd);

		titleBar = (TitleBar) this.findViewById(R.id.title);
		titleBar.setTitle(getResources().getString(R.string.title_recruitCarCheck));
		titleBar.backListener(this);

		// All three buttons share clickListener, which tells them apart.
		searchButton.setOnClickListener(clickListener);
		// 减少搜索范围
		reduceButton.setOnClickListener(clickListener);
		// 增加搜索范围
		addButton.setOnClickListener(clickListener);

		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, loadVehicleTypes());
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> spinnerCompanyAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, loadCompanies());
		spinnerCompanyAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		vehicleSpinner.setAdapter(spinnerAdapter);
		companySpinner.setAdapter(spinnerCompanyAdapter);
		vehicleSpinner
				.setOnItemSelectedListener(new RentalSearchSelectionListener(this));
		companySpinner
				.setOnItemSelectedListener(new RentalSearchSelectionListener(this));
	}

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
		MobclickAgent.onResume(this);
	}
}
