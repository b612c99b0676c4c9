/*
 * Copies a friend's profile from the server into the ContactManager contact for the given sysid,
 * then tells the optional listener and the handler. On success the listener gets onSuccess and the
 * handler gets code 1. A malformed reply gives onFailure and code -1. A network failure or a
 * status other than true is only logged or passed over.
 */
package cn.norvobex.mm.request;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.chat.manager.ContactDetailListener;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取好友资料
 */
class FriendDetailCallback extends RequestCallBack<String> {

	final HttpApiClient service;
	final Handler handler;
	final String sysid;
	final ContactDetailListener listener;

	FriendDetailCallback(HttpApiClient service, String sysid,
			ContactDetailListener listener, Handler handler) {
		this.service = service;
		this.sysid = sysid;
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SixinLog.logErrorDefault("getFriendsDetailInfo--获取好友信息失败！！");
	}

	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);

			String status = jsonObject.getString("status");
			String msg = jsonObject.optString("msg");

			if (status.equals("true")) {
				JSONObject object = jsonObject.getJSONObject("user");
				// Updates the contact ContactManager returns for this sysid rather than building a
				// new one; the handler is sent null, so the profile is only available through that
				// contact.
				SixinContact person = ContactManager.getInstance(1).getContact(
						sysid);
				person.setAge(object.optString("age"));
				person.setEmail((object.optString("email")));
				person.setTouxiangUrl((object.optString("head")));
				// Unlike the other fields, mobile uses getString, so a reply without it fails the
				// whole parse and takes the catch path.
				person.setMobile(object.getString("mobile"));
				person.setUsername(object.optString("name"));
				// Only "1" maps to 男 (male); any other value, including a missing sex, becomes 女
				// (female).
				if (object.optString("sex").equals("1")) {
					person.setSex("男");
				} else {
					person.setSex("女");
				}
				person.setSixinNum(object.optString("sixin"));
				person.setOpenVerify(object.optString("openverify"));
				person.setShowWord((object.optString("remark")));

				SixinLog.logErrorDefault("getFriendsDetailInfo--获取好友信息成功！");

				if (listener != null) {
					listener.onSuccess(sysid);
				}
				service.sendToHandler(handler, null, 1);
			}
		} catch (JSONException e) {
			if (listener != null) {
				listener.onFailure(sysid);
			}
			service.sendToHandler(handler, null, -1);
			e.printStackTrace();
		}

	}
}
