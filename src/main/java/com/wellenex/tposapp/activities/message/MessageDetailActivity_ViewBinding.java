/*
 * Binds MessageDetailActivity's six views by resource id from the given root view, and clears them
 * again on unbind. findRequiredViewAsType throws when an id is absent or has the wrong type, so
 * the layout must contain all six views.
 */
package com.wellenex.tposapp.activities.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIssuedBy = Utils.findRequiredViewAsType(source, R.id.tv_issued_by, "field 'tvIssuedBy'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgBig = Utils.findRequiredViewAsType(source, R.id.img_big, "field 'imgBig'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvIssuedBy = null;
    target.tvTime = null;
    target.imgBig = null;
    target.tvContent = null;
    target.tvAddress = null;
  }
}
