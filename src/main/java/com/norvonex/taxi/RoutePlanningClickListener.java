package com.norvonex.taxi;

import android.view.View;

/**
 * Handles the zoom buttons, the map/list switch and the three route tabs.
 */
final class RoutePlanningClickListener implements View.OnClickListener {
	final RoutePlanning planning;

	RoutePlanningClickListener(RoutePlanning planning) {
		this.planning = planning;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnZoomUp:// 放大
			// Zooming in leaves room to zoom back out, so the opposite button is enabled again.
			this.planning.zoomDownButton.setEnabled(true);

			this.planning.mapController.zoomIn();
			break;
		case R.id.btnZoomDown:// 缩小
			this.planning.zoomUpButton.setEnabled(true);

			this.planning.mapController.zoomOut();
			break;
		case R.id.ibMap:// 切换
			// When listShown is true the step list is showing and this click brings the map
			// back. When false, the map is hidden and the list is shown.
			if (this.planning.listShown) {
				RoutePlanning.mapView.setVisibility(View.VISIBLE);
				this.planning.zoomLayout
						.setVisibility(View.VISIBLE);
				this.planning.poiListView.setVisibility(View.GONE);

				this.planning.listShown = false;
			} else {
				RoutePlanning.mapView.setVisibility(View.GONE);
				this.planning.zoomLayout.setVisibility(View.GONE);
				this.planning.poiListView
						.setVisibility(View.VISIBLE);

				this.planning.listShown = true;
			}
			break;
		case R.id.btn_nav_tab1:
			// currentTab counts from 1, while the mode passed to startSearch counts from 0.
			this.planning.currentTab = 1;
			this.planning.startSearch(0);
			break;
		case R.id.btn_nav_tab2:
			this.planning.currentTab = 2;
			this.planning.startSearch(1);
			break;
		case R.id.btn_nav_tab3:
			this.planning.currentTab = 3;
			this.planning.startSearch(2);
			break;
		}
	}

}
