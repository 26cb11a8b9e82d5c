/*
 * Stand-in for Android-PickerView's BasePickerView (library not served): a dialog at the bottom of
 * the screen with a cancel / title / confirm bar, or the caller's own layout, over a row of list
 * columns whose checked row is the chosen item.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    /** The view whose click confirmed the choice; null when the caller confirms by returnData(). */
    protected View clickView;
    private final LinearLayout wheels;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        context = options.context;
        View content;
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(options.layoutRes, null);
            wheels = content.findViewById(context.getResources().getIdentifier("timepicker", "id", context.getPackageName()));
            options.customListener.customLayout(content);
        } else {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout bar = new LinearLayout(context);
            bar.addView(barText(options.textContentCancel, options.textColorCancel));
            bar.getChildAt(0).setOnClickListener(v -> dismiss());
            bar.addView(barText(options.textContentTitle, options.textColorTitle),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(barText(options.textContentConfirm, options.textColorConfirm));
            bar.getChildAt(2).setOnClickListener(v -> {
                clickView = v;
                returnData();
                dismiss();
            });
            root.addView(bar);
            wheels = new LinearLayout(context);
            root.addView(wheels);
            content = root;
        }
        wheels.setBackgroundColor(options.bgColorWheel);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Adds a column to the wheel row; tapping a row checks it, then runs onPick. */
    protected ListView addColumn(final Runnable onPick) {
        final ListView column = new ListView(context);
        column.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        column.setDivider(new ColorDrawable(options.dividerColor));
        column.setDividerHeight(1);
        column.setOnItemClickListener((parent, view, position, id) -> {
            ((ArrayAdapter<?>) column.getAdapter()).notifyDataSetChanged();
            onPick.run();
        });
        int height = (int) (180 * context.getResources().getDisplayMetrics().density);
        wheels.addView(column, new LinearLayout.LayoutParams(0, height, 1));
        return column;
    }

    /**
     * Shows texts in a column with row selected (kept inside the list). The checked row takes the
     * centre colour; label (a unit such as "年") follows each row, or only the checked one when
     * isCenterLabel is set.
     */
    protected void fill(final ListView column, final List<String> texts, int selected, final String label) {
        column.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                boolean checked = position == column.getCheckedItemPosition();
                boolean labelled = label != null && (checked || !options.isCenterLabel);
                row.setText(labelled ? texts.get(position) + label : texts.get(position));
                row.setGravity(Gravity.CENTER);
                row.setTextSize(options.textSizeContent);
                row.setTextColor(checked ? options.textColorCenter : options.textColorOut);
                return row;
            }
        });
        if (!texts.isEmpty()) {
            int row = Math.max(0, Math.min(selected, texts.size() - 1));
            column.setItemChecked(row, true);
            column.setSelection(row);
        }
    }

    /** The checked row of a column, 0 when none is. */
    protected static int selected(ListView column) {
        return Math.max(0, column.getCheckedItemPosition());
    }

    /** Hands the current choice to the select listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
