/*
 * Connects SafeSettingActivity to its layout using ButterKnife's Utils helpers. The constructor
 * assigns the activity's view fields and attaches debounced listeners to six clickable views, each
 * of which forwards the tapped view to onViewClicked. Those views are kept so that unbind can
 * detach the listeners and clear the fields. unbind may run only once.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class SafeSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as cleared.
     */
    private SafeSettingActivity target;

    /**
     * References kept only so that unbind can remove each click listener.
     */
    private View llUpdateView;
    private View llUserInfoView;
    private View llModifyLoginPswView;
    private View llModifyTradePswView;
    private View btnLogoutView;
    private View llClearCacheView;

    public SafeSettingActivity_ViewBinding(final SafeSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id or if the view is not of the expected
        // type. The description string appears in that error.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvMerName = Utils.findRequiredViewAsType(source, R.id.tv_mer_name, "field 'tvMerName'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        // The update row is both assigned to a field and wired for clicks, so it is found once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onViewClicked'");
        target.llUpdate = Utils.castView(view, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
        llUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvCurVersion = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'tvCurVersion'", TextView.class);
        // The rows from here on are bound for clicks only and have no activity field.
        view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'onViewClicked'");
        llUserInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_modify_login_psw, "method 'onViewClicked'");
        llModifyLoginPswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_modify_trade_psw, "method 'onViewClicked'");
        llModifyTradePswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
        btnLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onViewClicked'");
        llClearCacheView = view;
        // The cache-clearing row forwards to onViewClicked, which shows the confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SafeSettingActivity target = this.target;
        // A second unbind throws instead of acting on views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are set back to null so the activity no longer holds on to views after
        // unbind.
        target.tvUserName = null;
        target.tvMerName = null;
        target.imgHead = null;
        target.llUpdate = null;
        target.tvCurVersion = null;

        // Each anonymous listener captures target, so detaching them stops the views from keeping
        // a reference to the activity.
        llUpdateView.setOnClickListener(null);
        llUpdateView = null;
        llUserInfoView.setOnClickListener(null);
        llUserInfoView = null;
        llModifyLoginPswView.setOnClickListener(null);
        llModifyLoginPswView = null;
        llModifyTradePswView.setOnClickListener(null);
        llModifyTradePswView = null;
        btnLogoutView.setOnClickListener(null);
        btnLogoutView = null;
        llClearCacheView.setOnClickListener(null);
        llClearCacheView = null;
    }
}
