/*
 * Positive-button listener for the network dialog that opens system settings through the helper's
 * context, choosing the intent by API level.
 */
package com.norvonex.taxi.callcar;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

final class SettingsClickListener implements DialogInterface.OnClickListener {
    final NetworkDialogHelper helper;

    SettingsClickListener(NetworkDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // Levels above GINGERBREAD_MR1 (API 10) use the standard ACTION_SETTINGS screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(Settings.ACTION_SETTINGS);
        } else {
            intent = new Intent();
            // On API 10 and below, the wireless settings activity of the system settings package
            // is named explicitly and opened with ACTION_VIEW.
            ComponentName componentname = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(componentname);
            intent.setAction(Intent.ACTION_VIEW);
        }
        helper.context.startActivity(intent);
    }

}
