/*
 * Connects TradeListFragment's view fields to the views of its inflated layout by id, and clears
 * them again on unbind. Each lookup checks both that the view exists and its type, so a layout
 * that lacks an id or holds a different widget class fails at bind time rather than at first use.
 */
package com.wellenex.tposapp.activities.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.wellenex.tposapp.R;

public class TradeListFragment_ViewBinding implements Unbinder {
  private TradeListFragment target;

  public TradeListFragment_ViewBinding(TradeListFragment target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.coolRefreshView = Utils.findRequiredViewAsType(source, R.id.coolRefreshView, "field 'coolRefreshView'", CoolRefreshView.class);
    target.imgScreening = Utils.findRequiredViewAsType(source, R.id.imgScreening, "field 'imgScreening'", ImageView.class);
    target.tvMonthDate = Utils.findRequiredViewAsType(source, R.id.tv_month_date, "field 'tvMonthDate'", TextView.class);
    target.imgMonthDate = Utils.findRequiredViewAsType(source, R.id.img_month_date, "field 'imgMonthDate'", ImageView.class);
    target.tvSummaryAmount = Utils.findRequiredViewAsType(source, R.id.tv_summary_amount, "field 'tvSummaryAmount'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    TradeListFragment target = this.target;
    // A second unbind throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so nothing may touch them once unbind has
    // run.
    target.recyclerView = null;
    target.coolRefreshView = null;
    target.imgScreening = null;
    target.tvMonthDate = null;
    target.imgMonthDate = null;
    target.tvSummaryAmount = null;
    target.tvStatus = null;
  }
}
