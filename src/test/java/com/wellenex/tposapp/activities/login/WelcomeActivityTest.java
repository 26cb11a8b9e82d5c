/*
 * Checks that the welcome screen hands over to LoginActivity three seconds after it starts, or at
 * once when the skip view is tapped, and that it finishes itself in both cases. Both tests move
 * the main looper's clock forward by hand with idleFor, so the timed start only fires when the
 * test lets it.
 */
package com.wellenex.tposapp.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.wellenex.tposapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static void assertOpensLogin(WelcomeActivity welcome) {
        // getNextStartedActivity removes the intent it returns, so a later null check proves that
        // no second start followed.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void opensLoginAfterThreeSeconds() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 2900 ms is just short of the three seconds, and 2900 + 200 = 3100 ms is just past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertOpensLogin(welcome);
    }

    @Test
    public void tapOpensLoginAtOnceAndOnlyOnce() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.tv_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensLogin(welcome);
        // Four more seconds outlast the delay, so a null here means the timed start did not launch
        // a second LoginActivity after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
