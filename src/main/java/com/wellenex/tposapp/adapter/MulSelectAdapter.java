/*
 * Lists MerTypeBean items as text rows whose label depends on two constructor flags. With category
 * 0 and labelMode 0 a row shows the type; with category 0 and any other labelMode it shows the
 * name; with any non-zero category it shows the industry name. A click reports the bound bean and
 * its position to the listener. The row count comes from ListUtils.size of the stored list, and
 * setItems does not notify the adapter.
 */
package com.wellenex.tposapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.minbean.MerTypeBean;
import com.wellenex.tposapp.inter.OnItemClickListener;
import com.wellenex.tposapp.util.ListUtils;
import com.wellenex.tposapp.util.StringUtils;

import java.util.List;

public class MulSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MerTypeBean> items;
    /**
     * Zero selects the type or name label; any other value selects the industry name.
     */
    private int category;
    /**
     * Read only when category is 0: 0 shows the type, and any other value shows the name.
     */
    private int labelMode;
    private OnItemClickListener<MerTypeBean> itemClickListener;

    public MulSelectAdapter(Context context, int category, int labelMode) {
        this.context = context;
        this.category = category;
        this.labelMode = labelMode;
    }

    @Override
    public int getItemCount() {
        // Using ListUtils.size keeps the count in step with whatever list setItems stored.
        return ListUtils.size(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        // The bean and the position are captured at bind time for the click lambda.
        MerTypeBean bean = items.get(position);
        viewHolder.bindItem(items.get(position));
        viewHolder.itemView.setOnClickListener(view -> {
            // The listener is read when the click happens, so it can be set after binding.
            if (itemClickListener != null) itemClickListener.onClick(view, bean, position);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_trade_mul_select_layout, parent, false));
    }

    public void setItems(List<MerTypeBean> items) {
        // Only stores the list; callers must notify the adapter for the rows to change.
        this.items = items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_mul_tile)
        TextView tvMulTile;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(MerTypeBean bean) {
            // A null bean leaves the text a recycled row already had.
            if (bean == null) return;
            // For example, category 0 and labelMode 1 show getName, while category 2 shows
            // getIndustryName whatever labelMode is.
            if (category == 0){
                if (labelMode == 0){
                    tvMulTile.setText(StringUtils.safeString(bean.getType()));
                }else {
                    tvMulTile.setText(StringUtils.safeString(bean.getName()));
                }
            }else tvMulTile.setText(StringUtils.safeString(bean.getIndustryName()));
        }
    }

    public void setOnItemClickListener(OnItemClickListener<MerTypeBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
