/*
 * Exercises the Suzhou taxi-hailing flow against a stub server whose State the tests edit
 * directly. dispatchDelayMs sets how long an assignment takes, and removing routes makes calls
 * fail. Dispatches, taxis and users are read back to check what the app sent and what it shows.
 * Each test signs in, mostly through recruitScreen or signInVerified. It then clicks through the
 * recruit, settings, wait, driver map or order list screens, using Phone.waitFor wherever the app
 * answers from background work. The helpers at the end make finger-like drags and read or write
 * text views by id.
 */
package com.norvonex.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.recruit.DriverMapActivity;
import com.norvonex.taxi.recruit.OrderListActivity;
import com.norvonex.taxi.recruit.SuZhouRecruitCarActivity;
import com.norvonex.taxi.recruit.SuZhouSettingActivity;
import com.norvonex.taxi.recruit.WaitActivity;
import com.norvonex.taxi.util.PreferenceStore;
import com.norvonex.taxi.widget.PullRefreshListView;
import com.norvonex.taxi.widget.RefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SuzhouTest {
	/**
	 * Replaced in every setUp; its state is both the server's data and the record of what the app
	 * asked.
	 */
	StubServer server;

	@Before
	public void setUp() {
		server = Phone.start();
		// The request test later expects the dispatch's point to be exactly this fix.
		Phone.locate(31.330, 120.611);
	}

	/** A new user, located at 苏州 by the start chain, logs in (the guide may or may not come first). */
	@Test
	public void newUserVerifiesRequestsWaitsConfirmsSeesTheTaxiAndFindsTheOrder() {
		// The user is registered straight through ServerApi, so only the app's login screen is
		// exercised here.
		ServerApi.register("lily", "13900001111", "pw1234");
		// A 1.5 s assignment delay leaves time to see the wait clock running before the taxi card
		// appears.
		server.state.dispatchDelayMs = 1500;
		Phone.next(Phone.open(SplashScreenActivity.class));
		Activity screen = Phone.open(LoginActivity.class);
		type(screen, R.id.etLoginName, "lily");
		type(screen, R.id.etLoginPwd, "pw1234");
		screen.findViewById(R.id.btn_login).performClick();
		SuZhouRecruitCarActivity recruit = Phone.next(screen);
		// The address field fills from the located fix in the background; a request made before it
		// has no pickup point.
		Phone.waitFor(() -> text(recruit, R.id.etAddr).length() > 0);

		// not verified yet: the settings open; the phone typed there is the one the request then sends
		recruit.findViewById(R.id.btn_taxi).performClick();
		SuZhouSettingActivity settings = Phone.next(recruit);
		type(settings, R.id.et_name, "李丽");
		type(settings, R.id.et_phone, "13900002222");
		((Spinner) settings.findViewById(R.id.sp_sex)).setSelection(1);
		settings.findViewById(R.id.btnOk).performClick();
		// The second taxi click must wait for the settings to finish saving, or it would find the
		// user unverified and open the settings again.
		Phone.waitFor(settings::isFinishing);
		recruit.findViewById(R.id.btn_taxi).performClick();
		WaitActivity wait = Phone.next(recruit);
		State.Dispatch d = server.state.dispatches.get(0);
		// The dispatch carries the phone typed in settings, not the 13900001111 used to register,
		// sex 1 from the spinner, taxi type 0 for btn_taxi and the address shown on the recruit
		// screen.
		assertEquals("13900002222 李丽 1 0 " + text(recruit, R.id.etAddr), d.tel + " " + d.name + " " + d.sex + " " + d.taxiType + " " + d.address);

		// The prefix leaves the last digit free, so the check does not depend on the exact moment
		// the text is read.
		Phone.waitFor(() -> text(wait, R.id.tv_over).startsWith("您已等待：00:0"));
		Phone.waitFor(() -> wait.findViewById(R.id.rl_order).getVisibility() == View.VISIBLE);
		// Polling for this guid is bounded: with the 1.5 s delay the app may have asked the server
		// about it at most twice.
		assertTrue(server.state.requests.stream().filter(r -> r.s("guid").equals(d.guid)).count() <= 2);
		// Characters 11 to 15 of a yyyy-MM-dd HH:mm:ss time are HH:mm, the form the card shows;
		// 普通电调 is the label expected for taxi type 0.
		assertEquals(Arrays.asList(d.taxi.number, d.taxi.name, d.taxi.mobile, "普通电调", d.createTime.substring(11, 16), d.address),
				Arrays.asList(text(wait, R.id.tv_TaxiCard), text(wait, R.id.tv_DriverName), text(wait, R.id.tv_TaxiSIM),
						text(wait, R.id.tv_TaxiType), text(wait, R.id.tv_RequestTime), text(wait, R.id.tv_TaxiAddress)));

		wait.findViewById(R.id.btn_order).performClick();
		// Confirming must both set confirmTime on the server and reveal tvShow; the activity it
		// starts is the phone call checked next.
		Phone.waitFor(() -> !d.confirmTime.isEmpty() && wait.findViewById(R.id.tvShow).getVisibility() == View.VISIBLE);
		assertEquals("tel:" + d.taxi.mobile, shadowOf(wait).getNextStartedActivity().getDataString());

		wait.findViewById(R.id.tvShow).performClick();
		// Robolectric only records started activities, so the driver map is built by hand from the
		// intent tvShow started.
		ActivityController<DriverMapActivity> map = Robolectric.buildActivity(DriverMapActivity.class, shadowOf(wait).getNextStartedActivity()).setup();
		View taxi = DriverMapActivity.vehicleView;
		Phone.waitFor(() -> taxi.getVisibility() == View.VISIBLE);
		// The marker's point is in E6 units; dividing by 1E6 gives degrees, compared within 1E-4,
		// about 11 m of latitude.
		GeoPoint at = ((MapView.LayoutParams) taxi.getLayoutParams()).point;
		assertEquals(d.taxi.lat, at.getLatitudeE6() / 1E6, 1E-4);
		assertEquals(d.taxi.lng, at.getLongitudeE6() / 1E6, 1E-4);
		assertFalse(((TextView) taxi.findViewById(R.id.tvMsg)).getText().toString().isEmpty());
		map.pause();

		recruit.findViewById(R.id.btn_order).performClick();
		OrderListActivity list = Phone.next(recruit);
		ListView rows = list.findViewById(R.id.listView);
		Phone.waitFor(() -> rows.getAdapter() != null);
		// Position 0 is not an order row, so 1 is the newest order, the one just confirmed.
		View row = rows.getAdapter().getView(1, null, rows);
		StringBuilder shown = new StringBuilder();
		for (int id : new int[] { R.id.item_title, R.id.item_tel, R.id.item_content, R.id.item_date, R.id.item_confirmTime })
			shown.append(((TextView) row.findViewById(id)).getText()).append('|');
		// Every field is followed by '|'; a confirmed order shows 已确认 in its last field.
		assertEquals(d.taxi.number + "|" + d.taxi.mobile + "|上车地点：" + d.address + "|" + d.createTime + "|已确认|", shown.toString());
	}

	/** Nearby taxis where they stand; the drop-point menu sends the map centre and the user's details; refusals. */
	@Test
	public void requestSendsTheMapCentreAndTheUsersDetails() {
		SuZhouRecruitCarActivity recruit = recruitScreen();
		// Taxi 8 is expected among those drawn near the fix; its exact point is tapped below.
		State.Taxi near = server.state.taxis.get(8);
		MapView map = recruit.findViewById(R.id.bmapsView);
		// More than one overlay is taken as the taxis having been drawn.
		Phone.waitFor(() -> map.getOverlays().size() > 1);
		// Every overlay gets the tap at the taxi's point in E6 integers, so the test need not know
		// which overlay holds the taxis.
		for (Overlay o : map.getOverlays())
			o.onTap(new GeoPoint((int) (near.lat * 1E6), (int) (near.lng * 1E6)), map);
		assertTrue(text(recruit, R.id.tvText).startsWith(near.number));

		recruit.findViewById(R.id.btn_jtaxi).performClick();
		// btn_jtaxi opens a popup menu; its menu_jtaxi_btn sends the request and is reached
		// through the application's latest popup.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_jtaxi_btn).performClick();
		Phone.next(recruit);
		State.Dispatch d = server.state.dispatches.get(0);
		// The user's 女 goes out as sex 1, the same as spinner index 1 in the first test, and this
		// menu sends taxi type 1 where btn_taxi sends 0.
		assertEquals("13900003333 王芳 1 1", d.tel + " " + d.name + " " + d.sex + " " + d.taxiType);
		// The map has not moved, so its centre is still the setUp fix.
		assertEquals(31.330, d.lat, 1E-5);
		assertEquals(120.611, d.lon, 1E-5);

		// Removing this route makes the next request fail on the server side, which the app
		// reports in a toast.
		server.state.routes.remove("/IService/ExternalTaxiRecord");
		recruit.findViewById(R.id.btn_htaxi).performClick();
		Phone.waitFor(() -> "招车请求失败，请稍候再试！".equals(ShadowToast.getTextOfLatestToast()));
		// Re-reading the position at 0, 0 gives no address, and from then on requests are refused
		// at once, with no wait.
		Phone.locate(0, 0);
		recruit.findViewById(R.id.btnPosition).performClick();
		Phone.waitFor(() -> text(recruit, R.id.tvAddr).equals("未能获取地址"));
		recruit.findViewById(R.id.btn_jtaxi).performClick();
		assertEquals("当前位置无效，请拖动地图重新获取！", ShadowToast.getTextOfLatestToast());
	}

	/** A one-letter name is refused on the screen, a refused verification keeps the screen open and the user unverified. */
	@Test
	public void settingsRefusals() {
		Phone.signIn("sun", "13900006666", "pw1234");
		SuZhouSettingActivity settings = Phone.open(SuZhouSettingActivity.class);
		// 孙 is refused by the screen itself; 孙红 with an empty phone passes that check, and the
		// refusal then arrives from the background call.
		type(settings, R.id.et_name, "孙");
		settings.findViewById(R.id.btnOk).performClick();
		assertEquals("请填写正确的用户名！", ShadowToast.getTextOfLatestToast());
		type(settings, R.id.et_name, "孙红");
		type(settings, R.id.et_phone, "");
		settings.findViewById(R.id.btnOk).performClick();
		Phone.waitFor(() -> "验证失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
		// A refused verification leaves the screen open and the stored isVerify at 0.
		assertFalse(settings.isFinishing());
		assertEquals(0, PreferenceStore.getInt("isVerify", 0));
	}

	/** A cancel before assignment ends the wait; after it, a refused confirmation keeps the card and a cancel frees the taxi. */
	@Test
	public void cancelBeforeAndAfterAssignment() {
		SuZhouRecruitCarActivity recruit = recruitScreen();
		// A one-minute delay keeps the dispatch unassigned while it is cancelled.
		server.state.dispatchDelayMs = 60000;
		recruit.findViewById(R.id.btn_taxi).performClick();
		WaitActivity wait = Phone.next(recruit);
		wait.findViewById(R.id.btn_cancel).performClick();
		// The positive button confirms the cancel.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.waitFor(wait::isFinishing);
		// New dispatches go to the front of the list (the history test adds them the same way), so
		// get(0) is the one just made.
		assertTrue(server.state.dispatches.get(0).cancelled);
		assertEquals("取消招车成功！", ShadowToast.getTextOfLatestToast());

		server.state.dispatchDelayMs = 0;
		recruit.findViewById(R.id.btn_taxi).performClick();
		WaitActivity assigned = Phone.next(recruit);
		// This is the second request, now at the front.
		State.Dispatch d = server.state.dispatches.get(0);
		Phone.waitFor(() -> assigned.findViewById(R.id.rl_order).getVisibility() == View.VISIBLE);
		// An assigned taxi is marked 预约 on the server; the cancel at the end must give it back as
		// 空车.
		assertEquals("预约", d.taxi.state);
		// Back before the driver has been contacted asks first instead of leaving.
		assigned.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您还未联系司机"));
		// Without ConfirmTaxiOrder the confirmation fails: the progress dialog closes, no call is
		// dialled, and the card stays so the order can still be cancelled.
		server.state.routes.remove("/IService/ConfirmTaxiOrder");
		assigned.findViewById(R.id.btn_order).performClick();
		Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(assigned).getNextStartedActivity());
		assigned.findViewById(R.id.btn_order_cancel).performClick();
		Phone.waitFor(assigned::isFinishing);
		assertTrue(d.cancelled);
		assertEquals("空车", d.taxi.state);
	}

	/** Leaving the wait screen (it is destroyed) ends its clock and its polling. */
	@Test
	public void aClosedWaitScreenStopsWaiting() throws Exception {
		SuZhouRecruitCarActivity recruit = recruitScreen();
		server.state.dispatchDelayMs = 60000;
		recruit.findViewById(R.id.btn_taxi).performClick();
		Intent[] opened = new Intent[1];
		// The wait screen is started from background work, so its intent is polled for; the
		// one-element array lets the lambda hand it out.
		Phone.waitFor(() -> (opened[0] = shadowOf(recruit).getNextStartedActivity()) != null);
		// Built by hand so its lifecycle can be driven to destroy.
		ActivityController<WaitActivity> wait = Robolectric.buildActivity(WaitActivity.class, opened[0]).setup();
		wait.pause().stop().destroy();
		Thread.sleep(1200); // the tick under way ends
		Phone.idle();
		String shown = text(wait.get(), R.id.tv_over);
		// The same text across a later 1.2 s is taken to mean the clock has stopped.
		Thread.sleep(1200);
		Phone.idle();
		assertEquals(shown, text(wait.get(), R.id.tv_over));
	}

	/** No fix and no map move yet: there is no pickup point, so a request is refused as an invalid one. */
	@Test
	public void aRequestBeforeAnyFixIsRefused() {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With no last known location on any provider, requestLocation has nothing to deliver and
		// no fix reaches the screen.
		for (String provider : manager.getAllProviders())
			shadowOf(manager).setLastKnownLocation(provider, null);
		signInVerified();
		SuZhouRecruitCarActivity recruit = Phone.open(SuZhouRecruitCarActivity.class);
		recruit.findViewById(R.id.btn_taxi).performClick();
		assertEquals("当前位置无效，请拖动地图重新获取！", ShadowToast.getTextOfLatestToast());
		// The refusal comes before anything is sent to the server.
		assertTrue(server.state.dispatches.isEmpty());
	}

	/** No position for the taxi is reported. */
	@Test
	public void driverMapWithoutAPositionWarns() {
		// Without this route the driver map gets no taxi position.
		server.state.routes.remove("/IService/QueryTaxiLocation");
		ActivityController<DriverMapActivity> map = Robolectric.buildActivity(DriverMapActivity.class).setup();
		Phone.waitFor(() -> "获取司机位置失败！".equals(ShadowToast.getTextOfLatestToast()));
		map.pause();
	}

	/** Pages of 10, a pull loads the next; a row's menu copies or dials the driver's phone; a pull up at the bottom asks for more. */
	@Test
	public void historyPagesAndRowMenu() throws Exception {
		State.User u = Phone.signIn("zhao", "13900005555", "pw1234");
		// Twelve orders, each added at the front, so g11 ends up first and order gi uses taxi i;
		// the test later expects list position 2 to be g10 with taxi 10.
		for (int i = 0; i < 12; i++) {
			State.Dispatch d = new State.Dispatch();
			d.guid = "g" + i;
			d.userId = u.id;
			d.taxi = server.state.taxis.get(i);
			d.address = d.tel = d.name = "";
			d.createTime = "2024-05-01 08:00:00";
			server.state.dispatches.add(0, d);
		}
		OrderListActivity list = Phone.open(OrderListActivity.class);
		PullRefreshListView rows = list.findViewById(R.id.listView);
		Phone.waitFor(() -> rows.getAdapter() != null);
		// Only the first page of 10 arrives; the + 2 are rows beyond the orders that the list
		// keeps however many pages load.
		assertEquals(10 + 2, rows.getAdapter().getCount());
		int[] refreshed = { 0 };
		// Counts every change the adapter reports.
		rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				refreshed[0]++;
			}
		});
		// The route is kept so it can be put back after the failed pull.
		State.Endpoint orders = server.state.routes.remove("/IService/QueryOrder");
		list.onPullUp(); // fails: the next pull asks that page again
		// Even a failed page reports one change, which is what this wait counts.
		Phone.waitFor(() -> refreshed[0] == 1);
		server.state.routes.put("/IService/QueryOrder", orders);
		pull(rows, 100, 400); // down, at the top
		// the page is added on the main thread, with the list's refresh, not while the list shows the old rows
		long end = System.currentTimeMillis() + 10000;
		// Busy-waits up to 10 s for work to be queued on the main looper, then checks that the old
		// rows are still shown before that work runs.
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertEquals(10 + 2, rows.getAdapter().getCount());
		// Once the queued work has run, the two remaining orders have joined: 12 plus the same two
		// extra rows.
		Phone.waitFor(() -> rows.getAdapter().getCount() == 12 + 2);

		// Position 2 is g10, with position 0 not an order and 1 being g11.
		rows.performItemClick(null, 2, 2);
		// Item 0 of the row menu copies the driver's phone, item 1 dials it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ClipboardManager clip = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(server.state.taxis.get(10).mobile, clip.getText().toString());
		rows.performItemClick(null, 2, 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent dial = shadowOf(list).getNextStartedActivity();
		assertEquals("tel:" + server.state.taxis.get(10).mobile, dial.getDataString());

		List<String> pulls = new ArrayList<String>();
		// The list's own listener is swapped for one that only records, so the drags below are
		// judged by kind with no loading.
		rows.setRefreshListener(new RefreshListener() {
			public void onPullDown() {
				pulls.add("down");
			}

			public void onPullUp() {
				pulls.add("up");
			}
		});
		// A long drag up from 420 scrolls to the bottom and counts as one pull up.
		pull(rows, 420, -2000); // up, to the bottom
		Phone.idle();
		// The small downward drag that follows must record nothing.
		pull(rows, 400, 10);
		assertEquals(Arrays.asList("up"), pulls);
	}

	/** A drag from one height to another on the list, as a finger makes it. */
	private static void pull(ListView rows, int from, int to) {
		// One gesture: a down at from, ten moves 20 ms apart that step (to - from) / 10 each, and
		// an up at to 300 ms after the down; pull(rows, 100, 400) passes 130, 160 and so on to
		// 400, always at x 100.
		long t = SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int i = 1; i <= 10; i++)
			rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, to, 0));
	}

	/** A verified woman (as an earlier verification left her) on the Suzhou screen, its address found. */
	private SuZhouRecruitCarActivity recruitScreen() {
		signInVerified();
		// Requests are assigned at once unless a test raises the delay afterwards.
		server.state.dispatchDelayMs = 0;
		SuZhouRecruitCarActivity recruit = Phone.open(SuZhouRecruitCarActivity.class);
		// Waiting for the address means the screen has a pickup point before any request.
		Phone.waitFor(() -> text(recruit, R.id.etAddr).length() > 0);
		return recruit;
	}

	private static void signInVerified() {
		State.User u = Phone.signIn("wang", "13900003333", "pw1234");
		// These edits are made on the server's user after signIn, so logging in again through
		// ServerApi is what brings them to the app.
		u.realName = "王芳";
		u.sex = "女";
		u.isVerify = 1;
		ServerApi.login("wang", "pw1234");
	}

	/**
	 * Sets the text directly, with no key events.
	 */
	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
