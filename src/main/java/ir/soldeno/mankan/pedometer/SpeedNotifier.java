/*
 * Receives pace updates in steps per minute, turns each into km/h with the cached step length,
 * stores the speed and hands it to its single listener; passValue from the timer goes on to that
 * same listener. The step length is read once in the constructor and again only when
 * reloadSettings is called, so a changed setting has no effect on paceChanged until then.
 */
package ir.soldeno.mankan.pedometer;

/**
 * Turns the pace into a speed in km/h with the step length (the "step_length" setting, in cm).
 */
public class SpeedNotifier implements PaceNotifier.Listener, SpeakingTimer.Listener {

    public interface Listener {
        void valueChanged(float value);

        void passValue();
    }

    private Listener mListener;
    private PedometerSettings mSettings;
    private float mSpeed = 0;
    private float mDesiredSpeed;
    private float mStepLength;

    public SpeedNotifier(Listener listener, PedometerSettings settings, Utils utils) {
        mListener = listener;
        mSettings = settings;
        reloadSettings();
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        mListener.valueChanged(mSpeed);
    }

    public void setDesiredSpeed(float desiredSpeed) {
        mDesiredSpeed = desiredSpeed;
    }

    public void reloadSettings() {
        // An unset key gives 50 cm. trim drops stray spaces around the number, and text that isn't
        // a number makes parseFloat throw NumberFormatException, also out of the constructor.
        mStepLength = Float.parseFloat(mSettings.mSettings.getString("step_length", "50").trim());
    }

    // steps/min × cm per step × 60 min/h ÷ 100000 cm/km
    @Override
    public void paceChanged(int value) {
        // Example: a pace of 100 steps/min with a 50 cm step gives 100 × 50 × 60 / 100000 = 3.0
        // km/h.
        setSpeed(value * mStepLength * 60 / 100000f);
    }

    @Override
    public void passValue() {
        mListener.passValue();
    }
}
