/*
 * Shows the user's favourites as a paged list with an edit mode for selecting and deleting
 * entries. onCreate wires the footer and buttons and starts FavoriteLoadTask. loadMore shows the
 * footer progress bar and starts FavoriteLoadMoreRunnable on a new thread. loadPage fetches the
 * current page from ServerApi.listFavorites, appends it to items and selected, and reports to
 * FavoriteHandler through handler with message what 0. The scroll callback records how many rows
 * are visible and where the last one is.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvonex.taxi.adapter.MyFavoriteAdapter;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends Activity implements AbsListView.OnScrollListener {

    ServerApi                   dataManager;
	List                        items = new ArrayList(); //所有收藏列表
	/**
	 * One selection flag per entry of items; loadPage adds them together, so index i in both lists
	 * refers to the same favourite.
	 */
	List<Boolean>               selected = new ArrayList<Boolean>();
	MyFavoriteAdapter           adapter;
    /**
     * Static, so it outlives any single instance; onCreate resets it to false so that a new screen
     * never starts in an edit mode left over from an earlier one.
     */
    public static boolean       editMode = false;
	
	ListView					listView;
    View                        footerView;
	ProgressBar					progressBar;
	TextView					loadText;
	int                         visibleCount;
	
    //显示加载进度，并在后台线程中加载
    void loadMore() {
        // Creates a ServerApi only when dataManager is null; onCreate normally sets it first.
        if (dataManager == null) {
            dataManager = new ServerApi(this);
        }
        loadText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new FavoriteLoadMoreRunnable(this)).start();
    }
	
	/**
	 * Reads page but never changes it, so the caller must set page to the page wanted. The result
	 * is not drawn here: message what 0 sent through handler passes the follow-up work to
	 * FavoriteHandler.
	 */
	@SuppressWarnings("unchecked")
	final void loadPage() {
        List result = dataManager.listFavorites(page);
        for (int i = 0; i < result.size(); i++) {
            items.add(result.get(i));
            selected.add(false);
        }
        
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
	}
    
    //列表项单击监听
    AdapterView.OnItemClickListener itemClickListener = new MyFavoriteItemClickListener(this);
    
    //按钮点击监听
    private View.OnClickListener clickListener = new MyFavoriteClickListener(this);
	
	TitleBar                    titleBar;          //标题
    Button                      selectAllButton;  //全选
    Button                      deleteButton;     //删除
	RelativeLayout				loadLayout;
    LinearLayout                operLayout;
	LinearLayout                moreLayout;       //更多
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfavorite);
		
		ActivityStack.addActivity(this); 
		
        dataManager = new ServerApi(this);
		
        editMode = false;
        
        titleBar = (TitleBar)findViewById(R.id.title);
        titleBar.backListener(this);
	    titleBar.setRightText("编辑");
	    // handler is assigned by its field initializer during construction, so it is already
	    // non-null when passed here.
	    titleBar.setRightHandler(handler);
        selectAllButton = (Button)findViewById(R.id.btnAll);
        deleteButton = (Button)findViewById(R.id.btnDel);
        loadLayout = (RelativeLayout)findViewById(R.id.rlLoad);
        operLayout = (LinearLayout)findViewById(R.id.rlOper);
		
		// The footer is inflated without a parent. Its progress bar, load text and more row are
		// looked up inside the footer, not in the activity layout.
		footerView = this.getLayoutInflater().inflate(R.drawable.moredata, null);
		progressBar = (ProgressBar)footerView.findViewById(R.id.progressBar);
        loadText = (TextView)footerView.findViewById(R.id.tv_load);
        moreLayout = (LinearLayout)footerView.findViewById(R.id.rl_more);
		listView = (ListView)findViewById(R.id.lvMain);
        
        // Delete starts disabled, because selected is still empty.
        deleteButton.setEnabled(false);
        
        listView.setOnScrollListener(this);
        moreLayout.setOnClickListener(clickListener);
        selectAllButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        
        FavoriteLoadTask loadTask = new FavoriteLoadTask(this);
        loadTask.execute();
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
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {}

    /**
     * The page counter starts at 1, and nothing in this class advances it.
     */
    int page = 1;
    int lastVisibleIndex = 0;
    boolean loaded = false;
    //记录可见项数和最后一个可见项的位置
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        visibleCount = visibleItemCount;
        // Example: first visible row 10 with 6 rows visible gives lastVisibleIndex 15.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

	Handler handler = new FavoriteHandler(this);
}
