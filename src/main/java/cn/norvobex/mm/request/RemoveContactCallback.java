/*
 * Removes contactId from ContactManager's friends once the server confirms the delete request;
 * network failures are only logged under SixinApi2.TAG.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.bridge.ContactManager;
import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

class RemoveContactCallback extends RequestCallBack<String> {
        final String contactId;
        final SixinApi2 session;

        RemoveContactCallback(SixinApi2 session, String contactId) {
            this.session = session;
            this.contactId = contactId;
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            SixinLog.logInfoTag(SixinApi2.TAG,arg1);

        }

        @Override
        public void onSuccess(ResponseInfo<String> arg0) {

            String results = arg0.result;
            try {
                JSONObject jsonObject = new JSONObject(results);
                // status is expected as a JSON boolean, not the string "true" that the sibling
                // callbacks compare against; a string value fails this cast.
                boolean isSuccess = (Boolean) jsonObject.get("status");
                // msg is read with get, so a body lacking it throws JSONException before the
                // check, and the friend is not removed even when status is true.
                String msg = (String) jsonObject.get("msg");

                if (isSuccess) {
                    ContactManager.getInstance(1).removeFriend(contactId);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
