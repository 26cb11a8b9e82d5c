/*
 * Shows the identity check screen: onCreate sets its layout, binds views and sets the title
 * through initTitle.
 */
package com.wellenex.tposapp.activities.merchant;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.common.BaseActivity;

public class ICCardScanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_scan);
        ButterKnife.bind(this);

        initTitle();

        initTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void initTitle() {
        showTitle("身份认证");
    }
}
