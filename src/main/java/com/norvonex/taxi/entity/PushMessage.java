/*
 * Pairs a receiver alias with the message text. Both are plain strings with no checks and are null
 * until set.
 */
package com.norvonex.taxi.entity;

/**
 * A push message to one receiver (an alias).
 */
public final class PushMessage {
	String receiver;
	String content;

	public final String getReceiver() {
		return receiver;
	}

	public final void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}
}
