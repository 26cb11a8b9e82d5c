/*
 * Shows the outcome of a payment, either from a TradeResultBean passed in the intent or by
 * fetching the order by id. onCreate reads whichever extra is present and calls refreshView. With
 * a bean it fills the status header at once. Without one it shows the detail panel and issues
 * request 138: doInBackground sends it as an order query, and onSuccess turns the reply into a
 * TradeBean and a TradeResultBean for showDetails. Every creation posts a list-refresh event on
 * the default EventBus. Both buttons close the screen, and some paths also post a finish event for
 * other listeners.
 */
package com.wellenex.tposapp.activities.trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.bean.minbean.TradeResultBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.http.base.Urls;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;

// 交易结果
public class TradeResultActivity extends BaseActivity {

    /**
     * With a ready result, refreshView only fills the status header and sends no request.
     */
    public static void startWithBean(Context context, TradeResultBean tradeBean) {
        Intent intent = new Intent();
        intent.setClass(context, TradeResultActivity.class);
        intent.putExtra("TRADE_BEAN", tradeBean);
        context.startActivity(intent);
    }

    /**
     * With only an order id and no bean extra, refreshView queries that order and fills the detail
     * panel from the reply.
     */
    public static void startByOrderId(Context context, String orderId) {
        Intent intent = new Intent();
        intent.setClass(context, TradeResultActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    ImageView imgStatus;
    TextView tvRradeStatus;
    TextView tvTradeAmount;
    TextView tvTradeMsg;
    TextView btnGoHome;
    TextView btnContinue;
    LinearLayout llSuccessView;
    TextView tvAmount;
    TextView tvJAmount;
    TextView tvTradeCardNo;
    TextView tvBankCardNo;
    TextView tvTradeTime;
    TextView tvJTime;
    TextView tvMerNo;
    TextView tvTradeNo;
    TextView tvAmountFee;
    ImageView imgOrderSign;
    private TradeResultBean tradeResult;
    private String orderId;
    private TradeBean tradeBean;

    // 状态图标，按状态值 0、1、2 取用
    private int[] statusIcons = {R.drawable.ic_trade_failed, R.drawable.ic_trade_success, R.drawable.ic_trade_processing};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        ButterKnife.bind(this);
        showTitle("收款结果");
        // When both extras are set, the bean is used and no query is sent, so orderId goes unread.
        if (getIntent().hasExtra("TRADE_BEAN")) {
            tradeResult = (TradeResultBean) getIntent().getSerializableExtra("TRADE_BEAN");
        }
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
        }
        refreshView();
        // 发送通知刷新订单数据
        postRefreshEvent();
    }

    protected void postRefreshEvent() {
        EventBus.getDefault().post(new Event(0, "EVE_REFRESH_TRADE_LIST"));
    }

    protected void refreshView() {
        // No bean: hide the message line and show the detail panel, which showDetails fills once
        // request 138 succeeds.
        if (tradeResult == null) {
            tvTradeMsg.setVisibility(View.GONE);
            llSuccessView.setVisibility(View.VISIBLE);
            showLoading();
            // 查询订单详情
            requestData(138);
        } else {
            // The status value doubles as the icon index: a bean with status 0, as built by the
            // wait screen on failure, shows ic_trade_failed.
            Glide.with(this).load(statusIcons[tradeResult.getStatus()]).into(imgStatus);
            tvRradeStatus.setText(StringUtils.valueOrDefault(tradeResult.getTradeStatus(), "未知状态"));
            tvTradeMsg.setText(StringUtils.valueOrDefault(tradeResult.getTradeMsg(), "未知"));
            tvTradeAmount.setText(tradeResult.getTradeAmount());
            tvTradeMsg.setVisibility(View.VISIBLE);
            // A bean carries no order details, so the detail panel stays hidden in this branch.
            llSuccessView.setVisibility(View.GONE);
        }
    }

    @Override
    public Object doInBackground(int requestId, String cacheKey) throws Exception {
        // Request 138 relies on orderId having been read from the intent; the reply is parsed in
        // onSuccess under the same id.
        if (requestId == 138) {
            return httpRequest.queryOrderById(orderId);
        } else
            return super.doInBackground(requestId, cacheKey);
    }

    @Override
    public void onSuccess(int requestId, Object object) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestId, object);
        dismissLoading();
        if (requestId == 138) {
            // The reply is parsed as a TradeBean. Paid status 0, 1 and 3 all map to result status
            // 1 (success); 2 maps to processing with an authorization hint.
            tradeBean = JSON.parseObject(StringUtils.valueOf(object), TradeBean.class);
            int paidStatus = tradeBean.getPaidStatus();
            tradeResult = new TradeResultBean();
            switch (paidStatus) {
                case 0:
                case 1:
                case 3:
                    tradeResult.setStatus(1);
                    tradeResult.setTradeStatus("交易成功");
                    tradeResult.setTradeAmount(StringUtils.formatAmount(StringUtils.valueOf(tradeBean.getTxnAmt())));
                    tradeResult.setTradeMsg("");
                    tradeResult.setTradeId(tradeBean.getId());
                    break;
                case 2:
                    tradeResult.setStatus(2);
                    tradeResult.setTradeId(tradeBean.getId());
                    tradeResult.setTradeStatus("交易处理中");
                    tradeResult.setTradeAmount(StringUtils.formatAmount(StringUtils.valueOf(tradeBean.getTxnAmt())));
                    tradeResult.setTradeMsg("非同名卡需要确认授权，请前往订单详情授权！");
                    // Only the processing branch shows the message line, because its text tells
                    // the user to authorize in the order details.
                    tvTradeMsg.setVisibility(View.VISIBLE);
                    break;
            }
            showDetails();
        }
    }

    @Override
    public void onFailure(int requestId, int httpCode, Object e) {
        super.onFailure(requestId, httpCode, e);
        dismissLoading();
        // The error object is shown as text, with "未知错误" as the default.
        DialogUtils.showMessage(this, StringUtils.valueOrDefault(e, "未知错误"));
    }

    @SuppressLint("SetTextI18n")
    private void showDetails() {
        // For a processing order the continue button reads "查看订单"; onViewClicked opens the order
        // detail for that same status.
        if (tradeResult.getStatus() == 2) {
            btnContinue.setText("查看订单");
        }
        Glide.with(this).load(statusIcons[tradeResult.getStatus()]).into(imgStatus);
        tvRradeStatus.setText(StringUtils.valueOrDefault(tradeResult.getTradeStatus(), "未知状态"));
        tvTradeMsg.setText(StringUtils.valueOrDefault(tradeResult.getTradeMsg(), "未知"));
        tvTradeAmount.setText(tradeResult.getTradeAmount());

        // A missing amount defaults to "0" before formatting, and each amount gets a "￥" prefix,
        // so a null fee shows as ￥ followed by the formatted zero.
        tvAmount.setText("￥" + StringUtils.formatAmount(StringUtils.valueOrDefault(tradeBean.getTxnAmt(), "0")));//交易金额
        tvAmountFee.setText("￥" + StringUtils.formatAmount(StringUtils.valueOrDefault(tradeBean.getPaidFee(), "0")));//手续费
        tvJAmount.setText("￥" + StringUtils.formatAmount(StringUtils.valueOrDefault(tradeBean.getPaidAmount(), "0")));//清算金额
        tvTradeCardNo.setText(StringUtils.valueOf(StringUtils.formatCardNo(tradeBean.getAccNo(), true)));
        tvBankCardNo.setText(StringUtils.valueOf(StringUtils.formatCardNo(tradeBean.getPayCardNo(), true)));
        tvTradeTime.setText(StringUtils.valueOf(tradeBean.getTxnTime()));//交易时间
        // Paid type 1 shows same-day settlement "D + 0"; every other value shows "T + 1".
        if (tradeBean.getPaidType() == 1) {
            tvJTime.setText("D + 0");//清算时间
        } else {
            tvJTime.setText("T + 1");//清算时间
        }
        tvMerNo.setText(StringUtils.valueOf(tradeBean.getMerId()));//商编号
        tvTradeNo.setText(StringUtils.valueOf(tradeBean.getOrderId()));//订单号
        // The signature image is loaded from the image base URL joined with the order's stored
        // signature path.
        Glide.with(this).load(Urls.URL_IMAGE + tradeBean.getUserSigned()).into(imgOrderSign);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                // For status 2, opens the order detail for this trade and posts the finish event
                // before closing. For other statuses the continue button just closes this screen.
                if (tradeResult.getStatus() == 2) {
                    TradeDetailActivity.launch(this, tradeResult.getTradeId());
                    EventBus.getDefault().post(new Event(0, "EVE_FINISH_ACTIVITY"));
                }
                finish();
                break;
            case R.id.btn_go_home:
                EventBus.getDefault().post(new Event(0, "EVE_FINISH_ACTIVITY"));
                finish();
                break;
        }
    }
}
