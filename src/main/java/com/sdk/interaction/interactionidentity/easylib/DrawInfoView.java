/*
 * An overlay that scales its canvas from preview coordinates to the view's size and then lets a
 * CanvasRenderer draw. Nothing is drawn until a renderer and a non-zero preview size have both
 * been set.
 */
package com.sdk.interaction.interactionidentity.easylib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.camera.CanvasRenderer;

/**
 * 预览上层的绘制层：按预览尺寸缩放后交给CanvasRenderer绘制
 */
public class DrawInfoView extends View {

    public CanvasRenderer drawInterface;
    public int previewWidth;
    public int previewHeight;
    public boolean landscape;

    public DrawInfoView(Context context) {
        super(context);
    }

    public DrawInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewSize(int width, int height, boolean isLandscape) {
        previewWidth = width;
        previewHeight = height;
        landscape = isLandscape;
        // postInvalidate lets the setters be called from any thread.
        postInvalidate();
    }

    public void setDrawInterface(CanvasRenderer renderer) {
        drawInterface = renderer;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawInterface == null || previewWidth == 0 || previewHeight == 0) {
            return;
        }
        // save/restore keeps the scaling from leaking into later drawing on this canvas.
        canvas.save();
        // For example, a 1080x1920 view over a 720x1280 preview scales by 1.5 on both axes, so the
        // renderer draws in preview pixels.
        canvas.scale(getWidth() / (float) previewWidth, getHeight() / (float) previewHeight);
        drawInterface.draw(canvas);
        canvas.restore();
    }
}
