/*
 * Applies a successful rename locally: when the server reports status "true", the cached contact
 * for contactId gets newName and chat type 3.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;

import org.json.JSONObject;

class ContactNameCallback extends RequestCallBack<String> {
        final String contactId;
        final String newName;
        final SixinApi2 session;

        ContactNameCallback(SixinApi2 session, String contactId, String newName) {
            this.session = session;
            this.contactId = contactId;
            this.newName = newName;
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            // Network failure is only logged, and the cached name stays unchanged.
            SixinLog.logError("TAG", "updateGroupChatName联网请求失败");
        }

        @Override
        public void onSuccess(ResponseInfo<String> arg0) {
            String results = arg0.result;
            try {
                JSONObject jsonObject = new JSONObject(results);
                String status = jsonObject.optString("status");
                String msg = jsonObject.optString("msg");
                // Only the exact string "true" counts. Any other status, or a body that fails to
                // parse, leaves the contact untouched, and the empty catch below discards the
                // exception without logging it.
                if (status.equals("true")) {
                    SixinContact contact = SixinServiceUtil.getInstance(1).getContact(contactId);
                    contact.setUsername(newName);
                    contact.setChatType(3);
                }
            } catch (Exception e) {
            }
        }
    }
