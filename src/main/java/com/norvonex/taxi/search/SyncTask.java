/*
 * Checks the color, company and vehicle-type tables in turn and syncs each one from the server
 * only when its own check says it is incomplete, then posts 9.
 */
package com.norvonex.taxi.search;

final class SyncTask implements Runnable {
	
	final SyncManager owner;
	
	SyncTask(SyncManager manager) {
		owner = manager;
	}

	@Override
	public synchronized void run() {
		
		// Each store is opened just for its check and closed before the next one, whether or not a
		// sync ran; only the company sync takes the city.
		owner.colorStore.open();
		if (!owner.colorStore.hasAllColors()) {
			owner.serverApi.syncVehicleColors();
		}
		owner.colorStore.close();
		
		owner.companyStore.open();
		if (!owner.companyStore.hasEnoughCompanies()) {
			owner.serverApi.syncCompanies(this.owner.cityName);
		}
		this.owner.companyStore.close();
		
		this.owner.vehicleTypeStore.open();
		if (!this.owner.vehicleTypeStore.isComplete()) {
			this.owner.serverApi.syncVehicleTypes();
		}
		this.owner.vehicleTypeStore.close();
		
		this.owner.handler.sendEmptyMessage(9);
	}

}
