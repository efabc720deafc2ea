package com.norvonex.taxi.search;

final class SyncTask implements Runnable {
	
	final SyncManager owner;
	
	SyncTask(SyncManager atomie) {
		owner = atomie;
	}

	/**
	 * Each store is opened, checked and closed before the next. Message 9 is sent after all three,
	 * whether or not any sync ran.
	 */
	@Override
	public synchronized void run() {
		
		owner.userStore.open();
		if (!owner.userStore.hasAllColors()) {
			owner.appState.syncVehicleColors();
		}
		owner.userStore.close();
		
		owner.cacheStore.open();
		if (!owner.cacheStore.hasEnoughCompanies()) {
			owner.appState.syncCompanies(this.owner.cityName);
		}
		this.owner.cacheStore.close();
		
		this.owner.settingStore.open();
		if (!this.owner.settingStore.isComplete()) {
			this.owner.appState.syncVehicleTypes();
		}
		this.owner.settingStore.close();
		
		this.owner.handler.sendEmptyMessage(9);
	}

}
