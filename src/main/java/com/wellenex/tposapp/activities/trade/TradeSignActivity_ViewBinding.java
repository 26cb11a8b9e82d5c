/*
 * Binds TradeSignActivity's amount, fee and drawing views by id, and gives the clear and submit
 * buttons click listeners built from this binding and the activity. unbind nulls the fields,
 * removes both listeners and throws if called a second time.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.LinePathView;

public class TradeSignActivity_ViewBinding implements Unbinder {
    private TradeSignActivity target;

    private View clearView;
    private View submitView;

    public TradeSignActivity_ViewBinding(TradeSignActivity target, View source) {
        this.target = target;

        View view;
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.pathView = Utils.findRequiredViewAsType(source, R.id.path_view, "field 'pathView'", LinePathView.class);
        // These buttons are kept only as local views for unbind, not activity fields; the activity
        // tells them apart by view id in onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new TradeSignClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_sign_submit, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new TradeSignSubmitClickListener(this, target));
    }

    @Override
    public void unbind() {
        TradeSignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvAmount = null;
        target.tvFee = null;
        target.pathView = null;

        clearView.setOnClickListener(null);
        clearView = null;
        submitView.setOnClickListener(null);
        submitView = null;

    }
}
