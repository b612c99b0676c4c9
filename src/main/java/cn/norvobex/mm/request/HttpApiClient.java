/*
 * Sends the app's HTTP requests through xUtils HttpUtils, one method per endpoint, covering nearby
 * people, greetings, friend applications, contact checks, profile updates and password reset. Each
 * method builds GET query strings or POST parameters, usually adding the stored user ID and token.
 * The response goes to a dedicated RequestCallBack that receives this client and, where given, the
 * caller's Handler. Callbacks such as HandlerCallback report back by calling sendToHandler, which
 * posts a Message to that Handler.
 */
package cn.norvobex.mm.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norvobex.mm.bean.ContactsInfo;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import core.account.AccountManager;
import core.chat.manager.ContactDetailListener;
import core.chat.utils.SixinLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Implements SixinApi. Each request method returns once the request is handed to httpUtils.send,
 * and the result arrives later through the callback.
 */
public class HttpApiClient implements SixinApi {

    static final String tag = SixinApi.class.getSimpleName();

    /**
     * Set only in the constructor from AccountManager, so a client built before login keeps the
     * values current at that moment, not later updates.
     */
    private String userId;
    private String token;
    /**
     * This is the shared instance; several methods create a local HttpUtils that shadows it.
     */
    private HttpUtils httpUtils;

    public HttpApiClient() {
        userId = AccountManager.getInstance(1).getUserId();
        token = AccountManager.getInstance(1).getToken();
        httpUtils = new HttpUtils();
    }

    // 发送数据到Handler
    void sendToHandler(Handler handler, Object obj, int what) {
        // A null handler makes the call a no-op, so callers that need no result may pass null.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = obj;
            msg.what = what;
            handler.sendMessage(msg);
        }
    }



    /**
     * 获取附近的人
     * @param longitude 经度
     * @param latitude 纬度
     * @param sex 性别
     * @param handler handler对象
     */
    @Override
    public void getNearbyPersons(double longitude, double latitude, String sex, Handler handler) {
        // If either coordinate is exactly 0, both are replaced by a fixed default pair, so a pair
        // containing 0 is never sent.
        if (longitude == 0 || latitude == 0) {
            longitude = (double) 113.238145;
            latitude = (double) 23.398643;
        }

        SixinLog.logErrorFor(HttpApiClient.class, "获取附近的人性别 ----sex=" + sex);
        // String.format with no arguments just returns the literal URL.
        String url = String.format("http://api.chatapp.example/b17173/678fee.m");

        // This only logs a GET-style rendering of the request; the call below posts the same
        // values as body parameters.
        SixinLog.logErrorFor(HttpApiClient.class, "http://api.chatapp.example/b17173/678fee.m?U=" + userId + "&LO=" + longitude + "&LA=" + latitude + "&S=" + sex);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("U", userId);
        params.addBodyParameter("LO", longitude + "");
        params.addBodyParameter("LA", latitude + "");
        params.addBodyParameter("S", sex);
        params.addBodyParameter("token", token);

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new NearbyPersonsCallback(this, handler));
    }



    @Override
    public void getHelloList(Handler handler) {
        HttpUtils httpUtils = new HttpUtils();
        // userId and token are inserted into the query string by String.format and are not
        // URL-encoded here.
        String url = String.format("http://api.chatapp.example/b17173/io76ef.m?U=%s&token=%s", userId, token);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new FriendListCallback2(this, handler));
    }



    /**
     * 打招呼详细信息
     * @param userid 用户ID
     * @param handler handler对象
     */
    @Override
    public void getClosePersonDetail(String userid, Handler handler) {
        // The target user goes in S, while U and token identify the current account.
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("U", userId);
        params.addBodyParameter("S", userid);
        params.addBodyParameter("token", token);
        SixinLog.logErrorFor(HttpApiClient.class, "url=http://api.chatapp.example/b17173/6900aa.m uid=" + userId + "userid=" + userid);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.chatapp.example/b17173/6900aa.m", params, new HelloDetailCallback(this, handler));
    }



    /**
     * 获取好友详细信息
     * @param userid 用户ID
     * @param handler handler对象
     */
    @Override
    public void getFriendDetail(String userid, Handler handler, ContactDetailListener callback) {
        HttpUtils httpUtils = new HttpUtils();
        // Sends the requested friend as F. FriendDetailCallback receives the userid plus both the
        // ContactDetailListener and the Handler.
        String url = String.format("http://api.chatapp.example/b17173/a4no89.m?U=%s&F=%s&token=%s", userId, userid, token);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new FriendDetailCallback(this, userid, callback, handler));
    }

    /**
     * 添加好友(申请加好友)
     * @param friendId 好友(相应用户)ID
     * @param content 消息内容
     * @param handler handler对象
     */
    @Override
    public void applyFriend(String friendId, String content, Handler handler) {
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://api.chatapp.example/b17173/mm3478e.m";
        // Falls back to an empty string if encoding throws, and the request then carries an empty
        // C.
        String msg = "";
        try {
            msg = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // All four values go as query-string parameters even though the method is POST.
        params.addQueryStringParameter("U", userId);
        params.addQueryStringParameter("F", friendId);
        params.addQueryStringParameter("C", msg);
        params.addQueryStringParameter("token", token);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new ApplyFriendStatusCallback(this, handler));
    }

    /**
     * 回复
     * @param paramM 招呼消息Id
     * @param paramP 用户id
     * @param paramC 回复内容
     * @param handler handler对象
     */
    @Override
    public void replyHello(String paramM, String paramP, String paramC, Handler handler) {
        // Starts as the raw text, so an encoding failure still sends the unencoded reply.
        String replyText = paramC;
        try {
            replyText = URLEncoder.encode(paramC, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Only the reply text is encoded: M and P are inserted as given, and no user ID or token
        // is added to this request.
        String httpUrl = String.format("http://api.chatapp.example/w8989m.m?M=%s&P=%s&C=%s", paramM, paramP, replyText);
        SixinLog.logInfoTag("tag", "url" + httpUrl);
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "text/html");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, httpUrl, params, new HandlerCallback(this, handler));
    }

    /**
     * 更新用户资料
     * @param paramM 种类
     * @param paramV 更改的资料内容
     * @param paramI 用户ID
     * @param paramP (未知）
     * @param paramT (未知）
     */
    @Override
    public void updateUserProfile(String paramM, String paramV, String paramI, String paramP, String paramT) {
        // Sends the five values exactly as given, with no user ID or token added, and only logs
        // the outcome through LogCallback.
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("M", paramM);
        params.addBodyParameter("V", paramV);
        params.addBodyParameter("I", paramI);
        params.addBodyParameter("p", paramP);
        params.addBodyParameter("T", paramT);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.chatapp.example/ynye89.m", params, new LogCallback(this));
    }

    /**
     * 检测联系人中的注册用户
     * @param allContacts 所有联系人数据信息
     * @param handler handler对象
     */
    @Override
    public void checkSixinUsers(List<ContactsInfo> allContacts, Handler handler) {
        RequestParams params = new RequestParams();
        StringBuffer sxNum = new StringBuffer();
        // At most the first 500 contacts are sent, but the whole list still goes to
        // ContactsCheckCallback.
        int maxSize = allContacts.size() > 500 ? 500 : allContacts.size();
        // Joins numbers with commas and no trailing comma: three contacts 111, 222, 333 give
        // "111,222,333", and an empty list gives an empty L.
        for (int i = 0; i < maxSize; i++) {
            if (i == maxSize - 1) {
                sxNum.append(allContacts.get(i).getNum());
            } else {
                Log.i("sss", allContacts.get(i).getNum() + "");
                sxNum.append(allContacts.get(i).getNum() + ",");
            }
        }

        params.addQueryStringParameter("U", this.userId);

        params.addQueryStringParameter("L", sxNum.toString());
        params.addQueryStringParameter("token", token);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.chatapp.example/b17173/5678yk.m", params, new ContactsCheckCallback(this, allContacts, handler));
    }



    /**
     * 获取完整的打招呼列表
     */
    @Override
    public void getHelloDetailList(Handler handler) {
        // Posts only the account's U and token; the full greeting list comes back to
        // HelloListCallback.
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("U", userId);
        params.addBodyParameter("token", token);
        SixinLog.logErrorFor(HttpApiClient.class, "url=http://api.chatapp.example/b17173/6900ed.m uid=" + userId);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.chatapp.example/b17173/6900ed.m", params, new HelloListCallback(this, handler));
    }

    /**
     * 回复招呼
     * @param helloId 招呼ID
     * @param content 回复内容
     * @param handler handler对象
     */
    @Override
    public void replyHelloAck(String helloId, String content, Handler handler) {
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("U", userId);
        // R carries the greeting ID and C the reply content, without the manual URL encoding that
        // replyHello applies.
        params.addBodyParameter("R", helloId);
        params.addBodyParameter("C", content);
        params.addBodyParameter("token", token);
        SixinLog.logErrorFor(HttpApiClient.class, "url=http://api.chatapp.example/b17173/6900mn.m uid=" + userId + " helloId=" + helloId + " content=" + content);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.chatapp.example/b17173/6900mn.m", params, new GreetCallback(this, handler));
    }



    /**
     * 好友请求
     */
    @Override
    public void getFriendApplies(Handler handler) {
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("U", userId);
        params.addBodyParameter("token", token);
        SixinLog.logErrorFor(HttpApiClient.class, "url=http://api.chatapp.example/b17173/699fmn.m uid=" + userId + " userid=");

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.chatapp.example/b17173/699fmn.m", params, new ReplyHelloAckCallback(this, handler));
    }



    /**
     * 同意添加好友
     * @param userid 用户ID
     * @param content 回复内容
     * @param handler Handler对象
     */
    @Override
    public void acceptFriend(String userid, String content, Handler handler) {
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("U", userId);
        params.addBodyParameter("S", userid);
        params.addBodyParameter("C", content);
        params.addBodyParameter("token", token);
        SixinLog.logErrorFor(HttpApiClient.class, "url=http://api.chatapp.example/b17173/6900vo.m uid=" + userId + " userid=" + userid + " content=" + content);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.chatapp.example/b17173/6900vo.m", params, new ReplyHelloCallback(this, handler));
    }

    /**
     * 忽略添加好友
     * @param userid 用户ID
     * @param isAgree 是否同意
     * @param handler Handler对象
     */
    @Override
    public void rejectFriend(String userid, String isAgree, Handler handler) {
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("U", userId);
        params.addBodyParameter("S", userid);
        // isAgree is passed through unchanged as T; this method does not interpret it.
        params.addBodyParameter("T", isAgree);
        params.addBodyParameter("token", token);
        SixinLog.logErrorFor(HttpApiClient.class, "url=http://api.chatapp.example/b17173/6900vi.m uid=" + userId + " userid=" + userid + " isAgree=" + isAgree);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.chatapp.example/b17173/6900vi.m", params, new ReplyHelloStatusCallback(this, handler));
    }

    /**
     * 删除好友
     * @param content 内容
     * @param version 版本号
     * @param handler Handler对象
     */
    @Override
    public void deleteFriend(String content, String version, Handler handler) {
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("U", userId);
        params.addBodyParameter("C", content);
        params.addBodyParameter("V", version);
        // T is fixed to "1" and no token is sent; content and version are passed through
        // unchanged.
        params.addBodyParameter("T", "1");
        SixinLog.logErrorFor(HttpApiClient.class, "url=http://api.chatapp.example/9i9i9i.m uid=" + userId + " content=" + content + " vesion=" + version);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.chatapp.example/9i9i9i.m", params, new ApplyFriendCallback(this, handler));
    }

    /**
     * 重置密码
     * @param phone 手机号
     * @param password 新密码
     * @param code 短信验证码
     */
    @Override
    public void resetPassword(String phone, String password, String code, RequestCallBack<String> callback) {
        // Unlike the other methods, the caller supplies the RequestCallBack directly, and the
        // account is identified by phone number and SMS code rather than user ID and token.
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("M", phone);
        params.addBodyParameter("P", password);
        params.addBodyParameter("C", code);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.chatapp.example/pwreset.m", params, callback);
    }
}
