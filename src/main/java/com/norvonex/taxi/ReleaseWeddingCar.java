/*
 * Form for publishing a wedding car. onCreate opens the vehicle brand database and fills the
 * brand, district, colour and fineness spinners, then attaches
 * ReleaseWeddingCarItemSelectedListener to the brand spinner. It also wires the release button to
 * its own click listener. publish checks field lengths in a fixed order and either posts the first
 * error to the static handler or shows a progress dialog and starts ReleaseWeddingCarThread.
 * buildWeddingCar turns the current form and saved preferences into a WeddingCarInfo.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Spinner;

import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.VehicleBrandDao;
import com.norvonex.taxi.entity.WeddingCarInfo;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

/**
 * 发布婚车信息：先选品牌再选型号
 */
public class ReleaseWeddingCar extends Activity {

	/**
	 * Reassigned in each onCreate, so helper classes reach the screen that was created last.
	 */
	static Context context;
	static ReleaseWeddingCar instance;
	static Handler handler = new ReleaseWeddingCarResultHandler();

	Spinner brandSpinner, modelSpinner, districtSpinner, colorSpinner, finenessSpinner;
	EditText titleEdit, businessEdit, costEdit, supplementEdit, contactEdit, phoneEdit;
	List<String> models;
	VehicleBrandDao carDao;
	ProgressDialog progressDialog;

	/**
	 * 校验后在后台发布；不合法时通过 handler 以 arg1 0 提示，规则同 ReleaseCarpoolActivity.validateInput
	 */
	final void publish() {
		String title = titleEdit.getText().toString();
		String contact = contactEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String supplement = supplementEdit.getText().toString();
		Message msg = new Message();
		msg.arg1 = 0;
		// Checks stop at the first failure. Example: a 3-character title fails here even if the
		// phone is also wrong, so only the title message is shown.
		if (title.length() > 25 || title.length() < 5) {
			msg.obj = "标题必须为5到25个字符之间。";
		} else if (contact.length() < 2 || contact.length() > 20) {
			msg.obj = "联系人必须为2到20个字符之间。";
		} else if (phone.length() < 6 || phone.length() > 18) {
			msg.obj = "电话号码错误。";
		} else if (supplement.length() > 0 && (supplement.length() < 10 || supplement.length() > 2000)) {
			msg.obj = "补充说明不能小于10且不能大于2000个字符。";
		} else {
			// The final false makes the dialog uncancellable by the user, so it stays up until
			// code dismisses it.
			progressDialog = ProgressDialog.show(this, null, "正在发布，请稍后...", true, false);
			new ReleaseWeddingCarThread(this).start();
			// Returning here skips sending msg, whose text is still unset.
			return;
		}
		handler.sendMessage(msg);
	}

	final WeddingCarInfo buildWeddingCar() {
		WeddingCarInfo weddingCar = new WeddingCarInfo();
		// userId is 0 when no user is saved.
		weddingCar.setUserId(PreferenceStore.getInt("userId", 0));
		// The saved history city is used first, then the saved city, then an empty string.
		weddingCar.setCity(PreferenceStore.getString("historycity", PreferenceStore.getString("city", "")));
		weddingCar.setTitle(titleEdit.getText().toString());
		// getSelectedItem is null on an empty spinner, so every spinner read here must hold an
		// item or toString throws.
		weddingCar.setVehicleType(modelSpinner.getSelectedItem().toString());
		weddingCar.setDistrict(districtSpinner.getSelectedItem().toString());
		weddingCar.setBusiness(businessEdit.getText().toString());
		weddingCar.setColor(colorSpinner.getSelectedItem().toString());
		weddingCar.setFineness(finenessSpinner.getSelectedItem().toString());
		// An empty cost is sent as "0", which the detail screen shows as "-".
		String cost = costEdit.getText().toString();
		weddingCar.setCost(cost.equals("") ? "0" : cost);
		weddingCar.setSupplement(supplementEdit.getText().toString());
		weddingCar.setContact(contactEdit.getText().toString());
		weddingCar.setPhone(phoneEdit.getText().toString());
		return weddingCar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_wedding_car);
		ActivityStack.addActivity(this);
		context = this;
		instance = this;

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("发布婚车");
		titleBar.backListener(this);
		brandSpinner = (Spinner) findViewById(R.id.spBrand);
		modelSpinner = (Spinner) findViewById(R.id.spModel);
		districtSpinner = (Spinner) findViewById(R.id.spDistrict);
		colorSpinner = (Spinner) findViewById(R.id.spColor);
		finenessSpinner = (Spinner) findViewById(R.id.spFineness);
		titleEdit = (EditText) findViewById(R.id.etTitle);
		businessEdit = (EditText) findViewById(R.id.etBusiness);
		costEdit = (EditText) findViewById(R.id.etCost);
		supplementEdit = (EditText) findViewById(R.id.etSupplement);
		contactEdit = (EditText) findViewById(R.id.etContact);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		contactEdit.setText(PreferenceStore.getString("name", ""));
		phoneEdit.setText(PreferenceStore.getString("phone", ""));

		// The brand list is read once; each brand selection reads its models.
		carDao = new VehicleBrandDao(this);
		// Kept open for the life of the screen and closed in onDestroy.
		carDao.open();
		WeddingCarActivity.fillSpinner(brandSpinner, carDao.getBrands());
		WeddingCarActivity.fillSpinner(districtSpinner, WeddingCarActivity.loadDistricts(this));
		WeddingCarActivity.fillSpinner(colorSpinner, WeddingCarActivity.loadColors(this));
		// FINENESS is an array, wrapped as a fixed-size list for fillSpinner.
		WeddingCarActivity.fillSpinner(finenessSpinner, Arrays.asList(WeddingCarActivity.FINENESS));

		brandSpinner.setOnItemSelectedListener(new ReleaseWeddingCarItemSelectedListener(this));
		findViewById(R.id.btnRelease).setOnClickListener(new ReleaseWeddingCarClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		carDao.close();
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
