package com.baidu.mapapi;

import java.util.List;

/** Stand-in for the Baidu map SDK's MKSuggestionResult (its search service can't be had): the names that fit what was typed. */
public class MKSuggestionResult {
	private final List<MKSuggestionInfo> list;

	MKSuggestionResult(List<MKSuggestionInfo> list) {
		this.list = list;
	}

	public int getSuggestionNum() {
		return list.size();
	}

	public MKSuggestionInfo getSuggestion(int index) {
		return list.get(index);
	}
}
