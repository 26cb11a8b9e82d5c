/*
 * Binds the four text views of a BillListAdapter row holder, for type, date, amount and status, by
 * id and clears them again. The constructor looks each one up in the row's root and assigns it to
 * the holder, failing if a view is missing or of the wrong type. unbind nulls all four.
 */
package com.wellenex.tposapp.mvc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class BillListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillListAdapter.ViewHolder target;

  public BillListAdapter$ViewHolder_ViewBinding(BillListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tvTradeType'", TextView.class);
    target.tvTradeDate = Utils.findRequiredViewAsType(source, R.id.tv_trade_date, "field 'tvTradeDate'", TextView.class);
    target.tvTradeAmount = Utils.findRequiredViewAsType(source, R.id.tv_trade_amount, "field 'tvTradeAmount'", TextView.class);
    target.tvTradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_trade_status, "field 'tvTradeStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    BillListAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; a second one throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTradeType = null;
    target.tvTradeDate = null;
    target.tvTradeAmount = null;
    target.tvTradeStatus = null;
  }
}
