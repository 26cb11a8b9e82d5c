/*
 * Click handler for the demo screen that fills the activity's progress bar to 100, alongside the
 * half and reset handlers, which set 50 and 0.
 */
package app.interaction.callback;

import android.view.View;

import com.sdk.interaction.interactionidentity.activity.DemoActivity;

/**
 * 将进度条设为满
 * */
public class FullProgressClickListener implements View.OnClickListener {

    public final DemoActivity activity;

    public FullProgressClickListener(DemoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.progressBar.setProgress(100.0f);
    }
}
