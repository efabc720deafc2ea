package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's MKPoiInfo (its search service can't be had): a place found. */
public class MKPoiInfo {
	public String name;
	public String address;
	public String city;
	public int ePoiType;
	/**
	 * Always empty here; the Baidu search fills it when known.
	 */
	public String phoneNum = "";
	public String postCode = "";
	public GeoPoint pt;

	MKPoiInfo(Places.Place p) {
		name = p.name;
		address = p.address;
		city = p.city;
		pt = p.pt;
	}
}
