/*
 * Fills a RecyclerView with message rows and takes pages of messages through the IDataAdapter
 * callback. notifyDataChanged either replaces the list or appends to it, then refreshes the view.
 * onCreateViewHolder inflates a row whose views ButterKnife binds. onBindViewHolder fills that row
 * and wires a click that passes the message and its current adapter position to the listener set
 * through setOnItemClickListener. A message sent less than five days ago gets the new-message icon
 * and badge.
 */
package com.wellenex.tposapp.mvc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.MessageBean;
import com.wellenex.tposapp.inter.OnItemClickListener;
import com.wellenex.tposapp.util.DateUtil;
import com.wellenex.tposapp.util.ListUtils;
import com.wellenex.tposapp.util.StringUtils;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<MessageBean>> {

    private Context context;
    private OnItemClickListener<MessageBean> onItemClickListener;

    /**
     * The list starts empty and is only changed in place, so it stays the same list object for the
     * adapter's whole life.
     */
    private List<MessageBean> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public boolean isEmpty() {
        return ListUtils.isEmpty(messages);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(messages.get(position));
        // The listener reads getAdapterPosition when the click happens, not the bound position, so
        // a row that moved after binding still reports its current message.
        viewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, messages.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_main, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener<MessageBean> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void notifyDataChanged(List<MessageBean> data, boolean isRefresh) {
        // With isRefresh true, the page replaces the current rows, so 20 old rows plus 10 new ones
        // give 10. Otherwise the page is appended, giving 30.
        if (isRefresh) {
            this.messages.clear();
        }
        this.messages.addAll(data);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tvTitle;
        TextView tvTip;
        TextView tvTime;
        ImageView imgNewMsg;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MessageBean item) {
            tvTitle.setText(StringUtils.defaultIfNull(item.getTopic(), ""));
            tvTip.setText(StringUtils.defaultIfNull(item.getContext(), ""));
            tvTime.setText(StringUtils.defaultIfNull(item.getSendTime(), ""));
            // The age check below uses the parsed date directly, so it relies on getSendTime
            // matching this pattern.
            Date sendTime = DateUtil.parse(item.getSendTime(), "yyyy-MM-dd HH:mm:ss");
            Date now = new Date();
            // 五天内的消息显示为新消息
            if (now.getTime() - sendTime.getTime() < 432000000L) {
                // 432000000 ms is 5 × 86,400,000 ms. A message 4 days 23 hours old takes this
                // branch, while one exactly 5 days old falls to the else branch.
                img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_main_new));
                imgNewMsg.setVisibility(View.VISIBLE);
            } else {
                img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_main_old));
                imgNewMsg.setVisibility(View.GONE);
            }
        }
    }
}
