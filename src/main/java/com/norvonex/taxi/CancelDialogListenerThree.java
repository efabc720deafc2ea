package com.norvonex.taxi;

import android.content.DialogInterface;

/**
 * Closes the dialog without further action.
 */
final class CancelDialogListenerThree implements DialogInterface.OnClickListener{
    final ViewDriverMapActivity activity;
    
    CancelDialogListenerThree(ViewDriverMapActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
