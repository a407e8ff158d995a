/*
 * Runs as a sticky background service. On each start command it loads the user row and today's log
 * row from local SQLite, refreshes the pedometer widget and schedules alarm broadcasts to
 * Receiver. When a network probe succeeds, it fetches unread challenge comments from the server,
 * shows a notification per challenge and marks comments as seen. It then uploads pending log,
 * custom food and custom workout changes and writes each server reply back to SQLite. Most state
 * sits in static fields that onStartCommand fills and that the NetCheck task and HTTP callbacks
 * read later, so onStartCommand must run before any of them. Every HTTP call is asynchronous and
 * is fired without waiting for earlier replies.
 */
package ir.soldeno.mankan.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.calcVersion;
import ir.soldeno.mankan.calculator.coinCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.pedometer.health_connect.PedometerWorker;
import ir.soldeno.mankan.remember.Receiver;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.welcome.Splash_activity;
import ir.soldeno.mankan.widget.PedometerWidgetProvider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started service that works through static fields, so values such as unique_id, ShamsiDate and
 * context outlive a single instance within the process and are overwritten on every
 * onStartCommand. Nothing here stops itself; it keeps running until the system or another
 * component stops it, and START_STICKY asks for it to be recreated after being killed.
 */
public class M_service extends Service {

    private static final String TAG = "M_service_tag";

    private Handler mHandler = new Handler();

    /**
     * Unread comments collected by updateSQLite_comment for the challenge whose reply is being
     * handled. The list is static and shared by every challenge request, so each successful reply
     * clears it before filling it, and the notification text reads its size and first element.
     */
    private static List<HashMap<String, Comparable>> replay_data_comment = new ArrayList<>();

    private static DatabaseHandler_mana db_mana;

    private calcVersion CalcVersion = new calcVersion();

    private coinCalculator coinCacl = new coinCalculator();

    /**
     * logs holds today's log row as a column-to-value map; logs_last holds the row read in
     * onStartCommand or, inside check_id_temp, the latest row. Both are replaced as whole maps on
     * each read, never merged.
     */
    private static HashMap<String, String> logs, logs_last;

    private static DBController db_logs;

    static UpdateLogsClass Uplogs = new UpdateLogsClass();

    private String app_version;

    /**
     * Gregorian date built by get_date: miladiDate_st has no padding, for example year/3/5, and is
     * the value passed to Uplogs.Add_data; miladi_st_complete below is the zero-padded form.
     */
    private static String miladiDate_st;
    private static Date MiladiDate;

    private static DatabaseHandler_User db;
    /**
     * Current Persian-calendar date, used as both the start and end of the log query so the query
     * returns only today's row. It is refreshed in onStartCommand and again in
     * NetCheck.onPostExecute.
     */
    private static String ShamsiDate;
    private HashMap<String, String> user = new HashMap<>(); // Map for User Table columns
    /**
     * Local id of today's log row, parsed in check_id_temp; a failed parse there is what triggers
     * creation of today's row.
     */
    private static int id_temp;

    private String coin;

    /**
     * Each challenge field holds the piece of the challenge string that contained its key in
     * getChallengeDate, or null when the piece just examined did not contain that key.
     */
    private static String sugar;
    private static String salt;
    private static String one_seven;
    private static String two_fifteen;
    private static String three_fifteen;
    private static String five_fifteen;
    private static String six_k_step;
    private static String ten_k_step;
    private static String fifteen_k_step;
    private static String lowCarb;
    private static String jacks;
    private static String hula_hoop;
    private static String one_up_seven;

    private DatabaseHandler_Food_Custom db_custom; // Custom Food list From DB

    private static String miladi_st_complete;

    /**
     * Application context captured in onStartCommand and used by cancelNotif_repeat,
     * updateSQLite_comment and update_pedo_widget, so none of those can run before the first start
     * command has set it.
     */
    private static Context context;
    /**
     * Both flags are reread from the default preferences on each start; isSupport decides whether
     * the five-minute support alarm is scheduled or cancelled.
     */
    private boolean ramadan = false;
    private boolean isSupport = false;

    private SharedPreferences.Editor state_editor;
    /**
     * Default shared preferences, reread in update_pedo_widget to choose the pedometer source
     * before refreshing the widget.
     */
    private SharedPreferences state_panel;

    private GoalCalculator GoalCalc;

    /**
     * Set in onCreate and fetched again before each notify in MyNotify.
     */
    private static NotificationManager mNM;
    private SharedPreferences mana_setting;

    /**
     * User id from the uid column of the user table. It is assigned only when today's log row
     * exists in onStartCommand, so otherwise it keeps the value from an earlier start in the same
     * process, or null. It prefixes every challenge comment key and goes into sync payloads and
     * alarm extras.
     */
    private static String unique_id;
    /**
     * Colon-separated challenge list read from the challenge column of today's log row in
     * NetCheck.onPostExecute.
     */
    private static String challenge_data;


    @Override
    public void onCreate() {
        Log.i(TAG, "[SERVICE] onCreate");
        super.onCreate();
        // Cached before any start command arrives, so the manager is available even if a
        // notification is built early.
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "سرویس فعال است");

        context = getApplicationContext();

        // The user row is read on every start, so the uid used for comment keys and sync payloads
        // follows the current user table.
        db = new DatabaseHandler_User(M_service.this);
        user = db.getUserDetails();

        // logs and logs_last are reset to empty maps here; logs_last is then replaced by the
        // result of today's query below.
        db_logs = new DBController(M_service.this);
        logs = new HashMap<>();
        logs_last = new HashMap<>();

        db_custom = new DatabaseHandler_Food_Custom(M_service.this);
        db_mana = new DatabaseHandler_mana(M_service.this);

        ShamsiDate = PersianDate.getCurrentShamsidate();

        // ramadan and isSupport default to false when the preferences have never been written.
        mana_setting = PreferenceManager.getDefaultSharedPreferences(context);
        ramadan = mana_setting.getBoolean("ramadan", false);
        isSupport = mana_setting.getBoolean("isSupport", false);

        //create a sharepreferences editor for editing
        state_panel = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        state_editor = state_panel.edit();

        // A null result means no log row for today. Network sync and the uid and coin refresh are
        // then skipped for this start, while the widget refresh and all alarm scheduling below
        // still run.
        logs_last = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        if (logs_last != null) {
            unique_id = user.get("uid");
            coin = logs_last.get("coin");

            app_version = CalcVersion.getMankanVersion();

            // check_net only launches NetCheck; the probe, comment fetch and uploads complete
            // after onStartCommand has already returned.
            check_net();

        }
        GoalCalc = new GoalCalculator(ShamsiDate);

        update_pedo_widget();

        Log.d(TAG, "onStartCommand");
        Log.d(TAG, "isSupport :" + isSupport);
        // Schedules the server_mana broadcast with request code 83 to fire once, 1,800,000 ms (30
        // minutes) from now. A later start replaces this pending alarm instead of adding a second,
        // because the PendingIntent it builds matches the earlier one.
        StartNotif("server_mana", 83L, 1_800_000L, unique_id);
        // With support enabled, request code 84 fires after 5 × 60,000 = 300,000 ms. Otherwise any
        // alarm with code 84 is cancelled; cancelNotif_repeat casts 84 to int and StartNotif takes
        // 84 % Integer.MAX_VALUE, both giving 84, so the cancel targets the same PendingIntent.
        if (isSupport) {
            // 5min
            StartNotif("server_support", 84L, 5 * 60_000L, unique_id);
        } else {
            cancelNotif_repeat("server_support", 84L);
        }

        // Re-arms the 08:00 birthday alarm on every start; scheduling again replaces the earlier
        // alarm with request code 112233.
        scheduleDailyBirthdayCheck(context);

        // After the system recreates a sticky service, onStartCommand runs again with a null
        // intent, which this method never reads, so that restart is handled like a normal start.
        return START_STICKY;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the request code 101213 alarm from setAlarm is cancelled here; the alarms with
        // codes 83, 84 and 112233 set during start stay registered after the service is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        cancelAlarm(this);
        Log.d(TAG, "Service destroyed");
    }

    /**
     * Quick local check before the HTTP probe in NetCheck; when it fails, no comments are fetched
     * and nothing is uploaded on this start.
     */
    private void check_net() {

        if (isInternetAvailable()) {
            // sync only if the network is available
            NetAsync();
        }
    }

    /**
     * isConnectedOrConnecting also accepts a link that is still being set up, whereas NetCheck
     * later requires isConnected plus an HTTP 200 from the probe URL before anything is synced.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Splits the challenge string on ':' and tests every piece against thirteen keys with
     * contains, so extra text around a key still matches. Each match calls getChallenge_comment
     * with the key uid-key, a title, a challenge id from 1 to 13 and a request code from 31 to 43.
     * For input sugar:salt two requests go out: uid-sugar with code 31 and uid-salt with code 32.
     * A null string makes split throw.
     */
    public void getChallengeDate(String ch_data) {

        String[] separator = ch_data.split(":");
        List<String> arrayList = Arrays.asList(separator);

        for (int i = 0; i < arrayList.size(); i++) {

            String data_Challenge = arrayList.get(i);

            if (data_Challenge.contains("sugar")) {
                sugar = data_Challenge;
                getChallenge_comment(unique_id + "-" + "sugar", "شکر", 1, 31);
            } else
                sugar = null;

            if (data_Challenge.contains("salt")) {
                salt = data_Challenge;
                getChallenge_comment(unique_id + "-" + "salt", "نمک", 2, 32);
            } else
                salt = null;

            if (data_Challenge.contains("one_seven")) {
                one_seven = data_Challenge;
                getChallenge_comment(unique_id + "-" + "one_seven", "کاهش 1 کیلوگرم", 3, 33);
            } else
                one_seven = null;

            if (data_Challenge.contains("two_fifteen")) {
                two_fifteen = data_Challenge;
                getChallenge_comment(unique_id + "-" + "two_fifteen", "کاهش 2 کیلوگرم", 4, 34);
            } else
                two_fifteen = null;

            if (data_Challenge.contains("three_fifteen")) {
                three_fifteen = data_Challenge;
                getChallenge_comment(unique_id + "-" + "three_fifteen", "کاهش 3 کیلوگرم", 5, 35);
            } else
                three_fifteen = null;

            if (data_Challenge.contains("five_fifteen")) {
                five_fifteen = data_Challenge;
                getChallenge_comment(unique_id + "-" + "five_fifteen", "کاهش 5 کیلوگرم", 6, 36);
            } else
                five_fifteen = null;

            if (data_Challenge.contains("six_k_step")) {
                six_k_step = data_Challenge;
                getChallenge_comment(unique_id + "-" + ("six_k_step"), "6000 هزار گام در روز", 7, 37);
            } else
                six_k_step = null;

            if (data_Challenge.contains("ten_k_step")) {
                ten_k_step = data_Challenge;
                getChallenge_comment(unique_id + "-" + "ten_k_step", "10000 هزار گام در روز", 8, 38);
            } else
                ten_k_step = null;

            if (data_Challenge.contains("fifteen_k_step")) {
                fifteen_k_step = data_Challenge;
                getChallenge_comment(unique_id + "-" + "fifteen_k_step", "15000 هزار گام در روز", 9, 39);
            } else
                fifteen_k_step = null;

            if (data_Challenge.contains("lowCarb")) {
                lowCarb = data_Challenge;
                getChallenge_comment(unique_id + "-" + "lowCarb", "کاهش کربوهیدرات", 10, 40);
            } else
                lowCarb = null;

            if (data_Challenge.contains("jacks")) {
                jacks = data_Challenge;
                getChallenge_comment(unique_id + "-" + "jacks", "10000 حرکت پروانه در 30 روز", 11, 41);
            } else
                jacks = null;

            if (data_Challenge.contains("hula_hoop")) {
                hula_hoop = data_Challenge;
                getChallenge_comment(unique_id + "-" + "hula_hoop", "470 دقیقه حلقه در 30 روز", 12, 42);
            } else
                hula_hoop = null;

            if (data_Challenge.contains("one_up_seven")) {
                one_up_seven = data_Challenge;
                getChallenge_comment(unique_id + "-" + "one_up_seven", "افزایش 1 کیلوگرم در 7 روز", 13, 43);
            } else
                one_up_seven = null;

        }
    }

    /**
     * Builds a big-text notification that opens resultIntent. The content PendingIntent and the
     * channel are both keyed by REQ, so each challenge code from 31 to 43 has its own channel.
     * type picks the small icon: 1 goal, 2 calorie, 3 water, 4 burn, 5 report, 6 challenge,
     * anything else the app icon; updateSQLite_comment always passes 6.
     */
    private void MyNotify(Intent resultIntent, String Text, String SubText_bigStyle, String SubText_notif,
                          Context context, int REQ, int type) {

        int notification_icon = 0;

        if (type == 1)
            notification_icon = R.drawable.ic_notification_goal;
        else if (type == 2)
            notification_icon = R.drawable.ic_notification_calori;
        else if (type == 3)
            notification_icon = R.drawable.ic_notification_water;
        else if (type == 4)
            notification_icon = R.drawable.ic_notification_burn;
        else if (type == 5)
            notification_icon = R.drawable.ic_notification_report;
        else if (type == 6)
            notification_icon = R.drawable.ic_notification_challenge;
        else
            notification_icon = R.drawable.ic_mankan;

        // The large icon is the round launcher mipmap, decoded from resources again on every call.
        Bitmap bitmap_logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext(), String.valueOf(REQ));
        // Request code REQ keeps the content intents of different challenges apart, so tapping one
        // challenge's notification delivers its own act_challenge extra.
        PendingIntent resIntent =
                PendingIntent.getActivity(this, REQ, resultIntent, PendingIntent.FLAG_IMMUTABLE);

        //Create BigText Notification
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        // The expanded view repeats the title and body and adds a fixed summary line; the
        // collapsed view uses setContentTitle and setContentText below.
        bigText.bigText(SubText_bigStyle);
        bigText.setBigContentTitle(Text);
        bigText.setSummaryText("یک پیام جدید");

        mBuilder.setContentIntent(resIntent);
        mBuilder.setSmallIcon(notification_icon);
        mBuilder.setColor(getResources().getColor(R.color.orange_calori_list));
        mBuilder.setContentTitle(Text);
        mBuilder.setContentText(SubText_bigStyle);
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setStyle(bigText);
        mBuilder.setLargeIcon(bitmap_logo);
        mBuilder.setAutoCancel(true);


        // notificationID allows you to update the notification later on.
        createchannel(REQ, Text);
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Every notification here uses id 0, so a later challenge notification replaces the one
        // shown before it instead of stacking.
        mNM.notify(0, mBuilder.build());

    }

    /**
     * The channel id is the request code as text and its name is the notification title; for
     * example REQ 31 gives channel 31, named after that challenge's title.
     */
    private void createchannel(int REQ_code, String text) {
        //create Notification Channel in android
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String id = String.valueOf(REQ_code);
        NotificationChannel mChannel = new NotificationChannel(id, text, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(mChannel);
    }

    private void get_date() {
        MiladiDate = new Date();
        // Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1; the split and
        // padding below turn year/3/5 into year/03/05.
        miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();
        String[] parts = miladiDate_st.split("/");
        String year = parts[0];
        String month = parts[1];
        String day = parts[2];
        if (month.length() == 1)
            month = "0" + month;
        if (day.length() == 1)
            day = "0" + day;
        miladi_st_complete = year + "/" + month + "/" + day;

    }

    /**
     * Posts id_replay to the comment endpoint with a 20,000 ms timeout; the reply arrives in a
     * callback after this method returns. title_ch, ch_id and REQ are only passed through to
     * updateSQLite_comment for the notification.
     */
    public void getChallenge_comment(final String id_post, String title_ch, int ch_id, int REQ) {

        // Arguments are: no workaround for missing HTTP responses, port 80 for http and port 443
        // for https.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        params.put("id_replay", id_post);
        client.setTimeout(20000);

        client.post("https://api.example/LogUsers/getChallenge_comment.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"

                String response_str = new String(response);

                // Clearing before parsing keeps comments from a challenge handled earlier out of
                // this challenge's count, since the list is shared.
                replay_data_comment.clear();

                // Any exception while parsing or notifying is caught and dropped here, so one bad
                // reply does not stop the callbacks of other challenges.
                try {
                    updateSQLite_comment(response_str, title_ch, ch_id, REQ);
                } catch (Exception ignored) {
                }
            }

            // Failures are only logged; no retry is made until the next successful probe.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)

                if (statusCode == 404) {
                    Log.d(TAG, "Requested resource not found");
                } else if (statusCode == 500) {
                    Log.d(TAG, "Something went wrong at server end");

                } else {
                    Log.d(TAG, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]");
                }

                return;

            }

        });
    }

    /**
     * Expects a JSON array of comment objects, each carrying all nine fields copied below; a
     * missing field throws JSONException, which abandons the whole reply. A comment is kept only
     * when see is 0 and its unique_id differs from this user's, compared ignoring case, so the
     * user's own comments never trigger a notification.
     */
    public void updateSQLite_comment(String response, String title_ch, int ch_id, int REQ) {
        try {

            JSONArray arr = new JSONArray(response);

            // An empty array returns before the list is touched, so no notification is shown and
            // nothing is marked seen.
            if (arr.length() == 0) {
                return;
            }
            Intent intent;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = (JSONObject) arr.get(i);

                HashMap<String, Comparable> map = new HashMap<>();
                map.put("id", obj.get("id").toString());
                map.put("id_post", obj.get("id_post").toString());
                map.put("username", obj.get("username").toString());
                map.put("comment_post", obj.get("comment_post").toString());
                map.put("like_post", obj.get("like_post").toString());
                map.put("like_users", obj.get("like_users").toString());
                map.put("unique_id", obj.get("unique_id").toString());
                map.put("see", obj.get("see").toString());
                map.put("id_replay", obj.get("id_replay").toString());

                // Integer.parseInt on a non-numeric see value throws NumberFormatException, which
                // is not a JSONException; it escapes this method and is dropped by the catch in
                // getChallenge_comment.
                if (Integer.parseInt(obj.get("see").toString()) == 0 && !obj.get("unique_id").toString().equalsIgnoreCase(unique_id)) {
                    replay_data_comment.add(map);
                }

            }

            // One kept comment shows its author's username; more than one shows the count, so
            // three kept comments give a message containing 3. Both branches start Splash_activity
            // with act_challenge set to ch_id.
            if (replay_data_comment.size() == 1) {

                intent = new Intent();
                intent.putExtra("act_challenge", ch_id);
                intent.setComponent(new ComponentName(context, Splash_activity.class));
                MyNotify(intent, "چالش  " + title_ch, replay_data_comment.get(0).get("username").toString() + "  " + "نظری برای شما ارسال کرده است",
                        "چالش", context, REQ, 6);
                // Only the first kept comment's id_replay value is sent with see set to 1; its
                // server-side effect is decided by the endpoint.
                syncSQLiteMySQLDB_ISAM_comment_update("id_replay", replay_data_comment.get(0).get("id_replay").toString(), "see", "1");

            } else if (replay_data_comment.size() > 1) {

                intent = new Intent();
                intent.putExtra("act_challenge", ch_id);
                intent.setComponent(new ComponentName(context, Splash_activity.class));
                MyNotify(intent, "چالش  " + title_ch, "شما " + replay_data_comment.size() + " نظر خوانده نشده دارید",
                        "چالش", context, REQ, 6);
                syncSQLiteMySQLDB_ISAM_comment_update("id_replay", replay_data_comment.get(0).get("id_replay").toString(), "see", "1");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one update instruction built by composeJSONfromSQLite_edit_comment; with the arguments
     * used here that is key column id_replay, its value, column see and new value 1. The reply is
     * only parsed as a JSON array, nothing is written locally, and failures are ignored.
     */
    public void syncSQLiteMySQLDB_ISAM_comment_update(String table, String data_table, String update_table, String update_data) {
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        params.put("usersJSON", composeJSONfromSQLite_edit_comment(table, data_table, update_table, update_data));
        client.post("https://api.example/LogUsers/challenge/updateCommentSee.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                String edit_comment = new String(response);

                try {
                    JSONArray arr = new JSONArray(edit_comment);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }

        });
    }

    /**
     * Wraps the four arguments in a one-element list so the server receives a JSON array holding a
     * single object; because the source is a HashMap, key order inside that object is not fixed.
     */
    public String composeJSONfromSQLite_edit_comment(String table, String data_table, String update_table, String update_data) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("table", table);
        map.put("data_table", data_table);
        map.put("update_table", update_table);
        map.put("update_data", update_data);
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        return gson.toJson(wordList);
    }

    // Check ID Profile in advance table
    private void check_id_temp() {
        try {
            id_temp = Integer.parseInt(logs.get("id"));
        } catch (Exception e) {
            // get_date must run first because Add_data receives miladiDate_st, which stays null
            // until get_date has run in this process.
            get_date();

            logs_last = db_logs.getLogsDetails_last();
            String use = logs_last.get("use");
            Uplogs.Add_data(db, db_logs, "use", use + "", miladiDate_st, ShamsiDate);
            logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
            id_temp = Integer.parseInt(logs.get("id"));

        }
    }

    /**
     * Async Task to check whether internet connection is working.
     */
    private class NetCheck extends AsyncTask<String, String, Boolean> {

        /**
         * Runs off the main thread. It needs an active, connected network, then opens the probe
         * URL with a 5,000 ms connect timeout. Only HTTP 200 counts as online; any IO error or
         * other status leaves the result false.
         */
        @Override
        protected Boolean doInBackground(String... args) {

            // NOTE: -> get Network Info
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                    .getSystemService(CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();
            boolean net_state = false;

            if (info != null && info.isConnected()) {

                try {
                    URL url = new URL("https://api.example/soldeno_control/soldeno_test.php");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.connect();

                    if (connection.getResponseCode() == 200)
                        net_state = true;
                    // The connection is disconnected only after a response code is read; an
                    // exception before that skips this line.
                    connection.disconnect();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            return net_state;
        }

        @Override
        protected void onPostExecute(Boolean th) {

            // Runs on the main thread after the probe. Today's date and log row are reread here
            // rather than reused from onStartCommand, so they match the moment the connection was
            // confirmed.
            if (th) {

                ShamsiDate = PersianDate.getCurrentShamsidate();
                logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);

                check_id_temp();

                // The challenge column may be null; that null is passed straight into
                // getChallengeDate.
                challenge_data = logs.get("challenge");
                // If getChallengeDate throws, for example on a null challenge value,
                // update_pedo_widget and check_server are skipped for this run and only the
                // exception message is logged.
                try {
                    getChallengeDate(challenge_data);
                    update_pedo_widget();

                    check_server();
                    Log.d(TAG, "اطلاعات سرویس همگام سازی شد");
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }


            } else {
                Log.d(TAG, "No Internet");
            }

        }
    }

    private void NetAsync() {
        // A new task is created on every call because an AsyncTask instance can be executed only
        // once.
        new NetCheck().execute();
    }

    /**
     * Fires eight independent uploads: log inserts and edits, then insert, edit and delete for
     * custom foods and then for custom workouts. Each call returns right after posting, so replies
     * can arrive in any order. The six food and workout calls share db_custom, which each one
     * opens and each success reply closes.
     */
    private void check_server() {


        // Check Unsync data users  from LogUser
        syncSQLiteMySQLDB();
        syncSQLiteMySQLDB_edit();

        // Check Unsync data for food
        syncSQLiteMySQLDB_Food();
        // EDIT Food
        syncSQLiteMySQLDB_Food_edit();
        // DELETE Food
        syncSQLiteMySQLDB_Food_Delete();

        // Check Unsync data for Workout
        syncSQLiteMySQLDB_Workout();
        // EDIT Workout
        syncSQLiteMySQLDB_Workout_edit();
        // DELETE Workout
        syncSQLiteMySQLDB_Workout_Delete();


    }

    /**
     * Method to Sync SQLite DB to MySQL
     */
    public void syncSQLiteMySQLDB() {

        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Uploads log rows only when the logs table holds at least one user and dbSyncCount
        // reports rows still to send; composeJSONfromSQLite builds the payload.
        RequestParams params = new RequestParams();

        // SQLite DB
        // check data >0 -> then ez sync

        if (db_logs.getAllUsers().size() != 0) {
            // Check Sync_status
            if (db_logs.dbSyncCount() != 0) {

                // Array List convert Json
                params.put("usersJSON", db_logs.composeJSONfromSQLite(getApplicationContext()));

                Log.e("syncADD", params + "");

                // Allows up to 3 retries of the insert request before onFailure is called.
                client.setMaxRetriesAndTimeout(3, 15000);

                client.post("https://api.example/LogUsers/insertuser.php", params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        // Update SQLite DB with the server response

                        String sync_data = new String(response);
                        Log.e("syncADD", response.toString());

                        try {
                            JSONArray arr = new JSONArray(sync_data);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);

                                // Each reply id is split on '-' and element 1 is taken as the
                                // local log id, so abc-17 gives 17. An id without '-' throws
                                // ArrayIndexOutOfBoundsException, which the JSONException catch
                                // below does not handle.
                                String user = obj.get("id").toString();
                                String[] user_arr = user.split("-");
                                String ID = user_arr[1];
                                // Update Sync status against each Log ID in SQLite DB
                                db_logs.updateSyncStatus(ID, obj.get("status").toString());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        // Only prints a marker; local sync status is left unchanged.
                        System.out.println("ERROR_1");
                    }

                });
            }

        }

    }

    /**
     * Method to Sync SQLite DB edits to MySQL
     */
    public void syncSQLiteMySQLDB_edit() {

        // Same flow as syncSQLiteMySQLDB, but gated by dbSyncCount_edit, with the payload from
        // composeJSONfromSQLite_edit and the update endpoint; replies go through the same
        // updateSyncStatus call.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        // SQLite DB
        // check data >0 -> then ez sync

        if (db_logs.getAllUsers().size() != 0) {
            // Check Edit sync Status
            if (db_logs.dbSyncCount_edit() != 0) {

                // Array List convert Json
                params.put("usersJSON", db_logs.composeJSONfromSQLite_edit(getApplicationContext()));
                Log.e("syncUpdate", params + "");
                client.setMaxRetriesAndTimeout(3, 15000);

                client.post("https://api.example/LogUsers/updateUsers.php", params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        // Update SQLite DB with the server response

                        String sync_data = new String(response);
                        Log.e("syncUpdate", "onSuccess: " + sync_data);
                        try {
                            JSONArray arr = new JSONArray(sync_data);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);
                                // The same split rule applies: the part after the first '-' up to
                                // any next '-' becomes the local id, for example abc-17 gives 17.
                                String user = obj.get("id").toString();
                                String[] user_arr = user.split("-");
                                String ID = user_arr[1];
                                // Update Sync status against each User ID
                                db_logs.updateSyncStatus(ID, obj.get("status").toString());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Failures are ignored, so no local status changes and the rows are sent again
                    // on a later run if dbSyncCount_edit still counts them.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                    }

                });
            }

        }

    }

    // userTableSQLdb  *************************************************************
    // Check User Food Server and Draft

    /**
     * Method to Sync custom foods from SQLite DB to MySQL
     */
    public void syncSQLiteMySQLDB_Food() {

        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // db_custom is opened before counting. The success callback closes it after applying every
        // reply entry, while a zero count, a failure or a parse error leaves it open.
        RequestParams params = new RequestParams();

        // SQLite DB
        // check data >0 -> then ez sync

        db_custom.open();
        if (db_custom.dbSyncCount_Food_Custom() != 0) {

            // Array List convert Json
            params.put("usersJSON", db_custom.composeJSONfromSQLite_Food_Custom(unique_id, "no"));
            Log.d(TAG, "insert food:" + params);
            client.setMaxRetriesAndTimeout(3, 15000);

            client.post("https://api.example/LogUsers/InsertFood.php", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // Update SQLite DB with the server response
                    String sync_data = new String(response);
                    Log.d(TAG, sync_data);
                    try {
                        JSONArray arr = new JSONArray(sync_data);
                        Log.d(TAG, arr.toString());
                        Log.d(TAG, "insert food");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = (JSONObject) arr.get(i);

                            // Update Sync status against each food ID
                            String ID = obj.get("id").toString();
                            String sync_status = obj.get("status").toString();
                            String serv_id = obj.get("server_id").toString();
                            db_custom.updateSyncStatus(ID, sync_status, serv_id);
                        }
                        db_custom.close();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

                // Failures are only logged; the local rows stay untouched, so they can be sent
                // again on a later run.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                    if (statusCode == 404) {
                        Log.d(TAG, "درخواست یافت نشد");
                    } else if (statusCode == 500) {
                        Log.d(TAG, "پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                    } else {
                        Log.d(TAG, "لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                    }


                }

            });
        }

    }

    /**
     * Mirrors syncSQLiteMySQLDB_Food, but counts with dbSyncCount_Food_Custom_edit and posts to
     * the update endpoint; replies use the same id, status and server_id fields.
     */
    public void syncSQLiteMySQLDB_Food_edit() {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        // SQLite DB
        // check data >0 -> then ez sync

        db_custom.open();
        // Check sync status
        if (db_custom.dbSyncCount_Food_Custom_edit() != 0) {

            // Array List convert Json
            params.put("usersJSON", db_custom.composeJSONfromSQLite_Food_Custom(unique_id, "edit"));
            Log.d(TAG, "EDIT:  " + params);
            client.setMaxRetriesAndTimeout(3, 15000);

            client.post("https://api.example/LogUsers/updateFood.php", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // Update SQLite DB with the server response

                    String sync_data = new String(response);

                    Log.d(TAG, "onSuccess EDIT:  " + sync_data);
                    try {
                        JSONArray arr = new JSONArray(sync_data);
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = (JSONObject) arr.get(i);

                            // Update Sync status against each food ID
                            String ID = obj.get("id").toString();
                            String sync_status = obj.get("status").toString();
                            String serv_id = obj.get("server_id").toString();

                            db_custom.updateSyncStatus(ID, sync_status, serv_id);

                        }
                        db_custom.close();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "EDIT:  " + e.getMessage());
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    Log.d(TAG, "onFailure: " + e.getMessage());
                    if (statusCode == 404) {
                        Log.e(TAG, "onFailure: 404");
                    } else if (statusCode == 500) {
                        Log.e(TAG, "onFailure: 500");

                    } else {
                        Log.e(TAG, "onFailure: null");
                    }


                }

            });
        } else {
            // Reached when nothing is pending; db_custom was opened above and stays open.
            Log.d(TAG, "SQLite and Remote MySQL DBs are in Sync!");
        }

    }

    /**
     * Sends pending custom-food deletions. The server echoes unique_id_food for each deleted food,
     * and only those rows are removed locally, so a food the reply does not list stays in SQLite.
     */
    public void syncSQLiteMySQLDB_Food_Delete() {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        // SQLite DB
        // check data >0 -> then ez sync

        db_custom.open();
        // Check sync status
        if (db_custom.dbSyncCount_Food_Custom_Delete() != 0) {

            // Array List convert Json
            params.put("usersJSON", db_custom.composeJSONfromSQLite_Food_Custom_delete(unique_id));
            Log.d(TAG, "DELETE:  " + params);
            client.setMaxRetriesAndTimeout(3, 15000);

            client.post("https://api.example/LogUsers/deleteFood.php", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // Update SQLite DB with the server response

                    String sync_data = new String(response);
                    Log.d(TAG, "DELETE: " + sync_data);
                    try {
                        JSONArray arr = new JSONArray(sync_data);
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = (JSONObject) arr.get(i);

                            // This local unique_id shadows the static user id field; here it holds
                            // the food's key from the reply, not the user id.
                            String unique_id = obj.get("unique_id_food").toString();

                            // Delete the custom food item
                            db_custom.DeleteFood_Custom(unique_id);
                            Log.d(TAG, "Delete MyRecipe Item");

                        }
                        db_custom.close();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "DELETE:  " + e.getMessage());

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    Log.d(TAG, "onFailure: " + e.getMessage());
                    if (statusCode == 404) {
                        Log.e(TAG, "onFailure: 404");
                    } else if (statusCode == 500) {
                        Log.e(TAG, "onFailure: 500");

                    } else {
                        Log.e(TAG, "onFailure: null");
                    }


                }

            });
        } else {
            Log.d(TAG, "SQLite and Remote MySQL DBs are in Sync!");
        }

    }

    // Check User Workout Server and Draft

    /**
     * Method to Sync custom workouts from SQLite DB to MySQL
     */
    public void syncSQLiteMySQLDB_Workout() {

        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Same pattern as the food insert, using the workout count, the workout payload with no,
        // and updateSyncStatus_workout for the reply entries.
        RequestParams params = new RequestParams();

        // SQLite DB
        // check data >0 -> then ez sync

        db_custom.open();
        // Check sync status
        if (db_custom.dbSyncCount_Workout_Custom() != 0) {

            // Array List convert Json
            params.put("usersJSON", db_custom.composeJSONfromSQLite_Workout_Custom(unique_id, "no"));
            Log.d(TAG, params.toString());
            client.setMaxRetriesAndTimeout(3, 15000);

            client.post("https://api.example/LogUsers/insertWorkout.php", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // Update SQLite DB with the server response
                    String sync_data = new String(response);
                    Log.d(TAG, sync_data);
                    try {
                        JSONArray arr = new JSONArray(sync_data);
                        Log.d(TAG, arr.toString());
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = (JSONObject) arr.get(i);

                            // Update Sync status against each workout ID
                            String ID = obj.get("id").toString();
                            String sync_status = obj.get("status").toString();
                            String server_id = obj.get("server_id").toString();
                            db_custom.updateSyncStatus_workout(ID, sync_status, server_id);
                        }
                        db_custom.close();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    Log.d(TAG, "onFailure: " + e.getMessage());
                    if (statusCode == 404) {
                        Log.d(TAG, "onFailure: 404");
                    } else if (statusCode == 500) {
                        Log.d(TAG, "onFailure: 500");

                    } else {
                        Log.d(TAG, "onFailure: null");
                    }


                }

            });
        } else {
            Log.d(TAG, "SQLite and Remote MySQL DBs are in Sync!");
        }

    }

    /**
     * Same as syncSQLiteMySQLDB_Workout, but counts with dbSyncCount_Workout_Custom_edit and
     * passes edit to the payload builder.
     */
    public void syncSQLiteMySQLDB_Workout_edit() {

        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        // SQLite DB
        // check data >0 -> then ez sync

        db_custom.open();
        // Check sync status
        if (db_custom.dbSyncCount_Workout_Custom_edit() != 0) {

            // Array List convert Json
            params.put("usersJSON", db_custom.composeJSONfromSQLite_Workout_Custom(unique_id, "edit"));
            Log.d(TAG, "EDIT:  " + params);
            client.setMaxRetriesAndTimeout(3, 15000);

            client.post("https://api.example/LogUsers/updateWorkout.php", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // Update SQLite DB with the server response

                    String sync_data = new String(response);
                    Log.d(TAG, "EDIT: " + sync_data);
                    try {
                        JSONArray arr = new JSONArray(sync_data);

                        System.out.println(arr.length());
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = (JSONObject) arr.get(i);

                            String ID = obj.get("id").toString();
                            String sync_status = obj.get("status").toString();
                            String server_id = obj.get("server_id").toString();
                            db_custom.updateSyncStatus_workout(ID, sync_status, server_id);
                        }
                        db_custom.close();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    Log.d(TAG, "onFailure: " + e.getMessage());
                    if (statusCode == 404) {
                        Log.d(TAG, "onFailure: 404");
                    } else if (statusCode == 500) {
                        Log.d(TAG, "onFailure: 500");

                    } else {
                        Log.d(TAG, "onFailure: null");
                    }


                }

            });
        } else {
            Log.d(TAG, "SQLite and Remote MySQL DBs are in Sync!");
        }

    }

    /**
     * Unlike the food delete, the reply key read here is id, and each listed workout is removed
     * with DeleteWorkout_Custom.
     */
    public void syncSQLiteMySQLDB_Workout_Delete() {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        // SQLite DB
        // check data >0 -> then ez sync

        db_custom.open();
        // Check sync status
        if (db_custom.dbSyncCount_Workout_Custom_Delete() != 0) {

            // Array List convert Json
            params.put("usersJSON", db_custom.composeJSONfromSQLite_Workout_Custom_delete(unique_id));
            Log.d(TAG, "DELETE:  " + params.toString());
            client.setMaxRetriesAndTimeout(3, 15000);

            client.post("https://api.example/LogUsers/deleteWorkout.php", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // Update SQLite DB with the server response

                    String sync_data = new String(response);
                    Log.d(TAG, sync_data);
                    try {
                        JSONArray arr = new JSONArray(sync_data);
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = (JSONObject) arr.get(i);

                            String id = obj.get("id").toString();
                            // Delete the custom workout item
                            db_custom.DeleteWorkout_Custom(id);

                            Log.d(TAG, "Delete MyWorkout Item");


                        }
                        db_custom.close();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                    if (statusCode == 404) {
                        Log.d(TAG, "درخواست شما یافت نشد");
                    } else if (statusCode == 500) {
                        Log.d(TAG, "پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                    } else {
                        Log.d(TAG, "لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                    }


                }

            });

        } else {
            Log.d(TAG, "SQLite and Remote MySQL DBs are in Sync!");
        }

    }

    // Initialize Service Calculation (Watch live widget)

    private void update_pedo_widget() {

        //create a sharepreferences for reading
        state_panel = PreferenceManager.getDefaultSharedPreferences(context);

        // Check Health Connect
        String pedometer_type = state_panel.getString("PedometerType", "native_2021");
        // PedometerType defaults to native_2021; only health_connect, matched ignoring case,
        // enqueues a one-time PedometerWorker before the widget refresh.
        if (pedometer_type.equalsIgnoreCase("health_connect")) {
            // Initialize Step counter work -> From health connect
            OneTimeWorkRequest initialWork = new OneTimeWorkRequest.Builder(PedometerWorker.class)
                    .build();

            WorkManager.getInstance(context).enqueue(initialWork);
        }

        // Broadcasts APPWIDGET_UPDATE to PedometerWidgetProvider with every placed widget id; with
        // no widgets placed the id array is empty. This runs on each start and again after a
        // successful probe.
        Intent pedometerWidgetIntent = new Intent(getApplicationContext(), PedometerWidgetProvider.class);
        pedometerWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(), PedometerWidgetProvider.class));
        pedometerWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        sendBroadcast(pedometerWidgetIntent);

    }


    /**
     * Schedules one exact broadcast to Receiver at now plus intervalMs, allowed to fire while the
     * device is idle; nothing here repeats it. The extras carry the key, the request code, the
     * user id and the interval. A null key or an interval of zero or less is logged and skipped.
     */
    private void StartNotif(String key, long REQUEST, long intervalMs, String unique_id) {
        if (key == null || intervalMs <= 0) {
            Log.e(TAG, "Skip StartNotif: key=" + key + " interval=" + intervalMs);
            return;
        }

        long firstTrigger = System.currentTimeMillis() + intervalMs;

        Intent intent = new Intent(this, Receiver.class);
        intent.putExtra("notif", key);
        intent.putExtra("req", REQUEST);
        intent.putExtra("unique_id", unique_id);
        intent.putExtra("interval", intervalMs);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // REQUEST % Integer.MAX_VALUE keeps a long request code inside int range before the cast;
        // small codes stay as they are, so 83 stays 83.
        int pendingIntentReq = (int) (REQUEST % Integer.MAX_VALUE);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, and
        // AlarmManager replaces an alarm set with an equal PendingIntent, so repeated starts keep
        // one alarm per request code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this,
                pendingIntentReq,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                firstTrigger,
                pendingIntent
        );

        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        // Only logged: nextTime adds one more interval, so with 1,800,000 ms the log shows now
        // plus 30 minutes and now plus 60 minutes; no second alarm is set here.
        long nextTime = firstTrigger + intervalMs;
        Log.d(TAG, "StartNotif_repeat (start واقعی): " + df.format(new java.util.Date(firstTrigger)));
        Log.d(TAG, "StartNotif_repeat (next واقعی): " + df.format(new java.util.Date(nextTime)));
    }

    /**
     * Schedules the goal_charge broadcast with request code 101213 at 10:12:13 today, then every
     * INTERVAL_DAY + INTERVAL_DAY, that is every 48 hours. Milliseconds are not cleared, and if
     * that time has already passed today, setRepeating fires right away.
     */
    public void setAlarm(Context context) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 12);
        calendar.set(Calendar.SECOND, 13);

        // Get instance of the AlarmManager class
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Intent to receive the alarm at the chosen time
        Intent intent = new Intent(context, Receiver.class);
        intent.putExtra("notif", "goal_charge");

        // Pending intent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 101213,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Create RTC time to pass to alarm manager
        long time = calendar.getTimeInMillis();
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY + AlarmManager.INTERVAL_DAY, pendingIntent);

    }

    /**
     * Matches setAlarm's PendingIntent by the Receiver component and request code 101213; extras
     * are not part of PendingIntent matching, so an intent without the notif extra is enough.
     */
    public void cancelAlarm(Context context) {
        // Intent which was used to create the pending intent in setAlarm()
        Intent intent = new Intent(context, Receiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 101213, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Get AlarmManager instance
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Cancel alarm
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Uses the static context, so onStartCommand must have set it first. The int cast equals
     * StartNotif's modulo for any code below Integer.MAX_VALUE, so the two build matching
     * PendingIntents.
     */
    public void cancelNotif_repeat(String key, long REQUEST) {
        // Must match the broadcast pending intent created in StartNotif()
        Intent intent = new Intent(context, Receiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) REQUEST, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Get AlarmManager instance
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Cancel alarm
        alarmManager.cancel(pendingIntent);
    }

    // تنظیم سیستم اعلان تولد هر روز ۸ صبح
    private void scheduleDailyBirthdayCheck(Context context) {

        // 1) ساخت Intent و PendingIntent
        Intent intent = new Intent(context, Receiver.class);
        // Request code 112233 and this intent are shared with scheduleBirthdayCheckEvery1Min, so
        // each of the two scheduling calls replaces the alarm set by the other.
        intent.putExtra("notif", "check_birthday");
        intent.putExtra("req", 112233L);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                112233,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE
        );

        // 2) دریافت AlarmManager
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 3) تنظیم زمان برای ساعت ۸ صبح
        Calendar calendar = Calendar.getInstance();
        // Targets 08:00:00 today; if that time is past it moves one day ahead, so at 09:30 the
        // alarm is set for 08:00 tomorrow. Milliseconds from the current time are kept.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // اگر ساعت ۸ اشاره شده قبلاً گذشته، برای فردا ست کن
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // 4) تنظیم Exact Alarm
        alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                pendingIntent
        );

        // setExactAndAllowWhileIdle fires once; this method sets no repeat itself.
        Log.d("BIRTHDAY_ALARM", "Birthday alarm scheduled for daily 8:00 AM");
    }


    /**
     * Inexact repeating alarm, first at now plus 60,000 ms and then every 60,000 ms, on the same
     * PendingIntent as the daily birthday check, which it replaces.
     */
    private void scheduleBirthdayCheckEvery1Min(Context context) {

        Intent intent = new Intent(context, Receiver.class);
        intent.putExtra("notif", "check_birthday");
        intent.putExtra("req", 112233L);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                112233,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE
        );

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long now = System.currentTimeMillis();
        long interval = 60 * 1000L; // 1 دقیقه

        alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                now + interval,
                interval,
                pendingIntent
        );

        Log.d(TAG, "Birthday check scheduled every 10 seconds");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service cannot be bound; it is only used through start
        // commands.
        return null;
    }
}
