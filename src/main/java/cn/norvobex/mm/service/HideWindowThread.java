/*
 * Hides the float window after a pause by posting hideFloatWindow to the main looper from a worker
 * thread.
 */
package cn.norvobex.mm.service;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 5秒后隐藏浮动窗；隐藏交给主线程，窗口只在主线程增删
 */
class HideWindowThread extends Thread {

	private final FloatWindowService service;

	HideWindowThread(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		SystemClock.sleep(5000);
		new Handler(Looper.getMainLooper()).post(service::hideFloatWindow);
	}
}
