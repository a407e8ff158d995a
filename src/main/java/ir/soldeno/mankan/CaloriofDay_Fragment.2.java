package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import ir.soldeno.mankan.calersi.Splash_calersi_activity;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Fragment showing one day's calorie log, split into breakfast, lunch, dinner and three snack
 * lists. It lets the user pick any of the last seven days and open entry screens for the selected
 * day.
 */
public class CaloriofDay_Fragment extends Fragment {
    public View rootView;
    private TextView Txt_back, Txt_calersi, Txt_reset, Txt_plus, Txt_info, Txt_date, Txt_part_1, Txt_part_2, Txt_snack_1, Txt_snack_2, Txt_snack_3, Txt_part_4, Txt_part_Num_1, Txt_part_Num_2, Txt_snack_num_1, Txt_snack_num_2, Txt_snack_num_3, Txt_part_Num_4, Txt_all_calori, Txt_all_calori_snack_sum;
    private RelativeLayout Head_1, Head_2, Head_snack_1, Head_snack_2, Head_snack_3, Head_4;
    private ListView list_breakfast, List_lunch, List_dinner, List_snack_1, List_snack_2, List_snack_3;
    private ChartClass label = new ChartClass();
    private Spinner Date_spinner;
    private ArrayList<String> localArray_1;
    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_Custom db_custom;
    private HashMap<String, String> logs;
    private DBController db_logs;
    private DatabaseHandler_Food_calersi db_calersi;
    private String Date, Date_0, Date_1, Date_2, Date_3, Date_4, Date_5, Date_6, app_version, ShamsiDate, miladiDate_st;
    private Dialog dialog, dialog_ask;
    private Typeface Yekan, Icon;
    private SharedPreferences.Editor mana_editor;
    private Animation ImageButton_plus;
    private Date MiladiDate;
    private SharedPreferences state_panel, mana_setting;
    private DatabaseHandler_User db_main;
    private SharedPreferences.Editor state_editor;
    private boolean currentDate = true, ramadan = false;
    private SpinnerListAdapter local_1_Adapter;
    private TextView Txt_percent_1, Txt_percent_2, Txt_percent_snack_1, Txt_percent_snack_2, Txt_percent_snack_3, Txt_percent_4;
    private int head_1_ON, head_2_ON, head_4_ON, head_snack_1_ON, head_snack_2_ON, head_snack_3_ON;

    /**
     * Binds views, opens the databases, builds the seven-day spinner and restores the last chosen
     * day. It also wires the header toggles, the action-bar buttons and the add-food dialog.
     * rootView must already be inflated before this runs.
     */
    public void initial_component() {
        list_breakfast = (ListView) rootView.findViewById(R.id.listView_Breakfast);
        List_lunch = (ListView) rootView.findViewById(R.id.listView_Lunch);
        List_snack_1 = (ListView) rootView.findViewById(R.id.listView_Breakfast_snack);
        List_snack_2 = (ListView) rootView.findViewById(R.id.listView_Lunch_snack);
        List_snack_3 = (ListView) rootView.findViewById(R.id.listView_dinner_snack);
        List_dinner = (ListView) rootView.findViewById(R.id.listView_dinner);
        Txt_part_1 = (TextView) rootView.findViewById(R.id.Desc_Part_1_title_text_Meal);
        Txt_part_2 = (TextView) rootView.findViewById(R.id.Desc_Part_2_title_text_Meal);
        Txt_snack_1 = (TextView) rootView.findViewById(R.id.Desc_Part_1_snack_title_text_Meal);
        Txt_snack_2 = (TextView) rootView.findViewById(R.id.Desc_Part_2_snack_title_text_Meal);
        Txt_snack_3 = (TextView) rootView.findViewById(R.id.Desc_Part_4_snack_title_text_Meal);
        Txt_part_4 = (TextView) rootView.findViewById(R.id.Desc_Part_4_title_text_Meal);
        Txt_part_Num_1 = (TextView) rootView.findViewById(R.id.Desc_Part_1_num_text_Meal);
        Txt_part_Num_2 = (TextView) rootView.findViewById(R.id.Desc_Part_2_num_text_Meal);
        Txt_snack_num_1 = (TextView) rootView.findViewById(R.id.Desc_Part_1_snack_num_text_Meal);
        Txt_snack_num_2 = (TextView) rootView.findViewById(R.id.Desc_Part_2_snack_num_text_Meal);
        Txt_snack_num_3 = (TextView) rootView.findViewById(R.id.Desc_Part_4_snack_num_text_Meal);
        Txt_part_Num_4 = (TextView) rootView.findViewById(R.id.Desc_Part_4_num_text_Meal);
        Txt_plus = (TextView) rootView.findViewById(R.id.body_actionbar_plus_Meal);
        Txt_reset = (TextView) rootView.findViewById(R.id.body_actionbar_reset_Meal);
        Txt_calersi = (TextView) rootView.findViewById(R.id.body_actionbar_calersi_Meal);
        Head_1 = (RelativeLayout) rootView.findViewById(R.id.Desc_Part_1_title_Meal);
        Head_2 = (RelativeLayout) rootView.findViewById(R.id.Desc_Part_2_title_Meal);
        Head_snack_1 = (RelativeLayout) rootView.findViewById(R.id.Desc_Part_1_snack_title_Meal);
        Head_snack_2 = (RelativeLayout) rootView.findViewById(R.id.Desc_Part_2_snack_title_Meal);
        Head_snack_3 = (RelativeLayout) rootView.findViewById(R.id.Desc_Part_4_snack_title_Meal);
        Head_4 = (RelativeLayout) rootView.findViewById(R.id.Desc_Part_4_title_Meal);
        Txt_info = (TextView) rootView.findViewById(R.id.body_actionbar_info_Meal);
        Txt_date = (TextView) rootView.findViewById(R.id.body_actionbar_date_Meal);
        Date_spinner = (Spinner) rootView.findViewById(R.id.spinner_Date_meals);
        Txt_percent_1 = (TextView) rootView.findViewById(R.id.Txt_percent_C_1);
        Txt_percent_2 = (TextView) rootView.findViewById(R.id.Txt_percent_C_2);
        Txt_percent_snack_1 = (TextView) rootView.findViewById(R.id.Txt_percent_C_1_snack);
        Txt_percent_snack_2 = (TextView) rootView.findViewById(R.id.Txt_percent_C_2_snack);
        Txt_percent_snack_3 = (TextView) rootView.findViewById(R.id.Txt_percent_C_4_snack);
        Txt_percent_4 = (TextView) rootView.findViewById(R.id.Txt_percent_C_4);
        Txt_all_calori = (TextView) rootView.findViewById(R.id.Txt_calori_of_day);
        Txt_all_calori_snack_sum = (TextView) rootView.findViewById(R.id.Txt_calori_of_day_snack_sum);
        Txt_back = (TextView) rootView.findViewById(R.id.body_actionbar_back_Meal);
        db_custom = new DatabaseHandler_Food_Custom(getActivity());
        db_logs = new DBController(getActivity());
        logs = new HashMap<String, String>();
        db_main = new DatabaseHandler_User(getActivity());
        logs = new HashMap<String, String>();
        db = new DatabaseHandler_Food(getActivity());
        db_calersi = new DatabaseHandler_Food_calersi(getActivity());

        // Yekan is the text font for titles, numbers and percentages. Icon is a glyph font used
        // for the action-bar buttons and the dialog icons.
        Yekan = Typeface.createFromAsset(getActivity().getAssets(), "files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getActivity().getAssets(), "files/socicon.ttf");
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
        Txt_plus.setTypeface(Icon);
        Txt_reset.setTypeface(Icon);
        Txt_calersi.setTypeface(Icon);
        Txt_info.setTypeface(Icon);
        Txt_date.setTypeface(Icon);
        Txt_percent_1.setTypeface(Yekan);
        Txt_percent_2.setTypeface(Yekan);
        Txt_percent_snack_1.setTypeface(Yekan);
        Txt_percent_snack_2.setTypeface(Yekan);
        Txt_percent_snack_3.setTypeface(Yekan);
        Txt_percent_4.setTypeface(Yekan);
        Txt_all_calori.setTypeface(Yekan);
        Txt_all_calori_snack_sum.setTypeface(Yekan);
        Txt_back.setTypeface(Icon);

        ShamsiDate = PersianDate.getCurrentShamsidate();
        //get miladi
        MiladiDate = new Date();
        // Builds today's Gregorian date from the deprecated Date getters. getYear() counts from
        // 1900 and getMonth() from 0, hence the +1900 and +1. Parts are not zero-padded, so 5
        // March 2024 gives "2024/3/5".
        miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();


        mana_setting = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mana_editor = mana_setting.edit();
        ramadan = mana_setting.getBoolean("ramadan", false);

        // In ramadan mode the first two meal headers are relabelled. The lists under them and
        // their data stay the same.
        if (ramadan) {
            Txt_part_1.setText("سحری");
            Txt_part_2.setText("افطاری");
        }

        ImageButton_plus = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);

        //get version
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        app_version = info.versionName;

        //initial date
        Long miladi = getDateFormat(getDateGoal(0, miladiDate_st)).getTime();
        Date_0 = getPersianDate(getDateFormat(FarsiToEnDate(new SimpleDateFormat("yyyy/MM/dd").format(new Date(miladi)))));
        miladi = getDateFormat(getDateGoal(-1, miladiDate_st)).getTime();
        Date_1 = getPersianDate(getDateFormat(FarsiToEnDate(new SimpleDateFormat("yyyy/MM/dd").format(new Date(miladi)))));
        miladi = getDateFormat(getDateGoal(-2, miladiDate_st)).getTime();
        Date_2 = getPersianDate(getDateFormat(FarsiToEnDate(new SimpleDateFormat("yyyy/MM/dd").format(new Date(miladi)))));
        miladi = getDateFormat(getDateGoal(-3, miladiDate_st)).getTime();
        Date_3 = getPersianDate(getDateFormat(FarsiToEnDate(new SimpleDateFormat("yyyy/MM/dd").format(new Date(miladi)))));
        miladi = getDateFormat(getDateGoal(-4, miladiDate_st)).getTime();
        Date_4 = getPersianDate(getDateFormat(FarsiToEnDate(new SimpleDateFormat("yyyy/MM/dd").format(new Date(miladi)))));
        miladi = getDateFormat(getDateGoal(-5, miladiDate_st)).getTime();
        Date_5 = getPersianDate(getDateFormat(FarsiToEnDate(new SimpleDateFormat("yyyy/MM/dd").format(new Date(miladi)))));
        miladi = getDateFormat(getDateGoal(-6, miladiDate_st)).getTime();
        Date_6 = getPersianDate(getDateFormat(FarsiToEnDate(new SimpleDateFormat("yyyy/MM/dd").format(new Date(miladi)))));

        localArray_1 = new ArrayList<String>();
        ArrayList<String> localArray_0 = label.SetLabel_Week();
        // The week labels are reversed so that spinner position 0 lines up with Date_0 (today) and
        // position 6 with Date_6. This matches the position-to-date mapping in the listener below.
        Collections.reverse(localArray_0);
        local_1_Adapter = new SpinnerListAdapter(getActivity(), localArray_0, (getResources().getColor(R.color.white)));
        Date_spinner.setAdapter(local_1_Adapter);

        state_panel = PreferenceManager.getDefaultSharedPreferences(getActivity());
        state_editor = state_panel.edit();
        // The stored "calori_day" index counts up toward today: 6 (the default) is today and 0 is
        // six days ago. Index k picks Date_(6-k) and spinner position 6-k. For example, a stored 2
        // gives Date_4 and selects position 4.
        int rDate = state_panel.getInt("calori_day", 6);
        // "back_remove_calori" is a one-shot flag. When it is set, the back button is hidden once
        // and the flag is written back to false, so later openings show the button again.
        boolean back_want = state_panel.getBoolean("back_remove_calori", false);
        if (back_want) {
            Txt_back.setVisibility(View.GONE);
            state_editor.putBoolean("back_remove_calori", false);
            state_editor.commit();
        }


        // Date starts as today so it has a value even if rDate is outside 0..6 and no case
        // matches. Every case except 6 also marks the view as not showing the current date before
        // dateCheck() runs.
        Date = Date_0;
        switch (rDate) {
            case 0:
                Date = Date_6;
                currentDate = false;
                dateCheck();
                Date_spinner.setSelection(6);
                break;
            case 1:
                Date = Date_5;
                currentDate = false;
                dateCheck();
                Date_spinner.setSelection(5);
                break;
            case 2:
                Date = Date_4;
                currentDate = false;
                dateCheck();
                Date_spinner.setSelection(4);
                break;
            case 3:
                Date = Date_3;
                currentDate = false;
                dateCheck();
                Date_spinner.setSelection(3);
                break;
            case 4:
                Date = Date_2;
                currentDate = false;
                dateCheck();
                Date_spinner.setSelection(2);
                break;
            case 5:
                Date = Date_1;
                currentDate = false;
                dateCheck();
                Date_spinner.setSelection(1);
                break;
            case 6:
                Date = Date_0;
                Date_spinner.setSelection(0);
                break;
        }

        // Update() runs only after Date and currentDate have been set from the stored index, so
        // the first render shows the chosen day.
        Update();

        Date_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position n always loads Date_n. Only position 0 sets currentDate to true, and it
                // does so before Update(). The other positions set it to false after Update() has
                // already run.
                switch (position) {
                    case 0:
                        Date = Date_0;
                        currentDate = true;
                        Update();
                        dateCheck();
                        break;

                    case 1:
                        Date = Date_1;
                        Update();
                        currentDate = false;
                        dateCheck();
                        break;
                    case 2:
                        Date = Date_2;
                        Update();
                        currentDate = false;
                        dateCheck();
                        break;
                    case 3:
                        Date = Date_3;
                        Update();
                        currentDate = false;
                        dateCheck();
                        break;
                    case 4:
                        Date = Date_4;
                        Update();
                        currentDate = false;
                        dateCheck();
                        break;
                    case 5:
                        Date = Date_5;
                        Update();
                        currentDate = false;
                        dateCheck();
                        break;
                    case 6:
                        Date = Date_6;
                        Update();
                        currentDate = false;
                        dateCheck();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStateFragment();
            }
        });

        Txt_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_show_info(getResources().getString(R.string.food_day_info));
            }
        });

        Txt_calersi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh animation is loaded on each tap, so repeated taps replay the press
                // effect from the start.
                Animation animPlus = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                Txt_calersi.startAnimation(animPlus);
                Intent i = new Intent(getActivity(), Splash_calersi_activity.class);
                startActivity(i);
            }
        });

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // The root view has to be focusable and focused, or it never receives key events. Back is
        // handled only on ACTION_UP, so one press triggers showStateFragment() once. Focus is then
        // dropped so the listener stops catching keys after leaving.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    showStateFragment();
                    rootView.setFocusableInTouchMode(false);
                    rootView.clearFocus();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Each head_*_ON flag is 0 when its meal list is collapsed and 1 when expanded. Every
        // fragment build starts all flags at 0, and each header tap flips its flag along with its
        // list's visibility.
        head_4_ON = 0;
        head_snack_3_ON = 0;
        head_snack_2_ON = 0;
        head_snack_1_ON = 0;
        head_2_ON = 0;
        head_1_ON = 0;
        Head_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (head_1_ON == 0) {
                    head_1_ON = 1;
                    list_breakfast.setVisibility(View.VISIBLE);
                } else {
                    head_1_ON = 0;
                    list_breakfast.setVisibility(View.GONE);
                }
            }
        });
        Head_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (head_2_ON == 0) {
                    head_2_ON = 1;
                    List_lunch.setVisibility(View.VISIBLE);
                } else {
                    head_2_ON = 0;
                    List_lunch.setVisibility(View.GONE);
                }
            }
        });

        Head_snack_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (head_snack_1_ON == 0) {
                    head_snack_1_ON = 1;
                    List_snack_1.setVisibility(View.VISIBLE);
                } else {
                    head_snack_1_ON = 0;
                    List_snack_1.setVisibility(View.GONE);
                }
            }
        });
        Head_snack_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (head_snack_2_ON == 0) {
                    head_snack_2_ON = 1;
                    List_snack_2.setVisibility(View.VISIBLE);
                } else {
                    head_snack_2_ON = 0;
                    List_snack_2.setVisibility(View.GONE);
                }
            }
        });
        Head_snack_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (head_snack_3_ON == 0) {
                    head_snack_3_ON = 1;
                    List_snack_3.setVisibility(View.VISIBLE);
                } else {
                    head_snack_3_ON = 0;
                    List_snack_3.setVisibility(View.GONE);
                }
            }
        });

        Head_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (head_4_ON == 0) {
                    head_4_ON = 1;
                    List_dinner.setVisibility(View.VISIBLE);
                } else {
                    head_4_ON = 0;
                    List_dinner.setVisibility(View.GONE);
                }
            }
        });


        /*
         * on click listener method
         * actionbar buttons
         */
        Txt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only asks for confirmation here. Any clearing happens in dialog_ask().
                Animation animPlus = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                Txt_reset.startAnimation(animPlus);
                dialog_ask();

            }
        });

        Txt_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Dialog is built on every tap of the plus button, and the dialog field
                // points to the latest one. All listeners below capture views from that instance
                // only.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.calori_add_dialog);

                final LinearLayout Linear_1 = (LinearLayout) dialog.findViewById(R.id.linearF_1);
                final LinearLayout Linear_2 = (LinearLayout) dialog.findViewById(R.id.LinearF_2);
                final GridLayout GridF_1 = (GridLayout) dialog.findViewById(R.id.GridF_1);
                TextView TxtC_1 = (TextView) dialog.findViewById(R.id.TxtCircle_C_1);
                TextView TxtC_2 = (TextView) dialog.findViewById(R.id.TxtCircle_C_2);
                TextView TxtC_3 = (TextView) dialog.findViewById(R.id.TxtCircle_C_3);
                TextView TxtC_4 = (TextView) dialog.findViewById(R.id.TxtCircle_C_4);
                TextView TxtC_1_P = (TextView) dialog.findViewById(R.id.TxtC_1);
                TextView TxtC_2_P = (TextView) dialog.findViewById(R.id.TxtC_2);
                TextView TxtC_3_P = (TextView) dialog.findViewById(R.id.TxtC_3);
                TextView TxtC_4_P = (TextView) dialog.findViewById(R.id.TxtC_4);
                final TextView Txt_add_manual_cal = (TextView) dialog.findViewById(R.id.Txt_add_manual_cal);
                final TextView Txt_add_speech_cal = (TextView) dialog.findViewById(R.id.Txt_add_speech_cal);
                final TextView Txt_calersi = (TextView) dialog.findViewById(R.id.Txt_add_calersi_cal);
                final TextView Txt_circle_1 = (TextView) dialog.findViewById(R.id.Txt_circle_1);
                TextView Txt_circle_2 = (TextView) dialog.findViewById(R.id.Txt_circle_2);
                TextView Txt_circle_3 = (TextView) dialog.findViewById(R.id.Txt_circle_3);
                TextView Txt_Goal_w_calori = (TextView) dialog.findViewById(R.id.Txt_Goal_w_calori);
                TextView Txt_Goal_c_calori = (TextView) dialog.findViewById(R.id.TxtGoal_c_calori);
                TextView Txt_Goal_b_calori = (TextView) dialog.findViewById(R.id.TxtGoal_b_calori);

                TextView TxtB_1 = (TextView) dialog.findViewById(R.id.TxtB_1);
                TextView TxtB_2 = (TextView) dialog.findViewById(R.id.TxtB_2);
                TextView TxtB_3 = (TextView) dialog.findViewById(R.id.TxtB_3);
                TextView TxtB_4 = (TextView) dialog.findViewById(R.id.TxtB_4);
                TextView TxtB_5 = (TextView) dialog.findViewById(R.id.TxtB_5);
                TextView TxtB_6 = (TextView) dialog.findViewById(R.id.TxtB_6);
                TextView TxtB_7 = (TextView) dialog.findViewById(R.id.TxtB_7);
                TextView TxtB_8 = (TextView) dialog.findViewById(R.id.TxtB_8);
                TextView TxtB_9 = (TextView) dialog.findViewById(R.id.TxtB_9);
                TextView TxtB_10 = (TextView) dialog.findViewById(R.id.TxtB_10);
                TextView TxtB_11 = (TextView) dialog.findViewById(R.id.TxtB_11);
                TextView TxtB_12 = (TextView) dialog.findViewById(R.id.TxtB_12);
                TextView TxtF_1 = (TextView) dialog.findViewById(R.id.TxtF_1);
                TextView TxtF_2 = (TextView) dialog.findViewById(R.id.TxtF_2);
                TextView TxtF_3 = (TextView) dialog.findViewById(R.id.TxtF_3);
                TextView TxtF_4 = (TextView) dialog.findViewById(R.id.TxtF_4);
                TextView TxtF_5 = (TextView) dialog.findViewById(R.id.TxtF_5);
                TextView TxtF_6 = (TextView) dialog.findViewById(R.id.TxtF_6);
                TextView TxtF_7 = (TextView) dialog.findViewById(R.id.TxtF_7);
                TextView TxtF_8 = (TextView) dialog.findViewById(R.id.TxtF_8);
                TextView TxtF_9 = (TextView) dialog.findViewById(R.id.TxtF_9);
                TextView TxtF_10 = (TextView) dialog.findViewById(R.id.TxtF_10);
                TextView TxtF_11 = (TextView) dialog.findViewById(R.id.TxtF_11);
                TextView TxtF_12 = (TextView) dialog.findViewById(R.id.TxtF_12);
                TextView TxtClose_Btn = (TextView) dialog.findViewById(R.id.TxtCloseBtn);
                RelativeLayout Relativ_1 = (RelativeLayout) dialog.findViewById(R.id.RelativF_1);
                RelativeLayout Relativ_2 = (RelativeLayout) dialog.findViewById(R.id.RelativF_2);
                RelativeLayout Relativ_3 = (RelativeLayout) dialog.findViewById(R.id.RelativF_3);
                RelativeLayout Relative_C_1 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_1);
                RelativeLayout Relative_C_2 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_2);
                RelativeLayout Relative_C_3 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_3);
                RelativeLayout Relative_C_4 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_4);
                RelativeLayout Relative_F_1 = (RelativeLayout) dialog.findViewById(R.id.Relative_F_1);
                RelativeLayout Relative_F_2 = (RelativeLayout) dialog.findViewById(R.id.Relative_F_2);
                RelativeLayout Relative_F_3 = (RelativeLayout) dialog.findViewById(R.id.Relative_F_3);
                RelativeLayout Relative_F_4 = (RelativeLayout) dialog.findViewById(R.id.Relative_F_4);
                RelativeLayout Relative_F_5 = (RelativeLayout) dialog.findViewById(R.id.Relative_F_5);
                RelativeLayout Relative_F_6 = (RelativeLayout) dialog.findViewById(R.id.Relative_F_6);
                RelativeLayout Relative_F_7 = (RelativeLayout) dialog.findViewById(R.id.Relative_F_7);
                RelativeLayout Relative_F_8 = (RelativeLayout) dialog.findViewById(R.id.Relative_F_8);
                RelativeLayout Relative_F_9 = (RelativeLayout) dialog.findViewById(R.id.Relative_F_9);
                RelativeLayout Relative_F_10 = (RelativeLayout) dialog.findViewById(R.id.Relative_F_10);
                RelativeLayout Relative_F_11 = (RelativeLayout) dialog.findViewById(R.id.Relative_F_11);
                RelativeLayout Relative_F_12 = (RelativeLayout) dialog.findViewById(R.id.Relative_F_12);

                /*
                 * animation
                 */
                final Animation Scale_in_1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
                Animation Scale_in_2 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
                final Animation Scale_in_3 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
                final Animation Scale_in_F_1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
                Animation Scale_in_F_2 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
                Animation Scale_in_F_3 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
                Animation Scale_in_F_4 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
                Animation Scale_in_F_5 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
                Animation Scale_in_F_6 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
                final Animation Scale_in_C_1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
                Animation Scale_in_C_2 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
                Animation Scale_in_C_3 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
                Animation Scale_in_C_4 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
                final Animation Scale_out_1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_out_avatar);

                // The three action icons start at scale 0 and grow to full size. The manual icon
                // also spins a full turn over 1000 ms, while the other two grow in 500 ms with
                // acceleration.
                Txt_add_manual_cal.setScaleX(0);
                Txt_add_manual_cal.setScaleY(0);
                Txt_add_manual_cal.animate().setDuration(1000).scaleX(1).scaleY(1).rotation(360);
                Txt_add_speech_cal.setScaleX(0);
                Txt_add_speech_cal.setScaleY(0);
                Txt_add_speech_cal.animate().setDuration(500).setInterpolator(new AccelerateInterpolator()).scaleX(1).scaleY(1);
                Txt_calersi.setScaleX(0);
                Txt_calersi.setScaleY(0);
                Txt_calersi.animate().setDuration(500).setInterpolator(new AccelerateInterpolator()).scaleX(1).scaleY(1);

                // The three top tiles scale in staggered at 40, 80 and 120 ms. Each tile has its
                // own Animation object, so its offset affects only that tile.
                Relativ_1.startAnimation(Scale_in_1);
                Scale_in_1.setStartOffset(40);
                Relativ_2.startAnimation(Scale_in_2);
                Scale_in_2.setStartOffset(80);
                Relativ_3.startAnimation(Scale_in_3);
                Scale_in_3.setStartOffset(120);

                /*
                 * set font
                 */
                TxtC_1.setTypeface(Icon);
                TxtC_2.setTypeface(Icon);
                TxtC_3.setTypeface(Icon);
                TxtC_4.setTypeface(Icon);
                TxtC_1_P.setTypeface(Yekan);
                TxtC_2_P.setTypeface(Yekan);
                TxtC_3_P.setTypeface(Yekan);
                TxtC_4_P.setTypeface(Yekan);
                Txt_add_manual_cal.setTypeface(Icon);
                Txt_add_speech_cal.setTypeface(Icon);
                Txt_calersi.setTypeface(Icon);
                TxtB_1.setTypeface(Icon);
                TxtB_2.setTypeface(Icon);
                TxtB_3.setTypeface(Icon);
                TxtB_4.setTypeface(Icon);
                TxtB_5.setTypeface(Icon);
                TxtB_6.setTypeface(Icon);
                TxtB_7.setTypeface(Icon);
                TxtB_8.setTypeface(Icon);
                TxtB_9.setTypeface(Icon);
                TxtB_10.setTypeface(Icon);
                TxtB_11.setTypeface(Icon);
                TxtB_12.setTypeface(Icon);
                TxtF_1.setTypeface(Yekan);
                TxtF_2.setTypeface(Yekan);
                TxtF_3.setTypeface(Yekan);
                TxtF_4.setTypeface(Yekan);
                TxtF_5.setTypeface(Yekan);
                TxtF_6.setTypeface(Yekan);
                TxtF_7.setTypeface(Yekan);
                TxtF_8.setTypeface(Yekan);
                TxtF_9.setTypeface(Yekan);
                TxtF_10.setTypeface(Yekan);
                TxtF_11.setTypeface(Yekan);
                TxtF_12.setTypeface(Yekan);
                Txt_circle_1.setTypeface(Icon);
                Txt_circle_2.setTypeface(Icon);
                Txt_circle_3.setTypeface(Icon);
                Txt_Goal_w_calori.setTypeface(Yekan);
                Txt_Goal_c_calori.setTypeface(Yekan);
                Txt_Goal_b_calori.setTypeface(Yekan);
                TxtClose_Btn.setTypeface(Icon);

                /*
                 * onclick listener
                 */
                Txt_add_manual_cal.setOnClickListener(new View.OnClickListener() {
                    //Start FoodList category 35
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), FoodList.class);
                        i.putExtra("category", 35);
                        i.putExtra("date", Date);
                        startActivity(i);
                    }
                });
                // The close button dismisses the dialog from any sub-panel. No back-key state
                // needs restoring, because the next plus tap builds a new dialog.
                TxtClose_Btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Txt_add_speech_cal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Speech entry uses the same category 13 as Txt_circle_3 but adds
                        // "speech"=true. That extra is the only difference between the two
                        // intents.
                        Intent i = new Intent(getActivity(), FoodList.class);
                        i.putExtra("category", 13);
                        i.putExtra("date", Date);
                        i.putExtra("speech", true);
                        startActivity(i);
                    }
                });
                // This calersi button belongs to the dialog and shadows the action-bar field of
                // the same name. Starting the splash activity here does not dismiss the dialog.
                Txt_calersi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), Splash_calersi_activity.class);
                        startActivity(i);
                    }
                });
                // The third top tile opens category 13 directly, without the speech extra.
                Txt_circle_3.setOnClickListener(new View.OnClickListener() {
                    //Start FoodList category 13
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), FoodList.class);
                        i.putExtra("category", 13);
                        i.putExtra("date", Date);
                        startActivity(i);
                    }
                });

                Txt_circle_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the food grid hides the top row and all three action icons, then
                        // shows GridF_1. The back-key handler below reverses exactly these steps.
                        Relativ_2.startAnimation(Scale_out_1);
                        Linear_1.setVisibility(View.GONE);
                        Txt_add_speech_cal.setVisibility(View.GONE);
                        Txt_calersi.setVisibility(View.GONE);
                        Txt_add_manual_cal.setVisibility(View.GONE);
                        Txt_add_manual_cal.animate().setDuration(1000).rotation(360);
                        GridF_1.setVisibility(View.VISIBLE);

                        // The grid tiles share Animation objects, so tiles on the same diagonal
                        // start together. The waves start at 20, 50, 80, 110, 140 and 170 ms. For
                        // example, F_2 and F_4 share Scale_in_F_2 and both start at 50 ms.
                        Relative_F_1.startAnimation(Scale_in_F_1);
                        Scale_in_F_1.setStartOffset(20);
                        Relative_F_2.startAnimation(Scale_in_F_2);
                        Scale_in_F_2.setStartOffset(50);
                        Relative_F_3.startAnimation(Scale_in_F_3);
                        Scale_in_F_3.setStartOffset(80);
                        Relative_F_4.startAnimation(Scale_in_F_2);
                        Relative_F_5.startAnimation(Scale_in_F_3);
                        Relative_F_6.startAnimation(Scale_in_F_4);
                        Scale_in_F_4.setStartOffset(110);
                        Relative_F_7.startAnimation(Scale_in_F_3);
                        Relative_F_8.startAnimation(Scale_in_F_4);
                        Relative_F_9.startAnimation(Scale_in_F_5);
                        Scale_in_F_5.setStartOffset(140);
                        Relative_F_10.startAnimation(Scale_in_F_4);
                        Relative_F_11.startAnimation(Scale_in_F_5);
                        Relative_F_12.startAnimation(Scale_in_F_6);
                        Scale_in_F_6.setStartOffset(170);


                        /*
                         * back btn on key handel
                         */
                        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (Linear_1.getVisibility() == View.GONE) {
                                        Linear_1.setVisibility(View.VISIBLE);
                                        Txt_add_speech_cal.setVisibility(View.VISIBLE);
                                        Txt_calersi.setVisibility(View.VISIBLE);
                                        Txt_add_manual_cal.setVisibility(View.VISIBLE);

                                        // The icons are reset to scale 0 before they animate back.
                                        // The manual icon rotates back to 0, undoing the 360 spin
                                        // set when the grid opened.
                                        Txt_add_manual_cal.setScaleX(0);
                                        Txt_add_manual_cal.setScaleY(0);
                                        Txt_add_manual_cal.animate().setDuration(1000).scaleX(1).scaleY(1).rotation(0);
                                        Txt_add_speech_cal.setScaleX(0);
                                        Txt_add_speech_cal.setScaleY(0);
                                        Txt_add_speech_cal.animate().setDuration(500).setInterpolator(new AccelerateInterpolator()).scaleX(1).scaleY(1);
                                        Txt_calersi.setScaleX(0);
                                        Txt_calersi.setScaleY(0);
                                        Txt_calersi.animate().setDuration(500).setInterpolator(new AccelerateInterpolator()).scaleX(1).scaleY(1);
                                        GridF_1.setVisibility(View.GONE);
                                        Relativ_1.startAnimation(Scale_in_1);
                                        Scale_in_1.setStartOffset(40);
                                        Relativ_2.startAnimation(Scale_in_2);
                                        Scale_in_2.setStartOffset(80);
                                        Relativ_3.startAnimation(Scale_in_3);
                                        Scale_in_3.setStartOffset(120);
                                    } else {
                                        dialog.dismiss();
                                    }
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                });
                Txt_circle_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Relativ_2.startAnimation(Scale_out_1);
                        Linear_1.setVisibility(View.GONE);
                        // The second sub-panel swaps Linear_1 for Linear_2. Only C_1, C_3 and C_4
                        // get category listeners (14, 16, 15), so tapping C_2 opens nothing. C_3
                        // and C_4 share a 70 ms start offset.
                        Linear_2.setVisibility(View.VISIBLE);
                        Relative_C_1.startAnimation(Scale_in_C_1);
                        Scale_in_C_1.setStartOffset(20);
                        Relative_C_2.startAnimation(Scale_in_C_2);
                        Scale_in_C_2.setStartOffset(45);
                        Relative_C_3.startAnimation(Scale_in_C_3);
                        Scale_in_C_3.setStartOffset(70);
                        Relative_C_4.startAnimation(Scale_in_C_4);
                        Scale_in_C_4.setStartOffset(70);
                        setOnListenerCat(Relative_C_1, 14);
                        setOnListenerCat(Relative_C_3, 16);
                        setOnListenerCat(Relative_C_4, 15);

                        // This back handler differs from the grid's: it restores Linear_1 and
                        // hides Linear_2, and it leaves the action icons and GridF_1 untouched.
                        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (Linear_1.getVisibility() == View.GONE) {
                                        Linear_1.setVisibility(View.VISIBLE);
                                        Linear_2.setVisibility(View.GONE);
                                        Relativ_1.startAnimation(Scale_in_1);
                                        Scale_in_1.setStartOffset(40);
                                        Relativ_2.startAnimation(Scale_in_2);
                                        Scale_in_2.setStartOffset(80);
                                        Relativ_3.startAnimation(Scale_in_3);
                                        Scale_in_3.setStartOffset(120);
                                    } else {
                                        dialog.dismiss();
                                    }
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                });

                // The grid categories run 1 to 12, numbered backward within each row of three.
                // F_1..F_3 map to 3, 2, 1, then F_4..F_6 map to 6, 5, 4, and so on. The listeners
                // are attached before the grid is shown, so tiles work as soon as they appear.
                setOnListenerCat(Relative_F_1, 3);
                setOnListenerCat(Relative_F_2, 2);
                setOnListenerCat(Relative_F_3, 1);
                setOnListenerCat(Relative_F_4, 6);
                setOnListenerCat(Relative_F_5, 5);
                setOnListenerCat(Relative_F_6, 4);
                setOnListenerCat(Relative_F_7, 9);
                setOnListenerCat(Relative_F_8, 8);
                setOnListenerCat(Relative_F_9, 7);
                setOnListenerCat(Relative_F_10, 12);
                setOnListenerCat(Relative_F_11, 11);
                setOnListenerCat(Relative_F_12, 10);
                // show() comes after every view, animation and listener is set up. Closing the
                // dialog through back or the close button dismisses it.
                dialog.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        System.gc();
        Update();
    }
}
