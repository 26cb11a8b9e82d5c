/*
 * Shows the PIN popup at the bottom of a plain Activity, checks the amount text and the widths
 * after layout, drives the pad by item positions, then closes it through the cancel image. The
 * finished PIN is collected in a list, and cancellation is recorded in a one-element array that
 * the lambda can change.
 */
package com.wellenex.tposapp.keybord.pswkeybord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.TextView;

import com.wellenex.tposapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The PIN popup: six boxes and the pad at the popup's width, the pad's keys fill the boxes, backspace clears one, cancel closes it and tells the caller. */
@RunWith(RobolectricTestRunner.class)
public class PopEnterPasswordTest {

    @Test
    public void theKeysEnterSixDigitsAndCancelCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> entered = new ArrayList<>();
        boolean[] cancelled = {false};
        // The first callback gets the finished PIN; the second runs on the cancel click.
        PopEnterPassword pop = new PopEnterPassword(activity, "￥12.00", entered::add, v -> cancelled[0] = true);
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        assertEquals("￥12.00", ((TextView) pop.getContentView().findViewById(R.id.tv_amount)).getText().toString());

        // Layout runs only when the looper idles, so the widths are read after this.
        shadowOf(Looper.getMainLooper()).idle();
        GridView pad = pop.getContentView().findViewById(R.id.gv_keybord);
        int width = pop.getContentView().getRootView().getWidth();
        assertEquals(width, pad.getWidth());
        // Integer division: each of the six boxes gets a sixth of the root width.
        assertEquals(width / 6, pop.getContentView().findViewById(R.id.tv_pass1).getWidth());
        // "1", backspace, the blank key, then "2", "3", "0", "4", "5", "6" and one key too many.
        for (int position : new int[]{0, 11, 9, 1, 2, 10, 3, 4, 5, 6}) {
            // Position and id are the same and no view is passed. Position 10 gives "0", and
            // positions 0 to 8 give the digits 1 to 9.
            pad.performItemClick(null, position, position);
        }
        // Only one PIN arrives: the sixth digit completes it, and the extra key makes no second
        // call.
        assertEquals(1, entered.size());
        assertEquals("230456", entered.get(0));

        pop.getContentView().findViewById(R.id.img_cancel).performClick();
        assertFalse(pop.isShowing());
        assertTrue(cancelled[0]);
    }
}
