/*
 * Shows a paged, filterable list of vehicles, narrowed by plate number, vehicle type and status,
 * with results fetched from ServerApi page by page into the shared vehicles list. onCreate builds
 * the two spinners, each with an unrestricted entry put first, wires the scroll, load-more and
 * selection listeners, and starts an initial PrivateCarLoadTask. An unrestricted filter holds
 * "-1". searchVehicle and onResume reset the plate filter from the input and start a
 * PrivateCarReloadTask. loadVehicles appends one page and then messages refreshHandler, so list
 * updates go back to the handler's thread.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvonex.taxi.adapter.TripListAdapter;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.VehicleTypeDao;
import com.norvonex.taxi.entity.VehicleInfo;
import com.norvonex.taxi.util.ActivityStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 车辆分组查询
 */
public class PrivateCarPublicActivity extends Activity implements AbsListView.OnScrollListener{
	private TitleBar titleBar;
	/**
	 * Because the field is static, it holds the input of the most recently created instance and
	 * can be read without an instance.
	 */
	public static EditText vehicleNumInput;
	Spinner typeSpinner,statusSpinner;
	//车辆/司机信息数据读取层
	ServerApi serverApi;
	//车辆类型数据读取层
	VehicleTypeDao vehicleTypeDao;
	//信息列表视图
	ListView listView;
	//信息列表适配器
	TripListAdapter adapter;
	//加载控制界面部件
	LinearLayout moreLayout;
	RelativeLayout loadLayout;
	TextView loadText;
	ProgressBar progressBar;
	
	View footerView;
	
	int visibleCount;
	/**
	 * onScroll sets this to the position of the last visible row: with the first visible row at 10
	 * and 5 rows visible, it is 14. It stays 0 until the first scroll event.
	 */
	int lastIndex=0;
	int page = 1;
	List vehicles = new ArrayList();
	Handler handler=new Handler();

	MyApplication app;

    //Spinner当前选择的车辆类型
    String typeFilter = "-1";
    //车牌号查询
    String vehicleNumFilter = "-1";
    //状态查询
    int statusFilter = -1;
    boolean firstLoad = true;
    //车型选择组件监听器
    AdapterView.OnItemSelectedListener spinnerListener = new PrivateCarSpinnerListener(this);
	private android.view.View.OnClickListener loadMoreListener=new PrivateCarMoreClickListener(this);
	AdapterView.OnItemClickListener itemClickListener=new PrivateCarItemClickListener(this);
		
	/**
	 * The handler is created while the activity is constructed on the main thread, so messages
	 * from loadVehicles are handled there.
	 */
	Handler refreshHandler=new PrivateCarHandler(this);

	//切换为加载中状态并启动后台加载线程
	static void loadMore(PrivateCarPublicActivity activity) {
		// The progress bar replaces the footer text before the loader thread starts, so the user
		// sees activity while the fetch runs off the UI thread.
		activity.loadText.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
		new Thread(new PrivateCarPageLoader(activity)).start();
	}
	
	final void loadVehicles(){
        //加载车辆
        List pageVehicles = serverApi.searchCars(page, vehicleNumFilter, typeFilter, statusFilter);
        // Entries are appended, not replaced. An empty page adds nothing, but the refresh message
        // is still sent.
        for (int i = 0; i < pageVehicles.size(); i++) {
            VehicleInfo vehicle = (VehicleInfo) pageVehicles.get(i);
            vehicles.add(vehicle);
        }
        // arg1 = 0 is the only code sent from this class. refreshHandler decides what it means.
        Message m = new Message();
        m.arg1 = 0;
        refreshHandler.sendMessage(m);
	}
		
	 /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privatecarpublic);
		// The activity is registered here and removed in onDestroy, so its ActivityStack entry
		// matches its lifetime.
		ActivityStack.addActivity(this);
		
        app = ((MyApplication) getApplication());
        serverApi = new ServerApi(this);
        
        titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle(getResources().getString(R.string.activity_title_privatecarpublic));
        //为返回控件绑定点击事件监听器
        titleBar.backListener(this);
        vehicleNumInput = (EditText)findViewById(R.id.etVehicleNum);
        typeSpinner = (Spinner)findViewById(R.id.spType);
        statusSpinner = (Spinner)findViewById(R.id.spStatus);
        listView = (ListView) findViewById(R.id.lvMain);
        loadLayout = (RelativeLayout) findViewById(R.id.rlLoad);
        footerView = getLayoutInflater().inflate(R.drawable.moredata, null);
        loadText = (TextView) footerView.findViewById(R.id.tv_load);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);
        moreLayout = (LinearLayout) footerView.findViewById(R.id.rl_more);
        
        vehicleTypeDao= new VehicleTypeDao(this);
		// open must run before getNames reads the type names.
		vehicleTypeDao.open();
        //根据车型表初始化车型选择Spinner
        ArrayList vehicleTypes=vehicleTypeDao.getNames();
        //为这些车型添加一个"车型不限"选项
        vehicleTypes.add(0, "车型不限");
        // Because an entry is put first, spinner position n maps to DAO name n-1, and position 0
        // means any type.
        ArrayAdapter<String> vehicleTypesAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, vehicleTypes);
        vehicleTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(vehicleTypesAdapter);
        
        //根据status数组建立车辆状态Spinner
        String[] statusNames=getResources().getStringArray(R.array.status);
        ArrayList statuses=new ArrayList(Arrays.asList(statusNames));
        // For example, a status array [A, B] shows as [any, A, B], so spinner position 2 is array
        // index 1.
        statuses.add(0, "状态不限");
        ArrayAdapter<String> statusTypeAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statuses);
        statusTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        statusSpinner.setAdapter(statusTypeAdapter);
        
        
        //为列表视图设置滚动监听器
        listView.setOnScrollListener(this);
        //为加载更多部件设置点击事件监听器
        moreLayout.setOnClickListener(loadMoreListener);
        //为车型和状态列表设置监听器
        typeSpinner.setOnItemSelectedListener(spinnerListener);
        statusSpinner.setOnItemSelectedListener(spinnerListener);
        // The first load starts only after every view and listener is set up.
        PrivateCarLoadTask task=new PrivateCarLoadTask(this);
        task.execute();
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// An empty input maps to "-1". A reload runs only when the result differs from the current
		// filter, so returning to the screen with unchanged input fetches nothing.
		String newVehicleNum=vehicleNumInput.getText().toString().equals("")?"-1":vehicleNumInput.getText().toString();
		if (!newVehicleNum.equals(this.vehicleNumFilter)){
			this.vehicleNumFilter=newVehicleNum;
			PrivateCarReloadTask task =new PrivateCarReloadTask(this);
        task.execute();
		}
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		visibleCount = visibleItemCount;
		lastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	// 查询：按输入的车牌号从第一页重新加载（空的输入不限车牌）
	public void searchVehicle(View view) {
		// Unlike onResume, this reloads even when the plate filter is unchanged.
		vehicleNumFilter = vehicleNumInput.getText().toString().equals("") ? "-1" : vehicleNumInput.getText().toString();
		new PrivateCarReloadTask(this).execute();
	}

}
