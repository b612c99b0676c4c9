/*
 * Provides no-op connectivity callbacks for subclasses to override as needed.
 */
package cn.norvobex.mm.netstate;

public class NetworkStateListener {


    public void onDisconnected() {

    }

    public void onConnected(NetworkType netType) {

    }
}
