/*
 * Connects FeedbackActivity's fields and click handling to its inflated layout. The constructor
 * looks up each id in source, casts it and assigns the activity field. The five checkboxes,
 * btnNext and reUp each get a DebouncingOnClickListener that forwards to target.onViewClicked.
 * Those clickable views are also kept in this object so unbind can detach their listeners. unbind
 * drops every reference and works only once.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  private FeedbackActivity target;

  /**
   * Held only so unbind can remove listeners from the same views.
   */
  private View checkbox1View;
  private View checkbox2View;
  private View checkbox3View;
  private View checkbox4View;
  private View checkbox5View;
  private View btnNextView;
  private View reUpView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at once, and the
   * quoted description names the field or method in the error. The first missing view stops the
   * remaining bindings.
   */
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.checkbox1, "field 'checkbox1' and method 'onViewClicked'");
    target.checkbox1 = Utils.castView(view, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    checkbox1View = view;
    // A repeat click that arrives before the listener re-enables itself on the main thread is
    // dropped, so a double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox2, "field 'checkbox2' and method 'onViewClicked'");
    target.checkbox2 = Utils.castView(view, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    checkbox2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox3, "field 'checkbox3' and method 'onViewClicked'");
    target.checkbox3 = Utils.castView(view, R.id.checkbox3, "field 'checkbox3'", CheckBox.class);
    checkbox3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox4, "field 'checkbox4' and method 'onViewClicked'");
    target.checkbox4 = Utils.castView(view, R.id.checkbox4, "field 'checkbox4'", CheckBox.class);
    checkbox4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox5, "field 'checkbox5' and method 'onViewClicked'");
    target.checkbox5 = Utils.castView(view, R.id.checkbox5, "field 'checkbox5'", CheckBox.class);
    checkbox5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are assigned directly and need no view field here, since
    // nothing has to be detached.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.edContent = Utils.findRequiredViewAsType(source, R.id.edContent, "field 'edContent'", EditText.class);
    // reUp gets a listener but no activity field, so only this binding holds its reference.
    view = Utils.findRequiredView(source, R.id.reUp, "method 'onViewClicked'");
    reUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * target is nulled first, so a second call throws. Activity fields are cleared so the activity
   * no longer holds views.
   */
  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox1 = null;
    target.checkbox2 = null;
    target.checkbox3 = null;
    target.checkbox4 = null;
    target.checkbox5 = null;
    target.tvNum = null;
    target.recyclerView = null;
    target.btnNext = null;
    target.edContent = null;

    // Removing listeners stops each view referencing the activity through its anonymous listener.
    checkbox1View.setOnClickListener(null);
    checkbox1View = null;
    checkbox2View.setOnClickListener(null);
    checkbox2View = null;
    checkbox3View.setOnClickListener(null);
    checkbox3View = null;
    checkbox4View.setOnClickListener(null);
    checkbox4View = null;
    checkbox5View.setOnClickListener(null);
    checkbox5View = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    reUpView.setOnClickListener(null);
    reUpView = null;
  }
}
