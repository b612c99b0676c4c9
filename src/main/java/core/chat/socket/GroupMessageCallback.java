package core.chat.socket;

import cn.norvobex.mm.request.ResultCallback;
import core.chat.utils.SixinLog;

class GroupMessageCallback implements ResultCallback {
	final SixinService service;
	final String groupId;

	GroupMessageCallback(SixinService service, String groupId) {
		this.service = service;
		this.groupId = groupId;
	}

	/**
	 * The speaker's profile is in: as for a private sender, the id leaves pendingUserIds and any
	 * private message held for it is delivered.
	 */
	@Override
	public void onSuccess(String result) {
		service.dealChatMessage(groupId, null, null);
		SixinLog.logErrorDefault("dealGroupMessage-" + "获取陌生人的资料成功");
	}

	@Override
	public void onFailure(String result) {
		service.pendingUserIds.remove(groupId);
		SixinLog.logErrorDefault("dealGroupMessage-" + "获取陌生人的资料失败");
	}
}
