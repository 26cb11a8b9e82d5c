/*
 * Exercises GatherActivity with plug-in support off, so a gathered amount goes through a pre-order
 * and on to SwipeCardActivity. open seeds a merchant user, a stored location and an enabled NFC
 * adapter, then waits for the merchant line and the 5000.00 maximum to load. press clicks keyboard
 * buttons by their text and idles the main looper after each one. Both are static so that
 * GuideStepsTest and PluginPayTest can reuse them. The tests check the shown merchant, rate, limit
 * and fee, and the order the backend received. They also check the refusals when the merchant
 * detail is missing or the amount is too high.
 */
package com.wellenex.tposapp.activities.trade;

import static com.wellenex.tposapp.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Gathering: merchant and limits shown, an amount typed on the keyboard, the pre-order placed. */
@RunWith(RobolectricTestRunner.class)
public class GatherTest {

    /**
     * Shared across the class so each test gets a new phone number: 1270000 followed by a
     * four-digit count, for example 12700000001 for the first test.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    private Backend backend;
    private String phone;
    private ActivityController<GatherActivity> controller;
    private GatherActivity gather;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // With plug-in support off, gathering takes the card-swiping path checked below, with
        // order type 2.
        PosApplication.pluginSupported = false;
        phone = "1270000" + String.format("%04d", PHONES.incrementAndGet());
        controller = open(phone);
        gather = controller.get();
    }

    /** Off the event bus, which the next tests' screens use. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Seeds a user of this phone with a merchant, on a located phone with NFC switched on, and opens
     * Gather once the merchant and the limits show.
     */
    static ActivityController<GatherActivity> open(String phone) throws Exception {
        Screens.merchantUser(phone);
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("ACH_LATITUDE", "30.25");
        prefs.putString("ACH_LONGITUDE", "120.16");
        // Robolectric's device has no NFC.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // Both the feature flag and an enabled adapter are set, so Gather finds NFC present and
        // switched on.
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // setup() only brings the activity up; the merchant detail and the limits arrive later,
        // which is why open waits for them.
        ActivityController<GatherActivity> controller = Robolectric.buildActivity(GatherActivity.class).setup();
        GatherActivity gather = controller.get();
        await(() -> gather.tvMerchantInfo.getText().length() > 0 && "5000.00".equals(gather.maxAmount));
        return controller;
    }

    /** Presses Gather's keyboard keys with these texts. */
    static void press(GatherActivity gather, String... keys) {
        // An idle after each click lets the amount and fee display update before the next key or
        // an assertion.
        for (String key : keys) {
            find(gather.gatherKeyboardView, key).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Searches the view tree depth-first for the first Button whose text equals the given one. It
     * returns null when none matches, so press fails with a NullPointerException on an unknown
     * key.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void typedAmountIsPreOrderedAndGoesToCardSwiping() {
        assertEquals("小微商户-小店" + phone + "(5678)", gather.tvMerchantInfo.getText().toString());
        assertEquals("300.0 + 0.6%", gather.tvRate.getText().toString());
        assertEquals("交易金额只能在￥0.02~5000.00之间", gather.tvError.getText().toString());

        // These keys type 12.34, which the order check below shows is held as 1234 fen.
        press(gather, "1", "2", ".", "3", "4");
        // 1234 fen at 0.55% plus 50 fen.
        assertEquals("-￥0.57", gather.tvFee.getText().toString());

        press(gather, "收款");
        await(() -> SwipeCardActivity.class.getName().equals(Screens.started(gather)));
        JSONObject order;
        synchronized (backend) {
            // The first trade carrying this test's merId, "M" plus the phone, is the pre-order.
            order = backend.trades.stream().filter(t -> ("M" + phone).equals(t.getString("merId"))).findFirst().get();
        }
        assertEquals(1234, order.getIntValue("txnAmt"));
        assertEquals(2, order.getIntValue("order_type"));
    }

    @Test
    public void withoutTheMerchantDetailAnAmountShowsNoFeeAndPlacesNoOrder() {
        // A screen opened while offline never gets the merchant detail; the online screen from
        // setUp stays open but is not used here.
        Screens.setOnline(false);
        ActivityController<GatherActivity> offline = Robolectric.buildActivity(GatherActivity.class).setup();
        try {
            press(offline.get(), "1", "2");
            // With no merchant detail, the fee stays at its zero text whatever amount is typed.
            assertEquals("-￥0.0", offline.get().tvFee.getText().toString());
            press(offline.get(), "收款");
            assertEquals("未获取到商户信息，请稍后重试", ShadowToast.getTextOfLatestToast());
            assertNull(Screens.started(offline.get()));
        } finally {
            // Going back online in finally keeps later tests' screens working even when an
            // assertion here fails.
            Screens.setOnline(true);
            offline.destroy();
        }
    }

    @Test
    public void amountAboveTheLimitIsRefused() {
        // 6000 is over the 5000.00 maximum, so the limit message stays visible and gathering is
        // refused with a toast and no next screen.
        press(gather, "6", "0", "0", "0");
        assertEquals(View.VISIBLE, gather.tvError.getVisibility());
        press(gather, "收款");
        assertEquals("单笔最高5000.00元", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.started(gather));
    }
}
