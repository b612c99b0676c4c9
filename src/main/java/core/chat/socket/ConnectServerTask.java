/*
 * Runnable that logs and then connects the service's socket client to the host and port held in
 * AccountManager's static fields.
 */
package core.chat.socket;

import core.account.AccountManager;
import core.chat.utils.SixinLog;

class ConnectServerTask implements Runnable {
	final SixinService service;

	ConnectServerTask(SixinService service) {
		this.service = service;
	}

	@Override
	public void run() {
		SixinLog.logError("SixinService", "连接服务器中。。。" + AccountManager.socketHost);
		service.socketClient.connect(AccountManager.socketHost,
				AccountManager.socketPort);
	}
}
