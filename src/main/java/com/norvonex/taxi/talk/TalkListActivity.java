/*
 * Lists recent chat partners read from the talk database. When there are none, one welcome record
 * from user admin is inserted and shown. A long press offers a context menu whose item 0 deletes
 * every stored message with that user and reloads the list. Row taps and menu creation go to
 * separate listener classes.
 */
package com.norvonex.taxi.talk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvonex.taxi.R;
import com.norvonex.taxi.adapter.TalkListAdapter;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.TalkDataBaseAdapter;
import com.norvonex.taxi.entity.ChatMessage;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class TalkListActivity extends Activity {
	
	private TalkDataBaseAdapter database;
	private TalkListAdapter adapter;
	private ListView listView;
	private TitleBar titleBar;
	
	List records = new ArrayList();
	
	Context context;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talklist);
		context = this;
		ActivityStack.addActivity(this);

		// 获取聊天数据库记录
		database = new TalkDataBaseAdapter(context);
		database.open();
		records = database.getRecentTalkUsers();
		// 无聊天记录时插入官方服务帐号
		if(records.size() <= 0) {
			List list = new ArrayList();
			ChatMessage chatMessage = new ChatMessage();
			// The content is the app's order-system name plus a fixed suffix, stamped with a fixed
			// time.
			chatMessage.content = getResources().getString(R.string.app_order_system) + "官方服务帐号";
			chatMessage.time = "2020-12-12 09:59:59";
			chatMessage.incoming = true;
			chatMessage.state = 0;
			chatMessage.type = 0;
			chatMessage.user = "admin";
			chatMessage.userId = PreferenceStore.getInt("userId", -1);
			database.open();
			int ret = database.insertTalk(chatMessage);
			database.close();
			if(ret > 0) {
				list.add(chatMessage);
			}
			records = list;
		}
		
		// Closed once loading is done; each later read reopens it.
		database.close();
		
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("历史记录");
		titleBar.backListener(this);
		
		listView = (ListView) findViewById(R.id.lvMain);
		adapter = new TalkListAdapter(context, records);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnCreateContextMenuListener(new TalkListContextMenuListener(this));
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
		if (database != null) {
			database.close();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		case 0:
		
			// The menu position indexes records directly, so records must stay in the adapter's
			// order.
			int selectedPosition = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
			ChatMessage cm = (ChatMessage) records.get(selectedPosition);
			
			database.open();
			// Deletes every message with that user, then rebuilds the list from a fresh query with
			// a new adapter.
			database.deleteTalksByUser(cm.user);
			records = database.getRecentTalkUsers();
			database.close();
			
			adapter = new TalkListAdapter(context, records);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			listView.invalidate();
			
			break;
		default:
			// Other menu items get the default handling.
			result = super.onContextItemSelected(item);
			break;
		}
		return result;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}	
	
	private AdapterView.OnItemClickListener itemClickListener = new TalkListItemClickListener(this);

}
