/*
 * Shows the latest NFC read in a plain text view. NFCActivity's onNewIntent fills cardInfo first,
 * and then its fields are displayed and the response code is logged.
 */
package com.wellenex.tposapp.nfc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.wellenex.tposapp.util.LogUtils2;

public class NfcTest extends NFCActivity {
    TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvResult = new TextView(this);
        setContentView(tvResult);
    }

    @SuppressLint("")
    @Override
    protected void onNewIntent(Intent intent) {
        // super must run first, because it is what updates cardInfo for this tag.
        super.onNewIntent(intent);
        tvResult.setText("" + cardInfo.getCardNum() + ""
                + cardInfo.getIcCardData() + "" + cardInfo.getCardSerial() + ""
                + cardInfo.getRespCode() + "" + cardInfo.getTrack());
        LogUtils2.log("nfc","" + cardInfo.getRespCode());
    }


}
