/*
 * Base activity that claims NFC tag discovery while it is in the foreground. initNfc, run from
 * onCreate, gets the default adapter and builds a TECH_DISCOVERED filter with five technology
 * lists. onResume enables foreground dispatch with a pending intent that relaunches the same class
 * on top, and onPause disables it. Both steps are skipped when the device has no NFC adapter.
 */
package com.lorsario.nfc.sdk.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.os.Build;
import android.os.Bundle;

public class NfcBaseActivity extends Activity {

    private static Activity activeActivity;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private IntentFilter[ ] intentFilters;
    private String[][] techLists;

    public NfcBaseActivity() {

    }

    protected Context context;


    public void initNfc() {
        context = this;
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        IntentFilter techDiscovered = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        intentFilters = new IntentFilter[]{techDiscovered};
        // Each inner array is matched on its own, so a tag offering any one of NfcA, NfcB, IsoDep,
        // Ndef or MifareClassic is dispatched. Technologies placed in one array would all be
        // required together.
        techLists = new String[][]{
                new String[]{NfcA.class.getName()},
                new String[]{NfcB.class.getName()},
                new String[]{IsoDep.class.getName()},
                new String[]{Ndef.class.getName()},
                new String[]{MifareClassic.class.getName()}
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initNfc();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        if (nfcAdapter != null) {
            // Android requires foreground dispatch to be disabled when the activity pauses,
            // pairing with the enable in onResume.
            nfcAdapter.disableForegroundDispatch(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (nfcAdapter != null) {
            // The intent must stay mutable, which needs FLAG_MUTABLE from Android 12 on, so the
            // system can add the tag extras. SINGLE_TOP sends the tag to onNewIntent of the
            // running instance.
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        }
        activeActivity = this;
        super.onResume();
    }

}
