/*
 * Dialog button listener that opens system settings from the stored Context. It opens the general
 * settings screen on API levels above 10, and the wireless settings screen otherwise.
 */
package cn.norvobex.mm.display;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

final class SettingsClickListener implements DialogInterface.OnClickListener {
    final Context context;

    SettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // API level 10 and below get the wireless screen directly; newer levels get the main
        // settings list, from which network options can be reached.
        if (Build.VERSION.SDK_INT > 10) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else {
            context.startActivity(new Intent(
                    Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
