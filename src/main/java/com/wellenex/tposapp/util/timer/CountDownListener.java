package com.wellenex.tposapp.util.timer;

/**
 * Receives the ticks and the end of a CountDownTimerHelper countdown.
 */
public interface CountDownListener {

    /**
     * This is the time left, e.g. about 59000 one second into a 60000 countdown.
     */
    void onCountdownTick(long millisUntilFinished);

    void onCountdownFinished();
}
