/*
 * Accelerometer listener that maps gravity along the device's x and y axes to one of four screen
 * orientations. It calls the callback only when the result differs from the last one reported,
 * starting from portrait.
 */
package com.lorsario.nfc.sdk.sensor;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class OrientationSensor implements SensorEventListener {

    // region 属性
    private OrientationCallback callback;
    private int lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    // endregion

    // region 构造函数
    public OrientationSensor(OrientationCallback callback) {
        this.callback = callback;
    }

    // endregion

    // region 成员函数

    /**
     * 角度改变时回调
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (Sensor.TYPE_ACCELEROMETER != sensorEvent.sensor.getType()) {
            return;
        }
        float[] values = sensorEvent.values;

        float x = values[0];
        float y = values[1];

        int currentOrientation;

        // A 4.5 m/s² threshold, about half of gravity, splits the plane. y ≥ 4.5 with x in [-4.5,
        // 4.5) is portrait. x ≥ 4.5 with y in [-4.5, 4.5) is landscape, and x ≤ -4.5 with the same
        // y range is reverse landscape. Everything else, including a device lying flat, counts as
        // reverse portrait. Example: x = 9.8, y = 0 gives landscape.
        if (x < 4.5 && x >= -4.5 && y >= 4.5) {
            currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (x >= 4.5 && y < 4.5 && y >= -4.5) {
            currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; //手机左转
        } else if (x <= -4.5 && y < 4.5 && y >= -4.5) {
            currentOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; //手机右转
        } else {
            currentOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT; //其他方向
        }

        // Because lastOrientation starts as portrait, holding the device upright when the listener
        // is registered sends no callback.
        if (lastOrientation != currentOrientation) {

            if (null != callback) {
                callback.onOrientationChanged(currentOrientation);
            }

            lastOrientation = currentOrientation;
        }

    }

    /**
     * 传感器精度改变时回调
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // endregion

    // region 内部类、接口

    //传感器状态改变监听接口
    public interface OrientationCallback {

        void onOrientationChanged(int orientation);
    }

    // endregion
}
