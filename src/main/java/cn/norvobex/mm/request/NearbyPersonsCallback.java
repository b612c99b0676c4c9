/*
 * Applies a page of nearby-user results to the ContactManager contacts and reports which sysids
 * were touched. For each userlist entry it updates that sysid's contact with head, name, verify
 * setting, remark, sex, area and a distance label. It then hands the sysid list to the handler
 * with code 1, in server order. A status other than true hands the server's msg with -1; network
 * and parse failures are only logged or printed.
 */
package cn.norvobex.mm.request;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取附近的人回调
 */
class NearbyPersonsCallback extends RequestCallBack<String> {

	final HttpApiClient service;
	final Handler handler;

	NearbyPersonsCallback(HttpApiClient service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SixinLog.logErrorFor(HttpApiClient.class, "获取附近的人"
				+ "----onFailure");
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json = responseInfo.result;
		SixinLog.logErrorFor(HttpApiClient.class, "获取附近的人"
				+ "----onSuccess");
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.getString("msg");
			if (status.equals("true")) {
				JSONArray array = jsonObject.getJSONArray("userlist");
				List<String> sysids = new ArrayList<String>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = (JSONObject) array.getJSONObject(i);
					String sysid = object.optString("sysid");                            
					SixinContact person = ContactManager.getInstance(1).getContact(sysid); 
					person.setTouxiangUrl(object.optString("head"));
		            person.setUsername(object.optString("name"));
		            person.setOpenVerify(object.optString("openverify"));
		            person.setShowWord(object.optString("remark"));
		            // Labels cap at 2000: 2500 gives 2000米以外 (beyond 2000 m), while 350 gives
		            // 350.0米以内 (within 350.0 m), since String.valueOf prints the double with its
		            // decimal. A missing distance is NaN from optDouble and lands in the second
		            // branch.
		            double distance = object.optDouble("distance");
		            if (distance > 2000) {
						person.setDistance("2000米以外");
					} else {
						person.setDistance(String.valueOf(distance)+"米以内");
					}
		            person.setSex(object.optString("sex"));
		            person.setArea(object.optString("area"));
		            
		            SixinLog.logError("NearPersonList--阿杰", "person==" + person.toString());
					sysids.add(sysid);
				}

				service.sendToHandler(handler, sysids, 1);

			} else {
				service.sendToHandler(handler, msg, -1);
				SixinLog.logError("SixinHttpIml--阿杰", msg.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
