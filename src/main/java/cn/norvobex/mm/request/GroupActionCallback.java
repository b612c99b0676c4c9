/*
 * Maps the reply to an invite-to-group request onto notifyGroup3Ok when status is "true" and onto
 * notifyGroup3Failed for the other outcomes, including network errors and unparseable JSON.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.bridge.ServiceNotifier;

import org.json.JSONException;
import org.json.JSONObject;

class GroupActionCallback extends RequestCallBack<String> {
	final SixinApi2 owner;
	GroupActionCallback(final SixinApi2 owner) {
		this.owner=owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ServiceNotifier.getInstance().notifyGroup3Failed();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			
			String status = jsonObject.optString("status");
			String msg = jsonObject.optString("msg");
			// optString returns "" for a missing status, which takes the failure branch.
			if("true".equals(status)){
				ServiceNotifier.getInstance().notifyGroup3Ok();
			}else{
				ServiceNotifier.getInstance().notifyGroup3Failed();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ServiceNotifier.getInstance().notifyGroup3Failed();
		}
	}
}
