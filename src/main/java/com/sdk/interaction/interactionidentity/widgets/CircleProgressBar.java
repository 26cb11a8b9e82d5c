/*
 * Draws an animated progress ring. Two arcs start at 0° and 180° and each sweeps 1.8° per progress
 * unit, so at 100 they close the circle; two light gray circles are drawn as outlines. Colours,
 * widths and starting values come from XML attributes, read once in init into fields and paints.
 * setProgress animates progressValue from its current value to the target, and each animation
 * frame triggers onDraw, which reads the value back through getProgress.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.wellenex.tposapp.R;

public class CircleProgressBar extends View {

    /**
     * Fallback pixel sizes used by onMeasure when a dimension is not EXACTLY, for example
     * wrap_content.
     */
    public final int DEFAULT_WIDTH = 200;
    public final int DEFAULT_HEIGHT = 200;

    public RectF oval;
    public float progressValue;
    public int maxValue;

    public float roundWidth;
    public float bgStrokeWidth;
    public int roundColor;

    public float progressStrokeWidth;
    public int progressColor;

    public int textColor;
    public float textSize;
    public String centerText="";

    public Paint paint,outLinePaint,outLinePaint2;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }


    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The TypedArray must be recycled once every attribute is read, which happens at the end
        // of init.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        roundWidth = ta.getDimension(R.styleable.CircleProgressBar_cpb_roundWidth, 60);
        bgStrokeWidth = ta.getDimension(R.styleable.CircleProgressBar_cpb_bgStrokeWidth, 10);
        roundColor = ta.getColor(R.styleable.CircleProgressBar_cpb_roundColor, Color.LTGRAY);

        progressStrokeWidth = ta.getDimension(R.styleable.CircleProgressBar_cpb_progressStrokeWidth, 20);
        progressColor = ta.getColor(R.styleable.CircleProgressBar_cpb_progressColor, getResources().getColor(R.color.sdk_colorRed));

        textColor = ta.getColor(R.styleable.CircleProgressBar_cpb_textColor, Color.BLACK);
        textSize = ta.getDimension(R.styleable.CircleProgressBar_cpb_textSize, 40);

        // Read as an integer and stored as a float; fractional values only appear while an
        // animation is running.
        progressValue = ta.getInteger(R.styleable.CircleProgressBar_cpb_progressValue, 0);
        maxValue = ta.getInteger(R.styleable.CircleProgressBar_cpb_maxValue, 100);
        centerText = ta.getString(R.styleable.CircleProgressBar_cpb_centerText);

        // Negative values are raised to 0; values above maxValue are kept as they are.
        if (progressValue < 0)
            progressValue = 0;
        if (maxValue < 0)
            maxValue = 0;

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(progressStrokeWidth);
        paint.setColor(progressColor);

        outLinePaint = new Paint();
        outLinePaint.setStyle(Paint.Style.STROKE);
        outLinePaint.setAntiAlias(true);
        // The outline stroke widths are fixed pixel values and cannot be set through attributes.
        outLinePaint.setStrokeWidth(25);
        outLinePaint.setColor(getResources().getColor(R.color.sdk_colorLightGray));

        outLinePaint2 = new Paint();
        outLinePaint2.setStyle(Paint.Style.STROKE);
        outLinePaint2.setAntiAlias(true);
        outLinePaint2.setStrokeWidth(5);
        outLinePaint2.setColor(getResources().getColor(R.color.sdk_colorLightGray));

        ta.recycle();
    }

    private ValueAnimator animator;

    private void startAnimation(float start, float end, int duration) {
        // A running animation is cancelled, so only the newest target is animated to.
        if (animator != null) {
            animator.cancel();
        }
        // Animates from start to end; for example, a current value of 20 and setProgress(50) gives
        // frames moving from 20 to 50 over 550 ms.
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame overwrites progressValue, and invalidate() schedules onDraw so the
                // ring follows the animated value.
                progressValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mWidth;
        int mHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY covers match_parent and fixed sizes; in every other mode the 200-pixel default
        // is used, even when the parent allows more.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            mWidth = DEFAULT_WIDTH;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            mHeight = DEFAULT_HEIGHT;
        }

        setMeasuredDimension(mWidth, mHeight);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The integer division runs before the float conversion, so a width of 301 gives a centre
        // of 150. With width 200 and roundWidth 60, the radius is 70 and the oval spans 30 to 170.
        // Only the width is used, for both axes.
        float centre = getWidth() / 2;
        float radius = centre - roundWidth / 2;
        oval = new RectF(centre - radius, centre - radius,
                centre + radius, centre + radius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = canvas.getWidth();
        float height = canvas.getHeight();

        float min = height > width ? width : height;

        // The radius is 45% of the shorter side. On a 200x300 canvas: min 200, radius 90, left 10,
        // top 60, so the oval spans x 10..190 and y 60..240.
        float radius = (float) (min * 0.45);

        float left = (canvas.getWidth() - radius * 2) / 2;
        float top = (canvas.getHeight() - radius * 2) / 2;
        oval = new RectF(
                left,
                top,
                left + radius * 2,
                top + radius * 2
        );//画圆弧位置。
        // One arc starts at 3 o'clock and one at 9 o'clock, both sweeping clockwise. At progress
        // 50 each sweeps 90°, filling half the ring; at 100 each sweeps 180°.
        canvas.drawArc(oval, 0, getProgress() * 1.8f, false, paint);
        canvas.drawArc(oval, 180, getProgress() * 1.8f, false, paint);
        // With radius 90, the inner 25 px circle sits at 86.4 and the outer 5 px circle at 98.1.
        canvas.drawCircle(width/2,height/2,radius*0.96f,outLinePaint);
        canvas.drawCircle(width/2,height/2,radius*1.09f,outLinePaint2);
    }

    /**
     * Uses a 550 ms default. Because the animation starts from the current progressValue, a call
     * made mid-animation continues from the displayed point instead of jumping.
     */
    public void setProgress(float progress){
        startAnimation(this.progressValue, progress, 550);
    }

    public void setProgress(float progress,int duration){
        startAnimation(this.progressValue, progress, duration);
    }

    public float getProgress(){
        return progressValue;
    }

}
