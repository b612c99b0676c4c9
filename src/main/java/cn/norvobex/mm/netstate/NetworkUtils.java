/*
 * Answers connectivity questions through the system ConnectivityManager. isConnected reports
 * whether any network is connected. getActiveNetworkType classifies only the active network: Wi-Fi
 * maps directly, and a mobile connection maps by its APN name to a NetworkType.
 */
package cn.norvobex.mm.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class NetworkUtils {
    public static boolean isConnected(Context context) {
        ConnectivityManager cMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Every network is scanned, not just the active one, so a connected but inactive interface
        // still counts as connected; a null array counts as disconnected.
        NetworkInfo[] info = cMgr.getAllNetworkInfo();

        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;

        }

        return false;
    }

    public static NetworkType getActiveNetworkType(Context ctx) {
        ConnectivityManager mConnectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        // No active network, a type other than Wi-Fi or mobile, a mobile network without extra
        // info, and an unknown name all yield noneNet.
        if (info == null) {
            return NetworkType.noneNet;
        } else {
            int nType = info.getType();

            if (nType == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            } else {
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    // match the mobile APN name
                    if (info.getExtraInfo() == null) {
                        return NetworkType.noneNet;
                    }
                    // The extra info string is lowercased with the default locale before each
                    // comparison, so it must then equal an ApnNames constant exactly; the first
                    // match in this chain wins.
                    if (info.getExtraInfo().toLowerCase(Locale.getDefault()).equals(ApnNames.CMNET)) {
                        return NetworkType.CMNET;
                    } else if (info.getExtraInfo().toLowerCase(Locale.getDefault()).equals(ApnNames.CMWAP)) {
                        return NetworkType.CMWAP;
                    } else if (info.getExtraInfo().toLowerCase(Locale.getDefault()).equals(ApnNames.GNET_3)) {
                        return NetworkType.GNET_3;
                    } else if (info.getExtraInfo().toLowerCase(Locale.getDefault()).equals(ApnNames.GWAP_3)) {
                        return NetworkType.GWAP_3;
                    } else if (info.getExtraInfo().toLowerCase(Locale.getDefault()).equals(ApnNames.UNIWAP)) {
                        return NetworkType.UNIWAP;
                    } else if (info.getExtraInfo().toLowerCase(Locale.getDefault()).equals(ApnNames.UNINET)) {
                        return NetworkType.UNINET;
                    } else if (info.getExtraInfo().toLowerCase(Locale.getDefault()).equals(ApnNames.CTNET)) {
                        // Two different ApnNames constants both map to CTNET.
                        return NetworkType.CTNET;
                    } else if (info.getExtraInfo().toLowerCase(Locale.getDefault()).equals(ApnNames.CTNET_ALT)) {
                        return NetworkType.CTNET;
                    } else {
                        return NetworkType.noneNet;
                    }
                } else {
                    return NetworkType.noneNet;
                }
            }
        }
    }
}
