/*
 * Turns the reply to a delete-member request into one notifyDelMember call: "fail" for a network
 * error, a non-"true" status or bad JSON, and a fixed other string on success.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.bridge.ServiceNotifier;
import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteMemberCallback extends RequestCallBack<String> {
	final SixinApi2 owner;

	DeleteMemberCallback(final SixinApi2 owner) {
		this.owner=owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SixinLog.logInfoTag("ISixinHttpIml", "连接服务器失败");
		ServiceNotifier.getInstance().notifyDelMember("fail");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			String status = jsonObject.optString("status");
			String msg = jsonObject.optString("msg");
			// optString gives "" for a missing status, so such a reply takes the failure branch
			// instead of throwing.
			if("true".equals(status)){
				ServiceNotifier.getInstance().notifyDelMember("收到请回");
			}else{
				ServiceNotifier.getInstance().notifyDelMember("fail");
				SixinLog.logError(SixinApi2.TAG, "删除群成员失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ServiceNotifier.getInstance().notifyDelMember("fail");
		}
		
	
	}
}
