/*
 * ButterKnife-style view binding for OpenBankSelectorActivity. The constructor looks up the
 * province, city, list and refresh views by id and writes them into the activity's fields. It
 * attaches debouncing listeners to the province and city views that call onViewClicked. unbind
 * undoes all of this and may only be called once.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.wellenex.tposapp.R;

public class OpenBankSelectorActivity_ViewBinding implements Unbinder {
  private OpenBankSelectorActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View provinceView;

  private View cityView;

  public OpenBankSelectorActivity_ViewBinding(final OpenBankSelectorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the string names the
    // field and method involved.
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClicked'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    provinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.coolRefreshView = Utils.findRequiredViewAsType(source, R.id.cool_refresh_view, "field 'coolRefreshView'", CoolRefreshView.class);
  }

  @Override
  public void unbind() {
    OpenBankSelectorActivity target = this.target;
    // target is cleared by the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvince = null;
    target.tvCity = null;
    target.recycleView = null;
    target.coolRefreshView = null;

    // Removing the listeners stops them from calling back into the released activity.
    provinceView.setOnClickListener(null);
    provinceView = null;
    cityView.setOnClickListener(null);
    cityView = null;
  }
}
