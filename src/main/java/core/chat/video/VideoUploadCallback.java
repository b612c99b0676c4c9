/*
 * Handles the video upload started by VideoThumbnailTask.uploadThumbnail. It turns byte counts
 * into a percentage for the progress bar. On success it stores the server URL, marks the message
 * done, refreshes the list and hides the progress bar.
 */
package core.chat.video;

import android.view.View;

import cn.norvobex.mm.qiniu.upload.UploadCallback;
import cn.norvobex.mm.qiniu.upload.UploadError;
import cn.norvobex.mm.qiniu.upload.UploadResult;

import core.account.AccountManager;
import core.chat.message.DealStatus;
import core.chat.utils.SixinLog;

class VideoUploadCallback extends UploadCallback {

    final VideoThumbnailTask task;

    VideoUploadCallback(VideoThumbnailTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long current, long total) {
        // The percentage uses long math before the cast, so 3,000,000 of 12,000,000 bytes gives
        // 25. total must be nonzero or the division throws ArithmeticException.
        SixinLog.logError(VideoThumbnailTask.TAG, "current%=" + (int) (current * 100 / total) + "   total" + total);
        task.updateProgress((int) (current * 100 / total));
    }

    /**
     * Leaves serverUrl null, so a new task for this message will attempt the video upload again.
     */
    @Override
    public void onFailure(UploadError error) {
        task.message.dealStatus = DealStatus.DEALFAIL;
        SixinLog.logError(VideoThumbnailTask.TAG, "七牛上传失败：" + error.toString());
    }

    @Override
    public void onSuccess(UploadResult uploadResult) {
        String serverUrl = AccountManager.buildFileUrl(uploadResult);
        SixinLog.logError(VideoThumbnailTask.TAG, "七牛上传成功：视频serverUrl=" + serverUrl);
        task.body.setServerUrl(serverUrl);
        task.message.dealStatus = DealStatus.DEALOK;
        task.adapter.notifyDataSetChanged();
        if (task.progressBar != null) {
            task.progressBar.setVisibility(View.GONE);
        }
        SixinLog.logError(VideoThumbnailTask.TAG, "视频上传完成，刷新");
    }
}
