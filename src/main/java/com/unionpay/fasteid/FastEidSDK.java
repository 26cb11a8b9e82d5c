/*
 * Process-wide holder for two callbacks that link the SDK's screens. The result callback receives
 * a result code and an EquipmentInformation, and the picture callback receives captured image
 * bytes. Activities get the shared instance and read or set these public fields.
 */
package com.unionpay.fasteid;

import com.unionpay.fasteid.vo.EquipmentInformation;

public class FastEidSDK {
    public static FastEidSDK mSDK = null;

    public FastEidCallback mEidCallback = null;
    public pictureInformationCallback pInfocallback = null;
    /**
     * Creates the instance on the first call, and later calls return the same object.
     */
    public static FastEidSDK getInstance(){
        if (mSDK == null) {
            synchronized (FastEidSDK.class) {
                if (mSDK == null) {
                    mSDK = new FastEidSDK();
                }
            }
        }
        return mSDK;
    }



    public FastEidCallback getEidCallback() {
        return mEidCallback;
    }
    public pictureInformationCallback getpInfocallback() {
        return pInfocallback;
    }


    public void setEidCallback(FastEidCallback callback) {
        // A null callback is ignored, so this setter cannot clear an existing result callback;
        // setpInfocallback, by contrast, stores null.
        if (callback == null) {
            return;
        }
        mEidCallback = callback;
    }

    public void setpInfocallback(pictureInformationCallback pInfocallback) {
        this.pInfocallback = pInfocallback;
    }

    public static interface FastEidCallback{
        void onResult(String resultCode, EquipmentInformation eidInfo);
    }

    public  interface pictureInformationCallback{
        void  onSuccess(byte[] pInfo);
    }

    /**
     * Codes passed as resultCode to onResult. OCRPhotographActivity sends SUCCESS on upload and
     * CANCELED on back.
     */
    public static final class ResCode {
        /** 识别成功  */
        public static final String SUCCESS  = "0000";
        /** 用户取消操作  */
        public static final String CANCELED  = "-1";
        /** 发生异常  */
        public static final String ONERRY  = "-2";
    }

}
