/*
 * Loads the phone's contacts asynchronously with ContactQueryHandler, sorted by the primary sort
 * key, while a cancellable progress dialog is showing; setContacts then installs a
 * ContactsAdapter. The right-hand letter bar uses LETTERS and ContactIndexListener. alphaIndex,
 * alphaLetters, alphaOverlay and hideAlphaTask are kept here for the letter hint. The activity
 * itself is the Handler.Callback given to the title bar, so pressing the right-hand button runs
 * handleMessage, which joins the numbers of the checked rows.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;
import android.widget.TextView;

import com.norvonex.taxi.adapter.RightCharacterListView;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.DialogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐给好友：手机联系人按拼音首字母分组，每行一个勾选框；右上角“发送”把勾选的号码（逗号相连）交给推荐短信对话框。
 */
public class ViewContactsActivity extends Activity implements Handler.Callback {
	/**
	 * "#" comes first, then A to Z; indexLetter maps every contact to one of these entries.
	 */
	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	HashMap alphaIndex = new HashMap();
	String[] alphaLetters;
	ListView listView;
	TextView alphaOverlay;
	Handler handler = new Handler(this);
	/**
	 * Holds the activity so hiding the letter hint can be posted on handler later.
	 */
	Runnable hideAlphaTask = new HideAlphaRunnable(this);
	Dialog loadingDialog;
	private ContactsAdapter adapter;

	static void setContacts(ViewContactsActivity activity, List contacts) {
		// Replaces any earlier adapter, which drops the checked rows it held.
		activity.adapter = new ContactsAdapter(activity, activity, contacts);
		activity.listView.setAdapter(activity.adapter);
	}

	// 排序键（拼音）的首字母，A-Z 之外为 "#"
	static String indexLetter(String sortKey) {
		// Examples: "zhang" gives "Z", "3abc" gives "#", and null or empty gives "#".
		char c = sortKey == null || sortKey.length() == 0 ? '#' : Character.toUpperCase(sortKey.charAt(0));
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_contacts);
		ActivityStack.addActivity(this);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("推荐给好友");
		titleBar.backListener(this);
		titleBar.setRightText("发送");
		titleBar.setRightHandler(handler);

		alphaOverlay = (TextView) findViewById(R.id.tvLetterHint);
		listView = (ListView) findViewById(R.id.lvContacts);
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		RightCharacterListView letterBar = (RightCharacterListView) findViewById(R.id.rclLetters);
		letterBar.setSections(LETTERS);
		letterBar.setOnSectionChangeListener(new ContactIndexListener(this));

		loadingDialog = ProgressDialog.show(this, "", "正在读取联系人，请稍后...", true, true);
		// Query token 0 with no cookie; the selection and its arguments are null, so every phone
		// row comes back, one per number, and a contact with two numbers appears twice.
		new ContactQueryHandler(this, getContentResolver()).startQuery(0, null, Phone.CONTENT_URI,
				new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY }, null, null, Phone.SORT_KEY_PRIMARY);
	}

	// 标题栏右键（消息 3）：勾选的号码交给推荐短信对话框
	@Override
	public boolean handleMessage(Message msg) {
		StringBuilder numbers = new StringBuilder();
		// adapter stays null until the query completes, so pressing send earlier passes an empty
		// string.
		if (adapter != null) {
			for (Object position : adapter.checkedPositions.keySet()) {
				// Every key in checkedPositions is taken as a list position; the comma is added
				// only from the second number on, so two rows give "n1,n2".
				numbers.append(numbers.length() > 0 ? "," : "").append(((ContentValues) adapter.getItem((Integer) position)).getAsString("number"));
			}
		}
		new DialogUtils(this).showSmsRecommend(numbers.toString());
		// Every message counts as handled, because its what is never checked.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}
