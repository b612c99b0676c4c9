/*
 * Splits the server's answer to a phone-contacts lookup into registered and unregistered contacts.
 * Each userlist entry is matched by position to the contacts passed in: the name comes from the
 * local list, and mobile and sysid come from the server. The two lists go into a map under
 * isSixinInfos and noSixinInfos, which is handed to the handler with code 1.
 */
package cn.norvobex.mm.request;

import android.os.Handler;

import cn.norvobex.mm.bean.ContactsInfo;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询ContactsProvider
 */
class ContactsCheckCallback extends RequestCallBack<String> {

	final List contacts;
	final HttpApiClient service;
	final Handler handler;
	private ContactsInfo currentContact; // 当前联系人
	List<ContactsInfo> pendingContacts = new ArrayList<ContactsInfo>();

	ContactsCheckCallback(HttpApiClient service, List contacts, Handler handler) {
		this.service = service;
		this.contacts = contacts;
		this.handler = handler;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		SixinLog.logError(HttpApiClient.tag, "查询ContactsProvider" + msg);
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		List<ContactsInfo> isSixinInfos = new ArrayList<ContactsInfo>();
		List<ContactsInfo> noSixinInfos = new ArrayList<ContactsInfo>();
		Map<String, List<ContactsInfo>> SixinInfo = new HashMap<String, List<ContactsInfo>>();
		String json = responseInfo.result;
		SixinLog.logInfoTag(HttpApiClient.tag, "isSixinUser-json="
				+ json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			String msg = jsonObject.getString("msg");
			if (status.equals("true")) {
				JSONArray array = jsonObject.getJSONArray("userlist");
				for (int i = 0; i < array.length(); i++) {
					// The field is reused for each entry; after the loop it still points to the
					// last contact built.
					this.currentContact = new ContactsInfo();
					JSONObject object = (JSONObject) array.get(i);
					String mobile = object.getString("mobile");
					String sysid = object.getString("sysid");
					// Positional pairing means entry i must belong to contacts element i. A
					// userlist longer than contacts throws IndexOutOfBoundsException, which the
					// JSONException catch does not take.
					currentContact.setName(((ContactsInfo) contacts.get(i))
							.getName());
					currentContact.setNum(mobile);
					currentContact.setSysid(sysid);
					// A sysid of "0" marks an unregistered number: sysid "0" lands in
					// noSixinInfos, while "1024" lands in isSixinInfos.
					if (!sysid.equals("0")) {
						currentContact.setSixinUser(true);
						isSixinInfos.add(currentContact);
					} else {
						currentContact.setSixinUser(false);
						noSixinInfos.add(currentContact);
					}
				}
				SixinInfo.put("isSixinInfos", isSixinInfos);
				SixinInfo.put("noSixinInfos", noSixinInfos);
				SixinLog.logError("isSixinUser:-", "isSixinUser:-"
						+ SixinInfo.toString());
				service.sendToHandler(handler, SixinInfo, 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
