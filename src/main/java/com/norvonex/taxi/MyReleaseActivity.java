/*
 * Shows what the user has published of one kind, picked by the "activity" intent extra, under two
 * tabs, with paging and an edit mode for selecting and deleting. onCreate sends the tab,
 * select-all, delete and more clicks to one listener and starts ReleaseLoadTask with status 0.
 * loadPage fetches the page for the current type and status, records the status in tab, appends to
 * items and selected, and reports to ReleaseHandler through handler. switchTab only swaps the tab
 * backgrounds, and onResume sets the title from type.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.norvonex.taxi.adapter.MyReleaseAdapter;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyReleaseActivity extends Activity implements AbsListView.OnScrollListener {

    ServerApi                   dataManager;
	List                        items = new ArrayList();
	List<Boolean>               selected = new ArrayList<Boolean>();
    MyReleaseAdapter            adapter = null;
    /**
     * Static; onCreate resets it to false so each new screen starts outside edit mode.
     */
    public static boolean       editMode = false;
	
	ListView					listView;
    View                        footerView;
	ProgressBar					progressBar;
	TextView					loadText;
	int                         visibleCount;
	
	/**
	 * Expects page and type to be set already. status is stored in tab before the fetch, so the
	 * current tab is known to whatever runs later.
	 */
	@SuppressWarnings("unchecked")
	final void loadPage(int status) {
        tab = status;
        List result = new ArrayList();
        // An unknown type leaves result as the empty list, which takes the what 0 path with
        // nothing appended.
        switch (type) {
        case 0:
            result = dataManager.listMyReturnCars(page, status);
            break;
        case 1:
            result = dataManager.listMyWeddingCars(page, status);
            break;
        case 2:
            result = dataManager.listMyCarpools(page, status);
            break;
        default:
            break;
        }
        
        Message msg = new Message();
        // A null result adds nothing and sends what 2 instead of 0, so ReleaseHandler can tell a
        // null result from an empty page.
        if (result != null) {
            // Each item gets a matching false in selected, which keeps the two lists
            // index-aligned.
            for (int i = 0; i < result.size(); i++) {
                items.add(result.get(i));
                selected.add(false);
            }
            msg.what = 0;
        } else {
            msg.what = 2;
        }
        handler.sendMessage(msg);
	}
	
    //切换已发布/已删除标签的背景
    void switchTab(int index) {
        Drawable leftPressed = getResources().getDrawable(R.drawable.tab_left_pressed);
        Drawable leftNormal = getResources().getDrawable(R.drawable.tab_left_normal);
        Drawable rightPressed = getResources().getDrawable(R.drawable.tab_right_pressed);
        Drawable rightNormal = getResources().getDrawable(R.drawable.tab_right_normal);
        // 0 presses the left tab; any other value, not only 1, presses the right one.
        if (index == 0) {
            publishedButton.setBackgroundDrawable(leftPressed);
            deletedButton.setBackgroundDrawable(rightNormal);
        } else {
            deletedButton.setBackgroundDrawable(rightPressed);
            publishedButton.setBackgroundDrawable(leftNormal);
        }
    }
    
    //列表项单击监听
    AdapterView.OnItemClickListener itemClickListener = new ReleaseItemClickListener(this);
    
    //按钮点击监听
    private View.OnClickListener clickListener = new ReleaseClickListener(this);
	
	TitleBar                    titleBar;          //标题
    Button                      publishedButton;  //选择已发布
    Button                      deletedButton;    //选择已删除
    Button                      selectAllButton;  //选择全部
    Button                      deleteButton;     //删除
	RelativeLayout				loadLayout;
    LinearLayout                operLayout;
	LinearLayout                moreLayout;       //更多
    int                         type = 0;          //当前发布类型：0 返程车, 1 婚车, 2 拼车
    int                         tab = 0;           //当前标签：0 已发布, 1 已删除（查看更多读它的下一页）
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myrelease);
		
		ActivityStack.addActivity(this); 
		
        Intent intent = this.getIntent();
        // A missing extra gives 0, the first type.
        type = intent.getIntExtra("activity", 0);

        // Cleared here because the static flag may still be true from an earlier instance.
        editMode = false;
        
        dataManager = new ServerApi(this);
        selectAllButton = (Button)findViewById(R.id.btnAll);
        deleteButton = (Button)findViewById(R.id.btnDel);
        operLayout = (LinearLayout)findViewById(R.id.rlOper);
	    titleBar = (TitleBar)findViewById(R.id.title);
        titleBar.backListener(this);
	    titleBar.setRightText("编辑");
	    // handler is set by its field initializer before onCreate runs, so it is non-null here.
	    titleBar.setRightHandler(handler);
        loadLayout = (RelativeLayout)findViewById(R.id.rlLoad);
		listView = (ListView)findViewById(R.id.lvMain);
        publishedButton = (Button)findViewById(R.id.btnPublished);
        deletedButton = (Button)findViewById(R.id.btnDeleted);
		
		footerView = this.getLayoutInflater().inflate(R.drawable.moredata, null);
		progressBar = (ProgressBar)footerView.findViewById(R.id.progressBar);
		loadText = (TextView)footerView.findViewById(R.id.tv_load);
        moreLayout = (LinearLayout)footerView.findViewById(R.id.rl_more);
        
        deleteButton.setEnabled(false);
        
        moreLayout.setOnClickListener(clickListener);
        publishedButton.setOnClickListener(clickListener);
        deletedButton.setOnClickListener(clickListener);
        selectAllButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        
        // The first load uses status 0, the first tab, passed to the task as the single element of
        // its Integer array.
        Integer status = 0;
        ReleaseLoadTask loadTask = new ReleaseLoadTask(this);
        loadTask.execute(new Integer[] { status });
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
        // The title is set from type on every resume. For a type outside 0 to 2, this class never
        // calls setTitle.
        switch (type) {
        case 0:
            titleBar.setTitle("返程车");
            break;
        case 1:
            titleBar.setTitle("婚车");
            break;
        case 2:
            titleBar.setTitle("拼车");
            break;
        }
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
        // Example: first visible row 0 with 10 rows visible gives lastVisibleIndex 9.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

	Handler handler = new ReleaseHandler(this);
    
}
