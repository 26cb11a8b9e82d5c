package f.g.b;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * Sends service events, on the main thread, to the pending callback registered for the same call
 * type.
 */
class CallbackDispatcher extends f.g.a.UnionPosServiceCallback.UnionPosServiceCallbackStub {

	@Override
	public void onComplete(int callType, String result) {
		Log.e("UPPosAddon", "====callType= " + callType);
		Bundle bundle = new Bundle();
		// An empty result, or one that fails to decrypt or parse, gives the callback an empty
		// bundle.
		for(Map.Entry entry : owner.callbacks.entrySet()) {
			if(((Integer)entry.getKey()).intValue() == callType) {
				if(!TextUtils.isEmpty(result)) {
					String keyStr = owner.getSessionKey();
					try {
						byte[] payload = BundleCodec.hexToBytes(result);
						byte[] key = BundleCodec.hexToBytes(keyStr);
						byte[] dresult = owner.decrypt(key, payload, false);
						bundle = BundleCodec.queryToBundle(new String(dresult));
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				// The owner's map is concurrent, so removing while iterating is safe.
				owner.callbacks.remove(entry.getKey());
				final UPPosAddon.Callback cb = (UPPosAddon.Callback)entry.getValue();
				final Bundle reply = bundle;
				owner.handler.post(() -> cb.onSuccess(reply));
			}
		}
	}

	@Override
	public void onError2(int callType, String message1, String message2) {
		Log.e("UPPosAddon", "====callType= " + callType + "errorCode" + message1 + "progress" + message2);
		for(Map.Entry entry : owner.callbacks.entrySet()) {
			if(((Integer)entry.getKey()).intValue() == callType) {
				Log.e("UPPosAddon", "====onError= ");
				owner.callbacks.remove(entry.getKey());
				final UPPosAddon.Callback cb = (UPPosAddon.Callback)entry.getValue();
				final String message = new String(message2);
				owner.handler.post(() -> cb.onError(message1, message));
			}
		}
	}

	@Override
	public void onMessage(int callType, String message) {
		// Progress messages leave the callback registered, unlike complete and error.
		for(Map.Entry entry : owner.callbacks.entrySet()) {
			if(((Integer)entry.getKey()).intValue() == callType) {
				final UPPosAddon.Callback cb = (UPPosAddon.Callback)entry.getValue();
				owner.handler.post(() -> cb.onMessage(message));
			}
		}
	}

	CallbackDispatcher(UPPosAddon owner) {
		super();

		this.owner = owner;
	}

	final UPPosAddon owner;
}
