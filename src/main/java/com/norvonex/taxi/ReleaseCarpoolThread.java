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
			String city = PreferenceStore.getString("city", "");

			CarpoolEntity localpoolEntity = new CarpoolEntity();
			localpoolEntity.setUserId(PreferenceStore.getInt("userId", 0));
			localpoolEntity.setTitle(this.owner.activity.titleEdit.getText().toString());
			localpoolEntity.setStartPoint(ReleaseCarpoolActivity.startPointEdit.getText()
					.toString());
			localpoolEntity.setSLat(ReleaseCarpoolActivity.startLat);
			localpoolEntity.setSLng(ReleaseCarpoolActivity.startLng);
			localpoolEntity.setEndPoint(ReleaseCarpoolActivity.endPointEdit.getText()
					.toString());
			localpoolEntity.setELat(ReleaseCarpoolActivity.endLat);
			localpoolEntity.setELng(ReleaseCarpoolActivity.endLng);
			localpoolEntity.setStartTime(owner.activity.startTimeEdit.getText()
					.toString());
			localpoolEntity.setSupplement(this.owner.activity.supplementEdit.getText()
					.toString());
			localpoolEntity.setContact(this.owner.activity.contactEdit.getText()
					.toString());
			localpoolEntity.setPhone(this.owner.activity.phoneEdit.getText()
					.toString());
			localpoolEntity.setCity(city);
			localpoolEntity.setWhetherVehicle(this.owner.activity.whetherVehicle);
			localpoolEntity.setCarpoolType(this.owner.activity.typeSpinner
					.getSelectedItem().toString());
			localpoolEntity.setVehicleType(this.owner.activity.carTypeSpinner
					.getSelectedItem().toString());
			localpoolEntity.setStartDate(this.owner.activity.departureDateSpinner
					.getSelectedItem().toString());
			localpoolEntity.setDistrict(this.owner.activity.districtSpinner
					.getSelectedItem().toString());
			localpoolEntity.setBusiness(this.owner.activity.landmarkSpinner
					.getSelectedItem().toString());
			ServerApi apiClient = this.owner.activity.apiClient;
			boolean result=apiClient.addCarpool(localpoolEntity);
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
			this.owner.activity.progressDialog.dismiss();

		}
	}

	final ReleaseCarpoolClickListener owner;
}
