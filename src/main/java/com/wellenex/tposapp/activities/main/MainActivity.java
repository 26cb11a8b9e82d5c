/*
 * Runs the app's main screen: three fragments in a pager switched by a bottom radio group, plus
 * background requests with numeric codes that requestData queues, doInBackground performs and
 * onSuccess reads (145 plugin download address, 600 security-module token, 602 payment connection,
 * 604 log upload). onCreate binds views, builds the tabs, then starts 145, 600, location and, when
 * the plugin is installed, 602. EventBus events drive logout, tab switches, plugin download, a
 * merchant-registration prompt and log upload. A plugin download goes through a progress dialog,
 * the system installer and a guide dialog.
 */
package com.wellenex.tposapp.activities.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClientOption;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;
import com.tao.admin.loglib.LogRecorder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.merchant.MerchantTypeActivity;
import com.wellenex.tposapp.adapter.DrawablePagerAdapter;
import com.wellenex.tposapp.adapter.FragmentListPagerAdapter;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.CircleProgressBar;
import com.wellenex.tposapp.components.ViewPagerSlide;
import com.wellenex.tposapp.location.LocationHelper;
import com.wellenex.tposapp.payment.PaymentManager;
import com.wellenex.tposapp.util.DeviceInfoUtils;
import com.wellenex.tposapp.util.DeviceUtil;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.EnvironmentUtils;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.http.base.Urls;
import com.wellenex.tposapp.iccard.ICCardHelper;
import com.wellenex.tposapp.iccard.ICCardUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import top.limuyang2.ldialog.LDialog;
import top.limuyang2.ldialog.base.BaseLDialog;
import top.limuyang2.ldialog.base.ViewHandlerListener;
import top.limuyang2.ldialog.base.ViewHolder;

public class MainActivity extends BaseActivity {

    /**
     * The QR scan that Fragment3 starts on this activity; its result comes back here.
     */
    static final int SCAN_REQUEST_CODE = 123;
    /**
     * UnionPay's management service, from the Java system property "unionpay.server" when one is set.
     */
    private static final String UNIONPAY_SERVER = System.getProperty("unionpay.server", "https://mobilepos.95516.com");
    /**
     * The server of the plug-in APK, from the Java system property "tposapp.plugin.server" when one is set.
     */
    private static final String PLUGIN_SERVER = System.getProperty("tposapp.plugin.server", "https://testpos.vendor.example");
    /**
     * Filled by ButterKnife.bind in onCreate through MainActivity_ViewBinding, so they are null
     * before that call; initTabs and onEvent rely on them.
     */
    @BindView(R.id.view_bottom)
    RadioGroup viewBottom;
    @BindView(R.id.view_pager)
    ViewPagerSlide viewPager;
    @BindView(R.id.radio_2)
    RadioButton radio2;
    @BindView(R.id.radio_1)
    RadioButton radio1;
    @BindView(R.id.radio_3)
    RadioButton radio3;

    /**
     * Holds the latest RxPermissions subscription from initLocation or downloadPlugin; each
     * subscriber disposes it once the answer arrives, and a newer request simply replaces it.
     */
    private Disposable disposable;
    /**
     * Set by showUpdateDialog and dismissed by installApk, so installApk relies on the update
     * dialog having been shown first.
     */
    private LDialog updateDialog;
    /**
     * Chosen by the last EVE_DOWN_LOAD_PLUG event (arg 1 means true); reply 145 then downloads
     * straight away instead of asking.
     */
    private boolean autoInstall = false;
    /**
     * Taken from the application in initLocation; onStop and onRestart use it, so they depend on
     * onCreate having run initLocation.
     */
    LocationHelper locationService;
    /**
     * One listener instance is added and removed each time, so removeListener in onStop finds the
     * same object that addListener registered.
     */
    private BDAbstractLocationListener locationListener = new MainLocationListener(this);

    /**
     * Time of the back press that last showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;

    /**
     * Exit needs two back presses within 2000 ms: a press at 10000 ms shows the toast and stores
     * 10000, a second at 11500 (1500 later) finishes, while one at 12500 (2500 later) shows the
     * toast again and resets the time.
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both @Subscribe methods take Event, so every posted Event reaches onEvent and eventBus
        // alike, each checking its own actions.
        EventBus.getDefault().register(this);
        // Must come before initTabs, which reads the radio buttons, viewPager and viewBottom that
        // this call assigns.
        ButterKnife.bind(this);

        initTabs();
        initData();
    }

    /**
     * deviceInfo is filled before request 600 is queued because doInBackground case 600 sends it
     * to getAccToken.
     */
    private void loadAccessToken() {
        deviceInfo = DeviceInfoUtils.getInstance(this).getDeviceInfo().toString();
        requestData(600);
    }

    @Override
    protected void initViews() {
        super.initViews();
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    protected void initData() {
        requestData(145);
        loadAccessToken();

        //初始化定位相关
        initLocation();

        if (ICCardUtils.hasPlug(this)) {
            requestData(602);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object respond) {
        super.onFailure(requestCode, state, respond);
    }

    /**
     * Written by loadAccessToken and read only by doInBackground case 600.
     */
    private String deviceInfo;

    @Override
    @SuppressLint("CheckResult")
    public void onSuccess(int requestCode, Object object) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, object);
        // Loading is dismissed for every code before dispatching; codes other than 145 and 600,
        // including 602, change nothing else.
        dismissLoading();
        switch (requestCode) {
            case 145:
                final JSONObject jsonObject = JSON.parseObject(StringUtils.valueOf(object));
                LogRecorder.info(PosApplication.userName, "银联下载地址：：" + StringUtils.valueOf(object));
                // A reply that parses to nothing counts as not supported.
                String respCode = jsonObject == null ? null : jsonObject.getString("respCode");
                // Only respCode "00" marks the plugin as supported; any other code, a missing one
                // or a reply that does not parse sets pluginSupported to false.
                if (Objects.equals(respCode, "00")) {
                    PosApplication.pluginSupported = true;
                    final String url = jsonObject.getString("url");
                    // An empty url keeps pluginSupported true but neither downloads nor prompts;
                    // otherwise autoInstall decides between downloading at once and asking first.
                    if (!StringUtils.isEmpty(url)) {
                        if (autoInstall) {
                            //直接下载安装
                            downloadPlugin(jsonObject.getString("url"));
                        } else {
                            // With the plugin already installed the prompt is skipped, while the
                            // flag set above stays true.
                            if (ICCardUtils.hasPlug(this)) {
                                return;
                            }
                            //弹框提示， 是否安装
                            DialogUtils.showDialog(this, "检测您暂未安装插件，是否立即安装插件？", "立即安装", v -> {
                                downloadPlugin(jsonObject.getString("url"));
                            }, "稍后安装", v -> {

                            });
                        }
                    }
                } else {
                    PosApplication.pluginSupported = false;
                }
                break;
            case 602:
                break;
            case 600:
                // The token is saved under ACH_IC_CARD_TOKEN and handed to ICCardHelper.init; an
                // empty or missing token leaves both the stored value and the helper untouched.
                final JSONObject tokenObject = JSON.parseObject(StringUtils.valueOf(object));
                String token = tokenObject.getString("token");
                if (!StringUtils.isEmpty(token)) {
                    PrefsHelper.getInstance(this).putString("ACH_IC_CARD_TOKEN", token);
                    ICCardHelper.init(token);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求插件下载地址
     */
    private String queryPosInfo() throws IOException {
        String responseData = "";
        // Describes the device to the management service as the JSON body: model, type "01", OS
        // name and OS version.
        org.json.JSONObject postData = new org.json.JSONObject();
        try {
            postData.put("deviceModel", Build.MODEL);
            postData.put("deviceType", "01");
            postData.put("deviceOs", "android");
            postData.put("osVersion", DeviceUtil.getOsVersion());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogRecorder.info(PosApplication.userName, "银联下载地址-请求参数" + StringUtils.valueOf(postData.toString()));
        // adapt() returns a Call whose execute() waits for the reply, so this method blocks its
        // caller until the exchange ends.
        Call<String> request = OkGo.<String>post(UNIONPAY_SERVER + "/mobilepos/managementService/queryPos")
                .tag(MainActivity.this)
                .headers(new HttpHeaders())
                .upJson(postData)
                .params(new HttpParams())
                .converter(new StringConvert())
                .adapt();
        Response<String> response = null;
        // Exceptions are only printed here; response then stays null, responseData stays empty and
        // the check below turns that into an IOException.
        try {
            response = request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response != null) {
            responseData = response.body();
        }
        // No answer (a failed exchange or an error status) fails the request instead of passing as one.
        if (StringUtils.isEmpty(responseData)) {
            throw new IOException("网络请求异常！");
        }
        return responseData;
    }

    @Override
    public Object doInBackground(int what, String param) throws Exception {
        switch (what) {
            case 145:
                //查询插件下载地址
                return queryPosInfo();
            case 602:
                // Connects the payment manager, then returns whatever the base class returns for
                // 602; onSuccess takes no action on that code.
                final PaymentManager paymentManager = PaymentManager.getInstance(getApplicationContext());
                paymentManager.connect();
                return super.doInBackground(what, param);
            case 600:
                //获取安全模块 accessToken
                return httpRequest.getAccToken(deviceInfo);
            // Queued by the EVE_UPLOAD_LOG event; sends the text LogRecorder has recorded.
            case 604:
                //上传日志
                return httpRequest.uploadLog(LogRecorder.readLogText());
            default:
                return super.doInBackground(what, param);
        }
    }

    private void initLocation() {
        // Registers the listener before any fix can arrive, with GPS on and a scan span of 30 *
        // 1000 = 30000 ms.
        locationService = ((PosApplication) getApplication()).locationHelper;
        locationService.addListener(locationListener);
        LocationClientOption mOption = locationService.getDefaultOption();
        mOption.setOpenGps(true);//打开gps
        mOption.setScanSpan(30 * 1000);
        locationService.setOption(mOption);

        // The RxPermissions request emits true only when all four permissions are granted, so
        // refusing even the camera leaves location stopped and shows the toast instead.
        disposable = new RxPermissions(this)
                .request(android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        locationService.startLocation();
                    } else {
                        Toast.makeText(MainActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                    }
                    // The null check covers an answer that arrives before subscribe has returned
                    // and assigned disposable.
                    if (disposable != null && ! disposable.isDisposed()) {
                        disposable.dispose();
                    }
                });
    }

    protected void initTabs() {
        // Each tab icon must be the top compound drawable (index 1) in the layout; it is shrunk to
        // 5/6 with integer division, e.g. 60x60 becomes 50x50 and 64x64 becomes 53x53.
        for (RadioButton radioButton : new RadioButton[]{radio1, radio2, radio3}) {
            Drawable[] drawables = radioButton.getCompoundDrawables();
            Rect r = new Rect(0, 0, (drawables[1].getMinimumWidth() * 5) / 6, (drawables[1].getMinimumHeight() * 5) / 6);//用于设置图片的显示大小
            drawables[1].setBounds(r);
            // setCompoundDrawables keeps the bounds set above, unlike the intrinsic-bounds
            // variant, and drops any left, right or bottom drawable.
            radioButton.setCompoundDrawables(null, drawables[1], null, null);//设置底部状态栏图片的大小
        }

        // List order gives the page index, matching radio_1, radio_2 and radio_3 to pages 0, 1 and
        // 2 in the listener below.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new Fragment1());
        fragmentList.add(new Fragment2());
        fragmentList.add(new Fragment3());
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(
                getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentListPagerAdapter);
        viewPager.setOffscreenPageLimit(1);//设置缓存页数

        // Checking a radio button, by tap or by EVE_CHANGE_TAB, lands here; the second tab
        // switches the status bar to dark mode and the others to light mode.
        viewBottom.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_1:
                    StatusBarUtil.setLightMode(this);
                    viewPager.setCurrentItem(0, true);
                    break;
                case R.id.radio_2:
                    StatusBarUtil.setDarkMode(this);
                    viewPager.setCurrentItem(1, true);
                    break;
                case R.id.radio_3:
                    StatusBarUtil.setLightMode(this);
                    viewPager.setCurrentItem(2, true);
                    break;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super; handleBackPress alone decides whether the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        // Location stops while the activity is hidden; onRestart, which follows an onStop, adds
        // the same listener back and restarts it, so it is registered once at a time.
        super.onStop();
        locationService.removeListener(locationListener);
        locationService.stopLocation();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        locationService.addListener(locationListener);
        locationService.startLocation();
    }

    /**
     * Handles app-wide actions on the main thread; action strings not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        switch (event.action) {
            case "EVE_LOG_OUT":
                finish();
                break;
            case "EVE_CHANGE_TAB":
                radio2.setChecked(true);
                break;
            // Re-queries the download address; the arg only decides whether reply 145 installs
            // directly or prompts.
            case "EVE_DOWN_LOAD_PLUG":
                //下载插件
                autoInstall = event.arg == 1;
                requestData(145);
                break;
            case "EVE_MER_NEED_REGISTER":
                //需要注册用户
                DialogUtils.showTitleDialog(this, "提示", "您还未注册商户，是否前往商户注册？", "确定", v -> {
                    // When the plugin is supported but missing, registration waits: an
                    // EVE_DOWN_LOAD_PLUG event is posted back into onEvent to fetch it first;
                    // otherwise merchant registration opens.
                    if (PosApplication.pluginSupported && !ICCardUtils.hasPlug(this)) {
                        EventBus.getDefault().post(new Event(0, "EVE_DOWN_LOAD_PLUG"));
                    } else {
                        MerchantTypeActivity.start(this);
                    }
                }, "取消", v -> {

                });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(Event event) {
        if (Objects.equals(event.action, "EVE_UPLOAD_LOG")) {
            //上传日志
            requestData(604);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, MainActivity.class);
        context.startActivity(starter);
    }


    /**
     * The dialog starts the download as soon as its view is built, and its manual-install link
     * opens the given url in a browser as a fallback.
     */
    private void showUpdateDialog(String url) {
        LDialog updateDialog = LDialog.Companion.init(getSupportFragmentManager())
                .setLayoutRes(R.layout.include_download_plugin)
                .setWidthScale(0.8f)
                .setCancelableOutside(false)
                .setGravity(Gravity.CENTER)
                .setViewHandlerListener(new ViewHandlerListener() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void convertView(ViewHolder viewHolder, BaseLDialog<?> baseLDialog) {
                        CircleProgressBar progressBar = viewHolder.getView(R.id.progress_plugin);
                        TextView mTvStatus = viewHolder.getView(R.id.tvStatus);
                        TextView mTvSize = viewHolder.getView(R.id.tvSize);
                        TextView tv_manual_install = viewHolder.getView(R.id.tv_manual_install);
                        tv_manual_install.setOnClickListener(v -> {
                            //跳转到浏览器下载
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setData(uri);
                            startActivity(intent);
                        });

                        downloadApk(mTvStatus, progressBar, mTvSize, url);
                    }
                });
        // The local variable shadows the field, so the field is assigned explicitly for installApk
        // to dismiss later.
        this.updateDialog = updateDialog;
        updateDialog.show();
    }

    /**
     * Shows five guide images in a pager; GuideStepPageListener is handed the status text view and
     * the indicator layout.
     */
    private void showInstallGuideDialog() {
        LDialog guideDialog = LDialog.Companion.init(getSupportFragmentManager())
                .setLayoutRes(R.layout.include_download_guide)
                .setWidthScale(0.9f)
                .setCancelableOutside(false)
                .setGravity(Gravity.CENTER)
                .setViewHandlerListener(new ViewHandlerListener() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void convertView(ViewHolder viewHolder, BaseLDialog<?> baseLDialog) {
                        TextView mTvStatus = viewHolder.getView(R.id.tvStatus);
                        TextView btnClose = viewHolder.getView(R.id.btn_close);
                        LinearLayout indicatorLayout = viewHolder.getView(R.id.ll_indicator);
                        btnClose.setOnClickListener(v -> baseLDialog.dismiss());
                        ViewPager guidePager = viewHolder.getView(R.id.view_pager);
                        List<Integer> images = new ArrayList<>();
                        images.add(R.drawable.img_guide_1);
                        images.add(R.drawable.img_guide_2);
                        images.add(R.drawable.img_guide_3);
                        images.add(R.drawable.img_guide_4);
                        images.add(R.drawable.img_guide_5);
                        guidePager.setAdapter(new DrawablePagerAdapter(MainActivity.this, images));
                        guidePager.addOnPageChangeListener(new GuideStepPageListener(MainActivity.this, mTvStatus, indicatorLayout));
                    }
                });
        guideDialog.show();
    }

    /**
     * Picks the largest unit the size reaches: 5242880 gives "5.0 MB", 157286400 gives "150 MB"
     * because values above 100 drop the decimal, 2048 gives "2.0 KB", and exactly 1024 gives "1024
     * B" since the KB test is strictly greater. GB and byte strings use the China locale while MB
     * and KB use the default locale.
     */
    String formatFileSize(long size) {
        if (size >= 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1f GB", (float) size / (1024 * 1024 * 1024));
        } else if (size >= 1024 * 1024) {
            float value = (float) size / (1024 * 1024);
            if (value > 100) {
                return String.format("%.0f MB", value);
            } else {
                return String.format("%.1f MB", value);
            }
        } else if (size > 1024) {
            float value = (float) size / 1024;
            if (value > 100) {
                return String.format("%.0f KB", value);
            } else {
                return String.format("%.1f KB", value);
            }
        } else {
            return String.format(Locale.CHINA, "%d B", size);
        }
    }


    private void downloadApk(TextView mTvStatus, CircleProgressBar progressBar, TextView mTvSize, String url) {
        // The target folder is download under the app's private files directory.
        String downloadDir = getFilesDir().getAbsolutePath() + "/download";
        String urlPath;
        // The alternate environment downloads a different APK file name from PLUGIN_SERVER; every
        // other environment gets the same default file.
        if (EnvironmentUtils.isAlternateEnv()) {
            urlPath = PLUGIN_SERVER + "/sjpimg/ylkj_pmxmi.apk";
        } else {
            if (EnvironmentUtils.isDefaultEnv()) {
                urlPath = PLUGIN_SERVER + "/sjpimg/ylkj_pm.apk";
            } else {
                urlPath = PLUGIN_SERVER + "/sjpimg/ylkj_pm.apk";
            }
        }

        //接口地址为该地址时使用传入的下载地址
        if (Urls.URL.equals("https://www.cashier.example/sjpos/api")) {
            urlPath = url;
        }
        Request<File> request = OkGo.get(urlPath);
        request.tag(this);
        // The callback receives the target folder, the file name and the three dialog views; the
        // tag groups the request under this activity in OkGo.
        PluginDownloadCallback callback = new PluginDownloadCallback(this, downloadDir, "银联控件服务.apk", mTvStatus, progressBar, mTvSize);
        request.execute(callback);
    }

    /**
     * Hands the APK to the system installer; from Android N a file URI given to another app throws
     * FileUriExposedException, so a FileProvider content URI with a read grant is used, and its
     * authority must match the provider declared for the app.
     */
    void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtils2.log("installApk", "版本大于 N ，开始使用 fileProvider 进行安装");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.wellenex.tposapp1.fileprovider", file),
                    "application/vnd.android.package-archive");
        } else {
            LogUtils2.log("installApk", "正常进行安装");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // Requires the update dialog from showUpdateDialog; the install guide appears right after
        // the installer is launched.
        updateDialog.dismiss();
        showInstallGuideDialog();
    }


    private void downloadPlugin(String url) {
        // Asks for location and storage permissions before any download; granted is true only if
        // all three are given.
        disposable = new RxPermissions(this)
                .request(
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    if (granted) {
                        // An empty url opens nothing even when permissions are granted.
                        if (!StringUtils.isEmpty(url)) {
                            showUpdateDialog(url);
                        }
                    } else {
                        Toast.makeText(this, "未授权权限，无法下载插件", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns the layout's direct children in index order; an empty layout gives an empty list.
     */
    public List<View> getChildViews(LinearLayout linearLayout) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            views.add(linearLayout.getChildAt(i));
        }
        return views;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan with data is handled; cancelled scans and other request codes
        // pass through silently.
        if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            final String barCode = StringUtils.valueOf(data.getStringExtra("barCode"));
            if (StringUtils.isEmpty(barCode)) {
                ToastUtils.show(this, "二维码无效或识别失败，请重试");
                return;
            }
            // The non-empty barcode is posted as EVE_MER_ACTIVE_CODE; onEvent here does not list
            // that action, so another subscriber has to act on it.
            EventBus.getDefault().post(new Event(0, "EVE_MER_ACTIVE_CODE", barCode));
        }
    }

}
