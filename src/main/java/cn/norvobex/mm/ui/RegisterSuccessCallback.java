/*
 * Turns the registration reply into a message code for the activity's handler. It sends 0 with the
 * credentials on success, 1 when the status is not "true", and 2 when the body is not valid JSON
 * or the request fails. On success it also stores the number, prefixed with +86, in the UserNumber
 * preferences.
 */
package cn.norvobex.mm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSuccessCallback extends RequestCallBack<String> {
    private final RegisterActivityName activity;
    private final String phoneNumber;
    private final String password;

    RegisterSuccessCallback(RegisterActivityName activity, String phoneNumber, String password) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.password = password;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Log.i("TAG--------------chenggong", result);
        try {
            JSONObject jobj = new JSONObject(result);
            String value = jobj.getString("status");
            if (value.equals("true")) {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("UserNumber", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // For phone 12345 the stored value is "+86 12345".
                editor.putString("UserNumber", "+86 " + phoneNumber);
                // commit writes synchronously, so the number is saved before the login message is
                // sent.
                editor.commit();

                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("name", phoneNumber);
                bundle.putString("pass", password);
                // pass1 carries the status string, which is always "true" on this path.
                bundle.putString("pass1", value);
                message.setData(bundle);
                message.what = 0;
                activity.handler.sendMessage(message);

            } else {
                activity.handler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.e("TAG", "register request failed: " + s, e);
        activity.handler.sendEmptyMessage(2);
    }
}
