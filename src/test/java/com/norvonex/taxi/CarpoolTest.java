/*
 * Drives the carpool screens against the StubServer. It covers publishing through the form and its
 * place picker, filtering the list, joining or contacting a poster from the detail screen,
 * managing and deleting one's own posts, and paging. The stub keeps its newest carpool at index 0.
 * Background loads are awaited with Phone.waitFor. Where the order against the backend matters, a
 * test holds the lock on server.state, so the stub cannot answer until the lock is released.
 */
package com.norvonex.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.dao.DatabaseReleaser;
import com.norvonex.taxi.entity.CarpoolEntity;
import com.norvonex.taxi.util.AppUtils;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CarpoolTest {
	StubServer server;

	@Before
	public void setUp() {
		server = Phone.start();
		// Fixes the device location at latitude 31.330 and longitude 120.611.
		Phone.locate(31.330, 120.611);
		new DatabaseReleaser(RuntimeEnvironment.getApplication()).copyDatabaseFromAssets();
		// what the splash's location step leaves: the point and the city
		MyApplication.defaultGeoPoint = new GeoPoint(31330000, 120611000);
		PreferenceStore.putString("city", "苏州");
	}

	@Test
	public void publishedCarpoolsAreListedAndFiltered() {
		Phone.signIn("alice", "13915120001", "pw1234");
		// Type indexes 0 and 1 of the form's spinner; the first is stored as 上下班拼车, as checked
		// below.
		publish("上班拼车去园区", 0, "苏州站", "金鸡湖");
		publish("打车去观前街拼车", 1, "金鸡湖", "观前街");
		// Index 1 holds the first post, because the newest sits at index 0.
		State.Post first = server.state.carpools.get(1);
		// The stored fields show what the form filled in by itself: district, business area, both
		// coordinate pairs, the type name, and the user's name and phone.
		assertEquals("[姑苏, 平江, 31.33, 120.611, 31.318, 120.681, 上下班拼车, alice, 13915120001]", List.of(first.f("district"),
				first.f("business"), first.f("sLat"), first.f("sLng"), first.f("eLat"), first.f("eLng"), first.f("carpoolType"),
				first.f("contact"), first.f("phone")).toString());

		CarpoolActivity list;
		synchronized (server.state) { // the list's first layout comes before the backend's first answer, as on a phone
			list = Phone.open(CarpoolActivity.class);
		}
		// The list is newest first.
		shows(list, "[打车去观前街拼车, 上班拼车去园区]");
		// a user's pick: one selection event, at layout (the one-argument setSelection's shadow sends one more itself)
		list.typeSpinner.setSelection(2, false);
		shows(list, "[打车去观前街拼车]");
		list.typeSpinner.setSelection(0, false);
		shows(list, "[打车去观前街拼车, 上班拼车去园区]");
		// threeButton leaves only 上班拼车去园区, and allButton brings both posts back.
		list.threeButton.performClick();
		shows(list, "[上班拼车去园区]");
		list.allButton.performClick();
		shows(list, "[打车去观前街拼车, 上班拼车去园区]");
		// The second carSpinner entry matches neither post, so the list is empty.
		list.carSpinner.setSelection(1, false);
		shows(list, "[]");
	}

	@Test
	public void theLocatedCitysDistrictsServeTheFormAndTheFilterUntilAnotherCityIsPicked() {
		Phone.signIn("alice", "13915120001", "pw1234");
		PreferenceStore.putInt("version_code", AppUtils.getVersionCode(RuntimeEnvironment.getApplication()));
		MainActivity main = Phone.next(Phone.open(SplashScreenActivity.class)); // a first start, no city picked by hand
		// The splash records the located 苏州 as historycity; waiting for that makes the checks
		// below run after it.
		Phone.waitFor(() -> PreferenceStore.getString("historycity", "").equals("苏州"));
		GridView grid = main.findViewById(R.id.gvMenu);
		// Cell 3 of the menu grid is 拼车, and 3 is also passed as its row id.
		grid.performItemClick(grid.getChildAt(3), 3, 3); // 拼车
		CarpoolActivity list = Phone.next(main);
		// The title bar's right-button handler is called directly, with a null view.
		list.RightListener(null); // 发布
		ReleaseCarpoolActivity form = Phone.next(list);
		List<String> suzhou = List.of("姑苏", "吴中", "工业园", "相城");
		// The form offers the located 苏州's four districts, with no leading entry.
		assertEquals(suzhou, items(form.districtSpinner));
		send(form, "上班拼车去园区", 0, "苏州站", "金鸡湖");
		CarpoolActivity again;
		synchronized (server.state) {
			again = Phone.open(CarpoolActivity.class);
		}
		shows(again, "[上班拼车去园区]");
		// The list's district filter has one entry before the same four districts, hence
		// subList(1, 5).
		assertEquals(suzhou, items(again.districtSpinner).subList(1, 5));

		main.findViewById(R.id.llAppName).performClick();
		CityActivity picker = Phone.next(main);
		// Picking 无锡 by hand replaces the districts: a newly opened form offers 无锡's three.
		CityActivity.selectCity(picker, "无锡");
		Phone.waitFor(() -> picker.isFinishing());
		assertEquals(List.of("梁溪", "滨湖", "锡山"), items(Phone.open(ReleaseCarpoolActivity.class).districtSpinner));
	}

	@Test
	public void publishChecksTheFormAndAsksBeforeDiscarding() {
		Phone.signIn("alice", "13915120001", "pw1234");
		ReleaseCarpoolActivity form = Phone.open(ReleaseCarpoolActivity.class);
		((EditText) form.findViewById(R.id.etTitle)).setText("拼车");
		// "拼车" has two characters, below the five-to-twenty-five rule.
		form.findViewById(R.id.btnRelease).performClick();
		Phone.idle();
		assertEquals("标题必须为5到25个字符之间。", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.etTitle)).setText("周末去南京拼车");
		form.findViewById(R.id.btnRelease).performClick();
		Phone.idle();
		assertEquals("请选择起点。", ShadowToast.getTextOfLatestToast());
		// Failed checks send nothing to the stub.
		assertTrue(server.state.carpools.isEmpty());
		// no city picked yet, so no district to pick: the post fails and says so
		place(form, R.id.etStartPoint, "苏州站");
		place(form, R.id.etEndPoint, "金鸡湖");
		form.findViewById(R.id.btnRelease).performClick();
		Phone.waitFor(() -> "发布失败。".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.state.carpools.isEmpty());
		// A full press, down and then up, brings up the discard dialog. The form stays open until
		// the dialog is confirmed.
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("确定放弃发布吗？已填写的内容将不能保存。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(form.isFinishing());
		confirm();
		assertTrue(form.isFinishing());
	}

	@Test
	public void joiningATaxiCarpoolCallsAndListsItUnderCurrentCarpools() throws Exception {
		Phone.signIn("alice", "13915120001", "pw1234");
		// alice publishes, then bob signs in, so the join is made on someone else's carpool.
		int id = add("打车去观前街拼车", "出租车拼车");
		Phone.signIn("bob", "13800001111", "pw1234");
		server.startOutside(8800, 80);
		DetailCarpoolActivity detail = detail(id);
		List<String> texts = Phone.texts(detail);
		assertTrue(texts.toString(), texts.contains("13915120001 (苏州)") && texts.contains("打车去观前街拼车"));
		detail.findViewById(R.id.btnCall).performClick();
		// For a taxi carpool, 电话 asks first; confirming joins on the stub and then calls with
		// ACTION_CALL.
		confirm();
		Intent call = waitStarted(detail);
		assertEquals(Intent.ACTION_CALL + " tel:13915120001", call.getAction() + " " + call.getData());
		// The stub recorded the join against this carpool's id.
		assertEquals(id, server.state.joins.get(0).cid);

		CurrentCarpoolActivity current = Phone.open(CurrentCarpoolActivity.class);
		Phone.waitFor(() -> current.listAdapter != null);
		assertEquals(1, current.listView.getCount());
		current.listView.performItemClick(null, 0, 0);
		// The neutral button of the current-carpool dialog dials the poster.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Phone.idle();
		assertEquals("tel:13915120001", shadowOf(current).getNextStartedActivity().getData().toString());

		ServerApi.deleteCarpool(String.valueOf(id)); // gone meanwhile: the join is refused
		// The detail screen opened earlier is still showing, and now gets the failure toast.
		detail.findViewById(R.id.btnCall).performClick();
		confirm();
		Phone.waitFor(() -> "请求失败。".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void otherKindsDialAndTextAndAGoneCarpoolSaysSo() {
		Phone.signIn("alice", "13915120001", "pw1234");
		int id = add("每天上班拼车去园区", "上下班拼车");
		DetailCarpoolActivity detail = detail(id);
		// A commute carpool dials at once with ACTION_DIAL, with no join dialog.
		detail.findViewById(R.id.btnCall).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
		detail.findViewById(R.id.btnSms).performClick();
		assertEquals("smsto:13915120001", shadowOf(detail).getNextStartedActivity().getData().toString());
		detail.findViewById(R.id.btnmap).performClick();
		assertEquals(RouteMapActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// Once the carpool is deleted, a newly opened detail shows 暂无信息, and its title-bar button
		// only reports that the post is gone.
		ServerApi.deleteCarpool(String.valueOf(id));
		DetailCarpoolActivity gone = detail(id);
		assertTrue(Phone.texts(gone).contains("暂无信息"));
		gone.findViewById(R.id.title_right_button).performClick();
		assertEquals("此信息不存在或已被删除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletedReleasesMoveToTheDeletedTab() throws InterruptedException {
		Phone.signIn("alice", "13915120001", "pw1234");
		add("每天上班拼车去园区", "上下班拼车");
		add("打车去观前街拼车", "出租车拼车");
		// openCentreItem returns the screen that was clicked, and Phone.next takes the activity it
		// started.
		MyReleaseActivity mine = Phone.next(openCentreItem(R.id.releasetype_main_item_mypoolcar));
		Phone.waitFor(() -> mine.loaded);
		tab(mine, R.id.btnDeleted, "[]");
		tab(mine, R.id.btnPublished, "[打车去观前街拼车, 每天上班拼车去园区]");
		edit(mine);
		mine.findViewById(R.id.btnAll).performClick();
		// With all rows picked, clicking row 0 unpicks the newest post, so 删除 removes only
		// 每天上班拼车去园区.
		mine.listView.performItemClick(mine.adapter.getView(0, null, mine.listView), 0, 0);
		mine.findViewById(R.id.btnDel).performClick();
		// the backend answers half a second late: the screen goes on meanwhile
		CountDownLatch held = new CountDownLatch(1);
		// The thread takes the server.state lock and sleeps half a second while holding it.
		// held.await makes sure the lock is taken before the confirm.
		new Thread(() -> {
			synchronized (server.state) {
				held.countDown();
				LockSupport.parkNanos(500_000_000L);
			}
		}).start();
		held.await();
		confirm();
		// Right after confirming, the success toast has not appeared yet, because the stub is
		// still blocked.
		assertFalse("删除成功".equals(ShadowToast.getTextOfLatestToast()));
		Phone.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[打车去观前街拼车]", texts(mine));
		// all picked, then none (edit mode left and taken again): 删除 deletes nothing
		mine.findViewById(R.id.btnAll).performClick();
		edit(mine);
		edit(mine);
		mine.findViewById(R.id.btnDel).performClick();
		confirm();
		assertEquals("[打车去观前街拼车]", texts(mine));
		edit(mine);
		// The deleted post is listed under btnDeleted and still opens its detail screen.
		tab(mine, R.id.btnDeleted, "[每天上班拼车去园区]");
		mine.listView.performItemClick(null, 0, 0);
		assertEquals(DetailCarpoolActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreLoadsTheNextPageOfTheTabShown() {
		Phone.signIn("alice", "13915120001", "pw1234");
		add("周末去南京拼车出发", "上下班拼车");
		List<String> ids = new ArrayList<String>();
		// 21 posts are deleted and one is kept, giving 21 deleted rows: one more than a first page
		// of 20.
		for (int i = 0; i < 21; i++)
			ids.add(String.valueOf(add("每天上班拼车去园区", "上下班拼车")));
		// The ids are joined with commas so they are deleted in one call.
		assertTrue(ServerApi.deleteCarpool(String.join(",", ids)));
		MyReleaseActivity mine = Phone.next(openCentreItem(R.id.releasetype_main_item_mypoolcar));
		Phone.waitFor(() -> mine.loaded);
		mine.findViewById(R.id.btnDeleted).performClick();
		Phone.waitFor(() -> mine.listView.getVisibility() == View.VISIBLE && mine.items.size() == 20);
		mine.moreLayout.performClick();
		Phone.waitFor(() -> mine.listView.getCount() == 22); // 21 rows and the footer
		// After the last page, the footer says there is nothing more.
		assertEquals("没有更多信息了", mine.loadText.getText().toString());
		// Switching tabs loads that tab's own first page, which holds only the kept post.
		tab(mine, R.id.btnPublished, "[周末去南京拼车出发]");
	}

	/**
	 * Clicks a tab, then waits until the list is visible and shows exactly these titles, in this
	 * order.
	 */
	private static void tab(MyReleaseActivity mine, int tab, String titles) {
		mine.findViewById(tab).performClick();
		Phone.waitFor(() -> mine.listView.getVisibility() == View.VISIBLE && texts(mine).equals(titles));
	}

	/** The title bar's 编辑 / 完成. */
	private static void edit(MyReleaseActivity mine) {
		mine.titleBar.findViewById(R.id.title_right_button).performClick();
		Phone.idle();
	}

	/**
	 * Returns the screen that was clicked, not the one it opens, so callers pass it to Phone.next.
	 */
	private static Activity openCentreItem(int tile) {
		ReleaseTypeActivity types = Phone.open(ReleaseTypeActivity.class);
		types.findViewById(tile).performClick();
		return types;
	}

	private static String texts(MyReleaseActivity mine) {
		List<String> titles = new ArrayList<String>();
		// Each row is read as a DriverProfile, the type MyReleaseActivity.items holds.
		for (Object item : mine.items)
			titles.add(((com.norvonex.taxi.entity.DriverProfile) item).getTitle());
		return titles.toString();
	}

	private static DetailCarpoolActivity detail(int id) {
		DetailCarpoolActivity detail = Phone.open(new Intent(RuntimeEnvironment.getApplication(), DetailCarpoolActivity.class).putExtra("id", id));
		// The detail counts as loaded once ll_load is no longer visible.
		Phone.waitFor(() -> detail.findViewById(R.id.ll_load).getVisibility() != View.VISIBLE);
		return detail;
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle();
	}

	private static Intent waitStarted(Activity from) {
		Intent[] started = new Intent[1];
		// The one-element array lets the lambda hand out the first intent that
		// getNextStartedActivity returns as non-null.
		Phone.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return started[0];
	}

	/** A carpool published through the app's own call, as the form's thread sends it. */
	private int add(String title, String type) {
		CarpoolEntity e = new CarpoolEntity();
		// The poster is the signed-in user, and the contact name and phone come from the saved
		// preferences.
		e.setUserId(PreferenceStore.getInt("userId", 0));
		e.setTitle(title);
		e.setCarpoolType(type);
		e.setCity("苏州");
		e.setStartPoint("苏州站");
		e.setSLat("31.33");
		e.setSLng("120.611");
		e.setEndPoint("观前街");
		e.setELat("31.315");
		e.setELng("120.63");
		e.setStartTime("8:00");
		e.setContact(PreferenceStore.getString("name", ""));
		e.setPhone(PreferenceStore.getString("phone", ""));
		assertTrue(ServerApi.addCarpool(e));
		// The newest carpool sits at index 0, so this is the id just added.
		return server.state.carpools.get(0).id;
	}

	/** Waits for the list to show these titles (a filter reloads it in the background). */
	private static void shows(CarpoolActivity list, String titles) {
		// listAdapter stays null until the first load, so it is checked before titles reads it.
		Phone.waitFor(() -> list.listView.getVisibility() == View.VISIBLE && list.listAdapter != null && titles(list).equals(titles));
	}

	private static String titles(CarpoolActivity list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.listAdapter.getCount(); i++)
			titles.add(((CarpoolEntity) list.listAdapter.getItem(i)).getTitle());
		return titles.toString();
	}

	/**
	 * The main screen's city picker, which fills the city's districts and streets (tbHistoryCity) for the form. Parallel
	 * runs share the database file and may copy it afresh, so it is picked right before the form opens.
	 */
	private static void pickCity(String city) {
		PreferenceStore.putString("historycity", "");
		CityActivity picker = Phone.open(new Intent(RuntimeEnvironment.getApplication(), CityActivity.class).putExtra("activity", "MainActivity"));
		CityActivity.selectCity(picker, city);
		Phone.waitFor(() -> picker.isFinishing());
	}

	private static List<String> items(Spinner spinner) {
		List<String> items = new ArrayList<String>();
		// String.valueOf turns each entry into text, whatever the adapter's item type.
		for (int i = 0; i < spinner.getCount(); i++)
			items.add(String.valueOf(spinner.getItemAtPosition(i)));
		return items;
	}

	/** The place picker suggests this city's places only; paging back from the first page shows its places again. */
	@Test
	public void thePlacePickerSuggestsThisCityAndPagesBack() {
		SearchActivity search = picker();
		search.searchInput.requestFocus();
		search.searchInput.setText("站"); // 苏州站, and stations of other cities
		Phone.idle();
		// Only 苏州站 is suggested, because stations in other cities are left out for the current
		// city.
		assertEquals(1, search.searchInput.getAdapter().getCount());
		assertEquals("苏州站", search.searchInput.getAdapter().getItem(0));
		search.findViewById(R.id.btnSearchAddress).performClick();
		Phone.idle();
		// Paging back from page 1 keeps the results visible and the loading layout hidden.
		search.prevPageButton.performClick();
		Phone.idle();
		assertEquals(View.VISIBLE, search.resultList.getVisibility());
		assertEquals(View.GONE, search.loadLayout.getVisibility());
	}

	/** With no city picked every city's places are found, in pages; a page paged back to and forward again is that page. */
	@Test
	public void aPageReachedAgainShowsItsOwnPlaces() {
		// An empty city means places from every city are searched.
		PreferenceStore.putString("city", "");
		SearchActivity search = picker();
		search.searchInput.setText("市");
		// Search, next, back, next, next goes through pages 1, 2, 1, 2 and 3.
		for (int button : new int[] { R.id.btnSearchAddress, R.id.BtnNextPage, R.id.BtnPrePage, R.id.BtnNextPage, R.id.BtnNextPage }) {
			search.findViewById(button).performClick();
			Phone.idle();
		}
		assertEquals("第3页", search.pageText.getText().toString());
		View row = search.adapter.getView(0, null, search.resultList);
		// Page 3 starts at place index 20, so each page holds 10 places: 20 / (3 − 1).
		assertEquals(com.baidu.mapapi.Places.places.get(20).name, ((TextView) row.findViewById(R.id.tvKey)).getText().toString());
	}

	private static SearchActivity picker() {
		ReleaseCarpoolActivity form = Phone.open(ReleaseCarpoolActivity.class);
		// Tapping the start field opens the place picker.
		form.findViewById(R.id.etStartPoint).performClick();
		return Phone.next(form);
	}

	private static void publish(String title, int type, String from, String to) {
		pickCity("苏州");
		send(Phone.open(ReleaseCarpoolActivity.class), title, type, from, to);
	}

	/** The form filled with good input, then 发布. */
	private static void send(ReleaseCarpoolActivity form, String title, int type, String from, String to) {
		// Lets the form finish its startup work before it is filled in.
		Phone.idle();
		((EditText) form.findViewById(R.id.etTitle)).setText(title);
		// The one-argument setSelection is used here, unlike the two-argument calls on the list's
		// spinners.
		form.typeSpinner.setSelection(type);
		place(form, R.id.etStartPoint, from);
		place(form, R.id.etEndPoint, to);
		form.findViewById(R.id.btnRelease).performClick();
		Phone.waitFor(form::isFinishing);
	}

	private static void place(Activity form, int field, String keyword) {
		form.findViewById(field).performClick();
		SearchActivity search = Phone.next(form);
		search.searchInput.requestFocus();
		search.searchInput.setText(keyword);
		Phone.idle();
		// The first suggestion must be the keyword itself, so the search that follows finds that
		// exact place.
		assertEquals(keyword, search.searchInput.getAdapter().getItem(0));
		search.findViewById(R.id.btnSearchAddress).performClick();
		// Results arrive in the background. Clicking the first row hands the place back to the
		// form and closes the picker.
		Phone.waitFor(() -> search.adapter.getCount() > 0);
		search.adapter.getView(0, null, search.resultList).performClick();
		assertTrue(search.isFinishing());
	}
}
