/*
 * Turns the reply to a friend request into a true/1 or false/-1 result for the caller's Handler,
 * passed through HttpApiClient.sendToHandler.
 */
package cn.norvobex.mm.request;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 申请好友
 */
class ApplyFriendCallback extends RequestCallBack<String> {

	final HttpApiClient service;
	final Handler handler;

	ApplyFriendCallback(HttpApiClient service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	/**
	 * A network failure posts false/-1 to the handler.
	 */
	@Override	
	public void onFailure(HttpException error, String msg) {
		service.sendToHandler(handler, false, -1);
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			JSONObject object = new JSONObject(result);
			String status = object.optString("status");
			String msg = object.optString("msg");
			// Only the exact string "true" counts as success; a missing status becomes an empty
			// string from optString and takes the false/-1 path.
			if (status.equals("true")) {
				service.sendToHandler(handler, true, 1);
			} else {
				service.sendToHandler(handler, false, -1);
			}
		} catch (Exception e) {

		}

	}

}
