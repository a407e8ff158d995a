/*
 * Keeps the user's medal counts, which are stored in the "medal" column of the daily log rows.
 * Start loads the latest log's medal text and today's row id, and it converts an old
 * comma-separated form into name/num entries when the text contains "0,0". addMedal and
 * changeToNewSystem rebuild the shared MedalList through composeJSONfromSQLiteMedal. They then
 * write the list's text back through UpdateLogsClass against today's row and keep it as the
 * current medal value. getMedal, getMedalNum and checkMedal parse that value as an array of
 * objects with "name" and "num".
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedalCalculator {

    private final String TAG = "MedalCalculator_tag";
    private Context context;
    private String medal, ShamsiDate;
    private DatabaseHandler_User db;
    private DBController db_logs;
    private HashMap<String, String> logs, logs_date;
    /**
     * Id of the log row dated today; if today has no row, or its id does not parse, the earlier
     * value (0 at first) is kept and used for writes.
     */
    private int id_temp;
    // this is for update log
    private List<HashMap<String, String>> MedalList = new ArrayList<HashMap<String, String>>();
    private UpdateLogsClass Uplogs = new UpdateLogsClass();

    public MedalCalculator() {
        context = GClass.getAppContext();
        Start();  // state start
    }

    /**
     * Runs from the constructor and again from checkMedal. medal comes from the latest log row
     * while id_temp comes from today's row, so writes go to today's row even when the latest row
     * is older.
     */
    private void Start() {
        ShamsiDate = PersianDate.getCurrentShamsidate();
        db = new DatabaseHandler_User(context);
        db_logs = new DBController(context);
        logs = new HashMap<String, String>();
        logs = db_logs.getLogsDetails_last();
        logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        medal = logs.get("medal");
        try {
            id_temp = Integer.parseInt(logs_date.get("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //convert old format to new format
        if (medal != null) {
            // Any text containing "0,0" is treated as the old comma list and converted.
            if (medal.contains("0,0")) {
                changeToNewSystem();
            } else {
                AsyncHttpClient.log.d(TAG, "medal: " + medal);
            }
        }
    }

    /**
     * Builds a fresh local list on each call and leaves the shared MedalList untouched; parse
     * errors are rethrown as unchecked exceptions.
     */
    public List<HashMap<String, String>> getMedal() {
        List<HashMap<String, String>> MedalList = new ArrayList<HashMap<String, String>>();
        try {
            JSONArray arr = new JSONArray(medal);

            for (int i = 0; i < arr.length(); i++) {
                JSONObject jo = (JSONObject) arr.get(i);
                String name = jo.get("name").toString();
                String num = jo.get("num").toString();

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", name);
                map.put("num", num);

                MedalList.add(map);
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }


        return MedalList;
    }

    private void changeToNewSystem() {
        // The old form must have at least 11 comma-separated values, since indexes 0 to 10 are
        // read before the loop.
        String[] medalArr = medal.split(",");
        String Medal_goal_over = medalArr[0], Medal_goal = medalArr[1], Medal_7_nofast = medalArr[2], Medal_online_food = medalArr[3], Medal_3_nosoda = medalArr[4], Medal_7_noad = medalArr[5], Medal_3_noad = medalArr[6],
                Medal_1_noad = medalArr[7], Medal_weigh_20 = medalArr[8], Medal_weigh_30 = medalArr[9], Medal_rate = medalArr[10];

        List<String> SizeList = Arrays.asList(medalArr);
        for (int i = 0; i < SizeList.size(); i++) {
            // Only positions 0, 1, 7, 8 and 9 carry over, under new names and in that order; the
            // other old counts are dropped.
            switch (i) {
                case 0:
                    composeJSONfromSQLiteMedal("medal_goal_2nd", Medal_goal_over);
                    break;
                case 1:
                    composeJSONfromSQLiteMedal("medal_goal_orginal", Medal_goal);
                    break;
                case 7:
                    composeJSONfromSQLiteMedal("medal_10_lose", Medal_1_noad);
                    break;
                case 8:
                    composeJSONfromSQLiteMedal("medal_20_lose", Medal_weigh_20);
                    break;
                case 9:
                    composeJSONfromSQLiteMedal("medal_30_lose", Medal_weigh_30);
                    break;
            }
        }

        //to update log file
        AsyncHttpClient.log.d(TAG, "MedalList: " + MedalList);
        // Writes the rebuilt list's text to today's row and makes it the in-memory value, so later
        // calls on this instance see the converted form.
        Uplogs.UpdateLogs(db, db_logs, "medal", MedalList.toString(), true, id_temp, false);
        medal = MedalList.toString();
    }

    /**
     * Rebuilds the whole list from the current medal text and raises one count. With [{name=a,
     * num=2}], addMedal("a") stores a:3, while addMedal("b") keeps a:2 and appends b:1.
     */
    public void addMedal(String medal_name) {
        MedalList.clear();
        try {
            JSONArray arr = new JSONArray(medal);
            // Uses a substring test on the raw text; a name inside a longer name is still added
            // below when no entry matches it.
            if (medal.contains(medal_name)) {  //اگر مدال مرود نظر از قبل وجود داشت
                boolean found = false;
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jo = (JSONObject) arr.get(i);
                    String name = jo.get("name").toString();
                    int num = Integer.valueOf(jo.get("num").toString());
                    // Names compare without regard to case, so a differently cased name increments
                    // the existing entry and keeps its stored spelling.
                    if (name.equalsIgnoreCase(medal_name)) {
                        num += 1;
                        found = true;
                    }
                    //JSON MAKER
                    composeJSONfromSQLiteMedal(name, String.valueOf(num));
                    AsyncHttpClient.log.d(TAG, "name: " + name);
                }
                if (!found) {
                    composeJSONfromSQLiteMedal(medal_name, String.valueOf(1));
                }

            } else {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jo = (JSONObject) arr.get(i);
                    String name = jo.get("name").toString();
                    int num = Integer.valueOf(jo.get("num").toString());
                    //JSON MAKER
                    composeJSONfromSQLiteMedal(name, String.valueOf(num));
                    AsyncHttpClient.log.d(TAG, "name: " + name);
                }
                composeJSONfromSQLiteMedal(medal_name, String.valueOf(1));
            }
            //to update log file
            Uplogs.UpdateLogs(db, db_logs, "medal", MedalList.toString(), true, id_temp, false);
            medal = MedalList.toString();

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // JSON MAKER
    public String composeJSONfromSQLiteMedal(String name, String num) {

        // Appends to the shared MedalList rather than to a new list, so callers clear it first (as
        // addMedal does) to start from an empty list. The returned Gson string covers the whole
        // list and is ignored inside this class.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        map.put("num", num);
        MedalList.add(map);

        //convert to Json
        Gson gson = new GsonBuilder().create();
        return gson.toJson(MedalList);
    }

    /**
     * Reads the cached medal text without reloading it. If a name appears more than once, the last
     * match's count wins, and 0 means there is no entry.
     */
    public int getMedalNum(String ch_uid) {
        int num_medal = 0;
        String name = "", num = "";
        try {
            JSONArray arr = new JSONArray(medal);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jo = (JSONObject) arr.get(i);
                name = jo.get("name").toString();
                num = jo.get("num").toString();
                if (name.equalsIgnoreCase(ch_uid)) {
                    num_medal = Integer.parseInt(num);
                }
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return num_medal;
    }

    public boolean checkMedal(String ch_uid) {
        // Unlike getMedalNum, this reloads from the database first, so the answer reflects the
        // stored value rather than this instance's cache.
        Start();
        int num_medal = 0;
        String name = "", num = "";
        try {
            JSONArray arr = new JSONArray(medal);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jo = (JSONObject) arr.get(i);
                name = jo.get("name").toString();
                num = jo.get("num").toString();
                if (name.equalsIgnoreCase(ch_uid)) {
                    num_medal = Integer.parseInt(num);
                }
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Only a positive count means the medal is held; a stored 0 returns false.
        if (num_medal > 0) {
            return true;
        } else {
            return false;
        }
    }
}
