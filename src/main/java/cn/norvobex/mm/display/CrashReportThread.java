/*
 * Background thread that sends the crash trace text to the API's deleteFriend call, together with
 * the app's versionCode as a string. It sets up its own Looper so the CrashToastHandler passed to
 * that call can receive messages on this thread. If any step throws, it asks AppManager to exit
 * the app.
 */
package cn.norvobex.mm.display;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.norvobex.mm.application.BaseApplication;

import java.io.StringWriter;

class CrashReportThread extends Thread {
    final CrashHandler crashHandler;
    final StringWriter sw;

    CrashReportThread(CrashHandler handler, StringWriter sw) {
        this.crashHandler = handler;
        this.sw = sw;
    }

    @Override
    public void run() {
        try {
            // Must come before CrashToastHandler is created: a Handler built without a Looper
            // argument attaches to the current thread's Looper.
            Looper.prepare();
            PackageInfo info = crashHandler.context.getPackageManager().getPackageInfo(crashHandler.context.getPackageName(), PackageManager.GET_ACTIVITIES);
            String version = info.versionCode + "";
            BaseApplication.getSixinApi().deleteFriend(sw.toString(), version, new CrashToastHandler(this));
            // Blocks this thread, processing messages such as the reply handled by
            // CrashToastHandler.
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getInstance().exitApp(crashHandler.context);
        }
    }
}
