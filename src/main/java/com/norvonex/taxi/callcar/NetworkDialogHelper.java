/*
 * Builds and shows the "network not connected" alert. The positive button opens system settings,
 * and the negative button and the back key exit the app. Each listener is given this helper so it
 * can reach the context.
 */
package com.norvonex.taxi.callcar;

import android.app.AlertDialog;
import android.content.Context;

public final class NetworkDialogHelper {
    /**
     * SettingsClickListener reads this to start the settings activity.
     */
    Context context;

    public NetworkDialogHelper(Context context) {
        this.context = context;
    }

    public final void showNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("设置网络");
        builder.setMessage("网络未连接，请设置网络。");
        builder.setPositiveButton("设置", new SettingsClickListener(this));
        builder.setNegativeButton("退出", new ExitClickListener(this));
        builder.setOnKeyListener(new BackKeyListener(this));
        // A fresh dialog is built on every call, and nothing here prevents two from showing at
        // once.
        builder.create().show();
    }

}
