/*
 * Checks a server-supplied version number against the installed versionCode and, if the server's
 * is newer, shows a confirm dialog that starts an APK download. On confirm, UpdateDialogListener
 * calls startDownload, which launches DownloadTask, and the task's completion calls installApk.
 * DownloadTask reads downloadUrl and writes the progress and length fields here, and it uses the
 * notification builder and manager that startDownload sets before starting it. Each step takes its
 * Context from AppManager's top activity, so an activity must be on the stack.
 */
package cn.norvobex.mm.display;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.norvobex.mm.R;
import cn.norvobex.mm.ui.LoginActivityEnter;
import cn.norvobex.mm.view.ConfirmDialog;

import core.chat.utils.SixinLog;

import java.io.File;
import java.util.Arrays;

/**
 * 自动软件更新类
 */
public class AppUpdater {

	/**
	 * Resolved once when the class loads; the download is always written to the fixed file apkPath
	 * under it.
	 */
	static final String externalStoragePath = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	
	static final String apkPath = externalStoragePath + "/sixin.apk";
	
	private boolean updating = false;
	String downloadUrl;//下载服务器地址
	
	Notification notification;
	RemoteViews remoteViews;
	NotificationManager notificationManager;
	Notification.Builder notificationBuilder;
	/**
	 * Written by DownloadTask on its background thread: progress is a 0–100 percent, and the other
	 * two are byte counts, with totalLength taken from the server's Content-Length.
	 */
	int progress;
	int downloadedLength;
	int totalLength;
	
	private String dialogTitle;
	private String lastVersion;
	
	public AppUpdater(String downloadUrl,String dialogTitle,String lastVersion) {
		this.downloadUrl = downloadUrl;
		this.dialogTitle = dialogTitle;
		this.lastVersion = lastVersion;
	}
	
	private int getLocalVersionCode(Context context) {
		// Stays -1 if the package lookup fails, which makes any server version of 0 or above count
		// as newer.
		int code = -1;
		try {
			code = context.getPackageManager().getPackageInfo(
					"cn.norvobex.mm", PackageManager.GET_CONFIGURATIONS).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		SixinLog.logErrorDefault("versionCode="+code);
		return code;
	}	
	
	
	/**
	 * 安装下载的新版本
	 * @param file
	 */
	void installApk(File file){
		if(!file.exists()){
			SixinLog.logError(AppUpdater.class+"","小明---不存在。。。");
			return;
		}
		
		SixinLog.logError(AppUpdater.class+"","小明---进入安装。。。downUrl="+downloadUrl);

		Context topActivity =  AppManager.getInstance().getTopActivity();
		// Installation goes ahead only when the archive parses, declares this app's package name
		// and carries the same signatures as the installed app.
		if(!isSignedLikeInstalledApp(topActivity, file)){
			SixinLog.logError(AppUpdater.class+"","安装包签名校验失败");
			return;
		}

		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		
		topActivity.startActivity(install);
	}
	
	private boolean isSignedLikeInstalledApp(Context context, File file) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element in order, so a
			// different count or order also fails.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	
	private boolean isNewerVersion(String serverVersion){
		
		// Only digit strings are accepted; a digit string too large for int makes Integer.valueOf
		// throw, and the catch turns that into false.
		if(!TextUtils.isDigitsOnly(serverVersion)){
			return false;
		}
		
		try {
		
			boolean isNeedUpdate = false;
			int lastVersionCode = Integer.valueOf(serverVersion);
			int currentVersionCode = getLocalVersionCode( AppManager.getInstance().getTopActivity());
			SixinLog.logErrorFor(AppUpdater.class, "服务器的版本lastversionCode="+serverVersion+"  转换成整数versionCode="
						+lastVersionCode+" 现在的版本apkversionCode="+currentVersionCode);
			
			// The check is strictly greater: server "12" against installed 11 updates, while "11"
			// against 11 does not.
			if(lastVersionCode > currentVersionCode){
				isNeedUpdate = true;
			}
			return isNeedUpdate;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 显示更新提示框
	 */
	private void showUpdateDialog(){
		

        new ConfirmDialog(
        		AppManager.getInstance().getTopActivity(),
        		"软件版本更新",
        		dialogTitle, 
        		new UpdateDialogListener(AppUpdater.this)).show();
	}
	
	
	/**
	 * Package-private so UpdateDialogListener can call it. The notification fields must be set
	 * before runDownloadTask, because DownloadTask's progress updates use them.
	 */
	final void startDownload(){
		Context topActivity =  AppManager.getInstance().getTopActivity();
		notificationManager = (NotificationManager)topActivity.
				getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new Notification.Builder(topActivity);
		notificationBuilder.setSmallIcon(R.drawable.icon_notify);
		notificationBuilder.setTicker("开始下载");
		notificationBuilder.setContentIntent(PendingIntent.getActivity(
				topActivity, 1, new Intent(topActivity,LoginActivityEnter.class),
				1));
		notificationBuilder.setAutoCancel(true);
		runDownloadTask();
	}
	
	

	/**
	 * 在后台异步线程中下载
	 */
	private void runDownloadTask(){
		DownloadTask downloadTask = new DownloadTask(AppUpdater.this);
		downloadTask.execute();
	}
	
	/**
	 * 调用更新
	 */
	public boolean checkUpdate(){
		// Returns true when the dialog was shown, not when an update was installed.
		if(isNewerVersion(lastVersion)){
			showUpdateDialog();
			return true;
		}
		return false;
	}
}
