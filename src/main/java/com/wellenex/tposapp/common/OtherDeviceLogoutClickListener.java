/*
 * Click handler for the fragment's "-1002" alert (signed in on another device): it opens
 * LoginActivity from the host activity and posts EVE_LOG_OUT on the default EventBus.
 */
package com.wellenex.tposapp.common;

import android.view.View;

import com.wellenex.tposapp.activities.login.LoginActivity;
import com.wellenex.tposapp.bean.Event;

import org.greenrobot.eventbus.EventBus;

class OtherDeviceLogoutClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    OtherDeviceLogoutClickListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;

    }

    @Override
    public void onClick(View v) {
        // The host activity is read when the alert is clicked, so it reflects the fragment's state
        // at that moment.
        LoginActivity.open(fragment.getActivity());
        EventBus.getDefault().post(new Event(0, "EVE_LOG_OUT"));
    }
}
