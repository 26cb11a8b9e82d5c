package com.sdk.interaction.interactionidentity.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Display helpers of the SDK's widgets.
 */
public class DisplayUtil {

    /**
     * Lets a small view take touches 10dp around it, through its parent's TouchDelegate once laid
     * out.
     */
    public static void expandTouchArea(final View view) {
        // The view must already sit in a View parent, or the cast or post fails.
        final View parent = (View) view.getParent();
        // Posted so getHitRect reads the laid-out position. A parent holds one delegate, so a
        // second call replaces the first.
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            // 10dp in pixels, e.g. 30 px at density 3.0.
            int extra = (int) (10 * view.getResources().getDisplayMetrics().density);
            bounds.inset(-extra, -extra);
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }
}
