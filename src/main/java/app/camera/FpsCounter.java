/*
 * Measures frame pace over windows of sampleSize frames: each tick counts a frame, and once
 * sampleSize intervals have elapsed the listener gets their average and a new window begins. The
 * value passed on is average milliseconds between frames, derived from wall-clock time.
 */
package app.camera;

/**
 * camera fps calculate
 */

public class FpsCounter {

    public int sampleSize = 10;
    public FpsListener listener;

    public long frameCount;
    public long startTime;
    public long elapsed;
    public long windowMax;
    public long windowMin;
    public long windowCount;

    private void resetWindow() {
        startTime = 0;
        frameCount = 0;
        elapsed = 0;
        windowCount = 0;
        windowMax = 0;
        windowMin = 0;
    }

    public FpsCounter(FpsListener listener) {
        this.listener = listener;
    }

    public void tick() {
        long time = System.currentTimeMillis();
        frameCount++;
        if (startTime == 0) {
            startTime = time;
        }
        // The first tick only stamps startTime, so frame sampleSize+1 closes sampleSize intervals;
        // with 10 and the 11th tick 500 ms after the first, avg = 50. The reset zeroes startTime,
        // so the next tick opens a new window.
        if (frameCount == sampleSize + 1) {
            long avg = (time - startTime) / sampleSize;
            if (listener != null) {
                listener.onFps(avg);
            }
            resetWindow();
        }
    }

    public interface FpsListener {
        void onFps(long avgFps);
    }
}
