/*
 * Drives the account screens through their views against a StubServer. It covers choosing a city,
 * logging in, registering, resetting and changing the password, editing personal info and the
 * avatar, and logging out or exiting. Each test starts a fresh stub with Phone.start and reads the
 * stub's state to see what the app's calls stored. The screens work on background threads, so
 * checks wait with Phone.waitFor until a toast, an activity start or a field change appears.
 * toast() clears the toast record after each match, so a later wait can only match a new toast.
 */
package com.norvonex.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.dao.DatabaseReleaser;
import com.norvonex.taxi.recruit.SuZhouRecruitCarActivity;
import com.norvonex.taxi.services.LocService;
import com.norvonex.taxi.services.TalkService;
import com.norvonex.taxi.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;

import cn.jpush.android.api.JPushInterface;
import stubserver.State;
import stubserver.StubServer;

/** City choice and the account jobs, each on two users where the user matters. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Each entry is a name, a phone and a password. In the loops, index 0 and 1 also pick the
	 * city, the expected screen and the sex.
	 */
	static final String[][] USERS = { { "alice01", "13812345678", "alice123" }, { "bob_02", "15912345678", "bob4567" } };
	StubServer server;
	Application app;

	@Before
	public void setUp() {
		// The tests read server.state to see the users, SMS codes and flags the app's requests
		// produced.
		server = Phone.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void cityIsPickedFromListLetterBarTypingOrLocation() {
		// The city list and tbHistoryCity come from the bundled database, so it is copied in
		// first.
		new DatabaseReleaser(app).copyDatabaseFromAssets();
		PreferenceStore.putString("city", "苏州");
		CityActivity city = openCity("MainActivity");
		tapCity(city, "南京");
		// Picking a city other than the current 苏州 shows the switch toast and closes the picker.
		toast("切换城市成功");
		assertTrue(city.isFinishing());
		assertEquals("南京", PreferenceStore.getString("historycity", ""));
		// Picking 南京 also records it as historycity and writes rows into tbHistoryCity; the test
		// expects four rows with cid 0.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Phone.DATA + "/taxi.db", null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select count(*) from tbHistoryCity where cid=0", null);
		c.moveToFirst();
		assertEquals(4, c.getInt(0));
		c.close();
		db.close();
		// Picking the same city again still closes the picker, but without a toast, as the zero
		// count below checks.
		city = openCity("MainActivity");
		tapCity(city, "南京");
		assertTrue(city.isFinishing());
		assertEquals(0, ShadowToast.shownToastCount());

		View bar = city.findViewById(R.id.rclLetters);
		// The bar is split into LETTERS.length equal bands. 13.5 bands down is the middle of band
		// index 13, so the touch cannot slip into a neighbouring band.
		float y = 13.5f / CityActivity.LETTERS.length * bar.getHeight(); // the band of "N"
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
		// The touch shows the letter in hintText and scrolls the list to the header row that
		// findCityPosition gives for that letter.
		assertEquals("N", city.hintText.getText().toString());
		assertEquals("N", ((ListView) city.findViewById(R.id.lvCity)).getItemAtPosition(CityActivity.findCityPosition("N")));
		// Advances the main looper's clock by 1.5 s so that the delayed hiding of the hint runs.
		ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, city.hintText.getVisibility());

		// The picker writes the chosen city into the static cityView of the screen that opened it,
		// so each caller gets a fresh TextView first.
		RecruitCarActivity.cityView = new TextView(app);
		city = openCity("RecruitCarActivity");
		AutoCompleteTextView search = city.findViewById(R.id.etCitySearch);
		CursorAdapter found = (CursorAdapter) search.getAdapter();
		// The cursor filter must match exactly one row for "hz"; the later assert shows that row
		// is 杭州. Filtering is asynchronous, so the count is awaited.
		search.setText("hz");
		Phone.waitFor(() -> found.getCount() == 1);
		// The field is set first, as the drop-down's own click would set it, and then the listener
		// runs with null views.
		search.setText(found.convertToString((Cursor) found.getItem(0))); // the drop-down's row, as its click puts it
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("杭州", RecruitCarActivity.cityView.getText().toString());
		assertTrue(city.isFinishing());

		ReturnCarActivity.cityView = new TextView(app);
		city = openCity("ReturnCarActivity");
		// On the return screen, tapping the located-city row hands back the current city, 苏州.
		city.findViewById(R.id.position_city_name).performClick();
		assertEquals("苏州", ReturnCarActivity.cityView.getText().toString());
	}

	@Test
	public void logInOpensTheHailingScreenAndHoldsTheUser() {
		String[] cities = { "苏州", "南京" };
		// The city 苏州 leads to SuZhouRecruitCarActivity and 南京 leads to RecruitCarActivity.
		Class<?>[] screens = { SuZhouRecruitCarActivity.class, RecruitCarActivity.class };
		for (int k = 0; k < 2; k++) {
			String[] u = USERS[k];
			// Registration goes through ServerApi directly and skips its screens, so only the
			// login screen is exercised.
			ServerApi.register(u[0], u[1], u[2]);
			PreferenceStore.putString("city", cities[k]);
			LoginActivity login = Phone.open(LoginActivity.class);
			type(login, R.id.etLoginName, u[0]);
			type(login, R.id.etLoginPwd, u[2]);
			// User 0 logs in with the button and user 1 with Enter on the password field, so both
			// paths run.
			if (k == 0)
				login.findViewById(R.id.btn_login).performClick();
			else
				login.findViewById(R.id.etLoginPwd).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			assertEquals(screens[k].getName(), started(login).getComponent().getClassName());
			assertTrue(login.isFinishing());
			// The stored userId must be the id the stub gave to the k-th registered user.
			assertEquals(server.state.users.get(k).id, PreferenceStore.getInt("userId", 0));
			assertEquals(u[1], PreferenceStore.getString("phone", ""));
			// A successful login also starts TalkService.
			assertEquals(TalkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		}
	}

	@Test
	public void logInErrorsGiveTheCodesMessages() {
		for (String[] u : USERS)
			ServerApi.register(u[0], u[1], u[2]);
		// Flags 3 and 2 on the stub's users make it answer with the codes for a locked account and
		// a blacklisted one, which the last two cases expect.
		server.state.users.get(0).flag = 3;
		server.state.users.get(1).flag = 2;
		LoginActivity login = Phone.open(LoginActivity.class);
		// Each case is a name, a password and the expected toast. An empty name is refused on the
		// phone, before any request is made.
		String[][] cases = { { "", "x", "用户名不能为空" }, { USERS[0][0], "wrong1", "用户名或密码错误" }, { "nobody", "x", "用户名不存在" },
				{ USERS[0][0], USERS[0][2], "您的帐号已锁定，登录失败" }, { USERS[1][0], USERS[1][2], "您已被列入黑名单，登录失败" } };
		for (String[] c : cases) {
			type(login, R.id.etLoginName, c[0]);
			type(login, R.id.etLoginPwd, c[1]);
			login.findViewById(R.id.btn_login).performClick();
			toast(c[2]);
			// Only cases that reached the server show loadingDialog, so only those wait for it to
			// close before the next try.
			if (!c[0].isEmpty())
				Phone.waitFor(() -> !LoginActivity.loadingDialog.isShowing());
		}
		// With the stub stopped, the request fails and the generic failure toast appears. isLogin
		// stays false.
		server.stop();
		login.findViewById(R.id.btn_login).performClick();
		toast("登录失败，请稍后再试！");
		Phone.waitFor(() -> !LoginActivity.loadingDialog.isShowing());
		assertFalse(PreferenceStore.getBoolean("isLogin", false));
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() {
		for (String[] u : USERS) {
			// The controller is kept so the finished activity can be taken through pause, stop and
			// destroy.
			ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
			RegisterActivity reg = c.get();
			fillRegister(reg, u[0], u[1], u[2]);
			// The code button stays disabled until the cbrp box is ticked.
			assertFalse(reg.getCodeButton.isEnabled());
			reg.findViewById(R.id.cbrp).performClick();
			reg.getCodeButton.performClick();
			toast("请输入接收到的验证码");
			assertEquals(View.VISIBLE, reg.findViewById(R.id.llCode).getVisibility());
			// The stub records the SMS code it sent to each phone, and typing that code completes
			// the check.
			type(reg, R.id.etCode, String.valueOf(server.state.smsCodes.get(u[1])));
			reg.findViewById(R.id.btnRegister).performClick();
			toast("注册成功！");
			assertTrue(reg.isFinishing());
			c.pause().stop().destroy();
			// Logging in with the new account returns 1, the code the tests treat as success.
			assertEquals(1, ServerApi.login(u[0], u[2]));
		}
		assertEquals(2, server.state.users.size());
	}

	@Test
	public void registerErrorsGiveTheCodesMessages() {
		// User 0 exists beforehand so that the duplicate-name and duplicate-phone cases have an
		// account to clash with.
		ServerApi.register(USERS[0][0], USERS[0][1], USERS[0][2]);
		ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
		RegisterActivity reg = controller.get();
		reg.findViewById(R.id.cbrp).performClick();
		// Each case is a name, a phone, a password and the expected toast. The password 12345 has
		// five characters, one below the minimum of six in the message.
		String[][] cases = { { "", USERS[1][1], "bob4567", "用户名不能为空" }, { "bob_02", USERS[1][1], "12345", "密码不能小于6个字符并且不能大于16位字符" },
				{ USERS[0][0], USERS[1][1], "bob4567", "用户名已存在" }, { "bob_02", USERS[0][1], "bob4567", "手机号已存在" } };
		for (String[] c : cases) {
			fillRegister(reg, c[0], c[1], c[2]);
			reg.getCodeButton.performClick();
			toast(c[3]);
		}
		fillRegister(reg, "bob_02", USERS[1][1], "bob4567");
		reg.getCodeButton.performClick();
		toast("请输入接收到的验证码");
		// The sent code plus one can never equal the sent code, so this input always gives the
		// wrong-code toast.
		type(reg, R.id.etCode, String.valueOf(server.state.smsCodes.get(USERS[1][1]) + 1));
		reg.findViewById(R.id.btnRegister).performClick();
		toast("您输入的验证码错误");
		Phone.idle();
		// After the failed attempt, only the pre-registered user exists.
		assertEquals(1, server.state.users.size());
		controller.destroy();
	}

	@Test
	public void forgottenPasswordIsResetBySmsCode() {
		for (String[] u : USERS) {
			ServerApi.register(u[0], u[1], u[2]);
			ActivityController<ForgetPwdActivity> c = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
			ForgetPwdActivity f = c.get();
			type(f, R.id.etPhone, u[1]);
			f.findViewById(R.id.btnNext).performClick();
			toast("请输入接收到的验证码");
			// The code is read after the tap, so it is the one just sent to this phone.
			int code = server.state.smsCodes.get(u[1]);
			type(f, R.id.etPwd, "new" + u[2]);
			type(f, R.id.etPwd1, "new" + u[2]);
			// Code plus one is tried first, to see the rejection before the right code is entered.
			type(f, R.id.etVcode, String.valueOf(code + 1));
			f.findViewById(R.id.btnSubmit).performClick();
			toast("对不起，你输入的验证码不正确！");
			type(f, R.id.etVcode, String.valueOf(code));
			f.findViewById(R.id.btnSubmit).performClick();
			toast("修改成功！");
			assertTrue(f.isFinishing());
			c.pause().stop().destroy();
			// The stub now holds the new password, so logging in with it returns 1.
			assertEquals(1, ServerApi.login(u[0], "new" + u[2]));
		}
		ForgetPwdActivity f = Phone.open(ForgetPwdActivity.class);
		// A phone number that belongs to no user gets the not-found toast.
		type(f, R.id.etPhone, "13900000000");
		f.findViewById(R.id.btnNext).performClick();
		toast("手机号不存在，请重新输入");
	}

	@Test
	public void passwordIsChangedFromPersonalInfo() {
		for (String[] u : USERS) {
			// Phone.signIn returns the stub's record for the user, so the password and name the
			// server ends up with can be read from it.
			State.User user = Phone.signIn(u[0], u[1], u[2]);
			PersonalInfoActivity info = Phone.open(PersonalInfoActivity.class);
			press(info, "修改密码");
			ModifyPwdActivity m = Phone.next(info);
			// A wrong old password is refused first; the right one, with matching new fields, then
			// succeeds.
			type(m, R.id.etOldPwd, "wrong1");
			press(m, "确定");
			toast("原密码不正确");
			type(m, R.id.etOldPwd, u[2]);
			type(m, R.id.etNewPwd, "changed9");
			type(m, R.id.etNewPwd1, "changed9");
			press(m, "确定");
			toast("修改成功，请重新登录");
			// A password change logs the user out: LoginActivity is started and the saved password
			// is cleared.
			assertEquals(LoginActivity.class.getName(), started(m).getComponent().getClassName());
			assertEquals("changed9", user.password);
			assertNull(PreferenceStore.getString("password", null));
		}
	}

	@Test
	public void realNameIsSavedAndShown() {
		for (String[] u : USERS) {
			State.User user = Phone.signIn(u[0], u[1], u[2]);
			PersonalInfoActivity info = Phone.open(PersonalInfoActivity.class);
			press(info, "真实姓名：");
			ModifyRealNameActivity m = Phone.next(info);
			type(m, R.id.etRealName, "张" + u[0]);
			press(m, "确定");
			// The save runs asynchronously, so the test waits for the screen to close before it
			// reads the stub's record.
			Phone.waitFor(m::isFinishing);
			assertEquals("张" + u[0], user.realName);
			// A newly opened info screen shows the saved name among its texts.
			assertTrue(Phone.texts(Phone.open(PersonalInfoActivity.class)).contains("张" + u[0]));
		}
	}

	@Test
	public void personalInfoFromMoreShowsTheUserAndSavesSex() {
		String[] sexes = { "男", "女" };
		for (int k = 0; k < 2; k++) {
			String[] u = USERS[k];
			State.User user = Phone.signIn(u[0], u[1], u[2]);
			MoreActivity more = Phone.open(MoreActivity.class);
			more.findViewById(R.id.more_main_item_name).performClick();
			PersonalInfoActivity info = Phone.next(more);
			// The screen lists the phone, the name and 保密 for a sex that has not been set yet.
			assertTrue(Phone.texts(info).containsAll(java.util.Arrays.asList(u[1], u[0], "保密")));
			info.findViewById(R.id.more_main_item_sex).performClick();
			// Item k of the sex dialog is 男 for k = 0 and 女 for k = 1, matching sexes.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(k);
			String sex = sexes[k];
			// The label changes only after the save has finished; the value is then both on the
			// stub and in the preferences.
			Phone.waitFor(() -> info.sexView.getText().toString().equals(sex));
			assertEquals(sex, user.sex);
			assertEquals(sex, PreferenceStore.getString("sex", ""));
		}
	}

	@Test
	public void avatarIsUploadedSavedAndDownloadedWhenMissing() {
		new File(Environment.getExternalStorageDirectory(), "jiaochebao/user/avatar").mkdirs(); // MyApplication.initSDCard on a phone
		for (String[] u : USERS) {
			State.User user = Phone.signIn(u[0], u[1], u[2]);
			PersonalInfoActivity info = Phone.open(PersonalInfoActivity.class);
			// the screen first asks the server for an avatar (there is none yet): let that answer land before the upload
			Phone.waitFor(() -> PreferenceStore.getString("photo_" + user.id, null) != null);
			// Pressing 头像 and then the negative button of its dialog starts a picker for a result.
			press(info, "头像");
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			Phone.idle();
			Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
			// Returning a content URI as the pick result makes the screen start a crop activity
			// next.
			shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
			Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
			// The crop result carries a 150 by 150 bitmap in its data extra. The screen saves it
			// as the user's id plus .jpg and uploads it.
			Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
			shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
			toast("更新头像成功！");
			File file = new File(PersonalInfoActivity.photoDir, user.id + ".jpg");
			assertTrue(file.exists() && !user.photo.isEmpty());
			// With the local file gone, reopening the screen downloads the avatar again, so the
			// file comes back.
			file.delete();
			Phone.open(PersonalInfoActivity.class);
			Phone.waitFor(file::exists);
		}
	}

	@Test
	public void logOutFromMoreAndExitFromTheMainMenu() {
		for (String[] u : USERS) {
			Phone.signIn(u[0], u[1], u[2]);
			MoreActivity more = Phone.open(MoreActivity.class);
			more.findViewById(R.id.btnLogout).performClick();
			// Confirming the logout clears the saved password, stops both services and starts
			// LoginActivity.
			clickPositive();
			assertNull(PreferenceStore.getString("password", null));
			assertStopped(TalkService.class, LocService.class);
			assertEquals(LoginActivity.class.getName(), started(more).getComponent().getClassName());
		}
		// Sets a push alias from the stored userId, so that the exit can be seen clearing it.
		JPushInterface.setAliasAndTags(app, String.valueOf(PreferenceStore.getInt("userId", 0)), null);
		MainActivity main = Phone.open(MainActivity.class);
		// Back on the main screen asks to exit, and confirming that dialog calls System.exit.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The previous manager is put back in finally, so the rest of the run keeps it.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() { // the exit's System.exit must not end the test run
			// Every other permission check passes, so that only exit is blocked while this manager
			// is installed.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			clickPositive();
			// This line is reached only if the click never called System.exit.
			throw new AssertionError("no exit");
		} catch (SecurityException exited) {
		} finally {
			System.setSecurityManager(previous);
		}
		// Before exiting, the app clears the push alias, stops both services and kills its own
		// process.
		assertEquals("", JPushInterface.getAlias());
		assertStopped(TalkService.class, LocService.class);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/**
	 * The activity extra tells the picker which screen it serves, and so where the chosen city
	 * goes.
	 */
	private CityActivity openCity(String source) {
		return Phone.open(new Intent(app, CityActivity.class).putExtra("activity", source));
	}

	/**
	 * Clicks the name view in every row whose item equals name. The view comes fresh from the
	 * adapter, since the list may not have laid out that row.
	 */
	private static void tapCity(CityActivity city, String name) {
		ListView list = city.findViewById(R.id.lvCity);
		for (int i = 0; i < list.getCount(); i++)
			if (name.equals(list.getItemAtPosition(i)))
				list.getAdapter().getView(i, null, list).findViewById(R.id.text_city_name).performClick();
	}

	/**
	 * Both password fields get the same value, so only the check a case targets can fail.
	 */
	private static void fillRegister(RegisterActivity reg, String name, String phone, String pwd) {
		type(reg, R.id.etUserName, name);
		type(reg, R.id.etRegisterPhone, phone);
		type(reg, R.id.etRegisterPwd, pwd);
		type(reg, R.id.etRegisterPwd1, pwd);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Presses the clickable row that holds this text (rows that the layout wires by android:onClick). */
	private static void press(Activity a, String text) {
		// find returns the first TextView, in depth-first order, whose text equals this text
		// exactly. The loop then climbs to the nearest clickable ancestor, so pressing a label
		// clicks its row.
		View v = find(a.getWindow().getDecorView(), text);
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
	}

	/**
	 * Depth-first search through the view tree; returns null when no TextView's text matches.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Waits until a toast with this text has been shown, then clears the record so the next call
	 * cannot match an older toast.
	 */
	private static void toast(String text) {
		Phone.waitFor(() -> ShadowToast.showedToast(text));
		ShadowToast.reset();
	}

	/**
	 * getNextStartedActivity returns null until a start is recorded and hands out each start only
	 * once. The one-element array lets the lambda pass the first non-null intent out.
	 */
	private static Intent started(Activity a) {
		Intent[] next = new Intent[1];
		Phone.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	private static void clickPositive() {
		// Uses the most recently shown dialog, then idles the looper so the click's work has run
		// before the caller checks.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle();
	}

	/**
	 * Each getNextStoppedService call takes the next stop in order, so the services must be listed
	 * in the order they were stopped.
	 */
	private void assertStopped(Class<?>... services) {
		for (Class<?> s : services)
			assertEquals(s.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
