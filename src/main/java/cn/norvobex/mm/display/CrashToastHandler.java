/*
 * Handler on the crash report thread's Looper: it logs the message object and shows a short toast
 * containing the crash trace text held by that thread.
 */
package cn.norvobex.mm.display;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class CrashToastHandler extends Handler {
    final CrashReportThread crashThread;

    CrashToastHandler(CrashReportThread thread) {
        this.crashThread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be non-null, since toString is called on it.
        Log.i("error", msg.obj.toString());
        Toast.makeText(crashThread.crashHandler.context, "程序报错，请注意" + crashThread.sw.toString(),
                Toast.LENGTH_SHORT).show();

    }
}
