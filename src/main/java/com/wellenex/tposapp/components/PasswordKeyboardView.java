/*
 * attach builds a vertical pad with a masked display, a shared three-column key grid and a confirm
 * button, and the pressed digits are collected in a buffer. Key presses go through onKey, which
 * edits the buffer and redraws the dots through refresh; the cancel key is passed straight to its
 * own listener. attach must run before show or any key press, since it creates the display that
 * refresh writes to.
 */
package com.wellenex.tposapp.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * PIN pad, hidden until {@link #show()}: a masked display of up to six digits, digit keys, delete,
 * cancel and confirm. Confirm hands the digits to the listener and clears the display.
 */
public class PasswordKeyboardView extends LinearLayout {

    /**
     * Receives the entered PIN.
     */
    public interface OnKeyboardListener {
        void onKeyboardConfirm(String password);
    }

    private static final int MAX_LENGTH = 6;
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "取消", "0", "删除"};

    /**
     * Holds the real digits; the display only ever shows as many dots.
     */
    private final StringBuilder password = new StringBuilder();
    private TextView display;
    private OnKeyboardListener listener;
    private OnClickListener cancelListener;

    public PasswordKeyboardView(Context context) {
        super(context);
    }

    public PasswordKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the pad; it takes the given share of the screen height.
     */
    public void attach(Activity activity, double heightRatio) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Six equal rows: the display, four key rows and confirm; e.g. 1920 pixels at 0.5 gives
        // 160-pixel rows.
        int rowHeight = (int) (metrics.heightPixels * heightRatio / 6);
        removeAllViews();
        setOrientation(VERTICAL);
        // The pad starts hidden each time it is built; only show() makes it visible.
        setVisibility(GONE);

        display = new TextView(activity);
        display.setGravity(Gravity.CENTER);
        display.setTextSize(24);
        addView(display, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));

        addView(GatherKeyboardView.keyGrid(activity, KEYS, rowHeight, this::onKey),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            // An empty PIN or a missing listener leaves the press with no effect.
            if (password.length() == 0 || listener == null) return;
            String pin = password.toString();
            // The buffer and the display are cleared before the listener runs, so the pad is
            // already empty while the listener handles the PIN.
            password.setLength(0);
            refresh();
            listener.onKeyboardConfirm(pin);
        });
        addView(confirm, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
    }

    public void setOkeyboardClickListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    public void setCancelClickLister(OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    private void onKey(String key, View v) {
        if ("取消".equals(key)) {
            // Cancel leaves the digits entered so far in place.
            if (cancelListener != null) cancelListener.onClick(v);
            return;
        }
        if ("删除".equals(key)) {
            if (password.length() > 0) password.setLength(password.length() - 1);
        } else if (password.length() < MAX_LENGTH) {
            password.append(key);
        }
        refresh();
    }

    private void refresh() {
        StringBuilder dots = new StringBuilder();
        // One dot for each digit entered.
        for (int i = 0; i < password.length(); i++) dots.append('●');
        display.setText(dots);
    }
}
