/*
 * Cancels the favorite-delete confirmation dialog when its negative button is pressed, leaving the
 * selection untouched.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;

final class MyFavoriteCancelListener implements DialogInterface.OnClickListener
{
	final MyFavoriteClickListener owner;

	MyFavoriteCancelListener(MyFavoriteClickListener owner)
	{
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog,
	        int which)
	{
		dialog.cancel();
	}
}
