/*
 * Lets a caller load the counties and towns of one city into the history store.
 */
package com.norvonex.taxi.search;

/**
 * 历史城市加载接口
 */
public interface HistoryLoader {
	public void loadHistory(String city);
}
