/*
 * Hosts a camera preview and its overlays: it creates a CameraEngine for the hosting Activity and
 * a GL preview surface, then either adds only a drawing overlay (simple mode) or inflates a
 * control layout with switch and capture buttons, a preview-size menu, a chart, info texts and the
 * same overlay. When the camera is ready, setupCamera sets the display orientation, rebuilds the
 * size menu and resizes the surface so it covers the container. Each preview frame passes through
 * onPreviewFrame, which may turn the frame into a bitmap, ticks the FPS counter and forwards the
 * mirror flag. applyConfig copies a CameraConfig into widget visibility and into public fields
 * that the frame and layout code read. displayRotation, set there, feeds the orientation and
 * width/height swap in setupCamera, updateDrawInfo and resizeSurfaceView.
 */
package com.sdk.interaction.interactionidentity.easylib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenex.tposapp.R;
import com.sdk.interaction.interactionidentity.easylib.view.chart.TeldaTecChartContainer;

import java.util.List;

import app.sdk.lib.core.camera.BitmapUtils;
import app.camera.CameraEngine;
import app.camera.CameraUtils;
import app.camera.CanvasRenderer;
import app.sdk.lib.core.camera.ChangeTextListener;
import app.camera.FpsCounter;
import app.sdk.lib.core.camera.FpsListener;
import app.sdk.lib.core.camera.LayoutChangeListener;
import app.camera.PreviewSizeClickListener;
import app.sdk.lib.core.camera.SwitchButtonListener;
import app.sdk.lib.core.camera.TakePicListener;
import app.sdk.lib.core.camera.UserConfigRunnable;
import app.sdk.lib.core.camera.widget.menu.SizeMenu;

public class TeldaTecCameraContainer extends FrameLayout {

    /**
     * Always a SimpleCameraGLSurfaceView created in initView; resizeSurfaceView later replaces its
     * match-parent params with the scaled, centered size.
     */
    public BaseCameraGLSurfaceView cameraSurfaceView;

    /**
     * Read once from the openBackCamera XML attribute, defaulting to false (front camera).
     */
    public boolean openBackCamera;

    public CameraEngine cameraEngine;

    /**
     * This control, the other widgets below, fpsCounter and sizeMenu come only from the full
     * layout and stay null in simple mode; each method here that touches them checks simpleMode
     * first.
     */
    public View takePicView;

    public ImageView switchButton;

    public TextView changeText;

    /**
     * Present in both modes: built in code in simple mode, found in the inflated layout otherwise.
     */
    public DrawInfoView drawInfoView;


    public ImageView imageView;
    public TextView infoText;
    public TextView userConfigText;
    public TeldaTecChartContainer chartContainer;
    public FpsCounter fpsCounter;
    public SizeMenu sizeMenu;

    public boolean simpleMode;


    public int maxUserCount = 5;

    /**
     * Rotation in degrees, copied from CameraConfig.rotation by applyConfig; it is added to the
     * sensor orientation in setupCamera and passed to isSwapped to decide whether preview width
     * and height trade places.
     */
    public int displayRotation;

    public CameraEngine getCameraEngine() {
        return cameraEngine;
    }

    public TeldaTecChartContainer getChartContainer() {
        return chartContainer;
    }


    public TeldaTecCameraContainer(Context context) {
        super(context);
        initView(context, null);
    }

    public TeldaTecCameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        // From the one-argument constructor attrs is null, so both flags below fall back to false.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TeldaTecCameraSurfaceView, 0, 0);
        openBackCamera = array.getBoolean(R.styleable.TeldaTecCameraSurfaceView_openBackCamera, false);
        simpleMode = array.getBoolean(R.styleable.TeldaTecCameraSurfaceView_simpleMode, false);
        array.recycle();

        // The cast throws ClassCastException unless the view's context is an Activity.
        cameraEngine = new CameraEngine((Activity) getContext(), this);
        cameraEngine.setCameraFacing(openBackCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);

        cameraSurfaceView = new SimpleCameraGLSurfaceView(context);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        cameraSurfaceView.setLayoutParams(layoutParams);
        cameraSurfaceView.init(cameraEngine, false, getContext());

        // The surface is added first so the overlay or control layout added afterwards is drawn on
        // top of it.
        addView(cameraSurfaceView);

        if (simpleMode) {
            drawInfoView = new DrawInfoView(getContext());
            drawInfoView.setLayoutParams(layoutParams);
            addView(drawInfoView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.include_camera_container, null, false);
            switchButton = view.findViewById(R.id.iv_switch);
            switchButton.setOnClickListener(new SwitchButtonListener(this));
            takePicView = view.findViewById(R.id.iv_take_pic);
            takePicView.setOnClickListener(new TakePicListener(this));
            changeText = view.findViewById(R.id.tv_change);
            chartContainer = view.findViewById(R.id.chartContainer);
            infoText = view.findViewById(R.id.tv_info);
            userConfigText = view.findViewById(R.id.user_config_info);
            imageView = view.findViewById(R.id.iv_image);
            changeText.setOnClickListener(new ChangeTextListener(this));
            drawInfoView = view.findViewById(R.id.drawPointView);
            fpsCounter = new FpsCounter(new FpsListener(this));
            view.setLayoutParams(layoutParams);
            addView(view);
        }

        addOnLayoutChangeListener(new LayoutChangeListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the engine once the container leaves the window.
        cameraEngine.release();
    }

    public void setCameraId(boolean useBackCamera) {
        cameraEngine.setCameraFacing(useBackCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    /**
     * captureFrame can throw InterruptedException; in that case the trace is printed and null is
     * returned, so callers must handle a null bitmap.
     */
    public Bitmap captureBitmap() {
        try {
            return BitmapUtils.createBitmap(cameraSurfaceView.captureFrame(getMeasuredWidth(), getMeasuredHeight()), getMeasuredHeight()
                    , false, true);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setupCamera(Camera camera, Camera.Size size) {
        // Adding 360 keeps the sum non-negative before the modulo; for example sensor 270 and
        // displayRotation 90 give (270 + 90 + 360) % 360 = 0.
        int orientation = (cameraEngine.getCameraOrientation() + displayRotation + 360) % 360;
        camera.setDisplayOrientation(orientation);
        cameraEngine.setPreviewTexture((SurfaceTexture) null);

        // In full mode the menu is rebuilt on every call, one item per supported preview size
        // labelled like "640x480" and anchored to changeText; each item's listener holds its own
        // size.
        if (!simpleMode) {
            List<Camera.Size> sizeAll = cameraEngine.getPreviewSizes();

            SizeMenu.Builder builder = new SizeMenu.Builder(getContext(), changeText);
            for (Camera.Size s : sizeAll) {
                String title = s.width + "x" + s.height;
                builder.addItem(title, true, new PreviewSizeClickListener(this, s));
            }
            sizeMenu = builder.build();
        }
        // Does nothing if size is null or the container has not been measured yet.
        resizeSurfaceView(size);
    }

    private void releaseResources() {
    }

    /**
     * Gives the overlay the preview size in display orientation, e.g. a 640x480 preview with
     * swapped axes is passed as 480x640; it returns early while the engine has no preview size.
     */
    public void updateDrawInfo(final boolean isLandscape) {
        Camera.Size size = cameraEngine.getPreviewSize();
        if (size == null) {
            return;
        }
        int previewWidth;
        int previewHeight;
        if (cameraEngine.isSwapped(displayRotation)) {
            previewWidth = size.height;
            previewHeight = size.width;
        } else {
            previewWidth = size.width;
            previewHeight = size.height;
        }


        drawInfoView.setPreviewSize(previewWidth, previewHeight, isLandscape);

    }

    /**
     * Scales the preview to fill the container (center-crop) while keeping its aspect ratio. For
     * example, a 1000x1000 container with a 480x640 preview gives rates 2.083 and 1.5625; the
     * larger one yields 1000x1333 with offsetY = -166, so the negative margins crop the overflow
     * evenly.
     */
    private void resizeSurfaceView(Camera.Size size) {
        if (null == size) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // A width of 0 means the view has not been laid out yet, so the resize is skipped and must
        // be requested again after layout.
        if (measuredWidth == 0) {
            return;
        }
        // Camera preview size is based on landscape mode.
        int originalWidth;
        int originalHeight;
        if (cameraEngine.isSwapped(displayRotation)) {
            originalWidth = size.height;
            originalHeight = size.width;
        } else {
            originalWidth = size.width;
            originalHeight = size.height;
        }
        // The largest possible size of camera preview.
        int maxWidth, maxHeight;

        float rateWidth;
        float rateHeight;
        rateWidth = measuredWidth * 1.0f / originalWidth;
        rateHeight = measuredHeight * 1.0f / originalHeight;
        float rate = Math.max(rateWidth, rateHeight);
        maxWidth = (int) (rate * originalWidth);
        maxHeight = (int) (rate * originalHeight);
        // Offsets that center the scaled preview
        int offsetX = (measuredWidth - maxWidth) / 2;
        int offsetY = (measuredHeight - maxHeight) / 2;
        FrameLayout.LayoutParams layoutParams = new LayoutParams(maxWidth, maxHeight);
        layoutParams.setMargins(offsetX, offsetY, offsetX, offsetY);
        cameraSurfaceView.setLayoutParams(layoutParams);

        Log.d("resizeSurfaceView", " measuredWidth: " + measuredWidth + " measuredHeight: " + measuredHeight
                + " previewWidth: " + originalWidth + " previewHeight: " + originalHeight + " scaleRatio: " + rate);
    }

    /**
     * Resizes the surface for the new size, then asks the overlay to redraw through
     * postInvalidate.
     */
    public void updatePreviewSize(Camera.Size size) {
        resizeSurfaceView(size);
        drawInfoView.postInvalidate();
    }

    public void refreshDrawInfo() {
        // Always reports portrait to the overlay.
        updateDrawInfo(false);
    }

    /**
     * Fluent settings holder: every setter returns this so calls chain, and nothing takes effect
     * until applyConfig copies it. Defaults show every control except the overlay; needsRedraw
     * starts false and zoomLevel, fps and rotation start at 0.
     */
    public static class CameraConfig {
        public boolean showText = true;

        public boolean showChart = true;

        public boolean showInfo = true;

        public boolean showOverlay = false;

        public boolean needsRedraw;

        public int zoomLevel;

        public int fps;

        public boolean flipX = false;

        public CanvasRenderer drawInterface;

        public int rotation = 0;

        public boolean showTakePic = true;

        public boolean showSwitch = true;

        public boolean showUserConfig = true;

        /**
         * applyConfig copies this reference, not the array contents.
         */
        public short[] filterData = null;

        public CameraConfig setFilterData(short[] filterData) {
            this.filterData = filterData;
            return this;
        }

        public CameraConfig setZoomLevel(int zoomLevel) {
            this.zoomLevel = zoomLevel;
            return this;
        }

        public CameraConfig setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public CameraConfig setShowSwitch(boolean show) {
            showSwitch = show;
            return this;
        }

        public CameraConfig setShowChart(boolean show) {
            showChart = show;
            return this;
        }

        public CameraConfig setShowOverlay(boolean show) {
            showOverlay = show;
            return this;
        }

        public CameraConfig setShowTakePic(boolean show) {
            showTakePic = show;
            return this;
        }

        public CameraConfig setNeedsRedraw(boolean needsRedraw) {
            this.needsRedraw = needsRedraw;
            return this;
        }

        public CameraConfig setShowInfo(boolean showInfo) {
            this.showInfo = showInfo;
            return this;
        }

        public CameraConfig setShowText(boolean showText) {
            this.showText = showText;
            return this;
        }

        public CameraConfig setShowUserConfig(boolean showUserConfig) {
            this.showUserConfig = showUserConfig;
            return this;
        }

        public CameraConfig setDrawInterface(CanvasRenderer drawInterface) {
            this.drawInterface = drawInterface;
            return this;
        }

        public CameraConfig setFlipX(boolean flipX) {
            this.flipX = flipX;
            return this;
        }

        public CameraConfig setFps(int fps) {
            this.fps = fps;
            return this;
        }

    }

    /**
     * The private visibility helpers use GONE rather than INVISIBLE, so hidden controls take no
     * layout space.
     */
    private void setSwitchVisible(boolean visible) {
        if (simpleMode) {
            return;
        }
        switchButton.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setUserConfigVisible(boolean visible) {
        if (simpleMode) {
            return;
        }
        userConfigText.setVisibility(visible ? VISIBLE : GONE);
        infoText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTakePicVisible(boolean visible) {
        if (simpleMode) {
            return;
        }
        takePicView.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setChangeTextVisible(boolean visible) {
        if (simpleMode) {
            return;
        }
        changeText.setVisibility(visible ? VISIBLE : GONE);
    }


    /**
     * Public shortcut equal to setSwitchVisible(false), also a no-op in simple mode.
     */
    public void hideSwitchButton() {
        if (simpleMode) {
            return;
        }
        switchButton.setVisibility(GONE);
    }


    public void setPreviewImage(Bitmap bitmap) {
        if (simpleMode) {
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Posted to the text view's message queue, so the update runs later on the UI thread and this
     * may be called from another thread.
     */
    public void showUserConfigInfo(String confInfo) {
        if (simpleMode) {
            return;
        }
        userConfigText.post(new UserConfigRunnable(this, confInfo));
    }

    /**
     * Each visibility flag feeds the widget it names (showInfo the info and user config texts);
     * zoomLevel, fps and flipX go to the container's fields of the same name. The visibility
     * setters do nothing in simple mode.
     */
    public void applyConfig(CameraConfig config) {
        setUserConfigVisible(config.showInfo);
        setChangeTextVisible(config.showText);
        setTakePicVisible(config.showTakePic);
        setSwitchVisible(config.showSwitch);
        showChart = config.showChart;
        needsRedraw = config.needsRedraw;
        zoomLevel = config.zoomLevel;
        fps = config.fps;
        showOverlay = config.showOverlay;
        filterData = config.filterData;
        // Only affects orientation and sizing the next time setupCamera, updateDrawInfo or
        // resizeSurfaceView runs.
        displayRotation = config.rotation;
        flipX = config.flipX;
        // Runs in both modes, since drawInfoView always exists; the renderer may be null.
        drawInfoView.setDrawInterface(config.drawInterface);
    }

    /**
     * These fields are written only by applyConfig; zoomLevel keeps its default of 10 until then,
     * and a default CameraConfig sets it to 0.
     */
    public boolean needsRedraw;
    public int fps;
    public boolean showChart;
    public boolean showOverlay = false;
    public short[] filterData;
    public float zoomLevel = 10;
    public boolean flipX = false;

    public void onPreviewFrame(byte[] data, Camera camera, Camera.Size size) {
        if (needsRedraw) {
            // The current preview format is read from the camera for each converted frame so the
            // YUV conversion matches it.
            int format = camera.getParameters().getPreviewFormat();
            Bitmap bitmap = CameraUtils.yuvToBitmap(data, format, size);
            setPreviewImage(bitmap);
        }
        if (!simpleMode) {
            fpsCounter.tick();
        }
        // Forwarded on every frame, so a flipX change from applyConfig shows on the next frame.
        cameraSurfaceView.setFlipX(flipX);
    }

}
