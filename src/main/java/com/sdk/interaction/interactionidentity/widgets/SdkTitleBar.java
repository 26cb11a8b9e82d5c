/*
 * Horizontal title bar that inflates its layout into itself and exposes the back button and title
 * view. Construction reads the title and back-button visibility from XML attributes. It then wires
 * the back button to onBackPressed, which gives an optional listener the first say before
 * delegating to the hosting Activity. The title, icon, colour and visibility can be changed later
 * through setters.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.utils.DisplayUtil;

/**
 * 标题栏
 */
public class SdkTitleBar extends LinearLayout {

    public interface OnBackPressedListener {
        boolean onBackPressed();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    public ImageView btnBack;
    public TextView txtTitle;
    public String title;

    public OnBackPressedListener onBackPressedListener;

    public SdkTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Defaults to showing the back button when no attributes are given or stb_show_back is
        // absent.
        boolean isShowBack = true;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SdkTitleBar);
            try {
                title = typedArray.getString(R.styleable.SdkTitleBar_stb_title);
                isShowBack = typedArray.getBoolean(R.styleable.SdkTitleBar_stb_show_back, true);
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                typedArray.recycle();
            }
        }

        LayoutInflater.from(context).inflate(R.layout.sdk_title_bar, this);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        // title is still null when the bar is built without attributes or without stb_title.
        txtTitle.setText(title);

        // 扩大点击范围
        DisplayUtil.expandTouchArea(btnBack);

        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 其他设置
        setShowBack(isShowBack);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        // White is filled in only when no background came from XML or a style, so a declared
        // background wins.
        Drawable background = getBackground();
        if (background == null) {
            setBackgroundColor(getContext().getResources().getColor(R.color.sdk_colorWhite));
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * 返回事件
     */
    public void onBackPressed() {
        // A listener returning false consumes the event. With no listener, or when it returns
        // true, the Activity's onBackPressed runs, but only when the view's context is itself an
        // Activity.
        boolean isNextOnBackPressed = true;
        if (onBackPressedListener != null) {
            isNextOnBackPressed = onBackPressedListener.onBackPressed();
        }
        if (isNextOnBackPressed) {
            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        }
    }

    public void setBackIcon(int resId) {
        btnBack.setImageResource(resId);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    public void setShowBack(boolean show) {
        btnBack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTextColor(int color) {
        txtTitle.setTextColor(color);
    }

    public void setTitle(String title) {
        this.title = title;
        txtTitle.setText(title);
    }

    /**
     * Resolves the string resource and routes through setTitle(String) so the title field stays in
     * sync with the view.
     */
    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }
}
