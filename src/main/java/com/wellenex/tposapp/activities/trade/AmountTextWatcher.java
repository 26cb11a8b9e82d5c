/*
 * Checks the amount typed into the bound field against the activity's minimum and maximum after
 * each edit. It shows or hides the activity's error view, then asks the activity to recompute the
 * fee.
 */
package com.wellenex.tposapp.activities.trade;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.wellenex.tposapp.util.StringUtils;

import java.math.BigDecimal;
import java.util.Objects;

class AmountTextWatcher implements TextWatcher {
  final GatherActivity activity;

  AmountTextWatcher(GatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // 校验金额是否合法
    String amount = StringUtils.asString(editable);
    if (StringUtils.isEmpty(amount)) {
      // Empty input skips the range check but still reaches updateFee.
      ;
    } else if (amount.length() == 1 && amount.equals(".")) {
      // A lone "." cannot be parsed, so this returns before the fee update.
      return;
    } else {
      // A trailing point is stripped before parsing, so "12." becomes "12".
      if (Objects.equals(amount.substring(amount.length() - 1), ".")) {
        amount = amount.replace(".", "");
      }

      BigDecimal value = new BigDecimal(amount);
      BigDecimal min = new BigDecimal(activity.minAmount);

      // Both bounds are inclusive: with min 1 and max 5000, both 1 and 5000 hide the error and 0.5
      // shows it.
      if (value.compareTo(min) >= 0 && value.compareTo(new BigDecimal(activity.maxAmount)) <= 0) {
        activity.tvError.setVisibility(View.GONE);
      } else {
        activity.tvError.setVisibility(View.VISIBLE);
      }
    }

    activity.updateFee();

  }
}
