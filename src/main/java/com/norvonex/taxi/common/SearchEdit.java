/*
 * Search box with keyword autocomplete and a clear button. The constructor inflates the layout and
 * reads saved keywords from SearchKeywordDataBaseAdapter into the dropdown adapter. It then wires
 * three helpers: SearchTextWatcher toggles the clear button, SearchClearListener empties the
 * input, and SearchItemClickListener saves a picked keyword. The helpers read the package-private
 * fields directly, so renaming searchInput, clearButton, context or searchStore means changing
 * them too.
 */
package com.norvonex.taxi.common;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.norvonex.taxi.R;
import com.norvonex.taxi.dao.SearchKeywordDataBaseAdapter;

/**
 * 搜索框
 */
public class SearchEdit extends LinearLayout {
	Context context;	
	AutoCompleteTextView searchInput;
	ImageButton clearButton;
	SearchKeywordDataBaseAdapter searchStore = null;
	ArrayAdapter adapter = null;
	TextWatcher textWatcher;
	AdapterView.OnItemClickListener itemClickListener;

	public SearchEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		itemClickListener = new SearchItemClickListener(this);
		textWatcher = new SearchTextWatcher(this);
		LayoutInflater.from(context).inflate(
				R.drawable.custom_search_editview, this, true);
		clearButton = (ImageButton) this.findViewById(R.id.ib);
		searchInput = (AutoCompleteTextView) this.findViewById(R.id.searchkey);
		this.searchStore = new SearchKeywordDataBaseAdapter(this.context);
		// The store is opened only for this read and closed right after it; the keywords are read
		// once, here.
		this.searchStore.open();
		adapter = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line,this.searchStore.getKeywords());
		this.searchStore.close();
		searchInput.setAdapter(adapter);
		searchInput.setOnItemClickListener(itemClickListener);
		searchInput.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(new SearchClearListener(this));
	}
	
	public final void hideClearButton() {
		if (clearButton.isShown()) {
			clearButton.setVisibility(View.GONE);
		}
	}
	
	public final void showClearButton() {
		if (!(clearButton.isShown())) {
			clearButton.setVisibility(View.VISIBLE);
		}
	}
}
