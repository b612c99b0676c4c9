/*
 * Loads the list of people who sent greetings and replaces the application's stored list with it.
 * On success each hellolist entry becomes a ClosePerson, the new list is set on BaseApplication,
 * and the handler gets null with code 1. On failure the handler gets a message with code -1, taken
 * from the network error, the server's msg, or the JSON exception.
 */
package cn.norvobex.mm.request;

import android.os.Handler;

import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.ClosePerson;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打招呼面板数据回调
 */
class HelloListCallback extends RequestCallBack<String> {

	final HttpApiClient service;
	final Handler handler;

	HelloListCallback(HttpApiClient service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SixinLog.logError("TAG", "获取打招呼的人联网请求失败");
		service.sendToHandler(handler, msg, -1);
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json = responseInfo.result;
		SixinLog.logErrorFor(HttpApiClient.class, "获取打招呼的人" + "----onSuccess");
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.getString("msg");
			if (status.equals("true")) {
				JSONArray array = jsonObject.getJSONArray("hellolist");
				// The list is built in full before it is set, so a parse error partway through
				// leaves the previously stored list untouched.
				List<ClosePerson> persons = new ArrayList<ClosePerson>();

				for (int i = 0; i < array.length(); i++) {
					ClosePerson person = new ClosePerson();
					JSONObject object = (JSONObject) array.getJSONObject(i);

					// Entry fields use optString, so missing keys become empty strings instead of
					// failing. Only a missing hellolist, status or msg, or an entry that is not an
					// object, aborts the parse.
					person.setSysid(object.optString("sysid"));
					person.setUserid(object.optString("userid"));
					person.setHead(object.optString("head"));
					person.setName(object.optString("name"));
					person.setRemark(object.optString("remark"));
					person.setRremark(object.optString("rremark"));
					person.setTime(object.optString("time"));
					person.setArea(object.optString("area"));
					person.setUser_remark(object.optString("user_remark"));

					SixinLog.logError("SixinHttpIml--打招呼列表", "person=="
							+ person.toString());
					persons.add(person);
				}
				BaseApplication.getInstance().setClosePersons(
						persons);
				service.sendToHandler(handler, null, 1);

			} else {
				service.sendToHandler(handler, msg, -1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			service.sendToHandler(handler, e.getMessage(), -1);
		}
	}
}
