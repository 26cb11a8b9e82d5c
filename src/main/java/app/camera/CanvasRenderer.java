package app.camera;

import android.graphics.Canvas;

/**
 * Something that paints itself onto a Canvas, either as is or given a float baseline value.
 */
public interface CanvasRenderer {
    void draw(Canvas canvas);

    void draw(Canvas canvas, float baseLine);
}
