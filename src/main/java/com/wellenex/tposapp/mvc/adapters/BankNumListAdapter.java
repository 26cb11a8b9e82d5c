/*
 * Shows bank entries in a RecyclerView and reports taps on rows; each row shows the full name, the
 * Lhhno value and the address. Data arrives through notifyDataChanged, which replaces or appends
 * to the adapter's own list and then redraws. onCreateViewHolder inflates a row, the ViewHolder
 * binds its views in its constructor, and bind fills them for each position. A tap is passed to
 * the optional item click listener with the entry and its position.
 */
package com.wellenex.tposapp.mvc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.BankNumBean;
import com.wellenex.tposapp.util.ListUtils;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.inter.OnItemClickListener;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 大额行号适配器
 */

public class BankNumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<BankNumBean>> {

    private List<BankNumBean> bankNumList=new ArrayList<>();
    private Context context;

    public BankNumListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return ListUtils.size(bankNumList);
    }

    @Override
    public boolean isEmpty() {
        return ListUtils.isEmpty(bankNumList);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(bankNumList.get(position));
        // The entry and position are read with getAdapterPosition at tap time, not from the bound
        // position, so a row that has moved since binding reports its current entry.
        viewHolder.itemView.setOnClickListener(view -> {
            //监听
            if (itemClickListener != null) {
                itemClickListener.onClick(view, bankNumList.get(viewHolder.getAdapterPosition()), viewHolder.getAdapterPosition());
            }

        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank_num, parent, false));

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvBankFullName;

        TextView tvLhhno;
        TextView tvBankAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run in the constructor so the three fields are filled before bind is first
            // called.
            ButterKnife.bind(this, itemView);
        }
        public void bind(BankNumBean bankBean) {
            tvBankFullName.setText(StringUtils.valueOf(bankBean.getBankFullName()));
            tvLhhno.setText(StringUtils.valueOf(bankBean.getLhhno()));
            tvBankAddress.setText(StringUtils.valueOf(bankBean.getBankAddress()));
        }
    }

    public void setOnItemClickListener(OnItemClickListener<BankNumBean> listener) {
        itemClickListener = listener;
    }

    /**
     * Null until setOnItemClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener<BankNumBean> itemClickListener;

    @Override
    public void notifyDataChanged(List<BankNumBean> data, boolean isClear) {
        // isClear true replaces the list and false appends, e.g. a second page of 20 after 20
        // loaded gives 40 rows; the whole list is redrawn either way.
        if (isClear) {
            bankNumList.clear();
        }
        bankNumList.addAll(data);
        notifyDataSetChanged();
    }
}
