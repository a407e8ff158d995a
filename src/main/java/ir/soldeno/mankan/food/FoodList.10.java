/*
 * Builds and runs the bottom sheet in which a user creates or edits a custom food, recipe or meal,
 * then stores it through the custom food database handler. Dialog_show_add clears every input and
 * nutrient total, picks the layout for the requested mode, optionally loads an existing record by
 * my_id, and attaches listeners. The accept listener later reads either the typed nutrient fields
 * or the totals already held in the *_recipe fields, and inserts or updates one row. State passes
 * between the method and its listeners only through instance fields. So typefaces,
 * bottomSheetAddRecipe, FrameDarkBts, db_custom, state_editor and food_add_recipe must be assigned
 * before the method is called.
 */
package ir.soldeno.mankan.food;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ir.soldeno.mankan.BarcodeScanner;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.Public_class.RepeatListener;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Activity whose instance fields carry the state of the open sheet between Dialog_show_add and the
 * listeners it registers. Those listeners read fields such as addFromList, addedFoodType and the
 * *_recipe totals when they fire, not the values they had when they were attached.
 */
public class FoodList extends AppCompatActivity {
    /**
     * Fonts applied in Dialog_show_add: the bold and medium faces for labels and inputs, and Icon
     * for the plus, minus, barcode and action glyph views, whose text is drawn as icon-font
     * glyphs.
     */
    private Typeface Icon; private Typeface typeface_Bold; private Typeface typeface_Medium;
    /**
     * True when the saved nutrients come from the list of added foods instead of the typed fields.
     * In that case the accept handler keeps the current *_recipe totals as they are and also
     * allows an empty energy field.
     */
    private boolean addFromList;
    /**
     * Written to the record as "type". Dialog_show_add sets "meal-list" for the meal mode and
     * "recipe" otherwise. The nutrition switch toggles it between "recipe" and "recipe-list", and
     * an edit finally replaces it with the stored type. When editing, a value containing "list" is
     * what reopens an entry in list mode.
     */
    private String addedFoodType;
    /**
     * Stored as local_unit_2 on save, and an edit passes the stored local_unit_2 to getListRecipe.
     * This value is therefore what ties a saved list-based entry back to its list of foods.
     */
    private String AddedFoodId;
    /**
     * Saved as "updatestatus". It is "no" for a new entry and the stored value when editing; a
     * stored "yes" is rewritten to "edit" when accept is pressed.
     */
    private String updatestatus_edit;

    /**
     * EditRecipe becomes true only when an edit reopens a list-based entry. sample_recipe_list
     * marks that food_add_recipe currently holds the placeholder row added for a new entry.
     */
    private boolean EditRecipe,sample_recipe_list;
    /**
     * Rows shown in the added-foods list. It must be non-null before a non-edit call, because the
     * placeholder row is appended to it without a null check.
     */
    private List<HashMap<String, Object>> food_add_recipe;
    /**
     * Record loaded by getContentOfRecipe during an edit. The sameItem branch also reads it, so it
     * must already hold a record with every required key whenever sameItem is true.
     */
    private HashMap<String, Object> Food = null;
    /**
     * Placeholder row map with id "1", type "sample", weight "50" and energy "120". A new map is
     * built on each non-edit call.
     */
    private HashMap<String, Object> food_added;
    /**
     * Dim overlay behind the sheet. It is made visible and fully opaque each time the sheet opens.
     */
    private FrameLayout FrameDarkBts;
    /**
     * True from the moment the sheet opens until accept saves or close dismisses it.
     */
    private boolean openRecipeBts;

    /**
     * Food-group values kept as strings. Every call of Dialog_show_add ends with all five at "0",
     * and the accept handler writes "0" for the matching keys in both of its branches.
     */
    private String dairy_value,grains_value;
    private String vegetables_value,fruits_value,proteins_value;

    /**
     * Shown together with NutritionListViewRecipe only in list modes: meal mode, the nutrition
     * switch turned on, or an edit of a list-based entry.
     */
    private ListView ListViewAddedRecipe;
    private ListView NutritionListViewRecipe;
    /**
     * Barcode scan button. It is hidden in meal mode and when an edited entry already has a
     * barcode other than "0".
     */
    private LinearLayout AddBarcodeRecipeBts;
    /**
     * Shown together with TxtBarcodeNumber only when an edited record carries a barcode other than
     * "0"; both are set invisible on every open.
     */
    private ImageView ImgBarcodeSample;
    private TextView TxtBarcodeNumber;
    /**
     * Opened right before and closed right after each use in this method: one read for an edit and
     * one write on accept.
     */
    private DatabaseHandler_Food_Custom db_custom;
    /**
     * Used after each save to set the "barcode_Scan" preference back to "0".
     */
    private SharedPreferences.Editor state_editor;

    //گرم
    private int gram;
    /**
     * Per-gram figures, zeroed together with gram each time the sheet opens.
     */
    private double energy_G,protein_G,fat_G,carb_G,fiber_G;

    //تکه
    private float local_1,local_2;
    /**
     * Figures for the two local units, zeroed with local_1 and local_2 on every open.
     */
    private double energy_L_1,protein_L_1,fat_L_1,carb_L_1,fiber_L_1;
    private double energy_L_2,protein_L_2,fat_L_2,carb_L_2,fiber_L_2;

    /**
     * Nutrient values written on save. They are zeroed on each open and filled from the record on
     * an edit. At accept they are parsed from the input fields in typed mode, but used as they
     * stand in list mode.
     */
    private double energy_recipe,protein_recipe,fat_recipe,sfat_recipe,unsfat_recipe,carb_recipe,fiber_recipe,sugar_recipe,salt_recipe
            ,chol_recipe,pot_recipe,vit_a_recipe,vit_c_recipe,vit_d_recipe,vit_b6_recipe,vit_b9_recipe,vit_b12_recipe,zinc_recipe,magnes_recipe,calc_recipe,iron_recipe,unsfat_acid_recipe,phospho_recipe;
    /**
     * barcodeNum uses "0" to mean no barcode, and isPublic defaults to "no". my_id is the record
     * id used both to load an entry and to update it on edit.
     */
    private String barcodeNum,isPublic,my_id;

    /**
     * Sheet controller: set to collapsed to open the sheet, and to hidden on accept or close.
     */
    private BottomSheetBehavior<View> bottomSheetAddRecipe;
    /**
     * Passed as the "date" extra when the food picker is launched from the add-food button.
     */
    private String ShamsiDate;
    /**
     * Opens the add sheet and wires every control for one session. When edit is true, the record
     * my_id is loaded and accept updates it instead of inserting a new row. sameItem refills the
     * top fields from Food and skips the TableOfRecipe refresh after saving. addType "meal"
     * (compared ignoring case) selects the meal layout, and any other value selects the single
     * food layout. addType must be non-null, since equalsIgnoreCase is called on it.
     */
    public void Dialog_show_add(final Boolean edit, final Boolean sameItem, String addType) {
        // Runs before any view lookup or field reset in this method.
        StartRecipeBts();
        final Animation animScale = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScale2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScale3 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScale4 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScale5 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScale6 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScale7 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScaleLarge = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        final Animation animScaleLarge2 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        // animScaleMinus and animScalePlus are the only animations the handlers below start. Each
        // instance is shared by every button of its kind and by that button's value field, so both
        // views play the same instance.
        final Animation animScaleMinus = AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation animScalePlus = AnimationUtils.loadAnimation(this, R.anim.image_button);

        // The views are looked up again on every call, and the listeners below replace those
        // attached by an earlier call on the same views.
        ListViewAddedRecipe = findViewById(R.id.recipe_list_view);
        NutritionListViewRecipe = findViewById(R.id.nutrition_list_view_recipe);
        LinearLayout Linear_unit_1 = findViewById(R.id.Linear_local_1);
        LinearLayout Linear_unit_2 = findViewById(R.id.Linear_unit_weight);
        LinearLayout Linear_unit_3 = findViewById(R.id.Linear_add_nutrition);
        RelativeLayout Relative_weight_desc = findViewById(R.id.relative_weight_desc);
        RelativeLayout Relative_add_food = findViewById(R.id.relative_add_food);
        AddBarcodeRecipeBts = findViewById(R.id.Add_barcode_recipe_bts);
        TextView Txt_name = findViewById(R.id.Txt_name_recipe_bts);
        TextView Txt_title = findViewById(R.id.Txt_title_recipe_bts);
        TextView Txt_barcode = findViewById(R.id.Txt_barcode_icon_bts);
        TextView Txt_barcode_title = findViewById(R.id.Txt_barcode_title_bts);
        // Despite its name, Txt_energy holds the entry's name: accept saves its text as "name",
        // and an edit fills it with the stored title.
        EditText Txt_energy = findViewById(R.id.Txt_Edittext_recipe);
        EditText Txt_brand = findViewById(R.id.Txt_Edit_brand_recipe);
        // Weight value for the second unit row; it is saved as change_rate_1 and shown only while
        // Edit_unit_2 is checked.
        EditText Edit_unit_2_value = findViewById(R.id.Edit_unit_weight_recipe);
        TextView Txt_brand_title = findViewById(R.id.Txt_brand_recipe_bts);
        TextView Txt_unit_title = findViewById(R.id.Txt_unit_recipe_bts);
        TextView Txt_unit_2_title = findViewById(R.id.txt_unit_weight);
        // Edit_unit_2 controls whether the weight value is shown. Edit_nutrition switches a food
        // between typed nutrients and a list of added foods.
        Switch Edit_unit_2 = findViewById(R.id.switch_unit_weight);
        Switch Edit_nutrition = findViewById(R.id.switch_add_detail_change);
        TextView Txt_unit_2_title_desc = findViewById(R.id.txt_unit_weight_desc);
        TxtBarcodeNumber = findViewById(R.id.Txt_barcode_number_recipe);
        ImgBarcodeSample = findViewById(R.id.img_barcode_sample_recipe);
        NestedScrollView add_recipe_scroll = findViewById(R.id.add_food_recipe_scroll);
        // Scrolls the reused sheet back to the top, so a new open does not start at the position
        // left by the previous one.
        add_recipe_scroll.scrollTo(0,0);

        // Button that opens the food picker so foods can be added to the list; it sits inside
        // Relative_add_food, which is shown only in list modes.
        TextView add_food_recipe = findViewById(R.id.add_food_recipe_btn);
        TextView add_food_recipe_icon = findViewById(R.id.add_food_recipe_icon_btn);
        TextView txt_add_detail_change = findViewById(R.id.txt_add_detail_change);
        TextView txt_add_detail_recipe = findViewById(R.id.txt_add_detail_recipe_bts);
        // Holds the unit names from R.array.Add_food_Spinner. The index chains below rely on the
        // order of that array.
        final Spinner spinner_units = findViewById(R.id.spinnerـunit_recipe_bts);

        Txt_name.setTypeface(typeface_Bold);
        Txt_title.setTypeface(typeface_Bold);
        Txt_barcode.setTypeface(Icon);
        Txt_barcode_title.setTypeface(typeface_Bold);
        Txt_energy.setTypeface(typeface_Bold);
        Edit_unit_2_value.setTypeface(typeface_Bold);
        Txt_brand.setTypeface(typeface_Bold);
        Txt_brand_title.setTypeface(typeface_Bold);
        Txt_unit_title.setTypeface(typeface_Bold);
        Txt_unit_2_title.setTypeface(typeface_Bold);
        Txt_unit_2_title_desc.setTypeface(typeface_Bold);
        txt_add_detail_change.setTypeface(typeface_Bold);
        txt_add_detail_recipe.setTypeface(typeface_Bold);
        add_food_recipe.setTypeface(Icon);
        add_food_recipe_icon.setTypeface(Icon);

        // Each nutrient has four views: a title, plus and minus glyphs, and an editable value that
        // accept parses in typed mode.
        TextView add_recipe_energy = findViewById(R.id.Txt_title_energy_recipe);
        TextView add_recipe_energy_plus = findViewById(R.id.Txt_plus_energy_recipe);
        TextView add_recipe_energy_minus = findViewById(R.id.Txt_menha_energy_recipe);
        EditText add_recipe_energy_value = findViewById(R.id.Txt_Edittext_energy_recipe);

        TextView add_recipe_carb = findViewById(R.id.Txt_title_carb_recipe);
        TextView add_recipe_carb_plus = findViewById(R.id.Txt_plus_carb_recipe);
        TextView add_recipe_carb_minus = findViewById(R.id.Txt_menha_carb_recipe);
        EditText add_recipe_carb_value = findViewById(R.id.Txt_Edittext_carb_recipe);

        TextView add_recipe_pro = findViewById(R.id.Txt_title_pro_recipe);
        TextView add_recipe_pro_plus = findViewById(R.id.Txt_plus_pro_recipe);
        TextView add_recipe_pro_minus = findViewById(R.id.Txt_menha_pro_recipe);
        EditText add_recipe_pro_value = findViewById(R.id.Txt_Edittext_pro_recipe);

        TextView add_recipe_fat = findViewById(R.id.Txt_title_fat_recipe);
        TextView add_recipe_fat_plus = findViewById(R.id.Txt_plus_fat_recipe);
        TextView add_recipe_fat_minus = findViewById(R.id.Txt_menha_fat_recipe);
        EditText add_recipe_fat_value = findViewById(R.id.Txt_Edittext_fat_recipe);

        TextView add_recipe_FBR = findViewById(R.id.Txt_title_fiber_recipe);
        TextView add_recipe_FBR_plus = findViewById(R.id.Txt_plus_fiber_recipe);
        TextView add_recipe_FBR_minus = findViewById(R.id.Txt_menha_fiber_recipe);
        EditText add_recipe_FBR_value = findViewById(R.id.Txt_Edittext_fiber_recipe);

        TextView add_recipe_sugar = findViewById(R.id.Txt_title_sugar_recipe);
        TextView add_recipe_sugar_plus = findViewById(R.id.Txt_plus_sugar_recipe);
        TextView add_recipe_sugar_minus = findViewById(R.id.Txt_menha_sugar_recipe);
        EditText add_recipe_sugar_value = findViewById(R.id.Txt_Edittext_sugar_recipe);

        TextView add_recipe_salt = findViewById(R.id.Txt_title_salt_recipe);
        TextView add_recipe_salt_plus = findViewById(R.id.Txt_plus_salt_recipe);
        TextView add_recipe_salt_minus = findViewById(R.id.Txt_menha_salt_recipe);
        EditText add_recipe_salt_value = findViewById(R.id.Txt_Edittext_salt_recipe);

        TextView add_recipe_Sfat = findViewById(R.id.Txt_title_sfat_recipe);
        TextView add_recipe_Sfat_plus = findViewById(R.id.Txt_plus_sfat_recipe);
        TextView add_recipe_Sfat_minus = findViewById(R.id.Txt_menha_sfat_recipe);
        EditText add_recipe_Sfat_value = findViewById(R.id.Txt_Edittext_sfat_recipe);

        TextView add_recipe_UnSfat = findViewById(R.id.Txt_title_unsfat_recipe);
        TextView add_recipe_UnSfat_plus = findViewById(R.id.Txt_plus_unsfat_recipe);
        TextView add_recipe_UnSfat_minus = findViewById(R.id.Txt_menha_unsfat_recipe);
        EditText add_recipe_UnSfat_value = findViewById(R.id.Txt_Edittext_unsfat_recipe);

        TextView add_recipe_chol = findViewById(R.id.Txt_title_chol);
        TextView add_recipe_chol_plus = findViewById(R.id.Txt_plus_chol);
        TextView add_recipe_chol_minus = findViewById(R.id.Txt_menha_chol);
        EditText add_recipe_chol_value = findViewById(R.id.Txt_Edittext_chol);

        TextView add_recipe_pot = findViewById(R.id.Txt_title_pot);
        TextView add_recipe_pot_plus = findViewById(R.id.Txt_plus_pot);
        TextView add_recipe_pot_minus = findViewById(R.id.Txt_menha_pot);
        EditText add_recipe_pot_value = findViewById(R.id.Txt_Edittext_pot);

        TextView add_recipe_vit_a = findViewById(R.id.Txt_title_vit_a);
        TextView add_recipe_vit_a_plus = findViewById(R.id.Txt_plus_vit_a);
        TextView add_recipe_vit_a_minus = findViewById(R.id.Txt_menha_vit_a);
        EditText add_recipe_vit_a_value = findViewById(R.id.Txt_Edittext_vit_a);

        TextView add_recipe_vit_c = findViewById(R.id.Txt_title_vit_c);
        TextView add_recipe_vit_c_plus = findViewById(R.id.Txt_plus_vit_c);
        TextView add_recipe_vit_c_minus = findViewById(R.id.Txt_menha_vit_c);
        EditText add_recipe_vit_c_value = findViewById(R.id.Txt_Edittext_vit_c);

        TextView add_recipe_vit_d = findViewById(R.id.Txt_title_vit_d);
        TextView add_recipe_vit_d_plus = findViewById(R.id.Txt_plus_vit_d);
        TextView add_recipe_vit_d_minus = findViewById(R.id.Txt_menha_vit_d);
        EditText add_recipe_vit_d_value = findViewById(R.id.Txt_Edittext_vit_d);

        TextView add_recipe_vit_b6 = findViewById(R.id.Txt_title_vit_b6);
        TextView add_recipe_vit_b6_plus = findViewById(R.id.Txt_plus_vit_b6);
        TextView add_recipe_vit_b6_minus = findViewById(R.id.Txt_menha_vit_b6);
        EditText add_recipe_vit_b6_value = findViewById(R.id.Txt_Edittext_vit_b6);

        TextView add_recipe_vit_b9 = findViewById(R.id.Txt_title_vit_b9);
        TextView add_recipe_vit_b9_plus = findViewById(R.id.Txt_plus_vit_b9);
        TextView add_recipe_vit_b9_minus = findViewById(R.id.Txt_menha_vit_b9);
        EditText add_recipe_vit_b9_value = findViewById(R.id.Txt_Edittext_vit_b9);

        TextView add_recipe_vit_b12 = findViewById(R.id.Txt_title_vit_b12);
        TextView add_recipe_vit_b12_plus = findViewById(R.id.Txt_plus_vit_b12);
        TextView add_recipe_vit_b12_minus = findViewById(R.id.Txt_menha_vit_b12);
        EditText add_recipe_vit_b12_value = findViewById(R.id.Txt_Edittext_vit_b12);

        TextView add_recipe_unsat_fat = findViewById(R.id.Txt_title_unsfat_acid);
        TextView add_recipe_unsat_fat_plus = findViewById(R.id.Txt_plus_unsfat_acid);
        TextView add_recipe_unsat_fat_minus = findViewById(R.id.Txt_menha_unsfat_acid);
        EditText add_recipe_unsat_fat_value = findViewById(R.id.Txt_Edittext_unsfat_acid);

        TextView add_recipe_iron = findViewById(R.id.Txt_title_iron);
        TextView add_recipe_iron_plus = findViewById(R.id.Txt_plus_iron);
        TextView add_recipe_iron_minus = findViewById(R.id.Txt_menha_iron);
        EditText add_recipe_iron_value = findViewById(R.id.Txt_Edittext_iron);

        TextView add_recipe_calc = findViewById(R.id.Txt_title_calc);
        TextView add_recipe_calc_plus = findViewById(R.id.Txt_plus_calc);
        TextView add_recipe_calc_minus = findViewById(R.id.Txt_menha_calc);
        EditText add_recipe_calc_value = findViewById(R.id.Txt_Edittext_calc);

        TextView add_recipe_magnes = findViewById(R.id.Txt_title_magnes);
        TextView add_recipe_magnes_plus = findViewById(R.id.Txt_plus_magnes);
        TextView add_recipe_magnes_minus = findViewById(R.id.Txt_menha_magnes);
        EditText add_recipe_magnes_value = findViewById(R.id.Txt_Edittext_magnes);

        TextView add_recipe_zinc = findViewById(R.id.Txt_title_zinc);
        TextView add_recipe_zinc_plus = findViewById(R.id.Txt_plus_zinc);
        TextView add_recipe_zinc_minus = findViewById(R.id.Txt_menha_zinc);
        EditText add_recipe_zinc_value = findViewById(R.id.Txt_Edittext_zinc);

        TextView add_recipe_phospho = findViewById(R.id.Txt_title_phospho);
        TextView add_recipe_phospho_plus = findViewById(R.id.Txt_plus_phospho);
        TextView add_recipe_phospho_minus = findViewById(R.id.Txt_menha_phospho);
        EditText add_recipe_phospho_value = findViewById(R.id.Txt_Edittext_phospho);

        // Header action glyphs; only accept and close get click handlers in this method.
        TextView bookmark_recipe_icon = findViewById(R.id.Txt_bookmark_recipe_bts);
        TextView add_recipe_icon = findViewById(R.id.Txt_add_recipe_bts);
        TextView report_recipe_icon = findViewById(R.id.Txt_report_recipe_bts);
        TextView close_recipe_icon = findViewById(R.id.Txt_close_recipe_bts);
        TextView accept_recipe_icon = findViewById(R.id.Txt_accept_recipe_bts);

        // Each nutrient row uses the medium face for its title and value and the Icon face for its
        // plus and minus glyphs.
        add_recipe_energy.setTypeface(typeface_Medium);
        add_recipe_energy_plus.setTypeface(Icon);
        add_recipe_energy_minus.setTypeface(Icon);
        add_recipe_energy_value.setTypeface(typeface_Medium);

        add_recipe_carb.setTypeface(typeface_Medium);
        add_recipe_carb_plus.setTypeface(Icon);
        add_recipe_carb_minus.setTypeface(Icon);
        add_recipe_carb_value.setTypeface(typeface_Medium);

        add_recipe_pro.setTypeface(typeface_Medium);
        add_recipe_pro_plus.setTypeface(Icon);
        add_recipe_pro_minus.setTypeface(Icon);
        add_recipe_pro_value.setTypeface(typeface_Medium);

        add_recipe_fat.setTypeface(typeface_Medium);
        add_recipe_fat_plus.setTypeface(Icon);
        add_recipe_fat_minus.setTypeface(Icon);
        add_recipe_fat_value.setTypeface(typeface_Medium);

        add_recipe_FBR.setTypeface(typeface_Medium);
        add_recipe_FBR_plus.setTypeface(Icon);
        add_recipe_FBR_minus.setTypeface(Icon);
        add_recipe_FBR_value.setTypeface(typeface_Medium);

        add_recipe_sugar.setTypeface(typeface_Medium);
        add_recipe_sugar_plus.setTypeface(Icon);
        add_recipe_sugar_minus.setTypeface(Icon);
        add_recipe_sugar_value.setTypeface(typeface_Medium);

        add_recipe_salt.setTypeface(typeface_Medium);
        add_recipe_salt_plus.setTypeface(Icon);
        add_recipe_salt_minus.setTypeface(Icon);
        add_recipe_salt_value.setTypeface(typeface_Medium);

        add_recipe_Sfat.setTypeface(typeface_Medium);
        add_recipe_Sfat_plus.setTypeface(Icon);
        add_recipe_Sfat_minus.setTypeface(Icon);
        add_recipe_Sfat_value.setTypeface(typeface_Medium);

        add_recipe_UnSfat.setTypeface(typeface_Medium);
        add_recipe_UnSfat_plus.setTypeface(Icon);
        add_recipe_UnSfat_minus.setTypeface(Icon);
        add_recipe_UnSfat_value.setTypeface(typeface_Medium);

        add_recipe_chol.setTypeface(typeface_Medium);
        add_recipe_chol_plus.setTypeface(Icon);
        add_recipe_chol_minus.setTypeface(Icon);
        add_recipe_chol_value.setTypeface(typeface_Medium);

        add_recipe_pot.setTypeface(typeface_Medium);
        add_recipe_pot_plus.setTypeface(Icon);
        add_recipe_pot_minus.setTypeface(Icon);
        add_recipe_pot_value.setTypeface(typeface_Medium);

        add_recipe_vit_a.setTypeface(typeface_Medium);
        add_recipe_vit_a_plus.setTypeface(Icon);
        add_recipe_vit_a_minus.setTypeface(Icon);
        add_recipe_vit_a_value.setTypeface(typeface_Medium);

        add_recipe_vit_c.setTypeface(typeface_Medium);
        add_recipe_vit_c_plus.setTypeface(Icon);
        add_recipe_vit_c_minus.setTypeface(Icon);
        add_recipe_vit_c_value.setTypeface(typeface_Medium);

        add_recipe_vit_d.setTypeface(typeface_Medium);
        add_recipe_vit_d_plus.setTypeface(Icon);
        add_recipe_vit_d_minus.setTypeface(Icon);
        add_recipe_vit_d_value.setTypeface(typeface_Medium);

        add_recipe_vit_b6.setTypeface(typeface_Medium);
        add_recipe_vit_b6_plus.setTypeface(Icon);
        add_recipe_vit_b6_minus.setTypeface(Icon);
        add_recipe_vit_b6_value.setTypeface(typeface_Medium);

        add_recipe_vit_b9.setTypeface(typeface_Medium);
        add_recipe_vit_b9_plus.setTypeface(Icon);
        add_recipe_vit_b9_minus.setTypeface(Icon);
        add_recipe_vit_b9_value.setTypeface(typeface_Medium);

        add_recipe_vit_b12.setTypeface(typeface_Medium);
        add_recipe_vit_b12_plus.setTypeface(Icon);
        add_recipe_vit_b12_minus.setTypeface(Icon);
        add_recipe_vit_b12_value.setTypeface(typeface_Medium);

        add_recipe_unsat_fat.setTypeface(typeface_Medium);
        add_recipe_unsat_fat_plus.setTypeface(Icon);
        add_recipe_unsat_fat_minus.setTypeface(Icon);
        add_recipe_unsat_fat_value.setTypeface(typeface_Medium);

        add_recipe_iron.setTypeface(typeface_Medium);
        add_recipe_iron_plus.setTypeface(Icon);
        add_recipe_iron_minus.setTypeface(Icon);
        add_recipe_iron_value.setTypeface(typeface_Medium);

        add_recipe_calc.setTypeface(typeface_Medium);
        add_recipe_calc_plus.setTypeface(Icon);
        add_recipe_calc_minus.setTypeface(Icon);
        add_recipe_calc_value.setTypeface(typeface_Medium);

        add_recipe_magnes.setTypeface(typeface_Medium);
        add_recipe_magnes_plus.setTypeface(Icon);
        add_recipe_magnes_minus.setTypeface(Icon);
        add_recipe_magnes_value.setTypeface(typeface_Medium);

        add_recipe_zinc.setTypeface(typeface_Medium);
        add_recipe_zinc_plus.setTypeface(Icon);
        add_recipe_zinc_minus.setTypeface(Icon);
        add_recipe_zinc_value.setTypeface(typeface_Medium);

        add_recipe_phospho.setTypeface(typeface_Medium);
        add_recipe_phospho_plus.setTypeface(Icon);
        add_recipe_phospho_minus.setTypeface(Icon);
        add_recipe_phospho_value.setTypeface(typeface_Medium);

        bookmark_recipe_icon.setTypeface(Icon);
        add_recipe_icon.setTypeface(Icon);
        report_recipe_icon.setTypeface(Icon);
        close_recipe_icon.setTypeface(Icon);
        accept_recipe_icon.setTypeface(Icon);

        //حالت اولیه
        add_recipe_energy_value.setText("");
        // Empties every nutrient input so nothing from a previous open survives; accept later
        // reads an empty field as 0.
        add_recipe_carb_value.setText("");
        add_recipe_pro_value.setText("");
        add_recipe_fat_value.setText("");
        add_recipe_FBR_value.setText("");
        add_recipe_sugar_value.setText("");
        add_recipe_salt_value.setText("");
        add_recipe_Sfat_value.setText("");
        add_recipe_UnSfat_value.setText("");
        add_recipe_chol_value.setText("");
        add_recipe_pot_value.setText("");
        add_recipe_vit_a_value.setText("");
        add_recipe_vit_c_value.setText("");
        add_recipe_vit_d_value.setText("");
        add_recipe_vit_b6_value.setText("");
        add_recipe_vit_b9_value.setText("");
        add_recipe_vit_b12_value.setText("");
        add_recipe_unsat_fat_value.setText("");
        add_recipe_zinc_value.setText("");
        add_recipe_magnes_value.setText("");
        add_recipe_calc_value.setText("");
        add_recipe_iron_value.setText("");
        add_recipe_phospho_value.setText("");

        // Totals start at zero on every open. In list mode they are saved exactly as they stand
        // when accept is pressed.
        energy_recipe = 0;
        protein_recipe = 0;
        fat_recipe = 0;
        sfat_recipe = 0;
        unsfat_recipe = 0;
        carb_recipe = 0;
        fiber_recipe = 0;
        sugar_recipe = 0;
        salt_recipe = 0;
        chol_recipe = 0;
        pot_recipe = 0;
        vit_a_recipe = 0;
        vit_c_recipe = 0;
        vit_d_recipe = 0;
        vit_b6_recipe = 0;
        vit_b9_recipe = 0;
        vit_b12_recipe = 0;
        unsfat_acid_recipe = 0;
        zinc_recipe = 0;
        magnes_recipe = 0;
        calc_recipe = 0;
        iron_recipe = 0;
        phospho_recipe = 0;
        // Defaults for a new entry: no barcode and not public. An edit overwrites both from the
        // record.
        barcodeNum = "0";
        isPublic = "no";

        // For a new entry, a placeholder row is appended to food_add_recipe and shown through
        // TableOfAddedRecipe. sample_recipe_list lets the add-food button remove it before real
        // foods are picked. Each non-edit call appends one more such row, and only the add-food
        // button clears the list while the flag is set.
        if (!edit){
            food_added  = new HashMap<>();
            food_added.put("id","1");
            food_added.put("type","sample");
            food_added.put("weight","50");
            food_added.put("name","مثال: روغن آفتابگردان");
            food_added.put("energy","120");
            food_add_recipe.add(food_added);
            sample_recipe_list = true;
            TableOfAddedRecipe();
        }

        // Clears name, brand and unit weight, and resets the barcode area so only the scan button
        // shows until an edit finds a stored barcode.
        Txt_brand.setText("");
        Txt_energy.setText("");
        Edit_unit_2_value.setText("");
        AddBarcodeRecipeBts.setVisibility(View.VISIBLE);
        TxtBarcodeNumber.setVisibility(View.INVISIBLE);
        ImgBarcodeSample.setVisibility(View.INVISIBLE);
        // Typed layout is the starting state: list views and the add-food row hidden, nutrient
        // fields visible. The mode branch below then adjusts it.
        ListViewAddedRecipe.setVisibility(View.GONE);
        NutritionListViewRecipe.setVisibility(View.GONE);
        Relative_add_food.setVisibility(View.GONE);
        Linear_unit_3.setVisibility(View.VISIBLE);
        // EditRecipe starts false and the unit switch unchecked on every open. The weight field
        // was already emptied above.
        EditRecipe = false;
        Edit_unit_2.setChecked(false);
        TxtBarcodeNumber.setTypeface(Typeface.MONOSPACE);
        // گرم
        gram=0; local_1=0f; local_2=0f;
        // Per-gram and local unit values reset alongside gram, local_1 and local_2.
        energy_G=0;protein_G=0;carb_G=0;fiber_G=0;fat_G=0;
        energy_L_1=0;protein_L_1=0;carb_L_1=0;fiber_L_1=0;fat_L_1=0;
        energy_L_2=0;protein_L_2=0;carb_L_2=0;fiber_L_2=0;fat_L_2=0;

        // Opens the sheet in its collapsed state and shows the dimming overlay. openRecipeBts
        // stays true until accept or close hides the sheet.
        bottomSheetAddRecipe.setState(BottomSheetBehavior.STATE_COLLAPSED);
        FrameDarkBts.setAlpha(1.0f);
        FrameDarkBts.setVisibility(View.VISIBLE);
        openRecipeBts = true;

        // Meal mode hides the unit rows, the barcode button and the nutrition switch, and shows
        // the added-food list. Nutrients therefore always come from that list (addFromList true,
        // type "meal-list"), and the energy field is not required on accept.
        if(addType.equalsIgnoreCase("meal")) {
            Txt_title.setText("وعده غذایی جدید");
            Txt_brand_title.setText("برند (رستوران)");
            Txt_energy.setHint("صبحانه رژیمی");
            Linear_unit_1.setVisibility(View.GONE);
            Linear_unit_2.setVisibility(View.GONE);
            Relative_weight_desc.setVisibility(View.GONE);
            AddBarcodeRecipeBts.setVisibility(View.INVISIBLE);
            ListViewAddedRecipe.setVisibility(View.VISIBLE);
            NutritionListViewRecipe.setVisibility(View.VISIBLE);
            Relative_add_food.setVisibility(View.VISIBLE);
            Linear_unit_3.setVisibility(View.GONE);
            addFromList = true;
            addedFoodType = "meal-list";
            txt_add_detail_change.setVisibility(View.INVISIBLE);
            Edit_nutrition.setVisibility(View.INVISIBLE);
        } else {
            // Food mode shows the unit rows, the barcode button, the nutrition switch and the
            // typed nutrient fields, and hides the list. addFromList starts false with type
            // "recipe".
            Txt_title.setText("غذای جدید");
            Txt_brand_title.setText("برند");
            Linear_unit_1.setVisibility(View.VISIBLE);
            Linear_unit_2.setVisibility(View.VISIBLE);
            Relative_weight_desc.setVisibility(View.VISIBLE);
            AddBarcodeRecipeBts.setVisibility(View.VISIBLE);
            txt_add_detail_change.setVisibility(View.VISIBLE);
            Edit_nutrition.setVisibility(View.VISIBLE);
            ListViewAddedRecipe.setVisibility(View.GONE);
            NutritionListViewRecipe.setVisibility(View.GONE);
            Relative_add_food.setVisibility(View.GONE);
            Linear_unit_3.setVisibility(View.VISIBLE);
            addedFoodType="recipe";
            addFromList = false;
        }

        // Spinner entries come from the string array resource. The accept handler saves the
        // selected entry's text as local_unit_1, and an edit maps that text back to a position.
        final ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner)));
        SpinnerListAdapter adapter = new SpinnerListAdapter(this, list,getResources().getColor(R.color.TEXT_COLOR));
        spinner_units.setAdapter(adapter);

        // Checking the unit switch shows the weight field with the normal text color. Unchecking
        // hides the field, greys its title and clears its text, so an unchecked switch saves
        // change_rate_1 as empty.
        Edit_unit_2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                Edit_unit_2_value.setVisibility(View.VISIBLE);
                Txt_unit_2_title.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
            } else {
                Edit_unit_2_value.setVisibility(View.INVISIBLE);
                Txt_unit_2_title.setTextColor(getResources().getColor(R.color.TEXT_COLOR_2));
                Edit_unit_2_value.setText("");
            }
        });

        // Turning nutrition detail on switches to list mode: list views in, typed fields out, type
        // "recipe-list". Turning it off returns to typed mode with type "recipe". Values already
        // typed are not cleared; they stay in the hidden views and are read again if the switch
        // returns to typed mode before accept.
        Edit_nutrition.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                ListViewAddedRecipe.setVisibility(View.VISIBLE);
                NutritionListViewRecipe.setVisibility(View.VISIBLE);
                Relative_add_food.setVisibility(View.VISIBLE);
                Linear_unit_3.setVisibility(View.GONE);
                addFromList = true;
                addedFoodType = "recipe-list";
            } else {
                ListViewAddedRecipe.setVisibility(View.GONE);
                NutritionListViewRecipe.setVisibility(View.GONE);
                Relative_add_food.setVisibility(View.GONE);
                Linear_unit_3.setVisibility(View.VISIBLE);
                addFromList = false;
                addedFoodType = "recipe";
            }
        });

        Edit_unit_2_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if(!s.toString().equalsIgnoreCase("0") && !s.toString().equalsIgnoreCase("")){

                } else {

                }

            }
        });

        // Before leaving for the picker, the placeholder row is removed once so only real foods
        // remain. The flag is cleared so a second press keeps foods already chosen. A new FoodList
        // instance is then started with category 13, the date and add_recipe true.
        add_food_recipe.setOnClickListener(v -> {
            if (sample_recipe_list && food_add_recipe != null){
                food_add_recipe.clear();
                sample_recipe_list=false;
            }
            Intent a_food = new Intent(this, FoodList.class);
            a_food.putExtra("category", 13);
            a_food.putExtra("date",ShamsiDate);
            a_food.putExtra("add_recipe",true);
            startActivity(a_food);
        });

        // Minus step for energy, passed to RepeatListener with 200 and 100. The text is parsed as
        // a float and truncated to int before stepping, so "12.7" becomes "11" and "120.0" becomes
        // "119". An empty field counts as 0, and the value never goes below 0. Text that is not a
        // number makes parseFloat throw.
        add_recipe_energy_minus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_energy_minus.startAnimation(animScaleMinus);
            add_recipe_energy_value.startAnimation(animScaleMinus);

            String TJC_2 = add_recipe_energy_value.getText().toString();
            int numm = 0;
            if (!TJC_2.isEmpty()) {
                numm = (int) Float.parseFloat(TJC_2);
            }
            if (numm > 0) {
                --numm;
            }
            TJC_2 = String.valueOf(numm);
            add_recipe_energy_value.setText(TJC_2);
        }));

        // Plus step with the same parsing as minus but no upper bound. An empty field becomes "1"
        // and "12.7" becomes "13", so the result is always a whole number.
        add_recipe_energy_plus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_energy_plus.startAnimation(animScalePlus);
            add_recipe_energy_value.startAnimation(animScalePlus);
            String TJC_2 = add_recipe_energy_value.getText().toString();
            int numm = 0;
            if (!TJC_2.isEmpty()) {
                numm = (int) Float.parseFloat(TJC_2);
            }

            ++numm;
            TJC_2 = String.valueOf(numm);
            add_recipe_energy_value.setText(TJC_2);
        }));

        // Carb, protein and fat rows repeat the energy minus and plus logic on their own fields,
        // with the same truncation and the same floor at 0.
        add_recipe_carb_minus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_carb_minus.startAnimation(animScaleMinus);
            add_recipe_carb_value.startAnimation(animScaleMinus);

            String TJC_2 = add_recipe_carb_value.getText().toString();
            int numm = 0;
            if (!TJC_2.isEmpty()) {
                numm = (int) Float.parseFloat(TJC_2);
            }
            if (numm > 0) {
                --numm;
            }
            TJC_2 = String.valueOf(numm);
            add_recipe_carb_value.setText(TJC_2);
        }));

        add_recipe_carb_plus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_carb_plus.startAnimation(animScalePlus);
            add_recipe_carb_value.startAnimation(animScalePlus);
            String TJC_2 = add_recipe_carb_value.getText().toString();
            int numm = 0;
            if (!TJC_2.isEmpty()) {
                numm = (int) Float.parseFloat(TJC_2);
            }
            ++numm;
            TJC_2 = String.valueOf(numm);
            add_recipe_carb_value.setText(TJC_2);
        }));

        add_recipe_pro_minus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_pro_minus.startAnimation(animScaleMinus);
            add_recipe_pro_value.startAnimation(animScaleMinus);

            String TJC_2 = add_recipe_pro_value.getText().toString();
            int numm = 0;
            if (!TJC_2.isEmpty()) {
                numm = (int) Float.parseFloat(TJC_2);
            }
            if (numm > 0) {
                --numm;
            }
            TJC_2 = String.valueOf(numm);
            add_recipe_pro_value.setText(TJC_2);
        }));

        add_recipe_pro_plus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_pro_plus.startAnimation(animScalePlus);
            add_recipe_pro_value.startAnimation(animScalePlus);
            String TJC_2 = add_recipe_pro_value.getText().toString();
            int numm = 0;
            if (!TJC_2.isEmpty()) {
                numm = (int) Float.parseFloat(TJC_2);
            }
            ++numm;
            TJC_2 = String.valueOf(numm);
            add_recipe_pro_value.setText(TJC_2);
        }));

        add_recipe_fat_minus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_fat_minus.startAnimation(animScaleMinus);
            add_recipe_fat_value.startAnimation(animScaleMinus);

            String TJC_2 = add_recipe_fat_value.getText().toString();
            int numm = 0;
            if (!TJC_2.isEmpty()) {
                numm = (int) Float.parseFloat(TJC_2);
            }
            if (numm > 0) {
                --numm;
            }
            TJC_2 = String.valueOf(numm);
            add_recipe_fat_value.setText(TJC_2);
        }));

        add_recipe_fat_plus.setOnTouchListener(new RepeatListener(200, 100, v -> {
            add_recipe_fat_plus.startAnimation(animScalePlus);
            add_recipe_fat_value.startAnimation(animScalePlus);
            String TJC_2 = add_recipe_fat_value.getText().toString();
            int numm = 0;
            if (!TJC_2.isEmpty()) {
                numm = (int) Float.parseFloat(TJC_2);
            }
            ++numm;
            TJC_2 = String.valueOf(numm);
            add_recipe_fat_value.setText(TJC_2);
        }));

        //تجدید نظر تجدید غذا
        if (edit) {
            // Edit path: loads the record for my_id, opening db_custom just for this read. Keys
            // read outside the try below must be present, since calling toString on a missing key
            // throws and nothing here catches it. These are name, both units and rates, energy,
            // protein, carb, fiber, fat, sugar, salt, the five groups, barcode, public and
            // updatestatus.
            db_custom.open();
            Food = db_custom.getContentOfRecipe(my_id);
            db_custom.close();
            String title = Food.get("name").toString();
            String local_unit_1 = Food.get("local_unit_1").toString();
            String change_rate_1 = Food.get("change_rate_1").toString();
            String local_unit_2 = Food.get("local_unit_2").toString();
            String change_rate_2 = Food.get("change_rate_2").toString();
            String energy = Food.get("energy").toString();
            // Core values are parsed into the totals at once, so a list-based entry saved again
            // keeps them in the totals. A stored value that is not numeric makes parseDouble
            // throw.
            energy_recipe  = Double.parseDouble(energy);
            String protein = Food.get("protein").toString();
            protein_recipe = Double.parseDouble(protein);
            String carb = Food.get("carb").toString();
            carb_recipe = Double.parseDouble(carb);
            String fiber = Food.get("fiber").toString();
            fiber_recipe = Double.parseDouble(fiber);
            String fat = Food.get("fat").toString();
            fat_recipe  = Double.parseDouble(fat);
            String sugar = Food.get("sugar").toString();
            sugar_recipe = Double.parseDouble(sugar);
            String salt = Food.get("salt").toString();
            salt_recipe = Double.parseDouble(salt);
            String grains = Food.get("grains").toString();
            String vegetables = Food.get("vegetables").toString();
            String fruits = Food.get("fruits").toString();
            String proteins = Food.get("proteins").toString();
            String dairy = Food.get("dairy").toString();
            String brand;
            String type;
            // Extended nutrients, brand and type are read as one group. If any key is missing or
            // cannot be parsed, the catch resets all of them: nutrients to zero, brand to empty
            // and type to "recipe". Example: for a record without "zinc", the sfat, chol and other
            // values already parsed before zinc are lost too.
            try {
                String sfat = Food.get("sfat").toString();
                sfat_recipe = Double.parseDouble(sfat);
                String unsfat = Food.get("unsfat").toString();
                unsfat_recipe = Double.parseDouble(unsfat);
                String chol = Food.get("chol").toString();
                chol_recipe = Double.parseDouble(chol);
                String pot = Food.get("pot").toString();
                pot_recipe = Double.parseDouble(pot);
                String vit_a = Food.get("vit_a").toString();
                vit_a_recipe = Double.parseDouble(vit_a);
                String vit_c = Food.get("vit_c").toString();
                vit_c_recipe = Double.parseDouble(vit_c);
                String calc = Food.get("calc").toString();
                calc_recipe = Double.parseDouble(calc);
                String iron = Food.get("iron").toString();
                iron_recipe = Double.parseDouble(iron);
                String vit_d = Food.get("vit_d").toString();
                vit_d_recipe = Double.parseDouble(vit_d);
                String vit_b6 = Food.get("vit_b6").toString();
                vit_b6_recipe = Double.parseDouble(vit_b6);
                String vit_b9 = Food.get("vit_b9").toString();
                vit_b9_recipe = Double.parseDouble(vit_b9);
                String vit_b12 = Food.get("vit_b12").toString();
                vit_b12_recipe = Double.parseDouble(vit_b12);
                String unsfat_acid = Food.get("unsfat_acid").toString();
                unsfat_acid_recipe = Double.parseDouble(unsfat_acid);
                String zinc = Food.get("zinc").toString();
                zinc_recipe = Double.parseDouble(zinc);
                String magnes = Food.get("magnes").toString();
                magnes_recipe = Double.parseDouble(magnes);
                String phospho = Food.get("phospho").toString();
                phospho_recipe = Double.parseDouble(phospho);
                String brand_ = Food.get("brand").toString();
                brand = brand_;
                String type_ = Food.get("type").toString();
                type = type_;
            } catch (Exception e) {
                sfat_recipe = 0;
                unsfat_recipe = 0;
                chol_recipe = 0;
                pot_recipe = 0;
                vit_a_recipe = 0;
                vit_c_recipe = 0;
                calc_recipe = 0;
                iron_recipe = 0;
                vit_d_recipe = 0;
                vit_b6_recipe = 0;
                vit_b9_recipe = 0;
                vit_b12_recipe = 0;
                unsfat_acid_recipe = 0;
                zinc_recipe = 0;
                magnes_recipe = 0;
                phospho_recipe = 0;
                brand = "";
                type = "recipe";
            }
            // A barcode of "0" means none, matching the default set above.
            String barcode_ = Food.get("barcode").toString();
            barcodeNum = barcode_;
            String is_public = Food.get("public").toString();
            isPublic = is_public;
            String  _updatestatus_edit = Food.get("updatestatus").toString();
            updatestatus_edit= _updatestatus_edit;
            // Editing hides the nutrition switch, so the stored record alone decides between list
            // and typed mode.
            Txt_title.setText("ویرایش " + title);
            txt_add_detail_change.setVisibility(View.INVISIBLE);
            Edit_nutrition.setVisibility(View.INVISIBLE);
            Txt_energy.setText(title);
            Txt_brand.setText(brand);
            // A non-empty stored change_rate_1 turns the unit switch on and restores the weight
            // value. Checking the switch also fires its listener, which applies the same
            // visibility and color.
            if(!change_rate_1.equalsIgnoreCase("")){
                Edit_unit_2.setChecked(true);
                Edit_unit_2_value.setVisibility(View.VISIBLE);
                Txt_unit_2_title.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
                Edit_unit_2_value.setText(change_rate_1);
            }
            // A record reopens in list mode only when it has a local_unit_2 and its type contains
            // "list", as "recipe-list" and "meal-list" do. local_unit_2 holds the AddedFoodId
            // saved with the entry and is handed to getListRecipe; TableOfNutritionList then shows
            // the totals.
            if(!local_unit_2.equalsIgnoreCase("") && type.contains("list")){
                ListViewAddedRecipe.setVisibility(View.VISIBLE);
                NutritionListViewRecipe.setVisibility(View.VISIBLE);
                Relative_add_food.setVisibility(View.VISIBLE);
                Linear_unit_3.setVisibility(View.GONE);
                addFromList = true;
                EditRecipe=true;
                getListRecipe(local_unit_2);
                TableOfNutritionList();
            } else {
                // Typed mode shows the stored doubles through String.valueOf, so a stored 120
                // appears as "120.0". The plus and minus buttons truncate such text to whole
                // numbers on their first press.
                String energi = String.valueOf(energy_recipe);
                add_recipe_energy_value.setText(energi);
                String carbo = String.valueOf(carb_recipe);
                add_recipe_carb_value.setText(carbo);
                add_recipe_pro_value.setText(String.valueOf(protein_recipe));
                add_recipe_fat_value.setText(String.valueOf(fat_recipe));
                add_recipe_FBR_value.setText(String.valueOf(fiber_recipe));
                add_recipe_sugar_value.setText(String.valueOf(sugar_recipe));
                add_recipe_salt_value.setText(String.valueOf(salt_recipe));
                add_recipe_Sfat_value.setText(String.valueOf(sfat_recipe));
                add_recipe_UnSfat_value.setText(String.valueOf(unsfat_recipe));
                add_recipe_chol_value.setText(String.valueOf(chol_recipe));
                add_recipe_pot_value.setText(String.valueOf(pot_recipe));
                add_recipe_vit_a_value.setText(String.valueOf(vit_a_recipe));
                add_recipe_vit_c_value.setText(String.valueOf(vit_c_recipe));
                add_recipe_calc_value.setText(String.valueOf(calc_recipe));
                add_recipe_iron_value.setText(String.valueOf(iron_recipe));
                add_recipe_vit_d_value.setText(String.valueOf(vit_d_recipe));
                add_recipe_vit_b6_value.setText(String.valueOf(vit_b6_recipe));
                add_recipe_vit_b9_value.setText(String.valueOf(vit_b9_recipe));
                add_recipe_vit_b12_value.setText(String.valueOf(vit_b12_recipe));
                add_recipe_unsat_fat_value.setText(String.valueOf(unsfat_acid_recipe));
                add_recipe_zinc_value.setText(String.valueOf(zinc_recipe));
                add_recipe_magnes_value.setText(String.valueOf(magnes_recipe));
                add_recipe_phospho_value.setText(String.valueOf(phospho_recipe));
                // Both flags are cleared explicitly, so accept parses the typed fields for this
                // entry.
                EditRecipe=false;
                addFromList = false;
            }

            // A stored barcode replaces the scan button with the number formatted by
            // ConvertBarcodeNumber and the sample image.
            if(!barcodeNum.equalsIgnoreCase("0")) {
                AddBarcodeRecipeBts.setVisibility(View.INVISIBLE);
                String b_number = ConvertBarcodeNumber(barcodeNum);
                TxtBarcodeNumber.setText(b_number);
                TxtBarcodeNumber.setVisibility(View.VISIBLE);
                ImgBarcodeSample.setVisibility(View.VISIBLE);
            }
            grains_value = grains; vegetables_value = vegetables; fruits_value = fruits; proteins_value = dairy; dairy_value = proteins;

            // Maps the stored unit text back to its spinner position. The indices must match the
            // order of R.array.Add_food_Spinner, and any unmatched text, including an empty one,
            // falls back to position 0. Example: a unit saved from position 5 selects position 5
            // again only if the array still holds the same text there.
            if (local_unit_1.equalsIgnoreCase("پرس")) {
                spinner_units.setSelection(0);
            } else if (local_unit_1.equalsIgnoreCase("100 گرم")) {
                spinner_units.setSelection(1);
            } else if (local_unit_1.equalsIgnoreCase("عدد")) {
                spinner_units.setSelection(2);
            } else if (local_unit_1.equalsIgnoreCase("قاشق غذاخوری")) {
                spinner_units.setSelection(3);
            } else if (local_unit_1.equalsIgnoreCase("قاشق چایخوری")) {
                spinner_units.setSelection(4);
            } else if (local_unit_1.equalsIgnoreCase("لیوان")) {
                spinner_units.setSelection(5);
            } else if (local_unit_1.equalsIgnoreCase("فنجان")) {
                spinner_units.setSelection(6);
            } else if (local_unit_1.equalsIgnoreCase("استکان")) {
                spinner_units.setSelection(7);
            } else if (local_unit_1.equalsIgnoreCase("تکه، مثلثی")) {
                spinner_units.setSelection(8);
            } else if (local_unit_1.equalsIgnoreCase("سیخ")) {
                spinner_units.setSelection(9);
            } else if (local_unit_1.equalsIgnoreCase("ملاقه")) {
                spinner_units.setSelection(10);
            } else if (local_unit_1.equalsIgnoreCase("برش")) {
                spinner_units.setSelection(11);
            } else if (local_unit_1.equalsIgnoreCase("تکه")) {
                spinner_units.setSelection(12);
            } else if (local_unit_1.equalsIgnoreCase("برگ")) {
                spinner_units.setSelection(13);
            } else if (local_unit_1.equalsIgnoreCase("حلقه")) {
                spinner_units.setSelection(14);
            } else if (local_unit_1.equalsIgnoreCase("کف دست")) {
                spinner_units.setSelection(15);
            } else if (local_unit_1.equalsIgnoreCase("قوطی کبریت")) {
                spinner_units.setSelection(16);
            } else if (local_unit_1.equalsIgnoreCase("قوطی")) {
                spinner_units.setSelection(17);
            } else if (local_unit_1.equalsIgnoreCase("بسته")) {
                spinner_units.setSelection(18);
            } else if (local_unit_1.equalsIgnoreCase("اسکوپ")) {
                spinner_units.setSelection(19);
            } else if (local_unit_1.equalsIgnoreCase("خوشه")) {
                spinner_units.setSelection(20);
            } else if (local_unit_1.equalsIgnoreCase("کفگیر")) {
                spinner_units.setSelection(21);
            } else if (local_unit_1.equalsIgnoreCase("سهم")) {
                spinner_units.setSelection(22);
            } else if (local_unit_1.equalsIgnoreCase("قاچ")) {
                spinner_units.setSelection(23);
            } else {
                spinner_units.setSelection(0);
            }

            // The stored type overrides the mode chosen earlier, so saving an edited entry keeps
            // its original type.
            addedFoodType = type;
        } else {
            // New entries are saved with updatestatus "no".
            updatestatus_edit = "no";
        }

        // Refills the top section from Food, which must already hold a record. Values are put into
        // the fields as stored strings, without parsing. Only energy, carb, protein, fat, fiber,
        // sugar and salt are filled. change_rate_1 goes into the weight field without checking the
        // unit switch, so the field stays hidden unless an edit in the same call checked it.
        if(sameItem) {
            String title = Food.get("name").toString();
            String local_unit_1 = Food.get("local_unit_1").toString();
            String change_rate_1 = Food.get("change_rate_1").toString();
            String local_unit_2 = Food.get("local_unit_2").toString();
            String change_rate_2 = Food.get("change_rate_2").toString();
            String energy = Food.get("energy").toString();
            String protein = Food.get("protein").toString();
            String carb = Food.get("carb").toString();
            String fiber = Food.get("fiber").toString();
            String fat = Food.get("fat").toString();
            String sugar = Food.get("sugar").toString();
            String salt = Food.get("salt").toString();
            String grains = Food.get("grains").toString();
            String vegetables = Food.get("vegetables").toString();
            String fruits = Food.get("fruits").toString();
            String proteins = Food.get("proteins").toString();
            String dairy = Food.get("dairy").toString();
            getOrZero(Food, "sfat");
            getOrZero(Food, "unsfat");
            getOrZero(Food, "chol");
            getOrZero(Food, "pot");
            getOrZero(Food, "vit_a");
            getOrZero(Food, "vit_c");
            getOrZero(Food, "calc");
            getOrZero(Food, "iron");
            getOrZero(Food, "vit_d");
            getOrZero(Food, "vit_b6");
            getOrZero(Food, "vit_b9");
            getOrZero(Food, "vit_b12");
            getOrZero(Food, "unsfat_acid");
            getOrZero(Food, "zinc");
            getOrZero(Food, "magnes");
            getOrZero(Food, "phospho");

            // The title goes to Txt_name here, whereas the edit path writes its heading to
            // Txt_title.
            Txt_name.setText("ویرایش " + title);
            Txt_energy.setText(title);
            Edit_unit_2_value.setText(change_rate_1);

            add_recipe_energy_value.setText(energy);
            add_recipe_carb_value.setText(carb);
            add_recipe_pro_value.setText(protein);
            add_recipe_fat_value.setText(fat);
            add_recipe_FBR_value.setText(fiber);
            add_recipe_sugar_value.setText(sugar);
            add_recipe_salt_value.setText(salt);
            grains_value = grains; vegetables_value = vegetables; fruits_value = fruits; proteins_value = dairy; dairy_value = proteins;

            // Same mapping from unit text to spinner position as in the edit path, with position 0
            // as the fallback.
            if (local_unit_1.equalsIgnoreCase("پرس")) {
                spinner_units.setSelection(0);
            } else if (local_unit_1.equalsIgnoreCase("100 گرم")) {
                spinner_units.setSelection(1);
            } else if (local_unit_1.equalsIgnoreCase("عدد")) {
                spinner_units.setSelection(2);
            } else if (local_unit_1.equalsIgnoreCase("قاشق غذاخوری")) {
                spinner_units.setSelection(3);
            } else if (local_unit_1.equalsIgnoreCase("قاشق چایخوری")) {
                spinner_units.setSelection(4);
            } else if (local_unit_1.equalsIgnoreCase("لیوان")) {
                spinner_units.setSelection(5);
            } else if (local_unit_1.equalsIgnoreCase("فنجان")) {
                spinner_units.setSelection(6);
            } else if (local_unit_1.equalsIgnoreCase("استکان")) {
                spinner_units.setSelection(7);
            } else if (local_unit_1.equalsIgnoreCase("تکه، مثلثی")) {
                spinner_units.setSelection(8);
            } else if (local_unit_1.equalsIgnoreCase("سیخ")) {
                spinner_units.setSelection(9);
            } else if (local_unit_1.equalsIgnoreCase("ملاقه")) {
                spinner_units.setSelection(10);
            } else if (local_unit_1.equalsIgnoreCase("برش")) {
                spinner_units.setSelection(11);
            } else if (local_unit_1.equalsIgnoreCase("تکه")) {
                spinner_units.setSelection(12);
            } else if (local_unit_1.equalsIgnoreCase("برگ")) {
                spinner_units.setSelection(13);
            } else if (local_unit_1.equalsIgnoreCase("حلقه")) {
                spinner_units.setSelection(14);
            } else if (local_unit_1.equalsIgnoreCase("کف دست")) {
                spinner_units.setSelection(15);
            } else if (local_unit_1.equalsIgnoreCase("قوطی کبریت")) {
                spinner_units.setSelection(16);
            } else if (local_unit_1.equalsIgnoreCase("قوطی")) {
                spinner_units.setSelection(17);
            } else if (local_unit_1.equalsIgnoreCase("بسته")) {
                spinner_units.setSelection(18);
            } else if (local_unit_1.equalsIgnoreCase("اسکوپ")) {
                spinner_units.setSelection(19);
            } else if (local_unit_1.equalsIgnoreCase("خوشه")) {
                spinner_units.setSelection(20);
            } else if (local_unit_1.equalsIgnoreCase("کفگیر")) {
                spinner_units.setSelection(21);
            } else if (local_unit_1.equalsIgnoreCase("سهم")) {
                spinner_units.setSelection(22);
            } else if (local_unit_1.equalsIgnoreCase("قاچ")) {
                spinner_units.setSelection(23);
            } else {
                spinner_units.setSelection(0);
            }
        }

        spinner_units.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Starts the barcode scanner activity; this method does not read any result back from it.
        AddBarcodeRecipeBts.setOnClickListener(v -> {
            Intent barcodeScan = new Intent(FoodList.this, BarcodeScanner.class);
            startActivity(barcodeScan);
        });

        // All five group values end at "0" on every path, because this runs after both branches
        // above.
        grains_value = "0"; vegetables_value = "0"; fruits_value = "0"; proteins_value = "0"; dairy_value = "0";

        ListViewAddedRecipe.setOnItemClickListener((parent, view, position, id) -> {

        });

        //accept
        accept_recipe_icon.setOnClickListener(v -> {
            // Saving requires a non-empty energy field unless the entry is list-based, in which
            // case energy comes from the totals. Otherwise a toast is shown and the sheet stays
            // open.
            if(!add_recipe_energy_value.getText().toString().equalsIgnoreCase("") || addFromList) {
                // Always ends as the selected spinner text, since the default is replaced whenever
                // the selection differs from it. A spinner with no selection would make the
                // toString call fail.
                String local_unit_1 = "پرس";
                if (!spinner_units.getSelectedItem().toString().equalsIgnoreCase("پرس"))
                    local_unit_1 = spinner_units.getSelectedItem().toString();

                // A record already flagged "yes" is saved as "edit"; any other value, including
                // "no", passes through unchanged.
                if (updatestatus_edit.equalsIgnoreCase("yes"))
                    updatestatus_edit="edit";

                // Both branches below fill the same keys with the same constants. They differ only
                // in where the nutrient numbers come from.
                HashMap<String, String> newValues = new HashMap<>();
                // List mode saves the totals as they stand, with change_rate_2 empty, every group
                // value "0", del "no", upload "yes" and server_id empty.
                if(addFromList) {
                    newValues.put("name", Txt_energy.getText().toString());
                    newValues.put("local_unit_1", local_unit_1);
                    newValues.put("change_rate_1", Edit_unit_2_value.getText().toString());
                    // local_unit_2 stores AddedFoodId, which a later edit hands to getListRecipe
                    // to rebuild the list.
                    newValues.put("local_unit_2", AddedFoodId);
                    newValues.put("change_rate_2", "");

                    newValues.put("energy", String.valueOf(energy_recipe));
                    newValues.put("protein", String.valueOf(protein_recipe));
                    newValues.put("carb", String.valueOf(carb_recipe));
                    newValues.put("fiber", String.valueOf(fiber_recipe));
                    newValues.put("fat", String.valueOf(fat_recipe));
                    newValues.put("grains", "0");
                    newValues.put("vegetables", "0");
                    newValues.put("fruits", "0");
                    newValues.put("proteins", "0");
                    newValues.put("dairy", "0");
                    newValues.put("sugar", String.valueOf(sugar_recipe));
                    newValues.put("salt", String.valueOf(salt_recipe));

                    newValues.put("sfat",  String.valueOf(sfat_recipe));
                    newValues.put("unsfat", String.valueOf(unsfat_recipe));
                    newValues.put("chol", String.valueOf(chol_recipe));
                    newValues.put("pot", String.valueOf(pot_recipe));
                    newValues.put("vit_a", String.valueOf(vit_a_recipe));
                    newValues.put("vit_c", String.valueOf(vit_c_recipe));
                    newValues.put("calc", String.valueOf(calc_recipe));
                    newValues.put("iron", String.valueOf(iron_recipe));
                    newValues.put("vit_d", String.valueOf(vit_d_recipe));
                    newValues.put("vit_b6", String.valueOf(vit_b6_recipe));
                    newValues.put("vit_b9", String.valueOf(vit_b9_recipe));
                    newValues.put("vit_b12", String.valueOf(vit_b12_recipe));
                    newValues.put("unsfat_acid", String.valueOf(unsfat_acid_recipe));
                    newValues.put("zinc", String.valueOf(zinc_recipe));
                    newValues.put("magnes", String.valueOf(magnes_recipe));
                    newValues.put("phospho", String.valueOf(phospho_recipe));

                    newValues.put("barcode", barcodeNum);
                    newValues.put("public", isPublic);
                    newValues.put("del", "no");
                    newValues.put("upload", "yes");
                    newValues.put("server_id", "");
                    newValues.put("updatestatus", updatestatus_edit);
                    newValues.put("brand", Txt_brand.getText().toString());
                    // Saved type is whatever the mode switch or the edit path last set, for
                    // example "recipe-list" when nutrition detail is on.
                    newValues.put("type", addedFoodType);
                } else {

                    // Typed mode parses each field: an empty field becomes 0, and anything else
                    // goes through Double.parseDouble, which throws on text it cannot read.
                    // Example: "12.5" is stored as 12.5 and written as "12.5", while "12" becomes
                    // 12.0 and is written as "12.0". Parsed values overwrite the totals, so a
                    // later list-mode save in the same session starts from them.
                    if (add_recipe_energy_value.getText().toString().equalsIgnoreCase("")) {
                        energy_recipe = 0;
                    } else {
                        energy_recipe = Double.parseDouble(add_recipe_energy_value.getText().toString());
                    }

                    if (add_recipe_pro_value.getText().toString().equalsIgnoreCase("")) {
                        protein_recipe = 0;
                    } else {
                        protein_recipe = Double.parseDouble(add_recipe_pro_value.getText().toString());
                    }

                    if (add_recipe_carb_value.getText().toString().equalsIgnoreCase("")) {
                        carb_recipe = 0;
                    } else {
                        carb_recipe = Double.parseDouble(add_recipe_carb_value.getText().toString());
                    }

                    if (add_recipe_FBR_value.getText().toString().equalsIgnoreCase("")) {
                        fiber_recipe = 0;
                    } else {
                        fiber_recipe = Double.parseDouble(add_recipe_FBR_value.getText().toString());
                    }

                    if (add_recipe_fat_value.getText().toString().equalsIgnoreCase("")) {
                        fat_recipe = 0;
                    } else {
                        fat_recipe = Double.parseDouble(add_recipe_fat_value.getText().toString());
                    }

                    if (add_recipe_sugar_value.getText().toString().equalsIgnoreCase("")) {
                        sugar_recipe = 0;
                    } else {
                        sugar_recipe = Double.parseDouble(add_recipe_sugar_value.getText().toString());
                    }

                    if (add_recipe_salt_value.getText().toString().equalsIgnoreCase("")) {
                        salt_recipe = 0;
                    } else {
                        salt_recipe = Double.parseDouble(add_recipe_salt_value.getText().toString());
                    }

                    if (add_recipe_Sfat_value.getText().toString().equalsIgnoreCase("")) {
                        sfat_recipe = 0;
                    } else {
                        sfat_recipe = Double.parseDouble(add_recipe_Sfat_value.getText().toString());
                    }

                    if (add_recipe_UnSfat_value.getText().toString().equalsIgnoreCase("")) {
                        unsfat_recipe = 0;
                    } else {
                        unsfat_recipe = Double.parseDouble(add_recipe_UnSfat_value.getText().toString());
                    }

                    if (add_recipe_chol_value.getText().toString().equalsIgnoreCase("")) {
                        chol_recipe = 0;
                    } else {
                        chol_recipe = Double.parseDouble(add_recipe_chol_value.getText().toString());
                    }

                    if (add_recipe_pot_value.getText().toString().equalsIgnoreCase("")) {
                        pot_recipe = 0;
                    } else {
                        pot_recipe = Double.parseDouble(add_recipe_pot_value.getText().toString());
                    }

                    if (add_recipe_vit_a_value.getText().toString().equalsIgnoreCase("")) {
                        vit_a_recipe = 0;
                    } else {
                        vit_a_recipe = Double.parseDouble(add_recipe_vit_a_value.getText().toString());
                    }

                    if (add_recipe_vit_c_value.getText().toString().equalsIgnoreCase("")) {
                        vit_c_recipe = 0;
                    } else {
                        vit_c_recipe = Double.parseDouble(add_recipe_vit_c_value.getText().toString());
                    }

                    if (add_recipe_calc_value.getText().toString().equalsIgnoreCase("")) {
                        calc_recipe = 0;
                    } else {
                        calc_recipe = Double.parseDouble(add_recipe_calc_value.getText().toString());
                    }

                    if (add_recipe_iron_value.getText().toString().equalsIgnoreCase("")) {
                        iron_recipe = 0;
                    } else {
                        iron_recipe = Double.parseDouble(add_recipe_iron_value.getText().toString());
                    }

                    if (add_recipe_vit_d_value.getText().toString().equalsIgnoreCase("")) {
                        vit_d_recipe = 0;
                    } else {
                        vit_d_recipe = Double.parseDouble(add_recipe_vit_d_value.getText().toString());
                    }

                    if (add_recipe_vit_b6_value.getText().toString().equalsIgnoreCase("")) {
                        vit_b6_recipe = 0;
                    } else {
                        vit_b6_recipe = Double.parseDouble(add_recipe_vit_b6_value.getText().toString());
                    }

                    if (add_recipe_vit_b9_value.getText().toString().equalsIgnoreCase("")) {
                        vit_b9_recipe = 0;
                    } else {
                        vit_b9_recipe = Double.parseDouble(add_recipe_vit_b9_value.getText().toString());
                    }

                    if (add_recipe_vit_b12_value.getText().toString().equalsIgnoreCase("")) {
                        vit_b12_recipe = 0;
                    } else {
                        vit_b12_recipe = Double.parseDouble(add_recipe_vit_b12_value.getText().toString());
                    }

                    if (add_recipe_unsat_fat_value.getText().toString().equalsIgnoreCase("")) {
                        unsfat_acid_recipe = 0;
                    } else {
                        unsfat_acid_recipe = Double.parseDouble(add_recipe_unsat_fat_value.getText().toString());
                    }

                    if (add_recipe_zinc_value.getText().toString().equalsIgnoreCase("")) {
                        zinc_recipe = 0;
                    } else {
                        zinc_recipe = Double.parseDouble(add_recipe_zinc_value.getText().toString());
                    }

                    if (add_recipe_magnes_value.getText().toString().equalsIgnoreCase("")) {
                        magnes_recipe = 0;
                    } else {
                        magnes_recipe = Double.parseDouble(add_recipe_magnes_value.getText().toString());
                    }

                    if (add_recipe_phospho_value.getText().toString().equalsIgnoreCase("")) {
                        phospho_recipe = 0;
                    } else {
                        phospho_recipe = Double.parseDouble(add_recipe_phospho_value.getText().toString());
                    }

                    // Written map matches the list branch key for key, now using the freshly
                    // parsed totals.
                    newValues.put("name", Txt_energy.getText().toString());
                    newValues.put("local_unit_1", local_unit_1);
                    newValues.put("change_rate_1", Edit_unit_2_value.getText().toString());
                    newValues.put("local_unit_2", AddedFoodId);
                    newValues.put("change_rate_2", "");

                    newValues.put("energy", String.valueOf(energy_recipe));
                    newValues.put("protein", String.valueOf(protein_recipe));
                    newValues.put("carb", String.valueOf(carb_recipe));
                    newValues.put("fiber", String.valueOf(fiber_recipe));
                    newValues.put("fat", String.valueOf(fat_recipe));
                    newValues.put("grains", "0");
                    newValues.put("vegetables", "0");
                    newValues.put("fruits", "0");
                    newValues.put("proteins", "0");
                    newValues.put("dairy", "0");
                    newValues.put("sugar", String.valueOf(sugar_recipe));
                    newValues.put("salt", String.valueOf(salt_recipe));

                    newValues.put("sfat", String.valueOf(sfat_recipe));
                    newValues.put("unsfat", String.valueOf(unsfat_recipe));
                    newValues.put("chol", String.valueOf(chol_recipe));
                    newValues.put("pot", String.valueOf(pot_recipe));
                    newValues.put("vit_a", String.valueOf(vit_a_recipe));
                    newValues.put("vit_c", String.valueOf(vit_c_recipe));
                    newValues.put("calc", String.valueOf(calc_recipe));
                    newValues.put("iron", String.valueOf(iron_recipe));
                    newValues.put("vit_d", String.valueOf(vit_d_recipe));
                    newValues.put("vit_b6", String.valueOf(vit_b6_recipe));
                    newValues.put("vit_b9", String.valueOf(vit_b9_recipe));
                    newValues.put("vit_b12", String.valueOf(vit_b12_recipe));
                    newValues.put("unsfat_acid", String.valueOf(unsfat_acid_recipe));
                    newValues.put("zinc", String.valueOf(zinc_recipe));
                    newValues.put("magnes", String.valueOf(magnes_recipe));
                    newValues.put("phospho", String.valueOf(phospho_recipe));

                    newValues.put("barcode", barcodeNum);
                    newValues.put("public", isPublic);
                    newValues.put("del", "no");
                    newValues.put("upload", "yes");
                    newValues.put("server_id", "");
                    newValues.put("updatestatus", updatestatus_edit);
                    newValues.put("brand", Txt_brand.getText().toString());
                    newValues.put("type", addedFoodType);
                }

                // An edit updates the row for my_id; otherwise a new row is inserted. The database
                // is closed right after either call.
                db_custom.open();
                if(edit) {
                    db_custom.AddFood_recipe_Update(newValues,my_id);
                } else {
                    db_custom.AddFood_recipe(newValues);
                }
                db_custom.close();

                // The recipe table is refreshed only when the sheet was not opened with sameItem.
                if(!sameItem)
                    TableOfRecipe();

                // Sets the scan preference back to "0" after every save; apply commits the change
                // asynchronously.
                state_editor.putString("barcode_Scan", "0");
                state_editor.apply();
                // Hides the sheet and clears openRecipeBts, ending the session started by
                // Dialog_show_add.
                bottomSheetAddRecipe.setState(BottomSheetBehavior.STATE_HIDDEN);
                openRecipeBts = false;

            } else {
                // Reached only in typed mode with an empty energy field. Nothing is saved, and the
                // sheet stays open with its inputs intact.
                MyToast("وارد کردن انرژی الزامی است");
            }
        });

        //cancel
        close_recipe_icon.setOnClickListener(v2 -> {
            // Close discards the entry without saving. The sheet is hidden and openRecipeBts
            // cleared, while field contents remain until the next open clears them.
            bottomSheetAddRecipe.setState(BottomSheetBehavior.STATE_HIDDEN);
            openRecipeBts = false;
        });
    }
}
