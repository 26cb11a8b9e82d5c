/*
 * Wires TradeDetailActivity's twenty-one view fields to its layout. The constructor goes through
 * ButterKnife's Utils, looking up each view by id under source and casting it to the field's type.
 * unbind then nulls the same fields so the activity no longer holds the views. No click listeners
 * are set here, so the activity attaches its own handlers after binding, as its initListeners does
 * for btnAuthor.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class TradeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, so the null check there makes a second call
   * throw.
   */
  private TradeDetailActivity target;

  public TradeDetailActivity_ViewBinding(TradeDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of another type fails at once, with the
    // quoted field name in the message, instead of leaving a null field.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_trade_status, "field 'tvTradeStatus'", TextView.class);
    target.tvBank4No = Utils.findRequiredViewAsType(source, R.id.tv_bank4_no, "field 'tvBank4No'", TextView.class);
    target.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tvTradeTime'", TextView.class);
    target.tvBookedStatus = Utils.findRequiredViewAsType(source, R.id.tv_booked_status, "field 'tvBookedStatus'", TextView.class);
    target.tvBookedTime = Utils.findRequiredViewAsType(source, R.id.tv_booked_time, "field 'tvBookedTime'", TextView.class);
    target.btnAuthor = Utils.findRequiredViewAsType(source, R.id.btn_author, "field 'btnAuthor'", Button.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvAmountS = Utils.findRequiredViewAsType(source, R.id.tv_amount_s, "field 'tvAmountS'", TextView.class);
    target.tvAmountFee = Utils.findRequiredViewAsType(source, R.id.tv_amount_fee, "field 'tvAmountFee'", TextView.class);
    target.tvPaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_paid_amount, "field 'tvPaidAmount'", TextView.class);
    target.tvMerNo = Utils.findRequiredViewAsType(source, R.id.tv_mer_no, "field 'tvMerNo'", TextView.class);
    target.tvPaidCardNo = Utils.findRequiredViewAsType(source, R.id.tv_paid_card_no, "field 'tvPaidCardNo'", TextView.class);
    target.imgOrderSign = Utils.findRequiredViewAsType(source, R.id.img_order_sign, "field 'imgOrderSign'", ImageView.class);
    // bottomView is typed as LinearLayout, so the layout's bottom_view must be one.
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.tvRradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_rrade_status, "field 'tvRradeStatus'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    // The two settlement rows are bound as LinearLayouts, which showTradeDetail shows or hides as
    // whole rows.
    target.llSettlementStatus = Utils.findRequiredViewAsType(source, R.id.ll_settlement_status, "field 'llSettlementStatus'", LinearLayout.class);
    target.llSettlementTime = Utils.findRequiredViewAsType(source, R.id.ll_settlement_time, "field 'llSettlementTime'", LinearLayout.class);
    target.tvTradeMsg = Utils.findRequiredViewAsType(source, R.id.tv_trade_msg, "field 'tvTradeMsg'", TextView.class);
    target.llTradeMsg = Utils.findRequiredViewAsType(source, R.id.ll_trade_msg, "field 'llTradeMsg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TradeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    // After this point, showTradeDetail and the other view code in the activity would dereference
    // null, so they must not run after unbind.
    target.tvAmount = null;
    target.tvTradeStatus = null;
    target.tvBank4No = null;
    target.tvTradeTime = null;
    target.tvBookedStatus = null;
    target.tvBookedTime = null;
    target.btnAuthor = null;
    target.tvOrderId = null;
    target.tvAmountS = null;
    target.tvAmountFee = null;
    target.tvPaidAmount = null;
    target.tvMerNo = null;
    target.tvPaidCardNo = null;
    target.imgOrderSign = null;
    target.bottomView = null;
    target.tvRradeStatus = null;
    target.imgStatus = null;
    target.llSettlementStatus = null;
    target.llSettlementTime = null;
    target.tvTradeMsg = null;
    target.llTradeMsg = null;
  }
}
