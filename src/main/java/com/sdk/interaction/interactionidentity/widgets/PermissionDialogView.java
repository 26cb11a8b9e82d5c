/*
 * Builds a permission prompt view by inflating a layout found by name at runtime and keeping
 * references to its title, message and two button views. The setters then fill in the text and
 * click listeners on those views.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.utils.MResource;

public class PermissionDialogView extends RelativeLayout {

    public LayoutInflater mInflater;
    public Context mContext;

    public TextView mTitleText, mInfoText, mLeftBtn, mRightBtn;

    public PermissionDialogView(Context context) {
        this(context, null);
    }

    public PermissionDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mInflater = LayoutInflater.from(context);

        initView();
    }

    private void initView() {
        // Layout and view ids are resolved by name through MResource rather than R constants. The
        // layout is inflated directly into this view, and the findViewById calls below depend on
        // that.
        mInflater.inflate(MResource.getIdByName(mContext, "layout", "sdk_view_permission_dialog"), this);

        mTitleText = findViewById(MResource.getIdByName(mContext, "id", "title"));
        mInfoText = findViewById(MResource.getIdByName(mContext, "id", "msg"));
        // Lets a message longer than the view's height scroll inside the TextView.
        mInfoText.setMovementMethod(ScrollingMovementMethod.getInstance());// 允许滚动
        mLeftBtn = findViewById(MResource.getIdByName(mContext, "id", "left"));
        mRightBtn = findViewById(MResource.getIdByName(mContext, "id", "right"));
    }

    /**
     * Each call replaces the listeners set on both buttons by any earlier call; passing null
     * clears a button's listener.
     */
    public void setBtnClickListener(OnClickListener leftClickListener, OnClickListener rightClickListener) {
        mLeftBtn.setOnClickListener(leftClickListener);
        mRightBtn.setOnClickListener(rightClickListener);

    }

    public void setBtnsText(CharSequence leftText, CharSequence rightText) {
        mLeftBtn.setText(leftText);
        mRightBtn.setText(rightText);

    }

    public void setTitleAndContent(CharSequence title, CharSequence content) {
        mTitleText.setText(title);
        mInfoText.setText(content);

    }
}
