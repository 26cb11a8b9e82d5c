/*
 * Shows the screen that follows a new merchant registration, with two ways out. Each button posts
 * "EVE_REFRESH_USER_INFO" and then "EVE_FINISH_ACTIVITY" on the default EventBus and finishes this
 * screen. The charge button first starts GatherActivity. Subscribers such as
 * MerchantInfoActivity.exit close themselves when the second event arrives.
 */
package com.wellenex.tposapp.activities.merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.trade.GatherActivity;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.common.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class MerNewSuccessActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MerNewSuccessActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mer_new_success);
        ButterKnife.bind(this);

        showTitle("新入网");

        initView();
        initData();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:

                // Started before the events are posted and before finish(), so the new screen is
                // already launched when listeners of EVE_FINISH_ACTIVITY close their own screens.
                GatherActivity.start(this);

                EventBus.getDefault().post(new Event(0, "EVE_REFRESH_USER_INFO"));
                EventBus.getDefault().post(new Event(0, "EVE_FINISH_ACTIVITY"));
                this.finish();
                break;

            case R.id.btn_login:
                EventBus.getDefault().post(new Event(0, "EVE_REFRESH_USER_INFO"));
                EventBus.getDefault().post(new Event(0, "EVE_FINISH_ACTIVITY"));
                this.finish();
                break;
        }
    }

    protected void initView() {
    }

    protected void initData() {
    }
}
