/*
 * Handles the reply to an avatar upload-token request. It parses the JSON body and stores the
 * token on the registering activity. When the status is "true" and the token is non-empty, it
 * passes the image URI and token to UploadHelper to start the upload.
 */
package cn.norvobex.mm.ui;

import android.net.Uri;

import cn.norvobex.mm.qiniu.demo.UploadHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class AvatarTokenCallback extends RequestCallBack<String> {
    private final RegisterActivityName activity;
    private final String imageUri;

    AvatarTokenCallback(RegisterActivityName activity, String imageUri) {
        this.activity = activity;
        this.imageUri = imageUri;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String resultString = responseInfo.result;
            JSONObject tempObject = new JSONObject(resultString);
            String status = tempObject.getString("status");
            activity.tempNickname = tempObject.getString("token");
            // Both conditions are required. A missing status or token key throws before this line,
            // and the catch below swallows it, so no upload starts.
            if ("true".equals(status) && !"".equals(activity.tempNickname)) {
                UploadHelper qiniu = new UploadHelper(activity);
                qiniu.upload(Uri.parse(imageUri), activity.tempNickname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
