// Stand-in for the JPush push-service client (cn.jpush.android.api.JPushInterface). Push needs the
// vendor's online service, so these calls only note their state; nothing is sent or received.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static boolean debugMode;
	private static boolean initialized;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		if (debugMode && !initialized) {
			Log.d("JPushInterface", "init (stand-in, no push service)");
		}
		initialized = true;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
