/*
 * Plays a raw GIF resource as a looping animation, scaled to 98% of the width it is offered and
 * centred in the view. The constructor decodes the GIF into a Movie. onMeasure derives the scale
 * and drawn size. onLayout centres that size, and onDraw picks the frame from elapsed uptime.
 * These steps share the public fields mScale, mLeft, mTop and the measured sizes, which the
 * framework's measure, layout and draw order fills in turn.
 */
package com.unionpay.fasteid.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.sdk.interaction.interactionidentity.R;
import com.unionpay.fasteid.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;

public class CardGifView extends View {

    private static final int DEFAULT_MOVIE_DURATION = 1000;
    public float mScale;


    public float mLeft;

    public float mTop;

    public int mMeasuredMovieWidth;

    public int mMeasuredMovieHeight;

    public Movie mMovie;

    public long mMovieStart = 0;

    public Paint paint;

    public Bitmap bitmapPhone;

    @SuppressWarnings("deprecation")
    public CardGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layer-type call exists from API 11, so older versions skip it and keep their default
        // layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // If decoding fails, mMovie can stay null; the view then measures to its suggested minimum
        // and draws nothing but keeps invalidating.
        try (InputStream gif = getResources().openRawResource(R.raw.trustsdk_readcard)) {
            mMovie = Movie.decodeStream(gif);
        } catch (IOException e) {
            LogUtils.e("trustsdk_readcard: " + e);
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.sdk_colorBlue_60));
    }


    @Override
    public void onDraw(Canvas canvas) {
        long nowTime = SystemClock.uptimeMillis();
        // Zero marks "not started", so the loop clock starts at the first draw rather than at
        // construction.
        if (mMovieStart == 0) {
            mMovieStart = nowTime;
        }
        if (mMovie != null) {
            int duration = mMovie.duration();
            // A zero duration would make the modulo below divide by zero, so one second is used
            // instead.
            if (duration == 0) {
                duration = DEFAULT_MOVIE_DURATION;
            }
            // Frame time within the loop: a 1500 ms GIF after 4000 ms elapsed gives 4000 % 1500 =
            // 1000 ms.
            int relTime = (int) ((nowTime - mMovieStart) % duration);
            canvas.scale(mScale, mScale);
            mMovie.setTime(relTime);
            // The offsets are in view pixels, so they are divided by mScale to undo the canvas
            // scaling applied above.
            mMovie.draw(canvas, mLeft / mScale, mTop / mScale);
        }
        // Requesting another draw straight away keeps the animation running for as long as the
        // view is drawn.
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the scaled movie, e.g. a 1000 px wide view with a 980 px movie gives mLeft = 10.
        mLeft = (getWidth() - mMeasuredMovieWidth) / 2f;
        mTop = (getHeight() - mMeasuredMovieHeight) / 2f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie != null) {
            int movieWidth = mMovie.width();
            int movieHeight = mMovie.height();

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;
            LogUtils.i("screenHeight:" + screenHeight);


            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            // A 400 x 300 GIF in a 1000 px width spec gives targetWidth 980, mScale 2.45 and a
            // measured size of 980 x 735; the height spec is ignored.
            float targetWidth= widthSize*0.98f;
            mScale = 1.0f / (movieWidth / targetWidth);
            mMeasuredMovieWidth = (int) (targetWidth);
            mMeasuredMovieHeight = (int) (movieHeight * mScale);
            setMeasuredDimension(mMeasuredMovieWidth, mMeasuredMovieHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }
}
