/*
 * Rebuilds the group list from the server. On a "true" status it clears the shared group id list.
 * For each group it updates the cached "g"-prefixed contact, appends its id to the list and saves
 * it. Finally it notifies that the list was fetched.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.bridge.ContactManager;
import core.bridge.ServiceNotifier;
import core.chat.analytics.ContactStore;
import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;

import org.json.JSONArray;
import org.json.JSONObject;

class GroupListCallback extends RequestCallBack<String> {
	final SixinApi2 owner;

	GroupListCallback(SixinApi2 owner) {
		this.owner=owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SixinLog.logErrorFor(SixinApi2.class, "获取讨论组列表失败:"+msg);
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			String status = jsonObject.optString("status");
			String msg = jsonObject.optString("msg");
			SixinLog.logInfoFor(SixinApi2.class,"onSuccess jsonObject="+jsonObject);
			if ("true".equals(status)) {
				JSONArray groupsArray = jsonObject.getJSONArray("groups");
				// Because the list is cleared before the loop, it ends up holding only this
				// reply's groups in server order. If a later entry throws, it keeps only the
				// entries processed so far.
				ContactManager.getInstance(1).getGroupList().clear();
				for (int i = 0; i < groupsArray.length(); i++) {
					JSONObject groupObject = groupsArray.getJSONObject(i);
					String userid=groupObject.optString("userid");
					String images=groupObject.optString("images");
					String userCount = groupObject.optString("usercount");
					// A missing sysid throws here; the catch takes any Exception, so this also
					// skips notifyGroupListFetched.
					String sysId = groupObject.getString("sysid");
					String size=groupObject.optString("size");
					String groupName = groupObject.optString("name");//组名
					
					// 群的联系人id以g为前缀
					String userId = "g"+sysId;
					SixinContact contact = ContactManager.getInstance(1).getContact(userId);
					contact.setChatType(3);
					contact.setUsername(groupName);
					contact.setOwner(userid);
					contact.setUserCount(userCount);
					contact.setTouxiangUrl(images);
					
					contact.setChatType(3);
					// An empty size keeps the previous maximum, "20" sets 20, and a non-numeric
					// value throws into the catch.
					if (size.length() > 0) {
						contact.setMaxUsers(Integer.parseInt(size));
					}
				
					ContactManager.getInstance(1).getGroupList().add(userId);
					ContactStore.getInstance(1).saveContact(contact);
				}
				SixinLog.logInfoTag("ISixinHttpIml", "小明---群的个数="+
						ContactManager.getInstance(1).getGroupList().size());
			}
			// Also runs for non-"true" statuses, leaving the earlier group list untouched.
			ServiceNotifier.getInstance().notifyGroupListFetched();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
