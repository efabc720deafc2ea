package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's MKBusLineResult (its search service can't be had): a type only, as no search the code makes answers with it. */
public class MKBusLineResult {
}
