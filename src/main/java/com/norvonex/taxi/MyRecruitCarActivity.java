/*
 * Lists the current user's recruit-car entries in pages of 20, with a "more" row in the list
 * footer. onCreate wires the footer and starts RecruitLoadTask. loadMore shows the footer progress
 * bar and, one second later, runs RecruitLoadMoreRunnable on handler. loadPage appends the page to
 * recruitCars and updates the footer text. It also sets whether the more row stays clickable,
 * depending on how full the page was.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvonex.taxi.adapter.MyRecruitCarAdapter;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyRecruitCarActivity extends Activity implements AbsListView.OnScrollListener {

	ServerApi 					dataManager;
	List						recruitCars = new ArrayList();
	MyRecruitCarAdapter			adapter;
	
	ListView					listView;
    View                        footerView;
	ProgressBar					progressBar;
	RelativeLayout				loadLayout;
	LinearLayout                moreLayout;
	TextView					loadText;
	int                         visibleCount;
	
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on that thread.
	 */
	Handler                     handler = new Handler();
	
	int                         lastVisibleIndex = 0;
	int                         page = 1;
	
    //显示加载进度，延时一秒后加载
    void loadMore() {
        // Creates a ServerApi only when dataManager is null; onCreate normally sets it first.
        if (dataManager == null) {
            dataManager = new ServerApi(this);
        }
        loadText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Only the progress state changes now; the work is left to the runnable, which is posted
        // to run 1000 ms later.
        handler.postDelayed(new RecruitLoadMoreRunnable(this), 1000L);
    }
	
	/**
	 * Reads page without changing it. It updates the footer views directly and sends no message to
	 * handler.
	 */
	@SuppressWarnings("unchecked")
	final void loadPage() {
        // Called on the class rather than on dataManager, so it does not depend on the instance
        // made in onCreate.
        List result = ServerApi.listMyRecruitCars(page);
        for (int i = 0; i < result.size(); i++) {
            recruitCars.add(result.get(i));
        }

        //不足一页(20条)时禁用"查看更多"
        if (result.size() < 20) {
            // Example: page 1 returning 7 rows shows the first-page empty text; page 3 returning 7
            // rows shows the no-more text. Any page with 20 or more rows restores the more text
            // and re-enables the row.
            if (page == 1) {
                loadText.setText("没有信息了");
            } else {
                loadText.setText("没有更多信息了");
            }
            moreLayout.setEnabled(false);
        } else {
            loadText.setText("查看更多");
            moreLayout.setEnabled(true);
        }
	}
	
	private View.OnClickListener clickListener = new RecruitClickListener(this);
	
	//列表项单击监听
    AdapterView.OnItemClickListener itemClickListener = new RecruitItemClickListener(this);
    
	private TitleBar 			titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myrecruitcar);
		
		ActivityStack.addActivity(this);
		
	    titleBar = (TitleBar)findViewById(R.id.title);
		titleBar.setTitle(this.getResources().getString(R.string.activity_title_myrecruitcar));
		titleBar.backListener(this);
	    loadLayout = (RelativeLayout)findViewById(R.id.rlLoad);
		
		listView = (ListView)findViewById(R.id.lvMain);
		footerView = this.getLayoutInflater().inflate(R.drawable.moredata, null);
		loadText = (TextView)footerView.findViewById(R.id.tv_load);
		progressBar = (ProgressBar)footerView.findViewById(R.id.progressBar);
        moreLayout = (LinearLayout)footerView.findViewById(R.id.rl_more);
        moreLayout.setOnClickListener(clickListener);
		
		listView.setOnScrollListener(this);
		
		dataManager = new ServerApi(this);
		
		// Started only after dataManager and every footer view are set, since loadMore and
		// loadPage use them.
		new RecruitLoadTask(this).execute();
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

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		
	}

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        visibleCount = visibleItemCount;
        // Example: first visible row 4 with 9 rows visible gives lastVisibleIndex 12.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }
	
}
