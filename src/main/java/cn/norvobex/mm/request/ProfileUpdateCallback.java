/*
 * Mirrors a successful profile change into the current user's entry in ContactManager, keyed by a
 * one-letter attribute code: N sets the name, S the sex, A the area and H the head URL. The change
 * is applied only when status is exactly "true"; otherwise the server msg is logged under
 * fail_gender. Network failures are ignored.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.account.AccountManager;
import core.bridge.ContactManager;
import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateCallback extends RequestCallBack<String> {
        final String attribute;
        final String value;

        final SixinApi2 session;

        ProfileUpdateCallback(SixinApi2 session, String attribute, String value)
        {
            this.session = session;
            this.attribute = attribute;
            this.value = value;
        }

        public void onFailure(HttpException arg0, String arg1)
        {
        }

        public void onSuccess(ResponseInfo<String> arg0)
        {
            try
            {
                SixinLog.logInfoTag("info", "修改--------------------------");
                JSONObject jsonObject = new JSONObject(arg0.result);
                String status = jsonObject.optString("status");
                String msg = jsonObject.optString("msg");

                if ("true".equals(status))
                {
                    // The user ID is read from AccountManager when the response arrives, so the
                    // entry updated belongs to whoever is logged in at that time.
                    String userId = AccountManager.getInstance(1).getUserId();
                    if(attribute.equals("N"))
                    {
                        ContactManager.getInstance(1).getContact(userId).setUsername(value);
                    }
                    if(attribute.equals("S"))
                    {
                        // Only "1" maps to 男; any other value, including an empty one, maps to 女.
                        if(value.equals("1"))
                        {
                            ContactManager.getInstance(1).getContact(userId).setSex("男");
                        }
                        else
                        {
                            ContactManager.getInstance(1).getContact(userId).setSex("女");
                        }

                    }
                    if(attribute.equals("A"))
                    {
                        ContactManager.getInstance(1).getContact(userId).setArea(value);
                    }
                    if(attribute.equals("B"))
                    {}
                    // Codes other than N, S, A and H change nothing locally, though 修改 is still
                    // logged. Nothing here saves the contact through ContactStore.
                    if(attribute.equals("H"))
                    {
                        ContactManager.getInstance(1).getContact(userId).setTouxiangUrl(value);
                    }
                    SixinLog.logInfo("修改");
                }else{
                    SixinLog.logInfoTag("fail_gender", msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
