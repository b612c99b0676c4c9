/*
 * Receives the bind result for SixinServiceUtil: on connect it stores the service interface in
 * util.stub and registers the client callback, then logs success, a null interface or an
 * exception.
 */
package core.chat.socket;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import core.chat.utils.SixinLog;

class SixinServiceConnection implements ServiceConnection {
	final SixinServiceUtil util;

	SixinServiceConnection(SixinServiceUtil util) {
		this.util = util;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Assigned before the null check, so util.stub becomes null when asInterface receives a
		// null binder.
		util.stub = SixinServiceStub.asInterface(service);
		try {
			if (util.stub != null) {
				util.registerCallback();
				SixinLog.logError(SixinServiceUtil.TAG, "连接聊天进程成功！=" + util.stub);
			} else {
				SixinLog.logError(SixinServiceUtil.TAG, "连接聊天进程是空的！！！！" + util.stub);
			}

		} catch (Exception e) {
			e.printStackTrace();
			SixinLog.logError(SixinServiceUtil.TAG, "连接聊天进程发生异常！！！！" + util.stub);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Only logs; util.stub keeps the old interface after the service goes away.
		SixinLog.logErrorDefault("聊天进程连接中断！！！！=" + name);
	}

}
