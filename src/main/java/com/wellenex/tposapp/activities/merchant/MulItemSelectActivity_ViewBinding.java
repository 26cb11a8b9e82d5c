/*
 * Looks up MulItemSelectActivity's two RecyclerViews by id and throws with the field's description
 * if either is missing or is not a RecyclerView. unbind nulls both fields.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class MulItemSelectActivity_ViewBinding implements Unbinder {
  private MulItemSelectActivity target;

  @UiThread
  public MulItemSelectActivity_ViewBinding(MulItemSelectActivity target, View source) {
    this.target = target;

    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recycler_view_left, "field 'recyclerViewLeft'", RecyclerView.class);
    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recycler_view_right, "field 'recyclerViewRight'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MulItemSelectActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewLeft = null;
    target.recyclerViewRight = null;
  }
}
