/*
 * Switches Fragment3's tvQrCodeOk and imgScan views as the QR-code text changes: any text shows
 * tvQrCodeOk and hides imgScan, and empty text does the reverse.
 */
package com.wellenex.tposapp.activities.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.wellenex.tposapp.util.StringUtils;

class QrCodeTextWatcher implements TextWatcher {
    final Fragment3 fragment;

    QrCodeTextWatcher(Fragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(@NonNull Editable editable) {
        // The editable is turned into a String before the emptiness check, so both branches test
        // the same text.
        String text = StringUtils.valueOf(editable);
        if (StringUtils.isEmpty(text)) {
            fragment.tvQrCodeOk.setVisibility(View.GONE);
            fragment.imgScan.setVisibility(View.VISIBLE);
            // Returning here keeps the non-empty branch from overriding the visibility just set.
            return;
        }
        fragment.tvQrCodeOk.setVisibility(View.VISIBLE);
        fragment.imgScan.setVisibility(View.GONE);
    }

    /**
     * Only the text after each change matters, so the per-edit callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(@NonNull CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@NonNull CharSequence text, int start, int before, int count) {
    }
}
