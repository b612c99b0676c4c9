/*
 * Sends a registration id as form field M, with fixed fields T and MT, in a UTF-8 POST through
 * xUtils HttpUtils. The reply is handed to RegistrationCallback.
 */
package cn.norvobex.mm.display;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class RegistrationUploader {
    public static void uploadRegistration(String regid) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams("UTF-8");
        // The encoding given to RequestParams applies to these body parameters.
        params.addBodyParameter("M", regid);
        params.addBodyParameter("T", "regedit");
        params.addBodyParameter("MT", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.chatapp.example/8oefa9.m", params, new RegistrationCallback());
    }
}
