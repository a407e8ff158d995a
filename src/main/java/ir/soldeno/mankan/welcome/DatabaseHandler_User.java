/*
 * SQLite helper for "user_login.db" at schema version 1, holding a single row. Each method opens
 * the database, does its work and closes it again, so callers make a fresh instance per use and
 * have nothing to close. addUser empties the table before it inserts, and getUserDetails reads
 * only the first row it finds.
 */
package ir.soldeno.mankan.welcome;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * Holds the signed-in user as the single row of table "login".
 */
public class DatabaseHandler_User extends SQLiteOpenHelper {

    public DatabaseHandler_User(Context context) {
        super(context, "user_login.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id the rowid. addUser never sets it, so SQLite assigns it.
        db.execSQL("CREATE TABLE login (id INTEGER PRIMARY KEY, username TEXT, phone TEXT, email TEXT, uid TEXT, created_at TEXT, created_persian TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, so raising the version loses the stored user.
        db.execSQL("DROP TABLE IF EXISTS login");
        onCreate(db);
    }

    public void addUser(String username, String phone, String email, String uid, String created_at, String created_persian) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("phone", phone);
        values.put("email", email);
        values.put("uid", uid);
        values.put("created_at", created_at);
        values.put("created_persian", created_persian);
        // The table is emptied before the insert so that the new user is the only row.
        db.delete("login", null, null);
        db.insert("login", null, values);
        db.close();
    }

    /**
     * Empty when nobody is signed in.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT username, phone, email, uid, created_at, created_persian FROM login", null);
        // On an empty table moveToFirst is false and the map is returned empty.
        if (cursor.moveToFirst()) {
            user.put("username", cursor.getString(0));
            user.put("phone", cursor.getString(1));
            user.put("email", cursor.getString(2));
            user.put("uid", cursor.getString(3));
            user.put("created_at", cursor.getString(4));
            user.put("created_persian", cursor.getString(5));
        }
        cursor.close();
        db.close();
        return user;
    }

    /**
     * Only this table is cleared. The sign-in flag kept by SessionManager is in a separate store.
     */
    public void resetTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("login", null, null);
        db.close();
    }
}
