/*
 * Wires the statistics fragment's views into its fields by id and routes debounced clicks on the
 * date row to onViewClicked. The constructor needs the inflated layout, because every lookup is
 * required. unbind reverses the wiring: it nulls the fields and detaches the click listener, and
 * it can run only once.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.wellenex.tposapp.R;

public class StatisticsDetailFragment_ViewBinding implements Unbinder {
  private StatisticsDetailFragment target;

  private View llDateView;

  public StatisticsDetailFragment_ViewBinding(final StatisticsDetailFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The date row is looked up once and serves both as the llDate field and as the click source.
    // Keeping it in llDateView lets unbind remove the listener after the field is cleared.
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvScanCardAmount = Utils.findRequiredViewAsType(source, R.id.tv_scan_card_amount, "field 'tvScanCardAmount'", TextView.class);
    target.tvScanCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_count, "field 'tvScanCount'", TextView.class);
    target.tvQrAmount = Utils.findRequiredViewAsType(source, R.id.tv_qr_amount, "field 'tvQrAmount'", TextView.class);
    target.tvQrCount = Utils.findRequiredViewAsType(source, R.id.tv_qr_count, "field 'tvQrCount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    StatisticsDetailFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.llDate = null;
    target.tvScanCardAmount = null;
    target.tvScanCount = null;
    target.tvQrAmount = null;
    target.tvQrCount = null;
    target.tvDate = null;

    llDateView.setOnClickListener(null);
    llDateView = null;
  }
}
