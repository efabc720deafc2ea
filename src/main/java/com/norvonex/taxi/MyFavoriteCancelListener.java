package com.norvonex.taxi;

import android.content.DialogInterface;

/**
 * Cancels the delete confirmation without deleting anything.
 */
final class MyFavoriteCancelListener implements DialogInterface.OnClickListener
{
	final MyFavoriteClickListener owner;

	MyFavoriteCancelListener(MyFavoriteClickListener paramMyFavoriteClickListener)
	{
		owner = paramMyFavoriteClickListener;
	}

	public final void onClick(DialogInterface paramDialogInterface,
	        int paramInt)
	{
		paramDialogInterface.cancel();
	}
}
