/*
 * Reports whether a service whose class name equals servicename is among the first 1000 running
 * services that ActivityManager returns.
 */
package cn.norvobex.mm.display;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

import java.util.List;

public class ServiceUtils {
	
	public static boolean isServiceRunning(Context context,String servicename){
	    boolean isWork =false;
	    // 判断是否在任务管理器中运行
	    ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<RunningServiceInfo> runningService = myManager.getRunningServices(1000);
	    for (int i = 0; i < runningService.size(); i++) {

	        // Needs the fully qualified class name; the loop stops at the first match, and an
	        // empty list gives false.
	        if (servicename.equals(runningService.get(i).service.getClassName())) {
	        	isWork = true;
	        	break;
	        }else{
	        	isWork = false;
	        }
	    }
		return isWork;
	}
}
