/*
 * Drives the recorder countdown. Each message's what is the progress value shown on both bars.
 * Unless that value is 0, the handler decrements countdownValue and schedules the new value on
 * timerHandler after 150 ms.
 */
package core.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RecorderProgressHandler extends Handler {
    final RecorderVideoActivity activity;

    RecorderProgressHandler(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(msg.what);
        }
        if (activity.countdownProgressBar != null) {
            activity.countdownProgressBar.setProgress(msg.what);
        }
        // Reaching 0 marks recording done and ends the chain, since no further message is sent.
        if (msg.what == 0) {
            RecorderVideoActivity.setRecordingFlag(activity, true);
            activity.recordingDone = true;
        } else {
            activity.countdownValue = activity.countdownValue - 1;
            activity.timerHandler.sendEmptyMessageDelayed(activity.countdownValue, 150L);
        }
        if (msg.what == 100 && activity.hintView != null) {
            activity.hintView.setVisibility(View.GONE);
        }
        // An isRecorderStop payload clears recorderRunning whatever the progress value.
        if (msg.obj != null && "isRecorderStop".equals((String) msg.obj)) {
            activity.recorderRunning = false;
        }
    }
}
