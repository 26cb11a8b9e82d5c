/*
 * Waiting screen shown while an order is in progress, started with an order id. onCreate stores
 * the id and starts a countdown that receives this activity. Request 138 queries the order, and
 * onSuccess reads the response code. "00" opens the signature screen with the fetched TradeBean.
 * "99" leaves the screen and timer running. Any other code opens the result screen as a failure
 * with the server's message. The timer is cancelled on either exit and again in onDestroy.
 */
package com.wellenex.tposapp.activities.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.bean.minbean.TradeResultBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.util.StringUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class TradeWaitSuccessActivity extends BaseActivity {

    public static void startByOrderId(Context context, String orderId) {
        Intent intent = new Intent();
        intent.setClass(context, TradeWaitSuccessActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }


    TextView tvTime;
    Button btnDF;
    private CountDownTimer countDownTimer;
    private String orderId;
    TradeBean tradeBean;

    protected void startCountdown() {
        // Counts 5000 ms in 1000 ms steps, about five ticks; the timer is handed this activity so
        // its callbacks can act on it.
        countDownTimer = new TradeWaitCountDownTimer(this, 5000L, 1000L);
        countDownTimer.start();
        // The extra button only shows a short "敬请期待" toast.
        btnDF.setOnClickListener(view -> {
            ToastUtils.showShort(this, "敬请期待");
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_wait_success);
        ButterKnife.bind(this);
        showTitle("订单交易通讯中");
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
        }
        startCountdown();
        initData();
    }

    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the activity being destroyed before startCountdown assigned the
        // timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public Object doInBackground(int requestId, String cacheKey) throws Exception {
        if (requestId == 138) {
            return httpRequest.queryOrderById(orderId);
        } else
            return super.doInBackground(requestId, cacheKey);
    }

    @Override
    public void onSuccess(int requestId, Object object) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestId, object);
        if (requestId == 138) {
            tradeBean = JSON.parseObject(StringUtils.valueOf(object), TradeBean.class);
            // Objects.equals tolerates a null code, which matches neither "00" nor "99" and so
            // lands in the failure branch.
            if (Objects.equals(tradeBean.getRespCode(), "00")) {
                // 交易成功
                countDownTimer.cancel();
                TradeSignActivity.startWithBean(this, tradeBean);
                finish();
            } else if (!Objects.equals(tradeBean.getRespCode(), "99")) {
                countDownTimer.cancel();
                // 交易失败
                TradeResultBean result = new TradeResultBean();
                // Status 0 makes TradeResultActivity show the failed icon for this result.
                result.setStatus(0);
                result.setTradeStatus("交易失败");
                result.setTradeAmount(StringUtils.formatAmount(StringUtils.valueOf(tradeBean.getTxnAmt())));
                result.setTradeMsg(tradeBean.getRespMsg());
                TradeResultActivity.startWithBean(this, result);
                finish();
            }
        }
    }

    @Override
    public void onFailure(int requestId, int httpCode, Object e) {
        // A failed order query is handled only by the base class; the countdown keeps running.
        super.onFailure(requestId, httpCode, e);
    }
}
