/*
 * Watches the sixth password box. When its text becomes a single character, it joins the trimmed
 * digits from PasswordView.secData in slot order and hands the resulting string to the finish
 * listener.
 */
package com.wellenex.tposapp.keybord.pswkeybord;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {

    final PasswordView passwordView;
    final OnPasswordInputFinish finishListener;

    PasswordTextWatcher(PasswordView passwordView, OnPasswordInputFinish listener) {
        this.passwordView = passwordView;
        this.finishListener = listener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Backspace empties the box to length 0, so only filling the sixth digit fires; e.g.
        // digits 1,2,3,4,5,6 yield "123456".
        if (editable.toString().length() == 1) {
            StringBuilder strPass = new StringBuilder();
            for (String secDatum : passwordView.secData) {
                strPass.append(secDatum.trim());
            }
            finishListener.inputFinish(strPass.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
