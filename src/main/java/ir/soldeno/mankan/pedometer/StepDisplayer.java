/*
 * Keeps a running step count. Each onStep from the detector adds one and pushes the new total to
 * every registered listener, in the order they were added. setSteps replaces the total and pushes
 * it the same way. passValue from the timer is forwarded without the count.
 */
package ir.soldeno.mankan.pedometer;

import java.util.ArrayList;

/**
 * Counts the detected steps and hands the count to its listeners.
 */
public class StepDisplayer implements StepListener, SpeakingTimer.Listener {

    public interface Listener {
        void stepsChanged(int value);

        void passValue();
    }

    private ArrayList<Listener> mListeners = new ArrayList<>();
    private int mCount = 0;

    public StepDisplayer(PedometerSettings settings, Utils utils) {
    }

    /**
     * The value is taken as is, with no range check, and listeners hear it at once even when it
     * equals the old count.
     */
    public void setSteps(int steps) {
        mCount = steps;
        notifyListener();
    }

    public void addListener(Listener l) {
        mListeners.add(l);
    }

    // Nothing here depends on the settings.
    public void reloadSettings() {
    }

    @Override
    public void onStep() {
        mCount++;
        notifyListener();
    }

    @Override
    public void passValue() {
        for (Listener listener : mListeners) {
            listener.passValue();
        }
    }

    private void notifyListener() {
        for (Listener listener : mListeners) {
            listener.stepsChanged(mCount);
        }
    }
}
