/*
 * Activity that only displays the activity_ocr layout; it has no fields, listeners or result
 * handling.
 */
package com.unionpay.fasteid.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.interaction.interactionidentity.R;

public class OcrActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr);


    }
}
