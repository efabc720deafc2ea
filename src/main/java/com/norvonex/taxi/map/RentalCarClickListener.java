/*
 * Click handler for the rental popup's right button. It opens a call-driver dialog for the phone
 * number held by the overlay that registered it, using that overlay's context.
 */
package com.norvonex.taxi.map;

import android.view.View;

import com.norvonex.taxi.util.DialogUtils;

final class RentalCarClickListener implements View.OnClickListener {

	final RentalCarOverlay rentalCarOverlay;
	
	public RentalCarClickListener(RentalCarOverlay rentalCarOverlay) {
		this.rentalCarOverlay=rentalCarOverlay;
	}

	@Override
	public void onClick(View v) {
		// Reads the overlay's package-private fields at click time, so it uses the values of that
		// one overlay instance.
		DialogUtils dialogUtils=new DialogUtils(rentalCarOverlay.context);
		dialogUtils.showCallDriver(rentalCarOverlay.phone);
	}

}
