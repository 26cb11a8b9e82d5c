/*
 * Relays card-reader SDK callbacks to the swipe screen. Every error message, and the build-params
 * and build-water successes, become toasts. Only a verify-card success passes the card data map to
 * handleCardData for the PIN step, and other success codes are ignored.
 */
package com.wellenex.tposapp.activities.trade;

import com.lorsario.nfc.sdk.CardCallback;
import com.lorsario.nfc.sdk.ErrorCode;
import com.lorsario.nfc.sdk.SuccessCode;

import java.util.Map;

class SwipeCardListener implements CardCallback {
    final SwipeCardActivity activity;

    SwipeCardListener(SwipeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorCode errorCode, String message) {
        activity.showToast(message);
    }

    @Override
    public void onSuccess(SuccessCode code, Map<String, Object> map) {
        switch (code) {
            case SUCCESS_BUILD_PARAMS:
                activity.showToast("构建参数成功");
                break;
            case SUCCESS_BUILD_WATER:
                activity.showToast("加密数据成功");
                break;
            case SUCCESS_VERIFY_CARD:
                activity.handleCardData(map);
                break;
        }
    }
}
