package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's MKPlanNode (its search service can't be had): an end of a route. */
public class MKPlanNode {
	public GeoPoint pt;
}
