package core.chat.socket;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import core.chat.message.SixinMessage;

/**
 * 回调的发送端：聊天进程通过它把状态、数据更新和新消息传给另一进程里的ServiceCallBackStub。
 */
class ServiceCallBackProxy implements ServiceCallBack {
	private IBinder remote;

	ServiceCallBackProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	public void onStatus(String status, String description) throws RemoteException {
		transactStrings(ServiceCallBackStub.TRANSACTION_onStatus, status, description);
	}

	public void onUpdate(String type, String content) throws RemoteException {
		transactStrings(ServiceCallBackStub.TRANSACTION_onUpdate, type, content);
	}

	private void transactStrings(int code, String a, String b) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("core.chat.socket.IserviceCallBack");
			_data.writeString(a);
			_data.writeString(b);
			remote.transact(code, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void onMessage(String peer, SixinMessage msg) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("core.chat.socket.IserviceCallBack");
			_data.writeString(peer);
			if ((msg != null)) {
				_data.writeInt(1);
				msg.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(ServiceCallBackStub.TRANSACTION_onMessage, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
