package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's MKTransitRouteResult (its search service can't be had): a type only, as no search the code makes answers with it. */
public class MKTransitRouteResult {
}
