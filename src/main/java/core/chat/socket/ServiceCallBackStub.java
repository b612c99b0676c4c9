/*
 * Receiving side of the ServiceCallBack binder interface: onTransact unpacks each incoming call
 * and dispatches it to onMessage, onStatus or onUpdate, which a subclass such as
 * SixinCallbackAdapter supplies. asInterface gives the caller either the local object or a
 * ServiceCallBackProxy around a remote binder.
 */
package core.chat.socket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceCallBackStub extends Binder
		implements core.chat.socket.ServiceCallBack {
	public ServiceCallBackStub() {
		// Binds the descriptor to this object, so asInterface in the same process returns it
		// directly and skips parceling.
		this.attachInterface(this, "core.chat.socket.IserviceCallBack");
	}

	@SuppressWarnings("unused")
	public static core.chat.socket.ServiceCallBack asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj
				.queryLocalInterface("core.chat.socket.IserviceCallBack");
		if (((iin != null) && (iin instanceof core.chat.socket.ServiceCallBack))) {
			return ((core.chat.socket.ServiceCallBack) iin);
		}
		return new ServiceCallBackProxy(obj);
	}

	@SuppressWarnings("unused")
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("core.chat.socket.IserviceCallBack");
			return true;
		}
		case TRANSACTION_onStatus: {
			// Each case checks the caller's interface token before reading any argument.
			data.enforceInterface("core.chat.socket.IserviceCallBack");
			String _arg0;
			String _arg1;
			_arg0 = data.readString();
			_arg1 = data.readString();
			this.onStatus(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onUpdate: {
			data.enforceInterface("core.chat.socket.IserviceCallBack");
			String _arg0;
			String _arg1;
			_arg0 = data.readString();
			_arg1 = data.readString();
			this.onUpdate(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onMessage: {
			data.enforceInterface("core.chat.socket.IserviceCallBack");
			String _arg0;
			core.chat.message.SixinMessage _arg1;
			_arg0 = data.readString();
			// A zero flag means the sender passed a null message.
			if ((0 != data.readInt())) {
				_arg1 = core.chat.message.SixinMessage.CREATOR
						.createFromParcel(data);
			} else {
				_arg1 = null;
			}
			this.onMessage(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * FIRST_CALL_TRANSACTION is 1, so onStatus is 1, onUpdate is 2 and onMessage is 3; the sending
	 * side must use the same numbers.
	 */
	static final int TRANSACTION_onStatus = (FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_onUpdate = (FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_onMessage = (FIRST_CALL_TRANSACTION + 2);
}
