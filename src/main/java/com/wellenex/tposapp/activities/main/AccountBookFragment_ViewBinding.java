/*
 * Fills AccountBookFragment's tabLayout and viewpager fields from the inflated view, looking each
 * up by id with a type check, and unbind sets both back to null.
 */
package com.wellenex.tposapp.activities.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.ViewPagerSlide;

public class AccountBookFragment_ViewBinding implements Unbinder {
  private AccountBookFragment target;

  @UiThread
  public AccountBookFragment_ViewBinding(AccountBookFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another class, so a
    // layout mismatch shows up as soon as the fragment binds.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBookFragment target = this.target;
    // The local copy is taken first so this.target can be cleared before the fields are; a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
