/*
 * Tracks connectivity process-wide in static fields and passes changes on to registered listeners.
 * Each matching broadcast recomputes the connected flag, plus the network type when connected,
 * then notifies every listener of that state.
 */
package cn.norvobex.mm.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class NetworkStateReceiver extends BroadcastReceiver {
    private static final String netACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private static final String customNetACTION = "zw.android.net.conn.CONNECTIVITY_CHANGE";
    private static Boolean connected = false;
    private static NetworkType currentNetworkType;
    private static BroadcastReceiver activeReceiver;
    /**
     * Registration order is notification order; a listener added twice is notified twice, and
     * remove drops only one occurrence.
     */
    private static ArrayList<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();;

    public static void registerListener(NetworkStateListener listener) {
        listeners.add(listener);
    }

    public static void unregisterListener(NetworkStateListener listener) {
        listeners.remove(listener);
    }

    public static Boolean isConnected() {
        return connected;
    }

    private void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            NetworkStateListener listener = listeners.get(i);
            if (listener != null) {
                if (isConnected()) {
                    listener.onConnected(currentNetworkType);
                } else {
                    listener.onDisconnected();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activeReceiver = this;

        // Either action is matched case-insensitively; any other action leaves the state untouched
        // and notifies nobody.
        if (intent.getAction().equalsIgnoreCase(netACTION) || intent.getAction().equalsIgnoreCase(customNetACTION)) {
            // On disconnect the stored network type keeps its previous value, but listeners
            // receive only onDisconnected.
            if (!NetworkUtils.isConnected(context)) {
                connected = false;
            } else {
                currentNetworkType = NetworkUtils.getActiveNetworkType(context);
                connected = true;
            }

            notifyListeners();
        }
    }
}
