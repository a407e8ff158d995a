/*
 * Robolectric tests that seed the app's local databases and a stub server store, start the
 * background service or send broadcasts to the alarm receiver, then check the stub server, the
 * notification manager and the shadow AlarmManager. Each test first signs a user in through
 * AppRun.signedIn and later waits with AppRun.settle, so work handed off by the service or
 * receiver can finish before anything is asserted. The helpers share the setup: alarm finds an
 * armed alarm by its "notif" extra, logRowYesterday ages the log row, runService starts the
 * service, and reminder writes one reminder row.
 */
package ir.soldeno.mankan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_remember;
import ir.soldeno.mankan.mana.Report_Activity;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.Splash_activity;
import stubserver.Store;

/** M_service (as the system runs the start Splash asks for) and the older alarm handler service.Receiver. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The saved intent of the armed alarm whose "notif" extra is key, or null. */
    static Intent alarm(Application app, String key) {
        // Reads back the intent saved in each scheduled alarm's PendingIntent, in the order the
        // shadow lists them. With duplicate keys, only the first match is returned. key is
        // dereferenced, so it must not be null.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent saved = shadowOf(a.operation).getSavedIntent();
            if (key.equals(saved.getStringExtra("notif"))) return saved;
        }
        return null;
    }

    /** Moves the signed-in user's only log row to yesterday, so today has none yet. */
    private void logRowYesterday(String challenge) {
        // Yesterday comes from the device clock, so the stored Persian date is one day before
        // PersianDate.getCurrentShamsidate(). That is what leaves today without a row for the
        // service to find.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        // The UPDATE has no WHERE clause and so rewrites every row in logs. The time part 10:00:00
        // is appended to the converted date. The challenge column takes the caller's string, which
        // later names an active challenge such as "new_ch:sugar-1".
        new DBController(app).getWritableDatabase().execSQL("UPDATE logs SET perdate = ?, challenge = ?",
                new Object[]{PersianDate.getCurrentShamsidate_convert(day.getTime()) + " 10:00:00", challenge});
    }

    private void runService() {
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, as a system start
        // would. settle(3000) gives the service's uploads time to reach the stub server.
        Robolectric.buildService(M_service.class, new Intent(app, M_service.class)).create().startCommand(0, 1);
        AppRun.settle(3000);
    }

    @Test
    public void startMakesTodaysRowUploadsUnsyncedRecordsAndArmsTheAlarms() throws Exception {
        // The returned id keys the user's rows on the stub server.
        String uid = AppRun.signedIn(app);
        logRowYesterday("new_ch");
        DatabaseHandler_Food_Custom custom = new DatabaseHandler_Food_Custom(app);
        custom.open();
        HashMap<String, String> food = new HashMap<>();
        food.put("name", "کوکو سبزی");
        food.put("energy", "210");
        food.put("upload", "yes");
        // Both custom records are added locally; the zero counts asserted later show that the
        // service uploaded them and cleared their unsynced state.
        custom.AddFood_recipe(food);
        HashMap<String, String> workout = new HashMap<>();
        workout.put("name", "طناب زدن");
        workout.put("range_1", "10");
        custom.AddWorkout_activ(workout);
        custom.close();

        runService();

        String today = PersianDate.getCurrentShamsidate();
        // Passing today as both bounds selects today's row. Its id joined to the user id as
        // "uid-id" is the stub server's key for the uploaded copy.
        String todayId = new DBController(app).getLogsDetails(today, today).get("id");
        assertNotNull(todayId);
        assertTrue(Store.table("logs").containsKey(uid + "-" + todayId));
        // A zero count means no local log row is still waiting to upload.
        assertEquals(0, new DBController(app).dbSyncCount());
        assertEquals("کوکو سبزی", Store.select("foods", "unique_id", uid).get(0).get("name"));
        assertEquals("طناب زدن", Store.select("workouts", "unique_id", uid).get(0).get("name"));
        assertEquals(0, custom.dbSyncCount_Food_Custom());
        assertEquals(0, custom.dbSyncCount_Workout_Custom());

        // The mana alarm must target the remember package's Receiver and carry request code 83.
        // Its interval, 1,800,000 ms, is 30 × 60,000, so 30 minutes.
        Intent mana = alarm(app, "server_mana");
        assertEquals(ir.soldeno.mankan.remember.Receiver.class.getName(), mana.getComponent().getClassName());
        assertEquals(83L, mana.getLongExtra("req", 0));
        assertEquals(1_800_000L, mana.getLongExtra("interval", 0));
        assertEquals(uid, mana.getStringExtra("unique_id"));
        // For the birthday check, it is enough that an alarm exists.
        assertNotNull(alarm(app, "check_birthday"));
    }

    @Test
    public void unseenChallengeReplyIsNotifiedAndMarkedSeen() throws Exception {
        String uid = AppRun.signedIn(app);
        // The challenge string gives the user an active challenge. The reply below points at uid +
        // "-sugar" through both id_post and id_replay, comes from another user and has see "0", so
        // it counts as unseen.
        logRowYesterday("new_ch:sugar-1");
        Map<String, String> reply = new HashMap<>();
        // Store.next gives a fresh number, offset by 900000; its string form is both the row's id
        // and its key in the table.
        String id = String.valueOf(900000 + Store.next("challenge_comment"));
        for (String[] f : new String[][]{{"id", id}, {"id_post", uid + "-sugar"}, {"id_replay", uid + "-sugar"},
                {"unique_id", "someone-else"}, {"username", "مریم"}, {"comment_post", "آفرین"}, {"like_post", "0"},
                {"like_users", "0"}, {"see", "0"}}) {
            reply.put(f[0], f[1]);
        }
        // The write holds Store.lock(), so it does not interleave with other code that
        // synchronizes on the same lock.
        synchronized (Store.lock()) {
            Store.table("challenge_comments").put(id, reply);
        }

        runService();

        // The reply notification is looked up under id 0.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(0);
        // The title is compared exactly, including its double space.
        assertEquals("چالش  شکر", shadowOf(shown).getContentTitle().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Splash_activity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("act_challenge", 0));
        // The stub server's copy of the reply now has see "1".
        assertEquals("1", Store.table("challenge_comments").get(id).get("see"));
    }

    @Test
    public void reportAlarmNotifiesAndOpensTheReportThroughSplash() throws Exception {
        AppRun.signedIn(app);
        // Sends directly to this package's Receiver the intent an armed report alarm would
        // deliver.
        app.sendBroadcast(new Intent(app, Receiver.class).putExtra("notif", "m_report"));
        AppRun.settle(300);

        Notification shown = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(27);
        assertEquals("گزارش ماهانه", shadowOf(shown).getContentTitle().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        // Opening Splash_activity with the notification's intent must forward to Report_Activity
        // with report extra 2.
        Splash_activity splash = AppRun.open(Splash_activity.class, open);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Report_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("report", 0));
    }

    /** Stores an enabled notification-only reminder, as remember_add saves one, at the time of day of at (its date: at's day). */
    private void reminder(String idName, long req, Calendar at, String weekdays) {
        HashMap<String, String> r = new HashMap<>();
        // if_replay_day is minutes first, then the 12-hour hour, where hour 0 shows as 12, then a
        // Persian AM/PM word; 14:05 gives "05 : 02 " followed by the PM word. remember_date is
        // Gregorian yyyy/M/d with ASCII digits from Locale.US, and single-digit months and days
        // are not padded. REQ is stored as text, which is why a later query matches REQ = '9'.
        String[][] f = {{"id_name", idName}, {"REQ", String.valueOf(req)}, {"REQ_notif", "0"}, {"name", idName}, {"desc", "-"},
                {"if_replay_day", String.format("%02d : %02d %s", at.get(Calendar.MINUTE), at.get(Calendar.HOUR) == 0 ? 12 : at.get(Calendar.HOUR),
                        at.get(Calendar.AM_PM) == Calendar.AM ? "قبل از ظهر" : "بعد از ظهر")}, {"if_replay_week", weekdays},
                {"remember_date", new SimpleDateFormat("yyyy/M/d", Locale.US).format(at.getTime())},
                {"icon_id", "0"}, {"if_sound", "false"}, {"if_vibrate", "false"}, {"song_name", ""}, {"song_volume", "-1"},
                {"status", "true"}, {"if_notification", "true"}, {"remember_page", "false"}, {"note", "یادداشت " + idName}};
        for (String[] kv : f) r.put(kv[0], kv[1]);
        DatabaseHandler_remember db = new DatabaseHandler_remember(app);
        db.open();
        db.AddRemember(r);
        db.close();
    }

    @Test
    public void twoRemindersAtTheSameTimeKeepTheirOwnAlarmsAndTheWakeLockIsLetGo() throws Exception {
        AppRun.signedIn(app);
        Calendar at = Calendar.getInstance();
        // One hour ahead keeps the reminder time in the future, so the reminder can be armed for
        // today.
        at.add(Calendar.HOUR_OF_DAY, 1);
        // Same time, separate REQ values 5 and 6, and empty weekdays, so neither reminder is
        // weekly.
        reminder("personal_a", 5L, at, "");
        reminder("personal_b", 6L, at, "");
        // a report alarm: it carries no "req", so the receiver arms every reminder again
        app.sendBroadcast(new Intent(app, Receiver.class).putExtra("notif", "w_report"));
        AppRun.settle(300);

        // Alarms without a unique_req extra add 0 to the set. Finding both 5 and 6 shows that
        // neither reminder's alarm replaced the other.
        Set<Long> armed = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            armed.add(shadowOf(a.operation).getSavedIntent().getLongExtra("unique_req", 0));
        }
        assertTrue(armed.toString(), armed.contains(5L) && armed.contains(6L));
        // The latest wake lock the receiver took must have been released once the broadcast
        // settled.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aWeeklyReminderNotifiesInItsSecondWeek() throws Exception {
        AppRun.signedIn(app);
        // Near the end of a minute the test sleeps, so the truncated time below and the receiver's
        // run fall in the same minute.
        if (Calendar.getInstance().get(Calendar.SECOND) > 55) Thread.sleep(5000);
        Calendar now = Calendar.getInstance();
        // Truncating to the start of the minute makes the reminder time the minute that is now
        // running.
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        // All seven weekdays are listed, so the reminder is due whatever today is.
        reminder("personal_w", 7L, now, "1,2,3,4,5,6,7");
        // the weekly alarm armed a week ago fires again: its "req" is still the first trigger time
        Calendar firstTrigger = (Calendar) now.clone();
        // The first trigger is exactly seven days earlier at the same time of day.
        firstTrigger.add(Calendar.DAY_OF_YEAR, -7);
        app.sendBroadcast(new Intent(app, Receiver.class).putExtra("notif", "personal_w")
                .putExtra("req", firstTrigger.getTimeInMillis()).putExtra("unique_req", 7L));
        AppRun.settle(300);

        // The notification is expected under the req value cast to int, which keeps that long's
        // low 32 bits.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class))
                .getNotification((int) firstTrigger.getTimeInMillis());
        assertNotNull(shown);
        // The content text is the reminder's note.
        assertEquals("یادداشت personal_w", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void aReportAlarmArmsAWeeklyReminderForAPassedTimeNextWeekAndADatedOneOnItsDate() throws Exception {
        AppRun.signedIn(app);
        Calendar now = Calendar.getInstance(); // this minute, which has begun
        // Calendar counts Sunday as 1 to Saturday as 7; %7+1 maps Saturday 7 to 1 and, for
        // example, Monday 2 to 3.
        reminder("personal_w", 8L, now, String.valueOf(now.get(Calendar.DAY_OF_WEEK) % 7 + 1)); // today's weekday (Saturday is 1)
        reminder("personal_d", 9L, now, "");
        // with no weekday, on a date picked in remember_add's dialog (Persian, as the dialog keeps it)
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_YEAR, 40);
        // Forty days ahead is converted to the Persian date string that the dialog stores.
        String date = PersianDate.getCurrentShamsidate_convert(later.getTime());
        // Flags 0 open the file read-write. The UPDATE replaces the Gregorian date that reminder()
        // wrote for REQ 9 with the Persian one.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("remember_db.db").getPath(), null, 0);
        db.execSQL("UPDATE remember_db SET remember_date = ? WHERE REQ = '9'", new Object[]{date});
        db.close();
        app.sendBroadcast(new Intent(app, Receiver.class).putExtra("notif", "w_report"));
        AppRun.settle(300);

        Map<Long, Long> trigger = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            trigger.put(shadowOf(a.operation).getSavedIntent().getLongExtra("unique_req", 0), a.triggerAtTime);
        }
        // The weekly reminder's time has already begun, so its trigger must fall 7 × 86,400,000 ms
        // from now, within 3,660,000 ms (61 minutes).
        assertEquals(7 * 86400000L, trigger.get(8L) - System.currentTimeMillis(), 3_660_000);
        // For the dated reminder only the day is checked: its trigger converted to a Persian date
        // must equal the stored date.
        assertEquals(date, PersianDate.getCurrentShamsidate_convert(new Date(trigger.get(9L))));
    }
}
