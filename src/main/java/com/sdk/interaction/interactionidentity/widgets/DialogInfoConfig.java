/*
 * Plain data holders for dialog settings. Each holds a title, content and a flag for whether the
 * dialog holds back later dialogs. Subclasses add loading text, an optional extra message view, or
 * two button labels. The abstract subclasses leave the cancel and click handlers for the caller to
 * supply.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.view.View;

public class DialogInfoConfig {
    public abstract static class DialogInfo {
        public CharSequence content;

        public CharSequence title;

        //是否阻塞后续的弹框
        public boolean blockCaller;
    }

    public static class LoadingDialogInfo extends DialogInfo {
        public String loadingText;
    }

    /**
     * 消息弹出框
     */
    public abstract static class CommonDialogInfo extends DialogInfo {
        public View extraMsgView = null;

        public boolean hasMsg = true;

        public abstract void onCancell();
    }

    /**
     * Button labels are kept as plain strings, despite the Res suffix. hasTitle starts true, and
     * the three abstract handlers cover cancel and each button.
     */
    public abstract static class TwoBtnDialogInfo extends DialogInfo {
        public String lBtnTxtRes;
        public String rBtnTxtRes;

        public boolean hasTitle = true;
        public abstract void onCancell();
        public abstract void onLeftBtnClick();
        public abstract void onRightBtnClick();
    }
}
