/*
 * The negative button of the delete confirmation dialog only cancels that dialog, so nothing is
 * deleted and no selection changes.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;

/**
 * 删除的取消的事件处理类
 * 
 * 
 */
final class DeleteCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final ReleaseClickListener parent;

	DeleteCancelListener(ReleaseClickListener paramClickListener) {
		parent = paramClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
