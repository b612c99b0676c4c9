/*
 * Callback that on success passes the result to the service's onChatMessage under the stored
 * userId; failure does nothing.
 */
package core.chat.socket;

import core.chat.manager.ResultCallback;

class ContactCallback implements ResultCallback {
	final SixinService service;
	final String userId;

	ContactCallback(SixinService service, String userId) {
		this.service = service;
		this.userId = userId;
	}

	@Override
	public void onSuccess(String result) {
		service.onChatMessage(userId, result, null, null);
	}

	@Override
	public void onFailure(String result) {

	}
}
