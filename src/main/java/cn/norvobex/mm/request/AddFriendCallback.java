/*
 * Handles the server's reply to an add-friend request. On a "true" status it records the friend
 * locally and asks the owning API to check friendship status, and that check's outcome is reported
 * through a FriendAddListener holding the server message. Any other status reports the message
 * through notifyA2.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.bridge.ContactManager;
import core.bridge.ServiceNotifier;
import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

class AddFriendCallback extends RequestCallBack<String> {
	final String friendId;
	final SixinApi2 owner;

	AddFriendCallback(final SixinApi2 owner,final String userId) {
		this.owner=owner;
		this.friendId = userId;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SixinLog.logInfoTag("Sendfail", msg);
	
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String jsonString = responseInfo.result;
		try {
			SixinLog.logInfoTag("Search", responseInfo.result);
			
			JSONObject jsonObject = new JSONObject(jsonString);
			// getString throws JSONException when "status" or "msg" is missing, so such a reply is
			// only printed and nothing is notified.
			String status = jsonObject.getString("status");
			String msg = jsonObject.getString("msg");
			SixinLog.logInfoTag("ISixinHttpIml", "addFriends:" + msg+"status:"+status);
			if (status.equals("true")) {
				ContactManager.getInstance(1).addFriend(friendId);
				owner.checkFriendStatus(friendId, new FriendAddListener(this,msg));
			} else {
				SixinLog.logErrorDefault("添加好友失败");
				ServiceNotifier.getInstance().notifyA2(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
