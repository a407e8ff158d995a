/*
 * Runs the nightly pedometer rollover as a broadcast receiver. After boot it sets an exact alarm
 * for 23:59:59. When that alarm's "24Reset" broadcast arrives, it folds the day's steps into the
 * stored baseline in the "state" preferences and zeroes every home-screen widget. If the step
 * service is marked as running, it also restarts that service and re-arms the alarm for the next
 * night. Both reset paths finish by setting the "24ResetTime" and "quiz" flags, and the static
 * schedule and cancel helpers build matching PendingIntents so one can undo the other.
 */
package ir.soldeno.mankan.pedometer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.widget.PedometerWidgetProvider;

import java.util.Calendar;

public class PedometerReset extends BroadcastReceiver {
    /**
     * These fields are set at the start of every onReceive and the private helpers read them, so
     * no helper may run before that assignment.
     */
    private SharedPreferences mState;
    private SharedPreferences.Editor mStateEditor;
    private Context con;
    private String TAG = "PedometerReset_tag";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "PedometerReset: onReceive");
        con = context;
        mState = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        mStateEditor = mState.edit();

        // Alarms do not survive a reboot, so on boot completion the receiver only re-arms the
        // reset.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            scheduleReset(context);
        } else if ("24Reset".equals(intent.getAction())) {
            SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(context);
            PedometerSettings mPedometerSettings = new PedometerSettings(mSettings);

            // Only the running-service case restarts the service and sets the next alarm;
            // otherwise the counts and widgets are cleared but no new alarm is set here.
            if (mPedometerSettings.isServiceRunning()) {
                ResetDataStep();
                ResetWidget(context);
                resetSteps(context);
            } else {
                ResetDataStep();
                ResetWidget(context);
            }
            mStateEditor.putBoolean("24ResetTime", true);
            mStateEditor.putBoolean("quiz", true);
            mStateEditor.apply();
        }
    }
    // Moves today's counted steps (minus manual entries) into the baseline and clears the daily counters
    private void ResetDataStep() {
        // For example, a baseline of 1000, 500 steps and 100 manual steps give a new baseline of
        // 1400.
        int newInitialSteps = mState.getInt("initialSteps", 0)+mState.getInt("steps", 0) - mState.getInt("ManualStep", 0);
        mStateEditor.putInt("initialSteps", newInitialSteps);
        mStateEditor.putInt("steps", 0);
        mStateEditor.putInt("ManualStep", 0);
        mStateEditor.apply();
    }
    private void ResetWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widget = new ComponentName(context, PedometerWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widget);

        for (int appId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_pedometer);
            views.setTextViewText(R.id.step_value, "0");
            // A maximum of 6000 with progress 0 empties both the light and dark goal bars.
            views.setProgressBar(R.id.prog_step_goal,6000,0,false);
            views.setProgressBar(R.id.prog_step_goal_dark,6000,0,false);
            appWidgetManager.updateAppWidget(appId, views);
        }
    }

    private void resetSteps(Context context) {
        Log.d(TAG, "24Reset: PedometerReset");
        stopStepService();
        startStepService();
        // Cancelling before scheduling leaves at most one pending reset alarm.
        cancelReset(context);
        scheduleReset(context);
    }

    private void startStepService() {
        Log.i(TAG, "[SERVICE] Start");
        con.startForegroundService(new Intent(con, Step_m_Service.class));
    }

    private void stopStepService() {
        Log.i(TAG, "[SERVICE] Stop");
        con.stopService(new Intent(con, Step_m_Service.class));
    }

    public static void scheduleReset(Context context) {
        Log.d("PedometerReset_tag", "scheduleReset");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // At 10:00 the target stays at 23:59:59 tonight; at or after that moment it moves to the
        // same time tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            Log.d("PedometerReset_tag", "scheduleReset: tommorow");
        }
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, PedometerReset.class);
        intent.setAction("24Reset");
        // Request code 235959 and action "24Reset" must match those in cancelReset, or that method
        // would not find this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 235959, intent, PendingIntent.FLAG_IMMUTABLE);
        if (alarmMgr != null) {
            // setExactAndAllowWhileIdle lets the alarm fire at the set time even while the device
            // is in doze idle mode.
            alarmMgr.setExactAndAllowWhileIdle((AlarmManager.RTC_WAKEUP), calendar.getTimeInMillis(), pendingIntent);
        }
    }

    public static void cancelReset(Context context) {
        Intent intent = new Intent(context, PedometerReset.class);
        intent.setAction("24Reset");
        // This builds an equal PendingIntent, because AlarmManager matches alarms by intent and
        // request code rather than by object identity.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 235959, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }
}
