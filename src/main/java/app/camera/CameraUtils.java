/*
 * Camera helpers: opening a camera by id, rotation math for the preview and for captured images,
 * turning a YUV frame into a Bitmap by way of an in-memory JPEG, choosing the supported preview
 * size nearest a target resolution, and shutting a camera down. Each method stands alone, and none
 * of them keeps state between calls.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 摄像头工具类
 */
public class CameraUtils {
    public static Camera open(int cameraId){
        return Camera.open(cameraId);
    }
    /**
     * 获取显示角度
     */
    public static int getDisplayOrientation(Camera.CameraInfo info, int degrees ) {
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            // Back camera: with sensor orientation 90 and rotation 0 this gives 90.
            result = (info.orientation - degrees + 360) % 360;
        } else {  // front-facing
            // Front camera, mirrored: with sensor orientation 270 and rotation 0 this gives
            // (360-270-0+360)%360 = 90; with rotation 90 it gives 360%360 = 0.
            result = (360 - info.orientation - degrees + 360) % 360;
        }
        return result;
    }


    /**
     * 获取捕获图像的角度
     */
    public static int getImageOrientation(Camera.CameraInfo info, int degrees ){
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The % binds before the minus, so the sum is reduced first: orientation 270 and
            // rotation 90 give (360-0)%360 = 0, and rotation 0 gives (360-270)%360 = 90.
            result = (360-(info.orientation+ degrees) % 360)%360;
        } else {  // back-facing
            // Back camera uses the same formula as the display orientation, so both values agree
            // for that camera.
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }




    public static Bitmap yuvToBitmap(byte[] data, int format, Camera.Size previewSize) {
        return yuvToBitmap(data, format, previewSize.width, previewSize.height);
    }

    public static Bitmap yuvToBitmap(byte[] data, int format, int width, int height) {
        YuvImage yuvImage = new YuvImage(data, format, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The crop rect covers the whole frame, so width and height must match the layout of data;
        // JPEG quality is fixed at 50, which loses detail before decoding.
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 50, baos);
        byte[] jpeg = baos.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    public static Camera.Size findPreviewSize(Point resolution, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> list = parameters.getSupportedPreviewSizes();
        return findClosestPreviewSize(list, resolution);
    }

    /**
     * sizeList must not be empty, because the fallback get(bestIndex) with index 0 throws on an
     * empty list.
     */
    public static Camera.Size findClosestPreviewSize(List<Camera.Size> sizeList, Point px) {
        int bestScore = Integer.MAX_VALUE;
        int bestIndex = 0;
        for (int i = 0; i < sizeList.size(); i++) {
            if (sizeList.get(i).width == px.x && sizeList.get(i).height == px.y) {
                return sizeList.get(i);
            }
            // Otherwise the size nearest the target in width plus height wins; ties go to the
            // earlier entry.
            int score = Math.abs(sizeList.get(i).width - px.x) + Math.abs(sizeList.get(i).height - px.y);
            // Example: target 1280x720 against 1920x1080 (score 640+360=1000) and 1280x960 (score
            // 0+240=240) picks 1280x960.
            if (score < bestScore) {
                bestIndex = i;
                bestScore = score;
            }
        }
        return sizeList.get(bestIndex);
    }

    public static void closeCamera(Camera camera) {
        if (camera != null) {
            // The preview callback is cleared first so no frame reaches it during shutdown;
            // release comes last because the camera object cannot be used after it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
    }
}
