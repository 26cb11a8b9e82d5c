package com.wellenex.tposapp.activities.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.common.BaseActivity;

/**
 * 我的钱包. The app has no wallet requests, so the screen says the wallet is not open yet, as the
 * home page does for its other unopened entries.
 */
public class MyPurseActivity extends BaseActivity {

    /**
     * The screen shows only its layout and title. It sends no request and reads no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyPurseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse);
        showTitle("我的钱包");
    }
}
