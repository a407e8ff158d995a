/*
 * Keeps a food log and a workout log in a SQLite file that ships as an app asset. open() copies
 * that asset into the app's database path when the file is missing or lacks the local_5_num
 * column, then opens it read-write into the shared db field. Every insert, query, update and
 * delete method uses that field, so open() must have run first and close() releases it. Food rows
 * live in calersi and are filtered by meal and date; workout rows live in calersi_w and are
 * filtered by date and category. Rows are returned as HashMaps keyed by column name, filled by
 * column position from SELECT *.
 */
package ir.soldeno.mankan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseHandler_Food_calersi extends SQLiteOpenHelper {

    /**
     * Set only by open(); every data method and close() use it directly, so none of them work
     * before open().
     */
    SQLiteDatabase db;

    private static String DB_FOOD_C_NAME = "calersi_db.db";
    /**
     * Passed to the helper, so onUpgrade is compared against this number only when the database is
     * opened through the helper itself.
     */
    private static int DB_FOOD_C_VERSION = 6;
    /**
     * Static yet assigned in the constructor, so every new instance overwrites the path for all
     * instances with one built from its own Context.
     */
    private static String DB_FOOD_C_PATH = null;
    private static String DB_FOOD_C_PATH_OLD = null;
    private static String DB_TBL_CALERSI = "calersi";
    private static String DB_TBL_CALERSI_W = "calersi_w";
    private boolean copy = true;
    private String TAG = "DatabaseHandler_Food_calersi_tag";
    private Context context;
    private Context main_context;

    /**
     * Only computes paths; no file is touched until open() is called.
     */
    public DatabaseHandler_Food_calersi(Context con) {
        super(con, DB_FOOD_C_NAME, null, DB_FOOD_C_VERSION);
        main_context = con;
        DB_FOOD_C_PATH = con.getDatabasePath(DB_FOOD_C_NAME).getPath();
        DB_FOOD_C_PATH_OLD = con.getCacheDir().getPath()+"/"+DB_FOOD_C_NAME;
    }

    /**
     * Left empty because the tables arrive with the copied asset file instead of being created
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version step, for example 5 to 6, adds all three columns at once with a default of
        // '0', so it assumes none of them exist yet.
        if (newVersion > oldVersion) {
            db.execSQL("ALTER TABLE " + DB_TBL_CALERSI + " ADD COLUMN local_3_num TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE " + DB_TBL_CALERSI + " ADD COLUMN local_4_num TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE " + DB_TBL_CALERSI + " ADD COLUMN local_5_num TEXT DEFAULT '0'");
            Log.d(TAG, "Upgraded");
        }
    }

    /**
     * Checks only that the file is present; open() checks its schema separately.
     */
    private boolean dbExists() {
        File dbFile = new File(DB_FOOD_C_PATH);
        if (dbFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Copies the bundled asset byte for byte over whatever file is at the target path; logs and
     * returns false on any exception.
     */
    private boolean copyDB() {
        try {
            // The databases directory may not exist yet when no database has been created, and
            // FileOutputStream cannot create it.
            new File(DB_FOOD_C_PATH).getParentFile().mkdirs();
            try (FileOutputStream myOutput = new FileOutputStream(DB_FOOD_C_PATH);
                 InputStream myInput = main_context.getAssets().open(DB_FOOD_C_NAME)) {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, so the loop stops there; each pass writes only
                // the bytes actually read, at most 1024.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
            }
            Log.d(TAG, "copyDB");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "copyDB failed", e);
        }
        return false;
    }

    /**
     * If the file exists it is opened, and its schema is checked; if it is missing the asset is
     * copied and open() calls itself once more, and that second call takes the exists branch. If
     * the copy fails, db keeps its previous value.
     */
    public void open() {
        /** check db copied in files or not */
        if (dbExists()) {
            /** is db correct or not */
            try {
                // Opening the file directly bypasses the helper, so onCreate and onUpgrade are not
                // run on this path.
                db = SQLiteDatabase.openDatabase(new File(DB_FOOD_C_PATH).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
                /** check db version */
                try {
                    // A failing query means the file predates the local_5_num column; the open
                    // handle is then closed, the asset is copied over the file and it is reopened.
                    db.rawQuery(" SELECT local_5_num FROM " + DB_TBL_CALERSI, null).close();
                } catch (Exception e) {
                    // The handle is closed before the file is overwritten. Replacing the file
                    // discards every row the old file held.
                    db.close();
                    copyDB();
                    db = SQLiteDatabase.openDatabase(new File(DB_FOOD_C_PATH).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
                }
            } catch (Exception e) {
                Log.e(TAG, "open failed", e);
            }
        } else {
            /** if db not found */
            if (copyDB()) {
                /** db is copied */
                open();
            }
        }
    }

    /**
     * Closes only the handle that open() stored; the helper's own connection is not touched here.
     */
    @Override
    public synchronized void close() {
        this.db.close();
    }

    /**
     * Inserts one food row. Keys absent from the map yield null values, stored as NULL.
     */
    public void AddFood_calersi(HashMap<String, String> queryValues) {
        ContentValues values = new ContentValues();
        db.beginTransaction();
        try {
            values.put("db_id", queryValues.get("db_id"));
            values.put("gram", queryValues.get("gram"));
            values.put("local_1_num", queryValues.get("local_1_num"));
            values.put("local_2_num", queryValues.get("local_2_num"));
            values.put("local_3_num", queryValues.get("local_3_num"));
            values.put("local_4_num", queryValues.get("local_4_num"));
            values.put("local_5_num", queryValues.get("local_5_num"));
            values.put("meal", queryValues.get("meal"));
            values.put("date", queryValues.get("date"));
            values.put("cat", queryValues.get("cat"));
            // The row id returned by insert is discarded, so the caller gets no indication of the
            // new row or of a failed insert.
            db.insert(DB_TBL_CALERSI, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts one workout row. It carries category, which getTableOfWorkoutLog filters on, but no
     * gram, meal or local_3..5 values.
     */
    public void AddFood_calersi_w(HashMap<String, String> queryValues) {
        ContentValues values = new ContentValues();
        db.beginTransaction();
        try {
            values.put("db_id", queryValues.get("db_id"));
            values.put("local_1_num", queryValues.get("local_1_num"));
            values.put("local_2_num", queryValues.get("local_2_num"));
            values.put("date", queryValues.get("date"));
            values.put("cat", queryValues.get("cat"));
            values.put("category", queryValues.get("category"));
            db.insert(DB_TBL_CALERSI_W, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Copies one file to the root of external storage through file channels; IO errors are printed
     * and swallowed.
     */
    private void exportDB() {
        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();

        String currentDBPath = "/data/ir.soldeno.mankan/databases/" + DB_TBL_CALERSI;
        String backupDBPath = DB_TBL_CALERSI;
        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd, backupDBPath);

        try {
            FileChannel src = new FileInputStream(currentDB).getChannel();
            FileChannel dst = new FileOutputStream(backupDB).getChannel();
            // Transfers src.size() bytes starting at offset 0 of the destination.
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when nothing matches.
     */
    public List<HashMap<String, Object>> getTableOfFoodLog(String meal, String date) {

        // Both values are bound as arguments. String.valueOf turns a null argument into the text
        // "null", which matches only rows whose value is that literal text.
        Cursor cursor = db.rawQuery(" SELECT * FROM " + DB_TBL_CALERSI + " WHERE meal = ? AND date = ? ORDER BY id ASC ", new String[]{String.valueOf(meal), String.valueOf(date)});
        List<HashMap<String, Object>> foodLogList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map;
        // Rows come back in ascending id order; an empty cursor yields an empty list.
        while (cursor.moveToNext()) {
            map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("db_id", cursor.getString(1));
            map.put("gram", cursor.getString(2));
            map.put("local_1_num", cursor.getString(3));
            map.put("local_2_num", cursor.getString(4));
            // Reads depend on the column order of SELECT *. The three columns added by onUpgrade
            // are read from positions 16 to 18, and cat from position 13.
            map.put("local_3_num", cursor.getString(16));
            map.put("local_4_num", cursor.getString(17));
            map.put("local_5_num", cursor.getString(18));
            map.put("meal", cursor.getString(5));
            map.put("date", cursor.getString(6));
            map.put("cat", cursor.getString(13));
            foodLogList.add(map);
        }
        cursor.close();

        return foodLogList;
    }

    public List<HashMap<String, Object>> getTableOfWorkoutLog(String meal, String date) {

        // meal is a condition fragment on the category column, e.g. "= 'x' OR category = 'y'"
        Cursor cursor = db.rawQuery(" SELECT * FROM " + DB_TBL_CALERSI_W + " WHERE date = ? AND (category " + meal + ") ORDER BY id ASC ", new String[]{String.valueOf(date)});
        List<HashMap<String, Object>> unitList_workout = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map2;
        // Only the date is a bound argument; the category condition is pasted into the SQL text as
        // given.
        while (cursor.moveToNext()) {
            map2 = new HashMap<String, Object>();
            map2.put("id", cursor.getString(0));
            map2.put("db_id", cursor.getString(1));
            map2.put("local_1_num", cursor.getString(2));
            map2.put("local_2_num", cursor.getString(3));
            map2.put("date", cursor.getString(4));
            // Position 5 is not read; cat comes from position 6 and category from 7.
            map2.put("cat", cursor.getString(6));
            map2.put("category", cursor.getString(7));
            unitList_workout.add(map2);
        }
        cursor.close();

        return unitList_workout;
    }

    /**
     * Uses the same column positions as getTableOfFoodLog, for every meal on the given date.
     */
    public List<HashMap<String, Object>> getTableOfFoodLogByDay(String date) {
        Cursor cursor = db.rawQuery(" SELECT * FROM " + DB_TBL_CALERSI + " WHERE date = ? ORDER BY id ASC ", new String[]{String.valueOf(date)});
        List<HashMap<String, Object>> foodLogList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map;
        while (cursor.moveToNext()) {
            map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("db_id", cursor.getString(1));
            map.put("gram", cursor.getString(2));
            map.put("local_1_num", cursor.getString(3));
            map.put("local_2_num", cursor.getString(4));
            map.put("local_3_num", cursor.getString(16));
            map.put("local_4_num", cursor.getString(17));
            map.put("local_5_num", cursor.getString(18));
            map.put("meal", cursor.getString(5));
            map.put("date", cursor.getString(6));
            map.put("cat", cursor.getString(13));
            foodLogList.add(map);
        }
        cursor.close();
        return foodLogList;
    }

    public List<HashMap<String, Object>> getTableOfFoodLogByDay_w(String date) {
        // Maps the same positions as getTableOfWorkoutLog but omits category and has no category
        // filter.
        Cursor cursor = db.rawQuery(" SELECT * FROM " + DB_TBL_CALERSI_W + " WHERE date = ? ORDER BY id ASC ", new String[]{String.valueOf(date)});
        List<HashMap<String, Object>> foodLogList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map2;
        while (cursor.moveToNext()) {
            map2 = new HashMap<String, Object>();
            map2.put("id", cursor.getString(0));
            map2.put("db_id", cursor.getString(1));
            map2.put("local_1_num", cursor.getString(2));
            map2.put("local_2_num", cursor.getString(3));
            map2.put("date", cursor.getString(4));
            map2.put("cat", cursor.getString(6));
            foodLogList.add(map2);
        }
        cursor.close();
        return foodLogList;
    }

    /**
     * Builds one map from the first matching row, using the same positions as the list queries.
     */
    public HashMap<String, Object> getFood_logContent(String id) {
        Cursor cursor = db.rawQuery(" SELECT * FROM " + DB_TBL_CALERSI + " WHERE id = ?", new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        HashMap<String, Object> foodLogMap = new HashMap<String, Object>();
        foodLogMap.put("id", cursor.getString(0));
        foodLogMap.put("db_id", cursor.getString(1));
        foodLogMap.put("gram", cursor.getString(2));
        foodLogMap.put("local_1_num", cursor.getString(3));
        foodLogMap.put("local_2_num", cursor.getString(4));
        foodLogMap.put("local_3_num", cursor.getString(16));
        foodLogMap.put("local_4_num", cursor.getString(17));
        foodLogMap.put("local_5_num", cursor.getString(18));
        foodLogMap.put("meal", cursor.getString(5));
        foodLogMap.put("date", cursor.getString(6));
        foodLogMap.put("cat", cursor.getString(13));
        cursor.close();
        return foodLogMap;
    }

    /**
     * True when at least one row with that id was removed, false when none matched.
     */
    public boolean deleteItem(String id) {
        boolean result = false;
        String query = "id=?";
        result = db.delete(DB_TBL_CALERSI, query, new String[]{String.valueOf(id)}) > 0;
        return result;
    }

    /**
     * Same as deleteItem but on the workout table.
     */
    public boolean deleteItem_w(String id) {
        boolean result = false;
        String query = "id=?";
        result = db.delete(DB_TBL_CALERSI_W, query, new String[]{String.valueOf(id)}) > 0;
        return result;
    }

    /**
     * Removes every food row for the date; for example, three rows on that date give true and an
     * empty day gives false.
     */
    public boolean delete_today(String date) {
        boolean result = false;
        String query = "date=?";
        result = db.delete(DB_TBL_CALERSI, query, new String[]{String.valueOf(date)}) > 0;
        return result;
    }

    /**
     * Same as delete_today but clears that date's workout rows.
     */
    public boolean delete_today_activity(String date) {
        boolean result = false;
        String query = "date=?";
        result = db.delete(DB_TBL_CALERSI_W, query, new String[]{String.valueOf(date)}) > 0;
        return result;
    }

    /**
     * Changes only gram, local_1_num and local_2_num on the row with this id; other columns keep
     * their values. A missing key writes NULL, and an unknown id updates nothing without any
     * signal.
     */
    public void AddFood_log_Update(HashMap<String, String> queryValues, String id) {
        ContentValues values = new ContentValues();
        db.beginTransaction();
        try {
            values.put("gram", queryValues.get("gram"));
            values.put("local_1_num", queryValues.get("local_1_num"));
            values.put("local_2_num", queryValues.get("local_2_num"));
            String whereClause = " id = ?";
            db.update(DB_TBL_CALERSI, values, whereClause, new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


}
