/*
 * Covers reminders from start to end: saving through the list and the add screen, the alarms that
 * arms, re-arming after a restart or a service alarm, what remember.Receiver does when an alarm
 * fires, and the ringing page's snooze, stop and fallback tone. Helpers find armed alarms by one
 * extra in their saved intent and read rows straight from DatabaseHandler_remember. They also
 * follow which screen was started next. addReminder drives the real UI and turns a day offset from
 * today into the matching weekday button. Times come from the real clock, so the asserts compare
 * with tolerances, and one test waits to keep its saves within one minute.
 */
package ir.soldeno.mankan.remember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.DateCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.database.DatabaseHandler_remember;
import ir.soldeno.mankan.sync.DBController;
import stubserver.Store;

/** Reminders: the list, the add/edit screen, the alarms they arm, remember.Receiver and the ringing page. */
@RunWith(RobolectricTestRunner.class)
public class RememberTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The device has an alarm tone (a real phone has one; Robolectric plays any media given a length). */
    @Before
    public void alarmTone() {
        // A stored alarm tone, so the ringing page has a tone to fall back on.
        Settings.System.putString(app.getContentResolver(), Settings.System.ALARM_ALERT, "content://media/internal/audio/media/7");
        // Every data source reports a length of 3000 ms. That is enough for the shadow player to
        // prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    }

    /** The armed alarm to remember.Receiver whose extra key has this value, or null. */
    private ShadowAlarmManager.ScheduledAlarm alarm(String key, Object value) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            Intent saved = shadowOf(a.operation).getSavedIntent();
            // equals checks the boxed type as well, so callers must pass a Long for long extras
            // and an Integer for int extras. The first matching alarm is returned.
            if (saved.getExtras() != null && value.equals(saved.getExtras().get(key))) return a;
        }
        return null;
    }

    private static Intent saved(ShadowAlarmManager.ScheduledAlarm a) {
        return shadowOf(a.operation).getSavedIntent();
    }

    /** The next screen the app started (system settings screens passed over). */
    private Intent nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(app).getNextStartedActivity();
        return next;
    }

    private List<HashMap<String, Object>> reminders() {
        DatabaseHandler_remember db = new DatabaseHandler_remember(app);
        // Opens the database for each read and closes it again, so every call sees rows the app
        // has just written.
        db.open();
        List<HashMap<String, Object>> rows = db.getTableOfContent();
        db.close();
        return rows;
    }

    private void addReminderForNow() throws Exception {
        addReminder(0);
    }

    /** The time now as remember_add's pickers start, repeated on the weekdays this many days from today (none: once), saved from the add screen the list opens. */
    private void addReminder(int... daysFromToday) throws Exception {
        remember_activity list = AppRun.open(remember_activity.class, new Intent(app, remember_activity.class));
        list.findViewById(R.id.Txt_add_icon).performClick();
        Activity add = AppRun.next(list);
        add.findViewById(R.id.Txt_add_time).performClick();
        // The day buttons run Saturday (1) to Friday (7).
        int[] day = {R.id.relative_week_2, R.id.relative_week_3, R.id.relative_week_4, R.id.relative_week_5,
                R.id.relative_week_6, R.id.relative_week_7, R.id.relative_week_1};
        // Calendar counts Sunday as 1 and Saturday as 7, while the buttons begin on Saturday.
        // Worked: on a Saturday, d = 0 gives index (7 − 1 + 0) % 7 = 6, which is relative_week_1.
        // On a Sunday it gives index 0, which is relative_week_2.
        for (int d : daysFromToday) add.findViewById(day[(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 + d) % 7]).performClick();
        save(add);
    }

    /** Save, then "later" on the overlay-permission question. */
    private static void save(Activity add) {
        add.findViewById(R.id.Txt_save_remember).performClick();
        // The overlay-permission dialog appears after saving. Its "later" button has to be tapped
        // before the add screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.main_button1).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void addSavesTheReminderAndArmsItForTodaysWeekday() throws Exception {
        addReminderForNow();
        HashMap<String, Object> row = reminders().get(0);
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // The stored weekdays begin at Saturday = 1, so Calendar's weekday w becomes w % 7 + 1.
        // Saturday 7 gives 1 and Sunday 1 gives 2.
        assertEquals(String.valueOf(weekday % 7 + 1), row.get("if_replay_week").toString().replace(",", ""));
        ShadowAlarmManager.ScheduledAlarm a = alarm("notif", "personal");
        assertEquals(Receiver.class.getName(), saved(a).getComponent().getClassName());
        // The alarm carries the row's REQ as unique_req, and the tests use it to match alarms to
        // rows.
        assertEquals(Long.parseLong(row.get("REQ").toString()), saved(a).getLongExtra("unique_req", 0));
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(a.triggerAtTime);
        assertEquals(weekday, when.get(Calendar.DAY_OF_WEEK));
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), when.get(Calendar.HOUR_OF_DAY));
        // The "req" extra repeats the trigger time. The next-week alarm is found through it.
        assertEquals(a.triggerAtTime, saved(a).getLongExtra("req", 0));
    }

    @Test
    public void bootAndServiceReceiverArmWeeklyAndOneShotRemindersAgain() throws Exception {
        // One weekly row with two weekdays and one row with no weekday.
        addReminder(1, 3);
        addReminder();
        AlarmManager manager = app.getSystemService(AlarmManager.class);
        // A restart, and then an alarm with no "req" to service.Receiver (as State_panel arms): both plan every row again.
        for (Intent boot : new Intent[]{new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()),
                new Intent(app, ir.soldeno.mankan.service.Receiver.class).putExtra("notif", "m_report")}) {
            // Cancelling every alarm first means any alarm found afterwards was armed by the
            // broadcast.
            for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) manager.cancel(a.operation); // a restart loses them
            app.sendBroadcast(boot);
            AppRun.settle(300);
            for (HashMap<String, Object> row : reminders()) {
                // 604800000 ms is one week. A row with no weekday is a one-shot, with an interval
                // of 0.
                long weekly = row.get("if_replay_week").toString().isEmpty() ? 0 : 604800000L;
                int armed = 0;
                for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
                    if (Long.parseLong(row.get("REQ").toString()) != saved(a).getLongExtra("unique_req", 0)) continue;
                    assertEquals(weekly, a.interval);
                    armed++;
                }
                // Each weekly row in this test has two weekdays and so gets two alarms. A one-shot
                // gets one.
                assertEquals(weekly == 0 ? 1 : 2, armed);
            }
        }
    }

    @Test
    public void dueAlarmNotifiesOpensTheRingingPageAndArmsNextWeek() throws Exception {
        AppRun.signedIn(app);
        addReminderForNow();
        ShadowAlarmManager.ScheduledAlarm a = alarm("notif", "personal");
        // The trigger time of the ringing alarm. The next week's alarm is expected at this time
        // plus one week.
        long req = a.triggerAtTime;
        alarms().fireAlarm(a);
        AppRun.settle(300);

        Intent page = nextScreen();
        assertEquals(remember_alarm_page.class.getName(), page.getComponent().getClassName());
        assertEquals(reminders().get(0).get("id"), page.getStringExtra("id_remember"));
        boolean notified = false;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            notified |= "یادآور".equals(shadowOf(n).getContentTitle().toString());
        }
        assertTrue(notified);
        // The alarm found by req + one week shows that firing armed next week's occurrence. The
        // key has to be a Long.
        assertNotNull(alarm("req", req + 604800000L));
    }

    @Test
    public void weeklyAlarmArmedToRepeatArmsNoExtraAlarmForNextWeekWhenItRings() throws Exception {
        AppRun.signedIn(app);
        addReminderForNow();
        AlarmManager manager = app.getSystemService(AlarmManager.class);
        // After the restart the reminder is armed as an alarm that repeats every week, in place of
        // the one-shot that saving arms.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) manager.cancel(a.operation); // a restart loses them
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        AppRun.settle(300);
        ShadowAlarmManager.ScheduledAlarm weekly = alarm("notif", "personal");
        assertEquals(604800000L, weekly.interval);
        alarms().fireAlarm(weekly);
        AppRun.settle(300);
        assertEquals(remember_alarm_page.class.getName(), nextScreen().getComponent().getClassName());
        // Because this alarm repeats by itself, no extra next-week alarm must be armed.
        assertNull(alarm("req", weekly.triggerAtTime + 604800000L)); // the repeating alarm itself rings next week
    }

    @Test
    public void ringingPageSnoozesIntoANewAlarmAndStops() throws Exception {
        addReminderForNow();
        String id = reminders().get(0).get("id").toString();
        Intent open = new Intent().setClassName(app, remember_alarm_page.class.getName()).putExtra("id_remember", id);
        Activity page = AppRun.open(remember_alarm_page.class, open);
        assertEquals("یادآور", ((TextView) page.findViewById(R.id.Txt_alarm_name)).getText().toString());
        page.findViewById(R.id.Txt_alarm_snooze).performClick();
        assertTrue(page.isFinishing());

        // The snooze alarm is found by its int extra snooze_id = 1. It must be due about five
        // minutes from now, within one second.
        ShadowAlarmManager.ScheduledAlarm snooze = alarm("snooze_id", 1);
        assertEquals(5 * 60000L, snooze.triggerAtTime - System.currentTimeMillis(), 1000);
        alarms().fireAlarm(snooze);
        AppRun.settle(300);
        // Firing the snooze opens another ringing page that carries the same snooze_id.
        Activity again = AppRun.next(page);
        assertTrue(again instanceof remember_alarm_page);
        assertEquals(1, again.getIntent().getIntExtra("snooze_id", 0));
        again.findViewById(R.id.Txt_alarm_stop).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void listSwitchesOffEditsAndDeletes() throws Exception {
        addReminderForNow();
        remember_activity list = AppRun.open(remember_activity.class, new Intent(app, remember_activity.class));
        AppRun.settle(200);
        ListView rows = list.findViewById(R.id.list_remember);
        View row = rows.getChildAt(0);
        assertEquals("یادآور", ((TextView) row.findViewById(R.id.Txt_name)).getText().toString());
        // The switch writes the status to the row straight away, as the string "false".
        row.findViewById(R.id.switch_button).performClick();
        assertEquals("false", reminders().get(0).get("status"));

        rows.performItemClick(row, 0, 0);
        Activity edit = AppRun.next(list);
        edit.findViewById(R.id.Txt_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edit_txt_remmeber_title)).setText("قرص آهن");
        name.findViewById(R.id.Txt_dialog_ok).performClick();
        save(edit);
        assertEquals("قرص آهن", reminders().get(0).get("name"));
        // Editing updates the existing row and does not add a second one.
        assertEquals(1, reminders().size());

        list = AppRun.open(remember_activity.class, new Intent(app, remember_activity.class));
        AppRun.settle(200);
        View close = ((ListView) list.findViewById(R.id.list_remember)).getChildAt(0).findViewById(R.id.Txt_time_close);
        close.performClick();
        // Two taps on the same row's close view delete it. Compare the test where one tap each on
        // two rows deletes nothing.
        close.performClick();
        assertEquals(0, reminders().size());
    }

    @Test
    public void weeklyReminderForTodayAtAPassedTimeIsArmedNextWeekNotNow() throws Exception {
        addReminderForNow(); // today's weekday at this minute, which has begun
        // One week ahead, with a tolerance of 3,660,000 ms, which is 61 minutes.
        assertEquals(7 * 86400000L, alarm("notif", "personal").triggerAtTime - System.currentTimeMillis(), 3_660_000);
    }

    @Test
    public void reminderOnADatePickedInTheDialogIsArmedOnThatDateAlsoAfterAnEdit() throws Exception {
        remember_activity list = AppRun.open(remember_activity.class, new Intent(app, remember_activity.class));
        list.findViewById(R.id.Txt_add_icon).performClick();
        Activity add = AppRun.next(list);
        add.findViewById(R.id.Txt_add_time).performClick();
        add.findViewById(R.id.Txt_add_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker year = dialog.findViewById(R.id.numberPicker1);
        // A turn of the year wheel: today's day and month, a year on.
        ReflectionHelpers.callInstanceMethod(year, "setValueInternal",
                ClassParameter.from(int.class, year.getValue() + 1), ClassParameter.from(boolean.class, true));
        dialog.findViewById(R.id.Txt_accept_dialog_w).performClick();
        save(add);
        String[] today = PersianDate.getCurrentShamsidate().split("/");
        // The expected date is today's Persian day and month one year on, compared in the same
        // Shamsi form.
        String picked = (Integer.parseInt(today[0]) + 1) + "/" + today[1] + "/" + today[2];
        Object req = Long.valueOf(reminders().get(0).get("REQ").toString());
        assertEquals(picked, PersianDate.getCurrentShamsidate_convert(new Date(alarm("unique_req", req).triggerAtTime)));

        list = AppRun.open(remember_activity.class, new Intent(app, remember_activity.class));
        AppRun.settle(200);
        ListView rows = list.findViewById(R.id.list_remember);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity edit = AppRun.next(list);
        String title = ((TextView) edit.findViewById(R.id.Txt_add_date_title)).getText().toString();
        // The edit screen must show the picked year in the date title.
        assertTrue(title, title.endsWith(" " + picked.split("/")[0]));
        save(edit);
        req = Long.valueOf(reminders().get(0).get("REQ").toString());
        // REQ is read again after the edit, and the re-armed alarm is checked to still fall on the
        // picked date.
        assertEquals(picked, PersianDate.getCurrentShamsidate_convert(new Date(alarm("unique_req", req).triggerAtTime)));
    }

    @Test
    public void twoRemindersAtOneTimeKeepTheirAlarmsAndARestartArmsEachOnItsOwnDay() throws Exception {
        // If fewer than 15 seconds are left in the current minute, the test waits, so that both
        // reminders saved for now share one minute.
        if (Calendar.getInstance().get(Calendar.SECOND) > 45) Thread.sleep(15000); // the first two in one minute
        addReminderForNow(); // today's weekday at this minute, which has begun
        addReminderForNow();
        addReminder();
        List<HashMap<String, Object>> rows = reminders();
        // the third, with no weekday, on a date picked in the dialog (Persian, as the dialog keeps it)
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_YEAR, 40);
        String date = PersianDate.getCurrentShamsidate_convert(later.getTime());
        // Writes the date straight into the third row. The add screen is not used for it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("remember_db.db").getPath(), null, 0);
        db.execSQL("UPDATE remember_db SET remember_date = ? WHERE id = ?", new Object[]{date, rows.get(2).get("id")});
        db.close();
        // Both reminders at the same time keep their own alarms, which are found by their separate
        // REQ values.
        for (int i = 0; i < 2; i++) assertNotNull(alarm("unique_req", Long.valueOf(rows.get(i).get("REQ").toString())));

        AlarmManager manager = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) manager.cancel(a.operation); // a restart loses them
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        AppRun.settle(300);
        for (int i = 0; i < 2; i++) {
            ShadowAlarmManager.ScheduledAlarm weekly = alarm("unique_req", Long.valueOf(rows.get(i).get("REQ").toString()));
            // Both reminders for today's weekday, whose minute has already begun, are armed a week
            // ahead again.
            assertEquals(7 * 86400000L, weekly.triggerAtTime - System.currentTimeMillis(), 3_660_000);
        }
        ShadowAlarmManager.ScheduledAlarm dated = alarm("unique_req", Long.valueOf(rows.get(2).get("REQ").toString()));
        // The one-shot row is armed on its 40-days-ahead date and not on a weekday.
        assertEquals(date, PersianDate.getCurrentShamsidate_convert(new Date(dated.triggerAtTime)));
    }

    @Test
    public void listKeepsEachRowsStatusAndDeletesOnlyOnASecondTapOnTheSameRow() throws Exception {
        addReminderForNow();
        addReminderForNow();
        remember_activity list = AppRun.open(remember_activity.class, new Intent(app, remember_activity.class));
        AppRun.settle(200);
        ListView rows = list.findViewById(R.id.list_remember);
        // The adapter builds row 1's view, and its switch is tapped, without any scrolling of the
        // ListView.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.switch_button).performClick();
        list = AppRun.open(remember_activity.class, new Intent(app, remember_activity.class));
        AppRun.settle(200);
        rows = list.findViewById(R.id.list_remember);
        // Only row 1 changes. Row 0 keeps "true".
        assertEquals("true", reminders().get(0).get("status"));
        assertEquals("false", reminders().get(1).get("status"));

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.Txt_time_close).performClick();
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.Txt_time_close).performClick();
        // A tap on row 0 and then a tap on row 1 delete nothing.
        assertEquals(2, reminders().size());
    }

    @Test
    public void ringingPagePlaysTheDefaultAlarmToneWhenTheReminderToneIsGone() throws Exception {
        addReminderForNow();
        Uri tone = Uri.parse(reminders().get(0).get("song_name").toString());
        // Loading the reminder's own tone fails with an IOException, so the ringing page has to
        // play the tone set up before the test.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, tone), new IOException("deleted"));
        Intent open = new Intent().setClassName(app, remember_alarm_page.class.getName())
                .putExtra("id_remember", reminders().get(0).get("id").toString());
        Activity page = AppRun.open(remember_alarm_page.class, open);
        // Reads the page's private player field.
        MediaPlayer player = ReflectionHelpers.getField(page, "player");
        assertNotNull(player);
        assertTrue(player.isPlaying());
    }

    @Test
    public void serverMessageAndSupportAlarmsFetchNotifyAndReArm() throws Exception {
        String uid = AppRun.signedIn(app);
        // A ticket of this user whose status is "replay". The fetch is expected to change the
        // status to "replay-see".
        String ticket = String.valueOf(900000 + Store.next("support"));
        synchronized (Store.lock()) {
            Store.table("support").put(ticket, new HashMap<>(Map.of("id", ticket, "unique_id", uid, "replay_id", "",
                    "status", "replay", "message", "سلام")));
        }
        long sent = System.currentTimeMillis();
        // Each alarm broadcast carries its own req and interval, and the receiver arms the next
        // alarm from that interval.
        app.sendBroadcast(new Intent(app, Receiver.class).putExtra("notif", "server_mana").putExtra("req", 83L)
                .putExtra("unique_id", uid).putExtra("interval", 1_800_000L));
        app.sendBroadcast(new Intent(app, Receiver.class).putExtra("notif", "server_support").putExtra("req", 84L)
                .putExtra("unique_id", uid).putExtra("interval", 300_000L));
        AppRun.settle(3000);

        DatabaseHandler_mana mana = new DatabaseHandler_mana(app);
        mana.open();
        // The mana database holds one row under id "122" after the fetch.
        assertEquals(1, mana.getTableOfContent_id("122").size());
        mana.close();
        assertEquals("replay-see", Store.table("support").get(ticket).get("status"));
        // The next server_mana alarm is due 1,800,000 ms (30 minutes) after sending, within one
        // second.
        assertEquals(1_800_000L, alarm("notif", "server_mana").triggerAtTime - sent, 1000);
        assertNotNull(alarm("notif", "server_support"));
    }

    @Test
    public void birthdayAlarmGivesTwoHundredCoinsOncePerDay() throws Exception {
        AppRun.signedIn(app);
        String[] months = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
        String[] today = new DateCalculator().getPersianDateFromMiladiDash(LocalDate.now().toString()).split("-");
        // As AddInformation writes a birthday.
        String age = " " + Integer.parseInt(today[2]) + "  " + months[Integer.parseInt(today[1]) - 1] + " ماه  1370";
        new DBController(app).getWritableDatabase().execSQL("UPDATE logs SET age = ?", new Object[]{age});
        Intent birthday = new Intent(app, Receiver.class).putExtra("notif", "check_birthday").putExtra("req", 112233L);

        // Sent twice on the same day. The expected balance of 700 reflects a single 200-coin
        // grant.
        app.sendBroadcast(birthday);
        AppRun.settle(2000);
        app.sendBroadcast(birthday);
        AppRun.settle(2000);

        String date = PersianDate.getCurrentShamsidate();
        assertEquals("700", new DBController(app).getLogsDetails(date, date).get("coin"));
        // The grant records today's Gregorian date, and the second broadcast checks it to give
        // nothing.
        assertEquals(LocalDate.now().toString(), PreferenceManager.getDefaultSharedPreferences(app).getString("birthday_coin_date", ""));
    }
}
