package app.liveness;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread message callback that turns the action-timeout message into the detector's timeout
 * state; it returns true for every message, matched or not.
 */
public class ActionTimeoutHandler implements Handler.Callback {

    public final LivenessDetector detector;

    public ActionTimeoutHandler(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == LivenessDetector.MSG_ACTION_TIMEOUT) {
            LivenessDetector.dispatchState(detector, LivenessDetector.STATE_FINISH_CHECK_TIMEOUT);
        }
        return true;
    }
}
