/*
 * Covers the screens after a card payment, using orders that order() puts straight into the
 * backend's trade list with a chosen answer code and paidStatus. setUp starts the backend and
 * registers a merchant with a fresh phone. open() starts a screen with one extra, and waitFor runs
 * the wait screen's countdown until it polls. The tests follow the sign screen's upload, the wait
 * screen's three outcomes, the result receipt, and the path from a pending result through the
 * detail to authorisation.
 */
package com.wellenex.tposapp.activities.trade;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.click;
import static com.wellenex.tposapp.Screens.started;
import static com.wellenex.tposapp.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.http.base.Urls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** After the card is paid: signature, the wait screen's polling, the result and the trade detail. */
@RunWith(RobolectricTestRunner.class)
public class TradeAfterPayTest {

    /**
     * Feeds both the phone suffix and the order-id suffix, so phones and order ids never repeat
     * within a run.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    private Backend backend;
    private String merId;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        merId = Screens.merchantUser("1240000" + String.format("%04d", PHONES.incrementAndGet())).getString("merId");
    }

    /** An order of this user's merchant, paid with a card, with this answer and settlement status. */
    private JSONObject order(String respCode, int paidStatus) {
        JSONObject trade = new JSONObject();
        // id is set to the same value as orderId, so the order is found whichever key a screen
        // looks up.
        trade.put("orderId", "O" + merId + PHONES.incrementAndGet());
        trade.put("id", trade.getString("orderId"));
        trade.put("merId", merId);
        trade.put("txnTime", "20261212103000");
        // Amounts are in hundredths: 12345 shows as 123.45, the fee 74 as 0.74, and the paid
        // amount 12271 (12345 − 74) as 122.71.
        trade.put("txnAmt", 12345);
        trade.put("paidFee", 74);
        trade.put("paidAmount", 12271);
        trade.put("paidType", 1);
        // The receipt masks this number to "6222********5678". payCardNo is not the number it
        // shows.
        trade.put("accNo", "6222020000005678");
        trade.put("payCardNo", "6217001234567890");
        trade.put("respCode", respCode);
        // The failure result shows this message whatever respCode is set.
        trade.put("respMsg", "余额不足");
        trade.put("paidStatus", paidStatus);
        synchronized (backend) {
            backend.trades.add(trade);
        }
        return trade;
    }

    private static <T extends Activity> T open(Class<T> screen, String key, java.io.Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        // setup() takes the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private TradeWaitSuccessActivity waitFor(JSONObject order) {
        TradeWaitSuccessActivity wait = open(TradeWaitSuccessActivity.class, "orderId", order.getString("orderId"));
        // Second by second up to the first tick with 3 s or less left, which polls the order (138).
        while (!wait.tvTime.getText().toString().matches("[0-3]s")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return wait;
    }

    @Test
    public void drawnSignatureIsUploadedAndLinkedToTheOrder() throws Exception {
        JSONObject order = order("00", 1);
        // Storage permissions are granted before the sign screen opens, because it works with the
        // download folder checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TradeSignActivity sign = open(TradeSignActivity.class, "TRADE_BEAN_DATA", order.toJavaObject(TradeBean.class));
        assertEquals("￥123.45", sign.tvAmount.getText().toString());
        // A down event followed by a move draws one stroke from (10,40) to (200,40), so the pad
        // has a signature to submit.
        sign.pathView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 40, 0));
        sign.pathView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 40, 0));

        click(sign, R.id.btn_sign_submit);
        // Submitting uploads the image and then starts the result screen for this orderId,
        // finishing the sign screen.
        await(() -> started(sign) != null);
        Intent result = shadowOf(sign).getNextStartedActivity();
        assertEquals(TradeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(order.getString("orderId"), result.getStringExtra("orderId"));
        assertTrue(sign.isFinishing());
        // After the upload the download folder must hold no files.
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "download");
        assertEquals(0, folder.list().length);
        // userSigned on the order is the uploaded image's path. Fetching it under URL_IMAGE must
        // return JPEG bytes.
        HttpURLConnection image = (HttpURLConnection) new URL(Urls.URL_IMAGE + order.getString("userSigned")).openConnection();
        assertEquals("image/jpeg", image.getContentType());
        assertTrue(image.getInputStream().read(new byte[16]) > 0);
    }

    @Test
    public void waitScreenPollsUntilThePaidOrderGoesToSigning() {
        JSONObject order = order("00", 1);
        // Answer "00" with paidStatus 1 sends the wait screen to signing with the same order as a
        // TradeBean.
        TradeWaitSuccessActivity wait = waitFor(order);
        await(() -> TradeSignActivity.class.getName().equals(started(wait)));
        assertEquals(order.getString("orderId"),
                ((TradeBean) shadowOf(wait).getNextStartedActivity().getSerializableExtra("TRADE_BEAN_DATA")).getOrderId());
        assertTrue(wait.isFinishing());
    }

    @Test
    public void waitScreenOutcomes() {
        // A refused order: the failure result, with the order's message.
        TradeWaitSuccessActivity failed = waitFor(order("51", 0));
        await(() -> started(failed) != null);
        Intent intent = shadowOf(failed).getNextStartedActivity();
        TradeResultActivity result = Robolectric.buildActivity(TradeResultActivity.class, intent).setup().get();
        assertEquals("交易失败", text(result, R.id.tv_rrade_status));
        assertEquals("123.45", text(result, R.id.tv_trade_amount));
        assertEquals("余额不足", text(result, R.id.tv_trade_msg));
        assertEquals(View.GONE, result.llSuccessView.getVisibility());

        // Still processing at every poll: signing once the time is up.
        TradeWaitSuccessActivity processing = waitFor(order("99", 0));
        await(() -> processing.tradeBean != null);
        assertNull(started(processing));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(TradeSignActivity.class.getName(), started(processing));
    }

    @Test
    public void paidOrderResultShowsTheReceipt() {
        JSONObject order = order("00", 1);
        // Opened with only an orderId, the screen loads the order itself, so the test waits for
        // the trade number to appear.
        TradeResultActivity result = open(TradeResultActivity.class, "orderId", order.getString("orderId"));
        await(() -> text(result, R.id.tv_trade_no).length() > 0);
        assertEquals("交易成功", text(result, R.id.tv_rrade_status));
        assertEquals("￥123.45", text(result, R.id.tv_amount));
        assertEquals("￥0.74", text(result, R.id.tv_amount_fee));
        assertEquals("￥122.71", text(result, R.id.tv_j_amount));
        assertEquals("6222********5678", text(result, R.id.tv_trade_card_no));
        assertEquals("D + 0", text(result, R.id.tv_j_time));
        assertEquals(merId, text(result, R.id.tv_mer_no));
        // For a paid order, continue finishes the screen without starting another one.
        click(result, R.id.btn_continue);
        assertNull(started(result));
        assertTrue(result.isFinishing());
    }

    @Test
    public void pendingTradeLeadsToAuthorisation() {
        // paidStatus 2 is shown as processing, and the continue button becomes "查看订单", which opens
        // the trade detail.
        JSONObject order = order("00", 2);
        TradeResultActivity result = open(TradeResultActivity.class, "orderId", order.getString("orderId"));
        await(() -> "查看订单".equals(text(result, R.id.btn_continue)));
        assertEquals("交易处理中", text(result, R.id.tv_rrade_status));
        click(result, R.id.btn_continue);
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(TradeDetailActivity.class.getName(), intent.getComponent().getClassName());

        TradeDetailActivity detail = Robolectric.buildActivity(TradeDetailActivity.class, intent).setup().get();
        await(() -> text(detail, R.id.tv_order_id).length() > 0);
        // The detail shows the pending state in its own colour, the fee as a negative amount, and
        // the bottom bar whose author button opens AuthorActivity.
        assertEquals("待授权", text(detail, R.id.tv_booked_status));
        assertEquals(detail.getColor(R.color.color_trade_pending), detail.tvBookedStatus.getCurrentTextColor());
        assertEquals("-￥0.74", text(detail, R.id.tv_amount_fee));
        assertEquals(View.VISIBLE, detail.bottomView.getVisibility());
        click(detail, R.id.btn_author);
        assertEquals(AuthorActivity.class.getName(), started(detail));
    }
}
