package ir.soldeno.mankan.pedometer;

import java.util.ArrayList;

/**
 * Once a minute, on the next step, has every figure (steps, pace, distance, speed, calories) handed
 * on again. Utils offers no speech call, so nothing is spoken.
 */
public class SpeakingTimer implements StepListener {

    public interface Listener {
        void passValue();
    }

    private ArrayList<Listener> mListeners = new ArrayList<>();
    private long mLastTime = System.currentTimeMillis();

    public SpeakingTimer(PedometerSettings settings, Utils utils) {
    }

    public void addListener(Listener l) {
        mListeners.add(l);
    }

    // The interval is fixed, so there is nothing to reload.
    public void reloadSettings() {
    }

    @Override
    public void onStep() {
        long now = System.currentTimeMillis();
        if (now - mLastTime >= 60000) {
            mLastTime = now;
            passValue();
        }
    }

    @Override
    public void passValue() {
        for (Listener listener : mListeners) {
            listener.passValue();
        }
    }
}
