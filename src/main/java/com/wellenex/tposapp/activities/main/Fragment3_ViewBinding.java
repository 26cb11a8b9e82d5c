/*
 * Binds Fragment3 to its inflated layout. Each required id is looked up and throws if missing or
 * of the wrong type, then stored into the fragment's fields. Clickable views get a listener that
 * forwards to onViewClicked. The binding keeps its own references to those views so unbind can
 * detach the listeners. unbind nulls both sets of references and may run only once.
 */
package com.wellenex.tposapp.activities.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.ClearWriteEditText;

public class Fragment3_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private Fragment3 target;

  /**
   * References held only so unbind can remove each click listener. Views bound only for clicks
   * have no field in the fragment.
   */
  private View tvQrCodeOkView;
  private View imgScanView;
  private View llMyRWangView;
  private View llInstallPlugView;
  /**
   * The user info row, which no case in onViewClicked matches.
   */
  private View unmappedClickView;
  private View safeSettingView;
  private View myQrCodeView;
  private View myPurseView;
  private View rateView;
  private View chatWeView;
  private View expressView;

  public Fragment3_ViewBinding(Fragment3 target, View source) {
    this.target = target;

    View view;
    // The view is looked up first and cast afterwards, so the same instance serves as the fragment
    // field and the click target. The quoted text appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_qr_code_ok, "field 'tvQrCodeOk' and method 'onViewClicked'");
    target.tvQrCodeOk = Utils.castView(view, R.id.tv_qr_code_ok, "field 'tvQrCodeOk'", TextView.class);
    tvQrCodeOkView = view;
    // Every listener gets this binding and the target, and hands its view to target.onViewClicked,
    // which branches on the id.
    view.setOnClickListener(new ActivateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
    imgScanView = view;
    view.setOnClickListener(new ScanClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_my_r_wang, "field 'llMyRWang' and method 'onViewClicked'");
    target.llMyRWang = Utils.castView(view, R.id.ll_my_r_wang, "field 'llMyRWang'", LinearLayout.class);
    llMyRWangView = view;
    view.setOnClickListener(new MerchantInfoClickListener(this, target));
    // Views with no click handling are looked up and cast in one step and get no listener.
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvMerName = Utils.findRequiredViewAsType(source, R.id.tv_mer_name, "field 'tvMerName'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.edActivityCode = Utils.findRequiredViewAsType(source, R.id.ed_activity_code, "field 'edActivityCode'", ClearWriteEditText.class);
    target.llActiveView = Utils.findRequiredViewAsType(source, R.id.ll_active_view, "field 'llActiveView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_install_plug, "field 'llInstallPlug' and method 'onViewClicked'");
    target.llInstallPlug = Utils.castView(view, R.id.ll_install_plug, "field 'llInstallPlug'", LinearLayout.class);
    llInstallPlugView = view;
    view.setOnClickListener(new PlugClickListener(this, target));
    target.coolRefreshView = Utils.findRequiredViewAsType(source, R.id.cool_refresh_view, "field 'coolRefreshView'", CoolRefreshView.class);
    // An id with no case in onViewClicked, so a click on it does nothing.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'onViewClicked'");
    unmappedClickView = view;
    view.setOnClickListener(new Fragment3ClickListener1(this, target));
    // rl_customer_service maps to SafeSettingActivity in onViewClicked. This view and the ones
    // below exist only as click targets, so only this binding references them.
    view = Utils.findRequiredView(source, R.id.rl_customer_service, "method 'onViewClicked'");
    safeSettingView = view;
    view.setOnClickListener(new Fragment3ClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.rl_right_qr_code, "method 'onViewClicked'");
    myQrCodeView = view;
    view.setOnClickListener(new Fragment3ClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_purse, "method 'onViewClicked'");
    myPurseView = view;
    view.setOnClickListener(new Fragment3ClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.rl_rate, "method 'onViewClicked'");
    rateView = view;
    view.setOnClickListener(new Fragment3ClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.ll_chat_we, "method 'onViewClicked'");
    chatWeView = view;
    view.setOnClickListener(new ChatWeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_express, "method 'onViewClicked'");
    expressView = view;
    view.setOnClickListener(new ExpressClickListener(this, target));
  }

  @Override
  public void unbind() {
    Fragment3 target = this.target;
    // Fragment3 calls unbind once in onDestroyView for each bind in onCreateView; a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once imgHead is null, HomeDataListener skips all view updates, so a load that finishes later
    // touches no unbound view.
    target.tvQrCodeOk = null;
    target.imgScan = null;
    target.llMyRWang = null;
    target.tvMobile = null;
    target.tvMerName = null;
    target.imgHead = null;
    target.edActivityCode = null;
    target.llActiveView = null;
    target.llInstallPlug = null;
    target.coolRefreshView = null;

    // Each listener is detached before its reference is dropped, so the views no longer reach the
    // fragment through these listeners.
    tvQrCodeOkView.setOnClickListener(null);
    tvQrCodeOkView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;
    llMyRWangView.setOnClickListener(null);
    llMyRWangView = null;
    llInstallPlugView.setOnClickListener(null);
    llInstallPlugView = null;
    unmappedClickView.setOnClickListener(null);
    unmappedClickView = null;
    safeSettingView.setOnClickListener(null);
    safeSettingView = null;
    myQrCodeView.setOnClickListener(null);
    myQrCodeView = null;
    myPurseView.setOnClickListener(null);
    myPurseView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    chatWeView.setOnClickListener(null);
    chatWeView = null;
    expressView.setOnClickListener(null);
    expressView = null;
  }
}
