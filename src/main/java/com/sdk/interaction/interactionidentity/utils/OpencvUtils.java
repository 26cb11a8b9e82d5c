/*
 * Turns camera preview frames into upright face pictures without native code.
 * nv21ToBitmapRotateFlip walks every output pixel and maps it back through the mirror and the
 * rotation to a source pixel of the NV21 frame. It then converts that pixel's Y sample and its
 * shared V/U pair to RGB. getCroppedImage cuts a region, or a centred 3:4 area, from such a
 * picture, scales it to 480x640 and recycles the bitmap it was given.
 */
package com.sdk.interaction.interactionidentity.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;

/**
 * 预览帧图像处理（代替OpenCV）：NV21转彩色图、旋转、镜像与人脸裁剪
 */
public class OpencvUtils {

    /** Width and height of a cropped face picture. */
    public static final int FACE_WIDTH = 480;
    public static final int FACE_HEIGHT = 640;

    /**
     * The width x height NV21 frame as a colour picture turned upright (orientation degrees
     * clockwise) and, for the front camera, mirrored as the user sees it.
     */
    public static Bitmap nv21ToBitmapRotateFlip(byte[] data, int facing, int orientation, int width, int height) {
        // A quarter turn swaps the sides, so a 640x480 frame at 90 degrees becomes 480 wide and
        // 640 tall.
        boolean swap = orientation == 90 || orientation == 270;
        int outWidth = swap ? height : width;
        int outHeight = swap ? width : height;
        boolean mirror = facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int[] pixels = new int[outWidth * outHeight];
        for (int v = 0; v < outHeight; v++) {
            for (int u = 0; u < outWidth; u++) {
                // Mirroring is done in output space, before the rotation mapping, so the picture
                // is flipped left to right as it appears upright.
                int su = mirror ? outWidth - 1 - u : u;
                int x;
                int y;
                // Each case undoes a clockwise turn; for 90, output (u, v) reads source column v
                // and row height-1-u. Any orientation other than 90, 180 or 270 is treated as 0.
                switch (orientation) {
                    case 90:
                        x = v;
                        y = height - 1 - su;
                        break;
                    case 180:
                        x = width - 1 - su;
                        y = height - 1 - v;
                        break;
                    case 270:
                        x = width - 1 - v;
                        y = su;
                        break;
                    default:
                        x = su;
                        y = v;
                        break;
                }
                // NV21 stores a full Y plane of width*height bytes first, and & 0xff turns the
                // signed byte into 0 to 255.
                int lum = data[y * width + x] & 0xff;
                // Interleaved V,U pairs follow the Y plane, one pair per 2x2 block. For width 640,
                // height 480 and pixel (5, 3): 307200 + 1*640 + 4 = 307844.
                int chroma = width * height + (y >> 1) * width + (x & ~1);
                // V comes first in NV21 and is the Cr term, and both samples are centred by
                // subtracting 128.
                int cr = (data[chroma] & 0xff) - 128;
                int cb = (data[chroma + 1] & 0xff) - 128;
                // Uses the full-range BT.601 YCbCr-to-RGB coefficients; each channel is clamped to
                // 0 to 255 and packed as opaque ARGB.
                pixels[v * outWidth + u] = 0xff000000
                        | clamp(lum + 1.402f * cr) << 16
                        | clamp(lum - 0.344f * cb - 0.714f * cr) << 8
                        | clamp(lum + 1.772f * cb);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, outWidth, 0, 0, outWidth, outHeight);
        return bitmap;
    }

    /**
     * The region of the picture (null: the largest centred 3:4 area) scaled to 480x640; the
     * picture itself is recycled.
     */
    public static Bitmap getCroppedImage(Bitmap image, Rect region) {
        if (region == null) {
            // Takes the widest 3:4 area that fits. A 1080x1920 picture gives min(1080, 1440) =
            // 1080 wide and 1440 tall, with left 0 and top 240.
            int cropWidth = Math.min(image.getWidth(), image.getHeight() * 3 / 4);
            int cropHeight = cropWidth * 4 / 3;
            int left = (image.getWidth() - cropWidth) / 2;
            int top = (image.getHeight() - cropHeight) / 2;
            region = new Rect(left, top, left + cropWidth, top + cropHeight);
        }
        // A given region must lie inside the picture, or createBitmap throws.
        Bitmap crop = Bitmap.createBitmap(image, region.left, region.top, region.width(), region.height());
        Bitmap face = Bitmap.createScaledBitmap(crop, FACE_WIDTH, FACE_HEIGHT, true);
        // createBitmap and createScaledBitmap may return their input itself, so a bitmap is
        // recycled only when it is a different object from the one that came out of it.
        if (crop != face) {
            crop.recycle();
        }
        if (image != crop) {
            image.recycle();
        }
        return face;
    }

    /**
     * Truncates toward zero and pins the range, so 12.9 gives 12, 300.7 gives 255 and -4 gives 0.
     */
    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }
}
