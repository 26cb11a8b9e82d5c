/*
 * Events are matched against the owner's callbacks map by call type. Completions and errors remove
 * the entry, so each callback fires once, while messages leave it registered for further updates.
 * A completion result arrives as hex, is decrypted with the owner's session key, and is parsed as
 * a query string into a Bundle.
 */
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
		for(Map.Entry<Integer, UPPosAddon.Callback> entry : owner.callbacks.entrySet()) {
			// The Integer key is unboxed, so this is a value comparison.
			if(entry.getKey() == callType) {
				// An empty result leaves the callback an empty Bundle.
				if(!TextUtils.isEmpty(result)) {
					String keyStr = owner.getSessionKey();
					try {
						byte[] payload = BundleCodec.hexToBytes(result);
						byte[] key = BundleCodec.hexToBytes(keyStr);
						byte[] decrypted = UPPosAddon.crypt(key, payload, false);
						bundle = BundleCodec.queryToBundle(new String(decrypted));
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				// The owner's map is concurrent, so removing while iterating is safe.
				owner.callbacks.remove(entry.getKey());
				final UPPosAddon.Callback cb = entry.getValue();
				// Final copies let the lambda capture the values for the main-thread post.
				final Bundle reply = bundle;
				owner.handler.post(() -> cb.onSuccess(reply));
			}
		}
	}

	@Override
	public void onError(int callType, String code, String message) {
		Log.e("UPPosAddon", "====callType= " + callType + "errorCode" + code + "progress" + message);
		for(Map.Entry<Integer, UPPosAddon.Callback> entry : owner.callbacks.entrySet()) {
			if(entry.getKey() == callType) {
				Log.e("UPPosAddon", "====onError= ");
				// Removing the entry means a later completion for the same type finds no callback.
				owner.callbacks.remove(entry.getKey());
				final UPPosAddon.Callback cb = entry.getValue();
				final String text = new String(message);
				owner.handler.post(() -> cb.onError(code, text));
			}
		}
	}

	@Override
	public void onMessage(int callType, String message) {
		for(Map.Entry<Integer, UPPosAddon.Callback> entry : owner.callbacks.entrySet()) {
			if(entry.getKey() == callType) {
				final UPPosAddon.Callback cb = entry.getValue();
				// Messages keep the entry, so progress can arrive repeatedly before completion or
				// error.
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
