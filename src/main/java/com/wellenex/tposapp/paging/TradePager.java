/*
 * Pages through a merchant's trade records from queryMerTradeList, filtered by merId, queryType
 * and a time window. setMonthRange builds the window from a month. refresh empties the cache and
 * loads page 1, and loadMore loads the page after pageNum. Each loadPage stores the total and the
 * summary string returned with that page. The setters and setMonthRange should run before refresh,
 * since every request reads those fields.
 */
package com.wellenex.tposapp.paging;

import android.content.Context;

import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.http.base.HttpRequest;
import com.wellenex.tposapp.util.DateUtil;
import com.wellenex.tposapp.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.shizhefei.mvc.IDataSource;
import lib.mvc.data.tuple.Triple;

/**
 * 交易流水
 */
public class TradePager implements IDataSource<List<TradeBean>> {
	private HttpRequest request;
	private String queryType; // 查询类型
	private String merId; // 商户号
	private int pageSize; // 每页条目数
	private int total; // 总数
	private String summary; // 汇总
	private List<TradeBean> items; // 缓存的条目列表
	private int pageNum;
	private String startTime; // 交易开始时间
	private String endTime; // 交易结束时间

	/**
	 * Builds a start time on the first day of the given month at 00:00:00, and an end time on the
	 * day DateUtil.monthDate returns for that year and month at 23:59:59, both in yyyy-MM-dd
	 * HH:mm:ss form.
	 */
	public void setMonthRange(Date month) {
		Calendar c = Calendar.getInstance();
		c.setTime(month);
		int yearInt = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the usual 1 to 12.
		int monthInt = c.get(Calendar.MONTH) + 1;

		String year = StringUtils.toText(yearInt);
		String dayBegin = StringUtils.toText(1);

		String monthStr = StringUtils.toText(monthInt);
		// This pads single-digit months to two digits, so month 3 becomes "03", while 11 stays as
		// it is.
		if (Integer.valueOf(monthStr) < 10) {
			monthStr = String.format("0%s", monthStr);
		}

		StringBuilder beginBuf = new StringBuilder(year);
		// The day part is "-0" followed by "1", so the start always reads yyyy-MM-01 00:00:00.
		beginBuf.append("-").append(StringUtils.toText(monthStr)).append("-0").append(dayBegin).append(" 00:00:00");

		Date endMonth = DateUtil.monthDate(yearInt, monthInt);
		String day = DateUtil.format(endMonth, "yyyy-MM-dd");
		String dayEnd = day + " 23:59:59";

		this.startTime = beginBuf.toString();
		this.endTime = dayEnd;
	}

	public TradePager(Context context) {
		this.pageSize = 15;
		this.pageNum = 1;

		this.request = new HttpRequest(context);
	}

	public String getSummary() {
		return this.summary;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	@Override
	public boolean hasMore() {
		int size = this.total / this.pageSize + (this.total % this.pageSize > 0 ? 1 : 0);

		return size > this.pageNum;
	}

	@Override
	public List<TradeBean> refresh() {
		this.items = new ArrayList<TradeBean>();

		return this.loadPage(1);
	}

	@Override
	public List<TradeBean> loadMore() {
		return this.loadPage(this.pageNum + 1);
	}

	private List<TradeBean> loadPage(int pageNo) {
		Triple<Integer, List<TradeBean>, String> result = this.request.queryMerTradeList(this.merId, this.queryType, this.startTime,
				this.endTime, pageNo, this.pageSize);

		this.total = result.first();
		List<TradeBean> queryItems = result.second();

		// summary is replaced on every page load, so getSummary reflects the latest response.
		this.summary = result.third();

		this.pageNum = pageNo;
		this.items.addAll(queryItems);

		return queryItems;
	}
}
