package com.wellenex.tposapp.activities.merchant;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the results of the bank card step on the Handler's thread. What 1 means success, 0 means
 * error with message.obj as the text, and 3 means start task 150.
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
        // The reader is reset and loading is dismissed for every message, before the branch is
        // chosen.
        activity.cardReader.reset(activity);
        activity.dismissLoading();
        if (message.what == 1) {
            // The event is posted before this screen finishes, so the BusLicenseActivity that is
            // still listening closes too.
            EventBus.a().a(new Event(0, "EVE_BANK_CARD_FINISH"));
            MerNewSuccessActivity.start((Context) activity);
            activity.finish();
        } else if (message.what == 0) {
            activity.cardReader.reset(activity);
            activity.dismissLoading();
            DialogUtils.show(activity, StringUtils.valueOrDefault(message.obj, "错误代码"));
        } else if (message.what == 3) {
            activity.cardReader.reset(activity);
            activity.showLoading();
            activity.requestData(150);
        }
    }
}
