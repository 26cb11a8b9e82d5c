/*
 * Worker-thread task that destroys the static liveness manager, if one exists, and then clears its
 * action listener. It acts on the static field rather than on the detector it holds.
 */
package app.liveness;

import com.teldatec.sdk.actionlive.TeldaTecActionLiveManager;

public class ManagerReleaseTask implements Runnable {

    public final LivenessDetector detector;

    public ManagerReleaseTask(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        TeldaTecActionLiveManager manager = LivenessDetector.liveManager;
        if (manager != null) {
            manager.destroy();
            LivenessDetector.liveManager.setActionLiveListener(null);
        }
    }
}
