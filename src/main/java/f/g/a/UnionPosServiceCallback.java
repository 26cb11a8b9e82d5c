/*
 * Callback interface the service invokes across processes. The stub attaches itself under a
 * descriptor, and onTransact unpacks each incoming transaction into onMessage, onComplete or
 * onError.
 */
package f.g.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UnionPosServiceCallback extends IInterface {
	void onMessage(int type, String message);

	void onError(int type, String code, String message);

	void onComplete(int type, String request);

	public abstract static class UnionPosServiceCallbackStub extends Binder implements UnionPosServiceCallback {
		public UnionPosServiceCallbackStub() {
			super();
			// Attaching lets queryLocalInterface hand back this object directly to callers in the
			// same process.
			this.attachInterface(this, "com.unionpay.mobilepos.UnionPosServiceCallback");
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch(code) {
				case 1:
					// enforceInterface rejects a parcel whose interface token does not match this
					// descriptor.
					data.enforceInterface("com.unionpay.mobilepos.UnionPosServiceCallback");
					this.onMessage(data.readInt(), data.readString());
					reply.writeNoException();
					return true;
				case 2:
					data.enforceInterface("com.unionpay.mobilepos.UnionPosServiceCallback");
					this.onComplete(data.readInt(), data.readString());
					reply.writeNoException();
					return true;
				case 3:
					data.enforceInterface("com.unionpay.mobilepos.UnionPosServiceCallback");
					// Reads the type, the code and then the message, which must match the order
					// the sender wrote them.
					this.onError(data.readInt(), data.readString(), data.readString());
					reply.writeNoException();
					return true;
				// Answers the standard descriptor query with this interface's name.
				case INTERFACE_TRANSACTION:
					reply.writeString("com.unionpay.mobilepos.UnionPosServiceCallback");
					return true;
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
