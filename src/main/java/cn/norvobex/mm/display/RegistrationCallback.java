/*
 * Response callback for the registration upload. On success it logs the raw response, parses it as
 * JSON and reads the status field; when status is the string "true", it also reads the msg field.
 * JSON errors are printed, and request failures are ignored.
 */
package cn.norvobex.mm.display;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class RegistrationCallback extends RequestCallBack<String> {
    @Override
    public void onSuccess(ResponseInfo<String> resp) {
        String value = resp.result;
        Log.i("TAG--------------chenggong", value);
        try {
            JSONObject jsondata = new JSONObject(value);
            // getString throws JSONException when status is missing or null; the catch below
            // handles it.
            String status = jsondata.getString("status");
            if (status.equals("true")) {
                String msg = jsondata.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
