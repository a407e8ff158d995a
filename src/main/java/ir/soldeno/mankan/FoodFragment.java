/*
 * Shows a nutrition analysis for one chosen day: logged energy, protein, fiber, fat, carbs and net
 * carbs against target ranges, a pie of food-group amounts, a macro pie for the whole day and one
 * small macro pie per meal. The date spinner sets the Date field to today or one of the six
 * previous days, and Update() rebuilds every view for that date. Update() must call chart_plate()
 * before ChartAllLoad(), and chart_plate() must finish its range math before load_number_gr() and
 * load_number_percent() run, because all of them read the energy, pro, fiber, fat and carb fields
 * and the range fields that chart_plate() fills. Update() runs at the end of setup, on every
 * resume, on each spinner pick and whenever the settings dialog is dismissed.
 */
package ir.soldeno.mankan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.suke.widget.SwitchButton;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import ir.soldeno.mankan.calculator.Goal_calculator;
import ir.soldeno.mankan.calculator.WristCalculator;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.goal.Goal_Macro;
import ir.soldeno.mankan.intro.PrefManager_Plate;
import ir.soldeno.mankan.pagers.calori_counter_pager;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * A single Activity that keeps all of its view references and the selected day's numbers in
 * fields. Those fields are overwritten on each Update(), so every redraw reflects only the most
 * recently loaded date.
 */
public class FoodFragment extends Activity {


    private Typeface Yekan, Yekan_normal, Icon;
    private TextView Txt_energy_value, Txt_protein_value, Txt_fiber_value, Txt_fat_value, Txt_carb_value, Txt_net_carb_value;
    private TextView Txt_energy_goal, Txt_protein_goal, Txt_fiber_goal, Txt_fat_goal, Txt_carb_goal, Txt_net_carb_goal;
    private TextView Txt_energy_title, Txt_protein_title, Txt_fiber_title, Txt_fat_title, Txt_carb_title, Txt_net_carb_title;
    private TextView Txt_grain, Txt_fruit, Txt_vegetable, Txt_protein, Txt_Dairy;
    private TextView Txt_info, Txt_back, Txt_setting, Txt_plate_min, Txt_plate_max, Txt_plate_normal;
    private TextView Txt_plate_min_icon, Txt_plate_max_icon, Txt_plate_normal_icon, TxtCircle_grain, TxtCircle_fruit, TxtCircle_vegetable, TxtCircle_Dairy, TxtCircle_protein;
    private TextView Txt_plate_guide, Txt_plate_setting, Txt_macro_header, Txt_group_header, Txt_macro_chart_header;
    private TextView Txt_macro_fat, Txt_macro_pro, Txt_macro_carb, Txt_macro_circle_fat, Txt_macro_circle_pro, Txt_macro_circle_carb;
    private TextView Txt_plate_fat_burn;
    //nutrition
    private TextView Txt_PieChart_breakfast_title, Txt_PieChart_snack_1_title, Txt_PieChart_lunch_title, Txt_PieChart_snack_2_title, Txt_PieChart_dinner_title, Txt_PieChart_snack_3_title, Txt_PieChart_all_title;
    private PieChart pieChart_break, pieChart_snack_1, pieChart_snack_2, pieChart_snack_3, pieChart_lunch, pieChart_dinner;

    private TextView Txt_goal, Txt_edit, TxtGoalDesc, plate_energy_layout_cal, plate_layout_gr_1, plate_layout_gr_2, plate_layout_gr_3, plate_layout_gr_4, plate_layout_gr_5;
    private TextView TxtTitleAdsGoal, TxtCloseAdsGoal, TxtButtonAdsGoal;
    private RelativeLayout relativeAdsGoal, relativeGoalDesc;
    private TextView Txt_add_calori;
    private LinearLayout Linear_progress;
    private RelativeLayout frame_carb, frame_energy, frame_pro, frame_fat, Linear_actionbar_food;
    private FrameLayout frame_1, frame_1_2, frame_2;
    private Dialog dialog_info, dialog_setting, dialog_coin;
    private ScrollView scrollView;
    private RelativeLayout Relative_PlatePage;


    //ProgressBar
    private ProgressBar prog_energy, prog_pro, prog_fiber, prog_fat, prog_carb, prog_net_carb;
    private SharedPreferences burn_setting, state_panel, plate_setting;
    private SpinnerListAdapter local_1_Adapter;


    private SwitchButton Swich_Btn;

    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_User db;
    private DBController db_logs;

    //Date Spinner
    private Spinner Date_spinner;
    private ArrayList<String> localArray_1;
    private String Date_0, Date_1, Date_2, Date_3, Date_4, Date_5, Date_6;
    private HashMap<String, String> user, logs, logs_corrent;
    private String coin, localTime_F_to_E, Date, plate_analys_date;

    private int TEXT_COLOR, SEMI_TEXT_COLOR, SEMI_TEXT_COLOR_lighter, BASE_COLOR_STATUS;
    private int FRAME_LINE, FRAME_LINE_darker, GRAY_1, GREEN_CALORI, BURN_COLOR;
    private int ICON_COLOR, RED_STOP, GREED_PLAY, GREEN_ALPHA_BACK, TYPE_COLOR, EGG_SCREEN;
    private int BASE_COLOR, BASE_COLOR_BACK, BASE_COLOR_darker, BASE_COLOR_darker_2;
    private int chart_secound_color, value_chart_color, label_chart_color, label_chart_w_color, grid_chart_color;
    private boolean light_theme;
    /**
     * Five slice colors for the food-group pie, matched by position to the grain, fruit,
     * vegetable, protein and dairy entries that Update() adds in that order.
     */
    public static final int[] COLORFUL_PieChart = {Color.rgb(189, 142, 68), Color.rgb(255, 102, 0), Color.rgb(0, 153, 51), Color.rgb(170, 49, 194), Color.rgb(0, 189, 252)};
    /**
     * Three slice colors for the macro pies, matched by position to the carb, protein and fat
     * entries in ChartAllLoad() and ChartMeal().
     */
    public static final int[] Macro_PieChart = {Color.rgb(189, 142, 68), Color.rgb(170, 49, 194), Color.rgb(255, 102, 0)};

    /**
     * Created with the activity but not called anywhere in this class.
     */
    private UpdateLogsClass Uplogs = new UpdateLogsClass();

    /**
     * Supplies the week labels for the date spinner.
     */
    private ChartClass label = new ChartClass();

    /**
     * True while the spinner is on position 0 (today) and false after any older day is picked.
     */
    private boolean currentDate = true;

    //shamsi Date
    private String ShamsiDate;
    /**
     * The device clock at setup time, used as the starting point for the seven spinner dates.
     */
    private Date MiladiDate;
    private String miladiDate_st;

    private SharedPreferences.Editor state_editor;


    /**
     * The selected day's logged energy, set in chart_plate(). It is null until the first
     * chart_plate() call, so load_number_gr(), load_number_percent() and ChartAllLoad() must not
     * run before it.
     */
    private Float energy;
    /**
     * Gram totals for the selected day, kept as the strings read from the log map. Each consumer
     * parses them again with Float.parseFloat or Float.valueOf.
     */
    private String pro, fiber, fat, carb;
    /**
     * Fiber grams as a float, kept so the fiber bar code in load_number_gr() can read it without
     * parsing again.
     */
    private float fiber_float;

    private Goal_calculator goal_get = new Goal_calculator();
    /**
     * The daily energy target: the calorie goal when it is positive, otherwise the BMR. It is the
     * energy bar's max and the denominator of the energy percentage.
     */
    private int calori_prog = 0;

    private PrefManager_Plate prefManager_plate;


    private SharedPreferences.Editor plate_editor;


    private String TAG = "FoodFragment";

    private int id_temp;
    private String app_version;
    private WristCalculator wristCalc;
    /**
     * Default target ranges as percent of energy_base: carbs 45–65, protein 15–35 and fat 20–35.
     * chart_plate() overwrites all six when wristCalc.MacroOn() is true and restores them
     * otherwise.
     */
    private int carbPerLow = 45;
    private int carbPerHi = 65;
    private int proPerLow = 15;
    private int proPerHi = 35;
    private int FatPerLow = 20;
    private int FatPerHi = 35;
    /**
     * Net-carb percent range: each carb percent minus 12.4% of itself, rounded. For the default 45
     * this gives round(5.58)=6 and 45-6=39; for 65 it gives 8 and 57.
     */
    private int carbNetPerLow, carbNetPerHi;
    /**
     * Carb target in grams, energy_base*percent/400, where /100 turns percent into kcal and /4
     * turns kcal into grams. At 2000 kcal with 45–65% this is 225–325 g.
     */
    private int carbLow, carbHi;
    private int bmr;
    /**
     * The label placed in the goal description. It changes only when MacroType() returns 1 to 6,
     * and keeps its earlier value otherwise.
     */
    private String goal_type = "آنالیز بشقاب";
    /**
     * The energy that the macro ranges are measured against. It comes from the day's macros or
     * from calori_prog, depending on the analyis_plate setting read in chart_plate().
     */
    private Float energy_base;
    /**
     * Editor on the default preferences, used only to store the ads_goal_food_fragment flag.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_fragment);
        initial_component();
    }

    /**
     * Order matters here: views are looked up first, then colors and theme are applied, then the
     * databases and dates are prepared, and only then does the first Update() run. Update() needs
     * the spinner's Date, the database handlers and the Typeface fields to be ready.
     */
    private void initial_component() {
        //initial font
        Yekan = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        Yekan_normal = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit_normal.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "fonts/socicon.ttf");

        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        editor= state_panel.edit();
        // The theme flag chooses colors, drawables and which switch view is used below, so it must
        // be read before any styling.
        light_theme = state_panel.getBoolean("light_theme", false);
//Component

        /*********TextView************/
        //plate
        Txt_energy_value = (TextView) findViewById(R.id.plate_energy_layout_value);
        Txt_protein_value = (TextView) findViewById(R.id.plate_protein_layout_value);
        Txt_fiber_value = (TextView) findViewById(R.id.plate_fiber_layout_value);
        Txt_fat_value = (TextView) findViewById(R.id.plate_fat_layout_value);
        Txt_carb_value = (TextView) findViewById(R.id.plate_carb_layout_value);
        Txt_net_carb_value = (TextView) findViewById(R.id.plate_netCarb_layout_value);

        Txt_energy_goal = (TextView) findViewById(R.id.plate_energy_layout_goal);
        Txt_protein_goal = (TextView) findViewById(R.id.plate_protein_layout_goal);
        Txt_fiber_goal = (TextView) findViewById(R.id.plate_fiber_layout_goal);
        Txt_fat_goal = (TextView) findViewById(R.id.plate_fat_layout_goal);
        Txt_carb_goal = (TextView) findViewById(R.id.plate_carb_layout_goal);
        Txt_net_carb_goal = (TextView) findViewById(R.id.plate_netCarb_layout_goal);

        Txt_energy_title = (TextView) findViewById(R.id.plate_energy_layout_title);
        Txt_protein_title = (TextView) findViewById(R.id.plate_protein_layout_title);
        Txt_fiber_title = (TextView) findViewById(R.id.plate_fiber_layout_title);
        Txt_fat_title = (TextView) findViewById(R.id.plate_fat_layout_title);
        Txt_carb_title = (TextView) findViewById(R.id.plate_carb_layout_title);
        Txt_net_carb_title = (TextView) findViewById(R.id.plate_netCarb_layout_title);

        //circle plate
        TxtCircle_grain = (TextView) findViewById(R.id.TxtCircle_grain);
        TxtCircle_fruit = (TextView) findViewById(R.id.TxtCircle_fruit);
        TxtCircle_vegetable = (TextView) findViewById(R.id.TxtCircle_vegetable);
        TxtCircle_protein = (TextView) findViewById(R.id.TxtCircle_protein);
        TxtCircle_Dairy = (TextView) findViewById(R.id.TxtCircle_Dairy);
        Txt_grain = (TextView) findViewById(R.id.Txt_grain);
        Txt_fruit = (TextView) findViewById(R.id.Txt_fruit);
        Txt_vegetable = (TextView) findViewById(R.id.Txt_vegetable);
        Txt_protein = (TextView) findViewById(R.id.Txt_protein);
        Txt_Dairy = (TextView) findViewById(R.id.Txt_Dairy);


        //ProgressBar
        prog_energy = (ProgressBar) findViewById(R.id.PlateProgressBar_energy);
        prog_pro = (ProgressBar) findViewById(R.id.PlateProgressBar_protein);
        prog_fiber = (ProgressBar) findViewById(R.id.PlateProgressBar_fiber);
        prog_fat = (ProgressBar) findViewById(R.id.PlateProgressBar_fat);
        prog_carb = (ProgressBar) findViewById(R.id.PlateProgressBar_carb);
        prog_net_carb = (ProgressBar) findViewById(R.id.PlateProgressBar_netCarb);


        Txt_info = (TextView) findViewById(R.id.body_actionbar_info_Food);
        Txt_back = (TextView) findViewById(R.id.body_actionbar_back_Food);
        Txt_setting = (TextView) findViewById(R.id.body_actionbar_setting_plate);

        Txt_plate_min = (TextView) findViewById(R.id.Txt_plate_min);
        Txt_plate_max = (TextView) findViewById(R.id.Txt_plate_max);
        Txt_plate_normal = (TextView) findViewById(R.id.Txt_plate_normal);
        Txt_plate_fat_burn = (TextView) findViewById(R.id.Txt_plate_burn_active);

        plate_energy_layout_cal = (TextView) findViewById(R.id.plate_energy_layout_cal);
        plate_layout_gr_1 = (TextView) findViewById(R.id.plate_carb_layout_gr);
        plate_layout_gr_2 = (TextView) findViewById(R.id.plate_protein_layout_gr);
        plate_layout_gr_3 = (TextView) findViewById(R.id.plate_fat_layout_gr);
        plate_layout_gr_4 = (TextView) findViewById(R.id.plate_fiber_layout_gr);
        plate_layout_gr_5 = (TextView) findViewById(R.id.plate_netCarb_layout_gr);

        Txt_add_calori = (TextView) findViewById(R.id.Txt_calori_add);
        Txt_goal = (TextView) findViewById(R.id.Txt_goal);
        Txt_edit = (TextView) findViewById(R.id.Txt_edit);
        TxtGoalDesc = (TextView) findViewById(R.id.Txt_goal_desc);
        Txt_plate_min_icon = (TextView) findViewById(R.id.Txt_plate_min_icon);
        Txt_plate_max_icon = (TextView) findViewById(R.id.Txt_plate_max_icon);
        Txt_plate_normal_icon = (TextView) findViewById(R.id.Txt_plate_normal_icon);

        Txt_plate_guide = (TextView) findViewById(R.id.Txt_plate_guide);
        Txt_plate_setting = (TextView) findViewById(R.id.Txt_plate_setting);


        Linear_progress = (LinearLayout) findViewById(R.id.Linear_Progress);
        Linear_actionbar_food = (RelativeLayout) findViewById(R.id.Linear_actionbar_food);
        Date_spinner = (Spinner) findViewById(R.id.spinner_Date_plate);

        // The layout holds two switch buttons, one per theme. Only the one for the current theme
        // is made visible and wired, and its checked state picks percent display over grams.
        if (light_theme)
            Swich_Btn = (SwitchButton) findViewById(R.id.switch_button_setting_light);
        else
            Swich_Btn = (SwitchButton) findViewById(R.id.switch_button_setting);

        Swich_Btn.setVisibility(View.VISIBLE);

        scrollView = (ScrollView) findViewById(R.id.scrollView_plate);
        Relative_PlatePage = (RelativeLayout) findViewById(R.id.Relative_Plate);

        //nutrition
        Txt_macro_header = (TextView) findViewById(R.id.Txt_macro_header);
        Txt_group_header = (TextView) findViewById(R.id.Txt_group_header);
        Txt_macro_chart_header = (TextView) findViewById(R.id.Txt_macro_chart_header);

        //PieChart Nutrition
        pieChart_break = (PieChart) findViewById(R.id.PieChart_breakfast);
        pieChart_snack_1 = (PieChart) findViewById(R.id.PieChart_snack_1);
        pieChart_lunch = (PieChart) findViewById(R.id.PieChart_lunch);
        pieChart_snack_2 = (PieChart) findViewById(R.id.PieChart_snack_2);
        pieChart_dinner = (PieChart) findViewById(R.id.PieChart_dinner);
        pieChart_snack_3 = (PieChart) findViewById(R.id.PieChart_snack_3);

        Txt_PieChart_breakfast_title = (TextView) findViewById(R.id.Txt_PieChart_breakfast_title);
        Txt_PieChart_snack_1_title = (TextView) findViewById(R.id.Txt_PieChart_snack_1_title);
        Txt_PieChart_lunch_title = (TextView) findViewById(R.id.Txt_PieChart_lunch_title);
        Txt_PieChart_snack_2_title = (TextView) findViewById(R.id.Txt_PieChart_snack_2_title);
        Txt_PieChart_dinner_title = (TextView) findViewById(R.id.Txt_PieChart_dinner_title);
        Txt_PieChart_snack_3_title = (TextView) findViewById(R.id.Txt_PieChart_snack_3_title);
        Txt_PieChart_all_title = (TextView) findViewById(R.id.Txt_PieChart_all_title);

        Txt_macro_fat = (TextView) findViewById(R.id.Txt_macro_fat);
        Txt_macro_pro = (TextView) findViewById(R.id.Txt_macro_protein);
        Txt_macro_carb = (TextView) findViewById(R.id.Txt_macro_carb);

        Txt_macro_circle_fat = (TextView) findViewById(R.id.TxtCircle_macro_fat);
        Txt_macro_circle_pro = (TextView) findViewById(R.id.TxtCircle_macro_protein);
        Txt_macro_circle_carb = (TextView) findViewById(R.id.TxtCircle_macro_carb);

        frame_energy = (RelativeLayout) findViewById(R.id.Relative_plate_Energy);
        frame_carb = (RelativeLayout) findViewById(R.id.Linear_plate_carb_all);
        frame_pro = (RelativeLayout) findViewById(R.id.Relative_plate_Pro);
        frame_fat = (RelativeLayout) findViewById(R.id.Relative_plate_fat);
        relativeAdsGoal = (RelativeLayout) findViewById(R.id.Relative_ads_goal_macro);
        TxtTitleAdsGoal = (TextView) findViewById(R.id.TxtTitleAds_goal_macro);
        TxtCloseAdsGoal = (TextView) findViewById(R.id.TxtTitleAds_goal_close_macro);
        TxtButtonAdsGoal = (TextView) findViewById(R.id.TxtButtonAds_goal_macro);
        relativeGoalDesc = (RelativeLayout) findViewById(R.id.Relative_goal_desc);

        frame_1 = (FrameLayout) findViewById(R.id.frame_1);
        frame_1_2 = (FrameLayout) findViewById(R.id.frame_1_2);
        frame_2 = (FrameLayout) findViewById(R.id.frame_2);


        //initial  Fonts
        Txt_energy_value.setTypeface(Yekan);
        Txt_protein_value.setTypeface(Yekan);
        Txt_fiber_value.setTypeface(Yekan);
        Txt_fat_value.setTypeface(Yekan);
        Txt_carb_value.setTypeface(Yekan);
        Txt_net_carb_value.setTypeface(Yekan);

        Txt_energy_goal.setTypeface(Yekan);
        Txt_protein_goal.setTypeface(Yekan);
        Txt_fiber_goal.setTypeface(Yekan);
        Txt_fat_goal.setTypeface(Yekan);
        Txt_carb_goal.setTypeface(Yekan);
        Txt_net_carb_goal.setTypeface(Yekan);

        Txt_energy_title.setTypeface(Yekan);
        Txt_protein_title.setTypeface(Yekan);
        Txt_fiber_title.setTypeface(Yekan);
        Txt_fat_title.setTypeface(Yekan);
        Txt_carb_title.setTypeface(Yekan);
        Txt_net_carb_title.setTypeface(Yekan);
        //Circle Txt
        TxtCircle_grain.setTypeface(Icon);
        TxtCircle_fruit.setTypeface(Icon);
        TxtCircle_vegetable.setTypeface(Icon);
        TxtCircle_protein.setTypeface(Icon);
        TxtCircle_Dairy.setTypeface(Icon);
        Txt_grain.setTypeface(Yekan_normal);
        Txt_fruit.setTypeface(Yekan_normal);
        Txt_vegetable.setTypeface(Yekan_normal);
        Txt_protein.setTypeface(Yekan_normal);
        Txt_Dairy.setTypeface(Yekan_normal);


        Txt_info.setTypeface(Icon);
        Txt_back.setTypeface(Icon);
        Txt_setting.setTypeface(Icon);

        Txt_plate_min.setTypeface(Yekan_normal);
        Txt_plate_max.setTypeface(Yekan_normal);
        Txt_plate_normal.setTypeface(Yekan_normal);
        Txt_plate_fat_burn.setTypeface(Yekan_normal);


        Txt_plate_min_icon.setTypeface(Icon);
        Txt_plate_max_icon.setTypeface(Icon);
        Txt_plate_normal_icon.setTypeface(Icon);

        Txt_plate_guide.setTypeface(Yekan);
        Txt_plate_setting.setTypeface(Yekan);

        //nutrition
        Txt_macro_header.setTypeface(Yekan);
        Txt_group_header.setTypeface(Yekan);
        Txt_macro_chart_header.setTypeface(Yekan);

        Txt_PieChart_breakfast_title.setTypeface(Yekan);
        Txt_PieChart_snack_1_title.setTypeface(Yekan);
        Txt_PieChart_lunch_title.setTypeface(Yekan);
        Txt_PieChart_snack_2_title.setTypeface(Yekan);
        Txt_PieChart_dinner_title.setTypeface(Yekan);
        Txt_PieChart_snack_3_title.setTypeface(Yekan);
        Txt_PieChart_all_title.setTypeface(Yekan);

        Txt_macro_fat.setTypeface(Yekan_normal);
        Txt_macro_pro.setTypeface(Yekan_normal);
        Txt_macro_carb.setTypeface(Yekan_normal);

        Txt_macro_circle_fat.setTypeface(Icon);
        Txt_macro_circle_pro.setTypeface(Icon);
        Txt_macro_circle_carb.setTypeface(Icon);

        Txt_add_calori.setTypeface(Icon);
        Txt_goal.setTypeface(Icon);
        Txt_edit.setTypeface(Icon);
        TxtGoalDesc.setTypeface(Yekan_normal);

        TxtTitleAdsGoal.setTypeface(Yekan);
        TxtCloseAdsGoal.setTypeface(Icon);
        TxtButtonAdsGoal.setTypeface(Yekan);


        // setColor() must come before setTheme(), which reads the color fields it fills.
        setColor();
        setTheme();

        // The food database is opened and closed around each sum query (see GetSumGroup and the
        // GetSum* methods). The log controller returns one day's totals as a string map.
        db_custom = new DatabaseHandler_Food_Custom(this);
        db = new DatabaseHandler_User(this);
        user = new HashMap<>();
        db_logs = new DBController(this);
        logs = new HashMap<>();
        logs_corrent = new HashMap<>();

        //enter current dateTime
        ShamsiDate = PersianDate.getCurrentShamsidate();

        MiladiDate = new Date();
        // The deprecated Date getters count years from 1900 and months from 0, so both are
        // corrected here. The result has no zero padding; getDateGoal() parses it with yyyy/MM/dd
        // and writes it back padded.
        miladiDate_st = MiladiDate.getYear() + 1900 + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();

        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        state_editor = state_panel.edit();


        // Setup expects a log row for today: Integer.parseInt throws when the id entry is missing
        // or not numeric.
        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        id_temp = Integer.parseInt(logs.get("id"));

        //get app_version
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        app_version = info.versionName;

        prefManager_plate = new PrefManager_Plate(this);
        // Checking for first time launch
        if (prefManager_plate.isFirstTimeLaunch()) {
            //Show Info dialog
            prefManager_plate.setFirstTimeLaunch(false);
            dialog_show_info(getResources().getString(R.string.plate_info));
        }


        // The back icon just closes the activity, with no extra state to save.
        Txt_back.setOnClickListener(view -> finish());
        Txt_info.setOnClickListener(view -> dialog_show_info(getResources().getString(R.string.plate_info)));
        Txt_setting.setOnClickListener(view -> dialog_show_setting());

        //set Date spinner

        // 0
        long date_0 = getDateFormat(getDateGoal(0, miladiDate_st)).getTime();
        String date_fa = new SimpleDateFormat("yyyy/MM/dd").format(new Date(date_0));
        // Integer.valueOf in FarsiToEnDate accepts any Unicode decimal digits, so this step yields
        // ASCII digits whatever digits the default-locale formatter produced.
        String EnglishDate = FarsiToEnDate(date_fa);
        Date_0 = getPersianDate(getDateFormat(EnglishDate));

        // 1

        long date_1 = getDateFormat(getDateGoal(-1, miladiDate_st)).getTime();
        String date_1_ = new SimpleDateFormat("yyyy/MM/dd").format(new Date(date_1));
        String EnglishDate_1 = FarsiToEnDate(date_1_);
        Date_1 = getPersianDate(getDateFormat(EnglishDate_1));

        // 2

        long date_2 = getDateFormat(getDateGoal(-2, miladiDate_st)).getTime();
        String date_2_ = new SimpleDateFormat("yyyy/MM/dd").format(new Date(date_2));
        String EnglishDate_2 = FarsiToEnDate(date_2_);
        Date_2 = getPersianDate(getDateFormat(EnglishDate_2));

        // 3

        long date_3 = getDateFormat(getDateGoal(-3, miladiDate_st)).getTime();
        String date_3_ = new SimpleDateFormat("yyyy/MM/dd").format(new Date(date_3));
        String EnglishDate_3 = FarsiToEnDate(date_3_);
        Date_3 = getPersianDate(getDateFormat(EnglishDate_3));

        // 4

        long date_4 = getDateFormat(getDateGoal(-4, miladiDate_st)).getTime();
        String date_4_ = new SimpleDateFormat("yyyy/MM/dd").format(new Date(date_4));
        String EnglishDate_4 = FarsiToEnDate(date_4_);
        Date_4 = getPersianDate(getDateFormat(EnglishDate_4));

        // 5

        long date_5 = getDateFormat(getDateGoal(-5, miladiDate_st)).getTime();
        String date_5_ = new SimpleDateFormat("yyyy/MM/dd").format(new Date(date_5));
        String EnglishDate_5 = FarsiToEnDate(date_5_);
        Date_5 = getPersianDate(getDateFormat(EnglishDate_5));

        // 6

        long date_6 = getDateFormat(getDateGoal(-6, miladiDate_st)).getTime();
        String date_6_ = new SimpleDateFormat("yyyy/MM/dd").format(new Date(date_6));
        String EnglishDate_6 = FarsiToEnDate(date_6_);
        Date_6 = getPersianDate(getDateFormat(EnglishDate_6));
        //Add Spinner Item
        localArray_1 = new ArrayList<>();

        // The labels are reversed before use. The listener below maps positions 0 to 6 to Date_0
        // (today) through Date_6.
        ArrayList<String> week_labels = label.SetLabel_Week();
        Collections.reverse(week_labels);
        local_1_Adapter = new SpinnerListAdapter(FoodFragment.this, week_labels, TEXT_COLOR);
        Date_spinner.setAdapter(local_1_Adapter);
        // Date starts at today and the first Update() runs before the listener is attached, so the
        // screen is filled even before any selection is reported.
        Date = Date_0;
        Update();
        Date_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each position only swaps which precomputed date is active and redraws. Positions
                // outside 0 to 6 do nothing.
                switch (position) {
                    case 0:
                        Date = Date_0;
                        currentDate = true;
                        Update();
                        break;
                    case 1:
                        Date = Date_1;
                        Update();
                        currentDate = false;
                        break;
                    case 2:
                        Date = Date_2;
                        Update();
                        currentDate = false;
                        break;
                    case 3:
                        Date = Date_3;
                        Update();
                        currentDate = false;
                        break;
                    case 4:
                        Date = Date_4;
                        Update();
                        currentDate = false;
                        break;
                    case 5:
                        Date = Date_5;
                        Update();
                        currentDate = false;
                        break;
                    case 6:
                        Date = Date_6;
                        Update();
                        currentDate = false;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Flipping the switch only rewrites the value and goal texts from the numbers loaded by
        // the last chart_plate(). The progress bars keep the values that load_number_gr() set.
        Swich_Btn.setOnCheckedChangeListener((switchButton, isChecked) -> {
                    if (isChecked)
                        load_number_percent();
                    else
                        load_number_gr();
                }
        );

        Txt_add_calori.setOnClickListener(view -> {
            Intent i = new Intent(getApplicationContext(), FoodList.class);
            // The chosen date goes with the intent, so foods added in FoodList land on the day
            // being viewed, not only today. onResume() then redraws with them.
            i.putExtra("category", 13);
            i.putExtra("date", Date);
            startActivity(i);
        });

        Txt_goal.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Goal_Macro.class));
        });
        // Opens the calorie pager at day index 6 through the shared calori_day_id preference.
        Txt_edit.setOnClickListener(view -> showCaloriPager(6));

        // Both ad-card actions store false under ads_goal_food_fragment. Update() reads the same
        // key with a default of true, so the card stays hidden on later visits.
        TxtCloseAdsGoal.setOnClickListener(view -> {
            editor.putBoolean("ads_goal_food_fragment", false);
            editor.apply();
            relativeAdsGoal.setVisibility(View.GONE);
        });
        TxtButtonAdsGoal.setOnClickListener(view -> {
            editor.putBoolean("ads_goal_food_fragment", false);
            editor.apply();
            startActivity(new Intent(FoodFragment.this, Goal_Macro.class));
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the JVM to collect garbage before the redraw; the runtime may ignore the request.
        System.gc();
        // Redraws on every return, so foods or goals changed in another screen show up here.
        Update();

    }

    // get sum Group
    public double GetSumGroup(String Date, String group_name) {
        db_custom.open();
        double sum = db_custom.getSumOfFood_Group(Date, group_name);
        db_custom.close();
        return sum;
    }

    /*********** Dialog info *************/
    public void dialog_show_info(String Text_Message) {

        dialog_info = new Dialog(this);

        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);

        TextView Txt_desc = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_ok_icon = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_ok = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

        Txt_desc.setTypeface(Yekan);
        Txt_ok_icon.setTypeface(Yekan);
        Txt_ok.setTypeface(Icon);

        Txt_desc.setText(Text_Message);
        Txt_ok.setOnClickListener(view -> dialog_info.dismiss());
        dialog_info.show();
    }

    /**
     * Loads the selected day's totals, works out the target energy and the percent and gram
     * ranges, fills the bars through load_number_gr(), then colors each macro bar orange below its
     * range, the calori style inside it and red above it. The fields it sets feed
     * load_number_percent() and ChartAllLoad().
     */
    public void chart_plate() {

        // The log map stores every total as a string, and the protein key is spelled protin.
        // Float.valueOf and Float.parseFloat throw if any of these entries is missing.
        logs = db_logs.getLogsDetails(Date, Date);
        energy = Float.valueOf(logs.get("energy"));
        pro = logs.get("protin");
        fiber = logs.get("fiber");
        fat = logs.get("fat");
        carb = logs.get("carb");

        float pro_float = Float.parseFloat(pro);
        float fiber_tmp = Float.parseFloat(fiber);
        float fat_float = Float.parseFloat(fat);
        float carb_float = Float.parseFloat(carb);
        // Net carbs are carb grams minus fiber grams: 250 g carbs with 30 g fiber gives 220 g.
        float carb_net_float = carb_float - fiber_tmp;

        int energy_int = energy.intValue();
        fiber_float = Float.parseFloat(fiber);

        int calori_goal = goal_get.goal_calori(Date);
        bmr = goal_get.bmr_calori(Date);

        // A goal of zero or less means none is set, so BMR becomes the energy target.
        if (calori_goal <= 0)
            calori_prog = bmr;
        else
            calori_prog = calori_goal;



        // Setting 1 measures the ranges against the energy the day's macros supply, at 4, 9 and 4
        // kcal per gram: 100 g protein, 70 g fat and 250 g carbs give 400+630+1000=2030. Setting
        // 2, the default, measures them against calori_prog.
        switch (plate_setting.getInt("analyis_plate", 2)) {
            case 1:
                energy_base = (pro_float * 4) + (fat_float * 9) + (carb_float * 4);
                break;
            case 2:
                energy_base = (float) calori_prog;
                break;
        }

        burn_setting = PreferenceManager.getDefaultSharedPreferences(this);

        //carb and protein and fat percent by wrist
        if (wristCalc.MacroOn()) {
            //initial setting
            HashMap<String, Object> macro_data = wristCalc.GetWristData();
            int carbPer_wrist = (Integer) macro_data.get("carbPercent");
            int proPer_wrist = (Integer) macro_data.get("proPercent");
            int fatPer_wrist = (Integer) macro_data.get("fatPercent");

            carbPerHi = carbPer_wrist + 2;
            proPerHi = proPer_wrist + 2;
            FatPerHi = fatPer_wrist + 2;

            carbPerLow = carbPer_wrist - 2;
            proPerLow = proPer_wrist - 2;
            FatPerLow = fatPer_wrist - 2;

            carbNetPerLow = Math.round(carbPerLow - Math.round(carbPerLow * 12.4 / 100));
            carbNetPerHi = Math.round(carbPerHi - Math.round(carbPerHi * 12.4 / 100));

            // MacroType() picks the label for the goal description. Case 0 and any other value
            // keep the current label.
            switch (wristCalc.MacroType()) {
                case 0:
                    break;
                case 1:
                    goal_type = "کم کربوهیدرات";
                    break;
                case 2:
                    goal_type = "عضله ساز";
                    break;
                case 3:
                    goal_type = "کتوژنیک";
                    break;
                case 4:
                    goal_type = "کتوژنیک پروتئین بالا";
                    break;
                case 5:
                    goal_type = "کاهش قند خون";
                    break;
                case 6:
                    goal_type = "تنظیم شخصی";
                    break;
            }


            TxtGoalDesc.setText("هدف " + goal_type + " " + getResources().getString(R.string.goal_macro_desc));

        } else {
            // With the goal macro off, the default ranges come back, undoing any values set by an
            // earlier pass through the branch above.
            carbPerLow = 45;
            carbPerHi = 65;
            proPerLow = 15;
            proPerHi = 35;
            FatPerLow = 20;
            FatPerHi = 35;

            // The literal 45 is the same value just stored in carbPerLow, giving 39. The high
            // bound gives 57.
            carbNetPerLow = Math.round(45 - Math.round(45 * 12.4 / 100));
            carbNetPerHi = Math.round(carbPerHi - Math.round(carbPerHi * 12.4 / 100));
        }

        // These grams drive the carb, net-carb and fiber goals below. At energy_base 2000 they are
        // 225 and 325.
        carbLow = Math.round(energy_base * carbPerLow / 400);
        carbHi = Math.round(energy_base * carbPerHi / 400);
        //**************** Set PLate Progress Value *********************//
        //value Number
        load_number_gr();
        if (Swich_Btn.isChecked())
            load_number_percent();
        //************** Progress Boundary **************
        float min_carb_nut = Math.round(carbLow - (carbLow * 12.4 / 100));
        float max_carb_nut = Math.round(carbHi - (carbHi * 12.4 / 100));

        float min_fat_nut = Math.round((energy_base * 25 / 400) - energy_base / 1000 * 14);
        float max_fat_nut = Math.round((energy_base * 45 / 400) - energy_base / 1000 * 18);

        // The energy bar is scaled to the target itself, so intake above calori_prog simply shows
        // as a full bar.
        prog_energy.setMax((int) calori_prog);
        prog_energy.setProgress(energy_int);

        // The carb check is done in kcal: grams*4, truncated, is compared with
        // energy_base*percent/100. At 2000 kcal and 45–65% the band is 900 to 1300 kcal, so 200 g
        // (800 kcal) turns orange and 300 g (1200 kcal) stays in range.
        if ((int) (Float.parseFloat(carb) * 4) < (int) (energy_base * carbPerLow / 100)) {
            if (light_theme)
                prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
            else
                prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
        } else if (((int) (Float.parseFloat(carb) * 4) <= (int) (energy_base * carbPerHi / 100)) && ((int) (Float.parseFloat(carb) * 4) >= (int) (energy_base * carbPerLow / 100))) {
            if (light_theme)
                prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
            else
                prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
        } else {
            if (light_theme)
                prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
            else
                prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
        }


        //net
        if (carb_net_float < min_carb_nut) {
            if (light_theme)
                prog_net_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
            else
                prog_net_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
        } else if (carb_net_float <= max_carb_nut && carb_net_float >= min_carb_nut) {
            if (light_theme)
                prog_net_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
            else
                prog_net_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
        } else {
            if (light_theme)
                prog_net_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
            else
                prog_net_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
        }

        // Same three-way check as carbs, using protein's 4 kcal per gram and the protein percent
        // range. At 2000 kcal and 15–35% the band is 300 to 700 kcal.
        if ((int) (Float.parseFloat(pro) * 4) < (int) (energy_base * proPerLow / 100)) {
            if (light_theme)
                prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
            else
                prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
        } else if (((int) (Float.parseFloat(pro) * 4) <= (int) (energy_base * proPerHi / 100)) && (int) (Float.valueOf(pro) * 4) >= (int) (energy_base * proPerLow / 100)) {
            if (light_theme)
                prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
            else
                prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
        } else {
            if (light_theme)
                prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
            else
                prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
        }


        // Fat is converted at 9 kcal per gram. At 2000 kcal and 20–35% the band is 400 to 700
        // kcal, so 50 g (450 kcal) is in range.
        if ((int) (Float.parseFloat(fat) * 9) < (int) (energy_base * FatPerLow / 100)) {
            if (light_theme)
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
            else
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
        } else if (((int) (Float.parseFloat(fat) * 9) <= (int) (energy_base * FatPerHi / 100)) &&
                ((int) (Float.valueOf(fat) * 9) >= (int) (energy_base * FatPerLow / 100))) {
            if (light_theme)
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
            else
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
        } else {
            if (light_theme)
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
            else
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
        }


        //******** percent one item *****
        if ((int) fiber_float < (int) (carbLow * 12.4 / 100)) {
            if (light_theme)
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
            else
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
        } else if ((int) fiber_float <= (int) (carbHi * 12.4 / 100) && (int) fiber_float >= (int) (carbLow * 12.4 / 100)) {
            if (light_theme)
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
            else
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
        } else {
            if (light_theme)
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
            else
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
        }
        //**************** Set PLate Progress Value *********************//

    }

    /**
     * Parses a yyyy/MM/dd string with the default time zone, printing the result. Text that does
     * not parse is logged and yields null.
     */
    public Date convert_to_date(String today) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date tDate = null;
        try {
            tDate = format.parse(today);
            System.out.println("ZAMAN:" + tDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tDate;
    }

    /**
     * Moves the given date by day_n days, adds one hour, and returns the result as a Shamsi
     * string.
     */
    public String getNewDate(int day_n, Date plate_analys_date) {
        Calendar now = Calendar.getInstance();
        Date newDate;
        now.setTime(plate_analys_date);
        now.add(Calendar.DAY_OF_YEAR, day_n);
        now.add(Calendar.HOUR_OF_DAY, 1);
        newDate = now.getTime();

        return PersianDate.getCurrentShamsidate_convert(newDate);
    }

    /**
     * Rereads the preferences and creates a new WristCalculator on each call, so changes made in
     * other screens take effect. It then draws the food-group pie, runs chart_plate(), draws the
     * day and meal macro pies, and finally sets which goal cards are visible.
     */
    private void Update() {
        plate_setting = PreferenceManager.getDefaultSharedPreferences(this);
        plate_editor = plate_setting.edit();
        wristCalc = new WristCalculator(this);
        PieChart pieChart = (PieChart) findViewById(R.id.PieChart);

        // Group totals for the selected day. Negative sums are clamped to 0 below so no slice gets
        // a negative size.
        float grain = (float) GetSumGroup(Date, "grains");
        float fruit = (float) GetSumGroup(Date, "fruits");
        float vegetables = (float) GetSumGroup(Date, "vegetables");
        float proteins = (float) GetSumGroup(Date, "proteins");
        float dairy = (float) GetSumGroup(Date, "dairy");

        grain = grain < 0 ? 0 : grain;
        fruit = fruit < 0 ? 0 : fruit;
        vegetables = vegetables < 0 ? 0 : vegetables;
        proteins = proteins < 0 ? 0 : proteins;
        dairy = dairy < 0 ? 0 : dairy;

        ArrayList<Entry> yVals1 = new ArrayList<>();
        // The second Entry argument is the x-index, pairing each value with the label at the same
        // place in xVals and the color at the same place in COLORFUL_PieChart.
        yVals1.add(new Entry(grain, 0));
        yVals1.add(new Entry(fruit, 1));
        yVals1.add(new Entry(vegetables, 2));
        yVals1.add(new Entry(proteins, 3));
        yVals1.add(new Entry(dairy, 4));

        PieDataSet dataSet = new PieDataSet(yVals1, "غذا");

        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("غلات");
        xVals.add("میوه");
        xVals.add("سبزی");
        xVals.add("پروتئین");
        xVals.add("لبنیات");

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new MyValueFormatter());
        // With percent values on, each slice value passed to MyValueFormatter is that group's
        // share of the five-group total.
        pieChart .setUsePercentValues(true);
        pieChart .setHoleColor(0);
        pieChart .setHoleRadius(35);
        pieChart .setTransparentCircleRadius(45f);
        pieChart .setData(data);

        dataSet.setSelectionShift(10f);
        dataSet.setSliceSpace(4f);
        dataSet.setValueTypeface(Yekan);
        dataSet.setValueTextSize(12);
        dataSet.setValueTextColor(getResources().getColor(R.color.white));

        dataSet.setColors(COLORFUL_PieChart);
        pieChart .setDescription("");
        pieChart .getLegend().setEnabled(false);


        xVals.clear();
        pieChart.animateY(5000);


        // These maps are loaded here, but chart_plate() reads the selected day's map again on its
        // own.
        logs = db_logs.getLogsDetails(Date, Date);
        logs_corrent = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        // chart_plate() must come before ChartAllLoad(), which parses the pro, fat and carb
        // strings that chart_plate() has just replaced. Otherwise the whole-day pie would show the
        // previous date.
        chart_plate();
        ChartAllLoad();
        // The Persian meal names are passed as the meal-type key for each meal's sums, one chart
        // per meal.
        ChartMeal("صبحانه", pieChart_break);
        ChartMeal("میان وعده صبح", pieChart_snack_1);
        ChartMeal("ناهار", pieChart_lunch);
        ChartMeal("میان وعده عصر", pieChart_snack_2);
        ChartMeal("شام", pieChart_dinner);
        ChartMeal("میان وعده شب", pieChart_snack_3);
        // With the goal macro on, the goal description replaces the ad card. With it off, the ad
        // card and its frame are shown.
        if (wristCalc.MacroOn()) {
            relativeGoalDesc.setVisibility(View.VISIBLE);
            relativeAdsGoal.setVisibility(View.GONE);
            frame_1.setVisibility(View.GONE);
        } else {
            relativeAdsGoal.setVisibility(View.VISIBLE);
            frame_1.setVisibility(View.VISIBLE);
        }

        // A dismissed ad card (flag false) overrides the choice above and stays hidden.
        if (!state_panel.getBoolean("ads_goal_food_fragment", true)) {
            relativeAdsGoal.setVisibility(View.GONE);
            frame_1.setVisibility(View.GONE);
        }
    }

    /**
     * Adds day_n days to a yyyy/MM/dd date; Calendar handles month and year rollover. A string
     * that fails to parse is logged and the calendar keeps the current time, so the result is then
     * now plus day_n. The output is always zero-padded.
     */
    public String getDateGoal(int day_n, String plate_analys_date_) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(plate_analys_date_));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, day_n);  // number of days to add
        return sdf.format(c.getTime());
    }

    /**
     * Returns the string parsed as a Date at local midnight, or null when it doesn't match
     * yyyy/MM/dd. The Calendar set here does not affect the returned value.
     */
    public Date getDateFormat(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date output = null;
        try {
            output = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Pads month and day to two digits. Month 3 and day 7 give /03/07, while month 11 and day 7
     * give /11/07. The result is also left in localTime_F_to_E. The input needs at least three
     * slash-separated numeric parts, otherwise indexing or parsing throws.
     */
    public String FarsiToEnDate(String s) {
        String part[] = s.split("/");
        int Year = Integer.valueOf(part[0]);
        int Month = Integer.valueOf(part[1]);
        int day = Integer.valueOf(part[2]);

        if (Month < 10 && day < 10) {
            localTime_F_to_E = Year + "/0" + Month + "/0" + day;
        } else if (Month < 10 && day > 9) {
            localTime_F_to_E = Year + "/0" + Month + "/" + day;
        } else if (Month > 9 && day < 10) {
            localTime_F_to_E = Year + "/" + Month + "/0" + day;
        } else {
            localTime_F_to_E = Year + "/" + Month + "/" + day;
        }
        return localTime_F_to_E;
    }

    /**
     * Thin wrapper that turns a Gregorian Date into the Shamsi string format used as the log and
     * food-database key.
     */
    public String getPersianDate(Date date) {
        return PersianDate.getCurrentShamsidate_convert(date);
    }

    /**
     * Shows text in a custom toast layout with the bold font, sitting 120 pixels above the bottom
     * edge. The font is loaded from assets again on each call rather than reusing the Yekan field.
     */
    public void MyToast(String text) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView txt = (TextView) view.findViewById(R.id.text);
        txt.setText(text);
        Typeface Yekan = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        txt.setTypeface(Yekan);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * The two radio buttons mirror analyis_plate values 1 and 2. A tap saves the choice at once,
     * and the screen is redrawn when the dialog goes away.
     */
    public void dialog_show_setting() {

        dialog_setting = new Dialog(this);
        dialog_setting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_setting.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_setting.setContentView(R.layout.setting_dialog_layout);

        TextView Txt_desc = (TextView) dialog_setting.findViewById(R.id.Txt_setting_calersi_desc);
        TextView Txt_title = (TextView) dialog_setting.findViewById(R.id.Txt_setting_calersi_title);
        TextView Txt_close = (TextView) dialog_setting.findViewById(R.id.Txt_calersi_setting_close);
        RadioButton radio_1 = (RadioButton) dialog_setting.findViewById(R.id.radio_setting_calersi_1);
        RadioButton radio_2 = (RadioButton) dialog_setting.findViewById(R.id.radio_setting_calersi_2);
        RadioGroup radioG_setting = (RadioGroup) dialog_setting.findViewById(R.id.radioG_setting_calersi);
        Txt_title.setTypeface(Yekan);
        Txt_close.setTypeface(Icon);
        Txt_desc.setTypeface(Yekan);
        radio_1.setTypeface(Yekan);
        radio_2.setTypeface(Yekan);

        // Preselects the stored choice. With no stored value, 2 (measure against the calorie
        // target) is checked.
        switch (plate_setting.getInt("analyis_plate", 2)) {
            case 1:
                radio_1.setChecked(true);
                break;
            case 2:
                radio_2.setChecked(true);
                break;
        }
        // commit() writes synchronously, so the value is stored before the dismiss-triggered
        // Update() reads it in chart_plate().
        radioG_setting.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.radio_setting_calersi_1:
                    plate_editor.putInt("analyis_plate", 1);
                    plate_editor.commit();
                    break;
                case R.id.radio_setting_calersi_2:
                    plate_editor.putInt("analyis_plate", 2);
                    plate_editor.commit();
                    break;
            }
        });
        // dismiss() also fires the dismiss listener below, which calls Update() as well.
        Txt_close.setOnClickListener(view -> {
            dialog_setting.dismiss();
            Update();
        });



        // Any dismissal, including back or a tap outside, reruns Update() so the new setting takes
        // effect.
        dialog_setting.setOnDismissListener(dialogInterface -> {
            Update();
        });
        dialog_setting.show();
    }

    /**
     * Shows the day's values in grams with one decimal place: Math.round(x*10.0)/10.0 turns 12.345
     * into 12.3. It also sets every bar's max, secondary and progress. The carb, protein and fat
     * bars are in kcal while the fiber and net-carb bars are in grams, so each bar is compared in
     * its own unit. It relies on chart_plate() having set energy, the strings and every range
     * field.
     */
    private void load_number_gr() {
        int energy_int = energy.intValue();
        float pro_float = Float.parseFloat(pro);
        float fiber_tmp = Float.parseFloat(fiber);
        float fat_float = Float.parseFloat(fat);
        float carb_float = Float.parseFloat(carb);
        float carb_net_float = carb_float - fiber_tmp;

        Txt_energy_value.setText(energy_int + "");
        Txt_protein_value.setText(String.valueOf(Math.round(pro_float * 10.0)/10.0));
        Txt_fiber_value.setText(String.valueOf(Math.round(fiber_tmp * 10.0)/10.0));
        Txt_fat_value.setText(String.valueOf(Math.round(fat_float * 10.0)/10.0));
        Txt_carb_value.setText(String.valueOf(Math.round(carb_float * 10.0)/10.0));
        Txt_net_carb_value.setText(String.valueOf(Math.round(carb_net_float * 10.0)/10.0));

        plate_energy_layout_cal.setText("Cal");

        plate_layout_gr_1.setText("gr");
        plate_layout_gr_2.setText("gr");
        plate_layout_gr_3.setText("gr");
        plate_layout_gr_4.setText("gr");
        plate_layout_gr_5.setText("gr");

        // The carb bar's max is the kcal at the high percent and its secondary mark is the kcal at
        // the low percent. At 2000 kcal with 45–65% that is 1300 and 900, and progress is grams*4.
        prog_carb.setMax((int) (energy_base * carbPerHi / 100));
        prog_carb.setSecondaryProgress((int) (energy_base * carbPerLow / 100));
        prog_carb.setProgress((int) (Float.parseFloat(carb) * 4));
        Txt_carb_goal.setText("/ " + carbLow + " - " + carbHi);
        // The integer cast is applied before the division, so 225 gives 2790/100=27 and
        // 225-27=198. 325 gives 325-40=285, which shows as 198 - 285.
        Txt_net_carb_goal.setText("/ " + (carbLow - (int) (carbLow * 12.4) / 100) + " - " + (carbHi - (int) (carbHi * 12.4) / 100));


        prog_pro.setMax((int) (energy_base * proPerHi / 100));
        prog_pro.setSecondaryProgress((int) (energy_base * proPerLow / 100));
        prog_pro.setProgress((int) (Float.parseFloat(pro) * 4));
        // Protein grams are energy*percent/400: at 2000 kcal with 15–35% this is 75 - 175.
        Txt_protein_goal.setText("/ " + (int) (energy_base * proPerLow / 400) + " - " + (int) (energy_base * proPerHi / 400));

        prog_fat.setMax((int) (energy_base * FatPerHi / 100));
        prog_fat.setSecondaryProgress((int) (energy_base * FatPerLow / 100));
        prog_fat.setProgress((int) (Float.parseFloat(fat) * 9));

        // Ketogenic goals have a tiny carb range, so the fiber bar max is pinned to 1 and any
        // fiber fills it. Otherwise max is the high fiber target and the secondary mark is the low
        // one.
        if (goal_type.equalsIgnoreCase("کتوژنیک") || (goal_type.equalsIgnoreCase("کتوژنیک پروتئین بالا") && carbLow < 1)) {
            prog_fiber.setMax(1);
            prog_fiber.setSecondaryProgress((int) (carbHi * 12.4 / 100));
            prog_fiber.setProgress((int) fiber_float);
        } else {
            prog_fiber.setMax((int) (carbHi * 12.4 / 100));
            prog_fiber.setSecondaryProgress((int) (carbLow * 12.4 / 100));
            prog_fiber.setProgress((int) fiber_float);
        }


        // The net-carb bar uses the same gram bounds as its goal text: 285 max and 198 secondary
        // at 2000 kcal.
        prog_net_carb.setMax((Math.round(carbHi - (int) (carbHi * 12.4 / 100))));
        prog_net_carb.setSecondaryProgress((Math.round(carbLow - (int) (carbLow * 12.4 / 100))));
        prog_net_carb.setProgress(Math.round(carb_net_float));

        // The energy goal text shows the target itself, not energy_base.
        Txt_energy_goal.setText("/ " + calori_prog);
        // The fiber goal text uses the same truncated 12.4% as the fiber bar: 27 - 40 g at 2000
        // kcal.
        Txt_fiber_goal.setText("/ " + (int) (carbLow * 12.4) / 100 + " - " + ((int) (carbHi * 12.4) / 100));
        // Fat grams use 9 kcal per gram, hence /900: at 2000 kcal with 20–35% this is 44 - 77.
        Txt_fat_goal.setText("/ " + (int) (energy_base * FatPerLow / 900) + " - " + (int) (energy_base * FatPerHi / 900));


    }

    /**
     * Rewrites the value and goal texts as percentages, leaving the progress bars as
     * load_number_gr() set them. Macro shares are taken from the kcal the three macros supply.
     * Energy is given as a share of calori_prog.
     */
    private void load_number_percent() {
        plate_energy_layout_cal.setText("%");
        plate_layout_gr_1.setText("%");
        plate_layout_gr_2.setText("%");
        plate_layout_gr_3.setText("%");
        plate_layout_gr_4.setText("%");
        plate_layout_gr_5.setText("%");

        int energy_int = energy.intValue();
        float pro_float = Float.parseFloat(pro);
        float fiber_tmp = Float.parseFloat(fiber);
        float fat_float = Float.parseFloat(fat);
        float carb_float = Float.parseFloat(carb);
        float carb_net_float = carb_float - fiber_tmp;

        float pro_cal = pro_float * 4;
        float fat_cal = fat_float * 9;
        float carb_cal = carb_float * 4;

        double energy_sum_mac = pro_cal + fat_cal + carb_cal;
        // Integer division truncates: 1500 of 2000 kcal gives 75. The zero check keeps a zero
        // target from dividing by zero.
        double energy_sum = (calori_prog == 0 ? 0 : (energy_int * 100) / calori_prog);
        // Each macro's share of macro kcal, rounded to one decimal. For 100 g protein, 70 g fat
        // and 250 g carbs (2030 kcal), carbs are 49.3, protein 19.7 and fat 31.0. With nothing
        // logged the sum is 0, the division gives NaN, and Math.round(NaN) returns 0, so 0.0 is
        // shown.
        double carb_per = Math.round((carb_cal * 100.0) / energy_sum_mac * 10) / 10.0;
        double pro_per = Math.round((pro_cal * 100.0) / energy_sum_mac * 10) / 10.0;
        double fat_per = Math.round((fat_cal * 100.0) / energy_sum_mac * 10) / 10.0;
        // Fiber and net carbs are counted at 4 kcal per gram against the same macro total, so they
        // share a scale with the carb percentage.
        double fiber_per = Math.round(((fiber_tmp * 4) * 100.0) / energy_sum_mac * 10) / 10.0;
        double carb_net_per = Math.round(((carb_net_float * 4) * 100.0) / energy_sum_mac * 10) / 10.0;

        Txt_energy_value.setText(String.valueOf((int) energy_sum));
        Txt_protein_value.setText(String.valueOf(pro_per));
        Txt_fiber_value.setText(String.valueOf(fiber_per));
        Txt_fat_value.setText(String.valueOf(fat_per));
        Txt_carb_value.setText(String.valueOf(carb_per));
        Txt_net_carb_value.setText(String.valueOf(carb_net_per));


        Txt_energy_goal.setText("/ " + (100));
        Txt_carb_goal.setText("/ " + carbPerLow + " - " + carbPerHi);
        Txt_protein_goal.setText("/ " + proPerLow + " - " + proPerHi);
        Txt_fat_goal.setText("/ " + FatPerLow + " - " + FatPerHi);
        // The fiber range is the gap between the carb and net-carb percents: the defaults give
        // 45-39=6 and 65-57=8.
        Txt_fiber_goal.setText("/ " + (carbPerLow - carbNetPerLow) + " - " + (carbPerHi - carbNetPerHi));
        Txt_net_carb_goal.setText("/ " + carbNetPerLow + " - " + carbNetPerHi);

    }

    /**
     * Draws the whole-day macro pie from the strings chart_plate() loaded. Each share is rounded
     * to tenths through x*10, then round, then /10.
     */
    private void ChartAllLoad() {
        int energy_int = energy.intValue();
        float pro_float = Float.valueOf(pro);
        float fiber_tmp = Float.valueOf(fiber);
        float fat_float = Float.valueOf(fat);
        float carb_float = Float.valueOf(carb);

        float pro_cal = pro_float * 4;
        float fat_cal = fat_float * 9;
        float carb_cal = carb_float * 4;

        double energy_sum_mac = pro_cal + fat_cal + carb_cal;
        // With no macros logged the division yields NaN, which Math.round turns into 0, so every
        // slice becomes 0.
        double carb_per = Math.round((carb_cal * 100.0) / energy_sum_mac * 10);
        double pro_per = Math.round((pro_cal * 100.0) / energy_sum_mac * 10);
        double fat_per = Math.round((fat_cal * 100.0) / energy_sum_mac * 10);


        // The chart is looked up again on each call rather than stored in a field.
        PieChart pieChart = (PieChart) findViewById(R.id.PieChart_all);

        float carb_f = (float) ((carb_per) / 10);
        float pro_f = (float) ((pro_per) / 10);
        float fat_f = (float) ((fat_per) / 10);

        carb_f = carb_f < 0 ? 0 : carb_f;
        pro_f = pro_f < 0 ? 0 : pro_f;
        fat_f = fat_f < 0 ? 0 : fat_f;


        ArrayList<Entry> yVals1 = new ArrayList<>();
        yVals1.add(new Entry(carb_f, 0));
        yVals1.add(new Entry(pro_f, 1));
        yVals1.add(new Entry(fat_f, 2));

        PieDataSet dataSet = new PieDataSet(yVals1, "غذا");

        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("کربوهیدرات");
        xVals.add("پروتئین");
        xVals.add("چربی");

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new MyValueFormatter());
        pieChart.setUsePercentValues(true);
        pieChart.setHoleColor(0);
        pieChart.setHoleRadius(35);
        pieChart.setTransparentCircleRadius(45f);
        pieChart.setData(data);

        dataSet.setSelectionShift(10f);
        dataSet.setSliceSpace(4f);
        dataSet.setValueTypeface(Yekan);
        dataSet.setValueTextSize(12);
        dataSet.setValueTextColor(getResources().getColor(R.color.white));
        dataSet.setColors(Macro_PieChart);
        pieChart.setDescription("");
        pieChart.getLegend().setEnabled(false);
        xVals.clear();
        pieChart.animateY(5000);
    }

    /**
     * Draws one meal's macro pie from that meal's gram sums. The sums arrive as truncated ints, so
     * 12.9 g counts as 12 g. The chart has a larger hole and thinner gaps than the day pie and
     * draws no slice values.
     */
    private void ChartMeal(String meal_i, PieChart pieChart_i) {
        double carb_G = GetSumCarb(meal_i, Date);
        double pro_G = GetSumProtein(meal_i, Date);
        double fat_G = GetSumFat(meal_i, Date);

        // Grams are turned into kcal (4, 9, 4 per gram) before shares are taken, so slice sizes
        // reflect energy, not weight.
        pro_G *= 4;
        fat_G *= 9;
        carb_G *= 4;

        double sum_ = pro_G + fat_G + carb_G;
        // A meal with no logged food gives 0/0=NaN, which Math.round maps to 0, leaving all three
        // slices at 0.
        double carb_per = Math.round((carb_G * 100) / sum_ * 10);
        double protein_per = Math.round((pro_G * 100) / sum_ * 10);
        double fat_per = Math.round((fat_G * 100) / sum_ * 10);

        float carb_f = (float) ((carb_per) / 10);
        float pro_f = (float) ((protein_per) / 10);
        float fat_f = (float) ((fat_per) / 10);

        carb_f = carb_f < 0 ? 0 : carb_f;
        pro_f = pro_f < 0 ? 0 : pro_f;
        fat_f = fat_f < 0 ? 0 : fat_f;


        ArrayList<Entry> yVals1 = new ArrayList<>();
        yVals1.add(new Entry(carb_f, 0));
        yVals1.add(new Entry(pro_f, 1));
        yVals1.add(new Entry(fat_f, 2));

        PieDataSet dataSet = new PieDataSet(yVals1, "غذا");

        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("کربوهیدرات");
        xVals.add("پروتئین");
        xVals.add("چربی");

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new MyValueFormatter());
        pieChart_i.setUsePercentValues(true);
        pieChart_i.setHoleColor(0);
        pieChart_i.setHoleRadius(55);
        pieChart_i.setTransparentCircleRadius(65f);
        pieChart_i.setData(data);

        dataSet.setSelectionShift(10f);
        dataSet.setSliceSpace(2f);
        dataSet.setValueTypeface(Yekan);
        dataSet.setValueTextSize(12);
        dataSet.setValueTextColor(getResources().getColor(R.color.white));
        dataSet.setColors(Macro_PieChart);
        // Value labels are off for these small charts, so MyValueFormatter set above does not show
        // on them.
        dataSet.setDrawValues(false);
        pieChart_i.setDescription("");
        pieChart_i.getLegend().setEnabled(false);
        xVals.clear();
        pieChart_i.animateY(5000);
    }

    /**
     * Shows a slice value rounded to a whole number with the percent sign first: 49.3 becomes %49.
     * With percent values on, the value passed in is already the slice's share.
     */
    public class MyValueFormatter implements ValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "%" + String.valueOf(Math.round(value));
        }
    }


    /**
     * Opens the food database, reads the protein_sum total for one meal on one date and closes it.
     * The cast to int drops the fraction, and GetSumCarb and GetSumFat below do the same for their
     * columns.
     */
    public int GetSumProtein(String meal_type, String date) {
        db_custom.open();
        int sum = (int) db_custom.getSumItemFood("protein_sum", date, meal_type);
        db_custom.close();
        return sum;
    }

    public int GetSumCarb(String meal_type, String date) {
        db_custom.open();
        int sum = (int) db_custom.getSumItemFood("carb_sum", date, meal_type);
        db_custom.close();
        return sum;
    }

    public int GetSumFat(String meal_type, String date) {
        db_custom.open();
        int sum = (int) db_custom.getSumItemFood("fat_sum", date, meal_type);
        db_custom.close();
        return sum;
    }

    /**
     * Fills the color fields for the current theme, then tints the status bar. BASE_COLOR_STATUS
     * holds a color resource id, not a resolved color, and is passed to ColorStatusBar as such.
     */
    private void setColor() {
        if (light_theme) {
            grid_chart_color = getResources().getColor(R.color.Gray_2);
            value_chart_color = getResources().getColor(R.color.Gray_5);
            label_chart_color = getResources().getColor(R.color.Gray_4);
            label_chart_w_color = getResources().getColor(R.color.Gray_4);
            chart_secound_color = getResources().getColor(R.color.Gray_2);
            BASE_COLOR = getResources().getColor(R.color.white);
            BASE_COLOR_BACK = getResources().getColor(R.color.Gray_1);
            BASE_COLOR_darker = getResources().getColor(R.color.Gray_1);
            BASE_COLOR_darker_2 = getResources().getColor(R.color.Gray_3);
            TEXT_COLOR = getResources().getColor(R.color.Gray_6);
            SEMI_TEXT_COLOR = getResources().getColor(R.color.Gray_3);
            SEMI_TEXT_COLOR_lighter = getResources().getColor(R.color.Gray_4);
            FRAME_LINE = getResources().getColor(R.color.Gray_2);
            FRAME_LINE_darker = getResources().getColor(R.color.Gray_3);
            EGG_SCREEN = getResources().getColor(R.color.egg_login_screen_darker);
            ICON_COLOR = getResources().getColor(R.color.Gray_1);
            GREEN_ALPHA_BACK = getResources().getColor(R.color.green_calori);
            BASE_COLOR_STATUS = R.color.white;
        } else {
            grid_chart_color = getResources().getColor(R.color.Gray_7);
            value_chart_color = getResources().getColor(R.color.Gray_3);
            label_chart_color = getResources().getColor(R.color.egg_login_screen);
            label_chart_w_color = getResources().getColor(R.color.Gray_4);
            chart_secound_color = getResources().getColor(R.color.Gray_7);
            BASE_COLOR = getResources().getColor(R.color.Gray_7_1);
            BASE_COLOR_BACK = getResources().getColor(R.color.Gray_7);
            BASE_COLOR_darker = getResources().getColor(R.color.Gray_8);
            BASE_COLOR_darker_2 = getResources().getColor(R.color.Gray_8);
            TEXT_COLOR = getResources().getColor(R.color.Gray_3);
            SEMI_TEXT_COLOR = getResources().getColor(R.color.Gray_6);
            SEMI_TEXT_COLOR_lighter = getResources().getColor(R.color.Gray_5);
            FRAME_LINE = getResources().getColor(R.color.Gray_7);
            FRAME_LINE_darker = getResources().getColor(R.color.Gray_7_1);
            EGG_SCREEN = getResources().getColor(R.color.egg_login_screen);
            ICON_COLOR = getResources().getColor(R.color.Gray_8);
            GREEN_ALPHA_BACK = getResources().getColor(R.color.green_calori_alpha);
            BASE_COLOR_STATUS = R.color.Gray_7_1;
        }
        // These colors are the same in both themes.
        RED_STOP = getResources().getColor(R.color.Red_false);

        GREED_PLAY = getResources().getColor(R.color.green_calori_darker);
        GRAY_1 = getResources().getColor(R.color.Gray_1);
        GREEN_CALORI = getResources().getColor(R.color.green_calori);
        BURN_COLOR = getResources().getColor(R.color.orange_fat_burn);
        ColorStatusBar darkBar = new ColorStatusBar();
        darkBar.darkenStatusBar(FoodFragment.this, BASE_COLOR_STATUS);
    }

    /**
     * Applies the colors chosen by setColor() to the page, action bar, value texts and goal-ad
     * card, and the theme's drawables to the spinner, headers and frames.
     */
    private void setTheme() {
        Relative_PlatePage.setBackgroundColor(BASE_COLOR);

        Txt_back.setTextColor(TEXT_COLOR);
        Txt_info.setTextColor(TEXT_COLOR);
        Txt_setting.setTextColor(TEXT_COLOR);

        Txt_energy_title.setTextColor(TEXT_COLOR);
        Txt_energy_value.setTextColor(TEXT_COLOR);

        Txt_carb_title.setTextColor(TEXT_COLOR);
        Txt_carb_value.setTextColor(TEXT_COLOR);

        Txt_energy_value.setTextColor(TEXT_COLOR);

        Txt_net_carb_title.setTextColor(TEXT_COLOR);
        Txt_net_carb_value.setTextColor(TEXT_COLOR);

        Txt_fiber_title.setTextColor(TEXT_COLOR);
        Txt_fiber_value.setTextColor(TEXT_COLOR);

        Txt_protein_title.setTextColor(TEXT_COLOR);
        Txt_protein_value.setTextColor(TEXT_COLOR);

        Txt_fat_title.setTextColor(TEXT_COLOR);
        Txt_fat_value.setTextColor(TEXT_COLOR);

        Txt_goal.setTextColor(SEMI_TEXT_COLOR);

        frame_1.setBackgroundColor(BASE_COLOR_BACK);
        frame_1_2.setBackgroundColor(BASE_COLOR_BACK);
        frame_2.setBackgroundColor(BASE_COLOR_BACK);
        Linear_actionbar_food.setBackgroundColor(BASE_COLOR);

        TxtTitleAdsGoal.setTextColor(SEMI_TEXT_COLOR);
        TxtCloseAdsGoal.setTextColor(SEMI_TEXT_COLOR);
        TxtButtonAdsGoal.setTextColor(getResources().getColor(R.color.Gray_6));

        if (light_theme) {
            // setPopupBackgroundDrawable and setBackground need API 16 (Jelly Bean). On older
            // devices the spinner and ad card keep their layout backgrounds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Date_spinner.setPopupBackgroundDrawable(getResources().getDrawable(R.drawable.plant_spinner_selector_light));
                Date_spinner.setBackground(getResources().getDrawable(R.drawable.spiner_down_light));
                relativeAdsGoal.setBackground(getResources().getDrawable(R.drawable.round_shape_all_white));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Date_spinner.setPopupBackgroundDrawable(getResources().getDrawable(R.drawable.plant_spinner_selector_dark));
                Date_spinner.setBackground(getResources().getDrawable(R.drawable.spiner_down_c));
                relativeAdsGoal.setBackground(getResources().getDrawable(R.drawable.round_shape_all_darker_2));
            }
        }

        if (light_theme) {
            Txt_macro_header.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_gray_1));
            Txt_group_header.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_gray_1));
            Txt_macro_chart_header.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_gray_1));

            Txt_macro_header.setTextColor(TEXT_COLOR);
            Txt_group_header.setTextColor(TEXT_COLOR);
            Txt_macro_chart_header.setTextColor(TEXT_COLOR);

            frame_energy.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_regtangle_outline_gray_2_round));
            frame_carb.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_regtangle_outline_gray_2_round));
            frame_pro.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_regtangle_outline_gray_2_round));
            frame_fat.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_regtangle_outline_gray_2_round));

            // Setting a background drawable can replace a view's padding, so the light theme sets
            // the padding again after changing the frames' backgrounds.
            int padding = (int) (getResources().getDimension(R.dimen.rouund_regtangle_padding));
            frame_energy.setPadding(padding, padding, padding, padding);
            frame_carb.setPadding(padding, padding, padding, padding);
            frame_pro.setPadding(padding, padding, padding, padding);
            frame_fat.setPadding(padding, padding, padding, padding);
            prog_energy .setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_gray_on_light));

            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23 (Marshmallow). It switches the status
            // bar icons to dark so they show on the light background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // support Android M +
                FoodFragment.this
                        .getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

        }else
        {
            prog_energy .setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_gray));
        }

    }


    /**
     * commit() writes calori_day_id synchronously, so the value is stored before the started
     * activity can read it.
     */
    private void showCaloriPager(int day_) {
        state_editor.putInt("calori_day_id", day_);
        state_editor.commit();
        Intent i = new Intent(this, calori_counter_pager.class);
        startActivity(i);
    }


}
