package com.baidu.mapapi;

import java.util.List;

/** Stand-in for the Baidu map SDK's MKDrivingRouteResult (its search service can't be had): a driving search's plans. */
public class MKDrivingRouteResult {
	private final MKPlanNode start;
	private final List<MKRoutePlan> plans;

	MKDrivingRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
		this.start = start;
		this.plans = plans;
	}

	public int getNumPlan() {
		return plans.size();
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}

	public MKPlanNode getStart() {
		return start;
	}
}
