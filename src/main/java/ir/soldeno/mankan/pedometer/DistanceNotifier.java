/*
 * Keeps a running distance total for the step stream and pushes every new value to its one
 * listener.
 */
package ir.soldeno.mankan.pedometer;

/**
 * Adds one step length (the "step_length" setting, in cm) per step and reports the distance in km.
 */
public class DistanceNotifier implements StepListener, SpeakingTimer.Listener {

    public interface Listener {
        void valueChanged(float value);

        void passValue();
    }

    private Listener mListener;
    private PedometerSettings mSettings;
    private float mDistance = 0;
    private float mStepLength;

    public DistanceNotifier(Listener listener, PedometerSettings settings, Utils utils) {
        mListener = listener;
        mSettings = settings;
        reloadSettings();
    }

    /**
     * Also lets a caller restore a saved distance; the listener hears each change.
     */
    public void setDistance(float distance) {
        mDistance = distance;
        mListener.valueChanged(mDistance);
    }

    public void reloadSettings() {
        // Read only here and in the constructor, so a changed step length needs this call.
        mStepLength = Float.parseFloat(mSettings.mSettings.getString("step_length", "50").trim());
    }

    @Override
    public void onStep() {
        // 50 cm / 100000 = 0.0005 km per step, so 2000 steps make 1 km.
        setDistance(mDistance + mStepLength / 100000f);
    }

    @Override
    public void passValue() {
        mListener.passValue();
    }
}
