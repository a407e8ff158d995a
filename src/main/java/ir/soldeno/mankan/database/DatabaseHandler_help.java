/*
 * Serves help content from a prebuilt SQLite file. On first use, open copies that file out of the
 * app's assets into the databases folder; after that it opens the file directly. The
 * SQLiteOpenHelper callbacks are empty, so the schema comes only from that file. open must be
 * called before any getter and close after, since every query uses the db field that open sets.
 * All reads go through getTable or getContent, which turn each row into a map of column name to
 * value.
 */
package ir.soldeno.mankan.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Help texts for Help_list: phrases, programs and FAQ (id, title, desc) and multimedia (id, title,
 * type, link), from the prebuilt help.db copied out of the assets.
 */
public class DatabaseHandler_help extends SQLiteOpenHelper {

    private static String DB_HELP_NAME = "help.db";
    private static int DB_HELP_VERSION = 1;
    /**
     * This is static, so each constructor call rewrites it; the name is fixed, so every instance
     * gets the same path.
     */
    private static String DB_HELP_PATH;
    private Context main_context;
    SQLiteDatabase db;

    public DatabaseHandler_help(Context con) {
        super(con, DB_HELP_NAME, null, DB_HELP_VERSION);
        main_context = con;
        DB_HELP_PATH = con.getDatabasePath(DB_HELP_NAME).getPath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copies in 1024-byte chunks. On any failure the partial file is deleted, so a later open does
     * not take it for a complete database.
     */
    private boolean copyDB() {
        new File(DB_HELP_PATH).getParentFile().mkdirs();
        try (FileOutputStream outputStream = new FileOutputStream(DB_HELP_PATH);
             InputStream inputStream = main_context.getAssets().open(DB_HELP_NAME)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            return true;
        } catch (Exception e) {
            Log.e("DatabaseHandler_help", "copying " + DB_HELP_NAME + " failed", e);
            new File(DB_HELP_PATH).delete();
            return false;
        }
    }

    public void open() {
        if (new File(DB_HELP_PATH).exists()) {
            db = SQLiteDatabase.openDatabase(DB_HELP_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        } else if (copyDB()) {
            open();
        }
    }

    @Override
    public synchronized void close() {
        db.close();
    }

    private List<HashMap<String, Object>> getTable(String table) {
        // The table name is joined into the SQL text, so only the fixed names passed by the public
        // getters reach it.
        Cursor cursor = db.rawQuery(" SELECT * FROM " + table + " ORDER BY id ASC ", null);
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        while (cursor.moveToNext()) {
            list.add(getRow(cursor));
        }
        cursor.close();
        return list;
    }

    private HashMap<String, Object> getContent(String table, String id) {
        // The id is bound as a query argument, and only the first matching row is read.
        Cursor cursor = db.rawQuery(" SELECT * FROM " + table + " WHERE id = ?", new String[]{id});
        cursor.moveToFirst();
        HashMap<String, Object> map = getRow(cursor);
        cursor.close();
        return map;
    }

    // every column of the row under its own name
    private HashMap<String, Object> getRow(Cursor cursor) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // Each value is read with getString, so numeric columns come back as text.
            map.put(cursor.getColumnName(i), cursor.getString(i));
        }
        return map;
    }

    public List<HashMap<String, Object>> getTableOfPhrase() {
        return getTable("phrase");
    }

    public List<HashMap<String, Object>> getTableOfProgram() {
        return getTable("program");
    }

    public List<HashMap<String, Object>> getTableOfFAQ() {
        return getTable("faq");
    }

    public List<HashMap<String, Object>> getTableOfMuitimedia() {
        return getTable("multimedia");
    }

    public HashMap<String, Object> getPhraseContent(String id) {
        return getContent("phrase", id);
    }

    public HashMap<String, Object> getProgramContent(String id) {
        return getContent("program", id);
    }

    public HashMap<String, Object> getFAQContent(String id) {
        return getContent("faq", id);
    }

    public HashMap<String, Object> getMulitimediaContent(String id) {
        return getContent("multimedia", id);
    }

}
