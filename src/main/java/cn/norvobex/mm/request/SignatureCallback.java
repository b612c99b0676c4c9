/*
 * After the server accepts a signature change, copies the new signature onto the current user's
 * cached contact as its show word. Any other status, network failure or exception is ignored
 * silently.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.account.AccountManager;
import core.bridge.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;

import org.json.JSONObject;

class SignatureCallback extends RequestCallBack<String> {
	/**
	 * The value that was sent; the reply itself is never read for it.
	 */
	final String signature;
	final SixinApi2 owner;

	SignatureCallback(final SixinApi2 owner,final String signature) {
		this.owner=owner;
		this.signature=signature;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String jsonString = responseInfo.result;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.optString("status");
			String msg = jsonObject.optString("msg");
			if(status.equals("true")){
				SixinLog.logInfo("-------------------个性签名 修改成功");
				// The current user's contact is looked up by the AccountManager's user id when the
				// reply arrives.
				SixinContact contact = ContactManager.getInstance(1).getContact(AccountManager.getInstance(1).getUserId());
				contact.setShowWord(signature);
			}
		} catch (Exception e) {
		}
	
	}
}
