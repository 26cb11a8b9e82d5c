/*
 * Stand-in for Android-PickerView's OptionsPickerView (library not served): up to three linked
 * columns (the second lists the entries of the first column's choice, the third those of the
 * second's); confirming returns the three chosen positions.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.ListView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Each column here is a plain list view filled with the item texts, whereas the library's picker
 * shows scrolling wheels.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private ListView column1;
    private ListView column2;
    private ListView column3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        column1 = addColumn(() -> link(true));
        column2 = addColumn(() -> link(false));
        column3 = addColumn(() -> { });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        column2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        column3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fill(column1, texts(options1Items), 0, null);
        link(true);
    }

    /** Refills the columns below the one that changed (column 1 when first is true, else 2). */
    private void link(boolean first) {
        int index1 = selected(column1);
        if (first && options2Items != null && index1 < options2Items.size()) {
            fill(column2, texts(options2Items.get(index1)), 0, null);
        }
        if (options3Items != null && index1 < options3Items.size()
                && selected(column2) < options3Items.get(index1).size()) {
            fill(column3, texts(options3Items.get(index1).get(selected(column2))), 0, null);
        }
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        return texts;
    }

    @Override
    public void returnData() {
        options.optionsSelectListener.onOptionsSelect(selected(column1), selected(column2), selected(column3), clickView);
    }
}
