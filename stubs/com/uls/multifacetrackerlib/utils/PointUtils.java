/*
 * Stand-in for ULSee's point helpers (com.uls.multifacetrackerlib, not in a registry reached here): turning,
 * mirroring and boxing the flat x,y point arrays of a tracked face.
 */
package com.uls.multifacetrackerlib.utils;

import android.graphics.RectF;

public class PointUtils {

    /**
     * Turns x,y pairs of a width x height image clockwise by 0, 90, 180 or 270 degrees into the
     * turned image's coordinates.
     */
    public static float[] getRoatePoints(float[] points, int degrees, int width, int height) {
        float[] out = new float[points.length];
        for (int i = 0; i + 1 < points.length; i += 2) {
            float x = points[i];
            float y = points[i + 1];
            switch (degrees) {
                case 90:
                    out[i] = height - y;
                    out[i + 1] = x;
                    break;
                case 180:
                    out[i] = width - x;
                    out[i + 1] = height - y;
                    break;
                case 270:
                    out[i] = y;
                    out[i + 1] = width - x;
                    break;
                default:
                    out[i] = x;
                    out[i + 1] = y;
                    break;
            }
        }
        return out;
    }

    /** Mirrors x,y pairs across the vertical centre line of an image this wide. */
    public static float[] getFlipXPoints(float[] points, int width) {
        float[] out = points.clone();
        for (int i = 0; i < out.length; i += 2) {
            out[i] = width - out[i];
        }
        return out;
    }

    /** The box around the points, grown by scale about its centre. */
    public static RectF points2rect(float[] points, float scale) {
        RectF box = new RectF(points[0], points[1], points[0], points[1]);
        for (int i = 2; i + 1 < points.length; i += 2) {
            box.union(points[i], points[i + 1]);
        }
        float grow = scale > 0 ? scale : 1f;
        float halfWidth = box.width() * grow / 2;
        float halfHeight = box.height() * grow / 2;
        return new RectF(box.centerX() - halfWidth, box.centerY() - halfHeight, box.centerX() + halfWidth, box.centerY() + halfHeight);
    }
}
