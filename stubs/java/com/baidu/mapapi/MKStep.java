package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's MKStep (its search service can't be had): one instruction of a route, at its point. */
public class MKStep {
	private final GeoPoint point;
	private final String content;

	MKStep(GeoPoint point, String content) {
		this.point = point;
		this.content = content;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getContent() {
		return content;
	}
}
