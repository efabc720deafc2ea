/*
 * Home page with the current city in the header and a grid of services from ServiceConfig.
 * onCreate may start a HistoryManager load for the located city, and MainHistoryHandler calls
 * showCity when that load finishes. onResume calls showCity as well, so a city chosen on another
 * page is shown on return.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norvonex.taxi.adapter.MenuGridAdapter;
import com.norvonex.taxi.app.AppHelper;
import com.norvonex.taxi.app.ServiceConfig;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.search.HistoryManager;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.PreferenceStore;

/**
 * 主页面：顶部显示当前城市，下方为服务菜单
 */
public class MainActivity extends Activity {
	static Context context;
	private TextView cityText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActivityStack.addActivity(this);
		context = this;

		View.OnClickListener clickListener = new MainClickListener(this);
		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("首页");
		titleBar.setRightText("更多");
		findViewById(R.id.title_right_button).setOnClickListener(clickListener);
		findViewById(R.id.llAppName).setOnClickListener(clickListener);
		cityText = (TextView) findViewById(R.id.tvCity);

		GridView menuGrid = (GridView) findViewById(R.id.gvMenu);
		menuGrid.setAdapter(new MenuGridAdapter(this, ServiceConfig.serviceCodes, ServiceConfig.serviceNames));
		menuGrid.setOnItemClickListener(new MainItemClickListener(this));

		// 未切换过城市时，载入定位城市的区县和乡镇（完成后发送10）
		String located = PreferenceStore.getString("city", "");
		// Both conditions must hold: when historycity is empty but city is also empty, nothing is
		// loaded.
		if (PreferenceStore.getString("historycity", "").equals("") && !located.equals("")) {
			new HistoryManager(this, new MainHistoryHandler(this)).loadHistory(located);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showCity();
	}

	// 切换过的城市优先，其次为定位城市
	void showCity() {
		String city = PreferenceStore.getString("historycity", "");
		// E.g. historycity "" and city "X" shows "X"; if both are empty, the header is blank.
		cityText.setText(city.equals("") ? PreferenceStore.getString("city", "") : city);
	}

	// 返回键询问是否退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AppHelper(this).showDialog("提示", "确定要退出吗？");
			// Returning true consumes Back, so the default Back handling does not close the page.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}
