/*
 * Drives the SDK's signature pad in Robolectric. Each test opens NFCSignatureActivity_ with a
 * payJson extra, acts on its views, then reads the result the pad left on its shadow. deliver
 * hands that result code and intent to a CardReader and collects what its CardCallback receives,
 * so the tests check the pad's output as a reader would see it. draw feeds one stroke of touch
 * events to the gesture view. The sensor test instead pushes accelerometer readings through the
 * shadow SensorManager and watches the pad's orientation field and icon animations.
 */
package com.lorsario.nfc.sdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.gesture.GestureOverlayView;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.lorsario.nfc.sdk.AsyncCardReader;
import com.lorsario.nfc.sdk.CardCallback;
import com.lorsario.nfc.sdk.CardReader;
import com.lorsario.nfc.sdk.ErrorCode;
import com.lorsario.nfc.sdk.SuccessCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The NFC SDK's signature pad: its result back through CardReader.onActivityResult (0x1001). */
@RunWith(RobolectricTestRunner.class)
public class SignaturePadTest {

    /**
     * setup() runs create, start and resume, so the views the tests touch and click are in place.
     * The payJson value is what the success test expects back unchanged in the callback's data.
     */
    private static NFCSignatureActivity_ open() {
        return Robolectric.buildActivity(NFCSignatureActivity_.class, new Intent(RuntimeEnvironment.getApplication(),
                NFCSignatureActivity_.class).putExtra("payJson", "{\"orderId\":\"7\"}")).setup().get();
    }

    /** The pad's result handed to a reader as SwipeCardActivity.onActivityResult does: what the callback gets. */
    private static List<Object> deliver(NFCSignatureActivity_ pad) {
        List<Object> got = new ArrayList<>();
        // The reader is made on the pad itself, so the reader and the pad share one activity.
        CardReader reader = AsyncCardReader.newInstance(pad);
        reader.setCallback(new CardCallback() {
            @Override
            public void onError(ErrorCode state, String errorMsg) {
                got.addAll(Arrays.asList(state, errorMsg));
            }

            @Override
            public void onSuccess(SuccessCode state, Map<String, Object> data) {
                got.addAll(Arrays.asList(state, data));
            }
        });
        // The result code and intent are whatever the pad set before finishing; they are read from
        // its shadow because no real caller receives them.
        ShadowActivity shadow = shadowOf(pad);
        reader.onActivityResult(0x1001, shadow.getResultCode(), shadow.getResultIntent());
        // Idling the main looper runs anything the reader posted there, so the callback has filled
        // got before it is returned. An empty list means no callback ran.
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    /**
     * Every event shares down time t, and each event time is t plus an offset. The stroke is a
     * down at (20, 100), then eleven moves for x = 40, 60 … 240 with y = 100 + x / 20, so y climbs
     * from 102 to 112. It ends with an up at (240, 112), where the last move stopped.
     */
    private static void draw(GestureOverlayView view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));
        for (int x = 40; x <= 240; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 100 + x / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, 240, 112, 0));
    }

    @Test
    public void signedPadHandsItsSignatureAndPayJsonToTheReadersCallback() {
        NFCSignatureActivity_ pad = open();
        draw(pad.gestureView);
        // Clicking sure after a stroke finishes the pad, which leaves a result for deliver to
        // read.
        pad.signSureView.performClick();
        assertTrue(pad.isFinishing());

        List<Object> got = deliver(pad);
        assertEquals(SuccessCode.SUCCESS_BUILD_PARAMS, got.get(0));
        Map<?, ?> data = (Map<?, ?>) got.get(1);
        assertEquals("{\"orderId\":\"7\"}", data.get("payJson"));
        // The signature is PNG bytes; only the four-byte start of the PNG signature, 0x89 then
        // 'P', 'N', 'G', is compared.
        byte[] png = (byte[]) data.get("signature");
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }

    @Test
    public void sureNeedsASignatureAndBackCancels() {
        NFCSignatureActivity_ pad = open();
        // With nothing drawn, sure only shows the toast and the pad stays open.
        pad.signSureView.performClick();
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
        draw(pad.gestureView);
        // Clear after a stroke empties the pad again, so the second sure must toast too. The reset
        // drops the first toast, so the next assertion can only pass on a new one.
        pad.signClearView.performClick();
        ShadowToast.reset();
        pad.signSureView.performClick();
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isFinishing());

        // Back leaves a cancel result, which the reader turns into ERROR_CANCEL with its message.
        pad.findViewById(com.lorsario.nfc.sdk.R.id.tvBack).performClick();
        assertEquals(Arrays.asList(ErrorCode.ERROR_CANCEL, "用户取消签名"), deliver(pad));
    }

    @Test
    public void turningThePhoneLeftTurnsTheIconsAndUprightTurnsThemBack() {
        ShadowSensorManager sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        // The accelerometer is added to the shadow manager before the pad is created, so it
        // already exists when the pad starts.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        NFCSignatureActivity_ pad = open();

        // Gravity of 9.8 along x alone is read as landscape, and all three icon views get an
        // animation.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0, 0}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, pad.currentOrientation);
        Animation left = pad.signSureView.getAnimation();
        assertTrue(left != null && pad.signHintView.getAnimation() != null && pad.signClearView.getAnimation() != null);

        // turned right is not recorded
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-9.8f, 0, 0}).build());
        // The same animation object stays on the sure view, so no new turn was started either.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, pad.currentOrientation);
        assertSame(left, pad.signSureView.getAnimation());

        // Gravity along y reads as portrait, and a new animation replaces the left one to turn the
        // icons back.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.8f, 0}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, pad.currentOrientation);
        assertNotSame(left, pad.signSureView.getAnimation());
    }
}
