/*
 * Tests the step service in each counting mode, the settings screen, the boot-armed nightly reset,
 * the home-screen step widget and the Health Connect worker. Sensors are shadow instances
 * registered with the shadow SensorManager, and readings are pushed to the service's listeners
 * through sense. Counters are read back from the "state" preferences, today's log row and the
 * widget views. The step count stored in the log's "waist" column is the second field after
 * splitting on "-".
 */
package ir.soldeno.mankan.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Calendar;
import java.util.List;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.pedometer.health_connect.PedometerWorker;
import ir.soldeno.mankan.service.M_service;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.widget.PedometerWidgetProvider;

/** The step service in its modes, its settings, the nightly reset, the step widget and the Health Connect worker. */
@RunWith(RobolectricTestRunner.class)
public class PedometerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The private "state" preferences hold the running counters: steps, initialSteps, ManualStep
     * and last_reset_date.
     */
    private final SharedPreferences state = app.getSharedPreferences("state", Context.MODE_PRIVATE);

    /** The device's sensor of this type, added to the sensor manager. */
    private Sensor sensor(int type) {
        // The sensor must be registered before the service starts, so that the service finds it
        // when it registers its listener.
        Sensor sensor = ShadowSensor.newInstance(type);
        sensorManager().addSensor(sensor);
        return sensor;
    }

    private ShadowSensorManager sensorManager() {
        return shadowOf((SensorManager) app.getSystemService(SensorManager.class));
    }

    private void sense(Sensor sensor, float... values) {
        sensorManager().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                .setTimestamp(System.nanoTime()).build());
    }

    private ServiceController<Step_m_Service> startStepService() {
        // create() followed by startCommand(0, 1) brings the service to its running state, and the
        // first sensor events are sent after that.
        return Robolectric.buildService(Step_m_Service.class, new Intent(app, Step_m_Service.class)).create().startCommand(0, 1);
    }

    private String todaysSteps() {
        String today = PersianDate.getCurrentShamsidate();
        // Only the second "-" field of waist is read, the day's step count.
        return new DBController(app).getLogsDetails(today, today).get("waist").split("-")[1];
    }

    private TextView widgetSteps(ShadowAppWidgetManager widgets, int id) {
        return widgets.getViewFor(id).findViewById(R.id.step_value);
    }

    @Test
    public void stepCounterStepsGoIntoTheDayLogTheWidgetAndStartAfreshOnANewDay() throws Exception {
        AppRun.signedIn(app);
        Sensor counter = sensor(Sensor.TYPE_STEP_COUNTER);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget must exist before steps arrive, so that the service's update reaches its
        // view.
        int widget = widgets.createWidget(PedometerWidgetProvider.class, R.layout.widget_pedometer);
        Step_m_Service service = startStepService().get();

        // Worked: 5000 is the counter's baseline, and 5100 − 5000 = 100 steps today.
        sense(counter, 5000);
        sense(counter, 5100);
        AppRun.settle(200);
        assertEquals("100", todaysSteps());
        assertEquals("تعداد گام ها: 100", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle().toString());
        assertEquals("100", widgetSteps(widgets, widget).getText().toString());

        // A reset date far in the past makes the next reading count as a new day.
        state.edit().putString("last_reset_date", "20000101").commit();
        sense(counter, 5200);
        // On the new day 5200 becomes the baseline and 5230 − 5200 = 30 steps.
        sense(counter, 5230);
        assertEquals(30, state.getInt("steps", -1));
    }

    @Test
    public void accelerometerModeCountsEvenPeaksAsSteps() throws Exception {
        // "native_2021" makes the service count steps from the accelerometer instead of the step
        // counter.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PedometerType", "native_2021").commit();
        Sensor accelerometer = sensor(Sensor.TYPE_ACCELEROMETER);
        ServiceController<Step_m_Service> service = startStepService();

        // Ten strides of 1.5 g, 0.4 s apart: the first three only set the level a step must match.
        for (int i = 0; i < 10; i++) {
            // The gap is real time, because each event's time stamp comes from System.nanoTime.
            // Worked: 10 peaks minus the 3 that set the level give 7 steps.
            Thread.sleep(400);
            sense(accelerometer, 0f, 0f, 1.5f * SensorManager.GRAVITY_EARTH);
        }
        assertEquals("تعداد گام ها: 7", shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentTitle().toString());
        // Destroying the service stores its count in the state preferences, and the count is read
        // after that.
        service.destroy();
        assertEquals(7, state.getInt("steps", -1));
    }

    @Test
    public void settingsAreSavedAndShownAgain() {
        Activity settings = AppRun.open(pedometer_ST_activity.class, new Intent(app, pedometer_ST_activity.class));
        settings.findViewById(R.id.radio_operational_3).performClick();
        settings.findViewById(R.id.radio_act_2).performClick();
        ((SeekBar) settings.findViewById(R.id.sensivity_Seek_pedo)).setProgress(20);
        ((SeekBar) settings.findViewById(R.id.step_seek_pedo)).setProgress(45);

        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("wake_up", saved.getString("operation_level", ""));
        assertEquals("running", saved.getString("exercise_type", ""));
        assertEquals("6", saved.getString("sensitivity", ""));
        assertEquals("65", saved.getString("step_length", ""));
        // PedometerSettings reads the same default preferences. The "wake_up" level has to enable
        // wakeAggressively.
        assertTrue(new PedometerSettings(saved).wakeAggressively());

        Activity again = AppRun.open(pedometer_ST_activity.class, new Intent(app, pedometer_ST_activity.class));
        assertTrue(((RadioButton) again.findViewById(R.id.radio_operational_3)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.radio_act_2)).isChecked());
        assertEquals("20", ((TextView) again.findViewById(R.id.Txt_sensivity_Number_pedo)).getText().toString());
    }

    @Test
    public void bootArmsTheNightlyResetWhichZeroesTheDayAndRestartsCounting() {
        // A day at 300 steps on top of a baseline of 1000, with nothing entered by hand.
        state.edit().putInt("initialSteps", 1000).putInt("steps", 300).putInt("ManualStep", 0).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("service_running", true).commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widget = widgets.createWidget(PedometerWidgetProvider.class, R.layout.widget_pedometer);
        assertEquals("300", widgetSteps(widgets, widget).getText().toString());

        // The broadcast is limited to the app's package so that the app's boot receiver gets it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        AppRun.settle(200);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms.getScheduledAlarms();
        assertEquals(1, armed.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(armed.get(0).triggerAtTime);
        // The reset alarm is set for 23:59 today.
        assertEquals(23, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(59, at.get(Calendar.MINUTE));

        alarms.fireAlarm(armed.get(0));
        AppRun.settle(200);
        assertEquals(0, state.getInt("steps", -1));
        // The reset moves the day's steps into the baseline, 1000 + 300 = 1300, and sets steps to
        // 0.
        assertEquals(1300, state.getInt("initialSteps", -1));
        assertEquals("0", widgetSteps(widgets, widget).getText().toString());
        assertEquals(Step_m_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // After firing, one alarm is scheduled again, the next night's reset.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void healthConnectWorkerQueuedByTheSyncServiceFailsWithNoHealthData() throws Exception {
        AppRun.signedIn(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PedometerType", "health_connect").commit();
        // As on a device: the app runs in its main process (named after the package), where Android creates the
        // manifest's startup provider, which initializes WorkManager.
        app.getApplicationInfo().processName = app.getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Robolectric.buildService(M_service.class, new Intent(app, M_service.class)).create().startCommand(0, 1);

        WorkInfo work = null;
        // Polls up to 50 times, 100 ms each, until the worker queued by M_service reaches a
        // finished state. If it is never queued, work stays null and the assert fails on it.
        for (int i = 0; i < 50 && (work == null || !work.getState().isFinished()); i++) {
            AppRun.settle(100);
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(PedometerWorker.class.getName()).get();
            work = infos.isEmpty() ? null : infos.get(0);
        }
        assertEquals(WorkInfo.State.FAILED, work.getState());
    }
}
