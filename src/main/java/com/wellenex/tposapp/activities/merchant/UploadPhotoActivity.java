/*
 * Gathers a merchant's storefront photo, store name, address and contact mobile into the
 * MerOpenBean passed in, then continues to BankCardActivity. Province, city and town come from
 * three pickers in a cascade. Request 118 fills provinces, each province confirm sends 119 for its
 * cities, and each city confirm sends 120 for its towns. An address saved in preferences fills the
 * fields and serves as a fallback. Confirming validates the form and writes the bean, then request
 * 148 checks the name. A new photo is uploaded with 141 before BankCardActivity starts. An
 * EVE_BANK_CARD_FINISH event closes the screen.
 */
package com.wellenex.tposapp.activities.merchant;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.minbean.AddBean;
import com.wellenex.tposapp.bean.reqbean.MerOpenBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.ClearWriteEditText;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.ListUtils;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.zhihu.matisse.Matisse;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开户资料-门面照和基本信息
 */
public class UploadPhotoActivity extends BaseActivity {

    /**
     * Set only when a picked photo comes back. It decides whether a passed name check uploads
     * first or goes straight to BankCardActivity.
     */
    private boolean photoChanged;

    /**
     * The bean goes in as a Serializable extra and onCreate reads it back. validateForm and
     * request 148 both use it, so it must be supplied.
     */
    public static void start(Context context, MerOpenBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, UploadPhotoActivity.class);
        intent.putExtra("merOpenBean", bean);
        context.startActivity(intent);
    }

    /**
     * ButterKnife.bind in onCreate sets these views.
     */
    ImageView imgBusLicense;
    FrameLayout llTakePhoto;
    ClearWriteEditText edMerName;
    TextView tvProvince;
    TextView tvCity;
    TextView tvTown;
    ClearWriteEditText edAddressDetail;
    ClearWriteEditText edMobileNo;
    ImageView imgClearAddress;

    //商户开户实体
    private MerOpenBean merOpenBean;

    //拍照或选择的照片地址
    private String photoPath;

    //图片权限订阅
    private Disposable permissionSubscription;

    /**
     * There is one picker per address level, and each one is filled by its request's reply in
     * onSuccess.
     */
    private OptionsPickerView<AddBean> provincePicker;
    private OptionsPickerView<AddBean> cityPicker;
    private OptionsPickerView<AddBean> townPicker;

    private List<AddBean> provinces;
    private List<AddBean> cities;
    private List<AddBean> towns;

    /**
     * Choosing a higher level clears every level below it, because those values belong to the
     * previous parent.
     */
    private AddBean selectedProvince;
    private AddBean selectedCity;
    private AddBean selectedTown;

    /**
     * 验证表单
     *
     * @return 验证是否成功
     */
    private boolean validateForm() {
        //门面照
        if (StringUtils.isEmpty(photoPath)) {
            // Checks run in the order of the screen and stop at the first failure with a toast.
            // The bean is written only once every check has passed. A photo path is needed even if
            // the bean already has an uploaded image URL.
            ToastUtils.show(this, "请上传门面照");
            return false;
        }

        //门店名称
        String merName = StringUtils.asString(edMerName.getText());
        if (StringUtils.isEmpty(merName)) {
            ToastUtils.show(this, "请输入门店名称");
            return false;
        }

        // Counts UTF-16 chars, so 51 Chinese characters are rejected and 50 pass.
        if (merName.length() > 50) {
            ToastUtils.show(this, "门店名称不能超过50个字");
            return false;
        }

        //营业地址
        // The saved address stands in only while no province was picked.
        if ((selectedProvince == null || selectedCity == null || selectedTown == null)
                && (selectedProvince != null || StringUtils.isEmpty(savedProvince) || StringUtils.isEmpty(savedCity) || StringUtils.isEmpty(savedCounty))) {
            // Example: with nothing picked and all three saved values non-empty, the check passes.
            // With only a province picked, it fails even when a saved address exists, because
            // picking a province stops the saved values from counting.
            ToastUtils.show(this, "请选择地区");
            return false;
        }

        //详细地址
        String addressDetail = StringUtils.asString(edAddressDetail.getText());
        if (StringUtils.isEmpty(addressDetail)) {
            ToastUtils.show(this, "请输入详细地址");
            return false;
        }

        //联系人手机号
        String mobileNo = StringUtils.asString(edMobileNo.getText());
        // An empty number and a malformed one get the same message.
        if (StringUtils.isEmpty(mobileNo)) {
            ToastUtils.show(this, "请输入正确的手机号");
            return false;
        }

        if (!StringUtils.isMobileNo(mobileNo)) {
            ToastUtils.show(this, "请输入正确的手机号");
            return false;
        }

        merOpenBean.setMerName(merName);
        // Request 148 checks accountName, and these lines set it to the customer name, not
        // merName.
        merOpenBean.setAccName(merOpenBean.getCustomerNm());
        merOpenBean.setAccountName(merOpenBean.getCustomerNm());
        merOpenBean.setMerAbbr(merName);

        if (StringUtils.isEmpty(merOpenBean.getStorepicImage())) {
            if (StringUtils.isEmpty(photoPath)) {
                ToastUtils.show(this, "请上传门面照");
                return false;
            }
        }
        // A fresh picker selection wins. Otherwise the saved preference value is used.
        merOpenBean.setProvince(selectedProvince != null ? selectedProvince.getAreaName() : savedProvince);
        merOpenBean.setCity(selectedCity != null ? selectedCity.getAreaName() : savedCity);
        merOpenBean.setCounty(selectedTown != null ? selectedTown.getAreaName() : savedCounty);
        merOpenBean.setAddress(addressDetail);
        merOpenBean.setPhoneNo(mobileNo);
        // The contact mobile and the phone number hold the same value.
        merOpenBean.setPrincipalMobile(StringUtils.asString(edMobileNo.getText()));

        return true;
    }

    /**
     * restoreSavedAddress fills these from preferences and the clear button empties them.
     * validateForm uses them wherever a level has no picked value.
     */
    private String savedProvince;
    private String savedCity;
    private String savedCounty;

    /**
     * Each field is filled only while it is still empty, so text the user has entered is never
     * overwritten. initView calls this before the pickers are built.
     */
    private void restoreSavedAddress() {
        savedProvince = PrefsHelper.getInstance(this).getString("ACH_PROVINCE");
        savedCity = PrefsHelper.getInstance(this).getString("ACH_CITY");
        savedCounty = PrefsHelper.getInstance(this).getString("ACH_COUNTY");
        String detail = PrefsHelper.getInstance(this).getString("ACH_ADDRESS_DETAIL");
        if(StringUtils.isEmpty(StringUtils.asString(tvProvince.getText()))) {
            tvProvince.setText(savedProvince);
        }
        if(StringUtils.isEmpty(StringUtils.asString(tvCity.getText()))) {
            tvCity.setText(savedCity);
        }
        if(StringUtils.isEmpty(StringUtils.asString(tvTown.getText()))) {
            tvTown.setText(savedCounty);
        }
        if(StringUtils.isEmpty(StringUtils.asString(edAddressDetail.getText()))) {
            edAddressDetail.setText(detail);
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws Exception {

        // 141 uploads photoPath and 118 fetches the top address level. 119 and 120 fetch the
        // children of the picked province and city, which the picker callbacks set just before
        // sending the request. 148 checks the account name.
        switch (requestCode) {
            case 141: {
                return httpRequest.uploadImg(photoPath);
            }
            case 118: {
                return httpRequest.queryAddByLevel(1);
            }
            case 119: {
                return httpRequest.queryAddByParent(selectedProvince.getAreaId());
            }
            case 120: {
                return httpRequest.queryAddByParent(selectedCity.getAreaId());
            }
            case 148: {
                return httpRequest.checkName(merOpenBean.getAccountName());
            }
            default: {
                return super.doInBackground(requestCode, id);
            }
        }
    }

    protected void loadProvinces() {
        showLoading();
        requestData(118);
    }

    /**
     * The subscriber runs on the main thread. Calling equals on the constant means an event with a
     * null action does not throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(Event event) {
        if ("EVE_BANK_CARD_FINISH".equals(event.action)) {
            this.finish();
        }
    }

    protected void initView() {
        showTitle("门面照");

        restoreSavedAddress();

        // options1 is an index into provinces as last given to the province picker. The reply to
        // 119 feeds the city picker.
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(UploadPhotoActivity.this, (options1, option2, options3, v) -> {
            // Confirming a province clears the city and town, which belong to the old one.
            selectedProvince = provinces.get(options1);
            tvProvince.setText(StringUtils.asString(selectedProvince.getAreaName()));
            selectedCity = null;
            selectedTown = null;
            tvCity.setText("");
            tvTown.setText("");
            showLoading();
            requestData(119);
        });
        optionsPickerBuilder.setTitleText("");
        optionsPickerBuilder.setSubmitColor(getResources().getColor(R.color.wheelview_color));
        optionsPickerBuilder.setCancelColor(getResources().getColor(R.color.picker_color));
        optionsPickerBuilder.setTextColorCenter(Color.BLUE);
        optionsPickerBuilder.setDividerColor(Color.BLUE);
        optionsPickerBuilder.setSubmitText("确定");
        optionsPickerBuilder.setCancelText("取消");
        optionsPickerBuilder.setTitleColor(getResources().getColor(R.color.picker_color));
        optionsPickerBuilder.setBgColor(Color.BLACK);
        optionsPickerBuilder.setContentTextSize(20);
        provincePicker = optionsPickerBuilder.build();

        // Choosing a city clears the old town and sends 120 to load the towns under the new city.
        OptionsPickerBuilder cityPickerBuilder = new OptionsPickerBuilder(UploadPhotoActivity.this, (options1, option2, options3, v) -> {
            selectedCity = cities.get(options1);
            tvCity.setText(StringUtils.asString(selectedCity.getAreaName()));
            selectedTown = null;
            tvTown.setText("");
            showLoading();
            requestData(120);
        });
        cityPickerBuilder.setTitleText("");
        cityPickerBuilder.setSubmitColor(getResources().getColor(R.color.wheelview_color));
        cityPickerBuilder.setCancelColor(getResources().getColor(R.color.picker_color));
        cityPickerBuilder.setTextColorCenter(Color.BLUE);
        cityPickerBuilder.setDividerColor(Color.BLUE);
        cityPickerBuilder.setSubmitText("确定");
        cityPickerBuilder.setCancelText("取消");
        cityPickerBuilder.setTitleColor(getResources().getColor(R.color.picker_color));
        cityPickerBuilder.setBgColor(Color.BLACK);
        cityPickerBuilder.setContentTextSize(20);
        cityPicker = cityPickerBuilder.build();

        // The town is the last level, so confirming it sends no request.
        OptionsPickerBuilder townPickerBuilder = new OptionsPickerBuilder(UploadPhotoActivity.this, (options1, option2, options3, v) -> {
            selectedTown = towns.get(options1);
            tvTown.setText(StringUtils.asString(selectedTown.getAreaName()));
        });
        townPickerBuilder.setTitleText("");
        townPickerBuilder.setSubmitColor(getResources().getColor(R.color.wheelview_color));
        townPickerBuilder.setCancelColor(getResources().getColor(R.color.picker_color));
        townPickerBuilder.setTextColorCenter(Color.BLUE);
        townPickerBuilder.setDividerColor(Color.BLUE);
        townPickerBuilder.setSubmitText("确定");
        townPickerBuilder.setCancelText("取消");
        townPickerBuilder.setTitleColor(getResources().getColor(R.color.picker_color));
        townPickerBuilder.setBgColor(Color.BLACK);
        townPickerBuilder.setContentTextSize(20);
        townPicker = townPickerBuilder.build();

        // The detail address text is kept, and only the three levels are cleared.
        imgClearAddress.setOnClickListener(v -> {
            // The selected and saved address go with the text, so validation asks for a new one.
            selectedProvince = selectedCity = selectedTown = null;
            savedProvince = savedCity = savedCounty = null;
            tvProvince.setText("");
            tvCity.setText("");
            tvTown.setText("");
        });

        // Any inserted chunk with a character other than letters, digits, underscore or the CJK
        // range is dropped entirely. Pasting "ab-" inserts nothing. A deletion has an empty
        // source, and returning "" for it still deletes as normal.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            String regex = "^[a-zA-Z0-9_\u4E00-\u9FA5]+$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(source);
            if(!matcher.matches()) {
                return "";
            } else {
                return null;
            }
        };
        // setFilters replaces the field's existing filters, so the layout's length limit no longer
        // applies.
        edMerName.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 900 is the code the Matisse picker result returns with. Only the first path is used,
            // and it is shown at once with Glide.
            case 900:
                if (resultCode == RESULT_OK) {
                    List<String> pathList = Matisse.obtainPathResult(data);
                    if (ListUtils.size(pathList) > 0) {
                        photoPath = pathList.get(0);
                        photoChanged = true;
                        Glide.with(this).load(photoPath).into(imgBusLicense);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);

        // Registers for exit(); BaseActivity.onDestroy unregisters.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        // Without this extra merOpenBean stays null.
        if (getIntent().hasExtra("merOpenBean")) {
            this.merOpenBean = (MerOpenBean) getIntent().getSerializableExtra("merOpenBean");
        }

        initView();
        // Both the province picker and its empty-list guard depend on initView having run first.
        loadProvinces();

    }

    @Override
    protected void onDestroy() {
        // Only calls super. The comment in onCreate states that BaseActivity.onDestroy unregisters
        // from EventBus.
        super.onDestroy();
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        // Hides the loading indicator and shows the reply, or "请求失败" when there is none.
        super.onFailure(requestCode, errorCode, result);
        dismissLoading();
        DialogUtils.showMessage(this, StringUtils.asStringOrDefault(result, "请求失败"));
    }

    @Override
    public void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, result);
        dismissLoading();

        JSONObject bean = null;
        switch (requestCode) {
            case 148:
                // The reply has to be an integer string, otherwise Integer.valueOf throws
                // NumberFormatException. A value of 1 means the name is taken, and any other value
                // lets the flow go on.
                int checkResult = Integer.valueOf(StringUtils.asString(result));
                if (checkResult == 1) {
                    ToastUtils.showNotice(this, "【" + merOpenBean.getAccountName() + "】商户名称已被注册");
                } else {
                    // A new photo is uploaded first, and reply 141 then starts BankCardActivity.
                    // Without a new photo the bean goes on with the image it already had.
                    if(photoChanged) {
                        showLoading();
                        requestData(141);
                    } else {
                        BankCardActivity.start(this, merOpenBean,0);
                    }

                }
                break;
            case 141:
                bean = JSON.parseObject(StringUtils.asString(result));
                // The reply must contain data.imageUrl. That URL is stored as the storefront image
                // before the next screen starts.
                String imageUrl = bean.getJSONObject("data").getString("imageUrl");
                merOpenBean.setStorepicImage(imageUrl);
                BankCardActivity.start(this, merOpenBean,0);
                break;
            case 118:
                bean = JSON.parseObject(StringUtils.asString(result));
                provinces = JSON.parseArray(bean.getJSONArray("records").toJSONString(), AddBean.class);
                // New lists go to their pickers when they arrive, but the user sees them only
                // after tapping that level.
                provincePicker.setPicker(provinces);
                break;
            case 119:
                bean = JSON.parseObject(StringUtils.asString(result));
                cities = JSON.parseArray(bean.getJSONArray("records").toJSONString(), AddBean.class);
                cityPicker.setPicker(cities);
                break;
            case 120:
                bean = JSON.parseObject(StringUtils.asString(result));
                towns = JSON.parseArray(bean.getJSONArray("records").toJSONString(), AddBean.class);
                townPicker.setPicker(towns);
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_take_photo:

                // RxPermissions emits a single boolean that is true only when all three
                // permissions are granted. The callback disposes the subscription once it has
                // received that result.
                permissionSubscription = new RxPermissions(this).request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                    // The null check handles a callback that runs before subscribe returns and
                    // permissionSubscription is assigned.
                    if (permissionSubscription != null && !permissionSubscription.isDisposed()) {
                        permissionSubscription.dispose();
                    }
                    if (granted) {
                        openImagePicker();
                    } else {
                        android.widget.Toast.makeText(UploadPhotoActivity.this,
                                "未授权权限，部分功能不能使用", android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            case R.id.btn_confirm:

                // validateForm writes the bean that request 148 reads, so it has to succeed before
                // the request is sent.
                if (validateForm()) {
                    showLoading();
                    requestData(148);
                }
                break;
            case R.id.tv_province:
                //弹出地址选择
                provincePicker.show();
                break;
            case R.id.tv_city:
                //先判断省份是否已选择
                if (selectedProvince == null) {
                    ToastUtils.show(this, "请选择省份");
                    return;
                }
                //弹出地址选择
                cityPicker.show();
                break;
            case R.id.tv_town:
                //先判断城市是否已选择
                if (selectedCity == null) {
                    ToastUtils.show(this, "请选择城市");
                    return;
                }
                //弹出地址选择
                townPicker.show();
                break;
        }
    }
}
