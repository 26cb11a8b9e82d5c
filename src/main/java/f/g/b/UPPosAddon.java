package f.g.b;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Client of the UnionPay plug-in app's service (com.unionpay.mobileposservice). Requests are keyed
 * by call type; the service answers through {@link CallbackDispatcher} with the same call type and
 * a hex string of the 3DES-encrypted "k=v&amp;k=v" reply under this session's key.
 * <p>
 * The plug-in's own key agreement and request mapping are not known: the session key is a random
 * 16-byte key handed to the service on init (setMode), and every other request is sent through
 * processRequest as "callType:hex" with its fields encrypted, so the service can answer the call
 * type even when it holds no key for this session (CA0333).
 */
public class UPPosAddon {

    /** Result of one request; delivered on the main thread. */
    public interface Callback {
        void onSuccess(Bundle result);

        void onError(String code, String message);

        /** Progress text; the request stays pending. */
        void onMessage(String message);
    }

    /** State of the binding to the plug-in service. */
    public interface ConnectionListener {
        void onConnected();

        void onConnectFailed();
    }

    /**
     * The application context is held statically for the life of the process.
     */
    static Context context;
    static final Object lock = new Object();
    /**
     * This is volatile because the bind thread and callers read it from different threads.
     */
    static volatile boolean serviceReady;

    private static UPPosAddon instance;

    f.g.a.UnionPosService unionPosService;
    final android.content.ServiceConnection connection = new ServiceConnectionHandler(this);
    final f.g.a.UnionPosServiceCallback callback = new CallbackDispatcher(this);
    ConnectionListener listener;
    boolean stopped;
    /**
     * Only one callback is pending per call type; a second request of the same type replaces the
     * first one's callback.
     */
    final Map<Integer, Callback> callbacks = new ConcurrentHashMap<>();
    /**
     * Errors are posted here, so callbacks run on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private final String sessionKey;

    private UPPosAddon() {
        byte[] key = new byte[16];
        // A new key per instance: 16 random bytes, kept as 32 hex characters.
        new SecureRandom().nextBytes(key);
        sessionKey = BundleCodec.bytesToHex(key);
    }

    public static synchronized UPPosAddon getInstance(Context ctx) {
        if (instance == null) {
            // Only the first caller's context is kept.
            context = ctx.getApplicationContext();
            instance = new UPPosAddon();
        }
        return instance;
    }

    /**
     * Resolves the service intent to the one matching component; the given intent when it does
     * not resolve to exactly one.
     */
    static Intent toExplicitIntent(Context ctx, Intent implicitIntent) {
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentServices(implicitIntent, 0);
        // Binding needs an explicit intent from Android 5 on. Zero or several matches leave the
        // intent as it was given.
        if (found == null || found.size() != 1) {
            return implicitIntent;
        }
        ServiceInfo info = found.get(0).serviceInfo;
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(new ComponentName(info.packageName, info.name));
        return explicitIntent;
    }

    String getSessionKey() {
        return sessionKey;
    }

    /**
     * 3DES (ECB, PKCS5) with a 16-byte double-length key; encrypt true encrypts, false decrypts.
     */
    public static byte[] crypt(byte[] key, byte[] data, boolean encrypt) throws Exception {
        byte[] key24 = new byte[24];
        // K1 K2 K1: bytes 0-15, then bytes 0-7 again, make the 24-byte key. A key under 16 bytes
        // throws here.
        System.arraycopy(key, 0, key24, 0, 16);
        System.arraycopy(key, 0, key24, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key24, "DESede"));
        return cipher.doFinal(data);
    }

    /**
     * Binds the service on a worker thread; at once onConnected when already bound.
     */
    public void connect(ConnectionListener l) {
        if (unionPosService != null) {
            // The listener is replaced and called at once, on the caller's thread.
            listener = l;
            l.onConnected();
            return;
        }
        rebind(l);
    }

    void rebind(ConnectionListener l) {
        listener = l;
        // The bind runs on a worker thread, off the caller's thread.
        new Thread(new ServiceBindTask(this)).start();
    }

    /** Initialises the plug-in for this session; the reply carries "status" ("00" = done). */
    public void setCallback(Callback cb) {
        if (unionPosService == null) {
            // The callback is not stored, so no later reply can reach it.
            notBound(cb);
            return;
        }
        // The callback is stored before setMode, so a reply that arrives during the call finds it.
        callbacks.put(CallTypes.INIT, cb);
        try {
            unionPosService.setMode(getSessionKey());
        } catch (Exception e) {
            failed(CallTypes.INIT, cb, e);
        }
    }

    /** Binds this device to the merchant. */
    public void verify(Bundle bundle, Callback cb) {
        request(CallTypes.BIND_DEVICE, bundle, cb);
    }

    /** Card payment; the plug-in reads the card and the PIN. */
    public void pay(Bundle bundle, Callback cb) {
        request(CallTypes.PAY, bundle, cb);
    }

    /** Unbinds the device from the merchant. */
    public void query(Bundle bundle, Callback cb) {
        request(CallTypes.UNBIND_DEVICE, bundle, cb);
    }

    /** Merchant status of a user; the reply carries "merId". */
    public void execute(Bundle bundle, Callback cb) {
        request(CallTypes.QUERY_MERCHANT, bundle, cb);
    }

    /** Registers a micro-merchant; the reply carries "merId". */
    public void send(Bundle bundle, Callback cb) {
        request(CallTypes.REGISTER_MERCHANT, bundle, cb);
    }

    private void request(int callType, Bundle bundle, Callback cb) {
        if (unionPosService == null) {
            notBound(cb);
            return;
        }
        // The callback is stored before sending, for the same reason as with INIT.
        callbacks.put(callType, cb);
        try {
            // For example, fields a=1 and b=2 become "a=1&b=2" before encryption.
            byte[] plain = BundleCodec.bundleToQuery(bundle).getBytes("UTF-8");
            byte[] encrypted = crypt(BundleCodec.hexToBytes(getSessionKey()), plain, true);
            // The message is the call type, a colon, then the hex of the encrypted fields.
            unionPosService.processRequest(callType + ":" + BundleCodec.bytesToHex(encrypted));
        } catch (Exception e) {
            failed(callType, cb, e);
        }
    }

    /** CA00C1 tells the callers to bind the service again. */
    private void notBound(Callback cb) {
        handler.post(() -> cb.onError("CA00C1", "银联控件未连接"));
    }

    private void failed(int callType, Callback cb, Exception e) {
        // Removed so that a late reply for this type reaches no callback.
        callbacks.remove(callType);
        handler.post(() -> cb.onError("CA00C1", String.valueOf(e.getMessage())));
    }
}
