/*
 * Client side of the SixinRemote binder interface: each method packs its arguments into a Parcel,
 * sends it with remote.transact under the matching SixinServiceStub transaction code and unpacks
 * the reply. Every call starts with the "core.chat.socket.ISixinService" token, which the stub's
 * onTransact checks before reading arguments. The arguments must be written in the same order the
 * stub reads them. Calls block until the service replies, because each passes flags 0 rather than
 * a one-way flag.
 */
package core.chat.socket;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import core.chat.message.SixinContact;
import core.chat.message.SixinMessage;

import java.util.List;

class SixinServiceProxy implements SixinRemote {
	/**
	 * asInterface creates this proxy only when no local object is found, so this binder reaches
	 * the service in another process.
	 */
	private IBinder remote;

	SixinServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	/**
	 * Returns the wrapped binder, so passing this proxy on hands the other side the service's real
	 * binder rather than the wrapper.
	 */
	public IBinder asBinder() {
		return remote;
	}

	public void disconnect() throws RemoteException {
		// Both parcels come from a pool; the finally block recycles them even when transact or
		// readException throws.
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("core.chat.socket.ISixinService");
			remote.transact(SixinServiceStub.TRANSACTION_disconnect, _data, _reply, 0);
			// Consumes the status header written by the stub's writeNoException, and rethrows an
			// exception if the service reported one.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void registerCallback(ServiceCallBack callBack) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("core.chat.socket.ISixinService");
			// A null callback is written as a null binder; the stub turns it back into null
			// through ServiceCallBackStub.asInterface.
			_data.writeStrongBinder((((callBack != null)) ? (callBack.asBinder()) : (null)));
			remote.transact(SixinServiceStub.TRANSACTION_registerCallback, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void removeUser(String userId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("core.chat.socket.ISixinService");
			_data.writeString(userId);
			remote.transact(SixinServiceStub.TRANSACTION_removeUser, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void sendMessage(String userId, SixinMessage msg) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("core.chat.socket.ISixinService");
			_data.writeString(userId);
			// Encoding for a nullable parcelable: 1 followed by the message's fields, or a lone 0
			// for null, matching the flag the stub reads for TRANSACTION_sendMessage.
			if ((msg != null)) {
				_data.writeInt(1);
				msg.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(SixinServiceStub.TRANSACTION_sendMessage, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Two strings, status then description, with no reply value; SixinServiceUtil.login sends the
	 * id and password through this call.
	 */
	public void updateStatus(String status, String description) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("core.chat.socket.ISixinService");
			_data.writeString(status);
			_data.writeString(description);
			remote.transact(SixinServiceStub.TRANSACTION_updateStatus, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public SixinContact getContact(String userId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		SixinContact _result;
		try {
			_data.writeInterfaceToken("core.chat.socket.ISixinService");
			_data.writeString(userId);
			remote.transact(SixinServiceStub.TRANSACTION_getContact, _data, _reply, 0);
			_reply.readException();
			// Mirrors the stub's reply: flag 1 means a SixinContact follows, and 0 means the
			// service returned null.
			if ((0 != _reply.readInt())) {
				_result = SixinContact.CREATOR.createFromParcel(_reply);
			} else {
				_result = null;
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public List<String> getOnlineUsers() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<String> _result;
		try {
			_data.writeInterfaceToken("core.chat.socket.ISixinService");
			remote.transact(SixinServiceStub.TRANSACTION_getOnlineUsers, _data, _reply, 0);
			_reply.readException();
			// Rebuilds the list the stub wrote with writeStringList; a null list on the service
			// side comes back as null, not as an empty list.
			_result = _reply.createStringArrayList();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * No reply value; SixinServiceUtil uses this transaction for both addFriend and updateMessage,
	 * with the first string acting as a type.
	 */
	public void setAlias(String userId, String alias) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("core.chat.socket.ISixinService");
			_data.writeString(userId);
			_data.writeString(alias);
			remote.transact(SixinServiceStub.TRANSACTION_setAlias, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public SixinMessage getMessage(String msgId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		SixinMessage _result;
		try {
			_data.writeInterfaceToken("core.chat.socket.ISixinService");
			_data.writeString(msgId);
			remote.transact(SixinServiceStub.TRANSACTION_getMessage, _data, _reply, 0);
			_reply.readException();
			// Same nullable flag as getContact: 0 means the service found no message and null is
			// returned.
			if ((0 != _reply.readInt())) {
				_result = SixinMessage.CREATOR.createFromParcel(_reply);
			} else {
				_result = null;
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public List<String> getGroups() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<String> _result;
		try {
			_data.writeInterfaceToken("core.chat.socket.ISixinService");
			remote.transact(SixinServiceStub.TRANSACTION_getGroups, _data, _reply, 0);
			_reply.readException();
			_result = _reply.createStringArrayList();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * userId first and then msgId, the same order the stub's TRANSACTION_getHistory case reads
	 * them.
	 */
	public List<String> getHistory(String userId, String msgId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<String> _result;
		try {
			_data.writeInterfaceToken("core.chat.socket.ISixinService");
			_data.writeString(userId);
			_data.writeString(msgId);
			remote.transact(SixinServiceStub.TRANSACTION_getHistory, _data, _reply, 0);
			_reply.readException();
			_result = _reply.createStringArrayList();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public List<String> getUnreadMessages() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<String> _result;
		try {
			_data.writeInterfaceToken("core.chat.socket.ISixinService");
			remote.transact(SixinServiceStub.TRANSACTION_getUnreadMessages, _data, _reply, 0);
			_reply.readException();
			_result = _reply.createStringArrayList();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public List<String> getBlacklist() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<String> _result;
		try {
			_data.writeInterfaceToken("core.chat.socket.ISixinService");
			remote.transact(SixinServiceStub.TRANSACTION_getBlacklist, _data, _reply, 0);
			_reply.readException();
			_result = _reply.createStringArrayList();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
