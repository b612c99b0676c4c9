/*
 * Loads a group's member list. Each entry updates and saves that member's contact, and its id is
 * collected. The collected ids are then stored on the group contact "g" plus groupId,
 * notifyGroupUser fires, and the group contact is saved. A failure, a non-"true" status or bad
 * JSON notifies nothing.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.bridge.ContactManager;
import core.bridge.ServiceNotifier;
import core.chat.analytics.ContactStore;
import core.chat.message.SixinContact;
import core.chat.utils.ImageUrlUtil;
import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupFriendsCallback extends RequestCallBack<String> {
	final SixinApi2 owner;
	/**
	 * Raw group id as sent to the server, without the "g" prefix; the prefix is added for the
	 * group contact lookup, e.g. "42" becomes "g42".
	 */
	final String groupId;

	GroupFriendsCallback(final SixinApi2 owner,final String groupId) {
		this.owner=owner;
		this.groupId=groupId;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SixinLog.logErrorDefault("获得讨论组好友列表失败："+msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			final List<String> idList=new ArrayList<String>();
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			String status = jsonObject.optString("status");
			String msg = jsonObject.optString("msg");
			SixinLog.logInfo("获得讨论组好友列表："+jsonObject);
			if ("true".equals(status)) {
				// getJSONArray throws when "users" is missing, so such a reply ends in the catch
				// without touching the group contact.
				JSONArray usersArray = jsonObject.getJSONArray("users");
				if (usersArray != null) {
					for (int i = 0; i < usersArray.length(); i++) {
						JSONObject groupObject = usersArray.getJSONObject(i);
						String userid = groupObject.optString("sysid");
						// Despite the variable name, this holds the "head" image url, which
						// becomes the avatar url after optimizeUrl.
						String showword= groupObject.optString("head");
						String username= groupObject.optString("name");
						String remark= groupObject.optString("remark");
						String openverify = groupObject.optString("openverify");//是否开启好友验证
						SixinContact contact=ContactManager.getInstance(1).getContact(userid);
						contact.setTouxiangUrl(ImageUrlUtil.optimizeUrl(showword));
						contact.setUsername(username);
						contact.setShowWord(remark);
						contact.setOpenVerify(openverify);
						ContactStore.getInstance(1).saveContact(contact);
						
						
						// Ids keep the server array's order, and duplicates are kept.
						idList.add(userid);
					}
					SixinLog.logInfoTag("grouplist", idList.toString());
					// 将成员列表存到群联系人上
					String groupUserId = "g"+groupId;
					SixinContact contact = ContactManager.getInstance(1).getContact(groupUserId);
					contact.setGroupMembers(idList);
					// The notification fires after setGroupMembers but before saveContact.
					ServiceNotifier.getInstance().notifyGroupUser(groupUserId);
					ContactStore.getInstance(1).saveContact(contact);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
}
