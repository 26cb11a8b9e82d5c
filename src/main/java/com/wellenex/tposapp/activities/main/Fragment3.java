/*
 * Runs the profile and merchant screen. After inflation, ButterKnife fills the view fields and
 * attaches listeners, and the fragment registers on EventBus. A pull-to-refresh helper then loads
 * HomeData into HomeDataListener, which sets merchantBean and the header views. Clicks are routed
 * by view id; most open an activity, and some post EventBus events. Activation is request 133:
 * doInBackground calls merActive, onSuccess shows the returned rates and reloads, onFailure shows
 * the message. onDestroyView unbinds the views, destroys the helper and unregisters, in that
 * order.
 */
package com.wellenex.tposapp.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.MVCCoolHelper;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.shizhefei.view.coolrefreshview.header.DefaultHeader;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.WebViewActivity;
import com.wellenex.tposapp.activities.merchant.MerchantInfoActivity;
import com.wellenex.tposapp.activities.person.CaptureActivity;
import com.wellenex.tposapp.activities.person.ChatWeActivity;
import com.wellenex.tposapp.activities.person.MyPurseActivity;
import com.wellenex.tposapp.activities.person.MyQrCodeActivity;
import com.wellenex.tposapp.activities.person.SafeSettingActivity;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.MerchantBean;
import com.wellenex.tposapp.bean.minbean.HomeData;
import com.wellenex.tposapp.common.BaseFragment;
import com.wellenex.tposapp.components.ClearWriteEditText;
import com.wellenex.tposapp.paging.HomeDataLoader;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.iccard.ICCardUtils;

import java.text.DecimalFormat;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment3 extends BaseFragment {
    //------------------UI---------------------

    TextView tvQrCodeOk;
    ImageView imgScan;
    LinearLayout llMyRWang;
    TextView tvMobile;
    TextView tvMerName;
    ImageView imgHead;
    ClearWriteEditText edActivityCode;
    LinearLayout llActiveView;
    LinearLayout llInstallPlug;
    CoolRefreshView coolRefreshView;


    //------------------DATA---------------------
    private MVCHelper<HomeData> refreshHelper;
    /**
     * Created at field initialisation, before any view exists; it writes merchantBean and the
     * header views back into this fragment.
     */
    private IDataAdapter<HomeData> refreshListener = new HomeDataListener(this);

    /**
     * Null until a load delivers a merchant, and null again if home data has none. The click
     * handlers treat null as not registered and post EVE_MER_NEED_REGISTER.
     */
    MerchantBean merchantBean;

    private Unbinder unbinder;


    //------------------LifeCycle---------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.frag_3, container, false);

        // The Unbinder is kept so onDestroyView can clear the view fields and click listeners that
        // this bind set.
        unbinder = ButterKnife.bind(this, rootView);

        // Undone in onDestroyView, so no event arrives after the views are unbound.
        EventBus.getDefault().register(this);
        // Both init steps need the bound views. initRefresh also starts the first load at once, so
        // the header fills without a pull.
        initListeners();
        initRefresh();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        refreshHelper.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Resuming does not reload; a reload comes only from a pull, EVE_REFRESH_USER_INFO or a
        // successful activation.
        super.onResume();
    }


    //------------------UI init---------------------

    protected void initRefresh() {
        coolRefreshView.setPullHeader(new DefaultHeader());
        refreshHelper = new MVCCoolHelper<>(coolRefreshView);
        HomeDataLoader loader = new HomeDataLoader(getActivity());
        loader.setRefresh(false);

        refreshHelper.setDataSource(loader);
        refreshHelper.setAdapter(refreshListener);
        // The first load's result reaches refreshListener.notifyDataChanged, which sets
        // merchantBean and updates the header.
        refreshHelper.refresh();
    }

    protected void initListeners() {

        edActivityCode.addTextChangedListener(new QrCodeTextWatcher(this));


        // The plugin entry appears only where the UnionPay plug-in is supported (pluginSupported); the
        // click branch checks the same flag.
        if (PosApplication.pluginSupported) llInstallPlug.setVisibility(View.VISIBLE);
        else llInstallPlug.setVisibility(View.GONE);
    }


    //------------------doClick---------------------

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qr_code_ok:
                // An empty code field does nothing: no loading indicator and no request.
                if (!StringUtils.isEmpty(StringUtils.toStr(edActivityCode.getText()))) {
                    showLoading();
                    // Code 133 is matched again in doInBackground, onSuccess and onFailure, so all
                    // four places must change together.
                    requestData(133);
                }
                break;

            case R.id.ll_my_r_wang:
                if (merchantBean != null) {
                    MerchantInfoActivity.start(getActivity());
                } else EventBus.getDefault().post(new Event(0, "EVE_MER_NEED_REGISTER"));
                break;
            case R.id.rl_right_qr_code:
                MyQrCodeActivity.start(getActivity());
                break;

            case R.id.rl_my_purse:
                MyPurseActivity.start(getActivity());
                break;

            case R.id.rl_rate:
                if (merchantBean != null) {
                    // Each line is the rate times 100 with three decimals, plus the surcharge
                    // divided by 100. For example, 0.0055 and 300 give "0.550%+3.0". Getters
                    // ending in 1 feed the two scan-payment lines.
                    DecimalFormat df = new DecimalFormat("0.000");
                    String content = "刷卡费率（≤1000）：" + df.format(merchantBean.getTradingSmallRates() * 100d) + "%+" + merchantBean.getTradingSmallSurcharge() / 100d + "元/笔" + "\n";
                    content = content + "刷卡费率（>1000）：" + df.format(merchantBean.getTradingRates() * 100d) + "%+" + merchantBean.getTradingSurcharge() / 100d + "元/笔" + "\n";
                    content = content + "扫码费率（≤1000）：" + df.format(merchantBean.getTradingSmallRates1() * 100d) + "%+" + merchantBean.getTradingSmallSurcharge1() / 100d + "元/笔" + "\n";
                    content = content + "扫码费率（>1000）：" + df.format(merchantBean.getTradingRates1() * 100d) + "%+" + merchantBean.getTradingSurcharge1() / 100d + "元/笔";
                    DialogUtils.show(getActivity(), "我的费率", content, "我知道了", null,
                            "", null, false, true);
                } else EventBus.getDefault().post(new Event(0, "EVE_MER_NEED_REGISTER"));
                break;

            case R.id.rl_customer_service:
                SafeSettingActivity.start(getActivity());
                break;
            case R.id.ll_express:
                WebViewActivity.start(getActivity(), "寄快递", "http://express.example/express/index.html");
                break;
            case R.id.ll_chat_we:
                ChatWeActivity.start(getActivity());
                break;
            case R.id.img_scan:
                // The scan's result is handled by the host activity's onActivityResult, since the
                // activity starts it.
                Objects.requireNonNull(getActivity()).startActivityForResult(new Intent(getActivity(), CaptureActivity.class), MainActivity.SCAN_REQUEST_CODE);
                break;
            case R.id.ll_install_plug:
                // The same flag decides visibility in initListeners. Event type 1 follows a
                // user-confirmed reinstall, and type 0 is posted when no plug-in is found.
                if (PosApplication.pluginSupported) {
                    boolean installed = ICCardUtils.hasPlug(getActivity());
                    if (installed)
                        DialogUtils.show(getActivity(), "插件已安装，是否需要重新安装", view1 -> EventBus.getDefault().post(new Event(1, "EVE_DOWN_LOAD_PLUG")));
                    else EventBus.getDefault().post(new Event(0, "EVE_DOWN_LOAD_PLUG"));
                } else
                    DialogUtils.show(getActivity(), "非常抱歉！您的手机不支持插件！");
                break;
        }
    }


    //------------------HTTP---------------------

    @Override
    public Object doInBackground(int requestCode, String id) {
        switch (requestCode) {
            case 133:
                // This needs merchantBean to be set. The activation panel whose button starts this
                // request is shown only when a merchant exists with no activation number.
                return httpRequest.merActive(StringUtils.toStr(merchantBean.getMerId()), StringUtils.toStr(edActivityCode.getText()));
            default:
                // Other request codes fall through to BaseFragment's handling.
                return super.doInBackground(requestCode, id);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // This hides the indicator shown in onViewClicked before request 133 was sent.
        dismissLoading();
        if (requestCode == 133) {
            // The parsed bean feeds only this dialog and is not stored; merchantBean is replaced
            // by the refresh below.
            MerchantBean bean = JSON.parseObject(StringUtils.toStr(result), MerchantBean.class);

            DecimalFormat df = new DecimalFormat("0.000");
            String content = "刷卡费率（≤1000）：" + df.format(bean.getTradingSmallRates() * 100d) + "%+" + bean.getTradingSmallSurcharge() / 100d + "元/笔" + "\n";
            content = content + "刷卡费率（>1000）：" + df.format(bean.getTradingRates() * 100d) + "%+" + bean.getTradingSurcharge() / 100d + "元/笔" + "\n";
            content = content + "扫码费率（≤1000）：" + df.format(bean.getTradingSmallRates1() * 100d) + "%+" + bean.getTradingSmallSurcharge1() / 100d + "元/笔" + "\n";
            content = content + "扫码费率（>1000）：" + df.format(bean.getTradingRates1() * 100d) + "%+" + bean.getTradingSurcharge1() / 100d + "元/笔";

            DialogUtils.show(getActivity(), "激活成功，费率如下", content, "我知道了", view -> {
            }, "", null, false, true);

            // The panel is hidden at once; the reload then sets its visibility again from the new
            // activation number.
            llActiveView.setVisibility(View.GONE);
            refreshHelper.refresh();
        }

    }

    @Override
    public void onFailure(int requestCode, int code, Object msg) {
        super.onFailure(requestCode, code, msg);
        dismissLoading();
        switch (requestCode) {
            case 133:
                // The second toStr argument is the text shown when msg gives none.
                DialogUtils.show(getActivity(), StringUtils.toStr(msg, "未知错误"));
                break;
        }
    }


    //------------------EventBus---------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(Event event) {
        // A scanned code fills the field and swaps the scan icon for the confirm text. The
        // main-thread mode makes touching views here valid.
        if ("EVE_MER_ACTIVE_CODE".equals(event.action)) {
            String qrCode = StringUtils.toStr(event.data);
            edActivityCode.setText(qrCode);
            tvQrCodeOk.setVisibility(View.VISIBLE);
            imgScan.setVisibility(View.GONE);
        } else if ("EVE_REFRESH_USER_INFO".equals(event.action) && refreshHelper != null) {
            // The handler uses the main looper, since this subscriber runs on the main thread. The
            // refresh starts 100 ms later, and the null check skips events that arrive before
            // initRefresh.
            new Handler().postDelayed(() -> refreshHelper.refresh(), 100);
        }
    }
}
