package com.norvonex.taxi.app;

/**
 * Parallel arrays: name at index i goes with code at index i, for example index 1 pairs "返程车预约"
 * with 2.
 */
public final class ServiceConfig {

	public static final String serviceNames[] = {"出租车招车", "返程车预约", "租赁车", "拼车", "个人中心"};
	
	public static final int serviceCodes[] = { 1, 2, 3, 5, 9 };
}
