package com.norvonex.taxi;

import android.view.View;

/**
 * Handles the search button and the previous and next page buttons for the POI results of the
 * address search.
 */
final class AddressResultClickListener implements View.OnClickListener {
	final AddressResult owner;

	AddressResultClickListener(AddressResult owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearchAddress:
			AddressResult.searchAddress(this.owner);
			break;
		case R.id.BtnPrePage:
			if (this.owner.pageIndex == 1) {
				this.owner.prePageButton.setEnabled(false);
			}
			this.owner.search.goToPoiPage(--this.owner.pageIndex);
			break;
		case R.id.BtnNextPage:
			// Moves to the next page only while one follows (pages count from 0), and enables the
			// previous-page button again.
			if (this.owner.pageIndex < this.owner.pageCount - 1) {
				this.owner.prePageButton.setEnabled(true);
				this.owner.search.goToPoiPage(++this.owner.pageIndex);
			}else
				this.owner.nextPageButton.setEnabled(false);
			break;
		}
	}
}
