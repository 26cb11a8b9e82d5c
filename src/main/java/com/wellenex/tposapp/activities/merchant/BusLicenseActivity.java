/*
 * Collects business-license details for a merchant application, either typed in or filled from a
 * text-recognition read of a picked license photo, and writes them into the MerOpenBean passed in
 * the Intent. Task ids link each requestData call to matching cases in doInBackground and
 * onSuccess, and both onSuccess and onFailure hide the loading indicator. The region pickers are
 * chained: choosing a province requests its cities (119), and choosing a city requests its towns
 * (120), each reply filling the next picker. Pressing next validates the form and checks the
 * account name with task 148; if the name is free, BankCardActivity opens. An EVE_BANK_CARD_FINISH
 * event closes this screen.
 */
package com.wellenex.tposapp.activities.merchant;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.aip.ocr.AipOcr;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.minbean.AddBean;
import com.wellenex.tposapp.bean.reqbean.MerOpenBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.ClearWriteEditText;
import com.wellenex.tposapp.iccard.LicenseUtils;
import com.wellenex.tposapp.util.DateUtil;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.ListUtils;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.PathUtils;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.zhihu.matisse.Matisse;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusLicenseActivity extends BaseActivity {
    /**
     * These view fields are package-visible because BusLicenseActivity_ViewBinding assigns them
     * directly, and they are null again after its unbind.
     */
    ImageView imgBusLicense;
    ClearWriteEditText edMerName;
    ClearWriteEditText edLegal;
    ClearWriteEditText edLicenseNo;
    TextView tvProvince;
    TextView tvCity;
    TextView tvTown;
    ClearWriteEditText edAddressDetail;
    TextView tvValidityDate;
    ClearWriteEditText edPrincipal;
    ClearWriteEditText edPrincipalMobile;
    ClearWriteEditText edCustomerPhone;
    CheckBox cbLongDate;
    ImageView imgClearAddress;

    /**
     * Application being built: read from the Intent extra in onCreate, filled by validateForm, and
     * passed on to BankCardActivity once task 148 succeeds.
     */
    private MerOpenBean merOpenBean;
    private TimePickerView datePicker;
    private OptionsPickerView<AddBean> provincePicker;
    private OptionsPickerView<AddBean> cityPicker;
    private OptionsPickerView<AddBean> townPicker;

    /**
     * Area lists from the last province, city and town replies; the picker callbacks index into
     * them with the chosen wheel position.
     */
    private List<AddBean> provinces;
    private List<AddBean> cities;
    private List<AddBean> towns;

    /**
     * Current region choices, null until picked and reset to null when a higher level changes;
     * when they are null, validateForm falls back to the default names read from preferences.
     */
    private AddBean selectedProvince;
    private AddBean selectedCity;
    private AddBean selectedTown;
    /**
     * Assigned in handleLicenseImage just before task 125 uses it.
     */
    private AipOcr ocrClient;
    private String licenseImagePath;
    /**
     * Last concrete validity date as yyyy-MM-dd. It is shown when the long-term box is unticked
     * and is updated by the date picker and by the recognition result.
     */
    private String defaultValidityDate = "2030-12-31";
    /**
     * Region names from preferences, loaded in loadDefaultRegion and used for any level the user
     * has not picked.
     */
    private String defaultProvince;
    private String defaultCity;
    private String defaultCounty;


    /**
     * Passes the bean under the same key that onCreate reads back with getSerializableExtra.
     */
    public static void start(Context context, MerOpenBean merOpenBean) {
        Intent intent = new Intent();
        intent.setClass(context, BusLicenseActivity.class);
        intent.putExtra("merOpenBean", merOpenBean);
        context.startActivity(intent);
    }

    /**
     * Checks the fields in order, stops at the first failure with a tip and returns false without
     * touching merOpenBean. Only when every check passes does it copy the values into merOpenBean
     * and return true. The principal and customer phone are copied without any check.
     */
    private boolean validateForm() {
        String merName = StringUtils.valueOf(edMerName.getText());
        String legal = StringUtils.valueOf(edLegal.getText());
        String licenseNo = StringUtils.valueOf(edLicenseNo.getText());
        String validityDate = StringUtils.valueOf(tvValidityDate.getText());

        String province = StringUtils.valueOf(tvProvince.getText());
        String city = StringUtils.valueOf(tvCity.getText());
        String town = StringUtils.valueOf(tvTown.getText());
        String address = StringUtils.valueOf(edAddressDetail.getText());

        String principal = StringUtils.valueOf(edPrincipal.getText());
        String customerPhone = StringUtils.valueOf(edCustomerPhone.getText());

        //营业执照
        if (StringUtils.isEmpty(merName)) {
            ToastUtils.showTip(this, "商户全称不能为空！");
            return false;
        }
        // Lengths count Java chars, so a 30-character Chinese name passes and a 31-character one
        // fails.
        if (merName.length() > 30) {
            ToastUtils.showTip(this, "商户全称最多只能30字！");
            return false;
        }
        if (StringUtils.isEmpty(legal)) {
            ToastUtils.showTip(this, "法人代表人不能为空！");
            return false;
        }
        if (legal.length() > 10) {
            ToastUtils.showTip(this, "法人代表人不能大于10个字！");
            return false;
        }
        // The code must be exactly 18 characters; the empty test runs first, so the length is read
        // only on non-empty text.
        if (StringUtils.isEmpty(licenseNo)  || licenseNo.length() != 18) {
            ToastUtils.showTip(this, "请输入正确的统一社会信用代码！");
            return false;
        }
        if (StringUtils.isEmpty(validityDate)) {
            ToastUtils.showTip(this, "请选择营业期限");
            return false;
        }
        //地址
        if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city) || StringUtils.isEmpty(town)) {
            ToastUtils.showTip(this, "请选择所在地区");
            return false;
        }
        // Visible text alone is not enough: all three picked AreaBeans must exist, or all three
        // preference defaults must be non-empty. For example, a picked province with no city and
        // an empty stored county fails here.
        if ((selectedProvince == null || selectedCity == null || selectedTown == null) && (StringUtils.isEmpty(defaultProvince) || StringUtils.isEmpty(defaultCity) || StringUtils.isEmpty(defaultCounty))) {
            ToastUtils.showTip(this, "请选择地区");
            return false;
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showTip(this, "请输入经营地址");
            return false;
        }
        if (address.length() > 60) {
            ToastUtils.showTip(this, "经营地址不能大于60个字！");
            return false;
        }


        // The long-term box overrides the shown date with 2099-12-31. Each region level uses the
        // picked name or, for a level that was not picked, the preference default.
        merOpenBean.setAccountName(merOpenBean.getCustomerNm());
        merOpenBean.setAccName(merName);
        merOpenBean.setMerName(merName);
        merOpenBean.setMerAbbr(merName);
        merOpenBean.setLegalPerson(legal);
        merOpenBean.setBusinessLicense(licenseNo);
        merOpenBean.setLicenseValidDate(cbLongDate.isChecked() ? "2099-12-31" : validityDate);
        merOpenBean.setProvince(selectedProvince != null ? selectedProvince.getAreaName() : defaultProvince);
        merOpenBean.setCityCd(selectedProvince != null ? selectedProvince.getAreaCode() : "");
        merOpenBean.setCity(selectedCity != null ? selectedCity.getAreaName() : defaultCity);
        merOpenBean.setCounty(selectedTown != null ? selectedTown.getAreaName() : defaultCounty);
        merOpenBean.setAddress(address);
        merOpenBean.setPrincipal(principal);
        merOpenBean.setCustomerPhone(customerPhone);


        return true;
    }

    /**
     * Builds a year-month-day picker ranged from today to the end date set below. It uses a custom
     * layout whose two buttons drive the picker; the select callback stores the date as yyyy-MM-dd
     * and shows it.
     */
    private void initDatePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, Calendar.DECEMBER, 31);

        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            defaultValidityDate = StringUtils.valueOf(DateUtil.format(date, "yyyy-MM-dd"));
            tvValidityDate.setText(defaultValidityDate);
        });
        pvTime.setDate(selectedDate);
        pvTime.setRangDate(startDate, endDate);
        pvTime.setLayoutRes(R.layout.pickerview_custom_time, v -> {
            TextView btnSubmit = v.findViewById(R.id.btnSubmit);
            TextView btnCancel = v.findViewById(R.id.btnCancel);
            btnSubmit.setOnClickListener(view -> {
                // datePicker is read only when a button is pressed, after build has assigned it;
                // returnData fires the select callback above before the dialog closes.
                datePicker.returnData();
                datePicker.dismiss();
            });
            btnCancel.setOnClickListener(view -> datePicker.dismiss());
        });
        // Only the year, month and day wheels are shown.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.isCenterLabel(false);
        pvTime.setDividerColor(this.getResources().getColor(R.color.picker_color));
        datePicker = pvTime.build();
    }

    /**
     * Shows each stored region name only where that field is still empty, so a value already
     * displayed is not overwritten.
     */
    private void loadDefaultRegion() {
        defaultProvince = PrefsHelper.getInstance(this).getString("ACH_PROVINCE");
        defaultCity = PrefsHelper.getInstance(this).getString("ACH_CITY");
        defaultCounty = PrefsHelper.getInstance(this).getString("ACH_COUNTY");
        if(StringUtils.isEmpty(StringUtils.valueOf(tvProvince.getText()))) tvProvince.setText(defaultProvince);
        if(StringUtils.isEmpty(StringUtils.valueOf(tvCity.getText()))) tvCity.setText(defaultCity);
        if(StringUtils.isEmpty(StringUtils.valueOf(tvTown.getText()))) tvTown.setText(defaultCounty);
    }

    @Override
    public Object doInBackground(int taskId, String params) throws Exception {
        switch (taskId) {
            case 118:
                return httpRequest.queryAddByLevel(1);
            case 119:
                return httpRequest.queryAddByParent(selectedProvince.getAreaId());
            case 120:
                return httpRequest.queryAddByParent(selectedCity.getAreaId());
            case 124:
                return httpRequest.getBaiDuToken();
            case 125:
                return ocrClient.businessLicense(licenseImagePath, new HashMap<String, String>());
            case 148:
                return httpRequest.checkName(merOpenBean.getAccountName());
            default:
                return super.doInBackground(taskId, params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(Event event) {
        if ("EVE_BANK_CARD_FINISH".equals(event.action)) {
            finish();
        }
    }

    protected void showValidityDate() {
        tvValidityDate.setText(StringUtils.valueOf(defaultValidityDate));
    }

    /**
     * Builds the date picker and the three region pickers, wires the long-term box, the input
     * filters and the clear button, and then requests the province list (118). It reads bound
     * views, so it must run after ButterKnife.bind.
     */
    protected void initPickers() {
        initDatePicker();

        //省级
        OptionsPickerBuilder pvProvince = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
          // Choosing a new province clears the city and town, which belong to the old one.
          selectedProvince = provinces.get(options1);
          tvProvince.setText(StringUtils.valueOf(selectedProvince.getAreaName()));
          selectedCity = null;
          selectedTown = null;
          tvCity.setText("");
          tvTown.setText("");
          // onSuccess for 119 replaces cities and reloads cityPicker for the new province.
          showLoading();
          requestData(119);
        });
        pvProvince.setTitleText("");
        pvProvince.setSubmitColor(this.getResources().getColor(R.color.wheelview_color));
        pvProvince.setCancelColor(this.getResources().getColor(R.color.picker_color));
        pvProvince.setTextColorCenter(Color.BLUE);
        pvProvince.setDividerColor(Color.BLUE);
        pvProvince.setSubmitText("确定");
        pvProvince.setCancelText("取消");
        pvProvince.setTitleColor(this.getResources().getColor(R.color.picker_color));
        pvProvince.setBgColor(Color.BLACK);
        pvProvince.setContentTextSize(20);
        provincePicker = pvProvince.build();

        //市级
        OptionsPickerBuilder pvCity = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
          // Same pattern one level down: a new city clears the town and requests that city's towns
          // (120).
          selectedCity = cities.get(options1);
          tvCity.setText(StringUtils.valueOf(selectedCity.getAreaName()));
          selectedTown = null;
          tvTown.setText("");
          showLoading();
          requestData(120);
        });
        pvCity.setTitleText("");
        pvCity.setSubmitColor(this.getResources().getColor(R.color.wheelview_color));
        pvCity.setCancelColor(this.getResources().getColor(R.color.picker_color));
        pvCity.setTextColorCenter(Color.BLUE);
        pvCity.setDividerColor(Color.BLUE);
        pvCity.setSubmitText("确定");
        pvCity.setCancelText("取消");
        pvCity.setTitleColor(this.getResources().getColor(R.color.picker_color));
        pvCity.setBgColor(Color.BLACK);
        pvCity.setContentTextSize(20);
        cityPicker = pvCity.build();

        //区县级
        OptionsPickerBuilder pvTown = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
          // The last level needs no further request.
          selectedTown = towns.get(options1);
          tvTown.setText(StringUtils.valueOf(selectedTown.getAreaName()));
        });
        pvTown.setTitleText("");
        pvTown.setSubmitColor(this.getResources().getColor(R.color.wheelview_color));
        pvTown.setCancelColor(this.getResources().getColor(R.color.picker_color));
        pvTown.setTextColorCenter(Color.BLUE);
        pvTown.setDividerColor(Color.BLUE);
        pvTown.setSubmitText("确定");
        pvTown.setCancelText("取消");
        pvTown.setTitleColor(this.getResources().getColor(R.color.picker_color));
        pvTown.setBgColor(Color.BLACK);
        pvTown.setContentTextSize(20);
        townPicker = pvTown.build();

        // Ticking the box shows the long-term label instead of a date, and unticking it restores
        // the last concrete date. validateForm reads the box, not this text, to choose the stored
        // value.
        cbLongDate.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked) tvValidityDate.setText("长期");
            else tvValidityDate.setText(StringUtils.valueOf(defaultValidityDate));
        });

        showLoading();
        requestData(118);

        //过滤特殊符号
        InputFilter inputFilter = (charSequence, start, end, dest, dstart, dend) -> {
            String regex = "^[a-zA-Z0-9_\\u4E00-\\u9FA5]+$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(charSequence);
            if (!m.matches()) return "";
            return null;
        };
        edMerName.setFilters(new InputFilter[]{inputFilter});
        edAddressDetail.setFilters(new InputFilter[]{inputFilter});


        //过滤特殊符号
        InputFilter inputFilter1 = (charSequence, start, end, dest, dstart, dend) -> {
            // Same rule for the legal person field, except that digits are not allowed and an
            // insertion longer than 30 chars is dropped whole.
            String regex = "^[a-zA-Z_\\u4E00-\\u9FA5]+$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(charSequence);
            if (!m.matches()) return "";
            if(charSequence.length() > 30) return "";
            return null;
        };
        edLegal.setFilters(new InputFilter[]{inputFilter1});

        // Clears only the visible text; the picked AreaBeans and the defaults stay, so
        // validateForm's region text check fails until the user picks again.
        imgClearAddress.setOnClickListener(view -> {
            tvProvince.setText("");
            tvCity.setText("");
            tvTown.setText("");
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 900 && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            if(ListUtils.size(pathList) > 0) {
                String imagePath = PathUtils.convert(pathList.get(0));
                handleLicenseImage(imagePath);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_license);

        // Registers for the finish event; BaseActivity.onDestroy unregisters.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        showTitle("完善营业执照");

        if (getIntent().hasExtra("merOpenBean")) merOpenBean = (MerOpenBean) getIntent().getSerializableExtra("merOpenBean");

        initPickers();
        showValidityDate();
        loadDefaultRegion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFailure(int id, int code, Object error) {
        super.onFailure(id, code, error);
        this.dismissLoading();
        DialogUtils.show(this, StringUtils.valueOrDefault(error, "未知错误"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSuccess(int id, Object object) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(id, object);
        this.dismissLoading();
        switch (id) {
            case 118:
                JSONObject provinceResult = JSON.parseObject(StringUtils.valueOf(object));
                provinces = JSON.parseArray(provinceResult.getJSONArray("records").toJSONString(), AddBean.class);
                provincePicker.setPicker(provinces);
                break;
            case 119:
                JSONObject cityResult = JSON.parseObject(StringUtils.valueOf(object));
                cities = JSON.parseArray(cityResult.getJSONArray("records").toJSONString(), AddBean.class);
                cityPicker.setPicker(cities);
                break;
            case 120:
                JSONObject townResult = JSON.parseObject(StringUtils.valueOf(object));
                towns = JSON.parseArray(townResult.getJSONArray("records").toJSONString(), AddBean.class);
                townPicker.setPicker(towns);
                break;
            case 125:
                JSONObject ocrResult = JSON.parseObject(StringUtils.valueOf(object));
                LogUtils2.log("营业执照", ocrResult.toJSONString());

                JSONObject wordsResult = ocrResult.getJSONObject("words_result");
                String company = wordsResult.getJSONObject("单位名称").getString("words");
                edMerName.setText(StringUtils.valueOf(company));
                String legal = wordsResult.getJSONObject("法人").getString("words");
                edLegal.setText(StringUtils.valueOf(legal));
                String licenseNo = wordsResult.getJSONObject("社会信用代码").getString("words");
                edLicenseNo.setText(StringUtils.valueOf(licenseNo));

                String validity = wordsResult.getJSONObject("有效期").getString("words");
                if("长期".equals(validity)) cbLongDate.setChecked(true);
                else if(!StringUtils.isEmpty(validity) && !Objects.equals(validity, "无")) {
                    // OCR dates are read as "yyyy年MM月dd日" and stored as "yyyy-MM-dd". Example:
                    // 2030年12月31日 becomes 2030-12-31. "无" keeps the current date; "长期" ticks long term.
                    defaultValidityDate = StringUtils.valueOf(DateUtil.format(DateUtil.parse(validity, "yyyy年MM月dd日"), "yyyy-MM-dd"));
                    tvValidityDate.setText(defaultValidityDate);
                }

                String address = wordsResult.getJSONObject("地址").getString("words");
                // An address of "无" leaves the detail field empty.
                if(Objects.equals("无", address)) edAddressDetail.setText("");
                else edAddressDetail.setText(address);

                break;
            case 148:
                // A reply of 1 means the name is taken, so the flow stops with a message; any
                // other integer opens BankCardActivity with the filled bean.
                int code = Integer.parseInt(StringUtils.valueOf(object));
                if(code == 1) ToastUtils.showMessage(this, "【" + merOpenBean.getAccountName() + "】" + "商户名称已被注册");
                else BankCardActivity.start(this, merOpenBean, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Click handler for the views wired by the ViewBinding. The camera asks for camera and storage
     * permissions and opens the image picker only when all of them are granted; the city and town
     * pickers need the level above, because their lists come from that level's request.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,

                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe(granted -> {
                    if (granted) {
                        openImagePicker();
                    } else {
                        Toast.makeText(this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.btn_next_step:
                if(validateForm()) {
                    showLoading();
                    requestData(148);
                }
                break;
            case R.id.tv_validity_date:
                datePicker.show();
                break;
            case R.id.tv_province:
                provincePicker.show();
                break;
            case R.id.tv_city:
                if(selectedProvince == null) {
                    ToastUtils.showTip(this, "请选择省份");
                    return;
                }
                cityPicker.show();
                break;
            case R.id.tv_town:
                if(selectedCity == null) {
                    ToastUtils.showTip(this, "请选择城市");
                    return;
                }
                townPicker.show();
                break;
        }
    }

    /**
     * Shows the picked image, keeps its path for task 125 and gets the recognition client from
     * LicenseUtils before the request runs.
     */
    private void handleLicenseImage(String picturePath) {
        ocrClient = LicenseUtils.getInstance();

        Glide.with(this).load(picturePath).into(imgBusLicense);
        licenseImagePath = picturePath;
        showLoading();
        requestData(125);
    }


}
