/*
 * Deletes one favorite. It reads the _id stored at the bound position and deletes that record
 * through the adapter's shared database. Only when the delete succeeds does it drop the list
 * entry, refresh the list and show a toast.
 */
package com.norvonex.taxi.adapter;

import android.view.View;
import android.widget.Toast;

import java.util.Map;

final class FavoriteDeleteListener implements View.OnClickListener {

	/**
	 * 构造删除收藏项的监听器
	 * @param adapter
	 * @param position
	 */
	FavoriteDeleteListener(FavoriteAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
    @Override
    public void onClick(View v) {
    	//获取_id
    	int id = Integer.parseInt(((Map)adapter.items.get(position)).get("_id").toString());
		adapter.db.open();
		if(adapter.db.deleteFavorite(id)){
			adapter.items.remove(position);
			adapter.notifyDataSetChanged();
			Toast.makeText(adapter.context, "删除成功！", Toast.LENGTH_LONG).show();
		}
		// Close runs whether or not the delete succeeded.
		adapter.db.close();
    }
    
    //收藏列表的适配器
    final FavoriteAdapter adapter;
    //记录位置
    private final int position;
}
