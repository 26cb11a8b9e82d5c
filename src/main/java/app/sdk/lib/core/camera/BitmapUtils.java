package app.sdk.lib.core.camera;

import android.graphics.Bitmap;

/**
 * 像素数组转位图
 */
public class BitmapUtils {

    /**
     * A picture of the pixels (rows of pixels.length / height), mirrored when flipX is set; pixels
     * read from GL (RGBA bytes) have their red and blue exchanged first.
     */
    public static Bitmap createBitmap(int[] pixels, int height, boolean flipX, boolean fromGl) {
        // The height must divide pixels.length, and a height of 0 throws. Example: 307200 pixels
        // at height 480 give width 640.
        int width = pixels.length / height;
        int[] colors = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + (flipX ? width - 1 - x : x)];
                // Alpha and green stay; bytes 0 and 2 are exchanged. Example: 0xFF112233 gives
                // 0xFF332211.
                colors[y * width + x] = fromGl ? (c & 0xff00ff00) | (c & 0xff) << 16 | (c >> 16) & 0xff : c;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(colors, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
