/*
 * Stores chat messages in tbTalk and reads them back as ChatMessage objects, limited to the
 * current user id kept in PreferenceStore. open must create the writable connection before any
 * call, and close releases it. insertTalk and deleteTalksByUser report success as 1 and an
 * SQLException as 0 instead of throwing it. Both read methods map all nine columns back onto a
 * ChatMessage, so isComMeg 0 becomes incoming true and _date fills date.
 */
package com.norvonex.taxi.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvonex.taxi.entity.ChatMessage;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.ArrayList;

/**
 * @Description: Talk模块
 *
 */
public final class TalkDataBaseAdapter {
	private Context context = null;
	private SQLiteDatabase database = null;
	private DatabaseHelper helper = null;
	
	public TalkDataBaseAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * 插入
	 */
	public int insertTalk(ChatMessage message) {
		// flag starts at 1 and drops to 0 only when execSQL throws an SQLException; other
		// exception types propagate to the caller.
		int flag = 1;
		Log.d("TalkDataBaseAdapter", "----insert----");
		try{
			// userId, type and state go into the SQL text, while user, content and time are bound.
			// isComMeg stores incoming true as 0 and false as 1. _date takes its column default.
			String sql = "insert into tbTalk(" +
				"userId,_user,msg,_time,msgType,isComMeg,is_red)" +
				" values (" +message.userId+ ",?,?,?,"
				+ message.type + ","
				+ (message.incoming?0:1) + ","
				+ message.state
			+ ")";
			// String.valueOf turns a null user, content or time into the text "null", so those
			// columns never receive SQL NULL from here.
			database.execSQL(sql, new Object[]{String.valueOf(message.user), String.valueOf(message.content), String.valueOf(message.time)});
		}catch (SQLException e) {
			Log.e("TalkDataBaseAdapter", "insert:" + e.toString());
			flag = 0;
		}
		return flag;
	}
	
	/**
	 * 根据user获取聊天记录
	 */
	public ArrayList getTalks(String user) {
		ArrayList values = new ArrayList();
		Cursor cursor;
		// userId comes from preferences and is -1 when unset, and both branches filter on it. A
		// null or empty user returns all of that id's messages; otherwise only rows whose _user
		// equals user are returned.
		int userId = PreferenceStore.getInt("userId", -1);
		if(user == null || user.equals("")) {
			String sql = "select * from tbTalk where userId="+userId;
			cursor = database.rawQuery(sql, null);
		}else {
			String sql = "select * from tbTalk where userId="+userId+" and _user=?";
			cursor = database.rawQuery(sql, new String[]{user});
		}
		// No ORDER BY is given, so messages come back in whatever order SQLite returns them.
		while(cursor.moveToNext()) {
			ChatMessage message = new ChatMessage();
			message.id = cursor.getInt(cursor.getColumnIndex("_id"));
			message.userId = cursor.getInt(cursor.getColumnIndex("userId"));
			message.user = cursor.getString(cursor.getColumnIndex("_user"));
			message.content = cursor.getString(cursor.getColumnIndex("msg"));
			message.time = cursor.getString(cursor.getColumnIndex("_time"));
			message.type = cursor.getInt(cursor.getColumnIndex("msgType"));
			message.incoming = cursor.getInt(cursor.getColumnIndex("isComMeg"))==0;
			message.state = cursor.getInt(cursor.getColumnIndex("is_red"));
			message.date = cursor.getString(cursor.getColumnIndex("_date"));
			values.add(message);
		}
		cursor.close();
		// An empty result is only logged, and the caller still receives an empty list.
		if(values.size() == 0) {
			Log.e("TalkDataBaseAdapter", "****表中无数据****");
		}
		return values;
	}
	
	/**
	 * 数据库初始化
	 */
	public void open(){
		helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}
	
	/**
	 * 根据user删除一系列记录
	 */
	public int deleteTalksByUser(String user) {
		Log.d("TalkDataBaseAdapter", "----delete----");
		// Deletes by _user alone, across every userId. Returns 1 on success even when no row
		// matched, and 0 when an SQLException is raised.
		int flag = 1;
		try{
			String sql = "delete from tbTalk where _user=?";
			database.execSQL(sql, new Object[]{String.valueOf(user)});
		}catch (SQLException e) {
			Log.e("TalkDataBaseAdapter", "delete:" + e.toString());
			flag = 0;
		}
		return flag;
	}
	
	/**
	 * 关闭数据库
	 */
	public void close() {
		helper.close();
		database.close();		
	}
	
	/**
	 * 获取最新聊天列表
	 */
	public ArrayList getRecentTalkUsers() {
		ArrayList users = new ArrayList();
		// For the current userId, takes the row with the highest _id in each _user group, which is
		// the latest inserted message per conversation, then orders those rows by _date newest
		// first. For example, rows 4 and 9 for one user and 7 for another give rows 9 and 7.
		// ifnull reports a null _user as an empty string.
		String sql = "select _id,userId,ifnull(_user,'') _user,msg,_time,msgType,isComMeg,is_red,_date from tbTalk " +
			"where _id in (select max(_id) from tbTalk  where userId=" + PreferenceStore.getInt("userId", -1) + " group by _user) order by _date desc";
		Cursor cursor = database.rawQuery(sql, null);
		while(cursor.moveToNext()) {
			ChatMessage message = new ChatMessage();
			message.id = cursor.getInt(cursor.getColumnIndex("_id"));
			message.userId = cursor.getInt(cursor.getColumnIndex("userId"));
			message.user = cursor.getString(cursor.getColumnIndex("_user"));
			message.content = cursor.getString(cursor.getColumnIndex("msg"));
			message.time = cursor.getString(cursor.getColumnIndex("_time"));
			message.type = cursor.getInt(cursor.getColumnIndex("msgType"));
			message.incoming = cursor.getInt(cursor.getColumnIndex("isComMeg"))==0;
			message.state = cursor.getInt(cursor.getColumnIndex("is_red"));
			message.date = cursor.getString(cursor.getColumnIndex("_date"));
			users.add(message);
		}
		cursor.close();
		if(users.size() == 0) {
			Log.e("TalkDataBaseAdapter", "****表中无数据****");
		}
		return users;
	}
	
	

}
