/*
 * A dialog that shows a message, up to two text buttons and a close icon, and can shake its body
 * when the message changes. The nested Builder collects texts and DialogInterface listeners. Its
 * create() inflates the dialog_fingerprint layout, wires each listener to its view or hides that
 * view when nothing was given, and installs the layout. The instance methods then look those views
 * up by id on every call and null-check each lookup, so a missing id turns the call into a no-op.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenex.tposapp.R;

/**
 * 指纹识别弹窗
 *
 */

public class FingerprintDialog extends Dialog {

    /**
     * Built once in init and restarted by changeMessage, so every message change replays the same
     * shake.
     */
    public TranslateAnimation animation;

    public FingerprintDialog(Context context) {
        super(context);
        init();
    }

    public FingerprintDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        // Moves 40px left over 70ms. With REVERSE and a repeat count of 3 it runs four legs (left,
        // back, left, back), about 280ms in all, and ends at the start position.
        animation = new TranslateAnimation(0,- 40,0,0);
        animation.setDuration(70);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Sets the text and shakes the whole layout_dialog container; each step is skipped on its own
     * when its view is not found.
     */
    public void changeMessage(CharSequence str) {
        TextView fingerprintMessage = findViewById(R.id.message);
        LinearLayout dialogLayout = findViewById(R.id.layout_dialog);

        if(fingerprintMessage != null) fingerprintMessage.setText(str);
        if(dialogLayout != null) dialogLayout.startAnimation(animation);
    }

    /**
     * The value goes straight to setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setButtonLayoutVisible(int visible) {
        LinearLayout layoutButton = findViewById(R.id.layout_button);
        if(layoutButton != null) layoutButton.setVisibility(visible);
    }

    public void changeNegativeButtonText(CharSequence str) {
        TextView negativeText = findViewById(R.id.negativeTextView);
        if(negativeText != null) negativeText.setText(str);
    }

    public void setNegativeButtonVisible(int visible) {
        TextView negativeText = findViewById(R.id.negativeTextView);
        if(negativeText != null) negativeText.setVisibility(visible);
    }

    public void setPositiveButtonVisible(int visible) {
        TextView positiveText = findViewById(R.id.positiveTextView);
        if(positiveText != null) positiveText.setVisibility(visible);
    }

    /**
     * Holds every option until create(). Setters return this for chaining. Each int overload
     * resolves a string resource through context at call time, and the constructor has already set
     * that context.
     */
    public static class Builder {
        public Context context;
        public String positiveButtonText;
        public String negativeButtonText;
        public String message;
        public View contentView;
        public DialogInterface.OnClickListener positiveButtonClickListener;
        public DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Listener for the iv_cancel close icon, kept apart from the two text buttons.
         */
        public DialogInterface.OnClickListener cancelButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context
                    .getText(message);
            return this;
        }

        public Builder setCancelButton(DialogInterface.OnClickListener listener) {
            this.cancelButtonClickListener = listener;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public FingerprintDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // instantiate the dialog with the custom Theme
            final FingerprintDialog dialog = new FingerprintDialog(context, R.style.DialogFingerprint);
            View layout = inflater.inflate(R.layout.dialog_fingerprint, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positiveTextView))
                        .setText(positiveButtonText);
                // A text without a listener still shows the button, but this code gives the tap no
                // action.
                if (positiveButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.positiveTextView))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener receives the dialog and BUTTON_POSITIVE,
                                    // inherited from DialogInterface, so one listener can tell the
                                    // buttons apart; nothing here dismisses the dialog, so that is
                                    // left to the listener.
                                    positiveButtonClickListener.onClick(dialog,
                                            BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // With no text the button is GONE, so it takes no space in the layout.
                layout.findViewById(R.id.positiveTextView).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.negativeTextView))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.negativeTextView))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog,
                                            BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.negativeTextView).setVisibility(View.GONE);
            }

            if(cancelButtonClickListener != null) {
                layout.findViewById(R.id.iv_cancel)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The close icon reports BUTTON_NEGATIVE, the same code as the
                                // negative button, so a listener shared by both cannot tell them
                                // apart by the which argument.
                                cancelButtonClickListener.onClick(dialog, BUTTON_NEGATIVE);
                            }
                        });
            } else {
                // Without a cancel listener the close icon is not shown at all.
                layout.findViewById(R.id.iv_cancel).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(contentView, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.FILL_PARENT));
            }
            // Before this line a set message takes priority: a custom contentView replaces the
            // children of the content container only when no message was given. Once the layout is
            // the content view, the instance methods above can find its views.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
