/*
 * Handles a modification request's response by logging 修改成功 when status is exactly "true". Nothing
 * in the session or the contact cache is changed here.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.bridge.ServiceNotifier;
import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateResultCallback extends RequestCallBack<String> {
        final SixinApi2 session;

        UpdateResultCallback(SixinApi2 session)
        {
            this.session = session;
        }

        /**
         * Network failures are ignored, so they produce no log entry and no notification.
         */
        public void onFailure(HttpException arg0, String arg1)
        {
        }

        public void onSuccess(ResponseInfo<String> arg0)
        {
            String results = arg0.result;
            try
            {
                JSONObject jsonObject = new JSONObject(results);
                String status = jsonObject.optString("status");
                String msg = jsonObject.optString("msg");
                // Any other status is dropped without logging, and a JSON error only prints a
                // stack trace.
                if ("true".equals(status))
                {
                    SixinLog.logInfo("修改成功");
                    ServiceNotifier.getInstance();

                }
            } catch (JSONException e) {e.printStackTrace();}
        }
    }
