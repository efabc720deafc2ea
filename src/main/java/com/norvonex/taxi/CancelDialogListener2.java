package com.norvonex.taxi;

import android.content.DialogInterface;

/**
 * Closes the dialog without further action.
 */
final class CancelDialogListener2 implements DialogInterface.OnClickListener{
    final ViewDriverMapActivity activity;
    
    CancelDialogListener2(ViewDriverMapActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
