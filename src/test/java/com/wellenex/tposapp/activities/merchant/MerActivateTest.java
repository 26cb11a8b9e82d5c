/*
 * Robolectric tests for the merchant activation screen and the two-column type picker. setUp gives
 * each test a logged-in user and a merchant JSONObject, put in the Backend's merchants map under
 * that user's id. The activation tests then read and change that same object, so a write by the
 * backend (activationNumber) and a write by the test are both seen on either side. open() depends
 * on setUp having run, because it passes the merchant's merId in the intent. The picker test needs
 * no merchant; tap lays out each list and clicks a row in it.
 */
package com.wellenex.tposapp.activities.merchant;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.click;
import static com.wellenex.tposapp.Screens.dialogText;
import static com.wellenex.tposapp.Screens.pressDialogButton;
import static com.wellenex.tposapp.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.activities.person.CaptureActivity;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.bean.minbean.MerTypeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Activating a merchant with its code, and the two-level merchant type / industry picker. */
@RunWith(RobolectricTestRunner.class)
public class MerActivateTest {

    /**
     * Each test takes the next number, so phones never repeat within a run of this class. The
     * first test gets 13000002001, merId M13000002001 and code ACT2001.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(2000);

    private final Application app = RuntimeEnvironment.getApplication();
    private JSONObject merchant;

    /** A logged-in user with a merchant that has an activation code and rates. */
    @Before
    public void setUp() throws Exception {
        Backend backend = Backend.start();
        String phone = "1300000" + PHONES.incrementAndGet();
        User user = Screens.loggedIn(phone);
        merchant = new JSONObject();
        merchant.put("merId", "M" + phone);
        // substring(7) keeps the four digits after the 1300000 prefix.
        merchant.put("activation_code", "ACT" + phone.substring(7));
        merchant.put("tradingRates", 0.006);
        merchant.put("tradingSurcharge", 300);
        // The map is changed while holding the backend's monitor, so this write doesn't interleave
        // with other code that synchronizes on the same object.
        synchronized (backend) {
            backend.merchants.put(user.getId(), merchant);
        }
    }

    private MerActivateActivity open() {
        return Robolectric.buildActivity(MerActivateActivity.class,
                new Intent(app, MerActivateActivity.class).putExtra("merId", merchant.getString("merId"))).setup().get();
    }

    @Test
    public void aScannedCodeActivatesTheMerchantAndShowsItsRates() {
        MerActivateActivity screen = open();
        click(screen, R.id.iv_scan);
        // Tapping the scan icon must start CaptureActivity for a result. The test then answers
        // that request as the scanner does, with the code under barCode.
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("barCode", merchant.getString("activation_code")));
        // Runs the posted result handling so the scanned code is in the field before the activate
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, R.id.btn_activate);
        // The expected text pairs tradingRates 0.006, shown as 0.6%, with tradingSurcharge 300,
        // shown as 3.0.
        await(() -> "我的费率：0.6% + 3.0".equals(dialogText()));
        // The backend records the activation by writing the used code into activationNumber of the
        // shared record.
        assertEquals(merchant.getString("activation_code"), merchant.getString("activationNumber"));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyOrWrongCodeIsRefusedAndAUsedOneCannotBeUsedAgain() {
        MerActivateActivity screen = open();
        click(screen, R.id.btn_activate);
        // An empty field is refused with a toast before any request, so no await is needed.
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ed_merchant, "WRONG");
        click(screen, R.id.btn_activate);
        await(() -> "激活码无效".equals(dialogText()));
        // Marks the merchant as activated the same way a successful activation does, so the right
        // code now reaches the already-activated case.
        merchant.put("activationNumber", merchant.getString("activation_code"));
        type(screen, R.id.ed_merchant, merchant.getString("activation_code"));
        click(screen, R.id.btn_activate);
        await(() -> "商户已激活".equals(dialogText()));
    }

    /** Taps a row of a list once the list shows it; returns its text. */
    private static String tap(RecyclerView list, int row) {
        await(() -> {
            // Measuring and laying out on every poll lets rows from a late response become
            // children; without a layout pass the RecyclerView has no children to count. The
            // 2000-pixel height lets the first rows all fit.
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            return list.getChildCount() > row;
        });
        // The list is never scrolled, so the child index equals the row position.
        TextView item = (TextView) list.getChildAt(row);
        String text = item.getText().toString();
        item.performClick();
        // Runs the click's posted work so the right column, or the picker's result, is ready
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    @Test
    public void theMultiLevelPickerReturnsAMerchantTypeAndItsNameOrAnIndustryAndItsDetail() {
        MulItemSelectActivity types = Robolectric.buildActivity(MulItemSelectActivity.class,
                new Intent(app, MulItemSelectActivity.class).putExtra("ACT_TYPE", "MER_TYPE")).setup().get();
        assertEquals("零售", tap(types.recyclerViewLeft, 1));
        assertEquals("便利店", tap(types.recyclerViewRight, 1));
        // Choosing a row in the right column ends the picker: it sets its result and finishes.
        Intent result = shadowOf(types).getResultIntent();
        assertEquals("零售", ((MerTypeBean) result.getSerializableExtra("result1")).getType());
        assertTrue(types.isFinishing());

        MulItemSelectActivity industries = Robolectric.buildActivity(MulItemSelectActivity.class,
                new Intent(app, MulItemSelectActivity.class).putExtra("ACT_TYPE", "HY_TYPE")).setup().get();
        assertEquals("餐饮", tap(industries.recyclerViewLeft, 0));
        assertEquals("快餐店", tap(industries.recyclerViewRight, 1));
        // The industry picker's result is checked by its industryCode.
        assertEquals("A", ((MerTypeBean) shadowOf(industries).getResultIntent().getSerializableExtra("result1")).getIndustryCode());
    }
}
