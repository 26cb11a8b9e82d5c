/*
 * Connects TradeMainActivity's four view fields to its layout by id and clears them on unbind.
 * Each lookup fails at once if the id is missing or the view has another type.
 */
package com.wellenex.tposapp.activities.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.ViewPagerSlide;

public class TradeMainActivity_ViewBinding implements Unbinder {
  private TradeMainActivity target;

  public TradeMainActivity_ViewBinding(TradeMainActivity target, View source) {
    this.target = target;

    target.llTopNav = Utils.findRequiredViewAsType(source, R.id.llTopNav, "field 'llTopNav'", RadioGroup.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ConstraintLayout.class);
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TradeMainActivity target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, the activity's view fields are null, so nothing may use them after unbind.
    target.llTopNav = null;
    target.viewpager = null;
    target.toolbar = null;
    target.btn_left = null;
  }
}
