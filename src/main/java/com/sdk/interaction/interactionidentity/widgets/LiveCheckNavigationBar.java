/*
 * A three-segment progress bar for a sequence of checks. Each goNext with a new step type advances
 * a counter from 1 to 3, and dispatchDraw paints arrow-shaped segments whose wide one marks the
 * current step. Segments before it use the background paint and later ones gray; the current one
 * switches to the fail paint when its step has success == false. The step number and description
 * sit in a child LinearLayout laid out at the left edge, then shifted over the active segment by
 * translateImageView. reset returns to the empty state and hides that layout.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.R;
import com.teldatec.sdk.actionlive.LivenessType;

/**
 * 顶部导航条
 *
 */
public class LiveCheckNavigationBar extends ViewGroup {

    /**
     * Number of distinct steps shown so far, 0 to 3. dispatchDraw chooses the drawing from it, and
     * goNext stops advancing at 3.
     */
    public int mCount = 0;

    /**
     * Width in pixels of each arrow point; half of it, 25px, is how far a segment's tip reaches
     * past its right edge.
     */
    public static final int PROTRUDING_WIDTH = 50;

    public Paint paintBackground;
    public Paint paintGray;
    /**
     * Used for the current segment in place of paintBackground when that step reports success ==
     * false.
     */
    public Paint mFailPaint;

    public Paint mTextPaint1;
    public Paint mTextPaint2;
    public int mTextSize;
    public int mTextLeftPadding;

    public int mImageSize;
    public int mImageLeftPadding;

    public Paint mDividerPaint;


    public NavigationStep mLastStep;
    /**
     * Null until the first goNext. dispatchDraw dereferences it whenever mCount is 1 to 3, and
     * goNext sets both together, so it is non-null in those cases.
     */
    public NavigationStep mCurStep;

    public LinearLayout mLayout;
    public ImageView mImage;
    public TextView mText;

    public LiveCheckNavigationBar(Context context) {
        this(context, null);
    }

    public LiveCheckNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LiveCheckNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * A rectangle whose right side becomes a point at mid height, 25px past right. For left 0,
     * right 100 and height 60, the tip is at (125, 30).
     */
    private void drawLeft(Canvas canvas, Paint paint, int left, int top, int right, int bottom, String text) {
        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(right, top);
        path.lineTo(right + PROTRUDING_WIDTH / 2, top + (bottom - top) / 2);
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.close();
        canvas.drawPath(path, paint);

    }

    private void drawMiddle(Canvas canvas, Paint paint, int left, int top, int right, int bottom, String text) {
        // Shifts the start 15px (25 - 10) right and cuts a notch 25px deep into the left side.
        // With a previous right edge of 100, its tip is at 125, this segment starts at 115 and the
        // notch reaches 140, leaving a 15px chevron-shaped gap.
        left += PROTRUDING_WIDTH / 2 - 10/*上一个图标超出的宽度*/;

        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(left + PROTRUDING_WIDTH / 2, top + (bottom - top) / 2);
        path.lineTo(left, bottom);
        path.lineTo(right, bottom);
        path.lineTo(right + PROTRUDING_WIDTH / 2, bottom - (bottom - top) / 2);
        path.lineTo(right, top);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Same notched left edge as drawMiddle, but with a flat right side, so it closes the bar.
     */
    private void drawRight(Canvas canvas, Paint paint, int left, int top, int right, int bottom, String text) {
        left += PROTRUDING_WIDTH / 2 - 10;

        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(left + PROTRUDING_WIDTH / 2, top + (bottom - top) / 2);
        path.lineTo(left, bottom);
        path.lineTo(right, bottom);
        path.lineTo(right, top);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawDivider(Canvas canvas, Paint paint, int left, int top, int bottom) {
    }

    /**
     * Widths: 1/8 + 1/8 + 3/4 of the view. For a 800px view: 100, 100, 600. Only the current,
     * widest segment switches to mFailPaint on failure.
     */
    private void drawStep3(Canvas canvas, boolean success) {
        int left = 0;
        int top = 0;
        // Both widths are truncated to int. At 801px the three segments cover 100 + 100 + 600 =
        // 800px.
        final int sectionWidth = (int) (getWidth() * 0.125);
        final int wideSectionWidth = (int) (getWidth() * 0.75);

        // left
        drawLeft(canvas, paintBackground, left, top, left + sectionWidth, getMeasuredHeight(), null);
        left += sectionWidth;

        // middle
        drawMiddle(canvas, paintBackground, left, top, left + sectionWidth, getMeasuredHeight(), null);
        left += sectionWidth;

        // right
        if (success) {
            drawRight(canvas, paintBackground, left, top, left + wideSectionWidth, getMeasuredHeight(), mCurStep.description);

        } else {
            drawRight(canvas, mFailPaint, left, top, left + wideSectionWidth, getMeasuredHeight(), mCurStep.description);
        }

        // dividers
        int offset = sectionWidth;
        drawDivider(canvas, mDividerPaint, offset, top, getMeasuredHeight());

        offset += sectionWidth;
        drawDivider(canvas, mDividerPaint, offset, top, getMeasuredHeight());
    }

    /**
     * Second step: the first segment is done, the wide middle one is current, and the last narrow
     * one is still pending in gray. For 800px the spans start at 0, 100 and 700.
     */
    private void drawStep2(Canvas canvas, boolean success) {
        int left = 0;
        int top = 0;
        final int sectionWidth = (int) (getWidth() * 0.125);
        final int wideSectionWidth = (int) (getWidth() * 0.75);

        // left
        drawLeft(canvas, paintBackground, left, top, left + sectionWidth, getMeasuredHeight(), null);
        left += sectionWidth;

        if (success) {
            drawMiddle(canvas, paintBackground, left, top, left + wideSectionWidth, getMeasuredHeight(), mCurStep.description);
        } else {
            drawMiddle(canvas, mFailPaint, left, top, left + wideSectionWidth, getMeasuredHeight(), mCurStep.description);
        }
        left += wideSectionWidth;

        // right
        drawRight(canvas, paintGray, left, top, left + sectionWidth, getMeasuredHeight(), null);

        // dividers
        drawDivider(canvas, mDividerPaint, sectionWidth, top, getMeasuredHeight());
    }

    /**
     * First step: the wide left segment is current and both narrow pending segments are gray. For
     * 800px the spans start at 0, 600 and 700.
     */
    private void drawStep1(Canvas canvas, boolean success) {
        int left = 0;
        int top = 0;
        final int sectionWidth = (int) (getWidth() * 0.125);
        final int wideSectionWidth = (int) (getWidth() * 0.75);

        // left
        if (success) {
            drawLeft(canvas, paintBackground, left, top, left + wideSectionWidth, getMeasuredHeight(), mCurStep.description);
        } else {
            drawLeft(canvas, mFailPaint, left, top, left + wideSectionWidth, getMeasuredHeight(), mCurStep.description);
        }
        left += wideSectionWidth;

        // middle
        drawMiddle(canvas, paintGray, left, top, left + sectionWidth, getMeasuredHeight(), null);
        left += sectionWidth;

        // right
        drawRight(canvas, paintGray, left, top, left + sectionWidth, getMeasuredHeight(), null);

        // dividers
        int offset = wideSectionWidth + sectionWidth;
        drawDivider(canvas, mDividerPaint, offset, top, getMeasuredHeight());
    }

    @SuppressLint("WrongConstant")
    private void init() {
        DisplayMetrics dis = getContext().getResources().getDisplayMetrics();
        // Sizes are given in dp and converted to pixels for the screen density; at density 2, 20dp
        // becomes 40px.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dis);

        mImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, dis);

        mImageLeftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dis);
        mTextLeftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dis);

        paintBackground = new Paint();
        paintBackground.setColor(getResources().getColor(R.color.sdk_blue_bg_color));
        paintBackground.setAntiAlias(true);

        mFailPaint = new Paint();
        mFailPaint.setColor(Color.CYAN);
        mFailPaint.setAntiAlias(true);

        paintGray = new Paint();
        paintGray.setColor(Color.LTGRAY);
        paintGray.setAntiAlias(true);



        mDividerPaint = new Paint();
        mDividerPaint.setStrokeWidth(15);
        mDividerPaint.setStyle(Paint.Style.STROKE);
        mDividerPaint.setColor(Color.TRANSPARENT);
        mDividerPaint.setAntiAlias(true);

        mTextPaint1 = new Paint();
        mTextPaint1.setTextSize(mTextSize);
        mTextPaint1.setAntiAlias(true);
        mTextPaint1.setColor(Color.WHITE);
        mTextPaint1.setTextAlign(Paint.Align.LEFT);

        mTextPaint2 = new Paint();
        mTextPaint2.setTextSize(mTextSize);
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setColor(Color.WHITE);
        mTextPaint2.setTextAlign(Paint.Align.LEFT);

        // Same step state as reset() produces, but the text layout is left visible here.
        mCurStep = null;
        mLastStep = null;

        mCount = 0;

        // -------UI布局----------
        mImage = new ImageView(getContext());
        // Created hidden and shown on the first goNext; it is added after the text, so it sits to
        // the text's right.
        ViewGroup.LayoutParams ps = new LayoutParams(mImageSize, mImageSize);
        mImage.setLayoutParams(ps);
        mImage.setVisibility(View.GONE);

        mText = new TextView(getContext());
        ps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mText.setTextColor(Color.WHITE);
        mText.setLayoutParams(ps);

        mLayout = new LinearLayout(getContext());
        ps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mLayout.setLayoutParams(ps);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // 40 raw pixels, not dp, of left padding keep the text clear of the bar's left edge.
        mLayout.setPadding(40, 0, 0, 0);
        mLayout.addView(mText);
        mLayout.addView(mImage);
        addView(mLayout);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // 文字以及图片 垂直居中，水平位于起始位置
        if (mLayout.getVisibility() != View.GONE) {
            // Centers the child vertically and pins it at x = 0. Horizontal placement over the
            // active segment comes only from setTranslationX in translateImageView.
            final int top = getMeasuredHeight() / 2 - mLayout.getMeasuredHeight() / 2;

            mLayout.layout(0, top, 0 + mLayout.getMeasuredWidth(), getMeasuredHeight() / 2 + mLayout.getMeasuredHeight() / 2);

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The child is measured with the bar's own specs, so its wrap_content width is capped by
        // the bar's width.
        measureChild(mLayout, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // 绘制背景
        if (mCount == 1) {
            // Segments are painted before super.dispatchDraw, so the text layout is drawn over
            // them. With mCount 0 no segment is painted and only the children draw.
            drawStep1(canvas, mCurStep.success);

        } else if (mCount == 2) {
            drawStep2(canvas, mCurStep.success);

        } else if (mCount == 3) {
            drawStep3(canvas, mCurStep.success);
        }

        super.dispatchDraw(canvas);
    }

    public int getStepCount() {
        return mCount;
    }

    /**
     * Steps are matched by type only. A step of the current type just updates the success state
     * and color without advancing. A new type advances the counter up to 3, and new types after
     * that are ignored.
     */
    public void goNext(NavigationStep step) {
        if (mLayout.getVisibility() != VISIBLE) {
            mLayout.setVisibility(VISIBLE);
        }

        // On the first call mCurStep is null, equals returns false, and the bar advances to step
        // 1.
        if (step.equals(mCurStep)) {
            if (step.success != mCurStep.success) {
                mCurStep = new NavigationStep(step);
                mText.setText(mCount + " " + mCurStep.description);                // 更新布局
                // Making the image visible already causes a relayout and redraw, so invalidate is
                // only needed when it was visible before.
                if (mImage.getVisibility() != VISIBLE) {
                    mImage.setVisibility(VISIBLE);

                } else {
                    invalidate();
                }

                translateImageView();
            }

        } else if (mCount < 3) {
            mLastStep = mCurStep;
            mCurStep = step;
            mCount++;
            // The label is the step number, a space, then the description; step 2 with description
            // d reads "2 d".
            mText.setText(mCount + " " + mCurStep.description);                // 更新布局
            if (mImage.getVisibility() != VISIBLE) {
                mImage.setVisibility(VISIBLE);

            } else {
                invalidate();
            }
            translateImageView();
        }
    }

    private void translateImageView() {
        switch (mCount) {
            case 2:
                final int width = (int) (getWidth() * 0.125);
                // The expression reduces to PROTRUDING_WIDTH + width - getLeft() plus the
                // fractional part of the current translation, so repeated calls give the same
                // offset. onLayout puts the child at left 0, so an 800px bar moves it to 50 + 100
                // = 150px.
                mLayout.setTranslationX(PROTRUDING_WIDTH + width - (mLayout.getLeft() + (int) mLayout.getTranslationX()) + mLayout.getTranslationX());
                break;

            case 3:
                final int twoSectionsWidth = (int) (getWidth() * 0.25);
                // Same formula with two narrow segments: on an 800px bar, 50 + 200 = 250px.
                mLayout.setTranslationX(PROTRUDING_WIDTH + twoSectionsWidth - (mLayout.getLeft() + (int) mLayout.getTranslationX()) + mLayout.getTranslationX());
                break;

            default:
                // For step 1 the layout keeps its current translation, which is 0 after init or
                // reset; only the image's own translation is cleared.
                mImage.setTranslationX(0);
                break;
        }
    }

    /**
     * The next goNext starts again at step 1 and makes the hidden layout visible again.
     */
    public void reset() {
        mCount = 0;
        mCurStep = null;
        mLastStep = null;
        mLayout.setTranslationX(0);
        mLayout.setVisibility(GONE);
    }

    /**
     * 获取NavigationStep
     */
    public NavigationStep getNavigationStep(LivenessType type, int resId, String description, boolean success) {
        // NavigationStep is an inner, non-static class, so each instance needs an enclosing bar;
        // this factory binds it to this one.
        return new NavigationStep(type, resId, description, success);
    }

    public final class NavigationStep {
        // 每一个步骤的详细描述信息
        public final String description;
        // 是否满足条件
        public final boolean success;

        // 当前步骤的类型
        public final LivenessType type;

        public final int resId;

        public NavigationStep(NavigationStep step) {
            this.description = step.description;
            this.success = step.success;
            this.type = step.type;
            this.resId = step.resId;
        }

        public NavigationStep(LivenessType type, int resId, String description, boolean success) {
            this.description = description;
            this.success = success;
            this.type = type;
            this.resId = resId;
        }

        @Override
        public boolean equals(Object otherStep) {
            if (otherStep instanceof NavigationStep) {
                return ((NavigationStep) otherStep).type == this.type;
            } else {
                return false;
            }
        }
    }
}
