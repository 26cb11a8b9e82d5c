package com.wellenex.tposapp.activities.merchant;

import android.os.Handler;
import android.os.Message;

import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the plug-in steps of the bank card screen on the Handler's thread, as BankCardActivity's
 * handler. What 0 means success; 1 means error with message.obj as the text, or, with no obj, the
 * waiting dialog was closed, which opens the merchant's submitted data; 3 means start task 150.
 */
class BankCardHandler extends Handler {
    final BankCardActivity activity;

    BankCardHandler(BankCardActivity bankCardActivity) {
        super();
        this.activity = bankCardActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The waiting dialog and loading are dismissed for every message, before the branch is
        // chosen.
        activity.waitingDialog.dismiss(activity);
        activity.dismissLoading();
        if (message.what == 0) {
            // The event is posted before this screen finishes, so the BusLicenseActivity that is
            // still listening closes too.
            EventBus.getDefault().post(new Event(0, "EVE_BANK_CARD_FINISH"));
            MerNewSuccessActivity.start(activity);
            activity.finish();
        } else if (message.what == 1 && message.obj == null) {
            MerchantDetailActivity.start(activity, activity.merOpenBean);
        } else if (message.what == 1) {
            activity.waitingDialog.dismiss(activity);
            activity.dismissLoading();
            DialogUtils.show(activity, StringUtils.valueOrDefault(message.obj, "错误代码"));
        } else if (message.what == 3) {
            activity.waitingDialog.dismiss(activity);
            activity.showLoading();
            activity.requestData(150);
        }
    }
}
