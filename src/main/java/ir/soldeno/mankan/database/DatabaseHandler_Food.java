/*
 * Gives the app read and bookmark access to a prebuilt SQLite file with food, workout and activity
 * tables, shipped in the assets. open() must run before any query. It checks a first-launch
 * preference and the file on disk, copies the asset into the app's database path when needed, and
 * keeps the opened handle in db, which every other method uses. Query methods turn each row into a
 * HashMap of strings with fixed keys, reading columns by position, so the maps depend on the
 * column order of the shipped file. The schema never comes from onCreate or onUpgrade; it is
 * whatever the copied file contains.
 */
package ir.soldeno.mankan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import ir.soldeno.mankan.intro.PrefManager_food_database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DatabaseHandler_Food extends SQLiteOpenHelper {
    /**
     * Used both as the asset name to read and as the database file name to write, so the copied
     * file keeps the asset's name.
     */
    private static String DB_FOOD_NAME = "fw.db";
    /**
     * Passed to the helper, but onUpgrade is empty and open() bypasses the helper, so raising it
     * does not change the copied file's contents.
     */
    private static int DB_FOOD_VERSION = 5;
    /**
     * Set only by open(). It stays null until then, or when the copy or the open fails, and every
     * query method then fails with a NullPointerException.
     */
    SQLiteDatabase db;
    private String TAG = "DatabaseHandler_Food_tag";
    /**
     * Static, so each constructor call overwrites it for all instances. Every instance derives it
     * from the same file name.
     */
    private static String DB_FOOD_PATH;
    private Context main_context;
    /**
     * Assigned inside dbExists(). open() calls setFirstTimeLaunch on it only after dbExists() has
     * run, so it is non-null by then.
     */
    private PrefManager_food_database PrefManager_food_database;
    private final Context myContext;

    private static String DB_TBL_FOOD = "food_table";
    private static String DB_TBL_WORKOUT = "workout_table";
    private static String DB_TBL_ACTIVITYT = "activity_table";

    /**
     * Only records the context and computes the file path. Nothing is opened or copied until
     * open() is called.
     */
    public DatabaseHandler_Food(Context con) {
        super(con, DB_FOOD_NAME, null, DB_FOOD_VERSION);
        main_context = con;

        // Resolves the absolute path of the database file inside the app's private database
        // directory. The file may not exist yet.
        DB_FOOD_PATH = con.getDatabasePath(DB_FOOD_NAME).getPath();
        myContext = con;
    }

    /**
     * Empty because the tables arrive ready-made in the copied asset file, not through SQL run
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * While the first-launch flag is set, this returns false even if a file is already on disk.
     * open() then copies the asset over whatever file is there. After the first launch, only the
     * file's presence decides.
     */
    private boolean dbExists() {
        PrefManager_food_database = new PrefManager_food_database(myContext);
        if (PrefManager_food_database.isFirstTimeLaunch()) {
            // First time launch
            return false;
        } else {
            // Not the first launch
            File f = new File(DB_FOOD_PATH);
            if (f.exists()) {
                return true;
            } else return false;
        }
    }

    /**
     * Streams the asset into the database path, overwriting any existing file. It returns false
     * after logging any exception, including a missing asset or a full disk.
     */
    private boolean copyDB() {
        try {
            File outFile = new File(DB_FOOD_PATH);
            File parent = outFile.getParentFile();
            // The app's database directory may not exist on a fresh install. Without it, the
            // FileOutputStream would fail.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Try-with-resources closes both streams even when a read or write throws. The outer
            // catch then turns that exception into a false return.
            try (InputStream is = main_context.getAssets().open(DB_FOOD_NAME);
                 FileOutputStream fos = new FileOutputStream(outFile)) {
                byte[] buf = new byte[8192];
                int len;
                // read returns -1 at end of stream. With the 8192-byte buffer, a 20000-byte asset
                // is written in chunks of 8192, 8192 and 3616 bytes.
                while ((len = is.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "copyDB failed", e);
            return false;
        }
    }


    /**
     * Opens the database file directly, copying the asset first when dbExists() says so. On a
     * failed copy or open, db stays as it was, and only a log entry records the failure.
     */
    public void open() {
        if (dbExists()) {
            try {
                File dbFile = new File(DB_FOOD_PATH);
                // Opened read-write so the bookmark updates and the custom inserts can change the
                // file.
                db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception e) {
                Log.e(TAG, "open failed", e);
            }
        } else {
            // The flag is cleared only after a successful copy. A failed copy leaves it set, so
            // the next open() tries the copy again.
            if (copyDB()) {
                PrefManager_food_database.setFirstTimeLaunch(false);
                // The recursive call checks the flag and the file again and, if both now pass,
                // takes the opening branch.
                open();
                Log.d(TAG, "COPY DB");
            } else {
                Log.e(TAG, "COPY DB FAILED");
            }
        }
    }

    /**
     * Safely closes database if it was opened.
     */
    @Override
    public synchronized void close() {
        // Guards against close() before open(), or after a failed open, when db is still null.
        if (db != null && db.isOpen()) {
            db.close();
        }
        // Also lets the helper release any database it opened itself through getReadableDatabase
        // or getWritableDatabase.
        super.close();
    }

    // --- prepare db file ---
    public boolean prepareDbForDownload() {
        // Makes sure the file exists on disk without opening it. Unlike open(), it ignores the
        // first-launch flag: an existing file counts as ready and returns true, and only a missing
        // file triggers copyDB.
        try {
            File f = new File(DB_FOOD_PATH);
            File parent = f.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!f.exists()) {
                Log.e(TAG, "prepareDbForDownload copyDB");
                return copyDB();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "prepareDbForDownload failed", e);
            return false;
        }
    }

    //  TABLE OF CONTENT AND CATEGORY
    public List<HashMap<String, Object>> getTableOfContent() {
        List<HashMap<String, Object>> items;
        // Column positions below follow the shipped table: 0–2 are id, name and category; 14–18
        // hold the nutrient values; 19–23 hold the food-group values. Columns in between are
        // skipped.
        String querry_sel_content = " SELECT * FROM " + DB_TBL_FOOD + " ORDER BY id ASC ";
        Cursor cursor = db.rawQuery(querry_sel_content, null);
        items = new ArrayList<HashMap<String, Object>>();
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("name", cursor.getString(1));
            map.put("category", cursor.getString(2));
            map.put("energy", cursor.getString(14));
            map.put("protein", cursor.getString(15));
            map.put("carb", cursor.getString(16));
            map.put("fiber", cursor.getString(17));
            map.put("fat", cursor.getString(18));

            map.put("grains", cursor.getString(19));
            map.put("vegetables", cursor.getString(20));
            map.put("fruits", cursor.getString(21));
            map.put("dairy", cursor.getString(22));
            map.put("proteins", cursor.getString(23));

            items.add(map);
        }
        cursor.close();
        return items;
    }

    public List<HashMap<String, Object>> getTableOfCategory(String cat, String sort_name, String sort_type) {
        List<HashMap<String, Object>> items;
        // The category is bound as a parameter, but sort_name and sort_type are pasted into the
        // SQL. They must be a valid column expression and an ordering keyword, such as name and
        // ASC, or rawQuery throws.
        String querry_sel_content = " SELECT * FROM " + DB_TBL_FOOD + " WHERE category = ? ORDER BY " + sort_name + " " + sort_type;
        Cursor cursor = db.rawQuery(querry_sel_content, new String[]{String.valueOf(cat)});
        items = new ArrayList<HashMap<String, Object>>();
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("name", cursor.getString(1));
            map.put("category", cursor.getString(2));
            map.put("energy", cursor.getString(14));
            map.put("protein", cursor.getString(15));
            map.put("carb", cursor.getString(16));
            map.put("fiber", cursor.getString(17));
            map.put("fat", cursor.getString(18));

            map.put("grains", cursor.getString(19));
            map.put("vegetables", cursor.getString(20));
            map.put("fruits", cursor.getString(21));
            map.put("dairy", cursor.getString(22));
            map.put("proteins", cursor.getString(23));

            // Column 25 holds the bookmark state that setbookmarkState writes.
            map.put("bookmark", cursor.getString(25));
            items.add(map);
        }
        cursor.close();
        return items;
    }

    public List<HashMap<String, Object>> getTableOfReaultOfSaerch(String q, String sort_name, String sort_type) {
        List<HashMap<String, Object>> items;
        // q is inserted verbatim as the WHERE condition, and ORDER BY follows it with no space in
        // between. q must therefore end with whitespace: for example "name LIKE '%x%' " gives
        // "...'%x%' ORDER BY ...".
        String querry_sel_content = " SELECT * FROM " + DB_TBL_FOOD + " WHERE " + q + "ORDER BY " + sort_name + " " + sort_type;
        Cursor cursor = db.rawQuery(querry_sel_content, null);
        items = new ArrayList<HashMap<String, Object>>();
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("name", cursor.getString(1));
            map.put("category", cursor.getString(2));
            map.put("energy", cursor.getString(14));
            map.put("protein", cursor.getString(15));
            map.put("carb", cursor.getString(16));
            map.put("fiber", cursor.getString(17));
            map.put("fat", cursor.getString(18));

            map.put("grains", cursor.getString(19));
            map.put("vegetables", cursor.getString(20));
            map.put("fruits", cursor.getString(21));
            map.put("dairy", cursor.getString(22));
            map.put("proteins", cursor.getString(23));

            // Column 26 holds the used value, which the workout and activity searches sort by in
            // descending order.
            map.put("used", cursor.getString(26));
            items.add(map);
        }
        cursor.close();
        return items;
    }

    public List<HashMap<String, Object>> getTableOfBookmark() {
        List<HashMap<String, Object>> items;
        // With no ORDER BY, rows come back in whatever order SQLite scans them.
        String querry_sel_content = " SELECT * FROM " + DB_TBL_FOOD + " WHERE bookmark = 1 "; // 1 = BOOKMARKED
        Cursor cursor = db.rawQuery(querry_sel_content, null);
        items = new ArrayList<HashMap<String, Object>>();
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("name", cursor.getString(1));
            map.put("category", cursor.getString(2));
            map.put("energy", cursor.getString(14));
            map.put("protein", cursor.getString(15));
            map.put("carb", cursor.getString(16));
            map.put("fiber", cursor.getString(17));
            map.put("fat", cursor.getString(18));

            map.put("grains", cursor.getString(19));
            map.put("vegetables", cursor.getString(20));
            map.put("fruits", cursor.getString(21));
            map.put("dairy", cursor.getString(22));
            map.put("proteins", cursor.getString(23));

            items.add(map);
        }
        cursor.close();
        return items;
    }

    //   FOOD

    public HashMap<String, Object> getFoodContent(String id) {
        // Looks up a single food and reads nearly every column. If no row matches, moveToFirst
        // returns false and the first getString throws.
        String querry_sel_food = " SELECT * FROM " + DB_TBL_FOOD + " WHERE id = ?";
        Cursor cursor = db.rawQuery(querry_sel_food, new String[]{" " + id + " "});
        cursor.moveToFirst();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", cursor.getString(0));
        map.put("name", cursor.getString(1));
        map.put("category", cursor.getString(2));

        // Columns 4–13 are five unit and rate pairs, read in order: unit at the even index, rate
        // at the next odd one.
        map.put("local_unit_1", cursor.getString(4));
        map.put("change_rate_1", cursor.getString(5));
        map.put("local_unit_2", cursor.getString(6));
        map.put("change_rate_2", cursor.getString(7));
        map.put("local_unit_3", cursor.getString(8));
        map.put("change_rate_3", cursor.getString(9));
        map.put("local_unit_4", cursor.getString(10));
        map.put("change_rate_4", cursor.getString(11));
        map.put("local_unit_5", cursor.getString(12));
        map.put("change_rate_5", cursor.getString(13));

        map.put("energy", cursor.getString(14));
        map.put("protein", cursor.getString(15));
        map.put("carb", cursor.getString(16));
        map.put("fiber", cursor.getString(17));
        map.put("fat", cursor.getString(18));

        map.put("grains", cursor.getString(19));
        map.put("vegetables", cursor.getString(20));
        map.put("fruits", cursor.getString(21));
        map.put("dairy", cursor.getString(22));
        map.put("proteins", cursor.getString(23));

        // Columns 24–47 are secondary names, the bookmark and used values, and further nutrient
        // and text fields. This is the only method here that reads past column 30.
        map.put("en_name", cursor.getString(24));

        map.put("bookmark", cursor.getString(25));
        map.put("used", cursor.getString(26));

        map.put("sugar", cursor.getString(27));
        map.put("salt", cursor.getString(28));
        map.put("sfat", cursor.getString(29));
        map.put("unsfat", cursor.getString(30));

        map.put("chol", cursor.getString(31));
        map.put("pot", cursor.getString(32));
        map.put("vit_a", cursor.getString(33));
        map.put("vit_c", cursor.getString(34));
        map.put("calc", cursor.getString(35));

        map.put("iron", cursor.getString(36));
        map.put("vit_d", cursor.getString(37));
        map.put("vit_b6", cursor.getString(38));
        map.put("vit_b9", cursor.getString(39));
        map.put("vit_b12", cursor.getString(40));

        map.put("unsfat_acid", cursor.getString(41));
        map.put("zinc", cursor.getString(42));
        map.put("magnes", cursor.getString(43));
        map.put("phospho", cursor.getString(44));

        map.put("other_name", cursor.getString(45));
        map.put("desc", cursor.getString(46));
        map.put("child", cursor.getString(47));

        cursor.close();
        return map;
    }

    public HashMap<String, Object> getFoodContent_byName(String name) {

        // Matches on the exact name string and returns a shorter map: only the first two unit and
        // rate pairs and the nutrient fields up to column 30. With duplicate names, only the first
        // row returned is used.
        String querry_sel_type = " SELECT * FROM " + DB_TBL_FOOD + " WHERE name = ?";
        Cursor cursor = db.rawQuery(querry_sel_type, new String[]{String.valueOf(name)});
        cursor.moveToFirst();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", cursor.getString(0));
        map.put("name", cursor.getString(1));
        map.put("category", cursor.getString(2));
        map.put("local_unit_1", cursor.getString(4));
        map.put("change_rate_1", cursor.getString(5));
        map.put("local_unit_2", cursor.getString(6));
        map.put("change_rate_2", cursor.getString(7));
        map.put("energy", cursor.getString(14));
        map.put("protein", cursor.getString(15));
        map.put("carb", cursor.getString(16));
        map.put("fiber", cursor.getString(17));
        map.put("fat", cursor.getString(18));
        map.put("bookmark", cursor.getString(25));

        map.put("grains", cursor.getString(19));
        map.put("vegetables", cursor.getString(20));
        map.put("fruits", cursor.getString(21));
        map.put("dairy", cursor.getString(22));
        map.put("proteins", cursor.getString(23));

        map.put("sugar", cursor.getString(27));
        map.put("salt", cursor.getString(28));
        map.put("sfat", cursor.getString(29));
        map.put("unsfat", cursor.getString(30));

        cursor.close();
        return map;
    }

    /**
     * Returns true if at least one row with that id was updated, and false if the id is unknown.
     * The state value is stored as given, while getTableOfBookmark only lists rows where bookmark
     * = 1.
     */
    public boolean setbookmarkState(int id, int state) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("bookmark", state);
        return db.update(DB_TBL_FOOD, contentValues, "id = ?", new String[]{String.valueOf(id)}) >= 1;
    }

    //   WORKOUT
    public List<HashMap<String, Object>> getTableOfContent_w() {
        List<HashMap<String, Object>> items;
        // The workout table has its own layout. Only id and name are read here.
        String querry_sel_content = " SELECT * FROM " + DB_TBL_WORKOUT + " ORDER BY id ASC ";
        Cursor cursor = db.rawQuery(querry_sel_content, null);
        items = new ArrayList<HashMap<String, Object>>();
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("name", cursor.getString(1));
            items.add(map);
        }
        return items;
    }

    public List<HashMap<String, Object>> getTableOfCategory_w(String cat) {
        List<HashMap<String, Object>> items;
        // Workout rows keep the bookmark in column 8 and the used value in column 10, unlike the
        // food table.
        String querry_sel_content = " SELECT * FROM " + DB_TBL_WORKOUT + " WHERE category = ? ORDER BY name ";
        Cursor cursor = db.rawQuery(querry_sel_content, new String[]{String.valueOf(cat)});
        items = new ArrayList<HashMap<String, Object>>();
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("name", cursor.getString(1));
            map.put("bookmark", cursor.getString(8));
            map.put("used", cursor.getString(10));
            items.add(map);
        }
        cursor.close();
        return items;
    }

    public List<HashMap<String, Object>> getTableOfCategory_activity(String cat) {
        List<HashMap<String, Object>> items;
        // The activity table is shorter: the bookmark is at column 6 and the used value at column
        // 8.
        String querry_sel_content = " SELECT * FROM " + DB_TBL_ACTIVITYT + " WHERE category = ? ORDER BY name ";
        Cursor cursor = db.rawQuery(querry_sel_content, new String[]{String.valueOf(cat)});
        items = new ArrayList<HashMap<String, Object>>();
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("name", cursor.getString(1));
            map.put("bookmark", cursor.getString(6));
            map.put("used", cursor.getString(8));
            items.add(map);
        }
        return items;
    }

    public List<HashMap<String, Object>> getTableOfReaultOfSaerch_w(String q) {
        List<HashMap<String, Object>> items;

        // Same raw-condition rule as the food search: q must end with whitespace. Most-used rows
        // come first, and ties are sorted by name.
        String querry_sel_content = " SELECT * FROM " + DB_TBL_WORKOUT + " WHERE " + q + "ORDER BY used DESC, name";
        Cursor cursor = db.rawQuery(querry_sel_content, null);
        items = new ArrayList<HashMap<String, Object>>();
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("name", cursor.getString(1));
            map.put("used", cursor.getString(10));
            items.add(map);
        }
        cursor.close();
        return items;
    }

    public List<HashMap<String, Object>> getTableOfReaultOfSaerch_activity(String q) {
        List<HashMap<String, Object>> items;

        // Same composition as the workout search, run against the activity table with its own
        // column positions.
        String querry_sel_content = " SELECT * FROM " + DB_TBL_ACTIVITYT + " WHERE " + q + "ORDER BY used DESC, name";
        Cursor cursor = db.rawQuery(querry_sel_content, null);
        items = new ArrayList<HashMap<String, Object>>();
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("name", cursor.getString(1));
            map.put("used", cursor.getString(8));
            items.add(map);
        }
        cursor.close();
        return items;
    }


    public List<HashMap<String, Object>> getTableOfBookmark_activity() {
        List<HashMap<String, Object>> items;
        // Lists bookmarked activities with the same bookmark = 1 test as the food list, in the
        // order SQLite returns them.
        String querry_sel_content = " SELECT * FROM " + DB_TBL_ACTIVITYT + " WHERE bookmark = 1 ";
        Cursor cursor = db.rawQuery(querry_sel_content, null);
        items = new ArrayList<HashMap<String, Object>>();
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("name", cursor.getString(1));
            map.put("used", cursor.getString(8));
            items.add(map);
        }
        return items;
    }


    public HashMap<String, Object> getFoodContent_w(String id) {
        // Reads one workout row. The same empty-result behaviour as getFoodContent applies, since
        // moveToFirst is not checked.
        String querry_sel_food = " SELECT * FROM " + DB_TBL_WORKOUT + " WHERE id = ?";
        Cursor cursor = db.rawQuery(querry_sel_food, new String[]{" " + id + " "});
        cursor.moveToFirst();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", cursor.getString(0));
        map.put("name", cursor.getString(1));
        map.put("category", cursor.getString(2));
        // Columns 3–6 are the four range fields. Column 7 is not read.
        map.put("range_1", cursor.getString(3));
        map.put("range_2", cursor.getString(4));
        map.put("range_3", cursor.getString(5));
        map.put("range_4", cursor.getString(6));
        map.put("bookmark", cursor.getString(8));

        return map;
    }

    public HashMap<String, Object> getFoodContent_activity(String id) {
        // Reads one activity row. Columns 0–8 cover the whole map, including met and intensity at
        // positions 3 and 4.
        String querry_sel_food = " SELECT * FROM " + DB_TBL_ACTIVITYT + " WHERE id = ?";
        Cursor cursor = db.rawQuery(querry_sel_food, new String[]{" " + id + " "});
        cursor.moveToFirst();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", cursor.getString(0));
        map.put("name", cursor.getString(1));
        map.put("category", cursor.getString(2));
        map.put("met", cursor.getString(3));
        map.put("intensity", cursor.getString(4));
        map.put("en_name", cursor.getString(5));
        map.put("bookmark", cursor.getString(6));
        map.put("other_name", cursor.getString(7));
        map.put("used", cursor.getString(8));

        cursor.close();
        return map;
    }

    public HashMap<String, Object> getFoodContent_w_byName(String name) {

        // Looks up a workout by exact name and returns the same fields as getFoodContent_w.
        String querry_sel_type = " SELECT * FROM " + DB_TBL_WORKOUT + " WHERE name = ?";
        Cursor cursor = db.rawQuery(querry_sel_type, new String[]{String.valueOf(name)});
        cursor.moveToFirst();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", cursor.getString(0));
        map.put("name", cursor.getString(1));
        map.put("category", cursor.getString(2));
        map.put("range_1", cursor.getString(3));
        map.put("range_2", cursor.getString(4));
        map.put("range_3", cursor.getString(5));
        map.put("range_4", cursor.getString(6));
        map.put("bookmark", cursor.getString(8));

        return map;
    }

    public boolean setbookmarkState_w(int id, int state) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("bookmark", state);
        // Same contract as setbookmarkState, applied to the workout table.
        return db.update(DB_TBL_WORKOUT, contentValues, "id = ?", new String[]{String.valueOf(id)}) >= 1;
    }

    public boolean ifExistFood(String q) {
        // q is pasted in as the WHERE condition. SELECT 1 with LIMIT 1 stops at the first match,
        // so only existence is tested.
        String query = "SELECT 1 FROM " + DB_TBL_FOOD + " WHERE " + q + " LIMIT 1";
        Log.d(TAG,"QUERY: "+query);

        Cursor cursor = db.rawQuery(query, null);
        // moveToFirst is true exactly when at least one row matched the condition.
        boolean exists = cursor.moveToFirst();

        Log.d(TAG,"EXISTS: "+exists);
        cursor.close();
        return exists;
    }

    public android.database.Cursor getAllFoods() {
        // Returns an open cursor over two columns of every food row. The caller owns it and must
        // close it.
        return db.rawQuery("SELECT name, other_name FROM " + DB_TBL_FOOD, null);
    }

    public android.database.Cursor getAllActivity() {
        // Same as getAllFoods, for the activity table, and the caller closes the cursor.
        return db.rawQuery("SELECT name, other_name FROM " + DB_TBL_ACTIVITYT, null);
    }

    public String getDate() {
        // Locale.US keeps the digits ASCII whatever the device locale, so the string sorts and
        // compares the same everywhere. HH gives a 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public Cursor getTableOfTakeMealCustom(String where, String[] args) {
        // Reads the meal table named by DatabaseHandler_Meal through this handler's db, so that
        // table must exist in the same copied file. A null where clause returns every row, and the
        // caller must close the cursor.
        return db.query(DatabaseHandler_Meal.TABLE_NAME, null, where, args, null, null, null);
    }

    // values in the column order of the table, after id
    public void insertFoodCustom(String[] values) {
        // Builds one placeholder per value after a leading NULL for the first column. For example,
        // three values give "VALUES (NULL, ?, ?, ?)". The number of values must equal the table's
        // column count minus one, or SQLite throws.
        db.execSQL("INSERT INTO " + DatabaseHandler_Meal.TABLE_NAME + " VALUES (NULL"
                + TextUtils.join("", Collections.nCopies(values.length, ", ?")) + ")", values);
    }

}
