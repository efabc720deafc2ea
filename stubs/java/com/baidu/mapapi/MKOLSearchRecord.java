package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's MKOLSearchRecord (its map service can't be had): a city's offline package. */
public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	public int size;
}
