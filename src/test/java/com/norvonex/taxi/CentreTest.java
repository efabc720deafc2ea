/*
 * Drives the signed-in user's centre, more, settings, about, contact-picker and feedback screens
 * under Robolectric against a stub server. Each test checks which screen each row starts, what
 * gets stored in preferences, and what reaches the server or the SMS manager. Every test begins in
 * setUp, which starts the server, copies the bundled database into place, sets a location and
 * signs in, so every screen opened afterwards sees a logged-in user. The private helpers click a
 * view and then return the activity it started, or confirm a dialog. The nested provider serves
 * the contact rows that the picker lists and sorts.
 */
package com.norvonex.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.telephony.SmsManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.android.internal.telephony.ISms;
import com.norvonex.taxi.dao.DatabaseReleaser;
import com.norvonex.taxi.offlinemap.OfflineMapActivity;
import com.norvonex.taxi.services.LocService;
import com.norvonex.taxi.services.TalkService;
import com.norvonex.taxi.talk.TalkListActivity;
import com.norvonex.taxi.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CentreTest {
	/**
	 * Kept so tests can read what the server received through its state, or stop it to force a
	 * failed post.
	 */
	StubServer server;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		server = Phone.start();
		new DatabaseReleaser(app).copyDatabaseFromAssets();
		Phone.locate(31.330, 120.611);
		Phone.signIn("amy", "13800002222", "amy123");
	}

	@Test
	public void centreRowsOpenTheirScreensAndTheUploadBoxRunsLocService() {
		MyCenterActivity centre = Phone.open(MyCenterActivity.class);
		int[] rows = { R.id.more_main_item_current, R.id.more_main_item_currentcarpool, R.id.more_main_item_myrelease,
				R.id.more_main_item_myrecruitcar, R.id.more_main_item_myfavorite, R.id.more_main_item_talk };
		Class<?>[] screens = { CurrentOperationActivity.class, CurrentCarpoolActivity.class, ReleaseTypeActivity.class,
				MyRecruitCarActivity.class, MyFavoriteActivity.class, TalkListActivity.class };
		// Each row is clicked in turn on the same centre screen, and rows[i] must start
		// screens[i], so the two arrays must keep the same length and order.
		for (int i = 0; i < rows.length; i++)
			assertEquals(screens[i], open(centre, rows[i]).getClass());
		Activity types = open(centre, R.id.more_main_item_myrelease);
		types.findViewById(R.id.releasetype_main_item_weddingcar).performClick();
		// The wedding-car row starts its next screen with the int extra "activity" set to 1; the
		// default of -1 makes a missing extra fail the check.
		assertEquals(1, shadowOf(types).getNextStartedActivity().getIntExtra("activity", -1));

		CheckBox upload = centre.findViewById(R.id.chUpload);
		// The first click starts LocService and the second stops it; these are read from the
		// started and stopped service queues.
		upload.performClick();
		assertEquals(LocService.class.getName(), shadowOf(centre).getNextStartedService().getComponent().getClassName());
		upload.performClick();
		assertEquals(LocService.class.getName(), shadowOf(centre).getNextStoppedService().getComponent().getClassName());
		// A newly opened centre screen shows the box unchecked while no service is reported
		// running, and checked once the activity manager lists LocService as running. So the box
		// follows the running-services list, not the last click.
		assertFalse(((CheckBox) Phone.open(MyCenterActivity.class).findViewById(R.id.chUpload)).isChecked());
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, LocService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
		assertTrue(((CheckBox) Phone.open(MyCenterActivity.class).findViewById(R.id.chUpload)).isChecked());
	}

	@Test
	public void moreRowsOpenTheirScreensCheckForUpdatesAndLogOut() {
		MoreActivity more = Phone.open(MoreActivity.class);
		assertTrue(Phone.texts(more).contains("amy"));
		int[] rows = { R.id.more_main_item_name, R.id.more_main_item_map, R.id.more_main_item_about, R.id.more_main_item_setting,
				R.id.more_main_item_feedback };
		Class<?>[] screens = { PersonalInfoActivity.class, OfflineMapActivity.class, AboutActivity.class, SettingActivity.class,
				FeedbackActivity.class };
		for (int i = 0; i < rows.length; i++)
			assertEquals(screens[i], open(more, rows[i]).getClass());

		// Reports a newer version (2, named "1.1"), so the check shows a dialog titled with that
		// name; idling lets the result reach the main thread before the dialog is read.
		com.umeng.b.b.setLatestVersion(2, "1.1", "新版本");
		more.findViewById(R.id.more_main_item_checkupdate).performClick();
		Phone.idle();
		assertEquals("发现新版本 1.1", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		// With the reported version back at 1, no dialog is expected, only the no-update toast.
		com.umeng.b.b.setLatestVersion(1, "1.0", "");
		more.findViewById(R.id.more_main_item_checkupdate).performClick();
		Phone.idle();
		assertEquals("没有更新", ShadowToast.getTextOfLatestToast());

		more.findViewById(R.id.btnLogout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Phone.next(more) instanceof LoginActivity);
		assertNull(PreferenceStore.getString("password", null));
		assertEquals(TalkService.class.getName(), shadowOf(more).getNextStoppedService().getComponent().getClassName());
		assertEquals(LocService.class.getName(), shadowOf(more).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void settingsAreSavedAndShownWhenReopened() {
		SettingActivity settings = Phone.open(SettingActivity.class);
		settings.findViewById(R.id.ch_recruitcar).performClick();
		settings.findViewById(R.id.chawaken).performClick();
		// Clicks the shake row rather than the chShake box; the reopened screen shows that a row
		// click checks the box.
		settings.findViewById(R.id.more_main_item_shake).performClick();
		SeekBar bar = settings.findViewById(R.id.sbUpdateTime);
		bar.setProgress(2);
		// Progress below 5 is raised to 5: setProgress(2) reads back as 5.
		assertEquals(5, bar.getProgress());
		bar.setProgress(45);
		// The interval is saved only when touch tracking stops, so the stop callback is fired by
		// hand after setProgress(45).
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		// Each default passed is the opposite of the expected value (true, false, false, 5), so
		// every entry proves that a value was really written.
		assertEquals(Arrays.asList(false, true, true, 45), Arrays.asList(PreferenceStore.getBoolean("recruitcar", true),
				PreferenceStore.getBoolean("wake", false), PreferenceStore.getBoolean("shake", false), PreferenceStore.getInt("taxiUpdateTime", 5)));

		settings = Phone.open(SettingActivity.class);
		assertFalse(((CheckBox) settings.findViewById(R.id.ch_recruitcar)).isChecked());
		assertTrue(((CheckBox) settings.findViewById(R.id.chawaken)).isChecked());
		assertTrue(((CheckBox) settings.findViewById(R.id.chShake)).isChecked());
		// The interval shows as progress over 60, here "45/60".
		assertTrue(Phone.texts(settings).contains("45/60"));
	}

	@Test
	public void aboutOpensTermsAndHelpAndRecommendsByTextToEachCheckedContact() {
		// Registers Contacts under the contacts authority, so the picker's queries and the inserts
		// made by contact() reach the same in-memory rows.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// the phone's SMS service, which SmsManager.divideMessage asks for the SIM to send with
		ShadowServiceManager.addBinderService("isms", ISms.class, new IInterface() {
			public IBinder asBinder() {
				return null;
			}

			public int getPreferredSmsSubscription() {
				return 1;
			}
		});
		// The first number carries a +86 prefix, which the picker shows without it (13900001111).
		// The sort keys order the list li na, liu yang, wang wei, under the headers L and W.
		contact("王伟", "+8613900001111", "wang wei");
		contact("李娜", "13900002222", "li na");
		contact("刘洋", "13900003333", "liu yang");
		AboutActivity about = Phone.open(AboutActivity.class);
		assertTrue(Phone.texts(about).contains("Android版本-1.0"));
		assertTrue(open(about, R.id.service_terms) instanceof AboutServiceItem);
		assertTrue(open(about, R.id.about_helper) instanceof GuideViewActivity);

		Activity picker = open(about, R.id.recommend_to_friends);
		ListView list = picker.findViewById(R.id.lvContacts);
		// Contacts load off the main thread, so the test waits until the list has one child per
		// contact: three children for three contacts.
		Phone.waitFor(() -> list.getChildCount() == 3);
		// Compares only from the first header "L" onward, skipping whatever text the screen shows
		// above the list.
		assertEquals(Arrays.asList("L", "李娜", "13900002222", "刘洋", "13900003333", "W", "王伟", "13900001111"),
				Phone.texts(picker).subList(Phone.texts(picker).indexOf("L"), Phone.texts(picker).size()));
		// Sending with nothing checked only shows the empty-input toast.
		send(picker);
		assertEquals("联系人或短信内容不能为空", ShadowToast.getTextOfLatestToast());

		// Positions 0 and 2 are the first and third contacts in sorted order, so only those two
		// numbers get a success toast and the middle one gets none.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(2), 2, 2);
		send(picker);
		assertTrue(ShadowToast.showedToast("向13900002222发送成功"));
		assertTrue(ShadowToast.showedToast("向13900001111发送成功"));
		assertFalse(ShadowToast.showedToast("向13900003333发送成功"));
		// The last SMS goes to the third contact, so messages are sent in list order. Its text is
		// the app's send_sms_msg string, and its sent intent is built immutable.
		assertEquals("13900001111", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(app.getString(R.string.send_sms_msg), shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertTrue(shadowOf(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()).isImmutable());
	}

	@Test
	public void recommendingWithNoContactsClosesTheLoadingDialog() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		ViewContactsActivity picker = Phone.open(ViewContactsActivity.class);
		// With no contact rows, the loading dialog must still be dismissed; waitFor fails the test
		// if it never is.
		Phone.waitFor(() -> !picker.loadingDialog.isShowing());
	}

	@Test
	public void feedbackIsPostedAndTheScreenCloses() {
		FeedbackActivity feedback = Phone.open(FeedbackActivity.class);
		EditText content = feedback.findViewById(R.id.etContent);
		// The contact field starts filled with the signed-in user's phone number.
		assertEquals("13800002222", ((EditText) feedback.findViewById(R.id.etContact)).getText().toString());
		// 300 copies of one character are cut to 250, the content field's length cap.
		content.setText(new String(new char[300]).replace('\0', '好'));
		assertEquals(250, content.length());
		content.setText("司机很准时");
		feedback.findViewById(R.id.btnSubmit).performClick();
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		// The post reaches the stub server as a form carrying user name, content, contact and
		// clientType "1".
		Map<String, String> got = server.state.feedback.get(0);
		assertEquals(Arrays.asList("amy", "司机很准时", "13800002222", "1"),
				Arrays.asList(got.get("userName"), got.get("content"), got.get("contact"), got.get("clientType")));
	}

	@Test
	public void feedbackThatIsEmptyOrFailsKeepsTheScreenOpen() {
		FeedbackActivity feedback = Phone.open(FeedbackActivity.class);
		// Submitting with empty content fails the empty-field check before anything is posted.
		feedback.findViewById(R.id.btnSubmit).performClick();
		assertEquals("内容和联系方式不能为空", ShadowToast.getTextOfLatestToast());
		// With the server stopped, the post fails: the failure toast shows, the screen stays open,
		// and the server records nothing.
		server.stop();
		((EditText) feedback.findViewById(R.id.etContent)).setText("司机很准时");
		feedback.findViewById(R.id.btnSubmit).performClick();
		assertEquals("反馈失败", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		assertTrue(server.state.feedback.isEmpty());
	}

	/**
	 * Clicks the given view and returns the activity that the click started, read through
	 * Phone.next from the source screen.
	 */
	private static Activity open(Activity from, int row) {
		from.findViewById(row).performClick();
		return Phone.next(from);
	}

	/**
	 * Taps the title-bar send button, then confirms the dialog it raises; each idle lets queued
	 * main-thread work run before the next step reads the dialog or toasts.
	 */
	private static void send(Activity picker) {
		picker.findViewById(R.id.title_right_button).performClick();
		Phone.idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
	}

	/**
	 * Inserts one phone row through the content resolver, so it lands in whichever provider holds
	 * the contacts authority; call it only after that provider is set up.
	 */
	private void contact(String name, String number, String sortKey) {
		ContentValues row = new ContentValues();
		row.put(CommonDataKinds.Phone.DISPLAY_NAME, name);
		row.put(CommonDataKinds.Phone.NUMBER, number);
		row.put(CommonDataKinds.Phone.SORT_KEY_PRIMARY, sortKey);
		app.getContentResolver().insert(CommonDataKinds.Phone.CONTENT_URI, row);
	}

	/** The phone's contacts provider: holds the phone rows put in and answers a query with the asked columns, sorted. */
	public static class Contacts extends ContentProvider {
		final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The _ID is the row's position plus one, and the returned URI ends with that same id,
			// so the first insert gives id 1.
			values.put(CommonDataKinds.Phone._ID, rows.size() + 1);
			rows.add(values);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Sorts the stored rows in place by the value of the column named by the sort order;
			// selection and args are ignored, so every row is returned.
			rows.sort(Comparator.comparing(row -> row.getAsString(order)));
			MatrixCursor cursor = new MatrixCursor(columns);
			for (ContentValues row : rows) {
				Object[] values = new Object[columns.length];
				for (int i = 0; i < columns.length; i++)
					values[i] = row.get(columns[i]);
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
