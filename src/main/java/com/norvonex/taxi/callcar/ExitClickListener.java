package com.norvonex.taxi.callcar;

import android.content.DialogInterface;

import com.norvonex.taxi.app.AppHelper;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final NetworkDialogHelper outer;

    ExitClickListener(NetworkDialogHelper networkdialoghelper) {
        outer = networkdialoghelper;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Closes the dialog before ExitApp runs.
        dialoginterface.cancel();
        AppHelper.ExitApp();
    }

}
