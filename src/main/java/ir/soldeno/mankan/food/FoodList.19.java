/*
 * Builds and drives a bottom sheet in which the user sizes a portion of one food, sees its
 * nutrients update, and logs it. loadBts reads the food from the Food map and turns its stored
 * values into per-gram factors, the _Sad fields. It lays out up to five household-unit rows, then
 * wires the gram field and the plus and minus buttons, which rebuild the _G and _L_N parts and
 * show their sums. Accept adds those sums to the day totals through Uplogs and writes or replaces
 * a log row through DatabaseHandler_Food_Custom, or hands them to a recipe through saved state.
 * LogEdit switches every read to the keys of an already logged row, and makes accept apply only
 * the difference from the logged amounts.
 */
package ir.soldeno.mankan.food;

import android.animation.Animator;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import de.hdodenhof.circleimageview.CircleImageView;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Public_class.RepeatListener;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Activity whose fields hold the state of the open food sheet. loadBts reads the view fields, the
 * databases and the Food map without null checks, so all of them must be set before it runs.
 */
public class FoodList extends AppCompatActivity {

    /**
     * Log data read back for myDate when a past day is accepted; only its updateStatus value is
     * used, to choose edit_status. The map built for the new row on accept is a separate local of
     * the same name.
     */
    private HashMap<String, String> logs;
    /**
     * The food being shown, keyed by column name. Which keys are read depends on LogEdit: a
     * catalog food supplies id, a numeric category code, local_unit_N and change_rate_N, while a
     * logged row supplies fw_id, a category label, local_N, local_N_change, local_N_num, gram and
     * meal.
     */
    private HashMap<String, Object> Food;
    /**
     * id_food is the catalog id of the food and also forms its image file name; id_temp is the use
     * count read and increased on accept; id_edit is passed as the id argument of every Uplogs
     * call.
     */
    private int id_food, id_temp, id_edit;
    /**
     * myDate is the day being logged and is compared with today's date on accept; my_id addresses
     * bookmark and use-count rows and is set from fw_id in edit mode; log_id picks the row an edit
     * replaces; meal is stored with the log row.
     */
    private String myDate, my_id, my_name, log_id, meal;
    /**
     * Text views of the sheet. The names ending _1 to _5 belong to the five unit rows: count
     * label, minus button, plus button, unit name and unit weight; the names ending _gram belong
     * to the typed-gram control.
     */
    private TextView TxtLocalNum_1, TxtLocalNum_2, TxtLocalNum_3, TxtLocalNum_4, TxtLocalNum_5, TxtEnergyNumBts, Txt_energy_top_bts, Txt_energy_top_unit_bts,
            Txt_type_top_bts, Txt_menha_1, Txt_menha_2, Txt_menha_3, Txt_menha_4, Txt_menha_5, TxtProteinNumBts, TxtCarbNumBts, TxtFatNumBts, Txt_plus_1, Txt_plus_2, Txt_menha_gram,
            Txt_plus_3, Txt_plus_4, Txt_plus_5, Txt_plus_gram, Txt_name_top_bts,
            Txt_unit_1, Txt_unit_2, Txt_unit_3, Txt_unit_4, Txt_unit_5,
            Txt_unit_weight_1, Txt_unit_weight_2, Txt_unit_weight_3, Txt_unit_weight_4, Txt_unit_weight_5,
            TxtAddBts, TxtCloseBts, TxtReportBts, TxtAcceptBts, TxtBookmarkBts,
            TxtBarcodeNumberAdd;
    /**
     * Free-typed gram amount. Its text watcher is the only place gram is parsed from what the user
     * typed; the gram plus and minus buttons go through it by rewriting its text.
     */
    private EditText TxtEdittextGram;
    /**
     * Rings of the macro chart. The carb ring shows the carb share and the protein ring shows carb
     * plus protein, so the fat share is the part left after the protein ring.
     */
    private CircularProgressView Prog_circle_carb_bts, Prog_circle_pro_bts;
    /**
     * Unit rows 1 to 5, hidden from the first unit marked '-' onward; bottomNavi is the bar moved
     * by the opening animation.
     */
    private LinearLayout LinearUnit_1, LinearUnit_2, LinearUnit_3, LinearUnit_4, LinearUnit_5, bottomNavi;
    /**
     * Barcode picture, shown next to TxtBarcodeNumberAdd only when the food's barcode is something
     * other than '0'.
     */
    private ImageView ImgBarcodeSampleAdd;

    /**
     * Grams in one of each household unit. A unit's share of a nutrient is count times this rate
     * times the per-gram factor; for example 2 units of 30 g at 2.5 kcal per gram give 2 × 30 ×
     * 2.5 = 150.0.
     */
    private double change_Rate_1, change_Rate_2, change_Rate_3, change_Rate_4, change_Rate_5;
    /**
     * Grams entered directly, added on top of the unit amounts; the minus button never takes it
     * below 0.
     */
    private int gram;

    /**
     * Portion totals as they stood when an edit opened. Accept subtracts them to get the change to
     * apply to the day totals and later adds them back to store the new row.
     */
    double carb_now, fiber_now, energy_now, fat_now, chol_now, calc_now, iron_now, magnes_now;

    /**
     * Each nutrient has a family: _Sad is the amount per gram, _G the part from the typed grams,
     * _L_1 to _L_5 the parts from the unit rows, each part rounded to one decimal. The portion
     * total is always _G plus the five _L parts.
     */
    private double carb_G, carb_L_1, carb_L_2, carb_L_3, carb_L_4, carb_L_5, carb_Sad;
    private double fiber_G, fiber_L_1, fiber_L_2, fiber_L_3, fiber_L_4, fiber_L_5, fiber_Sad;
    private double fat_G, fat_L_1, fat_L_2, fat_L_3, fat_L_4, fat_L_5, fat_Sad;
    private double energy_G, energy_L_1, energy_L_2, energy_L_3, energy_L_4, energy_L_5, energy_Sad;
    private double chol_G, chol_L_1, chol_L_2, chol_L_3, chol_L_4, chol_L_5, chol_Sad;
    private double calc_G, calc_L_1, calc_L_2, calc_L_3, calc_L_4, calc_L_5, calc_Sad;
    private double iron_G, iron_L_1, iron_L_2, iron_L_3, iron_L_4, iron_L_5, iron_Sad;
    private double magnes_G, magnes_L_1, magnes_L_2, magnes_L_3, magnes_L_4, magnes_L_5, magnes_Sad;
    /**
     * Set when the food marks the nutrient with '-' or its value can't be read; the factor is then
     * 0.
     */
    private boolean chol_Unknown, calc_Unknown, iron_Unknown, magnes_Unknown;

    /**
     * Day totals before this food is counted; accept writes old value plus the portion's sum for
     * each nutrient.
     */
    private float old_energy, old_carb, old_chol, old_calc;

    /**
     * Total grams of the accepted portion, units and typed grams together. It feeds the weight and
     * food-group columns of a new log row and the recipe string.
     */
    private double FoodWeight;
    /**
     * True once the optional nutrients were read without an escaping error; the nutrient table is
     * only refreshed from amounts while it is true.
     */
    private boolean NewData;

    /**
     * Screen code. Code 15 skips the bookmark lookup, and codes 36, 37 and 38 close the activity
     * after accept.
     */
    private int cat;

    /**
     * Chooses between BtsMinimalHandle and BtsMinimalHandle_w after a log is saved.
     */
    private boolean foodPage;
    /**
     * The last argument passed to Uplogs when a past day is accepted, taken from that day's
     * updateStatus.
     */
    private boolean edit_status;
    private TextView materialBtn, descBtn;
    private FrameLayout FrameDarkBts;
    private CircleImageView mainFoodImage;
    /**
     * Detail sheet whose peek height is chosen from how many unit rows are visible.
     */
    private BottomSheetBehavior<View> bottomSheetBehaviorDetail;

    /**
     * db_custom holds bookmarks, use counts and food log rows and is opened and closed around each
     * use in this file; db_main and db_logs are handed to Uplogs, and db_logs also supplies a past
     * day's stored log.
     */
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_User db_main;
    private DBController db_logs;
    /**
     * Display label of the food's category. Catalog foods map their numeric code to a label here;
     * logged rows already store the label. The label given to code 13 also selects the recipe
     * layout further down.
     */
    private String category;


    /**
     * Fills and wires the sheet for the food in Food. It runs in a fixed order: open the sheet,
     * read the text sections, label the category, read the units and per-gram factors, lay out
     * unit rows, apply speech or edit amounts, compute totals, attach listeners, and finally draw
     * the macro chart and load the image. Later steps read fields set by earlier ones, so the
     * order can't be changed freely.
     */
    private void loadBts() {
        Log.d(TAG, "loadBts");
        AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        // Each button gets its own Animation object from the same resource so their states are
        // kept apart; unit rows 3 to 5 reuse animPlus, animMinus and animLocalNum with row 1.
        final Animation animAdd = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        final Animation animPlus = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        final Animation animPlus2 = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        final Animation animPlusGram = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        final Animation animMinus = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        final Animation animMinus2 = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        final Animation animMinusGram = AnimationUtils.loadAnimation(FoodList.this, R.anim.image_button);
        // A scaling animation for the count labels; unit row 2 has its own copy in animLocalNum2.
        final Animation animLocalNum = AnimationUtils.loadAnimation(FoodList.this, R.anim.scale_out_large);
        final Animation animLocalNum2 = AnimationUtils.loadAnimation(FoodList.this, R.anim.scale_out_large);

        // If the add-food sheet is already on it is reset, otherwise it is started; addFoodBtsOn
        // itself is not changed in this method.
        if (addFoodBtsOn) {
            resetBts();
        } else {
            StartAddFoodBts();
        }

        // Draws the nutrient table before the new values are read; when speech or edit amounts are
        // computed below and NewData is true it is drawn again.
        TableOfNutritionList();

        // The sheet starts collapsed, with the dark backdrop fully opaque and both it and the
        // bottom bar visible.
        bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_COLLAPSED);
        FrameDarkBts.setAlpha(1.0f);

        FrameDarkBts.setVisibility(View.VISIBLE);
        bottomNavi.setVisibility(View.VISIBLE);

        // desc packs its text sections in order inside <section> tags. Splitting on the opening
        // tag gives a leading piece before the first tag, then description, materials, recipe and
        // sources; closing tags are stripped afterwards. For example
        // '<section>A</section><section>B</section>' splits into '', 'A</section>' and
        // 'B</section>'.
        try {
            if (Food.get("desc") != null) {
                String string = Food.get("desc").toString();
                // An empty desc leaves all three text buttons in whatever state they already had.
                if (!string.equalsIgnoreCase("")) {
                    String[] resource = string.split("<section>");
                    // A desc with fewer than five pieces throws here, and the catch below then
                    // hands the whole desc text to the description button.
                    String null_part = resource[0];
                    String desc_part = resource[1];
                    String matrial_part = resource[2];
                    String recipe_part = resource[3];
                    String resource_part = resource[4];

                    // Only the closing tags are removed; any other markup stays, because the parts
                    // are passed on as HTML.
                    desc_part = desc_part.replace("</section>", "");
                    matrial_part = matrial_part.replace("</section>", "");
                    recipe_part = recipe_part.replace("</section>", "");
                    resource_part = resource_part.replace("</section>", "");

                    Log.d(TAG, "null_part: " + null_part);
                    Log.d(TAG, "desc_part: " + desc_part);
                    Log.d(TAG, "matrial_part: " + matrial_part);
                    Log.d(TAG, "recipe_part: " + recipe_part);
                    Log.d(TAG, "resource_part: " + resource_part);

                    // The parts were reassigned by the replace calls, so they aren't effectively
                    // final and can't be captured by the click lambdas; final copies are taken
                    // instead.
                    String finalDesc_part = desc_part;
                    String finalResource_part = resource_part;
                    String finalMatrial_part = matrial_part;
                    String finalRecipe_part = recipe_part;

                    // The description button opens CtaActivity with the description followed by
                    // the sources, joined by a newline, as the offline_html extra.
                    descBtn.setEnabled(true);
                    descBtn.setAlpha(1);
                    descBtn.setOnClickListener(v -> {
                        Intent intent = new Intent(FoodList.this, CtaActivity.class);
                        intent.putExtra("offline_html", finalDesc_part + "\n" + finalResource_part);
                        startActivity(intent);
                    });

                    // Materials and recipe buttons are enabled only when their section still has
                    // more than five characters after the closing tags are removed; a shorter or
                    // empty section leaves the button as it was.
                    if (matrial_part.length() > 5) {
                        materialBtn.setEnabled(true);
                        materialBtn.setAlpha(1);
                        materialBtn.setOnClickListener(v -> {
                            Intent intent = new Intent(FoodList.this, CtaActivity.class);
                            intent.putExtra("offline_html", "" + finalMatrial_part);
                            startActivity(intent);
                        });
                    }

                    if (recipe_part.length() > 5) {
                        recipeBtn.setEnabled(true);
                        recipeBtn.setAlpha(1);
                        recipeBtn.setOnClickListener(v -> {
                            Intent intent = new Intent(FoodList.this, CtaActivity.class);
                            intent.putExtra("offline_html", "" + finalRecipe_part);
                            startActivity(intent);
                        });
                    }

                }
            }
        } catch (Exception e) {
            // Fallback for a desc that isn't in the five-section form: the raw text goes to the
            // description button unsplit and the materials and recipe buttons aren't touched.
            e.printStackTrace();
            String text = Food.get("desc").toString();
            descBtn.setEnabled(true);
            descBtn.setAlpha(1);
            descBtn.setOnClickListener(v -> {
                Intent intent = new Intent(FoodList.this, CtaActivity.class);
                intent.putExtra("offline_html", "" + text);
                startActivity(intent);
            });
        }

        // The bottom bar moves by bottomNavi_animate_up over 150 ms only when the sheet wasn't
        // already open. openBts is set right after, so another call before closing doesn't move
        // the bar a second time; the close button and accept reset it.
        if (!openBts) {
            bottomNavi.animate()
                    .translationYBy(getResources().getDimension(R.dimen.bottomNavi_animate_up))
                    .setDuration(150)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        // The bar is made visible as the movement starts, so it is seen while it
                        // travels.
                        @Override
                        public void onAnimationStart(Animator animator) {
                            bottomNavi.setVisibility(View.VISIBLE);
                        }

                        // The remaining callbacks do nothing; the translation set by the animator
                        // stays on the view afterwards.
                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
            openBts = true;

        }

        // A logged row stores the label already, so only catalog foods go through the
        // code-to-label switch. The catalog code must be stored as a String, because it is cast
        // before parsing.
        if (LogEdit) {
            category = Food.get("category").toString();
        } else {
            // Codes not listed leave category as it was. Code 13 hides the bookmark and report
            // buttons and, unless the food is a cloud food, the add button too; code 14 hides all
            // three.
            switch (Integer.parseInt((String) Food.get("category"))) {
                case 1:
                    category = "نوشیدنی";
                    break;
                case 2:
                    category = "غلات و حبوبات";
                    break;
                case 3:
                    category = "ماکارونی، برنج";
                    break;
                case 4:
                    category = "میوه";
                    break;
                case 5:
                    category = "سبزی";
                    break;
                case 6:
                    category = "لبنیات";
                    break;
                case 7:
                    category = "گوشت";
                    break;
                case 8:
                    category = "غذاها";
                    break;
                case 9:
                    category = "میان وعده";
                    break;
                case 10:
                    category = "فست فود";
                    break;
                case 11:
                    category = "شکلات و دسر";
                    break;
                case 12:
                    category = "چاشنی و سس";
                    break;
                case 13:
                    category = "اضافه شده";

                    // A cloud food of code 13 keeps its add button, whose handler then calls
                    // AddCloudToChef.
                    if (!cloud)
                        TxtAddBts.setVisibility(View.GONE);

                    TxtBookmarkBts.setVisibility(View.GONE);
                    TxtReportBts.setVisibility(View.GONE);

                    break;
                case 14:
                    category = "کالری دستی";

                    TxtBookmarkBts.setVisibility(View.GONE);
                    TxtAddBts.setVisibility(View.GONE);
                    TxtReportBts.setVisibility(View.GONE);
                    break;
                case 40:
                    category = "سالاد";
                    break;
                case 39:
                    category = "سوپ و آش";
                    break;
            }
        }


        // Scanned and cloud foods show their barcode in place of the top energy figure; a barcode
        // of '0' keeps the energy figure. fromBarcode is cleared so the next food loaded isn't
        // treated as scanned.
        if (fromBarcode || cloud) {
            String barcode_number = Food.get("barcode").toString();
            if (!barcode_number.equalsIgnoreCase("0")) {
                // The barcode passes through ConvertBarcodeNumber before it is shown.
                TxtBarcodeNumberAdd.setText(ConvertBarcodeNumber(barcode_number));
                TxtBarcodeNumberAdd.setVisibility(View.VISIBLE);
                ImgBarcodeSampleAdd.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the energy labels' space in the layout while the barcode takes
                // their place.
                Txt_energy_top_bts.setVisibility(View.INVISIBLE);
                Txt_energy_top_unit_bts.setVisibility(View.INVISIBLE);
            }
            fromBarcode = false;
        }

        // The name is read once here and captured by the report handler and by accept.
        final String food_name = Food.get("name").toString();

        // A logged row keeps the catalog id in fw_id, and my_id is set from it too, so bookmark
        // and use-count calls address the catalog food rather than the log row.
        if (LogEdit) {
            id_food = Integer.parseInt(Food.get("fw_id").toString());
            my_id = String.valueOf(id_food);
        } else {
            id_food = Integer.parseInt(Food.get("id").toString());
        }

        // The bookmark flag is read for every screen except code 15; if the read fails the
        // previous bookmarkOn stays.
        if (cat != 15)
            try {
                bookmarkOn = getBookmarkState(id_food);
            } catch (Exception e) {
                e.printStackTrace();
            }

        Txt_name_top_bts.setText(food_name);

        // Unit names come from local_N in a logged row and from local_unit_N in a catalog food.
        // Each name passes through checkCupUnit before display, and SetUnit pairs it with its icon
        // view.
        if (LogEdit) {
            unit_1 = Food.get("local_1").toString();
            unit_2 = Food.get("local_2").toString();
            unit_3 = Food.get("local_3").toString();
            unit_4 = Food.get("local_4").toString();
            unit_5 = Food.get("local_5").toString();

            unit_1 = checkCupUnit(unit_1);
            unit_2 = checkCupUnit(unit_2);
            unit_3 = checkCupUnit(unit_3);
            unit_4 = checkCupUnit(unit_4);
            unit_5 = checkCupUnit(unit_5);

            SetUnit(unit_1, unit_icon_1);
            SetUnit(unit_2, unit_icon_2);
            SetUnit(unit_3, unit_icon_3);
            SetUnit(unit_4, unit_icon_4);
            SetUnit(unit_5, unit_icon_5);

        } else {
            // If reading the five catalog unit names fails, only the first two are read again;
            // unit_3 to unit_5 keep whatever they held before the failing read.
            try {
                unit_1 = Food.get("local_unit_1").toString();
                unit_2 = Food.get("local_unit_2").toString();
                unit_3 = Food.get("local_unit_3").toString();
                unit_4 = Food.get("local_unit_4").toString();
                unit_5 = Food.get("local_unit_5").toString();

                unit_1 = checkCupUnit(unit_1);
                unit_2 = checkCupUnit(unit_2);
                unit_3 = checkCupUnit(unit_3);
                unit_4 = checkCupUnit(unit_4);
                unit_5 = checkCupUnit(unit_5);

                SetUnit(unit_1, unit_icon_1);
                SetUnit(unit_2, unit_icon_2);
                SetUnit(unit_3, unit_icon_3);
                SetUnit(unit_4, unit_icon_4);
                SetUnit(unit_5, unit_icon_5);

            } catch (Exception e) {
                unit_1 = Food.get("local_unit_1").toString();
                unit_2 = Food.get("local_unit_2").toString();

                unit_1 = checkCupUnit(unit_1);
                unit_2 = checkCupUnit(unit_2);

                SetUnit(unit_1, unit_icon_1);
                SetUnit(unit_2, unit_icon_2);
            }
        }


        // Catalog values are per 100 g and are divided by 100 to get per-gram factors; logged rows
        // store the factors themselves (accept writes energy_Sad and the others), so they are used
        // unchanged. For example 250 kcal per 100 g becomes 2.5 per gram.
        try {
            if (!LogEdit) {
                energy_Sad = Double.parseDouble(Food.get("energy").toString()) / 100;
                protein_Sad = Double.parseDouble(Food.get("protein").toString()) / 100;
                carb_Sad = Double.parseDouble(Food.get("carb").toString()) / 100;
                fiber_Sad = Double.parseDouble(Food.get("fiber").toString()) / 100;
                fat_Sad = Double.parseDouble(Food.get("fat").toString()) / 100;
            } else {
                energy_Sad = Double.parseDouble(Food.get("energy").toString());
                protein_Sad = Double.parseDouble(Food.get("protein").toString());
                carb_Sad = Double.parseDouble(Food.get("carb").toString());
                fiber_Sad = Double.parseDouble(Food.get("fiber").toString());
                fat_Sad = Double.parseDouble(Food.get("fat").toString());
            }

            // Unit weights come from change_rate_N in a catalog food and local_N_change in a
            // logged row. A failure anywhere in this block stops the remaining assignments, which
            // keep their previous values, and is only printed.
            if (!LogEdit) {
                change_Rate_1 = Double.parseDouble(Food.get("change_rate_1").toString());
                change_Rate_2 = Double.parseDouble(Food.get("change_rate_2").toString());
                change_Rate_3 = Double.parseDouble(Food.get("change_rate_3").toString());
                change_Rate_4 = Double.parseDouble(Food.get("change_rate_4").toString());
                change_Rate_5 = Double.parseDouble(Food.get("change_rate_5").toString());

            } else {
                change_Rate_1 = Double.parseDouble(Food.get("local_1_change").toString());
                change_Rate_2 = Double.parseDouble(Food.get("local_2_change").toString());
                change_Rate_3 = Double.parseDouble(Food.get("local_3_change").toString());
                change_Rate_4 = Double.parseDouble(Food.get("local_4_change").toString());
                change_Rate_5 = Double.parseDouble(Food.get("local_5_change").toString());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.d(TAG, "submit food:" + change_Rate_2);

        // Each optional nutrient follows one rule: '-' in the food means unknown, so the factor is
        // 0 and its _Unknown flag is set; a missing key or a value that isn't a number is caught
        // and treated the same way. Known values are per 100 g in catalog foods and per gram in
        // logged rows.
        try {

            try {
                // For example a catalog salt of '1.2' gives 0.012 per gram; the same string in a
                // logged row gives 1.2 per gram.
                if (Food.get("salt").toString().equalsIgnoreCase("-")) {
                    salt_Sad = 0.0;
                    salt_Unknown = true;
                } else {
                    if (LogEdit)
                        salt_Sad = Double.parseDouble(Food.get("salt").toString());
                    else
                        salt_Sad = Double.parseDouble(Food.get("salt").toString()) / 100;
                    salt_Unknown = false;
                }
            } catch (Exception e) {
                salt_Sad = 0.0;
                salt_Unknown = true;
            }

            try {
                if (Food.get("sugar").toString().equalsIgnoreCase("-")) {
                    sugar_Sad = 0.0;
                    sugar_Unknown = true;
                } else {
                    if (LogEdit)
                        sugar_Sad = Double.parseDouble(Food.get("sugar").toString());
                    else
                        sugar_Sad = Double.parseDouble(Food.get("sugar").toString()) / 100;
                    sugar_Unknown = false;
                }
            } catch (Exception e) {
                sugar_Sad = 0.0;
                sugar_Unknown = true;
            }

            try {
                if (Food.get("sfat").toString().equalsIgnoreCase("-")) {
                    sfat_Sad = 0.0;
                    sfat_Unknown = true;
                } else {
                    if (LogEdit)
                        sfat_Sad = Double.parseDouble(Food.get("sfat").toString());
                    else
                        sfat_Sad = Double.parseDouble(Food.get("sfat").toString()) / 100;
                    sfat_Unknown = false;
                }
            } catch (Exception e) {
                sfat_Sad = 0.0;
                sfat_Unknown = true;
            }

            try {
                if (Food.get("unsfat").toString().equalsIgnoreCase("-")) {
                    unsfat_Sad = 0.0;
                    unsfat_Unknown = true;
                } else {
                    if (LogEdit)
                        unsfat_Sad = Double.parseDouble(Food.get("unsfat").toString());
                    else
                        unsfat_Sad = Double.parseDouble(Food.get("unsfat").toString()) / 100;
                    unsfat_Unknown = false;

                }
            } catch (Exception e) {
                unsfat_Sad = 0.0;
                unsfat_Unknown = true;
            }

            // chol is one of the four nutrients whose _Unknown flag is declared among the fields
            // above; its factor is 0 whether it is unknown or simply zero, only the flag tells
            // them apart.
            try {
                if (Food.get("chol").toString().equalsIgnoreCase("-")) {
                    chol_Sad = 0.0;
                    chol_Unknown = true;
                } else {
                    if (LogEdit)
                        chol_Sad = Double.parseDouble(Food.get("chol").toString());
                    else
                        chol_Sad = Double.parseDouble(Food.get("chol").toString()) / 100;
                    chol_Unknown = false;
                }
            } catch (Exception e) {
                chol_Sad = 0.0;
                chol_Unknown = true;
            }

            // The pot value also logs which of the two unknown paths was taken: 1 for an explicit
            // '-', 2 for a failed read.
            try {
                if (Food.get("pot").toString().equalsIgnoreCase("-")) {
                    pot_Sad = 0.0;
                    pot_Unknown = true;
                    Log.e(TAG, "pot_Unknown: 1");
                } else {
                    if (LogEdit)
                        pot_Sad = Double.parseDouble(Food.get("pot").toString());
                    else
                        pot_Sad = Double.parseDouble(Food.get("pot").toString()) / 100;
                    pot_Unknown = false;
                }
            } catch (Exception e) {
                pot_Sad = 0.0;
                pot_Unknown = true;
                Log.e(TAG, "pot_Unknown: 2");
            }

            try {
                if (Food.get("vit_a").toString().equalsIgnoreCase("-")) {
                    vit_a_Sad = 0.0;
                    vit_a_Unknown = true;
                } else {
                    if (LogEdit)
                        vit_a_Sad = Double.parseDouble(Food.get("vit_a").toString());
                    else
                        vit_a_Sad = Double.parseDouble(Food.get("vit_a").toString()) / 100;
                    vit_a_Unknown = false;
                }
            } catch (Exception e) {
                vit_a_Sad = 0.0;
                vit_a_Unknown = true;
            }

            try {
                if (Food.get("vit_c").toString().equalsIgnoreCase("-")) {
                    vit_c_Sad = 0.0;
                    vit_c_Unknown = true;
                } else {
                    if (LogEdit)
                        vit_c_Sad = Double.parseDouble(Food.get("vit_c").toString());
                    else
                        vit_c_Sad = Double.parseDouble(Food.get("vit_c").toString()) / 100;
                    vit_c_Unknown = false;
                }
            } catch (Exception e) {
                vit_c_Sad = 0.0;
                vit_c_Unknown = true;
            }

            // calc, iron and magnes below follow the same '-' rule and also have their _Unknown
            // flags among the fields declared above.
            try {
                if (Food.get("calc").toString().equalsIgnoreCase("-")) {
                    calc_Sad = 0.0;
                    calc_Unknown = true;
                } else {
                    if (LogEdit)
                        calc_Sad = Double.parseDouble(Food.get("calc").toString());
                    else
                        calc_Sad = Double.parseDouble(Food.get("calc").toString()) / 100;
                    calc_Unknown = false;
                }
            } catch (Exception e) {
                calc_Sad = 0.0;
                calc_Unknown = true;
            }

            try {
                if (Food.get("iron").toString().equalsIgnoreCase("-")) {
                    iron_Sad = 0.0;
                    iron_Unknown = true;
                } else {
                    if (LogEdit)
                        iron_Sad = Double.parseDouble(Food.get("iron").toString());
                    else
                        iron_Sad = Double.parseDouble(Food.get("iron").toString()) / 100;
                    iron_Unknown = false;
                }
            } catch (Exception e) {
                iron_Sad = 0.0;
                iron_Unknown = true;
            }

            try {
                if (Food.get("vit_d").toString().equalsIgnoreCase("-")) {
                    vit_d_Sad = 0.0;
                    vit_d_Unknown = true;
                } else {
                    if (LogEdit)
                        vit_d_Sad = Double.parseDouble(Food.get("vit_d").toString());
                    else
                        vit_d_Sad = Double.parseDouble(Food.get("vit_d").toString()) / 100;
                    vit_d_Unknown = false;
                }
            } catch (Exception e) {
                vit_d_Sad = 0.0;
                vit_d_Unknown = true;
            }

            try {
                if (Food.get("vit_b6").toString().equalsIgnoreCase("-")) {
                    vit_b6_Sad = 0.0;
                    vit_b6_Unknown = true;
                } else {
                    if (LogEdit)
                        vit_b6_Sad = Double.parseDouble(Food.get("vit_b6").toString());
                    else
                        vit_b6_Sad = Double.parseDouble(Food.get("vit_b6").toString()) / 100;
                    vit_b6_Unknown = false;
                }
            } catch (Exception e) {
                vit_b6_Sad = 0.0;
                vit_b6_Unknown = true;

            }

            try {
                if (Food.get("vit_b9").toString().equalsIgnoreCase("-")) {
                    vit_b9_Sad = 0.0;
                    vit_b9_Unknown = true;
                } else {
                    if (LogEdit)
                        vit_b9_Sad = Double.parseDouble(Food.get("vit_b9").toString());
                    else
                        vit_b9_Sad = Double.parseDouble(Food.get("vit_b9").toString()) / 100;
                    vit_b9_Unknown = false;
                }
            } catch (Exception e) {
                vit_b9_Sad = 0.0;
                vit_b9_Unknown = true;

            }

            try {
                if (Food.get("vit_b12").toString().equalsIgnoreCase("-")) {
                    vit_b12_Sad = 0.0;
                    vit_b12_Unknown = true;
                } else {
                    if (LogEdit)
                        vit_b12_Sad = Double.parseDouble(Food.get("vit_b12").toString());
                    else
                        vit_b12_Sad = Double.parseDouble(Food.get("vit_b12").toString()) / 100;
                    vit_b12_Unknown = false;

                }
            } catch (Exception e) {
                vit_b12_Sad = 0.0;
                vit_b12_Unknown = true;

            }

            try {
                if (Food.get("unsfat_acid").toString().equalsIgnoreCase("-")) {
                    unsfat_acid_Sad = 0.0;
                    unsfat_acid_Unknown = true;
                } else {
                    if (LogEdit)
                        unsfat_acid_Sad = Double.parseDouble(Food.get("unsfat_acid").toString());
                    else
                        unsfat_acid_Sad = Double.parseDouble(Food.get("unsfat_acid").toString()) / 100;
                    unsfat_acid_Unknown = false;

                }
            } catch (Exception e) {
                unsfat_acid_Sad = 0.0;
                unsfat_acid_Unknown = true;

            }

            try {
                if (Food.get("zinc").toString().equalsIgnoreCase("-")) {
                    zinc_Sad = 0.0;
                    zinc_Unknown = true;
                } else {
                    if (LogEdit)
                        zinc_Sad = Double.parseDouble(Food.get("zinc").toString());
                    else
                        zinc_Sad = Double.parseDouble(Food.get("zinc").toString()) / 100;
                    zinc_Unknown = false;

                }
            } catch (Exception e) {
                zinc_Sad = 0.0;
                zinc_Unknown = true;

            }

            try {
                if (Food.get("magnes").toString().equalsIgnoreCase("-")) {
                    magnes_Sad = 0.0;
                    magnes_Unknown = true;
                } else {
                    if (LogEdit)
                        magnes_Sad = Double.parseDouble(Food.get("magnes").toString());
                    else
                        magnes_Sad = Double.parseDouble(Food.get("magnes").toString()) / 100;
                    magnes_Unknown = false;

                }
            } catch (Exception e) {
                magnes_Sad = 0.0;
                magnes_Unknown = true;

            }

            try {
                if (Food.get("phospho").toString().equalsIgnoreCase("-")) {
                    phospho_Sad = 0.0;
                    phospho_Unknown = true;
                } else {
                    if (LogEdit)
                        phospho_Sad = Double.parseDouble(Food.get("phospho").toString());
                    else
                        phospho_Sad = Double.parseDouble(Food.get("phospho").toString()) / 100;
                    phospho_Unknown = false;

                }
            } catch (Exception e) {
                phospho_Sad = 0.0;
                phospho_Unknown = true;

            }

            // Set only after every optional value has been handled; the table refreshes further
            // down depend on it.
            NewData = true;


        } catch (Exception e) {
            // If anything escapes the inner handlers, every optional factor is zeroed and NewData
            // is cleared, so the table isn't refreshed from these values; the _Unknown flags keep
            // whatever they were set to.
            salt_Sad = 0;
            sugar_Sad = 0;
            sfat_Sad = 0;
            unsfat_Sad = 0;
            chol_Sad = 0;
            pot_Sad = 0;
            vit_a_Sad = 0;
            vit_c_Sad = 0;
            calc_Sad = 0;
            iron_Sad = 0;
            vit_d_Sad = 0;
            vit_b6_Sad = 0;
            vit_b9_Sad = 0;
            vit_b12_Sad = 0;
            unsfat_acid_Sad = 0;
            zinc_Sad = 0;
            magnes_Sad = 0;
            phospho_Sad = 0;
            NewData = false;
        }

        // The label given to category code 13 selects a single-row layout: only row 1 shows,
        // without a weight text and without the report button. A logged row matches too when its
        // stored label is that label.
        if (category.equalsIgnoreCase("اضافه شده")) {
            LinearUnit_2.setVisibility(View.GONE);
            LinearUnit_3.setVisibility(View.GONE);
            LinearUnit_4.setVisibility(View.GONE);
            LinearUnit_5.setVisibility(View.GONE);
            // The peek height that fits one unit row.
            bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_1_unit));

            Txt_unit_1.setText(unit_1);
            Txt_unit_weight_1.setText("");

            // INVISIBLE rather than GONE keeps the report button's space in the layout.
            TxtReportBts.setVisibility(View.INVISIBLE);

            Log.d(TAG, "Unit_2: " + unit_2);

            String foodType;
            String recipeWeightPlate;

            // A food without a type, or whose plate weight can't be got from
            // getWeightRecipe(unit_2), falls back to the type 'recipe' and a plate of 100 g.
            try {
                foodType = Food.get("type").toString();
                recipeWeightPlate = getWeightRecipe(unit_2);
                Log.d(TAG, "Unit_2: true: " + unit_2);
            } catch (Exception e) {
                Log.d(TAG, "Unit_2: false" + unit_2);
                foodType = "recipe";
                recipeWeightPlate = "100";
            }

            Log.d(TAG, "Unit_2: weight: " + recipeWeightPlate);

            // For a type containing 'list', factors are rescaled from per 100 g to per plate
            // weight, and unit 1 becomes one whole plate. For example an energy factor of 8 (800
            // stored) with a 400 g plate becomes 8 × 100 / 400 = 2.0 per gram, and one 400 g plate
            // gives 800. A plate weight of 0 divides by zero and yields infinite or NaN factors.
            if (foodType.contains("list")) {
                energy_Sad = (energy_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                protein_Sad = (protein_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                carb_Sad = (carb_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                fiber_Sad = (fiber_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                fat_Sad = (fat_Sad * 100) / Double.parseDouble(recipeWeightPlate);

                sugar_Sad = (sugar_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                sfat_Sad = (sfat_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                unsfat_Sad = (unsfat_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                chol_Sad = (chol_Sad * 100) / Double.parseDouble(recipeWeightPlate);

                vit_a_Sad = (vit_a_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                vit_c_Sad = (vit_c_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                calc_Sad = (calc_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                iron_Sad = (iron_Sad * 100) / Double.parseDouble(recipeWeightPlate);

                vit_d_Sad = (vit_d_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                vit_b6_Sad = (vit_b6_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                vit_b9_Sad = (vit_b9_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                vit_b12_Sad = (vit_b12_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                unsfat_acid_Sad = (unsfat_acid_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                zinc_Sad = (zinc_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                magnes_Sad = (magnes_Sad * 100) / Double.parseDouble(recipeWeightPlate);
                phospho_Sad = (phospho_Sad * 100) / Double.parseDouble(recipeWeightPlate);

                change_Rate_1 = Double.parseDouble(recipeWeightPlate);
            } else if (change_Rate_1 == 0.0) {
                change_Rate_1 = 100;
            }

        } else if (unit_1.equalsIgnoreCase("-")) {
            LinearUnit_1.setVisibility(View.GONE);
            LinearUnit_2.setVisibility(View.GONE);
            LinearUnit_3.setVisibility(View.GONE);
            LinearUnit_4.setVisibility(View.GONE);
            LinearUnit_5.setVisibility(View.GONE);
            // With no unit rows the sheet peeks at its zero-unit height.
            bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_0_unit));

        } else {
            Txt_unit_1.setText(unit_1);
            Txt_unit_weight_1.setText("(" + (int) change_Rate_1 + " گرم" + ")");
            LinearUnit_1.setVisibility(View.VISIBLE);


            if (unit_2.equalsIgnoreCase("-")) {
                LinearUnit_2.setVisibility(View.GONE);
                LinearUnit_3.setVisibility(View.GONE);
                LinearUnit_4.setVisibility(View.GONE);
                LinearUnit_5.setVisibility(View.GONE);

                // One visible row: peek at the one-unit height.
                bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_1_unit));


            } else {
                Txt_unit_2.setText(unit_2);
                Txt_unit_weight_2.setText("(" + (int) change_Rate_2 + " گرم" + ")");
                LinearUnit_2.setVisibility(View.VISIBLE);


                if (unit_3.equalsIgnoreCase("-")) {
                    LinearUnit_3.setVisibility(View.GONE);
                    LinearUnit_4.setVisibility(View.GONE);
                    LinearUnit_5.setVisibility(View.GONE);
                    // Two visible rows: peek at the two-unit height.
                    bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_2_unit));


                } else {
                    Txt_unit_3.setText(unit_3);
                    Txt_unit_weight_3.setText("(" + (int) change_Rate_3 + " گرم" + ")");
                    LinearUnit_3.setVisibility(View.VISIBLE);

                    if (unit_4.equalsIgnoreCase("-")) {
                        LinearUnit_4.setVisibility(View.GONE);
                        LinearUnit_5.setVisibility(View.GONE);
                        // Three visible rows.
                        bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_3_unit));

                    } else {
                        Txt_unit_4.setText(unit_4);
                        Txt_unit_weight_4.setText("(" + (int) change_Rate_4 + " گرم" + ")");
                        LinearUnit_4.setVisibility(View.VISIBLE);

                        if (unit_5.equalsIgnoreCase("-")) {
                            LinearUnit_5.setVisibility(View.GONE);
                            // Four visible rows; unit 5 alone is hidden.
                            bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_4_unit));

                        } else {
                            Txt_unit_5.setText(unit_5);
                            Txt_unit_weight_5.setText("(" + (int) change_Rate_5 + " گرم" + ")");
                            LinearUnit_5.setVisibility(View.VISIBLE);
                            // All five rows are visible.
                            bottomSheetBehaviorDetail.setPeekHeight((int) this.getResources().getDimension(R.dimen.bottom_sheet_height_5_unit));

                        }
                    }
                }
            }
        }


        // Edit mode keeps the meal stored with the row; otherwise meal is whatever was set before
        // this call, unless speech overrides it below.
        if (LogEdit)
            meal = Food.get("meal").toString();

        // Speech input can override the meal and fills one amount. An empty unit word with a
        // negative number gets a default unit word; an empty unit word otherwise makes the number
        // grams; any other word goes to the first unit, checked from row 1 to row 5, whose name
        // contains it. If no unit name contains it, no amount is set.
        if (speechSearch) {
            if (!speech_meal_string.equals("")) {
                meal = speech_meal_string;
            }

            if (speech_unit.equals("") && Integer.parseInt(speech_unit_num) < 0) {
                speech_unit = "عدد";
            }

            // The number is parsed as an integer in both branches, so a spoken decimal would throw
            // here.
            if (speech_unit.equals("")) {
                gram = Integer.parseInt(speech_unit_num);
            } else if (unit_1.contains(speech_unit)) {
                local_1 = Integer.parseInt(speech_unit_num);
                if (local_1 < 0) {
                    if (local_1 == -1) {
                        local_f_1 = 0.75f;
                        TxtLocalNum_1.setText("3/4");
                    } else if (local_1 == -2) {
                        local_f_1 = 0.66f;
                        TxtLocalNum_1.setText("2/3");
                    } else if (local_1 == -3) {
                        local_f_1 = 0.5f;
                        TxtLocalNum_1.setText("1/2");
                    } else if (local_1 == -4) {
                        local_f_1 = 0.33f;
                        TxtLocalNum_1.setText("1/3");
                    } else if (local_1 == -5) {
                        local_f_1 = 0.25f;
                        TxtLocalNum_1.setText("1/4");
                    }
                } else
                    TxtLocalNum_1.setText(ConvertDecimalNum(local_1));

            } else if (unit_2.contains(speech_unit)) {
                local_2 = Integer.parseInt(speech_unit_num);
                if (local_2 < 0) {
                    if (local_2 == -1) {
                        local_f_2 = 0.75f;
                        TxtLocalNum_2.setText("3/4");
                    } else if (local_2 == -2) {
                        local_f_2 = 0.66f;
                        TxtLocalNum_2.setText("2/3");
                    } else if (local_2 == -3) {
                        local_f_2 = 0.5f;
                        TxtLocalNum_2.setText("1/2");
                    } else if (local_2 == -4) {
                        local_f_2 = 0.33f;
                        TxtLocalNum_2.setText("1/3");
                    } else if (local_2 == -5) {
                        local_f_2 = 0.25f;
                        TxtLocalNum_2.setText("1/4");
                    }
                } else
                    TxtLocalNum_2.setText(ConvertDecimalNum(local_2));


            } else if (unit_3.contains(speech_unit)) {
                local_3 = Integer.parseInt(speech_unit_num);
                if (local_3 < 0) {
                    if (local_3 == -1) {
                        local_f_3 = 0.75f;
                        TxtLocalNum_3.setText("3/4");
                    } else if (local_3 == -2) {
                        local_f_3 = 0.66f;
                        TxtLocalNum_3.setText("2/3");
                    } else if (local_3 == -3) {
                        local_f_3 = 0.5f;
                        TxtLocalNum_3.setText("1/2");
                    } else if (local_3 == -4) {
                        local_f_3 = 0.33f;
                        TxtLocalNum_3.setText("1/3");
                    } else if (local_3 == -5) {
                        local_f_3 = 0.25f;
                        TxtLocalNum_3.setText("1/4");
                    }
                } else
                    TxtLocalNum_3.setText(ConvertDecimalNum(local_3));


            } else if (unit_4.contains(speech_unit)) {
                local_4 = Integer.parseInt(speech_unit_num);
                if (local_4 < 0) {
                    if (local_4 == -1) {
                        local_f_4 = 0.75f;
                        TxtLocalNum_4.setText("3/4");
                    } else if (local_4 == -2) {
                        local_f_4 = 0.66f;
                        TxtLocalNum_4.setText("2/3");
                    } else if (local_4 == -3) {
                        local_f_4 = 0.5f;
                        TxtLocalNum_4.setText("1/2");
                    } else if (local_4 == -4) {
                        local_f_4 = 0.33f;
                        TxtLocalNum_4.setText("1/3");
                    } else if (local_4 == -5) {
                        local_f_4 = 0.25f;
                        TxtLocalNum_4.setText("1/4");
                    }
                } else
                    TxtLocalNum_4.setText(ConvertDecimalNum(local_4));

            } else if (unit_5.contains(speech_unit)) {
                local_5 = Integer.parseInt(speech_unit_num);
                if (local_5 < 0) {
                    if (local_5 == -1) {
                        local_f_5 = 0.75f;
                        TxtLocalNum_5.setText("3/4");
                    } else if (local_5 == -2) {
                        local_f_5 = 0.66f;
                        TxtLocalNum_5.setText("2/3");
                    } else if (local_5 == -3) {
                        local_f_5 = 0.5f;
                        TxtLocalNum_5.setText("1/2");
                    } else if (local_5 == -4) {
                        local_f_5 = 0.33f;
                        TxtLocalNum_5.setText("1/3");
                    } else if (local_5 == -5) {
                        local_f_5 = 0.25f;
                        TxtLocalNum_5.setText("1/4");
                    }
                } else
                    TxtLocalNum_5.setText(ConvertDecimalNum(local_5));
            }

        }


        // Edit mode restores the five stored unit counts, fraction codes included, and labels each
        // with the same code-to-fraction mapping.
        if (LogEdit) {
            Log.d(TAG, "LogEdit: Active");
            // Counts are parsed as floats because accept stores them as float strings, such as
            // '1.5' or '-3.0'.
            local_1 = Float.parseFloat(Food.get("local_1_num").toString());
            local_2 = Float.parseFloat(Food.get("local_2_num").toString());
            local_3 = Float.parseFloat(Food.get("local_3_num").toString());
            local_4 = Float.parseFloat(Food.get("local_4_num").toString());
            local_5 = Float.parseFloat(Food.get("local_5_num").toString());

            Log.d(TAG, "local_1: " + local_1);
            Log.d(TAG, "local_2: " + local_2);
            Log.d(TAG, "local_3: " + local_3);
            Log.d(TAG, "local_4: " + local_4);
            Log.d(TAG, "local_5: " + local_5);

            // The stored code is kept in local_1 and only local_f_1 and the label change, so the
            // count buttons continue from the restored position.
            if (local_1 < 0) {
                if (local_1 == -1) {
                    local_f_1 = 0.75f;
                    TxtLocalNum_1.setText("3/4");
                } else if (local_1 == -2) {
                    local_f_1 = 0.66f;
                    TxtLocalNum_1.setText("2/3");
                } else if (local_1 == -3) {
                    local_f_1 = 0.5f;
                    TxtLocalNum_1.setText("1/2");
                } else if (local_1 == -4) {
                    local_f_1 = 0.33f;
                    TxtLocalNum_1.setText("1/3");
                } else if (local_1 == -5) {
                    local_f_1 = 0.25f;
                    TxtLocalNum_1.setText("1/4");
                }
            } else
                TxtLocalNum_1.setText(ConvertDecimalNum(local_1));

            if (local_2 < 0) {
                if (local_2 == -1) {
                    local_f_2 = 0.75f;
                    TxtLocalNum_2.setText("3/4");
                } else if (local_2 == -2) {
                    local_f_2 = 0.66f;
                    TxtLocalNum_2.setText("2/3");
                } else if (local_2 == -3) {
                    local_f_2 = 0.5f;
                    TxtLocalNum_2.setText("1/2");
                } else if (local_2 == -4) {
                    local_f_2 = 0.33f;
                    TxtLocalNum_2.setText("1/3");
                } else if (local_2 == -5) {
                    local_f_2 = 0.25f;
                    TxtLocalNum_2.setText("1/4");
                }
            } else
                TxtLocalNum_2.setText(ConvertDecimalNum(local_2));

            if (local_3 < 0) {
                if (local_3 == -1) {
                    local_f_3 = 0.75f;
                    TxtLocalNum_3.setText("3/4");
                } else if (local_3 == -2) {
                    local_f_3 = 0.66f;
                    TxtLocalNum_3.setText("2/3");
                } else if (local_3 == -3) {
                    local_f_3 = 0.5f;
                    TxtLocalNum_3.setText("1/2");
                } else if (local_3 == -4) {
                    local_f_3 = 0.33f;
                    TxtLocalNum_3.setText("1/3");
                } else if (local_3 == -5) {
                    local_f_3 = 0.25f;
                    TxtLocalNum_3.setText("1/4");
                }
            } else
                TxtLocalNum_3.setText(ConvertDecimalNum(local_3));

            if (local_4 < 0) {
                if (local_4 == -1) {
                    local_f_4 = 0.75f;
                    TxtLocalNum_4.setText("3/4");
                } else if (local_4 == -2) {
                    local_f_4 = 0.66f;
                    TxtLocalNum_4.setText("2/3");
                } else if (local_4 == -3) {
                    local_f_4 = 0.5f;
                    TxtLocalNum_4.setText("1/2");
                } else if (local_4 == -4) {
                    local_f_4 = 0.33f;
                    TxtLocalNum_4.setText("1/3");
                } else if (local_4 == -5) {
                    local_f_4 = 0.25f;
                    TxtLocalNum_4.setText("1/4");
                }
            } else
                TxtLocalNum_4.setText(ConvertDecimalNum(local_4));

            if (local_5 < 0) {
                if (local_5 == -1) {
                    local_f_5 = 0.75f;
                    TxtLocalNum_5.setText("3/4");
                } else if (local_5 == -2) {
                    local_f_5 = 0.66f;
                    TxtLocalNum_5.setText("2/3");
                } else if (local_5 == -3) {
                    local_f_5 = 0.5f;
                    TxtLocalNum_5.setText("1/2");
                } else if (local_5 == -4) {
                    local_f_5 = 0.33f;
                    TxtLocalNum_5.setText("1/3");
                } else if (local_5 == -5) {
                    local_f_5 = 0.25f;
                    TxtLocalNum_5.setText("1/4");
                }
            } else
                TxtLocalNum_5.setText(ConvertDecimalNum(local_5));

        }

        // With amounts already known from speech or an edit, the parts and totals are computed
        // here directly. For example gram = 80 and energy_Sad = 2.5 give energy_G = round(80 × 2.5
        // × 10) / 10 = 200.0.
        if (speechSearch || LogEdit) {
            Log.d(TAG, "LogEdit: Active");
            //Getting Data
            if (LogEdit) {
                // Edit mode reads the stored gram count; speech mode keeps gram as set above or as
                // it already was.
                gram = Integer.parseInt(Food.get("gram").toString());
            }

            // Shows the gram amount in the field; totals are computed here directly rather than
            // through the field's watcher.
            TxtEdittextGram.setText("" + gram);


            // Multiplying by 10, rounding and dividing by 10.0 keeps one decimal, so 33.36 becomes
            // 33.4.
            energy_G = Math.round(gram * energy_Sad * 10) / 10.0;
            protein_G = Math.round(gram * protein_Sad * 10) / 10.0;
            carb_G = Math.round(gram * carb_Sad * 10) / 10.0;
            fiber_G = Math.round(gram * fiber_Sad * 10) / 10.0;
            fat_G = Math.round(gram * fat_Sad * 10) / 10.0;

            salt_G = Math.round(gram * salt_Sad * 10) / 10.0;
            sugar_G = Math.round(gram * sugar_Sad * 10) / 10.0;
            sfat_G = Math.round(gram * sfat_Sad * 10) / 10.0;
            unsfat_G = Math.round(gram * unsfat_Sad * 10) / 10.0;
            chol_G = Math.round(gram * chol_Sad * 10) / 10.0;
            pot_G = Math.round(gram * pot_Sad * 10) / 10.0;

            vit_a_G = Math.round(gram * vit_a_Sad * 10) / 10.0;
            vit_c_G = Math.round(gram * vit_c_Sad * 10) / 10.0;
            calc_G = Math.round(gram * calc_Sad * 10) / 10.0;
            iron_G = Math.round(gram * iron_Sad * 10) / 10.0;
            vit_d_G = Math.round(gram * vit_d_Sad * 10) / 10.0;
            vit_b6_G = Math.round(gram * vit_b6_Sad * 10) / 10.0;
            vit_b9_G = Math.round(gram * vit_b9_Sad * 10) / 10.0;
            vit_b12_G = Math.round(gram * vit_b12_Sad * 10) / 10.0;
            unsfat_acid_G = Math.round(gram * unsfat_acid_Sad * 10) / 10.0;
            zinc_G = Math.round(gram * zinc_Sad * 10) / 10.0;
            magnes_G = Math.round(gram * magnes_Sad * 10) / 10.0;
            phospho_G = Math.round(gram * phospho_Sad * 10) / 10.0;

            // Each unit's part uses the fraction multiplier when its count is a negative code and
            // the count itself otherwise. For example 1/2 of a 200 g unit at 2.5 kcal per gram
            // gives round(0.5 × 200 × 2.5 × 10) / 10 = 250.0.
            if (local_1 < 0) {
                energy_L_1 = Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10) / 10.0;
                protein_L_1 = Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10) / 10.0;
                carb_L_1 = Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10) / 10.0;
                fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10) / 10.0;
                fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10) / 10.0;
                salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10) / 10.0;
                sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10) / 10.0;
                sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10) / 10.0;
                unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10) / 10.0;
                chol_L_1 = Math.round(local_f_1 * change_Rate_1 * chol_Sad * 10) / 10.0;
                pot_L_1 = Math.round(local_f_1 * change_Rate_1 * pot_Sad * 10) / 10.0;

                vit_a_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_a_Sad * 10) / 10.0;
                vit_c_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_c_Sad * 10) / 10.0;
                calc_L_1 = Math.round(local_f_1 * change_Rate_1 * calc_Sad * 10) / 10.0;
                iron_L_1 = Math.round(local_f_1 * change_Rate_1 * iron_Sad * 10) / 10.0;
                vit_d_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_1 = Math.round(local_f_1 * change_Rate_1 * zinc_Sad * 10) / 10.0;
                magnes_L_1 = Math.round(local_f_1 * change_Rate_1 * magnes_Sad * 10) / 10.0;
                phospho_L_1 = Math.round(local_f_1 * change_Rate_1 * phospho_Sad * 10) / 10.0;

            } else {
                // A count of 0 makes every part of this unit 0, so units that were never used add
                // nothing.
                energy_L_1 = Math.round(local_1 * change_Rate_1 * energy_Sad * 10) / 10.0;
                protein_L_1 = Math.round(local_1 * change_Rate_1 * protein_Sad * 10) / 10.0;
                carb_L_1 = Math.round(local_1 * change_Rate_1 * carb_Sad * 10) / 10.0;
                fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10) / 10.0;
                fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10) / 10.0;
                salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10) / 10.0;
                sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10) / 10.0;
                sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10) / 10.0;
                unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10) / 10.0;
                chol_L_1 = Math.round(local_1 * change_Rate_1 * chol_Sad * 10) / 10.0;
                pot_L_1 = Math.round(local_1 * change_Rate_1 * pot_Sad * 10) / 10.0;

                vit_a_L_1 = Math.round(local_1 * change_Rate_1 * vit_a_Sad * 10) / 10.0;
                vit_c_L_1 = Math.round(local_1 * change_Rate_1 * vit_c_Sad * 10) / 10.0;
                calc_L_1 = Math.round(local_1 * change_Rate_1 * calc_Sad * 10) / 10.0;
                iron_L_1 = Math.round(local_1 * change_Rate_1 * iron_Sad * 10) / 10.0;
                vit_d_L_1 = Math.round(local_1 * change_Rate_1 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_1 = Math.round(local_1 * change_Rate_1 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_1 = Math.round(local_1 * change_Rate_1 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_1 = Math.round(local_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_1 = Math.round(local_1 * change_Rate_1 * zinc_Sad * 10) / 10.0;
                magnes_L_1 = Math.round(local_1 * change_Rate_1 * magnes_Sad * 10) / 10.0;
                phospho_L_1 = Math.round(local_1 * change_Rate_1 * phospho_Sad * 10) / 10.0;


            }

            // Unit 2 follows the same rule with local_2, local_f_2 and change_Rate_2.
            if (local_2 < 0) {
                energy_L_2 = Math.round(local_f_2 * change_Rate_2 * energy_Sad * 10) / 10.0;
                protein_L_2 = Math.round(local_f_2 * change_Rate_2 * protein_Sad * 10) / 10.0;
                carb_L_2 = Math.round(local_f_2 * change_Rate_2 * carb_Sad * 10) / 10.0;
                fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10) / 10.0;
                fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10) / 10.0;
                salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10) / 10.0;
                sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10) / 10.0;
                sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10) / 10.0;
                unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10) / 10.0;
                chol_L_2 = Math.round(local_f_2 * change_Rate_2 * chol_Sad * 10) / 10.0;
                pot_L_2 = Math.round(local_f_2 * change_Rate_2 * pot_Sad * 10) / 10.0;

                vit_a_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_a_Sad * 10) / 10.0;
                vit_c_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_c_Sad * 10) / 10.0;
                calc_L_2 = Math.round(local_f_2 * change_Rate_2 * calc_Sad * 10) / 10.0;
                iron_L_2 = Math.round(local_f_2 * change_Rate_2 * iron_Sad * 10) / 10.0;
                vit_d_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_2 = Math.round(local_f_2 * change_Rate_2 * zinc_Sad * 10) / 10.0;
                magnes_L_2 = Math.round(local_f_2 * change_Rate_2 * magnes_Sad * 10) / 10.0;
                phospho_L_2 = Math.round(local_f_2 * change_Rate_2 * phospho_Sad * 10) / 10.0;
            } else {
                energy_L_2 = Math.round(local_2 * change_Rate_2 * energy_Sad * 10) / 10.0;
                protein_L_2 = Math.round(local_2 * change_Rate_2 * protein_Sad * 10) / 10.0;
                carb_L_2 = Math.round(local_2 * change_Rate_2 * carb_Sad * 10) / 10.0;
                fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10) / 10.0;
                fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10) / 10.0;
                salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10) / 10.0;
                sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10) / 10.0;
                sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10) / 10.0;
                unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10) / 10.0;
                chol_L_2 = Math.round(local_2 * change_Rate_2 * chol_Sad * 10) / 10.0;
                pot_L_2 = Math.round(local_2 * change_Rate_2 * pot_Sad * 10) / 10.0;

                vit_a_L_2 = Math.round(local_2 * change_Rate_2 * vit_a_Sad * 10) / 10.0;
                vit_c_L_2 = Math.round(local_2 * change_Rate_2 * vit_c_Sad * 10) / 10.0;
                calc_L_2 = Math.round(local_2 * change_Rate_2 * calc_Sad * 10) / 10.0;
                iron_L_2 = Math.round(local_2 * change_Rate_2 * iron_Sad * 10) / 10.0;
                vit_d_L_2 = Math.round(local_2 * change_Rate_2 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_2 = Math.round(local_2 * change_Rate_2 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_2 = Math.round(local_2 * change_Rate_2 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_2 = Math.round(local_2 * change_Rate_2 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_2 = Math.round(local_2 * change_Rate_2 * zinc_Sad * 10) / 10.0;
                magnes_L_2 = Math.round(local_2 * change_Rate_2 * magnes_Sad * 10) / 10.0;
                phospho_L_2 = Math.round(local_2 * change_Rate_2 * phospho_Sad * 10) / 10.0;
            }

            // Unit 3 follows the same rule with its own count, multiplier and unit weight.
            if (local_3 < 0) {
                energy_L_3 = Math.round(local_f_3 * change_Rate_3 * energy_Sad * 10) / 10.0;
                protein_L_3 = Math.round(local_f_3 * change_Rate_3 * protein_Sad * 10) / 10.0;
                carb_L_3 = Math.round(local_f_3 * change_Rate_3 * carb_Sad * 10) / 10.0;
                fiber_L_3 = Math.round(local_f_3 * change_Rate_3 * fiber_Sad * 10) / 10.0;
                fat_L_3 = Math.round(local_f_3 * change_Rate_3 * fat_Sad * 10) / 10.0;
                salt_L_3 = Math.round(local_f_3 * change_Rate_3 * salt_Sad * 10) / 10.0;
                sugar_L_3 = Math.round(local_f_3 * change_Rate_3 * sugar_Sad * 10) / 10.0;
                sfat_L_3 = Math.round(local_f_3 * change_Rate_3 * sfat_Sad * 10) / 10.0;
                unsfat_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_Sad * 10) / 10.0;
                chol_L_3 = Math.round(local_f_3 * change_Rate_3 * chol_Sad * 10) / 10.0;
                pot_L_3 = Math.round(local_f_3 * change_Rate_3 * pot_Sad * 10) / 10.0;


                vit_a_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_a_Sad * 10) / 10.0;
                vit_c_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_c_Sad * 10) / 10.0;
                calc_L_3 = Math.round(local_f_3 * change_Rate_3 * calc_Sad * 10) / 10.0;
                iron_L_3 = Math.round(local_f_3 * change_Rate_3 * iron_Sad * 10) / 10.0;
                vit_d_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_3 = Math.round(local_f_3 * change_Rate_3 * zinc_Sad * 10) / 10.0;
                magnes_L_3 = Math.round(local_f_3 * change_Rate_3 * magnes_Sad * 10) / 10.0;
                phospho_L_3 = Math.round(local_f_3 * change_Rate_3 * phospho_Sad * 10) / 10.0;
            } else {
                energy_L_3 = Math.round(local_3 * change_Rate_3 * energy_Sad * 10) / 10.0;
                protein_L_3 = Math.round(local_3 * change_Rate_3 * protein_Sad * 10) / 10.0;
                carb_L_3 = Math.round(local_3 * change_Rate_3 * carb_Sad * 10) / 10.0;
                fiber_L_3 = Math.round(local_3 * change_Rate_3 * fiber_Sad * 10) / 10.0;
                fat_L_3 = Math.round(local_3 * change_Rate_3 * fat_Sad * 10) / 10.0;
                salt_L_3 = Math.round(local_3 * change_Rate_3 * salt_Sad * 10) / 10.0;
                sugar_L_3 = Math.round(local_3 * change_Rate_3 * sugar_Sad * 10) / 10.0;
                sfat_L_3 = Math.round(local_3 * change_Rate_3 * sfat_Sad * 10) / 10.0;
                unsfat_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_Sad * 10) / 10.0;
                chol_L_3 = Math.round(local_3 * change_Rate_3 * chol_Sad * 10) / 10.0;
                pot_L_3 = Math.round(local_3 * change_Rate_3 * pot_Sad * 10) / 10.0;

                vit_a_L_3 = Math.round(local_3 * change_Rate_3 * vit_a_Sad * 10) / 10.0;
                vit_c_L_3 = Math.round(local_3 * change_Rate_3 * vit_c_Sad * 10) / 10.0;
                calc_L_3 = Math.round(local_3 * change_Rate_3 * calc_Sad * 10) / 10.0;
                iron_L_3 = Math.round(local_3 * change_Rate_3 * iron_Sad * 10) / 10.0;
                vit_d_L_3 = Math.round(local_3 * change_Rate_3 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_3 = Math.round(local_3 * change_Rate_3 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_3 = Math.round(local_3 * change_Rate_3 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_3 = Math.round(local_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_3 = Math.round(local_3 * change_Rate_3 * zinc_Sad * 10) / 10.0;
                magnes_L_3 = Math.round(local_3 * change_Rate_3 * magnes_Sad * 10) / 10.0;
                phospho_L_3 = Math.round(local_3 * change_Rate_3 * phospho_Sad * 10) / 10.0;

            }

            // Unit 4 follows the same rule.
            if (local_4 < 0) {
                energy_L_4 = Math.round(local_f_4 * change_Rate_4 * energy_Sad * 10) / 10.0;
                protein_L_4 = Math.round(local_f_4 * change_Rate_4 * protein_Sad * 10) / 10.0;
                carb_L_4 = Math.round(local_f_4 * change_Rate_4 * carb_Sad * 10) / 10.0;
                fiber_L_4 = Math.round(local_f_4 * change_Rate_4 * fiber_Sad * 10) / 10.0;
                fat_L_4 = Math.round(local_f_4 * change_Rate_4 * fat_Sad * 10) / 10.0;
                salt_L_4 = Math.round(local_f_4 * change_Rate_4 * salt_Sad * 10) / 10.0;
                sugar_L_4 = Math.round(local_f_4 * change_Rate_4 * sugar_Sad * 10) / 10.0;
                sfat_L_4 = Math.round(local_f_4 * change_Rate_4 * sfat_Sad * 10) / 10.0;
                unsfat_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_Sad * 10) / 10.0;
                chol_L_4 = Math.round(local_f_4 * change_Rate_4 * chol_Sad * 10) / 10.0;
                pot_L_4 = Math.round(local_f_4 * change_Rate_4 * pot_Sad * 10) / 10.0;

                vit_a_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_a_Sad * 10) / 10.0;
                vit_c_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_c_Sad * 10) / 10.0;
                calc_L_4 = Math.round(local_f_4 * change_Rate_4 * calc_Sad * 10) / 10.0;
                iron_L_4 = Math.round(local_f_4 * change_Rate_4 * iron_Sad * 10) / 10.0;
                vit_d_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_4 = Math.round(local_f_4 * change_Rate_4 * zinc_Sad * 10) / 10.0;
                magnes_L_4 = Math.round(local_f_4 * change_Rate_4 * magnes_Sad * 10) / 10.0;
                phospho_L_4 = Math.round(local_f_4 * change_Rate_4 * phospho_Sad * 10) / 10.0;
            } else {
                energy_L_4 = Math.round(local_4 * change_Rate_4 * energy_Sad * 10) / 10.0;
                protein_L_4 = Math.round(local_4 * change_Rate_4 * protein_Sad * 10) / 10.0;
                carb_L_4 = Math.round(local_4 * change_Rate_4 * carb_Sad * 10) / 10.0;
                fiber_L_4 = Math.round(local_4 * change_Rate_4 * fiber_Sad * 10) / 10.0;
                fat_L_4 = Math.round(local_4 * change_Rate_4 * fat_Sad * 10) / 10.0;
                salt_L_4 = Math.round(local_4 * change_Rate_4 * salt_Sad * 10) / 10.0;
                sugar_L_4 = Math.round(local_4 * change_Rate_4 * sugar_Sad * 10) / 10.0;
                sfat_L_4 = Math.round(local_4 * change_Rate_4 * sfat_Sad * 10) / 10.0;
                unsfat_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_Sad * 10) / 10.0;
                chol_L_4 = Math.round(local_4 * change_Rate_4 * chol_Sad * 10) / 10.0;
                pot_L_4 = Math.round(local_4 * change_Rate_4 * pot_Sad * 10) / 10.0;

                vit_a_L_4 = Math.round(local_4 * change_Rate_4 * vit_a_Sad * 10) / 10.0;
                vit_c_L_4 = Math.round(local_4 * change_Rate_4 * vit_c_Sad * 10) / 10.0;
                calc_L_4 = Math.round(local_4 * change_Rate_4 * calc_Sad * 10) / 10.0;
                iron_L_4 = Math.round(local_4 * change_Rate_4 * iron_Sad * 10) / 10.0;
                vit_d_L_4 = Math.round(local_4 * change_Rate_4 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_4 = Math.round(local_4 * change_Rate_4 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_4 = Math.round(local_4 * change_Rate_4 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_4 = Math.round(local_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_4 = Math.round(local_4 * change_Rate_4 * zinc_Sad * 10) / 10.0;
                magnes_L_4 = Math.round(local_4 * change_Rate_4 * magnes_Sad * 10) / 10.0;
                phospho_L_4 = Math.round(local_4 * change_Rate_4 * phospho_Sad * 10) / 10.0;

            }

            // Unit 5 follows the same rule; its unit weight is 0 when the food gave none, which
            // keeps its parts at 0.
            if (local_5 < 0) {
                energy_L_5 = Math.round(local_f_5 * change_Rate_5 * energy_Sad * 10) / 10.0;
                protein_L_5 = Math.round(local_f_5 * change_Rate_5 * protein_Sad * 10) / 10.0;
                carb_L_5 = Math.round(local_f_5 * change_Rate_5 * carb_Sad * 10) / 10.0;
                fiber_L_5 = Math.round(local_f_5 * change_Rate_5 * fiber_Sad * 10) / 10.0;
                fat_L_5 = Math.round(local_f_5 * change_Rate_5 * fat_Sad * 10) / 10.0;
                salt_L_5 = Math.round(local_f_5 * change_Rate_5 * salt_Sad * 10) / 10.0;
                sugar_L_5 = Math.round(local_f_5 * change_Rate_5 * sugar_Sad * 10) / 10.0;
                sfat_L_5 = Math.round(local_f_5 * change_Rate_5 * sfat_Sad * 10) / 10.0;
                unsfat_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_Sad * 10) / 10.0;
                chol_L_5 = Math.round(local_f_5 * change_Rate_5 * chol_Sad * 10) / 10.0;
                pot_L_5 = Math.round(local_f_5 * change_Rate_5 * pot_Sad * 10) / 10.0;

                vit_a_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_a_Sad * 10) / 10.0;
                vit_c_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_c_Sad * 10) / 10.0;
                calc_L_5 = Math.round(local_f_5 * change_Rate_5 * calc_Sad * 10) / 10.0;
                iron_L_5 = Math.round(local_f_5 * change_Rate_5 * iron_Sad * 10) / 10.0;
                vit_d_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_5 = Math.round(local_f_5 * change_Rate_5 * zinc_Sad * 10) / 10.0;
                magnes_L_5 = Math.round(local_f_5 * change_Rate_5 * magnes_Sad * 10) / 10.0;
                phospho_L_5 = Math.round(local_f_5 * change_Rate_5 * phospho_Sad * 10) / 10.0;
            } else {
                energy_L_5 = Math.round(local_5 * change_Rate_5 * energy_Sad * 10) / 10.0;
                protein_L_5 = Math.round(local_5 * change_Rate_5 * protein_Sad * 10) / 10.0;
                carb_L_5 = Math.round(local_5 * change_Rate_5 * carb_Sad * 10) / 10.0;
                fiber_L_5 = Math.round(local_5 * change_Rate_5 * fiber_Sad * 10) / 10.0;
                fat_L_5 = Math.round(local_5 * change_Rate_5 * fat_Sad * 10) / 10.0;
                salt_L_5 = Math.round(local_5 * change_Rate_5 * salt_Sad * 10) / 10.0;
                sugar_L_5 = Math.round(local_5 * change_Rate_5 * sugar_Sad * 10) / 10.0;
                sfat_L_5 = Math.round(local_5 * change_Rate_5 * sfat_Sad * 10) / 10.0;
                unsfat_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_Sad * 10) / 10.0;
                chol_L_5 = Math.round(local_5 * change_Rate_5 * chol_Sad * 10) / 10.0;
                pot_L_5 = Math.round(local_5 * change_Rate_5 * pot_Sad * 10) / 10.0;

                vit_a_L_5 = Math.round(local_5 * change_Rate_5 * vit_a_Sad * 10) / 10.0;
                vit_c_L_5 = Math.round(local_5 * change_Rate_5 * vit_c_Sad * 10) / 10.0;
                calc_L_5 = Math.round(local_5 * change_Rate_5 * calc_Sad * 10) / 10.0;
                iron_L_5 = Math.round(local_5 * change_Rate_5 * iron_Sad * 10) / 10.0;
                vit_d_L_5 = Math.round(local_5 * change_Rate_5 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_5 = Math.round(local_5 * change_Rate_5 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_5 = Math.round(local_5 * change_Rate_5 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_5 = Math.round(local_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_5 = Math.round(local_5 * change_Rate_5 * zinc_Sad * 10) / 10.0;
                magnes_L_5 = Math.round(local_5 * change_Rate_5 * magnes_Sad * 10) / 10.0;
                phospho_L_5 = Math.round(local_5 * change_Rate_5 * phospho_Sad * 10) / 10.0;

            }


            //Make Data
            energy_now = energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5;

            // The _now totals sum the already rounded parts, so they can differ slightly from
            // rounding the unsplit amount. In edit mode they are the baseline accept subtracts
            // from the new sums.
            protein_now = protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5;

            carb_now = carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5;

            fiber_now = fiber_G + fiber_L_1 + fiber_L_2 + fiber_L_3 + fiber_L_4 + fiber_L_5;

            fat_now = fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5;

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

            //Set Data
            Txt_energy_top_bts.setText("" + (Math.round(energy_now * 10) / 10.0));
            // Both energy labels show one decimal here; the gram watcher later shows
            // TxtEnergyNumBts as a whole number.
            TxtEnergyNumBts.setText("" + (Math.round(energy_now * 10) / 10.0));

            TxtProteinNumBts.setText("" + (Math.round(protein_now * 10) / 10.0));

            TxtCarbNumBts.setText("" + (Math.round(carb_now * 10) / 10.0));

            TxtFatNumBts.setText("" + (Math.round(fat_now * 10) / 10.0));
            // actCalculate receives the energy rounded to the nearest whole number, 212.5 giving
            // 213.
            actCalculate((int) Math.round(energy_now));
            // The table is redrawn from the new amounts only when the optional values were read.
            if (NewData) TableOfNutritionList();
        }

        // bookmarkOn 0 shows one glyph and any other value the other; the bookmark handler flips
        // between 0 and 1 and swaps the glyph to match.
        if (bookmarkOn == 0) {
            TxtBookmarkBts.setText("\ue265");
        } else {
            TxtBookmarkBts.setText("\ue092");
        }

        ArrayList<String> radioString = new ArrayList<>();
        ArrayList<String> idFood = new ArrayList<>();

        // child lists sub-varieties as 'id/name' pairs joined by '-', or '0' for none; logged rows
        // always count as none. For example '12/Small-13/Large' gives ids [12, 13] and names
        // [Small, Large]. Every pair must contain a '/', or reading index 1 throws.
        String mainFoodCategory = !LogEdit ? Food.get("child").toString() : "0";

        if (!mainFoodCategory.equalsIgnoreCase("0")) {
            Txt_type_top_bts.setVisibility(View.VISIBLE);
            Txt_type_top_bts.setText("انتخاب کنید");

            String go = mainFoodCategory;
            String[] arrOfStr = go.split("-");

            List<String> list = Arrays.asList(arrOfStr);
            for (int a = 0; a < list.size(); a++) {
                String[] separatedSubMainFood = arrOfStr[a].split("/");
                idFood.add(separatedSubMainFood[0]);
                radioString.add(separatedSubMainFood[1]);
            }

            // Tapping the type label opens a choice list with the names, their ids and the current
            // food id.
            Txt_type_top_bts.setOnClickListener(v -> dialog_show_radio(radioString, idFood, id_food));
        } else {
            Txt_type_top_bts.setVisibility(View.GONE);
        }


        // Each edit of the gram field recomputes the gram parts and the shown totals. The unit
        // parts are read as they stand, so they must already be current, which the unit handlers
        // keep true.
        TxtEdittextGram.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // An empty field counts as 0 g, with the gram parts cleared; otherwise the text is
            // parsed as an integer.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TxtEdittextGram.getText().length() < 1) {
                    gram = 0;

                    energy_G = 0.0;
                    protein_G = 0.0;
                    carb_G = 0.0;
                    fiber_G = 0.0;
                    fat_G = 0.0;

                    salt_G = 0.0;
                    sugar_G = 0.0;
                    sfat_G = 0.0;
                    unsfat_G = 0.0;
                    chol_G = 0.0;
                    pot_G = 0.0;

                    vit_a_G = 0.0;
                    vit_c_G = 0.0;
                    calc_G = 0.0;
                    iron_G = 0.0;
                    vit_d_G = 0.0;
                    vit_b9_G = 0.0;
                    vit_b12_G = 0.0;
                    unsfat_acid_G = 0.0;
                    zinc_G = 0.0;

                    phospho_G = 0.0;
                } else
                    gram = Integer.parseInt(TxtEdittextGram.getText().toString());


                // Recomputes every gram part from the current gram; with gram 0 each part is 0.
                energy_G = Math.round(gram * energy_Sad * 10) / 10.0;
                protein_G = Math.round(gram * protein_Sad * 10) / 10.0;
                carb_G = Math.round(gram * carb_Sad * 10) / 10.0;
                fiber_G = Math.round(gram * fiber_Sad * 10) / 10.0;
                fat_G = Math.round(gram * fat_Sad * 10) / 10.0;

                salt_G = Math.round(gram * salt_Sad * 10) / 10.0;
                sugar_G = Math.round(gram * sugar_Sad * 10) / 10.0;
                sfat_G = Math.round(gram * sfat_Sad * 10) / 10.0;
                unsfat_G = Math.round(gram * unsfat_Sad * 10) / 10.0;
                chol_G = Math.round(gram * chol_Sad * 10) / 10.0;
                pot_G = Math.round(gram * pot_Sad * 10) / 10.0;

                vit_a_G = Math.round(gram * vit_a_Sad * 10) / 10.0;
                vit_c_G = Math.round(gram * vit_c_Sad * 10) / 10.0;
                calc_G = Math.round(gram * calc_Sad * 10) / 10.0;
                iron_G = Math.round(gram * iron_Sad * 10) / 10.0;
                vit_d_G = Math.round(gram * vit_d_Sad * 10) / 10.0;
                vit_b6_G = Math.round(gram * vit_b6_Sad * 10) / 10.0;
                vit_b9_G = Math.round(gram * vit_b9_Sad * 10) / 10.0;
                vit_b12_G = Math.round(gram * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_G = Math.round(gram * unsfat_acid_Sad * 10) / 10.0;
                zinc_G = Math.round(gram * zinc_Sad * 10) / 10.0;
                magnes_G = Math.round(gram * magnes_Sad * 10) / 10.0;
                phospho_G = Math.round(gram * phospho_Sad * 10) / 10.0;


                //Make Data
                double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

                //Set Data
                TxtEnergyNumBts.setText("" + Math.round(total_cal));
                // total_cal keeps one decimal for the top label, while the energy number above
                // rounds it again to a whole number; 212.44 gives 212.4 on top and 212 below.
                Txt_energy_top_bts.setText("" + total_cal);
                TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
                TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
                TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
                // The cast truncates, so 212.9 reaches actCalculate as 212.
                actCalculate((int) total_cal);
                // This redraw happens at once, but only while the sheet is expanded and NewData is
                // true.
                if (NewData && ExpandedBts) TableOfNutritionList();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The step runs through RepeatListener with the arguments 200 and 100. Setting the field's
        // text fires the watcher, which parses the same value back and recomputes the totals.
        Txt_plus_gram.setOnTouchListener(new RepeatListener(200, 100, v -> {
            Txt_plus_gram.startAnimation(animPlusGram);
            TxtEdittextGram.startAnimation(animPlusGram);
            TxtEdittextGram.setText(String.valueOf(++gram));
        }));
        // The minus stops at 0 but still rewrites the field, so the watcher runs even when nothing
        // changed.
        Txt_menha_gram.setOnTouchListener(new RepeatListener(200, 100, v -> {
            Txt_menha_gram.startAnimation(animMinusGram);
            TxtEdittextGram.startAnimation(animMinusGram);
            if (gram > 0) gram--;
            TxtEdittextGram.setText(String.valueOf(gram));
        }));

        // At 0 or above the count rises by 0.5. A negative code rises by 1 towards 0, so 1/4 (-5)
        // climbs through 1/3, 1/2, 2/3 and 3/4 to 0, then 0.5, 1.0 and on. Going from -1 to 0
        // shows 0 and drops the unit's parts to 0.
        Txt_plus_1.setOnTouchListener(new RepeatListener(700, 200, v -> {
            if (local_1 < 0) local_1 = local_1 + 1.0f;
            else local_1 = local_1 + 0.5f;

            // Only the fraction codes set a multiplier and label here; a plain count is labelled
            // in the recompute below.
            if (local_1 == -1) {
                local_f_1 = 0.75f;
                TxtLocalNum_1.setText("3/4");
            } else if (local_1 == -2) {
                local_f_1 = 0.66f;
                TxtLocalNum_1.setText("2/3");
            } else if (local_1 == -3) {
                local_f_1 = 0.5f;
                TxtLocalNum_1.setText("1/2");
            } else if (local_1 == -4) {
                local_f_1 = 0.33f;
                TxtLocalNum_1.setText("1/3");
            } else if (local_1 == -5) {
                local_f_1 = 0.25f;
                TxtLocalNum_1.setText("1/4");
            }

            // Only unit 1's parts are recomputed; the gram parts and other units keep their
            // values, and the totals below add all six.
            if (local_1 < 0) {

                energy_L_1 = Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10) / 10.0;
                protein_L_1 = Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10) / 10.0;
                carb_L_1 = Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10) / 10.0;
                fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10) / 10.0;
                fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10) / 10.0;
                salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10) / 10.0;
                sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10) / 10.0;
                sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10) / 10.0;
                unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10) / 10.0;
                chol_L_1 = Math.round(local_f_1 * change_Rate_1 * chol_Sad * 10) / 10.0;
                pot_L_1 = Math.round(local_f_1 * change_Rate_1 * pot_Sad * 10) / 10.0;

                vit_a_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_a_Sad * 10) / 10.0;
                vit_c_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_c_Sad * 10) / 10.0;
                calc_L_1 = Math.round(local_f_1 * change_Rate_1 * calc_Sad * 10) / 10.0;
                iron_L_1 = Math.round(local_f_1 * change_Rate_1 * iron_Sad * 10) / 10.0;
                vit_d_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                vit_b12_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_1 = Math.round(local_f_1 * change_Rate_1 * zinc_Sad * 10) / 10.0;
                magnes_L_1 = Math.round(local_f_1 * change_Rate_1 * magnes_Sad * 10) / 10.0;
                phospho_L_1 = Math.round(local_f_1 * change_Rate_1 * phospho_Sad * 10) / 10.0;

            } else {
                energy_L_1 = Math.round(local_1 * change_Rate_1 * energy_Sad * 10) / 10.0;
                protein_L_1 = Math.round(local_1 * change_Rate_1 * protein_Sad * 10) / 10.0;
                carb_L_1 = Math.round(local_1 * change_Rate_1 * carb_Sad * 10) / 10.0;
                fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10) / 10.0;
                fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10) / 10.0;
                salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10) / 10.0;
                sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10) / 10.0;
                sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10) / 10.0;
                unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10) / 10.0;
                chol_L_1 = Math.round(local_1 * change_Rate_1 * chol_Sad * 10) / 10.0;
                pot_L_1 = Math.round(local_1 * change_Rate_1 * pot_Sad * 10) / 10.0;

                vit_a_L_1 = Math.round(local_1 * change_Rate_1 * vit_a_Sad * 10) / 10.0;
                vit_c_L_1 = Math.round(local_1 * change_Rate_1 * vit_c_Sad * 10) / 10.0;
                calc_L_1 = Math.round(local_1 * change_Rate_1 * calc_Sad * 10) / 10.0;
                iron_L_1 = Math.round(local_1 * change_Rate_1 * iron_Sad * 10) / 10.0;
                vit_d_L_1 = Math.round(local_1 * change_Rate_1 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_1 = Math.round(local_1 * change_Rate_1 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_1 = Math.round(local_1 * change_Rate_1 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_1 = Math.round(local_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_1 = Math.round(local_1 * change_Rate_1 * zinc_Sad * 10) / 10.0;
                magnes_L_1 = Math.round(local_1 * change_Rate_1 * magnes_Sad * 10) / 10.0;
                phospho_L_1 = Math.round(local_1 * change_Rate_1 * phospho_Sad * 10) / 10.0;
                TxtLocalNum_1.setText(ConvertDecimalNum(local_1));

            }
            // Any plus restores the minus button's color, which the minus handler changes on
            // reaching the smallest fraction.
            Txt_plus_1.startAnimation(animPlus);
            TxtLocalNum_1.startAnimation(animLocalNum);
            Txt_menha_1.setTextColor(this.getResources().getColor(R.color.green_calori));


            // The totals here keep one decimal in both energy labels, unlike the gram watcher's
            // whole-number energy.
            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            // The table redraw is posted one second later, and each call of this handler posts
            // another.
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));

        // Downward, the count drops by 0.5 above 0 and by 1 at 0 or below, so the path is 1.0,
        // 0.5, 0, 3/4, 2/3, 1/2, 1/3, 1/4. At code -5 nothing changes, but the totals are still
        // rewritten.
        Txt_menha_1.setOnTouchListener(new RepeatListener(700, 200, v -> {
            Txt_menha_1.startAnimation(animMinus);

            if (local_1 != -5) {

                // The color changes on the step from 1/3 to 1/4, marking the minus as at its
                // limit; the plus handler sets it back.
                if (local_1 == -4)
                    Txt_menha_1.setTextColor(this.getResources().getColor(R.color.BACKGROUND_COLOR));

                if (local_1 <= 0) local_1 = local_1 - 1.0f;
                else local_1 = local_1 - 0.5f;

                if (local_1 == -1) {
                    local_f_1 = 0.75f;
                    TxtLocalNum_1.setText("3/4");
                } else if (local_1 == -2) {
                    local_f_1 = 0.66f;
                    TxtLocalNum_1.setText("2/3");
                } else if (local_1 == -3) {
                    local_f_1 = 0.5f;
                    TxtLocalNum_1.setText("1/2");
                } else if (local_1 == -4) {
                    local_f_1 = 0.33f;
                    TxtLocalNum_1.setText("1/3");
                } else if (local_1 == -5) {
                    local_f_1 = 0.25f;
                    TxtLocalNum_1.setText("1/4");
                }


                // Same recompute as in the plus handler, so both directions leave unit 1's parts
                // matching its count.
                if (local_1 < 0) {
                    energy_L_1 = Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10) / 10.0;
                    protein_L_1 = Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10) / 10.0;
                    carb_L_1 = Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10) / 10.0;
                    fiber_L_1 = Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10) / 10.0;
                    fat_L_1 = Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10) / 10.0;
                    salt_L_1 = Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10) / 10.0;
                    sugar_L_1 = Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10) / 10.0;
                    sfat_L_1 = Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10) / 10.0;
                    unsfat_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10) / 10.0;
                    chol_L_1 = Math.round(local_f_1 * change_Rate_1 * chol_Sad * 10) / 10.0;
                    pot_L_1 = Math.round(local_f_1 * change_Rate_1 * pot_Sad * 10) / 10.0;

                    vit_a_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_c_Sad * 10) / 10.0;
                    calc_L_1 = Math.round(local_f_1 * change_Rate_1 * calc_Sad * 10) / 10.0;
                    iron_L_1 = Math.round(local_f_1 * change_Rate_1 * iron_Sad * 10) / 10.0;
                    vit_d_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_1 = Math.round(local_f_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_1 = Math.round(local_f_1 * change_Rate_1 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_1 = Math.round(local_f_1 * change_Rate_1 * zinc_Sad * 10) / 10.0;
                    magnes_L_1 = Math.round(local_f_1 * change_Rate_1 * magnes_Sad * 10) / 10.0;
                    phospho_L_1 = Math.round(local_f_1 * change_Rate_1 * phospho_Sad * 10) / 10.0;

                } else {
                    energy_L_1 = Math.round(local_1 * change_Rate_1 * energy_Sad * 10) / 10.0;
                    protein_L_1 = Math.round(local_1 * change_Rate_1 * protein_Sad * 10) / 10.0;
                    carb_L_1 = Math.round(local_1 * change_Rate_1 * carb_Sad * 10) / 10.0;
                    fiber_L_1 = Math.round(local_1 * change_Rate_1 * fiber_Sad * 10) / 10.0;
                    fat_L_1 = Math.round(local_1 * change_Rate_1 * fat_Sad * 10) / 10.0;
                    salt_L_1 = Math.round(local_1 * change_Rate_1 * salt_Sad * 10) / 10.0;
                    sugar_L_1 = Math.round(local_1 * change_Rate_1 * sugar_Sad * 10) / 10.0;
                    sfat_L_1 = Math.round(local_1 * change_Rate_1 * sfat_Sad * 10) / 10.0;
                    unsfat_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10) / 10.0;
                    chol_L_1 = Math.round(local_1 * change_Rate_1 * chol_Sad * 10) / 10.0;
                    pot_L_1 = Math.round(local_1 * change_Rate_1 * pot_Sad * 10) / 10.0;

                    vit_a_L_1 = Math.round(local_1 * change_Rate_1 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_1 = Math.round(local_1 * change_Rate_1 * vit_c_Sad * 10) / 10.0;
                    calc_L_1 = Math.round(local_1 * change_Rate_1 * calc_Sad * 10) / 10.0;
                    iron_L_1 = Math.round(local_1 * change_Rate_1 * iron_Sad * 10) / 10.0;
                    vit_d_L_1 = Math.round(local_1 * change_Rate_1 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_1 = Math.round(local_1 * change_Rate_1 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_1 = Math.round(local_1 * change_Rate_1 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_1 = Math.round(local_1 * change_Rate_1 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_1 = Math.round(local_1 * change_Rate_1 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_1 = Math.round(local_1 * change_Rate_1 * zinc_Sad * 10) / 10.0;
                    magnes_L_1 = Math.round(local_1 * change_Rate_1 * magnes_Sad * 10) / 10.0;
                    phospho_L_1 = Math.round(local_1 * change_Rate_1 * phospho_Sad * 10) / 10.0;
                    TxtLocalNum_1.setText(ConvertDecimalNum(local_1));
                }

                // The count label animates only when the count actually changed.
                TxtLocalNum_1.startAnimation(animLocalNum);

            }


            // Totals are rewritten even when the count was already at its limit.
            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));


        // Same stepping as unit 1's plus, applied to local_2, local_f_2 and change_Rate_2; it
        // animates with its own animPlus2 and animLocalNum2.
        Txt_plus_2.setOnTouchListener(new RepeatListener(700, 200, v -> {
            if (local_2 < 0) local_2 = local_2 + 1.0f;
            else local_2 = local_2 + 0.5f;

            if (local_2 == -1) {
                local_f_2 = 0.75f;
                TxtLocalNum_2.setText("3/4");
            } else if (local_2 == -2) {
                local_f_2 = 0.66f;
                TxtLocalNum_2.setText("2/3");
            } else if (local_2 == -3) {
                local_f_2 = 0.5f;
                TxtLocalNum_2.setText("1/2");
            } else if (local_2 == -4) {
                local_f_2 = 0.33f;
                TxtLocalNum_2.setText("1/3");
            } else if (local_2 == -5) {
                local_f_2 = 0.25f;
                TxtLocalNum_2.setText("1/4");
            }


            // Only unit 2's parts are rebuilt; the other unit parts and the gram parts are reused
            // as they stand.
            if (local_2 < 0) {

                energy_L_2 = Math.round(local_f_2 * change_Rate_2 * energy_Sad * 10) / 10.0;
                protein_L_2 = Math.round(local_f_2 * change_Rate_2 * protein_Sad * 10) / 10.0;
                carb_L_2 = Math.round(local_f_2 * change_Rate_2 * carb_Sad * 10) / 10.0;
                fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10) / 10.0;
                fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10) / 10.0;
                salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10) / 10.0;
                sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10) / 10.0;
                sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10) / 10.0;
                unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10) / 10.0;
                chol_L_2 = Math.round(local_f_2 * change_Rate_2 * chol_Sad * 10) / 10.0;
                pot_L_2 = Math.round(local_f_2 * change_Rate_2 * pot_Sad * 10) / 10.0;

                vit_a_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_a_Sad * 10) / 10.0;
                vit_c_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_c_Sad * 10) / 10.0;
                calc_L_2 = Math.round(local_f_2 * change_Rate_2 * calc_Sad * 10) / 10.0;
                iron_L_2 = Math.round(local_f_2 * change_Rate_2 * iron_Sad * 10) / 10.0;
                vit_d_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_2 = Math.round(local_f_2 * change_Rate_2 * zinc_Sad * 10) / 10.0;
                magnes_L_2 = Math.round(local_f_2 * change_Rate_2 * magnes_Sad * 10) / 10.0;
                phospho_L_2 = Math.round(local_f_2 * change_Rate_2 * phospho_Sad * 10) / 10.0;

            } else {
                energy_L_2 = Math.round(local_2 * change_Rate_2 * energy_Sad * 10) / 10.0;
                protein_L_2 = Math.round(local_2 * change_Rate_2 * protein_Sad * 10) / 10.0;
                carb_L_2 = Math.round(local_2 * change_Rate_2 * carb_Sad * 10) / 10.0;
                fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10) / 10.0;
                fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10) / 10.0;
                salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10) / 10.0;
                sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10) / 10.0;
                sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10) / 10.0;
                unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10) / 10.0;
                chol_L_2 = Math.round(local_2 * change_Rate_2 * chol_Sad * 10) / 10.0;
                pot_L_2 = Math.round(local_2 * change_Rate_2 * pot_Sad * 10) / 10.0;

                vit_a_L_2 = Math.round(local_2 * change_Rate_2 * vit_a_Sad * 10) / 10.0;
                vit_c_L_2 = Math.round(local_2 * change_Rate_2 * vit_c_Sad * 10) / 10.0;
                calc_L_2 = Math.round(local_2 * change_Rate_2 * calc_Sad * 10) / 10.0;
                iron_L_2 = Math.round(local_2 * change_Rate_2 * iron_Sad * 10) / 10.0;
                vit_d_L_2 = Math.round(local_2 * change_Rate_2 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_2 = Math.round(local_2 * change_Rate_2 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_2 = Math.round(local_2 * change_Rate_2 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_2 = Math.round(local_2 * change_Rate_2 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_2 = Math.round(local_2 * change_Rate_2 * zinc_Sad * 10) / 10.0;
                magnes_L_2 = Math.round(local_2 * change_Rate_2 * magnes_Sad * 10) / 10.0;
                phospho_L_2 = Math.round(local_2 * change_Rate_2 * phospho_Sad * 10) / 10.0;
                TxtLocalNum_2.setText(ConvertDecimalNum(local_2));
            }

            Txt_plus_2.startAnimation(animPlus2);
            TxtLocalNum_2.startAnimation(animLocalNum2);
            // Restores unit 2's minus color, which its minus handler changes at the 1/4 limit.
            Txt_menha_2.setTextColor(this.getResources().getColor(R.color.green_calori));


            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            // Each call posts another delayed table redraw.
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));


        // Same descending steps as unit 1, on local_2, ending at code -5.
        Txt_menha_2.setOnTouchListener(new RepeatListener(700, 200, v -> {
            Txt_menha_2.startAnimation(animMinus2);

            if (local_2 != -5) {
                // The color marks that the next step reaches the lowest fraction.
                if (local_2 == -4)
                    Txt_menha_2.setTextColor(this.getResources().getColor(R.color.BACKGROUND_COLOR));

                if (local_2 <= 0) local_2 = local_2 - 1.0f;
                else local_2 = local_2 - 0.5f;

                if (local_2 == -1) {
                    local_f_2 = 0.75f;
                    TxtLocalNum_2.setText("3/4");
                } else if (local_2 == -2) {
                    local_f_2 = 0.66f;
                    TxtLocalNum_2.setText("2/3");
                } else if (local_2 == -3) {
                    local_f_2 = 0.5f;
                    TxtLocalNum_2.setText("1/2");
                } else if (local_2 == -4) {
                    local_f_2 = 0.33f;
                    TxtLocalNum_2.setText("1/3");
                } else if (local_2 == -5) {
                    local_f_2 = 0.25f;
                    TxtLocalNum_2.setText("1/4");
                }


                // Negative codes use local_f_2 just set above; 0 and positive counts use the count
                // itself.
                if (local_2 < 0) {
                    energy_L_2 = Math.round(local_f_2 * change_Rate_2 * energy_Sad * 10) / 10.0;
                    protein_L_2 = Math.round(local_f_2 * change_Rate_2 * protein_Sad * 10) / 10.0;
                    carb_L_2 = Math.round(local_f_2 * change_Rate_2 * carb_Sad * 10) / 10.0;
                    fiber_L_2 = Math.round(local_f_2 * change_Rate_2 * fiber_Sad * 10) / 10.0;
                    fat_L_2 = Math.round(local_f_2 * change_Rate_2 * fat_Sad * 10) / 10.0;
                    salt_L_2 = Math.round(local_f_2 * change_Rate_2 * salt_Sad * 10) / 10.0;
                    sugar_L_2 = Math.round(local_f_2 * change_Rate_2 * sugar_Sad * 10) / 10.0;
                    sfat_L_2 = Math.round(local_f_2 * change_Rate_2 * sfat_Sad * 10) / 10.0;
                    unsfat_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_Sad * 10) / 10.0;
                    chol_L_2 = Math.round(local_f_2 * change_Rate_2 * chol_Sad * 10) / 10.0;
                    pot_L_2 = Math.round(local_f_2 * change_Rate_2 * pot_Sad * 10) / 10.0;

                    vit_a_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_c_Sad * 10) / 10.0;
                    calc_L_2 = Math.round(local_f_2 * change_Rate_2 * calc_Sad * 10) / 10.0;
                    iron_L_2 = Math.round(local_f_2 * change_Rate_2 * iron_Sad * 10) / 10.0;
                    vit_d_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_2 = Math.round(local_f_2 * change_Rate_2 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_2 = Math.round(local_f_2 * change_Rate_2 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_2 = Math.round(local_f_2 * change_Rate_2 * zinc_Sad * 10) / 10.0;
                    magnes_L_2 = Math.round(local_f_2 * change_Rate_2 * magnes_Sad * 10) / 10.0;
                    phospho_L_2 = Math.round(local_f_2 * change_Rate_2 * phospho_Sad * 10) / 10.0;
                } else {
                    energy_L_2 = Math.round(local_2 * change_Rate_2 * energy_Sad * 10) / 10.0;
                    protein_L_2 = Math.round(local_2 * change_Rate_2 * protein_Sad * 10) / 10.0;
                    carb_L_2 = Math.round(local_2 * change_Rate_2 * carb_Sad * 10) / 10.0;
                    fiber_L_2 = Math.round(local_2 * change_Rate_2 * fiber_Sad * 10) / 10.0;
                    fat_L_2 = Math.round(local_2 * change_Rate_2 * fat_Sad * 10) / 10.0;
                    salt_L_2 = Math.round(local_2 * change_Rate_2 * salt_Sad * 10) / 10.0;
                    sugar_L_2 = Math.round(local_2 * change_Rate_2 * sugar_Sad * 10) / 10.0;
                    sfat_L_2 = Math.round(local_2 * change_Rate_2 * sfat_Sad * 10) / 10.0;
                    unsfat_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_Sad * 10) / 10.0;
                    chol_L_2 = Math.round(local_2 * change_Rate_2 * chol_Sad * 10) / 10.0;
                    pot_L_2 = Math.round(local_2 * change_Rate_2 * pot_Sad * 10) / 10.0;

                    vit_a_L_2 = Math.round(local_2 * change_Rate_2 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_2 = Math.round(local_2 * change_Rate_2 * vit_c_Sad * 10) / 10.0;
                    calc_L_2 = Math.round(local_2 * change_Rate_2 * calc_Sad * 10) / 10.0;
                    iron_L_2 = Math.round(local_2 * change_Rate_2 * iron_Sad * 10) / 10.0;
                    vit_d_L_2 = Math.round(local_2 * change_Rate_2 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_2 = Math.round(local_2 * change_Rate_2 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_2 = Math.round(local_2 * change_Rate_2 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_2 = Math.round(local_2 * change_Rate_2 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_2 = Math.round(local_2 * change_Rate_2 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_2 = Math.round(local_2 * change_Rate_2 * zinc_Sad * 10) / 10.0;
                    magnes_L_2 = Math.round(local_2 * change_Rate_2 * magnes_Sad * 10) / 10.0;
                    phospho_L_2 = Math.round(local_2 * change_Rate_2 * phospho_Sad * 10) / 10.0;
                    TxtLocalNum_2.setText(ConvertDecimalNum(local_2));
                }

                TxtLocalNum_2.startAnimation(animLocalNum2);
            }


            // Totals sum the gram part and all five unit parts.
            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));
        // Unit 3's plus; like units 4 and 5 it shares animPlus and animLocalNum with unit 1.
        Txt_plus_3.setOnTouchListener(new RepeatListener(700, 200, v -> {
            if (local_3 < 0) local_3 = local_3 + 1.0f;
            else local_3 = local_3 + 0.5f;

            if (local_3 == -1) {
                local_f_3 = 0.75f;
                TxtLocalNum_3.setText("3/4");
            } else if (local_3 == -2) {
                local_f_3 = 0.66f;
                TxtLocalNum_3.setText("2/3");
            } else if (local_3 == -3) {
                local_f_3 = 0.5f;
                TxtLocalNum_3.setText("1/2");
            } else if (local_3 == -4) {
                local_f_3 = 0.33f;
                TxtLocalNum_3.setText("1/3");
            } else if (local_3 == -5) {
                local_f_3 = 0.25f;
                TxtLocalNum_3.setText("1/4");
            }


            // Recomputes unit 3 only, from local_f_3 for a code or local_3 for a count.
            if (local_3 < 0) {

                energy_L_3 = Math.round(local_f_3 * change_Rate_3 * energy_Sad * 10) / 10.0;
                protein_L_3 = Math.round(local_f_3 * change_Rate_3 * protein_Sad * 10) / 10.0;
                carb_L_3 = Math.round(local_f_3 * change_Rate_3 * carb_Sad * 10) / 10.0;
                fiber_L_3 = Math.round(local_f_3 * change_Rate_3 * fiber_Sad * 10) / 10.0;
                fat_L_3 = Math.round(local_f_3 * change_Rate_3 * fat_Sad * 10) / 10.0;
                salt_L_3 = Math.round(local_f_3 * change_Rate_3 * salt_Sad * 10) / 10.0;
                sugar_L_3 = Math.round(local_f_3 * change_Rate_3 * sugar_Sad * 10) / 10.0;
                sfat_L_3 = Math.round(local_f_3 * change_Rate_3 * sfat_Sad * 10) / 10.0;
                unsfat_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_Sad * 10) / 10.0;
                chol_L_3 = Math.round(local_f_3 * change_Rate_3 * chol_Sad * 10) / 10.0;
                pot_L_3 = Math.round(local_f_3 * change_Rate_3 * pot_Sad * 10) / 10.0;

                vit_a_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_a_Sad * 10) / 10.0;
                vit_c_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_c_Sad * 10) / 10.0;
                calc_L_3 = Math.round(local_f_3 * change_Rate_3 * calc_Sad * 10) / 10.0;
                iron_L_3 = Math.round(local_f_3 * change_Rate_3 * iron_Sad * 10) / 10.0;
                vit_d_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                vit_b12_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_3 = Math.round(local_f_3 * change_Rate_3 * zinc_Sad * 10) / 10.0;
                magnes_L_3 = Math.round(local_f_3 * change_Rate_3 * magnes_Sad * 10) / 10.0;
                phospho_L_3 = Math.round(local_f_3 * change_Rate_3 * phospho_Sad * 10) / 10.0;

            } else {
                energy_L_3 = Math.round(local_3 * change_Rate_3 * energy_Sad * 10) / 10.0;
                protein_L_3 = Math.round(local_3 * change_Rate_3 * protein_Sad * 10) / 10.0;
                carb_L_3 = Math.round(local_3 * change_Rate_3 * carb_Sad * 10) / 10.0;
                fiber_L_3 = Math.round(local_3 * change_Rate_3 * fiber_Sad * 10) / 10.0;
                fat_L_3 = Math.round(local_3 * change_Rate_3 * fat_Sad * 10) / 10.0;
                salt_L_3 = Math.round(local_3 * change_Rate_3 * salt_Sad * 10) / 10.0;
                sugar_L_3 = Math.round(local_3 * change_Rate_3 * sugar_Sad * 10) / 10.0;
                sfat_L_3 = Math.round(local_3 * change_Rate_3 * sfat_Sad * 10) / 10.0;
                unsfat_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_Sad * 10) / 10.0;
                chol_L_3 = Math.round(local_3 * change_Rate_3 * chol_Sad * 10) / 10.0;
                pot_L_3 = Math.round(local_3 * change_Rate_3 * pot_Sad * 10) / 10.0;

                vit_a_L_3 = Math.round(local_3 * change_Rate_3 * vit_a_Sad * 10) / 10.0;
                vit_c_L_3 = Math.round(local_3 * change_Rate_3 * vit_c_Sad * 10) / 10.0;
                calc_L_3 = Math.round(local_3 * change_Rate_3 * calc_Sad * 10) / 10.0;
                iron_L_3 = Math.round(local_3 * change_Rate_3 * iron_Sad * 10) / 10.0;
                vit_d_L_3 = Math.round(local_3 * change_Rate_3 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_3 = Math.round(local_3 * change_Rate_3 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_3 = Math.round(local_3 * change_Rate_3 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_3 = Math.round(local_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_3 = Math.round(local_3 * change_Rate_3 * zinc_Sad * 10) / 10.0;
                magnes_L_3 = Math.round(local_3 * change_Rate_3 * magnes_Sad * 10) / 10.0;
                phospho_L_3 = Math.round(local_3 * change_Rate_3 * phospho_Sad * 10) / 10.0;
                TxtLocalNum_3.setText(ConvertDecimalNum(local_3));
            }

            Txt_plus_3.startAnimation(animPlus);
            TxtLocalNum_3.startAnimation(animLocalNum);
            // Restores unit 3's minus color.
            Txt_menha_3.setTextColor(this.getResources().getColor(R.color.green_calori));


            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));


        // Unit 3's minus, with the same downward path and the -5 stop.
        Txt_menha_3.setOnTouchListener(new RepeatListener(700, 200, v -> {
            Txt_menha_3.startAnimation(animMinus);

            if (local_3 != -5) {
                if (local_3 == -4)
                    Txt_menha_3.setTextColor(this.getResources().getColor(R.color.BACKGROUND_COLOR));

                if (local_3 <= 0) local_3 = local_3 - 1.0f;
                else local_3 = local_3 - 0.5f;


                if (local_3 == -1) {
                    local_f_3 = 0.75f;
                    TxtLocalNum_3.setText("3/4");
                } else if (local_3 == -2) {
                    local_f_3 = 0.66f;
                    TxtLocalNum_3.setText("2/3");
                } else if (local_3 == -3) {
                    local_f_3 = 0.5f;
                    TxtLocalNum_3.setText("1/2");
                } else if (local_3 == -4) {
                    local_f_3 = 0.33f;
                    TxtLocalNum_3.setText("1/3");
                } else if (local_3 == -5) {
                    local_f_3 = 0.25f;
                    TxtLocalNum_3.setText("1/4");
                }


                // Rebuilds unit 3's parts from the new count or code.
                if (local_3 < 0) {
                    energy_L_3 = Math.round(local_f_3 * change_Rate_3 * energy_Sad * 10) / 10.0;
                    protein_L_3 = Math.round(local_f_3 * change_Rate_3 * protein_Sad * 10) / 10.0;
                    carb_L_3 = Math.round(local_f_3 * change_Rate_3 * carb_Sad * 10) / 10.0;
                    fiber_L_3 = Math.round(local_f_3 * change_Rate_3 * fiber_Sad * 10) / 10.0;
                    fat_L_3 = Math.round(local_f_3 * change_Rate_3 * fat_Sad * 10) / 10.0;
                    salt_L_3 = Math.round(local_f_3 * change_Rate_3 * salt_Sad * 10) / 10.0;
                    sugar_L_3 = Math.round(local_f_3 * change_Rate_3 * sugar_Sad * 10) / 10.0;
                    sfat_L_3 = Math.round(local_f_3 * change_Rate_3 * sfat_Sad * 10) / 10.0;
                    unsfat_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_Sad * 10) / 10.0;
                    chol_L_3 = Math.round(local_f_3 * change_Rate_3 * chol_Sad * 10) / 10.0;
                    pot_L_3 = Math.round(local_f_3 * change_Rate_3 * pot_Sad * 10) / 10.0;

                    vit_a_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_c_Sad * 10) / 10.0;
                    calc_L_3 = Math.round(local_f_3 * change_Rate_3 * calc_Sad * 10) / 10.0;
                    iron_L_3 = Math.round(local_f_3 * change_Rate_3 * iron_Sad * 10) / 10.0;
                    vit_d_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                    vit_b12_L_3 = Math.round(local_f_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_3 = Math.round(local_f_3 * change_Rate_3 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_3 = Math.round(local_f_3 * change_Rate_3 * zinc_Sad * 10) / 10.0;
                    magnes_L_3 = Math.round(local_f_3 * change_Rate_3 * magnes_Sad * 10) / 10.0;
                    phospho_L_3 = Math.round(local_f_3 * change_Rate_3 * phospho_Sad * 10) / 10.0;

                } else {
                    energy_L_3 = Math.round(local_3 * change_Rate_3 * energy_Sad * 10) / 10.0;
                    protein_L_3 = Math.round(local_3 * change_Rate_3 * protein_Sad * 10) / 10.0;
                    carb_L_3 = Math.round(local_3 * change_Rate_3 * carb_Sad * 10) / 10.0;
                    fiber_L_3 = Math.round(local_3 * change_Rate_3 * fiber_Sad * 10) / 10.0;
                    fat_L_3 = Math.round(local_3 * change_Rate_3 * fat_Sad * 10) / 10.0;
                    salt_L_3 = Math.round(local_3 * change_Rate_3 * salt_Sad * 10) / 10.0;
                    sugar_L_3 = Math.round(local_3 * change_Rate_3 * sugar_Sad * 10) / 10.0;
                    sfat_L_3 = Math.round(local_3 * change_Rate_3 * sfat_Sad * 10) / 10.0;
                    unsfat_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_Sad * 10) / 10.0;
                    chol_L_3 = Math.round(local_3 * change_Rate_3 * chol_Sad * 10) / 10.0;
                    pot_L_3 = Math.round(local_3 * change_Rate_3 * pot_Sad * 10) / 10.0;

                    vit_a_L_3 = Math.round(local_3 * change_Rate_3 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_3 = Math.round(local_3 * change_Rate_3 * vit_c_Sad * 10) / 10.0;
                    calc_L_3 = Math.round(local_3 * change_Rate_3 * calc_Sad * 10) / 10.0;
                    iron_L_3 = Math.round(local_3 * change_Rate_3 * iron_Sad * 10) / 10.0;
                    vit_d_L_3 = Math.round(local_3 * change_Rate_3 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_3 = Math.round(local_3 * change_Rate_3 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_3 = Math.round(local_3 * change_Rate_3 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_3 = Math.round(local_3 * change_Rate_3 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_3 = Math.round(local_3 * change_Rate_3 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_3 = Math.round(local_3 * change_Rate_3 * zinc_Sad * 10) / 10.0;
                    magnes_L_3 = Math.round(local_3 * change_Rate_3 * magnes_Sad * 10) / 10.0;
                    phospho_L_3 = Math.round(local_3 * change_Rate_3 * phospho_Sad * 10) / 10.0;
                    TxtLocalNum_3.setText(ConvertDecimalNum(local_3));

                }

                TxtLocalNum_3.startAnimation(animLocalNum);
            }


            // Totals are rewritten on every call, including at the limit.
            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));

        // Unit 4's plus, with the same upward path.
        Txt_plus_4.setOnTouchListener(new RepeatListener(700, 200, v -> {
            if (local_4 < 0) local_4 = local_4 + 1.0f;
            else local_4 = local_4 + 0.5f;

            if (local_4 == -1) {
                local_f_4 = 0.75f;
                TxtLocalNum_4.setText("3/4");
            } else if (local_4 == -2) {
                local_f_4 = 0.66f;
                TxtLocalNum_4.setText("2/3");
            } else if (local_4 == -3) {
                local_f_4 = 0.5f;
                TxtLocalNum_4.setText("1/2");
            } else if (local_4 == -4) {
                local_f_4 = 0.33f;
                TxtLocalNum_4.setText("1/3");
            } else if (local_4 == -5) {
                local_f_4 = 0.25f;
                TxtLocalNum_4.setText("1/4");
            }


            // Rebuilds unit 4's parts only.
            if (local_4 < 0) {

                energy_L_4 = Math.round(local_f_4 * change_Rate_4 * energy_Sad * 10) / 10.0;
                protein_L_4 = Math.round(local_f_4 * change_Rate_4 * protein_Sad * 10) / 10.0;
                carb_L_4 = Math.round(local_f_4 * change_Rate_4 * carb_Sad * 10) / 10.0;
                fiber_L_4 = Math.round(local_f_4 * change_Rate_4 * fiber_Sad * 10) / 10.0;
                fat_L_4 = Math.round(local_f_4 * change_Rate_4 * fat_Sad * 10) / 10.0;
                salt_L_4 = Math.round(local_f_4 * change_Rate_4 * salt_Sad * 10) / 10.0;
                sugar_L_4 = Math.round(local_f_4 * change_Rate_4 * sugar_Sad * 10) / 10.0;
                sfat_L_4 = Math.round(local_f_4 * change_Rate_4 * sfat_Sad * 10) / 10.0;
                unsfat_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_Sad * 10) / 10.0;
                chol_L_4 = Math.round(local_f_4 * change_Rate_4 * chol_Sad * 10) / 10.0;
                pot_L_4 = Math.round(local_f_4 * change_Rate_4 * pot_Sad * 10) / 10.0;

                vit_a_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_a_Sad * 10) / 10.0;
                vit_c_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_c_Sad * 10) / 10.0;
                calc_L_4 = Math.round(local_f_4 * change_Rate_4 * calc_Sad * 10) / 10.0;
                iron_L_4 = Math.round(local_f_4 * change_Rate_4 * iron_Sad * 10) / 10.0;
                vit_d_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                vit_b12_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_4 = Math.round(local_f_4 * change_Rate_4 * zinc_Sad * 10) / 10.0;
                magnes_L_4 = Math.round(local_f_4 * change_Rate_4 * magnes_Sad * 10) / 10.0;
                phospho_L_4 = Math.round(local_f_4 * change_Rate_4 * phospho_Sad * 10) / 10.0;

            } else {
                energy_L_4 = Math.round(local_4 * change_Rate_4 * energy_Sad * 10) / 10.0;
                protein_L_4 = Math.round(local_4 * change_Rate_4 * protein_Sad * 10) / 10.0;
                carb_L_4 = Math.round(local_4 * change_Rate_4 * carb_Sad * 10) / 10.0;
                fiber_L_4 = Math.round(local_4 * change_Rate_4 * fiber_Sad * 10) / 10.0;
                fat_L_4 = Math.round(local_4 * change_Rate_4 * fat_Sad * 10) / 10.0;
                salt_L_4 = Math.round(local_4 * change_Rate_4 * salt_Sad * 10) / 10.0;
                sugar_L_4 = Math.round(local_4 * change_Rate_4 * sugar_Sad * 10) / 10.0;
                sfat_L_4 = Math.round(local_4 * change_Rate_4 * sfat_Sad * 10) / 10.0;
                unsfat_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_Sad * 10) / 10.0;
                chol_L_4 = Math.round(local_4 * change_Rate_4 * chol_Sad * 10) / 10.0;
                pot_L_4 = Math.round(local_4 * change_Rate_4 * pot_Sad * 10) / 10.0;

                vit_a_L_4 = Math.round(local_4 * change_Rate_4 * vit_a_Sad * 10) / 10.0;
                vit_c_L_4 = Math.round(local_4 * change_Rate_4 * vit_c_Sad * 10) / 10.0;
                calc_L_4 = Math.round(local_4 * change_Rate_4 * calc_Sad * 10) / 10.0;
                iron_L_4 = Math.round(local_4 * change_Rate_4 * iron_Sad * 10) / 10.0;
                vit_d_L_4 = Math.round(local_4 * change_Rate_4 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_4 = Math.round(local_4 * change_Rate_4 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_4 = Math.round(local_4 * change_Rate_4 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_4 = Math.round(local_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                vit_b12_L_4 = Math.round(local_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_4 = Math.round(local_4 * change_Rate_4 * zinc_Sad * 10) / 10.0;
                magnes_L_4 = Math.round(local_4 * change_Rate_4 * magnes_Sad * 10) / 10.0;
                phospho_L_4 = Math.round(local_4 * change_Rate_4 * phospho_Sad * 10) / 10.0;
                TxtLocalNum_4.setText(ConvertDecimalNum(local_4));
            }

            Txt_plus_4.startAnimation(animPlus);
            TxtLocalNum_4.startAnimation(animLocalNum);
            // Restores unit 4's minus color.
            Txt_menha_4.setTextColor(this.getResources().getColor(R.color.green_calori));


            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));


        // Unit 4's minus, with the same downward path and the -5 stop.
        Txt_menha_4.setOnTouchListener(new RepeatListener(700, 200, v -> {
            Txt_menha_4.startAnimation(animMinus);

            if (local_4 != -5) {
                if (local_4 == -4)
                    Txt_menha_4.setTextColor(this.getResources().getColor(R.color.BACKGROUND_COLOR));

                if (local_4 <= 0) local_4 = local_4 - 1.0f;
                else local_4 = local_4 - 0.5f;


                if (local_4 == -1) {
                    local_f_4 = 0.75f;
                    TxtLocalNum_4.setText("3/4");
                } else if (local_4 == -2) {
                    local_f_4 = 0.66f;
                    TxtLocalNum_4.setText("2/3");
                } else if (local_4 == -3) {
                    local_f_4 = 0.5f;
                    TxtLocalNum_4.setText("1/2");
                } else if (local_4 == -4) {
                    local_f_4 = 0.33f;
                    TxtLocalNum_4.setText("1/3");
                } else if (local_4 == -5) {
                    local_f_4 = 0.25f;
                    TxtLocalNum_4.setText("1/4");
                }


                // Rebuilds unit 4's parts from the new count or code.
                if (local_4 < 0) {
                    energy_L_4 = Math.round(local_f_4 * change_Rate_4 * energy_Sad * 10) / 10.0;
                    protein_L_4 = Math.round(local_f_4 * change_Rate_4 * protein_Sad * 10) / 10.0;
                    carb_L_4 = Math.round(local_f_4 * change_Rate_4 * carb_Sad * 10) / 10.0;
                    fiber_L_4 = Math.round(local_f_4 * change_Rate_4 * fiber_Sad * 10) / 10.0;
                    fat_L_4 = Math.round(local_f_4 * change_Rate_4 * fat_Sad * 10) / 10.0;
                    salt_L_4 = Math.round(local_f_4 * change_Rate_4 * salt_Sad * 10) / 10.0;
                    sugar_L_4 = Math.round(local_f_4 * change_Rate_4 * sugar_Sad * 10) / 10.0;
                    sfat_L_4 = Math.round(local_f_4 * change_Rate_4 * sfat_Sad * 10) / 10.0;
                    unsfat_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_Sad * 10) / 10.0;
                    chol_L_4 = Math.round(local_f_4 * change_Rate_4 * chol_Sad * 10) / 10.0;
                    pot_L_4 = Math.round(local_f_4 * change_Rate_4 * pot_Sad * 10) / 10.0;

                    vit_a_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_c_Sad * 10) / 10.0;
                    calc_L_4 = Math.round(local_f_4 * change_Rate_4 * calc_Sad * 10) / 10.0;
                    iron_L_4 = Math.round(local_f_4 * change_Rate_4 * iron_Sad * 10) / 10.0;
                    vit_d_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                    vit_b12_L_4 = Math.round(local_f_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_4 = Math.round(local_f_4 * change_Rate_4 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_4 = Math.round(local_f_4 * change_Rate_4 * zinc_Sad * 10) / 10.0;
                    magnes_L_4 = Math.round(local_f_4 * change_Rate_4 * magnes_Sad * 10) / 10.0;
                    phospho_L_4 = Math.round(local_f_4 * change_Rate_4 * phospho_Sad * 10) / 10.0;

                } else {
                    energy_L_4 = Math.round(local_4 * change_Rate_4 * energy_Sad * 10) / 10.0;
                    protein_L_4 = Math.round(local_4 * change_Rate_4 * protein_Sad * 10) / 10.0;
                    carb_L_4 = Math.round(local_4 * change_Rate_4 * carb_Sad * 10) / 10.0;
                    fiber_L_4 = Math.round(local_4 * change_Rate_4 * fiber_Sad * 10) / 10.0;
                    fat_L_4 = Math.round(local_4 * change_Rate_4 * fat_Sad * 10) / 10.0;
                    salt_L_4 = Math.round(local_4 * change_Rate_4 * salt_Sad * 10) / 10.0;
                    sugar_L_4 = Math.round(local_4 * change_Rate_4 * sugar_Sad * 10) / 10.0;
                    sfat_L_4 = Math.round(local_4 * change_Rate_4 * sfat_Sad * 10) / 10.0;
                    unsfat_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_Sad * 10) / 10.0;
                    chol_L_4 = Math.round(local_4 * change_Rate_4 * chol_Sad * 10) / 10.0;
                    pot_L_4 = Math.round(local_4 * change_Rate_4 * pot_Sad * 10) / 10.0;

                    vit_a_L_4 = Math.round(local_4 * change_Rate_4 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_4 = Math.round(local_4 * change_Rate_4 * vit_c_Sad * 10) / 10.0;
                    calc_L_4 = Math.round(local_4 * change_Rate_4 * calc_Sad * 10) / 10.0;
                    iron_L_4 = Math.round(local_4 * change_Rate_4 * iron_Sad * 10) / 10.0;
                    vit_d_L_4 = Math.round(local_4 * change_Rate_4 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_4 = Math.round(local_4 * change_Rate_4 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_4 = Math.round(local_4 * change_Rate_4 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_4 = Math.round(local_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                    vit_b12_L_4 = Math.round(local_4 * change_Rate_4 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_4 = Math.round(local_4 * change_Rate_4 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_4 = Math.round(local_4 * change_Rate_4 * zinc_Sad * 10) / 10.0;
                    magnes_L_4 = Math.round(local_4 * change_Rate_4 * magnes_Sad * 10) / 10.0;
                    phospho_L_4 = Math.round(local_4 * change_Rate_4 * phospho_Sad * 10) / 10.0;
                    TxtLocalNum_4.setText(ConvertDecimalNum(local_4));

                }

                TxtLocalNum_4.startAnimation(animLocalNum);
            }


            // Totals sum the gram part and all five unit parts.
            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));
        // Unit 5's plus, with the same upward path.
        Txt_plus_5.setOnTouchListener(new RepeatListener(700, 200, v -> {
            if (local_5 < 0) local_5 = local_5 + 1.0f;
            else local_5 = local_5 + 0.5f;

            if (local_5 == -1) {
                local_f_5 = 0.75f;
                TxtLocalNum_5.setText("3/4");
            } else if (local_5 == -2) {
                local_f_5 = 0.66f;
                TxtLocalNum_5.setText("2/3");
            } else if (local_5 == -3) {
                local_f_5 = 0.5f;
                TxtLocalNum_5.setText("1/2");
            } else if (local_5 == -4) {
                local_f_5 = 0.33f;
                TxtLocalNum_5.setText("1/3");
            } else if (local_5 == -5) {
                local_f_5 = 0.25f;
                TxtLocalNum_5.setText("1/4");
            }


            // Rebuilds unit 5's parts only.
            if (local_5 < 0) {

                energy_L_5 = Math.round(local_f_5 * change_Rate_5 * energy_Sad * 10) / 10.0;
                protein_L_5 = Math.round(local_f_5 * change_Rate_5 * protein_Sad * 10) / 10.0;
                carb_L_5 = Math.round(local_f_5 * change_Rate_5 * carb_Sad * 10) / 10.0;
                fiber_L_5 = Math.round(local_f_5 * change_Rate_5 * fiber_Sad * 10) / 10.0;
                fat_L_5 = Math.round(local_f_5 * change_Rate_5 * fat_Sad * 10) / 10.0;
                salt_L_5 = Math.round(local_f_5 * change_Rate_5 * salt_Sad * 10) / 10.0;
                sugar_L_5 = Math.round(local_f_5 * change_Rate_5 * sugar_Sad * 10) / 10.0;
                sfat_L_5 = Math.round(local_f_5 * change_Rate_5 * sfat_Sad * 10) / 10.0;
                unsfat_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_Sad * 10) / 10.0;
                chol_L_5 = Math.round(local_f_5 * change_Rate_5 * chol_Sad * 10) / 10.0;
                pot_L_5 = Math.round(local_f_5 * change_Rate_5 * pot_Sad * 10) / 10.0;

                vit_a_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_a_Sad * 10) / 10.0;
                vit_c_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_c_Sad * 10) / 10.0;
                calc_L_5 = Math.round(local_f_5 * change_Rate_5 * calc_Sad * 10) / 10.0;
                iron_L_5 = Math.round(local_f_5 * change_Rate_5 * iron_Sad * 10) / 10.0;
                vit_d_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                vit_b12_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_5 = Math.round(local_f_5 * change_Rate_5 * zinc_Sad * 10) / 10.0;
                magnes_L_5 = Math.round(local_f_5 * change_Rate_5 * magnes_Sad * 10) / 10.0;
                phospho_L_5 = Math.round(local_f_5 * change_Rate_5 * phospho_Sad * 10) / 10.0;

            } else {
                energy_L_5 = Math.round(local_5 * change_Rate_5 * energy_Sad * 10) / 10.0;
                protein_L_5 = Math.round(local_5 * change_Rate_5 * protein_Sad * 10) / 10.0;
                carb_L_5 = Math.round(local_5 * change_Rate_5 * carb_Sad * 10) / 10.0;
                fiber_L_5 = Math.round(local_5 * change_Rate_5 * fiber_Sad * 10) / 10.0;
                fat_L_5 = Math.round(local_5 * change_Rate_5 * fat_Sad * 10) / 10.0;
                salt_L_5 = Math.round(local_5 * change_Rate_5 * salt_Sad * 10) / 10.0;
                sugar_L_5 = Math.round(local_5 * change_Rate_5 * sugar_Sad * 10) / 10.0;
                sfat_L_5 = Math.round(local_5 * change_Rate_5 * sfat_Sad * 10) / 10.0;
                unsfat_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_Sad * 10) / 10.0;
                chol_L_5 = Math.round(local_5 * change_Rate_5 * chol_Sad * 10) / 10.0;
                pot_L_5 = Math.round(local_5 * change_Rate_5 * pot_Sad * 10) / 10.0;

                vit_a_L_5 = Math.round(local_5 * change_Rate_5 * vit_a_Sad * 10) / 10.0;
                vit_c_L_5 = Math.round(local_5 * change_Rate_5 * vit_c_Sad * 10) / 10.0;
                calc_L_5 = Math.round(local_5 * change_Rate_5 * calc_Sad * 10) / 10.0;
                iron_L_5 = Math.round(local_5 * change_Rate_5 * iron_Sad * 10) / 10.0;
                vit_d_L_5 = Math.round(local_5 * change_Rate_5 * vit_d_Sad * 10) / 10.0;
                vit_b6_L_5 = Math.round(local_5 * change_Rate_5 * vit_b6_Sad * 10) / 10.0;
                vit_b9_L_5 = Math.round(local_5 * change_Rate_5 * vit_b9_Sad * 10) / 10.0;
                vit_b12_L_5 = Math.round(local_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                vit_b12_L_5 = Math.round(local_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                unsfat_acid_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_acid_Sad * 10) / 10.0;
                zinc_L_5 = Math.round(local_5 * change_Rate_5 * zinc_Sad * 10) / 10.0;
                magnes_L_5 = Math.round(local_5 * change_Rate_5 * magnes_Sad * 10) / 10.0;
                phospho_L_5 = Math.round(local_5 * change_Rate_5 * phospho_Sad * 10) / 10.0;
                TxtLocalNum_5.setText(ConvertDecimalNum(local_5));

            }

            Txt_plus_5.startAnimation(animPlus);
            TxtLocalNum_5.startAnimation(animLocalNum);
            // Restores unit 5's minus color.
            Txt_menha_5.setTextColor(this.getResources().getColor(R.color.green_calori));


            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;
            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));


        // Unit 5's minus, with the same downward path and the -5 stop.
        Txt_menha_5.setOnTouchListener(new RepeatListener(700, 200, v -> {
            Txt_menha_5.startAnimation(animMinus);

            if (local_5 != -5) {
                if (local_5 == -4)
                    Txt_menha_5.setTextColor(this.getResources().getColor(R.color.BACKGROUND_COLOR));

                if (local_5 <= 0) local_5 = local_5 - 1.0f;
                else local_5 = local_5 - 0.5f;


                if (local_5 == -1) {
                    local_f_5 = 0.75f;
                    TxtLocalNum_5.setText("3/4");
                } else if (local_5 == -2) {
                    local_f_5 = 0.66f;
                    TxtLocalNum_5.setText("2/3");
                } else if (local_5 == -3) {
                    local_f_5 = 0.5f;
                    TxtLocalNum_5.setText("1/2");
                } else if (local_5 == -4) {
                    local_f_5 = 0.33f;
                    TxtLocalNum_5.setText("1/3");
                } else if (local_5 == -5) {
                    local_f_5 = 0.25f;
                    TxtLocalNum_5.setText("1/4");
                }


                // Rebuilds unit 5's parts from the new count or code.
                if (local_5 < 0) {
                    energy_L_5 = Math.round(local_f_5 * change_Rate_5 * energy_Sad * 10) / 10.0;
                    protein_L_5 = Math.round(local_f_5 * change_Rate_5 * protein_Sad * 10) / 10.0;
                    carb_L_5 = Math.round(local_f_5 * change_Rate_5 * carb_Sad * 10) / 10.0;
                    fiber_L_5 = Math.round(local_f_5 * change_Rate_5 * fiber_Sad * 10) / 10.0;
                    fat_L_5 = Math.round(local_f_5 * change_Rate_5 * fat_Sad * 10) / 10.0;
                    salt_L_5 = Math.round(local_f_5 * change_Rate_5 * salt_Sad * 10) / 10.0;
                    sugar_L_5 = Math.round(local_f_5 * change_Rate_5 * sugar_Sad * 10) / 10.0;
                    sfat_L_5 = Math.round(local_f_5 * change_Rate_5 * sfat_Sad * 10) / 10.0;
                    unsfat_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_Sad * 10) / 10.0;
                    chol_L_5 = Math.round(local_f_5 * change_Rate_5 * chol_Sad * 10) / 10.0;
                    pot_L_5 = Math.round(local_f_5 * change_Rate_5 * pot_Sad * 10) / 10.0;

                    vit_a_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_c_Sad * 10) / 10.0;
                    calc_L_5 = Math.round(local_f_5 * change_Rate_5 * calc_Sad * 10) / 10.0;
                    iron_L_5 = Math.round(local_f_5 * change_Rate_5 * iron_Sad * 10) / 10.0;
                    vit_d_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                    vit_b12_L_5 = Math.round(local_f_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_5 = Math.round(local_f_5 * change_Rate_5 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_5 = Math.round(local_f_5 * change_Rate_5 * zinc_Sad * 10) / 10.0;
                    magnes_L_5 = Math.round(local_f_5 * change_Rate_5 * magnes_Sad * 10) / 10.0;
                    phospho_L_5 = Math.round(local_f_5 * change_Rate_5 * phospho_Sad * 10) / 10.0;

                } else {
                    energy_L_5 = Math.round(local_5 * change_Rate_5 * energy_Sad * 10) / 10.0;
                    protein_L_5 = Math.round(local_5 * change_Rate_5 * protein_Sad * 10) / 10.0;
                    carb_L_5 = Math.round(local_5 * change_Rate_5 * carb_Sad * 10) / 10.0;
                    fiber_L_5 = Math.round(local_5 * change_Rate_5 * fiber_Sad * 10) / 10.0;
                    fat_L_5 = Math.round(local_5 * change_Rate_5 * fat_Sad * 10) / 10.0;
                    salt_L_5 = Math.round(local_5 * change_Rate_5 * salt_Sad * 10) / 10.0;
                    sugar_L_5 = Math.round(local_5 * change_Rate_5 * sugar_Sad * 10) / 10.0;
                    sfat_L_5 = Math.round(local_5 * change_Rate_5 * sfat_Sad * 10) / 10.0;
                    unsfat_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_Sad * 10) / 10.0;
                    chol_L_5 = Math.round(local_5 * change_Rate_5 * chol_Sad * 10) / 10.0;
                    pot_L_5 = Math.round(local_5 * change_Rate_5 * pot_Sad * 10) / 10.0;

                    vit_a_L_5 = Math.round(local_5 * change_Rate_5 * vit_a_Sad * 10) / 10.0;
                    vit_c_L_5 = Math.round(local_5 * change_Rate_5 * vit_c_Sad * 10) / 10.0;
                    calc_L_5 = Math.round(local_5 * change_Rate_5 * calc_Sad * 10) / 10.0;
                    iron_L_5 = Math.round(local_5 * change_Rate_5 * iron_Sad * 10) / 10.0;
                    vit_d_L_5 = Math.round(local_5 * change_Rate_5 * vit_d_Sad * 10) / 10.0;
                    vit_b6_L_5 = Math.round(local_5 * change_Rate_5 * vit_b6_Sad * 10) / 10.0;
                    vit_b9_L_5 = Math.round(local_5 * change_Rate_5 * vit_b9_Sad * 10) / 10.0;
                    vit_b12_L_5 = Math.round(local_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                    vit_b12_L_5 = Math.round(local_5 * change_Rate_5 * vit_b12_Sad * 10) / 10.0;
                    unsfat_acid_L_5 = Math.round(local_5 * change_Rate_5 * unsfat_acid_Sad * 10) / 10.0;
                    zinc_L_5 = Math.round(local_5 * change_Rate_5 * zinc_Sad * 10) / 10.0;
                    magnes_L_5 = Math.round(local_5 * change_Rate_5 * magnes_Sad * 10) / 10.0;
                    phospho_L_5 = Math.round(local_5 * change_Rate_5 * phospho_Sad * 10) / 10.0;
                    TxtLocalNum_5.setText(ConvertDecimalNum(local_5));

                }

                TxtLocalNum_5.startAnimation(animLocalNum);
            }


            // Totals are rewritten on every call, including at the limit.
            double total_cal = Math.round((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10) / 10.0;

            TxtEnergyNumBts.setText("" + total_cal);
            Txt_energy_top_bts.setText("" + total_cal);
            TxtProteinNumBts.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10) / 10.0);
            TxtCarbNumBts.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10) / 10.0);
            TxtFatNumBts.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10) / 10.0);
            actCalculate((int) total_cal);
            if (NewData && ExpandedBts) new Handler().postDelayed(() -> TableOfNutritionList(), 1000);

        }));

        // Closing hides the sheet and clears openBts and LogEdit, so the next loadBts moves the
        // bar again and reads catalog keys.
        TxtCloseBts.setOnClickListener(v -> {
            bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
            openBts = false;
            LogEdit = false;

        });

        // Toggles the bookmark between 0 and 1, saves it under my_id with the food name, and swaps
        // the glyph. my_id must parse as an integer.
        TxtBookmarkBts.setOnClickListener(v -> {
            db_custom.open();
            if (bookmarkOn == 0) {
                bookmarkOn = 1;
                db_custom.setbookmarkState(Integer.parseInt(my_id), 1, Food.get("name").toString());
                TxtBookmarkBts.setText("\ue092");
            } else {

                bookmarkOn = 0;
                db_custom.setbookmarkState(Integer.parseInt(my_id), 0, Food.get("name").toString());
                TxtBookmarkBts.setText("\ue265");

            }

            db_custom.close();
        });

        // Cloud foods go to AddCloudToChef directly; others open the add dialog and hide this
        // sheet.
        TxtAddBts.setOnClickListener(v -> {
            TxtAddBts.startAnimation(animAdd);
            if (cloud) {
                AddCloudToChef();
            } else {
                Dialog_show_add(false, true, "recipe");
                bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        TxtReportBts.setOnClickListener(v -> {
            dialog_show_report(food_name);
        });

        // Accept. In order: the tomorrow shortcut, the date check, the empty-amount check, the
        // sums, the day-total update, the row map, and then either the recipe hand-off or the
        // database write and sheet close.
        TxtAcceptBts.setOnClickListener(v -> {
            // Today's date from PersianDate.getCurrentShamsidate, compared with myDate as a
            // string, ignoring case.
            String today_date = PersianDate.getCurrentShamsidate();

            // For tomorrow the food goes only through add_calersi, plus the cloud and brand steps;
            // day totals and log rows aren't touched here, and the return skips the screen check
            // at the end.
            if (tomorrow) {
                add_calersi(my_id, my_name);
                if (cloud) {
                    AddCloudToChef();
                }

                if (ifBrand) {
                    AddBrandToDB();
                    Log.e(TAG, "AddFoodBrand");
                }
                bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
                openBts = false;
                LogEdit = false;
                return;
            } else {

                // currentDate_add is true when the day being logged is still today.
                currentDate_add = myDate.equalsIgnoreCase(today_date);

                // When the sheet was opened for the current day but the date no longer matches,
                // nothing is saved: a message is shown, the sheet closes and the activity
                // finishes.
                if (currentDate && !currentDate_add) {
                    MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                    bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
                    openBts = false;
                    LogEdit = false;
                    finish();
                    return;
                } else {
                    // Adds gram and the five raw unit counts; a total of 0 means no amount was
                    // chosen, and only a message is shown.
                    float total_local = gram + local_1 + local_2 + local_3 + local_4 + local_5;
                    if (total_local == 0) {
                        MyToast("مقدار مصرف را تعیین کنید");
                    } else {
                        // Each sum adds the gram part and the five unit parts and rounds to one
                        // decimal, matching what the labels show.
                        double energySum = (Math.round(((energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5) * 10.0)) / 10.0);
                        double proSum = (Math.round(((protein_G + protein_L_1 + protein_L_2 + protein_L_3 + protein_L_4 + protein_L_5) * 10.0)) / 10.0);
                        double carbSum = (Math.round(((carb_G + carb_L_1 + carb_L_2 + carb_L_3 + carb_L_4 + carb_L_5) * 10.0)) / 10.0);
                        double fiberSum = (Math.round(((fiber_G + fiber_L_1 + fiber_L_2 + fiber_L_3 + fiber_L_4 + fiber_L_5) * 10.0)) / 10.0);
                        double fatSum = (Math.round(((fat_G + fat_L_1 + fat_L_2 + fat_L_3 + fat_L_4 + fat_L_5) * 10.0)) / 10.0);
                        double saltSum = (Math.round(((salt_G + salt_L_1 + salt_L_2 + salt_L_3 + salt_L_4 + salt_L_5) * 10.0)) / 10.0);
                        double sugarSum = (Math.round(((sugar_G + sugar_L_1 + sugar_L_2 + sugar_L_3 + sugar_L_4 + sugar_L_5) * 10.0)) / 10.0);
                        double sfatSum = (Math.round(((sfat_G + sfat_L_1 + sfat_L_2 + sfat_L_3 + sfat_L_4 + sfat_L_5) * 10.0)) / 10.0);
                        double unsfatSum = (Math.round(((unsfat_G + unsfat_L_1 + unsfat_L_2 + unsfat_L_3 + unsfat_L_4 + unsfat_L_5) * 10.0)) / 10.0);

                        double cholSum = (Math.round(((chol_G + chol_L_1 + chol_L_2 + chol_L_3 + chol_L_4 + chol_L_5) * 10.0)) / 10.0);
                        double potSum = (Math.round(((pot_G + pot_L_1 + pot_L_2 + pot_L_3 + pot_L_4 + pot_L_5) * 10.0)) / 10.0);
                        double vitaSum = (Math.round(((vit_a_G + vit_a_L_1 + vit_a_L_2 + vit_a_L_3 + vit_a_L_4 + vit_a_L_5) * 10.0)) / 10.0);
                        double vitcSum = (Math.round(((vit_c_G + vit_c_L_1 + vit_c_L_2 + vit_c_L_3 + vit_c_L_4 + vit_c_L_5) * 10.0)) / 10.0);

                        double calcSum = (Math.round(((calc_G + calc_L_1 + calc_L_2 + calc_L_3 + calc_L_4 + calc_L_5) * 10.0)) / 10.0);
                        double ironSum = (Math.round(((iron_G + iron_L_1 + iron_L_2 + iron_L_3 + iron_L_4 + iron_L_5) * 10.0)) / 10.0);

                        double vitdSum = (Math.round(((vit_d_G + vit_d_L_1 + vit_d_L_2 + vit_d_L_3 + vit_d_L_4 + vit_d_L_5) * 10.0)) / 10.0);
                        double vitb6Sum = (Math.round(((vit_b6_G + vit_b6_L_1 + vit_b6_L_2 + vit_b6_L_3 + vit_b6_L_4 + vit_b6_L_5) * 10.0)) / 10.0);
                        double vitb9Sum = (Math.round(((vit_b9_G + vit_b9_L_1 + vit_b9_L_2 + vit_b9_L_3 + vit_b9_L_4 + vit_b9_L_5) * 10.0)) / 10.0);
                        double vitb12Sum = (Math.round(((vit_b12_G + vit_b12_L_1 + vit_b12_L_2 + vit_b12_L_3 + vit_b12_L_4 + vit_b12_L_5) * 10.0)) / 10.0);

                        double unSaAcidSum = (Math.round(((unsfat_acid_G + unsfat_acid_L_1 + unsfat_acid_L_2 + unsfat_acid_L_3 + unsfat_acid_L_4 + unsfat_acid_L_5) * 10.0)) / 10.0);
                        double zincSum = (Math.round(((zinc_G + zinc_L_1 + zinc_L_2 + zinc_L_3 + zinc_L_4 + zinc_L_5) * 10.0)) / 10.0);

                        double magnesSum = (Math.round(((magnes_G + magnes_L_1 + magnes_L_2 + magnes_L_3 + magnes_L_4 + magnes_L_5) * 10.0)) / 10.0);
                        double phosphoSum = (Math.round(((phospho_G + phospho_L_1 + phospho_L_2 + phospho_L_3 + phospho_L_4 + phospho_L_5) * 10.0)) / 10.0);

                        // In edit mode the day totals already contain the logged portion, so only
                        // the difference is applied. For example a row logged at 200 kcal and
                        // changed to 260 adds 60 to old_energy.
                        if (LogEdit) {
                            energySum = energySum - energy_now;
                            proSum = proSum - protein_now;
                            carbSum = carbSum - carb_now;
                            fiberSum = fiberSum - fiber_now;
                            fatSum = fatSum - fat_now;
                            saltSum = saltSum - salt_now;
                            sugarSum = sugarSum - sugar_now;
                            sfatSum = sfatSum - sfat_now;
                            unsfatSum = unsfatSum - unsfat_now;
                            cholSum = cholSum - chol_now;
                            potSum = potSum - pot_now;
                            vitaSum = vitaSum - vit_a_now;
                            vitcSum = vitcSum - vit_c_now;
                            calcSum = calcSum - calc_now;
                            ironSum = ironSum - iron_now;
                            vitdSum = vitdSum - vit_d_now;
                            vitb6Sum = vitb6Sum - vit_b6_now;
                            vitb9Sum = vitb9Sum - vit_b9_now;
                            vitb12Sum = vitb12Sum - vit_b12_now;
                            unSaAcidSum = unSaAcidSum - unsfat_acid_now;

                            zincSum = zincSum - zinc_now;
                            magnesSum = magnesSum - magnes_now;
                            phosphoSum = phosphoSum - phospho_now;
                        }

                        // For the current day the totals are written with false as the last Uplogs
                        // argument; recipe mode skips the day totals entirely.
                        if (currentDate) {
                            if (!add_recipe) {
                                Uplogs.UpdateLogs(db_main, db_logs, "energy", "" + Math.round((old_energy + energySum) * 10) / 10.0, true, id_edit, false);
                                Uplogs.UpdateLogs(db_main, db_logs, "protin", "" + Math.round((old_protein + proSum) * 10) / 10.0, true, id_edit, false);
                                Uplogs.UpdateLogs(db_main, db_logs, "carb", "" + Math.round((old_carb + carbSum) * 10) / 10.0, true, id_edit, false);
                                Uplogs.UpdateLogs(db_main, db_logs, "fiber", "" + Math.round((old_fiber + fiberSum) * 10) / 10.0, true, id_edit, false);
                                Uplogs.UpdateLogs(db_main, db_logs, "fat", "" + Math.round((old_fat + fatSum) * 10) / 10.0, true, id_edit, false);
                                // 'neck' carries eighteen values joined with '-' in this fixed
                                // order: salt, sugar, sfat, unsfat, chol, pot, vit_a, vit_c, calc,
                                // iron, vit_d, vit_b6, vit_b9, vit_b12, unsfat_acid, zinc, magnes,
                                // phospho. Each is old total plus sum, rounded to one decimal.
                                Uplogs.UpdateLogs(db_main, db_logs, "neck", "" + Math.round((old_salt + saltSum) * 10) / 10.0 + "-" +
                                        Math.round((old_sugar + sugarSum) * 10) / 10.0 + "-" + Math.round((old_sfat + sfatSum) * 10) / 10.0 + "-" +
                                        Math.round((old_unsfat + unsfatSum) * 10) / 10.0 +
                                        "-" + Math.round((old_chol + cholSum) * 10) / 10.0 + "-" + Math.round((old_pot + potSum) * 10) / 10.0 +
                                        "-" + Math.round((old_vit_a + vitaSum) * 10) / 10.0 + "-" + Math.round((old_vit_c + vitcSum) * 10) / 10.0 +
                                        "-" + Math.round((old_calc + calcSum) * 10) / 10.0 + "-" + Math.round((old_iron + ironSum) * 10) / 10.0 +
                                        "-" + Math.round((old_vit_d + vitdSum) * 10) / 10.0 + "-" + Math.round((old_vit_b6 + vitb6Sum) * 10) / 10.0 +
                                        "-" + Math.round((old_vit_b9 + vitb9Sum) * 10) / 10.0 + "-" + Math.round((old_vit_b12 + vitb12Sum) * 10) / 10.0 +
                                        "-" + Math.round((old_unsfat_acid + unSaAcidSum) * 10) / 10.0 + "-" + Math.round((old_zinc + zincSum) * 10) / 10.0 +
                                        "-" + Math.round((old_magnes + magnesSum) * 10) / 10.0 + "-" + Math.round((old_phospho + phosphoSum) * 10) / 10.0
                                        , true, id_edit, false);


                            }
                        } else {
                            // For another day, the stored updateStatus picks the last Uplogs
                            // argument: 'yes' gives true, 'no' gives false, and any other text
                            // gives true. A null status throws on the comparison.
                            if (!add_recipe) {
                                logs = db_logs.getLogsDetails(myDate, myDate);
                                String edit_string = logs.get("updateStatus");

                                if (edit_string.equalsIgnoreCase("yes"))
                                    edit_status = true;
                                else if (edit_string.equalsIgnoreCase("no"))
                                    edit_status = false;
                                else
                                    edit_status = true;


                                Uplogs.UpdateLogs(db_main, db_logs, "energy", "" + Math.round((old_energy + energySum) * 10) / 10.0, true, id_edit, edit_status);
                                Uplogs.UpdateLogs(db_main, db_logs, "protin", "" + Math.round((old_protein + proSum) * 10) / 10.0, true, id_edit, edit_status);
                                Uplogs.UpdateLogs(db_main, db_logs, "carb", "" + Math.round((old_carb + carbSum) * 10) / 10.0, true, id_edit, edit_status);
                                Uplogs.UpdateLogs(db_main, db_logs, "fiber", "" + Math.round((old_fiber + fiberSum) * 10) / 10.0, true, id_edit, edit_status);
                                Uplogs.UpdateLogs(db_main, db_logs, "fat", "" + Math.round((old_fat + fatSum) * 10) / 10.0, true, id_edit, edit_status);
                                // Same eighteen values in the same order as the current-day
                                // branch.
                                Uplogs.UpdateLogs(db_main, db_logs, "neck",
                                        "" + Math.round((old_salt + saltSum) * 10) / 10.0 + "-" +
                                                Math.round((old_sugar + sugarSum) * 10) / 10.0 +
                                                "-" + Math.round((old_sfat + sfatSum) * 10) / 10.0 +
                                                "-" + Math.round((old_unsfat + unsfatSum) * 10) / 10.0 +
                                                "-" + Math.round((old_chol + cholSum) * 10) / 10.0 +
                                                "-" + Math.round((old_pot + potSum) * 10) / 10.0 +
                                                "-" + Math.round((old_vit_a + vitaSum) * 10) / 10.0 +
                                                "-" + Math.round((old_vit_c + vitcSum) * 10) / 10.0 +
                                                "-" + Math.round((old_calc + calcSum) * 10) / 10.0 +
                                                "-" + Math.round((old_iron + ironSum) * 10) / 10.0 +
                                                "-" + Math.round((old_vit_d + vitdSum) * 10) / 10.0 +
                                                "-" + Math.round((old_vit_b6 + vitb6Sum) * 10) / 10.0 +
                                                "-" + Math.round((old_vit_b9 + vitb9Sum) * 10) / 10.0 +
                                                "-" + Math.round((old_vit_b12 + vitb12Sum) * 10) / 10.0 +
                                                "-" + Math.round((old_unsfat_acid + unSaAcidSum) * 10) / 10.0 +
                                                "-" + Math.round((old_zinc + zincSum) * 10) / 10.0 +
                                                "-" + Math.round((old_magnes + magnesSum) * 10) / 10.0 +
                                                "-" + Math.round((old_phospho + phosphoSum) * 10) / 10.0,
                                        true, id_edit, edit_status);

                            }
                        }

                        // A negative unit count is a fraction code, so that unit's weight uses its fraction value
                        FoodWeight = (change_Rate_1 * (local_1 < 0 ? local_f_1 : local_1)) +
                                (change_Rate_2 * (local_2 < 0 ? local_f_2 : local_2)) +
                                (change_Rate_3 * (local_3 < 0 ? local_f_3 : local_3)) +
                                (change_Rate_4 * (local_4 < 0 ? local_f_4 : local_4)) +
                                (change_Rate_5 * (local_5 < 0 ? local_f_5 : local_5)) + gram;

                        // A new map is built for the row. A new row stores names, counts, unit
                        // weights, meal, category, the per-gram factors and all sums; an edited
                        // row stores only name, date, gram, counts and the sums.
                        HashMap<String, String> logs = new HashMap<>();
                        if (!LogEdit) {

                            logs.put("name", food_name);
                            logs.put("add_date", myDate);
                            logs.put("gram", String.valueOf(gram));
                            logs.put("local_1", unit_1);
                            logs.put("local_1_num", String.valueOf(local_1));
                            logs.put("local_1_change", String.valueOf(change_Rate_1));
                            logs.put("local_2", unit_2);
                            logs.put("local_2_num", String.valueOf(local_2));
                            logs.put("local_2_change", String.valueOf(change_Rate_2));
                            logs.put("local_3", unit_3);
                            logs.put("local_3_num", String.valueOf(local_3));
                            logs.put("local_3_change", String.valueOf(change_Rate_3));
                            logs.put("local_4", unit_4);
                            logs.put("local_4_num", String.valueOf(local_4));
                            logs.put("local_4_change", String.valueOf(change_Rate_4));
                            logs.put("local_5", unit_5);
                            logs.put("local_5_num", String.valueOf(local_5));
                            logs.put("local_5_change", String.valueOf(change_Rate_5));
                            logs.put("meal", meal);
                            logs.put("is_custom", "");
                            logs.put("category", category);

                            // calori and energy_sum both hold the portion's energy.
                            logs.put("calori", "" + energySum);

                            // Per-gram factors are stored as they are, which is why a logged row
                            // is read back without dividing by 100.
                            logs.put("energy", "" + energy_Sad);
                            logs.put("protein", "" + protein_Sad);
                            logs.put("carb", "" + carb_Sad);
                            logs.put("fiber", "" + fiber_Sad);
                            logs.put("fat", "" + fat_Sad);
                            logs.put("salt", "" + salt_Sad);
                            logs.put("sugar", "" + sugar_Sad);
                            logs.put("sfat", "" + sfat_Sad);
                            logs.put("unsfat", "" + unsfat_Sad);
                            logs.put("weight", "" + FoodWeight);

                            // Each food-group column is the portion weight times the food's
                            // whole-number value for that group over 100; for example 150 g with
                            // 40 gives 60.0. A value that isn't an integer throws.
                            logs.put("grains", "" + FoodWeight * Integer.parseInt(Food.get("grains").toString()) / 100);
                            logs.put("vegetables", "" + FoodWeight * Integer.parseInt(Food.get("vegetables").toString()) / 100);
                            logs.put("fruits", "" + FoodWeight * Integer.parseInt(Food.get("fruits").toString()) / 100);
                            logs.put("dairy", "" + FoodWeight * Integer.parseInt(Food.get("dairy").toString()) / 100);
                            logs.put("proteins", "" + FoodWeight * Integer.parseInt(Food.get("proteins").toString()) / 100);

                            logs.put("energy_sum", "" + energySum);

                            logs.put("protein_sum", "" + proSum);
                            logs.put("fiber_sum", "" + fiberSum);
                            logs.put("carb_sum", "" + carbSum);

                            logs.put("fat_sum", "" + fatSum);
                            logs.put("salt_sum", "" + saltSum);
                            logs.put("sugar_sum", "" + sugarSum);

                            logs.put("sfat_sum", "" + sfatSum);
                            logs.put("unsfat_sum", "" + unsfatSum);
                            logs.put("chol", "" + chol_Sad);
                            logs.put("pot", "" + pot_Sad);
                            logs.put("vit_a", "" + vit_a_Sad);
                            logs.put("vit_c", "" + vit_c_Sad);
                            logs.put("calc", "" + calc_Sad);
                            logs.put("iron", "" + iron_Sad);

                            logs.put("vit_d", "" + vit_d_Sad);
                            logs.put("vit_b6", "" + vit_b6_Sad);
                            logs.put("vit_b9", "" + vit_b9_Sad);
                            logs.put("vit_b12", "" + vit_b12_Sad);
                            logs.put("unsfat_acid", "" + unsfat_acid_Sad);
                            logs.put("zinc", "" + zinc_Sad);
                            logs.put("magnes", "" + magnes_Sad);
                            logs.put("phospho", "" + phospho_Sad);

                            logs.put("chol_sum", "" + cholSum);
                            logs.put("pot_sum", "" + potSum);
                            logs.put("vit_a_sum", "" + vitaSum);
                            logs.put("vit_c_sum", "" + vitcSum);
                            logs.put("calc_sum", "" + calcSum);
                            logs.put("iron_sum", "" + ironSum);

                            logs.put("vit_d_sum", "" + vitdSum);
                            logs.put("vit_b6_sum", "" + vitb6Sum);
                            logs.put("vit_b9_sum", "" + vitb9Sum);
                            logs.put("vit_b12_sum", "" + vitb12Sum);
                            logs.put("unsfat_acid_sum", "" + unSaAcidSum);
                            logs.put("zinc_sum", "" + zincSum);
                            logs.put("magnes_sum", "" + magnesSum);
                            logs.put("phospho_sum", "" + phosphoSum);

                            // fw_id keeps the catalog id so an edit can find the food again.
                            logs.put("fw_id", "" + id_food);

                            Log.d(TAG, "submit food: " + logs);


                        } else {
                            // Edit mode turns the differences back into the new totals for the row
                            // itself: 60 + 200 = 260 in the earlier example.
                            energySum = energySum + energy_now;
                            proSum = proSum + protein_now;
                            carbSum = carbSum + carb_now;
                            fiberSum = fiberSum + fiber_now;
                            fatSum = fatSum + fat_now;
                            saltSum = saltSum + salt_now;
                            sugarSum = sugarSum + sugar_now;
                            sfatSum = sfatSum + sfat_now;
                            unsfatSum = unsfatSum + unsfat_now;
                            cholSum = cholSum + chol_now;
                            potSum = potSum + pot_now;
                            vitaSum = vitaSum + vit_a_now;
                            vitcSum = vitcSum + vit_c_now;
                            calcSum = calcSum + calc_now;
                            ironSum = ironSum + iron_now;
                            vitdSum = vitdSum + vit_d_now;
                            vitb6Sum = vitb6Sum + vit_b6_now;
                            vitb9Sum = vitb9Sum + vit_b9_now;
                            vitb12Sum = vitb12Sum + vit_b12_now;
                            unSaAcidSum = unSaAcidSum + unsfat_acid_now;

                            zincSum = zincSum + zinc_now;
                            magnesSum = magnesSum + magnes_now;
                            phosphoSum = phosphoSum + phospho_now;

                            logs.put("name", food_name);
                            logs.put("add_date", myDate);
                            logs.put("gram", String.valueOf(gram));
                            logs.put("local_1_num", String.valueOf(local_1));
                            logs.put("local_2_num", String.valueOf(local_2));
                            logs.put("local_3_num", String.valueOf(local_3));
                            logs.put("local_4_num", String.valueOf(local_4));
                            logs.put("local_5_num", String.valueOf(local_5));
                            logs.put("is_custom", "");
                            logs.put("calori", "" + energySum);
                            logs.put("energy_sum", "" + energySum);
                            logs.put("protein_sum", "" + proSum);
                            logs.put("fiber_sum", "" + fiberSum);
                            logs.put("carb_sum", "" + carbSum);
                            logs.put("fat_sum", "" + fatSum);
                            logs.put("salt_sum", "" + saltSum);
                            logs.put("sugar_sum", "" + sugarSum);
                            logs.put("sfat_sum", "" + sfatSum);
                            logs.put("unsfat_sum", "" + unsfatSum);
                            logs.put("chol_sum", "" + cholSum);
                            logs.put("pot_sum", "" + potSum);
                            logs.put("vit_a_sum", "" + vitaSum);
                            logs.put("vit_c_sum", "" + vitcSum);
                            logs.put("calc_sum", "" + calcSum);
                            logs.put("iron_sum", "" + ironSum);
                            logs.put("vit_d_sum", "" + vitdSum);
                            logs.put("vit_b6_sum", "" + vitb6Sum);
                            logs.put("vit_b9_sum", "" + vitb9Sum);
                            logs.put("vit_b12_sum", "" + vitb12Sum);
                            logs.put("unsfat_acid_sum", "" + unSaAcidSum);
                            logs.put("zinc_sum", "" + zincSum);
                            logs.put("magnes_sum", "" + magnesSum);
                            logs.put("phospho_sum", "" + phosphoSum);
                        }

                        // In recipe mode the portion is handed back through saved state instead of
                        // being logged, and the activity finishes.
                        if (add_recipe) {
                            String add_cloud_txt = "";
                            // The second field reads 'cloud' for cloud or chef foods and is empty
                            // otherwise.
                            if (cloud || chef) {
                                add_cloud_txt = "cloud";
                            }

                            // Colon-separated fields in this order: id, cloud flag, weight, name,
                            // energy, protein, fat, sfat, unsfat, carb, fiber, sugar, salt, chol,
                            // pot, vit_a, vit_c, vit_d, vit_b6, vit_b9, vit_b12, unsfat_acid,
                            // zinc, magnes, calc, iron, phospho.
                            state_editor.putString("food_now_add_recipe", my_id + ":" + add_cloud_txt + ":" + (FoodWeight) + ":" + food_name + ":" + energySum + ":" +
                                    proSum + ":" + fatSum + ":" + sfatSum + ":" +
                                    unsfatSum + ":" + carbSum + ":" +
                                    fiberSum + ":" + sugarSum + ":" + saltSum + ":" + cholSum + ":" +
                                    potSum + ":" + vitaSum + ":" + vitcSum + ":" + vitdSum + ":" +
                                    vitb6Sum + ":" + vitb9Sum + ":" + vitb12Sum + ":" + unSaAcidSum + ":" +
                                    zincSum + ":" + magnesSum + ":" + calcSum + ":" + ironSum + ":" + phosphoSum);
                            // apply updates the preferences in memory at once and writes them to
                            // disk in the background, so finish can follow straight away.
                            state_editor.apply();

                            finish();
                            return;
                        } else {
                            // A new log also raises the food's use count. If the count can't be
                            // read, a custom row with bookmark 0 and uses 0 is created, so the
                            // first count written is 1.
                            if (!LogEdit) {
                                db_custom.open();
                                try {
                                    id_temp = db_custom.getUsesState(Integer.parseInt(my_id));
                                } catch (Exception ex) {
                                    id_temp = 0;
                                    HashMap<String, String> logs2 = new HashMap<>();
                                    logs2.put("id", my_id);
                                    logs2.put("bookmark", "0");
                                    logs2.put("uses", "0");
                                    db_custom.AddFood_Custom(logs2);
                                }

                                id_temp = id_temp + 1;

                                // Foods with catalog code 13 don't get a use count, but their log
                                // row is still added.
                                if (Integer.parseInt(Food.get("category").toString()) != 13)
                                    db_custom.setUsesState(Integer.parseInt(my_id), id_temp, my_name);

                                db_custom.AddFood_log(logs);

                                db_custom.close();


                            } else {
                                // An edit replaces the row chosen by log_id.
                                db_custom.open();
                                db_custom.AddFood_log_Update(logs, log_id);
                                db_custom.close();

                            }

                            // After saving, the sheet closes, the flags reset, and the
                            // minimal-sheet handler for the current page runs before updateDB.
                            bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
                            openBts = false;
                            LogEdit = false;

                            if (foodPage)
                                BtsMinimalHandle();
                            else
                                BtsMinimalHandle_w();

                            updateDB();

                            // Cloud and brand foods are also passed on after logging.
                            if (cloud) {
                                AddCloudToChef();
                            }

                            if (ifBrand) {
                                AddBrandToDB();
                            }
                        }
                    }

                }
            }

            // Screens 36, 37 and 38 close after accept. This also runs after the empty-amount
            // message and after edits; only the branches that return skip it.
            if (cat == 36 || cat == 37 || cat == 38) {
                finish();
            }
        });

        // The chart uses the per-gram factors scaled by 1000 and cut to ints, so it shows the
        // food's makeup rather than the portion. A macro under 1% of the sum is set to 1. With
        // carb 0.6, protein 0.1 and fat 0.05 the weights are 600, 100 and 50 of 750, giving shares
        // 80, 13 and 6.
        int w_carb = (int) (carb_Sad * 1000);
        int w_protein = (int) (protein_Sad * 1000);
        int w_fat = (int) (fat_Sad * 1000);
        int w_sum = w_carb + w_protein + w_fat;

        double w_1p = w_sum / 100.0;

        if (w_carb < w_1p) w_carb = 1;
        if (w_protein < w_1p) w_protein = 1;
        if (w_fat < w_1p) w_fat = 1;


        // A zero weight gives share 0 without dividing, so a food with no carb, protein or fat
        // draws empty rings.
        int chart_carb = (w_carb != 0) ? (w_carb * 100) / w_sum : 0;
        int chart_protein = (w_protein != 0) ? (w_protein * 100) / w_sum : 0;
        int chart_fat = (w_fat != 0) ? (w_fat * 100) / w_sum : 0;

        // The carb ring stops 4 short of its share, and the protein ring ends at carb plus protein
        // minus 2; with 80 and 13 they read 76 and 91.
        Prog_circle_carb_bts.setProgress(chart_carb - 4, true);
        Prog_circle_pro_bts.setProgress(chart_carb + chart_protein - 2, true);

        String image_link, image_page;
        // Brand foods and catalog foods use different image locations and file endings; the file
        // name starts with the food id.
        if (ifBrand) {
            image_link = "https://cdn.example/img/food_brand/";
            image_page = "_brand_img.jpg";
        } else {
            image_link = "https://cdn.example/img/food/";
            image_page = "_img.jpg";
        }

        // Picasso loads the image into the round view and shows the same drawable while loading
        // and on failure.
        Picasso.get().load(image_link + id_food + image_page)
                .placeholder(ContextCompat.getDrawable(this, R.drawable.add_food_load_photo))
                .error(ContextCompat.getDrawable(this, R.drawable.add_food_load_photo))
                .into(mainFoodImage);

        Log.e(TAG, "" + id_food);
    }

}
