package com.norvonex.taxi;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.FavoriteInfo;

/**
 * Deletes the selected favorites on the server, off the UI thread, then removes them locally.
 * selected and items must stay parallel, index for index. One listener serves one dialog, so the
 * task runs once.
 */
final class MyFavoriteDeleteListener extends AsyncTask implements DialogInterface.OnClickListener
{
	final MyFavoriteClickListener owner;

	MyFavoriteDeleteListener(MyFavoriteClickListener owner)
	{
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog,
	        int which)
	{
		// Does nothing when the list is empty or edit mode is off.
		if (owner.activity.selected.size() <= 0)
			return;
		if (!MyFavoriteActivity.editMode)
			return;
		// comma-separated ids of the selected entries
		String ids = "";
		for (int i = 0; i < owner.activity.selected.size(); i++)
		{
			if (owner.activity.selected.get(i))
			{
				FavoriteInfo favorite = (FavoriteInfo) owner.activity.items
				        .get(i);
				// Builds a comma-terminated id list, for example "12,7,".
				ids = ids + favorite.getId() + ",";
			}
		}
		// Drops the trailing comma before sending, so "12,7," becomes "12,7".
		execute(ids.substring(0, ids.length() - 1));
	}

	@Override
	protected final Object doInBackground(Object... ids)
	{
		return ServerApi.deleteFavorite((String) ids[0]);
	}

	// On failure, both local lists stay unchanged.
	@Override
	protected final void onPostExecute(Object deleted)
	{
		if (!((Boolean) deleted).booleanValue())
		{
			Toast.makeText(owner.activity, "删除失败", Toast.LENGTH_SHORT).show();
			return;
		}
		for (int j = 0;; j++)
		{
			if (j >= owner.activity.selected.size())
			{
				owner.activity.adapter.notifyDataSetInvalidated();
				Toast.makeText(owner.activity, "删除成功", Toast.LENGTH_SHORT).show();
				owner.activity.deleteButton.setEnabled(false);
				break;
			}
			if (owner.activity.selected.get(j))
			{
				owner.activity.selected.remove(j);
				owner.activity.items.remove(j);
				// Steps back after each removal so the entry that shifted into index j is checked
				// too. Removing index 2 moves old index 3 to 2.
				j--;
			}
		}
	}
}
