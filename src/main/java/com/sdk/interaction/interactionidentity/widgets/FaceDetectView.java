/*
 * Shows a front-camera preview with a mask overlay and samples preview frames until a face lies
 * inside the mask's region. It then crops and scales that face, checks the caller's token with a
 * server, and sends an encrypted, signed face-comparison request. init must run before
 * startDetect, which resets per-run state and attaches the liveness detector to the camera.
 * Sampled frames then flow through doFaceDetect, TokenServer.verify and faceAuth. Network calls
 * run on a thread pool, and results are posted to mHandler, whose callback turns them into
 * FaceDetectCallback calls on the main thread.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;
import com.sdk.interaction.interactionidentity.utils.AesUtil;
import com.sdk.interaction.interactionidentity.utils.DeviceUtils;
import com.sdk.interaction.interactionidentity.utils.HttpUtils;
import com.sdk.interaction.interactionidentity.utils.NewRSAUtils;
import com.sdk.interaction.interactionidentity.utils.OpencvUtils;
import com.sdk.interaction.interactionidentity.utils.PictureUtils;
import com.sdk.interaction.interactionidentity.utils.ThreadManager;
import com.sdk.interaction.interactionidentity.utils.UPLog;
import com.sdk.interaction.interactionidentity.vo.AuthReq;
import com.sdk.interaction.interactionidentity.vo.BaseReq;
import com.sdk.interaction.interactionidentity.vo.Msg;
import com.sdk.interaction.interactionidentity.vo.TokenVerifyReq;
import com.sdk.interaction.interactionidentity.vo.TokenVerifyRsp;
import com.uls.multifacetrackerlib.bean.FaceInfo;
import com.teldatec.sdk.actionlive.LivenessType;
import com.teldatec.sdk.actionlive.utils.ActionLivePointsUtil;
import com.unionpay.fasteid.utils.UPException;

import app.liveness.LivenessDetector;
import app.camera.CameraEngine;
import app.camera.CameraUtils;
import ext.face.sdk.core.mode.ModeChecker;
import ext.face.sdk.core.CheckMode;
import ext.face.sdk.core.KeyProvider;
import ext.face.sdk.core.ApiConfig;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FaceDetectView extends RelativeLayout {
    public static final String TAG = "FaceDetectView";

    public static final String KEY_ERR_CODE = "errCode";
    public static final String KEY_ERR_MSG = "errMsg";

    public static final String PROGRESS_CODE_DETECT_SUCCESS = "100";

    public static final int MSG_FACE_DETECT_START = 0;
    public static final int MSG_FACE_DETECT_SUCCESS = 1;
    public static final int MSG_FACE_DETECT_FAIL = 2;
    public static final int MSG_FACE_ALIVE_CHECK_SUCCESS = 3;
    public static final int MSG_FACE_ALIVE_CHECK_FAILED = 4;
    public static final int MSG_FACE_AUTH_CHECK_SUCCESS = 5;
    public static final int MSG_FACE_AUTH_CHECK_FAILED = 6;
    public static final int MSG_OTHER_FAILED = 7;

    public Context mContext;
    public TeldaTecCameraContainer mSurfaceView;
    public MaskView mMaskView;
    public FaceDetectCallback mFaceDetectCallback = null;
    public CameraEngine mCameraEngine;
    public LivenessDetector mLivenessDetector;
    public int mFrameIndex = 0;
    public boolean mDetectSuccess = false;
    public boolean isCanceledTask = false;
    public String mUserId;
    public String mToken;
    public String mAppId;

    public ViewTreeObserver.OnGlobalLayoutListener maskViewLayoutListener;

    /**
     * Runs on the main looper. The FAIL, AUTH_FAILED and OTHER_FAILED messages expect obj to be a
     * Map whose KEY_ERR_CODE and KEY_ERR_MSG values are strings. Known types with no work still
     * return true so they count as handled, while an unknown what returns false and falls through
     * to the Handler's own handling.
     */
    public final Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public synchronized boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_FACE_DETECT_START: //开始人脸检测
                    if (mFaceDetectCallback != null) {

                    }
                    return true;
                case MSG_FACE_DETECT_SUCCESS:
                    if (mFaceDetectCallback != null) {

                        String facePicture = (String) message.obj;
                        //采集到人脸，进度百分比100%
                        mFaceDetectCallback.onProgress(PROGRESS_CODE_DETECT_SUCCESS, facePicture);
                    }

                    return true;
                case MSG_FACE_DETECT_FAIL:
                    if (mFaceDetectCallback != null) {
                        Map map = (Map) message.obj;
                        String errCode = (String) map.get(KEY_ERR_CODE);
                        String errMsg = (String) map.get(KEY_ERR_MSG);
                        mFaceDetectCallback.onError(errCode, errMsg);
                    }
                    return true;
                case MSG_FACE_ALIVE_CHECK_SUCCESS:

                    return true;
                case MSG_FACE_ALIVE_CHECK_FAILED:

                    return true;
                case MSG_FACE_AUTH_CHECK_SUCCESS:
                    // Sets mDetectSuccess here too, but only when a callback is registered. The
                    // server's message string is wrapped as {"result": ...} before onSuccess
                    // receives it.
                    if (mFaceDetectCallback != null) {

                        mDetectSuccess = true;
                        String result = (String) message.obj;
                        JSONObject json = new JSONObject();
                        json.put("result", result);
                        mFaceDetectCallback.onSuccess(json.toString());
                    }
                    return true;
                case MSG_FACE_AUTH_CHECK_FAILED:
                    if (mFaceDetectCallback != null) {
                        Map map = (Map) message.obj;
                        String errCode = (String) map.get(KEY_ERR_CODE);
                        String errMsg = (String) map.get(KEY_ERR_MSG);
                        mFaceDetectCallback.onError(errCode, errMsg);
                    }
                    return true;
                case MSG_OTHER_FAILED:
                    if (mFaceDetectCallback != null) {
                        Map map = (Map) message.obj;
                        String errCode = (String) map.get(KEY_ERR_CODE);
                        String errMsg = (String) map.get(KEY_ERR_MSG);
                        mFaceDetectCallback.onError(errCode, errMsg);
                    }
                    return true;
                default: {
                    return false;
                }
            }
        }
    };

    /**
     * Bound to the main looper, so posts from the camera callback or the pool threads reach the
     * caller on the UI thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), mCallback);

    public FaceDetectView(Context context) {
        this(context, null);
    }

    /**
     * Both children fill the layout, and the mask is added second so it draws over the preview.
     * The global-layout listener calls setFaceRectBound on each layout pass until that method
     * finds all inputs ready and removes the listener.
     */
    public FaceDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSurfaceView = new TeldaTecCameraContainer(context, attrs);
        mSurfaceView.setLayoutParams(lp);
        addView(mSurfaceView);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mMaskView = new MaskView(context, attrs, false);
        mMaskView.setLayoutParams(lp2);
        addView(mMaskView);


        maskViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setFaceRectBound();
            }
        };
        mMaskView.getViewTreeObserver().addOnGlobalLayoutListener(maskViewLayoutListener);
    }

    /**
     * Must run before startDetect, which relies on mCameraEngine set here. The cast of mContext to
     * Activity requires the view to be built with an Activity context.
     */
    public void init() {
        mCameraEngine = mSurfaceView.getCameraEngine();
        mCameraEngine.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        mCameraEngine.setCameraCallback(new CameraEngine.CameraCallback() {
            @Override
            public void openCameraError(Exception e) {
                Map map = new HashMap();
                map.put(KEY_ERR_CODE, "0000024");
                map.put(KEY_ERR_MSG, "camera加载失败，原因：" + e.getMessage());
                mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, map));
            }

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (!mDetectSuccess) {
                    // The counter is reset by startDetect, and only every tenth frame is analysed:
                    // for example frames 10, 20 and 30. Once mDetectSuccess is true, no more
                    // frames are counted.
                    mFrameIndex++;
                    if (mFrameIndex % 10 == 0) { //只采集某一帧跑算法

                        Camera.Size s = camera.getParameters().getPreviewSize();
                        doFaceDetect(data, s, mCameraEngine.getFrameOrientation(), mCameraEngine.getDisplayRotation());
                    }
                }
            }

            @Override
            public void openCameraSucceed(Camera camera, int cameraId) {
                // Picks a preview size near 640x480, then retries the safe-region calculation,
                // because layout may have finished before a preview size existed.
                CameraUtils.findPreviewSize(new Point(640, 480), camera);
                setFaceRectBound();
            }

            @Override
            public void justOneCamera() {

            }
        });

        TeldaTecCameraContainer.CameraConfig config = new TeldaTecCameraContainer.CameraConfig()
                .setShowText(false)
                .setShowTakePic(false)
                .setShowOverlay(false)
                .setShowSwitch(false)
                .setShowInfo(false)
                .setShowChart(false);
        mSurfaceView.applyConfig(config);

        mLivenessDetector = new LivenessDetector(mContext.getApplicationContext(), new LivenessDetector.ResultCallback() {
            @Override
            public void onResult(int code, Object devInfo) {
                // Only code 2024 is forwarded, as an OTHER_FAILED error. The message comes from
                // devInfo when present, otherwise from the fixed text. Other codes are ignored
                // here.
                if (code == 2024) {
                    String errMsg = "未知错误";
                    if (devInfo != null) {
                        errMsg = devInfo.toString();
                    }

                    Log.w("xunxi", "onResult ERROR_CODE_INIT_FAIL: " + errMsg);
                    Map map = new HashMap();
                    map.put(KEY_ERR_CODE, String.valueOf(code));
                    map.put(KEY_ERR_MSG, errMsg);
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, map));
                }
            }

            @Override
            public void showLiveCheckItem(LivenessType type, boolean checkpass) {

            }
        }, (Activity) mContext, true);
    }

    /**
     * Releases the detector and drops every pending handler message, so no queued result reaches
     * the callback after this.
     */
    public void release() {
        if (mLivenessDetector != null) {
            mLivenessDetector.release();
        }

        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stores the credentials that doFaceDetect later checks and copies. It clears the success flag
     * and the frame counter so a new run can start. Without a camera engine, for example if init
     * was not called, it reports 0000023 through the handler and attaches nothing.
     */
    public void startDetect(String userId, String token, FaceDetectCallback callback) {
        this.mUserId = userId;
        this.mToken = token;
        this.mFaceDetectCallback = callback;
        mDetectSuccess = false;
        isCanceledTask = false;
        mFrameIndex = 0;
        Log.w("xunxi", "startDetect mCameraEngine: " + mCameraEngine);
        if (mCameraEngine == null) {
            Map map = new HashMap();
            map.put(KEY_ERR_CODE, "0000023");
            map.put(KEY_ERR_MSG, "摄像头异常");
            mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, map));
            return;
        }
        mLivenessDetector.attachCamera(mCameraEngine);
    }

    /**
     * The detector is stopped only when both it and the camera engine exist. The cancel flag is
     * set either way.
     */
    public void stopDetect() {
        if (mLivenessDetector != null && mCameraEngine != null) {
            mLivenessDetector.stop();
        }
        isCanceledTask = true;
    }


    /**
     * 人脸检测（人脸校验）
     *
     * @param data        预览帧数据
     * @param s           相机预览尺寸
     * @param orientation 旋转角度
     * @param rotation    旋转角度
     */
    private void doFaceDetect(byte[] data, Camera.Size s, int orientation, int rotation) {


        // The tracker works on the raw frame size and frame orientation. With no face found,
        // mDetectSuccess stays false, so the next sampled frame tries again.
        List<FaceInfo> infos = LivenessDetector.liveManager.updateFrame(data, s.width, s.height, orientation);


        if (infos == null || infos.isEmpty()) {
            return;
        }

        // Face coordinates are converted to display orientation so they can be compared with
        // safeRegion. Only the first face is checked.
        List<FaceInfo> displayInfos = ActionLivePointsUtil.convertFaceInfo(rotation, infos, s.width, s.height, false);
        final boolean inRegion = mLivenessDetector.isFaceInRegion(displayInfos.get(0).getRect());

        if (inRegion) {
            UPLog.w(TAG, "doFaceDetect: mDetectSuccess");
            // The flag is set before cropping and networking, so later frames are skipped even if
            // the request fails. Running again needs a new startDetect.
            mDetectSuccess = true;
            mHandler.sendEmptyMessage(MSG_FACE_DETECT_SUCCESS);
        } else {
            UPLog.w(TAG, "doFaceDetect: not good position");
            return;
        }

        // The crop is cut from a bitmap rebuilt from the NV21 frame using camera facing and
        // orientation, then scaled to FACE_WIDTH by FACE_HEIGHT. For example, if the target were
        // 100x125 and the crop 200x250, both scale factors would be 0.5.
        final Bitmap face = OpencvUtils.getCroppedImage(OpencvUtils.nv21ToBitmapRotateFlip(data, mCameraEngine.getCameraFacing(),
                mCameraEngine.getFrameOrientation(), mCameraEngine.getPreviewSize().width, mCameraEngine.getPreviewSize().height), null);
        int width = face.getWidth();
        int height = face.getHeight();
        //进行缩放
        Matrix matrix = new Matrix();
        float scaleWidth = (float) OpencvUtils.FACE_WIDTH / width;
        float scaleHeight = (float) OpencvUtils.FACE_HEIGHT / height;
        matrix.postScale(scaleWidth, scaleHeight);
        //创建新的位图
        Bitmap resized = Bitmap.createBitmap(face, 0, 0, width, height, matrix, true);
        String facePicture = PictureUtils.bitmaptoString(resized);


        // Both bitmaps are recycled only after facePicture has been encoded from resized.
        if (face != null && !face.isRecycled()) {
            face.recycle();
        }
        if (resized != null && !resized.isRecycled()) {
            resized.recycle();
        }
        // This check runs only after a face was accepted, so a missing token or user id surfaces
        // as 0000014 with mDetectSuccess already true.
        if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(facePicture)) {
            Map map = new HashMap();
            map.put(KEY_ERR_CODE, "0000014");
            map.put(KEY_ERR_MSG, "缺少必需参数");
            mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, map));
            return;
        }

        // Copied into finals so the asynchronous callbacks use this run's values. appId is the
        // package name, not mAppId.
        final String userId = mUserId;
        final String token = mToken;
        final String appId = getContext().getPackageName();

        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putString("token", token);

        // verify invokes its callback on a pool thread, so faceAuth and its encryption also run
        // off the main thread.
        TokenServer.verify(bundle, new TokenServer.Callback() {
            @Override
            public void onError(String errCode, String errMsg) {
                Map errorMap = new HashMap();
                errorMap.put(KEY_ERR_CODE, errCode);
                errorMap.put(KEY_ERR_MSG, errMsg);
                mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, errorMap));
            }

            @Override
            public void onMsgReceived(Msg msg) {
                // Any status other than TokenServer.STATUS_VERIFIED is reported as an error carrying
                // the server's status and message.
                if (!TokenServer.STATUS_VERIFIED.equals(msg.getStatus())) {
                    Map errorMap = new HashMap();
                    errorMap.put(KEY_ERR_CODE, msg.getStatus());
                    errorMap.put(KEY_ERR_MSG, msg.getMsg());
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, errorMap));
                } else {
                    faceAuth(appId, userId, facePicture);
                }
            }
        });
    }

    /**
     * 人脸比对请求
     *
     * @param appId          应用id
     * @param userId         用户id
     * @param facePicture 人脸数据
     */
    private void faceAuth(String appId, String userId, String facePicture) {
        // The seed is turned into an AES key. The user id is always encrypted with it, and the
        // face picture only when the resolved mode needs it. The seed itself is RSA-encrypted,
        // wrapped by generateBaseReq, and posted on a pool thread, where status 0000000 means
        // success and anything else means auth failure.
        final AuthReq req = new AuthReq();

        String seed = AesUtil.generateSeed();
        String key = AesUtil.generateKey(seed);
        String mode = CheckMode.mode;

        // The resolved mode only decides whether the face picture is included. The request still
        // carries the unresolved mode.
        String checkedMode = ModeChecker.resolveMode(mode);

        //reqData
        final String reqData;
        try {
            // 对入参中必要参数加密AES加密
            String encUserId = AesUtil.encrypt(userId, key);
            req.setUserId(encUserId);


            if (ModeChecker.needsFacePic(checkedMode) || ModeChecker.isFaceMode(checkedMode)) {
                req.setFacePic(AesUtil.encrypt(facePicture, key));
            }
            // 对AES的密钥用RSA公钥加密（服务器公钥取自设置 identity.server.public.key）
            String encSeed = NewRSAUtils.encrypt(Objects.requireNonNull(seed), System.getProperty("identity.server.public.key",
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkC0e3znDKDyLTUJ/Vqt41jk9N0EHIghzgefoak84r5NeMDMgfHC+D/74at66dW2fevUOUm9pXhWqG34/RA2K33SWHqI/gLO/HCEr+AZ7x6ITh2RaAJSN0ZYu9Vj3a4agmeWehRxCj6fLGZ3kPnqg5Wlw/nV6mG5F3CkxLuOf5AZKAVg4H36TnVxvAC4FQajpg6VyeRIbio31u9o4bhadx4K3jwnSW52z4XPhbRIl5e0GJCWEQbVdqVEOKXiBIiy0yPmQGwibAvsvMyrDtVIqwW1Hwc101iGnBa/qVsLkVOWiGJmExxZm1W3NJ5iJCsRZV6YkwTDR4PFbMYFjV1NNUQIDAQAB"));
            req.setSeed(encSeed);

            req.setDeviceId(DeviceUtils.getDeviceId(getContext()));

            req.setAppId(appId);
            req.setMode(mode);
            req.setThreshold("0.7");

            reqData = generateBaseReq(req, userId);
        } catch (UPException e) {
            Map errorMap = new HashMap();
            errorMap.put(KEY_ERR_CODE, e.getStatus());
            errorMap.put(KEY_ERR_MSG, e.getMessage());
            mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, errorMap));
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Map errorMap = new HashMap();
            errorMap.put(KEY_ERR_CODE, "9999999");
            errorMap.put(KEY_ERR_MSG, e.getMessage());
            mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, errorMap));
            return;
        }

        UPLog.w("==== auth 请求的数据为:" + reqData + "====");
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //直接访问URL资源
                    String json = HttpUtils.httpRequestJson(ApiConfig.authUrl, reqData);
                    Msg msg = JSON.parseObject(json, Msg.class);
                    if (msg.getStatus().equals("0000000")) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_FACE_AUTH_CHECK_SUCCESS, msg.getMsg()));
                    } else {
                        Map errorMap = new HashMap();
                        errorMap.put(KEY_ERR_CODE, msg.getStatus());
                        errorMap.put(KEY_ERR_MSG, msg.getMsg());
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_FACE_AUTH_CHECK_FAILED, errorMap));
                    }
                } catch (IOException e) {
                    Map errorMap = new HashMap();
                    errorMap.put(KEY_ERR_CODE, "0000011");
                    errorMap.put(KEY_ERR_MSG, "网络或服务器异常，请检查后重试");
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_FACE_AUTH_CHECK_FAILED, errorMap));
                } catch (Exception e) {
                    e.printStackTrace();
                    Map errorMap = new HashMap();
                    errorMap.put(KEY_ERR_CODE, "9999999");
                    errorMap.put(KEY_ERR_MSG, e.getMessage());
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_FACE_AUTH_CHECK_FAILED, errorMap));
                }
            }
        });
    }

    /**
     * The request is serialized to JSON once, and that exact string is both signed and placed in
     * msg, so the receiver can check the signature against the same text. An empty userId selects
     * the default signing key, and otherwise the user's key is used. The envelope gets version
     * 1.0.0 and is serialized to JSON.
     */
    public static String generateBaseReq(Object req, String userId) throws UPException, IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException, CertificateException {
        // 对入参对象RSA签名
        String msg = JSON.toJSONString(req);
        BaseReq baseReq = new BaseReq();
        baseReq.setSign(NewRSAUtils.sign(msg, TextUtils.isEmpty(userId) ? KeyProvider.getDefaultSignKey() : KeyProvider.getUserSignKey(userId)));
        baseReq.setMsg(msg);
        baseReq.setVersion("1.0.0");
        return JSON.toJSONString(baseReq);
    }

    /**
     * Stateless helper. verify builds a TokenVerifyReq from the bundle's appId and token, posts it
     * on a pool thread, and hands respCode and respMsg back as a Msg. Failures map to 0000011 for
     * IO errors and 9999999 otherwise.
     */
    static class TokenServer {

        /**
         * Compared against respCode. Any other code is passed on to the caller as an error.
         */
        public static final String STATUS_VERIFIED = "10000";

        public TokenServer() {
        }

        public static void verify(Bundle params, final Callback callback) {
            final String reqData;

            TokenVerifyReq req = new TokenVerifyReq();
            req.setAppId(params.getString("appId"));
            req.setToken(params.getString("token"));
            reqData = JSON.toJSONString(req);

            UPLog.w("==== tokenVerify 请求 ====");
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String rspStr = HttpUtils.httpRequestJson(ApiConfig.tokenVerifyUrl, reqData);
                        TokenVerifyRsp rsp = JSON.parseObject(rspStr, TokenVerifyRsp.class);
                        String code = rsp.getRespCode();
                        String msg = rsp.getRespMsg();
                        Msg msgBean = new Msg();
                        msgBean.setStatus(code);
                        msgBean.setMsg(msg);
                        callback.onMsgReceived(msgBean);
                    } catch (IOException e) {
                        callback.onError("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError("9999999", e.getMessage());
                    }
                }
            });
        }

        interface Callback {
            void onMsgReceived(Msg msg);

            void onError(String errCode, String errMsg);
        }
    }

    /**
     * 取脸部范围，实际是抠出来的图片对应底图的真实位置
     */
    private synchronized void setFaceRectBound() {
        try {
            if (mLivenessDetector.safeRegion != null || mMaskView == null || mMaskView.currentRect == null || mCameraEngine == null) {
                Log.w("setFaceRectBound", " " + (mLivenessDetector.safeRegion != null) + (mMaskView == null) + (mMaskView.currentRect == null) + (mCameraEngine == null));
                return;
            }
            if (mCameraEngine.getPreviewSize() == null) {
                return;
            }
            // The listener is removed only once every input is ready, so earlier layout passes
            // keep retrying.
            mMaskView.getViewTreeObserver().removeOnGlobalLayoutListener(maskViewLayoutListener);
            Matrix m = new Matrix();

            float sw = mSurfaceView.getMeasuredWidth();
            float sh = mSurfaceView.getMeasuredHeight();
            //camera宽、高
            float cw, ch;
            int displayRotation = mCameraEngine.getDisplayRotation();
            if (displayRotation == 90 || displayRotation == 270) {
                cw = mCameraEngine.getPreviewSize().height;
                ch = mCameraEngine.getPreviewSize().width;
            } else {
                cw = mCameraEngine.getPreviewSize().width;
                ch = mCameraEngine.getPreviewSize().height;
            }

            //计算预览缩放后，可以达到camera宽占预览宽1:1，高长于预览高
            float scale = Math.max(1.0f * sw / cw, 1.0f * sh / ch);

            float px = sw / 2;
            float py = sh / 2;

            //初始化位置，中心和camera大小的中心点重合
            m.postTranslate(px - cw / 2, py - ch / 2);
            //进行缩放
            m.postScale(scale, scale, px, py);
            Matrix inverse = new Matrix();
            m.invert(inverse);

            // safeRegion and mMaskView.currentRect refer to one object, and mapRect rewrites it in
            // place, so after this both hold camera-frame coordinates.
            mLivenessDetector.safeRegion = mMaskView.currentRect;
            //还原预览中mask的来源位置
            inverse.mapRect(mLivenessDetector.safeRegion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every method is called on the main thread through mHandler. onProgress receives code 100
     * with the face data, onSuccess receives a {"result": ...} JSON string, and onError receives a
     * status code and message.
     */
    public interface FaceDetectCallback {
        void onError(String errCode, String errMsg);

        void onProgress(String code, String data);

        void onSuccess(String result);
    }
}
