/*
 * Negative-button listener for the network dialog: it cancels the dialog, then exits the app
 * through AppHelper.ExitApp.
 */
package com.norvonex.taxi.callcar;

import android.content.DialogInterface;

import com.norvonex.taxi.app.AppHelper;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final NetworkDialogHelper helper;

    ExitClickListener(NetworkDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the app exit begins.
        dialog.cancel();
        AppHelper.ExitApp();
    }

}
