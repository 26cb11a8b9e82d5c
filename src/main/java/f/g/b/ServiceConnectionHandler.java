/*
 * Reacts to the bind connection. Under UPPosAddon.lock it stores or clears the service, sets
 * serviceReady and wakes every thread waiting on the lock, then informs the listener.
 */
package f.g.b;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

class ServiceConnectionHandler implements ServiceConnection {
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		Log.e("UPPosAddon", "=== onServiceConnected");
		synchronized(UPPosAddon.lock) {
			// asInterface wraps the binder in a proxy when the service is in another process.
			owner.unionPosService = f.g.a.UnionPosService.UnionPosServiceStub.asInterface(binder);
			try {
				owner.unionPosService.registerCallback(owner.callback);
			} catch(RemoteException e) {
				e.printStackTrace();
				// A failed registration still marks ready and reports connected after the
				// failure.
				owner.listener.onConnectFailed();
			}
			UPPosAddon.serviceReady = true;
			UPPosAddon.lock.notifyAll();
			Log.e("UPPosAddon", "=== onConnected");
			owner.listener.onConnected();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.e("UPPosAddon", "=== onServiceDisConnected");
		synchronized(UPPosAddon.lock) {
			owner.unionPosService = null;
			// Disconnecting also sets ready, so threads waiting on the lock wake and see the
			// cleared service instead of blocking.
			UPPosAddon.serviceReady = true;
			UPPosAddon.lock.notifyAll();
			if(owner.listener != null) {
				owner.listener.onConnectFailed();
				// The listener hears of the failure first, and a rebind follows only while the
				// owner has not been stopped.
				if(!owner.stopped) {
					Log.e("UPPosAddon", "rebind time" + System.currentTimeMillis());
					owner.rebind(owner.listener);
				}
			}
		}
	}

	ServiceConnectionHandler(UPPosAddon owner) {
		super();
		this.owner = owner;
	}

	final UPPosAddon owner;
}
