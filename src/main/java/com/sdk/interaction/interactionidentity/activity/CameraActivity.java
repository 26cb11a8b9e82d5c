/*
 * Runs one face liveness check. The front camera preview feeds a LivenessDetector, whose results
 * and action prompts are posted to the UI thread; the face picture is then uploaded and the answer
 * delivered to the CompareCallback. start hands the callback over through a static field, since an
 * Intent cannot carry it, and onCreate takes and clears it. onResume attaches the camera engine to
 * the detector, onPause stops the detector, and onDestroy releases it. The static accessors let
 * the helper classes in the callback package read and change this screen's private state.
 */
package com.sdk.interaction.interactionidentity.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;
import com.sdk.interaction.interactionidentity.utils.AesUtil;
import com.sdk.interaction.interactionidentity.utils.ThreadManager;
import com.sdk.interaction.interactionidentity.vo.LiveCheckReq;
import com.sdk.interaction.interactionidentity.vo.Msg;
import com.sdk.interaction.interactionidentity.widgets.CircleProgressBar;
import com.sdk.interaction.interactionidentity.widgets.LoadingDialogView;
import com.sdk.interaction.interactionidentity.widgets.MaskView;
import com.teldatec.sdk.actionlive.LivenessType;
import com.wellenex.tposapp.R;

import app.camera.CameraEngine;
import app.interaction.callback.CameraOpenListener;
import app.interaction.callback.HttpRequestTask;
import app.interaction.callback.LivenessCallback;
import app.interaction.callback.LivenessTypeSwitchMap;
import app.interaction.callback.PreviewLayoutListener;
import app.interaction.callback.ProgressHandler;
import app.interaction.callback.StatusRunnable;
import app.liveness.LivenessDetector;

/**
 * 活体检测界面：前置摄像头预览，提示眨眼与两个随机动作，通过后上传人脸图像做活体校验，
 * 结果交给CompareCallback
 */
public class CameraActivity extends Activity {

    /**
     * Where the screen's result goes: the checked face (Msg 0000000 with the picture and this
     * screen) or an error.
     */
    public interface CompareCallback {
        void onMsgReceived(Msg msg);

        void onError(String status, String msg);
    }

    private static final String EXTRA_VERIFY_MODE = "verifyMode";
    private static final String EXTRA_SPECIAL_MODE = "specialMode";
    /**
     * Holds one callback between start and onCreate; a second start before the screen is created
     * replaces the first.
     */
    private static CompareCallback pendingCallback;

    private CompareCallback callback;
    private LivenessDetector liveCheckManager;
    private Handler handler;
    private TeldaTecCameraContainer cameraContainer;
    private MaskView maskView;
    private CircleProgressBar progressBar;
    private TextView actionTip;
    private View hintView;
    private Dialog progressDialog;
    private boolean verifyMode;
    private boolean specialMode;
    private boolean liveCheckRunning;
    /**
     * Starts at 0 and only grows through nextStep.
     */
    private int currentStep;

    /**
     * Opens the screen for one check. In verify mode a failed check is retried at once; in
     * special mode the screen closes as soon as the face is reported, otherwise it stays with a
     * progress dialog until the caller finishes it.
     */
    public static void start(Context context, CompareCallback callback, boolean verifyMode, boolean specialMode) {
        pendingCallback = callback;
        context.startActivity(new Intent(context, CameraActivity.class)
                .putExtra(EXTRA_VERIFY_MODE, verifyMode)
                .putExtra(EXTRA_SPECIAL_MODE, specialMode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_camera);
        callback = pendingCallback;
        // Cleared so the static field does not keep the caller's callback after handing it over.
        pendingCallback = null;
        verifyMode = getIntent().getBooleanExtra(EXTRA_VERIFY_MODE, false);
        specialMode = getIntent().getBooleanExtra(EXTRA_SPECIAL_MODE, false);
        // Messages on this handler, such as 202 sent by uploadFacePictureFrom, are handled by
        // ProgressHandler on the main thread.
        handler = new Handler(Looper.getMainLooper(), new ProgressHandler(this));
        cameraContainer = findViewById(R.id.sdk_camera_container);
        maskView = findViewById(R.id.sdk_mask_view);
        progressBar = findViewById(R.id.sdk_progress_bar);
        actionTip = findViewById(R.id.sdk_action_tip);
        hintView = findViewById(R.id.sdk_face_hint);
        // PreviewLayoutListener runs after each layout pass of the view tree.
        maskView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this));

        CameraEngine engine = cameraContainer.getCameraEngine();
        // Front is asked for explicitly; if a back camera was open on this engine, it is closed
        // here.
        engine.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        engine.setCameraCallback(new CameraOpenListener(this));
        liveCheckManager = new LivenessDetector(this, new LivenessDetector.ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                // Results run as a StatusRunnable on the UI thread, whichever thread reports them.
                runOnUiThread(new StatusRunnable(CameraActivity.this, code, result));
            }

            @Override
            public void showLiveCheckItem(final LivenessType checkType, boolean isShow) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        actionTip.setText(actionText(checkType));
                    }
                });
            }
        }, this, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An engine that failed to load has already reported and finished the screen.
        if (!isFinishing()) {
            resumeLiveCheck(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The detector is stopped only when its cameraEngine field is set.
        if (liveCheckManager.cameraEngine != null) {
            liveCheckManager.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and runnables so none reaches this screen after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        liveCheckManager.release();
        // A dialog still showing is dismissed so its window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports status -1 to the callback before closing the screen.
        callback.onError("-1", "用户取消操作");
        finish();
    }

    private static String actionText(LivenessType type) {
        // CASES maps each LivenessType ordinal to a case number; numbers 2 to 6 choose an action
        // prompt, and any other number chooses the keep-face-in-frame prompt.
        switch (LivenessTypeSwitchMap.CASES[type.ordinal()]) {
            case 2:
                return "请眨眨眼";
            case 3:
                return "请向左转头";
            case 4:
                return "请向右转头";
            case 5:
                return "请张张嘴";
            case 6:
                return "请点点头";
            default:
                return "请正对屏幕，保持人脸在框内";
        }
    }

    /**
     * The mask's face frame in the coordinates of the upright preview frame, which the preview
     * fills centre-cropped; it waits for both the mask's frame and the preview size.
     */
    private void updateFaceRectBound() {
        Camera.Size size = cameraContainer.getCameraEngine().getPreviewSize();
        RectF frame = maskView.currentRect;
        if (size == null || frame == null) {
            return;
        }
        // A display rotation of 90 or 270 shows the frame turned, so its width and height are
        // exchanged.
        boolean swap = cameraContainer.getCameraEngine().getDisplayRotation() % 180 != 0;
        float cameraWidth = swap ? size.height : size.width;
        float cameraHeight = swap ? size.width : size.height;
        float viewWidth = cameraContainer.getMeasuredWidth();
        float viewHeight = cameraContainer.getMeasuredHeight();
        // The larger of the two ratios fills the view and crops the other side, as centre-crop
        // does. E.g. a 640x480 frame turned to 480x640 in a 1080x1920 view gives scale = max(2.25,
        // 3) = 3. A frame left of 240 then maps to (240 - 540) / 3 + 240 = 140, and a top of 660
        // maps to (660 - 960) / 3 + 320 = 220.
        float scale = Math.max(viewWidth / cameraWidth, viewHeight / cameraHeight);
        // Each edge is measured from the view's centre, shrunk by scale, and measured again from
        // the frame's centre.
        liveCheckManager.safeRegion = new RectF(
                (frame.left - viewWidth / 2) / scale + cameraWidth / 2,
                (frame.top - viewHeight / 2) / scale + cameraHeight / 2,
                (frame.right - viewWidth / 2) / scale + cameraWidth / 2,
                (frame.bottom - viewHeight / 2) / scale + cameraHeight / 2);
    }

    /**
     * The static accessors from here on expose private state to the helper classes that drive the
     * check.
     */
    public static LivenessDetector getLiveCheckManager(CameraActivity activity) {
        return activity.liveCheckManager;
    }

    public static CompareCallback getCallback(CameraActivity activity) {
        return activity.callback;
    }

    public static void updateFaceRectBound(CameraActivity activity) {
        activity.updateFaceRectBound();
    }

    public static Handler getHandler(CameraActivity activity) {
        return activity.handler;
    }

    public static CircleProgressBar getProgressBar(CameraActivity activity) {
        return activity.progressBar;
    }

    public static int getCurrentStep(CameraActivity activity) {
        return activity.currentStep;
    }

    public static void nextStep(CameraActivity activity) {
        activity.currentStep++;
    }

    public static boolean isVerifyMode(CameraActivity activity) {
        return activity.verifyMode;
    }

    public static boolean isSpecialMode(CameraActivity activity) {
        return activity.specialMode;
    }

    /** Starts the preview if it is not running and waits for a face in the frame to begin a round. */
    public static void resumeLiveCheck(CameraActivity activity) {
        // Marked running before the engine is attached to the detector.
        activity.liveCheckRunning = true;
        activity.liveCheckManager.attachCamera(activity.cameraContainer.getCameraEngine());
    }

    public static Dialog getProgressDialog(CameraActivity activity) {
        // Built once on first use and reused. It is not cancelable, so the user cannot dismiss it
        // while the comparison runs.
        if (activity.progressDialog == null) {
            LoadingDialogView view = new LoadingDialogView(activity);
            view.setLoadingText("正在比对，请稍候");
            activity.progressDialog = new Dialog(activity);
            activity.progressDialog.setContentView(view);
            activity.progressDialog.setCancelable(false);
        }
        return activity.progressDialog;
    }

    public static void setLiveCheckRunning(CameraActivity activity, boolean running) {
        activity.liveCheckRunning = running;
    }

    public static boolean isLiveCheckRunning(CameraActivity activity) {
        return activity.liveCheckRunning;
    }

    public static View getHintView(CameraActivity activity) {
        return activity.hintView;
    }

    /** Sends the face picture for the liveness check while the progress ring runs. */
    public static void uploadFacePictureFrom(CameraActivity activity, String facePicture) {
        LiveCheckReq req = new LiveCheckReq();
        req.setAppId(activity.getPackageName());
        req.setFacePic(facePicture);
        // A fresh seed from AesUtil.generateSeed is set on each request.
        req.setSeed(AesUtil.generateSeed());
        // Message 202 goes to ProgressHandler before the request is queued.
        activity.handler.sendEmptyMessage(202);
        // The request goes out as JSON on the shared thread pool; LivenessCallback keeps the
        // picture for the answer.
        ThreadManager.getThreadPool().execute(new HttpRequestTask(activity, JSON.toJSONString(req), new LivenessCallback(activity, facePicture)));
    }
}
