/*
 * Drives AuthorActivity through Robolectric against a Backend started for each test, which holds a
 * trade that answered with code 00 but still has paidStatus 2. setUp readies the face device and
 * an ID holder, stores the holder's IC-card token, and waits for the card helper to produce a key.
 * Only then does it seed the merchant and the trade and open the screen with the trade as its
 * extra. Each test fills in the phone and SMS code through enterCode, then runs or bypasses the
 * ID-card compare and submits. It checks the outcome both on screen and in the backend's own trade
 * object.
 */
package com.wellenex.tposapp.activities.trade;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.click;
import static com.wellenex.tposapp.Screens.dialogText;
import static com.wellenex.tposapp.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.Faces;
import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.iccard.ICCardHelper;
import com.wellenex.tposapp.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Authorising a trade that waits for it (AuthorActivity: SMS code, person-vs-ID compare, submit)
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorTest {

    private Backend backend;
    private JSONObject holder;
    private JSONObject trade;
    private AuthorActivity author;

    /** An ID holder with a merchant whose answered trade waits for authorisation, at AuthorActivity. */
    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Faces.prepareDevice();
        holder = Faces.holder("1230000");
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        String token = Faces.accessToken();
        prefs.putString("ACH_IC_CARD_TOKEN", token);
        // Clearing the key first means the await below passes only once ICCardHelper.init has
        // written a key in this run, not on one left from an earlier test.
        prefs.put("ACC_KEY", "");
        ICCardHelper.init(token);
        await(() -> !prefs.getString("ACC_KEY").isEmpty());
        trade = new JSONObject();
        // The order and merchant ids both come from the holder's username, so the merchant seeded
        // below is the one this trade names.
        trade.put("orderId", "AU" + holder.getString("username"));
        trade.put("merId", "M" + holder.getString("username"));
        trade.put("respCode", "00");
        trade.put("paidStatus", 2);
        trade.put("accNo", "6222020000001234");
        JSONObject merchant = new JSONObject();
        merchant.put("merId", trade.getString("merId"));
        // The backend's merchants and trades are changed under its lock, as every read of them in
        // these tests also is.
        synchronized (backend) {
            // Keyed by the holder's id, which ties the ID holder to the merchant of the trade.
            backend.merchants.put(holder.getString("id"), merchant);
            backend.trades.add(trade);
        }
        // The screen gets a TradeBean converted from the same JSON, while the tests later read
        // paidStatus from the JSON object the backend holds.
        author = Robolectric.buildActivity(AuthorActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class)
                .putExtra("TRADE_BEAN", trade.toJavaObject(TradeBean.class))).setup().get();
    }

    /** Asks for a code sent to the holder's phone and types it, or the given one. */
    private void enterCode(String code) {
        type(author, R.id.ed_mobile_no, holder.getString("username"));
        click(author, R.id.tv_get_verify_code);
        // The countdown text on the button shows that the send-code request has gone through
        // before any code is read or typed.
        await(() -> author.tvGetVerifyCode.getText().toString().endsWith("秒再获取"));
        // A null code takes the last one the backend sent to this phone; any other value is typed
        // as it is, such as the wrong "0" of the second test.
        type(author, R.id.ed_verify_code, code == null ? backend.lastSmsCode(holder.getString("username")) : code);
    }

    /** Picks the ID-card compare (mode "17") in the dialog; returns its face screen. */
    private CameraActivity openIdCardCompare() {
        click(author, R.id.dialog);
        ((DialogFragment) author.getSupportFragmentManager().getFragments().get(0)).getView()
                .findViewById(R.id.idcard_verify).performClick();
        // Idling runs the click's posted work, so the camera intent is queued before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(CameraActivity.class, shadowOf(author).getNextStartedActivity()).setup().get();
    }

    @Test
    public void codeAndIdCardCompareAuthoriseTheTrade() {
        enterCode(null);
        CameraActivity screen = openIdCardCompare();
        Faces.drawn(screen);
        Faces.passLiveness(screen, Faces.HOLDER);
        // Waits until the face screen finishes; the idle then delivers its result back, which
        // fills the holder's name on AuthorActivity.
        Screens.awaitRunning(screen::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(holder.getString("name"), author.tvName.getText().toString());

        click(author, R.id.submit);
        await(() -> dialogText() != null);
        assertTrue(dialogText().startsWith("授权成功"));
        // A successful submit moves the backend's trade from paidStatus 2 to 0.
        assertEquals(0, trade.getIntValue("paidStatus"));
        // Confirming the success dialog closes AuthorActivity.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(author.isFinishing());
    }

    @Test
    public void missingIdentityCancelledCompareAndWrongCodeAreRefused() {
        enterCode("0");
        // With a code typed but no identity compared, submit is refused with a toast.
        click(author, R.id.submit);
        assertEquals("请进行身份认证", ShadowToast.getTextOfLatestToast());

        // Backing out of the face screen returns a cancel, which shows as a toast once the looper
        // idles.
        openIdCardCompare().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户取消操作", ShadowToast.getTextOfLatestToast());

        // The holder's name and number as the compare fills them (see the test above).
        author.authorBean.setName(holder.getString("name"));
        author.authorBean.setId_number(holder.getString("idnum"));
        click(author, R.id.submit);
        await(() -> dialogText() != null);
        // Only the code is wrong now, so the refusal arrives after the submit as a dialog rather
        // than a toast.
        assertEquals("验证码错误", dialogText());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(author.isFinishing());
        // The refused trade keeps paidStatus 2, although the screen still closes on the dialog's
        // button.
        assertEquals(2, trade.getIntValue("paidStatus"));
    }
}
