/*
 * Stores and reads coin report rows in a SQLite database file that is copied from a bundled asset
 * on first use. The constructor records the on-disk path. open() copies the asset when that file
 * is absent, then opens it read-write into the shared db field. The reads and Add_Report all use
 * that field, so open() must have succeeded before they run. AddCoinReport stamps a row with the
 * Shamsi date and a time, then opens, inserts and closes in one call.
 */
package ir.soldeno.mankan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.intro.PrefManager_mana_database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DatabaseHandler_Coin extends SQLiteOpenHelper {

    private static String DB_NAME = "CoinDB.db";
    private static String DB_TBL = "CoinDB";
    private static String DB_PATH = "";
    private static int DB_VERSION = 1;
    private Context main_context;
    SQLiteDatabase db;
    private PrefManager_mana_database PrefManager_mana_database;

    private final Context myContext;

    public DatabaseHandler_Coin(Context con) {
        super(con, DB_NAME, null, DB_VERSION);
        this.main_context = con;
        // DB_PATH is static, so each new instance overwrites the path used by every instance.
        DB_PATH = con.getDatabasePath(DB_NAME).getPath();
        this.myContext = con;
    }

    private boolean dbExists() {
        File dbFile = new File(DB_PATH);
        return dbFile.exists();
    }

    // Copies the prebuilt database bundled in assets to the app's database path
    private boolean copyDB() {
        boolean flag = false;
        // The app's database folder may not exist yet on a fresh install, and FileOutputStream
        // cannot create missing parent directories.
        new File(DB_PATH).getParentFile().mkdirs();
        try (OutputStream myOutput = new FileOutputStream(DB_PATH);
             InputStream myInput = main_context.getAssets().open(DB_NAME)) {
            int size = 1024;
            byte[] buffer = new byte[size];
            int length = 0;
            // read returns -1 at end of stream, which ends the loop; each chunk is at most 1024
            // bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            flag = true;
        } catch (Exception e) {
            // Deleting a partial copy keeps dbExists from treating a truncated file as ready on
            // the next open().
            new File(DB_PATH).delete();
        }
        return flag;
    }

    public void open() {
        if (dbExists()) {
            try {
                db = SQLiteDatabase.openDatabase(new File(DB_PATH).getAbsolutePath(), null,
                        SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception e) {
            }
        } else {
            if (copyDB()) {
                // After a successful copy the file exists, so this second call takes the opening
                // branch and does not recurse again. A failed copy leaves db unchanged.
                open();
            }
        }
    }

    @Override
    public synchronized void close() {
        // Closes only the handle from open(), not any database obtained through the helper's own
        // getters.
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    public List<HashMap<String, Object>> getTableOfContent() {

        // Columns are read by position, so the table's column order must be id, title, coin, type,
        // token, dateTime. Rows come newest id first, and every value is returned as a String.
        Cursor c = db.rawQuery(" SELECT * FROM " + DB_TBL + "  ORDER BY id DESC ", null);
        List<HashMap<String, Object>> InfoList = new ArrayList<HashMap<String, Object>>();
        while (c.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", c.getString(0));
            map.put("title", c.getString(1));
            map.put("coin", c.getString(2));
            map.put("type", c.getString(3));
            map.put("token", c.getString(4));
            map.put("dateTime", c.getString(5));
            InfoList.add(map);
        }
        c.close();
        return InfoList;
    }
    public List<HashMap<String, Object>> getLastReport() {

        // Returns a list with at most one map, the row with the highest id, or an empty list when
        // the table has no rows.
        Cursor c = db.rawQuery(" SELECT * FROM " + DB_TBL + "  ORDER BY id DESC LIMIT 1", null);
        List<HashMap<String, Object>> InfoList = new ArrayList<>();
        while (c.moveToNext()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", c.getString(0));
            map.put("title", c.getString(1));
            map.put("coin", c.getString(2));
            map.put("type", c.getString(3));
            map.put("token", c.getString(4));
            map.put("dateTime", c.getString(5));
            InfoList.add(map);
        }
        c.close();
        return InfoList;
    }


    public void AddCoinReport(String title,String coin, String type, String token) {

        String date = PersianDate.getCurrentShamsidate();
        Date date_value = new Date();
        // The "hh" pattern gives a 12-hour clock without an AM/PM marker, so 15:45 is stored as
        // "03:45" after the date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm");
        HashMap<String, String> QueryAdd = new HashMap<>();
        QueryAdd.put("title", title);
        QueryAdd.put("coin", coin);
        QueryAdd.put("type", type);
        QueryAdd.put("token", token);
        QueryAdd.put("dateTime", date+" "+dateFormat.format(date_value));

        // Opens and closes around each insert, so the caller needs no open database.
        open();
        Add_Report(QueryAdd);
        close();
    }

    public void Add_Report(HashMap<String, String> queryValues) {

        ContentValues values = new ContentValues();

        // If insert throws, endTransaction runs without setTransactionSuccessful and the insert is
        // rolled back. insert reports a failed insert by returning -1 rather than throwing, and
        // that return value is ignored here.
        db.beginTransaction();
        try {
            values.put("title", queryValues.get("title"));
            values.put("coin", queryValues.get("coin"));
            values.put("type", queryValues.get("type"));
            values.put("token", queryValues.get("token"));
            values.put("dateTime", queryValues.get("dateTime"));

            db.insert(DB_TBL, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}
