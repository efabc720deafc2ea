/*
 * Stand-in for libTaxi, the native library behind ndk/cloud/NativeInterface, which can't be had.
 * It hides nothing: each getter returns the setting that the environment gives (TAXI_APP_URL,
 * TAXI_API_PORT, TAXI_UDP_PORT, TAXI_XMPP_IP, TAXI_JPUSH_APP_KEY, TAXI_JPUSH_MASTER_SECRET);
 * an unset setting comes back empty (or 0 for a port).
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name)
{
	const char *value = getenv(name);
	return (*env)->NewStringUTF(env, value ? value : "");
}

static jint port(const char *name)
{
	const char *value = getenv(name);
	return value ? atoi(value) : 0;
}

JNIEXPORT jint JNICALL Java_com_norvonex_taxi_ndk_cloud_NativeInterface_getAPIPort(JNIEnv *env, jclass cls)
{
	return port("TAXI_API_PORT");
}

JNIEXPORT jint JNICALL Java_com_norvonex_taxi_ndk_cloud_NativeInterface_getSocketUDPPort(JNIEnv *env, jclass cls)
{
	return port("TAXI_UDP_PORT");
}

JNIEXPORT jstring JNICALL Java_com_norvonex_taxi_ndk_cloud_NativeInterface_getIP(JNIEnv *env, jclass cls)
{
	return setting(env, "TAXI_XMPP_IP");
}

JNIEXPORT jstring JNICALL Java_com_norvonex_taxi_ndk_cloud_NativeInterface_getAppUrl(JNIEnv *env, jclass cls)
{
	return setting(env, "TAXI_APP_URL");
}

JNIEXPORT jstring JNICALL Java_com_norvonex_taxi_ndk_cloud_NativeInterface_getJPushDriverMasterSecert(JNIEnv *env, jclass cls)
{
	return setting(env, "TAXI_JPUSH_MASTER_SECRET");
}

JNIEXPORT jstring JNICALL Java_com_norvonex_taxi_ndk_cloud_NativeInterface_getJPushDriverAppKey(JNIEnv *env, jclass cls)
{
	return setting(env, "TAXI_JPUSH_APP_KEY");
}
