/*
 * Fills GatherActivity's six view fields from the inflated layout by id. findRequiredViewAsType
 * throws when a view is missing or has the wrong type, so a layout change shows up at bind time.
 * unbind nulls the same fields and clears target. A second unbind call finds target null and
 * throws.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.GatherKeyboardView;

public class GatherActivity_ViewBinding implements Unbinder {
    private GatherActivity target;

    public GatherActivity_ViewBinding(GatherActivity target, View source) {
        this.target = target;

        target.edAmount = Utils.findRequiredViewAsType(source, R.id.edAmount, "field 'edAmount'", EditText.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
        target.tvMerchantInfo = Utils.findRequiredViewAsType(source, R.id.tvMerchantInfo, "field 'tvMerchantInfo'", TextView.class);
        target.gatherKeyboardView = Utils.findRequiredViewAsType(source, R.id.gatherKeyboardView, "field 'gatherKeyboardView'", GatherKeyboardView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    }

    @Override
    public void unbind() {
        GatherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edAmount = null;
        target.tvRate = null;
        target.tvMerchantInfo = null;
        target.gatherKeyboardView = null;
        target.tvError = null;
        target.tvFee = null;
    }
}
