/*
 * Checks the two limits of the liveness round on CameraActivity. startRound asks ICCardHelper for
 * a compare in mode "17" and builds the screen from the intent the caller started. It then draws
 * the screen and shows a neutral holder frame. The first round is left idle for 60 s of looper
 * time; the second is fed 201 frames of an action other than the one asked for.
 */
package com.sdk.interaction.interactionidentity;

import static com.wellenex.tposapp.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.teldatec.sdk.actionlive.LivenessType;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.iccard.ICCardHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The liveness round's limits: 60 s for the whole round, and no more than 200 wrong actions.
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessRulesTest {

    /**
     * Holds "code message" from the recorder callback; it stays empty until a round ends.
     */
    private final StringBuilder reported = new StringBuilder();
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Faces.prepareDevice();
        // Faces.accessToken builds its serial from the latest holder's counter, so a holder is
        // made here first.
        Faces.holder();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Asks for a face-only compare and starts a round on the liveness screen. */
    private CameraActivity startRound() {
        ICCardHelper.humanCardCompare(caller, Faces.accessToken(), "17", Faces.recorder(reported));
        // The compare call starts the screen by intent, and getNextStartedActivity takes that
        // intent from the caller's shadow.
        Intent next = shadowOf(caller).getNextStartedActivity();
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
        Faces.drawn(screen);
        Faces.show(Faces.camera(screen), Faces.neutral(Faces.HOLDER));
        return screen;
    }

    @Test
    public void aRoundEndsAfterSixtySecondsOrTwoHundredWrongActions() {
        CameraActivity screen = startRound();
        // At 59 s nothing has been reported; one more second reaches 60 s and ends the round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("", reported.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The report is checked only once the screen is finishing.
        await(screen::isFinishing);
        assertEquals("0000023 SDK操作超时", reported.toString());

        reported.setLength(0);
        screen = startRound();
        LivenessType asked = CameraActivity.getLiveCheckManager(screen).currentType;
        // Blink is shown when MouthOpen was asked, otherwise MouthOpen, so the shown action never
        // matches the asked one.
        LivenessType wrong = asked == LivenessType.LivenessTypeMouthOpen ? LivenessType.LivenessTypeBlink : LivenessType.LivenessTypeMouthOpen;
        for (int i = 0; i < 200; i++) {
            Faces.show(Faces.camera(screen), Faces.showing(wrong, Faces.HOLDER));
            // A neutral frame follows each wrong one, as Faces.passLiveness does between actions.
            Faces.show(Faces.camera(screen), Faces.neutral(Faces.HOLDER));
        }
        // Runs anything the 200 wrong actions posted, so the empty check covers them; the 201st
        // wrong frame then ends the round.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", reported.toString());
        Faces.show(Faces.camera(screen), Faces.showing(wrong, Faces.HOLDER));
        await(screen::isFinishing);
        assertEquals("0000023 SDK操作过于频繁", reported.toString());
    }
}
