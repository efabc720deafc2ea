package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's MKOLUpdateElement (its map service can't be had): a city's download, status 1
 * downloading, 2 waiting, 3 paused, 4 done, and its ratio in percent.
 */
public class MKOLUpdateElement {
	public int cityID;
	public String cityName;
	public int size;
	public int status;
	public int ratio;
}
