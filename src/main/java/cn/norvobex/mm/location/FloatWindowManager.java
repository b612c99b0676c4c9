/*
 * Process-wide singleton that starts FloatWindowService on demand: startFloatWindow asks
 * ServiceUtils whether the service is already running and sends a start intent only when it is
 * not.
 */
package cn.norvobex.mm.location;

import android.content.Context;
import android.content.Intent;

import cn.norvobex.mm.display.ServiceUtils;
import cn.norvobex.mm.service.FloatWindowService;

public class FloatWindowManager {

	public static FloatWindowManager instance = new FloatWindowManager();

	private FloatWindowManager() {
	}

	public static FloatWindowManager getInstance() {
		return instance;
	}

	public void startFloatWindow(Context context) {

		// The running check keeps repeated calls from issuing duplicate start requests.
		if (!ServiceUtils.isServiceRunning(context,
				FloatWindowService.class.getName())) {
			Intent intent = new Intent(context, FloatWindowService.class);
			context.startService(intent);
		}
	}

}
