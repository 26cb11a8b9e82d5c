/*
 * Sets up a progress-ring demo screen: it inflates the layout, finds the ring view and gives one
 * click listener to each of the three buttons. Each listener is built with this activity, so it
 * can reach the ring through the public progressBar field.
 */
package com.sdk.interaction.interactionidentity.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.interaction.interactionidentity.widgets.CircleProgressBar;
import com.wellenex.tposapp.R;

import app.interaction.callback.FullProgressClickListener;
import app.interaction.callback.HalfProgressClickListener;
import app.interaction.callback.ResetProgressClickListener;

/**
 * 进度环演示界面：满、一半、清零三个按钮
 */
public class DemoActivity extends Activity {

    /**
     * Public so the listeners holding this activity can reach it; it stays null until onCreate has
     * inflated the layout.
     */
    public CircleProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_demo);
        progressBar = findViewById(R.id.sdk_demo_progress);
        findViewById(R.id.sdk_demo_full).setOnClickListener(new FullProgressClickListener(this));
        findViewById(R.id.sdk_demo_half).setOnClickListener(new HalfProgressClickListener(this));
        findViewById(R.id.sdk_demo_reset).setOnClickListener(new ResetProgressClickListener(this));
    }
}
