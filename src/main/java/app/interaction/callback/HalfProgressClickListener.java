/*
 * Click handler for the demo screen that sets the activity's progress bar to 50, midway between
 * the reset value 0 and the full value 100.
 */
package app.interaction.callback;

import android.view.View;

import com.sdk.interaction.interactionidentity.activity.DemoActivity;

/**
 * 将进度条设为一半
 * */
public class HalfProgressClickListener implements View.OnClickListener {
    /**Activity*/
    public final DemoActivity activity;

    public HalfProgressClickListener(DemoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.progressBar.setProgress(50.0f);
    }
}
