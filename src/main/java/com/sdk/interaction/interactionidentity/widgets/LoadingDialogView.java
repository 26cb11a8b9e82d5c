/*
 * A RelativeLayout that inflates a loading layout with a progress bar and a text into itself, and
 * lets callers replace the text. The layout and view ids are looked up by name at run time through
 * MResource, not through R constants.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.utils.MResource;

public class LoadingDialogView extends RelativeLayout {

    public Context mContext;
    public LayoutInflater mInflater;
    public TextView mTextView;
    public ProgressBar mBar;

    public LoadingDialogView(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the views directly to this view, so the
        // findViewById calls that follow can reach them.
        mInflater.inflate(MResource.getIdByName(mContext, "layout", "sdk_view_loading_dialog"), this);
        mBar = findViewById(MResource.getIdByName(mContext, "id", "loading_view"));
        mTextView = findViewById(MResource.getIdByName(mContext, "id", "loading_txt"));
    }

    public void setLoadingText(String text) {
        // A null text, or a layout without loading_txt, leaves the current text as it is.
        if (mTextView != null && text != null) {
            mTextView.setText(text);
        }
    }

    public LoadingDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }
}
