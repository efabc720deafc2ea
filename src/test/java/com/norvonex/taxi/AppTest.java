/*
 * Checks that the application Robolectric creates takes its server address, API port and UDP port
 * from the environment variables, and that it has a map location manager.
 */
package com.norvonex.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.norvonex.taxi.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void applicationTakesTheServerSettingsFromTheNativeLibrary() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertEquals(System.getenv("TAXI_APP_URL") + ":" + System.getenv("TAXI_API_PORT"), MyApplication.serverAddress);
		assertEquals(Integer.parseInt(System.getenv("TAXI_UDP_PORT")), MyApplication.socketUdpPort);
		assertNotNull(app.mapManager.getLocationManager());
	}
}
