/*
 * Lets the user state whether the merchant holds a business license, pick a merchant type and an
 * industry/sub-industry pair, and accept the agreement before identity verification starts.
 * onCreate builds both pickers before initData runs, because setEnterpriseMode fills the
 * merchant-type picker. initData then issues request 135 for the industry list and request 600 for
 * an access token. onSuccess stores the token in preferences and passes it to ICCardHelper.init,
 * and it groups the industry records into the two-level picker. The Next button validates the
 * selections into merOpenBean, asks for camera and storage permissions, and then shows a dialog
 * whose buttons start the identity comparison.
 */
package com.wellenex.tposapp.activities.merchant;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.WebViewActivity;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.bean.minbean.MerType3Bean;
import com.wellenex.tposapp.bean.minbean.NormalBean;
import com.wellenex.tposapp.bean.reqbean.MerOpenBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.iccard.ICCardHelper;
import com.wellenex.tposapp.util.DeviceInfoUtils;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.ldialog.LDialog;
import top.limuyang2.ldialog.base.BaseLDialog;
import top.limuyang2.ldialog.base.ViewHandlerListener;
import top.limuyang2.ldialog.base.ViewHolder;

public class MerchantTypeActivity extends BaseActivity {
    TextView tvMerType;
    Button btnNext;
    RadioGroup rbHadLicense;
    RadioButton rbHad;
    RadioButton rbNoHad;
    TextView tvHyType;
    private NormalBean selectedIndustry;
    private NormalBean selectedSubIndustry;
    MerOpenBean merOpenBean;
    private List<String> merTypeOptions;
    private OptionsPickerView<String> merTypePicker;
    private boolean isEnterprise = true;
    private List<NormalBean> industryList;
    private List<List<NormalBean>> subIndustryLists;
    private OptionsPickerView<NormalBean> industryPicker;
    CheckBox cb_check;
    TextView tvAgreenMent;

    /**
     * Closes this screen when an EVE_BANK_CARD_FINISH event arrives on the main thread; delivery
     * depends on the EventBus registration made in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(Event event) {
        if ("EVE_BANK_CARD_FINISH".equals(event.action)) {
            finish();
        }
    }

    /**
     * Message handler bound to this activity; how each message is handled is defined in
     * MerchantTypeHandler.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new MerchantTypeHandler(this);

    /**
     * Builds the merchant-type and industry pickers with the same styling and wires the agreement
     * link. Views must already be bound, and this must run before setEnterpriseMode, which calls
     * merTypePicker.setPicker.
     */
    @SuppressLint("SetTextI18n")
    protected void initPickers() {


        // The list is created once and refilled in place by setEnterpriseMode, so the select
        // callback below always indexes the current options.
        merTypeOptions = new ArrayList<>();

        OptionsPickerBuilder merTypePVBuilder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置

            tvMerType.setText(StringUtils.toSafeString(merTypeOptions.get(options1)));
        });

        merTypePVBuilder.setTitleText("");
        merTypePVBuilder.setSubmitColor(getResources().getColor(R.color.colorAccent));//确定按钮文字颜色
        merTypePVBuilder.setCancelColor(getResources().getColor(R.color.colorPrimary));//取消按钮文字颜色
        merTypePVBuilder.setTextColorCenter(Color.BLUE);
        merTypePVBuilder.setDividerColor(Color.BLUE);
        merTypePVBuilder.setSubmitText("确定");
        merTypePVBuilder.setCancelText("取消");
        merTypePVBuilder.setTitleColor(getResources().getColor(R.color.colorPrimary));
        merTypePVBuilder.setBgColor(Color.BLACK);
        merTypePVBuilder.setContentTextSize(20);//滚轮文字大小

        merTypePicker = merTypePVBuilder.build();

        // The industry picker starts empty; its two levels are supplied later by
        // buildIndustryOptions when request 135 succeeds.
        OptionsPickerBuilder industryPVBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectedIndustry = industryList.get(options1);
                // options1 indexes industryList and option2 indexes the sub-list at the same
                // position; buildIndustryOptions builds both lists in one loop, so they stay
                // aligned.
                selectedSubIndustry = subIndustryLists.get(options1).get(option2);
                String hy = StringUtils.toSafeString(selectedIndustry.getPickerViewText());
                String sub = StringUtils.toSafeString(selectedSubIndustry.getPickerViewText());
                // For industry "A" and sub-industry "B" the field shows "A-B".
                tvHyType.setText(hy + "-" + sub);
            }
        });

        industryPVBuilder.setTitleText("");
        industryPVBuilder.setSubmitColor(getResources().getColor(R.color.colorAccent));//确定按钮文字颜色
        industryPVBuilder.setCancelColor(getResources().getColor(R.color.colorPrimary));//取消按钮文字颜色
        industryPVBuilder.setTextColorCenter(Color.BLUE);
        industryPVBuilder.setDividerColor(Color.BLUE);
        industryPVBuilder.setSubmitText("确定");
        industryPVBuilder.setCancelText("取消");
        industryPVBuilder.setTitleColor(getResources().getColor(R.color.colorPrimary));
        industryPVBuilder.setBgColor(Color.BLACK);
        industryPVBuilder.setContentTextSize(20);//滚轮文字大小

        industryPicker = industryPVBuilder.build();

        // The agreement opens a bundled HTML asset in the web view screen rather than a remote
        // page.
        tvAgreenMent.setOnClickListener(v -> WebViewActivity.
                start(MerchantTypeActivity.this
                        , "特约商户支付服务协议"
                        , "file:///android_asset/merchent_agreenment.html"));
    }

    /**
     * Set by loadAccessToken just before request 600 is issued, and read by doInBackground for
     * that request.
     */
    private String deviceId;

    /**
     * Reads the device id and asks for the token; the token itself is handled in onSuccess under
     * code 600.
     */
    private void loadAccessToken() {
        DeviceInfoUtils deviceInfoUtils = DeviceInfoUtils.getInstance(this);
        deviceId = deviceInfoUtils.getDeviceId().toString();
        // 获取认证token
        requestData(600);
    }

    /**
     * Registration and view binding come before initPickers and initData, which use the bound
     * views and can trigger the finish event path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_type);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        showTitle("商户类型");
        initPickers();
        initData();


    }

    /**
     * rbHad is checked before the listener is attached, so the listener does not fire for it;
     * enterprise mode is therefore applied with a direct call.
     */
    protected void initData() {
        merOpenBean = new MerOpenBean();
        rbHad.setChecked(true);
        setEnterpriseMode(true);
        // The listener switches on the group's checked id, so the mode follows whichever of the
        // two buttons is currently selected.
        rbHadLicense.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.rb_had:
                    setEnterpriseMode(true);
                    break;
                case R.id.rb_no_had:
                    setEnterpriseMode(false);
                    break;
            }
        });
        // A single loading indicator covers both requests; each success or failure calls
        // dismissLoading, so the first response to arrive hides it.
        showLoading();

        // 商户行业类别列表
        requestData(135);

        //获取认证token
        loadAccessToken();
    }


    /**
     * Receives the clicks wired up in the view binding for the merchant-type field, the Next
     * button and the industry field.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mer_type_confirm:

                merTypePicker.show();

                break;
            case R.id.btn_next:

                // The photo dialog opens only if validation passed and merOpenBean was filled.
                if (checkAndFillMerchant())
                    showPhotoDialog();
                break;
            case R.id.tv_hy_confirm:

                industryPicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * Built anew on each Next press and shown only after permissions are granted.
     */
    LDialog photoDialog;
    private Disposable permissionDisposable;

    /**
     * The dialog is configured first, but it is shown only inside the permission callback. If
     * every requested permission is granted, the dialog opens; otherwise the user sees a toast.
     */
    @SuppressLint("CheckResult")
    private void showPhotoDialog() {
        photoDialog = LDialog.Companion.init(getSupportFragmentManager())
                .setLayoutRes(R.layout.id_card_choose)
                .setDimAmount(1f)
                .setGravity(Gravity.BOTTOM)
                .setViewHandlerListener(new ViewHandlerListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseLDialog<?> dialog) {
                        TextView tvBigTitle = holder.getView(R.id.tv_big_title);
                        ImageView close = holder.getView(R.id.id_card_close);
                        TextView btnCamera = holder.getView(R.id.btn_camera);
                        TextView btnAlbum = holder.getView(R.id.btn_album);
                        close.setOnClickListener(v -> dialog.dismiss());
                        // When hasFeature returns false, the camera option and the big title are
                        // hidden, so only the album option remains.
                        if (StringUtils.hasFeature(MerchantTypeActivity.this)) {

                            btnCamera.setVisibility(View.VISIBLE);
                        } else {
                            btnCamera.setVisibility(View.GONE);
                            tvBigTitle.setVisibility(View.GONE);
                        }
                        btnCamera.setOnClickListener(v -> {
                            dialog.dismiss();
                            // Type 1 marks the camera button; startIcCardCompare maps it to its
                            // own mode string.
                            startIcCardCompare(1);

                        });


                        btnAlbum.setOnClickListener(v -> {
                            dialog.dismiss();

                            // Type 2 marks the album button; any type other than 1 takes the
                            // second mode string.
                            startIcCardCompare(2);

                        });
                    }
                });
        //申请权限
        permissionDisposable = new RxPermissions(this).request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // Ends the permission subscription once a result has been received.
                    if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
                        //及时切断
                        permissionDisposable.dispose();
                    }
                    if (granted) {
                        photoDialog.show();
                    } else {
                        Toast.makeText(MerchantTypeActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Uses the token that onSuccess stored under ACH_IC_CARD_TOKEN for request 600, so the value
     * comes from an earlier successful token request. Type 1 passes "3" and any other type passes
     * "17" to humanCardCompare. The outcome goes to MerchantTypeIdentityCallback.
     */
    private void startIcCardCompare(int type) {

        String savedToken = PrefsHelper.getInstance(this).getString("ACH_IC_CARD_TOKEN");
        String accToken = StringUtils.toSafeString(savedToken);


        showLoading();
        MerchantTypeIdentityCallback identityCallback
                = new MerchantTypeIdentityCallback(this);

        if (type == 1) {
            ICCardHelper.humanCardCompare(this, accToken, "3", identityCallback);
        } else {
            ICCardHelper.humanCardCompare(this, accToken, "17", identityCallback);
        }

    }

    /**
     * 检测并填充商户对象
     */
    private boolean checkAndFillMerchant() {
        // Licensed (enterprise) mode gives 2 and unlicensed mode gives 1; the same value is
        // written to both accType and accountType.
        int type = isEnterprise ? 2 : 1;
        if (selectedIndustry == null || selectedSubIndustry == null) {
            ToastUtils.show(this, "请选择商户行业类别");
            return false;
        }
        if (!cb_check.isChecked()) {
            ToastUtils.show(this, "请先查阅新闪付商户入网协议");
            return false;
        }
        merOpenBean.setAccType(type);
        merOpenBean.setAccountType(type);
        // The id is the sub-industry code as prepared by buildIndustryOptions, already left-padded
        // to four characters when it had three.
        merOpenBean.setMchntType(selectedSubIndustry.getId());
        merOpenBean.setIndustrId("无");
        merOpenBean.setCategory(selectedSubIndustry.getName());

        User user = PosApplication.getSavedUser(MerchantTypeActivity.this);
        merOpenBean.setUserId(StringUtils.toSafeString(user.getId()));

        merOpenBean.setUserName(StringUtils.toSafeString(user.getUsername()));
        return true;
    }


    /**
     * Runs the network call for each request code: 600 fetches the access token for deviceId and
     * 135 fetches the industry list. Any other code goes to the base class.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws Exception {
        switch (requestCode) {

            case 600:
                return httpRequest.getAccToken(deviceId);
            case 135:
                return httpRequest.getMerchantTypeList();


        }
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Whichever request failed, the loading indicator is hidden and an error dialog shows the
        // result text, or a generic failure message.
        super.onFailure(requestCode, state, result);
        dismissLoading();
        DialogUtils.showError(this, StringUtils.toSafeString(result, "请求失败"));
    }

    @Override
    public void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, result);
        dismissLoading();

        switch (requestCode) {

            case 600:
                // The token is stored and passed to ICCardHelper.init only when it is non-empty.
                // Otherwise any previously saved token stays in preferences.
                String token = JSON.parseObject(StringUtils.toSafeString(result)).getString("token");
                if (!StringUtils.isEmpty(token)) {
                    PrefsHelper.getInstance(this).putString("ACH_IC_CARD_TOKEN", token);
                    ICCardHelper.init(token);
                }
                break;
            case 135:
                JSONObject object = JSON.parseObject(StringUtils.toSafeString(result));
                // The industry entries are read from the response's "records" array as
                // MerType3Bean objects.
                List<MerType3Bean> merType3Beans = JSON.parseArray(StringUtils.toSafeString(object.getString("records")),
                        MerType3Bean.class);
                buildIndustryOptions(merType3Beans);
                break;


        }
    }

    /**
     * Opens this screen without extras; all of its state is loaded by initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MerchantTypeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Licensed mode offers two merchant types and leaves the field enabled. Unlicensed mode offers
     * only the individual-business option and disables the field, so its picker cannot be opened
     * from it. The displayed text is reset to the first option in both cases.
     */
    private void setEnterpriseMode(boolean isEnterprise) {
        this.isEnterprise = isEnterprise;
        if (isEnterprise) {
            merTypeOptions.clear();
            merTypeOptions.add("企业/事业单位商户");
            merTypeOptions.add("个体工商户");
            merTypePicker.setPicker(merTypeOptions);
            tvMerType.setText("企业/事业单位商户");
            tvMerType.setEnabled(true);
            btnNext.setText("下一步，实名认证");
        } else {
            merTypeOptions.clear();
            merTypeOptions.add("个体工商户");
            merTypePicker.setPicker(merTypeOptions);
            tvMerType.setText("个体工商户");
            tvMerType.setEnabled(false);
            btnNext.setText("下一步，实名认证");
        }
    }

    /**
     * Groups records by type in order of first appearance and gives each type a list of its
     * sub-industries. For example, records (A,x),(B,y),(A,z) give industries [A,B] and sub-lists
     * [[x,z],[y]]. Industry items get only a name; sub-items get a name and a code id.
     */
    private void buildIndustryOptions(List<MerType3Bean> records) {
        //行业
        industryList = new ArrayList<>();

        //已添加的行业名称
        List<String> names = new ArrayList<>();
        //行业细节
        subIndustryLists = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            MerType3Bean bean = records.get(i);
            // Later records of an already-seen type are skipped here, because the inner loop below
            // has already collected them.
            if (names.contains(bean.getType())) {
                continue;
            }
            names.add(bean.getType());
            NormalBean item = new NormalBean();
            item.setName(bean.getType());
            industryList.add(item);
            //临时存储对应的类别
            List<NormalBean> subItem = new ArrayList<>();
            // Scans every record again, so each type's sub-list keeps the original record order.
            for (MerType3Bean record : records) {
                if (Objects.equals(bean.getType(), record.getType())) {
                    NormalBean normalBean = new NormalBean();
                    normalBean.setName(record.getName());
                    // A three-character code is left-padded with "0", so "581" becomes "0581";
                    // codes of any other length are kept as they are.
                    if (record.getCode().length() == 3) {
                        normalBean.setId("0" + record.getCode());
                    } else {
                        normalBean.setId(record.getCode());
                    }

                    subItem.add(normalBean);
                }
            }
            subIndustryLists.add(subItem);
        }

        // Both lists are passed together so the picker's second wheel follows the selected
        // first-wheel index.
        industryPicker.setPicker(industryList, subIndustryLists);
    }

}
