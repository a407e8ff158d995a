/*
 * Holds a recipe's nutrient totals as double fields on an activity and turns them into a list of
 * labelled rows. getNutritionListRecipe reads every field, rounds it in place to one decimal, and
 * appends one map per nutrient with the keys id, title, unit and number, in a fixed order with ids
 * 1 to 24. The fields must be set before that method runs, because it both reads and overwrites
 * them. The net carbohydrate row is the only one computed from two fields rather than copied from
 * one.
 */
package ir.soldeno.mankan.food;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodList extends AppCompatActivity {


    /**
     * Each *_recipe field holds one nutrient total. As double fields they start at 0.0, so a
     * nutrient that was never set still yields a row, with number 0.0.
     */
    private double energy_recipe;

    private double protein_recipe;

    private double fat_recipe;

    private double sfat_recipe;

    private double unsfat_recipe;

    private double carb_recipe;

    private double fiber_recipe;

    private double sugar_recipe;

    private double salt_recipe;

    private double chol_recipe;

    private double pot_recipe;

    private double vit_a_recipe;

    private double vit_c_recipe;

    private double vit_d_recipe;

    private double vit_b6_recipe;

    private double vit_b9_recipe;

    private double vit_b12_recipe;

    private double unsfat_acid_recipe;

    private double zinc_recipe;

    private double magnes_recipe;

    private double calc_recipe;

    private double iron_recipe;

    private double phospho_recipe;

    /**
     * This list is replaced, not cleared, on each build. Each map carries an Integer id, a String
     * title and unit, and a Double number autoboxed from the rounded double.
     */
    private List<HashMap<String, Object>> Nutrition_data;

    // Builds the nutrition list for a recipe from the stored nutrient values,
    // rounding each value (and the stored field) to one decimal place.
    private void getNutritionListRecipe() {

         // A fresh ArrayList is assigned on every call, so rows never pile up across calls. Any
         // reference taken from an earlier call keeps the old rows.
         Nutrition_data = new ArrayList<HashMap<String, Object>>();

        // Each row needs its own HashMap. Reusing one map would make every list entry the same
        // object, holding only the last values put.
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("id", 1);
        item.put("title", "انرژی");
        item.put("unit", "کالری");
        // Math.round of the value times ten gives a long, and dividing by 10.0 turns it back into
        // a double with one decimal: 123.456 becomes 1234.56, rounds to 1235, and ends as 123.5.
        // Because the field itself is overwritten, a second call rounds an already rounded value
        // and, barring floating-point artifacts, leaves it unchanged.
        energy_recipe = Math.round(energy_recipe * 10.0) / 10.0;
        item.put("number", energy_recipe);
        Nutrition_data.add(item);

        HashMap<String, Object> item1 = new HashMap<String, Object>();
        item1.put("id", 2);
        item1.put("title", "پروتئین");
        item1.put("unit", "گرم");
        protein_recipe = Math.round(protein_recipe * 10.0) / 10.0;
        item1.put("number", protein_recipe);
        Nutrition_data.add(item1);

        HashMap<String, Object> item2 = new HashMap<String, Object>();
        item2.put("id", 3);
        item2.put("title", "چربی");
        item2.put("unit", "گرم");
        fat_recipe = Math.round(fat_recipe * 10.0) / 10.0;
        item2.put("number", fat_recipe);
        Nutrition_data.add(item2);

        HashMap<String, Object> item3 = new HashMap<String, Object>();
        item3.put("id", 4);
        item3.put("title", "چربی اشباع");
        item3.put("unit", "گرم");
        sfat_recipe = Math.round(sfat_recipe * 10.0) / 10.0;
        item3.put("number", sfat_recipe);
        Nutrition_data.add(item3);

        HashMap<String, Object> item4 = new HashMap<String, Object>();
        item4.put("id", 5);
        item4.put("title", "چربی غیر اشباع");
        item4.put("unit", "گرم");
        unsfat_recipe = Math.round(unsfat_recipe * 10.0) / 10.0;
        item4.put("number", unsfat_recipe);
        Nutrition_data.add(item4);

        HashMap<String, Object> item5 = new HashMap<String, Object>();
        item5.put("id", 6);
        item5.put("title", "کربوهیدرات");
        item5.put("unit", "گرم");
        carb_recipe = Math.round(carb_recipe * 10.0) / 10.0;
        item5.put("number", carb_recipe);
        Nutrition_data.add(item5);

        HashMap<String, Object> item6 = new HashMap<String, Object>();
        // Fiber is rounded here, before its own row, so that the net carbohydrate below is
        // computed from the rounded fiber and the already rounded carbohydrate. Moving this line
        // after the next row would change that result.
        fiber_recipe = Math.round(fiber_recipe * 10.0) / 10.0;
        item6.put("id", 7);
        item6.put("title", "کربوهیدرات خالص");
        item6.put("unit", "گرم");
        // Net carbohydrate is carbohydrate minus fiber, rounded again to clear floating-point
        // residue from the subtraction. For example, carb 12.34 rounds to 12.3, fiber 2.06 rounds
        // to 2.1, and the row gets 10.2. Nothing clamps the value, so fiber larger than
        // carbohydrate gives a negative number.
        item6.put("number", Math.round((carb_recipe - fiber_recipe) * 10.0) / 10.0);
        Nutrition_data.add(item6);

        HashMap<String, Object> item7 = new HashMap<String, Object>();
        item7.put("id", 8);
        item7.put("title", "فیبر");
        item7.put("unit", "گرم");
        // The fiber row reuses the value already rounded above rather than rounding it a second
        // time.
        item7.put("number", fiber_recipe);
        Nutrition_data.add(item7);

        HashMap<String, Object> item8 = new HashMap<String, Object>();
        item8.put("id", 9);
        item8.put("title", "قند");
        item8.put("unit", "گرم");
        sugar_recipe = Math.round(sugar_recipe * 10.0) / 10.0;
        item8.put("number", sugar_recipe);
        Nutrition_data.add(item8);

        HashMap<String, Object> item9 = new HashMap<String, Object>();
        item9.put("id", 10);
        item9.put("title", "نمک");
        // Units are set per row, so one list mixes calories, grams, milligrams and micrograms. A
        // consumer has to read unit together with number and cannot sum numbers across rows.
        item9.put("unit", "میلیگرم");
        salt_recipe = Math.round(salt_recipe * 10.0) / 10.0;
        item9.put("number", salt_recipe);
        Nutrition_data.add(item9);

        HashMap<String, Object> item10 = new HashMap<String, Object>();
        item10.put("id", 11);
        item10.put("title", "کلسترول");
        item10.put("unit", "گرم");
        chol_recipe = Math.round(chol_recipe * 10.0) / 10.0;
        item10.put("number", chol_recipe);
        Nutrition_data.add(item10);

        HashMap<String, Object> item11 = new HashMap<String, Object>();
        item11.put("id", 12);
        item11.put("title", "پتاسیم");
        item11.put("unit", "میلیگرم");
        pot_recipe = Math.round(pot_recipe * 10.0) / 10.0;
        item11.put("number", pot_recipe);
        Nutrition_data.add(item11);

        HashMap<String, Object> item12 = new HashMap<String, Object>();
        item12.put("id", 13);
        item12.put("title", "ویتامین A");
        item12.put("unit", "میکروگرم");
        vit_a_recipe = Math.round(vit_a_recipe * 10.0) / 10.0;
        item12.put("number", vit_a_recipe);
        Nutrition_data.add(item12);

        HashMap<String, Object> item13 = new HashMap<String, Object>();
        item13.put("id", 14);
        item13.put("title", "ویتامین C");
        item13.put("unit", "میکروگرم");
        vit_c_recipe = Math.round(vit_c_recipe * 10.0) / 10.0;
        item13.put("number", vit_c_recipe);
        Nutrition_data.add(item13);

        HashMap<String, Object> item14 = new HashMap<String, Object>();
        item14.put("id", 15);
        item14.put("title", "ویتامین D");
        item14.put("unit", "میکروگرم");
        vit_d_recipe = Math.round(vit_d_recipe * 10.0) / 10.0;
        item14.put("number", vit_d_recipe);
        Nutrition_data.add(item14);

        HashMap<String, Object> item15 = new HashMap<String, Object>();
        item15.put("id", 16);
        item15.put("title", "ویتامین B6");
        item15.put("unit", "میلیگرم");
        vit_b6_recipe = Math.round(vit_b6_recipe * 10.0) / 10.0;
        item15.put("number", vit_b6_recipe);
        Nutrition_data.add(item15);

        HashMap<String, Object> item16 = new HashMap<String, Object>();
        item16.put("id", 17);
        item16.put("title", "ویتامین B9");
        item16.put("unit", "میکروگرم");
        vit_b9_recipe = Math.round(vit_b9_recipe * 10.0) / 10.0;
        item16.put("number", vit_b9_recipe);
        Nutrition_data.add(item16);

        HashMap<String, Object> item17 = new HashMap<String, Object>();
        item17.put("id", 18);
        item17.put("title", "ویتامین B12");
        item17.put("unit", "میکروگرم");
        vit_b12_recipe = Math.round(vit_b12_recipe * 10.0) / 10.0;
        item17.put("number", vit_b12_recipe);
        Nutrition_data.add(item17);

        HashMap<String, Object> item18 = new HashMap<String, Object>();
        item18.put("id", 19);
        // This row reads unsfat_acid_recipe, a field separate from the unsfat_recipe used for row
        // id 5, so the two rows can differ.
        item18.put("title", "اسید چرب ترانس");
        item18.put("unit", "گرم");
        unsfat_acid_recipe = Math.round(unsfat_acid_recipe * 10.0) / 10.0;
        item18.put("number", unsfat_acid_recipe);
        Nutrition_data.add(item18);

        HashMap<String, Object> item19 = new HashMap<String, Object>();
        item19.put("id", 20);
        item19.put("title", "زینک");
        item19.put("unit", "میلیگرم");
        zinc_recipe = Math.round(zinc_recipe * 10.0) / 10.0;
        item19.put("number", zinc_recipe);
        Nutrition_data.add(item19);

        HashMap<String, Object> item20 = new HashMap<String, Object>();
        item20.put("id", 21);
        item20.put("title", "منیزیوم");
        item20.put("unit", "میلیگرم");
        magnes_recipe = Math.round(magnes_recipe * 10.0) / 10.0;
        item20.put("number", magnes_recipe);
        Nutrition_data.add(item20);

        HashMap<String, Object> item21 = new HashMap<String, Object>();
        item21.put("id", 22);
        item21.put("title", "کلسیم");
        item21.put("unit", "میلیگرم");
        calc_recipe = Math.round(calc_recipe * 10.0) / 10.0;
        item21.put("number", calc_recipe);
        Nutrition_data.add(item21);

        HashMap<String, Object> item22 = new HashMap<String, Object>();
        item22.put("id", 23);
        item22.put("title", "آهن");
        item22.put("unit", "میلیگرم");
        iron_recipe = Math.round(iron_recipe * 10.0) / 10.0;
        item22.put("number", iron_recipe);
        Nutrition_data.add(item22);

        HashMap<String, Object> item23 = new HashMap<String, Object>();
        item23.put("id", 24);
        item23.put("title", "فسفر");
        item23.put("unit", "میلیگرم");
        phospho_recipe = Math.round(phospho_recipe * 10.0) / 10.0;
        item23.put("number", phospho_recipe);
        // Row id 24 is the last one. Ids run from 1 to 24 and always equal the list index plus
        // one, so a row can be found by id or by position.
        Nutrition_data.add(item23);


    }

}
