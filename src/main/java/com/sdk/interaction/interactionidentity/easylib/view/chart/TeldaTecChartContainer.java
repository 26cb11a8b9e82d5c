/*
 * A LinearLayout that holds chart columns: addChart builds a TeldaTecChartCols per ChartItem,
 * sizes it to an equal share of the screen width and records it in chartColsList. refreshCharts
 * then re-applies each column's stored data in the order the columns were added.
 */
package com.sdk.interaction.interactionidentity.easylib.view.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.camera.ScreenUtils;
import app.sdk.lib.core.camera.widget.chart.ChartItem;

import java.util.ArrayList;
import java.util.List;

public class TeldaTecChartContainer extends LinearLayout {
    public int maxCount = 5;
    public List<TeldaTecChartCols> chartColsList;


    public TeldaTecChartContainer(Context context) {
        super(context);
        chartColsList = new ArrayList<>();
        initLayout();
    }

    public TeldaTecChartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        chartColsList = new ArrayList<>();
        initLayout();
    }

    public TeldaTecChartContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        chartColsList = new ArrayList<>();
        initLayout();
    }

    private void initLayout() {


    }

    public void addChart(ChartItem chart){
        TeldaTecChartCols chartCols = new TeldaTecChartCols(getContext());
        chartCols.setChartData(chart);
        int width = ScreenUtils.getScreenWidth(getContext());
        // Width uses integer division, e.g. a 1080-pixel screen with maxCount 5 gives 216 per
        // column; a maxCount of 0 throws ArithmeticException.
        LayoutParams layoutParams = new LinearLayout.LayoutParams(width/maxCount, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(chartCols, layoutParams);
        chartColsList.add(chartCols);
    }


    public void addCharts(List<ChartItem> charts){
        // Each item becomes a new column; columns added earlier stay in place.
        for (ChartItem chart : charts) {
            addChart(chart);
        }
    }
    public void refreshCharts(){

        for(int i = 0; i < chartColsList.size(); i++){
            chartColsList.get(i).refreshChart();
        }

    }

    /**
     * Only columns added afterwards use the new count; existing widths stay unchanged.
     */
    public void setMaxCount(int maxCount){
        this.maxCount = maxCount;
    }
}
