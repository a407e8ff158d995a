/*
 * Provides the app's fruit data from a prebuilt SQLite file that ships as the asset "fruit.db".
 * The first time open() runs, it copies that file into the app's database directory. open()
 * decides between copying and opening by asking dbExists(), which checks a first-launch preference
 * flag and then the file itself. After a successful copy, open() clears the flag and calls itself
 * once more to open the copy read-write into db. Every query and update method works on that db
 * field, so open() has to succeed before any of them is called. The list queries return one
 * HashMap per row, turning the image name in column 21 into a drawable id and bookmark column 16
 * into either null or a label string.
 */
package ir.soldeno.mankan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.intro.PrefManager_fruit_database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseHandler_Fruit extends SQLiteOpenHelper {


    /**
     * Supplies the preference manager, the assets, the resources and the package name, and is held
     * for the life of this object.
     */
    private Context main_context;
    /**
     * Set only by open(), so it stays null until an open succeeds; close() and every query
     * dereference it.
     */
    SQLiteDatabase db;
    private static int DB_VERSION = 1;
    private static String DB_NAME = "fruit.db";
    /**
     * Static, so each constructor call overwrites it with the path for DB_NAME under the given
     * context, and all instances share the last value.
     */
    private static String DB_PATH;
    private static String DB_TBL_FRUIT = "fruit";

    /**
     * Assigned inside dbExists(); open() can use it after copyDB() only because dbExists() ran
     * first in the same call.
     */
    private PrefManager_fruit_database PrefManager_fruit_database;

    public DatabaseHandler_Fruit(Context con) {
        super(con, DB_NAME, null, DB_VERSION);
        this.main_context = con;
        // This is both the target of the asset copy and the file open() opens; getDatabasePath
        // builds the path without creating the file.
        DB_PATH = con.getDatabasePath(DB_NAME).getPath();
    }

    private boolean dbExists() {
        PrefManager_fruit_database = new PrefManager_fruit_database(main_context);
        // While the flag says first launch, the method returns false even if a file is present,
        // which forces a fresh copy over it.
        if (PrefManager_fruit_database.isFirstTimeLaunch()) {
            // db is empty. copy
            return false;
        } else {
            // Once the first copy has succeeded the flag is off, so the answer depends only on
            // whether the file is still on disk; if the file was deleted, open() copies it again.
            return new File(DB_PATH).exists();
            // db is exist , not empty
        }
    }

    private boolean copyDB() {
        // On a fresh install the database directory may not exist yet, and FileOutputStream cannot
        // create a file without its parent directory.
        new File(DB_PATH).getParentFile().mkdirs();
        // FileOutputStream truncates any existing file, so each copy replaces the old database
        // completely; try-with-resources closes both streams whether the copy succeeds or fails.
        try (OutputStream outputStream = new FileOutputStream(
                    DB_PATH);

            InputStream inputStream = this.main_context.getAssets().open(
                    DB_NAME)) {

            byte[] buffer = new byte[1024];
            int length;

            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the bytes actually read, so a 2500-byte asset goes out as 1024, 1024 and 452 bytes.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();

            return true;

        } catch (Exception e) {
            // Any failure returns false, so open() leaves the flag set and the next open() tries
            // the copy again.
            return false;
        }
    }

    public void open() {

        if (this.dbExists()) {
            try {
                File databaseFile = new File(DB_PATH);
                String fruit_path = databaseFile.getAbsolutePath();
                // Opens the file directly rather than through the helper's getWritableDatabase, so
                // onCreate and onUpgrade never run here. Any exception is caught and ignored,
                // which leaves db unchanged.
                db = SQLiteDatabase.openDatabase(fruit_path, null,
                        SQLiteDatabase.OPEN_READWRITE);

            } catch (Exception e) {
            }
        } else {
            if (this.copyDB()) {
                // Clearing the flag before recursing makes the second call take the dbExists()
                // branch, so recursion happens once per successful copy. If the copy fails,
                // nothing is opened and db stays unset.
                PrefManager_fruit_database.setFirstTimeLaunch(false);
                this.open();
            }
        }

    }

    @Override
    public synchronized void close() {
        // Closes only the connection opened by open() and does not call the helper's own close.
        db.close();
    }

    /**
     * Left empty because the schema and data come from the copied asset, not from SQL written
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Writes the bookmark value for one row. Returns true when at least one row matched and false
     * when no row has that id; for example, (4, 1) sets bookmark to 1 where id = 4.
     */
    public boolean setbookmarkState(int id, int bookmark) {

        ContentValues cv = new ContentValues();
        cv.put("bookmark", bookmark);
        return db.update(DB_TBL_FRUIT, cv, "id = ?", new String[]{String.valueOf(id)}) >= 1;

    }

    /**
     * Expects the id to exist, because the result of moveToFirst is not checked before column 16,
     * the bookmark, is parsed as an int.
     */
    public int getBookmarkState(int id) {
        String sql = "SELECT * FROM " + DB_TBL_FRUIT
                + " WHERE id = '" + id + "'";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int bookmark = Integer.parseInt(cursor.getString(16));
        cursor.close();
        return bookmark;
    }

    public List<HashMap<String, Object>> getTableOfContent() {

        // Rows come back in ascending id order, and that is the order of the returned list.
        String sql = " SELECT * FROM " + DB_TBL_FRUIT +  " ORDER BY id ASC ";
        List<HashMap<String, Object>> fruitList = new ArrayList<HashMap<String, Object>>();
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Column 21 holds a drawable name. Prefixing "drawable/" gives the type/name form that
            // getIdentifier accepts with a null type, and getIdentifier returns 0 when no such
            // drawable exists.
            String imagebookmarks_drawable = "drawable/"
                    + cursor.getString(21);
            int imageBookmarks_drawableid = main_context.getResources()
                    .getIdentifier(imagebookmarks_drawable, null,
                            main_context.getPackageName());
            // The label text is the same for every row; it becomes the bookmark value for
            // bookmarked rows.
            String bookmarked_image_id = main_context.getResources().getString(
                    R.string.u13_actionbar_text_bookoff);
            map.put("id", cursor.getString(0));
            map.put("name_fa", cursor.getString(1));

            map.put("img",imageBookmarks_drawableid);

            // A bookmark of "0" maps to null and anything else maps to the label, so a caller
            // tests this key for null to tell bookmarked rows apart.
            if (cursor.getString(16).equals("0")){
                map.put("bookmark",null);
            }
            else {
                map.put("bookmark", bookmarked_image_id);
            }
            fruitList.add(map);
        }
        cursor.close();
        return fruitList;
    }

    /**
     * Returns the full detail of one fruit as strings keyed by column name. Unlike the list
     * methods, img here is the raw drawable name from column 21, not a resource id.
     */
    public HashMap<String, Object> getFruitContent(String id) {
        String sql = " SELECT * FROM " + DB_TBL_FRUIT
                + " WHERE id = ?";
        // The id is bound with a single space on each side, so "7" is bound as " 7 ".
        Cursor cursor = db.rawQuery(sql, new String[]{" " + id + " "});
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Expects a matching row, since the result of moveToFirst is not checked before the
        // columns are read.
        cursor.moveToFirst();
        map.put("id", cursor.getString(0));
        map.put("name_fa", cursor.getString(1));
        map.put("name_en", cursor.getString(2));
        map.put("description", cursor.getString(3));
        map.put("properties", cursor.getString(4));
        map.put("color", cursor.getString(5));
        map.put("energy", cursor.getString(6));
        map.put("nature", cursor.getString(7));
        map.put("sugar", cursor.getString(8));
        map.put("fiber", cursor.getString(9));
        map.put("b6", cursor.getString(10));
        map.put("vitamin_a", cursor.getString(11));
        map.put("vitamin_c", cursor.getString(12));
        map.put("vitamin_e", cursor.getString(13));
        map.put("iron", cursor.getString(14));
        map.put("potassium", cursor.getString(15));
        map.put("bookmark", cursor.getString(16));
        map.put("other_name", cursor.getString(17));
        map.put("img", cursor.getString(21));
        cursor.close();
        return map;
    }



    public List<HashMap<String, Object>> getTableOfbookmarkContent() {
        // Returns only rows whose bookmark column equals '1', so each entry normally gets the
        // label in its bookmark key.
        String sql = " SELECT * FROM " + DB_TBL_FRUIT + " WHERE bookmark = '1' ";
        List<HashMap<String, Object>> fruitList = new ArrayList<HashMap<String, Object>>();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            String imagebookmarks_drawable = "drawable/"
                    + cursor.getString(21);
            int imageBookmarks_drawableid = main_context.getResources()
                    .getIdentifier(imagebookmarks_drawable, null,
                            main_context.getPackageName());
            String bookmarked_image_id = main_context.getResources().getString(
                    R.string.u13_actionbar_text_bookoff);
            map.put("id", cursor.getString(0));
            map.put("name_fa", cursor.getString(1));

            // Adds column 7, the nature, which the full table of contents leaves out.
            map.put("nature",cursor.getString(7));

            map.put("img",imageBookmarks_drawableid);

            if (cursor.getString(16).equals("0")) {
                map.put("bookmark", null);
            } else {
                map.put("bookmark", bookmarked_image_id);
            }
            fruitList.add(map);
        }
        cursor.close();
        return fruitList;
    }

    public List<HashMap<String, Object>> getTableOfNatureContent(int nature) {
        // The nature number is written with a space on each side inside the quotes, so 2 gives
        // nature = ' 2 '.
        String sql = " SELECT * FROM " + DB_TBL_FRUIT + " WHERE nature = ' " + nature  + " ' ";
        List<HashMap<String, Object>> fruitList = new ArrayList<HashMap<String, Object>>();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            String imagebookmarks_drawable = "drawable/" + cursor.getString(21);
            int imageBookmarks_drawableid = main_context.getResources()
                                    .getIdentifier(imagebookmarks_drawable, null,
                                    main_context.getPackageName());
            String bookmarked_image_id = main_context.getResources().getString(
                    R.string.u13_actionbar_text_bookoff);
            map.put("id", cursor.getString(0));
            map.put("name_fa", cursor.getString(1));
            map.put("nature",cursor.getString(7));
            map.put("img",imageBookmarks_drawableid);

            if (cursor.getString(16).equals("0")){
                map.put("bookmark",null);
            }
            else {
                map.put("bookmark", bookmarked_image_id);
            }

            fruitList.add(map);
        }
        cursor.close();
        return fruitList;
    }

    public List<HashMap<String, Object>> getTableOfStarContent(String StarName) {
        // StarName becomes the ORDER BY column, so it must be a column name of the fruit table.
        // For example, "energy" returns the 10 rows with the highest energy values first; a table
        // with fewer rows yields a shorter list.
        String sql = " SELECT * FROM " + DB_TBL_FRUIT + " ORDER BY  " + StarName + "  DESC LIMIT 10 ";
        List<HashMap<String, Object>> fruitList = new ArrayList<HashMap<String, Object>>();
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            String imagebookmarks_drawable = "drawable/" + cursor.getString(21);
            int imageBookmarks_drawableid = main_context.getResources()
                    .getIdentifier(imagebookmarks_drawable, null,
                            main_context.getPackageName());
            String bookmarked_image_id = main_context.getResources().getString(
                    R.string.u13_actionbar_text_bookoff);
            map.put("id", cursor.getString(0));
            map.put("name_fa", cursor.getString(1));

            map.put("nature",cursor.getString(7));

            map.put("img",imageBookmarks_drawableid);

            if (cursor.getString(16).equals("0")){
                map.put("bookmark",null);
            }
            else {
                map.put("bookmark", bookmarked_image_id);
            }

            fruitList.add(map);
        }
        cursor.close();
        return fruitList;
    }

    public List<HashMap<String, Object>> getTableOfReaultOfSaerch(String query) {
        // The argument is the whole WHERE condition, which the caller supplies as SQL text.
        String sql = " SELECT * FROM " + DB_TBL_FRUIT + " WHERE " + query;
        List<HashMap<String, Object>> fruitList = new ArrayList<HashMap<String, Object>>();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String imagebookmarks_drawable = "drawable/"
                    + cursor.getString(21);
            int imageBookmarks_drawableid = main_context.getResources()
                    .getIdentifier(imagebookmarks_drawable, null,
                            main_context.getPackageName());
            String bookmarked_image_id = main_context.getResources().getString(
                    R.string.u13_actionbar_text_bookoff);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // These entries carry the English name, description and properties but not the nature.
            map.put("id", cursor.getString(0));
            map.put("name_fa", cursor.getString(1));
            map.put("img",imageBookmarks_drawableid);
            map.put("name_en", cursor.getString(2));
            map.put("description", cursor.getString(3));
            map.put("properties", cursor.getString(4));

            if (cursor.getString(16).equals("0")){
                map.put("bookmark",null);
            }
            else {
                map.put("bookmark", bookmarked_image_id);
            }
            fruitList.add(map);
        }
        cursor.close();
        return fruitList;
    }

    public List<HashMap<String, Object>> getTableOfColorContent(int color) {
        String sql = " SELECT * FROM " + DB_TBL_FRUIT
                + " WHERE  color LIKE '%" + color + "%'";
        List<HashMap<String, Object>> fruitList = new ArrayList<HashMap<String, Object>>();

        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            String imagebookmarks_drawable = "drawable/"
                    + cursor.getString(21);
            int imageBookmarks_drawableid = main_context.getResources()
                    .getIdentifier(imagebookmarks_drawable, null,
                            main_context.getPackageName());
            String bookmarked_image_id = main_context.getResources().getString(
                    R.string.u13_actionbar_text_bookoff);
            map.put("id", cursor.getString(0));
            map.put("name_fa", cursor.getString(1));
            map.put("nature",cursor.getString(7));

            map.put("img",imageBookmarks_drawableid);

            if (cursor.getString(16).equals("0")){
                map.put("bookmark",null);
            }
            else {
                map.put("bookmark", bookmarked_image_id);
            }

            fruitList.add(map);

        }
        cursor.close();
        return fruitList;
    }


    /**
     * Performs the same update as setbookmarkState and gives the same true/false result.
     */
    public boolean setBookmarkState(int id, int bookmark) {

        ContentValues cv = new ContentValues();
        cv.put("bookmark", bookmark);
        return db.update(DB_TBL_FRUIT, cv, "id = ?", new String[]{String.valueOf(id)}) >= 1;

    }

    /**
     * Uses the same lookup pattern as getBookmarkState but parses column 7, the nature, so that
     * column must hold an integer string.
     */
    public int getNatureState(int id) {
        String sql = "SELECT * FROM " + DB_TBL_FRUIT
                + " WHERE id = '" + id + "'";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int nature = Integer.parseInt(cursor.getString(7));
        cursor.close();
        return nature;
    }

    /**
     * With a null where clause the value is written to every row; the result is false only when
     * the table is empty.
     */
    public boolean setBookmarkClear(int bookmark) {
        ContentValues cv = new ContentValues();
        cv.put("bookmark", bookmark);
        return db.update(DB_TBL_FRUIT, cv, null, null) >= 1;
    }



}
