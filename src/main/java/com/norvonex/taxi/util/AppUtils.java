/*
 * Unrelated static helpers: mapping a mark index to a drawable, finding the device's first
 * non-loopback IP address, reading the app's own version name and version code from the package
 * manager, checking whether a service class is among the running services, and matching a phone
 * number against a fixed pattern.
 */
package com.norvonex.taxi.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.norvonex.taxi.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {

	/**
	 * Indexes 0 through 9 map in order to icon_marka through icon_markj; any other index, negative
	 * ones included, leaves the result null.
	 */
	public static Drawable getMarkDrawable(Context context, int markIndex) {
		Drawable markDrawable = null;
		switch (markIndex) {
		case 0:
			markDrawable = context.getResources().getDrawable(
					R.drawable.icon_marka);
			break;
		case 1:
			markDrawable = context.getResources().getDrawable(
					R.drawable.icon_markb);
			break;
		case 2:
			markDrawable = context.getResources().getDrawable(
					R.drawable.icon_markc);
			break;
		case 3:
			markDrawable = context.getResources().getDrawable(
					R.drawable.icon_markd);
			break;
		case 4:
			markDrawable = context.getResources().getDrawable(
					R.drawable.icon_marke);
			break;
		case 5:
			markDrawable = context.getResources().getDrawable(
					R.drawable.icon_markf);
			break;
		case 6:
			markDrawable = context.getResources().getDrawable(
					R.drawable.icon_markg);
			break;
		case 7:
			markDrawable = context.getResources().getDrawable(
					R.drawable.icon_markh);
			break;
		case 8:
			markDrawable = context.getResources().getDrawable(
					R.drawable.icon_marki);
			break;
		case 9:
			markDrawable = context.getResources().getDrawable(
					R.drawable.icon_markj);
			break;
		}

		return markDrawable;
	}

	/**
	 * Walks each network interface and each of its addresses and returns the host address of the
	 * first non-loopback one, which may be IPv4 or IPv6 depending on enumeration order; returns
	 * null if none is found or the interfaces cannot be listed.
	 */
	public static String getIpAddress() {
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

	/**
	 * 获取版本号
	 */
	public static String getVersionName(Context context) {
		// Returned as an empty string if the package lookup fails.
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo("com.norvonex.taxi", 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			System.out.println(e.getMessage());
		}
		return versionName;
	}

    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean result = false;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services reported are examined; serviceName must be the fully
        // qualified class name because it is compared with getClassName().
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(30);
        if (services.size() > 0) {
            for(int i=0;i < services.size();i++){
                if (services.get(i).service.getClassName().equals(serviceName)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

 	public static boolean isValidPhone(String phone) {
 		// Accepts exactly 11 digits: 13 or 18 followed by any digit, or 15 followed by any digit
 		// except 4, then 8 more digits; 13800000000 matches, 15400000000 does not.
 		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
 		Matcher m = p.matcher(phone);
 		return m.matches();
 	}
 	  /**
	   * 获取版本号
	   */
	  public static int getVersionCode(Context context) {
	    // -1 signals that the package lookup failed.
	    int versionCode = -1;
	    try {
	      PackageInfo packageInfo = context.getPackageManager()
	          .getPackageInfo("com.norvonex.taxi", 0);
	      versionCode = packageInfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	      System.out.println(e.getMessage());
	    }
	    return versionCode;
	  }
}
