/*
 * A thread used by BootReceiver: it runs the receiver's running-service check for serviceClassName
 * and, if nothing matches, starts ServiceOne with the receiver's context.
 */
package cn.norvobex.mm.contract;

import android.content.Context;
import android.content.Intent;

class ServiceStarterThread extends Thread {
	final BootReceiver receiver;
	final Context context;

	ServiceStarterThread(BootReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	public void run() {
		if (!receiver.isServiceRunning(context, receiver.serviceClassName)) {
			Intent serviceIntent = new Intent(context, ServiceOne.class);
			context.startService(serviceIntent);
		}
	}
}
