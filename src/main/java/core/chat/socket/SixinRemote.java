package core.chat.socket;

import android.os.IInterface;
import android.os.RemoteException;

import core.chat.message.SixinContact;
import core.chat.message.SixinMessage;

import java.util.List;

/**
 * 聊天进程对外提供的接口（描述符 core.chat.socket.ISixinService），由SixinServiceStub接收、SixinServiceProxy发送。
 */
public interface SixinRemote extends IInterface {

	void disconnect() throws RemoteException;

	void registerCallback(ServiceCallBack callBack) throws RemoteException;

	void removeUser(String userId) throws RemoteException;

	void sendMessage(String userId, SixinMessage msg) throws RemoteException;

	void updateStatus(String userName, String status) throws RemoteException;

	SixinContact getContact(String key) throws RemoteException;

	List<String> getOnlineUsers() throws RemoteException;

	List<String> getGroups() throws RemoteException;

	List<String> getUnreadMessages() throws RemoteException;

	List<String> getBlacklist() throws RemoteException;

	void setAlias(String key, String value) throws RemoteException;

	List<String> getHistory(String userId, String msgId) throws RemoteException;

	SixinMessage getMessage(String msgId) throws RemoteException;
}
