/*
 * Sets up process-wide services when the Android process starts, and holds state that the network
 * callbacks write into. onCreate stores the instance in a static field first. It then starts the
 * account, chat, crash, cache, image, floating-window and push components in a fixed order. Later,
 * request callbacks reach this object through getInstance to store the greeting list with
 * setClosePersons and a single greeting's details with setClosePerson.
 */
package cn.norvobex.mm.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.ClosePerson;
import cn.norvobex.mm.bean.SibuUser;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.display.CrashHandler;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.location.FloatWindowManager;
import cn.norvobex.mm.request.HttpApiClient;
import cn.norvobex.mm.request.SixinApi;

import core.account.AccountManager;
import core.account.AppContext;
import core.chat.manager.Notifier;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.ChatCacheDirs;
import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseApplication extends Application {

	/**
	 * Null until onCreate runs; getInstance returns it as is.
	 */
	public static BaseApplication instance;

	/**
	 * Pool of four worker threads shared by the whole process; tasks beyond four wait in its
	 * queue.
	 */
	public static ExecutorService executor = Executors.newFixedThreadPool(4);

	private ClosePerson closePerson;
	
	/**
	 * Returned by reference from getSibuUsers, so callers edit this map directly.
	 */
	private HashMap<String,SibuUser> sibuUsers = new HashMap<String, SibuUser>();
	/**
	 * Starts as an empty list so getClosePersons is not null before the first load;
	 * setClosePersons replaces the whole reference.
	 */
	private List<ClosePerson> closePersons = new ArrayList<ClosePerson>();
	private String sysid,token;
	public static int launchCount = 0;
	public static Integer[] backgroundIds = new Integer[]{
		R.drawable.ic2_big_bg1,R.drawable.ic2_big_bg2,R.drawable.ic2_big_bg3,
		R.drawable.ic2_big_bg4,R.drawable.ic2_big_bg5,R.drawable.ic2_big_bg6,
		R.drawable.ic2_big_bg7,R.drawable.ic2_big_bg8,R.drawable.ic2_big_bg9
	};
	
	/**
	 * Builds a new HttpApiClient on every call instead of caching one.
	 */
	public static synchronized SixinApi getSixinApi() {
		return new HttpApiClient();
	}
	
	
	public static BaseApplication getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance already returns this object while the remaining setup steps
		// run.
		instance = this;
		AppManager.getInstance().application = this;
		Notifier.getInstance().setContext(this);
		AppContext.getInstance().setApplication(this);
		AccountManager.getInstance(1).loadUserSession();
		SixinServiceUtil.getInstance(0).bind(this);
		CrashHandler.getInstance();
		ChatCacheDirs.getInstance().init(null, "data", this);
		ImageOptions.init(this.getApplicationContext());
		FloatWindowManager.getInstance().startFloatWindow(this.getApplicationContext());
		initJPush();
	}
	private void initJPush() {
	        JPushInterface.setDebugMode(SixinLog.debugEnabled);
	        JPushInterface.init(this);     		// 初始化 JPush
	}


	public ClosePerson getClosePerson() {
		return closePerson;
	}

	public void setClosePerson(ClosePerson closePerson) {
		this.closePerson = closePerson;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setClosePersons(List<ClosePerson> closePersons) {
		this.closePersons = closePersons;
	}

	public String getSysid() {
		return sysid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<ClosePerson> getClosePersons() {
		return closePersons;
	}

	public HashMap<String, SibuUser> getSibuUsers() {
		return sibuUsers;
	}
}
