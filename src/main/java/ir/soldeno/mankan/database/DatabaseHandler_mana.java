/*
 * Keeps a local SQLite store of messages in the mana_msg table, shipped as a prebuilt database in
 * the app's assets. open() uses a first-launch preference and a file check to decide whether to
 * copy the asset into the app's database directory. It then opens the file directly by path and
 * adds the msg_time column if the copy lacks it. Every query and update then runs on the shared db
 * field, so open() must succeed before any of them, and close() ends the session. Reads return
 * rows as maps keyed by column name, built by position from SELECT *, so the table's column order
 * must match the fourteen indexes used.
 */
package ir.soldeno.mankan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ir.soldeno.mankan.intro.PrefManager_mana_database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseHandler_mana extends SQLiteOpenHelper {

    private static String DB_MANA_NAME = "mana.db";
    private static String DB_TBL_MANA  = "mana_msg";
    /**
     * Filled in by each constructor call from Context.getDatabasePath, then read by dbExists,
     * copyDB and open; it is static, so every instance shares the last value set.
     */
    private static String DB_MANA_PATH;
    private static int    DB_MANA_VERSION = 1;
    private static String TAG = "DatabaseHandler_mana";
    /**
     * The connection that every query uses; it is assigned only in open(), so it stays null until
     * an open succeeds.
     */
    SQLiteDatabase db;
    private final Context myContext;

    /**
     * Created anew on each dbExists call; open() relies on that call having run before it clears
     * the first-launch flag.
     */
    private PrefManager_mana_database PrefManager_mana_database;
    private Context main_context;

    /**
     * Registers the name and version with SQLiteOpenHelper, though open() bypasses the helper and
     * opens the file by path; the path is resolved here so later file checks know where the copy
     * lives.
     */
    public DatabaseHandler_mana(Context con) {
        super(con, DB_MANA_NAME, null, DB_MANA_VERSION);
        this.main_context = con;
        this.DB_MANA_PATH = con.getDatabasePath(DB_MANA_NAME).getPath();
        this.myContext = con;
    }

    /*
     * check database exists or not
     * @return "true" if database exists
     * @return "false" on first launch or if database does not exist
     */
    private boolean dbExists() {

        PrefManager_mana_database = new PrefManager_mana_database(this.myContext);

        if(PrefManager_mana_database.isFirstTimeLaunch()) {

            // The flag is cleared only once the copy succeeds, so a failed copy is tried again.
            return false;

        } else {

            // After the first launch, a missing file still returns false, so open() copies the
            // asset again.
            File mana_db = new File(DB_MANA_PATH);
            if (mana_db.exists()) {
                return true;
            } else {
                return false;
            }

        }

    }

    // Copy database from assets folder
    private boolean copyDB() {

        // Creates the databases directory, which may not exist yet on a fresh install, because
        // FileOutputStream does not create parent directories.
        new File(DB_MANA_PATH).getParentFile().mkdirs();
        // Opening the output stream truncates any file already at the path, so a copy replaces the
        // old database; try-with-resources closes both streams on every exit.
        try (FileOutputStream mana_db_path = new FileOutputStream(DB_MANA_PATH);
             InputStream mana_db = main_context.getAssets().open(DB_MANA_NAME)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; for example, a 2500-byte
            // asset is written as 1024, 1024 and 452 bytes.
            while ((length = mana_db.read(buffer)) > 0){
                mana_db_path.write(buffer, 0, length);
            }
            mana_db_path.flush();
            return true;

        } catch (Exception e) {
            // Any I/O failure, such as a missing asset, yields false.
            return false;
        }
    }

    /**
     * Empty because the tables arrive in the copied asset file rather than being created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {}

    /**
     * open() calls this directly as its repair step, because the helper's own version check does
     * not run when the file is opened by path.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");

        /**
         * ویرایش جدول در دیتابیس - اضافه کردن ستون جدید
         */
        if (newVersion == 2)
        {
            // Existing rows get the column's DEFAULT text; running this when the column already
            // exists fails with a duplicate-column error, which is why open() probes before
            // calling it.
            db.execSQL("ALTER TABLE " + DB_TBL_MANA + " ADD COLUMN msg_time TEXT DEFAULT '2023-05-06 14:31:02'");
            Log.d(TAG, "ستون msg_time  ایجاد شد");
            Log.d(TAG, "Upgraded 2");
        }
    }

    // create connection and open database
    public void open() {
        // On the first pass dbExists is false, so the asset is copied, the flag is cleared and
        // open() is called again; that second pass finds the file and opens it. If the copy fails,
        // the method returns with db unset.
        if (dbExists()) {

            try {
                File checkFile = new File(DB_MANA_PATH);
                // Opened by path with SQLiteDatabase rather than through the helper, so this db
                // field is what close() and all queries use.
                db = SQLiteDatabase.openDatabase(checkFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
                // check that the msg_time column exists, otherwise add it

                try{
                    // Probes for the column: selecting a column the table lacks throws, and that
                    // exception is taken as the sign to add msg_time.
                    String sql_get_table = " SELECT msg_time FROM " + DB_TBL_MANA ;
                    db.rawQuery(sql_get_table,null).close();
                } catch (Exception e){
                    // Passes 2 as the new version only so that onUpgrade runs its ALTER TABLE
                    // step.
                    onUpgrade(db,2,2);
                }


            } catch (Exception e) {
                // do nothing
            }


        } else {
            if (copyDB()) {
                // Uses the PrefManager instance that the preceding dbExists call created.
                PrefManager_mana_database.setFirstTimeLaunch(false);
                // after copy database file, open the database
                open();
            }
        }
    }

    // close database
    @Override
    public synchronized void close() {
        // Closes the connection from open() rather than the helper's own; db must have been opened
        // first.
        db.close();
    }

    // get table of content
    public List<HashMap<String, Object>> getTableOfContent (){

        // Lists messages whose msg_close is 0, newest id first, so a row with msg_close 1 is left
        // out.
        String selectQuery = " SELECT * FROM " + DB_TBL_MANA +" WHERE msg_close = 0 ORDER BY id DESC ";
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<HashMap<String, Object>> array =
                new ArrayList<HashMap<String, Object>>();

        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Values are read by position and as strings, whatever their storage type; for
            // example, id 7 becomes "7". Index 13 is msg_time, which open() makes sure exists.
            map.put("id", cursor.getString(0));
            map.put("msg_id", cursor.getString(1));
            map.put("msg_name", cursor.getString(2));
            map.put("msg_category", cursor.getString(3));
            map.put("msg_level", cursor.getString(4));
            map.put("msg_content", cursor.getString(5));
            map.put("msg_date", cursor.getString(6));
            map.put("msg_see", cursor.getString(7));
            map.put("msg_close", cursor.getString(8));
            map.put("btn_name", cursor.getString(9));
            map.put("btn_type", cursor.getString(10));
            map.put("btn_action", cursor.getString(11));
            map.put("btn_icon", cursor.getString(12));
            map.put("msg_time", cursor.getString(13));
            array.add(map);
        }

        cursor.close();
        return array;
    }

    public List<HashMap<String, Object>> getTableOfContent_ex (){

        // Same as getTableOfContent, except that rows with msg_id 131 are also left out.
        String selectQuery = " SELECT * FROM " + DB_TBL_MANA +" WHERE msg_close = 0 AND msg_id != 131 ORDER BY id DESC ";
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<HashMap<String, Object>> array =
                new ArrayList<HashMap<String, Object>>();

        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("msg_id", cursor.getString(1));
            map.put("msg_name", cursor.getString(2));
            map.put("msg_category", cursor.getString(3));
            map.put("msg_level", cursor.getString(4));
            map.put("msg_content", cursor.getString(5));
            map.put("msg_date", cursor.getString(6));
            map.put("msg_see", cursor.getString(7));
            map.put("msg_close", cursor.getString(8));
            map.put("btn_name", cursor.getString(9));
            map.put("btn_type", cursor.getString(10));
            map.put("btn_action", cursor.getString(11));
            map.put("btn_icon", cursor.getString(12));
            map.put("msg_time", cursor.getString(13));
            array.add(map);
        }

        cursor.close();
        return array;
    }

    public List<HashMap<String, Object>> getTableOfContent_no_see (){

        // Only rows that are neither closed nor seen; setSeeState and setCloseState move rows out
        // of this list.
        String selectQuery = " SELECT * FROM " + DB_TBL_MANA +" WHERE msg_close = 0 AND msg_see = 0 ORDER BY id DESC ";
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<HashMap<String, Object>> array =
                new ArrayList<HashMap<String, Object>>();

        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("msg_id", cursor.getString(1));
            map.put("msg_name", cursor.getString(2));
            map.put("msg_category", cursor.getString(3));
            map.put("msg_level", cursor.getString(4));
            map.put("msg_content", cursor.getString(5));
            map.put("msg_date", cursor.getString(6));
            map.put("msg_see", cursor.getString(7));
            map.put("msg_close", cursor.getString(8));
            map.put("btn_name", cursor.getString(9));
            map.put("btn_type", cursor.getString(10));
            map.put("btn_action", cursor.getString(11));
            map.put("btn_icon", cursor.getString(12));
            map.put("msg_time", cursor.getString(13));
            array.add(map);
        }

        cursor.close();
        return array;
    }

    public List<HashMap<String, Object>> getTableOfContent_no_see_ex (){

        // The unseen, open list, with rows of msg_id 131 also left out.
        String selectQuery = " SELECT * FROM " + DB_TBL_MANA +" WHERE msg_close = 0 AND msg_see = 0 AND msg_id != 131 ORDER BY id DESC ";
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<HashMap<String, Object>> array =
                new ArrayList<HashMap<String, Object>>();

        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("msg_id", cursor.getString(1));
            map.put("msg_name", cursor.getString(2));
            map.put("msg_category", cursor.getString(3));
            map.put("msg_level", cursor.getString(4));
            map.put("msg_content", cursor.getString(5));
            map.put("msg_date", cursor.getString(6));
            map.put("msg_see", cursor.getString(7));
            map.put("msg_close", cursor.getString(8));
            map.put("btn_name", cursor.getString(9));
            map.put("btn_type", cursor.getString(10));
            map.put("btn_action", cursor.getString(11));
            map.put("btn_icon", cursor.getString(12));
            map.put("msg_time", cursor.getString(13));
            array.add(map);
        }

        cursor.close();
        return array;
    }

    public List<HashMap<String, Object>> getTableOfContent_id (String id){

        // Unlike the list methods above, this does not filter on msg_close or msg_see, so closed
        // and seen rows with that msg_id are included.
        String selectQuery = " SELECT * FROM " + DB_TBL_MANA +" WHERE msg_id = ? ORDER BY id DESC ";
        Cursor cursor = db.rawQuery(selectQuery, new String[] {" " + id + " "});

        List<HashMap<String, Object>> array =
                new ArrayList<HashMap<String, Object>>();

        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", cursor.getString(0));
            map.put("msg_id", cursor.getString(1));
            map.put("msg_name", cursor.getString(2));
            map.put("msg_category", cursor.getString(3));
            map.put("msg_level", cursor.getString(4));
            map.put("msg_content", cursor.getString(5));
            map.put("msg_date", cursor.getString(6));
            map.put("msg_see", cursor.getString(7));
            map.put("msg_close", cursor.getString(8));
            map.put("btn_name", cursor.getString(9));
            map.put("btn_type", cursor.getString(10));
            map.put("btn_action", cursor.getString(11));
            map.put("btn_icon", cursor.getString(12));
            map.put("msg_time", cursor.getString(13));
            array.add(map);
        }

        cursor.close();
        return array;
    }

    // add mana_msg
    public void Add_Mana_Msg(HashMap<String, String> queryValues) {

        ContentValues values = new ContentValues();

        // Ending the transaction in finally rolls it back if a put or the insert throws;
        // setTransactionSuccessful is reached only when none did.
        db.beginTransaction();
        try {

            // A key absent from queryValues gives null, which ContentValues stores as SQL NULL; id
            // is not set here.
            values.put("msg_id", queryValues.get("msg_id"));
            values.put("msg_name", queryValues.get("msg_name"));
            values.put("msg_category", queryValues.get("msg_category"));
            values.put("msg_level", queryValues.get("msg_level"));
            values.put("msg_content", queryValues.get("msg_content"));
            values.put("msg_date", queryValues.get("msg_date"));
            values.put("msg_see", queryValues.get("msg_see"));
            values.put("msg_close", queryValues.get("msg_close"));
            values.put("btn_name", queryValues.get("btn_name"));
            values.put("btn_type", queryValues.get("btn_type"));
            values.put("btn_action", queryValues.get("btn_action"));
            values.put("btn_icon", queryValues.get("btn_icon"));
            // A null or missing msg_time is left out, so the column's DEFAULT time is stored.
            if (queryValues.get("msg_time") != null) values.put("msg_time", queryValues.get("msg_time"));

            db.insert(DB_TBL_MANA, null, values);

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }

    //get all content of specific mana msg by table id
    public HashMap<String,Object> getMsgContent (String id){

        // Looks up one row by the id column. Callers must pass an id that exists, because with no
        // match the cursor is not on a row and the getString calls throw.
        String selQuery = " SELECT * FROM " + DB_TBL_MANA + " WHERE id = ?";
        Cursor cursor = db.rawQuery(selQuery, new String[] {" " + id + " "});
        cursor.moveToFirst();


        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("id", cursor.getString(0));
        map.put("msg_id", cursor.getString(1));
        map.put("msg_name", cursor.getString(2));
        map.put("msg_category", cursor.getString(3));
        map.put("msg_level", cursor.getString(4));
        map.put("msg_content", cursor.getString(5));
        map.put("msg_date", cursor.getString(6));
        map.put("msg_see", cursor.getString(7));
        map.put("msg_close", cursor.getString(8));
        map.put("btn_name", cursor.getString(9));
        map.put("btn_type", cursor.getString(10));
        map.put("btn_action", cursor.getString(11));
        map.put("btn_icon", cursor.getString(12));
        map.put("msg_time", cursor.getString(13));

        cursor.close();
        return map;

    }

    //get all content of specific mana msg by msg_id
    public HashMap<String,Object> getMsgContent_id (String id){

        // Several rows can share a msg_id; ordering by id DESC makes moveToFirst land on the
        // newest. For example, rows with id 3 and 7 give the id-7 row. As above, at least one row
        // must match.
        String selQuery = " SELECT * FROM " + DB_TBL_MANA + " WHERE msg_id = ? ORDER By id DESC";
        Cursor cursor = db.rawQuery(selQuery, new String[] {" " + id + " "});
        cursor.moveToFirst();


        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("id", cursor.getString(0));
        map.put("msg_id", cursor.getString(1));
        map.put("msg_name", cursor.getString(2));
        map.put("msg_category", cursor.getString(3));
        map.put("msg_level", cursor.getString(4));
        map.put("msg_content", cursor.getString(5));
        map.put("msg_date", cursor.getString(6));
        map.put("msg_see", cursor.getString(7));
        map.put("msg_close", cursor.getString(8));
        map.put("btn_name", cursor.getString(9));
        map.put("btn_type", cursor.getString(10));
        map.put("btn_action", cursor.getString(11));
        map.put("btn_icon", cursor.getString(12));
        map.put("msg_time", cursor.getString(13));

        cursor.close();
        return map;

    }

    // delete data from table
    public boolean deleteItem(String rowid) {
        // delete returns the number of rows removed, so this is true if at least one row had this
        // id.
        return db.delete(DB_TBL_MANA, "id = ?", new String[] {rowid}) > 0;
    }

    // check exist item or not
    public boolean Item_if_exist(String id) {

        // Counts every row with this msg_id; one or more gives true.
        Cursor vipCursor = db.rawQuery("SELECT * FROM " + DB_TBL_MANA+" WHERE msg_id = ?", new String[] {id});
        vipCursor.moveToFirst();
        int count = vipCursor.getCount();
        vipCursor.close();
        if(count < 1){

            return false;

        }else{
            return true;
        }

    }

    // check exist item for today or no
    public boolean not_exist_today(String date) {

        // The inverse sense of the other checks: this is true when no msg_date contains date.
        // Wrapping date in % makes this a substring match, so "05" also matches a msg_date holding
        // "2505", and any % or _ in date acts as a wildcard.
        Cursor vipCursor = db.rawQuery("SELECT * FROM " + DB_TBL_MANA+" WHERE msg_date LIKE ?", new String[] {"%" + date + "%"});
        vipCursor.moveToFirst();
        int count = vipCursor.getCount();
        vipCursor.close();
        if(count < 1){

            return true;

        }else{
            return false;
        }

    }

    // check exist item check by with server date or not
    public boolean Item_if_exist_server(String id, String tarikh) {

        // Both msg_id and msg_date must match exactly; the same msg_id with a different date
        // counts as absent.
        Cursor vipCursor = db.rawQuery("SELECT * FROM " + DB_TBL_MANA+" WHERE msg_id = ? AND msg_date = ? ", new String[] {id, tarikh});
        vipCursor.moveToFirst();
        int count = vipCursor.getCount();
        vipCursor.close();
        if(count < 1){

            return false;

        }else{
            return true;

        }

    }

    // set Close state for mana msg
    public boolean setCloseState(int rowId, int newState) {
        ContentValues values = new ContentValues();
        values.put("msg_close", newState);
        // update returns the number of rows changed, so false means no row has that id. newState
        // is stored as given, and getCloseState treats any value above 0 as closed.
        long affectedRows = db.update(DB_TBL_MANA, values, "id = ?", new String[] {String.valueOf(rowId)});
        return affectedRows >= 1;
    }

    // set See state for mana msg
    public boolean setSeeState(int rowId, int newState) {
        ContentValues values = new ContentValues();
        // Same pattern for msg_see; the no_see lists include a row only while this is 0.
        values.put("msg_see", newState);
        long affectedRows = db.update(DB_TBL_MANA, values, "id = ?", new String[] {String.valueOf(rowId)});
        return affectedRows >= 1;
    }

    // get close state for mana msg if its close return true otherwise return false
    public boolean getCloseState(int rowId) {

        Cursor vipCursor = db.rawQuery("SELECT * FROM " + DB_TBL_MANA+" WHERE id = '" + rowId + "'", null);
        vipCursor.moveToFirst();
        // Column 8 is msg_close in the table's order, so "1" gives true and "0" gives false. The
        // row must exist, or the cursor is not on a row when getString is called.
        boolean closed = Integer.parseInt(vipCursor.getString(8)) > 0;
        vipCursor.close();
        if(closed){
            return true;
        }else{
            return false;
        }

    }

}
