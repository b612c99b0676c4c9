/*
 * Static helpers that build an explicit Intent for a target activity, attach extras under fixed
 * keys and start it from the given context. Most take an Activity; of those taking a plain
 * Context, some set FLAG_ACTIVITY_NEW_TASK and the others start the intent without it. isFastClick
 * keeps one static timestamp, shared by every caller, to throttle repeated actions.
 */
package cn.norvobex.mm.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.norvobex.mm.bean.FriendUser;
import cn.norvobex.mm.ui.ChatDetailActivity;
import cn.norvobex.mm.ui.ChatNotifyActivity;
import cn.norvobex.mm.ui.ContactPersonDetailActivity2;
import cn.norvobex.mm.ui.GroupSizeActivity;
import cn.norvobex.mm.ui.SayHelloActivity;

/**
 * 跳转界面统一工具类
 *
 */
public class IntentLauncher {
    /**
     * Time in milliseconds of the last click that was let through; 0 means no click has been
     * accepted yet.
     */
    private static long lastClickTime = 0;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A call within 5000 ms of the last accepted one returns true and does not move the
        // timestamp. For example, if a click is accepted at 0, calls at 3000 and 4900 return true,
        // while 6000 returns false and becomes the new reference.
        if (time - lastClickTime < 5000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    public static void startActivity(Activity context, Class<?> target) {
        Intent mIntent = new Intent(context, target);
        context.startActivity(mIntent);

    }

    public static void startActivityWithGroupId(Activity context, Class<?> target,String groupId) {
        Intent mIntent = new Intent(context, target);
        // Extra keys in this class are either literal strings or constants on the target activity,
        // and they must match what the started activity reads.
        mIntent.putExtra("groupId", groupId);
        context.startActivity(mIntent);

    }
    public static void startChatDetailWithExtra(Activity context,
                                                Class<?> target, String flagKey, String userIkey) {
        Intent mIntent = new Intent(context, target);
        // The parameter named flagKey is the value stored under ChatDetailActivity.flagKey, and
        // userIkey is the value stored under ChatDetailActivity.userIdKey.
        mIntent.putExtra(ChatDetailActivity.userIdKey, userIkey);
        mIntent.putExtra(ChatDetailActivity.flagKey, flagKey);
        context.startActivity(mIntent);

    }


    public static void startActivityWithUserId(Activity context,
                                               Class<?> target, String value) {
        Intent mIntent = new Intent(context, target);
        mIntent.putExtra("userid", value);
        context.startActivity(mIntent);

    }

    public static void startChatDetailWithUserId(Activity context,
                                                 Class<?> target, String userId) {
        Intent mIntent = new Intent(context, target);
        mIntent.putExtra(ChatDetailActivity.userIdKey, userId);
        context.startActivity(mIntent);

    }

    public static void startActivityWithContactFlag(int flag, Activity context,
                                                    Class<?> target) {
        Intent mIntent = new Intent(context, target);
        // The flag is stored as an int under "isContactList", not as a boolean.
        mIntent.putExtra("isContactList", flag);
        context.startActivity(mIntent);

    }

    public static void startActivityAndFinish(Activity context,
                                              Class<?> target) {
        Intent mIntent = new Intent(context, target);
        // The new activity is started before finish, so the caller leaves the back stack only
        // after the new one has been requested.
        context.startActivity(mIntent);
        context.finish();
    }

    public static void startActivityWithFriendUser(Activity context,
                                                   Class<?> target, FriendUser user) {
        Bundle bundle = new Bundle();
        // Passed as a Serializable, so FriendUser must implement Serializable, and the target
        // receives a deserialized copy rather than the same object.
        bundle.putSerializable("friendUser", user);
        Intent mIntent = new Intent(context, target);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);

    }

    public static void startActivityWithPhone(Activity context, Class<?> target,
                                              String phone) {
        Intent mIntent = new Intent(context, target);
        mIntent.putExtra("phone", phone);
        context.startActivity(mIntent);


    }

    public static void startActivityWithExtra(Activity context,
                                              Class<?> target, String key, String value) {
        Intent mIntent = new Intent(context, target);
        mIntent.putExtra(key, value);
        context.startActivity(mIntent);

    }

    public static void startActivityWithGroupInfo(Activity context,
                                                  Class<?> target, String groupCreator, String creatorHead,
                                                  String groupSize) {
        Intent mIntent = new Intent(context, target);
        mIntent.putExtra(GroupSizeActivity.groupCreatorKey, groupCreator);
        mIntent.putExtra(GroupSizeActivity.creatorHeadKey, creatorHead);
        mIntent.putExtra(GroupSizeActivity.groupSizeKey, groupSize);
        context.startActivity(mIntent);

    }

    public static void startChatNotifyActivity(Context context) {
        Intent it = new Intent(context, ChatNotifyActivity.class);
        // NEW_TASK lets this start from a non-Activity context such as a service or the
        // application.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);

    }

    public static void startActivityWithSayHelloExtra(Context context,
                                                      Class<?> target, String value) {
        Intent mIntent = new Intent(context, target);
        mIntent.putExtra(SayHelloActivity.EXTRA_HELLO_ID, value);
        context.startActivity(mIntent);

    }

    /**
     * 跳转到联系人详细资料页面
     */
    public static void startContactPersonDetailAddFriend(Context context,
                                                         String sysid, boolean addFriends) {
        Intent intent;
        intent = new Intent(context, ContactPersonDetailActivity2.class);
        // Unlike startContactPersonDetailWithPosition, this variant sets NEW_TASK, so it can be
        // launched from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sysid", sysid);
        // addFriends travels as a boolean extra, so the target has to read it as a boolean.
        intent.putExtra("addFriends", addFriends);
        context.startActivity(intent);
    }

    /**
     * 跳转到联系人详细资料页面
     */
    public static void startContactPersonDetailWithPosition(Context context,
                                                            String sysid, boolean addFriends, boolean sayHello, int position) {
        Intent intent;
        intent = new Intent(context, ContactPersonDetailActivity2.class);
        intent.putExtra("sysid", sysid);
        intent.putExtra("addFriends", addFriends);
        intent.putExtra("sayHello", sayHello);
        // position is an int extra, sent together with the same sysid and addFriends keys that
        // startContactPersonDetailAddFriend uses, plus the boolean sayHello.
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
