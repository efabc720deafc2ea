/*
 * Robolectric tests of the rental-car map screen, run against the phone helper's stub backend from
 * a fixed fix at Suzhou station with the bundled database copied in. One test drives shakes,
 * stepping between cars, dialling, tapping a marker, clearing the map, changing city and finding a
 * place. The other drives the search form's type, company and distance filters. Each search goes
 * through the form while the map is paused and resumes the map afterwards, as a covering activity
 * would. Marker counts are read from the static `RentalCarActivity.mapView`, so they always
 * describe the map most recently opened.
 */
package com.norvonex.taxi;

import static com.norvonex.taxi.ReturnCarTest.choose;
import static com.norvonex.taxi.ReturnCarTest.click;
import static com.norvonex.taxi.ReturnCarTest.confirm;
import static com.norvonex.taxi.ReturnCarTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.Overlay;
import com.norvonex.taxi.dao.DatabaseReleaser;
import com.norvonex.taxi.map.RentalCarOverlay;
import com.norvonex.taxi.search.SyncManager;
import com.norvonex.taxi.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RentalTest {
	@Before
	public void setUp() {
		// `Phone.start` returns the stub server, as `ReturnCarTest` shows. It is not kept here
		// because these tests never inspect its recorded state.
		Phone.start();
		Phone.locate(31.330, 120.611); // 苏州站
		// Copies the database from assets before each test, so every test starts from the same
		// rows.
		new DatabaseReleaser(RuntimeEnvironment.getApplication()).copyDatabaseFromAssets();
		PreferenceStore.putString("city", "苏州");
	}

	@Test
	public void aShakeShowsThePointsNearTheCentreAndTheirManagerIsCalled() throws Exception {
		// The shake setting is stored before the map opens, and both shakes below rely on it.
		PreferenceStore.putBoolean("shake", true);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's sensor manager has no accelerometer until one is added. Without it,
		// `getDefaultSensor` in `shake` would have no sensor to send events from.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		RentalCarActivity map = openMap().get();
		shake(sensors);
		// The shake's search is asynchronous, so the test waits until three rental overlays are on
		// the map.
		Phone.waitFor(() -> markers() == 3);
		assertEquals("苏EZ101", text(map, R.id.tvTitle));
		// `btnBefore` moves the popup from the first car found to the second, which changes both
		// the title and the manager's number.
		map.findViewById(R.id.btnBefore).performClick();
		assertEquals("苏EZ102 管理员：13915125002", text(map, R.id.tvTitle) + " " + text(map, R.id.tvPhone));
		map.findViewById(R.id.tvPhone).performClick();
		// Dialling goes through a confirmation titled 提示. Only after its positive button is
		// pressed does the `tel:` intent start.
		confirm("提示");
		assertEquals("tel:13915125002", shadowOf(map).getNextStartedActivity().getDataString());
		// its marker (the map is centred on it), then the popup's button
		View view = RentalCarActivity.mapView;
		// A down and an up at one point make a tap. The point is the map's centre, 5 px higher.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f - 5, 0));
		assertEquals("苏EZ102\n苏州站租车点", text(map, R.id.tvText));
		map.findViewById(R.id.btnRight).performClick();
		confirm("提示");
		assertEquals("tel:13915125002", shadowOf(map).getNextStartedActivity().getDataString());

		// the menu clears the map; another city, a place there, a shake
		shadowOf(map).clickMenuItem(R.id.menu_clearMap);
		// Clearing the map removes every `RentalCarOverlay`. Other overlay types are not counted.
		assertEquals(0, markers());
		map.findViewById(R.id.tvCity).performClick();
		CityActivity cities = Phone.next(map);
		cities.searchEdit.setText("南京");
		// Position 0 picks the first suggestion for the typed city name.
		cities.searchEdit.getOnItemClickListener().onItemClick(null, null, 0, 0);
		map.searchKeyEdit.setText("南京站");
		map.findViewById(R.id.btnSearchAddress).performClick();
		// The second press comes before the first answer. The wait below still expects the single
		// address, so the duplicate request must not change the result.
		map.findViewById(R.id.btnSearchAddress).performClick(); // again, before the answer
		Phone.waitFor(() -> text(map, R.id.etAddr).equals("龙蟠路(南京站)"));
		shake(sensors);
		// In Nanjing the shake finds only two cars.
		Phone.waitFor(() -> markers() == 2);
		assertEquals("苏AZ106", text(map, R.id.tvTitle));
		shadowOf(map).clickMenuItem(R.id.menu_favorite);
		assertEquals(FavoriteActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSearchFiltersByTypeCompanyAndDistanceAndGoesOnAfterNoResult() {
		// A one-element array lets the lambda set the flag. Any message the sync posts to the main
		// looper sets it, and the wait below holds the map back until then.
		boolean[] synced = { false };
		new SyncManager(RuntimeEnvironment.getApplication(), "苏州", new Handler(Looper.getMainLooper(), m -> synced[0] = true)).start();
		Phone.waitFor(() -> synced[0]);
		ActivityController<RentalCarActivity> map = openMap();
		// Filtering by type only leaves one car near the centre.
		search(map, "凯美瑞", "公司不限", 0);
		assertEquals(1, markers());
		assertEquals("苏EZ101", text(map.get(), R.id.tvTitle));
		search(map, "车型不限", "苏州交运出租汽车公司", 0);
		assertEquals("苏EZ102", text(map.get(), R.id.tvTitle));
		search(map, "桑塔纳", "公司不限", 0);
		// When nothing matches, a toast is shown and the earlier markers are removed.
		assertEquals("方圆3公里内未找到空闲的租赁车辆！请稍后再试！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, markers());
		search(map, "车型不限", "公司不限", 0);
		assertEquals("附近已找到 3 辆租赁车", ShadowToast.getTextOfLatestToast());
		assertEquals(3, markers());
		// 3 km less 1 twice, and never under 1
		RentalSearchActivity form = search(map, "车型不限", "公司不限", 3);
		assertEquals("1", text(form, R.id.etdistance));
		assertEquals(2, markers());
		// left and back with no new search: the cars go with their markers, and the centre of a moved map is the place
		map.pause().resume();
		assertEquals(0, markers());
		View view = RentalCarActivity.mapView;
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		// Each row holds an action, x and y, and the action is cast back to int. The drag ends 890
		// px left of and 700 px above the centre.
		for (float[] at : new float[][] { { MotionEvent.ACTION_DOWN, x, y }, { MotionEvent.ACTION_MOVE, x - 890, y - 700 },
				{ MotionEvent.ACTION_UP, x - 890, y - 700 } })
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) at[0], at[1], at[2], 0));
		// The address field is refilled from the new centre once its lookup answers.
		Phone.waitFor(() -> text(map.get(), R.id.etAddr).startsWith("观前街"));

		// an empty range: the buttons leave it, 搜索 asks for one
		click(map.get(), "找租赁车");
		RentalSearchActivity empty = Phone.next(map.get());
		((android.widget.EditText) empty.findViewById(R.id.etdistance)).setText("");
		empty.findViewById(R.id.btnReduce).performClick();
		empty.findViewById(R.id.btnAdd).performClick();
		click(empty, "搜索");
		assertEquals("请输入搜索范围", ShadowToast.getTextOfLatestToast());
		// Neither button put a number into the empty field.
		assertEquals("", text(empty, R.id.etdistance));
	}

	/**
	 * `setup` creates, starts and resumes the activity. The wait ends only when `tvAddr` shows
	 * this label.
	 */
	private ActivityController<RentalCarActivity> openMap() {
		ActivityController<RentalCarActivity> map = Robolectric.buildActivity(RentalCarActivity.class).setup();
		Phone.waitFor(() -> text(map.get(), R.id.tvAddr).equals("把租赁车送到这"));
		return map;
	}

	/** 找租赁车, the filters, the distance less `reduce` km, 搜索; then back on the map. */
	private RentalSearchActivity search(ActivityController<RentalCarActivity> map, String type, String company, int reduce) {
		click(map.get(), "找租赁车");
		RentalSearchActivity form = Phone.next(map.get());
		// The map is paused while the form is in front and resumed only after the form finishes.
		// This way the map's resume runs after the search result has been delivered.
		map.pause();
		choose(form.vehicleSpinner, type);
		choose(form.companySpinner, company);
		for (int i = 0; i < reduce; i++)
			form.findViewById(R.id.btnReduce).performClick();
		click(form, "搜索");
		Phone.waitFor(form::isFinishing);
		map.resume();
		// Idling lets the messages posted on resume run before the caller asserts anything.
		Phone.idle();
		return form;
	}

	/** The last accelerometer reading sent; the screen's shake detector starts from 0. */
	private float reading = 0;

	/**
	 * Two readings of the accelerometer 100 ms apart: the first repeats the last one sent, so only the
	 * second, far from it, counts as a shake, however soon after an earlier shake it comes.
	 */
	private void shake(SensorManager sensors) throws InterruptedException {
		// `reading` alternates between 0 and 1000. The first shake sends 0 then 1000, the next
		// sends 1000 then 0, so the second reading always differs from the first by 1000.
		float from = reading;
		reading = 1000 - reading;
		for (float x : new float[] { from, reading }) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					new float[] { x, 0, 0 }).build());
			// `Thread.sleep` advances the wall clock, not Robolectric's looper clock. That is what
			// puts real time between the two readings.
			Thread.sleep(100);
		}
		Phone.idle();
	}

	/**
	 * Only `RentalCarOverlay` instances are counted, so any other overlays on the map are ignored.
	 */
	private static int markers() {
		int n = 0;
		for (Overlay o : RentalCarActivity.mapView.getOverlays())
			if (o instanceof RentalCarOverlay)
				n++;
		return n;
	}
}
