/*
 * Seeds one merchant's trades around today, at the edges of this week and in a fixed past month,
 * hosts Fragment2 in a bare activity, and checks the four totals as the day, week and month tabs
 * and then a picked month change them. Every trade is stored before the fragment is added, because
 * the fragment's first query already has to see them. totals joins the four text views into one
 * string, so a single comparison checks the whole page. The steps run in order: day tab first,
 * then tab 1, tab 2, the month picker, and last the trade radio.
 */
package com.wellenex.tposapp.activities.trade;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.click;
import static com.wellenex.tposapp.Screens.text;
import static com.wellenex.tposapp.activities.main.TradeListTest.merchantUser;
import static com.wellenex.tposapp.activities.main.TradeListTest.trade;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.main.Fragment2;
import com.wellenex.tposapp.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The statistics page of the trades tab (Fragment2, StatisticsDetailFragment) against the backend
 * stand-in: card and QR totals of the day, the week (Monday to Sunday) and a picked month.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** Card amount, card count, QR amount, QR count as the page shows them. */
    private static String totals(AppCompatActivity host) {
        // Amounts are shown in units of a hundredth of the stored value, so a stored 10000 reads
        // "100.00". The counts follow each amount, giving for example "100.00 1 5.00 1".
        return text(host, R.id.tv_scan_card_amount) + " " + text(host, R.id.tv_scan_count) + " "
                + text(host, R.id.tv_qr_amount) + " " + text(host, R.id.tv_qr_count);
    }

    @Test
    public void dayWeekAndPickedMonthTotalsThenTheTradeTab() throws Exception {
        String merId = "M13500000010";
        merchantUser("13500000010", merId);
        String today = DateUtil.formatNow("yyyy-MM-dd");
        // Today's expected totals come from these three trades. 10000 with a card number counts as
        // card 100.00. The 500 one, whose accNo is removed, counts as QR 5.00. The 7700 one, with
        // answer "96" and status 0, is left out.
        trade(merId, today + " 08:00:00", 10000, "00", 1);
        trade(merId, today + " 08:30:00", 500, "00", 1).remove("accNo");
        trade(merId, today + " 09:00:00", 7700, "96", 0);
        // This week's Monday 00:00:00, or its Sunday 23:59:59 when today is Monday; the second before
        // the week; a QR trade on a day of this month outside the week.
        Calendar monday = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d+5)%7 counts the days since Monday:
        // Monday 2 gives 0, Saturday 7 gives 5, Sunday 1 gives 6.
        int sinceMonday = (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        monday.add(Calendar.DATE, -sinceMonday);
        Calendar edge = (Calendar) monday.clone();
        // On a Monday a trade at Monday 00:00:00 would fall on today and change the day totals.
        // The edge trade therefore moves to this week's Sunday at its last second, which still
        // lies in the week.
        edge.add(Calendar.DATE, sinceMonday == 0 ? 6 : 0);
        trade(merId, DateUtil.format(edge.getTime(), "yyyy-MM-dd") + (sinceMonday == 0 ? " 23:59:59" : " 00:00:00"), 2000, "00", 1);
        Calendar other = Calendar.getInstance();
        // If the week's Monday is in this month after the 1st, the 1st lies before the week.
        // Otherwise the week began in the previous month or on the 1st, so it ends by the 7th and
        // the month's last day lies after it. Either way, the 50 QR trade counts for the month but
        // not for the week.
        boolean weekStartsLater = DateUtil.format(monday.getTime(), "yyyy-MM").equals(DateUtil.formatNow("yyyy-MM"))
                && monday.get(Calendar.DAY_OF_MONTH) > 1;
        other.set(Calendar.DAY_OF_MONTH, weekStartsLater ? 1 : other.getActualMaximum(Calendar.DAY_OF_MONTH));
        trade(merId, DateUtil.format(other.getTime(), "yyyy-MM-dd") + " 12:00:00", 50, "00", 1).remove("accNo");
        // One day before Monday, at 23:59:59, is the last second before the week. The week tab's
        // "120.00 2" (10000 plus 2000) shows that this 30000 trade is excluded.
        monday.add(Calendar.DATE, -1);
        trade(merId, DateUtil.format(monday.getTime(), "yyyy-MM-dd") + " 23:59:59", 30000, "00", 1);
        // The fixed month holds a 700 card trade at its first second and a 300 QR trade at its
        // last second. The 99999 trade at the next month's first second must stay out, which gives
        // "7.00 1 3.00 1" once that month is picked.
        trade(merId, "2020-03-01 00:00:00", 700, "00", 1);
        trade(merId, "2020-03-31 23:59:59", 300, "00", 1).remove("accNo");
        trade(merId, "2020-04-01 00:00:00", 99999, "00", 1);

        // commitNow adds the fragment at once. The await then waits until the views exist and the
        // day totals have loaded.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment2()).commitNow();
        await(() -> host.findViewById(R.id.tv_scan_card_amount) != null && "100.00 1 5.00 1".equals(totals(host)));

        TabLayout tabs = host.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        await(() -> "120.00 2 5.00 1".equals(totals(host)));
        tabs.getTabAt(2).select();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_date).getVisibility());
        // The month tab's card total depends on whether the edge and pre-week trades fall in the
        // current month, so only the QR part (500 plus 50) is checked.
        await(() -> totals(host).endsWith(" 5.50 2"));

        click(host, R.id.ll_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The year wheel is clicked at the target year's offset from its first year, and the month
        // wheel at the zero-based Calendar.MARCH (2). tv_finish then applies the pick.
        ViewGroup wheels = picker.findViewById(R.id.timepicker);
        ((ListView) wheels.getChildAt(0)).performItemClick(null, 2020 - 2019, 0);
        ((ListView) wheels.getChildAt(1)).performItemClick(null, Calendar.MARCH, 0);
        picker.findViewById(R.id.tv_finish).performClick();
        await(() -> "7.00 1 3.00 1".equals(totals(host)));
        assertEquals("2020年03月", text(host, R.id.tv_date));

        // The trade radio switches the pager to page 1.
        click(host, R.id.radio_trade);
        assertEquals(1, ((ViewPager) host.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
