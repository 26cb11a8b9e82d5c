/*
 * Binds the three text views of a BankNumListAdapter row holder by id and clears them again. The
 * constructor looks each view up in the row's root and assigns it to the holder's field, failing
 * if a view is missing or of the wrong type. unbind nulls the same fields.
 */
package com.wellenex.tposapp.mvc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class BankNumListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankNumListAdapter.ViewHolder target;

  public BankNumListAdapter$ViewHolder_ViewBinding(BankNumListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvBankFullName = Utils.findRequiredViewAsType(source, R.id.tv_bank_full_name, "field 'tvBankFullName'", TextView.class);
    target.tvLhhno = Utils.findRequiredViewAsType(source, R.id.tv_lhhno, "field 'tvLhhno'", TextView.class);
    target.tvBankAddress = Utils.findRequiredViewAsType(source, R.id.tv_bank_address, "field 'tvBankAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    BankNumListAdapter.ViewHolder target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankFullName = null;
    target.tvLhhno = null;
    target.tvBankAddress = null;
  }
}
