/*
 * Keeps a recipe under construction and lets the user add and remove foods from it. The list
 * food_add_recipe holds the added foods, AddedFoodId holds that list as JSON, and the *_recipe
 * fields hold running nutrient totals. Tapping a row's icon takes the item out: cloud items go to
 * syncSQLiteMySQLDB_cloudFood, and local items are looked up in db and put into Food before
 * removeFromRecipe subtracts them, drops the row and redraws both tables. A separate dialog
 * creates or edits a custom entry in db_custom, keyed by my_id, and carries an updatestatus flag
 * along. showCustom, showCustomOff and showCustom_w switch the add buttons on or off.
 */
package ir.soldeno.mankan.food;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import java.util.HashMap;
import java.util.List;

public class FoodList  extends AppCompatActivity {
    /**
     * Store for custom entries; every use below wraps a single call in open() and close().
     */
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_Food db;
    private Dialog dialog_add_w;
    /**
     * Nutrient map of the food being handled; removeFromRecipe reads only this field, so a caller
     * must load the right food into it first.
     */
    private HashMap<String, Object> Food;
    /**
     * updatestatus_edit is "no" for a new custom entry, or the stored value when editing, and a
     * stored "yes" becomes "edit" on save; AddedFoodId is the JSON form of food_add_recipe.
     */
    private String my_id, updatestatus_edit, AddedFoodId;
    private TextView TxtAddBtn,TxtAddMealBtn ;
    private boolean EditRecipe;
    /**
     * Running recipe totals; each update subtracts the removed amount and rounds the result to one
     * decimal place.
     */
    private double energy_recipe,protein_recipe,carb_recipe,
            fat_recipe,sfat_recipe,unsfat_recipe,fiber_recipe,sugar_recipe,salt_recipe,chol_recipe,
            pot_recipe,vit_a_recipe,vit_c_recipe,vit_d_recipe,vit_b6_recipe,vit_b9_recipe,
            vit_b12_recipe,unsfat_acid_recipe,zinc_recipe,magnes_recipe,calc_recipe,iron_recipe,
            phospho_recipe;
    private ListView ListViewAddedRecipe;
    private Typeface Icon,typeface_Medium;
    /**
     * Each entry must carry "name", "energy", "type", "weight" and "id", because the row view and
     * the remove click read all five with toString().
     */
    private List<HashMap<String, Object>> food_add_recipe ;

    /**
     * Subtracts one food's share from every total, taking values per 100 g from Food scaled by
     * food_weight. For example, energy 250 gives 2.5 per gram, so 40 g takes 100 off
     * energy_recipe. It then drops the row at position, refreshes AddedFoodId and redraws.
     */
    private void removeFromRecipe(double food_weight, int position){

        double Food_energy, Food_protein, Food_carb, Food_fat, Food_fiber;
        double Food_sugar = 0, Food_salt = 0, Food_sfat = 0, Food_unsfat = 0, Food_chol = 0, Food_pot = 0;
        double Food_vit_a = 0, Food_vit_c = 0, Food_calc = 0, Food_iron = 0, Food_vit_d = 0, Food_vit_b6 = 0;
        double Food_vit_b9 = 0, Food_vit_b12 = 0, Food_unsfat_acid = 0, Food_zinc = 0, Food_magnes = 0, Food_phospho = 0;

        // The five core values sit outside the try block, so a missing key or an unparseable
        // string ends the method before any total or the list is touched.
        Food_energy = (float) Float.parseFloat(Food.get("energy").toString())/100;
        Food_protein = (float) Float.parseFloat(Food.get("protein").toString())/100;
        Food_carb = (float) Float.parseFloat(Food.get("carb").toString())/100;
        Food_fat = (float) Float.parseFloat(Food.get("fat").toString())/100;
        Food_fiber = (float) Float.parseFloat(Food.get("fiber").toString())/100;

        // Optional nutrients: once one fails to parse, it and all that follow stay 0
        try {
            Food_sugar = (float) Float.parseFloat(Food.get("sugar").toString())/100;
            Food_salt = (float) Float.parseFloat(Food.get("salt").toString())/100;
            Food_sfat = (float) Float.parseFloat(Food.get("sfat").toString())/100;
            Food_unsfat = (float) Float.parseFloat(Food.get("unsfat").toString())/100;
            Food_chol = (float) Float.parseFloat(Food.get("chol").toString())/100;
            Food_pot = (float) Float.parseFloat(Food.get("pot").toString())/100;
            Food_vit_a = (float) Float.parseFloat(Food.get("vit_a").toString())/100;
            Food_vit_c = (float) Float.parseFloat(Food.get("vit_c").toString())/100;
            Food_calc = (float) Float.parseFloat(Food.get("calc").toString())/100;
            Food_iron = (float) Float.parseFloat(Food.get("iron").toString())/100;
            Food_vit_d = (float) Float.parseFloat(Food.get("vit_d").toString())/100;
            Food_vit_b6 = (float) Float.parseFloat(Food.get("vit_b6").toString())/100;
            Food_vit_b9 = (float) Float.parseFloat(Food.get("vit_b9").toString())/100;
            Food_vit_b12 = (float) Float.parseFloat(Food.get("vit_b12").toString())/100;
            Food_unsfat_acid = (float) Float.parseFloat(Food.get("unsfat_acid").toString())/100;
            Food_zinc = (float) Float.parseFloat(Food.get("zinc").toString())/100;
            Food_magnes = (float) Float.parseFloat(Food.get("magnes").toString())/100;
            Food_phospho = (float) Float.parseFloat(Food.get("phospho").toString())/100;
        } catch (Exception e) {
            // The totals are still updated below, so each nutrient left at 0 is subtracted as zero
            // and its total stays as it was.
            e.printStackTrace();
        }


        // Rounding works as round(x*10)/10, so 12.34 becomes 123.4, rounds to 123 and gives 12.3.
        // Nothing here stops a total from dropping below zero.
        energy_recipe = (double) Math.round((energy_recipe - (Food_energy * food_weight)) * 10d) / 10d;
        protein_recipe = (double) Math.round((protein_recipe - (Food_protein * food_weight)) * 10d) / 10d;
        fat_recipe = (double) Math.round((fat_recipe - (Food_fat * food_weight)) * 10d) / 10d;
        sfat_recipe = (double) Math.round((sfat_recipe - (Food_sfat * food_weight)) * 10d) / 10d;
        unsfat_recipe = (double) Math.round((unsfat_recipe - (Food_unsfat * food_weight)) * 10d) / 10d;
        carb_recipe = (double) Math.round((carb_recipe - (Food_carb * food_weight)) * 10d) / 10d;
        fiber_recipe =(double) Math.round((fiber_recipe - (Food_fiber * food_weight)) * 10d) / 10d;
        sugar_recipe =(double) Math.round((sugar_recipe - (Food_sugar * food_weight)) * 10d) / 10d;
        salt_recipe = (double) Math.round((salt_recipe - (Food_salt * food_weight)) * 10d) / 10d;
        chol_recipe = (double) Math.round((chol_recipe - (Food_chol * food_weight)) * 10d) / 10d;
        pot_recipe = (double) Math.round((pot_recipe - (Food_pot * food_weight)) * 10d) / 10d;
        vit_a_recipe = (double) Math.round((vit_a_recipe - (Food_vit_a * food_weight)) * 10d) / 10d;
        vit_c_recipe = (double) Math.round((vit_c_recipe - (Food_vit_c * food_weight)) * 10d) / 10d;
        vit_d_recipe = (double) Math.round((vit_d_recipe - (Food_vit_d * food_weight)) * 10d) / 10d;
        vit_b6_recipe = (double) Math.round((vit_b6_recipe - (Food_vit_b6 * food_weight)) * 10d) / 10d;
        vit_b9_recipe = (double) Math.round((vit_b9_recipe - (Food_vit_b9 * food_weight)) * 10d) / 10d;
        vit_b12_recipe = (double) Math.round((vit_b12_recipe - (Food_vit_b12 * food_weight)) * 10d) / 10d;
        unsfat_acid_recipe = (double) Math.round((unsfat_acid_recipe - (Food_unsfat_acid * food_weight)) * 10d) / 10d;
        zinc_recipe = (double) Math.round((zinc_recipe - (Food_zinc * food_weight)) * 10d) / 10d;
        magnes_recipe = (double) Math.round((magnes_recipe - (Food_magnes * food_weight)) * 10d) / 10d;
        calc_recipe = (double) Math.round((calc_recipe - (Food_calc * food_weight)) * 10d) / 10d;
        iron_recipe = (double) Math.round((iron_recipe - (Food_iron * food_weight)) * 10d) / 10d;
        phospho_recipe = (double) Math.round((phospho_recipe - (Food_phospho * food_weight)) * 10d) / 10d;


        // Runs after the totals have changed, so an index outside the list throws with the totals
        // already reduced.
        food_add_recipe.remove(position);
        Gson gson = new GsonBuilder().create();
        // Serialised again from the shortened list so the JSON keeps matching what is shown.
        AddedFoodId = gson.toJson(food_add_recipe).toString();

        // Marks the recipe as changed after a removal.
        EditRecipe = true;

        // The list is redrawn first and the nutrition table second, both from the updated state.
        TableOfAddedRecipe();
        TableOfNutritionList();
    }
    /**
     * Inserts a space at index 1, then at index 8 of the string that already holds the first
     * space. "1234567890123" becomes "1 234567 890123". Any input shorter than 7 characters throws
     * StringIndexOutOfBoundsException.
     */
    private String ConvertBarcodeNumber(String number){
        StringBuilder sb =new StringBuilder(number);
        sb.insert( 1," ");
        sb.insert( 8," ");
        return String.valueOf(sb);
    }

    /**
     * Builds a fresh adapter over food_add_recipe each time it is called, styles each row inside
     * getView, and then resizes the ListView to fit its rows.
     */
    public void TableOfAddedRecipe(){
        SimpleAdapter adapter_custom = new SimpleAdapter(this, food_add_recipe, R.layout.source_food_list,
                new String[] { "name", "energy"},
                new int[] { R.id.list_item_text_food }) {
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a row only when no recycled view is given; a recycled row keeps the
                // styling from its previous use until it is reset below.
                LayoutInflater mInflater = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                if (convertView == null)
                    convertView = mInflater.inflate(R.layout.source_food_list, null);

                String energy = food_add_recipe.get(position).get("energy").toString();
                String type = food_add_recipe.get(position).get("type").toString();

                TextView Name_food = (TextView)convertView.findViewById(R.id.list_item_text_food);
                TextView Txt_icon1 = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food);
                TextView Txt_icon2 = (TextView)convertView.findViewById(R.id.list_item_text_icon2_food);
                LinearLayout LL = (LinearLayout)convertView.findViewById(R.id.Linear_back_food_list);

                Txt_icon2.setText(energy + " کالری");
                Txt_icon2.setTypeface(typeface_Medium);
                Txt_icon2.setVisibility(View.VISIBLE);
                Txt_icon2.setTextSize((float) 13);
                Txt_icon1.setText("\ue168");
                Txt_icon1.setTextSize((float) 18);
                Txt_icon1.setTypeface(Icon);
                Txt_icon1.setTextColor(getResources().getColor(R.color.TEXT_COLOR_2));

                Name_food.setTypeface(typeface_Medium);

                // Sample rows get a dashed outline and muted colours, and their remove icon is
                // hidden, so they cannot be removed from this list.
                if(type.equalsIgnoreCase("sample")){
                    Txt_icon1.setVisibility(View.GONE);
                    Name_food.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                    Txt_icon2.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));

                    LL.setBackgroundResource(R.drawable.round_shape_all_outline_dash_2);
                }else {
                    // Every property the sample branch changes is set again here, because a
                    // recycled view could otherwise show a normal food with a hidden icon or muted
                    // colours.
                    LL.setBackgroundResource(R.drawable.round_shape_all_outline_2);
                    Txt_icon1.setVisibility(View.VISIBLE);
                    Name_food.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
                    Txt_icon2.setTextColor(getResources().getColor(R.color.green_calori));
                }


                // The listener captures this row's position and reads the entry again when tapped,
                // so the position must still match the list at that moment.
                Txt_icon1.setOnClickListener((v -> {

                    String type_Added = food_add_recipe.get(position).get("type").toString();
                    double weight_Added = Double.parseDouble(food_add_recipe.get(position).get("weight").toString());
                    String id = food_add_recipe.get(position).get("id").toString();

                    // A substring check, so any type that contains "cloud" goes to
                    // syncSQLiteMySQLDB_cloudFood together with id, weight and position.
                    if (type_Added.contains("cloud")){
                        syncSQLiteMySQLDB_cloudFood(id, weight_Added, position);

                    }else {
                        // Food must be loaded before removeFromRecipe runs, since that method
                        // reads the field and not the row map.
                        db.open();
                        Food = db.getFoodContent(id);
                        db.close();

                        removeFromRecipe(weight_Added, position);
                    }

                }));
                // The parent adapter fills list_item_text_food with the entry's "name" in the view
                // styled above.
                return super.getView(position, convertView, parent);
            }
        };

        ListViewAddedRecipe.setAdapter(adapter_custom);

        // Called after every rebuild so the list's height follows its new row count.
        setListViewHeightBasedOnChildren(ListViewAddedRecipe);
    }



    /**
     * Shows a dialog for a custom entry with name, energy, protein, carb and fiber. With edit set,
     * it loads and later updates the row for my_id; otherwise it inserts a new one.
     */
    public void Dialog_show_add_w(final Boolean edit){
        dialog_add_w = new Dialog(this);
        dialog_add_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog_add_w.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_add_w.setContentView(R.layout.workout_add);


        Animation image_button = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_3 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_4 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_5 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_6 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation scale_out_large = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation scale_out_large_1 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation scale_in_avatar = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_4 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        EditText EditText_energy = (EditText) dialog_add_w.findViewById(R.id.EditText_energy_add_W);
        EditText EditText_protein = (EditText) dialog_add_w.findViewById(R.id.EditText_protein_add_W);
        EditText EditText_carb = (EditText) dialog_add_w.findViewById(R.id.EditText_carb_add_W);
        EditText EditText_fiber = (EditText) dialog_add_w.findViewById(R.id.EditText_fiber_add_W);

        EditText EditText_name  = (EditText) dialog_add_w.findViewById(R.id.Txt_C_Dialog_Edittext_add_W);

        TextView Txt_C_Dialog_gram  = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_gram_add_W);
        TextView Txt_C_Dialog_energy  = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_energy_add_W);
        TextView Txt_C_Dialog_protein  = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_protein_add_W);
        TextView Txt_C_Dialog_carb  = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_carb_add_W);
        TextView Txt_C_Dialog_fiber  = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_fiber_add_W);

        TextView Txt_C_Dialog_name  = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_name_add_W);

        TextView TxtC_dialog_bookmark  = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_bookmark_add_W);
        TextView TxtC_dialog_add  = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_add_add_W);
        TextView TxtC_dialog_close  = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_close_add_W);
        TextView TxtC_dialog_accept  = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_accept_add_W);


        EditText_energy.setTypeface(typeface_Medium);
        EditText_protein.setTypeface(typeface_Medium);
        EditText_carb.setTypeface(typeface_Medium);
        EditText_fiber.setTypeface(typeface_Medium);

        Txt_C_Dialog_name.setTypeface(typeface_Medium);
        EditText_name.setTypeface(typeface_Medium);

        Txt_C_Dialog_gram.setTypeface(typeface_Medium);
        Txt_C_Dialog_energy.setTypeface(typeface_Medium);
        Txt_C_Dialog_protein.setTypeface(typeface_Medium);
        Txt_C_Dialog_carb.setTypeface(typeface_Medium);
        Txt_C_Dialog_fiber.setTypeface(typeface_Medium);


        TxtC_dialog_bookmark.setTypeface(Icon);
        TxtC_dialog_add.setTypeface(Icon);
        TxtC_dialog_close.setTypeface(Icon);
        TxtC_dialog_accept.setTypeface(Icon);


        // The stored fields range_1 to range_4 map, in order, to energy, protein, carb and fiber.
        if (edit){

            db_custom.open();
            Food = db_custom.getTableOfFoodCustom_w(my_id);
            db_custom.close();

            // The flag is taken from the stored row so the save step can keep or change it.
            updatestatus_edit = Food.get("updatestatus").toString();

            EditText_name.setText(Food.get("name").toString());
            EditText_energy.setText(Food.get("range_1").toString());
            EditText_protein.setText(Food.get("range_2").toString());
            EditText_carb.setText(Food.get("range_3").toString());
            EditText_fiber.setText(Food.get("range_4").toString());
        }else {
            updatestatus_edit = "no";
        }

        TxtC_dialog_accept.setOnClickListener((view -> {

            // All five fields must be non-empty; the values are stored as raw strings and are not
            // checked as numbers here.
            if ( ! EditText_energy.getText().toString().equalsIgnoreCase("") &&
                    ! EditText_protein.getText().toString().equalsIgnoreCase("") &&
                    ! EditText_carb.getText().toString().equalsIgnoreCase("") &&
                    ! EditText_fiber.getText().toString().equalsIgnoreCase("") &&
                    ! EditText_name.getText().toString().equalsIgnoreCase("")){

                String energy = EditText_energy.getText().toString();
                String protein = EditText_protein.getText().toString();
                String carb = EditText_carb.getText().toString();
                String fiber = EditText_fiber.getText().toString();
                String name = EditText_name.getText().toString();

                // Only "yes" changes; "no", "edit" or any other value is saved as it is, and new
                // entries always save "no".
                if(updatestatus_edit.equalsIgnoreCase("yes"))
                    updatestatus_edit = "edit";

                HashMap<String, String> queryValues = new HashMap<>();
                queryValues.put("name", name);
                queryValues.put("range_1", energy);
                queryValues.put("range_2", protein);
                queryValues.put("range_3", carb);
                queryValues.put("range_4", fiber);
                queryValues.put("updatestatus", updatestatus_edit);

                db_custom.open();
                // The same edit flag that chose the prefill also picks update-by-my_id or insert,
                // so both steps always act on the same row.
                if (edit){

                    db_custom.AddFood_workout_Update(queryValues, my_id);

                }else {

                    db_custom.AddWorkout_activ(queryValues);
                }
                db_custom.close();
                // The recipe table is refreshed before the dialog closes; when a field is empty,
                // the dialog stays open and a toast asks for every field.
                TableOfRecipe();
                dialog_add_w.dismiss();

            }else
                MyToast( "تمامی موارد را وارد کنید");

        }));

        TxtC_dialog_close.setOnClickListener((view -> {

            dialog_add_w.dismiss();
        }));

        dialog_add_w.show();

    }


    /**
     * The two try blocks are separate, so a failure in showing the buttons still lets
     * TableOfRecipe run, and each failure shows its own code, 501 or 502.
     */
    public void showCustom(){
        try {

            Animation alet = AnimationUtils.loadAnimation(this, R.anim.alet);
            TxtAddBtn.setVisibility(View.VISIBLE);
            TxtAddMealBtn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MyToast("خطای 501");
        }

        try {
            TableOfRecipe();

        }catch (Exception e){
            MyToast("خطای 502");
        }

    }
    /**
     * Hides both add buttons; any exception here shows code 501, the same code showCustom uses.
     */
    public void showCustomOff(){
        try {
            TxtAddBtn.setVisibility(View.GONE);
            TxtAddMealBtn.setVisibility(View.GONE);
        } catch (Exception e) {
            MyToast("خطای 501");
        }
    }

    /**
     * Shows only TxtAddBtn and refreshes the table, without the try blocks that showCustom uses.
     */
    public void showCustom_w(){
        Animation alet = AnimationUtils.loadAnimation(this, R.anim.alet);
        TxtAddBtn.setVisibility(View.VISIBLE);
        TableOfRecipe();

    }

}
