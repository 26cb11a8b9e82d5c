/*
 * Connects PersonInfoActivity to its layout using ButterKnife's Utils helpers. The constructor
 * looks up each required view in source, assigns the activity's view fields, and attaches
 * debounced listeners that forward the tapped view to onViewClicked. The same View objects are
 * kept so that unbind can later remove those listeners and clear the fields. unbind may run only
 * once; a second call throws.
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

public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. After that, this null value marks the binding as cleared.
     */
    private PersonInfoActivity target;

    /**
     * References kept only so that unbind can detach the click listeners.
     */
    private View imgHeadView;
    private View llBandMobileView;
    private View llMerNameView;
    private View llNicknameView;
    private View btnSaveView;

    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id. The description string names the
        // field and method in that error message.
        view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before it is assigned to the
        // activity field.
        target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
        imgHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These text views are only assigned to fields; no click handling is attached to them.
        target.tvMerName = Utils.findRequiredViewAsType(source, R.id.tv_mer_name, "field 'tvMerName'", TextView.class);
        target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tv_mobile_no, "field 'tvMobileNo'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_band_mobile, "field 'llBandMobile' and method 'onViewClicked'");
        target.llBandMobile = Utils.castView(view, R.id.ll_band_mobile, "field 'llBandMobile'", LinearLayout.class);
        llBandMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The merchant-name row is bound only for clicks; no activity field refers to it.
        view = Utils.findRequiredView(source, R.id.ll_mer_name, "method 'onViewClicked'");
        llMerNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onViewClicked'");
        llNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The save button's click reaches onViewClicked, which then calls saveUserInfo.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PersonInfoActivity target = this.target;
        // A second unbind fails fast instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are set back to null so the activity no longer holds views after unbind.
        target.imgHead = null;
        target.tvMerName = null;
        target.tvMobileNo = null;
        target.tvNickname = null;
        target.llBandMobile = null;

        // Each anonymous listener captures target, so removing the listeners stops the views from
        // keeping a reference to the activity.
        imgHeadView.setOnClickListener(null);
        imgHeadView = null;
        llBandMobileView.setOnClickListener(null);
        llBandMobileView = null;
        llMerNameView.setOnClickListener(null);
        llMerNameView = null;
        llNicknameView.setOnClickListener(null);
        llNicknameView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
