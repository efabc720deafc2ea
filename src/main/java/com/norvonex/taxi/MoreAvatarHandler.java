/*
 * Turns an avatar upload result into a toast: 200 reports success, 0 reports failure, and any
 * other code shows nothing.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;

final class MoreAvatarHandler extends Handler
{

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 200:
				MoreActivity.showToast("头像更新成功！");
				break;
			case 0:
				MoreActivity.showToast("头像更新失败！");
				break;
		}
	}
}
