/*
 * Lists trade records in a RecyclerView, showing each record's type name, amount with a "元"
 * suffix, time and a colored status, and reports taps on rows. The adapter keeps its own list,
 * filled through notifyDataChanged by replacing or appending, and each ViewHolder turns one
 * TradeBean into text in bind. The status depends first on the response code and, when that code
 * is "00", on the paid status. Taps go to the optional item click listener with the record and its
 * current position.
 */
package com.wellenex.tposapp.mvc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.constant.TradeType;
import com.wellenex.tposapp.util.ListUtils;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.inter.OnItemClickListener;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 账单列表适配器
 */

public class BillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<TradeBean>> {

    private List<TradeBean> tradeList=new ArrayList<>();
    private Context context;

    public BillListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return tradeList==null?0:tradeList.size();
    }

    @Override
    public boolean isEmpty() {
        return ListUtils.isEmpty(tradeList);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(tradeList.get(position));
        // The position is read again with getAdapterPosition at tap time, so the record matches
        // the row's current place rather than the place where it was bound.
        viewHolder.itemView.setOnClickListener(view -> {
            //监听
            if (itemClickListener != null) {
                itemClickListener.onClick(view, tradeList.get(viewHolder.getAdapterPosition()), viewHolder.getAdapterPosition());
            }

        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false));

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTradeType;
        TextView tvTradeDate;
        TextView tvTradeAmount;
        TextView tvTradeStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fields must be bound here, before bind runs.
            ButterKnife.bind(this, itemView);
        }
        @SuppressLint("SetTextI18n")
        public void bind(TradeBean tradeBean) {
            // The type code is resolved through TradeType to get the display name.
            TradeType tradeType= TradeType.fromType(tradeBean.getTxnType());
            tvTradeType.setText(tradeType.getName());
            // The amount goes through Integer.valueOf, back to a string, then
            // StringUtils.formatMoney, and "元" is appended.
            String strMoney=StringUtils.valueOf(Integer.valueOf(tradeBean.getTxnAmt()));
            strMoney=StringUtils.formatMoney(strMoney);
            tvTradeAmount.setText(strMoney+"元");
            tvTradeDate.setText(StringUtils.orDefault(tradeBean.getTxnTime(),""));
            // Objects.equals accepts a null response code, which falls to the failure branch. "00"
            // uses paidStatus, "99" shows processing in color _333333, and any other code shows
            // failure in red.
            if(Objects.equals("00",tradeBean.getRespCode())) {

                //交易结果
                switch (tradeBean.getPaidStatus()){
                    case 0:
                        tvTradeStatus.setText("待结算");
                        tvTradeStatus.setTextColor(context.getResources().getColor(R.color._333333));
                        break;
                    case 1:
                        tvTradeStatus.setText("交易成功");
                        tvTradeStatus.setTextColor(context.getResources().getColor(R.color.green));
                        break;
                    case 2:
                        tvTradeStatus.setText("待授权");
                        tvTradeStatus.setTextColor(context.getResources().getColor(R.color._333333));
                        break;
                    case 3:
                        tvTradeStatus.setText("结算中");
                        tvTradeStatus.setTextColor(context.getResources().getColor(R.color._333333));
                        break;
                    case 4:
                        tvTradeStatus.setText("撤销中");
                        tvTradeStatus.setTextColor(context.getResources().getColor(R.color._333333));
                        break;
                    case 5:
                        tvTradeStatus.setText("已撤销");
                        tvTradeStatus.setTextColor(context.getResources().getColor(R.color._333333));
                        break;
                    case 6:
                        tvTradeStatus.setText("撤销失败");
                        tvTradeStatus.setTextColor(context.getResources().getColor(R.color._333333));
                        break;
                }
            }else if(Objects.equals("99",tradeBean.getRespCode())){
                tvTradeStatus.setText("交易处理中");
                tvTradeStatus.setTextColor(context.getResources().getColor(R.color._333333));
            }else {
                tvTradeStatus.setText("交易失败");
                tvTradeStatus.setTextColor(context.getResources().getColor(R.color.red));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener<TradeBean> listener) {
        itemClickListener = listener;
    }

    /**
     * Null until setOnItemClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener<TradeBean> itemClickListener;

    @Override
    public void notifyDataChanged(List<TradeBean> data, boolean isClear) {
        // isClear true empties the list first; otherwise the new records are appended after the
        // existing ones, and the whole list is redrawn either way.
        if (isClear) {
            tradeList.clear();
        }
        tradeList.addAll(data);
        notifyDataSetChanged();
    }
}
