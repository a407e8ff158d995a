/*
 * Turns step times into a pace and sends it to every registered listener. Each step stores its gap
 * to the previous step in a ring of ten slots. The pace is worked out from the stored gaps only,
 * and passValue is passed to every listener.
 */
package ir.soldeno.mankan.pedometer;

import java.util.ArrayList;

/**
 * Works out the pace in steps per minute from the time between the last (up to 10) steps. A pause
 * of more than 5 s starts the measurement again.
 */
public class PaceNotifier implements StepListener, SpeakingTimer.Listener {

    public interface Listener {
        void paceChanged(int value);

        void passValue();
    }

    private ArrayList<Listener> mListeners = new ArrayList<>();
    private long[] mIntervals = new long[10];
    private int mIntervalCount = 0;
    private int mIntervalPos = 0;
    private long mLastStepTime = 0;
    private int mPace = 0;
    private int mDesiredPace;

    public PaceNotifier(PedometerSettings settings, Utils utils) {
    }

    public void setPace(int pace) {
        mPace = pace;
        notifyListener();
    }

    public void setDesiredPace(int desiredPace) {
        mDesiredPace = desiredPace;
    }

    public void addListener(Listener l) {
        mListeners.add(l);
    }

    // Nothing here depends on the settings.
    public void reloadSettings() {
    }

    @Override
    public void onStep() {
        // The first step after construction has a gap from time 0, so it only records the time;
        // pace appears from the second step on.
        long now = System.currentTimeMillis();
        long interval = now - mLastStepTime;
        mLastStepTime = now;
        // After a pause, mPace keeps its last value until the next step.
        if (interval > 5000) {
            mIntervalCount = 0;
            mIntervalPos = 0;
            return;
        }
        mIntervals[mIntervalPos] = interval;
        // The ring wraps after ten gaps, overwriting the oldest one.
        mIntervalPos = (mIntervalPos + 1) % mIntervals.length;
        mIntervalCount = Math.min(mIntervalCount + 1, mIntervals.length);
        long sum = 0;
        // After a reset, slots 0..mIntervalCount-1 are exactly the filled ones, so stale gaps
        // beyond them are ignored.
        for (int i = 0; i < mIntervalCount; i++) {
            sum += mIntervals[i];
        }
        // Four gaps totalling 2000 ms give 60000 * 4 / 2000 = 120 steps per minute; the max keeps
        // a zero sum from dividing.
        setPace((int) (60000L * mIntervalCount / Math.max(sum, 1)));
    }

    @Override
    public void passValue() {
        for (Listener listener : mListeners) {
            listener.passValue();
        }
    }

    private void notifyListener() {
        for (Listener listener : mListeners) {
            listener.paceChanged(mPace);
        }
    }
}
