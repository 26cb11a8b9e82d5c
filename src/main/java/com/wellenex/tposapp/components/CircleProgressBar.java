/*
 * Draws a circular progress ring with a centred percentage. setProgress clamps the value to 0..100
 * and invalidates the view. onDraw paints the full grey ring, then the blue arc for the progress,
 * then the text. All three paints and the bounds rectangle are created once and reused on every
 * draw.
 */
package com.wellenex.tposapp.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100), the percentage in its
 * middle; used for the plug-in download.
 */
public class CircleProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6 dp, so 18 px at density 3.0, and both the ring and the arc use this
        // width.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps make the arc end in a half-circle that reaches a little past its sweep.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.DKGRAY);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        // invalidate is needed because onDraw reads progress only when the view redraws.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke's outer edge stays inside the view
        // and is not clipped.
        float half = ringPaint.getStrokeWidth() / 2;
        // The ring fits the smaller side and sits in the top-left square of the view; a 300 × 200
        // view draws in its left 200 × 200.
        float size = Math.min(getWidth(), getHeight());
        bounds.set(half, half, size - half, size - half);
        canvas.drawOval(bounds, ringPaint);
        // The arc starts at -90°, the top, and sweeps clockwise: 25 % sweeps 90°.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, progressPaint);
        // ascent is negative, so subtracting the average of descent and ascent moves the baseline
        // down and centres the text vertically.
        canvas.drawText(progress + "%", size / 2, size / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
