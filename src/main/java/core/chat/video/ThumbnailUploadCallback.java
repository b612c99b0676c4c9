/*
 * Receives the result of a video's thumbnail upload started by VideoThumbnailTask. Success records
 * the thumbnail URL and starts the video upload; failure marks the message failed, and the video
 * is then never sent.
 */
package core.chat.video;

import cn.norvobex.mm.qiniu.upload.UploadCallback;
import cn.norvobex.mm.qiniu.upload.UploadError;
import cn.norvobex.mm.qiniu.upload.UploadResult;

import core.account.AccountManager;
import core.chat.message.DealStatus;
import core.chat.utils.SixinLog;

class ThumbnailUploadCallback extends UploadCallback {

    final VideoThumbnailTask task;

    ThumbnailUploadCallback(VideoThumbnailTask task) {
        this.task = task;
    }

    /**
     * Thumbnail progress is ignored; only the video upload drives the progress bar.
     */
    @Override
    public void onProgress(long current, long total) {

    }

    @Override
    public void onFailure(UploadError error) {
        task.message.dealStatus = DealStatus.DEALFAIL;
        SixinLog.logError(VideoThumbnailTask.TAG, "七牛上传失败：" + error.toString());
    }

    @Override
    public void onSuccess(UploadResult uploadResult) {
        String serverUrl = AccountManager.buildFileUrl(uploadResult);
        SixinLog.logError(VideoThumbnailTask.TAG, "七牛上传成功：视频的预览图serverUrl=" + serverUrl);
        task.body.setThumbnailUrl(serverUrl);
        task.uploadThumbnail();
    }
}
