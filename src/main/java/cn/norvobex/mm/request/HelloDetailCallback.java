/*
 * Fetches the details of one person who sent a greeting and builds a ClosePerson from the hello
 * object. It stores that person as the application's single current ClosePerson, then hands code 1
 * to the handler. A network failure, a status other than true, or a parse error each hand null
 * with code -1 instead.
 */
package cn.norvobex.mm.request;

import android.os.Handler;

import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.ClosePerson;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打招呼的人详细信息回调
 */
class HelloDetailCallback extends RequestCallBack<String> {

	final HttpApiClient service;
	final Handler handler;

	HelloDetailCallback(HttpApiClient service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SixinLog.logError("TAG","获取打招呼的人详细信息联网请求失败");
		service.sendToHandler(handler, null, -1);
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json = responseInfo.result;
		SixinLog.logErrorFor(HttpApiClient.class, "获取打招呼的人详细信息"
				+ "----onSuccess");
		try {
			JSONObject jsonObject = new JSONObject(json);
			// optString yields an empty string for a missing status, which falls to the -1 branch
			// rather than throwing.
			String status = jsonObject.optString("status");
			if (status.equals("true")) {
				ClosePerson person = new ClosePerson();
				JSONObject object = jsonObject.getJSONObject("hello");

				// Every field uses getString, so one missing key aborts the parse. Failure is
				// posted with -1, and the stored ClosePerson stays as it was.
				person.setSysid(object.getString("sysid"));
				person.setUserid(object.getString("userid"));
				person.setHead(object.getString("head"));
				person.setName(object.getString("name"));
				person.setRemark(object.getString("remark"));
				person.setRremark(object.getString("rremark"));
				person.setTime(object.getString("time"));
				person.setSex(object.getString("sex"));
				person.setArea(object.getString("area"));
				SixinLog.logError(HttpApiClient.tag, "person=="+person.toString());
				// Stored before the handler is notified, so a receiver reacting to code 1 can read
				// it back with getClosePerson.
				BaseApplication.getInstance().setClosePerson(person);
				service.sendToHandler(handler, null, 1);
			} else {
				service.sendToHandler(handler, null, -1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			service.sendToHandler(handler, null, -1);
		}
	}
}
