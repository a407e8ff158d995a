/*
 * Holds the state of a dashboard fragment as fields: view references, shared preferences with
 * their editors, database handlers, chart data, dialogs and animations, each keeping its default
 * value until assigned. The only behaviour here is the inner animation, which moves a progress
 * bar's value in a straight line between two numbers while an Android animation runs, and the
 * ProgressBarAnimation_State fields hold instances of it. Three static fields hold pager state
 * shared by every instance of the fragment. Every other field belongs to one instance.
 */
package ir.soldeno.mankan.Home;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.thefinestartist.finestwebview.FinestWebView;
import io.github.francoiscampbell.circlelayout.CircleLayout;
import ir.soldeno.mankan.BmiFragment;
import ir.soldeno.mankan.CaloriFragment;
import ir.soldeno.mankan.CaloriofDay_Fragment;
import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.FatFragment;
import ir.soldeno.mankan.FoodFragment;
import ir.soldeno.mankan.FoodList;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.KamarFragment;
import ir.soldeno.mankan.OstokhanFragment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.WorkoutOfDay_Fragment;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.animate.ResizeAnimation;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.Goal_calculator;
import ir.soldeno.mankan.calculator.MedalCalculator;
import ir.soldeno.mankan.calculator.challenge_calculator;
import ir.soldeno.mankan.calersi.Splash_calersi_activity;
import ir.soldeno.mankan.challenge.Challenge_Activity;
import ir.soldeno.mankan.challenge.Goal_Activity;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.intro.PrefManager_Update;
import ir.soldeno.mankan.intro.PrefManager_Workout_Load;
import ir.soldeno.mankan.intro.PrefManager_banner;
import ir.soldeno.mankan.mana.MainActivity_mana;
import ir.soldeno.mankan.mana.mana_class;
import ir.soldeno.mankan.pagers.FragmentChangeListener;
import ir.soldeno.mankan.pagers.OtherPager;
import ir.soldeno.mankan.pagers.SlidingImage;
import ir.soldeno.mankan.pagers.calori_counter_pager;
import ir.soldeno.mankan.pedometer.PedometerSettings;
import ir.soldeno.mankan.pedometer.Step_m_Service;
import ir.soldeno.mankan.pedometer.pedometer_ST_activity;
import ir.soldeno.mankan.remember.remember_activity;
import ir.soldeno.mankan.service.Receiver;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.widget.SimpleWidgetProvider;
import ir.soldeno.mankan.workout.SizeActivity;
import ir.soldeno.mankan.workout.WorkoutList;
import ir.soldeno.mankan.workout.workout_master_page;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import org.lucasr.twowayview.TwoWayView;

// Fragment that drives the main dashboard screen.
@SuppressWarnings("deprecation")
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
    /**
     * Each dialog has its own field, so several can be held at once; all are null until created.
     */
    private Dialog dialog ,dialog_w, dialog_weight, dialog_edit, dialog_info, dialog_coin, dialog_medal, dialog_challenge,
            dialog_pedometer_google, dialog_ask;

    /**
     * Typefaces held here for reuse across the text views below; null until loaded.
     */
    private Typeface Yekan ,icon;
    private RelativeLayout Relative_food, Relative_workout, Relative_calculator, Relative_pedometer,
            Relative_challenge, Relative_workout_ch, Relative_fitness, Relative_banner;

    private PrefManager_Update prefManager_Update;
    private PrefManager_Workout_Load prefManager_workout_load;

    private GridLayout Grid_food, Grid_workout, Grid_fitness;

    // Bound by State_panel_ViewBinding to R.id.TxtPedometerNum.
    TextView mStepCountTv;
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

    private RelativeLayout linear_plate, relative_base, relative_magazine, Relative_water, relative_calendar,
            Linear_3, Linear_2,Linear_1, Linear_4, Linear_5, Linear_6, Linear_7, Linear_8, Linear_9, Linear_10, Linear_11, Linear_12,
            Linear_13, Linear_14, Linear_15, Linear_16, Linear_17, Linear_18, Linear_c_chart, Linear_f_ch_1, Linear_f_ch_2, Linear_f_ch_3,
            Linear_w, Linear_w_ch_1, Linear_w_ch_2,
            FAB_relative_1, FAB_relative_2, FAB_relative_3, FAB_relative_4, FAB_relative_5, FAB_relative_6;

    private LinearLayout Linear_plate_hide, Linear_P_Calori, Linear_P_Workout, Linear_w_3, Linear_w_2, Linear_C_2_1, Linear_C_2_2, Linear_C_2_3, Linear_c;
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

    private Animation Scale_in_Linear_1 ,Scale_in_Linear_2
            ,Scale_in_Linear_3 ,Scale_in_Linear_4 ,Scale_in_Linear_5
            ,Scale_in_Linear_6 ,Scale_in_Linear_7
            ,Scale_in_food ,Scale_in_workout ,Scale_in_fitness ,rotate_tishk
            , Scale_in_Linear_f_ch_1 ,Scale_in_Linear_f_ch_2 ,Scale_in_Linear_f_ch_3
            , Scale_in_Linear_w_ch_1 ,Scale_in_Linear_w_ch_2 ,WseekBar_Number_Out ,alert_slow
            , alpha_step;

    /**
     * Instances of the inner class; because it is not static, each one holds a reference to the
     * fragment that created it.
     */
    private ProgressBarAnimation_State anim_G_step_goal, anim_calori, anim_calori_add, anim_calori_burn, anim_step_goal;

    private Drawable blue_line_progress, calori_line_progress, circle_progress, larger_circle_progress,
            orange_line_progress, red_line_progress, small_circle_progress;

    private PedometerSettings mPedometerSettings;

    /**
     * Several SharedPreferences are paired with Editor fields; changes made through an editor
     * reach the stored preferences only after commit or apply.
     */
    private SharedPreferences mSettings;

    private SharedPreferences mana_setting;
    private SharedPreferences.Editor mana_editor;
    private SharedPreferences plate_setting;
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


    private RelativeLayout calori_conut_1,Float_button;
    private LinearLayout calori_conut_2, calori_conut_3, calori_conut_4, linear_c_2
            ,linear_setting,linear_head, linear_toast, coin_linear;

    private RelativeLayout mana_drawer;
    private HorizontalScrollView Scroll_calendar,Scroll_pedometer ,Scroll_mokamel;
    private View header;

    /**
     * Boxed Float rather than float, so each starts as null and unboxing one before assignment
     * throws NullPointerException; null can therefore mean no value, apart from 0.
     */
    private Float goal_1_num,goal_2_num,goal_3_num,goal_4_num,goal_5_num,goal_6_num;
    /**
     * String-to-String maps, unlike msg and challenge_HashMap which map to Object and need casts
     * on read.
     */
    private HashMap<String, String> user, logs, logs_date, logs_last;
    /**
     * Typed as the ILineDataSet interface so that different line data set implementations can
     * share one list.
     */
    private List<ILineDataSet> dataSets;
    /**
     * Lists of String-to-Object maps; each value must be cast to its real type when read.
     */
    private List<HashMap<String, Object>> mana_log;
    private List<HashMap<String, Object>> challenge_list;

        /**
         * One more dialog, kept apart from the grouped dialog fields above and also null until
         * created.
         */
        private Dialog dialog_start;
/*
 * Shows a step, distance and calorie panel that the pedometer service keeps up to date, in a light
 * or dark layout chosen from the default shared preferences. The service connection hands the
 * fragment's callback to the service, and the callback turns each reading into a Message for
 * mHandler. On the main thread, mHandler writes the values into the text views and the goal
 * progress bar, then saves them back to the preferences. Distance and speed are carried as
 * thousandths in the int message argument, and the handler divides distance back down.
 */
    /******
     * pager Variable
     *****/

    // Resource ids to load iamges
    int[] mResources = {R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3};

    int page = 1;

    int Cstatus = 0;

    private int zireh;
    private int zireh_temp;
    private int water_height;
    private float water_temp;
    private String wrist;
    private boolean welcome_tour;

    private DatabaseHandler_workout workout_db;
    private ListView workout_listView;

    /******
     * pedometer Variable
     *****/

    private Handler handler = new Handler();

    /* variables for chart data */
    private ChartClass label = new ChartClass();
    private ChartClass chartWeek = new ChartClass();


    private CaloriCalculator Calori = new CaloriCalculator();
    private Goal_calculator goal_get = new Goal_calculator();
    private challenge_calculator challenge_get = new challenge_calculator();


    private boolean stop_from_stop = false;
    private boolean stop_from_loss = false;
    private boolean stop_from_increase = false;

    private ArrayList<String> labels_date = new ArrayList<>();
    private boolean state_load = false;
    private boolean circleMenuOpen = false;





    /************************************** Function ****************************************/


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default preferences hold the theme flag read just below, and the handler later stores
        // steps, distance and calories under the keys "steps", "distance" and "calories".
        state_panel = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Any theme flag other than true, or a missing one, falls back to the dark state_panel
        // layout.
        if (state_panel.getBoolean("light_theme", false)) {
            rootView = inflater.inflate(R.layout.state_panel_light, container, false);
            light_theme = true;
        } else {
            rootView = inflater.inflate(R.layout.state_panel, container, false);
            light_theme = false;
        }

        new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);

        initial_component();


        return rootView;
    }


    /**
     * Binds to the step service and registers the pedometer callback.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        // On connect, the callback is registered and reloadSettings is called, so readings start
        // flowing into mHandler. This only happens if something binds the service with this
        // connection.
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((Step_m_Service.StepBinder) binder).getService();
            mService.registerCallback(mCallback);
            mService.reloadSettings();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference on disconnect leaves mService null until the next connect, so
            // anything that uses it must check for null first.
            mService = null;
        }
    };


    /**
     * Forwards pedometer events to the fragment's handler.
     */
    private Step_m_Service.ICallback mCallback = new Step_m_Service.ICallback() {
        // Each reading is posted as a Message whose what code picks the case in mHandler.
        // PACE_MSG and SPEED_MSG have no case there and go to the default branch.
        public void stepsChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
        }

        public void paceChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(PACE_MSG, value, 0));
        }

        public void distanceChanged(float value) {
            // A float cannot ride in arg1, so it is scaled to thousandths and truncated. For
            // example, 1.2345 becomes 1234, and mHandler turns that back into 1.234.
            mHandler.sendMessage(mHandler.obtainMessage(DISTANCE_MSG, (int) (value * 1000), 0));
        }

        public void speedChanged(float value) {
            mHandler.sendMessage(mHandler.obtainMessage(SPEED_MSG, (int) (value * 1000), 0));
        }

        public void caloriesChanged(float value) {
            // Calories are sent as whole numbers, so the fraction is dropped (12.9 becomes 12).
            mHandler.sendMessage(mHandler.obtainMessage(CALORIES_MSG, (int) (value), 0));
        }
    };


    private SharedPreferences.Editor mState_editor;

    private boolean stop = false;


    /**
     * Receives messages from service.
     */

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STEPS_MSG:
                    mStepValue = msg.arg1;
                    mStepValueView.setText("" + mStepValue);
                    // The bar's progress is the stored base value step plus the live count. With
                    // step 300 and 450 new steps, the bar shows 750.
                    pStep_goal.setProgress(step + mStepValue);

                    // commit writes to storage synchronously on the main thread, and this happens
                    // once for every steps message.
                    mState_editor.putInt("steps", mStepValue);
                    mState_editor.commit();

                    break;

                case DISTANCE_MSG:

                        // Undoes the thousandths scaling done in distanceChanged, so 1234 becomes
                        // 1.234.
                        mDistanceValue = (float) msg.arg1 / 1000;


                    // A zero or negative distance shows "0" and is not saved, so the last stored
                    // positive distance stays in the preferences.
                    if (mDistanceValue <= 0) {
                        mDistanceValueView.setText("0");
                    } else {
                        // The tiny addition makes the string carry extra digits, so the
                        // five-character cut below has enough to work with. For example, 1.5
                        // becomes "1.500001" and then "1.500", while 12.345 becomes "12.34".
                        String Distnace_cal = "" + (mDistanceValue + 0.000001f);
                        String Distance_fin = Distnace_cal.substring(0, 5);

                        mDistanceValueView.setText(Distance_fin);

                        mState_editor.putFloat("distance", mDistanceValue);
                        mState_editor.commit();
                    }

                    break;

                case CALORIES_MSG:

                    mCaloriesValue = msg.arg1;

                    // As with distance, a zero calorie value only resets the text and leaves the
                    // saved value as it was.
                    if (mCaloriesValue <= 0) {
                        mCaloriesValueView.setText("0");
                    } else {
                        mCaloriesValueView.setText("" + mCaloriesValue);
                        // The int is widened to a float, so "calories" is stored with a float type
                        // and must be read back with getFloat.
                        mState_editor.putFloat("calories", mCaloriesValue);
                        mState_editor.commit();
                    }

                    break;


                default:
                    // Codes this switch does not handle, such as pace and speed, are passed to the
                    // base Handler and never change the views.
                    super.handleMessage(msg);
            }
        }

    };
/*
 * Builds the dashboard's main state panel. initial_component finds every view under rootView and
 * gives each one of two asset typefaces. It also prepares shared helpers: the settings, user, log,
 * custom-food, mana and coin databases, the Shamsi date string, a zero-padded local time and a
 * slash-separated Gregorian date. It then installs all click listeners. The item listeners share
 * counter fields (water, tea, limo, katan, sir, zireh, serkeh and their _temp copies) and write
 * every change at once through Uplogs.UpdateLogs as one dash-joined row. Every step dereferences
 * rootView and getActivity(), so the method must run only after rootView is inflated and while the
 * fragment is attached.
 */
/**
 * All view and helper fields are filled only by initial_component, so they are null until it has
 * run. The listeners it installs read fields such as water, tea, sir, calendar_down or
 * circleMenuOpen when a click happens, not when the listener is created. A value changed by one
 * handler is therefore seen by every later handler.
 */

    //FAB
    private CircleLayout CircleLayout;
    /**
     * Two images per tracked item. For water, limo and tea both images are shown and hidden
     * together with the item's frames. The katan, sir, zireh and serkeh handlers toggle only the
     * _2 image.
     */
    private ImageView Img_katan_1 ,Img_katan_2 , Img_limo_1 , Img_limo_2 , Img_logo ,
            Img_serkeh_1 ,Img_serkeh_2 , Img_sir_1 ,Img_sir_2 , Img_tea_1 ,Img_tea_2 , Img_water_1 , Img_water_2 , Img_zireh_1 ,Img_zireh_2 ;
    //Banner
    private PrefManager_banner PrefManager_banner;
    /**
     * Base containers for the extra items. They are bound only; visibility changes are made on the
     * item images and frames instead.
     */
    private RelativeLayout Relative_base_katan , Relative_base_limo , Relative_base_serkeh , Relative_base_sir , Relative_base_tea , Relative_base_zireh ;
    /**
     * Outer vertical scroll of the panel, bound for use outside initial_component.
     */
    private ScrollView Scroll_Main;
    /**
     * Current Shamsi date from PersianDate. TxtDate shows it without its first two characters, and
     * FAB items 1 and 2 pass it unchanged as the "date" extra to FoodList.
     */
    private String ShamsiDate;


    /**
     * Binds and configures the whole panel in one pass. It calls rootView.findViewById,
     * getActivity() and getResources() throughout, so the fragment must be attached and rootView
     * inflated first. Calling it again creates new database helpers, a new MediaPlayer and new
     * listeners; nothing from an earlier call is reused.
     */
    public void initial_component() {

        //Get app version
        PackageManager manager = getActivity().getPackageManager();
        // Stays null if the package lookup throws. The exception is only printed, and execution
        // goes on to the versionName read.
        PackageInfo info = null;
        try {
            // Flag 0 asks for the basic PackageInfo, which already carries versionName.
            info = manager.getPackageInfo(
                    getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // app_version is passed with every UpdateLogs call in the item handlers, so each stored
        // row carries the version that wrote it.
        app_version = info.versionName;

        // settings
        mSettings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The preferences object and its editor are kept in fields for the rest of the class;
        // nothing in this method commits through the editor.
        editor = mSettings.edit();
        // db user
        db = new DatabaseHandler_User(getActivity());
        // db (a DatabaseHandler_User) and db_logs are the first two arguments of every UpdateLogs
        // call below. Both must exist before any item button is tapped.
        user = new HashMap<String, String>();
        // db record
        db_logs = new DBController(getActivity());
        // Empty maps created here for later loads; initial_component itself never fills them.
        logs = new HashMap<String, String>();
        // load data for info
        logs_last =new HashMap<String, String>();
        // db custom food
        db_custom = new DatabaseHandler_Food_Custom(getActivity());
        // db mana
        db_mana = new DatabaseHandler_mana(getActivity());
        // current date
        ShamsiDate = PersianDate.getCurrentShamsidate();
        // Coin database helper, created alongside the other helpers and not queried in this
        // method.
        db_Coin = new DatabaseHandler_Coin(getActivity());
        //time
        Date date = Calendar.getInstance(TimeZone.getDefault()).getTime();
        // 24-hour pattern with the device's default zone, the same zone used to read the current
        // instant. The formatted text therefore matches local wall-clock time before it is split
        // on ':'.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String[] time = simpleDateFormat.format(date).split(":");
        // Each part is parsed to an int and printed back, which drops any leading zero. The three
        // checks below add the zero back when one digit is left.
        String temp_hour = String.valueOf(Integer.valueOf(time[0]));
        String temp_min = String.valueOf(Integer.valueOf(time[1]));
        String temp_sec = String.valueOf(Integer.valueOf(time[2]));
        // Worked case: a formatted "09:05:03" parses to 9, 5 and 3. Each has length one, so they
        // become "09", "05" and "03" and localTime ends as "09:05:03". A part such as 14 keeps its
        // two digits unchanged.
        if (String.valueOf(Integer.valueOf(time[0])).length() == 1)
            temp_hour = "0" + Integer.valueOf(time[0]);
        if (String.valueOf(Integer.valueOf(time[1])).length() == 1)
            temp_min = "0" + Integer.valueOf(time[1]);
        if (String.valueOf(Integer.valueOf(time[2])).length() == 1)
            temp_sec = "0" + Integer.valueOf(time[2]);
        // localTime is always two digits per field joined by ':', whatever the parse step did to
        // the leading zeros.
        localTime = temp_hour + ":" + temp_min + ":" + temp_sec;
        mana = new mana_class();
        //
        MiladiDate = new Date();
        // Date.getYear counts from 1900 and getMonth counts from 0, hence +1900 and +1; getDate is
        // already one-based. The parts are joined with '/' without padding, so month index 2 and
        // day 5 end in "/3/5", not "/03/05".
        miladiDate_st = String.valueOf(Integer.valueOf(MiladiDate.getYear() + 1900))+"/"+String.valueOf(Integer.valueOf(MiladiDate.getMonth()+1))+"/"+String.valueOf(Integer.valueOf(MiladiDate.getDate()));
        // Load animation
        AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        // Animations kept in fields so later code can start the same instances. Loading once here
        // avoids reading the animation resource again on each use.
        rotate_tishk = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_tishk);
        alert_slow = AnimationUtils.loadAnimation(getActivity(), R.anim.alert_slow);
        alpha_step = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_step);
        WseekBar_Number_Out = AnimationUtils.loadAnimation(getActivity(), R.anim.seekbar_number_out);
        rotate_tishk = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_tishk);
        //Initial code page
        Yekan = Typeface.createFromAsset(getActivity().getAssets(), "files/Bmankan_edit.ttf");
        // Yekan is used for readable text and icon for glyph views. createFromAsset throws a
        // runtime exception if an asset path is missing, which would stop setup before any view is
        // bound.
        icon = Typeface.createFromAsset(getActivity().getAssets(), "files/socicon.ttf");
        // All findViewById binding below must finish before the setTypeface, setText and listener
        // calls further down, because those calls dereference the fields assigned here.
        coin_linear = (LinearLayout) rootView.findViewById(R.id.coin_linear);
        Txt_calori_view = (TextView)rootView.findViewById(R.id.Txt_calori_view);Txt_workout_view = (TextView)rootView.findViewById(R.id.Txt_workout_view);Txt_plate_view = (TextView)rootView.findViewById(R.id.Txt_plate_view);
        Txt_calori_title_view = (TextView)rootView.findViewById(R.id.Txt_calori_title_view);Txt_workout_title_view = (TextView)rootView.findViewById(R.id.Txt_workout_title_view);Txt_plate_title_view = (TextView)rootView.findViewById(R.id.Txt_plate_title_view);
        Txt_CaloriChart_guide_1 = (TextView)rootView.findViewById(R.id.Txt_CaloriChart_guide_1);Txt_CaloriChart_guide_1_Icon = (TextView)rootView.findViewById(R.id.Txt_CaloriChart_guide_1_Icon);
        Txt_challenge_head = (TextView)rootView.findViewById(R.id.Txt_Challenge_header);Txt_weight_head = (TextView)rootView.findViewById(R.id.Txt_Weight_header);
        Txt_plate_head = (TextView)rootView.findViewById(R.id.Txt_plate_header);Txt_workout_head = (TextView)rootView.findViewById(R.id.Txt_workout_header);
        TxtCalculator_head = (TextView)rootView.findViewById(R.id.Txt_calculator_header);TxtMagazine_head = (TextView)rootView.findViewById(R.id.Txt_magazine_header);

        Txt_share = (TextView)rootView.findViewById(R.id.Txt_share_view);
        Txt_calori_header = (TextView)rootView.findViewById(R.id.Txt_calori_header);

        Img_logo = (ImageView) rootView.findViewById(R.id.Img_logo);
        Relative_challenge = (RelativeLayout) rootView.findViewById(R.id.RelativeChallenge_back);
        Progress_Goal = (ProgressBar) rootView.findViewById(R.id.Progress_Goal);
        // The rotation is set once at bind time, so any progress value set later is drawn
        // mirrored.
        Progress_Goal.setRotation(180);
        Linear_w = (RelativeLayout) rootView.findViewById(R.id.Linear_w);
        Linear_w_2 = (LinearLayout) rootView.findViewById(R.id.Linear_w_2);
        Linear_w_3 = (LinearLayout) rootView.findViewById(R.id.Linear_w_3);
        Linear_c = (LinearLayout) rootView.findViewById(R.id.Linear_Calori);
        linear_c_2 = (LinearLayout) rootView.findViewById(R.id.Linear_C_2);
        Linear_c_chart = (RelativeLayout) rootView.findViewById(R.id.Linear_C);

        linear_plate = (RelativeLayout) rootView.findViewById(R.id.linear_plate);
        Relative_water = (RelativeLayout) rootView.findViewById(R.id.Relative_water) ;
        Relative_pedometer = (RelativeLayout) rootView.findViewById(R.id.Relative_pedometer) ;
        Relative_calculator = (RelativeLayout) rootView.findViewById(R.id.linear_calculator) ;
        relative_magazine = (RelativeLayout) rootView.findViewById(R.id.linear_magazine);
        relative_base = (RelativeLayout) rootView.findViewById(R.id.Relative_statePanel) ;
        linear_setting = (LinearLayout) rootView.findViewById(R.id.Linear_Setting);
        linear_head = (LinearLayout) rootView.findViewById(R.id.LinearLayout2_1);

        calori_conut_1 = (RelativeLayout) rootView.findViewById(R.id.Linear_Chart);
        calori_conut_2 = (LinearLayout)rootView.findViewById(R.id.Linear_calori_counter_2);
        calori_conut_3 = (LinearLayout)rootView.findViewById(R.id.Linear_calori_counter_3);
        calori_conut_4 = (LinearLayout)rootView.findViewById(R.id.Linear_calori_counter_4);
        linear_toast = (LinearLayout) rootView.findViewById(R.id.linear_toast);
        // The update strip starts shifted by linear_update_down. The "Updated" check at the end of
        // this method may move it further by linear_update_up; translationYBy adds to this
        // starting offset rather than replacing it.
        linear_toast.setTranslationY(getResources().getDimension(R.dimen.linear_update_down));
        Relative_workout = (RelativeLayout) rootView.findViewById(R.id.linear_workout);
        Linear_P_Calori = (LinearLayout) rootView.findViewById(R.id.LinearPlusCalori);
        Linear_P_Workout = (LinearLayout) rootView.findViewById(R.id.LinearPlusWorkout);
        TxtCaloriBmr = (TextView)rootView.findViewById(R.id.TxtCaloriBmr);
        TxtCaloriBmr_Icon = (TextView)rootView.findViewById(R.id.TxtCaloriBmr_Icon);
        TxtCaloriBmr_num = (TextView)rootView.findViewById(R.id.TxtCaloriBmr_num);
        TxtWorkout_bmr = (TextView)rootView.findViewById(R.id.TxtWorkout_bmr);
        TxtDate = (TextView)rootView.findViewById(R.id.TxtDate);
        TxtHeartIcon = (TextView)rootView.findViewById(R.id.TxtHeartIcon);
        TxtHeart = (TextView)rootView.findViewById(R.id.TxtHeart);
        TxtScoreIcon = (TextView)rootView.findViewById(R.id.TxtScoreIcon);
        TxtScore = (TextView)rootView.findViewById(R.id.TxtScore);
        TxtChallenge = (TextView)rootView.findViewById(R.id.TxtChallenge_Icon);
        TxtHonor = (TextView)rootView.findViewById(R.id.TxtHonor_Icon);
        Txt_remember = (TextView)rootView.findViewById(R.id.TxtRemember_icon);
        TxtDrawer = (TextView)rootView.findViewById(R.id.Txt_drawer_state);
        Txt_edit_layout = (TextView)rootView.findViewById(R.id.Txt_edit_layout);
        Txt_edit_workout = (TextView)rootView.findViewById(R.id.Txt_edit_workout);
        TxtCurrent_w = (TextView)rootView.findViewById(R.id.TxtCorrent_w);TxtCurrent_w_Txt = (TextView)rootView.findViewById(R.id.TxtCorrent_w_Txt);
        TxtGoal_w = (TextView)rootView.findViewById(R.id.TxtGoal_w);TxtGoal_w_Txt = (TextView)rootView.findViewById(R.id.TxtGoal_w_Txt);
        TxtStart_w = (TextView)rootView.findViewById(R.id.TxtStart_w); TxtStart_w_Txt = (TextView)rootView.findViewById(R.id.TxtStart_w_Txt);
        Txt_Progress_Txt = (TextView)rootView.findViewById(R.id.TxtProgress_Txt);
        TxtChange_w = (TextView)rootView.findViewById(R.id.TxtChange_w);TxtChange_w_Icon = (TextView)rootView.findViewById(R.id.TxtChange_w_Icon);
        TxtFood = (TextView)rootView.findViewById(R.id.TxtFood);TxtFood_ICon = (TextView)rootView.findViewById(R.id.TxtFood_Icon);TxtFood_Num = (TextView)rootView.findViewById(R.id.TxtFood_Num);
        TxtWorkout = (TextView)rootView.findViewById(R.id.TxtWorkout);TxtWorkout_ICon = (TextView)rootView.findViewById(R.id.TxtWorkout_Icon);TxtWorkout_Num = (TextView)rootView.findViewById(R.id.TxtWorkout_Num);
        TxtCalori = (TextView)rootView.findViewById(R.id.TxtCalori);Txt_calori_g = (TextView)rootView.findViewById(R.id.TxtCalori_g);
        TxtCaloriGoal = (TextView)rootView.findViewById(R.id.TxtCaloriGoal); TxtCaloriGoal_Num = (TextView)rootView.findViewById(R.id.TxtCaloriGoal_Num); TxtCaloriGoal_Icon = (TextView)rootView.findViewById(R.id.TxtCaloriGoal_Icon);
        TxtMood = (TextView)rootView.findViewById(R.id.TxtMood);
        Txt_Goal_Icon = (TextView)rootView.findViewById(R.id.Txt_Goal_Icon);
        Txt_Goal_Back = (TextView)rootView.findViewById(R.id.Txt_Goal_Back);

        Scroll_Main = (ScrollView) rootView.findViewById(R.id.Scroll_Main);

        Float_button  = (RelativeLayout)rootView.findViewById(R.id.Float_button) ;
        //Plate PsCalories
        tv = (TextView)rootView.findViewById(R.id.txtMsg);
        // Calorie progress bars for the plate area: consumed, added and burned, plus the two
        // step-goal bars. Here they are only bound; no progress value is set.
        pCalori = (ProgressBar) rootView.findViewById(R.id.prog_calori);
        pCalori_add = (ProgressBar) rootView.findViewById(R.id.prog_calori_add);
        pCalori_burn = (ProgressBar) rootView.findViewById(R.id.prog_calori_burn);
        pStep_goal = (ProgressBar) rootView.findViewById(R.id.prog_step_goal);
        pStep_goal_G = (ProgressBar) rootView.findViewById(R.id.prog_G_step_goal);
        // Nutrient bars and their title views. Bars are bound only, and the titles get Yekan in
        // the calorie panel block below.
        prog_carb = (ProgressBar) rootView.findViewById(R.id.PlateProgressBar_carb_panel);
        prog_pro = (ProgressBar) rootView.findViewById(R.id.PlateProgressBar_pro_panel);
        prog_fat  = (ProgressBar) rootView.findViewById(R.id.PlateProgressBar_fat_panel);
        prog_fiber = (ProgressBar) rootView.findViewById(R.id.PlateProgressBar_fiber_panel);
        Txt_carb = (TextView) rootView.findViewById(R.id.Txt_carb_title_panel);
        Txt_pro = (TextView) rootView.findViewById(R.id.Txt_pro_title_panel);
        Txt_fat = (TextView) rootView.findViewById(R.id.Txt_fat_title_panel);
        Txt_fiber = (TextView) rootView.findViewById(R.id.Txt_fiber_title_panel);
        Linear_plate_hide = (LinearLayout) rootView.findViewById(R.id.linear_plate_hide);
        Txt_plate_burn_active= (TextView) rootView.findViewById(R.id.Txt_plate_burn_active);
        Txt_plate_info= (TextView) rootView.findViewById(R.id.Txt_plate_info);
        Txt_masraf= (TextView) rootView.findViewById(R.id.Txt_plate_masraf);
        Txt_masraf_icon= (TextView) rootView.findViewById(R.id.Txt_plate_masraf_icon);Txt_min_icon= (TextView) rootView.findViewById(R.id.Txt_plate_min_icon);Txt_min= (TextView) rootView.findViewById(R.id.Txt_plate_min);
        Txt_max= (TextView) rootView.findViewById(R.id.Txt_plate_max);Txt_max_icon= (TextView) rootView.findViewById(R.id.Txt_plate_max_icon);
        // Calculator
        Linear_C_2_1 = (LinearLayout) rootView.findViewById(R.id.Linear_C_2_1);
        // The three calculator rows. Linear_C_2_1 goes through goto_menu to "calori_page",
        // Linear_C_2_2 starts Splash_calersi_activity, and Linear_C_2_3 is only bound.
        Linear_C_2_2 = (LinearLayout) rootView.findViewById(R.id.Linear_C_2_2);
        Linear_C_2_3 = (LinearLayout) rootView.findViewById(R.id.Linear_C_2_3);
        // all kanal
        Txt_lose_water  = (TextView) rootView.findViewById(R.id.Txt_lose_water);
        // Water has lose, add and title views plus two frames that are animated to a height. Limo
        // and tea below follow the same layout. Katan, sir, zireh and serkeh have no frames and
        // show only a count and one image.
        Txt_add_water  = (TextView)  rootView.findViewById(R.id.Txt_add_water);
        Txt_title_water  = (TextView)  rootView.findViewById(R.id.Txt_title_water);
        Txt_add_horizontal  = (TextView)  rootView.findViewById(R.id.Txt_add_horizontal);

        // The two layered water frames. Both are shown, hidden and animated together, and the
        // second always receives a height five less than the first.
        Water_base_1 = (FrameLayout) rootView.findViewById(R.id.Water_base_frame_panel_1);
        Water_base_2 = (FrameLayout) rootView.findViewById(R.id.Water_base_frame_panel_2);

        Txt_lose_limo  = (TextView) rootView.findViewById(R.id.Txt_lose_limo);
        Txt_add_limo  = (TextView) rootView.findViewById(R.id.Txt_add_limo);
        Txt_title_limo  = (TextView) rootView.findViewById(R.id.Txt_title_limo);
        Txt_num_limo= (TextView)rootView.findViewById(R.id.Txt_num_limo);
        Txt_add_horizontal_mokamel  = (TextView)  rootView.findViewById(R.id.Txt_add_horizontal_mokamel);

        // Limo frames, handled exactly like the water frames but with the small_water_height
        // dimensions.
        limo_base_1 = (FrameLayout) rootView.findViewById(R.id.limo_base_frame_panel_1);
        limo_base_2 = (FrameLayout) rootView.findViewById(R.id.limo_base_frame_panel_2);
        //
        Txt_lose_tea  = (TextView) rootView.findViewById(R.id.Txt_lose_tea);
        Txt_add_tea  = (TextView) rootView.findViewById(R.id.Txt_add_tea);
        Txt_title_tea  = (TextView) rootView.findViewById(R.id.Txt_title_tea);
        Txt_num_tea= (TextView)rootView.findViewById(R.id.Txt_num_tea);

        // Tea frames, driven by the tea_height dimensions in the tea handlers.
        tea_base_1 = (FrameLayout) rootView.findViewById(R.id.tea_base_frame_panel_1);
        tea_base_2 = (FrameLayout) rootView.findViewById(R.id.tea_base_frame_panel_2);
        //
        Txt_lose_katan  = (TextView) rootView.findViewById(R.id.Txt_lose_katan);
        Txt_add_katan  = (TextView) rootView.findViewById(R.id.Txt_add_katan);
        Txt_title_katan  = (TextView) rootView.findViewById(R.id.Txt_title_katan);
        Txt_num_katan= (TextView)rootView.findViewById(R.id.Txt_num_katan);
        //
        Txt_lose_sir  = (TextView) rootView.findViewById(R.id.Txt_lose_sir);
        Txt_add_sir  = (TextView)rootView.findViewById(R.id.Txt_add_sir);
        Txt_title_sir  = (TextView) rootView.findViewById(R.id.Txt_title_sir);
        Txt_num_sir = (TextView)rootView.findViewById(R.id.Txt_num_sir);
        //
        Txt_lose_zireh  = (TextView) rootView.findViewById(R.id.Txt_lose_zireh);
        Txt_add_zireh  = (TextView) rootView.findViewById(R.id.Txt_add_zireh);
        Txt_title_zireh  = (TextView) rootView.findViewById(R.id.Txt_title_zireh);
        Txt_num_zireh = (TextView)rootView.findViewById(R.id.Txt_num_zireh);
        //
        Txt_lose_serkeh  = (TextView) rootView.findViewById(R.id.Txt_lose_serkeh);
        Txt_add_serkeh  = (TextView) rootView.findViewById(R.id.Txt_add_serkeh);
        Txt_title_serkeh  = (TextView) rootView.findViewById(R.id.Txt_title_serkeh);
        Txt_num_serkeh = (TextView)rootView.findViewById(R.id.Txt_num_serkeh);
        //
        Img_water_1 = (ImageView)rootView.findViewById(R.id.Img_water_1);
        Img_water_2 = (ImageView)rootView.findViewById(R.id.Img_water_2);

        Img_limo_1 = (ImageView)rootView.findViewById(R.id.Img_limo_1);
        Img_limo_2 = (ImageView)rootView.findViewById(R.id.Img_limo_2);

        Img_tea_1 = (ImageView)rootView.findViewById(R.id.Img_tea_1);
        Img_tea_2 = (ImageView)rootView.findViewById(R.id.Img_tea_2);

        Img_katan_1 = (ImageView)rootView.findViewById(R.id.Img_katan_1);
        Img_katan_2 = (ImageView)rootView.findViewById(R.id.Img_katan_2);

        Img_sir_1 = (ImageView)rootView.findViewById(R.id.Img_sir_1);
        Img_sir_2 = (ImageView)rootView.findViewById(R.id.Img_sir_2);

        Img_zireh_1 = (ImageView)rootView.findViewById(R.id.Img_zireh_1);
        Img_zireh_2 = (ImageView)rootView.findViewById(R.id.Img_zireh_2);

        Img_serkeh_1 = (ImageView)rootView.findViewById(R.id.Img_serkeh_1);
        Img_serkeh_2 = (ImageView)rootView.findViewById(R.id.Img_serkeh_2);


        //PsCalories Distance pedometer
        mStepValueView = (TextView) rootView.findViewById(R.id.step_value);
        // Pedometer read-outs bound for other code in the class. Here they only receive the Yekan
        // typeface.
        mDistanceValueView = (TextView) rootView.findViewById(R.id.distance_value);
        mCaloriesValueView = (TextView) rootView.findViewById(R.id.calories_value);
        mStepValueView_goal = (TextView) rootView.findViewById(R.id.step_value_goal);
        mStepValue_of_day = (TextView) rootView.findViewById(R.id.step_value_of_day);

        // google pedo
        mStepValueView_G = (TextView) rootView.findViewById(R.id.G_step_value);
        // A second, parallel set of pedometer views with the G prefix, styled like the first set.
        mStepValueView_G_title = (TextView) rootView.findViewById(R.id.G_step_title);
        mDistanceValueView_G = (TextView) rootView.findViewById(R.id.G_distance_value);
        mCaloriesValueView_G = (TextView) rootView.findViewById(R.id.calories_G_value);
        mStepValueView_goal_G= (TextView) rootView.findViewById(R.id.G_step_value_goal);

        // Pedometer control glyphs, all given the icon typeface further down.
        Txt_step_icon = (TextView) rootView.findViewById(R.id.Txt_step_icon);
        Txt_play_icon = (TextView) rootView.findViewById(R.id.Txt_play_icon);
        Txt_setting_icon = (TextView) rootView.findViewById(R.id.Txt_setting_icon);
        Txt_reset_pedo = (TextView) rootView.findViewById(R.id.Txt_reset_pedo);


        // Controls for the G pedometer set. The play glyph opens dialog_show_pedometer_google when
        // tapped.
        Txt_G_step_icon = (TextView) rootView.findViewById(R.id.Txt_G_step_icon);
        Txt_G_play_icon = (TextView) rootView.findViewById(R.id.Txt_G_play_icon);
        Txt_G_test = (TextView) rootView.findViewById(R.id.Txt_G_test);

        //
        Relative_base_tea = (RelativeLayout)rootView.findViewById(R.id.relative_base_tea);
        // Base layouts for the extra items, bound only.
        Relative_base_limo = (RelativeLayout)rootView.findViewById(R.id.relative_base_limo);
        Relative_base_katan = (RelativeLayout)rootView.findViewById(R.id.relative_base_katan);
        Relative_base_sir = (RelativeLayout)rootView.findViewById(R.id.relative_base_sir);
        Relative_base_zireh = (RelativeLayout)rootView.findViewById(R.id.relative_base_zireh);
        Relative_base_serkeh = (RelativeLayout)rootView.findViewById(R.id.relative_base_serkeh);
        // horizontal scroll

        Scroll_mokamel= (HorizontalScrollView)rootView.findViewById(R.id.RelativeHorizontal_back_mokamel);
        // Two horizontal scroll containers, bound without further setup here.
        Scroll_pedometer= (HorizontalScrollView)rootView.findViewById(R.id.RelativeHorizontal_back);
        // mana
        mana_drawer= (RelativeLayout) rootView.findViewById(R.id.Relative_mani_name_state);
        // Mana entry views. Tapping mana_drawer starts MainActivity_mana, and the text views only
        // receive typefaces.
        Txt_mana = (TextView) rootView.findViewById(R.id.Txt_mana_state);
        Txt_mana_meesage_num = (TextView) rootView.findViewById(R.id.Txt_mana_message_num_state);
        Txt_mana_message_back = (TextView) rootView.findViewById(R.id.Txt_mana_message_back_state);
        // banner and FAB
        Txt_banner = (TextView) rootView.findViewById(R.id.Txt_banner);
        // Banner close control and the two slider arrows. All three take the icon typeface, so
        // their text is glyphs.
        Txt_banner_close = (TextView) rootView.findViewById(R.id.Txt_banner_close);
        Relative_banner = (RelativeLayout) rootView.findViewById(R.id.Relative_banner);
        slider_btn_next = (TextView) rootView.findViewById(R.id.slider_btn_next);
        slider_btn_back = (TextView) rootView.findViewById(R.id.slider_btn_back);

        CircleLayout = (CircleLayout)rootView.findViewById(R.id.CircleLayout);
        // Shadow frame of the circular menu. Its alpha is reset to 0 further down so the menu
        // starts closed.
        CircleShadow = (FrameLayout) rootView.findViewById(R.id.circleShadowFrame);

        FAB_back_1 = (TextView) rootView.findViewById(R.id.fab_btn_back_1);
        FAB_back_2 = (TextView) rootView.findViewById(R.id.fab_btn_back_2);
        FAB_back_3 = (TextView) rootView.findViewById(R.id.fab_btn_back_3);
        FAB_back_4 = (TextView) rootView.findViewById(R.id.fab_btn_back_4);
        FAB_back_5 = (TextView) rootView.findViewById(R.id.fab_btn_back_5);
        FAB_back_6 = (TextView) rootView.findViewById(R.id.fab_btn_back_6);

        FAB_icon_1 = (TextView) rootView.findViewById(R.id.fab_btn_icon_1);
        FAB_icon_2 = (TextView) rootView.findViewById(R.id.fab_btn_icon_2);
        FAB_icon_3 = (TextView) rootView.findViewById(R.id.fab_btn_icon_3);
        FAB_icon_4 = (TextView) rootView.findViewById(R.id.fab_btn_icon_4);
        FAB_icon_5 = (TextView) rootView.findViewById(R.id.fab_btn_icon_5);
        FAB_icon_6 = (TextView) rootView.findViewById(R.id.fab_btn_icon_6);

        FAB_relative_1 = (RelativeLayout) rootView.findViewById(R.id.relative_fab_1);
        FAB_relative_2 = (RelativeLayout) rootView.findViewById(R.id.relative_fab_2);
        FAB_relative_3 = (RelativeLayout) rootView.findViewById(R.id.relative_fab_3);
        FAB_relative_4 = (RelativeLayout) rootView.findViewById(R.id.relative_fab_4);
        FAB_relative_5 = (RelativeLayout) rootView.findViewById(R.id.relative_fab_5);
        FAB_relative_6 = (RelativeLayout) rootView.findViewById(R.id.relative_fab_6);

        TxtToastBtn = (TextView) rootView.findViewById(R.id.Txt_Btn_toast);
        TxtToastTitle = (TextView) rootView.findViewById(R.id.Txt_title_toast);

        // Scale 0 hides each menu item while keeping it VISIBLE and in its layout position.
        // Opening then only has to animate the scale back to 1, and closing animates back to 0.
        FAB_relative_1.setScaleX(0);FAB_relative_1.setScaleY(0);
        FAB_relative_2.setScaleX(0);FAB_relative_2.setScaleY(0);
        FAB_relative_3.setScaleX(0);FAB_relative_3.setScaleY(0);
        FAB_relative_4.setScaleX(0);FAB_relative_4.setScaleY(0);
        FAB_relative_5.setScaleX(0);FAB_relative_5.setScaleY(0);
        FAB_relative_6.setScaleX(0);FAB_relative_6.setScaleY(0);
        // A transparent shadow matches the closed menu, so the first tap on Txt_Goal_Back takes
        // the open branch only if circleMenuOpen is false at that point.
        CircleShadow.setAlpha(0);CircleShadow.setAlpha(0);



        // calender

        Txt_calendar_1 = (TextView)rootView. findViewById(R.id.Txt_calendar_1);Txt_calendar_2 = (TextView)rootView. findViewById(R.id.Txt_calendar_2);
        // The 31 calendar cells are bound two per line in order, from Txt_calendar_1 to
        // Txt_calendar_31.
        Txt_calendar_3 = (TextView)rootView. findViewById(R.id.Txt_calendar_3);Txt_calendar_4 = (TextView)rootView. findViewById(R.id.Txt_calendar_4);
        Txt_calendar_5 = (TextView)rootView. findViewById(R.id.Txt_calendar_5);Txt_calendar_6 = (TextView)rootView. findViewById(R.id.Txt_calendar_6);
        Txt_calendar_7 = (TextView)rootView. findViewById(R.id.Txt_calendar_7);Txt_calendar_8 = (TextView)rootView. findViewById(R.id.Txt_calendar_8);
        Txt_calendar_9 = (TextView)rootView. findViewById(R.id.Txt_calendar_9);Txt_calendar_10 = (TextView)rootView. findViewById(R.id.Txt_calendar_10);
        Txt_calendar_11 = (TextView)rootView. findViewById(R.id.Txt_calendar_11);Txt_calendar_12 = (TextView)rootView. findViewById(R.id.Txt_calendar_12);
        Txt_calendar_13 = (TextView)rootView. findViewById(R.id.Txt_calendar_13);Txt_calendar_14 = (TextView)rootView. findViewById(R.id.Txt_calendar_14);
        Txt_calendar_15 = (TextView)rootView. findViewById(R.id.Txt_calendar_15);Txt_calendar_16 = (TextView)rootView. findViewById(R.id.Txt_calendar_16);
        Txt_calendar_17 = (TextView)rootView. findViewById(R.id.Txt_calendar_17);Txt_calendar_18 = (TextView)rootView. findViewById(R.id.Txt_calendar_18);
        Txt_calendar_19 = (TextView)rootView. findViewById(R.id.Txt_calendar_19);Txt_calendar_20 = (TextView)rootView. findViewById(R.id.Txt_calendar_20);
        Txt_calendar_21 = (TextView)rootView. findViewById(R.id.Txt_calendar_21);Txt_calendar_22 = (TextView)rootView. findViewById(R.id.Txt_calendar_22);
        Txt_calendar_23 = (TextView)rootView. findViewById(R.id.Txt_calendar_23);Txt_calendar_24 = (TextView)rootView. findViewById(R.id.Txt_calendar_24);
        Txt_calendar_25 = (TextView)rootView. findViewById(R.id.Txt_calendar_25);Txt_calendar_26 = (TextView)rootView. findViewById(R.id.Txt_calendar_26);
        Txt_calendar_27 = (TextView)rootView. findViewById(R.id.Txt_calendar_27);Txt_calendar_28 = (TextView)rootView. findViewById(R.id.Txt_calendar_28);
        Txt_calendar_29 = (TextView)rootView. findViewById(R.id.Txt_calendar_29);Txt_calendar_30 = (TextView)rootView. findViewById(R.id.Txt_calendar_30);
        Txt_calendar_31 = (TextView)rootView. findViewById(R.id.Txt_calendar_31);

        // Cell n from 1 to 27 receives 31 minus n, so cell 1 gets 30, cell 14 gets 17 and cell 27
        // gets 4. Cells 28 to 31 are bound and styled but are not passed to on_calendar in this
        // method.
        on_calendar(Txt_calendar_1,30);on_calendar(Txt_calendar_2,29);on_calendar(Txt_calendar_3,28);on_calendar(Txt_calendar_4,27);
        on_calendar(Txt_calendar_5,26);on_calendar(Txt_calendar_6,25);on_calendar(Txt_calendar_7,24);on_calendar(Txt_calendar_8,23);
        on_calendar(Txt_calendar_9,22);on_calendar(Txt_calendar_10,21);on_calendar(Txt_calendar_11,20);on_calendar(Txt_calendar_12,19);
        on_calendar(Txt_calendar_13,18);on_calendar(Txt_calendar_14,17);on_calendar(Txt_calendar_15,16);on_calendar(Txt_calendar_16,15);
        on_calendar(Txt_calendar_17,14);on_calendar(Txt_calendar_18,13);on_calendar(Txt_calendar_19,12);on_calendar(Txt_calendar_20,11);
        on_calendar(Txt_calendar_21,10);on_calendar(Txt_calendar_22,9);on_calendar(Txt_calendar_23,8);on_calendar(Txt_calendar_24,7);
        on_calendar(Txt_calendar_25,6);on_calendar(Txt_calendar_26,5);on_calendar(Txt_calendar_27,4);

        Txt_triangle = (TextView) rootView.findViewById(R.id.Txt_triangle);
        Scroll_calendar = (HorizontalScrollView) rootView.findViewById(R.id.scrollCalendar);
        relative_calendar = (RelativeLayout) rootView.findViewById(R.id.relative_calendar);
        // The scroll is posted with a 100 ms delay so it runs after the first layout pass, once
        // the strip knows its content width. FOCUS_RIGHT then moves to the right end of the strip.
        Scroll_calendar.postDelayed(new Runnable() {
            @Override
            public void run() {
                Scroll_calendar.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);

        // A clickable container consumes touches that land on it, so taps on empty calendar space
        // do not fall through to views underneath.
        relative_calendar.setClickable(true);

        // Every calendar cell uses Yekan. Only the triangle marker beside the calendar uses the
        // icon font.
        Txt_calendar_1.setTypeface(Yekan); Txt_calendar_2.setTypeface(Yekan); Txt_calendar_3.setTypeface(Yekan);Txt_calendar_4.setTypeface(Yekan);
        Txt_calendar_5.setTypeface(Yekan); Txt_calendar_6.setTypeface(Yekan); Txt_calendar_7.setTypeface(Yekan);Txt_calendar_8.setTypeface(Yekan);
        Txt_calendar_9.setTypeface(Yekan); Txt_calendar_10.setTypeface(Yekan); Txt_calendar_11.setTypeface(Yekan);Txt_calendar_12.setTypeface(Yekan);
        Txt_calendar_13.setTypeface(Yekan); Txt_calendar_14.setTypeface(Yekan); Txt_calendar_15.setTypeface(Yekan);Txt_calendar_16.setTypeface(Yekan);
        Txt_calendar_17.setTypeface(Yekan); Txt_calendar_18.setTypeface(Yekan); Txt_calendar_19.setTypeface(Yekan);Txt_calendar_20.setTypeface(Yekan);
        Txt_calendar_21.setTypeface(Yekan); Txt_calendar_22.setTypeface(Yekan); Txt_calendar_23.setTypeface(Yekan);Txt_calendar_24.setTypeface(Yekan);
        Txt_calendar_25.setTypeface(Yekan); Txt_calendar_26.setTypeface(Yekan); Txt_calendar_27.setTypeface(Yekan);Txt_calendar_28.setTypeface(Yekan);
        Txt_calendar_29.setTypeface(Yekan); Txt_calendar_30.setTypeface(Yekan); Txt_calendar_31.setTypeface(Yekan);

        // The toast button and title take Yekan, while Txt_triangle takes the icon font because it
        // shows a glyph.
        TxtToastBtn.setTypeface(Yekan); TxtToastTitle.setTypeface(Yekan); Txt_triangle.setTypeface(icon);

        // Pedometer
        mStepValueView.setTypeface(Yekan);mDistanceValueView.setTypeface(Yekan);mCaloriesValueView.setTypeface(Yekan);
        // Step, distance and calorie values in both pedometer sets take Yekan. The matching
        // control glyphs take icon below.
        mStepValueView_goal.setTypeface(Yekan);mStepValue_of_day.setTypeface(Yekan);
        mStepValueView_G.setTypeface(Yekan);mStepValueView_G_title.setTypeface(Yekan);mDistanceValueView_G.setTypeface(Yekan);mCaloriesValueView_G.setTypeface(Yekan);
        mStepValueView_goal_G.setTypeface(Yekan);



        // Pedometer control glyphs take the icon font; Txt_G_test is the one G view with readable
        // text, so it takes Yekan.
        Txt_step_icon.setTypeface(icon);Txt_play_icon.setTypeface(icon);Txt_setting_icon.setTypeface(icon);
        Txt_reset_pedo.setTypeface(icon);
        Txt_G_step_icon.setTypeface(icon);Txt_G_play_icon.setTypeface(icon);Txt_G_test.setTypeface(Yekan);


        // Section headers and the three view titles use Yekan. The matching _view glyphs and the
        // share glyph use icon on the lines that follow.
        Txt_challenge_head.setTypeface(Yekan);Txt_weight_head.setTypeface(Yekan);Txt_plate_head.setTypeface(Yekan);Txt_workout_head.setTypeface(Yekan);TxtCalculator_head.setTypeface(Yekan);TxtMagazine_head.setTypeface(Yekan);
        Txt_calori_title_view.setTypeface(Yekan);Txt_workout_title_view.setTypeface(Yekan);Txt_plate_title_view.setTypeface(Yekan);
        Txt_CaloriChart_guide_1.setTypeface(Yekan);Txt_CaloriChart_guide_1_Icon.setTypeface(icon);
        Txt_calori_view.setTypeface(icon);Txt_workout_view.setTypeface(icon);Txt_plate_view.setTypeface(icon);Txt_share.setTypeface(icon);Txt_calori_header.setTypeface(Yekan);
        TxtCaloriBmr.setTypeface(Yekan);TxtCaloriBmr_Icon.setTypeface(icon);TxtCaloriBmr_num.setTypeface(Yekan);
        TxtWorkout_bmr.setTypeface(Yekan);
        // Private-use code points. They draw as glyphs only because TxtScoreIcon and TxtHeartIcon
        // receive the icon typeface a few lines below.
        TxtScoreIcon.setText("\ue095");
        TxtHeartIcon.setText("\ue096");
        // substring(2) drops the first two characters of ShamsiDate before display. A string
        // shorter than two characters would throw StringIndexOutOfBoundsException here.
        TxtDate.setText(ShamsiDate.substring(2));
        // Fixed values written at setup. Nothing in initial_component replaces them afterwards.
        TxtScore.setText("1542");
        TxtHeart.setText("54");

        // Icon font for glyph views and Yekan for the date, score and heart numbers. Order does
        // not matter here because setText above does not depend on the typeface.
        TxtScoreIcon.setTypeface(icon);TxtHeartIcon.setTypeface(icon);
        TxtChallenge.setTypeface(icon);TxtHonor.setTypeface(icon);Txt_remember.setTypeface(icon);TxtDrawer.setTypeface(icon);
        Txt_edit_layout.setTypeface(icon);Txt_edit_workout.setTypeface(icon);
        TxtDate.setTypeface(Yekan);TxtScore.setTypeface(Yekan);TxtHeart.setTypeface(Yekan);
        TxtCurrent_w.setTypeface(Yekan);TxtCurrent_w_Txt.setTypeface(Yekan);TxtGoal_w.setTypeface(Yekan);TxtGoal_w_Txt.setTypeface(Yekan);
        TxtStart_w.setTypeface(Yekan);TxtStart_w_Txt.setTypeface(Yekan);Txt_Progress_Txt.setTypeface(Yekan);
        TxtChange_w.setTypeface(Yekan);TxtChange_w_Icon.setTypeface(icon);TxtFood.setTypeface(Yekan);TxtFood_ICon.setTypeface(icon);TxtFood_Num.setTypeface(Yekan);
        TxtWorkout.setTypeface(Yekan);TxtWorkout_ICon.setTypeface(icon);TxtWorkout_Num.setTypeface(Yekan);TxtCalori.setTypeface(Yekan);
        Txt_calori_g.setTypeface(Yekan);TxtCaloriGoal.setTypeface(Yekan);TxtCaloriGoal_Num.setTypeface(Yekan);TxtCaloriGoal_Icon.setTypeface(icon);
        TxtMood.setTypeface(icon);Txt_Goal_Icon.setTypeface(icon);Txt_Goal_Back.setTypeface(icon);

        //Calori panel
        Txt_carb.setTypeface(Yekan);Txt_pro.setTypeface(Yekan);Txt_fat.setTypeface(Yekan);Txt_fiber.setTypeface(Yekan);Txt_plate_burn_active.setTypeface(Yekan);
        // In the plate panel the info, masraf, min and max icons take the icon font, while their
        // values and the burn text take Yekan.
        Txt_plate_info.setTypeface(icon);Txt_masraf.setTypeface(Yekan);Txt_masraf_icon.setTypeface(icon);Txt_min_icon.setTypeface(icon);
        Txt_min.setTypeface(Yekan);Txt_max.setTypeface(Yekan);Txt_max_icon.setTypeface(icon);
        //Calculator panel
        Txt_lose_water.setTypeface(icon);Txt_add_water.setTypeface(icon);Txt_title_water.setTypeface(Yekan);Txt_add_horizontal.setTypeface(icon);
        // Each item row follows one pattern: lose and add glyphs in icon, title and count text in
        // Yekan. Water has a title but no separate count view.
        Txt_lose_limo.setTypeface(icon);Txt_add_limo.setTypeface(icon);Txt_title_limo.setTypeface(Yekan); Txt_num_limo.setTypeface(Yekan);Txt_add_horizontal_mokamel.setTypeface(icon);
        Txt_lose_tea.setTypeface(icon);Txt_add_tea.setTypeface(icon);Txt_title_tea.setTypeface(Yekan); Txt_num_tea.setTypeface(Yekan);
        Txt_lose_katan.setTypeface(icon);Txt_add_katan.setTypeface(icon);Txt_title_katan.setTypeface(Yekan);Txt_num_katan.setTypeface(Yekan);
        Txt_lose_sir.setTypeface(icon);Txt_add_sir.setTypeface(icon);Txt_title_sir.setTypeface(Yekan);Txt_num_sir.setTypeface(Yekan);
        Txt_lose_zireh.setTypeface(icon);Txt_add_zireh.setTypeface(icon);Txt_title_zireh.setTypeface(Yekan);Txt_num_zireh.setTypeface(Yekan);
        Txt_lose_serkeh.setTypeface(icon);Txt_add_serkeh.setTypeface(icon);Txt_title_serkeh.setTypeface(Yekan);Txt_num_serkeh.setTypeface(Yekan);

        // Mana, banner, slider and FAB views get their fonts in one block. Every FAB back and icon
        // view is a glyph.
        Txt_mana.setTypeface(icon);Txt_mana_meesage_num.setTypeface(Yekan);Txt_mana_message_back.setTypeface(icon);
        Txt_banner.setTypeface(Yekan);Txt_banner_close.setTypeface(icon);
        slider_btn_next.setTypeface(icon);slider_btn_back.setTypeface(icon);
        FAB_back_1.setTypeface(icon);FAB_back_2.setTypeface(icon);FAB_back_3.setTypeface(icon);FAB_back_4.setTypeface(icon);FAB_back_5.setTypeface(icon);FAB_back_6.setTypeface(icon);
        FAB_icon_1.setTypeface(icon);FAB_icon_2.setTypeface(icon);FAB_icon_3.setTypeface(icon);FAB_icon_4.setTypeface(icon);FAB_icon_5.setTypeface(icon);FAB_icon_6.setTypeface(icon);



        // click on all page
        goto_menu(Linear_w,"weight_page",0);

        // All three weight views are registered, so a tap on any of them, not only the outer
        // container, reaches "weight_page".
        goto_menu(Linear_w_2,"weight_page",0);
        goto_menu(Linear_w_3,"weight_page",0);
        // Both calorie entries go to "calori_page" with 6; Linear_C_2_2 instead gets its own
        // listener that starts Splash_calersi_activity.
        goto_menu(Linear_c,"calori_page",6);
        goto_menu(Linear_C_2_1,"calori_page",6);

        //
        lvTest = (TwoWayView)rootView.findViewById(R.id.lvItems);
        // The four horizontal lists share this setup. Only the horizontal scrollbar is turned off,
        // and no adapter is attached in this method.
        lvTest.setHorizontalScrollBarEnabled(false);
        lvTest_challenge= (TwoWayView)rootView.findViewById(R.id.lvItems_challenge);
        lvTest_challenge.setHorizontalScrollBarEnabled(false);
        lvTest_calculator= (TwoWayView)rootView.findViewById(R.id.calculator_lvItems);
        lvTest_calculator.setHorizontalScrollBarEnabled(false);
        lvTest_magazine= (TwoWayView)rootView.findViewById(R.id.magazine_lvItems);
        lvTest_magazine.setHorizontalScrollBarEnabled(false);

        // MediaPlayer.create returns a prepared player, or null if creation fails. It is only
        // created here and never started in this method.
        mPlayer = MediaPlayer.create(getActivity(), R.raw.wining_sound);

        ///////////////////////////////////////////////////////////////



        Txt_banner_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GONE removes the banner from layout, so the content below moves up.
                Relative_banner.setVisibility(View.GONE);
                PrefManager_banner = new PrefManager_banner(getActivity());
                PrefManager_banner.setFirstTimeLaunch(false);
            }
        });

        Txt_G_play_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_show_pedometer_google();
            }
        });
        Txt_edit_workout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The fresh list is replaced at once by the query result. The workout database is
                // opened and closed around this single read, so it is not held open while the
                // dialog runs.
                workout_list = new ArrayList<>();
                workout_db.open();
                workout_list = workout_db.getTableOfActiveWorkout();
                workout_db.close();
                // An empty result shows a short message that no workout is active, instead of
                // opening the edit dialog.
                if (!workout_list.isEmpty()) {
                    dialog_edit_workout();
                }
                else
                {
                    MyToast("تمرین ورزشی فعالی ندارید");
                }
            }
        });

        linear_plate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FoodFragment is started as an Activity through an Intent, so it must be declared
                // as one in the manifest.
                Intent Food_intent = new Intent(getActivity(), FoodFragment.class);
                startActivity(Food_intent);
            }
        });
        Linear_C_2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calculator row starts Splash_calersi_activity with no extras.
                Intent Calori_intent = new Intent(getActivity(), Splash_calersi_activity.class);
                startActivity(Calori_intent);
            }
        });

        mana_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mana
                Intent mana_intent = new Intent(getActivity(), MainActivity_mana.class);
                // NO_ANIMATION suppresses the window transition, so the mana screen appears
                // without the usual slide or fade.
                mana_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mana_intent);
            }
        });
        Txt_plate_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text comes from the plate_analysis_info string resource, so it follows the
                // device locale.
                dialog_show_info(getResources().getString(R.string.plate_analysis_info));
            }
        });

        TxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 //Button animation
                Animation animate = AnimationUtils.loadAnimation(getActivity(),R.anim.image_button);
                TxtDate.startAnimation(animate);
                // calendar_down records which of two positions the calendar is in. Each branch
                // moves it by the same dimension with opposite sign and flips the flag, so taps
                // alternate. With calendar_down true, a tap sets translationY to minus the
                // dimension, fades the triangle out in 100 ms and colors the date with
                // medium_color.
                if (calendar_down)
                {
                    // translationY sets an absolute offset rather than adding to the current one,
                    // so repeated taps cannot drift the calendar further than the dimension in
                    // either direction.
                    relative_calendar.animate().translationY(-getResources().getDimension(R.dimen.progress_translate_down));
                    calendar_down = false;
                    Txt_triangle.animate().setDuration(100).alpha(0);
                    TxtDate.setTextColor(medium_color);
                }
                else
                {
                    // Opening mirrors the closing branch: the calendar moves to plus the
                    // dimension, the triangle fades back to full alpha and the date takes
                    // high_color.
                    relative_calendar.animate().translationY(getResources().getDimension(R.dimen.progress_translate_down));
                    calendar_down = true;
                    Txt_triangle.animate().alpha(1);
                    TxtDate.setTextColor(high_color);

                }
            }
        });
        Txt_add_water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Water changes in half glasses. The log row lists ten '-'-separated values in
                // this order: water, step, tea, limo, katan, sir, zireh, serkeh, step_dis,
                // step_cal, then seven literal b fields. All fourteen item handlers build this
                // same order and put only their own _temp value in its slot, so any change to the
                // order must be made in all of them.
                water_temp = water_temp + (float).5;
                // add to db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water_temp + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                water = water_temp;
                // Multiplying by 10 and casting turns each half step into an exact int case: 0.5
                // gives 5 and water_height_1, 1.5 gives 15 and water_height_3, and 8 gives 80 and
                // water_height_16. Amounts above 8 fall to default and reuse water_height_16. Case
                // 0 leaves water_height at its earlier value.
                switch((int)(water_temp * 10))
                {
                    case 0: break;
                    case 5:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_1);
                        break;
                    case 10:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_2);
                        break;
                    case 15:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_3);
                        break;
                    case 20:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_4);
                        break;
                    case 25:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_5);
                        break;
                    case 30:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_6);
                        break;
                    case 35:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_7);
                        break;
                    case 40:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_8);
                        break;
                    case 45:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_9);
                        break;
                    case 50:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_10);
                        break;
                    case 55:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_11);
                        break;
                    case 60:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_12);
                        break;
                    case 65:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_13);
                        break;
                    case 70:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_14);
                        break;
                    case 75:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_15);
                        break;
                    case 80:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_16);
                        break;
                    default:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_16);
                        break;
                }
                // Animate water
                if (water_temp <= 0) {
                    // At zero the images and both frames are hidden at once without animation, so
                    // the water_height left by case 0 is never used.
                    Img_water_1.setVisibility(View.GONE);
                    Img_water_2.setVisibility(View.GONE);
                    Water_base_1.setVisibility(View.GONE);
                    Water_base_2.setVisibility(View.GONE);

                }
                else {
                    Img_water_1.setVisibility(View.VISIBLE);
                    Img_water_2.setVisibility(View.VISIBLE);
                    Water_base_1.setVisibility(View.VISIBLE);
                    Water_base_2.setVisibility(View.VISIBLE);
                    // The second frame is animated with a height five less and 200 instead of 0 as
                    // the last argument; 2000 is passed to both calls.
                    LayoutAnimate(Water_base_1, 2000, water_height, 0);
                    LayoutAnimate(Water_base_2, 2000, water_height - 5, 200);

                }
                //Text
                float fraction =  water_temp % 1; int add_num = (int)water_temp;
                // water_temp changes only in half steps, which a float holds exactly, so
                // water_temp % 1 is exactly 0 or 0.5 and the == tests are reliable. For example,
                // 2.5 gives fraction 0.5 and add_num 2, choosing "2 لیوان و نیم"; 0.5 gives the
                // half-glass text, 0 gives "خالی", and 3 falls to the last branch.
                if ( fraction== 0.5 && add_num == 0)
                    Txt_title_water.setText("نصف لیوان");
                else if ( fraction== 0.5 && add_num != 0)
                    Txt_title_water.setText(add_num + " لیوان و نیم");
                else if (fraction== 0 && add_num == 0)
                    Txt_title_water.setText("خالی");
                else Txt_title_water.setText(add_num + " لیوان");

            }
        });
        Txt_lose_water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes off half a glass and clamps at 0. A tap at zero still writes a row, with 0
                // rather than a negative amount.
                water_temp = water_temp - (float).5;
                if (water_temp < 0) {water_temp = 0;}
                // add to db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water_temp + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                water = water_temp;
                // Same mapping as the add handler. When the amount drops to 0, case 0 keeps the
                // previous height, but the branch below hides the views without using it.
                switch((int)(water_temp * 10))
                {
                    case 0: break;
                    case 5:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_1);
                        break;
                    case 10:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_2);
                        break;
                    case 15:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_3);
                        break;
                    case 20:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_4);
                        break;
                    case 25:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_5);
                        break;
                    case 30:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_6);
                        break;
                    case 35:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_7);
                        break;
                    case 40:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_8);
                        break;
                    case 45:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_9);
                        break;
                    case 50:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_10);
                        break;
                    case 55:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_11);
                        break;
                    case 60:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_12);
                        break;
                    case 65:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_13);
                        break;
                    case 70:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_14);
                        break;
                    case 75:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_15);
                        break;
                    case 80:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_16);
                        break;
                    default:
                        water_height = (int)getResources().getDimension(R.dimen.water_height_16);
                        break;
                }
                // Animate water
                if (water_temp <= 0) {
                    // Hiding at zero is immediate here, unlike the limo and tea lose handlers,
                    // which first animate the frames down and hide them later.
                    Img_water_1.setVisibility(View.GONE);
                    Img_water_2.setVisibility(View.GONE);
                    Water_base_1.setVisibility(View.GONE);
                    Water_base_2.setVisibility(View.GONE);

                }
                else {
                    Img_water_1.setVisibility(View.VISIBLE);
                    Img_water_2.setVisibility(View.VISIBLE);
                    Water_base_1.setVisibility(View.VISIBLE);
                    Water_base_2.setVisibility(View.VISIBLE);
                    LayoutAnimate(Water_base_1, 2000, water_height, 0);
                    LayoutAnimate(Water_base_2, 2000, water_height - 5, 200);

                }
                //Text
                float fraction =  water_temp % 1; int add_num = (int)water_temp;
                if ( fraction== 0.5 && add_num == 0)
                    Txt_title_water.setText("نصف لیوان");
                else if ( fraction== 0.5 && add_num != 0)
                    Txt_title_water.setText(add_num + " لیوان و نیم");
                else if (fraction== 0 && add_num == 0)
                    Txt_title_water.setText("خالی");
                else Txt_title_water.setText(add_num + " لیوان");

            }
        });
        Txt_add_limo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limo also moves in half steps. Its log row puts limo_temp in the fourth slot and
                // the current water, tea and other values elsewhere.
                limo_temp = limo_temp + (float).5;

                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo_temp + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                limo = limo_temp;
                // Only 0.5 and 1 have their own heights; every amount above 1 reuses
                // small_water_height_2. Case 0 keeps the earlier limo_height, which the zero
                // branch below does not use.
                switch((int)(limo * 10))
                {
                    case 0: break;
                    case 5:
                        limo_height = (int)getResources().getDimension(R.dimen.small_water_height_1);
                        break;
                    case 10:
                        limo_height = (int)getResources().getDimension(R.dimen.small_water_height_2);
                        break;

                    default:
                        limo_height = (int)getResources().getDimension(R.dimen.small_water_height_2);
                        break;
                }
                // Animate limo
                if (limo_temp <= 0) {
                    // Zero hides the limo images and frames immediately; positive amounts show
                    // them and animate both frames, the second five lower.
                    Img_limo_1.setVisibility(View.GONE);
                    Img_limo_2.setVisibility(View.GONE);
                    limo_base_1.setVisibility(View.GONE);
                    limo_base_2.setVisibility(View.GONE);

                }
                else {
                    Img_limo_1.setVisibility(View.VISIBLE);
                    Img_limo_2.setVisibility(View.VISIBLE);
                    limo_base_1.setVisibility(View.VISIBLE);
                    limo_base_2.setVisibility(View.VISIBLE);
                    LayoutAnimate(limo_base_1, 2000, limo_height, 0);
                    LayoutAnimate(limo_base_2, 2000, limo_height - 5, 200);

                }
                //Text
                float fraction =  limo_temp % 1; int add_num = (int)limo_temp;
                // The same half-step label rules as water: 1.5 gives "1 لیوان و نیم", 0.5 gives
                // the half-glass text and 0 gives "خالی".
                if ( fraction== 0.5 && add_num == 0)
                    Txt_num_limo.setText("نصف لیوان");
                else if ( fraction== 0.5 && add_num != 0)
                    Txt_num_limo.setText(add_num + " لیوان و نیم");
                else if (fraction== 0 && add_num == 0)
                    Txt_num_limo.setText("خالی");
                else Txt_num_limo.setText(add_num + " لیوان");
            }
        });
        Txt_lose_limo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements by half and clamps at 0 before logging, so the stored limo value is
                // never negative.
                limo_temp = limo_temp - (float).5;
                if (limo_temp < 0) {limo_temp = 0;}
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo_temp + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                limo = limo_temp;
                switch((int)(limo * 10))
                {
                    // Unlike the add handler, case 0 here sets small_water_height_0, which gives
                    // the frames a target when they shrink on the way to zero.
                    case 0: limo_height = (int)getResources().getDimension(R.dimen.small_water_height_0); break;
                    case 5: limo_height = (int)getResources().getDimension(R.dimen.small_water_height_1); break;
                    case 10:limo_height = (int)getResources().getDimension(R.dimen.small_water_height_2); break;

                    default: limo_height = (int)getResources().getDimension(R.dimen.small_water_height_2); break;
                }
                // Animate limo
                if (limo_temp <= 0) {
                    // At zero both frames are first animated to small_water_height_0, this time
                    // with the same height for both. The views are hidden only afterwards.
                    LayoutAnimate(limo_base_1, 2000, limo_height, 0);
                    LayoutAnimate(limo_base_2, 2000, limo_height, 200);
                    // The Handler is created on the click thread, which is the main thread, so the
                    // posted Runnable also runs there and may change views.
                    final android.os.Handler handler = new android.os.Handler();
                    // The 2000 ms delay equals the value passed to LayoutAnimate above, so hiding
                    // waits that long after the shrink starts.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Img_limo_1.setVisibility(View.GONE);Img_limo_2.setVisibility(View.GONE);limo_base_1.setVisibility(View.GONE);limo_base_2.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                else {
                    Img_limo_1.setVisibility(View.VISIBLE);Img_limo_2.setVisibility(View.VISIBLE);limo_base_1.setVisibility(View.VISIBLE);limo_base_2.setVisibility(View.VISIBLE);
                    // Positive amounts show every limo view first, so frames hidden by an earlier
                    // drop to zero reappear before they animate.
                    LayoutAnimate(limo_base_1, 2000, limo_height, 0);LayoutAnimate(limo_base_2, 2000, limo_height - 5, 200);

                }
                //Text
                float fraction =  limo_temp % 1; int add_num = (int)limo_temp;
                if ( fraction== 0.5 && add_num == 0)
                    Txt_num_limo.setText("نصف لیوان");
                else if ( fraction== 0.5 && add_num != 0)
                    Txt_num_limo.setText(add_num + " لیوان و نیم");
                else if (fraction== 0 && add_num == 0)
                    Txt_num_limo.setText("خالی");
                else Txt_num_limo.setText(add_num + " لیوان");
            }
        });
        Txt_add_tea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tea also moves in half steps. Its log row puts tea_temp in the third slot.
                tea_temp = tea_temp + (float).5;
                // add db
                Uplogs.UpdateLogs(db, db_logs, "waist",
                        water + "-" + step + "-" + tea_temp+ "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version, true, id_temp, false);
                tea = tea_temp;
                // Heights exist for 0 through 2 glasses in half steps; any amount above 2 reuses
                // tea_height_4. Unlike water and limo, case 0 sets tea_height_0 in both tea
                // handlers.
                switch ((int) (tea * 10)) {
                    case 0:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_0);
                        break;
                    case 5:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_1);
                        break;
                    case 10:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_2);
                        break;
                    case 15:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_3);
                        break;
                    case 20:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_4);
                        break;

                    default:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_4);
                        break;
                }
                // Animate Tea
                if (tea_temp <= 0) {
                    // Zero hides the tea views immediately in the add handler. The lose handler
                    // instead shrinks the frames first and hides them after a delay.
                    Img_tea_1.setVisibility(View.GONE);Img_tea_2.setVisibility(View.GONE);tea_base_1.setVisibility(View.GONE);tea_base_2.setVisibility(View.GONE);
                } else {
                    Img_tea_1.setVisibility(View.VISIBLE);Img_tea_2.setVisibility(View.VISIBLE);tea_base_1.setVisibility(View.VISIBLE);tea_base_2.setVisibility(View.VISIBLE);
                    LayoutAnimate(tea_base_1, 2000, tea_height, 0);LayoutAnimate(tea_base_2, 2000, tea_height - 5, 200);
                }
                //Text
                float fraction = tea_temp % 1;
                int add_num = (int) tea_temp;
                // Label rules match water: 2 gives "2 لیوان", 1.5 gives "1 لیوان و نیم" and 0
                // gives "خالی".
                if (fraction == 0.5 && add_num == 0) Txt_num_tea.setText("نصف لیوان");
                else if (fraction == 0.5 && add_num != 0) Txt_num_tea.setText(add_num + " لیوان و نیم");
                else if (fraction == 0 && add_num == 0) Txt_num_tea.setText("خالی");
                else Txt_num_tea.setText(add_num + " لیوان");
            }
        });
        Txt_lose_tea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tea_temp = tea_temp - (float).5;
                // Clamped at 0, so a tap on lose with no tea still writes a row with 0.
                if (tea_temp < 0) {tea_temp = 0;}
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea_temp + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                tea = tea_temp;
                switch ((int) (tea * 10)) {
                    case 0:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_0);
                        break;
                    case 5:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_1);
                        break;
                    case 10:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_2);
                        break;
                    case 15:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_3);
                        break;
                    case 20:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_4);
                        break;

                    default:
                        tea_height = (int) getResources().getDimension(R.dimen.tea_height_4);
                        break;
                }

                // Animate Tea
                if (tea_temp <= 0) {
                    // Both frames shrink to tea_height_0 with the same height; the views are
                    // hidden by the delayed Runnable 2000 ms later.
                    LayoutAnimate(tea_base_1, 2000, tea_height, 0);
                    LayoutAnimate(tea_base_2, 2000, tea_height, 200);
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Img_tea_1.setVisibility(View.GONE);
                            Img_tea_2.setVisibility(View.GONE);
                            tea_base_1.setVisibility(View.GONE);
                            tea_base_2.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                else {
                    // Shows the tea views again before animating, so a state hidden at zero is
                    // restored when the amount is still positive.
                    Img_tea_1.setVisibility(View.VISIBLE);
                    Img_tea_2.setVisibility(View.VISIBLE);
                    tea_base_1.setVisibility(View.VISIBLE);
                    tea_base_2.setVisibility(View.VISIBLE);
                    LayoutAnimate(tea_base_1, 2000, tea_height, 0);
                    LayoutAnimate(tea_base_2, 2000, tea_height - 5, 200);
                }
                //Text
                float fraction =  tea_temp % 1; int add_num = (int)tea_temp;
                if ( fraction== 0.5 && add_num == 0){ Txt_num_tea.setText("نصف لیوان");}
                else if ( fraction== 0.5 && add_num != 0)  Txt_num_tea.setText(add_num + " لیوان و نیم");
                else if (fraction== 0 && add_num == 0)  Txt_num_tea.setText("خالی");
                else   Txt_num_tea.setText(add_num + " لیوان");
            }
        });
        Txt_add_katan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Katan moves in whole units, not halves. Its log row puts katan_temp in the fifth
                // slot.
                katan_temp = katan_temp + 1;
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan_temp + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                katan = katan_temp;
                //
                Img_katan_2.setVisibility(View.VISIBLE);
                // Animate
                if (katan <= 0) {
                    Txt_num_katan.setText("خالی");
                    Img_katan_2.setVisibility(View.GONE);
                }
                else {
                    // The label is the count plus the unit word, so 3 gives "3 قاشق". Img_katan_2
                    // is visible whenever the count is positive.
                    Txt_num_katan.setText(katan +" قاشق");
                    Img_katan_2.setVisibility(View.VISIBLE);
                }

            }
        });

        Txt_lose_katan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements by one and clamps at 0, so the count and the stored value never go
                // negative.
                katan_temp = katan_temp - 1;
                if (katan_temp < 0) {katan_temp = 0;}
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan_temp + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                katan = katan_temp;
                // Animate
                if (katan <= 0)Img_katan_2.setVisibility(View.GONE);
                // At zero the label reads "خالی" and the image is hidden; any positive count shows
                // the count label and the image.
                if (katan <= 0) {
                    Txt_num_katan.setText("خالی");
                    Img_katan_2.setVisibility(View.GONE);
                }
                else {
                    Txt_num_katan.setText(katan +" قاشق");
                    Img_katan_2.setVisibility(View.VISIBLE);
                }

            }
        });

        Txt_add_sir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sir moves in whole units. Its log row puts sir_temp in the sixth slot.
                sir_temp = sir_temp + 1;
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir_temp + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                sir = sir_temp;
                // Animate
                Img_sir_2.setVisibility(View.VISIBLE);
                if (sir <= 0) {
                    Txt_num_sir.setText("خالی");
                    Img_sir_2.setVisibility(View.GONE);}
                else {
                    // Same pattern as katan with a different unit word, so 2 gives "2 حبه".
                    Txt_num_sir.setText(sir +" حبه");
                    Img_sir_2.setVisibility(View.VISIBLE);
                }
            }
        });
        Txt_lose_sir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements by one with a clamp at 0 before the row is written.
                sir_temp = sir_temp - 1;
                if (sir_temp < 0) {sir_temp = 0;}
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir_temp + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                sir = sir_temp;

                // Animate
                if (sir <= 0)Img_sir_2.setVisibility(View.GONE);
                // Zero shows "خالی" and hides Img_sir_2; a positive count shows the count label
                // and the image.
                if (sir <= 0) {
                    Txt_num_sir.setText("خالی");
                    Img_sir_2.setVisibility(View.GONE);
                } else {
                    Txt_num_sir.setText(sir + " حبه");
                    Img_sir_2.setVisibility(View.VISIBLE);
                }
            }
        });
        Txt_add_zireh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zireh moves in whole units. Its log row puts zireh_temp in the seventh slot.
                zireh_temp = zireh_temp + 1;
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh_temp + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                zireh = zireh_temp;
                // Animate
                Img_zireh_2.setVisibility(View.VISIBLE);
                if (zireh <= 0) {
                    Txt_num_zireh.setText("خالی");
                    Img_zireh_2.setVisibility(View.GONE);
                }
                else {
                    // The label uses the same unit word as katan, so 4 gives "4 قاشق".
                    Txt_num_zireh.setText(zireh +" قاشق");
                    Img_zireh_2.setVisibility(View.VISIBLE);
                }
            }
        });
        Txt_lose_zireh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements by one with a clamp at 0, then logs the clamped value.
                zireh_temp = zireh_temp - 1;
                if (zireh_temp < 0) {zireh_temp = 0;}
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh_temp + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                zireh = zireh_temp;
                // Animate
                if (zireh <= 0)Img_zireh_2.setVisibility(View.GONE);
                // Zero shows "خالی" and hides the image; a positive count shows count and image.
                if (zireh <= 0) {
                    Txt_num_zireh.setText("خالی");
                    Img_zireh_2.setVisibility(View.GONE);
                }
                else {
                    Txt_num_zireh.setText(zireh +" قاشق");
                    Img_zireh_2.setVisibility(View.VISIBLE);
                }
            }
        });
        Txt_add_serkeh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serkeh moves in whole units. Its log row puts serkeh_temp in the eighth slot,
                // the last item before step_dis and step_cal.
                serkeh_temp = serkeh_temp + 1;
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh_temp + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                serkeh = serkeh_temp;
                // Animate
                Img_serkeh_2.setVisibility(View.VISIBLE);
                if (serkeh <= 0) {
                    Txt_num_serkeh.setText("خالی");
                    Img_serkeh_2.setVisibility(View.GONE);
                }
                else {
                    // The label is the count with the same unit word as katan and zireh.
                    Txt_num_serkeh.setText(serkeh +" قاشق");
                    Img_serkeh_2.setVisibility(View.VISIBLE);
                }
            }
        });
        Txt_lose_serkeh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements by one with a clamp at 0, then logs the clamped value.
                serkeh_temp = serkeh_temp - 1;
                if (serkeh_temp < 0) {serkeh_temp = 0;}
                // add db
                Uplogs.UpdateLogs(db,db_logs,"waist",
                        water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh_temp + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b",
                        app_version,true,id_temp,false);
                //
                serkeh = serkeh_temp;
                // Animate
                if (serkeh <= 0)Img_serkeh_2.setVisibility(View.GONE);
                // Zero shows "خالی" and hides Img_serkeh_2; a positive count shows count and
                // image.
                if (serkeh <= 0) {
                    Txt_num_serkeh.setText("خالی");
                    Img_serkeh_2.setVisibility(View.GONE);
                }
                else {
                    Txt_num_serkeh.setText(serkeh +" قاشق");
                    Img_serkeh_2.setVisibility(View.VISIBLE);
                }
            }
        });

        // weight dialog
        TxtCurrent_w.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the weight dialog. sv is null-checked before hide() because it may not
                // exist yet when the weight value is tapped.
                dialog_show_weight();
                if (sv != null)
                sv.hide();
            }
        });
        FAB_relative_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Menu item 3 does the same as tapping the current weight: open the weight dialog,
                // then hide sv if it is set.
                dialog_show_weight();
                if (sv != null)
                    sv.hide();
            }
        });
        Txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is handled entirely by shareResultToFacebook; this listener only
                // forwards the tap.
                shareResultToFacebook();}
        });
        Txt_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the layout edit dialog with no precondition, unlike the workout edit,
                // which first checks for active workouts.
                dialog_edit_layout();
            }

        });
        // challenge
        FAB_relative_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The press animation is started before the dialog opens, so it plays while the
                // dialog appears.
                Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                FAB_relative_6.startAnimation(animate);
                dialog_challenge_show ();
            }
        });
        // remember
        FAB_relative_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                FAB_relative_4.startAnimation(animate);
                // Starts remember_activity with no extras after the press animation.
                Intent Remember_intent = new Intent(getActivity(), remember_activity.class);
                startActivity(Remember_intent);
            }
        });
        // goal
        FAB_relative_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                FAB_relative_5.startAnimation(animate);
                // sv is hidden before the pregnancy check, so it closes even when the goal screen
                // is refused.
                if (sv != null)
                    sv.hide();
                // While pregnancy is set, a message explains that the goal section is unavailable
                // and Goal_Activity is not started.
                if (pregnancy)
                    MyToast ( "در حالت فعال بودن بارداری امکان مشاهده بخش هدف را ندارید");
                else {
                    Intent Goal_intent = new Intent(getActivity(), Goal_Activity.class);
                    startActivity(Goal_intent);
                }
            }
        });
        TxtDrawer.setOnClickListener(new View.OnClickListener() {
            // The host activity must be a _Dashbord; any other host makes this cast throw
            // ClassCastException on tap.
            @Override
            public void onClick(View v) {
                ((_Dashbord)getActivity()).openDrawer();
            }
        });
        coin_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same Animation instance is started on both score views, so they animate in
                // step.
                Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                TxtScore.startAnimation(animate);
                TxtScoreIcon.startAnimation(animate);
                // Starts IAB_reDirect and then hides sv if it is set.
                Intent updateBarcode_intent = new Intent(getActivity(), IAB_reDirect.class);
                startActivity(updateBarcode_intent);
                if (sv != null)
                    sv.hide();
            }
        });
        // circle menu
        Txt_Goal_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // circleMenuOpen decides the direction. Durations rise by 60 ms per item, from 60
                // for item 1 to 360 for item 6, so items open and close one after another instead
                // of all at once.
                if (circleMenuOpen)
                {
                    // Closing fades the shadow and shrinks each item to scale and alpha 0, which
                    // returns them to their initial hidden state.
                    CircleShadow.animate().setDuration(60).alpha(0).setInterpolator(new OvershootInterpolator());
                    FAB_relative_1.animate().setDuration(60).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
                    FAB_relative_2.animate().setDuration(120).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
                    FAB_relative_3.animate().setDuration(180).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
                    FAB_relative_4.animate().setDuration(240).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
                    FAB_relative_5.animate().setDuration(300).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
                    FAB_relative_6.animate().setDuration(360).alpha(0).scaleX(0).scaleY(0).setInterpolator(new OvershootInterpolator());
                    // The trigger icon rotates back to 0 when the menu closes and to 45 when it
                    // opens, so its angle reflects the current state.
                    Txt_Goal_Icon.animate().rotation(0).setInterpolator(new OvershootInterpolator());
                    // The closed state always uses egg_login_screen, whatever the theme.
                    Txt_Goal_Back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                    circleMenuOpen = false ;
                }
                else
                {
                    // Opening sets the shadow and every item to alpha 1 and scale 1 with the same
                    // 60 ms stagger.
                    CircleShadow.animate().setDuration(60).alpha(1).setInterpolator(new OvershootInterpolator());
                    FAB_relative_1.animate().setDuration(60).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
                    FAB_relative_2.animate().setDuration(120).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
                    FAB_relative_3.animate().setDuration(180).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
                    FAB_relative_4.animate().setDuration(240).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
                    FAB_relative_5.animate().setDuration(300).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
                    FAB_relative_6.animate().setDuration(360).alpha(1).scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
                    Txt_Goal_Icon.animate().rotation(45).setInterpolator(new OvershootInterpolator());
                    // The open state color depends on light_theme: Gray_1 for a light theme and
                    // Gray_5 otherwise.
                    if(light_theme) Txt_Goal_Back.setTextColor(getResources().getColor(R.color.Gray_1));
                    else Txt_Goal_Back.setTextColor(getResources().getColor(R.color.Gray_5));
                    circleMenuOpen = true ;
                }
            }
        });
        FAB_relative_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items 1 and 2 both open FoodList with the panel's ShamsiDate. They differ only
                // in the "category" extra, 13 here and 17 for item 2.
                Intent search_intent = new Intent(getActivity(), FoodList.class);
                search_intent.putExtra("category",13);
                search_intent.putExtra("date",ShamsiDate);
                startActivity(search_intent);
            }
        });
        FAB_relative_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent search_intent = new Intent(getActivity(), FoodList.class);
                // Same date extra as item 1, with category 17.
                search_intent.putExtra("category",17);
                search_intent.putExtra("date",ShamsiDate);
                startActivity(search_intent);
            }
        });
        TxtToastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed web page through ACTION_VIEW, so any installed browser may handle
                // it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.download.example/app/"));
                startActivity(browserIntent);
            }
        });



        // Toast update
        if (!state_panel.getBoolean("Updated", false)  ) {
            // state_panel is read as preferences. When "Updated" is missing or false, the strip
            // slides by linear_update_up over 500 ms on top of the offset set at bind time; when
            // it is true the strip stays where it was placed.
            linear_toast.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_update_up));
        }

    }
/*
 * Shows the main dashboard panel. On each resume it either runs one pending step of a guided tour
 * stored in shared preferences, or starts the panel's normal startup path. It also opens the mana
 * screen and resumes Google pedometer data when preference flags ask for it. It builds a layered
 * challenge-picker dialog: three category tiles open grids of challenges, and each grid item
 * launches Challenge_Activity with a fixed challenge id. Navigation helpers store the chosen day
 * in the same preferences before they swap fragments through the host activity.
 */
/**
 * Panel fragment. Its host activity must implement FragmentChangeListener, because every
 * navigation helper casts getActivity() to it.
 */
    /**
     * Editor for state_panel. Every write in this class is followed by commit(), which writes
     * synchronously before the next step runs.
     */
    private SharedPreferences.Editor state_editor;
    /**
     * Set to true only in onResume, when the "pedometer_google" preference is true; it is never
     * reset to false here.
     */
    private boolean google_pedo = false;
    /**
     * Showcase overlay for the current tour step. It stays null until a tour step builds it, and
     * goto_menu hides it when a menu target is tapped.
     */
    private ShowcaseView sv;

    /**
     * Decides in onPause whether the step service must be unbound, and is the running flag saved
     * to mPedometerSettings.
     */
    private boolean mIsRunning;

    /**
     * Only ever false in this class, so onPause takes the timestamped save branch unless another
     * assignment sets it.
     */
    private boolean mQuitting = false;

    /**
     * Each resume does one of two things. If "tour_mana" holds a tour key, it highlights one view
     * and consumes the key. Otherwise it runs the normal StartCheck/Start_slider path. After that,
     * a fixed set of text tweaks and the step counter run every time.
     */
    @Override 
    public void onResume() {
	super.onResume();
	System.gc();
	// "none" is both the default and the reset value, so a missing key behaves like a finished
	// tour.
	String tour = state_panel.getString("tour_mana", "none");
	if (!tour.equalsIgnoreCase("none")) {
	    // A tour key that matches none of the branches below leaves view null, and the showcase is
	    // built with that null target.
	    View view = null;
	    if (tour.equalsIgnoreCase("weight_add")) {
                view = Txt_Goal_Back;
            }else if (tour.equalsIgnoreCase("goal_icon")) {
		Scroll_Main.smoothScrollTo(0, 0);
		view = Float_button;
	    } else if (tour.equalsIgnoreCase("weight_analysis")) {
		// scrollBy is relative to the current position, unlike smoothScrollTo(0, 0), which always
		// returns to the top. From the top, the chart step lands 1700 pixels down and the
		// food-analysis step 1100 pixels down.
		Scroll_Main.scrollBy(0, 1700);
		view = chart;
	    } else if (tour.equalsIgnoreCase("calori_counter")) {
		Scroll_Main.smoothScrollTo(0, 0);
		view = Linear_c;
	    } else if (tour.equalsIgnoreCase("food_analysis")) {
		Scroll_Main.scrollBy(0, 1100);
		view = linear_plate;
	    } else if (tour.equalsIgnoreCase("coin_icon")) {
		Scroll_Main.smoothScrollTo(0, 0);
		view = coin_linear;
	    }

	    // Builds the overlay first and clears the key only after that succeeds. A failed build
	    // leaves "tour_mana" set, so the same step is tried again on the next resume.
	    try {
		sv = new ShowcaseView.Builder(getActivity()).withHoloShowcase().setStyle(R.style.CustomShowcaseTheme)
			.setTarget(new ViewTarget(view)).hideOnTouchOutside().replaceEndButton(R.layout.showcase_btn).build();

		// Resetting to "none" makes each tour step show exactly once; the next resume takes the
		// else branch.
		state_editor.putString("tour_mana", "none");
		state_editor.commit();
	    } catch (Exception ex) {
		MyToast("خطایی رخ داده است");
		StartCheck(false);
		Start_slider();
	    }
	    
	    // The database is opened only around update_msg_num, and only on the tour path; the normal
	    // path does not call it here.
	    db_mana.open();
	    update_msg_num();
	    db_mana.close();
	    
	} else {
	    // Normal path, used when no tour step is pending.
	    StartCheck(false);
	    Start_slider();
	}

	// These view settings run on every resume, so any change made to these views elsewhere is
	// overwritten each time the panel comes back.
	Txt_share.setText("\uE074");
	Txt_share.setTypeface(icon);
	Txt_share.setTextSize(22);
	Img_logo.setVisibility(View.GONE);
	TxtFood.setTextSize(9);
	TxtWorkout.setTextSize(9);
	TxtWorkout.setText("کالری سوزانده شده");
	TxtCaloriBmr.setTextSize(9);
	TxtCaloriGoal.setTextSize(9);
	step_counter();

	//  set mana if maybe user not seting mana
	if (state_panel.getInt("mana_id", 0) != 0) {
	    Intent intent = new Intent(getActivity(), MainActivity_mana.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    startActivity(intent);
	    state_editor.putInt("mana_id", 0);
	    state_editor.commit();
	}

	// Restores the Google pedometer mode from preferences: it sets google_pedo, fetches data and
	// shows the pause icon.
	if (state_panel.getBoolean("pedometer_google", false)) {
	    google_pedo = true;
	    getGoogleFitData();
	    Txt_G_play_icon.setText(getResources().getString(R.string.pause_icon));
	}
    }

    /**
     * Unbinds the step service before saving, and saves the running flag with or without a
     * timestamp depending on mQuitting; check_id_temp runs last, before super.onPause.
     */
    @Override
    public void onPause() {
	Log.i("State_Panel", "[ACTIVITY] onPause");
	if (mIsRunning) {
	    unbindStepService();
	}
	if (mQuitting) {
	    mPedometerSettings.saveServiceRunningWithNullTimestamp(mIsRunning);
	} else {
	    mPedometerSettings.saveServiceRunningWithTimestamp(mIsRunning);
	}

	check_id_temp();
	super.onPause();
    }

    //show dialog when user click icon to challenge... in dialog show all workout, food and ...
    public void dialog_challenge_show() {
	// A new Dialog is made on each call. Tapping a category tile swaps the three tiles for that
	// category's grid, and Back returns from the grid to the tiles.
	dialog_challenge = new Dialog(getActivity());
	dialog_challenge.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog_challenge.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	dialog_challenge.setContentView(R.layout.challenge_dialog);
	// dimAmount is changed on the window attributes before show(), so the 0.8 dim applies when the
	// dialog appears.
	dialog_challenge.getWindow().getAttributes().dimAmount = 0.8f;

	
	Linear_1 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_1_chal);
	Linear_2 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_2_chal);
	Linear_3 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_3_chal);
	Linear_4 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_4_chal);
	Linear_5 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_5_chal);
	Linear_6 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_6_chal);
	Linear_7 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_7_chal);
	Linear_w_ch_1 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_w_ch_1);
	Linear_w_ch_2 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_w_ch_2);
	final RelativeLayout Linear_w_ch_3 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_w_ch_3);
	final RelativeLayout Linear_w_ch_4 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_w_ch_4);
	final RelativeLayout Linear_w_ch_5 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_w_ch_5);
	Linear_f_ch_1 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_f_ch_1);
	Linear_f_ch_2 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_f_ch_2);
	Linear_f_ch_3 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_f_ch_3);
	Relative_food = (RelativeLayout) dialog_challenge.findViewById(R.id.Relative_food_ch_dialog);
	Relative_fitness = (RelativeLayout) dialog_challenge.findViewById(R.id.Relative_fitness_ch_dialog);
	Relative_workout_ch = (RelativeLayout) dialog_challenge.findViewById(R.id.Relative_workout_ch_dialog);

	Grid_fitness = (GridLayout) dialog_challenge.findViewById(R.id.Grid_fitness);
	Grid_workout = (GridLayout) dialog_challenge.findViewById(R.id.Grid_workout);
	Grid_food = (GridLayout) dialog_challenge.findViewById(R.id.Grid_food);

	// Each view gets its own Animation instance because the start offset is stored on the
	// Animation. If one instance were shared, every view would get the last offset set and the
	// stagger would be lost.
	Scale_in_Linear_1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_2 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_3 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_4 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_5 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_6 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_7 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_w_ch_1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_w_ch_2 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	final Animation Scale_in_Linear_w_ch_3 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	final Animation Scale_in_Linear_w_ch_4 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	final Animation Scale_in_Linear_w_ch_5 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_f_ch_1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_f_ch_2 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_f_ch_3 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_fitness = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_workout = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_food = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);

        // Tiles scale in staggered by their offsets: fitness at 40 ms, food at 80 ms, workout at
        // 120 ms.
        Relative_fitness.startAnimation(Scale_in_fitness);
        Scale_in_fitness.setStartOffset(40);
        Relative_food.startAnimation(Scale_in_food);
        Scale_in_food.setStartOffset(80);
        Relative_workout_ch.startAnimation(Scale_in_workout);
        Scale_in_workout.setStartOffset(120);

        // Opening the fitness grid staggers its items as follows: Linear_3 at 40 ms, Linear_7 at
        // 80, Linear_4 at 120, Linear_5 at 180 and Linear_6 at 220.
        Relative_fitness.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
                Grid_fitness.setVisibility(View.VISIBLE);
                Linear_3.startAnimation(Scale_in_Linear_3);
		Scale_in_Linear_3.setStartOffset(40);
                Linear_4.startAnimation(Scale_in_Linear_4);
		Scale_in_Linear_4.setStartOffset(120);
                Linear_5.startAnimation(Scale_in_Linear_5);
		Scale_in_Linear_5.setStartOffset(180);
                Linear_6.startAnimation(Scale_in_Linear_6);
		Scale_in_Linear_6.setStartOffset(220);
                Linear_7.startAnimation(Scale_in_Linear_7);
		Scale_in_Linear_7.setStartOffset(80);
                // Animations are cleared before the tiles are hidden, so a scale-in still running
                // on a tile stops before it is set INVISIBLE.
                Relative_workout_ch.clearAnimation();
                Relative_fitness.clearAnimation();
                Relative_food.clearAnimation();
                Relative_workout_ch.setVisibility(View.INVISIBLE);
                Relative_fitness.setVisibility(View.INVISIBLE);
                Relative_food.setVisibility(View.INVISIBLE);

                // This replaces any earlier key listener on the dialog. Until a tile is tapped,
                // Back uses the dialog's default handling.
                dialog_challenge.setOnKeyListener(new DialogInterface.OnKeyListener() { 
                    
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        // Only the ACTION_UP of Back is consumed, by returning true. Its
                        // ACTION_DOWN and all other keys return false and fall through to the
                        // dialog.
                        if (event.getAction() == KeyEvent.ACTION_UP)  
                        {  
                            if (keyCode == KeyEvent.KEYCODE_BACK)  
                            {  
                        	// With the fitness tile hidden (its grid is showing), Back restores
                        	// the tiles and hides the grid. With the tile visible, Back dismisses
                        	// the dialog.
                        	if(Relative_fitness.getVisibility() == View.INVISIBLE){
                        	    Relative_fitness.setVisibility(View.VISIBLE);
                                    Grid_fitness.setVisibility(View.INVISIBLE);
                        	    Relative_fitness.startAnimation(Scale_in_fitness);
                        	    Scale_in_fitness.setStartOffset(40);
                                    Relative_food.startAnimation(Scale_in_food);
                                    Scale_in_food.setStartOffset(80);
                        	    Relative_workout_ch.startAnimation(Scale_in_workout);
                        	    Scale_in_workout.setStartOffset(120);
                        	}else{
                        	    dialogInterface.dismiss();
                        	}   
                                return true;  
                            }  
                        }  
                        return false;  
                    }
                });
	    }
	});
        
        // Same flow as the fitness tile, for the five workout items, staggered at 40 ms intervals
        // from 40 to 200 ms.
        Relative_workout_ch.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
                Grid_workout.setVisibility(View.VISIBLE);
                Linear_w_ch_1.startAnimation(Scale_in_Linear_w_ch_1);
        	Scale_in_Linear_w_ch_1.setStartOffset(40);
                Linear_w_ch_2.startAnimation(Scale_in_Linear_w_ch_2);
        	Scale_in_Linear_w_ch_2.setStartOffset(80);
                Linear_w_ch_3.startAnimation(Scale_in_Linear_w_ch_3);
        	Scale_in_Linear_w_ch_3.setStartOffset(120);
                Linear_w_ch_4.startAnimation(Scale_in_Linear_w_ch_4);
        	Scale_in_Linear_w_ch_4.setStartOffset(160);
                Linear_w_ch_5.startAnimation(Scale_in_Linear_w_ch_5);
        	Scale_in_Linear_w_ch_5.setStartOffset(200);
                Relative_workout_ch.clearAnimation();
                Relative_fitness.clearAnimation();
                Relative_food.clearAnimation();
                Relative_workout_ch.setVisibility(View.INVISIBLE);
                Relative_fitness.setVisibility(View.INVISIBLE);
                Relative_food.setVisibility(View.INVISIBLE);
                
                dialog_challenge.setOnKeyListener(new DialogInterface.OnKeyListener() { 
                    
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP)  
                        {  
                            if (keyCode == KeyEvent.KEYCODE_BACK)  
                            {  
                        	// Here only Relative_workout_ch is made visible again before the three
                        	// tiles are re-animated.
                        	if(Relative_workout_ch.getVisibility() == View.INVISIBLE){
                        	    Relative_workout_ch.setVisibility(View.VISIBLE);
                                    Grid_workout.setVisibility(View.INVISIBLE); 
                        	    Relative_fitness.startAnimation(Scale_in_fitness);
                        	    Scale_in_fitness.setStartOffset(40);
                                    Relative_food.startAnimation(Scale_in_food);
                                    Scale_in_food.setStartOffset(80);
                        	    Relative_workout_ch.startAnimation(Scale_in_workout);
                        	    Scale_in_workout.setStartOffset(120);
                        	}else{
                        	    dialogInterface.dismiss();
                        	}   
                                return true;  
                            }  
                        }  
                        return false;  
                    }
                });
	    }
	});

        // Same flow for the three food items, staggered at 40, 80 and 120 ms.
        Relative_food.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
                
                Grid_food.setVisibility(View.VISIBLE);
                Linear_f_ch_1.startAnimation(Scale_in_Linear_f_ch_1);
        	Scale_in_Linear_f_ch_1.setStartOffset(40);
		
                Linear_f_ch_2.startAnimation(Scale_in_Linear_f_ch_2);
        	Scale_in_Linear_f_ch_2.setStartOffset(80);
		
                Linear_f_ch_3.startAnimation(Scale_in_Linear_f_ch_3);
        	Scale_in_Linear_f_ch_3.setStartOffset(120);
        	
                Relative_workout_ch.clearAnimation();
                Relative_fitness.clearAnimation();
                Relative_food.clearAnimation();
                Relative_workout_ch.setVisibility(View.INVISIBLE);
                Relative_fitness.setVisibility(View.INVISIBLE);
                Relative_food.setVisibility(View.INVISIBLE);
                dialog_challenge.setOnKeyListener(new DialogInterface.OnKeyListener() { 
                    
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP)  
                        {  
                            if (keyCode == KeyEvent.KEYCODE_BACK)  
                            {  
                        	if(Relative_food.getVisibility() == View.INVISIBLE){
                        	    Relative_food.setVisibility(View.VISIBLE);
                                    Grid_food.setVisibility(View.INVISIBLE);
                        	    Relative_fitness.startAnimation(Scale_in_fitness);
                        	    Scale_in_fitness.setStartOffset(40);
                                    Relative_food.startAnimation(Scale_in_food);
                                    Scale_in_food.setStartOffset(80);
                        	    Relative_workout_ch.startAnimation(Scale_in_workout);
                        	    Scale_in_workout.setStartOffset(120);
                        	}else{
                        	    dialogInterface.dismiss();
                        	}   
                                return true;  
                            }  
                        }  
                        return false;  
                    }
                });
                
	    }
	});
        
        //set id to all challenge food, workout and ...
        setOnListenerChallenge(Linear_f_ch_1, 1);
        // The ids are not in tile order. Food uses 1, 2 and 10; fitness uses 3, 4, 5, 6 and 13;
        // workout uses 7, 8, 9, 11 and 12. For example, tapping Linear_7 starts Challenge_Activity
        // with extra "challenge" = 13.
        setOnListenerChallenge(Linear_f_ch_2, 2);
        setOnListenerChallenge(Linear_f_ch_3, 10);

        setOnListenerChallenge(Linear_3, 3);
        setOnListenerChallenge(Linear_4, 4);
        setOnListenerChallenge(Linear_5, 5);
        setOnListenerChallenge(Linear_6, 6);
        setOnListenerChallenge(Linear_7, 13);

        setOnListenerChallenge(Linear_w_ch_1, 7);
        setOnListenerChallenge(Linear_w_ch_2, 8);
        setOnListenerChallenge(Linear_w_ch_3, 9);
        setOnListenerChallenge(Linear_w_ch_4, 11);
        setOnListenerChallenge(Linear_w_ch_5, 12);
        
	// The tile animations started above run once the dialog window is shown.
	dialog_challenge.show();
    }
    
    //open the challenge activity for the given challenge id
    public void setOnListenerChallenge(RelativeLayout rel, final int ch){

	// ch is final so the anonymous listener can capture it. Each call binds one view to one id,
	// and calling it again on the same view replaces the earlier listener.
	rel.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(getActivity(), Challenge_Activity.class);
		intent.putExtra("challenge", ch);
		startActivity(intent);
	    }
	});
    }

    //show food fragment for the given day
    public void showCaloriFragment(int day) {
	// The day is passed through shared preferences, not fragment arguments. commit() completes
	// before the fragment is created.
	state_editor.putInt("calori_day_id", day);
	state_editor.commit();
	CaloriofDay_Fragment fragment = new CaloriofDay_Fragment();
	((FragmentChangeListener) getActivity()).replaceFragment(fragment);
    }

    //show workout fragment for the given day
    public void showWorkoutFragment(int day) {
	// Same pattern as showCaloriFragment, under the "workout_day" key.
	state_editor.putInt("workout_day", day);
	state_editor.commit();
	WorkoutOfDay_Fragment workout_fr = new WorkoutOfDay_Fragment();
	((FragmentChangeListener) getActivity()).replaceFragment(workout_fr);
    }

    //on click open the calori pager or the size page
    public void goto_menu(View view, final String item, final int id) {
	// Only sets a listener; nothing navigates until the view is tapped.
	view.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// Any open tour overlay is hidden first, so it does not stay over the new screen.
		if (sv != null)
		    sv.hide();

		// The checks are separate ifs, but the strings differ, so at most one matches; an unknown
		// item only hides the overlay. For example, goto_menu(v, "workout_calori_page", 3) calls
		// showCaloriPager(1, 3) on tap.
		if (item.equalsIgnoreCase("calori_page"))
		    showCaloriPager(0, id);
		if (item.equalsIgnoreCase("workout_calori_page"))
		    showCaloriPager(1, id);
		// The weight page ignores id and starts SizeActivity without a transition animation.
		if (item.equalsIgnoreCase("weight_page"))
			{
			    Intent intent_l = new Intent(getActivity(), SizeActivity.class);
			   intent_l.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent_l);
			}

	    }
	});
    }
    
    //show calori pager when user want go to food or workout pager
    public void showCaloriPager(int select, int day) {

	// "calori_day_id" is written for both select values, so food (0) and workout (1) pages share one
	// stored day.
	state_editor.putInt("calori_day_id", day);
	state_editor.commit();
	Intent intent_pager = new Intent(getActivity(), calori_counter_pager.class);
	intent_pager.putExtra("page", select);
	startActivity(intent_pager);
    }

    //show page helper 
    public void showBookPager(int select) {
	// select is handed to OtherPager as its "page" extra.
	Intent intent_pager = new Intent(getActivity(), OtherPager.class);
	intent_pager.putExtra("page", select);
	startActivity(intent_pager);
    }
/*
 * Refreshes the fragment's dashboard for the current day from the user's log rows and preferences.
 * StartCheck first nudges the home widget and builds the Gregorian date strings. It shows or hides
 * the edit controls according to the online flag, and may open the tour activity. It then either
 * does a light refresh of the message count, or does a full load. The full load parses the packed
 * log strings into fields, draws the drink glasses and counters, rewrites normalised strings back
 * through Uplogs, schedules or cancels reminder notifications keyed to message ids in db_mana,
 * applies section-visibility preferences and rebuilds the calendar, workout, challenge and chart
 * areas. Most state lives in instance fields shared with the class's other methods, and db_mana
 * must be opened before any of its calls and closed afterwards.
 */
/**
 * Fragment whose fields cache one day's parsed log values and the views that show them; StartCheck
 * fills the fields and views in a fixed order, and the drawing helpers read the fields it sets.
 */
     /**
      * logs holds the latest log row as read by getLogsDetails_last, keyed by column name;
      * logs_date holds the row for ShamsiDate as read by getLogsDetails, and is empty when that
      * day has no row.
      */
     private DBController db_logs;

     /**
      * MiladiDate is the current Gregorian time, and miladiDate_st is its unpadded year/month/day
      * text. miladi_st_complete is the same text with a two-digit month and day. ShamsiDate is the
      * day whose log StartCheck loads.
      */
     private Date MiladiDate;
     /**
      * The eighteen medal counters, read from the medal column's {name,num} list by the names below
      * (the names mana_class gives: goal and weight-loss medals, then the challenge names); a name
      * not in the list counts 0.
      */
     private final String[] medal_names = {"medal_goal_2nd", "medal_goal_orginal", "one_seven", "two_fifteen", "three_fifteen", "five_fifteen", "medal_10_lose", "medal_20_lose", "medal_30_lose",
             "sugar", "salt", "six_k_step", "ten_k_step", "fifteen_k_step", "lowCarb", "jacks", "hula_hoop", "one_up_seven"};
     private int medal_part_1, medal_part_2, medal_part_3, medal_part_4, medal_part_5, medal_part_6, medal_part_7, medal_part_8, medal_part_9, medal_part_10, medal_part_11, medal_part_12, medal_part_13, medal_part_14, medal_part_15, medal_part_16, medal_part_17, medal_part_18;

     private HashMap<String, Object> challenge_HashMap, msg;

     private DatabaseHandler_Food_Custom db_custom;

     /**
      * Goal_Array and pregnancy_goal_cal are chart entry lists, and StartCheck replaces them with
      * new empty lists on each full load.
      */
     private ArrayList<Entry> Goal_Array, pregnancy_goal_cal;

     /**
      * burn_setting holds the drink toggles and the meal flag. Both it and none_line_goal are
      * taken from the default preferences file.
      */
     private SharedPreferences burn_setting, none_line_goal;

     private SharedPreferences.Editor none_line_editor, editor;

     /**
      * Runs the whole refresh. Pass online as true to show the day read-only, with its edit
      * controls hidden and the weight text disabled; pass false for normal editing. The method may
      * call itself with false after it creates the user's first row or after it falls back to
      * today, and it can return early at two points.
      */
     public void StartCheck(boolean online){
          // Create an intent fo the type of widget we want to update.
          Intent intent = new Intent(getActivity(), SimpleWidgetProvider.class);
          // Set the action to tell the widget we are updating it.
          intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
          // Get a reference to the widget instances.
          AppWidgetManager widgetManager = AppWidgetManager.getInstance(getActivity());
          // Every widget instance of SimpleWidgetProvider is collected, so the broadcast below
          // refreshes them all at once. An empty array is sent when none are placed.
          int[] ids = widgetManager.getAppWidgetIds(new ComponentName(getActivity(), SimpleWidgetProvider.class));
          // Add the ids as an intent extra, then send the intent.
          intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
          // The widget broadcast goes out before any branch below, so it is sent even on the
          // early-return paths.
          getActivity().sendBroadcast(intent);

          // MARKET is read from resources on every call. Nothing else in this method uses it, so
          // it only serves the class's other methods.
          MARKET=getResources().getString(R.string.market);




          // Date.getYear counts from 1900 and getMonth from 0, which is why 1900 and 1 are added
          // to give a real year and month.
          MiladiDate = new Date();
          miladiDate_st=(MiladiDate.getYear()+1900)+"/"+(MiladiDate.getMonth()+1)+"/"+MiladiDate.getDate();

          // The unpadded date is split at "/" and each part is padded, so a month of 3 and a day
          // of 7 become 03 and 07 in miladi_st_complete.
          String[] date_temp_array = miladiDate_st.split("/");
          String date_temp_year = date_temp_array[0];

          String date_temp_month = date_temp_array[1];
          if(date_temp_month.length() == 1)
               date_temp_month = "0" + date_temp_month;

          String date_temp_day = date_temp_array[2];
          if(date_temp_day.length() == 1)
               date_temp_day = "0" + date_temp_day;

          miladi_st_complete = date_temp_year + "/" + date_temp_month + "/" + date_temp_day;

          // setColor runs before the online branch, so it cannot depend on the visibility that
          // branch sets.
          setColor();

          // In editing mode ShamsiDate is reset to today's Persian date. In online mode it keeps
          // whatever value it already held, so the caller must set it before calling with true.
          if (!online) {
               ShamsiDate = PersianDate.getCurrentShamsidate();

               // VISIBLE is used here and INVISIBLE in the other branch, rather than GONE, so the
               // controls keep their space and the row layout does not shift between modes.
               Txt_lose_water.setVisibility(View.VISIBLE);
               Txt_add_water.setVisibility(View.VISIBLE);
               Txt_lose_limo.setVisibility(View.VISIBLE);
               Txt_add_limo.setVisibility(View.VISIBLE);
               Txt_lose_tea.setVisibility(View.VISIBLE);
               Txt_add_tea.setVisibility(View.VISIBLE);
               Txt_lose_katan.setVisibility(View.VISIBLE);
               Txt_add_katan.setVisibility(View.VISIBLE);
               Txt_lose_sir.setVisibility(View.VISIBLE);
               Txt_add_sir.setVisibility(View.VISIBLE);
               Txt_lose_zireh.setVisibility(View.VISIBLE);
               Txt_add_zireh.setVisibility(View.VISIBLE);
               Txt_lose_serkeh.setVisibility(View.VISIBLE);
               Txt_add_serkeh.setVisibility(View.VISIBLE);
               Txt_play_icon.setVisibility(View.VISIBLE);
               Txt_reset_pedo.setVisibility(View.VISIBLE);
               Float_button.setVisibility(View.VISIBLE);

               TxtCurrent_w.setEnabled(true);
          }

          else{

               Txt_lose_water.setVisibility(View.INVISIBLE);
               Txt_add_water.setVisibility(View.INVISIBLE);
               Txt_lose_limo.setVisibility(View.INVISIBLE);
               Txt_add_limo.setVisibility(View.INVISIBLE);
               Txt_lose_tea.setVisibility(View.INVISIBLE);
               Txt_add_tea.setVisibility(View.INVISIBLE);
               Txt_lose_katan.setVisibility(View.INVISIBLE);
               Txt_add_katan.setVisibility(View.INVISIBLE);
               Txt_lose_sir.setVisibility(View.INVISIBLE);
               Txt_add_sir.setVisibility(View.INVISIBLE);
               Txt_lose_zireh.setVisibility(View.INVISIBLE);
               Txt_add_zireh.setVisibility(View.INVISIBLE);
               Txt_lose_serkeh.setVisibility(View.INVISIBLE);
               Txt_add_serkeh.setVisibility(View.INVISIBLE);
               Txt_play_icon.setVisibility(View.INVISIBLE);
               Txt_reset_pedo.setVisibility(View.INVISIBLE);
               Float_button.setVisibility(View.INVISIBLE);

               // Disabling TxtCurrent_w in online mode stops it from reacting to input while a
               // read-only day is shown.
               TxtCurrent_w.setEnabled(false);
          }

          // The unpadded date string is rebuilt here and used later by the fallback
          // Uplogs.Add_data call.
          MiladiDate = new Date();
          miladiDate_st=(MiladiDate.getYear()+1900)+"/"+(MiladiDate.getMonth()+1)+"/"+MiladiDate.getDate();

          // getDefaultSharedPreferences returns the same file for one context. burn_setting,
          // none_line_goal, state_panel and mana_setting therefore all read and write one store,
          // and their editors share its keys.
          burn_setting = PreferenceManager.getDefaultSharedPreferences(getActivity());
          none_line_goal = PreferenceManager.getDefaultSharedPreferences(getActivity());
          none_line_editor = none_line_goal.edit();

          state_panel = PreferenceManager.getDefaultSharedPreferences(getActivity());
          state_editor = state_panel.edit();
          // Both counters are set to 6 on every call, before any check, and apply writes them in
          // the background.
          state_editor.putInt("calori_day_id",6);
          state_editor.putInt("workout_day",6);
          state_editor.apply();

          mana_setting = PreferenceManager.getDefaultSharedPreferences(getActivity());
          mana_editor = mana_setting.edit();
          // tour_show and welcome_tour are read here and decide whether MainActivity_mana opens
          // before the rest of the refresh.
          tour_show= mana_setting.getBoolean("calori_tour_show",false);
          welcome_tour=mana_setting.getBoolean("wellcome_tour",false);

          boolean from_mana = mana_setting.getBoolean("from_mana",false);
          // The tour activity opens when welcome_tour is false, or when it is true and tour_show
          // is true. startActivity does not block, so the code below still runs in this fragment.
          if(!welcome_tour) {
               Intent intent1=new Intent(getActivity(),MainActivity_mana.class);
               intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
               startActivity(intent1);
          }else {
               if(tour_show){
                    Intent intent1=new Intent(getActivity(),MainActivity_mana.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent1);
               }
          }

          // Light path: when the previous screen set from_mana and a full load has already run,
          // only the flag is cleared and the message count is updated. The next call then does a
          // full load again. This return also skips TableOfCalculator and TableOfMagazine.
          if(from_mana && state_load){
               mana_editor.putBoolean("from_mana",false);
               mana_editor.apply();

               // update_msg_num is called between open and close here and at every other call
               // site, so it needs db_mana open.
               db_mana.open();
               update_msg_num();
               db_mana.close();
               return;
          } else {

               // state_load is set before any of the recursive calls below, so a re-entry that
               // sees from_mana set takes the light path.
               state_load = true;

               // The workout handler is created again on every full load, and update_workout later
               // in this method uses it.
               workout_db = new DatabaseHandler_workout(getActivity());

               Goal_Array = new ArrayList<>();
               pregnancy_goal_cal = new ArrayList<>();

               // The local time is formatted as HH:mm:ss, split, and padded to two digits per
               // part, for example 09:05:03. It is then added to the update message date.
               Calendar c = Calendar.getInstance(TimeZone.getDefault());
               Date currentLocalTime = c.getTime();
               DateFormat date = new SimpleDateFormat("HH:mm:ss");
               date.setTimeZone(TimeZone.getDefault());
               String localTime = date.format(currentLocalTime);
               String[] localTime_array = localTime.split(":");

               int time_1 = Integer.valueOf(localTime_array[0]);
               int time_2 = Integer.valueOf(localTime_array[1]);
               int time_3 = Integer.valueOf(localTime_array[2]);

               String time_temp_st_1 = String.valueOf(time_1);
               String time_temp_st_2 = String.valueOf(time_2);
               String time_temp_st_3 = String.valueOf(time_3);

               if (String.valueOf(time_1).length() == 1)
                    time_temp_st_1 = "0" + time_1;
               if (String.valueOf(time_2).length() == 1)
                    time_temp_st_2 = "0" + time_2;
               if (String.valueOf(time_3).length() == 1)
                    time_temp_st_3 = "0" + time_3;

               String time_complete = time_temp_st_1 + ":" + time_temp_st_2 + ":" + time_temp_st_3;

               // The latest log row supplies the profile values (height, weight, sex, age, act,
               // medal, coin, goal_num and wrist), whatever the selected day is.
               logs = db_logs.getLogsDetails_last();

               prefManager_Update = new PrefManager_Update(getActivity());

               // After an app update, message "101" is added to db_mana once, and then the
               // first-launch flag is cleared so it is not added again.
               if (prefManager_Update.isFirstTimeLaunch()) {
                    HashMap<String, String> msg = new HashMap<String, String>();
                    msg.put("msg_id", "101");
                    msg.put("msg_name", "بروزرسانی");
                    msg.put("msg_category", "system");
                    msg.put("msg_level", "1");
                    msg.put("msg_content", getString(R.string.state_panel_start_desc));
                    // The message date combines ShamsiDate with the padded clock time. In online
                    // mode ShamsiDate is the value the caller set.
                    msg.put("msg_date", ShamsiDate + " " + time_complete);
                    msg.put("msg_see", "0");
                    msg.put("msg_close", "0");
                    msg.put("btn_name", "-");
                    msg.put("btn_type", "-");
                    msg.put("btn_action", "-");
                    msg.put("btn_icon", "-");
                    db_mana.open();
                    db_mana.Add_Mana_Msg(msg);
                    db_mana.close();

                    prefManager_Update.setFirstTimeLaunch(false);
               }

               // A latest row with no height means no profile exists yet. add_user creates it, and
               // the recursive call then does the full load. After that call returns, execution
               // falls through to TableOfCalculator and TableOfMagazine, so those two run a second
               // time.
               if (logs.get("height") == null) {

                    add_user();

                    StartCheck(false);

               } else {

                    // Ruse and updateStatus are kept so that a new row or a rewrite can carry them
                    // forward unchanged.
                    String Ruse = logs.get("use");
                    String updateStatus = logs.get("updateStatus");

                    System.out.println("سیستمی-1");

                    System.out.println("سیستمی-2");

                    // The same date is passed as start and end, to fetch the single row for
                    // ShamsiDate.
                    logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);

                    // When the selected day has no row, a toast is shown and the code falls back
                    // to today. If today has no row either, Integer.valueOf fails on the missing
                    // id, and the catch inserts a "use" row dated from miladiDate_st with offset 0
                    // and today's Persian date.
                    if (logs_date.isEmpty()) {
                         MyToast("در این تاریخ اطلاعاتی وجود ندارد");
                         ShamsiDate = PersianDate.getCurrentShamsidate();

                         logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);

                         try {
                              id_temp = Integer.valueOf(logs_date.get("id"));
                         } catch (Exception ex) {

                              Uplogs.Add_data(db, db_logs, "use", "" + Ruse, date_toString(getNewDate_Date(0, convert_to_date(miladiDate_st))), ShamsiDate);
                         }

                         // After the fallback, the calendar highlight is cleared and the cell
                         // Txt_calendar_27 is shaded Gray_1. The recursive call then loads today,
                         // and the return stops this pass from running the rest with stale data.
                         remove_back_calendar();

                         Txt_calendar_27.setBackgroundColor(getResources().getColor(R.color.Gray_1));

                         StartCheck(false);
                         return;
                    } else {
                         // The day row's id becomes the target of every UpdateLogs call below, and
                         // the day's macro totals are kept as strings for the plate chart.
                         id_temp = Integer.valueOf(logs_date.get("id"));
                         carb_num = logs_date.get("carb");
                         pro_num = logs_date.get("protin");
                         fat_num = logs_date.get("fat");
                         fiber_num = logs_date.get("fiber");
                    }

                    /**BMR-------------------------------------------------------------------------------*/

                    hip = logs.get("hip");
                    height = logs.get("height");

                    /**weight-----------------------------------------------------------------------------*/

                    weight = logs.get("weight");


                    /**Sex--------------------------------------------------------------------------------*/

                    sex = logs.get("sex");

                    /**Age--------------------------------------------------------------------------------*/

                    age = logs.get("age");

                    // sen is worked out from the stored age and the selected day, and later passed
                    // to Calori.BmrBasic.
                    sen = db_logs.age_to_sen(age, ShamsiDate);

                    // act is parsed with no fallback, so a missing or non-numeric value throws out
                    // of StartCheck.
                    act = Integer.parseInt(logs.get("act"));

                    try{
                         wrist = logs.get("wrist");
                    } catch (Exception ex){
                         Uplogs.UpdateLogs(db,db_logs,"wrist","0-0-0-b-b-b-b-b-b-b",app_version,true,id_temp,false);
                         wrist = "0-0-0-b-b-b-b-b-b-b";
                    }

                    // Any parse failure of the day's calori or energy, including a missing value,
                    // sets both to 0.
                    try {
                         calori = Float.valueOf(logs_date.get("calori"));
                         energy = Float.valueOf(logs_date.get("energy"));
                    } catch (Exception ex) {
                         calori =0f;
                         energy =0f;
                    }

                    medal = logs.get("medal");

                    coin = logs.get("coin");

                    goal_num = logs.get("goal_num");

                    ramadan = mana_setting.getBoolean("ramadan", false);

                    // Invite rewards arrive through the shared preferences. Each one is shown once
                    // and its key is then reset to 0, so a dialog does not repeat on the next
                    // refresh.
                    int invite_coin = state_panel.getInt("invite_coin",0);
                    int invite_coin_guest =  state_panel.getInt("invite_coin_guest",0);

                    if (invite_coin > 0){

                         // The number of codes shown is invite_coin divided by 100 in integer
                         // arithmetic; for example 300 coins gives 3 codes, and 250 gives 2.
                         dialog_show_info(invite_coin+" سکه، از طریق "+ invite_coin/100 +" کد دعوت، به سکه های شما اضافه شد");

                         state_editor.putInt("invite_coin",0);
                         state_editor.apply();
                    }

                    // For a guest reward, the stored coin total is the parsed current coin plus
                    // invite_coin_guest, a coin report entry records that amount, the score text
                    // updates, and the dialog shows.
                    if (invite_coin_guest > 0){

                         String dialog_inv_guest = invite_coin_guest + " سکه، با استفاده از کد دعوت به سکه های شما اضافه شد";

                         Uplogs.UpdateLogs(db,db_logs,"coin" , ""+(Integer.valueOf(coin)+ invite_coin_guest),app_version,true,id_temp,false);
                         db_Coin.AddCoinReport("کد دعوت", String.valueOf(invite_coin_guest), "کد دعوت", "-");
                         coin =  "" + (Integer.valueOf(coin)+ invite_coin_guest);
                         TxtScore.setText(coin);



                         dialog_show_info(dialog_inv_guest);

                         state_editor.putInt("invite_coin_guest",0);
                         state_editor.apply();
                    }

                    System.out.println("چک-2");

                    try{
                         waist = logs_date.get("waist");
                    } catch (Exception ex){}

                    // waist packs the day's counters into one "-"-separated string. Index 0 is
                    // water, 1 step, 2 tea, 3 limo, 4 katan, 5 sir, 6 zireh, 7 serkeh, 8 step_dis
                    // and 9 step_cal, followed by seven "b" placeholders. Any exception in this
                    // block falls back to the all-zero default in the catch.
                    try {

                         // A day with no waist value gets the default string written back first,
                         // so later updates to this row find a full string.
                         if (waist == null) {
                              waist = "0.0-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b";
                              Uplogs.UpdateLogs(db, db_logs, "waist", "0.0-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b", app_version, true, id_temp, false);
                              String[] waist_array = waist.split("-");

                              water = Float.valueOf(waist_array[0]);
                              step = Integer.valueOf(waist_array[1]);
                              tea = Float.valueOf(waist_array[2]);
                              limo = Float.valueOf(waist_array[3]);
                              katan = Integer.valueOf(waist_array[4]);
                              sir = Integer.valueOf(waist_array[5]);
                              zireh = Integer.valueOf(waist_array[6]);
                              serkeh = Integer.valueOf(waist_array[7]);
                              step_dis = Integer.valueOf(waist_array[8]);
                              step_cal = Integer.valueOf(waist_array[9]);
                         } else {
                              // Parsing is done in groups. A bad water or step part zeroes only
                              // that value, a bad part among indexes 2 to 7 zeroes all six, and a
                              // bad index 8 or 9 zeroes both step values.
                              String[] waist_array = waist.split("-");

                              try {
                                   water = Float.valueOf(waist_array[0]);
                              } catch (Exception ex) {
                                   water = 0;
                              }
                              try {
                                   step = Integer.valueOf(waist_array[1]);
                              } catch (Exception ex) {
                                   step = 0;
                              }

                              try {
                                   tea = Float.valueOf(waist_array[2]);
                                   limo = Float.valueOf(waist_array[3]);
                                   katan = Integer.valueOf(waist_array[4]);
                                   sir = Integer.valueOf(waist_array[5]);
                                   zireh = Integer.valueOf(waist_array[6]);
                                   serkeh = Integer.valueOf(waist_array[7]);
                              } catch (Exception ex) {
                                   tea = 0;
                                   limo = 0;
                                   katan = 0;
                                   sir = 0;
                                   zireh = 0;
                                   serkeh = 0;
                              }

                              try {
                                   step_dis = Float.valueOf(waist_array[8]);
                                   step_cal = Integer.valueOf(waist_array[9]);
                              } catch (Exception ex) {
                                   step_dis = 0;
                                   step_cal = 0;
                              }

                              // When tomorrow is set, the parsed values are written back as a
                              // fresh string with the seven placeholders, and updateStatus is
                              // written again unchanged. step_dis is written in float form, for
                              // example 0.0.
                              if (tomorrow) {
                                   Uplogs.UpdateLogs(db, db_logs, "waist", water + "-" + step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + step_dis + "-" + step_cal + "-b-b-b-b-b-b-b", app_version, true, id_temp, false);
                                   Uplogs.UpdateLogs(db, db_logs, "updateStatus", updateStatus, app_version, true, id_temp, false);
                              }
                         }


                         System.out.println("چک-3");

                    } catch (Exception ex) {
                         // The fallback writes and parses the fixed default string, so every
                         // counter ends at zero, with index 8 read as a float.
                         waist = "0.0-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b";
                         Uplogs.UpdateLogs(db, db_logs, "waist", "0.0-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b", app_version, true, id_temp, false);
                         String[] waist_array = waist.split("-");

                         water = Float.valueOf(waist_array[0]);
                         step = Integer.valueOf(waist_array[1]);
                         tea = Float.valueOf(waist_array[2]);
                         limo = Float.valueOf(waist_array[3]);
                         katan = Integer.valueOf(waist_array[4]);
                         sir = Integer.valueOf(waist_array[5]);
                         zireh = Integer.valueOf(waist_array[6]);
                         serkeh = Integer.valueOf(waist_array[7]);
                         step_dis = Float.valueOf(waist_array[8]);
                         step_cal = Integer.valueOf(waist_array[9]);
                    }

                    /** check_water
                     * -------------------------------*/

                    switch ((int) (water * 10)) {
                         // The switch key is water times 10 as an int, so only half steps match a
                         // case; for example 1.5 gives 15 and water_height_3. Amounts above 8
                         // glasses, or values that are not half steps, use the default.
                         case 0:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_0);
                              break;
                         case 5:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_1);
                              break;

                         case 10:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_2);
                              break;

                         case 15:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_3);
                              break;

                         case 20:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_4);
                              break;

                         case 25:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_5);
                              break;

                         case 30:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_6);
                              break;

                         case 35:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_7);
                              break;

                         case 40:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_8);
                              break;

                         case 45:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_9);
                              break;

                         case 50:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_10);
                              break;

                         case 55:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_11);
                              break;

                         case 60:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_12);
                              break;

                         case 65:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_13);
                              break;

                         case 70:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_14);
                              break;

                         case 75:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_15);
                              break;

                         case 80:
                              water_height = (int) getResources().getDimension(R.dimen.water_height_16);
                              break;

                         default:

                              water_height = (int) getResources().getDimension(R.dimen.water_height_16);
                    }

                    // For zero or negative water the glass images and fill bases are hidden.
                    // Otherwise both bases animate to water_height, with 2000 passed as the
                    // duration.
                    if (water <= 0) {
                         Img_water_1.setVisibility(View.GONE);
                         Img_water_2.setVisibility(View.GONE);
                         Water_base_1.setVisibility(View.GONE);
                         Water_base_2.setVisibility(View.GONE);
                    } else {
                         Img_water_1.setVisibility(View.VISIBLE);
                         Img_water_2.setVisibility(View.VISIBLE);
                         Water_base_1.setVisibility(View.VISIBLE);
                         Water_base_2.setVisibility(View.VISIBLE);

                         LayoutAnimate(Water_base_1, 2000, water_height, 0);
                         LayoutAnimate(Water_base_2, 2000, water_height, 0);
                    }

                    water_temp = water;

                    // The label uses the fractional part. For example, 2.5 has a fraction of 0.5
                    // and a whole part of 2, which gives the whole-plus-half label; 0.5 gives the
                    // half label and 0 gives the empty label. Any other fraction, such as 0.3,
                    // falls to the plain whole-glass label with 0.
                    float water_following = water % 1;
                    int water_body = (int) water;
                    if (water_following == 0.5f && water_body == 0)
                         Txt_title_water.setText("نصف لیوان");
                    else if (water_following == 0.5f && water_body != 0)
                         Txt_title_water.setText(water_body + " لیوان و نیم");
                    else if (water_following == 0f && water_body == 0)
                         Txt_title_water.setText("خالی");
                    else
                         Txt_title_water.setText(water_body + " لیوان");

                    /** low_water
                     * -------------------------------*/

                    switch ((int) (limo * 10)) {
                         // The small glass has only three heights, for 0, 0.5 and 1.0. Any other
                         // value, for example 1.5, gets the largest height.
                         case 0:
                              limo_height = (int) getResources().getDimension(R.dimen.small_water_height_0);
                              break;
                         case 5:
                              limo_height = (int) getResources().getDimension(R.dimen.small_water_height_1);
                              break;
                         case 10:
                              limo_height = (int) getResources().getDimension(R.dimen.small_water_height_2);
                              break;
                         default:
                              limo_height = (int) getResources().getDimension(R.dimen.small_water_height_2);
                              break;
                    }

                    // The limo images and bases follow the same pattern as water: they are hidden
                    // at zero or below, and otherwise animated to limo_height.
                    if (limo <= 0) {
                         Img_limo_1.setVisibility(View.GONE);
                         Img_limo_2.setVisibility(View.GONE);
                         limo_base_1.setVisibility(View.GONE);
                         limo_base_2.setVisibility(View.GONE);

                    } else {
                         Img_limo_1.setVisibility(View.VISIBLE);
                         Img_limo_2.setVisibility(View.VISIBLE);
                         limo_base_1.setVisibility(View.VISIBLE);
                         limo_base_2.setVisibility(View.VISIBLE);

                         LayoutAnimate(limo_base_1, 2000, limo_height, 0);
                         LayoutAnimate(limo_base_2, 2000, limo_height, 0);
                    }

                    limo_temp = limo;

                    // The limo label uses the same fraction rules as the water label.
                    float limo_following = limo_temp % 1;
                    int limo_body = (int) limo_temp;

                    if (limo_following == 0.5f && limo_body == 0) {
                         Txt_num_limo.setText("نصف لیوان");
                    } else if (limo_following == 0.5f && limo_body != 0) {
                         Txt_num_limo.setText(limo_body + " لیوان و نیم");
                    } else if (limo_following == 0f && limo_body == 0) {
                         Txt_num_limo.setText("خالی");
                    } else {
                         Txt_num_limo.setText(limo_body + " لیوان");

                    }

                    /** low_tea
                     * -------------------------------*/

                    switch ((int) (tea * 10)) {
                         // The tea heights step through 0, 0.5, 1, 1.5 and 2 glasses, and anything
                         // else is drawn at tea_height_4.
                         case 0:
                              tea_height = (int) getResources().getDimension(R.dimen.tea_height_0);
                              break;
                         case 5:
                              tea_height = (int) getResources().getDimension(R.dimen.tea_height_1);
                              break;
                         case 10:
                              tea_height = (int) getResources().getDimension(R.dimen.tea_height_2);
                              break;
                         case 15:
                              tea_height = (int) getResources().getDimension(R.dimen.tea_height_3);
                              break;
                         case 20:
                              tea_height = (int) getResources().getDimension(R.dimen.tea_height_4);
                              break;
                         default:
                              tea_height = (int) getResources().getDimension(R.dimen.tea_height_4);
                              break;
                    }

                    // Tea is shown, hidden and animated with its own bases, tea_base_1 and
                    // tea_base_2, using the same rule as water and limo.
                    if (tea <= 0) {
                         Img_tea_1.setVisibility(View.GONE);
                         Img_tea_2.setVisibility(View.GONE);
                         tea_base_1.setVisibility(View.GONE);
                         tea_base_2.setVisibility(View.GONE);

                    } else {
                         Img_tea_1.setVisibility(View.VISIBLE);
                         Img_tea_2.setVisibility(View.VISIBLE);
                         tea_base_1.setVisibility(View.VISIBLE);
                         tea_base_2.setVisibility(View.VISIBLE);

                         LayoutAnimate(tea_base_1, 2000, tea_height, 0);
                         LayoutAnimate(tea_base_2, 2000, tea_height, 0);
                    }

                    tea_temp = tea;

                    // The tea label uses the same fraction rules as water, so 1.5 gives the
                    // whole-plus-half label.
                    float tea_following = tea_temp % 1;
                    int tea_body = (int) tea_temp;
                    if (tea_following == 0.5f && tea_body == 0)
                         Txt_num_tea.setText("نصف لیوان");
                    else if (tea_following == 0.5f && tea_body != 0)
                         Txt_num_tea.setText(tea_body + " لیوان و نیم");
                    else if (tea_following == 0f && tea_body == 0)
                         Txt_num_tea.setText("خالی");
                    else
                         Txt_num_tea.setText(tea_body + " لیوان");

                    /** low_katan
                     * -------------------------------*/

                    if (katan <= 0) {
                         // katan, sir, zireh and serkeh are whole counts. Each one shows the empty
                         // label and hides its image when zero or below, and otherwise shows the
                         // count with its unit.
                         Txt_num_katan.setText("خالی");
                         Img_katan_2.setVisibility(View.GONE);
                    } else {
                         Txt_num_katan.setText(katan + " قاشق");
                         Img_katan_2.setVisibility(View.VISIBLE);

                    }

                    katan_temp = katan;

                    /** low_sir
                     * -------------------------------*/

                    if (sir <= 0) {
                         Txt_num_sir.setText("خالی");
                         Img_sir_2.setVisibility(View.GONE);
                    } else {
                         Txt_num_sir.setText(sir + " حبه");
                         Img_sir_2.setVisibility(View.VISIBLE);
                    }

                    sir_temp = sir;

                    /** low_zireh
                     * -------------------------------*/

                    if (zireh <= 0) {
                         Txt_num_zireh.setText("خالی");
                         Img_zireh_2.setVisibility(View.GONE);
                    } else {
                         Txt_num_zireh.setText(zireh + " قاشق");
                         Img_zireh_2.setVisibility(View.VISIBLE);
                    }

                    zireh_temp = zireh;

                    /** low_serkeh
                     * -------------------------------*/

                    if (serkeh <= 0) {
                         Txt_num_serkeh.setText("خالی");
                         Img_serkeh_2.setVisibility(View.GONE);
                    } else {
                         Txt_num_serkeh.setText(serkeh + " قاشق");
                         Img_serkeh_2.setVisibility(View.VISIBLE);
                    }


                    serkeh_temp = serkeh;

                    /**Wrist
                     * -----------------------------*/
                    try{
                         // A null wrist goes straight to load_wrist. Otherwise a value that still
                         // contains "-b-" is converted first and written to the day row.
                         if (wrist == null) {
                              load_wrist();
                         }else {
                              String wrist_new = "";
                              // Old "-b-" format is converted to the baby food keys
                              if (wrist.contains("-b-")) {
                                   // In the converted form the first two parts are milk and food
                                   // flags. For example "1-0-0-b-..." gives milk 1 and food 0, and
                                   // so "milk_baby", while "1-1-..." gives both keys joined by
                                   // ":". A bad food part leaves food at 0.
                                   String[] wrist_content = wrist.split("-");

                                   int milk = Integer.parseInt(wrist_content[0]);
                                   int food = 0;


                                   try {
                                        food = Integer.parseInt(wrist_content[1]);
                                   } catch (Exception ex) {
                                   }


                                   if (milk == 1 && food == 1)
                                        wrist_new = "milk_baby:food_baby";
                                   else if (milk == 1 && food == 0)
                                        wrist_new = "milk_baby";
                                   else if (milk == 0 && food == 1)
                                        wrist_new = "food_baby";

                                   // The converted value goes to the database only. The wrist
                                   // field still holds the original text when load_wrist runs.
                                   Uplogs.UpdateLogs(db, db_logs, "wrist", wrist_new, app_version, true, id_temp, false);
                              }

                              load_wrist();

                         }

                    } catch (Exception ex){
                         // If parsing or loading throws, the wrist column is overwritten with an
                         // empty value.
                         wrist = "";
                         Uplogs.UpdateLogs(db, db_logs, "wrist", wrist, app_version, true, id_temp, false);
                    }
                    /**Coin
                     * ---------------------------*/

                    System.out.println("چک-4");
                    // The score text shows the coin string from the log, which replaces any value
                    // set earlier in this pass.
                    TxtScore.setText(coin);


                    /**Challenge-------------------------------------------------------------------------------*/

                    logs = db_logs.getLogsDetails_last();

                    load_challenge();

                    // challenge_HashMap is filled from challenge_get after load_challenge has run.
                    challenge_HashMap = challenge_get.load_challenge(getActivity());

                    /**Medal*/

                    MedalCalculator medalCalc = new MedalCalculator();
                    String medal_array[] = new String[medal_names.length];
                    for (int i = 0; i < medal_names.length; i++) medal_array[i] = medalCalc.getMedalNum(medal_names[i]) + "";

                    medal_part_1 = Integer.valueOf(medal_array[0]);
                    medal_part_2 = Integer.valueOf(medal_array[1]);
                    medal_part_3 = Integer.valueOf(medal_array[2]);
                    medal_part_4 = Integer.valueOf(medal_array[3]);
                    medal_part_5 = Integer.valueOf(medal_array[4]);
                    medal_part_6 = Integer.valueOf(medal_array[5]);
                    medal_part_7 = Integer.valueOf(medal_array[6]);
                    medal_part_8 = Integer.valueOf(medal_array[7]);
                    medal_part_9 = Integer.valueOf(medal_array[8]);
                    medal_part_10 = Integer.valueOf(medal_array[9]);
                    medal_part_11 = Integer.valueOf(medal_array[10]);
                    // Parts 12 and 13, parts 14 to 16, and parts 17 and 18 each default to 0 as a
                    // group, so a missing part resets its whole group.
                    try{
                         medal_part_12 = Integer.valueOf(medal_array[11]);
                         medal_part_13 = Integer.valueOf(medal_array[12]);
                    }catch (Exception ex){
                         medal_part_12 = 0;
                         medal_part_13 = 0;
                    }
                    try{
                         medal_part_14 = Integer.valueOf(medal_array[13]);
                         medal_part_15 = Integer.valueOf(medal_array[14]);
                         medal_part_16 = Integer.valueOf(medal_array[15]);
                    }catch (Exception ex){
                         medal_part_14 = 0;
                         medal_part_15 = 0;
                         medal_part_16 = 0;
                    }
                    try{
                         medal_part_17 = Integer.valueOf(medal_array[16]);
                         medal_part_18 = Integer.valueOf(medal_array[17]);
                    }catch (Exception ex){
                         medal_part_17 = 0;
                         medal_part_18 = 0;
                    }

                    // goal_num holds six comma parts of the form number-flag. A failure stops
                    // parsing at that part, and the later goal fields keep their earlier values.
                    try {
                         String[] setting = goal_num.split(",");

                         goal_part_1 = setting[0];
                         String[] filter_part_1 = goal_part_1.split("-");
                         goal_1_num = Float.valueOf(filter_part_1[0]);
                         goal_1_ok = Integer.valueOf(filter_part_1[1]);

                         goal_part_2 = setting[1];
                         String[] filter_part_2 = goal_part_2.split("-");
                         goal_2_num = Float.valueOf(filter_part_2[0]);
                         goal_2_ok = Integer.valueOf(filter_part_2[1]);

                         goal_part_3 = setting[2];
                         String[] filter_part_3 = goal_part_3.split("-");
                         goal_3_num = Float.valueOf(filter_part_3[0]);
                         goal_3_ok = Integer.valueOf(filter_part_3[1]);

                         goal_part_4 = setting[3];
                         String[] filter_part_4 = goal_part_4.split("-");
                         goal_4_num = Float.valueOf(filter_part_4[0]);
                         goal_4_ok = Integer.valueOf(filter_part_4[1]);

                         goal_part_5 = setting[4];
                         String[] filter_part_5 = goal_part_5.split("-");
                         goal_5_num = Float.valueOf(filter_part_5[0]);
                         goal_5_ok = Integer.valueOf(filter_part_5[1]);

                         goal_part_6 = setting[5];
                         String[] filter_part_6 = goal_part_6.split("-");
                         goal_6_num = Float.valueOf(filter_part_6[0]);
                         goal_6_ok = Integer.valueOf(filter_part_6[1]);
                    } catch (Exception ex) {

                    }

                    // check_medal runs after the medal counters and goal fields are filled, so it
                    // sees the values parsed in this pass.
                    check_medal();

                    /** current_w
                     * -------------------------------*/

                    w = Float.valueOf(weight);
                    // The weight is rounded for display, so 72.6 shows as 73. A missing weight
                    // makes Float.valueOf throw.
                    TxtCurrent_w.setText(String.valueOf(Math.round(w)));

                    /** goal_w
                     * -------------------------------*/

                    check_goal();

                    // The raw weight string is saved under body_weight after check_goal has run.
                    editor.putString("body_weight", weight);
                    editor.apply();

                    /**check_meal
                     * ---------------------------*/

                    if (burn_setting.getBoolean("meal", false)) {
                         // When the meal flag is on, the calories of each named meal for
                         // ShamsiDate are summed, and the three snack meals are added together.
                         int sobh_calori = GetSumCalori("صبحانه", ShamsiDate);
                         int nahar_calori = GetSumCalori("ناهار", ShamsiDate);
                         int miyan_sobh_calori = GetSumCalori("میان وعده صبح", ShamsiDate);
                         int miyan_asr_calori = GetSumCalori("میان وعده عصر", ShamsiDate);
                         int miyan_shab_calori = GetSumCalori("میان وعده شب", ShamsiDate);
                         int sham_calori = GetSumCalori("شام", ShamsiDate);

                         int miyanvade_calori = miyan_sobh_calori + miyan_asr_calori + miyan_shab_calori;
                         int tedad_koli = sobh_calori + nahar_calori + miyan_sobh_calori + miyan_asr_calori + miyan_shab_calori + sham_calori;

                         // The snack share is an integer percent; for example 300 snack calories
                         // out of 1500 gives 20. Only a day with some calories is checked, which
                         // also avoids dividing by zero.
                         if (tedad_koli != 0) {
                              /** more_mayan_vadeh
                               * -------------------------------*/

                              int darsad = miyanvade_calori * 100 / tedad_koli;

                              // A share under 30 keeps reminder 9 for message "111". A message
                              // dated another day is deleted and scheduled again, one dated today
                              // is left as it is, and a missing one is scheduled.
                              if (darsad < 30) {
                                   db_mana.open();

                                   if (db_mana.Item_if_exist("111")) {
                                        msg = db_mana.getMsgContent_id("111");

                                        if (!msg.get("msg_date").toString().contains(ShamsiDate)){
                                             db_mana.deleteItem(msg.get("id").toString());

                                             // The trigger is today at 13:30:00, taken from a
                                             // clone of now. This code does not move a time that
                                             // is already past to the next day.
                                             Calendar calNow = Calendar.getInstance();
                                             Calendar calSet = (Calendar) calNow.clone();
                                             calSet.set(Calendar.HOUR_OF_DAY, 13);
                                             calSet.set(Calendar.MINUTE, 30);
                                             calSet.set(Calendar.SECOND, 0);

                                             StartNotif_online("meal","", 9, calSet.getTimeInMillis());

                                             update_msg_num();
                                        }


                                   } else {
                                        Calendar calNow = Calendar.getInstance();
                                        Calendar calSet = (Calendar) calNow.clone();
                                        calSet.set(Calendar.HOUR_OF_DAY, 13);
                                        calSet.set(Calendar.MINUTE, 30);
                                        calSet.set(Calendar.SECOND, 0);

                                        StartNotif_online("meal","", 9, calSet.getTimeInMillis());

                                        update_msg_num();
                                   }
                                   db_mana.close();

                              } else {
                                   // At 30 percent or more, or with no calories at all, reminder 9
                                   // is cancelled and any "111" message is deleted.
                                   StartNotif_online_remove("meal", 9);
                                   db_mana.open();
                                   if (db_mana.Item_if_exist("111")){
                                        msg = db_mana.getMsgContent_id("111");

                                        db_mana.deleteItem(msg.get("id").toString());

                                        update_msg_num();
                                   }
                                   db_mana.close();
                              }
                         } else {
                              StartNotif_online_remove("meal", 9);
                              db_mana.open();
                              if (db_mana.Item_if_exist("111")){
                                   msg = db_mana.getMsgContent_id("111");

                                   db_mana.deleteItem(msg.get("id").toString());

                                   update_msg_num();
                              }
                              db_mana.close();
                         }
                    }

                    /** Mouvement
                     * -------------------------------*/

                    if (act > 2) {
                         // For act above 2, reminder 17 is set for 09:00 only when message "119"
                         // is absent. This method never deletes "119".
                         db_mana.open();
                         if(!db_mana.Item_if_exist("119")) {
                              Calendar calNow = Calendar.getInstance();
                              Calendar calSet = (Calendar) calNow.clone();
                              calSet.set(Calendar.HOUR_OF_DAY, 9);
                              calSet.set(Calendar.MINUTE, 0);
                              calSet.set(Calendar.SECOND, 0);


                              StartNotif_online("act","", 17, calSet.getTimeInMillis());
                              update_msg_num();
                         }
                         db_mana.close();
                    }
                    /**faaliatkhane or shoghl*/

                    db_custom.open();

                    // For a non-zero act with either daily category logged for ShamsiDate,
                    // reminder 19 for message "121" is set for 09:30. The stale-date handling is
                    // the same as for "111". db_custom is open for the category check and closed
                    // after it.
                    if (act > 0 && (db_custom.check_daily_cat(ShamsiDate,"فعالیت خانه") || db_custom.check_daily_cat(ShamsiDate,"شغل"))) {
                         db_mana.open();
                         if(db_mana.Item_if_exist("121")) {

                              msg = db_mana.getMsgContent_id("121");
                              if (!msg.get("msg_date").toString().contains(ShamsiDate)) {
                                   db_mana.deleteItem(msg.get("id").toString());

                                   Calendar calNow = Calendar.getInstance();
                                   Calendar calSet = (Calendar) calNow.clone();
                                   calSet.set(Calendar.HOUR_OF_DAY, 9);
                                   calSet.set(Calendar.MINUTE, 30);
                                   calSet.set(Calendar.SECOND, 0);

                                   StartNotif_online("daily_act","", 19, calSet.getTimeInMillis());

                                   update_msg_num();
                              }
                         } else {
                              Calendar calNow = Calendar.getInstance();
                              Calendar calSet = (Calendar) calNow.clone();
                              calSet.set(Calendar.HOUR_OF_DAY, 9);
                              calSet.set(Calendar.MINUTE, 30);
                              calSet.set(Calendar.SECOND, 0);

                              StartNotif_online("daily_act","", 19, calSet.getTimeInMillis());
                              update_msg_num();
                         }
                         db_mana.close();
                    }
                    db_custom.close();

                    /** Weight_loss
                     * -------------------------------*/

                    if (!stop && goal > 0) {
                         if (weight_loss) {
                              // For an active weight-loss goal, reminder 18 is set for 09:00 when
                              // Calori.BmrBasic minus the integer part_4 comes out under 1000 and
                              // message "120" does not exist. A non-numeric part_4 throws.
                              if (Calori.BmrBasic(weight, height, sex, sen, act) - Integer.valueOf(part_4) < 1000) {

                                   db_mana.open();
                                   if(!db_mana.Item_if_exist("120")) {

                                        Calendar calNow = Calendar.getInstance();
                                        Calendar calSet = (Calendar) calNow.clone();
                                        calSet.set(Calendar.HOUR_OF_DAY, 9);
                                        calSet.set(Calendar.MINUTE, 0);
                                        calSet.set(Calendar.SECOND, 0);

                                        StartNotif_online("w_goal","", 18, calSet.getTimeInMillis());
                                        update_msg_num();
                                   }
                                   db_mana.close();
                              }
                         }
                    }

                    // The day row is fetched again so the charts below read the values written
                    // during this pass.
                    logs_date = db_logs.getLogsDetails(ShamsiDate,ShamsiDate);


                    /** Setting_panel
                     * -------------------------------*/


                    if (!burn_setting.getBoolean("tea", false))
                         Relative_base_tea.setVisibility(View.GONE);
                    else Relative_base_tea.setVisibility(View.VISIBLE);

                    // Each drink section is shown only when its burn_setting flag is true, and all
                    // of them default to false.
                    if (!burn_setting.getBoolean("limo", false))
                         Relative_base_limo.setVisibility(View.GONE);
                    else Relative_base_limo.setVisibility(View.VISIBLE);

                    if (!burn_setting.getBoolean("katan", false))
                         Relative_base_katan.setVisibility(View.GONE);
                    else Relative_base_katan.setVisibility(View.VISIBLE);

                    if (!burn_setting.getBoolean("sir", false))
                         Relative_base_sir.setVisibility(View.GONE);
                    else Relative_base_sir.setVisibility(View.VISIBLE);

                    if (!burn_setting.getBoolean("zireh", false))
                         Relative_base_zireh.setVisibility(View.GONE);
                    else Relative_base_zireh.setVisibility(View.VISIBLE);

                    if (!burn_setting.getBoolean("serkeh", false))
                         Relative_base_serkeh.setVisibility(View.GONE);
                    else Relative_base_serkeh.setVisibility(View.VISIBLE);


                    // Scroll_mokamel is hidden when all six drink flags are off. The check_fatBurn
                    // test below then sets it again, so that later test decides its final
                    // visibility.
                    if (!burn_setting.getBoolean("serkeh", false)
                              && !burn_setting.getBoolean("tea", false)
                              && !burn_setting.getBoolean("limo", false)
                              && !burn_setting.getBoolean("katan", false)
                              && !burn_setting.getBoolean("sir", false)
                              && !burn_setting.getBoolean("zireh", false)) {

                         Scroll_mokamel.setVisibility(View.GONE);

                    } else Scroll_mokamel.setVisibility(View.VISIBLE);


                    String[] date_array_temp = ShamsiDate.split("/");
                    int year = Integer.valueOf(date_array_temp[0]);
                    int month = Integer.valueOf(date_array_temp[1]);
                    int day = Integer.valueOf(date_array_temp[2]);

                    // The section flags default to true, so a section is hidden only when its key
                    // is explicitly false.
                    if (!state_panel.getBoolean("check_calori_counter", true)) {
                         Linear_c.setVisibility(View.GONE);
                         Linear_c_chart.setVisibility(View.GONE);
                         linear_c_2.setVisibility(View.GONE);
                    } else {
                         Linear_c.setVisibility(View.VISIBLE);
                         Linear_c_chart.setVisibility(View.VISIBLE);
                         linear_c_2.setVisibility(View.VISIBLE);
                    }

                    if (!state_panel.getBoolean("check_fatBurn", true))
                         Scroll_mokamel.setVisibility(View.GONE);
                    else Scroll_mokamel.setVisibility(View.VISIBLE);

                    if (!state_panel.getBoolean("check_plate", true)) {
                         linear_plate.setVisibility(View.GONE);
                    } else {
                         linear_plate.setVisibility(View.VISIBLE);
                    }

                    if (!state_panel.getBoolean("check_weight", true)) {
                         Linear_w.setVisibility(View.GONE);
                         Linear_w_2.setVisibility(View.GONE);
                    } else {
                         Linear_w.setVisibility(View.VISIBLE);
                         Linear_w_2.setVisibility(View.VISIBLE);
                    }

                    // A stopped goal hides the goal row and also stores check_goal_w as false with
                    // commit, a synchronous write. The row then stays hidden on later calls even
                    // after stop changes.
                    if (!state_panel.getBoolean("check_goal_w", true) ||  stop)  {
                         Linear_w_3.setVisibility(View.GONE);
                         state_editor.putBoolean("check_goal_w", false);
                         state_editor.commit();
                    } else Linear_w_3.setVisibility(View.VISIBLE);

                    if (!state_panel.getBoolean("check_water", true)) {
                         Relative_water.setVisibility(View.GONE);
                    } else {
                         Relative_water.setVisibility(View.VISIBLE);
                    }

                    if (!state_panel.getBoolean("check_pedometer", true)) {
                         Relative_pedometer.setVisibility(View.GONE);
                    } else {
                         Relative_pedometer.setVisibility(View.VISIBLE);
                    }

                    if (!state_panel.getBoolean("check_challenge", true)) {
                         Relative_challenge.setVisibility(View.GONE);
                    } else {
                         Relative_challenge.setVisibility(View.VISIBLE);
                    }

                    if (!state_panel.getBoolean("check_workout", true)) {
                         Relative_workout.setVisibility(View.GONE);
                    } else {
                         Relative_workout.setVisibility(View.VISIBLE);
                    }

                    // The pregnancy check comes after the weight preferences so that it overrides
                    // them.
                    if (pregnancy) {
                         Linear_w_2.setVisibility(View.GONE);
                         Linear_w_3.setVisibility(View.GONE);
                    }

                    // This check reads the visibility just set for water and pedometer, so it must
                    // stay after those two blocks; the scroll is hidden only when both are gone.
                    if (Relative_water.getVisibility() == View.GONE && Relative_pedometer.getVisibility() == View.GONE) {
                         Scroll_pedometer.setVisibility(View.GONE);
                    } else {
                         Scroll_pedometer.setVisibility(View.VISIBLE);
                    }

                    /** Calendar
                     * -------------------------------*/

                    setCalendar();

                    prefManager_workout_load = new PrefManager_Workout_Load(getActivity());

                    // update_workout(true) runs once, on the first launch after the workout loader
                    // flag is set, and the flag is then cleared.
                    if (prefManager_workout_load.isFirstTimeLaunch()) {
                         update_workout(true);

                         prefManager_workout_load.setFirstTimeLaunch(false);
                    } else {
                         update_workout(false);
                    }

                    /** Table_of_content
                     * -------------------------------*/

                    TableOfActiveWorkout();

                    // The workout table, challenge table, calorie chart, weight chart and plate
                    // chart are built after every field and visibility above is final.
                    TableOfActive_Challenge();

                    Calori_Chart(calori_temp);

                    weight_chart();

                    chart_plate();

                    // The message count is updated last, after every message insert and delete in
                    // this pass.
                    db_mana.open();

                    update_msg_num();

                    db_mana.close();
               }
          }

          // These two tables are built after both branches, but not on the light path or after the
          // fallback return.
          TableOfCalculator();
          TableOfMagazine();
     }
/*
 * Shows medal award dialogs, records medal counts and goal resets through UpdateLogsClass, seeds a
 * default user record in the logs database, converts dates between yyyy/MM/dd strings, Date
 * objects and Shamsi strings, and captures a layout as an image to share. All log writes use the
 * same shared fields db, db_logs, app_version and id_temp, so these must be set before addMedal,
 * Dialog_coin or add_user run. Dialog_coin also needs mPlayer, rotate_tishk and both Typefaces to
 * be non-null, and MyToast needs rootView. Sharing goes from shareResultToFacebook to
 * getBitmapFromView, then to getImageUri, then to a system chooser.
 */
/**
 * Fragment whose helpers read and write shared fields instead of passing values, so the order of
 * setup matters more than the order of calls between helpers.
 */

    /**
     * Started each time a medal dialog opens; only the dialog's close button stops it.
     */
    private MediaPlayer mPlayer;



    /**
     * Each click starts FoodList with the given category and whatever ShamsiDate holds at click
     * time, because the anonymous listener reads the field then and does not copy it now.
     */
    public void setOnListenerCat(RelativeLayout page , int cat) {
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity() , FoodList.class);
                intent.putExtra("category", cat);
                intent.putExtra("date", ShamsiDate);
                startActivity(intent);

            }
        });
    }


    /**
     * Zero-padded HH:mm:ss built in add_user and appended to both date fields of the new user
     * record.
     */
    private String localTime;

    /**
     * Must hold a yyyy/MM/dd date; add_user parses it to date the seeded record and stores it
     * unchanged as the first part of "bodyshape".
     */
    private String miladiDate_st;


    /**
     * Adds i days to a yyyy/MM/dd string and formats the result the same way, so the month and
     * year roll over: "2020/01/30" with i = 3 gives "2020/02/02". If parsing fails, cal keeps the
     * current time and the result is today plus i days.
     */
    public String getDateGoal(int i , String todayDate){
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(todayDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.DATE, i);
        Date lastDayOfTheMonth = cal.getTime();
        return dateFormat.format(lastDayOfTheMonth);


    }


    /**
     * Parses a yyyy/MM/dd string into a Date at midnight; returns null when the string cannot be
     * parsed.
     */
    public Date getDateFormat(String date){

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
        Calendar cal1= Calendar.getInstance();
        try {
            cal1.setTime(format1.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date startDate = null;
        try {
            startDate = format1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;

    }

    /**
     * Stores the eighteen counters under "medal" through MedalCalculator, one medal at a time up to
     * each counter, so the medals other parts add stay in the list.
     */
    public void addMedal(){

        int[] medal_parts = {medal_part_1, medal_part_2, medal_part_3, medal_part_4, medal_part_5, medal_part_6, medal_part_7, medal_part_8, medal_part_9,
                medal_part_10, medal_part_11, medal_part_12, medal_part_13, medal_part_14, medal_part_15, medal_part_16, medal_part_17, medal_part_18};
        for (int i = 0; i < medal_parts.length; i++)
            for (int n = new MedalCalculator().getMedalNum(medal_names[i]); n < medal_parts[i]; n++) new MedalCalculator().addMedal(medal_names[i]);
        

    }

    /**
     * Builds a new untitled, transparent dialog on every call, starts the animation and sound,
     * then picks the medal image by id_medal. Ids 1 to 16 each set an image, the count medal_num
     * and the text. Any other id keeps the layout's own image and leaves count and text unset.
     */
    public void Dialog_coin(int id_medal , int medal_num , String text){

        dialog_coin = new Dialog(getActivity());
        dialog_coin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_coin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_coin.setContentView(R.layout.medal_dialog_layout);
        // A dim amount of 1.0 fully darkens the screen behind the dialog.
        dialog_coin.getWindow().getAttributes().dimAmount = 1.0f;

        ImageView Img_tishk = (ImageView) dialog_coin.findViewById(R.id.Img_tishk);

        ImageView Img_coin = (ImageView) dialog_coin.findViewById(R.id.Img_Coin_medal);
        TextView TxtCoin_num = (TextView) dialog_coin.findViewById(R.id.TxtCoint_num);
        TextView TxtCoin_icon = (TextView) dialog_coin.findViewById(R.id.TxtCoin_icon);
        TextView TxtCoin_desc = (TextView) dialog_coin.findViewById(R.id.TxtCoin_desc);
        TextView TxtClose = (TextView) dialog_coin.findViewById(R.id.TxtClose);


        TxtCoin_num.setTypeface(Yekan);
        TxtCoin_desc.setTypeface(Yekan);


        TxtCoin_icon.setTypeface(icon);
        TxtClose.setTypeface(icon);

        Img_tishk.startAnimation(rotate_tishk);
        mPlayer.start();


        switch (id_medal) {
            case 1:
                Img_coin.setImageResource(R.drawable.medal_goal_2nd);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 2:
                Img_coin.setImageResource(R.drawable.medal_goal_orginal);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                // Besides showing the medal, id 2 resets both goal logs to the same all-zero
                // values add_user seeds: fourteen zeros for goal_w and six "0-0" pairs for
                // goal_num.
                Uplogs.UpdateLogs(db, db_logs , "goal_w" , "0-0-0-0-0-0-0-0-0-0-0-0-0-0" , app_version , true, id_temp, false);
                Uplogs.UpdateLogs(db, db_logs , "goal_num" , "0-0,0-0,0-0,0-0,0-0,0-0" , app_version , true, id_temp, false);

                break;
            case 3:
                Img_coin.setImageResource(R.drawable.medal_one_seven);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 4:
                Img_coin.setImageResource(R.drawable.medal_two_fifteen);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 5:
                Img_coin.setImageResource(R.drawable.medal_three_fifteen);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 6:
                Img_coin.setImageResource(R.drawable.medal_five_fifteen);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 7:
                Img_coin.setImageResource(R.drawable.medal_10_lose);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 8:
                Img_coin.setImageResource(R.drawable.medal_20_lose);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 9:
                Img_coin.setImageResource(R.drawable.medal_30_lose);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 10:
                Img_coin.setImageResource(R.drawable.medal_sugar);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 11:
                Img_coin.setImageResource(R.drawable.medal_salt);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 12:
                Img_coin.setImageResource(R.drawable.medal_six_k_step);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 13:
                Img_coin.setImageResource(R.drawable.medal_ten_k_step);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 14:
                Img_coin.setImageResource(R.drawable.medal_fifteen_k_step);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 15:
                Img_coin.setImageResource(R.drawable.medal_hula_hoop);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 16:
                Img_coin.setImageResource(R.drawable.medal_one_up_seven);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;

        }


        // The listener closes over the field dialog_coin, so it dismisses whichever dialog the
        // field holds when clicked.
        TxtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_coin.dismiss();
                mPlayer.stop();
            }
        });

        // StartCheck(false) runs after the content is set and before the dialog is shown.
        StartCheck(false);

        dialog_coin.show();

    }

    /**
     * Inflates the custom toast layout, loads the font from assets on every call, and shows it for
     * a short time, raised 120 pixels from the bottom edge. The inflate root is looked up in
     * rootView, so rootView must already exist.
     */
    public void MyToast(String txt){

        LayoutInflater inflate = getActivity().getLayoutInflater();

        View layout = inflate.inflate(R.layout.toast_egg_layout,(ViewGroup) rootView.findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);
        Typeface font = Typeface.createFromAsset(
                getActivity().getAssets(),
                "files/Bmankan_edit.ttf");
        text.setTypeface(font);


        Toast toast = new Toast(getActivity().getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();


    }

    /**
     * Seeds the logs database with one default user: the uid and username come from db, while sex,
     * avatar, height, weight, coins and all nutrition and goal fields get fixed starting values.
     * Both date fields use miladiDate_st moved back seven days (plus one hour, see
     * getNewDate_Date) joined with the current local time.
     */
    public void add_user() {

        user = db.getUserDetails();

        String user_id = user.get("uid");
        String fname = user.get("username");

        age = " "  +"17"   + "  " + "آبان" + " ماه " + " " + "1364";

        Date date_d = Calendar.getInstance(TimeZone.getDefault()).getTime();

        DateFormat f = new SimpleDateFormat("HH:mm:ss");
        f.setTimeZone(TimeZone.getDefault());
        // HH, mm and ss are already two digits, but turning them into ints drops the leading zero,
        // so the checks below add it back. Example: 09:05:07 becomes 9, 5, 7, then "09:05:07"
        // again.
        String[] s = f.format(date_d).split(":");
        int hour_l = Integer.valueOf(s[0]);
        int min_l = Integer.valueOf(s[1]);
        int sec_l = Integer.valueOf(s[2]);

        String hour = String.valueOf(hour_l);
        String min = String.valueOf(min_l);
        String sec = String.valueOf(sec_l);

        if (String.valueOf(hour_l).length() == 1) {
            hour = "0" + hour_l;
        }

        if (String.valueOf(min_l).length() == 1) {
            min = "0" + min_l;
        }

        if (String.valueOf(sec_l).length() == 1) {
            sec = "0" + sec_l;
        }

        localTime = hour + ":" + min + ":" + sec;

        HashMap<String, String> add_web = new HashMap<>();

        add_web.put("unique_id", user_id);
        add_web.put("sex", "1");
        add_web.put("avatar", "women_4");
        add_web.put("age", age);
        add_web.put("height", "170");
        add_web.put("weight", "60");
        add_web.put("coin", "490");
        add_web.put("h_score", "");
        add_web.put("calori", "0");
        add_web.put("energy", "0");
        add_web.put("protin", "0");
        add_web.put("carb", "0");
        add_web.put("fiber", "0");
        add_web.put("fat", "0");
        add_web.put("challenge", "new_ch");
        add_web.put("goal_w", "0-0-0-0-0-0-0-0-0-0-0-0-0-0");
        add_web.put("os_version", "");
        add_web.put("app_version", "");
        add_web.put("act", "2");
        // Example: miladiDate_st "2020/03/10" becomes 2020/03/03 01:00, whose Shamsi form plus
        // localTime fills perdate.
        add_web.put("perdate", getPersianDate(getNewDate_Date(-7,convert_to_date(miladiDate_st))) + " " + localTime);
        add_web.put("created_at", date_toString(getNewDate_Date(-7,convert_to_date(miladiDate_st))) + " " +localTime);
        add_web.put("phone_brand" , "");
        add_web.put("name" , fname);
        add_web.put("medal", "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
        add_web.put("goal_num", "0-0,0-0,0-0,0-0,0-0,0-0");
        add_web.put("use", "1");
        // The parsed start date followed by nine "b" parts.
        add_web.put("bodyshape" , miladiDate_st + "-b-b-b-b-b-b-b-b-b") ;
        add_web.put("wrist" , "");
        add_web.put("waist" , "0.0-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b");
        add_web.put("hip" , "");

        // The whole map goes to db_logs in one insert.
        db_logs.insertUser(add_web);

    }

    /**
     * Moves date by i days and one hour, then formats it as a Shamsi string. The one-hour step
     * moves it off midnight before converting.
     */
    public String getNewDate(int i , Date date){
        Calendar sDate = Calendar.getInstance();
        sDate.setTime(date);
        sDate.add(Calendar.DAY_OF_YEAR, i);
        sDate.add(Calendar.HOUR, 1);
        Date toDate = sDate.getTime();
        return PersianDate.getCurrentShamsidate_convert(toDate);
    }

    /**
     * The same shift as getNewDate, but it returns the Date itself. Example: 2020/03/10 00:00 with
     * i = -7 gives 2020/03/03 01:00.
     */
    public Date getNewDate_Date(int i , Date date){
        Calendar sDate = Calendar.getInstance();
        sDate.setTime(date);
        sDate.add(Calendar.DAY_OF_YEAR, i);
        sDate.add(Calendar.HOUR, 1);
        return sDate.getTime();
    }


    /**
     * Returns null when date_str does not match yyyy/MM/dd, so callers must pass a valid string.
     */
    public Date convert_to_date(String date_str){
        SimpleDateFormat formatPersian = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = formatPersian.parse(date_str);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return date;
    }


    /**
     * Converts any Date to a Shamsi string with the same converter getNewDate uses.
     */
    public String getPersianDate(Date date)
    {
        return PersianDate.getCurrentShamsidate_convert(date);
    }


    /**
     * Measuring with UNSPECIFIED lets the layout take its natural size whatever its parent allows.
     * It is then laid out at the origin and its drawing cache is made into a bitmap before the
     * cache is turned off. Any exception gives null.
     */
    private Bitmap getBitmapFromView(LinearLayout linear) {
        try {
            linear.setDrawingCacheEnabled(true);
            linear.measure
                    (View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            linear.layout(0, 0, linear.getMeasuredWidth(), linear.getMeasuredHeight());
            linear.buildDrawingCache(true);
            Bitmap b = Bitmap.createBitmap(linear.getDrawingCache());

            linear.setDrawingCacheEnabled(false);
            return b;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws the view at its current laid-out size onto a new ARGB_8888 bitmap. A view not yet laid
     * out has zero width or height, and Bitmap.createBitmap rejects that.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    ////////// share

    private void shareResultToFacebook() {
        // Prepares Linear_c for capture: the date text, the logo and small text sizes. It then
        // sends the captured image through an ACTION_SEND chooser. These view changes are not
        // undone after sharing, and any exception is caught and dropped.
        try {
            Txt_share.setText(ShamsiDate);
            Txt_share.setTypeface(Yekan);
            Txt_share.setTextSize(12);
            Img_logo.setVisibility(View.VISIBLE);
            TxtFood.setTextSize(7);
            TxtWorkout.setTextSize(7);
            TxtWorkout.setText("سوزانده شده");
            TxtCaloriBmr.setTextSize(7);
            TxtCaloriGoal.setTextSize(7);


            Bitmap bm = getBitmapFromView(Linear_c);
            Uri imageUri = getImageUri(getActivity(), bm);
            if (imageUri == null) {
                MyToast("ذخیره تصویر ممکن نشد");
                return;
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/jpeg");
            startActivity(Intent.createChooser(shareIntent, "کالری امروز من"));
        } catch (Exception e) {
            String err = e.getMessage();
        }

    }

    /**
     * Saves the bitmap to the MediaStore image collection with an empty title and description,
     * then parses the returned path into a Uri. Any failure on the way leaves the result null.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Uri tempUri = null;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.PNG, 100, baos);

            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "", "");
            tempUri = Uri.parse(path);
        } catch (Exception e) {

            String err = e.getMessage();
        }

        return tempUri;
    }
/*
 * Builds a status screen with two seven-day line charts and a weight entry dialog. Calori_Chart
 * plots logged energy against a goal line, and flag fields decide which goal line is shown.
 * Tapping a day on that chart opens showCaloriPager for that day. weight_chart plots weight with
 * one decimal place. dialog_show_weight lets the user pick a weight with two seek bars whose
 * listeners share the kg and gr fields, then logs the weight and calls StartCheck and NotifCheck.
 * rootView must be set before either chart method runs, because both find their charts through it.
 */
/**
 * The chart, dialog and flag fields are plain instance state, read each time a chart is rebuilt,
 * so they must be set before Calori_Chart or dialog_show_weight is called.
 */
    /**
     * These are kept in fields rather than locals because the arrow click listeners read
     * fadeOutAnimation at click time and get the most recent one built.
     */
    private AlphaAnimation fadeInAnimation, fadeOutAnimation;
    LineDataSet dataset_C, dataset_C_2;

    /**
     * Rounds chart values to whole numbers, for example 1849.6 is shown as "1850".
     */
    public class MyValueFormatter_2 implements ValueFormatter {

        public MyValueFormatter_2() {

        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {


            return "" + Math.round(value);

        }
    }

    /**
     * Keeps one decimal: 72.46 becomes 724.6, rounds to the long 725, and dividing by 10.0 gives
     * 72.5. The result is a double, so a whole weight is shown as "72.0".
     */
    public class MyValueFormatter implements ValueFormatter {

        public MyValueFormatter() {

        }


        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {


            return "" + Math.round(value * 10.0) / 10.0;

        }
    }

    //  Calori Chart -----------------------------------------------------------------------------
    public void Calori_Chart(Double calori){

        // dataset_C always holds the logged values. dataset_C_2, when it is built, holds the goal
        // line drawn next to them.
        chart_calori = (LineChart) rootView.findViewById(R.id.chart_C);


        // The two calls differ only in the fifth argument, which is true when act is 0. The same
        // pattern repeats in every goal branch below.
        if (act == 0) {
            dataset_C = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, true, false, 0), "کالری");
        } else {
            dataset_C = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, false, false, 0), "کالری");
        }


        // The branch order sets the priority: stop, then none_line, then part_3 equal to 1, and
        // otherwise only the logged line. The pregnancy block after this chain replaces whatever
        // set list was built here.
        if (stop) {

            // s_mode 1 or 3 passes s_calori as a positive offset, and s_mode 2 passes it negated.
            // For example, with s_calori 500, mode 2 passes -500.
            if (Integer.valueOf(s_mode) == 1 || Integer.valueOf(s_mode) == 3) {
                if (act == 0) {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, true, true, s_calori), "کالری");
                } else {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, false, true, s_calori), "کالری");
                }
            } else if (Integer.valueOf(s_mode) == 2) {
                if (act == 0) {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, true, true, -s_calori), "کالری");
                } else {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, false, true, -s_calori), "کالری");
                }
            }

            // The goal set is added first, so it sits at index 0 and the logged set at index 1.
            dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(dataset_C_2);
            dataSets.add(dataset_C);

        } else if (none_line) {

            dataset_C_2 = new LineDataSet(Goal_Array, "کالری هدف");
            dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(dataset_C);
            // When tomorrow is false the goal line is left out, and the chart shows only the
            // logged values.
            if (tomorrow) {
                dataSets.add(dataset_C_2);
            }

        } else if (Integer.valueOf(part_3) == 1) {
            // When goal is below part_5 the offset is +part_4, otherwise it is -part_4. For
            // example, with part_4 "300", goal 2 and part_5 "3", the offset is 300.
            if (goal < Integer.valueOf(part_5)) {
                if (act == 0) {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, true, true, Integer.valueOf(part_4)), "کالری");
                } else {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, false, true, Integer.valueOf(part_4)), "کالری");
                }
            } else {
                if (act == 0) {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, true, true, -Integer.valueOf(part_4)), "کالری");
                } else {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, false, true, -Integer.valueOf(part_4)), "کالری");
                }
            }
            dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(dataset_C_2);
            dataSets.add(dataset_C);

        } else {
            dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(dataset_C);
        }

        // Adds one flat entry for each x index from 0 to 6, then rebuilds dataSets as the goal
        // line followed by the logged line, overriding the branch chosen above.
        if (pregnancy) {

            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 0));
            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 1));
            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 2));
            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 3));
            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 4));
            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 5));
            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 6));

            dataset_C_2 = new LineDataSet(pregnancy_goal_cal, "کالری هدف");
            dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(dataset_C_2);
            dataSets.add(dataset_C);


        }
        // The week labels become the x values, and LineData matches each entry to a label by its x
        // index, so entries are expected at indices 0 to 6.
        ArrayList<String> labels = label.SetLabel_Week();

        // Data is set before the formatter and the set styles are applied. The styling still shows
        // because animateX at the end of the method redraws the chart.
        LineData data = new LineData(labels, dataSets);
        chart_calori.setData(data);
        chart_calori.invalidate();

        // One formatter is used for every set in the data, so both lines show whole numbers.
        data.setValueFormatter(new MyValueFormatter_2());
        if (stop) {

            dataset_C_2.setValueTextColor(value_chart_color);
            // A text size of 0 hides the goal line's value labels, while the logged line shows its
            // values at size 12.
            dataset_C_2.setValueTextSize(0);
            dataset_C_2.setValueTypeface(Yekan);
            dataset_C_2.setLineWidth(1.3f);
            dataset_C_2.setCircleRadius(4f);
            dataset_C_2.setCircleColor(chart_secound_color);
            dataset_C_2.setCircleColorHole(chart_secound_color);
            dataset_C_2.setColor(chart_secound_color);

        } else if (Integer.valueOf(part_3) == 1) {
            dataset_C_2.setValueTextColor(value_chart_color);
            dataset_C_2.setValueTextSize(0);
            dataset_C_2.setValueTypeface(Yekan);
            dataset_C_2.setLineWidth(1.3f);
            dataset_C_2.setCircleRadius(4f);
            dataset_C_2.setCircleColor(chart_secound_color);
            dataset_C_2.setCircleColorHole(chart_secound_color);
            dataset_C_2.setColor(chart_secound_color);
        }


        dataset_C.setValueTextColor(value_chart_color);
        dataset_C.setValueTextSize(12);
        dataset_C.setValueTypeface(Yekan);


        // Touch stays enabled while dragging and drag highlighting are turned off, so a tap
        // selects a single point and reaches the value listener below.
        chart_calori.setDescription("");
        chart_calori.setClickable(true);
        chart_calori.setFocusableInTouchMode(false);
        chart_calori.setFocusable(false);
        chart_calori.setTouchEnabled(true);
        chart_calori.setDragEnabled(false);
        chart_calori.getXAxis().setGridColor(grid_chart_color);
        chart_calori.getXAxis().setDrawAxisLine(false);
        chart_calori.getXAxis().setTextColor(label_chart_color);
        chart_calori.getXAxis().setTypeface(Yekan);
        chart_calori.getXAxis().setYOffset(35f);
        chart_calori.getXAxis().setTextSize(10.5f);
        chart_calori.getXAxis().setLabelsToSkip(0);
        chart_calori.setHighlightPerDragEnabled(false);

        // Both y axes and the legend are hidden, so only the x labels and the value text identify
        // the points.
        chart_calori.getAxisLeft().setEnabled(false);
        chart_calori.getAxisRight().setEnabled(false);
        chart_calori.getLegend().setEnabled(false);


        dataset_C.setLineWidth(2f);
        dataset_C.setCircleRadius(6f);
        dataset_C.setCircleColor(getResources().getColor(R.color.egg_login_screen));
        dataset_C.setCircleColorHole(getResources().getColor(R.color.egg_login_screen));
        dataset_C.setColor(getResources().getColor(R.color.egg_login_screen));


        chart_calori.animateX(1000);


        chart_calori.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                // Maps x indices 0 to 6 to showCaloriPager(0, index), and any other index does
                // nothing. The selected set is not checked, so tapping either line opens the same
                // day.
                switch (e.getXIndex()) {

                    case 0:
                        showCaloriPager(0, 0);
                        break;
                    case 1:
                        showCaloriPager(0, 1);
                        break;
                    case 2:
                        showCaloriPager(0, 2);
                        break;
                    case 3:
                        showCaloriPager(0, 3);
                        break;
                    case 4:
                        showCaloriPager(0, 4);
                        break;
                    case 5:
                        showCaloriPager(0, 5);
                        break;
                    case 6:
                        showCaloriPager(0, 6);
                        break;


                }

            }

            @Override
            public void onNothingSelected() {

            }
        });


        // Calori Chart END -----------------------------------------------------------------------------

    }

    //  Dialog weight -------------------------------------------------------------------------------
    public void dialog_show_weight() {

        // A new dialog is built on each call, so listeners and starting values come from the
        // current weight string each time.
        dialog_weight = new Dialog(getActivity());
        dialog_weight.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show, and dimAmount 0.8
        // darkens the screen behind the dialog.
        dialog_weight.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_weight.setContentView(R.layout.weight_add);


        dialog_weight.getWindow().getAttributes().dimAmount = 0.8f;

        ImageView img_R_kg = (ImageView) dialog_weight.findViewById(R.id.img_arrow_Weight_R_dialog);
        ImageView img_L_kg = (ImageView) dialog_weight.findViewById(R.id.img_arrow_Weight_L_dialog);
        ImageView img_R_gr = (ImageView) dialog_weight.findViewById(R.id.img_arrow_Weight_R_dialog_2);
        ImageView img_L_gr = (ImageView) dialog_weight.findViewById(R.id.img_arrow_Weight_L_dialog_2);

        SeekBar seekBar_kg = (SeekBar) dialog_weight.findViewById(R.id.Weight_Seek_dialog), seekBar_gr = (SeekBar) dialog_weight.findViewById(R.id.Weight_Seek_dialog_2);
        TextView txtView_w_num = (TextView) dialog_weight.findViewById(R.id.Txt_weight_num_dialog_w);
        TextView gram_txt = (TextView) dialog_weight.findViewById(R.id.TextView_Weight_Tag_dialog),
                digi_txt = (TextView) dialog_weight.findViewById(R.id.TextView_Weight_Tag_dialog_2),
                close_w_txt = (TextView) dialog_weight.findViewById(R.id.Txt_close_dialog_w),
                accept_w_txt = (TextView) dialog_weight.findViewById(R.id.Txt_accept_dialog_w);

        txtView_w_num.setTypeface(Yekan);
        gram_txt.setTypeface(Yekan);
        digi_txt.setTypeface(Yekan);
        close_w_txt.setTypeface(icon);
        accept_w_txt.setTypeface(icon);

        // weight must parse as a float here. For example, "72.5" gives 72.5.
        float default_weight = Float.valueOf(weight);
        txtView_w_num.setText(weight);

        int default_kg = (int) default_weight;

        // The kg bar is offset by 15, so progress 0 means 15 kg. For 72.5, the kg bar is set to 57
        // and the tenths bar to 5.
        seekBar_kg.setProgress(default_kg - 15);
        seekBar_gr.setProgress((int) (10 * (Float.valueOf(weight) - default_kg)));

        // The shared fields are seeded here because each listener combines both of them. Otherwise
        // the first move of one bar would pair with a value left over from an earlier dialog.
        kg = default_kg;
        gr = (int) (10 * (Float.valueOf(weight) - default_kg));

        // The same listener builder serves both bars, and the flag decides whether a move writes
        // kg or gr.
        Boolean kg_state = true;

        SeekbarControl(seekBar_kg, txtView_w_num, kg_state, img_L_kg, img_R_kg);

        kg_state = false;

        SeekbarControl(seekBar_gr, txtView_w_num, kg_state, img_L_gr, img_R_gr);


        // Dialog close btn -----------------------------------------------------------------------------
        close_w_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog_weight.dismiss();


            }
        });

        // Dialog Accept btn
        accept_w_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The saved weight is the text last written by the seek bar listeners, or the
                // starting string if no bar was moved.
                weight = txtView_w_num.getText().toString();

                // The value is logged first, then StartCheck(false) runs, then the dialog closes,
                // and NotifCheck runs last.
                Uplogs.UpdateLogs(db, db_logs, "weight", weight, app_version, true, id_temp, false);


                StartCheck(false);

                dialog_weight.dismiss();

                // Any exception from NotifCheck is dropped, so the weight already logged and the
                // closed dialog stay as they are.
                try {

                    NotifCheck();

                } catch (Exception ex) {

                }

            }
        });


        dialog_weight.show();

    }

    // finish - Dialog -------------------------------------------------------------------------------

    //  seekbar Controller - for main Dialog -----------------------------------------------------------------------------
    public void SeekbarControl(final SeekBar seek, final TextView num, final Boolean kg_on, final ImageView arrow_L, final ImageView arrow_R) {

        // Each move rebuilds the shown number as kg + gr/10. Arrows fade in when a touch starts,
        // and when it ends they become step buttons until a delayed fade hides them.
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (kg_on) {

                    // Only kg changes and gr is kept. For example, progress 60 with gr 5 shows
                    // "75.5".
                    kg = progress + 15;

                    float number = kg + (gr / 10f);
                    num.setText("" + number);

                } else {

                    // Progress is taken as tenths. For example, kg 72 with progress 3 shows
                    // "72.3".
                    gr = progress;

                    float number = kg + (gr / 10f);
                    num.setText("" + number);
                }


            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {


                // The arrows fade from 0 to 0.2 alpha, and fill-after keeps them faint and visible
                // after the fade ends.
                fadeInAnimation = new AlphaAnimation(0, 0.2f);
                fadeInAnimation.setDuration(500);
                fadeInAnimation.setFillAfter(true);
                fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        arrow_R.setVisibility(View.VISIBLE);
                        arrow_L.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                arrow_R.startAnimation(fadeInAnimation);
                arrow_L.startAnimation(fadeInAnimation);


            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

                // The number text animates when the user lifts a finger from the bar.
                num.startAnimation(WseekBar_Number_Out);

                // These click listeners are set again on every release. setProgress fires
                // onProgressChanged, so one arrow tap also updates kg or gr and the shown number.
                arrow_R.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        seek.setProgress(seek.getProgress() + 1);
                        arrow_R.startAnimation(fadeOutAnimation);

                    }
                });

                arrow_L.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        seek.setProgress(seek.getProgress() - 1);
                        arrow_L.startAnimation(fadeOutAnimation);

                    }
                });


                // The fade-out waits 4000 ms and then takes 500 ms. Its end handler hides the
                // arrows and clears their animations, so the next fade-in starts fresh. An arrow
                // tap restarts the fade-out and keeps the arrows for another four seconds.
                fadeOutAnimation = new AlphaAnimation(0.2f, 0);
                fadeOutAnimation.setDuration(500);
                fadeOutAnimation.setFillAfter(true);
                fadeOutAnimation.setStartOffset(4000);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {


                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        arrow_R.setVisibility(View.INVISIBLE);
                        arrow_L.setVisibility(View.INVISIBLE);


                        arrow_R.clearAnimation();
                        arrow_L.clearAnimation();


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                arrow_R.startAnimation(fadeOutAnimation);
                arrow_L.startAnimation(fadeOutAnimation);

            }
        });


    }

    //  finish seekbar Controller - for main Dialog -----------------------------------------------------------------------------

    ////  weight_cart -----------------------------------------------------------------------------
    public void weight_chart() {
        ArrayList<Entry> entries;


        // The weight chart is built separately from the calorie chart and shares only the week
        // labels and the colour fields.
        chart = (LineChart) rootView.findViewById(R.id.chart);

        // The entries come from Chart_Past_thirty called with these fixed arguments and are paired
        // with the same week labels as the calorie chart.
        entries = chartWeek.Chart_Past_thirty(7, "weight", "height", 1, "1", 1, "", db_logs);

        LineDataSet dataSet = new LineDataSet(entries, "وزن");

        ArrayList<String> labels = label.SetLabel_Week();

        LineData data = new LineData(labels, dataSet);


        // The one-decimal formatter is used here, so a weight of 72.46 is shown as 72.5.
        data.setValueFormatter(new MyValueFormatter());
        chart.setData(data);


        dataSet.setValueTextColor(value_chart_color);
        dataSet.setValueTextSize(12);
        dataSet.setValueTypeface(Yekan);


        chart.setDescription("");
        // Unlike the calorie chart, this chart ignores touch entirely, so it has no value
        // listener.
        chart.setClickable(false);
        chart.setFocusableInTouchMode(false);
        chart.setFocusable(false);
        chart.setTouchEnabled(false);
        chart.getXAxis().setGridColor(grid_chart_color);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getXAxis().setTextColor(label_chart_w_color);
        chart.getXAxis().setTypeface(Yekan);
        chart.getXAxis().setYOffset(35f);
        chart.getXAxis().setTextSize(10.5f);
        chart.getXAxis().setLabelsToSkip(0);

        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);


        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(6f);
        // The circle, hole and line share one orange resource colour to set this chart apart from
        // the calorie chart.
        dataSet.setCircleColor(getResources().getColor(R.color.layout_orange_2));
        dataSet.setCircleColorHole(getResources().getColor(R.color.layout_orange_2));
        dataSet.setColor(getResources().getColor(R.color.layout_orange_2));

        chart.animateX(1000);

    }
    // finish weight_cart -----------------------------------------------------------------------------

/*
 * Renders a daily nutrition panel. chart_plate turns the eaten protein, fat, carbohydrate and
 * fiber amounts, held as strings, into a reference energy figure, then sizes four progress bars so
 * that each bar's secondary progress marks the low edge of a target band and its max marks the
 * high edge. When the "carb" or "pro" flags in burn_setting are on, narrower bands apply, and the
 * method also schedules or cancels a timed reminder and keeps a matching db_mana record in step
 * with it. Each bar is then recoloured by where its value falls in its band, with light-theme
 * variants. Every field must be set before chart_plate runs, and db_mana is opened and closed
 * around each access.
 */
	/**
	 * Message store; every use in chart_plate is wrapped in its own open()/close() pair, and
	 * update_msg_num is only called while it is open.
	 */
	private DatabaseHandler_mana db_mana;

	/**
	 * Chooses the _light drawable variants when the bars are recoloured; it is never changed in
	 * the shown code.
	 */
	private boolean light_theme = false;
    /**
     * Must run on an attached fragment, because getActivity() and getResources() are used; it ends
     * by refreshing the message count.
     */
    public void chart_plate()
    {
        float fiber_float=Float.valueOf(fiber_num);
        plate_setting = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        // Both values come from Goal_calculator for the current day; a goal above zero wins, and
        // otherwise the BMR is the fallback for mode 2.
        int daran_goal= goal_get.goal_calori(this.getActivity(), ShamsiDate);
        int BMR= goal_get.bmr_calori(this.getActivity(), ShamsiDate);
        int calori_base_analyis_plate;
        if(daran_goal>0)
        {
            calori_base_analyis_plate=daran_goal;
        }
        else {
            calori_base_analyis_plate=BMR;
        }
        float pro_float=Float.valueOf(pro_num);
        float fat_float=Float.valueOf(fiber_num);
        // This assignment replaces the value parsed just above, so fat_float is the fat amount
        // from here on.
        fat_float=Float.valueOf(fat_num);
        float carb_float=Float.valueOf(carb_num);
        // 1: energy from the eaten macros, 2: daily calorie goal (or BMR)
        switch (plate_setting.getInt("analyis_plate", 1))
        {
            case 1:
                energy_base=pro_float*4+fat_float*9+carb_float*4;
                break;
            case 2:
                energy_base=Float.valueOf(calori_base_analyis_plate);
                break;
        }
        // Carb in burn mode uses a band of 25% to 45% of energy_base, against 45% to 65%
        // otherwise; the bar's value is carbs times 4, so it is compared in energy units.
        if(burn_setting.getBoolean("carb",false)) {
            prog_carb.setMax((int) ( ( ( energy_base) * 45) / 100 ));
            prog_carb.setSecondaryProgress((int) ( ( ( energy_base) * 25) / 100 ));
            prog_carb.setProgress((int) ( ( ( Float.valueOf(carb_num)) * 4) / 1 ));
            Txt_carb.setText("* " + "کربوهیدرات");
            Txt_plate_burn_active.setVisibility(View.VISIBLE);
            // Only going over the low edge triggers the reminder: with energy_base 2000 the edge
            // is 500, so 800 from 200 carbs schedules it.
            if ((int) ( ( ( Float.valueOf(carb_num)) * 4) / 1 ) > (int) ( ( ( energy_base) * 25) / 100 )) {
                db_mana.open();
                if (db_mana.Item_if_exist("110")) {
                    msg = db_mana.getMsgContent_id("110");
                    // A record already dated today means the reminder is already set, so nothing
                    // is redone; an older record is deleted and the reminder rescheduled.
                    if (!msg.get("msg_date").toString().contains(ShamsiDate)) {
                        db_mana.deleteItem(msg.get("id").toString());
                        java.util.Calendar cal = java.util.Calendar.getInstance();
                        // The time is set on today's date from Calendar.getInstance(), keeping the
                        // current day and only replacing the hour, minute and second.
                        cal.set(java.util.Calendar.HOUR_OF_DAY, 14);
                        cal.set(java.util.Calendar.MINUTE, 30);
                        cal.set(java.util.Calendar.SECOND, 0);
                        StartNotif_online("carb","",2*4  ,cal.getTimeInMillis());
                        update_msg_num();
                    }

                } else {
                    java.util.Calendar cal = java.util.Calendar.getInstance();
                    cal.set(java.util.Calendar.HOUR_OF_DAY, 14);
                    cal.set(java.util.Calendar.MINUTE, 30);
                    cal.set(java.util.Calendar.SECOND, 0);
                    StartNotif_online("carb","",2*4  ,cal.getTimeInMillis());
                    update_msg_num();
                }
                db_mana.close();
            } else {
                // At or under the edge, both the scheduled reminder and any stored record are
                // cleared, so the two stay in step.
                StartNotif_online_remove("carb", 2*4 );
                db_mana.open();
                if (db_mana.Item_if_exist("110")) {
                    msg = db_mana.getMsgContent_id("110");
                    db_mana.deleteItem(msg.get("id").toString());
                    update_msg_num();
                }
                db_mana.close();
            }
        }
        else {
            // Without burn mode the reminder and its record are always cleared, whatever the
            // intake is.
            prog_carb.setMax((int) ( ( ( energy_base) * 65) / 100 ));
            prog_carb.setSecondaryProgress((int) ( ( ( energy_base) * 45) / 100 ));
            prog_carb.setProgress((int) ( ( ( Float.valueOf(carb_num)) * 4) / 1 ));
            Txt_carb.setText("کربوهیدرات");
            StartNotif_online_remove("carb", 2*4 );
            Txt_plate_burn_active.setVisibility(View.GONE);
            db_mana.open();
            if (db_mana.Item_if_exist("110")) {
                msg = db_mana.getMsgContent_id("110");
                db_mana.deleteItem(msg.get("id").toString());
                update_msg_num();
            }
            db_mana.close();
        }
        // Protein uses the opposite test to carbs: in burn mode its band is 30% to 55%, and the
        // reminder fires when intake stays below the 30% edge.
        if(burn_setting.getBoolean("pro",false)) {
            prog_pro.setMax((int) ( ( ( energy_base) * 55) / 100 ));
            prog_pro.setSecondaryProgress((int) ( ( ( energy_base) * 30) / 100 ));
            prog_pro.setProgress((int) ( ( ( Float.valueOf(pro_num)) * 4) / 1 ));
            Txt_pro.setText("* " + "پروتئین");
            // The protein block runs after the carb block, so its visibility call decides the
            // final state of this label.
            Txt_plate_burn_active.setVisibility(View.VISIBLE);
            // Example: energy_base 1360 gives an edge of 408, so 50 g of protein (200) is below it
            // and the reminder is scheduled.
            if ((int) ( ( ( Float.valueOf(pro_num)) * 4) / 1 ) < (int) ( ( ( energy_base) * 30) / 100 )) {
                db_mana.open();
                if (db_mana.Item_if_exist("102")) {
                    msg = db_mana.getMsgContent_id("102");
                    if (!msg.get("msg_date").toString().contains(ShamsiDate)) {
                        db_mana.deleteItem(msg.get("id").toString());
                        java.util.Calendar cal = java.util.Calendar.getInstance();
                        cal.set(java.util.Calendar.HOUR_OF_DAY, 15);
                        cal.set(java.util.Calendar.MINUTE, 30);
                        cal.set(java.util.Calendar.SECOND, 0);
                        StartNotif_online("pro","",7 ,cal.getTimeInMillis());
                        update_msg_num();
                    }

                } else {
                    java.util.Calendar cal = java.util.Calendar.getInstance();
                    cal.set(java.util.Calendar.HOUR_OF_DAY, 15);
                    cal.set(java.util.Calendar.MINUTE, 30);
                    cal.set(java.util.Calendar.SECOND, 0);
                    StartNotif_online("pro","",7 ,cal.getTimeInMillis());
                    update_msg_num();
                }
                db_mana.close();
            } else {
                StartNotif_online_remove("pro", 7);
                db_mana.open();
                if (db_mana.Item_if_exist("102")) {
                    msg = db_mana.getMsgContent_id("102");
                    db_mana.deleteItem(msg.get("id").toString());
                    update_msg_num();

                }
                db_mana.close();
            }
        }
        else {
            // The normal protein band is 10% to 35%; with 1360 that is 136 to 476.
            prog_pro.setMax((int) ( ( ( energy_base) * 35) / 100 ));
            prog_pro.setSecondaryProgress((int) ( ( ( energy_base) * 10) / 100 ));
            prog_pro.setProgress((int) ( ( ( Float.valueOf(pro_num)) * 4) / 1 ));
            Txt_pro.setText("پروتئین");
            StartNotif_online_remove("pro",7);
            Txt_plate_burn_active.setVisibility(View.GONE);
            db_mana.open();
            if (db_mana.Item_if_exist("102")) {
                msg = db_mana.getMsgContent_id("102");
                db_mana.deleteItem(msg.get("id").toString());
                update_msg_num();
            }
            db_mana.close();
        }


        // Fat has one fixed band of 20% to 35% and no reminder; for 1360 that is 272 to 476, and
        // 40 g of fat gives 360.
        prog_fat.setMax((int) ( ( ( energy_base) * 35) / 100 ));
        prog_fat.setSecondaryProgress((int) ( ( ( energy_base) * 20) / 100 ));
        prog_fat.setProgress((int) ( ( ( Float.valueOf(fat_num)) * 9) / 1 ));
        // The fiber band scales with energy at 14 to 18 per 1000, and the value is the raw fiber
        // amount with no energy factor; 1360 gives (int)19.04 = 19 and (int)24.48 = 24.
        prog_fiber.setMax((int) ( ( energy_base / 1000 ) * 18 ));
        prog_fiber.setSecondaryProgress((int) ( ( energy_base / 1000 ) * 14 ));
        prog_fiber.setProgress((int) (fiber_float));
        // The colouring repeats the band limits set above: below the low edge is orange, inside
        // it, edges included, is calori, and above the high edge is red.
        if(burn_setting.getBoolean("carb",false)){
            if((int)(((Float.valueOf(carb_num))*4)/1) < (int)(((energy_base)*25)/100))
            {
                if(light_theme){
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
                }else{
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
                }
            }else if((int)(((Float.valueOf(carb_num))*4)/1)<=(int)(((energy_base)*45)/100) && (int)(((Float.valueOf(carb_num))*4)/1) >= (int)(((energy_base)*25)/100))
            {
                if(light_theme){
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
                }else{
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
                }
            }else {
                if(light_theme){
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
                }else{
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
                }
            }

        }else {
            // Example: 800 against the normal carb band of 612 to 884 falls in the middle branch.
            if((int)(((Float.valueOf(carb_num))*4)/1) < (int)(((energy_base)*45)/100))
            {
                if(light_theme){
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
                }else{
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
                }
            }else if((int)(((Float.valueOf(carb_num))*4)/1)<=(int)(((energy_base)*65)/100) && (int)(((Float.valueOf(carb_num))*4)/1) >= (int)(((energy_base)*45)/100))
            {
                if(light_theme){
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
                }else{
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
                }
            }else {
                if(light_theme){
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
                }else{
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
                }
            }
        }
        if(burn_setting.getBoolean("pro",false)){
            if((int)(((Float.valueOf(pro_num))*4)/1) < (int)(((energy_base)*30)/100))
            {
                if(light_theme){
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
                }else{
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
                }
            }else if((int)(((Float.valueOf(pro_num))*4)/1)<=(int)(((energy_base)*55)/100) && (int)(((Float.valueOf(pro_num))*4)/1) >= (int)(((energy_base)*30)/100))
            {
                if(light_theme){
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
                }else{
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
                }
            }else {
                if(light_theme){
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
                }else{
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
                }
            }

        }else {
            // Normal protein uses the same 10% and 35% limits as the bar set earlier; 200 against
            // 136 to 476 falls in the middle.
            if((int)(((Float.valueOf(pro_num))*4)/1) < (int)(((energy_base)*10)/100))
            {
                if(light_theme){
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
                }else{
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
                }
            }else if((int)(((Float.valueOf(pro_num))*4)/1)<=(int)(((energy_base)*35)/100) && (int)(((Float.valueOf(pro_num))*4)/1) >= (int)(((energy_base)*10)/100))
            {
                if(light_theme){
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
                }else{
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
                }
            }else {
                if(light_theme){
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
                }else{
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
                }
            }

        }
        // Fat is compared in energy units, grams times 9, against its single band.
        if((int)(((Float.valueOf(fat_num))*9)/1) < (int)(((energy_base)*20)/100))
        {
            if(light_theme){
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
            }else{
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
            }
        }else if((int)(((Float.valueOf(fat_num))*9)/1)<=(int)(((energy_base)*35)/100) && (int)(((Float.valueOf(fat_num))*9)/1) >= (int)(((energy_base)*20)/100))
        {
            if(light_theme){
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
            }else{
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
            }
        }else {
            if(light_theme){
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
            }else{
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
            }
        }
        // Fiber is truncated to an int before it is compared, so 18.9 counts as 18.
        if((int) fiber_float < (int)((energy_base/1000)*14))
        {
            if(light_theme){
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
            }else{
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
            }
        }else if((int) fiber_float<= (int)((energy_base/1000)*18) && (int) fiber_float >= (int)((energy_base/1000)*14))
        {
            if(light_theme){
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
            }else{
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
            }
        }else {
            if(light_theme){
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
            }else{
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
            }
        }
        // The count is refreshed once more at the end, even when no branch above changed a record.
        db_mana.open();
        update_msg_num();
        db_mana.close();
    }
/*
 * A fragment that checks the user's weight against open challenges, fixed loss milestones counted
 * from the registration day, and up to six personal goals. NotifCheck is the entry point: it loads
 * the registration-day log, settles each pending challenge, then hands goal checks to
 * checkGoaleDone, which calls the goal_check methods. Every award follows the same steps: bump a
 * medal counter, call addMedal, add coins through add_coin, show Dialog_coin and write a coin
 * report. The fields must be filled before NotifCheck runs, because every comparison reads them
 * directly.
 */
    /**
     * Gives NotifCheck the user's registration timestamp and is passed into every UpdateLogs call.
     */
    private DatabaseHandler_User db;
    /**
     * Current weight as text. It is parsed with Float.valueOf at every comparison.
     */
    private String weight;

    /**
     * Runs every check in a fixed order: challenges first, then weight-loss milestones, then
     * goals, so one call can raise several dialogs and coin additions.
     */
    public void NotifCheck(){
        //get user data
        user=db.getUserDetails();
        //notification check
        String create_date_time=user.get("created_persian");
        // The timestamp must be "date time" with the date as year-month-day. For example,
        // "1400-01-05 08:15" is rebuilt as "1400/01/05" to fetch that single day's log.
        String[] create_date_time_split = create_date_time.split(" ");
        String create_date=create_date_time_split[0];
        String create_time=create_date_time_split[1];
        String[] create_date_split = create_date.split("-");
        String year=create_date_split[0];
        String month=create_date_split[1];
        String day=create_date_split[2];
        String today=year+"/"+month+"/"+day;
        logs=db_logs.getLogsDetails(today,today);
        // Weight logged on the registration day. It is held in a local so that the later add_coin
        // calls, which replace logs, do not change the milestone baseline.
        String weight_after=logs.get("weight");
        // check challenge
        //شروع چالش
        if(one_seven!=null){
            //get challenge detail
            String[] var_temp = one_seven.split(",");
            String c_date = var_temp[0];
            String c_time = var_temp[1];
            int c_done=Integer.valueOf(var_temp[2]);
            String c_type=var_temp[3];
            String weight_before=var_temp[4];
            // Only the done flag and weight_before decide the award. For example, weight_before
            // 82.5 and weight 81.4 gives 81.4 <= 81.5, so the challenge is won once and marked
            // done.
            if(c_done==0&&Float.valueOf(weight) <= (Float.valueOf(weight_before)-1) ){
                medal_part_3++;
                addMedal();
                done_challenge("one_seven");
                add_coin(10);
                Dialog_coin(3,10,"در چالش کاهش 1 کیلوگرم پیروز شدید");
                db_Coin.AddCoinReport("چالش کاهش ۱ کیلوگرم","+10","چالش","-");
            }
        }
        if(two_fifteen!=null){
            //get challenge detail
            String[] var_temp = two_fifteen.split(",");
            String c_date = var_temp[0];
            String c_time = var_temp[1];
            int c_done=Integer.valueOf(var_temp[2]);
            String c_type=var_temp[3];
            String weight_before=var_temp[4];
            // Same pattern with a 2 kg drop. For example, weight_before 70 requires a weight of 68
            // or less.
            if(c_done==0&&Float.valueOf(weight) <= (Float.valueOf(weight_before)-2) ){
                medal_part_4++;
                addMedal();
                done_challenge("two_fifteen");
                add_coin(10);
                Dialog_coin(4,10,"در چالش  کاهش 2 کیلوگرم پیروز شدید");
                db_Coin.AddCoinReport("چالش کاهش 2 کیلوگرم","+10","چالش","-");
            }
        }
        if(three_fifteen!=null){
            //get challenge detail
            String[] var_temp = three_fifteen.split(",");
            String c_date = var_temp[0];
            String c_time = var_temp[1];
            int c_done=Integer.valueOf(var_temp[2]);
            String c_type=var_temp[3];
            String weight_before=var_temp[4];
            // Same pattern with a 3 kg drop below the challenge's starting weight.
            if(c_done==0&&Float.valueOf(weight) <= (Float.valueOf(weight_before)-3) ){
                medal_part_5++;
                addMedal();
                done_challenge("three_fifteen");
                add_coin(10);
                Dialog_coin(5,10,"در چالش کاهش 3 کیلوگرم پیروز شدید");
                db_Coin.AddCoinReport("چالش کاهش 3 کیلوگرم","+10","چالش","-");
            }
        }
        if(five_fifteen!=null){
            //get challenge detail
            String[] var_temp = five_fifteen.split(",");
            String c_date = var_temp[0];
            String c_time = var_temp[1];
            int c_done=Integer.valueOf(var_temp[2]);
            String c_type=var_temp[3];
            String weight_before=var_temp[4];
            // Same pattern with a 5 kg drop. It reports through Dialog_coin id 6 and medal_part_6.
            if(c_done==0&&Float.valueOf(weight) <= (Float.valueOf(weight_before)-5) ){
                medal_part_6++;
                addMedal();
                done_challenge("five_fifteen");
                add_coin(10);
                Dialog_coin(6,10,"در چالش کاهش 5 کیلوگرم پیروز شدید");
                db_Coin.AddCoinReport("چالش کاهش 5 کیلوگرم","+10","چالش","-");
            }
        }
        if(one_up_seven!=null){
            //get challenge detail
            String[] var_temp = one_up_seven.split(",");
            String c_date = var_temp[0];
            String c_time = var_temp[1];
            int c_done=Integer.valueOf(var_temp[2]);
            String c_type=var_temp[3];
            String weight_before=var_temp[4];
            // The only gain challenge: the comparison flips to >= with a 1 kg increase. For
            // example, weight_before 55 needs at least 56.
            if(c_done==0&&Float.valueOf(weight) >= (Float.valueOf(weight_before)+1) ){
                medal_part_18++;
                addMedal();
                done_challenge("one_up_seven");
                add_coin(10);
                Dialog_coin(16,10,"در چالش افزایش 1 کیلوگرم پیروز شدید");
                db_Coin.AddCoinReport("چالش افزایش ۱ کیلوگرم","+10","چالش","-");
            }
        }
        //پایان چالش
        //شروع لاغرشدیم
        //10 kg
        if(Float.valueOf(weight) <= (Float.valueOf(weight_after)-10) && medal_part_7==0 ) {
            medal_part_7++;addMedal();
            add_coin(100);
            Dialog_coin(7, 100, "از زمان ثبت نام 10 کیلوگرم وزن کم کرده اید");
            db_Coin.AddCoinReport("کاهش ۱۰ کیلوگرم","+100","کاهش وزن","-");
        } //20 kg
        if(Float.valueOf(weight) <= (Float.valueOf(weight_after)-20) && medal_part_8==0 ) {
            medal_part_8++;addMedal();
            add_coin(150);
            Dialog_coin(8, 150, "از زمان ثبت نام 20 کیلوگرم وزن کم کرده اید");
            db_Coin.AddCoinReport("کاهش 20 کیلوگرم","+150","کاهش وزن","-");
        } //30 kg
        if(Float.valueOf(weight) <= (Float.valueOf(weight_after)-30) && medal_part_9==0 ) {
            medal_part_9++;addMedal();
            add_coin(200);
            Dialog_coin(9, 200, "از زمان ثبت نام 30 کیلوگرم وزن کم کرده اید");
            db_Coin.AddCoinReport("کاهش 30 کیلوگرم","+200","کاهش وزن","-");
        }
        //check goal
        if (Integer.valueOf(part_1)!= 0 && goal_6_num != 0) {
            checkGoaleDone();
        }
    }


    public void checkGoaleDone(){
        // Repeats the part_1 test so the method exits early when called directly.
        if (Integer.valueOf(part_1)!= 0) {

            //lose weight
            if (Float.valueOf(part_5)>Float.valueOf(part_1)) {
                // Each nested level adds one more consecutive goal reached, starting from goal 1.
                // For example, with goals 80, 78, 76, 74, 72, 70 and a weight of 77, goals 1 and 2
                // pass and goal 3 fails. That leads to goal_check_1 and goal_check_2, then a final
                // test of 77 <= 70, which fails.
                if (Float.valueOf(weight) <= goal_1_num && goal_1_num != 0) {
                    if (Float.valueOf(weight) <= goal_2_num  && goal_2_num != 0) {
                        if (Float.valueOf(weight) <= goal_3_num  && goal_3_num != 0) {
                            if (Float.valueOf(weight) <= goal_4_num  && goal_4_num  != 0) {
                                if (Float.valueOf(weight) <= goal_5_num  && goal_5_num != 0) {
                                    if (Float.valueOf(weight) <= goal_6_num && goal_6_num != 0) {
                                        //all goal done
                                        goal_check_1();//1
                                        goal_check_2();//2
                                        goal_check_3();//3
                                        goal_check_4();//4
                                        goal_check_5();//5
                                        goal_check_final();//6
                                    } else {
                                        //goal 5 done
                                        goal_check_1();//1
                                        goal_check_2();//2
                                        goal_check_3();//3
                                        goal_check_4();//4
                                        goal_check_5();//5
                                        if (Float.valueOf(weight) <= goal_6_num) {
                                            goal_check_final();//6
                                        }
                                    }
                                } else {
                                    //goal 4 done
                                    goal_check_1();//1
                                    goal_check_2();//2
                                    goal_check_3();//3
                                    goal_check_4();//4
                                    if (Float.valueOf(weight) <= goal_6_num) {
                                        goal_check_final();//6
                                    }
                                }
                            } else {
                                //goal 3 done
                                goal_check_1();//1
                                goal_check_2();//2
                                goal_check_3();//3
                                if (Float.valueOf(weight) <= goal_6_num) {
                                    goal_check_final();//6
                                }
                            }
                        } else {
                            //goal 2 done
                            goal_check_1();//1
                            goal_check_2();//2
                            if (Float.valueOf(weight) <= goal_6_num) {
                                goal_check_final();//6
                            }
                        }
                    } else {
                        //goal 1 done
                        goal_check_1();//1
                        if (Float.valueOf(weight) <= goal_6_num) {
                            goal_check_final();//6
                        }
                    }
                } else {
                    // Even when goal 1 is not reached, the last goal is still tested on its own,
                    // so jumping past every step still earns the final award.
                    if (Float.valueOf(weight) <= goal_6_num) {
                        goal_check_final();//6
                    }
                }
            }else{
                //grow weight
                if (Float.valueOf(weight) >= goal_1_num && goal_1_num != 0) {
                    if (Float.valueOf(weight) >= goal_2_num  && goal_2_num != 0) {
                        if (Float.valueOf(weight) >= goal_3_num  && goal_3_num != 0) {
                            if (Float.valueOf(weight) >= goal_4_num  && goal_4_num  != 0) {
                                if (Float.valueOf(weight) >= goal_5_num  && goal_5_num != 0) {
                                    if (Float.valueOf(weight) >= goal_6_num && goal_6_num != 0) {
                                        //all goal done
                                        goal_check_1();//1
                                        goal_check_2();//2
                                        goal_check_3();//3
                                        goal_check_4();//4
                                        goal_check_5();//5
                                        goal_check_final();//6
                                    } else {
                                        //goal 5 done
                                        goal_check_1();//1
                                        goal_check_2();//2
                                        goal_check_3();//3
                                        goal_check_4();//4
                                        goal_check_5();//5
                                        if (Float.valueOf(weight) >= goal_6_num) {
                                            goal_check_final();//6
                                        }
                                    }
                                } else {
                                    //goal 4 done
                                    goal_check_1();//1
                                    goal_check_2();//2
                                    goal_check_3();//3
                                    goal_check_4();//4
                                    if (Float.valueOf(weight) >= goal_6_num) {
                                        goal_check_final();//6
                                    }
                                }
                            } else {
                                //goal 3 done
                                goal_check_1();//1
                                goal_check_2();//2
                                goal_check_3();//3
                                if (Float.valueOf(weight) >=goal_6_num) {
                                    goal_check_final();//6
                                }
                            }
                        } else {
                            //goal 2 done
                            goal_check_1();//1
                            goal_check_2();//2
                            if (Float.valueOf(weight) >= goal_6_num) {
                                goal_check_final();//6
                            }
                        }
                    } else {
                        //goal 1 done
                        goal_check_1();//1
                        if (Float.valueOf(weight) >= goal_6_num) {
                            goal_check_final();//6
                        }
                    }
                } else {
                    // As in the losing branch, the final goal is still tested alone when goal 1
                    // was not reached.
                    if (Float.valueOf(weight) >= goal_6_num) {
                        goal_check_final();//6
                    }
                }
            }




        }
    }

    /**
     * Marks goal 1 in the goal_num log by writing all six goals as "num-flag" pairs joined by
     * commas, with this goal's flag forced to 1. For example:
     * "80.0-1,78.0-0,76.0-0,74.0-0,72.0-0,70.0-0". The in-memory goal_1_ok field is not changed
     * here.
     */
    public void goal_check_1(){
        if(goal_1_ok == 0){
            medal_part_1++;addMedal();
            Uplogs.UpdateLogs(db,db_logs,"goal_num",goal_1_num+"-"+1+","+goal_2_num+"-"+goal_2_ok+","+goal_3_num+"-"+goal_3_ok+","+
                            goal_4_num+"-"+goal_4_ok+","+goal_5_num+"-"+goal_5_ok+","+goal_6_num+"-"+goal_6_ok,app_version,true,id_temp,false);
            add_coin(10);
            Dialog_coin(1,10,"به هدف اول رسیدید");
            db_Coin.AddCoinReport("هدف اول","+10","هدف","-");
        }
    }
    /**
     * Same as goal_check_1 but forces the second pair's flag to 1. The other flags are written
     * from their current field values.
     */
    public void goal_check_2(){
        if (goal_2_ok == 0) {
            medal_part_1++;addMedal();
            Uplogs.UpdateLogs(db,db_logs,"goal_num",goal_1_num+"-"+goal_1_ok+","+goal_2_num+"-"+1+","+goal_3_num+"-"+goal_3_ok+","+
                            goal_4_num+"-"+goal_4_ok+","+goal_5_num+"-"+goal_5_ok+","+goal_6_num+"-"+goal_6_ok,app_version,true,id_temp,false);
            add_coin(10);
            Dialog_coin(1,10,"به هدف دوم رسیدید");
            db_Coin.AddCoinReport("هدف دوم","+10","هدف","-");
        }
    }
    /**
     * Forces the third pair's flag to 1 in the rewritten goal_num string; the other five pairs
     * keep their field values.
     */
    public void goal_check_3(){
        if (goal_3_ok == 0){
            medal_part_1++;addMedal();
            Uplogs.UpdateLogs(db,db_logs,"goal_num",goal_1_num+"-"+goal_1_ok+","+goal_2_num+"-"+goal_2_ok+","+goal_3_num+"-1,"+
                            goal_4_num+"-"+goal_4_ok+","+goal_5_num+"-"+goal_5_ok+","+goal_6_num+"-"+goal_6_ok,app_version,true,id_temp,false);
            add_coin(10);
            Dialog_coin(1,10,"به هدف سوم رسیدید");
            db_Coin.AddCoinReport("هدف سوم","+10","هدف","-");
        }
    }
    /**
     * Forces the fourth pair's flag to 1 and rewrites all six pairs.
     */
    public  void goal_check_4(){
        if (goal_4_ok == 0){
            medal_part_1++;addMedal();
            Uplogs.UpdateLogs(db,db_logs,"goal_num",goal_1_num+"-"+goal_1_ok+","+goal_2_num+"-"+goal_2_ok+","+goal_3_num+"-"+goal_3_ok+","+goal_4_num+"-1,"+
                            goal_5_num+"-"+goal_5_ok+","+goal_6_num+"-"+goal_6_ok,app_version,true,id_temp,false);
            add_coin(10);
            Dialog_coin(1,10,"به هدف چهارم رسیدید");
            db_Coin.AddCoinReport("هدف چهارم","+10","هدف","-");
        }
    }
    /**
     * Forces the fifth pair's flag to 1. Each intermediate goal shares medal_part_1 and gives 10
     * coins.
     */
    public void goal_check_5(){
        if (goal_5_ok == 0){
            medal_part_1++;addMedal();
            Uplogs.UpdateLogs(db,db_logs,"goal_num",goal_1_num+"-"+goal_1_ok+","+goal_2_num+"-"+goal_2_ok+","+goal_3_num+"-"+goal_3_ok+","+
                            goal_4_num+"-"+goal_4_ok+","+goal_5_num+"-1,"+goal_6_num+"-"+goal_6_ok,app_version,true,id_temp,false);
            add_coin(10);
            Dialog_coin(1,10,"به هدف پنجم رسیدید");
            db_Coin.AddCoinReport("هدف پنجم","+10","هدف","-");
        }
    }
    /**
     * Unlike the intermediate goals, this uses medal_part_2, adds 30 coins, and writes no goal_num
     * record.
     */
    public  void goal_check_final(){
        if(goal_6_ok == 0){
            medal_part_2++;addMedal();
            add_coin(30);
            Dialog_coin(2,30,"به هدف نهایی رسیدید");
            db_Coin.AddCoinReport("هدف نهایی","+30","هدف","-");
        }
    }

    /**
     * Adds to the running coin total by reading the newest log row, parsing its "coin" value and
     * writing back the sum. For example, a stored "40" plus 10 is written as "50". The stored
     * value must parse as an int.
     */
    public void add_coin(int coin){
        logs=db_logs.getLogsDetails_last();
        Uplogs.UpdateLogs(db,db_logs,"coin",""+(Integer.valueOf(logs.get("coin"))+coin),app_version,true,id_temp,false);
    }

    /**
     * Animates a view from its current height to the given height with a bounce, starting after
     * delay milliseconds and lasting time milliseconds.
     */
    public void LayoutAnimate(View view,int time,int height,int delay)
    {
        // The cast requires the view's layout params to be RelativeLayout.LayoutParams, otherwise
        // a ClassCastException is thrown. The current height read here becomes the animation's
        // start height.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
        ResizeAnimation mAnim = new ResizeAnimation(view);
        mAnim.setDuration(time);
        mAnim.setInterpolator(new BounceInterpolator());
        mAnim.setStartOffset(delay);
        mAnim.setParams(params1.height, height);
        view.startAnimation(mAnim);
    }
/*
 * Runs a pedometer panel inside a Fragment. It shows step, distance and calorie values, either
 * live from the bound Step_m_Service or from the values saved in the "state" preferences when the
 * service is stopped. The views, database handles, day totals and challenge strings must be
 * assigned before step_counter runs, because it and every handler it installs dereference them.
 * Stopping the pedometer goes through dialog_ask, which can log the session, discard it or just
 * stop. Logging adds the session to the day totals, writes update logs and a workout entry, then
 * runs step_challenge_check to award medals and coins. The StartNotif helpers schedule broadcasts
 * to Receiver through AlarmManager.
 */
/**
 * Shared state is held in fields, not passed between methods. The session values (mStepValue,
 * mCaloriesValue, mDistanceValue) are added to the day totals (step, step_cal, step_dis) only when
 * the user confirms logging.
 */
    /**
     * The "state" preferences keep the last steps, distance and calories, so they can be shown
     * while the service is stopped.
     */
    private SharedPreferences mState;

    private DatabaseHandler_Coin db_Coin;


    /**
     * Sets up the panel: it reads preferences, animates the goal bar, picks the running or stopped
     * display, and installs the click handlers. It must run after the views, alpha_step and
     * medium_color are assigned.
     */
    public void step_counter() {

        mSettings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mPedometerSettings = new PedometerSettings(mSettings);

        // Mode 0 is Context.MODE_PRIVATE.
        mState = getActivity().getSharedPreferences("state", Context.MODE_PRIVATE);
        mState_editor = mState.edit();

        // The running flag is read here, before clearServiceRunning below wipes it. Swapping the
        // two would always show the stopped state.
        mIsRunning = mPedometerSettings.isServiceRunning();

        // The bar animates from 0 to the day total plus the session total. For example, step 2500
        // and mStepValue 1000 fill 3500 of the 6000 maximum.
        anim_step_goal = new ProgressBarAnimation_State(pStep_goal, 0, 0 + step + mStepValue);
        pStep_goal.setMax(6000);
        pStep_goal.setSecondaryProgress(6000);
        // The 180 degree rotation makes the bar fill from the opposite side.
        pStep_goal.setRotation(180);
        pStep_goal.startAnimation(anim_step_goal);


        // While the service runs, values come through the binding instead of the saved
        // preferences.
        if (mIsRunning) {

            Txt_play_icon.setText("\ue160");
            Txt_step_icon.setTextColor(getResources().getColor(R.color.blue_act));
            mStepValueView.setTextColor(getResources().getColor(R.color.blue_act));

            bindStepService();

            mStepValue_of_day.setText(step + "");

            Txt_step_icon.setAnimation(alpha_step);

        } else {
            Txt_play_icon.setText("\ue159");
            Txt_step_icon.setTextColor(medium_color);
            mStepValueView.setTextColor(getResources().getColor(R.color.Gray_4));
            mStepValueView.setText("" + mState.getInt("steps", 0));
            // Despite its name, this local holds the saved calories, cut to an int.
            int distance = (int) mState.getFloat("calories", 0);
            mCaloriesValueView.setText("" + distance);
            mDistanceValue = mState.getFloat("distance", 0);
            // The tiny addend makes whole numbers long enough to cut to five characters. For
            // example, 2.0 becomes "2.000001", which is shown as "2.000".
            if (mDistanceValue <= 0) {
                mDistanceValueView.setText("0");
            } else {
                mDistanceValueView.setText(
                        ("" + (mDistanceValue + 0.000001f)).substring(0, 5)
                );
            }

            mStepValue_of_day.setText(step + "");

            // Challenges are checked here only in the stopped branch.
            step_challenge_check();
        }

        // The flag is cleared after it has been read above.
        mPedometerSettings.clearServiceRunning();
        mIsMetric = mPedometerSettings.isMetric();

        Txt_play_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // A running pedometer is never stopped directly. The user chooses through the type
                // 1 dialog.
                if (mIsRunning == true) {

                    dialog_ask(1);

                    // Any exception from clearing the icon animation is swallowed.
                    try {
                        Txt_step_icon.clearAnimation();
                    } catch (Exception e) {
                    }

                } else {

                    Txt_play_icon.setText("\ue160");

                    // The service is started before it is bound, so it keeps running beyond the
                    // binding.
                    startStepService();
                    bindStepService();

                    Txt_step_icon.setTextColor(getResources().getColor(R.color.blue_act));
                    mStepValueView.setTextColor(getResources().getColor(R.color.blue_act));

                    Txt_step_icon.setAnimation(alpha_step);
                }
            }
        });


        Txt_setting_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(getActivity(), pedometer_ST_activity.class);
                startActivity(intent);

            }
        });


        Txt_reset_pedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dialog_ask(2);

            }
        });


    }


    /**
     * The mIsRunning guard avoids a second startService call, but the confirmation toast shows
     * every time.
     */
    private void startStepService() {
        if (!mIsRunning) {
            Log.i("State_Panel", "[SERVICE] Start");
            mIsRunning = true;
            getActivity().startService(new Intent(getActivity(),
                    Step_m_Service.class));
        }

        MyToast("گام شمار فعال شد");

    }

    private void bindStepService() {
        Log.i("State_Panel", "[SERVICE] Bind");
        // The two flags are separate bits, so adding them equals OR-ing them. BIND_AUTO_CREATE
        // creates the service if it is not running.
        getActivity().bindService(
                new Intent(getActivity(), Step_m_Service.class), mConnection,
                Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);
    }

    private void unbindStepService() {
        Log.i("State_Panel", "[SERVICE] Unbind");
        // Android throws IllegalArgumentException if mConnection is not bound, so this must follow
        // bindStepService.
        getActivity().unbindService(mConnection);
    }

    /**
     * stopService is sent only while mService is set, but mIsRunning is always cleared.
     */
    private void stopStepService() {
        Log.i("State_Panel", "[SERVICE] Stop");
        if (mService != null) {
            Log.i("State_Panel", "[SERVICE] stopService");
            getActivity().stopService(new Intent(getActivity(),
                    Step_m_Service.class));
        }
        mIsRunning = false;

        MyToast("گام شمار متوقف شد");
    }

    /**
     * With a live service, the service resets its own counters. Otherwise the three views are
     * zeroed, and the saved preferences are cleared only when updateDisplay is true. The dialog
     * calls this before unbinding, so the service branch can still be taken.
     */
    private void resetValues(boolean updateDisplay) {
        if (mService != null && mIsRunning) {
            mService.resetValues();
        } else {
            mStepValueView.setText("0");
            mDistanceValueView.setText("0");
            mCaloriesValueView.setText("0");
            SharedPreferences state = getActivity().getSharedPreferences(
                    "state", Context.MODE_PRIVATE);
            SharedPreferences.Editor stateEditor = state.edit();
            if (updateDisplay) {
                stateEditor.putInt("steps", 0);
                stateEditor.putInt("pace", 0);
                stateEditor.putFloat("distance", 0);
                stateEditor.putFloat("speed", 0);
                stateEditor.putFloat("calories", 0);
                stateEditor.commit();
            }
        }
    }

    /**
     * Type 1 asks how to stop a running pedometer: bu2 logs the session, bu3 discards it, and bu1
     * stops without either. Any other type asks to reset today's steps: bu2 clears them and bu1
     * only closes the dialog.
     */
    public void dialog_ask(final int type) {

        dialog_ask = new Dialog(getActivity());
        dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent ColorDrawable lets only the popup layout show.
        dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_ask.setContentView(R.layout.popup);

        TextView q_title = (TextView) dialog_ask
                .findViewById(R.id.main_question_title);
        TextView q_checked_text = (TextView) dialog_ask
                .findViewById(R.id.main_question_checked);
        CheckBox q_checked_box = (CheckBox) dialog_ask
                .findViewById(R.id.main_question_checked_box);

        TextView bu1 = (TextView) dialog_ask.findViewById(R.id.main_button1);
        TextView bu2 = (TextView) dialog_ask.findViewById(R.id.main_button2);
        TextView bu3 = (TextView) dialog_ask.findViewById(R.id.main_button3);

        q_checked_text.setVisibility(View.GONE);
        q_checked_box.setVisibility(View.GONE);

        if (type == 1) {
            q_title.setText(getResources().getString(
                    R.string.state_panel_ask_step));
            bu2.setText("ثبت می کنم");
            bu3.setVisibility(View.VISIBLE);
            bu1.setText("خیر");
            bu3.setText("حذف");
        } else {
            q_title.setText(getResources().getString(
                    R.string.state_panel_ask_step_reset));
            bu2.setText("حذف می کنم");
            bu1.setText(getResources().getString(
                    R.string.main_update_answer_no));
        }

        bu1.setTextColor(getResources().getColor(R.color.blue_act));
        bu2.setTextColor(getResources().getColor(R.color.blue_act));
        bu3.setTextColor(getResources().getColor(R.color.orange));

        // if button is clicked, close the custom dialog
        bu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both logs use the session plus day totals before they are updated below. For
                // example, step 4000 plus mStepValue 1500 writes 5500 as the step field.
                if (type == 1) {

                    Txt_play_icon.setText("\ue159");
                    Uplogs.UpdateLogs(db, db_logs, "waist", water + "-"
                            + (mStepValue + step) + "-" + tea + "-" + limo
                            + "-" + katan + "-" + sir + "-" + zireh + "-"
                            + serkeh + "-" + (mDistanceValue + step_dis)
                            + "-" + (mCaloriesValue + step_cal)
                            + "-b-b-b-b-b-b-b", app_version, true, id_temp,
                            false);
                    Uplogs.UpdateLogs(db, db_logs, "calori",
                            (calori + mCaloriesValue) + "", app_version, true,
                            id_temp, false);

                    // Accumulation happens after the logs are written and before resetValues zeros
                    // the session display. This way the day label and the challenge check see the
                    // new total.
                    step = mStepValue + step;
                    step_cal = mCaloriesValue + step_cal;
                    step_dis = mDistanceValue + step_dis;

                    resetValues(true);
                    unbindStepService();
                    stopStepService();
                    mQuitting = true;

                    Txt_step_icon.setTextColor(medium_color);
                    mStepValueView.setTextColor(getResources().getColor(
                            R.color.Gray_4));

                    mStepValue_of_day.setText(step + "");

                    // A workout entry is added only when the session burned calories.
                    if (mCaloriesValue != 0) {
                        add_step_calori();
                    }

                    // Runs with the updated step total, so one session can complete several
                    // thresholds.
                    step_challenge_check();

                }

                else {

                    // Reset writes "0" in place of steps, distance and calories, and keeps the
                    // other fields of the record.
                    Uplogs.UpdateLogs(db, db_logs, "waist", water + "-0-"
                                    + tea + "-" + limo + "-" + katan + "-" + sir
                                    + "-" + zireh + "-" + serkeh + "-0-0-b-b-b-b-b-b-b",
                            app_version, true, id_temp, false);

                    resetValues(true);

                    mStepValue_of_day.setText("0");


                }

                // Runs after either button 2 branch, before the dialog closes.
                StartCheck(false);

                dialog_ask.dismiss();

            }
        });

        // if button is clicked, close the custom dialog
        bu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Discard clears the session through resetValues and stops the service, but leaves
                // step, step_cal and step_dis unchanged.
                if (type == 1) {

                    Txt_play_icon.setText("\ue159");

                    resetValues(true);
                    unbindStepService();
                    stopStepService();
                    mQuitting = true;

                    Txt_step_icon.setTextColor(medium_color);
                    mStepValueView.setTextColor(getResources().getColor(
                            R.color.Gray_4));


                }

                dialog_ask.dismiss();

            }
        });

        // if button is clicked, close the custom dialog
        bu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops and unbinds the service without logging and without calling resetValues.
                if (type == 1) {

                    Txt_play_icon.setText("\ue159");
                    unbindStepService();
                    stopStepService();

                    Txt_step_icon.setTextColor(medium_color);
                    mStepValueView.setTextColor(getResources().getColor(
                            R.color.Gray_4));
                }

                dialog_ask.dismiss();

            }
        });

        q_title.setTypeface(Yekan);
        bu1.setTypeface(Yekan);
        bu2.setTypeface(Yekan);
        bu3.setTypeface(Yekan);


        dialog_ask.show();
    }

    /**
     * Records the session as a workout in the custom database, named and categorized from the
     * "exercise_type" setting ("walking" unless it is set to "running"). It stores the session
     * calories and steps. The database is opened and closed around the single insert.
     */
    private void add_step_calori() {

        String mName;
        String mCategory;

        if (mSettings.getString(
                "exercise_type", "walking").equals("running")) {
            mName = "دویدن" + " / گام شمار";
            mCategory = "دویدن";
        } else {
            mName = "پیاده روی" + " / گام شمار";
            mCategory = "پیاده روی";
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("name", mName);
        map.put("add_date", ShamsiDate);
        map.put("range_1", "0");
        map.put("range_2", "0");
        map.put("range_3", "0");
        map.put("range_4", "0");
        map.put("category", mCategory);
        map.put("calori", mCaloriesValue + "");
        map.put("range", "0");
        map.put("local_1_num", mStepValue + "");
        map.put("local_2_num", "-");

        db_custom.open();
        db_custom.AddWorkout_log(map);
        db_custom.close();
    }

    /**
     * Sets a one-shot wakeup alarm 1000*60*60*8 = 28,800,000 ms (8 hours) after time_mil_start.
     * That product still fits in an int before being added to the long. The Calendar objects built
     * here do not affect the alarm.
     */
    private void StartNotif(String title, String content, int code, long time_mil_start) {

        Intent intent = new Intent(getActivity(), Receiver.class);
        intent.putExtra("notif", title);
        intent.putExtra("content", content);
        AlarmManager alarmmanager = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);
        // The request code identifies the alarm. Reusing a code with FLAG_UPDATE_CURRENT replaces
        // the extras of the existing pending broadcast instead of adding a second alarm.
        PendingIntent alarmintent = PendingIntent.getBroadcast(getActivity(), code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Calendar calendar_now = Calendar.getInstance();
        calendar_now.set(Calendar.HOUR_OF_DAY, 11);
        calendar_now.set(Calendar.MINUTE, 57);
        calendar_now.set(Calendar.SECOND, 00);
        alarmmanager.set(AlarmManager.RTC_WAKEUP, (time_mil_start + 1000 * 60 * 60 * 8), alarmintent);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, 5);

    }

    /**
     * Same as StartNotif, but the alarm fires exactly at time_mil_start.
     */
    private void StartNotif_online(String title, String content, int code, long time_mil_start) {

        Intent intent = new Intent(getActivity(), Receiver.class);
        intent.putExtra("notif", title);
        intent.putExtra("content", content);

        AlarmManager alarmmanager = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);
        PendingIntent alarmintent = PendingIntent.getBroadcast(getActivity(), code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmmanager.set(AlarmManager.RTC_WAKEUP, time_mil_start, alarmintent);

    }

    /**
     * To cancel, the intent must match the scheduled one by request code and intent equality.
     * Extras take no part in that match, so no content extra is needed.
     */
    private void StartNotif_online_remove(String title, int code) {

        Intent intent = new Intent(getActivity(), Receiver.class);
        intent.putExtra("notif", title);
        AlarmManager alarmmanager = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);
        PendingIntent alarmintent = PendingIntent.getBroadcast(getActivity(), code, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmmanager.cancel(alarmintent);

    }

    /**
     * Repeats daily, with the first firing 2,500,000 ms (41 min 40 s) after time_repeat.
     */
    private void StartNotif_repeat(String title, String content, int code, Calendar time_repeat) {

        Intent intent = new Intent(getActivity(), Receiver.class);
        intent.putExtra("notif", title);
        intent.putExtra("content", content);
        AlarmManager alarmmanager = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);
        PendingIntent alarmintent = PendingIntent.getBroadcast(getActivity(), code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmmanager.setRepeating(AlarmManager.RTC_WAKEUP, (time_repeat.getTimeInMillis() + 2500000L), AlarmManager.INTERVAL_DAY, alarmintent);


    }

    /**
     * Repeats every seven days, starting exactly at time_repeat.
     */
    private void StartNotif_repeat_report(String title, String content, int code, Calendar time_repeat) {

        Intent intent = new Intent(getActivity(), Receiver.class);
        intent.putExtra("notif", title);
        intent.putExtra("content", content);
        AlarmManager alarmmanager = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);
        PendingIntent alarmintent = PendingIntent.getBroadcast(getActivity(), code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmmanager.setRepeating(AlarmManager.RTC_WAKEUP, time_repeat.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, alarmintent);


    }

    /**
     * Checks the three challenges on their own, so one call can award several. For example, step
     * 10500 with the six and ten records both at level 0 gives two medals and 10 coins. Each
     * non-null record needs five comma fields and a numeric level, or parsing throws.
     */
    private void step_challenge_check() {

        String[] array_goal;
        int level;

        if (six_k_step != null) {

            array_goal = six_k_step.split(",");

            String challenge_name = array_goal[0];
            // The parsed add date is saved in the field for later use.
            six_k_step_add_date = array_goal[1];
            level = Integer.valueOf(array_goal[2]);
            String challenge_num = array_goal[3];
            String challenge_type = array_goal[4];

            if (level == 0 && (step) >= 6000) {

                medal_part_12 = medal_part_12 + 1;
                addMedal();
                done_challenge("six_k_step");
                add_coin(5);
                Dialog_coin(12, 5, "تبریک! امروز 6000 گام برداشتید");
                db_Coin.AddCoinReport("چالش 6000 گام", "+5", "چالش", "-");

            }

        }

        if (ten_k_step != null) {

            array_goal = ten_k_step.split(",");

            String challenge_name = array_goal[0];
            ten_k_step_add_date = array_goal[1];
            level = Integer.valueOf(array_goal[2]);
            String challenge_num = array_goal[3];
            String challenge_type = array_goal[4];

            if (level == 0 && (step) >= 10000) {

                medal_part_13 = medal_part_13 + 1;
                addMedal();
                done_challenge("ten_k_step");
                add_coin(5);
                Dialog_coin(13, 5, "تبریک! امروز 10000 گام برداشتید");
                db_Coin.AddCoinReport("چالش 10000 گام", "+5", "چالش", "-");


            }

        }

        if (fifteen_k_step != null) {

            array_goal = fifteen_k_step.split(",");

            String challenge_name = array_goal[0];
            fifteen_k_step_add_date = array_goal[1];
            level = Integer.valueOf(array_goal[2]);
            String challenge_num = array_goal[3];
            String challenge_type = array_goal[4];

            if (level == 0 && (step) >= 15000) {

                medal_part_14 = medal_part_14 + 1;
                addMedal();
                done_challenge("fifteen_k_step");

                add_coin(5);

                Dialog_coin(14, 5, "تبریک! امروز 15000 گام برداشتید");

                db_Coin.AddCoinReport("چالش 15000 گام", "+5", "چالش", "-");

            }

        }


    }

    /**
     * Counts unseen messages, using the Ramadan query when ramadan is set. From 10 upward the
     * badge shows "+", at 0 it is grey, and otherwise it shows the exact count in orange.
     */
    private void update_msg_num() {

        if (ramadan)
            mana_log = db_mana.getTableOfContent_no_see();
        else
            mana_log = db_mana.getTableOfContent_no_see_ex();

        int num_message = mana_log.size();

        if (num_message >= 10) {
            Txt_mana_meesage_num.setText("+");
            Txt_mana_meesage_num.setTextSize(13);
            Txt_mana_message_back.setTextColor(getResources().getColor(R.color.layout_fruit_orange_2));
        } else if (num_message == 0) {
            Txt_mana_message_back.setTextColor(getResources().getColor(R.color.Gray_3));
            Txt_mana_meesage_num.setText(num_message + "");
            Txt_mana_meesage_num.setTextSize(12);
        } else {
            Txt_mana_meesage_num.setText(num_message + "");
            Txt_mana_meesage_num.setTextSize(12);
            Txt_mana_message_back.setTextColor(getResources().getColor(R.color.layout_fruit_orange_2));
        }

    }

    /**
     * The arguments go to getSumCalori in the order Name_file, text, which is the reverse of this
     * method's parameters.
     */
    private int GetSumCalori(String text, String Name_file) {

        db_custom.open();
        int sum_calori = (int) db_custom.getSumCalori(Name_file, text);
        db_custom.close();

        return sum_calori;
    }
/*
 * Builds a week of daily calorie targets for a goal chart. A calc_sin_ method first splits a
 * weekly deficit or surplus into up to three day levels, held in h_cal, mid_cal and low_cal; the
 * total comes from the per-day amount in part_4, and each level is measured against the truncated
 * value in bmr. The matching calc_week_sin_ method then appends seven chart entries in a rotating
 * pattern, whose starting point is chosen by day_firste. calc_week_sin_5 instead lays out seven
 * manual values, cal_1 to cal_7, which none_line_manual_check shifts by the change in BMR whenever
 * the saved weight differs from the current one. check_stop_w ends an expired weight goal,
 * reporting it through dialog_show_info and writing a zeroed goal record to the logs.
 */


    // Stops the weight goal once today is past the goal's end date
    private void check_stop_w() {

        Date Ndate, Tdate = null, e_date = null;
        // Tdate is parsed from ShamsiDate and compared with the date that getNewDate(0, e_date)
        // yields. The test is strict, so a Tdate equal to Ndate keeps the goal running.
        Tdate = convert_to_date(ShamsiDate);
        e_date = convert_to_date(s_e_date);
        Ndate = convert_to_date(getNewDate(0, e_date));
        if (Tdate.getTime() > Ndate.getTime()) {
            dialog_show_info(getResources().getString(R.string.state_panel_desc_stop_w));
            // Replaces the goal_w entry with a record of dash-separated zeros before
            // StartCheck(false) is called.
            Uplogs.UpdateLogs(db, db_logs, "goal_w", "0-0-0-0-0-0-0-0-0-0-0-0-0-0", app_version,
                    true, id_temp, false);
            StartCheck(false);
            MyToast("injaaaa");
        }
    }


    /**
     * Creates a new Dialog on every call from text_dialog_layout and stores it in dialog_info.
     * getActivity() is used as its context, so the fragment must be attached when this runs.
     */
    public void dialog_show_info(String pic) {
        dialog_info = new Dialog(getActivity());
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);
        // dimAmount sets how dark the area behind the dialog becomes, on a 0 to 1 scale.
        dialog_info.getWindow().getAttributes().dimAmount = 0.8f;

        TextView Txt_desc = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_help_Icon = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_help_back = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

        Txt_desc.setTypeface(Yekan);
        Txt_help_Icon.setTypeface(Yekan);
        // The back view gets the icon typeface, while the description and the other view use
        // Yekan. Both typefaces are read from the fields at call time.
        Txt_help_back.setTypeface(icon);
        Txt_desc.setText(pic);


        // The listener reads dialog_info when tapped, not when it is created. If a later call has
        // already replaced the field, this button dismisses the newer dialog.
        Txt_help_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_info.dismiss();
            }
        });

        dialog_info.show();
    }


    /**
     * Splits the weekly deficit over the four low days of calc_week_sin_2. jam_goal_cal is part_4
     * times seven, the three high days stay at the truncated BMR, and each low day carries a
     * quarter of the total. For bmr 1800 and part_4 500: total 3500, h_cal 1800, low_cal 1800 -
     * 875 = 925.
     */
    private void calc_sin_2() {
        double now_bmr = bmr;
        int jam_goal_cal = Integer.valueOf(part_4) * 7;
        h_cal = (int) now_bmr;
        low_cal = (int) now_bmr - (jam_goal_cal / 4);
        // While a low day would fall below 800, each pass moves 300 of the weekly total off the
        // low days and takes 100 from each of the three high days, so the total removed stays the
        // same. For bmr 1500 and part_4 500, low_cal goes 625, then 700 with h_cal 1400, 775 with
        // 1300, and 850 with 1200, where the loop stops.
        if (low_cal < 800) {
            do {
                jam_goal_cal = jam_goal_cal - 300;
                h_cal = h_cal - 100;
                low_cal = (int) now_bmr - (jam_goal_cal / 4);
            } while (low_cal < 800);
        }


    }


    /**
     * Spreads the weekly deficit for the three high, two mid and two low days of calc_week_sin_3.
     * Low days carry a third of the total and mid days sit halfway, so two thirds plus two sixths
     * give the whole. For bmr 2400 and part_4 300: total 2100, low_cal 1700, mid_cal 2050.
     */
    private void calc_sin_3() {

        double now_bmr = bmr;
        int jam_goal_cal = Integer.valueOf(part_4) * 7;
        h_cal = (int) now_bmr;

        low_cal = (int) now_bmr - (jam_goal_cal / 3);
        // h_cal is an int and low_cal a float, so this halving keeps any fraction.
        mid_cal = (h_cal + low_cal) / 2;

        // Below 800, each pass lowers the low-day share by 300 and each high day by 100. kole_kam
        // then sums what the three high and two low days remove, and mid_cal is set so the two mid
        // days remove the rest of the original jam_goal_cal. For bmr 1500 and part_4 500, five
        // passes end with h_cal 1000, low_cal 834 and mid_cal 1166, which remove 1500 + 1332 + 668
        // = 3500.
        if (low_cal < 800) {
            int loop_goal_cal = jam_goal_cal;
            do {
                loop_goal_cal = loop_goal_cal - 300;
                h_cal = h_cal - 100;
                low_cal = (int) now_bmr - (loop_goal_cal / 3);

                float kole_kam = (((int) now_bmr - h_cal) * 3) + (((int) now_bmr - low_cal) * 2);

                System.out.println(kole_kam + "");

                mid_cal = (int) now_bmr - (jam_goal_cal - kole_kam) / 2;
            } while (low_cal < 800);
        }


    }


    /**
     * For the five low, one mid and one high days of calc_week_sin_4. The high day stays at BMR,
     * the mid day is 100 under it, and the total less that 100 is split over five low days. For
     * bmr 2000 and part_4 500: mid_cal 1900, low_cal 2000 - 3400 / 5 = 1320. Nothing here keeps
     * low_cal at or above 800.
     */
    private void calc_sin_4() {

        double now_bmr = bmr;
        int jam_goal_cal = Integer.valueOf(part_4) * 7;
        h_cal = (int) now_bmr;

        mid_cal = h_cal - 100;
        low_cal = (int) now_bmr - ((jam_goal_cal - 100) / 5);

    }


    /**
     * Gaining counterpart of calc_sin_2: each of the four low_cal days gets a quarter of the
     * weekly surplus added to BMR. For bmr 1800 and part_4 500, low_cal is 1800 + 875 = 2675.
     */
    private void calc_sin_2_plus_w() {
        double now_bmr = bmr;
        int jam_goal_cal = Integer.valueOf(part_4) * 7;
        h_cal = (int) now_bmr;
        low_cal = (int) now_bmr + (jam_goal_cal / 4);

        // Runs only when BMR plus the surplus share is still under 800. Each pass adds 300 to the
        // weekly total and 100 to h_cal.
        if (low_cal < 800) {
            do {
                jam_goal_cal = jam_goal_cal + 300;
                h_cal = h_cal + 100;
                low_cal = (int) now_bmr + (jam_goal_cal / 4);
            } while (low_cal < 800);
        }
    }


    /**
     * Gaining counterpart of calc_sin_3: low_cal is BMR plus a third of the weekly surplus, and
     * mid_cal lies halfway to h_cal. For bmr 2400 and part_4 300: low_cal 3100, mid_cal 2750,
     * adding 2 × 700 + 2 × 350 = 2100 over the week.
     */
    private void calc_sin_3_plus_w() {

        double now_bmr = bmr;
        int jam_goal_cal = Integer.valueOf(part_4) * 7;
        h_cal = (int) now_bmr;

        low_cal = (int) now_bmr + (jam_goal_cal / 3);
        mid_cal = (h_cal + low_cal) / 2;

        // Runs only when the raised low_cal is still under 800. Each pass adds 300 to the share
        // and 100 to h_cal, then recomputes mid_cal from kole_kam.
        if (low_cal < 800) {
            int loop_goal_cal = jam_goal_cal;
            do {
                loop_goal_cal = loop_goal_cal + 300;
                h_cal = h_cal + 100;
                low_cal = (int) now_bmr + (loop_goal_cal / 3);

                float kole_kam = ((h_cal - (int) now_bmr) * 3) + ((low_cal - (int) now_bmr) * 2);

                mid_cal = (int) now_bmr - (jam_goal_cal - kole_kam) / 2;

            } while (low_cal < 800);
        }


    }


    /**
     * For gaining with the five low, one mid and one high pattern. The high day gets twice the
     * daily amount above BMR, the mid day 100 less, and five days split what remains of seven
     * times the daily amount. For bmr 2000 and part_4 300: h_cal 2600, mid_cal 2500, low_cal 2200,
     * and 600 + 500 + 5 × 200 = 2100.
     */
    private void calc_sin_4_plus_w() {

        double now_bmr = bmr;
        int day_goal_cal = Integer.valueOf(part_4);
        int h_plus = 2 * day_goal_cal;

        h_cal = (int) now_bmr + h_plus;

        mid_cal = h_cal - 100;
        // 2 * h_plus - 100 is the surplus already given to the high and mid days together, 600 +
        // 500 = 1100 in the example above.
        low_cal = (int) now_bmr + (((7 * day_goal_cal) - (2 * h_plus - 100)) / 5);

    }

    /**
     * Appends seven entries following the cycle low, high, low, high, low, low, high. day_firste
     * from 1 to 7 picks where the cycle starts, and each case is the one before shifted left by
     * one day. Values outside 1 to 7 add nothing and leave none_line_cal unchanged. In every case
     * none_line_cal takes the seventh entry's value, with low_cal truncated.
     */
    private void calc_week_sin_2(int day_firste) {

        switch (day_firste) {

            case 1:

                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;

                break;

            case 2:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 3:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;
                break;
            case 4:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 5:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;
                break;
            case 6:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 7:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
        }
    }

    /**
     * Same layout with the cycle mid, high, mid, low, high, high, low, giving the three high, two
     * mid and two low days that calc_sin_3 and calc_sin_3_plus_w size. For day_firste 2 the week
     * starts on high and ends on mid, so none_line_cal is mid_cal truncated.
     */
    private void calc_week_sin_3(int day_firste) {

        switch (day_firste) {

            case 1:

                Goal_Array.add(new Entry(mid_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(mid_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;

            case 2:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(mid_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(mid_cal, 6));
                none_line_cal = (int) mid_cal;
                break;
            case 3:
                Goal_Array.add(new Entry(mid_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(mid_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;
                break;
            case 4:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(mid_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(mid_cal, 6));
                none_line_cal = (int) mid_cal;
                break;
            case 5:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(mid_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(mid_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 6:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(mid_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(mid_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;
                break;
            case 7:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(mid_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(mid_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;
                break;
        }
    }


    /**
     * Cycle of five low days plus a mid day followed directly by the high day, rotated by
     * day_firste. For day_firste 6 the mid and high days land on entries 5 and 6, so none_line_cal
     * is h_cal.
     */
    private void calc_week_sin_4(int day_firste) {

        switch (day_firste) {

            case 1:

                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(mid_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;

            case 2:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(mid_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 3:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(mid_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 4:
                Goal_Array.add(new Entry(mid_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 5:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(mid_cal, 6));
                none_line_cal = (int) mid_cal;
                break;
            case 6:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(mid_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;
                break;
            case 7:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(mid_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
        }
    }

    /**
     * Lays out the seven manual values in order with wraparound. day_firste 6 puts cal_1 at entry
     * 0, and each higher case starts one value later. So day_firste 1 starts at cal_3 and ends on
     * cal_2, and day_firste 7 starts at cal_2 and ends on cal_1.
     */
    private void calc_week_sin_5(int day_firste) {


        switch (day_firste) {

            case 1:

                Goal_Array.add(new Entry(cal_3, 0));
                Goal_Array.add(new Entry(cal_4, 1));
                Goal_Array.add(new Entry(cal_5, 2));
                Goal_Array.add(new Entry(cal_6, 3));
                Goal_Array.add(new Entry(cal_7, 4));
                Goal_Array.add(new Entry(cal_1, 5));
                Goal_Array.add(new Entry(cal_2, 6));
                none_line_cal = cal_2;
                break;

            case 2:
                Goal_Array.add(new Entry(cal_4, 0));
                Goal_Array.add(new Entry(cal_5, 1));
                Goal_Array.add(new Entry(cal_6, 2));
                Goal_Array.add(new Entry(cal_7, 3));
                Goal_Array.add(new Entry(cal_1, 4));
                Goal_Array.add(new Entry(cal_2, 5));
                Goal_Array.add(new Entry(cal_3, 6));
                none_line_cal = cal_3;
                break;
            case 3:
                Goal_Array.add(new Entry(cal_5, 0));
                Goal_Array.add(new Entry(cal_6, 1));
                Goal_Array.add(new Entry(cal_7, 2));
                Goal_Array.add(new Entry(cal_1, 3));
                Goal_Array.add(new Entry(cal_2, 4));
                Goal_Array.add(new Entry(cal_3, 5));
                Goal_Array.add(new Entry(cal_4, 6));
                none_line_cal = cal_4;
                break;
            case 4:
                Goal_Array.add(new Entry(cal_6, 0));
                Goal_Array.add(new Entry(cal_7, 1));
                Goal_Array.add(new Entry(cal_1, 2));
                Goal_Array.add(new Entry(cal_2, 3));
                Goal_Array.add(new Entry(cal_3, 4));
                Goal_Array.add(new Entry(cal_4, 5));
                Goal_Array.add(new Entry(cal_5, 6));
                none_line_cal = cal_5;
                break;
            case 5:
                Goal_Array.add(new Entry(cal_7, 0));
                Goal_Array.add(new Entry(cal_1, 1));
                Goal_Array.add(new Entry(cal_2, 2));
                Goal_Array.add(new Entry(cal_3, 3));
                Goal_Array.add(new Entry(cal_4, 4));
                Goal_Array.add(new Entry(cal_5, 5));
                Goal_Array.add(new Entry(cal_6, 6));
                none_line_cal = cal_6;
                break;
            case 6:
                Goal_Array.add(new Entry(cal_1, 0));
                Goal_Array.add(new Entry(cal_2, 1));
                Goal_Array.add(new Entry(cal_3, 2));
                Goal_Array.add(new Entry(cal_4, 3));
                Goal_Array.add(new Entry(cal_5, 4));
                Goal_Array.add(new Entry(cal_6, 5));
                Goal_Array.add(new Entry(cal_7, 6));
                none_line_cal = cal_7;
                break;
            case 7:
                Goal_Array.add(new Entry(cal_2, 0));
                Goal_Array.add(new Entry(cal_3, 1));
                Goal_Array.add(new Entry(cal_4, 2));
                Goal_Array.add(new Entry(cal_5, 3));
                Goal_Array.add(new Entry(cal_6, 4));
                Goal_Array.add(new Entry(cal_7, 5));
                Goal_Array.add(new Entry(cal_1, 6));
                none_line_cal = cal_1;
                break;
        }

        // The extra 250 or 500 goes only into none_line_cal, never into the chart entries. For
        // cal_2 1800 and day_firste 1, milk_baby true with food_baby false gives 2300.
        if (milk_baby) {
            if (food_baby) {
                none_line_cal = none_line_cal + 250;
            } else {
                none_line_cal = none_line_cal + 500;
            }
        }

    }


    /**
     * Keeps the manual values in step with weight. It compares the BMR for the last saved weight
     * cal_w (falling back to w) with the BMR for the current weight, and moves all seven values by
     * the difference. Because cal_w is then overwritten with the current weight, a later call with
     * an unchanged weight finds equal BMRs and changes nothing.
     */
    private void none_line_manual_check() {

        float now_w = none_line_goal.getFloat("cal_w", w);
        double last_bmr = Calori.BmrBasic(String.valueOf(now_w), height, sex, sen, Integer.valueOf(act));
        // weight must parse as a float, or Float.valueOf throws NumberFormatException.
        double new_bmr = Calori.BmrBasic("" + Float.valueOf(weight), height, sex, sen, Integer.valueOf(act));

        if (last_bmr != new_bmr) {

            // The difference is cast to int, which drops the fraction: BMRs of 1650.7 and 1630.2
            // lower every value by 20, not 20.5.
            if (last_bmr > new_bmr) {
                cal_1 = cal_1 - (int) (last_bmr - new_bmr);
                cal_2 = cal_2 - (int) (last_bmr - new_bmr);
                cal_3 = cal_3 - (int) (last_bmr - new_bmr);
                cal_4 = cal_4 - (int) (last_bmr - new_bmr);
                cal_5 = cal_5 - (int) (last_bmr - new_bmr);
                cal_6 = cal_6 - (int) (last_bmr - new_bmr);
                cal_7 = cal_7 - (int) (last_bmr - new_bmr);
            } else if (last_bmr < new_bmr) {
                cal_1 = cal_1 + (int) (new_bmr - last_bmr);
                cal_2 = cal_2 + (int) (new_bmr - last_bmr);
                cal_3 = cal_3 + (int) (new_bmr - last_bmr);
                cal_4 = cal_4 + (int) (new_bmr - last_bmr);
                cal_5 = cal_5 + (int) (new_bmr - last_bmr);
                cal_6 = cal_6 + (int) (new_bmr - last_bmr);
                cal_7 = cal_7 + (int) (new_bmr - last_bmr);
            }


            // Values and weight are saved only when the BMR changed. commit writes them
            // synchronously before returning.
            none_line_editor.putInt("cal_1", cal_1);
            none_line_editor.putInt("cal_2", cal_2);
            none_line_editor.putInt("cal_3", cal_3);
            none_line_editor.putInt("cal_4", cal_4);
            none_line_editor.putInt("cal_5", cal_5);
            none_line_editor.putInt("cal_6", cal_6);
            none_line_editor.putInt("cal_7", cal_7);
            none_line_editor.putFloat("cal_w", Float.valueOf(weight));
            none_line_editor.commit();

        }

    }
/*
 * Lets the user choose which items the panel shows and which active workouts are selected, using
 * two dialogs built on the same edit_layout. The item choices are boolean flags in the state_panel
 * preferences, such as "check_water" and "check_all", written through state_editor. The workout
 * choices are the "selected" values of rows read from workout_db. Each dialog hides the part of
 * the layout it does not use and stores itself in the shared dialog_edit field. On dismissal the
 * item dialog calls StartCheck(false) and the workout dialog calls TableOfActiveWorkout(). Both
 * dialogs read state_panel, state_editor, workout_db and the two typefaces, so those must be
 * assigned before either dialog method runs.
 */
    /**
     * Rows from getTableOfActiveWorkout(). The adapter uses the "name" key for the row text, and
     * the click handler reads "id" and "selected".
     */
    private List<HashMap<String, Object>> workout_list;

    /** dialog for choosing which items are shown on the panel */
    public void dialog_edit_layout(){
        final TextView close ,all,check_1,check_2,check_3,check_4,check_5,check_6,check_7
                ,check_8,check_9,check_10;
        final RelativeLayout  layout_check_1,layout_check_2,layout_check_3,layout_check_4,
                layout_check_5,layout_check_6,layout_check_7,layout_check_8,layout_check_9,
                layout_check_10,layout_check_all;

        // A fresh Dialog is built on every call, so settings from an earlier dialog never carry
        // over.
        dialog_edit = new Dialog(getActivity());
        // With no title bar and a transparent window background, only the content of edit_layout
        // is drawn.
        dialog_edit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_edit.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_edit.setContentView(R.layout.edit_layout);

        /** the list is only used by the workout dialog */
        ListView listView = (ListView) dialog_edit.findViewById(R.id.listView_edit);
        listView.setVisibility(View.GONE);

        close = (TextView) dialog_edit.findViewById(R.id.Txt_edit_close);
        all = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_all);
        check_1 = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_1);
        check_2 = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_2);
        check_3 = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_3);
        check_4  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_4);
        check_5  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_5);
        check_6  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_6);
        check_7  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_7);
        check_8  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_8);
        check_9  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_9);
        check_10  = (TextView) dialog_edit.findViewById(R.id.Txt_edit_check_10);
        layout_check_1= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_1);
        layout_check_2= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_2);
        layout_check_3= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_3);
        layout_check_4= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_4);
        layout_check_5= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_5);
        layout_check_6= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_6);
        layout_check_7= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_7);
        layout_check_8= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_8);
        layout_check_9= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_9);
        layout_check_10= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_10);
        layout_check_all= (RelativeLayout) dialog_edit.findViewById(R.id.linear_check_all);

        // These checkboxes are fields, not locals, because the listeners set in
        // clickOn_check_layout read and change them on later clicks.
        check_edit_1 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_1);
        check_edit_2 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_2);
        check_edit_3 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_3);
        check_edit_4 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_4);
        check_edit_5 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_5);
        check_edit_6 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_6);
        check_edit_7 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_7);
        check_edit_8 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_8);
        check_edit_9 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_9);
        check_edit_10 = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_10);
        check_edit_all = (CheckBox) dialog_edit.findViewById(R.id.CheckBox_edit_check_all);

        /** the checkboxes only show the state; clicks are handled by their layouts */
        check_edit_1.setClickable(false);check_edit_2.setClickable(false);
        check_edit_3.setClickable(false);check_edit_4.setClickable(false);
        check_edit_5.setClickable(false);check_edit_6.setClickable(false);
        check_edit_7.setClickable(false);check_edit_8.setClickable(false);
        check_edit_9.setClickable(false);check_edit_10.setClickable(false);
        check_edit_all.setClickable(false);

        // The close text is drawn with the icon typeface, so its text shows as a glyph.
        close.setTypeface(icon);
        check_1.setTypeface(Yekan);
        check_2.setTypeface(Yekan);
        check_3.setTypeface(Yekan);
        check_4.setTypeface(Yekan);
        check_5.setTypeface(Yekan);
        check_6.setTypeface(Yekan);
        check_7.setTypeface(Yekan);
        check_8.setTypeface(Yekan);
        check_9.setTypeface(Yekan);
        check_10.setTypeface(Yekan);
        all.setTypeface(Yekan);

        // A key that was never written counts as true, so on first use every loaded box starts
        // checked.
        check_edit_1.setChecked(state_panel.getBoolean("check_calori_counter",true));
        check_edit_3.setChecked(state_panel.getBoolean("check_fatBurn",true));
        check_edit_4.setChecked(state_panel.getBoolean("check_plate",true));
        check_edit_5.setChecked(state_panel.getBoolean("check_workout",true));
        check_edit_6.setChecked(state_panel.getBoolean("check_weight",true));
        check_edit_7.setChecked(state_panel.getBoolean("check_goal_w",true));
        check_edit_8.setChecked(state_panel.getBoolean("check_water",true));
        check_edit_9.setChecked(state_panel.getBoolean("check_pedometer",true));
        check_edit_10.setChecked(state_panel.getBoolean("check_challenge",true));
        check_edit_all.setChecked(state_panel.getBoolean("check_all",true));

        /** each clickable layout toggles the checkbox with the given number (11 is "all") */
        clickOn_check_layout(layout_check_1, 1);
        clickOn_check_layout(layout_check_3, 3);
        clickOn_check_layout(layout_check_4, 4);
        clickOn_check_layout(layout_check_5, 5);
        clickOn_check_layout(layout_check_6, 6);
        clickOn_check_layout(layout_check_7, 7);
        clickOn_check_layout(layout_check_8, 8);
        clickOn_check_layout(layout_check_9, 9);
        clickOn_check_layout(layout_check_10, 10);
        clickOn_check_layout(layout_check_all, 11);

        /** if we made the pregnancy we haven't goal weight */
        if(pregnancy){
            // This runs after the saved flags are loaded, so item 7 always shows unchecked and
            // cannot be clicked while pregnancy is true. Only the box changes here; "check_goal_w"
            // keeps its stored value.
            check_edit_7.setChecked(false);
            check_edit_7.setEnabled(false);
            check_7.setTextColor(medium_color);
        }

        // Dismissing through close triggers the dismiss listener below, just as a back press does.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_edit.dismiss();
            }
        });

        // The listener is attached after show(), but it still runs, because the dialog can only be
        // dismissed by a later event.
        dialog_edit.show();
        /** refresh the panel when the dialog is closed */
        dialog_edit.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // By this point every toggle is already committed to the preferences, so the panel
                // refresh can read the new flags.
                StartCheck(false);
            }
        });

    }

    /** dialog for choosing which active workouts are selected */
    public void dialog_edit_workout(){
        final TextView close;
        final ListView listView;
        // This replaces any earlier dialog held in dialog_edit with a new one.
        dialog_edit = new Dialog(getActivity());
        dialog_edit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_edit.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_edit.setContentView(R.layout.edit_layout);

        close = (TextView) dialog_edit.findViewById(R.id.Txt_edit_close);
        ScrollView scrollView = (ScrollView) dialog_edit .findViewById(R.id.Scrol_edit_dialog);
        // Hides the checkbox area; the item dialog does the opposite and hides the list.
        scrollView.setVisibility(View.GONE);

        listView = (ListView) dialog_edit.findViewById(R.id.listView_edit);
        close.setTypeface(icon);

        // A new list is filled each time, so rows from an earlier opening never remain.
        workout_list = new ArrayList<>();
        // The database is opened only around the read and closed right after it; the click handler
        // below follows the same pattern for each write.
        workout_db.open();   /** open workout_db*/
        workout_list.addAll(workout_db.getTableOfActiveWorkout());  /** add all workout in a list*/
        workout_db.close();   /** close workout_db*/

        // SimpleAdapter copies each row's "name" value into Txt_edit_check_list; the checkbox is
        // set by hand in getView.
        String[] from = {"name"};
        int[] to = {R.id.Txt_edit_check_list};
        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(),workout_list ,R.layout.list_dialog_edit, from, to) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list supplies one, and inflates list_dialog_edit
                // only when convertView is null.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.list_dialog_edit, null);
                }

                final CheckBox checkBox;
               TextView txt;


                checkBox = (CheckBox)convertView.findViewById(R.id.CheckBox_edit_check_list);
                txt = (TextView)convertView.findViewById(R.id.Txt_edit_check_list);
                // The typeface is set again on every bind, because a recycled row may come from
                // any position.
                txt.setTypeface(Yekan);
                // check the box if this workout is selected in the database
                if(workout_list.get(position).get("selected").toString().equalsIgnoreCase("true")) {
                    checkBox.setChecked(true);
                }else
                    checkBox.setChecked(false);

                // A new listener is set on every bind and replaces the old one, so the position it
                // captures always matches the row now shown.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /** toggle the selected state of this workout in the database */
                        String id = workout_list.get(position).get("id").toString();
                        String place = workout_list.get(position).get("selected").toString();
                        workout_db.open();
                        // The toggle follows the stored "selected" text, not the checkbox state.
                        // For example, "false" is written as "true" and the box is checked, while
                        // "true" or any other value is written as "false" and the box is
                        // unchecked.
                        if(place.equalsIgnoreCase("false"))
                        {
                            workout_db.setSelected_workout(Integer.parseInt(id),"true");
                            checkBox.setChecked(true);

                        }else{
                            workout_db.setSelected_workout(Integer.parseInt(id), "false");
                            checkBox.setChecked(false);

                        }
                        // Reloads the rows after the write, so the next click on a row reads its
                        // updated "selected" value.
                        workout_list = workout_db.getTableOfActiveWorkout();
                        workout_db.close();
                    }
                });

                // With a non-null convertView, SimpleAdapter reuses this view and binds the "name"
                // text into it, keeping the checkbox state set above.
                return super.getView(position, convertView, parent);
            }
        };
        listView.setAdapter(simpleAdapter);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_edit.dismiss();
            }
        });

        dialog_edit.show();

        /** fill the table of active workout*/
        dialog_edit.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs when the dialog closes, after the database writes from the row clicks have
                // already been made.
                TableOfActiveWorkout();

            }
        });

    }

    /** sets a click listener on a layout of the edit dialog that toggles its checkbox and saves the state
     *
     * @param view the clickable layout
     * @param pos number of the checkbox to toggle, for example 1 means check_edit_1 and 11 means check_edit_all */
    private void clickOn_check_layout(View view , final int pos){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos picks the checkbox and preference key to toggle; a value with no case here,
                // such as 2, makes the click do nothing.
                switch (pos){
                    case 1: {
                        /** a checked box gets unchecked and the other way round */
                        if (check_edit_1.isChecked()) {
                            // Unchecking any single item also clears "check_all", both stored and
                            // on screen, so "all" never stays checked while one item is off.
                            // Checking an item never sets "check_all" back to true.
                            state_editor.putBoolean("check_calori_counter", false);
                            state_editor.putBoolean("check_all", false);
                            // commit() writes to storage synchronously before the checkboxes
                            // change, so a refresh on dismissal sees the new value.
                            state_editor.commit();
                            check_edit_1.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_calori_counter", true);
                            state_editor.commit();
                            check_edit_1.setChecked(true);
                        }
                    }break;
                    // In this case the checking branch also stores "check_all" as false, but it
                    // leaves check_edit_all on screen as it is.
                    case 3: {
                        if (check_edit_3.isChecked()) {
                            state_editor.putBoolean("check_fatBurn", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_3.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_fatBurn", true);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_3.setChecked(true);

                        }
                    }break;
                    case 4: {

                        if (check_edit_4.isChecked()) {
                            state_editor.putBoolean("check_plate", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_4.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_plate", true);
                            state_editor.commit();
                            check_edit_4.setChecked(true);
                        }
                    }break;
                    case 5: {
                        if (check_edit_5.isChecked()) {
                            state_editor.putBoolean("check_workout", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_5.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_workout", true);
                            state_editor.commit();
                            check_edit_5.setChecked(true);
                        }
                    }break;
                    case 6: {
                        if (check_edit_6.isChecked()) {
                            state_editor.putBoolean("check_weight", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_6.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_weight", true);
                            state_editor.commit();
                            check_edit_6.setChecked(true);
                        }
                    }break;
                    case 7: {
                        if (check_edit_7.isChecked()) {
                            state_editor.putBoolean("check_goal_w", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_7.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_goal_w", true);
                            state_editor.commit();
                            check_edit_7.setChecked(true);
                        }
                    }break;
                    case 8: {
                        if (check_edit_8.isChecked()) {
                            state_editor.putBoolean("check_water", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_8.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_water", true);
                            state_editor.commit();
                            check_edit_8.setChecked(true);
                        }
                    }break;
                    case 9: {
                        if (check_edit_9.isChecked()) {
                            state_editor.putBoolean("check_pedometer", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_9.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_pedometer", true);
                            state_editor.commit();
                            check_edit_9.setChecked(true);
                        }
                    }break;
                    case 10:{
                        if (check_edit_10.isChecked()) {
                            state_editor.putBoolean("check_challenge", false);
                            state_editor.putBoolean("check_all", false);
                            state_editor.commit();
                            check_edit_10.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            state_editor.putBoolean("check_challenge", true);
                            state_editor.commit();
                            check_edit_10.setChecked(true);
                        }
                    }break;
                    case 11:{
                        // Unchecked "all" is turned on and checked "all" is turned off. For
                        // example, when check_edit_all shows checked, all nine item keys and
                        // "check_all" are stored false and all eleven boxes are unchecked.
                        if (check_edit_all.isChecked()) {
                            state_editor.putBoolean("check_all", false);
                            state_editor.putBoolean("check_calori_counter", false);
                            state_editor.putBoolean("check_fatBurn", false);
                            state_editor.putBoolean("check_plate", false);
                            state_editor.putBoolean("check_workout", false);
                            state_editor.putBoolean("check_weight", false);
                            state_editor.putBoolean("check_goal_w", false);
                            state_editor.putBoolean("check_water", false);
                            state_editor.putBoolean("check_pedometer", false);
                            state_editor.putBoolean("check_challenge",false);
                            state_editor.commit();
                            // check_edit_2 is changed along with the others here, although no
                            // preference key is written for it.
                            check_edit_1.setChecked(false);
                            check_edit_2.setChecked(false);
                            check_edit_3.setChecked(false);
                            check_edit_4.setChecked(false);
                            check_edit_5.setChecked(false);
                            check_edit_6.setChecked(false);
                            check_edit_7.setChecked(false);
                            check_edit_8.setChecked(false);
                            check_edit_9.setChecked(false);
                            check_edit_10.setChecked(false);
                            check_edit_all.setChecked(false);
                        } else {
                            // Turning "all" on stores true for "check_all" and all nine item keys,
                            // including "check_goal_w", and checks every box in the dialog.
                            state_editor.putBoolean("check_all", true);
                            state_editor.putBoolean("check_calori_counter", true);
                            state_editor.putBoolean("check_fatBurn", true);
                            state_editor.putBoolean("check_plate", true);
                            state_editor.putBoolean("check_workout", true);
                            state_editor.putBoolean("check_weight", true);
                            state_editor.putBoolean("check_goal_w", true);
                            state_editor.putBoolean("check_water", true);
                            state_editor.putBoolean("check_pedometer", true);
                            state_editor.putBoolean("check_challenge",true);
                            state_editor.commit();
                            check_edit_1.setChecked(true);
                            check_edit_2.setChecked(true);
                            check_edit_3.setChecked(true);
                            check_edit_4.setChecked(true);
                            check_edit_5.setChecked(true);
                            check_edit_6.setChecked(true);
                            check_edit_7.setChecked(true);
                            check_edit_8.setChecked(true);
                            check_edit_9.setChecked(true);
                            check_edit_10.setChecked(true);
                            check_edit_all.setChecked(true);
                        }
                    }break;
                }
            }
        });

    }
/*
 * Builds a state page of day cells and three horizontal lists: active workouts, active challenges
 * and six calculators. setCalendar fills 31 day cells from the shared date fields. on_calendar
 * makes a cell selectable only while calendar_down is true, and it reads the same labels_date
 * list. update_workout checks the colon-joined hip string against miladiDate_st, updates the
 * workout database and writes the pruned string back through UpdateLogsClass. Each table method
 * appends an empty row that its adapter draws as an add button, and screen changes go through the
 * host activity cast to FragmentChangeListener.
 */
/**
 * The list and click code calls getActivity() without checks, so these methods only work while the
 * fragment is attached to an activity that implements FragmentChangeListener.
 */
	/**
	 * on_calendar ignores clicks while this is false.
	 */
	private boolean calendar_down=false;
	/**
	 * Parallel to labels_date. Both lists are filled in the same loop, so one position refers to
	 * the same day in each.
	 */
	private ArrayList<Date> labels_date_miladi=new ArrayList<Date>();
		
	/**
	 * The id given here must be a position in labels_date, so setCalendar has to run before any
	 * click arrives.
	 */
	private void on_calendar(View view, final int id) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (calendar_down) {
					final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
					v.startAnimation(animation);
					id_day=id;
					TxtDate.setText(""+labels_date.get(id));
					ShamsiDate=labels_date.get(id);
					
					// All 31 cells are cleared before the clicked one is painted gray, so only one
					// cell stays highlighted.
					remove_back_calendar();
					
					v.setBackgroundColor((getResources().getColor(R.color.Gray_1)));
					
					// index 4 is the current day
					if(id == 4){
						tomorrow=true;
						StartCheck(false);
					}else{
						tomorrow=false;
						StartCheck(true);
					}
					
				}
			}
		});
	}
	
	private void remove_back_calendar() {
		Txt_calendar_1.setBackgroundDrawable(null);
		Txt_calendar_2.setBackgroundDrawable(null);
		Txt_calendar_3.setBackgroundDrawable(null);
		Txt_calendar_4.setBackgroundDrawable(null);
		Txt_calendar_5.setBackgroundDrawable(null);
		Txt_calendar_6.setBackgroundDrawable(null);
		Txt_calendar_7.setBackgroundDrawable(null);
		Txt_calendar_8.setBackgroundDrawable(null);
		Txt_calendar_9.setBackgroundDrawable(null);
		Txt_calendar_10.setBackgroundDrawable(null);
		Txt_calendar_11.setBackgroundDrawable(null);
		Txt_calendar_12.setBackgroundDrawable(null);
		Txt_calendar_13.setBackgroundDrawable(null);
		Txt_calendar_14.setBackgroundDrawable(null);
		Txt_calendar_15.setBackgroundDrawable(null);
		Txt_calendar_16.setBackgroundDrawable(null);
		Txt_calendar_17.setBackgroundDrawable(null);
		Txt_calendar_18.setBackgroundDrawable(null);
		Txt_calendar_19.setBackgroundDrawable(null);
		Txt_calendar_20.setBackgroundDrawable(null);
		Txt_calendar_21.setBackgroundDrawable(null);
		Txt_calendar_22.setBackgroundDrawable(null);
		Txt_calendar_23.setBackgroundDrawable(null);
		Txt_calendar_24.setBackgroundDrawable(null);
		Txt_calendar_25.setBackgroundDrawable(null);
		Txt_calendar_26.setBackgroundDrawable(null);
		Txt_calendar_27.setBackgroundDrawable(null);
		Txt_calendar_28.setBackgroundDrawable(null);
		Txt_calendar_29.setBackgroundDrawable(null);
		Txt_calendar_30.setBackgroundDrawable(null);
		Txt_calendar_31.setBackgroundDrawable(null);
	}
	
	/**
	 * Each pass calls the date helpers with offset -i. For i from -4 to 29 that gives offsets 4
	 * down to -29, so position 4 holds offset 0. The loop appends 34 entries and never clears the
	 * lists.
	 */
	private void setCalendar() {
		String date_str = null;
		ArrayList<String> dates=new ArrayList<String>();
	
		Date date_miladi;
		 for(int i=-4;i<30;i++)
		  {
		   date_miladi=getNewDate_Date(-i, MiladiDate);
		   date_str=getNewDate(-i, convert_to_date(miladiDate_st));
		   // date_str needs at least three slash-separated parts, or reading index 2 throws. Only
		   // that third part is shown in a cell.
		   String[] date_split=date_str.split("/");
		   dates.add(date_split[2]);
		   labels_date.add(date_str);
		   labels_date_miladi.add(date_miladi);
		  }
		 // Cell k shows dates.get(31-k). For example, cell 27 shows position 4 (offset 0) and cell
		 // 31 shows position 0. Positions 31 to 33 are computed but shown in no cell.
		 Txt_calendar_1.setText((""+dates.get(30)));
		 Txt_calendar_2.setText((""+dates.get(29)));
		 Txt_calendar_3.setText((""+dates.get(28)));
		 Txt_calendar_4.setText((""+dates.get(27)));
		 Txt_calendar_5.setText((""+dates.get(26)));
		 
		 Txt_calendar_6.setText((""+dates.get(25)));
		 Txt_calendar_7.setText((""+dates.get(24)));
		 Txt_calendar_8.setText((""+dates.get(23)));
		 Txt_calendar_9.setText((""+dates.get(22)));
		 Txt_calendar_10.setText((""+dates.get(21)));
		 
		 Txt_calendar_11.setText((""+dates.get(20)));
		 Txt_calendar_12.setText((""+dates.get(19)));
		 Txt_calendar_13.setText((""+dates.get(18)));
		 Txt_calendar_14.setText((""+dates.get(17)));
		 Txt_calendar_15.setText((""+dates.get(16)));
		 
		 Txt_calendar_16.setText((""+dates.get(15)));
		 Txt_calendar_17.setText((""+dates.get(14)));
		 Txt_calendar_18.setText((""+dates.get(13)));
		 Txt_calendar_19.setText((""+dates.get(12)));
		 Txt_calendar_20.setText((""+dates.get(11)));
		 
		 Txt_calendar_21.setText((""+dates.get(10)));
		 Txt_calendar_22.setText((""+dates.get(9)));
		 Txt_calendar_23.setText((""+dates.get(8)));
		 Txt_calendar_24.setText((""+dates.get(7)));
		 Txt_calendar_25.setText((""+dates.get(6)));
		 
		 Txt_calendar_26.setText((""+dates.get(5)));
		 Txt_calendar_27.setText((""+dates.get(4)));
		 Txt_calendar_28.setText((""+dates.get(3)));
		 Txt_calendar_29.setText((""+dates.get(2)));
		 Txt_calendar_30.setText((""+dates.get(1)));
		 
		 Txt_calendar_31.setText((""+dates.get(0)));
	}
	
	/**
	 * Goes through each hip entry. An entry whose deadline has passed is turned off in the
	 * database. Any other entry is turned on, with alarm passed along as the last flag. The
	 * entries still active are gathered into active_ids, and hip is logged again only if that
	 * result differs.
	 */
	private void update_workout(boolean alarm) {
		
		// A null hip only logs the default selection of workout 1 with the fixed deadline. An
		// empty hip also turns workout 1 on in the database.
		if(hip != null){
		if(!hip.equalsIgnoreCase("")){
		String each_id="";
		// colon-joined entries that are still active, null while there are none
		String active_ids=null;
		String[] wktn_items =hip.split(":"); 
		List<String> for_id = Arrays.asList(wktn_items);
		workout_db.open();
		for (int i = 0; i < for_id.size(); i++) {
			each_id=wktn_items[i];
			// The checks run in the order all, type, id, and each uses contains. An entry matching
			// none of them is dropped from active_ids without any database change.
			if(each_id.contains("all")){
				String ws_time=each_id.split("-")[1];
				Date date_wstime=convert_to_date(ws_time);
				// A strict comparison, so an entry whose deadline equals miladiDate_st still
				// counts as active.
				if(convert_to_date(miladiDate_st).getTime() > date_wstime.getTime()){
					MyToast("پایان مهلت همه تمرینات");
					workout_db.setActive_workout_all("false", "", false);
					workout_db.setActive_workout(1, "true", "2117/08/21", true);
					// An expired "all" entry falls back to workout 1. Setting each_id to
					// active_ids means the assignment below leaves active_ids unchanged.
					each_id=active_ids;
				}else{
					if(alarm){
						workout_db.setActive_workout_all("true", ws_time, true);
					}else{
						workout_db.setActive_workout_all("true", ws_time, false);
					}	
				}
				// an active "all" entry replaces the entries collected so far
				active_ids=each_id;
			}else if(each_id.contains("type")){
				// type entries need three dash-separated parts, or reading index 2 throws.
				String[] type_array=each_id.split("-");
				String type_name=type_array[1];
				String type_time=type_array[2];
				
				// Known English type names are mapped to the Persian names passed to
				// setActive_workout_type. Unknown names are passed through unchanged.
				if(type_name.equalsIgnoreCase("tone")){
					type_name="قدرتی";
				}else if(type_name.equalsIgnoreCase("cardio")){
					type_name="هوازی";
				}else if(type_name.equalsIgnoreCase("stretch")){
					type_name="کششی";
				}else if(type_name.equalsIgnoreCase("health")){
					type_name="سلامتی";
				}else if(type_name.equalsIgnoreCase("yoga")){
					type_name="یوگا";
				}
				Date Type_date_el=convert_to_date(type_time);
				if(convert_to_date(miladiDate_st).getTime() > Type_date_el.getTime()){
					MyToast("پایان مهلت تمرینات");
					workout_db.setActive_workout_type(type_name, "false", "", false);
					workout_db.setActive_workout(1, "true", "2117/08/21", true);
				}else{
					if(alarm){
						workout_db.setActive_workout_type(type_name, "true", type_time, true);
					}else{
						workout_db.setActive_workout_type(type_name, "true", type_time, false);
					}	
					active_ids = (active_ids != null) ? active_ids+":"+each_id : each_id;
				}
			}else if(each_id.contains("id")){
				// id entries need three dash-separated parts, and the middle one must be numeric,
				// or Integer.parseInt throws NumberFormatException.
				String[] id_array =each_id.split("-");
				String id_el=id_array[1];
				String id_date_el=id_array[2];
				Date Id_date_el=convert_to_date(id_date_el);
				if(convert_to_date(miladiDate_st).getTime() > Id_date_el.getTime()){
					MyToast("پایان مهلت تمرین");
					workout_db.setActive_workout(Integer.parseInt(id_el), "false", "", false);
				}else{
					if(alarm){
						workout_db.setActive_workout(Integer.parseInt(id_el), "true", id_date_el, true);
					}else{
						workout_db.setActive_workout(Integer.parseInt(id_el), "true", id_date_el, false);
					}
					active_ids = (active_ids != null) ? active_ids+":"+each_id : each_id;
				}
			}	
		}
		
		// Example: hip "id-3-D1:id-5-D2", where D1 has passed and D2 has not, leaves active_ids as
		// "id-5-D2". That differs from hip, so the pruned string is logged. If every entry is
		// dropped, active_ids stays null, equalsIgnoreCase(null) returns false, and null is
		// logged.
		if(!hip.equalsIgnoreCase(active_ids)){
			Uplogs.UpdateLogs(db, db_logs, "hip", active_ids, app_version, true,id_temp, false);
		}
		
		workout_db.close();
		}else{
			Uplogs.UpdateLogs(db, db_logs, "hip", "id-1-2117/08/21", app_version, true,id_temp, false);
			workout_db.open();
			workout_db.setActive_workout(1, "true", "2117/08/21", true);
			workout_db.close();
		}
		}else{
			Uplogs.UpdateLogs(db, db_logs, "hip", "id-1-2117/08/21", app_version, true,id_temp, false);
		}
	}
	
	
	
	/**
	 * Loads the active workouts from the database, adds a trailing add-button row and binds the
	 * list to lvTest.
	 */
	public void TableOfActiveWorkout(){
		
		workout_list = new ArrayList<HashMap<String, Object>>();
		workout_db.open();
		// The returned list must be modifiable, because a row is added to it right after.
		workout_list=workout_db.getTableOfActiveSelected();
		
		HashMap<String, Object> add_wt;
		
			// An empty row that getView draws as the add button, because it is always the last
			// position.
			add_wt= new HashMap<String, Object>();
			add_wt.put("id", "");
			workout_list.add(add_wt);
		
		workout_db.close();
		
		System.out.println(workout_list);
		// SimpleAdapter copies name, type and level from each row into the three matching
		// TextViews.
		final String[] from_workout=new String[] {"name","type","level"};
		int[] to_workout=new int[] {R.id.TxtName_workout,R.id.TxtType_workout_value,R.id.TxtLevel_workout_value};
		 
		SimpleAdapter	adapter = new SimpleAdapter( getActivity(), workout_list, R.layout.workout_list_workout_state, from_workout, to_workout) {
				
			@Override
			public View getView(final int position,View convertView, final ViewGroup parent) {
				
			    // A view is inflated only when none is recycled. super.getView then reuses this
			    // view and binds the text into it.
			    if(convertView == null){
			        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			        convertView = inflater.inflate(R.layout.workout_list_workout_state, null);
			    }
				ImageView head=(ImageView) convertView.findViewById(R.id.img_head_list_w_state);
				final TextView Txt_add = (TextView) convertView.findViewById(R.id.Txt_add_workout);
				
			// the last row is the "add" button
			if(position == workout_list.size()-1){
				head.setVisibility(View.GONE);
				Txt_add.setVisibility(View.VISIBLE);
				Txt_add.setTypeface(icon);
				Txt_add.setTextColor(plus_color);
					// Opens the workout library (WorkoutList with every type).
					Txt_add.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
							v.startAnimation(animation);
							Intent workout_lib_fr=new Intent(getActivity(), WorkoutList.class);
							workout_lib_fr.putExtra("program_workout", false);
							workout_lib_fr.putExtra("workout_type", "all");
							startActivity(workout_lib_fr);
						}						
					});	
			}else{
				head.setVisibility(View.VISIBLE);
				Txt_add.setVisibility(View.GONE);
				
				// The row image is found by name: the row's img value with "_h" added, looked up
				// as a drawable in this package.
				String img = workout_list.get(position).get("img").toString() + "_h";
				String mDrawableName = "drawable/"+img;
				// getIdentifier returns 0 when no drawable has that name.
				int resID = getActivity().getResources().getIdentifier(mDrawableName , null, getActivity().getPackageName());
				head.setImageResource(resID);
				
				head.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
						v.startAnimation(animation);
						
						// The id is read only when the image is clicked, so it comes from whatever
						// is at that position at click time.
						String workout_id = workout_list.get(position).get("id").toString();
						Intent toMaster= new Intent(getActivity(),workout_master_page.class);
						toMaster.putExtra("workout_id", workout_id);
						startActivity(toMaster);
					}						
				});	
			}
			   // For the add-button row, SimpleAdapter binds an empty string to each text field,
			   // because that row has none of the bound keys.
			   return super.getView(position, convertView, parent);
			}
		};
		
		lvTest.setAdapter(adapter);
	}
	
	
	/**
	 * challenge_list must already hold rows with img and numeric ch_id values before this runs.
	 * Each call appends one more add-button row to it.
	 */
	public void TableOfActive_Challenge(){
		HashMap<String, Object> add_ch;
		
			add_ch= new HashMap<String, Object>();
			add_ch.put("id", "");
			challenge_list.add(add_ch);
	
		final String[] from_workout=new String[] {"title"};
		int[] to_workout=new int[] {R.id.TxtName_workout};
		 
		SimpleAdapter adapter= new SimpleAdapter( getActivity(), challenge_list, R.layout.workout_list_workout_state, from_workout, to_workout) {
				
			@Override
			public View getView(final int i,View convertView, final ViewGroup parent) {
			    if(convertView == null){
			        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			        convertView = inflater.inflate(R.layout.workout_list_workout_state, null);
			    }
				ImageView head=(ImageView) convertView.findViewById(R.id.img_head_list_w_state);
				final TextView Txt_add = (TextView) convertView.findViewById(R.id.Txt_add_workout);
				
				System.out.println("CH_SIZE:  "+challenge_list.size());
			// the last row is the "add" button
			if(i == challenge_list.size()-1){
				head.setVisibility(View.GONE);
				Txt_add.setVisibility(View.VISIBLE);
				Txt_add.setTypeface(icon);
				Txt_add.setTextColor(plus_color);
					Txt_add.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
							v.startAnimation(animation);
							dialog_challenge_show();
						}						
					});	
			}else{
				head.setVisibility(View.VISIBLE);
				Txt_add.setVisibility(View.GONE);
				
				// Unlike workout rows, challenge images use the img value as the drawable name
				// with no suffix.
				String img = challenge_list.get(i).get("img").toString();
				// ch_id is parsed when the row is drawn, so a non-numeric value throws during
				// getView rather than on click.
				final int ch_id=Integer.valueOf(challenge_list.get(i).get("ch_id").toString());
				String mDrawableName = "drawable/"+img;
				int resID = getActivity().getResources().getIdentifier(mDrawableName , null, getActivity().getPackageName());
				head.setImageResource(resID);
				
				head.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
						v.startAnimation(animation);
						
						Intent toMaster= new Intent(getActivity(),Challenge_Activity.class);
						// The challenge id is sent as an int extra, while workout rows send their
						// id as a String.
						toMaster.putExtra("challenge", ch_id);
						startActivity(toMaster);
					}						
				});	
			}
			   return super.getView(i, convertView, parent);
			}
		};
		
		lvTest_challenge.setAdapter(adapter);
	}
	
	/**
	 * Fills lvTest_calculator with six fixed entries and sends each icon click to its matching
	 * calculator fragment.
	 */
	public void TableOfCalculator(){
		final List<HashMap<String, Object>> calculator_list = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object> bmi;
		String title[]={"شاخص توده بدنی","نوع استخوان بندی","متابولیسم","نسبت کمر به باسن","درصد چربی بدن","شکل بدن"};
		// Icon glyphs, drawn with the icon typeface set in getView.
		String img[]={"\ue245","\ue247","\ue246","\ue249","\ue248","\ue250"};
		
		// The bound of 5 matches the six entries in both title and img. Changing either array
		// means changing this bound.
		for (int i =0 ; i <= 5; i++){
			bmi = new HashMap<String, Object>();
			bmi.put("title", title[i]);
			bmi.put("img", img[i]);
			calculator_list.add(bmi);
		}
		
		String [] from_state=new String[] {"title","img"};
		int [] to_state=new int[] {R.id.Txt_title_calculator,R.id.Txt_icon_calculator};
		
		
		SimpleAdapter adapter=new SimpleAdapter(getActivity(), calculator_list, R.layout.calculator_list, from_state, to_state){
			
			 @Override
			public View getView(final int position, View convertView, ViewGroup parent) {
			    if(convertView == null){
			        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			        convertView = inflater.inflate(R.layout.calculator_list, null);
			    }
			    TextView Txt_icon = (TextView) convertView.findViewById(R.id.Txt_icon_calculator);
			    TextView title_view = (TextView) convertView.findViewById(R.id.Txt_title_calculator);
			    
			    Txt_icon.setTypeface(icon);
			    title_view.setTypeface(Yekan);
			    final String icons_id=calculator_list.get(position).get("img").toString();
			    final String title_text=calculator_list.get(position).get("title").toString();	
				
				Txt_icon.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
						v.startAnimation(animation);
						// Each case number is a row position, so the order of the cases must match
						// the order of title and img.
						switch(position){
				          
				          case 0:
				        	  BmiFragment bmi =new BmiFragment();
							    ((FragmentChangeListener) getActivity()).replaceFragment(bmi);
				            break;   
				          case 1:
				        	  OstokhanFragment ostokhan =new OstokhanFragment();
							  ((FragmentChangeListener) getActivity()).replaceFragment(ostokhan);
				            break; 
				          case 2:
				        	  CaloriFragment calori =new CaloriFragment();
							  ((FragmentChangeListener) getActivity()).replaceFragment(calori);
				            break;    
				          case 3:
				        	  KamarFragment kamari =new KamarFragment();
							  ((FragmentChangeListener) getActivity()).replaceFragment(kamari);
				            break;
				          case 4:
				        	  FatFragment fat =new FatFragment();
							  ((FragmentChangeListener) getActivity()).replaceFragment(fat);
				            break; 	
				          case 5:
				        	  new FinestWebView.Builder(getActivity()).titleDefault("شکل بدن")
				        	          .show("https://www.fitmag.example/calculator/index.php?source=app&calc_id=bodyShape");
					            break;
				          default:
				        	break;
						}
					}						
				});	
			    return super.getView(position, convertView, parent);
			}
			};

		lvTest_calculator.setAdapter(adapter);
		
	}
/*
 * Backs a dashboard fragment that shows a magazine list, an image slider and values read from the
 * newest log row. TableOfMagazine fills a horizontal TwoWayView whose icons open either a book
 * pager or an in-app web page. Start_slider_auto and Start_slider both load one of two image sets
 * into a shared static ViewPager. The first advances it on a timer; the second restores a saved
 * page and lets fading next and back buttons drive it. load_challenge and load_wrist parse
 * colon-separated tokens from the latest DBController log entry, and load_wrist must run before
 * add_pregnancy_cal, which adds its calorie extra to the computed BMR.
 */

    /**
     * Inflated layout root; both slider methods look up the pager through it, so it must be
     * assigned before either runs.
     */
    public View rootView;
    /**
     * Preferences that keep the slider's last page under the key slider_id; state_editor writes to
     * them and commits on every button press.
     */
    private SharedPreferences state_panel;
    /**
     * Chooses the slide set: false loads IMAGES, true loads IMAGES_2.
     */
    private boolean ramadan = false;
    /**
     * The slide resources currently shown; both slider methods clear and refill it, and the button
     * handlers use its size as the last-page bound.
     */
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();




    public void TableOfMagazine(){

        List<HashMap<String, Object>> magz_list = new ArrayList<HashMap<String, Object>>();

        String[] titles = new String[]{"کتابخانه میوه و سبزی","کتابخانه گیاهان دارویی","مجله تناسب اندام","مجله تغذیه","مجله پزشکی","مجله تمرینات ورزشی","مجله مد و پوشاک"};
        String[] imgs = new String[]{"\ue251","\ue252","\ue253","\ue254","\ue255","\ue256","\ue257"};

        // Runs over indexes 0 to 6, so titles and imgs must each hold at least seven entries in
        // matching order.
        for (int i = 0 ; i <= 6 ; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("title", titles[i]);
            item.put("img", imgs[i]);
            magz_list.add(item);
        }

        // SimpleAdapter copies the value under each key in from into the TextView whose id sits at
        // the same index of to.
        String[] from = new String[]{"title", "img"};
        int[] to = new int[]{R.id.Txt_title_calculator, R.id.Txt_icon_calculator};

        SimpleAdapter arrayAdapter = new SimpleAdapter(getActivity(), magz_list, R.layout.calculator_list, from, to) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A recycled row is reused; otherwise a fresh calculator_list row is inflated.
                View view = convertView;
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.calculator_list, null);
                }

                final TextView Txt_icon = (TextView) view.findViewById(R.id.Txt_icon_calculator);
                TextView Txt_title = (TextView) view.findViewById(R.id.Txt_title_calculator);

                // icon and Yekan must be loaded before the list is shown, as every row applies
                // them here.
                Txt_icon.setTypeface(icon);
                Txt_title.setTypeface(Yekan);


                String img = magz_list.get(position).get("img").toString();
                final String title_txt = magz_list.get(position).get("title").toString();

                // Only the icon gets the listener, so tapping the title does nothing; position is
                // captured final so each row opens its own entry.
                Txt_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                        Txt_icon.startAnimation(animation);

                        // Rows 0 and 1 open the book pager at that index; rows 2 to 6 open an
                        // in-app web page whose status bar and toolbar take that section's color.
                        switch (position){
                            case 0:
                                showBookPager(0);
                                break;
                            case 1:
                                showBookPager(1);
                                break;
                            case 2:
                                new FinestWebView.Builder(getActivity()).statusBarColor(getResources().getColor(R.color.magazine_fitness)).toolbarColor(getResources().getColor(R.color.magazine_fitness))
                                        .titleDefault("مجله تناسب اندام مانکن").urlColor(getResources().getColor(R.color.Gray_1)).show("http://www.magazine.example/fitnesspage-app/");
                                break;
                            case 3:
                                new FinestWebView.Builder(getActivity()).statusBarColor(getResources().getColor(R.color.magazine_food)).toolbarColor(getResources().getColor(R.color.magazine_food))
                                        .titleDefault("مجله تغذیه مانکن").urlColor(getResources().getColor(R.color.Gray_1)).show("http://www.magazine.example/foodpage-app/");
                                break;
                            case 4:
                                new FinestWebView.Builder(getActivity()).statusBarColor(getResources().getColor(R.color.magazine_health)).toolbarColor(getResources().getColor(R.color.magazine_health))
                                        .titleDefault("مجله پزشکی مانکن").urlColor(getResources().getColor(R.color.Gray_1)).show("http://www.magazine.example/healthpage-app/");
                                break;
                            case 5:
                                new FinestWebView.Builder(getActivity()).statusBarColor(getResources().getColor(R.color.magazine_workout)).toolbarColor(getResources().getColor(R.color.magazine_workout))
                                        .titleDefault("مجله تمرینات ورزشی مانکن").urlColor(getResources().getColor(R.color.Gray_1)).show("http://www.magazine.example/workoutpage-app/");
                                break;
                            case 6:
                                new FinestWebView.Builder(getActivity()).statusBarColor(getResources().getColor(R.color.magazine_mode)).toolbarColor(getResources().getColor(R.color.magazine_mode))
                                        .titleDefault("مجله مد و پوشاک مانکن").urlColor(getResources().getColor(R.color.Gray_1)).show("http://www.magazine.example/wearpage-app/");
                                break;
                        }

                    }
                });

                // Hands the prepared view to SimpleAdapter, which reuses it and binds the title
                // and icon text from magz_list.
                return super.getView(position, view, parent);
            }

        };

        lvTest_magazine.setAdapter(arrayAdapter);

    }



   /**
    * Formats the date as yyyy-MM-dd, then parses each part back to an int so leading zeros drop: a
    * month 03 and day 05 come out as 3 and 5 in the slash-joined result.
    */
   private String date_toString(Date date){
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

       String time = sdf.format(date);
       String [] date_arr = time.split("-");
       int y = Integer.valueOf(date_arr[0].toString());
       int m = Integer.valueOf(date_arr[1].toString());
       int d = Integer.valueOf(date_arr[2].toString());

       return y + "/" + m + "/" + d;
   }






    /**
     * Fills the pager with the set chosen by ramadan, then starts a timer that advances it one
     * page every 20 seconds, and forces a one-second page animation.
     */
    private void Start_slider_auto() {

        if(!ramadan) {
            ImagesArray.clear();
            for (int i = 0; i < IMAGES.length; i++)
                ImagesArray.add(IMAGES[i]);


            mPager = (ViewPager) rootView.findViewById(R.id.pager);
            mPager.setAdapter(new SlidingImage(getActivity(), ImagesArray));

            // NUM_PAGES bounds the auto-advance cycle in Update.
            NUM_PAGES = IMAGES.length;
        }
        else{
            ImagesArray.clear();
            for (int i = 0; i < IMAGES_2.length; i++)
                ImagesArray.add(IMAGES_2[i]);


            mPager = (ViewPager) rootView.findViewById(R.id.pager);
            mPager.setAdapter(new SlidingImage(getActivity(), ImagesArray));

            NUM_PAGES = IMAGES_2.length;
        }

        // Created on the calling thread, so Update, posted from the timer thread, runs where the
        // pager may be changed.
        handler_slider = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps the static counter: with five slides it shows 0, 1, 2, 3, 4, then resets
                // to 0 and starts over; currentPage++ passes the current index and stores the next
                // one.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };

        // The task first fires after 20000 ms and then every 20000 ms, and only posts Update to
        // handler_slider.
        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler_slider.post(Update);
            }
        }, 20000, 20000);


        // Swaps ViewPager's private mScroller field for a FixedSpeedScroller by reflection so page
        // changes take its fixed duration; if the field is absent or inaccessible the exceptions
        // are ignored and the default scroller stays.
        AccelerateInterpolator sInterpolator = new AccelerateInterpolator();
        Field mScroller = null;
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = null;
            scroller = new FixedSpeedScroller(mPager.getContext(), sInterpolator);
            mScroller.set(mPager, scroller);

        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Same slide setup as Start_slider_auto but without the timer: it restores the page saved
     * under slider_id and lets the next and back buttons move one page at a time, saving each new
     * index.
     */
    private void Start_slider(){

        if(!ramadan) {
            ImagesArray.clear();
            for (int i = 0; i < IMAGES.length; i++)
                ImagesArray.add(IMAGES[i]);


            mPager = (ViewPager) rootView.findViewById(R.id.pager);
            mPager.setAdapter(new SlidingImage(getActivity(), ImagesArray));

            NUM_PAGES = IMAGES.length;
        }
        else{
            ImagesArray.clear();
            for (int i = 0; i < IMAGES_2.length; i++)
                ImagesArray.add(IMAGES_2[i]);


            mPager = (ViewPager) rootView.findViewById(R.id.pager);
            mPager.setAdapter(new SlidingImage(getActivity(), ImagesArray));

            NUM_PAGES = IMAGES_2.length;
        }

        //*****************************Slide show with button


        int id_btn = state_panel.getInt("slider_id",0);
        // An id of 0 hides the back button and the last index hides the next button; a middle
        // index leaves both visible.
        mPager.setCurrentItem(id_btn);
        if(id_btn == 0){
            slider_btn_back.setVisibility(View.INVISIBLE);
        }
        else if(id_btn == ImagesArray.size() - 1){
            slider_btn_next.setVisibility(View.INVISIBLE);
        }


        // Fades both buttons out five seconds after setup; any touch on the pager shows them at
        // 0.8 alpha and schedules another fade.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slider_btn_next.animate().alpha(0.0f);
                slider_btn_back.animate().alpha(0.0f);
            }
        }, 5000);

        mPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(final View view, MotionEvent motionEvent) {
                slider_btn_next.animate().alpha(0.8f);
                slider_btn_back.animate().alpha(0.8f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slider_btn_next.animate().alpha(0.0f);
                        slider_btn_back.animate().alpha(0.0f);
                    }
                }, 5000);
                // Returning false leaves the touch unconsumed, so the pager still receives it and
                // swipes keep working.
                return false;
            }
        });




        // Moves one page forward: from page 2 of 5, i becomes 3 and next stays visible; from page
        // 3, i becomes 4, the last index, so next is hidden. Back is always shown after a forward
        // step.
        slider_btn_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int i = getItem(+1);
                if (i < ImagesArray.size()) {
                    mPager.setCurrentItem(i);
                }
               if(i == ImagesArray.size()-1) {
                   slider_btn_next.setVisibility(View.INVISIBLE);
               }
                else{
                   slider_btn_next.setVisibility(View.VISIBLE);
               }
                slider_btn_back.setVisibility(View.VISIBLE);

                slider_btn_next.animate().alpha(0.8f);
                slider_btn_back.animate().alpha(0.8f);

                // commit writes synchronously, so the saved index is in place before Start_slider
                // next reads slider_id.
                state_editor.putInt("slider_id",i);
                state_editor.commit();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slider_btn_next.animate().alpha(0.0f);
                        slider_btn_back.animate().alpha(0.0f);
                    }
                }, 5000);

            }
        });



        // Moves one page back: from page 1, i becomes 0, so back is hidden; next is always shown
        // after a backward step.
        slider_btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int i = getItem(-1);
                if (i < ImagesArray.size()) {
                    mPager.setCurrentItem(i);
                }
                if(i == 0)
                    slider_btn_back.setVisibility(View.INVISIBLE);
                else
                    slider_btn_back.setVisibility(View.VISIBLE);

                slider_btn_next.setVisibility(View.VISIBLE);

                slider_btn_next.animate().alpha(0.8f);
                slider_btn_back.animate().alpha(0.8f);

                state_editor.putInt("slider_id",i);
                state_editor.commit();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slider_btn_next.animate().alpha(0.0f);
                        slider_btn_back.animate().alpha(0.0f);
                    }
                }, 5000);
            }
        });


    }

    /**
     * Returns the pager's current index shifted by i; callers pass +1 or -1 and check the result
     * themselves.
     */
    private int getItem(int i) {
        return mPager.getCurrentItem() + i;
    }

    //Speed Controler
    public class FixedSpeedScroller extends Scroller {

        /**
         * Fixed scroll time in milliseconds that both startScroll overloads use instead of the
         * duration they receive, so every page change with this scroller lasts one second.
         */
        private int mDuration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        /**
         * Constructor used by Start_slider_auto, which passes an AccelerateInterpolator so each
         * page move starts slowly and speeds up.
         */
        public FixedSpeedScroller(Context context, android.view.animation.Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);

        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }


    /**
     * Rebuilds challenge_list from the challenge column of the newest log row. The value is split
     * on colons, and each token that contains a known name adds a map with that title, an image
     * resource name and a ch_id from 1 to 13.
     */
    private void load_challenge(){

        logs = db_logs.getLogsDetails_last();
        challenge_data = logs.get("challenge");

        // An empty value splits into one empty token, which matches no name and leaves
        // challenge_list empty; the entry must be present, as split is called on it directly.
        String [] ch = challenge_data.split(":");
        List<String> ch_list = Arrays.asList(ch);

        challenge_list = new ArrayList<HashMap<String, Object>>();

        // Entries follow token order, and each match also stores the full token in the field of
        // the same name.
        for (int i = 0 ; i < ch_list.size(); i++){

            String ch_list_value = ch[i];

            if(ch_list_value.contains("sugar")){sugar = ch_list_value;

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "sugar");
                map.put("img", "img_challenge_sugar_free_h");
                map.put("ch_id", "1");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("salt")) {salt = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "salt");
                map.put("img", "img_challenge_salt_free_h");
                map.put("ch_id", "2");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("one_seven")) {one_seven = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "one_seven");
                map.put("img", "img_challenge_one_kg_lose_7days_h");
                map.put("ch_id", "3");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("two_fifteen")) {two_fifteen = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "two_fifteen");
                map.put("img", "img_challenge_two_kg_lose_15days_h");
                map.put("ch_id", "4");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("three_fifteen")) {three_fifteen = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "three_fifteen");
                map.put("img", "img_challenge_three_kg_lose_15days_h");
                map.put("ch_id", "5");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("five_fifteen")) {five_fifteen = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "five_fifteen");
                map.put("img", "img_challenge_five_kg_lose_15days_h");
                map.put("ch_id", "6");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("six_k_step")) {six_k_step = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "six_k_step");
                map.put("img", "img_challenge_6000_step_h");
                map.put("ch_id", "7");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("ten_k_step")) {ten_k_step = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "ten_k_step");
                map.put("img", "img_challenge_10000_step_h");
                map.put("ch_id", "8");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("fifteen_k_step")) {fifteen_k_step = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "fifteen_k_step");
                map.put("img", "img_challenge_15000_step_h");
                map.put("ch_id", "9");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("lowCarb")) {lowCarb = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "lowCarb");
                map.put("img", "img_challenge_low_carb_h");
                map.put("ch_id", "10");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("jacks")) {jacks = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "jacks");
                map.put("img", "img_challenge_10000_jumping_jacks_ch_h");
                map.put("ch_id", "11");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("hula_hoop")) {hula_hoop = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "hula_hoop");
                map.put("img", "img_challenge_hula_hoop_ch_h");
                map.put("ch_id", "12");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("one_up_seven")) {one_up_seven = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "one_up_seven");
                map.put("img", "img_challenge_one_kg_up_7days_h");
                map.put("ch_id", "13");
                challenge_list.add(map);
            }

            // Prints the running list size after each token is checked.
            System.out.println("CH_SIZE_2:  " + challenge_list.size());
        }
    }


    /**
     * Reads the wrist column of the newest log row and sets the milk_baby and food_baby flags from
     * its colon-separated tokens. For a pregnancy token it also works out the current week and the
     * daily calorie extra.
     */
    private void load_wrist(){

        // Flags are reset first, so a token missing from this row turns its flag off rather than
        // keeping an earlier value.
        pregnancy = false;
        food_baby = false;
        milk_baby = false;

        logs = db_logs.getLogsDetails_last();
        wrist = logs.get("wrist");

        String [] wr = wrist.split(":");
        List<String> wr_list = Arrays.asList(wr);
        String wr_value;

        for (int i = 0 ; i < wr_list.size(); i++) {
            wr_value = wr[i];
            if (wr_value.contains("milk_baby"))
                milk_baby = true;
            if (wr_value.contains("food_baby"))
                food_baby = true;
            if (wr_value.contains("pregnancy")) {
                // A pregnancy token is comma-separated: index 0 holds the tag, followed by the
                // stored date, the week at that date and the number of babies; fewer than four
                // parts would throw.
                String[] value = wr_value.split(",");
                pregnancy_date = value[1];
                pregnancy_week = value[2];
                pregnancy_num_baby = value[3];
                pregnancy = true;

                // Calculate Difference *************************************

                Date date_pregnancy = convert_to_date(pregnancy_date);
                Date date_today = convert_to_date(miladi_st_complete);

                // Whole days since the stored date, rounded; dividing by 7 gives whole weeks
                // added to the stored week. For example, 20 days after a stored week 10 gives 20/7
                // = 2, so week 12.
                long diff = date_today.getTime() - date_pregnancy.getTime();
                int date_diff_day = (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));

                int day_to_week = date_diff_day/7;
                day_to_week = day_to_week + Integer.valueOf(pregnancy_week);
                pregnancy_week = String.valueOf(day_to_week);
                //************************************************************

                if(Integer.valueOf(pregnancy_week) < 14) {
                    pregnancy_add_cal = 85;
                    if (pregnancy_num_baby.equalsIgnoreCase("2"))
                        pregnancy_add_cal = pregnancy_add_cal + 75;
                }
                else if(Integer.valueOf(pregnancy_week) > 13 && Integer.valueOf(pregnancy_week) < 28) {
                    pregnancy_add_cal = 285;
                    if (pregnancy_num_baby.equalsIgnoreCase("2"))
                        pregnancy_add_cal = pregnancy_add_cal + 200;
                }
                else{
                    pregnancy_add_cal = 475;
                    if (pregnancy_num_baby.equalsIgnoreCase("2"))
                        pregnancy_add_cal = pregnancy_add_cal + 300;
                }
            }
        }
    }




    /**
     * Shows the basic BMR from weight, height, sex, sen and act in two views and the goal as BMR
     * plus pregnancy_add_cal, so load_wrist must run first; a BMR of 1500 with an extra of 285
     * shows a goal of 1785.
     */
    private void add_pregnancy_cal(){

        bmr_pregnancy = (int) Calori.BmrBasic(weight,height,sex,sen,act);

        TxtWorkout_bmr.setVisibility(View.VISIBLE);

        TxtCaloriBmr_num.setText(String.valueOf(bmr_pregnancy));
        TxtWorkout_bmr.setText("+ " + String.valueOf(bmr_pregnancy));
        TxtCaloriGoal_Num.setText(String.valueOf(bmr_pregnancy + pregnancy_add_cal));

    }
/*
 * Tracks the log row for today, rewrites a stored challenge list, and picks theme colours and
 * drawables for this fragment. check_id_temp finds or creates today's log row and stores its id in
 * id_temp. done_challenge and Undone_challenge depend on that id, and on challenge_data and
 * app_version being set first, because they write a rebuilt string back through UpdateLogs.
 * setColor fills the colour and drawable fields from light_theme, so Txt_remember must already be
 * bound and the fragment attached to an activity.
 */

    /**
     * Shared helper used both to insert today's log row and to update fields of an existing row;
     * db and db_logs are always passed to it together.
     */
    UpdateLogsClass Uplogs=new UpdateLogsClass();

    /**
     * Queries the logs with today's Shamsi date as both range bounds; any exception, whether from
     * a missing row or an id that is not numeric, goes to the catch branch, which inserts a row
     * and queries again.
     */
    private void check_id_temp(){

        //if has not Data , add today data
        try{
            ShamsiDate= PersianDate.getCurrentShamsidate();
            logs_date=db_logs.getLogsDetails(ShamsiDate,ShamsiDate);
            id_temp=Integer.valueOf(logs_date.get("id"));
        }catch (Exception e){

            MiladiDate=new Date();
            // getYear counts from 1900 and getMonth starts at zero, so both are shifted to give
            // year/month/day with no zero padding.
            miladiDate_st=(MiladiDate.getYear()+1900)+"/"+(MiladiDate.getMonth()+1)+"/"+MiladiDate.getDate();

            // The new day's row copies the "use" value of the latest existing row, so that value
            // carries over from day to day.
            logs_last=db_logs.getLogsDetails_last();
            String use_temp=logs_last.get("use");

            Uplogs.Add_data(db,db_logs,"use",""+use_temp,miladiDate_st,ShamsiDate);
            // Querying again after the insert makes id_temp point at the row just added.
            logs_date=db_logs.getLogsDetails(ShamsiDate,ShamsiDate);
            id_temp=Integer.valueOf(logs_date.get("id"));

        }

    }

    /**
     * Rebuilds the whole list under a "new_ch" header and copies entries that do not match
     * unchanged. For example, "x:a1,2,0,5,1,3" with res_id "a1" becomes "new_ch:a1,2,1,5,1,4":
     * confirm is set to 1 and badge goes up by one.
     */
    private void done_challenge(String res_id){

        String [] activ_challenge_arry=challenge_data.split(":");
        List<String> my_new_challenge = Arrays.asList(activ_challenge_arry);

        String res_new="new_ch";

        for(int i=1;i<my_new_challenge.size();i++)
        {

            // Matching uses a substring test, so every entry whose text contains res_id anywhere
            // is updated, not only the entry whose code equals it.
            if(activ_challenge_arry[i].contains(res_id)){

                // An entry with fewer than six fields throws ArrayIndexOutOfBoundsException, and a
                // badge field that is not numeric throws NumberFormatException.
                String [] cd = activ_challenge_arry[i].split(",");
                String temporary_code=cd[0];
                String temporary_mode=cd[1];
                String temporary_confirm=cd[2];
                String temporary_coin=cd[3];
                String temporary_gem=cd[4];
                String temporary_badge=cd[5];

                res_new=res_new+":"+temporary_code+","+temporary_mode+","+1+","+temporary_coin+","+temporary_gem+","+(Integer.valueOf(temporary_badge)+1);

            }else {
                res_new += ":" + activ_challenge_arry[i];
            }

        }

        // The rebuilt string replaces the "challenge" value of row id_temp, so check_id_temp must
        // have run first.
        Uplogs.UpdateLogs(db,db_logs,"challenge",res_new,app_version,true,id_temp,false);

    }

    /**
     * Mirrors done_challenge: matching entries get confirm 0 and badge lowered by one, but never
     * below zero. A badge of 3 becomes 2, and a badge of 0 stays 0.
     */
    private void Undone_challenge(String res_id){

        String [] activ_challenge_arry=challenge_data.split(":");
        List<String> my_new_challenge = Arrays.asList(activ_challenge_arry);

        String res_new="new_ch";

        for(int i=1;i<my_new_challenge.size();i++)
        {

            if(activ_challenge_arry[i].contains(res_id)){

                String [] cd = activ_challenge_arry[i].split(",");
                String temporary_code=cd[0];
                String temporary_mode=cd[1];
                String temporary_confirm=cd[2];
                String temporary_coin=cd[3];
                String temporary_gem=cd[4];
                String temporary_badge=cd[5];

                if(Integer.valueOf(temporary_badge)>=1){

                    res_new=res_new+":"+temporary_code+","+temporary_mode+","+0+","+temporary_coin+","+temporary_gem+","+(Integer.valueOf(temporary_badge)-1);
                }
                else {

                    res_new=res_new+":"+temporary_code+","+temporary_mode+","+0+","+temporary_coin+","+temporary_gem+","+temporary_badge;

                }


            }else {
                res_new += ":" + activ_challenge_arry[i];
            }

        }

        Uplogs.UpdateLogs(db,db_logs,"challenge",res_new,app_version,true,id_temp,false);

    }

    /**
     * Every colour and drawable field is assigned in either branch and read elsewhere. Because
     * this calls getResources and getActivity, it only works while the fragment is attached.
     */
    private void setColor(){

        if (light_theme){

            //Chart
            grid_chart_color=getResources().getColor(R.color.Gray_2);
            value_chart_color=getResources().getColor(R.color.Gray_5);
            label_chart_color=getResources().getColor(R.color.Gray_4);
            label_chart_w_color=getResources().getColor(R.color.Gray_4);
            chart_secound_color=getResources().getColor(R.color.Gray_2);
            plus_color=getResources().getColor(R.color.Gray_3);

            base_color=getResources().getColor(R.color.Gray_2);
            theme_color=getResources().getColor(R.color.Gray_1);
            head_color=getResources().getColor(R.color.white);


            low_color=getResources().getColor(R.color.Gray_3);//line_chart
            medium_color=getResources().getColor(R.color.Gray_4);
            high_color=getResources().getColor(R.color.Gray_6);

            goal_color=getResources().getColor(R.color.Gray_4);

            calori_line_progress= getResources().getDrawable(R.drawable.style_progressbar_calori_round_light);
            orange_line_progress= getResources().getDrawable(R.drawable.style_progressbar_orange_round_light);
            blue_line_progress= getResources().getDrawable(R.drawable.style_progressbar_blue_round_light);
            red_line_progress= getResources().getDrawable(R.drawable.style_progressbar_red_round_light);

            small_circle_progress= getResources().getDrawable(R.drawable.style_circle_fill_smaller_light);
            circle_progress= getResources().getDrawable(R.drawable.style_circle_fill_light);
            larger_circle_progress= getResources().getDrawable(R.drawable.style_circle_fill_large_light);

            Txt_remember.setTextColor(base_color);

            ColorStatusBar COL= new ColorStatusBar();
            // The status bar is made white. From API 23 on, the light-status-bar flag switches its
            // icons to dark so they stay visible; the flag does not exist on earlier versions,
            // hence the version check.
            COL.darkenStatusBar(getActivity(),R.color.white);

            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M)
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }else {

            //dark theme
            //Chart
            grid_chart_color=getResources().getColor(R.color.Gray_7);
            value_chart_color=getResources().getColor(R.color.Gray_3);
            label_chart_color=getResources().getColor(R.color.Gray_4);
            label_chart_w_color=getResources().getColor(R.color.Gray_4);
            chart_secound_color=getResources().getColor(R.color.Gray_7);
            plus_color=getResources().getColor(R.color.Gray_6);

            base_color=getResources().getColor(R.color.Gray_7);
            theme_color=getResources().getColor(R.color.Gray_8);
            theme_color=getResources().getColor(R.color.Gray_8_1);


            low_color=getResources().getColor(R.color.Gray_6);//line_chart
            medium_color=getResources().getColor(R.color.Gray_4);
            high_color=getResources().getColor(R.color.Gray_1);

            goal_color=getResources().getColor(R.color.white);

            calori_line_progress= getResources().getDrawable(R.drawable.style_progressbar_calori_round);
            orange_line_progress= getResources().getDrawable(R.drawable.style_progressbar_orange_round);
            blue_line_progress= getResources().getDrawable(R.drawable.style_progressbar_blue_round);
            red_line_progress= getResources().getDrawable(R.drawable.style_progressbar_red_round);

            small_circle_progress= getResources().getDrawable(R.drawable.style_circle_fill_smaller);
            circle_progress= getResources().getDrawable(R.drawable.style_circle_fill);
            larger_circle_progress= getResources().getDrawable(R.drawable.style_circle_fill_large);

            Txt_remember.setTextColor(base_color);

            ColorStatusBar COL= new ColorStatusBar();
            // The dark branch sets a dark status bar colour and does not touch the system UI
            // visibility flags.
            COL.darkenStatusBar(getActivity(),R.color.Gray_8);

        }

    }
/*
 * Turns a saved weight-goal record into today's calorie target, three animated calorie bars, a
 * mood icon and a weight-progress readout. check_goal reads the "goal_w" entry from logs and takes
 * one of three paths. The first is a dash-separated "stop_w" record, which sets a fixed calorie
 * offset that shrinks as time passes since its start date. The second is a goal record of 13 or 14
 * fields, whose last field can select a weekly calorie plan. The third is no record at all. The
 * result is combined with BMR from CaloriCalculator, breastfeeding extras and the act flag to set
 * GoalCalori, which sizes the bars that ProgressBarAnimation_State then animates. Before
 * check_goal runs, logs, the views, the body data (weight, height, sex, sen, act), energy, calori,
 * w and ShamsiDate must already be set.
 */
    /**
     * none_line is true when the goal record selects a weekly plan, meaning any code other than 0
     * or 1. tomorrow chooses whether the weekday comes from PersianDate or from
     * labels_date_miladi. weight_loss is true when goal is at or below the start weight.
     */
    private boolean none_line = false, tomorrow = true, weight_loss;

    /**
     * Reads today's goal entry, derives GoalCalori, sizes and animates the three calorie bars, and
     * fills the over/remaining label, the mood icon and the weight progress. It can run again on
     * the same instance, and GoalCalori and the stop flags then carry over unless this call
     * reassigns them.
     */
    private void check_goal() {

        String get_goal = logs.get("goal_w");
        // No goal saved: the weight header falls back to dashes and the default progress caption.
        if (get_goal == null) {
            TxtGoal_w.setText("--");
            TxtChange_w.setText("--");
            TxtStart_w.setText("--");
            Txt_Progress_Txt.setText("نمودار پیشرفت در رسیدن به هدف");
            TxtChange_w_Icon.setText("\ue094");
        } else {

            // A stop record reads stop_w-weight-start-end-mode-notif. Splitting on "-" only works
            // if none of these fields contains a dash itself.
            if (get_goal.contains("stop_w")) {

                String[] stop_w = get_goal.split("-");//stop_w
                s_weight = stop_w[1];//weight
                s_s_date = stop_w[2];//start_time
                s_e_date = stop_w[3];//end_time
                s_mode = stop_w[4];//mode
                s_notif = stop_w[5];//notif

                // stop routes the target calculation below to its stop branch and hides the
                // weight-progress row.
                stop = true;
                check_stop_w();

                System.out.println("چاپ هدف:  " + get_goal);

                TxtGoal_w.setText(s_weight);
                TxtStart_w.setText("--");

                // Mode 1 means loss and mode 2 means increase; anything else, including 3, counts
                // as plain stop. Mode 2 is the only one that adds s_calori instead of subtracting
                // it.
                if (Integer.valueOf(s_mode) == 1) {
                    stop_from_loss = true;
                } else if (Integer.valueOf(s_mode) == 2) {
                    stop_from_increase = true;
                } else {
                    stop_from_stop = true;
                }

                // Mode 3 always uses 200. Other modes compare today against dates getNewDate
                // derives from s_s_date with 31, 21, 16 and 8, so the offset steps down from 600
                // to 200 as the thresholds pass. For example, a date past the 16 threshold but not
                // the 21 one gives 400.
                if (Integer.valueOf(s_mode) == 3) {
                    s_calori = 200;
                } else {
                    if (convert_to_date(ShamsiDate).getTime() >= convert_to_date(getNewDate(31, convert_to_date(s_s_date))).getTime()) {
                        s_calori = 200;
                    } else if (convert_to_date(ShamsiDate).getTime() >= convert_to_date(getNewDate(21, convert_to_date(s_s_date))).getTime()) {
                        s_calori = 300;
                    } else if (convert_to_date(ShamsiDate).getTime() >= convert_to_date(getNewDate(16, convert_to_date(s_s_date))).getTime()) {
                        s_calori = 400;
                    } else if (convert_to_date(ShamsiDate).getTime() >= convert_to_date(getNewDate(8, convert_to_date(s_s_date))).getTime()) {
                        s_calori = 500;
                    } else if (convert_to_date(ShamsiDate).getTime() < convert_to_date(getNewDate(8, convert_to_date(s_s_date))).getTime()) {
                        s_calori = 600;
                    }
                }
            } else {

                // A goal record must have at least 13 fields, because part_G[12] is read
                // unguarded; a 14th field is optional.
                String[] part_G = get_goal.split("-");

                // 1) goal // 3) add // 4) cal // 5) start weight // 14) sin

                part_1 = part_G[0];
                part_2 = part_G[1];
                part_3 = part_G[2];
                part_4 = part_G[3];
                part_5 = part_G[4];
                part_6 = part_G[5];
                part_7 = part_G[6];
                part_8 = part_G[7];
                part_9 = part_G[8];
                part_10 = part_G[9];
                part_11 = part_G[10];
                part_12 = part_G[11];
                part_13 = part_G[12];
                // A record without a 14th field gets plan code 0, which leaves none_line false.
                try {
                    part_14 = part_G[13];
                } catch (Exception e) {
                    part_14 = "0";
                    none_line = false;

                }

                sin = Integer.valueOf(part_14);

                // goal and start weight are parsed as integers here, while the display below
                // parses part_5 as a float and rounds it. weight_loss is also true when goal
                // equals the start weight.
                goal = Integer.valueOf(part_1);
                if (goal > Integer.valueOf(part_5)) {
                    weight_loss = false;
                } else {
                    weight_loss = true;
                }

                // Codes 0 and 1 mean no weekly plan. Codes 2 to 5 pick a routine below; any other
                // code sets none_line but matches no case.
                if (Integer.valueOf(part_14) != 0 && Integer.valueOf(part_14) != 1) {

                    none_line = true;

                    int day;

                    // Date.getDay returns 0 for Sunday through 6 for Saturday, so adding 1 gives 1
                    // to 7.
                    if (tomorrow) {
                        day = PersianDate.DayofWeek();
                    } else {
                        day = labels_date_miladi.get(id_day).getDay() + 1;
                    }

                    // bmr gets the breastfeeding extra: 250 with food_baby, 500 without.
                    bmr = Calori.BmrBasic(weight, height, sex, sen, act);

                    if (milk_baby) {
                        if (food_baby) {
                            bmr = bmr + 250;
                        } else {
                            bmr = bmr + 500;
                        }
                    }

                    // For plans 2 to 4, the _plus_w variant runs when goal exceeds the start
                    // weight (a gain goal); the weekly routine for the plan then receives the
                    // weekday.
                    switch (sin) {
                        case 2:
                            if (goal > Integer.valueOf(part_5)) {
                                calc_sin_2_plus_w();
                            } else {
                                calc_sin_2();
                            }

                            calc_week_sin_2(day);
                            break;
                        case 3:
                            if (goal > Integer.valueOf(part_5)) {
                                calc_sin_3_plus_w();
                            } else {
                                calc_sin_3();
                            }
                            calc_week_sin_3(day);
                            break;
                        case 4:

                            if (goal > Integer.valueOf(part_5)) {
                                calc_sin_4_plus_w();
                            } else {
                                calc_sin_4();
                            }

                            calc_week_sin_4(day);
                            break;
                        case 5:
                            // Manual plan: a weekday with no saved value defaults to goal.
                            cal_1 = none_line_goal.getInt("cal_1", goal);
                            cal_2 = none_line_goal.getInt("cal_2", goal);
                            cal_3 = none_line_goal.getInt("cal_3", goal);
                            cal_4 = none_line_goal.getInt("cal_4", goal);
                            cal_5 = none_line_goal.getInt("cal_5", goal);
                            cal_6 = none_line_goal.getInt("cal_6", goal);
                            cal_7 = none_line_goal.getInt("cal_7", goal);

                            none_line_manual_check();
                            calc_week_sin_5(day);
                            break;
                    }
                } else {
                    none_line = false;
                }

                // Reaching this line clears a stop flag left by an earlier call.
                stop = false;

                int part_5_int = Math.round(Float.valueOf(part_5));


                // A goal of 0 or less counts as no active weight goal.
                if (goal > 0) {

                    TxtGoal_w.setText(part_1);
                    TxtStart_w.setText(String.valueOf(part_5_int));
                } else {
                    TxtGoal_w.setText("--");
                    TxtStart_w.setText("--");
                    TxtChange_w.setText("--");
                    Txt_Progress_Txt.setText("نمودار پیشرفت در رسیدن به هدف");
                    TxtChange_w_Icon.setText("\ue094");
                }
            }
        }

        // Computed on every path. It is shown as BMR and is the target base whenever act is not 0,
        // with the same breastfeeding extra as bmr.
        calori_temp = Calori.BmrBasic(weight, height, sex, sen, act);

        if (milk_baby) {
            if (food_baby) {
                calori_temp = calori_temp + 250;
            } else {
                calori_temp = calori_temp + 500;
            }
        }

        TxtWorkout_bmr.setVisibility(View.VISIBLE);
        TxtCaloriBmr_num.setText(String.valueOf(Math.round(calori_temp)));
        TxtWorkout_bmr.setText("+ " + String.valueOf(Math.round(calori_temp)));

        // The target comes from the first case that applies: stop record, then weekly plan, then
        // offset goal (part_3 == 1), else no target. With act 0 the base is calori, the BMR label
        // reads "دستی" (manual) and the breastfeeding extra is added here; otherwise calori_temp
        // already contains it.
        if (stop) {

            if (act == 0) {
                if (Integer.valueOf(s_mode) == 2) {
                    // Example: calori 2000 and s_calori 300 give 2300 in mode 2 and 1700 in the
                    // other modes.
                    GoalCalori = Math.round(calori) + s_calori;

                    TxtCaloriBmr_num.setText("دستی");
                    TxtCaloriBmr_num.setTextSize(12);

                    TxtWorkout_bmr.setVisibility(View.GONE);
                } else {
                    GoalCalori = Math.round(calori) - s_calori;

                    TxtCaloriBmr_num.setText("دستی");
                    TxtCaloriBmr_num.setTextSize(12);

                    TxtWorkout_bmr.setVisibility(View.GONE);
                }
                if (milk_baby) {
                    if (food_baby) {
                        GoalCalori = GoalCalori + 250;
                    } else {
                        GoalCalori = GoalCalori + 500;
                    }
                }
            } else {
                if (Integer.valueOf(s_mode) == 2) {
                    // Example: calori_temp 1800.4 in mode 1 with s_calori 500 gives 1800 - 500 =
                    // 1300.
                    GoalCalori = (int) Math.round(calori_temp) + s_calori;
                } else {
                    GoalCalori = (int) Math.round(calori_temp) - s_calori;
                }
            }

            TxtCaloriGoal_Num.setText(String.valueOf(GoalCalori));
            TxtCaloriGoal_Num.setTextColor(goal_color);
            TxtCaloriGoal_Icon.setTextColor(goal_color);

            pCalori.setMax(GoalCalori);
            pCalori.setSecondaryProgress(GoalCalori);
        } else if (none_line) {
            // The gain and loss paths both take none_line_cal unchanged; this method never assigns
            // none_line_cal.
            if (act == 0) {
                if (goal > Integer.valueOf(part_5)) {

                    GoalCalori = none_line_cal;

                    TxtCaloriBmr_num.setText("دستی");
                    TxtCaloriBmr_num.setTextSize(12);

                    TxtWorkout_bmr.setVisibility(View.GONE);

                } else {

                    GoalCalori = none_line_cal;

                    TxtCaloriBmr_num.setText("دستی");
                    TxtCaloriBmr_num.setTextSize(12);

                    TxtWorkout_bmr.setVisibility(View.GONE);

                }
                if (milk_baby) {
                    if (food_baby) {
                        GoalCalori = GoalCalori + 250;
                    } else {
                        GoalCalori = GoalCalori + 500;
                    }
                }
            } else {
                if (goal > Integer.valueOf(part_5)) {
                    GoalCalori = none_line_cal;

                } else {
                    GoalCalori = none_line_cal;
                }
            }

            TxtCaloriGoal_Num.setText(String.valueOf(GoalCalori));
            TxtCaloriGoal_Num.setTextColor(goal_color);
            TxtCaloriGoal_Icon.setTextColor(goal_color);

            pCalori.setMax(GoalCalori);
            pCalori.setSecondaryProgress(GoalCalori);
        } else {
            // part_3 == 1 means the record carries a daily offset in part_4, added for a gain goal
            // and subtracted for a loss goal.
            if (Integer.parseInt(part_3) == 1) {
                if (act == 0) {
                    if (goal > Integer.valueOf(part_5)) {
                        GoalCalori = Math.round(calori) + Integer.parseInt(part_4);

                        TxtCaloriBmr_num.setText("دستی");
                        TxtCaloriBmr_num.setTextSize(12);

                        TxtWorkout_bmr.setVisibility(View.GONE);

                    } else {
                        GoalCalori = Math.round(calori) - Integer.parseInt(part_4);

                        TxtCaloriBmr_num.setText("دستی");
                        TxtCaloriBmr_num.setTextSize(12);

                        TxtWorkout_bmr.setVisibility(View.GONE);
                    }
                    if (milk_baby) {
                        if (food_baby) {
                            GoalCalori = GoalCalori + 250;
                        } else {
                            GoalCalori = GoalCalori + 500;
                        }
                    }
                } else {

                    if (goal > Integer.valueOf(part_5)) {
                        GoalCalori = (int) Math.round(calori_temp) + Integer.parseInt(part_4);

                    } else {
                        GoalCalori = (int) Math.round(calori_temp) - Integer.parseInt(part_4);
                    }
                }

                TxtCaloriGoal_Num.setText(String.valueOf(GoalCalori));
                TxtCaloriGoal_Num.setTextColor(goal_color);
                TxtCaloriGoal_Icon.setTextColor(goal_color);

                pCalori.setMax(GoalCalori);
                pCalori.setSecondaryProgress(GoalCalori);
            } else {

                // No calorie target: the main bar is scaled to the base (calori or calori_temp)
                // and the target text shows dashes. GoalCalori is not assigned here, so it keeps
                // its previous value, which is 0 on a fresh fragment.
                if (act == 0) {
                    pCalori.setMax(Math.round(calori));
                    pCalori.setSecondaryProgress(Math.round(calori));


                    TxtCaloriBmr_num.setText("دستی");
                    TxtCaloriBmr_num.setTextSize(12);

                    TxtWorkout_bmr.setVisibility(View.GONE);
                    if (milk_baby) {
                        if (food_baby) {
                            pCalori.setMax(Math.round(calori) + 250);
                            pCalori.setSecondaryProgress(Math.round(calori) + 250);
                        } else {
                            pCalori.setMax(Math.round(calori) + 500);
                            pCalori.setSecondaryProgress(Math.round(calori) + 500);
                        }
                    }
                } else {
                    pCalori.setMax((int) Math.round(calori_temp));
                    pCalori.setSecondaryProgress((int) Math.round(calori_temp));
                }


                TxtCaloriGoal_Num.setText("----");
                TxtCaloriGoal_Num.setTextColor(medium_color);

                TxtCaloriGoal_Icon.setTextColor(medium_color);

                Txt_calori_g.setVisibility(View.GONE);
            }
        }

        // A GoalCalori of 0 means no target, so the intake and burn bars are scaled to BMR; with
        // act 0, the burned calories are added to that scale.
        if (GoalCalori == 0) {

            if (act == 0) {
                calori_temp = calori_temp + calori;

            }

            pCalori_add.setMax((int) Math.round(calori_temp));
            pCalori_burn.setMax((int) Math.round(calori_temp));

            pCalori_add.setSecondaryProgress((int) Math.round(calori_temp));
            pCalori_burn.setSecondaryProgress((int) Math.round(calori_temp));

        } else {
            pCalori_add.setMax(GoalCalori);
            pCalori_burn.setMax(GoalCalori);

            pCalori_add.setSecondaryProgress(GoalCalori);
            pCalori_burn.setSecondaryProgress(GoalCalori);
        }

        // With act 0 the main bar shows raw intake; otherwise it shows intake minus burned. For
        // example, energy 2100 and calori 400 animate the bar to 1700.
        if (act == 0) {
            anim_calori = new ProgressBarAnimation_State(pCalori, 0, energy);
            anim_calori_add = new ProgressBarAnimation_State(pCalori_add, 0, energy);
            anim_calori_burn = new ProgressBarAnimation_State(pCalori_burn, 0, calori);
        } else {
            anim_calori = new ProgressBarAnimation_State(pCalori, 0, energy - calori);
            anim_calori_add = new ProgressBarAnimation_State(pCalori_add, 0, energy);
            anim_calori_burn = new ProgressBarAnimation_State(pCalori_burn, 0, calori);
        }

        // Pregnancy overrides every max set above with bmr_pregnancy + pregnancy_add_cal, read
        // after add_pregnancy_cal runs. The animations were built earlier but start only below, so
        // they play against these final maxima.
        if (pregnancy) {
            add_pregnancy_cal();


            TxtCaloriGoal_Num.setTextColor(goal_color);
            TxtCaloriGoal_Icon.setTextColor(goal_color);

            pCalori.setMax(bmr_pregnancy + pregnancy_add_cal);
            pCalori.setSecondaryProgress(bmr_pregnancy + pregnancy_add_cal);

            pCalori_add.setMax(bmr_pregnancy + pregnancy_add_cal);
            pCalori_burn.setMax(bmr_pregnancy + pregnancy_add_cal);

            pCalori_add.setSecondaryProgress(bmr_pregnancy + pregnancy_add_cal);
            pCalori_burn.setSecondaryProgress(bmr_pregnancy + pregnancy_add_cal);

        }

        float from_energy = energy;
        float from_calori = calori;

        // The main bar animates over 2 seconds; the intake and burn bars over 4 seconds.
        anim_calori.setDuration(2000);
        anim_calori_add.setDuration(4000);
        anim_calori_burn.setDuration(4000);

        pCalori.startAnimation(anim_calori);
        pCalori_add.startAnimation(anim_calori_add);
        pCalori_burn.startAnimation(anim_calori_burn);

        if (act == 0) {
            // With act 0 the burned total shown also includes the rounded calori_temp.
            TxtWorkout_Num.setText("" + ((int) calori + (int) Math.round(calori_temp)));
        } else {
            TxtWorkout_Num.setText("" + (int) calori);
        }
        TxtFood_Num.setText("" + (int) energy);
        // deficite is intake minus burned in both act modes and chooses the mood icon.
        int deficite = (int) (energy - calori);

        if (act == 0) {
            TxtCalori.setText("" + (int) energy);
            // The sign of intake minus target picks the label. A positive value is "اضافه" (over);
            // zero or less is "مانده" (remaining), shown as an absolute value. For example, energy
            // 2100 and GoalCalori 1800 give "( 300 اضافه )".
            int Deficits = ((int) energy) - GoalCalori;
            if (Deficits > 0) {
                Txt_calori_g.setText("( " + Deficits + " اضافه )");
            } else {
                Txt_calori_g.setText("( " + Math.abs(Deficits) + " مانده )");
            }
            // Mood bands against the main bar max M are: below M/2, M/2 to M, M to 1.1M, and above
            // 1.1M. With M 2000 the edges are 1000, 2000 and 2200. A value exactly on an edge
            // matches no band and leaves the icon as it was. M/2 uses integer division. The gain
            // branch uses the same bands with the icons in reverse order.
            if (weight_loss || stop_from_loss || stop_from_stop) {
                if (deficite < (pCalori.getMax() / 2)) {

                    TxtMood.setText("\ue133");

                } else if (deficite > (pCalori.getMax() / 2) && deficite < pCalori.getMax()) {

                    TxtMood.setText("\ue134");

                } else if (deficite > pCalori.getMax() && deficite < (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue130");

                } else if (deficite > (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue131");

                }

            } else {
                if (deficite < (pCalori.getMax() / 2)) {

                    TxtMood.setText("\ue131");

                } else if (deficite > (pCalori.getMax() / 2) && deficite < pCalori.getMax()) {

                    TxtMood.setText("\ue130");

                } else if (deficite > pCalori.getMax() && deficite < (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue134");

                } else if (deficite > (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue133");

                }
            }
        } else {
            // The net figure subtracts burned from intake after truncating each to an int.
            TxtCalori.setText("" + (int) (energy - (int) calori));
            int Deficits = ((int) energy - (int) calori) - GoalCalori;
            if (Deficits > 0) {
                Txt_calori_g.setText("( " + Deficits + " اضافه )");
            } else {
                Txt_calori_g.setText("( " + Math.abs(Deficits) + " مانده )");
            }
            // Same bands and icon order as the act 0 path above.
            if (weight_loss || stop_from_loss || stop_from_stop) {
                if (deficite < (pCalori.getMax() / 2)) {

                    TxtMood.setText("\ue133");

                } else if (deficite > (pCalori.getMax() / 2) && deficite < pCalori.getMax()) {

                    TxtMood.setText("\ue134");

                } else if (deficite > pCalori.getMax() && deficite < (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue130");

                } else if (deficite > (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue131");

                }
            } else {
                if (deficite < (pCalori.getMax() / 2)) {

                    TxtMood.setText("\ue131");

                } else if (deficite > (pCalori.getMax() / 2) && deficite < pCalori.getMax()) {

                    TxtMood.setText("\ue130");

                } else if (deficite > pCalori.getMax() && deficite < (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue134");

                } else if (deficite > (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue133");

                }
            }
        }


        // Stop records carry no start weight, so the weight-progress row is hidden.
        if (stop) {
            Linear_w_3.setVisibility(View.GONE);
        } else {
            // Progress_goal_txt is the planned change (start minus goal) and Progress_goal is the
            // change achieved (start minus w). For example, start 90, goal 75 and w 84 give 15 and
            // 6, leaving L_wightTemp at 9.
            int Progress_goal_txt = (int) Float.valueOf(part_5).floatValue() - goal;
            int Progress_goal = Progress_goal_txt - ((int) w - goal);

            if (goal > 0) {

                L_wightTemp = (int) w - goal;

                // A positive achieved change is shown as is, and a negative one by its size with
                // the icon flipped. Zero sets only the icon and leaves the earlier text in
                // TxtChange_w.
                if (Progress_goal > 0) {
                    TxtChange_w.setText(String.valueOf(Progress_goal));
                } else if (Progress_goal == 0) {
                    TxtChange_w_Icon.setText("\ue094");

                } else {

                    TxtChange_w.setText(String.valueOf(-Progress_goal));
                    TxtChange_w_Icon.setRotationX(180);
                }
            }

            if (goal > 0) {

                // A positive planned change means a loss goal: the bar's max is the planned change
                // and its progress the achieved part, 15 and 6 in the example above.
                if (Progress_goal_txt > 0) {

                    if ((int) w > goal) {

                        if (L_wightTemp > 0) {

                            Txt_Progress_Txt.setText(L_wightTemp + " کیلوگرم تا وزن هدف خود فاصله دارید!");

                        } else {

                            Txt_Progress_Txt.setText((-L_wightTemp) + Progress_goal_txt + " کیلوگرم تا وزن هدف خود فاصله دارید!");

                        }

                    } else if ((int) w < goal) {

                        // When w is below goal on a loss plan, the overshoot is shown as a
                        // positive number.
                        Txt_Progress_Txt.setText((-L_wightTemp) + " کیلوگرم بیشتر از هدف وزن کم کرده اید!");

                    }

                    Progress_Goal.setMax(Progress_goal_txt);
                    Progress_Goal.setProgress(Progress_goal);

                } else {
                    // Gain goal: both changes are negative, so they are negated for the bar. For
                    // example, start 60, goal 70 and w 64 give -10 and -4, a bar at 4 of 10 and "6
                    // kg to go". When w equals goal, neither message is set.
                    if ((int) w < goal) {

                        Txt_Progress_Txt.setText((-L_wightTemp) + " کیلوگرم تا وزن هدف خود فاصله دارید!");

                    } else if ((int) w > goal) {

                        Txt_Progress_Txt.setText(L_wightTemp + " کیلوگرم بیشتر از هدف وزن اضافه کرده اید!");

                    }

                    Progress_Goal.setMax(-Progress_goal_txt);
                    Progress_Goal.setProgress(-Progress_goal);
                }
            }
        }
    }
/*
 * Reads today's step and distance totals from Google Fit, shows them with an animated progress
 * bar, estimates calories from steps and body weight, and writes the results into the local logs
 * and a custom workout table. Control starts at the pedometer dialog's confirm button, which
 * stores the "pedometer_google" preference, subscribes to recording and calls getGoogleFitData.
 * That either asks for OAuth scopes, with the reply arriving in onActivityResult, or uploads
 * height and weight and then reads the totals. Each read ends asynchronously in processDataSet,
 * which calls add_step_calori_google. check_medal separately parses comma-separated challenge
 * records and awards medals, and nested helpers handle progress animation, chart labels and
 * fixed-duration scrolling.
 */
    /**
     * Last formatted distance in kilometres. It stays "0" until a distance result arrives, and
     * every step write sends whatever value is current at that moment.
     */
    private String dis_gooele = "0";

    /**
     * Each non-null record is split on commas and read by position: 0 name, 1 add date, 2 done
     * flag, then fields that differ per challenge. An award increments the matching medal counter,
     * then calls addMedal and done_challenge. A record with too few fields, or a non-numeric
     * numeric field, throws here uncaught.
     */
    private void check_medal()
    {
        String temp;
        int tmp;
        String[] LVL;

        if (sugar != null)
        {
            LVL = sugar.split(",");
            temp = LVL[0]; //name
            sugar_add_date = LVL[1]; //add_date
            tmp = Integer.valueOf(LVL[2]); //done
            temp = LVL[3]; //imageNum
            temp = LVL[4]; //name_en

            // Only a record whose done field is 0 goes through the date test, so a record already
            // marked done is skipped.
            if (tmp == 0)
            {
                // Compares epoch milliseconds: it awards once today is on or after the date
                // getNewDate returns for 30 and the record's add date.
                if ((convert_to_date(ShamsiDate).getTime() >= convert_to_date(getNewDate(30, convert_to_date(sugar_add_date))).getTime()))
                {
                    medal_part_10++;
                    addMedal();
                    done_challenge("sugar");
                }
            }
        }

        if (salt != null)
        {
            LVL = salt.split(",");
            temp = LVL[0]; //name
            salt_add_date = LVL[1]; //add_date
            tmp = Integer.valueOf(LVL[2]); //done
            temp = LVL[3]; //imageNum
            temp = LVL[4]; //name_en

            if (tmp == 0)
            {
                if ((convert_to_date(ShamsiDate).getTime() >= convert_to_date(getNewDate(30, convert_to_date(salt_add_date))).getTime()))
                {
                    medal_part_11++;
                    addMedal();
                    done_challenge("salt");
                }
            }
        }

        if (lowCarb != null)
        {
            LVL = lowCarb.split(",");
            temp = LVL[0]; //name
            lowCarb_add_date = LVL[1]; //add_date
            tmp = Integer.valueOf(LVL[2]); //done
            temp = LVL[3]; //imageNum
            temp = LVL[4]; //name_en
            // lowCarb is the only time-tested record with a sixth field, a running count kept in a
            // local copy for this call.
            int count = Integer.valueOf(LVL[5]); //count_cheat

            // A carb_num below 100 marks the challenge done and counts the day; otherwise a done
            // record is reverted and the count lowered. Example: a stored count of 29, done 0 and
            // carb_num "85" give count 30, so the medal branch below fires.
            if (Float.valueOf(carb_num) < 100)
            {
                if (tmp == 0)
                {
                    done_challenge("lowCarb");
                    count++;
                }
            }
            else
            {
                if (tmp == 1)
                {
                    Undone_challenge("lowCarb");
                    count--;
                }
            }

            // Thirty counted days earn the medal; done_challenge is called again even when it was
            // already called above.
            if (count >= 30)
            {
                medal_part_15++;
                addMedal();
                done_challenge("lowCarb");
            }
        }

        // jacks has no date test; only field 5 reaching 30 earns the award, and field 4 merely
        // overwrites tmp.
        if (jacks != null)
        {
            LVL = jacks.split(",");
            temp = LVL[0]; //name
            jacks_add_date = LVL[1]; //add_date
            tmp = Integer.valueOf(LVL[2]); //done
            temp = LVL[3]; //imageNum
            tmp = Integer.valueOf(LVL[4]); //count_cheat
            int count = Integer.valueOf(LVL[5]); //count_done

            if (count >= 30)
            {
                medal_part_16++;
                addMedal();
                done_challenge("jacks");
            }
        }

        // Same layout and rule as jacks: field 5 of 30 or more awards medal_part_17.
        if (hula_hoop != null)
        {
            LVL = hula_hoop.split(",");
            temp = LVL[0]; //name
            hula_hoop_add_date = LVL[1]; //add_date
            tmp = Integer.valueOf(LVL[2]); //done
            temp = LVL[3]; //imageNum
            tmp = Integer.valueOf(LVL[4]); //count_cheat
            int count = Integer.valueOf(LVL[5]); //count_done

            if (count >= 30)
            {
                medal_part_17++;
                addMedal();
                done_challenge("hula_hoop");
            }
        }

    }

    /**** Google Fit *****/

    private void getGoogleFitData()
    {

        FitnessOptions fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                        .addDataType(DataType.TYPE_CALORIES_EXPENDED)
                        .addDataType(DataType.TYPE_DISTANCE_DELTA)
                        .addDataType(DataType.TYPE_LOCATION_SAMPLE, FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
                        .build();
        // These three write scopes are what requestPermissions asks the user to grant below.
        Scope SCOPE_LOCATION_WRITE = new Scope("https://www.googleapis.com/auth/fitness.location.write");
        Scope ACTIVITY_READ_WRITE = new Scope("https://www.googleapis.com/auth/fitness.activity.write");
        Scope body = new Scope("https://www.googleapis.com/auth/fitness.body.write");

        // With no granted permissions, only the consent flow starts, and uploads and reads wait
        // for onActivityResult; otherwise they run at once.
        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this.getActivity()))) {
            // this request code is handled in onActivityResult
            GoogleSignIn.requestPermissions(
                    this, REQUEST_OAUTH_REQUEST_CODE,
                    GoogleSignIn.getLastSignedInAccount(this.getActivity()),
                    ACTIVITY_READ_WRITE, SCOPE_LOCATION_WRITE,
                    body);
        } else {
            // Failures while uploading height or weight, for example a non-numeric string, are
            // swallowed so the two reads below still run.
            try
            {
                add_height();
                add_weight();
            }
            catch (Exception ignored)
            {

            }

            // Both reads are asynchronous and their replies can arrive in either order, so the
            // step handler may log an earlier distance.
            readData(DataType.TYPE_DISTANCE_DELTA);
            readData(DataType.TYPE_STEP_COUNT_DELTA);
        }

    }

    /**
     * Subscribes step recording unconditionally. Distance recording needs fine location, so
     * without that permission it asks with request code 1 and onRequestPermissionsResult performs
     * the distance subscription.
     */
    private void record_google_fit_enable() {

        try {

            Fitness.getRecordingClient(this.getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                    .subscribe(DataType.TYPE_STEP_COUNT_DELTA)
                    .addOnSuccessListener(
                            new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    Log.i("State_Panel", "Successfully Step subscribed!");

                                }
                            })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Log.i("State_Panel", "There was a problem Step subscribing.");


                                }
                            });

            if (!checkFINE_LOCATIONPermission()) {
                ActivityCompat.requestPermissions(this.getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            else
            {
                Fitness.getRecordingClient(this.getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                        .subscribe(DataType.TYPE_DISTANCE_DELTA)
                        .addOnSuccessListener(
                                new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        Log.i("State_Panel", "Successfully Dsitance subscribed!");
                                    }
                                })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.i("State_Panel", "There was a problem Dsitance subscribing.");

                                    }
                                });
            }

        }
        catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Checks the permission for this process; true only when it is PERMISSION_GRANTED.
     */
    private boolean checkFINE_LOCATIONPermission() {
        int res = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Unsubscribes steps and distance as two independent tasks; neither outcome affects the other,
     * and both are only logged.
     */
    private void record_google_fit_disable() {

        Fitness.getRecordingClient(this.getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                .unsubscribe(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.i("State_Panel", "Successfully Unsubscribed!");

                            }

                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.i("State_Panel", "There was a problem Unsubscribing.");
                            }
                        });

        Fitness.getRecordingClient(this.getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                .unsubscribe(DataType.TYPE_DISTANCE_DELTA)
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.i("State_Panel", "Successfully Unsubscribed!");

                            }

                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.i("State_Panel", "There was a problem Unsubscribing.");
                            }
                        });
    }

    /**
     * Reads today's total for the given type; distance as well as steps goes through here.
     * Listeners added without an executor run on the main thread, so processDataSet may update
     * views directly.
     */
    private void readData(DataType stepCount) {

        Fitness.getHistoryClient(this.getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                .readDailyTotal(stepCount)
                .addOnSuccessListener(
                        new OnSuccessListener<DataSet>() {
                            @Override
                            public void onSuccess(DataSet dataSet) {
                                processDataSet(dataSet);
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.w("State_Panel", "There was a problem getting the step count.", e);
                            }
                        });

    }


    private void processDataSet(DataSet dataSet) {
        // Used only to format the start and end times in the log lines.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        dateFormat.setTimeZone(TimeZone.getDefault());

        Log.e("State_Panel", "" + dataSet.getDataPoints().size());
        for (DataPoint dp : dataSet.getDataPoints()) {

            Log.i("State_Panel", "Data point:");
            Log.i("State_Panel", "Type : " + dp.getDataType().getName());
            Log.i("State_Panel", "Start: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
            Log.i("State_Panel", "End  : " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));



            Log.e("step_google", "onSuccess");
            // A daily total carries one field per point, so each step or distance point normally
            // updates the views once.
            for (com.google.android.gms.fitness.data.Field field : dp.getDataType().getFields()) {

                Log.i("State_Panel", "Field: " + field.getName() + " Value: " + dp.getValue(field));

                try
                {
                    // The branch is chosen by a substring of the source's data type name: names
                    // containing "step" update steps and calories, names containing "distance"
                    // update distance.
                    if (dp.getDataSource().getDataType().getName().contains("step")) {

                        mStepValueView_G.setText(String.valueOf(dp.getValue(field)));
                        // Animates from 0 to today's steps against a maximum of 6000; ProgressBar
                        // clamps progress to its maximum, so larger counts show a full bar.
                        anim_G_step_goal = new ProgressBarAnimation_State(pStep_goal_G, 0F, dp.getValue(field).asInt());
                        pStep_goal_G.setMax(6000);
                        pStep_goal_G.setSecondaryProgress(6000);
                        // A 180-degree rotation makes the bar fill from the opposite side.
                        pStep_goal_G.setRotation(180F);
                        pStep_goal_G.startAnimation(anim_G_step_goal);

                        Step_google = dp.getValue(field).asInt();
                        // Example with 1000 steps and weight "80": 0.708 × 1000 = 708, × 80 =
                        // 56640, × 50 = 2,832,000, / 80000 = 35.4, shown and stored as 35. A bad
                        // weight string throws after the step text and animation are set, so no
                        // calorie write happens.
                        calori_google = ((0.708f * dp.getValue(field).asInt()) * Float.valueOf(weight)) * 50;
                        calori_google = calori_google / 80000;

                        mCaloriesValueView_G.setText(String.valueOf((int) calori_google));

                        // Every step result triggers a database write, using the distance string
                        // current at that moment.
                        add_step_calori_google((int) calori_google, Step_google, dis_gooele);
                    }

                    else if (dp.getDataSource().getDataType().getName().contains("distance")) {

                        // Google Fit distance is in metres and is shown in kilometres with at most
                        // two decimals: 3456.7 m gives 3.4567, formatted "3.46".
                        DecimalFormat df = new DecimalFormat("##.##");
                        dis_gooele = String.valueOf(df.format(dp.getValue(field).asFloat() / 1000));

                        mDistanceValueView_G.setText(dis_gooele);

                    }

                }
                catch (Exception ignored)
                {

                }
            }
        }
    }

    /**
     * Builds a bottom dialog with a transparent background and 0.8 dim. When google_pedo is
     * already on, the confirm label changes so the same button disables. Yekan must be loaded
     * before this runs.
     */
    public void dialog_show_pedometer_google() {

        dialog_pedometer_google = new Dialog(getActivity());
        dialog_pedometer_google.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_pedometer_google.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_pedometer_google.setContentView(R.layout.dialog_bottom);

        dialog_pedometer_google.getWindow().getAttributes().dimAmount = 0.8f;
        TextView txt_desc_help = dialog_pedometer_google.findViewById(R.id.Txt_desc_help);
        final TextView txt_ok_help = dialog_pedometer_google.findViewById(R.id.Txt_help_ok_Icon);
        TextView txt_back_help = dialog_pedometer_google.findViewById(R.id.Txt_help_ok_back);


        txt_desc_help.setTypeface(Yekan);
        txt_ok_help.setTypeface(Yekan);
        txt_back_help.setTypeface(Yekan);

        if (google_pedo)
        {
            txt_ok_help.setText("غیر فعال می کنم");
        }


        txt_ok_help.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // Disable path: clear the flag and preference, show the play icon, close the
                // dialog, then stop both recordings.
                if (google_pedo) {
                    google_pedo = false;

                    state_editor.putBoolean("pedometer_google", false);
                    state_editor.commit();

                    Txt_G_play_icon.setText(getResources().getString(R.string.play_icon));
                    dialog_pedometer_google.dismiss();

                    record_google_fit_disable();
                }
                else {
                    // The preference is saved as true before consent is known; onActivityResult
                    // sets it back to false if the user does not approve.
                    state_editor.putBoolean("pedometer_google", true);
                    state_editor.commit();

                    record_google_fit_enable();
                    getGoogleFitData();

                    Txt_G_play_icon.setText(getResources().getString(R.string.pause_icon));
                    google_pedo = true;
                    dialog_pedometer_google.dismiss();
                }

            }
        });

        txt_back_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pedometer_google.dismiss();
            }
        });

        dialog_pedometer_google.show();
    }

    /**** Google Fit *****/


    private void add_step_calori_google(int c_new, int Step, String dist_tudes)
    {
        // The log string order is water, steps, tea, limo, katan, sir, zireh, serkeh, distance,
        // calories, then seven "b" entries, all joined with hyphens.
        Uplogs.UpdateLogs(db, db_logs, "waist", water + "-" + Step + "-" + tea + "-" + limo + "-" + katan + "-" + sir + "-" + zireh + "-" + serkeh + "-" + dist_tudes + "-" + c_new + "-b-b-b-b-b-b-b", app_version, true, id_temp, false);
        db_custom.open();

        // Looks up today's row with this fixed activity name, so each day holds at most the one
        // row this method creates.
        List<HashMap<String, Object>> food = db_custom.getTableOfActivity_byName(ShamsiDate, "گام شمار ثابت");

        // An existing row is updated in place by its id rather than duplicated.
        if (food.size() > 0)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("add_date", ShamsiDate);
            map.put("calori", c_new + "");
            map.put("local_1_num", Step + "");
            map.put("local_2_num", "-");

            db_custom.AddWorkout_log_Update(map, food.get(0).get("id").toString());
            int old_calori = Integer.valueOf(food.get(0).get("calori").toString());

            Uplogs.UpdateLogs(db, db_logs, "calori", (calori + (c_new - old_calori)) + "", app_version, true, id_temp, false);
        }
        else
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", "گام شمار ثابت");
            map.put("add_date", ShamsiDate);
            map.put("range_1", "0");
            map.put("range_2", "0");
            map.put("range_3", "0");
            map.put("range_4", "0");
            map.put("category", "پیاده روی");
            map.put("calori", c_new + "");
            map.put("range", "0");
            map.put("local_1_num", Step + "");
            map.put("local_2_num", "-");

            db_custom.AddWorkout_log(map);
            Uplogs.UpdateLogs(db, db_logs, "calori", (calori + c_new) + "", app_version, true, id_temp, false);
        }

        db_custom.close();
    }

    /**
     * Uploads height as one raw point spanning the last hour up to now, from a source owned by
     * this app. insertData is not awaited, and a parse failure propagates to the caller.
     */
    private void add_height()
    {
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        cal.add(Calendar.HOUR_OF_DAY, -1);
        long startTime = cal.getTimeInMillis();

        DataSource estimatedStepDeltaSource = new DataSource.Builder()
                .setAppPackageName(getActivity())
                .setDataType(DataType.TYPE_HEIGHT)
                .setStreamName("State_Panel - height")
                .setType(DataSource.TYPE_RAW).build();

        // Here height still means the field: the local DataSet of the same name is declared on the
        // next line, so its scope starts after this read. The value is divided by 100 before
        // upload.
        float estimatedHeight = Float.valueOf(height)/100;

        DataSet height = DataSet.create(estimatedStepDeltaSource);
        DataPoint wDataPoint = height.createDataPoint()
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
        wDataPoint.getValue(com.google.android.gms.fitness.data.Field.FIELD_HEIGHT).setFloat(estimatedHeight);
        height.add(wDataPoint);

        Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                .insertData(height);
    }

    /**
     * Same pattern as add_height: one raw weight point over the last hour, uploaded without
     * waiting for the result.
     */
    private void add_weight()
    {
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        cal.add(Calendar.HOUR_OF_DAY, -1);
        long startTime = cal.getTimeInMillis();

        DataSource estimatedStepDeltaSource = new DataSource.Builder()
                .setAppPackageName(getActivity())
                .setDataType(DataType.TYPE_WEIGHT)
                .setStreamName("State_Panel - weight")
                .setType(DataSource.TYPE_RAW).build();

        float weight_kg = Float.valueOf(weight);

        DataSet weightDataSet = DataSet.create(estimatedStepDeltaSource);
        DataPoint wDataPoint = weightDataSet.createDataPoint()
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
        wDataPoint.getValue(com.google.android.gms.fitness.data.Field.FIELD_WEIGHT).setFloat(weight_kg);
        weightDataSet.add(wDataPoint);

        Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                .insertData(weightDataSet);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK, for any request code, clears the pedometer preference
        // and flag.
        if (resultCode == Activity.RESULT_OK) {

            if(requestCode == REQUEST_OAUTH_REQUEST_CODE)
            {
                // After consent, the order is uploads, then reads, then recording subscriptions,
                // which is the same work getGoogleFitData and the enable path do when permission
                // already exists.
                add_height();
                add_weight();

                readData(DataType.TYPE_STEP_COUNT_DELTA);
                readData(DataType.TYPE_DISTANCE_DELTA);

                record_google_fit_enable();
            }
        }
        else
        {
            state_editor.putBoolean("pedometer_google", false);
            state_editor.commit();

            google_pedo = false;
        }

    }

    /**
     * Request code 1 comes from record_google_fit_enable. Here distance recording is subscribed
     * without reading grantResults, and the result is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode) {
            case 1: {
                Fitness.getRecordingClient(this.getActivity(), GoogleSignIn.getLastSignedInAccount(this.getActivity()))
                        .subscribe(DataType.TYPE_DISTANCE_DELTA)
                        .addOnSuccessListener(
                                new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        Log.i("State_Panel", "Successfully Dsitance subscribed!");
                                    }
                                })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.i("State_Panel", "There was a problem Dsitance subscribing.");

                                    }
                                });
                return;
            }
        }
    }

    /**
     * Plays the default notification sound once. prepare runs synchronously, and the player is
     * released only when playback completes.
     */
    private void beep() {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mp = new MediaPlayer();

        try {

            mp.setDataSource(getActivity(), notification);
            mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mp.prepare();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mp.start();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
