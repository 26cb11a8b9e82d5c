/*
 * Takes a payment amount in yuan from the custom keyboard, checks it, places an order and passes
 * the order to PaymentManager. onCreate shows loading and requests merchant detail (122) and
 * amount limits (605); results arrive in onSuccess and fill merchant, minAmount and maxAmount.
 * onKeyboardConfirm runs validateInput, which fills takeOrder, and then requests an order (121).
 * The 121 result becomes reqTrade, which either goes to bindDevice (order type 1) or opens
 * SwipeCardActivity. EventBus events from the payment callbacks drive the bind, init, trade and
 * unbind steps, and status reports (151) read the shared actionCode, actionName and orderId
 * fields, which must be set first.
 */
package com.wellenex.tposapp.activities.trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.adapter.DrawablePagerAdapter;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.MerchantBean;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.bean.reqbean.ReqTradeBean;
import com.wellenex.tposapp.bean.reqbean.TakeOrderBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.GatherKeyboardView;
import com.wellenex.tposapp.components.LoadingDialog;
import com.wellenex.tposapp.payment.PaymentManager;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.iccard.ICCardUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.ldialog.LDialog;
import top.limuyang2.ldialog.base.BaseLDialog;
import top.limuyang2.ldialog.base.ViewHandlerListener;
import top.limuyang2.ldialog.base.ViewHolder;

/**
 * 完成收款功能
 */
public class GatherActivity extends BaseActivity implements GatherKeyboardView.OnKeyboardListener {

    /**
     * Null until the 122 result is parsed; updateFee and validateInput both check for that.
     */
    private MerchantBean merchant;
    EditText edAmount;
    TextView tvRate;
    TextView tvMerchantInfo;
    GatherKeyboardView gatherKeyboardView;
    TextView tvError;
    TextView tvFee;

    /**
     * One instance is reused for every order: validateInput sets amount, location and ids, and the
     * caller then sets order and trade type before 121 is sent.
     */
    TakeOrderBean takeOrder = new TakeOrderBean();
    private LoadingDialog progressDialog;
    /**
     * Set only when a 121 result arrives; bind, unbind, 138 and 151 all read it, so they need an
     * order to have been placed.
     */
    ReqTradeBean reqTrade;
    /**
     * Cleared by an EVE_CHANGE_DIALOG event with arg 1; after that, closing the loading dialog
     * only hides it and starts no cancel or retry.
     */
    boolean enabled = true;
    /**
     * Arguments for the 151 status update, read in doInBackground; set all three before
     * requestData(151).
     */
    String actionCode = "", actionName = "", orderId = "";
    /**
     * Default limits in yuan, replaced by the 605 result; validateInput parses them again and
     * converts to fen.
     */
    String maxAmount = "5000";
    String minAmount = "0.02";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather);
        ButterKnife.bind(this);
        // Registers for the Event messages handled in onEvent(); onDestroy shown here posts an event
        // but does not unregister.
        EventBus.getDefault().register(this);
        initView();
        setupKeyboard();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 动态计算手续费
     */
    @SuppressLint("SetTextI18n") final void updateFee() {
        // An empty field counts as "0", so the fee line shows "-￥0.0".
        String amountText = StringUtils.valueOrDefault(edAmount.getText(), "0");

        double fee, feeRate, feeSurcharge;
        // Drops a trailing decimal point while the user is still typing, so "12." is read as 12.
        if (amountText.endsWith(".")) {
            amountText = amountText.substring(0, amountText.length() - 1);
        }

        // Converts yuan to fen, e.g. "12.5" gives 1250.
        double amount = Double.valueOf(amountText) * 100;
        // No fee is known until the merchant detail (122) is in.
        if (amount <= 0 || merchant == null) {
            tvFee.setText("-￥0.0");
            return;
        }


        // 100000 fen is 1000 yuan; amounts up to and including that use the small-amount rate and
        // surcharge.
        if (amount <= 100000) {
            feeRate = merchant.getTradingSmallRates();
            feeSurcharge = merchant.getTradingSmallSurcharge();
        } else {
            feeRate = merchant.getTradingRates();
            feeSurcharge = merchant.getTradingSurcharge();
        }
        // The surcharge is added in the same fen units as the amount before dividing by 100; e.g.
        // 2000 yuan gives 200000 fen, which uses the standard rate; rate 0.0055 and surcharge 300
        // give 1100 + 300 = 1400 fen, shown as "-￥14.00".
        fee = amount * feeRate + feeSurcharge;
        fee = fee / 100;
        DecimalFormat format = new DecimalFormat("0.00");
        String feeStr = format.format(fee);
        tvFee.setText(("-" + "￥" + StringUtils.valueOf(feeStr)));
    }

    /**
     * Runs its checks in order and stops at the first failure with a toast or dialog. It fills
     * takeOrder before the NFC checks, so a later NFC failure still leaves takeOrder updated.
     */
    private boolean validateInput() {
        User user = PosApplication.getSavedUser(this);

        // The merchant detail (122) failed or is still on its way.
        if (merchant == null) {
            ToastUtils.showToast(this, "未获取到商户信息，请稍后重试");
            return false;
        }

        // The plugin checks apply only to merchants with a non-empty activation number.
        if (StringUtils.isNotEmpty(merchant.getActivationNumber())) {
            if (!PosApplication.pluginSupported) {
                DialogUtils.showMessage(// 非调试模式
                        this, "该设备不支持交易，请联系客服获取解决办法");
                return false;
            }

            if (!ICCardUtils.hasPlug(this)) {
                DialogUtils.showMessage(this, "您没有安装交易插件，暂时无法使用交易功能，请先安装插件");
                return false;
            }
        }


        // BigDecimal keeps decimal input exact when multiplied by 100 ("0.29" gives exactly 29
        // fen). intValue drops any further digits, so "1.239" gives 123.
        BigDecimal decimal = new BigDecimal(StringUtils.valueOrDefault(edAmount.getText(), "0"));// 输入金额（元）
        double maxFen = Double.valueOf(maxAmount) * 100;
        double minFen = Double.valueOf(minAmount) * 100;

        BigDecimal d1 = new BigDecimal(100);
        int amount = decimal.multiply(d1).intValue();

        // With the default minimum "0.02", an input of 0.01 gives 1 fen, which is below 2, so it
        // is rejected.
        if (amount < minFen) {
            ToastUtils.showToast(this, String.format("单笔最低%s元", String.valueOf(minAmount)));
            return false;
        } else if (amount > maxFen) {
            ToastUtils.showToast(this, String.format("单笔最高%s元", String.valueOf(maxAmount)));
            return false;
        }

        // The stored coordinates default to 0 when missing, and the next check then rejects the
        // trade.
        double merLat = Double.valueOf(StringUtils.valueOrDefault(PrefsHelper.getInstance(this).getString("ACH_LATITUDE"), "0"));
        double merLng = Double.valueOf(StringUtils.valueOrDefault(PrefsHelper.getInstance(this).getString("ACH_LONGITUDE"), "0"));

        if (merLat == 0 || merLng == 0) {
            ToastUtils.showToast(
                    this, "获取GPS位置失败，请在【设置】-【应用管理】-【授权管理】-【知新付】中查看是否授权【位置信息】权限");// 上传定位失败不给交易
            return false;
        }

        // Each location field uses the stored value first, then the merchant's own field, then a
        // fixed fallback name.
        takeOrder.setProvince(StringUtils.valueOrDefault(PrefsHelper.getInstance(this).getString("ACH_PROVINCE"), StringUtils.valueOrDefault(merchant.getProvince(), "浙江省")));
        takeOrder.setCity(StringUtils.valueOrDefault(PrefsHelper.getInstance(this).getString("ACH_CITY"), StringUtils.valueOrDefault(merchant.getCity(), "杭州市")));
        takeOrder.setDistrict(StringUtils.valueOrDefault(PrefsHelper.getInstance(this).getString("ACH_COUNTY"), StringUtils.valueOrDefault(merchant.getCounty(), "西湖区")));
        // The amount is sent in fen.
        takeOrder.setAmount(amount);
        takeOrder.setMerLat(merLat);
        takeOrder.setMerLng(merLng);
        takeOrder.setMerchant_id(merchant.getId());
        takeOrder.setUser_id(user.getId());

        // 判断是否支持NFC
        if (!StringUtils.isNfcSupported(this)) {
            ToastUtils.showToast(this, "该设备不支持NFC，无法使用此功能！");
            return false;
        }

        // 判断是否启用NFC
        if (!StringUtils.isNfcEnabled(this)) {
            ToastUtils.showToast(this, "请启用NCF功能");
            return false;
        }
        return true;
    }


    /**
     * 银联安全控件自启动引导提示教程
     */
    private void showGuideDialog() {
        // Shows a dialog with a five-page image pager that tapping outside does not close; its
        // cancel view dismisses it, and GuideStepPageListener updates the text and dots on each
        // page change.
        LDialog builder = LDialog.Companion.init(getSupportFragmentManager());
        builder.setLayoutRes(R.layout.dialog_guide_steps);
        builder.setWidthScale(0.9F);
        builder.setCancelableOutside(false);
        builder.setGravity(Gravity.CENTER);
        builder.setViewHandlerListener(new ViewHandlerListener() {
            @Override @SuppressLint("CheckResult") public void convertView(ViewHolder viewHolder, BaseLDialog<?> dialog) {
                TextView tvDescription = viewHolder.getView(R.id.tv_text);
                TextView tvCancel = viewHolder.getView(R.id.tv_cancel);
                final LinearLayout llPoint = viewHolder.getView(R.id.llPoint);

                tvCancel.setOnClickListener(v -> dialog.dismiss());

                ViewPager viewPager = viewHolder.getView(R.id.viewpager);
                List<Integer> list = new ArrayList<Integer>();
                list.add(R.drawable.p01);
                list.add(R.drawable.p02);
                list.add(R.drawable.p03);
                list.add(R.drawable.p04);
                list.add(R.drawable.p05);

                DrawablePagerAdapter adapter = new DrawablePagerAdapter(GatherActivity.this, list);

                viewPager.setAdapter(adapter);

                // 切换页面时更新说明文字和指示点
                viewPager.addOnPageChangeListener(new GuideStepPageListener(GatherActivity.this, tvDescription, llPoint));

            }
        });

        builder.show();
    }


    /**
     * Needs reqTrade set. The result goes to UnionUnbindCallback, which reports errors as
     * EVE_UNION_TRADE_ERROR_MSG.
     */
    private void unbindDevice() {
        PaymentManager.getInstance(this).queryByMerId(reqTrade.getMerId(), new UnionUnbindCallback(this));
    }

    /**
     * Registers the connect callback; called when an EVE_UNION_BIND event arrives.
     */
    private void bindUnion() {
        PaymentManager.getInstance(getApplicationContext())
                .setConnectListener(new UnionControlCallback(this));
    }

    /**
     * Registers the pay-result callback; called when an EVE_UNION_INIT event arrives.
     */
    private void initUnion() {
        PaymentManager.getInstance(getApplicationContext())
                .setPayCallback(new UnionInitCallback(this));
    }


    /**
     * Maps each request code to its HTTP call. 121 reads takeOrder, 138 reads reqTrade, and 151
     * reads orderId, actionCode and actionName, so these must be set before requestData is called
     * with that code. Other codes go to the base class.
     */
    @Override public Object doInBackground(int requestCode, String requestLevel) throws Exception {
        switch (requestCode) {
            case 122:
                User user = PosApplication.getSavedUser(this);
                return httpRequest.queryMerchantDetailByUserId(user.getId());
            case 121:
                return httpRequest.preOrder(takeOrder);
            case 138:
                return httpRequest.queryOrderById(reqTrade.getOrderId());
            case 151:
                return httpRequest.updateTradeStatus(StringUtils.valueOf(orderId), actionCode, actionName);
            case 605: // 交易限额
                return httpRequest.queryAmountLimit();
            default:
                return super.doInBackground(requestCode, requestLevel);
        }
    }

    /**
     * Runs on the main thread, so each case can touch views and dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(Event event) {
        switch (event.action) {
            case "EVE_FINISH_ACTIVITY":
                finish();// 关闭页面
                break;
            case "EVE_CHANGE_DIALOG": // 提示弹框
                // Any EVE_CHANGE_DIALOG closes the progress dialog; only arg 1 also disables retry
                // and shows event.data as a message.
                progressDialog.dismiss();
                if (event.arg == 1) {
                    enabled = false;
                    dismissLoading();
                    DialogUtils.showMessage(this, StringUtils.valueOf(event.data));
                }

                break;
            case "EVE_UNION_BIND":
                bindUnion();
                break;
            case "EVE_UNION_INIT":// 注册结果回调
                initUnion();
                break;
            case "EVE_UNION_BIND_DEVICE":// 绑定设备
                bindDevice(reqTrade);
                break;
            case "EVE_UNION_START_TRADE":// 开始交易
                // event.data must be a ReqTradeBean, because it is cast without a check.
                submitTrade((ReqTradeBean) event.data);
                break;
            case "EVE_UNION_UNBIND_DEVICE":// 解绑设备
                unbindDevice();
                break;
            case "EVE_TRADE_UPDATE": // 终止
                // Reports the current order as cancelled through 151.
                actionCode = "CA0007";
                actionName = "取消交易";
                orderId = reqTrade.getOrderId();
                requestData(151);
                break;
            case "EVE_UNION_TRADE_ERROR_MSG": // 出错消息
                dismissLoading();
                progressDialog.hideDialog(this);
                DialogUtils.showMessage(this, StringUtils.valueOf(event.data));

                break;
        }
    }


    /**
     * Links the keyboard to edAmount and fires both start-up queries under a single loading
     * indicator; each result is handled in onSuccess.
     */
    protected void setupKeyboard() {
        // 自定义键盘
        gatherKeyboardView.init(this, 0.40);
        gatherKeyboardView.setOkeyboardClickListener(this);
        gatherKeyboardView.setObserverAlways(edAmount);

        showLoading();
        requestData(122);// 查询用户签约
        requestData(605);
    }

    protected void initView() {
        showTitle("收款");

        progressDialog = new LoadingDialog(this);

        // Closing the loading dialog always cancels the current order through 151. "重新唤起" then
        // places a new order of the same type; the plain branch places a new order with order
        // type 2.
        progressDialog.setOnCloseClickListener(view -> {
            progressDialog.hideDialog(GatherActivity.this);

            if (!enabled) return;

            if (StringUtils.isNotEmpty(merchant.getActivationNumber())) {
                // The cancel report (151) is sent right after the dialog is shown, without waiting
                // for the user's choice. "重新唤起" sends 121 again with takeOrder unchanged, so the
                // order type from the last confirm is reused.
                DialogUtils.showConfirm(this, "提示", "银联控件唤起失败，请检查银联安全控件自启动设置。", "使用提示", v -> showGuideDialog(), "重新唤起", v -> {
                    showLoading();
                    requestData(121);
                }, true, false);
                actionCode = "CA0007";
                actionName = "取消交易";
                orderId = reqTrade.getOrderId();
                requestData(151);
            } else {
                actionCode = "CA0007";
                actionName = "取消交易";
                orderId = reqTrade.getOrderId();
                requestData(151);
                takeOrder.setTrade_type(1);
                // Order type 2 makes the next 121 result open SwipeCardActivity instead of binding
                // the device.
                takeOrder.setOrder_type(2);
                showLoading();
                requestData(121);
            }
        });

        // The back key cannot close the dialog, so the close click is the only way out.
        progressDialog.setCancelable(false);
        edAmount.addTextChangedListener(new AmountTextWatcher(this));

        // Shows the default range until the 605 result replaces it.
        tvError.setText(String.format("交易金额只能在￥%s~%s之间", minAmount, maxAmount));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        // Posts EVE_UPLOAD_LOG for other subscribers when the screen closes.
        EventBus.getDefault().post(new Event(0, "EVE_UPLOAD_LOG"));
    }

    @Override public void onFailure(int requestCode, int requestLevel, Object originObj) {
        super.onFailure(requestCode, requestLevel, originObj);
        dismissLoading();
        // A failed 151 status report stays silent; every other failure shows the error object, or
        // "请求失败" when it has none.
        if (requestCode == 151) return;

        DialogUtils.showMessage(
                this, StringUtils.valueOrDefault(originObj, "请求失败"));
    }

    @Override @SuppressLint("SetTextI18n") public void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, result);
        dismissLoading();
        switch (requestCode) {
            case 122:
                // The result is parsed, written back to JSON text and then mapped onto
                // MerchantBean.
                merchant = JSON.parseObject(JSON.parseObject(StringUtils.valueOf(result)).toJSONString(), MerchantBean.class);
                // Shows the standard surcharge, then the standard rate multiplied by 100 as a
                // percent.
                tvRate.setText(StringUtils.valueOf(merchant.getTradingSurcharge()) + " + " + StringUtils.valueOrDefault(merchant.getTradingRates() * 100, "0.00") + "%");
                // Only the last four characters of the account number are shown.
                String accNo = merchant.getAccNo().substring(merchant.getAccNo().length() - 4);
                // The "小微商户-" prefix is shown for any account type other than 2.
                tvMerchantInfo.setText((merchant.getAccType() != 2 ? "小微商户-" : "") + StringUtils.valueOf(merchant.getMerName()) + "(" + accNo + ")");
                break;
            case 138: // 获取交易明细
                // The trade detail fetched after a successful payment opens the signing screen.
                TradeBean tradeBean = JSON.parseObject(StringUtils.valueOf(result), TradeBean.class);
                TradeSignActivity.startWithBean(this, tradeBean);
                break;
            case 121: // 获取订单号
                JSONObject jsonObject = JSON.parseObject(StringUtils.valueOf(result));
                reqTrade = new ReqTradeBean();
                reqTrade.setMerId(jsonObject.getString("merId"));
                reqTrade.setUserId(jsonObject.getString("userId"));
                reqTrade.setOrderId(jsonObject.getString("orderId"));
                reqTrade.setTxnTime(jsonObject.getString("txnTime"));
                // The server amount is formatted for display, then turned back into txnAmt for the
                // payment call.
                String amountBal = StringUtils.formatAmount(jsonObject.getString("txnAmt")); // 交易金额
                reqTrade.setAmountBal(amountBal);
                String txnAmt = StringUtils.toTxnAmount(amountBal);
                reqTrade.setTxnAmt(txnAmt);// 交易金额
                reqTrade.setCurrencyCode(jsonObject.getString("currencyCode"));

                // Order type 1 goes straight to device binding; any other type opens the
                // card-swipe screen.
                if (takeOrder.getOrder_type() == 1) bindDevice(reqTrade);
                else SwipeCardActivity.start(this, reqTrade);
                break;
            case 605:
                JSONObject limitObj = JSON.parseObject(StringUtils.valueOf(result));
                // The server sends limits in fen; e.g. amountMin 2 becomes 0.02 and is formatted
                // as "0.02".
                double min = Double.valueOf(StringUtils.valueOrDefault(limitObj.getIntValue("amountMin"), "0")) / 100;
                double max = Double.valueOf(StringUtils.valueOrDefault(limitObj.getIntValue("amountMax"), "0")) / 100;
                minAmount = String.format(Locale.CANADA, "%.2f", min);
                maxAmount = String.format(Locale.CANADA, "%.2f", max);
                tvError.setText(String.format("交易金额只能在￥%s~%s之间", minAmount, maxAmount));
                break;
        }


    }

    /**
     * Shows the progress dialog only if it is not already showing, so repeat calls do not stack
     * it. The SMS verification result goes to UnionBindCallback with the same bean.
     */
    private void bindDevice(ReqTradeBean bean) {
        if (!progressDialog.isShowing()) progressDialog.showDialog(this);
        PaymentManager.getInstance(this).verifySms(bean, new UnionBindCallback(this, bean));
    }

    /**
     * 跳转交易收款
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GatherActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns the children in index order, and an empty list for a layout with no children.
     */
    public List<View> getChildViews(LinearLayout linearLayout) {
        List<View> viewList = new ArrayList<View>();
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            viewList.add(linearLayout.getChildAt(i));
        }
        return viewList;
    }

    /**
     * The text argument is not read; validateInput reads the amount from edAmount.
     */
    @Override public void onKeyboardConfirm(String text) {
        if (!validateInput()) return;

        // Order type 1 is used only where the plugin is supported and installed; otherwise type 2 is
        // used.
        if (PosApplication.pluginSupported && ICCardUtils.hasPlug(this)) {
            takeOrder.setOrder_type(1);
            takeOrder.setTrade_type(1);
            showLoading();
            requestData(121);
        } else { // 关闭调试模式
            takeOrder.setTrade_type(1);
            takeOrder.setOrder_type(2);
            showLoading();
            requestData(121);
        }

    }

    /**
     * 提交交易
     */
    public void submitTrade(ReqTradeBean bean) {
        // Swaps the progress dialog for the loading indicator before paying; TradeCallback
        // receives the result for this bean.
        if (progressDialog.isShowing()) progressDialog.dismiss();
        showLoading();

        PaymentManager.getInstance(this).pay(bean, new TradeCallback(this, bean));
    }

}
