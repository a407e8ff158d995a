/*
 * Totals the nutrients of the food entries and the time and calories of the workout entries stored
 * for one day, reading both lists for the second date given to the constructor. The constructor
 * runs start(), which loads preferences, the activity level from the latest log row and the weight
 * from the first date's log row, then runs the food pass and the workout pass in that order. Each
 * food entry is matched to a nutrient record by its category, scaled by its grams and by up to
 * five unit counts, and added to running totals held in fields. The getters round those totals to
 * whole numbers and return them as strings.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;

import java.util.HashMap;
import java.util.List;

/**
 * PreferenceManager from android.preference is deprecated on the platform; the annotation silences
 * that warning for the whole class.
 */
@SuppressWarnings("deprecation")
public class CalersiCalculator {

    //region فیلدها و متغیرهای خصوصی
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private String TAG = "CalersiCalculator_tag";

    private Context context;
    private SharedPreferences mSettings;
    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_calersi db_calersi;
    private DatabaseHandler_Food_Custom db_custom;
    private DBController db_logs;

    private List<HashMap<String, Object>> ListHash;
    private HashMap<String, Object> Food_db;
    private HashMap<String, String> logs_date;
    private HashMap<String, String> logs;

    /**
     * Values from the matched food record, each divided by 100 so that multiplying by a gram count
     * or a unit amount gives the amount for that portion.
     */
    private double sugar_Sad;
    private double sfat_Sad;
    private double unsfat_Sad;
    private double salt_Sad;
    private double fiber_Sad;
    private double fat_Sad;
    private double carb_Sad;
    private double protein_Sad;
    private double energy_Sad;

    /**
     * Amount of each nutrient for the entry's "gram" field, rounded to one decimal place.
     */
    private double salt_G;
    private double sfat_G;
    private double unsfat_G;
    private double sugar_G;
    private double fiber_G;
    private double fat_G;
    private double carb_G;
    private double protein_G;
    private double energy_G;

    /**
     * Amount of each nutrient for unit slot 1, from the slot's count (or fraction) times
     * change_Rate_1; slots 2 to 5 below follow the same pattern.
     */
    private double salt_L_1;
    private double sfat_L_1;
    private double unsfat_L_1;
    private double sugar_L_1;
    private double fiber_L_1;
    private double fat_L_1;
    private double carb_L_1;
    private double protein_L_1;
    private double energy_L_1;

    private double salt_L_2;
    private double sfat_L_2;
    private double unsfat_L_2;
    private double sugar_L_2;
    private double fiber_L_2;
    private double fat_L_2;
    private double carb_L_2;
    private double protein_L_2;
    private double energy_L_2;

    private double salt_L_3;
    private double sfat_L_3;
    private double unsfat_L_3;
    private double sugar_L_3;
    private double fiber_L_3;
    private double fat_L_3;
    private double carb_L_3;
    private double protein_L_3;
    private double energy_L_3;

    private double salt_L_4;
    private double sfat_L_4;
    private double unsfat_L_4;
    private double sugar_L_4;
    private double fiber_L_4;
    private double fat_L_4;
    private double carb_L_4;
    private double protein_L_4;
    private double energy_L_4;

    private double salt_L_5;
    private double sfat_L_5;
    private double unsfat_L_5;
    private double sugar_L_5;
    private double fiber_L_5;
    private double fat_L_5;
    private double carb_L_5;
    private double protein_L_5;
    private double energy_L_5;


    /**
     * Per-slot rates read from the food record; a missing or non-numeric rate becomes 0, which
     * makes that slot add nothing.
     */
    private double change_Rate_1;
    private double change_Rate_2;
    private double change_Rate_3;
    private double change_Rate_4;
    private double change_Rate_5;

    private String myDate;
    private String myDateTomorrow;

    private String myCalori;
    private String myEnergy;

    /**
     * Running totals over all food entries of the day; they start at 0 and only ever grow.
     */
    private double sugar;
    private double fiber;
    private double fat;
    private double carb;
    private double protein;
    private double energy;

    /**
     * Running totals of the workout pass, summed as whole numbers per entry.
     */
    private double calori;
    private double time;

    private int act;
    private float weight;

    /**
     * Raw unit counts of the current entry; a negative count selects a fraction stored in the
     * matching local_f field.
     */
    private float local_1 = 0;
    private float local_2 = 0;
    private float local_3 = 0;
    private float local_4 = 0;
    private float local_5 = 0;
    private float local_f_1 = 0;
    private float local_f_2 = 0;
    private float local_f_3 = 0;
    private float local_f_4 = 0;
    private float local_f_5 = 0;

    /**
     * Mirrors the "ManualMeta" preference; ManualMeta() sets it and start() assigns it again.
     */
    private boolean ManualMeta = false;
    //endregion

    public CalersiCalculator(String Date, String DateTomorrow) {
        this.context = GClass.getAppContext();
        this.myDate = Date;
        this.myDateTomorrow = DateTomorrow;
        // Any exception from start() is only logged, so the object is still built, and the getters
        // return whatever was summed before the failure, which is 0 if it happened before the food
        // pass.
        try {
            start();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * The preferences must be loaded before ManualMeta() runs, because that method reads
     * mSettings. start() never clears the totals, so each call adds the day's entries again on top
     * of the sums already held.
     */
    public void start() {
        mSettings = PreferenceManager.getDefaultSharedPreferences(context);

        ManualMeta = ManualMeta();

        db_logs = new DBController(context);
        logs = new HashMap<>();
        // The latest log row supplies only the activity level; the row for myDate supplies calori,
        // energy and weight.
        logs = db_logs.getLogsDetails_last();
        logs_date = db_logs.getLogsDetails(myDate, myDate);

        db_calersi = new DatabaseHandler_Food_calersi(context);
        db_custom = new DatabaseHandler_Food_Custom(context);
        db = new DatabaseHandler_Food(context);

        // A missing or non-numeric "act" or "weight" throws here, before either pass runs, so
        // every total stays 0.
        act = Integer.parseInt(logs.get("act"));
        myCalori = logs_date.get("calori");
        myEnergy = logs_date.get("energy");
        // The weight must be parsed before calculateCalersiWorkout(), which multiplies by it for
        // every workout entry.
        weight = Float.parseFloat(logs_date.get("weight"));

        // The food pass runs first; the workout pass then replaces ListHash and Food_db, so after
        // start() those fields hold the last workout data.
        calculateCalersi();
        calculateCalersiWorkout();
    }


    private void calculateCalersi(){
        db_calersi.open();
        // The entries are read for myDateTomorrow, not myDate. Each handler is opened just for its
        // single call and closed again right away.
        ListHash = db_calersi.getTableOfFoodLogByDay(myDateTomorrow);
        db_calersi.close();
        for (int l = 0; l < ListHash.size(); l++) {
            // The category chooses the lookup: 13 uses getContentOfRecipe, 113
            // getContentRecipeByServer_id and 1113 getContentOfBrand, all on the custom handler,
            // and every other value uses the main food handler. A non-numeric "cat" throws out of
            // the loop.
            int cat = Integer.parseInt(ListHash.get(l).get("cat").toString());
            if (cat == 13) {
                db_custom.open();
                Log.d(TAG, ListHash.get(l).get("cat").toString());
                Food_db = db_custom.getContentOfRecipe(ListHash.get(l).get("db_id").toString());
                db_custom.close();
            } else if (cat == 113) {
                db_custom.open();
                Food_db = db_custom.getContentRecipeByServer_id(ListHash.get(l).get("db_id").toString());
                db_custom.close();
            } else if (cat == 1113) {
                db_custom.open();
                Log.e(TAG, "getContentOfBrand: id: " + ListHash.get(l).get("db_id"));
                db_custom.logAllBrands();
                Food_db = db_custom.getContentOfBrand(ListHash.get(l).get("db_id").toString());
                db_custom.close();
            } else {
                db.open();
                Food_db = db.getFoodContent(ListHash.get(l).get("db_id").toString());
                db.close();
            }

            // safeFloat maps null, "" and "-" to 0, so a record missing a field adds nothing for
            // it. Example: energy "250" gives energy_Sad 2.5 and carb "20" gives 0.2. A
            // non-numeric value, or a null Food_db, throws and zeroes all nine values for this
            // entry.
            try {
                energy_Sad = safeFloat(Food_db.get("energy")) / 100;
                protein_Sad = safeFloat(Food_db.get("protein")) / 100;
                carb_Sad = safeFloat(Food_db.get("carb")) / 100;
                fiber_Sad = safeFloat(Food_db.get("fiber")) / 100;
                fat_Sad = safeFloat(Food_db.get("fat")) / 100;
                salt_Sad = safeFloat(Food_db.get("salt")) / 100;
                sugar_Sad = safeFloat(Food_db.get("sugar")) / 100;
                sfat_Sad = safeFloat(Food_db.get("sfat")) / 100;
                unsfat_Sad = safeFloat(Food_db.get("unsfat")) / 100;
                Log.d(TAG, "sugar_Sad: " + sugar_Sad);
            } catch (Exception ex) {
                // All per-gram values are zeroed on a parse failure, so nothing carries over from
                // the previous entry.
                energy_Sad = 0.0;
                protein_Sad = 0.0;
                carb_Sad = 0.0;
                fiber_Sad = 0.0;
                fat_Sad = 0.0;
                salt_Sad = 0.0;
                sugar_Sad = 0.0;
                sfat_Sad = 0.0;
                unsfat_Sad = 0.0;

                Log.e(TAG, "خطا هنگام تبدیل مقادیر: " + ex.getMessage());
                Log.d(TAG, "sugar_Sad: " + ex);
            }

            // Each rate is parsed on its own, so one bad rate zeroes only its own slot and leaves
            // the other four as they are.
            try {
                change_Rate_1 = Float.parseFloat(Food_db.get("change_rate_1").toString());
            } catch (Exception e) {
                change_Rate_1 = 0.0f;
            }
            try {
                change_Rate_2 = Float.parseFloat(Food_db.get("change_rate_2").toString());
            } catch (Exception e) {
                change_Rate_2 = 0.0f;
            }
            try {
                change_Rate_3 = Float.parseFloat(Food_db.get("change_rate_3").toString());
            } catch (Exception e) {
                change_Rate_3 = 0.0f;
            }
            try {
                change_Rate_4 = Float.parseFloat(Food_db.get("change_rate_4").toString());
            } catch (Exception e) {
                change_Rate_4 = 0.0f;
            }
            try {
                change_Rate_5 = Float.parseFloat(Food_db.get("change_rate_5").toString());
            } catch (Exception e) {
                change_Rate_5 = 0.0f;
            }


            // These parses and the "gram" parse have no local catch: a missing or non-numeric
            // count ends the loop, start() and the workout pass, and the constructor logs the
            // error.
            local_1 = Float.parseFloat(ListHash.get(l).get("local_1_num").toString());
            local_2 = Float.parseFloat(ListHash.get(l).get("local_2_num").toString());
            local_3 = Float.parseFloat(ListHash.get(l).get("local_3_num").toString());
            local_4 = Float.parseFloat(ListHash.get(l).get("local_4_num").toString());
            local_5 = Float.parseFloat(ListHash.get(l).get("local_5_num").toString());

            // مقادیر منفی کد یک کسر از واحد هستند
            if (local_1 < 0) {
                // Fraction codes: -1 gives 0.75, -2 gives 0.66, -3 gives 0.5, -4 gives 0.33 and -5
                // gives 0.25. Other negative values leave local_f_1 as it was.
                if (local_1 == -1) {
                    local_f_1 = (float) 0.75;
                } else if (local_1 == -2) {
                    local_f_1 = (float) 0.66;
                } else if (local_1 == -3) {
                    local_f_1 = (float) 0.5;
                } else if (local_1 == -4) {
                    local_f_1 = (float) 0.33;
                } else if (local_1 == -5) {
                    local_f_1 = (float) 0.25;
                }
            }
            // Slots 2 to 5 use the same code-to-fraction table as slot 1, each writing its own
            // local_f field.
            if (local_2 < 0) {
                if (local_2 == -1) {
                    local_f_2 = (float) 0.75;
                } else if (local_2 == -2) {
                    local_f_2 = (float) 0.66;
                } else if (local_2 == -3) {
                    local_f_2 = (float) 0.5;
                } else if (local_2 == -4) {
                    local_f_2 = (float) 0.33;
                } else if (local_2 == -5) {
                    local_f_2 = (float) 0.25;
                }
            }
            if (local_3 < 0) {
                if (local_3 == -1) {
                    local_f_3 = (float) 0.75;
                } else if (local_3 == -2) {
                    local_f_3 = (float) 0.66;
                } else if (local_3 == -3) {
                    local_f_3 = (float) 0.5;
                } else if (local_3 == -4) {
                    local_f_3 = (float) 0.33;
                } else if (local_3 == -5) {
                    local_f_3 = (float) 0.25;
                }
            }
            if (local_4 < 0) {
                if (local_4 == -1) {
                    local_f_4 = (float) 0.75;
                } else if (local_4 == -2) {
                    local_f_4 = (float) 0.66;
                } else if (local_4 == -3) {
                    local_f_4 = (float) 0.5;
                } else if (local_4 == -4) {
                    local_f_4 = (float) 0.33;
                } else if (local_4 == -5) {
                    local_f_4 = (float) 0.25;
                }
            }
            if (local_5 < 0) {
                if (local_5 == -1) {
                    local_f_5 = (float) 0.75;
                } else if (local_5 == -2) {
                    local_f_5 = (float) 0.66;
                } else if (local_5 == -3) {
                    local_f_5 = (float) 0.5;
                } else if (local_5 == -4) {
                    local_f_5 = (float) 0.33;
                } else if (local_5 == -5) {
                    local_f_5 = (float) 0.25;
                }
            }


            // The gram count is parsed as a float and then widened to double.
            double my_Gram = Float.parseFloat(ListHash.get(l).get("gram").toString());

            // Multiplying by 10, rounding and dividing by 10 keeps one decimal place. Example:
            // energy_Sad 2.5 and 120 g give 2.5*120*10 = 3000, which rounds to 3000 and yields
            // 300.0; carb_Sad 0.2 and 150 g yield 30.0.
            energy_G = Math.round(energy_Sad * my_Gram * 10) / 10d;
            protein_G = Math.round(protein_Sad * my_Gram * 10) / 10d;
            carb_G = Math.round(carb_Sad * my_Gram * 10) / 10d;
            fiber_G = Math.round(fiber_Sad * my_Gram * 10) / 10d;
            fat_G = Math.round(fat_Sad * my_Gram * 10) / 10d;
            sugar_G = Math.round(sugar_Sad * my_Gram * 10) / 10d;
            salt_G = Math.round(salt_Sad * my_Gram * 10) / 10d;
            sfat_G = Math.round(sfat_Sad * my_Gram * 10) / 10d;
            unsfat_G = Math.round(unsfat_Sad * my_Gram * 10) / 10d;

            // For a negative count the fraction replaces it. Example: local_1 = -3, change_Rate_1
            // = 50 and energy_Sad = 2.5 give 0.5*50*2.5 = 62.5.
            if (local_1 < 0) {//در صورتیکه کسر باشد
                energy_L_1 = Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10) / 10d;
                protein_L_1 = Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10) / 10d;
                carb_L_1 = Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10) / 10d;
                fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10) / 10d;
                fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10) / 10d;
                salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10) / 10d;
                sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10) / 10d;
                sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10) / 10d;
                unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10) / 10d;
            } else {
                // For a count of 0 or more the count itself is the multiplier. Example: local_1 =
                // 2 with rate 50 and energy_Sad 2.5 gives 250.0, and a count of 0 gives 0.
                energy_L_1 = Math.round(local_1 * change_Rate_1 * energy_Sad * 10) / 10d;
                protein_L_1 = Math.round(local_1 * change_Rate_1 * protein_Sad * 10) / 10d;
                carb_L_1 = Math.round(local_1 * change_Rate_1 * carb_Sad * 10) / 10d;
                fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10) / 10d;
                fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10) / 10d;
                salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10) / 10d;
                sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10) / 10d;
                sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10) / 10d;
                unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10) / 10d;

            }
            if (local_2 < 0) {//در صورتیکه کسر باشد
                energy_L_2 = Math.round(local_f_2 * change_Rate_2 * energy_Sad * 10) / 10d;
                protein_L_2 = Math.round(local_f_2 * change_Rate_2 * protein_Sad * 10) / 10d;
                carb_L_2 = Math.round(local_f_2 * change_Rate_2 * carb_Sad * 10) / 10d;
                fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10) / 10d;
                fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10) / 10d;
                salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10) / 10d;
                sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10) / 10d;
                sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10) / 10d;
                unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10) / 10d;
            } else {
                energy_L_2 = Math.round(local_2 * change_Rate_2 * energy_Sad * 10) / 10d;
                protein_L_2 = Math.round(local_2 * change_Rate_2 * protein_Sad * 10) / 10d;
                carb_L_2 = Math.round(local_2 * change_Rate_2 * carb_Sad * 10) / 10d;
                fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10) / 10d;
                fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10) / 10d;
                salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10) / 10d;
                sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10) / 10d;
                sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10) / 10d;
                unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10) / 10d;
            }

            if (local_3 < 0) {//در صورتیکه کسر باشد
                energy_L_3 = Math.round(local_f_3 * change_Rate_3 * energy_Sad * 10) / 10d;
                protein_L_3 = Math.round(local_f_3 * change_Rate_3 * protein_Sad * 10) / 10d;
                carb_L_3 = Math.round(local_f_3 * change_Rate_3 * carb_Sad * 10) / 10d;
                fiber_L_3 = Math.round(local_f_3 * change_Rate_3 * fiber_Sad * 10) / 10d;
                fat_L_3 = Math.round(local_f_3 * change_Rate_3 * fat_Sad * 10) / 10d;
                salt_L_3 = Math.round(local_f_3 * change_Rate_3 * salt_Sad * 10) / 10d;
                sugar_L_3 = Math.round(local_f_3 * change_Rate_3 * sugar_Sad * 10) / 10d;
                sfat_L_3 = Math.round(local_f_3 * change_Rate_3 * sfat_Sad * 10) / 10d;
                unsfat_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_Sad * 10) / 10d;
            } else {
                energy_L_3 = Math.round(local_3 * change_Rate_3 * energy_Sad * 10) / 10d;
                protein_L_3 = Math.round(local_3 * change_Rate_3 * protein_Sad * 10) / 10d;
                carb_L_3 = Math.round(local_3 * change_Rate_3 * carb_Sad * 10) / 10d;
                fiber_L_3 = Math.round(local_3 * change_Rate_3 * fiber_Sad * 10) / 10d;
                fat_L_3 = Math.round(local_3 * change_Rate_3 * fat_Sad * 10) / 10d;
                salt_L_3 = Math.round(local_3 * change_Rate_3 * salt_Sad * 10) / 10d;
                sugar_L_3 = Math.round(local_3 * change_Rate_3 * sugar_Sad * 10) / 10d;
                sfat_L_3 = Math.round(local_3 * change_Rate_3 * sfat_Sad * 10) / 10d;
                unsfat_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_Sad * 10) / 10d;
            }

            if (local_4 < 0) {//در صورتیکه کسر باشد
                energy_L_4 = Math.round(local_f_4 * change_Rate_4 * energy_Sad * 10) / 10d;
                protein_L_4 = Math.round(local_f_4 * change_Rate_4 * protein_Sad * 10) / 10d;
                carb_L_4 = Math.round(local_f_4 * change_Rate_4 * carb_Sad * 10) / 10d;
                fiber_L_4 = Math.round(local_f_4 * change_Rate_4 * fiber_Sad * 10) / 10d;
                fat_L_4 = Math.round(local_f_4 * change_Rate_4 * fat_Sad * 10) / 10d;
                salt_L_4 = Math.round(local_f_4 * change_Rate_4 * salt_Sad * 10) / 10d;
                sugar_L_4 = Math.round(local_f_4 * change_Rate_4 * sugar_Sad * 10) / 10d;
                sfat_L_4 = Math.round(local_f_4 * change_Rate_4 * sfat_Sad * 10) / 10d;
                unsfat_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_Sad * 10) / 10d;


            } else {
                energy_L_4 = Math.round(local_4 * change_Rate_4 * energy_Sad * 10) / 10d;
                protein_L_4 = Math.round(local_4 * change_Rate_4 * protein_Sad * 10) / 10d;
                carb_L_4 = Math.round(local_4 * change_Rate_4 * carb_Sad * 10) / 10d;
                fiber_L_4 = Math.round(local_4 * change_Rate_4 * fiber_Sad * 10) / 10d;
                fat_L_4 = Math.round(local_4 * change_Rate_4 * fat_Sad * 10) / 10d;
                salt_L_4 = Math.round(local_4 * change_Rate_4 * salt_Sad * 10) / 10d;
                sugar_L_4 = Math.round(local_4 * change_Rate_4 * sugar_Sad * 10) / 10d;
                sfat_L_4 = Math.round(local_4 * change_Rate_4 * sfat_Sad * 10) / 10d;
                unsfat_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_Sad * 10) / 10d;
            }

            if (local_5 < 0) {//در صورتیکه کسر باشد
                energy_L_5 = Math.round(local_f_5 * change_Rate_5 * energy_Sad * 10) / 10d;
                protein_L_5 = Math.round(local_f_5 * change_Rate_5 * protein_Sad * 10) / 10d;
                carb_L_5 = Math.round(local_f_5 * change_Rate_5 * carb_Sad * 10) / 10d;
                fiber_L_5 = Math.round(local_f_5 * change_Rate_5 * fiber_Sad * 10) / 10d;
                fat_L_5 = Math.round(local_f_5 * change_Rate_5 * fat_Sad * 10) / 10d;
                salt_L_5 = Math.round(local_f_5 * change_Rate_5 * salt_Sad * 10) / 10d;
                sugar_L_5 = Math.round(local_f_5 * change_Rate_5 * sugar_Sad * 10) / 10d;
                sfat_L_5 = Math.round(local_f_5 * change_Rate_5 * sfat_Sad * 10) / 10d;
                unsfat_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_Sad * 10) / 10d;
            } else {
                energy_L_5 = Math.round(local_5 * change_Rate_5 * energy_Sad * 10) / 10d;
                protein_L_5 = Math.round(local_5 * change_Rate_5 * protein_Sad * 10) / 10d;
                carb_L_5 = Math.round(local_5 * change_Rate_5 * carb_Sad * 10) / 10d;
                fiber_L_5 = Math.round(local_5 * change_Rate_5 * fiber_Sad * 10) / 10d;
                fat_L_5 = Math.round(local_5 * change_Rate_5 * fat_Sad * 10) / 10d;
                salt_L_5 = Math.round(local_5 * change_Rate_5 * salt_Sad * 10) / 10d;
                sugar_L_5 = Math.round(local_5 * change_Rate_5 * sugar_Sad * 10) / 10d;
                sfat_L_5 = Math.round(local_5 * change_Rate_5 * sfat_Sad * 10) / 10d;
                unsfat_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_Sad * 10) / 10d;
            }

            // Each entry adds its gram part plus all five unit parts. Only these six nutrients are
            // totalled, which matches the six food getters; salt, sfat and unsfat are computed per
            // entry but not summed.
            energy = energy + energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5;
            protein = protein + protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5;
            carb = carb + carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5;
            fat = fat + fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5;
            fiber = fiber + fiber_G + fiber_L_1 + fiber_L_2 + fiber_L_3 + fiber_L_4 + fiber_L_5;
            sugar = sugar + sugar_G + sugar_L_1 + sugar_L_2 + sugar_L_3 + sugar_L_4 + sugar_L_5;

            Log.d(TAG, "energy: " + energy);
            Log.d(TAG, "protein: " + protein);
            Log.d(TAG, "carb: " + carb);
            Log.d(TAG, "fat: " + fat);
            Log.d(TAG,"fiber: "+fiber);
            Log.d(TAG,"sugar: "+sugar);
        }
    }


    private void calculateCalersiWorkout()
    {
        db_calersi.open();
        // The workout list for the same myDateTomorrow takes the place of the food list in
        // ListHash.
        ListHash = db_calersi.getTableOfFoodLogByDay_w(myDateTomorrow);
        db_calersi.close();

        for (int l = 0; l < ListHash.size(); l++) {
            int cat = Integer.parseInt(ListHash.get(l).get("cat").toString());
            if (cat == 13) {//لیست فعالیت های بدنی سفارشی
                db_custom.open();
                Log.d(TAG, ListHash.get(l).get("cat").toString());
                Food_db = db_custom.getContentOfMyWorkout(ListHash.get(l).get("db_id").toString());
                db_custom.close();
            } else {
                // Every category other than 13 is resolved through getFoodContent_activity on the
                // main food handler.
                db.open();
                Food_db = db.getFoodContent_activity(ListHash.get(l).get("db_id").toString());
                db.close();
            }
            // In this pass a failure in one entry is caught and printed, and the loop goes on to
            // the next one, so a bad entry simply adds nothing to time or calori.
            try {
                float my_time = Float.parseFloat(ListHash.get(l).get("local_1_num").toString());
                float my_time_u = Float.parseFloat(ListHash.get(l).get("local_2_num").toString());
                float met = Float.parseFloat(Food_db.get("met").toString());
                // Math.round on a float yields an int, so cal_1 is a whole number per unit of
                // my_time. Example: weight 70 and met 8 give 70*8/60 = 9.33, which becomes 9.
                float cal_1 = Math.round(weight * met / 60);


                // my_time_u counts as 30 units of my_time each. Example: my_time 20 and my_time_u
                // 1 add (int)(20+30) = 50 to time.
                time = time + (int) (my_time + (my_time_u * 30));
                // With the same numbers and cal_1 = 9: 20*9 + 1*9*30 = 180 + 270 = 450 is added.
                // The int cast truncates each entry's share before it is summed.
                calori = calori + (int) (my_time * cal_1 * 1 + my_time_u * cal_1 * 30);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Math.round rounds half up, so a total of 1750.5 returns "1751". The result is the base for
     * getMandehCalersi().
     */
    public String getEnergyCalersi() {
        return String.valueOf(Math.round(energy));
    }

    /**
     * Get ProCalersi
     *
     * @return protein counted gram
     */
    public String getProCalersi() {
        return String.valueOf(Math.round(protein));
    }

    /**
     * Get CarbCalersi
     *
     * @return Carbohydrate counted gram
     */
    public String getCarbCalersi() {
        return String.valueOf(Math.round(carb));
    }


    /**
     * Get FatCalersi
     *
     * @return Fat counted gram
     */
    public String getFatCalersi() {
        return String.valueOf(Math.round(fat));
    }


    /**
     * Get FiberCalersi
     *
     * @return FiberCalersi gram
     */
    public String getFiberCalersi() {
        return String.valueOf(Math.round(fiber));
    }

    /**
     * Get SugarCalersi
     *
     * @return SugarCalersi gram
     */
    public String getSugarCalersi() {
        return String.valueOf(Math.round(sugar));
    }

    /**
     * The workout calories are already whole per entry, so rounding only changes the double to a
     * long for the string.
     */
    public String getEnergyCalersi_w() {
        return String.valueOf(Math.round(calori));
    }

    /**
     * Returns the summed workout time in the same units as my_time, as a whole number.
     */
    public String getTimeCalersi_w() {
        return String.valueOf(Math.round(time));
    }

    /**
     * Any stored "ManualMeta" value above 0 counts as true, and a missing key counts as 0.
     * mSettings must be set first, or this throws on null.
     */
    public boolean ManualMeta() {
        boolean is_manual = false;
        if (mSettings.getInt("ManualMeta", 0) > 0) {
            is_manual = true;
        }
        ManualMeta = is_manual;
        return is_manual;
    }

    /**
     * Both branches compute the same result: the goal minus the rounded energy total. Example: a
     * goal of 2000 and an energy total of 1750.4 ("1750") return 250; the result is negative when
     * the total is over the goal.
     */
    public int getMandehCalersi(int goal_Calori) {
        int mandeh;
        if ((act > 1) || (ManualMeta)) // اگر سطح فعالیت کاربر بالا باشد یا مصرف کالری دستی را انتخاب کرده باشد
        {
            mandeh = goal_Calori - Integer.parseInt(this.getEnergyCalersi());
        } else {
            mandeh = goal_Calori - Integer.parseInt(this.getEnergyCalersi());
        }
        return mandeh;
    }
    /**
     * The value is trimmed before the checks, so "  " and " - " also return 0, and " 12.5 "
     * returns 12.5. Any other text that is not a number throws NumberFormatException to the
     * caller.
     */
    private float safeFloat(Object o) {
        if (o == null) return 0f;
        String s = o.toString().trim();
        if (s.equals("") || s.equals("-")) return 0f;
        return Float.parseFloat(s);
    }

}
