/*
 * Keeps the logged-in user's profile and credentials in a singleton and mirrors them in the
 * multi-process "sixin" SharedPreferences. Most getters load a field from preferences the first
 * time it is null. Most setters commit to preferences before, or together with, updating the
 * field. getToken may start an HTTP refresh, whose TokenRefreshCallback writes fresh values back
 * through the setters. uploadToQiniu names each file and queues an UploadTask on AsyncTaskQueue.
 * logout clears preferences and caches and replaces the instance, so the later getters read empty
 * preferences.
 */
package core.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import cn.norvobex.mm.Security;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.display.AppUpdater;
import cn.norvobex.mm.qiniu.task.UploadTask;
import cn.norvobex.mm.qiniu.upload.HttpConfig;
import cn.norvobex.mm.qiniu.upload.UploadCallback;
import cn.norvobex.mm.qiniu.upload.UploadError;
import cn.norvobex.mm.qiniu.http.FileUriResolver;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import core.chat.constants.ChatKeys;
import core.chat.manager.AsyncTaskQueue;
import core.chat.manager.ContactManager;
import core.chat.manager.FriendListMonitor;
import core.chat.manager.MessageCache;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

public class AccountManager {
	/**
	 * Log tag; most messages append this instance to it, so log lines from different instances can
	 * be told apart.
	 */
	static String TAG = "IServiceOption";
	private static AccountManager instance;
	private String phoneNumber = null;
	private String myName = null;
	private String userId = null;
	private String headUrl =null;
	private String password = null;
	private String token = null;
	/**
	 * Static, so unlike the other fields it keeps its value when getInstance(0) creates a new
	 * instance.
	 */
	private static String cachedServer =null;
	
	public static String PREF_PHONE_NUMBER = "myphonenumber";
	public static String PREF_MY_NAME="myname";
	public static String PREF_USER_ID = "myid";
	public static String PREF_TOKEN = "sixintoken";
	public static String PREF_TOKEN_TIME = "sixintokentime";
	public static String PREF_QINIU_TOKEN = "qiniutoken";
	public static String PREF_HEAD_URL="myheadurl";
	public static String PREF_PASSWORD="password";
	public static String PREF_PWKEY="pwkey";
	public static String PREF_SERVER="server";
	//应用升级版本管理参数
	public static String PREF_PATH="path";
	public static String PREF_REMARK="remark";
	public static String PREF_VERSION="vesion";
	

	private long tokenSavedTime;
	/**
	 * Gates the network refresh in getToken; logout turns it off, and it is volatile so other
	 * threads see the change.
	 */
	public static volatile boolean tokenRefreshEnabled = false;
	private String appKey = null;
	private String apiKey = null;
	/**
	 * Defaults that applySocketAddress overwrites with the first address from the server's list.
	 */
	public static String socketHost = "socket.messenger.example";
	public static int socketPort = 8888;
	
	private String qiniuToken;
	/**
	 * Static token holder shared by all UploadTasks; saveQiniuToken pushes each non-empty token
	 * into it.
	 */
	public static cn.norvobex.mm.qiniu.model.UploadToken uploader = new cn.norvobex.mm.qiniu.model.UploadToken();
	
	private String[] socketAddresses = null;
	public static Application getApplication() {
		return BaseApplication.getInstance();
	}
	private HttpConfig uploadConfig = new HttpConfig();
	
	private AccountManager(){
	}

	/**
	 * 创建UploadConfig
	 * @param userKey 未使用
	 * @return
	 */
	public HttpConfig createUploadConfig(String userKey){
		// Replaces the params map on the single shared uploadConfig on every call; userKey is
		// ignored.
		uploadConfig.params = new HashMap<String,String>();
		uploadConfig.params.put("x:a", "测试中文信息");
		return uploadConfig;
	}
	
	public static String buildFileUrl(cn.norvobex.mm.qiniu.upload.UploadResult result){		
		// The key appended here is the saveKey that uploadToQiniu generated.
		return "http://cdn.messenger.example/"+result.getKey();		
	}
	
	public static AccountManager getInstance(int i){
		// Passing 0 always builds a fresh instance with empty fields, which logout relies on; any
		// other value returns the existing one.
		if(instance == null || i == 0){
			instance = new AccountManager();
		}
		return instance;
	}
	/**
	 * 获取七牛的token 
	 */
	public String getQiniuToken(){
		if(this.qiniuToken == null){
			 // Runs only while the field is null. The value read is then re-saved through
			 // saveQiniuToken, which also loads it into uploader unless it is null or empty.
			 SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("sixin",
		                Context.MODE_MULTI_PROCESS);
			 this.qiniuToken = prefs.getString(PREF_QINIU_TOKEN,null);
			 saveQiniuToken(this.qiniuToken);
		}
		return this.qiniuToken;
	}
	public void uploadToQiniu(String queueKey, String fileUri, UploadCallback callback) {
		if (qiniuToken == null) {
			SixinLog.logError(TAG+this, "七牛token是空的"+qiniuToken);
			// loadUserSession reloads every field from preferences, including this token.
			loadUserSession();
		}
		if (qiniuToken == null) {
			// Still no token, so the callback fails at once and no task is queued.
			callback.onFailure(new UploadError(0, "-xq-upLoadToQiuniu-fail", new IllegalStateException("qiniu token is empty")));
		}
		else {
			String contenttype = HttpsURLConnection.guessContentTypeFromName(fileUri);
			SixinLog.logError(TAG+this,"gusees="+contenttype);
			String type = "";
			// Example: "a.jpg" guesses "image/jpeg", giving type "jpeg"; any audio type becomes
			// "mp3"; with no guess the text after the last dot is used. With no dot, lastIndexOf
			// gives -1, so the whole URI becomes the type.
			if (contenttype == null) {
				type = fileUri.substring(fileUri.lastIndexOf(".")+1, fileUri.length());
			}
			else if (contenttype.startsWith("audio")) {
				type = "mp3";
			}
			else {
				type = contenttype.substring(contenttype.lastIndexOf("/") + 1, 
						contenttype.length());
			}
			// Produces keys like "sixin_482913_<millis>.jpeg", where the random part is always six
			// digits, 100000 to 999999.
			String saveKey = String.format("sixin_%s_%s.%s", 
					100000 + new Random().nextInt(900000), 
					Long.valueOf(System.currentTimeMillis()), type);
			try{
				UploadTask task = new UploadTask(uploader, 
						FileUriResolver.resolve(AccountManager.getApplication(), Uri.parse(fileUri)), saveKey, createUploadConfig("暂时无用"), callback);
				AsyncTaskQueue queue = AsyncTaskQueue.getInstance();
				// Uses the user id as the queue key when none is given, and drains that same queue
				// right after adding the task.
				queue.executeTask(task, (queueKey == null) ? userId : queueKey);
                queue.drainQueue((queueKey == null) ? userId : queueKey);
			}catch(Exception e){
				// Any failure in resolving the URI or building and queuing the task reaches the
				// callback as an upload error.
				callback.onFailure(new UploadError(0, "-xq-upLoadToQiuniu-fail", e));
			}
		}
	}

	public void saveVersionInfo(String path,String remark,String version){
		// Saves only when path and version are present; remark may be null. The editor is shared,
		// so each commit also writes the puts made before it.
		if (path != null && version != null) {
 			  SharedPreferences prefs = BaseApplication.getInstance()
                      .getSharedPreferences("sixin",Context.MODE_MULTI_PROCESS);
 			  SharedPreferences.Editor editor = prefs.edit();
			  editor.putString(PREF_PATH, path.trim()).commit();
			  editor.putString(PREF_REMARK, remark == null ? null : remark.trim()).commit();
			  editor.putString(PREF_VERSION, version.trim()).commit();
 		  }
	}
	/**
	 * 提醒版本升级
	 * @param activity
	 * @return
	 */
	public boolean checkVersionUpdate(Activity activity){
		// The activity is only null-checked. An update check runs only if earlier saved path and
		// version exist.
		if (activity != null) {
			 SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("sixin",
		                Context.MODE_MULTI_PROCESS);
			 String path = prefs.getString(PREF_PATH, null);
			 String remark = prefs.getString(PREF_REMARK,null);
			 String version = prefs.getString(PREF_VERSION, null);
			 if (path != null && version !=null) {	
				AppUpdater updater = new AppUpdater(path,remark,version); 
				return updater.checkUpdate();
			}
		}
		return false;
	}
	public void applySocketAddress() {
		// Requires setSocketIpList to have run first. An entry like "host:9000" sets socketHost to
		// "host" and socketPort to 9000; only the first entry is used, and an entry without a
		// numeric port throws.
		String str = socketAddresses[0];
		String[] parts = str.split(":");
		AccountManager.socketHost = parts[0];
		AccountManager.socketPort = Integer.parseInt(parts[1]);
	}
	public void saveQiniuToken(String token){
		// Null or empty tokens are ignored, leaving the field, uploader and preferences unchanged.
		if (!TextUtils.isEmpty(token)) {
			qiniuToken = token;
			uploader.setToken(token);
			 SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("sixin",
		                Context.MODE_MULTI_PROCESS);
			 prefs.edit()
				.putString(PREF_QINIU_TOKEN, token)
				.commit();
		}
	}
	
	public String getAppKey() {
		return appKey;
	}
	
	public void setSocketIpList(String ipList) {
		SixinLog.logErrorDefault("socketIPlList="+ipList);
		// Comma-separated list; it is applied immediately, so the socket host and port change as
		// soon as it is set.
		socketAddresses = ipList.split(",");
		applySocketAddress();
	}

	public String getApiKey() {
		return apiKey;
	}
	
	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}
	
	public String getPhoneNumber()
	{
		// Once non-null, the field is returned without rereading preferences.
		if(phoneNumber == null)
		{
			SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("sixin",
                Context.MODE_MULTI_PROCESS);
			phoneNumber = prefs.getString(PREF_PHONE_NUMBER, null);
		}
		SixinLog.logVerbose(TAG+this, "当前登录用户的手机号码是:"+ phoneNumber);
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) 
	{
		// Accepts only digit-only text after trimming and stores the trimmed form; a null argument
		// throws.
		if(TextUtils.isDigitsOnly(phoneNumber.trim()))
		{
            this.phoneNumber = phoneNumber.trim();
            if (BaseApplication.getInstance().getSharedPreferences("sixin",Context.MODE_MULTI_PROCESS)
                    .edit()
                    .putString(PREF_PHONE_NUMBER, phoneNumber.trim())
                    .commit()) {
                this.phoneNumber = phoneNumber.trim();
            }
		}
	}
	
	public String getToken()
	{
		// The token is reread from preferences on every call, so a refresh made in another process
		// is picked up.
		SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("sixin",
                Context.MODE_MULTI_PROCESS);
		long saveTime = System.currentTimeMillis();
		// When no save time is stored, it defaults to now, so a missing time never triggers a
		// refresh.
		saveTime = prefs.getLong(PREF_TOKEN_TIME, saveTime);
		
		String str = prefs.getString(PREF_TOKEN, null);
		// A missing stored token leaves the in-memory token as it was.
		if (str != null) {
			this.token = str;
		}
		long now = System.currentTimeMillis();
		// Two hours: 1000 * 60 * 60 * 2 = 7,200,000 ms.
		long timeout = 1000* 60 * 60 * 2;
		// The refresh is asynchronous. This call still returns the current token, and
		// TokenRefreshCallback later stores the new one through setToken.
		if (tokenRefreshEnabled && (now - saveTime) > timeout) {
			SixinLog.logError(TAG, "距离上一次的token，超过2小时。启动更新token");
			RequestParams params = new RequestParams("UTF-8");
			params.addBodyParameter("M", getPhoneNumber());
			params.addBodyParameter("P", getPassword());
			params.addBodyParameter("T", "1");
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpMethod.POST, 
					"https://api.messenger.example/u89fa4.m", params, new TokenRefreshCallback(this));
		}
		SixinLog.logVerbose(TAG+this, "当前登录用户的token是:"+(token == null ? "null" : "******"));
		return token;
	}
	
	public void setToken(String token) 
	{
			// The field and save time always change, even for a null or empty token, but only a
			// non-empty token is written to preferences.
			this.token = token;
			tokenSavedTime = System.currentTimeMillis();
			if (!TextUtils.isEmpty(token)) {
	            SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("sixin",
	                    Context.MODE_MULTI_PROCESS).edit();
	            editor
	                    .putString(PREF_TOKEN, token)
	                    .commit();
	            editor
	            		.putLong(PREF_TOKEN_TIME, tokenSavedTime)
	            		.commit();
	        }
	}	
	
	public String getUserId()
	{
		if(userId == null)
		{
			SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("sixin",
                Context.MODE_MULTI_PROCESS);
			userId = prefs.getString(PREF_USER_ID, null);
		}
		SixinLog.logVerbose(TAG+this, "当前登录用户的id是："+userId);
		return userId;
	}
	public void setUserId(String userId) 
	{
		// The check runs on the trimmed value, but the value is stored as passed; a null argument
		// throws.
		if(TextUtils.isDigitsOnly(userId.trim()))
		{
            this.userId = userId;
            if (BaseApplication.getInstance().getSharedPreferences("sixin", Context.MODE_MULTI_PROCESS)
                    .edit()
                    .putString(PREF_USER_ID, userId)
                    .commit()) {
                this.userId = userId;
          
            }
		}
	}
	public void setPassword(String x) 
	{
		// A null password is ignored. Otherwise the plain value is kept in memory and an encoded
		// form is persisted.
		if (x != null) {
			this.password = x;
			Security security = new Security();
			// A random six-digit key; its digit bytes, as ints, are the key that Security.encode
			// combines with the password bytes.
			int k = 100000 + new SecureRandom().nextInt(900000);
			String key = String.valueOf(k);
			int[] sb1 = security.toIntArray(x.getBytes());
			int[] sb2  = security.toIntArray(key.getBytes());
			
			String mima = security.toText(security.encode(sb1,sb2));
			String miyao = security.toText(sb2);
			
			SharedPreferences.Editor editor = 
					BaseApplication.getInstance().getSharedPreferences("sixin", 
							Context.MODE_MULTI_PROCESS).edit();
			// Key and encoded password are committed separately, so getPassword can recover the
			// value only if both commits succeeded.
			if (editor.putString(PREF_PWKEY, miyao).commit()) {	
				SixinLog.logError(TAG+this,"密钥保存成功。");
			}
			if (editor.putString(PREF_PASSWORD, mima).commit()) {
				SixinLog.logError(TAG+this,"加密密码保存成功。");
			}
		}
		
	}
	public String getPassword() 
	{
		// Reverses setPassword: the stored key text is turned back into its digit string, then
		// used to decode the stored password.
		if(password == null)
		{
			SharedPreferences  prefs = BaseApplication.getInstance().getSharedPreferences("sixin", 
					Context.MODE_MULTI_PROCESS);
			String m = prefs.getString(PREF_PASSWORD, null);
			String k = prefs.getString(PREF_PWKEY, null);
			if (m != null && k != null) {
				try{
					Security security = new Security();
					int[] sb3 = security.parseIntArray(k);
					if (sb3 != null) {
						byte[] en2 = security.toByteArray(sb3);
						k = new String(en2);
					}
					int[] sb1 = security.parseIntArray(m);
					if (sb1 != null && k != null) {
						byte[] en1 = security.toByteArray(security.decode(sb1, security.toIntArray(k.getBytes())));
						String x = new String(en1);
						password = x;
					}
					else {
						SixinLog.logError(TAG+this, "加密字符解出为空！");
					}
				}catch(Exception e) {
					SixinLog.logError(TAG+this, "加密字符不符合规则！");
				}
			}
		}
		SixinLog.logVerbose(TAG+this, "当前登录用户的密码是:"+(password == null ? "null" : "******"));
		return password;
	}
	
	public void setServer(String x) 
	{
		// The static cache changes only after the commit succeeds.
		if (x != null) {			
			if (BaseApplication.getInstance().getSharedPreferences("sixin", 
					Context.MODE_MULTI_PROCESS)
						.edit().putString(PREF_SERVER, x).commit()) {
				AccountManager.cachedServer = x;
			}
		}	
	}
	public String getServer() 
	{
		// Loaded once per process; the static field then serves every instance.
		if(cachedServer == null)
		{
			cachedServer = BaseApplication.getInstance().getSharedPreferences("sixin",
                Context.MODE_MULTI_PROCESS).getString(PREF_SERVER, null);
		}
		SixinLog.logVerbose(TAG+this, "当前登录用户的serverName是："+cachedServer);
		return cachedServer;
	}
	
	public void setMyName(String x) 
	{
		if (x != null) {
			// The same pattern is used for the name and head URL: commit first, and update the
			// field only when the commit succeeds.
			if (BaseApplication.getInstance().getSharedPreferences("sixin", 
					Context.MODE_MULTI_PROCESS)
						.edit().putString(PREF_MY_NAME, x).commit()) {
				this.myName = x;
			}
		}	
	}
	public String getMyName() 
	{
		if(myName == null)
		{
			SharedPreferences  prefs = BaseApplication.getInstance().getSharedPreferences("sixin", 
					Context.MODE_MULTI_PROCESS);
			myName = prefs.getString(PREF_MY_NAME, null);
		}
		SixinLog.logVerbose(TAG+this, "当前登录用户的myName是："+myName);
		return myName;
	}
	
	public void setHeadUrl(String x) 
	{
		if (x != null) {
			if (BaseApplication.getInstance().getSharedPreferences("sixin", 
					Context.MODE_MULTI_PROCESS)
						.edit().putString(PREF_HEAD_URL, x).commit()) {
				this.headUrl = x;
			}
		}
		
	}
	public String getHeadUrl() 
	{
		if(headUrl == null)
		{
			SharedPreferences  prefs = BaseApplication.getInstance().getSharedPreferences("sixin", 
					Context.MODE_MULTI_PROCESS);
			headUrl = prefs.getString(PREF_HEAD_URL, null);
		}
		SixinLog.logVerbose(TAG+this, "当前登录用户的MyHeadUrl是："+headUrl);
		return headUrl;
	}
	
	public void loadUserSession()
	{
		// Each getter fills its field from preferences if empty; getToken may also start a token
		// refresh.
		getPhoneNumber();
		getPassword();
		getToken();
		getQiniuToken();
		getUserId();
		getHeadUrl();
		getMyName();
	}
	
	public void logout()
	{
		// Monitoring and token refresh stop before preferences are cleared, so neither can write
		// old-session data back afterwards.
		FriendListMonitor.getInstance().stopMonitor();
    	tokenRefreshEnabled = false;
    	SixinServiceUtil.getInstance(1).updateMessage(ChatKeys.cidKey, ChatKeys.cidKey);
		BaseApplication.getInstance().getSharedPreferences("sixin", 
				Context.MODE_MULTI_PROCESS).edit().clear().commit();
		ContactManager.getInstance(0);
		MessageCache.getInstance().clear();
		// Replaces the singleton, so later getters find null fields and read the now-empty
		// preferences; cachedServer is static and keeps its value.
		getInstance(0);
		SixinLog.logVerbose(TAG, "改变用户数据清空完成");
	}
	
}
