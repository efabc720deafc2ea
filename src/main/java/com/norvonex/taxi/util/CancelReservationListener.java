/*
 * Click handler for a reservation's cancel button. It keeps the reservation, and on click it only
 * opens the next dialog in the chain; nothing is cancelled here.
 */
package com.norvonex.taxi.util;

import android.content.DialogInterface;

import com.norvonex.taxi.entity.Reservation;

final class CancelReservationListener implements DialogInterface.OnClickListener {
	final DialogUtils dialogUtils;
	private final Reservation reservation;

	CancelReservationListener(DialogUtils dialogUtils, Reservation reservation) {
		this.dialogUtils = dialogUtils;
		this.reservation = reservation;
	}

	/**
	 * A reservation is cancelled by talking to the driver, so this offers to call the vehicle phone.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialogUtils.showCancelCallDriver(reservation.getVehiclePhone());
	}
}
