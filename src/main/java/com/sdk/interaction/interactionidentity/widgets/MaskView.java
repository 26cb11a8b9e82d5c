/*
 * Paints a solid white layer with a transparent cut-out: a centered circle or the whole view. Both
 * paints use PorterDuff SRC, so the cut-out's zero-alpha pixels replace the background instead of
 * blending over it. currentRect records the cut-out's bounds on each draw.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.wellenex.tposapp.R;

/**
 * 用于显示取景框的VIew——通透
 *
 */
public class MaskView extends View {
    public RectF currentRect;
    /**
     * True, the default, cuts a circle; false makes the whole view transparent.
     */
    public boolean faceBound = true;
    public Paint backgroundPaint = new Paint();

    public Paint shapePaint;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, boolean faceBound) {
        this(context, attrs, 0);
        this.faceBound = faceBound;
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(getResources().getColor(R.color.sdk_colorWhite));
        backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        shapePaint = new Paint();
        // Alpha 0 with SRC writes fully transparent pixels wherever the shape is drawn, punching
        // through the background painted earlier in the same pass.
        shapePaint.setAlpha(0);
        shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        shapePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //先绘制背景
        canvas.drawPaint(backgroundPaint);

        float faceWidth;
        float canvasHeight = canvas.getHeight();
        float canvasWidth = canvas.getWidth();
        if (canvasHeight > canvasWidth){
            faceWidth = canvasWidth;
        } else {
            faceWidth = canvasHeight;
        }
        // The radius is 44% of the shorter side, so the diameter is 88% of it. On a 1080 x 1920
        // canvas the radius is 475.2 and the circle's box starts at (64.8, 484.8).
        faceWidth = (float) (faceWidth * 0.44);
        float left = (canvas.getWidth()-2*faceWidth)/2;
        float top = (canvas.getHeight()-2*faceWidth)/2;

        // This is the circle's bounding square, replaced by the full view bounds in the rectangle
        // case. It is rebuilt on every onDraw and stays null until the first draw.
        currentRect = new RectF(left, top, left + faceWidth * 2, top + faceWidth * 2);
        if (faceBound) {
            canvas.drawCircle(canvasWidth/2, canvasHeight/2, faceWidth, shapePaint);
        } else {
            currentRect = new RectF(0, 0, canvasWidth, canvasHeight);
            canvas.drawRect(currentRect, shapePaint);
        }
    }
}
