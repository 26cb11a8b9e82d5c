/*
 * Binds Fragment2 to its inflated layout. The constructor fills the fragment's three view fields
 * and throws if an id is absent or of another type. unbind nulls those fields and may run only
 * once.
 */
package com.wellenex.tposapp.activities.main;

import android.view.View;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.ViewPagerSlide;

public class Fragment2_ViewBinding implements Unbinder {
  private Fragment2 target;

  public Fragment2_ViewBinding(Fragment2 target, View source) {
    this.target = target;

    target.llTopNav = Utils.findRequiredViewAsType(source, R.id.ll_top_nav, "field 'llTopNav'", RadioGroup.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    Fragment2 target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopNav = null;
    target.viewpager = null;
    target.toolbar = null;
  }
}
