/*
 * Turns a driving-route search result into RoutePlanning's display: the step list adapter, a logo
 * marker at every step of every route of every plan, the first route drawn as a line, and the
 * title and distance texts. Either way it ends by sending message 2 to planning.handler, which
 * dismisses the progress dialog. Which branch runs depends on result alone.
 */
package com.norvonex.taxi;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKRoutePlan;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKStep;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.RouteOverlay;
import com.norvonex.taxi.adapter.RouteStepAdapter;
import com.norvonex.taxi.map.RoutePlanningOverlay;

/**
 * 将搜索到的路线规划加载
 */
public final class RoutePlanningSearchListener implements MKSearchListener {
	final RoutePlanning planning;

	public RoutePlanningSearchListener(RoutePlanning planning) {
		this.planning = planning;
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo result, int iError) {
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult result,
			int iError) {
		if (result != null) {
			RouteStepAdapter routeStepAdapter = new RouteStepAdapter(
					this.planning, result);
			this.planning.poiListView.setAdapter(routeStepAdapter);
			int numPlan = result.getNumPlan();
			// One drawable is shared by all step markers; setBounds gives it its intrinsic size,
			// because a Drawable with empty bounds draws nothing.
			Drawable bm = this.planning.getResources().getDrawable(
					R.drawable.logo);
			bm.setBounds(0, 0, bm.getIntrinsicWidth(), bm.getIntrinsicHeight());

			// Markers come from every plan and route, e.g. two plans of one route with 5 and 7
			// steps give 12 overlays, while only plan 0's first route is drawn as a line below.
			for (int i = 0; i < numPlan; i++) {
				MKRoutePlan plan = result.getPlan(i);
				int numRoutes = plan.getNumRoutes();

				for (int j = 0; j < numRoutes; j++) {
					MKRoute route = plan.getRoute(j);
					int numSteps = route.getNumSteps();

					for (int k = 0; k < numSteps; k++) {
						MKStep step = route.getStep(k);
						GeoPoint point = step.getPoint();
						String s = step.getContent();

						// Each step gets its own overlay holding one item, whose title and snippet
						// are both the step's text.
						RoutePlanningOverlay itemOverlay = new RoutePlanningOverlay(
								bm, s);
						OverlayItem item = new OverlayItem(point, s, s);
						itemOverlay.addItem(item);
						RoutePlanning.mapView.getOverlays().add(itemOverlay);
					}
				}
			}

			// A result with no plan has no route to draw.
			if (numPlan > 0) {
				MapView mapView = (MapView) this.planning
						.findViewById(R.id.bmapsView);
				RouteOverlay routeOverlay = new RouteOverlay(
						this.planning, mapView);
				routeOverlay.setData(result.getPlan(0).getRoute(0));
				mapView.getOverlays().add(routeOverlay);

				// The first plan's distance is divided by 1000.0 for the 公里 label, so 12345 shows
				// as 12.345.
				double d = result.getPlan(0).getDistance() / 1000.0;
				this.planning.titleText.setText("我的位置 → " + this.planning.name);
				this.planning.distanceText.setText(String.valueOf(d) + "公里");
			}

			this.planning.handler.sendEmptyMessage(2);
		} else {
			this.planning.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public final void onGetPoiDetailSearchResult(int type, int error) {
	}

	@Override
	public final void onGetPoiResult(MKPoiResult result, int type, int error) {
	}

	@Override
	public final void onGetRGCShareUrlResult(String url, int error) {
	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult result, int error) {
	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult result,
			int error) {
	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult result,
			int error) {
	}

}
