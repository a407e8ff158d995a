/*
 * Serves a plants table from a prebuilt SQLite file shipped in assets, copying it into the app's
 * databases directory and turning rows into plants objects. createDataBase must run before reads:
 * on the first launch, flagged by PrefManager_planet_database, or when the file cannot be opened,
 * it has the helper create an empty file and then overwrites it with the asset, clearing the flag
 * afterwards. Queries and updates obtain handles through getReadableDatabase or
 * getWritableDatabase, while openDataBase keeps a separate read-only handle that close() releases
 * together with the helper's. Each read fills plants by column positions 0 to 11, and the helper's
 * onCreate and onUpgrade are empty.
 */
package ir.soldeno.mankan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ir.soldeno.mankan.Library.plants;
import ir.soldeno.mankan.intro.PrefManager_planet_database;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Gives access to the plants database copied from the assets folder.
 * <p>
 * Defines how the plants data is stored in the database
 * and enables easy access of that data as objects
 */
public class PlantsSqlHelper extends SQLiteOpenHelper {

    /**
     * Location for the copied file, set from the Context in the constructor. It has to match
     * where the helper keeps DB_NAME, so
     * that the file created by getReadableDatabase() is the one the copy overwrites.
     */
    private static String DB_PATH = "/data/data/ir.soldeno.mankan/databases/";
    /**
     * Used both as the asset name copied from and as the file name under DB_PATH, so the two must
     * stay identical.
     */
    private static String DB_NAME = "aaa.db"; // the database file name
    private SQLiteDatabase myDataBase;
    private final Context myContext;


    //---------- plants Table Constants ----------//
    private static final String table_PLANT = "plants"; // name constant
    /**
     * Each column constant is prefixed with the table name, which keeps it valid in the
     * projections and WHERE clauses built below for this single table.
     */
    private static final String Plant_ID = table_PLANT + "._id";
    private static final String Plant_ID2 = table_PLANT + ".id";
    private static final String Plant_titlefa = table_PLANT + ".title_fa";
    private static final String Plant_titleen = table_PLANT + ".title_en";
    private static final String Plant_adv = table_PLANT + ".advantage";
    private static final String Plant_dis = table_PLANT + ".disadvantage";
    private static final String Plant_use = table_PLANT + ".useful";
    private static final String Plant_nat = table_PLANT + ".nature";
    private static final String Plant_key = table_PLANT + ".keyword";
    private static final String Plant_desc = table_PLANT + ".desc";
    private static final String Plant_mark = table_PLANT + ".bookmarked";
    private static final String Plant_preg = table_PLANT + ".women";
    private static final String Plant_baby = table_PLANT + ".baby";
    /**
     * Created inside checkDataBase; createDataBase relies on checkDataBase having run first before
     * it clears the flag.
     */
    private PrefManager_planet_database PrefManager_planet_database;

    /**
     * Projection used only by readplant; its order fixes the twelve positions that the row mapping
     * reads.
     */
    private static final String[] COLUMNS = {
            Plant_ID,
            Plant_titlefa,
            Plant_titleen,
            Plant_adv,
            Plant_dis,
            Plant_use,
            Plant_nat,
            Plant_key,
            Plant_desc,
            Plant_mark,
            Plant_preg,
            Plant_baby
    };

    //---------- database Constants ----------//
    private static final int database_VERSION = 1;

    public PlantsSqlHelper(Context context) {
        super(context, DB_NAME, null, database_VERSION);
        // Replaces the hard-coded default with the real directory for this Context, so
        // getDatabasePath("aaa.db") returning .../databases/aaa.db makes DB_PATH .../databases/.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        this.myContext = context;
    }


    /**
     * Query for item based on id in Plants Table
     * (Read operation)
     */
    public plants readplant(int ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the row whose _id equals ID; with no match the cursor is empty and the first
        // getString call throws.
        Cursor cursor = db.query(table_PLANT, COLUMNS, " _id = ?",
                new String[]{String.valueOf(ID)}, null, null, null, null);


        if (cursor != null)
            cursor.moveToFirst();
        plants plant = new plants();

        // Integer.parseInt on columns 0, 9, 10 and 11 throws NumberFormatException if any of them
        // is null or not an integer, so those columns must hold whole numbers.
        plant.setId(Integer.parseInt(cursor.getString(0)));
        plant.setTitle_fa(cursor.getString(1));
        plant.setTitle_en(cursor.getString(2));
        plant.setPlant_adv(cursor.getString(3));
        plant.setPlant_dis(cursor.getString(4));
        plant.setPlant_use(cursor.getString(5));
        plant.setPlant_nat(cursor.getString(6));
        plant.setPlant_key(cursor.getString(7));
        plant.setPlant_des(cursor.getString(8));
        plant.setBookmarked(Integer.parseInt(cursor.getString(9)));
        plant.setPregnant(Integer.parseInt(cursor.getString(10)));
        plant.setBaby(Integer.parseInt(cursor.getString(11)));
        cursor.close();

        return plant;
    }


    /**
     * Returns list of all Plants
     *
     * @return plantsList
     */
    public List<plants> getAllplants() {
        List<plants> plantsList = new LinkedList<plants>();
        // Unlike readplant, which projects COLUMNS, SELECT * depends on the table's own column
        // order matching the twelve positions read below.
        String query = "SELECT  * FROM " + table_PLANT;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // An empty table makes moveToFirst return false, so the method returns an empty list
        // instead of reading a row.
        if (cursor.moveToFirst()) {
            do {
                plants plant = new plants();

                plant.setId(Integer.parseInt(cursor.getString(0)));
                plant.setTitle_fa(cursor.getString(1));
                plant.setTitle_en(cursor.getString(2));
                plant.setPlant_adv(cursor.getString(3));
                plant.setPlant_dis(cursor.getString(4));
                plant.setPlant_use(cursor.getString(5));
                plant.setPlant_nat(cursor.getString(6));
                plant.setPlant_key(cursor.getString(7));
                plant.setPlant_des(cursor.getString(8));
                plant.setBookmarked(Integer.parseInt(cursor.getString(9)));
                plant.setPregnant(Integer.parseInt(cursor.getString(10)));
                plant.setBaby(Integer.parseInt(cursor.getString(11)));
                plantsList.add(plant);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return plantsList;
    }

    /**
     * Overloaded method for building where clause dynamically based on passed in
     * Type value (Read Operation)
     *
     * @return plantsList
     */
    public List<plants> getAllplants(int PlantType) {

        List<plants> plantsList = new LinkedList<plants>();

        String query = "";
        // 1001 selects rows whose bookmarked is 1 and 1002 rows whose women is 1; any value
        // outside 1001 to 1004 returns every row.
        switch (PlantType) {
            case 1001:
                query = "SELECT  * FROM " + table_PLANT
                        + " WHERE " + Plant_mark + "=1";
                break;
            case 1002:
                query = "SELECT  * FROM " + table_PLANT
                        + " WHERE " + Plant_preg + "=1";
                break;
            case 1003:
                break;
            case 1004:
                break;
            default:
                query = "SELECT  * FROM " + table_PLANT;
                break;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                plants plant = new plants();
                plant.setId(Integer.parseInt(cursor.getString(0)));
                plant.setTitle_fa(cursor.getString(1));
                plant.setTitle_en(cursor.getString(2));
                plant.setPlant_adv(cursor.getString(3));
                plant.setPlant_dis(cursor.getString(4));
                plant.setPlant_use(cursor.getString(5));
                plant.setPlant_nat(cursor.getString(6));
                plant.setPlant_key(cursor.getString(7));
                plant.setPlant_des(cursor.getString(8));
                plant.setBookmarked(Integer.parseInt(cursor.getString(9)));
                plant.setPregnant(Integer.parseInt(cursor.getString(10)));
                plant.setBaby(Integer.parseInt(cursor.getString(11)));
                plantsList.add(plant);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return plantsList;
    }

    /**
     * Overloaded method for building where clause dynamically based on passed in
     * Type and option values (Read Operation)
     *
     * @return plantsList
     */
    public List<plants> getAllplants(int PlantType, int level, String usefullOption, String healthAdv, String disadvOption, String advOptions) {

        List<plants> plantsList = new LinkedList<plants>();

        String query = "";
        String[] queryArgs = null;

        switch (PlantType) {
            case 1:

                // Type 1 matches a row if any of the eight columns contains its argument. Each
                // argument is wrapped in %, so usefullOption "mint" binds "%mint%" for both
                // titles, nature, keyword and desc, while advantage, disadvantage and useful take
                // advOptions, disadvOption and healthAdv. A null option binds "%null%", because
                // string concatenation turns null into "null".
                query = "SELECT  * FROM " + table_PLANT
                        + " WHERE "
                        + Plant_titlefa + " like ?"
                        + " or "
                        + Plant_titleen + " like ?"
                        + " or "
                        + Plant_adv + " like ?"

                        + " or "
                        + Plant_dis + " like ?"

                        + " or "
                        + Plant_use + " like ?"

                        + " or "
                        + Plant_nat + " like ?"
                        + " or "
                        + Plant_key + " like ?"
                        + " or "
                        + Plant_desc + " like ?";
                queryArgs = new String[]{
                        "%" + usefullOption + "%",
                        "%" + usefullOption + "%",
                        "%" + advOptions + "%",
                        "%" + disadvOption + "%",
                        "%" + healthAdv + "%",
                        "%" + usefullOption + "%",
                        "%" + usefullOption + "%",
                        "%" + usefullOption + "%"
                };
                break;
            case 2:
                // In type 2, healthAdv "N" means no nature filter, and disadvOption or advOptions
                // equal to "F" drop the women or baby filter; any other value turns that filter
                // on. Example: "N", "T", "F" gives WHERE women = 0.
                if ("N".equals(healthAdv)) {
                    if ("F".equals(disadvOption)) {
                        if ("F".equals(advOptions)) {
                            query = "SELECT * FROM "
                                    + table_PLANT;
                        } else {
                            query = "SELECT  * FROM " + table_PLANT
                                    + " WHERE "
                                    + Plant_baby + " =0";
                        }
                    } else {
                        if ("F".equals(advOptions)) {
                            query = "SELECT  * FROM " + table_PLANT
                                    + " WHERE "
                                    + Plant_preg + " = 0";
                        } else {
                            query = "SELECT  * FROM " + table_PLANT
                                    + " WHERE "
                                    + Plant_preg + " = 0" + " and "
                                    + Plant_baby + " = 0";
                        }

                    }
                } else {
                    if ("F".equals(disadvOption)) {
                        if ("F".equals(advOptions)) {
                            query = "SELECT  * FROM " + table_PLANT
                                    + " WHERE "
                                    + Plant_nat + " = ?";
                            // Any healthAdv other than "N" is bound as the exact nature value,
                            // never as a LIKE pattern.
                            queryArgs = new String[]{healthAdv};
                        } else {
                            query = "SELECT  * FROM " + table_PLANT
                                    + " WHERE "
                                    + Plant_nat + " = ?"
                                    + " and " + Plant_baby + " = 0";
                            queryArgs = new String[]{healthAdv};
                        }
                    } else {
                        if ("F".equals(advOptions)) {
                            query = "SELECT  * FROM " + table_PLANT
                                    + " WHERE "
                                    + Plant_nat + " = ?"
                                    + " and " + Plant_preg + " = 0";
                            queryArgs = new String[]{healthAdv};
                        } else {
                            query = "SELECT  * FROM " + table_PLANT
                                    + " WHERE "
                                    + Plant_nat + " = ?"
                                    + " and " + Plant_preg + " = 0" + " and "
                                    + Plant_baby + " = 0";
                            queryArgs = new String[]{healthAdv};
                        }
                    }
                }
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                query = "SELECT  * FROM " + table_PLANT;
                break;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, queryArgs);

        if (cursor.moveToFirst()) {
            do {
                plants plant = new plants();
                plant.setId(Integer.parseInt(cursor.getString(0)));
                plant.setTitle_fa(cursor.getString(1));
                plant.setTitle_en(cursor.getString(2));
                plant.setPlant_adv(cursor.getString(3));
                plant.setPlant_dis(cursor.getString(4));
                plant.setPlant_use(cursor.getString(5));
                plant.setPlant_nat(cursor.getString(6));
                plant.setPlant_key(cursor.getString(7));
                plant.setPlant_des(cursor.getString(8));
                plant.setBookmarked(Integer.parseInt(cursor.getString(9)));
                plant.setPregnant(Integer.parseInt(cursor.getString(10)));
                plant.setBaby(Integer.parseInt(cursor.getString(11)));
                plantsList.add(plant);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return plantsList;
    }

    /**
     * Update Plants Mark
     */
    public void UpdatePlantsMark(int id, String Mark) {

        ContentValues args = new ContentValues();
        args.put(Plant_mark, "1");
        SQLiteDatabase db = this.getWritableDatabase();
        // Mark is bound as given for the row with this _id, for example "1" to bookmark or "0" to
        // clear, and the 1001 filter in getAllplants reads this column.
        String newquery = "UPDATE " + table_PLANT + " SET  bookmarked=?"
                + " WHERE _id=?";
        db.execSQL(newquery, new Object[]{Mark, id});

    }

    /**
     * Clear Plants Marks
     */
    public void ClearPlantsMark() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the bookmark on every row of the table, with no WHERE clause.
        String newquery = "UPDATE " + table_PLANT + " SET  bookmarked=0";
        db.execSQL(newquery);

    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() throws IOException {
        // Calling getReadableDatabase first makes the helper create the databases directory and an
        // empty file at DB_PATH + DB_NAME, which the copy then overwrites.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            this.getReadableDatabase();
            try {
                copyDataBase();
                // The flag is cleared only once the copy has returned normally, so an interrupted
                // copy is retried on the next call.
                PrefManager_planet_database.setFirstTimeLaunch(false);
            } catch (IOException e) {
                Log.e("err create", e.toString());
                // The IOException is logged and rethrown as an Error, which is unchecked and not
                // caught by catch (Exception) handlers.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        PrefManager_planet_database = new PrefManager_planet_database(myContext);
        // On the first launch this reports the database as absent, so the asset copy replaces
        // whatever file is there. The flag is cleared once the copy succeeds, so launches force
        // the copy only until it has completed.
        if (PrefManager_planet_database.isFirstTimeLaunch()) {
            return false;
        }
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            // The read-only open is only a probe: a missing or unreadable file raises
            // SQLiteException, which is logged and reported as false, and a successful handle is
            // closed right away.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            Log.e("err check", e.toString());
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byteStream.
     */
    private void copyDataBase() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, and only the bytes read on each pass are written; the
        // target file was truncated when FileOutputStream opened it.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public void openDataBase() throws SQLException {
        //Open the database
        String myPath = DB_PATH + DB_NAME;
        // Opens a separate read-only handle in myDataBase and throws SQLException if the file is
        // missing; the query methods get their own handles from the helper instead.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        // The null check covers the case where openDataBase was never called; super.close() then
        // closes the handle the helper opened.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
