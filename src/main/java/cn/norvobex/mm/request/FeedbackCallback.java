/*
 * Reads the reply to a feedback submission only to log success when status is "true". Network
 * failures, other statuses and malformed JSON produce no notification, so no result reaches
 * callers.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackCallback extends RequestCallBack<String> {
	final SixinApi2 owner;

	FeedbackCallback(SixinApi2 owner) {
		this.owner=owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			// A missing status becomes "" through optString, which just skips the log.
			String status = jsonObject.optString("status");
			String msg = jsonObject.optString("msg");
			if ("true".equals(status)) {
				SixinLog.logInfoTag("意见反馈", "提交成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
}
