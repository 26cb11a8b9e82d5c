/*
 * Binder client interface for a remote service. asInterface returns the local object when the
 * binder lives in this process, and otherwise a proxy. Each proxy method writes the interface
 * token and any string argument into a pooled Parcel and sends a fixed transaction code. It then
 * rethrows any remote exception from the reply and reads back an int result. registerCallback
 * sends the callback's binder so the service can call back across processes.
 */
package f.g.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UnionPosService extends IInterface {
	int getVersion() throws RemoteException;

	int queryBalance(String s) throws RemoteException;
	int setMode(String s) throws RemoteException;
	int sendCommand(String s) throws RemoteException;
	int queryStatus(String s) throws RemoteException;
	int processRequest(String s) throws RemoteException;

	void registerCallback(f.g.a.UnionPosServiceCallback callback) throws RemoteException;

	public abstract static class UnionPosServiceStub extends Binder implements UnionPosService {

		public static UnionPosService asInterface(IBinder iBinder) {
			if(iBinder == null) {
				return null;
			} else {
				IInterface iInterface = iBinder.queryLocalInterface("com.unionpay.mobilepos.UnionPosService");
				// queryLocalInterface finds an object attached under this descriptor only in the
				// same process; otherwise calls go through a proxy wrapping the raw binder.
				return (iInterface == null || !(iInterface instanceof UnionPosService)) ? new UnionPosServiceProxy(iBinder) : (UnionPosService) iInterface;
			}
		}

		private static class UnionPosServiceProxy implements UnionPosService {
			UnionPosServiceProxy(IBinder iBinder) {
				this.remote = iBinder;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public int getVersion() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					// These transaction codes must match those the service dispatches on. They do
					// not follow declaration order: registerCallback 1, getVersion 4, setMode 5,
					// sendCommand 6, queryBalance 9, processRequest 11, queryStatus 21.
					this.remote.transact(4, data, reply, 0);
					// readException must come before the result: it throws if the service wrote an
					// exception into the reply.
					reply.readException();
					return reply.readInt();
				} finally {
					// The finally block recycles both parcels, on success or exception, returning
					// them to the pool.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int processRequest(String content) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeString(content);
					this.remote.transact(11, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void registerCallback(f.g.a.UnionPosServiceCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					// A null callback is written as a null binder.
					data.writeStrongBinder((callback != null ? callback.asBinder() : null));
					this.remote.transact(1, data, reply, 0);
					// Nothing is read after the exception check, since registration returns no
					// value.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int sendCommand(String output) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeString(output);
					this.remote.transact(6, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			private IBinder remote;

			@Override
			public int setMode(String mode) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeString(mode);
					this.remote.transact(5, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int queryStatus(String output) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeString(output);
					this.remote.transact(21, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int queryBalance(String output) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
					data.writeString(output);
					this.remote.transact(9, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
