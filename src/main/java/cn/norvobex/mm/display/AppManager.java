/*
 * Tracks the app's activities on one static stack, so any code can reach the most recently pushed
 * activity, finish selected ones or shut the app down. Activities are added with pushActivity, and
 * getTopActivity returns the last one pushed; AppUpdater and DownloadTask use it as their Context.
 * finishActivity and finishAllActivities also update the stack, while the class-based filters only
 * call finish() and leave the entries in place.
 */
package cn.norvobex.mm.display;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import cn.norvobex.mm.ui.MainActivity;

import core.ui.ChatActivity;
import core.chat.utils.SixinLog;

import java.util.Collections;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 *
 */

public class AppManager {

	private static AppManager instance;
	/**
	 * Static, so every caller shares the same stack whatever the singleton instance is; index 0 is
	 * the oldest activity pushed.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	
	public Application application;
	
	private AppManager() {
	}

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 退出应用程序
	 */
	public void exitApp(Context context) {
		// The steps run in order: finish the activities, kill background processes for this
		// package, then end the VM. If any step throws, the remaining steps are skipped and the
		// exception is dropped.
		try {
			finishAllActivities();

			ActivityManager activityMgr = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			activityMgr.killBackgroundProcesses(context.getPackageName());
			System.exit(0);
		} catch (Exception e) {
			
		}
	}

	/**
	 * 返回对顶端的activity
	 * @return
	 */
	public Activity getTopActivity() {
		Activity activity = null;
		try {
			SixinLog.logInfo("当前Activity总数量="+activityStack.size());
			if (activityStack.size() > 0) {
				activity = activityStack.lastElement();
				SixinLog.logInfo("当前的acitivity="+activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return activity;
	}
	/**
	 * 结束指定的activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Removes every occurrence, so an activity that was pushed twice leaves no stale entry
			// behind.
			activityStack.removeAll(Collections.singleton(activity));
			activity.finish();
		}
	}

	/**
	 * 结束当前activity
	 */
	public void finishTopActivity() {
		// Requires a non-empty stack, because lastElement throws NoSuchElementException when it is
		// empty, unlike getTopActivity, which returns null.
		Activity activity = activityStack.lastElement();
		if (activity != null) {
			finishActivity(activity);
		}
	}
	/**
	 * 除了指定的Activity，其他的都关闭掉
	 * @param activity
	 */
	public void finishOtherActivities(Activity activity) {
		int countActivity = activityStack.size();
		for (int i = 0; i < countActivity; i++) {
			// Matching is by class, so every instance of the given activity's class is kept; the
			// stack itself is not changed here.
			if (activityStack.get(i).getClass().equals(activity.getClass())) {

			} else {
				activityStack.get(i).finish();
			}
		}
	}
	
	/**
	 * 结束所有的activity
	 */
	public void finishAllActivities() {
		int countActivity = activityStack.size();
		for (int i = 0; i < countActivity; i++) {
			if (activityStack.get(i) != null) {
				activityStack.get(i).finish();
			}
		}
		// Cleared only after the loop, so the indexed reads above stay valid.
		activityStack.clear();
	}
	
	/**
	 * 结束所有的activity除了MainActivity和ChatActivity
	 */
	public void finishAllExceptMainAndChat() {
		int countActivity = activityStack.size();
		for (int i = 0; i < countActivity; i++) {
			String inChatActivity = String.valueOf(activityStack.get(i));
			SixinLog.logInfo(" inChatActivity="+inChatActivity);
			// Class names are compared as strings, and finished entries stay on the stack, so the
			// size logged afterwards is the count from before finishing.
			if (!(activityStack.get(i).getClass().toString()
					.equals(MainActivity.class.toString()))
					&& !(activityStack.get(i).getClass().toString()
							.equals(ChatActivity.class.toString()))) {
				activityStack.get(i).finish();
			}
		}
		SixinLog.logInfo(" activityStack还有="+activityStack.size());
	}

	@Override
	public String toString() {
		return "AppManager [mApplication=" + application + "]"
				+ "activityStack.size()=" + activityStack.size();
	}

}
