package com.unionpay.fasteid.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

// sp工具类
public class SharedPrefUtils {
    /**
     * All values from every caller share this single file, so cleanValues wipes every key in it.
     */
    public static final String PREFERENCES_NAME = "uptas_pref";

    /**
     * 提交修改的系统偏好数据
     *
     * @param editor 系统偏好修改Editor实例
     */
    @SuppressLint("NewApi")
    public final static void commit(SharedPreferences.Editor editor) {
        // apply() exists from API 9 and writes to disk asynchronously; a value is visible to reads
        // in this process at once but may not yet be on disk when the method returns.
        if (Build.VERSION.SDK_INT < 9) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * 获取系统偏好数据文件
     *
     * @param context 上下文环境
     * @return 系统偏好数据文件
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取布尔类型系统偏好数据值
     *
     * @param context 上下文环境
     * @param name    数据标识符
     * @param dft     缺省布尔值
     * @return 所获取的布尔类型数据值
     */
    public final static boolean getBooleanValue(Context context, String name, boolean dft) {
        // dft is returned only when the key is absent; a key stored with a different type makes
        // these getters throw ClassCastException.
        return getSharedPreferences(context).getBoolean(name, dft);
    }

    /**
     * 获取整型系统偏好数据值
     *
     * @param context 上下文环境
     * @param name    数据标识符
     * @param dft     缺省整型值
     * @return 所获取的整型数据值
     */
    public final static int getIntValue(Context context, String name, int dft) {
        return getSharedPreferences(context).getInt(name, dft);
    }

    /**
     * 获取长整型系统偏好数据值
     *
     * @param context 上下文环境
     * @param name    数据标识符
     * @param dft     默认长整型值
     * @return 所获取的长整型数据值
     */
    public final static long getLongValue(Context context, String name, long dft) {
        return getSharedPreferences(context).getLong(name, dft);
    }

    /**
     * 获取字符串类型系统偏好数据值
     *
     * @param context 上下文环境
     * @param name    数据标识符
     * @param dft     默认字符串值
     * @return 所获取的字符串类型数据值
     */
    public final static String getStringValue(Context context, String name, String dft) {
        return getSharedPreferences(context).getString(name, dft);
    }

    /**
     * 清空默认文件中的所有数据
     *
     * @param context 上下文环境
     */
    public static final void cleanValues(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Removes every key in the file, not just those written by one caller.
        editor.clear();
        commit(editor);
    }

    /**
     * 保存字符串类型系统偏好数据
     *
     * @param context 上下文环境
     * @param name    所保存字符串数据标识符
     * @param value   所保存字符串数据值
     */
    public final static void keepStringValue(Context context, String name, String value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(name, value);
        commit(editor);
    }

    /**
     * 保存整型系统偏好数据
     *
     * @param context 上下文环境
     * @param name    所保存整型数据标识符
     * @param value   所保存整型数据值
     */
    public final static void keepIntValue(Context context, String name, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(name, value);
        commit(editor);
    }

    /**
     * 保存布尔类型系统偏好数据
     *
     * @param context 上下文环境
     * @param name    所保存布尔值数据标识符
     * @param value   所保存布尔值数据值
     */
    public final static void keepBooleanValue(Context context, String name, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(name, value);
        commit(editor);
    }

    /**
     * 保存长整型系统偏好数据
     *
     * @param context 上下文环境
     * @param name    所保存长整型数据标识符
     * @param value   所保存长整型数据值
     */
    public final static void keepLongValue(Context context, String name, long value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putLong(name, value);
        commit(editor);
    }
}
