/*
 * Shows a single square image cell for a face photo: getItemCount is fixed at 1, so only position
 * 0 is ever bound. With no images it shows an add-picture icon and reports a placeholder ImageBean
 * on click. Otherwise it loads the image at that position with Glide and reports that bean.
 * setImages and setOnItemClickListener only store their argument and trigger no refresh, so
 * callers must notify the adapter themselves.
 */
package com.wellenex.tposapp.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.minbean.ImageBean;
import com.wellenex.tposapp.inter.OnItemClickListener;
import com.wellenex.tposapp.util.ImageLoader2;
import com.wellenex.tposapp.util.ListUtils;

import java.util.List;

public class FaceBookedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ImageBean> images;
    private OnItemClickListener<ImageBean> itemClickListener;

    public FaceBookedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts the screen width from pixels to dp: 1080 px at density 2.75 gives 392.
        int width = (int) (displayMetrics.widthPixels / displayMetrics.density);
        // Takes 64 and 20 off the width and splits the rest into thirds: 392 gives 308, then 102,
        // and the side becomes 306.
        int available = width - 64 - 20;
        int third = available / 3;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.image.getLayoutParams();
        // Integer division before multiplying by 3 can make the side slightly smaller than the
        // available width.
        params.width = third * 3;
        params.height = third * 3;
        // The empty branch is chosen whenever ListUtils.size reports no images for the stored
        // list.
        if (ListUtils.size(images) == 0) {
            ImageLoader2.load(context, R.drawable.add_picture_icon, viewHolder.image);
            viewHolder.itemView.setOnClickListener(view -> {
                // The placeholder bean lets the listener tell this click apart from a click on a
                // real image.
                if (itemClickListener != null) itemClickListener.onClick(view, new ImageBean("", 1), position);
            });
        } else {
            // The bean and the position are captured at bind time, so a click reports the item as
            // it was when bound.
            ImageBean bean = images.get(position);
            viewHolder.loadImage(images.get(position));
            viewHolder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) itemClickListener.onClick(view, bean, position);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Exactly one cell is shown, however many images are set.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_face_booked_layout, parent, false));
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void loadImage(ImageBean image) {
            // A null bean leaves whatever image the view already shows.
            if (image == null) return;
            // Uses the enclosing adapter's context, which is available because the holder is an
            // inner class.
            Glide.with(context).load(image.path).into(this.image);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<ImageBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
