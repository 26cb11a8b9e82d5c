/*
 * Adds a tap-to-clear icon in the end slot of an EditText. The constructor picks the icon and
 * sizes it, then hides it. onFocusChanged and onTextChanged show it only while the field has focus
 * and holds text. onTouchEvent clears the text when a finger lifts inside the icon's horizontal
 * band. Every show and hide goes through setClearIconVisible, which swaps only the end drawable.
 */
package com.wellenex.tposapp.components;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An input field with a clear icon at its end, shown while it has the focus and holds text; a tap on
 * the icon empties the field.
 */
public class ClearWriteEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right-hand compound drawable, so an icon set in XML takes the place of
        // the system clear icon.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
        // would have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the super constructor, before the icon exists.
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The test relies on the icon being present only while visible. The icon band lies between
        // width − totalPaddingRight and width − paddingRight; for width 600, total 80 and padding
        // 16, that is 520 < x < 584.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // setText("") calls onTextChanged, which hides the icon because the text is now empty.
            setText("");
        }
        // The event is still passed on, so the tap also moves focus and the cursor as usual.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged, so only the end slot
        // changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
}
