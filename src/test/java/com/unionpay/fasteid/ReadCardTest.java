/*
 * Drives the SDK's NFC read screen against IsoDepCard and the Backend server. setUp starts the
 * backend and gives the device an enabled NFC adapter. open() launches ReadCardActivity as an SDK
 * caller would and records callback results. hold() loads an ID-card file into IsoDepCard and
 * delivers a tag-discovered intent to the running screen. The tests check the APDUs sent, the hint
 * text, callback codes and the activity result. Because IsoDepCard.idCard is static, tearDown
 * resets it so later tests get the bank card back.
 */
package com.unionpay.fasteid;

import static com.wellenex.tposapp.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import com.unionpay.fasteid.activity.ReadCardActivity;
import com.unionpay.fasteid.utils.ActivityUtils;
import com.unionpay.fasteid.vo.EquipmentInformation;
import com.wellenex.backend.Backend;
import com.wellenex.tposapp.IsoDepCard;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The eID SDK's NFC ID-card read: a card the eID server accepts, NFC off, a refused card, cancel. */
@RunWith(RobolectricTestRunner.class)
public class ReadCardTest {

    /**
     * Result codes from the SDK callback, in delivery order.
     */
    private final List<String> codes = new ArrayList<>();
    private EquipmentInformation info;
    /**
     * Kept so hold() can hand a new intent to the same running screen rather than start another.
     */
    private ActivityController<ReadCardActivity> controller;
    private NfcAdapter nfc;

    @Before
    public void setUp() throws Exception {
        // The card data read is checked by the server, so it must be up before any screen opens.
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // getDefaultAdapter returns null unless the device reports the NFC feature, so the feature
        // is declared first. The adapter starts enabled, and the NFC-off test turns it off before
        // opening.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        nfc = NfcAdapter.getDefaultAdapter(app);
        shadowOf(nfc).setEnabled(true);
    }

    @After
    public void tearDown() {
        // Left set, IsoDepCard would keep answering as an ID card in later tests that expect the
        // bank card.
        IsoDepCard.idCard = null;
    }

    /** Opens the read screen as a caller of the SDK does. */
    private ReadCardActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityUtils.readIDCard(app, (code, eidInfo) -> {
            codes.add(code);
            info = eidInfo;
        });
        // After setup() the screen has resumed, so its NFC check and permission request have
        // already happened when open() returns.
        controller = Robolectric.buildActivity(ReadCardActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return controller.get();
    }

    /** Holds an ID card of this holder to the phone: its text file is the name in 15 characters, then the number. */
    private void hold(String name, String number) {
        // Name padded with spaces to 15 characters, then the number, in UTF-16LE. "张三" plus 13
        // spaces plus 18 digits is 33 characters, or 66 bytes.
        IsoDepCard.idCard = (String.format("%-15s", name) + number).getBytes(StandardCharsets.UTF_16LE);
        // A mock tag with a four-byte id that offers only ISO-DEP, with one empty extras bundle
        // for that one technology. The screen can reach the card only through IsoDep, and so
        // through IsoDepCard.
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        // Given to the running activity as a new intent, the way foreground dispatch hands over a
        // discovered tag.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
    }

    @Test
    public void idCardHeldToThePhoneIsReadAndItsRequestIdReturned() {
        ReadCardActivity read = open();
        // While resumed, the screen must have enabled foreground dispatch for itself.
        assertSame(read, shadowOf(nfc).getEnabledActivity());
        // Cleared so only this read's commands are compared.
        IsoDepCard.received.clear();
        hold("张三", "11010519491231002X");
        await(read::isFinishing);
        // Exactly two commands go out: a SELECT of file 0101, then a READ BINARY from offset zero,
        // which IsoDepCard answers with the whole file.
        assertEquals(Arrays.asList("00A40000020101", "00B0000000"), IsoDepCard.received);
        assertEquals("读卡成功", read.txHint.getText().toString());
        assertEquals(Collections.singletonList("0000"), codes);
        // The request id is 32 lowercase hex characters. It is also returned as the REQID extra
        // along with RESULT_OK.
        assertTrue(info.getReqId().matches("[0-9a-f]{32}"));
        assertEquals(Activity.RESULT_OK, shadowOf(read).getResultCode());
        assertEquals(info.getReqId(), shadowOf(read).getResultIntent().getStringExtra("REQID"));
    }

    @Test
    public void nfcOffShowsTheSdkDialogWhoseButtonCloses() {
        // Turned off before open() so the screen finds NFC disabled as it starts.
        shadowOf(nfc).setEnabled(false);
        ReadCardActivity read = open();
        assertEquals(read.getString(R.string.sdk_msg_nfc_not_opened), Screens.dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's work finishes on the main looper, so it is drained before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(read.isFinishing());
        assertTrue(codes.isEmpty());
    }

    /** The server refuses a number whose check character is wrong: the code is shown, reading goes on. */
    @Test
    public void refusedCardShowsTheServersCodeAndTheScreenStays() {
        ReadCardActivity read = open();
        // Same number as the accepted one except its last character, which the server refuses.
        hold("张三", "110105194912310021");
        // The last line of the hint carries the server's error code, here -1.
        await(() -> read.txHint.getText().toString().equals("读卡信息有误\n请再试一次\n错误码：-1"));
        assertEquals(-1, read.cardInfo.getErryCode());
        assertFalse(read.isFinishing());
        assertTrue(codes.isEmpty());
    }

    /** Back, and permissions denied under the code they were asked with, both cancel with "-1". */
    @Test
    public void backOrDeniedPermissionsCancel() {
        ReadCardActivity read = open();
        read.onBackPressed();
        assertTrue(read.isFinishing());
        assertEquals("用户取消操作", info.getResMsg());

        // A second screen in the same test, so both cancellations land in one codes list.
        read = open();
        // The denial is answered under the request code and permissions the screen itself asked
        // with, as the framework would.
        ShadowActivity.PermissionsRequest asked = shadowOf(read).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        read.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertTrue(read.isFinishing());
        // Each cancelled screen reports "-1" once, so two entries in all.
        assertEquals(Arrays.asList("-1", "-1"), codes);
    }
}
