/*
 * Wraps a SQLite file shipped in the app's assets. open() copies it to the app's database path on
 * first launch, which a preference flag tracks, and then opens it read-write into the shared db
 * field. Every other method uses that field, so open() must run first and close() last. Read
 * methods run SELECT queries and turn each row into a HashMap of strings keyed by column name,
 * reading columns by position, so they depend on the column order of the bundled tables. Write
 * methods wrap a single UPDATE in a transaction and report whether at least one row changed.
 * Besides the fixed workout, program, exe and challenge tables, several methods query a table
 * whose name the caller passes in as day or db_program.
 */
package ir.soldeno.mankan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ir.soldeno.mankan.intro.PrefManager_workout_database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends SQLiteOpenHelper only for its constructor arguments: open() opens the file directly and
 * never calls getReadableDatabase or getWritableDatabase, so nothing here triggers the helper's
 * onCreate or onUpgrade.
 */
public class DatabaseHandler_workout extends SQLiteOpenHelper {// Database Version
    /**
     * Passed to the SQLiteOpenHelper constructor only; changing it does not recopy the asset,
     * because the copy is driven by the first-launch flag and the file's presence.
     */
    private static int DB_WORKOUT_VERSION = 5;

    /**
     * Used both as the asset file name and as the file name in the app's databases directory, so
     * the bundled asset must carry exactly this name.
     */
    private static String DB_WORKOUT_NAME = "workout_db.db";
    /**
     * Fixed table names; the day and program-table methods further down take a table name from the
     * caller instead.
     */
    private static String DB_TBL_WORKOUT = "workout";
    private static String DB_TBL_PROGRAM = "program";
    private static String DB_TBL_EXE = "exe";
    private static String DB_TBL_CHALLENGE = "challenge";
    /**
     * Static and rewritten by every constructor call; since the name is constant, each instance
     * stores the same absolute path.
     */
    private static String DB_WORKOUT_PATH;
    /**
     * Created in dbExists() and reused by open() to clear the first-launch flag, so open() depends
     * on dbExists() having run first in the same call.
     */
    private PrefManager_workout_database PrefManager_workout_database;
    private static final String TAG = "DatabaseHandler_workout";
    /**
     * Both fields hold the same constructor Context: myContext feeds the preference manager and
     * main_context the asset manager.
     */
    private final Context myContext;
    private Context main_context;
    /**
     * Package-private handle that every query and update uses; it is null until open() succeeds.
     */
    SQLiteDatabase db;

    /**
     * Does no file I/O; nothing is copied or opened until open() is called.
     */
    public DatabaseHandler_workout(Context con) {
        super(con, DB_WORKOUT_NAME, null, DB_WORKOUT_VERSION);
        main_context = con;
        // getDatabasePath resolves the name under the app's private databases directory; it only
        // builds the path and creates no file.
        DB_WORKOUT_PATH = con.getDatabasePath(DB_WORKOUT_NAME).getPath();
        this.myContext = con;
    }

    /**
     * Returns false on first launch so the bundled database gets copied; otherwise checks that the file exists.
     */
    private boolean dbExists() {
        // The first-launch flag is cleared only after the copy succeeds, so a copy that fails
        // is attempted again on the next launch.
        PrefManager_workout_database = new PrefManager_workout_database(myContext);
        if (PrefManager_workout_database.isFirstTimeLaunch()) {
            return false;
        } else {
            // After the flag is cleared, a missing file also returns false, which makes open()
            // copy the asset again.
            if (new File(DB_WORKOUT_PATH).exists()) {
                return true;
            } else {
                return false;

            }
        }
    }

    /**
     * Copies the database from the assets.
     */
    private boolean copyDB() {
        // Creates the databases directory when it is absent; mkdirs returning false because the
        // directory already exists is ignored.
        new File(DB_WORKOUT_PATH).getParentFile().mkdirs();
        // try-with-resources closes both streams on every path, including when read or write
        // throws.
        try (FileOutputStream mOutput = new FileOutputStream(DB_WORKOUT_PATH);
             InputStream mInput = main_context.getAssets().open(DB_WORKOUT_NAME)) {
            byte[] mBuffer = new byte[1024];
            int mLength;
            // read returns -1 at the end of the stream, so the loop stops there. Data is copied in
            // chunks of up to 1024 bytes; for example, a 2500-byte asset is written as 1024 + 1024
            // + 452.
            while ((mLength = mInput.read(mBuffer)) > 0)
                mOutput.write(mBuffer, 0, mLength);
            mOutput.flush();
            return true;
        } catch (Exception ex) {
            // On failure the method returns false and the first-launch flag stays set, so the next
            // open() copies again and overwrites whatever was partly written.
            Log.e(TAG, "Could not copy the bundled database", ex);
        }
        return false;
    }

    /**
     * Empty: the tables come from the copied asset, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so raising DB_WORKOUT_VERSION runs no migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Either opens the existing file, or copies it first and then recurses once. The recursion
     * ends because after a successful copy the flag is false and the file exists. If the copy
     * fails, the method returns without opening, and db stays null.
     */
    public void open() {
        if (dbExists()) {
            try {
                // Read-write, which the update methods need. If opening fails, the exception is
                // logged and db keeps its previous value.
                db = SQLiteDatabase.openDatabase(
                        new File(DB_WORKOUT_PATH).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE
                );
            } catch (Exception e) {
                Log.e(TAG, "Could not open the workout database", e);
            }
        } else {
            if (copyDB()) {
                // Clearing the flag before the recursive call makes dbExists() check the file this
                // time instead of returning false again.
                PrefManager_workout_database.setFirstTimeLaunch(false);
                open();
            }
        }
    }

    /**
     * Closes only the handle opened by open() and does not call super.close(). It needs a prior
     * successful open(), because db is dereferenced directly.
     */
    @Override
    public synchronized void close() {
        db.close();
    }

    //get table of exe
        public List<HashMap<String, Object>> getTableOfExe() {

        // Every column is read by position, so columns 0 to 7 of exe must be id, name, name_en,
        // source_id, img_id, rtl, desc and h_v in that order. Values come back as strings, id
        // included, and an empty table yields an empty list.
        String selectAll = " SELECT * FROM " + DB_TBL_EXE
                + " ORDER BY id ASC ";

        Cursor cursor = db.rawQuery(selectAll, null);
        List<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();


        // The cursor starts before the first row, so moveToNext visits each row once and the loop
        // ends when it returns false.
        while (cursor.moveToNext()) {

            HashMap<String, Object> hash = new HashMap<String, Object>();
            hash.put("id", cursor.getString(0));
            hash.put("name", cursor.getString(1));
            hash.put("name_en", cursor.getString(2));
            hash.put("source_id", cursor.getString(3));
            hash.put("img_id", cursor.getString(4));
            hash.put("rtl", cursor.getString(5));
            hash.put("desc", cursor.getString(6));
            hash.put("h_v", cursor.getString(7));

            tempList.add(hash);

        }
        cursor.close();
        return tempList;
    }


    //get table of workout
    public List<HashMap<String, Object>> getTableOfWorkout() {

        // Maps columns 0 to 18 of workout by position into 19 keys; progress (column 19) is read
        // only by getWorkoutContent, not by these list rows.
        String selectAll = " SELECT * FROM " + DB_TBL_WORKOUT + " ORDER BY id ASC ";

        Cursor cursor = db.rawQuery(selectAll, null);
        List<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();


        while (cursor.moveToNext()) {

            HashMap<String, Object> hash = new HashMap<String, Object>();
            hash.put("id", cursor.getString(0));
            hash.put("name", cursor.getString(1));
            hash.put("name_en", cursor.getString(2));
            hash.put("exe_num", cursor.getString(3));
            hash.put("set_level_1", cursor.getString(4));
            hash.put("set_level_2", cursor.getString(5));
            hash.put("set_level_3", cursor.getString(6));
            hash.put("img", cursor.getString(7));
            hash.put("focus", cursor.getString(8));
            hash.put("type", cursor.getString(9));
            hash.put("difi", cursor.getString(10));
            hash.put("level", cursor.getString(11));
            hash.put("desc", cursor.getString(12));
            hash.put("exe_id", cursor.getString(13));
            hash.put("exe_replay", cursor.getString(14));
            hash.put("exe_time", cursor.getString(15));
            hash.put("active", cursor.getString(16));
            hash.put("expired", cursor.getString(17));
            hash.put("selected", cursor.getString(18));

            tempList.add(hash);
        }
        cursor.close();
        return tempList;
    }

    //get workouts whose given column equals the given value
    public List<HashMap<String, Object>> getTableOfWorkout_Type(String type, String order) {

        // The order argument is placed into the SQL text as a column name, while type is bound as
        // the compared value. For example, type "abs" with order "focus" gives WHERE focus =
        // 'abs'.
        String selectAll = " SELECT * FROM " + DB_TBL_WORKOUT + " WHERE " + order + " = ? ORDER BY id ASC ";

        Cursor cursor = db.rawQuery(selectAll, new String[]{type});
        List<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();


        while (cursor.moveToNext()) {

            HashMap<String, Object> hash = new HashMap<String, Object>();
            hash.put("id", cursor.getString(0));
            hash.put("name", cursor.getString(1));
            hash.put("name_en", cursor.getString(2));
            hash.put("exe_num", cursor.getString(3));
            hash.put("set_level_1", cursor.getString(4));
            hash.put("set_level_2", cursor.getString(5));
            hash.put("set_level_3", cursor.getString(6));
            hash.put("img", cursor.getString(7));
            hash.put("focus", cursor.getString(8));
            hash.put("type", cursor.getString(9));
            hash.put("difi", cursor.getString(10));
            hash.put("level", cursor.getString(11));
            hash.put("desc", cursor.getString(12));
            hash.put("exe_id", cursor.getString(13));
            hash.put("exe_replay", cursor.getString(14));
            hash.put("exe_time", cursor.getString(15));
            hash.put("active", cursor.getString(16));
            hash.put("expired", cursor.getString(17));
            hash.put("selected", cursor.getString(18));

            tempList.add(hash);
        }
        cursor.close();
        return tempList;
    }

    //get workouts by type and focus
    public List<HashMap<String, Object>> getTableOfWorkout_TypeAndFocus(String type, String focus) {

        // Both values are bound parameters compared with =, so they must match the stored text
        // exactly, including case and spacing.
        String selectAll = " SELECT * FROM " + DB_TBL_WORKOUT + " WHERE type = ? AND focus = ? ORDER BY id ASC ";

        Cursor cursor = db.rawQuery(selectAll, new String[]{type, focus});
        List<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();


        while (cursor.moveToNext()) {

            HashMap<String, Object> hash = new HashMap<String, Object>();
            hash.put("id", cursor.getString(0));
            hash.put("name", cursor.getString(1));
            hash.put("name_en", cursor.getString(2));
            hash.put("exe_num", cursor.getString(3));
            hash.put("set_level_1", cursor.getString(4));
            hash.put("set_level_2", cursor.getString(5));
            hash.put("set_level_3", cursor.getString(6));
            hash.put("img", cursor.getString(7));
            hash.put("focus", cursor.getString(8));
            hash.put("type", cursor.getString(9));
            hash.put("difi", cursor.getString(10));
            hash.put("level", cursor.getString(11));
            hash.put("desc", cursor.getString(12));
            hash.put("exe_id", cursor.getString(13));
            hash.put("exe_replay", cursor.getString(14));
            hash.put("exe_time", cursor.getString(15));
            hash.put("active", cursor.getString(16));
            hash.put("expired", cursor.getString(17));
            hash.put("selected", cursor.getString(18));

            tempList.add(hash);
        }
        cursor.close();
        return tempList;
    }

    /**
     * Matches only rows whose active value is exactly the text 'true', and builds the same 19-key
     * rows as getTableOfWorkout.
     */
    public List<HashMap<String, Object>> getTableOfActiveWorkout() {


        String selectAll = " SELECT * FROM " + DB_TBL_WORKOUT + " WHERE active = 'true' ORDER BY id ASC ";

        Cursor cursor = db.rawQuery(selectAll, null);


        List<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();


        while (cursor.moveToNext()) {

            HashMap<String, Object> hash = new HashMap<String, Object>();
            hash.put("id", cursor.getString(0));
            hash.put("name", cursor.getString(1));
            hash.put("name_en", cursor.getString(2));
            hash.put("exe_num", cursor.getString(3));
            hash.put("set_level_1", cursor.getString(4));
            hash.put("set_level_2", cursor.getString(5));
            hash.put("set_level_3", cursor.getString(6));
            hash.put("img", cursor.getString(7));
            hash.put("focus", cursor.getString(8));
            hash.put("type", cursor.getString(9));
            hash.put("difi", cursor.getString(10));
            hash.put("level", cursor.getString(11));
            hash.put("desc", cursor.getString(12));
            hash.put("exe_id", cursor.getString(13));
            hash.put("exe_replay", cursor.getString(14));
            hash.put("exe_time", cursor.getString(15));
            hash.put("active", cursor.getString(16));
            hash.put("expired", cursor.getString(17));
            hash.put("selected", cursor.getString(18));


            tempList.add(hash);

        }
        return tempList;
    }

    // active workouts that are also selected
    public List<HashMap<String, Object>> getTableOfActiveSelected() {
        // Filters the active rows in Java. The selected check is case-insensitive, so 'TRUE'
        // passes, and a null selected fails. Example: rows 1 (active, 'true'), 2 (active, 'false')
        // and 3 (inactive, 'true') give only row 1.
        List<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();
        for (HashMap<String, Object> hash : getTableOfActiveWorkout()) {
            if ("true".equalsIgnoreCase((String) hash.get("selected"))) {
                tempList.add(hash);
            }
        }
        return tempList;
    }

// get selected workouts, active ones first

    public List<HashMap<String, Object>> getTableOfSelected() {


        // Selection is matched in SQL as the exact text 'true'; the rows are then split in Java by
        // their active column.
        String selectAll = " SELECT * FROM " + DB_TBL_WORKOUT + " WHERE selected =  'true' ORDER BY id ASC ";

        Cursor cursor = db.rawQuery(selectAll, null);


        List<HashMap<String, Object>> tempListIndex = new ArrayList<HashMap<String, Object>>();
        List<HashMap<String, Object>> tempListIndexA = new ArrayList<HashMap<String, Object>>();
        List<HashMap<String, Object>> tempListIndexB = new ArrayList<HashMap<String, Object>>();


        while (cursor.moveToNext()) {

            HashMap<String, Object> hash = new HashMap<String, Object>();
            hash.put("id", cursor.getString(0));
            hash.put("name", cursor.getString(1));
            hash.put("name_en", cursor.getString(2));
            hash.put("exe_num", cursor.getString(3));
            hash.put("set_level_1", cursor.getString(4));
            hash.put("set_level_2", cursor.getString(5));
            hash.put("set_level_3", cursor.getString(6));
            hash.put("img", cursor.getString(7));
            hash.put("focus", cursor.getString(8));
            hash.put("type", cursor.getString(9));
            hash.put("difi", cursor.getString(10));
            hash.put("level", cursor.getString(11));
            hash.put("desc", cursor.getString(12));
            hash.put("exe_id", cursor.getString(13));
            hash.put("exe_replay", cursor.getString(14));
            hash.put("exe_time", cursor.getString(15));
            hash.put("active", cursor.getString(16));
            hash.put("expired", cursor.getString(17));
            hash.put("selected", cursor.getString(18));
            // Tags each row as a workout; getTableOfSelectedProgram tags its rows 'program', so
            // rows from both lists can be told apart.
            hash.put("list_type", "workout");


            // Active rows go first, and each group keeps id order; e.g. selected ids 1 (inactive),
            // 2 (active) and 3 (active) come out as 2, 3, 1.
            if (cursor.getString(16).equalsIgnoreCase("true")) {

                tempListIndexA.add(hash);

            } else {
                tempListIndexB.add(hash);
            }

        }
        tempListIndex.addAll(tempListIndexA);
        tempListIndex.addAll(tempListIndexB);
        cursor.close();
        return tempListIndex;
    }

    public HashMap<String, Object> getWorkoutContent(String id) {

        String get_namelist_f = " SELECT * FROM " + DB_TBL_WORKOUT + " WHERE id = ?";

        // The id is bound with a space on each side, so "7" is compared as " 7 ". The result of
        // moveToFirst is not checked: the id must match a row, or the getString calls below throw.
        Cursor cursor = db.rawQuery(get_namelist_f, new String[]{" " + id + " "});
        cursor.moveToFirst();


        // Logs the id as passed in, before padding, at debug level.
        Log.d(TAG, id);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("id", cursor.getString(0));
        hash.put("name", cursor.getString(1));
        hash.put("name_en", cursor.getString(2));
        hash.put("exe_num", cursor.getString(3));
        hash.put("set_level_1", cursor.getString(4));
        hash.put("set_level_2", cursor.getString(5));
        hash.put("set_level_3", cursor.getString(6));
        hash.put("img", cursor.getString(7));
        hash.put("focus", cursor.getString(8));
        hash.put("type", cursor.getString(9));
        hash.put("difi", cursor.getString(10));
        hash.put("level", cursor.getString(11));
        hash.put("desc", cursor.getString(12));
        hash.put("exe_id", cursor.getString(13));
        hash.put("exe_replay", cursor.getString(14));
        hash.put("exe_time", cursor.getString(15));
        hash.put("active", cursor.getString(16));
        hash.put("expired", cursor.getString(17));
        hash.put("selected", cursor.getString(18));
        // Column 19 (progress) is read here, which the workout list methods do not include.
        hash.put("progress", cursor.getString(19));

        cursor.close();
        return hash;
    }

    public HashMap<String, Object> getWorkoutChallengeContent(String id) {

        // Reads the challenge table with the workout column layout for columns 0 to 18, using the
        // same padded id binding as getWorkoutContent; the id must match a row.
        String get_namelist_f = " SELECT * FROM " + DB_TBL_CHALLENGE + " WHERE id = ?";

        Cursor cursor = db.rawQuery(get_namelist_f, new String[]{" " + id + " "});
        cursor.moveToFirst();

        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("id", cursor.getString(0));
        hash.put("name", cursor.getString(1));
        hash.put("name_en", cursor.getString(2));
        hash.put("exe_num", cursor.getString(3));
        hash.put("set_level_1", cursor.getString(4));
        hash.put("set_level_2", cursor.getString(5));
        hash.put("set_level_3", cursor.getString(6));
        hash.put("img", cursor.getString(7));
        hash.put("focus", cursor.getString(8));
        hash.put("type", cursor.getString(9));
        hash.put("difi", cursor.getString(10));
        hash.put("level", cursor.getString(11));
        hash.put("desc", cursor.getString(12));
        hash.put("exe_id", cursor.getString(13));
        hash.put("exe_replay", cursor.getString(14));
        hash.put("exe_time", cursor.getString(15));
        hash.put("active", cursor.getString(16));
        hash.put("expired", cursor.getString(17));
        hash.put("selected", cursor.getString(18));

        return hash;
    }


    public int getWorkoutChallengeID(String workout_tag) {
        // LIKE with % on both sides matches workout_tag anywhere in name_en, case-insensitively
        // for ASCII in SQLite, and % or _ inside the tag act as wildcards. The first returned row
        // is used. With no match, getString throws, and a non-numeric id throws
        // NumberFormatException.
        Cursor cursor = db.rawQuery(" SELECT " + "id" + " FROM " + DB_TBL_CHALLENGE + " WHERE name_en LIKE ?", new String[]{"%" + workout_tag + "%"});

        cursor.moveToFirst();
        return Integer.parseInt(cursor.getString(0));
    }

    public HashMap<String, Object> getExeContent(String id) {
        String query = "SELECT * FROM " + DB_TBL_EXE + " WHERE id = ?";
        // Unlike the other single-row lookups, the id is bound without padding, and a missing row
        // yields an empty map instead of an exception.
        Cursor cursor = db.rawQuery(query, new String[]{id});

        HashMap<String, Object> hash = new HashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            String sourceId = cursor.getString(3);
            hash.put("id", cursor.getString(0));
            hash.put("name", cursor.getString(1));
            hash.put("name_en", cursor.getString(2));
            // A null source_id becomes an empty string, so readers of this key never get null from
            // it.
            hash.put("source_id", (sourceId == null) ? "" : sourceId);
            hash.put("img_id", cursor.getString(4));
            hash.put("rtl", cursor.getString(5));
            hash.put("desc", ""); // description is always left empty
            hash.put("h_v", cursor.getString(7));
            // Column 8 is read here but not by getTableOfExe.
            hash.put("img_num", cursor.getString(8));
        }
        if (cursor != null) cursor.close();

        return hash;
    }


    /**
     * Sets active and expired on one workout row. The transaction is marked successful before the
     * row count is checked, so endTransaction commits either way; the boolean only reports whether
     * a row matched and is false when no row has this id. Any exception ends the transaction and
     * is rethrown. Every update method below follows this same pattern.
     */
    public boolean setActive_workout(int id, String active_parsefareshi, String active_expired, boolean selected) {
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("active", active_parsefareshi);
            values.put("expired", active_expired);

            // update returns the number of rows changed; id is bound as its decimal text, e.g. 12
            // becomes "12".
            index = db.update(DB_TBL_WORKOUT, values, "id = ?", new String[]{String.valueOf(id)});

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        // Checked after the try so that a zero-row update still ends the transaction before
        // returning false.
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

    /**
     * Same update as setActive_workout, but for every row whose type equals the argument; for
     * example, three rows of that type give index 3 and true.
     */
    public boolean setActive_workout_type(String type, String active_parsefareshi, String active_expired, boolean selected) {
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("active", active_parsefareshi);
            values.put("expired", active_expired);

            index = db.update(DB_TBL_WORKOUT, values, "type = ?", new String[]{String.valueOf(type)});

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

// update all rows of the workout table as Active or Deactivated
    public boolean setActive_workout_all(String active_parsefareshi, String active_expired, boolean selected) {
        // A null where clause updates every row, so the result is false only when the workout
        // table is empty.
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("active", active_parsefareshi);
            values.put("expired", active_expired);

            index = db.update(DB_TBL_WORKOUT, values, null, null);

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

    /**
     * Writes the same selected value into every workout row; false only for an empty table.
     */
    public boolean setSelect_workout_all(String selected) {
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("selected", selected);

            index = db.update(DB_TBL_WORKOUT, values, null, null);

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

    /**
     * Sets selected on one workout row; false when no row has this id.
     */
    public boolean setSelected_workout(int id, String selected) {
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("selected", selected);

            index = db.update(DB_TBL_WORKOUT, values, "id = ?", new String[]{String.valueOf(id)});

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

// set progress
    public boolean setProgress_workout(int id, String progress) {
        // Writes progress, which getWorkoutContent reads back as column 19.
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("progress", progress);

            index = db.update(DB_TBL_WORKOUT, values, "id = ?", new String[]{String.valueOf(id)});

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

    /**
     * Counts rows of the given type whose active is the text 'false'; rows with any other active
     * value, including null, are not counted. getCount supplies the number, and no row maps are
     * built.
     */
    public int getTableOfWorkout_Type_size(String type) {

        String selectAll = " SELECT * FROM " + DB_TBL_WORKOUT + " WHERE type = ?  AND active = 'false' ORDER BY id ASC ";

        Cursor cursor = db.rawQuery(selectAll, new String[]{type});
        List<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();

        return cursor.getCount();
    }

    /**
     * Same count over the whole workout table; for example, active values 'true', 'false', 'false'
     * give 2.
     */
    public int getTableOfWorkout_size() {

        String selectAll = " SELECT * FROM " + DB_TBL_WORKOUT + " WHERE active = 'false' ORDER BY id ASC ";

        Cursor cursor = db.rawQuery(selectAll, null);
        List<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();

        return cursor.getCount();
    }


    /**
     * Program rows use a different layout from workouts: columns 0 to 11 are read by position,
     * ending at selected, and key (column 12) is read only by getProgramContent.
     */
    public List<HashMap<String, Object>> getTableOfProgram() {


        String selectAll = " SELECT * FROM " + DB_TBL_PROGRAM + " ORDER BY id ASC ";

        Cursor cursor = db.rawQuery(selectAll, null);


        List<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();


        while (cursor.moveToNext()) {

            HashMap<String, Object> hash = new HashMap<String, Object>();
            hash.put("id", cursor.getString(0));
            hash.put("name", cursor.getString(1));
            hash.put("name_en", cursor.getString(2));
            hash.put("img", cursor.getString(3));
            hash.put("focus", cursor.getString(4));
            hash.put("type", cursor.getString(5));
            hash.put("difi", cursor.getString(6));
            hash.put("level", cursor.getString(7));
            hash.put("desc", cursor.getString(8));
            hash.put("active", cursor.getString(9));
            hash.put("expired", cursor.getString(10));
            hash.put("selected", cursor.getString(11));


            tempList.add(hash);

        }
        return tempList;
    }


    /**
     * Same twelve columns as getTableOfProgram, limited to rows whose selected is exactly 'true',
     * with each row tagged list_type 'program'.
     */
    public List<HashMap<String, Object>> getTableOfSelectedProgram() {


        String selectAll = " SELECT * FROM " + DB_TBL_PROGRAM + " WHERE selected =  'true' ORDER BY id ASC ";

        Cursor cursor = db.rawQuery(selectAll, null);


        List<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();


        while (cursor.moveToNext()) {

            HashMap<String, Object> hash = new HashMap<String, Object>();
            hash.put("id", cursor.getString(0));
            hash.put("name", cursor.getString(1));
            hash.put("name_en", cursor.getString(2));
            hash.put("img", cursor.getString(3));
            hash.put("focus", cursor.getString(4));
            hash.put("type", cursor.getString(5));
            hash.put("difi", cursor.getString(6));
            hash.put("level", cursor.getString(7));
            hash.put("desc", cursor.getString(8));
            hash.put("active", cursor.getString(9));
            hash.put("expired", cursor.getString(10));
            hash.put("selected", cursor.getString(11));
            hash.put("list_type", "program");


            tempList.add(hash);

        }
        return tempList;
    }

    /**
     * Same layout and tag as getTableOfSelectedProgram, but filtered on active instead of
     * selected.
     */
    public List<HashMap<String, Object>> getTableOfActivedProgram() {


        String selectAll = " SELECT * FROM " + DB_TBL_PROGRAM + " WHERE active =  'true' ORDER BY id ASC ";

        Cursor cursor = db.rawQuery(selectAll, null);


        List<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();


        while (cursor.moveToNext()) {

            HashMap<String, Object> hash = new HashMap<String, Object>();
            hash.put("id", cursor.getString(0));
            hash.put("name", cursor.getString(1));
            hash.put("name_en", cursor.getString(2));
            hash.put("img", cursor.getString(3));
            hash.put("focus", cursor.getString(4));
            hash.put("type", cursor.getString(5));
            hash.put("difi", cursor.getString(6));
            hash.put("level", cursor.getString(7));
            hash.put("desc", cursor.getString(8));
            hash.put("active", cursor.getString(9));
            hash.put("expired", cursor.getString(10));
            hash.put("selected", cursor.getString(11));
            hash.put("list_type", "program");


            tempList.add(hash);

        }
        return tempList;
    }

    /**
     * Uses the padded id binding of getWorkoutContent, so the id must match a row; also adds
     * column 12 as key.
     */
    public HashMap<String, Object> getProgramContent(String id) {

        String get_namelist_f = " SELECT * FROM " + DB_TBL_PROGRAM + " WHERE id = ?";

        Cursor cursor = db.rawQuery(get_namelist_f, new String[]{" " + id + " "});
        cursor.moveToFirst();


        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("id", cursor.getString(0));
        hash.put("name", cursor.getString(1));
        hash.put("name_en", cursor.getString(2));
        hash.put("img", cursor.getString(3));
        hash.put("focus", cursor.getString(4));
        hash.put("type", cursor.getString(5));
        hash.put("difi", cursor.getString(6));
        hash.put("level", cursor.getString(7));
        hash.put("desc", cursor.getString(8));
        hash.put("active", cursor.getString(9));
        hash.put("expired", cursor.getString(10));
        hash.put("selected", cursor.getString(11));
        hash.put("key", cursor.getString(12));

        return hash;
    }

    /**
     * Sets selected on one program row; false when no row has this id.
     */
    public boolean setSelected_program(int id, String selected) {
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("selected", selected);

            index = db.update(DB_TBL_PROGRAM, values, "id = ?", new String[]{String.valueOf(id)});

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

    // update the selected state of all rows of the program table
    public boolean setSelect_program_all(String selected) {
        // Writes selected into every program row; false only for an empty program table.
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("selected", selected);

            index = db.update(DB_TBL_PROGRAM, values, null, null);

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

    /**
     * Returns true when no program row has selected equal to 'false'. That includes an empty table
     * and rows that hold other values or null; e.g. 'true', 'true', 'false' gives false.
     */
    public boolean checkSelectedProgramAll() {

        String selectAll = " SELECT * FROM " + DB_TBL_PROGRAM + " WHERE selected = 'false' ORDER BY id ASC ";

        Cursor cursor;
        db.beginTransaction();
        try {
            cursor = db.rawQuery(selectAll, null);

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (cursor.getCount() < 1) {
            db.endTransaction();
            return true;
        }

        db.endTransaction();
        return false;
    }

    /**
     * Same check on the workout table: true when no workout row has selected equal to 'false'.
     */
    public boolean checkSelectedWorkoutAll() {

        String selectAll = " SELECT * FROM " + DB_TBL_WORKOUT + " WHERE selected = 'false' ORDER BY id ASC ";

        Cursor cursor;
        db.beginTransaction();
        try {
            cursor = db.rawQuery(selectAll, null);

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (cursor.getCount() < 1) {
            db.endTransaction();
            return true;
        }

        db.endTransaction();
        return false;
    }


    /**
     * db_program names the table and is placed into the SQL text. Columns are read at fixed
     * positions that skip 8 to 11, 14 and 17 to 19, so the table needs at least 21 columns laid
     * out as getDayContent reads them. Here exe_replay and exe_time sit at 15 and 16, one later
     * than in the workout table.
     */
    public List<HashMap<String, Object>> getTableOfProgramDay(String db_program) {


        String selectAll = " SELECT * FROM " + db_program + " ORDER BY id ASC ";

        Cursor cursor = db.rawQuery(selectAll, null);


        List<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();


        while (cursor.moveToNext()) {

            HashMap<String, Object> hash = new HashMap<String, Object>();

            hash.put("id", cursor.getString(0));
            hash.put("name", cursor.getString(1));
            hash.put("name_en", cursor.getString(2));
            hash.put("exe_num", cursor.getString(3));
            hash.put("set_level_1", cursor.getString(4));
            hash.put("set_level_2", cursor.getString(5));
            hash.put("set_level_3", cursor.getString(6));
            hash.put("img", cursor.getString(7));
            hash.put("desc", cursor.getString(12));
            hash.put("exe_id", cursor.getString(13));
            hash.put("exe_replay", cursor.getString(15));
            hash.put("exe_time", cursor.getString(16));
            hash.put("progress", cursor.getString(20));


            tempList.add(hash);

        }
        cursor.close();
        return tempList;
    }

    public HashMap<String, Object> getDayContent(String day, String id) {

        // day names the table and is placed into the SQL text; the id is bound padded as in
        // getWorkoutContent and must match a row.
        String get_namelist_f = " SELECT * FROM " + day + " WHERE id = ?";

        Cursor cursor = db.rawQuery(get_namelist_f, new String[]{" " + id + " "});
        cursor.moveToFirst();
        // The two warnings log the cursor object and a text form of the query with the padded id
        // in quotes.
        Log.w(TAG, cursor.toString());
        Log.w(TAG, " SELECT * FROM " + day + " WHERE id = ' " + id + " '");
        HashMap<String, Object> hash = new HashMap<String, Object>();
        hash.put("id", cursor.getString(0));
        hash.put("name", cursor.getString(1));
        hash.put("name_en", cursor.getString(2));
        hash.put("exe_num", cursor.getString(3));
        hash.put("set_level_1", cursor.getString(4));
        hash.put("set_level_2", cursor.getString(5));
        hash.put("set_level_3", cursor.getString(6));
        hash.put("img", cursor.getString(7));
        hash.put("focus", cursor.getString(8));
        hash.put("type", cursor.getString(9));
        hash.put("difi", cursor.getString(10));
        hash.put("level", cursor.getString(11));
        hash.put("desc", cursor.getString(12));
        hash.put("exe_id", cursor.getString(13));
        // exe_set at column 14 appears only in day tables, which shifts exe_replay and exe_time to
        // 15 and 16 compared with the workout table.
        hash.put("exe_set", cursor.getString(14));
        hash.put("exe_replay", cursor.getString(15));
        hash.put("exe_time", cursor.getString(16));
        hash.put("active", cursor.getString(17));
        hash.put("expired", cursor.getString(18));
        hash.put("selected", cursor.getString(19));
        hash.put("progress", cursor.getString(20));

        return hash;
    }

    // set progress
    public boolean setProgress_program(String db_program, String id, String progress) {
        // id arrives as a String and is bound as given, since String.valueOf returns a non-null
        // String unchanged; there is no space padding here.
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("progress", progress);

            index = db.update(db_program, values, "id = ?", new String[]{String.valueOf(id)});

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

    // set active state of a program, optionally also its selected state
    public boolean setActive_program(int id, String active_parsefareshi, String active_expired, boolean selected) {
        // When selected is true, the selected column receives the same value as active, so
        // ("true", expired, true) marks the program both active and selected, and ("false",
        // expired, true) clears both. With selected false, only active and expired change.
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("active", active_parsefareshi);
            values.put("expired", active_expired);
            if (selected) {
                values.put("selected", active_parsefareshi);
            }

            index = db.update(DB_TBL_PROGRAM, values, "id = ?", new String[]{String.valueOf(id)});

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

    // set active all days of program
    public boolean resetActive_AllDay(String db_program, String active) {
        // Writes active into every row of the named table; false only when that table has no rows.
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("active", active);

            index = db.update(db_program, values, null, null);

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

    // set progress of all days of program
    public boolean resetProgress_AllDay(String db_program, String progress) {
        // Writes the same progress into every row of the named table; false only when it has no
        // rows.
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("progress", progress);

            index = db.update(db_program, values, null, null);

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

    /**
     * Writes selected into every row of the named table; false only when it has no rows.
     */
    public boolean resetSelected_AllDay(String db_program, String selected) {
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("selected", selected);

            index = db.update(db_program, values, null, null);

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

    // set progress
    public boolean setProgress_day(String day, int id, String progress) {
        // Sets progress on the row with this id in the named table; the id is bound as decimal
        // text without padding.
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("progress", progress);

            index = db.update(day, values, "id = ?", new String[]{String.valueOf(id)});

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

    // set selected state of a day
    public boolean setSeletedDay(String day, int id, String selected) {
        // Sets selected on one row of the named table; false when no row has this id.
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("selected", selected);

            index = db.update(day, values, "id = ?", new String[]{String.valueOf(id)});

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }

    /**
     * Returns the highest id among rows whose selected equals 1; for example, matching rows 2 and
     * 5 give 5. When no row matches, 1 is returned.
     */
    public int getProgramSelected(String day) {

        String sql = "SELECT id FROM " + day
                + " WHERE selected = 1"
                + " ORDER BY id DESC LIMIT 1";

        android.database.Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The column is found by name, and the finally block closes the cursor even on
                // this early return.
                return cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return 1; // fallback
    }


    /**
     * Reads only the progress column of the named table. With no ORDER BY, the list follows
     * whatever row order SQLite returns, and null progress values are added as null.
     */
    public List<String> getProgramProgress(String day) {
        String selectAll = " SELECT progress FROM " + day;

        Cursor cursor = db.rawQuery(selectAll, null);

        List<String> tempList = new ArrayList<String>();

        while (cursor.moveToNext()) {

            tempList.add(cursor.getString(0));

        }
        cursor.close();
        return tempList;
    }


    /**
     * An aggregate without GROUP BY returns exactly one row, so the sum is what comes back; for
     * example, exe_num values 3, 4 and 5 give 12. -1 is returned only if moveToFirst finds no row.
     */
    public int getSumExeNumProgram(String day) {
        String selectAll = " SELECT sum(exe_num) FROM " + day;

        Cursor cursor = db.rawQuery(selectAll, null);

        if (cursor.moveToFirst()) {
            int sum = cursor.getInt(0);
            cursor.close();
            return sum;
        }

        cursor.close();
        return -1;
    }

    /**
     * Sets active and expired on every program row; false only for an empty program table.
     */
    public boolean setActive_program_all(String active, String expired) {
        long index;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("active", active);
            values.put("expired", expired);

            index = db.update(DB_TBL_PROGRAM, values, null, null);

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            throw e;
        }
        if (index < 1) {
            db.endTransaction();
            return false;
        }

        db.endTransaction();
        return true;
    }
}
