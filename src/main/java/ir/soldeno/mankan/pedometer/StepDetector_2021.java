/*
 * Detects steps from accelerometer readings by turning each sample into a total g-force and
 * treating a reading above a sensitivity threshold as a step candidate. Candidates pass two time
 * gates and are then checked against the average of the last three candidate magnitudes kept in
 * default shared preferences. A match notifies every registered StepListener. Each candidate's
 * magnitude is then written into one of three rotating preference slots, so the history outlives
 * the instance.
 */
package ir.soldeno.mankan.pedometer;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.location.DetectedActivity;

import ir.soldeno.mankan.GClass;

import java.util.ArrayList;

public class StepDetector_2021 implements SensorEventListener {
    private static final String TAG = "StepDetector";
    public static boolean checkActivity = true;

    private static final int SHAKE_SKIP_TIME = 350;
    private static final int SHAKE_SKIP_TIME_Defender = 200;
    /**
     * Static, so each new instance's constructor resets the threshold for all instances; lower
     * values let gentler movements count.
     */
    private static float SHAKE_TRESHOLD_GRAVITY = 1.18F;
    private ArrayList<StepListener> mStepListeners = new ArrayList<>();
    private long mShakeTime;
    private long mShakeTimeDefender;
    public static final String DETECTED_ACTIVITY = ".DETECTED_ACTIVITY";
    private ArrayList<DetectedActivity> detectedActivities;
    private int activeType = 0;
    private int activeTypePercent = 0;
    private int walkingPercent = 0;
    private int threeNum = 0;
    private int CarPercent = 0;
    private int BicyclePercent = 0;
    private int StillPercent = 0;

    private Context context = GClass.getAppContext();
    private SharedPreferences state_panel = PreferenceManager.getDefaultSharedPreferences(context);
    private SharedPreferences.Editor editor = state_panel.edit();

    private SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(context);
    private int sensivity_get;

    /**
     * Reads the "sensitivity_2021" preference, which is stored as a string with default "3", and
     * maps levels 1 to 6 onto thresholds from 1.22 down to 1.05 g. Any other number falls back to
     * 1.18, and a non-numeric string makes parseInt throw.
     */
    public StepDetector_2021() {

        editor = mSettings.edit();

        sensivity_get = Integer.parseInt(mSettings.getString("sensitivity_2021", "3"));
        switch (sensivity_get) {
            case 1:
                SHAKE_TRESHOLD_GRAVITY = 1.22F;
                break;
            case 2:
                SHAKE_TRESHOLD_GRAVITY = 1.20F;
                break;
            case 3:
                SHAKE_TRESHOLD_GRAVITY = 1.18F;
                break;
            case 4:
                SHAKE_TRESHOLD_GRAVITY = 1.16F;
                break;
            case 5:
                SHAKE_TRESHOLD_GRAVITY = 1.12F;
                break;
            case 6:
                SHAKE_TRESHOLD_GRAVITY = 1.05F;
                break;
            default:
                SHAKE_TRESHOLD_GRAVITY = 1.18F;
        }

    }

    /**
     * Listeners are notified in insertion order, and one added twice is notified twice per step.
     */
    public void addStepListener(StepListener sl) {
        mStepListeners.add(sl);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // Dividing by standard gravity expresses each axis in g, so a device at rest has a
            // magnitude near 1.
            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;
            float gZ = z / SensorManager.GRAVITY_EARTH;

            // gForce will be close to 1 when there is no movement.
            float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);

            if (gForce > SHAKE_TRESHOLD_GRAVITY) {

                final long now = System.currentTimeMillis();
                // ignore shake events too close to each other
                // (200ms)
                if (mShakeTimeDefender + SHAKE_SKIP_TIME_Defender > now) {
                    mShakeTimeDefender = now;
                    return;
                } else {
                    mShakeTimeDefender = now;
                }


                // ignore shake events too close to each other
                // (350ms)
                final long now2 = System.currentTimeMillis();
                // Only candidates that survive the 200 ms gate reach this one, which requires 350
                // ms since the last accepted candidate.
                if (mShakeTime + SHAKE_SKIP_TIME > now2) {
                    return;
                }

                mShakeTime = now2;

                // With no stored history each slot reads 0, so the window below is empty and no
                // step is reported until magnitudes have been saved.
                float average_old = (state_panel.getFloat("gForce_1", 0) + state_panel.getFloat("gForce_2", 0) + state_panel.getFloat("gForce_3", 0)) / 3;

                // The tolerance is 30% of the average: for stored values 1.3, 1.3 and 1.3 the
                // window is above 0.91 and up to 1.69.
                float average_new = average_old * 30 / 100;

                if (gForce <= average_old + average_new && gForce > average_old - average_new) {

                    for (StepListener stepListener : mStepListeners) {

                        stepListener.onStep();
                        Log.d("StepDetector", "step:  OK");
                        Log.e("StepDetector", "gForce:  " + gForce);
                        Log.e("StepDetector", "xValue:  " + x);
                        Log.e("StepDetector", "yValue:  " + y);
                        Log.e("StepDetector", "zValue:  " + z);

                    }

                } else {
                    Log.d("StepDetector", "step:  ----------");

                }

                // Each candidate past the time gates is stored whether or not it counted as a
                // step, cycling through gForce_3, gForce_2 and gForce_1 and then starting again.
                threeNum++;
                switch (threeNum) {

                    case 1:
                        editor.putFloat("gForce_3", gForce);
                        editor.apply();
                        break;
                    case 2:
                        editor.putFloat("gForce_2", gForce);
                        editor.apply();
                        break;

                    case 3:
                        editor.putFloat("gForce_1", gForce);
                        editor.apply();
                        break;
                }

                if (threeNum == 3) {
                    threeNum = 0;
                }


            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setSensitivity(float sensitivity) {

    }

}
