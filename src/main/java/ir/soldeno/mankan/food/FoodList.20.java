/*
 * Backs a screen for adding a food. It holds a large set of per-nutrient numbers and the views
 * that show them, a reset that zeroes all of it, and helpers for unit glyphs, activity minutes and
 * recipe JSON. Each nutrient is kept as seven doubles: one _G value, five _L_1 to _L_5 values and
 * one _Sad value. resetBts clears every such group, together with the gram, range, rate and local
 * counters, before restoring the sheet's views. Both recipe helpers read the same JSON array
 * shape: getListRecipe appends one map per object to food_add_recipe and redraws the table, while
 * getWeightRecipe only sums the weights.
 */
package ir.soldeno.mankan.food;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodList extends AppCompatActivity {
    /**
     * These three tab buttons are disabled and dimmed to half alpha by resetBts, so they stay
     * unusable until something else turns them back on.
     */
    private TextView descBtn;
    private TextView recipeBtn;
    private TextView materialBtn;
    /**
     * The barcode image and number are set to INVISIBLE on reset, which keeps their layout space
     * rather than collapsing it as GONE would.
     */
    private ImageView ImgBarcodeSampleAdd;
    private TextView TxtBarcodeNumberAdd;
    /**
     * The add, bookmark and report actions are forced back to VISIBLE on every reset.
     */
    private TextView TxtAddBts;
    private TextView TxtBookmarkBts;
    private TextView TxtReportBts;
    /**
     * The protein, carb, fat and energy readouts, plus the top energy label, are reset to the text
     * "0".
     */
    private TextView TxtProteinNumBts;
    private TextView TxtCarbNumBts;
    private TextView TxtFatNumBts;
    private TextView TxtEnergyNumBts;
    /**
     * These are written only by actCalculate, as whole minutes followed by an apostrophe.
     */
    private TextView TxtBicycleNum;
    private TextView TxtWalkNum;
    private TextView TxtRunNum;
    private TextView TxtCleanNum;
    private TextView Txt_energy_top_bts;
    private TextView Txt_energy_top_unit_bts;
    /**
     * The scroll view is returned to the top on reset, so a new food starts at the first section.
     */
    private NestedScrollView addFoodScroll;
    /**
     * On reset the gram input is emptied and given the hint "0", so the field shows a placeholder
     * rather than a typed zero.
     */
    private EditText TxtEdittextGram;
    /**
     * The five local-unit counts are cleared to an empty string, not "0" as the macro readouts
     * are.
     */
    private TextView TxtLocalNum_1;
    private TextView TxtLocalNum_2;
    private TextView TxtLocalNum_3;
    private TextView TxtLocalNum_4;
    private TextView TxtLocalNum_5;
    /**
     * Each nutrient has a _G, _L_1 to _L_5 and _Sad double. resetBts zeroes every suffix of every
     * nutrient in one pass, so a new nutrient needs all seven fields added there as well.
     */
    private double calc_G;
    private double calc_L_1;
    private double calc_L_2;
    private double calc_L_3;
    private double calc_L_4;
    private double calc_L_5;
    private double calc_Sad;
    private double carb_G;
    private double carb_L_1;
    private double carb_L_2;
    private double carb_L_3;
    private double carb_L_4;
    private double carb_L_5;
    private double carb_Sad;
    /**
     * There is one change rate per local slot 1 to 5, and all are zeroed on reset.
     */
    private double change_Rate_1;
    private double change_Rate_2;
    private double change_Rate_3;
    private double change_Rate_4;
    private double change_Rate_5;
    private double chol_G;
    private double chol_L_1;
    private double chol_L_2;
    private double chol_L_3;
    private double chol_L_4;
    private double chol_L_5;
    private double chol_Sad;
    private double energy_G;
    private double energy_L_1;
    private double energy_L_2;
    private double energy_L_3;
    private double energy_L_4;
    private double energy_L_5;
    private double energy_Sad;
    /**
     * Unlike the other energy values these two are ints, and they are reset alongside local_1_w
     * and local_2_w.
     */
    private int energy_W_L_1;
    private int energy_W_L_2;
    private double fat_G;
    private double fat_L_1;
    private double fat_L_2;
    private double fat_L_3;
    private double fat_L_4;
    private double fat_L_5;
    private double fat_Sad;
    private double fiber_G;
    private double fiber_L_1;
    private double fiber_L_2;
    private double fiber_L_3;
    private double fiber_L_4;
    private double fiber_L_5;
    private double fiber_Sad;
    /**
     * The gram amount is an int and is zeroed on reset, separately from the text in
     * TxtEdittextGram.
     */
    private int gram;
    private double iron_G;
    private double iron_L_1;
    private double iron_L_2;
    private double iron_L_3;
    private double iron_L_4;
    private double iron_L_5;
    private double iron_Sad;
    private double magnes_G;
    private double magnes_L_1;
    private double magnes_L_2;
    private double magnes_L_3;
    private double magnes_L_4;
    private double magnes_L_5;
    private double magnes_Sad;
    private double phospho_G;
    private double phospho_L_1;
    private double phospho_L_2;
    private double phospho_L_3;
    private double phospho_L_4;
    private double phospho_L_5;
    private double phospho_Sad;
    private double pot_G;
    private double pot_L_1;
    private double pot_L_2;
    private double pot_L_3;
    private double pot_L_4;
    private double pot_L_5;
    private double pot_Sad;
    private double protein_G;
    private double protein_L_1;
    private double protein_L_2;
    private double protein_L_3;
    private double protein_L_4;
    private double protein_L_5;
    private double protein_Sad;
    /**
     * There are four range ints, one fewer than the local slots, and all are zeroed on reset.
     */
    private int range_1;
    private int range_2;
    private int range_3;
    private int range_4;
    private double salt_G;
    private double salt_L_1;
    private double salt_L_2;
    private double salt_L_3;
    private double salt_L_4;
    private double salt_L_5;
    private double salt_Sad;
    private double sfat_G;
    private double sfat_L_1;
    private double sfat_L_2;
    private double sfat_L_3;
    private double sfat_L_4;
    private double sfat_L_5;
    private double sfat_Sad;
    private double sugar_G;
    private double sugar_L_1;
    private double sugar_L_2;
    private double sugar_L_3;
    private double sugar_L_4;
    private double sugar_L_5;
    private double sugar_Sad;
    private double unsfat_G;
    private double unsfat_L_1;
    private double unsfat_L_2;
    private double unsfat_L_3;
    private double unsfat_L_4;
    private double unsfat_L_5;
    private double unsfat_Sad;
    private double unsfat_acid_G;
    private double unsfat_acid_L_1;
    private double unsfat_acid_L_2;
    private double unsfat_acid_L_3;
    private double unsfat_acid_L_4;
    private double unsfat_acid_L_5;
    private double unsfat_acid_Sad;
    private double vit_a_G;
    private double vit_a_L_1;
    private double vit_a_L_2;
    private double vit_a_L_3;
    private double vit_a_L_4;
    private double vit_a_L_5;
    private double vit_a_Sad;
    private double vit_b12_G;
    private double vit_b12_L_1;
    private double vit_b12_L_2;
    private double vit_b12_L_3;
    private double vit_b12_L_4;
    private double vit_b12_L_5;

    // Shows the icon-font glyph that matches the local measuring unit
    private void SetUnit(String local_unit, TextView text){
        // Tests run top to bottom and the first substring match wins. That is why each two-word
        // unit is checked before the single word it contains. Moving the shorter word's test above
        // it would make the compound unit get the shorter word's glyph.
        if(local_unit.contains("فنجان")) {
            text.setText("\ue120");
        }else if(local_unit.contains("عدد")) {
            text.setText("\ue119");
        }else if(local_unit.contains("لیوان")) {
            // This gives the same glyph as the first branch, so checkCupUnit's rewrite of the
            // first word into this one leaves the icon unchanged.
            text.setText("\ue120");
        }else if(local_unit.contains("استکان")) {
            text.setText("\ue141");
        }else if(local_unit.contains("تکه مثلثی")) {
            text.setText("\ue137");
        }else if(local_unit.contains("تکه")) {
            text.setText("\ue148");
        }else if(local_unit.contains("پرس")) {
            text.setText("\ue114");
        }else if(local_unit.contains("سیخ")) {
            text.setText("\ue136");
        }else if(local_unit.contains("ملاقه")) {
            text.setText("\ue140");
        }else if(local_unit.contains("غذاخوری")) {
            text.setText("\ue113");
        }else if(local_unit.contains("مرباخوری")) {
            text.setText("\ue146");
        }else if(local_unit.contains("چایخوری")) {
            text.setText("\ue138");
        }else if(local_unit.contains("برش")) {
            text.setText("\ue115");
        }else if(local_unit.contains("بسته")) {
            text.setText("\ue142");
        }else if(local_unit.contains("کفگیر")) {
            text.setText("\ue118");
        }else if(local_unit.contains("قوطی کبریت")) {
            text.setText("\ue156");
        }else if(local_unit.contains("قوطی")) {
            text.setText("\ue143");
        }else if(local_unit.contains("برگ")) {
            text.setText("\ue147");
        }else if(local_unit.contains("سهم")) {
            text.setText("\ue144");
        }else if(local_unit.contains("قاچ")) {
            text.setText("\ue149");
        }else if(local_unit.contains("حلقه")) {
            text.setText("\ue150");
        }else if(local_unit.contains("اسکوپ")) {
            text.setText("\ue151");
        }else if(local_unit.contains("دست")) {
            text.setText("\ue162");
        }else if(local_unit.contains("خوشه")) {
            text.setText("\ue163");
        }else {
            // Any unit that matches none of the words above falls back to a multiplication sign
            // instead of an icon.
            text.setText("×");
        }
    }

    /**
     * This returns the input untouched unless it contains the first word. String.replace then
     * rewrites every occurrence of it, not just the first.
     */
    private String checkCupUnit(String unit) {
        String unitResult = unit;
        if (unit.contains("فنجان"))
            unitResult = unit.replace("فنجان", "لیوان");
        return unitResult;
    }

    // Minutes of each activity needed to burn the given calories
    private void actCalculate(int calori){
        // Each constant is treated as calories burned per 60 minutes, so calori*60/rate gives
        // minutes. It is done in int arithmetic, which truncates.
        int bicycle_cal = 422,run_cal = 563,walk_cal =211,clean_cal =246;
        // For calori = 211: bicycle 12660/422 = 30, run 12660/563 = 22, walk 12660/211 = 60 and
        // clean 12660/246 = 51. Zero calories gives 0 for all four.
        int BicycleNum = calori*60/bicycle_cal,
                RunNum = calori*60/run_cal,
                WalkNum = calori*60/walk_cal,
                CleanNum = calori*60/clean_cal;
        TxtBicycleNum.setText(BicycleNum+"'");
        TxtWalkNum.setText(WalkNum+"'");
        TxtRunNum.setText(RunNum+"'");
        TxtCleanNum.setText(CleanNum+"'");
    }

    private void resetBts(){
        // The _G group of every nutrient is zeroed first, then each _L slot in turn, then _Sad,
        // following the field groups declared above.
        phospho_G=0; magnes_G=0; zinc_G=0; unsfat_acid_G=0; vit_b12_G=0; vit_b9_G=0; vit_b6_G=0; vit_d_G=0;
        iron_G=0; calc_G=0; vit_c_G=0; vit_a_G=0; pot_G=0; chol_G=0; unsfat_G=0; sfat_G=0; salt_G=0; sugar_G=0;
        fat_G=0; fiber_G=0; carb_G=0; protein_G=0; energy_G=0;

        phospho_L_1=0; magnes_L_1=0; zinc_L_1=0; unsfat_acid_L_1=0; vit_b12_L_1=0; vit_b9_L_1=0; vit_b6_L_1=0;
        vit_d_L_1=0; iron_L_1=0; calc_L_1=0; vit_c_L_1=0; vit_a_L_1=0; pot_L_1=0; chol_L_1=0; unsfat_L_1=0;
        sfat_L_1=0; salt_L_1=0; sugar_L_1=0; fat_L_1=0; fiber_L_1=0; carb_L_1=0; protein_L_1=0; energy_L_1=0;

        phospho_L_2=0; magnes_L_2=0; zinc_L_2=0; unsfat_acid_L_2=0; vit_b12_L_2=0; vit_b9_L_2=0; vit_b6_L_2=0;
        vit_d_L_2=0; iron_L_2=0; calc_L_2=0; vit_c_L_2=0; vit_a_L_2=0; pot_L_2=0; chol_L_2=0; unsfat_L_2=0;
        sfat_L_2=0; salt_L_2=0; sugar_L_2=0; fat_L_2=0; fiber_L_2=0; carb_L_2=0; protein_L_2=0; energy_L_2=0;

        phospho_L_3=0; magnes_L_3=0; zinc_L_3=0; unsfat_acid_L_3=0; vit_b12_L_3=0; vit_b9_L_3=0; vit_b6_L_3=0;
        vit_d_L_3=0; iron_L_3=0; calc_L_3=0; vit_c_L_3=0; vit_a_L_3=0; pot_L_3=0; chol_L_3=0; unsfat_L_3=0;
        sfat_L_3=0; salt_L_3=0; sugar_L_3=0; fat_L_3=0; fiber_L_3=0; carb_L_3=0; protein_L_3=0; energy_L_3=0;

        phospho_L_4=0; magnes_L_4=0; zinc_L_4=0; unsfat_acid_L_4=0; vit_b12_L_4=0; vit_b9_L_4=0; vit_b6_L_4=0;
        vit_d_L_4=0; iron_L_4=0; calc_L_4=0; vit_c_L_4=0; vit_a_L_4=0; pot_L_4=0; chol_L_4=0; unsfat_L_4=0;
        sfat_L_4=0; salt_L_4=0; sugar_L_4=0; fat_L_4=0; fiber_L_4=0; carb_L_4=0; protein_L_4=0; energy_L_4=0;

        phospho_L_5=0; magnes_L_5=0; zinc_L_5=0; unsfat_acid_L_5=0; vit_b12_L_5=0; vit_b9_L_5=0; vit_b6_L_5=0;
        vit_d_L_5=0; iron_L_5=0; calc_L_5=0; vit_c_L_5=0; vit_a_L_5=0; pot_L_5=0; chol_L_5=0; unsfat_L_5=0;
        sfat_L_5=0; salt_L_5=0; sugar_L_5=0; fat_L_5=0; fiber_L_5=0; carb_L_5=0; protein_L_5=0; energy_L_5=0;

        phospho_Sad=0; magnes_Sad=0; zinc_Sad=0; unsfat_acid_Sad=0; vit_b12_Sad=0; vit_b9_Sad=0; vit_b6_Sad=0;
        vit_d_Sad=0; iron_Sad=0; calc_Sad=0; vit_c_Sad=0; vit_a_Sad=0; pot_Sad=0; chol_Sad=0; unsfat_Sad=0;
        sfat_Sad=0; salt_Sad=0; sugar_Sad=0; fat_Sad=0; fiber_Sad=0; carb_Sad=0; protein_Sad=0; energy_Sad=0;

        change_Rate_1=0;change_Rate_2=0;change_Rate_3=0;change_Rate_4=0;change_Rate_5=0;
        range_1=0;range_2=0;range_3=0;range_4=0; energy_W_L_1=0;energy_W_L_2=0;
        // The per-slot weights and local counters are zeroed along with the nutrient values, so no
        // earlier food's amounts carry into the next one.
        local_1_w=0;local_2_w=0;
        gram=0;

        local_1=0;local_2=0;local_3=0;local_4=0;local_5=0;
        local_f_1=0;local_f_2=0;local_f_3=0;local_f_4=0;local_f_5=0;

        // The views are reset after the fields, so what is shown matches the zeroed state.
        TxtEnergyNumBts.setText("0");
        Txt_energy_top_bts.setText("0");
        TxtProteinNumBts.setText("0");
        TxtCarbNumBts.setText("0");
        TxtFatNumBts.setText("0");
        TxtLocalNum_1.setText("");
        TxtLocalNum_2.setText("");
        TxtLocalNum_3.setText("");
        TxtLocalNum_4.setText("");
        TxtLocalNum_5.setText("");
        TxtEdittextGram.setText("");
        TxtEdittextGram.setHint("0");

        TxtAddBts.setVisibility(View.VISIBLE);
        TxtBookmarkBts.setVisibility(View.VISIBLE);
        TxtReportBts.setVisibility(View.VISIBLE);

        TxtBarcodeNumberAdd.setVisibility(View.INVISIBLE);
        ImgBarcodeSampleAdd.setVisibility(View.INVISIBLE);
        Txt_energy_top_bts.setVisibility(View.VISIBLE);
        Txt_energy_top_unit_bts.setVisibility(View.VISIBLE);

        // The scroll is reset before the tab buttons are disabled. Neither step depends on the
        // other.
        addFoodScroll.scrollTo(0, 0);

        // All three tab buttons get the same disabled state and 0.5 alpha, so they look inactive
        // as well as ignoring taps.
        descBtn.setEnabled(false);
        descBtn.setAlpha((float) .5);
        recipeBtn.setEnabled(false);
        recipeBtn.setAlpha((float) .5);
        materialBtn.setEnabled(false);
        materialBtn.setAlpha((float) .5);
    }

    private void getListRecipe (String recipe_list) {
        try {
            // The whole string must parse as a JSON array. If it does not, the catch below is
            // reached and nothing is appended.
            JSONArray recipe_arr = new JSONArray(recipe_list);
            Log.d(TAG, "Recipe arr: "+recipe_arr);
            if(recipe_arr.length() != 0) {
                for (int j = 0; j < recipe_arr.length(); j++) {
                    JSONObject recipe_obj = (JSONObject) recipe_arr.get(j);
                    // Empty objects are skipped. A non-empty object must have id, name, type,
                    // energy and weight, or get throws.
                    if (recipe_obj.length() > 0) {
                        HashMap<String, Object> recipe_map = new HashMap<>();
                        // Every value is stored as its string form, so numeric energy and weight
                        // arrive in the map as text.
                        recipe_map.put("id", recipe_obj.get("id").toString());
                        recipe_map.put("name", recipe_obj.get("name").toString());
                        recipe_map.put("type", recipe_obj.get("type").toString());
                        recipe_map.put("energy", recipe_obj.get("energy").toString());
                        recipe_map.put("weight", recipe_obj.get("weight").toString());
                        // Each map is appended and the table redrawn right away, one redraw per
                        // recipe. A JSONException on a later object ends the loop, but the maps
                        // added before it stay in food_add_recipe.
                        food_add_recipe.add(recipe_map);
                        TableOfAddedRecipe();
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed, so the caller cannot tell a failure from an empty
            // list.
            e.printStackTrace();
        }
    }

    /**
     * This reads the same array shape as getListRecipe but only sums weight. For weights "150" and
     * "80.5" it returns "230.5".
     */
    private String getWeightRecipe (String recipe_list) {
        // The sum starts at zero. An empty array, or a failure before the first weight is read,
        // returns "0.0".
        Double weight = 0d;
        try {
            JSONArray recipe_arr = new JSONArray(recipe_list);
            Log.d(TAG, "Recipe arr: "+recipe_arr);
            if(recipe_arr.length() != 0) {
                for (int j = 0; j < recipe_arr.length(); j++) {
                    JSONObject recipe_obj = (JSONObject) recipe_arr.get(j);
                    if (recipe_obj.length() > 0) {
                        // The weight value is turned into a string and then parsed as a double, so
                        // both numeric and quoted numbers are accepted.
                        weight += Double.parseDouble(recipe_obj.get("weight").toString());
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException partway through keeps the weights summed so far, and that partial
            // total is returned.
            e.printStackTrace();
        }
        // String.valueOf on the Double always gives decimal form, so whole sums come back as, for
        // example, "150.0".
        return String.valueOf(weight);
    }

}
