/*
 * Stores body-measurement and nutrition records in one local SQLite table of 38 columns, nearly
 * all text, and hands them to the app as string maps, chart entries, averages, extremes and JSON.
 * Every row carries an updateStatus marker: insertUser and UpdateLogs set "no", insertUser_Login
 * sets "yes", and the two weight updaters set "edit"; the two compose methods export the "no" and
 * "edit" rows, the count methods report how many are pending, and updateSyncStatus rewrites the
 * marker of a single row. Readers fetch columns by fixed position, so the column order in onCreate
 * is shared by every read method. Several queries work on change points: row 1, plus each row
 * whose value in a column differs from the row whose id is one less. The chart, label and id
 * readers and the two weight updaters all use that same set, so their results line up when they
 * are given the same column and limit.
 */
package ir.soldeno.mankan.sync;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.soldeno.mankan.Date.PersianDate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * SQLiteOpenHelper subclass that owns the single table logs; the helper calls onCreate on first
 * open and onUpgrade when the version passed to super rises.
 */
public class DBController  extends SQLiteOpenHelper {

    /**
     * Tag for the debug log lines written by the chart, label, id and age methods.
     */
    private String TAG= "DBController_tag";

    /**
     * Opens or creates the file androidsqlite.db at schema version 1 with the default cursor
     * factory; raising that number is what makes onUpgrade run on an existing install.
     */
    public DBController(Context applicationcontext) {
        super(applicationcontext, "androidsqlite.db", null, 1);

    }

        //Creates Table
        @Override
        public void onCreate(SQLiteDatabase database) {

            // Readers depend on these positions: id is 0, weight 5, calori 15, energy 16,
            // updateStatus 30, created_at 31, perdate 32 and use 37, while s1 to s5 sit at 25 to
            // 29 and are never read or written here. Adding a column anywhere but the end shifts
            // every later index. id is INTEGER PRIMARY KEY, so it is the rowid and SQLite fills it
            // in when an insert leaves it out.
            String query = "CREATE TABLE logs ( id INTEGER PRIMARY KEY, unique_id VARCHAR, avatar VARCHAR, age VARCHAR, height VARCHAR, weight VARCHAR, goal_w VARCHAR, act VARCHAR, bodyshape VARCHAR, wrist VARCHAR, waist VARCHAR, hip VARCHAR, neck VARCHAR, h_score VARCHAR, coin VARCHAR, calori VARCHAR, energy VARCHAR, protin VARCHAR, carb VARCHAR, fiber VARCHAR, fat VARCHAR, challenge TEXT, os_version VARCHAR, app_version VARCHAR, sex VARCHAR, s1 VARCHAR, s2 VARCHAR, s3 VARCHAR, s4 VARCHAR, s5 VARCHAR, updateStatus VARCHAR, created_at DATETIME, perdate DATETIME, phone_brand VARCHAR, name VARCHAR, medal VARCHAR, goal_num VARCHAR, use VARCHAR)";
            database.execSQL(query);
        }
        @Override
        public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
            // Dropping and recreating discards every stored row, including rows still marked "no"
            // or "edit"; no data is carried across versions.
            String query = "DROP TABLE IF EXISTS logs";
            database.execSQL(query);
            onCreate(database);
        }

    /**
     * Inserts User into SQLite DB
     */
    public void insertUser(HashMap<String, String> queryValues) {

        // A key missing from queryValues yields null, which ContentValues stores as SQL NULL. id
        // is not set here, so SQLite assigns one above the current largest rowid, which keeps ids
        // consecutive while rows are only appended; the change-point queries rely on that because
        // they compare each row with id minus one.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        database.beginTransaction();
        try {

            values.put("unique_id", queryValues.get("unique_id"));
            values.put("avatar", queryValues.get("avatar"));
            values.put("age", queryValues.get("age"));
            values.put("height", queryValues.get("height"));
            values.put("weight", queryValues.get("weight"));
            values.put("goal_w", queryValues.get("goal_w"));
            values.put("act", queryValues.get("act"));
            values.put("bodyshape", queryValues.get("bodyshape"));
            values.put("wrist", queryValues.get("wrist"));
            values.put("waist", queryValues.get("waist"));
            values.put("hip", queryValues.get("hip"));
            values.put("neck", queryValues.get("neck"));
            values.put("h_score", queryValues.get("h_score"));
            values.put("coin", queryValues.get("coin"));
            values.put("calori", queryValues.get("calori"));
            values.put("energy", queryValues.get("energy"));
            values.put("protin", queryValues.get("protin"));
            values.put("carb", queryValues.get("carb"));
            values.put("fiber", queryValues.get("fiber"));
            values.put("fat", queryValues.get("fat"));
            values.put("challenge", queryValues.get("challenge"));
            values.put("os_version", queryValues.get("os_version"));
            values.put("app_version", queryValues.get("app_version"));
            values.put("sex", queryValues.get("sex"));
            values.put("created_at", queryValues.get("created_at"));
            values.put("perdate", queryValues.get("perdate"));
            values.put("phone_brand", queryValues.get("phone_brand"));
            values.put("name", queryValues.get("name"));
            values.put("medal", queryValues.get("medal"));
            values.put("goal_num", queryValues.get("goal_num"));
            values.put("use", queryValues.get("use"));
            // "no" is the marker that composeJSONfromSQLite, dbSyncCount and getSyncStatus look
            // for.
            values.put("updateStatus", "no");

            // The transaction wraps this single insert, so the row is either committed whole or
            // not at all.
            database.insert("logs", null, values);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
        database.close();
    }

    /**
     * Same as insertUser except that the id comes from queryValues and the row is marked "yes", so
     * rows written here are picked up by neither JSON composer nor either sync count. Because the
     * id is explicit, an id that already exists breaks the primary key; SQLiteDatabase.insert then
     * returns -1 and adds no row.
     */
    public void insertUser_Login(HashMap<String, String> queryValues) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        database.beginTransaction();
        try {

            // Writing the caller's id gives the rows exactly the id sequence the caller supplies,
            // which the change-point queries then compare as id and id minus one.
            values.put("id", queryValues.get("id"));
            values.put("unique_id", queryValues.get("unique_id"));
            values.put("avatar", queryValues.get("avatar"));
            values.put("age", queryValues.get("age"));
            values.put("height", queryValues.get("height"));
            values.put("weight", queryValues.get("weight"));
            values.put("goal_w", queryValues.get("goal_w"));
            values.put("act", queryValues.get("act"));
            values.put("bodyshape", queryValues.get("bodyshape"));
            values.put("wrist", queryValues.get("wrist"));
            values.put("waist", queryValues.get("waist"));
            values.put("hip", queryValues.get("hip"));
            values.put("neck", queryValues.get("neck"));
            values.put("h_score", queryValues.get("h_score"));
            values.put("coin", queryValues.get("coin"));
            values.put("calori", queryValues.get("calori"));
            values.put("energy", queryValues.get("energy"));
            values.put("protin", queryValues.get("protin"));
            values.put("carb", queryValues.get("carb"));
            values.put("fiber", queryValues.get("fiber"));
            values.put("fat", queryValues.get("fat"));
            values.put("challenge", queryValues.get("challenge"));
            values.put("os_version", queryValues.get("os_version"));
            values.put("app_version", queryValues.get("app_version"));
            values.put("sex", queryValues.get("sex"));
            values.put("created_at", queryValues.get("created_at"));
            values.put("perdate", queryValues.get("perdate"));
            values.put("phone_brand", queryValues.get("phone_brand"));
            values.put("name", queryValues.get("name"));
            values.put("medal", queryValues.get("medal"));
            values.put("goal_num", queryValues.get("goal_num"));
            values.put("use", queryValues.get("use"));
            values.put("updateStatus", "yes");

            database.insert("logs", null, values);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
        database.close();
    }


    /**
     * Updates one log row and marks it as not synced
     */
    public void UpdateLogs(HashMap<String, String> queryValues, int id, String Update_type, String value) {
        // The row is chosen by the id argument, but id is also written from queryValues, so when
        // the map holds a different id the row is renumbered to it.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        database.beginTransaction();
        try {

            values.put("id", queryValues.get("id"));
            values.put("unique_id", queryValues.get("unique_id"));
            values.put("created_at", queryValues.get("created_at"));
            values.put("perdate", queryValues.get("perdate"));
            values.put("app_version", queryValues.get("app_version"));
            values.put("name", queryValues.get("name"));
            // Any edit made through this method puts the row back to "no", so
            // composeJSONfromSQLite exports it in full on its next call.
            values.put("updateStatus", "no");

            // Update_type names the one column being changed. It is put after the fixed fields, so
            // when it names one of them, such as name, the value argument replaces the map's
            // entry. It must name a column from onCreate, or SQLite rejects the update.
            values.put(Update_type, value);
            // The where clause is built from an int, so it matches at most one row; when no row
            // has that id nothing changes and no error is raised.
            database.update("logs", values, " id = " + id, null);

            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
        database.close();
    }

    /**
     * Updates one log row with the given sync status
     */
    public void UpdateLogs_edit(HashMap<String, String> queryValues, int id, String Update_type, String value) {

        // Unlike UpdateLogs, this method leaves the id untouched and takes the sync marker from
        // the caller.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        database.beginTransaction();
        try {

            values.put("unique_id", queryValues.get("unique_id"));
            values.put("app_version", queryValues.get("app_version"));
            values.put("name", queryValues.get("name"));
            // The caller decides the marker here, for example "no", "edit" or "yes". A map without
            // updateStatus stores NULL, which matches neither the "no" nor the "edit" queries, so
            // the row drops out of both exports.
            values.put("updateStatus", queryValues.get("updateStatus"));

            values.put(Update_type, value);
            // As in UpdateLogs, the int id is placed in the where clause, so at most one row
            // changes.
            database.update("logs", values, " id = " + id, null);

            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
        database.close();
    }

    /**
     * Rewrites the weight of a whole run of equal consecutive weights. The first subquery returns
     * record_id only when that id is itself a change point, such as an id from getWeightId; the
     * second returns the next change point above it. With weights by id 1:70, 2:70, 3:72, 4:72,
     * 5:71 the change points are 1, 3 and 5, and UpdateWeight(3, "73") sets ids 3 and 4 to 73 and
     * marks both "edit".
     */
    public void UpdateWeight(int record_id, String weight) {
        SQLiteDatabase database = this.getWritableDatabase();

        // When record_id is not a change point, or when no change point follows it, one bound is
        // NULL, a comparison with NULL is never true, and no row is updated; the latest run has no
        // upper bound and is handled by UpdateLastWeight. Runs can merge after an update: setting
        // ids 3 and 4 to 70 in the example leaves only 1 and 5 as change points, so ids fetched
        // before the call can go stale.
        database.execSQL("UPDATE logs SET updateStatus = 'edit', weight = ? " +
                "WHERE id >= (SELECT id FROM (SELECT weight , id FROM logs x WHERE (weight <> (SELECT weight FROM logs y WHERE y.id = x.id -1)) OR (x.id = 1) ORDER BY x.id) x WHERE x.id="+record_id+" LIMIT 1) \n" +
                "AND id < (SELECT id FROM (SELECT weight , id FROM logs x WHERE (weight <> (SELECT weight FROM logs y WHERE y.id = x.id -1)) OR (x.id = 1) ORDER BY x.id) x WHERE x.id>"+record_id+" LIMIT 1)",
                new Object[]{weight});

        database.close();
    }

    /**
     * Same as UpdateWeight but without the upper bound, so every row from change point record_id
     * up to the highest id gets the new weight. With weights 1:70, 2:70, 3:72, 4:72, 5:71,
     * UpdateLastWeight(5, "70") changes only id 5, while UpdateLastWeight(3, "70") changes ids 3
     * through 5. A record_id that is not a change point leaves the table unchanged.
     */
    public void UpdateLastWeight(int record_id, String weight) {
        SQLiteDatabase database = this.getWritableDatabase();

        database.execSQL("UPDATE logs SET updateStatus = 'edit', weight = ? " +
                "WHERE id >= (SELECT id FROM (SELECT weight , id FROM logs x WHERE (weight <> (SELECT weight FROM logs y WHERE y.id = x.id -1)) OR (x.id = 1) ORDER BY x.id) x WHERE x.id="+record_id+" LIMIT 1)",
                new Object[]{weight});

        database.close();
    }

    /**
     * Get list of Users from SQLite DB as Array List
     */
    public ArrayList<HashMap<String, String>> getAllUsers() {
        // Reads every row with every column except s1 to s5; on an empty table the loop never runs
        // and an empty list comes back.
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM logs";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // moveToFirst returns false when there are no rows, which stops the do-while from reading
        // at an invalid position.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> user = new HashMap<String, String>();
                user.put("id", cursor.getString(0));
                user.put("unique_id", cursor.getString(1));
                user.put("avatar", cursor.getString(2));
                user.put("age", cursor.getString(3));
                user.put("height", cursor.getString(4));
                user.put("weight", cursor.getString(5));
                user.put("goal_w", cursor.getString(6));
                user.put("act", cursor.getString(7));
                user.put("bodyshape", cursor.getString(8));
                user.put("wrist", cursor.getString(9));
                user.put("waist", cursor.getString(10));
                user.put("hip", cursor.getString(11));
                user.put("neck", cursor.getString(12));
                user.put("h_score", cursor.getString(13));
                user.put("coin", cursor.getString(14));
                user.put("calori", cursor.getString(15));
                user.put("energy", cursor.getString(16));
                user.put("protin", cursor.getString(17));
                user.put("carb", cursor.getString(18));
                user.put("fiber", cursor.getString(19));
                user.put("fat", cursor.getString(20));
                user.put("challenge", cursor.getString(21));
                user.put("os_version", cursor.getString(22));
                user.put("app_version", cursor.getString(23));
                user.put("sex", cursor.getString(24));
                // This reader includes updateStatus; getDataWeek, getData_past_thirty and
                // getDataWeek_Long leave it out.
                user.put("updateStatus", cursor.getString(30));
                user.put("created_at", cursor.getString(31));
                user.put("perdate", cursor.getString(32));
                user.put("phone_brand", cursor.getString(33));
                user.put("name", cursor.getString(34));
                user.put("medal", cursor.getString(35));
                user.put("goal_num", cursor.getString(36));
                user.put("use", cursor.getString(37));
                usersList.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        return usersList;
    }

    /**
     * Data is a column position from onCreate, not a name: GetMaxData(5) returns every weight as a
     * Float and GetMaxData(15) every calori value. The query has no ORDER BY, so rows come in
     * whatever order SQLite scans them. Float.valueOf throws NullPointerException for a NULL cell
     * and NumberFormatException for non-numeric text, and either exception leaves the method.
     */
    public ArrayList<Float> GetMaxData(int Data) {
        ArrayList<Float> values = new ArrayList<Float>();
        String selectQuery = "SELECT * FROM logs";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    values.add(Float.valueOf(cursor.getString(Data)));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        database.close();
        return values;
    }

    /**
     * Matches rows whose perdate begins with the given text, newest id first, so a prefix of year
     * and month selects a month and a full day prefix selects one day. The trailing % is appended
     * here, so callers pass the bare prefix; a % or _ inside the argument also acts as a wildcard.
     */
    public ArrayList<HashMap<String, String>> getDataWeek(String perdate) {
        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM logs WHERE perdate LIKE ? ORDER BY id DESC ";
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[]{perdate + "%"});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> user = new HashMap<String, String>();
                user.put("id", cursor.getString(0));
                user.put("unique_id", cursor.getString(1));
                user.put("avatar", cursor.getString(2));
                user.put("age", cursor.getString(3));
                user.put("height", cursor.getString(4));
                user.put("weight", cursor.getString(5));
                user.put("goal_w", cursor.getString(6));
                user.put("act", cursor.getString(7));
                user.put("bodyshape", cursor.getString(8));
                user.put("wrist", cursor.getString(9));
                user.put("waist", cursor.getString(10));
                user.put("hip", cursor.getString(11));
                user.put("neck", cursor.getString(12));
                user.put("h_score", cursor.getString(13));
                user.put("coin", cursor.getString(14));
                user.put("calori", cursor.getString(15));
                user.put("energy", cursor.getString(16));
                user.put("protin", cursor.getString(17));
                user.put("carb", cursor.getString(18));
                user.put("fiber", cursor.getString(19));
                user.put("fat", cursor.getString(20));
                user.put("challenge", cursor.getString(21));
                user.put("os_version", cursor.getString(22));
                user.put("app_version", cursor.getString(23));
                user.put("sex", cursor.getString(24));
                user.put("created_at", cursor.getString(31));
                user.put("perdate", cursor.getString(32));
                user.put("phone_brand", cursor.getString(33));
                user.put("name", cursor.getString(34));
                user.put("medal", cursor.getString(35));
                user.put("goal_num", cursor.getString(36));
                user.put("use", cursor.getString(37));

                usersList.add(user);
            } while (cursor.moveToNext());

        }
        database.close();
        return usersList;
    }

    /**
     * day is the number of rows returned, counted down from the highest id whatever their dates:
     * getData_past_thirty(30) gives the last 30 records added, or fewer when the table is smaller.
     */
    public ArrayList<HashMap<String, String>> getData_past_thirty(int day) {

        Calendar cal = Calendar.getInstance();
        Calendar c = (Calendar)cal.clone();
        c.add(Calendar.DATE, -70);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String past = sdf.format(c.getTime());
        String now = sdf.format(cal.getTime());

        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        // day is spliced into the SQL as an int; SQLite treats a negative LIMIT as no limit, so a
        // value below 0 returns every row.
        String selectQuery = "SELECT * FROM logs ORDER BY id DESC LIMIT " + day + " ";
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> user = new HashMap<String, String>();
                user.put("id", cursor.getString(0));
                user.put("unique_id", cursor.getString(1));
                user.put("avatar", cursor.getString(2));
                user.put("age", cursor.getString(3));
                user.put("height", cursor.getString(4));
                user.put("weight", cursor.getString(5));
                user.put("goal_w", cursor.getString(6));
                user.put("act", cursor.getString(7));
                user.put("bodyshape", cursor.getString(8));
                user.put("wrist", cursor.getString(9));
                user.put("waist", cursor.getString(10));
                user.put("hip", cursor.getString(11));
                user.put("neck", cursor.getString(12));
                user.put("h_score", cursor.getString(13));
                user.put("coin", cursor.getString(14));
                user.put("calori", cursor.getString(15));
                user.put("energy", cursor.getString(16));
                user.put("protin", cursor.getString(17));
                user.put("carb", cursor.getString(18));
                user.put("fiber", cursor.getString(19));
                user.put("fat", cursor.getString(20));
                user.put("challenge", cursor.getString(21));
                user.put("os_version", cursor.getString(22));
                user.put("app_version", cursor.getString(23));
                user.put("sex", cursor.getString(24));
                user.put("created_at", cursor.getString(31));
                user.put("perdate", cursor.getString(32));
                user.put("phone_brand", cursor.getString(33));
                user.put("name", cursor.getString(34));
                user.put("medal", cursor.getString(35));
                user.put("goal_num", cursor.getString(36));
                user.put("use", cursor.getString(37));

                usersList.add(user);
            } while (cursor.moveToNext());

        }
        database.close();
        return usersList;
    }

    /**
     * Builds chart points from the change points of column Update_type, newest first and at most
     * limit of them; Select is the expression whose value becomes each point, normally the same
     * column. Both strings go into the SQL text as they are, so they must be valid column names or
     * expressions.
     */
    public ArrayList<Entry> getDISTINCT_Data(int limit, String Update_type, String Select) {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        // Each row x is compared with the row whose id is one less. If that row is missing, for
        // example after a gap in ids, the subquery gives NULL, the comparison is not true, and x
        // is left out even if its value changed; only id 1 is always kept. With weights 1:70,
        // 2:70, 3:72, 4:72, 5:71 and limit 10 the rows are 5, 3 and 1.
        String selectQuery = "SELECT " + Select + " FROM logs x WHERE (" + Update_type + " <> (SELECT " + Update_type + " FROM logs y WHERE y.id = x.id -1)) OR (x.id = 1) ORDER BY id DESC LIMIT " + limit;
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // The second Entry argument counts down from count minus one, so in descending id
                // order the newest change point gets the highest index and the oldest gets 0. For
                // rows 5, 3 and 1 the entries carry 71 at 2, 72 at 1 and 70 at 0. parseFloat
                // throws on a NULL or non-numeric cell.
                entries.add(new Entry(Float.parseFloat(cursor.getString(0)), cursor.getCount() -1 - cursor.getPosition()));

                Log.d(TAG, "weight: " + cursor.getString(0));
            } while (cursor.moveToNext());

        }
        cursor.close();
        database.close();
        return entries;
    }


    /**
     * Same change-point query as getDISTINCT_Data with Select equal to Update_type. The raw
     * strings are returned without parsing, so a NULL cell comes back as null instead of throwing.
     * Order and length match getDISTINCT_Data for the same arguments.
     */
    public ArrayList<String> getDISTINCT_Data_String(int limit, String Update_type) {
        ArrayList<String> values = new ArrayList<String>();
        String selectQuery = "SELECT " + Update_type + " FROM logs x WHERE (" + Update_type + " <> (SELECT " + Update_type + " FROM logs y WHERE y.id = x.id -1)) OR (x.id = 1) ORDER BY id DESC LIMIT " + limit;
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                values.add(cursor.getString(0));
            } while (cursor.moveToNext());

        }
        database.close();
        return values;
    }

    /**
     * Returns perdate for the same change points in the same order, so with equal limit and
     * column, element i is the label of the i-th entry from getDISTINCT_Data.
     */
    public  ArrayList<String> getDISTINCT_lable(int limit, String Update_type) {
        ArrayList<String> dateList = new ArrayList<>();
        String selectQuery = "SELECT perdate FROM logs x WHERE (" + Update_type + " <> (SELECT " + Update_type + " FROM logs y WHERE y.id = x.id -1)) OR (x.id = 1) ORDER BY id DESC LIMIT " + limit;
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Keeps the text before the first space, splits it on "/" and joins the second and
                // third parts, so a perdate of the form "Y/M/D hh:mm:ss" becomes "M/D". A perdate
                // with fewer than two slashes throws ArrayIndexOutOfBoundsException, and a NULL
                // perdate throws NullPointerException.
                String date = cursor.getString (0).split(" ")[0];
                Log.d(TAG, "check: "+cursor.getString (0));
                String[] parts = date.split("/");
                dateList.add(parts[1] + '/' + parts[2]);
            } while (cursor.moveToNext());

        }
        database.close();
        Log.d(TAG, dateList.toString());
        return dateList;
    }

    /**
     * Returns the ids of the same change points, newest first; these are the ids UpdateWeight and
     * UpdateLastWeight accept as record_id. Element 0, when present, starts the latest run, which
     * is the case for UpdateLastWeight.
     */
    public  ArrayList<String> getWeightId(int limit, String Update_type) {
        ArrayList<String> dateList = new ArrayList<>();
        String selectQuery = "SELECT id FROM logs x WHERE (" + Update_type + " <> (SELECT " + Update_type + " FROM logs y WHERE y.id = x.id -1)) OR (x.id = 1) ORDER BY id DESC LIMIT " + limit;
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                dateList.add(cursor.getString (0));
                Log.d(TAG, cursor.getString (0));
            } while (cursor.moveToNext());
        }
        database.close();
        return dateList;
    }

    /**
     * Averages column type over rows whose perdate lies between the two strings, both ends
     * included. BETWEEN compares text here, so the bounds must use the same layout as perdate; a
     * bare day as the end bound excludes that day's timed rows, because "D hh:mm:ss" sorts after
     * "D". avg converts the stored text to numbers and gives NULL when no row matches, which
     * getInt reads as 0.
     */
    public  float getData_past_average( String Start_tarikh, String end_tarikh, String type) {
        String selectQuery = "SELECT avg(" + type + ") FROM logs WHERE perdate BETWEEN ? AND ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{Start_tarikh, end_tarikh});
        // An aggregate without GROUP BY always yields exactly one row, so moveToFirst succeeds
        // even when nothing matches.
        cursor.moveToFirst();
        float result = cursor.getInt(0);
        cursor.close();
        database.close();
        return result;
    }
    /**
     * Returns only id, calori, energy and perdate for rows in the perdate range, in scan order;
     * the bounds compare as text, as in getData_past_average.
     */
    public ArrayList<HashMap<String, String>> getData_goal_summary(String Start_tarikh, String end_tarikh) {

        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM logs WHERE perdate BETWEEN ? AND ?";
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[]{Start_tarikh, end_tarikh});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> user = new HashMap<String, String>();
                user.put("id", cursor.getString(0));
                user.put("calori", cursor.getString(15));
                user.put("energy", cursor.getString(16));
                user.put("perdate", cursor.getString(32));

                usersList.add(user);
            } while (cursor.moveToNext());

        }
        database.close();
        return usersList;
    }
    /**
     * Same four fields as getData_goal_summary, for rows whose perdate begins with month; the
     * trailing % is added here.
     */
    public ArrayList<HashMap<String, String>> getData_goal_summary_month(String month) {

        ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM logs WHERE perdate LIKE ? ";
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[]{month + "%"});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> user = new HashMap<String, String>();
                user.put("id", cursor.getString(0));
                user.put("calori", cursor.getString(15));
                user.put("energy", cursor.getString(16));
                user.put("perdate", cursor.getString(32));

                usersList.add(user);
            } while (cursor.moveToNext());

        }
        database.close();
        return usersList;
    }

    /**
     * Prefix form of getData_past_average: averages type over rows whose perdate begins with
     * Start_tarikh, and returns 0 when none match.
     */
    public  float getData_past_average_like( String Start_tarikh, String type) {
        String selectQuery = "SELECT avg(" + type + ") FROM logs WHERE perdate LIKE ? ";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{Start_tarikh + "%"});
        cursor.moveToFirst();
        float result = cursor.getInt(0);
        cursor.close();
        database.close();
        return result;
    }

    /**
     * The stored values have text affinity (VARCHAR), so they are cast to REAL before Max compares
     * them. An empty table gives 0.
     */
    public  float GetMax(String type) {
        // type is inserted into the SQL text, so it must be a column name. Max skips NULL cells,
        // while non-numeric text casts to 0.0 and takes part in the comparison.
        String selectQuery = "SELECT Max(CAST(" + type + " AS REAL)) FROM logs";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        database.close();
        return cursor.getFloat(0);
    }

    /**
     * Same as GetMax: the values are cast to REAL before Min compares them, and an empty table
     * gives 0.
     */
    public  float GetMin(String type) {
        // A cell holding non-numeric text casts to 0.0 instead of being skipped, so it can become
        // the minimum; NULL cells are skipped.
        String selectQuery = "SELECT Min(CAST(" + type + " AS REAL)) FROM logs";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        database.close();
        return cursor.getFloat(0);
    }

    /**
     * Returns the row with the greatest created_at among rows whose perdate sorts before the
     * argument as text, or an empty map when there is none. created_at is also ordered as text, so
     * it must be stored in a layout that sorts in time order.
     */
    public HashMap<String, String> getDataWeek_Long(String perdate) {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM logs WHERE perdate < ? ORDER BY created_at DESC ";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{perdate});
        // moveToFirst returns false on an empty result; the count check keeps the column reads
        // from running in that case.
        cursor.moveToFirst();
        if (cursor.getCount()>0) {
            user.put("id", cursor.getString(0));
            user.put("unique_id", cursor.getString(1));
            user.put("avatar", cursor.getString(2));
            user.put("age", cursor.getString(3));
            user.put("height", cursor.getString(4));
            user.put("weight", cursor.getString(5));
            user.put("goal_w", cursor.getString(6));
            user.put("act", cursor.getString(7));
            user.put("bodyshape", cursor.getString(8));
            user.put("wrist", cursor.getString(9));
            user.put("waist", cursor.getString(10));
            user.put("hip", cursor.getString(11));
            user.put("neck", cursor.getString(12));
            user.put("h_score", cursor.getString(13));
            user.put("coin", cursor.getString(14));
            user.put("calori", cursor.getString(15));
            user.put("energy", cursor.getString(16));
            user.put("protin", cursor.getString(17));
            user.put("carb", cursor.getString(18));
            user.put("fiber", cursor.getString(19));
            user.put("fat", cursor.getString(20));
            user.put("challenge", cursor.getString(21));
            user.put("os_version", cursor.getString(22));
            user.put("app_version", cursor.getString(23));
            user.put("sex", cursor.getString(24));
            user.put("created_at", cursor.getString(31));
            user.put("perdate", cursor.getString(32));
            user.put("phone_brand", cursor.getString(33));
            user.put("name", cursor.getString(34));
            user.put("medal", cursor.getString(35));
            user.put("goal_num", cursor.getString(36));
            user.put("use", cursor.getString(37));
        }
        cursor.close();
        database.close();
        // return user
        return user;
    }
    /**
     * Appends " 00:00:00" to the start and " 23:59:59" to the end so that whole days are covered
     * when perdate carries a time after the day, then returns only the newest row in that range by
     * id; passing the same day twice gives that day's last record. Returns an empty map when no
     * row falls in the range.
     */
    public HashMap<String, String> getLogsDetails(String Start_date , String end_date) {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM logs WHERE perdate BETWEEN ? AND ? ORDER BY id DESC ";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{Start_date + " 00:00:00", end_date + " 23:59:59"});
        cursor.moveToFirst();
        if (cursor.getCount()>0) {

            user.put("id", cursor.getString(0));
            user.put("unique_id", cursor.getString(1));
            user.put("avatar", cursor.getString(2));
            user.put("age", cursor.getString(3));
            user.put("height", cursor.getString(4));
            user.put("weight", cursor.getString(5));
            user.put("goal_w", cursor.getString(6));
            user.put("act", cursor.getString(7));
            user.put("bodyshape", cursor.getString(8));
            user.put("wrist", cursor.getString(9));
            user.put("waist", cursor.getString(10));
            user.put("hip", cursor.getString(11));
            user.put("neck", cursor.getString(12));
            user.put("h_score", cursor.getString(13));
            user.put("coin", cursor.getString(14));
            user.put("calori", cursor.getString(15));
            user.put("energy", cursor.getString(16));
            user.put("protin", cursor.getString(17));
            user.put("carb", cursor.getString(18));
            user.put("fiber", cursor.getString(19));
            user.put("fat", cursor.getString(20));
            user.put("challenge", cursor.getString(21));
            user.put("os_version", cursor.getString(22));
            user.put("app_version", cursor.getString(23));
            user.put("sex", cursor.getString(24));
            user.put("created_at", cursor.getString(31));
            user.put("perdate", cursor.getString(32));
            user.put("phone_brand", cursor.getString(33));
            user.put("name", cursor.getString(34));
            user.put("medal", cursor.getString(35));
            user.put("goal_num", cursor.getString(36));
            user.put("use", cursor.getString(37));
            user.put("updateStatus", cursor.getString(30));
        }
        cursor.close();
        database.close();
        return user;
    }

    /**
     * Looks up one row by id. The id is bound as text; because the column has integer affinity,
     * SQLite converts numeric text before comparing. At most one row can match, so the ORDER BY
     * has no effect.
     */
    public HashMap<String, String> getLogsDetailsById(String id ) {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM logs WHERE id = ? ORDER BY id DESC ";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{id});
        cursor.moveToFirst();
        if (cursor.getCount()>0) {

            user.put("id", cursor.getString(0));
            user.put("unique_id", cursor.getString(1));
            user.put("avatar", cursor.getString(2));
            user.put("age", cursor.getString(3));
            user.put("height", cursor.getString(4));
            user.put("weight", cursor.getString(5));
            user.put("goal_w", cursor.getString(6));
            user.put("act", cursor.getString(7));
            user.put("bodyshape", cursor.getString(8));
            user.put("wrist", cursor.getString(9));
            user.put("waist", cursor.getString(10));
            user.put("hip", cursor.getString(11));
            user.put("neck", cursor.getString(12));
            user.put("h_score", cursor.getString(13));
            user.put("coin", cursor.getString(14));
            user.put("calori", cursor.getString(15));
            user.put("energy", cursor.getString(16));
            user.put("protin", cursor.getString(17));
            user.put("carb", cursor.getString(18));
            user.put("fiber", cursor.getString(19));
            user.put("fat", cursor.getString(20));
            user.put("challenge", cursor.getString(21));
            user.put("os_version", cursor.getString(22));
            user.put("app_version", cursor.getString(23));
            user.put("sex", cursor.getString(24));
            user.put("created_at", cursor.getString(31));
            user.put("perdate", cursor.getString(32));
            user.put("phone_brand", cursor.getString(33));
            user.put("name", cursor.getString(34));
            user.put("medal", cursor.getString(35));
            user.put("goal_num", cursor.getString(36));
            user.put("use", cursor.getString(37));
            user.put("updateStatus", cursor.getString(30));
        }
        cursor.close();
        database.close();
        return user;
    }
    /**
     * The inner query picks the largest perdate that sorts before the string DATE('now') returns,
     * the UTC date as "YYYY-MM-DD". The outer query then takes the rows with exactly that perdate,
     * and only the first row the cursor returns is read. When no perdate sorts lower, max gives
     * NULL, nothing equals NULL, and an empty map comes back.
     */
    public HashMap<String, String> getLogsDetails_now() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM logs WHERE perdate = (select max(perdate) from logs WHERE perdate < DATE('now') )";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (cursor.getCount()>0) {

            user.put("id", cursor.getString(0));
            user.put("unique_id", cursor.getString(1));
            user.put("avatar", cursor.getString(2));
            user.put("age", cursor.getString(3));
            user.put("height", cursor.getString(4));
            user.put("weight", cursor.getString(5));
            user.put("goal_w", cursor.getString(6));
            user.put("act", cursor.getString(7));
            user.put("bodyshape", cursor.getString(8));
            user.put("wrist", cursor.getString(9));
            user.put("waist", cursor.getString(10));
            user.put("hip", cursor.getString(11));
            user.put("neck", cursor.getString(12));
            user.put("h_score", cursor.getString(13));
            user.put("coin", cursor.getString(14));
            user.put("calori", cursor.getString(15));
            user.put("energy", cursor.getString(16));
            user.put("protin", cursor.getString(17));
            user.put("carb", cursor.getString(18));
            user.put("fiber", cursor.getString(19));
            user.put("fat", cursor.getString(20));
            user.put("challenge", cursor.getString(21));
            user.put("os_version", cursor.getString(22));
            user.put("app_version", cursor.getString(23));
            user.put("sex", cursor.getString(24));
            user.put("created_at", cursor.getString(31));
            user.put("perdate", cursor.getString(32));
            user.put("phone_brand", cursor.getString(33));
            user.put("name", cursor.getString(34));
            user.put("medal", cursor.getString(35));
            user.put("goal_num", cursor.getString(36));
            user.put("use", cursor.getString(37));
            user.put("updateStatus", cursor.getString(30));
        }
        cursor.close();
        database.close();
        return user;
    }
    /**
     * Returns the row with the largest id, which is the last one inserted while SQLite assigns the
     * ids, or an empty map when the table is empty.
     */
    public HashMap<String, String> getLogsDetails_last() {
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM logs WHERE id = (SELECT MAX (id) FROM logs)";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (cursor.getCount()>0) {
            user.put("id", cursor.getString(0));
            user.put("unique_id", cursor.getString(1));
            user.put("avatar", cursor.getString(2));
            user.put("age", cursor.getString(3));
            user.put("height", cursor.getString(4));
            user.put("weight", cursor.getString(5));
            user.put("goal_w", cursor.getString(6));
            user.put("act", cursor.getString(7));
            user.put("bodyshape", cursor.getString(8));
            user.put("wrist", cursor.getString(9));
            user.put("waist", cursor.getString(10));
            user.put("hip", cursor.getString(11));
            user.put("neck", cursor.getString(12));
            user.put("h_score", cursor.getString(13));
            user.put("coin", cursor.getString(14));
            user.put("calori", cursor.getString(15));
            user.put("energy", cursor.getString(16));
            user.put("protin", cursor.getString(17));
            user.put("carb", cursor.getString(18));
            user.put("fiber", cursor.getString(19));
            user.put("fat", cursor.getString(20));
            user.put("challenge", cursor.getString(21));
            user.put("os_version", cursor.getString(22));
            user.put("app_version", cursor.getString(23));
            user.put("sex", cursor.getString(24));
            user.put("created_at", cursor.getString(31));
            user.put("perdate", cursor.getString(32));
            user.put("phone_brand", cursor.getString(33));
            user.put("name", cursor.getString(34));
            user.put("medal", cursor.getString(35));
            user.put("goal_num", cursor.getString(36));
            user.put("use", cursor.getString(37));
            user.put("updateStatus", cursor.getString(30));
        }
        cursor.close();
        database.close();
        return user;
    }

    /**
     * Compose JSON out of SQLite records
     */
    public String composeJSONfromSQLite(Context context){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM logs where updateStatus = 'no'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // SyncTime is written before any row is read, so it changes on every call even when
        // nothing is pending. It holds the local time as HH:mm:ss from getTime, two spaces, then
        // the value PersianDate.getCurrentShamsidate returns; apply writes to disk asynchronously.
        editor.putString("SyncTime", getTime()+"  "+PersianDate.getCurrentShamsidate());
        editor.apply();
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // The exported id joins unique_id and the local id with a hyphen, so unique_id
                // "u1" and id 7 give "u1-7", which keeps rows from installs with different
                // unique_id values apart.
                map.put("id", cursor.getString(1)+'-'+cursor.getString(0));
                map.put("unique_id", cursor.getString(1));
                map.put("avatar", cursor.getString(2));
                map.put("age", cursor.getString(3));
                map.put("height", cursor.getString(4));
                map.put("weight", cursor.getString(5));
                map.put("goal_w", cursor.getString(6));
                map.put("act", cursor.getString(7));
                map.put("bodyshape", cursor.getString(8));
                map.put("wrist", cursor.getString(9));
                map.put("waist", cursor.getString(10));
                map.put("hip", cursor.getString(11));
                map.put("neck", cursor.getString(12));
                map.put("h_score", cursor.getString(13));
                map.put("coin", cursor.getString(14));
                map.put("calori", cursor.getString(15));
                map.put("energy", cursor.getString(16));
                map.put("protin", cursor.getString(17));
                map.put("carb", cursor.getString(18));
                map.put("fiber", cursor.getString(19));
                map.put("fat", cursor.getString(20));
                map.put("challenge", cursor.getString(21));
                map.put("os_version", cursor.getString(22));
                map.put("app_version", cursor.getString(23));
                map.put("sex", cursor.getString(24));
                map.put("created_at", cursor.getString(31));
                map.put("perdate", cursor.getString(31));
                map.put("phone_brand", cursor.getString(33));
                map.put("name", cursor.getString(34));
                map.put("medal", cursor.getString(35));
                map.put("goal_num", cursor.getString(36));
                map.put("use", cursor.getString(37));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        // Gson's default configuration leaves out map entries whose value is null, so a NULL
        // column is missing from that JSON object rather than sent as null.
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    /**
     * Same export for rows marked "edit", as set by UpdateWeight and UpdateLastWeight, with the
     * same id form and the same SyncTime write; the last field goes out under the key use_app
     * instead of use.
     */
    public String composeJSONfromSQLite_edit(Context context) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM logs where updateStatus = 'edit'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("SyncTime", getTime()+"  "+PersianDate.getCurrentShamsidate());
        editor.apply();
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("id", cursor.getString(1)+'-'+cursor.getString(0));
                map.put("unique_id", cursor.getString(1));
                map.put("avatar", cursor.getString(2));
                map.put("age", cursor.getString(3));
                map.put("height", cursor.getString(4));
                map.put("weight", cursor.getString(5));
                map.put("goal_w", cursor.getString(6));
                map.put("act", cursor.getString(7));
                map.put("bodyshape", cursor.getString(8));
                map.put("wrist", cursor.getString(9));
                map.put("waist", cursor.getString(10));
                map.put("hip", cursor.getString(11));
                map.put("neck", cursor.getString(12));
                map.put("h_score", cursor.getString(13));
                map.put("coin", cursor.getString(14));
                map.put("calori", cursor.getString(15));
                map.put("energy", cursor.getString(16));
                map.put("protin", cursor.getString(17));
                map.put("carb", cursor.getString(18));
                map.put("fiber", cursor.getString(19));
                map.put("fat", cursor.getString(20));
                map.put("challenge", cursor.getString(21));
                map.put("os_version", cursor.getString(22));
                map.put("app_version", cursor.getString(23));
                map.put("sex", cursor.getString(24));
                map.put("created_at", cursor.getString(31));
                map.put("perdate", cursor.getString(31));
                map.put("phone_brand", cursor.getString(33));
                map.put("name", cursor.getString(34));
                map.put("medal", cursor.getString(35));
                map.put("goal_num", cursor.getString(36));
                map.put("use_app", cursor.getString(37));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    //get Time
    private String getTime() {
        //Get Time
        Date date = Calendar.getInstance(TimeZone.getDefault()).getTime();
        // Formats the current local time as HH:mm:ss, then splits it, parses each part and pads it
        // back to two digits, so 9 h 5 min 3 s gives "09:05:03".
        DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getDefault());
        // These defaults are always replaced below, because each part is parsed and rewritten
        // before the return.
        String h = "00", m = "00", s = "00";
        String formattedDate = sdf.format(date);
        String[] splited = formattedDate.split(":");
        int hh = Integer.valueOf(splited[0]);
        int mm = Integer.valueOf(splited[1]);
        int ss = Integer.valueOf(splited[2]);

        h = String.valueOf(hh);
        m = String.valueOf(mm);
        s = String.valueOf(ss);
        if (String.valueOf(hh).length() == 1)
            h = "0" + hh;
        if (String.valueOf(mm).length() == 1)
            m = "0" + mm;
        if (String.valueOf(ss).length() == 1)
            s = "0" + ss;
        return h+":"+m+":"+s;
    }

    /**
     * Whether no SQLite records are waiting to be synced
     */
    public boolean getSyncStatus(){
        // True only when no row is marked "no"; each call runs a full count query through
        // dbSyncCount.
        int count = dbSyncCount();
        if(count==0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * The same check for rows marked "edit", through dbSyncCount_edit.
     */
    public boolean getSyncStatus_edit(){
        int count = dbSyncCount_edit();
        if(count==0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Number of SQLite records not yet synced
     */
    public int dbSyncCount(){
        // Counts by fetching every matching row and taking the cursor size; the count is also
        // printed to standard output after a label.
        int count;
        String selectQuery = "SELECT  * FROM logs WHERE updateStatus = 'no'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        count = cursor.getCount();
        cursor.close();
        database.close();
        System.out.println("تعداد ارسال نشده ها:"+ count);
        return count;
    }

    /**
     * Same count for rows marked "edit".
     */
    public int dbSyncCount_edit(){
        int count;
        String selectQuery = "SELECT  * FROM logs WHERE updateStatus = 'edit'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        count = cursor.getCount();
        cursor.close();
        database.close();
        System.out.println("تعداد اصلاح شده ها:"+ count);
        return count;
    }

    /**
     * Counts rows whose perdate falls on the given day, with the same whole-day bounds as
     * getLogsDetails, so date must be the day part alone, such as "Y/M/D".
     */
    public int dbDateCount(String date){
        int count;
        String selectQuery = "SELECT  * FROM logs WHERE perdate BETWEEN ? AND ? ORDER BY id DESC ";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{date + " 00:00:00", date + " 23:59:59"});
        count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    /**
    *Update Sync status of one log row
     */
    public void updateSyncStatus(String id, String status){
        // Both the status and the id are bound as parameters, and an id that matches no row
        // changes nothing. Any text is accepted as status, but only "no" and "edit" are read by
        // the export and count queries.
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "Update logs set updateStatus = ? where id=?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new Object[]{status, id});
        database.close();
    }

    /**
     * Delete all rows of the logs table
     */
    public void resetLogsTables() {

        // Deletes every row but keeps the table. Because id is INTEGER PRIMARY KEY without
        // AUTOINCREMENT, the next insertUser on the empty table gets id 1 again, the row the
        // change-point queries always keep.
        SQLiteDatabase database = this.getWritableDatabase();

        database.delete("logs", null, null);

        database.close();
    }


    //***** Modify AGE ********
    public int age_to_sen( String Age, String Shamsi){
        // Computes an age in whole years by subtracting years only, ignoring month and day. A
        // 10-character Age is read as a Gregorian date with the year first, split on "-" when it
        // contains one and on spaces otherwise, and compared with the current Calendar year, so a
        // year part of 1990 in calendar year 2020 gives 30. Any other length goes to the Shamsi
        // branch, which takes the current year from the first "/" field of Shamsi.
        int age_sen_birth;
        int age_sen_today;
        if (Age.length()==10){//**میلادی
            if (Age.contains("-")) {//**تاریخ تولد با منهای
                String[] DatePartsAge = Age.split("-");
                String y_age = DatePartsAge[0];
                String m_age = DatePartsAge[1];
                String d_age = DatePartsAge[2];

                age_sen_birth = Integer.parseInt(y_age);
                age_sen_today = Calendar.getInstance().get(Calendar.YEAR);
                Log.d(TAG, "Age year: "+ y_age);
                Log.d(TAG, "Age: "+ (age_sen_today-age_sen_birth));
            }
            else {//**تاریخ تولد با فاصله
                String[] DatePartsAge = Age.split(" ");
                String y_age = DatePartsAge[0];
                String m_age = DatePartsAge[1];
                String d_age = DatePartsAge[2];

                age_sen_birth = Integer.parseInt(y_age);
                age_sen_today = Calendar.getInstance().get(Calendar.YEAR);
                Log.d(TAG, "Age year: "+ y_age);
                Log.d(TAG, "Age: "+ (age_sen_today-age_sen_birth ));
            }
            return age_sen_today - age_sen_birth;
        }//**end AD
        else {//**شمسی
            try {
                // Expects Age to split on single spaces into at least seven tokens and parses the
                // seventh as the birth year, so a seventh token of 1370 with Shamsi beginning
                // "1400/" gives 30.
                String[] DatePartsAge = Age.split(" ");
                String y_age = DatePartsAge[0];
                String m_age = DatePartsAge[1];
                String d_age = DatePartsAge[2];
                String y_age5 = DatePartsAge[3];
                String m_age6 = DatePartsAge[4];
                String d_age7 = DatePartsAge[5];
                String age8 = DatePartsAge[6];

                String[] shamsi = Shamsi.split("/");
                String y5 = shamsi[0];
                String m5 = shamsi[1];
                String d5 = shamsi[2];

                age_sen_today = Integer.parseInt(y5);
                age_sen_birth = Integer.parseInt(age8);

            } catch (Exception e)
            {
                // Reached on any exception in the try, including too few tokens, a non-numeric
                // seventh token or a bad Shamsi value. It retries with the sixth token as the
                // birth year and throws out of the method if that also fails, for instance with
                // fewer than six tokens or a Shamsi value without three "/" parts.
                String[] DatePartsAge = Age.split(" ");
                String y_age = DatePartsAge[0];
                String m_age = DatePartsAge[1];
                String d_age = DatePartsAge[2];
                String y_age5 = DatePartsAge[3];
                String m_age6 = DatePartsAge[4];
                String d_age7 = DatePartsAge[5];

                String[] shamsi = Shamsi.split("/");
                String y5 = shamsi[0];
                String m5 = shamsi[1];
                String d5 = shamsi[2];

                age_sen_today = Integer.parseInt(y5);
                age_sen_birth = Integer.parseInt(d_age7);

            }
            return age_sen_today-age_sen_birth;
        }
    }//**end Modify AGE
    //**Get first age
    public String getFirstAge() {
        // Returns the age of the row with the smallest id, or null when the table is empty or that
        // cell is NULL.
        String age = null;
        String selectQuery = "SELECT age FROM logs ORDER BY id ASC LIMIT 1";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            age = cursor.getString(0);
        }

        cursor.close();
        database.close();

        return age;
    }
}
