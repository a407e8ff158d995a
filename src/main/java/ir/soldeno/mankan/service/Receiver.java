/*
 * Receives alarm broadcasts for the app's messages and for user reminders, and also schedules the
 * alarms that come back to it. onReceive holds a partial wake lock, records the current time in
 * several forms and reads the intent extras. Pre_load then acts on the "notif" extra: it stores a
 * mana message, posts a report notification or asks for server messages. load_Remember then walks
 * every stored reminder. It opens the alarm page for a snooze, reschedules all alarms when the
 * broadcast carried no "req" time, or posts the reminder's notification when the delivered alarm
 * matches one of its times now. StartNotif and StartNotif_repeat aim their broadcasts back at this
 * class with the extras that load_Remember checks, so scheduling and handling share one extras
 * format.
 */
package ir.soldeno.mankan.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.calculator.DateCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.database.DatabaseHandler_remember;
import ir.soldeno.mankan.mana.mana_class;
import ir.soldeno.mankan.welcome.Splash_activity;

import java.io.IOException;
import java.text.DateFormat;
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

/**
 * Fields pass state from onReceive into the helpers. onReceive sets most of them before any helper
 * runs, but remember_status is set only by getTimeRemember, and the week flags only by
 * getRemember_week.
 */
public class Receiver extends BroadcastReceiver {


    private static String TAG = "Receiver";
    private Calendar calendar;
    private String notif_type;
    /**
     * Trigger time in milliseconds, as put into the intent by StartNotif or StartNotif_repeat; 0
     * means the broadcast carried no time, which load_Remember takes as the cue to schedule every
     * reminder.
     */
    private long req;
    private mana_class mana;
    private DatabaseHandler_mana db_mana;
    /**
     * am_pm_date is "AM" or "PM" from Calendar.AM_PM and is paired with the 12-hour Calendar.HOUR
     * value whenever the current time is rebuilt as text.
     */
    private String ShamsiDate, notif_content, am_pm_date;
    /**
     * unique_req comes from the intent, but the scheduling path overwrites it with each record's
     * REQ, so each scheduled intent carries its own reminder's REQ. REQ holds the REQ column of
     * the record being processed.
     */
    private long unique_req, REQ;
    private NotificationManager mNM;
    /**
     * MiladiDate is reused: it holds the current minute during matching, and the trigger time
     * inside submit_alarm.
     */
    private Date MiladiDate,MiladiDate_remember;
    /**
     * Times of the current reminder, one map per entry under key "title". Splitting a title on
     * spaces gives the minute at token 0, the hour at token 2 and the half-day marker at token 3.
     */
    private List<HashMap<String, Object>> list_time;
    /**
     * Chour is 0 to 11 because it comes from Calendar.HOUR; Cmonth is 1 to 12.
     */
    private int Cweek, Chour, CdayWeek, Cday, Cmonth, Cyear, Cminute, snooze_id;
    /**
     * week_1 to week_7 hold the weekday choice of the record being scheduled; submit_alarm reads
     * them right after getRemember_week fills them.
     */
    private boolean week_1, week_2, week_3, week_4, week_5, week_6, week_7, week = false;
    private DatabaseHandler_remember db_remember;
    private List<HashMap<String, Object>> remember_log;
    /**
     * Defaults to "0" so the snooze check in load_Remember always has a non-null string to
     * compare.
     */
    private String remember_id = "0";
    private String localTime;
    /**
     * True when the current minute equals a reminder time that is not the last one in its list; it
     * keeps a one-off reminder enabled until its last time of day.
     */
    private boolean remember_status = false;
    private mana_class manaClass = new mana_class();


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Start_Receive");
        db_mana = new DatabaseHandler_mana(context);
        db_remember = new DatabaseHandler_remember(context);
        ShamsiDate = PersianDate.getCurrentShamsidate();
        // The partial wake lock keeps the CPU running through the database work and the
        // notification; the finally block releases it even when a helper throws.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wl.acquire();
        mana = new mana_class();
        //Get Time
        Date currentLocalTime = Calendar.getInstance(TimeZone.getDefault()).getTime();
        DateFormat date = new SimpleDateFormat("HH:mm:ss");
        date.setTimeZone(TimeZone.getDefault());
        // The formatter already pads each field, and parsing then re-padding gives the same text,
        // for example "07:05:09".
        String[] splited = date.format(currentLocalTime).split(":");

        int hour = Integer.parseInt(splited[0]);
        int min = Integer.parseInt(splited[1]);
        int sec = Integer.parseInt(splited[2]);

        String hour_Str = String.valueOf(hour);
        String min_Str = String.valueOf(min);
        String sec_Str = String.valueOf(sec);

        // Single digits get a leading zero, so hour 7 becomes "07".
        if (String.valueOf(hour).length() == 1) {
            hour_Str = "0" + hour;
        }
        if (String.valueOf(min).length() == 1) {
            min_Str = "0" + min;
        }
        if (String.valueOf(sec).length() == 1) {
            sec_Str = "0" + sec;
        }
        // localTime ends up in add_record's msg_date next to the Shamsi date.
        localTime = hour_Str + ":" + min_Str + ":" + sec_Str;
        MiladiDate = new Date();


        list_time = new ArrayList<>();
        calendar = Calendar.getInstance();
        Cyear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding 1 gives the 1 to 12 month that the "yyyy/MM/dd"
        // pattern in convert_to_date expects.
        Cmonth = calendar.get(Calendar.MONTH) + 1;
        Cday = calendar.get(Calendar.DAY_OF_MONTH);
        CdayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Chour = calendar.get(Calendar.HOUR);
        Cminute = calendar.get(Calendar.MINUTE);
        Cweek = calendar.get(Calendar.WEEK_OF_MONTH);
        // AM_PM is 0 for the morning half of the day.
        if (calendar.get(Calendar.AM_PM) == 0) {
            am_pm_date = "AM";
        } else {
            am_pm_date = "PM";
        }

        // Missing extras fall back to 0 for req, unique_req and snooze_id, and to null for the
        // strings.
        if (intent != null) {
            notif_type = intent.getStringExtra("notif");
            req = intent.getLongExtra("req", 0);
            unique_req = intent.getLongExtra("unique_req", 0);
            snooze_id = intent.getIntExtra("snooze_id", 0);
            remember_id = intent.getStringExtra("remember_id");
        }

        if (remember_id == null) {
            remember_id = "0";
        }

        // Pre_load runs first and catches its own errors. An exception thrown from load_Remember
        // ends the loop over the remaining records, and it is only logged here.
        try {
            Pre_load(context);
            Log.d(TAG, "req:" + req);
            Log.d(TAG, "notif_type:" + notif_type);
            load_Remember(context);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "check_2_error");
        } finally {
            wl.release();
        }
    }

    /**
     * Posts one notification that opens intent on tap. REQ is both the notification id and the
     * channel id, so a later call with the same REQ replaces the earlier notification. The small
     * icon is picked from substrings of id_name.
     */
    private void MyNotify(Intent intent, String titile, String content, String id_name, Context context, int REQ) {
        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int drawable = R.drawable.ic_mankan;
        // The first substring that matches wins, so an id_name such as "burn_goal" gets the goal
        // icon; an id_name with no match keeps the app icon.
        if (id_name.contains("goal")) {
            drawable = R.drawable.ic_notification_goal;
        } else if (id_name.contains("calori")) {
            drawable = R.drawable.ic_notification_calori;
        } else if (id_name.contains("water")) {
            drawable = R.drawable.ic_notification_water;
        } else if (id_name.contains("burn")) {
            drawable = R.drawable.ic_notification_burn;
        } else if (id_name.contains("report")) {
            drawable = R.drawable.ic_notification_report;
        } else if (id_name.contains("personal")) {
            drawable = R.drawable.ic_notification_alarm;
        }

        Bitmap myLogo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round);

        final NotificationCompat.Builder mBuilder;
        // The channel id is REQ as text, the same id the channel gets in the Android 8+ block
        // below.
        mBuilder = new NotificationCompat.Builder(context, String.valueOf(REQ));

        // REQ is also the PendingIntent request code, so taps on notifications with different REQ
        // values open separately held intents.
        PendingIntent intent_ALARM = PendingIntent.getActivity(context, REQ, intent, PendingIntent.FLAG_IMMUTABLE);
        final NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(content);
        bigText.setBigContentTitle(titile);
        bigText.setSummaryText(titile);

        mBuilder.setContentIntent(intent_ALARM);
        mBuilder.setSmallIcon(drawable);
        mBuilder.setColor(context.getResources().getColor(R.color.orange_calori_list));
        mBuilder.setContentTitle(titile);
        mBuilder.setContentText(content);
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setStyle(bigText);
        mBuilder.setLargeIcon(myLogo);
        mBuilder.setAutoCancel(true);

        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8; creating a channel whose id already exists does not
        // make a second one, so one channel per REQ value builds up over time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = String.valueOf(REQ);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, titile, NotificationManager.IMPORTANCE_DEFAULT);
            mNM.createNotificationChannel(notificationChannel);
        }

        // The notification id is REQ, so notifications with different REQ values stay separate.
        mNM.notify(REQ, mBuilder.build());
    }

    /**
     * Saves one unread mana message, dated with the Shamsi date and localTime, with "0" for the
     * seen and closed flags and "-" for every button field. The method opens and closes db_mana
     * itself.
     */
    private void add_record(String id, String name, String category, String level, String content) {
        HashMap<String, String> itemMap = new HashMap<String, String>();
        itemMap.put("msg_id", id);
        itemMap.put("msg_name", name);
        itemMap.put("msg_category", category);
        itemMap.put("msg_level", level);
        itemMap.put("msg_content", content);
        itemMap.put("msg_date", ShamsiDate + " " + localTime);
        itemMap.put("msg_see", "0");
        itemMap.put("msg_close", "0");
        itemMap.put("btn_name", "-");
        itemMap.put("btn_type", "-");
        itemMap.put("btn_action", "-");
        itemMap.put("btn_icon", "-");
        db_mana.open();
        db_mana.Add_Mana_Msg(itemMap);
        db_mana.close();
    }

    /**
     * Handles every stored reminder in turn. For each one it rebuilds list_time and
     * remember_status, then takes one of three paths. A matching snooze opens the alarm page, req
     * of 0 reschedules the reminder's alarms, and any other req is checked against the reminder's
     * times to post the notification.
     */
    private void load_Remember(Context context) {

        String remember_ID;
        String name_remember;
        String id_remember_name;
        String repeat_days_week;
        String repeat_weeks_month;
        String vibrate;
        String beeb;
        String status;
        String remember_page;
        String note;

        db_remember.open();
        remember_log = db_remember.getTableOfContent();
        db_remember.close();
        Log.e(TAG, "load_Remember");
        // An empty table does nothing.
        if (remember_log.size() > 0) {
            for (int i = 0; i < remember_log.size(); i++) {
                // Every column is read with toString, so a null value throws; onReceive catches
                // it, and the later records are skipped.
                remember_ID = remember_log.get(i).get("id").toString();
                id_remember_name = remember_log.get(i).get("id_name").toString();
                name_remember = remember_log.get(i).get("name").toString();
                REQ = Long.parseLong(remember_log.get(i).get("REQ").toString());
                int REQ_notif = Integer.parseInt(remember_log.get(i).get("REQ_notif").toString());
                String description = remember_log.get(i).get("desc").toString();
                // if_replay_day holds the dash-separated times of day that add_stringToList
                // parses, while if_replay_week holds the comma-separated weekday numbers.
                repeat_days_week = remember_log.get(i).get("if_replay_day").toString();
                repeat_weeks_month = remember_log.get(i).get("if_replay_week").toString();
                String icon_id = remember_log.get(i).get("icon_id").toString();
                vibrate = remember_log.get(i).get("if_vibrate").toString();
                beeb = remember_log.get(i).get("if_sound").toString();
                String song_name = remember_log.get(i).get("song_name").toString();
                float song_volume = Float.parseFloat(remember_log.get(i).get("song_volume").toString());
                status = remember_log.get(i).get("status").toString();
                String if_notification = remember_log.get(i).get("if_notification").toString();
                remember_page = remember_log.get(i).get("remember_page").toString();
                note = remember_log.get(i).get("note").toString();

                // Has to run before getTimeRemember and submit_alarm, which both read list_time.
                add_stringToList(repeat_days_week);

                // A snooze broadcast opens the alarm page only for the reminder whose id equals
                // the remember_id extra, and only when that reminder is enabled.
                if (snooze_id > 0 && status.equalsIgnoreCase("true") && remember_id.equals(remember_ID)) {
                    Intent intent = new Intent();
                    intent.setClassName("ir.soldeno.mankan", "ir.soldeno.mankan.remember.remember_alarm_page");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id_remember", remember_ID);
                    intent.putExtra("snooze_id", snooze_id);
                    context.startActivity(intent);
                } else {
                    // Called mainly for its effect on remember_status; the returned text is only
                    // logged.
                    String getTime_remember = getTimeRemember();

                    if (req == 0) {
                        // StartNotif and StartNotif_repeat read unique_req, so it has to hold this
                        // record's REQ before submit_alarm runs.
                        unique_req = REQ;
                        getRemember_week(repeat_weeks_month);
                        submit_alarm(context, id_remember_name, remember_log.get(i).get("remember_date").toString());
                        Log.d(TAG, "طراحی مجدد آلارم");
                    } else {
                        for (int iii = 0; iii < list_time.size(); iii++) {
                            String[] temp_time_remember = list_time.get(iii).get("title").toString().split(" ");
                            String minute = temp_time_remember[0];
                            String hour = temp_time_remember[2];
                            String AMPM;
                            // A title with minute 15, hour 9 and marker قبل becomes 9:15 AM; any
                            // other marker gives PM.
                            if (temp_time_remember[3].equalsIgnoreCase("قبل")) {
                                AMPM = "AM";
                            } else {
                                AMPM = "PM";
                            }
                            // Both dates are today's date, one at the reminder time and one at the
                            // current minute, with no seconds, so equal minutes compare equal.
                            MiladiDate_remember = convert_to_date(Cyear + "/" + Cmonth + "/" + Cday + " " + hour + ":" + minute + " " + AMPM);
                            MiladiDate = convert_to_date(Cyear + "/" + Cmonth + "/" + Cday + " " + calendar.get(Calendar.HOUR) + ":" + calendar.get(Calendar.MINUTE) + " " + am_pm_date);
                            // The alarm fires only if its scheduled hour and minute equal one of
                            // today's reminder times and that time is not earlier than the
                            // current minute. Both sides are built at minute precision, with no
                            // seconds, so an alarm delivered late within the same minute still
                            // matches.
                            if (sameTimeOfDay(MiladiDate_remember.getTime(), req) && MiladiDate_remember.getTime() >= MiladiDate.getTime()) {
                                Log.d(TAG, "name:" + name_remember);
                                Log.d(TAG, "notif_type:" + notif_type);
                                Log.d(TAG, "id_name:" + id_remember_name);
                                Log.d(TAG, "getTime:" + getTime_remember);
                                Log.d(TAG, "getTime mili:" + MiladiDate_remember.getTime());
                                Log.d(TAG, "req_time:" + getDate(req));
                                Log.d(TAG, "req:" + req);
                                Log.d(TAG, "status:" + status);
                                Log.d(TAG, "unique_req:" + unique_req);
                                Log.d(TAG, "REQ:" + REQ);
                                Log.d(TAG, "MiladiDate:" + MiladiDate.getTime());
                                Log.d(TAG, "MiladiDate_remember:" + MiladiDate_remember.getTime());
                                // The weekday of the trigger time has to equal today's. Together
                                // with the time-of-day check, a delivered alarm counts only on the
                                // day it was set for.
                                int req_day = getDayOfWeek(req);
                                int today = getDayOfWeek(MiladiDate.getTime());
                                Log.d(TAG, "req_day: " + req_day);
                                Log.d(TAG, "today: " + today);
                                // notif_type and unique_req come from the alarm's own extras, so
                                // only the reminder that scheduled this alarm, and only while
                                // enabled, reacts to it.
                                if (notif_type.equalsIgnoreCase(id_remember_name) && unique_req == REQ && status.equalsIgnoreCase("true") && req_day == today) {
                                    Log.e(TAG, "ALARM");
                                    Intent main = new Intent();
                                    main.setComponent(new ComponentName(context, _Dashbord.class));

                                    // The trigger time cast to int is the notification id, so each
                                    // scheduled time gets its own notification and channel.
                                    MyNotify(main, name_remember, note, id_remember_name, context, (int) req);

                                    // A sound-only setting gets no vibration here. The beep helper
                                    // plays a sound when the sound setting is on.
                                    if (vibrate.equalsIgnoreCase("true") && beeb.equalsIgnoreCase("false")) {
                                        Log.d(TAG, "vibrate");
                                        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                        v.vibrate(400);
                                    } else if (vibrate.equalsIgnoreCase("true") && beeb.equalsIgnoreCase("true")) {
                                        Log.d(TAG, "beeb_vibrate");
                                        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                        v.vibrate(400);
                                        beep(context, beeb);
                                    } else {
                                        Log.d(TAG, "beeb");
                                        beep(context, beeb);
                                    }
                                    // With remember_page on, the alarm page opens and the
                                    // reminder's status is left unchanged.
                                    if (remember_page.equalsIgnoreCase("true")) {
                                        Log.d(TAG, "remember_page");
                                        Intent MainActivity = new Intent();
                                        MainActivity.setClassName("ir.soldeno.mankan", "ir.soldeno.mankan.remember.remember_alarm_page");
                                        MainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        MainActivity.putExtra("id_remember", remember_ID);
                                        context.startActivity(MainActivity);
                                    } else {
                                        // A reminder without weekdays is turned off once its last
                                        // time of day has fired; while an earlier time matched,
                                        // remember_status is true and it stays enabled.
                                        if (!remember_status && repeat_weeks_month.equalsIgnoreCase("")) {
                                            db_remember.open();
                                            db_remember.setStatus(remember_ID, "false");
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
    }

    /**
     * Parses text in the Date.toString layout with English names; if parsing fails it logs the
     * error and returns the current time.
     */
    private Calendar converttoCal(String givendate) throws ParseException {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat inFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        try {
            cal.setTime(inFormat.parse(givendate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * Plays the default notification sound on the notification stream, and only when vall is
     * "true". Errors are printed and nothing is played.
     */
    private static void beep(Context context, String vall) {
        if (vall.equalsIgnoreCase("true")) {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            final MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(context, notification);
                mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                mp.prepare();
                // The player releases itself when the sound finishes, because nothing else keeps a
                // reference to it.
                mp.setOnCompletionListener(player -> player.release());
                mp.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds list_time from a dash-separated string: "a-b" gives two entries, and an empty
     * string gives one empty entry. Clearing first keeps one record's times from mixing with the
     * previous record's.
     */
    private void add_stringToList(String temp_time_remember) {
        String[] temp_time = temp_time_remember.split("-");
        // myList is used only for its size, which equals temp_time.length.
        List<String> myList = Arrays.asList(temp_time);
        list_time.clear();
        for (int ii = 0; ii < myList.size(); ii++) {
            String times = temp_time[ii];
            HashMap<String, Object> itemMap2 = new HashMap<String, Object>();
            itemMap2.put("title", times);
            list_time.add(itemMap2);
        }
    }

    /**
     * Looks for a reminder time equal to the current minute. A match sets remember_status to true,
     * or to false when it is the last entry; no match leaves remember_status as it was. Returns
     * the matched time as "hh:mm", or the epoch formatted in local time when nothing matched.
     */
    private String getTimeRemember() {
        String AMPM;
        long remember_time = 0;

        for (int iii = 0; iii < list_time.size(); iii++) {
            String[] temp_time_remember = list_time.get(iii).get("title").toString().split(" ");
            String minute = temp_time_remember[0];
            String hour = temp_time_remember[2];
            if (temp_time_remember[3].equalsIgnoreCase("قبل")) {
                AMPM = "AM";
            } else {
                AMPM = "PM";
            }
            MiladiDate_remember = convert_to_date(Cyear + "/" + Cmonth + "/" + Cday + " " + hour + ":" + minute + " " + AMPM);
            MiladiDate = convert_to_date(Cyear + "/" + Cmonth + "/" + Cday + " " + calendar.get(Calendar.HOUR) + ":" + calendar.get(Calendar.MINUTE) + " " + am_pm_date);

            // Exact millisecond equality works because both dates are built at minute precision.
            if (MiladiDate.getTime() == MiladiDate_remember.getTime()) {
                if (iii == (list_time.size() - 1)) {
                    remember_status = false;
                } else {
                    remember_status = true;
                }

                remember_time = MiladiDate.getTime();
            }
        }

        return getDate(remember_time);
    }

    /**
     * Parses text such as "yyyy/M/d 7:05 PM" into 19:05 on that day. On a parse error it returns
     * null, and the caller's getTime then throws.
     */
    public Date convert_to_date(String dtStart) {
        SimpleDateFormat date_format_miladi = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.US);
        Date date = null;
        try {
            date = date_format_miladi.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Schedules every time in list_time. Each selected weekday gets an alarm that repeats weekly,
     * and with no weekday selected there is one alarm on remember_date. The caller must already
     * have filled list_time and the week flags and set unique_req.
     */
    private void submit_alarm(Context context, String id_remember_name, String remember_date) {
        for (int iii = 0; iii < list_time.size(); iii++) {
            String[] temp_time_remember = list_time.get(iii).get("title").toString().split(" ");
            String minute = temp_time_remember[0];
            String hour = temp_time_remember[2];
            String AMPM;
            int AP_PM;
            if (temp_time_remember[3].equalsIgnoreCase("قبل")) {
                AMPM = "AM";
                AP_PM = 0;
            } else {
                AMPM = "PM";
                AP_PM = 1;
            }

            // Stored day 1 maps to Calendar.SATURDAY (7), day 2 to SUNDAY (1), and so on up to day
            // 7, which maps to FRIDAY (6).
            if (week_1) {
                StartNotif_repeat(id_remember_name, week_repeat(7, hour, minute, AP_PM), context);
            }
            if (week_2) {
                StartNotif_repeat(id_remember_name, week_repeat(1, hour, minute, AP_PM), context);
            }
            if (week_3) {
                StartNotif_repeat(id_remember_name, week_repeat(2, hour, minute, AP_PM), context);
            }
            if (week_4) {
                StartNotif_repeat(id_remember_name, week_repeat(3, hour, minute, AP_PM), context);
            }
            if (week_5) {
                StartNotif_repeat(id_remember_name, week_repeat(4, hour, minute, AP_PM), context);
            }
            if (week_6) {
                StartNotif_repeat(id_remember_name, week_repeat(5, hour, minute, AP_PM), context);
            }
            if (week_7) {
                StartNotif_repeat(id_remember_name, week_repeat(6, hour, minute, AP_PM), context);
            }

            // With no weekday selected, one non-repeating alarm is set at that time on the record's
            // remember_date: a Persian date picked in remember_add's dialog (years up to 1495), else
            // a Gregorian one.
            if (!week_1 && !week_2 && !week_3 && !week_4 && !week_5 && !week_6 && !week_7) {
                // The returned day text must fit the yyyy/MM/dd part of convert_to_date's pattern,
                // or the parse fails and getTime throws.
                String day = new DateCalculator().getMiladiFromRememberDate(remember_date);
                MiladiDate = convert_to_date(day + " " + hour + ":" + minute + " " + AMPM);
                // If this time has already passed, AlarmManager delivers the alarm right away.
                StartNotif(id_remember_name, MiladiDate.getTime(), context);
                Log.d(TAG, "" + MiladiDate.getTime());
            }
        }
    }

    /**
     * Entries 1 to 7 of the comma list set the matching week flag, and any other number is
     * ignored. An empty list sets no flag. A non-numeric entry throws NumberFormatException. The
     * flags are cleared first, so each record sets only its own days.
     */
    private void getRemember_week(String remember_week) {
        week_1 = week_2 = week_3 = week_4 = week_5 = week_6 = week_7 = false;
        String[] week_days = remember_week.isEmpty() ? new String[0] : remember_week.split(",");
        List<String> day_list = Arrays.asList(week_days);
        for (int i = 0; i < day_list.size(); i++) {
            switch (Integer.valueOf(week_days[i])) {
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
                default:
                    break;
            }
        }
    }

    /**
     * Calendar.HOUR runs 0 to 11, so 12 is stored as 0 and AM_PM decides the half of the day. For
     * example, "12" with ampm 1 gives 12:00 noon, and "12" with ampm 0 gives midnight. A result
     * that is not later than now is pushed forward one week.
     */
    public long week_repeat(int day, String hour, String min, int ampm) {
        String hour_text;
        if (Integer.parseInt(hour) == 12) {
            hour_text = "0";
        } else {
            hour_text = hour;
        }
        Calendar cc = Calendar.getInstance();
        // Setting DAY_OF_WEEK moves within the current calendar week, which begins on the locale's
        // first day. The result can lie in the past, which the last step handles.
        cc.set(Calendar.DAY_OF_WEEK, day);
        cc.set(Calendar.HOUR, Integer.parseInt(hour_text));
        cc.set(Calendar.MINUTE, Integer.parseInt(min));
        cc.set(Calendar.AM_PM, ampm);
        cc.set(Calendar.SECOND, 0);
        cc.set(Calendar.MILLISECOND, 0);
        // Example: run on a Wednesday at 10:00 for Monday at 9:00, the same-week Monday is
        // earlier, so seven days are added and the first trigger is next Monday.
        if (!cc.after(Calendar.getInstance())) cc.add(Calendar.DAY_OF_MONTH, 7);
        return cc.getTimeInMillis();
    }

    /**
     * Sets a one-time wake-up alarm at REQ milliseconds. The alarm broadcasts back to this
     * receiver with the reminder name, the trigger time and unique_req.
     */
    private void StartNotif(String id_remember_name, long REQ, Context context) {
        long when = REQ;
        // The explicit component sends the broadcast back to this class, where onReceive reads
        // "notif", "req" and "unique_req".
        Intent intentAlarm = new Intent(context, Receiver.class);
        intentAlarm.putExtra("notif", id_remember_name);
        intentAlarm.putExtra("req", REQ);
        intentAlarm.putExtra("unique_req", unique_req);
        intentAlarm.setAction(String.valueOf(unique_req));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code is the trigger time cast to int. Alarms at different minutes normally
        // get different PendingIntents. The action carries unique_req, so alarms of different
        // reminders at the same instant keep separate PendingIntents.
        alarmManager.set(AlarmManager.RTC_WAKEUP, when, PendingIntent.getBroadcast(context, (int) when, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Log.d(TAG, "" + REQ);
    }

    /**
     * Same broadcast as StartNotif, but it repeats every seven days from the first trigger that
     * week_repeat computed.
     */
    private void StartNotif_repeat(String id_remember_name, long REQ, Context context) {
        long when = REQ;
        Intent intentAlarm = new Intent(context, Receiver.class);
        intentAlarm.putExtra("notif", id_remember_name);
        intentAlarm.putExtra("req", REQ);
        intentAlarm.putExtra("unique_req", unique_req);
        intentAlarm.setAction(String.valueOf(unique_req));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An alarm with the same action and request code matches an existing PendingIntent, so
        // AlarmManager replaces the old alarm. Rescheduling on every req-less broadcast therefore
        // does not stack duplicates.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, when, AlarmManager.INTERVAL_DAY * 7, PendingIntent.getBroadcast(context, (int) when, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Log.d(TAG, "" + REQ);
    }

    /**
     * Formats in 12-hour time without AM/PM, so 19:05 becomes "07:05"; the result is used only in
     * log lines.
     */
    private String getDate(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Returns Calendar's 1 (Sunday) to 7 (Saturday) in the default time zone.
     */
    private int getDayOfWeek(long milliSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Compares only hour of day and minute in the default time zone; 07:30:10 on a Monday and
     * 07:30:59 on a Friday are equal.
     */
    private boolean sameTimeOfDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.HOUR_OF_DAY) == cb.get(Calendar.HOUR_OF_DAY) && ca.get(Calendar.MINUTE) == cb.get(Calendar.MINUTE);
    }

    /**
     * Handles the app's own message types. Six types save a mana message through add_record, three
     * report types post a notification with a fixed id, and "server_mana" asks for server
     * messages. Other types do nothing. db_mana is opened first for the not_exist_today queries.
     * Any error, including a null notif_type, is caught here, so load_Remember still runs.
     */
    private void Pre_load(Context context) {
        try {
            db_mana.open();
            if (notif_type.equalsIgnoreCase("pro")) {
                notif_content = mana.get_manaText(102, db_mana.not_exist_today(ShamsiDate), context);
                add_record("102", "pro", "burn", "2", notif_content);
            } else if (notif_type.equalsIgnoreCase("carb")) {
                notif_content = mana.get_manaText(110, db_mana.not_exist_today(ShamsiDate), context);
                add_record("110", "carb", "burn", "2", notif_content);
            } else if (notif_type.equalsIgnoreCase("meal")) {
                notif_content = mana.get_manaText(111, db_mana.not_exist_today(ShamsiDate), context);
                add_record("111", "meal", "burn", "3", notif_content);
            } else if (notif_type.equalsIgnoreCase("act")) {
                notif_content = mana.get_manaText(119, db_mana.not_exist_today(ShamsiDate), context);
                add_record("119", "act", "setting", "3", notif_content);
            } else if (notif_type.equalsIgnoreCase("w_goal")) {
                notif_content = mana.get_manaText(120, db_mana.not_exist_today(ShamsiDate), context);
                add_record("120", "w_goal", "setting", "3", notif_content);
            } else if (notif_type.equalsIgnoreCase("daily_act")) {
                notif_content = mana.get_manaText(121, db_mana.not_exist_today(ShamsiDate), context);
                add_record("121", "daily_act", "w_goal", "3", notif_content);
            } else if (notif_type.equalsIgnoreCase("w_report")) {
                Intent main = new Intent();
                main.putExtra("report", 1);
                main.setComponent(new ComponentName(context, Splash_activity.class));
                // Fixed ids 26, 27 and 28 make each new weekly, monthly or yearly report
                // notification replace the previous one of its kind; the "report" extra tells
                // Splash_activity which report to show.
                MyNotify(main, "گزارش هفتگی", "گزارش هفتگی آماده شده است", "report", context, 26);
            } else if (notif_type.equalsIgnoreCase("m_report")) {
                Intent main2 = new Intent();
                main2.putExtra("report", 2);
                main2.setComponent(new ComponentName(context, Splash_activity.class));
                MyNotify(main2, "گزارش ماهانه", "گزارش ماهانه آماده شده است", "report", context, 27);
            } else if (notif_type.equalsIgnoreCase("y_report")) {
                Intent main3 = new Intent();
                main3.putExtra("report", 3);
                main3.setComponent(new ComponentName(context, Splash_activity.class));
                MyNotify(main3, "گزارش سالانه", "گزارش سالانه آماده شده است", "report", context, 28);
            } else if (notif_type.equalsIgnoreCase("server_mana")) {
                Log.w(TAG, "Mana: check");
                manaClass.GetServerMana();
            }
            db_mana.close();
        } catch (Exception e) {
            db_mana.close();
            e.printStackTrace();
        }
    }
}
