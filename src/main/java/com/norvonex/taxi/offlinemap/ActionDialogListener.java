/*
 * Handles a tap in the per-city action dialog that OfflineItemClickListener builds. It maps the
 * chosen index to pausing the download, starting it, or opening a delete confirmation for that one
 * offline city.
 */
package com.norvonex.taxi.offlinemap;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norvonex.taxi.entity.OfflineCity;

final class ActionDialogListener implements DialogInterface.OnClickListener {
	final OfflineItemClickListener parent;
	private final String[] options;
	private final OfflineCity city;

	ActionDialogListener(OfflineItemClickListener parent, String[] operations,
			OfflineCity o) {
		this.parent = parent;
		options = operations;
		city = o;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// Index 0 is matched by its label text because the first option varies with status, as
		// "暂停下载" (pause), "开始下载" (start) or, alone, "删除" (delete). Index 1 exists only in the
		// two-item menus, where it is always delete.
		switch (i) {
		case 0:
			if (options[0].equals("暂停下载")) {
				parent.activity.offlineMap.pause(city.getCityId());
			} else if (options[0].equals("开始下载")) {
				parent.activity.offlineMap.start(city.getCityId());
			} else if (options[0].equals("删除")) {
				// A second confirmation is shown rather than deleting at once. Removal happens
				// only if DeleteDialogListener's button is pressed.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						parent.activity);
				builder.setTitle("提示");
				builder.setMessage("离线地图能为你节省流量，删除之后将无法恢复，确定要删除？");
				builder.setNegativeButton("否", new CancelDialogListener(
						parent.activity));
				builder.setPositiveButton("确定", new DeleteDialogListener(
						parent.activity, city.getCityId()));
				builder.show();
			}
			break;
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(
					parent.activity);
			builder.setTitle("提示");
			builder.setMessage("离线地图能为你节省流量，删除之后将无法恢复，确定要删除？");
			builder.setNegativeButton("否", new CancelDialogListener(
					parent.activity));
			builder.setPositiveButton("确定", new DeleteDialogListener(
					parent.activity, city.getCityId()));
			builder.show();
			break;
		default:
			break;
		}
		// Runs right after the tap, before any confirmation is answered. A confirmed delete
		// rebuilds the list again in DeleteDialogListener.
		parent.activity.refreshList();
	}
}
