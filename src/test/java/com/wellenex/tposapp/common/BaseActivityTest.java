/*
 * A minimal BaseActivity subclass sets a title in initViews, and the test checks that the title
 * text and the left back button both show after setup.
 */
package com.wellenex.tposapp.common;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * BaseActivity's initViews hook, where a screen may set its title.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Public and static so that Robolectric can create it as a screen.
     */
    public static class TitledScreen extends BaseActivity {
        @Override
        protected void initViews() {
            showTitle("标题");
        }
    }

    @Test
    public void aTitleSetInInitViewsShowsWithTheBackButton() {
        TitledScreen screen = Robolectric.buildActivity(TitledScreen.class).setup().get();
        assertEquals("标题", screen.titleText.getText().toString());
        assertEquals(View.VISIBLE, screen.getLeftButton().getVisibility());
    }
}
