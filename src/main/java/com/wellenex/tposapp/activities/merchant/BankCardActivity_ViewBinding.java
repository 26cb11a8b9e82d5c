/*
 * Connects BankCardActivity to its layout. The constructor looks up each view by id in source,
 * stores it in the activity's field, and gives each clickable view a debouncing listener that
 * forwards to onViewClicked. Views that get listeners are also kept in this object's view fields
 * so unbind can detach them. unbind clears the activity fields and the listeners, and it may be
 * called only once.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.ClearWriteEditText;

public class BankCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a second unbind call detects that null.
   */
  private BankCardActivity target;

  /**
   * These view fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view2131230825;

  private View view2131231100;

  private View view2131231065;

  private View view2131230826;

  private View view2131231099;

  private View view2131230824;

  private View view2131230915;

  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is missing from the layout or the
    // view has another type. The description string names the field in that message.
    target.imgBankCard = Utils.findRequiredViewAsType(source, R.id.img_bank_card, "field 'imgBankCard'", ImageView.class);
    // This view is both stored in a field and made a click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_select_bank, "field 'llSelectBank' and method 'onViewClicked'");
    target.llSelectBank = Utils.castView(view, R.id.ll_select_bank, "field 'llSelectBank'", LinearLayout.class);
    view2131231099 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before onViewClicked runs. The view
    // is passed on so that onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_card_no, "field 'edCardNo' and method 'onViewClicked'");
    target.edCardNo = Utils.castView(view, R.id.ed_card_no, "field 'edCardNo'", ClearWriteEditText.class);
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFaKaBank = Utils.findRequiredViewAsType(source, R.id.tv_fa_ka_bank, "field 'tvFaKaBank'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", ClearWriteEditText.class);
    target.llModifyBottom = Utils.findRequiredViewAsType(source, R.id.ll_modify_bottom, "field 'llModifyBottom'", LinearLayout.class);
    target.llNewBottom = Utils.findRequiredViewAsType(source, R.id.ll_new_bottom, "field 'llNewBottom'", LinearLayout.class);
    // tv_camera and the views after it have no field in the activity, so only their listener is
    // set up.
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
    view2131231065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank, "method 'onViewClicked'");
    view2131231100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view2131230825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardActivity target = this.target;
    // A second call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBankCard = null;
    target.llSelectBank = null;
    target.edCardNo = null;
    target.tvFaKaBank = null;
    target.tvRealName = null;
    target.edMobile = null;
    target.llModifyBottom = null;
    target.llNewBottom = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
    view2131230824.setOnClickListener(null);
    view2131230824 = null;
    view2131230825.setOnClickListener(null);
    view2131230825 = null;
  }
}
