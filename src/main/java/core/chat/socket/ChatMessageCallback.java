/*
 * Result callback tied to one peer id: success passes the returned text to the service's
 * dealChatMessage, and failure removes peerId from the service's pendingUserIds.
 */
package core.chat.socket;

import cn.norvobex.mm.request.ResultCallback;
import core.chat.utils.SixinLog;

class ChatMessageCallback implements ResultCallback {
	final SixinService service;
	final String peerId;

	ChatMessageCallback(SixinService service, String peerId) {
		this.service = service;
		this.peerId = peerId;
	}

	@Override
	public void onSuccess(String result) {
		service.dealChatMessage(result, null, null);
		SixinLog.logErrorDefault("dealChatMessage-" + "获取陌生人的资料成功");
	}

	@Override
	public void onFailure(String result) {
		service.pendingUserIds.remove(peerId);
	}
}
