/*
 * Drives the SDK's ID-card photo flow under Robolectric. open() starts the photo screen through
 * ActivityUtils and records each result the callback gets. shoot() taps a side, builds the camera
 * screen from the intent that tap started, raises its fake surface and presses the shutter so
 * ShotCamera hands over a generated JPEG. One test uploads both sides and compares the Base64
 * payloads with the shot bytes. The other uploads one side and then backs out. codes and info are
 * filled only by the callback.
 */
package com.unionpay.fasteid;

import static com.wellenex.tposapp.Screens.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.widget.ImageButton;

import com.unionpay.fasteid.activity.CameraActivity;
import com.unionpay.fasteid.activity.OCRPhotographActivity;
import com.unionpay.fasteid.utils.ActivityUtils;
import com.unionpay.fasteid.vo.EquipmentInformation;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** The eID SDK's ID-card photos: both sides shot and uploaded; a side missing; back. */
@RunWith(RobolectricTestRunner.class)
public class OcrPhotoTest {

    /**
     * Result codes from the SDK callback, in order. Empty means the SDK has not reported yet.
     */
    private final List<String> codes = new ArrayList<>();
    /**
     * The last EquipmentInformation given to the callback. It stays null until the callback runs.
     */
    private EquipmentInformation info;

    /** Opens the photo screen as a caller of the SDK does. */
    private OCRPhotographActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // The callback must be registered here, before the screen is built, since it is the only
        // way results reach codes and info.
        ActivityUtils.orcrIDCard(app, (code, eidInfo) -> {
            codes.add(code);
            info = eidInfo;
        });
        // Building from the intent the application started gives the screen exactly the extras the
        // SDK put on it. setup() runs create, start and resume.
        return Robolectric.buildActivity(OCRPhotographActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Taps a side, lets the camera screen's surface come up and shoots a JPEG of this size. */
    private byte[] shoot(OCRPhotographActivity ocr, int side, int width, int height) throws Exception {
        click(ocr, side);
        // The click made the photo screen start CameraActivity. Building it from that intent keeps
        // the request the photo screen waits on.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(ocr).getNextStartedActivity()).setup().get();
        // Robolectric's fake holder never raises surfaceCreated itself, so every callback the
        // camera screen registered is invoked by hand before the size change.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(camera.camera)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1080, 1920);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An all-black RGB image of the asked size, encoded as JPEG, so the screen gets a
        // decodable picture whose size can be checked, for example 160x100 for the front.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // ShotCamera.takePicture passes this array to the JPEG callback, so it must be set before
        // the shutter click.
        ShotCamera.picture = jpeg.toByteArray();
        click(camera, R.id.btn_shoot);
        assertTrue(camera.isFinishing());
        // The exact bytes the camera handed over, for comparison with what gets uploaded.
        return ShotCamera.picture;
    }

    /**
     * Width and height of the bitmap an ImageButton shows. It throws ClassCastException if the
     * drawable is not a BitmapDrawable.
     */
    private static int[] shownSize(ImageButton view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return new int[]{bitmap.getWidth(), bitmap.getHeight()};
    }

    @Test
    public void bothSidesShotAreUploadedAsBase64() throws Exception {
        OCRPhotographActivity ocr = open();
        byte[] front = shoot(ocr, R.id.image_1, 160, 100);
        // The thumbnail keeps the shot's own 160x100 size.
        assertArrayEquals(new int[]{160, 100}, shownSize(ocr.humanFace));
        byte[] back = shoot(ocr, R.id.image_2, 150, 90);
        assertArrayEquals(new int[]{150, 90}, shownSize(ocr.nationalEmblem));
        click(ocr, R.id.upload);
        // Exactly one report, with code "0000". A second report or another code fails here.
        assertEquals(Collections.singletonList("0000"), codes);
        // The front payload must decode to the very JPEG bytes that were shot, not to a re-encoded
        // bitmap.
        assertArrayEquals(front, Base64.decode(info.getPositive(), Base64.DEFAULT));
        assertArrayEquals(back, Base64.decode(info.getThe_other_side(), Base64.DEFAULT));
        assertTrue(ocr.isFinishing());
        // No log message may contain the first 64 Base64 characters of either photo.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(info.getPositive().substring(0, 64))
                    || item.msg.contains(info.getThe_other_side().substring(0, 64)));
        }
    }

    /** Upload with the back side missing shows the SDK's message and stays; back cancels with "-1". */
    @Test
    public void sideMissingShowsTheMessageAndBackCancels() throws Exception {
        OCRPhotographActivity ocr = open();
        shoot(ocr, R.id.image_1, 160, 100);
        click(ocr, R.id.upload);
        // With only the front shot, upload shows this message in a dialog instead of reporting.
        assertEquals(ocr.getString(R.string.sdk_msg_nfc_not_opened_ocr), Screens.dialogText());
        assertFalse(ocr.isFinishing());
        assertTrue(codes.isEmpty());
        // Back reports "-1" through the callback and closes the screen.
        ocr.onBackPressed();
        assertTrue(ocr.isFinishing());
        assertEquals(Arrays.asList("-1"), codes);
        assertEquals("用户取消操作", info.getResMsg());
    }
}
