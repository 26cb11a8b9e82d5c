/*
 * Wraps a single UPPosAddon client in a process-wide singleton. The pay, verifySms and
 * queryByMerId methods put request fields into a Bundle and forward it with the caller's callback.
 * sendBundle and execute pass a caller-built Bundle unchanged. connect and setConnectListener both
 * call the client's connect, differing only in which listener receives the result.
 */
package com.wellenex.tposapp.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.wellenex.tposapp.bean.reqbean.ReqTradeBean;

import f.g.b.UPPosAddon;

public class PaymentManager {

	/**
	 * The static field only ever holds a manager built from the application context, which
	 * outlives any Activity.
	 */
	@SuppressLint("StaticFieldLeak")
	private static PaymentManager instance;
	private Context context;
	private UPPosAddon payClient;

	private PaymentManager(Context context) {
		this.context = context;
		this.payClient = UPPosAddon.getInstance(context);
	}

	public static PaymentManager getInstance(Context context) {
		// Double-checked locking: the outer test skips the lock once the instance exists, and the
		// inner test stops two threads that both saw null from creating two managers.
		if (instance == null) {
			synchronized (PaymentManager.class) {
				if (instance == null) {
					// The context passed in by the first caller is used only to get its
					// application context, so later callers' contexts are ignored.
					instance = new PaymentManager(context.getApplicationContext());
				}
			}
		}

		return instance;
	}

	public void sendBundle(Bundle bundle, UPPosAddon.Callback callback) {
		this.payClient.send(bundle, callback);
	}

	/**
	 * 交易请求
	 */
	public void pay(ReqTradeBean bean, UPPosAddon.Callback callback) {
		// Amount, time and currency are forwarded as the strings the bean holds. pinRequired is
		// always 1.
		Bundle bundle = new Bundle();
		bundle.putString("merId", bean.getMerId());
		bundle.putString("userId", bean.getUserId());
		bundle.putString("orderId", bean.getOrderId());
		bundle.putString("txnTime", bean.getTxnTime());
		bundle.putString("txnAmt", bean.getTxnAmt());
		bundle.putString("currencyCode", bean.getCurrencyCode());
		bundle.putString("orderId", bean.getOrderId());
		bundle.putInt("pinRequired", 1);

		this.payClient.pay(bundle, callback);

	}

	/**
	 * Despite the name, this starts a connection right away with the caller's listener instead of
	 * the default PaymentConnectListener.
	 */
	public void setConnectListener(UPPosAddon.ConnectionListener listener) {
		this.payClient.connect(listener);
	}

	public void connect() {
		this.payClient.connect(new PaymentConnectListener(this));
	}

	public void setPayCallback(UPPosAddon.Callback callback) {
		this.payClient.setCallback(callback);
	}

	/**
	 * 验证短信请求
	 */
	public void verifySms(ReqTradeBean bean, UPPosAddon.Callback callback) {
		Bundle bundle = new Bundle();
		bundle.putString("userId", bean.getUserId());
		bundle.putString("merId", bean.getMerId());
		bundle.putString("acqInsCode", "");
		bundle.putString("smsCode", "");
		bundle.putString("smsId", "");

		this.payClient.verify(bundle, callback);
	}

	/**
	 * Only merId comes from the caller. acqInsCode is sent as an empty string.
	 */
	public void queryByMerId(String merId, UPPosAddon.Callback callback) {
		Bundle bundle = new Bundle();
		bundle.putString("acqInsCode", "");
		bundle.putString("merId", merId);

		this.payClient.query(bundle, callback);
	}

	public void execute(Bundle bundle, UPPosAddon.Callback callback) {
		this.payClient.execute(bundle, callback);
	}
}
