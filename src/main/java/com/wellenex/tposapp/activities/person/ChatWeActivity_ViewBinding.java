/*
 * Binds ChatWeActivity's text view and gives the button a ChatWeClickListener. unbind nulls the
 * field and removes that listener.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class ChatWeActivity_ViewBinding implements Unbinder {
  private ChatWeActivity target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View button;

  public ChatWeActivity_ViewBinding(final ChatWeActivity target, View source) {
    this.target = target;

    View view;
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    button = view;
    // The listener gets both the binding and the activity it acts on.
    view.setOnClickListener(new ChatWeClickListener(this,target));
  }

  @Override
  public void unbind() {
    ChatWeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;

    button.setOnClickListener(null);
    button = null;
  }
}
