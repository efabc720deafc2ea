package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's MKCityListInfo (its search service can't be had): a city where a keyword has places. */
public class MKCityListInfo {
	public String city;
	public int num;
}
