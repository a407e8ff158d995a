/*
 * Keeps a user's custom foods and workouts, their daily food and workout logs, bookmarks, use
 * counts and a brand table in one SQLite file, and prepares rows for server sync. The constructor
 * copies the file from the app's assets, or moves an older copy from the cache folder, before
 * anything opens it. open() then fills the shared db field and adds any columns or table an older
 * file lacks. Most query and insert methods use that field, so open() must run first; the reset
 * and sync methods open and close their own connection through getWritableDatabase(). Rows come
 * back as HashMaps keyed by column name but read by fixed column index.
 */
package ir.soldeno.mankan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Extends SQLiteOpenHelper for getWritableDatabase() and the version hook only. onCreate is empty,
 * so the schema comes from the copied asset file plus the columns and table that open() adds.
 */
public class DatabaseHandler_Food_Custom extends SQLiteOpenHelper {

	/**
	 * Passed to SQLiteOpenHelper as the expected file version. When the framework itself calls
	 * onUpgrade it passes this value, 6, as newVersion. Since 6 equals none of the 8 to 12 checks,
	 * only the first block can run that way; the later blocks run only from open().
	 */
	private static int DB_FOOD_C_VERSION = 6;
	/**
	 * The same name serves as the asset to copy and as the target file under the app's database
	 * folder.
	 */
	private static String DB_FOOD_C_NAME = "custom.db";
	/**
	 * Kept for opening the asset in copyDB and for building the second handler in
	 * updateFoodCustom.
	 */
	private Context main_context;
	/**
	 * Static but assigned by every constructor call, so all instances share the paths set by the
	 * most recent one.
	 */
	private static String DB_FOOD_C_PATH;
	/**
	 * Location of an earlier copy of the database in the cache folder; dbExists() moves it to
	 * DB_FOOD_C_PATH when it finds it.
	 */
	private static String DB_FOOD_C_PATH_OLD;
	/**
	 * Holds id, name, bookmark and uses; the getters read bookmark at column 2 and uses at column
	 * 3, and workout_custom is read with the same layout.
	 */
	private static String DB_TBL_FOOD_C = "food_custom";
	private static String DB_TBL_WORKOUT_C = "workout_custom";
	/**
	 * Columns 9 to 13 (public, updatestatus, del, upload, server_id) come from the first onUpgrade
	 * block. Readers take public at 9, updatestatus at 10, upload at 12 and server_id at 13.
	 */
	private static String DB_TBL_WORKOUT_My = "my_workout";
	/**
	 * Read by index: 0 id, 1 name, 2 add_date, 3 to 6 range_1 to range_4, 7 category, 8 calori, 9
	 * range, 10 local_1_num, 11 local_2_num.
	 */
	private static String DB_TBL_WORKOUT_LOG = "workout_log";
	/**
	 * Columns 0 to 16 come with the asset. onUpgrade appends sugar through server_id at 17 to 24,
	 * sfat and unsfat at 25 and 26, then chol through phospho, brand and type at 27 to 42. Every
	 * reader's fixed index depends on this order.
	 */
	private static String DB_TBL_FOOD_C_MYRECIPE ="my_recipe";
	/**
	 * Columns 0 to 29 come with the asset. The version 8 block appends 30 to 37 and the version 9
	 * block appends 38 to 75, ending with fw_id, which matches the indexes read in
	 * getFood_logContent and getTableOfFoodLog.
	 */
	private static String DB_TBL_FOOD_C_FOOD_LOG ="food_log";
	private static String DB_TBL_CALERSI ="calersi";
	/**
	 * Created by open() when absent. The column order in that CREATE statement fixes the indexes 0
	 * to 44 that getContentOfBrand reads.
	 */
	private static String DB_TBL_BRAND ="brand_table";
	
	private String TAG = "DatabaseHandler_Food_Custom_tag";

	/**
	 * Connection set by open() and closed by close(). It stays null until open() succeeds, and
	 * every method that uses it assumes it is open.
	 */
	SQLiteDatabase db;

	/**
	 * Constructor
	 * 
	 * @param con
	 */

	public DatabaseHandler_Food_Custom(Context con) {
		super(con, DB_FOOD_C_NAME, null, DB_FOOD_C_VERSION);
		main_context = con;
		// getDatabasePath gives the location SQLiteOpenHelper uses for this name, so the copied
		// asset is the file the helper later opens.
		DB_FOOD_C_PATH = con.getDatabasePath(DB_FOOD_C_NAME).getPath();
		DB_FOOD_C_PATH_OLD = con.getCacheDir().getPath() + "/"
				+ DB_FOOD_C_NAME;
		// the helper's own getWritableDatabase() calls must find the tables too, even before open()
		if (!dbExists()) copyDB();
	}

	/**
	 * Left empty because the tables come from the asset copied in the constructor; nothing is
	 * built here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * open() also calls this directly, using version pairs as a switch. The pair (6,7) runs only
	 * the first block, because 7 matches no later check. The pairs (8,8) to (12,12) skip the first
	 * block, since newVersion is not greater, and run only the block equal to newVersion.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "onUpgrade");
        if (newVersion>oldVersion)
        {
            // ADD COLUMN appends at the end of the table, so the statement order here sets
            // my_recipe columns 17 to 24. Reordering these lines would shift every index the
            // readers use.
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN sugar TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN salt TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN barcode TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN public TEXT DEFAULT 'no'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN updatestatus TEXT DEFAULT 'no'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN del TEXT DEFAULT 'no'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN upload TEXT DEFAULT 'yes'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN server_id TEXT DEFAULT 'yes'");

            // Appends five sync columns to my_workout, which become indexes 9 to 13.
            db.execSQL("ALTER TABLE "+DB_TBL_WORKOUT_My+" ADD COLUMN public TEXT DEFAULT 'no'");
            db.execSQL("ALTER TABLE "+DB_TBL_WORKOUT_My+" ADD COLUMN updatestatus TEXT DEFAULT 'no'");
            db.execSQL("ALTER TABLE "+DB_TBL_WORKOUT_My+" ADD COLUMN del TEXT DEFAULT 'no'");
            db.execSQL("ALTER TABLE "+DB_TBL_WORKOUT_My+" ADD COLUMN upload TEXT DEFAULT 'yes'");
            db.execSQL("ALTER TABLE "+DB_TBL_WORKOUT_My+" ADD COLUMN server_id TEXT DEFAULT 'yes'");
            Log.d(TAG, "Upgraded");
        }
        // Adds eight columns to food_log at indexes 30 to 37. open() runs this block when food_log
        // has no sfat column.
        if (newVersion==8)
        {
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN salt_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN sugar_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN sfat_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN unsfat_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN salt TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN sugar TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN sfat TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN unsfat TEXT DEFAULT '0'");
            Log.d(TAG, "Upgraded 8");
        }
        if (newVersion==9)
        {
            // Adds 38 columns to food_log: 14 nutrients at 38 to 51, their _sum totals at 52 to
            // 65, three more unit triples at 66 to 74 and fw_id at 75. open() runs it when zinc is
            // missing.
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN chol TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN pot TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN vit_a TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN vit_c TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN calc TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN iron TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN vit_d TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN vit_b6 TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN vit_b9 TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN vit_b12 TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN unsfat_acid TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN zinc TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN magnes TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN phospho TEXT DEFAULT '0'");
            
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN chol_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN pot_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN vit_a_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN vit_c_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN calc_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN iron_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN vit_d_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN vit_b6_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN vit_b9_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN vit_b12_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN unsfat_acid_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN zinc_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN magnes_sum TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN phospho_sum TEXT DEFAULT '0'");
            
            
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN local_3 TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN local_3_num TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN local_3_change TEXT DEFAULT '0'");
            
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN local_4 TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN local_4_num TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN local_4_change TEXT DEFAULT '0'");
            
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN local_5 TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN local_5_num TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN local_5_change TEXT DEFAULT '0'");
            
            // The version 10 block adds fw_id too. Because this block already adds it, open()'s
            // later fw_id probe succeeds and block 10 does not run after this one.
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN fw_id TEXT DEFAULT '0'");
            
            Log.d(TAG,"دیتابیس آپدیت غذایی انجام شد");
            Log.d(TAG, "Upgraded 9");
        }
        if (newVersion==10)
        {
            
            // Adds only fw_id. This block is reached from open() when food_log has zinc but lacks
            // fw_id.
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_FOOD_LOG+" ADD COLUMN fw_id TEXT DEFAULT '0'");
            
            Log.d(TAG,"ستون fw_id  ایجاد شد");
            Log.d(TAG, "Upgraded 10");
        }
		if (newVersion==11)
		{

			// Appends sfat and unsfat to my_recipe at indexes 25 and 26, right after server_id.
			db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN sfat TEXT DEFAULT '0'");
			db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN unsfat TEXT DEFAULT '0'");

			Log.d(TAG,"ستون sfat  ایجاد شد");
			Log.d(TAG, "Upgraded 11");
		}
		if (newVersion==12)
		{

			// Appends 16 columns to my_recipe at 27 to 42. The nutrients default to '0', while
			// brand and type default to an empty string.
			db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN chol TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN pot TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN vit_a TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN vit_c TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN calc TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN iron TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN vit_d TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN vit_b6 TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN vit_b9 TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN vit_b12 TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN unsfat_acid TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN zinc TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN magnes TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN phospho TEXT DEFAULT '0'");
			db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN brand TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE "+DB_TBL_FOOD_C_MYRECIPE+" ADD COLUMN type TEXT DEFAULT ''");

			Log.d(TAG,"تغییرات مربوط به آشپزخانه من اعمال شد");
			Log.d(TAG, "Upgraded 12");
		}
        

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean dbExists() {
		// Moving the cache copy comes first. When it exists and copies over, it replaces whatever
		// is at DB_FOOD_C_PATH and is deleted, so later calls skip this branch.
		File db = new File(DB_FOOD_C_PATH);
		File db_old = new File(DB_FOOD_C_PATH_OLD);

		if (db_old.exists() && copyDB_OLD()) {
			db_old.delete();
			return true;
		} else {
			// Reached when there is no cache copy or its copy failed; in the failed case the cache
			// file stays for another attempt. Only the file's presence is checked, not its tables.
			return db.exists() ? true : false;
		}

	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * 
	 * @return true if the copy succeeded
	 */

	private boolean copyDB() {
		// The databases folder may not exist before the helper has opened anything, and
		// FileOutputStream does not create missing parent folders.
		new File(DB_FOOD_C_PATH).getParentFile().mkdirs();
		try (OutputStream os = new FileOutputStream(DB_FOOD_C_PATH);
			InputStream is = main_context.getAssets().open(DB_FOOD_C_NAME)) {

			byte[] buffer = new byte[1024];
			int length;

			// read returns -1 at end of stream, so the loop writes 1 KB chunks until then.
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}

			os.flush();
			return true;

		} catch (Exception e) {
			Log.e(TAG, "copyDB failed", e);
			// Deleting the partly written file keeps dbExists() from treating a truncated copy as
			// a ready database on the next run.
			new File(DB_FOOD_C_PATH).delete();
			return false;

		}
	}

	/**
	 * Does the same byte copy as copyDB, but from the cache-folder file. On failure it only
	 * returns false and removes nothing.
	 */
	private boolean copyDB_OLD() {
		try (OutputStream os = new FileOutputStream(DB_FOOD_C_PATH);
			InputStream is = new FileInputStream(DB_FOOD_C_PATH_OLD)) {

			byte[] buffer = new byte[1024];
			int length;

			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}

			os.flush();
			return true;

		} catch (Exception e) {
			return false;

		}
	}

	/**
	 * Open the database connection.
	 */
	public void open() {
		// dbExists() may first move the cache copy into place. If no file is present, the else
		// branch copies the asset and calls open() again, but only after a successful copy.
		if (dbExists()) {
			Log.d(TAG, "ok");

			try {
				// Opened by path rather than through getWritableDatabase(), so the helper's
				// version check and onUpgrade do not run on this connection. The probes below take
				// their place.
				db = SQLiteDatabase
						.openDatabase(new File(DB_FOOD_C_PATH)
								.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
                
                try {
                    // Each probe selects one column that an upgrade block adds. A missing column
                    // makes rawQuery throw, and the catch runs that block. server_id stands for
                    // the whole first block, so a file that has it is taken to have all eight
                    // my_recipe and five my_workout columns.
                    String sql = " SELECT server_id FROM " + DB_TBL_FOOD_C_MYRECIPE;
                    db.rawQuery(sql,null).close();
                }
                catch (Exception e)
                {
                    this.onUpgrade(db, 6, 7);
                }
                
                // The probes run oldest first because each block appends after the previous
                // block's columns. Running them in another order would place columns at indexes
                // the readers do not expect.
                try {
                    String sql = " SELECT sfat FROM " + DB_TBL_FOOD_C_FOOD_LOG;
                    db.rawQuery(sql,null).close();
                }
                catch (Exception e)
                {
                    this.onUpgrade(db, 8, 8);
                }
                
                
                // zinc stands for the whole version 9 block, including fw_id.
                try {
                    String sql = " SELECT zinc FROM " + DB_TBL_FOOD_C_FOOD_LOG;
                    db.rawQuery(sql,null).close();
                }
                catch (Exception e)
                {
                    this.onUpgrade(db, 9, 9);
                }
                
                // Triggers block 10 only when zinc exists but fw_id does not, since block 9 adds
                // fw_id itself.
                try {
                    String sql = " SELECT fw_id FROM " + DB_TBL_FOOD_C_FOOD_LOG;
                    db.rawQuery(sql,null).close();
                }
                catch (Exception e)
                {
                    this.onUpgrade(db, 10, 10);
                }

			try {
				// Probes for the version 11 columns of my_recipe.
				String sql = " SELECT sfat FROM " + DB_TBL_FOOD_C_MYRECIPE;
				db.rawQuery(sql,null).close();
				Log.d(TAG,"sfat is here");
			}
			catch (Exception e)
			{
				this.onUpgrade(db, 11, 11);
			}
			try { 
				// brand stands for all 16 columns of the version 12 block.
				String sql = " SELECT brand FROM " + DB_TBL_FOOD_C_MYRECIPE;
				db.rawQuery(sql,null).close();
				Log.d(TAG,"brand is here");
			}
			catch (Exception e)
			{
				this.onUpgrade(db, 12, 12);
			}

			try {
				// بررسی وجود جدول brand_table
				String query = "SELECT name FROM sqlite_master WHERE type='table' AND name='" + DB_TBL_BRAND + "'";
				// Looks the table up by name in sqlite_master. The CREATE below also carries IF
				// NOT EXISTS, so it would not fail if the table appeared in between.
				Cursor cursor = db.rawQuery(query, null);

				if (cursor.getCount() == 0) {
					// اگر جدول وجود نداشت، ایجادش کن
					String createTableQuery = "CREATE TABLE IF NOT EXISTS " + DB_TBL_BRAND + " (" +
							"id INTEGER PRIMARY KEY, " +
							"name TEXT, " +
							"category TEXT, " +
							"local_unit_1 TEXT, " +
							"change_rate_1 TEXT, " +
							"local_unit_2 TEXT, " +
							"change_rate_2 TEXT, " +
							"energy TEXT, " +
							"protein TEXT, " +
							"carb TEXT, " +
							"fiber TEXT, " +
							"fat TEXT, " +
							"sugar TEXT, " +
							"salt TEXT, " +
							"grains TEXT, " +
							"vegetables TEXT, " +
							"fruits TEXT, " +
							"dairy TEXT, " +
							"proteins TEXT, " +
							"sfat TEXT, " +
							"unsfat TEXT, " +
							"chol TEXT, " +
							"pot TEXT, " +
							"vit_a TEXT, " +
							"vit_c TEXT, " +
							"calc TEXT, " +
							"iron TEXT, " +
							"vit_d TEXT, " +
							"vit_b6 TEXT, " +
							"vit_b9 TEXT, " +
							"vit_b12 TEXT, " +
							"unsfat_acid TEXT, " +
							"zinc TEXT, " +
							"magnes TEXT, " +
							"phospho TEXT, " +
							"en_name TEXT, " +
							"IsLike TEXT, " +
							"NoLike TEXT, " +
							"date TEXT, " +
							"IsPublic TEXT, " +
							"barcode TEXT, " +
							"brand TEXT, " +
							"priority TEXT, " +
							"type TEXT," +
							"server_id INTEGER" +
							")";

					// server_id is declared INTEGER here. When getContentOfBrand and
					// getSubmitStateBrand bind a string, SQLite applies numeric affinity to it, so
					// '12' matches 12.
					db.execSQL(createTableQuery);
					Log.d(TAG, "brand_table created.");
				}

				cursor.close();

			} catch (Exception e) {
				// A failure here is only logged; db stays open and open() returns normally.
				Log.e(TAG, "Error checking/creating brand_table: " + e.getMessage());
			}


			}catch (Exception e) {
				// the database could not be opened
				Log.e(TAG, "the database could not be opened", e);
			}

		}

		else {
			// If the asset copy fails, no retry happens and db remains null.
			if (copyDB()) {
				open();
			}
		}

	}

	/**
	 * Close the database
	 */
	@Override
	public synchronized void close() {

		// Closes only the connection from open() and does not call super.close(). Connections from
		// getWritableDatabase() are closed by the methods that opened them.
		if (db != null) db.close();

	}


    public void resetCustomTables() {
        // Uses the helper's own connection, not db. A null where clause removes every row, unlike
        // the del flag the sync methods set. Closing this connection leaves db from open()
        // untouched.
        SQLiteDatabase db = this.getWritableDatabase();

        // حذف تمام داده‌ها از جدول‌های تعریف شده
        db.delete(DB_TBL_FOOD_C_MYRECIPE, null, null);
        db.delete(DB_TBL_WORKOUT_My, null, null);

        // بستن پایگاه داده
        db.close();
    }

    /**
     * Clears food and workout log entries on every date. delete_today and delete_today_w remove a
     * single date instead.
     */
    public void resetLogTables() {
        SQLiteDatabase db = this.getWritableDatabase();

        // حذف تمام داده‌ها از جدول‌های تعریف شده
        db.delete(DB_TBL_FOOD_C_FOOD_LOG, null, null);
        db.delete(DB_TBL_WORKOUT_LOG, null, null);
        // بستن پایگاه داده
        db.close();
    }


	// //////////////////////غذایی کاستوم /////////////////
	public void AddFood_Custom(HashMap<String, String> queryValues) {
		ContentValues values = null;
		values = new ContentValues();

		// Inserts id, bookmark and uses but no name; setbookmarkState and setUsesState later write
		// name on this id. insert reports a rejected row by returning -1 rather than throwing, and
		// that value is not read.
		db.beginTransaction();
		try {
			values.put("id", queryValues.get("id"));
			values.put("bookmark", queryValues.get("bookmark"));
			values.put("uses", queryValues.get("uses"));

			db.insert(DB_TBL_FOOD_C, null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	

	// ////////////////////////////////
	public void AddFood_log(HashMap<String, String> queryValues) {

		ContentValues values = null;
		values = new ContentValues();
		// Every value is copied by key. A key absent from queryValues puts null, so the column
		// holds NULL rather than its '0' default, and SUM then skips that row.
		Log.e(TAG, ""+queryValues.toString()+"");
		db.beginTransaction();
		try {

			values.put("name", queryValues.get("name"));
			values.put("add_date", queryValues.get("add_date"));
			values.put("gram",queryValues.get("gram"));
			values.put("local_1",queryValues.get("local_1"));
			values.put("local_1_num",queryValues.get("local_1_num"));
			values.put("local_1_change",queryValues.get("local_1_change"));
			values.put("local_2",queryValues.get("local_2"));
			values.put("local_2_num",queryValues.get("local_2_num"));
			values.put("local_2_change",queryValues.get("local_2_change"));
			values.put("local_3",queryValues.get("local_3"));
			values.put("local_3_num",queryValues.get("local_3_num"));
			values.put("local_3_change",queryValues.get("local_3_change"));
			values.put("local_4",queryValues.get("local_4"));
			values.put("local_4_num",queryValues.get("local_4_num"));
			values.put("local_4_change",queryValues.get("local_4_change"));
			values.put("local_5",queryValues.get("local_5"));
			values.put("local_5_num",queryValues.get("local_5_num"));
			values.put("local_5_change",queryValues.get("local_5_change"));
			values.put("meal",queryValues.get("meal"));
			values.put("is_custom",queryValues.get("is_custom"));
			values.put("category",queryValues.get("category"));
			values.put("calori",queryValues.get("calori"));
			values.put("energy",queryValues.get("energy"));
			values.put("protein",queryValues.get("protein"));
			values.put("carb",queryValues.get("carb"));
			values.put("fiber",queryValues.get("fiber"));
			values.put("fat",queryValues.get("fat"));
            values.put("salt",queryValues.get("salt"));
            values.put("sugar",queryValues.get("sugar"));
            values.put("sfat",queryValues.get("sfat"));
            values.put("unsfat",queryValues.get("unsfat"));
            values.put("chol",queryValues.get("chol"));
            values.put("pot",queryValues.get("pot"));
            values.put("vit_a",queryValues.get("vit_a"));
            values.put("vit_c",queryValues.get("vit_c"));
            values.put("calc",queryValues.get("calc"));
            values.put("iron",queryValues.get("iron"));
            values.put("vit_d",queryValues.get("vit_d"));
            values.put("vit_b6",queryValues.get("vit_b6"));
            values.put("vit_b9",queryValues.get("vit_b9"));
            values.put("vit_b12",queryValues.get("vit_b12"));
            values.put("unsfat_acid",queryValues.get("unsfat_acid"));
            values.put("zinc",queryValues.get("zinc"));
            values.put("magnes",queryValues.get("magnes"));
            values.put("phospho",queryValues.get("phospho"));
            values.put("weight",queryValues.get("weight"));
			values.put("grains",queryValues.get("grains"));
			values.put("vegetables",queryValues.get("vegetables"));
			values.put("fruits",queryValues.get("fruits"));
			values.put("dairy",queryValues.get("dairy"));
			values.put("proteins",queryValues.get("proteins"));
			values.put("energy_sum",queryValues.get("energy_sum"));
			values.put("protein_sum",queryValues.get("protein_sum"));
			values.put("fiber_sum",queryValues.get("fiber_sum"));
			values.put("carb_sum",queryValues.get("carb_sum"));
			values.put("fat_sum",queryValues.get("fat_sum"));
            values.put("salt_sum",queryValues.get("salt_sum"));
            values.put("sugar_sum",queryValues.get("sugar_sum"));
            values.put("sfat_sum",queryValues.get("sfat_sum"));
            values.put("unsfat_sum",queryValues.get("unsfat_sum"));
            values.put("chol_sum",queryValues.get("chol_sum"));
            values.put("pot_sum",queryValues.get("pot_sum"));
            values.put("vit_a_sum",queryValues.get("vit_a_sum"));
            values.put("vit_c_sum",queryValues.get("vit_c_sum"));
            values.put("calc_sum",queryValues.get("calc_sum"));
            values.put("iron_sum",queryValues.get("iron_sum"));
            values.put("vit_d_sum",queryValues.get("vit_d_sum"));
            values.put("vit_b6_sum",queryValues.get("vit_b6_sum"));
            values.put("vit_b9_sum",queryValues.get("vit_b9_sum"));
            values.put("vit_b12_sum",queryValues.get("vit_b12_sum"));
            values.put("unsfat_acid_sum",queryValues.get("unsfat_acid_sum"));
            values.put("zinc_sum",queryValues.get("zinc_sum"));
            values.put("magnes_sum",queryValues.get("magnes_sum"));
            values.put("phospho_sum",queryValues.get("phospho_sum"));
            // fw_id links the entry to a food; findFoodById searches on it.
            values.put("fw_id",queryValues.get("fw_id"));

			db.insert(DB_TBL_FOOD_C_FOOD_LOG, null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	// ///////////////////////////////////////////////
	public void AddWorkout_log(HashMap<String, String> queryValues) {
		ContentValues values = null;
		values = new ContentValues();
		db.beginTransaction();
		try {
			// Stores the four range values together with the chosen range and its two amounts.
			// getTableOfWorkoutLog reads these back at indexes 9 to 11.
			values.put("name", queryValues.get("name"));
			values.put("add_date", queryValues.get("add_date"));
			values.put("range_1", queryValues.get("range_1"));
			values.put("range_2", queryValues.get("range_2"));
			values.put("range_3", queryValues.get("range_3"));
			values.put("range_4", queryValues.get("range_4"));
			values.put("category", queryValues.get("category"));
			values.put("calori", queryValues.get("calori"));
			values.put("range", queryValues.get("range"));
			values.put("local_1_num", queryValues.get("local_1_num"));
			values.put("local_2_num", queryValues.get("local_2_num"));

			db.insert(DB_TBL_WORKOUT_LOG, null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	// /////////////////////////////////////////////////////
	public void AddFood_log_Update(HashMap<String, String> queryValues,
			String id) {


		ContentValues values = null;
		values = new ContentValues();
		db.beginTransaction();
		try {
			// Rewrites only the date, amounts, calori and _sum totals; name, meal, units and
			// per-unit nutrients keep their stored values. The caller supplies the new totals, and
			// nothing is recalculated here. An id that matches no row changes nothing and raises
			// no error.
			values.put("add_date", queryValues.get("add_date"));
			values.put("gram",queryValues.get("gram"));
			values.put("local_1_num",queryValues.get("local_1_num"));
			values.put("local_2_num",queryValues.get("local_2_num"));
			values.put("local_3_num",queryValues.get("local_3_num"));
			values.put("local_4_num",queryValues.get("local_4_num"));
			values.put("local_5_num",queryValues.get("local_5_num"));
			values.put("calori",queryValues.get("calori"));
			values.put("energy_sum",queryValues.get("energy_sum"));
			values.put("protein_sum",queryValues.get("protein_sum"));
			values.put("fiber_sum",queryValues.get("fiber_sum"));
			values.put("carb_sum",queryValues.get("carb_sum"));
			values.put("fat_sum",queryValues.get("fat_sum"));
            values.put("salt_sum",queryValues.get("salt_sum"));
            values.put("sugar_sum",queryValues.get("sugar_sum"));
            values.put("sfat_sum",queryValues.get("sfat_sum"));
            values.put("unsfat_sum",queryValues.get("unsfat_sum"));
            values.put("chol_sum",queryValues.get("chol_sum"));
            values.put("pot_sum",queryValues.get("pot_sum"));
            values.put("vit_a_sum",queryValues.get("vit_a_sum"));
            values.put("vit_c_sum",queryValues.get("vit_c_sum"));
            values.put("calc_sum",queryValues.get("calc_sum"));
            values.put("iron_sum",queryValues.get("iron_sum"));
            values.put("vit_d_sum",queryValues.get("vit_d_sum"));
            values.put("vit_b6_sum",queryValues.get("vit_b6_sum"));
            values.put("vit_b9_sum",queryValues.get("vit_b9_sum"));
            values.put("vit_b12_sum",queryValues.get("vit_b12_sum"));
            values.put("unsfat_acid_sum",queryValues.get("unsfat_acid_sum"));
            values.put("zinc_sum",queryValues.get("zinc_sum"));
            values.put("magnes_sum",queryValues.get("magnes_sum"));
            values.put("phospho_sum",queryValues.get("phospho_sum"));


			db.update(DB_TBL_FOOD_C_FOOD_LOG, values, " id = ?", new String[] { id });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	
	
	// /////////////////////////////////////////////////////
	public void AddWorkout_log_Update(HashMap<String, String> queryValues,
			String id) {
		ContentValues values = null;
		values = new ContentValues();
		{
			values.put("add_date", queryValues.get("add_date"));
			values.put("local_1_num", queryValues.get("local_1_num"));
			values.put("local_2_num", queryValues.get("local_2_num"));
			values.put("calori", queryValues.get("calori"));

			db.update(DB_TBL_WORKOUT_LOG, values, " id = ?", new String[] { id });
		}
	}

	// //////////////////////////////////////////////////
	public List<HashMap<String, Object>> getTableOfFoodLog(String meal,
			String date) {

        // Returns one meal's entries on one date in id order. add_date, is_custom, weight, the
        // food groups and energy_sum are not copied into the maps.
        String sql1 = " SELECT * FROM " + DB_TBL_FOOD_C_FOOD_LOG
                + " WHERE meal = ?"
                + " AND add_date = ?" + " ORDER BY id ASC ";
        Log.e(TAG,sql1);
		Cursor cursor = db.rawQuery(sql1, new String[] { meal, date });
		List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();

		while (cursor.moveToNext()) {
			HashMap<String, Object> tbl = new HashMap<String, Object>();

			// Indexes follow the food_log layout noted at its field. A column added out of order
			// in onUpgrade would misplace every value from that point on.
			tbl.put("id", cursor.getString(0));
			tbl.put("name", cursor.getString(1));
            tbl.put("meal", cursor.getString(10));
			tbl.put("calori", cursor.getString(13));
			tbl.put("category", cursor.getString(12));
			tbl.put("energy", cursor.getString(14));
			tbl.put("carb", cursor.getString(16));
			tbl.put("fiber", cursor.getString(17));
			tbl.put("fat", cursor.getString(18));
			tbl.put("protein", cursor.getString(15));
			tbl.put("protein_sum", cursor.getString(26));
			tbl.put("carb_sum", cursor.getString(27));
			tbl.put("fiber_sum", cursor.getString(28));
			tbl.put("fat_sum", cursor.getString(29));
            tbl.put("salt_sum", cursor.getString(30));
            tbl.put("sugar_sum", cursor.getString(31));
            tbl.put("sfat_sum", cursor.getString(32));
            tbl.put("unsfat_sum", cursor.getString(33));
            tbl.put("salt", cursor.getString(34));
            tbl.put("sugar", cursor.getString(35));
            tbl.put("sfat", cursor.getString(36));
            tbl.put("unsfat", cursor.getString(37));
            tbl.put("chol", cursor.getString(38));
            tbl.put("pot", cursor.getString(39));
            tbl.put("vit_a", cursor.getString(40));
            tbl.put("vit_c", cursor.getString(41));
            tbl.put("calc", cursor.getString(42));
            tbl.put("iron", cursor.getString(43));
            tbl.put("vit_d", cursor.getString(44));
            tbl.put("vit_b6", cursor.getString(45));
            tbl.put("vit_b9", cursor.getString(46));
            tbl.put("vit_b12", cursor.getString(47));
            tbl.put("unsfat_acid", cursor.getString(48));
            tbl.put("zinc", cursor.getString(49));
            tbl.put("magnes", cursor.getString(50));
            tbl.put("phospho", cursor.getString(51));
            tbl.put("chol_sum", cursor.getString(52));
            tbl.put("pot_sum", cursor.getString(53));
            tbl.put("vit_a_sum", cursor.getString(54));
            tbl.put("vit_c_sum", cursor.getString(55));
            tbl.put("calc_sum", cursor.getString(56));
            tbl.put("iron_sum", cursor.getString(57));
            tbl.put("vit_d_sum", cursor.getString(58));
            tbl.put("vit_b6_sum", cursor.getString(59));
            tbl.put("vit_b9_sum", cursor.getString(60));
            tbl.put("vit_b12_sum", cursor.getString(61));
            tbl.put("unsfat_acid_sum", cursor.getString(62));
            tbl.put("zinc_sum", cursor.getString(63));
            tbl.put("magnes_sum", cursor.getString(64));
            tbl.put("phospho_sum", cursor.getString(65));
            tbl.put("gram", cursor.getString(3));
            tbl.put("local_1", cursor.getString(4));
            tbl.put("local_1_num", cursor.getString(5));
            tbl.put("local_1_change", cursor.getString(6));
            tbl.put("local_2", cursor.getString(7));
            tbl.put("local_2_num", cursor.getString(8));
            tbl.put("local_2_change", cursor.getString(9));
            tbl.put("local_3", cursor.getString(66));
            tbl.put("local_3_num", cursor.getString(67));
            tbl.put("local_3_change", cursor.getString(68));
            tbl.put("local_4", cursor.getString(69));
            tbl.put("local_4_num", cursor.getString(70));
            tbl.put("local_4_change", cursor.getString(71));
            tbl.put("local_5", cursor.getString(72));
            tbl.put("local_5_num", cursor.getString(73));
            tbl.put("local_5_change", cursor.getString(74));
            tbl.put("fw_id", cursor.getString(75));

            tbl_list.add(tbl);
		}
		cursor.close();
		return tbl_list;

	}

	// //////////////////////////////////////////
	public List<HashMap<String, Object>> getTableOfWorkoutLog(String date) {
		// Lists one date's workout entries in id order, reading only the fields the list needs.
		String selectQuery = " SELECT * FROM " + DB_TBL_WORKOUT_LOG
				+ " WHERE add_date = ?" + " ORDER BY id ASC ";

		Cursor cursor = db.rawQuery(selectQuery, new String[] { date });
		List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();

		while (cursor.moveToNext()) {
			HashMap<String, Object> tbl = new HashMap<String, Object>();

			tbl.put("id", cursor.getString(0));
			tbl.put("name", cursor.getString(1));
			tbl.put("calori", cursor.getString(8));
			tbl.put("category", cursor.getString(7));
			tbl.put("range", cursor.getString(9));
			tbl.put("local_1_num", cursor.getString(10));
			tbl.put("local_2_num", cursor.getString(11));

			tbl_list.add(tbl);
		}
		return tbl_list;
	}

	public List<HashMap<String, Object>> getTableOfWorkoutLogBycat(String date,
			String cat) {
		// cat is a raw SQL fragment placed after category and carries its own operator. For
		// example, cat "= 3" gives WHERE add_date = ? AND (category = 3); only date is bound.
		String selectQuery = " SELECT * FROM " + DB_TBL_WORKOUT_LOG
				+ " WHERE add_date = ?" + " AND (category  " + cat
				+ ")" + " ORDER BY id ASC ";

		Cursor cursor = db.rawQuery(selectQuery, new String[] { date });
		List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();

		while (cursor.moveToNext()) {
			HashMap<String, Object> tbl = new HashMap<String, Object>();

			tbl.put("id", cursor.getString(0));
			tbl.put("name", cursor.getString(1));
			tbl.put("calori", cursor.getString(8));
			tbl.put("category", cursor.getString(7));
			tbl.put("range", cursor.getString(9));
			tbl.put("local_1_num", cursor.getString(10));
			tbl.put("local_2_num", cursor.getString(11));

			tbl_list.add(tbl);
		}
		return tbl_list;
	}

	// //////////////////////////////////////////
	public HashMap<String, Object> getContentOfRecipe(String id) {

		// The map carries every my_recipe column except del (22) and upload (23), plus fixed
		// bookmark and child entries of "0". The id must exist: moveToFirst's result is not
		// checked, so with no row the first getString throws.
		String sql = " SELECT * FROM " + DB_TBL_FOOD_C_MYRECIPE + " WHERE id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { id });
		cursor.moveToFirst();
		HashMap<String, Object> tbl = new HashMap<String, Object>();

		tbl.put("id", cursor.getString(0));
		tbl.put("name", cursor.getString(1));
		tbl.put("category", cursor.getString(2));
		tbl.put("local_unit_1", cursor.getString(3));
		tbl.put("change_rate_1", cursor.getString(4));
		tbl.put("local_unit_2", cursor.getString(5));
		tbl.put("change_rate_2", cursor.getString(6));
        tbl.put("energy", cursor.getString(7));
        tbl.put("protein", cursor.getString(8));
        tbl.put("carb", cursor.getString(9));
        tbl.put("fiber", cursor.getString(10));
        tbl.put("fat", cursor.getString(11));
        tbl.put("grains", cursor.getString(12));
        tbl.put("vegetables", cursor.getString(13));
        tbl.put("fruits", cursor.getString(14));
        tbl.put("proteins", cursor.getString(15));
        tbl.put("dairy", cursor.getString(16));
        tbl.put("sugar", cursor.getString(17));
        tbl.put("salt", cursor.getString(18));
        tbl.put("barcode", cursor.getString(19));
        tbl.put("public", cursor.getString(20));
        tbl.put("bookmark", "0");
        tbl.put("updatestatus", cursor.getString(21));
        tbl.put("server_id", cursor.getString(24));
        tbl.put("sfat", cursor.getString(25));
        tbl.put("unsfat", cursor.getString(26));
		tbl.put("chol", cursor.getString(27));
		tbl.put("pot", cursor.getString(28));
		tbl.put("vit_a", cursor.getString(29));
		tbl.put("vit_c", cursor.getString(30));
		tbl.put("calc", cursor.getString(31));
		tbl.put("iron", cursor.getString(32));
		tbl.put("vit_d", cursor.getString(33));
		tbl.put("vit_b6", cursor.getString(34));
		tbl.put("vit_b9", cursor.getString(35));
		tbl.put("vit_b12", cursor.getString(36));
		tbl.put("unsfat_acid", cursor.getString(37));
		tbl.put("zinc", cursor.getString(38));
		tbl.put("magnes", cursor.getString(39));
		tbl.put("phospho", cursor.getString(40));
		tbl.put("brand", cursor.getString(41));
		tbl.put("type", cursor.getString(42));
        
        tbl.put("child","0");

		return tbl;

	}

	/**
	 * Despite its name, this reads my_recipe through getContentOfRecipe, not the food_custom
	 * table.
	 */
	public HashMap<String, Object> getTableOfFoodCustom(String id) {
		return getContentOfRecipe(id);
	}

	public HashMap<String, Object> getContentOfMyWorkout(String id) {

        // Reads id, name, category, the four ranges and updatestatus at column 10; bookmark is
        // fixed to "0". As with the recipe reader, the id must exist.
        String sql = " SELECT * FROM " + DB_TBL_WORKOUT_My + " WHERE id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { id });
		cursor.moveToFirst();
		HashMap<String, Object> tbl = new HashMap<String, Object>();

		tbl.put("id", cursor.getString(0));
		tbl.put("name", cursor.getString(1));
		tbl.put("category", cursor.getString(2));
		tbl.put("range_1", cursor.getString(3));
		tbl.put("range_2", cursor.getString(4));
		tbl.put("range_3", cursor.getString(5));
		tbl.put("range_4", cursor.getString(6));        
        tbl.put("bookmark","0");
        tbl.put("updatestatus",cursor.getString(10));

		return tbl;
	}
	


    //server_id Recipe
    public HashMap<String, Object> getContentRecipeByServer_id(String server_id) {

        // Uses the same mapping as getContentOfRecipe but matches on server_id and omits the
        // server_id and child entries. When several rows share a server_id, only the first one
        // returned is read.
        String sql = " SELECT * FROM " + DB_TBL_FOOD_C_MYRECIPE + " WHERE server_id = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { server_id });
        cursor.moveToFirst();
        HashMap<String, Object> tbl = new HashMap<String, Object>();

        tbl.put("id", cursor.getString(0));
        tbl.put("name", cursor.getString(1));
        tbl.put("category", cursor.getString(2));
        tbl.put("local_unit_1", cursor.getString(3));
        tbl.put("change_rate_1", cursor.getString(4));
        tbl.put("local_unit_2", cursor.getString(5));
        tbl.put("change_rate_2", cursor.getString(6));
        tbl.put("energy", cursor.getString(7));
        tbl.put("protein", cursor.getString(8));
        tbl.put("carb", cursor.getString(9));
        tbl.put("fiber", cursor.getString(10));
        tbl.put("fat", cursor.getString(11));
        tbl.put("grains", cursor.getString(12));
        tbl.put("vegetables", cursor.getString(13));
        tbl.put("fruits", cursor.getString(14));
        tbl.put("proteins", cursor.getString(15));
        tbl.put("dairy", cursor.getString(16));
        tbl.put("sugar", cursor.getString(17));
        tbl.put("salt", cursor.getString(18));
        tbl.put("barcode", cursor.getString(19));
        tbl.put("public", cursor.getString(20));
        tbl.put("bookmark","0");
        tbl.put("updatestatus", cursor.getString(21));
        tbl.put("sfat", cursor.getString(25));
        tbl.put("unsfat", cursor.getString(26));
        tbl.put("chol", cursor.getString(27));
        tbl.put("pot", cursor.getString(28));
        tbl.put("vit_a", cursor.getString(29));
        tbl.put("vit_c", cursor.getString(30));
        tbl.put("calc", cursor.getString(31));
        tbl.put("iron", cursor.getString(32));
        tbl.put("vit_d", cursor.getString(33));
        tbl.put("vit_b6", cursor.getString(34));
        tbl.put("vit_b9", cursor.getString(35));
        tbl.put("vit_b12", cursor.getString(36));
        tbl.put("unsfat_acid", cursor.getString(37));
        tbl.put("zinc", cursor.getString(38));
        tbl.put("magnes", cursor.getString(39));
        tbl.put("phospho", cursor.getString(40));
        tbl.put("brand", cursor.getString(41));
        tbl.put("type", cursor.getString(42));

        return tbl;
    }


    public HashMap<String, Object> getTableOfFoodCustom_w(String id) {

		// Builds exactly the same map as getContentOfMyWorkout for the same id.
		String sql = " SELECT * FROM " + DB_TBL_WORKOUT_My + " WHERE id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { id });
		cursor.moveToFirst();
		HashMap<String, Object> tbl = new HashMap<String, Object>();

		tbl.put("id", cursor.getString(0));
		tbl.put("name", cursor.getString(1));
		tbl.put("category", cursor.getString(2));
		tbl.put("range_1", cursor.getString(3));
		tbl.put("range_2", cursor.getString(4));
		tbl.put("range_3", cursor.getString(5));
		tbl.put("range_4", cursor.getString(6));        
        tbl.put("bookmark","0");
        tbl.put("updatestatus",cursor.getString(10));


		return tbl;
	}

	// /////////////////////////////////////////////////////
	public HashMap<String, Object> getFood_logContent(String id) {
        
        // Copies food_log columns 0 to 75 by index. Its keys match those AddFood_log reads, apart
        // from id.
        String sql = " SELECT * FROM " + DB_TBL_FOOD_C_FOOD_LOG + " WHERE id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { id });
		cursor.moveToFirst();
		HashMap<String, Object> tbl = new HashMap<String, Object>();

		tbl.put("id", cursor.getString(0));
		tbl.put("name", cursor.getString(1));
		tbl.put("add_date", cursor.getString(2));
		tbl.put("gram", cursor.getString(3));
		tbl.put("local_1", cursor.getString(4));
		tbl.put("local_1_num", cursor.getString(5));
		tbl.put("local_1_change", cursor.getString(6));
		tbl.put("local_2", cursor.getString(7));
		tbl.put("local_2_num", cursor.getString(8));
		tbl.put("local_2_change", cursor.getString(9));
		tbl.put("meal", cursor.getString(10));
		tbl.put("is_custom", cursor.getString(11));
		tbl.put("category", cursor.getString(12));
		tbl.put("calori", cursor.getString(13));
		tbl.put("energy", cursor.getString(14));
		tbl.put("protein", cursor.getString(15));
		tbl.put("carb", cursor.getString(16));
		tbl.put("fiber", cursor.getString(17));
		tbl.put("fat", cursor.getString(18));
		tbl.put("weight", cursor.getString(19));
		tbl.put("grains", cursor.getString(20));
		tbl.put("vegetables", cursor.getString(21));
		tbl.put("fruits", cursor.getString(22));
		tbl.put("dairy", cursor.getString(23));
		tbl.put("proteins", cursor.getString(24));
		tbl.put("energy_sum", cursor.getString(25));
		tbl.put("protein_sum", cursor.getString(26));
		tbl.put("carb_sum", cursor.getString(27));
		tbl.put("fiber_sum", cursor.getString(28));
		tbl.put("fat_sum", cursor.getString(29));
        tbl.put("salt_sum", cursor.getString(30));
        tbl.put("sugar_sum", cursor.getString(31));
        tbl.put("sfat_sum", cursor.getString(32));
        tbl.put("unsfat_sum", cursor.getString(33));
        tbl.put("salt", cursor.getString(34));
        tbl.put("sugar", cursor.getString(35));
        tbl.put("sfat", cursor.getString(36));
        tbl.put("unsfat", cursor.getString(37));
        tbl.put("chol", cursor.getString(38));
        tbl.put("pot", cursor.getString(39));
        tbl.put("vit_a", cursor.getString(40));
        tbl.put("vit_c", cursor.getString(41));
        tbl.put("calc", cursor.getString(42));
        tbl.put("iron", cursor.getString(43));
        tbl.put("vit_d", cursor.getString(44));
        tbl.put("vit_b6", cursor.getString(45));
        tbl.put("vit_b9", cursor.getString(46));
        tbl.put("vit_b12", cursor.getString(47));
        tbl.put("unsfat_acid", cursor.getString(48));
        tbl.put("zinc", cursor.getString(49));
        tbl.put("magnes", cursor.getString(50));
        tbl.put("phospho", cursor.getString(51));
        tbl.put("chol_sum", cursor.getString(52));
        tbl.put("pot_sum", cursor.getString(53));
        tbl.put("vit_a_sum", cursor.getString(54));
        tbl.put("vit_c_sum", cursor.getString(55));
        tbl.put("calc_sum", cursor.getString(56));
        tbl.put("iron_sum", cursor.getString(57));
        tbl.put("vit_d_sum", cursor.getString(58));
        tbl.put("vit_b6_sum", cursor.getString(59));
        tbl.put("vit_b9_sum", cursor.getString(60));
        tbl.put("vit_b12_sum", cursor.getString(61));
        tbl.put("unsfat_acid_sum", cursor.getString(62));
        tbl.put("zinc_sum", cursor.getString(63));
        tbl.put("magnes_sum", cursor.getString(64));
        tbl.put("phospho_sum", cursor.getString(65));
        tbl.put("local_3", cursor.getString(66));
        tbl.put("local_3_num", cursor.getString(67));
        tbl.put("local_3_change", cursor.getString(68));
        tbl.put("local_4", cursor.getString(69));
        tbl.put("local_4_num", cursor.getString(70));
        tbl.put("local_4_change", cursor.getString(71));
        tbl.put("local_5", cursor.getString(72));
        tbl.put("local_5_num", cursor.getString(73));
        tbl.put("local_5_change", cursor.getString(74));
        tbl.put("fw_id", cursor.getString(75));
        

		return tbl;
	}

	public HashMap<String, Object> getFood_logContent_w(String id) {
        
        // Copies workout_log columns 0 to 11 by index; the id must exist.
        String sql = " SELECT * FROM " + DB_TBL_WORKOUT_LOG + " WHERE id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { id });
		cursor.moveToFirst();
		HashMap<String, Object> tbl = new HashMap<String, Object>();

		tbl.put("id", cursor.getString(0));
		tbl.put("name", cursor.getString(1));
		tbl.put("add_date", cursor.getString(2));
		tbl.put("range_1", cursor.getString(3));
		tbl.put("range_2", cursor.getString(4));
		tbl.put("range_3", cursor.getString(5));
		tbl.put("range_4", cursor.getString(6));
		tbl.put("category", cursor.getString(7));
		tbl.put("calori", cursor.getString(8));
		tbl.put("range", cursor.getString(9));
		tbl.put("local_1_num", cursor.getString(10));
		tbl.put("local_2_num", cursor.getString(11));

		return tbl;
	}

	// ///////////////////////////////////////////////

	public List<HashMap<String, Object>> getTableOfBookmark() {
		// Keeps only rows whose bookmark is 1, sorted by name, and takes uses from column 3.
		String selectQuery = " SELECT * FROM " + DB_TBL_FOOD_C
				+ " WHERE bookmark = 1 ORDER BY name";

		Cursor cursor = db.rawQuery(selectQuery, null);
		List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();

		while (cursor.moveToNext()) {
			HashMap<String, Object> tbl = new HashMap<String, Object>();

			tbl.put("id", cursor.getString(0));
			tbl.put("name", cursor.getString(1));
			tbl.put("uses", cursor.getString(3));

			tbl_list.add(tbl);
		}
		return tbl_list;
	}

	// /////////////////////////////////////////
	public List<HashMap<String, Object>> getTableOfBookmark_w() {
		// Workout counterpart of getTableOfBookmark, reading workout_custom with the same column
		// positions.
		String selectQuery = " SELECT * FROM " + DB_TBL_WORKOUT_C + " WHERE bookmark = 1 ORDER BY name ";

		Cursor cursor = db.rawQuery(selectQuery, null);
		List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();

		while (cursor.moveToNext()) {
			HashMap<String, Object> tbl = new HashMap<String, Object>();

			tbl.put("id", cursor.getString(0));
			tbl.put("name", cursor.getString(1));
			tbl.put("uses", cursor.getString(3));

			tbl_list.add(tbl);
		}
		return tbl_list;
	}

	// //////////////////////////////////////////
	public List<HashMap<String, Object>> getTableOfUses() {
		
        
        // Lists foods used at least once, most used first. The uses count is returned as text with
        // a fixed suffix appended, so callers receive a display string rather than a number.
        String selectQuery = " SELECT * FROM " + DB_TBL_FOOD_C
        + " WHERE uses >= 1" + " ORDER BY uses DESC ";
        
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();
        
        while (cursor.moveToNext()) {
            HashMap<String, Object> tbl = new HashMap<String, Object>();
            
            tbl.put("id", cursor.getString(0));
            tbl.put("name", cursor.getString(1));
            tbl.put("uses", cursor.getString(3) + " بار");
            
            tbl_list.add(tbl);
        }
		return tbl_list;
	}
	
    // //////////////////////////////////////////
    public List<HashMap<String, Object>> getTableOfUses_tag() {
        
        
        // Same as getTableOfUses but capped at the 50 most used rows.
        String selectQuery = " SELECT * FROM " + DB_TBL_FOOD_C
        + " WHERE uses >= 1" + " ORDER BY uses DESC LIMIT 50 ";
        
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();
        
        while (cursor.moveToNext()) {
            HashMap<String, Object> tbl = new HashMap<String, Object>();
            
            tbl.put("id", cursor.getString(0));
            tbl.put("name", cursor.getString(1));
            tbl.put("uses", cursor.getString(3) + " بار");
            
            tbl_list.add(tbl);
        }
        return tbl_list;
    }

	// //////////////////////////////////////////
	public List<HashMap<String, Object>> getTableOfUses_w() {
		// Workout counterpart of getTableOfUses, with the same suffix on the count.
		String selectQuery = " SELECT * FROM " + DB_TBL_WORKOUT_C
				+ " WHERE uses >= 1" + " ORDER BY uses DESC ";

		Cursor cursor = db.rawQuery(selectQuery, null);
		List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();

		while (cursor.moveToNext()) {
			HashMap<String, Object> tbl = new HashMap<String, Object>();

			tbl.put("id", cursor.getString(0));
			tbl.put("name", cursor.getString(1));
			tbl.put("uses", cursor.getString(3) + " بار");

			tbl_list.add(tbl);
		}
		return tbl_list;
	}

    // //////////////////////////////////////////
    public List<HashMap<String, Object>> getTableOfUses_w_tag() {
        // Workout list capped at the 50 most used rows.
        String selectQuery = " SELECT * FROM " + DB_TBL_WORKOUT_C
        + " WHERE uses >= 1" + " ORDER BY uses DESC LIMIT 50 ";
        
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();
        
        while (cursor.moveToNext()) {
            HashMap<String, Object> tbl = new HashMap<String, Object>();
            
            tbl.put("id", cursor.getString(0));
            tbl.put("name", cursor.getString(1));
            tbl.put("uses", cursor.getString(3) + " بار");
            
            tbl_list.add(tbl);
        }
        return tbl_list;
    }
	// //////////////////////////////////////////
	public List<HashMap<String, Object>> getTableOfRecipe(String name, String type) {
		// name and type are placed directly into ORDER BY; for example, "energy" and "DESC" give
		// ORDER BY energy DESC. Only rows with del = 'no' are listed, so soft-deleted ones drop
		// out.
		String selectQuery = " SELECT * FROM " + DB_TBL_FOOD_C_MYRECIPE + " WHERE del = 'no' ORDER BY "+name+" "+type;

		Cursor cursor = db.rawQuery(selectQuery, null);
		List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();

		while (cursor.moveToNext()) {
			HashMap<String, Object> tbl = new HashMap<String, Object>();

			// Copies only part of the row: sugar, salt and the nutrients at 27 to 41 are left out,
			// while upload, server_id and type are included.
			tbl.put("id", cursor.getString(0));
			tbl.put("name", cursor.getString(1));
			tbl.put("category", cursor.getString(2));
			tbl.put("local_unit_1", cursor.getString(3));
			tbl.put("change_rate_1", cursor.getString(4));
			tbl.put("local_unit_2", cursor.getString(5));
			tbl.put("change_rate_2", cursor.getString(6));
            tbl.put("energy", cursor.getString(7));
            tbl.put("protein", cursor.getString(8));
            tbl.put("carb", cursor.getString(9));
            tbl.put("fiber", cursor.getString(10));
            tbl.put("fat", cursor.getString(11));
            tbl.put("grains", cursor.getString(12));
            tbl.put("vegetables", cursor.getString(13));
            tbl.put("fruits", cursor.getString(14));
            tbl.put("proteins", cursor.getString(15));
            tbl.put("dairy", cursor.getString(16));
            tbl.put("barcode", cursor.getString(19));
            tbl.put("public", cursor.getString(20));
            tbl.put("upload", cursor.getString(23));
            tbl.put("updatestatus", cursor.getString(21));
            tbl.put("server_id", cursor.getString(24));
            tbl.put("sfat", cursor.getString(25));
            tbl.put("unsfat", cursor.getString(26));
			tbl.put("type", cursor.getString(42));

			tbl_list.add(tbl);
		}
		return tbl_list;
	}

	// //////////////////////////////////////////
	public List<HashMap<String, Object>> getTableOfRecipe_w() {
        // Lists custom workouts whose del is 'no', by name, with public at 9, updatestatus at 10
        // and upload at 12.
        String selectQuery = " SELECT * FROM " + DB_TBL_WORKOUT_My + " WHERE del = 'no' ORDER BY name ";
		
        Cursor cursor = db.rawQuery(selectQuery, null);
		List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();

		while (cursor.moveToNext()) {
			HashMap<String, Object> tbl = new HashMap<String, Object>();

			tbl.put("id", cursor.getString(0));
			tbl.put("name", cursor.getString(1));
			tbl.put("category", cursor.getString(2));

			tbl.put("range_1", cursor.getString(3));
			tbl.put("range_2", cursor.getString(4));
			tbl.put("range_3", cursor.getString(5));
			tbl.put("range_4", cursor.getString(6));
            tbl.put("public", cursor.getString(9));
            tbl.put("upload", cursor.getString(12));
            
            tbl.put("updatestatus", cursor.getString(10));
			tbl_list.add(tbl);
		}
		return tbl_list;
	}

	// /////////////////////////
	/**
	 * 
	 * @param name
	 * @param meal
	 * @param Date
	 * @return true = found
	 */
	public boolean findFood(String name, String meal, String Date) {

		// Matches exact name, meal and date. The maps built in the loop are never returned; the
		// result depends only on whether at least one row matched.
		String selectQuery = " SELECT * FROM " + DB_TBL_FOOD_C_FOOD_LOG + " WHERE name = ?"
				+ " AND meal = ?"
				+ " AND add_date = ?";
		// String.valueOf turns a null argument into the text "null", so a null name searches for
		// that literal instead of failing the bind.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(name),
				String.valueOf(meal), String.valueOf(Date) });
		List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();

		while (cursor.moveToNext()) {
			HashMap<String, Object> tbl = new HashMap<String, Object>();

			tbl.put("id", cursor.getString(0));
			tbl.put("name", cursor.getString(1));
			tbl.put("category", cursor.getString(2));
			tbl.put("range_1", cursor.getString(3));
			tbl.put("range_2", cursor.getString(4));
			tbl.put("range_3", cursor.getString(5));
			tbl.put("range_4", cursor.getString(6));

			tbl_list.add(tbl);
		}
		return tbl_list.size() >= 1 ? true : false;

	}
	// /////////////
	/////////////////////////
	/**
	 * 
	 * @param id
	 * @param meal
	 * @param Date
	 * @return true = found
	 */
	public boolean findFoodById(String id, String meal, String Date) {

		// Performs the same existence check keyed on fw_id instead of name.
		String selectQuery = " SELECT * FROM " + DB_TBL_FOOD_C_FOOD_LOG + " WHERE fw_id = ?"
				+ " AND meal = ?"
				+ " AND add_date = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { id, meal, Date });
		List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();

		while (cursor.moveToNext()) {
			HashMap<String, Object> tbl = new HashMap<String, Object>();

			tbl.put("id", cursor.getString(0));
			tbl.put("name", cursor.getString(1));
			tbl.put("category", cursor.getString(2));
			tbl.put("range_1", cursor.getString(3));
			tbl.put("range_2", cursor.getString(4));
			tbl.put("range_3", cursor.getString(5));
			tbl.put("range_4", cursor.getString(6));

			tbl_list.add(tbl);
		}
		return tbl_list.size() >= 1 ? true : false;

	}
	// /////////////

	// ///////////////////////
	public float  getCalori_food(String name, String meal, String Date) {

		// Adds up calori over every entry with that name, meal and date, so logging the same food
		// twice counts both.
		String selectQuery = " SELECT sum(calori) FROM " + DB_TBL_FOOD_C_FOOD_LOG + " WHERE name = ?"
				+ " AND meal = ?"
				+ " AND add_date = ?";

		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(name),
				String.valueOf(meal), String.valueOf(Date) });
		cursor.moveToFirst();

		// An aggregate without GROUP BY yields exactly one row, so moveToFirst always lands on it.
		return cursor.getFloat(0);

	}

	// /////////////
	// ///////////////=================== mark bookmark =====================
	public boolean setbookmarkState(int id, int state, String name) {
		ContentValues values = null;
		values = new ContentValues();
		db.beginTransaction();
		long updated;
		try {
			values.put("bookmark", state);
			values.put("name", name);

			// Only updates. With no food_custom row for id, nothing changes and false is returned,
			// so the row must first come from AddFood_Custom. name is rewritten on every call.
			updated = db.update(DB_TBL_FOOD_C, values, "id = ?",
					new String[] { String.valueOf(id) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// update returns the number of rows changed, kept in a long here; true means the id
		// existed.
		return updated >= 1;
	}

	// ///////////////=================== mark bookmark for workout
	// =====================
	public boolean setbookmarkState_w(int id, int state, String name) {
		ContentValues values = null;
		values = new ContentValues();
		db.beginTransaction();
		long updated;
		try {
			values.put("bookmark", state);
			values.put("name", name);

			// Same update against workout_custom.
			updated = db.update(DB_TBL_WORKOUT_C, values, "id = ?",
					new String[] { String.valueOf(id) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return updated >= 1;
	}

	// ..........====================== set use state
	// =====================
	public boolean setUsesState(int id, int state, String name) {
		ContentValues values = null;
		values = new ContentValues();
		db.beginTransaction();
		long updated;
		try {
			values.put("uses", state);
			values.put("name", name);

			// state replaces the stored count rather than adding to it. To record one more use the
			// new total must be passed: when getUsesState returns 3, pass 4.
			updated = db.update(DB_TBL_FOOD_C, values, "id = ?",
					new String[] { String.valueOf(id) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return updated >= 1;
	}

	// ..........====================== set use state  for workout
	// =====================
	public boolean setUsesState_w(int id, int state, String name) {
		ContentValues values = null;
		values = new ContentValues();
		db.beginTransaction();
		long updated;
		try {
			values.put("uses", state);
			values.put("name", name);

			// Same replacement of the count in workout_custom.
			updated = db.update(DB_TBL_WORKOUT_C, values, "id = ?",
					new String[] { String.valueOf(id) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return updated >= 1;
	}

	// ................... get the book mark state
	public int getBookmarkState(int id) {

		// Reads bookmark from column 2 of the row for id. A missing row, or a bookmark that is
		// NULL or not a whole number, makes the read or parseInt throw.
		String select = "SELECT * FROM " + DB_TBL_FOOD_C + " WHERE id = '" + id
				+ "'";
		Cursor cursor = db.rawQuery(select, null);
		cursor.moveToFirst();

		return Integer.parseInt(cursor.getString(2));
	}

	// ................... get the book mark state for workout
	public int getBookmarkState_w(int id) {

		// Same read against workout_custom.
		String select = "SELECT * FROM " + DB_TBL_WORKOUT_C + " WHERE id = '" + id
				+ "'";
		Cursor cursor = db.rawQuery(select, null);
		cursor.moveToFirst();

		return Integer.parseInt(cursor.getString(2));
	}

	// ................... get the use times
	public int getUsesState(int id) {

		// Reads uses from column 3 and has the same failure cases as getBookmarkState.
		String select = "SELECT * FROM " + DB_TBL_FOOD_C + " WHERE id = '" + id
				+ "'";
		Cursor cursor = db.rawQuery(select, null);
		cursor.moveToFirst();

		return Integer.parseInt(cursor.getString(3));
	}

	// ................... get use times for workout
	public int getUsesState_w(int id) {

		// Same read of uses from workout_custom.
		String select = "SELECT * FROM " + DB_TBL_WORKOUT_C + " WHERE id = '" + id
				+ "'";
		Cursor cursor = db.rawQuery(select, null);
		cursor.moveToFirst();

		return Integer.parseInt(cursor.getString(3));
	}

	// =============================== delete food_log
	public boolean deleteItem(String id) {

		// Removes one log row outright and returns whether any row matched.
		return db.delete(DB_TBL_FOOD_C_FOOD_LOG, "id = ?", new String[] { id }) > 0;
	}

	// =============================== delete todays food_log
	public boolean delete_today(String add_date) {

		// Removes every food entry on add_date across all meals; the stored date text must match
		// exactly.
		return db.delete(DB_TBL_FOOD_C_FOOD_LOG, "add_date = ?", new String[] { add_date }) > 0;
	}

	// =============================== delete todays workout_log
		public boolean delete_today_w(String add_date) {

			// Removes every workout entry on add_date.
			return db.delete(DB_TBL_WORKOUT_LOG, "add_date = ?", new String[] { add_date }) > 0;
		}
	// =============================== delete workout_log
		public boolean deleteItem_w(String id) {
			return db.delete(DB_TBL_WORKOUT_LOG, "id = ?", new String[] { id }) > 0;
		}
	
	// =============================

	public float getSumCalori(String date, String meal) {

		// The aggregate returns one row even for an empty meal. Its value is NULL in that case,
		// which getSumItemFood handles explicitly.
		String select = "SELECT SUM(calori) FROM " + DB_TBL_FOOD_C_FOOD_LOG
				+ " WHERE add_date = ? AND meal = ?";
		Cursor cursor = db.rawQuery(select, new String[] { date, meal });
		cursor.moveToFirst();

		return cursor.getFloat(0);
	}
    public float getSumItemFood(String item, String add_date , String meal) {
        
        // item is placed directly into SUM as the column to total, for example "protein_sum". With
        // matching rows of 120.5 and 80 the result is 200.5. With no rows SUM gives NULL, which
        // the next step turns into 0.
        Cursor cursor = db.rawQuery("SELECT SUM(" + item + ") FROM " + DB_TBL_FOOD_C_FOOD_LOG + " WHERE add_date = ? AND meal = ?" ,new String[] {add_date,meal});
        cursor.moveToFirst();
        
        float sum;
        sum = cursor.isNull(0) ? 0.0f : cursor.getFloat(0);  // اگر مقدار null بود، مقدار صفر را برگردانید
        
        cursor.close();
        return sum;
    }

	// ================================================
	public float getSumCalori_w(String date, String cat) {

		// cat is the same raw category fragment as in getTableOfWorkoutLogBycat; only date is
		// bound.
		String select = "SELECT SUM(calori) FROM " + DB_TBL_WORKOUT_LOG
				+ " WHERE add_date = ? AND (category  " + cat + ")";
		Cursor cursor = db.rawQuery(select, new String[] { date });
		cursor.moveToFirst();

		return cursor.getFloat(0);
	}

	// ////////////////////////////////////////////
	public void AddFood_recipe(HashMap<String, String> queryValues) {
		ContentValues values = null;
		
		values = new ContentValues();

		db.beginTransaction();
		try {

			// New custom foods get category "13", and public, updatestatus and del are set to
			// 'no'. With upload 'yes' such a row is counted by dbSyncCount_Food_Custom and
			// exported by composeJSONfromSQLite_Food_Custom with "no" until updateSyncStatus
			// changes its updatestatus.
			values.put("name", queryValues.get("name"));
			values.put("category", "13");
			values.put("local_unit_1", queryValues.get("local_unit_1"));
			values.put("change_rate_1", queryValues.get("change_rate_1"));
			values.put("local_unit_2", queryValues.get("local_unit_2"));
			values.put("change_rate_2", queryValues.get("change_rate_2"));
			values.put("energy", queryValues.get("energy"));
            values.put("protein", queryValues.get("protein"));
            values.put("carb", queryValues.get("carb"));
            values.put("fiber", queryValues.get("fiber"));
            values.put("fat", queryValues.get("fat"));
			values.put("grains", queryValues.get("grains"));
			values.put("proteins", queryValues.get("proteins"));
			values.put("dairy", queryValues.get("dairy"));
			values.put("vegetables", queryValues.get("vegetables"));
			values.put("fruits", queryValues.get("fruits"));
			values.put("sugar", queryValues.get("sugar"));
			values.put("salt", queryValues.get("salt"));
            values.put("sfat", queryValues.get("sfat"));
            values.put("unsfat", queryValues.get("unsfat"));
			values.put("chol", queryValues.get("chol"));
			values.put("pot", queryValues.get("pot"));
			values.put("vit_a", queryValues.get("vit_a"));
			values.put("vit_c", queryValues.get("vit_c"));
			values.put("calc", queryValues.get("calc"));
			values.put("iron", queryValues.get("iron"));
			values.put("vit_d", queryValues.get("vit_d"));
			values.put("vit_b6", queryValues.get("vit_b6"));
			values.put("vit_b9", queryValues.get("vit_b9"));
			values.put("vit_b12", queryValues.get("vit_b12"));
			values.put("unsfat_acid", queryValues.get("unsfat_acid"));
			values.put("zinc", queryValues.get("zinc"));
			values.put("magnes", queryValues.get("magnes"));
			values.put("phospho", queryValues.get("phospho"));
			values.put("barcode", queryValues.get("barcode"));
			values.put("public",  "no");
            values.put("updatestatus",  "no");
            values.put("del",  "no");
            values.put("upload",queryValues.get("upload"));
            // Here server_id comes from the caller.
            values.put("server_id",queryValues.get("server_id"));
			values.put("brand",queryValues.get("brand"));
			values.put("type",queryValues.get("type"));
			
			db.insert(DB_TBL_FOOD_C_MYRECIPE, null, values);
			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}
	}
    // ///////////////////////////////////// SignIn
    public void AddFood_recipe_SignIn(HashMap<String, String> queryValues) {
        ContentValues values = null;
        
        values = new ContentValues();
        
        db.beginTransaction();
        try {
            
            // Rows from the server are stored with updatestatus 'yes', so the pending-upload count
            // skips them. The server's id, under queryValues key id, goes into server_id, while
            // the id column itself is not set.
            values.put("name", queryValues.get("name"));
            values.put("category", "13");
            values.put("local_unit_1", queryValues.get("local_unit_1"));
            values.put("change_rate_1", queryValues.get("change_rate_1"));
            values.put("local_unit_2", queryValues.get("local_unit_2"));
            values.put("change_rate_2", queryValues.get("change_rate_2"));
            values.put("energy", queryValues.get("energy"));
            values.put("protein", queryValues.get("protein"));
            values.put("carb", queryValues.get("carb"));
            values.put("fiber", queryValues.get("fiber"));
            values.put("fat", queryValues.get("fat"));
            values.put("grains", queryValues.get("grains"));
            values.put("proteins", queryValues.get("proteins"));
            values.put("dairy", queryValues.get("dairy"));
            values.put("vegetables", queryValues.get("vegetables"));
            values.put("fruits", queryValues.get("fruits"));
            values.put("sugar", queryValues.get("sugar"));
            values.put("salt", queryValues.get("salt"));
            values.put("sfat", queryValues.get("sfat"));
            values.put("unsfat", queryValues.get("unsfat"));
            values.put("chol", queryValues.get("chol"));
            values.put("pot", queryValues.get("pot"));
            values.put("vit_a", queryValues.get("vit_a"));
            values.put("vit_c", queryValues.get("vit_c"));
            values.put("calc", queryValues.get("calc"));
            values.put("iron", queryValues.get("iron"));
            values.put("vit_d", queryValues.get("vit_d"));
            values.put("vit_b6", queryValues.get("vit_b6"));
            values.put("vit_b9", queryValues.get("vit_b9"));
            values.put("vit_b12", queryValues.get("vit_b12"));
            values.put("unsfat_acid", queryValues.get("unsfat_acid"));
            values.put("zinc", queryValues.get("zinc"));
            values.put("magnes", queryValues.get("magnes"));
            values.put("phospho", queryValues.get("phospho"));
            values.put("brand",queryValues.get("brand"));
            values.put("type",queryValues.get("type"));
            
            values.put("barcode", queryValues.get("barcode"));
            values.put("public",  queryValues.get("public"));
            values.put("updatestatus",  "yes");
            values.put("del",  "no");
            values.put("upload","yes");
            values.put("server_id",queryValues.get("id"));
            
            db.insert(DB_TBL_FOOD_C_MYRECIPE, null, values);
            db.setTransactionSuccessful();
            
        } finally {
            db.endTransaction();
        }
    }
    //============================
	public void AddWorkout_activ(HashMap<String, String> queryValues) {

		ContentValues values = null;
		values = new ContentValues();
		db.beginTransaction();
		try {

			values.put("name", queryValues.get("name"));
			// Uses the same fixed category "13" as custom foods. server_id starts empty and
			// updatestatus 'no', so the row counts as pending upload.
			values.put("category", "13");
			values.put("range_1", queryValues.get("range_1"));
			values.put("range_2", queryValues.get("range_2"));
			values.put("range_3", queryValues.get("range_3"));
			values.put("range_4", queryValues.get("range_4"));

            values.put("public",  "no");
            values.put("updatestatus",  "no");
            values.put("del",  "no");
            values.put("upload","yes");
            values.put("server_id","");

			db.insert(DB_TBL_WORKOUT_My, null, values);
			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}
	}
    public void AddWorkout_activ_SignIn(HashMap<String, String> queryValues) {
        
        ContentValues values = null;
        values = new ContentValues();
        db.beginTransaction();
        try {
            // Here the incoming id is written as the local id. CONFLICT_IGNORE skips the insert
            // when that id already exists, so inserting the same id twice keeps the first row.
            values.put("id", queryValues.get("id"));
            values.put("name", queryValues.get("name"));
            values.put("category", "13");
            values.put("range_1", queryValues.get("range_1"));
            values.put("range_2", queryValues.get("range_2"));
            values.put("range_3", queryValues.get("range_3"));
            values.put("range_4", queryValues.get("range_4"));
            
            values.put("public",  queryValues.get("public"));
            // updatestatus stays 'no' and server_id empty, so these rows count as pending upload,
            // unlike foods stored by AddFood_recipe_SignIn.
            values.put("updatestatus",  "no");
            values.put("del",  "no");
            values.put("upload","yes");
            values.put("server_id","");
            
            db.insertWithOnConflict(DB_TBL_WORKOUT_My, null, values,
                                                           SQLiteDatabase.CONFLICT_IGNORE);
            db.setTransactionSuccessful();
            
        } finally {
            db.endTransaction();
        }
    }

	// ////////////////////////////////////////
	public double getSumOfFood_Group(String date, String group) {

		// group names the column to total for one date across all meals; unlike getSumItemFood,
		// there is no meal filter.
		String select = "SELECT SUM(" + group + ") FROM "
				+ DB_TBL_FOOD_C_FOOD_LOG + " WHERE add_date = ? ";
		Cursor cursor = db.rawQuery(select, new String[] { date });
		cursor.moveToFirst();

		return cursor.getDouble(0);
	}

	// ==============================

	public boolean deleteItem_recipe(String id) {

		// Deletes the row outright without setting the del flag, so the sync delete list never
		// includes it.
		return db.delete(DB_TBL_FOOD_C_MYRECIPE, "id = ?", new String[] { id }) > 0;
	}

	public boolean deleteItem_workout_my(String id) {

		// Outright delete from my_workout, likewise bypassing the del flag.
		return db.delete(DB_TBL_WORKOUT_My, "id = ?", new String[] { id }) > 0;
	}

	// ==============================
	// /////////////////////////////////////////////
	public void AddFood_recipe_Update(HashMap<String, String> queryValues,
			String id) {

		ContentValues values = null;
		values = new ContentValues();
		Log.d(TAG, "" + queryValues + "");
		db.beginTransaction();
		try {

			// Overwrites name, units, nutrients, barcode, public, updatestatus and brand; type,
			// del, upload and server_id keep their values. If queryValues lacks updatestatus it is
			// written as NULL, which neither the 'no' nor the 'edit' sync query matches.
			values.put("name", queryValues.get("name"));
			values.put("category", "13");
			values.put("local_unit_1", queryValues.get("local_unit_1"));
			values.put("change_rate_1", queryValues.get("change_rate_1"));
			values.put("local_unit_2", queryValues.get("local_unit_2"));
			values.put("change_rate_2", queryValues.get("change_rate_2"));
            values.put("energy", queryValues.get("energy"));
            values.put("protein", queryValues.get("protein"));
            values.put("carb", queryValues.get("carb"));
            values.put("fiber", queryValues.get("fiber"));
            values.put("fat", queryValues.get("fat"));
			values.put("grains", queryValues.get("grains"));
			values.put("proteins", queryValues.get("proteins"));
			values.put("dairy", queryValues.get("dairy"));
			values.put("vegetables", queryValues.get("vegetables"));
			values.put("fruits", queryValues.get("fruits"));
			values.put("sugar", queryValues.get("sugar"));
			values.put("salt", queryValues.get("salt"));
            values.put("sfat", queryValues.get("sfat"));
            values.put("unsfat", queryValues.get("unsfat"));
            values.put("chol", queryValues.get("chol"));
            values.put("pot", queryValues.get("pot"));
            values.put("vit_a", queryValues.get("vit_a"));
            values.put("vit_c", queryValues.get("vit_c"));
            values.put("calc", queryValues.get("calc"));
            values.put("iron", queryValues.get("iron"));
            values.put("vit_d", queryValues.get("vit_d"));
            values.put("vit_b6", queryValues.get("vit_b6"));
            values.put("vit_b9", queryValues.get("vit_b9"));
            values.put("vit_b12", queryValues.get("vit_b12"));
            values.put("unsfat_acid", queryValues.get("unsfat_acid"));
            values.put("zinc", queryValues.get("zinc"));
            values.put("magnes", queryValues.get("magnes"));
            values.put("phospho", queryValues.get("phospho"));
			values.put("barcode", queryValues.get("barcode"));
            values.put("public",  queryValues.get("public"));
            values.put("updatestatus",  queryValues.get("updatestatus"));
			values.put("brand", queryValues.get("brand"));


			db.update(DB_TBL_FOOD_C_MYRECIPE, values, " id = ?", new String[] { id });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	// values: change_rate_1, local_unit_1, change_rate_2, local_unit_2, energy, protein, carb, fat,
	// fiber, sugar, salt, add_date, name of the row named name in fw.db
	public void updateFoodCustom(String name, String[] values) {
		// The UPDATE has 14 placeholders: values fills the first 13 (12 fields plus the new name),
		// and the old name is appended last for WHERE. For example, 13 values give args of length
		// 14. Every row with that old name is updated.
		String[] args = Arrays.copyOf(values, values.length + 1);
		args[values.length] = name;
		// Works through a separate handler opened and closed for this one statement; this object's
		// db is not involved.
		DatabaseHandler_Food food = new DatabaseHandler_Food(main_context);
		food.open();
		food.db.execSQL("UPDATE " + DatabaseHandler_Meal.TABLE_NAME + " SET change_rate_1 = ?, local_unit_1 = ?,"
				+ " change_rate_2 = ?, local_unit_2 = ?, energy = ?, protein = ?, carb = ?, fat = ?, fiber = ?,"
				+ " sugar = ?, salt = ?, add_date = ?, name = ? WHERE name = ?", args);
		food.close();
	}

	// /////=======================================
	public void AddFood_workout_Update(HashMap<String, String> queryValues,
			String id) {

		ContentValues values = null;
		values = new ContentValues();
		db.beginTransaction();
		try {

			// Rewrites name, category (fixed "13"), the four ranges and updatestatus; public, del,
			// upload and server_id stay as they are.
			values.put("name", queryValues.get("name"));
			values.put("category", "13");
			values.put("range_1", queryValues.get("range_1"));
			values.put("range_2", queryValues.get("range_2"));
			values.put("range_3", queryValues.get("range_3"));
			values.put("range_4", queryValues.get("range_4"));
            values.put("updatestatus",  queryValues.get("updatestatus"));

			db.update(DB_TBL_WORKOUT_My, values, " id = ?", new String[] { id });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}


	// شناسایی ورود حرکت ورزشی از یک دسته خاص در تاریخ داده شده
	public boolean check_daily_cat(String date, String category) {

		// True when at least one workout of that category was logged on date. The answer comes
		// from getCount, so moveToFirst's result plays no part.
		String select = "SELECT * FROM " + DB_TBL_WORKOUT_LOG
				+ " WHERE " + " add_date = ?"
				+ " AND category = ?";

		Cursor cursor = db.rawQuery(select, new String[] { date, category });
		cursor.moveToFirst();
		// Debug print of the match count to standard output.
		System.out.println("چک-1: " + "" + cursor.getCount() + "");

		return cursor.getCount() >= 1 ? true : false;
	}

	// /=======================================================
	// شناسایی ورود حرکت ورزشی خاص در تاریخ داده شده
	public boolean check_daily_activity(String date, String name_activity) {

		// True when an activity of that exact name was logged on date.
		String select = "SELECT * FROM " + DB_TBL_WORKOUT_LOG
				+ " WHERE " + " add_date = ?"
				+ " AND name = ?";

		Cursor cursor = db.rawQuery(select, new String[] { String.valueOf(date),
				String.valueOf(name_activity) });
		cursor.moveToFirst();

		return cursor.getCount() >= 1 ? true : false;
	}
	// /=======================================================

	// لیست حرکات ورزشی بر اساس تاریخ و نام
	public List<HashMap<String, Object>> getTableOfActivity_byName(
			String date, String name_activity) {

		// Returns only id, calori and add_date for each entry with that date and name.
		String sql = "SELECT * FROM " + DB_TBL_WORKOUT_LOG + " WHERE "
				+ " add_date = ?" + " AND name = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(date),
				String.valueOf(name_activity) });

		List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();

		while (cursor.moveToNext()) {
			HashMap<String, Object> tbl = new HashMap<String, Object>();

			tbl.put("id", cursor.getString(0));

			tbl.put("calori", cursor.getString(8));
			tbl.put("add_date", cursor.getString(2));

			tbl_list.add(tbl);
		}
		return tbl_list;
	}
	// ================================================

	public List<HashMap<String, Object>> getTableOfReaultOfSaerch_custom(
			String query) {
        
       // query is a raw WHERE fragment joined to "AND" with no space, so it must end in a space.
       // For example, "name LIKE '%x%' " gives WHERE name LIKE '%x%' AND del = 'no'. Each map also
       // gets fixed custom and used entries.
       String sql = " SELECT * FROM " + DB_TBL_FOOD_C_MYRECIPE + " WHERE " + query +"AND del = 'no' ORDER BY name";
		Cursor cursor = db.rawQuery(sql, null);
		List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();

		while (cursor.moveToNext()) {
			HashMap<String, Object> tbl = new HashMap<String, Object>();

			tbl.put("id", cursor.getString(0));
			tbl.put("name", cursor.getString(1));
			tbl.put("category", cursor.getString(2));
			tbl.put("local_unit_1", cursor.getString(3));
			tbl.put("change_rate_1", cursor.getString(4));
			tbl.put("local_unit_2", cursor.getString(5));
			tbl.put("change_rate_2", cursor.getString(6));
            tbl.put("energy", cursor.getString(7));
            tbl.put("protein", cursor.getString(8));
            tbl.put("carb", cursor.getString(9));
            tbl.put("fiber", cursor.getString(10));
            tbl.put("fat", cursor.getString(11));
			tbl.put("grains", cursor.getString(12));
			tbl.put("vegetables", cursor.getString(13));
			tbl.put("fruits", cursor.getString(14));
			tbl.put("proteins", cursor.getString(15));
			tbl.put("dairy", cursor.getString(16));
			tbl.put("sugar", cursor.getString(17));
			tbl.put("salt", cursor.getString(18));
            tbl.put("sfat", cursor.getString(25));
            tbl.put("unsfat", cursor.getString(26));
			tbl.put("barcode", cursor.getString(19));
            tbl.put("public", cursor.getString(20));
            tbl.put("custom", "custom");
            tbl.put("used","4");

			tbl_list.add(tbl);
		}
		return tbl_list;
	}

	public List<HashMap<String, Object>> getTableOfReaultOfSaerch_custom_w(
			String query) {
        
        // Workout version with the same trailing-space rule. Its maps are tagged custom_w and
        // carry bookmark "0".
        String sql = " SELECT * FROM " + DB_TBL_WORKOUT_My + " WHERE " + query +"AND del = 'no' ORDER BY name";
		Cursor cursor = db.rawQuery(sql, null);
		List<HashMap<String, Object>> tbl_list = new ArrayList<HashMap<String, Object>>();

		while (cursor.moveToNext()) {
			HashMap<String, Object> tbl = new HashMap<String, Object>();

			tbl.put("id", cursor.getString(0));
			tbl.put("name", cursor.getString(1));
			tbl.put("category", cursor.getString(2));
			tbl.put("range_1", cursor.getString(3));
			tbl.put("range_2", cursor.getString(4));
			tbl.put("range_3", cursor.getString(5));
			tbl.put("range_4", cursor.getString(6));

            tbl.put("public",cursor.getString(9));
            tbl.put("upload",cursor.getString(12));

            tbl.put("custom", "custom_w");
            tbl.put("used","4");
            tbl.put("bookmark","0");
			tbl_list.add(tbl);
		}
		return tbl_list;
	}
	// ======================================================



	//SyncServer



	public void upDateDeleteFood_Custom(String id ,String delete) {
		// Soft delete: passing 'yes' puts the row in composeJSONfromSQLite_Food_Custom_delete's
		// list and hides it from getTableOfRecipe and the search. It uses and closes its own
		// helper connection, so db from open() is unaffected.
		SQLiteDatabase database = this.getWritableDatabase();
		String updateQuery = "Update " + DB_TBL_FOOD_C_MYRECIPE + " set del = ? where id = ?";
		Log.d(TAG, updateQuery);
		database.execSQL(updateQuery, new Object[] { delete, id });
		database.close();
	}
	public void DeleteFood_Custom(String id) {
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes the row only if it was first flagged del = 'yes'; for an unflagged id nothing
		// happens.
		String updateQuery = "DELETE FROM " + DB_TBL_FOOD_C_MYRECIPE + " where del = 'yes' AND id = ?";
		Log.d(TAG, updateQuery);
		database.execSQL(updateQuery, new Object[] { id });
		database.close();
	}

	public void updatePublicFood_Custom(String id ,String pub) {
		SQLiteDatabase database = this.getWritableDatabase();
		// Changes only public. updatestatus is left as it is, so this call alone does not queue
		// the row for another upload.
		String updateQuery = "Update " + DB_TBL_FOOD_C_MYRECIPE + " set public = ? where id = ?";
		Log.d(TAG, updateQuery);
		database.execSQL(updateQuery, new Object[] { pub, id });
		database.close();
	}
    public void updatePublicWorkout_Custom(String id ,String pub) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Workout counterpart, changing only public on my_workout.
        String updateQuery = "Update " + DB_TBL_WORKOUT_My + " set public = ? where id = ?";
        Log.d(TAG, updateQuery);
        database.execSQL(updateQuery, new Object[] { pub, id });
        database.close();
    }
	public void upDateDeleteWorkout_Custom(String id ,String delete) {
		SQLiteDatabase database = this.getWritableDatabase();
		// Soft delete for my_workout; a 'yes' here feeds
		// composeJSONfromSQLite_Workout_Custom_delete.
		String updateQuery = "Update " + DB_TBL_WORKOUT_My + " set del = ? where id = ?";
		Log.d(TAG, updateQuery);
		database.execSQL(updateQuery, new Object[] { delete, id });
		database.close();
	}
	public void DeleteWorkout_Custom(String id) {
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes the workout only when it is already flagged del = 'yes'.
		String updateQuery = "DELETE FROM " + DB_TBL_WORKOUT_My + " where del = 'yes' AND id = ?";
		Log.d(TAG, updateQuery);
		database.execSQL(updateQuery, new Object[] { id });
		database.close();
	}





	//SyncServerActive
	public int dbSyncCount_Food_Custom() {
        try {
            // Counts rows created locally but not yet sent, meaning updatestatus 'no' and upload
            // 'yes'. Any exception is logged and reported as 0, the same as nothing pending.
            String countQuery = "SELECT * FROM " + DB_TBL_FOOD_C_MYRECIPE + " where updatestatus = 'no' AND upload = 'yes'";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(countQuery, null);
            int count = cursor.getCount();
            cursor.close();
            database.close();
            Log.d(TAG, "تعداد اصلاح شده ها:" + count);
            return count;
        }
        catch (Exception e)
        {
            Log.e(TAG, "dbSyncCount_Food_Custom failed", e);
            return 0;
        }
	}
	public int dbSyncCount_Workout_Custom() {
        try {
            // Same count for my_workout; here an exception returns 0 without logging.
            String countQuery = "SELECT * FROM " + DB_TBL_WORKOUT_My + " where updatestatus = 'no' AND upload = 'yes'";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(countQuery, null);
            int count = cursor.getCount();
            database.close();
            Log.d(TAG, "تعداد اصلاح شده ها:" + count);
            return count;
        }
        catch (Exception e)
        {
            return 0;
        }
		
	}

	//SyncServerEdit
	public int dbSyncCount_Food_Custom_edit() {
		// Counts rows marked 'edit'. Unlike dbSyncCount_Food_Custom, upload is not part of this
		// filter.
		String countQuery = "SELECT * FROM " + DB_TBL_FOOD_C_MYRECIPE + " where updatestatus = 'edit'";
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(countQuery, null);
		int count = cursor.getCount();
		database.close();

		Log.d(TAG, "Edited Food: " + count);
		return count;
	}
	public int dbSyncCount_Workout_Custom_edit() {
		// Workout count of rows marked 'edit', also without an upload filter.
		String countQuery = "SELECT * FROM " + DB_TBL_WORKOUT_My + " where updatestatus = 'edit'";
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(countQuery, null);
		int count = cursor.getCount();
		database.close();

		Log.d(TAG, "Edited Workout: " + count);
		return count;
	}

	//SyncServerDelete
	public int dbSyncCount_Food_Custom_Delete() {
		// Counts soft-deleted rows; these are the rows composeJSONfromSQLite_Food_Custom_delete
		// sends and DeleteFood_Custom can remove.
		String countQuery = "SELECT * FROM " + DB_TBL_FOOD_C_MYRECIPE + " where del = 'yes'";
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(countQuery, null);
		int count = cursor.getCount();
		database.close();

		Log.d(TAG, "Deleted Food: " + count);
		return count;
	}
	public int dbSyncCount_Workout_Custom_Delete() {
		// Counts workouts flagged del = 'yes'.
		String countQuery = "SELECT * FROM " + DB_TBL_WORKOUT_My + " where del = 'yes'";
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(countQuery, null);
		int count = cursor.getCount();
		database.close();

		Log.d(TAG, "Deleted Workout: " + count);
		return count;
	}



	/**
	 * Records an upload result: status replaces updatestatus, and 'yes' drops the row from the
	 * pending count. serve_id is stored as server_id.
	 */
	public void updateSyncStatus(String id, String status,String serve_id) {
		SQLiteDatabase database = this.getWritableDatabase();
		String updateQuery = "Update " + DB_TBL_FOOD_C_MYRECIPE + " set updatestatus = ?, server_id = ? where id = ?";
		Log.d("query", updateQuery);
		database.execSQL(updateQuery, new Object[] { status, serve_id, id });
		database.close();
	}
	/**
	 * Changes only updatestatus and keeps the stored server_id.
	 */
	public void updateSyncStatus(String id, String status) {
		SQLiteDatabase database = this.getWritableDatabase();
		String updateQuery = "Update " + DB_TBL_FOOD_C_MYRECIPE + " set updatestatus = ? where id = ?";
		database.execSQL(updateQuery, new Object[] { status, id });
		database.close();
	}
	/**
	 * Workout version, setting both updatestatus and server_id.
	 */
	public void updateSyncStatus_workout(String id, String status,String serve_id) {
		SQLiteDatabase database = this.getWritableDatabase();
		String updateQuery = "Update " + DB_TBL_WORKOUT_My + " set updatestatus = ?, server_id = ? where id = ?";
		Log.d("query", updateQuery);
		database.execSQL(updateQuery, new Object[] { status, serve_id, id });
		database.close();
	}






	public boolean getSubmitState(String server_id) {

		// Reports whether any custom food already carries this server_id.
		String select = "SELECT * FROM " + DB_TBL_FOOD_C_MYRECIPE + " WHERE server_id = ?";
		Cursor cursor = db.rawQuery(select, new String[] { server_id });
		return cursor.getCount() >0 ? true : false;

	}

	public boolean getSubmitStateBrand(String server_id) {

		// Reports whether any brand row already carries this server_id.
		String select = "SELECT * FROM " + DB_TBL_BRAND + " WHERE server_id = ?";
		Cursor cursor = db.rawQuery(select, new String[] { server_id });
		return cursor.getCount() > 0;
	}


	public String composeJSONfromSQLite_Food_Custom(String unique_id, String New_Update) {

		ArrayList<HashMap<String, String>> wordList;
		wordList = new ArrayList<HashMap<String, String>>();
        // New_Update picks the sync state to export, for example 'no' for new rows or 'edit' for
        // changed ones. Rows whose upload is not 'yes' are left out.
        String selectQuery = "SELECT * FROM " + DB_TBL_FOOD_C_MYRECIPE + " where updatestatus = ? AND upload = 'yes'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[] { New_Update });
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", cursor.getString(0));
                map.put("unique_id", unique_id);
                // unique_id_food carries the row's server_id from column 24, and public is sent
                // under the key IsPublic. unique_id is the caller's value repeated in every map.
                map.put("unique_id_food", cursor.getString(24));
                map.put("name", cursor.getString(1));
                map.put("category", cursor.getString(2));
                map.put("local_unit_1", cursor.getString(3));
                map.put("change_rate_1", cursor.getString(4));
                map.put("local_unit_2", cursor.getString(5));
                map.put("change_rate_2", cursor.getString(6));
                map.put("energy", cursor.getString(7));
                map.put("protein", cursor.getString(8));
                map.put("carb", cursor.getString(9));
                map.put("fiber", cursor.getString(10));
                map.put("fat", cursor.getString(11));
                map.put("grains", cursor.getString(12));
                map.put("vegetables", cursor.getString(13));
                map.put("fruits", cursor.getString(14));
                map.put("proteins", cursor.getString(15));
                map.put("dairy", cursor.getString(16));
                map.put("sugar", cursor.getString(17));
                map.put("salt", cursor.getString(18));
                map.put("sfat", cursor.getString(25));
                map.put("unsfat", cursor.getString(26));
                map.put("barcode", cursor.getString(19));
                map.put("IsPublic", cursor.getString(20));

				map.put("chol", cursor.getString(27));
				map.put("pot", cursor.getString(28));
				map.put("vit_a", cursor.getString(29));
				map.put("vit_c", cursor.getString(30));
				map.put("calc", cursor.getString(31));
				map.put("iron", cursor.getString(32));
				map.put("vit_d", cursor.getString(33));
				map.put("vit_b6", cursor.getString(34));
				map.put("vit_b9", cursor.getString(35));
				map.put("vit_b12", cursor.getString(36));
				map.put("unsfat_acid", cursor.getString(37));
				map.put("zinc", cursor.getString(38));
				map.put("magnes", cursor.getString(39));
				map.put("phospho", cursor.getString(40));
				map.put("brand", cursor.getString(41));
				map.put("type", cursor.getString(42));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        // Gson turns the list of maps into a JSON array with one object per row; with no matching
        // rows the result is "[]".
        database.close();

		// return the rows as a JSON string
		Gson gson = new GsonBuilder().create();
//		Use GSON to serialize Array List to JSON
		return gson.toJson(wordList);
	}

	public void AddFoodBrand(HashMap<String, String> queryValues) {
		// Unlike the other inserts, exceptions are caught and logged here. A failure ends the
		// transaction without marking it successful, and the caller sees no error. server_id is
		// stored as given; getSubmitStateBrand reports whether one already exists.
		ContentValues values = new ContentValues();
		db.beginTransaction();

		try {
			// Map the given values to the database fields
			values.put("name", queryValues.get("name"));
			values.put("category", queryValues.get("category"));
			values.put("local_unit_1", queryValues.get("local_unit_1"));
			values.put("change_rate_1", queryValues.get("change_rate_1"));
			values.put("local_unit_2", queryValues.get("local_unit_2"));
			values.put("change_rate_2", queryValues.get("change_rate_2"));
			values.put("energy", queryValues.get("energy"));
			values.put("protein", queryValues.get("protein"));
			values.put("carb", queryValues.get("carb"));
			values.put("fiber", queryValues.get("fiber"));
			values.put("fat", queryValues.get("fat"));
			values.put("salt", queryValues.get("salt"));
			values.put("sugar", queryValues.get("sugar"));
			values.put("grains", queryValues.get("grains"));
			values.put("vegetables", queryValues.get("vegetables"));
			values.put("fruits", queryValues.get("fruits"));
			values.put("dairy", queryValues.get("dairy"));
			values.put("proteins", queryValues.get("proteins"));
			values.put("sfat", queryValues.get("sfat"));
			values.put("unsfat", queryValues.get("unsfat"));
			values.put("chol", queryValues.get("chol"));
			values.put("pot", queryValues.get("pot"));
			values.put("vit_a", queryValues.get("vit_a"));
			values.put("vit_c", queryValues.get("vit_c"));
			values.put("calc", queryValues.get("calc"));
			values.put("iron", queryValues.get("iron"));
			values.put("vit_d", queryValues.get("vit_d"));
			values.put("vit_b6", queryValues.get("vit_b6"));
			values.put("vit_b9", queryValues.get("vit_b9"));
			values.put("vit_b12", queryValues.get("vit_b12"));
			values.put("unsfat_acid", queryValues.get("unsfat_acid"));
			values.put("zinc", queryValues.get("zinc"));
			values.put("magnes", queryValues.get("magnes"));
			values.put("phospho", queryValues.get("phospho"));
			values.put("en_name", queryValues.get("en_name"));
			values.put("IsLike", queryValues.get("IsLike"));
			values.put("NoLike", queryValues.get("NoLike"));
			values.put("date", queryValues.get("date"));
			values.put("IsPublic", queryValues.get("IsPublic"));
			values.put("barcode", queryValues.get("barcode"));
			values.put("brand", queryValues.get("brand"));
			values.put("priority", queryValues.get("priority"));
			values.put("type", queryValues.get("type"));
			values.put("server_id", queryValues.get("server_id"));

			// Insert the values into the database
			db.insert(DB_TBL_BRAND, null, values);
			db.setTransactionSuccessful();  // Mark the transaction as successful
			Log.d(TAG, "Insert AddFoodBrand OK: ");
		} catch (Exception e) {
			Log.e(TAG, "Insert AddFoodBrand error: " + e.getMessage(), e);
		} finally {
			db.endTransaction();  // End the transaction
		}
	}



	public HashMap<String, Object> getContentOfBrand(String id) {
		// Despite the parameter name, id is matched against server_id. The map copies all 45
		// columns by their position in open()'s CREATE statement. When no row matches the method
		// returns null, so callers must check.
		String sql = "SELECT * FROM " + DB_TBL_BRAND + " WHERE server_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{id});

		if (cursor != null && cursor.moveToFirst()) {
			HashMap<String, Object> tbl = new HashMap<>();
			tbl.put("id", cursor.getString(0));
			tbl.put("name", cursor.getString(1));
			tbl.put("category", cursor.getString(2));
			tbl.put("local_unit_1", cursor.getString(3));
			tbl.put("change_rate_1", cursor.getString(4));
			tbl.put("local_unit_2", cursor.getString(5));
			tbl.put("change_rate_2", cursor.getString(6));
			tbl.put("energy", cursor.getString(7));
			tbl.put("protein", cursor.getString(8));
			tbl.put("carb", cursor.getString(9));
			tbl.put("fiber", cursor.getString(10));
			tbl.put("fat", cursor.getString(11));
			tbl.put("sugar", cursor.getString(12));
			tbl.put("salt", cursor.getString(13));
			tbl.put("grains", cursor.getString(14));
			tbl.put("vegetables", cursor.getString(15));
			tbl.put("fruits", cursor.getString(16));
			tbl.put("dairy", cursor.getString(17));
			tbl.put("proteins", cursor.getString(18));
			tbl.put("sfat", cursor.getString(19));
			tbl.put("unsfat", cursor.getString(20));
			tbl.put("chol", cursor.getString(21));
			tbl.put("pot", cursor.getString(22));
			tbl.put("vit_a", cursor.getString(23));
			tbl.put("vit_c", cursor.getString(24));
			tbl.put("calc", cursor.getString(25));
			tbl.put("iron", cursor.getString(26));
			tbl.put("vit_d", cursor.getString(27));
			tbl.put("vit_b6", cursor.getString(28));
			tbl.put("vit_b9", cursor.getString(29));
			tbl.put("vit_b12", cursor.getString(30));
			tbl.put("unsfat_acid", cursor.getString(31));
			tbl.put("zinc", cursor.getString(32));
			tbl.put("magnes", cursor.getString(33));
			tbl.put("phospho", cursor.getString(34));
			tbl.put("en_name", cursor.getString(35));
			tbl.put("IsLike", cursor.getString(36));
			tbl.put("NoLike", cursor.getString(37));
			tbl.put("date", cursor.getString(38));
			tbl.put("IsPublic", cursor.getString(39));
			tbl.put("barcode", cursor.getString(40));
			tbl.put("brand", cursor.getString(41));
			tbl.put("priority", cursor.getString(42));
			tbl.put("type", cursor.getString(43));
			tbl.put("server_id", cursor.getString(44));

			return tbl;
		} else {
			// Log if no record is found
			Log.w("getContentOfBrand", "No record found for server_id = " + id);
			return null; // Return null if no record is found
		}
	}



	public void logAllBrands() {
		// Debug dump: writes one log line per brand row, listing every column as name: value.
		String sql = "SELECT * FROM brand_table ORDER BY id ASC";
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor.moveToFirst()) {
			do {
				// Print all columns in the row
				StringBuilder row = new StringBuilder();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.append(cursor.getColumnName(i)).append(": ").append(cursor.getString(i)).append(" | ");
				}
				Log.d("brand_table", row.toString());
			} while (cursor.moveToNext());
		} else {
			Log.d("brand_table", "No records found.");
		}

		cursor.close();
	}




	//////////////////////
	public String composeJSONfromSQLite_Workout_Custom(String unique_id, String New_Update) {
		
		ArrayList<HashMap<String, String>> wordList;
		wordList = new ArrayList<HashMap<String, String>>();
        
		// unique_id_workout joins the caller's unique_id and the local id with a dash, for example
		// "u1" and 7 give "u1-7". public is sent as IsPublic from column 9.
		String selectQuery = "SELECT * FROM " + DB_TBL_WORKOUT_My + " where updatestatus = ? AND upload = 'yes'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[] { New_Update });
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", cursor.getString(0));
				map.put("unique_id", unique_id);
				map.put("unique_id_workout", unique_id + "-" + cursor.getString(0));
				map.put("name", cursor.getString(1));
				map.put("category", cursor.getString(2));
				map.put("range_1", cursor.getString(3));
				map.put("range_2", cursor.getString(4));
				map.put("range_3", cursor.getString(5));
				map.put("range_4", cursor.getString(6));
				map.put("IsPublic", cursor.getString(9));

				wordList.add(map);
			} while (cursor.moveToNext());
		}
        database.close();

		// return the rows as a JSON string
		Gson gson = new GsonBuilder().create();
		// Use GSON to serialize Array List to JSON
		return gson.toJson(wordList);
	}

	////////////////
	public String composeJSONfromSQLite_Food_Custom_delete(String unique_id) {
		
		ArrayList<HashMap<String, String>> wordList;
		wordList = new ArrayList<HashMap<String, String>>();
        
		// For every row flagged del = 'yes', exports only id, the caller's unique_id and server_id
		// (column 24) as unique_id_food, whatever the row's upload or updatestatus.
		String selectQuery = "SELECT * FROM " + DB_TBL_FOOD_C_MYRECIPE + " where del = 'yes'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();

                map.put("id", cursor.getString(0));
                map.put("unique_id", unique_id);
                map.put("unique_id_food", cursor.getString(24));
				Log.d(TAG, "delete food map: " + map);

				wordList.add(map);
			} while (cursor.moveToNext());
		}
        database.close();

        // return the rows as a JSON string
        Gson gson = new GsonBuilder().create();
        // Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
	}

	public String composeJSONfromSQLite_Workout_Custom_delete(String unique_id) {
		
		ArrayList<HashMap<String, String>> wordList;
		wordList = new ArrayList<HashMap<String, String>>();
        
		String selectQuery = "SELECT * FROM " + DB_TBL_WORKOUT_My + " where del = 'yes'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", cursor.getString(0));
				map.put("unique_id", unique_id);
				// Here unique_id_workout is column 13, the stored server_id, whereas
				// composeJSONfromSQLite_Workout_Custom builds it from unique_id and the local id.
				// The two values agree only when updateSyncStatus_workout stored that same string.
				map.put("unique_id_workout", cursor.getString(13));
				wordList.add(map);
			} while (cursor.moveToNext());
		}
        database.close();

        // return the rows as a JSON string
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
	}


}
