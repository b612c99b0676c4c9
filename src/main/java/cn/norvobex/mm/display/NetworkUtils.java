/*
 * Checks whether the active network reports itself available. It can also show a dialog offering
 * to open system settings: the positive button goes through SettingsClickListener, the negative
 * one through DismissClickListener.
 */
package cn.norvobex.mm.display;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm;
        cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no active network, the result is false without calling isAvailable.
        if (cm.getActiveNetworkInfo() != null) {
            return cm.getActiveNetworkInfo().isAvailable();
        }
        return false;

    }


    public static void showNetworkSettingsDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("网络设置提示")
                .setMessage("网络连接不可用,是否进行设置?")
                .setPositiveButton("设置", new SettingsClickListener(context))
                .setNegativeButton("取消", new DismissClickListener()).show();

    }
}
