/*
 * Loads the friend-list reply into local state. For each user entry it updates the cached contact,
 * registers the id as a friend and persists the contact, then notifies that the list has loaded.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.bridge.ContactManager;
import core.bridge.ServiceNotifier;
import core.chat.analytics.ContactStore;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.ImageUrlUtil;
import core.chat.utils.SixinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendListCallback extends RequestCallBack<String>{
	final SixinApi2 owner;

	FriendListCallback(final SixinApi2 owner) {
		this.owner=owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SixinLog.logError("freindList", msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String jsonString = responseInfo.result;
		SixinLog.logInfoTag("getFriendsList-json", jsonString);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.optString("status");
			String msg = jsonObject.optString("msg");
			// A non-"true" status skips the loop but still reaches notifyFriendListLoaded, so
			// listeners hear of a load even when nothing changed. Only a JSON error, including a
			// missing "userlist" that makes getJSONArray throw, skips the notification.
			if (status.equals("true")) {
				JSONArray friendArray = jsonObject.getJSONArray("userlist");
				SixinLog.logInfo("获取好友列表成功："+friendArray);
				for (int i = 0; i < friendArray.length(); i++) {
					JSONObject userObject = friendArray.getJSONObject(i);
					String userId=userObject.optString("sysid");
					String name=userObject.optString("name");
					String head=userObject.optString("head");//头像地址
					String noseeshe=userObject.optString("noseeshe");
					String noseeme=userObject.optString("noseeme");
					// All fields are set on the contact before saveContact, so the saved record
					// includes them.
					SixinContact contact = SixinServiceUtil.getInstance(1).getContact(userId);
					contact.setUsername(name);
					contact.setTouxiangUrl(ImageUrlUtil.optimizeUrl(head));
					contact.setNoSeeShe(noseeshe);
					contact.setNoSeeMe(noseeme);
					
					ContactManager.getInstance(1).addFriend(userId);
					ContactStore.getInstance(1).saveContact(contact);
				}
				
			}
			ServiceNotifier.getInstance().notifyFriendListLoaded();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
