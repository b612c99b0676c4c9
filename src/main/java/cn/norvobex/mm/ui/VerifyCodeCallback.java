/*
 * Handles the verification-code check. A "true" status saves the entered code in the imageUrl
 * preferences, marks the code as verified and goes on to submit the password. A wrong code or an
 * unparsable reply shows an error dialog and clears the verified flag.
 */
package cn.norvobex.mm.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norvobex.mm.view.ErrorDialog2;

class VerifyCodeCallback extends RequestCallBack<String> {
    private final RegisterInputPhoneActivity activity;
    private final String code;


    VerifyCodeCallback(RegisterInputPhoneActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Log.i("response_identifing_code", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String string = jsonObject.getString("status");
            if (string.equals("true")) {
                // 写文件，保存验证码
                SharedPreferences sp = activity
                        .getSharedPreferences("imageUrl",
                                Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("code",
                        code);
                // commit writes synchronously, so the code is stored before the password is
                // submitted.
                editor.commit();

                // The flag is set before submitPassword runs, so the activity is already marked
                // verified during that call.
                activity.codeVerified = true;
                activity.submitPassword();

            } else {
                ErrorDialog2 errorDialog2 = new ErrorDialog2(
                        activity, "验证码输入不正确，请重新输入");

                errorDialog2.show();
                activity.codeVerified = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.codeVerified = false;
            // Parse errors get their own retry message rather than the wrong-code message.
            new ErrorDialog2(activity, "验证失败，请稍后重试").show();
        }

    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
