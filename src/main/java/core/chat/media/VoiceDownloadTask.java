/*
 * Downloads a received voice clip to the owner's local file on a background thread, marking the
 * message DEALING while it runs. onPostExecute hides the progress bar and refreshes the adapter.
 * It then either restores the earlier status and deletes the partial file, or sets DEALOK, plays
 * the clip through the owner and saves the message. Progress is published as cumulative byte
 * counts, not percentages.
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

class VoiceDownloadTask extends AsyncTask<Void, Integer, Void> {
	final VoicePlayClickListener owner;
	private boolean failed;
	/**
	 * Restored on failure, so a clip that was DEALFAIL stays DEALFAIL and a later tap retries the
	 * download.
	 */
	private DealStatus previousStatus;

	VoiceDownloadTask(final VoicePlayClickListener owner) {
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
			while (true) {
				int count = in.read(buf);
				if (count == -1) {
					break;
				}
				fs.write(buf, 0, count);
				currCount = currCount + count;
				// The value is the running byte total; two full 4096-byte reads give 8192.
				publishProgress(currCount);
				SixinLog.logError(VoicePlayClickListener.TAG, "语音正在下载currCount="+currCount);
			}
			fs.flush();
		} catch (Exception e) {
			// Any failure (bad URL, network error, file error) is only recorded, for onPostExecute
			// to act on.
			this.failed = true;
			e.printStackTrace();
		} finally {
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
		this.owner.message.dealStatus = this.failed ? this.previousStatus : DealStatus.DEALOK;
		if (this.owner.progressBar != null) {
			this.owner.progressBar.setVisibility(View.GONE);
		}
		this.owner.adapter.notifyDataSetChanged();
		if (this.failed) {
			// Removing the partial file stops fileExists from later treating a truncated clip as
			// complete.
			this.owner.file.delete();
			return;
		}
		// The owner's play starts the animation and the player; the status was already set to
		// DEALOK above.
		this.owner.play(this.owner.body.getLocalUrl());
		MessageStore.getInstance().saveMessage(this.owner.message);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	/**
	 * 执行下载之前设置进度条显示
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// This is the view holder's send-progress bar, which the owner keeps as progressBar.
		if (this.owner.progressBar != null) {
			this.owner.progressBar.setVisibility(View.VISIBLE);
		}
	}

}
