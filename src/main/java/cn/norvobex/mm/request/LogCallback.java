/*
 * Logs the outcome of a request whose result needs no further handling, as with updateUserProfile.
 * On status "true" it logs the server msg under a tag of dashes; on network failure it logs the
 * error text under MessageFail.
 */
package cn.norvobex.mm.request;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LogCallback extends RequestCallBack<String> {
        final HttpApiClient api;

        LogCallback(HttpApiClient api) {
            this.api = api;
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            Log.i("MessageFail", arg1);
        }

        @Override
        public void onSuccess(ResponseInfo<String> arg0) {
            String results = arg0.result;
            try {
                JSONObject jsonObject = new JSONObject(results);
                // Any status other than "true" is dropped silently, and a malformed body only
                // prints a stack trace.
                String status = jsonObject.optString("status");
                String msg = jsonObject.optString("msg");

                if ("true".equals(status)) {
                    Log.i("----------------", msg);
                }
            }  catch (JSONException e) { e.printStackTrace(); }
        }
    }
