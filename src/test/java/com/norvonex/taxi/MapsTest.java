/*
 * Robolectric tests drive the app's map screens against a stub backend: the offline map manager
 * and its download picker, route planning from the stored position to a chosen place, marker
 * popups on the route and driver maps, and the carpool and locate route maps. Each test begins
 * with Phone.start, which gives it a fresh server and preferences. It then opens screens through
 * Phone and clicks their views. It runs the main looper with idle, waitFor or later before it
 * reads texts, dialogs, toasts and map state. Offline downloads sit in the map SDK's store and
 * outlive a single test, so setUp empties that store first.
 */
package com.norvonex.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKOfflineMap;
import com.baidu.mapapi.MKStep;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.dao.DatabaseReleaser;
import com.norvonex.taxi.entity.CarpoolEntity;
import com.norvonex.taxi.entity.DriverInfo;
import com.norvonex.taxi.entity.SelectedPoint;
import com.norvonex.taxi.offlinemap.DownloadActivity;
import com.norvonex.taxi.offlinemap.OfflineMapActivity;
import com.norvonex.taxi.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {
	/**
	 * Backend of the current test; its state holds the requests, users, taxis, carpools and valet
	 * drivers that the assertions compare against.
	 */
	StubServer server;
	/**
	 * Handle on the map SDK's offline store; cities started or removed through it are the ones the
	 * manager screen lists.
	 */
	MKOfflineMap offline = new MKOfflineMap();

	@Before
	public void setUp() {
		// Must come first: it resets preferences and restarts the server before the database copy
		// and any screen use them.
		server = Phone.start();
		new DatabaseReleaser(RuntimeEnvironment.getApplication()).copyDatabaseFromAssets();
		// the map SDK keeps downloads for the whole app, as on the phone's storage (none is a null list)
		while (offline.getAllUpdateInfo() != null)
			offline.remove(offline.getAllUpdateInfo().get(0).cityID);
	}

	@Test
	public void offlineManagerPausesStartsAndDeletesCities() {
		// Two cities are queued before the manager opens, so its list starts with one at 7% and
		// one waiting, as the next assertion expects.
		offline.start(offline.searchCity("苏州").get(0).cityID);
		offline.start(offline.searchCity("北京").get(0).cityID);
		MoreActivity more = Phone.open(MoreActivity.class);
		more.findViewById(R.id.more_main_item_map).performClick();
		OfflineMapActivity manager = Phone.next(more);
		// Advances the main looper's clock by 500 ms so that work the manager posted with a delay
		// runs before its rows are read.
		later(500);
		List<String> texts = Phone.texts(manager);
		assertTrue(texts.toString(), texts.containsAll(List.of("苏州市", "28 MB", "7%", "北京市", "65 MB", "等待下载")));

		// Tapping a row opens a list dialog; its first item pauses the city, and once the city is
		// paused the same item reads 开始下载.
		row(manager, 0);
		choose(0);
		assertTrue(Phone.texts(manager).contains("已暂停"));
		row(manager, 0);
		assertEquals("开始下载", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));

		// Menu item 1 pauses every city and item 2 starts them all; menu returns only once the
		// dialog each action shows has closed.
		menu(manager, 1);
		assertEquals(List.of("已暂停", "已暂停"), states(manager));
		menu(manager, 2);
		// After another 500 ms the restarted first city is expected at 14% instead of 7%, while
		// the second still waits.
		later(500);
		assertEquals(List.of("14%", "等待下载"), states(manager));

		// Item 1 of the row dialog asks for confirmation before deleting; the negative button must
		// leave both downloads in the store.
		row(manager, 1);
		choose(1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(2, offline.getAllUpdateInfo().size());
		row(manager, 1);
		choose(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the removal's queued work so the list drops the deleted city and the store keeps
		// only 苏州市.
		Phone.idle();
		assertFalse(Phone.texts(manager).contains("北京市"));
		assertEquals("苏州市", offline.getAllUpdateInfo().get(0).cityName);
	}

	/**
	 * With an empty store both bulk menu actions must still close their dialog, otherwise menu's
	 * wait times out after 10 s.
	 */
	@Test
	public void bulkPauseAndStartWithNoOfflineMapsCloseTheirDialog() {
		OfflineMapActivity manager = Phone.open(OfflineMapActivity.class);
		menu(manager, 1);
		menu(manager, 2);
	}

	@Test
	public void downloadPickerQueuesCitiesFromAProvinceAndFromTheSearch() {
		// Built by hand instead of through Phone.open so the test can pause the manager while the
		// picker is in front and resume it afterwards.
		ActivityController<OfflineMapActivity> controller = Robolectric.buildActivity(OfflineMapActivity.class).setup();
		OfflineMapActivity manager = controller.get();
		manager.findViewById(R.id.title_right_button).performClick();
		Intent started = shadowOf(manager).getNextStartedActivity();
		controller.pause();
		DownloadActivity picker = Robolectric.buildActivity(DownloadActivity.class, started).setup().get();
		assertTrue(Phone.texts(picker).containsAll(List.of("北京市", "64.5M", "上海市", "江苏省", "浙江省")));

		ListView provinces = picker.findViewById(R.id.lvFullCity), cities = picker.findViewById(R.id.lvCity);
		// Position 2 of the province list opens that province's cities in the second list and
		// hides the provinces, so 北京市 is no longer visible.
		shadowOf(provinces).performItemClick(2);
		Phone.idle();
		List<String> texts = Phone.texts(picker);
		assertTrue(texts.toString(), texts.containsAll(List.of("南京市", "无锡市", "苏州市", "28.5M")) && !texts.contains("北京市"));
		// Finds the row named 苏州市 and presses its download button; the toast and the (等待下载) tag
		// show that it was queued.
		for (int i = 0; i < cities.getChildCount(); i++)
			if (((TextView) cities.getChildAt(i).findViewById(R.id.tvName)).getText().toString().equals("苏州市"))
				cities.getChildAt(i).findViewById(R.id.btnDownload).performClick();
		Phone.idle();
		assertEquals("已加入下载队列中", ShadowToast.getTextOfLatestToast());
		assertTrue(Phone.texts(picker).contains("(等待下载)"));
		// Back from the city list returns to the provinces instead of closing the picker.
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, provinces.getVisibility());
		assertEquals(View.GONE, cities.getVisibility());

		AutoCompleteTextView search = picker.findViewById(R.id.searchkey);
		search.requestFocus();
		search.setText("hangzhou");
		// Polls, running the main looper each pass, until filtering leaves exactly one match for
		// the typed query.
		Phone.waitFor(() -> search.getAdapter().getCount() == 1);
		// Robolectric leaves the window's visibility GONE, so the framework does not open the list itself
		search.showDropDown();
		Phone.idle();
		ListView found = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
		assertEquals("杭州", ((TextView) found.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
		assertEquals("35.9M", ((TextView) found.getChildAt(0).findViewById(R.id.tvSize)).getText().toString());
		found.getChildAt(0).findViewById(R.id.btnDownload).performClick();
		Phone.idle();
		// A query with no matching city must empty the adapter; waitFor fails after 10 s
		// otherwise.
		search.setText("lasa");
		Phone.waitFor(() -> search.getAdapter().getCount() == 0);

		// Closing the picker and resuming the manager stands for going back to it; subList(2, 8)
		// skips the first two visible texts and expects the city picked from the search queued
		// after 苏州市.
		picker.finish();
		controller.resume();
		later(500);
		assertEquals(List.of("苏州市", "28 MB", "7%", "杭州市", "36 MB", "等待下载"), Phone.texts(manager).subList(2, 8));
	}

	@Test
	public void routePlanningGoesFromMyPositionToTheChosenPlace() {
		// The stored position is in millionths of a degree, the unit GeoPoint uses; the chosen
		// place lies due east of it at the same latitude.
		PreferenceStore.putInt("lat", 31330000);
		PreferenceStore.putInt("lon", 120611000);
		SelectedPoint chosen = new SelectedPoint();
		chosen.setName("拙政园");
		chosen.setGeoPoint(new GeoPoint(31330000, 120633500));
		((MyApplication) RuntimeEnvironment.getApplication()).setSelectedPoint(chosen);
		// The hailing screen's route button plans from the stored position to the application's
		// selected point set above.
		RecruitCarActivity hailing = Phone.open(RecruitCarActivity.class);
		hailing.findViewById(R.id.btnRoute).performClick();
		RoutePlanning planning = Phone.next(hailing);
		Phone.idle();
		// The first two texts are the route title and its length in kilometres; item 1 of the step
		// list is the arrival step.
		assertEquals(List.of("我的位置 → 拙政园", "2.137公里"), Phone.texts(planning).subList(0, 2));
		ListView steps = planning.findViewById(R.id.lvPoiList);
		assertEquals("到达拙政园", ((MKStep) steps.getAdapter().getItem(1)).getContent());

		// a place found by the search: its 到这里去 goes there, though the hailing screen chose another
		AddressResult result = Phone.open(AddressResult.class);
		((TextView) result.findViewById(R.id.searchkey)).setText("金鸡湖");
		// Searches for a place and presses the go-there button on the first result row; the route
		// must then use that place, not the application's selected point.
		result.findViewById(R.id.btnSearchAddress).performClick();
		Phone.idle();
		((ListView) result.findViewById(R.id.liAddress)).getChildAt(0).findViewById(R.id.imgbtnGoto).performClick();
		planning = Phone.next(result);
		Phone.idle();
		assertEquals(List.of("我的位置 → 金鸡湖", "6.782公里"), Phone.texts(planning).subList(0, 2));

		// Keeps the dialog shown so far, so the check can prove that the tab switch opens a new
		// one that closes once the main looper has run.
		Dialog searching = ShadowDialog.getLatestDialog();
		planning.findViewById(R.id.btn_nav_tab3).performClick();
		assertTrue(ShadowDialog.getLatestDialog() != searching && ShadowDialog.getLatestDialog().isShowing());
		Phone.idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// After the switch only the third tab has the selected colour.
		int selected = planning.getResources().getColor(R.color.tab_selected);
		assertEquals(selected, ((TextView) planning.findViewById(R.id.btn_nav_tab3)).getCurrentTextColor());
		assertTrue(selected != ((TextView) planning.findViewById(R.id.btn_nav_tab1)).getCurrentTextColor());

		steps = planning.findViewById(R.id.lvPoiList);
		assertEquals(View.VISIBLE, steps.getVisibility());
		// The map button swaps the step list for the route's map view, and a second press brings
		// the list back.
		planning.findViewById(R.id.ibMap).performClick();
		assertEquals(View.GONE, steps.getVisibility());
		assertEquals(View.VISIBLE, RoutePlanning.mapView.getVisibility());
		planning.findViewById(R.id.ibMap).performClick();
		assertEquals(View.VISIBLE, steps.getVisibility());
	}

	@Test
	public void stepMarkersAndDriverMarkersShowTheirPopupAtTheirPoint() {
		PreferenceStore.putInt("lat", 31315000);
		PreferenceStore.putInt("lon", 120630000);
		Intent go = new Intent(RuntimeEnvironment.getApplication(), RoutePlanning.class);
		go.putExtra("name", "苏州中心").putExtra("lat", 31322500).putExtra("lng", 120675000);
		// The destination comes as intent extras: a name plus lat and lng in millionths of a
		// degree.
		RoutePlanning planning = Phone.open(go);
		Phone.idle();
		// Shows the map so the taps below land on a laid-out MapView.
		planning.findViewById(R.id.ibMap).performClick();
		MapView map = RoutePlanning.mapView;
		// Tapping the destination marker fills the popup with the arrival step and anchors it
		// there; tapping the start marker shows the first step instead.
		tap(map, new GeoPoint(31322500, 120675000));
		assertEquals("到达苏州中心", RoutePlanning.routeText.getText().toString());
		assertPopupAt(RoutePlanning.popupView, 31322500, 120675000);
		tap(map, new GeoPoint(31315000, 120630000));
		assertTrue(RoutePlanning.routeText.getText().toString().startsWith("从观前街出发，向东"));
		assertPopupAt(RoutePlanning.popupView, 31315000, 120630000);
		// A tap away from every marker hides the popup.
		tap(map, new GeoPoint(31300000, 120650000));
		assertEquals(View.GONE, RoutePlanning.popupView.getVisibility());

		// A fix in degrees; after the search button, the first toast to appear is taken as the
		// sign that the driver search has finished.
		Phone.locate(31.315, 120.630);
		DrinkChauffeurActivity drink = Phone.open(DrinkChauffeurActivity.class);
		Phone.idle();
		drink.findViewById(R.id.btnSearchTaxi).performClick();
		Phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		map = DrinkChauffeurActivity.mapView;
		// Index 1 is visited before 0, so the second currentIndex check meets a value that the
		// first tap had set differently.
		for (int i : new int[] { 1, 0 }) {
			State.ValetDriver v = valet(i);
			// The server keeps driver coordinates in degrees; rounding them to millionths gives
			// the marker's GeoPoint.
			tap(map, new GeoPoint((int) Math.round(v.lat * 1e6), (int) Math.round(v.lng * 1e6)));
			assertEquals(v.name + "\n电话：" + v.phone, DrinkChauffeurActivity.hintText.getText().toString());
			assertEquals(i, DrinkChauffeurActivity.currentIndex);
			assertPopupAt(DrinkChauffeurActivity.popView, (int) Math.round(v.lat * 1e6), (int) Math.round(v.lng * 1e6));
		}
		// A point with no driver marker hides the popup.
		tap(map, new GeoPoint(31330000, 120611000));
		assertEquals(View.GONE, DrinkChauffeurActivity.popView.getVisibility());
	}

	@Test
	public void carpoolRouteMapDrawsTheRouteBetweenTheCarpoolsEnds() {
		Phone.locate(31.330, 120.611);
		Phone.signIn("lvxing", "13900000001", "secret1");
		// One carpool starts at the located position and the other in a different city far from
		// it; either way the map must centre on the carpool's start.
		for (String[] c : new String[][] { { "31.3300", "120.6110", "31.3180", "120.6810" }, { "32.0950", "118.8040", "32.0255", "118.7945" } }) {
			RouteMapActivity routeMap = carpoolMap(c);
			MapView map = routeMap.findViewById(R.id.bmapsView);
			// The map has two overlays once the route is drawn, and the second is the route
			// itself.
			Phone.waitFor(() -> map.getOverlays().size() == 2);
			assertTrue(map.getOverlays().get(1) instanceof RouteOverlay);
			// The expected centre is the start point converted to millionths by truncating, as
			// (int) does.
			assertEquals(new GeoPoint((int) (Double.parseDouble(c[0]) * 1E6), (int) (Double.parseDouble(c[1]) * 1E6)), map.getMapCenter());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void routeMapLocatesTheUserOrTheDriver() {
		Phone.locate(31.330, 120.611);
		State.User user = Phone.signIn("weizhi", "13900000002", "secret2");
		// Reports a position for the signed-in user through the app's own call before the locate
		// screens are opened.
		ServerApi.updateLocation("31.3150", "120.6300");
		State.Taxi taxi = server.state.taxis.get(0);
		// Each pair is an id and a userType: 0 looks up a user and 1 a driver, which the request
		// parameter check below relies on.
		for (int[] who : new int[][] { { user.id, 0 }, { taxi.driverId, 1 } }) {
			// as the call options' 查看对方位置 opens it
			Intent locate = new Intent(RuntimeEnvironment.getApplication(), RouteMapActivity.class);
			RouteMapActivity routeMap = Phone.open(locate.putExtra("id", who[0]).putExtra("type", 1).putExtra("userType", who[1]));
			MapView map = routeMap.findViewById(R.id.bmapsView);
			Phone.waitFor(() -> map.getOverlays().size() == 2);
			// The map still centres on the local fix, not on the party being looked up.
			assertEquals(new GeoPoint(31330000, 120611000), map.getMapCenter());
			// The last request the stub received must carry the id under userId for a user and
			// under driverId for a driver.
			State.Req asked = server.state.requests.get(server.state.requests.size() - 1);
			assertEquals(String.valueOf(who[0]), asked.params.get(who[1] == 0 ? "userId" : "driverId"));
		}
	}

	@Test
	public void routeScreensSayWhenTheServerOrTheSearchHasNoRoute() {
		PreferenceStore.putInt("lat", 31330000);
		PreferenceStore.putInt("lon", 120611000);
		Intent far = new Intent(RuntimeEnvironment.getApplication(), RoutePlanning.class);
		// For a destination in another province no route comes back: the dialog must close and the
		// distance text stay empty.
		RoutePlanning planning = Phone.open(far.putExtra("name", "哈尔滨").putExtra("lat", 45750000).putExtra("lng", 126630000));
		Phone.idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", ((TextView) planning.findViewById(R.id.TextView01)).getText().toString());

		Phone.locate(31.330, 120.611);
		// An id with no server record makes the screen report that the position could not be
		// fetched.
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), RouteMapActivity.class).putExtra("id", 999);
		ActivityController<RouteMapActivity> routeMap = Robolectric.buildActivity(RouteMapActivity.class, unknown).setup();
		Phone.waitFor(() -> "抱歉，获取位置信息失败".equals(ShadowToast.getTextOfLatestToast()));
		// left and come back to, the map still follows my position
		routeMap.pause().resume();
		// A new fix after resuming; the position button recentres on it, so 31.3125° becomes
		// 31312500.
		Phone.locate(31.3125, 120.625);
		routeMap.get().findViewById(R.id.btnPosition).performClick();
		assertEquals(new GeoPoint(31312500, 120625000), routeMap.get().mapView.getMapCenter());
		routeMap.pause();
		// Signing in is needed because carpoolMap reads userId from the preferences that login
		// stores.
		Phone.signIn("wulu", "13900000003", "secret3");
		// The ends are too far apart for the route search, which must toast that nothing was found
		// and close its dialog.
		carpoolMap(new String[] { "31.3300", "120.6110", "45.7500", "126.6300" });
		Phone.waitFor(() -> "抱歉，未找到搜索结果".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A carpool published through the app with these ends, opened from its detail's map button. */
	private RouteMapActivity carpoolMap(String[] ends) {
		// The ends are decimal-degree strings in the order start lat, start lng, end lat, end lng.
		CarpoolEntity carpool = new CarpoolEntity();
		carpool.setUserId(PreferenceStore.getInt("userId", 0));
		carpool.setTitle("拼车");
		carpool.setSLat(ends[0]);
		carpool.setSLng(ends[1]);
		carpool.setELat(ends[2]);
		carpool.setELng(ends[3]);
		// Publishing must succeed; the detail screen then opens whichever carpool is first in the
		// server's list.
		assertTrue(ServerApi.addCarpool(carpool));
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), DetailCarpoolActivity.class);
		DetailCarpoolActivity activity = Phone.open(detail.putExtra("id", server.state.carpools.get(0).id));
		// Waits until the detail screen has set its carpool, because the map button is pressed
		// only after that.
		Phone.waitFor(() -> activity.carpool != null);
		activity.findViewById(R.id.btnmap).performClick();
		return Phone.next(activity);
	}

	/**
	 * Maps a position in the screen's driver list to the server record with the same phone, so the
	 * test knows that driver's name and coordinates; throws AssertionError with the index when
	 * none matches.
	 */
	private State.ValetDriver valet(int index) {
		for (State.ValetDriver v : server.state.valetDrivers)
			if (v.phone.equals(((DriverInfo) DrinkChauffeurActivity.drivers.get(index)).getPhone()))
				return v;
		throw new AssertionError(index);
	}

	/** A tap just above the point, where a marker hanging on it is drawn. */
	private static void tap(MapView map, GeoPoint p) {
		// Millionths of a degree per pixel, with 256-pixel tiles doubling at each zoom level: at
		// zoom 12, 256 << 12 = 1048576 pixels span 360°, so one pixel is about 343.3 millionths.
		double perPixel = 360E6 / (256L << map.getZoomLevel());
		// Offsets from the map centre become pixels from the view centre; screen y grows downward,
		// so a higher latitude is subtracted. For example, 22500 millionths east of centre at zoom
		// 12 lands about 65.5 px right of centre.
		float x = (float) (map.getWidth() / 2 + (p.getLongitudeE6() - map.getMapCenter().getLongitudeE6()) / perPixel);
		float y = (float) (map.getHeight() / 2 - (p.getLatitudeE6() - map.getMapCenter().getLatitudeE6()) / perPixel) - 4;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same spot and time make a tap, not a drag.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void assertPopupAt(View popup, int lat, int lng) {
		assertEquals(View.VISIBLE, popup.getVisibility());
		// The popup is a MapView child placed by the point in its layout params.
		assertEquals(new GeoPoint(lat, lng), ((MapView.LayoutParams) popup.getLayoutParams()).point);
	}

	private static void later(long ms) {
		// Unlike idle, this advances the looper clock, so messages delayed by up to ms also run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void row(OfflineMapActivity manager, int position) {
		ListView list = manager.findViewById(R.id.downloadmap);
		// The click goes through the list's item-click listener, which opens the row's action
		// dialog.
		shadowOf(list).performItemClick(position);
	}

	private static void choose(int item) {
		// Clicks an item of the latest list dialog and runs the work it queues.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Phone.idle();
	}

	private static void menu(OfflineMapActivity manager, int id) {
		shadowOf(manager).clickMenuItem(id);
		// Assumes the menu action has shown a dialog, and polls until the latest one is hidden.
		Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static List<String> states(OfflineMapActivity manager) {
		ListView list = manager.findViewById(R.id.downloadmap);
		// Status texts of the first two rows; the list must have laid out at least two children.
		return List.of(((TextView) list.getChildAt(0).findViewById(R.id.tvStute)).getText().toString(),
				((TextView) list.getChildAt(1).findViewById(R.id.tvStute)).getText().toString());
	}

}
