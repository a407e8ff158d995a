package ir.soldeno.mankan.food;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.DateCalculator;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.report_msg.report_submit;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that shows the daily calorie counter. Food is grouped into meal sections (breakfast,
 * lunch, dinner and three snacks) and activity into three sections. Each section has a header, a
 * list, a part count and percentage texts.
 */
public class calori_counter_daily extends Fragment {

    // Animates a progress bar from one value to another.
    public class ProgressBarAnimation_State extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float to;

        /**
         * The progress bar, start value and end value are fixed at construction. A new instance is
         * needed to animate to a different target, because nothing here changes them later.
         */
        public ProgressBarAnimation_State(ProgressBar progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The base transformation runs first. The progress update below writes to the bar
            // directly and does not touch the Transformation object.
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation between the two endpoints. With from=20 and to=80, an
            // interpolatedTime of 0.5 gives 20 + 60*0.5 = 50. The endpoints are not clamped, so
            // the bar's own range decides how out-of-range values show.
            float value = from + (to - from) * interpolatedTime;
            // The cast truncates toward zero. Fractional steps such as 49.9 become 49, so the bar
            // moves in whole units, and a short animation over a small span can hold the same
            // value for several frames.
            progressBar.setProgress((int) value);
        }

    }

    public View rootView;
    private TextView Txt_header_calori;
    private TextView Txt_reset_calori;
    private TextView Txt_add_calori, Txt_add_workput;
    private LinearLayout Linear_calori, Linear_activity;
    private RelativeLayout relativeList_1;
    private RelativeLayout Head_1;
    private TextView Txt_share_calori;
    private TextView Txt_cal_1, Txt_cal_2, Txt_cal_3, Txt_cal_4, Txt_cal_5, Txt_cal_6;
    private TextView Txt_part_1, Txt_part_Num_1, Txt_percent_1;
    private RelativeLayout Head_snack_1;
    private ListView List_snack_1;
    private RelativeLayout relativeListSnack_1;
    private TextView Txt_snack_1, Txt_snack_num_1, Txt_percent_snack_1;
    private RelativeLayout Head_2;
    private ListView list_breakfast;
    private RelativeLayout relativeList_2;
    private TextView Txt_part_2, Txt_part_Num_2, Txt_percent_2;
    private RelativeLayout Head_snack_2;
    private ListView List_snack_2;
    private RelativeLayout relativeListSnack_2;
    private TextView Txt_snack_2, Txt_snack_num_2, Txt_percent_snack_2;
    private RelativeLayout Head_snack_3;
    private ListView List_snack_3;
    private RelativeLayout relativeListSnack_3;
    private TextView Txt_snack_3, Txt_snack_num_3, Txt_percent_snack_3;
    private RelativeLayout Head_4;
    private ListView List_lunch;
    private RelativeLayout relativeList_3;
    private TextView Txt_part_4, Txt_part_Num_4, Txt_percent_4;
    private ListView List_dinner;
    private TextView Txt_header_workout;
    private TextView Txt_reset_workout;
    private RelativeLayout Head_activirt_3;
    private ListView list_activity_3;
    private TextView TxtIconAct_3;
    private TextView Txt_act_part_3;
    private TextView Txt_part_Num_act_3;
    private TextView Txt_percent_act_3;
    private RelativeLayout Head_activirt_2;
    private ListView list_activity_2;
    private TextView TxtIconAct_2;
    private TextView Txt_act_part_2;
    private TextView Txt_part_Num_act_2;
    private TextView Txt_percent_act_2;
    private RelativeLayout Head_activirt_1;
    private ListView list_activity_1;
    private TextView TxtIconAct_1;
    private TextView Txt_act_part_1;
    private TextView Txt_part_Num_act_1;
    private TextView Txt_percent_act_1;
    private TextView Txt_share_activity;
    private TextView TxtIconSnack_3;
    private TextView TxtIconSnack_2;
    private TextView TxtIconSnack_1;
    private TextView TxtIconDinner;
    private TextView TxtIconLunch;
    private TextView TxtIconBreak;
    private TextView TxtNext;
    private TextView TxtPercentOfferSnack_3;
    private TextView TxtPercentOfferSnack_2;
    private TextView TxtPercentOfferSnack_1;
    private TextView TxtPercentOfferDinner;
    private TextView TxtPercentOfferLunch;
    private TextView TxtPercentOfferBreakfast;
    private TextView Desc_Part_1_cal_act;
    private TextView Desc_Part_2_cal_act;
    private TextView Desc_Part_3_cal_act;
    private TextView TxtPercentOfferAct_3;
    private TextView TxtPercentOfferAct_2;
    private TextView TxtPercentOfferAct_1;
    private Typeface icon;
    private Typeface typeface, typeface_Bold, typeface_Medium;
    private ActivityResultLauncher<String> ActivityResultLauncher;

    private int head_1_ON, head_2_ON, head_2_activity_ON, head_3_activity_ON,
            head_4_ON, head_back, head_1_activity_ON, head_snack_1_ON, head_snack_2_ON, head_snack_3_ON;

    private int BACK_COLOR, FRAME_LINE,
            GOAL_COLOR, EGG_COLOR, ICON_1, ICON_2, ICON_3, BASE_COLOR, TEXT_1, TEXT_2,
            TEXT_3, LIST_BACK;
    private boolean light_theme;
    private Dialog dialog_info;
    private boolean calersi_error;
    private Drawable Circle_1, Circle_2, Circle_3;
    /**
     * Per-meal entries as key/value maps, one list for each meal section shown in the fragment.
     */
    private List<HashMap<String, Object>> lunch_List;
    private List<HashMap<String, Object>> snack_List_2;
    private List<HashMap<String, Object>> snack_List_1;
    private List<HashMap<String, Object>> break_List;
    private List<HashMap<String, Object>> snack_List_3;
    private List<HashMap<String, Object>> dinner_List;

    private int gram;
    private int range_1, range_2, range_3, range_4;
    private String my_id;
    private String unique_id, shareCode;
    private boolean empty_list;
    private boolean tomorrow;

    private double energy_Sad;
    private double carb_Sad;
    private double protein_Sad;
    private double sugar_Sad;
    private double fat_Sad;
    private double sfat_Sad;
    private double unsfat_Sad;
    private double fiber_Sad;
    private double salt_Sad;

    private double energy_L_1, energy_L_2, energy_L_3, energy_L_4, energy_L_5;
    private double carb_L_1, carb_L_2;
    private double protein_L_1, protein_L_2;
    private double fat_L_1, fat_L_2;
    private double sfat_L_1, sfat_L_2;
    private double unsfat_L_1, unsfat_L_2;
    private double salt_L_1, salt_L_2;
    private double fiber_L_1, fiber_L_2;
    private double sugar_L_1, sugar_L_2;
    private int energy_W_L_1, energy_W_L_2;

    private double energy_G;
    private double carb_G;
    private double protein_G;
    private double fat_G;
    private double sfat_G;
    private double unsfat_G;
    private double salt_G;
    private double fiber_G;
    private double sugar_G;
    private double change_Rate_1, change_Rate_2, change_Rate_3, change_Rate_4, change_Rate_5;
    private int calori_total_act_1, calori_total_act_2, calori_total_act_3;
    private int hour, min;
    private SharedPreferences mana_setting, state_panel;
    private SharedPreferences.Editor mana_editor, state_editor;
    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_calersi db_calersi;
    private DatabaseHandler_Food_Custom db_custom;
    private DBController db_logs;
    private DatabaseHandler_User db_main;
    private Date MiladiDate;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private HashMap<String, Object> Food_log;
    private HashMap<String, Object> Food_db;
    private HashMap<String, String> logs;

    private String ShamsiDate;
    private String myDate;
    private String myDateTomorrow;
    private ChartClass label = new ChartClass();
    private float weight;
    /**
     * Running float accumulators that start at zero. Any code that fills them must reset them
     * before a recount, or totals from a previous pass carry over.
     */
    private float local_1 = 0, local_2 = 0, local_3 = 0, local_4 = 0, local_5 = 0;
    private float local_f_1 = 0, local_f_2 = 0, local_f_3 = 0, local_f_4 = 0, local_f_5 = 0;

    private String TAG = "calori_counter_daily_tag";
    /**
     * Separate animation instances for the consumed, added and burned calorie bars, so each bar
     * can be animated on its own.
     */
    private ProgressBarAnimation_State anim_calori, anim_calori_add, anim_calori_burn;
    private float range;
    private Animation ImageButton_plus;
    /**
     * Defaults for the view's initial state: showing the current date, weight loss as the default
     * mode, and all the stop flags cleared.
     */
    private boolean currentDate = true, ramadan = false, stop_from_stop = false, weight_loss = true,
            stop_from_loss = false, stop_from_increase = false;
    private report_submit report_add = new report_submit();
    private FontCalculator fontCalc = new FontCalculator();
    private DateCalculator dateCalc = new DateCalculator();
    private CaloriCalculator CaloriCalc;
    private GoalCalculator GoalCalc;
    private Dialog dialog_w;
    /**
     * Per-meal calorie sums for the following day, all starting at zero.
     */
    private double sum_calori_toworrow_break = 0,
            sum_calori_toworrow_snack_1 = 0,
            sum_calori_toworrow_snack_2 = 0, sum_calori_toworrow_snack_3 = 0,
            sum_calori_toworrow_lunch = 0, sum_calori_toworrow_dinner = 0;
    private boolean ListCustom_food = false;
    private String miladiDate_st;
    private String neck;
    private int bmr;
    private Boolean edit_status;
    private int local_1_w, local_2_w;
    /**
     * Float snapshots of nutrient values, grouped here with an entry id and an edit-status flag.
     */
    private float old_energy, old_protein, old_carb, old_fat, old_vit_a, old_salt, old_chol, old_sfat, old_pot, old_zinc;
    private float old_magnes, old_sugar, old_calc, old_vit_d, old_phospho, old_vit_b6, old_vit_b12, old_unsfat, old_fiber, old_unsfat_acid;
    private float old_vit_c, old_vit_b9, old_iron, old_calori;
    private int id_temp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would attach it twice and throw.
        rootView = inflater.inflate(R.layout.calori_counter_daily, container, false);
        // Component setup runs only after rootView is assigned, since the widget lookups need the
        // inflated layout. Calling it before inflation would leave rootView null.
        initial_component();
        // The returned view becomes the fragment's view, and its lifecycle ends at onDestroyView.
        // Widget fields still point into it after that.
        return rootView;
    }

}
