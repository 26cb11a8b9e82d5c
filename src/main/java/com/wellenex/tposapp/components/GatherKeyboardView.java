package com.wellenex.tposapp.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

/**
 * Always-shown amount keyboard: digits, a decimal point and delete type into the observed
 * EditText, and the confirm key hands its text to the listener.
 */
public class GatherKeyboardView extends LinearLayout {

    /**
     * Receives the amount when the confirm key is pressed.
     */
    public interface OnKeyboardListener {
        void onKeyboardConfirm(String text);
    }

    /**
     * Read in rows of three, these make a 4x3 grid. The "删除" label is also what onKey matches for
     * delete, so a new label has to change both.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "删除"};

    private EditText editText;
    private OnKeyboardListener listener;

    public GatherKeyboardView(Context context) {
        super(context);
    }

    public GatherKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the keys; the keyboard takes the given share of the screen height.
     */
    public void init(Activity activity, double heightRatio) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Four key rows plus the confirm row share the height. For example, 1920 px * 0.4 / 5 =
        // 153.6, truncated to 153 px per row.
        int rowHeight = (int) (metrics.heightPixels * heightRatio / 5);
        // Lets init run again without stacking a second keyboard.
        removeAllViews();
        setOrientation(VERTICAL);

        addView(keyGrid(activity, KEYS, rowHeight, (key, v) -> onKey(key)),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Button confirm = new Button(activity);
        confirm.setText("收款");
        confirm.setOnClickListener(v -> {
            // Nothing happens until both a field is observed and a listener is set.
            if (listener != null && editText != null) {
                listener.onKeyboardConfirm(editText.getText().toString());
            }
        });
        addView(confirm, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
    }

    public void setOkeyboardClickListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Types into the given field and keeps the system keyboard from showing for it.
     */
    public void setObserverAlways(EditText editText) {
        this.editText = editText;
        // Focus on the field no longer raises the system keyboard, so this one is its only input.
        editText.setShowSoftInputOnFocus(false);
        setVisibility(View.VISIBLE);
    }

    private void onKey(String key) {
        if (editText == null) return;
        String text = editText.getText().toString();
        if ("删除".equals(key)) {
            // Delete on an empty field does nothing.
            if (text.length() > 0) editText.getText().delete(text.length() - 1, text.length());
        } else if (!(".".equals(key) && text.contains("."))) {
            // A second decimal point would not be a number.
            editText.append(key);
        }
    }

    /** What a key press hands on: the key's text and its view. */
    interface KeyHandler {
        void onKey(String key, View view);
    }

    /** Three columns of keys, each row rowHeight high. */
    static GridLayout keyGrid(Activity activity, String[] keys, int rowHeight, KeyHandler handler) {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(3);
        for (int i = 0; i < keys.length; i++) {
            final String key = keys[i];
            // Key i goes to row i / 3 and column i % 3. For example, "0" at index 10 lands in row
            // 3, column 1.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(i / 3, 1f), GridLayout.spec(i % 3, 1f));
            // Zero width with weight 1 makes the three columns share the grid's width equally.
            params.width = 0;
            params.height = rowHeight;
            Button button = new Button(activity);
            button.setText(key);
            button.setOnClickListener(v -> handler.onKey(key, v));
            grid.addView(button, params);
        }
        return grid;
    }
}
