package cn.norvobex.mm.request;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.norvobex.mm.contract.SortModel;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the friend-list response: refreshes each cached contact from the server entries, then
 * sends code 1 with no payload on success, or the server's msg with code -1.
 */
class FriendListCallback2 extends RequestCallBack<String> {
    private final HttpApiClient host;
    private final Handler handler;

    FriendListCallback2(HttpApiClient host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException e, String arg1) {
        // Logs the error text and reports it to the handler with code -1.
        Log.i("freindList", arg1);
        host.sendToHandler(handler, arg1, -1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        String result = arg0.result;
        List<SortModel> userlist = new ArrayList<SortModel>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when status or msg is absent; the catch below then reports code -1.
            String status = jsonObject.getString("status");
            final  String msg = jsonObject.getString("msg");
            // Only the exact text "true" counts as success; "True" or "1" takes the -1 branch.
            if (status.equals("true")) {
                JSONArray friendlist = jsonObject.getJSONArray("userlist");
                SixinLog.logInfo("获取好友列表成功："+friendlist);
                for (int i = 0; i < friendlist.length(); i++) {
                    JSONObject object = friendlist.getJSONObject(i);
                    // Missing sysid, name or head give empty strings, but a missing noseeshe or
                    // noseeme throws and stops the loop. Contacts updated before that entry keep
                    // their new values, and the handler gets code -1.
                    String sysid = object.optString("sysid");
                    String name = object.optString("name");
                    String head = object.optString("head");
                    String noseeshe = object.optString("noseeshe");
                    String noseeme = object.optString("noseeme");
                    // update the cached contact with the server data
                    SixinContact sixinContact = ContactManager.getInstance(1).getContact(sysid);
                    sixinContact.setUsername(name);
                    sixinContact.setTouxiangUrl(head);
                    sixinContact.setNoSeeShe(noseeshe);
                    sixinContact.setNoSeeMe(noseeme);
                    userlist.add(SortModel.createSortModel(sysid, name));
                }
                // Sent only after every entry has been processed, so an empty userlist still
                // reports success.
                host.sendToHandler(handler, null, 1);
            }else {
                host.sendToHandler(handler, msg, -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            host.sendToHandler(handler, e.getMessage(), -1);
        }
    }
}
