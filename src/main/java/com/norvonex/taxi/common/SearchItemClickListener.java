/*
 * Handles a pick from the search dropdown. It rejects empty input with a toast; otherwise it hides
 * the soft keyboard and saves the keyword through a new SearchKeywordDataBaseAdapter.
 */
package com.norvonex.taxi.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norvonex.taxi.dao.SearchKeywordDataBaseAdapter;
import com.norvonex.taxi.entity.SearchRequest;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchEdit searchView;
	
	SearchItemClickListener(SearchEdit searchEdit) {
		this.searchView = searchEdit;
	}

	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// AutoCompleteTextView has already put the picked item into the field, so its trimmed text
		// is the keyword; a value made only of spaces counts as empty.
		String keyword = searchView.searchInput.getText().toString().trim();
		if (keyword.equals("")) {
			Toast.makeText(searchView.context, "请输入要搜索的位置", Toast.LENGTH_SHORT).show();
		} else {
			InputMethodManager inputMethodManager = (InputMethodManager) searchView.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					searchView.searchInput.getWindowToken(), 0);
			SearchRequest request = new SearchRequest();
			request.setKeyword(keyword);
			request.prepare();
			// The new store replaces SearchEdit's field and is opened, written and closed within
			// this call.
			searchView.searchStore = new SearchKeywordDataBaseAdapter(searchView.context);
			searchView.searchStore.open();
			searchView.searchStore.saveKeyword(request);
			searchView.searchStore.close();
		}
	}
}
