/*
 * Starts a reload of the history table for one city. It opens both databases and empties the
 * history store on the calling thread, then hands the query and inserts to a HistoryTask thread,
 * which closes both.
 */
package com.norvonex.taxi.search;

import android.content.Context;
import android.os.Handler;

import com.norvonex.taxi.dao.HistoryCityDataBaseAdapter;
import com.norvonex.taxi.dao.TownQueryAdapter;

public final class HistoryManager implements HistoryLoader {

	HistoryCityDataBaseAdapter historyStore;
	TownQueryAdapter historyDb;
	Context context;
	Handler handler;

	public HistoryManager(Context context, Handler messageHandler) {
		this.context = context;
		handler = messageHandler;
		historyDb = new TownQueryAdapter();
		historyStore = new HistoryCityDataBaseAdapter(context);
	}

	@Override
	public final void loadHistory(String cityName) {
		historyStore.open();
		historyStore.clearHistoryCities();
		historyDb.open();
		new Thread(new HistoryTask(this, cityName)).start();
	}
}
