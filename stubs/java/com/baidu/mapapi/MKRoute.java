package com.baidu.mapapi;

import java.util.List;

/** Stand-in for the Baidu map SDK's MKRoute (its search service can't be had): the steps of a route. */
public class MKRoute {
	private final List<MKStep> steps;

	MKRoute(List<MKStep> steps) {
		this.steps = steps;
	}

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}
}
