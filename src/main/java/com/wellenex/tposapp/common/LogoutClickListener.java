/*
 * Click handler for the fragment's "-1001" alert: it opens LoginActivity from the fragment's host
 * activity and posts EVE_LOG_OUT on the default EventBus.
 */
package com.wellenex.tposapp.common;

import android.view.View;

import com.wellenex.tposapp.activities.login.LoginActivity;
import com.wellenex.tposapp.bean.Event;

import org.greenrobot.eventbus.EventBus;

class LogoutClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    LogoutClickListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;

    }

    @Override
    public void onClick(View v) {
        // The host activity is looked up at click time, not when the listener is built.
        LoginActivity.open(fragment.getActivity());
        EventBus.getDefault().post(new Event(0, "EVE_LOG_OUT"));
    }
}
