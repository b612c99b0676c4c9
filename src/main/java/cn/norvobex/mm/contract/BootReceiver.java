/*
 * Receives a broadcast and hands it to a ServiceStarterThread, which checks off the receiver's
 * thread whether the class named in serviceClassName is running and starts ServiceOne if not.
 */
package cn.norvobex.mm.contract;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class BootReceiver extends BroadcastReceiver {
	String serviceClassName = "cn.norvobex.mm.contract.ServiceOne";

	@Override
	public void onReceive(Context context, Intent intent) {
		new ServiceStarterThread(this, context).start();
	}

	public boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				Log.i("Service1进程", "" + serviceList.get(i).service.getClassName());
			}
		}
		return isRunning;
	}
}
