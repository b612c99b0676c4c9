/*
 * Callbacks for changes in socket connection state and login state.
 */
package core.chat.socket;

public interface SocketCallback {

	/**
	 * 网络连接状态改变时触发
	 */
	void onConnectionChanged(boolean isConnected);

	/**
	 * 登录状态改变时触发
	 */
	void onLoginChanged(boolean isLogin);

	/**
	 * Socket连接成功
	 */
	void onConnected();

	/**
	 * Socket连接失败
	 */
	void onDisconnected();

}
