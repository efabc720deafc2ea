/*
 * Callbacks that PullRefreshListView fires when a pull past the threshold is released: onPullDown
 * for the header, onPullUp for the footer.
 */
package com.norvonex.taxi.widget;

/**
 * 刷新监听器
 * 
 * 
 */
public interface RefreshListener {
	public void onPullDown();

	public void onPullUp();
}
