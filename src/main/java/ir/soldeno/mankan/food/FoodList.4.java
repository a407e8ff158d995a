/*
 * Lists foods and builds a recipe from foods that are added one at a time. On each resume it picks
 * up values left in the shared preferences: a colon-separated food record, which is added to
 * running nutrient totals and used to rebuild the nutrient table, and a scanned barcode, which is
 * shown or passed on for lookup. Each value is reset to "" or "0" once it has been used, so it is
 * handled once. Back presses close any open bottom sheet first and leave the activity only when no
 * sheet is open.
 */
package ir.soldeno.mankan.food;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import ir.soldeno.mankan.calculator.WristCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodList extends AppCompatActivity {

    private String TAG = "FoodList_tag";
    /**
     * Holds the keys "food_now_add_recipe" and "barcode_Scan"; state_editor writes to this same
     * store. Both must already be set when onResume runs.
     */
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;

    private ListView FoodList_2;
    private TextView TxtBarcodeNumber;
    private ImageView ImgBarcodeSample;
    private LinearLayout AddBarcodeRecipeBts;

    private DatabaseHandler_Food db;
    private Typeface typeface_Medium, Icon;

    /**
     * food_add_recipe gains one map per added food across resumes and must not be null before
     * addRecipeFood runs. Nutrition_data is replaced with a new list on every addition.
     */
    private List<HashMap<String, Object>> Nutrition_data, food_List, food_add_recipe;

    private BottomSheetBehavior<View> bottomSheetBehaviorDetail, bottomSheetBehavior_manual,
            bottomSheetAddRecipe, bottomSheetAddMeal;
    /**
     * Holds the JSON array serialised from food_add_recipe. It is rewritten after each addition,
     * so it always lists every food added so far.
     */
    private String AddedFoodId;
    private String barcodeNum;
   private boolean cloud;
    private boolean getBarcode;
    private WristCalculator wristCalc;

    /**
     * These flags are set outside the code shown here. The back handler reads them to choose which
     * bottom sheets to hide.
     */
    private Boolean addFoodBtsOn;
    private Boolean addManualBtsOn;
    private Boolean addRecipeBtsOn;
    private Boolean addMealBtsOn;

    /**
     * If any of these is true, a back press hides sheets instead of leaving the activity.
     */
    private boolean openBts, openManualBts, openRecipeBts,openMealBts;
    private boolean tomorrow;
    private LinearLayout LinearCalersi,Lineardirect;






    /**
     * Map for the most recently added food. Only id, type, weight, name and energy are kept; the
     * other nutrients go only into the totals below.
     */
    private HashMap<String, Object> food_added;
    /**
     * Running recipe totals. As instance fields they start at 0.0 and grow with every added food
     * for the life of this activity, each rounded to one decimal after every addition.
     */
    private double energy_recipe, protein_recipe, fat_recipe
            , sfat_recipe, unsfat_recipe, unsfat_acid_recipe, carb_recipe
            , sugar_recipe, fiber_recipe, salt_recipe, chol_recipe, calc_recipe
            , pot_recipe, vit_a_recipe, vit_c_recipe, vit_d_recipe, vit_b6_recipe
            , vit_b9_recipe, vit_b12_recipe, magnes_recipe, zinc_recipe, iron_recipe, phospho_recipe;


    @Override
    public void onResume() {
        super.onResume();


        Log.d(TAG, "onResume");



        wristCalc = new WristCalculator();

        // Runs first so that a pending food is added before any barcode handling.
        addRecipeFood();

   // Shows the scanned barcode in the recipe sheet in place of its add-barcode button.
   if (openRecipeBts) {

            // "0" means no barcode has been scanned. This block only displays the value and does
            // not reset the key, so the getBarcode block below can still use the same barcode.
            barcodeNum = state_panel.getString("barcode_Scan", "0");
            if (!barcodeNum.equalsIgnoreCase("0")) {
                AddBarcodeRecipeBts.setVisibility(View.INVISIBLE);
                TxtBarcodeNumber.setText(ConvertBarcodeNumber(barcodeNum));
                TxtBarcodeNumber.setVisibility(View.VISIBLE);
                ImgBarcodeSample.setVisibility(View.VISIBLE);
            }
        }

       if (getBarcode) {
            barcodeNum = state_panel.getString("barcode_Scan", "0");
            if (!barcodeNum.equalsIgnoreCase("0")) {
                // The barcode is passed on for lookup and the key is then reset to "0", so a later
                // resume does not repeat the lookup.
                syncSQLiteMySQLDB_cloudFoodByBarcode(barcodeNum);
                state_editor.putString("barcode_Scan", "0");
                state_editor.apply();
                barcodeNum = "0";
            }
            // Cleared even when no barcode arrived, so the lookup path runs only on the first
            // resume after the flag is set.
            getBarcode = false;
        }



        // The local list is loaded only when cloud is false.
        if (!cloud) {
            load_list();
        }

        updateDB();
        getDatabaseVersion();


        // When tomorrow is set, both layouts are hidden.
        if (tomorrow){
            Lineardirect.setVisibility(View.GONE);
            LinearCalersi.setVisibility(View.GONE);

        }

        // Registered with this activity as owner, so the dispatcher drops the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                // Back is pressed... Finishing the activity
                if (!openBts && !openManualBts && !openRecipeBts&&!openMealBts) {
                    {
                        // The callback disables itself before dispatching back again. That lets
                        // the dispatcher skip it and use the default handling, which finishes the
                        // activity; without this the same handler would be called again.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                } else {
                    // Each sheet is hidden only if its flag is set; several can be hidden by one
                    // press.
                    if (addFoodBtsOn) {
                        bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    if (addManualBtsOn) {
                        bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }

                    if (addRecipeBtsOn) {
                        bottomSheetAddRecipe.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    if (addMealBtsOn) {
                        bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    // Clearing all open flags means the next back press, with no sheet open,
                    // leaves the activity.
                    openBts = false;
                    openManualBts = false;
                    openRecipeBts = false;
                    openMealBts=false;

                }
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so it is the last step of teardown.
        update_widget();
    }



    /**
     * Takes the pending record from "food_now_add_recipe", adds it to the recipe and rebuilds the
     * nutrient table. The record needs at least 27 colon-separated fields: 0 id, 1 type, 2 weight,
     * 3 name, 4 onward nutrients. String.split drops trailing empty fields, so a record that ends
     * in empty values gives a shorter array, and indexing it throws. A name that contains ':'
     * shifts every later field. A non-numeric nutrient makes Float.parseFloat throw
     * NumberFormatException.
     */
    private void addRecipeFood() {
        String[] food_array;

        String now_recipe = state_panel.getString("food_now_add_recipe", "");
        // An empty string means nothing is pending, and the method then does nothing.
        if (!now_recipe.equalsIgnoreCase("")) {
            food_array = now_recipe.split(":");
            String food_added_id = food_array[0];
            String food_added_weight = food_array[2];
            String food_added_type = food_array[1];
            String food_added_name = food_array[3];
            String food_added_energy = food_array[4];
            String food_added_protein = food_array[5];
            String food_added_fat = food_array[6];
            String food_added_sat_fat = food_array[7];
            String food_added_unsat_fat = food_array[8];
            String food_added_carb = food_array[9];
            String food_added_fiber = food_array[10];
            String food_added_sugar = food_array[11];
            String food_added_salt = food_array[12];
            String food_added_chol = food_array[13];
            String food_added_pot = food_array[14];

            String food_added_vita = food_array[15];
            String food_added_vitc = food_array[16];
            String food_added_vitd = food_array[17];

            String food_added_vitb6 = food_array[18];
            String food_added_vitb9 = food_array[19];
            String food_added_vitb12 = food_array[20];

            String food_added_unsat_acid = food_array[21];
            String food_added_zn = food_array[22];
            String food_added_mag = food_array[23];
            String food_added_ca = food_array[24];
            String food_added_fe = food_array[25];
            String food_added_p = food_array[26];

            Log.d(TAG, "food_added_id:" + food_added_id);
            Log.d(TAG, "food_added_type:" + food_added_type);
            Log.d(TAG, "food_added_name:" + food_added_name);
            Log.d(TAG, "food_added_energy:" + food_added_energy);

            food_added = new HashMap<>();
            food_added.put("id", food_added_id);
            food_added.put("type", food_added_type);
            food_added.put("weight", food_added_weight);
            food_added.put("name", food_added_name);
            food_added.put("energy", food_added_energy);

            // The food is appended with no duplicate check, so adding the same food twice gives
            // two entries and double totals.
            food_add_recipe.add(food_added);
            Gson gson = new GsonBuilder().create();

            // The whole list is serialised again, not only the new item.
            AddedFoodId = gson.toJson(food_add_recipe);


            // Rebuilt from scratch so that the table holds one row per nutrient with the current
            // totals, ids 1 to 24 in display order.
            Nutrition_data = new ArrayList<>();


            HashMap<String, Object> Energy;
            Energy = new HashMap<>();
            Energy.put("id", 1);
            Energy.put("title", "انرژی");
            Energy.put("unit", "کالری");
            // The float is widened to double, added, then rounded to one decimal. For example,
            // 120.0 plus 35.46 gives 155.46; times 10 is 1554.6; Math.round gives 1555; divided by
            // 10.0 gives 155.5. Because the total is rounded after each add, the rounding errors
            // add up across foods.
            energy_recipe = energy_recipe + Float.parseFloat(food_added_energy);
            energy_recipe = Math.round(energy_recipe * 10) / 10.0;
            Energy.put("number", energy_recipe);
            Nutrition_data.add(Energy);


            HashMap<String, Object> Protein;
            Protein = new HashMap<>();
            Protein.put("id", 2);
            Protein.put("title", "پروتئین");
            Protein.put("unit", "گرم");
            protein_recipe = protein_recipe + Float.parseFloat(food_added_protein);
            protein_recipe = Math.round(protein_recipe * 10) / 10.0;
            Protein.put("number", protein_recipe);
            Nutrition_data.add(Protein);


            HashMap<String, Object> Fat;
            Fat = new HashMap<>();
            Fat.put("id", 3);
            Fat.put("title", "چربی");
            Fat.put("unit", "گرم");
            fat_recipe = fat_recipe + Float.parseFloat(food_added_fat);
            fat_recipe = Math.round(fat_recipe * 10) / 10.0;
            Fat.put("number", fat_recipe);
            Nutrition_data.add(Fat);


            HashMap<String, Object> SatFat;
            SatFat = new HashMap<>();
            SatFat.put("id", 4);
            SatFat.put("title", "چربی اشباع");
            SatFat.put("unit", "گرم");
            sfat_recipe = sfat_recipe + Float.parseFloat(food_added_sat_fat);
            sfat_recipe = Math.round(sfat_recipe * 10) / 10.0;
            SatFat.put("number", sfat_recipe);
            Nutrition_data.add(SatFat);


            HashMap<String, Object> UnSatFat;
            UnSatFat = new HashMap<>();
            UnSatFat.put("id", 5);
            UnSatFat.put("title", "چربی غیر اشباع");
            UnSatFat.put("unit", "گرم");
            unsfat_recipe = unsfat_recipe + Float.parseFloat(food_added_unsat_fat);
            unsfat_recipe = Math.round(unsfat_recipe * 10) / 10.0;
            UnSatFat.put("number", unsfat_recipe);
            Nutrition_data.add(UnSatFat);


            HashMap<String, Object> Carb;
            Carb = new HashMap<>();
            Carb.put("id", 6);
            Carb.put("title", "کربوهیدرات");
            Carb.put("unit", "گرم");
            carb_recipe = carb_recipe + Float.parseFloat(food_added_carb);
            carb_recipe = Math.round(carb_recipe * 10) / 10.0;
            Carb.put("number", carb_recipe);
            Nutrition_data.add(Carb);


            HashMap<String, Object> CarbFree;
            CarbFree = new HashMap<>();
            // Fiber is added here, before the net carbohydrate row, because that row needs the
            // updated fiber total.
            fiber_recipe = fiber_recipe + Float.parseFloat(food_added_fiber);
            fiber_recipe = Math.round(fiber_recipe * 10) / 10.0;
            CarbFree.put("id", 7);
            CarbFree.put("title", "کربوهیدرات خالص");
            CarbFree.put("unit", "گرم");

            // Worked only from the current totals and not stored. For example, carbs 20.3 and
            // fiber 4.1 give 16.2; if fiber exceeds carbs the value goes negative.
            double total_free_carb = carb_recipe - fiber_recipe;
            total_free_carb = Math.round(total_free_carb * 10) / 10.0;
            CarbFree.put("number", total_free_carb);
            Nutrition_data.add(CarbFree);


            HashMap<String, Object> Fiber;
            Fiber = new HashMap<>();
            Fiber.put("id", 8);
            Fiber.put("title", "فیبر");
            Fiber.put("unit", "گرم");
            // Reuses the total already updated above; adding the fiber field again here would
            // count it twice.
            Fiber.put("number", fiber_recipe);
            Nutrition_data.add(Fiber);


            HashMap<String, Object> Sugar;
            Sugar = new HashMap<>();
            Sugar.put("id", 9);
            Sugar.put("title", "قند");
            Sugar.put("unit", "گرم");
            sugar_recipe = sugar_recipe + Float.parseFloat(food_added_sugar);
            sugar_recipe = Math.round(sugar_recipe * 10) / 10.0;
            Sugar.put("number", sugar_recipe);
            Nutrition_data.add(Sugar);


            HashMap<String, Object> salt;
            salt = new HashMap<>();
            salt.put("id", 10);
            salt.put("title", "نمک");
            // Units differ per row, so totals are not comparable across rows without their unit.
            salt.put("unit", "میلیگرم");
            salt_recipe = salt_recipe + Float.parseFloat(food_added_salt);
            salt_recipe = Math.round(salt_recipe * 10) / 10.0;
            salt.put("number", salt_recipe);
            Nutrition_data.add(salt);



            HashMap<String, Object> Chol;
            Chol = new HashMap<>();
            Chol.put("id", 11);
            Chol.put("title", "کلسترول");
            Chol.put("unit", "گرم");
            chol_recipe = chol_recipe + Float.parseFloat(food_added_chol);
            chol_recipe = Math.round(chol_recipe * 10) / 10.0;
            Chol.put("number", chol_recipe);
            Nutrition_data.add(Chol);


            HashMap<String, Object> Pot;
            Pot = new HashMap<>();
            Pot.put("id", 12);
            Pot.put("title", "پتاسیم");
            Pot.put("unit", "میلیگرم");
            pot_recipe = pot_recipe + Float.parseFloat(food_added_pot);
            pot_recipe = Math.round(pot_recipe * 10) / 10.0;
            Pot.put("number", pot_recipe);
            Nutrition_data.add(Pot);

            HashMap<String, Object> Vit_A;
            Vit_A = new HashMap<>();
            Vit_A.put("id", 13);
            Vit_A.put("title", "ویتامین A");
            Vit_A.put("unit", "میکروگرم");
            vit_a_recipe = vit_a_recipe + Float.parseFloat(food_added_vita);
            vit_a_recipe = Math.round(vit_a_recipe * 10) / 10.0;
            Vit_A.put("number", vit_a_recipe);
            Nutrition_data.add(Vit_A);


            HashMap<String, Object> Vit_C;
            Vit_C = new HashMap<>();
            Vit_C.put("id", 14);
            Vit_C.put("title", "ویتامین C");
            Vit_C.put("unit", "میکروگرم");
            vit_c_recipe = vit_c_recipe + Float.parseFloat(food_added_vitc);
            vit_c_recipe = Math.round(vit_c_recipe * 10) / 10.0;
            Vit_C.put("number", vit_c_recipe);
            Nutrition_data.add(Vit_C);


            HashMap<String, Object> Vit_D;
            Vit_D = new HashMap<>();
            Vit_D.put("id", 15);
            Vit_D.put("title", "ویتامین D");
            Vit_D.put("unit", "میکروگرم");
            vit_d_recipe = vit_d_recipe + Float.parseFloat(food_added_vitd);
            vit_d_recipe = Math.round(vit_d_recipe * 10) / 10.0;
            Vit_D.put("number", vit_d_recipe);
            Nutrition_data.add(Vit_D);


            HashMap<String, Object> Vit_B6;
            Vit_B6 = new HashMap<>();
            Vit_B6.put("id", 16);
            Vit_B6.put("title", "ویتامین B6");
            Vit_B6.put("unit", "میلیگرم");
            vit_b6_recipe = vit_b6_recipe + Float.parseFloat(food_added_vitb6);
            vit_b6_recipe = Math.round(vit_b6_recipe * 10) / 10.0;
            Vit_B6.put("number", vit_b6_recipe);
            Nutrition_data.add(Vit_B6);


            HashMap<String, Object> Vit_B9;
            Vit_B9 = new HashMap<>();
            Vit_B9.put("id", 17);
            Vit_B9.put("title", "ویتامین B9");
            Vit_B9.put("unit", "میکروگرم");
            vit_b9_recipe = vit_b9_recipe + Float.parseFloat(food_added_vitb9);
            vit_b9_recipe = Math.round(vit_b9_recipe * 10) / 10.0;
            Vit_B9.put("number", vit_b9_recipe);
            Nutrition_data.add(Vit_B9);


            HashMap<String, Object> Vit_B12;
            Vit_B12 = new HashMap<>();
            Vit_B12.put("id", 18);
            Vit_B12.put("title", "ویتامین B12");
            Vit_B12.put("unit", "میکروگرم");
            vit_b12_recipe = vit_b12_recipe + Float.parseFloat(food_added_vitb12);
            vit_b12_recipe = Math.round(vit_b12_recipe * 10) / 10.0;
            Vit_B12.put("number", vit_b12_recipe);
            Nutrition_data.add(Vit_B12);


            HashMap<String, Object> Trans;
            Trans = new HashMap<>();
            Trans.put("id", 19);
            Trans.put("title", "اسید چرب ترانس");
            Trans.put("unit", "گرم");
            // Index 21 of the record goes into this row, with id 19.
            unsfat_acid_recipe = unsfat_acid_recipe + Float.parseFloat(food_added_unsat_acid);
            unsfat_acid_recipe = Math.round(unsfat_acid_recipe * 10) / 10.0;
            Trans.put("number", unsfat_acid_recipe);
            Nutrition_data.add(Trans);



            HashMap<String, Object> Zn;
            Zn = new HashMap<>();
            Zn.put("id", 20);
            Zn.put("title", "زینک");
            Zn.put("unit", "میلیگرم");
            zinc_recipe = zinc_recipe + Float.parseFloat(food_added_zn);
            zinc_recipe = Math.round(zinc_recipe * 10) / 10.0;
            Zn.put("number", zinc_recipe);
            Nutrition_data.add(Zn);



            HashMap<String, Object> Mag;
            Mag = new HashMap<>();
            Mag.put("id", 21);
            Mag.put("title", "منیزیوم");
            Mag.put("unit", "میلیگرم");
            magnes_recipe = magnes_recipe + Float.parseFloat(food_added_mag);
            magnes_recipe = Math.round(magnes_recipe * 10) / 10.0;
            Mag.put("number", magnes_recipe);
            Nutrition_data.add(Mag);



            HashMap<String, Object> Ca;
            Ca = new HashMap<>();
            Ca.put("id", 22);
            Ca.put("title", "کلسیم");
            Ca.put("unit", "میلیگرم");
            calc_recipe = calc_recipe + Float.parseFloat(food_added_ca);
            calc_recipe = Math.round(calc_recipe * 10) / 10.0;
            Ca.put("number", calc_recipe);
            Nutrition_data.add(Ca);



            HashMap<String, Object> Fe;
            Fe = new HashMap<>();
            Fe.put("id", 23);
            Fe.put("title", "آهن");
            Fe.put("unit", "میلیگرم");
            iron_recipe = iron_recipe + Float.parseFloat(food_added_fe);
            iron_recipe = Math.round(iron_recipe * 10) / 10.0;
            Fe.put("number", iron_recipe);
            Nutrition_data.add(Fe);



            HashMap<String, Object> P;
            P = new HashMap<>();
            P.put("id", 24);
            P.put("title", "فسفر");
            P.put("unit", "میلیگرم");
            // Index 26 is the last field read, so the record needs at least 27 fields.
            phospho_recipe = phospho_recipe + Float.parseFloat(food_added_p);
            phospho_recipe = Math.round(phospho_recipe * 10) / 10.0;
            P.put("number", phospho_recipe);
            Nutrition_data.add(P);

            String food_add = "";
            // The key is cleared only after every field has been parsed. If parsing throws, the
            // record stays and is tried again on the next resume; if it succeeds, that resume does
            // not add the same food again.
            state_editor.putString("food_now_add_recipe", food_add);
            state_editor.apply();


            // Both tables are refreshed only after food_add_recipe and Nutrition_data are up to
            // date.
            TableOfAddedRecipe();
            TableOfNutritionList();
        }

    }



    /**
     * Opens the database, fetches the food list and binds each row's "name" value to the item text
     * view, then sets the adapter on FoodList_2. db must be set before this is called.
     */
    public void TableOfContent() {
        db.open();
        food_List = db.getTableOfContent();
        String[] from = {"name"};
        int[] to = {ir.soldeno.mankan.R.id.list_item_text_food};

        @SuppressLint("ViewHolder") SimpleAdapter adapter = new SimpleAdapter(this, food_List, ir.soldeno.mankan.R.layout.source_food_list, from, to) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A new row is inflated only when the list has no recycled view to reuse.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(ir.soldeno.mankan.R.layout.source_food_list, null);
                }
                TextView title = convertView.findViewById(ir.soldeno.mankan.R.id.list_item_text_food);
                // Typefaces are applied each time because recycled rows may come from other rows.
                title.setTypeface(typeface_Medium);
                TextView unit = convertView.findViewById(ir.soldeno.mankan.R.id.list_item_text_icon1_food);
                unit.setTypeface(Icon);
                // convertView is never null at this point, so SimpleAdapter binds the name into
                // the styled view rather than inflating a new one.
                return super.getView(position, convertView, parent);
            }
        };
        FoodList_2.setAdapter(adapter);

        // Closed after food_List has been read into memory; the adapter reads from that list, not
        // from the database.
        db.close();

    }




}
