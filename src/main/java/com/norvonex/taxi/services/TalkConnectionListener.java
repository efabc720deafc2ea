/*
 * Logs XMPP connection events for TalkService. Only a close on error does anything more: it calls
 * service.connect() to fetch the connection again and log in.
 */
package com.norvonex.taxi.services;

import com.norvonex.taxi.util.AppLog;

import org.jivesoftware.smack.ConnectionListener;

final class TalkConnectionListener implements ConnectionListener
{
	final TalkService service;

	TalkConnectionListener(TalkService service)
	{
		this.service = service;
	}

	public final void connectionClosed()
	{
		AppLog.debug("TalkService","connectionClosed");
	}

	public final void connectionClosedOnError(Exception e)
	{
		AppLog.debug("TalkService","connectionClosedOnError");
		// connect() catches and logs any login failure, so nothing is thrown back from here.
		service.connect();
	}

	public final void reconnectingIn(int seconds)
	{
		AppLog.debug("TalkService","reconnectingIn");
	}

	public final void reconnectionFailed(Exception e)
	{
		AppLog.debug("TalkService","reconnectionFailed");
	}

	public final void reconnectionSuccessful()
	{
		AppLog.debug("TalkService","reconnectionSuccessful");
	}
}
