/*
 * Exercises the rider's chat end to end: TalkService logs into a live XMPP server, while a second
 * Smack connection signed in as d101 plays the driver. The driver's connection records every
 * message and file the rider sends, and sends back texts, JSON voice data and file transfers. Each
 * test signs in, builds the service with chatAsRider, and opens a TalkActivity. It then polls with
 * Phone.waitFor until the list adapter, the driver's lists or the local talk database show the
 * expected result; playback is captured through the media player's info provider. tearDown
 * restarts the server and disposes of the service and the driver's connection, so a test that
 * stopped the server cannot break the next one.
 */
package com.norvonex.taxi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvonex.taxi.adapter.ChatAdapter;
import com.norvonex.taxi.dao.DatabaseReleaser;
import com.norvonex.taxi.dao.TalkDataBaseAdapter;
import com.norvonex.taxi.entity.ChatMessage;
import com.norvonex.taxi.services.TalkService;
import com.norvonex.taxi.talk.TalkActivity;
import com.norvonex.taxi.talk.TalkListActivity;
import com.norvonex.taxi.talk.xmpp.ConnectionManager;
import com.norvonex.taxi.util.PreferenceStore;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.Xmpp;

/** Chat with the driver over the real XMPP server (prosody, domain aps1); the driver is a second Smack client here. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * Directory where incoming and recorded voice clips land; clip rows in the talk database hold
	 * only the file name, so tests join it with this path.
	 */
	static final String VOICE = "/mnt/sdcard/jiaochebao/user/voice/";
	Application app;
	ServiceController<TalkService> service;
	XMPPConnection driver;
	/**
	 * Written from Smack listener threads while the test thread reads it, hence copy-on-write
	 * lists.
	 */
	final List<Message> driverGot = new CopyOnWriteArrayList<>();
	final List<File> driverFiles = new CopyOnWriteArrayList<>();
	/**
	 * The last data source the media player was asked to play, set by the info provider in setUp.
	 */
	DataSource played;

	@Before
	public void setUp() throws Exception {
		Phone.start();
		app = RuntimeEnvironment.getApplication();
		new DatabaseReleaser(app).copyDatabaseFromAssets();
		new File(VOICE).mkdirs();
		Phone.signIn("rider", "13900002222", "rider123");
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", Xmpp.PORT, Xmpp.DOMAIN);
		// Reconnection is off for the driver, so after a server restart the test reconnects it by
		// hand.
		config.setReconnectionAllowed(false);
		driver = new XMPPConnection(config);
		driver.connect();
		driver.login("d101", Xmpp.DRIVER_PASSWORD);
		// Every chat opened with the driver, by either side, gets a listener that appends each
		// message to driverGot.
		driver.getChatManager().addChatListener((chat, local) -> chat.addMessageListener((c, m) -> driverGot.add(m)));
		new FileTransferManager(driver).addFileTransferListener(request -> {
			try {
				File file = File.createTempFile("driver", ".spx");
				// Each incoming file goes to a fresh temp file and is listed at once. The transfer
				// may still be writing, so tests wait for the full length before comparing bytes.
				request.accept().recieveFile(file);
				driverFiles.add(file);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played = source;
			// Every clip reports a 1000 ms duration, so playback can be prepared without real
			// audio.
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
	}

	@After
	public void tearDown() throws Exception {
		// Brings the server back up first, in case this test stopped it.
		Xmpp.start();
		if (service != null)
			service.destroy();
		driver.disconnect();
	}

	/** The chat service running for the signed-in rider, as the login screen starts it. */
	void chatAsRider() {
		// Start id 1, as for the first start after login; the wait ends once the service's shared
		// connection has logged in.
		service = Robolectric.buildService(TalkService.class).create().startCommand(0, 1);
		Phone.waitFor(() -> ConnectionManager.getConnection().isAuthenticated());
	}

	TalkActivity openChat(String peer) {
		// isSend false opens the chat without sending the call request. The adapter is set only
		// after the history has loaded, hence the wait.
		TalkActivity chat = Phone.open(new Intent(app, TalkActivity.class).putExtra("user", peer).putExtra("isSend", false));
		Phone.waitFor(() -> adapter(chat) != null);
		return chat;
	}

	static ChatAdapter adapter(Activity chat) {
		return (ChatAdapter) ((ListView) chat.findViewById(R.id.listview)).getAdapter();
	}

	static List<String> shown(Activity chat) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < adapter(chat).getCount(); i++)
			texts.add(((ChatMessage) adapter(chat).getItem(i)).content);
		return texts;
	}

	/** Taps the bubble of the row that shows this content. */
	static void tap(Activity chat, String content) {
		ListView list = chat.findViewById(R.id.listview);
		// Builds a fresh row view at that content's position and clicks its bubble; content that
		// is not shown gives an index of -1.
		adapter(chat).getView(shown(chat).indexOf(content), null, list).findViewById(R.id.tv_chatcontent).performClick();
	}

	static void type(TalkActivity chat, String text) {
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	static void touch(Activity chat, int action, int[] at) {
		long now = SystemClock.uptimeMillis();
		// Touches 10 px inside the view's top-left corner, so the point falls on the view and not
		// on its edge.
		chat.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 10, at[1] + 10, 0));
	}

	/** Lets the screen lay out what changed (and run what the main thread has due in that time). */
	static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static int[] where(Activity chat, int id) {
		// Lays out first, since the location is read from the drawn view.
		frame();
		int[] at = new int[2];
		chat.findViewById(id).getLocationInWindow(at);
		return at;
	}

	void driverSays(String json) throws Exception {
		// The driver's messages go to the rider's bare address, as a JSON body with type and
		// content.
		driver.getChatManager().createChat("rider@aps1", null).sendMessage(json);
	}

	NotificationManager notifications() {
		return app.getSystemService(NotificationManager.class);
	}

	static List<ChatMessage> stored(String peer) {
		// Reads a peer's rows straight from the talk database, in the arrival order the tests
		// index by.
		TalkDataBaseAdapter db = new TalkDataBaseAdapter(RuntimeEnvironment.getApplication());
		db.open();
		List<ChatMessage> rows = db.getTalks(peer);
		db.close();
		return rows;
	}

	@Test
	public void chatLogsInAfterLoginAndStopsAtLogout() {
		Activity login = Phone.open(LoginActivity.class);
		((EditText) login.findViewById(R.id.etLoginName)).setText("rider");
		((EditText) login.findViewById(R.id.etLoginPwd)).setText("rider123");
		login.findViewById(R.id.btn_login).performClick();
		Intent[] started = new Intent[1];
		// The login screen starts TalkService itself. The test waits for that intent and builds
		// the service from it, so the service runs with exactly what login passed.
		Phone.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
		service = Robolectric.buildService(TalkService.class, started[0]).create().startCommand(0, 1);
		XMPPConnection connection = ConnectionManager.getConnection();
		// The full address: user name, the server domain, and Smack's default resource.
		assertEquals("rider@aps1/Smack", connection.getUser());

		Phone.open(MoreActivity.class).findViewById(R.id.btnLogout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
		// Logout stops TalkService. Destroying the built service must then end the
		// ConnectionKeeper thread and disconnect.
		assertEquals(TalkService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		service = null;
		Phone.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getSimpleName().equals("ConnectionKeeper")));
		assertFalse(connection.isConnected());
	}

	@Test
	public void textsGoBothWaysLiveAndStayInTheHistory() throws Exception {
		chatAsRider();
		TalkActivity chat = openChat("d101");
		// Done before typing in the text tests; the voice tests skip it and use the record button.
		chat.findViewById(R.id.ivPopUp).performClick();
		driverSays("{\"type\":\"text\",\"content\":\"师傅已出发\"}");
		// Each step waits for the previous message to arrive, so the four messages land in a fixed
		// order, both live and in the database.
		Phone.waitFor(() -> shown(chat).size() == 1);
		type(chat, "我在苏州站北广场");
		Phone.waitFor(() -> driverGot.size() == 1);
		driverSays("{\"type\":\"text\",\"content\":\"好的，马上到\"}");
		Phone.waitFor(() -> shown(chat).size() == 3);
		type(chat, "穿\"红色\"外套");
		Phone.waitFor(() -> driverGot.size() == 2);

		assertEquals("rider@aps1/Smack", driverGot.get(0).getFrom());
		assertEquals("{\"type\":\"text\",\"content\":\"我在苏州站北广场\"}", driverGot.get(0).getBody());
		// Quotes in the typed text are escaped in the JSON body and shown unescaped on screen.
		assertEquals("{\"type\":\"text\",\"content\":\"穿\\\"红色\\\"外套\"}", driverGot.get(1).getBody());
		List<ChatMessage> rows = stored("d101");
		assertEquals(4, rows.size());
		// Row 0 is the driver's message and row 1 the rider's, stored with a time that begins with
		// four digits and a dash.
		assertTrue(rows.get(0).incoming && !rows.get(1).incoming && rows.get(1).time.matches("\\d{4}-.*"));

		// A new chat screen rebuilds the same four messages from the database.
		TalkActivity again = openChat("d101");
		assertEquals(Arrays.asList("师傅已出发", "我在苏州站北广场", "好的，马上到", "穿\"红色\"外套"), shown(again));
	}

	@Test
	public void theConfirmScreensTalkOpensTheChatWithACallRequest() {
		chatAsRider();
		// isSend true makes the screen send the call-request text as soon as it opens, and show
		// the waiting line as its only row.
		TalkActivity chat = Phone.open(new Intent(app, TalkActivity.class).putExtra("user", "d101").putExtra("isSend", true));
		Phone.waitFor(() -> driverGot.size() == 1);
		assertEquals("{\"type\":\"text\",\"content\":\"用户招车请求！\"}", driverGot.get(0).getBody());
		assertEquals(Arrays.asList("等待司机响应..."), shown(chat));
	}

	@Test
	public void theChatServiceStartsWhileTheServerIsDown() throws Exception {
		Xmpp.stop();
		// Starting the service must not fail while the server is down; the connection just stays
		// disconnected.
		service = Robolectric.buildService(TalkService.class).create().startCommand(0, 1);
		assertFalse(ConnectionManager.getConnection().isConnected());
	}

	@Test
	public void sendWhileTheServerIsDownFailsAndTheChatLogsInAgainWhenItIsBack() throws Exception {
		chatAsRider();
		TalkActivity chat = openChat("d101");
		chat.findViewById(R.id.ivPopUp).performClick();
		Xmpp.stop();
		// Waits until the rider's connection has noticed that the server is gone.
		Phone.waitFor(() -> !ConnectionManager.getConnection().isConnected());
		type(chat, "在吗");
		// A failed send shows a toast and stores nothing.
		assertEquals("发送消息失败，请检查网络！", ShadowToast.getTextOfLatestToast());
		assertTrue(stored("d101").isEmpty());

		Xmpp.start();
		// The rider's connection logs in again by itself once the server is back. The driver, with
		// reconnection off, is reconnected by hand before the retry.
		Phone.waitFor(() -> ConnectionManager.getConnection().isAuthenticated());
		driver.connect();
		type(chat, "在吗");
		Phone.waitFor(() -> driverGot.size() == 1);
	}

	@Test
	public void voiceClipsGoByFileTransferBothWaysAndPlay() throws Exception {
		chatAsRider();
		TalkActivity chat = openChat("d101");
		int[] button = where(chat, R.id.btn_rcd);
		touch(chat, MotionEvent.ACTION_DOWN, button);
		// Held past one second, so the clip is long enough to be sent.
		Thread.sleep(1100);
		touch(chat, MotionEvent.ACTION_UP, button);
		ChatMessage clip = stored("d101").get(0);
		// Type 2 marks a voice clip; its content is the file name under VOICE.
		assertEquals(2, clip.type);
		byte[] recorded = Files.readAllBytes(new File(VOICE + clip.content).toPath());
		// The transfer runs on its own thread, so the wait also requires the driver's copy to
		// reach the recorded length before the bytes are compared.
		Phone.waitFor(() -> driverFiles.size() == 1 && driverFiles.get(0).length() == recorded.length);
		assertArrayEquals(recorded, Files.readAllBytes(driverFiles.get(0).toPath()));

		File reply = new File(Files.createTempDirectory("driver").toFile(), "20240101120000.spx");
		Files.write(reply.toPath(), "RIFF voice of the driver".getBytes(StandardCharsets.US_ASCII));
		// A clip sent to the rider's full address appears in the chat by file name and is stored
		// after the earlier clip. Tapping it plays the copy saved under VOICE, which holds the
		// same bytes.
		new FileTransferManager(driver).createOutgoingFileTransfer("rider@aps1/Smack").sendFile(reply, "Sending");
		Phone.waitFor(() -> shown(chat).contains(reply.getName()));
		assertEquals(reply.getName(), stored("d101").get(1).content);
		tap(chat, reply.getName());
		assertEquals(DataSource.toDataSource(VOICE + reply.getName()), played);
		assertArrayEquals(Files.readAllBytes(reply.toPath()), Files.readAllBytes(new File(VOICE + reply.getName()).toPath()));
	}

	@Test
	public void voiceClipSlidOffOrTooShortIsNotSent() throws Exception {
		chatAsRider();
		TalkActivity chat = openChat("d101");
		int[] button = where(chat, R.id.btn_rcd);
		String[] before = new File(VOICE).list();
		touch(chat, MotionEvent.ACTION_DOWN, button);
		// Dragging 300 px up and releasing over del_re cancels the recording: the popup hides and
		// no new file is left in VOICE.
		touch(chat, MotionEvent.ACTION_MOVE, new int[] { button[0], button[1] - 300 });
		touch(chat, MotionEvent.ACTION_UP, where(chat, R.id.del_re));
		assertEquals(View.GONE, chat.findViewById(R.id.rcChat_popup).getVisibility());
		assertEquals(Arrays.asList(before), Arrays.asList(new File(VOICE).list()));

		// Waits until fewer than 300 ms of the current wall-clock second have passed, so the down
		// and up that follow fall within one second.
		while (System.currentTimeMillis() % 1000 > 300)
			Thread.sleep(10);
		touch(chat, MotionEvent.ACTION_DOWN, button);
		touch(chat, MotionEvent.ACTION_UP, button);
		// An immediate release shows the too-short hint and stores nothing; half a second later,
		// still no file has reached the driver.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.voice_rcd_hint_tooshort).getVisibility());
		assertTrue(stored("d101").isEmpty());
		Thread.sleep(500);
		assertTrue(driverFiles.isEmpty());
	}

	@Test
	public void aSecondStartStoresEachMessageOnceAndVoiceFilesKeepTheirOwnSender() throws Exception {
		chatAsRider();
		// Start id 2 on the same service. The texts sent after it must still be stored once each,
		// in order.
		service.startCommand(0, 2); // as a second login starts it
		for (String text : new String[] { "一", "二" })
			delivered(() -> driverSays("{\"type\":\"text\",\"content\":\"" + text + "\"}"));
		assertEquals(Arrays.asList("一", "二"), Arrays.asList(stored("d101").get(0).content, stored("d101").get(1).content));

		// d101's clip is still coming in when d102 sends a short one
		File big = new File(VOICE + "20240101120001.spx");
		OutputStream out = new FileTransferManager(driver).createOutgoingFileTransfer("rider@aps1/Smack")
				.sendFile(big.getName(), 8000, "Sending");
		out.write(new byte[4000]);
		out.flush();
		Phone.waitFor(() -> big.length() == 4000);
		XMPPConnection other = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", Xmpp.PORT, Xmpp.DOMAIN));
		other.connect();
		other.login("d102", Xmpp.DRIVER_PASSWORD);
		File small = new File(Files.createTempDirectory("driver").toFile(), "20240101120002.spx");
		Files.write(small.toPath(), new byte[100]);
		// d102's clip must be stored under d102 alone, not under the sender of the unfinished
		// transfer.
		delivered(() -> new FileTransferManager(other).createOutgoingFileTransfer("rider@aps1/Smack").sendFile(small, "Sending"));
		other.disconnect();
		// Finishing the first transfer brings the file to 8000 bytes and stores it as d101's third
		// row.
		delivered(() -> {
			out.write(new byte[4000]);
			out.close();
		});
		assertEquals(8000, big.length());
		assertEquals(big.getName(), stored("d101").get(2).content);
		assertEquals(small.getName(), stored("d102").get(0).content);
		assertEquals(1, stored("d102").size());
	}

	/**
	 * Lets the steps passed to delivered throw checked exceptions.
	 */
	interface Step {
		void run() throws Exception;
	}

	/** Takes the step and waits for the message it brings to be told (one broadcast at a time, as the system hands them on). */
	void delivered(Step step) throws Exception {
		// Cancels first, so the wait sees the notification this step raises and not an earlier
		// one.
		notifications().cancelAll();
		step.run();
		Phone.waitFor(() -> shadowOf(notifications()).getNotification(1) != null);
	}

	@Test
	public void voiceMessageIsDecodedFromItsDataAndPlays() throws Exception {
		chatAsRider();
		TalkActivity chat = openChat("d101");
		String data = "speex frames of the driver's voice";
		driverSays("{\"type\":\"voice\",\"content\":\"" + data + "\"}");
		Phone.waitFor(() -> shown(chat).size() == 1);
		// Voice data sent as JSON is written to a WAV file, and its full path is shown and stored
		// as the content, unlike transferred clips, which store only the name.
		String wav = shown(chat).get(0);
		assertEquals(wav, stored("d101").get(0).content);
		tap(chat, wav);
		assertEquals(DataSource.toDataSource(wav), played);
		byte[] file = Files.readAllBytes(new File(wav).toPath());
		// The file starts with a RIFF header, and after the standard 44-byte WAV header it holds
		// the sent data byte for byte as ISO-8859-1.
		assertEquals("RIFF", new String(file, 0, 4, StandardCharsets.US_ASCII));
		assertEquals(data, new String(file, 44, file.length - 44, StandardCharsets.ISO_8859_1));
	}

	@Test
	public void conversationListShowsTheNewestPerPeerClearsAndOpensAChat() throws Exception {
		chatAsRider();
		MyCenterActivity center = Phone.open(MyCenterActivity.class);
		center.findViewById(R.id.more_main_item_talk).performClick();
		Activity list = Phone.next(center);
		// Before any message arrives, the list holds the official service-account entry.
		assertTrue(Phone.texts(list).contains(app.getString(R.string.app_order_system) + "官方服务帐号"));

		for (String text : new String[] { "稍等", "到了" }) {
			// one broadcast at a time, as the system hands them on
			notifications().cancelAll();
			driverSays("{\"type\":\"text\",\"content\":\"" + text + "\"}");
			Phone.waitFor(() -> shadowOf(notifications()).getNotification(1) != null);
		}
		list = Phone.open(TalkListActivity.class);
		List<String> texts = Phone.texts(list);
		// Each peer gets one row with its newest text: d101 shows only the later text, next to the
		// admin row.
		assertTrue(texts.containsAll(Arrays.asList("d101", "到了", "admin")) && !texts.contains("稍等"));

		ListView rows = list.findViewById(R.id.lvMain);
		// Rows are found by title, since list order is not checked. A long press offers a menu
		// whose first item clears that peer.
		rows.getChildAt(titles(rows).indexOf("d101")).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("清空", menu.getListView().getAdapter().getItem(0).toString());
		shadowOf(menu).clickOnItem(0);
		frame();
		// Clearing removes the peer's rows from the database and its row from the list, leaving
		// only admin.
		assertTrue(stored("d101").isEmpty());
		assertEquals(Arrays.asList("admin"), titles(rows));

		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// Clicking a row starts TalkActivity for that peer.
		Intent chat = shadowOf(list).getNextStartedActivity();
		assertEquals("admin", chat.getStringExtra("user"));
		assertEquals(TalkActivity.class.getName(), chat.getComponent().getClassName());
	}

	static List<String> titles(ListView rows) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++)
			titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
		return titles;
	}

	@Test
	public void messageForAChatThatIsNotOpenNotifiesWithSoundUnlessVoiceIsSet() throws Exception {
		chatAsRider();
		NotificationManager notifications = notifications();
		driverSays("{\"type\":\"text\",\"content\":\"到了\"}");
		Phone.waitFor(() -> shadowOf(notifications).getNotification(1) != null);
		Notification n = shadowOf(notifications).getNotification(1);
		// With the chat closed, a message raises notification 1 with the default sound, and its
		// content intent opens TalkActivity for that peer.
		assertTrue((n.defaults & Notification.DEFAULT_SOUND) != 0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("d101", open.getStringExtra("user"));
		assertEquals(TalkActivity.class.getName(), open.getComponent().getClassName());

		notifications.cancelAll();
		// With "voice" set, the notification comes without the default sound; the preference is
		// set back to false before the check.
		PreferenceStore.putBoolean("voice", true);
		driverSays("{\"type\":\"text\",\"content\":\"在门口\"}");
		Phone.waitFor(() -> shadowOf(notifications).getNotification(1) != null);
		PreferenceStore.putBoolean("voice", false);
		assertEquals(0, shadowOf(notifications).getNotification(1).defaults & Notification.DEFAULT_SOUND);

		notifications.cancelAll();
		// While the chat with that peer is open, its message shows in the list and no notification
		// is raised.
		TalkActivity chat = openChat("d101");
		driverSays("{\"type\":\"text\",\"content\":\"上车吧\"}");
		Phone.waitFor(() -> shown(chat).contains("上车吧"));
		assertNull(shadowOf(notifications).getNotification(1));
	}
}
