/*
 * Handles the server's reply to a password change. When the JSON status is "true", it shows a tip
 * on the chat root layout, closes every activity tracked by AppManager, and posts message 0 to the
 * activity's handler.
 */
package cn.norvobex.mm.ui;

import android.view.ViewGroup;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.AppManager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordCallback extends RequestCallBack<String> {

    private final ReviseUserPasswordActivity activity;

    ChangePasswordCallback(ReviseUserPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jobj = new JSONObject(responseInfo.result);
            String status = jobj.getString("status");
            // The msg value is read and discarded, but a missing msg key still throws
            // JSONException and skips the success path.
            jobj.getString("msg");

            if (status.equals("true")) {
                // 修改成功，退回到登陆界面，要求重新登陆
                activity.tipHelper.show(activity, (ViewGroup) activity.findViewById(R.id.chat2_root_layout), "3秒后跳转登录",
                        "修改成功");
                // 退出所有activity，返回到登陆界面
                AppManager.getInstance().finishAllActivities();
                activity.handler.sendEmptyMessage(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
