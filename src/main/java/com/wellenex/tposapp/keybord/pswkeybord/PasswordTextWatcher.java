package com.wellenex.tposapp.keybord.pswkeybord;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the sixth PIN box and reports the joined digits when that box becomes filled.
 */
class PasswordTextWatcher implements TextWatcher {

    final PasswordView passwordView;
    final OnPasswordInputFinish finishListener;

    PasswordTextWatcher(PasswordView pass, OnPasswordInputFinish listener) {
        this.passwordView = pass;
        this.finishListener = listener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Length 1 means the box was just given its "*" text; clearing it on backspace gives
        // length 0 and does not fire.
        if (editable.toString().length() == 1) {
            StringBuilder strPass = new StringBuilder();
            for (String secDatum : passwordView.secData) {
                strPass.append(secDatum.trim());
            }
            finishListener.inputFinish(strPass.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
