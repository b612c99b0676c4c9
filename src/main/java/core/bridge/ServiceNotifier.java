/*
 * Forwards backend events to the single registered ServiceCallBack. Each notify method sends a
 * code, plus an optional payload, through onStatus, onUpdate or onMessage. When no callback is
 * set, each method does nothing, apart from notifyMessage, which logs it. RemoteException is
 * printed and swallowed. notifyMessage instead catches any exception and asks SixinServiceUtil to
 * register the callback again.
 */
package core.bridge;

import android.os.RemoteException;

import cn.norvobex.mm.display.AppManager;
import core.chat.message.SixinMessage;
import core.chat.socket.ServiceCallBack;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;

/*后台回调给前台的方法都在这里*/
public class ServiceNotifier {
    private static ServiceNotifier instance;
    /**
     * Set by registerCallback and cleared by disconnect; every notify method checks it for null.
     */
    private ServiceCallBack callback;
    private static String TAG = "IServiceNotify";
    /**
     * Codes sent as the first argument of onStatus or onUpdate; their handling is up to the
     * receiver.
     */
    public static String M0_OK = "m0ok";
    public static String M0_FAIL = "m0Fail";
    public static String M1 = "m1";
    public static String M2 = "m2";
    public static String M3 = "m3";
    public static String M4 = "m4";
    public static String S0 = "s0";
    public static String S1 = "s1";
    public static String S2 = "s2";
    public static String S3 = "s3";
    public static String S4 = "s4";
    public static String S5 = "s5";
    public static String S5S = "s5s";
    public static String SE = "se";
    public static String S6 = "s6";
    public static String S = "s";
    public static String H = "h";
    public static String A1 = "a1";
    public static String A2 = "a2";
    public static String G2_OK = "g2ok";
    public static String G2_FAIL = "g2fail";
    public static String G3_OK = "g3ok";
    public static String G3_FAIL = "g3fail";
    public static String WDFL_OK = "wdflok";
    public static String WDFL_FAIL = "wdflfail";
    /**
     * Details sent by the HTTP login: H marks the HTTP login as done, S5S opens the wrong-password
     * dialog, and LOGIN_ERROR is shown as a toast.
     */
    public static String LOGIN_SUCCESS = H;
    /**
     * Copied from H and S5S at class initialization. Because these fields are not final,
     * reassigning H or S5S later leaves these values unchanged.
     */
    public static String LOGIN_RETRY_EXCEEDED = S5S;
    public static String LOGIN_ERROR = "登录失败，请稍后重试";

    /**
     * Unlike the other managers, this singleton is never replaced, so the registered callback
     * persists across getInstance calls.
     */
    public static ServiceNotifier getInstance() {
        if (instance == null) {
            instance = new ServiceNotifier();
        }
        return instance;
    }

    private ServiceNotifier() {
    }


    /**
     * Passing null silences every later notification.
     */
    public void setCallback(ServiceCallBack callback) {
        this.callback = callback;
        SixinLog.logError(TAG, "注册回调成功this.mServiceCallBack=" + this.callback);
    }

    public void notifyServiceReady() {
        try {
            if (callback != null) {
                callback.onStatus(S2, null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void notifyGroupListFetched() {
        try {
            if (callback != null) {
                callback.onUpdate(M3, null);
                SixinLog.logInfoTag(TAG, "凌凌--后台获取群聊列表groupList()");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void notifyFriendListLoaded() {
        try {
            if (callback != null) {
                callback.onUpdate(M2, null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void notifyM4(String value) {
        try {
            if (callback != null) {
                callback.onUpdate(M4, value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /*通知前台登录成功*/
    public void notifyLoginSuccess(String message) {
        try {
            if (callback != null) {
                SixinLog.logInfoTag(TAG, "登录成功-后台的Application=" + AppManager.getInstance().application);
                callback.onStatus(S4, message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void notifySixinInfo(String info) {
        try {
            if (callback != null) {
                SixinLog.logError(TAG, "info=" + info);
                // A null info throws NullPointerException at trim; that is not a RemoteException,
                // so it propagates.
                callback.onStatus(S5, info.trim());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void notifyS6(String value) {
        try {
            if (callback != null) {
                callback.onStatus(S6, value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's chatStatus is itself the update code sent.
     */
    public void notifyChatStatus(String chatStatus, String chatMessage) {
        try {
            if (callback != null) {
                SixinLog.logInfoTag(TAG, chatStatus + "=chatStatus--chatMessage--msgId=" + chatMessage);
                callback.onUpdate(chatStatus, chatMessage);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void notifyRaw(String chatStatus) {
        try {
            if (callback != null) {
                callback.onUpdate(chatStatus, null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*回调返回群成员*/
    public void notifyGroupUser( String groupuser) {
        try {
            if (callback != null) {
                // Uses the same "gpuser" string as the setAlias key that requests group members.
                callback.onUpdate("gpuser", groupuser );
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void notifyGroup2Ok(String status) {
        try {
            if (callback != null) {
                callback.onUpdate(G2_OK, status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    public void notifyGroup2Failed() {
        try {
            if (callback != null) {
                callback.onUpdate(G2_FAIL, null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    public void notifyGroup3Ok() {
        try {
            if (callback != null) {
                callback.onUpdate(G3_OK, null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    public void notifyGroup3Failed() {
        try {
            if (callback != null) {
                callback.onUpdate(G3_FAIL, null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*后台使用本地回调主动告知，前台新消息收到了*/
    public void notifyMessage(String messageype, SixinMessage chatMessage) {
        // This method catches every Exception rather than only RemoteException. On a failure it
        // re-registers the callback through SixinServiceUtil.
        try {
            if(callback==null){
                SixinLog.logError(TAG,"recieveMessage发现回调是空的："+callback);
            }else {
                SixinLog.logInfoTag(TAG, "后台将要发送至前台的消息：" + chatMessage);
                callback.onMessage(messageype, chatMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SixinServiceUtil.getInstance(1).registerCallback();
        }
    }

    public void notifyA1(String fiendAddState) {
        try {
            if (callback != null) {
                SixinLog.logInfoTag(TAG, "后台的Application=" + AppManager.getInstance().application);
                callback.onStatus(A1, fiendAddState);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void notifyA2(String status) {
        try {
            if (callback != null) {
                SixinLog.logInfoTag(TAG, "后台的Application=" + AppManager.getInstance().application);
                callback.onStatus(A2, status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*删除群成员状态回调*/
    public void notifyDelMember(String status) {
        try {
            if (callback != null) {
                SixinLog.logInfoTag(TAG, "后台的Application=" + AppManager.getInstance().application);
                // Uses the same "del_member" string as the setAlias key that starts the deletion.
                callback.onUpdate("del_member", status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }



}
