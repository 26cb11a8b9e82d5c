/*
 * Keeps the activity's character counter in step with the feedback box. Only afterTextChanged does
 * anything: it writes the field's whole current length, so pastes and deletions are counted the
 * same way as single keystrokes.
 */
package com.wellenex.tposapp.activities.person;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the number of characters typed into the feedback content in tvNum.
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length() counts UTF-16 units, so an emoji stored as a surrogate pair raises the count by
        // 2.
        activity.tvNum.setText(String.valueOf(s.length()));
    }
}
