package ir.soldeno.mankan.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;

/**
 * Counts steps from the accelerometer: each step is a rise of the acceleration's length followed
 * by a fall, and it counts when the swing from the last low to the peak is larger than the
 * sensitivity allows and at least 250 ms have passed since the last step.
 */
public class StepDetector implements SensorEventListener {
    private ArrayList<StepListener> mStepListeners = new ArrayList<>();
    // Smallest swing in m/s² that counts; the stored sensitivity runs 1..26 (10 by default, 3 m/s²).
    private float mLimit = 3f;
    private float mLastValue;
    private float mLastLow = Float.MAX_VALUE; // no low seen yet, so the first peak does not count
    private int mLastDirection;
    private long mLastStepTime;

    public void setSensitivity(float sensitivity) {
        mLimit = sensitivity * 0.3f;
    }

    public void addStepListener(StepListener sl) {
        mStepListeners.add(sl);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float value = (float) Math.sqrt(x * x + y * y + z * z);
        int direction = Float.compare(value, mLastValue);
        // A change of direction means the last value was a peak (now falling) or a low (now rising).
        if (direction != 0 && direction == -mLastDirection) {
            if (direction < 0) {
                long now = System.currentTimeMillis();
                if (mLastValue - mLastLow > mLimit && now - mLastStepTime > 250) {
                    mLastStepTime = now;
                    for (StepListener stepListener : mStepListeners) {
                        stepListener.onStep();
                    }
                }
            } else {
                mLastLow = mLastValue;
            }
        }
        if (direction != 0) {
            mLastDirection = direction;
        }
        mLastValue = value;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
