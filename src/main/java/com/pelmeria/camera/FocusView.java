/*
 * Draws a square outline over the preview, white while focusing and green once focusing is
 * reported done. setFocusing shows and redraws it; onFocusEnd hides it.
 */
package com.pelmeria.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述: 对焦框，对焦中为白色，对焦完成为绿色，结束后隐藏
 */
public class FocusView extends View {

  private final Paint paint = new Paint();

  private boolean focusing;

  public FocusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(4);
  }

  public void setFocusing(boolean focusing) {
    this.focusing = focusing;
    setVisibility(VISIBLE);
    invalidate();
  }

  public void onFocusEnd() {
    setVisibility(INVISIBLE);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    paint.setColor(focusing ? Color.WHITE : Color.GREEN);
    // The 4-pixel stroke is centred on the rectangle's edge, so an inset of 2 keeps it inside the
    // view.
    canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
  }
}
