package com.wellenex.tposapp.keybord;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.wellenex.tposapp.R;

/**
 * A secure soft keyboard: registered EditTexts get it instead of the system input method. It slides
 * in at the bottom of the given parent when one of them is focused and remembers, per EditText, the
 * keyboard last used there (1 letters, 2 digits, 3 symbols).
 */
public class SafeKeyboard {

    /** Upper case is on (one letter, or all while isCapLock). */
    static boolean isCaps = false;

    /**
     * Upper case is static, so every SafeKeyboard shares it.
     */
    final Context mContext;
    final Handler safeHandler = new Handler(Looper.getMainLooper());
    final View keyContainer;
    final SafeKeyboardView keyboardView;
    final boolean forbidPreview;
    /**
     * Keyed by view id, so fields without an id, or sharing one, share one remembered keyboard.
     */
    final SparseArray<Integer> mEditLastKeyboardTypeArray = new SparseArray<>();
    private final Keyboard keyboardLetter;
    private final Keyboard keyboardNumber;
    private final Keyboard keyboardSymbol;
    private final Animation showAnimation;
    private final Animation hideAnimation;

    EditText mCurrentEditText;
    int keyboardType = 1;
    boolean isCapLock = false;
    boolean isShowStart = false;
    boolean isHideStart = false;
    Vibrator mVibrator;

    final Runnable showRun = this::showKeyboard;
    final Runnable hideRun = this::hideKeyboard;
    final Runnable showEnd = new Runnable() {
        @Override
        public void run() {
            isShowStart = false;
            keyContainer.clearAnimation();
        }
    };
    final Runnable hideEnd = this::doHideEnd;

    /**
     * @param parent        the view at the bottom of the screen that holds the keyboard
     * @param forbidPreview true to show no enlarged preview of the pressed key
     */
    public SafeKeyboard(Context context, ViewGroup parent, boolean forbidPreview) {
        mContext = context;
        this.forbidPreview = forbidPreview;
        // Inflated against parent so the parent's layout params apply, then added by hand. It
        // starts hidden.
        keyContainer = LayoutInflater.from(context).inflate(R.layout.layout_safe_keyboard, parent, false);
        keyContainer.setVisibility(View.GONE);
        parent.addView(keyContainer);
        keyboardView = keyContainer.findViewById(R.id.safeKeyboardView);
        keyboardLetter = new Keyboard(context, R.xml.safe_keyboard_letter);
        keyboardNumber = new Keyboard(context, R.xml.safe_keyboard_num);
        keyboardSymbol = new Keyboard(context, R.xml.safe_keyboard_symbol);
        keyboardView.setKeyboard(keyboardLetter);
        keyboardView.setOnKeyboardActionListener(new KeyboardActionHandler(this));
        // 1 is one full keyboard height below its place, so it slides up from off screen.
        showAnimation = slide(1, 0);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));
        hideAnimation = slide(0, 1);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(200);
        return animation;
    }

    /** Registers an EditText: it opens this keyboard (starting with keyboardType) instead of the system one. */
    public void putEditText(EditText editText, int keyboardType) {
        // A later call for the same id replaces the remembered type.
        mEditLastKeyboardTypeArray.put(editText.getId(), keyboardType);
        editText.setShowSoftInputOnFocus(false);
        // Replaces any focus or click listener the field already had.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            // When focus moves between two registered fields, the loss posts a hide and the gain
            // cancels it, so only the show runs.
            safeHandler.removeCallbacks(hasFocus ? hideRun : showRun);
            if (hasFocus) {
                mCurrentEditText = (EditText) v;
            }
            safeHandler.post(hasFocus ? showRun : hideRun);
        });
        // Brings the keyboard back after it was hidden or while it is hiding, even though focus
        // never left the field.
        editText.setOnClickListener(v -> {
            if (keyContainer.getVisibility() != View.VISIBLE || isHideStart) {
                safeHandler.post(showRun);
            }
        });
    }

    public boolean isShow() {
        return keyContainer.getVisibility() == View.VISIBLE && !isHideStart;
    }

    private void showKeyboard() {
        // Cancels a pending hide end, which would otherwise set the keyboard just shown to GONE.
        isHideStart = false;
        safeHandler.removeCallbacks(hideEnd);
        // Falls back to letters (1) for a field with no remembered type.
        keyboardType = mEditLastKeyboardTypeArray.get(mCurrentEditText.getId(), 1);
        switchKeyboard();
        // Stops a running hide slide before the show slide starts.
        keyContainer.clearAnimation();
        keyContainer.setVisibility(View.VISIBLE);
        keyContainer.startAnimation(showAnimation);
    }

    public void hideKeyboard() {
        // Does nothing while already hidden or hiding.
        if (keyContainer.getVisibility() == View.VISIBLE && !isHideStart) {
            keyContainer.clearAnimation();
            keyContainer.startAnimation(hideAnimation);
        }
    }

    /** End of the hide animation (or its fallback). */
    void doHideEnd() {
        isHideStart = false;
        keyContainer.clearAnimation();
        // Set GONE only here, so the keyboard stays visible while it slides out.
        keyContainer.setVisibility(View.GONE);
    }

    /** Shows the keyboard of keyboardType and remembers it for the current EditText. */
    void switchKeyboard() {
        // Any type other than 2 or 3 shows letters.
        keyboardView.setKeyboard(keyboardType == 2 ? keyboardNumber
                : keyboardType == 3 ? keyboardSymbol : keyboardLetter);
        mEditLastKeyboardTypeArray.put(mCurrentEditText.getId(), keyboardType);
    }

    /** Shift: lower case, then upper case for one letter, then caps lock, then lower case again. */
    void changeKeyboardLetterCase() {
        if (isCapLock) {
            isCapLock = false;
            isCaps = false;
            toLowerCase();
        } else if (isCaps) {
            // The letters are already upper case from the press before, so only the lock flag
            // changes.
            isCapLock = true;
        } else {
            isCaps = true;
            setLetterCase(true);
        }
        keyboardView.setCap(isCaps);
        keyboardView.setCapLock(isCapLock);
    }

    void toLowerCase() {
        setLetterCase(false);
    }

    private void setLetterCase(boolean upper) {
        for (Keyboard.Key key : keyboardLetter.getKeys()) {
            // Only single-letter labels change, which leaves keys like space and shift alone.
            if (key.label != null && key.label.length() == 1 && Character.isLetter(key.label.charAt(0))) {
                String label = upper ? key.label.toString().toUpperCase() : key.label.toString().toLowerCase();
                key.label = label;
                // Keeps the typed character equal to the shown label.
                key.codes[0] = label.charAt(0);
            }
        }
    }
}
