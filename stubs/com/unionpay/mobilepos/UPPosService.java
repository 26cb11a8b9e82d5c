/*
 * Stand-in for UnionPay's plug-in app "银联安全服务" (com.unionpay.mobileposservice), another program
 * that can't be had: its bound service speaks UPPosAddon's side of the binder (descriptor
 * com.unionpay.mobilepos.UnionPosService: 1 registerCallback, 5 setMode, 11 processRequest) and
 * answers through the registered UnionPosServiceCallback (2 onComplete, 3 onError) with the call
 * type. It holds the session key, the merchant the device is bound to and the micro-merchants it
 * registered, and sends each card payment to UnionPay's service (the "unionpay.server" setting).
 */
package com.unionpay.mobilepos;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import f.g.b.BundleCodec;
import f.g.b.UPPosAddon;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UPPosService extends Service {

    /** The card the customer holds to the plug-in's reader; with none the customer cancels its card screen. */
    public static volatile String presentedCard;

    /** Requests are answered in turn on the plug-in's own thread. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile IBinder client;
    /** The 3DES key of the client's session, from setMode; null until the client initialises. */
    private byte[] key;
    private String boundMerId;
    /** Micro-merchants registered here: merId by userId. */
    private final Map<String, String> merchants = new HashMap<>();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1 && code != 5 && code != 11) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface("com.unionpay.mobilepos.UnionPosService");
            if (code == 1) {
                client = data.readStrongBinder();
            } else {
                String text = data.readString();
                worker.execute(() -> {
                    if (code == 5) {
                        key = BundleCodec.hexToBytes(text);
                        complete(31100, "status=00");
                    } else {
                        handle(text);
                    }
                });
            }
            reply.writeNoException();
            if (code != 1) {
                reply.writeInt(0);
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** One "callType:hex" request; without this session's key the client must initialise (CA0333). */
    private void handle(String text) {
        int callType = Integer.parseInt(text.substring(0, text.indexOf(':')));
        Bundle request = new Bundle();
        try {
            byte[] plain = UPPosAddon.crypt(key, BundleCodec.hexToBytes(text.substring(text.indexOf(':') + 1)), false);
            for (String pair : new String(plain, StandardCharsets.UTF_8).split("&")) {
                request.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        } catch (Exception e) {
            error(callType, "CA0333", "控件未初始化");
            return;
        }
        String merId = request.getString("merId");
        String userId = request.getString("userId");
        switch (callType) {
            case 31200: // bind the device to the merchant
                if (boundMerId != null) {
                    error(callType, "003010", "设备已绑定商户");
                } else {
                    boundMerId = merId;
                    complete(callType, "merId=" + merId + "&userId=" + userId);
                }
                break;
            case 31300:
                pay(request);
                break;
            case 31600: // unbind
                if (merId == null || !merId.equals(boundMerId)) {
                    error(callType, "003011", "设备未绑定该商户");
                } else {
                    boundMerId = null;
                    complete(callType, "merId=" + merId + "&respCode=00");
                }
                break;
            case 32110: // the user's micro-merchant, if registered here
                complete(callType, "userId=" + userId + (merchants.containsKey(userId) ? "&merId=" + merchants.get(userId) : ""));
                break;
            case 33100: // register a micro-merchant
                if (!merchants.containsKey(userId)) {
                    merchants.put(userId, "898" + String.format("%012d", merchants.size() + 1));
                }
                complete(callType, "userId=" + userId + "&merId=" + merchants.get(userId));
                break;
        }
    }

    /** Reads the presented card and has UnionPay's service pay the order with it; no answer leaves the result unknown. */
    private void pay(Bundle request) {
        String card = presentedCard;
        if (request.getString("merId") == null || !request.getString("merId").equals(boundMerId)) {
            error(31300, "003011", "设备未绑定该商户");
            return;
        }
        if (card == null) {
            error(31300, "CA0007", "取消交易");
            return;
        }
        JSONObject payment = new JSONObject();
        for (String field : new String[]{"merId", "orderId", "txnTime", "txnAmt", "currencyCode"}) {
            payment.put(field, request.getString(field));
        }
        payment.put("accNo", card);
        Request post = new Request.Builder()
                .url(System.getProperty("unionpay.server", "https://mobilepos.95516.com") + "/mobilepos/transService/pay")
                .post(RequestBody.create(MediaType.parse("application/json"), payment.toJSONString())).build();
        JSONObject answer;
        try (Response response = new OkHttpClient().newCall(post).execute()) {
            answer = JSON.parseObject(response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
            error(31300, "200003", "交易结果未知，请稍后查询");
            return;
        }
        if ("00".equals(answer.getString("respCode"))) {
            complete(31300, "respCode=00&orderId=" + request.getString("orderId"));
        } else {
            error(31300, answer.getString("respCode"), answer.getString("respMsg"));
        }
    }

    private void complete(int callType, String reply) {
        try {
            call(2, callType, BundleCodec.bytesToHex(UPPosAddon.crypt(key, reply.getBytes(StandardCharsets.UTF_8), true)));
        } catch (Exception e) {
            error(callType, "CA0333", "控件未初始化");
        }
    }

    private void error(int callType, String code, String message) {
        call(3, callType, code, message);
    }

    /** Calls the client's callback: the call type, then the texts. */
    private void call(int code, int callType, String... texts) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosServiceCallback");
            data.writeInt(callType);
            for (String text : texts) {
                data.writeString(text);
            }
            client.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
