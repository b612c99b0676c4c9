/*
 * Listens for network changes and passes them to the owning SixinService. On a disconnect it
 * resets the service state. On a connect it logs the network type, and only a WIFI connection can
 * start a reconnect. The superclass callbacks run first so the base listener keeps its own
 * handling. Logging goes through SixinLog, so these messages appear only when its debug flag is
 * on.
 */
package core.chat.socket;

import core.chat.utils.SixinLog;
import cn.norvobex.mm.netstate.NetworkStateListener;
import cn.norvobex.mm.netstate.NetworkType;
import cn.norvobex.mm.display.NetworkUtils;

/**
 * 网络变化时监听工具类
 * 
 */
public class NetworkChangeListener extends NetworkStateListener {
	private final SixinService service;

	public NetworkChangeListener(SixinService service) {
		this.service = service;
	}

	@Override
	public void onDisconnected() {
		super.onDisconnected();
		// 网络断开
		this.service.resetState("onDisConnect");
	}

	@Override
	public void onConnected(NetworkType networkType) {
		super.onConnected(networkType);
		switch (networkType) {
			case WIFI:
				SixinLog.logError("SixinService", "xq_service提示：WIFI连接!");
				// The reconnect needs both checks to pass. The network must be reported usable,
				// and logoutState must equal 0. The shared static loginAttempts is set to 1 before
				// scheduleReconnect is called, so that call sees the counter already set. The
				// cellular branches below only log, so they never trigger a reconnect.
				if (NetworkUtils.isNetworkAvailable(this.service) && this.service.logoutState==0) {
					// WIFI连接上且未退出登录时自动重新登录
					SixinService.loginAttempts = 1;
					this.service.scheduleReconnect();
				}
				break;
			case GNET_3:
				SixinLog.logError("SixinService", "xq_service提示：中国联通2/3/4G网络!");
				break;
			case CTNET:
				SixinLog.logError("SixinService", "xq_service提示：中国电信 2/3/4G网络!");
				break;
			case CTWAP:
				SixinLog.logError("SixinService", "xq_service提示：中国电信GPRS网络!");
				break;
			case GWAP_3:
				SixinLog.logError("SixinService", "xq_service提示：中国联通GPRS网络!");
				break;
			case CMNET:
				SixinLog.logError("SixinService", "xq_service提示：中国移动2/3G/4G网络!");
				break;
			case CMWAP:
				SixinLog.logError("SixinService", "xq_service提示：中国移动GPRS网络!");
				break;
			default:
				SixinLog.logError("SixinService", "xq_service提示：网络已连接!");
				break;
		}
	}
}
