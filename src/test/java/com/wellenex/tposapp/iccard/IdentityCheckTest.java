/*
 * Tests the identity-card code in Robolectric: a system-version check for the plug-in, the SDK
 * initialisation that writes a card token and key into PrefsHelper, and the ID-card compare
 * started from AuthorActivity. setUp starts Backend and prepares Faces before every test. The
 * shared PrefsHelper store carries state from init to the screens, so tests clear ACC_KEY and then
 * wait for it to be filled. compareAtAuthor drives the whole compare: init, AuthorActivity with a
 * TradeBean, the dialog's ID-card button, CameraActivity and liveness. The two compare tests
 * differ only in the face they pass and what they assert.
 */
package com.wellenex.tposapp.iccard;

import static com.wellenex.tposapp.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.Faces;
import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.activities.merchant.MerchantTypeActivity;
import com.wellenex.tposapp.activities.trade.AuthorActivity;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/**
 * The identity SDK as the app reaches it through ICCardHelper: the card key from init, and the
 * person-vs-ID compare behind AuthorActivity's ID-card button, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityCheckTest {

    /**
     * The same application-wide store that init writes the token and key into, so the tests read
     * their results from it.
     */
    private PrefsHelper prefs;
    /**
     * Set by compareAtAuthor from Faces.holder(), so the compare tests can check that its name and
     * idnum reach the screen.
     */
    private JSONObject holder;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Faces.prepareDevice();
        prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void thePlugInCheckReadsADottedSystemVersionByItsMajor() {
        // With these two releases, major 8 is refused and major 9 allowed; the test pins only
        // these two points.
        ShadowBuild.setVersionRelease("8.1.0");
        assertFalse(ICCardUtils.checkCanUsePlug(RuntimeEnvironment.getApplication()));
        ShadowBuild.setVersionRelease("9.0.1");
        assertTrue(ICCardUtils.checkCanUsePlug(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void merchantTypeScreenInitialisesTheSdkAndKeepsTheCardKey() throws Exception {
        Faces.holder();
        // Emptying the key first lets the await below see a freshly written key instead of a
        // leftover one.
        prefs.put("ACC_KEY", "");
        Robolectric.buildActivity(MerchantTypeActivity.class).setup();
        // The key is written after setup() returns, so the test waits for it before reading the
        // other entries.
        await(() -> !prefs.getString("ACC_KEY").isEmpty());
        assertEquals(32, prefs.getString("ACH_IC_CARD_TOKEN").length());
        // 16 bytes once decoded, which is a 24-character Base64 string with padding.
        assertEquals(16, Base64.decode(prefs.getString("ACC_KEY"), Base64.DEFAULT).length);
        assertEquals(16, prefs.getString("ACC_RANDOM").length());
    }

    /** Opens AuthorActivity's identity dialog, picks the ID card and passes the liveness check with this face. */
    private AuthorActivity compareAtAuthor(int face) throws Exception {
        holder = Faces.holder();
        String token = Faces.accessToken();
        // The token goes into the same entry that the previous test finds filled after
        // MerchantTypeActivity's setup, and it is also handed to init.
        prefs.putString("ACH_IC_CARD_TOKEN", token);
        prefs.put("ACC_KEY", "");
        ICCardHelper.init(token);
        await(() -> !prefs.getString("ACC_KEY").isEmpty());

        TradeBean trade = new TradeBean();
        trade.setAccNo("6222021234567890123");
        trade.setOrderId("A1");
        AuthorActivity author = Robolectric.buildActivity(AuthorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class).putExtra("TRADE_BEAN", trade)).setup().get();
        // Idling after the click attaches the DialogFragment; the next lines take it as the first
        // fragment.
        author.findViewById(R.id.dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) author.getSupportFragmentManager().getFragments().get(0)).getView()
                .findViewById(R.id.idcard_verify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ID-card button must have started CameraActivity; the intent it used then starts the
        // camera screen.
        Intent next = shadowOf(author).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
        Faces.drawn(screen);
        Faces.passLiveness(screen, face);
        // Waits until the camera screen finishes, then idles so its result is handled by
        // AuthorActivity before the asserts.
        Screens.awaitRunning(screen::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        return author;
    }

    @Test
    public void idCardCompareFillsTheHoldersNameAndNumber() throws Exception {
        AuthorActivity author = compareAtAuthor(Faces.HOLDER);
        assertEquals(holder.getString("name"), ((TextView) author.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(holder.getString("idnum"), ((TextView) author.findViewById(R.id.tv_id_number)).getText().toString());
    }

    @Test
    public void aFaceUnlikeTheIdPhotoIsRefused() throws Exception {
        // A stranger's face must raise the failure toast and leave the name field empty.
        AuthorActivity author = compareAtAuthor(Faces.STRANGER);
        assertEquals("身份校验失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) author.findViewById(R.id.tv_name)).getText().toString());
    }
}
