/*
 * Drives the app's start chain from the splash screen against a stub server and checks where it
 * leads. Each test gets a fresh server and a fix in 苏州 from setUp. It then opens
 * SplashScreenActivity and checks the next screen, the sync requests the server recorded, and how
 * many rows the dictionary tables of taxi.db hold. The stored version code decides between the
 * guide and login, and a signed-in user reaches the main menu. The last test checks that the main
 * menu's grid and header open the right screens.
 */
package com.norvonex.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norvonex.taxi.dao.DatabaseReleaser;
import com.norvonex.taxi.util.AppUtils;
import com.norvonex.taxi.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Replaced in every setUp; tests read its recorded state and one test stops it to make every
	 * request fail.
	 */
	StubServer server;
	/**
	 * Robolectric's application context, used for system services and to read the app's version
	 * code.
	 */
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		server = Phone.start();
		// Every test starts from the fix 31.330, 120.611, which the first test expects to resolve
		// to 苏州, the city whose companies get synced.
		Phone.locate(31.330, 120.611);
	}

	@Test
	public void firstStartSyncsAndTheGuideStartButtonOpensLogin() {
		Activity guide = Phone.next(Phone.open(SplashScreenActivity.class));
		assertTrue(guide instanceof GuideViewActivity);
		// One sync asks for colors, then the located city's companies, then vehicle types, in that
		// order; the city name travels with GetCompany.
		assertEquals(Arrays.asList("GetVehicleColor", "GetCompany 苏州", "GetVehicleType"), server.state.syncRequests);
		State.City suzhou = server.state.cities.stream().filter(c -> c.name.equals("苏州")).findFirst().get();
		// Each synced table must hold exactly as many rows as the server offered, so a missing or
		// duplicated insert fails here; companies are counted for 苏州 alone, not for every city.
		assertEquals(server.state.colors.size(), rows("tbColor"));
		assertEquals(suzhou.companies.size(), rows("tbCompany"));
		assertEquals(server.state.types.size(), rows("tbVehicleType"));

		ViewPager pages = guide.findViewById(R.id.vpGuide);
		// The start button is only clicked after the pager has been moved to its last page.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		Phone.idle();
		guide.findViewById(R.id.btnStart).performClick();
		assertTrue(Phone.next(guide) instanceof LoginActivity);
		// Leaving the guide stores the app's version code, which is what makes later starts skip
		// the guide (the next test sets it by hand).
		assertEquals(AppUtils.getVersionCode(app), PreferenceStore.getInt("version_code", 0));
	}

	@Test
	public void laterStartsOpenLoginThenTheMainMenuInTheLocatedCity() {
		// With the stored code equal to the app's and nobody signed in, the splash goes straight
		// to login.
		PreferenceStore.putInt("version_code", AppUtils.getVersionCode(app));
		assertTrue(Phone.next(Phone.open(SplashScreenActivity.class)) instanceof LoginActivity);

		Phone.signIn("amy", "13800002222", "amy123");
		Activity main = Phone.next(Phone.open(SplashScreenActivity.class));
		assertTrue(main instanceof MainActivity);
		assertTrue(Phone.texts(main).containsAll(Arrays.asList("苏州", "出租车招车", "返程车预约", "租赁车", "拼车", "个人中心")));
		// Two starts, three requests: the second start, once signed in, sent none.
		assertEquals(3, server.state.syncRequests.size()); // synced once only
	}

	@Test
	public void withTheNetworkDownNoAddressOrTheServerDown() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept so it can be put back for the later cases of this same test.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Phone.open(SplashScreenActivity.class);
		// loadingText is static, so it is read from the class without holding the activity.
		assertEquals("网络未连接", SplashScreenActivity.loadingText.getText().toString());
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("网络未连接"));

		// a fix with no address gets the same dialog and stops the start
		shadowOf(connectivity).setActiveNetworkInfo(network);
		// A fix at 0, 0 has no address, so this start shows a second 网络未连接 dialog and starts no
		// next screen.
		Phone.locate(0, 0);
		SplashScreenActivity splash = Phone.open(SplashScreenActivity.class);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("网络未连接"));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		// the sync's failures are only logged: the start goes on, the dictionaries stay empty
		Phone.locate(31.330, 120.611);
		// With the server stopped every sync request fails, yet the start still reaches the guide
		// as on a first start.
		server.stop();
		assertTrue(Phone.next(Phone.open(SplashScreenActivity.class)) instanceof GuideViewActivity);
		assertEquals(0, rows("tbColor") + rows("tbCompany") + rows("tbVehicleType"));
	}

	@Test
	public void eachGridItemTheTitleButtonAndTheHeaderOpenTheirScreens() {
		// MainActivity is opened directly below, skipping the splash and its sync, so the database
		// is put in place first.
		new DatabaseReleaser(app).copyDatabaseFromAssets();
		Phone.signIn("bob", "13800003333", "bob123");
		MainActivity main = Phone.open(MainActivity.class);
		GridView grid = main.findViewById(R.id.gvMenu);
		// Position i of the grid must open screens[i], in the order of the five labels the main
		// menu shows.
		Class<?>[] screens = { RecruitCarActivity.class, ReturnCarActivity.class, RentalCarActivity.class, CarpoolActivity.class,
				MyCenterActivity.class };
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			assertEquals(screens[i], Phone.next(main).getClass());
		}
		main.findViewById(R.id.title_right_button).performClick();
		assertTrue(Phone.next(main) instanceof MoreActivity);
		main.findViewById(R.id.llAppName).performClick();
		assertTrue(Phone.next(main) instanceof CityActivity);

		// Passing a recycled cell checks that getView rebinds both the label and the image instead
		// of keeping cell 0's.
		View cell = grid.getAdapter().getView(4, grid.getChildAt(0), grid); // the first cell, recycled for the last
		assertEquals("个人中心", ((TextView) cell.findViewById(R.id.ItemText)).getText().toString());
		// The icon is set as a background, so the resource the drawable was made from is compared.
		assertEquals(R.drawable.gengduo, shadowOf(cell.findViewById(R.id.ItemImage).getBackground()).getCreatedFromResId());
	}

	private static long rows(String table) {
		// Opens taxi.db read-only; the finally closes it even when the table is missing and
		// queryNumEntries throws.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Phone.DATA + "/taxi.db", null, SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.queryNumEntries(db, table);
		} finally {
			db.close();
		}
	}
}
