/*
 * Mutable holder of one server-side favourite. It keeps its own id, the favoured item's id, an int
 * type, and the title and add time as raw text.
 */
package com.norvonex.taxi.entity;

/**
 * One of the user's favourites on the server; cid is the favourite item's id.
 */
public final class FavoriteInfo {
	int id;
	int cid;
	/**
	 * Stored as given, and no set of allowed values is checked here.
	 */
	int type;
	String title;
	String addTime;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getCid() {
		return cid;
	}

	public final void setCid(int cid) {
		this.cid = cid;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getAddTime() {
		return addTime;
	}

	public final void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
