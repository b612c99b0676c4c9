/*
 * Shared static string keys, one of which ContactManager passes to the service when deleting a
 * friend, plus a static Handler and an enabled flag that start as null and false.
 */
package core.chat.constants;

import android.os.Handler;

public class ChatKeys {
    public static String listKey = "lst";
    public static String reNameKey = "re_name";
    public static String deleteFriendKey = "delete_friend";
    public static String cidKey = "cid";
    public static String rgcnKey = "rgcn";

    public static void setHandler(Handler handler) {
        ChatKeys.handler = handler;
    }

    public static Handler handler;
    public static boolean enabled = false;

}
