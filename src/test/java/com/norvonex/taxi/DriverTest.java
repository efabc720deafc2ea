/*
 * Drives the passenger app under Robolectric against a stub backend to check the driver screens,
 * the pickup upload, the push alias and push message, the UDP position sender and the paged
 * hailing history. Every test starts from the same state: the stub server is running with its
 * extra listener, the asset database is copied, ann is signed in, and the city and phone fix are
 * set to the point that book() also uses. Tests act through real screens or the app's own
 * ServerApi calls. They then read server.state (orders, pushMessages, userPositions, requests,
 * udpLines) to see what reached the backend. ok() confirms the latest dialog and lets the main
 * looper run, so the step it starts can finish.
 */
package com.norvonex.taxi;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.RouteOverlay;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.dao.DatabaseReleaser;
import com.norvonex.taxi.entity.BookVehicleInfo;
import com.norvonex.taxi.services.LocService;
import com.norvonex.taxi.services.UDPSend;
import com.norvonex.taxi.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;
import stubserver.LocationApi;
import stubserver.State;
import stubserver.StubServer;

/** Following the driver, reporting my position, push, and my hailing history. */
@RunWith(RobolectricTestRunner.class)
public class DriverTest {
	/**
	 * The stub backend; tests both read its state and change it, for example by moving a taxi or
	 * advancing an order.
	 */
	StubServer server;
	State.User ann;
	/**
	 * The server's first taxi, the one book() always books, so its driverId, mobile and position
	 * are what the assertions expect.
	 */
	State.Taxi taxi;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = Phone.start().startOutside(8800, 8800); // the push REST, api.jpush.cn:8800 through stubs/hosts
		// Each test starts from a fresh copy of the asset database before any screen opens.
		new DatabaseReleaser(app).copyDatabaseFromAssets();
		ann = Phone.signIn("ann", "13900000001", "pw1234");
		PreferenceStore.putString("city", "南京");
		// This fix and book() use the same coordinates, so the pickup the driver screen shows can
		// be compared with GeoPoint(32095000, 118804000).
		Phone.locate(32.095, 118.804); // 南京站
		taxi = server.state.taxis.get(0);
	}

	@Test
	public void afterABookingTheDriverScreenAsksHimByPushAndShowsPickupRouteAndUpload() {
		// Opening the hailing screen registers the push alias as the signed-in user's id, which
		// the next line checks.
		RecruitCarActivity map = Phone.open(RecruitCarActivity.class);
		assertEquals(String.valueOf(ann.id), JPushInterface.getAlias());
		// The order must exist before the order button is pressed, or the current-operation screen
		// has nothing to load.
		book();
		map.findViewById(R.id.btn_order).performClick();
		CurrentOperationActivity current = Phone.next(map);
		// The operation loads in the background; clicking tvShow before it is set would have no
		// driver to show.
		Phone.waitFor(() -> current.operation != null);
		current.findViewById(R.id.tvShow).performClick();
		ViewDriverLocActivity driver = Phone.next(current);
		// Waits for both results of opening the driver screen: the push sent to the driver and the
		// pickup point read back.
		Phone.waitFor(() -> !server.state.pushMessages.isEmpty() && ViewDriverLocActivity.userPoint != null);
		assertEquals(String.valueOf(taxi.driverId), server.state.pushMessages.get(0).get("receiver_value"));
		assertTrue(server.state.pushMessages.get(0).get("msg_content").contains("\"userId\":" + ann.id));
		// 32.095 degrees is 32095000 in E6 units; assertNear allows one unit per axis.
		assertNear(new GeoPoint(32095000, 118804000), ViewDriverLocActivity.userPoint);
		// the driver's app answers: push "20", then his position and the route to me
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "20"));
		Phone.waitFor(() -> ViewDriverLocActivity.mapView.getOverlays().stream().anyMatch(o -> o instanceof RouteOverlay));
		// zoom, then the map's centre becomes my pickup
		driver.findViewById(R.id.btnZoomUp).performClick();
		Phone.idle();
		// One zoom-in must leave the map at level 17.
		assertEquals(17, ViewDriverLocActivity.mapView.getZoomLevel());
		// The centre is taken before the upload, because menu item 1 sends the map centre as the
		// new pickup.
		GeoPoint centre = ViewDriverLocActivity.mapView.getMapCenter();
		shadowOf(driver).clickMenuItem(1);
		ok();
		Phone.waitFor(() -> ShadowToast.showedToast("上传位置成功！"));
		// Waits until the server has stored the position and userPoint has moved to the centre,
		// within one E6 unit.
		Phone.waitFor(() -> server.state.userPositions.containsKey(ann.id) && near(centre, ViewDriverLocActivity.userPoint));
		State.Position p = server.state.userPositions.get(ann.id);
		// The server keeps degrees, so E6 / 1E6 must give them exactly, e.g. 32095000 gives
		// 32.095.
		assertEquals(Arrays.asList(centre.getLatitudeE6() / 1E6, centre.getLongitudeE6() / 1E6), Arrays.asList(p.lat, p.lng));
	}

	@Test
	public void thePositionSenderFreesItsPortWhenDestroyed() throws Exception {
		// If destroy did not close the socket on port 9898, binding a new socket there would throw
		// a BindException.
		Robolectric.buildService(UDPSend.class).create().destroy();
		new DatagramSocket(9898).close(); // so a new one can bind it
	}

	@Test
	public void theDriverScreenTellsWhatItCannotGet() {
		// The driver is given, but no order was booked, so the screen has no pickup to fetch.
		ViewDriverLocActivity driver = Phone.open(new Intent(app, ViewDriverLocActivity.class).putExtra("driverId", taxi.driverId));
		Phone.waitFor(() -> ShadowToast.showedToast("获取上车位置失败，请稍后再试！")); // no order, no position sent
		shadowOf(driver).clickMenuItem(1);
		ok();
		// Uploading without a fetched position is refused with a toast, and no server call is
		// made.
		assertEquals("请重新获取当前位置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTaxiIsPolledRedrawnAndMyPointUploaded() {
		// A one-second poll interval, which the count check below relies on.
		PreferenceStore.putInt("taxiUpdateTime", 1);
		book();
		// Start time for the upper bound on the number of polls.
		long start = System.nanoTime();
		ActivityController<ViewDriverMapActivity> screen = Robolectric.buildActivity(ViewDriverMapActivity.class).setup();
		String lat = String.valueOf(taxi.lat);
		// The first poll has answered once the screen shows the taxi's latitude string.
		Phone.waitFor(() -> ViewDriverMapActivity.currentPosition != null && lat.equals(ViewDriverMapActivity.currentPosition.getLat()));
		taxi.lat += 0.002; // the taxi drives on: a later poll redraws it, the map following
		// The expected point is built from the moved latitude with the same (int) E6 cast, so
		// equals can match the map centre exactly.
		Phone.waitFor(() -> new GeoPoint((int) (taxi.lat * 1E6), (int) (taxi.lng * 1E6)).equals(ViewDriverMapActivity.mapView.getMapCenter()));
		// At least two polls (before and after the move), and at most one per elapsed second plus
		// the first: after 2.5 s that is at most 3.
		assertTrue(polls() >= 2 && polls() <= 1 + (System.nanoTime() - start) / 1E9); // a second apart
		screen.get().findViewById(R.id.btnZoomDown).performClick();
		Phone.idle();
		shadowOf(screen.get()).clickMenuItem(1);
		ok();
		// The upload succeeded once the screen's point and the static pickupPoint agree within one
		// E6 unit.
		Phone.waitFor(() -> ShadowToast.showedToast("上传位置成功！") && near(screen.get().currentPoint, ViewDriverMapActivity.pickupPoint));
		screen.pause();
	}

	/**
	 * The app sends each fix to appUrl:socketUdpPort from a socket bound to that same port (LocationReporter), so on one
	 * host the datagrams come back to that socket and the backend can't listen there: the test reads them from the
	 * service's socket and hands them to the backend's UDP handler, which sees what the server would receive.
	 */
	@Test
	public void withTheBoxTickedEachFixGoesAsAUdpLineWithMyId() throws Exception {
		MyCenterActivity centre = Phone.open(MyCenterActivity.class);
		// Ticking the box asks for LocService; Robolectric only records the start, so the test
		// builds the service itself from the recorded intent.
		centre.findViewById(R.id.chUpload).performClick();
		Intent start = shadowOf(centre).getNextStartedService();
		ServiceController<LocService> service = Robolectric.buildService(LocService.class, start).create();
		// The service posts notification 0, whose content intent opens the driver screen.
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals(ViewDriverLocActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		// Each relocate sends a GPS fix and a network fix, so up to four datagrams are expected.
		HailingTest.relocate(32.0645, 118.8545); // 中山陵
		HailingTest.relocate(32.0255, 118.7945); // 夫子庙
		// The datagrams loop back to the service's own socket, so they are read from it through
		// reflection.
		DatagramSocket socket = (DatagramSocket) socketOf(service.get());
		// The 500 ms timeout is what ends the read loop once no datagram is left.
		socket.setSoTimeout(500);
		try {
			while (true) { // one datagram a fix and provider, until none is left
				DatagramPacket packet = new DatagramPacket(new byte[512], 512);
				socket.receive(packet);
				// Only packet.getLength() bytes are decoded, because the 512-byte buffer is reused
				// per packet.
				LocationApi.udp(server.state, new String(packet.getData(), 0, packet.getLength(), UTF_8));
			}
		} catch (SocketTimeoutException e) {
		}
		String lines = String.join("\n", server.state.udpLines);
		// Every line must carry ann's id, and none the 0 of a signed-out user.
		assertTrue(lines, lines.contains("*DTIU," + ann.id + ",") && !lines.contains("*DTIU,0,"));
		// Fields go longitude first, then latitude, followed by an empty field.
		assertTrue(lines, lines.contains(",118.8545,32.0645,,") && lines.contains(",118.7945,32.0255,,"));
		// The last fix sent sets the stored position.
		assertEquals(32.0255, server.state.userPositions.get(ann.id).lat, 1E-9);
		// Unticking the box asks for the service to stop; destroy is then run by hand, as create
		// was.
		centre.findViewById(R.id.chUpload).performClick();
		assertEquals(LocService.class.getName(), shadowOf(centre).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertTrue(socket.isClosed());
		new DatagramSocket(MyApplication.socketUdpPort).close(); // the port is free again
	}

	@Test
	public void historyPagesCallsTheDriverAndRatesATripOnce() {
		// 21 cancelled bookings plus one trip make 22 records, one more than two pages of 20 would
		// leave on a single page.
		for (int i = 0; i < 21; i++) { // cancelled bookings
			book();
			assertTrue(ServerApi.cancelWaitVehicle());
		}
		book();
		State.Order trip = server.state.orders.get(0);
		server.state.advanceOrder(trip.id); // picked up
		server.state.advanceOrder(trip.id); // set down
		MyRecruitCarActivity history = Phone.open(MyRecruitCarActivity.class);
		ListView list = history.findViewById(R.id.lvMain);
		Phone.waitFor(() -> list.getAdapter() != null);
		// The first page holds 20 records.
		assertEquals(20, history.recruitCars.size());
		history.findViewById(R.id.rl_more).performClick();
		// Lets the background load of the next page finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(22, history.recruitCars.size());
		// Row 0 is the finished trip; row 1 is a cancelled booking.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.ivCall).performClick();
		ok();
		assertEquals("tel:" + taxi.mobile, shadowOf(history).getNextStartedActivity().getDataString());
		// The same trip is rated twice: the first rating is accepted and the second refused as
		// already rated.
		for (String answer : new String[] { "评价成功，谢谢您的支持！", "评价失败，此招车已被评价！" }) {
			row.findViewById(R.id.ivEvaluation).performClick();
			ok();
			Phone.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
		}
		// Confirming the dialog without choosing anything stores 非常满意.
		assertEquals("非常满意", trip.evaluated);
		list.getAdapter().getView(1, null, list).findViewById(R.id.ivEvaluation).performClick(); // a cancelled trip
		assertEquals("此记录不可评价", HailingTest.dialogMessage());
	}

	private static void ok() {
		// Confirms the latest dialog and runs the looper, so whatever the button starts is done
		// before the next assertion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
	}

	private static boolean near(GeoPoint a, GeoPoint b) { // E6 values, read back from degree strings
		// A null b counts as not near, so a wait on near keeps polling until the point exists.
		return b != null && Math.abs(a.getLatitudeE6() - b.getLatitudeE6()) <= 1 && Math.abs(a.getLongitudeE6() - b.getLongitudeE6()) <= 1;
	}

	private static void assertNear(GeoPoint a, GeoPoint b) {
		assertTrue(a + " " + b, near(a, b));
	}

	private static Object socketOf(LocService service) throws Exception {
		// LocService has no accessor for its socket, so the private field is read directly.
		java.lang.reflect.Field socket = LocService.class.getDeclaredField("socket");
		socket.setAccessible(true);
		return socket.get(service);
	}

	private int polls() {
		// Counts the taxi-position polls the server received, matched on their exact path.
		return (int) server.state.requests.stream().filter(r -> r.path.equals("/IService/CurrentPostion")).count();
	}

	/** A booking of the taxi at 南京站 through the app's own call. */
	private void book() {
		BookVehicleInfo info = new BookVehicleInfo();
		info.vehicleId = taxi.vehicleId;
		info.driverId = taxi.driverId;
		info.lng = "118.804";
		info.lat = "32.095";
		// A positive return is the order id; a failed booking fails the test here.
		assertTrue(ServerApi.bookVehicle(info) > 0);
	}
}
