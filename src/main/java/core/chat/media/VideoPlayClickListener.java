/*
 * Handles taps on a video message. Sent videos open ChatShowActivity with the local path. A
 * received video in DEALOK state opens only if its file exists, and one in DEALFAIL state starts a
 * VideoDownloadTask unless the file is already there. The task reads this listener's
 * package-private fields and calls play to show the video inline once it is downloaded.
 */
package core.chat.media;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import core.chat.message.Direction;
import core.chat.message.DealStatus;
import core.chat.message.SixinMessage;
import core.chat.message.VideoMessageBody;
import core.chat.utils.SixinLog;
import core.chat.utils.image.XQRoundProgressBar;
import core.chat.utils.video.XQVideoView;
import core.ui.ChatShowActivity;

import java.io.File;

public class VideoPlayClickListener implements android.view.View.OnClickListener {
	private XQVideoView videoView;
	/**
	 * Shared with VideoDownloadTask for its progress logging.
	 */
	static String TAG="xq--VideoPlayClickListener";
	SixinMessage message;
	XQRoundProgressBar progressBar;
	private Context context;
	BaseAdapter adapter;
	File file;
	VideoMessageBody body;

	public VideoPlayClickListener(XQVideoView videoView, SixinMessage message,
			XQRoundProgressBar progressBar, Context context, BaseAdapter adapter) {
		this.videoView = videoView;
		this.message = message;
		this.progressBar = progressBar;
		this.context = context;
		this.adapter = adapter;
		this.body = (VideoMessageBody) message.body;
		// The local path is fixed here; the existence checks and the download target both use this
		// file.
		this.file = new File(body.getLocalUrl());
	}

	/**
	 * Called by VideoDownloadTask after a successful download; the prepared listener mutes the
	 * inline playback.
	 */
	final void play(String filePath) {
		this.videoView.setVisibility(View.VISIBLE);
		this.videoView.setVideoPath(filePath);
		this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
		this.videoView.startVideo();
	}

	private boolean fileExists() {
		// Only a regular file counts, so a directory at the path is treated as missing.
		boolean find = this.file.exists() && this.file.isFile();
		if (!find)
			SixinLog.logError(TAG, "file not exist");
		return find;
	}

	@Override
	public void onClick(View v) {
		// Sent videos skip the status checks, because the local file is their source.
		if (this.message.direction == Direction.SEND) {
			Intent showVideo = new Intent(this.context, ChatShowActivity.class); // 显示视频的Activity
			showVideo.putExtra("showvideo", body.getLocalUrl());
			this.context.startActivity(showVideo);
		} else {
			if (this.message.dealStatus == DealStatus.DEALOK) {
				// normal video
				if (this.fileExists()) {
					Intent showVideo = new Intent(this.context,
							ChatShowActivity.class); // 显示视频的Activity
					showVideo.putExtra("showvideo", body.getLocalUrl());
					this.context.startActivity(showVideo);
				} else {
					// The file vanished after a download, so the message is downgraded and the
					// next tap downloads it again; this tap shows nothing.
					this.message.dealStatus = DealStatus.DEALFAIL;
				}
			} else if (this.message.dealStatus == DealStatus.DEALING) {
				// downloading
			} else if (this.message.dealStatus == DealStatus.DEALFAIL) {
				Toast.makeText(this.context, "FAIL正在下载视频，稍后点击",
						Toast.LENGTH_SHORT).show();
				// In DEALFAIL, a file already present just restores DEALOK and the next tap opens
				// it; otherwise the download starts. DEALING taps do nothing.
				if (!this.fileExists())
					new VideoDownloadTask(this).execute();
				else
					this.message.dealStatus = DealStatus.DEALOK;
			}
		}
	}

}
