/*
 * Singleton that starts the background friend-list sync and the app-update check. startMonitor
 * submits a FriendSyncTask to a pool, and that task loops while running is true. stopMonitor
 * clears the flag, interrupts the pool's threads and installs a fresh pool. running is only set
 * true when the instance is created, so a sync task started after stopMonitor leaves its loop at
 * once.
 */
package core.chat.manager;

import android.content.Intent;

import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.ui.MainActivity;

import core.chat.socket.SixinRemote;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 前端监视后台通讯录发生改变，新人加入或移除
 */
public class FriendListMonitor {

    static String TAG = "Monitor";
    /**
     * Remote stub fetched once, when the monitor is created; FriendSyncTask reads the group list
     * through it.
     */
    SixinRemote socket;

    private static FriendListMonitor instance;


    public static FriendListMonitor getInstance() {
        if (instance == null) {
            instance = new FriendListMonitor();
        }
        return instance;
    }


    public boolean running = true;

    private FriendListMonitor() {
         socket = SixinServiceUtil.getInstance(1).getStub();
    }

    /**
     * 检测app更新
     */
    public void checkAppUpdate() {
        FriendListMonitor monitor = this;
        Runnable task = new UpdateCheckTask(monitor);
        try {
            AppManager.getInstance().getTopActivity().runOnUiThread(task);
        } catch (Exception e) {
            SixinLog.logError(TAG, "检查更新-运行到主线程中出错：" + AppManager.getInstance().getTopActivity());
            Intent restart = new Intent(AppManager.getInstance().application, MainActivity.class);
            restart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppManager.getInstance().application.startActivity(restart);
        }
    }


    private ExecutorService executor = Executors.newFixedThreadPool(4);

    public void startMonitor() {
        Runnable tk = new FriendSyncTask(this);
        executor.execute(tk);
    }

    /**
     * 关闭监视用户的好友列表变动
     */
    public void stopMonitor() {
        SixinLog.logError(TAG, "监视类执行关闭操作！");
        running = false;
        // The interrupt wakes the sync thread from its sleep; with running now false, its loop
        // ends.
        this.executor.shutdownNow();
        this.executor = Executors.newFixedThreadPool(4);
    }


}
