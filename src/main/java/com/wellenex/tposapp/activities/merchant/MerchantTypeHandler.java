/*
 * Turns the status messages sent by the identity callback into UI updates on the merchant-type
 * screen. It uses the activity's loading indicator, its photo dialog and a toast.
 */
package com.wellenex.tposapp.activities.merchant;

import android.os.Handler;
import android.os.Message;

import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;

/**
 * Handler's no-argument constructor is used, so messages are handled on the looper of the thread
 * that creates this handler.
 */
class MerchantTypeHandler extends Handler {
        private final MerchantTypeActivity activity;

        MerchantTypeHandler(MerchantTypeActivity activity) {
            this.activity = activity;
        }

        // 0: identity check passed; 1: failed, obj carries the message to show
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    activity.dismissLoading();
                    break;
                case 1:
                    activity.dismissLoading();
                    // Only the failure path closes the photo dialog. Message 0 leaves the dialog
                    // as it is.
                    activity.photoDialog.dismiss();
                    ToastUtils.showToast(activity.getApplicationContext(), StringUtils.asString(msg.obj));
                    break;
            }
        }
    }
