/*
 * Registers the device with JPush under an alias equal to the logged-in user's id, or removes that
 * alias by setting it to an empty string; tags are passed as null in both calls.
 */
package com.norvonex.taxi.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.norvonex.taxi.util.PreferenceStore;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class PushAlias {
	private static final Set aliases = new HashSet();
	private Context context;
	private String alias = "";

	public PushAlias(Context context) {
		this.context=context;
		// The id is read once, here, so an instance made before login keeps alias "-1"; user id 42
		// becomes alias "42".
		this.alias = String.valueOf(PreferenceStore.getInt("userId",-1));
	}

	/**
	 * set推送别名
	 */
	public final void setAlias() {
		Log.d("PushSet", "推送别名："+alias);
		JPushInterface.setAliasAndTags(this.context.getApplicationContext(), this.alias, null);
	}
	
	/**
	 * 清除推送别名
	 */
	public final void clearAlias() {
		Log.d("PushSet", "推送别名为空");
		JPushInterface.setAliasAndTags(this.context.getApplicationContext(), "", null);
	}
}
