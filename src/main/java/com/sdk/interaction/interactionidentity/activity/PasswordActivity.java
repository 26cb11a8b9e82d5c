/*
 * Collects a six-digit password and, once the entry is complete, passes the text to a
 * PasswordInputListener built with this screen. The cancel button and the back key report to the
 * compare callback. That callback comes in through a static field set by start() and cleared in
 * onCreate.
 */
package com.sdk.interaction.interactionidentity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.wellenex.tposapp.R;

import app.interaction.callback.PasswordCancelListener;
import app.interaction.callback.PasswordHashCallback;
import widget.keyboard.password.input.view.listener.PasswordInputListener;

/**
 * 密码认证界面：输入6位数字密码，结果（密码的哈希）交给CompareCallback
 */
public class PasswordActivity extends Activity {

    /**
     * Length at which the entry counts as complete; typing the sixth character triggers
     * onInputFinished.
     */
    public static final int PASSWORD_LENGTH = 6;
    private static CameraActivity.CompareCallback pendingCallback;

    private CameraActivity.CompareCallback callback;

    public static void start(Context context, CameraActivity.CompareCallback callback) {
        pendingCallback = callback;
        context.startActivity(new Intent(context, PasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_password);
        // Takes the parked callback and clears the static field, so the next start() begins with
        // an empty field.
        callback = pendingCallback;
        pendingCallback = null;
        findViewById(R.id.sdk_password_cancel).setOnClickListener(new PasswordCancelListener(this));
        final PasswordInputListener listener = new PasswordHashCallback(this);
        ((EditText) findViewById(R.id.sdk_password_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The entry is taken once all its digits are in.
                if (s.length() == PASSWORD_LENGTH && !isFinishing()) {
                    // This fires each time the text becomes exactly six characters long, including
                    // after deleting back down to six; isFinishing() stops reports once the screen
                    // is closing.
                    listener.onInputFinished(s.toString());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key reports a user cancel with code "-1" before the screen closes.
        callback.onError("-1", "用户取消操作");
        finish();
    }

    /**
     * Lets the listeners given this instance reach its private callback.
     */
    public static CameraActivity.CompareCallback getCallback(PasswordActivity activity) {
        return activity.callback;
    }
}
