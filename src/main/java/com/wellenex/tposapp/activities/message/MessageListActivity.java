/*
 * Lists announcements in a RecyclerView with pull-to-refresh. MVCCoolHelper joins the refresh
 * view, the MessagePager data source and MessageListAdapter, and refresh() loads the first page.
 * Tapping a row opens MessageDetailActivity with that row's id. initList uses the injected views,
 * so it must run after ButterKnife.bind in onCreate.
 */
package com.wellenex.tposapp.activities.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.shizhefei.mvc.MVCCoolHelper;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.MessageBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.paging.MessagePager;
import com.wellenex.tposapp.mvc.adapters.MessageListAdapter;

import java.util.List;

public class MessageListActivity extends BaseActivity {

    RecyclerView recyclerView;
    CoolRefreshView coolRefreshView;
    private MVCHelper<List<MessageBean>> refreshHelper;
    private MessageListAdapter messageAdapter;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The data source and adapter are both set before refresh(), because the first load needs
     * somewhere to fetch from and somewhere to show results.
     */
    protected void initList() {
        refreshHelper = new MVCCoolHelper<List<MessageBean>>(coolRefreshView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        MessagePager messagePager = new MessagePager(this);
        refreshHelper.setDataSource(messagePager);

        messageAdapter = new MessageListAdapter(this);
        // The clicked bean's id becomes the detail screen's "message_id" extra.
        messageAdapter.setOnItemClickListener((view, bean, position) -> {
            MessageDetailActivity.launch(this, bean.getId());
        });
        refreshHelper.setAdapter(messageAdapter);
        refreshHelper.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        showTitle("公告");
        initList();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void initData() {
    }
}
