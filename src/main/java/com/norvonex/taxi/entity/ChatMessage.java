/*
 * Plain public-field record with no constructor or checks. Until assigned, the ints start at 0,
 * the strings at null and incoming at false.
 */
package com.norvonex.taxi.entity;

/**
 * One chat message, as tbTalk stores it. user is the other party; content is the text or the voice
 * file; type 0 text, 1 voice file path, 2 voice file name; incoming is true for an incoming
 * message; state is the read flag; voiceDuration is a sent clip's length in seconds (not stored).
 */
public final class ChatMessage {
	public int id;
	public int userId;
	public String user;
	public String content;
	public String time;
	public String date;
	public int type;
	public int state;
	public boolean incoming;
	public int voiceDuration;
}
