/*
 * Handles the reply of a friend-request status call. It reports only success, handing true with
 * code -1 to the handler, and only logs a network failure.
 */
package cn.norvobex.mm.request;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请好友回调
 */
class ApplyFriendStatusCallback extends RequestCallBack<String> {

	final HttpApiClient service;
	final Handler handler;

	ApplyFriendStatusCallback(HttpApiClient service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.i("applayforFriend", msg);
	}

	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			JSONObject object = new JSONObject(result);
			// getString throws if status or msg is missing, so such a reply goes to the catch and
			// nothing reaches the handler.
			String status = object.getString("status");
			String msg = object.getString("msg");
			if (status.equals("true")) {
				service.sendToHandler(handler, true, -1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
