/*
 * Keeps the music table of a prebuilt SQLite database copied from the app's assets, listing tracks
 * and adding entries. open() uses a first-launch preference and a file check to decide whether to
 * copy the asset, then opens the file directly by path. If the copy succeeds, it clears the flag
 * and calls itself once more to open the file. All queries use the db field that open() sets, so
 * open() must succeed first, and close() ends the session.
 */
package ir.soldeno.mankan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.soldeno.mankan.intro.PrefManager_music_database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseHandler_music extends SQLiteOpenHelper {

    private static String DB_MUSIC_NAME = "music_db.db";
    private static String DB_TBL_MUSIC  = "music";
    /**
     * Resolved by the constructor and shared statically; dbExists, copyDB and open all read it.
     */
    private static String DB_MUSIC_PATH;
    /**
     * Passed to SQLiteOpenHelper only; open() goes around the helper, and onUpgrade is empty.
     */
    private static int DB_MUSIC_VERSION = 5;
    SQLiteDatabase db;
    private final Context myContext;

    private PrefManager_music_database PrefManager_music_database;
    private Context main_context;

    public DatabaseHandler_music(Context con){
        super(con, DB_MUSIC_NAME, null, DB_MUSIC_VERSION);
        this.main_context = con;
        this.DB_MUSIC_PATH = con.getDatabasePath(DB_MUSIC_NAME).getPath();
        this.myContext = con;
    }

    /*
     * check database exists or not
     * @return "true" if database exists
     * @return "false" on first launch or if database does not exist
     */
    private boolean dbExists() {
        // The first call after install returns false, so open() always overwrites any existing
        // file once with the asset; the flag is cleared when that copy succeeds.
        PrefManager_music_database = new PrefManager_music_database(this.myContext);

        if(PrefManager_music_database.isFirstTimeLaunch()) {

            return false;

        } else {

            File music_db = new File(DB_MUSIC_PATH);
            if(music_db.exists()){
                return true;
            }else{
                return false;
            }

        }
    }

    // Copy database from assets folder
    private boolean copyDB()
    {

        // The parent directory is created first because FileOutputStream does not create it; the
        // stream then truncates any existing file, so the asset replaces it.
        new File(DB_MUSIC_PATH).getParentFile().mkdirs();
        try (FileOutputStream music_db_path = new FileOutputStream(DB_MUSIC_PATH);
             InputStream music_db = main_context.getAssets().open(DB_MUSIC_NAME)) {
            byte[] buffer=new byte[1024];
            int length;
            while( (length=music_db.read(buffer))>0){
                music_db_path.write(buffer,0,length);
            }
            music_db_path.flush();
            return true;

        } catch (Exception e) {
            // Any failure, including a missing asset, returns false and leaves the first-launch
            // flag set for the next open().
            return false;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    // create connection and open database
    public void open() {
        if (dbExists()) {
            try {
                File checkFile=new File(DB_MUSIC_PATH);
                db=SQLiteDatabase.openDatabase(checkFile.getAbsolutePath(),null,SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception e) {
                // do nothing
            }
        } else {
            if (copyDB()) {
                // Uses the PrefManager instance created by the dbExists call just made.
                PrefManager_music_database.setFirstTimeLaunch(false);
                // after copy database file, open the database
                open();
            }
        }
    }

    // close database
    @Override
    public synchronized void close() {
        db.close();
    }

    // get table of music content
    public List<HashMap<String, String>> getTableOfMusic () {

        // All tracks by ascending id, each as a map of five string columns read by position.
        Cursor cursor = db.rawQuery(" SELECT * FROM " + DB_TBL_MUSIC +" ORDER BY id ASC ", null);

        List<HashMap<String, String>> array =
                new ArrayList<HashMap<String, String>>();

        while ( cursor.moveToNext() ) {

            HashMap<String, String> map =
                    new HashMap<String, String>();

            map.put("id", cursor.getString(0));
            map.put("name", cursor.getString(1));
            map.put("play", cursor.getString(2));
            map.put("download", cursor.getString(3));
            map.put("server_url", cursor.getString(4));
            array.add(map);

        }
        cursor.close();

        return array;
    }

    // check if music exist in db or not
    public Boolean ifMusicExist(String musicname) {

        // Exact match on name; the count is also printed to standard output.
        Cursor rowCursor = db.rawQuery(" SELECT * FROM " + DB_TBL_MUSIC+ " WHERE name = ?", new String[] {musicname});
        rowCursor.moveToFirst();
        System.out.println(rowCursor.getCount()+"num:");
        if(rowCursor.getCount() < 1){

            rowCursor.close();
            return false;

        }else{

            rowCursor.close();
            return true;

        }

    }

    // add custom music
    public void AddMusic_Custom(HashMap<String, String> queryValues) {

        ContentValues values = new ContentValues();

        db.beginTransaction();
        try {

            // No duplicate check is made here; ifMusicExist is the lookup for an existing name. A
            // missing key is stored as NULL.
            values.put("name",queryValues.get("name"));
            values.put("play",queryValues.get("play"));
            values.put("download",queryValues.get("download"));
            values.put("server_url",queryValues.get("server_url"));

            db.insert(DB_TBL_MUSIC, null, values);

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

    }

}
