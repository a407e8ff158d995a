/*
 * Shows the food log of one chosen day in six meal lists, and works out energy, macronutrient and
 * food-group totals for that day. onResume and the two date arrows call Update, which loads
 * myDate's rows into the six lists and their adapters through TableOfContent. They then call
 * refresh, which 600 ms later runs Update_after to zero and re-add the per-meal sums, then
 * chart_plate to turn those sums into the food-group pie chart and the coloured progress bars.
 * Each logged row is matched by its cat value to a nutrient record in one of the food databases;
 * its amount is the gram weight plus up to two unit counts scaled by the record's change rates.
 * Many fields are scratch state overwritten per row, so the order Update, Update_after,
 * chart_plate matters, and adding food passes the chosen date and meal label to FoodList.
 */
package ir.soldeno.mankan.calersi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.WristCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.food.FoodList;
import ir.soldeno.mankan.report_msg.report_submit;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Hosts all state for the day screen in fields, so the list adapters, the click handlers and the
 * delayed refresh task all read and write the same variables instead of passing values between
 * each other.
 */
public class calersi_activity extends Activity {

    /**
     * Both typefaces are loaded from assets once in onCreate and reused by every list row and
     * dialog; Icon is used where a glyph from the icon font is shown instead of text.
     */
    private Typeface Yekan, Icon;
    private DBController db_logs;
    private WristCalculator wristCalc;
    private GoalCalculator goalCalc;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private String fat, pro;
    /**
     * energy is the day's summed meal energy set by chart_plate; energy_base is the reference
     * energy for the macro bars, chosen there from either that sum or the goal calories.
     */
    private Float energy, energy_base;
    private int gram;
    private String fiber, carb, unique_id;
    private ProgressBar prog_carb, prog_fat, prog_pro, prog_fiber, prog_energy;
    /**
     * Rebuilt on every chart_plate call, one per progress bar, each running the bar from 0 up to
     * its new value.
     */
    private ProgressBarAnimation_State anim_calori, anim_carb, anim_pro, anim_fat, anim_fiber;
    private TextView Txt_carb, Txt_pro, Txt_fat, Txt_fiber, Txt_energy;
    private TextView Txt_carb_num, Txt_pro_num, Txt_fat_num, Txt_fiber_num, Txt_energy_num;
    private TextView Txt_carb_gram, Txt_pro_gram, Txt_fat_gram, Txt_fiber_gram, Txt_energy_cal;
    private int old_use = 1;
    /**
     * Read from the "category" intent extra, defaulting to 0 when the extra is absent.
     */
    private int cat = 0;
    private TextView Txt_masraf, Txt_masraf_icon, Txt_min, Txt_max, Txt_max_icon, Txt_min_icon, Txt_arrow_right, Txt_arrow_left, Txt_date_title, Txt_info, Txt_setting;
    private TextView Txt_part_1, Txt_part_2, Txt_part_4, Txt_snack_1, Txt_snack_2, Txt_snack_3, Txt_add_2, Txt_add_1, Txt_add_3, Txt_add_4, Txt_add_5, Txt_add_6;
    private TextView Txt_part_Num_1, Txt_part_Num_2, Txt_snack_num_1, Txt_snack_num_2, Txt_snack_num_3, Txt_part_Num_4;
    private TextView Txt_all_calori, Txt_all_calori_snack_sum, Txt_group_title, Txt_group_num;
    private TextView Txt_percent_1, Txt_percent_2, Txt_percent_snack_1, Txt_percent_snack_2, Txt_percent_snack_3, Txt_percent_4;
    private RelativeLayout Head_1, Head_2, Head_snack_1, Head_snack_2, Head_snack_3, Head_4;
    private ListView list_breakfast, List_lunch, List_snack_1, List_snack_2, List_snack_3, List_dinner;
    private Dialog dialog, dialog_info, dialog_alert, dialog_setting, dialog_report;
    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_Food_calersi db_calersi;
    private DatabaseHandler_mana db_mana;
    private SharedPreferences.Editor state_editor;
    private Boolean edit_status;
    /**
     * Meal label of the last pressed add button, set by add_food and sent to FoodList as
     * "meal_calersi"; it keeps its previous value if an unknown view id reaches add_food.
     */
    private String meal;
    /**
     * TableOfContent fills these six lists by id 1 to 6; get_meal_data reads them to build sums,
     * and the delete handler checks whether they are empty, so they must be loaded before either
     * runs.
     */
    private List<HashMap<String, Object>> break_List;
    private List<HashMap<String, Object>> lunch_List;
    private List<HashMap<String, Object>> snack_List_1;
    private List<HashMap<String, Object>> snack_List_2;
    private List<HashMap<String, Object>> snack_List_3;
    private List<HashMap<String, Object>> dinner_List;
    /**
     * Change rates of the current food record, reset to 0 when the record lacks a parseable value;
     * they turn a unit count into a gram-like amount.
     */
    private double change_Rate_1, change_Rate_2;
    /**
     * Raw unit counts of the current logged row; a negative value is a code for a fraction, not a
     * count.
     */
    private float local_1 = 0, local_2 = 0;
    /**
     * Fraction picked for a negative unit code: -1 gives 0.75, -2 gives 0.66, -3 gives 0.5, -4
     * gives 0.33 and -5 gives 0.25.
     */
    private float local_f_1 = 0, local_f_2 = 0;
    /**
     * Food_db holds the nutrient record of whatever row was processed last, by getView,
     * get_meal_data or the edit handler; Food_log holds the log row loaded by the edit handler.
     */
    private HashMap<String, Object> Food_db, Food_log;
    private String age, weight_current, coin, updateStatus, challenge, challenge_data, app_version, my_id;
    private HashMap<String, String> user, logs, logs_temp, logs_date;
    private String msg_mana_idea;
    private boolean lockscreen_close;
    /**
     * Per-gram values, computed as the stored nutrient value divided by 100 before being
     * multiplied by the logged grams.
     */
    private double energy_Sad, protein_Sad, carb_Sad, fiber_Sad, fat_Sad, sugar_Sad, sfat_Sad, unsfat_Sad, salt_Sad;
    /**
     * Gram-based part of one row: per-gram value times grams, rounded to one decimal.
     */
    private double energy_G, protein_G, carb_G, fiber_G, fat_G, sugar_G, sfat_G, unsfat_G, salt_G;
    /**
     * Unit-based parts of one row, from the first and second unit counts; they are added to the
     * gram-based part to give the row total.
     */
    private double energy_L_1, protein_L_1, carb_L_1, fiber_L_1, fat_L_1;
    private double energy_L_2, protein_L_2, carb_L_2, fiber_L_2, fat_L_2;
    /**
     * Within get_meal_data these hold one record's rounded group counts; chart_plate overwrites
     * them with day totals, which the pie selection listener then turns into percentages.
     */
    private int grains, vegetables, dairy, fruits, proteins;
    /**
     * Per-meal accumulators that get_meal_data adds into with +=; reset_values zeroes them so that
     * each refresh starts from nothing.
     */
    private int break_grains, break_vegetables, break_dairy, break_fruits, break_proteins;
    private double break_enery, break_protein, break_carb, break_fiber, break_fat;
    private int lunch_grains, lunch_vegetables, lunch_dairy, lunch_fruits, lunch_proteins;
    private double lunch_enery, lunch_protein, lunch_carb, lunch_fiber, lunch_fat;
    private int snack_1_grains, snack_1_vegetables, snack_1_dairy, snack_1_fruits, snack_1_proteins;
    private double snack_enery_1, snack_protein_1, snack_carb_1, snack_fiber_1, snack_fat_1;
    private int snack_2_grains, snack_2_vegetables, snack_2_dairy, snack_2_fruits, snack_2_proteins;
    private double snack_enery_2, snack_protein_2, snack_carb_2, snack_fiber_2, snack_fat_2;
    private int snack_3_grains, snack_3_vegetables, snack_3_dairy, snack_3_fruits, snack_3_proteins;
    private double snack_enery_3, snack_protein_3, snack_carb_3, snack_fiber_3, snack_fat_3;
    private int dinner_grains, dinner_vegetables, dinner_dairy, dinner_fruits, dinner_proteins;
    private double dinner_energy, dinner_protein, dinner_carb, dinner_fiber, dinner_fat;
    /**
     * myDate is the Shamsi date string whose rows are shown and passed to FoodList; it starts as
     * today and changes with the arrows.
     */
    private String myDate, strDate, miladiDate_st, localTime;
    private String message;
    /**
     * Moment the activity was created; every arrow press offsets from this fixed base, not from
     * the previously shown date.
     */
    private Date MiladiDate;
    /**
     * Today's Shamsi date in year/month/day form, compared against converted dates to decide when
     * the title shows the "today" label.
     */
    private String ShamsiDate;
    private boolean NewData;
    private boolean currentDate = true;

    /**
     * Offset in days from MiladiDate; the right arrow keeps it at most 8, while the left arrow has
     * no lower limit, so past days can be shown.
     */
    private int day_num = 0;
    private ArrayList<Entry> entries = new ArrayList<>();


    private boolean ramadan = false;
    /**
     * Slice colours in the order the entries are added in chart_plate: grains, fruits, vegetables,
     * proteins, dairy.
     */
    public static final int[] COLORFUL_PieChart = {Color.rgb(189, 142, 68), Color.rgb(255, 102, 0), Color.rgb(0, 153, 51), Color.rgb(170, 49, 194), Color.rgb(0, 189, 252)};
    /**
     * Slice colours for the three entries of chart_plate_dialog: carb, protein, fat.
     */
    public static final int[] COLORFUL_PieChart_dialog = {Color.rgb(189, 142, 68), Color.rgb(170, 49, 194), Color.rgb(255, 102, 0)};
    private PieChart pieChart, pieChart_dilaog;
    /**
     * mana_setting, state_panel, burn_setting, mState and plate_setting are all assigned the
     * default shared preferences, so keys such as "ramadan" and "analyis_plate" live in one store.
     */
    private SharedPreferences mana_setting;
    private SharedPreferences state_panel;
    private SharedPreferences burn_setting;
    private SharedPreferences mState;
    private DatabaseHandler_User db_main;
    private HashMap<String, Object> msg;

    private SharedPreferences plate_setting;
    private SharedPreferences.Editor plate_editor;

    /**
     * Default macro bands as percentages of energy; chart_plate replaces them either with these
     * same defaults or with bands of plus or minus 2 around the wrist calculator's values.
     */
    private int carbPerLow = 45, carbPerHi = 65, proPerLow = 15, proPerHi = 35, FatPerLow = 20, FatPerHi = 35, carbNetPerLow, carbNetPerHi;
    private String TAG = "calersi_activity";
    private report_submit report_add = new report_submit();

    /**
     * Binds views, fonts, databases and preferences, sets up the date arrows and pie-chart
     * handlers, and sets myDate to today; the lists are loaded later, by onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Yekan = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "fonts/socicon.ttf");
        Intent intent = getIntent();
        // The extras are read only when an intent exists; "lock_screen" defaults to true and
        // "category" to 0.
        if (intent != null) {
            int report = intent.getIntExtra("report", 0);
            int act_challenge = intent.getIntExtra("act_challenge", 0);
            cat = intent.getIntExtra("category", 0);
            lockscreen_close = intent.getBooleanExtra("lock_screen", true);

        }


        // The layout must be set before any findViewById call below, or those calls would find no
        // views.
        setContentView(R.layout.calersi_layout);
        ColorStatusBar BaseColor = new ColorStatusBar();
        BaseColor.darkenStatusBar(calersi_activity.this, R.color.white);
        // The light-status-bar flag switches the status bar icons to dark so they stay visible on
        // the white bar colour set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mState = PreferenceManager.getDefaultSharedPreferences(calersi_activity.this);
        db_main = new DatabaseHandler_User(this);
        user = new HashMap<String, String>();
        db_logs = new DBController(this);
        logs = new HashMap<String, String>();
        logs_temp = new HashMap<String, String>();
        db_mana = new DatabaseHandler_mana(this);
        // ShamsiDate is split on "/" further down into year, month and day, so it is expected to
        // contain three parts.
        ShamsiDate = PersianDate.getCurrentShamsidate();
        db_calersi = new DatabaseHandler_Food_calersi(this);
        db = new DatabaseHandler_Food(this);
        db_custom = new DatabaseHandler_Food_Custom(this);
        state_panel = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        state_editor = state_panel.edit();
        MiladiDate = new Date();
        // getYear counts years from 1900 and getMonth counts from 0, hence the +1900 and +1;
        // left-to-right evaluation adds 1900 as a number before the first "/" turns the expression
        // into a string.
        miladiDate_st = MiladiDate.getYear() + 1900 + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();
        PackageManager pm = getPackageManager();
        PackageInfo packageinfo = null;
        try {
            packageinfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads versionName from the package info fetched just above; the catch block only prints
        // the stack trace.
        app_version = packageinfo.versionName;
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        // Formatting as yyyy-MM-dd and parsing each part back to int removes leading zeros, so a
        // month "03" and a day "09" become "3" and "9" in strDate.
        String strDate_temp = sdfDate.format(now);
        String[] convert_date = strDate_temp.split("-");
        int year = Integer.parseInt(convert_date[0]);
        int month = Integer.parseInt(convert_date[1]);
        int day = Integer.parseInt(convert_date[2]);

        strDate = year + "/" + month + "/" + day;

        java.util.Date loctime = Calendar.getInstance(TimeZone.getDefault()).getTime();
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("HH:mm:ss");
        dateFormat1.setTimeZone(TimeZone.getDefault());
        // localTime is the current time as HH:mm:ss in the device's default zone, split below into
        // hour, minute and second.
        localTime = dateFormat1.format(loctime);
        String[] t_date = localTime.split(":");
        int hur = Integer.parseInt(t_date[0]);
        int min = Integer.parseInt(t_date[1]);
        int sec = Integer.parseInt(t_date[2]);
        String time_ehraz = String.valueOf(hur);
        String time_ehraz_min = String.valueOf(min);
        String time_ehraz_sec = String.valueOf(sec);


        // Views are looked up once here and reused by Update_after, chart_plate and the click
        // handlers.
        list_breakfast = (ListView) findViewById(R.id.listView_Breakfast);
        List_lunch = (ListView) findViewById(R.id.listView_Lunch);
        List_snack_1 = (ListView) findViewById(R.id.listView_Breakfast_snack);
        List_snack_2 = (ListView) findViewById(R.id.listView_Lunch_snack);
        List_snack_3 = (ListView) findViewById(R.id.listView_dinner_snack);
        List_dinner = (ListView) findViewById(R.id.listView_dinner);
        Txt_part_1 = (TextView) findViewById(R.id.Desc_Part_1_title_text_Meal);
        Txt_part_2 = (TextView) findViewById(R.id.Desc_Part_2_title_text_Meal);
        Txt_snack_1 = (TextView) findViewById(R.id.Desc_Part_1_snack_title_text_Meal);
        Txt_snack_2 = (TextView) findViewById(R.id.Desc_Part_2_snack_title_text_Meal);
        Txt_snack_3 = (TextView) findViewById(R.id.Desc_Part_4_snack_title_text_Meal);

        Txt_part_4 = (TextView) findViewById(R.id.Desc_Part_4_title_text_Meal);
        Txt_part_Num_1 = (TextView) findViewById(R.id.Desc_Part_1_num_text_Meal);
        Txt_part_Num_2 = (TextView) findViewById(R.id.Desc_Part_2_num_text_Meal);
        Txt_snack_num_1 = (TextView) findViewById(R.id.Desc_Part_1_snack_num_text_Meal);
        Txt_snack_num_2 = (TextView) findViewById(R.id.Desc_Part_2_snack_num_text_Meal);
        Txt_snack_num_3 = (TextView) findViewById(R.id.Desc_Part_4_snack_num_text_Meal);

        Txt_part_Num_4 = (TextView) findViewById(R.id.Desc_Part_4_num_text_Meal);

        Head_1 = (RelativeLayout) findViewById(R.id.Desc_Part_1_title_Meal);
        Head_2 = (RelativeLayout) findViewById(R.id.Desc_Part_2_title_Meal);
        Head_snack_1 = (RelativeLayout) findViewById(R.id.Desc_Part_1_snack_title_Meal);
        Head_snack_2 = (RelativeLayout) findViewById(R.id.Desc_Part_2_snack_title_Meal);
        Head_snack_3 = (RelativeLayout) findViewById(R.id.Desc_Part_4_snack_title_Meal);

        Head_4 = (RelativeLayout) findViewById(R.id.Desc_Part_4_title_Meal);

        Txt_percent_1 = (TextView) findViewById(R.id.Txt_percent_C_1);
        Txt_percent_2 = (TextView) findViewById(R.id.Txt_percent_C_2);
        Txt_percent_snack_1 = (TextView) findViewById(R.id.Txt_percent_C_1_snack);
        Txt_percent_snack_2 = (TextView) findViewById(R.id.Txt_percent_C_2_snack);
        Txt_percent_snack_3 = (TextView) findViewById(R.id.Txt_percent_C_4_snack);
        Txt_percent_4 = (TextView) findViewById(R.id.Txt_percent_C_4);
        Txt_all_calori = (TextView) findViewById(R.id.Txt_calori_of_day);
        Txt_all_calori_snack_sum = (TextView) findViewById(R.id.Txt_calori_of_day_snack_sum);


        //Progress bar
        prog_carb = (ProgressBar) findViewById(R.id.PlateProgressBar_carb_panel);
        prog_pro = (ProgressBar) findViewById(R.id.PlateProgressBar_pro_panel);
        prog_fat = (ProgressBar) findViewById(R.id.PlateProgressBar_fat_panel);
        prog_fiber = (ProgressBar) findViewById(R.id.PlateProgressBar_fiber_panel);
        prog_energy = (ProgressBar) findViewById(R.id.PlateProgressBar_energy_panel);

        Txt_carb = (TextView) findViewById(R.id.Txt_carb_title_panel);
        Txt_pro = (TextView) findViewById(R.id.Txt_pro_title_panel);
        Txt_fat = (TextView) findViewById(R.id.Txt_fat_title_panel);
        Txt_fiber = (TextView) findViewById(R.id.Txt_fiber_title_panel);
        Txt_energy = (TextView) findViewById(R.id.Txt_energy_title_panel);

        Txt_carb_num = (TextView) findViewById(R.id.Txt_carb_num_panel);
        Txt_pro_num = (TextView) findViewById(R.id.Txt_pro_num_panel);
        Txt_fat_num = (TextView) findViewById(R.id.Txt_fat_num_panel);
        Txt_fiber_num = (TextView) findViewById(R.id.Txt_fiber_num_panel);
        Txt_energy_num = (TextView) findViewById(R.id.Txt_energy_num_panel);

        Txt_carb_gram = (TextView) findViewById(R.id.Txt_carb_gram_panel);
        Txt_pro_gram = (TextView) findViewById(R.id.Txt_pro_gram_panel);
        Txt_fat_gram = (TextView) findViewById(R.id.Txt_fat_gram_panel);
        Txt_fiber_gram = (TextView) findViewById(R.id.Txt_fiber_gram_panel);
        Txt_energy_cal = (TextView) findViewById(R.id.Txt_energy_cal_panel);


        Txt_masraf = (TextView) findViewById(R.id.Txt_plate_masraf);
        Txt_masraf_icon = (TextView) findViewById(R.id.Txt_plate_masraf_icon);
        Txt_min_icon = (TextView) findViewById(R.id.Txt_plate_min_icon);
        Txt_min = (TextView) findViewById(R.id.Txt_plate_min);
        Txt_max = (TextView) findViewById(R.id.Txt_plate_max);
        Txt_max_icon = (TextView) findViewById(R.id.Txt_plate_max_icon);

        Txt_arrow_right = (TextView) findViewById(R.id.Txt_calersi_arrow_right);
        Txt_arrow_left = (TextView) findViewById(R.id.Txt_calersi_arrow_left);
        Txt_date_title = (TextView) findViewById(R.id.Txt_date_title_calersi);
        Txt_info = (TextView) findViewById(R.id.Txt_calersi_info);
        Txt_setting = (TextView) findViewById(R.id.Txt_calersi_arrow_setting);

        Txt_group_title = (TextView) findViewById(R.id.Txt_food_group_title);
        Txt_group_num = (TextView) findViewById(R.id.Txt_food_group_num);

        Txt_add_1 = (TextView) findViewById(R.id.Txt_calersi_add_part_1);
        Txt_add_2 = (TextView) findViewById(R.id.Txt_calersi_add_part_2);
        Txt_add_3 = (TextView) findViewById(R.id.Txt_calersi_add_part_3);
        Txt_add_4 = (TextView) findViewById(R.id.Txt_calersi_add_part_4);
        Txt_add_5 = (TextView) findViewById(R.id.Txt_calersi_add_part_5);
        Txt_add_6 = (TextView) findViewById(R.id.Txt_calersi_add_part_6);

        pieChart = (PieChart) findViewById(R.id.PieChart);


        // Text views use the Yekan font and glyph-only views use Icon; a view given the wrong one
        // would show the wrong characters.
        Txt_part_1.setTypeface(Yekan);
        Txt_part_2.setTypeface(Yekan);
        Txt_snack_1.setTypeface(Yekan);
        Txt_snack_2.setTypeface(Yekan);
        Txt_snack_3.setTypeface(Yekan);
        Txt_part_4.setTypeface(Yekan);
        Txt_part_Num_1.setTypeface(Yekan);
        Txt_part_Num_2.setTypeface(Yekan);
        Txt_snack_num_1.setTypeface(Yekan);
        Txt_snack_num_2.setTypeface(Yekan);
        Txt_snack_num_3.setTypeface(Yekan);
        Txt_part_Num_4.setTypeface(Yekan);
        Txt_percent_1.setTypeface(Yekan);
        Txt_percent_2.setTypeface(Yekan);
        Txt_percent_snack_1.setTypeface(Yekan);
        Txt_percent_snack_2.setTypeface(Yekan);
        Txt_percent_snack_3.setTypeface(Yekan);
        Txt_percent_4.setTypeface(Yekan);

        Txt_carb.setTypeface(Yekan);
        Txt_pro.setTypeface(Yekan);
        Txt_fat.setTypeface(Yekan);
        Txt_fiber.setTypeface(Yekan);
        Txt_energy.setTypeface(Yekan);

        Txt_carb_num.setTypeface(Yekan);
        Txt_pro_num.setTypeface(Yekan);
        Txt_fat_num.setTypeface(Yekan);
        Txt_fiber_num.setTypeface(Yekan);
        Txt_energy_num.setTypeface(Yekan);

        Txt_carb_gram.setTypeface(Yekan);
        Txt_pro_gram.setTypeface(Yekan);
        Txt_fat_gram.setTypeface(Yekan);
        Txt_fiber_gram.setTypeface(Yekan);
        Txt_energy_cal.setTypeface(Yekan);

        Txt_masraf.setTypeface(Yekan);
        Txt_masraf_icon.setTypeface(Icon);
        Txt_min_icon.setTypeface(Icon);
        Txt_min.setTypeface(Yekan);
        Txt_max.setTypeface(Yekan);
        Txt_max_icon.setTypeface(Icon);

        Txt_all_calori.setTypeface(Yekan);
        Txt_all_calori_snack_sum.setTypeface(Yekan);
        Txt_arrow_right.setTypeface(Icon);
        Txt_arrow_left.setTypeface(Icon);
        Txt_date_title.setTypeface(Yekan);
        Txt_info.setTypeface(Icon);
        Txt_setting.setTypeface(Icon);
        Txt_add_1.setTypeface(Icon);
        Txt_add_2.setTypeface(Icon);
        Txt_add_3.setTypeface(Icon);
        Txt_add_4.setTypeface(Icon);
        Txt_add_5.setTypeface(Icon);
        Txt_add_6.setTypeface(Icon);

        Txt_group_title.setTypeface(Yekan);
        Txt_group_num.setTypeface(Yekan);

        mana_setting = PreferenceManager.getDefaultSharedPreferences(calersi_activity.this);
        plate_setting = PreferenceManager.getDefaultSharedPreferences(calersi_activity.this);
        plate_editor = plate_setting.edit();
        // Read from the shared default preferences, defaulting to false.
        ramadan = mana_setting.getBoolean("ramadan", false);
        // In this mode the first two headings and both snack headings get different labels, and
        // the second add button is hidden so no food can be added to that meal.
        if (ramadan) {
            Txt_part_1.setText("سحری");
            Txt_part_2.setText("افطاری");
            Txt_part_2.setText("افطاری");
            Txt_snack_1.setText("-----");
            Txt_snack_2.setText("میان وعده افطار");
            Txt_add_2.setVisibility(View.INVISIBLE);

        }

        // Assumes ShamsiDate has three "/"-separated parts; the month part picks the month name
        // through getMonth_title.
        String[] convert_shamsi = ShamsiDate.split("/");
        String year_t = convert_shamsi[0];
        String month_t = convert_shamsi[1];
        String day_t = convert_shamsi[2];
        String dayOfWeek = PersianDate.DayofWeek_date_title(MiladiDate);
        String month_name = getMonth_title(Integer.valueOf(month_t));

        // The initial title always uses the "today" label, since myDate starts as ShamsiDate.
        Txt_date_title.setText("امـروز" + "  " + day_t + "  " + month_name);
        // Moves the shown day one step forward. For example, with day_num at 8 a press raises it
        // to 9, the check rolls it back to 8 and a toast appears, so the offset never passes 8.
        Txt_arrow_right.setOnClickListener(view -> {

            day_num++;
            if (day_num > 8) {
                day_num--;
                MyToast("بیشتر از 7 روز قابل برنامه ریزی نیست");
            } else {

                // The new date is MiladiDate plus day_num days, converted to Shamsi; the title
                // shows the "today" label only when that string matches ShamsiDate, and otherwise
                // shows the weekday name.
                Date new_date = getNewDate(day_num, MiladiDate);
                String ehraz_date = PersianDate.getCurrentShamsidate_convert(new_date);
                String[] convert_date1 = ehraz_date.split("/");
                String year_new = convert_date1[0];
                String month_new = convert_date1[1];
                String day_new = convert_date1[2];
                String dayOfWeek_new = PersianDate.DayofWeek_date_title(new_date);

                String month_title = getMonth_title(Integer.valueOf(month_new));
                if (ehraz_date.equalsIgnoreCase(ShamsiDate)) {
                    Txt_date_title.setText("امـروز" + "  " + day_new + "  " + month_title);
                } else {
                    Txt_date_title.setText(dayOfWeek_new + "  " + day_new + "  " + month_title);

                }
                // myDate must be set before Update, because Update and TableOfContent load rows
                // for myDate; refresh then recomputes the sums for the same date after its delay.
                myDate = ehraz_date;
                Update();
                refresh();


                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                Txt_date_title.startAnimation(anim);
            }
        });

        // Moves the shown day one step back with no lower limit; going forward and back again
        // returns to offset 0, where the title once more shows the "today" label.
        Txt_arrow_left.setOnClickListener(view -> {

            day_num--;

            Date new_date = getNewDate(day_num, MiladiDate);
            String ehraz_date = PersianDate.getCurrentShamsidate_convert(new_date);
            String[] convert_date1 = ehraz_date.split("/");
            String year_new = convert_date1[0];
            String month_new = convert_date1[1];
            String day_new = convert_date1[2];
            String dayOfWeek_new = PersianDate.DayofWeek_date_title(new_date);

            String month_title = getMonth_title(Integer.valueOf(month_new));
            if (ehraz_date.equalsIgnoreCase(ShamsiDate)) {
                Txt_date_title.setText("امـروز" + "  " + day_new + "  " + month_title);

            } else {
                Txt_date_title.setText(dayOfWeek_new + "  " + day_new + "  " + month_title);

            }
            myDate = ehraz_date;
            Update();
            refresh();

            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_date_title.startAnimation(anim);

        });


        // The x index of a tapped slice follows the entry order in chart_plate, so case 0 is
        // grains and case 4 is dairy; changing the order there would mislabel slices here.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                // The group fields hold the day totals written by chart_plate. Percentages use
                // integer division, so grains 3 out of a total of 12 gives 300 / 12 = 25.
                int sum_temp = grains + fruits + vegetables + proteins + dairy;
                Txt_group_title.setVisibility(View.VISIBLE);
                Txt_group_num.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                Txt_group_num.startAnimation(anim);
                Txt_group_title.startAnimation(anim);
                switch (e.getXIndex()) {

                    case 0:
                        Txt_group_title.setText("غلات");
                        Txt_group_num.setText(String.valueOf((grains * 100) / sum_temp + "  درصد"));
                        break;
                    case 1:
                        Txt_group_title.setText("میوه ها");
                        Txt_group_num.setText(String.valueOf((fruits * 100) / sum_temp + "  درصد"));
                        break;
                    case 2:
                        Txt_group_title.setText("سبزی ها");
                        Txt_group_num.setText(String.valueOf((vegetables * 100) / sum_temp + "  درصد"));
                        break;
                    case 3:
                        Txt_group_title.setText("پروتئین ها");
                        Txt_group_num.setText(String.valueOf((proteins * 100) / sum_temp + "  درصد"));
                        break;
                    case 4:
                        Txt_group_title.setText("لبنیات");
                        Txt_group_num.setText(String.valueOf((dairy * 100) / sum_temp + "  درصد"));
                        break;
                    // Indexes outside 0 to 4 hide both labels instead of showing a stale group.
                    default:
                        Txt_group_title.setVisibility(View.INVISIBLE);
                        Txt_group_num.setVisibility(View.INVISIBLE);
                        break;
                }

            }


            @Override
            public void onNothingSelected() {

            }
        });


        // Opens the help dialog with the text of the info_calersi string resource.
        Txt_info.setOnClickListener(view -> {
            dialog_show_info(getResources().getString(R.string.info_calersi));
        });

        // The settings dialog changes how macro bars are judged, and it triggers refresh when it
        // closes.
        Txt_setting.setOnClickListener(view -> {
            dialog_show_setting();
        });

        // Set last in onCreate; onResume runs afterwards and calls Update, so the first load uses
        // today's date.
        myDate = ShamsiDate;

    }

    /**
     * Runs on first show and whenever the user returns from FoodList, so newly added foods appear.
     * Update reloads the lists at once and refresh recomputes the totals 600 ms later.
     */
    @Override
    public void onResume() {

        Update();
        refresh();
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    /**
     * Opens FoodList with category 13, today's date, the shown date, the meal label chosen by
     * add_food, and the calersi flag, so the food is logged against the shown day and meal.
     */
    private void show_dialog_add() {

        Intent i = new Intent(calersi_activity.this, FoodList.class);
        i.putExtra("category", 13);
        i.putExtra("date", ShamsiDate);
        i.putExtra("date_calersi", myDate);
        i.putExtra("meal_calersi", meal);
        i.putExtra("calersi", true);
        startActivity(i);
    }

    /**
     * Attaches a click handler to the given layout that opens FoodList with the given category
     * instead of the fixed 13, and with the same date and meal extras as show_dialog_add.
     */
    public void setOnListenerCat(final RelativeLayout Relativ_cat, final int cat) {

        Relativ_cat.setOnClickListener(v -> {

            Intent i = new Intent(calersi_activity.this, FoodList.class);
            i.putExtra("category", cat);
            i.putExtra("date", ShamsiDate);
            i.putExtra("date_calersi", myDate);
            i.putExtra("meal_calersi", meal);
            i.putExtra("calersi", true);
            startActivity(i);
        });

    }

    /**
     * Its signature fits a click callback taking the pressed view. It maps each of the six add
     * buttons to its meal label, then opens FoodList; the meal label reaches FoodList only through
     * the meal field.
     */
    public void add_food(View v) {


        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
        v.startAnimation(anim);

        // An id other than the six listed leaves meal unchanged, so FoodList would receive the
        // previous label.
        switch (v.getId()) {

            case R.id.Txt_calersi_add_part_1:
                meal = "صبحانه";
                break;
            case R.id.Txt_calersi_add_part_2:
                meal = "میان وعده صبح";
                break;
            case R.id.Txt_calersi_add_part_3:
                meal = "ناهار";
                break;
            case R.id.Txt_calersi_add_part_4:
                meal = "میان وعده عصر";
                break;
            case R.id.Txt_calersi_add_part_5:
                meal = "شام";
                break;
            case R.id.Txt_calersi_add_part_6:
                meal = "میان وعده شب";
                break;
        }

        calersi_activity.this.show_dialog_add();


    }

    /**
     * Shows a short toast built from the custom toast layout, with the text in the Yekan font,
     * placed at the bottom 120 pixels above the edge.
     */
    public void MyToast(String txt) {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        // set a message
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        text.setTypeface(tf);
        // Toast...
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Loads the rows logged for one meal and date, stores them in the meal list chosen by id (1 to
     * 6, the same ids get_meal_data uses), and sets an adapter whose rows show each food's name
     * and total energy.
     */
    public void TableOfContent(final String meal, final ListView list, final int id, String date) {

        // The database stays open across the query and the adapter setup, and is closed at the
        // end; the row handlers open and close it again on their own.
        db_calersi.open();
        final List<HashMap<String, Object>> ListHash = db_calersi.getTableOfFoodLog(meal, date);
        switch (id) {

            case 1:
                break_List = ListHash;
                break;
            case 2:
                lunch_List = ListHash;
                break;
            case 3:
                snack_List_1 = ListHash;
                break;
            case 4:
                snack_List_2 = ListHash;
                break;
            case 5:
                snack_List_3 = ListHash;
                break;
            case 6:
                dinner_List = ListHash;
                break;

        }


        // Empty from/to arrays make SimpleAdapter bind nothing by itself; every field is filled by
        // the getView override below.
        final String[] from = {};
        final int[] to = {};
        SimpleAdapter adapter = new SimpleAdapter(this, ListHash, R.layout.source_food_list_daily, from, to) {


            // Fills a row by looking up the food's nutrient record and computing its energy from
            // grams plus unit counts; the same steps appear in get_meal_data, so both must change
            // together.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Reuses a recycled row when one is given, and inflates a new one only when
                // convertView is null.
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi;
                    vi = (LayoutInflater) getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.source_food_list_daily, null);
                }

                final TextView F_name = (TextView) v.findViewById(R.id.list_item_text_food_daily);
                F_name.setTypeface(Yekan);

                final TextView edit = (TextView) v.findViewById(R.id.list_item_text_icon1_food_daily);
                edit.setTypeface(Icon);
                // The position is stored as a tag because the click handlers read it from the
                // tapped view at click time.
                edit.setTag(position);

                final TextView delete = (TextView) v.findViewById(R.id.list_item_text_icon2_food_daily);
                delete.setTypeface(Icon);
                delete.setTag(position);

                final TextView gram = (TextView) v.findViewById(R.id.list_item_Num_food_daily);
                gram.setTypeface(Yekan);

                // Chooses the record source by cat: 13 looks up a custom recipe by local id, "113"
                // looks up a custom recipe by server id, and any other value looks in the food
                // table.
                if (Integer.parseInt(ListHash.get(position).get("cat").toString()) == 13) {
                    db_custom.open();
                    Food_db = db_custom.getContentOfRecipe(ListHash.get(position).get("db_id").toString());
                    db_custom.close();
                } else if (ListHash.get(position).get("cat").toString().equalsIgnoreCase("113")) {
                    db_custom.open();
                    Food_db = db_custom.getContentRecipeByServer_id(ListHash.get(position).get("db_id").toString());
                    db_custom.close();
                } else {
                    //local food
                    db.open();
                    Food_db = db.getFoodContent(ListHash.get(position).get("db_id").toString());
                    db.close();
                }


                // Grams logged for this row, parsed from its "gram" value.
                float gram_temp = Float.parseFloat(ListHash.get(position).get("gram").toString());

                // Each stored value is divided by 100 to get a per-gram value; for example a
                // stored energy of 120 gives 1.2 per gram.
                energy_Sad = Float.parseFloat(Food_db.get("energy").toString()) / 100;
                protein_Sad = Float.parseFloat(Food_db.get("protein").toString()) / 100;
                carb_Sad = Float.parseFloat(Food_db.get("carb").toString()) / 100;
                fiber_Sad = Float.parseFloat(Food_db.get("fiber").toString()) / 100;
                fat_Sad = Float.parseFloat(Food_db.get("fat").toString()) / 100;

                F_name.setText(Food_db.get("name").toString());

                // A missing key, which makes toString throw, or an unparseable value both fall
                // into the catch and leave the rate at 0, so the matching unit count adds nothing.
                try {
                    change_Rate_1 = Float.parseFloat(Food_db.get("change_rate_1").toString());
                } catch (Exception e) {
                    change_Rate_1 = 0;
                }
                try {
                    change_Rate_2 = Float.parseFloat(Food_db.get("change_rate_2").toString());
                } catch (Exception e) {
                    change_Rate_2 = 0;
                }

                // Non-negative counts are used as they are; negative codes -1 to -5 pick a
                // fraction below.
                local_1 = Float.parseFloat(ListHash.get(position).get("local_1_num").toString());
                local_2 = Float.parseFloat(ListHash.get(position).get("local_2_num").toString());
                if (local_1 < 0) {

                    if (local_1 == -1) {
                        local_f_1 = (float) 0.75;
                    } else if (local_1 == -2) {
                        local_f_1 = (float) 0.66;

                    } else if (local_1 == -3) {

                        local_f_1 = (float) 0.5;

                    } else if (local_1 == -4) {

                        local_f_1 = (float) 0.33;

                    } else if (local_1 == -5) {

                        local_f_1 = (float) 0.25;

                    }
                }

                if (local_2 < 0) {

                    if (local_2 == -1) {
                        local_f_2 = (float) 0.75;
                    } else if (local_2 == -2) {
                        local_f_2 = (float) 0.66;

                    } else if (local_2 == -3) {

                        local_f_2 = (float) 0.5;

                    } else if (local_2 == -4) {

                        local_f_2 = (float) 0.33;

                    } else if (local_2 == -5) {

                        local_f_2 = (float) 0.25;

                    }
                }
                // The cast to double before dividing by 10 keeps one decimal; without it the long
                // from Math.round would be divided as an integer. For example, 1.2 per gram times
                // 75 g is 90.0, then 900 becomes 90.0.
                energy_G = (double) Math.round((energy_Sad * gram_temp) * 10) / 10;
                protein_G = (double) Math.round((protein_Sad * gram_temp) * 10) / 10;
                carb_G = (double) Math.round((carb_Sad * gram_temp) * 10) / 10;
                fiber_G = (double) Math.round((fiber_Sad * gram_temp) * 10) / 10;
                fat_G = (double) Math.round((fat_Sad * gram_temp) * 10) / 10;
                salt_G = (double) Math.round((salt_Sad * gram_temp) * 10) / 10;
                sugar_G = (double) Math.round((sugar_Sad * gram_temp) * 10) / 10;
                sfat_G = (double) Math.round((sfat_Sad * gram_temp) * 10) / 10;
                unsfat_G = (double) Math.round((unsfat_Sad * gram_temp) * 10) / 10;

                // Unit part is count or fraction times change rate times per-gram value. For
                // example, count 2 with rate 30 and 1.2 energy per gram gives 72, and code -3
                // gives 0.5 × 30 × 1.2 = 18.
                if (local_1 < 0) {
                    energy_L_1 = (double) Math.round((local_f_1 * change_Rate_1 * energy_Sad) * 10) / 10;
                    protein_L_1 = (double) Math.round((local_f_1 * change_Rate_1 * protein_Sad) * 10) / 10;
                    carb_L_1 = (double) Math.round((local_f_1 * change_Rate_1 * carb_Sad) * 10) / 10;
                    fiber_L_1 = (double) Math.round((local_f_1 * change_Rate_1 * fiber_Sad) * 10) / 10;
                    fat_L_1 = (double) Math.round((local_f_1 * change_Rate_1 * fat_Sad) * 10) / 10;

                } else {
                    energy_L_1 = (double) Math.round((local_1 * change_Rate_1 * energy_Sad) * 10) / 10;
                    protein_L_1 = (double) Math.round((local_1 * change_Rate_1 * protein_Sad) * 10) / 10;
                    carb_L_1 = (double) Math.round((local_1 * change_Rate_1 * carb_Sad) * 10) / 10;
                    fiber_L_1 = (double) Math.round((local_1 * change_Rate_1 * fiber_Sad) * 10) / 10;
                    fat_L_1 = (double) Math.round((local_1 * change_Rate_1 * fat_Sad) * 10) / 10;

                }
                if (local_2 < 0) {
                    energy_L_2 = (double) Math.round((local_f_2 * change_Rate_2 * energy_Sad) * 10) / 10;
                    protein_L_2 = (double) Math.round((local_f_2 * change_Rate_2 * protein_Sad) * 10) / 10;
                    carb_L_2 = (double) Math.round((local_f_2 * change_Rate_2 * carb_Sad) * 10) / 10;
                    fiber_L_2 = (double) Math.round((local_f_2 * change_Rate_2 * fiber_Sad) * 10) / 10;
                    fat_L_2 = (double) Math.round((local_f_2 * change_Rate_2 * fat_Sad) * 10) / 10;

                } else {
                    energy_L_2 = (double) Math.round((local_2 * change_Rate_2 * energy_Sad) * 10) / 10;
                    protein_L_2 = (double) Math.round((local_2 * change_Rate_2 * protein_Sad) * 10) / 10;
                    carb_L_2 = (double) Math.round((local_2 * change_Rate_2 * carb_Sad) * 10) / 10;
                    fiber_L_2 = (double) Math.round((local_2 * change_Rate_2 * fiber_Sad) * 10) / 10;
                    fat_L_2 = (double) Math.round((local_2 * change_Rate_2 * fat_Sad) * 10) / 10;

                }


                // Row total energy is the gram part plus both unit parts, for example 90.0 + 72.0
                // + 0.0 = 162.0.
                gram.setText(String.valueOf((energy_G + energy_L_1 + energy_L_2)));


                // Loads the log row by its id and its nutrient record from the same source chosen
                // by cat, into my_id, Food_log and Food_db.
                edit.setOnClickListener(view -> {
                    db_calersi.open();
                    int item_position = (int) view.getTag();
                    my_id = ListHash.get(item_position).get("id").toString();
                    Food_log = db_calersi.getFood_logContent(my_id);
                    db_calersi.close();

                    if (Integer.parseInt(ListHash.get(item_position).get("cat").toString()) == 13) {
                        db_custom.open();
                        Food_db = db_custom.getContentOfRecipe(ListHash.get(item_position).get("db_id").toString());
                        db_custom.close();
                    } else if (ListHash.get(item_position).get("cat").toString().equalsIgnoreCase("113")) {
                        db_custom.open();
                        Food_db = db_custom.getContentRecipeByServer_id(ListHash.get(item_position).get("db_id").toString());
                        db_custom.close();
                    } else {
                        //local food
                        db.open();
                        Food_db = db.getFoodContent(ListHash.get(item_position).get("db_id").toString());
                        db.close();
                    }

                });

                // Shows a spinning progress dialog for 500 ms, deletes the row by its id, then
                // reloads and recomputes the day.
                delete.setOnClickListener(view -> {


                    final Dialog progress = new Dialog(calersi_activity.this);
                    progress.requestWindowFeature(1);
                    progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progress.setContentView(R.layout.progress_dialog_mankan);
                    ImageView icon = (ImageView) progress.findViewById(R.id.img_progress);
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.progress_dialog));
                    Animation animRot = AnimationUtils.loadAnimation(calersi_activity.this, R.anim.rotate_line);
                    icon.startAnimation(animRot);
                    progress.show();
                    Handler handler = new Handler();
                    // The dismiss runs on a timer, separate from the delete, which runs right away
                    // on the calling thread.
                    handler.postDelayed(progress::dismiss, 500);


                    db_calersi.open();
                    String my_id = ListHash.get((int) view.getTag()).get("id").toString();
                    db_calersi.deleteItem(my_id);
                    db_calersi.close();

                    // These checks read the meal lists as loaded before this delete; the Update
                    // call below reloads them and Update_after later sets the heading colours
                    // again from the new counts.
                    if (break_List.isEmpty()) {
                        Txt_part_1.setTextColor(getResources().getColor(R.color.Gray_3));
                    }

                    if (lunch_List.isEmpty()) {
                        Txt_part_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
                    }
                    if (snack_List_1.isEmpty()) {
                        Txt_snack_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
                    }
                    if (snack_List_2.isEmpty()) {
                        Txt_snack_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
                    }
                    if (snack_List_3.isEmpty()) {
                        Txt_snack_3.setTextColor(getResources().getColor(R.color.green_calori_darker));
                    }

                    if (dinner_List.isEmpty()) {
                        Txt_part_4.setTextColor(getResources().getColor(R.color.green_calori_darker));
                    }



                    // Update rebuilds the adapters for myDate, and refresh recomputes the totals
                    // and charts after its delay.
                    Update();
                    refresh();


                });
                // Because v is not null, SimpleAdapter reuses it instead of inflating again, and
                // the empty from/to arrays mean it binds nothing over the values set above.
                return super.getView(position, v, parent);
            }

        };

        list.setAdapter(adapter);

        // Closes the handle opened at the start of this call.
        db_calersi.close();

    }

    /**
     * Loads all six meals for myDate. It must run before Update_after and chart_plate: they read
     * the lists, the wrist calculator and unique_id set here.
     */
    public void Update() {

        // A fresh WristCalculator on each load; chart_plate asks it whether custom macro
        // percentages are on.
        wristCalc = new WristCalculator();
        // unique_id, taken from the log details for myDate, is sent with food error reports.
        logs = db_logs.getLogsDetails(myDate, myDate);
        unique_id = logs.get("unique_id");

        // Each meal label is paired with its list view and an id; the same ids map to the same
        // meal in get_meal_data and Update_after.
        TableOfContent("صبحانه", list_breakfast, 1, myDate);
        TableOfContent("ناهار", List_lunch, 2, myDate);
        TableOfContent("میان وعده صبح", List_snack_1, 3, myDate);
        TableOfContent("میان وعده عصر", List_snack_2, 4, myDate);
        TableOfContent("میان وعده شب", List_snack_3, 5, myDate);
        TableOfContent("شام", List_dinner, 6, myDate);


    }

    /**
     * Recomputes per-meal sums from the lists loaded by Update, and shows each meal's energy, its
     * share of the day, the snack total, the heading colours and the list heights.
     */
    public void Update_after() {

        logs = db_logs.getLogsDetails(myDate, myDate);
        // The sums are built with +=, so zeroing first stops each refresh from adding onto the
        // previous totals.
        reset_values();

        get_meal_data(break_List, 1);
        get_meal_data(lunch_List, 2);
        get_meal_data(snack_List_1, 3);
        get_meal_data(snack_List_2, 4);
        get_meal_data(snack_List_3, 5);
        get_meal_data(dinner_List, 6);

        // The day total is truncated to int; for example, meals summing to 1400.7 show as 1400.
        int energy_temp = (int) (break_enery + lunch_enery + snack_enery_1 + snack_enery_2 + snack_enery_3 + dinner_energy);
        Txt_part_Num_1.setText(String.valueOf((int) (break_enery)));
        Txt_part_Num_2.setText(String.valueOf((int) (lunch_enery)));
        Txt_snack_num_1.setText(String.valueOf((int) (snack_enery_1)));
        Txt_snack_num_2.setText(String.valueOf((int) (snack_enery_2)));
        Txt_snack_num_3.setText(String.valueOf((int) (snack_enery_3)));
        Txt_part_Num_4.setText(String.valueOf((int) (dinner_energy)));


        Txt_all_calori.setText("مجموع کالری  شما:  " + energy_temp);

        int percent_breakfast = 0, percent_lunch = 0, percent_snak_1 = 0, percent_snak_2 = 0, percent_snak3 = 0, percent_dinner = 0;
        // Guards the divisions below when nothing is logged; all shares then stay 0.
        if (energy_temp != 0) {
            // The int cast applies to the meal energy before multiplying, so all of it is integer
            // math: 350.7 becomes 350, then 35000 / 1400 = 25. Truncation can make the shares add
            // up to less than 100.
            percent_breakfast = (int) break_enery * 100 / energy_temp;
            percent_lunch = (int) lunch_enery * 100 / energy_temp;
            percent_snak_1 = (int) snack_enery_1 * 100 / energy_temp;
            percent_snak_2 = (int) snack_enery_2 * 100 / energy_temp;
            percent_snak3 = (int) snack_enery_3 * 100 / energy_temp;
            percent_dinner = (int) dinner_energy * 100 / energy_temp;
        }

        Txt_percent_1.setText(percent_breakfast + " درصد از کالری روزانه");
        Txt_percent_2.setText(percent_lunch + " درصد از کالری روزانه");
        Txt_percent_snack_1.setText(percent_snak_1 + " درصد از کالری روزانه");
        Txt_percent_snack_2.setText(percent_snak_2 + " درصد از کالری روزانه");
        Txt_percent_snack_3.setText(percent_snak3 + " درصد از کالری روزانه");
        Txt_percent_4.setText(percent_dinner + " درصد از کالری روزانه");
        // Snack energy is rounded to one decimal, and its share is the sum of the three truncated
        // snack shares.
        double snack_total = Math.round((snack_enery_1 + snack_enery_2 + snack_enery_3) * 10) / 10.0;
        Txt_all_calori_snack_sum.setText("مجموع کالری میان وعده های  شما:  " + snack_total + " (" + (percent_snak_1 + percent_snak_2 + percent_snak3) + "درصد)");
        // Headings of meals with no rows get the lighter colour and hide their share, and filled
        // meals get the darker one; the counts come from adapters that Update has already set.
        if (list_breakfast.getCount() == 0) {
            Txt_part_1.setTextColor(getResources().getColor(R.color.Gray_3));
            Txt_percent_1.setVisibility(View.GONE);

        } else {
            Txt_part_1.setTextColor(getResources().getColor(R.color.Gray_7));
            Txt_percent_1.setVisibility(View.VISIBLE);
        }

        if (List_lunch.getCount() == 0) {
            Txt_part_2.setTextColor(getResources().getColor(R.color.Gray_3));
            Txt_percent_2.setVisibility(View.GONE);
        } else {
            Txt_part_2.setTextColor(getResources().getColor(R.color.Gray_7));
            Txt_percent_2.setVisibility(View.VISIBLE);
        }

        if (List_snack_1.getCount() == 0) {
            Txt_snack_1.setTextColor(getResources().getColor(R.color.Gray_3));
            Txt_percent_snack_1.setVisibility(View.GONE);
        } else {
            Txt_snack_1.setTextColor(getResources().getColor(R.color.Gray_7));
            Txt_percent_snack_1.setVisibility(View.VISIBLE);
        }
        if (List_snack_2.getCount() == 0) {
            Txt_snack_2.setTextColor(getResources().getColor(R.color.Gray_3));
            Txt_percent_snack_2.setVisibility(View.GONE);
        } else {
            Txt_snack_2.setTextColor(getResources().getColor(R.color.Gray_7));
            Txt_percent_snack_2.setVisibility(View.VISIBLE);
        }

        if (List_snack_3.getCount() == 0) {
            Txt_snack_3.setTextColor(getResources().getColor(R.color.Gray_3));
            Txt_percent_snack_3.setVisibility(View.GONE);
        } else {
            Txt_snack_3.setTextColor(getResources().getColor(R.color.Gray_7));
            Txt_percent_snack_3.setVisibility(View.VISIBLE);
        }
        if (List_dinner.getCount() == 0) {
            Txt_part_4.setTextColor(getResources().getColor(R.color.Gray_3));
            Txt_percent_4.setVisibility(View.GONE);
        } else {
            Txt_part_4.setTextColor(getResources().getColor(R.color.Gray_7));
            Txt_percent_4.setVisibility(View.VISIBLE);
        }

        // Sets each list's height to fit all its rows. Measuring calls the adapter's getView for
        // every row, which repeats the database lookups and overwrites the shared row fields.
        setListViewHeightBasedOnChildren(list_breakfast);
        setListViewHeightBasedOnChildren(List_lunch);
        setListViewHeightBasedOnChildren(List_snack_1);
        setListViewHeightBasedOnChildren(List_snack_2);
        setListViewHeightBasedOnChildren(List_snack_3);
        setListViewHeightBasedOnChildren(List_dinner);

    }

    /**
     * Builds a report dialog for one food. Sending joins the checked reason and the typed text,
     * submits them with unique_id, the food id and the food name, shows a toast and closes.
     */
    private void dialog_show_report(final String food_id, final String food_name) {

        dialog_report = new Dialog(calersi_activity.this);
        dialog_report.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_report.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_report.setContentView(R.layout.dialog_report);
        dialog_report.getWindow().getAttributes().dimAmount = (float) 0.8;


        TextView title = (TextView) dialog_report.findViewById(R.id.Txt_title);
        TextView txt_desc_dialog = (TextView) dialog_report.findViewById(R.id.Txt_desc_help);
        TextView txt_ok = (TextView) dialog_report.findViewById(R.id.Txt_help_ok_Icon);
        TextView txt_ok_back = (TextView) dialog_report.findViewById(R.id.Txt_help_ok_back);
        final EditText editText = (EditText) dialog_report.findViewById(R.id.editText_report);

        final RadioGroup Radio_g_report = (RadioGroup) dialog_report.findViewById(R.id.radioG_report_food);
        RadioButton radio_btn_1 = (RadioButton) dialog_report.findViewById(R.id.radio_report_1);
        RadioButton radio_btn_2 = (RadioButton) dialog_report.findViewById(R.id.radio_report_2);
        RadioButton radio_btn_3 = (RadioButton) dialog_report.findViewById(R.id.radio_report_3);
        RadioButton radio_btn_4 = (RadioButton) dialog_report.findViewById(R.id.radio_report_4);
        RadioButton radio_btn_5 = (RadioButton) dialog_report.findViewById(R.id.radio_report_5);

        title.setTypeface(Yekan);
        txt_desc_dialog.setTypeface(Yekan);
        txt_ok.setTypeface(Yekan);
        txt_ok_back.setTypeface(Yekan);
        editText.setTypeface(Yekan);

        radio_btn_1.setTypeface(Yekan);
        radio_btn_2.setTypeface(Yekan);
        radio_btn_3.setTypeface(Yekan);
        radio_btn_4.setTypeface(Yekan);
        radio_btn_5.setTypeface(Yekan);


        txt_ok.setOnClickListener(v -> {


            String message_temp = "";
            String message_editText = editText.getText().toString();
            int selected_id = Radio_g_report.getCheckedRadioButtonId();
            // With no radio button checked, the id matches no case and the reason stays empty, so
            // the message becomes " - " followed by the typed text.
            switch (selected_id) {
                case R.id.radio_report_1:
                    message_temp = radio_btn_1.getText().toString();
                    break;
                case R.id.radio_report_2:
                    message_temp = radio_btn_2.getText().toString();
                    break;
                case R.id.radio_report_3:
                    message_temp = radio_btn_3.getText().toString();
                    break;
                case R.id.radio_report_4:
                    message_temp = radio_btn_4.getText().toString();
                    break;
                case R.id.radio_report_5:
                    message_temp = radio_btn_5.getText().toString();
                    break;
            }
            message_temp = message_temp + " - " + message_editText;

            // unique_id comes from the last Update, so the report is tied to the log of the shown
            // date.
            report_add.error_food_add(unique_id, message_temp, food_id, food_name);
            MyToast("گزارش به کالرسی ارسال شد");
            dialog_report.dismiss();

        });

        // The back button closes without sending.
        txt_ok_back.setOnClickListener(v -> dialog_report.dismiss());

        dialog_report.show();

    }

    /**
     * Sets the ListView height to the sum of its measured rows plus the dividers between them. It
     * returns without changing anything when no adapter is set. With an empty adapter there are no
     * dividers, so the height is 0.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // The width spec uses the list's current width with UNSPECIFIED mode, so each row measures
        // its natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;


        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, so one view is reused to
            // measure every row.
            view = listAdapter.getView(i, view, listView);
            // Only the first view needs layout params, because later iterations reuse that same
            // view.
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Rows plus dividers between them. For example, three rows of 60 px with 2 px dividers
        // give 180 + 2 × 2 = 184.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

        listView.setLayoutParams(params);

    }

    /**
     * Adds every row of one meal into that meal's accumulators, chosen by id 1 to 6, using the
     * same record lookup and gram-plus-units maths as the row getView; an unknown id adds nothing.
     */
    private void get_meal_data(List<HashMap<String, Object>> list, int id) {

        int length = list.size();

        for (int i = 0; i < length; i++) {

            // cat 13 reads a custom recipe by local id, "113" a custom recipe by server id, and
            // anything else the food table, so each row uses the record its list row displays.
            if (Integer.parseInt(list.get(i).get("cat").toString()) == 13) {
                db_custom.open();
                Food_db = db_custom.getContentOfRecipe(list.get(i).get("db_id").toString());
                db_custom.close();
            } else if (list.get(i).get("cat").toString().equalsIgnoreCase("113")) {
                db_custom.open();
                Food_db = db_custom.getContentRecipeByServer_id(list.get(i).get("db_id").toString());
                db_custom.close();
            } else {
                //local food
                db.open();
                Food_db = db.getFoodContent(list.get(i).get("db_id").toString());
                db.close();
            }


            // Grams logged for this row; the gram part below is per-gram value times this amount.
            float gram_temp = Float.parseFloat(list.get(i).get("gram").toString());


            energy_Sad = Float.parseFloat(Food_db.get("energy").toString()) / 100;
            protein_Sad = Float.parseFloat(Food_db.get("protein").toString()) / 100;
            carb_Sad = Float.parseFloat(Food_db.get("carb").toString()) / 100;
            fiber_Sad = Float.parseFloat(Food_db.get("fiber").toString()) / 100;
            fat_Sad = Float.parseFloat(Food_db.get("fat").toString()) / 100;

            // Group counts are rounded to whole numbers; for example, 1.5 becomes 2 and 0.4
            // becomes 0.
            grains = Math.round(Float.parseFloat(Food_db.get("grains").toString()));
            vegetables = Math.round(Float.parseFloat(Food_db.get("vegetables").toString()));
            fruits = Math.round(Float.parseFloat(Food_db.get("fruits").toString()));
            dairy = Math.round(Float.parseFloat(Food_db.get("dairy").toString()));
            proteins = Math.round(Float.parseFloat(Food_db.get("proteins").toString()));

            String name = Food_db.get("name").toString();

            try {
                change_Rate_1 = Float.parseFloat(Food_db.get("change_rate_1").toString());
            } catch (Exception e) {
                change_Rate_1 = 0;
            }
            try {
                change_Rate_2 = Float.parseFloat(Food_db.get("change_rate_2").toString());
            } catch (Exception e) {
                change_Rate_2 = 0;
            }


            // Non-negative counts are used directly; negative codes -1 to -5 become the fractions
            // 0.75, 0.66, 0.5, 0.33 and 0.25.
            local_1 = Float.parseFloat(list.get(i).get("local_1_num").toString());
            local_2 = Float.parseFloat(list.get(i).get("local_2_num").toString());
            if (local_1 < 0) {

                if (local_1 == -1) {
                    local_f_1 = (float) 0.75;
                } else if (local_1 == -2) {
                    local_f_1 = (float) 0.66;

                } else if (local_1 == -3) {

                    local_f_1 = (float) 0.5;

                } else if (local_1 == -4) {

                    local_f_1 = (float) 0.33;

                } else if (local_1 == -5) {

                    local_f_1 = (float) 0.25;

                }
            }

            if (local_2 < 0) {

                if (local_2 == -1) {
                    local_f_2 = (float) 0.75;
                } else if (local_2 == -2) {
                    local_f_2 = (float) 0.66;

                } else if (local_2 == -3) {

                    local_f_2 = (float) 0.5;

                } else if (local_2 == -4) {

                    local_f_2 = (float) 0.33;

                } else if (local_2 == -5) {

                    local_f_2 = (float) 0.25;

                }
            }


            // Rounded to one decimal with Math.round(x * 10) / 10 in double arithmetic, matching
            // the value shown in the list row.
            energy_G = (double) Math.round((energy_Sad * gram_temp) * 10) / 10;
            protein_G = (double) Math.round((protein_Sad * gram_temp) * 10) / 10;
            carb_G = (double) Math.round((carb_Sad * gram_temp) * 10) / 10;
            fiber_G = (double) Math.round((fiber_Sad * gram_temp) * 10) / 10;
            fat_G = (double) Math.round((fat_Sad * gram_temp) * 10) / 10;
            salt_G = (double) Math.round((salt_Sad * gram_temp) * 10) / 10;
            sugar_G = (double) Math.round((sugar_Sad * gram_temp) * 10) / 10;
            sfat_G = (double) Math.round((sfat_Sad * gram_temp) * 10) / 10;
            unsfat_G = (double) Math.round((unsfat_Sad * gram_temp) * 10) / 10;


            // Unit part is count or fraction times change rate times per-gram value; with rate 0
            // from a missing record value it contributes nothing.
            if (local_1 < 0) {
                energy_L_1 = (double) Math.round((local_f_1 * change_Rate_1 * energy_Sad) * 10) / 10;
                protein_L_1 = (double) Math.round((local_f_1 * change_Rate_1 * protein_Sad) * 10) / 10;
                carb_L_1 = (double) Math.round((local_f_1 * change_Rate_1 * carb_Sad) * 10) / 10;
                fiber_L_1 = (double) Math.round((local_f_1 * change_Rate_1 * fiber_Sad) * 10) / 10;
                fat_L_1 = (double) Math.round((local_f_1 * change_Rate_1 * fat_Sad) * 10) / 10;

            } else {
                energy_L_1 = (double) Math.round((local_1 * change_Rate_1 * energy_Sad) * 10) / 10;
                protein_L_1 = (double) Math.round((local_1 * change_Rate_1 * protein_Sad) * 10) / 10;
                carb_L_1 = (double) Math.round((local_1 * change_Rate_1 * carb_Sad) * 10) / 10;
                fiber_L_1 = (double) Math.round((local_1 * change_Rate_1 * fiber_Sad) * 10) / 10;
                fat_L_1 = (double) Math.round((local_1 * change_Rate_1 * fat_Sad) * 10) / 10;

            }
            if (local_2 < 0) {
                energy_L_2 = (double) Math.round((local_f_2 * change_Rate_2 * energy_Sad) * 10) / 10;
                protein_L_2 = (double) Math.round((local_f_2 * change_Rate_2 * protein_Sad) * 10) / 10;
                carb_L_2 = (double) Math.round((local_f_2 * change_Rate_2 * carb_Sad) * 10) / 10;
                fiber_L_2 = (double) Math.round((local_f_2 * change_Rate_2 * fiber_Sad) * 10) / 10;
                fat_L_2 = (double) Math.round((local_f_2 * change_Rate_2 * fat_Sad) * 10) / 10;

            } else {
                energy_L_2 = (double) Math.round((local_2 * change_Rate_2 * energy_Sad) * 10) / 10;
                protein_L_2 = (double) Math.round((local_2 * change_Rate_2 * protein_Sad) * 10) / 10;
                carb_L_2 = (double) Math.round((local_2 * change_Rate_2 * carb_Sad) * 10) / 10;
                fiber_L_2 = (double) Math.round((local_2 * change_Rate_2 * fiber_Sad) * 10) / 10;
                fat_L_2 = (double) Math.round((local_2 * change_Rate_2 * fat_Sad) * 10) / 10;

            }

            // Adds the row's total of gram part plus both unit parts, and its group counts, into
            // the meal picked by id.
            switch (id) {

                case 1:
                    break_enery += energy_G + energy_L_1 + energy_L_2;
                    break_protein += protein_G + protein_L_1 + protein_L_2;
                    break_carb += carb_G + carb_L_1 + carb_L_2;
                    break_fiber += fiber_G + fiber_L_1 + fiber_L_2;
                    break_fat += fat_G + fat_L_1 + fat_L_2;

                    break_grains += grains;
                    break_vegetables += vegetables;
                    break_fruits += fruits;
                    break_dairy += dairy;
                    break_proteins += proteins;
                    break;
                case 2:

                    lunch_enery += energy_G + energy_L_1 + energy_L_2;
                    lunch_protein += protein_G + protein_L_1 + protein_L_2;
                    lunch_carb += carb_G + carb_L_1 + carb_L_2;
                    lunch_fiber += fiber_G + fiber_L_1 + fiber_L_2;
                    lunch_fat += fat_G + fat_L_1 + fat_L_2;

                    lunch_grains += grains;
                    lunch_vegetables += vegetables;
                    lunch_fruits += fruits;
                    lunch_dairy += dairy;
                    lunch_proteins += proteins;
                    break;
                case 3:
                    snack_enery_1 += energy_G + energy_L_1 + energy_L_2;
                    snack_protein_1 += protein_G + protein_L_1 + protein_L_2;
                    snack_carb_1 += carb_G + carb_L_1 + carb_L_2;
                    snack_fiber_1 += fiber_G + fiber_L_1 + fiber_L_2;
                    snack_fat_1 += fat_G + fat_L_1 + fat_L_2;

                    snack_1_grains += grains;
                    snack_1_vegetables += vegetables;
                    snack_1_fruits += fruits;
                    snack_1_dairy += dairy;
                    snack_1_proteins += proteins;
                    break;
                case 4:

                    snack_enery_2 += energy_G + energy_L_1 + energy_L_2;
                    snack_protein_2 += protein_G + protein_L_1 + protein_L_2;
                    snack_carb_2 += carb_G + carb_L_1 + carb_L_2;
                    snack_fiber_2 += fiber_G + fiber_L_1 + fiber_L_2;
                    snack_fat_2 += fat_G + fat_L_1 + fat_L_2;

                    snack_2_grains += grains;
                    snack_2_vegetables += vegetables;
                    snack_2_fruits += fruits;
                    snack_2_dairy += dairy;
                    snack_2_proteins += proteins;
                    break;
                case 5:

                    snack_enery_3 += energy_G + energy_L_1 + energy_L_2;
                    snack_protein_3 += protein_G + protein_L_1 + protein_L_2;
                    snack_carb_3 += carb_G + carb_L_1 + carb_L_2;
                    snack_fiber_3 += fiber_G + fiber_L_1 + fiber_L_2;
                    snack_fat_3 += fat_G + fat_L_1 + fat_L_2;

                    snack_3_grains += grains;
                    snack_3_vegetables += vegetables;
                    snack_3_fruits += fruits;
                    snack_3_dairy += dairy;
                    snack_3_proteins += proteins;
                    break;

                case 6:

                    dinner_energy += energy_G + energy_L_1 + energy_L_2;
                    dinner_protein += protein_G + protein_L_1 + protein_L_2;
                    dinner_carb += carb_G + carb_L_1 + carb_L_2;
                    dinner_fiber += fiber_G + fiber_L_1 + fiber_L_2;
                    dinner_fat += fat_G + fat_L_1 + fat_L_2;
                    dinner_grains += grains;
                    dinner_vegetables += vegetables;
                    dinner_fruits += fruits;
                    dinner_dairy += dairy;
                    dinner_proteins += proteins;
                    break;

            }

        }
    }

    /**
     * Formats a chart value as a percent sign followed by the rounded value, for example 24.6
     * becomes "%25".
     */
    public class MyValueFormatter implements ValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {


            int value_id;

            value_id=(int)( Math.round(value));

            return "%" + value_id ;
        }
    }

    /**
     * Builds a three-slice carb, protein and fat pie on pieChart_dilaog, with labels in the same
     * order as the entries and colours from COLORFUL_PieChart_dialog.
     */
    public void chart_plate_dialog(int carb, int pro, int fat) {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<String> labels = new ArrayList<String>();

        // The second argument is the x index, which fixes the slice order and its match with
        // labels and colours.
        entries.add(new Entry(carb, 0));
        entries.add(new Entry(pro, 1));
        entries.add(new Entry(fat, 2));
        PieDataSet dataset = new PieDataSet(entries, "غذا");
        // creating labels

        labels.add("کربوهیدرات");
        labels.add("پروتئین");
        labels.add("چربی");
        PieData data = new PieData(labels, dataset); // initialize Piedata
        MyValueFormatter customFormatter = new MyValueFormatter();

        data.setValueFormatter(customFormatter);

        pieChart_dilaog.setUsePercentValues(true);
        pieChart_dilaog.setHoleColor(Color.TRANSPARENT);
        pieChart_dilaog.setHoleRadius(35);
        pieChart_dilaog.setTransparentCircleRadius(45);
        pieChart_dilaog.setData(data);
        dataset.setSelectionShift(10f);
        dataset.setSliceSpace(3f);
        dataset.setDrawValues(false);
        dataset.setColors(COLORFUL_PieChart_dialog);
        pieChart_dilaog.setDescription("");
        pieChart_dilaog.getLegend().setEnabled(false);

        labels.clear();


        pieChart_dilaog.animateY(1500);


    }

    /**
     * Turns the per-meal sums into day totals, draws the food-group pie, shows the nutrient
     * numbers, and sets each macro bar's range and colour against the chosen energy base. It must
     * follow Update_after in the same refresh.
     */
    public void chart_plate() {


        plate_setting = PreferenceManager.getDefaultSharedPreferences(calersi_activity.this);
        plate_editor = plate_setting.edit();
        // Day energy is the sum of the six meal energies built by get_meal_data.
        energy = (float) (break_enery + lunch_enery + snack_enery_1 + snack_enery_2 + snack_enery_3 + dinner_energy);

        // The meal sums stay double, so the string keeps a decimal part, for example "42.5".
        // Float.parseFloat below relies on that format.
        pro = String.valueOf(break_protein + lunch_protein + snack_protein_1 + snack_protein_2 + snack_protein_3 + dinner_protein);
        fiber = String.valueOf(break_fiber + lunch_fiber + snack_fiber_1 + snack_fiber_2 + snack_fiber_3 + dinner_fiber);
        fat = String.valueOf(break_fat + lunch_fat + snack_fat_1 + snack_fat_2 + snack_fat_3 + dinner_fat);
        carb = String.valueOf(break_carb + lunch_carb + snack_carb_1 + snack_carb_2 + snack_carb_3 + dinner_carb);
        // Day group totals overwrite the per-row fields, and the pie selection listener reads
        // these totals.
        grains = break_grains + lunch_grains + snack_1_grains + snack_2_grains + snack_3_grains + dinner_grains;
        vegetables = break_vegetables + lunch_vegetables + snack_1_vegetables + snack_2_vegetables + snack_3_vegetables + dinner_vegetables;
        fruits = break_fruits + lunch_fruits + snack_1_fruits + snack_2_fruits + snack_3_fruits + dinner_fruits;
        dairy = break_dairy + lunch_dairy + snack_1_dairy + snack_2_dairy + snack_3_dairy + dinner_dairy;
        proteins = break_proteins + lunch_proteins + snack_1_proteins + snack_2_proteins + snack_3_proteins + dinner_proteins;

        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<String> labels = new ArrayList<String>();

        // Entry order grains, fruits, vegetables, proteins, dairy must match the labels,
        // COLORFUL_PieChart and the listener's cases.
        entries.add(new Entry(grains, 0));
        entries.add(new Entry(fruits, 1));
        entries.add(new Entry(vegetables, 2));
        entries.add(new Entry(proteins, 3));
        entries.add(new Entry(dairy, 4));
        PieDataSet dataset = new PieDataSet(entries, "غذا");
        // creating labels

        labels.add("غلات");
        labels.add("میوه");
        labels.add("سبزی");
        labels.add("پروتئین");
        labels.add("لبنیات");
        PieData data = new PieData(labels, dataset); // initialize Piedata
        MyValueFormatter customFormatter = new MyValueFormatter();
        data.setValueFormatter(customFormatter);

        // With percent values on, the chart shows each slice's share; the drawn values are
        // switched off on the dataset below, and the legend is off.
        pieChart.setUsePercentValues(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setHoleRadius(35);
        pieChart.setTransparentCircleRadius(45);
        pieChart.setData(data);
        dataset.setSelectionShift(10f);
        dataset.setSliceSpace(3f);
        dataset.setDrawValues(false);
        dataset.setColors(COLORFUL_PieChart);
        pieChart.setDescription("");
        pieChart.getLegend().setEnabled(false);

        labels.clear();

        pieChart.animateY(2000);


        // Numbers are shown truncated; for example, 42.9 g of protein shows as 42.
        int energy_int = energy.intValue();

        float protein_temp = Float.parseFloat(pro);
        float fiber_temp = Float.parseFloat(fiber);
        float fat_temp = Float.parseFloat(fat);
        float carb_temp = Float.parseFloat(carb);
        Txt_energy_num.setText(energy_int + "");
        Txt_pro_num.setText(((int) protein_temp) + "");
        Txt_fiber_num.setText(((int) fiber_temp) + "");
        Txt_fat_num.setText(((int) fat_temp) + "");
        Txt_carb_num.setText(((int) carb_temp) + "");


        //energy baraye astane energy
        goalCalc = new GoalCalculator(myDate);
        // Goal and BMR calories for the shown date come from GoalCalculator; a goal of 0 or less
        // falls back to BMR.
        int goal_calori = goalCalc.goal_calori(myDate);
        int bmr_calori = goalCalc.bmr_calori(myDate);
        if (goal_calori <= 0) goal_calori = bmr_calori; //kah vazn baraye BMR
        // 2 is the default when the key was never saved: case 1 judges macros against the energy
        // eaten, case 2 against the goal calories.
        int plate_analyis = plate_setting.getInt("analyis_plate", 2);
        switch (plate_analyis) {
            case 1: //energyi ke dar rooz gofte mishavad
                energy_base = energy;
                break;

            case 2: // energy hadf
                energy_base = (float) goal_calori;
                break;
        }

        // With wrist macros on, each band is the given percentage plus or minus 2; for example,
        // carb 50 gives 48 to 52.
        if (wristCalc.MacroOn()) {
            HashMap<String, Object> mWristData = wristCalc.GetWristData();
            int carb_percent = (Integer) mWristData.get("carbPercent");
            int pro_percent = (Integer) mWristData.get("proPercent");
            int fat_percent = (Integer) mWristData.get("fatPercent");

            carbPerHi = carb_percent + 2;
            proPerHi = pro_percent + 2;
            FatPerHi = fat_percent + 2;
            carbPerLow = carb_percent - 2;
            proPerLow = pro_percent - 2;
            FatPerLow = fat_percent - 2;
            // Net carb bands take 12.4 percent off, rounded: 48 - round(5.952) = 42.
            carbNetPerLow = Math.round(carbPerLow - Math.round(carbPerLow * 12.4 / 100));
            carbNetPerHi = Math.round(carbPerHi - Math.round(carbPerHi * 12.4 / 100));
        } else {
            // Default bands; net carbs become 45 - round(5.58) = 39 and 65 - round(8.06) = 57.
            carbPerLow = 45;
            carbPerHi = 65;
            proPerLow = 15;
            proPerHi = 35;
            FatPerLow = 20;
            FatPerHi = 35;
            carbNetPerLow = Math.round(carbPerLow - Math.round(carbPerLow * 12.4 / 100));
            carbNetPerHi = Math.round(carbPerHi - Math.round(carbPerHi * 12.4 / 100));
        }

        // Dividing by 400 is percent over 100 and then 4 per gram. For example, base 2000 at 45
        // percent gives 225 g and at 65 percent gives 325 g; fiber bounds are 12.4 percent of
        // those, truncated to 27 and 40.
        int carbMin = Math.round(energy_base * carbPerLow / 400);
        int carbMax = Math.round(energy_base * carbPerHi / 400);
        int fiberCarbMin = (int) (carbMin * 12.4 / 100);
        int fiberCarbMax = (int) (carbMax * 12.4 / 100);


        //Energy
        prog_energy.setMax(goal_calori);
        // The energy bar always uses goal calories as its maximum, whichever base the macro bars
        // use.
        prog_energy.setProgress(energy_int);
        //Carb
        prog_carb.setMax((int) ((energy_base) * carbPerHi / 100));
        // Carb, protein and fat bars work in energy units: the maximum is the high band, the
        // secondary mark the low band, and progress is grams times 4, or times 9 for fat. Base
        // 2000 gives a carb maximum of 1300 and a mark of 900.
        prog_carb.setSecondaryProgress((int) ((energy_base) * carbPerLow / 100));
        prog_carb.setProgress((int) ((Float.parseFloat(carb)) * 4));
        //Pro
        prog_pro.setMax((int) ((energy_base) * proPerHi / 100));
        prog_pro.setSecondaryProgress((int) ((energy_base) * proPerLow / 100));
        prog_pro.setProgress((int) ((Float.parseFloat(pro)) * 4));
        //Fat
        prog_fat.setMax((int) ((energy_base) * FatPerHi / 100));
        prog_fat.setSecondaryProgress((int) ((energy_base) * FatPerLow / 100));
        prog_fat.setProgress((int) ((Float.parseFloat(fat)) * 9));
        //Fiber
        prog_fiber.setMax(fiberCarbMax);
        // The fiber bar works in grams, between the fiber bounds derived from the carb range.
        prog_fiber.setSecondaryProgress(fiberCarbMin);
        float fiber_temp_prog = Float.parseFloat(fiber);
        prog_fiber.setProgress((int) fiber_temp_prog);

        // Each animation moves its bar from 0 to the same value set as progress above, over 600
        // ms.
        anim_calori = new ProgressBarAnimation_State(prog_energy, 0, energy_int);
        anim_carb = new ProgressBarAnimation_State(prog_carb, 0, (int) (Float.valueOf(carb) * 4));
        anim_pro = new ProgressBarAnimation_State(prog_pro, 0, (int) (Float.valueOf(pro) * 4));
        anim_fat = new ProgressBarAnimation_State(prog_fat, 0, (int) (Float.valueOf(fat) * 9));
        anim_fiber = new ProgressBarAnimation_State(prog_fiber, 0, (int) (fiber_temp_prog));

        anim_calori.setDuration(600);
        anim_carb.setDuration(600);
        anim_pro.setDuration(600);
        anim_fat.setDuration(600);
        anim_fiber.setDuration(600);

        prog_energy.setAnimation(anim_calori);
        prog_carb.setAnimation(anim_carb);
        prog_pro.setAnimation(anim_pro);
        prog_fat.setAnimation(anim_fat);
        prog_fiber.setAnimation(anim_fiber);

        // Bar colours: below the low band uses the orange style, inside the band the calori style,
        // and above the high band red. With base 2000, 200 g of carb gives 800 < 900, so orange;
        // 250 g gives 1000, so calori; 350 g gives 1400, so red.
        burn_setting = PreferenceManager.getDefaultSharedPreferences(calersi_activity.this);


        //Change Color Calori
        if ((int) ((Float.parseFloat(carb)) * 4) < (int) (energy_base * carbPerLow / 100))
            prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
        else if ((int) ((Float.parseFloat(carb)) * 4) <= (int) (energy_base * carbPerHi / 100) && (int) (Float.valueOf(carb) * 4) >= (int) (energy_base * carbPerLow / 100))
            prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
        else
            prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));


        // Protein is judged the same way at 4 per gram; base 2000 gives 300 to 700, so 80 g, which
        // is 320, falls inside.
        if ((int) ((Float.parseFloat(pro)) * 4) < (int) (energy_base * proPerLow / 100))
            prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
        else if ((int) ((Float.parseFloat(pro)) * 4) <= (int) (energy_base * proPerHi / 100) && (int) (Float.valueOf(pro) * 4) >= (int) (energy_base * proPerLow / 100))
            prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
        else
            prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));

        // Fat uses 9 per gram; base 2000 gives 400 to 700, so 50 g, which is 450, falls inside.
        if ((int) ((Float.parseFloat(fat)) * 9) < (int) (energy_base * FatPerLow / 100))
            prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
        else if ((int) ((Float.parseFloat(fat)) * 9) <= (int) (energy_base * FatPerHi / 100) && (int) (Float.valueOf(fat) * 9) >= (int) (energy_base * FatPerLow / 100))
            prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
        else
            prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));

        // Fiber compares truncated grams with the gram bounds; for example, 30 g falls between 27
        // and 40.
        if ((int) fiber_temp_prog < fiberCarbMin)
            prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
        else if ((int) fiber_temp_prog <= fiberCarbMax && (int) fiber_temp_prog >= fiberCarbMin)
            prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
        else
            prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));


    }

    /**
     * Animation that sets a progress bar's value on each frame, moving in a straight line from one
     * value to another.
     */
    public class ProgressBarAnimation_State extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float to;

        public ProgressBarAnimation_State(ProgressBar progressBar, float from, float to) {
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear step: from 0 to 800 at interpolated time 0.25 gives 200.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }

    /**
     * Posts the recomputation 600 ms later on this thread's looper; several calls queue several
     * runs, each starting from zeroed sums.
     */
    private void refresh() {
        Handler handler = new Handler();
        // Update_after must come first, because chart_plate reads the meal sums it rebuilds.
        handler.postDelayed(() -> {

            Update_after();
            chart_plate();


        }, 600);
    }

    /**
     * Maps Shamsi month numbers 1 to 12 to their names; any other number gives an empty string.
     */
    private String getMonth_title(int month) {

        String month_title = "";
        switch (month) {
            case 1:
                month_title = "فروردین";
                break;
            case 2:
                month_title = "اردیبهشت";
                break;
            case 3:
                month_title = "خرداد";
                break;
            case 4:
                month_title = "تیر";
                break;
            case 5:
                month_title = "مرداد";
                break;
            case 6:
                month_title = "شهریور";
                break;
            case 7:
                month_title = "مهر";
                break;
            case 8:
                month_title = "آبان";
                break;
            case 9:
                month_title = "آذر";
                break;
            case 10:
                month_title = "دی";
                break;
            case 11:
                month_title = "بهمن";
                break;
            case 12:
                month_title = "اسفند";
                break;
        }
        return month_title;

    }

    /**
     * Returns mDate moved by id days and then one more hour; a negative id moves back.
     */
    public Date getNewDate(int id, Date mDate) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        // add carries over month and year boundaries instead of wrapping inside the year.
        cal.add(Calendar.DAY_OF_YEAR, id);
        cal.add(Calendar.HOUR_OF_DAY, 1);

        return cal.getTime();

    }

    /**
     * Zeroes every per-meal energy, nutrient and group accumulator, so that get_meal_data starts
     * from nothing.
     */
    private void reset_values() {
        break_enery = 0;
        break_protein = 0;
        break_carb = 0;
        break_fiber = 0;
        break_fat = 0;
        break_grains = 0;
        break_vegetables = 0;
        break_fruits = 0;
        break_dairy = 0;
        break_proteins = 0;

        lunch_enery = 0;
        lunch_protein = 0;
        lunch_carb = 0;
        lunch_fiber = 0;
        lunch_fat = 0;
        lunch_grains = 0;
        lunch_vegetables = 0;
        lunch_fruits = 0;
        lunch_dairy = 0;
        lunch_proteins = 0;

        snack_enery_1 = 0;
        snack_protein_1 = 0;
        snack_carb_1 = 0;
        snack_fiber_1 = 0;
        snack_fat_1 = 0;
        snack_1_grains = 0;
        snack_1_vegetables = 0;
        snack_1_fruits = 0;
        snack_1_dairy = 0;
        snack_1_proteins = 0;

        snack_enery_2 = 0;
        snack_protein_2 = 0;
        snack_carb_2 = 0;
        snack_fiber_2 = 0;
        snack_fat_2 = 0;
        snack_2_grains = 0;
        snack_2_vegetables = 0;
        snack_2_fruits = 0;
        snack_2_dairy = 0;
        snack_2_proteins = 0;

        snack_enery_3 = 0;
        snack_protein_3 = 0;
        snack_carb_3 = 0;
        snack_fiber_3 = 0;
        snack_fat_3 = 0;
        snack_3_grains = 0;
        snack_3_vegetables = 0;
        snack_3_fruits = 0;
        snack_3_dairy = 0;
        snack_3_proteins = 0;

        dinner_energy = 0;
        dinner_protein = 0;
        dinner_carb = 0;
        dinner_fiber = 0;
        dinner_fat = 0;
        dinner_grains = 0;
        dinner_vegetables = 0;
        dinner_fruits = 0;
        dinner_dairy = 0;
        dinner_proteins = 0;
    }


    /**
     * Shows the given text in a title-less dialog with a transparent background; the back control
     * closes it.
     */
    public void dialog_show_info(String desc) {

        dialog_info = new Dialog(calersi_activity.this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);


        TextView txt_desc_dialog = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView txt_ok = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView txt_ok_back = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);
        txt_desc_dialog.setTypeface(Yekan);
        txt_ok.setTypeface(Yekan);
        txt_ok_back.setTypeface(Icon);

        txt_desc_dialog.setText(desc);


        txt_ok_back.setOnClickListener(v -> dialog_info.dismiss());

        dialog_info.show();

    }

    /**
     * Lets the user choose the macro base stored under "analyis_plate": 1 is the energy eaten, 2
     * is the goal. Saving happens at once, and closing the dialog recomputes the charts.
     */
    public void dialog_show_setting() {

        dialog_setting = new Dialog(calersi_activity.this);
        dialog_setting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_setting.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_setting.setContentView(R.layout.setting_dialog_layout);
        // Full width with wrapped height, so the dialog spans the screen horizontally.
        dialog_setting.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView txt_desc_dialog = (TextView) dialog_setting.findViewById(R.id.Txt_setting_calersi_desc);
        TextView Txt_title = (TextView) dialog_setting.findViewById(R.id.Txt_setting_calersi_title);
        TextView Txt_ok_back = (TextView) dialog_setting.findViewById(R.id.Txt_calersi_setting_close);
        RadioButton radioButton_1 = (RadioButton) dialog_setting.findViewById(R.id.radio_setting_calersi_1);
        RadioButton radioButton_2 = (RadioButton) dialog_setting.findViewById(R.id.radio_setting_calersi_2);
        RadioGroup radioG_1 = (RadioGroup) dialog_setting.findViewById(R.id.radioG_setting_calersi);


        Txt_title.setTypeface(Yekan);
        Txt_ok_back.setTypeface(Icon);
        txt_desc_dialog.setTypeface(Yekan);
        radioButton_1.setTypeface(Yekan);
        radioButton_2.setTypeface(Yekan);

        // This reads plate_setting, which onCreate assigns.
        int plate_analyis = plate_setting.getInt("analyis_plate", 2);
        // The saved choice is checked before the change listener is attached, so showing the
        // dialog writes nothing back.
        switch (plate_analyis) {
            case 1: //énergy
                radioButton_1.setChecked(true);
                break;

            case 2: //pishnahadi
                radioButton_2.setChecked(true);

                break;
        }


        radioG_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_setting_calersi_1:
                        // commit writes synchronously, so the next refresh, queued when the dialog
                        // closes, reads the new value.
                        plate_editor.putInt("analyis_plate", 1); //analyse baraye energi khoratkide shodeh
                        plate_editor.commit();
                        break;
                    case R.id.radio_setting_calersi_2:
                        plate_editor.putInt("analyis_plate", 2); //analyse baraye energi hadef
                        plate_editor.commit();
                        break;

                }
            }
        });


        // Closing with this button runs refresh from here and again from the dismiss listener;
        // both recompute from zeroed sums, so the second gives the same result.
        Txt_ok_back.setOnClickListener(v -> {
            dialog_setting.dismiss();
            refresh();
        });

        // Also covers closing by back press or tapping outside, so any close recomputes the
        // charts.
        dialog_setting.setOnDismissListener(dialogInterface -> refresh());


        dialog_setting.show();

    }


    /**
     * Formats an amount: whole numbers show without decimals, values below 1 show a fixed word,
     * and other values show as they are.
     */
    private String ConvertDecimalNum(Float f) {

        String text = "";
        // A whole value gives a zero remainder, so 3.0 becomes "3".
        if ((f % 1) == 0) {

            text = String.valueOf(Math.round(f));

        } else if (f < 1) {
            // Any non-whole value below 1, such as 0.5 or 0.25, gets the same label.
            text = "نصف";

        } else {

            // Other values keep their decimals, so 1.5 becomes "1.5".
            text = String.valueOf(f);

        }

        return text;
    }







}
