/*
 * Click listener that wipes the drawn signature by calling clearSignature on the activity it was
 * constructed with.
 */
package com.lorsario.nfc.sdk.activity;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final NFCSignatureActivity_ activity;

    ClearClickListener(NFCSignatureActivity_ activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearSignature();
    }
}
