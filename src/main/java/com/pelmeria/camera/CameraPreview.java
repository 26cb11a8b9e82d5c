/*
 * Shows a live camera preview on a SurfaceView and drives the camera from the surface callbacks.
 * On creation it derives the window's aspect ratio, picks and applies preview and picture sizes,
 * and starts the preview; a size change restarts the preview on the same holder, and destruction
 * stops any running preview and releases the camera.
 */
package com.pelmeria.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
  /**
   * 展示
   */
  private SurfaceHolder holder;

  /**
   * 相机对象
   */
  private Camera camera;

  /**
   * 相机上下文
   */
  private Context context;

  private final AspectRatioMap previewRatioMap = new AspectRatioMap();

  private final AspectRatioMap pictureRatioMap = new AspectRatioMap();

  private AspectRatio aspectRatio;

  private int displayRotation;

  /**
   * 是否处于预览状态,
   */
    private boolean previewing;

  /**
   * CameraPreview 构造方法
   *
   * @param context 上下文
   * @param camera  相机对象
   */
  public CameraPreview(Context context, Camera camera) {
    super(context);
    this.context = context;
    this.camera = camera;
    holder = getHolder();
    holder.addCallback(this);
    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    displayRotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
    // A 16:9 default that surfaceCreated replaces with the measured window ratio.
    aspectRatio = AspectRatio.of(16, 9);
  }

  /**
   * 计算摄像头横纵比，竖屏计算需要对调宽高
   */
  private AspectRatio computeAspectRatio(Activity activity) {
    int width = activity.getWindow().getDecorView().getWidth();
    int height = activity.getWindow().getDecorView().getHeight();
    // Height goes first, so a portrait window 1080 wide and 1920 tall yields 16:9 rather than
    // 9:16.
    return AspectRatio.of(height, width);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    try {
      aspectRatio = computeAspectRatio((Activity) context);
      // Turns the preview 90 degrees for portrait; setRotation below does the same for saved
      // JPEGs.
      camera.setDisplayOrientation(90);
      Camera.Parameters parameters = camera.getParameters();
      int previewWidth = 400;
      int previewHeight = 800;
      try {
        // 选取第一个不小于 400x800 的预览尺寸
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // If nothing reaches 400x800, the first supported size is taken.
        Camera.Size chosen = sizes.get(0);
        for (Camera.Size size : sizes) {
          if (size.width >= previewWidth && size.height >= previewHeight) {
            chosen = size;
            break;
          }
        }
        previewWidth = chosen.width;
        previewHeight = chosen.height;
        //每部手机支持的分辨率可能都不一样，需要适配
        parameters.setPreviewSize(previewWidth, previewHeight);
        // The picture keeps the camera's own size unless the preview size is also a picture size.
        if (parameters.getSupportedPictureSizes().contains(chosen)) {
          parameters.setPictureSize(previewWidth, previewHeight);
        }
      } catch (Exception e) {
        // If the list is empty or a call fails, the sizes stay as the camera had them, but the
        // format, rotation and preview start still go ahead.
        Log.e("MyCameraDemo", e.toString());
      }
      parameters.setPictureFormat(ImageFormat.JPEG);
      parameters.setRotation(90);
      camera.setParameters(parameters);

      camera.setPreviewDisplay(holder);
      camera.startPreview();
      previewing = true;
    } catch (final IOException e) {
      Log.e("CameraPreview", "相机预览错误: " + e.getMessage());
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {

    // Preview is stopped only if it was started, and the camera is released here, so it must not
    // be used after the surface goes away.
    if (camera != null) {
      if (previewing) {
        camera.stopPreview();
      }
      camera.release();
    }
  }


  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    // Returns early when there is no surface; otherwise the preview is stopped, rebound to the
    // holder and started again even if rebinding throws.
    if (holder.getSurface() == null) {
      // preview surface does not exist
      return;
    }
    // stop preview before making changes
    camera.stopPreview();

    // start preview with new settings
    try {
      camera.setPreviewDisplay(this.holder);
    } catch (IOException e) {
      e.printStackTrace();
    }
    camera.startPreview();

  }


}
