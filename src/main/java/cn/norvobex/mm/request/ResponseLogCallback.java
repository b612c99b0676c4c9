/*
 * Logs the raw body of a response under the tag "response" before parsing it, so even malformed
 * replies appear in the log. Network failures are ignored.
 */
package cn.norvobex.mm.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import core.chat.utils.SixinLog;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseLogCallback extends RequestCallBack<String> {
        final SixinApi2 session;

        ResponseLogCallback(SixinApi2 session)
        {
            this.session = session;
        }

        public void onFailure(HttpException arg0, String arg1)
        {

        }

        public void onSuccess(ResponseInfo<String> arg0)
        {
            SixinLog.logInfoTag("response",arg0.result);
            try
            {
                // A body that is not JSON only prints a stack trace, and no caller is told of the
                // outcome.
                JSONObject jsonObject = new JSONObject(arg0.result);
				String status = jsonObject.optString("status");
				String msg = jsonObject.optString("msg");

                if("true".equals(status))
                {

                }


            } catch (JSONException e) {e.printStackTrace();}
        }
    }
