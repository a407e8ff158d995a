/*
 * Serves the plant data from a prebuilt SQLite file, the asset "Plants.db", which open() copies
 * into the app's database directory on first use. The copy is guided by a first-launch preference
 * flag, the same way as for the fruit database. The read and write methods do not use the db field
 * that open() fills. Instead they call the helper's getReadableDatabase or getWritableDatabase,
 * which open the same file because the helper was built with the same name. Each query turns rows
 * into plants objects by column positions 0 to 11, following the order of COLUMNS, and bookmark
 * changes are written back with UPDATE statements on the bookmarked column.
 */
package ir.soldeno.mankan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.soldeno.mankan.Library.plants;
import ir.soldeno.mankan.intro.PrefManager_planet_database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

public class DatabaseHandler_Plants extends SQLiteOpenHelper {
    private static int DB_VERSION = 1;
    private static String DB_NAME = "Plants.db";
    /**
     * Static, and overwritten by every constructor call with the path for DB_NAME.
     */
    private static String DB_PATH;
    private static String table_PLANT = "plants";

    /**
     * The column names are table-qualified; readplant passes them through COLUMNS, which fixes the
     * positions read back from the cursor.
     */
    private static final String Plant_ID = "plants._id";
    private static final String Plant_titlefa = "plants.title_fa";
    private static final String Plant_titleen = "plants.title_en";
    private static final String Plant_adv = "plants.advantage";
    private static final String Plant_dis = "plants.disadvantage";
    private static final String Plant_use = "plants.useful";
    private static final String Plant_nat = "plants.nature";
    private static final String Plant_key = "plants.keyword";
    private static final String Plant_desc = "plants.desc";
    private static final String Plant_mark = "plants.bookmarked";
    private static final String Plant_preg = "plants.women";
    private static final String Plant_baby = "plants.baby";


    /**
     * The order matters: readplant reads index 0 as the id, 9 as bookmarked, 10 as women and 11 as
     * baby.
     */
    private static final String[] COLUMNS = { Plant_ID, Plant_titlefa , Plant_titleen ,Plant_adv,Plant_dis,Plant_use,Plant_nat,Plant_key,Plant_desc,Plant_mark,Plant_preg,Plant_baby};

    /**
     * Set in dbExists(), which open() always calls before it uses this field after a copy.
     */
    private PrefManager_planet_database PrefManager_planet_database ;

    private Context main_context;
    SQLiteDatabase db;

    public DatabaseHandler_Plants(Context con) {
        super(con, DB_NAME, null, DB_VERSION);
        this.main_context = con;
        DB_PATH = con.getDatabasePath(DB_NAME).getPath();
    }

    private boolean dbExists() {
        PrefManager_planet_database = new PrefManager_planet_database(main_context);
        // On first launch the method returns false regardless of the file, so open() copies the
        // asset over whatever is there.
        if (PrefManager_planet_database.isFirstTimeLaunch()) {
            // db is empty , copy
            return false;
        } else {
            return new File(DB_PATH).exists();
            // db is exist , not empty
        }
    }

    private boolean copyDB() {
        // Creates the database directory first, since FileOutputStream needs the parent directory
        // to exist.
        new File(DB_PATH).getParentFile().mkdirs();
        try (OutputStream outputStream = new FileOutputStream(
                    DB_PATH);

            InputStream inputStream = this.main_context.getAssets().open(
                    DB_NAME)) {

            byte[] buffer = new byte[1024];
            int length;

            // Copies in 1024-byte chunks until read returns -1, writing only the bytes read in
            // each pass.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();

            return true;

        } catch (Exception e) {
            // A failure keeps the first-launch flag set, so the next open() retries the copy.
            return false;
        }
    }

    public void open() {

        if (this.dbExists()) {
            try {
                File databaseFile = new File(DB_PATH);
                String planet_path = databaseFile.getAbsolutePath();
                // Exceptions here are caught and ignored, which leaves db unset; the query methods
                // do not read db.
                db = SQLiteDatabase.openDatabase(planet_path, null,
                        SQLiteDatabase.OPEN_READWRITE);

            } catch (Exception e) {
            }
        } else {
            if (this.copyDB()) {
                // Clearing the flag first makes the recursive call open the copied file instead of
                // copying again.
                PrefManager_planet_database.setFirstTimeLaunch(false);
                this.open();
            }
        }

    }


    @Override
    public synchronized void close() {
        // Closes the directly opened connection and then the helper's own connection used by the
        // query methods; db must have been set by open().
        db.close();
        super.close();
    }


    /**
     * Empty, so the tables come only from the copied asset. If the helper opens a file whose user
     * version is 0, it calls this method and then records version 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Looks up one plant by _id using the COLUMNS projection. Expects the row to exist, since
     * moveToFirst's result is not checked before reading, and id, bookmarked, women and baby must
     * be integer strings for parseInt.
     */
    public plants readplant(int id){

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =  db.query(table_PLANT, COLUMNS, " _id = ?",   new String[] { String.valueOf(id) }, null, null, null, null);

        if(cursor != null){
            cursor.moveToFirst();
        }

        plants newplant = new plants();
        newplant.setId(Integer.parseInt(cursor.getString(0)));
        newplant.setTitle_fa(cursor.getString(1));
        newplant.setTitle_en(cursor.getString(2));
        newplant.setPlant_adv(cursor.getString(3));
        newplant.setPlant_dis(cursor.getString(4));
        newplant.setPlant_use(cursor.getString(5));
        newplant.setPlant_nat(cursor.getString(6));
        newplant.setPlant_key(cursor.getString(7));
        newplant.setPlant_des(cursor.getString(8));
        newplant.setBookmarked(Integer.parseInt(cursor.getString(9)));
        newplant.setPregnant(Integer.parseInt(cursor.getString(10)));
        newplant.setBaby(Integer.parseInt(cursor.getString(11)));

        cursor.close();
        return  newplant ;
    }


    public List<plants> getAllplants() {
        List<plants> planetplants = new LinkedList<plants>();
        // SELECT * reads columns by position, so the table's own column order has to match COLUMNS
        // for each setter to receive the right value.
        String query = "SELECT  * FROM " + table_PLANT;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        plants plant = null;
        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                plant = new plants();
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

                planetplants.add(plant);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return planetplants;
    }




    /**
     * Chooses a fixed query from the code: 1001 returns bookmarked rows and 1002 returns rows with
     * women = 1, while a code with no case returns all rows.
     */
    public List<plants> getAllplants(int querycode) {
        List<plants> planetplants = new LinkedList<plants>();
        String query1 = "SELECT  * FROM " + table_PLANT;
        String query2 = "SELECT  * FROM " + table_PLANT + " WHERE plants.women=1";
        String query3 = "";
        String query4 = "";
        String query5 = "SELECT  * FROM " + table_PLANT + " WHERE plants.bookmarked=1";
        String query=query1;

        switch (querycode){
          case 1001: query = query5;
              break; //mark
          case 1002: query = query2;
              break; //preg
          case 1003: query = query3;
              break; //baby
          case 1004: query = query4;
              break; // nature
          default: query = query1;
        }


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        plants plant = null;
        if (cursor.moveToFirst()) {
            do {
                plant = new plants();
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

                planetplants.add(plant);
            } while (cursor.moveToNext());
        }
        cursor.close();
         return  planetplants;
    }

    public List<plants> getAllplants(int querycode,int tabs, String title, String nature ,String women, String baby) {
        List<plants> planetplants = new LinkedList<plants>();
        String query1 = "SELECT  * FROM " + table_PLANT;
        String query3 = "";
        String query4 = "";
        String querystar = "SELECT  * FROM " + table_PLANT + " WHERE plants.title_fa like ? or plants.title_en like ? or plants.advantage like ? or plants.disadvantage like ? or plants.useful like ? or plants.nature like ? or plants.keyword like ? or plants.desc like ?";
        String[] queryArgs = null;
        String queryOrginal ="";
        String query="";

        // Code 0 lists everything, 1 runs the text search, and 2 builds a filter from nature,
        // women and baby; a code with no case lists everything.
        switch (querycode){
            case 0 : query = query1 ;
                break;
            case 1 : query = querystar ;
                // The eight values fill the placeholders in order, each wrapped in % for a
                // substring match. title_fa, title_en, nature, keyword and desc are matched
                // against title, while advantage, disadvantage and useful are matched against
                // baby, women and nature. A row is returned when any one of them matches.
                queryArgs = new String[] { "%" + title + "%", "%" + title + "%", "%" + baby + "%", "%" + women + "%", "%" + nature + "%", "%" + title + "%", "%" + title + "%", "%" + title + "%" };
                break;
            case 2 :
                // A nature of "N" means no nature filter, and "F" for women or baby means no
                // filter on that column; any other value adds the condition column = 0. For
                // example, nature "2", women "T" and baby "F" give WHERE plants.nature = 2 and
                // plants.women = 0.
                if ("N".equals(nature)){
                    if ("F".equals(women)){
                        if("F".equals(baby))
                            queryOrginal = "SELECT * FROM " + table_PLANT;

                        else {
                            //get all, baby=0
                            queryOrginal = "SELECT  * FROM " + table_PLANT + " WHERE plants.baby =0";
                        }//baby
                    }//preg

                    else {
                        if("F".equals(baby))
                            queryOrginal = "SELECT  * FROM " + table_PLANT + " WHERE plants.women = 0";

                        else {
                            queryOrginal = "SELECT  * FROM " + table_PLANT + " WHERE plants.women = 0 and plants.baby = 0";

                        }
                    }
                }//nature

                else {
                    if ("F".equals(women)) {
                        if ("F".equals(baby))
                            queryOrginal = "SELECT  * FROM " + table_PLANT + " WHERE plants.nature = " + nature;
                        else {
                            queryOrginal = "SELECT  * FROM " + table_PLANT +  " WHERE plants.nature = " + nature + " and plants.baby = 0";
                        }//baby
                    }//preg
                    else {
                        if ("F".equals(baby))
                        queryOrginal = "SELECT  * FROM " + table_PLANT + " WHERE plants.nature = " + nature + " and plants.women = 0";
                        else {
                            queryOrginal = "SELECT  * FROM " + table_PLANT + " WHERE plants.nature = " + nature + " and plants.women = 0 and plants.baby = 0";
                        }
                    }
                }
                query = queryOrginal ;
                break;
            case 3 :
                 query = query3 ;
                break;
            case 4 : query = query4 ;
                break;
            default: query = query1 ;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        // queryArgs stays null for every code except 1, and rawQuery then binds nothing.
        Cursor cursor = db.rawQuery(query, queryArgs);

        plants plant = null;
        if (cursor.moveToFirst()) {
            do {
                plant = new plants();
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

                planetplants.add(plant);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return  planetplants;
    }





    public void UpdatePlantsMark(int p_id, String mark) {
        ContentValues values = new ContentValues();
        values.put(Plant_mark, "1");
        SQLiteDatabase db = this.getWritableDatabase();
        // The mark is bound through the placeholder and the id is concatenated into the text.
        // execSQL returns nothing, so the caller cannot tell whether a row with that id existed.
        String query= "UPDATE " + table_PLANT + " SET  bookmarked=? WHERE _id=" + p_id ;
        db.execSQL(query, new Object[] { mark });

    }

    public void ClearPlantsMark() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Resets bookmarked to 0 on every row, which empties the list that getAllplants(1001)
        // returns.
        String query= "UPDATE " + table_PLANT + " SET  bookmarked=0" ;
        db.execSQL(query);
    }



}
