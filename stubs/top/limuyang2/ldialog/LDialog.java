/*
 * Stand-in for limuyang2's LDialog (not in a registry reached here): a dialog built from a layout
 * resource whose views the caller wires through a ViewHandlerListener.
 */
package top.limuyang2.ldialog;

import androidx.fragment.app.FragmentManager;

import top.limuyang2.ldialog.base.BaseLDialog;
import top.limuyang2.ldialog.base.ViewHandlerListener;

public class LDialog extends BaseLDialog<LDialog> {

    public static final Companion Companion = new Companion();

    public LDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public LDialog setViewHandlerListener(ViewHandlerListener listener) {
        this.viewHandlerListener = listener;
        return this;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * A new dialog that will be shown through the given FragmentManager.
         */
        public LDialog init(FragmentManager fragmentManager) {
            LDialog dialog = new LDialog();
            dialog.fragmentManager = fragmentManager;
            return dialog;
        }
    }
}
