/*
 * Prepares and sends a video message. In the background it makes a thumbnail image for the video
 * if none exists, uploads the thumbnail, and then uploads the video itself. The two uploads are
 * chained through callbacks: ThumbnailUploadCallback calls uploadThumbnail, which starts the video
 * upload with VideoUploadCallback. That callback reports progress back through updateProgress and
 * finishes by refreshing the adapter. The fields message, body, progressBar and adapter are shared
 * with both callbacks.
 */
package core.chat.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.BaseAdapter;

import core.account.AccountManager;
import core.chat.message.SixinMessage;
import core.chat.message.VideoMessageBody;
import core.chat.utils.ImageFileUtil;
import core.chat.utils.SixinLog;
import core.chat.utils.image.XQRoundProgressBar;

import java.io.File;
import java.io.IOException;

public class VideoThumbnailTask
        extends AsyncTask<Void, Integer, Void> {
    static String TAG = "xq--GifForVideoMsgTask";
    SixinMessage message;
    VideoMessageBody body;
    XQRoundProgressBar progressBar;
    BaseAdapter adapter;
    private Context context;
    private File videoFile;
    private String videoPath;
    private String targetUserId;

    public VideoThumbnailTask(String fromId, SixinMessage msg,
                              XQRoundProgressBar progressBar, Context context, BaseAdapter adapter) {
        targetUserId = fromId;
        message = msg;
        this.progressBar = progressBar;
        this.context = context;
        this.adapter = adapter;
        body = (VideoMessageBody) msg.body;
        videoPath = body.getLocalUrl();
        videoFile = new File(videoPath);
    }

    /**
     * Uploads the video file at the body's local URL; it is called directly from doInBackground or
     * after the thumbnail upload succeeds.
     */
    final void uploadThumbnail() {
        //上传视频
        AccountManager.getInstance(1).uploadToQiniu(targetUserId, body.getLocalUrl(), new VideoUploadCallback(this));
    }

    // publishProgress is protected, so the upload callback reports through here
    final void updateProgress(int progress) {
        publishProgress(progress);
    }

    /**
     * Returns as soon as an upload is started; results arrive through the callbacks, so the task's
     * completion does not mean the upload finished.
     */
    @Override
    protected Void doInBackground(Void... params) {
        // Thumbnail creation runs only when no local thumbnail exists. On IOException the path
        // stays null and the else branch below uploads the video without a thumbnail.
        if (body.getThumbnailLocalPath() == null) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(body.getLocalUrl(), MediaStore.Images.Thumbnails.MINI_KIND);
            try {
                File vdoThumbnailFile = ImageFileUtil.saveBitmapToCache(System.currentTimeMillis() + "_xq.jpg", bitmap);
                body.setThumbnailLocalPath(vdoThumbnailFile.getPath());
                SixinLog.logError(TAG, "七牛：视频的预览缩略图处理完成" + "video" + vdoThumbnailFile.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Examples: a fresh video uploads the thumbnail first; one with thumbnailUrl set but no
        // serverUrl goes straight to the video; one with both set uploads nothing.
        if (body.getThumbnailUrl() == null && body.getThumbnailLocalPath() != null) {//上传缩略图到七牛
            AccountManager.getInstance(1).uploadToQiniu(targetUserId, body.getThumbnailLocalPath(), new ThumbnailUploadCallback(this));
        }
        else if (body.getServerUrl() == null) {
            uploadThumbnail();
        }
        return null;
    }

    protected void onProgressUpdate(Integer... progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress[0]);
        }
    }

    @Override
    protected void onPreExecute() {
        if (!videoFile.exists()) {
            cancel(true);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        super.onPreExecute();
    }
}
