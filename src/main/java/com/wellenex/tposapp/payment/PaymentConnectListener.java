/*
 * Connection listener that PaymentManager.connect hands to UPPosAddon: success does nothing, and
 * failure only logs an error.
 */
package com.wellenex.tposapp.payment;

import com.wellenex.tposapp.util.LogUtils2;

import f.g.b.UPPosAddon;

class PaymentConnectListener implements UPPosAddon.ConnectionListener {

	final PaymentManager manager;

	PaymentConnectListener(PaymentManager manager) {
		this.manager = manager;
	}

	@Override
	public void onConnected() {

	}

	@Override
	public void onConnectFailed() {
		LogUtils2.logError("连接失败");
	}
}
