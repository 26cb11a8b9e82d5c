/*
 * Looks up MulSelectAdapter's view holder text field in the constructor and clears it in unbind.
 * It holds the target only until the first unbind.
 */
package com.wellenex.tposapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class MulSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MulSelectAdapter.ViewHolder target;

    @UiThread
    public MulSelectAdapter$ViewHolder_ViewBinding(final MulSelectAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvMulTile = Utils.findRequiredViewAsType(source, R.id.tv_mul_tile, "field 'tvMulTile'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MulSelectAdapter.ViewHolder target = this.target;
        // Because the first unbind nulls the target, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field drops the holder's reference to the text view.
        target.tvMulTile = null;
    }
}
