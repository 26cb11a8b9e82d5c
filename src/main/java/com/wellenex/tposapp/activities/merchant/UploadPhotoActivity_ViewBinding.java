/*
 * Binds UploadPhotoActivity's views by resource id and gives five clickable views listeners that
 * all call the activity's onViewClicked. The constructor fills the activity's fields and keeps its
 * own references to the clickable views. unbind reverses both steps and may run only once.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.ClearWriteEditText;

public class UploadPhotoActivity_ViewBinding implements Unbinder {
  private UploadPhotoActivity target;

  /**
   * The clickable views are kept here because unbind still needs them to remove their listeners
   * after the activity's fields are cleared.
   */
  private View llTakePhotoView;

  private View tvProvinceView;

  private View tvCityView;

  private View tvTownView;

  private View btnConfirmView;

  /**
   * Each required lookup throws if the id is missing from source, naming the field in its message.
   * The layout must therefore contain every id used here.
   */
  public UploadPhotoActivity_ViewBinding(final UploadPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.imgBusLicense = Utils.findRequiredViewAsType(source, R.id.img_bus_license, "field 'imgBusLicense'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_take_photo, "field 'llTakePhoto' and method 'onViewClicked'");
    target.llTakePhoto = Utils.castView(view, R.id.ll_take_photo, "field 'llTakePhoto'", FrameLayout.class);
    llTakePhotoView = view;
    view.setOnClickListener(new UploadPhotoClickListener1(this, target));
    target.edMerName = Utils.findRequiredViewAsType(source, R.id.ed_mer_name, "field 'edMerName'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClicked'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    tvProvinceView = view;
    view.setOnClickListener(new UploadPhotoClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new UploadPhotoClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.tv_town, "field 'tvTown' and method 'onViewClicked'");
    target.tvTown = Utils.castView(view, R.id.tv_town, "field 'tvTown'", TextView.class);
    tvTownView = view;
    view.setOnClickListener(new UploadPhotoClickListener4(this, target));
    target.edAddressDetail = Utils.findRequiredViewAsType(source, R.id.ed_address_detail, "field 'edAddressDetail'", ClearWriteEditText.class);
    target.edMobileNo = Utils.findRequiredViewAsType(source, R.id.ed_mobile_no, "field 'edMobileNo'", ClearWriteEditText.class);
    target.imgClearAddress = Utils.findRequiredViewAsType(source, R.id.img_clear_address, "field 'imgClearAddress'", ImageView.class);
    // The confirm button is looked up only so a listener can be attached. No activity field holds
    // it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new UploadPhotoClickListener5(this, target));
  }

  @Override
  public void unbind() {
    UploadPhotoActivity target = this.target;
    // Setting target to null before clearing anything makes a second unbind throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so activity code that runs after unbind
    // sees null values.
    target.imgBusLicense = null;
    target.llTakePhoto = null;
    target.edMerName = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvTown = null;
    target.edAddressDetail = null;
    target.edMobileNo = null;
    target.imgClearAddress = null;

    // Detaching the listeners means the views no longer reference listener objects that hold this
    // binding and the activity.
    llTakePhotoView.setOnClickListener(null);
    llTakePhotoView = null;
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvTownView.setOnClickListener(null);
    tvTownView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
