/*
 * Concrete signature activity, wired with the AndroidAnnotations view-notifier pattern. onCreate
 * installs this instance's notifier and registers the activity as its listener. It also fetches
 * the SensorManager before super.onCreate, then restores the previous notifier and sets the
 * layout. Every setContentView overload calls notifyViewChanged, which runs onViewChanged.
 * onViewChanged looks up the views, attaches the back, clear and confirm click handlers, and calls
 * initSignature.
 */
package com.lorsario.nfc.sdk.activity;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorsario.nfc.sdk.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NFCSignatureActivity_
    extends NFCSignatureActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in initSensors adds this activity to whichever notifier is
        // current, so the swap has to come before that call. Restoring afterwards puts back the
        // previous notifier.
        OnViewChangedNotifier previousViewRegistry = OnViewChangedNotifier.replaceNotifier(viewRegistry);
        initSensors(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewRegistry);
        // The layout is set after the restore and still reaches onViewChanged, because the
        // overridden setContentView notifies viewRegistry directly.
        setContentView(R.layout.activity_nfc_signature_layout);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewRegistry.notifyViewChanged(this);
    }

    private void initSensors(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This must run before the layout is set, since onViewChanged calls initSignature, which
        // registers the accelerometer listener on this manager.
        sensorManager = ((SensorManager) getSystemService(Context.SENSOR_SERVICE));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewRegistry.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews container) {
        titleView = container.internalFindViewById(R.id.tvTitle);
        signSureView = container.internalFindViewById(R.id.imgSignSure);
        signHintView = container.internalFindViewById(R.id.imgSignHint);
        signClearView = container.internalFindViewById(R.id.imgSignClear);
        gestureView = container.internalFindViewById(R.id.gesture);
        {
            View view = container.internalFindViewById(R.id.tvBack);
            if (view!= null) {
                view.setOnClickListener(new BackClickListener(this));
            }
        }
        // Each listener is attached only when its view exists in the layout; a missing button is
        // skipped without error.
        if (signClearView!= null) {
            signClearView.setOnClickListener(new ClearClickListener(this));
        }
        if (signSureView!= null) {
            signSureView.setOnClickListener(view -> confirmSignature());
        }
        // Runs after all views are assigned because initSignature uses titleView and gestureView
        // directly; a layout without either would throw there.
        initSignature();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewRegistry.notifyViewChanged(this);
    }

}
