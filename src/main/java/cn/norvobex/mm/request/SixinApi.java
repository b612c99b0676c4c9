package cn.norvobex.mm.request;

import android.os.Handler;

import cn.norvobex.mm.bean.ContactsInfo;

import com.lidroid.xutils.http.callback.RequestCallBack;

import core.chat.manager.ContactDetailListener;

import java.util.List;

/**
 * 服务器接口
 */
public interface SixinApi {
	// 查找手机里的账号是否是聊友
	void checkSixinUsers(List<ContactsInfo> contacts,Handler handler);

	/** 附近的人 */
	void getNearbyPersons(double longitude, double latitude, String page,
			Handler handler);

	/** 获取打招呼列表 */
	void getHelloList(Handler handler);
	
	/** 获取打招呼查列表详细资料 */
	void getHelloDetailList(Handler handler);

	/** 获取附近的人详细资料 */
	void getClosePersonDetail(String sysid, Handler handler);

	/** 获取好友资料 */
	void getFriendDetail(String sysid, Handler handler,
			ContactDetailListener callback);

	/** 申请好友 */
	public void applyFriend(String sysid, String name, Handler handler);

	/** 回复打招呼 */
	public void replyHello(String sysid, String userid, String hello,
			Handler handler);
	
	/** 回复打招呼是否成功 */
	public void replyHelloAck(String sysid, String userid,Handler handler);

	/** 修改用户资料 */
	public void updateUserProfile(String sexValue, String nameValue,
			String head, final String areaValue, String remark);
	
	/** 申请好友列表 */
	public void getFriendApplies(Handler handler);
	
	/** 接受好友 */
	public void acceptFriend(String sysid,String name, final Handler handler);
	
	/** 拒绝好友 */
	public void rejectFriend(String sysid, String name, final Handler handler);
	
	/** 删除好友 */
	public void deleteFriend(String sysid, String name, final Handler handler);

	/** 重置密码 */
	public void resetPassword(String phone, String password, String code, RequestCallBack<String> callback);
}
