/*
 * Keeps a running calorie total for the step stream. reloadSettings turns the preference values
 * into a fixed per-step amount, and each onStep adds it and pushes the new total to the one
 * listener through setCalories. A settings change takes effect only after reloadSettings runs
 * again.
 */
package ir.soldeno.mankan.pedometer;

/**
 * Adds the calories of each step: body weight ("body_weight", kg) × distance of one step (km) ×
 * kcal per kg and km (0.708 walking, 1.0 running, by "exercise_type").
 */
public class CaloriesNotifier implements StepListener, SpeakingTimer.Listener {

    public interface Listener {
        void valueChanged(float value);

        void passValue();
    }

    private Listener mListener;
    private PedometerSettings mSettings;
    private float mCalories = 0;
    private float mCaloriesPerStep;

    public CaloriesNotifier(Listener listener, PedometerSettings settings, Utils utils) {
        mListener = listener;
        mSettings = settings;
        reloadSettings();
    }

    /**
     * Also lets a caller restore a saved total; the listener hears every change.
     */
    public void setCalories(float calories) {
        mCalories = calories;
        mListener.valueChanged(mCalories);
    }

    public void reloadSettings() {
        // A value that is not a number makes the parse throw.
        float weight = Float.parseFloat(mSettings.mSettings.getString("body_weight", "70").trim());
        float stepLength = Float.parseFloat(mSettings.mSettings.getString("step_length", "50").trim());
        // Any value other than "running" counts as walking.
        float factor = mSettings.mSettings.getString("exercise_type", "walking").equals("running") ? 1.0f : 0.708f;
        // For 70 kg and a 50 cm step: 70 * 50 / 100000 = 0.035 kcal running, times 0.708 = 0.02478
        // walking, about 24.8 kcal per 1000 steps.
        mCaloriesPerStep = weight * stepLength / 100000f * factor;
    }

    @Override
    public void onStep() {
        setCalories(mCalories + mCaloriesPerStep);
    }

    @Override
    public void passValue() {
        mListener.passValue();
    }
}
