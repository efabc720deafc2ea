/*
 * Exposes server connection settings and push-service credentials as native methods, loading the
 * Taxi native library when the class is initialized.
 */
package com.norvonex.taxi.ndk.cloud;

public class NativeInterface {
	public static native int getAPIPort();
	public static native int getSocketUDPPort();
	public static native String getIP();
	public static native String getAppUrl(); 
	public static native String getJPushDriverMasterSecert();
	public static native String getJPushDriverAppKey();
	static {
		System.loadLibrary("Taxi");
	}
}
