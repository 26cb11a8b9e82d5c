/*
 * Handler tied to one AuthorActivity: when a message with what equal to 1 arrives it shows a toast
 * of the message object's text; other message codes only reach the base handler.
 */
package com.wellenex.tposapp.activities.trade;

import android.os.Handler;
import android.os.Message;

import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.util.StringUtils;

class AuthorMessageHandler extends Handler {
    final AuthorActivity activity;

    AuthorMessageHandler(AuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            ToastUtils.show(activity, StringUtils.valueOf(msg.obj));
        }
    }
}
