/*
 * Shows the welcome layout and opens LoginActivity either after a 3000 ms delay or at once through
 * onViewClicked. The shared navigationCancelled flag lets only one of the two paths open the login
 * screen, and stops the delayed one after destruction.
 */
package com.wellenex.tposapp.activities.login;

import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.common.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    private boolean navigationCancelled = false;


    /**
     * 延时3s自动跳转至登录界面
     */
    protected void scheduleAutoLogin() {
        // A Handler created here uses the main thread's looper, so the delayed check and
        // navigation run on the UI thread.
        new Handler().postDelayed(() -> {
            if (!navigationCancelled) {
                LoginActivity.open(WelcomeActivity.this);
                WelcomeActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        scheduleAutoLogin();
        initViews();
    }

    protected void initViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        navigationCancelled = true;
    }

    public void onViewClicked() {
        navigationCancelled = true;
        LoginActivity.open(this);
        this.finish();
    }

}
