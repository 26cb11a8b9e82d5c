/*
 * Shows the agreement layout under a title passed in by the caller. start puts the title into the
 * intent, and onCreate reads it back under the same key.
 */
package com.wellenex.tposapp.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.common.BaseActivity;

/**
 * Shows an agreement under its title.
 */
public class AgreementActivity extends BaseActivity {

    /**
     * Shared by start and onCreate, so the writer and the reader of the extra always use the same
     * key.
     */
    private static final String EXTRA_TITLE = "title";

    public static void start(Context context, String title) {
        Intent starter = new Intent(context, AgreementActivity.class);
        starter.putExtra(EXTRA_TITLE, title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        showTitle(getIntent().getStringExtra(EXTRA_TITLE));
    }
}
