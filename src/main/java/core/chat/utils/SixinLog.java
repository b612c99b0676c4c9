/*
 * Static logging wrappers over android.util.Log with fixed or caller-given tags. Every method
 * writes only when the shared debugEnabled flag is true, so one switch silences all of them.
 */
package core.chat.utils;

import android.util.Log;

/**
 * Log日志工具类。
 * 
 * 
 */
public class SixinLog {
	/**
	 * debug 用于开关
	 */
	public static boolean debugEnabled = false;

	/**
	 * INFO log
	 * 
	 * @param clazz
	 *            显示调用类的名称
	 */
	public static void logInfoFor(Class<?> clazz, String msg) {
		// The tag is the fully qualified class name. clazz is read only when logging is on.
		if (debugEnabled)
			Log.i(clazz.getName(), msg);
	}

	/**
	 * 以SIXIN为tag的INFO log
	 */
	public static void logInfo(String msg) {
		if (debugEnabled)
			Log.i("SIXIN", msg);
	}

	/**
	 * INFO log，用于调试
	 */
	public static void logInfoTag(String tag, String msg) {
		if (debugEnabled)
			Log.i(tag, msg);
	}

	/**
	 * error log
	 * 
	 * @param clazz
	 *            显示调用类的名称
	 */
	public static void logErrorFor(Class<?> clazz, String msg) {
		if (debugEnabled)
			Log.e(clazz.getName(), msg);
	}

	/**
	 * DEBUG log，用于调试
	 */
	public static void logDebug(String msg) {
		if (debugEnabled)
			Log.d("SIXIN", msg);
	}

	/**
	 * 显示带tag的错误日志，用于调试
	 */
	public static void logError(String tag, String msg) {
		if (debugEnabled)
			Log.e(tag, msg);
	}

	/**
	 * 显示SIXIN的错误日志
	 */
	public static void logErrorDefault(String msg) {
		if (debugEnabled)
			Log.e("SIXIN", msg);
	}

	/**
	 * VERBOSE log
	 */
	public static void logVerbose(String tag, String msg) {

		if (debugEnabled)
			Log.v(tag, msg);
	}

}
