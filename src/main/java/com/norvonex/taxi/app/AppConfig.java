/*
 * Static holder for server settings that MyApplication.initConfig fills at startup; debugMode is
 * passed to JPushInterface.setDebugMode.
 */
package com.norvonex.taxi.app;

public final class AppConfig {
	public static String appUrl;
	public static int apiPort;
	public static int socketUdpPort;
	public static String serverAddress;
	
	public static boolean debugMode = true;
}
