/*
 * Binds TradeResultActivity's fields to views in the inflated layout, wires its two buttons, and
 * undoes both in unbind. The constructor looks up each required view by id and writes it straight
 * into the activity's package-visible fields. It attaches click listeners, built from this binding
 * and the target, to the go-home and continue buttons. Those two button views are kept in fields
 * so unbind can detach their listeners. unbind works once: a second call throws because target is
 * already null.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class TradeResultActivity_ViewBinding implements Unbinder {
    private TradeResultActivity target;

    private View goHomeView;
    private View continueView;

    /**
     * Each lookup is a required one, so a layout without any of these ids makes ButterKnife throw
     * here instead of leaving a null field.
     */
    public TradeResultActivity_ViewBinding(TradeResultActivity target, View source) {
        this.target = target;

        View view;
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
        target.tvRradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_rrade_status, "field 'tvRradeStatus'", TextView.class);
        target.tvTradeAmount = Utils.findRequiredViewAsType(source, R.id.tv_trade_amount, "field 'tvTradeAmount'", TextView.class);
        target.tvTradeMsg = Utils.findRequiredViewAsType(source, R.id.tv_trade_msg, "field 'tvTradeMsg'", TextView.class);
        // The button is fetched as a plain View first, so one reference can be cast into the
        // field, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_go_home, "field 'btnGoHome' and method 'onViewClicked'");
        target.btnGoHome = Utils.castView(view, R.id.btn_go_home, "field 'btnGoHome'", TextView.class);
        goHomeView = view;
        view.setOnClickListener(new TradeResultClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", TextView.class);
        continueView = view;
        view.setOnClickListener(new TradeResultContinueClickListener(this, target));
        target.llSuccessView = Utils.findRequiredViewAsType(source, R.id.ll_success_view, "field 'llSuccessView'", LinearLayout.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvJAmount = Utils.findRequiredViewAsType(source, R.id.tv_j_amount, "field 'tvJAmount'", TextView.class);
        target.tvTradeCardNo = Utils.findRequiredViewAsType(source, R.id.tv_trade_card_no, "field 'tvTradeCardNo'", TextView.class);
        target.tvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'tvBankCardNo'", TextView.class);
        target.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tvTradeTime'", TextView.class);
        target.tvJTime = Utils.findRequiredViewAsType(source, R.id.tv_j_time, "field 'tvJTime'", TextView.class);
        target.tvMerNo = Utils.findRequiredViewAsType(source, R.id.tv_mer_no, "field 'tvMerNo'", TextView.class);
        target.tvTradeNo = Utils.findRequiredViewAsType(source, R.id.tv_trade_no, "field 'tvTradeNo'", TextView.class);
        target.tvAmountFee = Utils.findRequiredViewAsType(source, R.id.tv_amount_fee, "field 'tvAmountFee'", TextView.class);
        target.imgOrderSign = Utils.findRequiredViewAsType(source, R.id.img_order_sign, "field 'imgOrderSign'", ImageView.class);
    }

    @Override
    public void unbind() {
        TradeResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the field resets makes any later unbind call fail at the check
        // above.
        this.target = null;

        target.imgStatus = null;
        target.tvRradeStatus = null;
        target.tvTradeAmount = null;
        target.tvTradeMsg = null;
        target.btnGoHome = null;
        target.btnContinue = null;
        target.llSuccessView = null;
        target.tvAmount = null;
        target.tvJAmount = null;
        target.tvTradeCardNo = null;
        target.tvBankCardNo = null;
        target.tvTradeTime = null;
        target.tvJTime = null;
        target.tvMerNo = null;
        target.tvTradeNo = null;
        target.tvAmountFee = null;
        target.imgOrderSign = null;

        // Removing the listeners detaches the objects built from this binding and the activity
        // from views that may outlive the screen.
        goHomeView.setOnClickListener(null);
        goHomeView = null;
        continueView.setOnClickListener(null);
        continueView = null;

    }
}
