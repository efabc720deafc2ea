/*
 * Checks the favourites screens in two stores: carpools and wedding cars saved on the stub server,
 * and addresses kept in the local tbFavorite table. In the server test, one user publishes the
 * items and another saves them from the detail screens; the saver's list then opens the items and
 * deletes one. The test wraps the delete route with a latch so it can check the list while the
 * server has not yet answered. The address test inserts rows straight into the database and
 * follows one back to the rental map.
 */
package com.norvonex.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.dao.DatabaseHelper;
import com.norvonex.taxi.dao.DatabaseReleaser;
import com.norvonex.taxi.entity.CarpoolEntity;
import com.norvonex.taxi.entity.WeddingCarInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	StubServer server;

	@Before
	public void setUp() {
		server = Phone.start();
		Phone.locate(31.330, 120.611);
		new DatabaseReleaser(RuntimeEnvironment.getApplication()).copyDatabaseFromAssets();
		// The same point as the fix, in E6 units: 31.330 becomes 31330000.
		MyApplication.defaultGeoPoint = new GeoPoint(31330000, 120611000);
	}

	@Test
	public void savedCarpoolsAndWeddingCarsAreListedOpenedAndDeleted() {
		// Alice publishes the items, so the favourites that bob saves belong to another user.
		Phone.signIn("alice", "13915120001", "pw1234");
		CarpoolEntity carpool = new CarpoolEntity();
		carpool.setTitle("打车去观前街拼车");
		carpool.setCarpoolType("出租车拼车");
		assertTrue(ServerApi.addCarpool(carpool));
		WeddingCarInfo car = new WeddingCarInfo();
		car.setTitle("白色奔驰婚车出租");
		car.setCost("800");
		assertTrue(ServerApi.addWeddingCar(car));
		// Ids are read from server state, so the detail screens load the records just created.
		int carpoolId = server.state.carpools.get(0).id, carId = server.state.weddingCars.get(0).id;

		Phone.signIn("bob", "13800001111", "pw1234");
		save(new Intent(RuntimeEnvironment.getApplication(), DetailCarpoolActivity.class).putExtra("id", carpoolId));
		save(new Intent(RuntimeEnvironment.getApplication(), DetailWeddingCarActivity.class).putExtra("id", carId));

		// open() waits for the loaded flag and runs the looper, so the list is drawn before its
		// texts are read.
		MyFavoriteActivity mine = open();
		assertTrue(Phone.texts(mine).toString(), Phone.texts(mine).containsAll(List.of("白色奔驰婚车出租", "打车去观前街拼车")));
		// Row 0 is the wedding car, the item saved last.
		mine.listView.performItemClick(null, 0, 0);
		Intent opened = shadowOf(mine).getNextStartedActivity();
		assertEquals(DetailWeddingCarActivity.class.getName() + " " + carId, opened.getComponent().getClassName() + " " + opened.getIntExtra("id", 0));

		// The title bar's right button switches the list into edit mode.
		mine.titleBar.findViewById(R.id.title_right_button).performClick();
		Phone.idle();
		// Selects row 0 (the wedding car) for deletion.
		mine.listView.performItemClick(mine.adapter.getView(0, null, mine.listView), 0, 0);
		mine.findViewById(R.id.btnDel).performClick();
		// The original endpoint is kept so the wrapper can hand on to it.
		State.Endpoint delete = server.state.routes.get("/Favorite/Deleted");
		CountDownLatch answer = new CountDownLatch(1);
		// The delete answer is held until the latch is released, or for at most 5 seconds.
		server.state.routes.put("/Favorite/Deleted", r -> {
			answer.await(5, TimeUnit.SECONDS);
			return delete.answer(r);
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle();
		assertEquals(2, mine.items.size()); // the screen is not held while the server deletes
		answer.countDown();
		// The list changes only after the server's answer arrives.
		Phone.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, mine.items.size());
		// The carpool is the one favourite left on the server.
		assertEquals(carpoolId, server.state.favorites.get(0).cid);
		// A freshly opened list also shows only the carpool.
		assertTrue(Phone.texts(open()).contains("打车去观前街拼车"));
	}

	@Test
	public void anEmptyListCannotBeEdited() {
		Phone.signIn("bob", "13800001111", "pw1234");
		MyFavoriteActivity mine = open();
		assertTrue(Phone.texts(mine).contains("没有信息"));
		mine.titleBar.findViewById(R.id.title_right_button).performClick();
		Phone.idle();
		// With nothing listed, edit mode does not show the delete bar.
		assertEquals(View.GONE, mine.findViewById(R.id.rlOper).getVisibility());
	}

	@Test
	public void savedAddressesAreListedDeletedAndHandedToTheMap() {
		RentalCarActivity map = Phone.open(RentalCarActivity.class);
		// Rows are written straight into tbFavorite, with coordinates stored as E6 integers.
		SQLiteDatabase db = new DatabaseHelper(map).getWritableDatabase();
		for (Object[] row : new Object[][] { { "观前街", "苏州市姑苏区观前街", 31315000, 120630000 }, { "金鸡湖", "苏州市工业园区星港街", 31318000, 120681000 } }) {
			ContentValues values = new ContentValues();
			values.put("name", (String) row[0]);
			values.put("address", (String) row[1]);
			values.put("lat", (Integer) row[2]);
			values.put("lng", (Integer) row[3]);
			db.insert("tbFavorite", null, values);
		}
		// The map's favourite menu item opens the saved-address list.
		shadowOf(map).clickMenuItem(R.id.menu_favorite);
		FavoriteActivity saved = Phone.next(map);
		// Builds the map's menu to read that item's title; the list screen must show the same
		// text.
		RoboMenu menu = new RoboMenu(map);
		map.onCreateOptionsMenu(menu);
		assertTrue(Phone.texts(saved).contains(menu.findItem(R.id.menu_favorite).getTitle().toString())); // the item names the list it opens
		assertTrue(Phone.texts(saved).containsAll(List.of("观前街", "金鸡湖")));
		ListView list = saved.findViewById(R.id.lvfavorite);
		// Deleting row 0 removes 观前街 from both the list and the table.
		saved.adapter.getView(0, null, list).findViewById(R.id.btnfDelete).performClick();
		assertEquals("[金鸡湖]", names(saved));
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "tbFavorite"));
		// Choosing the remaining row closes the list and hands its point to the map, both as the
		// static mapCenter and as the view's centre.
		list.performItemClick(null, 0, 0);
		assertTrue(saved.isFinishing());
		assertEquals(new GeoPoint(31318000, 120681000), RentalCarActivity.mapCenter);
		assertEquals(new GeoPoint(31318000, 120681000), RentalCarActivity.mapView.getMapCenter());
	}

	private static String names(FavoriteActivity saved) {
		// Joins the "name" of each row map as "[a, b]", so a one-row list gives "[金鸡湖]".
		StringBuilder names = new StringBuilder();
		for (Object row : saved.favorites)
			names.append(names.length() == 0 ? "" : ", ").append(((Map<?, ?>) row).get("name"));
		return "[" + names + "]";
	}

	/** The detail screen's 收藏 (title bar right). */
	private static void save(Intent detail) {
		Activity screen = Phone.open(detail);
		// Waits until the detail has loaded (the loading view hidden), because saving needs the
		// loaded record; the success toast appears at once.
		Phone.waitFor(() -> screen.findViewById(R.id.ll_load).getVisibility() != View.VISIBLE);
		screen.findViewById(R.id.title_right_button).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
	}

	private static MyFavoriteActivity open() {
		// Blocks until the list has loaded, then runs the looper so the rows are drawn.
		MyFavoriteActivity mine = Phone.open(MyFavoriteActivity.class);
		Phone.waitFor(() -> mine.loaded);
		Phone.idle();
		return mine;
	}
}
