/*
 * Dialog button handler that uploads the activity's current position. If no position is known yet,
 * it shows a toast asking to fetch the location again.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;
import android.widget.Toast;

final class ConfirmLocationListener implements DialogInterface.OnClickListener{
    final ViewDriverMapActivity activity;
    
    ConfirmLocationListener(ViewDriverMapActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Checked first, so no upload starts while the position is still unknown.
        if(activity.currentPoint == null){
            Toast.makeText(ViewDriverMapActivity.context, "请重新获取当前位置", Toast.LENGTH_SHORT).show();
            return;
        }
        
        activity.uploadLocation();
    }

}
