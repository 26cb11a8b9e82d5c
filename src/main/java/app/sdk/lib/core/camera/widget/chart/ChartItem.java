/*
 * Plain data holder with public fields and no checks or defaults.
 */
package app.sdk.lib.core.camera.widget.chart;

/**
 * 图表的一列：颜色（#rrggbb）、值、最大值与说明文字
 */
public class ChartItem {
    public String color;
    public double rate;
    public double max;
    public String text;
}
