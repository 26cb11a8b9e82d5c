/*
 * Builds a popup menu of text items. The Builder stacks TextViews in a white vertical
 * LinearLayout, build wraps that layout in a PopupWindow, and show drops the window below the
 * anchor view. Items must be added before build; clicking an item runs its listener and then
 * closes the popup.
 */
package app.sdk.lib.core.camera.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 锚定在一个视图下方的文字菜单
 */
public class SizeMenu {

    public final PopupWindow popup;
    public final View anchor;

    SizeMenu(PopupWindow popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    public void show() {
        popup.showAsDropDown(anchor);
    }

    public static class Builder {
        public final Context context;
        public final View anchor;
        public final LinearLayout items;
        /**
         * Set only by build. The item click handlers read it, which works because items can only
         * be clicked once the built popup is shown.
         */
        private PopupWindow popup;

        public Builder(Context context, View anchor) {
            this.context = context;
            this.anchor = anchor;
            items = new LinearLayout(context);
            items.setOrientation(LinearLayout.VERTICAL);
            items.setBackgroundColor(Color.WHITE);
        }

        /** An item that runs the listener and closes the menu; a disabled one only shows. */
        public Builder addItem(String title, boolean enabled, final View.OnClickListener listener) {
            TextView item = new TextView(context);
            item.setText(title);
            // Padding values are in pixels, not density-independent units.
            item.setPadding(24, 16, 24, 16);
            item.setEnabled(enabled);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    popup.dismiss();
                }
            });
            items.addView(item);
            return this;
        }

        public SizeMenu build() {
            // Focusable, so the popup takes key and touch focus and the back key closes it.
            popup = new PopupWindow(items, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Transparent, so only the white of the item list shows.
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return new SizeMenu(popup, anchor);
        }
    }
}
