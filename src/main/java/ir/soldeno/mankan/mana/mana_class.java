/*
 * Runs the app's "mana" message feature and its reward checks. It fetches server messages,
 * challenge tips and support replies over HTTP, saves the new ones in the local mana database and
 * raises Android notifications. It also builds greeting text and awards medals and coins for
 * weight milestones, goal targets and step counts. GetServerMana, GetChallengeServer, WeightCheck
 * and the support poll call start() first; start() loads the dates, context, database handlers,
 * today's and the latest log rows and the step count into fields that later steps read. Goal
 * progress moves as a comma string of "target-flag" pairs: getGoalNum parses it and setGoalNum
 * writes it back through UpdateLogs.
 */
package ir.soldeno.mankan.mana;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.DateCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.MedalCalculator;
import ir.soldeno.mankan.calculator.PedometerCalculator;
import ir.soldeno.mankan.calculator.coinCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.welcome.Splash_activity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one run in instance fields. start() fills them, and the check and parse
 * methods read and overwrite them. The static fields miladi_st_complete, db_mana and mNM are
 * shared by every instance, so the most recent assignment from any instance wins.
 */
public class mana_class {

    private final String TAG = "mana_class_tag";

    private DatabaseHandler_User db;
    private HashMap<String,String> user;
    private GoalCalculator goalcalc;
    private DateCalculator dateCalc = new DateCalculator();
    private int hour;
    private String hello = "";
    private String content = "";
    private boolean ramadan = false;
    private String ShamsiDate;
    /**
     * Zero-padded Gregorian "yyyy/MM/dd" for today, set by get_date() inside start();
     * updateSQLite_challenge_tips uses it as the date half of its duplicate check.
     */
    private static String miladi_st_complete;
    /**
     * Filled from goalcalc.getDetailGoal() only when a goal is active and the weight changed.
     * checkGoaleDone compares part_5 with part_1 to decide which direction counts as reaching a
     * target.
     */
    private String part_1;
    private String part_2;
    private String part_3;
    private String part_4;
    private String part_5;
    private String part_6;
    private String part_7;
    private String part_8;
    private String part_9;
    private String part_10;
    private String part_11;
    private String part_12;
    private String part_13;
    private String part_14;
    private String part_15;
    /**
     * Id of today's log row, loaded in start(). setGoalNum, done_challenge and Undone_challenge
     * pass it to UpdateLogs so that their writes land on today's row.
     */
    private int id_temp;
    private Float weight;
    private int step;
    private String carb_num;
    private String medal;
    private String goal_num;
    private String goal_part_1;
    /**
     * goal_N_num is the target weight parsed from goal_num; a value of 0 marks a target that
     * checkGoaleDone treats as unset.
     */
    private Float goal_1_num;
    private String goal_part_2;
    private Float goal_2_num;
    private String goal_part_3;
    private Float goal_3_num;
    private String goal_part_4;
    private Float goal_4_num;
    private String goal_part_5;
    private Float goal_5_num;
    private String goal_part_6;
    private Float goal_6_num;
    /**
     * goal_N_ok is 0 until that target has been rewarded and 1 afterwards; it is written back into
     * goal_num by setGoalNum so the reward is not repeated on later runs.
     */
    private int goal_1_ok;
    private int goal_2_ok;
    private int goal_3_ok;
    private int goal_4_ok;
    private int goal_5_ok;
    private int goal_6_ok;
    /**
     * Colon-separated list of comma records, where each record is name, add date, done flag, two
     * more fields and a point count; done_challenge and Undone_challenge rewrite it.
     */
    private String challenge_data;
    /**
     * Comma records with at least five fields: name, add date, done flag and two more fields.
     * step_challenge_check skips any of the three that is null.
     */
    private String six_k_step;
    private String ten_k_step;
    private String fifteen_k_step;
    private String six_k_step_add_date;
    private String ten_k_step_add_date;
    private String fifteen_k_step_add_date;
    private int coin;
    private String fat_num;
    private String fiber_num;
    private String pro_num;
    private String sugar;
    private String sugar_add_date;
    private String lowCarb;
    private String lowCarb_add_date;
    private String jacks;
    private String jacks_add_date;
    private String one_up_seven;
    private String four_fifteen;
    private String one_seven;
    private String three_fifteen;
    private String five_fifteen;
    private String two_fifteen;
    private String salt;
    private String salt_add_date;
    private String hula_hoop;
    private String hula_hoop_add_date;

    private Context context;
    private HashMap<String,String> logs;
    private DBController db_logs;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();

    private HashMap<String,String> logs_date;
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;
    private SharedPreferences mana_setting;

    private coinCalculator coinCalc;
    private DatabaseHandler_Coin db_Coin;

    private NotifManager notifManager;
    private long milis;
    private PedometerCalculator PedoCalc;
    /**
     * Static, so the handler assigned by GetServerMana or GetChallengeServer is the one the later
     * HTTP callbacks open and close, even if another instance assigned it.
     */
    private static DatabaseHandler_mana db_mana;

    private static NotificationManager mNM = null;

    private MedalCalculator medalCalc = new MedalCalculator();

    /**
     * Creates only the calculators and the notification helper. Context, database handlers and log
     * data are not loaded until start() runs.
     */
    public mana_class() {
        PedoCalc = new PedometerCalculator();
        coinCalc = new coinCalculator();
        milis = System.currentTimeMillis();
        notifManager = new NotifManager();
    }

    /**
     * Loads everything the sync and check methods read. ShamsiDate must be set before
     * GoalCalculator is built and before today's log row is fetched, because both take it as their
     * date.
     */
    private void start() {
        ShamsiDate = PersianDate.getCurrentShamsidate();
        context = GClass.getAppContext();
        get_date();
        goalcalc = new GoalCalculator(ShamsiDate);
        db = new DatabaseHandler_User(context);
        user = new HashMap<>();
        db_logs = new DBController(context);
        logs =  new HashMap<>();
        logs_date =  new HashMap<>();

        db_Coin = new DatabaseHandler_Coin(context);

        // The latest log row supplies coin, weight, carb, medal and goal_num; the row for
        // ShamsiDate alone supplies id_temp.
        logs = db_logs.getLogsDetails_last();
        logs_date = db_logs.getLogsDetails(ShamsiDate,ShamsiDate);
        // Integer.parseInt throws on a null or non-numeric value, so a log row for today with a
        // numeric id must already exist before start() is called.
        id_temp = Integer.parseInt(logs_date.get("id"));
        coin = Integer.parseInt(logs.get("coin"));
        // weight comes from the latest log row, not today's, so WeightCheck compares against the
        // most recently recorded weight.
        weight = Float.parseFloat(logs.get("weight"));
        carb_num = logs.get("carb");
        medal = logs.get("medal");
        goal_num = logs.get("goal_num");
        // Today's step count, read later by step_challenge_check against the 6000, 10000 and 15000
        // thresholds.
        step = PedoCalc.GetPedoNum();
    }

    /**
     * Returns hello + content for a known message code. When if_close is true, hello becomes a
     * greeting with the stored member name and a time-of-day word. For codes outside the switch,
     * hello and content keep whatever this instance last held, which is empty on a new instance.
     */
    public String get_manaText(int code,boolean if_close,Context context){

        ShamsiDate = PersianDate.getCurrentShamsidate();
        mana_setting = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to an empty name if "member_name" was never saved, so the greeting still
        // builds, only without a name.
        String username = mana_setting.getString("member_name", "");

        // Each listed code maps one-to-one to a string resource named after it, and every case
        // builds the greeting the same way.
        switch (code) {
            case 110:

                if (if_close){
                    // For example, username "Ali" at hour 9 gives "سلام Ali، صبح بخیر، " followed
                    // by the content string.
                    hello = "سلام " + username +"، " + get_meal(code) + " بخیر، ";
                }

                content = context.getString(R.string.mana_110);
                break;

            case 111:

                if (if_close){
                    hello = "سلام " + username +"، " + get_meal(code) + " بخیر، ";
                }

                content = context.getString(R.string.mana_111);
                break;

            case 119:

                if (if_close){
                    hello = "سلام " + username +"، " + get_meal(code) + " بخیر، ";
                }

                content = context.getString(R.string.mana_119);
                break;

            case 120:

                if (if_close){
                    hello = "سلام " + username +"، " + get_meal(code) + " بخیر، ";
                }

                content = context.getString(R.string.mana_120);
                break;

            case 121:

                if (if_close){
                    hello = "سلام " + username +"، " + get_meal(code) + " بخیر، ";
                }

                content = context.getString(R.string.mana_121);
                break;

            case 102:

                if (if_close){
                    hello = "سلام " + username +"، " + get_meal(code) + " بخیر، ";
                }

                content = context.getString(R.string.mana_102);
                break;

            // Unlisted codes change neither part, so the return value repeats the previous text.
            default:
                break;

        }

        // When if_close is false the greeting is not rebuilt, so a greeting set by an earlier call
        // on the same instance is still prefixed.
        return hello + content;
    }

    /**
     * Maps the current hour from getTime() to a Persian time-of-day word. The code argument does
     * not affect the result.
     */
    private String get_meal(int code){

        getTime();
        int num = hour;
        String meal = "";

        // Hours 6 to 10 give the morning word; hour 5 or earlier falls through to the generic word
        // at the end.
        if (num > 5 && num < 11) {
            meal = "صبح";
            return meal;
        }

        // Hours 11 to 13 give the noon word.
        if (num >= 11  && num < 14) {
            meal = "ظهر";
            return meal;
        }

        // Hours 14 to 17 give the afternoon word; 18 and 19 match no range.
        if (num >= 14  && num < 18) {
            meal = "عصر";
            return meal;
        }

        // Hours 20 to 23 give the night word.
        if (num >= 20  && num < 24) {
            meal = "شب";
            return meal;
        }

        // Reached for hours 0 to 5, 18 and 19. For example, hour 19 gives "وقت", so the greeting
        // reads "وقت بخیر".
        meal = "وقت";
        return meal;
    }

    //---------اتصال به سرور sql--------------------
    public void GetChallengeServer(ArrayList<String> challenge_array,String my_day){

        // start() must run first because the tips callback uses context and miladi_st_complete,
        // both set there.
        start();
        // SQLite database handler
        db_mana = new DatabaseHandler_mana(context);

        // challenge_array must have at least 21 entries: index 1 is sent as the challenge name,
        // and the callback later reads indexes 2 and 20.
        syncSQLiteMySQLDB_challenge_tips(challenge_array,my_day);
    }

    /**
     * Fetches the general server messages. The ramadan flag is read from preferences here, before
     * the request, so updateSQLite_mana sees it when the response arrives.
     */
    public void GetServerMana() {

        start();
        mana_setting = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false when the preference was never saved; that suppresses the ramadan and
        // android notifications.
        ramadan = mana_setting.getBoolean("ramadan",false);

        // SQLite database handler
        db_mana = new DatabaseHandler_mana(context);

        syncSQLiteMySQLDB_mana();

    }

    /**
     * Posts to the message endpoint. The response body goes to updateSQLite_mana, and failures are
     * only logged, so nothing is stored on error.
     */
    public void syncSQLiteMySQLDB_mana() {
        // Create AsycnHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Sent empty, so the server decides which messages to return without any client filter.
        RequestParams params = new RequestParams();
        // Five-second limit for the request.
        client.setTimeout(5000);
        client.post("https://api.example/control/getMana_Msg.php", params ,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Decodes the body with the platform default charset before it is parsed as JSON.
                String s = new String(responseBody);

                Log.w("ManaMGS", "Mana:" + s);

                updateSQLite_mana(s);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                Log.w("ManaMGS", "error: " + error.getMessage());
            }
        });
    }

    /**
     * Expects a JSON array of message objects. For each object whose alert_name matches one of the
     * known types, it stores a local row under a fixed local msg_id, unless a row with that id and
     * date already exists, then raises the new-message flag and a notification.
     */
    public void updateSQLite_mana(String response){
        JSONArray arr;
        String msg_id;
        String msg_time;
        String msg_date;

        try {
            arr = new JSONArray(response);
            // An empty array stores nothing and posts nothing.
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {

                    JSONObject obj = (JSONObject) arr.get(i);
                    // JSONObject.get throws JSONException when a key is absent. That exception is
                    // caught by the outer catch, so one object missing any of these keys ends
                    // processing of it and of every later object.
                    String alert_name = obj.get("alert_name").toString();
                    String content = obj.get("message").toString();

                    // The server's own message id is kept in msg_level, because msg_id is replaced
                    // by a fixed code per message type.
                    msg_id = obj.get("msg_id").toString();
                    msg_date = obj.get("date").toString();
                    // Evaluated only so a missing "gift_coin" key throws like the other required
                    // keys; the value is not kept.
                    obj.get("gift_coin").toString();

                    String btn_name = obj.get("btn_name").toString();
                    String btn_type = obj.get("btn_type").toString();
                    String btn_action = obj.get("btn_action").toString();
                    String btn_icon = obj.get("btn_icon").toString();
                    // msg_time takes the same "date" field as msg_date.
                    msg_time = obj.get("date").toString();

                    Log.d(TAG, "msg_id: " + msg_id);
                    Log.d(TAG, "msg_time: " + msg_time);

                    // Each type branch has its own try, so an exception inside one branch does not
                    // stop the others or later objects.
                    try {
                        if (alert_name.equalsIgnoreCase("msg_idea")) {
                            db_mana.open();
                            // Duplicate check is by fixed type id plus server date, so at most one
                            // daily-idea row is stored per date, and repeated fetches on the same
                            // day add nothing.
                            if (!db_mana.Item_if_exist_server("122",msg_date)) {
                                HashMap<String, String> mana = new HashMap<>();
                                mana.put("msg_id", "122");
                                mana.put("msg_name","پیام روزانه");
                                mana.put("msg_category","server");
                                mana.put("msg_level",msg_id);
                                mana.put("msg_content",content);
                                mana.put("msg_date",msg_date);
                                // New rows start unseen and not closed.
                                mana.put("msg_see","0");
                                mana.put("msg_close","0");

                                mana.put("btn_name",btn_name);
                                mana.put("btn_type",btn_type);
                                mana.put("btn_action",btn_action);
                                mana.put("btn_icon",btn_icon);
                                mana.put("msg_time",msg_time);

                                db_mana.Add_Mana_Msg(mana);
                                // Sets the "ManaMSGNew" preference so another part of the app can
                                // show that unread messages exist.
                                AddManaAlert();

                                Intent  myIntent = new Intent();
                                myIntent.putExtra("act_mana",122);
                                myIntent.setComponent(new ComponentName(context, Splash_activity.class));
                                // Notification id 20 is used for every daily idea, so a newer one
                                // replaces an earlier one still showing in the tray. Tapping it
                                // opens Splash_activity with act_mana 122.
                                MyNotify(myIntent,"مانا",content,"مانا", context,20,7);

                            }
                            db_mana.close();
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (alert_name.equalsIgnoreCase("msg_system")) {
                            db_mana.open();
                            if (!db_mana.Item_if_exist_server("123",msg_date)) {
                                HashMap<String, String> mana = new HashMap<>();
                                mana.put("msg_id", "123");
                                mana.put("msg_name","پیام سیستم");
                                mana.put("msg_category","server");
                                mana.put("msg_level",msg_id);
                                mana.put("msg_content",content);
                                mana.put("msg_date",msg_date);
                                mana.put("msg_see","0");
                                mana.put("msg_close","0");

                                mana.put("btn_name",btn_name);
                                mana.put("btn_type",btn_type);
                                mana.put("btn_action",btn_action);
                                mana.put("btn_icon",btn_icon);
                                mana.put("msg_time",msg_time);

                                db_mana.Add_Mana_Msg(mana);
                                AddManaAlert();

                                Intent  myIntent = new Intent();
                                myIntent.putExtra("act_mana",123);
                                myIntent.setComponent(new ComponentName(context, Splash_activity.class));
                                // System messages use notification id 21, the same id as alert
                                // messages below, so one of these replaces the other in the tray.
                                MyNotify(myIntent,"مانا",content,"مانا",context,21,7);

                            }
                            db_mana.close();
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (alert_name.equalsIgnoreCase("msg_alert")) {
                            db_mana.open();
                            if (!db_mana.Item_if_exist_server("185",msg_date)) {
                                HashMap<String, String> mana = new HashMap<>();
                                mana.put("msg_id", "185");
                                mana.put("msg_name","پیام هشدار");
                                mana.put("msg_category","server");
                                mana.put("msg_level",msg_id);
                                mana.put("msg_content",content);
                                mana.put("msg_date",msg_date);
                                mana.put("msg_see","0");
                                mana.put("msg_close","0");

                                mana.put("btn_name",btn_name);
                                mana.put("btn_type",btn_type);
                                mana.put("btn_action",btn_action);
                                mana.put("btn_icon",btn_icon);
                                mana.put("msg_time",msg_time);

                                db_mana.Add_Mana_Msg(mana);
                                AddManaAlert();

                                Intent  myIntent = new Intent();
                                myIntent.putExtra("act_mana",185);
                                myIntent.setComponent(new ComponentName(context, Splash_activity.class));
                                // Shares id 21 with system messages.
                                MyNotify(myIntent,"مانا",content,"مانا",context,21,7);

                            }
                            db_mana.close();
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (alert_name.equalsIgnoreCase("msg_gift")) {
                            db_mana.open();
                            // Gift rows are stored under code 127, but the stored name is the same
                            // text used for system messages.
                            if (!db_mana.Item_if_exist_server("127",msg_date)) {
                                HashMap<String, String> mana = new HashMap<>();
                                mana.put("msg_id", "127");
                                mana.put("msg_name","پیام سیستم");
                                mana.put("msg_category","server");
                                mana.put("msg_level",msg_id);
                                mana.put("msg_content",content);
                                mana.put("msg_date",msg_date);
                                mana.put("msg_see","0");
                                mana.put("msg_close","0");

                                mana.put("btn_name",btn_name);
                                mana.put("btn_type",btn_type);
                                mana.put("btn_action",btn_action);
                                mana.put("btn_icon",btn_icon);
                                mana.put("msg_time",msg_time);

                                db_mana.Add_Mana_Msg(mana);
                                AddManaAlert();

                                Intent  myIntent = new Intent();
                                myIntent.putExtra("act_mana",127);
                                myIntent.setComponent(new ComponentName(context, Splash_activity.class));
                                // The notification shows fixed text about receiving gift coins
                                // instead of the server content; the full content stays in the
                                // stored row.
                                MyNotify(myIntent,"مانا","سکه هدیه دریافت کردید","مانا",context,25,7);

                            }
                            db_mana.close();
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (alert_name.equalsIgnoreCase("msg_ramadan")) {
                            db_mana.open();
                            if (!db_mana.Item_if_exist_server("131",msg_date)) {
                                HashMap<String, String> mana = new HashMap<>();
                                mana.put("msg_id", "131");
                                mana.put("msg_name","پیام رمضان");
                                mana.put("msg_category","server");
                                mana.put("msg_level",msg_id);
                                mana.put("msg_content",content);
                                mana.put("msg_date",msg_date);
                                mana.put("msg_see","0");
                                mana.put("msg_close","0");

                                mana.put("btn_name",btn_name);
                                mana.put("btn_type",btn_type);
                                mana.put("btn_action",btn_action);
                                mana.put("btn_icon",btn_icon);
                                mana.put("msg_time",msg_time);

                                db_mana.Add_Mana_Msg(mana);
                                AddManaAlert();

                                Intent  myIntent = new Intent();
                                myIntent.putExtra("act_mana",131);
                                myIntent.setComponent(new ComponentName(context, Splash_activity.class));
                                // The row is always stored, but the notification fires only when
                                // the response held fewer than 3 objects and the ramadan
                                // preference is on. For example, a 2-item response with ramadan
                                // true notifies; a 3-item response stores silently.
                                if (arr.length() < 3 && ramadan) {
                                    MyNotify(myIntent, "مانا", content, "مانا", context, 29, 7);
                                }

                            }
                            db_mana.close();
                        }
                    } catch (Exception e) {
                    }

                    try {
                    if (alert_name.equalsIgnoreCase("msg_android")) {
                        db_mana.open();
                        if (!db_mana.Item_if_exist_server("187",msg_date)) {
                            HashMap<String, String> mana = new HashMap<>();
                            mana.put("msg_id", "187");
                            mana.put("msg_name","پیام اندروید");
                            mana.put("msg_category","server");
                            mana.put("msg_level",msg_id);
                            mana.put("msg_content",content);
                            mana.put("msg_date",msg_date);
                            mana.put("msg_see","0");
                            mana.put("msg_close","0");

                            mana.put("btn_name",btn_name);
                            mana.put("btn_type",btn_type);
                            mana.put("btn_action",btn_action);
                            mana.put("btn_icon",btn_icon);
                            mana.put("msg_time",msg_time);

                            db_mana.Add_Mana_Msg(mana);
                            AddManaAlert();

                            Intent  myIntent = new Intent();
                            myIntent.putExtra("act_mana",187);
                            myIntent.setComponent(new ComponentName(context, Splash_activity.class));
                            // Uses the same condition and the same notification id 29 as the
                            // ramadan branch, so the two replace each other.
                            if (arr.length() < 3 && ramadan) {
                                MyNotify(myIntent, "مانا", content, "مانا", context, 29, 7);
                            }
                        }
                        db_mana.close();
                    }
                    } catch (Exception e) {
                    }
                }
            }

        } catch (JSONException e) {
            // A malformed body or a missing key only logs a stack trace; rows already stored for
            // earlier objects remain.
            e.printStackTrace();
        }


    }

    /**
     * Requests the tips for challenge ch.get(1) on day my_day. The list is passed on to the
     * callback, which reads more entries from it.
     */
    public void syncSQLiteMySQLDB_challenge_tips(ArrayList<String> ch, String my_day) {

        // Create AsycnHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        String msg_id = ch.get(1);

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        df.setLenient(false);
        // The formatted string is discarded, so this line affects nothing in the request.
        df.format(new Date());

        RequestParams params = new RequestParams();
        // The server receives the challenge name and the day as form fields.
        params.put("ch_name", msg_id);
        params.put("ch_day", my_day);

        Log.d(TAG,"params ch tips: " + params);

        client.setTimeout(5000);
        client.post("https://api.example/LogUsers/challenge/getChallenge_tips.php", params ,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String s = new String(responseBody);

                Log.d(TAG,"دریافت لیست نکات چالش ها");

                // ch is captured by the callback, so its contents must stay valid until the
                // response arrives.
                updateSQLite_challenge_tips(s,ch);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                System.out.println("ERROR_challenge_tips");

            }
        });
    }

    /**
     * Stores each returned tip as a challenge message under id ch.get(20) with today's Gregorian
     * date, and notifies unless that id and date already exist. As a result, at most one tip per
     * challenge per day is kept, whatever the array length.
     */
    public void updateSQLite_challenge_tips(String response, ArrayList<String> ch){
        JSONArray arr;

        try {
            arr = new JSONArray(response);
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {

                    JSONObject obj = (JSONObject) arr.get(i);

                    // Evaluated so that a missing key throws and ends the loop through the
                    // JSONException catch; the values are not kept.
                    obj.get("id").toString();
                    obj.get("ch_name").toString();
                    obj.get("ch_day").toString();
                    String ch_msg_tips = obj.get("ch_tips").toString();

                    // Current Gregorian date-time from DateCalculator, stored as the message time.
                    String msg_time = dateCalc.getMiladiDateTimeString();
                    String msg_id = ch.get(1);
                    String title = ch.get(2);
                    // real_id must be numeric: Integer.parseInt below uses it as the intent extra
                    // and as the notification id, and a non-numeric value throws
                    // NumberFormatException, which this catch does not handle.
                    String real_id = ch.get(20);

                    Log.d(TAG, "msg_id: " + real_id);

                        db_mana.open();
                        // miladi_st_complete is static and set by get_date() in start(); start()
                        // must have run on some instance on the current day for the date key to be
                        // correct.
                        if (!db_mana.Item_if_exist_server(real_id,miladi_st_complete)) {
                            HashMap<String, String> mana = new HashMap<>();
                            mana.put("msg_id", real_id);
                            mana.put("msg_name","پیام چالش");
                            mana.put("msg_category","challenge");
                            // Challenge tips are stored with a fixed level of "2" and placeholder
                            // "-" button fields, unlike server messages, which carry real button
                            // data.
                            mana.put("msg_level","2");
                            mana.put("msg_content",ch_msg_tips);
                            mana.put("msg_date",miladi_st_complete);
                            mana.put("msg_see","0");
                            mana.put("msg_close","0");

                            mana.put("btn_name","-");
                            mana.put("btn_type","-");
                            mana.put("btn_action","-");
                            mana.put("btn_icon","-");
                            mana.put("msg_time",msg_time);

                            db_mana.Add_Mana_Msg(mana);

                            Intent  myIntent = new Intent();
                            myIntent.putExtra("act_mana", Integer.parseInt(real_id));
                            myIntent.setComponent(new ComponentName(context, MainActivity_mana.class));
                            // Using real_id as the notification id gives each challenge its own
                            // tray entry and channel, while repeat tips for the same challenge
                            // replace each other. Icon type 6 selects the challenge icon.
                            MyNotify(myIntent,"پیام چالش " + title, "پیام امروز را مشاهده کنید", "چالش", context, Integer.parseInt(real_id), 6);
                        }
                        db_mana.close();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    //--------------اتصال به سرور sql---------------

    //----------------اعلان----------------
    public  void MyNotify(Intent myIntent,String title,String content,String subtext, Context context,int code,int tel){

        // any type other than 1-6 and 8 falls back to the app icon
        int icon = R.drawable.ic_mankan;
        // tel only chooses the small icon. code is used as the channel id, the PendingIntent
        // request code and the notification id, so two calls with the same code share a channel
        // and the later one replaces the earlier notification.
        if (tel == 1) {
            icon = R.drawable.ic_notification_goal;
        } else if (tel == 2) {
            icon = R.drawable.ic_notification_calori;
        } else if (tel == 3) {
            icon = R.drawable.ic_notification_water;
        } else if (tel == 4) {
            icon = R.drawable.ic_notification_burn;
        } else if (tel == 5) {
            icon = R.drawable.ic_notification_report;
        } else if (tel == 6) {
            icon = R.drawable.ic_notification_challenge;
        } else if (tel == 7) {
            icon = R.drawable.ic_mankan;
        } else if (tel == 8) {
            icon = R.drawable.ic_mana;
        }

        // The large icon is always the round launcher icon, whatever the type.
        Bitmap my_ic = BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher_round);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,String.valueOf(code));
        // Reusing the same request code with FLAG_UPDATE_CURRENT updates the extras of an existing
        // PendingIntent for this intent. FLAG_IMMUTABLE keeps the receiver from altering it.
        PendingIntent pi = PendingIntent.getActivity(context,code, myIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigTextStyle inboxStyle = new NotificationCompat.BigTextStyle();
        inboxStyle.bigText(content);
        inboxStyle.setBigContentTitle(title);
        // The summary line reads "one new message" in Persian for every notification.
        inboxStyle.setSummaryText("یک پیام جدید");

        mBuilder.setContentIntent(pi);
        mBuilder.setSmallIcon(icon);
        mBuilder.setColor(context.getResources().getColor(R.color.orange_calori_list));
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(content);
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setStyle(inboxStyle);
        mBuilder.setLargeIcon(my_ic);
        // Tapping the notification dismisses it.
        mBuilder.setAutoCancel(true);

        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = String.valueOf(code);
        // Channel name is this call's title. Android keeps the importance of an existing channel,
        // so only the first creation for a code sets it. NotificationChannel requires API level 26
        // or higher.
        NotificationChannel channel = new NotificationChannel(channelId,
                title,
                NotificationManager.IMPORTANCE_DEFAULT);
        mNM.createNotificationChannel(channel);

        // On API 26 and above the channel's importance, not the builder's PRIORITY_MAX, decides
        // how prominent the notification is.
        mNM.notify(code,mBuilder.build());

    }

    /**
     * Sets a flag in the default shared preferences that marks unread mana messages; nothing here
     * clears it.
     */
    private void AddManaAlert(){

        state_panel = PreferenceManager.getDefaultSharedPreferences(context);
        state_editor = state_panel.edit();

        state_editor.putBoolean("ManaMSGNew",true);
        // apply() writes asynchronously, so the flag is visible in memory at once but may reach
        // disk later.
        state_editor.apply();

    }

    /**
     * Stores the current hour, 0 to 23, in the hour field, taken from the 24-hour "HH" part of the
     * default time zone's clock.
     */
    private void getTime() {

        Date date = Calendar.getInstance(TimeZone.getDefault()).getTime();
        DateFormat dateFormatWithZone = new SimpleDateFormat("HH:mm:ss");
        dateFormatWithZone.setTimeZone(TimeZone.getDefault());
        String nowTime = dateFormatWithZone.format(date);
        String[] nowTime_Split = nowTime.split(":");

        // The first field of "HH:mm:ss", for example "19" from "19:05:42", becomes hour 19.
        hour = Integer.parseInt(nowTime_Split[0]);

        System.out.println("چک ساعت: " + hour);
    }

    //--------------کاهش وزن----------------
    public void WeightCheck(){

        // Loads today's weight and goal_num through start() before comparing against the
        // registration weight.
        start();
        user = db.getUserDetails();
        // created_persian must hold a date and a time separated by a space, with the date as
        // "yyyy-mm-dd"; otherwise the array indexing below throws.
        String[] dateAndTime = user.get("created_persian").split(" ");
        String created_date = dateAndTime[0];
        String Sday = dateAndTime[1];
        String[] Sdate = created_date.split("-");
        String year = Sdate[0];
        String month = Sdate[1];
        String day = Sdate[2];
        // The dashes become slashes to match the slash-separated date keys used for log lookups,
        // like ShamsiDate.
        created_date = year + "/" + month + "/" + day;

        logs = db_logs.getLogsDetails(created_date,created_date);
        String created_weight;
        created_weight = logs.get("weight");
        // Without a log row on the registration date, the current weight is used as the baseline.
        // No drop threshold can then be met, because weight is never 10 below itself.
        if (created_weight == null){
            created_weight = String.valueOf(weight);
        }

        // Fills goal_N_num and goal_N_ok from goal_num before any goal check reads them.
        getGoalNum();

        // part_1 to part_15 are assigned only under these two conditions; the final goal check
        // below repeats the same conditions before reading them.
        if(goalcalc.if_goal(ShamsiDate)) {
            if (goalcalc.ifWeightChange()){
                List<String> goal_list = goalcalc.getDetailGoal();
                part_1 = goal_list.get(0);
                part_2 = goal_list.get(1);
                part_3 = goal_list.get(2);
                part_4 = goal_list.get(3);
                part_5 = goal_list.get(4);
                part_6 = goal_list.get(5);
                part_7 = goal_list.get(6);
                part_8 = goal_list.get(7);
                part_9 = goal_list.get(8);
                part_10 = goal_list.get(9);
                part_11 = goal_list.get(10);
                part_12 = goal_list.get(11);
                part_13 = goal_list.get(12);
                part_14 = goal_list.get(13);
                part_15 = goal_list.get(14);

            }
        }

        Log.e(TAG, "weight: " + weight);
        Log.e(TAG, "created_weight: " + created_weight);

        // Worked example: baseline 80, current 69. 69 <= 70 passes this test, while 69 <= 60 and
        // 69 <= 50 fail the 20 and 30 tests, so only the 10 kg reward can fire.
        if (weight <= Float.parseFloat(created_weight) - 10f) {

            // The medal doubles as a once-only marker: after the medal exists, later runs skip the
            // coins and the notification.
            boolean if_medal_10 = medalCalc.checkMedal("medal_10_lose");

            if (!if_medal_10){
                medalCalc.addMedal("medal_10_lose");
                coinCalc.addCoin(100,"کاهش 10 کیلوگرم","کاهش وزن","-");
                notifManager.ShowNotification("از زمان ثبت نام 10 کیلوگرم وزن کم کرده اید", "100 سکه به شما تعلق گرفت", R.drawable.img_challenge_public,7,3,null);
            }
        }

        // The three thresholds are independent ifs, so a first run after a 30 kg drop awards all
        // three rewards in a row.
        if (weight <= Float.parseFloat(created_weight) - 20f){

            boolean if_medal_20 = medalCalc.checkMedal("medal_20_lose");

            if (!if_medal_20){
                medalCalc.addMedal("medal_20_lose");
                coinCalc.addCoin(150,"کاهش 20 کیلوگرم","کاهش وزن","-");
                notifManager.ShowNotification("از زمان ثبت نام 20 کیلوگرم وزن کم کرده اید", "150 سکه به شما تعلق گرفت", R.drawable.img_challenge_public,7,3,null);
            }
        }

        if (weight <= Float.parseFloat(created_weight) - 30f){

            boolean if_medal_30 = medalCalc.checkMedal("medal_30_lose");

            if (!if_medal_30){
                medalCalc.addMedal("medal_30_lose");
                coinCalc.addCoin(200,"کاهش 30 کیلوگرم","کاهش وزن","-");
                notifManager.ShowNotification("از زمان ثبت نام 30 کیلوگرم وزن کم کرده اید", "200 سکه به شما تعلق گرفت", R.drawable.img_challenge_public,7,3,null);
            }
        }

        // Same guard as above, so part_1 has been filled when it is read.
        if(goalcalc.if_goal(ShamsiDate)) {

            if (goalcalc.ifWeightChange()){

                // Goal checks run only when part_1 is non-zero and the final target is set.
                // Because of this, checkGoaleDone never sees a final target of 0.
                if (Integer.parseInt(part_1) != 0) {
                    if (goal_6_num.floatValue() != 0f) {

                        checkGoaleDone();

                    }
                }
            }
        }
    }

    /**
     * Walks targets 1 to 5 in order and awards each one reached, stopping at the first target that
     * is unreached or 0. The final target is checked on its own in every branch. For example,
     * losing weight at 72 with targets 78, 76, 74, 72, 70 and 68 awards goals 1 to 4; 72 <= 70
     * fails, and the final check 72 <= 68 fails as well.
     */
    private void checkGoaleDone(){

        if (Integer.parseInt(part_1) != 0) {
            // When part_5 exceeds part_1, a target counts as reached when weight is at or below
            // it; otherwise the else branch requires weight at or above it.
            if (Float.parseFloat(part_5) > Float.parseFloat(part_1)) {

                // Each level awards all lower goals whose check passed. The goal_check_* methods
                // skip goals already flagged, so repeated runs award nothing twice.
                if (weight <= goal_1_num && goal_1_num.floatValue() != 0f) {

                    if (weight <= goal_2_num && goal_2_num.floatValue() != 0f) {

                        if (weight <= goal_3_num && goal_3_num.floatValue() != 0f) {

                            if (weight <= goal_4_num && goal_4_num.floatValue() != 0f) {

                                if (weight <= goal_5_num && goal_5_num.floatValue() != 0f) {

                                    if (weight <= goal_6_num && goal_6_num.floatValue() != 0f) {

                                        goal_check_1();
                                        goal_check_2();
                                        goal_check_3();
                                        goal_check_4();
                                        goal_check_5();
                                        goal_check_final();

                                    } else {

                                        // Targets 1 to 5 passed but the final did not pass with a
                                        // non-zero value; the final comparison is repeated on its
                                        // own after the five awards.
                                        goal_check_1();
                                        goal_check_2();
                                        goal_check_3();
                                        goal_check_4();
                                        goal_check_5();
                                        if (weight <= goal_6_num) {
                                            goal_check_final();
                                        }
                                    }
                                } else {
                                    goal_check_1();
                                    goal_check_2();
                                    goal_check_3();
                                    goal_check_4();

                                    if (weight <= goal_6_num) {
                                        goal_check_final();
                                    }
                                }
                            } else {
                                goal_check_1();
                                goal_check_2();
                                goal_check_3();
                                if (weight <= goal_6_num) {
                                    goal_check_final();
                                }
                            }
                        } else {
                            goal_check_1();
                            goal_check_2();
                            if (weight <= goal_6_num) {
                                goal_check_final();
                            }
                        }
                    } else {
                        goal_check_1();
                        if (weight <= goal_6_num) {
                            goal_check_final();
                        }
                    }
                } else {

                    // Even when target 1 is unreached or unset, reaching the final target still
                    // awards the final goal.
                    if (weight <= goal_6_num) {
                        goal_check_final();
                    }
                }
            }
            else {

                // Mirror of the branch above for the upward direction, with >= in place of <=.
                if (weight >= goal_1_num && goal_1_num.floatValue() != 0f) {

                    if (weight >= goal_2_num && goal_2_num.floatValue() != 0f) {

                        if (weight >= goal_3_num && goal_3_num.floatValue() != 0f) {

                            if (weight >= goal_4_num && goal_4_num.floatValue() != 0f) {

                                if (weight >= goal_5_num && goal_5_num.floatValue() != 0f) {

                                    if (weight >= goal_6_num && goal_6_num.floatValue() != 0f) {

                                        goal_check_1();
                                        goal_check_2();
                                        goal_check_3();
                                        goal_check_4();
                                        goal_check_5();
                                        goal_check_final();

                                    } else {

                                        goal_check_1();
                                        goal_check_2();
                                        goal_check_3();
                                        goal_check_4();
                                        goal_check_5();
                                        if (weight >= goal_6_num) {
                                            goal_check_final();
                                        }
                                    }
                                } else {
                                    goal_check_1();
                                    goal_check_2();
                                    goal_check_3();
                                    goal_check_4();

                                    if (weight >= goal_6_num) {
                                        goal_check_final();
                                    }
                                }
                            } else {
                                goal_check_1();
                                goal_check_2();
                                goal_check_3();
                                if (weight >= goal_6_num) {
                                    goal_check_final();
                                }
                            }
                        } else {
                            goal_check_1();
                            goal_check_2();
                            if (weight >= goal_6_num) {
                                goal_check_final();
                            }
                        }
                    } else {
                        goal_check_1();
                        if (weight >= goal_6_num) {
                            goal_check_final();
                        }
                    }
                } else {

                    // In this direction any positive weight satisfies weight >= 0, but the caller
                    // has already required a non-zero final target.
                    if (weight >= goal_6_num) {
                        goal_check_final();
                    }
                }
            }
        }

    }

    /**
     * One-shot reward for the first target: it runs only while goal_1_ok is 0.
     */
    private void goal_check_1(){

        if (goal_1_ok == 0){

            // The flag is set before setGoalNum so the saved string records this goal as done; in
            // the reverse order the stored flag would stay 0 and the reward would repeat on the
            // next run.
            goal_1_ok = 1;
            // All five intermediate goals add the same medal key; only the final goal uses a
            // different key.
            medalCalc.addMedal("medal_goal_2nd");

            // Each award persists the whole goal string at once, so after checkGoaleDone runs
            // several checks, the last write holds every flag set so far.
            setGoalNum();

            coinCalc.addCoin(10,"هدف اول","هدف","-");
            notifManager.ShowNotification("به هدف اول رسیدید", "10 سکه به شما تعلق گرفت", R.drawable.img_challenge_public,1,3,null);

        }
    }

    private void goal_check_2(){

        if (goal_2_ok == 0){

            goal_2_ok = 1;
            medalCalc.addMedal("medal_goal_2nd");

            setGoalNum();

            coinCalc.addCoin(10,"هدف دوم","هدف","-");
            notifManager.ShowNotification("به هدف دوم رسیدید", "10 سکه به شما تعلق گرفت", R.drawable.img_challenge_public,1,3,null);

        }
    }

    private void goal_check_3(){

        if (goal_3_ok == 0){

            goal_3_ok = 1;
            medalCalc.addMedal("medal_goal_2nd");

            setGoalNum();

            coinCalc.addCoin(10,"هدف سوم","هدف","-");
            notifManager.ShowNotification("به هدف سوم رسیدید", "10 سکه به شما تعلق گرفت", R.drawable.img_challenge_public,1,3,null);

        }
    }

    private void goal_check_4(){

        if (goal_4_ok == 0){

            goal_4_ok = 1;
            medalCalc.addMedal("medal_goal_2nd");

            setGoalNum();

            coinCalc.addCoin(10,"هدف چهارم","هدف","-");
            notifManager.ShowNotification("به هدف چهارم رسیدید", "10 سکه به شما تعلق گرفت", R.drawable.img_challenge_public,1,3,null);

        }
    }

    private void goal_check_5(){

        if (goal_5_ok == 0){

            goal_5_ok = 1;
            medalCalc.addMedal("medal_goal_2nd");

            setGoalNum();

            coinCalc.addCoin(10,"هدف پنجم","هدف","-");
            notifManager.ShowNotification("به هدف پنجم رسیدید", "10 سکه به شما تعلق گرفت", R.drawable.img_challenge_public,1,3,null);

        }
    }

    /**
     * One-shot reward for the final target, guarded by goal_6_ok in the same way as the
     * intermediate goals.
     */
    private void goal_check_final(){

        if (goal_6_ok == 0){

            goal_6_ok = 1;
            medalCalc.addMedal("medal_goal_orginal");

            setGoalNum();

            // The final goal adds 50 coins, unlike the 10 coins for each intermediate goal.
            coinCalc.addCoin(50,"هدف نهایی","هدف","-");
            notifManager.ShowNotification("به هدف نهایی رسیدید", "20 سکه به شما تعلق گرفت", R.drawable.img_challenge_public,1,3,null);

        }
    }

    /**
     * Rebuilds goal_num from the six targets and flags in the format that getGoalNum parses and
     * writes it to today's log row through id_temp.
     */
    private void setGoalNum(){


        // Floats print with a decimal point, so targets 80 and 78 with goal 1 done give
        // "80.0-1,78.0-0,..." for six pairs.
        Uplogs.UpdateLogs(db, db_logs, "goal_num", goal_1_num + "-" +goal_1_ok + "," + goal_2_num + "-" +goal_2_ok + "," + goal_3_num + "-" +goal_3_ok + ","
                + goal_4_num + "-" +goal_4_ok + "," + goal_5_num + "-" +goal_5_ok + "," + goal_6_num + "-" + goal_6_ok, true, id_temp, false);
    }

//--------------کاهش وزن----------------

    //--------------چالش----------------
    private void done_challenge(String ch_name) {

        // Rebuilds challenge_data with the matching record marked done and its last field
        // increased by one, then saves it to today's log row.
        String content = "";
        // Index 0 is the text before the first colon and is dropped. Each kept record gets a
        // leading ":" again, so a string that starts with ":" keeps its shape.
        String[] content_split = challenge_data.split(":");
        List<String> data_list = Arrays.asList(content_split);

        for (int i = 1; i < data_list.size(); i++) {

            // contains() matches the name anywhere in the record, so every record containing
            // ch_name is updated, not only an exact name match.
            if (content_split[i].contains(ch_name)) {

                String[] data_split = content_split[i].split(",");

                String name = data_split[0];
                String add_date = data_split[1];
                String done = data_split[2];
                String part_4 = data_split[3];
                String part_5 = data_split[4];
                String part_6 = data_split[5];

                // The sixth field must be numeric. For example, ":six_k_step,D,0,a,b,3" becomes
                // ":six_k_step,D,1,a,b,4".
                int final_point = Integer.parseInt(part_6) + 1;

                content = content + ":" + name + "," + add_date  + "," + "1" + "," + part_4 + "," + part_5 + "," + final_point;

            } else {

                content = content + ":" + content_split[i];
            }
        }

        // Saved under the "challenge" key of today's log row.
        Uplogs.UpdateLogs(db, db_logs, "challenge", content, true, id_temp, false);
    }

    /**
     * Parses goal_num, six "target-flag" pairs separated by commas, into the goal_N_num and
     * goal_N_ok fields. Example: "80.0-0,78.0-1,..." gives goal_1_num 80.0, goal_1_ok 0,
     * goal_2_num 78.0 and goal_2_ok 1.
     */
    public void getGoalNum() {

        try {
            // A null goal_num or a string with fewer than six pairs throws here or below. The
            // catch then leaves the remaining fields at their previous values.
            String[] data = goal_num.split(",");

            goal_part_1 = data[0];
            String[] data_1 = goal_part_1.split("-");
            // Float.valueOf accepts values such as "80.0" written by setGoalNum.
            goal_1_num = Float.valueOf(data_1[0]);
            goal_1_ok = Integer.parseInt(data_1[1]);

            goal_part_2 = data[1];
            String[] data_2 = goal_part_2.split("-");
            goal_2_num = Float.valueOf(data_2[0]);
            goal_2_ok = Integer.parseInt(data_2[1]);

            goal_part_3 = data[2];
            String[] data_3 = goal_part_3.split("-");
            goal_3_num = Float.valueOf(data_3[0]);
            goal_3_ok = Integer.parseInt(data_3[1]);

            goal_part_4 = data[3];
            String[] data_4 = goal_part_4.split("-");
            goal_4_num = Float.valueOf(data_4[0]);
            goal_4_ok = Integer.parseInt(data_4[1]);

            goal_part_5 = data[4];
            String[] data_5 = goal_part_5.split("-");
            goal_5_num = Float.valueOf(data_5[0]);
            goal_5_ok = Integer.parseInt(data_5[1]);

            goal_part_6 = data[5];
            String[] data_6 = goal_part_6.split("-");
            goal_6_num = Float.valueOf(data_6[0]);
            goal_6_ok = Integer.parseInt(data_6[1]);

        }catch (Exception e){
            // Exceptions are swallowed, so callers cannot tell a partial parse from a full one.
            e.getStackTrace();
        }

    }

    /**
     * For each step challenge record that is present and not yet done, it compares today's step
     * count with its threshold. When the count is reached, it adds the medal named in the record,
     * marks the record done in challenge_data, adds 5 coins and notifies.
     */
    public void step_challenge_check(){

        // Each record needs at least five comma fields; fewer fields make the indexing throw.
        if (six_k_step != null) {

            String[] six_step_data_split = six_k_step.split(",");
            String six_step_name = six_step_data_split[0];
            six_k_step_add_date = six_step_data_split[1];
            String six_step_done = six_step_data_split[2];
            String six_step_add = six_step_data_split[3];
            String six_step_max = six_step_data_split[4];

            // The done flag, the third field, keeps a finished challenge from being rewarded again
            // the same day once done_challenge has saved it.
            int done = Integer.parseInt(six_step_done);

            if (done == 0) {
                // For example, 10500 steps passes this check and the 10000 check but not the 15000
                // check, so two rewards fire on the first run.
                if (step >= 6000) {
                    medalCalc.addMedal(six_step_name);
                    // done_challenge reads challenge_data, so that field must hold the challenge
                    // list before this runs.
                    done_challenge("six_k_step");

                    coinCalc.addCoin(5,"چالش 6000 گام","چالش","-");
                    notifManager.ShowNotification("تبریک! امروز 6000 گام برداشتید", "5 سکه به شما تعلق گرفت", R.drawable.img_challenge_public,1,1,null);
                }
            }
        }

        if (ten_k_step != null) {

            String[] ten_step_data_split = ten_k_step.split(",");
            String ten_step_name = ten_step_data_split[0];
            ten_k_step_add_date = ten_step_data_split[1];
            String ten_step_done = ten_step_data_split[2];
            String ten_step_add = ten_step_data_split[3];
            String ten_step_max = ten_step_data_split[4];

            int done = Integer.parseInt(ten_step_done);

            if (done == 0) {
                if (step >= 10000) {
                    medalCalc.addMedal(ten_step_name);
                    done_challenge("ten_k_step");

                    coinCalc.addCoin(5,"چالش 10000 گام","چالش","-");
                    notifManager.ShowNotification("تبریک! امروز 10000 گام برداشتید", "5 سکه به شما تعلق گرفت", R.drawable.img_challenge_public,1,1,null);
                }

            }
        }

        if (fifteen_k_step != null) {

            String[] fifteen_step_data_split = fifteen_k_step.split(",");
            String fifteen_step_name = fifteen_step_data_split[0];
            fifteen_k_step_add_date = fifteen_step_data_split[1];
            String fifteen_step_done = fifteen_step_data_split[2];
            String fifteen_step_add = fifteen_step_data_split[3];
            String fifteen_step_max = fifteen_step_data_split[4];

            int done = Integer.parseInt(fifteen_step_done);

            if (done == 0) {
                if (step >= 15000) {
                    medalCalc.addMedal(fifteen_step_name);
                    done_challenge("fifteen_k_step");

                    coinCalc.addCoin(5,"چالش 15000 گام","چالش","-");
                    notifManager.ShowNotification("تبریک! امروز 15000 گام برداشتید", "5 سکه به شما تعلق گرفت", R.drawable.img_challenge_public,1,1,null);

                }
            }
        }
    }

    /**
     * Parses a "yyyy/MM/dd" string. Lenient parsing is on by default, so out-of-range parts roll
     * over, for example month 13 into the next year.
     */
    public Date convert_to_date(String date_start) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

        Date date = null;
        try {
            date = format.parse(date_start);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns null when parsing fails, so callers must check the result before using it.
        return date;
    }

    /**
     * Adds days to start_date plus one extra hour, then returns the Shamsi form of the result from
     * PersianDate.
     */
    public String getNewDate(int days, Date start_date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(start_date);

        // A negative days value moves backwards; DAY_OF_YEAR rolls across year ends.
        cal.add(Calendar.DAY_OF_YEAR, days);
        cal.add(Calendar.HOUR,1);
        return PersianDate.getCurrentShamsidate_convert(cal.getTime());
    }

    /**
     * Reverse of done_challenge: it sets the matching record's done flag back to 0 and lowers its
     * last field by one, never below zero, then saves to today's log row.
     */
    private void Undone_challenge(String ch_name) {

        String content = "";
        String[] content_split = challenge_data.split(":");
        List<String> data_list = Arrays.asList(content_split);

        for (int i = 1; i < data_list.size(); i++) {

            if (content_split[i].contains(ch_name)) {

                String[] data_split = content_split[i].split(",");

                String name = data_split[0];
                String add_date = data_split[1];
                String done = data_split[2];
                String part_4 = data_split[3];
                String part_5 = data_split[4];
                String part_6 = data_split[5];

                int final_point;

                // Example: a point count of 4 becomes 3; a count of 0 stays 0 and only the flag
                // changes.
                if (Integer.parseInt(part_6) >= 1) {
                    final_point = Integer.valueOf(part_6) - 1;

                    content = content + ":" + name + "," + add_date + "," + "0" + "," + part_4 + "," + part_5 + "," + final_point;
                } else {
                    content = content + ":" + name + "," + add_date + "," + "0" + "," + part_4 + "," + part_5 + "," + part_6;
                }

            } else {

                content = content + ":" + content_split[i];
            }
        }

        Uplogs.UpdateLogs(db, db_logs, "challenge", content, true, id_temp, false);
    }

    /**
     * Builds today's Gregorian date as zero-padded "yyyy/MM/dd" in the shared static field from
     * the deprecated Date getters, using local time.
     */
    private void get_date() {
        Date c = new Date();
        // getYear() counts from 1900 and getMonth() from 0, hence the +1900 and +1.
        String miladi = (c.getYear() + 1900) + "/" + (c.getMonth() + 1) + "/" + (c.getDate());
        String[] dateParts = miladi.split("/");
        String year = dateParts[0];
        String month = dateParts[1];
        String day = dateParts[2];

        // Single digits are padded so the string matches stored dates exactly; for example, month
        // 3 and day 5 become "03" and "05".
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        miladi_st_complete = year + "/" + month + "/" + day;
    }
    //--------------چالش----------------


    //-----------------------------------ارسال پنل پشتیبانی-----------------

    public void syncSQLiteMySQLDB_NewSupportMSg(String unique_id) {

        // start() sets context, which the callback needs to build intents and notifications.
        start();

        // Create AsycnHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Only the user's unique_id is sent; the server returns the support messages that have new
        // replies for it.
        RequestParams params = new RequestParams();
        params.put("unique_id",unique_id);
        // Up to 5 retries, with a 10-second timeout for each attempt.
        client.setMaxRetriesAndTimeout(5,10000);
        client.post("https://api.example/mankanSupport/getSupportNewMsg.php", params ,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String s = new String(responseBody);

                Log.d("mana_class_tag",s);

                JSONArray arr;

                try {
                    arr = new JSONArray(s);


                    // One notification and one status update per returned message, so an empty
                    // array does nothing.
                    for (int i = 0; i < arr.length(); i++) {

                        JSONObject obj = (JSONObject) arr.get(i);

                        String id = obj.get("id").toString();

                        Intent myIntent = new Intent();
                        myIntent.setComponent(new ComponentName(context, MainActivity_mana.class));
                        // Fixed notification id 84, so several replies show as one tray entry;
                        // icon type 8 selects the mana icon.
                        MyNotify(myIntent,"پشتیبان مانکن", "از پشتیبان مانکن پیامی دارید", "پشتیبانی", context, 84, 8);
                        // Marks each message on the server as "replay-see", so the next poll does
                        // not return it again and notify again.
                        syncSQLiteMySQLDB_UpdateStatus(id,"replay-see");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                Log.d("mana_class_tag","statusCode: " + statusCode);

            }
        });
    }

    /**
     * Posts an id and a status string to the support status endpoint; the response and any failure
     * are only logged.
     */
    public void syncSQLiteMySQLDB_UpdateStatus(String s_id, String status) {

        // Create AsycnHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("id",s_id);
        params.put("status",status);
        // Same retry and timeout settings as the support poll.
        client.setMaxRetriesAndTimeout(5,10000);
        client.post("https://api.example/mankanSupport/updateSupportStatus.php", params ,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String s = new String(responseBody);

                Log.d("mana_class_tag",s);



            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                Log.d("mana_class_tag","statusCode: " + statusCode);

            }
        });
    }

    //-----------------------------------ارسال پنل پشتیبانی-----------------
}
