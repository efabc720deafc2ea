package com.norvonex.taxi.callcar;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

final class SettingsClickListener implements DialogInterface.OnClickListener {
    final NetworkDialogHelper outer;

    SettingsClickListener(NetworkDialogHelper networkdialoghelper) {
        outer = networkdialoghelper;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent;
        // Above API level 10, the general settings screen opens through its action. Older levels
        // target the wireless settings activity by explicit component.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            intent = new Intent("android.settings.SETTINGS");
        } else {
            intent = new Intent();
            ComponentName componentname = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(componentname);
            intent.setAction("android.intent.action.VIEW");
        }
        // If the context is not an Activity, Android requires a new-task flag on this intent.
        outer.context.startActivity(intent);
    }

}
