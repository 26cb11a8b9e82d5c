/*
 * Binds the countdown text and the extra button of TradeWaitSuccessActivity by id, adding no
 * listeners because the activity sets the button's own listener. unbind nulls both fields and
 * throws on a second call.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class TradeWaitSuccessActivity_ViewBinding implements Unbinder {
    private TradeWaitSuccessActivity target;

    public TradeWaitSuccessActivity_ViewBinding(TradeWaitSuccessActivity target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.btnDF = Utils.findRequiredViewAsType(source, R.id.btn_d_f, "field 'btnDF'", Button.class);
    }

    @Override
    public void unbind() {
        TradeWaitSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvTime = null;
        target.btnDF = null;

    }
}
