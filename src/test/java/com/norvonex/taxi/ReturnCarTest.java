/*
 * Robolectric tests of the return-trip screen, with each test reading the stub server's recorded
 * state. The screen takes the pickup from the map centre, publishes trips, searches by
 * destination, steps through results and books, and refuses invalid input. `publish` drives
 * `ReleaseReturnCarActivity`, `search` drives `ReturnCarCheck` and hands back
 * `SelectAddrActivity`'s result, and `openCar` taps the marker and then the popup's arrow. The
 * static helpers `confirm`, `choose`, `click` and `text` are package-visible, and `RentalTest`
 * imports them. `setUp` clears `ReturnCarCheck`'s static destination so that no test inherits one
 * from another.
 */
package com.norvonex.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.dao.DatabaseReleaser;
import com.norvonex.taxi.entity.DriverProfile;
import com.norvonex.taxi.util.PreferenceStore;

import java.lang.reflect.Field;
import java.util.List;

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

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReturnCarTest {
	/**
	 * Every publish enters this number. It is later expected in `tvPhone` and in the dialled
	 * `tel:` URI.
	 */
	static final String PHONE = "13900000013";
	/**
	 * Kept so the tests can read the trips, orders and requests the stub recorded.
	 */
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Phone.start();
		Phone.locate(31.330, 120.611); // 苏州站
		new DatabaseReleaser(RuntimeEnvironment.getApplication()).copyDatabaseFromAssets();
		// what the start chain stores from the first fix
		PreferenceStore.putString("province", "江苏");
		PreferenceStore.putString("city", "苏州");
		// the destination picked last lives on in ReturnCarCheck's statics; a fresh process has none
		for (String name : new String[] { "province", "city", "county" }) {
			// The fields are looked up with `getDeclaredField` and opened with `setAccessible` so
			// they can be written from the test. A null receiver works because they are static.
			Field f = ReturnCarCheck.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, "");
		}
	}

	@Test
	public void mapTakesThePickupFromItsCentreAndFindsPlacesInTheCityChosen() {
		ReturnCarActivity map = openMap().get();
		// At the initial fix by Suzhou station, the pickup address starts with 苏站路.
		assertTrue(text(map, R.id.etAddr).startsWith("苏站路"));
		// drag the map some 2 km south-east (观前街): the centre is the pickup
		View view = ReturnCarActivity.mapView;
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		for (float[] at : new float[][] { { MotionEvent.ACTION_DOWN, x, y }, { MotionEvent.ACTION_MOVE, x - 890, y - 700 },
				{ MotionEvent.ACTION_UP, x - 890, y - 700 } })
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) at[0], at[1], at[2], 0));
		Phone.waitFor(() -> text(map, R.id.etAddr).startsWith("观前街"));
		// After the drag, the point the screen holds is exactly the map's centre.
		assertEquals(ReturnCarActivity.mapView.getMapCenter(), map.currentPoint);
		// another city, then a place there
		map.findViewById(R.id.tvCity).performClick();
		CityActivity cities = Phone.next(map);
		// The picker is told which screen opened it through the `activity` extra.
		assertEquals("ReturnCarActivity", cities.getIntent().getStringExtra("activity"));
		cities.searchEdit.setText("南京");
		// Choosing suggestion 0 for 南京 updates the map's city label at once.
		cities.searchEdit.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("南京", text(map, R.id.tvCity));
		map.searchKeyInput.setText("夫子庙");
		map.findViewById(R.id.btnSearchAddress).performClick();
		Phone.waitFor(() -> text(map, R.id.etAddr).equals("贡院街(夫子庙)"));
		// The map recentres on the found place, and the assertion compares its latitude in
		// microdegrees.
		assertEquals(32025500, ReturnCarActivity.mapView.getMapCenter().getLatitudeE6());
		// `cityName` carries the 市 suffix, while the `tvCity` label shows the bare name.
		assertEquals("南京市", map.cityName);
	}

	@Test
	public void oneUserPublishesTwoCitiesAnotherFindsEachAndBooks() {
		// The returned user's id is later expected as the trip's `userId`.
		State.User alice = Phone.signIn("alice", "13900000001", "secret");
		ActivityController<ReturnCarActivity> map = openMap();
		// Only the Nanjing trip sets a date and time through the dialogs, and the Beijing trip
		// skips them.
		publish(map.get(), "江苏", "南京", "王师傅", true);
		publish(map.get(), "北京", "东城", "李师傅", false);
		assertEquals(2, server.state.returnTrips.size());
		// The Nanjing trip was published first, yet it is read from index 1 of the recorded trips.
		State.Post nanjing = server.state.returnTrips.get(1);
		// `updateDate(2030, 0, 2)` uses a zero-based month, so the date and time picked in
		// `publish` show as `2030-01-02 10:30`.
		assertEquals("[江苏, 苏州, 江苏, 南京, 2030-01-02 10:30, 王师傅, " + alice.id + "]", "[" + nanjing.f("province") + ", "
				+ nanjing.f("city") + ", " + nanjing.f("endProvince") + ", " + nanjing.f("endCity") + ", " + nanjing.f("startDateTime")
				+ ", " + nanjing.f("contact") + ", " + nanjing.f("userId") + "]");
		// My releases (MyReleaseActivity's call)
		List<?> mine = ServerApi.listMyReturnCars(1, 0);
		// The user's own list returns the later Beijing trip first.
		assertEquals("江苏 苏州 → 北京 东城", ((DriverProfile) mine.get(0)).getTitle());
		assertEquals("江苏 苏州 → 江苏 南京", ((DriverProfile) mine.get(1)).getTitle());

		// Signing in as bob and opening a fresh map makes the following searches and the booking
		// his.
		State.User bob = Phone.signIn("bob", "13900000002", "secret");
		map = openMap();
		// A null city means only the province is chosen in the destination list.
		search(map, "北京", null);
		assertEquals("附近已找到1辆返程车", ShadowToast.getTextOfLatestToast());
		assertEquals("李师傅", text(map.get(), R.id.tvTitle));
		search(map, "江苏", "南京");
		assertEquals("附近已找到1辆返程车", ShadowToast.getTextOfLatestToast());
		assertEquals("王师傅", text(map.get(), R.id.tvTitle));
		assertEquals(PHONE, text(map.get(), R.id.tvPhone));

		// the marker, its popup's arrow, then 拼2人 and 呼叫
		RecruitCarOptionActivity option = openCar(map.get());
		// The `vehicleNum` extra carries the trip's contact name, not a plate.
		assertEquals("王师傅", option.getIntent().getStringExtra("vehicleNum"));
		// Selection 2 is what makes both `rType` and `pinCount` equal 2 in the recorded order.
		option.poolCarSpinner.setSelection(2);
		option.findViewById(R.id.btnCall).performClick();
		confirm("确定要拨打司机电话吗？");
		// The wait holds until the dial intent has been started after the booking's answer.
		Phone.waitFor(() -> shadowOf(option).peekNextStartedActivity() != null);
		assertEquals("tel:" + PHONE, shadowOf(option).getNextStartedActivity().getDataString());
		State.Order order = server.state.orders.get(0);
		// The order links bob to the Nanjing trip through its `vehicleId`.
		assertEquals("[" + bob.id + ", 2, 2, " + nanjing.f("vehicleId") + "]",
				"[" + order.userId + ", " + order.rType + ", " + order.pinCount + ", " + order.vehicleId + "]");
	}

	@Test
	public void previousAndNextStepThroughTheCarsFound() {
		Phone.signIn("alice", "13900000001", "secret");
		ActivityController<ReturnCarActivity> map = openMap();
		publish(map.get(), "江苏", "南京", "王师傅", false);
		publish(map.get(), "江苏", "南京", "赵师傅", false);
		search(map, "江苏", "南京");
		assertEquals("附近已找到2辆返程车", ShadowToast.getTextOfLatestToast());
		ReturnCarActivity screen = map.get();
		// The trip published last is shown first, and at the start `backButton` is disabled.
		assertEquals("赵师傅", text(screen, R.id.tvTitle));
		assertFalse(screen.backButton.isEnabled());
		screen.beforeButton.performClick();
		assertEquals("王师傅", text(screen, R.id.tvTitle));
		// `app.getState()` follows the shown index: 1 after `beforeButton`, 0 after `backButton`.
		assertEquals(1, screen.app.getState());
		assertFalse(screen.beforeButton.isEnabled());
		screen.backButton.performClick();
		assertEquals("赵师傅", text(screen, R.id.tvTitle));
		assertEquals(0, screen.app.getState());
		assertFalse(screen.backButton.isEnabled());
		assertTrue(screen.beforeButton.isEnabled());
	}

	@Test
	public void searchAndPublishRefuseWhatTheCodeChecks() {
		Phone.signIn("alice", "13900000001", "secret");
		ActivityController<ReturnCarActivity> map = openMap();
		// no destination: nothing is asked of the server
		click(map.get(), "找返程车");
		ReturnCarCheck check = Phone.next(map.get());
		click(check, "搜索");
		assertEquals("目的地城市，不能为空", ShadowToast.getTextOfLatestToast());
		// The empty destination keeps the form open.
		assertFalse(check.isFinishing());
		// Finished by hand because `search` opens a new check screen of its own.
		check.finish();
		// no car goes there
		search(map, "上海", null);
		assertEquals("当前未能搜索到返程车", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, map.get().findViewById(R.id.rlTaxiList).getVisibility());
		// Exactly one search request was sent, which shows the refused empty search sent none.
		assertEquals(1, requests("/IService/SearchReturnCar"));
		// a contact of one character
		click(map.get(), "发布返程");
		ReleaseReturnCarActivity form = Phone.next(map.get());
		form.contactEdit.setText("王");
		click(form, "发布");
		Phone.idle();
		assertEquals("联系人必须为2到20个字符之间。", ShadowToast.getTextOfLatestToast());
		// The one-character contact is refused before any add request is sent.
		assertEquals(0, requests("/UserReturnCar/Add"));
	}

	@Test
	public void bookingRefusedWhileAnotherIsOpenOrWhenTheTripIsGone() {
		Phone.signIn("alice", "13900000001", "secret");
		ActivityController<ReturnCarActivity> map = openMap();
		publish(map.get(), "江苏", "南京", "王师傅", false);
		Phone.signIn("bob", "13900000002", "secret");
		map = openMap();
		search(map, "江苏", "南京");
		RecruitCarOptionActivity option = openCar(map.get());
		option.findViewById(R.id.btnCall).performClick();
		confirm("确定要拨打司机电话吗？");
		// The wait holds until the first booking has been recorded, so the next press meets an
		// open one.
		Phone.waitFor(() -> server.state.orders.size() == 1);
		// the first booking is still open
		option.findViewById(R.id.btnCall).performClick();
		confirm("提示");
		// The refusal arrives as a dialog message, and the order count stays at one.
		assertEquals("当前有未完成的操作，请求失败。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(1, server.state.orders.size());
		// cancelled, and meanwhile the trip is deleted
		assertTrue(ServerApi.cancelWaitVehicle());
		assertTrue(ServerApi.deleteReturnCar(String.valueOf(server.state.returnTrips.get(0).id)));
		option.findViewById(R.id.btnCall).performClick();
		confirm("确定要拨打司机电话吗？");
		// The trip is gone, so the retry ends in this toast and no second order is recorded.
		Phone.waitFor(() -> "此次招车失败，请尝试换别的车辆！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.state.orders.size());
	}

	private ActivityController<ReturnCarActivity> openMap() {
		ActivityController<ReturnCarActivity> map = Robolectric.buildActivity(ReturnCarActivity.class).setup();
		// `setup` runs create, start and resume, and the wait ends only when `tvAddr` shows this
		// label.
		Phone.waitFor(() -> text(map.get(), R.id.tvAddr).equals("返程车司机到这接我"));
		return map;
	}

	/** 发布返程 on the map: the destination, (the date dialog and the time one after it,) the contact, 发布. */
	private void publish(Activity map, String province, String city, String contact, boolean when) {
		click(map, "发布返程");
		ReleaseReturnCarActivity form = Phone.next(map);
		choose(form.provinceSpinner, province);
		choose(form.citySpinner, city);
		// With `when` set, the date dialog's OK opens the time dialog, so the latest dialog is the
		// time picker by then. `updateDate(2030, 0, 2)` picks January 2 because months start at 0.
		if (when) {
			form.dateButton.performClick();
			// Idling lets the dialog show before `getLatestDialog` reads it.
			Phone.idle();
			DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
			date.updateDate(2030, 0, 2);
			date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Phone.idle();
			TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
			time.updateTime(10, 30);
			time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		form.contactEdit.setText(contact);
		form.phoneEdit.setText(PHONE);
		click(form, "发布");
		// The form finishes only once the publish is accepted, so a refusal would leave this wait
		// unmet.
		Phone.waitFor(form::isFinishing);
	}

	/** 找返程车, the destination (SelectAddrActivity), the whole day, 搜索; then back on the map. */
	private ReturnCarCheck search(ActivityController<ReturnCarActivity> map, String province, String city) {
		click(map.get(), "找返程车");
		ReturnCarCheck check = Phone.next(map.get());
		// The map is paused while the check screen is in front and resumed after it finishes, as a
		// covering activity would do.
		map.pause();
		if (province != null) {
			check.findViewById(R.id.tvReturnCity).performClick();
			// The same list shows provinces first and cities after a province is picked, so `city`
			// is chosen in that list's second state.
			SelectAddrActivity pick = Phone.next(check);
			choose((ListView) pick.findViewById(R.id.lvAddr), province);
			if (city != null)
				choose((ListView) pick.findViewById(R.id.lvAddr), city);
			// Robolectric does not deliver activity results by itself. `receiveResult` hands the
			// picker's result intent to the check screen as a result for its request.
			shadowOf(check).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		}
		check.findViewById(R.id.tvReturnStartTime).performClick();
		// The time dialog is read straight after the click, with no idling.
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(0, 0);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(check, "搜索");
		Phone.waitFor(check::isFinishing);
		map.resume();
		return check;
	}

	/** Taps the car's marker at the map's centre, then the arrow of its popup. */
	private RecruitCarOptionActivity openCar(ReturnCarActivity map) {
		View view = ReturnCarActivity.mapView;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f - 5, 0));
		// `btnRight` is the popup's arrow, and it starts the booking options screen.
		map.findViewById(R.id.btnRight).performClick();
		return Phone.next(map);
	}

	/**
	 * The latest alert can still be an older one, so the wait also matches its title before
	 * pressing the positive button. Idling then lets the button's work run.
	 */
	static void confirm(String title) {
		Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle();
	}

	/**
	 * An item must be equal to the adapter's object at its position, so the adapter has to hold
	 * Strings. A Spinner is selected, while other lists get an item click that uses the position
	 * as id. Only the first match counts, and a missing item throws an `AssertionError` that
	 * states the list's size.
	 */
	static void choose(AdapterView<?> list, String item) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (item.equals(list.getAdapter().getItem(i))) {
				if (list instanceof Spinner)
					list.setSelection(i);
				else
					list.performItemClick(null, i, i);
				Phone.idle();
				return;
			}
		throw new AssertionError(item + " not in the list of " + list.getAdapter().getCount());
	}

	static void click(Activity activity, String label) {
		// Searches the whole window from its decor view.
		click(activity.getWindow().getDecorView(), label);
	}

	/**
	 * The search is depth-first. A TextView, which includes Buttons, whose text equals the label
	 * is clicked. If `performClick` returns false because no listener ran, the search continues
	 * with later views, and it returns false when nothing matched.
	 */
	private static boolean click(View view, String label) {
		if (view instanceof TextView && label.contentEquals(((TextView) view).getText()))
			return view.performClick();
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				if (click(((android.view.ViewGroup) view).getChildAt(i), label))
					return true;
		return false;
	}

	/**
	 * Counts every recorded request whose path is exactly `path`, whatever its result.
	 */
	private int requests(String path) {
		int n = 0;
		for (State.Req r : server.state.requests)
			if (r.path.equals(path))
				n++;
		return n;
	}

	/**
	 * The view must be a TextView; any other type fails the cast.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
