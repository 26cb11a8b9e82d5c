/*
 * Click listener that closes the signature page by calling closePage on the activity it was
 * constructed with.
 */
package com.lorsario.nfc.sdk.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NFCSignatureActivity_ activity;

    BackClickListener(NFCSignatureActivity_ activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closePage();
    }
}
