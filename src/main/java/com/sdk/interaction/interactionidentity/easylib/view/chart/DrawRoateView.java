/*
 * Draws a vertical gauge: a bar filled from the bottom whose height is rate's share of max, with
 * rate printed to three decimals just above the bar's top. The setters only store values, so the
 * caller must invalidate afterwards, as TeldaTecChartCols does.
 */
package com.sdk.interaction.interactionidentity.easylib.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class DrawRoateView extends View {


    public int color = Color.BLACK;

    public Paint barPaint;

    public Paint textPaint;

    public double rate = 20f;


    public double max = 100;


    public DrawRoateView(Context context) {
        super(context);
        init();
    }

    public DrawRoateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawRoateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        barPaint = new Paint();
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);

        textPaint.setFakeBoldText(true);
        // setColor is called here because barPaint only exists once this method has created it.
        setColor(color);

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The pattern gives at least one integer digit and exactly three decimals, e.g. 12.5
        // prints as "12.500".
        DecimalFormat df = new DecimalFormat("##0.000");
        String showText = df.format(rate);
        // Text size is a third of the view width.
        int size = getMeasuredWidth() / 3;
        textPaint.setTextSize(size);

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        float textWidth = textPaint.measureText(showText);
        int textHeight = fontMetrics.descent + Math.abs(fontMetrics.ascent);

        // Space below the text is split by rate; e.g. height 300, text height 40, max 100, rate 20
        // gives barHeight 260 * 80 / 100 = 208, top 248, so the bar fills the bottom 52 pixels.
        double barHeight = (getMeasuredHeight() - textHeight) * (max - rate) / max;
        double top = textHeight + barHeight;
        RectF rectF = new RectF(0, (float) top, getMeasuredWidth(), getMeasuredHeight());

        // The text baseline sits 10 pixels above the bar's top edge.
        canvas.drawText(showText, 0, (float) top - 10, textPaint);
        canvas.drawRect(rectF, barPaint);

    }

    public void setColor(int color) {
        this.color = color;
        barPaint.setColor(color);
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setRoate(double rate) {
        this.rate = rate;
    }

}
