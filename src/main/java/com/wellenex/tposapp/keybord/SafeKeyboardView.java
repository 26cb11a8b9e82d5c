package com.wellenex.tposapp.keybord;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The key view of SafeKeyboard: shows the shift state (cap: one upper-case letter, cap lock: all)
 * on the shift key; vibration follows android:hapticFeedbackEnabled.
 */
public class SafeKeyboardView extends KeyboardView {

    private boolean cap;
    private boolean capLock;

    public SafeKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCap(boolean cap) {
        this.cap = cap;
        updateShiftKey();
    }

    public void setCapLock(boolean capLock) {
        this.capLock = capLock;
        updateShiftKey();
    }

    public boolean isVibrateEnable() {
        return isHapticFeedbackEnabled();
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        super.setKeyboard(keyboard);
        updateShiftKey();
    }

    /** Lights the shift key while upper case is on and marks it when caps are locked. */
    private void updateShiftKey() {
        Keyboard keyboard = getKeyboard();
        // No keyboard is set yet on the first calls.
        if (keyboard == null) {
            return;
        }
        keyboard.setShifted(cap || capLock);
        // Runs on every keyboard that has a shift key, so the label follows a switch between
        // keyboards.
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                key.label = capLock ? "CAPS" : "\u21E7";
            }
        }
        // Redraws so the new shift label and state show at once.
        invalidateAllKeys();
    }
}
