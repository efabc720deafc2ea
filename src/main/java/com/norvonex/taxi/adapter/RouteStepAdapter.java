/*
 * Lists the steps of a Baidu driving route result as text rows. The constructor flattens the steps
 * of all plans and routes into one list. getView shows each step's content text in a row whose
 * text view is cached through RouteStepViewHolder.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKRoutePlan;
import com.baidu.mapapi.MKStep;
import com.norvonex.taxi.R;

import java.util.ArrayList;
import java.util.List;

public final class RouteStepAdapter extends BaseAdapter {

	private Context context;
	private List steps = new ArrayList();

	public RouteStepAdapter(Context c, MKDrivingRouteResult result) {
		context = c;

		// Steps are appended plan by plan, then route by route. For example, two plans with one
		// five-step route each give ten rows, with the second plan's steps after the first's.
		List list = new ArrayList();
		int nPlanNum = result.getNumPlan();
		for (int i = 0; i < nPlanNum; i++) {
			MKRoutePlan plan = result.getPlan(i);
			int nRoute = plan.getNumRoutes();
			for (int j = 0; j < nRoute; j++) {
				MKRoute route = plan.getRoute(j);
				int nStep = route.getNumSteps();
				for (int k = 0; k < nStep; k++) {
					MKStep step = route.getStep(k);
					list.add(step);
				}
			}
		}
		steps = list;
	}

	@Override
	public int getCount() {
		// The constructor assigns a list in every case, so this is the number of steps found,
		// possibly zero.
		return steps == null ? 0 : steps.size();
	}

	@Override
	public Object getItem(int position) {
		if (steps != null) {
			return steps.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		RouteStepViewHolder holder = null;

		if (convertView == null) {

			view = LayoutInflater.from(this.context).inflate(R.layout.list_routeplanningitem, null);
			holder = new RouteStepViewHolder();
			holder.content = (TextView) view.findViewById(R.id.tvContent);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (RouteStepViewHolder) view.getTag();
		}

		MKStep step = (MKStep) steps.get(position);
		holder.content.setText(step.getContent());

		return view;
	}

}
