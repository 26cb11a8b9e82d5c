/*
 * Runs a face liveness check over camera preview frames. The constructor initialises the shared
 * SDK manager, registers itself as either the action listener (mode 2) or the good-face listener
 * (mode 1), and sets up a main-thread handler for the timeout plus a worker thread for release.
 * attachCamera must come before any state change, since setState refuses to run without a camera
 * engine. processFrame reports each frame's face position, and the first in-region face after a
 * pause starts a randomly ordered series of actions; a full series of matches returns an encoded
 * face image, while too many errors or a 60-second timeout end it with failure codes.
 */
package app.liveness;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.wellenex.tposapp.R;
import com.sdk.interaction.interactionidentity.utils.OpencvUtils;
import com.sdk.interaction.interactionidentity.utils.PictureUtils;
import com.sdk.interaction.interactionidentity.utils.UPLog;
import com.uls.multifacetrackerlib.bean.FaceInfo;
import com.teldatec.sdk.actionlive.LivenessType;
import com.teldatec.sdk.actionlive.TeldaTecActionLiveManager;
import com.teldatec.sdk.actionlive.utils.ActionLivePointsUtil;

import app.camera.AppUtils;
import app.camera.CameraEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 活体检测管理器
 */
public class LivenessDetector implements TeldaTecActionLiveManager.ActionLiveListener, TeldaTecActionLiveManager.GoodFaceListener {

    // 上下文
    public Activity activity;
    /**
     * Several paths call this without a null check, so it must stay set until release.
     */
    public ResultCallback callback;
    public CameraEngine cameraEngine;

    /**
     * Bound to the main looper; it carries only the action-timeout message.
     */
    public Handler mainHandler;
    /**
     * Used only to run the manager release off the main thread.
     */
    public Handler workerHandler;
    /**
     * Started in the constructor only when SDK init succeeds.
     */
    public HandlerThread thread = new HandlerThread("TeldaTecSDKInterface");

    // 活体实例
    public static TeldaTecActionLiveManager liveManager;

    // 状态与计数
    public int mode;                 // 当前模式：2 动作活体，1 仅等待好脸
    public int state = STATE_PAUSE_CHECK;                // 当前状态

    public String tag = "TeldaTecSDKInterface";

    // 待检类型队列
    public LivenessType currentType;                       // 当前检测类型
    /**
     * Actions still to ask for in the current series; nextActionType consumes it from the front.
     */
    public List<LivenessType> pendingTypes = new ArrayList<>();
    /**
     * Random pool mixed with the fixed blink action by shuffleActions.
     */
    public ArrayList<LivenessType> allTypes = new ArrayList<>(
            Arrays.asList(LivenessType.LivenessTypeMouthOpen, LivenessType.LivenessTypeNod)
    );

    /**
     * Static, so it is shared by every detector. shuffleActions takes actionLiveCount-1 pool
     * entries, so it cannot exceed the pool size plus one; with 3 and a pool of two, every series
     * is blink, mouth open and nod in random order.
     */
    public static int actionLiveCount = 3; // 活体动作配置次数,包含默认眨眼动作,其余为随机动作
    public int actionCount = 0; // 活检动作数
    /**
     * Counts errors since the last match, since a match resets it.
     */
    public int errorActionCount = 0; // 活检错误动作数

    public boolean checkRegion = true;
    /**
     * Null means no face ever counts as inside; a right edge of 0 means every face counts as
     * inside.
     */
    public RectF safeRegion; // 安全区域

    public String logName = "TeldaTecSDKInterface";
    /**
     * Lets only one good face be reported until stopLiveness sets it again.
     */
    public boolean isWaitGoodFace = true; // 是否等待人脸状态
    /**
     * Set on entering the paused state; processFrame consumes it to start the check.
     */
    public boolean isPausedResumed = false; // 暂停后恢复标记

    // 消息常量
    public static final int MSG_ACTION_TIMEOUT = 0x0069;

    // 状态常量
    public static final int STATE_PAUSE_CHECK = 3000;// 暂停检测状态
    public static final int STATE_RESUME_CHECK = 3001; // 恢复检测状态
    public static final int STATE_PAUSED_CHECK = 3002; // 已暂停状态
    /**
     * The action callbacks treat 3003 to 3005 as the only active range, so these values must keep
     * their order.
     */
    public static final int STATE_START_CHECK = 3003;
    public static final int STATE_ERROR_CHECKING = 3004;
    public static final int STATE_MATCH_CHECKING = 3005;
    public static final int STATE_FINISH_CHECKING = 3006;
    public static final int STATE_FINISH_CHECK_FAILED = 3007;
    public static final int STATE_FINISH_CHECK_TIMEOUT = 3008;
    public static final int STATE_RESTART_CHECK = 3010; // 重新开始检测

    // 接口回调
    public interface ResultCallback {
        /**
         * Codes sent by this class: 2000 with the encoded face, 2023 face outside the region, 2025
         * face inside, 2024 init failure or missing camera engine, 2010 too many errors, 2020
         * timeout.
         */
        void onResult(int code, Object result);
        void showLiveCheckItem(LivenessType checkType, boolean isShow);
    }

    // activity 可为空
    public LivenessDetector(Context context, ResultCallback cb, Activity act, boolean checkRegionFlag) {
        // Without the extra flag the detector runs in mode 1, waiting only for a good face.
        this(context, cb, act, checkRegionFlag, false);
    }

    /**
     * Static entry point that lets the timeout callback reach the private setState.
     */
    public static void dispatchState(LivenessDetector detector, int newState) {
        detector.setState(newState);
    }

    public LivenessDetector(Context context, ResultCallback cb, Activity act, boolean checkRegionFlag, boolean useActionLive) {
        this.activity = act;
        this.checkRegion = checkRegionFlag;
        this.mode = useActionLive ? 2 : 1;
        this.callback = cb;

        // Replaces the static manager, so a new detector takes it over from any earlier instance.
        liveManager = new TeldaTecActionLiveManager(context.getApplicationContext());
        boolean ok = liveManager.init(context.getString(R.string.sdk_init_key));
        // Init is tried at most three times in total before giving up.
        if (!ok) ok = liveManager.init(context.getString(R.string.sdk_init_key));
        if (!ok) ok = liveManager.init(context.getString(R.string.sdk_init_key));
        if (!ok) {
            // The early return leaves both handlers null and the worker thread unstarted, so the
            // detector does not run a check.
            callback.onResult(2024, null);
            return;
        }

        if (mode == 2) {
            liveManager.setActionLiveListener(this);
        } else {
            liveManager.setGoodFaceListener(this);
        }

        // 初始化 Handler 和 工作线程
        ActionTimeoutHandler actionHandler = new ActionTimeoutHandler(this);
        // Timeout messages are handled on the main thread through ActionTimeoutHandler.
        mainHandler = new Handler(Looper.getMainLooper(), actionHandler);

        // The thread must run before getLooper, which gives null for a thread that was never
        // started.
        thread.start();
        workerHandler = new Handler(thread.getLooper());
    }

    // ========== 对外简单方法 ==========
    public int getMode() { return mode; }

    /**
     * 下一个动作（避免连续重复）
     */
    public LivenessType nextActionType() {
        // An empty queue is refilled with a new shuffled series before taking the head.
        if (pendingTypes.size() == 0) {
            shuffleActions();
        }
        LivenessType next = pendingTypes.get(0);
        pendingTypes.remove(next);
        // An action equal to the current one is dropped and the next is taken: if the queue holds
        // only Blink while Blink is current, Blink is removed, the queue refills, and a new head
        // is tried.
        if (next == currentType) {
            return nextActionType();
        }
        return next;
    }

    /**
     * Cancels the pending timeout, hands the manager's destruction to the worker thread, stops
     * that thread and drops references to the callback, engine and activity.
     */
    public void release() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // The queue is cleared before the release task is posted, so the task stays and runs.
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler.post(new ManagerReleaseTask(this));
        }

        if (thread != null) {
            // quitSafely still runs messages already due, so the posted destroy task runs before
            // the thread stops.
            thread.quitSafely();
        }
        // After this, any setState call reports nothing and returns at once, because the camera
        // engine is null.
        callback = null;
        cameraEngine = null;
        if (activity != null) activity = null;
    }

    /**
     * Ends the current check and waits in the paused state until processFrame sees an in-region
     * face.
     */
    public void restart() {
        setState(STATE_RESTART_CHECK);
    }

    /**
     * Pausing also stops the camera preview, so frames stop until a resume.
     */
    public void stop() {
        setState(STATE_PAUSE_CHECK);
    }

    /**
     * Needs attachCamera first; a frame with no face sends no callback at all.
     */
    public void processFrame(byte[] data) {
        Camera.Size cs = cameraEngine.getPreviewSize();
        int cameraDisplayOrientation = cameraEngine.getFrameOrientation();
        int displayRotation = cameraEngine.getDisplayRotation();

        // The raw frame is analysed using the camera's frame orientation.
        List<FaceInfo> faceInfos = liveManager.updateFrame(data, cs.width, cs.height, cameraDisplayOrientation);
        if (faceInfos != null && faceInfos.size() > 0) {
            // Face coordinates are converted for the display rotation so they can be compared with
            // safeRegion; only the first face is checked.
            List<FaceInfo> finalList = ActionLivePointsUtil.convertFaceInfo(displayRotation, faceInfos, cs.width, cs.height, false);
            // With checkRegion false the region result is ignored and every face reports 2025.
            if (!isFaceInRegion(finalList.get(0).getRect()) && checkRegion) {
                callback.onResult(2023, null);
            } else {
                callback.onResult(2025, null);
                // Only the first in-region frame after a pause starts the check; later frames only
                // report 2025.
                if (isPausedResumed) {
                    setState(STATE_START_CHECK);
                    isPausedResumed = false;
                }
            }
        }
    }

    // ========== 设置单个活体检测项 ==========
    public void checkLiveness(LivenessType type) {
        // currentType is recorded even when the activity is gone, and with a null activity the
        // manager is never given a type.
        this.currentType = type;
        if (callback != null) {
            callback.showLiveCheckItem(type, true);
        }
        if (AppUtils.isActivityAlive(activity)) {
            liveManager.checkLiveness(type);
        }
    }

    // ========== ACTION LIVE (单次检测) 回调 ==========
    @Override
    public void onActionLiveMatch(byte[] data, FaceInfo face, LivenessType type) {
        // Matches are accepted only in the start, error and match states (3003 to 3005); paused or
        // finished states ignore them.
        if (state < STATE_START_CHECK || state >= STATE_FINISH_CHECKING) return;

        actionCount++;
        UPLog.w(tag, "====活体检测类型为:" + type + "====");
        // With actionLiveCount 3 the third match finishes the series, and that frame is encoded as
        // the result.
        if (actionCount == actionLiveCount) {
            UPLog.w(tag, "====活体检测的数量为:" + actionLiveCount + "全部检测成功====");
            setState(STATE_FINISH_CHECKING);
            callback.onResult(2000, encodeCroppedFace(data));
        } else if (actionCount < actionLiveCount) {
            // A match resets the error count, so the limit below applies to errors since the last
            // match.
            errorActionCount = 0;
            setState(STATE_MATCH_CHECKING);
        }
    }

    @Override
    public void onActionLiveError(byte[] bytes, FaceInfo faceInfo, LivenessType livenessType) {
        if (state < STATE_START_CHECK || state >= STATE_FINISH_CHECKING) return;
        errorActionCount++;
        Log.d(logName, "errorActionCount: " + errorActionCount);
        // The 201st error since the last match ends the check as failed; earlier ones only record
        // the error state.
        if (errorActionCount > 200) {
            setState(STATE_FINISH_CHECK_FAILED);
        } else {
            setState(STATE_ERROR_CHECKING);
        }
    }

    // ========== GOOD FACE 回调（非动作检测模式） ==========
    @Override
    public void onGoodFaceAvailable(byte[] bytes, FaceInfo faceInfo) {
        // Only the first good face is sent; the flag is set again by stopLiveness.
        if (isWaitGoodFace) {
            callback.onResult(2000, encodeCroppedFace(bytes));
            isWaitGoodFace = false;
        }
    }

    // ========== helper ==========
    private String encodeCroppedFace(byte[] data) {
        // The NV21 frame is turned into a bitmap using the engine's facing and frame orientation
        // at its preview size, then cropped before scaling.
        Bitmap bm = OpencvUtils.getCroppedImage(OpencvUtils.nv21ToBitmapRotateFlip(data, cameraEngine.getCameraFacing(), cameraEngine.getFrameOrientation(), cameraEngine.getPreviewSize().width, cameraEngine.getPreviewSize().height), null);

        // 缩放到 480x640
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        // Width and height are scaled separately, so the face image takes the fixed target size
        // even if its aspect ratio changes.
        float scaleWidth = (float) OpencvUtils.FACE_WIDTH / width;
        float scaleHeight = (float) OpencvUtils.FACE_HEIGHT / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resized = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        String encoded = PictureUtils.bitmaptoString(resized);
        // The string is made before recycling; createBitmap can return the source itself when no
        // scaling is needed, so each bitmap is checked before it is recycled.
        if (!bm.isRecycled()) bm.recycle();
        if (!resized.isRecycled()) resized.recycle();
        return encoded;
    }

    private void resetCounters() {
        actionCount = 0;
        errorActionCount = 0;
    }

    /**
     * Clears the counters and stored face bitmap, cancels the timeout, sends the None type to the
     * callback and manager, and rearms the good-face flag.
     */
    private void stopLiveness() {
        resetCounters();
        faceBitmap = null;
        if (mainHandler != null) mainHandler.removeMessages(MSG_ACTION_TIMEOUT);
        checkLiveness(LivenessType.LivenessTypeNone);
        isWaitGoodFace = true;
    }

    /**
     * state is written before the switch, so a nested call overwrites it: restart and resume both
     * end in the paused state 3002.
     */
    private void setState(int newState) {
        if (cameraEngine == null) {
            Log.w("xunxi", "setState: cameraEngine为空");
            if (callback != null) callback.onResult(2024, "cameraEngine为空");
            return;
        }
        this.state = newState;
        switch (newState) {
            case STATE_RESTART_CHECK:
                stopLiveness();
                setState(STATE_PAUSED_CHECK);
                break;
            case STATE_START_CHECK:
                // Each start builds a new series and asks for its first action.
                shuffleActions();
                checkLiveness(nextActionType());
                // The 60-second timeout is armed only here, so the whole series must finish within
                // it; stopLiveness cancels it.
                if (mainHandler != null) mainHandler.sendEmptyMessageDelayed(MSG_ACTION_TIMEOUT, 60000);
                break;
            case STATE_MATCH_CHECKING:
                // Each match moves to the next action without resetting the timeout.
                checkLiveness(nextActionType());
                break;
            case STATE_PAUSED_CHECK:
                isPausedResumed = true;
                break;
            case STATE_FINISH_CHECKING:
                stopLiveness();
                break;
            case STATE_FINISH_CHECK_FAILED:
                stopLiveness();
                if (callback != null) callback.onResult(2010, null);
                break;
            case STATE_FINISH_CHECK_TIMEOUT:
                stopLiveness();
                if (callback != null) callback.onResult(2020, null);
                break;
            case STATE_PAUSE_CHECK:
                // Stopping the preview halts frame delivery, so no further actions arrive.
                cameraEngine.stopPreview();
                stopLiveness();
                break;
            case STATE_RESUME_CHECK:
                // Resuming restarts the preview, then waits paused for an in-region face before a
                // new series starts.
                cameraEngine.startPreview();
                stopLiveness();
                setState(STATE_PAUSED_CHECK);
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before any other state change; it restarts the preview at once through the
     * resume state.
     */
    public void attachCamera(CameraEngine ce) {
        this.cameraEngine = ce;
        setState(STATE_RESUME_CHECK);
    }

    public void shuffleActions() {
        Collections.shuffle(allTypes);
        pendingTypes.clear();
        pendingTypes.add(LivenessType.LivenessTypeBlink);
        // Blink is always included, and the first actionLiveCount-1 entries of the shuffled pool
        // are copied in before the final shuffle sets the order.
        List<LivenessType> rand = allTypes.subList(0, actionLiveCount - 1);
        pendingTypes.addAll(rand);
        Collections.shuffle(pendingTypes);
    }

    public boolean isFaceInRegion(RectF rectF) {
        // A missing region counts as outside, so with checkRegion on, every frame reports 2023
        // until a region is set.
        if (safeRegion == null) return false;
        if (safeRegion.right == 0) return true;
        return safeRegion.contains(rectF);
    }

    /**
     * Only ever cleared here, in stopLiveness.
     */
    public Bitmap faceBitmap;
}
