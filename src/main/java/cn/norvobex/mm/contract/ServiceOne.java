/*
 * A service that, when created, runs StartServiceTwoTask to start ServiceTwo if that task finds no
 * match among running services. It asks to be restarted by returning START_STICKY, and its
 * onDestroy starts ServiceOne again through the application context. isServiceRunning matches
 * class names against the first 30 running services.
 */
package cn.norvobex.mm.contract;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

public class ServiceOne extends Service {
	private String selfClassName = this.getClass().getName();
	private String serviceTwoClassName = "cn.norvobex.mm.contract.ServiceTwo";


	/**
	 * StartServiceTwoTask passes this value to isServiceRunning as the name to look for.
	 */
	String serviceTwoProcessName = "cn.norvobex.mm.contract.ServiceTwo:ServiceTwo";



	public boolean isServiceRunning(Context context, String className) {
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
		// 启动服务二
		new StartServiceTwoTask(this).execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroying the service immediately asks for a new ServiceOne.
		Intent intent = new Intent(getApplicationContext(), ServiceOne.class);
		getApplicationContext().startService(intent);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it has been killed.
		return START_STICKY;
	}

}
