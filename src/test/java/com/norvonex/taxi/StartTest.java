package com.norvonex.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	StubServer server;

	@Before
	public void setUp() {
		server = Phone.start();
		Phone.locate(31.330, 120.611);
	}

	@Test
	public void firstStartSyncsAndShowsTheGuide() {
		SplashScreenActivity splash = Phone.open(SplashScreenActivity.class);
		Activity guide = Phone.next(splash);
		System.out.println(guide + " " + Phone.texts(guide) + " " + server.state.syncRequests);
		assertTrue(guide instanceof GuideViewActivity);
		assertEquals(3, server.state.syncRequests.size());
	}
}
