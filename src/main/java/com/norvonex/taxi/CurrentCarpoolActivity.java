/*
 * Shows the user's current carpools. onCreate wires the title buttons to
 * CurrentCarpoolClickListener and calls loadData, which shows a progress dialog and runs
 * CurrentCarpoolLoadRunnable on a new thread. That runnable, CurrentCarpoolHandler and the item
 * listener share carpoolList, listAdapter, emptyLayout and progressDialog through package-private
 * fields. The handler is created during construction on the main thread, so the messages it
 * receives are handled on the UI thread.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.util.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前拼车列表
 *
 */
public class CurrentCarpoolActivity extends Activity {
	ImageView leftButton;
	ImageView rightButton;
	ListView listView;
	LinearLayout emptyLayout;
	List carpoolList = new ArrayList();
	com.norvonex.taxi.adapter.CurrentCarpoolAdapter listAdapter;
	ServerApi serverApi;
	ProgressDialog progressDialog;
	View.OnClickListener clickListener = new CurrentCarpoolClickListener(
			this);
	Handler handler = new CurrentCarpoolHandler(this);
	AdapterView.OnItemClickListener itemClickListener = new CurrentCarpoolItemClickListener(
			this);

	/**
	 * The dialog is indeterminate and can be canceled with back; canceling hides it but does not
	 * stop the thread. Its reference is kept in progressDialog for the classes that finish the
	 * load.
	 */
	final void loadData() {
		this.progressDialog = ProgressDialog.show(this, null, "正在加载数据，请稍后...",
				true, true);
		new Thread(new CurrentCarpoolLoadRunnable(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_currentcarpool);

		ActivityStack.addActivity(this);

		this.serverApi = new ServerApi(this);

		this.emptyLayout = ((LinearLayout) findViewById(R.id.ll_null));
		this.listView = ((ListView) findViewById(R.id.lvMain));

		this.leftButton = ((ImageView) findViewById(R.id.title_left_button));
		this.rightButton = ((ImageView) findViewById(R.id.title_right_button));

		this.leftButton.setOnClickListener(this.clickListener);
		this.rightButton.setOnClickListener(this.clickListener);

		// Data is loaded once, in onCreate; onResume does not reload it.
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
