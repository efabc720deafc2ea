package com.baidu.mapapi;

import java.util.ArrayList;

/** Stand-in for the Baidu map SDK's MKAddrInfo (its search service can't be had): an address. */
public class MKAddrInfo {
	public MKGeocoderAddressComponent addressComponents = new MKGeocoderAddressComponent();
	public ArrayList<MKPoiInfo> poiList = new ArrayList<MKPoiInfo>();
	public GeoPoint geoPt;
	public String strAddr;
}
