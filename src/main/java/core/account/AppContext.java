/*
 * Holds process-wide runtime state for the chat side of the app: the Application reference, the
 * current chat session id, a notify adapter, a running flag and the socket service. A single
 * lazily created instance is shared. The static Application is set through an instance setter, and
 * the static foreground check depends on it having been set.
 */
package core.account;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import cn.norvobex.mm.adapter.ChatNotifyAdapter;
import cn.norvobex.mm.qiniu.upload.HttpConfig;

import core.chat.socket.SixinService;

import java.util.List;

public class AppContext {

	private static Application application;
	private static ActivityManager activityManager;
	private String currentSessionId;
	private ChatNotifyAdapter chatAdapter;
	private boolean appVisible = true;

	public volatile boolean running = false;
	public SixinService socketService;
	private static AppContext instance;

	public static String socketHost = "socket.messenger.example";
	public static int socketPort = 8888;
	public static volatile boolean socketConnecting = false;
	private String phoneCache = null;
	private String tokenCache = null;
	private String[] ipList = null;

	public static cn.norvobex.mm.qiniu.model.UploadToken uploader = new cn.norvobex.mm.qiniu.model.UploadToken();
	
	private HttpConfig uploadConfig = new HttpConfig();
	
	private AppContext(){
	}
	
	/*
	 * 是否在前台运行
	 */
	public static boolean isAppInForeground(){
		// Asks the system for the top running task only. Returns true when that task's top
		// activity belongs to this app's package, and false when the list is empty or another
		// package is on top.
		activityManager = (ActivityManager) getApplication().
				getSystemService(Context.ACTIVITY_SERVICE);
		boolean isAppRunning = false;
		List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
		if(list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			if (TextUtils.equals(getApplication().getPackageName(), cpn.getPackageName())){
				isAppRunning = true;
			}
		}
		return isAppRunning;
	}
	
	public static AppContext getInstance(){
		// Created lazily without synchronization, so the first call decides the shared instance.
		if(instance == null){
			instance = new AppContext();
		}
		return instance;
	}
	
	public static Application getApplication() {
		return application;
	}

	public ChatNotifyAdapter getChatAdapter() {
		return chatAdapter;
	}
	public void setApplication(Application application) {
		// Writes the static field, so the value is visible to getApplication and isAppInForeground
		// regardless of which instance set it.
		this.application = application;
	}

	public void setChatAdapter(ChatNotifyAdapter chatAdapter) {
		this.chatAdapter = chatAdapter;
	}

	public void setCurrentSessionId(String currentSessionId) {
		this.currentSessionId = currentSessionId;
	}

	public String getCurrentSessionId() {
		return currentSessionId;
	}

	public boolean isAppVisible() {
		return appVisible;
	}

}
