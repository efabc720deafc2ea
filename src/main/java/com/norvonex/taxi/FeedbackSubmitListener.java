/*
 * Sends the typed feedback and contact text through a new ServerApi on submit, closing the screen
 * only when submitFeedback returns true; otherwise the text stays for another try.
 */
package com.norvonex.taxi;

import android.view.View;

import com.norvonex.taxi.app.ServerApi;

final class FeedbackSubmitListener implements View.OnClickListener {
		final FeedbackActivity activity;

		FeedbackSubmitListener(FeedbackActivity activity) {
			this.activity = activity;
		}

		public final void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnSubmit:
				String content = activity.contentEdit.getText().toString();
				String contact = activity.contactEdit.getText().toString();

				ServerApi helper = new ServerApi(activity);
				if (helper.submitFeedback(content, contact)) {
					activity.finish();
				}
				break;
			default:
				break;
			}
		}
	}
