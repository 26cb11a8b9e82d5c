/*
 * Looks up FaceBookedAdapter's view holder image field in the constructor and clears it in unbind.
 * It holds the target only until the first unbind.
 */
package com.wellenex.tposapp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class FaceBookedAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FaceBookedAdapter.ViewHolder target;

    @UiThread
    public FaceBookedAdapter$ViewHolder_ViewBinding(final FaceBookedAdapter.ViewHolder target, View source) {
        this.target = target;

        // R.id.image must match the id in item_face_booked_layout.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceBookedAdapter.ViewHolder target = this.target;
        // Because the first unbind nulls the target, a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field drops the holder's reference to the view.
        target.image = null;
    }
}
