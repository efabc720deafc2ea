/*
 * Tests hailing a taxi in 南京 against the stub server. This covers a pickup from the fix or a
 * keyword; nearby taxi searches that are plain, filtered by colour or direction, or started by a
 * shake; the confirm screen's fare, booking and talk; a paged destination search; the return-car
 * address picker; waiting for any taxi; and the current-operation screen. map() builds the hailing
 * screen and presses 定位, search() maps the app's vehicle list back to server taxis, and confirm()
 * or book() enter a booking without the map. relocate and dialogMessage are also used by
 * DriverTest.
 */
package com.norvonex.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.Overlay;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.dao.DatabaseReleaser;
import com.norvonex.taxi.dao.SearchKeywordDataBaseAdapter;
import com.norvonex.taxi.entity.BookVehicleInfo;
import com.norvonex.taxi.entity.GetTaxi;
import com.norvonex.taxi.entity.VehicleDetail;
import com.norvonex.taxi.map.RecruitCarOverlay;
import com.norvonex.taxi.talk.TalkActivity;
import com.norvonex.taxi.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

/** Hailing a taxi in 南京: pickup, nearby and filtered taxis, confirm and call, destination, waiting, current operation. */
@RunWith(RobolectricTestRunner.class)
public class HailingTest {
	/**
	 * The same point as the fix, kept as strings because orders store coordinates as strings and
	 * are compared to these.
	 */
	static final String LNG = "118.804", LAT = "32.095"; // 南京站
	StubServer server;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		server = Phone.start();
		new DatabaseReleaser(app).copyDatabaseFromAssets();
		Phone.signIn("ann", "13900000001", "pw1234");
		PreferenceStore.putString("city", "南京");
		Phone.locate(32.095, 118.804);
	}

	@Test
	public void pickupComesFromTheFixOrAKeywordWhichIsKept() {
		RecruitCarActivity map = map().get();
		// The fix alone fills the pickup address, before any search is made.
		assertEquals("出租车司机到这接我", text(map, R.id.tvAddr));
		assertEquals("龙蟠路(南京站)", text(map, R.id.etAddr));
		((TextView) map.findViewById(R.id.searchkey)).setText("夫子庙");
		click(map, R.id.btnSearchAddress);
		assertEquals("贡院街(夫子庙)", text(map, R.id.etAddr));
		// The keyword search moves the pickup: 32.0255 degrees is 32025500 in E6.
		assertEquals(32025500, RecruitCarActivity.currentPoint.getLatitudeE6());
		SearchKeywordDataBaseAdapter history = new SearchKeywordDataBaseAdapter(app);
		history.open();
		// The searched keyword is kept in the local search history.
		assertTrue(Arrays.asList(history.getKeywords()).contains("夫子庙"));
		click(map, R.id.tvCity);
		Intent city = shadowOf(map).getNextStartedActivity();
		assertEquals(CityActivity.class.getName(), city.getComponent().getClassName());
		// The city screen is told which activity opened it.
		assertEquals("RecruitCarActivity", city.getStringExtra("activity"));
	}

	@Test
	public void pickupErrorsAreToldAndNoTaxiNearOpensTheFilteredSearch() {
		RecruitCarActivity map = map().get();
		click(map, R.id.btnSearchAddress);
		// An empty keyword is refused before any search runs.
		assertEquals("请输入要搜索的位置", ShadowToast.getTextOfLatestToast());
		relocate(20.0, 100.0); // no place near: no address
		click(map, R.id.btnPosition);
		press(map, "找出租车");
		assertEquals("对不起，您的地址无效，请重新选择！", ShadowToast.getTextOfLatestToast());
		relocate(32.0645, 118.8545); // 中山陵: no taxi within 3 km
		click(map, R.id.btnPosition);
		press(map, "找出租车");
		Phone.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("方圆 3 公里内未找到空闲出租车"));
		// The filtered-search screen gets the pickup longitude as the same string that was fixed.
		assertEquals("118.8545", Phone.next(map).getIntent().getStringExtra("lng"));
	}

	@Test
	public void nearbyTaxisAreBrowsedAndTheShownOneIsCalledThenIsTheCurrentOperation() {
		RecruitCarActivity map = map().get();
		List<State.Taxi> near = search(map);
		// At least two taxis are needed so that the next taxi differs from the first.
		assertTrue(near.size() >= 2);
		int shown = 0;
		// One RecruitCarOverlay is drawn per taxi found.
		for (Overlay o : RecruitCarActivity.mapView.getOverlays())
			shown += o instanceof RecruitCarOverlay ? 1 : 0;
		assertEquals(near.size(), shown);
		// the next taxi is the one called; a new search starts at the first again
		click(map, R.id.btnBefore);
		assertEquals(near.get(1).number, text(map, R.id.tvTitle));
		click(map, R.id.btnRight);
		assertTrue(Phone.texts(Phone.next(map)).contains(near.get(1).number));
		// A new search resets the selection, so the next call goes to the first taxi.
		search(map);
		click(map, R.id.btnRight);
		Activity confirm = Phone.next(map);
		State.Taxi taxi = near.get(0);
		assertTrue(Phone.texts(confirm).containsAll(Arrays.asList(taxi.name, taxi.number, taxi.mobile)));
		// One press adds 5 to the fare, which the order's money of 5 confirms.
		click(confirm, R.id.btnPlus_five);
		click(confirm, R.id.btnConfirm);
		// After booking, the next screen is given the driver's mobile number as "val".
		assertEquals(taxi.mobile, Phone.next(confirm).getIntent().getStringExtra("val"));
		State.Order order = server.state.orders.get(0);
		assertEquals(Arrays.asList(taxi.vehicleId, 5, LNG, LAT), Arrays.asList(order.vehicleId, order.money, order.lng, order.lat));
		click(map, R.id.btn_order);
		Activity current = Phone.next(map);
		// The current-operation screen loads in the background; it lists the booking type, plate
		// number and state.
		Phone.waitFor(() -> Phone.texts(current).containsAll(Arrays.asList("正常招车", taxi.number, "预约")));
	}

	@Test
	public void clearingTheListPicksUpAtTheMapCentreUnderItsAddress() {
		for (State.Taxi t : server.state.taxis)
			t.state = "重车";
		State.Taxi lake = server.state.taxis.get(0); // the one free taxi, at 玄武湖
		lake.state = "空车";
		lake.lat = 32.079;
		lake.lng = 118.803;
		RecruitCarActivity map = map().get();
		search(map);
		// After the search the list is cleared; 等车 then takes the pickup from the map centre,
		// which the order shows to be at the lake taxi.
		press(map, "清除");
		press(map, "等车");
		Intent wait = shadowOf(map).getNextStartedActivity();
		assertEquals(Arrays.asList("玄武巷(玄武湖)", "32.079"), Arrays.asList(wait.getStringExtra("addr"), wait.getStringExtra("lat")));
	}

	@Test
	public void aShakeSearchesWhileTheScreenIsOn() throws Exception {
		PreferenceStore.putBoolean("shake", true);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer must be registered before the screen is built, or the screen has no
		// sensor to listen to.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ActivityController<RecruitCarActivity> map = map();
		// Two readings 100 ms apart, with x jumping from 0 to 400, make the shake.
		for (float x : new float[] { 0, 400 }) {
			Thread.sleep(100);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { x, 0, 0 }).build());
		}
		// A filled vehicle list shows that the shake ran a search.
		Phone.waitFor(() -> RecruitCarActivity.app.getVehicleList().size() > 0);
		map.pause();
		// Pausing the screen must unregister its sensor listener.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void theFilteredSearchNarrowsTheList() {
		// The ServerApi instance and the colour sync fill the colour choices that the spinner
		// offers.
		new ServerApi(app);
		ServerApi.syncVehicleColors();
		PreferenceStore.putBoolean("recruitcar", false); // the search opens the filters
		ActivityController<RecruitCarActivity> map = map();
		press(map.get(), "找出租车");
		RecruitCarCheck check = Phone.next(map.get());
		TextView distance = check.findViewById(R.id.etdistance);
		// An empty range is refused with a toast, and no search is made.
		distance.setText("");
		click(check, R.id.btnSearch);
		assertEquals("请输入搜索范围", ShadowToast.getTextOfLatestToast());
		distance.setText("5");
		Spinner colors = check.findViewById(R.id.spColor);
		colors.setSelection(1); // 白色
		Phone.idle();
		click(check, R.id.btnSearch);
		Phone.waitFor(check::isFinishing);
		// The last request the server received carries the chosen colour as "1".
		assertEquals("1", server.state.requests.get(server.state.requests.size() - 1).params.get("color"));
		// Pause and resume make the map screen pick up the filtered list.
		map.pause().resume();
		int white = 0;
		for (State.Taxi t : server.state.taxis)
			white += t.color == 1 && t.state.equals("空车") && km(t) <= 5 ? 1 : 0;
		assertEquals(white, RecruitCarActivity.app.getVehicleList().size());
		for (Object v : RecruitCarActivity.app.getVehicleList())
			assertEquals("白色", ((VehicleDetail) v).getColor());
		assertEquals(View.VISIBLE, map.get().findViewById(R.id.rlTaxiList).getVisibility());
	}

	@Test
	public void aTaxiHeadingWestIsFoundUnderThatDirectionAndShownSo() {
		PreferenceStore.putBoolean("recruitcar", false); // the search opens the filters
		State.Taxi west = null;
		for (State.Taxi t : server.state.taxis) {
			// Every taxi faces north except the first free one within 3 km, which is turned to
			// face west at 270.
			t.direct = 0; // north
			if (west == null && t.state.equals("空车") && km(t) <= 3)
				west = t;
		}
		west.direct = 270;
		ActivityController<RecruitCarActivity> map = map();
		press(map.get(), "找出租车");
		RecruitCarCheck check = Phone.next(map.get());
		((Spinner) check.findViewById(R.id.spDirection)).setSelection(2); // 由东向西
		click(check, R.id.btnSearch);
		Phone.waitFor(check::isFinishing);
		map.pause().resume();
		// Only the westbound taxi matches the direction filter.
		assertEquals(1, RecruitCarActivity.app.getVehicleList().size());
		assertEquals(west.vehicleId, ((VehicleDetail) RecruitCarActivity.app.getVehicleList().get(0)).getVehicleId());
		click(map.get(), R.id.btnRight);
		// The taxi's detail screen names its direction.
		assertTrue(Phone.texts(Phone.next(map.get())).contains("由东向西"));
	}

	@Test
	public void callingWithAnOrderOpenGivesTheUnfinishedWarning() {
		// An order booked directly is left open, so booking a second taxi must be refused.
		book(server.state.taxis.get(0));
		Activity confirm = confirm(server.state.taxis.get(1));
		click(confirm, R.id.btnConfirm);
		Phone.waitFor(() -> "当前有未完成的操作，请求失败。".equals(dialogMessage()));
		// No second order is created.
		assertEquals(1, server.state.orders.size());
		dialogButton(AlertDialog.BUTTON_NEGATIVE); // 查看
		assertEquals(CurrentOperationActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void talkBooksAndOpensTheChatWithTheDriver() {
		State.Taxi taxi = server.state.taxis.get(0);
		Activity confirm = confirm(taxi);
		click(confirm, R.id.btn_talk);
		// A one-element array lets the lambda keep the intent it found.
		Intent[] talk = new Intent[1];
		// Booking runs before the chat opens, so the test waits for the started activity.
		Phone.waitFor(() -> (talk[0] = shadowOf(confirm).getNextStartedActivity()) != null);
		assertEquals(TalkActivity.class.getName(), talk[0].getComponent().getClassName());
		assertEquals(taxi.loginName, talk[0].getStringExtra("user"));
		assertEquals(taxi.vehicleId, server.state.orders.get(0).vehicleId);
	}

	@Test
	public void aTaxiThatCantBeBookedAndTheFareBoundsAreTold() {
		State.Taxi busy = server.state.taxis.get(3); // 重车
		Activity confirm = confirm(busy);
		// Lowering the fare below zero leaves it at 0.
		click(confirm, R.id.btnSub);
		assertEquals("0", text(confirm, R.id.tvMoney1));
		// Twelve presses would reach 60, but the fare stops at 50.
		for (int i = 0; i < 12; i++)
			click(confirm, R.id.btnPlus_five);
		assertEquals("50", text(confirm, R.id.tvMoney1));
		click(confirm, R.id.btnConfirm);
		Phone.waitFor(() -> "该车辆当前不能预约".equals(ShadowToast.getTextOfLatestToast()));
		click(confirm, R.id.btn_talk);
		Phone.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("打开语音对讲失败"));
		// Neither the booking nor the talk created an order for the busy taxi.
		assertTrue(server.state.orders.isEmpty());
	}

	@Test
	public void aDestinationPickedByPagedSearchGoesWithTheBooking() {
		State.Taxi taxi = server.state.taxis.get(0);
		Activity confirm = confirm(taxi);
		click(confirm, R.id.more_main_item_address);
		AddressResult search = Phone.next(confirm);
		((TextView) search.findViewById(R.id.searchkey)).setText("市");
		click(search, R.id.btnSearchAddress);
		String first = text(search, R.id.cur_page); // 第1页/共n页
		// Takes the total from "第1页/共n页": the text between 共 and the final 页, so "第1页/共3页" gives
		// 3.
		int pages = Integer.parseInt(first.substring(first.indexOf('共') + 1, first.length() - 1));
		assertTrue(pages > 1);
		// This makes one more press than the pages need, to check that the last page is kept.
		for (int i = 0; i < pages; i++)
			click(search, R.id.BtnNextPage);
		assertEquals("第" + pages + "页/共" + pages + "页", text(search, R.id.cur_page)); // the last stays the last
		// Going past the end shows no toast.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		((TextView) search.findViewById(R.id.searchkey)).setText("火星"); // found nowhere: told, and the screen is free again
		click(search, R.id.btnSearchAddress);
		assertEquals(View.GONE, search.findViewById(R.id.rlLoad).getVisibility());
		ListView rows = search.findViewById(R.id.liAddress);
		// The rows are still those of the earlier search, because the failed search leaves the
		// list as it was.
		View row = rows.getAdapter().getView(0, null, rows);
		String place = ((TextView) row.findViewById(R.id.tvName)).getText().toString();
		// The go-to button opens a map named after the place.
		row.findViewById(R.id.imgbtnGoto).performClick();
		assertEquals(place, shadowOf(search).getNextStartedActivity().getStringExtra("name"));
		// Choosing the row returns to the confirm screen with the place as the destination.
		row.findViewById(R.id.llAddress).performClick();
		Activity again = Phone.next(search);
		assertTrue(Phone.texts(again).contains(place));
		click(again, R.id.btnConfirm);
		Phone.waitFor(() -> !server.state.orders.isEmpty());
		com.baidu.mapapi.Places.Place p = null;
		// Finds the place by name; if several share that name, the last one wins.
		for (com.baidu.mapapi.Places.Place q : com.baidu.mapapi.Places.places)
			p = q.name.equals(place) ? q : p;
		State.Order order = server.state.orders.get(0);
		// The order keeps the pickup longitude and records the chosen place's longitude as the
		// destination.
		assertEquals(Arrays.asList(LNG, String.valueOf(p.pt.getLongitudeE6() / 1E6)), Arrays.asList(order.lng, order.dlng));
	}

	@Test
	public void theReturnCarSearchPicksProvinceCityAndDistrict() {
		SelectAddrActivity pick = Phone.open(SelectAddrActivity.class);
		click(pick, R.id.tvMode); // 区
		choose(pick, "江苏");
		choose(pick, "苏州");
		choose(pick, "吴中区");
		// Three choices in 区 mode return province, city and county.
		Intent result = shadowOf(pick).getResultIntent();
		assertEquals(Arrays.asList("江苏", "苏州", "吴中区"),
				Arrays.asList(result.getStringExtra("province"), result.getStringExtra("city"), result.getStringExtra("county")));
		// The default mode ends after a single city choice.
		pick = Phone.open(SelectAddrActivity.class); // 市
		choose(pick, "北京");
		assertEquals("北京", shadowOf(pick).getResultIntent().getStringExtra("city"));
	}

	@Test
	public void waitingForAnyTaxiIsPushedShownAndCancelled() {
		RecruitCarActivity map = map().get();
		press(map, "等车");
		Activity wait = Phone.next(map);
		// Starting without a wait time is refused.
		press(wait, "开始候车");
		Phone.waitFor(() -> "请输入候车时间".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) wait.findViewById(R.id.etWaitTime)).setText("10");
		press(wait, "开始候车");
		Phone.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已经推送给附近"));
		State.Order order = server.state.orders.get(0);
		// The wait is stored as rType 1 and state 12, with the 10 entered as money and the pickup
		// longitude.
		assertEquals(Arrays.asList(1, 12, 10, LNG), Arrays.asList(order.rType, order.state, order.money, order.lng));
		CurrentOperationActivity current = Phone.open(CurrentOperationActivity.class);
		Phone.waitFor(() -> Phone.texts(current).containsAll(Arrays.asList("候车", "取消候车")));
		// Cancelling sets the order state to -1 and shows the empty layout.
		click(current, R.id.btnWaiting);
		Phone.waitFor(() -> current.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(-1, order.state);
	}

	@Test
	public void eachAnswerToTheWaitGivesItsMessage() {
		// A user id of 0 counts as signed out.
		PreferenceStore.putInt("userId", 0);
		assertEquals("请先登录", waitAt("118.804", "32.095"));
		PreferenceStore.putInt("userId", server.state.users.get(0).id);
		assertEquals("候车成功！", waitAt("118.8545", "32.0645")); // 中山陵: no taxi near to push to
		// With the server stopped, the call fails and the screen reports failure.
		server.stop();
		assertEquals("候车失败！", waitAt("118.804", "32.095"));
	}

	@Test
	public void theCurrentOperationCallsTheDriverAndShowsHim() {
		State.Taxi taxi = server.state.taxis.get(0);
		book(taxi);
		CurrentOperationActivity current = Phone.open(CurrentOperationActivity.class);
		Phone.waitFor(() -> Phone.texts(current).contains("预约"));
		// A fresh booking shows no 操作 entry.
		assertFalse(Phone.texts(current).contains("操作"));
		// The reserve button asks first; confirming dials the driver's mobile.
		click(current, R.id.btnReserve);
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		Intent dial = shadowOf(current).getNextStartedActivity();
		assertEquals("tel:" + taxi.mobile, dial.getDataString());
		click(current, R.id.tvShow);
		assertEquals(taxi.driverId, shadowOf(current).getNextStartedActivity().getIntExtra("driverId", 0));
		server.state.advanceOrder(server.state.orders.get(0).id); // the passenger is in
		// The title bar's right button reloads the operation after the server state changes.
		click(current, R.id.title_right_button);
		Phone.waitFor(() -> Phone.texts(current).containsAll(Arrays.asList("有客", "联系司机")));
		// A second advance ends the trip, so the screen empties.
		server.state.advanceOrder(server.state.orders.get(0).id);
		click(current, R.id.title_right_button);
		Phone.waitFor(() -> current.emptyLayout.getVisibility() == View.VISIBLE);
	}

	/** The hailing screen, its pickup at the phone's fix (定位: the map's fix-following state is kept across screens). */
	private static ActivityController<RecruitCarActivity> map() {
		// setup() runs create, start and resume before the fix button can be pressed.
		ActivityController<RecruitCarActivity> map = Robolectric.buildActivity(RecruitCarActivity.class).setup();
		click(map.get(), R.id.btnPosition);
		return map;
	}

	/**
	 * A later fix (as Phone.locate, which gives none a time since boot): the phone's clock moves on past the
	 * listeners' interval, and the fix carries that time, or the location service holds it back.
	 */
	static void relocate(double lat, double lng) {
		// Moving the clock 6 seconds on passes the listeners' interval.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Each provider gets the same fix, so a listener on either one receives it.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location fix = new Location(provider);
			fix.setLatitude(lat);
			fix.setLongitude(lng);
			fix.setTime(System.currentTimeMillis());
			// The fix must carry time since boot as well as wall-clock time.
			fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(manager).simulateLocation(fix);
		}
		Phone.idle();
	}

	private String waitAt(String lng, String lat) {
		// Clears earlier toasts, so the first toast shown afterwards is this wait's answer.
		ShadowToast.reset();
		Activity wait = Phone.open(new Intent(app, WaitSetActivity.class).putExtra("lng", lng).putExtra("lat", lat));
		((TextView) wait.findViewById(R.id.etWaitTime)).setText("10");
		press(wait, "开始候车");
		// Any toast ends the wait: success, failure and sign-in all answer with one.
		Phone.waitFor(() -> ShadowToast.shownToastCount() > 0);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The confirm screen for this taxi, picked up at 南京站 (as the map screen hands it on). */
	private Activity confirm(State.Taxi taxi) {
		GetTaxi t = new GetTaxi();
		t.setUserId(taxi.vehicleId);
		t.setDriverId(taxi.driverId);
		t.setUser(taxi.loginName);
		t.setName(taxi.name);
		t.setPhone(taxi.mobile);
		t.setLongitude(LNG);
		t.setLatitude(LAT);
		return Phone.open(new Intent(app, ConfirmCarActivity.class).putExtra("com.norvonex.gettaxi", t));
	}

	/** An order opened through the app's own booking call. */
	private void book(State.Taxi taxi) {
		BookVehicleInfo info = new BookVehicleInfo();
		info.vehicleId = taxi.vehicleId;
		info.driverId = taxi.driverId;
		info.lng = LNG;
		info.lat = LAT;
		assertTrue(ServerApi.bookVehicle(info) > 0);
	}

	/** Presses 找出租车 and waits for the answer; the server's taxis in the order the app lists them. */
	private List<State.Taxi> search(RecruitCarActivity map) {
		// Clears earlier toasts, so the toast count signals this search's answer.
		ShadowToast.reset();
		press(map, "找出租车");
		Phone.waitFor(() -> ShadowToast.shownToastCount() > 0);
		List<State.Taxi> taxis = new ArrayList<>();
		// The app's order is kept; server taxis without a matching vehicleId are skipped.
		for (Object v : RecruitCarActivity.app.getVehicleList())
			for (State.Taxi t : server.state.taxis)
				if (t.vehicleId == ((VehicleDetail) v).getVehicleId())
					taxis.add(t);
		return taxis;
	}

	private static double km(State.Taxi t) {
		// The pickup is the fixed 南京站 point; dividing by 1000 gives the km compared against the 3
		// and 5 km limits.
		return com.baidu.mapapi.Places.distance(new com.baidu.mapapi.GeoPoint(32095000, 118804000),
				new com.baidu.mapapi.GeoPoint((int) (t.lat * 1E6), (int) (t.lng * 1E6))) / 1000;
	}

	private static void choose(SelectAddrActivity pick, String item) {
		ListView list = pick.findViewById(R.id.lvAddr);
		// Clicks the first entry equal to the text, and fails the test if no entry matches.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).equals(item)) {
				list.performItemClick(null, i, i);
				return;
			}
		throw new AssertionError(item + " not listed");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Phone.idle();
	}

	/** Clicks the view that shows this text (the buttons wired by android:onClick). */
	private static void press(Activity a, String label) {
		ArrayList<View> found = new ArrayList<>();
		// Matches views whose text contains the label, ignoring case, and clicks the first found.
		a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Phone.idle();
	}

	static String dialogMessage() {
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when no dialog has been shown, so waits on the message can poll before one
		// appears.
		return shown == null ? null : String.valueOf(shadowOf(shown).getMessage());
	}

	private static void dialogButton(int which) {
		// Runs the looper after the click, so the button's action finishes before the next check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		Phone.idle();
	}
}
