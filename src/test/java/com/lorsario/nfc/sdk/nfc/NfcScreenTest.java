package com.lorsario.nfc.sdk.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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

/** The NFC SDK's own read screen with a held bank card. */
@RunWith(RobolectricTestRunner.class)
public class NfcScreenTest {

    @Test
    public void heldCardFailsOnTheScreensEmptyPrice() {
        // Without the NFC feature there is no default adapter to dispatch tags to the screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<NFCActivity> screen = Robolectric.buildActivity(NFCActivity.class).setup();
        // Once resumed, the screen holds foreground dispatch for itself.
        assertSame(screen.get(), shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).getEnabledActivity());

        // The list is static and shared, so only commands sent in this test count.
        IsoDepCard.received.clear();
        // A card offering only ISO-DEP, with an empty extras bundle for that technology.
        Tag card = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card));
        // The screen hands the transaction an empty price, which fails to parse before any command:
        // nothing reaches the card and no answer code is parsed.
        assertEquals(Collections.emptyList(), IsoDepCard.received);
        // The tag is kept even though the transaction fails.
        assertSame(card, NFCActivity.nfcTag);
        assertNull(screen.get().result.getRespCode());
    }
}
