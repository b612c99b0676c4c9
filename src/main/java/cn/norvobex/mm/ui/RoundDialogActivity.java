/*
 * Reads the phone address book, fetches the user's friend list, splits contacts into friends and
 * non-friends, and returns the result to the calling activity. onCreate opens the "cacheInfo"
 * preferences and starts loadContacts, which posts status messages to RoundDialogHandler and then
 * calls loadFriends. The handler and the step counter coordinate the stages. classifyContacts acts
 * only when step is 2. saveAndFinish writes the three lists to preferences and to the result
 * intent before closing.
 */
package cn.norvobex.mm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.ContactsInfo;
import cn.norvobex.mm.contract.SortModel;
import cn.norvobex.mm.display.ContactsUtils;
import cn.norvobex.mm.request.HttpApiClient;
import core.account.AccountManager;
import core.chat.manager.ContactManager;
import core.chat.utils.SixinLog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取联系人
 *
 */

public class RoundDialogActivity extends Activity {

    String TAG = RoundDialogActivity.class.getSimpleName();
    SharedPreferences prefs;
    /**
     * contactsInfos stays null until loadContacts fills it, while allContacts starts as an empty
     * list. classifyContacts reads only allContacts.
     */
    List<ContactsInfo> contactsInfos, allContacts = new ArrayList<ContactsInfo>();
    ArrayList<ContactsInfo> noSixinInfos = new ArrayList<>();
    ArrayList<ContactsInfo> isFriends = new ArrayList<>();
    ArrayList<ContactsInfo> noFriends = new ArrayList<>();
    private List<SortModel> friendList = new ArrayList<>();
    /**
     * Read once when the activity object is built. It is the suffix of every cache key written in
     * saveAndFinish.
     */
    String userId = AccountManager.getInstance(1).getUserId();
    Gson gson = new Gson();
    HttpApiClient dataHelper = new HttpApiClient();
    /**
     * Counts completed loading stages. loadContacts resets it to 0 and loadFriends raises it to 1.
     */
    int step = 0;

    Handler handler = new RoundDialogHandler(this);

    private void loadContacts() {
        step = 0;
        contactsInfos = ContactsUtils.getContacts(getApplicationContext());
        Log.i(TAG, "本地查询到了联系人列表contactsInfo:" + contactsInfos.size());
        // Message 1 signals that local contacts were found, and message 2 that the address book is
        // empty. loadFriends runs in both cases.
        if (contactsInfos.size() > 0) {

            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
        loadFriends();

    }

    private void loadFriends() {
        friendList = ContactManager.getInstance(1).getFriendList(0);
        step++;
        SixinLog.logError(TAG, step + "联网获取到好友列表friendList:--" + friendList);
        handler.sendEmptyMessage(3);


    }
    final void classifyContacts() {
        // Does nothing unless step has reached 2. Both result lists are cleared first so a
        // repeated call does not duplicate entries.
        if (step == 2) {
            if (isFriends.size() > 0) {
                isFriends.clear();
            }
            if (noFriends.size() > 0) {
                noFriends.clear();
            }
            for (int i = 0; allContacts != null && i < allContacts.size(); i++) {
                String phoneNumber = allContacts.get(i).getSysid();  //得到手机通讯录联系人信息
                ContactsInfo info = allContacts.get(i);
                // Each contact is first put in noFriends. It moves to isFriends on the first
                // friend whose contact id equals its sysid. For example, contacts A and B with one
                // friend whose id is B give noFriends [A] and isFriends [B].
                noFriends.add(info);
                for (int j = 0; j < friendList.size(); j++) {

                    if (phoneNumber.equals(friendList.get(j).getContactId())) {

                        noFriends.remove(info);
                        info.setIsfriends(true);
                        isFriends.add(allContacts.get(i));
                        break;
                    }
                }

            }
            Log.i(TAG, "私信好友，私信陌生人分开：" + isFriends.size());
            handler.sendEmptyMessage(2);
        }
    }




    final void saveAndFinish() {
        String isFriendstrings = gson.toJson(isFriends);
        String noFriendStrings = gson.toJson(noFriends);
        String noSixinInfosStrings = gson.toJson(noSixinInfos);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("isfriend" + userId, isFriendstrings);
        editor.putString("nofriend" + userId, noFriendStrings);
        editor.putString("noSixin" + userId, noSixinInfosStrings);

        // commit writes synchronously, so the cache is on disk before the result is set and the
        // screen closes.
        editor.commit();
        SixinLog.logInfoTag(TAG, "isFriends2" + isFriends);
        SixinLog.logInfoTag(TAG, "noFriends2" + noFriends);
        SixinLog.logInfoTag(TAG, "noSixinInfos2" + noSixinInfos);
        Intent intent = new Intent();
        // The lists travel as Serializable extras, so ContactsInfo instances must be serializable
        // when the intent is delivered.
        intent.putExtra("noFriends", noFriends);
        intent.putExtra("isFriends", isFriends);
        intent.putExtra("noSixinInfos", noSixinInfos);
        intent.putExtra("flag", "RoundDialogActivity");
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_dialog);
        // prefs must be set here, before loadContacts starts the chain that ends in saveAndFinish,
        // which writes through it.
        prefs = getApplicationContext().getSharedPreferences(
                "cacheInfo", Context.MODE_PRIVATE);
        loadContacts();
    }
}
