/*
 * Builds an activity screen that inflates the add-food bottom sheet from a ViewStub the first time
 * it is needed. It stores that layout's views in fields, sets their fonts, and links the detail
 * sheet's state changes to a dark overlay, the bottom navigation bar and a second, minimal sheet.
 * The callback keeps openBts, ExpandedBts and LogEdit in step with the sheet. Before
 * StartAddFoodBts runs, these fields must already be set: Icon, typeface_Medium, FrameDarkBts,
 * bottomNavi, bottomSheetBehavior_minimal, mykey and addFoodBtsOn. The method reads them directly.
 */
package ir.soldeno.mankan.food;

import android.animation.Animator;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import de.hdodenhof.circleimageview.CircleImageView;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.KeyboardFunc;

public class FoodList extends AppCompatActivity {
    /**
     * Tag used by every Log.d call here, so filtering logcat on it shows this sheet's state
     * changes.
     */
    private String TAG = "FoodList_tag";

    /**
     * Reset to false whenever the detail sheet is hidden, so any edit mode ends when the user
     * dismisses the sheet.
     */
    private boolean LogEdit;
    /**
     * Read each time an image icon is clicked, not when the listener is attached, so a later
     * change here changes which image address is opened.
     */
    private int id_food;
    /**
     * Icon font, used for the unit icons and the plus and minus signs; the labels and numbers use
     * typeface_Medium.
     */
    private Typeface Icon;
    private Typeface typeface_Medium;
    private LinearLayout bottomNavi;

    // var for click
    private boolean openBts;
    /**
     * Set true only when the detail sheet reaches STATE_EXPANDED, and false when it collapses or
     * hides; openBts is true in both the collapsed and expanded states.
     */
    private boolean ExpandedBts;

    // var for bts
    private BottomSheetBehavior<View> bottomSheetBehavior_minimal;
    /**
     * Behavior of the detail sheet created in StartAddFoodBts; whenever this sheet collapses or
     * expands, the callback forces bottomSheetBehavior_minimal back to STATE_COLLAPSED.
     */
    private BottomSheetBehavior<View> bottomSheetBehaviorDetail;
    /**
     * Dimming overlay: shown at once when the detail sheet collapses, faded over 100 ms and then
     * set to GONE when it hides.
     */
    private FrameLayout FrameDarkBts;
    private CircularProgressView Prog_circle_carb_bts, Prog_circle_pro_bts, Prog_circle_fat_bts;
    /**
     * Guard so the stub is inflated only once; it must hold a value before StartAddFoodBts runs,
     * because the if test unboxes it.
     */
    private Boolean addFoodBtsOn;
    /**
     * Five numbered unit rows: every set of fields ending in _1 to _5 belongs to the row
     * Linear_unit_n with the same number.
     */
    private TextView unit_icon_1, unit_icon_2, unit_icon_3, unit_icon_4, unit_icon_5;
    private ImageView ImgBarcodeSampleAdd;
    private TextView Txt_gram, Txt_unit_1, Txt_unit_2, Txt_unit_3, Txt_unit_4, Txt_unit_5, Txt_menha_gram, Txt_plus_gram;
    private TextView Txt_plus_1, Txt_plus_2, Txt_plus_3, Txt_plus_4, Txt_plus_5;
    private TextView Txt_menha_1, Txt_menha_2, Txt_menha_3, Txt_menha_4, Txt_menha_5;
    private TextView Txt_unit_weight_1, Txt_unit_weight_2, Txt_unit_weight_3, Txt_unit_weight_4, Txt_unit_weight_5;
    private TextView TxtLocalNum_1, TxtLocalNum_2, TxtLocalNum_3, TxtLocalNum_4, TxtLocalNum_5;
    private ListView nutritionListView;

    private TextView TxtEnergyBts, TxtCarbBts, TxtFatBts, TxtProteinBts;
    private TextView TxtEnergyNumBts, TxtCarbNumBts, TxtFatNumBts, TxtProteinNumBts;
    private TextView descBtn, materialBtn, recipeBtn;
    private TextView Txt_name_top_bts, Txt_type_top_bts, Txt_energy_top_bts, Txt_energy_top_unit_bts;
    private TextView TxtBarcodeNumberAdd;
    private CircleImageView mainFoodImage;

    // var for bts add food
    private EditText TxtEdittextGram;
    /**
     * Scroll container of the add-food sheet, looked up together with the gram input field.
     */
    private NestedScrollView addFoodScroll;
    /**
     * Used by the hide branch of the sheet callback to close the soft keyboard, so the keyboard
     * does not stay open after the sheet goes away.
     */
    private KeyboardFunc mykey;
    private LinearLayout LinearDetail;

    private TextView TxtCleanNum, TxtCleanTitle, TxtBicycleNum, TxtBicycleTitle, TxtRunNum, TxtRunTitle, TxtWalkNum, TxtWalkTitle, TxtActDesc;
    private LinearLayout LinearUnit_1, LinearUnit_2, LinearUnit_3, LinearUnit_4, LinearUnit_5;


    // inflates the add-food bottom sheet once and wires its views
    private void StartAddFoodBts(){
        // Does the one-time setup of the add-food sheet: inflate, look up views, set fonts, attach
        // the detail sheet's behavior and callback, then set click listeners; it ends by setting
        // the guard and calling startBtnBts.
        Log.d(TAG, "StartAddFoodBts");
        // After its first inflate a ViewStub is replaced in the layout by the inflated views, so
        // inflating again would fail; this early return turns repeat calls into no-ops.
        if (addFoodBtsOn){
            return;
        }
        ViewStub stub = findViewById(R.id.ViewStub_add_food_bts);
        // The layout resource has to be set before inflate(), because inflate() uses whatever
        // layout is set at that moment.
        stub.setLayoutResource(R.layout.add_food_bts);
        View vs_bts = stub.inflate();

        // Activity-level findViewById works here because the inflated layout is now part of the
        // window; calling it before stub.inflate() would return null.
        Prog_circle_carb_bts = findViewById(R.id.prog_carb);
        Prog_circle_pro_bts = findViewById(R.id.prog_pro);
        Prog_circle_fat_bts = findViewById(R.id.prog_fat);

        unit_icon_1 = findViewById(R.id.Txt_Icon_1);
        unit_icon_2 = findViewById(R.id.Txt_Icon_2);
        unit_icon_3 = findViewById(R.id.Txt_Icon_3);
        unit_icon_4 = findViewById(R.id.Txt_Icon_4);
        unit_icon_5 = findViewById(R.id.Txt_Icon_5);
        Txt_gram = findViewById(R.id.Txt_gram);
        Txt_unit_1 = findViewById(R.id.Txt_unit_1);
        Txt_unit_2 = findViewById(R.id.Txt_unit_2);
        Txt_unit_3 = findViewById(R.id.Txt_unit_3);
        Txt_unit_4 = findViewById(R.id.Txt_unit_4);
        Txt_unit_5 = findViewById(R.id.Txt_unit_5);
        Txt_plus_1 = findViewById(R.id.Txt_plus_1);
        Txt_plus_2 = findViewById(R.id.Txt_plus_2);
        Txt_plus_3 = findViewById(R.id.Txt_plus_3);
        Txt_plus_4 = findViewById(R.id.Txt_plus_4);
        Txt_plus_5 = findViewById(R.id.Txt_plus_5);
        Txt_plus_gram = findViewById(R.id.Txt_plus_gram);
        Txt_menha_gram = findViewById(R.id.Txt_menha_gram);
        Txt_menha_1 = findViewById(R.id.Txt_menha_1);
        Txt_menha_2 = findViewById(R.id.Txt_menha_2);
        Txt_menha_3 = findViewById(R.id.Txt_menha_3);
        Txt_menha_4 = findViewById(R.id.Txt_menha_4);
        Txt_menha_5 = findViewById(R.id.Txt_menha_5);
        Txt_unit_weight_1 = findViewById(R.id.Txt_unit_weight_1);
        Txt_unit_weight_2 = findViewById(R.id.Txt_unit_weight_2);
        Txt_unit_weight_3 = findViewById(R.id.Txt_unit_weight_3);
        Txt_unit_weight_4 = findViewById(R.id.Txt_unit_weight_4);
        Txt_unit_weight_5 = findViewById(R.id.Txt_unit_weight_5);
        TxtLocalNum_1 = findViewById(R.id.TxtLocal_Num_1);
        TxtLocalNum_2 = findViewById(R.id.TxtLocal_Num_2);
        TxtLocalNum_3 = findViewById(R.id.TxtLocal_Num_3);
        TxtLocalNum_4 = findViewById(R.id.TxtLocal_Num_4);
        TxtLocalNum_5 = findViewById(R.id.TxtLocal_Num_5);
        TxtEdittextGram = findViewById(R.id.Txt_Edittext);
        addFoodScroll = findViewById(R.id.add_food_scroll);

        Txt_name_top_bts = findViewById(R.id.Txt_name_top_bts);
        Txt_type_top_bts = findViewById(R.id.Txt_type_top_bts);
        Txt_energy_top_bts = findViewById(R.id.Txt_energy_top_bts);
        Txt_energy_top_unit_bts = findViewById(R.id.Txt_energy_top_unit_bts);
        TxtEnergyBts = findViewById(R.id.Txt_energy_bts);
        TxtCarbBts = findViewById(R.id.Txt_carb_bts);
        TxtFatBts = findViewById(R.id.Txt_fat_bts);
        TxtProteinBts = findViewById(R.id.Txt_protein_bts);
        TxtEnergyNumBts = findViewById(R.id.Txt_energy_num_bts);
        TxtCarbNumBts = findViewById(R.id.Txt_carb_num_bts);
        TxtFatNumBts = findViewById(R.id.Txt_fat_num_bts);
        TxtProteinNumBts = findViewById(R.id.Txt_protein_num_bts);
        descBtn = findViewById(R.id.desc_btn);
        materialBtn = findViewById(R.id.material_btn);
        recipeBtn = findViewById(R.id.recipe_btn);
        TxtCleanNum = findViewById(R.id.Txt_clean_num);
        TxtCleanTitle = findViewById(R.id.Txt_clean_title);
        TxtBicycleNum = findViewById(R.id.Txt_bicycle_num);
        TxtBicycleTitle = findViewById(R.id.Txt_bicycle_title);
        TxtRunNum = findViewById(R.id.Txt_run_num);
        TxtRunTitle = findViewById(R.id.Txt_run_title);
        TxtWalkNum = findViewById(R.id.Txt_walk_num);
        TxtWalkTitle = findViewById(R.id.Txt_walk_title);
        TxtActDesc = findViewById(R.id.Txt_act_desc);

        LinearUnit_1 = findViewById(R.id.Linear_unit_1);
        LinearUnit_2 = findViewById(R.id.Linear_unit_2);
        LinearUnit_3 = findViewById(R.id.Linear_unit_3);
        LinearUnit_4 = findViewById(R.id.Linear_unit_4);
        LinearUnit_5 = findViewById(R.id.Linear_unit_5);

        mainFoodImage = findViewById(R.id.main_food_image);
        nutritionListView = findViewById(R.id.nutrition_list_view);

        LinearDetail = findViewById(R.id.Linear_detail);

        TxtBarcodeNumberAdd = findViewById(R.id.Txt_barcode_number);
        ImgBarcodeSampleAdd = findViewById(R.id.img_barcode_sample);

        // Plus, minus and unit-icon texts use the icon font, so their characters show as symbols;
        // labels and numbers use the medium text face.
        unit_icon_1.setTypeface(Icon);
        unit_icon_2.setTypeface(Icon);
        unit_icon_3.setTypeface(Icon);
        unit_icon_4.setTypeface(Icon);
        unit_icon_5.setTypeface(Icon);
        Txt_gram.setTypeface(typeface_Medium);
        Txt_unit_1.setTypeface(typeface_Medium);
        Txt_unit_2.setTypeface(typeface_Medium);
        Txt_unit_3.setTypeface(typeface_Medium);
        Txt_unit_4.setTypeface(typeface_Medium);
        Txt_unit_5.setTypeface(typeface_Medium);
        Txt_plus_1.setTypeface(Icon);
        Txt_plus_2.setTypeface(Icon);
        Txt_plus_3.setTypeface(Icon);
        Txt_plus_4.setTypeface(Icon);
        Txt_plus_5.setTypeface(Icon);
        Txt_plus_gram.setTypeface(Icon);
        Txt_menha_gram.setTypeface(Icon);
        Txt_menha_1.setTypeface(Icon);
        Txt_menha_2.setTypeface(Icon);
        Txt_menha_3.setTypeface(Icon);
        Txt_menha_4.setTypeface(Icon);
        Txt_menha_5.setTypeface(Icon);
        Txt_unit_weight_1.setTypeface(typeface_Medium);
        Txt_unit_weight_2.setTypeface(typeface_Medium);
        Txt_unit_weight_3.setTypeface(typeface_Medium);
        Txt_unit_weight_4.setTypeface(typeface_Medium);
        Txt_unit_weight_5.setTypeface(typeface_Medium);

        Txt_name_top_bts.setTypeface(typeface_Medium);
        Txt_type_top_bts.setTypeface(typeface_Medium);
        Txt_energy_top_bts.setTypeface(typeface_Medium);
        Txt_energy_top_unit_bts.setTypeface(typeface_Medium);
        TxtEnergyBts.setTypeface(typeface_Medium);
        TxtCarbBts.setTypeface(typeface_Medium);
        TxtFatBts.setTypeface(typeface_Medium);
        TxtProteinBts.setTypeface(typeface_Medium);
        TxtEnergyNumBts.setTypeface(typeface_Medium);
        TxtCarbNumBts.setTypeface(typeface_Medium);
        TxtFatNumBts.setTypeface(typeface_Medium);
        TxtProteinNumBts.setTypeface(typeface_Medium);
        descBtn.setTypeface(typeface_Medium);
        materialBtn.setTypeface(typeface_Medium);
        recipeBtn.setTypeface(typeface_Medium);
        TxtCleanNum.setTypeface(typeface_Medium);
        TxtCleanTitle.setTypeface(typeface_Medium);
        TxtBicycleNum.setTypeface(typeface_Medium);
        TxtBicycleTitle.setTypeface(typeface_Medium);
        TxtRunNum.setTypeface(typeface_Medium);
        TxtRunTitle.setTypeface(typeface_Medium);
        TxtWalkNum.setTypeface(typeface_Medium);
        TxtWalkTitle.setTypeface(typeface_Medium);
        TxtActDesc.setTypeface(typeface_Medium);

        TxtLocalNum_1.setTypeface(typeface_Medium);
        TxtLocalNum_2.setTypeface(typeface_Medium);
        TxtLocalNum_3.setTypeface(typeface_Medium);
        TxtLocalNum_4.setTypeface(typeface_Medium);
        TxtLocalNum_5.setTypeface(typeface_Medium);

        TxtEdittextGram.setTypeface(typeface_Medium);
        // Monospace gives every barcode digit the same width, so the columns line up.
        TxtBarcodeNumberAdd.setTypeface(Typeface.MONOSPACE);

        // Looked up from the inflated root vs_bts, the view the stub was replaced with.
        RelativeLayout bottom_sheet_detail = vs_bts.findViewById(R.id.bottom_sheet_detail);
        bottomSheetBehaviorDetail = BottomSheetBehavior.from(bottom_sheet_detail);
        // The sheet starts hidden and the overlay starts GONE, so nothing appears until other code
        // changes the sheet's state.
        bottomSheetBehaviorDetail.setState(BottomSheetBehavior.STATE_HIDDEN);
        FrameDarkBts.setVisibility(View.GONE);
        // The callback reacts only when a state settles; dragging and settling have no case, and
        // only the log line at the end runs for them.
        bottomSheetBehaviorDetail.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        // The overlay fades out first and is set to GONE only in onAnimationEnd,
                        // so the fade stays visible while it runs.
                        FrameDarkBts.animate()
                                .alpha(0.0f)
                                .setDuration(100)
                                .setInterpolator(new DecelerateInterpolator())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        FrameDarkBts.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                })
                                .start();
                        // translationYBy moves the bar relative to its current offset, by the
                        // bottomNavi_animate dimension, over 150 ms; the bar is set to GONE when
                        // the move ends.
                        bottomNavi.animate()
                                .translationYBy(getResources().getDimension(R.dimen.bottomNavi_animate))
                                .setDuration(150)
                                .setInterpolator(new DecelerateInterpolator())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        bottomNavi.setVisibility(View.GONE);
                                        openBts = false;
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }
                                })
                                .start();
                        // The keyboard and the flags below are reset right away, without waiting
                        // for the animations, so code that checks the flags sees the sheet as
                        // closed during the fade.
                        mykey.hideSoftKeyboard(FoodList.this);
                        openBts = false;
                        ExpandedBts = false;
                        LogEdit = false;
                        break;
                    // Collapsed: the overlay is shown at once with no fade-in; the sheet counts as
                    // open but not expanded.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        FrameDarkBts.setVisibility(View.VISIBLE);
                        bottomSheetBehavior_minimal.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        openBts = true;
                        ExpandedBts = false;
                        break;
                    // Expanded: the navigation bar is made visible again and TableOfNutritionList
                    // runs, so the nutrition table is rebuilt on every expand.
                    case BottomSheetBehavior.STATE_EXPANDED:
                        bottomNavi.setVisibility(View.VISIBLE);
                        bottomSheetBehavior_minimal.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        openBts = true;
                        ExpandedBts = true;
                        TableOfNutritionList();
                        break;
                }
                // Logs every new state, including the ones no case handles, which helps when
                // tracing sheet changes.
                Log.d(TAG, "onStateChanged: " + newState);
            }

            // Left empty, so the overlay and navigation bar change only when a state settles, not
            // while the sheet is being dragged.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Each icon builds its image address from id_food and its own slot number; for example,
        // with id_food 42, tapping icon 3 passes an address ending in 42_img_3.jpg to
        // dialog_show_img.
        unit_icon_1.setOnClickListener(view -> dialog_show_img("https://media-host.example/img/food/" + id_food + "_img_1.jpg"));
        unit_icon_2.setOnClickListener(view -> dialog_show_img("https://media-host.example/img/food/" + id_food + "_img_2.jpg"));
        unit_icon_3.setOnClickListener(view -> dialog_show_img("https://media-host.example/img/food/" + id_food + "_img_3.jpg"));
        unit_icon_4.setOnClickListener(view -> dialog_show_img("https://media-host.example/img/food/" + id_food + "_img_4.jpg"));
        unit_icon_5.setOnClickListener(view -> dialog_show_img("https://media-host.example/img/food/" + id_food + "_img_5.jpg"));

        // The guard is set only after all views and listeners are wired, just before startBtnBts
        // is called.
        addFoodBtsOn = true;
        startBtnBts();
    }

}
