/*
 * Daily food and activity log screen. Each resume runs Update(), which reads the log record for
 * myDate, rebuilds three activity lists and six meal lists, and fills their calorie totals,
 * percentages and suggested calories. Rows come from two stores: logged entries for the date and
 * plan entries. Plan entries are pruned of already-logged items and appended to the logged ones,
 * or shown alone when the "tomorrow" preference is set. Row buttons edit, log or delete entries,
 * and each deletion or dialog save ends by calling Update(). Many shared fields are written by
 * adapters and listeners and read later, so the call order matters: initial_component() runs
 * before Update(), and rows must be bound before the tomorrow percentages are read.
 */
package ir.soldeno.mankan.food;
import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.animation.AnimationUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.calersi.calersi_activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import androidx.core.content.ContextCompat;
import ir.soldeno.mankan.calculator.FoodCalculator;
import android.view.Gravity;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import android.widget.ListAdapter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows the daily calorie counter. Food is grouped into meal sections (breakfast,
 * lunch, dinner and three snacks) and activity into three sections. Each section has a header, a
 * list, a part count and percentage texts.
 * Daily food-log screen: one list per meal (ids 1 breakfast, 2 lunch, 3-5 snacks, 6 dinner),
 * filled from two food-log stores and, when tomorrow is set, from the second store only.
 * Daily calorie screen. Update() rebuilds every meal and activity section for myDate and switches
 * between today's view and the "tomorrow" view stored in state_panel.
 * Fragment showing the day's calorie log. The workout dialog edits one logged workout and writes
 * the changed calorie total back into the daily log.
 */
public class calori_counter_daily extends Fragment {

    // Animates a progress bar from one value to another.
    public class ProgressBarAnimation_State extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float to;

        public ProgressBarAnimation_State(ProgressBar progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // interpolatedTime goes from 0 to 1 under the animation's interpolator. From 20 to 80
            // at 0.5 sets 20 + 60 × 0.5 = 50. The int cast truncates, so 50.9 would show as 50.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }

    }

    /**
     * Set once in onCreateView. Every findViewById in initial_component and the toast layout
     * lookup in MyToast go through it, so it must be inflated before initial_component runs.
     */
    public View rootView;
    private LinearLayout Linear_calori, Linear_activity;
    private TextView Txt_cal_1, Txt_cal_2, Txt_cal_3, Txt_cal_4, Txt_cal_5, Txt_cal_6;
    private TextView Txt_act_part_3;
    private TextView Txt_act_part_2;
    private TextView Txt_act_part_1;
    private TextView TxtNext;
    private Typeface icon;
    //Fonts
    //fonts
    private Typeface typeface, typeface_Bold, typeface_Medium;
    //Calculator
    private ActivityResultLauncher<String> ActivityResultLauncher;

    //Num ListView
    private int head_1_ON, head_2_ON, head_2_activity_ON, head_3_activity_ON,
            head_4_ON, head_back, head_1_activity_ON, head_snack_1_ON, head_snack_2_ON, head_snack_3_ON;

    /**
     * Theme colours filled by setColor() from light_theme. TEXT_1 colours the titles of sections
     * that have rows and TEXT_3 the titles of empty sections, in Update() and in the food delete
     * handler.
     */
    private int BACK_COLOR, FRAME_LINE,
            GOAL_COLOR, EGG_COLOR, ICON_1, ICON_2, ICON_3, BASE_COLOR, TEXT_1, TEXT_2,
            TEXT_3, LIST_BACK;
    //Theme
    private boolean light_theme;
    private Dialog dialog_info;
    private Drawable Circle_1, Circle_2, Circle_3;

    private int gram;
    /**
     * Filled by dialog_show_w from the workout log entry, each divided by 60 with integer
     * division, so a stored 150 becomes 2.
     */
    private int range_1, range_2, range_3, range_4;
    /**
     * shareCode holds which panel the last share tap targeted ("food" or "activity"). The
     * permission callback arrives later and switches on it to share the same panel.
     */
    private String unique_id, shareCode;
    private boolean empty_list;
    private double carb_L_1, carb_L_2;
    private double protein_L_1, protein_L_2;
    private double fat_L_1, fat_L_2;
    private double sfat_L_1, sfat_L_2;
    private double unsfat_L_1, unsfat_L_2;
    private double salt_L_1, salt_L_2;
    private double fiber_L_1, fiber_L_2;
    private double sugar_L_1, sugar_L_2;
    private double carb_G;
    private double protein_G;
    private double fat_G;
    private double sfat_G;
    private double unsfat_G;
    private double salt_G;
    private double fiber_G;
    private double sugar_G;
    /**
     * Scratch fields for the workout dialog's time text. 95 minutes gives hour 1 and min 35.
     */
    private int hour, min;
    //Share
    //State panel for date state
    private SharedPreferences mana_setting, state_panel;
    private SharedPreferences.Editor mana_editor, state_editor;
    //database
    private DatabaseHandler_Food db;
    //databases
    private DatabaseHandler_Food_calersi db_calersi;
    /**
     * db_custom holds the logged food and workout rows, and db_calersi (declared above) holds the
     * plan rows. Both are opened and closed around their uses rather than kept open.
     */
    private DatabaseHandler_Food_Custom db_custom;
    //DB....
    private DBController db_logs;
    private DatabaseHandler_User db_main;
    private Date MiladiDate;
    /**
     * Every change to the daily log record in this class goes through UpdateLogs, with one field
     * name and its new value as text per call.
     */
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    /**
     * Latest daily log record for myDate. Update(), dateCheck(), the delete handlers and the
     * dialogs reload it. The keys read here are id, weight, calori, energy, protin, carb, fiber,
     * fat, neck, unique_id and updateStatus.
     */
    private HashMap<String, String> logs;
    private ChartClass label = new ChartClass();
    /**
     * Unit counts of the plan row being bound, parsed from local_N_num. A negative value is a code
     * for a fraction rather than a count.
     */
    private float local_1 = 0, local_2 = 0, local_3 = 0, local_4 = 0, local_5 = 0;
    /**
     * Fraction factors for negative unit codes: -1 to 0.75, -2 to 0.66, -3 to 0.5, -4 to 0.33 and
     * -5 to 0.25. Each is assigned only when its count is negative.
     */
    private float local_f_1 = 0, local_f_2 = 0, local_f_3 = 0, local_f_4 = 0, local_f_5 = 0;

    private String TAG = "calori_counter_daily_tag";
    private ProgressBarAnimation_State anim_calori, anim_calori_add, anim_calori_burn;
    //Button
    private Animation ImageButton_plus;
    /**
     * Defaults for the view's initial state: showing the current date, weight loss as the default
     * mode, and all the stop flags cleared.
     */
    //update logs
    private boolean currentDate = true, ramadan = false, stop_from_stop = false, weight_loss = true,
            stop_from_loss = false, stop_from_increase = false;
    private report_submit report_add = new report_submit();
    private FontCalculator fontCalc = new FontCalculator();
    private DateCalculator dateCalc = new DateCalculator();
    /**
     * Both are built in initial_component from myDate. CaloriCalc supplies bmr for the activity
     * section, and GoalCalc supplies the daily calorie goal that the suggested-calorie texts split
     * up.
     */
    private CaloriCalculator CaloriCalc;
    private GoalCalculator GoalCalc;
    private Dialog dialog_w;
    /**
     * Per-meal calorie sums for the following day, all starting at zero.
     * Running tomorrow totals per meal, kept as doubles and reset at the start of each Update().
     */
    private double sum_calori_toworrow_break = 0,
            sum_calori_toworrow_snack_1 = 0,
            sum_calori_toworrow_snack_2 = 0, sum_calori_toworrow_snack_3 = 0,
            sum_calori_toworrow_lunch = 0, sum_calori_toworrow_dinner = 0;
    /**
     * Set while binding a plan row when a recipe's energy is taken per unit rather than per gram.
     * While set, the row keeps the energy already written into its number text instead of the gram
     * and unit sum.
     */
    private boolean ListCustom_food = false;
    /**
     * Dash-joined micronutrient totals from the log record. getNeck() parses it into the old_salt
     * to old_phospho fields, and the food delete handler writes it back in the same order.
     */
    private String neck;
    /**
     * Derived from the log's updateStatus each time it is needed: "yes" gives true, "no" gives
     * false, and any other value gives true. It is passed to UpdateLogs only when currentDate is
     * false.
     */
    private Boolean edit_status;
    /**
     * Workout dialog counters. local_1_w counts minutes and local_2_w counts half-hour blocks,
     * each worth 30 minutes.
     */
    private int local_1_w, local_2_w;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating first matters, because initial_component finds every view through rootView.
        rootView = inflater.inflate(R.layout.calori_counter_daily, container, false);
        initial_component();
        return rootView;
    }

    private TextView Txt_part_Num_act_1, Txt_part_Num_act_2, Txt_part_Num_act_3;

    private TextView Txt_percent_1, Txt_percent_2,Txt_percent_snack_1,Txt_percent_snack_2,Txt_percent_snack_3, Txt_percent_4;
    private TextView Txt_percent_act_1, Txt_percent_act_2, Txt_percent_act_3;
    private TextView Txt_add_workput, Txt_add_calori, Txt_header_calori, Txt_header_workout;
    private TextView Txt_share_calori, Txt_share_activity;
    private TextView Txt_reset_calori, Txt_reset_workout;
    private String ShamsiDate, miladiDate_st;
    private TextView Desc_Part_1_cal_act, Desc_Part_2_cal_act, Desc_Part_3_cal_act;
    //List Estemal
    private ListView List_snack_1, List_snack_2, List_snack_3,List_lunch, List_dinner,list_breakfast;
    //Workout Lists
    private ListView list_activity_1, list_activity_2, list_activity_3;
    private TextView TxtIconBreak, TxtIconLunch, TxtIconDinner;

    //Linear Relative
    private RelativeLayout relativeList_1, relativeList_2, relativeListSnack_1, relativeListSnack_2,relativeListSnack_3, relativeList_3;

    //head
    private TextView TxtIconSnack_1,TxtIconSnack_2,TxtIconSnack_3;
    private RelativeLayout Head_snack_1, Head_snack_2,Head_snack_3, Head_1, Head_2, Head_4;
    private TextView TxtPercentOfferBreakfast,TxtPercentOfferSnack_1,TxtPercentOfferSnack_2,TxtPercentOfferSnack_3, TxtPercentOfferLunch, TxtPercentOfferDinner;
    private TextView TxtPercentOfferAct_1, TxtPercentOfferAct_2, TxtPercentOfferAct_3;
    private RelativeLayout Head_activirt_1, Head_activirt_2, Head_activirt_3;
    private TextView TxtIconAct_1, TxtIconAct_2, TxtIconAct_3;

    /**
     * Binds views, fonts, database helpers, preferences and click listeners, and registers the
     * permission launcher. It loads no list data. The data comes later from Update(), which
     * onResume calls.
     */
    public void initial_component(){
        //Theme
        state_panel = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The theme is read before setColor(), because setColor() picks the palette from
        // light_theme.
        light_theme = state_panel.getBoolean("light_theme", true);
        setColor();

        // The third snack uses the dinner-snack ListView and the Part_4 snack ids. Lists, titles,
        // numbers and percent texts must stay paired this way for the ids 1 to 6 used by
        // TableOfContent.
        list_breakfast = rootView.findViewById(R.id.listView_Breakfast);
        List_lunch = rootView.findViewById(R.id.listView_Lunch);
        List_snack_1 = rootView.findViewById(R.id.listView_Breakfast_snack);
        List_snack_2 = rootView.findViewById(R.id.listView_Lunch_snack);
        List_snack_3 = rootView.findViewById(R.id.listView_dinner_snack);

        List_dinner = rootView.findViewById(R.id.listView_dinner);
        list_activity_1 = rootView.findViewById(R.id.listView_W_1);
        list_activity_2 = rootView.findViewById(R.id.listView_W_2);
        list_activity_3 = rootView.findViewById(R.id.listView_W_3);
        Txt_part_1 = rootView.findViewById(R.id.Desc_Part_1_title_text_Meal);
        Txt_part_2 = rootView.findViewById(R.id.Desc_Part_2_title_text_Meal);
        Txt_snack_1 = rootView.findViewById(R.id.Desc_Part_1_snack_title_text_Meal);
        Txt_snack_2 = rootView.findViewById(R.id.Desc_Part_2_snack_title_text_Meal);
        Txt_snack_3 = rootView.findViewById(R.id.Desc_Part_4_snack_title_text_Meal);
        Txt_part_4 = rootView.findViewById(R.id.Desc_Part_4_title_text_Meal);
        Txt_act_part_1 = rootView.findViewById(R.id.Desc_Part_1_title_act);
        Txt_act_part_2 = rootView.findViewById(R.id.Desc_Part_2_title_act);
        Txt_act_part_3 = rootView.findViewById(R.id.Desc_Part_3_title_act);
        Txt_cal_1 = rootView.findViewById(R.id.Txt_cal_C_of_Day_1);
        Txt_cal_2 = rootView.findViewById(R.id.Txt_cal_C_of_Day_2);
        Txt_cal_3 = rootView.findViewById(R.id.Txt_cal_C_of_Day_3);
        Txt_cal_4 = rootView.findViewById(R.id.Txt_cal_C_of_Day_4);
        Txt_cal_5 = rootView.findViewById(R.id.Txt_cal_C_of_Day_5);
        Txt_cal_6 = rootView.findViewById(R.id.Txt_cal_C_of_Day_6);

        TxtPercentOfferBreakfast = rootView.findViewById(R.id.Txt_percent_offer_breakfast);
        TxtPercentOfferSnack_1 = rootView.findViewById(R.id.Txt_percent_offer_snack_1);
        TxtPercentOfferSnack_2 = rootView.findViewById(R.id.Txt_percent_offer_snack_2);
        TxtPercentOfferSnack_3 = rootView.findViewById(R.id.Txt_percent_offer_snack_3);
        TxtPercentOfferLunch = rootView.findViewById(R.id.Txt_percent_offer_lunch);
        TxtPercentOfferDinner = rootView.findViewById(R.id.Txt_percent_offer_dinner);
        TxtPercentOfferAct_1 = rootView.findViewById(R.id.Txt_percent_offer_act_1);
        TxtPercentOfferAct_2 = rootView.findViewById(R.id.Txt_percent_offer_act_2);
        TxtPercentOfferAct_3 = rootView.findViewById(R.id.Txt_percent_offer_act_3);

        TxtIconBreak = rootView.findViewById(R.id.Desc_Part_icon_breakfast);
        TxtIconSnack_1 = rootView.findViewById(R.id.Desc_Part_icon_snack_1);
        TxtIconSnack_2 = rootView.findViewById(R.id.Desc_Part_icon_snack_2);
        TxtIconSnack_3 = rootView.findViewById(R.id.Desc_Part_icon_snack_3);

        TxtIconLunch = rootView.findViewById(R.id.Desc_Part_icon_lunch);
        TxtIconDinner = rootView.findViewById(R.id.Desc_Part_icon_dinner);
        TxtIconAct_1 = rootView.findViewById(R.id.Desc_Part_icon_act_1);
        TxtIconAct_2 = rootView.findViewById(R.id.Desc_Part_icon_act_2);
        TxtIconAct_3 = rootView.findViewById(R.id.Desc_Part_icon_act_3);
        Desc_Part_1_cal_act = rootView.findViewById(R.id.Desc_Part_1_cal_act);
        Desc_Part_2_cal_act = rootView.findViewById(R.id.Desc_Part_2_cal_act);
        Desc_Part_3_cal_act = rootView.findViewById(R.id.Desc_Part_3_cal_act);

        Txt_part_Num_1 = rootView.findViewById(R.id.Desc_Part_1_num_text_Meal);
        Txt_part_Num_2 = rootView.findViewById(R.id.Desc_Part_2_num_text_Meal);
        Txt_snack_num_1 = rootView.findViewById(R.id.Desc_Part_1_snack_num_text_Meal);
        Txt_snack_num_2 = rootView.findViewById(R.id.Desc_Part_2_snack_num_text_Meal);
        Txt_snack_num_3 = rootView.findViewById(R.id.Desc_Part_4_snack_num_text_Meal);

        Txt_part_Num_4 = rootView.findViewById(R.id.Desc_Part_4_num_text_Meal);
        Txt_part_Num_act_1 = rootView.findViewById(R.id.Desc_Part_1_num_act);
        Txt_part_Num_act_2 = rootView.findViewById(R.id.Desc_Part_2_num_act);
        Txt_part_Num_act_3 = rootView.findViewById(R.id.Desc_Part_3_num_act);
        Head_1 = rootView.findViewById(R.id.Desc_Part_1_title_Meal);
        Head_2 = rootView.findViewById(R.id.Desc_Part_2_title_Meal);
        Head_snack_1 = rootView.findViewById(R.id.Desc_Part_1_snack_title_Meal);
        Head_snack_2 = rootView.findViewById(R.id.Desc_Part_2_snack_title_Meal);
        Head_snack_3 = rootView.findViewById(R.id.Desc_Part_4_snack_title_Meal);

        Head_4 = rootView.findViewById(R.id.Desc_Part_4_title_Meal);
        Head_activirt_1 = rootView.findViewById(R.id.Desc_Part_1_act_daily);
        Head_activirt_2 = rootView.findViewById(R.id.Desc_Part_2_act);
        Head_activirt_3 = rootView.findViewById(R.id.Desc_Part_3_act);
        relativeList_1 = rootView.findViewById(R.id.Desc_Part_1_Content_Meal);
        relativeList_2 = rootView.findViewById(R.id.Desc_Part_2_Content_Meal);
        relativeListSnack_1 = rootView.findViewById(R.id.Desc_Part_1_snack_Content_Meal);
        relativeListSnack_2 = rootView.findViewById(R.id.Desc_Part_2_snack_Content_Meal);
        relativeListSnack_3 = rootView.findViewById(R.id.Desc_Part_4_snack_Content_Meal);

        relativeList_3 = rootView.findViewById(R.id.Desc_Part_4_Content_Meal);
        Txt_reset_calori = rootView.findViewById(R.id.Txt_calori_reset);
        Txt_reset_workout = rootView.findViewById(R.id.Txt_workout_reset);
        Txt_share_calori = rootView.findViewById(R.id.Txt_calori_share);
        Txt_share_activity = rootView.findViewById(R.id.Txt_workout_share);

        TxtNext = rootView.findViewById(R.id.Txt_calori_next);
        Txt_add_workput = rootView.findViewById(R.id.Txt_workout_add);
        Txt_add_calori = rootView.findViewById(R.id.Txt_calori_add);
        Txt_header_calori = rootView.findViewById(R.id.Txt_calori_header);
        Txt_header_workout = rootView.findViewById(R.id.Txt_workout_header);

        Txt_percent_1 = rootView.findViewById(R.id.Txt_percent_C_1);
        Txt_percent_2 = rootView.findViewById(R.id.Txt_percent_C_2);
        Txt_percent_snack_1 = rootView.findViewById(R.id.Txt_percent_C_1_snack);
        Txt_percent_snack_2 = rootView.findViewById(R.id.Txt_percent_C_2_snack);
        Txt_percent_snack_3 = rootView.findViewById(R.id.Txt_percent_C_4_snack);

        Txt_percent_4 = rootView.findViewById(R.id.Txt_percent_C_4);
        Txt_percent_act_1 = rootView.findViewById(R.id.Desc_Part_1_percent_act);
        Txt_percent_act_2 = rootView.findViewById(R.id.Desc_Part_2_percent_act);
        Txt_percent_act_3 = rootView.findViewById(R.id.Desc_Part_3_percent_act);
        Linear_calori = rootView.findViewById(R.id.Linear_calori);
        Linear_activity = rootView.findViewById(R.id.Linear_activity);

        // The database helpers are only constructed here. db_custom, db and db_calersi are opened
        // and closed at each place that queries them.
        db_custom = new DatabaseHandler_Food_Custom(getActivity());
        db_logs = new DBController(getActivity());
        logs = new HashMap<String, String>();
        db_main = new DatabaseHandler_User(getActivity());
        HashMap<String, String> Goal = new HashMap<String, String>();
        db = new DatabaseHandler_Food(getActivity());
        db_calersi = new DatabaseHandler_Food_calersi(getActivity());

        // Font setup
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        icon = fontCalc.icon();


        Txt_part_1.setTypeface(typeface_Bold);
        Txt_part_2.setTypeface(typeface_Bold);
        Txt_snack_1.setTypeface(typeface_Bold);
        Txt_snack_2.setTypeface(typeface_Bold);
        Txt_snack_3.setTypeface(typeface_Bold);
        Txt_part_4.setTypeface(typeface_Bold);
        Txt_act_part_1.setTypeface(typeface_Bold);
        Txt_act_part_2.setTypeface(typeface_Bold);
        Txt_act_part_3.setTypeface(typeface_Bold);

        Txt_part_Num_1.setTypeface(typeface_Bold);
        Txt_part_Num_2.setTypeface(typeface_Bold);
        Txt_snack_num_1.setTypeface(typeface_Bold);
        Txt_snack_num_2.setTypeface(typeface_Bold);
        Txt_snack_num_3.setTypeface(typeface_Bold);
        Txt_part_Num_4.setTypeface(typeface_Bold);

        TxtPercentOfferBreakfast.setTypeface(typeface_Medium);
        TxtPercentOfferSnack_1.setTypeface(typeface_Medium);
        TxtPercentOfferSnack_2.setTypeface(typeface_Medium);
        TxtPercentOfferSnack_3.setTypeface(typeface_Medium);
        TxtPercentOfferLunch.setTypeface(typeface_Medium);
        TxtPercentOfferDinner.setTypeface(typeface_Medium);
        TxtPercentOfferAct_1.setTypeface(typeface_Medium);
        TxtPercentOfferAct_2.setTypeface(typeface_Medium);
        TxtPercentOfferAct_3.setTypeface(typeface_Medium);
        TxtIconBreak.setTypeface(icon);
        TxtIconSnack_1.setTypeface(icon);
        TxtIconSnack_2.setTypeface(icon);
        TxtIconSnack_3.setTypeface(icon);

        TxtIconLunch.setTypeface(icon);
        TxtIconDinner.setTypeface(icon);
        TxtIconAct_1.setTypeface(icon);
        TxtIconAct_2.setTypeface(icon);
        TxtIconAct_3.setTypeface(icon);
        Txt_part_Num_act_1.setTypeface(typeface_Bold);
        Txt_part_Num_act_2.setTypeface(typeface_Bold);
        Txt_part_Num_act_3.setTypeface(typeface_Bold);
        Txt_reset_calori.setTypeface(icon);
        Txt_reset_workout.setTypeface(icon);

        Txt_share_calori.setTypeface(icon);
        Txt_share_activity.setTypeface(icon);

        Txt_add_workput.setTypeface(icon);
        Txt_add_calori.setTypeface(icon);
        Txt_percent_1.setTypeface(typeface_Bold);
        Txt_percent_2.setTypeface(typeface_Bold);

        Txt_percent_snack_1.setTypeface(typeface_Bold);
        Txt_percent_snack_2.setTypeface(typeface_Bold);
        Txt_percent_snack_3.setTypeface(typeface_Bold);

        Txt_percent_4.setTypeface(typeface_Bold);
        Txt_percent_act_1.setTypeface(typeface_Bold);
        Txt_percent_act_2.setTypeface(typeface_Bold);
        Txt_percent_act_3.setTypeface(typeface_Bold);

        //Date setup
        ShamsiDate = PersianDate.getCurrentShamsidate();
        MiladiDate = new java.util.Date();
        // A Gregorian year/month/day string without zero padding. Date.getYear() counts from 1900
        // and getMonth() from 0, hence the +1900 and +1. The add listeners add one day to it to
        // get tomorrow's date.
        miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + (MiladiDate.getDate());

        //Ramadan setup
        mana_setting = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // mana_setting comes from the same default preferences store as state_panel, so both read
        // the same keys.
        mana_editor = mana_setting.edit();
        ramadan = mana_setting.getBoolean("ramadan", false);
        // With the ramadan preference on, the first two meal titles and the first two snack titles
        // get other labels. The meal names used in queries and the lists behind these titles stay
        // the same.
        if (ramadan) {
            Txt_part_1.setText("سحری");
            Txt_part_2.setText("افطاری");
            Txt_snack_1.setText("-----");
            Txt_snack_2.setText("میان وعده افطار");
        }


        ImageButton_plus = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        state_editor = state_panel.edit();
        // myDate and myDateTomorrow are read only here, so a change to these preferences takes
        // effect when the view is created again. An unset key gives an empty string, which is then
        // used as the query date.
        myDate = state_panel.getString("calori_day", "");
        myDateTomorrow = state_panel.getString("calori_day_tomorrow", "");

        Log.d(TAG, "myDate: " + myDate);
        // Both calculators are built after myDate is read, since each takes it as its date.
        GoalCalc = new GoalCalculator(myDate);
        CaloriCalc = new CaloriCalculator(myDate);

        //********************************************** Permission result for sharing ***********************

        ActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                granted -> {
                    // Runs after the system permission prompt. On grant it repeats the share the
                    // user asked for, chosen by shareCode. On denial it only shows a toast.
                    if (granted) {
                        switch (shareCode) {
                            case "food": {
                                shareResult(Linear_calori, "گزارش روزانه جذب شده ها | مانکن");
                                break;
                            }
                            case "activity": {
                                shareResult(Linear_activity, "گزارش روزانه فعالیت ها | مانکن");
                                break;
                            }
                        }
                    } else {
                        MyToast("اجازه ذخیره سازی فعال نیست");
                    }
                });

        //***************************************End*******************************************************


        dateCheck();

        //Listener
        Txt_reset_calori.setOnClickListener(v -> {
            // The reset asks for confirmation in dialog_ask. Confirming wipes either the food
            // entries or the workout entries of the day, or of tomorrow's plan in tomorrow mode.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
            Txt_reset_calori.startAnimation(animation);
            dialog_ask("calori");
        });
        Txt_reset_workout.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
            Txt_reset_workout.startAnimation(animation);
            dialog_ask("workout");
        });
        // All meal lists start closed. A header tap flips its flag between 0 and 1 and shows or
        // hides the list. The activity flags start at the int default 0.
        head_1_ON = head_2_ON = head_4_ON =head_snack_1_ON=head_snack_2_ON=head_snack_3_ON= 0;
        Head_1.setOnClickListener(v -> {
            // Opening a meal zeroes that meal's tomorrow sum. The next time the list's rows are
            // bound, the adapter writes the full row total back.
            if (head_1_ON == 0) {
                sum_calori_toworrow_break = 0;
                head_1_ON = 1;
                list_breakfast.setVisibility(View.VISIBLE);
            } else {
                head_1_ON = 0;
                list_breakfast.setVisibility(View.GONE);
            }
        });
        Head_2.setOnClickListener(v -> {
            if (head_2_ON == 0) {
                sum_calori_toworrow_lunch = 0;
                head_2_ON = 1;
                List_lunch.setVisibility(View.VISIBLE);
            } else {
                head_2_ON = 0;
                List_lunch.setVisibility(View.GONE);
            }
        });
        Head_snack_1.setOnClickListener(v -> {
            if (head_snack_1_ON == 0) {
                sum_calori_toworrow_snack_1 = 0;
                head_snack_1_ON = 1;
                List_snack_1.setVisibility(View.VISIBLE);
            } else {
                head_snack_1_ON = 0;
                List_snack_1.setVisibility(View.GONE);
            }
        });
        Head_snack_2.setOnClickListener(v -> {
            if (head_snack_2_ON == 0) {
                sum_calori_toworrow_snack_2 = 0;
                head_snack_2_ON = 1;
                List_snack_2.setVisibility(View.VISIBLE);
            } else {
                head_snack_2_ON = 0;
                List_snack_2.setVisibility(View.GONE);
            }
        });
        Head_snack_3.setOnClickListener(v -> {
            if (head_snack_3_ON == 0) {
                sum_calori_toworrow_snack_3 = 0;
                head_snack_3_ON = 1;
                List_snack_3.setVisibility(View.VISIBLE);
            } else {
                head_snack_3_ON = 0;
                List_snack_3.setVisibility(View.GONE);
            }
        });
        Head_4.setOnClickListener(v -> {
            if (head_4_ON == 0) {
                sum_calori_toworrow_dinner = 0;
                head_4_ON = 1;
                List_dinner.setVisibility(View.VISIBLE);
            } else {
                head_4_ON = 0;
                List_dinner.setVisibility(View.GONE);
            }
        });
        // Activity headers only toggle visibility, because activity totals are kept per adapter in
        // rowCals and not in fields that need resetting.
        Head_activirt_1.setOnClickListener(v -> {
            if (head_1_activity_ON == 0) {
                head_1_activity_ON = 1;
                list_activity_1.setVisibility(View.VISIBLE);
            } else {
                head_1_activity_ON = 0;
                list_activity_1.setVisibility(View.GONE);
            }
        });
        Head_activirt_2.setOnClickListener(v -> {
            if (head_2_activity_ON == 0) {
                head_2_activity_ON = 1;
                list_activity_2.setVisibility(View.VISIBLE);
            } else {
                head_2_activity_ON = 0;
                list_activity_2.setVisibility(View.GONE);
            }
        });
        Head_activirt_3.setOnClickListener(v -> {
            if (head_3_activity_ON == 0) {
                head_3_activity_ON = 1;
                list_activity_3.setVisibility(View.VISIBLE);
            } else {
                head_3_activity_ON = 0;
                list_activity_3.setVisibility(View.GONE);
            }
        });
        // Category 17 opens FoodList for workouts. In tomorrow mode the entry targets the plan
        // store: it passes today's Shamsi date as "date", tomorrow's Shamsi date as
        // "date_calersi", and the calersi flag.
        Txt_add_workput.setOnClickListener(v -> {
            Intent FoodList = new Intent(getActivity(), FoodList.class);

            if (tomorrow) {
                // Tomorrow is derived by adding one day to the Gregorian string and converting the
                // result to a Shamsi date, so it stays correct across month and year ends.
                Date miladi_tomorrow = dateCalc.getAdd_DayDateReDate(1, miladiDate_st);
                String shamsi_tomorrow = dateCalc.getPersianDateFromMiladi(miladi_tomorrow);
                FoodList.putExtra("category", 17);
                FoodList.putExtra("date", ShamsiDate);
                FoodList.putExtra("date_calersi", shamsi_tomorrow);
                FoodList.putExtra("calersi", true);
            } else {
                FoodList.putExtra("category", 17);
                FoodList.putExtra("date", myDate);
            }
            startActivity(FoodList);
        });
        // Category 13 opens FoodList for food. In tomorrow mode every list is closed first, and
        // the plan meal is fixed to the first meal's name, the same name TableOfContent uses for
        // id 1.
        Txt_add_calori.setOnClickListener(v -> {
            Intent FoodList = new Intent(getActivity(), FoodList.class);
            if (tomorrow) {
                CloseAll();
                Date miladi_tomorrow = dateCalc.getAdd_DayDateReDate(1, miladiDate_st);
                String shamsi_tomorrow = dateCalc.getPersianDateFromMiladi(miladi_tomorrow);

                FoodList.putExtra("category", 13);
                FoodList.putExtra("date", ShamsiDate);
                FoodList.putExtra("date_calersi", shamsi_tomorrow);
                FoodList.putExtra("meal_calersi", "صبحانه");
                FoodList.putExtra("calersi", true);
                Log.d(TAG, "tomorrow_date: " + shamsi_tomorrow);
            } else {
                FoodList.putExtra("category", 13);
                FoodList.putExtra("date", myDate);
            }
            startActivity(FoodList);
        });
        // Opens the plan screen. Changes made there show up when onResume runs Update() on return.
        TxtNext.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
            TxtNext.startAnimation(animation);
            Intent intent = new Intent(getActivity(), calersi_activity.class);
            startActivity(intent);
        });

        //Share
        Txt_share_calori.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
            Txt_share_calori.startAnimation(animation);
            // shareCode is set before shareResult, so that if the permission prompt is shown the
            // callback can share the same panel.
            shareCode = "food";//for check permission
            shareResult(Linear_calori, "گزارش روزانه جذب شده ها | مانکن");
        });
        Txt_share_activity.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
            Txt_share_activity.startAnimation(animation);
            shareCode = "activity";//for check permission
            shareResult(Linear_activity, "گزارش روزانه فعالیت ها | مانکن");
        });

    }

    private TextView Txt_part_Num_1, Txt_part_Num_2, Txt_part_Num_4, Txt_part_4,
            Txt_part_1, Txt_part_2, Txt_snack_1, Txt_snack_2, Txt_snack_3, Txt_snack_num_1, Txt_snack_num_2, Txt_snack_num_3;
    /**
     * Food_db is the current food or workout record, overwritten by each row bind and each tap.
     * Food_log holds the log entry loaded by an edit tap, and dialog_show_w reads it.
     */
    private HashMap<String, Object> Food_db, Food_log;
    /**
     * The *_Sad fields are per-gram values: the stored per-100 g numbers divided by 100. energy_G
     * and energy_L_N hold the energy from grams and from each local unit of the plan row being
     * bound.
     */
    private double energy_Sad, protein_Sad, carb_Sad, fiber_Sad, fat_Sad,
            energy_G, change_Rate_1, energy_L_1, change_Rate_2, energy_L_2, change_Rate_3, energy_L_3,
    change_Rate_4, energy_L_4, change_Rate_5, energy_L_5, salt_Sad, sugar_Sad, sfat_Sad, unsfat_Sad;
    /**
     * The list last built for each meal. The food delete handler checks which of them became empty
     * to fade their titles.
     */
    private List<HashMap<String, Object>> break_List, lunch_List, snack_List_1, snack_List_2, snack_List_3, dinner_List;
    /**
     * tomorrow mirrors the "tomorrow" preference and is re-read at the start of each Update().
     * calori_error records whether the last plan-store read threw.
     */
    private boolean tomorrow, calersi_error;
    /**
     * Log totals before a change. old_salt to old_phospho come from getNeck(), while old_energy to
     * old_calori are read from the log map at delete or dialog time.
     */
    private float old_energy, old_protein, old_carb, old_fiber, old_fat, old_calori,
            old_salt, old_sugar, old_sfat, old_unsfat, old_chol, old_pot, old_vit_a, old_vit_c, old_calc, old_iron,
            old_vit_d, old_vit_b6, old_vit_b9, old_vit_b12, old_unsfat_acid, old_zinc, old_magnes, old_phospho;

    @Override
    public void onResume() {
        super.onResume();
        System.gc();
        Log.d(TAG, "onResume");

        // Every return to the screen rebuilds from the stores. This is how entries added in
        // FoodList or the plan screen appear here.
        Update();
        set_theme();
    }

/**
 * Builds one meal list. It reads the logged rows for meal and date, picks the section background,
 * merges in or replaces them with plan rows, stores the result in the list field chosen by id (1
 * to 6), and attaches an adapter that draws and wires each row. id must match the meal, because
 * the tomorrow totals and list fields are picked by it.
 */
public void TableOfContent(final String meal, ListView list, final RelativeLayout base_relative, final int id, String date) {
        List<HashMap<String, Object>> ListHash = null;

        Log.d(TAG, "TableOfContent: " + meal);

        // db_custom stays open until after setAdapter. The adapter's getView runs later and opens
        // and closes it again for its own lookups.
        db_custom.open();
        ListHash = db_custom.getTableOfFoodLog(meal, date);
        Context context = requireContext();
        // The egg background marks a section with no logged rows, or any section in tomorrow mode.
        // A null result from the query counts as empty.
        if (ListHash == null || ListHash.isEmpty() || tomorrow) {
            base_relative.setBackground(ContextCompat.getDrawable(context, R.drawable.round_shape_all_egg));
        } else {
            base_relative.setBackground(ContextCompat.getDrawable(context, R.drawable.round_shape_all_green_food_list));
        }

        // In tomorrow mode the logged rows are replaced by the plan rows for myDateTomorrow.
        if (tomorrow) {
            db_calersi.open();
            ListHash = db_calersi.getTableOfFoodLog(meal, myDateTomorrow);
            db_calersi.close();

            // The stored list is the one just read from the plan store. The delete handler and the
            // empty checks rely on these fields matching the visible lists.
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
        } else {
            Log.d(TAG, "TableOfContent: Today");
            List<HashMap<String, Object>> Sync_ListHash = null;
            try {
                // The inner finally closes the plan store even when the query throws. The outer
                // catch then sets calori_error, and the section shows logged rows only.
                db_calersi.open();
                try {
                    Sync_ListHash = db_calersi.getTableOfFoodLog(meal, date);
                } finally {
                    db_calersi.close();
                }

                // Plan rows that are already logged are dropped first. Each logged row with a
                // given fw_id hides one plan row whose db_id matches. For example, two logged rows
                // with fw_id 12 hide two of three plan rows with db_id 12.
                pruneByFwIdAndDbId(Sync_ListHash, ListHash);

                calersi_error = false;

            } catch (Exception e) {
                calersi_error = true;
            }

            // Plan rows are appended after the logged rows, so logged entries come first in every
            // today list.
            switch (id) {
                case 1:
                    break_List = ListHash;
                    if (!calersi_error) {
                        ListHash.addAll(Sync_ListHash);
                    }
                    break;
                case 2:
                    lunch_List = ListHash;
                    if (!calersi_error) {
                        ListHash.addAll(Sync_ListHash);
                    }
                    break;
                case 3:
                    snack_List_1 = ListHash;
                    if (!calersi_error) {
                        ListHash.addAll(Sync_ListHash);
                    }
                    break;
                case 4:
                    snack_List_2 = ListHash;
                    if (!calersi_error) {
                        ListHash.addAll(Sync_ListHash);
                    }
                    break;
                case 5:
                    snack_List_3 = ListHash;
                    if (!calersi_error) {
                        ListHash.addAll(Sync_ListHash);

                    }
                    break;
                case 6:
                    dinner_List = ListHash;
                    if (!calersi_error) {
                        ListHash.addAll(Sync_ListHash);
                    }
                    break;


            }
            Log.d(TAG, "TableOfContent: list Size: " + ListHash.size());
        }
        // The same list object is the adapter's data and is captured by every listener below, so
        // the positions in tags index into it.
        final List<HashMap<String, Object>> finalListHash = ListHash;
        // The from and to arrays bind nothing, so SimpleAdapter only supplies the row count and
        // returns the view it is given. getView fills every field itself.
        SimpleAdapter listAdapter = new SimpleAdapter(getActivity(), ListHash, R.layout.source_food_list_daily, new String[]{""}, new int[]{}) {
   // One energy slot per row, sized to the list when the adapter is made. Each bind overwrites its
   // own slot, so the tomorrow total counts every row once however often it is redrawn.
   private final double[] rowEnergy = new double[finalListHash.size()];
   @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        LayoutInflater vi = null;
        // A recycled view is reused as is. Every field below is set again, so no value from
        // another row is left showing.
        if (v == null) {
            vi = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.source_food_list_daily, null);
        }
        TextView txt_1 = (TextView) v.findViewById(R.id.list_item_text_food_daily);
        txt_1.setTypeface(typeface_Bold);

        final RelativeLayout base_Re = (RelativeLayout) v.findViewById(R.id.baseRelative);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.Linear_food_list);

        TextView txt_icon_1 = (TextView) v.findViewById(R.id.list_item_text_icon1_food_daily);
        txt_icon_1.setTypeface(icon);
        txt_icon_1.setTag(position);
        txt_icon_1.setTextColor(getResources().getColor(R.color.green_calori));

        FrameLayout itemDivider = (FrameLayout) v.findViewById(R.id.itemDivider);
        // The last row hides its divider so the section ends without a trailing line.
        if (position == finalListHash.size() - 1) {
            itemDivider.setVisibility(View.GONE);
        } else {
            itemDivider.setVisibility(View.VISIBLE);
        }

        final TextView txt_icon_2 = (TextView) v.findViewById(R.id.list_item_text_icon2_food_daily);
        txt_icon_2.setTypeface(icon);
        txt_icon_2.setTag(position);

        TextView textNum = (TextView) v.findViewById(R.id.list_item_Num_food_daily);
        TextView unit1Txt = (TextView) v.findViewById(R.id.list_item_Num_food_unit);
        textNum.setTypeface(typeface_Bold);
        unit1Txt.setTypeface(typeface_Medium);

        // Rows marked for removal come back bare, with no text and no listeners.
        if (Boolean.TRUE.equals(finalListHash.get(position).get("pendingRemoval"))) {
            return v; // return view unchanged (no click listener)
        }

        // Map the data to the rich content; rows without stored nutrient sums fall through to the food database lookup below
        try {


            // Logged rows carry stored calorie and nutrient sums. They are drawn from those sums
            // and return early. If any key is missing, toString() on the null throws, and the row
            // falls through to the food-record path below, as plan rows do.
            textNum.setText(finalListHash.get(position).get("calori").toString());
            final float calori = Float.parseFloat(finalListHash.get(position).get("calori").toString());
            final float protein_sum = Float.parseFloat(finalListHash.get(position).get("protein_sum").toString());
            final float fiber_sum = Float.parseFloat(finalListHash.get(position).get("fiber_sum").toString());
            final float carb_sum = Float.parseFloat(finalListHash.get(position).get("carb_sum").toString());
            final float fat_sum = Float.parseFloat(finalListHash.get(position).get("fat_sum").toString());
            final float salt_sum = Float.parseFloat(finalListHash.get(position).get("salt_sum").toString());
            final float sugar_sum = Float.parseFloat(finalListHash.get(position).get("sugar_sum").toString());
            final float sfat_sum = Float.parseFloat(finalListHash.get(position).get("sfat_sum").toString());
            final float unsfat_sum = Float.parseFloat(finalListHash.get(position).get("unsfat_sum").toString());
            final float chol_sum = Float.parseFloat(finalListHash.get(position).get("chol_sum").toString());
            final float pot_sum = Float.parseFloat(finalListHash.get(position).get("pot_sum").toString());
            final float vit_a_sum = Float.parseFloat(finalListHash.get(position).get("vit_a_sum").toString());
            final float vit_c_sum = Float.parseFloat(finalListHash.get(position).get("vit_c_sum").toString());
            final float calc_sum = Float.parseFloat(finalListHash.get(position).get("calc_sum").toString());
            final float iron_sum = Float.parseFloat(finalListHash.get(position).get("iron_sum").toString());
            final float vit_d_sum = Float.parseFloat(finalListHash.get(position).get("vit_d_sum").toString());
            final float vit_b6_sum = Float.parseFloat(finalListHash.get(position).get("vit_b6_sum").toString());
            final float vit_b9_sum = Float.parseFloat(finalListHash.get(position).get("vit_b9_sum").toString());
            final float vit_b12_sum = Float.parseFloat(finalListHash.get(position).get("vit_b12_sum").toString());
            final float unsfat_acid_sum = Float.parseFloat(finalListHash.get(position).get("unsfat_acid_sum").toString());
            final float zinc_sum = Float.parseFloat(finalListHash.get(position).get("zinc_sum").toString());
            final float magnes_sum = Float.parseFloat(finalListHash.get(position).get("magnes_sum").toString());
            final float phospho_sum = Float.parseFloat(finalListHash.get(position).get("phospho_sum").toString());
            final float gram = Float.parseFloat(finalListHash.get(position).get("gram").toString());

            // The unit text is reset to the placeholder so that a recycled view does not keep
            // another row's units.
            if (!"---".equalsIgnoreCase(unit1Txt.getText().toString().trim()))
                unit1Txt.setText("---");

            // Whole grams print without a decimal, so 150.0 gives "150", while 12.5 stays "12.5".
            if (gram != 0) {
                String temp = "";
                int i_gram = (int) gram;
                if (gram == i_gram)
                    temp = String.valueOf(i_gram).toString();
                else
                    temp = String.valueOf(gram).toString();

                unit1Txt.setText(temp.toString() + " " + "گرم");

            }

            // Each of the five local units adds its amount and name. A missing or unparsable count
            // is treated as zero and skipped.
            for (int i = 1; i <= 5; i++) {
                String num_str = "local_" + i;
                String num_num = "local_" + i + "_num";
                String str = "";
                float l = 0;

                // Only NumberFormatException is caught, so a null count gives 0f, and so does text
                // that does not parse.
                try {
                    Object v1 = finalListHash.get(position).get(num_str);
                    str = (v1 != null) ? v1.toString() : "";

                    Object v2 = finalListHash.get(position).get(num_num);
                    l = (v2 != null) ? Float.parseFloat(v2.toString().trim()) : 0f;
                } catch (NumberFormatException ne) {
                    l = 0f;
                }


                if (l != 0) {
                    Log.d(TAG, "gram =" + gram);
                    Log.d(TAG, num_str + " = " + str + " is not zero");
                    Log.d(TAG, num_num + " = " + l + " is not zero");

                    String temp = "---";

                    // Negative counts are fraction codes: -1 is 3/4, -2 is 2/3, -3 is the half
                    // word, -4 is 1/3 and -5 is 1/4. Any other negative keeps the placeholder
                    // text.
                    if (l < 0) {
                        if (l == -1)
                            temp = "3/4";
                        else if (l == -2)
                            temp = "2/3";
                        else if (l == -3)
                            temp = "نصف";
                        else if (l == -4)
                            temp = "1/3";
                        else if (l == -5)
                            temp = "1/4";
                    } else {

                        // Positive counts: 0.5 becomes the half word and whole numbers print bare.
                        // A value x.5 prints as x followed by "and a half", so 2.5 gives 2 and a
                        // half. Anything else prints as the float, such as 1.25.
                        if (l == 0.5f)
                            temp = "نصف";
                        else {
                            // Integer part of the amount
                            int iPart = (int) l;
                            float diff = l - iPart;

                            if (l == iPart) {
                                // Exact integer
                                temp = String.valueOf(iPart);
                            } else if (diff == 0.5f) {
                                // Mixed number: integer part + nim
                                temp = iPart + " و نیم";
                            } else {
                                temp = String.valueOf(l);
                            }
                        }
                    }


                    // Parts are joined with the spaced conjunction, and the first part replaces
                    // the placeholder. So 100 g plus 2 of the first unit reads as the gram part,
                    // the joiner, then "2" and the unit name.
                    if (!unit1Txt.getText().toString().equalsIgnoreCase("---"))
                        unit1Txt.setText(unit1Txt.getText() + "  و  " + temp + " " + str);
                    else
                        unit1Txt.setText(temp + " " + str);
                }


            }

            txt_1.setText(finalListHash.get(position).get("name").toString());

            txt_icon_2.setVisibility(View.VISIBLE);

            txt_icon_1.setEnabled(true);
            // The tag holds the position set at bind time, so the handler reads the row it was
            // drawn for even after recycling. A row whose name contains the manual-calorie marker
            // is refused. Any other row opens FoodList with its log id for editing.
            txt_icon_1.setOnClickListener(view -> {
                db_custom.open();
                int position1 = (int) view.getTag();
                my_id = finalListHash.get(position1).get("id").toString();
                Food_log = db_custom.getFood_logContent(my_id);
                db_custom.close();
                // Manually entered calories cannot be edited
                if (!finalListHash.get(position1).get("name").toString().contains("کالری")) {
                    Intent intent = new Intent(getActivity(), FoodList.class);
                    intent.putExtra("date", myDate);
                    intent.putExtra("log_id", my_id);
                    startActivity(intent);
                } else {
                    MyToast("کالری دستی قابل ویرایش نیست");
                }
            });

            txt_icon_2.setOnClickListener(view -> {


                // A short progress dialog covers the rebuild and dismisses itself after 600 ms,
                // whatever the work takes.
                Dialog dialog = new Dialog(getActivity());

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.progress_dialog);
                dialog.show();

                // postDelayed on a new Handler runs on the looper of the calling thread, the UI
                // thread inside a click.
                new Handler().postDelayed(dialog::dismiss, 600);
                db_custom.open();
                int position1 = (int) view.getTag();
                final String id_Hash = finalListHash.get(position1).get("id").toString();

                // The row is deleted first, so that the rebuilt list and the header sum read the
                // store without it.
                db_custom.deleteItem(id_Hash);
                db_custom.close();
                if (meal.equalsIgnoreCase("صبحانه")) {
                    TableOfContent("صبحانه", list_breakfast, relativeList_1, 1, myDate);
                    Txt_part_Num_1.setText(GetSumCalori("صبحانه", myDate) + "");
                }
                if (meal.equalsIgnoreCase("ناهار")) {
                    TableOfContent("ناهار", List_lunch, relativeList_2, 2, myDate);
                    Txt_part_Num_2.setText(GetSumCalori("ناهار", myDate) + "");
                }
                if (meal.equalsIgnoreCase("میان وعده صبح")) {
                    TableOfContent("میان وعده صبح", List_snack_1, relativeListSnack_1, 3, myDate);
                    Txt_snack_num_1.setText(GetSumCalori("میان وعده صبح", myDate) + "");
                }
                // The generic snack name is treated as the afternoon snack, so it rebuilds list id
                // 4.
                if (meal.equalsIgnoreCase("میان وعده عصر") || meal.equalsIgnoreCase("میان وعده")) {
                    TableOfContent("میان وعده عصر", List_snack_2, relativeListSnack_2, 4, myDate);
                    Txt_snack_num_2.setText(GetSumCalori("میان وعده عصر", myDate) + "");
                }
                if (meal.equalsIgnoreCase("میان وعده شب")) {
                    TableOfContent("میان وعده شب", List_snack_3, relativeListSnack_3, 5, myDate);
                    Txt_snack_num_3.setText(GetSumCalori("میان وعده شب", myDate) + "");
                }
                if (meal.equalsIgnoreCase("شام")) {
                    TableOfContent("شام", List_dinner, relativeList_3, 6, myDate);
                    Txt_part_Num_4.setText(GetSumCalori("شام", myDate) + "");
                }

                // Titles of meals whose list is now empty fade to TEXT_3. The lists tested are the
                // ones stored by the latest TableOfContent calls.
                if (break_List.isEmpty())
                    Txt_part_1.setTextColor(TEXT_3);

                if (lunch_List.isEmpty())
                    Txt_part_2.setTextColor(TEXT_3);

                if (snack_List_1.isEmpty())
                    Txt_snack_1.setTextColor(TEXT_3);

                if (snack_List_2.isEmpty())
                    Txt_snack_2.setTextColor(TEXT_3);

                if (snack_List_3.isEmpty())
                    Txt_snack_3.setTextColor(TEXT_3);

                if (dinner_List.isEmpty())
                    Txt_part_4.setTextColor(TEXT_3);


                // The deleted row's nutrients are subtracted from the daily log, each rounded to
                // one decimal. An old energy of 1234.56 minus 200 gives round(10345.6) / 10 =
                // 1034.6.
                logs = db_logs.getLogsDetails(myDate, myDate);
                old_energy = Float.parseFloat(logs.get("energy"));
                old_protein = Float.parseFloat(logs.get("protin"));
                old_carb = Float.parseFloat(logs.get("carb"));
                old_fiber = Float.parseFloat(logs.get("fiber"));
                old_fat = Float.parseFloat(logs.get("fat"));
                old_calori = Float.parseFloat(logs.get("calori"));

                // edit_status follows updateStatus: "yes" gives true, "no" gives false, anything
                // else gives true.
                int logId = Integer.parseInt(logs.get("id"));
                String status = logs.get("updateStatus");
                if (status.equalsIgnoreCase("yes"))
                    edit_status = true;
                else edit_status = !status.equalsIgnoreCase("no");

                // With currentDate set, the writes target id_temp, the log id loaded by Update(),
                // with a false flag. Otherwise they target the id just read and pass edit_status.
                if (currentDate) {
                    //energy
                    Uplogs.UpdateLogs(db_main, db_logs, "energy", String.valueOf((Math.round(((old_energy - calori) * 10.0))) / 10.0), true, id_temp, false);
                    //protin
                    Uplogs.UpdateLogs(db_main, db_logs, "protin", String.valueOf((Math.round(((old_protein - protein_sum) * 10.0))) / 10.0), true, id_temp, false);
                    //carb
                    Uplogs.UpdateLogs(db_main, db_logs, "carb", String.valueOf((Math.round(((old_carb - carb_sum) * 10.0))) / 10.0), true, id_temp, false);
                    //fiber
                    Uplogs.UpdateLogs(db_main, db_logs, "fiber", String.valueOf((Math.round(((old_fiber - fiber_sum) * 10.0))) / 10.0), true, id_temp, false);
                    //fat
                    Uplogs.UpdateLogs(db_main, db_logs, "fat", String.valueOf((Math.round(((old_fat - fat_sum) * 10.0))) / 10.0), true, id_temp, false);
                    //neck
                    Uplogs.UpdateLogs(db_main, db_logs, "neck",
                            (Math.round(((old_salt - salt_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_sugar - sugar_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_sfat - sfat_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_unsfat - unsfat_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_chol - chol_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_pot - pot_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_a - vit_a_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_c - vit_c_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_calc - calc_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_iron - iron_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_d - vit_d_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_b6 - vit_b6_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_b9 - vit_b9_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_b12 - vit_b12_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_unsfat_acid - unsfat_acid_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_zinc - zinc_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_magnes - magnes_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_phospho - phospho_sum) * 10.0))) / 10.0, true, id_temp, false);

                } else {
                    //energy
                    Uplogs.UpdateLogs(db_main, db_logs, "energy", String.valueOf((Math.round(((old_energy - calori) * 10.0))) / 10.0), true, logId, edit_status);
                    //protin
                    Uplogs.UpdateLogs(db_main, db_logs, "protin", String.valueOf((Math.round(((old_protein - protein_sum) * 10.0))) / 10.0), true, logId, edit_status);
                    //carb
                    Uplogs.UpdateLogs(db_main, db_logs, "carb", String.valueOf((Math.round(((old_carb - carb_sum) * 10.0))) / 10.0), true, logId, edit_status);
                    //fiber
                    Uplogs.UpdateLogs(db_main, db_logs, "fiber", String.valueOf((Math.round(((old_fiber - fiber_sum) * 10.0))) / 10.0), true, logId, edit_status);
                    //fat
                    Uplogs.UpdateLogs(db_main, db_logs, "fat", String.valueOf((Math.round(((old_fat - fat_sum) * 10.0))) / 10.0), true, logId, edit_status);
                    //neck
                    Uplogs.UpdateLogs(db_main, db_logs, "neck",
                            (Math.round(((old_salt - salt_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_sugar - sugar_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_sfat - sfat_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_unsfat - unsfat_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_chol - chol_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_pot - pot_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_a - vit_a_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_c - vit_c_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_calc - calc_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_iron - iron_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_d - vit_d_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_b6 - vit_b6_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_b9 - vit_b9_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_vit_b12 - vit_b12_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_unsfat_acid - unsfat_acid_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_zinc - zinc_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_magnes - magnes_sum) * 10.0))) / 10.0 + "-" +
                                    (Math.round(((old_phospho - phospho_sum) * 10.0))) / 10.0, true, logId, edit_status);
                }


                // Update() rebuilds every section, so all totals and percentages reflect the
                // deletion.
                Update();
            });

            // Logged rows return here. The code below runs only when the try block threw, which is
            // the case for plan rows without stored sums.
            return super.getView(position, v, parent);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // Plan-row look: tomorrow mode shows only the delete icon. Today mode hides delete and
        // turns the first icon into a white glyph on the egg background.
        if (tomorrow) {
            txt_icon_2.setVisibility(View.VISIBLE);
            txt_icon_1.setVisibility(View.GONE);
        } else {
            txt_icon_2.setVisibility(View.GONE);
            txt_icon_1.setText("\ue088");
            txt_icon_1.setTextColor(getResources().getColor(R.color.white));

            // Only the last row gets rounded bottom corners, so a run of plan rows forms one
            // block.
            if (position == finalListHash.size() - 1) {
                base_Re.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.round_shape_bottom_egg));
            } else
                base_Re.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.egg));

        }
        // cat picks the record source: 13 is a custom recipe by local id, 113 a recipe by server
        // id, 1113 a branded food, and anything else the main food table. ListCustom_food is
        // cleared for each row before the cat 13 check may set it.
        final int cat_temp = Integer.parseInt(finalListHash.get(position).get("cat").toString());
        ListCustom_food = false;
        Log.e(TAG, "ListHash: " + finalListHash);
        Log.e(TAG, "CAT: " + cat_temp);
        double listEnergy = 0;
        if (cat_temp == 13) {
            db_custom.open();
            Log.d(TAG, finalListHash.get(position).get("cat").toString());
            Food_db = db_custom.getContentOfRecipe(finalListHash.get(position).get("db_id").toString());
            db_custom.close();

            Log.d(TAG, "food list cat 13: " + Food_db.toString());
            Log.d(TAG, "food list ListHash: " + finalListHash);

            String customFood_type = Food_db.get("type").toString();
            String customFood_energy = Food_db.get("energy").toString();
            String customFood_localUnit1_changeRate = Food_db.get("change_rate_1").toString();
            String meal_localNum1 = finalListHash.get(position).get("local_1_num").toString();
            // A list-type recipe, or one with no first change rate, stores its energy per unit. An
            // energy of 250 times a local_1_num of 2 gives 500.0, which is shown and carried into
            // the tomorrow sum through listEnergy.
            if (customFood_type.contains("list") || customFood_localUnit1_changeRate.equalsIgnoreCase("")) {
                ListCustom_food = true;

                double meal_energy = Double.parseDouble(customFood_energy) * Double.parseDouble(meal_localNum1);
                listEnergy = meal_energy;

                textNum.setText(String.valueOf(Math.round(meal_energy * 10) / 10.0));


                Log.d(TAG, "food list meal_energy: " + meal_energy);

            }

        } else if (cat_temp == 113) {
            // Recipes fetched by server id go through the shared per-gram and unit maths below
            // like any other food.
            db_custom.open();
            Food_db = db_custom.getContentRecipeByServer_id(finalListHash.get(position).get("db_id").toString());
            db_custom.close();
        } else if (cat_temp == 1113) {
            db_custom.open();
            Log.e(TAG, "getContentOfBrand: id: " + finalListHash.get(position).get("db_id"));
            db_custom.logAllBrands();
            Food_db = db_custom.getContentOfBrand(finalListHash.get(position).get("db_id").toString());
            db_custom.close();
        } else {
            db.open();
            Food_db = db.getFoodContent(finalListHash.get(position).get("db_id").toString());
            db.close();
        }

        // The plan row's grams, used for energy_G and for the unit text.
        final float gram = Float.parseFloat(String.valueOf(finalListHash.get(position).get("gram")));

        // Values are stored per 100 g, so dividing by 100 gives per gram: an energy of 200 becomes
        // 2.0. If any parse fails, the four minor values are zeroed, and the values parsed before
        // the failure are kept.
        try {
            energy_Sad = (Float.parseFloat(Food_db.get("energy").toString())) / 100f;
            protein_Sad = (Float.parseFloat(Food_db.get("protein").toString())) / 100f;
            carb_Sad = (Float.parseFloat(Food_db.get("carb").toString())) / 100f;
            fiber_Sad = (Float.parseFloat(Food_db.get("fiber").toString())) / 100f;
            fat_Sad = (Float.parseFloat(Food_db.get("fat").toString())) / 100f;

            salt_Sad = (Float.parseFloat(Food_db.get("salt").toString())) / 100f;
            sugar_Sad = (Float.parseFloat(Food_db.get("sugar").toString())) / 100f;
            sfat_Sad = (Float.parseFloat(Food_db.get("sfat").toString())) / 100f;
            unsfat_Sad = (Float.parseFloat(Food_db.get("unsfat").toString())) / 100f;

        } catch (Exception e) {
            salt_Sad = 0;
            sugar_Sad = 0;
            sfat_Sad = 0;
            unsfat_Sad = 0;
        }


        txt_1.setText(String.valueOf(Food_db.get("name")));
        try {
            // A missing rate becomes "null" through String.valueOf, fails to parse and becomes 0.
            // That unit then adds no energy.
            change_Rate_1 = Float.parseFloat(String.valueOf(Food_db.get("change_rate_1")));
        } catch (Exception e) {
            change_Rate_1 = 0;
        }
        try {
            change_Rate_2 = Float.parseFloat(String.valueOf(Food_db.get("change_rate_2")));
        } catch (Exception e) {
            change_Rate_2 = 0;
        }
        try {
            change_Rate_3 = Float.parseFloat(String.valueOf(Food_db.get("change_rate_3")));
        } catch (Exception e) {
            change_Rate_3 = 0;
        }
        try {
            change_Rate_4 = Float.parseFloat(String.valueOf(Food_db.get("change_rate_4")));
        } catch (Exception e) {
            change_Rate_4 = 0;
        }
        try {
            change_Rate_5 = Float.parseFloat(String.valueOf(Food_db.get("change_rate_5")));
        } catch (Exception e) {
            change_Rate_5 = 0;
        }


        local_1 = 0;
        local_2 = 0;
        local_3 = 0;
        local_4 = 0;
        local_5 = 0;

        // This row's unit counts go into the shared local_N fields, which the fraction and energy
        // steps below read.
        local_1 = Float.parseFloat(finalListHash.get(position).get("local_1_num").toString());
        local_2 = Float.parseFloat(finalListHash.get(position).get("local_2_num").toString());
        local_3 = Float.parseFloat(finalListHash.get(position).get("local_3_num").toString());
        local_4 = Float.parseFloat(finalListHash.get(position).get("local_4_num").toString());
        local_5 = Float.parseFloat(finalListHash.get(position).get("local_5_num").toString());


        // The unit text follows the same rules as for logged rows, but the unit names come from
        // the food record's local_unit_N fields.
        if (!"---".equalsIgnoreCase(unit1Txt.getText().toString().trim()))
            unit1Txt.setText("---");

        if (gram != 0) {
            String temp = "";
            int i_gram = (int) gram;
            if (gram == i_gram)
                temp = String.valueOf(i_gram).toString();
            else
                temp = String.valueOf(gram).toString();

            unit1Txt.setText(temp.toString() + " " + "گرم");

        }


        for (int i = 1; i <= 5; i++) {
            String local_unit_str = "local_" + i;
            String local_unit_num = "local_" + i + "_num";
            float local_unit_num_int = 0;
            String local_unit_name = "";

            try {
                // A missing unit name is logged and left empty, so the amount still prints without
                // a name.
                local_unit_name = Food_db.get("local_unit_" + i).toString();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

            local_unit_num_int = Float.parseFloat(finalListHash.get(position).get(local_unit_num).toString());

            if (local_unit_num_int != 0) {
                Log.d(TAG, "gram =" + gram);
                Log.d(TAG, local_unit_str + " = " + local_unit_name + " is not zero");
                Log.d(TAG, local_unit_num + " = " + local_unit_num_int + " is not zero");

                String local_unit_name_length = "---";

                // The same fraction labels as for logged rows: -1 is 3/4, -2 is 2/3, -3 is half,
                // -4 is 1/3 and -5 is 1/4.
                if (local_unit_num_int < 0) {
                    if (local_unit_num_int == -1)
                        local_unit_name_length = "3/4";
                    else if (local_unit_num_int == -2)
                        local_unit_name_length = "2/3";
                    else if (local_unit_num_int == -3)
                        local_unit_name_length = "نصف";
                    else if (local_unit_num_int == -4)
                        local_unit_name_length = "1/3";
                    else if (local_unit_num_int == -5)
                        local_unit_name_length = "1/4";
                } else {

                    // 0.5 gets the half word. An integer prints bare, and x.5 prints as x and a
                    // half.
                    if (local_unit_num_int == 0.5f) {
                        local_unit_name_length = "نصف";
                    } else {
                        // Integer part of the amount
                        int iPart = (int) local_unit_num_int;
                        float diff = local_unit_num_int - iPart;

                        if (local_unit_num_int == iPart) {
                            // Exact integer
                            local_unit_name_length = String.valueOf(iPart);
                        } else if (diff == 0.5f) {
                            // Mixed number: integer part + nim
                            local_unit_name_length = iPart + " و نیم";
                        } else {
                            local_unit_name_length = String.valueOf(local_unit_num_int);
                        }
                    }

                }


                // The gram part, if any, comes first, and each unit is added after the joiner.
                if (!unit1Txt.getText().toString().equalsIgnoreCase("---"))
                    unit1Txt.setText(unit1Txt.getText() + "  و  " + local_unit_name_length + " " + local_unit_name);
                else
                    unit1Txt.setText(local_unit_name_length + " " + local_unit_name);
            }


        }

        // Negative codes become the factors used in the energy step: -1 is 0.75, -2 is 0.66, -3 is
        // 0.5, -4 is 0.33 and -5 is 0.25.
        if (local_1 < 0) {

            if (local_1 == -1)
                local_f_1 = 0.75f;
            else if (local_1 == -2)
                local_f_1 = 0.66f;
            else if (local_1 == -3)
                local_f_1 = 0.5f;
            else if (local_1 == -4)
                local_f_1 = 0.33f;
            else if (local_1 == -5)
                local_f_1 = 0.25f;

        }


        if (local_2 < 0) {

            if (local_2 == -1)
                local_f_2 = 0.75f;
            else if (local_2 == -2)
                local_f_2 = 0.66f;
            else if (local_2 == -3)
                local_f_2 = 0.5f;
            else if (local_2 == -4)
                local_f_2 = 0.33f;
            else if (local_2 == -5)
                local_f_2 = 0.25f;

        }

        if (local_3 < 0) {

            if (local_3 == -1)
                local_f_3 = 0.75f;
            else if (local_3 == -2)
                local_f_3 = 0.66f;
            else if (local_3 == -3)
                local_f_3 = 0.5f;
            else if (local_3 == -4)
                local_f_3 = 0.33f;
            else if (local_3 == -5)
                local_f_3 = 0.25f;

        }


        if (local_4 < 0) {

            if (local_4 == -1)
                local_f_4 = 0.75f;
            else if (local_4 == -2)
                local_f_4 = 0.66f;
            else if (local_4 == -3)
                local_f_4 = 0.5f;
            else if (local_4 == -4)
                local_f_4 = 0.33f;
            else if (local_4 == -5)
                local_f_4 = 0.25f;

        }

        if (local_5 < 0) {

            if (local_5 == -1)
                local_f_5 = 0.75f;
            else if (local_5 == -2)
                local_f_5 = 0.66f;
            else if (local_5 == -3)
                local_f_5 = 0.5f;
            else if (local_5 == -4)
                local_f_5 = 0.33f;
            else if (local_5 == -5)
                local_f_5 = 0.25f;

        }


        // Energy from grams, rounded to one decimal: 150 g at 2.0 per gram gives 300.0.
        energy_G = (Math.round(((gram * energy_Sad) * 10))) / 10.0;


        // Energy from a local unit is the count times the grams per unit (the change rate) times
        // the energy per gram. Two units of 30 at 2.0 give 120.0. Code -3 uses its factor instead:
        // 0.5 × 30 × 2.0 = 30.0.
        if (local_1 < 0)
            energy_L_1 = (Math.round(((local_f_1 * change_Rate_1) * energy_Sad) * 10)) / 10.0;
        else
            energy_L_1 = (Math.round(((local_1 * change_Rate_1) * energy_Sad) * 10)) / 10.0;

        if (local_2 < 0)
            energy_L_2 = (Math.round(((local_f_2 * change_Rate_2) * energy_Sad) * 10)) / 10.0;
        else
            energy_L_2 = (Math.round(((local_2 * change_Rate_2) * energy_Sad) * 10)) / 10.0;

        if (local_3 < 0)
            energy_L_3 = (Math.round(((local_f_3 * change_Rate_3) * energy_Sad) * 10)) / 10.0;
        else
            energy_L_3 = (Math.round(((local_3 * change_Rate_3) * energy_Sad) * 10)) / 10.0;

        if (local_4 < 0)
            energy_L_4 = (Math.round(((local_f_4 * change_Rate_4) * energy_Sad) * 10)) / 10.0;
        else
            energy_L_4 = (Math.round(((local_4 * change_Rate_4) * energy_Sad) * 10)) / 10.0;

        if (local_5 < 0)
            energy_L_5 = (Math.round(((local_f_5 * change_Rate_5) * energy_Sad) * 10)) / 10.0;
        else
            energy_L_5 = (Math.round(((local_5 * change_Rate_5) * energy_Sad) * 10)) / 10.0;


        // In tomorrow mode the meal header shows the sum, rounded to a whole number, of each
        // bound row's latest energy, so binding a row again does not count it twice.
        if (tomorrow) {
            rowEnergy[position] = listEnergy + energy_G + energy_L_1 + energy_L_2 + energy_L_3 + energy_L_4 + energy_L_5;
            double rowsTotal = 0;
            // Example: rows of 120.4 and 80.3 give 200.7, which Math.round shows as 201. The
            // unrounded value stays in the field for Update()'s percentages.
            for (double rowE : rowEnergy) rowsTotal += rowE;
            switch (id) {
                case 1:
                    sum_calori_toworrow_break = rowsTotal;
                    Txt_part_Num_1.setText(String.valueOf(Math.round(sum_calori_toworrow_break)));
                    break;
                case 2:
                    sum_calori_toworrow_lunch = rowsTotal;
                    Txt_part_Num_2.setText(String.valueOf(Math.round(sum_calori_toworrow_lunch)));
                    break;
                case 3:
                    sum_calori_toworrow_snack_1 = rowsTotal;
                    Txt_snack_num_1.setText(String.valueOf(Math.round(sum_calori_toworrow_snack_1)));
                    break;
                case 4:
                    sum_calori_toworrow_snack_2 = rowsTotal;
                    Txt_snack_num_2.setText(String.valueOf(Math.round(sum_calori_toworrow_snack_2)));
                    break;
                case 5:
                    sum_calori_toworrow_snack_3 = rowsTotal;
                    Txt_snack_num_3.setText(String.valueOf(Math.round(sum_calori_toworrow_snack_3)));
                    break;
                case 6:
                    sum_calori_toworrow_dinner = rowsTotal;
                    Txt_part_Num_4.setText(String.valueOf(Math.round(sum_calori_toworrow_dinner)));
                    break;

            }
        }


        db_custom.open();

        // This reads as (found in today's log and not tomorrow) or ListCustom_food. In those cases
        // the number text is left as it is. Otherwise it shows the gram and unit energies added,
        // for example 300.0 + 120.0 = 420.0.
        if (db_custom.findFood(Food_db.get("name").toString(), finalListHash.get(position).get("meal").toString(), myDate) && !tomorrow || ListCustom_food) {

        } else {
            textNum.setText(String.valueOf(energy_G +
                    energy_L_1 +
                    energy_L_2 +
                    energy_L_3 +
                    energy_L_4 +
                    energy_L_5));


        }


        db_custom.close();

        // Deletes the plan row from db_calersi, not from the logged store, then refreshes. The
        // progress dialog closes itself after 500 ms.
        txt_icon_2.setOnClickListener(view -> {

            Dialog dialog = new Dialog(getActivity());

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.progress_dialog_mankan);
            ImageView imgProgress = (ImageView) dialog.findViewById(R.id.img_progress);
            imgProgress.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.progress_dialog));
            Animation fadeout = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_line);
            imgProgress.startAnimation(fadeout);
            dialog.show();
            new Handler().postDelayed(dialog::dismiss, 500);
            db_calersi.open();
            int position1 = (int) view.getTag();
            final String id_Hash = finalListHash.get(position1).get("id").toString();

            // The id comes from the row's "id" key through the tag position, the same source the
            // logged delete uses but in the plan store.
            db_calersi.deleteItem(id_Hash);
            db_calersi.close();
            Update();

        });

        // Logs a plan row: it resolves the food's id from the right source, flags the custom
        // categories, and passes the row's grams, units and meal to FoodCalculator.AddFoodLog
        // before refreshing.
        txt_icon_1.setOnClickListener(
                view -> {
                    int cat_temp1 = Integer.parseInt(finalListHash.get(position).get("cat").toString());

                    int foodId;

                    // Branded foods use their server_id and every other source uses id, matching
                    // how each category is looked up at bind time.
                    if (cat_temp1 == 13) {
                        db_custom.open();
                        Food_db = db_custom.getContentOfRecipe(finalListHash.get(position).get("db_id").toString());
                        db_custom.close();
                        foodId = Integer.parseInt(String.valueOf(Food_db.get("id")));

                    } else if (cat_temp1 == 113) {
                        db_custom.open();
                        Food_db = db_custom.getContentRecipeByServer_id(finalListHash.get(position).get("db_id").toString());
                        db_custom.close();
                        foodId = Integer.parseInt(String.valueOf(Food_db.get("id")));

                    } else if (cat_temp1 == 1113) {
                        db_custom.open();
                        Food_db = db_custom.getContentOfBrand(finalListHash.get(position).get("db_id").toString());
                        db_custom.close();
                        foodId = Integer.parseInt(String.valueOf(Food_db.get("server_id")));

                    } else {

                        db.open();
                        Food_db = db.getFoodContent(finalListHash.get(position).get("db_id").toString());
                        db.close();
                        foodId = Integer.parseInt(String.valueOf(Food_db.get("id")));

                    }


                    Log.e(TAG, "cat_temp: " + cat_temp1);
                    boolean cat = false;

                    // Custom recipes, server recipes and branded foods count as custom for
                    // AddFoodLog. Any other cat is a main-table food.
                    if (cat_temp1 == 13 || cat_temp1 == 113 || cat_temp1 == 1113) {

                        cat = true;
                    }

                    // These locals read this row's counts at tap time and are not affected by the
                    // shared local_N fields.
                    float local_1 = Float.parseFloat(finalListHash.get(position).get("local_1_num").toString());
                    float local_2 = Float.parseFloat(finalListHash.get(position).get("local_2_num").toString());
                    float local_3 = Float.parseFloat(finalListHash.get(position).get("local_3_num").toString());
                    float local_4 = Float.parseFloat(finalListHash.get(position).get("local_4_num").toString());
                    float local_5 = Float.parseFloat(finalListHash.get(position).get("local_5_num").toString());


                    // The grams are truncated to int on the way in, so 150.7 is passed as 150.
                    new FoodCalculator().AddFoodLog(cat, cat_temp1, foodId, (int) gram, local_1, local_2
                            , local_3, local_4, local_5, meal);

                    Update();
                }
        );

    // As on the logged path, nothing is bound by SimpleAdapter, and v is returned with the
    // plan-row content.
    return super.getView(position, v, parent);
}

};
        // Setting the adapter replaces the list's previous one. The row views are created later,
        // during layout or height measuring.
        list.setAdapter(listAdapter);
        db_custom.close();

}

    /**
     * bmr is set by Update() from CaloriCalc and shown as the first activity row.
     * calori_total_act_N are the section totals shown in tomorrow mode. energy_W_L_N are the
     * workout dialog's calories per counter, or the activity row's during binding.
     */
    private int id_temp, bmr, calori_total_act_1, calori_total_act_2, calori_total_act_3, energy_W_L_1, energy_W_L_2;
    /**
     * weight comes from the log record. range is calories per minute, set by activity row binding
     * and by the workout dialog.
     */
    private float weight, range;
    /**
     * my_id is the log row id chosen by the last edit tap. The workout dialog's save reads it.
     */
    private String my_id, myDate, myDateTomorrow;

    /**
     * Normalises an id for matching: null becomes empty, and other values are trimmed and
     * lower-cased, so " AB " matches "ab".
     */
    private static String s(Object o) {
        return o == null ? "" : String.valueOf(o).trim().toLowerCase();
    }

    /**
     * Removes from the plan the entries whose db_id matches the fw_id of an eaten item
     * (trimmed, lower-cased); each eaten item removes at most one plan entry.
     *
     * @param plan        The plan list (modified in-place).
     * @param eatenToday  Items already eaten today (matched by their "fw_id").
     * @return           number of plan entries removed.
     */
    private static int pruneByFwIdAndDbId(
            List<HashMap<String, Object>> plan,
            List<HashMap<String, Object>> eatenToday) {

        // With no plan rows there is nothing to remove. A null eaten list is treated as empty.
        if (plan == null || plan.isEmpty()) return 0;
        if (eatenToday == null) eatenToday = new ArrayList<>();

        // Count how many eaten items carry each fw_id
        Map<String, Integer> eatenPairCount = new HashMap<>();

        // Example: eaten fw_ids 12, 12 and 7 give the counts {12: 2, 7: 1}. Empty ids are skipped.
        for (HashMap<String, Object> e : eatenToday) {
            String fw = s(e.get("fw_id"));
            if (fw.isEmpty()) continue;
            int c = eatenPairCount.containsKey(fw) ? eatenPairCount.get(fw) : 0;
            eatenPairCount.put(fw, c + 1);
        }

        int removed = 0;
        // The iterator's remove() allows deleting while walking, which a for-each loop over the
        // list would not.
        Iterator<HashMap<String, Object>> it = plan.iterator();
        while (it.hasNext()) {
            HashMap<String, Object> p = it.next();
            String fw = s(p.get("db_id"));
            Integer cInt = eatenPairCount.get(fw);
            // Against those counts, plan db_ids 12, 12, 12, 5 drop the first two 12s, keep the
            // third 12 and the 5, and return 2. A blank db_id never matches.
            boolean drop = !fw.isEmpty() && (cInt != null) && (cInt > 0);
            if (drop) {
                it.remove();
                eatenPairCount.put(fw, cInt - 1);
                removed++;
            }
        }

       Log.d("Prune", "Total removed: " + removed);
        return removed;
    }


    /**
     * Builds one activity list. Condition_q is an SQL fragment that starts with the comparison,
     * such as "= 'x' OR category = 'y'", and filters both logged and plan rows. id chooses which
     * total a bound row feeds: 1 uses bmr, while 2 and 3 sum their rows.
     */
    public void TableOfActivity(ListView List, String Condition_q, final String date, final int id) {
        db_custom.open();
        // This list object becomes the adapter's data, so the tomorrow branch refills it in place
        // rather than replacing it.
        final List<HashMap<String, Object>> ListHash = db_custom.getTableOfWorkoutLogBycat(date, Condition_q);
        // In tomorrow mode the logged rows are emptied out and tomorrow's plan rows take their
        // place.
        if (tomorrow) {
            db_calersi.open();
            List<HashMap<String, Object>> lastList = db_calersi.getTableOfWorkoutLog(Condition_q, myDateTomorrow);
            db_calersi.close();
            ListHash.clear();
            ListHash.addAll(lastList);
        } else {
            List<HashMap<String, Object>> listHash_calersi = null;
            // If reading the plan table throws, calersi_error stays true and the list shows logged
            // entries only.
            try {
                db_calersi.open();
                try {
                    listHash_calersi = db_calersi.getTableOfWorkoutLog(Condition_q, date);
                } finally {
                    db_calersi.close();
                }
                calersi_error = false;
            } catch (Exception e) {

                calersi_error = true;
            }
            if (!calersi_error)
                ListHash.addAll(listHash_calersi);
        }
Log.e(TAG, "ListHash: " + ListHash.toString());
        // The first activity list gets a synthetic leading row that carries bmr, with zero units
        // and no id. It is drawn with its icons hidden.
        if (List == list_activity_1 && bmr != 0) {
            HashMap<String, Object> bmrDaily = new HashMap<>();
            bmrDaily.put("name", "متابولیسم");
            bmrDaily.put("calori", String.valueOf(bmr));
            bmrDaily.put("local_1_num", 0);
            bmrDaily.put("local_2_num", 0);
            ListHash.add(0, bmrDaily);
        }
        final String[] from = new String[]{""};
        final int[] to = new int[]{};
        // As with the meal lists, the from and to arrays bind nothing. getView draws each row
        // itself.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), ListHash, R.layout.source_food_list_daily, from, to) {
            // One calorie slot per row, including the BMR row, sized when the adapter is made.
            private final float[] rowCals = new float[ListHash.size()];
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.source_food_list_daily, null);
                }
                TextView ListItem_name = (TextView) convertView.findViewById(R.id.list_item_text_food_daily);
                ListItem_name.setTypeface(typeface_Bold);
                final TextView Icon_1 = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food_daily);
                final TextView Calori = (TextView) convertView.findViewById(R.id.list_item_Num_food_daily);
                final TextView unit = (TextView) convertView.findViewById(R.id.list_item_Num_food_unit);
                Calori.setTypeface(typeface_Bold);
                unit.setTypeface(typeface_Medium);
                Icon_1.setTypeface(icon);
                Icon_1.setTag(position);
                Icon_1.setTextColor(getResources().getColor(R.color.blue_splitGoal_darker));
                TextView Icon_2 = (TextView) convertView.findViewById(R.id.list_item_text_icon2_food_daily);
                Icon_2.setTypeface(icon);
                Icon_2.setTag(position);
                FrameLayout itemDivider = (FrameLayout) convertView.findViewById(R.id.itemDivider);
                // getCount() already includes the BMR row, so the divider is hidden on the true
                // last row.
                if (position == getCount() - 1) itemDivider.setVisibility(View.GONE);
                else itemDivider.setVisibility(View.VISIBLE);

                // Rows with a stored calori value, which are logged rows and the BMR row, are
                // drawn here. Plan rows have no calori, throw on toString(), and are drawn in the
                // catch block from the workout record.
                try {
                    String ListItem_name_s = ListHash.get(position).get("name").toString();
                    final float CaloriFinal = Float.parseFloat(ListHash.get(position).get("calori").toString());
                    try {
                        // The duration is local_1_num minutes plus local_2_num half hours: 15 and
                        // 2 give 75 minutes. If the counts do not parse, the unit text is hidden.
                        int time_min = (int) (Float.parseFloat(ListHash.get(position).get("local_1_num").toString()) * 1 +
                                Float.parseFloat(ListHash.get(position).get("local_2_num").toString()) * 30);
                        unit.setText(time_min + " دقیقه");
                    } catch (Exception e) {
                        unit.setVisibility(View.INVISIBLE);
                        Log.d(TAG, e.getMessage());
                    }
                    // The int cast truncates, so 199.9 shows as 199.
                    Calori.setText((int) CaloriFinal + "");
                    ListItem_name.setText(ListItem_name_s);
                    // The BMR row cannot be edited or deleted, so both icons and the minutes text
                    // are hidden.
                    if (ListItem_name_s.contains("متابولیسم")) {
                        Icon_1.setVisibility(View.INVISIBLE);
                        Icon_2.setVisibility(View.INVISIBLE);
                        unit.setVisibility(View.INVISIBLE);
                    }
                    // Loads the workout log entry into Food_log and my_id, which dialog_show_w
                    // needs. Rows whose name or category carries one of the fixed markers are
                    // refused with a toast.
                    TextView.OnClickListener list_on_click_listener = new TextView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            db_custom.open();
                            int k = (int) v.getTag();
                            my_id = ListHash.get(k).get("id").toString();
                            Food_log = db_custom.getFood_logContent_w(my_id);
                            db_custom.close();
                            String this_Food_name = ListHash.get(k).get("name").toString();
                            String this_Food_cat = ListHash.get(k).get("category").toString();
                            // The name markers cover step-count and manual-calorie entries. The
                            // category marker covers one workout category, matched by substring.
                            if (this_Food_name.contains("گام") || this_Food_name.contains("کالری") || this_Food_cat.contains("تمرینات ورزشی"))
                                MyToast("قابل ویرایش نیست");
                            else
                                dialog_show_w();
                        }
                    };
                    Icon_1.setOnClickListener(list_on_click_listener);

                    TextView.OnClickListener list_on_click = new TextView.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Removes the workout log row, rebuilds the three activity lists, then
                            // subtracts the row's calories from the log's calori. A calori of 500
                            // minus 120.0 writes "380.0".
                            db_custom.open();
                            int k = (int) v.getTag();
                            String id = ListHash.get(k).get("id").toString();
                            db_custom.deleteItem_w(id);
                            db_custom.close();
                            logs = db_logs.getLogsDetails(myDate, myDate);
                            // The activity lists are rebuilt here, and Update() below rebuilds
                            // them again with every other section.
                            TableOfActivity(list_activity_1, " = 'کالری دستی' OR category = 'اضافه شده'", myDate, 1);
                            TableOfActivity(list_activity_2, "= 'پیاده روی'", myDate, 2);
                            TableOfActivity(list_activity_3,
                                    " = 'تردمیل' OR category = 'ورزش حرفه ای' OR category = 'دوچرخه' OR category = 'دویدن' OR category = 'رقص' OR category = 'تمرینات ورزشی' OR category = 'شنا'"
                                    , myDate, 3);
                            // old_calori is read from the log map loaded just above, before the
                            // subtraction.
                            old_calori = Float.parseFloat(logs.get("calori"));
                            int before_id = Integer.parseInt(logs.get("id"));
                            String status = logs.get("updateStatus");
                            if (status.equalsIgnoreCase("yes")) edit_status = true;
                            else if (status.equalsIgnoreCase("no")) edit_status = false;
                            else edit_status = true;
                            // Same rule as the food delete: currentDate targets id_temp with a
                            // false flag, and otherwise the freshly read id with edit_status.
                            if (currentDate)
                                Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (old_calori - CaloriFinal), true, id_temp, false);
                            else
                                Uplogs.UpdateLogs(db_main, db_logs, "calori", "" + (old_calori - CaloriFinal), true, before_id, edit_status);
                            Update();

                        }
                    };
                    Icon_2.setOnClickListener(list_on_click);

                } catch (Exception e) {
                    // Plan workout rows: tomorrow mode shows only the delete icon, while today
                    // mode shows the first icon as a log button in the activity colour.
                    if (tomorrow) {
                        Icon_2.setVisibility(View.VISIBLE);
                        Icon_1.setVisibility(View.GONE);
                    } else {
                        Icon_2.setVisibility(View.GONE);
                        Icon_1.setText("\ue088");
                        Icon_1.setTextColor(getResources().getColor(R.color.blue_act));
                        ListItem_name.setTextColor(getResources().getColor(R.color.blue_act));
                    }
                    // cat 17 marks the user's own workouts, looked up in db_custom. Any other cat
                    // is looked up in the main table's activity data.
                    if (Integer.parseInt(ListHash.get(position).get("cat").toString()) != 17) {
                        db.open();
                        Food_db = db.getFoodContent_activity(ListHash.get(position).get("db_id").toString());
                        db.close();
                    } else
                    {
                        db_custom.open();
                        Log.d(TAG, ListHash.get(position).get("cat").toString());
                        Food_db = db_custom.getContentOfMyWorkout(ListHash.get(position).get("db_id").toString());
                        db_custom.close();
                    }

                    ListItem_name.setText(Food_db.get("name").toString());

                    try {
                        float local1 = Float.parseFloat(ListHash.get(position).get("local_1_num").toString());
                        float local2 = Float.parseFloat(ListHash.get(position).get("local_2_num").toString());
                        energy_W_L_1 = 0;
                        energy_W_L_2 = 0;
                        // Calories per minute are round(weight × MET / 60): 70 kg at MET 6 gives
                        // 7.
                        float METs = Float.parseFloat(Food_db.get("met").toString());
                        range = Math.round(weight * METs / 60);
                        // The row's calories are the rate times the minutes plus the rate times 30
                        // per half hour. Counts of 10 and 1 give 70 + 210 = 280, truncated to int.
                        float unit_cals = (int) (range * local1 * 1 + range * local2 * 30);
                        unit.setText(String.valueOf((int) (local1 + 30 * local2)) + " دقیقه");
                        Calori.setText(String.valueOf((int) unit_cals));
                        //total
                        calori_total_act_1 = bmr;
                        // Section 1's total is always bmr. Sections 2 and 3 total their row
                        // calories.
                        switch (id) {
                            case 1:
                                calori_total_act_1 = bmr;
                                break;
                            case 2:
                            case 3:
                                rowCals[position] = unit_cals;
                                int rowsTotal = 0;
                                // Re-binding a row replaces its slot. The int accumulator
                                // truncates after each addition, so 100.7 then 50.6 gives 100,
                                // then 150.
                                for (float c : rowCals) rowsTotal += c;
                                if (id == 2) calori_total_act_2 = rowsTotal;
                                else calori_total_act_3 = rowsTotal;
                                break;
                        }
                        // The headers are written here only in tomorrow mode. In today mode
                        // Update() writes them from the stored sums.
                        if (tomorrow) {
                            Txt_part_Num_act_1.setText(calori_total_act_1 + "");
                            Txt_part_Num_act_2.setText(calori_total_act_2 + "");
                            Txt_part_Num_act_3.setText(calori_total_act_3 + "");
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // Deletes the plan workout from db_calersi and refreshes. The progress dialog
                    // closes itself after 500 ms.
                    Icon_2.setOnClickListener(new TextView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog1 = new Dialog(getActivity());
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog1.setContentView(R.layout.progress_dialog_mankan);
                            ImageView ImageProgream = (ImageView) dialog1.findViewById(R.id.img_progress);
                            Drawable G = getResources().getDrawable(R.drawable.progress_dialog);
                            ImageProgream.setImageDrawable(G);
                            Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_line);
                            ImageProgream.startAnimation(rotation);
                            dialog1.show();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    dialog1.dismiss();
                                }
                            }, 500);

                            // The id is looked up through the tag position, so it stays correct
                            // when the view is recycled.
                            db_calersi.open();
                            int k = (int) v.getTag();
                            String id = ListHash.get(k).get("id").toString();
                            db_calersi.deleteItem_w(id);
                            db_calersi.close();
                            Update();

                        }
                    });


                    // Opens FoodList to log this plan workout. It reloads the record from the same
                    // source chosen at bind time and passes its id with the date.
                    Icon_1.setOnClickListener(new TextView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = Integer.parseInt(ListHash.get(position).get("cat").toString());
                            if (id != 17) {
                                db.open();
                                Food_db = db.getFoodContent_activity(ListHash.get(position).get("db_id").toString());
                                db.close();
                            }
                            else
                            {
                                db_custom.open();
                                Food_db = db_custom.getContentOfMyWorkout(ListHash.get(position).get("db_id").toString());
                                db_custom.close();
                            }

                            // Category 42 is used for the user's own workouts (cat 17) and 41 for
                            // the others.
                            Intent intent = new Intent(getActivity(), FoodList.class);
                            if (id == 17)
                                intent.putExtra("category", 42);
                            else
                                intent.putExtra("category", 41);
                            intent.putExtra("date", myDate);
                            intent.putExtra("m_food_id", Integer.valueOf(Food_db.get("id").toString()));
                            startActivity(intent);
                        }
                    });
                }
                return super.getView(position, convertView, parent);
            }
        };
        List.setAdapter(adapter);
        db_custom.close();
    }

    /**
     * Sum of logged calories for a meal name on a date, rounded half up: 349.5 gives 350.
     */
    public int GetSumCalori(String ArrayCal_str, final String date) {
        db_custom.open();
        int sum_int = (int) Math.round(db_custom.getSumCalori(date, ArrayCal_str));
        db_custom.close();
        return sum_int;
    }

    /**
     * The same sum for workout rows whose category matches the SQL fragment.
     */
    public int GetSumWorkout(String ArrayCal_str, final String date) {
        db_custom.open();
        int sum_int = (int) Math.round(db_custom.getSumCalori_w(date, ArrayCal_str));
        db_custom.close();
        return sum_int;
    }

    /**
     * Whole values print without decimals (3.0 gives "3"). Any fraction below 1 prints the half
     * word, and other values print as they are (2.5 gives "2.5").
     */
    private String ConvertDecimalNum(Float g) {
        String gram = "";
        if ((g % 1) == 0) gram = String.valueOf(Math.round(g));
        else if (g < 1) gram = "نصف";
        else gram = String.valueOf(g);
        return gram;
    }

    /**
     * A custom toast in the app font, shown 120 pixels above the bottom. The font is loaded from
     * assets on each call.
     */
    private void MyToast(String txt) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) rootView.findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Bmankan_edit.ttf");
        text.setTypeface(typeface);
        Toast toast = new Toast(getActivity().getApplicationContext());
        // Gravity BOTTOM with a y offset lifts the toast above the bottom edge by that many
        // pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }


    //////////////////////////////////////////////////////////////////////////////////////
    //                           dialog (info and update)                               //
    /////////////////////////////////////////////////////////////////////////////////////

    public void dialog_show_info(String txt) {
        // A single-message dialog. The field keeps the latest instance, so the close listener
        // dismisses the dialog that created it.
        dialog_info = new Dialog(getActivity());
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);
        TextView Txt_help = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_ok = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_ok_back = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);
        Txt_help.setTypeface(typeface_Medium);
        Txt_ok.setTypeface(typeface_Medium);
        Txt_ok_back.setTypeface(icon);
        Txt_help.setText(txt);
        Txt_ok_back.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_info.dismiss();
            }
        });
        dialog_info.show();
    }


    /**
     * Refresh entry point. It reads the tomorrow flag and the log for myDate, rebuilds the
     * activity lists and their sums and percentages, then the meal lists, colours and heights. In
     * tomorrow mode it then recomputes the meal percentages from the bound rows. onResume and
     * every deletion or dialog save call it.
     */
    public void Update(){
        Log.d(TAG, "onUpdate");
        // The tomorrow sums and activity totals start at zero, and row binding below fills them
        // again.
        sum_calori_toworrow_break=0;
        sum_calori_toworrow_snack_1=0;
        sum_calori_toworrow_snack_2=0;
        sum_calori_toworrow_snack_3=0;
        sum_calori_toworrow_lunch=0;
        sum_calori_toworrow_dinner=0;
        calori_total_act_1 = calori_total_act_2 = calori_total_act_3 = 0;
        // Re-read on every refresh, so a change made on another screen applies on return.
        tomorrow= state_panel.getBoolean("tomorrow",false);
        logs = db_logs.getLogsDetails(myDate,myDate);
        // Without a log record (no id or no weight) the lists stay as they were, and the add and
        // reset buttons are disabled and dimmed to 0.4 alpha. A later Update() that finds a record
        // enables them again.
        try{
            id_temp=Integer.parseInt(logs.get("id"));
            weight=Float.parseFloat(logs.get("weight"));
        }catch (Exception e){
            MyToast("اطلاعات این تاریخ موجود نیست");
            Txt_add_calori.setEnabled(false);
            Txt_add_workput.setEnabled(false);
            Txt_reset_calori.setEnabled(false);
            Txt_reset_workout.setEnabled(false);

            Txt_add_calori.setAlpha(0.4f);
            Txt_add_workput.setAlpha(0.4f);
            Txt_reset_calori.setAlpha(0.4f);
            Txt_reset_workout.setAlpha(0.4f);
            return;
        }
        Txt_add_calori.setEnabled(true);
        Txt_add_workput.setEnabled(true);
        Txt_reset_calori.setEnabled(true);
        Txt_reset_workout.setEnabled(true);

        Txt_add_calori.setAlpha(1);
        Txt_add_workput.setAlpha(1);
        Txt_reset_calori.setAlpha(1);
        Txt_reset_workout.setAlpha(1);


        // A neck string with too few parts throws out of getNeck(). The fields parsed before the
        // failure keep their new values and the rest keep their old ones.
        try {
            neck=logs.get("neck");
            getNeck();
        }catch (Exception e){
            e.getStackTrace();
        }
        // bmr must be set before the activity lists are built, because list 1's first row and
        // total use it.
        bmr=CaloriCalc.myBmr();

        old_calori=Float.parseFloat(logs.get("calori"));
        unique_id = logs.get("unique_id");

        //Update ListLog
        TableOfActivity(list_activity_1," = 'کالری دستی' OR category = 'اضافه شده'",myDate,1);
        TableOfActivity(list_activity_2,"= 'پیاده روی'",myDate,2);
        TableOfActivity(list_activity_3," = 'تردمیل' OR category = 'ورزش حرفه ای' OR category = 'دوچرخه' OR category = 'دویدن' OR category = 'رقص' OR category = 'تمرینات ورزشی' OR category = 'شنا'",myDate,3);


        //Txt_Activity_Calori
        int calori_activity_1=GetSumWorkout(" = 'کالری دستی' OR category = 'اضافه شده'",myDate)+bmr;

        int calori_activity_2=GetSumWorkout("= 'پیاده روی'",myDate);

        int calori_activity_3=GetSumWorkout(" = 'تردمیل' OR category = 'ورزش حرفه ای' OR category = 'دوچرخه' OR category = 'دویدن' OR category = 'رقص' OR category = 'تمرینات ورزشی' OR category = 'شنا'",myDate);

        double percent_act_1,percent_act_2,percent_act_3;
        // Shares of all burned calories: 1500, 250 and 250 give 75, 12.5 and 12.5. A total of zero
        // gives 0 for all three.
        double sum=calori_activity_1+calori_activity_2+calori_activity_3;
        if (sum !=0 ){
            percent_act_1=calori_activity_1*100.0/sum;
            percent_act_2=calori_activity_2*100.0/sum;
            percent_act_3=calori_activity_3*100.0/sum;
        }else {
            percent_act_1=0;
            percent_act_2=0;
            percent_act_3=0;
        }

        //Txt_percents
        if (percent_act_1%1>0) {
            // Whole percentages print without decimals, and the others with one decimal through
            // String.format, which follows the device's default locale.
            Txt_percent_act_1.setText(String.format("%.1f", percent_act_1) + " درصد از کل کالری");
        }else {
            Txt_percent_act_1.setText((int) percent_act_1 + " درصد از کل کالری");
        }

        if (percent_act_2%1>0) {
            Txt_percent_act_2.setText(String.format("%.1f", percent_act_2) + " درصد از کل کالری");
        }else {
            Txt_percent_act_2.setText((int) percent_act_2 + " درصد از کل کالری");

        }

        if (percent_act_3%1>0) {
            Txt_percent_act_3.setText(String.format("%.1f", percent_act_3) + " درصد از کل کالری");

        }else {
            Txt_percent_act_3.setText((int) percent_act_3 + " درصد از کل کالری");
        }

        // In tomorrow mode the headers start at 0. The plan rows overwrite them as the activity
        // adapters bind.
        if (!tomorrow) {
            //Calori
            Txt_part_Num_act_1.setText(calori_activity_1 + "");
            Txt_part_Num_act_2.setText(calori_activity_2 + "");
            Txt_part_Num_act_3.setText(calori_activity_3 + "");

        }else {
            Txt_part_Num_act_1.setText("0");
            Txt_part_Num_act_2.setText("0");
            Txt_part_Num_act_3.setText("0");
        }


        //Read Table

        int calori_part_1=GetSumCalori("صبحانه",myDate);
        int calori_part_2=GetSumCalori("ناهار",myDate);
        int calori_snack_1=GetSumCalori("میان وعده صبح",myDate);
        int calori_snack_2=GetSumCalori("میان وعده عصر",myDate);
        int calori_snack_3=GetSumCalori("میان وعده شب",myDate);
        int calori_part_4=GetSumCalori("شام",myDate);

        // The total of the six logged meal sums is the base for the meal percentages.
        int sum_all = calori_part_1 + calori_part_2 + calori_part_4 + calori_snack_1 + calori_snack_2 + calori_snack_3 ;

        // In tomorrow mode the headers start at 0, and each meal adapter writes its plan total as
        // its rows bind.
        if(tomorrow) {
            Txt_part_Num_1.setText("0");
            Txt_part_Num_2.setText("0");
            Txt_snack_num_1.setText("0");
            Txt_snack_num_2.setText("0");
            Txt_snack_num_3.setText("0");
            Txt_part_Num_4.setText("0");
        }else {
            Txt_part_Num_1.setText(calori_part_1 + "");
            Txt_part_Num_2.setText(calori_part_2 + "");
            Txt_snack_num_1.setText(calori_snack_1 + "");
            Txt_snack_num_2.setText(calori_snack_2 + "");
            Txt_snack_num_3.setText(calori_snack_3 + "");
            Txt_part_Num_4.setText(calori_part_4 + "");
        }

        int percent_1,percent_2,percent_4 ,percent_snack_1,percent_snack_2,percent_snack_3;
        // Integer division truncates, so 450 of 2000 gives 22, and the six shares can total less
        // than 100.
        if (sum_all !=0 ) {
            percent_1 = (100 * calori_part_1) / sum_all;
            percent_2 = (100 * calori_part_2) / sum_all;
            percent_4 = (100 * calori_part_4) / sum_all;
            percent_snack_1 = (100 * calori_snack_1) / sum_all;
            percent_snack_2 = (100 * calori_snack_2) / sum_all;
            percent_snack_3 = (100 * calori_snack_3) / sum_all;
        }else {
            percent_1 = 0;
            percent_2 = 0;
            percent_4 = 0;
            percent_snack_1 = 0;
            percent_snack_2 = 0;
            percent_snack_3 = 0;
        }

        Txt_percent_1.setText(percent_1 + " درصد از کالری روزانه");
        Txt_percent_2.setText(percent_2 + " درصد از کالری روزانه");
        Txt_percent_snack_1.setText(percent_snack_1 + " درصد از کالری روزانه");
        Txt_percent_snack_2.setText(percent_snack_2 + " درصد از کالری روزانه");
        Txt_percent_snack_3.setText(percent_snack_3 + " درصد از کالری روزانه");
        Txt_percent_4.setText(percent_4 + " درصد از کالری روزانه");

        //CasloriPishnahadi Calculate
        int calori= GoalCalc.getMyCalori(myDate);

        // Suggested calories split the goal 20/10/10/10/30/20 across breakfast, the three snacks,
        // lunch and dinner. A goal of 2000 gives 400, 200, 200, 200, 600 and 400. Integer maths
        // rounds down, so 1999 gives 399 for breakfast.
        TxtPercentOfferBreakfast.setText("کالری پیشنهادی: "+(calori*20/100));
        TxtPercentOfferSnack_1.setText("کالری پیشنهادی: "+(calori*10/100));
        TxtPercentOfferSnack_2.setText("کالری پیشنهادی: "+(calori*10/100));
        TxtPercentOfferSnack_3.setText("کالری پیشنهادی: "+(calori*10/100));
        TxtPercentOfferLunch.setText("کالری پیشنهادی: "+(calori*30/100));
        TxtPercentOfferDinner.setText("کالری پیشنهادی: "+(calori*20/100));

        TxtPercentOfferAct_1.setText("");
        TxtPercentOfferAct_2.setText("");
        TxtPercentOfferAct_3.setText("");


        //Update ListLog
        try {
            // One try covers all six meals. A failure skips the meals after it and shows the
            // generic error toast.
            TableOfContent("صبحانه", list_breakfast,relativeList_1, 1, myDate);
            TableOfContent("ناهار", List_lunch, relativeList_2, 2, myDate);
            TableOfContent("میان وعده صبح", List_snack_1, relativeListSnack_1, 3, myDate);
            TableOfContent("میان وعده عصر", List_snack_2, relativeListSnack_2, 4, myDate);
            TableOfContent("میان وعده شب", List_snack_3, relativeListSnack_3, 5, myDate);
            TableOfContent("شام", List_dinner, relativeList_3, 6, myDate);
        }catch (Exception e){
           MyToast("خطایی رخ داده است");
        }

        // getCount includes plan rows, so a meal with only plan rows still shows its title in
        // TEXT_1 and its percent text.
        if(list_breakfast.getCount()==0) {
            Txt_part_1.setTextColor(TEXT_3);
            Txt_percent_1.setVisibility(View.GONE);
            TxtIconBreak.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_part_1.setTextColor(TEXT_1);
            Txt_percent_1.setVisibility(View.VISIBLE);
            TxtIconBreak.setTextColor(getResources().getColor(R.color.green_calori));
        }

        if(List_lunch.getCount()==0) {
            Txt_part_2.setTextColor(TEXT_3);
            Txt_percent_2.setVisibility(View.GONE);
            TxtIconLunch.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_part_2.setTextColor(TEXT_1);
            Txt_percent_2.setVisibility(View.VISIBLE);
            TxtIconLunch.setTextColor(getResources().getColor(R.color.green_calori));
        }

        if(List_snack_1.getCount()==0) {
            Txt_snack_1.setTextColor(TEXT_3);
            Txt_percent_snack_1.setVisibility(View.GONE);
            TxtIconSnack_1.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_snack_1.setTextColor(TEXT_1);
            Txt_percent_snack_1.setVisibility(View.VISIBLE);
            TxtIconSnack_1.setTextColor(getResources().getColor(R.color.green_calori));
        }

        if(List_snack_2.getCount()==0) {
            Txt_snack_2.setTextColor(TEXT_3);
            Txt_percent_snack_2.setVisibility(View.GONE);
            TxtIconSnack_2.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_snack_2.setTextColor(TEXT_1);
            Txt_percent_snack_2.setVisibility(View.VISIBLE);
            TxtIconSnack_2.setTextColor(getResources().getColor(R.color.green_calori));
        }

        if(List_snack_3.getCount()==0) {
            Txt_snack_3.setTextColor(TEXT_3);
            Txt_percent_snack_3.setVisibility(View.GONE);
            TxtIconSnack_3.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_snack_3.setTextColor(TEXT_1);
            Txt_percent_snack_3.setVisibility(View.VISIBLE);
            TxtIconSnack_3.setTextColor(getResources().getColor(R.color.green_calori));
        }

        if(List_dinner.getCount()==0) {
            Txt_part_4.setTextColor(TEXT_3);
            Txt_percent_4.setVisibility(View.GONE);
            TxtIconDinner.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_part_4.setTextColor(TEXT_1);
            Txt_percent_4.setVisibility(View.VISIBLE);
            TxtIconDinner.setTextColor(getResources().getColor(R.color.green_calori));
        }

        // With a nonzero bmr, list 1 always holds the BMR row, so its section stays coloured even
        // with no logged activity.
        if(list_activity_1.getCount()==0) {
            Txt_act_part_1.setTextColor(TEXT_3);
            Txt_percent_act_1.setVisibility(View.GONE);
            TxtIconAct_1.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_act_part_1.setTextColor(TEXT_1);
            Txt_percent_act_1.setVisibility(View.VISIBLE);
            TxtIconAct_1.setTextColor(getResources().getColor(R.color.blue_act));
        }

        if(list_activity_2.getCount()==0) {
            Txt_act_part_2.setTextColor(TEXT_3);
            Txt_percent_act_2.setVisibility(View.GONE);
            TxtIconAct_2.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_act_part_2.setTextColor(TEXT_1);
            Txt_percent_act_2.setVisibility(View.VISIBLE);
            TxtIconAct_2.setTextColor(getResources().getColor(R.color.blue_act));
        }

        if(list_activity_3.getCount()==0) {
            Txt_act_part_3.setTextColor(TEXT_3);
            Txt_percent_act_3.setVisibility(View.GONE);
            TxtIconAct_3.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_act_part_3.setTextColor(TEXT_1);
            Txt_percent_act_3.setVisibility(View.VISIBLE);
            TxtIconAct_3.setTextColor(getResources().getColor(R.color.blue_act));
        }

        // Sizing binds every row through getView. In tomorrow mode this is what fills the
        // sum_calori_toworrow fields before they are read below.
        setListViewHeightBasedOnChildren(list_breakfast);
        setListViewHeightBasedOnChildren(List_lunch);
        setListViewHeightBasedOnChildren(List_snack_1);
        setListViewHeightBasedOnChildren(List_snack_2);
        setListViewHeightBasedOnChildren(List_snack_3);
        setListViewHeightBasedOnChildren(List_dinner);

        setListViewHeightBasedOnChildren(list_activity_1);
        setListViewHeightBasedOnChildren(list_activity_2);
        setListViewHeightBasedOnChildren(list_activity_3);


        // In tomorrow mode the headers take the egg style, and the add icons turn egg-coloured to
        // set the plan view apart.
        if(tomorrow) {
            Txt_header_calori.setBackgroundResource(R.drawable.round_shape_all_egg);
            Txt_header_calori.setTextColor(getResources().getColor(R.color.Gray_7));
            Txt_header_workout.setBackgroundResource(R.drawable.round_shape_all_egg);
            Txt_header_workout.setTextColor(getResources().getColor(R.color.Gray_7));
            Txt_add_calori.setTextColor(getResources().getColor(R.color.egg));
            Txt_add_workput.setTextColor(getResources().getColor(R.color.egg));
        }else {
            Txt_header_calori.setBackgroundResource(R.drawable.round_shape_all_green);
            Txt_header_calori.setTextColor(getResources().getColor(R.color.TEXT_COLOR_ONCOLOR));
            Txt_header_workout.setBackgroundResource(R.drawable.round_shape_all_blue);
            Txt_header_workout.setTextColor(getResources().getColor(R.color.TEXT_COLOR_ONCOLOR));
            Txt_add_calori.setTextColor(getResources().getColor(R.color.green_calori));
            Txt_add_workput.setTextColor(getResources().getColor(R.color.blue_act));

        }

        // Tomorrow percentages come from the bound-row sums, each truncated to int before
        // dividing: 450.9 of a 2000 total gives 22. When the total is zero, the values computed
        // earlier in this call are shown.
        if (tomorrow) {
            sum_all = (int)(sum_calori_toworrow_break+sum_calori_toworrow_snack_1+sum_calori_toworrow_snack_2+sum_calori_toworrow_snack_3+sum_calori_toworrow_lunch+sum_calori_toworrow_dinner);
            if (sum_all !=0 ) {
                percent_1 = (100 * (int)sum_calori_toworrow_break) / sum_all;
                percent_2 = (100 * (int)sum_calori_toworrow_lunch) / sum_all;
                percent_snack_1 = (100 * (int)sum_calori_toworrow_snack_1) / sum_all;
                percent_snack_2 = (100 * (int)sum_calori_toworrow_snack_2) / sum_all;
                percent_snack_3 = (100 * (int)sum_calori_toworrow_snack_3) / sum_all;
                percent_4 = (100 * (int)sum_calori_toworrow_dinner) / sum_all;
            }

            Txt_percent_1.setText(percent_1 + " درصد از کالری روزانه");
            Txt_percent_2.setText(percent_2 + " درصد از کالری روزانه");
            Txt_percent_snack_1.setText(percent_snack_1 + " درصد از کالری روزانه");
            Txt_percent_snack_2.setText(percent_snack_2 + " درصد از کالری روزانه");
            Txt_percent_snack_3.setText(percent_snack_3 + " درصد از کالری روزانه");
            Txt_percent_4.setText(percent_4 + " درصد از کالری روزانه");

            // Closing, then opening, leaves every header flag at 1 and every list visible. Each
            // header tap zeroes its tomorrow sum after the percentages were drawn, and the next
            // row binding writes it back.
            CloseAll();
            OpenAll();

        }


    }


    // adds the given number of days (and one hour) to a yyyy/MM/dd date
    public String getDateGoal(int number, String add_date) {

        String DATE_FORMAT = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        Calendar c1 = Calendar.getInstance();
        // A parse failure is printed, and the calendar keeps the current time, so the result then
        // counts from now.
        try {
            c1.setTime(sdf.parse(add_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c1.add(Calendar.DATE, number);
        // After parsing, the calendar starts at midnight of the date, so the added hour does not
        // change the printed day.
        c1.add(Calendar.HOUR_OF_DAY, 1);

        return sdf.format(c1.getTime());
    }

    // this method open the category activity
    public void setOnListenerCat(final RelativeLayout Relativ_cat, final int cat) {
        // Each tap opens FoodList for the given category on myDate.
        Relativ_cat.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), FoodList.class);
            i.putExtra("category", cat);
            i.putExtra("date", myDate);
            startActivity(i);
        });
    }

    /**
     * Only reloads the log map for myDate. Update() reads it again before using it.
     */
    public void dateCheck() {
        logs = db_logs.getLogsDetails(myDate, myDate);
    }

    /**
     * Confirm dialog for clearing the day. A type of "calori" clears food, and any other value
     * clears workouts.
     */
    public void dialog_ask(final String type) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ask);

        TextView Title = dialog.findViewById(R.id.main_question_title);
        TextView answer1 = dialog.findViewById(R.id.main_button1);
        TextView answer2 = dialog.findViewById(R.id.main_button2);
        TextView close = dialog.findViewById(R.id.Txt_close);

        // The question text differs for tomorrow mode, where only plan entries are removed.
        if (tomorrow){
            Title.setText(getResources().getString(R.string.food_remove_ask_tomorrow));
        }else {
            Title.setText(getResources().getString(R.string.food_remove_ask));
        }

        answer2.setText("حذف می کنم");

        answer1.setText(getResources().getString(R.string.main_update_answer_no));

        answer2.setOnClickListener(v -> {

            // Tomorrow mode deletes tomorrow's plan entries and leaves the log totals untouched,
            // since plan rows never add to them.
            if (tomorrow) {
                db_calersi.open();
                if (type.equalsIgnoreCase("calori")) {
                    db_calersi.delete_today(myDateTomorrow);
                } else {
                    db_calersi.delete_today_activity(myDateTomorrow);
                }

                db_calersi.close();
                Update();
                dialog.dismiss();
            } else if (type.equalsIgnoreCase("calori")) {
                // The log is reloaded so that the id and updateStatus belong to myDate at confirm
                // time.
                logs = db_logs.getLogsDetails(myDate, myDate);
                int id = Integer.parseInt(logs.get("id"));
                String status = logs.get("updateStatus");
                if (status.equalsIgnoreCase("yes")) {
                    edit_status = true;
                } else if (status.equalsIgnoreCase("no")) {
                    edit_status = false;
                } else {
                    edit_status = true;
                }

                // The log totals are zeroed and neck is emptied before the day's food rows are
                // deleted, following the same currentDate and edit_status rule as the row delete.
                if (currentDate) {
                    Uplogs.UpdateLogs(db_main, db_logs, "energy", "0", true, id_temp, false);
                    Uplogs.UpdateLogs(db_main, db_logs, "protin", "0", true, id_temp, false);
                    Uplogs.UpdateLogs(db_main, db_logs, "carb", "0", true, id_temp, false);
                    Uplogs.UpdateLogs(db_main, db_logs, "fiber", "0", true, id_temp, false);
                    Uplogs.UpdateLogs(db_main, db_logs, "fat", "0", true, id_temp, false);
                    Uplogs.UpdateLogs(db_main, db_logs, "neck", "", true, id_temp, false);

                } else {
                    Uplogs.UpdateLogs(db_main, db_logs, "energy", "0", true, id, edit_status);
                    Uplogs.UpdateLogs(db_main, db_logs, "protin", "0", true, id, edit_status);
                    Uplogs.UpdateLogs(db_main, db_logs, "carb", "0", true, id, edit_status);
                    Uplogs.UpdateLogs(db_main, db_logs, "fiber", "0", true, id, edit_status);
                    Uplogs.UpdateLogs(db_main, db_logs, "fat", "0", true, id, edit_status);
                    Uplogs.UpdateLogs(db_main, db_logs, "neck", "", true, id, edit_status);
                }

                // Removes every logged food row for myDate. Plan rows for the day stay, and they
                // show again after Update().
                db_custom.open();
                db_custom.delete_today(myDate);
                db_custom.close();

                dialog.dismiss();
                Update();
            } else {
                // The workout branch zeroes only the log's calori field, then deletes the day's
                // logged workouts.
                logs = db_logs.getLogsDetails(myDate, myDate);
                int id = Integer.parseInt(logs.get("id"));
                String status = logs.get("updateStatus");
                if (status.equalsIgnoreCase("yes")) {
                    edit_status = true;
                } else if (status.equalsIgnoreCase("no")) {
                    edit_status = false;
                } else {
                    edit_status = true;
                }

                if (currentDate) {
                    Uplogs.UpdateLogs(db_main, db_logs, "calori", "0", true, id_temp, false);
                } else {
                    Uplogs.UpdateLogs(db_main, db_logs, "calori", "0", true, id, edit_status);
                }

                db_custom.open();
                db_custom.delete_today_w(myDate);
                db_custom.close();
                dialog.dismiss();
                Update();
            }

        });

        answer1.setOnClickListener(v -> dialog.dismiss());

        close.setOnClickListener(v -> dialog.dismiss());

        // set font
        Title.setTypeface(typeface_Medium);
        answer1.setTypeface(typeface_Bold);
        answer2.setTypeface(typeface_Bold);
        close.setTypeface(icon);

        dialog.show();
    }

    // sizes the list view so that all of its rows are shown without scrolling
    private static void setListViewHeightBasedOnChildren(ListView listView) {
        // Without an adapter there is nothing to measure and the height is left as it is.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // An empty list collapses to height 0, so its section shows only its header.
        if (listAdapter.getCount() == 0) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = 0;
            listView.setLayoutParams(params);
            return;
        }

        // The width spec carries the list's current width with UNSPECIFIED mode, so rows measure
        // at their natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        // One view is reused for measuring every row. This is also what runs getView for all rows,
        // filling the tomorrow totals.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        // The height is the row heights, plus a divider between each pair of rows, plus padding.
        // Three rows of 120 px, a 2 px divider and 8 px padding top and bottom give 360 + 4 + 16 =
        // 380.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1))
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);

    }


    //Workout Dialog

    public void dialog_show_w() {
        // Edits the workout entry chosen by the last edit tap, so Food_log and my_id must already
        // be loaded. The plus and minus buttons change the counters and redraw time and calories.
        // Accept saves the row and corrects the log total.
        dialog_w = new Dialog(getActivity());
        dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_w.setContentView(R.layout.workout_select_dialog);

        Animation picclick = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation CartifyFoodClick = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation clickTrans1 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation clickTrans3 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation clickTrans2 = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation click1_W_menha = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation click2_W_menha = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        Animation clickTrans1_num = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_out_large);
        Animation clickTrans2_num = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_out_large);
        Animation changeHeadBar = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
        Animation clickTrans1_change = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
        Animation showCal = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
        Animation CartifyFoodDialogClick_bookmark = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
        Animation CartifyFoodDialogClick_add = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);

        LinearLayout LinearW_Dialog_2 = (LinearLayout) dialog_w.findViewById(R.id.LinearW_Dialog_2);

        final TextView Txt_W_Dialog_name = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_name);
        final TextView Txt_W_Dialog_category = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_category);
        final TextView Txt_W_Dialog_plus_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_plus_1);
        final TextView Txt_W_Dialog_plus_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_plus_2);
        final TextView Txt_W_Dialog_menha_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_menha_1);
        final TextView Txt_W_Dialog_menha_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_menha_2);
        final TextView Txt_W_Dialog_Icon_1 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_1);
        final TextView Txt_W_Dialog_Icon_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_2);
        final TextView Txt_W_Dialog_Text = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Text);
        final TextView Txt_W_Dialog_Text_2 = (TextView) dialog_w.findViewById(R.id.Txt_W_Dialog_Text_2);
        final TextView TxtW_dialog_bookmark = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_bookmark);
        final TextView TxtW_dialog_add = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_add);
        final TextView TxtW_dialog_close = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_close);
        final TextView TxtW_dialog_accept = (TextView) dialog_w.findViewById(R.id.TxtW_dialog_accept);
        final TextView TxtLocal_Num_W = (TextView) dialog_w.findViewById(R.id.TxtLocal_Num_W);
        final TextView TxtLocal_Num_2_W = (TextView) dialog_w.findViewById(R.id.TxtLocal_Num_2_W);

        Txt_W_Dialog_name.setTypeface(typeface_Medium);
        Txt_W_Dialog_category.setTypeface(typeface_Medium);
        Txt_W_Dialog_plus_1.setTypeface(icon);
        Txt_W_Dialog_plus_2.setTypeface(icon);
        Txt_W_Dialog_menha_1.setTypeface(icon);
        Txt_W_Dialog_menha_2.setTypeface(icon);
        Txt_W_Dialog_Icon_1.setTypeface(icon);
        Txt_W_Dialog_Icon_2.setTypeface(icon);
        Txt_W_Dialog_Text.setTypeface(typeface_Medium);
        Txt_W_Dialog_Text_2.setTypeface(typeface_Medium);
        TxtW_dialog_bookmark.setTypeface(icon);
        TxtW_dialog_add.setTypeface(icon);
        TxtW_dialog_close.setTypeface(icon);
        TxtW_dialog_accept.setTypeface(icon);
        TxtLocal_Num_W.setTypeface(typeface_Medium);
        TxtLocal_Num_2_W.setTypeface(typeface_Medium);


        // The category string shows under the name. The add and bookmark icons are blanked, since
        // this dialog only edits.
        String f_category = (String) Food_log.get("category");
        TxtW_dialog_add.setText("");
        TxtW_dialog_bookmark.setText("");

        // The log is read when the dialog opens, and accept later uses this map's id and
        // updateStatus.
        logs = db_logs.getLogsDetails(myDate, myDate);
        old_calori = Float.parseFloat(logs.get("calori"));

        String f_name = Food_log.get("name").toString();
        Txt_W_Dialog_name.setText(f_name);
        Txt_W_Dialog_category.setText(f_category);
        // The range_N fields divide with integer division, while range keeps the fraction: a
        // stored 420 gives 7.0 calories per minute.
        range_1 = Integer.parseInt(Food_log.get("range_1").toString()) / 60;
        range_2 = Integer.parseInt(Food_log.get("range_2").toString()) / 60;
        range_3 = Integer.parseInt(Food_log.get("range_3").toString()) / 60;
        range_4 = Integer.parseInt(Food_log.get("range_4").toString()) / 60;
        range = Float.parseFloat(Food_log.get("range").toString()) / 60;
        local_1_w = Integer.parseInt(Food_log.get("local_1_num").toString());
        local_2_w = Integer.parseInt(Food_log.get("local_2_num").toString());
        // Calories per counter: 20 minutes at 7.0 gives 140, and 1 half hour gives 30 × 7.0 = 210.
        energy_W_L_1 = Math.round(local_1_w * range);
        energy_W_L_2 = Math.round(local_2_w * 30 * range);
        // calori_temp keeps the starting total (350 in that example) so accept can shift the log
        // by only the change.
        float calori_temp = energy_W_L_1 + energy_W_L_2;

        TxtLocal_Num_W.setText("×" + local_1_w);
        TxtLocal_Num_2_W.setText("×" + local_2_w);

        // With both counters at zero, the time and calorie texts are cleared.
        if (local_1_w == 0 && local_2_w == 0) {
            Txt_W_Dialog_Text.setText("");
            Txt_W_Dialog_Text_2.setText("");
        }


        // Time text: above 60 minutes it shows hours and minutes, so 95 gives 1 and 35. Exactly 60
        // stays in minutes.
        if (local_1_w != 0) {
            int localTime = local_1_w;
            localTime += local_2_w * 30;
            if (localTime > 60) {
                hour = localTime / 60;
                min = localTime - hour * 60;
                Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
            } else {
                Txt_W_Dialog_Text.setText(localTime + " دقیقه");
            }
            Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
            Txt_W_Dialog_menha_1.setTextColor(getResources().getColor(R.color.white));
        }

        // When both counters are set, this block writes the same text as the one above. It matters
        // alone when only half hours are set.
        if (local_2_w != 0) {
            int localTime = local_2_w * 30;
            localTime += local_1_w;
            if (localTime > 60) {
                hour = localTime / 60;
                min = localTime - hour * 60;
                Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
            } else {
                Txt_W_Dialog_Text.setText(localTime + " دقیقه");
            }
            Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
            Txt_W_Dialog_menha_2.setTextColor(getResources().getColor(R.color.white));

        }

        // Each tap adds one minute and recalculates only that counter's calories. The time and
        // calorie texts are then redrawn with the same rules as on open.
        Txt_W_Dialog_plus_1.setOnClickListener(view -> {

            local_1_w++;
            Txt_W_Dialog_plus_1.startAnimation(clickTrans1);
            TxtLocal_Num_W.setText("×" + local_1_w);
            TxtLocal_Num_W.startAnimation(clickTrans1_num);
            Txt_W_Dialog_menha_1.setTextColor(getResources().getColor(R.color.white));

            // Rounded per counter, so the total can differ from rounding the combined minutes.
            energy_W_L_1 = Math.round(local_1_w * range);

            if (local_1_w == 0 && local_2_w == 0) {
                Txt_W_Dialog_Text.setText("");
                Txt_W_Dialog_Text_2.setText("");
            }

            if (local_1_w != 0) {

                int localTime = local_1_w;
                localTime += local_2_w * 30;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
            }

            if (local_2_w != 0) {
                int localTime = local_2_w * 30;
                localTime += local_1_w;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");

            }

        });

        // The minutes counter never goes below zero, and a tap at zero only animates the button.
        Txt_W_Dialog_menha_1.setOnClickListener(view -> {

            Txt_W_Dialog_menha_1.startAnimation(click1_W_menha);
            if (local_1_w != 0) {

                // Stepping from 1 to 0 darkens the minus button to show it has nothing left to
                // remove.
                if (local_1_w == 1) {
                    Txt_W_Dialog_menha_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
                }
                local_1_w--;
                energy_W_L_1 = Math.round(local_1_w * range);
                TxtLocal_Num_W.setText("×" + local_1_w);
                TxtLocal_Num_W.startAnimation(clickTrans1_num);
            }

            if (local_1_w == 0 && local_2_w == 0) {
                Txt_W_Dialog_Text.setText("");
                Txt_W_Dialog_Text_2.setText("");
            }

            if (local_1_w != 0) {
                int localTime = local_1_w;
                localTime += local_2_w * 30;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");

            }

            if (local_2_w != 0) {
                int localTime = local_2_w * 30;
                localTime += local_1_w;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");

            }

        });
        // Adds one half hour and recalculates that counter's calories as 30 × range times the
        // count.
        Txt_W_Dialog_plus_2.setOnClickListener(view -> {

            local_2_w++;
            Txt_W_Dialog_plus_2.startAnimation(clickTrans2);
            TxtLocal_Num_2_W.setText("×" + local_2_w);
            TxtLocal_Num_2_W.startAnimation(clickTrans2_num);
            Txt_W_Dialog_menha_2.setTextColor(getResources().getColor(R.color.white));

            // Two half hours at 7.0 give round(420.0) = 420.
            energy_W_L_2 = Math.round(local_2_w * 30 * range);

            if (local_1_w == 0 && local_2_w == 0) {
                Txt_W_Dialog_Text.setText("");
                Txt_W_Dialog_Text_2.setText("");
            }

            if (local_1_w != 0) {
                int localTime = local_1_w;
                localTime += local_2_w * 30;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
            }

            if (local_2_w != 0) {
                int localTime = local_2_w * 30;
                localTime += local_1_w;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");

            }

        });

        // The same floor at zero as the minutes counter, with the same darkening on the last step.
        Txt_W_Dialog_menha_2.setOnClickListener(view -> {

            Txt_W_Dialog_menha_2.startAnimation(click2_W_menha);
            if (local_2_w != 0) {
                if (local_2_w == 1) {
                    Txt_W_Dialog_menha_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
                }
                local_2_w--;
                energy_W_L_2 = Math.round(local_2_w * 30 * range);
                TxtLocal_Num_2_W.setText("×" + local_2_w);
                TxtLocal_Num_2_W.startAnimation(clickTrans2_num);
            }

            if (local_1_w == 0 && local_2_w == 0) {
                Txt_W_Dialog_Text.setText("");
                Txt_W_Dialog_Text_2.setText("");
            }

            if (local_1_w != 0) {
                int localTime = local_1_w;
                localTime += local_2_w * 30;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");

            }

            if (local_2_w != 0) {
                int localTime = local_2_w * 30;
                localTime += local_1_w;
                if (localTime > 60) {
                    hour = localTime / 60;
                    min = localTime - hour * 60;
                    Txt_W_Dialog_Text.setText(hour + " ساعت و " + min + " دقیقه");
                } else {
                    Txt_W_Dialog_Text.setText(localTime + " دقیقه");
                }
                Txt_W_Dialog_Text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
            }

        });

        // Closing discards the counter changes. Nothing is written until accept.
        TxtW_dialog_close.setOnClickListener(view -> dialog_w.dismiss());

        // Only animates, because the icon was blanked when the dialog opened.
        TxtW_dialog_add.setOnClickListener(view -> {

            TxtW_dialog_add.startAnimation(CartifyFoodClick);

        });

        TxtW_dialog_accept.setOnClickListener(view -> {
            // insert info workout

            if (local_1_w + local_2_w == 0) {
                MyToast("مقدار مصرف را تعیین کنید");
            } else {
                // A zero total of counters is refused with a toast. Otherwise the calories come
                // from the two rounded counter values.
                int sum_w_calori = energy_W_L_1 + energy_W_L_2;

                HashMap<String, String> temp_map = new HashMap<>();
                temp_map.put("name", f_name);
                temp_map.put("add_date", myDate);
                temp_map.put("calori", sum_w_calori + "");
                temp_map.put("local_1_num", local_1_w + "");
                temp_map.put("local_2_num", local_2_w + "");

                db_custom.open();
                // Updates the log row selected by my_id with the new calories and counters.
                db_custom.AddWorkout_log_Update(temp_map, my_id);
                db_custom.close();

                // The activity lists are rebuilt before the log write, and Update() rebuilds them
                // again after it.
                TableOfActivity(list_activity_1, " = 'کالری دستی' OR category = 'اضافه شده'", myDate, 1);
                TableOfActivity(list_activity_2, "= 'پیاده روی'", myDate, 2);
                TableOfActivity(list_activity_3, " = 'تردمیل' OR category = 'ورزش حرفه ای' OR category = 'دوچرخه' OR category = 'دویدن' OR category = 'رقص' OR category = 'تمرینات ورزشی' OR category = 'شنا'", myDate, 3);


                int id;
                // The id and status come from the map read when the dialog opened.
                String updateS = logs.get("id");
                id = Integer.parseInt(updateS);
                String updateStatus = logs.get("updateStatus");
                if (updateStatus.equalsIgnoreCase("yes")) {
                    edit_status = true;
                } else if (updateStatus.equalsIgnoreCase("no")) {
                    edit_status = false;
                } else {
                    edit_status = true;
                }


                // The log's calori is shifted by the change only. A log of 500, a start of 350 and
                // a new total of 280 give 280 + (500 − 350) = 430.
                if (currentDate) {
                    Uplogs.UpdateLogs(db_main, db_logs, "calori", sum_w_calori + (old_calori - calori_temp) + "", true, id_temp, false);
                } else {
                    Uplogs.UpdateLogs(db_main, db_logs, "calori", sum_w_calori + (old_calori - calori_temp) + "", true, id, edit_status);
                }
                dialog_w.dismiss();
                Update();

            }
        });

        dialog_w.show();

    }


    /**
     * Light and dark palettes. Views read TEXT_1 and TEXT_3 during Update(), and initial_component
     * calls this first, before any view is styled.
     */
    private void setColor() {
        if (light_theme) {

            BASE_COLOR = getResources().getColor(R.color.white);
            BACK_COLOR = getResources().getColor(R.color.Gray_1);
            ICON_1 = getResources().getColor(R.color.Gray_6);
            ICON_3 = getResources().getColor(R.color.Gray_2);
            TEXT_1 = getResources().getColor(R.color.Gray_7);
            TEXT_2 = getResources().getColor(R.color.Gray_5);
            TEXT_3 = getResources().getColor(R.color.Gray_2);
            GOAL_COLOR = getResources().getColor(R.color.Gray_4);
            EGG_COLOR = getResources().getColor(R.color.egg_login_screen_warm);
            Circle_1 = getResources().getDrawable(R.drawable.style_circle_fill_light);
            Circle_2 = getResources().getDrawable(R.drawable.style_circle_fill_smaller_light);
            Circle_3 = getResources().getDrawable(R.drawable.style_circle_fill_large_light);
            FRAME_LINE = getResources().getColor(R.color.Gray_1);
            head_back = R.drawable.round_shape_all_gray_1;
            LIST_BACK = getResources().getColor(R.color.white);


        } else {
            BASE_COLOR = getResources().getColor(R.color.Gray_7_1);
            BACK_COLOR = getResources().getColor(R.color.Gray_7);
            ICON_1 = getResources().getColor(R.color.Gray_1);
            ICON_3 = getResources().getColor(R.color.Gray_6);
            TEXT_1 = getResources().getColor(R.color.Gray_1);
            TEXT_2 = getResources().getColor(R.color.Gray_5);
            TEXT_3 = getResources().getColor(R.color.Gray_6);
            GOAL_COLOR = getResources().getColor(R.color.white);
            EGG_COLOR = getResources().getColor(R.color.egg_login_screen);
            Circle_1 = getResources().getDrawable(R.drawable.style_circle_fill_dark);
            Circle_2 = getResources().getDrawable(R.drawable.style_circle_fill_smaller_dark);
            Circle_3 = getResources().getDrawable(R.drawable.style_circle_fill_large_dark);
            FRAME_LINE = getResources().getColor(R.color.Gray_7);
            head_back = R.drawable.round_shape_all_gray_7;
            LIST_BACK = getResources().getColor(R.color.Gray_1);
        }

    }

    private void shareResult(final View view , String Khat ) {
        // Before Android 10 saving the image needs the storage permission, so without it the
        // launcher asks first, and its callback shares the panel once it is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityResultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // The panel's background is set to an opaque colour so that the captured image does not
        // have a transparent background.
        try {
            // تغییر رنگ پس‌زمینه View
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.BACKGROUND_COLOR));

            // اجرای اشتراک‌گذاری پس از تکمیل Layout
            view.post(() -> {
                // تبدیل View به Bitmap
                Bitmap bitmap = viewToBitmap(view);

                // تبدیل Bitmap به Uri
                Uri imageUri = getImageUri(view.getContext(), bitmap);
                // When insertImage fails the result is null, and a toast reports it. Each
                // successful share adds a new image to the device gallery.
                if (imageUri == null) {
                    MyToast("ذخیره تصویر ممکن نشد");
                    return;
                }

                // ایجاد Intent برای اشتراک‌گذاری تصویر
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.putExtra(Intent.EXTRA_TEXT , Khat);
                intent.setType("image/jpeg");
                // The read grant lets the receiving app open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // نمایش صفحه اشتراک‌گذاری
                try {
                    // The chooser lets the user pick the target app. With no app able to receive,
                    // the exception shows a short toast instead.
                    startActivity(Intent.createChooser(intent, "اشتراک‌گذاری با..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getContext(), "اپ اشتراک‌گذاری پیدا نشد", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            Log.e("ShareResult", "خطا در اشتراک‌گذاری", e);
        }
    }
    /**
     * Saves the bitmap into the MediaStore images collection under the title "shared_image" and
     * returns its content URI. Any failure returns null.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        try {
            // insertImage returns the new item's URI as a string, or null when it cannot store the
            // image.
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "shared_image", null);
            if (path != null) {
                return Uri.parse(path);
            } else {
                Log.e("ImageUri", "insertImage returned null");
                return null;
            }
        } catch (Exception e) {
            Log.e("ImageUri", "Exception while inserting image", e);
            return null;
        }
    }
    /**
     * Draws the view at its current size into an ARGB bitmap. The view needs a nonzero width and
     * height, which is why shareResult calls this from view.post.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    /**
     * Parses neck into the eighteen old_* nutrient fields that the food delete handler subtracts
     * from. A null or empty neck sets all eighteen to zero.
     */
    private void getNeck() {
        // A null neck and an empty neck both lead to zeros, and the null case also sets neck to
        // the empty string.
        if(neck != null) {
            if (!neck.isEmpty()) {
                // neck holds the previous nutrient values joined by "-"
                String[] nieck = neck.split("-");
                // The order matches the string written by the food delete handler: salt, sugar,
                // sfat, unsfat, chol, pot, vit_a, vit_c, calc, iron, vit_d, vit_b6, vit_b9,
                // vit_b12, unsfat_acid, zinc, magnes, phospho.
                old_salt = Float.parseFloat(nieck[0]);
                old_sugar = Float.parseFloat(nieck[1]);
                old_sfat = Float.parseFloat(nieck[2]);
                old_unsfat = Float.parseFloat(nieck[3]);
                old_chol = Float.parseFloat(nieck[4]);
                old_pot = Float.parseFloat(nieck[5]);
                old_vit_a = Float.parseFloat(nieck[6]);
                old_vit_c = Float.parseFloat(nieck[7]);
                old_calc = Float.parseFloat(nieck[8]);
                old_iron = Float.parseFloat(nieck[9]);
                old_vit_d = Float.parseFloat(nieck[10]);
                old_vit_b6 = Float.parseFloat(nieck[11]);
                old_vit_b9 = Float.parseFloat(nieck[12]);
                old_vit_b12 = Float.parseFloat(nieck[13]);
                old_unsfat_acid = Float.parseFloat(nieck[14]);
                old_zinc = Float.parseFloat(nieck[15]);
                old_magnes = Float.parseFloat(nieck[16]);
                old_phospho = Float.parseFloat(nieck[17]);
            } else {
                // An empty neck means no micronutrients are logged yet, so every total starts at
                // zero.
                old_salt = 0;
                old_sugar = 0;
                old_sfat = 0;
                old_unsfat = 0;
                old_chol = 0;
                old_pot = 0;
                old_vit_a = 0;
                old_vit_c = 0;
                old_calc = 0;
                old_iron = 0;
                old_vit_d = 0;
                old_vit_b6 = 0;
                old_vit_b9 = 0;
                old_vit_b12 = 0;
                old_unsfat_acid = 0;
                old_zinc = 0;
                old_magnes = 0;
                old_phospho = 0;
            }
        }

        else
        {
            // A null neck is treated as empty.
            old_salt = 0;
            old_sugar = 0;
            old_sfat = 0;
            old_unsfat = 0;
            old_chol = 0;
            old_pot = 0;
            old_vit_a = 0;
            old_vit_c = 0;
            old_calc = 0;
            old_iron = 0;
            old_vit_d = 0;
            old_vit_b6 = 0;
            old_vit_b9 = 0;
            old_vit_b12 = 0;
            old_unsfat_acid = 0;
            old_zinc = 0;
            old_magnes = 0;
            old_phospho = 0;

            neck = "";
        }
    }
    /**
     * Resets every header flag to 0 and hides all nine lists, so each header tap in OpenAll flips
     * its list to open.
     */
    private void CloseAll()
    {
        head_4_ON = 0;
        head_snack_3_ON = 0;
        head_snack_2_ON = 0;
        head_snack_1_ON = 0;
        head_2_ON = 0;
        head_1_ON = 0;
        head_1_activity_ON = 0;
        head_2_activity_ON = 0;
        head_3_activity_ON = 0;
        list_breakfast.setVisibility(View.GONE);
        List_lunch.setVisibility(View.GONE);
        List_snack_1.setVisibility(View.GONE);
        List_snack_2.setVisibility(View.GONE);
        List_snack_3.setVisibility(View.GONE);
        List_dinner.setVisibility(View.GONE);
        list_activity_1.setVisibility(View.GONE);
        list_activity_2.setVisibility(View.GONE);
        list_activity_3.setVisibility(View.GONE);

    }
    /**
     * Each callOnClick runs the header's toggle. After CloseAll this opens every list and zeroes
     * each meal's tomorrow sum.
     */
    private void OpenAll()
    {
        Head_1.callOnClick();
        Head_2.callOnClick();
        Head_snack_1.callOnClick();
        Head_snack_2.callOnClick();
        Head_snack_3.callOnClick();
        Head_4.callOnClick();
        Head_activirt_1.callOnClick();
        Head_activirt_2.callOnClick();
        Head_activirt_3.callOnClick();

    }
    /**
     * Sums the numeric field named by object over a JSON array of objects. Given "w",
     * [{"w":100},{"w":50.5}] gives "150.5", and an empty array gives "0.0".
     */
    private String getWeightRecipe(String recipe_list , String object)
    {
        double JamKol = 0;
        try {

            // Text that is not a JSON array throws JSONException, and "0.0" is returned.
            JSONArray recipe_arr = new JSONArray(recipe_list);
            Log.d(TAG, "Recipe arr: "+recipe_arr);
            if(recipe_arr.length() != 0) {
                for (int i = 0; i < recipe_arr.length(); i++) {
                    JSONObject jResult = null;
                    jResult = (JSONObject) recipe_arr.get(i);
                    // Empty objects are skipped. A non-empty object without the field makes get()
                    // throw, ending the loop with the sum so far.
                    if(jResult.length() > 0) {
                        double kol;
                        kol = Double.parseDouble(jResult.get(object).toString());
                        JamKol = JamKol + kol ;
                    }
                }
            }
        } catch (JSONException e) {
            // On a JSON error the partial sum collected up to that point is returned.
            e.printStackTrace();
        }
        return String.valueOf(JamKol);
    }
    private void set_theme()
    {
    }
    /**
     * Chart value label that shows a percentage sign before the rounded value.
     */
    public static class MyValueFormatter implements ValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Math.round rounds half up, so 42.6 gives "%43" and 42.5 gives "%43".
            int percent = Math.round(value);
            return "%" + percent;
        }
    }
}
