/*
 * Handles the response to the pending and refused friend-application request. On a "true" status
 * it rebuilds ContactManager's contact list from the applylist array, updates and saves one cached
 * contact per entry, then signals WDFL_OK through ServiceNotifier. A non-true status, or any
 * exception while parsing, signals WDFL_FAIL instead. Every body that reaches onSuccess therefore
 * produces exactly one of the two events.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.bridge.ContactManager;
import core.bridge.ServiceNotifier;
import core.chat.analytics.ContactStore;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询申请添加好友和已拒绝的好友列表
 */
class ApplyListCallback extends RequestCallBack<String> {
        final SixinApi2 session;

        ApplyListCallback(SixinApi2 session) {
            this.session = session;
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            // Network failures are only logged and no WDFL_FAIL event is sent, so listeners hear
            // nothing in this case.
            SixinLog.logError("TAG", "获得待处理好友列表联网请求失败");
        }

        @Override
        public void onSuccess(ResponseInfo<String> arg0) {
            try {
                JSONObject object = new JSONObject(arg0.result);
                String status = object.optString("status");
                String msg = object.optString("msg");

                SixinLog.logInfoFor(SixinApi2.class, "onSuccess jsonObject=" + object);
                if ("true".equals(status)) {
                    // The array is read before the list is cleared, so a response without
                    // applylist throws into the catch and leaves the previous list intact.
                    JSONArray applylist = object.getJSONArray("applylist");
                    // The list is emptied and refilled from the response, so an empty applylist
                    // gives an empty list plus WDFL_OK. If an entry fails mid-loop, the list keeps
                    // only the entries processed so far and WDFL_FAIL is sent.
                    ContactManager.getInstance(1).getContactList().clear();
                    for (int i = 0; i < applylist.length(); i++) {
                        JSONObject jsonObject = applylist.getJSONObject(i);

                        String id = jsonObject.optString("sysid");
                        String userId = jsonObject.optString("userid");
                        String createTime = jsonObject.optString("createtime");

                        int statusNum = jsonObject.optInt("status");

                        String handleTime = jsonObject.optString("handletime");
                        String identify = jsonObject.optString("remark");
                        String refuseMsg = jsonObject.optString("rremark");

                        String friendName = jsonObject.optString("name");
                        String url = jsonObject.optString("head");

                        // Each entry mutates the cached contact for that userid in place, with
                        // chat type forced to 1. Missing fields become empty strings or 0 through
                        // optString and optInt.
                        SixinContact sixinApply = SixinServiceUtil.getInstance(1).getContact(userId);
                        sixinApply.setChatType(1);
                        sixinApply.setApplyid(id);
                        sixinApply.setCreatetime(createTime);
                        sixinApply.setStatus(statusNum);
                        sixinApply.setHandletime(handleTime);
                        sixinApply.setIdentify(identify);
                        sixinApply.setRefusemsg(refuseMsg);
                        sixinApply.setUsername(friendName);
                        sixinApply.setTouxiangUrl(url);

                        SixinLog.logErrorFor(SixinApi2.class, "冬冬---sixinApply=" + sixinApply);

                        ContactManager.getInstance(1).getContactList().add(userId);
                        ContactStore.getInstance(1).saveContact(sixinApply);
                    }
                    ServiceNotifier.getInstance().notifyRaw(ServiceNotifier.WDFL_OK);
                } else {
                    ServiceNotifier.getInstance().notifyRaw(ServiceNotifier.WDFL_FAIL);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ServiceNotifier.getInstance().notifyRaw(ServiceNotifier.WDFL_FAIL);
            }
        }
    }
