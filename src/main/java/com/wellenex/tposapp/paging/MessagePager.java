/*
 * Pages through queryMessageList 15 entries at a time. refresh empties the items cache and loads
 * page 1, and loadMore loads the page after pageNum. Both record the server's total in loadPage,
 * and hasMore compares the rounded-up page count with pageNum.
 */
package com.wellenex.tposapp.paging;

import android.content.Context;

import com.wellenex.tposapp.bean.MessageBean;
import com.wellenex.tposapp.http.base.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import com.shizhefei.mvc.IDataSource;
import lib.mvc.data.tuple.Pair;

public class MessagePager implements IDataSource<List<MessageBean>> {
    private HttpRequest request;
    private int pageSize;
    private int total;
    private List<MessageBean> items;
    private int pageNum;

    public MessagePager(Context context){
        pageSize = 15;
        pageNum = 1;

        request = new HttpRequest(context);
    }

    @Override
    public boolean hasMore() {
        // For example, a total of 15 gives 1 + 0 = 1 page, so hasMore is false once page 1 is
        // loaded. A total of 0 gives no pages.
        int size = this.total / this.pageSize + (this.total % this.pageSize > 0 ? 1 : 0);

        return size > this.pageNum;
    }

    @Override
    public List<MessageBean> refresh() {
        this.items = new ArrayList<MessageBean>();

        return this.loadPage(1);
    }

    @Override
    public List<MessageBean> loadMore() {
        return this.loadPage(this.pageNum + 1);
    }

    private List<MessageBean> loadPage(int pageNo) {
        Pair<Integer, List<MessageBean>> result = this.request.queryMessageList(pageNo, this.pageSize);

        this.total = result.first();
        List<MessageBean> queryItems = result.second();

        // loadMore depends on pageNum holding the last loaded page. items must already exist,
        // which refresh ensures.
        this.pageNum = pageNo;
        this.items.addAll(queryItems);

        return queryItems;
    }
}
