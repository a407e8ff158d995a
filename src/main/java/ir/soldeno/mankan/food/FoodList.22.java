/*
 * Totals each nutrient from six stored amounts and shows the totals as a table in a list view.
 * getNutritionList turns the amount fields and unknown flags into an ordered list of row maps,
 * each with id, title, unit and number. TableOfNutritionList picks which builder runs, wraps the
 * rows in a SimpleAdapter whose getView sets each row's unit visibility, indent and font, and
 * attaches it to one of two list views. The fields are read only when the rows are built, so a
 * change to them shows only after TableOfNutritionList runs again.
 */
package ir.soldeno.mankan.food;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import ir.soldeno.mankan.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodList extends AppCompatActivity {

    /**
     * Holds the adapter from the latest TableOfNutritionList call; each call replaces it with a
     * new adapter over the current Nutrition_data.
     */
    private SimpleAdapter adb;

    /**
     * Rows in display order, shared by the builder and the adapter's getView. getView reads "id"
     * and "number" by position, so each map must carry both keys. "number" is either a Double
     * total or the unknown marker string.
     */
    private List<HashMap<String, Object>> Nutrition_data;

    /**
     * Each nutrient has one _G amount and five _L_ amounts, and every total the table shows is the
     * sum of all six. The _L_ fields start at 0, so a source that is never set adds nothing. The
     * _G fields have no initializer but, as double fields, also default to 0.
     */
    private double protein_G, protein_L_1 = 0, protein_L_2 = 0, protein_L_3 = 0, protein_L_4 = 0, protein_L_5 = 0;
    private double energy_G, energy_L_1 = 0, energy_L_2 = 0, energy_L_3 = 0, energy_L_4 = 0, energy_L_5 = 0;
    private double fat_G, fat_L_1 = 0, fat_L_2 = 0, fat_L_3 = 0, fat_L_4 = 0, fat_L_5 = 0;

    private double vit_c_G, vit_c_L_1 = 0, vit_c_L_2 = 0, vit_c_L_3 = 0, vit_c_L_4 = 0, vit_c_L_5 = 0;
    private double vit_b9_G, vit_b9_L_1 = 0, vit_b9_L_2 = 0, vit_b9_L_3 = 0, vit_b9_L_4 = 0, vit_b9_L_5 = 0;
    private double vit_b12_G, vit_b12_L_1 = 0, vit_b12_L_2 = 0, vit_b12_L_3 = 0, vit_b12_L_4 = 0, vit_b12_L_5 = 0;

    private double salt_G, salt_L_1 = 0, salt_L_2 = 0, salt_L_3 = 0, salt_L_4 = 0, salt_L_5 = 0;
    private double chol_G, chol_L_1 = 0, chol_L_2 = 0, chol_L_3 = 0, chol_L_4 = 0, chol_L_5 = 0;

    private ListView nutritionListView;
    private ListView NutritionListViewRecipe;

    /**
     * When a flag is true, that nutrient's row shows the marker string in place of its sum,
     * whatever its amount fields hold. Energy, protein, fat, carbohydrate, net carbohydrate and
     * fiber have no flag, so they always show a number.
     */
    private boolean phospho_Unknown = false;
    private boolean sugar_Unknown = false;
    private boolean calc_Unknown = false;
    private boolean zinc_Unknown = false;
    private boolean sfat_Unknown = false;
    private boolean unsfat_Unknown = false;
    private boolean unsfat_acid_Unknown = false;
    private boolean vit_a_Unknown = false;
    private boolean vit_b6_Unknown = false;
    private boolean vit_b9_Unknown = false;
    private boolean vit_b12_Unknown = false;
    private boolean vit_c_Unknown = false;
    private boolean vit_d_Unknown = false;
    private boolean salt_Unknown = false;
    private boolean chol_Unknown = false;
    private boolean pot_Unknown = false;
    private boolean iron_Unknown = false;
    private boolean magnes_Unknown = false;

    private double carb_G, carb_L_1 = 0, carb_L_2 = 0, carb_L_3 = 0, carb_L_4 = 0, carb_L_5 = 0;
    private double sugar_G, sugar_L_1 = 0, sugar_L_2 = 0, sugar_L_3 = 0, sugar_L_4 = 0, sugar_L_5 = 0;
    private double fiber_G, fiber_L_1 = 0, fiber_L_2 = 0, fiber_L_3 = 0, fiber_L_4 = 0, fiber_L_5 = 0;
    private double sfat_G, sfat_L_1 = 0, sfat_L_2 = 0, sfat_L_3 = 0, sfat_L_4 = 0, sfat_L_5 = 0;
    private double unsfat_G, unsfat_L_1 = 0, unsfat_L_2 = 0, unsfat_L_3 = 0, unsfat_L_4 = 0, unsfat_L_5 = 0;
    private double unsfat_acid_G, unsfat_acid_L_1 = 0, unsfat_acid_L_2 = 0, unsfat_acid_L_3 = 0, unsfat_acid_L_4 = 0, unsfat_acid_L_5 = 0;
    private double phospho_G, phospho_L_1 = 0, phospho_L_2 = 0, phospho_L_3 = 0, phospho_L_4 = 0, phospho_L_5 = 0;
    private double pot_G, pot_L_1 = 0, pot_L_2 = 0, pot_L_3 = 0, pot_L_4 = 0, pot_L_5 = 0;
    private double iron_G, iron_L_1 = 0, iron_L_2 = 0, iron_L_3 = 0, iron_L_4 = 0, iron_L_5 = 0;
    private double zinc_G, zinc_L_1 = 0, zinc_L_2 = 0, zinc_L_3 = 0, zinc_L_4 = 0, zinc_L_5 = 0;
    private double magnes_G, magnes_L_1 = 0, magnes_L_2 = 0, magnes_L_3 = 0, magnes_L_4 = 0, magnes_L_5 = 0;
    private double vit_a_G, vit_a_L_1 = 0, vit_a_L_2 = 0, vit_a_L_3 = 0, vit_a_L_4 = 0, vit_a_L_5 = 0;
    private double vit_b6_G, vit_b6_L_1 = 0, vit_b6_L_2 = 0, vit_b6_L_3 = 0, vit_b6_L_4 = 0, vit_b6_L_5 = 0;
    private double vit_d_G, vit_d_L_1 = 0, vit_d_L_2 = 0, vit_d_L_3 = 0, vit_d_L_4 = 0, vit_d_L_5 = 0;
    private double calc_G, calc_L_1 = 0, calc_L_2 = 0, calc_L_3 = 0, calc_L_4 = 0, calc_L_5 = 0;

    // Builds the nutrition rows; each total is the sum of all sources, rounded to one decimal place
    private void getNutritionList() {
        // A new list is made on every call, so rows from an earlier build are never mixed in. Rows
        // are appended in id order 1 to 24.
        Nutrition_data = new ArrayList<>();
        HashMap<String, Object> map_energy = new HashMap<>();
        map_energy.put("id", 1);
        map_energy.put("title", "انرژی");
        map_energy.put("unit", "کالری");
        // Math.round of the sum times 10 gives a long, and dividing by 10.0 turns it back into a
        // double with one decimal. For a sum of 12.34: 123.4 rounds to 123, which gives 12.3. The
        // stored value is a Double, so its toString (here "12.3") is what the list row shows.
        map_energy.put("number", Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10.0) / 10.0);
        Nutrition_data.add(map_energy);
        HashMap<String, Object> map_protein = new HashMap<>();
        map_protein.put("id", 2);
        map_protein.put("title", "پروتئین");
        map_protein.put("unit", "گرم");
        map_protein.put("number", Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10.0) / 10.0);
        Nutrition_data.add(map_protein);
        HashMap<String, Object> map_Fat = new HashMap<>();
        map_Fat.put("id", 3);
        map_Fat.put("title", "چربی");
        map_Fat.put("unit", "گرم");
        map_Fat.put("number", Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10.0) / 10.0);
        Nutrition_data.add(map_Fat);
        HashMap<String, Object> map_Fat_sat = new HashMap<>();
        map_Fat_sat.put("id", 4);
        map_Fat_sat.put("title", "چربی اشباع");
        map_Fat_sat.put("unit", "گرم");
        // The number for id 4 depends on the flag: a Double when the amount is known, otherwise
        // the marker string, which getView checks by text to hide the unit.
        if (!sfat_Unknown)
            map_Fat_sat.put("number", Math.round((sfat_G + sfat_L_1 + sfat_L_2 + sfat_L_3 + sfat_L_4 + sfat_L_5) * 10.0) / 10.0);
        else
            map_Fat_sat.put("number", "مبهم");
        Nutrition_data.add(map_Fat_sat);
        HashMap<String, Object> map_Fat_Unsat = new HashMap<>();
        map_Fat_Unsat.put("id", 5);
        map_Fat_Unsat.put("title", "چربی غیر اشباع");
        map_Fat_Unsat.put("unit", "گرم");
        if (!unsfat_Unknown) {
            map_Fat_Unsat.put("number", Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2 + unsfat_L_3 + unsfat_L_4 + unsfat_L_5) * 10.0) / 10.0);
        } else map_Fat_Unsat.put("number", "مبهم");
        Nutrition_data.add(map_Fat_Unsat);
        HashMap<String, Object> map_carb = new HashMap<>();
        map_carb.put("id", 6);
        map_carb.put("title", "کربوهیدرات");
        map_carb.put("unit", "گرم");
        map_carb.put("number", Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10.0) / 10.0);
        Nutrition_data.add(map_carb);
        // Carbohydrate and fiber are rounded here, before the subtraction, so net carbohydrate
        // comes from the two values the table shows and not from the raw sums.
        double carb = Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10.0) / 10.0;
        double fiber = Math.round((fiber_G + fiber_L_1 + fiber_L_2 + fiber_L_3 + fiber_L_4 + fiber_L_5) * 10.0) / 10.0;
        HashMap<String, Object> map_clean_carb = new HashMap<>();
        map_clean_carb.put("id", 7);
        map_clean_carb.put("title", "کربوهیدرات خالص");
        map_clean_carb.put("unit", "گرم");
        // The difference is rounded again because subtracting two one-decimal doubles can leave a
        // binary tail. For carb 12.3 and fiber 4.6 the difference is about 7.6999, which times 10
        // rounds to 77, giving 7.7. Nothing stops the result from going below zero when fiber is
        // larger than carbohydrate.
        map_clean_carb.put("number", Math.round((carb - fiber) * 10.0) / 10.0);
        Nutrition_data.add(map_clean_carb);
        HashMap<String, Object> map_fiber = new HashMap<>();
        map_fiber.put("id", 8);
        map_fiber.put("title", "فیبر");
        map_fiber.put("unit", "گرم");
        map_fiber.put("number", Math.round((fiber_G + fiber_L_1 + fiber_L_2 + fiber_L_3 + fiber_L_4 + fiber_L_5) * 10.0) / 10.0);
        Nutrition_data.add(map_fiber);
        HashMap<String, Object> map_sugar = new HashMap<>();
        map_sugar.put("id", 9);
        map_sugar.put("title", "قند");
        map_sugar.put("unit", "گرم");
        if (!sugar_Unknown)
            map_sugar.put("number", Math.round((sugar_G + sugar_L_1 + sugar_L_2 + sugar_L_3 + sugar_L_4 + sugar_L_5) * 10.0) / 10.0);
        else
            map_sugar.put("number", "مبهم");
        Nutrition_data.add(map_sugar);
        HashMap<String, Object> map_Nut_salt = new HashMap<>();
        map_Nut_salt.put("id", 10);
        map_Nut_salt.put("title", "نمک");
        map_Nut_salt.put("unit", "میلیگرم");
        if (!salt_Unknown)
            map_Nut_salt.put("number", Math.round((salt_G + salt_L_1 + salt_L_2 + salt_L_3 + salt_L_4 + salt_L_5) * 10.0) / 10.0);
        else
            map_Nut_salt.put("number", "مبهم");
        Nutrition_data.add(map_Nut_salt);
        HashMap<String, Object> map_Nut_chol = new HashMap<>();
        map_Nut_chol.put("id", 11);
        map_Nut_chol.put("title", "کلسترول");
        map_Nut_chol.put("unit", "گرم");
        if (!chol_Unknown)
            map_Nut_chol.put("number", Math.round((chol_G + chol_L_1 + chol_L_2 + chol_L_3 + chol_L_4 + chol_L_5) * 10.0) / 10.0);
        else
            map_Nut_chol.put("number", "مبهم");
        Nutrition_data.add(map_Nut_chol);
        HashMap<String, Object> map_Nut_potas = new HashMap<>();
        map_Nut_potas.put("id", 12);
        map_Nut_potas.put("title", "پتاسیم");
        map_Nut_potas.put("unit", "میلیگرم");
        if (!pot_Unknown)
            map_Nut_potas.put("number", Math.round((pot_G + pot_L_1 + pot_L_2 + pot_L_3 + pot_L_4 + pot_L_5) * 10.0) / 10.0);
        else
            map_Nut_potas.put("number", "مبهم");
        Nutrition_data.add(map_Nut_potas);
        HashMap<String, Object> map_Nut_vit_a = new HashMap<>();
        map_Nut_vit_a.put("id", 13);
        map_Nut_vit_a.put("title", "ویتامین A");
        map_Nut_vit_a.put("unit", "میکروگرم");
        if (!vit_a_Unknown)
            map_Nut_vit_a.put("number", Math.round((vit_a_G + vit_a_L_1 + vit_a_L_2 + vit_a_L_3 + vit_a_L_4 + vit_a_L_5) * 10.0) / 10.0);
        else
            map_Nut_vit_a.put("number", "مبهم");
        Nutrition_data.add(map_Nut_vit_a);
        HashMap<String, Object> map_Nut_vit_c = new HashMap<>();
        map_Nut_vit_c.put("id", 14);
        map_Nut_vit_c.put("title", "ویتامین C");
        map_Nut_vit_c.put("unit", "میکروگرم");
        if (!vit_c_Unknown)
            map_Nut_vit_c.put("number", Math.round((vit_c_G + vit_c_L_1 + vit_c_L_2 + vit_c_L_3 + vit_c_L_4 + vit_c_L_5) * 10.0) / 10.0);
        else
            map_Nut_vit_c.put("number", "مبهم");
        Nutrition_data.add(map_Nut_vit_c);
        HashMap<String, Object> map_Nut_vit_d = new HashMap<>();
        map_Nut_vit_d.put("id", 15);
        map_Nut_vit_d.put("title", "ویتامین D");
        map_Nut_vit_d.put("unit", "میکروگرم");
        if (!vit_d_Unknown)
            map_Nut_vit_d.put("number", Math.round((vit_d_G + vit_d_L_1 + vit_d_L_2 + vit_d_L_3 + vit_d_L_4 + vit_d_L_5) * 10.0) / 10.0);
        else
            map_Nut_vit_d.put("number", "مبهم");
        // Rows 16 to 24 follow the same pattern: a flag check, then either the rounded six-way sum
        // or the marker string.
        Nutrition_data.add(map_Nut_vit_d);

        // b6 9 12
        HashMap<String, Object> map_Nut_vit_b6 = new HashMap<>();
        map_Nut_vit_b6.put("id", 16);
        map_Nut_vit_b6.put("title", "ویتامین B6");
        map_Nut_vit_b6.put("unit", "میلیگرم");
        if (!vit_b6_Unknown)
            map_Nut_vit_b6.put("number", Math.round((vit_b6_G + vit_b6_L_1 + vit_b6_L_2 + vit_b6_L_3 + vit_b6_L_4 + vit_b6_L_5) * 10.0) / 10.0);
        else
            map_Nut_vit_b6.put("number", "مبهم");
        Nutrition_data.add(map_Nut_vit_b6);

        HashMap<String, Object> map_Nut_vit_b9 = new HashMap<>();
        map_Nut_vit_b9.put("id", 17);
        map_Nut_vit_b9.put("title", "ویتامین B9");
        map_Nut_vit_b9.put("unit", "میکروگرم");
        if (!vit_b9_Unknown)
            map_Nut_vit_b9.put("number", Math.round((vit_b9_G + vit_b9_L_1 + vit_b9_L_2 + vit_b9_L_3 + vit_b9_L_4 + vit_b9_L_5) * 10.0) / 10.0);
        else
            map_Nut_vit_b9.put("number", "مبهم");
        Nutrition_data.add(map_Nut_vit_b9);

        HashMap<String, Object> map_Nut_vit_b12 = new HashMap<>();
        map_Nut_vit_b12.put("id", 18);
        map_Nut_vit_b12.put("title", "ویتامین B12");
        map_Nut_vit_b12.put("unit", "میکروگرم");
        if (!vit_b12_Unknown)
            map_Nut_vit_b12.put("number", Math.round((vit_b12_G + vit_b12_L_1 + vit_b12_L_2 + vit_b12_L_3 + vit_b12_L_4 + vit_b12_L_5) * 10.0) / 10.0);
        else
            map_Nut_vit_b12.put("number", "مبهم");
        Nutrition_data.add(map_Nut_vit_b12);

        // The row uses the unsfat_acid fields and flag with the title given here; its value is
        // computed like every other flagged row.
        HashMap<String, Object> map_Nut_unsfat_acid = new HashMap<>();
        map_Nut_unsfat_acid.put("id", 19);
        map_Nut_unsfat_acid.put("title", "اسید چرب ترانس");
        map_Nut_unsfat_acid.put("unit", "گرم");
        if (!unsfat_acid_Unknown)
            map_Nut_unsfat_acid.put("number", Math.round((unsfat_acid_G + unsfat_acid_L_1 + unsfat_acid_L_2 + unsfat_acid_L_3 + unsfat_acid_L_4 + unsfat_acid_L_5) * 10.0) / 10.0);
        else
            map_Nut_unsfat_acid.put("number", "مبهم");
        Nutrition_data.add(map_Nut_unsfat_acid);
        HashMap<String, Object> map_Nut_zinc = new HashMap<>();
        map_Nut_zinc.put("id", 20);
        map_Nut_zinc.put("title", "زینک");
        map_Nut_zinc.put("unit", "میلیگرم");
        if (!zinc_Unknown)
            map_Nut_zinc.put("number", Math.round((zinc_G + zinc_L_1 + zinc_L_2 + zinc_L_3 + zinc_L_4 + zinc_L_5) * 10.0) / 10.0);
        else
            map_Nut_zinc.put("number", "مبهم");
        Nutrition_data.add(map_Nut_zinc);
        HashMap<String, Object> map_Nut_magnes = new HashMap<>();
        map_Nut_magnes.put("id", 21);
        map_Nut_magnes.put("title", "منیزیوم");
        map_Nut_magnes.put("unit", "میلیگرم");
        if (!magnes_Unknown)
            map_Nut_magnes.put("number", Math.round((magnes_G + magnes_L_1 + magnes_L_2 + magnes_L_3 + magnes_L_4 + magnes_L_5) * 10.0) / 10.0);
        else
            map_Nut_magnes.put("number", "مبهم");
        Nutrition_data.add(map_Nut_magnes);
        HashMap<String, Object> map_Nut_calc = new HashMap<>();
        map_Nut_calc.put("id", 22);
        map_Nut_calc.put("title", "کلسیم");
        map_Nut_calc.put("unit", "میلیگرم");
        if (!calc_Unknown)
            map_Nut_calc.put("number", Math.round((calc_G + calc_L_1 + calc_L_2 + calc_L_3 + calc_L_4 + calc_L_5) * 10.0) / 10.0);
        else
            map_Nut_calc.put("number", "مبهم");
        Nutrition_data.add(map_Nut_calc);
        HashMap<String, Object> map_Nut_iron = new HashMap<>();
        map_Nut_iron.put("id", 23);
        map_Nut_iron.put("title", "آهن");
        map_Nut_iron.put("unit", "میلیگرم");
        if (!iron_Unknown)
            map_Nut_iron.put("number", Math.round((iron_G + iron_L_1 + iron_L_2 + iron_L_3 + iron_L_4 + iron_L_5) * 10.0) / 10.0);
        else
            map_Nut_iron.put("number", "مبهم");
        Nutrition_data.add(map_Nut_iron);
        HashMap<String, Object> map_Nut_phospho = new HashMap<>();
        map_Nut_phospho.put("id", 24);
        map_Nut_phospho.put("title", "فسفر");
        map_Nut_phospho.put("unit", "میلیگرم");
        if (!phospho_Unknown)
            map_Nut_phospho.put("number", Math.round((phospho_G + phospho_L_1 + phospho_L_2 + phospho_L_3 + phospho_L_4 + phospho_L_5) * 10.0) / 10.0);
        else
            map_Nut_phospho.put("number", "مبهم");
        Nutrition_data.add(map_Nut_phospho);
    }

    /**
     * Fills the nutrition table. It builds or reuses the row data, wraps it in a new adapter,
     * attaches it to the list view for the current mode, and then sizes that list view to its
     * rows. It reads openRecipeBts, EditRecipe and typeface_Medium, which must be set before the
     * call.
     */
    public void TableOfNutritionList() {

        // In recipe mode the rows come from getNutritionListRecipe, and only when EditRecipe is
        // true. When EditRecipe is false, neither builder runs and the adapter wraps whatever
        // Nutrition_data already holds from an earlier build. Outside recipe mode the rows are
        // always rebuilt from the fields.
        if (openRecipeBts) {
            if (EditRecipe)
                getNutritionListRecipe();
        } else
            getNutritionList();
        // The two arrays pair up by index: "title" goes to the title view, "number" to the number
        // view and "unit" to the unit view. Their lengths and order must match.
        String[] from = {"title", "number", "unit"};
        int[] to = {R.id.list_item_title_nut, R.id.list_item_num_nut, R.id.list_item_title_num_nut};
        // The inflater is fetched once here and captured by the adapter, so getView does not look
        // it up again for each row.
        final LayoutInflater finalPhoneService = (LayoutInflater)
                getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
        // SimpleAdapter binds the text from each map into the row. The override only changes row
        // styling before that binding runs.
        adb = new SimpleAdapter(FoodList.this, Nutrition_data, R.layout.source_nutrition_list, from, to) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is, and a new one is inflated from the same row
                // layout only when none is passed in. Both paths give super.getView a non-null
                // view, so it binds into this view instead of making its own.
                View v = convertView;
                if (v == null) {
                    LayoutInflater franceLayoutInflater = finalPhoneService;
                    v = franceLayoutInflater.inflate(R.layout.source_nutrition_list, null);
                }
                TextView title_nut = v.findViewById(R.id.list_item_title_nut);
                TextView number_nut = v.findViewById(R.id.list_item_num_nut);
                TextView unit_nut = v.findViewById(R.id.list_item_title_num_nut);
                // The id is stored as an Integer; going through toString and parseInt gives the
                // int used to pick indented rows.
                int id = Integer.parseInt(Nutrition_data.get(position).get("id").toString());
                // unknown values have no unit
                if (Nutrition_data.get(position).get("number").toString().equalsIgnoreCase("مبهم")) {
                    unit_nut.setVisibility(View.GONE);
                } else {
                    // Recycled rows may come from an unknown row with a hidden unit, so visibility
                    // is set on both branches and a known row never keeps the hidden state.
                    unit_nut.setVisibility(View.VISIBLE);

                }
                // sub-items are indented
                if (id == 4 || id == 5 || id == 7 || id == 8 || id == 9) {
                    title_nut.setPadding(0, 7, 30, 7);
                } else {
                    title_nut.setPadding(0, 7, 0, 7);
                }

                // The font is applied on every call because a recycled view might not have it yet.
                title_nut.setTypeface(typeface_Medium);
                number_nut.setTypeface(typeface_Medium);
                unit_nut.setTypeface(typeface_Medium);
                // super.getView then writes title, number and unit into this same view. The
                // visibility, padding and font set above stay, because binding only sets the text.
                return super.getView(position, v, parent);
            }
        };
        // The same openRecipeBts flag that chose the data source also chooses the target list
        // view, so recipe rows always go to NutritionListViewRecipe. Its height is set only after
        // the adapter is attached, so the measurement sees the new rows.
        if (openRecipeBts) {
            NutritionListViewRecipe.setAdapter(adb);
            setListViewHeightBasedOnChildren(NutritionListViewRecipe);

        } else {
            nutritionListView.setAdapter(adb);
            setListViewHeightBasedOnChildren(nutritionListView);
        }

    }

}
