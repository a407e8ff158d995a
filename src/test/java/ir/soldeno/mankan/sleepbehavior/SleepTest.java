/*
 * Robolectric tests of sleep tracking across MainActivitySleep, AlarmService, AlarmReceiver and
 * SecondActivity. Most tests first set the shadow battery exemption, exact-alarm permission and
 * activity-recognition grant, because the tests show the on button asks for a missing battery
 * exemption or exact-alarm permission instead of starting anything. Once started, the service arms
 * a single AlarmReceiver alarm about a minute ahead; firing it starts the service again, and
 * cancelling the alarm and destroying the service leaves nothing armed. Sleep events broadcast to
 * AlarmReceiver are stored and later shown by SecondActivity.
 */
package ir.soldeno.mankan.sleepbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.SleepSegmentEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.R;

/** Sleep tracking: the on/off screen, the tracking service, the sleep events it stores and the screen that lists them. */
@RunWith(RobolectricTestRunner.class)
public class SleepTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity turnOn() {
        // btn_alarm_set is clicked as the on button; the activity is returned so callers can check
        // whether it finished.
        Activity sleep = AppRun.open(MainActivitySleep.class, new Intent(app, MainActivitySleep.class));
        sleep.findViewById(R.id.btn_alarm_set).performClick();
        return sleep;
    }

    @Test
    public void turningOnStartsTheTrackingServiceWhichArmsTheSleepAlarm() {
        // The user has exempted the app from battery optimisation and allowed exact alarms and activity recognition.
        shadowOf((PowerManager) app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);

        // The service as Android creates it for the start and the bind the screen asks for.
        ServiceController<AlarmService> controller = Robolectric.buildService(AlarmService.class).create();
        // Registers this controller's binder so a bindService from the screen connects to the same
        // instance the test later drives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AlarmService.class), controller.get().onBind(null));

        Activity sleep = turnOn();
        AppRun.settle(100);
        // With every requirement met, the screen closes itself after turning tracking on.
        assertTrue(sleep.isFinishing());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        assertSleepAlarmInAMinute(alarms);
        // Firing the one armed alarm must lead to a start request for AlarmService.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        // That start intent is delivered to the same service instance that was bound earlier.
        AlarmService service = controller.withIntent(started).startCommand(0, 1).get();
        AppRun.settle(200);

        assertEquals("ردیاب خواب مانکن فعال است",
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle().toString());
        // After handling the fired alarm, exactly one alarm is armed again, about a minute ahead.
        assertSleepAlarmInAMinute(alarms);
    }

    @Test
    public void afterTurningOnTheOffScreenStartsNoSecondService() {
        shadowOf((PowerManager) app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AlarmService.class),
                Robolectric.buildService(AlarmService.class).create().get().onBind(null));
        assertTrue(turnOn().isFinishing());
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Clearing the started-service list lets the next check see only what the second screen
        // opening starts.
        shadowOf(app).clearStartedServices(); // Robolectric also lists the bind as a start

        AppRun.open(MainActivitySleep.class, new Intent(app, MainActivitySleep.class).putExtra("running", false));
        // Opening the screen with running set to false must start no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void comingBackFromTheExactAlarmSettingsWithoutAllowingThemDoesNotOpenThemAgain() {
        shadowOf((PowerManager) app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        ActivityController<MainActivitySleep> sleep = Robolectric.buildActivity(MainActivitySleep.class, new Intent(app, MainActivitySleep.class)).setup();
        sleep.get().findViewById(R.id.btn_alarm_set).performClick();
        // Without exact-alarm permission, the click opens the system screen that requests it.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(app).getNextStartedActivity().getAction());
        // The lifecycle calls stand in for returning from that screen. A null next activity shows
        // that restarting and resuming do not launch the settings again.
        sleep.pause().stop().restart().start().resume(); // back from the settings screen without allowing them
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Checks that exactly one alarm is armed, that it targets AlarmReceiver, and that it fires
     * 60,000 ms from now within 2,000 ms.
     */
    private static void assertSleepAlarmInAMinute(ShadowAlarmManager alarms) {
        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms.getScheduledAlarms();
        assertEquals(1, armed.size());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(armed.get(0).operation).getSavedIntent().getComponent().getClassName());
        assertEquals(60000L, armed.get(0).triggerAtTime - System.currentTimeMillis(), 2000);
    }

    @Test
    public void withoutTheBatteryExemptionItAsksForItAndStartsNothing() {
        // No exemption is set here, so the click must ask for one with a package: URI and start no
        // service.
        turnOn();
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void sleepSegmentsDeliveredToTheReceiverAreListed() throws Exception {
        // The segment spans 7 hours, which is 25,200,000 ms after the fixed start.
        long start = 1_700_000_000_000L, end = start + 7 * 3_600_000L;
        ArrayList<byte[]> events = new ArrayList<>();
        // The event is serialized to bytes with the Play services serializer, and its status is
        // successful.
        events.add(SafeParcelableSerializer.serializeToBytes(new SleepSegmentEvent(start, end, SleepSegmentEvent.STATUS_SUCCESSFUL, 0, 0)));
        // As Play services' activity recognition delivers them to the PendingIntent the service registered.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("com.google.android.location.internal.EXTRA_SLEEP_SEGMENT_RESULT", events));
        AppRun.settle(200);

        Activity list = AppRun.open(SecondActivity.class, new Intent(app, SecondActivity.class));
        AppRun.settle(200);
        // The listed text must contain the start as "startTimeMillis=" followed by the number, a
        // "Segment: " label and ":: " followed by the end.
        String shown = AppRun.screen(list);
        assertTrue(shown, shown.contains("startTimeMillis=" + start));
        assertTrue(shown, shown.contains("Segment: ") && shown.contains(":: " + end));
    }

    @Test
    public void turningOffStopsTheTrackingServiceFromArmingTheAlarmAgain() {
        // Starting the service directly, without the screen, already arms the alarm.
        ServiceController<AlarmService> controller = Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        assertSleepAlarmInAMinute(alarms);

        // as the screen's off button does: the alarm is cancelled and the service stopped
        ((AlarmManager) app.getSystemService(AlarmManager.class)).cancel(alarms.getScheduledAlarms().get(0).operation);
        controller.destroy();
        // Advances the main looper three minutes so that any re-arming the destroyed service had
        // pending would have run; an empty list shows none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));

        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
