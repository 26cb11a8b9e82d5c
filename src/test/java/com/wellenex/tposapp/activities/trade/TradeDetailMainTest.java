/*
 * Opens TradeDetailMainActivity for a merchant user and checks it builds two different fragments
 * in its pager. It then checks that rb_deal_waiting and rb_deal_success switch between pages 1 and
 * 0, that the back icon's tint differs from the toolbar colour, and that the back icon finishes
 * the screen.
 */
package com.wellenex.tposapp.activities.trade;

import static com.wellenex.tposapp.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TradeDetailMainActivity: two statistics pages switched by the radio buttons, under a bar whose back button shows. */
@RunWith(RobolectricTestRunner.class)
public class TradeDetailMainTest {

    @Test
    public void twoPagesSwitchedByTheRadiosAndBack() throws Exception {
        Screens.merchantUser("12300009001");
        TradeDetailMainActivity main = Robolectric.buildActivity(TradeDetailMainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        // Both pages are distinct instances, and both are already added to the fragment manager
        // after setup.
        assertNotSame(pages.getItem(0), pages.getItem(1));
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());

        click(main, R.id.rb_deal_waiting);
        assertEquals(1, pager.getCurrentItem());
        click(main, R.id.rb_deal_success);
        assertEquals(0, pager.getCurrentItem());
        // The back icon's tint is compared with the bar's background colour, so the icon does not
        // blend into the bar.
        int bar = ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor();
        assertNotEquals(bar, ((ImageView) main.findViewById(R.id.tv_left)).getImageTintList().getDefaultColor());
        click(main, R.id.tv_left);
        assertTrue(main.isFinishing());
    }
}
