/*
 * Counts recording seconds up to five by re-posting a what=2 message to the activity's tick
 * handler once a second.
 */
package core.ui;

import android.os.Handler;
import android.os.Message;

class RecorderCountdownHandler extends Handler {
    final RecorderVideoActivity activity;

    RecorderCountdownHandler(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            // Stops re-posting once elapsedSeconds reaches 5; any other message code is ignored.
            if (activity.elapsedSeconds < 5) {
                activity.elapsedSeconds++;
                Message next = activity.tickHandler.obtainMessage(2);
                activity.tickHandler.sendMessageDelayed(next, 1000L);
            }
        }
    }
}
