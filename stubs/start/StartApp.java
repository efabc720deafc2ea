package com.norvonex.taxi;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.norvonex.taxi.app.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's starter (README): the backend stand-in on the settings' port, a location fix at 苏州站, then the
 * app as a user meets it: a first start (splash, guide, login as the demo user), then a second start to the main
 * menu. It prints each screen it reaches: the activity and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Phone.start();
		Phone.locate(31.330, 120.611);
		ServerApi.register("demo", "13800001111", "demo123");

		Activity screen = Phone.next(Phone.open(SplashScreenActivity.class));
		ViewPager pages = screen.findViewById(R.id.vpGuide);
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		Phone.idle();
		show(screen);
		screen.findViewById(R.id.btnStart).performClick();
		screen = show(Phone.next(screen));
		((EditText) screen.findViewById(R.id.etLoginName)).setText("demo");
		((EditText) screen.findViewById(R.id.etLoginPwd)).setText("demo123");
		screen.findViewById(R.id.btn_login).performClick();
		show(Phone.next(screen));

		show(Phone.next(Phone.open(SplashScreenActivity.class)));
	}

	private static Activity show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		for (String text : Phone.texts(screen))
			System.out.println("   " + text.replace('\n', ' '));
		return screen;
	}
}
