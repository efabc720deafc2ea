/*
 * Timer task; each run calls UDPSend.sendCommand, so each tick sends one UDP command.
 */
package com.norvonex.taxi.services;

import java.util.TimerTask;

final class UDPSendTask extends TimerTask {

	final UDPSend service;
	
	UDPSendTask(UDPSend udpSend) {
		this.service = udpSend;
	}

	public final void run() {
		service.sendCommand();
	}
}
