/*
 * Gives each new chat, whether this side or the peer started it, its own MessageHandler, which
 * stores and rebroadcasts incoming messages.
 */
package com.norvonex.taxi.services;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

final class ChatListener implements ChatManagerListener
{
	final TalkService service;

	ChatListener(TalkService service)
	{
		this.service = service;
	}

	public final void chatCreated(Chat chat, boolean createdLocally)
	{
		chat.addMessageListener(new MessageHandler(this));
	}
}
