/*
 * Static helpers that turn numeric codes into display labels, check phone numbers, strip tags and
 * format how long ago a timestamp was. An instance wraps a Context for two UI actions. One checks
 * GPS and may prompt the user. The other shows a confirm dialog whose positive button runs
 * LogoutListener (clears push, stops services, ends the process) and whose negative button just
 * cancels.
 */
package com.norvonex.taxi.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvonex.taxi.push.PushAlias;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppHelper {

	/**
	 * Held per instance because LogoutListener reads this helper's context; cancelListener keeps
	 * no state, so one static instance serves every dialog.
	 */
	private DialogInterface.OnClickListener logoutListener = new LogoutListener(
			this);

	private static DialogInterface.OnClickListener cancelListener = new CancelListener();
	Context context;

	public AppHelper(Context context) {
		this.context = context;
	}

	/**
	 * Closes the activities tracked by ActivityStack, then ends the JVM, so nothing after a call
	 * to this runs.
	 */
	public static void ExitApp() {
		ActivityStack.exitApp();
		System.exit(0);
	}

	/**
	 * Only 0, 1 and 2 have labels; any other dispatch type yields an empty string.
	 */
	public static String getDispatchName(int dispatchType) {
		String dispatchName = "";

		switch (dispatchType) {
		case 0:
			dispatchName = "正常招车";
			break;
		case 1:
			dispatchName = "候车";
			break;
		case 2:
			dispatchName = "返程车预约";
			break;
		default:
			dispatchName = "";
		}
		return dispatchName;
	}

	public static void clearPushAlias(Context paramContext) {
		new PushAlias(paramContext).clearAlias();
	}

	/**
	 * Hiding uses GONE rather than INVISIBLE, so the three views also give up their layout space.
	 */
	public static void setViewsVisible(boolean paramBoolean,
			ImageView paramImageView, TextView paramTextView,
			EditText paramEditText) {
		if (paramBoolean) {
			paramImageView.setVisibility(View.VISIBLE);
			paramTextView.setVisibility(View.VISIBLE);
			paramEditText.setVisibility(View.VISIBLE);
		} else {
			paramEditText.setVisibility(View.GONE);
			paramImageView.setVisibility(View.GONE);
			paramTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Both patterns need the whole string to match: an optional parenthesised 3-digit prefix, then
	 * 3+5 or 4+4 digits, with an optional hyphen or space between groups, so 11 digits in all. For
	 * example "(138)123-45678" matches the first pattern and "138 1234 5678" the second.
	 */
	public static boolean isValidPhone(String phone) {
		boolean bool = false;

		Pattern pattern1 = Pattern
				.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$");

		Pattern pattern2 = Pattern
				.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$");

		Matcher matcher1 = pattern1.matcher(phone);
		Matcher matcher2 = pattern2.matcher(phone);

		if (matcher1.matches() || matcher2.matches())
			bool = true;

		return bool;
	}

	/**
	 * Only states 2, 12 and 3 have text; other states give an empty string.
	 */
	public static String getOrderStateText(int state) {
		String stateText = "";

		switch (state) {
		case 2:
			stateText = "有客";
			break;
		case 12:
			stateText = "候车";
			break;
		case 3:
			stateText = "预约";
			break;
		default:
			stateText = "";
		}

		return stateText;
	}

	/**
	 * Removes every span from '<' to the next '>', then trims; for example "<b>Hi</b> " becomes
	 * "Hi". Null input gives "".
	 */
	public static String stripHtml(String html) {
		String str;

		if (html == null)
			str = "";
		else
			str = html.replaceAll("</?[^>]+>", "").trim();

		return str;
	}

	/**
	 * Works in whole seconds: under 60 gives "1分钟", under 60 minutes gives minutes, over 1400
	 * minutes gives the "MM-dd" date, and otherwise gives truncated hours. For example 90 minutes
	 * ago gives time=5400, time2=90, time3=1, so "1小时". A future time gives a negative difference
	 * and also lands on "1分钟".
	 */
	public static String formatTimeAgo(String dateTime) {
		SimpleDateFormat format1 = new SimpleDateFormat("MM-dd");
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// on a parse error the input is returned unchanged
		String timeAgo = dateTime;

		try {
			java.util.Date orderTime = format2.parse(dateTime);
			java.util.Date localdate = new Date();

			long time = localdate.getTime() - orderTime.getTime();
			time /= 1000L;
			if (time >= 60L) {
				long time2 = time / 60L;

				if (time2 < 60L) {
					timeAgo = String.valueOf(time2) + "分钟";
				} else if (time2 > 1400L)
					timeAgo = format1.format(orderTime);
				else {
					long time3 = time2 / 60L;

					timeAgo = String.valueOf(time3) + "小时";
				}
			} else {
				timeAgo = "1分钟";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return timeAgo;
	}

	/**
	 * Looks only at the GPS provider, and shows the dialog only when it is off.
	 */
	public final void promptEnableGps() {
		LocationManager manager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);

		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			new DialogUtils(this.context).showGpsDialog();
		}
	}

	/**
	 * Pressing the positive button takes the logout path, which ends the whole process, not just
	 * the dialog.
	 */
	public final void showDialog(String title, String message) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.context);
		localBuilder.setTitle(title);
		localBuilder.setMessage(message);
		localBuilder.setPositiveButton(
				"确定",
				this.logoutListener);
		localBuilder.setNegativeButton(
				"取消",
				cancelListener);
		localBuilder.create();
		localBuilder.show();
	}

}
