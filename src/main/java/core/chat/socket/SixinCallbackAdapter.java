/*
 * Client-side callback object that is registered with the service: each incoming onMessage,
 * onStatus or onUpdate is forwarded unchanged to the matching method of the NotifyManager
 * singleton.
 */
package core.chat.socket;

import core.account.NotifyManager;
import core.chat.message.SixinMessage;

class SixinCallbackAdapter extends ServiceCallBackStub {
	final SixinServiceUtil util;

	SixinCallbackAdapter(SixinServiceUtil util) {
		this.util = util;
	}

	@Override
	public void onMessage(String from, SixinMessage msg) {
		NotifyManager.getInstance().onNewMessage(from, msg);
	}

	@Override
	public void onStatus(String status, String description) {
		NotifyManager.getInstance().onConnectNotice(status, description);
	}

	@Override
	public void onUpdate(String type, String content) {
		NotifyManager.getInstance().onDataNotice(type, content);
	}

}
