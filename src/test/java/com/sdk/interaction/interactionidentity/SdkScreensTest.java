/*
 * Runs the identity SDK's fingerprint and password screens as ICCardHelper.humanCardCompare starts
 * them for a mode string, and the demo screen's progress ring. setUp starts the backend, makes a
 * holder and token, and waits for ICCardHelper.init to store an ACC_KEY in preferences. Mode "6"
 * goes through the fingerprint screen, then the password screen, before the compare reply arrives.
 * The reply's cardInfo is decrypted with the stored ACC_KEY and ACC_RANDOM. Mode "2" opens the
 * password screen directly, and cancel there reports back.
 */
package com.sdk.interaction.interactionidentity;

import static com.wellenex.tposapp.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.activity.DemoActivity;
import com.sdk.interaction.interactionidentity.activity.FingerprintActivity;
import com.sdk.interaction.interactionidentity.activity.PasswordActivity;
import com.sdk.interaction.interactionidentity.sdk.IUPCallback;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.iccard.ICCardHelper;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.crypto.CryptoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

/**
 * The fingerprint and password screens as a mode reaches them, and the progress demo.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {

    private final StringBuilder reported = new StringBuilder();
    private Activity caller;
    private JSONObject holder;
    private String token;
    /**
     * Built in the field initialiser after reported, so the recorder writes into this test's own
     * buffer.
     */
    private final IUPCallback callback = Faces.recorder(reported);

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Faces.prepareDevice();
        holder = Faces.holder();
        token = Faces.accessToken();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Emptying ACC_KEY first means the wait below only passes once init has written a key of
        // its own.
        PrefsHelper.getInstance(caller).put("ACC_KEY", "");
        ICCardHelper.init(token);
        await(() -> !PrefsHelper.getInstance(caller).getString("ACC_KEY").isEmpty());
    }

    /**
     * Builds the screen from the next intent the caller started. Each call takes that intent off
     * the caller's queue, so screens must be fetched in the order they were started.
     */
    private <T extends Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void fingerprintAndPasswordModeRunsBothScreensThenComparesAndPasswordCancelReportsBack() throws Exception {
        // A detected sensor with one enrolled fingerprint, so the fingerprint screen can show its
        // prompt.
        ShadowFingerprintManager sensor = Shadow.extract(caller.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        ICCardHelper.humanCardCompare(caller, token, "6", callback);
        FingerprintActivity fingerprint = next(FingerprintActivity.class);
        assertEquals("请验证指纹", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // The shadow reports a successful match; idling delivers it, and the screen finishes.
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fingerprint.isFinishing());

        PasswordActivity password = next(PasswordActivity.class);
        ((EditText) password.findViewById(R.id.sdk_password_input)).setText("20240");
        // Five digits leave the screen open.
        assertFalse(password.isFinishing());
        ((EditText) password.findViewById(R.id.sdk_password_input)).setText("202406");
        // Six digits lead to the compare reply without any button press, and the wait holds until
        // that reply is recorded.
        await(() -> reported.length() > 0);
        JSONObject reply = JSON.parseObject(reported.toString());
        // The reply for this mode carries no similarity key.
        assertFalse(reply.containsKey("similarity"));
        // cardInfo is decrypted with the key and random stored in preferences, which yields the
        // holder's ID record.
        String card = CryptoUtil.decrypt(reply.getString("cardInfo"), PrefsHelper.getInstance(caller).getString("ACC_KEY"),
                PrefsHelper.getInstance(caller).getString("ACC_RANDOM"));
        assertEquals(holder.getString("idnum"), JSON.parseObject(card).getString("idnum"));

        reported.setLength(0);
        // Mode "2" goes to the password screen without a fingerprint step.
        ICCardHelper.humanCardCompare(caller, token, "2", callback);
        password = next(PasswordActivity.class);
        password.findViewById(R.id.sdk_password_cancel).performClick();
        // Cancel reports "-1" with its message straight away and finishes the screen.
        assertEquals("-1 用户取消操作", reported.toString());
        assertTrue(password.isFinishing());
    }

    @Test
    public void demoRingFollowsItsThreeButtons() {
        // Each button is clicked in turn, 600 ms of looper time lets the ring settle, and its
        // progress is compared: full gives 100, half 50, reset 0.
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        int[] buttons = {R.id.sdk_demo_full, R.id.sdk_demo_half, R.id.sdk_demo_reset};
        float[] progress = {100f, 50f, 0f};
        for (int i = 0; i < buttons.length; i++) {
            demo.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(progress[i], demo.progressBar.getProgress(), 0.01f);
        }
    }
}
