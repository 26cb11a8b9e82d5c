/*
 * Draws a three-step liveness-progress bar as chained arrow-shaped segments, with one child row
 * holding the current step's text and icon. Callers feed steps through goNext, which updates
 * mCount (1 to 3), mCurStep and mLastStep, the row's text and icon, and then requests a redraw.
 * dispatchDraw reads mCount and mCurStep.success to choose which segment is widened to 75% of the
 * width and whether it is filled blue or red. translateImageView shifts the row over the widened
 * segment using getWidth() at call time, so it places the row correctly only after the bar has
 * been laid out. reset returns the counters to their initial values and hides the row.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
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
 * 活体检测引导条，展示活体执行过程中的步骤，当前进度和执行中的状态
 *
 */
public class NavigationBar extends ViewGroup {

    // 阶梯凸出部分宽度
    public static final int PROTRUDING_WIDTH = 50;

    // 引导步骤 描述 当前步骤是否成功 图标 资源id
    public final class NavigationStep {

        public final String description;

        /**
         * Picks the fill of the widened segment when drawn: blue paint when true, red paint when
         * false.
         */
        public final boolean success;

        /**
         * The only field equals compares, so two steps with the same type but different text, icon
         * or success count as the same step.
         */
        public final LivenessType type;

        /**
         * Drawable resource shown in mImage; translateImageView reloads it only when it differs
         * from the previous step's resId.
         */
        public final int resId;

        /**
         * goNext uses this copy so that mCurStep holds its own instance when only the success flag
         * of the current step changes.
         */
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

        /**
         * Equality rests on type alone, which is how goNext tells a status update of the current
         * step from a new step.
         */
        @Override
        public boolean equals(Object o) {
            boolean isEquals = false;
            if (o instanceof NavigationStep) {
                NavigationStep step = (NavigationStep) o;
                isEquals = step.type == this.type;
            }
            return isEquals;
        }
    }

    /**
     * NavigationStep is an inner, non-static class and needs an enclosing NavigationBar; this
     * factory builds one bound to this bar.
     */
    public NavigationStep getNavigationStep(LivenessType type, int resId, String description, boolean success) {
        return new NavigationStep(type, resId, description, success);
    }

    // 文字大小
    public int mTextSize;

    // 图标大小
    public int mImageSize;

    // 图标左侧距离
    public int mImageLeftPadding;

    // 文字左侧距离
    public int mTextLeftPadding;

    // 当前步骤背景画笔
    public Paint mBluePaint;

    // 失败状态红色画笔
    public Paint mRedPaint;

    // 后续步骤背景画笔
    public Paint mWhitePaint;

    // 分割线画笔
    public Paint mDividerPaint;

    // 已完成步骤序号画笔
    public Paint mTextPaint1;

    // 未进行步骤序号画笔
    public Paint mTextPaint2;

    // 已进行的步骤数
    public int mCount = 0;

    // 当前引导步骤
    public NavigationStep mCurStep;

    // 上一引导步骤
    public NavigationStep mLastStep;

    // 引导条图标
    public ImageView mImage;

    // 引导条文字
    public TextView mText;

    // 引导条图标和文字容器
    public LinearLayout mLayout;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so init runs exactly once per instance.
     */
    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * 初始化参数
     */
    @SuppressLint("WrongConstant")
    private void init() {

        // Each size is given in dp and converted to pixels by display density, then truncated; at
        // density 2.0 the 26dp text becomes 52px and the 35dp icon becomes 70px.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, this.getContext().getResources().getDisplayMetrics());
        mImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, this.getContext().getResources().getDisplayMetrics());
        mImageLeftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getContext().getResources().getDisplayMetrics());
        mTextLeftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.getContext().getResources().getDisplayMetrics());

        mBluePaint = new Paint();
        // Color.parseColor throws IllegalArgumentException if the resource string is not a
        // recognised color format, which would fail construction.
        mBluePaint.setColor(Color.parseColor(getResources().getString(R.string.NAVIGATIONBAR_CURRENT_BACKGROUND_COLOR)));
        mBluePaint.setAntiAlias(true);

        mRedPaint = new Paint();
        mRedPaint.setColor(Color.parseColor("#df353e"));
        mRedPaint.setAntiAlias(true);

        mWhitePaint = new Paint();
        mWhitePaint.setColor(Color.parseColor(getResources().getString(R.string.NAVIGATIONBAR_NEXT_BACKGROUND_COLOR)));
        mWhitePaint.setAntiAlias(true);

        mDividerPaint = new Paint();
        // Stroke width is in raw pixels, not dp, so divider thickness does not scale with density.
        mDividerPaint.setStrokeWidth(5);
        mDividerPaint.setStyle(Paint.Style.STROKE);
        mDividerPaint.setColor(Color.parseColor(getResources().getString(R.string.NAVIGATIONBAR_DIVIDER_COLOR)));
        mDividerPaint.setAntiAlias(true);

        mTextPaint1 = new Paint();
        mTextPaint1.setTextSize(mTextSize);
        mTextPaint1.setAntiAlias(true);
        mTextPaint1.setColor(Color.parseColor(getResources().getString(R.string.NAVIGATIONBAR_TEXT_PAINT1_COLOR)));
        mTextPaint1.setTextAlign(Paint.Align.LEFT);

        mTextPaint2 = new Paint();
        mTextPaint2.setTextSize(mTextSize);
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setColor(Color.parseColor(getResources().getString(R.string.NAVIGATIONBAR_TEXT_PAINT2_COLOR)));
        mTextPaint2.setTextAlign(Paint.Align.LEFT);

        mCurStep = null;
        mLastStep = null;

        mCount = 0;

        mImage = new ImageView(getContext());
        // LayoutParams resolves to ViewGroup.LayoutParams, the nested type inherited from the
        // superclass.
        LayoutParams imageParam = new LayoutParams(mImageSize, mImageSize);
        mImage.setLayoutParams(imageParam);
        // The icon stays hidden until the first goNext call sets an image and shows it.
        mImage.setVisibility(View.GONE);

        mText = new TextView(getContext());
        LayoutParams textParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // COMPLEX_UNIT_PX is used because mTextSize is already in pixels; the default unit would
        // scale it a second time.
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mText.setTextColor(Color.parseColor(getResources().getString(R.string.NAVIGATIONBAR_TEXT_COLOR)));
        mText.setLayoutParams(textParam);

        mLayout = new LinearLayout(getContext());
        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mLayout.setLayoutParams(layoutParam);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Text is added first, so the icon appears to the right of the step text.
        mLayout.addView(mText);
        mLayout.addView(mImage);

        // mLayout is the only child; onMeasure and onLayout handle only this view.
        addView(mLayout);
    }

    /**
     * 输入不同的活体检测引导步骤并切换
     *
     * @param step 当前进行的引导步骤
     */
    public void goNext(NavigationStep step) {

        // The row is hidden by reset, so the first step after a reset shows it again.
        if (mLayout.getVisibility() != View.VISIBLE) {
            mLayout.setVisibility(View.VISIBLE);
        }

        // mCurStep is null before the first call and after reset(), so equals returns false and
        // the call counts as a new step. A null step throws here.
        boolean isSame = step.equals(mCurStep);
        if (isSame) {
            // A repeated step type redraws only when its success flag flips; the count and the
            // number in the text stay the same, so going from blink-success to blink-fail on step
            // 2 keeps "2 " and switches the fill from blue to red.
            if (step.success != mCurStep.success) {
                mCurStep = new NavigationStep(step);

                // 设置文字和图标
                mText.setText(mCount + " " + mCurStep.description);
                // Changing visibility already triggers a redraw; when the icon is already visible,
                // invalidate is needed so dispatchDraw repaints the new fill.
                if (mImage.getVisibility() != View.VISIBLE) {
                    mImage.setVisibility(View.VISIBLE);
                } else {
                    invalidate();
                }
                translateImageView();
            }
        } else {

            // At most three distinct steps are counted; after steps A, B, C a fourth type D is
            // ignored and the bar stays on step 3 showing C.
            if (mCount < 3) {
                // The previous step is kept so translateImageView can skip reloading an identical
                // icon.
                mLastStep = mCurStep;
                mCurStep = step;

                mCount++;

                // 设置文字和图标
                mText.setText(mCount + " " + mCurStep.description);
                if (mImage.getVisibility() != View.VISIBLE) {
                    mImage.setVisibility(View.VISIBLE);
                } else {
                    invalidate();
                }
                translateImageView();
            }
        }
    }

    /**
     * 重置控件恢复到初始化状态
     */
    public void reset() {
        // The row is hidden and its translation cleared, but the text and the icon's visibility
        // are left as they were; the next goNext therefore takes the invalidate branch for the
        // icon.
        mCount = 0;
        mCurStep = null;
        mLastStep = null;
        mLayout.setTranslationX(0);
        mLayout.setVisibility(View.GONE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass sizes this view from the specs; measureChild then sizes mLayout against
        // the same specs minus this view's padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(mLayout, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // The row is pinned at x = 0 and centred vertically; its horizontal position changes only
        // through translationX. With a height of 200 and a row height of 100, it spans 50 to 150.
        if (mLayout.getVisibility() != View.GONE) {
            int childTop = getMeasuredHeight() / 2 - mLayout.getMeasuredHeight() / 2;

            mLayout.layout(0, childTop, 0 + mLayout.getMeasuredWidth(), getMeasuredHeight() / 2 + mLayout.getMeasuredHeight() / 2);
        }
    }

    /**
     * 移动图标
     */
    private void translateImageView() {

        // For steps 2 and 3 the row's left edge is moved to PROTRUDING_WIDTH plus the widths of
        // the segments before the widened one. The translation terms cancel except for the
        // fractional part lost by the int cast, leaving roughly the target minus getLeft(). With a
        // width of 800, step 2 gives 50 + 100 = 150 and step 3 gives 50 + 200 = 250. Step 1 leaves
        // the row's translation unchanged.
        switch (mCount) {
            case 2:
                mLayout.setTranslationX(PROTRUDING_WIDTH + (int) (getWidth() * 0.125) - (mLayout.getLeft() + (int) mLayout.getTranslationX()) + mLayout.getTranslationX());
                break;
            case 3:
                mLayout.setTranslationX(PROTRUDING_WIDTH + (int) (getWidth() * 0.25) - (mLayout.getLeft() + (int) mLayout.getTranslationX()) + mLayout.getTranslationX());
                break;
            default:
                mImage.setTranslationX(0);
                break;
        }

        // The icon is set on the first step, or whenever the resource differs from the previous
        // step's, which avoids reloading the same drawable.
        if (mLastStep == null || mLastStep.resId != mCurStep.resId) {
            mImage.setImageResource(mCurStep.resId);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        // Segments are painted before super.dispatchDraw so the child row draws on top of them;
        // when mCount is 0, only the children are drawn.
        if (mCount == 1) {
            drawStep1(canvas, mCurStep.success);
        } else if (mCount == 2) {
            drawStep2(canvas, mCurStep.success);
        } else if (mCount == 3) {
            drawStep3(canvas, mCurStep.success);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * 画第一步引导
     *
     * @param canvas
     * @param success
     */
    private void drawStep1(Canvas canvas, boolean success) {

        // Widths are 75%, 12.5% and 12.5%; with a width of 800 the segments span 0–600, 600–700
        // and 700–800. A single divider is drawn where the two white segments meet, at 700.
        int leftSteps = (int) (getWidth() * 0.75);
        if (success) {
            drawLeft(canvas, mBluePaint, 0, 0, 0 + leftSteps, getMeasuredHeight(), mCurStep.description);
        } else {
            drawLeft(canvas, mRedPaint, 0, 0, 0 + leftSteps, getMeasuredHeight(), mCurStep.description);
        }

        int middleSteps = (int) (getWidth() * 0.125);
        drawMiddle(canvas, mWhitePaint, leftSteps, 0, leftSteps + middleSteps, getMeasuredHeight(), null);

        int rightSteps = (int) (getWidth() * 0.125);
        drawRight(canvas, mWhitePaint, leftSteps + middleSteps, 0, leftSteps + middleSteps + rightSteps, getMeasuredHeight(), null);

        drawDivider(canvas, mDividerPaint, leftSteps + middleSteps, 0, getMeasuredHeight());
    }

    /**
     * 画第二步引导
     *
     * @param canvas
     * @param success
     */
    private void drawStep2(Canvas canvas, boolean success) {

        // Finished step 1 is narrow and always blue; the middle segment takes 75% and carries the
        // success or failure colour. With a width of 800: 0–100, 100–700, 700–800.
        int leftSteps = (int) (getWidth() * 0.125);
        drawLeft(canvas, mBluePaint, 0, 0, leftSteps, getMeasuredHeight(), null);

        int middleSteps = (int) (getWidth() * 0.75);
        if (success) {
            drawMiddle(canvas, mBluePaint, leftSteps, 0, leftSteps + middleSteps, getMeasuredHeight(), mCurStep.description);
        } else {
            drawMiddle(canvas, mRedPaint, leftSteps, 0, leftSteps + middleSteps, getMeasuredHeight(), mCurStep.description);
        }

        int rightSteps = (int) (getWidth() * 0.125);
        drawRight(canvas, mWhitePaint, leftSteps + middleSteps, 0, leftSteps + middleSteps + rightSteps, getMeasuredHeight(), null);

        drawDivider(canvas, mDividerPaint, leftSteps, 0, getMeasuredHeight());
    }

    /**
     * 画第三步引导
     *
     * @param canvas
     * @param success
     */
    private void drawStep3(Canvas canvas, boolean success) {

        // Both earlier steps are narrow and blue, with dividers after each of them; the right
        // segment takes 75%. With a width of 800: 0–100, 100–200, 200–800.
        int leftSteps = (int) (getWidth() * 0.125);
        drawLeft(canvas, mBluePaint, 0, 0, leftSteps, getMeasuredHeight(), null);

        int middleSteps = (int) (getWidth() * 0.125);
        drawMiddle(canvas, mBluePaint, leftSteps, 0, leftSteps + middleSteps, getMeasuredHeight(), null);

        int rightSteps = (int) (getWidth() * 0.75);
        if (success) {
            drawRight(canvas, mBluePaint, leftSteps + middleSteps, 0, leftSteps + middleSteps + rightSteps, getMeasuredHeight(), mCurStep.description);
        } else {
            drawRight(canvas, mRedPaint, leftSteps + middleSteps, 0, leftSteps + middleSteps + rightSteps, getMeasuredHeight(), mCurStep.description);
        }

        drawDivider(canvas, mDividerPaint, leftSteps, 0, getMeasuredHeight());
        drawDivider(canvas, mDividerPaint, leftSteps + middleSteps, 0, getMeasuredHeight());
    }

    /**
     * 画分割线
     *
     * @param canvas
     * @param paint
     * @param left
     * @param top
     * @param bottom
     */
    private void drawDivider(Canvas canvas, Paint paint, int left, int top, int bottom) {

        // Strokes an open chevron from the top down to a point PROTRUDING_WIDTH to the right at
        // mid-height, then back to the bottom, tracing the arrow tip at a segment boundary.
        Path dp = new Path();
        dp.moveTo(left, top);
        dp.lineTo(left + PROTRUDING_WIDTH, top + (bottom - top) / 2);
        dp.lineTo(left, bottom);

        canvas.drawPath(dp, paint);
    }

    /**
     * 第一阶画法
     *
     * @param canvas
     * @param paint
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    private void drawLeft(Canvas canvas, Paint paint, int left, int top, int right, int bottom, String description) {

        // The shape is a rectangle with an arrowhead reaching PROTRUDING_WIDTH past right. The
        // next segment, drawn afterwards, leaves a matching notch uncovered, so the tip stays
        // visible.
        Path dp = new Path();
        dp.moveTo(left, top);
        dp.lineTo(right, top);
        dp.lineTo(right + PROTRUDING_WIDTH, top + (bottom - top) / 2);
        dp.lineTo(right, bottom);
        dp.lineTo(left, bottom);
        dp.close();

        canvas.drawPath(dp, paint);

        Paint.FontMetrics fontMetrics = mTextPaint1.getFontMetrics();
        // Because fontMetrics.top is negative and bottom is positive, subtracting their halves
        // centres the glyph box on the midline. With a height of 100, top of -30 and bottom of 8,
        // the baseline is 50 + 15 - 4 = 61.
        int baseline = (int) (top + (bottom - top) / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2);

        // The number "1" is painted only when step 1 is not current, centred between left and the
        // arrow tip; on step 1, mText shows it instead.
        if (mCount != 1) {
            int center = right + PROTRUDING_WIDTH;
            Rect targetRect = new Rect();
            String title = "1";
            mTextPaint2.getTextBounds(title, 0, title.length(), targetRect);
            canvas.drawText(title, left + (center - left - targetRect.width()) / 2, baseline, mTextPaint1);
        }
    }

    /**
     * 第二阶画法
     *
     * @param canvas
     * @param paint
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    private void drawMiddle(Canvas canvas, Paint paint, int left, int top, int right, int bottom, String description) {

        // The shape has a notch cut in from the left edge to left + PROTRUDING_WIDTH and an
        // arrowhead on the right, fitting between its neighbours.
        int center = left + PROTRUDING_WIDTH;

        Path dp = new Path();
        dp.moveTo(left, top);
        dp.lineTo(center, top + (bottom - top) / 2);
        dp.lineTo(left, bottom);
        dp.lineTo(right, bottom);
        dp.lineTo(right + PROTRUDING_WIDTH, bottom - (bottom - top) / 2);
        dp.lineTo(right, top);
        dp.close();

        canvas.drawPath(dp, paint);

        Paint.FontMetrics fontMetrics = mTextPaint1.getFontMetrics();
        int baseline = (int) (top + (bottom - top) / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2);

        String title = "2";

        Rect targetRect = new Rect();
        mTextPaint2.getTextBounds(title, 0, title.length(), targetRect);

        // The number "2" uses the upcoming-step paint on step 1 and the finished-step paint on
        // step 3; on step 2, mText carries the number.
        if (mCount == 1) {

            canvas.drawText(title, center + (right - left - targetRect.width()) / 2, baseline, mTextPaint2);
        } else if (mCount == 3) {

            mTextPaint2.getTextBounds(title, 0, title.length(), targetRect);
            canvas.drawText(title, center + (right - left - targetRect.width()) / 2, baseline, mTextPaint1);
        }
    }

    /**
     * 第三阶画法
     *
     * @param canvas
     * @param paint
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    private void drawRight(Canvas canvas, Paint paint, int left, int top, int right, int bottom, String description) {

        // The shape has a left notch like the middle segment but a flat right edge, as it is the
        // last segment.
        int center = left + PROTRUDING_WIDTH;

        Path dp = new Path();
        dp.moveTo(left, top);
        dp.lineTo(center, top + (bottom - top) / 2);
        dp.lineTo(left, bottom);
        dp.lineTo(right, bottom);
        dp.lineTo(right, top);
        dp.close();

        canvas.drawPath(dp, paint);

        Paint.FontMetrics fontMetrics = mTextPaint1.getFontMetrics();
        int baseline = (int) (top + (bottom - top) / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2);

        // The number "3" is painted in the upcoming-step paint on steps 1 and 2, centred in the
        // width left after the notch. With left 700 and right 800, center is 750 and x is 750 +
        // (50 - glyph width) / 2.
        if (mCount != 3) {
            String title = "3";
            Rect targetRect = new Rect();
            mTextPaint2.getTextBounds(title, 0, title.length(), targetRect);
            canvas.drawText(title, center + (right - left - PROTRUDING_WIDTH - targetRect.width()) / 2, baseline, mTextPaint2);
        }
    }
}
