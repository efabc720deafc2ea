/*
 * Key listener for the network-settings dialog. The first back-key event exits the app through
 * AppHelper.ExitApp, and any other key passes through.
 */
package com.norvonex.taxi.callcar;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.norvonex.taxi.app.AppHelper;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final NetworkDialogHelper helper;

    BackKeyListener(NetworkDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        // Checking the repeat count means only the first event of a held back key triggers the
        // exit, not its auto-repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            AppHelper.ExitApp();
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still
        // runs.
        return false;
    }

}
