package com.wellenex.tposapp.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wellenex.tposapp.R;

/**
 * A spinner in a dialog. A tap on it goes to the listener set with setOnClickListener; a close button
 * appears once a listener is set with setOnCloseClickListener.
 */
public class LoadingDialog extends Dialog {

    private final View closeView;

    public LoadingDialog(Context context, int width, int height, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        // Must follow setContentView, since the window's layout applies to the content just set.
        // Width and height are pixels or a LayoutParams constant.
        getWindow().setLayout(width, height);
        // The close view stays as the layout has it until setOnCloseClickListener makes it
        // visible.
        closeView = findViewById(R.id.loading_close);
    }

    public LoadingDialog(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.LoadingDialog);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.loading_content).setOnClickListener(listener);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
        closeView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the dialog unless the activity is closing, when its window can no longer take one.
     */
    public void show(Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            show();
        }
    }

    /**
     * Dismisses the dialog while the activity's window still exists.
     */
    public void dismiss(Activity activity) {
        // Dismissing after the activity's window is gone can throw, so it is skipped then.
        if (isShowing() && !activity.isDestroyed()) {
            dismiss();
        }
    }

    /**
     * Same as show(activity).
     */
    public void showDialog(Activity activity) {
        show(activity);
    }

    /**
     * Same as dismiss(activity).
     */
    public void hideDialog(Activity activity) {
        dismiss(activity);
    }
}
