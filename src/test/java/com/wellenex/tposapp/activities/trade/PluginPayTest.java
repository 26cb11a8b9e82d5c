package com.wellenex.tposapp.activities.trade;

import static com.wellenex.tposapp.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.unionpay.mobilepos.UPPosService;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.PluginApp;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.payment.PaymentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import f.g.b.UPPosAddon;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

/** Gathering through the UnionPay plug-in (order type 1): the plug-in reads the card and pays the order. */
@RunWith(RobolectricTestRunner.class)
public class PluginPayTest {

    /**
     * Phones start with 1260000, apart from GatherTest's 1270000 ones, so its merchant filter
     * never matches their orders.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    /**
     * A card that is paid, unlike 6222020000001234, which is declined with code 14.
     */
    private static final String CARD = "6222020000001237";

    private Backend backend;
    private String phone;
    private ActivityController<GatherActivity> controller;
    private GatherActivity gather;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The management service has said the plug-in runs on this phone.
        PosApplication.pluginSupported = true;
        phone = "1260000" + String.format("%04d", PHONES.incrementAndGet());
        PluginApp.install();
        controller = GatherTest.open(phone);
        gather = controller.get();
    }

    /** Off the event bus, where the plug-in's steps travel. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    /** Waits for the screen the payment ends on. */
    private String endScreen() {
        await(() -> Screens.started(gather) != null);
        // getNextStartedActivity consumes the start, so each call returns the next screen opened
        // after it.
        return shadowOf(gather).getNextStartedActivity().getComponent().getClassName();
    }

    /** The newest order of this test's merchant, as the backend holds it. */
    private JSONObject order() {
        synchronized (backend) {
            // reduce keeps the last match, the newest order, since one test places several.
            return backend.trades.stream().filter(t -> ("M" + phone).equals(t.getString("merId")))
                    .reduce((first, second) -> second).get();
        }
    }

    @Test
    public void thePlugInPaysTheOrderAndTheSignatureFollows() {
        UPPosService.presentedCard = CARD;
        // The app is not connected to the plug-in yet (CA00C1): it binds, initialises, binds the device, pays.
        GatherTest.press(gather, "1", "2", "收款");
        assertEquals(TradeSignActivity.class.getName(), endScreen());
        JSONObject order = order();
        assertEquals(1, order.getIntValue("order_type"));
        assertEquals("00", order.getString("respCode"));
        assertEquals(CARD, order.getString("accNo"));
        // 1200 fen at 0.55% plus 50 fen.
        assertEquals(57, order.getIntValue("paidFee"));
        // The fee of 6.6 + 50 = 56.6 fen rounds to 57, and 1200 − 57 = 1143 fen is paid out.
        assertEquals(1143, order.getIntValue("paidAmount"));
    }

    @Test
    public void aPlugInWithoutThisSessionsKeyIsInitialisedAndThePaymentGoesOn() {
        UPPosService.presentedCard = CARD;
        // Connected at start as the main screen does, never initialised: the plug-in answers CA0333.
        PaymentManager.getInstance(RuntimeEnvironment.getApplication()).connect();
        // Waits for the service to be bound, so the payment starts on a connected plug-in that
        // lacks this session's key.
        await(() -> ReflectionHelpers.getField(UPPosAddon.getInstance(gather), "unionPosService") != null);
        GatherTest.press(gather, "1", "2", "收款");
        assertEquals(TradeSignActivity.class.getName(), endScreen());
        assertEquals("00", order().getString("respCode"));
    }

    @Test
    public void aDeclinedCardShowsTheFailureAnUnknownResultWaitsACancelShowsNeither() throws Exception {
        UPPosService.presentedCard = "6222020000001234";
        GatherTest.press(gather, "1", "2", "收款");
        assertEquals(TradeResultActivity.class.getName(), endScreen());
        await(() -> "无效卡号".equals(order().getString("respMsg")));
        assertEquals("14", order().getString("respCode"));

        // UnionPay's service does not answer: the result is unknown (200003).
        String server = System.getProperty("unionpay.server");
        // The port is freed when the socket closes, so nothing listens there and calls to it are
        // refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("unionpay.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        UPPosService.presentedCard = CARD;
        try {
            GatherTest.press(gather, "收款");
            assertEquals(TradeWaitSuccessActivity.class.getName(), endScreen());
        } finally {
            System.setProperty("unionpay.server", server);
        }

        // The customer cancels the plug-in's card screen; the device is still bound from the unknown result (003010).
        UPPosService.presentedCard = null;
        // A cancel places a new order; the wait below holds until the newest order differs from
        // this one.
        String unknown = order().getString("orderId");
        GatherTest.press(gather, "收款");
        await(() -> !unknown.equals(order().getString("orderId")) && "取消交易".equals(order().getString("respMsg")));
        shadowOf(Looper.getMainLooper()).idle();
        // A cancel opens no screen, neither the failure nor the waiting one.
        assertNull(Screens.started(gather));
    }
}
