/*
 * Click handler for the demo screen that empties the activity's progress bar to 0, the counterpart
 * of the full and half handlers.
 */
package app.interaction.callback;

import android.view.View;

import com.sdk.interaction.interactionidentity.activity.DemoActivity;

/**
 * 重置进度条
 * */
public class ResetProgressClickListener implements View.OnClickListener {
    public final DemoActivity activity;

    public ResetProgressClickListener(DemoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.progressBar.setProgress(0.0f);
    }
}
