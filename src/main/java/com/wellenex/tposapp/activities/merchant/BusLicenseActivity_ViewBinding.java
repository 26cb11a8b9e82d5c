/*
 * Binds BusLicenseActivity's views for ButterKnife. The constructor looks up each required view in
 * source and assigns it to the activity's field. For six clickable views it sets a listener class
 * and keeps the view so that unbind can remove the listener. unbind works once: it clears the
 * target, the fields and the listeners, and a second call throws IllegalStateException.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.ClearWriteEditText;

public class BusLicenseActivity_ViewBinding implements Unbinder {
  private BusLicenseActivity target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View viewProvince;

  private View viewCity;

  private View viewTown;

  private View viewValidityDate;

  private View viewCamera;

  private View viewNextStep;

  /**
   * findRequiredView throws if an id is missing from source, so the layout must contain every id
   * used here. A view that is both a field and a click target is looked up once and then cast to
   * its type.
   */
  public BusLicenseActivity_ViewBinding(final BusLicenseActivity target, View source) {
    this.target = target;

    View view;
    target.imgBusLicense = Utils.findRequiredViewAsType(source, R.id.img_bus_license, "field 'imgBusLicense'", ImageView.class);
    target.edMerName = Utils.findRequiredViewAsType(source, R.id.ed_mer_name, "field 'edMerName'", ClearWriteEditText.class);
    target.edLegal = Utils.findRequiredViewAsType(source, R.id.ed_legal, "field 'edLegal'", ClearWriteEditText.class);
    target.edLicenseNo = Utils.findRequiredViewAsType(source, R.id.ed_license_no, "field 'edLicenseNo'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClicked'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    viewProvince = view;
    // Each clickable view gets its own listener class, built with this binding and the target.
    view.setOnClickListener(new BusLicenseClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    viewCity = view;
    view.setOnClickListener(new BusLicenseClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.tv_town, "field 'tvTown' and method 'onViewClicked'");
    target.tvTown = Utils.castView(view, R.id.tv_town, "field 'tvTown'", TextView.class);
    viewTown = view;
    view.setOnClickListener(new BusLicenseClickListener3(this, target));
    target.edAddressDetail = Utils.findRequiredViewAsType(source, R.id.ed_address_detail, "field 'edAddressDetail'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_validity_date, "field 'tvValidityDate' and method 'onViewClicked'");
    target.tvValidityDate = Utils.castView(view, R.id.tv_validity_date, "field 'tvValidityDate'", TextView.class);
    viewValidityDate = view;
    view.setOnClickListener(new BusLicenseClickListener4(this, target));
    target.edPrincipal = Utils.findRequiredViewAsType(source, R.id.ed_principal, "field 'edPrincipal'", ClearWriteEditText.class);
    target.edPrincipalMobile = Utils.findRequiredViewAsType(source, R.id.ed_principal_mobile, "field 'edPrincipalMobile'", ClearWriteEditText.class);
    target.edCustomerPhone = Utils.findRequiredViewAsType(source, R.id.ed_customer_phone, "field 'edCustomerPhone'", ClearWriteEditText.class);
    target.cbLongDate = Utils.findRequiredViewAsType(source, R.id.cb_long_date, "field 'cbLongDate'", CheckBox.class);
    target.imgClearAddress = Utils.findRequiredViewAsType(source, R.id.img_clear_address, "field 'imgClearAddress'", ImageView.class);
    // The camera and next-step views are not stored on the activity; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
    viewCamera = view;
    view.setOnClickListener(new BusLicenseClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onViewClicked'");
    viewNextStep = view;
    view.setOnClickListener(new BusLicenseClickListener6(this, target));
  }

  @Override
  public void unbind() {
    BusLicenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBusLicense = null;
    target.edMerName = null;
    target.edLegal = null;
    target.edLicenseNo = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvTown = null;
    target.edAddressDetail = null;
    target.tvValidityDate = null;
    target.edPrincipal = null;
    target.edPrincipalMobile = null;
    target.edCustomerPhone = null;
    target.cbLongDate = null;
    target.imgClearAddress = null;

    viewProvince.setOnClickListener(null);
    viewProvince = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewTown.setOnClickListener(null);
    viewTown = null;
    viewValidityDate.setOnClickListener(null);
    viewValidityDate = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
