/*
 * Dispatches clicks on the confirm car screen. Cancel finishes the activity, confirm and talk
 * start RequestManager task 1 or 2 reporting to ConfirmCarActivity.handler, the plus and minus
 * buttons adjust the fare, and the address item opens AddressResult with the taxi parcelled in.
 */
package com.norvonex.taxi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norvonex.taxi.search.RequestManager;

/**
 * 确认叫车相关
 * 
 */
final class ConfirmCarClickListener implements View.OnClickListener {
	final ConfirmCarActivity activity;

	ConfirmCarClickListener(ConfirmCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		/**
		 * 监听按钮（btnCancel:取消）（btnConfirm:确认）....
		 */
		Intent intent = new Intent();
		// Parsed before the switch, so every click, cancel included, needs moneyText to hold a
		// whole number or Integer.valueOf throws NumberFormatException.
		int money = Integer.valueOf(ConfirmCarActivity.moneyText.getText().toString());
		switch (v.getId()) {
		case R.id.btnCancel:
			activity.finish();
			break;
		case R.id.btnConfirm:
			// 叫车
			new RequestManager(activity, ConfirmCarActivity.handler).executeTask(1);
			break;
		case R.id.btnPlus_five:
			ConfirmCarActivity.increaseMoney();
			break;
		case R.id.btnSub:
			ConfirmCarActivity.decreaseMoney();
			break;
		case R.id.more_main_item_address:
			intent.putExtra("type", 0);
			intent.setClass(ConfirmCarActivity.activityContext, AddressResult.class);
			Bundle bundle = new Bundle();
			// The current fare is written into taxi before it is parcelled, so AddressResult
			// receives the edited amount.
			ConfirmCarActivity.taxi.setMoney(money);
			bundle.putParcelable("com.norvonex.gettaxi", ConfirmCarActivity.taxi);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			break;
		case R.id.btn_talk:
			// The dialog stays up until ConfirmCarHandler cancels it on code 0 or 3.
			ConfirmCarActivity.progressDialog = ProgressDialog.show(ConfirmCarActivity.activityContext, "",
					"正在打开,请稍后...", false, true);

			new RequestManager(activity, ConfirmCarActivity.handler).executeTask(2);
			break;
		default:
			break;
		}
	}
}
