/*
 * Applies a group-detail reply to the cached group contact. It then reports to an optional caller
 * callback and broadcasts notifyM4 with the group's contact id. Failures reach only the callback.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.bridge.ContactManager;
import core.bridge.ServiceNotifier;
import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

class GroupDetailCallback extends RequestCallBack<String> {
	final SixinApi2 owner;
	/**
	 * Optional; each use is null-checked, so passing null just drops the per-request result.
	 */
	final core.chat.manager.ResultCallback callback;
	final String groupId;

	GroupDetailCallback(final SixinApi2 owner, final core.chat.manager.ResultCallback callback,final String groupId) {
		this.owner=owner;
		this.callback = callback;
		this.groupId=groupId;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (callback != null) {
			callback.onFailure(msg);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			String status = jsonObject.optString("status");
			SixinLog.logInfo("请求的群详细信息："+jsonObject);
			
			if (status.equals("true")) {
				JSONObject groupObject = jsonObject.optJSONObject("group");
				String userid = groupObject.optString("userid");
				String images=groupObject.optString("images");
				String userCount=groupObject.optString("usercount");
				String sysId = groupObject.getString("sysid");
				
				String size=groupObject.optString("size");
				String groupName = groupObject.optString("name");//组名
				String remark = groupObject.optString("remark");
				
				// Shadows the field: this local is "g" plus the server sysid, e.g. "g42", and is
				// used for the contact lookup and notifyM4. callback.onSuccess instead gets the id
				// passed to loadGroupDetail through this.groupId.
				String groupId = "g"+sysId;
				SixinContact contact = ContactManager.getInstance(1).getContact(groupId);
				contact.setOwner(userid);
				contact.setTouxiangUrl(images);
				contact.setUserCount(userCount);
				contact.setChatType(3);
				if (size.length() > 0) {
					contact.setMaxUsers(Integer.parseInt(size));
				}
				contact.setUsername(groupName);
				contact.setShowWord(remark);

				if (callback != null) {
					callback.onSuccess(this.groupId);
				}
				ServiceNotifier.getInstance().notifyM4(groupId);
			} else {
				if (callback != null) {
					// The failure text here is the ResponseInfo's string form, not the server's
					// msg field.
					callback.onFailure(responseInfo.toString());
				}
			}
		} catch (JSONException e) {
			// A JSON error only prints the trace; neither the callback nor any notifier hears of
			// it.
			e.printStackTrace();
		}
	}
	
}
