/*
 * Reads and writes pedometer state in one SharedPreferences instance. The query methods compare
 * stored strings with fixed values and fall back to metric and run_in_background when a key is
 * missing. The save methods commit service_running together with last_seen in one edit.
 */
package ir.soldeno.mankan.pedometer;

import android.content.SharedPreferences;

/**
 * Pedometer settings and the step service's running flag, kept in the given preferences.
 * "operation_level" is written by pedometer_ST_activity.
 */
public class PedometerSettings {

    /**
     * Package-private, so the notifiers read their own keys through it.
     */
    SharedPreferences mSettings;

    public PedometerSettings(SharedPreferences settings) {
        mSettings = settings;
    }

    public boolean isMetric() {
        return mSettings.getString("units", "metric").equals("metric");
    }

    public boolean keepScreenOn() {
        // operation_level holds one value, so at most one of keepScreenOn and wakeAggressively is
        // true.
        return mSettings.getString("operation_level", "run_in_background").equals("keep_screen_on");
    }

    public boolean wakeAggressively() {
        return mSettings.getString("operation_level", "run_in_background").equals("wake_up");
    }

    public boolean isServiceRunning() {
        return mSettings.getBoolean("service_running", false);
    }

    public void saveServiceRunningWithTimestamp(boolean running) {
        // last_seen gets the current time in milliseconds.
        mSettings.edit().putBoolean("service_running", running).putLong("last_seen", System.currentTimeMillis()).commit();
    }

    public void saveServiceRunningWithNullTimestamp(boolean running) {
        mSettings.edit().putBoolean("service_running", running).putLong("last_seen", 0).commit();
    }

    public void clearServiceRunning() {
        // Marks the service as stopped and sets last_seen to 0.
        saveServiceRunningWithNullTimestamp(false);
    }
}
