/*
 * Binds the view holder's image and text fields to views found by id in one item's root view, and
 * clears them again on unbind. The constructor looks up each required view and casts it to its
 * type. unbind works once, and afterwards all five view fields of the holder are null.
 */
package com.wellenex.tposapp.mvc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolder target;

  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgNewMsg = Utils.findRequiredViewAsType(source, R.id.img_new_msg, "field 'imgNewMsg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    // A second unbind call ends up here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvTitle = null;
    target.tvTip = null;
    target.tvTime = null;
    target.imgNewMsg = null;
  }
}
