/*
 * Binder interface the service uses to push messages, status changes and updates to the client;
 * any call can fail with RemoteException.
 */
package core.chat.socket;

import android.os.IInterface;
import android.os.RemoteException;

import core.chat.message.SixinMessage;

public interface ServiceCallBack extends IInterface {

	void onMessage(String peer, SixinMessage msg) throws RemoteException;

	void onStatus(String status, String description) throws RemoteException;

	void onUpdate(String type, String content) throws RemoteException;
}
