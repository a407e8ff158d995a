/*
 * Keeps the user's joined challenges as one text field of the latest log row, a ':'-separated list
 * of 'name,yyyy/M/d' entries, and judges daily progress against challenge definitions fetched from
 * the server. Each public entry point first calls start(), which reloads dates, preferences, the
 * user, the latest and today's log rows and the calorie goal into fields that the other methods
 * share. setNumeralChallenge fetches definitions; the response handler fills Challenge_list and
 * runs checkOnlineCh, which walks the joined entries, derives the day index and today's goal, and
 * calls setNumChallenge to measure, decide a win, award coins and post records through
 * setNumberChallenge. Per-challenge flags and counters live in the default SharedPreferences under
 * keys built from the entry name. Server replies arrive after the per-challenge fields have been
 * reused for the next entry, so values a reply needs are copied into locals first.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.mana.NotifManager;
import ir.soldeno.mankan.mana.mana_class;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeCalculator {

    private mana_class manaClass = new mana_class();
    private DatabaseHandler_workout workout_db;
    private DBController db_logs;
    /**
     * The default preferences and one editor on them; win flags and counters are written through
     * state_editor, with commit() when a win is recorded and apply() elsewhere.
     */
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;
    private CaloriCalculator calCacl;
    private DatabaseHandler_User db;
    /**
     * user is the profile row, logs the latest log row, logs_date the row for today's Shamsi date,
     * and logs_ch_date the row of a weight challenge's join date.
     */
    private HashMap<String, String> user, logs_date, logs_ch_date, logs;
    /**
     * Server definitions kept by updateSQLiteGetChallenges and searched by Uid in getSong. Each
     * fetch appends to it, and nothing in this class clears it.
     */
    private List<HashMap<String, Object>> Challenge_list = new ArrayList<>();
    private String unique_id, submit_date, avatar, username;
    private Context context;
    private String miladiDate_st, miladiDate_st_dash;
    private String ShamsiDate;
    /**
     * Fields of the definition now being evaluated. checkOnlineCh sets them before each
     * setNumChallenge call and overwrites them for the next entry.
     */
    private String ch_fa_name, ch_weight, ch_goal, ch_type, ch_uid, ch_id, gift_type;
    /**
     * Set by submitChallenge and kept for later evaluations on this instance. When true, weight
     * challenges take today's weight as the start weight.
     */
    private boolean submit_ch;
    private String energy, calori, carb, pro, fat, fiber;
    /**
     * Today's calorie goal from GoalCalculator. Nutrient challenges report it as record_3, and the
     * at-most branch requires today's energy to reach 80% of it.
     */
    private int myCalori;
    private String age, height, weight, sex, hip;
    private int sen, act, bmr, bmrBase;
    /**
     * ch_add_coin is the coin reward, ch_day the challenge length in days, and id_temp today's log
     * row id, passed to every UpdateLogs call.
     */
    private int ch_add_coin, ch_day, id_temp;
    /**
     * Today's measured value for the current challenge. It is a float so that weights keep their
     * decimals; food totals are truncated to whole numbers before being stored here.
     */
    private float ch_num;
    /**
     * The raw ':'-separated entry list. It is reread from the log on every start() call, so local
     * edits not yet saved are lost.
     */
    private String challenge_data;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private Date MiladiDate;
    private PedometerCalculator pedoCalc = new PedometerCalculator();
    private coinCalculator coinCalc = new coinCalculator();
    private NotifManager notifManager = new NotifManager();
    /**
     * Second and third reported values, set per tag by setNumChallenge. Their meaning depends on
     * the tag: share of energy, start weight, weight change or a done flag.
     */
    private float record_2 = 0, record_3 = 0;
    /**
     * Whole days since the current entry was joined, clamped at 0. It indexes a '-' goal list and
     * is part of the weight-threshold formula.
     */
    private int MyDay;

    private static final String TAG = "ChallengeCalculator_tag";

    /**
     * Returns a map with 'ch_name' and 'ch_date' (the join date as yyyy/M/d) for the matching
     * entry, or an empty map when none matches. checkOnlineCh reads 'ch_date' from it without a
     * check, so it relies on a match. The list is read straight from the log, without the cleanup
     * that checkChallengeSyntax does.
     */
    public HashMap<String, Object> get_challenge(String ch_name) {
        start();

        String[] challenge_data_arr = challenge_data.split(":");
        List<String> challenge_data_list = Arrays.asList(challenge_data_arr);
        HashMap<String, Object> part_temp = new HashMap<>();

        for (int i = 0; i < challenge_data_list.size(); i++) {
            String str_temp = challenge_data_arr[i];

            // Only an entry whose name equals ch_name matches. The last match wins.
            if (str_temp.startsWith(ch_name + ",")) {
                // For 'ch_10_step,Y/3/5', parts[0] is the name and parts[1] the join date. An
                // entry that ends right after the comma splits into one part and throws here.
                String[] parts = str_temp.split(",");
                part_temp.put("ch_name", parts[0]);
                part_temp.put("ch_date", parts[1]);
            }
        }

        return part_temp;
    }

    public boolean check_challenge(String ch_name) {
        start();
        Log.d(TAG, challenge_data);
        // Only an entry whose name equals ch_name matches. It throws if the log has no challenge
        // field.
        return (":" + challenge_data).contains(":" + ch_name + ",") ? true : false;
    }

    /**
     * Reloads every piece of shared state from the clock, the preferences and the databases. Most
     * public methods call it first, so the fields reflect stored data at call time. It leaves the
     * per-challenge fields set by checkOnlineCh untouched.
     */
    private void start() {
        context = GClass.getAppContext();
        MiladiDate = new Date();
        // Date.getYear counts years since 1900 and getMonth is 0-based, hence the +1900 and +1.
        // Month and day are not zero-padded, as in Y/3/5, which the yyyy/MM/dd parser in
        // convert_to_dateSlash still accepts.
        miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();
        miladiDate_st_dash = (MiladiDate.getYear() + 1900) + "-" + (MiladiDate.getMonth() + 1) + "-" + MiladiDate.getDate();

        state_panel = PreferenceManager.getDefaultSharedPreferences(context);
        state_editor = state_panel.edit();
        // The Shamsi date selects today's log row and is passed to the calorie and goal
        // calculators.
        ShamsiDate = PersianDate.getCurrentShamsidate();
        calCacl = new CaloriCalculator(ShamsiDate);

        db = new DatabaseHandler_User(context);
        user = new HashMap<>();
        user = db.getUserDetails();

        db_logs = new DBController(context);
        logs = new HashMap<>();
        logs_date = new HashMap<>();
        workout_db = new DatabaseHandler_workout(context);
        // The latest row supplies profile data and the challenge list. Today's row supplies the
        // day's nutrition totals and id_temp.
        logs = db_logs.getLogsDetails_last();
        logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);

        hip = logs.get("hip");
        // Null when the row has no challenge value. Only checkChallengeSyntax turns that into an
        // empty string.
        challenge_data = logs.get("challenge");

        unique_id = user.get("uid");
        username = user.get("username");
        avatar = logs.get("avatar");

        energy = logs_date.get("energy");
        calori = logs_date.get("calori");
        carb = logs_date.get("carb");
        pro = logs_date.get("protin");
        fat = logs_date.get("fat");
        fiber = logs_date.get("fiber");

        GoalCalculator goalCalculator = new GoalCalculator(ShamsiDate);
        myCalori = goalCalculator.getMyCalori(ShamsiDate);

        //*** بارگذاری داده های قد / وزن / سن ***

        age = logs.get("age");
        height = logs.get("height");
        weight = logs.get("weight");
        sex = logs.get("sex");
        sen = db_logs.age_to_sen(age, ShamsiDate);
        // Throws NumberFormatException if 'act' is absent or not an integer, which aborts the
        // calling method.
        act = Integer.parseInt(logs.get("act"));

        // Needs a row for today with an integer id. Without one, every method that calls start()
        // throws here.
        id_temp = Integer.parseInt(logs_date.get("id"));

    }


    /**
     * Joins a challenge by appending 'name,today' to the cleaned list, saving the list and
     * starting an online evaluation. Nothing checks for an existing entry with the same name, so
     * joining twice keeps both entries and get_challenge then returns the later date.
     */
    public void submitChallenge(String ch_name, boolean submit_ch) {
        start();
        this.submit_ch = submit_ch;

        // Normalizing first turns a null field into "" and strips stray colons, so the join below
        // never produces a leading or doubled ':'.
        checkChallengeSyntax();

        // With an empty list the result is just 'ch_10_step,Y/3/5'; otherwise the new entry
        // follows a ':'.
        if (challenge_data.isEmpty()) {
            challenge_data = ch_name + "," + miladiDate_st;
        } else {
            challenge_data = challenge_data + ":" + ch_name + "," + miladiDate_st;
        }

        Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data, true, id_temp, false);

        // The new entry is judged only after the definitions arrive from the server, with
        // submit_ch still set.
        setNumeralChallenge();
    }

    /**
     * Normalizes and saves the list, dropping 'new_ch' markers and empty pieces. For example,
     * ':new_ch::a,1:' becomes '::a,1:', then ':a,1:', then 'a,1'. A null list becomes "" and is
     * not saved.
     */
    private void checkChallengeSyntax() {
        if (challenge_data == null) {
            challenge_data = "";
            return;
        }

        challenge_data = challenge_data.trim();
        challenge_data = challenge_data.replace(":new_ch:", ":");
        challenge_data = challenge_data.replace(":new_ch", "");
        challenge_data = challenge_data.replace("new_ch:", "");
        challenge_data = challenge_data.replaceAll(":+", ":");     // حذف دوبل‌کولون
        challenge_data = challenge_data.replaceFirst("^:+", "");   // حذف از ابتدا
        challenge_data = challenge_data.replaceFirst(":+$", "");   // حذف از انتها

        // The cleaned list is written back even when nothing changed.
        Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data, true, id_temp, false);
    }


    /**
     * Rebuilds the list without entries whose name is ch_name. The "-notif" and "-wins_day" keys
     * of ch_name are then reset once. The result starts with ":", which checkChallengeSyntax
     * strips on a later read.
     */
    public void ExitChallenge(String ch_name) {
        start();

        String challege_data_arr[] = challenge_data.split(":");
        List<String> Challenge_list = Arrays.asList(challege_data_arr);
        String data_edit = "";

        for (int i = 0; i < Challenge_list.size(); i++) {
            String part_temp = challege_data_arr[i];

            if (part_temp == null || part_temp.trim().isEmpty())
                continue;

            if (!part_temp.startsWith(ch_name + ",")) {
                data_edit += ":" + part_temp;
            }
        }

        // Both keys are reset so that a later rejoin can win and count days again. Other keys,
        // such as '-<day>-done' and '-workout-record', are kept.
        state_editor.putBoolean(ch_name + "-notif", false);
        state_editor.putString(ch_name + "-wins_day", "0");
        state_editor.apply();

        // The rebuilt list is saved before the server deletion is requested. The reply to that
        // request is only logged and does not touch the local list.
        Uplogs.UpdateLogs(db, db_logs, "challenge", data_edit, true, id_temp, false);
        syncSQLiteMySQLDB_deleteChallenge(ch_name);
    }


    /**
     * Reports records for the joined entry named UID. start() runs first, so
     * challenge_data is reread from the log.
     */
    private void setNumberChallenge(String ch_tag, String reccord_1,
                                    String reccord_2, String reccord_3, String reccord_4, String reccord_5, String medals, String UID, boolean win) {
        start();

        String challege_data_arr[] = challenge_data.split(":");
        List<String> challenge_list = Arrays.asList(challege_data_arr);

        for (int i = 0; i < challenge_list.size(); i++) {
            String part_temp = challege_data_arr[i];

            if (part_temp == null || part_temp.trim().isEmpty())
                continue;

            // Only the entry whose name equals UID is reported.
            if (part_temp.contains(ch_tag) && part_temp.contains("ch") && part_temp.startsWith(UID + ",")) {
                String main_split[] = part_temp.split(",");
                String ch_name = main_split[0];
                String date_start = main_split[1];

                // The per-challenge count of winning days, stored as a string; a missing key
                // counts as 0.
                String wins_day_string = state_panel.getString(ch_name + "-wins_day", "0");
                int wins_day = Integer.parseInt(wins_day_string);

                Log.d(TAG, "wins_day: " + wins_day);
                Log.d(TAG, "UID: " + UID);
                Log.d(TAG, "ch_name: " + ch_name);

                // The entry already starts with UID plus a comma, so the name test holds and win
                // alone picks the branch. On a win the count is raised before posting: a stored
                // '2' is posted as 3 and saved as '3'.
                if (win && UID.equalsIgnoreCase(ch_name)) {
                    wins_day++;
                    syncSQLiteMySQLDB_Challenge(ch_name, date_start, reccord_1, reccord_2, reccord_3, reccord_4, reccord_5, medals, wins_day);

                    state_editor.putString(ch_name + "-wins_day", String.valueOf(wins_day));
                    state_editor.apply();
                } else {
                    syncSQLiteMySQLDB_Challenge(ch_name, date_start, reccord_1, reccord_2, reccord_3, reccord_4, reccord_5, medals, wins_day);
                }

            }
        }
    }


    /**
     * Normalizes and saves the list, then returns one map per entry whose text contains 'ch' and
     * that has a date part and a second '_' part. For 'ch_10_step,Y/3/5' it yields ch_name
     * 'ch_10_step', date_start 'Y/3/5' and record_goal '10'; 'notif' is always 'no'. Other entries
     * are skipped but kept in the list.
     */
    public ArrayList<HashMap<String, String>> getMyChallenge() {

        start();
        checkChallengeSyntax();

        ArrayList<HashMap<String, String>> challenge_list_temp = new ArrayList<HashMap<String, String>>();
        String challenge_data_arr[] = challenge_data.split(":");
        List<String> challenge_data_list = Arrays.asList(challenge_data_arr);

        Log.e(TAG, challenge_data);

        for (int i = 0; i < challenge_data_list.size(); i++) {
            String part_temp = challenge_data_arr[i];

            if (part_temp == null || part_temp.trim().isEmpty())
                continue;

            if (part_temp.contains("ch")) {
                Log.e(TAG, "part_temp: " + part_temp);
                String main_split[] = part_temp.split(",");

                if (main_split.length < 2)
                    continue;

                String ch_name = main_split[0];
                String date_start = main_split[1];

                String ch_split[] = ch_name.split("_");

                if (ch_split.length < 2)
                    continue;

                String record_goal = ch_split[1];

                HashMap<String, String> ch_temp = new HashMap<String, String>();

                ch_temp.put("ch_name", ch_name);
                ch_temp.put("date_start", date_start);
                ch_temp.put("record_goal", record_goal);
                ch_temp.put("notif", "no");

                challenge_list_temp.add(ch_temp);
            }
        }

        return challenge_list_temp;
    }


    /**
     * Posts one record row for the current user as a JSON array in the 'usersJSON' form field. The
     * reply is expected to be a JSON array of objects with a 'status' key, and it is only logged;
     * the caller gets no result.
     */
    public void syncSQLiteMySQLDB_Challenge(String ch_Uid, String date_start, String reccord_1, String reccord_2,
                                            String reccord_3, String reccord_4, String reccord_5, String medals, int wins_day) {

        // The constructor arguments are the flag for NoHttpResponseException handling and the HTTP
        // and HTTPS ports.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        String dbChallenge = getChallengeSyncData(ch_Uid, date_start, reccord_1, reccord_2, reccord_3, reccord_4, reccord_5, medals, String.valueOf(wins_day));

        params.put("usersJSON", dbChallenge);
        // Only the response timeout is raised here, to 50 s; the connect timeout is not changed.
        client.setResponseTimeout(50000);
        client.post("https://app-server.example/LogUsers/challenge/insertChallengeRecord.php",
                params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        String str = new String(response);
                        Log.d(TAG, "اطلاعات ثبت چالش:  " + str);

                        JSONArray arr = null;
                        try {
                            arr = new JSONArray(str);
                            for (int i = 0; i < arr.length(); i++) {
                                // Each element needs a 'status' key; otherwise get throws
                                // JSONException and the handler below logs it.
                                JSONObject obj = (JSONObject) arr.get(i);
                                Log.d(TAG, obj.get("status").toString());
                            }

                        } catch (JSONException e) {
                            Log.e(TAG, "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        Log.d(TAG, throwable.getMessage());

                        if (statusCode == 404) {
                            Log.e(TAG, "درخواست شما یافت نشد");
                        } else if (statusCode == 500) {
                            Log.e(TAG, "پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                        } else {
                            Log.e(TAG, "لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                        }
                    }
                });

    }

    /**
     * Posts the challenge Uid and the user's unique_id as plain form fields with a 5 s timeout.
     * unique_id is the value loaded by the last start() call. The reply is only logged.
     */
    public void syncSQLiteMySQLDB_deleteChallenge(String ch_Uid) {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        params.put("ch_Uid", ch_Uid);
        params.put("Uid", unique_id);

        client.setTimeout(5000);
        client.post("https://app-server.example/LogUsers/challenge/deleteUserchallenge.php",
                params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        String str = new String(response);
                        Log.d(TAG, "اطلاعات حذف چالش:  " + str);

                        JSONArray arr = null;
                        try {
                            arr = new JSONArray(str);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);
                                Log.d(TAG, obj.get("status").toString());
                            }


                        } catch (JSONException e) {
                            Log.d(TAG, "خطایی در هنگام حذف چالش رخ داده، دوباره سعی کنید");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                        if (statusCode == 404) {
                            Log.d(TAG, "درخواست شما یافت نشد");
                        } else if (statusCode == 500) {
                            Log.d(TAG, "پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                        } else {
                            Log.d(TAG, "لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                        }
                    }
                });


    }


    /**
     * Builds the body of a record post: a one-element array whose object carries the user's id,
     * name and avatar from start(), the five records, medals, wins_day, the join date with slashes
     * and today's date with dashes, unpadded as in Y-3-5. Gson writes a HashMap's keys in its
     * iteration order, which is not fixed, so the server must read fields by name.
     */
    private String getChallengeSyncData(String ch_Uid, String date_start, String reccord_1, String reccord_2,
                                        String reccord_3, String reccord_4, String reccord_5, String medals, String wins_day) {

        ArrayList<HashMap<String, String>> userList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("Uid", unique_id);
        user.put("ch_Uid", ch_Uid);
        user.put("name", username);
        user.put("avatar", avatar);
        user.put("record_1", reccord_1);
        user.put("record_2", reccord_2);
        user.put("record_3", reccord_3);
        user.put("record_4", reccord_4);
        user.put("record_5", reccord_5);
        user.put("medals", medals);
        user.put("wins_day", wins_day);
        user.put("date_start", date_start);
        user.put("date", miladiDate_st_dash);
        //add current user to the user list.
        userList.add(user);

        Gson gson = new GsonBuilder().create();
        Log.d(TAG, gson.toJson(userList));
        //Use GSON to serialize Array List to JSON
        return gson.toJson(userList);
    }


    /**
     * Posts a user report about a challenge. The unique_id parameter is the reporting user and
     * hides the field of the same name, while unique_id_list is the reported user. This method
     * does not call start(), so the date in the body comes from an earlier start() call on this
     * instance.
     */
    public void syncSQLiteMySQLDB_Update_Report(String unique_id, String unique_id_list, String ch_Uid, String report, String ch_name_fa) {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        String dbChallenge = getChallengeSyncDataReport(unique_id, unique_id_list, ch_Uid, report, ch_name_fa);

        params.put("usersJSON", dbChallenge);
        client.setTimeout(5000);
        client.post("https://app-server.example/LogUsers/challenge/AddReportChallenge.php",
                params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        String str = new String(response);
                        Log.d(TAG, "اطلاعات ثبت چالش:  " + str);

                        JSONArray arr = null;
                        try {
                            arr = new JSONArray(str);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);
                                Log.d(TAG, obj.get("status").toString());
                            }

                        } catch (JSONException e) {
                            Log.d(TAG, "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                        if (statusCode == 404) {
                            Log.d(TAG, "درخواست شما یافت نشد");
                        } else if (statusCode == 500) {
                            Log.d(TAG, "پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                            Log.d(TAG, throwable.getMessage());
                        } else {
                            Log.d(TAG, "لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                        }
                    }
                });

    }

    /**
     * Same shape as getChallengeSyncData, a one-element JSON array. 'reporting_user_id' takes the
     * parameter, not the field.
     */
    private String getChallengeSyncDataReport(String unique_id, String unique_id_list, String ch_Uid, String report, String ch_name_fa) {

        ArrayList<HashMap<String, String>> userList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("reported_user_id", unique_id_list);
        user.put("ch_Uid", ch_Uid);
        user.put("ch_name_fa", ch_name_fa);
        user.put("date", miladiDate_st_dash);
        user.put("reason", report);
        user.put("reporting_user_id", unique_id);
        //add current user to the user list.
        userList.add(user);

        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(userList);
    }

    /**
     * Maps the first two '_' parts of ch_type to a unit label. food_cal and workout_cal give
     * calories; the others give grams, times, minutes, steps, kilograms or kilometres, and food_ok
     * gives '-'. Any other pair falls back to the steps label, so 'workout_min_up' gives minutes.
     * The third part is read though unused, so a type with fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getUnit(String ch_type) {
        String challenge_data[] = ch_type.split("_");
        String gender = challenge_data[0];
        String type = challenge_data[1];
        String id = challenge_data[2];
        String unit;

        String ch_type_tag = gender + "_" + type;

        switch (ch_type_tag) {

            case "food_cal":
            case "workout_cal":
                unit = "کالری";
                break;
            case "food_gr":
                unit = "گرم";
                break;
            case "food_ok":
                unit = "-";
                break;
            case "workout_num":
                unit = "بار";
                break;
            case "workout_min":
                unit = "دقیقه";
                break;
            case "step_num":
                unit = "گام";
                break;
            case "weight_num":
                unit = "ک.گ";
                break;
            case "workout_km":
                unit = "کیلومتر";
                break;
            default:
                unit = "گام";
                break;
        }

        return unit;
    }

    /**
     * Returns the third '_' part of ch_type, which setNumChallenge and checkOnlineCh compare with
     * 'up', 'loss', 'gain' and 'control'. For example, 'workout_num_up' gives 'up'. A type with
     * fewer than three parts throws.
     */
    public String getLoss(String ch_type) {
        String challenge_data[] = ch_type.split("_");
        String gender = challenge_data[0];
        String ch_goal = challenge_data[1];
        return challenge_data[2];
    }

    /**
     * True when the second part is 'ok' in any case, as in 'food_ok_x'. setNumChallenge only marks
     * such challenges done for the day and never awards coins for them.
     */
    public boolean getOkCh(String ch_type) {
        String challenge_data[] = ch_type.split("_");
        String gender = challenge_data[0];
        String type = challenge_data[1];
        String id = challenge_data[2];

        return type.equalsIgnoreCase("ok");
    }

    /**
     * Returns the same third part as getLoss.
     */
    public String getUnitCh(String ch_type) {
        String challenge_data[] = ch_type.split("_");

        return challenge_data[2];
    }


    /**
     * Opens the workout database for one lookup and closes it again; String.valueOf turns the
     * result into text.
     */
    public String getWorkoutID(String ch_type_tag) {

        workout_db.open();
        String id = String.valueOf(workout_db.getWorkoutChallengeID(ch_type_tag));
        workout_db.close();

        return id;
    }


    /**
     * Posts an empty request for all definitions with the library's default timeouts. On success
     * the body goes to updateSQLiteGetChallenges. On failure nothing happens, so no challenge is
     * evaluated on that run.
     */
    private void syncSQLiteMySQLDB_challenges() {
        // Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        // Http Request Params Object
        RequestParams params = new RequestParams();
        client.post("https://app-server.example/LogUsers/challenge/getChallenges.php",
                params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        String user = new String(response);

                        // checkOnlineCh runs at the end of this handler, so every evaluation
                        // happens inside the reply callback.
                        updateSQLiteGetChallenges(user);

                    }

                    // When error occured
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                    }
                });

    }


    /**
     * Parses the definition array and keeps a definition when ch_show is 'show' or 'hidden', and
     * it is either 'open' or its Uid occurs as a substring of the user's list. Every object must
     * hold all 22 keys read below. A missing key throws JSONException, which is caught here:
     * definitions added before it stay in Challenge_list, but checkOnlineCh does not run. An empty
     * array also returns before checkOnlineCh.
     */
    private void updateSQLiteGetChallenges(String response) {
        JSONArray arr = null;
        int i;
        try {
            // Extract JSON array from the response
            arr = new JSONArray(response);
            if (arr.length() == 0)
                return;

            for (i = 0; i < arr.length(); i++) {

                // Get JSON object
                JSONObject obj = (JSONObject) arr.get(i);

                String id = obj.get("id").toString();
                String Uid = obj.get("Uid").toString();
                String name_fa = obj.get("name_fa").toString();
                String name_en = obj.get("name_en").toString();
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
                String ch_show = obj.get("ch_show").toString();
                String msg_id = obj.get("msg_id").toString();

                HashMap<String, Object> ch_temp = new HashMap<String, Object>();

                ch_temp.put("id", id);
                ch_temp.put("Uid", Uid);
                ch_temp.put("name_fa", name_fa);
                ch_temp.put("name_en", name_en);
                ch_temp.put("img_icon", img_icon);
                ch_temp.put("img_header", img_header);
                ch_temp.put("img_medal", img_medal);
                ch_temp.put("ch_color", ch_color);
                ch_temp.put("day_num", day_num);
                ch_temp.put("ch_type", ch_type);
                ch_temp.put("ch_period", ch_period);
                ch_temp.put("ch_coin", ch_coin);
                ch_temp.put("ch_gift", ch_gift);
                ch_temp.put("gift_type", gift_type);
                ch_temp.put("ch_goal_num", ch_goal_num);
                ch_temp.put("goal_type", goal_type);
                ch_temp.put("date_type", date_type);
                ch_temp.put("ch_open", ch_open);
                ch_temp.put("ch_desc", ch_desc);
                ch_temp.put("ch_goal_desc", ch_goal_desc);
                ch_temp.put("ch_show", ch_show);
                ch_temp.put("msg_id", msg_id);


                if (ch_show.equalsIgnoreCase("show") || ch_show.equalsIgnoreCase("hidden")) {

                    if (ch_open.equalsIgnoreCase("open")) {
                        Challenge_list.add(ch_temp);
                    } else {
                        // challenge_data is the list read by the start() call in
                        // setNumeralChallenge. A Uid that is part of a longer entry name also
                        // matches.
                        if (challenge_data.contains(Uid)) {
                            Challenge_list.add(ch_temp);
                        }
                    }

                }

            }

            checkOnlineCh();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Entry point for a full evaluation. It reloads state and starts the definition fetch, then
     * returns before any challenge is judged.
     */
    public void setNumeralChallenge() {
        start();
        syncSQLiteMySQLDB_challenges();
    }

    /**
     * Measures today's value for one joined challenge, decides whether it is won and posts the
     * records. The third '_' part of the entry name picks what is measured; ch_type, ch_goal,
     * ch_day, MyDay and the other per-challenge fields must already be set by checkOnlineCh. A win
     * adds ch_add_coin coins, sets '<name>-notif' with commit() and shows a notification. Every
     * win branch requires that flag to be false, and only ExitChallenge clears it, so a challenge
     * pays out at most once per join.
     */
    private void setNumChallenge(String ch_name) {

        String challenge_data[] = ch_name.split("_");
        // For 'ch_10_fat' the tag is 'fat'. A name with fewer than three parts throws here.
        String ch_tag = challenge_data[2];

        switch (ch_tag) {

            case "cal":
                // Today's values are text from today's log row, and the cast drops decimals, so
                // 1850.7 calories counts as 1850.
                ch_num = (int) Float.parseFloat(calori);
                record_2 = 0;
                record_3 = 0;
                break;

            case "fat":
                ch_num = (int) Float.parseFloat(fat);
                // record_2 is the share of today's energy from fat, in percent, at 9 kcal per
                // gram: 30 g with energy 1800 gives 30*9*100/1800 = 15. With energy 0 the float
                // division gives infinity or NaN, which the int cast turns into Integer.MAX_VALUE
                // or 0.
                record_2 = (int) (Float.parseFloat(fat) * 9 * 100 / Float.parseFloat(energy));
                record_3 = myCalori;
                break;

            case "protein":
                ch_num = (int) Float.parseFloat(pro);
                // Protein, carbohydrate and fiber use 4 kcal per gram in the same formula.
                record_2 = (int) (Float.parseFloat(pro) * 4 * 100 / Float.parseFloat(energy));
                record_3 = myCalori;
                break;

            case "carb":
                ch_num = (int) Float.parseFloat(carb);
                record_2 = (int) (Float.parseFloat(carb) * 4 * 100 / Float.parseFloat(energy));
                record_3 = myCalori;
                break;

            case "fiber":
                ch_num = (int) Float.parseFloat(fiber);
                record_2 = (int) (Float.parseFloat(fiber) * 4 * 100 / Float.parseFloat(energy));
                record_3 = myCalori;
                break;

            case "sugar":
                ch_num = 0;
                record_2 = 0;
                record_3 = 0;
                break;

            case "salt":
                ch_num = 0;
                record_2 = 0;
                record_3 = 0;
                break;

            case "loss":
                // ch_num is the current weight and record_2 the start weight. The start weight is
                // today's weight right after joining; otherwise it is the weight logged on the
                // join date, or 0.0 if that day has none. record_3 is the loss rounded to one
                // decimal and floored at 0: start 80.0 and now 78.46 gives round(15.4)/10 = 1.5.
                ch_num = Float.parseFloat(weight);

                if (submit_ch)
                    record_2 = Float.parseFloat(weight);
                else
                    record_2 = Float.parseFloat(ch_weight);

                float weight_loss = (float) (Math.round((record_2 - ch_num) * 10)) / 10;

                if (weight_loss < 0)
                    weight_loss = 0;

                record_3 = weight_loss;
                break;

            case "gain":
                // Same as loss with the sign reversed: start 60.0 and now 61.23 gives
                // round(12.3)/10 = 1.2.
                ch_num = Float.parseFloat(weight);

                if (submit_ch)
                    record_2 = Float.parseFloat(weight);
                else
                    record_2 = Float.parseFloat(ch_weight);

                float weight_gain = (float) (Math.round((ch_num - record_2) * 10)) / 10;

                if (weight_gain < 0)
                    weight_gain = 0;

                record_3 = weight_gain;
                break;

            case "control":
                // Reports the drop from the start weight the same way as loss; a rise gives 0.
                ch_num = Float.parseFloat(weight);

                if (submit_ch)
                    record_2 = Float.parseFloat(weight);
                else
                    record_2 = Float.parseFloat(ch_weight);

                float weight_move = (float) (Math.round((record_2 - ch_num) * 10)) / 10;

                if (weight_move < 0)
                    weight_move = 0;

                record_3 = weight_move;
                break;

            case "reading":
                ch_num = 0;
                record_2 = 0;
                record_3 = 0;
                break;

            case "squat":
                // Workout tags read a count stored in preferences under '<name>-workout-record', 0
                // when absent.
                ch_num = state_panel.getInt(ch_name + "-workout-record", 0);
                record_2 = 0;
                record_3 = 0;
                break;

            case "jacks":
                ch_num = state_panel.getInt(ch_name + "-workout-record", 0);
                record_2 = 0;
                record_3 = 0;
                break;

            case "hula":
                ch_num = state_panel.getInt(ch_name + "-workout-record", 0);
                record_2 = 0;
                record_3 = 0;
                break;

            case "rope":
                ch_num = state_panel.getInt(ch_name + "-workout-record", 0);
                record_2 = 0;
                record_3 = 0;
                break;

            case "cycling":
                ch_num = state_panel.getInt(ch_name + "-workout-record", 0);
                record_2 = 0;
                record_3 = 0;
                break;

            case "step":
                // Step challenges and unknown tags use the pedometer count.
                ch_num = pedoCalc.GetPedoNum();
                record_2 = 0;
                record_3 = 0;
                break;

            default:
                ch_num = pedoCalc.GetPedoNum();
                break;

        }

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        String loss = getLoss(ch_type);
        boolean okCh = getOkCh(ch_type);
        // notif is the once-per-join win flag. done_today is a flag keyed by the name and ch_day,
        // and only a weight win sets it.
        boolean notif = state_panel.getBoolean(ch_name + "-notif", false);
        boolean done_today = state_panel.getBoolean(ch_name + "-" + ch_day + "-done", false);

        Log.d(TAG, "ch_goal: " + ch_goal);
        Log.d(TAG, "ch_num: " + ch_num);
        Log.d(TAG, "ch_loss: " + loss.equalsIgnoreCase("loss"));
        Log.d(TAG, "ch_weight_type: " + loss);
        Log.d(TAG, "Uid : ch_type: " + ch_name + ":" + ch_type);


        // Daily-check challenges report only whether today's check is done (record_2 = 1). They
        // return without a win decision or coins.
        if (okCh) {

            // Locale.US keeps the key's digits independent of the device language. Unlike
            // miladiDate_st, this date is zero-padded.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .format(new Date());

            // یک کلید مشترک برای همه چالش‌هایی با Uid مشابه
            String preferenceKey = "challenge_" + ch_name + "_" + today;
            // The flag lives in a separate 'challenge_pref' file, not in the default preferences
            // used elsewhere in this class.
            boolean completedToday =
                    context.getSharedPreferences("challenge_pref", Context.MODE_PRIVATE)
                            .getBoolean(preferenceKey, false);

            if (completedToday) {
                record_2 = 1;
            }

            setNumberChallenge(ch_tag, "0", String.valueOf(record_2), String.valueOf(record_3), "0", "0", "", ch_name, false);
            return;
        }


        // 'up' challenges win when a value reaches the goal. Workout challenges with a period gift
        // are judged on server totals instead of today's value.
        if (loss.equalsIgnoreCase("up")) {

            if (ch_type.contains("workout") && gift_type.equalsIgnoreCase("period")) {

                Log.d(TAG, "Check Medal: ch_goal: " + ch_goal);

                // the fields are overwritten by the next challenge before the reply arrives
                final String currentChUid = ch_uid;
                final String currentGoal = ch_goal;
                final int currentChDay = ch_day;
                final int currentAddCoin = ch_add_coin;
                final String currentFaName = ch_fa_name;
                final float currentChNum = ch_num;
                final float currentRecord2 = record_2;
                final float currentRecord3 = record_3;

                // submit_date is read now, before the next entry replaces it. The reply is handled
                // later through the callback, and only onSuccess posts records, so a failed sum
                // request posts nothing for this challenge.
                getChallengeRecordSum(currentChUid, submit_date, new ChallengeRecordSumCallback() {
                    @Override
                    public void onSuccess(float totalRecord1, float wins_day) {

                        Log.d(TAG, "Check Medal: totalRecord1: " + totalRecord1);
                        Log.d(TAG, "Check Medal: wins_day: " + wins_day);
                        Log.d(TAG, "Check Medal: ch_day: " + currentChDay / 2);

                        // Needs the summed record_1 since joining to reach the goal, and more
                        // winning days than half the length. Halving is integer division: ch_day 7
                        // gives 3, so 4 winning days are needed. The goal must be an integer
                        // string, or parseInt throws.
                        if (totalRecord1 >= Integer.parseInt(currentGoal)
                                && wins_day > currentChDay / 2
                                && !notif) {

                            coinCalc.addCoin(currentAddCoin, currentFaName, "چالش", "-");
                            state_editor.putBoolean(ch_name + "-notif", true);
                            state_editor.commit();

                            setNumberChallenge(ch_tag, String.valueOf(currentChNum), String.valueOf(currentRecord2), String.valueOf(currentRecord3), "0", "0", "", ch_name, true);

                            String title = "در " + currentFaName + " پیروز شدید";
                            String text = currentAddCoin + " سکه به شما تعلق گرفت";
                            notifManager.ShowNotification(title, text, R.drawable.img_challenge_public, 6, 1, null);
                            Log.d(TAG, "WIN " + currentChUid + "ok");
                        } else {
                            setNumberChallenge(ch_tag, String.valueOf(currentChNum), String.valueOf(currentRecord2), String.valueOf(currentRecord3), "0", "0", "", ch_name, false);
                            Log.d(TAG, "normal " + currentChUid + "ok");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        Log.e(TAG, message);
                    }

                });
            } else {
                //چالش های افزایشی
                if (Float.parseFloat(String.valueOf(ch_num)) >= Integer.parseInt(ch_goal) && !notif) {
                    // Other 'up' challenges win on today's value alone; for example, ch_num 5200
                    // against goal 5000 wins, once per join.
                    coinCalc.addCoin(ch_add_coin, ch_fa_name, "چالش", "-");
                    state_editor.putBoolean(ch_name + "-notif", true);
                    state_editor.commit();
                    setNumberChallenge(ch_tag, String.valueOf(ch_num), String.valueOf(record_2), String.valueOf(record_3), "0", "0", "", ch_name, true);

                    String title = "در " + ch_fa_name + " پیروز شدید";
                    String text = ch_add_coin + " سکه به شما تعلق گرفت";
                    notifManager.ShowNotification(title, text, R.drawable.img_challenge_public, 6, 1, null);
                    Log.d(TAG, "WIN ch_up: ok");
                } else {
                    setNumberChallenge(ch_tag, String.valueOf(ch_num), String.valueOf(record_2), String.valueOf(record_3), "0", "0", "", ch_name, false);
                    Log.d(TAG, "normal ch_up: ok");
                }
            }

        } else if (loss.equalsIgnoreCase("loss") || loss.equalsIgnoreCase("gain")) {

            // Unlike record_3, this change is neither rounded nor floored.
            float weight_loss = loss.equalsIgnoreCase("gain") ? ch_num - record_2 : record_2 - ch_num;

            Log.d(TAG, "------------------------");
            Log.d(TAG, "weight_loss: " + weight_loss);
            Log.d(TAG, "ch_goal: " + ch_goal);
            Log.d(TAG, "ch_day: " + ch_day);
            Log.d(TAG, "MyDay: " + MyDay);
            Log.d(TAG, "goal: " + (Float.parseFloat(ch_goal) * (MyDay + ch_day)));
            Log.d(TAG, "------------------------");

            // The required change grows with the day index: goal 0.1 with MyDay 4 and ch_day 30
            // requires 0.1*(4+30) = 3.4. A win also sets the '-<ch_day>-done' flag.
            if ((weight_loss >= Float.parseFloat(ch_goal) * (MyDay + ch_day))
                    && !notif && !done_today) {

                coinCalc.addCoin(ch_add_coin, ch_fa_name, "چالش", "-");
                state_editor.putBoolean(ch_name + "-notif", true);
                state_editor.putBoolean(ch_name + "-" + ch_day + "-done", true);  // ثبت موفقیت امروز
                state_editor.commit();
                // ثبت چالش
                // ذخیره رکورد

                setNumberChallenge(ch_tag, String.valueOf(ch_num), String.valueOf(record_2), String.valueOf(record_3), "0", "0", "", ch_name, true);

                String title = "در " + ch_fa_name + " پیروز شدید";
                String text = ch_add_coin + " سکه به شما تعلق گرفت";
                notifManager.ShowNotification(title, text, R.drawable.img_challenge_public, 6, 1, null);
                Log.d(TAG, "WIN ch_loss: ok");

            } else {
                setNumberChallenge(ch_tag, String.valueOf(ch_num), String.valueOf(record_2), String.valueOf(record_3), "0", "0", "", ch_name, false);
                Log.d(TAG, "normal ch_loss: ok");
            }
        } else if (record_2 == 0) {
            if (Float.parseFloat(String.valueOf(ch_num)) >= Integer.parseInt(ch_goal) && !notif) {
                coinCalc.addCoin(ch_add_coin, ch_fa_name, "چالش", "-");
                state_editor.putBoolean(ch_name + "-notif", true);
                state_editor.commit();

                setNumberChallenge(ch_tag, String.valueOf(ch_num), String.valueOf(record_2), String.valueOf(record_3), "0", "0", "", ch_name, true);
                String title = "در " + ch_fa_name + " پیروز شدید";
                String text = ch_add_coin + " سکه به شما تعلق گرفت";
                notifManager.ShowNotification(title, text, R.drawable.img_challenge_public, 6, 1, null);
            } else {
                setNumberChallenge(ch_tag, String.valueOf(ch_num), String.valueOf(record_2), String.valueOf(record_3), "0", "0", "", ch_name, false);
            }
        } else if (Float.parseFloat(String.valueOf(ch_num)) <= Integer.parseInt(ch_goal) && !notif && Float.parseFloat(energy) >= (myCalori * 80.0F / 100.0F)) {
            coinCalc.addCoin(ch_add_coin, ch_fa_name, "چالش", "-");
            state_editor.putBoolean(ch_name + "-notif", true);
            state_editor.commit();

            setNumberChallenge(ch_tag, String.valueOf(ch_num), String.valueOf(record_2), String.valueOf(record_3), "0", "0", "", ch_name, true);
            String title = "در " + ch_fa_name + " پیروز شدید";
            String text = ch_add_coin + " سکه به شما تعلق گرفت";
            notifManager.ShowNotification(title, text, R.drawable.img_challenge_public, 6, 1, null);
        } else {
            setNumberChallenge(ch_tag, String.valueOf(ch_num), String.valueOf(record_2), String.valueOf(record_3), "0", "0", "", ch_name, false);
        }
    }

    /**
     * Evaluates each joined entry against the fetched definitions. It runs at the end of
     * updateSQLiteGetChallenges, so Challenge_list is already filled. The helpers it calls run
     * start() many times, and that leaves the per-challenge fields set here untouched.
     */
    private void checkOnlineCh() {

        ArrayList<HashMap<String, String>> myChallenge = getMyChallenge();
        String ch_name;

        for (int i = 0; i < myChallenge.size(); i++) {


            ch_name = myChallenge.get(i).get("ch_name");
            // submit_date keeps the join date for the asynchronous record-sum request in
            // setNumChallenge.
            submit_date = myChallenge.get(i).get("date_start");

            Log.e(TAG, "ch_name: " + ch_name);

            // An entry with no kept definition is removed and the loop ends there, so later
            // entries wait for the next evaluation.
            ArrayList<String> challenge = getSong(ch_name);
            if (challenge.isEmpty()) {
                ExitChallenge(ch_name);
                return;
            }

            ch_fa_name = challenge.get(2);
            // The coin reward is read from index 12, the ch_gift value, and must be an integer
            // string.
            ch_add_coin = Integer.parseInt(challenge.get(12));
            String day_num = challenge.get(8);
            ch_goal = challenge.get(14);
            ch_type = challenge.get(9);
            ch_id = challenge.get(0);
            gift_type = challenge.get(13);
            ch_uid = challenge.get(1);
            String loss = getLoss(ch_type);

            HashMap<String, Object> challenge_temp = get_challenge(ch_name);
            String ch_date = challenge_temp.get("ch_date").toString();

            // A day_num longer than four characters is an end date and becomes the number of days
            // from the join date to it: joining on day D with end D+10 gives ch_day 10. A shorter
            // value is the day count itself.
            if (day_num.length() > 4) {
                ch_day = getCh_day(ch_date, day_num);
            } else {
                ch_day = Integer.parseInt(challenge.get(8));
            }


            if (loss.equalsIgnoreCase("loss") || loss.equalsIgnoreCase("gain") || loss.equalsIgnoreCase("control")) {
                // Weight challenges look up the log row of the join day. The join date is first
                // converted to its Shamsi form, the form used to look up log rows.
                String ch_start_ch = getPersianDate(convert_to_dateSlash(challenge_temp.get("ch_date").toString()));
                logs_ch_date = db_logs.getLogsDetails(ch_start_ch, ch_start_ch);
                ch_weight = logs_ch_date.get("weight");

                if (ch_weight == null)
                    ch_weight = "0.0";
                Log.d(TAG, "ch_start_ch: " + ch_start_ch);

            }

            // MyDay is whole days since joining, clamped at 0. Both sides are parsed at midnight,
            // so 2024/3/1 to 2024/3/4 gives 3. Rounding keeps a daylight-saving day of 23 hours a
            // whole day.
            long myFormat_d = convert_to_dateSlash(miladiDate_st).getTime();
            long myDate_d = convert_to_dateSlash(challenge_temp.get("ch_date").toString()).getTime();
            long diff_days = myFormat_d - myDate_d;
            MyDay = (int) Math.round(diff_days / (double) TimeUnit.DAYS.toMillis(1));
            if (MyDay < 0)
                MyDay = 0;

            manaClass.GetChallengeServer(challenge, String.valueOf(MyDay));

            // a goal list separated by "-" holds one goal per day
            if (ch_goal.contains("-")) {
                // For example, with goals '5-6-7', MyDay 1 picks 6 and MyDay 5 picks 7.
                String temp_goal[] = ch_goal.split("-");

                // Picks today's goal from the "-" list by position; past the list, the last goal.
                for (int d = 0; d < temp_goal.length; d++) {
                    if (d == Math.min(MyDay, temp_goal.length - 1))
                        ch_goal = temp_goal[d];
                }
            }

            Log.d(TAG, "**********************");
            Log.d(TAG, "ch_fa_name: " + ch_fa_name);
            Log.d(TAG, "MyDaay: " + MyDay);
            Log.d(TAG, "ch_day: " + ch_day);
            Log.d(TAG, "ShamsiDate: " + ShamsiDate);
            Log.d(TAG, "**********************");


            // A challenge is judged on days 0 through ch_day inclusive. Afterwards it stays joined
            // but is not judged until MyDay passes ch_day + 5; with ch_day 30 it is removed on day
            // 36.
            if (MyDay <= ch_day) {
                setNumChallenge(ch_name);
            } else {
                Log.d(TAG, "challenge expired");
                Log.d(TAG, "ch_name: " + ch_name);
            }


            if (MyDay > ch_day + 5) {
                ExitChallenge(ch_name);
                Log.e(TAG, "challenge expired Exit Challenge");
            }


        }
    }

    /**
     * Finds the definitions whose Uid equals title, ignoring case, and returns their fields as a
     * list in a fixed order that checkOnlineCh reads by index; ch_show is not included. No match
     * gives an empty list. If several definitions match, their fields are concatenated, and
     * indices 0 to 20 come from the first.
     */
    private ArrayList<String> getSong(final String title) {

        final ArrayList<String> array = new ArrayList<String>();

        for (int i = 0; i < Challenge_list.size(); i++) {
            if (title.equalsIgnoreCase(Challenge_list.get(i).get("Uid").toString())) {

                array.add(Challenge_list.get(i).get("id").toString());// 0
                array.add(Challenge_list.get(i).get("Uid").toString());// 1
                array.add(Challenge_list.get(i).get("name_fa").toString());// 2
                array.add(Challenge_list.get(i).get("name_en").toString());// 3
                array.add(Challenge_list.get(i).get("img_icon").toString());// 4
                array.add(Challenge_list.get(i).get("img_header").toString());// 5
                array.add(Challenge_list.get(i).get("img_medal").toString());// 6
                array.add(Challenge_list.get(i).get("ch_color").toString());// 7
                array.add(Challenge_list.get(i).get("day_num").toString());// 8
                array.add(Challenge_list.get(i).get("ch_type").toString());// 9
                array.add(Challenge_list.get(i).get("ch_period").toString());// 10
                array.add(Challenge_list.get(i).get("ch_coin").toString());// 11
                array.add(Challenge_list.get(i).get("ch_gift").toString());// 12
                array.add(Challenge_list.get(i).get("gift_type").toString());// 13
                array.add(Challenge_list.get(i).get("ch_goal_num").toString());// 14
                array.add(Challenge_list.get(i).get("goal_type").toString());// 15
                array.add(Challenge_list.get(i).get("date_type").toString());// 16
                array.add(Challenge_list.get(i).get("ch_open").toString());// 17
                array.add(Challenge_list.get(i).get("ch_desc").toString());// 18
                array.add(Challenge_list.get(i).get("ch_goal_desc").toString());// 19
                array.add(Challenge_list.get(i).get("msg_id").toString());// 20
            }
        }

        Log.d(TAG, "array: " + array);

        return array;
    }


    /**
     * Parses yyyy/MM/dd in the default time zone, giving local midnight; unpadded months and days
     * such as Y/3/5 also parse. On failure it prints the stack trace and returns null. The callers
     * in this class call getTime() on the result directly.
     */
    public Date convert_to_dateSlash(String dtStart) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public String getPersianDate(Date Mdate) {
        return PersianDate.getCurrentShamsidate_convert(Mdate);
    }

    /**
     * True when any text in the list contains 'step'. A null list throws.
     */
    public boolean checkStepCh() {
        start();
        return challenge_data.contains("step");
    }

    /**
     * Days from today until date_start, clamped at 0: a date three days ahead gives 3, and any
     * past date gives 0. The sign is the reverse of MyDay in checkOnlineCh.
     */
    public int getDayOfRelativeDate(String date_start) {
        start();

        long myFormat_d = convert_to_dateSlash(date_start).getTime();
        long myDate_d = convert_to_dateSlash(miladiDate_st).getTime();
        long diff_days = myFormat_d - myDate_d;
        int My_Day = (int) Math.round(diff_days / (double) TimeUnit.DAYS.toMillis(1));
        if (My_Day < 0)
            My_Day = 0;

        return My_Day;
    }

    /**
     * Days from submit_date to ch_date, clamped at 0. Rounding makes a 23- or 25-hour day count as
     * one. The start() call only refreshes shared state.
     */
    public int getCh_day(String submit_date, String ch_date) {
        start();
        long myFormat_d = convert_to_dateSlash(ch_date).getTime();
        long myDate_d = convert_to_dateSlash(submit_date).getTime();
        long diff_days = myFormat_d - myDate_d;
        int My_Day = (int) Math.round(diff_days / (double) TimeUnit.DAYS.toMillis(1));
        if (My_Day < 0)
            My_Day = 0;

        return My_Day;
    }


    /**
     * Asks the server for the sum of record_1 and the number of winning days since date_start,
     * with a 10 s timeout; start() refreshes unique_id first. Each reply leads to one callback
     * call. onSuccess runs when 'status' is 'success', with missing numbers counting as 0. onError
     * runs with the server 'message' or a default text otherwise, and also on unparsable JSON or a
     * failed request.
     */
    public void getChallengeRecordSum(String ch_Uid, String date_start,
                                      ChallengeRecordSumCallback callback) {
        start();
        // ساخت AsyncHttpClient
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        // ساخت پارامترهای ارسال
        RequestParams params = new RequestParams();
        params.put("Uid", unique_id); // Uid کاربر جاری
        params.put("ch_Uid", ch_Uid); // Uid چالش
        params.put("date_start", date_start); // تاریخ شروع چالش

        client.setTimeout(10000);

        // ارسال درخواست POST
        client.post("https://app-server.example/LogUsers/challenge/getChallengeRecordSum.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    // The reply must be a JSON object here, unlike the array replies of the other
                    // posts.
                    JSONObject obj = new JSONObject(response);

                    String status = obj.optString("status", "error");
                    if (status.equalsIgnoreCase("success")) {
                        float totalRecord1 = (float) obj.optDouble("total_record_1", 0);
                        float wins_day = (float) obj.optDouble("wins_day", 0);

                        callback.onSuccess(totalRecord1, wins_day);
                    } else {
                        String msg = obj.optString("message", "خطا در دریافت مجموع رکورد");
                        callback.onError(msg);
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "getChallengeRecordSum JSON error", e);
                    callback.onError("پاسخ سرور نامعتبر است");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "getChallengeRecordSum request error", error);
                callback.onError("خطا در ارتباط با سرور");
            }
        });
    }

    /**
     * Receives the result of getChallengeRecordSum. It is called from the HTTP response handler,
     * after the request method has already returned.
     */
    public interface ChallengeRecordSumCallback {
        void onSuccess(float totalRecord1, float wins_day);

        void onError(String message);
    }




}
