/*
 * Something that can be told to begin its work, the way SyncManager starts its sync thread.
 */
package com.norvonex.taxi.search;

public interface Startable {
	
	public void start();

}
