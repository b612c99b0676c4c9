/*
 * Downloads the update APK on an AsyncTask background thread and stores the byte counts in the
 * AppUpdater it was given. Progress values are posted to the UI thread, where a RemoteViews
 * progress notification is rebuilt. On completion, the UI-thread callback passes the file to
 * AppUpdater.installApk, but only if the download loop finished without an exception.
 */
package cn.norvobex.mm.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import cn.norvobex.mm.R;

import core.chat.utils.SixinLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask extends AsyncTask<Void, Integer, Void>{

	AppUpdater updater;
	
	private File apkFile;
	
	private boolean downloadOk;
	
	DownloadTask(AppUpdater updater) {
		super();
		this.updater = updater;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 下载apk
	 */
	@Override
	protected Void doInBackground(Void... params) {
		
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos=null;
		try {
			// Any failure from here on lands in the catch, which leaves downloadOk false and so
			// skips installation.
			URL url = new URL(updater.downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			updater.totalLength = conn.getContentLength(); 
			is = conn.getInputStream();
			
			File pkPath = new File(AppUpdater.externalStoragePath);
			if (!pkPath.exists()) {// 创建文件夹
				pkPath.mkdir();
			}
	
			SixinLog.logInfoFor(AppUpdater.class, "检查更新文件名："+apkFile);
			
		    // An existing file at this path is deleted first, so new bytes never mix with an older
		    // download.
		    apkFile = new File(AppUpdater.apkPath);
			if (apkFile.exists()) {// 删除原来的下载文件
				apkFile.delete();
			} 
			
			fos = new FileOutputStream(apkFile);
			
			updater.downloadedLength = 0;
			int len = -1;
			
			byte[] buffer = new byte[1024];
			while ((len = is.read(buffer)) != -1) {
				
				updater.downloadedLength += len;
				
				fos.write(buffer, 0, len);
				
				// Float division gives the percent; for example, 512000 of 2048000 bytes yields
				// 25.
				updater.progress = (int) ((float)updater.downloadedLength / updater.totalLength * 100f);
				// Stops as soon as the count equals the reported length, without reading to end of
				// stream, and this last iteration's progress is not published.
				if (updater.downloadedLength == updater.totalLength) {
					break;
				}
				
				publishProgress(updater.totalLength,updater.downloadedLength);
			}

			if (fos != null) {
				fos.close();
			}
			if (is != null) {
				is.close();
			}
			
			downloadOk = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}
	
	protected void onDownloadFinished(Void result) {
		super.onPostExecute(result);
		if (!downloadOk) {
			return;
		}
		SixinLog.logError(AppUpdater.class+"","小明---下载完成啦啦啦");
		updater.installApk(apkFile);
	};
	
	
	@SuppressLint("NewApi")
	protected void publishDownloadProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		
		//自定义进度条界面
		Context cxt = AppManager.getInstance().getTopActivity();
		updater.remoteViews = new RemoteViews(cxt.getPackageName(), R.layout.progressbar_layout);
		
		//更新进度条  
		int downloadPercent = updater.totalLength > 0 ? (int) ((long) updater.downloadedLength * 100 / updater.totalLength) : 0;
		updater.remoteViews.setProgressBar(R.id.progressbar_layout_pb, 100, downloadPercent, false);
		updater.remoteViews.setTextViewText(R.id.progressbar_layout_tv_result, "正在下载私信："+downloadPercent +"%");
		updater.notificationBuilder.setContent(updater.remoteViews);
		
		updater.notification =  updater.notificationBuilder.build();
		// Notification id 0 is reused, so each update replaces the previous notification instead
		// of adding another.
		updater.notificationManager.notify(0, updater.notification);
		
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		
		// AsyncTask calls this on the UI thread, which is why the notification work is done here
		// and not in doInBackground.
		publishDownloadProgress(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread after doInBackground returns.
		onDownloadFinished(result);
	}
}
