/*
 * Wires TradeDetailMainActivity's four view fields (the radio group, pager, toolbar and back
 * image) to the views with matching ids, and nulls them on unbind. A second unbind throws because
 * target is already cleared.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.ViewPagerSlide;

public class TradeDetailMainActivity_ViewBinding implements Unbinder {
  private TradeDetailMainActivity target;

  public TradeDetailMainActivity_ViewBinding(TradeDetailMainActivity target, View source) {
    this.target = target;

    target.llTopNav = Utils.findRequiredViewAsType(source, R.id.ll_top_nav, "field 'llTopNav'", RadioGroup.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
    // toolbar is bound as a ConstraintLayout, but the activity reads its layout params as
    // LinearLayout.LayoutParams, so its parent in the layout must be a LinearLayout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ConstraintLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    TradeDetailMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopNav = null;
    target.viewpager = null;
    target.toolbar = null;
    target.tvLeft = null;
  }
}
