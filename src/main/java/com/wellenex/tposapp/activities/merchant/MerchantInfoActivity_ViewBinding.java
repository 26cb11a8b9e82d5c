/*
 * Assigns each of MerchantInfoActivity's thirteen text views from the layout and clears them all
 * in unbind. Every lookup is required and type-checked as TextView, so a missing or mistyped view
 * fails at bind time, with the field named in the message. No listeners are attached here; the
 * activity sets the modify-bank-card click itself in initView.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class MerchantInfoActivity_ViewBinding implements Unbinder {
  private MerchantInfoActivity target;

  public MerchantInfoActivity_ViewBinding(MerchantInfoActivity target, View source) {
    // target is kept so unbind can reach the fields to clear and can detect a repeated call.
    this.target = target;

    target.tvMerchant = Utils.findRequiredViewAsType(source, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
    target.tvMerchantType = Utils.findRequiredViewAsType(source, R.id.tv_merchant_type, "field 'tvMerchantType'", TextView.class);
    target.tvHyType = Utils.findRequiredViewAsType(source, R.id.tv_hy_type, "field 'tvHyType'", TextView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.tvICName = Utils.findRequiredViewAsType(source, R.id.tv_ic_name, "field 'tvICName'", TextView.class);
    target.tvICCard = Utils.findRequiredViewAsType(source, R.id.tv_ic_card, "field 'tvICCard'", TextView.class);
    target.tvICValidDate = Utils.findRequiredViewAsType(source, R.id.tv_ic_valid_date, "field 'tvICValidDate'", TextView.class);
    target.tvICAddress = Utils.findRequiredViewAsType(source, R.id.tv_ic_address, "field 'tvICAddress'", TextView.class);
    target.tvModifyBankCard = Utils.findRequiredViewAsType(source, R.id.tv_modify_bank_card, "field 'tvModifyBankCard'", TextView.class);
    target.tvBankAccName = Utils.findRequiredViewAsType(source, R.id.tv_bank_acc_name, "field 'tvBankAccName'", TextView.class);
    target.tvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'tvBankCardNo'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvPreMobileNo = Utils.findRequiredViewAsType(source, R.id.tv_pre_mobile_no, "field 'tvPreMobileNo'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchantInfoActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, fillViews cannot run on this activity without a
    // NullPointerException.
    target.tvMerchant = null;
    target.tvMerchantType = null;
    target.tvHyType = null;
    target.tvMerchantName = null;

    target.tvICName = null;
    target.tvICCard = null;
    target.tvICValidDate = null;
    target.tvICAddress = null;

    target.tvModifyBankCard = null;
    target.tvBankAccName = null;
    target.tvBankCardNo = null;
    target.tvBankName = null;
    target.tvPreMobileNo = null;
  }
}
