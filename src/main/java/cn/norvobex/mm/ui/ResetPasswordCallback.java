package cn.norvobex.mm.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norvobex.mm.view.ErrorDialog2;
import core.chat.utils.ToastUtil;

/**
 * 重置密码结果：成功则提示并回到登录界面，否则显示服务器的消息
 */
class ResetPasswordCallback extends RequestCallBack<String> {
    final ForgetPasswordActivity activity;

    ResetPasswordCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> respInfo) {
        try {
            JSONObject jo = new JSONObject(respInfo.result);
            if (jo.getString("status").equals("true")) {
                ToastUtil.show(activity, "密码重置成功，请重新登录");
                activity.finish();
            } else {
                new ErrorDialog2(activity, jo.getString("msg")).show();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
