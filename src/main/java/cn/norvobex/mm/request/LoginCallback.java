/*
 * Completes a login request. A response with status "true" and a non-empty token fills the user's
 * own contact, AccountManager and the SixinApi2 session, saves the contact and announces
 * LOGIN_SUCCESS. It then loads the friend list and starts the service login. A rejected response
 * increments the session's retryCount and reports either the server message or
 * LOGIN_RETRY_EXCEEDED. A network failure forwards its error text, and any parsing exception
 * reports LOGIN_ERROR, all through notifySixinInfo.
 */
package cn.norvobex.mm.request;

import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.SibuUser;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.account.AccountManager;
import core.bridge.ContactManager;
import core.bridge.ServiceManager;
import core.bridge.ServiceNotifier;
import core.chat.analytics.ContactStore;
import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;

import org.json.JSONObject;

/**
 * 登录
 */
class LoginCallback extends RequestCallBack<String> {
        final String account;

        final SixinApi2 session;

        LoginCallback(SixinApi2 session, String account) {
            this.session = session;
            this.account = account;
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            ServiceNotifier.getInstance().notifySixinInfo(arg1);
        }

        @Override
        public void onSuccess(ResponseInfo<String> arg0) {
            SixinLog.logError("TAG--------登录成功------", "response received");
            try {
                JSONObject jsonObject = new JSONObject(arg0.result);
                // Reading status with getString means a body without it throws and ends in
                // LOGIN_ERROR rather than the retry path.
                String status = jsonObject.getString("status");
                String token = jsonObject.optString("token");
                String msg = jsonObject.optString("msg");

                // A "true" status alone is not enough: an empty or missing token also takes the
                // retry branch.
                if (status.equals("true") && token.length() > 0) {
                    JSONObject user = jsonObject.getJSONObject("user");
                    // Gson also maps the whole user object into a SibuUser stored under the key
                    // "user" in the application's map, alongside the field-by-field copy below.
                    BaseApplication.getInstance().getSibuUsers().put("user", new Gson().fromJson(user.toString(), SibuUser.class));

                    String userId = user.optString("sysid");
                    String age = user.optString("age");
                    String email = user.optString("email");
                    String headUrl = user.optString("head");
                    String phoneNum = user.optString("mobile");
                    String name = user.optString("name");
                    String gender = user.optString("sex");
                    String sixinNum = user.optString("sixin");
                    String area = user.optString("area");
                    String showWord = user.optString("remark");

                    String version = jsonObject.optString("version");
                    String apkUrl = jsonObject.optString("path");
                    String versionInfo = jsonObject.optString("remark");
                    String socketIpList = jsonObject.optString("iplist");
                    String qnToken = jsonObject.optString("qtoken");

                    // The account's own entry in ContactManager is filled from the user object;
                    // only "1" as sex maps to 男, and anything else maps to 女.
                    SixinContact myselfInfo = ContactManager.getInstance(1).getContact(userId);
                    myselfInfo.setAge(age);
                    myselfInfo.setArea(area);
                    myselfInfo.setEmail(email);
                    myselfInfo.setTouxiangUrl(headUrl);
                    myselfInfo.setMobile(phoneNum);
                    myselfInfo.setUsername(name);
                    if("1".equals(gender)){
                        myselfInfo.setSex("男");
                    }else{
                        myselfInfo.setSex("女");
                    }
                    myselfInfo.setSixinNum(sixinNum);
                    myselfInfo.setShowWord(showWord);

                    AccountManager.tokenRefreshEnabled = true;
                    AccountManager.getInstance(1).setPhoneNumber(phoneNum);
                    AccountManager.getInstance(1).setToken(token);
                    AccountManager.getInstance(1).setUserId(userId);
                    AccountManager.getInstance(1).setHeadUrl(headUrl);
                    AccountManager.getInstance(1).setPassword(account);
                    AccountManager.getInstance(1).setMyName(name);
                    AccountManager.getInstance(1).setSocketIpList(socketIpList);
                    AccountManager.getInstance(1).saveQiniuToken(qnToken);
                    AccountManager.getInstance(1).saveVersionInfo(apkUrl, versionInfo, version);   //保存版本信息
                    ContactStore.getInstance(1).saveContact(myselfInfo);
                    // The session copies userId and token after AccountManager is updated and
                    // before loadFriendList is called below.
                    session.userId = userId;
                    session.token = token;

                    //通知登录成功
                    ServiceNotifier.getInstance().notifyLoginSuccess(ServiceNotifier.LOGIN_SUCCESS);

                    session.loadFriendList();
                    // The service state is set to 0 before login is invoked on it with the user
                    // ID, account and name.
                    ServiceManager.getInstance(1).getService().state = 0;
                    ServiceManager.getInstance(1).getService().login(userId, account, name);

                } else {
                    // retryCount persists on the session across attempts. After the first and
                    // second rejections the user sees "登录失败：" plus msg. The third sends
                    // LOGIN_RETRY_EXCEEDED and resets the count to 0, so the cycle starts over.
                    session.retryCount++;

                    if (session.retryCount > 2){
                        ServiceNotifier.getInstance().notifySixinInfo(ServiceNotifier.LOGIN_RETRY_EXCEEDED);
                        session.retryCount = 0;
                    }else{
                        String errorStr = String.format("登录失败：%s", msg);
                        ServiceNotifier.getInstance().notifySixinInfo(errorStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ServiceNotifier.getInstance().notifySixinInfo(ServiceNotifier.LOGIN_ERROR);
            }
        }
    }
