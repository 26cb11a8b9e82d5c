package f.g.b;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ServiceBindTask implements Runnable {
	@Override
	public void run() {
		synchronized(UPPosAddon.lock) {
			Log.e("UPPosAddon", "=== initNfcService enter  mUnionpayService=" + owner.unionPosService);
			if(owner.unionPosService == null) {
				// Cleared before binding so the wait below lasts until a connection callback sets it;
				// a service already bound stays ready, as no callback follows.
				UPPosAddon.serviceReady = false;
				Intent intent = new Intent("com.unionpay.mobilepos.UPPosService.START");
				intent.setPackage("com.unionpay.mobileposservice");
				ComponentName component = new ComponentName("com.unionpay.mobileposservice", "com.unionpay.mobilepos.UPPosService");
				intent.setComponent(component);
				Intent explicitIntent = new Intent(UPPosAddon.toExplicitIntent(UPPosAddon.context, intent));
				boolean bound = false;
				try {
					bound = UPPosAddon.context.bindService(explicitIntent, owner.connection, Context.BIND_AUTO_CREATE);
					Log.e("UPPosAddon", "=== initNfcService enter bindservice   ret=" + bound);
					if(!bound) {
						owner.unionPosService = null;
					}
				} catch(Exception e) {
					e.printStackTrace();
					owner.unionPosService = null;
				}
				// No connection callback follows a failed bind: report it instead of waiting.
				if(!bound) {
					final UPPosAddon.ConnectionListener listener = owner.listener;
					owner.handler.post(listener::onConnectFailed);
					return;
				}
			}

			// wait until the service connection reports back
			while(!UPPosAddon.serviceReady) {
				Log.e("UPPosAddon", "=== lock wait begin");
				try {
					UPPosAddon.lock.wait();
					continue;
				}
				catch(InterruptedException e) {
					e.printStackTrace();
					break;
				}

			}

		}
	}
	ServiceBindTask(UPPosAddon owner) {
		super();
		this.owner = owner;
	}

	final UPPosAddon owner;
}
