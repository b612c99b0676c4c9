/*
 * Downloads a received video from its server URL into the owner's local file on a background
 * thread, publishing percent progress to the owner's progress bar. The message is marked DEALING
 * while the transfer runs. onPostExecute then settles the status, refreshes the adapter, and
 * either deletes the partial file or plays the video and saves the message. Message, body, file,
 * progress bar and adapter all belong to the owning VideoPlayClickListener.
 */
package core.chat.media;

import android.os.AsyncTask;
import android.view.View;

import core.chat.analytics.MessageStore;
import core.chat.message.DealStatus;
import core.chat.utils.SixinLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class VideoDownloadTask extends AsyncTask<Void, Integer, Void> {
	final VideoPlayClickListener owner;
	/**
	 * Status from before the download, restored on failure, so a failed retry leaves the message
	 * as it was (for example DEALFAIL).
	 */
	private DealStatus previousStatus;
	/**
	 * Written on the background thread and read on the UI thread in onPostExecute.
	 */
	private volatile boolean failed;

	VideoDownloadTask(final VideoPlayClickListener owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(Void... params) {
		this.previousStatus = this.owner.message.dealStatus;
		this.owner.message.dealStatus = DealStatus.DEALING;
		InputStream in = null;
		FileOutputStream fs = null;
		URLConnection httpConnection = null;
		int currCount = 0;

		try {
			URL url = new URL(this.owner.body.getServerUrl());
			httpConnection = (URLConnection) url.openConnection();
			// Timeouts are in milliseconds: 100 seconds to connect and 200 seconds for each read.
			httpConnection.setConnectTimeout(100000);
			httpConnection.setReadTimeout(200000);

			in = httpConnection.getInputStream();
			if (!this.owner.file.exists()) {
				this.owner.file.createNewFile();
			}
			fs = new FileOutputStream(this.owner.file);
			byte[] buf = new byte[4096];
			// This is -1 when the server sends no length. In that case the check below skips
			// progress updates and the bar stays where it was.
			int totalCount = httpConnection.getContentLength();
			while (true) {
				int count = in.read(buf);
				if (count == -1) {
					break;
				}
				fs.write(buf, 0, count);
				currCount = currCount + count;
				if (totalCount > 0) {
					// Widening to long keeps currCount * 100 from overflowing int for files over
					// about 21 MB. For example, 1,500,000 of 3,000,000 bytes publishes 50.
					publishProgress((int) ((long) currCount * 100 / totalCount));
					SixinLog.logError(VideoPlayClickListener.TAG, "视频正在下载currCount%="
							+ (long) currCount * 100 / totalCount);
				}
			}
			fs.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure (bad URL, network error, file error) is only recorded here, so that
			// onPostExecute can take the failure branch.
			failed = true;
		} finally {
			// Closing happens whether or not the copy succeeded; each stream is closed only if it
			// was opened.
			try {
				if (fs != null) {
					fs.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground, whatever its outcome. On success the status
		// becomes DEALOK and the file is played; on failure the earlier status is restored.
		this.owner.message.dealStatus = failed ? previousStatus : DealStatus.DEALOK;
		if (this.owner.progressBar != null) {
			this.owner.progressBar.setVisibility(View.GONE);
		}
		this.owner.adapter.notifyDataSetChanged();
		if (failed) {
			this.owner.file.delete();
			return;
		}
		this.owner.play(this.owner.body.getLocalUrl());
		MessageStore.getInstance().saveMessage(this.owner.message);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Runs on the UI thread with the percent published above, from 0 to 100.
		this.owner.progressBar.setProgress(values[0]);
	}

	/**
	 * 执行下载之前设置进度条显示
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.owner.progressBar != null) {
			this.owner.progressBar.setVisibility(View.VISIBLE);
		}
	}

}
