package com.wellenex.tposapp.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.wellenex.tposapp.IsoDepCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The app's own NFC read screen (com.wellenex.tposapp.nfc) reading a held bank card. */
@RunWith(RobolectricTestRunner.class)
public class NfcTestScreenTest {

    @Test
    public void heldCardIsReadOverIsoDepUpToTheBlankedStatusWord() {
        // Without the NFC feature there is no default adapter, so the screen has no adapter to
        // enable foreground dispatch on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<NfcTest> screen = Robolectric.buildActivity(NfcTest.class).setup();
        NfcTest test = screen.get();
        // setup() runs through onResume, where the screen must have enabled foreground dispatch
        // for itself.
        assertSame(test, shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).getEnabledActivity());
        assertTrue(ActivityStack.activities.contains(test));

        // The card's record of commands is static and outlives tests, so it is cleared to hold
        // only this read's commands.
        IsoDepCard.received.clear();
        Tag card = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        // Delivers the tag the way foreground dispatch would, through onNewIntent.
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card));
        // The card answers the SELECT of the payment environment with 9000, which the blanked status
        // word ("") does not match: the read fails there, and the screen shows the card fields unset
        // between its blanked labels.
        assertEquals(Collections.singletonList("00A404000E325041592E5359532E444446303100"), IsoDepCard.received);
        assertEquals("nullnullnullnullnull", test.tvResult.getText().toString());

        test.onBackPressed();
        assertTrue(test.isFinishing());
        // Going back finishes the screen and also takes it off ActivityStack.
        assertFalse(ActivityStack.activities.contains(test));
    }
}
