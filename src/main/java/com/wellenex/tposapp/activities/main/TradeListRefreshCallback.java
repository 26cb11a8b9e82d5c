package com.wellenex.tposapp.activities.main;

import com.alibaba.fastjson.JSON;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.StringUtils;

import f.f.a.b_2;
import f.f.a.t;

import java.util.List;

class TradeListRefreshCallback implements t<List<TradeBean>> {

    final TradeListFragment fragment;

    TradeListRefreshCallback(TradeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<List<TradeBean>> result) {
        LogUtils2.info("列表刷新", "onStartRefresh");
    }

    @Override
    public void a(b_2<List<TradeBean>> result, List<TradeBean> data) {
        String summaryMoney = this.fragment.tradeQuery.getSummary();
        if (!StringUtils.isEmpty(summaryMoney)) {
            String saleSummary = JSON.parseObject(summaryMoney).getString("summary");
            this.fragment.tvSummaryAmount.setText(StringUtils.defaultIfEmpty("当前收款" + StringUtils.formatMoney(saleSummary) + "元", "当前收款0.00元"));
        }
    }

    @Override
    public void b(b_2<List<TradeBean>> result) {
    }

    @Override
    public void b(b_2<List<TradeBean>> result, List<TradeBean> data) {
        String summaryMoney = this.fragment.tradeQuery.getSummary();
        if (!StringUtils.isEmpty(summaryMoney)) {
            String saleSummary = JSON.parseObject(summaryMoney).getString("summary");
            this.fragment.tvSummaryAmount.setText(StringUtils.defaultIfEmpty("当前收款" + StringUtils.formatMoney(saleSummary) + "元", "当前收款0.00元"));
        }
    }
}
