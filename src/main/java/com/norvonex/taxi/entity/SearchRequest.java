/*
 * Holds a keyword and its search count.
 */
package com.norvonex.taxi.entity;

/**
 * A search keyword to store in tbSearchKeywords.
 */
public final class SearchRequest {
	String keyword;
	/**
	 * This field has no setter. It is 0 until prepare() sets it to 1.
	 */
	int sumNum;

	public final String getKeyword() {
		return keyword;
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public final int getSumNum() {
		return sumNum;
	}

	/**
	 * A keyword stored for the first time counts one search.
	 */
	public final void prepare() {
		sumNum = 1;
	}
}
