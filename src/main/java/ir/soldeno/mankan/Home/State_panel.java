/*
 * Holds the state of a dashboard fragment as fields: view references, shared preferences with
 * their editors, database handlers, chart data, dialogs and animations, each keeping its default
 * value until assigned. The only behaviour here is the inner animation, which moves a progress
 * bar's value in a straight line between two numbers while an Android animation runs, and the
 * ProgressBarAnimation_State fields hold instances of it. Three static fields hold pager state
 * shared by every instance of the fragment. Every other field belongs to one instance.
 */
package ir.soldeno.mankan.pagers;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import io.github.francoiscampbell.circlelayout.CircleLayout;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.intro.PrefManager_Update;
import ir.soldeno.mankan.intro.PrefManager_Workout_Load;
import ir.soldeno.mankan.intro.PrefManager_banner;
import ir.soldeno.mankan.mana.mana_class;
import ir.soldeno.mankan.pedometer.PedometerSettings;
import ir.soldeno.mankan.pedometer.Step_m_Service;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

// Fragment that drives the main dashboard screen.
public class State_panel extends Fragment {

    // Animates a progress bar from one value to another over the animation's duration.
    public class ProgressBarAnimation_State extends Animation {
        /**
         * The bar whose progress is written on every animation frame; the animation changes only
         * this bar's value, not the view's position or scale.
         */
        private ProgressBar progressBar;
        /**
         * Start value, reached when interpolatedTime is 0.
         */
        private float from;
        /**
         * End value, reached when interpolatedTime is 1; it may be smaller than from, in which
         * case the bar counts down.
         */
        private float to;

        /**
         * Only stores the bar and range; nothing moves until the animation is started, and the bar
         * must be non-null by the first frame because applyTransformation dereferences it.
         */
        public ProgressBarAnimation_State(ProgressBar progressBar, float from, float to) {
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        /**
         * Called by the Android animation framework on each frame with the interpolated fraction
         * of elapsed time.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Keeps the base class handling of the transformation; the visible effect comes only
            // from the setProgress call below.
            super.applyTransformation(interpolatedTime, transformation);
            // Linear interpolation: with from 20, to 80 and interpolatedTime 0.5 the value is 20 +
            // 60 * 0.5 = 50; with from 80, to 20 at 0.25 it is 80 - 15 = 65.
            float value = from + (to - from) * interpolatedTime;
            // The cast truncates toward zero, so 2.5 becomes 2 and the bar moves in whole steps;
            // for whole-number from and to, the frame at interpolatedTime 1 lands exactly on to.
            progressBar.setProgress((int) value);
        }
    }

    /**
     * Static, so one pager reference is shared by every instance of this fragment and outlives any
     * single instance within the process.
     */
    private static ViewPager mPager;
    /**
     * Static page index shared the same way as mPager; it starts at 0 until something assigns it.
     */
    private static int currentPage;
    /**
     * Static page count, 0 until assigned; integer division or remainder by it while it is 0
     * throws ArithmeticException.
     */
    private static int NUM_PAGES;

    private Date MiladiDate;
    /**
     * Each dialog has its own field, so several can be held at once; all are null until created.
     */
    private Dialog dialog ,dialog_w, dialog_weight, dialog_edit, dialog_info, dialog_coin, dialog_medal, dialog_challenge,
            dialog_pedometer_google, dialog_ask;

    /**
     * Typefaces held here for reuse across the text views below; null until loaded.
     */
    private Typeface Yekan ,icon;
    private String  ShamsiDate;
    private RelativeLayout Relative_food, Relative_workout, Relative_calculator, Relative_pedometer,
            Relative_challenge, Relative_workout_ch, Relative_fitness, Relative_banner;
    private RelativeLayout Relative_base_katan, Relative_base_limo, Relative_base_serkeh, Relative_base_sir,
            Relative_base_tea, Relative_base_zireh;

    private PrefManager_Update prefManager_Update;
    private PrefManager_Workout_Load prefManager_workout_load;
    private PrefManager_banner PrefManager_banner;

    private GridLayout Grid_food, Grid_workout, Grid_fitness;

    /**
     * Every TextView stays null until looked up in the inflated layout, so touching one earlier
     * throws NullPointerException; the calendar day slots are 31 separate fields rather than an
     * array, so code must name each one.
     */
    private TextView Txt_setting_icon, TxtFood_Num, TxtWorkout_Num, TxtCalori, TxtFood_ICon,
            TxtWorkout_ICon, TxtCalculator_head, TxtCaloriBmr_num, TxtDrawer
            , TxtStart_w, TxtCurrent_w, TxtGoal_w, TxtChange_w,TxtStart_w_Txt, TxtCurrent_w_Txt, TxtGoal_w_Txt, TxtChange_w_Icon, TxtWorkout_bmr,
            TxtCaloriGoal_Num, TxtCaloriGoal_Icon, TxtCaloriGoal, TxtCaloriBmr_Icon, TxtCaloriBmr,
            Txt_lose_water, Txt_lose_sir, Txt_lose_serkeh, Txt_lose_tea, Txt_lose_zireh, Txt_lose_limo, Txt_lose_katan, TxtToastTitle, TxtToastBtn,
            Txt_add_limo, Txt_num_limo, Txt_title_limo, Txt_weight_head, Txt_banner, Txt_banner_close, Txt_mana, Txt_mana_meesage_num, Txt_mana_message_back, Txt_remember,
            Txt_reset_pedo, Txt_step_icon, Txt_play_icon, mStepValueView, mStepValueView_G_title,
            mStepValueView_G, mDistanceValueView_G, mCaloriesValueView_G, mDistanceValueView, mCaloriesValueView, Txt_G_step_icon, Txt_G_play_icon, Txt_G_test, mStepValueView_goal_G
            , TxtChallenge, Txt_challenge_head, Txt_calori_g, mStepValueView_goal, Txt_Goal_Icon, TxtScoreIcon, TxtScore, Txt_Goal_Back, Txt_Progress_Txt, TxtWorkout, TxtFood, Txt_calori_title_view,
            TxtDate, Txt_calori_header, Txt_calori_view, Txt_plate_view, Txt_workout_view, Txt_plate_head, Txt_workout_head,
            TxtMood, TxtHonor, TxtHeart, Txt_num_katan, Txt_num_serkeh, Txt_num_tea, Txt_num_zireh, Txt_num_sir
            , Txt_title_katan, Txt_title_serkeh, Txt_title_tea, Txt_title_zireh, Txt_title_sir, Txt_title_water, Txt_add_horizontal, Txt_plate_burn_active,
            Txt_workout_title_view,Txt_edit_workout, Txt_edit_layout, Txt_plate_title_view, Txt_pro, Txt_carb, Txt_fat , Txt_fiber, Txt_masraf, Txt_plate_info,
            TxtHeartIcon,
            Txt_min, Txt_max, Txt_max_icon, Txt_min_icon, Txt_masraf_icon, Txt_add_horizontal_mokamel, Txt_triangle, Txt_CaloriChart_guide_1, Txt_CaloriChart_guide_1_Icon,
            Txt_calendar_1, Txt_calendar_2, Txt_calendar_3, Txt_calendar_4, Txt_calendar_5, Txt_calendar_6, Txt_calendar_7, Txt_calendar_8, Txt_calendar_9,
            Txt_calendar_10, Txt_calendar_11, Txt_calendar_12, Txt_calendar_13, Txt_calendar_14, Txt_calendar_15, Txt_calendar_16, Txt_calendar_17,
            Txt_calendar_18, Txt_calendar_19, Txt_calendar_20, Txt_calendar_21, Txt_calendar_22, Txt_calendar_23, Txt_calendar_24, Txt_calendar_25,
            Txt_calendar_26, Txt_calendar_27, Txt_calendar_28, Txt_calendar_29, Txt_calendar_30, Txt_calendar_31,
            Txt_add_water, Txt_add_sir, Txt_add_serkeh, Txt_add_tea, Txt_add_zireh, Txt_add_katan,
            slider_btn_back, slider_btn_next, FAB_icon_1, FAB_icon_2, FAB_icon_3, FAB_icon_4, FAB_icon_5, FAB_icon_6,
            FAB_back_1, FAB_back_2, FAB_back_3, FAB_back_4, FAB_back_5, FAB_back_6, TxtMagazine_head,
            mStepValue_of_day, Txt_share;
    /**
     * Package-private rather than private, unlike almost every other view field here.
     */
    TextView tv;

    /**
     * Image views come in two numbered sets, _1 and _2, with the same names in each set.
     */
    private ImageView Img_logo,Img_tea_1,Img_serkeh_1,Img_zireh_1,Img_sir_1,Img_water_1,Img_limo_1, Img_katan_1,
            Img_tea_2,Img_serkeh_2,Img_zireh_2,Img_sir_2,Img_water_2,Img_limo_2, Img_katan_2;

    private RelativeLayout linear_plate, relative_base, relative_magazine, Relative_water, relative_calendar,
            Linear_3, Linear_2,Linear_1, Linear_4, Linear_5, Linear_6, Linear_7, Linear_8, Linear_9, Linear_10, Linear_11, Linear_12,
            Linear_13, Linear_14, Linear_15, Linear_16, Linear_17, Linear_18, Linear_c_chart, Linear_f_ch_1, Linear_f_ch_2, Linear_f_ch_3,
            Linear_w, Linear_w_ch_1, Linear_w_ch_2,
            FAB_relative_1, FAB_relative_2, FAB_relative_3, FAB_relative_4, FAB_relative_5, FAB_relative_6;

    private LinearLayout Linear_plate_hide, Linear_P_Calori, Linear_P_Workout, Linear_w_3, Linear_w_2, Linear_C_2_1, Linear_C_2_2, Linear_C_2_3, Linear_c;

    private CircleLayout CircleLayout;
    private FrameLayout CircleShadow, Water_base_1, Water_base_2, tea_base_1, tea_base_2, limo_base_1, limo_base_2;

    /**
     * Ten numbered check boxes plus check_edit_all, each a separate field.
     */
    private CheckBox check_edit_1,check_edit_2,check_edit_3,check_edit_4,check_edit_5,check_edit_6,check_edit_7,check_edit_8,check_edit_9,check_edit_10,check_edit_all;

    /**
     * Kept as Strings even where the names suggest numbers, such as height, age or coin; they must
     * be parsed before arithmetic, and parsing null or non-numeric text throws.
     */
    private String five_fifteen, three_fifteen, two_fifteen ,
            part_1, part_2, part_3, part_4, part_5, part_6, part_7, part_8, part_9, part_10, part_11, part_12, part_13, part_14,
            height,age, sex, waist,hip, one_seven, one_up_seven, app_version, pregnancy_week, carb_num, pro_num,
            fat_num, fiber_num, pregnancy_date, pregnancy_num_baby, challenge_data, ten_k_step, ten_k_step_add_date, six_k_step, six_k_step_add_date,
            fifteen_k_step, fifteen_k_step_add_date, salt, sugar, salt_add_date,
            sugar_add_date, jacks, hula_hoop, jacks_add_date,
            hula_hoop_add_date, coin, temp_3, temp_4, temp_5, temp_6, medal, miladi_st_complete, plate_analys_date, lowCarb,
            lowCarb_add_date, MARKET, goal_num, goal_part_1, goal_part_2, goal_part_3, goal_part_4, goal_part_5, goal_part_6,
            s_e_date, s_mode, s_notif, s_s_date, s_weight;

    /**
     * Plain ints, so each reads as 0 rather than null before assignment.
     */
    private int mStepValue, step_cal, limo_height, tea_height,goal,cal_1,cal_2,cal_3,cal_4,cal_5,cal_6,cal_7,pregnancy_add_cal,
            kg, GoalCalori, Step_google;

    private int medal_part_1, medal_part_2, medal_part_3, medal_part_4, medal_part_5, medal_part_6, medal_part_7, medal_part_8,
            medal_part_9, medal_part_10, medal_part_11, medal_part_12, medal_part_13, medal_part_14, medal_part_15, medal_part_16,
            medal_part_17, medal_part_18;

    /**
     * Floats default to 0.0f, so a division by one of them before assignment yields Infinity or
     * NaN instead of throwing.
     */
    private float energy_base,limo_temp,water, limo,tea,tea_temp,
            calori , energy , low_cal , mid_cal ,w,
            step_dis ,mDistanceValue;

    /**
     * Doubles kept apart from the floats above; mixing them in one expression widens the float to
     * double.
     */
    private double bmr, calori_google, calori_temp;

    private int none_line_cal,goal_color, theme_color, base_color, low_color, medium_color, high_color, goal_1_ok, goal_2_ok,
            goal_3_ok, goal_4_ok, goal_5_ok, goal_6_ok, value_chart_color, label_chart_color, label_chart_w_color,
            chart_secound_color,head_color, plus_color, grid_chart_color;

    private int sir_temp, serkeh_temp, katan_temp, bmr_pregnancy, id_temp , id_day, step, s_calori,
            L_wightTemp, gr, act, sir, serkeh, katan, sen, sin, mCaloriesValue, h_cal;

    private mana_class mana;

    public View rootView;
    private String miladiDate_st;

    private SharedPreferences  burn_setting;

    private Animation Scale_in_Linear_1 ,Scale_in_Linear_2
            ,Scale_in_Linear_3 ,Scale_in_Linear_4 ,Scale_in_Linear_5
            ,Scale_in_Linear_6 ,Scale_in_Linear_7
            ,Scale_in_food ,Scale_in_workout ,Scale_in_fitness ,rotate_tishk
            , Scale_in_Linear_f_ch_1 ,Scale_in_Linear_f_ch_2 ,Scale_in_Linear_f_ch_3
            , Scale_in_Linear_w_ch_1 ,Scale_in_Linear_w_ch_2 ,WseekBar_Number_Out ,alert_slow
            , alpha_step;
    /**
     * Fade animations typed as AlphaAnimation, separate from the general Animation fields above.
     */
    private AlphaAnimation fadeInAnimation, fadeOutAnimation;

    /**
     * Instances of the inner class; because it is not static, each one holds a reference to the
     * fragment that created it.
     */
    private ProgressBarAnimation_State anim_G_step_goal, anim_calori, anim_calori_add, anim_calori_burn, anim_step_goal;

    private Drawable blue_line_progress, calori_line_progress, circle_progress, larger_circle_progress,
            orange_line_progress, red_line_progress, small_circle_progress;

    private PedometerSettings mPedometerSettings;
    private MediaPlayer mPlayer;

    /**
     * Several SharedPreferences are paired with Editor fields; changes made through an editor
     * reach the stored preferences only after commit or apply.
     */
    private SharedPreferences mSettings;
    private SharedPreferences mState;
    private SharedPreferences.Editor mState_editor;
    private SharedPreferences none_line_goal;
    private SharedPreferences.Editor none_line_editor;

    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;

    private SharedPreferences mana_setting;
    /**
     * Unlike mana_editor or state_editor, this editor's name does not say which preferences it
     * belongs to, so check its assignment before using it.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor mana_editor;
    private SharedPreferences plate_setting;
    /**
     * Booleans default to false until set.
     */
    private boolean mIsRunning;
    private boolean pregnancy , milk_baby, food_baby ,mIsMetric, tour_show;
    private Step_m_Service mService;

    /**
     * Distinct codes 1 to 5, one per measurement name, so a value compared against them matches at
     * most one.
     */
    private static final int STEPS_MSG = 1;
    private static final int PACE_MSG = 2;
    private static final int DISTANCE_MSG = 3;
    private static final int SPEED_MSG = 4;
    private static final int CALORIES_MSG = 5;
    private static final int REQUEST_OAUTH_REQUEST_CODE = 4097;

    /**
     * Fixed tag string, shared by every instance.
     */
    private static final String TAG = "State_Panel";
    /**
     * Five drawable resource ids in slide_1 to slide_5 order, boxed as Integer; the static final
     * reference cannot change, but its elements can still be reassigned.
     */
    private static final Integer[] IMAGES= {R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3,
            R.drawable.slide_4, R.drawable.slide_5};
    /**
     * A second, three-entry list of the same kind, separate from IMAGES.
     */
    private static final Integer[] IMAGES_2= {R.drawable.ramadan_1, R.drawable.ramadan_2, R.drawable.ramadan_3};

    /**
     * Null until a Handler is created and assigned.
     */
    private Handler handler_slider;
    private TwoWayView lvTest,lvTest_calculator,lvTest_challenge, lvTest_magazine;
    /**
     * Progress bars of the kind ProgressBarAnimation_State drives; an animation needs one of these
     * to be non-null.
     */
    private ProgressBar pCalori,pCalori_burn,pStep_goal ,pStep_goal_G, pCalori_add, Progress_Goal;
    private ProgressBar prog_pro , prog_carb , prog_fat , prog_fiber;
    /**
     * Two MPAndroidChart line charts, each filled with its own data.
     */
    private LineChart chart, chart_calori;
    private ShowcaseView sv;
    private String localTime;


    private RelativeLayout calori_conut_1,Float_button;
    private LinearLayout calori_conut_2, calori_conut_3, calori_conut_4, linear_c_2
            ,linear_setting,linear_head, linear_toast, coin_linear;

    private RelativeLayout mana_drawer;
    private ScrollView Scroll_Main;
    private HorizontalScrollView Scroll_calendar,Scroll_pedometer ,Scroll_mokamel;
    private View header;

    private DatabaseHandler_User db;
    private DatabaseHandler_Coin db_Coin;
    private DatabaseHandler_mana db_mana;
    private DatabaseHandler_Food_Custom db_custom;
    private DBController db_logs;

    /**
     * Boxed Float rather than float, so each starts as null and unboxing one before assignment
     * throws NullPointerException; null can therefore mean no value, apart from 0.
     */
    private Float goal_1_num,goal_2_num,goal_3_num,goal_4_num,goal_5_num,goal_6_num;

    private HashMap<String, Object> msg;
    /**
     * String-to-String maps, unlike msg and challenge_HashMap which map to Object and need casts
     * on read.
     */
    private HashMap<String, String> user, logs, logs_date, logs_last;
    /**
     * Chart entry lists; null until created, so adding to one first requires constructing it.
     */
    private ArrayList<Entry> Goal_Array, pregnancy_goal_cal;
    /**
     * Typed as the ILineDataSet interface so that different line data set implementations can
     * share one list.
     */
    private List<ILineDataSet> dataSets;
    /**
     * Package-private data sets, separate from the private dataSets list.
     */
    LineDataSet dataset_C;
    LineDataSet dataset_C_2;
    /**
     * Lists of String-to-Object maps; each value must be cast to its real type when read.
     */
    private List<HashMap<String, Object>> mana_log;
    private List<HashMap<String, Object>> challenge_list;
    private HashMap<String, Object> challenge_HashMap;

        /**
         * One more dialog, kept apart from the grouped dialog fields above and also null until
         * created.
         */
        private Dialog dialog_start;

}
