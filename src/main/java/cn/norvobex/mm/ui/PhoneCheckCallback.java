/*
 * Checks whether a phone number is free for registration. The server's msg field decides between
 * showing the confirmation dialog that precedes sending the SMS code and a toast saying the number
 * is taken. Unparsable replies and transport failures both show a network-error toast.
 */
package cn.norvobex.mm.ui;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import core.chat.utils.ToastUtil;

class PhoneCheckCallback extends RequestCallBack<String> {
    private final RegisterInputPhoneActivity activity;

    PhoneCheckCallback(RegisterInputPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultString = responseInfo.result;
        Log.i("response_identifing_code", resultString);
        try {
            JSONObject tempObject = new JSONObject(resultString);
            String msg = tempObject.getString("msg");
            // Only the exact text 未使用 counts as available. Any other msg, including an empty one,
            // is treated as already registered.
            if (msg.equals("未使用")) {
                activity.showPhoneConfirm(
                        "确认手机号码",
                        String.format("我们将发送验证码短信到这个号码 +86 %s",
                                activity.phone), activity.phone);
            } else {
                ToastUtil.showLong(activity, "此号码已经注册");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(activity, "连网错误");
        }
    }

    @Override
    public void onFailure(HttpException exception, String content) {
        ToastUtil.showLong(activity, "连网错误");
    }
}
