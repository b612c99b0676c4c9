/*
 * Client for the chat backend's HTTP endpoints. Each public method builds a request carrying the
 * stored userId and token, sends it asynchronously through xUtils HttpUtils, and hands the reply
 * to a dedicated callback. That callback updates local contact state or notifies listeners.
 * Methods return at once, so results arrive only through those callbacks. Every method except
 * login reads userId and token, which are never assigned in this class; login sends only account
 * credentials.
 */
package cn.norvobex.mm.request;

import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import core.chat.utils.SixinLog;

public class SixinApi2 {
	/**
	 * Log tag shared with callbacks in the package, such as DeleteMemberCallback.
	 */
	static String TAG="ISixinHttpIml";
	private static String host="backend.example";
	private static String backupHost="backend.example";
	private static String ipHost="203.0.113.10:8888";
	/**
	 * Shared client used by most methods; addFriend, fetchFriendDetail and checkFriendStatus
	 * create their own local HttpUtils instead.
	 */
	private HttpUtils httpUtils=new HttpUtils();
	/**
	 * Session token sent as the "token" parameter with every request except login.
	 */
	String token;
	String userId;
	int retryCount=0;//重试次数
	
	/**
	 * 加载好友列表
	 * */
	public void loadFriendList(){
		// GET endpoints take parameters in the query string through String.format placeholders,
		// filled here in the order U, token.
		String httpUrl="http://"+host+"/b17173/io76ef.m"+"?U=%s&token=%s";
		String formatUrl=httpUrl;
		formatUrl=String.format(formatUrl, userId,token);
		httpUtils.send(HttpRequest.HttpMethod.GET, formatUrl, new FriendListCallback(SixinApi2.this));
		
	}

	
	/**
	 * 加载群列表
	 * */
	public void loadGroupList(Handler handler){
		String httpUrl="http://"+host+"/b17173/a89j65.m";
		// POST endpoints send U, token and their other fields as form body parameters encoded in
		// UTF-8.
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("U", userId);
		params.addBodyParameter("token", token);

		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new GroupListCallback(SixinApi2.this));
		
	}
	
	/**
	 * 增加好友
	 * */
	public void addFriend(final String friendId){
		// Fixed text sent as the C parameter of every friend request.
		String field="你好呀";
		HttpUtils httpUtils=new HttpUtils();
		String httpUrl="http://"+host+"/b17173/mm3478e.m"+"?U=%s&F=%s&C=%s&token=%s";
		httpUrl=String.format(httpUrl, userId,friendId,field,token);
		// The friend id travels with the callback, so a successful reply can add it locally and
		// chain into checkFriendStatus.
		httpUtils.send(HttpRequest.HttpMethod.GET, httpUrl, new AddFriendCallback(SixinApi2.this,friendId));
		
		
	}
	
	
	public void fetchFriendDetail(final String friendId,Handler handler){
		HttpUtils httpUtils=new HttpUtils();
		String httpUrl="http://"+host+"/b17173/8933fd.m"+"?U=%s&F=%s&token=%s";
		httpUrl=String.format(httpUrl, userId,friendId ,token);
		httpUtils.send(HttpRequest.HttpMethod.GET, httpUrl, new RemoveContactCallback(SixinApi2.this,friendId));

	}
	
	
	/**
	 * 查看是否是好友
	 * */
	public void checkFriendStatus(final String friendId, final ResultCallback callback){
		HttpUtils httpUtils=new HttpUtils();
		String httpUrl="http://"+host+"/b17173/a4no89.m"+"?U=%s&F=%s&token=%s";
		httpUrl=String.format(httpUrl, userId,friendId,token );
		// AddFriendCallback calls this after a successful add, passing a FriendAddListener as the
		// callback carried by FriendDetailCallback2.
		httpUtils.send(HttpRequest.HttpMethod.GET, httpUrl, new FriendDetailCallback2(SixinApi2.this,friendId,callback));
	}
	
	
	/**
	 * 加载群详细信息
	 * */
	public void loadGroupDetail(final String groupId, final core.chat.manager.ResultCallback callback){
		String httpUrl="http://"+host+"/b17173/a89wij.m";
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("U", userId);
		params.addBodyParameter("G", groupId);
		params.addBodyParameter("token", token);
		// groupId is sent as given and also handed to GroupDetailCallback, which returns it to
		// callback.onSuccess.
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new GroupDetailCallback(SixinApi2.this,callback,groupId));
	}
	
	
	/**
	 * 用户登录
	 * */
	public void login(String account, final String password2){
		String httpUrl="http://"+host+"/u89fa4.m";
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("M", account);
		// Login sends no U or token: only account M, password P and T fixed at "1"; the password
		// also goes to LoginCallback.
		params.addBodyParameter("P", password2);
		params.addBodyParameter("T","1");
		
		SixinLog.logError(TAG, "登录httpUrl="+httpUrl);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl,  params, new LoginCallback(SixinApi2.this,password2));
		
	}
	
	/**
	 * 用户资料修改
	 * */
	public void updateProfileField(String attribute, String value, Handler handler){
		String httpUrl="http://"+host+"/b17173/n349bn.m";
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("U", userId);
		// The attribute name itself becomes the parameter key, so it must be a field name the
		// endpoint accepts.
		params.addBodyParameter(attribute, value);
		params.addBodyParameter("token", token);
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new ProfileUpdateCallback(SixinApi2.this,attribute,value));
		
	}
	
	/**
	 * 加载用户资料
	 * */
	public void loadProfile(){
		String httpUrl="http://"+host+"/b17173/wkmn90.m";
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("U", userId);
		params.addBodyParameter("token", token);
		SixinLog.logErrorFor(SixinApi2.class, "小明--url="+httpUrl+" uid="+userId);
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new ApplyListCallback(SixinApi2.this));
	}
	

	
	/**
	 * 提交意见反馈
	 * */
	public void submitFeedback(String content, Handler handler){
		String httpUrl="http://"+host+"/b17173/abxxfc.m";
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("U", userId);
		params.addBodyParameter("C", content);
		params.addBodyParameter("token", token);
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new FeedbackCallback(SixinApi2.this));
		
	}
	
	/**
	 * 好友重命名
	 * -备注名
	 */
	public void renameFriend(String friendId, String remark){
		String httpUrl="http://"+host+"/b17173/nb89mn.m";
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("U", userId);
		params.addBodyParameter("F", friendId);
		params.addBodyParameter("N", remark);
		params.addBodyParameter("token", token);
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new UpdateResultCallback(SixinApi2.this));
	}

	/**
	 * 更新设置，key为字段名
	 * */
	public void updateSetting(String key, String value, Handler handler){
		String httpUrl="http://"+host+"/b17173/ab9fkk.m";
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("U", userId);
		// Like updateProfileField, the key becomes the form parameter name.
		params.addBodyParameter(key, value);
		params.addBodyParameter("token", token);
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new ResponseLogCallback(SixinApi2.this));
	}
	
	
	/**
	 * 获取群好友列表
	 * */
	public void fetchGroupFriends(final String groupId, Handler handler){
		String httpUrl="http://"+host+"/b17173/nmyy9i.m";
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("U", userId);
		params.addBodyParameter("G", groupId);
		params.addBodyParameter("token", token);
		// groupId here is the raw server id; GroupFriendsCallback adds the "g" prefix for the
		// local contact.
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new GroupFriendsCallback(SixinApi2.this,groupId));
		
	}
	
	/**
	 * 添加群好友
	 * */
	public void inviteToGroup(String groupId, String friendId, Handler handler){
		String httpUrl="http://"+host+"/b17173/9kjy9i.m";
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("U", userId);
		params.addBodyParameter("G",groupId);
		params.addBodyParameter("L", friendId);
		params.addBodyParameter("token", token);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new GroupActionCallback(SixinApi2.this));
		
	}

	
	/**
	 * 个性签名修改
	 * */
	public void updateSignature(String signature, Handler handler) {
		String httpUrl="http://"+host+"/b17173/bbddff.m";
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("U", userId);
		params.addBodyParameter("C", signature);
		params.addBodyParameter("token", token);
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new SignatureCallback(SixinApi2.this,signature));
	}

	
	/**
	 * 在服务器端创建群组，成员列表包含自己
	 * */
	public void createGroup(String groupName, String members, Handler handler){
		String httpUrl="http://"+host+"/b17173/yoyo89.m";
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("U", userId);
		params.addBodyParameter("N", groupName);
		// The current user is prepended to the comma-separated members, e.g. userId "7" and
		// members "8,9" give L "7,8,9".
		params.addBodyParameter("L", userId+","+members);
		SixinLog.logErrorDefault("选定人创建讨论组 L="+members);
		params.addBodyParameter("token", token);
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new CreateGroupCallback(SixinApi2.this));
		
	}
	
	
	
	/**
	 * 删除群成员
	 * */
	public void deleteGroupMember(String groupId, String memberId, Handler handler){
		String httpUrl="http://"+host+"/b17173/9kam9i.m";
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("U", userId);
		params.addBodyParameter("G",groupId);
		params.addBodyParameter("F", memberId);
		params.addBodyParameter("token", token);
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new DeleteMemberCallback(SixinApi2.this));
		
	}

	
	/**
	 *群名称设置
	 * */
	
	public void renameGroup(String groupId, String groupName, Handler handler){
		String httpUrl="http://"+host+"/b17173/jjik45.m";
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("U", userId);
		// Strips "g" from the local group id before sending, e.g. "g42" becomes "42"; replace
		// removes every "g", not only a leading one.
		params.addBodyParameter("G", groupId.replace("g", ""));
		params.addBodyParameter("N", groupName);
		params.addBodyParameter("token", token);
		// The callback receives the original prefixed id together with the new name.
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new ContactNameCallback(SixinApi2.this,groupId,groupName));
	}

					
}
