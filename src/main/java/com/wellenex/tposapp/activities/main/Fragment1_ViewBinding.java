/*
 * Looks up Fragment1's views by id in the inflated layout and gives four of them click listeners
 * that all route to Fragment1.onViewClicked. The clickable views are kept here so unbind can
 * remove their listeners, and unbind nulls every fragment field it set, which Fragment1 relies on
 * to ignore replies arriving after its view is gone.
 */
package com.wellenex.tposapp.activities.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.RollTextView;
import com.youth.banner.Banner;

public class Fragment1_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, so a null target marks this binding as already released.
   */
  private Fragment1 target;

  /**
   * These four view references are kept only so unbind can remove their click listeners.
   */
  private View toDetailView;

  private View gatherView;

  private View noOpenMicroView;

  private View noOpenBindView;

  @UiThread
  public Fragment1_ViewBinding(final Fragment1 target, final View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ScrollView.class);
    target.coolRefreshView = Utils.findRequiredViewAsType(source, R.id.coolRefreshView, "field 'coolRefreshView'", CoolRefreshView.class);
    // tv_to_detail is both a field and a click target, so the view is found once, cast to TextView
    // with castView, and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_to_detail, "field 'tvToDetail' and method 'onViewClicked'");
    target.tvToDetail = Utils.castView(view, R.id.tv_to_detail, "field 'tvToDetail'", TextView.class);
    toDetailView = view;
    view.setOnClickListener(new Fragment1ClickListener1(this, target));
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvWeekAmount = Utils.findRequiredViewAsType(source, R.id.tv_weekAmount, "field 'tvWeekAmount'", TextView.class);
    target.tvMonthAmount = Utils.findRequiredViewAsType(source, R.id.tv_monthAmount, "field 'tvMonthAmount'", TextView.class);
    target.tvTodayAmount = Utils.findRequiredViewAsType(source, R.id.tv_todayAmount, "field 'tvTodayAmount'", TextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", RollTextView.class);
    // The three remaining click targets are click-only; no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.rl_gather, "method 'onViewClicked'");
    gatherView = view;
    view.setOnClickListener(new Fragment1ClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.rl_noopen_micro, "method 'onViewClicked'");
    noOpenMicroView = view;
    view.setOnClickListener(new Fragment1ClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.rl_noopen_bind, "method 'onViewClicked'");
    noOpenBindView = view;
    view.setOnClickListener(new Fragment1ClickListener4(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment1 target = this.target;
    // A second unbind throws instead of running the teardown again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets Fragment1 detect a released view, as onSuccess does with tvNotice
    // and applyHomeData with tvTotalAmount.
    target.banner = null;
    target.content_layout = null;
    target.coolRefreshView = null;
    target.tvToDetail = null;
    target.tvTotalAmount = null;
    target.tvWeekAmount = null;
    target.tvMonthAmount = null;
    target.tvTodayAmount = null;
    target.llMessage = null;
    target.tvNotice = null;

    // Listeners are removed before the references are dropped, so a released view no longer calls
    // into the fragment.
    toDetailView.setOnClickListener(null);
    toDetailView = null;
    gatherView.setOnClickListener(null);
    gatherView = null;
    noOpenMicroView.setOnClickListener(null);
    noOpenMicroView = null;
    noOpenBindView.setOnClickListener(null);
    noOpenBindView = null;
  }
}
