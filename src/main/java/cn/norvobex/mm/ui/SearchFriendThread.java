/*
 * Looks up a user by user id and mobile number over HTTP on its own thread and hands any match to
 * ShowSearchFriendActivity. It posts the U, M and token form fields and parses the JSON reply.
 * When status is "true", it builds a FriendUser from the user object, appends it to the activity's
 * friendUsers and sends what == 1 to the activity's handler. Both an empty result and any failure
 * show a toast through the UI thread.
 */
package cn.norvobex.mm.ui;

import android.util.Log;

import cn.norvobex.mm.bean.FriendUser;

import core.chat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class SearchFriendThread extends Thread {
    final ShowSearchFriendActivity activity;
    final String userId;
    final String mobile;
    final String token;

    SearchFriendThread(ShowSearchFriendActivity activity, String userId, String mobile, String token) {
        this.activity = activity;
        this.userId = userId;
        this.mobile = mobile;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("http://api.chatapp.example/b17173/9io78e.m");
            Log.i("", userId);
            Log.i("", mobile);
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("U", userId));
            params.add(new BasicNameValuePair("M", mobile));
            params.add(new BasicNameValuePair("token", token));
            // The form fields are encoded as UTF-8 so that non-ASCII values are sent intact.
            httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

            HttpResponse response = client.execute(httpPost);
            Log.i("TAG", " " + response.getStatusLine().getStatusCode());

            // The body is read whatever the status code is; a body that is not JSON makes the
            // JSONObject constructor throw, which ends in the catch below.
            String result = EntityUtils.toString(response.getEntity());
            JSONObject jobj = new JSONObject(result);

            // getString throws when status or msg is missing, so such replies also end in the
            // failure toast.
            String status = jobj.getString("status");
            String msg = jobj.getString("msg");

            if (status.equals("true")) {
                FriendUser friendUser = new FriendUser();
                JSONObject user = jobj.getJSONObject("user");
                friendUser.setSysid(user.getString("sysid"));
                friendUser.setHead(user.getString("head"));
                friendUser.setName(user.getString("name"));
                // optString returns an empty string when remark is absent, so a missing remark
                // does not fail the lookup the way the required fields do.
                String remainUser = user.optString("remark");
                if (remainUser != null) {
                    friendUser.setRemark(remainUser);
                }
                friendUser.setOpenverify(user.getString("openverify"));
                activity.friendUsers.add(friendUser);
                activity.handler.sendEmptyMessage(1);

            } else {
                ToastUtil.showOnUiThread("无搜索结果！");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TAG", " " + e);
            ToastUtil.showOnUiThread("搜索失败，请重试！");
        }
    }

}
