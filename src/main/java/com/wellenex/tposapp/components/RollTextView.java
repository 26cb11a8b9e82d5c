package com.wellenex.tposapp.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls sideways without end (marquee), also without focus; used for the
 * latest notice.
 */
public class RollTextView extends AppCompatTextView {

    public RollTextView(Context context) {
        this(context, null);
    }

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A marquee needs a single line.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll forever.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * A marquee runs only in a focused view.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
