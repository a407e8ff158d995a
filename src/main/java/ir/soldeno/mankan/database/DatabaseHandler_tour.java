/*
 * Copies a prebuilt SQLite file from the app assets into the cache directory and reads tour data
 * from it as lists of string-keyed maps. open() must run before any query or update, because every
 * query method uses the db field that open() sets and none of them opens the database itself. On
 * the first launch, as recorded by PrefManager_tour_database, the asset is copied over any cached
 * file; after a successful copy the flag is cleared and open() calls itself again to open the file
 * read-write. The SQLiteOpenHelper callbacks are empty, so the schema and rows come only from the
 * asset.
 */
package ir.soldeno.mankan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ir.soldeno.mankan.intro.PrefManager_tour_database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseHandler_tour extends SQLiteOpenHelper {

    // All Static variables

    /******  db  VERSION  and NAME ************/
    //Database Versions
    static private int DB_OLD_HELP_VERSION = 4;
    /**
     * Passed to the SQLiteOpenHelper constructor, but this class opens its file with
     * SQLiteDatabase.openDatabase and never calls getReadableDatabase, and onCreate and onUpgrade
     * are empty, so changing it runs no schema code.
     */
    static private int DB_HELP_VERSION = 5;
    private PrefManager_tour_database PrefManager_tour_database;
    // Database Name
    static private String DB_TOUR_NAME = "m_tour.db";
    /**
     * Static and reassigned by every constructor call to the cache directory path plus
     * DB_TOUR_NAME; dbExists, copyDB and open all read it, so an instance must be constructed
     * before they run.
     */
    static private String DB_TOUR_PATH;


    //Table name in database
    static  private String DB_TBL_TOUR = "tour";
    static  private String DB_TBL_TOUR_PAGES = "tour_pages";
    static  private String DB_TBL_TOUR_DATA = "data_pages";
    static  private String DB_TBL_TOUR_ACTION = "action_btn";


    /**
     * Set only by open(); it stays null if open() never ran, the file could not be opened, or the
     * copy failed, and any query method then fails on its first db call.
     */
    SQLiteDatabase db;
    private final Context myContext;
    private Context main_context;


    public DatabaseHandler_tour(Context context) {
        super(context, DB_TOUR_NAME, null, DB_HELP_VERSION);
        this.main_context = context;
        // Files under getCacheDir() can be removed by the system; dbExists then finds no file and
        // open() copies the asset again.
        DB_TOUR_PATH = context.getCacheDir().getPath()+"/"+DB_TOUR_NAME;
        this.myContext = context;
    }

    /**
     * Checks whether the database file is already in the cache folder.
     * On the first launch it always reports false so the file gets copied again.
     * */
    private boolean dbExists() {

        // On the first launch this returns false even if a file already exists, so open() copies
        // the asset over any cached copy. The flag is cleared once that copy succeeds, so later
        // calls only check whether the file exists.
        PrefManager_tour_database = new PrefManager_tour_database(myContext);
        if (PrefManager_tour_database.isFirstTimeLaunch()) {
            return false;
        }

        boolean back = false;

        File file = new File(DB_TOUR_PATH);
        if (file.exists()) {
            back = true;
        }

        return back;
    }

    /**
     * Streams the asset to DB_TOUR_PATH, replacing any existing file, and returns false on any
     * exception so open() neither clears the first-launch flag nor retries. The output stream is
     * opened before the asset, so a missing asset still leaves an empty file behind.
     */
    private boolean copyDB() {
        try (OutputStream output = new FileOutputStream(DB_TOUR_PATH);
             InputStream input = main_context.getAssets().open(DB_TOUR_NAME)) {

            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                // Only the bytes actually read are written, so a short final chunk is not padded.
                output.write(buffer, 0, length);
            }
            output.flush();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Opens the cached file read-write when dbExists reports it present; otherwise it copies the
     * asset, clears the flag and calls itself once more. That second call stops recursing because,
     * with the flag cleared, dbExists only checks the file the copy just wrote. A failed open is
     * swallowed and a failed copy does nothing, leaving db unchanged.
     */
    public void open() {
        if (dbExists()) {
            try{
                db = SQLiteDatabase.openDatabase(new File(DB_TOUR_PATH).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            }catch (Exception e){

            }
        } else {
            if (this.copyDB()){
                // The prefs field was created by dbExists, which open() always calls first, so it
                // is set here.
                PrefManager_tour_database.setFirstTimeLaunch(false);
                DB_OLD_HELP_VERSION = DB_HELP_VERSION ;
                open();
            }
        }
    }

    // Closing database
    @Override
    public synchronized void close() {
        // Closes only the handle that open() stored, not anything held by the SQLiteOpenHelper
        // base, and needs open() to have set db.
        db.close();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // do Nothing
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do Nothing
    }

    /**
     * Helper function to get all table of tour
     */
    public List<HashMap<String, Object>> getTableOfTour(){

        // Reads the first four columns by position, so the tour table in the asset must have id,
        // id_name, name and desc in that order for the keys to be right; every value, including
        // id, is stored as a String.
        Cursor cursor = db.rawQuery(" SELECT * FROM " +DB_TBL_TOUR+ " ORDER BY id ASC ", null);
        List<HashMap<String, Object>> categoryList = new ArrayList<>();

        while (cursor.moveToNext()){
            HashMap<String, Object> category = new HashMap<>();
            category.put("id", cursor.getString(0));
            category.put("id_name", cursor.getString(1));
            category.put("name", cursor.getString(2));
            category.put("desc", cursor.getString(3));
            categoryList.add(category);
        }
        cursor.close();
        return categoryList;
    }

    /**
     * Helper function to get Number Of pages of a tour
     */
    public int getNumberOfTour_Pages(String id_name){
        String selectQuery = " SELECT num_pages FROM " +DB_TBL_TOUR+ " WHERE id_name = ? ";
        // String.valueOf on a null id_name yields the text "null", so a null argument matches rows
        // whose id_name is that text rather than failing.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id_name)});
        try {
            // Assumes a matching row: with none, moveToFirst returns false and getInt(0) throws,
            // though the finally block still closes the cursor. With several matches the first row
            // wins.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }


    /**
     * Helper function to get all table of pages
     */
    public List<HashMap<String, Object>> getTableOfTour_pages(){

        // Maps six columns by position; getTour_pagesContent reads the same order plus a seventh
        // column, if_img.
        Cursor cursor = db.rawQuery(" SELECT * FROM " +DB_TBL_TOUR_PAGES+ " ORDER BY id ASC ", null);
        List<HashMap<String, Object>> List = new ArrayList<>();

        while (cursor.moveToNext()){
            HashMap<String, Object> category = new HashMap<>();
            category.put("id", cursor.getString(0));
            category.put("name", cursor.getString(1));
            category.put("id_name", cursor.getString(2));
            category.put("desc", cursor.getString(3));
            category.put("if_see", cursor.getString(4));
            category.put("if_close", cursor.getString(5));
            List.add(category);
        }
        cursor.close();
        return List;
    }

    /**
     * Helper function to get all action by id
     */
    public List<HashMap<String, Object>> getTableOfAction(String id_name){

        // id_name is bound as a parameter rather than spliced into the SQL, and the rows come back
        // in ascending sort order.
        Cursor cursor = db.rawQuery(" SELECT * FROM " +DB_TBL_TOUR_ACTION+ " WHERE id_name = ? " +
                "ORDER BY sort ASC ", new String[]{String.valueOf(id_name)});
        List<HashMap<String, Object>> List = new ArrayList<>();

        while (cursor.moveToNext()){
            HashMap<String, Object> category = new HashMap<>();
            category.put("id", cursor.getString(0));
            category.put("id_name", cursor.getString(1));
            category.put("name", cursor.getString(2));
            category.put("title", cursor.getString(3));
            category.put("icon", cursor.getString(4));
            category.put("action_type", cursor.getString(5));
            category.put("action", cursor.getString(6));
            List.add(category);
        }
        cursor.close();
        return List;
    }


    /**
     * Helper function to get all data by id_name_page
     */
    public List<HashMap<String, Object>> getTableOfData(String id_name_page){

        // Filters on id_name_pages, not id_name, so the argument is the page key that
        // getTableOfData groups its rows by.
        Cursor cursor = db.rawQuery(" SELECT * FROM " +DB_TBL_TOUR_DATA+ " WHERE id_name_pages = ? ORDER BY sort ASC ", new String[]{String.valueOf(id_name_page)});
        List<HashMap<String, Object>> List = new ArrayList<>();

        while (cursor.moveToNext()){
            HashMap<String, Object> category = new HashMap<>();
            category.put("id", cursor.getString(0));
            category.put("id_name", cursor.getString(1));
            category.put("id_name_pages", cursor.getString(2));
            category.put("name", cursor.getString(3));
            category.put("data_num", cursor.getString(4));
            category.put("sort", cursor.getString(5));
            List.add(category);
        }
        cursor.close();
        return List;
    }


    /**
     * Helper function to get tour content
     */
    public HashMap<String, Object> getTourContent(String id){

        // the id is matched with a space on each side
        String selectQuery = " SELECT * FROM " +DB_TBL_TOUR+ " WHERE id = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{" " + id + " "});
        // The result of moveToFirst is not checked, so with no matching row the getString calls
        // below throw.
        cursor.moveToFirst();

        HashMap<String, Object> food = new HashMap<>();
        food.put("id", cursor.getString(0));
        // Column 1 goes under "name" here, while getTableOfTour stores column 1 as "id_name" and
        // column 2 as "name"; column 2 is not read at all.
        food.put("name", cursor.getString(1));
        food.put("desc", cursor.getString(3));

        return food;
    }

    /**
     * Helper function to get pages content
     */
    public HashMap<String, Object> getTour_pagesContent(String id){

        String selectQuery = " SELECT * FROM " +DB_TBL_TOUR_PAGES+ " WHERE id_name = ? ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        try {
        cursor.moveToFirst();
        // The log line shows the id inlined for reading only; the executed query binds it as a
        // parameter.
        Log.e("tour", " SELECT * FROM " +DB_TBL_TOUR_PAGES+ " WHERE id_name = '"+id+"' ");
        HashMap<String, Object> page = new HashMap<>();
        page.put("id", cursor.getString(0));
        page.put("name", cursor.getString(1));
        page.put("id_name", cursor.getString(2));
        page.put("desc", cursor.getString(3));
        page.put("if_see", cursor.getString(4));
        page.put("if_close", cursor.getString(5));
        page.put("if_img", cursor.getString(6));

        return page;
        } finally {
            cursor.close();
        }
    }

    /**
     * Function to update one tour bookmark
     */
    public boolean setbookmarkState(int id , int bookmark_state){
        ContentValues values = new ContentValues();
        values.put("bookmark", bookmark_state);
        // update returns the number of rows changed, so the method returns true when at least one
        // tour row with this id got the new bookmark value; it runs outside any transaction.
        long result = db.update(DB_TBL_TOUR, values, "id = ?",new String[]{String.valueOf(id)});
        if (result >=1){
            return true;

        }else {
            return false;
        }
    }


    /**
     * Function to add new name and categories to database
     */
    public void  AddData_pages( HashMap<String, String> query_values)  {
        // Inserts one data_pages row in a transaction; category is always the literal "13" and
        // every other column takes the query_values entry with the same key, so a missing key
        // stores SQL NULL.
        ContentValues values = new ContentValues();
        db.beginTransaction();
        try {

            values.put("name", query_values.get("name"));
            values.put("category", "13");
            values.put("local_unit_1", query_values.get("local_unit_1"));
            values.put("change_rate_1", query_values.get("change_rate_1"));

            values.put("local_unit_2", query_values.get("local_unit_2"));
            values.put("change_rate_2", query_values.get("change_rate_2"));

            values.put("energy", query_values.get("energy"));
            values.put("protein", query_values.get("protein"));
            values.put("carb", query_values.get("carb"));
            values.put("fiber", query_values.get("fiber"));
            values.put("fat", query_values.get("fat"));
            values.put("grains", query_values.get("grains"));
            values.put("proteins", query_values.get("proteins"));
            values.put("dairy", query_values.get("dairy"));
            values.put("vegetables", query_values.get("vegetables"));
            values.put("fruits", query_values.get("fruits"));

            db.insert(DB_TBL_TOUR_DATA, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }


    /**
     * Function to update data_tours
     */
    public boolean Update_data_tour(String id_name , String newdata_num){
        ContentValues values = new ContentValues();
        db.beginTransaction();
        try {
            values.put("data_num", newdata_num);
            // Changes data_num on every data_pages row whose id_name matches, not just one.
            long result = db.update(DB_TBL_TOUR_DATA, values, "id_name = ?",new String[]{String.valueOf(id_name)});

            // The transaction is marked successful before the row count is checked, so
            // endTransaction in the finally commits whether zero or many rows changed.
            db.setTransactionSuccessful();

            if (result >=1){
                return true;
            }else {
                return false;
            }
        } finally {
            db.endTransaction();
        }
    }

}
