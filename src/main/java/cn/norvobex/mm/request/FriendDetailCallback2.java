/*
 * Copies a friend's profile from the detail response into the cached contact for contactId,
 * persists it through ContactStore and sends notifyM4. It then reports the outcome to the optional
 * ResultCallback. Network errors and JSON errors call listener.onFailure, while a status other
 * than "true" calls neither listener method.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.bridge.ServiceNotifier;
import core.chat.analytics.ContactStore;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取好友详细信息
 */
class FriendDetailCallback2 extends RequestCallBack<String> {
        final ResultCallback listener;
        final String contactId;

        final SixinApi2 session;

        FriendDetailCallback2(SixinApi2 session, String contactId, ResultCallback listener)
        {
            this.session = session;
            this.contactId = contactId;
            this.listener = listener;
        }

        /**
         * The listener may be null, so both result paths check it before use.
         */
        public void onFailure(HttpException arg0, String arg1)
        {
            SixinLog.logErrorDefault("getFriendsDetailInfo--获取好友信息失败！！");
            if (null != listener)
                listener.onFailure(contactId);
        }

        public void onSuccess(ResponseInfo<String> arg0)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(arg0.result);
                // Reading status with getString makes it mandatory: a missing key throws
                // JSONException and ends in listener.onFailure.
                String status = jsonObject.getString("status");
                String msg = jsonObject.optString("msg");


                if(status.equals("true"))
                {
                    JSONObject user = jsonObject.getJSONObject("user");
                    SixinContact friendInfo = SixinServiceUtil.getInstance(1).getContact(contactId);
                    friendInfo.setAge(user.optString("age"));
                    friendInfo.setEmail(user.optString("email"));
                    friendInfo.setTouxiangUrl(user.optString("head"));
                    // Unlike the neighbouring optString reads, mobile is required. When it is
                    // absent, the exception fires after age, email and head were already written,
                    // so the cached contact stays partly updated and unsaved.
                    friendInfo.setMobile(user.getString("mobile"));
                    friendInfo.setUsername(user.optString("name"));
                    // Only "1" maps to 男; any other value, including a missing sex field, maps to
                    // 女.
                    if(user.optString("sex").equals("1"))
                    {
                        friendInfo.setSex("男");
                    }
                    else
                    {
                        friendInfo.setSex("女");
                    }
                    friendInfo.setSixinNum(user.optString("sixin"));
                    friendInfo.setOpenVerify(user.optString("openverify"));
                    friendInfo.setShowWord(user.optString("remark"));

                    SixinLog.logErrorDefault("getFriendsDetailInfo--获取好友信息成功！");

                    // The M4 notification is sent before saveContact runs.
                    ServiceNotifier.getInstance().notifyM4(contactId);
                    ContactStore.getInstance(1).saveContact(friendInfo);

                    if (null != listener)
                        listener.onSuccess(contactId);
                }
            }
            catch (JSONException e)
            {
                if (null != listener)
                    listener.onFailure(contactId);

                e.printStackTrace();
            }
        }
    }
