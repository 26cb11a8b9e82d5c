/*
 * Shows a merchant's card and QR-code takings for one period: today, the current Monday-to-Sunday
 * week, or a month picked from a picker. Each range setter writes the shared startTime and endTime
 * strings, then fires request 129. The background step of that request sends the saved merchant id
 * with those strings, and its success handler parses the reply into the four totals. The setters
 * request only when the saved user has a non-empty merchant id. onCreateView runs initTabs before
 * initData, so the picker exists and today's range is in place for the request onResume makes.
 */
package com.wellenex.tposapp.activities.trade;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.tabs.TabLayout;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.StatisticsBean;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.common.BaseFragment;
import com.wellenex.tposapp.util.DateUtil;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class StatisticsDetailFragment extends BaseFragment{

    LinearLayout toolbar;
    TabLayout tabLayout;
    LinearLayout llDate;
    TextView tvScanCardAmount;
    TextView tvScanCount;
    TextView tvQrAmount;
    TextView tvQrCount;
    TextView tvDate;
    /**
     * Read from the "source" argument. A value of 1 hides the toolbar; any other value, including
     * the default 0 when the key is absent, keeps it and pads it below the status bar.
     */
    private int source;

    /**
     * Month label in the year-month pattern the picker writes; setMonthRange parses it back, so
     * both places must use the same pattern.
     */
    private String selectedMonth;
    private TimePickerView pickerView;
    /**
     * Range bounds sent by request 129, as "yyyy-MM-dd HH:mm:ss" strings; each range setter
     * overwrites them, and doInBackground reads whatever range was set last.
     */
    private String startTime;
    private String endTime;

    //初始化年月选择组件
    private void initDatePicker() {
        // Builds the month picker once. Its range runs from the fixed start month set below up to
        // now, and confirming a choice goes through the selection callback, which stores the month
        // and reloads data.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2019, Calendar.DECEMBER, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());

        //时间选择器
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(getActivity(), (date, v) -> {//选中事件回调
            // Formats the chosen date with the same year-month pattern that setMonthRange parses,
            // then recomputes the month bounds and requests new totals.
            String result = StringUtils.asString(DateUtil.format(date, "yyyy年MM月"));
            tvDate.setText(result);
            selectedMonth = result;
            setMonthRange();
        });
        pickerBuilder.setDate(selectedDate);
        pickerBuilder.setRangDate(startDate, endDate);

        //年月日时分秒 的显示与否
        boolean[] type = {true, true, false, false, false, false};
        pickerBuilder.setLayoutRes(R.layout.pickerview_custom_year_month, view -> {
            //自定义布局中的控件初始化及事件处理
            TextView tvSubmit = view.findViewById(R.id.tv_finish);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);

            tvSubmit.setOnClickListener(clicked -> {
                // returnData hands the wheel selection to the callback given to the builder; the
                // picker is dismissed only after that callback has updated the range.
                pickerView.returnData();

                pickerView.dismiss();
            });

            //取消按钮
            tvCancel.setOnClickListener(clicked -> pickerView.dismiss());

        });
        // Only the first two flags are true, so the wheels show year and month and hide day, hour,
        // minute and second.
        pickerBuilder.setType(type);
        pickerBuilder.isCenterLabel(false);
        pickerBuilder.setDividerColor(getResources().getColor(R.color.page_bg_color));
        pickerView = pickerBuilder.build();
    }

    /**
     * Spans the whole current day, from midnight to its last second.
     */
    private void setTodayRange() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        String todayStr = DateUtil.format(new Date(), "yyyy-MM-dd");
        startTime = todayStr + " 00:00:00";
        endTime = todayStr + " 23:59:59";

        // With no merchant id the range changes but nothing is requested, so the shown totals stay
        // as they were.
        if (!StringUtils.isEmpty(PosApplication.getSavedUser(getActivity()).getMerId())){
            requestData(129);
        }
    }

    private void setMonthRange() {
        String year;
        String month;
        String day;

        // Rebuilds the range from selectedMonth. Calendar months are zero-based, so month index 2
        // becomes 3, and the padding below turns it into "03".
        Date tranDate = DateUtil.parse(selectedMonth, "yyyy年MM月");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(tranDate);
        year = StringUtils.asString(calendar.get(Calendar.YEAR));
        month = StringUtils.asString(calendar.get(Calendar.MONTH) + 1);//这里要加1是因为是从0开始计算
        day = StringUtils.asString(1);
        if (Integer.valueOf(month) < 10) {
            month = String.format("0%s", month);
        }
        // The literal 0 concatenated before day prints the first day as "01", so the third month
        // starts at "YYYY-03-01 00:00:00".
        startTime = year + "-" + StringUtils.asString(month) + "-" + 0 + day + " 00:00:00";

        // The end bound is the last day of the same month from DateUtil, formatted as a date and
        // closed at 23:59:59.
        endTime =  DateUtil.format(DateUtil.getLastDayOfMonth(Integer.parseInt(year), calendar.get(Calendar.MONTH) + 1), "yyyy-MM-dd") + " 23:59:59";

        if (!StringUtils.isEmpty(PosApplication.getSavedUser(getActivity()).getMerId())){
            requestData(129);
        }
    }

    /**
     * Finds Monday of the current week and the Sunday six days after it.
     */
    private void setWeekRange() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 1为周日, 2..7为周一到周六;
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            // 周日的话，计算周一的日期要用上一周的
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        // With Monday as the first day, adding firstDay minus DAY_OF_WEEK lands on Monday:
        // Wednesday is 4, so 2 - 4 moves back two days. A Sunday (1) would give +1 and jump to the
        // next Monday, which is why Sunday is first moved back to Saturday (7), giving 2 - 7 = -5.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // 回到本周一
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day);
        date = calendar.getTime();
        startTime = DateUtil.format(date, "yyyy-MM-dd") + " 00:00:00";
        // 本周日
        calendar.add(Calendar.DATE, 6);
        date = calendar.getTime();
        endTime = DateUtil.format(date, "yyyy-MM-dd") + " 23:59:59";

        if (!StringUtils.isEmpty(PosApplication.getSavedUser(getActivity()).getMerId())){
            requestData(129);
        }
    }

    @Override
    public Object doInBackground(int requestCode, String taskCode) {
        // Request 129 sends the merchant id with the current range strings; every other code goes
        // to the base class.
        switch (requestCode) {
            case 129:
                User user = PosApplication.getSavedUser(getActivity());
                return httpRequest.queryMerStatistics(
                        StringUtils.asString(user.getMerId()),
                        StringUtils.asString(startTime),
                        StringUtils.asString(endTime)
                );
            default:
                return super.doInBackground(requestCode, taskCode);
        }
    }

    protected void initData() {
        // Sets the label to the current month and the range to today, so the first load in
        // onResume shows today's totals before any tab is chosen.
        selectedMonth = DateUtil.formatNow("yyyy年MM月");
        tvDate.setText(selectedMonth);

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        String todayStr = DateUtil.format(new Date(), "yyyy-MM-dd");
        startTime = todayStr + " 00:00:00";
        endTime = todayStr + " 23:59:59";
    }

    protected void initTabs() {
        initDatePicker();

        tabLayout.setTabIndicatorFullWidth(false);
        // Tab events go to a StatisticsTabListener that holds this fragment.
        tabLayout.addOnTabSelectedListener(new StatisticsTabListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        ButterKnife.bind(this, view);

        // requireNonNull makes a fragment created without an arguments bundle fail here; a bundle
        // without "source" leaves source at 0.
        if (Objects.requireNonNull(getArguments()).containsKey("source")){
            source = getArguments().getInt("source");
        }

        if (source == 1) {
            toolbar.setVisibility(View.GONE);
        } else {
            // When source is not 1, the toolbar's top margin is set to the status bar height so
            // the toolbar is not drawn under the status bar.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = StringUtils.getStatusBarHeight(getActivity());
        }

        // initTabs builds the picker and attaches the tab listener before initData writes the
        // label and the range.
        initTabs();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFailure(int requestCode, int state, Object error) {
        super.onFailure(requestCode, state, error);
        dismissLoading();
        DialogUtils.showMessage(getActivity(), StringUtils.asString(error));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes it reloads with the current range behind a loading
        // indicator; without a merchant id nothing is requested.
        if (!StringUtils.isEmpty(PosApplication.getSavedUser(getActivity()).getMerId())){
            showLoading();
            requestData(129);
        }
    }

    @Override
    public void onSuccess(int code, Object res) {
        super.onSuccess(code, res);
        dismissLoading();
        switch (code) {
            case 129:
                // The raw response is turned into a string and parsed into a StatisticsBean before
                // the totals are shown.
                showStatistics(JSON.parseObject(StringUtils.asString(res), StatisticsBean.class));
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                // The picker opens on the month currently in tvDate, parsed with the same
                // year-month pattern it was written with.
                Date date = DateUtil.parse(StringUtils.asString(tvDate.getText()), "yyyy年MM月");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                pickerView.setDate(calendar);
                pickerView.show();
                break;
        }
    }

    void selectPeriod(String period) {
        // Switches on the daily, weekly and monthly labels. Only the monthly one shows the month
        // selector row, and any other label changes nothing.
        switch (period) {
            case "日报":
                llDate.setVisibility(View.GONE);
                setTodayRange();
                break;

            case "周报":
                llDate.setVisibility(View.GONE);
                setWeekRange();
                break;

            case "月报":
                llDate.setVisibility(View.VISIBLE);
                setMonthRange();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void showStatistics(StatisticsBean statisticsBean) {
        // The card amount gets "0.00" before formatting, while the QR amount is formatted first
        // and falls back to "0.00" if the formatted result is empty; both counts fall back to "0".
        String cardAmount = StringUtils.formatAmount(StringUtils.defaultIfEmpty(statisticsBean.getCardConsume_amount(), "0.00"));
        String cardCount = StringUtils.defaultIfEmpty(statisticsBean.getCardConsume_count(), "0");
        tvScanCardAmount.setText(cardAmount);
        tvScanCount.setText(cardCount);

        String qrAmount = StringUtils.defaultIfEmpty(StringUtils.formatAmount(statisticsBean.getQrcodeConsume_amount()), "0.00");
        String qrCount = StringUtils.defaultIfEmpty(statisticsBean.getQrcodeConsume_count(), "0");
        tvQrAmount.setText(qrAmount);
        tvQrCount.setText(qrCount);
    }
}
