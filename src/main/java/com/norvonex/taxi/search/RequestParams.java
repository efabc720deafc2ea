/*
 * Carries the fields of a call request from SubmitTask to RequestHandler inside a Message.
 */
package com.norvonex.taxi.search;

final class RequestParams {
	final RequestManager owner;
	int actionType;
	String firstValue;
	String secondValue;
	String thirdValue;
	String fourthValue;
	
	RequestParams(RequestManager manager) {
		this.owner = manager;
	}
}
