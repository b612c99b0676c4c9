package cn.norvobex.mm.service;

import android.os.SystemClock;

/**
 * 5秒后隐藏浮动窗
 */
class HideWindowThread extends Thread {

	private final FloatWindowService service;

	HideWindowThread(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		SystemClock.sleep(5000);
		service.hideFloatWindow();
	}
}
