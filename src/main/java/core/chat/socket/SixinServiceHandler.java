/*
 * Handler for the service's internal codes: 1 resets the shared sequence counter, 112 marks the
 * oldest pending command failed, 111 and 1111 drive automatic re-login and reconnect, and 22 is
 * relayed to eventHandler.
 */
package core.chat.socket;

import android.os.Handler;
import android.os.Message;

import core.account.AccountManager;
import core.chat.message.MessageStatus;
import core.chat.message.SixinMessage;
import core.chat.utils.SixinLog;

class SixinServiceHandler extends Handler {
	final SixinService service;

	SixinServiceHandler(SixinService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			SixinService.sequence = 1;
		}
		if (msg.what == 113) {
		}
		if (msg.what == 112) {
			{
				// Reads the head of pendingCommands without removing it and expects it to be a
				// SixinMessage.
				SixinMessage m = (SixinMessage) service.pendingCommands.getFirst();
				m.status = MessageStatus.FAIL;
				service.sendMessageToMainService("MESSAGE_FAIL");
			}
		}
		if (msg.what == 111) {
			service.sending = false;
			// Runs only while tokenRefreshEnabled is false; the login result is stored back into
			// the flag, so a successful login stops later 111 messages from logging in again.
			if (!AccountManager.tokenRefreshEnabled) {
				AccountManager.tokenRefreshEnabled =
						service.login(AccountManager.getInstance(1).getUserId(),
								AccountManager.getInstance(1).getPassword(),
								AccountManager.getInstance(1).getMyName());
				SixinLog.logError("SixinService", "执行自动连接登录操作");
			}
		}
		if (msg.what == 1111) {
			// The same flag gates the failure path: each 1111 that arrives while it is false
			// reports LOGINFAIL, adds one attempt and schedules a reconnect.
			if (!AccountManager.tokenRefreshEnabled) {
				service.sendMessageToMainService("LOGINFAIL");
				SixinService.loginAttempts++;
				service.scheduleReconnect();
			}
		}
		if (msg.what == 22) {
			service.eventHandler.sendEmptyMessage(22);
		}

		switch (msg.what) {
		}
	}
}
