/*
 * Background thread that builds a carpool post and sends it through the activity's ServerApi. The
 * post combines the release screen's title, start and end points with coordinates, time, notes,
 * contact and spinner choices with the saved city and user id. The outcome goes to the activity's
 * static message handler as arg1 1 for success and 0 for failure, and the progress dialog is
 * dismissed whatever happens.
 */
package com.norvonex.taxi;

import android.os.Message;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.CarpoolEntity;
import com.norvonex.taxi.util.PreferenceStore;

final class ReleaseCarpoolThread extends Thread {
	ReleaseCarpoolThread(ReleaseCarpoolClickListener clickListener) {
		this.owner = clickListener;

	}

	public final void run() {
		try {
			// Missing preferences fall back to an empty city and user id 0.
			String city = PreferenceStore.getString("city", "");

			CarpoolEntity carpool = new CarpoolEntity();
			carpool.setUserId(PreferenceStore.getInt("userId", 0));
			carpool.setTitle(this.owner.activity.titleEdit.getText().toString());
			// Start and end text and coordinates come from static fields of
			// ReleaseCarpoolActivity; the other fields come from the owning listener's activity
			// instance.
			carpool.setStartPoint(ReleaseCarpoolActivity.startPointEdit.getText()
					.toString());
			carpool.setSLat(ReleaseCarpoolActivity.startLat);
			carpool.setSLng(ReleaseCarpoolActivity.startLng);
			carpool.setEndPoint(ReleaseCarpoolActivity.endPointEdit.getText()
					.toString());
			carpool.setELat(ReleaseCarpoolActivity.endLat);
			carpool.setELng(ReleaseCarpoolActivity.endLng);
			carpool.setStartTime(owner.activity.startTimeEdit.getText()
					.toString());
			carpool.setSupplement(this.owner.activity.supplementEdit.getText()
					.toString());
			carpool.setContact(this.owner.activity.contactEdit.getText()
					.toString());
			carpool.setPhone(this.owner.activity.phoneEdit.getText()
					.toString());
			carpool.setCity(city);
			carpool.setWhetherVehicle(this.owner.activity.whetherVehicle);
			carpool.setCarpoolType(this.owner.activity.typeSpinner
					.getSelectedItem().toString());
			carpool.setVehicleType(this.owner.activity.carTypeSpinner
					.getSelectedItem().toString());
			carpool.setStartDate(this.owner.activity.departureDateSpinner
					.getSelectedItem().toString());
			carpool.setDistrict(this.owner.activity.districtSpinner
					.getSelectedItem().toString());
			carpool.setBusiness(this.owner.activity.landmarkSpinner
					.getSelectedItem().toString());
			ServerApi apiClient = this.owner.activity.apiClient;
			boolean result=apiClient.addCarpool(carpool);
			// A new Message leaves what at 0, so the handler can tell the outcome only by arg1.
			Message msg = new Message();
			
			if(result){
				msg.arg1 = 1;
			}else{
				msg.arg1=0;
			}
			
			ReleaseCarpoolActivity.messageHandler.sendMessage(msg);

		} catch (Exception e) {

			e.printStackTrace();
			// arg1 0: the user is told that the post failed
			ReleaseCarpoolActivity.messageHandler.sendMessage(new Message());
		} finally {
			// Runs after either send, so the dialog closes on success, on a false result or on an
			// exception.
			this.owner.activity.progressDialog.dismiss();

		}
	}

	final ReleaseCarpoolClickListener owner;
}
