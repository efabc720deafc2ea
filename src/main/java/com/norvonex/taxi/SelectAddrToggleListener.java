/*
 * Switches the address picker between 市 and 区 modes, taking the direction from the label text;
 * pickDistrict moves up or down by one, so starting at 0 with 市 it alternates between 0 and 1.
 */
package com.norvonex.taxi;

import android.view.View;

final class SelectAddrToggleListener implements View.OnClickListener {
	final SelectAddrActivity activity;

	SelectAddrToggleListener(SelectAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if(SelectAddrActivity.modeTextView.getText().toString().equals("市")){
			SelectAddrActivity.pickDistrict++;
			SelectAddrActivity.modeTextView.setText("区");
		}else{
			SelectAddrActivity.pickDistrict--;
			SelectAddrActivity.modeTextView.setText("市");
		}
	}
}
