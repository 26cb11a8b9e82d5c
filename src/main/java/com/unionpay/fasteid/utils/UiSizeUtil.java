/*
 * Scales a design font size by the screen's height relative to its longer side, then divides by
 * 1.5 and rounds.
 */
package com.unionpay.fasteid.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * ui尺寸获取工具类
 */
public class UiSizeUtil {

    /**
     * 通过比例获取字体尺寸
     * 
     * @param context 上下文信息
     * @param fontSize psd稿上字体尺寸
     * @return 适配字体尺寸
     */
    public static int getFontSize(Context context, int fontSize) {
        int screenH, screenW;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenH = dm.heightPixels;
        screenW = dm.widthPixels;
        LogUtils.i("screenHeight" + screenH);
        LogUtils.i("screenWidth" + screenW);
        // On a 1080x1920 portrait screen, size 30 stays 30 and gives 20. On a 1920x1080 landscape
        // screen, 30*1080/1920=16.875 truncates to 16, and 16/1.5=10.67 rounds to 11.
        int fontDP = (int) ((float) fontSize * screenH
                / (screenW > screenH ? screenW : screenH));
        // 对数据四舍五入,然后以整数输出
        return (int) Math.round(fontDP / 1.5);
    }
}
