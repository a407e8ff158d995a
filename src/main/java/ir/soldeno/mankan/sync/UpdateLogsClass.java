/*
 * Records changes to the user's profile and daily intake in a local log table that keeps one row
 * per Persian calendar day, and pushes pending rows to a remote server. UpdateLogs either edits a
 * given row, updates today's row, or, when today has no row, inserts one copied from the latest
 * row with the daily nutrient totals zeroed and the challenge counters reset. Add_data builds the
 * same kind of new row for caller-supplied dates. The challenge text is a colon-separated list of
 * comma-separated entries. getChallengeDate, reset_challenge and getNumberChallenge all read it
 * from the shared challenge field, and reset_challenge and getNumberChallenge rewrite it, so that
 * field must be loaded first. syncSQLiteMySQLDB_edit posts pending rows as JSON and writes each
 * returned status back to the local table.
 */
package ir.soldeno.mankan.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.calculator.calcVersion;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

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
 * Instances are stateful: every public call overwrites the fields below, so one instance should
 * not serve overlapping calls.
 */
public class UpdateLogsClass {

    /**
     * Assigned only in syncSQLiteMySQLDB_edit; the two UpdateLogs methods and Add_data take a
     * parameter of the same name that shadows it.
     */
    private static DBController db_logs;
    private SharedPreferences.Editor state_editor;
    private SharedPreferences state_panel;
    /**
     * Copied from the most recent log row by UpdateLogs and Add_data, then reused as the contents
     * of a newly inserted row.
     */
    private String TxtUid, name, perdate_last, app_version, avatar, age, height, weight, goal_w, act, bodyshape,
            wrist, waist, hip, neck, h_score, coin, calori, energy, protin, carb, fiber, fat, challenge,
            os_version, sex, phone_brand, medal, goal_num, status_last;
    private int id_last;
    private String localTime;
    /**
     * Two-digit hour, minute and second, joined into localTime.
     */
    private String part_1_st, part_2_st, part_3_st;
    /**
     * Set by getChallengeDate to the whole matching challenge entry, or to null.
     */
    private String sugar, salt, one_seven, two_fifteen, three_fifteen, four_fifteen, five_fifteen, six_k_step, ten_k_step, fifteen_k_step,
            lowCarb, jacks, hula_hoop, one_up_seven;
    private calcVersion version = new calcVersion();
    private String TAG = "UpdateLogsClass_tag";
    private boolean check;
    /**
     * Row id of today's existing log row, found in the update branch of UpdateLogs.
     */
    private int id_now;
    /**
     * Latest row id plus one; stays at its previous value (0 on a fresh instance) if that id
     * cannot be read.
     */
    private int old_id;
    private int id;

    private Context context;

    /**
     * Refreshes the application context and builds app_version as "<version>-<market display>", so
     * it must run before app_version is stored.
     */
    private void start() {
        context = GClass.getAppContext();
        app_version = version.getMankanVersion() + "-" + version.getMarketDisplay();
    }

    /**
     * Writes data_new into column_name. When edit is true, the change goes into row id_edit.
     * Otherwise it goes into today's row, which is inserted first when count for today's Persian
     * date is zero and updated in place when a row exists. date_edit only matters when the latest
     * row's status is "no".
     */
    public void UpdateLogs(DatabaseHandler_User db, DBController db_logs, String column_name, String data_new, Boolean edit, int id_edit, Boolean date_edit) {
        try {
            // If the latest row or its id is missing, the exception is swallowed so that the rest
            // of the call can run; old_id then keeps its earlier value. Example: a latest id of 41
            // gives old_id 42.
            id = Integer.parseInt(db_logs.getLogsDetails_last().get("id"));
            old_id = id + 1;
        } catch (Exception e) {

        }

        start();
        HashMap<String, String> user = db.getUserDetails();
        TxtUid = user.get("uid");
        name = user.get("username");

        String perDate = PersianDate.getCurrentShamsidate();

        // Gregorian date split into parts and rebuilt with slashes and two-digit month and day;
        // month 3 becomes "03", giving time_u in the form "yyyy/MM/dd" that convert_to_date
        // parses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateandTime = sdf.format(new Date());
        String[] parts = currentDateandTime.split("-");
        String year = parts[0];
        String month = parts[1];
        String day = parts[2];

        int dat_c = Integer.parseInt(day);
        int dat_b = Integer.parseInt(month);
        int dat_a = Integer.parseInt(year);
        String b_x = String.valueOf(dat_b);
        String c_x = String.valueOf(dat_c);

        if (String.valueOf(dat_b).length() == 1) {
            b_x = "0" + dat_b;
        }
        if (String.valueOf(dat_c).length() == 1) {
            c_x = "0" + dat_c;
        }

        String time_u = dat_a + "/" + b_x + "/" + c_x;
        System.out.println("تاریخ ثبت میلادی:" + time_u);

        // Local wall-clock time in the default time zone, split and re-padded; 9, 5 and 7 become
        // "09:05:07". The result is appended to both created_at and perdate.
        Calendar calendar_time_now = Calendar.getInstance(TimeZone.getDefault());
        Date currentLocalTime_now = calendar_time_now.getTime();
        DateFormat date_now = new SimpleDateFormat("HH:mm:ss");
        date_now.setTimeZone(TimeZone.getDefault());
        String localTime_now = date_now.format(currentLocalTime_now);
        String[] parts_time = localTime_now.split(":");
        String time_a = parts_time[0];
        String time_b = parts_time[1];
        String time_c = parts_time[2];

        int time_dat_a = Integer.parseInt(time_a);
        int time_dat_b = Integer.parseInt(time_b);
        int time_dat_c = Integer.parseInt(time_c);
        part_1_st = String.valueOf(time_dat_a);
        part_2_st = String.valueOf(time_dat_b);
        part_3_st = String.valueOf(time_dat_c);

        if (String.valueOf(time_dat_a).length() == 1) {
            part_1_st = "0" + time_dat_a;
        }
        if (String.valueOf(time_dat_b).length() == 1) {
            part_2_st = "0" + time_dat_b;
        }
        if (String.valueOf(time_dat_c).length() == 1) {
            part_3_st = "0" + time_dat_c;
        }

        localTime = part_1_st + ":" + part_2_st + ":" + part_3_st;

        // Unlike the read at the top of the method, this read is not guarded. A missing "id" makes
        // Integer.parseInt throw NumberFormatException and the whole call aborts.
        HashMap<String, String> logs_last = db_logs.getLogsDetails_last();
        id_last = Integer.parseInt(logs_last.get("id"));
        avatar = logs_last.get("avatar");
        age = logs_last.get("age");
        height = logs_last.get("height");
        weight = logs_last.get("weight");
        goal_w = logs_last.get("goal_w");
        act = logs_last.get("act");
        bodyshape = logs_last.get("bodyshape");
        wrist = logs_last.get("wrist");
        waist = logs_last.get("waist");
        hip = logs_last.get("hip");
        neck = logs_last.get("neck");
        h_score = logs_last.get("h_score");
        coin = logs_last.get("coin");
        calori = logs_last.get("calori");
        energy = logs_last.get("energy");
        protin = logs_last.get("protin");
        carb = logs_last.get("carb");
        fiber = logs_last.get("fiber");
        fat = logs_last.get("fat");
        challenge = logs_last.get("challenge");
        os_version = logs_last.get("os_version");
        sex = logs_last.get("sex");
        phone_brand = logs_last.get("phone_brand");
        medal = logs_last.get("medal");
        goal_num = logs_last.get("goal_num");
        perdate_last = logs_last.get("perdate");
        // Read without a null check; the edit branch calls equalsIgnoreCase on it.
        status_last = logs_last.get("updateStatus");

        // The number of rows already stored for today's Persian date decides between inserting a
        // new row and updating the existing one.
        int log_count = db_logs.dbDateCount(perDate);

        // Only identity, version and the edited column are sent. The status is taken from the
        // latest row, not from row id_edit. It becomes "edit" unless that latest row is "no"; in
        // that case date_edit false keeps "no" and date_edit true gives "edit".
        if (edit == true) {
            HashMap<String, String> update_logs_edit = new HashMap<String, String>();
            update_logs_edit.put("unique_id", TxtUid);
            update_logs_edit.put("app_version", app_version);
            update_logs_edit.put("name", name);

            if (!status_last.equalsIgnoreCase("no")) {

                update_logs_edit.put("updateStatus", "edit");
                Log.d("save_data", "به صورت ویرایش ذخیره شد");
                Log.d("save_data", "KEY: " + column_name);

            } else {
                if (date_edit == false) {
                    update_logs_edit.put("updateStatus", "no");
                    Log.d("save_data", "به عنوان ارسال نشده روزهای قبل ویرایش شد");
                    Log.d("save_data", "KEY: " + column_name);
                } else {
                    update_logs_edit.put("updateStatus", "edit");
                    Log.d("save_data", "به صورت ویرایش ذخیره شد");
                }
            }

            Log.d("save_data", "ویرایش شد");

            // Row id_edit is the target; column_name and data_new are passed separately from the
            // map.
            db_logs.UpdateLogs_edit(update_logs_edit, id_edit, column_name, data_new);

            Log.d("save_data", "id-edit: " + id_edit);
        } else {

            // First write of the day: the profile is carried over from the latest row, while
            // calories, energy, protein, carbs, fiber and fat start at "0", waist takes a fixed
            // template and neck is emptied.
            if (log_count == 0) {

                // This call sits outside the try below, so a null challenge throws
                // NullPointerException here and nothing is inserted.
                getChallengeDate(challenge);

                HashMap<String, String> update_logs = new HashMap<String, String>();
                update_logs.put("unique_id", TxtUid);
                update_logs.put("avatar", avatar);
                update_logs.put("age", age);
                update_logs.put("height", height);
                update_logs.put("weight", weight);
                update_logs.put("goal_w", goal_w);
                update_logs.put("act", act);
                update_logs.put("bodyshape", bodyshape);
                update_logs.put("wrist", wrist);
                update_logs.put("waist", "0.0-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b");
                update_logs.put("hip", hip);
                update_logs.put("neck", "");
                update_logs.put("h_score", h_score);
                update_logs.put("coin", coin);
                update_logs.put("calori", "0");
                update_logs.put("energy", "0");
                update_logs.put("protin", "0");
                update_logs.put("carb", "0");
                update_logs.put("fiber", "0");
                update_logs.put("fat", "0");
                // Each matching reset rewrites the challenge field in turn. Step and lowCarb
                // entries zero only their third field, while jacks and hula_hoop also zero the
                // fifth. An exception, for example from an entry with fewer than six comma fields,
                // is swallowed and stops the remaining resets.
                try {
                    if (challenge.contains("six_k_step")) {
                        reset_challenge("six_k_step", false);
                    }
                    if (challenge.contains("ten_k_step")) {
                        reset_challenge("ten_k_step", false);
                    }
                    if (challenge.contains("fifteen_k_step")) {
                        reset_challenge("fifteen_k_step", false);
                    }
                    if (challenge.contains("jacks")) {
                        reset_challenge("jacks", true);
                    }
                    if (challenge.contains("lowCarb")) {
                        reset_challenge("lowCarb", false);
                    }
                    if (challenge.contains("hula_hoop")) {
                        reset_challenge("hula_hoop", true);
                    }

                } catch (Exception e) {
                }

                // Holds the challenge text as rewritten by the resets above.
                update_logs.put("challenge", challenge);
                update_logs.put("os_version", os_version);
                update_logs.put("app_version", app_version);
                update_logs.put("sex", sex);
                update_logs.put("phone_brand", phone_brand);
                update_logs.put("created_at", time_u + " " + localTime);
                update_logs.put("perdate", perDate + " " + localTime);
                update_logs.put("name", name);
                update_logs.put("medal", medal);
                update_logs.put("goal_num", goal_num);
                // Put last so the caller's value replaces whatever was copied or zeroed; for
                // example column "calori" with "350" overrides the "0" set above.
                update_logs.put(column_name, data_new);

                Log.d("save_data", "ساخته شد");
                db_logs.insertUser(update_logs);

            } else {

                // Today's row id comes from a lookup with today's Persian date as both bounds; a
                // missing "id" throws here.
                id_now = Integer.parseInt(db_logs.getLogsDetails(perDate, perDate).get("id"));

                HashMap<String, String> update_logs = new HashMap<String, String>();
                // The map carries old_id as "id" and fresh timestamps, while the target row passed
                // separately is id_now.
                update_logs.put("id", Integer.toString(old_id));
                update_logs.put("unique_id", TxtUid);
                update_logs.put("created_at", time_u + " " + localTime);
                update_logs.put("perdate", perDate + " " + localTime);
                update_logs.put("app_version", app_version);
                update_logs.put("name", name);
                Log.d("save_data", "DATETIME:" + perDate + " " + localTime);

                Log.d("save_data", "آپدیت شد");

                db_logs.UpdateLogs(update_logs, id_now, column_name, data_new);

            }
        }
    }

    /**
     * Same as the 7-argument form; app_version is not stored from here, since UpdateLogs already
     * writes the running build's version and market (start()) into the row.
     */
    public void UpdateLogs(DatabaseHandler_User db, DBController db_logs, String column_name, String data_new, String app_version, Boolean edit, int id_edit, Boolean date_edit) {
        UpdateLogs(db, db_logs, column_name, data_new, edit, id_edit, date_edit);
    }

    /**
     * Parses the "yyyy/MM/dd" form built into time_u. On a parse error it prints the stack trace
     * and returns null, so callers must handle null.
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
     * Splits on ':' and, on each pass, reassigns every field to the current entry when it contains
     * the key, or to null otherwise. After the loop, each field therefore reflects only the final
     * entry. An empty string yields one empty entry and all fields null. four_fifteen is cleared
     * together with three_fifteen.
     */
    public void getChallengeDate(String challenge) {
        String[] words = challenge.split(":");
        List arrayList = Arrays.asList(words);
        for (int n = 0; n < arrayList.size(); n++) {
            String temp = words[n];
            if (temp.contains("sugar")) {
                sugar = temp;
            } else {
                sugar = null;
            }
            if (temp.contains("salt")) {
                salt = temp;
            } else {
                salt = null;
            }
            if (temp.contains("one_seven")) {
                one_seven = temp;
            } else {
                one_seven = null;
            }
            if (temp.contains("two_fifteen")) {
                two_fifteen = temp;
            } else {
                two_fifteen = null;
            }
            if (temp.contains("three_fifteen")) {
                three_fifteen = temp;
            } else {
                three_fifteen = null;
                four_fifteen = null;
            }
            if (temp.contains("five_fifteen")) {
                five_fifteen = temp;
            } else {
                five_fifteen = null;
            }
            if (temp.contains("six_k_step")) {
                six_k_step = temp;
            } else {
                six_k_step = null;
            }
            if (temp.contains("ten_k_step")) {
                ten_k_step = temp;
            } else {
                ten_k_step = null;
            }
            if (temp.contains("fifteen_k_step")) {
                fifteen_k_step = temp;
            } else {
                fifteen_k_step = null;
            }
            if (temp.contains("lowCarb")) {
                lowCarb = temp;
            } else {
                lowCarb = null;
            }
            if (temp.contains("jacks")) {
                jacks = temp;
            } else {
                jacks = null;
            }
            if (temp.contains("hula_hoop")) {
                hula_hoop = temp;
            } else {
                hula_hoop = null;
            }
            if (temp.contains("one_up_seven")) {
                one_up_seven = temp;
            } else {
                one_up_seven = null;
            }
        }
    }

    /**
     * Inserts a full new row dated by the caller's Gregorian time_u and Persian perDate, stamped
     * with the current local time. It does not first check whether a row for that date exists. It
     * also clears the workout preferences before the insert.
     */
    public void Add_data(DatabaseHandler_User db, DBController db_logs, String column_name, String data_new, String time_u, String perDate) {
        HashMap<String, String> user = db.getUserDetails();
        TxtUid = user.get("uid");
        name = user.get("username");

        Calendar calendar_time_now = Calendar.getInstance(TimeZone.getDefault());
        Date currentLocalTime_now = calendar_time_now.getTime();
        DateFormat date_now = new SimpleDateFormat("HH:mm:ss");
        date_now.setTimeZone(TimeZone.getDefault());
        String localTime_now = date_now.format(currentLocalTime_now);
        String[] parts_time = localTime_now.split(":");
        String time_a = parts_time[0];
        String time_b = parts_time[1];
        String time_c = parts_time[2];

        int time_dat_a = Integer.parseInt(time_a);
        int time_dat_b = Integer.parseInt(time_b);
        int time_dat_c = Integer.parseInt(time_c);
        part_1_st = String.valueOf(time_dat_a);
        part_2_st = String.valueOf(time_dat_b);
        part_3_st = String.valueOf(time_dat_c);

        if (String.valueOf(time_dat_a).length() == 1) {
            part_1_st = "0" + time_dat_a;
        }
        if (String.valueOf(time_dat_b).length() == 1) {
            part_2_st = "0" + time_dat_b;
        }
        if (String.valueOf(time_dat_c).length() == 1) {
            part_3_st = "0" + time_dat_c;
        }

        localTime = part_1_st + ":" + part_2_st + ":" + part_3_st;

        HashMap<String, String> logs_last = db_logs.getLogsDetails_last();
        id_last = Integer.parseInt(logs_last.get("id"));
        avatar = logs_last.get("avatar");
        age = logs_last.get("age");
        height = logs_last.get("height");
        weight = logs_last.get("weight");
        goal_w = logs_last.get("goal_w");
        act = logs_last.get("act");
        bodyshape = logs_last.get("bodyshape");
        wrist = logs_last.get("wrist");
        waist = logs_last.get("waist");
        hip = logs_last.get("hip");
        neck = logs_last.get("neck");
        h_score = logs_last.get("h_score");
        coin = logs_last.get("coin");
        calori = logs_last.get("calori");
        energy = logs_last.get("energy");
        protin = logs_last.get("protin");
        carb = logs_last.get("carb");
        fiber = logs_last.get("fiber");
        fat = logs_last.get("fat");
        challenge = logs_last.get("challenge");
        os_version = logs_last.get("os_version");
        // start() is not called here, so the stored version is the one copied from the latest row
        // rather than the running build's.
        app_version = logs_last.get("app_version");
        sex = logs_last.get("sex");
        phone_brand = logs_last.get("phone_brand");
        medal = logs_last.get("medal");
        goal_num = logs_last.get("goal_num");
        perdate_last = logs_last.get("perdate");

        // As in UpdateLogs, a null challenge throws here, before the guarded resets.
        getChallengeDate(challenge);

        HashMap<String, String> update_logs = new HashMap<String, String>();
        update_logs.put("unique_id", TxtUid);
        update_logs.put("avatar", avatar);
        update_logs.put("age", age);
        update_logs.put("height", height);
        update_logs.put("weight", weight);
        update_logs.put("goal_w", goal_w);
        update_logs.put("act", act);
        update_logs.put("bodyshape", bodyshape);
        update_logs.put("wrist", wrist);
        update_logs.put("waist", "0.0-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b");
        update_logs.put("hip", hip);
        update_logs.put("neck", "");
        update_logs.put("h_score", h_score);
        update_logs.put("coin", coin);
        update_logs.put("calori", "0");
        update_logs.put("energy", "0");
        update_logs.put("protin", "0");
        update_logs.put("carb", "0");
        update_logs.put("fiber", "0");
        update_logs.put("fat", "0");
        try {
            if (challenge.contains("six_k_step")) {
                reset_challenge("six_k_step", false);
            }
            if (challenge.contains("ten_k_step")) {
                reset_challenge("ten_k_step", false);
            }
            if (challenge.contains("fifteen_k_step")) {
                reset_challenge("fifteen_k_step", false);
            }
            if (challenge.contains("jacks")) {
                reset_challenge("jacks", true);
            }
            if (challenge.contains("lowCarb")) {
                reset_challenge("lowCarb", false);
            }
            if (challenge.contains("hula_hoop")) {
                reset_challenge("hula_hoop", true);
            }

        } catch (Exception e) {
        }

        update_logs.put("challenge", challenge);
        update_logs.put("os_version", os_version);
        update_logs.put("app_version", app_version);
        update_logs.put("sex", sex);
        update_logs.put("phone_brand", phone_brand);
        update_logs.put("created_at", time_u + " " + localTime);
        update_logs.put("perdate", perDate + " " + localTime);
        update_logs.put("name", name);
        update_logs.put("medal", medal);
        update_logs.put("goal_num", goal_num);
        // Applied last so the caller's column value wins over copied or zeroed values.
        update_logs.put(column_name, data_new);

        Log.d("save_data", "روزهای قبل ساخته شد");

        // The map already holds the challenge string, so the ":new_ch:" rewrite inside
        // getNumberChallenge does not reach the inserted row.
        resetWorkoutChallengeRecord();
        db_logs.insertUser(update_logs);
    }

    // Zeroes the third field (and the fifth too for workouts) of the matching challenge entry.
    private void reset_challenge(String ch_name, Boolean two_zero) {
        // Works on the shared challenge field, not on a parameter.
        String[] words = challenge.split(":");
        List arrayList = Arrays.asList(words);

        String str = "";

        // Starts at index 1, so the text before the first ':' is dropped and the result always
        // starts with ':'. This keeps the expected leading-colon layout. Example: ":a,1,5,2,7,y"
        // with ch_name "a" and two_zero false becomes ":a,1,0,2,7,y".
        for (int n = 1; n < arrayList.size(); n++) {
            String temp = words[n];
            if (temp.contains(ch_name)) {
                // Needs at least six comma-separated fields; otherwise
                // ArrayIndexOutOfBoundsException propagates to the caller's catch.
                String[] components = temp.split(",");
                String name = components[0];
                String start = components[1];
                String goal1 = components[2];
                String record = components[3];
                String goal2 = components[4];
                String notif = components[5];
                if (two_zero == true) {
                    str = str + ":" + name + "," + start + "," + "0" + "," + record + "," + "0" + "," + notif;
                } else {
                    str = str + ":" + name + "," + start + "," + "0" + "," + record + "," + goal2 + "," + notif;
                }

            } else {
                str = str + ":" + temp;
            }
        }
        challenge = str;
    }

    /**
     * For each challenge listed by getNumberChallenge, sets the "<name>-notif" preference to false
     * and "<name>-workout-record" to 0 in the default shared preferences. Requires the challenge
     * field to be loaded, and may rewrite it.
     */
    public void resetWorkoutChallengeRecord() {
        context = GClass.getAppContext();
        state_panel = PreferenceManager.getDefaultSharedPreferences(context);
        state_editor = state_panel.edit();
        ArrayList<HashMap<String, String>> arrayNumberChallenge = getNumberChallenge();
        for (int i = 0; i < arrayNumberChallenge.size(); i++) {
            String ch_name = arrayNumberChallenge.get(i).get("ch_name");
            state_editor.putBoolean(ch_name + "-notif", false);
            state_editor.putInt(ch_name + "-workout-record", 0);
            // apply() runs once per entry; each call queues an asynchronous write of the edits
            // made so far.
            state_editor.apply();
        }

    }

    /**
     * Replaces the first ":new_ch:" in the shared challenge field with ':', which changes that
     * field for later callers. It then lists every entry after index 0 that contains "ch". Each
     * listed entry gives its name, its start field and, as record_goal, the second '_'-separated
     * part of the name; "ch_30,..." yields goal "30". Notif is always "no". An entry without ','
     * or '_' throws here uncaught.
     */
    public ArrayList<HashMap<String, String>> getNumberChallenge() {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        if (challenge.contains(":new_ch:")) {
            challenge = challenge.replaceFirst(":new_ch:", ":");
        }

        String[] words = challenge.split(":");
        List arrayList2 = Arrays.asList(words);
        Log.e(TAG, "challenge: " + challenge);
        for (int n = 1; n < arrayList2.size(); n++) {
            String temp = words[n];
            if (temp.contains("ch")) {
                String[] components = temp.split(",");
                String name = components[0];
                String dateStart = components[1];
                String[] new_parts = name.split("_");
                String goal = new_parts[1];
                HashMap<String, String> update = new HashMap<>();
                update.put("ch_name", name);
                update.put("date_start", dateStart);
                update.put("record_goal", goal);
                update.put("notif", "no");
                arrayList.add(update);
            }
        }
        return arrayList;
    }

    /**
     * Reloads the context and creates a new DBController in the static field. It posts only when
     * the table has rows and at least one row is pending for edit sync. The request runs
     * asynchronously, so this method returns before either callback runs.
     */
    public void syncSQLiteMySQLDB_edit() {
        start();
        db_logs = new DBController(context);

        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        ArrayList<HashMap<String, String>> userList = db_logs.getAllUsers();
        if (userList.size() != 0) {

            int count = db_logs.dbSyncCount_edit();
            if (count != 0) {

                params.put("usersJSON", db_logs.composeJSONfromSQLite_edit(context));
                Log.d(TAG, "params: " + params);
                // Timeout in milliseconds for the request.
                client.setTimeout(5000);
                client.post("https://sync.example/LogUsers/updateUsers.php", params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        // Expects a JSON array of objects whose "id" reads "<prefix>-<syncId>";
                        // for "x-17", "17" goes to updateSyncStatus together with the object's
                        // "status".
                        String response = new String(responseBody);
                        try {
                            JSONArray arr = new JSONArray(response);
                            System.out.println(arr.length());
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);
                                // An id without '-' throws ArrayIndexOutOfBoundsException at
                                // parts[1], which the JSONException catch does not handle.
                                String[] parts = obj.get("id").toString().split("-");
                                String name = parts[0];
                                String sync_id = parts[1];


                                db_logs.updateSyncStatus(sync_id,
                                        obj.get("status").toString());
                            }

                            Log.d(TAG, "DB Sync completed!");
                        } catch (JSONException e) {
                            Log.d(TAG, "Error Occured [Server's JSON response might be invalid]!");
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headerArray, byte[] responseBody, Throwable error) {

                        if (statusCode == 404) {
                            Log.d(TAG, "404: Requested resource not found");
                        } else if (statusCode == 500) {
                            Log.d(TAG, "500: Something went wrong at server end");
                        } else {
                            Log.d(TAG, "---: Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]");
                        }
                    }
                });

            } else {
                // Rows exist but none are pending, so no request is made.
                Log.d(TAG, "SQLite and Remote MySQL DBs are in Sync!");
            }

        } else {
            Log.d(TAG, "No data in SQLite DB, please do enter User name to perform Sync action");

        }
    }


}
