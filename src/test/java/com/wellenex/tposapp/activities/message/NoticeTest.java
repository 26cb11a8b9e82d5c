/*
 * Robolectric tests for MessageListActivity and MessageDetailActivity, run against notices the
 * test puts into the Backend's notices list. publish adds each notice at the head of that list,
 * with a sendTime some days back. The list screen shows 15 rows, loads the next 15 when scrolled
 * to the end and reloads the first page on a pull. A tapped row opens the detail with the notice's
 * id as message_id. layOut does the measure and layout pass that rows, scrolling and touch
 * handling need, and a failed load is produced by an auth token the backend refuses.
 */
package com.wellenex.tposapp.activities.message;

import static com.wellenex.tposapp.Screens.await;
import static com.wellenex.tposapp.Screens.dialogText;
import static com.wellenex.tposapp.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The notice list (paged, pull to refresh, load more) and a notice's detail, against the backend
 * stand-in's notices.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Numbers from 501 up, padded to four digits, give phones such as 13400000501.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(500);
    /**
     * Gives ids n1, n2 and so on, unique across the tests of this class.
     */
    private static final AtomicInteger IDS = new AtomicInteger();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        String phone = "1340000" + String.format("%04d", PHONES.incrementAndGet());
        User user = Screens.loggedIn(phone);
    }

    /** Publishes a notice sent daysAgo days ago, as the newest. */
    private JSONObject publish(int daysAgo, String imageBig, String extendUrl) {
        JSONObject notice = new JSONObject();
        notice.put("id", "n" + IDS.incrementAndGet());
        notice.put("topic", "公告" + notice.getString("id"));
        notice.put("context", "内容" + notice.getString("id"));
        notice.put("issuedBy", "运营部");
        // A day is 86400000 ms. The long literal keeps daysAgo * 86400000L from overflowing int.
        notice.put("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        notice.put("imageBig", imageBig);
        notice.put("extendUrl", extendUrl);
        // The backend's list is changed while holding the backend's monitor, as in the other
        // tests.
        synchronized (backend) {
            // Index 0 puts the most recently published notice in the list's first row.
            backend.notices.add(0, notice);
        }
        return notice;
    }

    /** Lays the screen out, as a frame would. */
    private static void layOut(View view) {
        View root = view.getRootView();
        // Always exactly 480 by 800, so the list has a fixed viewport.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static void scrollToEnd(RecyclerView list) {
        layOut(list);
        // An offset this large reaches the last row whatever the row height, which makes the list
        // ask for the next page.
        list.scrollBy(0, 1000000);
    }

    private static View row(RecyclerView list, int position) {
        // scrollToPosition takes effect at the next layout, and only laid-out rows have a view
        // holder; without layOut the lookup returns null.
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listLoadsPageByPageToTheLastRefreshesOnAPullAndARowOpensItsDetail() {
        // After these calls the backend's order is newest, then fifteen same-day notices, then
        // old. With no other notices, that is 17 in all.
        JSONObject old = publish(10, null, null);
        for (int i = 0; i < 15; i++) {
            publish(0, null, null);
        }
        JSONObject newest = publish(1, "notice/big.png", "www.example.org/n");
        List<String> ids = new ArrayList<>();
        for (JSONObject notice : backend.notices) {
            ids.add(notice.getString("id"));
        }

        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        // Each pass expects 15 more rows, capped at the total; with 17 notices a single pass goes
        // from 15 to 17.
        for (int shown = 15; shown < ids.size(); ) {
            shown = Math.min(ids.size(), shown + 15);
            int expected = shown;
            scrollToEnd(list);
            await(() -> list.getAdapter().getItemCount() == expected);
        }
        // The newest row, one day old, shows the new-notice badge, and the ten-day-old row does
        // not.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_new_msg).getVisibility());
        assertEquals(View.GONE, row(list, ids.indexOf(old.getString("id"))).findViewById(R.id.img_new_msg).getVisibility());

        // Published after the list has loaded, so only a refresh can show it.
        JSONObject latest = publish(0, null, null);
        list.scrollToPosition(0);
        layOut(list);
        long now = android.os.SystemClock.uptimeMillis();
        // A drag at x 240 from y 10 down to 400, then a release, pulls the refresh view.
        for (float[] touch : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            screen.coolRefreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) touch[0], 240, touch[1], 0));
        }
        // The refresh reloads the first page: 15 rows, headed by the notice published last.
        await(() -> list.getAdapter().getItemCount() == 15 && latest.getString("topic").equals(
                ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString()));
        // After the refresh, row 1 is the notice called newest, because latest sits above it.
        row(list, 1).performClick();
        assertEquals(MessageDetailActivity.class.getName(), started(screen));
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(newest.getString("id"), open.getStringExtra("message_id"));

        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        // The detail fills its fields after its request, so the test waits for the title.
        await(() -> title.getText().length() > 0);
        assertEquals(newest.getString("topic"), title.getText().toString());
        assertEquals("运营部", ((TextView) detail.findViewById(R.id.tv_issued_by)).getText().toString());
        assertEquals(newest.getString("sendTime"), ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(newest.getString("context"), ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_big).getVisibility());
        detail.findViewById(R.id.tv_address).performClick();
        // The extendUrl, which has no scheme, opens as an https address.
        assertEquals("https://www.example.org/n", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void detailHidesAMissingImageAndLinkAndRefusesAnUnknownNotice() {
        JSONObject plain = publish(0, null, null);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra("message_id", plain.getString("id"))).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        await(() -> content.getText().length() > 0);
        // With imageBig and extendUrl null, both the image and the link are hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.img_big).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_address).getVisibility());

        // An id the backend doesn't know gives a dialog instead of a detail.
        Robolectric.buildActivity(MessageDetailActivity.class, new Intent().putExtra("message_id", "none")).setup();
        await(() -> dialogText() != null);
        assertEquals("公告不存在", dialogText());
    }

    @Test
    public void aListThatFailsToLoadOffersARetry() {
        publish(0, null, null);
        User user = PosApplication.getSavedUser(RuntimeEnvironment.getApplication());
        String token = user.getAuthToken();
        // The backend refuses the token none, so the first load fails.
        user.setAuthToken("none");
        PosApplication.saveUser(RuntimeEnvironment.getApplication(), user);
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        CoolRefreshView refresh = screen.findViewById(R.id.coolRefreshView);
        RecyclerView list = screen.recyclerView;
        // On failure, the refresh view's content is swapped for a retry text view.
        await(() -> refresh.getContentView() instanceof TextView);
        TextView failed = (TextView) refresh.getContentView();
        assertEquals("加载失败，点击重试", failed.getText().toString());

        // The real token is put back before the tap, so the retry succeeds and the list returns as
        // the content.
        user.setAuthToken(token);
        PosApplication.saveUser(RuntimeEnvironment.getApplication(), user);
        failed.performClick();
        await(() -> refresh.getContentView() == list);
        // The retry loads one page, at most 15 rows.
        assertEquals(Math.min(15, backend.notices.size()), list.getAdapter().getItemCount());
    }
}
