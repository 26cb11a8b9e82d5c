/*
 * Updates the trade list's summary amount label whenever a refresh or a load-more finishes, using
 * the summary JSON string exposed by the fragment's pager. The start callbacks only log or do
 * nothing.
 */
package com.wellenex.tposapp.activities.main;

import com.alibaba.fastjson.JSON;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.StringUtils;

import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.OnStateChangeListener;

import java.util.List;

class TradeListRefreshCallback implements OnStateChangeListener<List<TradeBean>> {

    final TradeListFragment fragment;

    TradeListRefreshCallback(TradeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartRefresh(IDataAdapter<List<TradeBean>> result) {
        LogUtils2.info("列表刷新", "onStartRefresh");
    }

    @Override
    public void onEndRefresh(IDataAdapter<List<TradeBean>> result, List<TradeBean> data) {
        String summaryMoney = this.fragment.tradeQuery.getSummary();
        // With an empty summary string the label keeps its previous text. Otherwise the JSON's
        // summary field is formatted as money and wrapped in the collected-amount sentence.
        if (!StringUtils.isEmpty(summaryMoney)) {
            String saleSummary = JSON.parseObject(summaryMoney).getString("summary");
            this.fragment.tvSummaryAmount.setText(StringUtils.defaultIfEmpty("当前收款" + StringUtils.formatMoney(saleSummary) + "元", "当前收款0.00元"));
        }
    }

    @Override
    public void onStartLoadMore(IDataAdapter<List<TradeBean>> result) {
    }

    @Override
    public void onEndLoadMore(IDataAdapter<List<TradeBean>> result, List<TradeBean> data) {
        // Repeats the onEndRefresh update, so the label also reflects the state after pages are
        // appended.
        String summaryMoney = this.fragment.tradeQuery.getSummary();
        if (!StringUtils.isEmpty(summaryMoney)) {
            String saleSummary = JSON.parseObject(summaryMoney).getString("summary");
            this.fragment.tvSummaryAmount.setText(StringUtils.defaultIfEmpty("当前收款" + StringUtils.formatMoney(saleSummary) + "元", "当前收款0.00元"));
        }
    }
}
