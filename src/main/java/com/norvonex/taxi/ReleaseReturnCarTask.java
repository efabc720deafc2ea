/*
 * Publishes a return car off the UI thread. It fills a ReturnCarInfo from stored preferences and
 * the activity's form fields and sends it with ServerApi.addReturnCar. It then posts arg1 0 on
 * success or 1 on failure to ReleaseReturnCarActivity.resultHandler, which dismisses the progress
 * dialog that the click listener showed.
 */
package com.norvonex.taxi;

import android.os.Message;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.ReturnCarInfo;
import com.norvonex.taxi.util.PreferenceStore;

final class ReleaseReturnCarTask implements Runnable {
	final ReleaseReturnCarClickListener clickListener;

	ReleaseReturnCarTask(ReleaseReturnCarClickListener releaseReturnCarClickListener) {
		this.clickListener = releaseReturnCarClickListener;
	}

	@Override
	public final void run() {
		// The origin province and city and the user come from preferences; a missing key gives an
		// empty string, or user id 0.
		String city = PreferenceStore.getString("city", "");

		ReturnCarInfo returnCarInfo = new ReturnCarInfo();
		returnCarInfo.setUserId(PreferenceStore.getInt("userId", 0));
		returnCarInfo.setProvince(PreferenceStore.getString("province", ""));
		returnCarInfo.setCity(city);
		// Each spinner needs a selected item, because getSelectedItem() returns null on an empty
		// spinner.
		// The spinners pick the destination; the trip starts where the user is.
		returnCarInfo.setEndProvince(clickListener.activity.provinceSpinner
				.getSelectedItem().toString());
		returnCarInfo.setEndCity(clickListener.activity.citySpinner
				.getSelectedItem().toString());
		returnCarInfo.setDistrict(clickListener.activity.districtSpinner
				.getSelectedItem().toString());
		returnCarInfo.setTown(clickListener.activity.townSpinner
				.getSelectedItem().toString());
		returnCarInfo.setContact(clickListener.activity.contactEdit
				.getText().toString());
		returnCarInfo.setPhone(clickListener.activity.phoneEdit.getText()
				.toString());
		returnCarInfo.setRemark(clickListener.activity.remarkEdit
				.getText().toString());
		// The start date and time are taken from the date button's label, so whatever text that
		// label holds is what gets sent.
		returnCarInfo.setStartDateTime(clickListener.activity.dateButton
				.getText().toString());

		// Only the boolean result is reported, and arg1 values 0 and 1 match the cases
		// ReleaseReturnCarResultHandler handles.
		Message message = new Message();
		if (ServerApi.addReturnCar(returnCarInfo)) {
			message.arg1 = 0;
		} else {
			message.arg1 = 1;
		}

		ReleaseReturnCarActivity.resultHandler.sendMessage(message);
	}
}
