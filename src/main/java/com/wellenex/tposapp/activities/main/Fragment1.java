/*
 * Home-screen fragment showing amount totals, a banner carousel and the latest notice. On creation
 * it binds views, registers with EventBus and builds a pull-to-refresh MVCHelper whose
 * HomeDataLoader feeds applyHomeData through HomeDataLoadCallback, then fires two background
 * requests whose replies reach onSuccess by request code. The merchant taken from loaded data
 * gates the gather and detail clicks, which otherwise post EVE_MER_NEED_REGISTER. onDestroyView
 * undoes the binding, the helper and the EventBus registration.
 */
package com.wellenex.tposapp.activities.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.MVCCoolHelper;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.shizhefei.view.coolrefreshview.header.DefaultHeader;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.message.MessageListActivity;
import com.wellenex.tposapp.activities.trade.GatherActivity;
import com.wellenex.tposapp.bean.BannerBean;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.MerchantBean;
import com.wellenex.tposapp.bean.MessageBean;
import com.wellenex.tposapp.bean.minbean.HomeData;
import com.wellenex.tposapp.common.BaseFragment;
import com.wellenex.tposapp.components.RollTextView;
import com.wellenex.tposapp.paging.HomeDataLoader;
import com.wellenex.tposapp.util.ListUtils;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment1 extends BaseFragment {
    Banner banner;
    ScrollView content_layout;
    CoolRefreshView coolRefreshView;
    TextView tvToDetail;
    TextView tvTotalAmount;
    TextView tvWeekAmount;
    TextView tvMonthAmount;
    TextView tvTodayAmount;
    LinearLayout llMessage;
    RollTextView tvNotice;
    private Unbinder unbinder;
    private MVCHelper<HomeData> refreshHelper;
    /**
     * Starts true and is cleared after the first banner reply, so loadBanners sets up the carousel
     * only once.
     */
    private boolean bannerNeeded = true;
    /**
     * Limits the register prompt from applyHomeData to one post per fragment instance, even when
     * later refreshes still return no merchant.
     */
    private boolean registerPromptNeeded = true;
    /**
     * Null until home data containing a merchant is applied; while null, the gated clicks post the
     * register event instead of navigating.
     */
    @Nullable
    private MerchantBean merchant;
    /**
     * Receives each HomeData the refresh helper loads and reports empty while homeData is null.
     */
    private IDataAdapter<HomeData> homeDataCallback = new HomeDataLoadCallback(this);
    /**
     * Last non-null data passed to applyHomeData; read by HomeDataLoadCallback.isEmpty.
     */
    HomeData homeData;

    /**
     * Maps a request code to its HTTP call: 143 queries one message, 146 fetches the banners, and
     * any other code goes to BaseFragment.
     */
    @Override
    public Object doInBackground(int requestCode, String params) {
        switch (requestCode) {
            default:
                return super.doInBackground(requestCode, params);
            case 143:
                return httpRequest.queryOneMessage();

            case 146:
                return this.httpRequest.getBanner();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(Event event) {
        // Only EVE_REFRESH_USER_INFO is handled; it re-runs the home-data load, and the null check
        // covers an event arriving before initData has built the helper.
        if ("EVE_REFRESH_USER_INFO".equals(event.action)) {
            if (refreshHelper != null) {
                refreshHelper.refresh();
            }
        }
    }

    protected void initListeners() {
        llMessage.setOnClickListener(v -> MessageListActivity.launch(getActivity()));
    }

    protected void initData() {
        coolRefreshView.setPullHeader(new DefaultHeader());
        refreshHelper = new MVCCoolHelper<>(coolRefreshView);
        HomeDataLoader loader = new HomeDataLoader(getActivity());
        loader.setRefresh(true);
        refreshHelper.setDataSource(loader);
        refreshHelper.setAdapter(homeDataCallback);
        // The explicit refresh loads home data at once instead of waiting for the user to pull.
        refreshHelper.refresh();

        // These two requests run outside the refresh helper, so a pull-to-refresh does not repeat
        // them.
        requestData(146);
        requestData(143);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Views must be bound before initData and initListeners, which use coolRefreshView and
        // llMessage.
        unbinder = ButterKnife.bind(this, view);

        EventBus.getDefault().register(this);

        initData();
        initListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tear-down mirrors onCreateView: views released, the refresh helper destroyed, then
        // EventBus unregistered so no further events reach this fragment.
        unbinder.unbind();
        refreshHelper.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        super.onFailure(requestCode, errorCode, result);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // The bound views are null after unbind, so a reply that arrives late is dropped.
        if (tvNotice == null) return;
        switch (requestCode) {
            default:
                return;

            case 143:
                // A reply without a records key yields an empty list rather than an error.
                JSONObject ob = JSON.parseObject(StringUtils.valueOf(result));
                List<MessageBean> records;
                if (ob.containsKey("records")) {
                    records = JSON.parseArray(ob.getString("records"), MessageBean.class);
                } else {
                    records = new ArrayList<>();
                }

                // Only the first record's topic is shown; for records with topics "A" and "B", the
                // notice reads "A", and with zero records the notice is hidden.
                if (ListUtils.size(records) > 0) {
                    tvNotice.setText(StringUtils.valueOf(records.get(0).getTopic()));
                    tvNotice.setVisibility(View.VISIBLE);
                } else {
                    tvNotice.setVisibility(View.GONE);
                }
                break;

            case 146:
                ob = JSON.parseObject(StringUtils.valueOf(result));
                loadBanners(ob.containsKey("records") ? JSON.parseArray(ob.getString("records"), BannerBean.class) : new ArrayList<>());
                // Cleared after loadBanners runs, so a later 146 reply is parsed but leaves the
                // carousel untouched.
                bannerNeeded = false;
                break;
        }
    }

    public void onViewClicked(View view) {
        // Shared by the four click listeners that Fragment1_ViewBinding attaches; the branch is
        // chosen by view id.
        switch (view.getId()) {
            case R.id.rl_gather:
                if (merchant != null) {
                    GatherActivity.start(getActivity());
                } else {
                    EventBus.getDefault().post(new Event(0, "EVE_MER_NEED_REGISTER"));
                }
                break;

            // Both unopened entries only show a toast.
            case R.id.rl_noopen_bind:
            case R.id.rl_noopen_micro:
                ToastUtils.show(getContext(), "暂未开放");
                break;

            case R.id.tv_to_detail:
                if (merchant != null){
                    TradeMainActivity.start(getActivity());
                } else {
                    EventBus.getDefault().post(new Event(0, "EVE_MER_NEED_REGISTER"));
                }
                break;
        }
    }

    private void loadBanners(List<BannerBean> banners) {
        // Installs BannerImageLoader, hands over the list and starts the carousel, all skipped
        // once bannerNeeded is false.
        if (bannerNeeded) {
            banner.setImageLoader(new BannerImageLoader(this));
            banner.setImages(banners);
            banner.start();
        }
    }

    void applyHomeData(HomeData data) {
        // Null data leaves the previous state intact; otherwise merchant is replaced each time, so
        // a later load without a merchant gates the clicks again.
        if (data == null) return;
        this.homeData = data;
        merchant = data.getMerchantBean();
        if (merchant != null) {
            // tvTotalAmount is null after unbind, which guards the four setText calls when data
            // arrives after the view is gone.
            if (tvTotalAmount != null){
                tvTotalAmount.setText(data.getTotalAmount());
                tvTodayAmount.setText(data.getTodayAmount());
                tvWeekAmount.setText(data.getWeekAmount());
                tvMonthAmount.setText(data.getMonthAmount());
            }
        } else if (registerPromptNeeded) {
            EventBus.getDefault().post(new Event(0, "EVE_MER_NEED_REGISTER"));
            registerPromptNeeded = false;
        }
    }
}
