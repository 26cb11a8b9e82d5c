/*
 * Stand-in for Android-PickerView's PickerOptions (library not served): the settings a builder
 * collects and a picker view applies.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    /** Own layout (0 = the built-in bar); it holds a container with id "timepicker" for the wheels. */
    public int layoutRes;
    public CustomListener customListener;

    public String textContentTitle = "";
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public int textColorTitle = Color.BLACK;
    public int textColorConfirm = Color.BLUE;
    public int textColorCancel = Color.BLUE;
    public int bgColorWheel = Color.WHITE;
    public int textColorCenter = Color.BLACK;
    public int textColorOut = Color.GRAY;
    public int dividerColor = Color.LTGRAY;
    public int textSizeContent = 18;

    /** Time picker: selected date, allowed range and the shown columns (y, m, d, h, min, s). */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean[] type = {true, true, true, false, false, false};
    /** true: a column's unit label shows on its selected row only; false: on every row. */
    public boolean isCenterLabel = true;
}
