/*
 * Service side of the SixinRemote binder interface: a concrete subclass supplies the methods, and
 * onTransact decodes each incoming call, invokes the matching method and writes its result.
 * asInterface is the client's entry point. It returns the local object when caller and service
 * share a process and a SixinServiceProxy otherwise, so both paths give the same SixinRemote type.
 * The transaction codes and the interface token must stay identical to what SixinServiceProxy
 * writes, or calls fail the token check or reach the wrong case.
 */
package core.chat.socket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import core.chat.message.SixinContact;
import core.chat.message.SixinMessage;

import java.util.List;

public abstract class SixinServiceStub extends Binder implements SixinRemote {
	public SixinServiceStub() {
		// Registers this object under the descriptor, so queryLocalInterface in the same process
		// finds it and calls skip parceling.
		this.attachInterface(this, "core.chat.socket.ISixinService");
	}

	public static SixinRemote asInterface(IBinder obj) {
		// A null binder yields null, so callers such as SixinServiceConnection must check the
		// result before using it.
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface("core.chat.socket.ISixinService");
		// A same-process binder resolves to this object; the instanceof check rejects a different
		// type registered under the same descriptor.
		if (((iin != null) && (iin instanceof SixinRemote))) {
			return ((SixinRemote) iin);
		}
		return new SixinServiceProxy(obj);
	}

	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		// Answers the framework's descriptor query without a token check.
		case INTERFACE_TRANSACTION: {
			reply.writeString("core.chat.socket.ISixinService");
			return true;
		}
		case TRANSACTION_disconnect: {
			// enforceInterface rejects a parcel whose leading token is not this interface's
			// descriptor, before any argument is read.
			data.enforceInterface("core.chat.socket.ISixinService");
			this.disconnect();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_registerCallback: {
			data.enforceInterface("core.chat.socket.ISixinService");
			ServiceCallBack _arg0;
			// Converts the caller's binder back into a ServiceCallBack; a null binder becomes null
			// and is passed on unchanged.
			_arg0 = ServiceCallBackStub.asInterface(data.readStrongBinder());
			this.registerCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_removeUser: {
			data.enforceInterface("core.chat.socket.ISixinService");
			String _arg0;
			_arg0 = data.readString();
			this.removeUser(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_sendMessage: {
			data.enforceInterface("core.chat.socket.ISixinService");
			String _arg0;
			SixinMessage _arg1;
			_arg0 = data.readString();
			// Reads the nullable flag the proxy wrote: a nonzero value means a SixinMessage
			// follows, and 0 means null.
			if ((0 != data.readInt())) {
				_arg1 = SixinMessage.CREATOR.createFromParcel(data);
			} else {
				_arg1 = null;
			}
			this.sendMessage(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_updateStatus: {
			data.enforceInterface("core.chat.socket.ISixinService");
			String _arg0;
			String _arg1;
			_arg0 = data.readString();
			_arg1 = data.readString();
			this.updateStatus(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getContact: {
			data.enforceInterface("core.chat.socket.ISixinService");
			String _arg0;
			_arg0 = data.readString();
			SixinContact _result = this.getContact(_arg0);
			// The success header goes first, because the proxy calls readException before it reads
			// the contact flag.
			reply.writeNoException();
			if ((_result != null)) {
				reply.writeInt(1);
				_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_getOnlineUsers: {
			data.enforceInterface("core.chat.socket.ISixinService");
			List<java.lang.String> _result = this.getOnlineUsers();
			reply.writeNoException();
			// writeStringList also accepts a null list, which the proxy's createStringArrayList
			// returns as null.
			reply.writeStringList(_result);
			return true;
		}
		case TRANSACTION_getGroups: {
			data.enforceInterface("core.chat.socket.ISixinService");
			List<java.lang.String> _result = this.getGroups();
			reply.writeNoException();
			reply.writeStringList(_result);
			return true;
		}
		case TRANSACTION_getUnreadMessages: {
			data.enforceInterface("core.chat.socket.ISixinService");
			List<java.lang.String> _result = this.getUnreadMessages();
			reply.writeNoException();
			reply.writeStringList(_result);
			return true;
		}
		case TRANSACTION_getBlacklist: {
			data.enforceInterface("core.chat.socket.ISixinService");
			List<java.lang.String> _result = this.getBlacklist();
			reply.writeNoException();
			reply.writeStringList(_result);
			return true;
		}
		case TRANSACTION_setAlias: {
			data.enforceInterface("core.chat.socket.ISixinService");
			String _arg0;
			String _arg1;
			_arg0 = data.readString();
			_arg1 = data.readString();
			this.setAlias(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getHistory: {
			data.enforceInterface("core.chat.socket.ISixinService");
			String _arg0;
			String _arg1;
			_arg0 = data.readString();
			_arg1 = data.readString();
			List<java.lang.String> _result = this.getHistory(_arg0, _arg1);
			reply.writeNoException();
			reply.writeStringList(_result);
			return true;
		}
		case TRANSACTION_getMessage: {
			data.enforceInterface("core.chat.socket.ISixinService");
			String _arg0;
			_arg0 = data.readString();
			SixinMessage _result = this.getMessage(_arg0);
			reply.writeNoException();
			if ((_result != null)) {
				reply.writeInt(1);
				_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		}
		// Codes not listed above, including the system ones, go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * Codes count up from FIRST_CALL_TRANSACTION, which is 1, so disconnect is 1 and getMessage is
	 * 13. The numbers do not follow the order of onTransact's cases, and the proxy relies on these
	 * same constants.
	 */
	static final int TRANSACTION_disconnect = (FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_registerCallback = (FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_updateStatus = (FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_removeUser = (FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_sendMessage = (FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_getContact = (FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_getOnlineUsers = (FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_getGroups = (FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_getUnreadMessages = (FIRST_CALL_TRANSACTION + 8);
	static final int TRANSACTION_getBlacklist = (FIRST_CALL_TRANSACTION + 9);
	static final int TRANSACTION_setAlias = (FIRST_CALL_TRANSACTION + 10);
	static final int TRANSACTION_getHistory = (FIRST_CALL_TRANSACTION + 11);
	static final int TRANSACTION_getMessage = (FIRST_CALL_TRANSACTION + 12);
}
