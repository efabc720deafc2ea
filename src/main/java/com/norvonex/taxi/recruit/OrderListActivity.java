/*
 * Shows the user's past orders in a pull-to-refresh list. onCreate wires up the title, the back
 * button and item clicks, shows a progress dialog and starts OrderListFetchRunnable on a new
 * thread. Each pull gesture moves pageIndex forward by one page and starts a loader thread. The
 * loader threads call loadOrders, which asks ServerApi for one page. The two handlers are built
 * with this activity and passed to the loader code.
 */
package com.norvonex.taxi.recruit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvonex.taxi.R;
import com.norvonex.taxi.adapter.OrderAdapter;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.widget.PullRefreshListView;
import com.norvonex.taxi.widget.RefreshListener;
import com.norvonex.taxi.widget.TitleProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OrderListActivity extends Activity implements RefreshListener
{	
	OrderListActivity listActivity;
	
	Context context;
	
	private TextView titleText;
	private ImageView backButton;
	
	TitleProgressDialog loadingDialog;
	
	/**
	 * Raw list, which holds whatever ServerApi.queryOrders returns.
	 */
	List orders;
	PullRefreshListView listView;
	OrderAdapter adapter;
	/**
	 * pageIndex starts at 1 and each pull adds one before loading, so the first pull asks for page
	 * 2 with 10 rows.
	 */
	int pageSize = 10;
	int pageIndex = 1;
	
	private View.OnClickListener backClickListener = new OrderListBackListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener(this);
	
	
	Handler firstPageHandler = new OrderListHandler(this);
	Handler nextPageHandler = new OrderPageHandler(this);

	// Fetches one page of orders; called from the loader threads, which hand the page to
	// nextPageHandler. It appends the page to orders on the UI thread, where the list reads it.
	static List loadOrders(OrderListActivity activity, int pageIndex, int pageSize)
	{
		// Only the two page arguments reach ServerApi, and the call runs on the caller's thread.
		return ServerApi.queryOrders(pageIndex, pageSize);
	}

	@Override
	public final void onPullDown()
	{
		// pageIndex is raised on the UI thread before the loader thread starts, so the thread sees
		// the new value.
		pageIndex = pageIndex +1;
		new OrderListLoadThread(this).start();
	}

	@Override
	public final void onPullUp()
	{
		pageIndex = pageIndex +1;
		new OrderListSafeLoadThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_activity);
		context = this;
		listActivity = this;
		
		ActivityStack.addActivity(this);
		
		this.titleText = (TextView)findViewById(R.id.title_text);
		this.backButton = (ImageView)findViewById(R.id.title_left_button);
		this.titleText.setText("历史订单");
		
		this.listView = (PullRefreshListView)findViewById(R.id.listView);
		
		this.listView.setOnItemClickListener(this.itemClickListener);
		this.backButton.setOnClickListener(this.backClickListener);
		
		this.loadingDialog = new TitleProgressDialog(context);
		this.loadingDialog.show();
		// The first fetch runs off the UI thread while the dialog is showing.
		new Thread(new OrderListFetchRunnable(this)).start();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
