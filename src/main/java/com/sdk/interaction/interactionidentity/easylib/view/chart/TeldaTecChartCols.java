/*
 * One chart column: it inflates a layout holding a DrawRoateView and a label, and setChartData
 * stores the ChartItem and pushes its color, rate, max and text into them. refreshChart re-applies
 * the stored item and does nothing before the first setChartData call.
 */
package com.sdk.interaction.interactionidentity.easylib.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellenex.tposapp.R;

import app.sdk.lib.core.camera.widget.chart.ChartItem;

public class TeldaTecChartCols extends FrameLayout {

    public DrawRoateView rateView;
    public TextView bottomText;
    public ChartItem chartData;

    public TeldaTecChartCols(Context context) {
        super(context);
        initView();
    }

    public TeldaTecChartCols(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeldaTecChartCols(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chart_item, null, false);
        rateView = view.findViewById(R.id.drawRoateView);
        bottomText = view.findViewById(R.id.bottomTextView);
        addView(view);
    }

    public void refreshChart(){
        if(chartData != null){
            setChartData(chartData);
        }
    }

    public void setChartData(ChartItem data) {
        this.chartData = data;
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
        rateView.setColor(Color.parseColor(data.color));
        rateView.setRoate(data.rate);
        rateView.setMax(data.max);
        // Needed because DrawRoateView's setters do not redraw on their own.
        rateView.invalidate();
        // Concatenation turns any text value into a string, so a null text shows as "null".
        bottomText.setText("" + data.text);

    }


}
