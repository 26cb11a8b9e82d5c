/*
 * Drives MainActivity's home tab against a running Backend whose trade, banner, notice and
 * merchant lists each test fills before building the activity. It then reads back the totals, the
 * banner pages and the notice, and checks which screen each entry starts. setUp starts the backend
 * and prepares the device with MainStartTest's helpers, which the tests also use to log in a fresh
 * user and give it a merchant. The last test destroys the activity, checks that no tab is left on
 * the default EventBus, and lets late replies reach the home tab without an exception.
 */
package com.wellenex.tposapp.activities.main;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.click;
import static com.wellenex.tposapp.Screens.dialogText;
import static com.wellenex.tposapp.Screens.pressDialogButton;
import static com.wellenex.tposapp.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.merchant.MerchantTypeActivity;
import com.wellenex.tposapp.activities.message.MessageListActivity;
import com.wellenex.tposapp.activities.trade.GatherActivity;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * The home tab: the user's merchant and its totals, the banner, the latest notice and the entries,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The backend that each test fills; setUp obtains it before every test.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        MainStartTest.prepareDevice();
    }

    /** The class name of the next activity the screen started, or null; taken off the list. */
    private static String next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Builds a row from alternating key and value arguments, so pairs must have an even length; an
     * odd list would read past its end at the last key.
     */
    private static JSONObject row(String... pairs) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    @Test
    public void homeShowsTheMerchantsTotalsBannerAndNoticeAndOpensItsScreens() throws Exception {
        String merId = MainStartTest.addMerchant(MainStartTest.logIn()).getString("merId");
        // Uses the same format as the txnTime strings, so trades stamped now count toward today,
        // this week and this month.
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Of these four rows, only the 1234 and 5000 trades belong to the merchant and succeeded,
        // so the all-time total is (1234 + 5000) / 100 = 62.34. Today, week and month see only the
        // 1234 trade, which is 12.34. The failed 999 trade and the other merchant's 700 are left
        // out.
        backend.trades.add(row("merId", merId, "txnAmt", "1234", "respCode", "00", "txnTime", now));
        backend.trades.add(row("merId", merId, "txnAmt", "5000", "respCode", "00", "txnTime", "2020-01-15 10:00:00"));
        backend.trades.add(row("merId", merId, "txnAmt", "999", "respCode", "01", "txnTime", now));
        backend.trades.add(row("merId", "M0", "txnAmt", "700", "respCode", "00", "txnTime", now));
        // Only the banner with enabled "1" should reach the pager, which is why the adapter count
        // below is 1.
        backend.banners.add(row("image", backend.address() + "/sjpos/ad/1.png", "enabled", "1"));
        backend.banners.add(row("image", backend.address() + "/sjpos/ad/2.png", "enabled", "0"));
        // Inserted at index 0, ahead of any notices already listed, so it is the one shown as the
        // latest.
        backend.notices.add(0, row("id", "n" + merId, "topic", "系统维护通知", "sendTime", now));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The other period totals are asserted directly once the total has appeared.
        await(() -> "62.34".equals(text(main, R.id.tv_totalAmount)));
        assertEquals("12.34", text(main, R.id.tv_todayAmount));
        assertEquals("12.34", text(main, R.id.tv_weekAmount));
        assertEquals("12.34", text(main, R.id.tv_monthAmount));
        await(() -> "系统维护通知".equals(text(main, R.id.tv_notice)));
        // The banner view holds its ViewPager as its first child, and the pages come from that
        // pager's adapter.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());

        click(main, R.id.ll_message);
        assertEquals(MessageListActivity.class.getName(), next(main));
        click(main, R.id.rl_gather);
        assertEquals(GatherActivity.class.getName(), next(main));
        click(main, R.id.tv_to_detail);
        assertEquals(TradeMainActivity.class.getName(), next(main));
        // This entry is not open yet, so it shows a toast instead of starting a screen.
        click(main, R.id.rl_noopen_micro);
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAMerchantHomeAsksToRegisterOnceAndOnEachEntryThenShowsTheNewMerchant() throws Exception {
        // The user has no merchant yet, so the home tab offers registration as soon as it loads.
        User user = MainStartTest.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "您还未注册商户，是否前往商户注册？".equals(dialogText()));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MerchantTypeActivity.class.getName(), next(main));

        // Tapping an entry asks again, and declining starts nothing.
        click(main, R.id.tv_to_detail);
        assertEquals("您还未注册商户，是否前往商户注册？", dialogText());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertNull(next(main));

        MainStartTest.addMerchant(user);
        // The refresh event makes the tab reload the user, now with a merchant, so the total turns
        // to 0.00 with no trades and no prompt is left showing.
        EventBus.getDefault().post(new Event(0, "EVE_REFRESH_USER_INFO"));
        await(() -> "0.00".equals(text(main, R.id.tv_totalAmount)));
        assertNull(dialogText());
    }

    @Test
    public void closingTheMainScreenLeavesNoTabListeningAndDropsLateReplies() throws Exception {
        MainStartTest.addMerchant(MainStartTest.logIn());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        List<Fragment> tabs = main.get().getSupportFragmentManager().getFragments();
        // The tab list is taken while the activity is alive, so that each tab can still be checked
        // after destroy.
        main.pause().stop().destroy();
        for (Fragment tab : tabs) {
            assertFalse(tab.getClass().getSimpleName(), EventBus.getDefault().isRegistered(tab));
        }
        // A notice and a banner reply come in after the home tab's views are gone.
        Fragment1 home = (Fragment1) tabs.get(0);
        // Calls the destroyed home tab directly, the way a late reply would arrive.
        home.requestData(143);
        home.requestData(146);
        // A fixed one-second wait gives both requests time to answer; the test passes if nothing
        // throws while they land on the destroyed tab.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }
}
