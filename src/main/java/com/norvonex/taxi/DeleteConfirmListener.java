package com.norvonex.taxi;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.DriverProfile;

/**
 * 删除的确定的事件处理类
 * 
 * The server call runs off the UI thread; the lists and the screen change once it has answered.
 * One listener serves one dialog, so the task runs once.
 */
final class DeleteConfirmListener extends AsyncTask implements
		android.content.DialogInterface.OnClickListener {
	final ReleaseClickListener parent;

	DeleteConfirmListener(ReleaseClickListener paramClickListener) {
		parent = paramClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Deletion acts only in edit mode and with at least one entry selected.
		if (parent.activity.selected.contains(true)) {
			StringBuilder idBuilder = new StringBuilder();
			if (parent.activity.editMode) {// 编辑模式
				for (int i = 0; i < parent.activity.selected.size(); i++) {
					if (parent.activity.selected.get(i)) {
						DriverProfile model = (DriverProfile) parent.activity.items
								.get(i);
						idBuilder.append(String.valueOf(model.getId()))
								.append(",");
					}

				}
				// Drops the trailing comma. For example, selected ids 3 and 7 build "3,7," and
				// send "3,7".
				String ids = idBuilder.toString().substring(0,
						idBuilder.toString().length() - 1);
				execute(ids);
			}
		}
		return;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String ids = (String) params[0];
		boolean status = false;
		// The type picks the server call: 0, 1 or 2. Any other type leaves status false
		// and shows the failure toast.
		switch (parent.activity.type) {
		case 0:
			status = ServerApi.deleteReturnCar(ids);
			break;
		case 1:
			status = ServerApi.deleteWeddingCar(ids);
			break;
		case 2:
			status = ServerApi.deleteCarpool(ids);
			break;
		}
		return status;
	}

	@Override
	protected final void onPostExecute(Object status) {
		if ((Boolean) status == true) {
			// Each selected entry is removed from both lists together, which keeps their
			// indexes aligned. i-- re-checks the entry that moved into slot i.
			for (int i = 0; i < parent.activity.selected.size(); i++) {
				if (parent.activity.selected.get(i)) {
					parent.activity.selected.remove(i);
					parent.activity.items.remove(i);
					i--;
				}
			}
		} else {
			Toast.makeText(parent.activity, "删除失败", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		parent.activity.adapter.notifyDataSetInvalidated();
		Toast.makeText(parent.activity, "删除成功", Toast.LENGTH_SHORT)
				.show();
		parent.activity.deleteButton.setEnabled(false);
	}
}
