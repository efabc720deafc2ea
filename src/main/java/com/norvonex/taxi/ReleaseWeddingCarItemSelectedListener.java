/*
 * Refills the model spinner whenever a brand is picked. It looks up the brand at the selected
 * position, loads that brand's models from carDao into activity.models, and sets a new adapter on
 * modelSpinner.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class ReleaseWeddingCarItemSelectedListener implements
		AdapterView.OnItemSelectedListener {
	final ReleaseWeddingCar activity;

	ReleaseWeddingCarItemSelectedListener(
			ReleaseWeddingCar releaseWeddingCar) {
		this.activity = releaseWeddingCar;
	}

	public final void onItemSelected(AdapterView<?> adapterView,
			View view, int position, long id) {
		// The brand is read from brandSpinner using the event's position, so this listener belongs
		// on brandSpinner.
		String brand = (String) activity.brandSpinner.getItemAtPosition(position);
		activity.models = activity.carDao.getModels(brand);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				ReleaseWeddingCar.context,
				android.R.layout.simple_spinner_item, activity.models);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.modelSpinner.setAdapter(adapter);
	}

	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}
