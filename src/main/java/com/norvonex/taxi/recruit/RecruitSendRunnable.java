package com.norvonex.taxi.recruit;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.ExternalTaxiRecord;
import com.norvonex.taxi.util.AppLog;

final class RecruitSendRunnable implements Runnable {
	final SuZhouRecruitCarActivity activity;
	
	private final ExternalTaxiRecord request;
	
	RecruitSendRunnable(SuZhouRecruitCarActivity activity,ExternalTaxiRecord request){
		this.activity = activity;
		this.request = request;
	}
	@Override
	public void run() {
		int result = ServerApi.uploadExternalTaxiRecord(request);
		// The raw server result becomes the message code, so sendHandler has to handle every
		// value it can return.
		activity.sendHandler.sendEmptyMessage(result);
		AppLog.debug("SuZhouRecruitCarActivity", "招请求返回值：" + result);
	}

}
