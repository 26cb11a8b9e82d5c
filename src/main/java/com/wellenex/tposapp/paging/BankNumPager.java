/*
 * Pages through the results of queryBankPayment, filtered by bank name and city. refresh clears
 * the items cache and loads page 1, and loadMore asks for the page after pageNum. Both go through
 * loadPage, which records the server's total, sets pageNum and appends the page to items. hasMore
 * turns that total into a page count, so setCity and setBankName should be called before refresh.
 */
package com.wellenex.tposapp.paging;

import android.content.Context;

import com.wellenex.tposapp.bean.BankNumBean;
import com.wellenex.tposapp.http.base.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import com.shizhefei.mvc.IDataSource;
import lib.mvc.data.tuple.Pair;

/**
 * 联行号列表
 */
public class BankNumPager implements IDataSource<List<BankNumBean>> {
	private HttpRequest request;
	private String city; // 城市
	private String bankName; // 银行名称
	private int pageSize; // 每页条目数
	private int total; // 总数
	private List<BankNumBean> items; // 缓存的条目列表
	private int pageNum;

	public BankNumPager(Context context) {
		this.pageSize = 15;
		this.pageNum = 1;

		this.request = new HttpRequest(context);
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	@Override
	public boolean hasMore() {
		// The page count rounds up. A total of 31 with pageSize 15 gives 2 + 1 = 3 pages, so more
		// remain while pageNum is 1 or 2.
		int size = this.total / this.pageSize + (this.total % this.pageSize > 0 ? 1 : 0);

		return size > this.pageNum;
	}

	@Override
	public List<BankNumBean> refresh() {
		this.items = new ArrayList<BankNumBean>();

		return this.loadPage(1);
	}

	@Override
	public List<BankNumBean> loadMore() {
		return this.loadPage(this.pageNum + 1);
	}

	private List<BankNumBean> loadPage(int pageNo) {
		Pair<Integer, List<BankNumBean>> result = this.request.queryBankPayment(this.bankName, this.city, pageNo, this.pageSize);

		this.total = result.first();
		List<BankNumBean> queryItems = result.second();

		// pageNum is set only after the request returns, so a call that throws leaves the next
		// loadMore asking for the same page again.
		this.pageNum = pageNo;
		this.items.addAll(queryItems);

		return queryItems;
	}

}
