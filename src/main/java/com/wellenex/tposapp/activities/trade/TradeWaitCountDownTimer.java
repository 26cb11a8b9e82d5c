/*
 * Counts down for a TradeWaitSuccessActivity and writes the remaining whole seconds into its
 * tvTime. It re-issues request 138 once three or fewer seconds remain, and on finish opens
 * TradeSignActivity with the activity's current tradeBean.
 */
package com.wellenex.tposapp.activities.trade;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.wellenex.tposapp.util.StringUtils;

class TradeWaitCountDownTimer extends CountDownTimer {
    final TradeWaitSuccessActivity activity;
    
    @Override
    @SuppressLint({"SetTextI18n"})
    public void onTick(long millisUntilFinished) {
        this.activity.tvTime.setText(StringUtils.toStr(millisUntilFinished / 1000) + "s");
        // This uses integer division, so 3999 ms shows "3s" and triggers a request on every tick
        // from then on.
        if (millisUntilFinished / 1000 <= 3) {
            this.activity.requestData(138);
        }
    }

    @Override
    public void onFinish() {
        TradeSignActivity.startWithBean(this.activity, this.activity.tradeBean);
        this.activity.finish();
    }

    TradeWaitCountDownTimer(final TradeWaitSuccessActivity activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
