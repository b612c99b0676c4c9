/*
 * Checks whether a reply to a greeting succeeded and reduces the answer to true/1 or false/-1 for
 * the handler. Unlike the other reply callbacks, it also reports a network failure as false/-1, so
 * a receiver sees the same result for a failed request and a rejected one.
 */
package cn.norvobex.mm.request;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.chat.utils.SixinLog;

import org.json.JSONObject;

/**
 * 回复打招呼是否成功看接口
 */
class ReplyHelloStatusCallback extends RequestCallBack<String> {

	final HttpApiClient service;
	final Handler handler;
		
	ReplyHelloStatusCallback(HttpApiClient service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		SixinLog.logError("TAG", "回复打招呼联网请求失败");
		service.sendToHandler(handler, false, -1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			JSONObject object = new JSONObject(result);
			String status = object.optString("status");
			String msg = object.optString("msg");
			if (status.equals("true")) {
				service.sendToHandler(handler, true, 1);
			} else {
				service.sendToHandler(handler, false, -1);
			}
		} catch (Exception e) {
			
		}
		
	}

}
