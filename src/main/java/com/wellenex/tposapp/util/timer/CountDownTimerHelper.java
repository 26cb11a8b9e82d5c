package com.wellenex.tposapp.util.timer;

import android.os.CountDownTimer;

/**
 * A restartable countdown that ticks every second and reports to its listener.
 */
public class CountDownTimerHelper {

    private CountDownListener listener;
    private CountDownTimer timer;

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Starts counting down from the given milliseconds.
     */
    public void start(long millis) {
        // Callbacks arrive on the Looper thread that calls start. A second start without cancel
        // leaves the first timer running too.
        timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener must be set before start, because ticks call it without a null
                // check.
                listener.onCountdownTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onCountdownFinished();
            }
        };
        timer.start();
    }

    /**
     * Stops the running countdown; no further ticks or finish are reported.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
