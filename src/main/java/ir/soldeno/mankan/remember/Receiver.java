/*
 * A broadcast receiver that runs each time one of the app's alarms fires. It first stamps the
 * current time, then, depending on the "notif" type, stores a message row, starts a server sync or
 * runs the daily birthday check. It then walks every saved reminder row. A receive without a "req"
 * extra books alarms again for all rows. A receive with a req shows the notification, vibration
 * and alarm page for the row whose id_name, REQ, hour and weekday match now. Every alarm it books
 * targets this receiver with extras such as notif, req and unique_req, so each firing feeds the
 * next, and helpers share per-receive state through instance fields that onReceive fills before
 * load_Remember runs.
 */
package ir.soldeno.mankan.remember;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import ir.soldeno.mankan.Date.DateTimeFetcher;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.DateCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.coinCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.database.DatabaseHandler_remember;
import ir.soldeno.mankan.mana.NotifManager;
import ir.soldeno.mankan.mana.mana_class;
import ir.soldeno.mankan.service.M_service;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.Splash_activity;
import ir.soldeno.mankan.workout.music_page;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Receiver extends BroadcastReceiver {
    /**
     * Replaced on every receive; checkBirthdayCoin reads the stored birth date through it.
     */
    private static DBController db_logs;
    private String notif_type;
    private String remember_id  = "0";
    private String unique_id  = "";
    private static String TAG = "AlarmReceiver_tag";
    /**
     * req is the trigger time carried by the firing alarm (0 when absent), unique_req is the row
     * key carried with it, and REQ holds the REQ column of the row currently examined in
     * load_Remember.
     */
    private long req , unique_req, REQ;
    private boolean repeating; // the alarm that fired was booked by StartNotif_repeat
    private long interval = 0;
    private Calendar calendar;
    private String am_pm_date ,notif_content ,localTime;
    private Date MiladiDate = null, MiladiDate_remember = null;
    /**
     * Current calendar parts, taken once per receive; Chour comes from Calendar.HOUR, so it runs 0
     * to 11 and only means something together with am_pm_date.
     */
    private int Cyear, Cmonth, Cday, CdayWeek, Chour, Cminute, Cweek;
    private String ShamsiDate;
    /**
     * Weekday flags of one row, filled by getRemember_week: week_1 stands for Saturday and week_2
     * to week_7 for Sunday to Friday, as submit_alarm books them.
     */
    private boolean week_1, week_2, week_3, week_4, week_5, week_6, week_7;
    private Context reciContext;
    private DatabaseHandler_mana db_mana;
    private DatabaseHandler_remember db_remember;
    /**
     * list_time holds the time entries of the row being processed, each as a map with a single
     * "title" key; remember_log holds all reminder rows.
     */
    private List<HashMap<String, Object>> list_time, remember_log;
    /**
     * Above zero only when the firing alarm carries a snooze id; load_Remember then opens the
     * alarm page for the matching row instead of checking times.
     */
    private int snooze_id;
    /**
     * Set by getTimeRemember: true when the matched time entry is not the last one of its row.
     * load_Remember reads it as this.remember_status because it declares a local String of the
     * same name.
     */
    private boolean remember_status = false;
    private mana_class mana; // function mana
    private static HashMap<String, String> logs;
    private mana_class manaClass = new mana_class();
    private NotifManager notifManager = new NotifManager();
    private M_service mService = new M_service();
    private DateCalculator dateCalc = new DateCalculator();
    private coinCalculator coinCalc = new coinCalculator();
    private GoalCalculator goalCalc;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG,"Start_Receive");
        reciContext = context;
        db_mana = new DatabaseHandler_mana(context);
        db_remember = new DatabaseHandler_remember(context);
        // Today's Shamsi date, used for message rows and for goalCalc.
        ShamsiDate = PersianDate.getCurrentShamsidate();
        db_logs = new DBController(context);
        logs = new HashMap<>();
        // A GoalCalculator failure is only printed, and goalCalc then stays null.
        try {
            goalCalc = new GoalCalculator(ShamsiDate); // تاریخ امروز
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AppName:tag");
        wl.acquire(10000);
        wl.release();

        mana = new mana_class();
        SimpleDateFormat df;
        // Device-local time formatted as 24-hour HH:mm:ss, then split into its three parts.
        Date currentLocalTime = Calendar.getInstance(TimeZone.getDefault()).getTime();
        df = new SimpleDateFormat("HH:mm:ss"); // date format
        df.setTimeZone(TimeZone.getDefault());
        String gmtTime = df.format(currentLocalTime);
        // locat time
        String hours = String.valueOf(Integer.valueOf(gmtTime.split(":")[0])); // get hours
        String minutes = String.valueOf(Integer.valueOf(gmtTime.split(":")[1])); // get minutes
        String seconds = String.valueOf(Integer.valueOf(gmtTime.split(":")[2])); // get seconds
        if (String.valueOf(hours).length() == 1) // must be 2 string
        {
            hours = "0" + hours;
        }
        if (String.valueOf(minutes).length() == 1) // must be 2 string
        {
            minutes = "0" + minutes;
        }
        if (String.valueOf(seconds).length() == 1) // must be 2 string
        {
            seconds = "0" + seconds;
        }
        localTime = hours + ":" + minutes + ":" + seconds; // pack time
        MiladiDate = new Date();
        list_time = new ArrayList<>();
        calendar = Calendar.getInstance();
        Cyear = calendar.get(Calendar.YEAR);
        Cmonth = calendar.get(Calendar.MONTH) + 1;
        Cday = calendar.get(Calendar.DAY_OF_MONTH);
        CdayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.HOUR gives 0 for both noon and midnight; AM_PM below tells them apart.
        Chour = calendar.get(Calendar.HOUR);
        Cminute = calendar.get(Calendar.MINUTE);
        Cweek = calendar.get(Calendar.WEEK_OF_MONTH);
        if (calendar.get(Calendar.AM_PM) == 0) {
            am_pm_date = "AM";
        } else {
            am_pm_date = "PM";
        }

        // get intent
        if (intent != null) {
            // A missing string extra comes back null, a missing number as 0 and repeating as
            // false.
            notif_type = intent.getStringExtra("notif");
            req = intent.getLongExtra("req", 0);
            unique_req = intent.getLongExtra("unique_req", 0);
            snooze_id = intent.getIntExtra("snooze_id", 0);
            remember_id = intent.getStringExtra("remember_id");
            unique_id = intent.getStringExtra("unique_id");
            interval = intent.getLongExtra("interval", 0L);
            repeating = intent.getBooleanExtra("repeating", false);
        }

        // Only alarms booked by the five-argument StartNotif carry an interval, so only they are
        // booked again here, before any other work. For an interval of 3600000 the next firing is
        // set one hour from now.
        if (notif_type != null) {
            if (interval > 0) {
                // start new alarm after interval
                StartNotif(notif_type, req, interval, unique_id, context);
            }
        }

        // load_Remember calls equals on remember_id, so it must not stay null.
        if (remember_id == null) {
            remember_id = "0";
        }

        // Pre_load runs first and handles its own exceptions. Any exception from load_Remember,
        // such as a null notif_type at its type check, ends the whole row loop and lands here.
        try {
            Pre_load(context);
            Log.d(TAG, "req:" + req);
            Log.d(TAG, "notif_type:" + notif_type);
            Log.d(TAG, "remember_id:" + remember_id);


            load_Remember(context);

        } catch (Exception e) {
            Log.d(TAG, "check_2_error: " + e.getMessage());
        }
    }

    /**
     * Writes one row to the mana message table, dated with ShamsiDate and localTime, so onReceive
     * must set both first. The button fields are "-" and the seen and closed flags start at "0";
     * db_mana is opened and closed inside.
     */
    private void add_record(String msg_id, String msg_name, String msg_category, String msg_level, String msg_content) {
        HashMap<String, String> logs_notif = new HashMap<>();
        logs_notif.put("msg_id", msg_id);
        logs_notif.put("msg_name", msg_name);
        logs_notif.put("msg_category", msg_category);
        logs_notif.put("msg_level", msg_level);
        logs_notif.put("msg_content", msg_content);
        logs_notif.put("msg_date", ShamsiDate + " " + localTime);
        logs_notif.put("msg_see", "0");
        logs_notif.put("msg_close", "0");
        logs_notif.put("btn_name", "-");
        logs_notif.put("btn_type", "-");
        logs_notif.put("btn_action", "-");
        logs_notif.put("btn_icon", "-");
        logs_notif.put("msg_time", dateCalc.getMiladiDateTimeString());

        db_mana.open();
        db_mana.Add_Mana_Msg(logs_notif);
        db_mana.close();
    }

    /**
     * Reads all reminder rows, then for each row takes one of three paths: open the alarm page for
     * a snooze, book alarms again when req is 0, or compare the row's time entries with now and
     * fire the reminder on a match.
     */
    private void load_Remember(Context _context) {
        db_remember.open();
        remember_log = db_remember.getTableOfContent();
        db_remember.close();
        Log.e(TAG,"load_Remember");

        for (int i = 0; i < remember_log.size(); i++) {
            String id_remember = remember_log.get(i).get("id").toString();
            String id_name = remember_log.get(i).get("id_name").toString();
            String remember_name = remember_log.get(i).get("name").toString();
            // Kept in the field so that StartNotif and the match check below see the current row's
            // value.
            REQ = Long.parseLong(remember_log.get(i).get("REQ").toString());
            int REQ_notif = Integer.parseInt(remember_log.get(i).get("REQ_notif").toString());
            String remember_des = remember_log.get(i).get("desc").toString();
            // The if_replay_day column, holding time entries joined by "-", lands in
            // remember_if_replay_week. The if_replay_week column, holding comma-separated weekday
            // numbers, lands in remember_if_replay_day.
            String remember_if_replay_week = remember_log.get(i).get("if_replay_day").toString();
            String remember_if_replay_day = remember_log.get(i).get("if_replay_week").toString();
            String remember_icon = remember_log.get(i).get("icon_id").toString();
            String remember_if_vibrate = remember_log.get(i).get("if_vibrate").toString();
            String remember_if_sound = remember_log.get(i).get("if_sound").toString();
            String remember_if_normal_song = remember_log.get(i).get("song_name").toString();
            float remember_volume = Float.parseFloat(remember_log.get(i).get("song_volume").toString());
            String remember_status = remember_log.get(i).get("status").toString();
            String remember_if_notification = remember_log.get(i).get("if_notification").toString();
            String remember_if_alarm = remember_log.get(i).get("remember_page").toString();
            String remember_notification = remember_log.get(i).get("note").toString();
            Log.e(TAG,"step-1");
            Log.d(TAG, "snooze_id: " + snooze_id);
            Log.d(TAG, "status: " + remember_status);
            Log.d(TAG, "id: " + id_remember);
            Log.d(TAG, "remember_id: " + remember_id);
            // list_time is rebuilt for every row before either branch reads it.
            add_stringToList(remember_if_replay_week); // create list of time
            // Snooze receive: the row whose id equals remember_id and whose status is "true" gets
            // the alarm page with the snooze id, and no time checks are done for that row.
            if (snooze_id > 0 && remember_status.equalsIgnoreCase("true") && remember_id.equals(id_remember)) {
                Intent intent = new Intent();
                intent.setClassName("ir.soldeno.mankan", "ir.soldeno.mankan.remember.remember_alarm_page");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id_remember", id_remember);
                intent.putExtra("snooze_id", snooze_id);
                Log.e(TAG,"step-2");
                _context.startActivity(intent);
            } else {
                // get remember time
                String RememberGetTime = getTimeRemember();
                Log.e(TAG,"step-3");
                // req is 0 when the receive carries no "req" extra. Every row's alarms are then
                // booked from its stored schedule, with unique_req set to the row's REQ so the
                // booked intents carry it.
                if (req == 0) {
                    unique_req = REQ;
                    getRemember_week(remember_if_replay_day); // check for remember on week days
                    submit_alarm(_context, id_name, remember_log.get(i).get("remember_date").toString()); // send alarm
                    Log.d(TAG, "طراحی مجدد آلارم");
                    Log.e(TAG,"step-4");
                } else {
                    Log.e(TAG,"step-5");
                    for (int x = 0; x < list_time.size(); x++) {
                        // Each entry splits on spaces: word 0 is the minute, word 2 the hour and
                        // word 3 the half-day marker; word 1 is not read.
                        String[] minuts_hour = list_time.get(x).get("title").toString().split(" ");
                        String minut = minuts_hour[0];
                        String hour = minuts_hour[2];
                        String am_pm = minuts_hour[3];
                        Log.e(TAG,"step-6");
                        String am_pm_date_send = "";
                        // The marker is compared with one fixed word that selects AM; any other
                        // word gives PM.
                        if (am_pm.equalsIgnoreCase("قبل")) {
                            am_pm_date_send = "AM";
                        } else {
                            am_pm_date_send = "PM";
                        }
                        // The current minute goes into both strings, so the two times are equal
                        // when the entry's hour and half of day match the present ones. For
                        // example, an entry with hour 7 and the AM word matches any receive from
                        // 7:00 to 7:59 AM. Hour 12 parses as 0 under the hh pattern and so matches
                        // a Chour of 0.
                        String date = Cyear + "/" + Cmonth + "/" + Cday + " " + hour + ":" + calendar.get(Calendar.MINUTE) + " " + am_pm_date_send;
                        MiladiDate_remember = convert_to_date(date); // date of remember
                        date = Cyear + "/" + Cmonth + "/" + Cday + " " + calendar.get(Calendar.HOUR) + ":" + calendar.get(Calendar.MINUTE) + " " + am_pm_date; // date today
                        MiladiDate = convert_to_date(date); // date time of today
                        //compare if remember time and present time equal send alarm
                        Log.d(TAG, "MiladiDate_remember:" + MiladiDate_remember.getTime());
                        Log.d(TAG, "MiladiDate:" + MiladiDate.getTime());
                        if (MiladiDate_remember.getTime() == MiladiDate.getTime()) {
                            Log.d(TAG, "name:" + remember_name);
                            Log.e(TAG,"notif_type:" + notif_type);
                            Log.d(TAG, "id_name:" + id_name);
                            Log.d(TAG, "RememberGetTime:" + RememberGetTime);
                            Log.d(TAG, "req_time:" + getDate(req));
                            Log.d(TAG, "req:" + req);
                            Log.d(TAG, "status:" + remember_status);
                            Log.d(TAG, "unique_req:" + unique_req);
                            Log.d(TAG, "REQ:" + REQ);
                            Log.e(TAG,"step-7");
                            // Weekday of the alarm's booked trigger time against today's, so a
                            // firing that arrives on another weekday is skipped.
                            int req_day = getDayOfWeek(req);
                            int today = getDayOfWeek(MiladiDate.getTime());

                            Log.d(TAG, "req_day: " + req_day);
                            Log.d(TAG, "today: " + today);

                            // All four must hold: the alarm's notif type equals this row's
                            // id_name, the carried unique_req equals the row's REQ, the row is on,
                            // and the weekday matches.
                            if (notif_type.equalsIgnoreCase(id_name) && unique_req == REQ && remember_status.equalsIgnoreCase("true") && req_day == today) {
                                Log.e(TAG,"ALARM");
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName(_context, Splash_activity.class));
                                notifManager.ShowNotificationAlarm(_context, remember_name, remember_notification, R.drawable.remember_notif_icon, 7, 5, intent);

                                // Vibrates for 400 ms whenever vibrate is on, with or without
                                // sound; with vibrate off only a log line is written.
                                if (remember_if_vibrate.equalsIgnoreCase("true") && remember_if_sound.equalsIgnoreCase("false")) {
                                    Log.d(TAG, "vibrate");
                                    Vibrator vibrator = (Vibrator) _context.getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator.vibrate(400);
                                } else if (remember_if_vibrate.equalsIgnoreCase("true") && remember_if_sound.equalsIgnoreCase("true")) {
                                    Log.d(TAG, "beeb_vibrate");
                                    Vibrator vibrator = (Vibrator) _context.getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator.vibrate(400);
                                } else {
                                    Log.d(TAG, "beeb");
                                }
                                // if repeat on week then send message after 1 week, unless the
                                // alarm that fired repeats weekly by itself
                                if (!remember_if_replay_day.equalsIgnoreCase("") && !repeating) {
                                    getRemember_week(remember_if_replay_day);
                                    Log.d(TAG, "if_replay_week is ACTIVE ");
                                    // week_1 is Saturday (DAY_OF_WEEK 7) and week_2..week_7 are
                                    // days 1..6, as in submit_alarm, so the day is shifted by one.
                                    switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1) {
                                        //after 1 week send to next alarm
                                        case 1:
                                            if (week_1) {
                                                // 604800000 ms is 7 × 24 × 3600 × 1000, one week,
                                                // added to the fired req so the weekday and the time
                                                // stay the same.
                                                StartNotif(id_name, req + 604800000L, _context);
                                            }
                                            break;
                                        case 2:
                                            if (week_2) {
                                                StartNotif(id_name, req + 604800000L, _context);
                                            }
                                            break;
                                        case 3:
                                            if (week_3) {
                                                StartNotif(id_name, req + 604800000L, _context);
                                            }
                                            break;
                                        case 4:
                                            if (week_4) {
                                                StartNotif(id_name, req + 604800000L, _context);
                                            }
                                            break;
                                        case 5:
                                            if (week_5) {
                                                StartNotif(id_name, req + 604800000L, _context);
                                            }
                                            break;
                                        case 6:
                                            if (week_6) {
                                                StartNotif(id_name, req + 604800000L, _context);
                                            }
                                            break;
                                        case 7:
                                            if (week_7) {
                                                StartNotif(id_name, req + 604800000L, _context);
                                            }
                                            break;
                                    }
                                }
                                // if open page
                                if (remember_if_alarm.equalsIgnoreCase("true")) {
                                    Log.d(TAG,"remember_page"); // open alarm page
                                    Intent intent2 = new Intent();
                                    intent2.setClassName("ir.soldeno.mankan", "ir.soldeno.mankan.remember.remember_alarm_page");
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent2.putExtra("id_remember", id_remember);
                                    _context.startActivity(intent2);
                                } else {
                                    // remember_status = false means one time alert for that remember === off
                                    if (!this.remember_status && remember_if_replay_day.equalsIgnoreCase("")) {
                                        db_remember.open();
                                        db_remember.setStatus(id_remember, "false");
                                        db_remember.close();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // function to create list from database
    private void add_stringToList(String data) {
        // Splits the stored time entries on "-" and clears list_time first, so entries of the
        // previous row do not remain. An empty string gives one empty entry.
        String[] REM = data.split("-");
        List<String> REMlist = Arrays.asList(REM);
        list_time.clear();
        for (int i = 0; i < REMlist.size(); i++) {
            String input = REM[i];
            HashMap<String, Object> list_Item = new HashMap<>();
            list_Item.put("title", input);
            list_time.add(list_Item);
        }
    }

    /**
     * Walks list_time with the same hour and half-of-day match as load_Remember, overwriting
     * MiladiDate and MiladiDate_remember. On a match it records whether the entry was the last one
     * and returns the current time as hh:mm; with no match it formats 0 ms.
     */
    private String getTimeRemember() {
        String minut, hour, am_pm, date;
        long remember_time = 0;
        for (int x = 0; x < list_time.size(); x++) {
            String[] minuts_hour = list_time.get(x).get("title").toString().split(" ");
            minut = minuts_hour[0];
            hour = minuts_hour[2];
            am_pm = minuts_hour[3];
            String am_pm_date_send = "";
            if (am_pm.equalsIgnoreCase("قبل")) {
                am_pm_date_send = "AM";
            } else {
                am_pm_date_send = "PM";
            }
            date = Cyear + "/" + Cmonth + "/" + Cday + " " + hour + ":" + calendar.get(Calendar.MINUTE) + " " + am_pm_date_send;
            MiladiDate_remember = convert_to_date(date); // date of remember
            date = Cyear + "/" + Cmonth + "/" + Cday + " " + calendar.get(Calendar.HOUR) + ":" + calendar.get(Calendar.MINUTE) + " " + am_pm_date; // date today
            MiladiDate = convert_to_date(date); // date time of today
            if (MiladiDate.getTime() == MiladiDate_remember.getTime()) {
                // If several entries match, the last one wins. For three entries, a match at index
                // 2 gives false and a match at index 0 or 1 gives true.
                if (x == list_time.size() - 1)
                    remember_status = false; // last time of the list
                else
                    remember_status = true;
                remember_time = MiladiDate.getTime();
            }
        }
        return getDate(remember_time);
    }


    public Date convert_to_date(String dtStart) {
        // Parses "year/month/day hour:minute AM|PM" in 12-hour form; Locale.US makes the AM and PM
        // markers parse in any device language, and single-digit parts as built by the callers are
        // accepted. Returns null when the text does not parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.US);
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    // create repeat for each time
    private void submit_alarm(Context context, String id_name, String remember_date) {
        // Each time entry of the row is booked once for every selected week flag. When no weekday
        // is selected, one exact alarm is booked at that time on the row's remember_date instead:
        // a Persian date picked in remember_add's dialog (years up to 1495), else a Gregorian one.
        for (int x = 0; x < list_time.size(); x++) {
            // Passed to week_repeat as Calendar.AM_PM: 0 for AM and 1 for PM.
            int x_am_pm = 1;
            String[] minuts_hour = list_time.get(x).get("title").toString().split(" ");
            String minut = minuts_hour[0];
            String hour = minuts_hour[2];
            String am_pm = minuts_hour[3];
            String timeString = "PM";
            if (am_pm.equalsIgnoreCase("قبل")) {
                timeString = "AM";
                x_am_pm = 0;
            }
            if (week_1) {
                // week_1 maps to Calendar.SATURDAY (7) and week_2 to week_7 to SUNDAY to FRIDAY (1
                // to 6); each is booked as its own weekly repeating alarm.
                long week = week_repeat(7, hour, minut, x_am_pm); // week diffrent
                StartNotif_repeat(id_name, week, context);
            }
            if (week_2) {
                long week = week_repeat(1, hour, minut, x_am_pm); // week diffrent
                StartNotif_repeat(id_name, week, context);
            }
            if (week_3) {
                long week = week_repeat(2, hour, minut, x_am_pm); // week diffrent
                StartNotif_repeat(id_name, week, context);
            }
            if (week_4) {
                long week = week_repeat(3, hour, minut, x_am_pm); // week diffrent
                StartNotif_repeat(id_name, week, context);
            }
            if (week_5) {
                long week = week_repeat(4, hour, minut, x_am_pm); // week diffrent
                StartNotif_repeat(id_name, week, context);
            }
            if (week_6) {
                long week = week_repeat(5, hour, minut, x_am_pm); // week diffrent
                StartNotif_repeat(id_name, week, context);
            }
            if (week_7) {
                long week = week_repeat(6, hour, minut, x_am_pm); // week diffrent
                StartNotif_repeat(id_name, week, context);
            }
            if (!week_1 && !week_2 && !week_3 && !week_4 && !week_5 && !week_6 && !week_7) {
                // The row's stored date is turned into a Gregorian day by dateCalc, then joined
                // with the entry's time in convert_to_date's format and booked as a single exact
                // alarm.
                String day = dateCalc.getMiladiFromRememberDate(remember_date);
                String date = day + " " + hour + ":" + minut + " " + timeString;
                MiladiDate = convert_to_date(date); // date of remember alarm
                StartNotif(id_name, MiladiDate.getTime(), context);
                Log.d(TAG, MiladiDate.getTime() + "");
            }
        }
    }


    /**
     * The weekday list is split on ",". Every element must parse as an int, or this throws; an
     * empty list sets no day. Values outside 1 to 7 are ignored. The flags are cleared first, so
     * each row sets only its own days.
     */
    private void getRemember_week(String data) {
        week_1 = week_2 = week_3 = week_4 = week_5 = week_6 = week_7 = false;
        // An empty string would split into one empty element that fails parseInt, so it is turned
        // into no elements.
        String[] REMweek = data.isEmpty() ? new String[0] : data.split(",");
        List<String> REMlist = Arrays.asList(REMweek);
        // add  selected string to list
        for (int i = 0; i < REMlist.size(); i++) {
            switch (Integer.parseInt(REMweek[i])) {
                case 1:
                    week_1 = true;
                    break;
                case 2:
                    week_2 = true;
                    break;
                case 3:
                    week_3 = true;
                    break;
                case 4:
                    week_4 = true;
                    break;
                case 5:
                    week_5 = true;
                    break;
                case 6:
                    week_6 = true;
                    break;
                case 7:
                    week_7 = true;
                    break;
            }
        }
    }

    /**
     * Gives the time in ms of the given weekday in the current week at the given 12-hour time.
     * Calendar.HOUR runs 0 to 11, so a stored hour of 12 becomes 0. For example, 12:15 with am_pm
     * 0 gives 00:15. am_pm is 0 for AM and 1 for PM. A result that is not later than now is
     * pushed forward one week.
     */
    public long week_repeat(int WeekDay, String ET_hour, String ET_minut, int am_pm) {
        if (Integer.parseInt(ET_hour) == 12) {
            ET_hour = "0";
        }
        Calendar calendar2 = Calendar.getInstance();
        // Setting DAY_OF_WEEK stays within the current week, so the day can fall before today. For
        // example, asking for the previous weekday at 7:00 gives a past time, which the check
        // below moves forward by 7 days.
        calendar2.set(Calendar.DAY_OF_WEEK, WeekDay);
        calendar2.set(Calendar.HOUR, Integer.parseInt(ET_hour));
        calendar2.set(Calendar.MINUTE, Integer.parseInt(ET_minut));
        calendar2.set(Calendar.AM_PM, am_pm);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        if (!calendar2.after(Calendar.getInstance())) calendar2.add(Calendar.DAY_OF_MONTH, 7);
        return calendar2.getTimeInMillis();
    }

    /**
     * Books one exact alarm at the absolute time REQ and carries the current unique_req along, so
     * the next receive can match it against the row's REQ. The request code is the low 32 bits of
     * REQ and the action is unique_req, so two reminders at the same time keep separate alarms.
     */
    private void StartNotif(String notif_type, long REQ, Context _context) {
        // The same request code and action under FLAG_UPDATE_CURRENT update the existing alarm of
        // that key rather than adding a second one.
        Intent myIntent = new Intent(_context, Receiver.class);
        myIntent.putExtra("notif", notif_type);
        myIntent.putExtra("req", REQ);
        myIntent.putExtra("unique_req", unique_req);
        myIntent.setAction(String.valueOf(unique_req));
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager alarmManager = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(_context, (int) REQ, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP takes wall-clock milliseconds, so REQ is the absolute firing time.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, REQ, pendingIntent);
        Log.d(TAG, "StartNotif REQ: " + REQ);
    }

    /**
     * Books a weekly repeating alarm that starts at REQ. The request code and action rule is the
     * same as in StartNotif, so one alarm exists per reminder and distinct start time.
     */
    private void StartNotif_repeat(String notif_type, long REQ, Context _context) {
        Intent myIntent = new Intent(_context, Receiver.class);
        myIntent.putExtra("notif", notif_type);
        myIntent.putExtra("req", REQ);
        myIntent.putExtra("unique_req", unique_req);
        // Marks the firing as coming from a weekly repeating alarm, so load_Remember does not
        // chain another one-week alarm.
        myIntent.putExtra("repeating", true);
        myIntent.setAction(String.valueOf(unique_req));
        AlarmManager alarmManager = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(_context, (int) REQ, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long interval = 604800000; // 1 week
        // Fires at REQ and then every week. The req extra keeps the first trigger time, so the
        // weekday check in load_Remember keeps seeing the booked weekday.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, REQ, interval, pendingIntent);
        Log.d(TAG, REQ + "");
    }

    /**
     * Formats 12-hour hh:mm without an AM or PM marker; used for logs and for getTimeRemember's
     * result.
     */
    private String getDate(long millisecond) {
        String DateFormat = "hh:mm";
        SimpleDateFormat formatter = new SimpleDateFormat(DateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        return formatter.format(calendar.getTime());
    }

    /**
     * Calendar weekday of the given instant in the default zone, 1 for Sunday to 7 for Saturday.
     */
    private int getDayOfWeek(long millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Stores a message row per reminder type, with ids 102, 110, 111, 119, 120 and 121 as passed
     * to add_record. If notif_type is null, the first check throws, and the catch below closes
     * db_mana.
     */
    private void Pre_load(Context _context) {
        try {
            db_mana.open();
            if (notif_type.equalsIgnoreCase("pro")) {
                // get_manaText receives the text id together with db_mana's not_exist_today result
                // for today's Shamsi date, and the returned text becomes the row content.
                notif_content = mana.get_manaText(102, db_mana.not_exist_today(ShamsiDate), _context);
                add_record("102", "pro", "burn", "2", notif_content);
            } else if (notif_type.equalsIgnoreCase("carb")) {
                notif_content = mana.get_manaText(110, db_mana.not_exist_today(ShamsiDate), _context);
                add_record("110", "carb", "burn", "2", notif_content);
            } else if (notif_type.equalsIgnoreCase("meal")) {
                notif_content = mana.get_manaText(111, db_mana.not_exist_today(ShamsiDate), _context);
                add_record("111", "meal", "burn", "3", notif_content);
            } else if (notif_type.equalsIgnoreCase("act")) {
                notif_content = mana.get_manaText(119, db_mana.not_exist_today(ShamsiDate), _context);
                add_record("119", "act", "setting", "3", notif_content);
            } else if (notif_type.equalsIgnoreCase("w_goal")) {
                notif_content = mana.get_manaText(120, db_mana.not_exist_today(ShamsiDate), _context);
                add_record("120", "w_goal", "setting", "3", notif_content);
            } else if (notif_type.equalsIgnoreCase("daily_act")) {
                notif_content = mana.get_manaText(121, db_mana.not_exist_today(ShamsiDate), _context);
                add_record("121", "daily_act", "w_goal", "3", notif_content);
            } else if (notif_type.equalsIgnoreCase("w_report")) {
                Intent intent = new Intent();
                intent.putExtra("report", 1);
                intent.setComponent(new ComponentName(_context, Splash_activity.class));
            } else if (notif_type.equalsIgnoreCase("m_report")) {
                Intent intent = new Intent();
                intent.putExtra("report", 2);
                intent.setComponent(new ComponentName(_context, Splash_activity.class));
            } else if (notif_type.equalsIgnoreCase("y_report")) {
                Intent intent = new Intent();
                intent.putExtra("report", 3);
                intent.setComponent(new ComponentName(_context, Splash_activity.class));
            }else if (notif_type.equalsIgnoreCase("server_mana")) {
                Log.d("ManaMGS","Mana: check");
                manaClass.GetServerMana();
            }else if (notif_type.equalsIgnoreCase("server_support")) {
                Log.d(TAG,"Support: check");
                // unique_id comes from the intent and is passed on unchanged; interval alarms
                // carry it forward.
                manaClass.syncSQLiteMySQLDB_NewSupportMSg(unique_id);
            }
            else if (notif_type.equalsIgnoreCase("check_birthday")) {
                Log.d(TAG, "🎂 چک تولد روزانه");
                // The check is started from this receive whenever the notif type is
                // check_birthday.
                checkBirthdayCoin();
            }
            db_mana.close();
        } catch (Exception e) {
            // db_mana is closed on the failure path as well.
            db_mana.close();
            e.printStackTrace();
        }
    }

    /**
     * Maps the twelve Persian month names, in calendar order, to "01" to "12", the form that the
     * Persian dash date in checkBirthdayCoin uses.
     */
    private HashMap<String, String> getshamsiMonth() {
        HashMap<String, String> returnMonth = new HashMap<>();
        returnMonth.put("فروردین", "01");
        returnMonth.put("اردیبهشت", "02");
        returnMonth.put("خرداد", "03");
        returnMonth.put("تیر", "04");
        returnMonth.put("مرداد", "05");
        returnMonth.put("شهریور", "06");
        returnMonth.put("مهر", "07");
        returnMonth.put("آبان", "08");
        returnMonth.put("آذر", "09");
        returnMonth.put("دی", "10");
        returnMonth.put("بهمن", "11");
        returnMonth.put("اسفند", "12");
        return returnMonth;
    }

    /**
     * Fetches the date from a server, and in the callback adds 200 coins and a notification when
     * the user's birth month and day equal today's, at most once per server date. A birth date
     * containing a fixed Persian word is read as a Persian day and month name; any other is read
     * as year-month-day. A failed fetch is only logged.
     */
    private void checkBirthdayCoin() {
        DateTimeFetcher.fetchDateTime("https://service.example/control/get_datetime.php", new DateTimeFetcher.DateTimeCallback() {
            @Override
            public void onResult(String date, String time, String datetime) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(reciContext);
                // Server date of the last gift, or "" when none has been given yet.
                String lastGiven = prefs.getString("birthday_coin_date", ""); // تاریخ آخرین اضافه کردن سکه

                String age = db_logs.getFirstAge(); // گرفتن تاریخ تولد کاربر
                Log.d(TAG, "date: " + date);
                Log.d(TAG, "age: " + age);

                boolean isShamsi = age.contains("ماه");
                String today = date;

                if(isShamsi) {
                    try {
                        String[] parts = age.trim().split("\\s+");
                        // Non-digits are stripped from the first word, so text attached to the day
                        // number does not stop parseInt.
                        String shamsiDay = parts[0].replaceAll("[^\\d]", ""); // استخراج عدد
                        String shamsiMonth = parts[1];
                        // An unknown month name gives "00", which matches no month.
                        String shamsiMonthNumber = getshamsiMonth().getOrDefault(shamsiMonth, "00");
                        // Today's server date converted to the Persian calendar and split into
                        // year, month and day.
                        String[] dateSplit = dateCalc.getPersianDateFromMiladiDash(today).split("-");
                        String dateMonth = dateSplit[1];
                        String dateDay = dateSplit[2];
                        Log.d(TAG, "today: " + dateMonth + "-" + dateDay);
                        Log.d(TAG, "age: " + shamsiMonthNumber + "-" + shamsiDay);

                        // The day is compared as a number: the stored birthday's day is not
                        // zero-padded, today's is.
                        if (Integer.parseInt(shamsiDay) == Integer.parseInt(dateDay) && shamsiMonthNumber.equals(dateMonth)) {
                            // Comparing with the stored date keeps a second check on the same day
                            // from adding the coins again.
                            if (!lastGiven.equals(today)) {
                                coinCalc.addCoin(200, "هدیه تولد", "هدیه", "-");
                                BirthdayNotify();
                                // The date is saved after the coins are added and the notification
                                // is posted.
                                prefs.edit().putString("birthday_coin_date", today).apply();
                            } else {
                                Log.d(TAG, "coin Added!");
                            }
                        } else {
                            Log.d(TAG, "🎂 no Birthday - shamsiAge");
                        }
                    }
                    catch (Exception e) {
                        Log.e(TAG, "🎂 Parse error in shamsi: " + e.getMessage());
                    }
                }
                 else {
                    // تولد میلادی
                    String[] parts = age.trim().split("-");
                    // The Gregorian birth date is split on "-" into year, month and day. Month and
                    // day are compared as strings, so they must be zero-padded just like the
                    // server date.
                    String bdMonth = parts[1];
                    String bdDay = parts[2];

                    String birthday = date;
                    // Offsets 5 to 7 and 8 to 10 hold the month and day of a yyyy-MM-dd date.
                    String nowMonth = birthday.substring(5, 7);
                    String nowDay = birthday.substring(8, 10);

                    Log.d(TAG, "today: " + nowMonth + "-" + nowDay);
                    Log.d(TAG, "age: " + bdMonth + "-" + bdDay);

                    if (bdMonth.equals(nowMonth) && bdDay.equals(nowDay)) {

                        if (!lastGiven.equals(today))
                        {
                            coinCalc.addCoin(200, "هدیه تولد", "هدیه", "-");
                            BirthdayNotify();
                            prefs.edit().putString("birthday_coin_date", today).apply();
                        }else
                        {
                            Log.d(TAG, "coin Added!");
                        }
                    } else {
                        Log.d(TAG, "🎂 no Birthday - MiladiAge");
                    }
                }
            }

            @Override
            public void onError(String message) {
                Log.e(TAG, "⚠️ دریافت تاریخ از سرور ناموفق: " + message);
            }
        });

    }

    /**
     * Posts the birthday message with an intent for music_page, using the context that onReceive
     * stored in reciContext.
     */
    private void BirthdayNotify(){
        Intent intent1 = new Intent();
        intent1.setComponent(new ComponentName(reciContext, music_page.class));
        manaClass.MyNotify(intent1, "یه هدیه‌ی کوچیک برای یه روز بزرگ", "به مناسبت تولدت، ۲۰۰ سکه بهت تقدیم شد!\nاز طرف تیم مانکن 💛", "", reciContext, 2321365,0);
    }

    /**
     * Books a one-shot exact alarm interval ms from now. It carries the same notif, req, unique_id
     * and interval, so its own receive books the next one and forms an endless chain. A null type
     * or an interval of zero or less books nothing.
     */
    private void StartNotif(String notif_type, long REQ, long interval, String unique_id ,Context _context) {
        if (notif_type == null || interval <= 0) {
            Log.e(TAG, "Skip StartNotif: key=" + notif_type + " interval=" + interval);
            return;
        }

        // Counted from now rather than from req, so a late firing shifts all later ones by the
        // same delay.
        long firstTrigger = System.currentTimeMillis() + interval;

        Intent myIntent = new Intent(_context, Receiver.class);
        myIntent.putExtra("notif", notif_type);
        myIntent.putExtra("req", REQ);
        myIntent.putExtra("unique_id", unique_id);
        myIntent.putExtra("interval", interval);

        AlarmManager alarmManager = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);

        // No action is set on this intent, so for this receiver the request code alone tells these
        // alarms apart, and equal codes update the same alarm. The code equals REQ for REQ from 0
        // to Integer.MAX_VALUE - 1.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                _context,
                (int) (REQ % Integer.MAX_VALUE),
                myIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Unlike setExact, setExactAndAllowWhileIdle may also fire while the device is in Doze
        // idle.
        alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                firstTrigger,
                pendingIntent
        );

        // لاگ برای تایید
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Log.d(TAG, "StartNotif_repeat (start واقعی): " + sdf.format(new Date(firstTrigger)));
        // Only logs when the next firing is expected; that alarm is booked when this one fires.
        Log.d(TAG, "StartNotif_repeat (next واقعی): " + sdf.format(new Date(firstTrigger + interval)));
    }




}
