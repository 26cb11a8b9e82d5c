/*
 * Binds ModifyLoginPswActivity to its layout. The three ClearWriteEditText inputs and btnNext are
 * looked up as required views and stored in the activity. btnNext gets a debouncing listener that
 * calls onViewClicked. unbind clears those fields, detaches the listener and refuses a second
 * call.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.ClearWriteEditText;

public class ModifyLoginPswActivity_ViewBinding implements Unbinder {
  private ModifyLoginPswActivity target;

  /**
   * Kept only so unbind can remove the button's listener.
   */
  private View btnNextView;

  public ModifyLoginPswActivity_ViewBinding(final ModifyLoginPswActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class throws here, naming the field in the message.
    target.edOldPassword = Utils.findRequiredViewAsType(source, R.id.edOldPassword, "field 'edOldPassword'", ClearWriteEditText.class);
    target.edNewPassword = Utils.findRequiredViewAsType(source, R.id.edNewPassword, "field 'edNewPassword'", ClearWriteEditText.class);
    target.edOkPassword = Utils.findRequiredViewAsType(source, R.id.edOkPassword, "field 'edOkPassword'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulling target first makes a repeat call throw IllegalStateException.
   */
  @Override
  public void unbind() {
    ModifyLoginPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edOldPassword = null;
    target.edNewPassword = null;
    target.edOkPassword = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
