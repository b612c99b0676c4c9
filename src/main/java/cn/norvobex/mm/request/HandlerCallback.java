/*
 * Turns a server response into a Handler message. The what value is -1 for a network failure
 * carrying the error text, 1 when status is "true", and 0 for any other status or a JSON error.
 * The obj is msg or the exception message.
 */
package cn.norvobex.mm.request;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

class HandlerCallback extends RequestCallBack<String> {
        final HttpApiClient api;
        final Handler handler;

        HandlerCallback(HttpApiClient api, Handler handler) {
            this.api = api;
            this.handler = handler;
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            api.sendToHandler(handler, arg1, -1);
        }

        @Override
        public void onSuccess(ResponseInfo<String> arg0) {
            try {
                JSONObject jsonObject = new JSONObject(arg0.result);
                // msg is read with getString, so a body without it goes to the catch and yields
                // what 0 even if status is "true".
                String msg = jsonObject.getString("msg");
                SixinLog.logInfoTag("tag", msg);
                boolean isSuceess = "true".equals(jsonObject.getString("status"));
                if (isSuceess) {
                    api.sendToHandler(handler, msg, 1);
                } else {
                    api.sendToHandler(handler, msg, 0);
                }

            } catch (JSONException e) { e.printStackTrace(); api.sendToHandler(handler, e.getMessage(), 0); }
        }
    }
