/*
 * Feeds a keypad grid from a list of maps, taking each key's label from the map's "name" entry.
 * Views are recycled through a holder kept in the view's tag. Each position is drawn in one of
 * three styles, and position 11 shows a delete image instead of a label. The layout, ids and
 * drawable come from the identity SDK's R class.
 */
package com.wellenex.tposapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 键盘的adapter
 */
public class KeyBoardAdapter extends BaseAdapter {
    /**
     * Each entry except the one at position 11 is read only for its "name" value.
     */
    private ArrayList<Map<String, String>> valueList;
    private Context mContext;

    public KeyBoardAdapter(Context mContext, ArrayList<Map<String, String>> valueList) {
        super();
        this.mContext = mContext;
        this.valueList = valueList;

    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    @Override
    public Object getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyViewHolder holder = null;
        if (convertView == null) {
            // Inflating and looking up the views happen only when there is no recycled view to
            // reuse.
            convertView = View.inflate(mContext, R.layout.item_keyboard_cltau_layout, null);

            holder = new KeyViewHolder();
            holder.textView = convertView.findViewById(R.id.item_txt);
            holder.layout = convertView.findViewById(R.id.img_del);

            // Keeping the holder in the tag lets the else branch skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (KeyViewHolder) convertView.getTag();
        }
        // Position 9 shows its label on a grey background and 11 the delete image; a digit key clears
        // the background a recycled view may carry.
        if (position == 9) {
            // INVISIBLE keeps the hidden view's space, so every cell keeps the same layout.
            holder.layout.setVisibility(View.INVISIBLE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(valueList.get(position).get("name"));
            holder.textView.setBackgroundColor(Color.parseColor("#e0e0e0"));
        } else if ((position == 11)) {
            // The delete drawable is set on the text view even though that view is hidden here, so
            // any of the three branches may reuse a view carrying it.
            holder.textView.setBackgroundResource(R.drawable.keyboard_delete_img);
            holder.layout.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.INVISIBLE);
            /**
             * 数字
             */
        } else {
            holder.layout.setVisibility(View.INVISIBLE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(valueList.get(position).get("name"));
            // Resource id 0 removes the background, whether it is the grey color or the delete
            // drawable.
            holder.textView.setBackgroundResource(0);
        }
        return convertView;
    }

    /**
     * Caches the two views looked up for one key cell.
     */
    public final class KeyViewHolder {
        public TextView textView;
        public RelativeLayout layout;
    }

}
