/*
 * Inflates the pad layout once, in the constructor, and exposes its key grid and close bar. It
 * sets no adapter or listener itself, so the owner fills the grid and wires up closing.
 */
package com.wellenex.tposapp.keybord.pswkeybord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.wellenex.tposapp.R;

/**
 * The number pad under the PIN boxes: a key grid and a bar that closes the pad.
 */
public class VirtualKeyboardView extends RelativeLayout {
    private GridView gridView;
    private View layoutBack;

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no root, so the layout's own root layout parameters are ignored; addView
        // then gives it full width and wrapped height.
        View view = View.inflate(context, R.layout.layout_virtual_keyboard, null);
        gridView = view.findViewById(R.id.gv_keybord);
        layoutBack = view.findViewById(R.id.layoutBack);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public GridView getGridView() {
        return gridView;
    }

    public View getLayoutBack() {
        return layoutBack;
    }
}
