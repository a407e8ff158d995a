package ir.soldeno.mankan.food;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calersi.calersi_activity;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.Date;
import java.util.HashMap;

public class calori_counter_daily extends Fragment {

    public View rootView;
    private TextView Txt_part_1, Txt_part_2, Txt_snack_1, Txt_snack_2,Txt_snack_3, Txt_part_4, Txt_act_part_1, Txt_act_part_2, Txt_act_part_3;
    private TextView Txt_part_Num_1, Txt_part_Num_2, Txt_snack_num_1, Txt_snack_num_2,Txt_snack_num_3, Txt_part_Num_4;
    private TextView Txt_part_Num_act_1, Txt_part_Num_act_2, Txt_part_Num_act_3;

    private TextView Txt_percent_1, Txt_percent_2,Txt_percent_snack_1,Txt_percent_snack_2,Txt_percent_snack_3, Txt_percent_4;
    private TextView Txt_percent_act_1, Txt_percent_act_2, Txt_percent_act_3;
    private TextView Txt_add_workput, Txt_add_calori, Txt_header_calori, Txt_header_workout;
    private TextView Txt_cal_1, Txt_cal_2, Txt_cal_3, Txt_cal_4, Txt_cal_5, Txt_cal_6;
    private TextView Txt_share_calori, Txt_share_activity;
    private TextView Txt_reset_calori, Txt_reset_workout;
    private TextView TxtNext;
    private String shareCode;
    private DBController db_logs;
    private String myDate, myDateTomorrow;
    private Date MiladiDate;
    private boolean tomorrow;
    private String ShamsiDate, miladiDate_st;
    private TextView Desc_Part_1_cal_act, Desc_Part_2_cal_act, Desc_Part_3_cal_act;
    //Button
    private Animation ImageButton_plus;
    //List Estemal
    private ListView List_snack_1, List_snack_2, List_snack_3,List_lunch, List_dinner,list_breakfast;
    private ListView list_activity_1, list_activity_2, list_activity_3;
    private TextView TxtIconBreak, TxtIconLunch, TxtIconDinner;

    //Linear Relative
    private RelativeLayout relativeList_1, relativeList_2, relativeListSnack_1, relativeListSnack_2,relativeListSnack_3, relativeList_3;
    private LinearLayout Linear_activity, Linear_calori;

    //head
    private TextView TxtIconSnack_1,TxtIconSnack_2,TxtIconSnack_3;
    private RelativeLayout Head_snack_1, Head_snack_2,Head_snack_3, Head_1, Head_2, Head_4;
    private TextView TxtPercentOfferBreakfast,TxtPercentOfferSnack_1,TxtPercentOfferSnack_2,TxtPercentOfferSnack_3, TxtPercentOfferLunch, TxtPercentOfferDinner;
    private TextView TxtPercentOfferAct_1, TxtPercentOfferAct_2, TxtPercentOfferAct_3;
    private RelativeLayout Head_activirt_1, Head_activirt_2, Head_activirt_3;
    private TextView TxtIconAct_1, TxtIconAct_2, TxtIconAct_3;

    //Calculator
    private ActivityResultLauncher<String> ActivityResultLauncher;

    private GoalCalculator GoalCalc;
    private CaloriCalculator CaloriCalc;

    //databases
    private DatabaseHandler_Food_calersi db_calersi;
    private HashMap<String, String> logs;
    private DatabaseHandler_User db_main;
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_Food db;

    //Share
    private SharedPreferences mana_setting;
    private SharedPreferences.Editor mana_editor;

    //State panel for date state
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;

    //Fonts
    private Typeface typeface;
    private Typeface typeface_Bold;
    private Typeface typeface_Medium;
    private Typeface icon;

    //Theme
    private boolean light_theme;

    //Num ListView
    private int head_1_activity_ON, head_2_activity_ON, head_3_activity_ON;
    private int head_1_ON, head_2_ON,head_snack_1_ON,head_snack_2_ON,head_snack_3_ON, head_4_ON;

    /**
     * Wires up the daily calorie and activity screen. rootView must already be inflated before
     * this runs: every findViewById below reads from it, and a missing view gives null, which then
     * fails on the first setTypeface call. The method also registers an activity-result launcher,
     * so it has to run while the fragment is being created and not after it has started.
     */
    public void initial_component(){
        //Theme
        state_panel = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The theme flag defaults to light when never stored. It is loaded before setColor runs
        // and before any view is looked up.
        light_theme = state_panel.getBoolean("light_theme", true);
        setColor();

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


        // Titles, counts and percentages use the bold face, offer labels use the medium face, and
        // icon glyph views use the icon font. A glyph view given a text face would show the raw
        // characters instead of icons.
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
        // Date.getYear counts from 1900 and getMonth starts at 0, hence the +1900 and +1. There is
        // no zero padding, so 5 March 2024 becomes "2024/3/5". dateCalc.getAdd_DayDateReDate later
        // parses this string to get tomorrow's date.
        miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + (MiladiDate.getDate());

        //Ramadan setup
        mana_setting = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // mana_setting and state_panel both come from the default SharedPreferences, so their
        // editors write to the same file.
        mana_editor = mana_setting.edit();
        ramadan = mana_setting.getBoolean("ramadan", false);
        // Ramadan mode only replaces the titles of the first two meals and the first two snacks.
        // The third snack and dinner keep their layout titles. With the flag off, no title is
        // touched.
        if (ramadan) {
            Txt_part_1.setText("سحری");
            Txt_part_2.setText("افطاری");
            Txt_snack_1.setText("-----");
            Txt_snack_2.setText("میان وعده افطار");
        }


        // This animation is loaded once and kept. The click handlers below each load a fresh
        // instance, so one view's running animation does not restart another's.
        ImageButton_plus = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
        state_editor = state_panel.edit();
        // The default is an empty string when "calori_day" has never been stored, and that empty
        // value is passed unchanged to both calculators.
        myDate = state_panel.getString("calori_day", "");
        myDateTomorrow = state_panel.getString("calori_day_tomorrow", "");

        // Logs the stored day, which may be empty on first use.
        Log.d(TAG, "myDate: " + myDate);
        // Both calculators are built for the stored "calori_day", not for today's ShamsiDate. They
        // must be created after myDate is read.
        GoalCalc = new GoalCalculator(myDate);
        CaloriCalc = new CaloriCalculator(myDate);

        //********************************************** Permission result for sharing ***********************

        ActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                granted -> {
                    if (granted) {
                        // A switch on a String throws NullPointerException when the value is null.
                        // shareCode must therefore be set by one of the share listeners before
                        // this permission request can return. Any value other than "food" or
                        // "activity" falls through and nothing is shared.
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
                        // When permission is denied, only the toast is shown and no panel is
                        // shared.
                        MyToast("اجازه ذخیره سازی فعال نیست");
                    }
                });

        //***************************************End*******************************************************


        dateCheck();

        //Listener
        Txt_reset_calori.setOnClickListener(v -> {
            // Reset asks for confirmation first. The dialog receives "calori" or "workout" to pick
            // which log to clear.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
            Txt_reset_calori.startAnimation(animation);
            dialog_ask("calori");
        });
        Txt_reset_workout.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
            Txt_reset_workout.startAnimation(animation);
            dialog_ask("workout");
        });
        // All meal lists start as collapsed (0 means hidden, 1 means shown). Each header click
        // flips its flag and the visibility of its list together, so the two must stay in step.
        // The activity flags are not set here and start at the int default of 0.
        head_1_ON = head_2_ON = head_4_ON =head_snack_1_ON=head_snack_2_ON=head_snack_3_ON= 0;
        Head_1.setOnClickListener(v -> {
            if (head_1_ON == 0) {
                // Expanding the breakfast list resets its running sum to zero. Collapsing it
                // leaves the sum as it is. The other meal headers below follow the same pattern.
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
        // Activity headers only toggle visibility. Unlike the meal headers, they reset no sum.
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
        Txt_add_workput.setOnClickListener(v -> {
            Intent FoodList = new Intent(getActivity(), FoodList.class);

            // In tomorrow mode, "date" carries today's Shamsi date and "date_calersi" carries
            // tomorrow's Shamsi date, with "calersi" set to true. Otherwise only the stored myDate
            // is sent.
            if (tomorrow) {
                Date miladi_tomorrow = dateCalc.getAdd_DayDateReDate(1, miladiDate_st);
                String shamsi_tomorrow = dateCalc.getPersianDateFromMiladi(miladi_tomorrow);
                // Activity entries use category 17 and food entries use category 13. The food list
                // receives these numbers as they are.
                FoodList.putExtra("category", 17);
                FoodList.putExtra("date", ShamsiDate);
                FoodList.putExtra("date_calersi", shamsi_tomorrow);
                FoodList.putExtra("calersi", true);
            } else {
                FoodList.putExtra("category", 17);
                FoodList.putExtra("date", myDate);
            }
            FoodList.putExtra("category", 17);
            FoodList.putExtra("date", myDate);
            startActivity(FoodList);
        });
        Txt_add_calori.setOnClickListener(v -> {
            Intent FoodList = new Intent(getActivity(), FoodList.class);
            if (tomorrow) {
                // In tomorrow mode, the open sections are collapsed through CloseAll before the
                // food list opens.
                CloseAll();
                Date miladi_tomorrow = dateCalc.getAdd_DayDateReDate(1, miladiDate_st);
                String shamsi_tomorrow = dateCalc.getPersianDateFromMiladi(miladi_tomorrow);

                FoodList.putExtra("category", 13);
                FoodList.putExtra("date", ShamsiDate);
                FoodList.putExtra("date_calersi", shamsi_tomorrow);
                // Tomorrow mode also passes a fixed meal label under "meal_calersi". The regular
                // path sends no meal label.
                FoodList.putExtra("meal_calersi", "صبحانه");
                FoodList.putExtra("calersi", true);
                Log.d(TAG, "tomorrow_date: " + shamsi_tomorrow);
            } else {
                FoodList.putExtra("category", 13);
                FoodList.putExtra("date", myDate);
            }
            startActivity(FoodList);
        });
        // Opens the separate next-day screen directly, with no date passed.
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
            // The target panel is recorded here so the permission callback above can share the
            // same panel if access is granted later.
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

}
