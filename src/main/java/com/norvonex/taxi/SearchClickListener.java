/*
 * Handles the search screen's buttons: a new keyword search in the current city, opening the city
 * picker, and paging through POI results. Each click first shows the loading layout and hides the
 * result list. Branches that make no request undo that themselves, while search and next-page
 * requests leave it to the POI result callback to reveal the list.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class SearchClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.loadLayout.setVisibility(View.VISIBLE);
		this.activity.resultList.setVisibility(View.GONE);
		switch (v.getId()) {
		case R.id.btnSearchAddress:
			String keyword = this.activity.searchInput.getText().toString().trim();
			if (keyword.equals("")) {
				this.activity.loadLayout.setVisibility(View.GONE);
				Toast.makeText(this.activity, "请输入关键字", Toast.LENGTH_SHORT)
						.show();
			} else {
				// A new search starts over at page 1 with no held results, since the result
				// callback places entries in allResults by page index.
				this.activity.currentPage = 1;
				this.activity.allResults.clear();
				String city = SearchActivity.cityText.getText()
						.toString();
				// The search is limited to the city currently shown in cityText.
				this.activity.search.poiSearchInCity(city,
						keyword);
			}
			break;
		case R.id.tvCity:
			this.activity.loadLayout.setVisibility(View.GONE);
			Intent intent = new Intent(this.activity,
					CityActivity.class);
			intent.putExtra("activity", "SearchActivity");
			this.activity.startActivity(intent);
			break;
		case R.id.BtnPrePage:
			// On page 1 there is nothing earlier, so the button is disabled and currentPage stays
			// 1; otherwise the page drops by one, and showCurrentPage is called with no new search
			// request.
			if (this.activity.currentPage == 1)
				this.activity.prevPageButton.setEnabled(false);
			else
				this.activity.currentPage = (-1 + this.activity.currentPage);
			SearchActivity.showCurrentPage(this.activity);
			this.activity.loadLayout.setVisibility(View.GONE);
			this.activity.resultList.setVisibility(View.VISIBLE);
			break;
		case R.id.BtnNextPage:
			// pageCount is from the last POI result. Past the last page nothing is
			// requested. The search counts pages from 0, so the next page's index is currentPage.
			if (this.activity.currentPage < this.activity.pageCount) {
				this.activity.prevPageButton.setEnabled(true);
				// From currentPage 1 with pageCount 3, this requests index 1 and moves currentPage
				// to 2; at 3 the else branch runs instead.
				this.activity.search.goToPoiPage(this.activity.currentPage);
				this.activity.currentPage = (1 + this.activity.currentPage);
			} else {
				this.activity.prevPageButton.setEnabled(false);
				this.activity.loadLayout.setVisibility(View.GONE);
				this.activity.resultList.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
