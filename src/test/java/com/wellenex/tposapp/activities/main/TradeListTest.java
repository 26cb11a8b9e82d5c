/*
 * Drives TradeMainActivity's list and TradePager against a running Backend. merchantUser first
 * registers, logs in and saves a user tied to a merchant, and each test then adds trades through
 * the static trade helper. The UI tests poll until the RecyclerView reaches a row count, then read
 * the total, the rows, the popup status filter and the month picker dialog. The last two tests
 * call TradePager directly: refresh loads the first page for the chosen month and filter, loadMore
 * loads the next page, hasMore tells whether rows remain, and getSummary returns the month's total
 * as JSON. Each test uses its own phone and merchant, so trades never mix between tests.
 */
package com.wellenex.tposapp.activities.main;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.activities.trade.TradeDetailActivity;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.paging.TradePager;
import com.wellenex.tposapp.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * The trade list (TradeMainActivity, TradeListFragment) against the backend stand-in: a month of the
 * merchant's trades 15 a page, its total, a row opening the trade, the status filter and the month
 * picker; then the paging, month-range and filter rules TradePager rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeListTest {

    /** Registers and logs in the phone as a user whose merchant has this number, saved as the app does. */
    public static void merchantUser(String phone, String merId) throws Exception {
        Backend backend = Backend.start();
        Screens.register(phone, "abc12345");
        JSONObject merchant = new JSONObject();
        // The backend keeps users by phone, so the new user's id is read back to key the merchant.
        merchant.put("userId", backend.users.get(phone).getString("id"));
        merchant.put("merId", merId);
        synchronized (backend) {
            backend.merchants.put(merchant.getString("userId"), merchant);
        }
        // Logs in over Screens.http() and copies the reply's user, token and merchant id into the
        // saved User, so the screens start with an authenticated session for this merchant.
        JSONObject login = JSON.parseObject(Screens.http().login(phone, "abc12345"));
        User user = login.getObject("loginSysUserVo", User.class);
        user.setAuthToken(login.getString("token"));
        user.setMerId(merId);
        PosApplication.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    /** Adds a card consume trade of the merchant to the backend. */
    public static JSONObject trade(String merId, String txnTime, int fen, String respCode, int paidStatus) throws Exception {
        JSONObject trade = new JSONObject();
        // A random id lets tests compare exactly which trades a list returned.
        trade.put("id", UUID.randomUUID().toString());
        trade.put("merId", merId);
        trade.put("txnTime", txnTime);
        // Amounts are in fen, so 100 fen shows as 1.00元.
        trade.put("txnAmt", fen);
        trade.put("txnType", "01");
        trade.put("respCode", respCode);
        trade.put("paidStatus", paidStatus);
        trade.put("accNo", "6222020000001234");
        Backend backend = Backend.start();
        synchronized (backend) {
            backend.trades.add(trade);
        }
        return trade;
    }

    private static int rows(RecyclerView list) {
        // Returns -1 while no adapter is set, so a wait for a row count cannot pass before the
        // list is wired up.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> ids(List<TradeBean> trades) {
        List<String> ids = new ArrayList<>();
        for (TradeBean trade : trades) {
            ids.add(trade.getId());
        }
        return ids;
    }

    @Test
    public void aMonthOfTradesComesFifteenAPageWithItsTotalAndARowOpensItsTrade() throws Exception {
        merchantUser("13500000001", "M13500000001");
        String month = DateUtil.formatNow("yyyy-MM");
        JSONObject newest = null;
        // i runs from 10 to 26, so the seconds always have two digits and the i = 26 trade is the
        // latest. The 17 trades of 100 × i fen sum to 100 × (10 + … + 26) = 100 × 306 = 30,600
        // fen, shown as 306.00元.
        for (int i = 10; i < 27; i++) {
            newest = trade("M13500000001", month + "-01 10:00:" + i, 100 * i, "00", 1);
        }
        // Another merchant's trade in the same month must not appear in the list or the total.
        trade("M13500000099", month + "-01 11:00:00", 999, "00", 1);
        TradeMainActivity activity = Robolectric.buildActivity(TradeMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page holds 15 of the 17 trades; the total is awaited as well because it can
        // arrive separately.
        await(() -> rows(list) == 15 && text(activity.getWindow().getDecorView(), R.id.tv_summary_amount).length() > 0);

        View root = activity.getWindow().getDecorView();
        assertEquals(DateUtil.formatNow("yyyy年MM月"), text(root, R.id.tv_month_date));
        assertEquals("当前收款306.00元", text(root, R.id.tv_summary_amount));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("消费", text(first, R.id.tv_trade_type));
        // 26.00元 is the i = 26 trade, so rows run newest first.
        assertEquals("26.00元", text(first, R.id.tv_trade_amount));
        assertEquals("交易成功", text(first, R.id.tv_trade_status));

        first.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TradeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(newest.getString("id"), opened.getStringExtra("tradeId"));

        // Scrolling far past the end loads the second page, which brings the last two rows.
        list.scrollBy(0, 100000);
        await(() -> rows(list) == 17);
        int bar = ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
        // The back arrow's tint must differ from the toolbar colour, so the arrow stays visible.
        assertNotEquals(bar, ((ImageButton) activity.findViewById(R.id.btn_left)).getImageTintList().getDefaultColor());
        click(activity, R.id.btn_left);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFilterAndThePickedMonthReloadTheListAndCloseLeavesTheMonth() throws Exception {
        merchantUser("13500000002", "M13500000002");
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String month = DateUtil.formatNow("yyyy-MM");
        // This month holds one successful trade, one failed with code 96, and one waiting for
        // authorisation with paid status 2. Last month's trade must not load until that month is
        // picked.
        trade("M13500000002", month + "-01 09:00:00", 1000, "00", 1);
        trade("M13500000002", month + "-01 09:01:00", 2000, "96", 0);
        trade("M13500000002", month + "-01 09:02:00", 3000, "00", 2);
        trade("M13500000002", DateUtil.format(last.getTime(), "yyyy-MM") + "-15 12:00:00", 4000, "00", 1);
        TradeMainActivity activity = Robolectric.buildActivity(TradeMainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> rows(list) == 3);

        // Each filter pairs the label shown in tv_status with the status of its single matching
        // row.
        String[][] filters = {{"异常交易", "交易失败"}, {"授权交易", "待授权"}, {"正常交易", "交易成功"}};
        int[] items = {R.id.popup_unusual_trade, R.id.popup_empower_trade, R.id.popup_normal_trade};
        for (int i = 0; i < items.length; i++) {
            click(activity, R.id.imgScreening);
            // The filter is a PopupWindow, read back through the application shadow.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(items[i]).performClick();
            String status = filters[i][1];
            await(() -> rows(list) == 1 && list.findViewHolderForAdapterPosition(0) != null
                    && status.equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_trade_status)));
            assertEquals(filters[i][0], text(root, R.id.tv_status));
        }

        click(activity, R.id.tv_month_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Wheel positions count years from 2019 and months from 0, as Calendar.MONTH does. This
        // puts last month on the right items, including December of the year before when the
        // current month is January.
        ViewGroup wheels = picker.findViewById(R.id.timepicker);
        ((ListView) wheels.getChildAt(0)).performItemClick(null, last.get(Calendar.YEAR) - 2019, 0);
        ((ListView) wheels.getChildAt(1)).performItemClick(null, last.get(Calendar.MONTH), 0);
        // Closing discards the picked month and leaves the list as it was.
        picker.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
        assertEquals(DateUtil.formatNow("yyyy年MM月"), text(root, R.id.tv_month_date));

        click(activity, R.id.tv_month_date);
        // The same picker dialog comes back with its wheels still on last month, and finishing
        // applies that month. Last month holds only the 4000 fen trade, so the total is 40.00元
        // with one row.
        picker.findViewById(R.id.tv_finish).performClick();
        await(() -> "当前收款40.00元".equals(text(root, R.id.tv_summary_amount)) && rows(list) == 1);
        assertEquals(DateUtil.format(last.getTime(), "yyyy年MM月"), text(root, R.id.tv_month_date));
    }

    @Test
    public void pagingEndsWithTheLastPage() throws Exception {
        merchantUser("13500000003", "M13500000003");
        for (int i = 10; i < 25; i++) {
            trade("M13500000003", "2021-05-" + i + " 12:00:00", 100, "00", 1);
        }
        // Built directly, without any screen, for this merchant, the all-trades type 99 and May
        // 2021.
        TradePager pager = new TradePager(RuntimeEnvironment.getApplication());
        pager.setMerId("M13500000003");
        pager.setQueryType("99");
        pager.setMonthRange(DateUtil.parse("2021-05", "yyyy-MM"));
        // Exactly 15 trades fill one page, and hasMore is false, so the pager reports no further
        // page when the count equals the page size.
        assertEquals(15, pager.refresh().size());
        assertFalse(pager.hasMore());

        // A 16th trade, older than the rest, makes refresh report more, and loadMore returns only
        // that trade because lists run newest first.
        JSONObject oldest = trade("M13500000003", "2021-05-01 08:00:00", 100, "00", 1);
        assertEquals(15, pager.refresh().size());
        assertTrue(pager.hasMore());
        assertEquals(oldest.getString("id"), pager.loadMore().get(0).getId());
        assertFalse(pager.hasMore());
    }

    @Test
    public void aMonthHoldsItsFirstAndLastSecondAndTheFilterPicksByStatusWhileTheTotalStaysNormal() throws Exception {
        merchantUser("13500000004", "M13500000004");
        // The trades just before and just after February 2024 must fall outside the month.
        // 00:00:00 on the 1st and 23:59:59 on the 29th, the last day of this leap-year February,
        // must fall inside.
        trade("M13500000004", "2024-01-31 23:59:59", 1, "00", 1);
        JSONObject first = trade("M13500000004", "2024-02-01 00:00:00", 100, "00", 1);
        JSONObject failed = trade("M13500000004", "2024-02-10 10:00:00", 200, "96", 0);
        JSONObject processing = trade("M13500000004", "2024-02-11 10:00:00", 400, "99", 0);
        JSONObject toAuthorise = trade("M13500000004", "2024-02-12 10:00:00", 800, "00", 2);
        JSONObject last = trade("M13500000004", "2024-02-29 23:59:59", 1600, "00", 1);
        trade("M13500000004", "2024-03-01 00:00:00", 1, "00", 1);
        TradePager pager = new TradePager(RuntimeEnvironment.getApplication());
        pager.setMerId("M13500000004");
        // Any date in the month sets the whole month as the range.
        pager.setMonthRange(DateUtil.parse("2024-02-15", "yyyy-MM-dd"));

        // Expected ids per query type, newest first: 99 lists all trades; 00 the successful ones
        // (code 00, paid 1); 01 those with another code and paid 0; 02 the one waiting with paid
        // 2.
        String[][] expected = {
                {"99", last.getString("id"), toAuthorise.getString("id"), processing.getString("id"),
                        failed.getString("id"), first.getString("id")},
                {"00", last.getString("id"), first.getString("id")},
                {"01", processing.getString("id"), failed.getString("id")},
                {"02", toAuthorise.getString("id")}};
        for (String[] filter : expected) {
            pager.setQueryType(filter[0]);
            List<TradeBean> trades = pager.refresh();
            assertEquals(filter[0], Arrays.asList(filter).subList(1, filter.length), ids(trades));
            // The summary ignores the filter and counts only successful trades: 100 + 1600 = 1700
            // fen. It leaves out the 200, 400 and 800 fen trades and the two trades outside the
            // month.
            assertEquals(filter[0], 1700, JSON.parseObject(pager.getSummary()).getIntValue("summary"));
        }
    }
}
