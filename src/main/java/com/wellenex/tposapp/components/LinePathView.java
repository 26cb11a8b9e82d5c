/*
 * Records finger strokes into one Path and draws it with a round-capped black stroke; it can clear
 * it, or render it onto a white bitmap that is written as a JPEG. Each touch event adds to the
 * path and invalidates the view, so onDraw repaints the whole path each time. save reuses the same
 * Path and Paint, so the file matches what is on screen.
 */
package com.wellenex.tposapp.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Signature pad: finger strokes are drawn in black and can be cleared or saved as a JPEG on a white
 * background.
 */
public class LinePathView extends View {

    /**
     * All strokes share this single Path; each touch-down starts a new sub-path in it.
     */
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        // The width scales with density: at a density of 2 the stroke is 12 pixels wide.
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                // Up, cancel and other actions add nothing and need no redraw, but they are still
                // consumed.
                return true;
        }
        invalidate();
        // Returning true, also for the down event, keeps the move events that follow coming to
        // this view.
        return true;
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    /**
     * Writes the signature, at the view's size, as a JPEG to the given file.
     */
    public void save(String filePath) throws IOException {
        // The view must be laid out first: createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha channel, so the background is painted white before the strokes.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            // The bitmap is recycled whether or not the write succeeded.
            bitmap.recycle();
        }
    }
}
