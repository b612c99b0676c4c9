/*
 * Handles the response to the token refresh that AccountManager.getToken sends. A failed request
 * is only logged. A successful one is parsed as JSON and, when its status is "true" with a
 * non-empty token, the user's name, phone, socket address list, area, head URL, token and upload
 * token are written back through AccountManager. An app update check then runs from the returned
 * version data.
 */
package core.account;

import cn.norvobex.mm.display.AppUpdater;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.chat.utils.SixinLog;

import org.json.JSONObject;

class TokenRefreshCallback extends RequestCallBack<String> {

	final AccountManager accountManager;
	
	TokenRefreshCallback(AccountManager accountManager) {
		this.accountManager = accountManager;
	}

	/**
	 * Only logs; the saved token time stays old, so the next getToken call will try to refresh
	 * again.
	 */
	@Override
	public void onFailure(HttpException error,
			String msg) {
		SixinLog.logInfoTag(AccountManager.TAG, "更新token的时候，访问网络失败");
	
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			final JSONObject json = new JSONObject(responseInfo.result);
			String result = json.getString("status");
			String token = json.optString("token");
			SixinLog.logInfoTag(AccountManager.TAG, "token过时，获取新token成功");
			// Only a "true" status with a non-empty token is accepted; any other response is
			// silently ignored.
			if (result.equals("true") && token.length() > 0) {
				// All required keys are read before anything is saved. A missing key throws, is
				// caught below, and leaves the stored values untouched.
				JSONObject userJson = json.getJSONObject("user");
				String age = userJson.optString("age");
				String email = userJson.optString("email");
				String headUrl = userJson.optString("head");
				String phoneNumber = userJson.getString("mobile");
				String name = userJson.getString("name");
				String sex = userJson.getString("sex");
				String sixin = userJson.optString("sixin");
				String sysId = userJson.optString("sysid");
				String location = userJson.optString("area");
				String version = json.getString("version");
				String path = json.getString("path");
				String remark = json.getString("remark");
				String iplist=json.getString("iplist");
				String qiniuToken = json.getString("qtoken");
			
				// The "area" value is stored as the API key. setSocketIpList also switches the
				// socket host and port right away.
				accountManager.setMyName(name);
				accountManager.setPhoneNumber(phoneNumber);
				accountManager.setSocketIpList(iplist);
				accountManager.setApiKey(location);
				accountManager.setHeadUrl(headUrl);
				accountManager.setToken(token);
				accountManager.saveQiniuToken(qiniuToken);
				AppUpdater update = new AppUpdater(path, remark, version);
				if (!update.checkUpdate()) {
					SixinLog.logErrorDefault("最新版，无需更新！");
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			SixinLog.logErrorDefault("更新token的时候，解析错误");
		}
	
	}

}
