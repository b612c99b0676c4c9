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

	@Override
	public void onSuccess(String result) {
		SixinLog.logErrorDefault("dealGroupMessage-" + "获取陌生人的资料成功");
	}

	/**
	 * Only a failure removes groupId from pendingUserIds; a success is only logged and leaves the
	 * id in the set.
	 */
	@Override
	public void onFailure(String result) {
		service.pendingUserIds.remove(groupId);
		SixinLog.logErrorDefault("dealGroupMessage-" + "获取陌生人的资料失败");
	}
}
