/*
 * Shared test support for the Robolectric suites. start resets the per-process state (open
 * screens, preferences, login flag, stub server, database folder link, SD card and permissions)
 * and must run before anything else in a test. The other helpers work on that state: locate feeds
 * fixes through the shadow LocationManager, signIn goes through ServerApi to the running server,
 * and open records every controller so the next start can pause it. idle, waitFor and next drive
 * the main looper, and texts walks the visible view tree.
 */
package com.norvonex.taxi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.util.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.State;

/**
 * What a phone gives the app under Robolectric: the data folder and SD card that the code names by path, a location
 * fix, and the backend stand-in on the port the settings give (a fresh one for each test). Also the few steps that
 * tests and the starter take on the screen: wait, open the next screen, read the visible texts.
 */
public final class Phone {
	/**
	 * Fixed folder that the app's database folder is linked to, so code naming this path and code
	 * asking the context for its database path see the same files.
	 */
	public static final String DATA = "/data/data/com.norvonex.taxi/databases";
	/**
	 * Kept across tests so start can stop the previous server before binding the port again.
	 */
	private static StubServer server;
	/**
	 * Controllers opened through open, which the next start pauses.
	 */
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Prepares the phone and starts a fresh backend; call first in each test. */
	public static StubServer start() {
		Application app = RuntimeEnvironment.getApplication();
		// The screens an earlier test left open are left, as the user leaves them: their threads end with onPause.
		for (ActivityController<?> screen : opened)
			try {
				// Pausing throws for a screen already paused or destroyed, and such screens are
				// skipped.
				screen.pause();
			} catch (RuntimeException e) {
				// already paused or finished
			}
		opened.clear();
		try {
			// A new process would start with no preferences store: this test's application gets its own.
			Field store = PreferenceStore.class.getDeclaredField("preference");
			store.setAccessible(true);
			store.set(null, null);
			PreferenceStore.init(app);
			// Every test starts logged out.
			PreferenceStore.putBoolean("isLogin", false);
			if (server != null)
				server.stop();
			// The port comes from the TAXI_API_PORT environment variable; if it is unset, parseInt
			// throws and start fails with a RuntimeException.
			server = StubServer.start(Integer.parseInt(System.getenv("TAXI_API_PORT")));
			Files.createDirectories(Paths.get(DATA));
			Path databases = app.getDatabasePath("taxi.db").getParentFile().toPath();
			// The folder is replaced only while it is not yet a link: the real folder and its
			// contents are deleted and a link to DATA is made in their place, and later tests find
			// the link and keep it.
			if (!Files.isSymbolicLink(databases)) {
				deleteTree(databases.toFile());
				Files.createDirectories(databases.getParent());
				Files.createSymbolicLink(databases, Paths.get(DATA));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// A mounted card at /mnt/sdcard for code that checks the storage state or names that path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/mnt/sdcard"));
		// Grants the location, phone, SMS, contacts, audio and camera permissions so that
		// permission checks pass.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
		return server;
	}

	public static StubServer server() {
		return server;
	}

	/** A fix from both providers at this point (degrees), as the phone's GPS would give it. */
	public static void locate(double lat, double lng) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Both providers are enabled and fed the same fix, stamped with the current time, so a
		// listener on either gets it; idle then delivers the updates queued on the main thread.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			shadowOf(manager).setProviderEnabled(provider, true);
			Location fix = new Location(provider);
			fix.setLatitude(lat);
			fix.setLongitude(lng);
			fix.setTime(System.currentTimeMillis());
			shadowOf(manager).simulateLocation(fix);
		}
		idle();
	}

	/** A user registered and logged in through the app's own calls (login stores the prefs). */
	public static State.User signIn(String name, String phone, String password) {
		// Both calls must return 1, and login stores the session prefs; the user record is then
		// looked up by name in the server's state, and the first match wins.
		if (ServerApi.register(name, phone, password) != 1 || ServerApi.login(name, password) != 1)
			throw new IllegalStateException("sign-in failed for " + name);
		for (State.User user : server.state.users)
			if (user.name.equals(name))
				return user;
		throw new IllegalStateException(name);
	}

	/** Runs what the main thread has queued. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds (the app's worker threads go on meanwhile). */
	public static void waitFor(BooleanSupplier condition) {
		// A 10 s wall-clock deadline. The condition is checked after each idle, so work already
		// queued counts, and the 20 ms sleep lets other threads progress between passes.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Opens a screen the way the system does for this intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			// The intent must name its component; the class is loaded from that name so the
			// controller has the right type.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
			opened.add(screen);
			return screen.get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static <T extends Activity> T open(Class<T> type) {
		return open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Waits for the screen that this one starts, and opens it. */
	public static <T extends Activity> T next(Activity from) {
		Intent[] started = new Intent[1];
		// A one-element array carries the intent out of the lambda; getNextStartedActivity takes
		// it off the queue, so each started intent is opened only once.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return open(started[0]);
	}

	/** The texts the screen shows, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not VISIBLE is skipped with its whole subtree, so hidden rows and lists
		// add nothing; the walk is depth-first, parent before children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are dropped, so the positions tests use count only non-empty texts.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	private static void deleteTree(File file) {
		// listFiles gives null for a plain file, which ends the recursion; children are deleted
		// first because a folder must be empty before it can be deleted.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteTree(child);
		file.delete();
	}
}
