/*
 * Connects MyQrCodeActivity's four view fields and its two arrow buttons when it is constructed,
 * and undoes that in unbind. The image, pager and dot-row views go into the target's fields. The
 * arrows are only held here with a listener each, so unbind can detach them, and unbind can run
 * only once.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

/**
 * Binds the views of MyQrCodeActivity; both arrows go to its onViewClicked.
 */
public class MyQrCodeActivity_ViewBinding implements Unbinder {
  private MyQrCodeActivity target;

  private View tvPrevBgView;
  private View tvNextBgView;

  public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
    target.llMinCircle = Utils.findRequiredViewAsType(source, R.id.ll_min_circle, "field 'llMinCircle'", LinearLayout.class);
    // The arrows have no field in the activity, so a missing id is reported against the method
    // name alone.
    view = Utils.findRequiredView(source, R.id.tv_prev_bg, "method 'onViewClicked'");
    tvPrevBgView = view;
    view.setOnClickListener(new MyQrCodeFirstClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_next_bg, "method 'onViewClicked'");
    tvNextBgView = view;
    view.setOnClickListener(new MyQrCodeSecondClickListener(this, target));
  }

  @Override
  public void unbind() {
    MyQrCodeActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.viewPager = null;
    target.imgQrCode = null;
    target.llMinCircle = null;

    // Detaching the listeners drops their references to the activity, which lets it be collected
    // after the screen closes.
    tvPrevBgView.setOnClickListener(null);
    tvPrevBgView = null;
    tvNextBgView.setOnClickListener(null);
    tvNextBgView = null;
  }
}
