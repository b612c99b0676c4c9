/*
 * A service whose creation runs CheckServiceTwoTask off the main thread; that task starts
 * SixinService when socketServiceClassName is not among the first 30 running services. The
 * running-service check is static so the task can call it directly, and START_STICKY asks the
 * system to recreate this service after it is killed.
 */
package cn.norvobex.mm.contract;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

public class ServiceTwo extends Service {

	private String selfClassName = this.getClass().getName();

	/**
	 * This value is compared with class names of running services, so it must match SixinService's
	 * fully qualified name.
	 */
	String socketServiceClassName = "core.chat.socket.SixinService";

	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;

			}
		}
		return isRunning;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		new CheckServiceTwoTask(this).execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}


}
