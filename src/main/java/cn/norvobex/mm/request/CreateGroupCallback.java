/*
 * Handles the reply to a create-group request. On success it fills in the local group contact from
 * the returned fields and notifies with its id. A network error, a non-"true" status or
 * unparseable JSON each end in notifyGroup2Failed.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.bridge.ServiceNotifier;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

class CreateGroupCallback extends RequestCallBack<String> {
	final SixinApi2 owner;

	CreateGroupCallback(final SixinApi2 owner) {
		this.owner=owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ServiceNotifier.getInstance().notifyGroup2Failed();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			SixinLog.logErrorDefault("选定人创建讨论组 response.result="+jsonObject.toString());
			String status = jsonObject.optString("status");
			String msg = jsonObject.optString("msg");
			if ("true".equals(status)) {
				
				JSONObject groupObject = jsonObject.optJSONObject("group");
				// 没有group字段时从顶层读取
				if(groupObject ==null){
					groupObject=jsonObject;
				}
				String userid = groupObject.optString("userid");
				String images=groupObject.optString("images");
				String userCount=groupObject.optString("usercount");
				// sysid is the only field read with getString, so a reply without it throws and
				// ends in notifyGroup2Failed; the other fields default to empty strings.
				String sysId = groupObject.getString("sysid");
				String size=groupObject.optString("size");
				String groupName = groupObject.optString("name");//组名
				String remark = groupObject.optString("remark");
				
				// Group contacts are keyed by "g" plus the server id, e.g. sysid 42 gives "g42",
				// the id later passed to notifyGroup2Ok.
				String userId = "g"+sysId;
				SixinContact contact = SixinServiceUtil.getInstance(1).getContact(userId);
				contact.setChatType(3);
				contact.setUsername(groupName);
				contact.setOwner(userid);
				contact.setShowWord(remark);
				contact.setUserCount(userCount);
				contact.setTouxiangUrl(images);
				
				contact.setChatType(3);
				// An empty size leaves the maximum user count unchanged; otherwise it is parsed as
				// a decimal integer, e.g. "50" gives 50.
				if (size.length() > 0) {
					contact.setMaxUsers(Integer.parseInt(size));
				}
				
				ServiceNotifier.getInstance().notifyGroup2Ok(contact.getUserid());
			} else {
				ServiceNotifier.getInstance().notifyGroup2Failed();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ServiceNotifier.getInstance().notifyGroup2Failed();
		}
	
	}
}
