/*
 * Cancel-button handler for driver map dialogs. dialog.cancel() also runs any cancel listener set
 * on the dialog, unlike dismiss().
 */
package com.norvonex.taxi;

import android.content.DialogInterface;

/**
 * Closes the dialog without further action.
 */
final class DriverMapCancelListener implements DialogInterface.OnClickListener{
    final ViewDriverMapActivity activity;
    
    DriverMapCancelListener(ViewDriverMapActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
