/*
 * Signature pad screen. Strokes drawn on a GestureOverlayView stay on screen, and on confirm they
 * are rendered to a PNG and returned as the activity result. The subclass NFCSignatureActivity_
 * binds the views first and then calls initSignature. initSignature configures the overlay and
 * registers an accelerometer listener, whose OrientationHandler turns the three icon views between
 * portrait and landscape. isGesturing records whether anything was drawn since the last clear and
 * gates confirmSignature, and onDestroy unregisters the sensor listener.
 */
package com.lorsario.nfc.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import com.lorsario.nfc.sdk.R;
import com.lorsario.nfc.sdk.sensor.OrientationSensor;

import java.io.ByteArrayOutputStream;

public class NFCSignatureActivity extends AppCompatActivity  implements GestureOverlayView.OnGesturingListener {

    /**
     * currentOrientation is the orientation the icons are turned to now. OrientationHandler copies
     * pendingOrientation, the latest sensor report, into it only after a handled case.
     */
    int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    int pendingOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean isGesturing;//是否签名中

    SensorManager sensorManager;
    private OrientationSensor orientationSensor;


    TextView titleView;

    ImageView signSureView;

    ImageView signHintView;

    ImageView signClearView;

    GestureOverlayView gestureView;

    void closePage(){
        finish();
    }

    void clearSignature(){
        isGesturing = false;

        // Lowering the fade offset to 10 ms lets clear(true) fade the strokes out almost at once.
        // The one-hour offset (1*60*60*1000 = 3,600,000 ms) is then restored so new strokes stay
        // visible.
        gestureView.setFadeOffset(10);
        gestureView.clear(true);
        gestureView.setFadeOffset(1 * 60 * 60 * 1000);
    }

    /**
     * Hands the signature back to the starter (CardReader.onActivityResult, request 0x1001): "result"
     * the drawn strokes as PNG, "payJson" the one the pad was started with.
     */
    void confirmSignature(){
        // isGesturing is false until a stroke starts and again after clearSignature, so an empty
        // pad only shows the prompt toast and nothing is returned.
        if (!isGesturing) {
            Toast.makeText(this, "请签名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Renders the whole collected gesture at the overlay's current size, with no inset and in
        // black, independent of the on-screen gesture color.
        Bitmap signature = gestureView.getGesture().toBitmap(gestureView.getWidth(), gestureView.getHeight(), 0, Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        signature.compress(Bitmap.CompressFormat.PNG, 100, png);
        setResult(RESULT_OK, new Intent().putExtra("result", png.toByteArray())
                .putExtra("payJson", getIntent().getStringExtra("payJson")));
        finish();
    }

    void initSignature(){
        titleView.setText("");
        // Multiple-stroke mode keeps every stroke in one gesture, which confirmSignature later
        // renders as a whole.
        gestureView.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
        gestureView.setFadeOffset(1 * 60 * 60 * 1000);
        gestureView.setGestureColor(Color.TRANSPARENT);
        // Registering this activity is what makes drawing set isGesturing.
        gestureView.addOnGesturingListener(this);

        // sensorManager must already be set here; the subclass assigns it in onCreate before the
        // layout triggers this method.
        orientationSensor = new OrientationSensor(new OrientationHandler(this));
        sensorManager.registerListener(orientationSensor,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onDestroy() {
        if(sensorManager != null){
            sensorManager.unregisterListener(orientationSensor);
            sensorManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onGesturingEnded(GestureOverlayView gestureOverlayView) {
        isGesturing = true;
    }

    @Override
    public void onGesturingStarted(GestureOverlayView gestureOverlayView) {
        isGesturing = true;
    }

    /**
     * Only angle picks the animation: 90 loads rotate_landscape, and any other value, such as the
     * 0 sent by OrientationHandler, loads rotate_portrait.
     */
    final void rotateView(@DrawableRes int resId, int angle, ImageView resView){
        Animation rotateR = angle == 90 ?
                AnimationUtils.loadAnimation(this, R.anim.rotate_landscape) :
                AnimationUtils.loadAnimation(this, R.anim.rotate_portrait);

        // setFillAfter keeps the view at the animation's final rotation instead of snapping back
        // when it ends.
        rotateR.setFillAfter(true);
        resView.startAnimation(rotateR);
    }

}
