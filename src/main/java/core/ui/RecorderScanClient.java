/*
 * Registers the recorded video with the media scanner, then sends it as a video message and closes
 * the recorder activity.
 */
package core.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import core.chat.message.VideoMessageBody;
import core.chat.utils.SixinLog;

class RecorderScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final RecorderVideoActivity activity;

    RecorderScanClient(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaScannerConnected() {
        activity.mediaScanner.scanFile(activity.videoFile, "video/*");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.mediaScanner.disconnect();
        SixinLog.logError(
                RecorderVideoActivity.TAG,
                "扫描成功，录制视频的path=" + path + "录制视频的uri=" + uri
        );
        // The value sent with the path is (100 - countdownValue) * 3 / 20; for example,
        // countdownValue 60 gives 40 * 3 / 20 = 6.0.
        VideoMessageBody.sendVideoMessage(path,
                String.valueOf((100.0f - activity.countdownValue) * 3 / 20.0f));
        activity.finish();
    }
}
