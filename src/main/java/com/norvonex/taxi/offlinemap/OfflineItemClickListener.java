/*
 * Opens an action dialog for a tapped downloaded city, offering options chosen from its status.
 * The options and the city are passed to ActionDialogListener.
 */
package com.norvonex.taxi.offlinemap;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.entity.OfflineCity;

final class OfflineItemClickListener implements AdapterView.OnItemClickListener {
	 final OfflineMapActivity activity;

	OfflineItemClickListener(OfflineMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OfflineCity o = (OfflineCity) activity.cities.get(position);
		String[] operations = null;
		// Status 1 or 2 offers pause and delete, 3 offers start and delete, and 4 or 0 offers
		// delete only. In every menu built here delete comes last, which ActionDialogListener
		// relies on when it handles index 1.
		if(o.getStatus() == 1 || o.getStatus() == 2){
			operations = new String[]{"暂停下载","删除"};
		}else if(o.getStatus() == 3){
			operations = new String[]{"开始下载","删除"};
		}else if(o.getStatus() == 4 || o.getStatus() == 0){
			operations = new String[]{"删除"};
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("操作");
		builder.setItems(operations, new ActionDialogListener(this, operations,o));
		builder.show();
	}
}
