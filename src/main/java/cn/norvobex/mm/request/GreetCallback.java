/*
 * Turns the HTTP result into a true or false message for the handler: true with code 1 when the
 * JSON status reads "true", otherwise false with code -1.
 */
package cn.norvobex.mm.request;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.chat.utils.SixinLog;

import org.json.JSONObject;

class GreetCallback extends RequestCallBack<String> {
    private final HttpApiClient host;
    private final Handler handler;

    GreetCallback(HttpApiClient host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // Logs and notifies the handler of the failure.
        SixinLog.logError("TAG", "打招呼联网请求失败");
        host.sendToHandler(handler, false, -1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        String result = arg0.result;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optString gives "" for a missing key and turns JSON true into "true", so
            // {"status":true} and {"status":"true"} both pass, while "True" or a missing status
            // fall to code -1.
            String status = jsonObject.optString("status");
            final String msg = jsonObject.optString("msg");
            // Runs on every parsed response, before the status check.
            SixinLog.logError("TAG", msg + "打招呼联网请求失败");
            if (status.equals("true")) {
                host.sendToHandler(handler, true, 1);
            } else {
                host.sendToHandler(handler, false, -1);
            }
        } catch (Exception e) {
            host.sendToHandler(handler, false, -1);
        }

    }
}
