package com.newland.springdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The spring turns an attached view from the start value toward the end value, frame by frame. */
@RunWith(RobolectricTestRunner.class)
public class SpringRotatorTest {

    /** Runs the given number of 16 ms frames. */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // 16 ms is about one frame at 60 Hz.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void attachedViewTurnsToTheEndValue() {
        // Frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        View view = new View(RuntimeEnvironment.getApplication());
        // Start at 30 degrees and head for 90.
        SpringRotator.attach(view).animateTo(30, 90);
        // After about 96 ms the view is partway there.
        frames(6);
        assertTrue(view.getRotation() > 30 && view.getRotation() < 90);
        // About 4.8 s is enough for the spring to settle within 0.01 degrees.
        frames(300);
        assertEquals(90f, view.getRotation(), 0.01f);
    }
}
