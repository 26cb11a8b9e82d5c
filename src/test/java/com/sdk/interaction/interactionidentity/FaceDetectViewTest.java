/*
 * Exercises FaceDetectView against the backend. setUp starts the backend, gives the device a front
 * camera and an id, creates a holder user with an ID photo of the holder's face, and fetches an
 * access token. detect attaches a new view to an activity and starts detection for the holder with
 * a given token. It feeds ten neutral holder frames and waits until a progress report and
 * something after it are recorded, then stops and releases the view. One test reads the success
 * result; the other checks that a bad token is refused both by the view and by UPSDKManager.init.
 */
package com.sdk.interaction.interactionidentity;

import static com.wellenex.tposapp.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.sdk.UPSDKManager;
import com.sdk.interaction.interactionidentity.widgets.FaceDetectView;
import com.wellenex.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * FaceDetectView's public calls: a face in view, the token check, then the signed face
 * authentication; and a token the server never issued.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectViewTest {

    /**
     * Every callback appends to this one buffer: progress as "code;", an error as "code message",
     * and success as the result text.
     */
    private final StringBuilder reported = new StringBuilder();
    private JSONObject holder;
    private String token;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Faces.prepareDevice();
        holder = Faces.holder();
        token = Faces.accessToken();
    }

    /** Shows the holder's face to a started FaceDetectView until it answers. */
    private void detect(String token) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FaceDetectView view = new FaceDetectView(activity);
        view.init();
        activity.setContentView(view);
        // Idling lets work queued by setup and by attaching the view run before detection starts.
        shadowOf(Looper.getMainLooper()).idle();
        view.startDetect(holder.getString("id"), token, new FaceDetectView.FaceDetectCallback() {
            @Override
            public void onError(String errCode, String errMsg) {
                reported.append(errCode).append(' ').append(errMsg);
            }

            @Override
            public void onProgress(String code, String data) {
                reported.append(code).append(';');
            }

            @Override
            public void onSuccess(String result) {
                reported.append(result);
            }
        });
        // Draws the screen and runs its layout listeners before any frame is shown.
        Faces.drawn(activity);
        for (int i = 0; i < 10; i++) {
            Faces.show(view.mCameraEngine.camera, Faces.neutral(Faces.HOLDER));
        }
        // "100;" alone is four characters, so the wait also needs something appended after the
        // progress report.
        await(() -> reported.indexOf(";") >= 0 && reported.length() > 4);
        view.stopDetect();
        view.release();
        // The engine is shared: the next detector must not be made before this one's is destroyed.
        await(() -> !view.mLivenessDetector.thread.isAlive());
    }

    @Test
    public void aFaceInViewIsAuthenticatedForItsUser() {
        detect(token);
        assertEquals("100;", reported.substring(0, 4));
        // The success text is JSON whose "result" field is itself a JSON string, so it is parsed
        // twice.
        JSONObject result = JSON.parseObject(JSON.parseObject(reported.substring(4)).getString("result"));
        assertEquals(holder.getString("id"), result.getString("userId"));
        // Similarity is checked as 0.99 with a tolerance of 0.011.
        assertEquals(0.99, result.getDoubleValue("similarity"), 0.011);
    }

    @Test
    public void aTokenTheServerNeverIssuedIsRefusedByTheViewAndByInit() {
        // Appending one character makes a token the server never issued; progress 100 is still
        // reported first.
        detect(token + "x");
        assertEquals("100;10001 token无效", reported.toString());

        // Clearing the buffer keeps the init report apart from the view's.
        reported.setLength(0);
        Bundle params = new Bundle();
        params.putString("token", token + "x");
        params.putString("ivParam", "0123456789abcdef");
        // The activity is built without setup, so it has gone through no lifecycle step.
        UPSDKManager.init(Robolectric.buildActivity(Activity.class).get(), params, Faces.recorder(reported));
        await(() -> reported.length() > 0);
        assertEquals("0000013 token无效或设备未初始化", reported.toString());
    }
}
