/*
 * Decides where the app goes at launch. It prepares the local log database: it creates a default
 * profile row when none exists and fills in missing daily rows for the past week. Then it either
 * shows a lock screen, a report or a food list, or opens a challenge from a deep link. Otherwise
 * it checks the network and asks the control server whether to stop, pause or continue to the
 * dashboard. The server check runs asynchronously, so the preference and coin steps at the end of
 * onCreate run before any network callback arrives. State flows through fields such as logs,
 * id_temp, message and the "Updated" preference.
 */
package ir.soldeno.mankan.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.calculator.ChallengeCalculator;
import ir.soldeno.mankan.calculator.DateCalculator;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.PremiumCalculator;
import ir.soldeno.mankan.calculator.UserCalculator;
import ir.soldeno.mankan.calculator.calcVersion;
import ir.soldeno.mankan.calculator.coinCalculator;
import ir.soldeno.mankan.challenge.mChallenge;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.food.FoodList;
import ir.soldeno.mankan.mana.Report_Activity;
import ir.soldeno.mankan.service.M_service;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.widget.PedometerWidgetProvider;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen and launch router. Every path ends by starting another activity and finishing this
 * one, except the stop dialog, which exits the process.
 */
public class Splash_activity extends Activity {

    /**
     * Shared helper that writes and updates rows in the log database through db and db_logs.
     */
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private HashMap<String, String> user;
    private String Uid;
    private String name;
    /**
     * Usage counter read from the last log row by check_day. It is copied into every backfilled
     * row. It stays 1 when check_day does not run or fails before reading it.
     */
    private int old_use = 1;

    private String ShamsiDate;
    private String strDate ;
    private Date MiladiDate;
    private String miladiDate_st ;
    private String localTime;
    private String age;
    private String app_version;
    private String weight_current;

    private TextView TxtVersion;
    private DatabaseHandler_User db;
    private DBController db_logs;
    private HashMap<String, String> logs;
    private HashMap<String, String> logs_date;
    private HashMap<String, String> logs_temp;
    private DatabaseHandler_mana db_mana;
    private calcVersion mVersion = new calcVersion();
    private coinCalculator coinCacl = new coinCalculator();
    private ChallengeCalculator ChCalc = new ChallengeCalculator();
    private DateCalculator dateCalc = new DateCalculator();

    /**
     * state_panel and mState both open the default shared preferences, so keys written through
     * state_editor are visible through mState too.
     */
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;
    private SharedPreferences mState;

    /**
     * cat comes from the "category" extra; any value above zero routes to the food list. id_temp
     * holds the id of today's log row and stays 0 if it could not be read.
     */
    private int cat = 0, id_temp;
    private int mana_id;
    private String ch_uid ;
    /**
     * Defaults to true when the extra is absent, so only a caller that passes false can suppress
     * the lock screen.
     */
    private boolean lockscreen_close;
    /**
     * Activity flag read from the last log row; checkAct treats a missing or unparsable value as
     * 1.
     */
    private int act = 1;

    /**
     * Text for the alert dialog. It starts as a fixed fallback and is overwritten by the "message"
     * field of each server entry that updateSQLite reads.
     */
    private String message;
    private Dialog dialog_alert;
    private String challenge;
    private String coin;
    private String challenge_data;


    private Typeface Icon;
    private Typeface typeface;
    private Typeface typeface_Bold;
    private Typeface typeface_Medium;
    private FontCalculator fontCalc = new FontCalculator();
    private PremiumCalculator calcPremium = new PremiumCalculator();



    /**
     * Set on the first control-request failure so that a repeated failure callback does not start
     * the dashboard a second time.
     */
    private boolean finish = false;

    private String TAG = "Splash_Activity_tag";

    /**
     * Three kinds of launch return early. A deep link returns before any database work, and the
     * lock screen, report and food list return before the network check. Only the default path
     * reaches NetAsync and the preference, coin and quiz steps after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        {
        // The typefaces are loaded before anything else because dialog_show_alert uses
        // typeface_Medium, typeface_Bold and Icon, and it can run from any later path.
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();


        }


        Intent intent = getIntent();
        int report = 0;

        if (intent != null) {

            report = intent.getIntExtra("report", 0);
            intent.getIntExtra("act_challenge", 0);
            cat = intent.getIntExtra("category", 0);
            // The extra "lock_screen" defaults to true; mana_id from "act_mana" is stored in
            // preferences further down.
            lockscreen_close =  intent.getBooleanExtra("lock_screen",true) ;
            mana_id = intent.getIntExtra("act_mana", 0);


            // First take the intent which launched the activity
            try {
                final Uri appLinkData = getIntent().getData();
                final String appLinkPath = appLinkData.getPath();
                ch_uid = appLinkData.getQueryParameter("ch_uid");

                Log.d(TAG, "uri: " + appLinkData);
                Log.d(TAG, "path: " + appLinkPath);

                Log.d(TAG, "Query: " + ch_uid);

                // The challenge request is posted 200 ms later, and onCreate returns at once. This
                // path skips all database setup, so its handlers must not depend on logs or db.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        syncSQLiteMySQLDB_challenge(ch_uid);

                    }
                }, 200);




                return;

            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

        }


        // Status bar and navigation bar colours match the splash background. The light-status-bar
        // flag makes the status icons dark.
        new ColorStatusBar().darkenStatusBar(this, R.color.egg_login_screen);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The local version string is compared with the server's "version" field in updateSQLite.
        app_version = mVersion.getMankanVersion();

        mState = PreferenceManager.getDefaultSharedPreferences(this);
        db = new DatabaseHandler_User(this);
        user = new HashMap<String, String>();
        // Holds the stored user's details. Its "uid" is passed to UserCalculator near the end of
        // onCreate.
        user = db.getUserDetails();

        db_logs = new DBController(this);
        logs = new HashMap<String, String>();
        logs_temp = new HashMap<String, String>();
        db_mana = new DatabaseHandler_mana(this);

        ShamsiDate = PersianDate.getCurrentShamsidate();
        state_panel = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        state_editor = state_panel.edit();
        MiladiDate = new Date();
        // Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1. The parts are
        // not zero-padded, so month 3 gives ".../3/..." and not ".../03/...", in the same y/M/d
        // form that convert_to_date parses.
        miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();

        // Last log row. Its "height" tells whether a profile row exists, and its "coin",
        // "challenge", "weight" and "act" values feed the steps below.
        logs = db_logs.getLogsDetails_last();


        TxtVersion = findViewById(R.id.TxtVersion);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.egg));


        // parseInt strips the leading zeros of the formatted parts, so strDate has the same
        // unpadded y/M/d form as miladiDate_st.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String[] separated_date = format.format(new Date()).split("-");
        strDate  = Integer.parseInt(separated_date[0]) + "/" + Integer.parseInt(separated_date[1]) + "/" + Integer.parseInt(separated_date[2]);

        Date currentTime = Calendar.getInstance(TimeZone.getDefault()).getTime();
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(TimeZone.getDefault());
        String[] separated = df.format(currentTime).split(":");
        int hours = Integer.parseInt(separated[0]);
        int minute = Integer.parseInt(separated[1]);
        int second = Integer.parseInt(separated[2]);
        String hours_s = String.valueOf(hours);
        String minuteS = String.valueOf(minute);
        String secondS = String.valueOf(second);

        // Pads each single-digit part to two digits, so hours 9, minute 5 and second 7 give
        // localTime "09:05:07".
        if (String.valueOf(hours).length() == 1)
            hours_s = "0" + hours;
        if (String.valueOf(minute).length() == 1)
            minuteS = "0" + minute;
        if (String.valueOf(second).length() == 1)
            secondS = "0" + second;

        localTime = "" + hours_s + ":" + minuteS + ":" + secondS;
        TxtVersion.setText(app_version);

        // The outer catch swallows any failure here, so a broken log table never stops the launch
        // routing below.
        try {
            // A row with a height means a profile exists. Otherwise addForget_user inserts a
            // default one first, so check_day and the later reads have a row to work with.
            if (logs.get("height") != null) {
                check_day();
                logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
                try {
                    // If today's row is still missing or its id is not a number, a row for today
                    // is added with the current usage count instead.
                    id_temp = Integer.parseInt(logs_date.get("id"));
                } catch (Exception e) {
                    Uplogs.Add_data(db, db_logs, "use", "" + old_use, date_toString(getNewDate(0, convert_to_date(miladiDate_st))),
                            getPersianDate(getNewDate(0, convert_to_date(miladiDate_st))));
                }
            } else {
                addForget_user();

                check_day();
                logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
                try {
                    id_temp = Integer.parseInt(logs_date.get("id"));
                } catch (Exception e) {
                    Uplogs.Add_data(db, db_logs, "use", "" + old_use, date_toString(getNewDate(0, convert_to_date(miladiDate_st))),
                            getPersianDate(getNewDate(0, convert_to_date(miladiDate_st))));
                }
            }

        } catch (Exception e) {

        }

        // Fallback dialog text, used if a dialog is shown before any server entry supplies its own
        // message.
        message = "با عرض پوزش به دلیل مشکلات فنی، مانکن اکنون به صورت آنلاین در دسترس نیست";


        // coin must hold a number by the end of onCreate, because it is parsed for normalizeCoin.
        coin = logs.get("coin");
        challenge_data = logs.get("challenge");

        weight_current = logs.get("weight");

        try {
            challenge = logs.get("challenge");
            coin = logs.get("coin");

            // The background service starts only once a profile row with a height exists.
            if (logs.get("height") != null) {


                startService(new Intent(getApplicationContext(), M_service.class));


            }

        } catch (Exception e) {

        }


        // The lock screen shows only when four things hold: a lock_screen value is stored (the
        // literal "null" is the "not set" default), the lock_screen_on flag is true, the launch
        // did not pass lock_screen=false, and no food category was requested.
        if(!mState.getString("lock_screen", "null").equalsIgnoreCase("null") && mState.getBoolean("lock_screen_on", false) && lockscreen_close && cat == 0){
            startActivity(new Intent(Splash_activity.this, lock_screen.class));
            finish();
            return;
        }

        // The report route comes before the food route. A launch carrying both extras therefore
        // opens only the report.
        try {

            if (report > 0) {
                startActivity(new Intent(Splash_activity.this, Report_Activity.class).putExtra("report", report));
                finish();
                return;
            }

            if (cat > 0) {
                startActivity(new Intent(Splash_activity.this, FoodList.class).putExtra("category", cat).putExtra("date", ShamsiDate));
                finish();
                return;
            }

        }catch (Exception e){

        }




        // With no network at all, the dashboard opens after 500 ms without contacting the server.
        // Otherwise NetCheck first probes the server and then decides.
        if (!isInternetAvailable()) {
            new Handler().postDelayed(new Runnable() {
                // Using handler with postDelayed called runnable run method

                @Override
                public void run() {

                    startActivity(new Intent(Splash_activity.this, _Dashbord.class));
                    finish();

                }
            }, 500);
        } else {

            // NetAsync starts a background task and returns at once. The steps below therefore
            // still run on this path before any network result is handled.
            NetAsync();


        }


        // When no mana id is passed, 0 is written, so a value stored by an earlier launch does not
        // carry over.
        if (mana_id != 0) {
            state_editor.putInt("mana_id", mana_id);
            state_editor.apply();
        } else {
            state_editor.putInt("mana_id", 0);
            state_editor.commit();
        }



        // A stored non-"0" reset value is applied once as the coin count and then cleared back to
        // "0", so later launches do not apply it again.
        String reset_coin = state_panel.getString("reset_coin", "0");
        if(!reset_coin.equalsIgnoreCase("0")){

           coinCacl.setCoin(Integer.parseInt(reset_coin));
            state_editor.putString("reset_coin", "0");
            state_editor.apply();

        }


        new UserCalculator(this).initializeUserId(user.get("uid"));
        checkAct();
        calcPremium.ifPremiumOnline();

        // coinCalculator normalises the coin value read from the last log row.
        coinCacl.normalizeCoin(Integer.parseInt(coin));
        // Runs last, after the routing decisions, and only touches the separate "state"
        // preferences file.
        checkQuizReset();

    }


    /**
     * Marks the user active. A stored act of 0 becomes "1" on the row id_temp. A missing or
     * non-numeric value counts as 1, so nothing is written.
     */
    private void checkAct() {

        try {
            act = Integer.parseInt(logs.get("act"));
        } catch (Exception e) {
            act = 1;
        }

        if (act == 0)
            Uplogs.UpdateLogs(db, db_logs, "act", "1", true, id_temp, false);

    }

    /**
     * Asks the control server for its alert entries and passes the body to updateSQLite. On
     * failure it falls back to the dashboard.
     */
    public void syncSQLiteMySQLDB_control() {

        // Plain HTTP on port 80 and HTTPS on 443. The 2000 ms timeout keeps the splash from
        // waiting long before the failure fallback.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        client.setTimeout(2000);
        client.post("https://backend.example/control/getControl.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String responses = new String(responseBody);
                Log.d(TAG, "responseBody:" + responses);
                updateSQLite(responses);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // Only the first failure opens the dashboard; the flag blocks a second start if
                // the callback fires again.
                if (!finish) {
                    Log.d(TAG, "check-1-2");
                    Log.d(TAG, "check-1-2: " + error);

                    finish = true;

                    startActivity(new Intent(Splash_activity.this, _Dashbord.class));
                    finish();

                } else {
                    Log.d(TAG, "check-1-3");
                }
            }

        });
    }


    /**
     * Reads a JSON array of alert entries. The first entry whose alert_name does not contain "ios"
     * decides the outcome, and the method returns right after handling it. A JSONException,
     * including one from a missing field, sends the user to the dashboard with "Updated" set to
     * true.
     */
    public void updateSQLite(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            // An empty array skips the loop and falls to the default below: "Updated" becomes true
            // and the dashboard opens.
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    String Updated = obj.get("alert_name").toString();
                    message = obj.get("message").toString();

                    String version = obj.get("version").toString();
                    String version_code = obj.get("version_code").toString();
                    Log.d(TAG, "Updated: " + Updated);
                    Log.d(TAG, "version : " + version);
                    Log.d(TAG, "version_code: " + version_code);


                    // Entries for the other platform are skipped, and the loop moves on to the
                    // next entry.
                    if (Updated.contains("ios")) {
                        continue;
                    } else if (Updated.equalsIgnoreCase("stop")) {
                        // "stop" leaves "Updated" unchanged and shows a dialog whose button ends
                        // the process.
                        dialog_show_alert("stop");
                    } else if (Updated.equalsIgnoreCase("pause")) {
                        // "pause" stores false and shows the message. Its button then continues to
                        // the dashboard.
                        state_editor.putBoolean("Updated", false);
                        state_editor.apply();
                        dialog_show_alert("pause");
                    } else if (Updated.equalsIgnoreCase("version")) {

                        // "Updated" is true only when the server version equals app_version,
                        // ignoring case. Either way the dashboard opens; the flag is left for
                        // later screens to read.
                        if (app_version.equalsIgnoreCase(version)) {
                            state_editor.putBoolean("Updated", true);
                        } else {
                            state_editor.putBoolean("Updated", false);
                        }
                        state_editor.apply();

                        startActivity(new Intent(Splash_activity.this, _Dashbord.class));
                        finish();

                    } else if (Updated.equalsIgnoreCase("show")) {
                        // "show" and any unrecognised alert_name (the final else) both mark the
                        // app as up to date and continue.
                        state_editor.putBoolean("Updated", true);
                        state_editor.apply();
                        startActivity(new Intent(Splash_activity.this, _Dashbord.class));
                        finish();


                    } else if (Updated.equalsIgnoreCase("version_stop")) {

                        // "version_stop" is like "version", except that a mismatch blocks the app
                        // with the stop dialog instead of continuing.
                        if (app_version.equalsIgnoreCase(version)) {
                            state_editor.putBoolean("Updated", true);
                            state_editor.apply();

                            startActivity(new Intent(Splash_activity.this, _Dashbord.class));
                            finish();
                        } else {
                            state_editor.putBoolean("Updated", false);
                            state_editor.apply();
                            dialog_show_alert("stop");
                        }

                    } else {
                        state_editor.putBoolean("Updated", true);
                        state_editor.apply();
                        startActivity(new Intent(Splash_activity.this, _Dashbord.class));
                        finish();
                    }
                    return; // the first entry for this platform decides
                }
            }
            // no entry for this platform: nothing to stop for
            state_editor.putBoolean("Updated", true);
            state_editor.apply();
            startActivity(new Intent(Splash_activity.this, _Dashbord.class));
            finish();

        } catch (final JSONException e) {

            // Bad JSON from the server is treated like an empty answer, so the app still reaches
            // the dashboard.
            e.printStackTrace();

            state_editor.putBoolean("Updated", true);
            state_editor.apply();
            startActivity(new Intent(Splash_activity.this, _Dashbord.class));
            finish();
        }
    }

    /**
     * Shows m_msg in a custom bottom toast laid out from toast_egg_layout, with a font loaded from
     * the app's assets on each call.
     */
    public void MyToast(String m_msg) {

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(m_msg);
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        text.setTypeface(type);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);

        toast.show();

    }


    /**
     * Builds a title-less dialog with a transparent background that shows the current message
     * field. The button's action depends on status: "stop" exits the process with code 1, and
     * "pause" opens the dashboard. Any other status leaves the button with no effect.
     */
    public void dialog_show_alert(final String status) {

        // custom dialog
        dialog_alert = new Dialog(this);
        dialog_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_alert.setContentView(R.layout.challenge_info_layout);

        TextView txt_desc = dialog_alert.findViewById(R.id.Txt_desc_info_challenge);
        TextView txt_ok = dialog_alert.findViewById(R.id.Txt_info_ok_Icon);
        TextView txt_ok_bk = dialog_alert.findViewById(R.id.Txt_info_ok_back);

        txt_desc.setText(message);
        txt_desc.setTypeface(typeface_Medium);


        txt_ok.setTypeface(typeface_Bold);
        txt_ok_bk.setTypeface(Icon);


        // The click listener is on the back text view (txt_ok_bk), not on txt_ok, so the back view
        // is the tappable area.
        txt_ok_bk.setOnClickListener(view -> {

            if (status.equalsIgnoreCase("stop")) {
                System.exit(1);

            } else if (status.equalsIgnoreCase("pause")) {
                startActivity(new Intent(Splash_activity.this, _Dashbord.class));
                dialog_alert.dismiss();
                finish();
            }


        });
        // The dialog's close routes are the button handled above or whatever the platform's own
        // dismiss rules allow.
        dialog_alert.show();
    }

    /**
     * Makes sure daily log rows exist. If yesterday has a row, only today is checked and added if
     * missing. If yesterday has none, each day from seven days back through today is checked and
     * any missing row is added. Every added row copies the "use" value of the last row.
     */
    private void check_day() {

        // Re-reads the last row, because addForget_user may have just inserted one.
        logs = db_logs.getLogsDetails_last();

        // Throws if the last row has no numeric "use". onCreate's outer catch then abandons the
        // whole database setup block.
        old_use = Integer.parseInt(logs.get("use"));

        // Start and end are the same Persian date, so the lookup covers exactly one day.
        logs_date = db_logs.getLogsDetails( getPersianDate(getNewDate(-1, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-1, convert_to_date(miladiDate_st))));
        if (logs_date.isEmpty()) {
            // Backfill runs oldest first, from -7 to 0. Each day is looked up and added only when
            // empty, so running it again adds no duplicates.
            logs_date = db_logs.getLogsDetails(  getPersianDate(getNewDate(-7, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-7, convert_to_date(miladiDate_st))));
            if (logs_date.isEmpty()) {
                Uplogs.Add_data(db, db_logs, "use", "" + old_use, date_toString(getNewDate(-7, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-7, convert_to_date(miladiDate_st))));
            }

            logs_date = db_logs.getLogsDetails( getPersianDate(getNewDate(-6, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-6, convert_to_date(miladiDate_st))));
            if (logs_date.isEmpty()) {
                Uplogs.Add_data(db, db_logs, "use", "" + old_use, date_toString(getNewDate(-6, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-6, convert_to_date(miladiDate_st))));
            }
            logs_date = db_logs.getLogsDetails( getPersianDate(getNewDate(-5, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-5, convert_to_date(miladiDate_st))));
            if (logs_date.isEmpty()) {
                Uplogs.Add_data(db, db_logs, "use", "" + old_use, date_toString(getNewDate(-5, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-5, convert_to_date(miladiDate_st))));
            }
            logs_date = db_logs.getLogsDetails(  getPersianDate(getNewDate(-4, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-4, convert_to_date(miladiDate_st))));
            if (logs_date.isEmpty()) {
                Uplogs.Add_data(db, db_logs, "use", "" + old_use, date_toString(getNewDate(-4, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-4, convert_to_date(miladiDate_st))));
            }
            logs_date = db_logs.getLogsDetails(  getPersianDate(getNewDate(-3, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-3, convert_to_date(miladiDate_st))));
            if (logs_date.isEmpty()) {
                Uplogs.Add_data(db, db_logs, "use", "" + old_use, date_toString(getNewDate(-3, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-3, convert_to_date(miladiDate_st))));
            }
            logs_date = db_logs.getLogsDetails( getPersianDate(getNewDate(-2, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-2, convert_to_date(miladiDate_st))));
            if (logs_date.isEmpty()) {
                Uplogs.Add_data(db, db_logs, "use", "" + old_use, date_toString(getNewDate(-2, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-2, convert_to_date(miladiDate_st))));
            }
            logs_date = db_logs.getLogsDetails(  getPersianDate(getNewDate(-1, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-1, convert_to_date(miladiDate_st))));
            if (logs_date.isEmpty()) {
                Uplogs.Add_data(db, db_logs, "use", "" + old_use, date_toString(getNewDate(-1, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(-1, convert_to_date(miladiDate_st))));
            }
            logs_date = db_logs.getLogsDetails( getPersianDate(getNewDate(0, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(0, convert_to_date(miladiDate_st))));
            if (logs_date.isEmpty()) {
                Uplogs.Add_data(db, db_logs, "use", "" + old_use, date_toString(getNewDate(0, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(0, convert_to_date(miladiDate_st))));
                System.out.println("چک کردن ساختن امروز");
            }
        } else {
            // Yesterday exists, so only today needs checking. It is looked up by ShamsiDate, the
            // current Persian date.
            logs_date = db_logs.getLogsDetails( ShamsiDate, ShamsiDate);
            if (logs_date.isEmpty()) {
                Uplogs.Add_data(db, db_logs, "use", "" + old_use, date_toString(getNewDate(0, convert_to_date(miladiDate_st))), getPersianDate(getNewDate(0, convert_to_date(miladiDate_st))));
                System.out.println("چک کردن ساختن امروز - 2");
            }
        }
    }

    /**
     * Shifts date by day calendar days, which may be negative, and then adds one hour. The result
     * of parsing a y/M/d string, which is midnight, therefore lands at 01:00 on the target day.
     */
    public Date getNewDate(int day, Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_YEAR, day);
        cal.add(Calendar.HOUR_OF_DAY, 1);


        return cal.getTime();
    }

    /**
     * Formats date as unpadded y/M/d, so month "03" becomes "3". It also stores the result in
     * strDate as a side effect of the assignment in the return.
     */
    private String date_toString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String[] separated_date = format.format(date).split("-");

        return  strDate = Integer.parseInt(separated_date[0]) + "/" + Integer.parseInt(separated_date[1]) + "/" + Integer.parseInt(separated_date[2]) ;
    }

    /**
     * Parses the y/M/d form produced by miladiDate_st. It returns null on a parse error, which
     * callers then pass straight into getNewDate.
     */
    public Date convert_to_date(String dtStart) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            return format.parse(dtStart);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts a Gregorian Date to the Persian date string used as the key of the log rows.
     */
    public String getPersianDate(Date date) {

         return PersianDate.getCurrentShamsidate_convert(date);
    }

    // Class with extends AsyncTask class


    private class NetCheck extends AsyncTask<String, String, Boolean> {


        /**
         * Runs off the main thread. It returns true only when an active network is connected and a
         * GET of the control server's test page answers HTTP 200 within the 5000 ms connect
         * timeout. A timeout, another status or an IO error all give false.
         */
        @Override
        protected Boolean doInBackground(String... args) {

        /**
         * Gets current device state and checks for a working connection by requesting the control server's test page.

         **/
            ConnectivityManager cm = (ConnectivityManager) Splash_activity.this
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Uses isConnected, which is stricter than the isConnectedOrConnecting test that chose
            // this path.
            if (netInfo != null && netInfo.isConnected()) {
                HttpURLConnection urlc = null;
                try {
                    URL url = new URL(
                            "https://backend.example/control/test.html");
                    urlc = (HttpURLConnection) url
                            .openConnection();
                    urlc.setConnectTimeout(5000);
                    urlc.connect();
                    Log.d(TAG, "urlc: " + urlc.getResponseCode());

                    if (urlc.getResponseCode() == 200) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (SocketTimeoutException timeoutException) {
                    return false;
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The connection is closed on every exit, including the early returns inside
                    // the try.
                    if (urlc != null)
                        urlc.disconnect();
                }
            }
            // Reached for no network, a malformed URL or an IO error.
            return false;
        }

        /**
         * Runs on the main thread. A reachable server leads to the control request; otherwise the
         * dashboard opens directly.
         */
        @Override
        protected void onPostExecute(Boolean th) {

            if (th) {
                Log.e(TAG, "OK");
                check_server();

            } else {
                Log.e(TAG, "false");
                startActivity(new Intent(Splash_activity.this, _Dashbord.class));
                finish();
            }
        }
    }


    /**
     * Quick check before probing the server. A network that is still connecting counts as
     * available here.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else
            return false;
    }

    /**
     * Sends the control request after 200 ms. An exception thrown while setting up the request
     * shows the stop dialog with the current message.
     */
    private void check_server() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {

                    syncSQLiteMySQLDB_control();

                } catch (Exception e) {

                    dialog_show_alert("stop");
                }


            }
        }, 200);
    }


    /**
     * Inserts a default profile row for a user who has no log row yet, filled with fixed starting
     * values, 490 coins and use = 1. The row is dated seven days back, matching the earliest day
     * that check_day backfills.
     */
    private void addForget_user() {
        user = db.getUserDetails();
        Uid =   user.get("uid");
        name = user.get("username");
        age = " 15  خرداد ماه  1370";

        // The same zero-padding as in onCreate, repeated so that the row's timestamps carry the
        // current time.
        Date currentTime = Calendar.getInstance(TimeZone.getDefault()).getTime();
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(TimeZone.getDefault());
        String[] separated = df.format(currentTime).split(":");
        int hours = Integer.parseInt(separated[0]);
        int minute = Integer.parseInt(separated[1]);
        int second = Integer.parseInt(separated[2]);
        String hours_s = String.valueOf(hours);
        String minuteS = String.valueOf(minute);
        String secondS = String.valueOf(second);

        if (String.valueOf(hours).length() == 1)
            hours_s = "0" + hours;
        if (String.valueOf(minute).length() == 1)
            minuteS = "0" + minute;
        if (String.valueOf(second).length() == 1)
            secondS = "0" + second;

        localTime = "" + hours_s + ":" + minuteS + ":" + secondS;


        HashMap<String, String> values = new HashMap<String, String>();
        values.put("unique_id", Uid);
        values.put("sex", "1");
        values.put("avatar", "women_4");
        values.put("age", age);
        values.put("height", "170");
        values.put("weight", "60");
        values.put("coin", "490");
        values.put("h_score", "");
        values.put("calori", "" + 0);
        values.put("energy", "" + 0);
        values.put("protin", "" + 0);
        values.put("carb", "" + 0);
        values.put("fiber", "" + 0);
        values.put("fat", "" + 0);
        values.put("challenge", "new_ch");
        // Fifteen "0" fields joined by "-". The count and separators form a fixed layout that code
        // reading goal_w relies on.
        values.put("goal_w", "0" + "-" + "0" + "-" + "0" + "-" + "0" + "-" + "0" + "-" + "0" + "-" + "0"
                + "-" + "0" + "-" + "0" + "-" + "0" + "-" + "0" + "-" + "0" + "-" + "0" + "-" + "0" + "-" + "0");

        values.put("os_version", "ForgetUser");
        values.put("app_version", "ForgetUser");
        values.put("act", "2");
        // perdate is a Persian date and created_at an unpadded Gregorian date, each followed by a
        // space and HH:mm:ss.
        values.put("perdate", getPersianDate(getNewDate(-7, convert_to_date(miladiDate_st))) + " " + localTime);
        values.put("created_at", date_toString(getNewDate(-7, convert_to_date(miladiDate_st))) + " " + localTime);

        values.put("phone_brand", "");
        values.put("name", name);
        values.put("medal", "" + 0 + "," + 0 + "," + 0 + "," + 0 + ","
                + 0 + "," + 0 + "," + 0 + "," + 0 + ","
                + 0 + "," + 0 + "," + 0 + "," + 0 + ","
                + 0 + "," + 0 + "," + 0 + "," + 0);
        values.put("goal_num", 0 + "-" + 0 + "," + 0 + "-" + 0 + "," + 0 + "-" + 0 + "," + 0 + "-" + 0
                + "," + 0 + "-" + 0 + "," + 0 + "-" + 0);
        values.put("use", "" + 1);
        values.put("bodyshape", miladiDate_st + "-" + "b"
                + "-" + "b" + "-" + "b" + "-" + "b" + "-" + "b" + "-" + "b" + "-" + "b" + "-" + "b" + "-" + "b");

        values.put("wrist", "0" + "-" + "0" + "-" + "b" + "-" + "b" + "-" + "b" + "-" + "b"
                + "-" + "b" + "-" + "b" + "-" + "b" + "-" + "b");

        values.put("waist", "0.0" + "-" + "0" + "-" + "0.0" + "-" + "0.0" + "-" + "0" + "-"
                + "0" + "-" + "0" + "-" + "0" + "-" + "0.0"
                + "-" + "0" + "-" + "b" + "-" + "b" + "-" + "b" + "-" + "b" + "-" + "b" + "-" + "b" + "-" + "b");

        values.put("hip", "");

        // The row is inserted through the same controller whose getLogsDetails_last feeds
        // check_day right after this.
        db_logs.insertUser(values);

    }

    /**
     * Recursively deletes the app's cache directory. Exceptions are printed and ignored.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first delete. Children go first because File.delete cannot remove a non-empty
     * directory. It stops and returns false at the first child that fails; null or a missing path
     * also gives false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    /**
     * Starts the NetCheck probe on a background thread. Its result arrives in onPostExecute.
     */
    public void NetAsync() {
        new NetCheck().execute();
    }

    private void update_pedo_widget() {
        Intent pedoIntent = new Intent(getApplicationContext(),
                PedometerWidgetProvider.class);
        pedoIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager mgr = AppWidgetManager
                .getInstance(getApplicationContext());
        ComponentName cn = new ComponentName(getApplicationContext(),
                PedometerWidgetProvider.class);
        int id[] = mgr.getAppWidgetIds(cn);
        pedoIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, id);
        sendBroadcast(pedoIntent);
    }
    /**
     * Fetches one challenge by its id from a deep link and passes the JSON array to
     * updateSQLiteGetChallenges. On failure it falls back to the dashboard.
     */
    public void syncSQLiteMySQLDB_challenge(String ch_Uid) {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();


        params.put("ch_Uid", ch_Uid);

        // This request allows 5000 ms, longer than the 2000 ms of the control request.
        client.setTimeout(5000);
        client.post("https://backend.example/LogUsers/challenge/getChallenge.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String responses = new String(responseBody);
                Log.d(TAG, "اطلاعات  چالش ها  :  " + responses);
                updateSQLiteGetChallenges(responses);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


                Log.e(TAG, error.getMessage());

                startActivity(new Intent(Splash_activity.this, _Dashbord.class));
                finish();
            }

        });
    }


    /**
     * Turns each challenge object into a list of 20 strings in a fixed order and opens a challenge
     * screen for it. An empty array opens the dashboard. A missing field throws JSONException,
     * which is only printed.
     */
    public void updateSQLiteGetChallenges(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            ArrayList<String> ch_list ;


            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    // A fresh list per entry, because each one is handed to its own started
                    // activity.
                    ch_list = new ArrayList<>();
                    JSONObject obj = (JSONObject) arr.get(i);
                    String id = obj.get("id").toString();
                    String Uid = obj.get("Uid").toString();
                    String name_fa = obj.get("name_fa").toString();
                    String img_icon = obj.get("img_icon").toString();
                    String img_header = obj.get("img_header").toString();
                    String img_medal = obj.get("img_medal").toString();
                    String ch_color = obj.get("ch_color").toString();
                    String day_num = obj.get("day_num").toString();
                    String ch_type = obj.get("ch_type").toString();
                    String ch_period = obj.get("ch_period").toString();
                    String ch_coin = obj.get("ch_coin").toString();
                    String ch_gift = obj.get("ch_gift").toString();
                    String gift_type = obj.get("gift_type").toString();
                    String ch_goal_num = obj.get("ch_goal_num").toString();
                    String goal_type = obj.get("goal_type").toString();
                    String date_type = obj.get("date_type").toString();
                    String ch_open = obj.get("ch_open").toString();
                    String ch_desc = obj.get("ch_desc").toString();
                    String ch_goal_desc = obj.get("ch_goal_desc").toString();
                    // ch_show is read, so a missing field still fails the parse, but its value is
                    // not kept.
                    obj.get("ch_show").toString();
                    String name_en = obj.get("name_en").toString();

                    // Receivers read these entries by position. name_en goes to index 3 even
                    // though it is read last, and inserting or reordering entries shifts every
                    // later index.
                    ch_list.add(0,id);
                    ch_list.add(1,Uid);
                    ch_list.add(2,name_fa);
                    ch_list.add(3,name_en);
                    ch_list.add(4,img_icon);
                    ch_list.add(5,img_header);
                    ch_list.add(6,img_medal);
                    ch_list.add(7,ch_color);
                    ch_list.add(8,day_num);
                    ch_list.add(9,ch_type);
                    ch_list.add(10,ch_period);
                    ch_list.add(11,ch_coin);
                    ch_list.add(12,ch_gift);
                    ch_list.add(13,gift_type);
                    ch_list.add(14,ch_goal_num);
                    ch_list.add(15,goal_type);
                    ch_list.add(16,date_type);
                    ch_list.add(17,ch_open);
                    ch_list.add(18,ch_desc);
                    ch_list.add(19,ch_goal_desc);




                    // Branches on ChCalc.check_challenge(Uid). True opens mChallenge with fromUrl
                    // set; false opens CtaActivity with the same list.
                    if (ChCalc.check_challenge(Uid)) {
                        Intent i_mission = new Intent(Splash_activity.this, mChallenge.class);
                        i_mission.putStringArrayListExtra("ch_list", ch_list);
                        i_mission.putExtra("fromUrl", true);
                        startActivity(i_mission);
                    } else {
                        Intent i_mission = new Intent(Splash_activity.this, CtaActivity.class);
                        i_mission.putStringArrayListExtra("ch_list", ch_list);
                        startActivity(i_mission);
                    }

                    // finish() is called for every entry, and each entry starts its own activity.
                    // An array with several entries therefore opens several screens.
                    finish();

                }
            } else {
                // no such challenge: go on to the dashboard
                startActivity(new Intent(Splash_activity.this, _Dashbord.class));
                finish();
            }

        } catch (final JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Once per calendar day, sets quiz_reset to true in the private "state" preferences and
     * records the day code. Launches later the same day change nothing; clearing quiz_reset is
     * left to other code.
     */
    private void checkQuizReset()
    {
        SharedPreferences _state   = getSharedPreferences("state",Context.MODE_PRIVATE);
        SharedPreferences.Editor _edit = _state.edit();

        // 0 is never a valid day code, so the very first launch always triggers the reset.
        int lastDay = _state.getInt("quiz_last_day", 0);
        int today   = getTodayDayCode();

        if(today != lastDay)
        {
            _edit.putBoolean("quiz_reset",true);
            _edit.putInt("quiz_last_day",today);
            _edit.apply();
        }
    }

    /**
     * Encodes the date as year × 1000 + day of year. Day 45 of year Y gives Y·1000 + 45, and since
     * the day is at most 366, different days never share a code.
     */
    private int getTodayDayCode() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR)*1000 + cal.get(Calendar.DAY_OF_YEAR);
    }


}
