package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's MKSuggestionInfo (its search service can't be had): a suggested place name. */
public class MKSuggestionInfo {
	public String key;
	public String city;
}
