/*
 * Builds a plain Activity holding one EditText in a vertical LinearLayout, attaches SafeKeyboard
 * to it, and checks three things: focus shows the keyboard, key taps edit the text at the cursor,
 * and cancel hides it. tap finds a key by its first code and sends a press and release at its
 * centre, so the test goes through KeyboardView's own touch handling.
 */
package com.wellenex.tposapp.keybord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SafeKeyboardTest {

    @Test
    public void focusedFieldTypesThroughTheKeyboardUntilCancel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText edit = new EditText(activity);
        edit.setId(android.R.id.edit);
        root.addView(edit);
        activity.setContentView(root);
        SafeKeyboard keyboard = new SafeKeyboard(activity, root, true);
        keyboard.putEditText(edit, 1);
        // The cursor at 2 makes delete remove 'b', leaving "a". Shift lets the 'C' key be found,
        // and 'd' then matches a lowercase key, giving "aCd".
        edit.setText("ab");
        edit.setSelection(2);

        edit.requestFocus();
        // Focus alone does not show the keyboard until the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(keyboard.isShow());

        tap(keyboard.keyboardView, Keyboard.KEYCODE_DELETE);
        tap(keyboard.keyboardView, Keyboard.KEYCODE_SHIFT);
        tap(keyboard.keyboardView, 'C');
        tap(keyboard.keyboardView, 'd');
        assertEquals("aCd", edit.getText().toString());

        tap(keyboard.keyboardView, Keyboard.KEYCODE_CANCEL);
        // isShow turns false only after the main looper has run 500 ms further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(keyboard.isShow());
    }

    /** Presses and releases the key with this code on the keyboard view. */
    private static void tap(KeyboardView view, int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // Key positions are relative to the content area, so the padding is added. The
                // centre is x + width / 2.
                float x = view.getPaddingLeft() + key.x + key.width / 2f;
                float y = view.getPaddingTop() + key.y + key.height / 2f;
                // Down at time 0 and up at 10 ms make one short press on the same point.
                view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Reached when no key on the current layout has this first code.
        throw new AssertionError("no key " + code);
    }
}
