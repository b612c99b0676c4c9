/*
 * Relays the friendship check that follows a successful add: success reports the add-friend reply
 * message through notifyA1, failure through notifyA2, and the check's own message is ignored.
 */
package cn.norvobex.mm.request;

import core.bridge.ServiceNotifier;

class FriendAddListener implements ResultCallback {
	final AddFriendCallback owner;
	final String msg;
	FriendAddListener(final AddFriendCallback owner,final String msg) {
		this.owner=owner;
		this.msg=msg;
	}

	@Override
	public void onSuccess(String message) {
		ServiceNotifier.getInstance().notifyA1(msg);
		
	}

	@Override
	public void onFailure(String message) {
		ServiceNotifier.getInstance().notifyA2(msg);
	}

};
