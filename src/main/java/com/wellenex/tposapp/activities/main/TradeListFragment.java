/*
 * Shows a merchant's trades for one month with pull-to-refresh paging, a filter popup for the
 * trade category, a month picker and a summary amount. A TradePager holds the query (category
 * code, month range, merchant id) and is the data source of an MVCHelper, so every filter change
 * only edits the pager and calls refresh. Setup runs in onCreateView in this order: bind views,
 * join EventBus so other screens can request a reload, build listeners and the picker, then wire
 * the data layer and start the first load.
 */
package com.wellenex.tposapp.activities.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.shizhefei.mvc.MVCCoolHelper;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.trade.TradeDetailActivity;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.common.BaseFragment;
import com.wellenex.tposapp.paging.TradePager;
import com.wellenex.tposapp.mvc.adapters.BillListAdapter;
import com.wellenex.tposapp.util.DateUtil;
import com.wellenex.tposapp.util.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeListFragment extends BaseFragment {

    RecyclerView recyclerView;
    CoolRefreshView coolRefreshView;
    ImageView imgScreening;

    TextView tvMonthDate;
    ImageView imgMonthDate;
    TextView tvSummaryAmount;
    TextView tvStatus;

    /**
     * A new popup is created on each showFilterPopup call, and the row listener dismisses
     * whichever one is current.
     */
    private PopupWindow filterPopup;
    /**
     * Built once in initDatePicker and reused by every month click; it stays null until
     * initListeners has run.
     */
    private TimePickerView datePicker;
    private MVCHelper<List<TradeBean>> refreshHelper;
    /**
     * Package-visible so TradeListRefreshCallback can read its summary after each load.
     */
    TradePager tradeQuery;

    private View createFilterView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_trade_popup, null);
        // One listener serves all four rows. Each row sets a category code on the pager, shows the
        // matching label and reloads the list, so the code and label must be changed together for
        // the header to match the data. The popup is dismissed after any click.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.popup_all_trade:
                    tradeQuery.setQueryType("99");
                    tvStatus.setText("全部交易");
                    refreshHelper.refresh();
                    break;
                case R.id.popup_normal_trade:
                    tradeQuery.setQueryType("00");
                    tvStatus.setText("正常交易");
                    refreshHelper.refresh();
                    break;
                case R.id.popup_unusual_trade:
                    tradeQuery.setQueryType("01");
                    tvStatus.setText("异常交易");
                    refreshHelper.refresh();
                    break;
                case R.id.popup_empower_trade:
                    tradeQuery.setQueryType("02");
                    tvStatus.setText("授权交易");
                    refreshHelper.refresh();
                    break;
                default:
                    break;
            }
            if (filterPopup != null) {
                filterPopup.dismiss();
            }
        };
        view.findViewById(R.id.popup_all_trade).setOnClickListener(listener);
        view.findViewById(R.id.popup_normal_trade).setOnClickListener(listener);
        view.findViewById(R.id.popup_unusual_trade).setOnClickListener(listener);
        view.findViewById(R.id.popup_empower_trade).setOnClickListener(listener);
        return view;
    }

    private void initDatePicker() {
        // The picker opens on the current month and allows months from a fixed start up to today.
        // Calendar months are zero-based, so the 0 passed to set means January. Only the year and
        // month columns are shown. Picking a month updates the label and the pager's range, then
        // reloads.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2019, 0, 1);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(getActivity(), (date, v) -> {
            String datetime = StringUtils.toSafeString(DateUtil.format(date, "yyyy年MM月"));
            tradeQuery.setMonthRange(date);
            tvMonthDate.setText(datetime);
            refreshHelper.refresh();
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_date_title, v -> {
                    final TextView tvClose = v.findViewById(R.id.btn_close);
                    final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    // The custom title bar replaces the picker's own buttons, so the finish button
                    // must call returnData, which fires the selection callback above, before
                    // dismissing. Close dismisses without a selection. These lambdas read
                    // datePicker only on click, which comes after it is assigned below.
                    tvSubmit.setOnClickListener(v12 -> {
                        datePicker.returnData();
                        datePicker.dismiss();
                    });
                    tvClose.setOnClickListener(v1 -> datePicker.dismiss());
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.color_grey));
        datePicker = pvTime.build();
    }

    private void showFilterPopup() {
        View filterView = createFilterView();
        filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // measure(0, 0) asks for an unspecified size before the popup is on screen, which gives
        // the content width used to centre it.
        filterView.measure(0, 0);
        int width = imgScreening.getWidth();
        // Centres the popup under the filter icon: a 48-pixel icon and a 200-pixel popup give 24 −
        // 100 = −76, which shifts the popup left of the icon's edge.
        int offsetX = width / 2 - filterView.getMeasuredWidth() / 2;
        filterPopup.showAsDropDown(imgScreening, offsetX, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(Event event) {
        if (Objects.equals(event.action, "EVE_REFRESH_TRADE_LIST")) {
            refreshHelper.refresh();
        }
    }


    protected void initData() {
        // coolRefreshView must already be bound, so initData has to run after ButterKnife.bind.
        refreshHelper = new MVCCoolHelper<>(coolRefreshView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvMonthDate.setText(DateUtil.format(new Date(), "yyyy年MM月"));
        tradeQuery = new TradePager(getActivity());
        // A saved user is required here; its merchant id falls back to an empty string when empty.
        User user = PosApplication.getSavedUser(getActivity());
        // These defaults match the first filter row and the current month, so the label, the
        // header and the first query agree.
        tradeQuery.setQueryType("99");
        tvStatus.setText("全部交易");
        tradeQuery.setMonthRange(new Date());
        tradeQuery.setMerId(StringUtils.defaultIfEmpty(user.getMerId(), ""));
        refreshHelper.setDataSource(tradeQuery);
        BillListAdapter adapter = new BillListAdapter(getActivity());
        adapter.setOnItemClickListener((view, bean, position) -> TradeDetailActivity.launch(getActivity(), bean.getId()));
        refreshHelper.setAdapter(adapter);
        refreshHelper.setOnStateChangeListener(new TradeListRefreshCallback(this));
        refreshHelper.refresh();
    }

    protected void initListeners() {
        imgScreening.setOnClickListener(v -> showFilterPopup());
        tvStatus.setOnClickListener(v -> showFilterPopup());
        View.OnClickListener monthClick = v -> datePicker.show();
        tvMonthDate.setOnClickListener(monthClick);
        imgMonthDate.setOnClickListener(monthClick);
        initDatePicker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_trade_list, container, false);
        ButterKnife.bind(this, view);
        // Balanced by unregister in onDestroyView, because EventBus rejects registering the same
        // subscriber twice when the view is recreated.
        EventBus.getDefault().register(this);
        // initListeners runs before initData. Its handlers touch refreshHelper and tradeQuery only
        // when tapped, which is after initData has created them.
        initListeners();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
