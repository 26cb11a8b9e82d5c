/*
 * Drives card payment for an order made on the Gather screen. setUp starts the backend and opens
 * Gather for a fresh phone, enters 12 and presses 收款. It then waits for SwipeCardActivity to be
 * started and takes the order the backend recorded for merchant "M" plus that phone. open() builds
 * the card screen from Gather's started intent and requires its setup to end in a LinkageError.
 * The first two tests use it, while the pay test calls the HTTP API directly. tearDown destroys
 * Gather after each test.
 */
package com.wellenex.tposapp.activities.trade;

import static com.wellenex.tposapp.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.IsoDepCard;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.bean.reqbean.ReqNoKPayBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/** NFC card payment of an order placed on the Gather screen: PIN key, card read, cancel, pay. */
@RunWith(RobolectricTestRunner.class)
public class SwipeCardTest {

    /**
     * Counts up across tests, so each setUp uses a phone suffix not used before in the run (0001,
     * 0002, …).
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    private Backend backend;
    private String phone;
    private NfcAdapter nfc;
    private ActivityController<GatherActivity> controller;
    private GatherActivity gather;
    private JSONObject order;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        PosApplication.pluginSupported = false;
        phone = "1250000" + String.format("%04d", PHONES.incrementAndGet());
        controller = GatherTest.open(phone);
        gather = controller.get();
        nfc = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        // Pressing "1" then "2" makes the amount 12, which the card screen shows as "12.00".
        GatherTest.press(gather, "1", "2", "收款");
        await(() -> SwipeCardActivity.class.getName().equals(Screens.started(gather)));
        // Every access to backend.trades in these tests holds the backend's lock.
        synchronized (backend) {
            order = backend.trades.stream().filter(t -> ("M" + phone).equals(t.getString("merId"))).findFirst().get();
        }
    }

    /** Off the event bus, which the next tests' screens use. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Opens the card screen as Gather started it. The PIN key's reply (127) fails as the code does:
     * the public key that opens it needs the native library, which is not in the tree.
     */
    private ActivityController<SwipeCardActivity> open() {
        ActivityController<SwipeCardActivity> swipe =
                Robolectric.buildActivity(SwipeCardActivity.class, shadowOf(gather).getNextStartedActivity());
        // The await that never succeeds keeps running the looper until the error surfaces.
        // assertThrows returns the error, and the test fails if no error comes.
        LinkageError error = assertThrows(LinkageError.class, () -> {
            swipe.setup();
            await(() -> false);
        });
        assertTrue(error.getMessage(), error.getMessage().matches(".*(native-lib|jnindk.JniUtil).*"));
        return swipe;
    }

    @Test
    public void tappedCardIsReadOverIsoDepAndTheReadersErrorShown() {
        ActivityController<SwipeCardActivity> swipe = open();
        assertEquals("12.00", swipe.get().tvAmount.getText().toString());
        // The card screen must hold NFC foreground dispatch to receive the tag intent below.
        assertSame(swipe.get(), shadowOf(nfc).getEnabledActivity());

        // Cleared first so that the list afterwards holds only the commands of this read.
        IsoDepCard.received.clear();
        // A mock tag with the single technology ISO_DEP and one empty extras bundle for it.
        Tag card = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        swipe.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card));
        // The card answers the SELECT of the payment environment with 9000, which the blanked
        // status word ("") of NfcTransactor does not match: the read ends there.
        await(() -> "读卡失败,错误码：".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one command was sent before the read stopped.
        assertEquals(Collections.singletonList("00A404000E325041592E5359532E444446303100"), IsoDepCard.received);
        assertEquals(View.GONE, swipe.get().passwordKeyboardView.getVisibility());
    }

    @Test
    public void nfcOffIsReportedAndCancelCancelsTheOrder() {
        // NFC is turned off before the screen opens, so its check at startup sees it as disabled.
        shadowOf(nfc).setEnabled(false);
        SwipeCardActivity swipe = open().get();
        // the loading dialog of the key request came after it
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(android.R.id.message) != null
                && "请启用NCF功能".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())));

        // Cancel finishes the screen at once. The backend updates the order on another thread, so
        // the test waits for respCode CA0007.
        Screens.click(swipe, R.id.btn_cancel);
        assertTrue(swipe.isFinishing());
        await(() -> {
            synchronized (backend) {
                return "CA0007".equals(order.getString("respCode"));
            }
        });
    }

    @Test
    public void payNeedsAPinUnderAnIssuedKeyAndPaysTheOrderOnce() {
        // A pay request without a PIN is answered "55". With a PIN it is answered "00", and the
        // card number is stored with the first six and last four digits kept. Sending the same
        // request again is answered "94".
        ReqNoKPayBean pay = new ReqNoKPayBean();
        pay.setOrderId(order.getString("orderId"));
        pay.setAccNo("6222021234567894");
        pay.setTrack2Data("6222021234567894D2512101");
        pay.setIccardData("9F2608AB");
        pay.setIccardSeqNumber("001");
        // The serial number is the key_id of the access key issued for this merchant.
        pay.setSerialNo(JSON.parseObject(Screens.http().getAccessKey("M" + phone)).getString("key_id"));
        assertEquals("55", JSON.parseObject(Screens.http().noKPay(pay)).getString("respCode"));

        pay.setPin("pinblock");
        assertEquals("00", JSON.parseObject(Screens.http().noKPay(pay)).getString("respCode"));
        synchronized (backend) {
            assertEquals(0, order.getIntValue("paidStatus"));
            assertEquals("622202******7894", order.getString("payCardNo"));
        }
        assertEquals("94", JSON.parseObject(Screens.http().noKPay(pay)).getString("respCode"));
    }
}
