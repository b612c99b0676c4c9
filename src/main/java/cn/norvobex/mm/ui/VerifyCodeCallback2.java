/*
 * Handles the server's answer to a verification code check on the password-reset screen: a
 * "status" of "true" turns reset mode on and starts the reset, and any other status or an
 * unparsable body turns reset mode off and shows an error dialog.
 */
package cn.norvobex.mm.ui;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norvobex.mm.view.ErrorDialog2;

/**
 * callback which is used to handle identifying code verification result.
 * 
 */
class VerifyCodeCallback2 extends RequestCallBack<String> {
    final ForgetPasswordActivity activity;

    VerifyCodeCallback2(ForgetPasswordActivity act) {
        activity = act;
    }

    /**
     * Network failures do nothing here, so resetMode keeps its current value.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> respInfo) {
        Log.i("response_identifing_code", respInfo.result);
        try {
            JSONObject jo = new JSONObject(respInfo.result);
            // A missing "status" key throws JSONException and goes to the catch below.
            String status = jo.getString("status");

            if (status.equals("true")) {
                activity.resetMode = true;
                activity.resetPassword();
            } else {
                new ErrorDialog2(activity, "验证码输入不正确，请重新输入").show();
                activity.resetMode = false;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            activity.resetMode = false;
            new ErrorDialog2(activity, "验证失败，请重试").show();
        }
    }
}
