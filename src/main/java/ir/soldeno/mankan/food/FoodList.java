/*
 * Declares the Android activity FoodList and, in instance fields, the state its screens share:
 * view references, per-nutrient number groups, database handlers, preferences, dialogs, bottom
 * sheets and flags. Every member of the class reads and writes these same fields, and they last
 * only as long as the activity object. Fields without an initializer start at Java defaults
 * (false, 0, 0.0 or null), so views, handlers and lists must be assigned before use, or a call on
 * them throws NullPointerException.
 */
package ir.soldeno.mankan.food;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import de.hdodenhof.circleimageview.CircleImageView;
import ir.soldeno.mankan.adapter.BrandAdapter;
import ir.soldeno.mankan.adapter.KeyboardFunc;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.PlateCalculator;
import ir.soldeno.mankan.calculator.WristCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.report_msg.report_submit;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extending AppCompatActivity means the Android framework creates and drives instances, so each
 * new instance starts again from the field defaults below.
 */
public class FoodList extends AppCompatActivity {
    private ListView FoodList_2 , NutritionListViewRecipe;
    private RecyclerView BrandlistView ;
    /**
     * Twenty-three flags, one per nutrient name, all false until set. The same 23 names recur in
     * the _now, _Sad and _G groups and five times in the _L_ groups. A nutrient added to one group
     * has no counterpart in the others unless it is added there as well.
     */
    private boolean fat_Unknown, protein_Unknown, carb_Unknown,
            magnes_Unknown, phospho_Unknown, pot_Unknown, zinc_Unknown, salt_Unknown
            , fiber_Unknown, vit_d_Unknown, vit_a_Unknown, vit_b9_Unknown, vit_b6_Unknown,
            unsfat_Unknown, vit_b12_Unknown, vit_c_Unknown, sfat_Unknown, energy_Unknown
            , sugar_Unknown, iron_Unknown, calc_Unknown, unsfat_acid_Unknown, chol_Unknown;
    private FrameLayout FrameDarkBts , frame_pattern, frameMacroBts;
    private LinearLayout LinearBtnHome, LinearBtnCloud, LinearBtnBookmark, LinearBtnChef, LinearTitleBtsMinimal;
    private WristCalculator wristCalc;
    private PlateCalculator plateCalc;
    private GoalCalculator GoalCalc;
    private CaloriCalculator caloriCalc;
    private LinearLayout LinearUnit_1, LinearUnit_2, LinearUnit_3, LinearUnit_4,
            LinearUnit_5, LinearCaloriBts , Linear_Category, Linear_filter, LinearTraffic
            , Linear_option, LinearCalersi, Lineardirect, AddBarcodeRecipeBts, LinearBarcode
            , LinearDetail, linearPlateNumber, linearPlateGoal, bottomNavi;
    /**
     * These are ints, so any division into them truncates: 7 / 2 gives 3, not 3.5.
     */
    private int fat,pro,carb;
    private RelativeLayout Relative_F_1,Relative_F_2,Relative_F_3, Relative_F_4, Relative_F_5,
            Relative_F_6 ,Relative_F_7, Relative_F_8, Relative_F_9, Relative_F_10,
            Relative_F_11, Relative_F_12, Relative_F_13, Relative_F_14
            , BrandRelative, relativeOption , body_actionbar;
    private TextView TxtCloudSearch, TxtF_1,TxtF_2,TxtF_3, TxtF_4, TxtF_5,TxtF_6,TxtF_7,
            TxtF_8, TxtF_9, TxtF_10,TxtF_11,TxtF_12, TxtF_13, TxtF_14
            , TxtCloud, TxtHome, TxtBookmark, TxtCleanNum, TxtWalkNum, TxtRunNum, TxtBicycleNum
            , TxtCleanTitle, TxtWalkTitle, TxtRunTitle, TxtBicycleTitle, TxtBarcodeNumber, TxtBarcode, TxtBarcodeNumberAdd,materialBtn
            ,TxtCatSearch , TxtSerachClose , TxtRecipeTitle, TxtSettingBadge, TxtSetting, TxtEmpty;
    private double FoodWeight;
    /**
     * All start at 0, so 0 cannot tell an id that was never set apart from a real id of 0.
     */
    private int min, hour , id_food , manual_energy, m_food_id , id_edit , id_temp;
    private Dialog dialog_w , dialog_add_w , dialog_report;
    /**
     * Twenty-four doubles: the 23 nutrient names plus calori_recipe, which has no partner in the
     * _Unknown, _now, _Sad or _G groups.
     */
    private double carb_recipe,fat_recipe, energy_recipe,sugar_recipe, fiber_recipe
            ,sfat_recipe, unsfat_recipe, iron_recipe, salt_recipe, calc_recipe, protein_recipe,
            vit_b6_recipe,vit_b12_recipe,vit_b9_recipe,vit_c_recipe,vit_d_recipe
            ,vit_a_recipe,magnes_recipe,phospho_recipe,pot_recipe,zinc_recipe, chol_recipe, unsfat_acid_recipe, calori_recipe;
    private String my_id, unique_id, my_name, query_OtherName, brand_query, brand_query_filter, mySearch,query_base, traffic_type , isPublic, fruits_value, vegetables_value, grains_value, proteins_value,dairy_value; //=> for getting id
    private HashMap<String, Object> Food;
    /**
     * Only food_list_custom is created here, as an empty ArrayList, so it can be added to or
     * iterated at once. Nutrition_data, food_List_temp, cloud_List and food_add_recipe start null
     * and must be assigned first.
     */
    private List<HashMap<String, Object>> Nutrition_data, food_list_custom = new ArrayList<>(), food_List_temp
            , cloud_List, food_add_recipe;
    private List<HashMap<String, Object>> food_List;
    private List<HashMap<String, Object>> filter_List;
    private HashMap<String,Object> food_added; //=>food which added to your meal
    private BrandAdapter brandAdapter;
    private Typeface Icon, typeface, typeface_Bold, typeface_Medium;
    private TextView Txt_gram, Txt_menha_gram, Txt_plus_gram , Txt_name_top_bts
            , Txt_type_top_bts, unit_icon_1, unit_icon_2, unit_icon_3, unit_icon_4, unit_icon_5, Txt_unit_weight_1,
            Txt_plus_1,Txt_plus_2, Txt_unit_weight_2, Txt_unit_weight_3, Txt_plus_3 , Txt_unit_weight_4,
            Txt_plus_4, Txt_unit_weight_5, Txt_plus_5
            ,Txt_unit_1, Txt_menha_1, Txt_unit_2, Txt_menha_2, Txt_unit_3, Txt_menha_3, Txt_unit_4, Txt_menha_4,
            Txt_unit_5, Txt_menha_5,TxtActDesc, TxtInfo , TxtFilterTitle, TxtFilter_1, TxtFilter_2, TxtFilter_3, TxtFilter_4,
            TxtLocalNum_1, TxtLocalNum_2, TxtLocalNum_3, TxtLocalNum_4, TxtLocalNum_5
            ,TxtFilter_5, TxtChef ,TxtFilter_6,TxtFilter_7,TxtFilter_8,TxtFilter_9,TxtFilter_10,TxtFilter_11
            , TxtFilter_12, TxtBack, TxtBrandSearchTitle,TxtAddBts,TxtReportBts, Txt_sort, TxtCalersi
            ,TxtManual,TxtSpeech,TxtSpinner,TxtTraffic,TxtAddBtn,TxtAddMealBtn ;
    /**
     * Floats hold about 7 significant digits. A double result stored here needs an explicit cast
     * and may lose precision.
     */
    private float range, weight;
    private int range_1,range_2,range_3,range_4, calersi_cat;
    /**
     * Unlike the double groups, these 24 values (the 23 nutrients plus calori) are float. Copying
     * a double total in needs a cast, and comparing the two later can show small rounding gaps,
     * for example 0.1 as a float widens to 0.10000000149011612.
     */
    private float old_calori,old_fat, old_protein, old_carb, old_energy, old_magnes, old_phospho
            , old_sugar, old_fiber, old_pot, old_zinc, old_salt, old_vit_d,
            old_vit_a,old_vit_b9,old_vit_b6,old_unsfat,old_vit_b12,old_vit_c,old_sfat, old_iron, old_calc, old_unsfat_acid, old_chol;
    private ImageView ImgBarcodeSample, ImgBarcodeSampleAdd;
    private String log_id, ifCustom ,query,category, meal,m_meal;
    private ProgressBar Prog_fat_bts, Prog_pro_bts, Prog_carb_bts;
    private CircularProgressView Prog_circle_fat_bts, Prog_circle_pro_bts, Prog_circle_carb_bts;
    private Handler handler;
    /**
     * Five rates, matching in count the five LinearUnit_, Txt_unit_ and Txt_plus_ fields.
     */
    private double change_Rate_1, change_Rate_2,change_Rate_3,change_Rate_4, change_Rate_5;
    private UpdateLogsClass Uplogs;
    private HashMap<String,String> logs , logs_last;
    private String ShamsiDate, myDate, fw_version;
    private DBController db_logs;
    /**
     * These 23 fields have no access modifier, so other classes in ir.soldeno.mankan.food can read
     * and change them, unlike the private fields around them.
     */
    double     energy_now, chol_now, unsfat_acid_now, carb_now, unsfat_now, magnes_now, iron_now, phospho_now, fat_now, pot_now, zinc_now, vit_a_now, vit_b6_now, vit_b9_now, vit_b12_now, vit_c_now, vit_d_now, salt_now, fiber_now, sugar_now, sfat_now, calc_now, protein_now;
    private double manual_carb, manual_fat, manual_fiber, manual_pro, manual_salt, manual_sfat, manual_sugar, manual_unsfat;
    private TextView fat_number_mini_bts, pro_number_mini_bts, carb_number_mini_bts, carb_goal_mini_bts, pro_goal_mini_bts, fat_goal_mini_bts, recipeBtn, descBtn, carb_title, fat_title, pro_title;
    /**
     * All false until assigned.
     */
    private boolean carb_on, pro_on, fat_on , fiber_on, fat_burn, speech , foodPage, barcode, tomorrow;
    private TextView TxtBookmarkBts, TxtCloseBts, TxtAcceptBts,Txt_energy_top_unit_bts,Txt_energy_top_bts,TxtEnergyBts, TxtEnergyNumBts, TxtFatBts, TxtFatNumBts, TxtProteinBts, TxtProteinNumBts, TxtCarbBts, TxtCarbNumBts;
    private LinearLayout linearSpeech;
    private Dialog progress;
    /**
     * Three preference files but only two editors, so burn_setting has no editor field. Changes
     * made through an editor are stored only after apply() or commit() is called.
     */
    private SharedPreferences state_panel, burn_setting, mana_setting;
    private SharedPreferences.Editor state_editor, mana_editor;
    private TextView TxtCloudAlert, NumberDownload, TxtCategoryTitle;
    private DatabaseHandler_User db_main;
    /**
     * Named without an import, so the type resolves inside the ir.soldeno.mankan.food package. The
     * field stays null until a task is made.
     */
    private DownloadTask downloadTask;
    private boolean home, cloud, bookmark, chef;
    private boolean  currentDate, currentDate_add, ifBrand;
    private int cat , energy_W_L_1, energy_W_L_2;
    private int bookmarkOn, act, bookNum;
    private ListView nutritionListView;
    private String sort_type , sort_name;
    /**
     * A Runnable posted to the Handler stays queued until it runs or is removed, even if the
     * activity has already finished.
     */
    private Runnable runnable;
    private TextView description, breakfastOffer, lunchOffer, dinnerOffer, snackOffer_1, snackOffer_2, snackOffer_3, foodNumberTitle, goalNumberTitle, workoutNumberTitle, mandehNumberTitle ;
    private TextView foodNumber, goalNumber, workoutNumber, mandehNumber;
    private TextView option_barcode, option_calersi, option_direct, option_traffic,option_speech;
    private int local_1_w, local_2_w;
    private float local_1,local_2,local_3,local_4,local_5,local_f_1,local_f_2,local_f_3,local_f_4, local_f_5;
    private FrameLayout bottom_frame_bookmark, bottom_frame_cloud, bottom_frame_home, bottom_frame_chef;
    private TextView title_bookmark, title_cloud, title_home, title_chef;
    private boolean  ramadan, traffic;
    private SimpleAdapter adb;
    private ListView ListViewAddedRecipe;
    /**
     * Five separate behaviors, one per sheet. Each sheet's state is set on its own behavior, so
     * opening one does not change the others.
     */
    private BottomSheetBehavior<View> bottomSheetAddRecipe, bottomSheetBehavior_minimal, bottomSheetBehavior_manual , bottomSheetAddMeal, bottomSheetBehaviorDetail;
    private boolean fromBarcode, getBarcode;
    private CoordinatorLayout FoodBaseLayout;
    private NestedScrollView addFoodScroll;
    private CircleImageView mainFoodImage;
    private File myDir, myDir_temp;
    /**
     * Three food handlers sit next to db_main and db_logs. Each is a separate object, so data
     * written through one is reached through that handler.
     */
    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_Food_calersi db_calersi;
    private EditText TxtInput, TxtEdittextGram;
    private boolean speechSearch, openBts, ExpandedBts, openMealBts;
    private KeyboardFunc mykey ;
    private String speech_meal_string, speech_unit_string, speech_unit_num_string, speech_unit, speech_unit_num;
    /**
     * Neither static nor final, so every instance keeps its own copy and any code in the class can
     * reassign it.
     */
    private String TAG = "FoodList_tag";
    private String updatestatus_edit;
    /**
     * Twenty-three doubles, one per nutrient, all 0.0 until assigned.
     */
    private double fat_Sad, protein_Sad, carb_Sad,
            magnes_Sad, phospho_Sad, pot_Sad, zinc_Sad, salt_Sad
            , fiber_Sad, vit_d_Sad, vit_a_Sad, vit_b9_Sad, vit_b6_Sad,
            unsfat_Sad, vit_b12_Sad, vit_c_Sad, sfat_Sad, energy_Sad
            , sugar_Sad, iron_Sad, calc_Sad, unsfat_acid_Sad, chol_Sad  ;
    /**
     * A further 23-per-nutrient group of doubles, in the same order as the _Sad group.
     */
    private double fat_G, protein_G, carb_G,
            magnes_G, phospho_G, pot_G, zinc_G, salt_G
            , fiber_G, vit_d_G, vit_a_G, vit_b9_G, vit_b6_G,
            unsfat_G, vit_b12_G, vit_c_G, sfat_G, energy_G
            , sugar_G, iron_G, calc_G, unsfat_acid_G, chol_G;
    /**
     * 115 doubles, five per nutrient (_L_1 to _L_5) across the same 23 names. Changing the number
     * of levels means touching every nutrient's set.
     */
    private double fat_L_1,fat_L_2,fat_L_3,fat_L_4,fat_L_5
            , protein_L_1,protein_L_2,protein_L_3,protein_L_4,protein_L_5,
            carb_L_1,carb_L_2,carb_L_3,carb_L_4,carb_L_5,magnes_L_1,
            magnes_L_2,magnes_L_3,magnes_L_4,magnes_L_5,phospho_L_1,
            phospho_L_2,phospho_L_3,phospho_L_4,phospho_L_5,pot_L_1,
            pot_L_2,pot_L_3,pot_L_4,pot_L_5,zinc_L_1,zinc_L_2,
            zinc_L_3,zinc_L_4,zinc_L_5,salt_L_1,salt_L_2,salt_L_3,salt_L_4,
            salt_L_5,fiber_L_1,fiber_L_2,fiber_L_3,fiber_L_4,fiber_L_5,
            vit_d_L_1,vit_d_L_2,vit_d_L_3,vit_d_L_4,vit_d_L_5,vit_a_L_1,
            vit_a_L_2,vit_a_L_3,vit_a_L_4,vit_a_L_5,vit_b6_L_1,vit_b6_L_2,
            vit_b6_L_3,vit_b6_L_4,vit_b6_L_5,vit_b9_L_1,vit_b9_L_2,
            vit_b9_L_3,vit_b9_L_4,vit_b9_L_5,unsfat_L_1,unsfat_L_2,unsfat_L_3,
            unsfat_L_4,unsfat_L_5,vit_b12_L_1,vit_b12_L_2,vit_b12_L_3,
            vit_b12_L_4,vit_b12_L_5,vit_c_L_1,vit_c_L_2,vit_c_L_3,vit_c_L_4,
            vit_c_L_5,sfat_L_1,sfat_L_2,sfat_L_3,sfat_L_4,sfat_L_5,
            energy_L_1,energy_L_2,energy_L_3,energy_L_4,energy_L_5,
            sugar_L_1,sugar_L_2,sugar_L_3,sugar_L_4,sugar_L_5,iron_L_1,
            iron_L_2,iron_L_3,iron_L_4,iron_L_5,calc_L_1,calc_L_2,
            calc_L_3,calc_L_4,calc_L_5,chol_L_1,chol_L_2,chol_L_3,
            chol_L_4,chol_L_5,unsfat_acid_L_1,unsfat_acid_L_2,unsfat_acid_L_3,
            unsfat_acid_L_4,unsfat_acid_L_5;
    private String Date_calersi;
    private int BASECOLOR;
    private SnapHelper snapHelper;
    private TextView TxtNumberUse_title;
    private SeekBar seekDownload;
    private boolean NewData, edit_status;
    private int gram;
    private String lamp_name, neck, barcodeNum;
    /**
     * A final field with no initializer: Java requires every constructor to assign it exactly
     * once, and after that it cannot change.
     */
    private final int REQ_CODE_SPEECH_INPUT;
    /**
     * Null until assigned, like the other object fields.
     */
    private report_submit report_add;
}
