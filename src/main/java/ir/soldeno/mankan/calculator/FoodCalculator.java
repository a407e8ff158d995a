/*
 * Records one eaten portion of a food and adds its nutrients to the day's running totals.
 * AddFoodLog is the only public entry. It calls start to open the database handlers and read
 * today's log row, then loads the food's nutrient map and turns the stored figures into per-gram
 * rates. It works out the amounts for a gram count plus up to five local serving units, writes a
 * food log row, and passes the new daily sums to UpdateLogsClass.UpdateLogs. Every intermediate
 * value lives in instance fields, so the private methods must run in the order AddFoodLog calls
 * them. Eighteen micronutrient totals travel as one dash-joined string, which getNeck parses and
 * AddDailyLog rebuilds in the same order.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.util.Log;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.util.HashMap;

/**
 * Holds every value of one food-logging calculation in instance fields rather than locals, and the
 * private methods pass results to each other through them, so two overlapping AddFoodLog calls on
 * one instance would read and overwrite the same fields.
 */
public class FoodCalculator {

    /**
     * Custom database handler: source of recipe and brand content for categories 13, 113 and 1113,
     * and the target of the food log row insert.
     */
    private DatabaseHandler_Food_Custom db_custom;
    /**
     * User database handler handed to every UpdateLogs call in AddDailyLog.
     */
    private DatabaseHandler_User db_main;
    private DatabaseHandler_User db;
    /**
     * Main food table, read for any category code other than 13, 113 and 1113.
     */
    private DatabaseHandler_Food food_db;
    /**
     * Log controller that supplies the latest log row and today's row, and is handed to every
     * UpdateLogs call.
     */
    private DBController db_logs;
    private Context context;
    private String meal;
    /**
     * food_id selects the food row in whichever table getFoodContent reads; gram is the plain gram
     * part of the portion, added on top of the unit parts.
     */
    private int food_id, gram;
    /**
     * After updateDB, logs holds today's row and logs_last holds the latest row, which is the
     * source of weight and act.
     */
    private HashMap<String, String> logs, logs_date, logs_last;
    /**
     * Today's Shamsi date, used both to look up today's row and as add_date of the food row.
     */
    private String ShamsiDate;
    /**
     * Nutrient map of the chosen food, keyed by column names such as energy, change_rate_1 and
     * local_unit_1, and read by almost every step of AddFoodLog.
     */
    private HashMap<String, Object> Food;
    /**
     * How many of each of the five local units were eaten; a value from -1 to -5 is a code for a
     * fraction of one unit, not a count.
     */
    private float local_1 = 0, local_2 = 0, local_3 = 0, local_4 = 0, local_5 = 0;
    /**
     * Fractions that getLocal derives from negative counts, one per unit slot, and that stand in
     * for the count in getWeight and getData.
     */
    private float local_f_1 = 0, local_f_2 = 0, local_f_3 = 0, local_f_4 = 0, local_f_5 = 0;
    /**
     * Grams contributed by each unit slot, and FoodWeight, which is their sum plus gram.
     */
    private double local_1_weight, local_2_weight, local_3_weight, local_4_weight, local_5_weight, FoodWeight;
    private float weight;
    /**
     * Today's totals as read by updateDB before this food is added; the first five come from their
     * own columns and the other 18 from the neck string.
     */
    private float old_energy, old_protein, old_carb, old_fiber, old_fat, old_calori, old_salt, old_sugar, old_sfat, old_unsfat, old_chol, old_pot, old_vit_a, old_vit_c, old_calc, old_iron, old_vit_d, old_vit_b6, old_vit_b9, old_vit_b12, old_unsfat_acid, old_zinc, old_magnes, old_phospho;
    /**
     * One grams-per-unit rate for each slot, parsed from change_rate_1 to change_rate_5 in the
     * food map.
     */
    private double change_Rate_1, change_Rate_2, change_Rate_3, change_Rate_4, change_Rate_5;
    /**
     * Per-gram rate of each of the 23 nutrients, that is the stored figure divided by 100.
     */
    private double energy_Sad, protein_Sad, carb_Sad, fiber_Sad, fat_Sad, salt_Sad, sugar_Sad, sfat_Sad, unsfat_Sad, chol_Sad, pot_Sad, vit_a_Sad, vit_c_Sad, calc_Sad, iron_Sad, vit_d_Sad, vit_b6_Sad, vit_b9_Sad, vit_b12_Sad, unsfat_acid_Sad, zinc_Sad, magnes_Sad, phospho_Sad;
    /**
     * Amount of each nutrient from the plain gram part of the portion, rounded to one decimal.
     */
    private double energy_G, protein_G, carb_G, fiber_G, fat_G, salt_G, sugar_G, sfat_G, unsfat_G, chol_G, pot_G, vit_a_G, vit_c_G, calc_G, iron_G, vit_d_G, vit_b6_G, vit_b9_G, vit_b12_G, unsfat_acid_G, zinc_G, magnes_G, phospho_G;
    /**
     * Amounts from unit slot 1, rounded to one decimal; the _L_2 to _L_5 groups below hold the
     * same for the other slots.
     */
    private double energy_L_1, protein_L_1, carb_L_1, fiber_L_1, fat_L_1, salt_L_1, sugar_L_1, sfat_L_1, unsfat_L_1, chol_L_1, pot_L_1, vit_a_L_1, vit_c_L_1, calc_L_1, iron_L_1, vit_d_L_1, vit_b6_L_1, vit_b9_L_1, vit_b12_L_1, unsfat_acid_L_1, zinc_L_1, magnes_L_1, phospho_L_1;
    private double energy_L_2, protein_L_2, carb_L_2, fiber_L_2, fat_L_2, salt_L_2, sugar_L_2, sfat_L_2, unsfat_L_2, chol_L_2, pot_L_2, vit_a_L_2, vit_c_L_2, calc_L_2, iron_L_2, vit_d_L_2, vit_b6_L_2, vit_b9_L_2, vit_b12_L_2, unsfat_acid_L_2, zinc_L_2, magnes_L_2, phospho_L_2;
    private double energy_L_3, protein_L_3, carb_L_3, fiber_L_3, fat_L_3, salt_L_3, sugar_L_3, sfat_L_3, unsfat_L_3, chol_L_3, pot_L_3, vit_a_L_3, vit_c_L_3, calc_L_3, iron_L_3, vit_d_L_3, vit_b6_L_3, vit_b9_L_3, vit_b12_L_3, unsfat_acid_L_3, zinc_L_3, magnes_L_3, phospho_L_3;
    private double energy_L_4, protein_L_4, carb_L_4, fiber_L_4, fat_L_4, salt_L_4, sugar_L_4, sfat_L_4, unsfat_L_4, chol_L_4, pot_L_4, vit_a_L_4, vit_c_L_4, calc_L_4, iron_L_4, vit_d_L_4, vit_b6_L_4, vit_b9_L_4, vit_b12_L_4, unsfat_acid_L_4, zinc_L_4, magnes_L_4, phospho_L_4;
    private double energy_L_5, protein_L_5, carb_L_5, fiber_L_5, fat_L_5, salt_L_5, sugar_L_5, sfat_L_5, unsfat_L_5, chol_L_5, pot_L_5, vit_a_L_5, vit_c_L_5, calc_L_5, iron_L_5, vit_d_L_5, vit_b6_L_5, vit_b9_L_5, vit_b12_L_5, unsfat_acid_L_5, zinc_L_5, magnes_L_5, phospho_L_5;
    /**
     * Rounded totals of this one portion; they are written to the food row and added to today's
     * totals.
     */
    private double energy, protein, carb, fiber, fat, salt, sugar, sfat, unsfat, chol, pot, vit_a, vit_c, calc, iron, vit_d, vit_b6, vit_b9, vit_b12, unsfat_acid, zinc, magnes, phospho;
    /**
     * Per-nutrient totals as summed in getData, before AddFoodLog's final rounding.
     */
    private double energy_now, protein_now, carb_now, fiber_now, fat_now, salt_now, sugar_now, sfat_now, unsfat_now, chol_now, pot_now, vit_a_now, vit_c_now, calc_now, iron_now, vit_d_now, vit_b6_now, vit_b9_now, vit_b12_now, unsfat_acid_now, zinc_now, magnes_now, phospho_now;
    /**
     * Dash-joined string of today's 18 micronutrient totals, in the order getNeck reads and
     * AddDailyLog writes.
     */
    private String neck;
    /**
     * id_edit is today's row id, passed to every UpdateLogs call and left at 0 if it could not be
     * read; act is parsed from the latest log row.
     */
    private int id_edit, act;
    /**
     * Single UpdateLogsClass instance used for each daily-total write.
     */
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private String TAG = "FoodCalculator";


    /**
     * Builds every collaborator afresh on each AddFoodLog call: the current Shamsi date, the app
     * context from GClass, the log controller, both food databases and the user database. It then
     * calls updateDB to load today's totals. Because AddFoodLog calls it first, values read by an
     * earlier call on the same instance are replaced, so each call starts from whatever the log
     * tables hold at that moment.
     */
    private void start() {
        ShamsiDate = PersianDate.getCurrentShamsidate();
        context = GClass.getAppContext();
        db_logs = new DBController(context);
        logs = new HashMap<String, String>();
        logs_date = new HashMap<String, String>();
        food_db = new DatabaseHandler_Food(context);
        logs = db_logs.getLogsDetails_last();
        logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        ShamsiDate = PersianDate.getCurrentShamsidate();
        db_custom = new DatabaseHandler_Food_Custom(context);
        db_main = new DatabaseHandler_User(context);
        new HashMap<String, String>();
        // updateDB reads db_logs and ShamsiDate, so it has to stay after both are set above.
        updateDB();
    }

    /**
     * Loads weight and activity from the latest log row, and today's totals from the row for
     * ShamsiDate. If today's row is missing or a field is invalid, the first try block stops
     * partway. The fields it had not reached keep the zero values set before it.
     */
    private void updateDB() {
        logs_last = db_logs.getLogsDetails_last();
        // weight and act are parsed outside any try block, so a latest log row that lacks numeric
        // weight and act values makes AddFoodLog throw before anything is written.
        weight = Float.parseFloat(logs_last.get("weight"));
        act = Integer.parseInt(logs_last.get("act"));
        old_energy = old_protein = old_carb = old_fiber = old_fat = old_calori = 0;
        // neck starts as null so that, when today's row cannot be read, getNeck takes its null
        // branch and zeroes all 18 micronutrient totals.
        neck = null;
        // 0 stands for no row id read; it is the id UpdateLogs receives when the lookup fails
        // before the id is parsed.
        id_edit = 0;
        try {
            // Today's row is looked up with ShamsiDate as both ends of the range; keys are read as
            // stored, including protin for protein.
            logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
            old_energy = Float.parseFloat(logs.get("energy"));
            old_protein = Float.parseFloat(logs.get("protin"));
            old_carb = Float.parseFloat(logs.get("carb"));
            old_fiber = Float.parseFloat(logs.get("fiber"));
            old_fat = Float.parseFloat(logs.get("fat"));
            // neck is taken before the calori and id parses, so if one of those later parses
            // fails, neck still holds the row's value and getNeck still parses it.
            neck = logs.get("neck");
            old_calori = Float.parseFloat(logs.get("calori"));
            String status = logs.get("updateStatus");
            // The id is parsed last, so any failure above it leaves id_edit at 0 even when today's
            // row exists.
            id_edit = Integer.parseInt(logs.get("id"));
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        try {
            // getNeck throws when the string has fewer than 18 parts or a part is not a number.
            // The catch then zeroes all 18 values, including any already parsed, and sets neck to
            // empty. For example, "1.2-3.4" fails at index 2 and every micronutrient total falls
            // back to 0.
            getNeck();
        } catch (Exception e) {
            old_salt = 0;
            old_sugar = 0;
            old_sfat = 0;
            old_unsfat = 0;
            old_chol = 0;
            old_pot = 0;
            old_vit_a = 0;
            old_vit_c = 0;
            old_calc = 0;
            old_iron = 0;
            old_vit_d = 0;
            old_vit_b6 = 0;
            old_vit_b9 = 0;
            old_vit_b12 = 0;
            old_unsfat_acid = 0;
            old_zinc = 0;
            old_magnes = 0;
            old_phospho = 0;
            neck = "";
        }

    }

    /**
     * Fills Food from one of three sources by category code: 13 and 113 use getContentOfRecipe and
     * 1113 uses getContentOfBrand on the custom database, and any other code reads the main food
     * table. food_id must already be set, which is why AddFoodLog assigns it before calling here.
     * Each branch opens its handler only for the one read and closes it straight after.
     */
    private void getFoodContent(int cat) {
        if (cat == 13 || cat == 113) {
            db_custom.open();
            Food = db_custom.getContentOfRecipe(String.valueOf(food_id));
            db_custom.close();
        } else if (cat == 1113) {
            db_custom.open();
            Food = db_custom.getContentOfBrand(String.valueOf(food_id));
            db_custom.close();
        } else {
            food_db.open();
            Food = food_db.getFoodContent(String.valueOf(food_id));
            food_db.close();
        }
    }

    /**
     * Adds this portion's rounded totals to the day's values loaded by updateDB. Each sum goes to
     * UpdateLogs with the key it is stored under, the row id id_edit and the same two flags. The
     * five main values each get their own key (energy, protin, carb, fiber, fat), and each sum is
     * rounded to one decimal: old_energy 1200.0 plus energy 137.5 gives 1337.5. It must run after
     * both updateDB and the totals in AddFoodLog, because it reads both sets of fields.
     */
    private void AddDailyLog() {
        Log.e(TAG, "energy: " + energy);
        Log.e(TAG, "old_energy: " + old_energy);
        //calorie
        Uplogs.UpdateLogs(db_main, db_logs, "energy", "" + Math.round((old_energy + energy) * 10.0) / 10.0, true, id_edit, false);

        //protein
        Uplogs.UpdateLogs(db_main, db_logs, "protin", "" + Math.round((old_protein + protein) * 10.0) / 10.0, true, id_edit, false);

        //carbs
        Uplogs.UpdateLogs(db_main, db_logs, "carb", "" + Math.round((old_carb + carb) * 10.0) / 10.0, true, id_edit, false);
        //fiber
        Uplogs.UpdateLogs(db_main, db_logs, "fiber", "" + Math.round((old_fiber + fiber) * 10.0) / 10.0, true, id_edit, false);
        //fat
        Uplogs.UpdateLogs(db_main, db_logs, "fat", "" + Math.round((old_fat + fat) * 10.0) / 10.0, true, id_edit, false);

        // The 18 micronutrient sums are joined with dashes in the exact order getNeck reads them
        // back by index, salt first and phospho last, so adding, removing or reordering one here
        // must be mirrored there. Example: old_salt 1.0 plus salt 0.25 is 1.25, times 10 is 12.5,
        // and Math.round rounds half up to 13, so 1.3 is written.
        Uplogs.UpdateLogs(db_main, db_logs, "neck", "" + Math.round((old_salt + salt) * 10.0) / 10.0 + "-" + Math.round((old_sugar + sugar) * 10.0) / 10.0 + "-" + Math.round((old_sfat + sfat) * 10.0) / 10.0 + "-" + Math.round((old_unsfat + unsfat) * 10.0) / 10.0 + "-" + Math.round((old_chol + chol) * 10.0) / 10.0 + "-" + Math.round((old_pot + pot) * 10.0) / 10.0 + "-" + Math.round((old_vit_a + vit_a) * 10.0) / 10.0 + "-" + Math.round((old_vit_c + vit_c) * 10.0) / 10.0 + "-" + Math.round((old_calc + calc) * 10.0) / 10.0 + "-" + Math.round((old_iron + iron) * 10.0) / 10.0 + "-" + Math.round((old_vit_d + vit_d) * 10.0) / 10.0 + "-" + Math.round((old_vit_b6 + vit_b6) * 10.0) / 10.0 + "-" + Math.round((old_vit_b9 + vit_b9) * 10.0) / 10.0 + "-" + Math.round((old_vit_b12 + vit_b12) * 10.0) / 10.0 + "-" + Math.round((old_unsfat_acid + unsfat_acid) * 10.0) / 10.0 + "-" + Math.round((old_zinc + zinc) * 10.0) / 10.0 + "-" + Math.round((old_magnes + magnes) * 10.0) / 10.0 + "-" + Math.round((old_phospho + phospho) * 10.0) / 10.0, true, id_edit, false);
    }

    /**
     * Logs one portion of food_id eaten at the given meal and adds it to today's totals. The
     * portion is s_gram grams plus s_local_1 to s_local_5 of the food's local units, where -1 to
     * -5 code a fraction of one unit (see getLocal). s_cat picks the source table and s_custom
     * picks five unit labels or two. The steps run in a fixed order because each fills fields the
     * next reads: start, lookup, rates, fractions, weight, per-part amounts, totals, the food row,
     * then the daily totals.
     */
    public void AddFoodLog(boolean s_custom, int s_cat, int s_food_id, int s_gram, float s_local_1, float s_local_2, float s_local_3, float s_local_4, float s_local_5, String meal) {
        // start must come first: it creates the handlers used by getFoodContent and the writes
        // below, and it loads today's totals before anything is added to them.
        start();
        this.gram = s_gram;
        this.meal = meal;
        // food_id is set before getFoodContent, which reads it to pick the row.
        this.food_id = s_food_id;
        this.local_1 = s_local_1;
        this.local_2 = s_local_2;
        this.local_3 = s_local_3;
        this.local_4 = s_local_4;
        this.local_5 = s_local_5;
        getFoodContent(s_cat);
        // name and category must be present; a missing key gives a NullPointerException that stops
        // the call before anything is written.
        String name = Food.get("name").toString();
        String category = Food.get("category").toString();
        String local_1_txt, local_2_txt, local_3_txt, local_4_txt, local_5_txt;
        // Non-custom foods supply five unit labels; custom ones supply two and the other three
        // labels are stored empty. The counts and change rates for slots 3 to 5 are still used in
        // the weight and nutrient sums.
        if (!s_custom) {
            local_1_txt = Food.get("local_unit_1").toString();
            local_2_txt = Food.get("local_unit_2").toString();
            local_3_txt = Food.get("local_unit_3").toString();
            local_4_txt = Food.get("local_unit_4").toString();
            local_5_txt = Food.get("local_unit_5").toString();
        } else {
            local_1_txt = Food.get("local_unit_1").toString();
            local_2_txt = Food.get("local_unit_2").toString();
            local_3_txt = "";
            local_4_txt = "";
            local_5_txt = "";
        }
        // Change rates are grams per local unit. If one is missing or invalid, the rest of the
        // block is skipped. The rates not yet parsed stay 0.
        change_Rate_1 = change_Rate_2 = change_Rate_3 = change_Rate_4 = change_Rate_5 = 0;
        try {
            change_Rate_1 = Double.parseDouble(Food.get("change_rate_1").toString());
            change_Rate_2 = Double.parseDouble(Food.get("change_rate_2").toString());
            change_Rate_3 = Double.parseDouble(Food.get("change_rate_3").toString());
            change_Rate_4 = Double.parseDouble(Food.get("change_rate_4").toString());
            change_Rate_5 = Double.parseDouble(Food.get("change_rate_5").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The five main nutrients are parsed outside any try, so each must be a number. Dividing
        // by 100 treats the stored figure as an amount per 100 grams and gives a per-gram rate:
        // energy 250 becomes energy_Sad 2.5, so 40 grams later give 100.0.
        energy_Sad = Double.parseDouble(Food.get("energy").toString()) / 100;
        protein_Sad = Double.parseDouble(Food.get("protein").toString()) / 100;
        carb_Sad = Double.parseDouble(Food.get("carb").toString()) / 100;
        fiber_Sad = Double.parseDouble(Food.get("fiber").toString()) / 100;
        fat_Sad = Double.parseDouble(Food.get("fat").toString()) / 100;
        // Order matters here: getSadOther sets the other 18 rates, getLocal turns negative counts
        // into the fractions that getWeight and getData both read, and getData uses every rate and
        // change rate set above.
        getSadOther();
        getLocal();
        getWeight();
        getData();
        // Adds the gram part and the five unit parts for each nutrient, the same sums getData
        // stored in the _now fields. Worked example: 40 g plus half of a 30 g unit at energy_Sad
        // 2.5 gives 100.0 + 37.5 = 137.5.
        energy = (energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5);
        protein = (protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5);
        carb = (carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5);
        fiber = (fiber_G + fiber_L_1 + fiber_L_2 + fiber_L_3 + fiber_L_4 + fiber_L_5);
        fat = (fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5);
        salt = salt_G + salt_L_1 + salt_L_2 + salt_L_3 + salt_L_4 + salt_L_5;
        sugar = sugar_G + sugar_L_1 + sugar_L_2 + sugar_L_3 + sugar_L_4 + sugar_L_5;
        sfat = sfat_G + sfat_L_1 + sfat_L_2 + sfat_L_3 + sfat_L_4 + sfat_L_5;
        unsfat = unsfat_G + unsfat_L_1 + unsfat_L_2 + unsfat_L_3 + unsfat_L_4 + unsfat_L_5;
        chol = chol_G + chol_L_1 + chol_L_2 + chol_L_3 + chol_L_4 + chol_L_5;
        pot = pot_G + pot_L_1 + pot_L_2 + pot_L_3 + pot_L_4 + pot_L_5;
        vit_a = vit_a_G + vit_a_L_1 + vit_a_L_2 + vit_a_L_3 + vit_a_L_4 + vit_a_L_5;
        vit_c = vit_c_G + vit_c_L_1 + vit_c_L_2 + vit_c_L_3 + vit_c_L_4 + vit_c_L_5;
        calc = calc_G + calc_L_1 + calc_L_2 + calc_L_3 + calc_L_4 + calc_L_5;
        iron = iron_G + iron_L_1 + iron_L_2 + iron_L_3 + iron_L_4 + iron_L_5;
        vit_d = vit_d_G + vit_d_L_1 + vit_d_L_2 + vit_d_L_3 + vit_d_L_4 + vit_d_L_5;
        vit_b6 = vit_b6_G + vit_b6_L_1 + vit_b6_L_2 + vit_b6_L_3 + vit_b6_L_4 + vit_b6_L_5;
        vit_b9 = vit_b9_G + vit_b9_L_1 + vit_b9_L_2 + vit_b9_L_3 + vit_b9_L_4 + vit_b9_L_5;
        vit_b12 = vit_b12_G + vit_b12_L_1 + vit_b12_L_2 + vit_b12_L_3 + vit_b12_L_4 + vit_b12_L_5;
        unsfat_acid = unsfat_acid_G + unsfat_acid_L_1 + unsfat_acid_L_2 + unsfat_acid_L_3 + unsfat_acid_L_4 + unsfat_acid_L_5;
        zinc = zinc_G + zinc_L_1 + zinc_L_2 + zinc_L_3 + zinc_L_4 + zinc_L_5;
        magnes = magnes_G + magnes_L_1 + magnes_L_2 + magnes_L_3 + magnes_L_4 + magnes_L_5;
        phospho = phospho_G + phospho_L_1 + phospho_L_2 + phospho_L_3 + phospho_L_4 + phospho_L_5;
        // Each part is already rounded to 0.1, but adding doubles can leave error, for example 0.1
        // + 0.2 = 0.30000000000000004. Rounding the sum again gives 0.3 for storage.
        energy = Math.round(energy * 10.0) / 10.0;
        protein = Math.round(protein * 10.0) / 10.0;
        carb = Math.round(carb * 10.0) / 10.0;
        fiber = Math.round(fiber * 10.0) / 10.0;
        fat = Math.round(fat * 10.0) / 10.0;
        salt = Math.round(salt * 10.0) / 10.0;
        sugar = Math.round(sugar * 10.0) / 10.0;
        sfat = Math.round(sfat * 10.0) / 10.0;
        unsfat = Math.round(unsfat * 10.0) / 10.0;
        chol = Math.round(chol * 10.0) / 10.0;
        pot = Math.round(pot * 10.0) / 10.0;
        vit_a = Math.round(vit_a * 10.0) / 10.0;
        vit_c = Math.round(vit_c * 10.0) / 10.0;
        calc = Math.round(calc * 10.0) / 10.0;
        iron = Math.round(iron * 10.0) / 10.0;
        vit_d = Math.round(vit_d * 10.0) / 10.0;
        vit_b6 = Math.round(vit_b6 * 10.0) / 10.0;
        vit_b9 = Math.round(vit_b9 * 10.0) / 10.0;
        vit_b12 = Math.round(vit_b12 * 10.0) / 10.0;
        unsfat_acid = Math.round(unsfat_acid * 10.0) / 10.0;
        zinc = Math.round(zinc * 10.0) / 10.0;
        magnes = Math.round(magnes * 10.0) / 10.0;
        phospho = Math.round(phospho * 10.0) / 10.0;

        // Builds the food log row. Per-gram rates go under the bare nutrient keys and portion
        // totals under the _sum keys. Counts are stored as entered, so a fraction code such as
        // -3.0 is kept rather than 0.5.
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("name", name);
        m.put("add_date", ShamsiDate);
        m.put("gram", String.valueOf(gram));

        m.put("local_1", local_1_txt);
        m.put("local_1_num", String.valueOf(local_1));
        // Each slot's change rate is stored next to its label and count, so the row carries the
        // grams-per-unit figure used for this entry.
        m.put("local_1_change", String.valueOf(change_Rate_1));

        m.put("local_2", local_2_txt);
        m.put("local_2_num", String.valueOf(local_2));
        m.put("local_2_change", String.valueOf(change_Rate_2));

        m.put("local_3", local_3_txt);
        m.put("local_3_num", String.valueOf(local_3));
        m.put("local_3_change", String.valueOf(change_Rate_3));

        m.put("local_4", local_4_txt);
        m.put("local_4_num", String.valueOf(local_4));
        m.put("local_4_change", String.valueOf(change_Rate_4));

        m.put("local_5", local_5_txt);
        m.put("local_5_num", String.valueOf(local_5));
        m.put("local_5_change", String.valueOf(change_Rate_5));

        m.put("meal", meal);
        m.put("is_custom", "");
        m.put("category", category);
        // calori and energy_sum both hold the rounded portion energy, while energy holds the
        // per-gram rate.
        m.put("calori", "" + energy);
        m.put("energy", "" + energy_Sad);
        m.put("protein", "" + protein_Sad);
        m.put("carb", "" + carb_Sad);
        m.put("fiber", "" + fiber_Sad);
        m.put("fat", "" + fat_Sad);
        m.put("salt", "" + salt_Sad);
        m.put("sugar", "" + sugar_Sad);
        m.put("sfat", "" + sfat_Sad);
        m.put("unsfat", "" + unsfat_Sad);
        // weight is the portion's total grams from getWeight, for example 40 + 0.5 × 30 = 55.0.
        m.put("weight", "" + FoodWeight);
        // Each food-group value is FoodWeight times a percentage, divided by 100 in double
        // arithmetic; with FoodWeight 55.0 and grains 40 the result is 22.0. Integer.parseInt
        // means these five fields must hold whole numbers, or the call throws before the row is
        // written.
        m.put("grains", "" + FoodWeight * Integer.parseInt(Food.get("grains").toString()) / 100);
        m.put("vegetables", "" + FoodWeight * Integer.parseInt(Food.get("vegetables").toString()) / 100);
        m.put("fruits", "" + FoodWeight * Integer.parseInt(Food.get("fruits").toString()) / 100);
        m.put("dairy", "" + FoodWeight * Integer.parseInt(Food.get("dairy").toString()) / 100);
        m.put("proteins", "" + FoodWeight * Integer.parseInt(Food.get("proteins").toString()) / 100);

        m.put("energy_sum", "" + energy);
        m.put("protein_sum", "" + protein);
        m.put("fiber_sum", "" + fiber);
        m.put("carb_sum", "" + carb);
        m.put("fat_sum", "" + fat);
        m.put("salt_sum", "" + salt);
        m.put("sugar_sum", "" + sugar);
        m.put("sfat_sum", "" + sfat);
        m.put("unsfat_sum", "" + unsfat);

        // The remaining 14 micronutrients follow the same split: per-gram rate here, and portion
        // total under the matching _sum key below.
        m.put("chol", "" + chol_Sad);
        m.put("pot", "" + pot_Sad);
        m.put("vit_a", "" + vit_a_Sad);
        m.put("vit_c", "" + vit_c_Sad);
        m.put("calc", "" + calc_Sad);
        m.put("iron", "" + iron_Sad);
        m.put("vit_d", "" + vit_d_Sad);
        m.put("vit_b6", "" + vit_b6_Sad);
        m.put("vit_b9", "" + vit_b9_Sad);
        m.put("vit_b12", "" + vit_b12_Sad);
        m.put("unsfat_acid", "" + unsfat_acid_Sad);
        m.put("zinc", "" + zinc_Sad);
        m.put("magnes", "" + magnes_Sad);
        m.put("phospho", "" + phospho_Sad);

        m.put("chol_sum", "" + chol);
        m.put("pot_sum", "" + pot);
        m.put("vit_a_sum", "" + vit_a);
        m.put("vit_c_sum", "" + vit_c);
        m.put("calc_sum", "" + calc);
        m.put("iron_sum", "" + iron);
        m.put("vit_d_sum", "" + vit_d);
        m.put("vit_b6_sum", "" + vit_b6);
        m.put("vit_b9_sum", "" + vit_b9);
        m.put("vit_b12_sum", "" + vit_b12);
        m.put("unsfat_acid_sum", "" + unsfat_acid);
        m.put("zinc_sum", "" + zinc);
        m.put("magnes_sum", "" + magnes);
        m.put("phospho_sum", "" + phospho);
        // fw_id ties the row to the food's id in whichever table getFoodContent read.
        m.put("fw_id", "" + food_id);

        // The handler is opened only around the insert. The food row is written before the daily
        // totals are updated, so if AddDailyLog fails the row already exists.
        db_custom.open();
        db_custom.AddFood_log(m);
        db_custom.close();

        // Runs last because it adds the totals computed above to the values updateDB loaded.
        AddDailyLog();

    }

    /**
     * Works out the portion's total grams into FoodWeight. Each slot gives its change rate times
     * the count, or times the getLocal fraction when the count is a negative code, and the plain
     * gram count is added on top. Example: gram 40, local_1 -3 with rate 30 and the other slots 0
     * gives 40 + 15 = 55.0. A slot whose rate failed to parse has rate 0 and adds nothing whatever
     * its count. It must run after getLocal.
     */
    private void getWeight() {
        if (local_1 < 0)
            local_1_weight = change_Rate_1 * local_f_1;
        else
            local_1_weight = change_Rate_1 * local_1;
        if (local_2 < 0)
            local_2_weight = change_Rate_2 * local_f_2;
        else
            local_2_weight = change_Rate_2 * local_2;
        if (local_3 < 0)
            local_3_weight = change_Rate_3 * local_f_3;
        else
            local_3_weight = change_Rate_3 * local_3;
        if (local_4 < 0)
            local_4_weight = change_Rate_4 * local_f_4;
        else
            local_4_weight = change_Rate_4 * local_4;
        if (local_5 < 0)
            local_5_weight = change_Rate_5 * local_f_5;
        else
            local_5_weight = change_Rate_5 * local_5;

        FoodWeight = local_1_weight + local_2_weight + local_3_weight + local_4_weight + local_5_weight + gram;
    }

    /**
     * Sets per-gram rates for the 18 micronutrients the same way as the main five, dividing the
     * stored figure by 100. Each one is handled on its own: a "-" value, a missing key or text
     * that does not parse gives 0 for that nutrient only, and the others are still read. Example:
     * salt "1.2" gives 0.012, and salt "-" gives 0.
     */
    private void getSadOther() {
        try {
            // A missing key makes toString throw a NullPointerException, which the catch below
            // also turns into 0.
            if (Food.get("salt").toString().equalsIgnoreCase("-"))
                salt_Sad = 0;
            else
                salt_Sad = Double.parseDouble(Food.get("salt").toString()) / 100;
        } catch (Exception e) {
            salt_Sad = 0;
        }
        try {
            if (Food.get("sugar").toString().equalsIgnoreCase("-"))
                sugar_Sad = 0;
            else
                sugar_Sad = Double.parseDouble(Food.get("sugar").toString()) / 100;
        } catch (Exception e) {
            sugar_Sad = 0;
        }
        try {
            if (Food.get("sfat").toString().equalsIgnoreCase("-"))
                sfat_Sad = 0;
            else
                sfat_Sad = Double.parseDouble(Food.get("sfat").toString()) / 100;
        } catch (Exception e) {
            sfat_Sad = 0;
        }
        try {
            if (Food.get("unsfat").toString().equalsIgnoreCase("-"))
                unsfat_Sad = 0;
            else
                unsfat_Sad = Double.parseDouble(Food.get("unsfat").toString()) / 100;
        } catch (Exception e) {
            unsfat_Sad = 0;
        }
        try {
            if (Food.get("chol").toString().equalsIgnoreCase("-"))
                chol_Sad = 0;
            else
                chol_Sad = Double.parseDouble(Food.get("chol").toString()) / 100;
        } catch (Exception e) {
            chol_Sad = 0;
        }
        try {
            if (Food.get("pot").toString().equalsIgnoreCase("-"))
                pot_Sad = 0;
            else
                pot_Sad = Double.parseDouble(Food.get("pot").toString()) / 100;
        } catch (Exception e) {
            pot_Sad = 0;
        }
        try {
            if (Food.get("vit_a").toString().equalsIgnoreCase("-"))
                vit_a_Sad = 0;
            else
                vit_a_Sad = Double.parseDouble(Food.get("vit_a").toString()) / 100;
        } catch (Exception e) {
            vit_a_Sad = 0;
        }
        try {
            if (Food.get("vit_c").toString().equalsIgnoreCase("-"))
                vit_c_Sad = 0;
            else
                vit_c_Sad = Double.parseDouble(Food.get("vit_c").toString()) / 100;
        } catch (Exception e) {
            vit_c_Sad = 0;
        }
        try {
            if (Food.get("calc").toString().equalsIgnoreCase("-"))
                calc_Sad = 0;
            else
                calc_Sad = Double.parseDouble(Food.get("calc").toString()) / 100;
        } catch (Exception e) {
            calc_Sad = 0;
        }
        try {
            if (Food.get("iron").toString().equalsIgnoreCase("-"))
                iron_Sad = 0;
            else
                iron_Sad = Double.parseDouble(Food.get("iron").toString()) / 100;
        } catch (Exception e) {
            iron_Sad = 0;
        }
        try {
            if (Food.get("vit_d").toString().equalsIgnoreCase("-"))
                vit_d_Sad = 0;
            else
                vit_d_Sad = Double.parseDouble(Food.get("vit_d").toString()) / 100;
        } catch (Exception e) {
            vit_d_Sad = 0;
        }
        try {
            if (Food.get("vit_b6").toString().equalsIgnoreCase("-"))
                vit_b6_Sad = 0;
            else
                vit_b6_Sad = Double.parseDouble(Food.get("vit_b6").toString()) / 100;
        } catch (Exception e) {
            vit_b6_Sad = 0;
        }
        try {
            if (Food.get("vit_b9").toString().equalsIgnoreCase("-"))
                vit_b9_Sad = 0;
            else
                vit_b9_Sad = Double.parseDouble(Food.get("vit_b9").toString()) / 100;
        } catch (Exception e) {
            vit_b9_Sad = 0;
        }
        try {
            if (Food.get("vit_b12").toString().equalsIgnoreCase("-"))
                vit_b12_Sad = 0;
            else
                vit_b12_Sad = Double.parseDouble(Food.get("vit_b12").toString()) / 100;
        } catch (Exception e) {
            vit_b12_Sad = 0;
        }
        try {
            if (Food.get("unsfat_acid").toString().equalsIgnoreCase("-"))
                unsfat_acid_Sad = 0;
            else
                unsfat_acid_Sad = Double.parseDouble(Food.get("unsfat_acid").toString()) / 100;
        } catch (Exception e) {
            unsfat_acid_Sad = 0;
        }
        try {
            if (Food.get("zinc").toString().equalsIgnoreCase("-"))
                zinc_Sad = 0;
            else
                zinc_Sad = Double.parseDouble(Food.get("zinc").toString()) / 100;
        } catch (Exception e) {
            zinc_Sad = 0;
        }
        try {
            if (Food.get("magnes").toString().equalsIgnoreCase("-"))
                magnes_Sad = 0;
            else
                magnes_Sad = Double.parseDouble(Food.get("magnes").toString()) / 100;
        } catch (Exception e) {
            magnes_Sad = 0;
        }
        try {
            if (Food.get("phospho").toString().equalsIgnoreCase("-"))
                phospho_Sad = 0;
            else
                phospho_Sad = Double.parseDouble(Food.get("phospho").toString()) / 100;
        } catch (Exception e) {
            phospho_Sad = 0;
        }


    }

    /**
     * Computes each nutrient's amount for every part of the portion and rounds each one to one
     * decimal. The gram part is gram × rate. Each unit slot is count × change rate × rate, with
     * the getLocal fraction used in place of a negative code. It depends on getSadOther, getLocal
     * and the parsed change rates being set first.
     */
    private void getData() {
        // Example: gram 40 and energy_Sad 2.5 give round(1000.0) / 10 = 100.0, and protein_Sad
        // 0.083 gives 3.32, which becomes 3.3. Math.round returns a long, and dividing by 10.0
        // turns it back into a double with one decimal.
        energy_G = Math.round((gram * energy_Sad) * 10.0) / 10.0;
        protein_G = Math.round((gram * protein_Sad) * 10.0) / 10.0;
        carb_G = Math.round((gram * carb_Sad) * 10.0) / 10.0;
        fiber_G = Math.round(gram * fiber_Sad * 10.0) / 10.0;
        fat_G = Math.round(gram * fat_Sad * 10.0) / 10.0;
        salt_G = Math.round(gram * salt_Sad * 10.0) / 10.0;
        sugar_G = Math.round(gram * sugar_Sad * 10.0) / 10.0;
        sfat_G = Math.round(gram * sfat_Sad * 10.0) / 10.0;
        unsfat_G = Math.round(gram * unsfat_Sad * 10.0) / 10.0;
        chol_G = Math.round(gram * chol_Sad * 10.0) / 10.0;
        pot_G = Math.round(gram * pot_Sad * 10.0) / 10.0;
        vit_a_G = Math.round(gram * vit_a_Sad * 10.0) / 10.0;
        vit_c_G = Math.round(gram * vit_c_Sad * 10.0) / 10.0;
        calc_G = Math.round(gram * calc_Sad * 10.0) / 10.0;
        iron_G = Math.round(gram * iron_Sad * 10.0) / 10.0;
        vit_d_G = Math.round(gram * vit_d_Sad * 10.0) / 10.0;
        vit_b6_G = Math.round(gram * vit_b6_Sad * 10.0) / 10.0;
        vit_b9_G = Math.round(gram * vit_b9_Sad * 10.0) / 10.0;
        vit_b12_G = Math.round(gram * vit_b12_Sad * 10.0) / 10.0;
        unsfat_acid_G = Math.round(gram * unsfat_acid_Sad * 10.0) / 10.0;
        zinc_G = Math.round(gram * zinc_Sad * 10.0) / 10.0;
        magnes_G = Math.round(gram * magnes_Sad * 10.0) / 10.0;
        phospho_G = Math.round(gram * phospho_Sad * 10.0) / 10.0;
        // A negative count means a fraction of one unit, and local_f_1 from getLocal stands in for
        // it: local_1 -3, change_Rate_1 30 and energy_Sad 2.5 give 0.5 × 30 × 2.5 = 37.5.
        if (local_1 < 0) {
            energy_L_1 = Math.round((local_f_1 * change_Rate_1 * energy_Sad) * 10.0) / 10.0;
            protein_L_1 = Math.round((local_f_1 * change_Rate_1 * protein_Sad) * 10.0) / 10.0;
            carb_L_1 = Math.round((local_f_1 * change_Rate_1 * carb_Sad) * 10.0) / 10.0;
            fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10.0) / 10.0;
            fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10.0) / 10.0;
            salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10.0) / 10.0;
            sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10.0) / 10.0;
            sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10.0) / 10.0;
            unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10.0) / 10.0;
            chol_L_1 = Math.round(local_f_1 * change_Rate_1 * chol_Sad * 10.0) / 10.0;
            pot_L_1 = Math.round(local_f_1 * change_Rate_1 * pot_Sad * 10.0) / 10.0;
            vit_a_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_a_Sad * 10.0) / 10.0;
            vit_c_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_c_Sad * 10.0) / 10.0;
            calc_L_1 = Math.round(local_f_1 * change_Rate_1 * calc_Sad * 10.0) / 10.0;
            iron_L_1 = Math.round(local_f_1 * change_Rate_1 * iron_Sad * 10.0) / 10.0;
            vit_d_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_d_Sad * 10.0) / 10.0;
            vit_b6_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b6_Sad * 10.0) / 10.0;
            vit_b9_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b9_Sad * 10.0) / 10.0;
            vit_b12_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b12_Sad * 10.0) / 10.0;
            unsfat_acid_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_acid_Sad * 10.0) / 10.0;
            zinc_L_1 = Math.round(local_f_1 * change_Rate_1 * zinc_Sad * 10.0) / 10.0;
            magnes_L_1 = Math.round(local_f_1 * change_Rate_1 * magnes_Sad * 10.0) / 10.0;
            phospho_L_1 = Math.round(local_f_1 * change_Rate_1 * phospho_Sad * 10.0) / 10.0;
        } else {
            // A zero or positive count is used as it is, so 2 units of 30 g at energy_Sad 2.5 give
            // 150.0, and a count of 0 gives 0 for every nutrient in this slot.
            energy_L_1 = Math.round((local_1 * change_Rate_1 * energy_Sad) * 10.0) / 10.0;
            protein_L_1 = Math.round((local_1 * change_Rate_1 * protein_Sad) * 10.0) / 10.0;
            carb_L_1 = Math.round((local_1 * change_Rate_1 * carb_Sad) * 10.0) / 10.0;
            fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10.0) / 10.0;
            fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10.0) / 10.0;
            salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10.0) / 10.0;
            sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10.0) / 10.0;
            sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10.0) / 10.0;
            unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10.0) / 10.0;
            chol_L_1 = Math.round(local_1 * change_Rate_1 * chol_Sad * 10.0) / 10.0;
            pot_L_1 = Math.round(local_1 * change_Rate_1 * pot_Sad * 10.0) / 10.0;
            vit_a_L_1 = Math.round(local_1 * change_Rate_1 * vit_a_Sad * 10.0) / 10.0;
            vit_c_L_1 = Math.round(local_1 * change_Rate_1 * vit_c_Sad * 10.0) / 10.0;
            calc_L_1 = Math.round(local_1 * change_Rate_1 * calc_Sad * 10.0) / 10.0;
            iron_L_1 = Math.round(local_1 * change_Rate_1 * iron_Sad * 10.0) / 10.0;
            vit_d_L_1 = Math.round(local_1 * change_Rate_1 * vit_d_Sad * 10.0) / 10.0;
            vit_b6_L_1 = Math.round(local_1 * change_Rate_1 * vit_b6_Sad * 10.0) / 10.0;
            vit_b9_L_1 = Math.round(local_1 * change_Rate_1 * vit_b9_Sad * 10.0) / 10.0;
            vit_b12_L_1 = Math.round(local_1 * change_Rate_1 * vit_b12_Sad * 10.0) / 10.0;
            unsfat_acid_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_acid_Sad * 10.0) / 10.0;
            zinc_L_1 = Math.round(local_1 * change_Rate_1 * zinc_Sad * 10.0) / 10.0;
            magnes_L_1 = Math.round(local_1 * change_Rate_1 * magnes_Sad * 10.0) / 10.0;
            phospho_L_1 = Math.round(local_1 * change_Rate_1 * phospho_Sad * 10.0) / 10.0;
        }
        // Slots 2 to 5 repeat slot 1's rule, each with its own count, fraction and change rate.
        if (local_2 < 0) {
            energy_L_2 = Math.round((local_f_2 * change_Rate_2 * energy_Sad) * 10.0) / 10.0;
            protein_L_2 = Math.round((local_f_2 * change_Rate_2 * protein_Sad) * 10.0) / 10.0;
            carb_L_2 = Math.round((local_f_2 * change_Rate_2 * carb_Sad) * 10.0) / 10.0;
            fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10.0) / 10.0;
            fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10.0) / 10.0;
            salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10.0) / 10.0;
            sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10.0) / 10.0;
            sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10.0) / 10.0;
            unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10.0) / 10.0;
            chol_L_2 = Math.round(local_f_2 * change_Rate_2 * chol_Sad * 10.0) / 10.0;
            pot_L_2 = Math.round(local_f_2 * change_Rate_2 * pot_Sad * 10.0) / 10.0;
            vit_a_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_a_Sad * 10.0) / 10.0;
            vit_c_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_c_Sad * 10.0) / 10.0;
            calc_L_2 = Math.round(local_f_2 * change_Rate_2 * calc_Sad * 10.0) / 10.0;
            iron_L_2 = Math.round(local_f_2 * change_Rate_2 * iron_Sad * 10.0) / 10.0;
            vit_d_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_d_Sad * 10.0) / 10.0;
            vit_b6_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b6_Sad * 10.0) / 10.0;
            vit_b9_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b9_Sad * 10.0) / 10.0;
            vit_b12_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b12_Sad * 10.0) / 10.0;
            unsfat_acid_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_acid_Sad * 10.0) / 10.0;
            zinc_L_2 = Math.round(local_f_2 * change_Rate_2 * zinc_Sad * 10.0) / 10.0;
            magnes_L_2 = Math.round(local_f_2 * change_Rate_2 * magnes_Sad * 10.0) / 10.0;
            phospho_L_2 = Math.round(local_f_2 * change_Rate_2 * phospho_Sad * 10.0) / 10.0;
        } else {

            energy_L_2 = Math.round((local_2 * change_Rate_2 * energy_Sad) * 10.0) / 10.0;
            protein_L_2 = Math.round((local_2 * change_Rate_2 * protein_Sad) * 10.0) / 10.0;
            carb_L_2 = Math.round((local_2 * change_Rate_2 * carb_Sad) * 10.0) / 10.0;
            fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10.0) / 10.0;
            fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10.0) / 10.0;
            salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10.0) / 10.0;
            sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10.0) / 10.0;
            sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10.0) / 10.0;
            unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10.0) / 10.0;
            chol_L_2 = Math.round(local_2 * change_Rate_2 * chol_Sad * 10.0) / 10.0;
            pot_L_2 = Math.round(local_2 * change_Rate_2 * pot_Sad * 10.0) / 10.0;
            vit_a_L_2 = Math.round(local_2 * change_Rate_2 * vit_a_Sad * 10.0) / 10.0;
            vit_c_L_2 = Math.round(local_2 * change_Rate_2 * vit_c_Sad * 10.0) / 10.0;
            calc_L_2 = Math.round(local_2 * change_Rate_2 * calc_Sad * 10.0) / 10.0;
            iron_L_2 = Math.round(local_2 * change_Rate_2 * iron_Sad * 10.0) / 10.0;
            vit_d_L_2 = Math.round(local_2 * change_Rate_2 * vit_d_Sad * 10.0) / 10.0;
            vit_b6_L_2 = Math.round(local_2 * change_Rate_2 * vit_b6_Sad * 10.0) / 10.0;
            vit_b9_L_2 = Math.round(local_2 * change_Rate_2 * vit_b9_Sad * 10.0) / 10.0;
            vit_b12_L_2 = Math.round(local_2 * change_Rate_2 * vit_b12_Sad * 10.0) / 10.0;
            unsfat_acid_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_acid_Sad * 10.0) / 10.0;
            zinc_L_2 = Math.round(local_2 * change_Rate_2 * zinc_Sad * 10.0) / 10.0;
            magnes_L_2 = Math.round(local_2 * change_Rate_2 * magnes_Sad * 10.0) / 10.0;
            phospho_L_2 = Math.round(local_2 * change_Rate_2 * phospho_Sad * 10.0) / 10.0;
        }
        if (local_3 < 0) {
            energy_L_3 = Math.round((local_f_3 * change_Rate_3 * energy_Sad) * 10.0) / 10.0;
            protein_L_3 = Math.round((local_f_3 * change_Rate_3 * protein_Sad) * 10.0) / 10.0;
            carb_L_3 = Math.round((local_f_3 * change_Rate_3 * carb_Sad) * 10.0) / 10.0;
            fiber_L_3 = Math.round(local_f_3 * change_Rate_3 * fiber_Sad * 10.0) / 10.0;
            fat_L_3 = Math.round(local_f_3 * change_Rate_3 * fat_Sad * 10.0) / 10.0;
            salt_L_3 = Math.round(local_f_3 * change_Rate_3 * salt_Sad * 10.0) / 10.0;
            sugar_L_3 = Math.round(local_f_3 * change_Rate_3 * sugar_Sad * 10.0) / 10.0;
            sfat_L_3 = Math.round(local_f_3 * change_Rate_3 * sfat_Sad * 10.0) / 10.0;
            unsfat_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_Sad * 10.0) / 10.0;
            chol_L_3 = Math.round(local_f_3 * change_Rate_3 * chol_Sad * 10.0) / 10.0;
            pot_L_3 = Math.round(local_f_3 * change_Rate_3 * pot_Sad * 10.0) / 10.0;
            vit_a_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_a_Sad * 10.0) / 10.0;
            vit_c_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_c_Sad * 10.0) / 10.0;
            calc_L_3 = Math.round(local_f_3 * change_Rate_3 * calc_Sad * 10.0) / 10.0;
            iron_L_3 = Math.round(local_f_3 * change_Rate_3 * iron_Sad * 10.0) / 10.0;
            vit_d_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_d_Sad * 10.0) / 10.0;
            vit_b6_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b6_Sad * 10.0) / 10.0;
            vit_b9_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b9_Sad * 10.0) / 10.0;
            vit_b12_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b12_Sad * 10.0) / 10.0;
            unsfat_acid_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_acid_Sad * 10.0) / 10.0;
            zinc_L_3 = Math.round(local_f_3 * change_Rate_3 * zinc_Sad * 10.0) / 10.0;
            magnes_L_3 = Math.round(local_f_3 * change_Rate_3 * magnes_Sad * 10.0) / 10.0;
            phospho_L_3 = Math.round(local_f_3 * change_Rate_3 * phospho_Sad * 10.0) / 10.0;
        } else {

            energy_L_3 = Math.round((local_3 * change_Rate_3 * energy_Sad) * 10.0) / 10.0;
            protein_L_3 = Math.round((local_3 * change_Rate_3 * protein_Sad) * 10.0) / 10.0;
            carb_L_3 = Math.round((local_3 * change_Rate_3 * carb_Sad) * 10.0) / 10.0;
            fiber_L_3 = Math.round(local_3 * change_Rate_3 * fiber_Sad * 10.0) / 10.0;
            fat_L_3 = Math.round(local_3 * change_Rate_3 * fat_Sad * 10.0) / 10.0;
            salt_L_3 = Math.round(local_3 * change_Rate_3 * salt_Sad * 10.0) / 10.0;
            sugar_L_3 = Math.round(local_3 * change_Rate_3 * sugar_Sad * 10.0) / 10.0;
            sfat_L_3 = Math.round(local_3 * change_Rate_3 * sfat_Sad * 10.0) / 10.0;
            unsfat_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_Sad * 10.0) / 10.0;
            chol_L_3 = Math.round(local_3 * change_Rate_3 * chol_Sad * 10.0) / 10.0;
            pot_L_3 = Math.round(local_3 * change_Rate_3 * pot_Sad * 10.0) / 10.0;
            vit_a_L_3 = Math.round(local_3 * change_Rate_3 * vit_a_Sad * 10.0) / 10.0;
            vit_c_L_3 = Math.round(local_3 * change_Rate_3 * vit_c_Sad * 10.0) / 10.0;
            calc_L_3 = Math.round(local_3 * change_Rate_3 * calc_Sad * 10.0) / 10.0;
            iron_L_3 = Math.round(local_3 * change_Rate_3 * iron_Sad * 10.0) / 10.0;
            vit_d_L_3 = Math.round(local_3 * change_Rate_3 * vit_d_Sad * 10.0) / 10.0;
            vit_b6_L_3 = Math.round(local_3 * change_Rate_3 * vit_b6_Sad * 10.0) / 10.0;
            vit_b9_L_3 = Math.round(local_3 * change_Rate_3 * vit_b9_Sad * 10.0) / 10.0;
            vit_b12_L_3 = Math.round(local_3 * change_Rate_3 * vit_b12_Sad * 10.0) / 10.0;
            unsfat_acid_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_acid_Sad * 10.0) / 10.0;
            zinc_L_3 = Math.round(local_3 * change_Rate_3 * zinc_Sad * 10.0) / 10.0;
            magnes_L_3 = Math.round(local_3 * change_Rate_3 * magnes_Sad * 10.0) / 10.0;
            phospho_L_3 = Math.round(local_3 * change_Rate_3 * phospho_Sad * 10.0) / 10.0;
        }
        if (local_4 < 0) {
            energy_L_4 = Math.round((local_f_4 * change_Rate_4 * energy_Sad) * 10.0) / 10.0;
            protein_L_4 = Math.round((local_f_4 * change_Rate_4 * protein_Sad) * 10.0) / 10.0;
            carb_L_4 = Math.round((local_f_4 * change_Rate_4 * carb_Sad) * 10.0) / 10.0;
            fiber_L_4 = Math.round(local_f_4 * change_Rate_4 * fiber_Sad * 10.0) / 10.0;
            fat_L_4 = Math.round(local_f_4 * change_Rate_4 * fat_Sad * 10.0) / 10.0;
            salt_L_4 = Math.round(local_f_4 * change_Rate_4 * salt_Sad * 10.0) / 10.0;
            sugar_L_4 = Math.round(local_f_4 * change_Rate_4 * sugar_Sad * 10.0) / 10.0;
            sfat_L_4 = Math.round(local_f_4 * change_Rate_4 * sfat_Sad * 10.0) / 10.0;
            unsfat_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_Sad * 10.0) / 10.0;
            chol_L_4 = Math.round(local_f_4 * change_Rate_4 * chol_Sad * 10.0) / 10.0;
            pot_L_4 = Math.round(local_f_4 * change_Rate_4 * pot_Sad * 10.0) / 10.0;
            vit_a_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_a_Sad * 10.0) / 10.0;
            vit_c_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_c_Sad * 10.0) / 10.0;
            calc_L_4 = Math.round(local_f_4 * change_Rate_4 * calc_Sad * 10.0) / 10.0;
            iron_L_4 = Math.round(local_f_4 * change_Rate_4 * iron_Sad * 10.0) / 10.0;
            vit_d_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_d_Sad * 10.0) / 10.0;
            vit_b6_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b6_Sad * 10.0) / 10.0;
            vit_b9_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b9_Sad * 10.0) / 10.0;
            vit_b12_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b12_Sad * 10.0) / 10.0;
            unsfat_acid_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_acid_Sad * 10.0) / 10.0;
            zinc_L_4 = Math.round(local_f_4 * change_Rate_4 * zinc_Sad * 10.0) / 10.0;
            magnes_L_4 = Math.round(local_f_4 * change_Rate_4 * magnes_Sad * 10.0) / 10.0;
            phospho_L_4 = Math.round(local_f_4 * change_Rate_4 * phospho_Sad * 10.0) / 10.0;
        } else {
            energy_L_4 = Math.round((local_4 * change_Rate_4 * energy_Sad) * 10.0) / 10.0;
            protein_L_4 = Math.round((local_4 * change_Rate_4 * protein_Sad) * 10.0) / 10.0;
            carb_L_4 = Math.round((local_4 * change_Rate_4 * carb_Sad) * 10.0) / 10.0;
            fiber_L_4 = Math.round(local_4 * change_Rate_4 * fiber_Sad * 10.0) / 10.0;
            fat_L_4 = Math.round(local_4 * change_Rate_4 * fat_Sad * 10.0) / 10.0;
            salt_L_4 = Math.round(local_4 * change_Rate_4 * salt_Sad * 10.0) / 10.0;
            sugar_L_4 = Math.round(local_4 * change_Rate_4 * sugar_Sad * 10.0) / 10.0;
            sfat_L_4 = Math.round(local_4 * change_Rate_4 * sfat_Sad * 10.0) / 10.0;
            unsfat_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_Sad * 10.0) / 10.0;
            chol_L_4 = Math.round(local_4 * change_Rate_4 * chol_Sad * 10.0) / 10.0;
            pot_L_4 = Math.round(local_4 * change_Rate_4 * pot_Sad * 10.0) / 10.0;
            vit_a_L_4 = Math.round(local_4 * change_Rate_4 * vit_a_Sad * 10.0) / 10.0;
            vit_c_L_4 = Math.round(local_4 * change_Rate_4 * vit_c_Sad * 10.0) / 10.0;
            calc_L_4 = Math.round(local_4 * change_Rate_4 * calc_Sad * 10.0) / 10.0;
            iron_L_4 = Math.round(local_4 * change_Rate_4 * iron_Sad * 10.0) / 10.0;
            vit_d_L_4 = Math.round(local_4 * change_Rate_4 * vit_d_Sad * 10.0) / 10.0;
            vit_b6_L_4 = Math.round(local_4 * change_Rate_4 * vit_b6_Sad * 10.0) / 10.0;
            vit_b9_L_4 = Math.round(local_4 * change_Rate_4 * vit_b9_Sad * 10.0) / 10.0;
            vit_b12_L_4 = Math.round(local_4 * change_Rate_4 * vit_b12_Sad * 10.0) / 10.0;
            unsfat_acid_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_acid_Sad * 10.0) / 10.0;
            zinc_L_4 = Math.round(local_4 * change_Rate_4 * zinc_Sad * 10.0) / 10.0;
            magnes_L_4 = Math.round(local_4 * change_Rate_4 * magnes_Sad * 10.0) / 10.0;
            phospho_L_4 = Math.round(local_4 * change_Rate_4 * phospho_Sad * 10.0) / 10.0;
        }
        if (local_5 < 0) {
            energy_L_5 = Math.round((local_f_5 * change_Rate_5 * energy_Sad) * 10.0) / 10.0;
            protein_L_5 = Math.round((local_f_5 * change_Rate_5 * protein_Sad) * 10.0) / 10.0;
            carb_L_5 = Math.round((local_f_5 * change_Rate_5 * carb_Sad) * 10.0) / 10.0;
            fiber_L_5 = Math.round(local_f_5 * change_Rate_5 * fiber_Sad * 10.0) / 10.0;
            fat_L_5 = Math.round(local_f_5 * change_Rate_5 * fat_Sad * 10.0) / 10.0;
            salt_L_5 = Math.round(local_f_5 * change_Rate_5 * salt_Sad * 10.0) / 10.0;
            sugar_L_5 = Math.round(local_f_5 * change_Rate_5 * sugar_Sad * 10.0) / 10.0;
            sfat_L_5 = Math.round(local_f_5 * change_Rate_5 * sfat_Sad * 10.0) / 10.0;
            unsfat_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_Sad * 10.0) / 10.0;
            chol_L_5 = Math.round(local_f_5 * change_Rate_5 * chol_Sad * 10.0) / 10.0;
            pot_L_5 = Math.round(local_f_5 * change_Rate_5 * pot_Sad * 10.0) / 10.0;
            vit_a_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_a_Sad * 10.0) / 10.0;
            vit_c_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_c_Sad * 10.0) / 10.0;
            calc_L_5 = Math.round(local_f_5 * change_Rate_5 * calc_Sad * 10.0) / 10.0;
            iron_L_5 = Math.round(local_f_5 * change_Rate_5 * iron_Sad * 10.0) / 10.0;
            vit_d_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_d_Sad * 10.0) / 10.0;
            vit_b6_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b6_Sad * 10.0) / 10.0;
            vit_b9_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b9_Sad * 10.0) / 10.0;
            vit_b12_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b12_Sad * 10.0) / 10.0;
            unsfat_acid_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_acid_Sad * 10.0) / 10.0;
            zinc_L_5 = Math.round(local_f_5 * change_Rate_5 * zinc_Sad * 10.0) / 10.0;
            magnes_L_5 = Math.round(local_f_5 * change_Rate_5 * magnes_Sad * 10.0) / 10.0;
            phospho_L_5 = Math.round(local_f_5 * change_Rate_5 * phospho_Sad * 10.0) / 10.0;
        } else {
            energy_L_5 = Math.round((local_5 * change_Rate_5 * energy_Sad) * 10.0) / 10.0;
            protein_L_5 = Math.round((local_5 * change_Rate_5 * protein_Sad) * 10.0) / 10.0;
            carb_L_5 = Math.round((local_5 * change_Rate_5 * carb_Sad) * 10.0) / 10.0;
            fiber_L_5 = Math.round(local_5 * change_Rate_5 * fiber_Sad * 10.0) / 10.0;
            fat_L_5 = Math.round(local_5 * change_Rate_5 * fat_Sad * 10.0) / 10.0;
            salt_L_5 = Math.round(local_5 * change_Rate_5 * salt_Sad * 10.0) / 10.0;
            sugar_L_5 = Math.round(local_5 * change_Rate_5 * sugar_Sad * 10.0) / 10.0;
            sfat_L_5 = Math.round(local_5 * change_Rate_5 * sfat_Sad * 10.0) / 10.0;
            unsfat_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_Sad * 10.0) / 10.0;
            chol_L_5 = Math.round(local_5 * change_Rate_5 * chol_Sad * 10.0) / 10.0;
            pot_L_5 = Math.round(local_5 * change_Rate_5 * pot_Sad * 10.0) / 10.0;
            vit_a_L_5 = Math.round(local_5 * change_Rate_5 * vit_a_Sad * 10.0) / 10.0;
            vit_c_L_5 = Math.round(local_5 * change_Rate_5 * vit_c_Sad * 10.0) / 10.0;
            calc_L_5 = Math.round(local_5 * change_Rate_5 * calc_Sad * 10.0) / 10.0;
            iron_L_5 = Math.round(local_5 * change_Rate_5 * iron_Sad * 10.0) / 10.0;
            vit_d_L_5 = Math.round(local_5 * change_Rate_5 * vit_d_Sad * 10.0) / 10.0;
            vit_b6_L_5 = Math.round(local_5 * change_Rate_5 * vit_b6_Sad * 10.0) / 10.0;
            vit_b9_L_5 = Math.round(local_5 * change_Rate_5 * vit_b9_Sad * 10.0) / 10.0;
            vit_b12_L_5 = Math.round(local_5 * change_Rate_5 * vit_b12_Sad * 10.0) / 10.0;
            unsfat_acid_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_acid_Sad * 10.0) / 10.0;
            zinc_L_5 = Math.round(local_5 * change_Rate_5 * zinc_Sad * 10.0) / 10.0;
            magnes_L_5 = Math.round(local_5 * change_Rate_5 * magnes_Sad * 10.0) / 10.0;
            phospho_L_5 = Math.round(local_5 * change_Rate_5 * phospho_Sad * 10.0) / 10.0;
        }

        // Totals each nutrient across the gram part and all five slots; AddFoodLog computes the
        // same sums again into the unsuffixed fields and rounds them.
        energy_now = (energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5);
        protein_now = (protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5);
        carb_now = (carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5);
        fiber_now = (fiber_G + fiber_L_1 + fiber_L_2 + fiber_L_3 + fiber_L_4 + fiber_L_5);
        fat_now = (fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5);
        salt_now = salt_G + salt_L_1 + salt_L_2 + salt_L_3 + salt_L_4 + salt_L_5;
        sugar_now = sugar_G + sugar_L_1 + sugar_L_2 + sugar_L_3 + sugar_L_4 + sugar_L_5;
        sfat_now = sfat_G + sfat_L_1 + sfat_L_2 + sfat_L_3 + sfat_L_4 + sfat_L_5;
        unsfat_now = unsfat_G + unsfat_L_1 + unsfat_L_2 + unsfat_L_3 + unsfat_L_4 + unsfat_L_5;
        chol_now = chol_G + chol_L_1 + chol_L_2 + chol_L_3 + chol_L_4 + chol_L_5;
        pot_now = pot_G + pot_L_1 + pot_L_2 + pot_L_3 + pot_L_4 + pot_L_5;
        vit_a_now = vit_a_G + vit_a_L_1 + vit_a_L_2 + vit_a_L_3 + vit_a_L_4 + vit_a_L_5;
        vit_c_now = vit_c_G + vit_c_L_1 + vit_c_L_2 + vit_c_L_3 + vit_c_L_4 + vit_c_L_5;
        calc_now = calc_G + calc_L_1 + calc_L_2 + calc_L_3 + calc_L_4 + calc_L_5;
        iron_now = iron_G + iron_L_1 + iron_L_2 + iron_L_3 + iron_L_4 + iron_L_5;
        vit_d_now = vit_d_G + vit_d_L_1 + vit_d_L_2 + vit_d_L_3 + vit_d_L_4 + vit_d_L_5;
        vit_b6_now = vit_b6_G + vit_b6_L_1 + vit_b6_L_2 + vit_b6_L_3 + vit_b6_L_4 + vit_b6_L_5;
        vit_b9_now = vit_b9_G + vit_b9_L_1 + vit_b9_L_2 + vit_b9_L_3 + vit_b9_L_4 + vit_b9_L_5;
        vit_b12_now = vit_b12_G + vit_b12_L_1 + vit_b12_L_2 + vit_b12_L_3 + vit_b12_L_4 + vit_b12_L_5;
        unsfat_acid_now = unsfat_acid_G + unsfat_acid_L_1 + unsfat_acid_L_2 + unsfat_acid_L_3 + unsfat_acid_L_4 + unsfat_acid_L_5;
        magnes_now = magnes_G + magnes_L_1 + magnes_L_2 + magnes_L_3 + magnes_L_4 + magnes_L_5;
        zinc_now = zinc_G + zinc_L_1 + zinc_L_2 + zinc_L_3 + zinc_L_4 + zinc_L_5;
        phospho_now = phospho_G + phospho_L_1 + phospho_L_2 + phospho_L_3 + phospho_L_4 + phospho_L_5;

    }

    /**
     * Maps a negative unit count to the fraction of one unit it codes: -1 to 0.75, -2 to 0.66, -3
     * to 0.5, -4 to 0.33 and -5 to 0.25. A zero or positive count leaves its fraction as it was,
     * and so does a negative value outside -1 to -5. The fraction fields start at 0 and are never
     * reset, so on a reused instance such a value keeps an earlier call's fraction. Counts are
     * floats compared exactly, so -3.0 matches but -2.5 matches nothing.
     */
    private void getLocal() {
        if (local_1 < 0) {
            if (local_1 == -1)
                local_f_1 = 0.75f;
            else if (local_1 == -2)
                local_f_1 = 0.66f;
            else if (local_1 == -3)
                local_f_1 = 0.5f;
            else if (local_1 == -4)
                local_f_1 = 0.33f;
            else if (local_1 == -5)
                local_f_1 = 0.25f;
        }
        // Slots 2 to 5 use the same code-to-fraction table as slot 1.
        if (local_2 < 0) {
            if (local_2 == -1)
                local_f_2 = 0.75f;
            else if (local_2 == -2)
                local_f_2 = 0.66f;
            else if (local_2 == -3)
                local_f_2 = 0.5f;
            else if (local_2 == -4)
                local_f_2 = 0.33f;
            else if (local_2 == -5)
                local_f_2 = 0.25f;
        }
        if (local_3 < 0) {
            if (local_3 == -1)
                local_f_3 = 0.75f;
            else if (local_3 == -2)
                local_f_3 = 0.66f;
            else if (local_3 == -3)
                local_f_3 = 0.5f;
            else if (local_3 == -4)
                local_f_3 = 0.33f;
            else if (local_3 == -5)
                local_f_3 = 0.25f;
        }
        if (local_4 < 0) {
            if (local_4 == -1)
                local_f_4 = 0.75f;
            else if (local_4 == -2)
                local_f_4 = 0.66f;
            else if (local_4 == -3)
                local_f_4 = 0.5f;
            else if (local_4 == -4)
                local_f_4 = 0.33f;
            else if (local_4 == -5)
                local_f_4 = 0.25f;
        }
        if (local_5 < 0) {
            if (local_5 == -1)
                local_f_5 = 0.75f;
            else if (local_5 == -2)
                local_f_5 = 0.66f;
            else if (local_5 == -3)
                local_f_5 = 0.5f;
            else if (local_5 == -4)
                local_f_5 = 0.33f;
            else if (local_5 == -5)
                local_f_5 = 0.25f;
        }

    }

    /**
     * Splits neck, the dash-joined string of today's 18 micronutrient totals, into the old_ fields
     * by position, from index 0 salt to index 17 phospho, the order AddDailyLog writes. A null or
     * empty neck sets all 18 to 0, and null is also replaced by an empty string. A string with
     * fewer than 18 parts, or with a part that is not a number, throws, and the catch in updateDB
     * then zeroes the values. Parts beyond the eighteenth are ignored.
     */
    private void getNeck() {
        if (neck != null) {
            if (!neck.isEmpty()) {
                // Example: a string of 18 parts that starts "1.2-0.5-" gives old_salt 1.2 and
                // old_sugar 0.5.
                String[] neck_split = neck.split("-");
                old_salt = Float.parseFloat(neck_split[0]);
                old_sugar = Float.parseFloat(neck_split[1]);
                old_sfat = Float.parseFloat(neck_split[2]);
                old_unsfat = Float.parseFloat(neck_split[3]);
                old_chol = Float.parseFloat(neck_split[4]);
                old_pot = Float.parseFloat(neck_split[5]);
                old_vit_a = Float.parseFloat(neck_split[6]);
                old_vit_c = Float.parseFloat(neck_split[7]);
                old_calc = Float.parseFloat(neck_split[8]);
                old_iron = Float.parseFloat(neck_split[9]);
                old_vit_d = Float.parseFloat(neck_split[10]);
                old_vit_b6 = Float.parseFloat(neck_split[11]);
                old_vit_b9 = Float.parseFloat(neck_split[12]);
                old_vit_b12 = Float.parseFloat(neck_split[13]);
                old_unsfat_acid = Float.parseFloat(neck_split[14]);
                old_zinc = Float.parseFloat(neck_split[15]);
                old_magnes = Float.parseFloat(neck_split[16]);
                old_phospho = Float.parseFloat(neck_split[17]);
            } else {
                old_salt = 0;
                old_sugar = 0;
                old_sfat = 0;
                old_unsfat = 0;
                old_chol = 0;
                old_pot = 0;
                old_vit_a = 0;
                old_vit_c = 0;
                old_calc = 0;
                old_iron = 0;
                old_vit_d = 0;
                old_vit_b6 = 0;
                old_vit_b9 = 0;
                old_vit_b12 = 0;
                old_unsfat_acid = 0;
                old_zinc = 0;
                old_magnes = 0;
                old_phospho = 0;
            }
        } else {
            old_salt = 0;
            old_sugar = 0;
            old_sfat = 0;
            old_unsfat = 0;
            old_chol = 0;
            old_pot = 0;
            old_vit_a = 0;
            old_vit_c = 0;
            old_calc = 0;
            old_iron = 0;
            old_vit_d = 0;
            old_vit_b6 = 0;
            old_vit_b9 = 0;
            old_vit_b12 = 0;
            old_unsfat_acid = 0;
            old_zinc = 0;
            old_magnes = 0;
            old_phospho = 0;
            // neck becomes an empty string so that later reads of it see a string rather than
            // null.
            neck = "";
        }

    }
}
