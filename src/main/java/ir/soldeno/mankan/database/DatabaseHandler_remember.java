/*
 * Gives read-write access to a prebuilt SQLite file of reminder rows and wraps inserts, updates,
 * reads, deletes and status changes on its single table. open() copies the file once from the
 * app's assets into the databases folder, then opens it. Every data method and close() use the db
 * field that open() sets, so open() must run first. The SQLiteOpenHelper callbacks are empty, so
 * the schema comes from the asset file alone. Reads map columns by position 0 to 23, and writes
 * map them by name from a map of strings.
 */
package ir.soldeno.mankan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.soldeno.mankan.intro.PrefManager_food_database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//check the .getString field before changing the order of creating database
public class DatabaseHandler_remember extends SQLiteOpenHelper {

    private boolean copy = false;
    /**
     * Used by copyDB to reach the AssetManager holding the prebuilt file.
     */
    private Context main_context;
    /**
     * The handle every data method works on; it stays unset until open() opens the file.
     */
    SQLiteDatabase db;
    private PrefManager_food_database PrefManager_food_database;

    /*Database Version*/
    private static int DB_REMEMBER_VERSION = 5;
    /*Database Name*/
    private static String DB_REMEMBER_NAME = "remember_db.db";
    /*Database path*/
    private static String DB_REMEMBER_PATH;

    /*Table Name*/
    private static String DB_TBL_REMEMBER = "remember_db";

    private final Context myContext;

    public DatabaseHandler_remember(Context con) {
        super(con, DB_REMEMBER_NAME, null, DB_REMEMBER_VERSION);
        this.main_context = con;

        // The path points to remember_db.db in the context's databases directory; it is static, so
        // every instance shares it and each construction sets it again.
        DB_REMEMBER_PATH = con.getDatabasePath(DB_REMEMBER_NAME).getPath();
        this.myContext = con;
    }

    /**
     * Empty because open() never goes through this helper's getWritableDatabase; it opens the
     * copied asset file directly with SQLiteDatabase.openDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }
    /**
     * Checks only that the file is present, not its contents or schema version, so a stale copy
     * from an earlier install is still opened as is.
     */
    private boolean dbExists() {
        File dbFile = new File(DB_REMEMBER_PATH);
        if (dbFile.exists())
            return true;
        return false;
    }

    /* Copies the prebuilt database from the assets into the databases folder */
    private boolean copyDB() {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // Creates the databases folder first, because FileOutputStream cannot create missing
            // parent directories.
            new File(DB_REMEMBER_PATH).getParentFile().mkdirs();
            // The output is written first, so a failed copy removes the partial file below and
            // dbExists() does not report it as present on the next open().
            outputStream = new FileOutputStream(DB_REMEMBER_PATH);
            inputStream = main_context.getAssets().open(DB_REMEMBER_NAME);
            byte[] byteBuffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, and the loop also stops on a zero count; each pass
            // writes only the len bytes actually read.
            while ((len = inputStream.read(byteBuffer)) > 0) {
                outputStream.write(byteBuffer, 0, len);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            return true;
        } catch (Exception e) {
            // Each close has its own try, so a failing close does not skip the other close or the
            // delete that follows.
            try { if (outputStream != null) outputStream.close(); } catch (Exception ignored) { }
            try { if (inputStream != null) inputStream.close(); } catch (Exception ignored) { }
            new File(DB_REMEMBER_PATH).delete();
        }
        return false;
    }

    public void open() {
        if (dbExists()){
            try {
                // Read-write, which the insert, update and delete methods below require.
                db = SQLiteDatabase.openDatabase(new File(DB_REMEMBER_PATH).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception ex) {

            }
        } else {
            // After a successful copy, the recursive call finds the file and takes the first
            // branch. If the copy fails, db stays unset.
            if (copyDB()){
                open();
            }
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void close() {
        // Closes the handle opened by open(), not a database owned by the helper.
        db.close();
    }


    /**
     * Inserts one row from 23 named keys. A key missing from the map puts null, so that column is
     * stored as NULL. The id column is not written here and is left to the table definition.
     */
    public void AddRemember(HashMap<String, String> queryValues) {
        ContentValues values = new ContentValues();
        db.beginTransaction();
        try {
            values.put("id_name", queryValues.get("id_name"));
            values.put("remember_type", queryValues.get("remember_type"));
            values.put("REQ", queryValues.get("REQ"));
            values.put("REQ_notif", queryValues.get("REQ_notif"));
            values.put("name", queryValues.get("name"));
            values.put("add_date", queryValues.get("add_date"));
            values.put("if_replay_day", queryValues.get("if_replay_day"));
            values.put("if_replay_week", queryValues.get("if_replay_week"));
            values.put("remember_date", queryValues.get("remember_date"));
            values.put("if_sound", queryValues.get("if_sound"));
            values.put("if_vibrate", queryValues.get("if_vibrate"));
            values.put("desc", queryValues.get("desc"));
            values.put("icon_id", queryValues.get("icon_id"));
            values.put("color", queryValues.get("color"));
            values.put("note", queryValues.get("note"));
            values.put("snooze", queryValues.get("snooze"));
            values.put("snooze_time", queryValues.get("snooze_time"));
            values.put("snooze_type", queryValues.get("snooze_type"));
            values.put("status", queryValues.get("status"));
            values.put("remember_page", queryValues.get("remember_page"));
            values.put("song_name", queryValues.get("song_name"));
            values.put("song_volume", queryValues.get("song_volume"));
            values.put("if_notification", queryValues.get("if_notification"));
            // The transaction commits only if setTransactionSuccessful runs. An exception thrown
            // before it makes endTransaction roll the insert back.
            db.insert(DB_TBL_REMEMBER, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Overwrites all 23 columns of the row whose id matches. A key absent from the map sets its
     * column to NULL instead of keeping the old value, so callers must pass the full record.
     */
    public void remember_Update(HashMap<String, String> queryValues, String id) {
        ContentValues values = new ContentValues();
        db.beginTransaction();
        try {
            values.put("id_name", queryValues.get("id_name"));
            values.put("remember_type", queryValues.get("remember_type"));
            values.put("REQ", queryValues.get("REQ"));
            values.put("REQ_notif", queryValues.get("REQ_notif"));
            values.put("name", queryValues.get("name"));
            values.put("add_date", queryValues.get("add_date"));
            values.put("if_replay_day", queryValues.get("if_replay_day"));
            values.put("if_replay_week", queryValues.get("if_replay_week"));
            values.put("remember_date", queryValues.get("remember_date"));
            values.put("if_sound", queryValues.get("if_sound"));
            values.put("if_vibrate", queryValues.get("if_vibrate"));
            values.put("desc", queryValues.get("desc"));
            values.put("icon_id", queryValues.get("icon_id"));
            values.put("color", queryValues.get("color"));
            values.put("note", queryValues.get("note"));
            values.put("snooze", queryValues.get("snooze"));
            values.put("snooze_time", queryValues.get("snooze_time"));
            values.put("snooze_type", queryValues.get("snooze_type"));
            values.put("status", queryValues.get("status"));
            values.put("remember_page", queryValues.get("remember_page"));
            values.put("song_name", queryValues.get("song_name"));
            values.put("song_volume", queryValues.get("song_volume"));
            values.put("if_notification", queryValues.get("if_notification"));
            db.update(DB_TBL_REMEMBER, values," id = ?",new String[] { String.valueOf(id) });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every row in ascending id order, each as a map from column name to string; an empty
     * table gives an empty list. getString returns integer columns such as id as their text form.
     */
    public List<HashMap<String, Object>> getTableOfContent() {
        Cursor cursor = db.rawQuery(" SELECT * FROM " + DB_TBL_REMEMBER + " ORDER BY " + "id" + " ASC ",null);
        List<HashMap<String, Object>> oslist = new ArrayList<HashMap<String, Object>>();
        while (cursor.moveToNext()) {
            HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("id",cursor.getString(0));
            map.put("id_name",cursor.getString(1));
            map.put("remember_type",cursor.getString(2));
            map.put("REQ",cursor.getString(3));
            map.put("REQ_notif",cursor.getString(4));
            map.put("name",cursor.getString(5));
            map.put("add_date",cursor.getString(6));
            map.put("if_replay_day",cursor.getString(7));
            map.put("if_replay_week",cursor.getString(8));
            map.put("remember_date",cursor.getString(9));
            map.put("if_sound",cursor.getString(10));
            map.put("if_vibrate",cursor.getString(11));
            map.put("desc",cursor.getString(12));
            map.put("icon_id",cursor.getString(13));
            map.put("color",cursor.getString(14));
            map.put("note",cursor.getString(15));
            map.put("snooze",cursor.getString(16));
            map.put("snooze_time",cursor.getString(17));
            map.put("snooze_type",cursor.getString(18));
            map.put("status",cursor.getString(19));
            map.put("remember_page",cursor.getString(20));
            map.put("song_name",cursor.getString(21));
            map.put("song_volume",cursor.getString(22));
            map.put("if_notification",cursor.getString(23));
            oslist.add(map);

        }
        cursor.close();
        return oslist;
    }


    /**
     * The id must match a row. With no match, moveToFirst leaves the cursor before the first row
     * and the getString calls throw.
     */
    public HashMap<String, Object> getRememberContent(String id) {
        Cursor cursor = db.rawQuery(" SELECT * FROM " + DB_TBL_REMEMBER + " WHERE id = ?",new String[] { String.valueOf(id) });
        cursor.moveToFirst();
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("id",cursor.getString(0));
        map.put("id_name",cursor.getString(1));
        map.put("remember_type",cursor.getString(2));
        map.put("REQ",cursor.getString(3));
        map.put("REQ_notif",cursor.getString(4));
        map.put("name",cursor.getString(5));
        map.put("add_date",cursor.getString(6));
        map.put("if_replay_day",cursor.getString(7));
        map.put("if_replay_week",cursor.getString(8));
        map.put("remember_date",cursor.getString(9));
        map.put("if_sound",cursor.getString(10));
        map.put("if_vibrate",cursor.getString(11));
        map.put("desc",cursor.getString(12));
        map.put("icon_id",cursor.getString(13));
        map.put("color",cursor.getString(14));
        map.put("note",cursor.getString(15));
        map.put("snooze",cursor.getString(16));
        map.put("snooze_time",cursor.getString(17));
        map.put("snooze_type",cursor.getString(18));
        map.put("status",cursor.getString(19));
        map.put("remember_page",cursor.getString(20));
        map.put("song_name",cursor.getString(21));
        map.put("song_volume",cursor.getString(22));
        map.put("if_notification",cursor.getString(23));
        cursor.close();
        return map;
    }

    /**
     * Returns true when at least one row was removed; an id with no row gives false.
     */
    public boolean deleteItem(String id) {
        return db.delete(DB_TBL_REMEMBER, "id=?", new String[] { String.valueOf(id) }) > 0;
    }

    /**
     * Removes every row sharing the given id_name, so it can delete several reminders at once.
     */
    public boolean deleteItemBy_id_name(String id_name) {
        return db.delete(DB_TBL_REMEMBER, "id_name=?", new String[] { String.valueOf(id_name) }) > 0;
    }

    /**
     * Changes only the status column. For example, an id with no row makes update return 0, so the
     * method returns false.
     */
    public boolean setStatus(String id , String state){
        long row;
        ContentValues values = new ContentValues();
        db.beginTransaction();
        try{
            values.put("status", state);
            row = db.update(DB_TBL_REMEMBER, values, "id" + " = ?", new String[] { String.valueOf(id) });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (row < 1){return false;
        }else {return true;}
    }

    /**
     * Counts rows whose id_name matches; any count of 1 or more returns true.
     */
    public boolean check_remember_exist(String name_id) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + DB_TBL_REMEMBER + " WHERE "+"id_name"+" = ?",new String[] { String.valueOf(name_id) });
        cursor.moveToFirst();
        int count = cursor.getCount();
        cursor.close();
        if(count >=1) {
            return true;
            } else {
            return false;
        }
    }
}
