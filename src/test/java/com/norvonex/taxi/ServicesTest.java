/*
 * Robolectric tests of the wedding-car, vehicle-list and valet-driver screens, run against the
 * stub server. `setUp` puts the fix, database, default point, city and a `ServerApi` in place, as
 * a first start would leave them. The wedding-car test publishes a car through the form, filters
 * the list, opens the details and lists the user's releases. The vehicle lists page, filter and
 * search by plate, and the valet screen searches near GPS fixes, steps between drivers and calls
 * them. Several steps hold the monitor of `server.state` while a screen opens or a button is
 * pressed, and many static activity fields are read directly.
 */
package com.norvonex.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.Overlay;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.dao.DatabaseReleaser;
import com.norvonex.taxi.entity.DriverInfo;
import com.norvonex.taxi.entity.VehicleInfo;
import com.norvonex.taxi.entity.WeddingCarInfo;
import com.norvonex.taxi.map.DrinkChauffeurOverlay;
import com.norvonex.taxi.util.PreferenceStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	StubServer server;

	@Before
	public void setUp() {
		server = Phone.start();
		Phone.locate(31.300, 120.620);
		new DatabaseReleaser(RuntimeEnvironment.getApplication()).copyDatabaseFromAssets();
		// what the splash leaves: the point, the city, the server helper its first sync uses
		MyApplication.defaultGeoPoint = new GeoPoint(31300000, 120620000);
		PreferenceStore.putString("city", "苏州");
		// The instance is not kept; the tests only use `ServerApi`'s static calls.
		new ServerApi(RuntimeEnvironment.getApplication());
	}

	@Test
	public void aPublishedWeddingCarIsListedFilteredAndOpened() throws Exception {
		State.User alice = Phone.signIn("alice", "13915120001", "pw1234");
		// A second car is added straight through the API, giving the filters two cars to tell
		// apart.
		WeddingCarInfo other = new WeddingCarInfo();
		other.setTitle("白色奔驰婚车车队");
		other.setCity("苏州");
		other.setVehicleType("奔驰S级");
		other.setFineness("九成新");
		assertTrue(ServerApi.addWeddingCar(other));

		ReleaseWeddingCar form = releaseForm();
		((EditText) form.findViewById(R.id.etTitle)).setText("黑色宝马婚车出租");
		select(form.brandSpinner, "宝马");
		select(form.modelSpinner, "宝马5系");
		select(form.colorSpinner, "黑色");
		((EditText) form.findViewById(R.id.etCost)).setText("800");
		form.findViewById(R.id.btnRelease).performClick();
		Phone.waitFor(() -> form.isFinishing());
		State.Post car = server.state.weddingCars.get(0);
		// Fineness and district were not set in the test, so 全新 and 姑苏 are the values the form's
		// spinners held. The contact and phone match the signed-in user.
		assertEquals("[" + alice.id + ", 宝马5系, 黑色, 全新, 姑苏, 800, alice, 13915120001]", List.of(car.userId, car.f("vehicleType"),
				car.f("color"), car.f("fineness"), car.f("district"), car.f("cost"), car.f("contact"), car.f("phone")).toString());

		WeddingCarActivity list;
		synchronized (server.state) { // the list's first layout comes before the backend's first answer, as on a phone
			list = Phone.open(WeddingCarActivity.class);
		}
		shows(list, "[黑色宝马婚车出租, 白色奔驰婚车车队]");
		// Each row also shows the model with its colour in brackets.
		assertTrue(Phone.texts(list).toString(), Phone.texts(list).containsAll(List.of("黑色宝马婚车出租", "宝马5系(黑色)")));
		select(list.typeSpinner, "宝马5系");
		shows(list, "[黑色宝马婚车出租]");
		select(list.typeSpinner, "车型不限");
		shows(list, "[黑色宝马婚车出租, 白色奔驰婚车车队]");
		select(list.finenessSpinner, "九成新");
		shows(list, "[白色奔驰婚车车队]");
		select(list.finenessSpinner, "成色不限");
		shows(list, "[黑色宝马婚车出租, 白色奔驰婚车车队]");

		WeddingCarActivity.listView.performItemClick(null, 0, 0);
		server.startOutside(8800, 80);
		DetailWeddingCarActivity detail = Phone.next(list);
		// The detail screen counts as loaded once `ll_load` is no longer visible.
		Phone.waitFor(() -> detail.findViewById(R.id.ll_load).getVisibility() != View.VISIBLE);
		assertTrue(Phone.texts(detail).toString(), Phone.texts(detail).containsAll(List.of("黑色宝马婚车出租", "宝马5系", "黑色", "800", "alice",
				"13915120001 (苏州)")));
		detail.findViewById(R.id.btnCall).performClick();
		// Call and SMS open the same number, through a `tel:` URI and an `smsto:` URI
		// respectively.
		assertEquals("tel:13915120001", shadowOf(detail).getNextStartedActivity().getData().toString());
		detail.findViewById(R.id.btnSms).performClick();
		assertEquals("smsto:13915120001", shadowOf(detail).getNextStartedActivity().getData().toString());

		ReleaseTypeActivity types = Phone.open(ReleaseTypeActivity.class);
		types.findViewById(R.id.releasetype_main_item_weddingcar).performClick();
		MyReleaseActivity mine = Phone.next(types);
		// `loaded` on the releases screen marks the end of its fetch, and the wedding car just
		// published is first.
		Phone.waitFor(() -> mine.loaded);
		assertEquals("黑色宝马婚车出租", ((com.norvonex.taxi.entity.DriverProfile) mine.items.get(0)).getTitle());
	}

	@Test
	public void aWeddingCarFormIsCheckedAsTheCodeChecks() {
		Phone.signIn("alice", "13915120001", "pw1234");
		ReleaseWeddingCar form = releaseForm();
		((EditText) form.findViewById(R.id.etTitle)).setText("宝马婚车");
		form.findViewById(R.id.btnRelease).performClick();
		Phone.idle();
		assertEquals("标题必须为5到25个字符之间。", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.etTitle)).setText("黑色宝马婚车出租");
		((EditText) form.findViewById(R.id.etSupplement)).setText("可议价");
		form.findViewById(R.id.btnRelease).performClick();
		Phone.idle();
		assertEquals("补充说明不能小于10且不能大于2000个字符。", ShadowToast.getTextOfLatestToast());
		assertTrue(server.state.weddingCars.isEmpty());
	}

	@Test
	public void vehicleListsShowTheServersVehiclesByTypeStatusAndPlate() {
		PrivateCarPublicActivity cars = vehicleList(PrivateCarPublicActivity.class);
		// The first page holds 20 vehicles, and 查看更多 loads the remaining 4 to make 24.
		assertEquals(20, cars.vehicles.size());
		assertEquals("查看更多", cars.loadText.getText().toString());
		cars.moreLayout.performClick();
		Phone.waitFor(() -> cars.vehicles.size() == 24 && cars.progressBar.getVisibility() == View.GONE);

		select(cars.statusSpinner, "出车");
		// Filtering by status reruns the load and leaves six vehicles.
		Phone.waitFor(() -> loaded(cars) && plates(cars.vehicles).equals("[苏EZ104, 苏AZ108, 苏BZ112, 浙AZ116, 京BZ120, 沪AZ124]"));
		select(cars.statusSpinner, "状态不限");
		Phone.waitFor(() -> loaded(cars) && cars.vehicles.size() == 20);
		// The type comes from the first vehicle, so the filter always has at least one match.
		String type = ((VehicleInfo) cars.vehicles.get(0)).getType();
		select(cars.typeSpinner, type);
		Phone.waitFor(() -> loaded(cars) && !cars.vehicles.isEmpty()
				&& cars.vehicles.stream().allMatch(v -> ((VehicleInfo) v).getType().equals(type)));
		select(cars.typeSpinner, "车型不限");
		Phone.waitFor(() -> loaded(cars) && cars.vehicles.size() == 20);
		PrivateCarPublicActivity.vehicleNumInput.setText("苏EZ10");
		// Non-Buttons map to an empty string and never match. Every touchable Button labelled 查询
		// gets clicked.
		for (View button : cars.getWindow().getDecorView().getTouchables())
			if ("查询".equals(String.valueOf(button instanceof Button ? ((Button) button).getText() : "")))
				button.performClick();
		// A plate prefix of 苏EZ10 leaves four vehicles.
		Phone.waitFor(() -> loaded(cars) && plates(cars.vehicles).equals("[苏EZ101, 苏EZ102, 苏EZ103, 苏EZ104]"));

		cars.listView.performItemClick(null, 0, 0);
		DetailGongjusiyongActivity detail = Phone.next(cars);
		assertTrue(Phone.texts(detail).toString(), Phone.texts(detail).containsAll(List.of("苏EZ101", "13915125001", "空闲")));
		detail.findViewById(R.id.btnCall).performClick();
		// Calling dials while SMS sends, so the action is compared as well as the data.
		assertEquals(Intent.ACTION_DIAL + " tel:13915125001", started(detail));
		detail.findViewById(R.id.btnSms).performClick();
		assertEquals(Intent.ACTION_SENDTO + " smsto:13915125001", started(detail));

		GongjusiyongActivity official = vehicleList(GongjusiyongActivity.class);
		select(official.statusSpinner, "收车");
		// The official list uses `items` rather than `vehicles`, and 收车 leaves 18 of them.
		Phone.waitFor(() -> official.listView.getVisibility() == View.VISIBLE && official.items.size() == 18);
		official.listView.performItemClick(null, 0, 0);
		assertEquals(DetailGongjusiyongActivity.class.getName(), shadowOf(official).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void valetDriversNearEachPlaceAreShownSteppedAndCalled() throws Exception {
		State.User bob = Phone.signIn("bob", "13800001111", "pw1234");
		ActivityController<DrinkChauffeurActivity> screen = Robolectric.buildActivity(DrinkChauffeurActivity.class).setup();
		DrinkChauffeurActivity drink = screen.get();
		// The fix is set again after `setup`, so the screen's first search starts from it.
		Phone.locate(31.300, 120.620);
		search(drink);
		assertEquals("搜索到附近 3 位代驾司机", ShadowToast.getTextOfLatestToast());
		List<String> suzhou = phones();
		// `phoneText` shows the driver at the current index, which starts at the first found.
		assertEquals(suzhou.get(0), DrinkChauffeurActivity.phoneText.getText().toString());
		drink.findViewById(R.id.btnBefore).performClick();
		assertEquals(suzhou.get(1), DrinkChauffeurActivity.phoneText.getText().toString());
		drink.findViewById(R.id.btnBack).performClick();
		assertEquals(suzhou.get(0), DrinkChauffeurActivity.phoneText.getText().toString());

		// Tapping driver 2's marker moves the index straight to 2.
		tapMarker(2);
		assertEquals(2, DrinkChauffeurActivity.currentIndex);
		drink.findViewById(R.id.btnRight).performClick();
		// The call confirmation is accepted without matching its title.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle();
		assertEquals("tel:" + suzhou.get(2), shadowOf(drink).getNextStartedActivity().getData().toString());

		// An order for bob is added directly to the stub's state, and after that the call is
		// refused.
		State.Order open = new State.Order();
		open.userId = bob.id;
		open.state = 12;
		server.state.orders.add(open);
		drink.findViewById(R.id.btnRight).performClick();
		assertEquals("当前有未完成的操作，请求失败。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// After pausing and resuming, later GPS fixes still move the screen's search point.
		screen.pause().resume(); // left and back: the fixes go on
		move(32.050, 118.790);
		search(drink);
		// In Nanjing three other drivers are found, and the first one's number starts with
		// 1391400.
		assertTrue(phones().toString(), phones().size() == 3 && phones().get(0).startsWith("1391400") && !phones().equals(suzhou));
		// The toast count is taken so that the wait below only ends on a new toast.
		int toasts = ShadowToast.shownToastCount();
		drink.findViewById(R.id.btnSearchTaxi).performClick();
		Thread.sleep(500); // the drivers come back before the screen takes its next message
		Phone.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("搜索到附近 3 位代驾司机", ShadowToast.getTextOfLatestToast());
		// Far from both cities the search finds no one.
		move(30.0, 110.0);
		search(drink);
		assertEquals("附近没有代驾司机", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aShakeSearchesWhenTheSettingIsOn() {
		Phone.signIn("bob", "13800001111", "pw1234");
		PreferenceStore.putBoolean("shake", true);
		DrinkChauffeurActivity drink = Phone.open(DrinkChauffeurActivity.class);
		synchronized (server.state) {
			// The broadcast is sent while `server.state` is locked, so the search it starts has to
			// wait for the answer.
			drink.sendBroadcast(new Intent("com.norvonex.taxi.drink"));
			Phone.idle();
		}
		// The search counts as done once three drivers are held and the list is visible.
		Phone.waitFor(() -> DrinkChauffeurActivity.drivers.size() == 3 && DrinkChauffeurActivity.taxiListLayout.getVisibility() == View.VISIBLE);
	}

	/** A GPS fix two seconds later (the map asks for at most one a second). */
	private static void move(double lat, double lng) {
		// Advancing the main looper's clock by two seconds keeps the new fix from falling inside
		// the one-second interval. Both times are set on the fix, and `simulateLocation` delivers
		// it to the registered listeners.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Phone.idle();
	}

	/** The map's tap on driver i's marker. */
	private static void tapMarker(int i) {
		// The coordinates are strings turned into microdegrees: "31.3" gives 31300000, and the
		// cast truncates any remaining fraction.
		DriverInfo d = (DriverInfo) DrinkChauffeurActivity.drivers.get(i);
		GeoPoint at = new GeoPoint((int) (Double.valueOf(d.getLatitude()) * 1E6), (int) (Double.valueOf(d.getLongitude()) * 1E6));
		// The loop runs over a copy, so a tap that changes the overlay list cannot disturb it. It
		// stops at the first overlay that takes the tap.
		for (Overlay o : new ArrayList<Overlay>(DrinkChauffeurActivity.mapView.getOverlays()))
			if (o instanceof DrinkChauffeurOverlay && o.onTap(at, DrinkChauffeurActivity.mapView))
				return;
	}

	private static List<String> phones() {
		List<String> phones = new ArrayList<String>();
		for (Object d : DrinkChauffeurActivity.drivers)
			phones.add(((DriverInfo) d).getPhone());
		return phones;
	}

	/** The search button, answered after the screen has taken the press, as on a phone. */
	private void search(DrinkChauffeurActivity drink) {
		// Every search ends in a toast, so a rise in the count marks the answer.
		int toasts = ShadowToast.shownToastCount();
		synchronized (server.state) {
			drink.findViewById(R.id.btnSearchTaxi).performClick();
			Phone.idle();
		}
		Phone.waitFor(() -> ShadowToast.shownToastCount() > toasts);
	}

	private static String started(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		// Joins the action and the data so both can be checked in one comparison.
		return i.getAction() + " " + i.getData();
	}

	/** The list's load has ended: its rows are shown (the rows are refilled on a worker thread while it is hidden). */
	private static boolean loaded(PrivateCarPublicActivity cars) {
		// A list is loaded when it is visible again and its loading row is gone.
		return cars.listView.getVisibility() == View.VISIBLE && cars.loadLayout.getVisibility() == View.GONE;
	}

	private static String plates(List<?> vehicles) {
		List<String> plates = new ArrayList<String>();
		for (Object v : vehicles)
			plates.add(((VehicleInfo) v).getTitle());
		return plates.toString();
	}

	/** A vehicle list after its first page (the vehicle types are synced as on a first start). */
	private <T extends Activity> T vehicleList(Class<T> type) {
		T list;
		// The vehicle types are synced before the list opens, so its type spinner has entries to
		// filter by.
		ServerApi.syncVehicleTypes();
		synchronized (server.state) {
			list = Phone.open(type);
		}
		// The first page counts as shown once the list has an adapter and is visible.
		ListView rows = list.findViewById(R.id.lvMain);
		Phone.waitFor(() -> rows.getAdapter() != null && rows.getVisibility() == View.VISIBLE);
		return list;
	}

	/** The list's 发布, with the city's districts and the colours in place as after a first start and a city pick. */
	private ReleaseWeddingCar releaseForm() {
		ServerApi.syncVehicleColors();
		// The history city is cleared before Suzhou is picked through `CityActivity`, with the
		// `MainActivity` extra.
		PreferenceStore.putString("historycity", "");
		CityActivity picker = Phone.open(new Intent(RuntimeEnvironment.getApplication(), CityActivity.class).putExtra("activity", "MainActivity"));
		CityActivity.selectCity(picker, "苏州");
		Phone.waitFor(() -> picker.isFinishing());
		WeddingCarActivity list;
		synchronized (server.state) { // first layout before the first answer, so the spinners' first selections start no reload
			list = Phone.open(WeddingCarActivity.class);
		}
		// `loading` must be false before the form is opened from the title's right button.
		Phone.waitFor(() -> !list.loading);
		list.findViewById(R.id.title_right_button).performClick();
		ReleaseWeddingCar form = Phone.next(list);
		Phone.idle();
		return form;
	}

	/** The user's pick: one selection event, at layout (the one-argument setSelection's shadow sends one more itself). */
	private static void select(Spinner spinner, String item) {
		// The loop does not stop at a match, so a later equal item would be selected instead.
		// `setSelection(i, false)` skips the animation.
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).equals(item))
				spinner.setSelection(i, false);
		Phone.idle();
	}

	private static void shows(WeddingCarActivity list, String titles) {
		// The wait holds until the list is visible, has an adapter and shows exactly these titles
		// in this order.
		Phone.waitFor(() -> WeddingCarActivity.listView.getVisibility() == View.VISIBLE && WeddingCarActivity.adapter != null
				&& titles().equals(titles));
	}

	private static String titles() {
		List<String> titles = new ArrayList<String>();
		// Reads the static `weddingCarList`, the data the list currently holds.
		for (Object car : WeddingCarActivity.weddingCarList)
			titles.add(((WeddingCarInfo) car).getTitle());
		return titles.toString();
	}
}
