package com.sdk.interaction.interactionidentity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.sdk.interaction.interactionidentity.sdk.IUPCallback;
import com.sdk.interaction.interactionidentity.utils.OpencvUtils;
import com.sdk.interaction.interactionidentity.utils.PictureUtils;
import com.teldatec.sdk.actionlive.LivenessType;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.bean.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the identity SDK tests share: a front camera, 640x480 NV21 frames of a face, users with an
 * ID record on the backend stand-in, and the screen's draw pass Robolectric leaves out.
 */
public final class Faces {

    /**
     * NV21 frame: a 640x480 luminance plane followed by half as many interleaved chroma bytes,
     * 460800 in all.
     */
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;
    /** Luminance of the two people's faces; the background is 20. */
    public static final int HOLDER = 220;
    public static final int STRANGER = 100;
    /**
     * Each holder gets the next number; accessToken reads the current value, so it serves the
     * holder made last.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    private Faces() {
    }

    /** A front camera whose frames need no turning, and a device id. */
    public static void prepareDevice() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 is front-facing; its orientation stays 0, so frames need no turning.
        ShadowCamera.addCameraInfo(0, info);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d1e2b4a67");
    }

    /** A 180x200 face of this tone near the centre, moved down by dy, eyes and mouth open or shut. */
    public static byte[] frame(int tone, boolean eyesOpen, boolean mouthOpen, int dy) {
        byte[] data = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(data, 0, WIDTH * HEIGHT, (byte) 20);
        // Chroma 128 means no colour: the frame is grey.
        Arrays.fill(data, WIDTH * HEIGHT, data.length, (byte) 128);
        // The face spans x 230..410 and y 140..340, centred on (320, 240); top + 200 must stay
        // within 480.
        int left = 230;
        int top = 140 + dy;
        fill(data, left, top, 180, 200, tone);
        if (eyesOpen) {
            // Eyes 24x16 at 40 px from either side of the face.
            fill(data, left + 40, top + 60, 24, 16, 30);
            fill(data, left + 116, top + 60, 24, 16, 30);
        }
        if (mouthOpen) {
            // Mouth 80x20, centred across the face, 150 px down.
            fill(data, left + 50, top + 150, 80, 20, 30);
        }
        return data;
    }

    public static byte[] neutral(int tone) {
        return frame(tone, true, false, 0);
    }

    /** A frame showing the action (blink, mouth open or nod). */
    public static byte[] showing(LivenessType action, int tone) {
        // A blink shuts the eyes, mouth open opens the mouth, and a nod moves the face down 30 px.
        return frame(tone, action != LivenessType.LivenessTypeBlink, action == LivenessType.LivenessTypeMouthOpen,
                action == LivenessType.LivenessTypeNod ? 30 : 0);
    }

    private static void fill(byte[] data, int left, int top, int width, int height, int luma) {
        for (int y = top; y < top + height; y++) {
            // No clipping: a part past the right edge runs into the next row.
            Arrays.fill(data, y * WIDTH + left, y * WIDTH + left + width, (byte) luma);
        }
    }

    /** A new user, logged in as LoginActivity leaves it, with an ID record whose photo shows the holder's face. */
    public static JSONObject holder() throws Exception {
        return holder("1320000");
    }

    /** The same, for a phone number that starts with the given seven digits. */
    public static JSONObject holder(String phonePrefix) throws Exception {
        // Seven digits plus a four-digit counter, e.g. "1320000" + "0001"; past 9999 the counter
        // adds a fifth digit.
        String phone = phonePrefix + String.format("%04d", PHONES.incrementAndGet());
        User user = Screens.loggedIn(phone);
        JSONObject record = Backend.start().users.get(phone);
        // Fourteen digits plus the phone's last four make an 18-character ID number.
        record.put("idnum", "33010219900101" + phone.substring(7));
        record.put("name", "持证人" + phone.substring(7));
        record.put("address", "浙江省杭州市西湖区文三路" + phone.substring(9) + "号");
        record.put("endTime", "20351231");
        // The ID photo is the holder's neutral frame put through the same conversion and crop, so
        // a live face matches it.
        record.put("idPhoto", PictureUtils.bitmaptoString(OpencvUtils.getCroppedImage(OpencvUtils.nv21ToBitmapRotateFlip(
                neutral(HOLDER), Camera.CameraInfo.CAMERA_FACING_FRONT, 0, WIDTH, HEIGHT), null)));
        return record;
    }

    /** An access token for the logged-in user, as the app's token request gets it. */
    public static String accessToken() {
        return JSON.parseObject(Screens.http().getAccToken("SN-" + PHONES.get())).getString("token");
    }

    /** Draws the screen once and runs the layout listeners, as a device does after its first layout. */
    public static void drawn(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The decor must be laid out: a zero width or height makes createBitmap throw.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /** Hands the frame to the screen's camera as its next preview frame. */
    public static void show(Camera camera, byte[] frame) {
        shadowOf(camera).invokePreviewCallback(frame);
    }

    public static Camera camera(CameraActivity screen) {
        return CameraActivity.getLiveCheckManager(screen).cameraEngine.camera;
    }

    /** Starts a round with a still face and performs each action the screen asks for. */
    public static void passLiveness(CameraActivity screen, int tone) {
        show(camera(screen), neutral(tone));
        // Each asked action is followed by a still face, and the asked action is read afresh as
        // the screen moves on.
        for (int i = 0; i < 3; i++) {
            show(camera(screen), showing(CameraActivity.getLiveCheckManager(screen).currentType, tone));
            show(camera(screen), neutral(tone));
        }
    }

    /** A callback that writes what the SDK reports into this text: the JSON, or "code message". */
    public static IUPCallback recorder(StringBuilder reported) {
        return new IUPCallback() {
            @Override
            public void onSuccess(String json) {
                reported.append(json);
            }

            @Override
            public void onError(String code, String msg) {
                reported.append(code).append(' ').append(msg);
            }
        };
    }
}
