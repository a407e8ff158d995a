/*
 * Shows one day's food log split into six meal lists, lets the user switch among the last seven
 * days, edit or delete logged rows, and keeps the day's nutrient totals in the DBController log in
 * step through UpdateLogsClass. initial_component wires views and listeners once and picks the
 * starting day, then Update reads the day's log, fills the per-meal calorie numbers and
 * percentages, and reloads each list through TableOfContent. TableOfContent merges rows from the
 * custom-food database with rows from the calersi database and builds a row adapter that carries
 * the edit and delete handlers. Editing goes through dialog_show, which reads the Food_log map
 * loaded just before it and keeps its working amounts in shared fields; on accept it rewrites the
 * food log row and adjusts the day totals. The selected day lives in the Date field and the
 * currentDate flag, and the list reloads, log writes and FoodList intents all read them, so both
 * must be set before Update runs.
 */
package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import ir.soldeno.mankan.calersi.Splash_calersi_activity;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.pagers.FragmentChangeListener;
import ir.soldeno.mankan.Home.State_panel;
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
import java.util.List;

/**
 * Calorie-of-the-day fragment. Loads a meal's food rows into a list, wires the edit,
 * delete and detail actions on each row, and sums the calories of a meal.
 */
/**
* A simple {@link Fragment} subclass.
*
*/
public class CaloriofDay_Fragment extends Fragment {
    /**
     * Inflated once in onCreateView and searched by every findViewById in initial_component; it is
     * also the view whose key listener catches the Back key, and MyToast looks up the toast root
     * inside it.
     */
    public View rootView ;
    /**
     * Per-meal row lists filled by TableOfContent with list codes 1 to 6: breakfast, lunch, snack
     * 1, snack 2, snack 3 and dinner. Each field is the same list object that meal's adapter
     * shows, so after a delete their isEmpty() decides which meal headings turn to the empty
     * colour.
     */
    private List<HashMap<String, Object>> break_List, snack_List_1, lunch_List, snack_List_2, snack_List_3, dinner_List;;
    /**
     * Food_log holds the food log row being edited and is loaded by the edit click right before
     * dialog_show reads it. Food_db holds the food-database row for whichever list row was last
     * bound or tapped, so it changes as rows are drawn.
     */
    private HashMap<String, Object> Food_log,Food_db ;
    /**
     * The selected day's log map from db_logs.getLogsDetails(Date, Date). Update, dateCheck,
     * dialog_show, the delete handler and the reset dialog all overwrite it, and they read its id,
     * updateStatus and nutrient keys.
     */
    private HashMap<String, String> logs ;
	private Context context ;
	private Dialog dialog , dialog_info , dialog_ask ;
	/**
	 * Derived from the log's updateStatus each time before a log write: yes gives true, no gives
	 * false, and any other text gives true. It is passed as the last UpdateLogs argument only when
	 * the selected day is not today.
	 */
	private Boolean edit_status;
	/**
	 * The head_*_ON flags hold each meal list's toggle state, 0 meaning the next tap on its
	 * heading shows the list. id_temp is the log id Update read for the selected day and is used
	 * for log writes while that day is today. gram is the whole-gram amount in the edit dialog.
	 */
	private int gram, head_2_ON , head_4_ON , head_1_ON , head_snack_1_ON , head_snack_2_ON, head_snack_3_ON , id_temp ;
	/**
	 * local_1 and local_2 count the two household units of the food being edited or bound. Values
	 * -1 to -5 are codes for 3/4, 2/3, 1/2, 1/3 and 1/4, and local_f_1 and local_f_2 hold the
	 * matching factor. Zero and positive values, including halves, are plain counts.
	 */
	private float local_1 = 0 , local_2 = 0 , local_f_1 = 0, local_f_2=0 ;
	private boolean calersi_error ;
	/**
	 * Scratch nutrient values shared by the row binder and the edit dialog: _Sad are the base
	 * amounts the others are multiplied from, _G the part from grams, _L_1 and _L_2 the parts from
	 * each unit, _now the row's totals when the dialog opened. change_Rate_1 and change_Rate_2
	 * hold what one unit stands for. Every rounded value goes through Math.round(x * 10) / 10d and
	 * keeps one decimal.
	 */
	private double weight , energy_G , protein_G , carb_G , fat_G , fiber_G , energy_Sad , protein_Sad,
			carb_Sad , fat_Sad , fiber_Sad, energy_L_1 , protein_L_1 , carb_L_1 , fat_L_1 , fiber_L_1 ,
			energy_L_2 , protein_L_2 , carb_L_2 , fat_L_2 , fiber_L_2 , energy_now , protein_now , carb_now ,
			fat_now , fiber_now , change_Rate_1 , change_Rate_2 ;
	/**
	 * Day totals read from the log when a delete or an edit starts; the totals written back are
	 * computed from these, not from a fresh read.
	 */
	private double old_calori , old_energy , old_protein , old_carb , old_fat , old_fiber ;
	private DatabaseHandler_Food db;
	private DatabaseHandler_Food_Custom db_custom;
	private DatabaseHandler_Food_calersi db_calersi;
	private DatabaseHandler_User db_main;
	/**
	 * Uplogs writes one nutrient total of a day per call; label supplies the week labels shown in
	 * the date spinner.
	 */
	private UpdateLogsClass Uplogs = new UpdateLogsClass() ;
	private ChartClass label = new ChartClass() ;
	private SharedPreferences mana_setting, state_panel;
	private SharedPreferences.Editor mana_editor, state_editor;
	/**
	 * Date is the selected day as a Persian date string, and every log query, food-log query and
	 * FoodList intent here uses it. Date_0 to Date_6 are today back to six days ago, filled once
	 * in initial_component. localTime_F_to_E keeps the last FarsiToEnDate result, and my_id is the
	 * food-log id of the row being edited.
	 */
	private String localTime,localTime_F_to_E,ShamsiDate,Date,Date_0,Date_1,Date_2,Date_3,Date_4,Date_5,Date_6,miladiDate_st , my_id , app_version ;
	private Date MiladiDate ;
	private Typeface Yekan, Icon;
	private Animation ImageButton_plus ;
	private Spinner Date_spinner ;
	private ArrayList<String> localArray_1 ;
	private SpinnerListAdapter local_1_Adapter ;
	private RelativeLayout Head_1 , Head_2 , Head_4 , Head_snack_1 , Head_snack_2 , Head_snack_3 ;
	private ListView list_breakfast , List_lunch , List_dinner , List_snack_1 , List_snack_2 , List_snack_3 ;
	private TextView Txt_all_calori , Txt_all_calori_snack_sum , Txt_back , Txt_calersi , Txt_date , Txt_info ,
			Txt_part_1 , Txt_part_2 , Txt_part_4 , Txt_part_Num_1 , Txt_part_Num_2 , Txt_part_Num_4 ,
			Txt_percent_1 , Txt_percent_2 , Txt_percent_4 , Txt_percent_snack_1 , Txt_percent_snack_2 ,
			Txt_percent_snack_3 , Txt_plus , Txt_reset , Txt_snack_1 , Txt_snack_2 , Txt_snack_3 ,
			Txt_snack_num_1 , Txt_snack_num_2 , Txt_snack_num_3 ;
    private DBController db_logs ;
	/**
	 * True while the selected day is today. Log writes for today pass id_temp and false as the
	 * last two UpdateLogs arguments; other days pass the freshly read log id and edit_status.
	 */
	private boolean currentDate = true ;
	/**
	 * Read from the ramadan preference in initial_component; when set, the first two meal headings
	 * get alternate fixed labels instead of the layout's text.
	 */
	private boolean ramadan = false ;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; initial_component then needs rootView to be set before it runs.
		rootView = inflater.inflate(R.layout.calori_of_day , container, false);
        initial_component();
        return rootView;
    }

    /**
     * Runs once per view creation, and its order matters: views are looked up first, then the
     * databases and fonts, then Date_0 to Date_6 are built, then the stored day index picks Date
     * and the spinner position, and only then does Update run and the listeners get attached.
     * Update reads Date, the spinner's selected label and every list view, so none of these may be
     * moved below it.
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
        // db_custom holds the food log rows, db_logs the day's nutrient log, db the main food
        // table and db_calersi a second food log merged into each meal list. db_main is only
        // passed through to UpdateLogs here.
        db_custom = new DatabaseHandler_Food_Custom(getActivity());
        db_logs = new DBController(getActivity());
        logs = new HashMap<String, String>();
        db_main = new DatabaseHandler_User(getActivity());
        logs = new HashMap<String, String>();
        db = new DatabaseHandler_Food(getActivity());
        db_calersi = new DatabaseHandler_Food_calersi(getActivity());

        // Yekan is the text font and Icon a glyph font whose characters serve as icon text; both
        // load from the app's assets, and Typeface.createFromAsset throws at this point if a file
        // is missing.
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
        // Built from the deprecated Date getters: getYear counts from 1900 and getMonth from 0,
        // hence the two additions. Month and day are not zero-padded here; getDateGoal parses the
        // string with yyyy/MM/dd, and with slash separators SimpleDateFormat also accepts single
        // digits.
        miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();


        // This store is the default shared preferences; state_panel below opens the same store, so
        // both read and write one set of keys.
        mana_setting = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mana_editor = mana_setting.edit();
        ramadan = mana_setting.getBoolean("ramadan", false);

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
        // app_version is passed to every UpdateLogs call in this class.
        app_version = info.versionName;

        //initial date
        Long miladi = getDateFormat(getDateGoal(0, miladiDate_st)).getTime();
        // Each Date_k runs today's Gregorian string through getDateGoal(-k) to step back k days,
        // parses it to millis, reformats it as padded yyyy/MM/dd, re-pads it with FarsiToEnDate,
        // parses it again and converts it with PersianDate. Date_0 is today and Date_6 six days
        // ago; spinner position k later selects Date_k.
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
        // The week labels from ChartClass are reversed before the spinner gets them; Update later
        // puts the spinner's selected text into the day and snack total sentences.
        ArrayList<String> localArray_0 = label.SetLabel_Week();
        Collections.reverse(localArray_0);
        local_1_Adapter = new SpinnerListAdapter(getActivity(), localArray_0, (getResources().getColor(R.color.white)));
        Date_spinner.setAdapter(local_1_Adapter);

        state_panel = PreferenceManager.getDefaultSharedPreferences(getActivity());
        state_editor = state_panel.edit();
        // The stored "calori_day_id" index counts up toward today: 6 (the default) is today and 0 is
        // six days ago. Index k picks Date_(6-k) and spinner position 6-k. For example, a stored 2
        // gives Date_4 and selects position 4.
        int rDate = state_panel.getInt("calori_day_id", 6);
        // A one-shot flag: when set, the back arrow is hidden for this showing and the flag is
        // written back as false at once, so a later creation shows the arrow again unless the flag
        // is set anew.
        boolean back_want = state_panel.getBoolean("back_remove_calori", false);
        if (back_want) {
            Txt_back.setVisibility(View.GONE);
            state_editor.putBoolean("back_remove_calori", false);
            state_editor.commit();
        }


        // Date defaults to today before the switch, so a stored index outside 0 to 6 leaves today
        // in Date and leaves the spinner position unchanged.
        Date = Date_0;
        switch (rDate) {
            // Past days clear currentDate and run dateCheck, which hides the add and reset buttons
            // when that day has no log entry. The spinner's own listener is attached only further
            // down, after Update.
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
            // For today the switch touches neither currentDate, which starts true, nor dateCheck,
            // so the add and reset buttons keep their layout visibility here.
            case 6:
                Date = Date_0;
                Date_spinner.setSelection(0);
                break;
        }

        // Runs with the Date chosen above; if that day's log has no id, Update shows a toast and
        // returns before filling any list or total.
        Update();

        // Position k selects Date_k. Position 0 sets currentDate before Update, the others clear
        // it after Update; Update does not read currentDate, so this order only affects later log
        // writes. dateCheck then shows or hides the add and reset buttons for the new day.
        Date_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
                // The back arrow and the Back key both leave through showStateFragment.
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
                // Opens the calersi screen with no extras, so it does not receive the selected
                // day.
                Animation animPlus = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                Txt_calersi.startAnimation(animPlus);
                Intent i = new Intent(getActivity(), Splash_calersi_activity.class);
                startActivity(i);
            }
        });

        // The root must be focusable in touch mode and focused to receive key events. Only the
        // release of Back is handled; it switches to the state panel, drops focus and returns true
        // to consume the key, while every other key is left to the default handling.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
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

        // All six toggle flags start at 0, so the first tap on a meal heading sets its list
        // VISIBLE and the second sets it GONE, whatever visibility the layout gave the list.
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
                Animation animPlus = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                Txt_reset.startAnimation(animPlus);
                // The reset icon only asks for confirmation; dialog_ask does the clearing of the
                // day when the user agrees.
                dialog_ask();

            }
        });

        Txt_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add dialog is built anew on every tap and stored in the shared dialog field,
                // which dialog_show also assigns; the close button dismisses whichever dialog that
                // field holds at the moment of the tap.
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
                // This Txt_calersi is a local that shadows the action-bar field of the same name,
                // so the animations and handler below act on the dialog's view.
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

                // The three action icons start at scale 0 and grow in: the manual one over 1000 ms
                // while turning 360 degrees, the speech and calersi ones over 500 ms with an
                // accelerating curve.
                Txt_add_manual_cal.setScaleX(0);
                Txt_add_manual_cal.setScaleY(0);
                Txt_add_manual_cal.animate().setDuration(1000).scaleX(1).scaleY(1).rotation(360);
                Txt_add_speech_cal.setScaleX(0);
                Txt_add_speech_cal.setScaleY(0);
                Txt_add_speech_cal.animate().setDuration(500).setInterpolator(new AccelerateInterpolator()).scaleX(1).scaleY(1);
                Txt_calersi.setScaleX(0);
                Txt_calersi.setScaleY(0);
                Txt_calersi.animate().setDuration(500).setInterpolator(new AccelerateInterpolator()).scaleX(1).scaleY(1);

                // The offsets of 40, 80 and 120 ms stagger the three main circles; each offset is
                // set on the Animation object right after startAnimation is called with it.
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
                        // Every FoodList intent in this dialog carries the selected Date in the
                        // date extra together with a category code, so the list opens for the day
                        // chosen in the spinner.
                        i.putExtra("date", Date);
                        startActivity(i);
                    }
                });
                TxtClose_Btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Txt_add_speech_cal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), FoodList.class);
                        // Uses the same category 13 as the third circle, adding the speech extra
                        // set to true.
                        i.putExtra("category", 13);
                        i.putExtra("date", Date);
                        i.putExtra("speech", true);
                        startActivity(i);
                    }
                });
                Txt_calersi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), Splash_calersi_activity.class);
                        startActivity(i);
                    }
                });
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

                // Swaps the main panel for the twelve-cell grid: Linear_1 and the three action
                // icons go GONE and GridF_1 becomes visible. Cells that share one Animation object
                // share its offset, so the grid appears in diagonal waves: F_1 at 20 ms, F_2 and
                // F_4 at 50, F_3, F_5 and F_7 at 80, F_6, F_8 and F_10 at 110, F_9 and F_11 at
                // 140, F_12 at 170.
                Txt_circle_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Relativ_2.startAnimation(Scale_out_1);
                        Linear_1.setVisibility(View.GONE);
                        Txt_add_speech_cal.setVisibility(View.GONE);
                        Txt_calersi.setVisibility(View.GONE);
                        Txt_add_manual_cal.setVisibility(View.GONE);
                        Txt_add_manual_cal.animate().setDuration(1000).rotation(360);
                        GridF_1.setVisibility(View.VISIBLE);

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
                                // Linear_1 being GONE means the grid is open, so Back restores the
                                // main panel, scales the icons in again, turns the manual icon
                                // back to 0 degrees and hides the grid; with the main panel
                                // showing, Back dismisses the dialog. This listener exists only
                                // after the grid has been opened, and the second-panel handler
                                // replaces it with its own.
                                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (Linear_1.getVisibility() == View.GONE) {
                                        Linear_1.setVisibility(View.VISIBLE);
                                        Txt_add_speech_cal.setVisibility(View.VISIBLE);
                                        Txt_calersi.setVisibility(View.VISIBLE);
                                        Txt_add_manual_cal.setVisibility(View.VISIBLE);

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
                        // Shows the second panel and binds three of its circles to FoodList
                        // categories 14, 16 and 15. Each tap binds them again and replaces the
                        // dialog's key listener with one that returns from this panel to the main
                        // one.
                        Relativ_2.startAnimation(Scale_out_1);
                        Linear_1.setVisibility(View.GONE);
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

                // Grid cells map to categories in reversed threes: F_1 to F_3 open 3, 2 and 1, F_4
                // to F_6 open 6, 5 and 4, and so on up to F_12, which opens 10.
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
                dialog.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update runs on every resume, so changes made in activities started from this fragment
        // show on return; System.gc() only asks the runtime for a collection.
        System.gc();
        Update();
    }
	
	
	/**
	 * Loads one meal's rows for a date and installs a fresh adapter on the given ListView. Part is
	 * the meal name used in the queries, and List is the code 1 to 6 that chooses which meal field
	 * keeps the rows. db_custom is opened here and closed only after the adapter is set; the row
	 * handlers open and close it again on their own.
	 */
	public void TableOfContent(String Part, final ListView ListView, int List, String date){
		db_custom.open();
		final List<HashMap<String, Object>> ListHash = db_custom.getTableOfFoodLog(Part, date);
													
		// The calersi rows are optional: any exception while opening or reading db_calersi sets
		// calersi_error, and the meal then shows only the custom rows. The inner finally closes
		// db_calersi even when the read throws.
		List<HashMap<String, Object>> carelesi_List = null;
		try {
			db_calersi.open();
			try {
				carelesi_List = db_calersi.getTableOfFoodLog(Part, date);
			} finally {
				db_calersi.close();
			}
			calersi_error = false;
		} catch (Exception e) {
			calersi_error = true;
		}
			
		
		// The meal field is the very list the adapter receives, and the calersi rows are appended
		// into it, so both sources show in one list with the custom rows first.
		switch(List){
			case 1:
				break_List = ListHash;
				if(!calersi_error)
					break_List.addAll(carelesi_List);
				break;
			case 2:
				lunch_List = ListHash;
				if(!calersi_error)
				lunch_List.addAll(carelesi_List);
				break;
			case 3:
				snack_List_1 = ListHash;
				if(!calersi_error)
				snack_List_1.addAll(carelesi_List);
				break;
			case 4:
				snack_List_2 = ListHash;
				if(!calersi_error)
				snack_List_2.addAll(carelesi_List);
				break;
			case 5:
				snack_List_3 = ListHash;
				if(!calersi_error)
				snack_List_3.addAll(carelesi_List);
				break;
			case 6:
				dinner_List = ListHash;
				if(!calersi_error)
				dinner_List.addAll(carelesi_List);
				break;
		}
			
				// The from and to arrays bind nothing, because SimpleAdapter binds as many views
				// as the to array holds and it is empty. getView fills each row by hand and then
				// returns super.getView, which reuses the non-null convertView, so the values set
				// by hand stay.
				ListAdapter adapter = new SimpleAdapter(getActivity(), ListHash,
						R.layout.source_food_list_daily,
						new String[] {""},
						new int[] {}){
								
								@Override
			            		 public View getView(final int position, View convertView, ViewGroup parent) {
				                    if (convertView == null) {
				                        // inflate the row layout
				                        LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				                        convertView = vi.inflate(R.layout.source_food_list_daily, null);
				                    }

				                    TextView Txt_name = (TextView) convertView.findViewById(R.id.list_item_text_food_daily);
		            				Txt_name.setTypeface(Yekan);
		            				final LinearLayout Linear = (LinearLayout) convertView.findViewById(R.id.Linear_food_list);
		            				final TextView Txt_icon_1 = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food_daily);
		            				Txt_icon_1.setTypeface(Icon);
		            				// Each icon carries its row position as a tag and the click
		            				// handlers read it from the clicked view, so a reused row acts
		            				// on the position it was last bound to.
		            				Txt_icon_1.setTag(position);
		            				final TextView Txt_icon_2 = (TextView) convertView.findViewById(R.id.list_item_text_icon2_food_daily);
		            				Txt_icon_2.setTypeface(Icon);
		            				Txt_icon_2.setTag(position);
		            				final TextView Txt_Num = (TextView) convertView.findViewById(R.id.list_item_Num_food_daily);
		            				Txt_Num.setTypeface(Yekan);
		            				
		            				// A row whose calori and four nutrient fields can all be read
		            				// as numbers is drawn as a logged food with edit and delete
		            				// icons. If reading any of them throws, the catch block draws
		            				// the row instead as a food looked up in the food databases.
		            				try {
		            				Txt_Num.setText(ListHash.get(position).get("calori").toString());
		            					final float energy_num = Float.valueOf(ListHash.get(position).get("calori").toString()),
			    								protein_num = Float.valueOf(ListHash.get(position).get("protein_sum").toString()),
			    								fiber_num = Float.valueOf(ListHash.get(position).get("fiber_sum").toString()),
			    								carb_num = Float.valueOf(ListHash.get(position).get("carb_sum").toString()),
			    								fat_num = Float.valueOf(ListHash.get(position).get("fat_sum").toString());
					    		
		            				Txt_name.setText(ListHash.get(position).get("name").toString());
		            				Txt_icon_2.setVisibility(View.VISIBLE);
		            				
		            				// A reused row may come from the catch path, which can disable
		            				// this icon, so it is enabled again before the edit handler is
		            				// set.
		            				Txt_icon_1.setEnabled(true);
				    				Txt_icon_1.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Loads the full food log row into Food_log before
											// dialog_show, which reads it without loading anything
											// itself; my_id keeps the row id for the update on
											// accept. Rows whose name contains the marker text are
											// not opened, and a toast is shown instead.
											db_custom.open();
											int tag = (Integer) v.getTag();
											my_id = ListHash.get(tag).get("id").toString();
											Food_log = db_custom.getFood_logContent(my_id);
											db_custom.close();
											if (!ListHash.get(tag).get("name").toString().contains("کالری")){
					    								dialog_show(my_id);
											}else
												MyToast("کالری دستی قابل ویرایش نیست");
										}
				    				});
				    				
				    				Txt_icon_2.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// This local dialog shadows the field of the same
											// name. The progress dialog is only visual: a Handler
											// dismisses it after 600 ms, while the delete and
											// reloads below run at once on the UI thread.
											final Dialog dialog = new Dialog(getActivity());
											dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
											dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
											dialog.setContentView(R.layout.progress_dialog);
											dialog.show();
											new Handler().postDelayed(new Runnable() {
												
												@Override
												public void run() {
													dialog.dismiss();
												}
											}, 600);
											
											
					    					// Deletes by the row's id, then reloads only the list
					    					// of this row's meal and refreshes that meal's calorie
					    					// number. Both names tested for list 4 reload it under
					    					// the first of the two names.
					    					db_custom.open();
					    					int tag = (Integer) v.getTag();
					    					String id_del = ListHash.get(tag).get("id").toString();
					    					db_custom.deleteItem(String.valueOf(id_del));
					    					db_custom.close();
					    					
					    					if(Part.equalsIgnoreCase("صبحانه")){
					    						TableOfContent("صبحانه", list_breakfast, 1, Date);
					    						Txt_part_Num_1.setText(""+GetSumCalori("صبحانه", Date));
					    					}
					    					if(Part.equalsIgnoreCase("ناهار")){
					    						TableOfContent("ناهار", List_lunch, 2, Date);
					    						Txt_part_Num_2.setText(""+GetSumCalori("ناهار", Date));
					    					}
					    					if(Part.equalsIgnoreCase("میان وعده صبح")){
					    						TableOfContent("میان وعده صبح", List_snack_1, 3, Date);
					    						Txt_snack_num_1.setText(""+GetSumCalori("میان وعده صبح", Date));
					    					}
					    					if(Part.equalsIgnoreCase("میان وعده عصر") || Part.equalsIgnoreCase("میان وعده")){
					    						TableOfContent("میان وعده عصر", List_snack_2, 4, Date);
					    						Txt_snack_num_2.setText(""+GetSumCalori("میان وعده عصر", Date));
					    					}
					    					if(Part.equalsIgnoreCase("میان وعده شب")){
					    						TableOfContent("میان وعده شب", List_snack_3, 5, Date);
					    						Txt_snack_num_3.setText(""+GetSumCalori("میان وعده شب", Date));
					    					}
					    					if(Part.equalsIgnoreCase("شام")){
					    						TableOfContent("شام", List_dinner, 6, Date);
					    						Txt_part_Num_4.setText(""+GetSumCalori("شام", Date));
					    					}
					    					
					    					// Only the meal just reloaded has a new list; the
					    					// other fields still hold what their last load put in
					    					// them. Each empty one turns its meal heading to the
					    					// empty colour.
					    					if(break_List.isEmpty())
					    						Txt_part_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
					    					if(lunch_List.isEmpty())
					    						Txt_part_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
					    					if(snack_List_1.isEmpty())
					    						Txt_snack_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
					    					if(snack_List_2.isEmpty())
					    						Txt_snack_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
					    					if(snack_List_3.isEmpty())
					    						Txt_snack_3.setTextColor(getResources().getColor(R.color.green_calori_darker));
					    					if(dinner_List.isEmpty())
					    						Txt_part_4.setTextColor(getResources().getColor(R.color.green_calori_darker));
					    					
					    					
					    					
											// The day totals are lowered by this row's values,
											// each rounded to one decimal: with old_energy 1850.4
											// and energy_num 320 the energy written is 1530.4. The
											// row's values are the final locals read when the row
											// was bound, not a fresh read from the database.
											logs = db_logs.getLogsDetails(Date, Date);
						    				old_energy  = Float.valueOf(logs.get("energy"));
						    				old_protein = Float.valueOf(logs.get("protin"));
						    				old_carb    = Float.valueOf(logs.get("carb"));
						    				old_fiber   = Float.valueOf(logs.get("fiber"));
						    				old_fat     = Float.valueOf(logs.get("fat"));
						    				old_calori  = Float.valueOf(logs.get("calori"));
						    				int id = Integer.valueOf(logs.get("id"));
						    				String update_status = logs.get("updateStatus");
					    					if(update_status.equalsIgnoreCase("yes")){
											 edit_status = true;
					    					}else if(update_status.equalsIgnoreCase("no")){
											 edit_status = false;
					    					}else
											 edit_status = true;
											 
					    					if(currentDate){
					    						Uplogs.UpdateLogs(db_main, db_logs, "energy",
					    	    				 		String.valueOf((Math.round(10*(old_energy - energy_num))/10d)) , app_version, true, id_temp ,false);
					    	    				Uplogs.UpdateLogs(db_main, db_logs, "protin",
					    	    				 		String.valueOf(Math.round(10*(old_protein - protein_num))/10d), app_version, true, id_temp, false);
					    	    				Uplogs.UpdateLogs(db_main, db_logs, "carb",
					    	    				 		String.valueOf(Math.round(10*(old_carb - carb_num))/10d), app_version, true, id_temp, false);
					    	    				Uplogs.UpdateLogs(db_main, db_logs, "fiber",
					    	    				 		String.valueOf(Math.round(10*(old_fiber - fiber_num))/10d), app_version, true, id_temp, false);
					    	    				Uplogs.UpdateLogs(db_main, db_logs, "fat",
					    	    				 		String.valueOf(Math.round(10*(old_fat - fat_num))/10d), app_version, true, id_temp, false);
					    					}else{
					    						Uplogs.UpdateLogs(db_main, db_logs, "energy",
					    	    				 		String.valueOf((Math.round(10*(old_energy - energy_num))/10d)) , app_version, true, id,  edit_status);
					    						Uplogs.UpdateLogs(db_main, db_logs, "protin",
					    	    				 		String.valueOf(Math.round(10*(old_protein - protein_num))/10d), app_version, true, id,  edit_status);
					    						Uplogs.UpdateLogs(db_main, db_logs, "carb",
					    	    				 		String.valueOf(Math.round(10*(old_carb - carb_num))/10d), app_version, true, id,  edit_status);
					    						Uplogs.UpdateLogs(db_main, db_logs, "fiber",
					    	    				 		String.valueOf(Math.round(10*(old_fiber - fiber_num))/10d), app_version, true, id,  edit_status);
					    						Uplogs.UpdateLogs(db_main, db_logs, "fat",
					    	    				 		String.valueOf(Math.round(10*(old_fat - fat_num))/10d), app_version, true, id,  edit_status);
					    					}
					    					
					    					// Update reloads all six lists and totals afterwards,
					    					// so the single-list reload above is repeated as part
					    					// of it.
					    					Update();
					    					
										}
									});
		            				} catch (Exception e) {
		            					
										// The row is restyled as a planned food: grey background,
										// a glyph from the Icon font on Txt_icon_1, smaller text
										// sizes, and the delete icon hidden further down.
										Linear.setBackgroundColor(getResources().getColor(R.color.Gray_3));
					    				Txt_icon_1.setText("\uE088");
					    				Txt_icon_1.setTextColor(getResources().getColor(R.color.violet_calersi_lighter_2));
					    				Txt_icon_1.setTextSize(22);
					    				Txt_name.setTextSize(11);
					    				Txt_Num.setTextSize(13);
					    				
			    						// Categories 13 (by id) and 113 (by server id) come from the custom recipes. Every
			    						// other category comes from the main food database.
			    						if(ListHash.get(position).get("cat").toString().matches("1?13")){
			    							db_custom.open();
											Food_db = ListHash.get(position).get("cat").toString().equals("113") ? db_custom.getContentRecipeByServer_id(ListHash.get(position).get("db_id").toString()) : db_custom.getTableOfFoodCustom(ListHash.get(position).get("db_id").toString());
											db_custom.close();
										}else{
			    							db.open();			
											Food_db = db.getFoodContent(ListHash.get(position).get("db_id").toString());                 	
											db.close();
										}
					    				
					    				
					    				// This gram is a local float that shadows the gram field
					    				// used by the edit dialog, so binding rows does not
					    				// disturb an open dialog's gram amount.
					    				float gram = Float.valueOf(ListHash.get(position).get("gram").toString());
					    				// nutrient values per gram
					    				energy_Sad = Float.valueOf(Food_db.get("energy").toString())/100;
					    				protein_Sad = Float.valueOf(Food_db.get("protein").toString())/100;
					    				carb_Sad = Float.valueOf(Food_db.get("carb").toString())/100;
					    				fiber_Sad = Float.valueOf(Food_db.get("fiber").toString())/100;
					    				fat_Sad = Float.valueOf(Food_db.get("fat").toString())/100;
					    				
					    				// The name shown comes from the food database row, not
					    				// from the log row.
					    				Txt_name.setText(Food_db.get("name").toString());
					    				Txt_icon_2.setVisibility(View.GONE);
					    				// A missing or non-numeric change rate counts as 0, so
					    				// that unit then adds nothing to the planned amounts.
					    				try {
											change_Rate_1 = Float.valueOf(Food_db.get("change_rate_1").toString());
				    					} catch (Exception e1) {
				    						change_Rate_1 = 0;
				    					}
					    				try {
											change_Rate_2 = Float.valueOf(Food_db.get("change_rate_2").toString());
				    					} catch (Exception e1) {
				    						change_Rate_2 = 0;
				    					}
				    					
				    					
					    				local_1 = Float.valueOf(ListHash.get(position).get("local_1_num").toString());
					    				local_2 = Float.valueOf(ListHash.get(position).get("local_2_num").toString());
					    				
					    				// negative local amounts stand for fractions of a unit
					    				if(local_1 < 0){
				    						if(local_1==-1)
											local_f_1 = (float) 0.75;
					    					else if(local_1==-2)
					        				 local_f_1 = (float) 0.66;
					    					else if(local_1==-3)
					        				 local_f_1 = (float) 0.5;
					    					else if(local_1==-4)
					        				 local_f_1 = (float) 0.33;
					    					else if(local_1==-5)
					        				 local_f_1 = (float) 0.25;
					    				}
					    				if(local_2 < 0){
				    						if(local_2==-1)
				    							local_f_2 = (float) 0.75;
					    					else if(local_2==-2)
					        				 local_f_2 = (float) 0.66;
					    					else if(local_2==-3)
					        				 local_f_2 = (float) 0.5;
					    					else if(local_2==-4)
					        				 local_f_2 = (float) 0.33;
					    					else if(local_2==-5)
					        				 local_f_2 = (float) 0.25;
					    				}
					    				
					    				// Worked example: gram 150 and stored energy 200 give
					    				// energy_Sad 2.0 and energy_G 300.0; local_1 of -3 gives
					    				// factor 0.5, and with change_Rate_1 30 energy_L_1 is 0.5
					    				// * 30 * 2.0 = 30.0, so the planned energy is 330.0. Only
					    				// energy is computed for the gram part here.
					    				energy_G  = Math.round(10*(gram * energy_Sad))/10d ;
					    				
					    				if(local_1 < 0){
				    						energy_L_1 = Math.round(10*(local_f_1 * change_Rate_1 * energy_Sad))/10d ;
					    					protein_L_1 = Math.round(10*(local_f_1 * change_Rate_1 * protein_Sad))/10d ;
						    				carb_L_1 = Math.round(10*(local_f_1 * change_Rate_1 * carb_Sad))/10d ;
						    				fiber_L_1 = Math.round(10*(local_f_1 * change_Rate_1 * fiber_Sad))/10d ;
						    				fat_L_1 = Math.round(10*(local_f_1 * change_Rate_1 * fat_Sad))/10d ;
					    				}else{
					    					energy_L_1 = Math.round(10*(local_1 * change_Rate_1 * energy_Sad))/10d ;
					    					protein_L_1 = Math.round(10*(local_1 * change_Rate_1 * protein_Sad))/10d ;
						    				carb_L_1 = Math.round(10*(local_1 * change_Rate_1 * carb_Sad))/10d ;
						    				fiber_L_1 = Math.round(10*(local_1 * change_Rate_1 * fiber_Sad))/10d ;
						    				fat_L_1 = Math.round(10*(local_1 * change_Rate_1 * fat_Sad))/10d ;
					    				}
					    				if(local_2 < 0){
				    						energy_L_2 = Math.round(10*(local_f_2 * change_Rate_2 * energy_Sad))/10d ;
					    					protein_L_2 = Math.round(10*(local_f_2 * change_Rate_2 * protein_Sad))/10d ;
						    				carb_L_2 = Math.round(10*(local_f_2 * change_Rate_2 * carb_Sad))/10d ;
						    				fiber_L_2 = Math.round(10*(local_f_2 * change_Rate_2 * fiber_Sad))/10d ;
						    				fat_L_2 = Math.round(10*(local_f_2 * change_Rate_2 * fat_Sad))/10d ;
					    				}else{
					    					energy_L_2 = Math.round(10*(local_2 * change_Rate_2 * energy_Sad))/10d ;
					    					protein_L_2 = Math.round(10*(local_2 * change_Rate_2 * protein_Sad))/10d ;
						    				carb_L_2 = Math.round(10*(local_2 * change_Rate_2 * carb_Sad))/10d ;
						    				fiber_L_2 = Math.round(10*(local_2 * change_Rate_2 * fiber_Sad))/10d ;
						    				fat_L_2 = Math.round(10*(local_2 * change_Rate_2 * fat_Sad))/10d ;
					    				}
					    				
					    				
					    				// If db_custom finds this food logged for the same meal
					    				// and day, the number reads consumed / planned, both cut
					    				// to whole numbers, e.g. 200 / 330. Once consumed reaches
					    				// planned, Txt_icon_1 shows another glyph, turns grey and
					    				// is disabled; otherwise it stays enabled. If the food is
					    				// not found, only the planned energy is shown, with its
					    				// decimal.
					    				db_custom.open();
					    				if (db_custom.findFood(Food_db.get("name").toString(),
					    						ListHash.get(position).get("meal").toString(),
					    						Date)){
					    					Txt_Num.setText(String.valueOf((int) db_custom.getCalori_food(Food_db.get("name").toString(),
				    								ListHash.get(position).get("meal").toString(), Date))+" / "
					    								+String.valueOf((int) (energy_G+energy_L_1+energy_L_2)));
					    					if (db_custom.getCalori_food(Food_db.get("name").toString(),
					    							ListHash.get(position).get("meal").toString(), Date)
					    							>= energy_G+energy_L_1+energy_L_2){
					    						Txt_icon_1.setText("\uE111");
					    						Txt_icon_1.setEnabled(false);
					    						Txt_icon_1.setTextColor(getResources().getColor(R.color.Gray_4));
											}else{
												Txt_icon_1.setEnabled(true);
					    						Txt_icon_1.setText("\uE088");
											}
					    				}		
					    				else{
		            						Txt_Num.setText(String.valueOf((energy_G+energy_L_1+energy_L_2)));
					    				}
					    				db_custom.close();
					    				
					    				// Tapping opens FoodList for this food and meal on the
					    				// fragment's date. Category 38 is sent for custom foods
					    				// (cat 13/113) and 37 for all others. Food_db is loaded again
					    				// here because the field may hold another row's food by
					    				// the time of the tap.
					    				Txt_icon_1.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												if(ListHash.get(position).get("cat").toString().matches("1?13")){
					    							db_custom.open();
													Food_db = ListHash.get(position).get("cat").toString().equals("113") ? db_custom.getContentRecipeByServer_id(ListHash.get(position).get("db_id").toString()) : db_custom.getTableOfFoodCustom(ListHash.get(position).get("db_id").toString());
													db_custom.close();
												}else{
					    							db.open();			
													Food_db = db.getFoodContent(ListHash.get(position).get("db_id").toString());                 	
													db.close();
												}
												Intent intent = new Intent(getActivity(), FoodList.class);
												if(ListHash.get(position).get("cat").toString().matches("1?13"))
													intent.putExtra("category", 38);
												else
													intent.putExtra("category", 37);
												intent.putExtra("date", Date);
												// m_food_id is the id column of the Food_db just
												// reloaded for this row, and m_meal the meal name
												// stored on the row.
												intent.putExtra("m_food_id", Integer.valueOf(Food_db.get("id").toString()));
												intent.putExtra("m_meal", ListHash.get(position).get("meal").toString());
												startActivity(intent);
											}
					    				});
									}
			            			return super.getView(position, convertView, parent);
				                }
					};
					
			
			
				ListView.setAdapter(adapter);
			db_custom.close();
	}
	
	public void showStateFragment() {
		// Swaps in a new State_panel through the hosting activity, which must implement
		// FragmentChangeListener; otherwise the cast throws ClassCastException.
		State_panel Fragment = new State_panel();
		FragmentChangeListener fc = (FragmentChangeListener) this.getActivity();
		// uses the activity's replaceFragment method to replace the current
		// fragment with a new one
		fc.replaceFragment(Fragment);

			}

	/**
	 * Opens db_custom for one query and closes it again. The cast to int drops any fraction, e.g.
	 * 512.8 becomes 512, so the six meal numbers can add up to less than the exact day total.
	 */
	public int GetSumCalori(String part, String date){
		db_custom.open();
		int calori =  (int) db_custom.getSumCalori(date, part);
		db_custom.close();
		return calori;
	}
	/**
	 * Opens the edit dialog for the food log row in Food_log, which the caller loads just before;
	 * my_id, also set by the caller, names the row updated on accept. The dialog keeps its working
	 * state in the shared fields gram, local_1, local_2 and the nutrient fields, so only one edit
	 * can be in progress at a time.
	 */
	public void dialog_show(String FooD_ID) {

		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.food_select_dialog);

		Animation ImageButton_Press = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		Animation ImageButton_add = AnimationUtils.loadAnimation(getActivity(),
				R.anim.image_button);
		Animation ImageButton_accept = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		Animation ImageButton_plus_1 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		Animation ImageButton_plus_2 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		Animation ImageButton_menha_1 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		Animation ImageButton_menha_2 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		Animation ImageButton_Local_Num_1 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.scale_out_large);
		Animation ImageButton_Local_Num_2 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.scale_out_large);

		Animation slide_in_left = AnimationUtils.loadAnimation(getActivity(),
				R.anim.scale_in_avatar);
		Animation slide_out_left = AnimationUtils.loadAnimation(getActivity(),
				R.anim.scale_in_avatar);
		Animation slide_in_Ye = AnimationUtils.loadAnimation(getActivity(),
				R.anim.scale_in_avatar);
		Animation slide_out_Ye = AnimationUtils.loadAnimation(getActivity(),
				R.anim.scale_in_avatar);
		Animation slide = AnimationUtils.loadAnimation(getActivity(),
				R.anim.scale_in_avatar);

		// Calori initiate
		gram = 0;
		// Amounts and parts are zeroed first, so values left by an earlier dialog or by row
		// binding do not reach the totals before Food_log's values replace them.
		local_1 = 0;
		local_2 = 0;
		energy_G = 0;
		protein_G = 0;
		carb_G = 0;
		fiber_G = 0;
		fat_G = 0;
		energy_L_1 = 0;
		protein_L_1 = 0;
		carb_L_1 = 0;
		fiber_L_1 = 0;
		fat_L_1 = 0;
		energy_L_2 = 0;
		protein_L_2 = 0;
		carb_L_2 = 0;
		fiber_L_2 = 0;
		fat_L_2 = 0;

		// calori commands
		RelativeLayout Relative_c_Dialog_1 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_1);
		RelativeLayout Relative_c_Dialog_2 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_2);
		RelativeLayout Relative_c_Dialog_3 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_3);
		RelativeLayout Relative_c_Dialog_4 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_4);
		LinearLayout LinearC_Dialog_1 = (LinearLayout) dialog
				.findViewById(R.id.LinearC_Dialog_1);
		LinearLayout LinearC_Dialog_2 = (LinearLayout) dialog
				.findViewById(R.id.LinearC_Dialog_2);
		TextView TxtCircle_C_Dialog_1 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_1);
		TextView TxtCircle_C_Dialog_2 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_2);
		TextView TxtCircle_C_Dialog_3 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_3);
		TextView TxtCircle_C_Dialog_4 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_4);

		TextView TxtC_Dialog_1 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_1);
		TextView TxtC_Dialog_2 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_2);
		TextView TxtC_Dialog_3 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_3);
		TextView TxtC_Dialog_4 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_4);
		TextView TxtC_dialog_Name = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_name);
		TextView TxtC_dialog_category = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_category);
		TextView TxtC_dialog_gram = (EditText) dialog
				.findViewById(R.id.Txt_C_Dialog_Edittext);
		TextView TxtC_dialog_gram_name = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_gram);
		TextView TxtC_dialog_Unit_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_unit_1);
		TextView TxtC_dialog_Unit_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_unit_2);
		TextView TxtC_dialog_plus_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_plus_1);
		TextView TxtC_dialog_plus_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_plus_2);
		TextView TxtC_dialog_menha_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_menha_1);
		TextView TxtC_dialog_menha_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_menha_2);
		TextView TxtC_dialog_Icon_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Icon_1);
		TextView TxtC_dialog_Icon_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Icon_2);
		TextView TxtC_dialog_Text = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Text);
		TextView TxtC_dialog_Text_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Text_1);
		TextView TxtC_dialog_Text_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Text_2);
		TextView TxtC_dialog_Energy = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_energy);
		TextView TxtC_dialog_Energy_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_energy_num);
		TextView TxtC_dialog_protein = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_protein);
		TextView TxtC_dialog_protein_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_protein_num);
		TextView TxtC_dialog_carb = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_carb);
		TextView TxtC_dialog_carb_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_carb_num);
		TextView TxtC_dialog_fiber = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fiber);
		TextView TxtC_dialog_fiber_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fiber_num);
		TextView TxtC_dialog_fat = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fat);
		TextView TxtC_dialog_fat_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fat_num);
		TextView TxtC_dialog_line_1 = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_line_1);
		TextView TxtC_dialog_line_2 = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_line_2);
		TextView TxtC_dialog_bookmark = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_bookmark);
		TextView TxtC_dialog_add = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_add);
		TextView TxtC_dialog_close = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_close);
		TextView TxtC_dialog_accept = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_accept);
		TextView TxtC_dialog_Local_Num = (TextView) dialog
				.findViewById(R.id.TxtLocal_Num);
		TextView TxtC_dialog_Local_Num_2 = (TextView) dialog
				.findViewById(R.id.TxtLocal_Num_2);

		// calori type setting
		TxtCircle_C_Dialog_1.setTypeface(Icon);
		TxtCircle_C_Dialog_2.setTypeface(Icon);
		TxtCircle_C_Dialog_3.setTypeface(Icon);
		TxtCircle_C_Dialog_4.setTypeface(Icon);
		TxtC_Dialog_1.setTypeface(Yekan);
		TxtC_Dialog_2.setTypeface(Yekan);
		TxtC_Dialog_3.setTypeface(Yekan);
		TxtC_Dialog_4.setTypeface(Yekan);
		TxtC_dialog_Name.setTypeface(Yekan);
		TxtC_dialog_category.setTypeface(Yekan);
		TxtC_dialog_gram.setTypeface(Yekan);
		TxtC_dialog_gram_name.setTypeface(Yekan);
		TxtC_dialog_Unit_1.setTypeface(Yekan);
		TxtC_dialog_Unit_2.setTypeface(Yekan);
		TxtC_dialog_plus_1.setTypeface(Icon);
		TxtC_dialog_plus_2.setTypeface(Icon);
		TxtC_dialog_menha_1.setTypeface(Icon);
		TxtC_dialog_menha_2.setTypeface(Icon);
		TxtC_dialog_Icon_1.setTypeface(Icon);
		TxtC_dialog_Icon_2.setTypeface(Icon);
		TxtC_dialog_Text.setTypeface(Yekan);
		TxtC_dialog_Text_1.setTypeface(Yekan);
		TxtC_dialog_Text_2.setTypeface(Yekan);
		TxtC_dialog_Energy.setTypeface(Yekan);
		TxtC_dialog_Energy_num.setTypeface(Yekan);
		TxtC_dialog_protein.setTypeface(Yekan);
		TxtC_dialog_protein_num.setTypeface(Yekan);
		TxtC_dialog_carb.setTypeface(Yekan);
		TxtC_dialog_carb_num.setTypeface(Yekan);
		TxtC_dialog_fiber.setTypeface(Yekan);
		TxtC_dialog_fiber_num.setTypeface(Yekan);
		TxtC_dialog_fat.setTypeface(Yekan);
		TxtC_dialog_fat_num.setTypeface(Yekan);
		TxtC_dialog_bookmark.setTypeface(Icon);
		TxtC_dialog_add.setTypeface(Icon);
		TxtC_dialog_close.setTypeface(Icon);
		TxtC_dialog_accept.setTypeface(Icon);
		TxtC_dialog_Local_Num.setTypeface(Yekan);
		TxtC_dialog_Local_Num_2.setTypeface(Yekan);

		// calori commands
		LinearC_Dialog_1.setVisibility(View.INVISIBLE);

				
		// Only the second panel is shown in edit mode; the first is INVISIBLE rather than GONE, so
		// it still keeps its space in the layout.
		LinearC_Dialog_2.setVisibility(View.VISIBLE);

		LinearC_Dialog_2.startAnimation(slide);
		TxtC_dialog_bookmark.setText(""); // has not Bookmark


		String category_name;

		// The day totals are captured now; accept adds the edited values and subtracts the row's
		// values as they were when the dialog opened.
		logs = db_logs.getLogsDetails(Date, Date);
		old_energy = Float.valueOf(logs.get("energy"));
		old_protein = Float.valueOf(logs.get("protin"));
		old_carb = Float.valueOf(logs.get("carb"));
		old_fiber = Float.valueOf(logs.get("fiber"));
		old_fat = Float.valueOf(logs.get("fat"));
		old_calori = Float.valueOf(logs.get("calori"));

		category_name = (String) Food_log.get("category");
		String name = Food_log.get("name").toString();

		TxtC_dialog_Name.setText(name);
		TxtC_dialog_category.setText(category_name);

		String ghad_1 = Food_log.get("local_1").toString();
		String ghad_2 = Food_log.get("local_2").toString();

		// Picks a glyph for the first unit by substring tests in a fixed order. Each two-word key
		// that contains a later one-word key is tested before it, so the longer phrase wins; text
		// matching nothing, including the no-unit marker -, gets ×.
		if (ghad_1.contains("نصف فنجان")) {
			TxtC_dialog_Icon_1.setText("\ue145");
		} else if (ghad_1.contains("فنجان")) {
			TxtC_dialog_Icon_1.setText("\ue116");
		} else if (ghad_1.contains("نصف لیوان")) {
			TxtC_dialog_Icon_1.setText("\ue146");
		} else if (ghad_1.contains("عدد")) {
			TxtC_dialog_Icon_1.setText("\ue119");
		} else if (ghad_1.contains("غذاخوری")) {
			TxtC_dialog_Icon_1.setText("\ue113");
		} else if (ghad_1.contains("لیوان")) {
			TxtC_dialog_Icon_1.setText("\ue120");
		} else if (ghad_1.contains("استکان")) {
			TxtC_dialog_Icon_1.setText("\ue141");
		} else if (ghad_1.contains("تکه مثلثی")) {
			TxtC_dialog_Icon_1.setText("\ue137");
		} else if (ghad_1.contains("تکه")) {
			TxtC_dialog_Icon_1.setText("\ue148");
		} else if (ghad_1.contains("پرس")) {
			TxtC_dialog_Icon_1.setText("\ue114");
		} else if (ghad_1.contains("سیخ")) {
			TxtC_dialog_Icon_1.setText("\ue136");
		} else if (ghad_1.contains("ملاقه")) {
			TxtC_dialog_Icon_1.setText("\ue140");
		} else if (ghad_1.contains("چایخوری")) {
			TxtC_dialog_Icon_1.setText("\ue138");
		} else if (ghad_1.contains("برش")) {
			TxtC_dialog_Icon_1.setText("\ue115");
		} else if (ghad_1.contains("بسته")) {
			TxtC_dialog_Icon_1.setText("\ue142");
		} else if (ghad_1.contains("کفگیر")) {
			TxtC_dialog_Icon_1.setText("\ue118");
		} else if (ghad_1.contains("قوطی کبریت")) {
			TxtC_dialog_Icon_1.setText("\ue156");
		} else if (ghad_1.contains("قوطی")) {
			TxtC_dialog_Icon_1.setText("\ue143");
		} else if (ghad_1.contains("برگ")) {
			TxtC_dialog_Icon_1.setText("\ue147");
		} else if (ghad_1.contains("سهم")) {
			TxtC_dialog_Icon_1.setText("\ue144");
		} else if (ghad_1.contains("قاچ")) {
			TxtC_dialog_Icon_1.setText("\ue149");
		} else if (ghad_1.contains("حلقه")) {
			TxtC_dialog_Icon_1.setText("\ue150");
		} else if (ghad_1.contains("دست")) {
			TxtC_dialog_Icon_1.setText("\ue162");
		} else if (ghad_1.contains("خوشه")) {
			TxtC_dialog_Icon_1.setText("\ue163");
		} else {
			TxtC_dialog_Icon_1.setText("×");
		}

		// Same ordered mapping as above, applied to the second unit's text.
		if (ghad_2.contains("نصف فنجان")) {
			TxtC_dialog_Icon_2.setText("\ue145");
		} else if (ghad_2.contains("فنجان")) {
			TxtC_dialog_Icon_2.setText("\ue116");
		} else if (ghad_2.contains("نصف لیوان")) {
			TxtC_dialog_Icon_2.setText("\ue146");
		} else if (ghad_2.contains("عدد")) {
			TxtC_dialog_Icon_2.setText("\ue119");
		} else if (ghad_2.contains("غذاخوری")) {
			TxtC_dialog_Icon_2.setText("\ue113");
		} else if (ghad_2.contains("لیوان")) {
			TxtC_dialog_Icon_2.setText("\ue120");
		} else if (ghad_2.contains("استکان")) {
			TxtC_dialog_Icon_2.setText("\ue141");
		} else if (ghad_2.contains("تکه مثلثی")) {
			TxtC_dialog_Icon_2.setText("\ue137");
		} else if (ghad_2.contains("تکه")) {
			TxtC_dialog_Icon_2.setText("\ue148");
		} else if (ghad_2.contains("پرس")) {
			TxtC_dialog_Icon_2.setText("\ue114");
		} else if (ghad_2.contains("سیخ")) {
			TxtC_dialog_Icon_2.setText("\ue136");
		} else if (ghad_2.contains("ملاقه")) {
			TxtC_dialog_Icon_2.setText("\ue140");
		} else if (ghad_2.contains("چایخوری")) {
			TxtC_dialog_Icon_2.setText("\ue138");
		} else if (ghad_2.contains("برش")) {
			TxtC_dialog_Icon_2.setText("\ue115");
		} else if (ghad_2.contains("بسته")) {
			TxtC_dialog_Icon_2.setText("\ue142");
		} else if (ghad_2.contains("کفگیر")) {
			TxtC_dialog_Icon_2.setText("\ue118");
		} else if (ghad_2.contains("قوطی کبریت")) {
			TxtC_dialog_Icon_2.setText("\ue156");
		} else if (ghad_2.contains("قوطی")) {
			TxtC_dialog_Icon_2.setText("\ue143");
		} else if (ghad_2.contains("برگ")) {
			TxtC_dialog_Icon_2.setText("\ue147");
		} else if (ghad_2.contains("سهم")) {
			TxtC_dialog_Icon_2.setText("\ue144");
		} else if (ghad_2.contains("قاچ")) {
			TxtC_dialog_Icon_2.setText("\ue149");
		} else if (ghad_2.contains("حلقه")) {
			TxtC_dialog_Icon_2.setText("\ue150");
		} else if (ghad_2.contains("دست")) {
			TxtC_dialog_Icon_2.setText("\ue162");
		} else if (ghad_2.contains("خوشه")) {
			TxtC_dialog_Icon_2.setText("\ue163");
		} else {
			TxtC_dialog_Icon_2.setText("×");
		}

		// A unit text of - means the food has no such unit: its label, icon and plus and minus
		// buttons are greyed, the label reads ---, and both buttons are disabled, so that count
		// stays as loaded.
		if (ghad_1.equalsIgnoreCase("-")) {
			// efects gray color
			TxtC_dialog_Unit_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_Icon_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_plus_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_menha_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_Unit_1.setText("---");

			// Disable Buttons
			TxtC_dialog_plus_1.setEnabled(false);
			TxtC_dialog_menha_1.setEnabled(false);

		} else {
			TxtC_dialog_Unit_1.setText("" + ghad_1);
		}

		if (ghad_2.equalsIgnoreCase("-")) {
			// efects gray color
			TxtC_dialog_Unit_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_Icon_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_plus_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_menha_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_Unit_2.setText("---");

			// Disable Buttons
			TxtC_dialog_plus_2.setEnabled(false);
			TxtC_dialog_menha_2.setEnabled(false);

		} else {
			TxtC_dialog_Unit_2.setText("" + ghad_2);
		}

		// TIME is the row's meal name; accept uses it to choose which list and number to refresh.
		final String TIME = Food_log.get("meal").toString();

		// Base amounts and unit sizes come from the food log row itself, so the dialog needs no
		// lookup in the food databases.
		energy_Sad = Float.valueOf(Food_log.get("energy").toString());
		protein_Sad = Float.valueOf(Food_log.get("protein").toString());
		carb_Sad = Float.valueOf(Food_log.get("carb").toString());
		fiber_Sad = Float.valueOf(Food_log.get("fiber").toString());
		fat_Sad = Float.valueOf(Food_log.get("fat").toString());

		change_Rate_1 = Float.valueOf(Food_log.get("local_1_change").toString());
		System.out.println("change_Rate_1:" + change_Rate_1);
		change_Rate_2 = Float.valueOf(Food_log.get("local_2_change").toString());
		System.out.println("change_Rate_1:" + change_Rate_2);

		local_1 = Float.valueOf(Food_log.get("local_1_num").toString());
		local_2 = Float.valueOf(Food_log.get("local_2_num").toString());

		// Codes -1 to -5 show as a fraction label; zero and positive counts show as × followed by
		// the float, e.g. ×1.5.
		if (local_1 < 0) {
			if (local_1 == -1) {
				local_f_1 = (float) 0.75; // 3/4
				TxtC_dialog_Local_Num.setText("3/4");

			} else if (local_1 == -2) {
				local_f_1 = (float) 0.66; // 2/3
				TxtC_dialog_Local_Num.setText("2/3");

			} else if (local_1 == -3) {
				local_f_1 = (float) 0.5; // 1/2
				TxtC_dialog_Local_Num.setText("1/2");

			} else if (local_1 == -4) {
				local_f_1 = (float) 0.33; // 1/3
				TxtC_dialog_Local_Num.setText("1/3");

			} else if (local_1 == -5) {
				local_f_1 = (float) 0.25; // 1/4
				TxtC_dialog_Local_Num.setText("1/4");

			}

		} else {
			TxtC_dialog_Local_Num.setText("×" + local_1);

		}

		if (local_2 < 0) {
			if (local_2 == -1) {
				local_f_2 = (float) 0.75; // 3/4
				TxtC_dialog_Local_Num_2.setText("3/4");

			} else if (local_2 == -2) {
				local_f_2 = (float) 0.66; // 2/3
				TxtC_dialog_Local_Num_2.setText("2/3");

			} else if (local_2 == -3) {
				local_f_2 = (float) 0.5; // 1/2
				TxtC_dialog_Local_Num_2.setText("1/2");

			} else if (local_2 == -4) {
				local_f_2 = (float) 0.33; // 1/3
				TxtC_dialog_Local_Num_2.setText("1/3");

			} else if (local_2 == -5) {
				local_f_2 = (float) 0.25; // 1/4
				TxtC_dialog_Local_Num_2.setText("1/4");

			}

		} else {
			TxtC_dialog_Local_Num_2.setText("×" + local_2);

		}

		// set started general quantity
		gram = Integer.valueOf(Food_log.get("gram").toString());
		TxtC_dialog_gram.setText("" + gram);

		// calculate array results
		energy_G = Math.round((gram * energy_Sad) * 10d) / 10d;
		protein_G = Math.round((gram * protein_Sad) * 10d) / 10d;
		carb_G = Math.round((gram * carb_Sad) * 10d) / 10d;
		fiber_G = Math.round((gram * fiber_Sad) * 10d) / 10d;
		fat_G = Math.round((gram * fat_Sad) * 10d) / 10d;

		if (local_1 < 0) {
			energy_L_1 = Math.round((((local_f_1 * change_Rate_1) * energy_Sad)) * 10d)
					/ 10d;
			protein_L_1 = Math.round(((local_f_1 * change_Rate_1) * protein_Sad) * 10d) / 10d;
			carb_L_1 = Math.round(((local_f_1 * change_Rate_1) * carb_Sad) * 10d) / 10d;
			fiber_L_1 = Math.round(((local_f_1 * change_Rate_1) * fiber_Sad) * 10d) / 10d;
			fat_L_1 = Math.round(((local_f_1 * change_Rate_1) * fat_Sad) * 10d) / 10d;

		} else {
			energy_L_1 = Math.round(((local_1 * change_Rate_1) * energy_Sad) * 10d) / 10d;
			protein_L_1 = Math.round(((local_1 * change_Rate_1) * protein_Sad) * 10d) / 10d;
			carb_L_1 = Math.round(((local_1 * change_Rate_1) * carb_Sad) * 10d) / 10d;
			fiber_L_1 = Math.round(((local_1 * change_Rate_1) * fiber_Sad) * 10d) / 10d;
			fat_L_1 = Math.round(((local_1 * change_Rate_1) * fat_Sad) * 10d) / 10d;

		}

		if (local_2 < 0) {
			energy_L_2 = Math.round(((local_f_2 * change_Rate_2) * energy_Sad)* 10d) / 10d;
			protein_L_2 = Math.round(((local_f_2 * change_Rate_2) * protein_Sad)* 10d) / 10d;
			carb_L_2 = Math.round(((local_f_2 * change_Rate_2) * carb_Sad) * 10d) / 10d;
			fiber_L_2 = Math.round(((local_f_2 * change_Rate_2) * fiber_Sad)* 10d) / 10d;
			fat_L_2 = Math.round(((local_f_2 * change_Rate_2) * fat_Sad) * 10d) / 10d;

		} else {
			energy_L_2 = Math.round(((local_2 * change_Rate_2) * energy_Sad)* 10d) / 10d;
			protein_L_2 = Math.round(((local_2 * change_Rate_2) * protein_Sad)* 10d) / 10d;
			carb_L_2 = Math.round(((local_2 * change_Rate_2) * carb_Sad) * 10d) / 10d;
			fiber_L_2 = Math.round(((local_2 * change_Rate_2) * fiber_Sad)* 10d) / 10d;
			fat_L_2 = Math.round(((local_2 * change_Rate_2) * fat_Sad) * 10d) / 10d;

		}

		// calculate curren food Ready
		energy_now = energy_G + energy_L_1 + energy_L_2;
		protein_now = protein_G + protein_L_1 + protein_L_2;
		carb_now = carb_G + carb_L_1 + carb_L_2;
		fiber_now = fiber_G + fiber_L_1 + fiber_L_2;
		fat_now = fat_G + fat_L_1 + fat_L_2;

		// intiate final array texts
		TxtC_dialog_Energy_num.setText("" + energy_now);
		TxtC_dialog_protein_num.setText("" + protein_now);
		TxtC_dialog_carb_num.setText("" + carb_now);
		TxtC_dialog_fiber_num.setText("" + fiber_now);
		TxtC_dialog_fat_num.setText("" + fat_now);

		// Enter figures
		if (gram != 0) {
			// The summary lines show the gram amount with the gram word, then each unit as its
			// fraction label or count followed by the unit name; a zero amount leaves its line
			// blank.
			TxtC_dialog_Text.setText("" + gram + " گرم");
		} else {
			TxtC_dialog_Text.setText("");
		}

		if (local_1 < 0) {
			TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num.getText()
					.toString()
					+ " "
					+ Food_log.get("local_1").toString());
		} else if (local_1 != 0) {
			TxtC_dialog_Text_1.setText(""
					+ local_1
					+ " "
					+ Food_log.get("local_1")
							.toString());
		} else {
			TxtC_dialog_Text_1.setText("");
		}

		if (local_2 < 0) {
			TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2.getText()
					.toString()
					+ " "
					+ Food_log.get("local_2").toString());
		} else if (local_2 != 0) {
			TxtC_dialog_Text_2.setText(""
					+ local_2
					+ " "
					+ Food_log.get("local_2")
							.toString());
		} else {
			TxtC_dialog_Text_2.setText("");
		}

		// Recomputes only the gram part on each edit and shows the new totals, reusing the unit
		// parts as they are. An empty field means 0 grams, and any other text must parse as an
		// int.
		TxtC_dialog_gram.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// final result gram
				if (TxtC_dialog_gram.getText().length() < 1) {
					gram = 0;
					energy_G = 0;
					protein_G = 0;
					carb_G = 0;
					fiber_G = 0;
					fat_G = 0;
				} else {
					gram = Integer.valueOf(TxtC_dialog_gram.getText()
							.toString());

				}

				// calculate array results
				energy_G = Math.round((gram * energy_Sad) * 10d) / 10d;
				protein_G = Math.round((gram * protein_Sad) * 10d) / 10d;
				carb_G = Math.round((gram * carb_Sad) * 10d) / 10d;
				fiber_G = Math.round((gram * fiber_Sad) * 10d) / 10d;
				fat_G = Math.round((gram * fat_Sad) * 10d) / 10d;

				// set final data
				TxtC_dialog_Energy_num.setText(""
						+ (energy_G + energy_L_1 + energy_L_2));
				TxtC_dialog_protein_num
						.setText(""
								+ (protein_G + protein_L_1 + protein_L_2));
				TxtC_dialog_carb_num.setText("" + (carb_G + carb_L_1 + carb_L_2));
				TxtC_dialog_fiber_num.setText("" + (fiber_G
						+ fiber_L_1 + fiber_L_2));
				TxtC_dialog_fat_num.setText("" + (fat_G + fat_L_1 + fat_L_2));

				// Enter figures
				if (gram != 0) {
					TxtC_dialog_Text.setText("" + gram + " گرم");
				} else {
					TxtC_dialog_Text.setText("");
				}

				if (local_1 < 0) {
					TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
							.getText().toString()
							+ " "
							+ Food_log.get("local_1").toString());
				} else if (local_1 != 0) {
					TxtC_dialog_Text_1.setText(""
							+ local_1
							+ " "
							+ Food_log.get(
									"local_1").toString());
				} else {
					TxtC_dialog_Text_1.setText("");
				}

				if (local_2 < 0) {
					TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
							.getText().toString()
							+ " "
							+ Food_log.get("local_2").toString());
				} else if (local_2 != 0) {
					TxtC_dialog_Text_2.setText(""
							+ local_2
							+ " "
							+ Food_log.get(
									"local_2").toString());
				} else {
					TxtC_dialog_Text_2.setText("");
				}

			}

		});
		// Steps the first unit up: a fraction code moves one step toward 0, so -5 gives -4 (1/4 to
		// 1/3) and -1 gives 0, while 0 or more adds 0.5. From the bottom the sequence is 1/4, 1/3,
		// 1/2, 2/3, 3/4, 0, 0.5, 1.0 and upward; at 0 the unit part is 0 and the label reads ×0.0.
		TxtC_dialog_plus_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				if (local_1 < 0) {
					local_1 = local_1 + 1;
				} else {
					local_1 = local_1 + (float) 0.5;
				}

				if (local_1 == -1) {
					local_f_1 = (float) 0.75; // 3/4
					TxtC_dialog_Local_Num.setText("3/4");

				} else if (local_1 == -2) {
					local_f_1 = (float) 0.66; // 2/3
					TxtC_dialog_Local_Num.setText("2/3");

				} else if (local_1 == -3) {
					local_f_1 = (float) 0.5; // 1/2
					TxtC_dialog_Local_Num.setText("1/2");

				} else if (local_1 == -4) {
					local_f_1 = (float) 0.33; // 1/3
					TxtC_dialog_Local_Num.setText("1/3");

				} else if (local_1 == -5) {
					local_f_1 = (float) 0.25; // 1/4
					TxtC_dialog_Local_Num.setText("1/4");

				}

				if (local_1 < 0) {
					energy_L_1 = Math
							.round(((local_f_1 * change_Rate_1) * energy_Sad)
									* 10d)
							/ 10d;
					protein_L_1 = Math.round(((local_f_1 * change_Rate_1) * protein_Sad) * 10d) / 10d;
					carb_L_1 = Math.round(((local_f_1 * change_Rate_1) * carb_Sad) * 10d) / 10d;
					fiber_L_1 = Math.round(((local_f_1 * change_Rate_1) * fiber_Sad) * 10d) / 10d;
					fat_L_1 = Math.round(((local_f_1 * change_Rate_1) * fat_Sad) * 10d) / 10d;

				} else {
					energy_L_1 = Math
							.round(((local_1 * change_Rate_1) * energy_Sad)
									* 10d)
							/ 10d;
					protein_L_1 = Math
							.round(((local_1 * change_Rate_1) * protein_Sad)
									* 10d)
							/ 10d;
					carb_L_1 = Math.round(((local_1 * change_Rate_1) * carb_Sad) * 10d) / 10d;
					fiber_L_1 = Math.round(((local_1 * change_Rate_1) * fiber_Sad) * 10d) / 10d;
					fat_L_1 = Math.round(((local_1 * change_Rate_1) * fat_Sad) * 10d) / 10d;

					TxtC_dialog_Local_Num.setText("×" + local_1);

				}

				// On Click Animation
				TxtC_dialog_plus_1.startAnimation(ImageButton_plus_1);
				TxtC_dialog_Local_Num.startAnimation(ImageButton_Local_Num_1);

				// efect on gray plus button(_menha)
				TxtC_dialog_menha_1.setTextColor(getResources().getColor(
						R.color.white));

				// set final data
				TxtC_dialog_Energy_num
						.setText(""
								+ Math.round(((energy_G + energy_L_1 + energy_L_2)) * 10d) / 10d);
				TxtC_dialog_protein_num
						.setText(""
								+ Math.round(((protein_G + protein_L_1 + protein_L_2)) * 10d) / 10d);
				TxtC_dialog_carb_num
						.setText(""
								+ Math.round(((carb_G + carb_L_1 + carb_L_2)) * 10d) / 10d);
				TxtC_dialog_fiber_num.setText(""
						+ Math.round(((fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d);
				TxtC_dialog_fat_num
						.setText(""
								+ Math.round(((fat_G + fat_L_1 + fat_L_2)) * 10d) / 10d);

				// Enter figures
				if (gram != 0) {
					TxtC_dialog_Text.setText("" + gram + " گرم");
				} else {
					TxtC_dialog_Text.setText("");
				}

				if (local_1 < 0) {
					TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
							.getText().toString()
							+ " "
							+ Food_log.get("local_1").toString());
				} else if (local_1 != 0) {
					TxtC_dialog_Text_1.setText(""
							+ local_1
							+ " "
							+ Food_log.get(
									"local_1").toString());
				} else {
					TxtC_dialog_Text_1.setText("");
				}

				if (local_2 < 0) {
					TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
							.getText().toString()
							+ " "
							+ Food_log.get("local_2").toString());
				} else if (local_2 != 0) {
					TxtC_dialog_Text_2.setText(""
							+ local_2
							+ " "
							+ Food_log.get(
									"local_2").toString());
				} else {
					TxtC_dialog_Text_2.setText("");
				}

			}
		});
		// Steps the first unit down and stops at -5, i.e. 1/4: above 0 it subtracts 0.5 (1.0 to
		// 0.5 to 0), and from 0 or a code it subtracts 1 (0 to -1 for 3/4, then down to -5). A tap
		// at -4 greys this button since it reaches the floor; a tap at -5 changes nothing but
		// still redraws the totals.
		TxtC_dialog_menha_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				TxtC_dialog_menha_1.startAnimation(ImageButton_menha_1);

				if (local_1 != -5) {
					if (local_1 == -4) {
						TxtC_dialog_menha_1
								.setTextColor(getResources().getColor(
										R.color.green_calori_darker));
					}

					if (local_1 <= 0) {
						local_1 = local_1 - 1;
					} else {
						local_1 = local_1 - (float) 0.5;
					}

					if (local_1 == -1) {
						local_f_1 = (float) 0.75; // 3/4
						TxtC_dialog_Local_Num.setText("3/4");

					} else if (local_1 == -2) {
						local_f_1 = (float) 0.66; // 2/3
						TxtC_dialog_Local_Num.setText("2/3");

					} else if (local_1 == -3) {
						local_f_1 = (float) 0.5; // 1/2
						TxtC_dialog_Local_Num.setText("1/2");

					} else if (local_1 == -4) {
						local_f_1 = (float) 0.33; // 1/3
						TxtC_dialog_Local_Num.setText("1/3");

					} else if (local_1 == -5) {
						local_f_1 = (float) 0.25; // 1/4
						TxtC_dialog_Local_Num.setText("1/4");

					}

					if (local_1 < 0) {
						energy_L_1 = Math
								.round(((local_f_1 * change_Rate_1) * energy_Sad) * 10d)
								/ 10d;
						protein_L_1 = Math.round(((local_f_1 * change_Rate_1) * protein_Sad) * 10d) / 10d;
						carb_L_1 = Math.round(((local_f_1 * change_Rate_1) * carb_Sad) * 10d) / 10d;
						fiber_L_1 = Math
								.round(((local_f_1 * change_Rate_1) * fiber_Sad) * 10d) / 10d;
						fat_L_1 = Math.round(((local_f_1 * change_Rate_1) * fat_Sad) * 10d) / 10d;

					} else {
						energy_L_1 = Math
								.round(((local_1 * change_Rate_1) * energy_Sad)
										* 10d)
								/ 10d;
						protein_L_1 = Math
								.round(((local_1 * change_Rate_1) * protein_Sad)
										* 10d)
								/ 10d;
						carb_L_1 = Math.round(((local_1 * change_Rate_1) * carb_Sad) * 10d) / 10d;
						fiber_L_1 = Math.round(((local_1 * change_Rate_1) * fiber_Sad) * 10d) / 10d;
						fat_L_1 = Math.round(((local_1 * change_Rate_1) * fat_Sad) * 10d) / 10d;

						TxtC_dialog_Local_Num.setText("×" + local_1);

					}

					// On Click Animation
					TxtC_dialog_Local_Num.startAnimation(ImageButton_Local_Num_1);

				}
				// set final data
				TxtC_dialog_Energy_num
						.setText(""
								+ Math.round(((energy_G + energy_L_1 + energy_L_2)) * 10d) / 10d);
				TxtC_dialog_protein_num
						.setText(""
								+ Math.round(((protein_G + protein_L_1 + protein_L_2)) * 10d) / 10d);
				TxtC_dialog_carb_num
						.setText(""
								+ Math.round(((carb_G + carb_L_1 + carb_L_2)) * 10d) / 10d);
				TxtC_dialog_fiber_num.setText(""
						+ Math.round(((fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d);
				TxtC_dialog_fat_num
						.setText(""
								+ Math.round(((fat_G + fat_L_1 + fat_L_2)) * 10d) / 10d);

				// Enter figures
				if (gram != 0) {
					TxtC_dialog_Text.setText("" + gram + " گرم");
				} else {
					TxtC_dialog_Text.setText("");
				}

				if (local_1 < 0) {
					TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
							.getText().toString()
							+ " "
							+ Food_log.get("local_1").toString());
				} else if (local_1 != 0) {
					TxtC_dialog_Text_1.setText(""
							+ local_1
							+ " "
							+ Food_log.get(
									"local_1").toString());
				} else {
					TxtC_dialog_Text_1.setText("");
				}

				if (local_2 < 0) {
					TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
							.getText().toString()
							+ " "
							+ Food_log.get("local_2").toString());
				} else if (local_2 != 0) {
					TxtC_dialog_Text_2.setText(""
							+ local_2
							+ " "
							+ Food_log.get(
									"local_2").toString());
				} else {
					TxtC_dialog_Text_2.setText("");
				}

			}
		});

		// Same stepping as the first unit's plus button, applied to local_2, local_f_2 and the
		// second label; it also returns the second minus button to white.
		TxtC_dialog_plus_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				if (local_2 < 0) {
					local_2 = local_2 + 1;
				} else {
					local_2 = local_2 + (float) 0.5;
				}

				if (local_2 == -1) {
					local_f_2 = (float) 0.75; // 3/4
					TxtC_dialog_Local_Num_2.setText("3/4");

				} else if (local_2 == -2) {
					local_f_2 = (float) 0.66; // 2/3
					TxtC_dialog_Local_Num_2.setText("2/3");

				} else if (local_2 == -3) {
					local_f_2 = (float) 0.5; // 1/2
					TxtC_dialog_Local_Num_2.setText("1/2");

				} else if (local_2 == -4) {
					local_f_2 = (float) 0.33; // 1/3
					TxtC_dialog_Local_Num_2.setText("1/3");

				} else if (local_2 == -5) {
					local_f_2 = (float) 0.25; // 1/4
					TxtC_dialog_Local_Num_2.setText("1/4");

				}

				if (local_2 < 0) {
					energy_L_2 = Math
							.round(((local_f_2 * change_Rate_2) * energy_Sad)
									* 10d)
							/ 10d;
					protein_L_2 = Math.round(((local_f_2 * change_Rate_2) * protein_Sad) * 10d) / 10d;
					carb_L_2 = Math.round(((local_f_2 * change_Rate_2) * carb_Sad) * 10d) / 10d;
					fiber_L_2 = Math.round(((local_f_2 * change_Rate_2) * fiber_Sad) * 10d) / 10d;
					fat_L_2 = Math.round(((local_f_2 * change_Rate_2) * fat_Sad) * 10d) / 10d;

				} else {
					energy_L_2 = Math
							.round(((local_2 * change_Rate_2) * energy_Sad)
									* 10d)
							/ 10d;
					protein_L_2 = Math
							.round(((local_2 * change_Rate_2) * protein_Sad)
									* 10d)
							/ 10d;
					carb_L_2 = Math.round(((local_2 * change_Rate_2) * carb_Sad) * 10d) / 10d;
					fiber_L_2 = Math.round(((local_2 * change_Rate_2) * fiber_Sad) * 10d) / 10d;
					fat_L_2 = Math.round(((local_2 * change_Rate_2) * fat_Sad) * 10d) / 10d;

					TxtC_dialog_Local_Num_2.setText("×" + local_2);

				}

				// On Click Animation
				TxtC_dialog_plus_2.startAnimation(ImageButton_plus_2);
				TxtC_dialog_Local_Num_2
						.startAnimation(ImageButton_Local_Num_2);

				// efect on gray plus button(_menha)
				TxtC_dialog_menha_2.setTextColor(getResources().getColor(
						R.color.white));

				// set final data
				TxtC_dialog_Energy_num
						.setText(""
								+ Math.round(((energy_G + energy_L_1 + energy_L_2)) * 10d) / 10d);
				TxtC_dialog_protein_num
						.setText(""
								+ Math.round(((protein_G + protein_L_1 + protein_L_2)) * 10d) / 10d);
				TxtC_dialog_carb_num
						.setText(""
								+ Math.round(((carb_G + carb_L_1 + carb_L_2)) * 10d) / 10d);
				TxtC_dialog_fiber_num.setText(""
						+ Math.round(((fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d);
				TxtC_dialog_fat_num
						.setText(""
								+ Math.round(((fat_G + fat_L_1 + fat_L_2)) * 10d) / 10d);

				// Enter figures
				if (gram != 0) {
					TxtC_dialog_Text.setText("" + gram + " گرم");
				} else {
					TxtC_dialog_Text.setText("");
				}

				if (local_1 < 0) {
					TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
							.getText().toString()
							+ " "
							+ Food_log.get("local_1").toString());
				} else if (local_1 != 0) {
					TxtC_dialog_Text_1.setText(""
							+ local_1
							+ " "
							+ Food_log.get(
									"local_1").toString());
				} else {
					TxtC_dialog_Text_1.setText("");
				}

				if (local_2 < 0) {
					TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
							.getText().toString()
							+ " "
							+ Food_log.get("local_2").toString());
				} else if (local_2 != 0) {
					TxtC_dialog_Text_2.setText(""
							+ local_2
							+ " "
							+ Food_log.get(
									"local_2").toString());
				} else {
					TxtC_dialog_Text_2.setText("");
				}

			}
		});
		// Same stepping and floor of -5 as the first unit's minus button, applied to local_2 and
		// the second label.
		TxtC_dialog_menha_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				TxtC_dialog_menha_2.startAnimation(ImageButton_menha_2);

				if (local_2 != -5) {
					if (local_2 == -4) {
						TxtC_dialog_menha_2
								.setTextColor(getResources().getColor(
										R.color.green_calori_darker));
					}

					if (local_2 <= 0) {
						local_2 = local_2 - 1;
					} else {
						local_2 = local_2 - (float) 0.5;
					}

					if (local_2 == -1) {
						local_f_2 = (float) 0.75; // 3/4
						TxtC_dialog_Local_Num_2.setText("3/4");

					} else if (local_2 == -2) {
						local_f_2 = (float) 0.66; // 2/3
						TxtC_dialog_Local_Num_2.setText("2/3");

					} else if (local_2 == -3) {
						local_f_2 = (float) 0.5; // 1/2
						TxtC_dialog_Local_Num_2.setText("1/2");

					} else if (local_2 == -4) {
						local_f_2 = (float) 0.33; // 1/3
						TxtC_dialog_Local_Num_2.setText("1/3");

					} else if (local_2 == -5) {
						local_f_2 = (float) 0.25; // 1/4
						TxtC_dialog_Local_Num_2.setText("1/4");

					}

					if (local_2 < 0) {
						energy_L_2 = Math
								.round(((local_f_2 * change_Rate_2) * energy_Sad)
										* 10d)
								/ 10d;
						protein_L_2 = Math
								.round(((local_f_2 * change_Rate_2)
										* protein_Sad) * 10d)
								/ 10d;
						carb_L_2 = Math.round(((local_f_2 * change_Rate_2)
								* carb_Sad) * 10d)
								/ 10d;
						fiber_L_2 = Math.round(((local_f_2 * change_Rate_2)
								* fiber_Sad) * 10d)
								/ 10d;
						fat_L_2 = Math
								.round(((local_f_2 * change_Rate_2) * fat_Sad) * 10d) / 10d;

					} else {
						energy_L_2 = Math
								.round(((local_2 * change_Rate_2) * energy_Sad)
										* 10d)
								/ 10d;
						protein_L_2 = Math
								.round(((local_2 * change_Rate_2)
										* protein_Sad) * 10d)
								/ 10d;
						carb_L_2 = Math.round(((local_2 * change_Rate_2)
								* carb_Sad) * 10d)
								/ 10d;
						fiber_L_2 = Math.round(((local_2 * change_Rate_2)
								* fiber_Sad) * 10d)
								/ 10d;
						fat_L_2 = Math
								.round(((local_2 * change_Rate_2) * fat_Sad) * 10d) / 10d;

						TxtC_dialog_Local_Num_2.setText("×" + local_2);

					}

					// On Click Animation
					TxtC_dialog_Local_Num_2
							.startAnimation(ImageButton_Local_Num_2);

				}
				// set final data
				TxtC_dialog_Energy_num
						.setText(""
								+ Math.round(((energy_G + energy_L_1 + energy_L_2)) * 10d) / 10d);
				TxtC_dialog_protein_num
						.setText(""
								+ Math.round(((protein_G + protein_L_1 + protein_L_2)) * 10d) / 10d);
				TxtC_dialog_carb_num
						.setText(""
								+ Math.round(((carb_G + carb_L_1 + carb_L_2)) * 10d) / 10d);
				TxtC_dialog_fiber_num.setText(""
						+ Math.round(((fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d);
				TxtC_dialog_fat_num
						.setText(""
								+ Math.round(((fat_G + fat_L_1 + fat_L_2)) * 10d) / 10d);

				// Enter figures
				if (gram != 0) {
					TxtC_dialog_Text.setText("" + gram + " گرم");
				} else {
					TxtC_dialog_Text.setText("");
				}

				if (local_1 < 0) {
					TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
							.getText().toString()
							+ " "
							+ Food_log.get("local_1").toString());
				} else if (local_1 != 0) {
					TxtC_dialog_Text_1.setText(""
							+ local_1
							+ " "
							+ Food_log.get(
									"local_1").toString());
				} else {
					TxtC_dialog_Text_1.setText("");
				}

				if (local_2 < 0) {
					TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
							.getText().toString()
							+ " "
							+ Food_log.get("local_2").toString());
				} else if (local_2 != 0) {
					TxtC_dialog_Text_2.setText(""
							+ local_2
							+ " "
							+ Food_log.get(
									"local_2").toString());
				} else {
					TxtC_dialog_Text_2.setText("");
				}
			}
		});

		
		TxtC_dialog_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});
		TxtC_dialog_add.setOnClickListener(new View.OnClickListener() {
			// The add icon only plays its press animation; it changes no data.
			public void onClick(View arg0) {
				// On Click Animation
				TxtC_dialog_add.startAnimation(ImageButton_add);


			}
		});
		TxtC_dialog_accept.setOnClickListener(new View.OnClickListener() {
			public void onClick(View Click) {
				
				// Both local_1 and local_2 can be negative fraction codes, so each amount is
				// checked on its own; the message shows only when gram and both units are zero.
				if(gram==0 && local_1==0 && local_2==0){
				
					MyToast("مقدار مصرف را تعیین کنید");
				}
				else{

				
				//calculate calori required datas
				String energy = ""
						+ (energy_G + energy_L_1 + energy_L_2);
				String protein = ""
						+ (protein_G + protein_L_1 + protein_L_2);
				String carb = "" + (carb_G + carb_L_1 + carb_L_2);
				String fiber =  ""
						+ (fiber_G + fiber_L_1 + fiber_L_2);
				String fat =  ""
						+ (fat_G + fat_L_1 + fat_L_2);
				// id and updateStatus come from the logs map as it stood when the dialog opened or
				// was last refreshed.
				int id = Integer.valueOf(logs.get("id"));
				String str_status=logs.get("updateStatus");
				if (str_status.equalsIgnoreCase("yes")) {
					edit_status=true;
				} else if(str_status.equalsIgnoreCase("no")){
					edit_status=false;

				}
				else{
					edit_status=true;

				}
				
				
				// Each day total becomes old total + edited value - value at opening, rounded to
				// one decimal: old_energy 1800, energy_now 300 and an edited 450 give 1950.0.
				if(currentDate ){
						Uplogs.UpdateLogs(db_main, db_logs, "energy", ""+Math.round(((Float.valueOf(energy)+old_energy-energy_now)) * 10d) / 10d, app_version, true, id_temp,false); 
						Uplogs.UpdateLogs(db_main, db_logs, "protin", ""+Math.round(((Float.valueOf(protein)+old_protein-protein_now)) * 10d) / 10d, app_version, true, id_temp,false); 
						Uplogs.UpdateLogs(db_main, db_logs, "carb", ""+Math.round(((Float.valueOf(carb)+old_carb-carb_now)) * 10d) / 10d, app_version, true, id_temp,false); 
						Uplogs.UpdateLogs(db_main, db_logs, "fiber", ""+Math.round(((Float.valueOf(fiber)+old_fiber-fiber_now)) * 10d) / 10d, app_version, true, id_temp,false); 
						Uplogs.UpdateLogs(db_main, db_logs, "fat", ""+Math.round(((Float.valueOf(fat)+old_fat-fat_now)) * 10d) / 10d, app_version, true, id_temp,false); 
					
				}else{
						Uplogs.UpdateLogs(db_main, db_logs, "energy", ""+Math.round(((Float.valueOf(energy)+old_energy-energy_now)) * 10d) / 10d, app_version, true, id,edit_status); 
						Uplogs.UpdateLogs(db_main, db_logs, "protin", ""+Math.round(((Float.valueOf(protein)+old_protein-protein_now)) * 10d) / 10d, app_version, true, id,edit_status); 
						Uplogs.UpdateLogs(db_main, db_logs, "carb", ""+Math.round(((Float.valueOf(carb)+old_carb-carb_now)) * 10d) / 10d, app_version, true, id,edit_status); 
						Uplogs.UpdateLogs(db_main, db_logs, "fiber", ""+Math.round(((Float.valueOf(fiber)+old_fiber-fiber_now)) * 10d) / 10d, app_version, true, id,edit_status); 
						Uplogs.UpdateLogs(db_main, db_logs, "fat", ""+Math.round(((Float.valueOf(fat)+old_fat-fat_now)) * 10d) / 10d, app_version, true, id,edit_status); 

				}
				

				// update the stored food log entry
				HashMap<String, String> food_log = new HashMap<String, String>();
				// The row keeps its name, add_date is set to the selected day, calori and
				// energy_sum both get the edited energy, and is_custom is cleared.
				food_log.put("name", name);
				food_log.put("add_date", Date);
				food_log.put("gram", String.valueOf(gram));
				food_log.put("local_1_num", String.valueOf(local_1));
				food_log.put("local_2_num", String.valueOf(local_2));
				food_log.put("is_custom", "");
				food_log.put("calori", energy);
				food_log.put("energy_sum", energy);
				food_log.put("protein_sum", protein);
				food_log.put("carb_sum", carb);
				food_log.put("fiber_sum", fiber);
				food_log.put("fat_sum", fat);
				db_custom.open();
				// Overwrites the row whose id is my_id, which the edit click set before the dialog
				// opened.
				db_custom.AddFood_log_Update(food_log, my_id);
				db_custom.close();

				// Update foods log table of content

				if (TIME.equalsIgnoreCase("صبحانه")) {
					TableOfContent("صبحانه", list_breakfast, 1,
							Date);
					Txt_part_Num_1.setText("" + GetSumCalori("صبحانه",
							Date));
				}
				if (TIME.equalsIgnoreCase("ناهار")) {
					TableOfContent("ناهار", List_lunch, 2, Date);
					Txt_part_Num_2.setText("" + GetSumCalori("ناهار",
							Date));
				}
				if (TIME.equalsIgnoreCase("میان وعده صبح")) {
					TableOfContent("میان وعده صبح", List_snack_1, 3,
							Date);
					Txt_snack_num_1.setText(""
							+ GetSumCalori("میان وعده صبح", Date));
				}
				if (TIME.equalsIgnoreCase("میان وعده عصر")|| TIME.equalsIgnoreCase("میان وعده")) {
					TableOfContent("میان وعده عصر", List_snack_2, 4,
							Date);
					Txt_snack_num_2.setText(""
							+ GetSumCalori("میان وعده عصر", Date));
				}
				if (TIME.equalsIgnoreCase("میان وعده شب")) {

					TableOfContent("میان وعده شب", List_snack_3, 5,
							Date);

					Txt_snack_num_3.setText(""
							+ GetSumCalori("میان وعده شب", Date));
				}
				if (TIME.equalsIgnoreCase("شام")) {
					TableOfContent("شام", List_dinner, 6, Date);
					Txt_part_Num_4.setText(""
							+ GetSumCalori("شام", Date));
				}
				// Update reloads all lists and totals again after the dialog closes.
				dialog.dismiss();
				Update();
				}
				
			}
		});
		// show the food_select dialog
		dialog.show();
	}


	/**
	 * Shows a short custom toast at the bottom, 50 px above the edge, with the message in the
	 * Yekan font.
	 */
	public void MyToast(String denied){
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) rootView.findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);

		text.setText(denied);
		text.setTypeface(Yekan);

		Toast toast = new Toast(getActivity().getApplicationContext());
		toast.setGravity(Gravity.BOTTOM, 0, 50);

		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	/**
	 * A one-button text dialog; tapping the OK view only dismisses it.
	 */
	public void dialog_show_info (String text){
		dialog_info = new Dialog(getActivity());
		dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_info.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_info.setContentView(R.layout.text_dialog_layout);
		TextView desc = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);	
		TextView ok_icon = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);	
		TextView lay_ok = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

		desc.setTypeface(Yekan);
		ok_icon.setTypeface(Yekan);
		lay_ok.setTypeface(Icon);

		desc.setText(text);

		lay_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_info.dismiss();
			}
		});
		dialog_info.show();
	}

	/**
	 * Refreshes everything for Date: the day's log id goes into id_temp, then the six meal sums,
	 * the day and snack total lines with percentages, the six lists, the heading colours and the
	 * list heights. If the log has no parsable id, it shows a toast and returns before touching
	 * any view.
	 */
	public void Update(){
		logs = db_logs.getLogsDetails(Date, Date);


		try {
			id_temp = Integer.valueOf(logs.get("id"));
		} catch (Exception e) {
			MyToast("اطلاعات این تاریخ موجود نیست");
			return;
		}

		int num_1 = GetSumCalori("صبحانه",Date);
		int num_2 = GetSumCalori("ناهار",Date);

		int num_snack_1 = GetSumCalori("میان وعده صبح",Date);
		int num_snack_2 = GetSumCalori("میان وعده عصر",Date);
		int num_snack_3 = GetSumCalori("میان وعده شب",Date);

		int num_4 = GetSumCalori("شام",Date);

		//----SUM---
		int Num_sum = num_1+num_2+num_snack_1+num_snack_2+num_snack_3+num_4;
		Txt_part_Num_1.setText(""+num_1);
		Txt_part_Num_2.setText(""+num_2);
		Txt_snack_num_1.setText(""+num_snack_1);
		Txt_snack_num_2.setText(""+num_snack_2);
		Txt_snack_num_3.setText(""+num_snack_3);
		Txt_part_Num_4.setText(""+num_4);

		// The spinner's selected label names the day inside the total sentence.
		Txt_all_calori.setText("مجموع کالری "+Date_spinner.getSelectedItem().toString()+" شما:  "+Num_sum);

		int persent_1,persent_2,persent_4,persent_snack_1,persent_snack_2,persent_snack_3;

		// Percentages use integer division and are truncated, so they can add up to less than 100:
		// three meals of 1 calorie each give 33 each. A zero total would divide by zero, so all
		// percentages are 0 then.
		if(Num_sum!=0){
			persent_1 = 100*num_1/Num_sum;
			persent_2 = 100*num_2/Num_sum;
			persent_snack_1 = 100*num_snack_1/Num_sum;
			persent_snack_2 = 100*num_snack_2/Num_sum;
			persent_snack_3 = 100*num_snack_3/Num_sum;
			persent_4 = 100*num_4/Num_sum; 
		}else{
			persent_1 = 0;
			persent_2 = 0;
			persent_4 = 0;
			persent_snack_1 = 0;
			persent_snack_2 = 0;
			persent_snack_3 = 0;
		}		

		Txt_percent_1.setText(persent_1+" درصد از کالری روزانه");
		Txt_percent_2.setText(persent_2+" درصد از کالری روزانه");
		Txt_percent_snack_1.setText(persent_snack_1+" درصد از کالری روزانه");
		Txt_percent_snack_2.setText(persent_snack_2+" درصد از کالری روزانه");
		Txt_percent_snack_3.setText(persent_snack_3+" درصد از کالری روزانه");	
		Txt_percent_4.setText(persent_4+" درصد از کالری روزانه");

		// The snack line adds the three truncated snack percentages rather than computing one
		// percentage from the snack sum.
		Txt_all_calori_snack_sum.setText("مجموع کالری میان وعده های "+Date_spinner.getSelectedItem().toString()+" شما:  "+(num_snack_1+num_snack_2+num_snack_3)+" ("+(persent_snack_1+persent_snack_2+persent_snack_3)+"درصد)");

		// A failure in any list load shows one toast and skips the loads after it; the colouring
		// below still runs on whatever adapters the lists hold.
		try {
			TableOfContent("صبحانه",list_breakfast,1,Date);
			TableOfContent("ناهار",List_lunch,2,Date);
			TableOfContent("میان وعده صبح",List_snack_1,3,Date);
			TableOfContent("میان وعده عصر",List_snack_2,4,Date);
			TableOfContent("میان وعده شب",List_snack_3,5,Date);
			TableOfContent("شام",List_dinner,6,Date);		


		} catch (Exception e) {
			MyToast("با خطا مواجه شدید");
		}

		// A meal with no rows gets the empty colour on its heading and hides its percentage; a
		// meal with rows is white and shows it.
		if(list_breakfast.getCount()==0){
			Txt_part_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
			Txt_percent_1.setVisibility(View.GONE);
		}else{
			Txt_part_1.setTextColor(getResources().getColor(R.color.white));
			Txt_percent_1.setVisibility(View.VISIBLE);
		}

		if(List_lunch.getCount()==0){
			Txt_part_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
			Txt_percent_2.setVisibility(View.GONE);
		}else{
			Txt_part_2.setTextColor(getResources().getColor(R.color.white));
			Txt_percent_2.setVisibility(View.VISIBLE);
		}

		if(List_snack_1.getCount()==0){
			Txt_snack_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
			Txt_percent_snack_1.setVisibility(View.GONE);
		}else{
			Txt_snack_1.setTextColor(getResources().getColor(R.color.white));
			Txt_percent_snack_1.setVisibility(View.VISIBLE);
		}

		if(List_snack_2.getCount()==0){
			Txt_snack_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
			Txt_percent_snack_2.setVisibility(View.GONE);
		}else{
			Txt_snack_2.setTextColor(getResources().getColor(R.color.white));
			Txt_percent_snack_2.setVisibility(View.VISIBLE);
		}

		if(List_snack_3.getCount()==0){
			Txt_snack_3.setTextColor(getResources().getColor(R.color.green_calori_darker));
			Txt_percent_snack_3.setVisibility(View.GONE);
		}else{
			Txt_snack_3.setTextColor(getResources().getColor(R.color.white));
			Txt_percent_snack_3.setVisibility(View.VISIBLE);
		}

		if(List_dinner.getCount()==0){
			Txt_part_4.setTextColor(getResources().getColor(R.color.green_calori_darker));
			Txt_percent_4.setVisibility(View.GONE);
		}else{
			Txt_part_4.setTextColor(getResources().getColor(R.color.white));
			Txt_percent_4.setVisibility(View.VISIBLE);
		}

		// Heights are set last, after every list has its new adapter, since the measuring reads
		// each adapter's rows.
		setListViewHeightBasedOnChildren(list_breakfast);
		setListViewHeightBasedOnChildren(List_lunch);
		setListViewHeightBasedOnChildren(List_snack_1);
		setListViewHeightBasedOnChildren(List_snack_2);
		setListViewHeightBasedOnChildren(List_snack_3);
		setListViewHeightBasedOnChildren(List_dinner);
	}


	/**
	 * Shifts a yyyy/MM/dd date by date_goal days, adds one hour, and returns the result formatted
	 * as yyyy/MM/dd with padded month and day. If parsing fails, the calendar keeps the current
	 * time, so the shift is applied to now.
	 */
	public String getDateGoal(int date_goal,String date_inner){
		String date_spinner = null;

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd"); 
		Calendar calender = Calendar.getInstance(); 

		Date date; 
		try { 
			date = formatter.parse(date_inner); 
			calender.setTime(date); 
		} 
		catch (ParseException e) { 
			e.printStackTrace(); 
		} 

		calender.add(Calendar.DATE, date_goal);
		calender.add(Calendar.HOUR_OF_DAY, 1);  

		Date nextDate = calender.getTime();		
		date_spinner = formatter.format(nextDate);

		return date_spinner;
	}	


	/**
	 * Parses a yyyy/MM/dd string to a Date at local midnight and returns it, or returns null if
	 * the string does not parse.
	 */
	public Date getDateFormat(String date_inner){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd"); 
		Calendar calender = Calendar.getInstance(); 

		Date date; 
		try { 
			date = formatter.parse(date_inner); 
			calender.setTime(date); 
		} 
		catch (ParseException e) { 
			e.printStackTrace(); 
		} 

		Date nextDate = null;		
		try {
			nextDate = formatter.parse(date_inner);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return nextDate;
	}

	/**
	 * Pads month and day to two digits and keeps the year as given, so month 3 and day 14 become
	 * 03 and 14. The input must hold three slash-separated integers, or split or valueOf throws.
	 * The result is also kept in localTime_F_to_E.
	 */
	public String FarsiToEnDate(String date){

		String[] DateTemp =	date.split("/");			
		int year = Integer.valueOf(DateTemp[0]);
		int month = Integer.valueOf(DateTemp[1]);
		int day = Integer.valueOf(DateTemp[2]);

		if(month<10 && day<10){
			localTime_F_to_E = year+"/0"+month+"/0"+day;
		}else if(month<10 && day>9){
			localTime_F_to_E = year+"/0"+month+"/"+day;
		}else if(month>9 && day<10){
			localTime_F_to_E = year+"/"+month+"/0"+day;
		}else{
			localTime_F_to_E = year+"/"+month+"/"+day;
		}

		return localTime_F_to_E;
	}


	/**
	 * Binds a view to open FoodList with a fixed category; Date is read when the view is tapped,
	 * not when it is bound, so the day selected at tap time is sent.
	 */
	public void setOnListenerCat(RelativeLayout Lay_meal, final int cat) {
		Lay_meal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
					
				Intent i = new Intent(getActivity(), FoodList.class);
				i.putExtra("category", cat);
				i.putExtra("date", Date);
				startActivity(i);
			}
		});
	}	

	/**
	 * Shows the add and reset buttons only when the day's log has an "energy" value that parses as
	 * a float. A missing key or missing log hides them.
	 */
	public void dateCheck(){
		logs = db_logs.getLogsDetails(Date, Date);

		System.out.println(logs);
		try {
			Float.valueOf(logs.get("energy"));
			Txt_plus.setEnabled(true);
			Txt_plus.setVisibility(View.VISIBLE);
			Txt_reset.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Txt_plus.setEnabled(false);
			Txt_plus.setVisibility(View.GONE);
			Txt_reset.setVisibility(View.GONE);
		}
	}

	/**
	 * Converts a Gregorian Date to the Persian date string through PersianDate; Date_0 to Date_6
	 * are built with it, so the log and food-log queries receive this form.
	 */
	public String getPersianDate(java.util.Date date){
		String Shamsi_date = PersianDate.getCurrentShamsidate_convert(date);

		return Shamsi_date;
	}

	/**
	 * Confirms clearing the selected day: yes writes 0 for all five nutrient totals, deletes every
	 * food log row for Date through delete_today, closes the dialog and runs Update, while no only
	 * closes it. The checkbox row of the shared popup layout is hidden.
	 */
	public void dialog_ask(){		
		dialog_ask = new Dialog(getActivity());
		dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_ask.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_ask.setContentView(R.layout.popup);
		TextView popup_title = (TextView)  dialog_ask.findViewById(R.id.main_question_title);
		TextView popup_checked = (TextView)  dialog_ask.findViewById(R.id.main_question_checked);
		CheckBox popup_checked_box = (CheckBox)  dialog_ask.findViewById(R.id.main_question_checked_box);
		TextView button_update_no = (TextView)  dialog_ask.findViewById(R.id.main_button1);
		TextView button_update_yes = (TextView)  dialog_ask.findViewById(R.id.main_button2);

		popup_checked.setVisibility(View.GONE);
		popup_checked_box.setVisibility(View.GONE);

		button_update_no.setTextColor(getResources().getColor(R.color.green_calori));
		button_update_yes.setTextColor(getResources().getColor(R.color.green_calori));

		popup_title.setText(getResources().getString(R.string.food_remove_ask));
		button_update_yes.setText("حذف می کنم");
		button_update_no.setText(getResources().getString(R.string.main_update_answer_no));

		button_update_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {


				logs = db_logs.getLogsDetails(Date, Date);
				// logs is read again here rather than reused, and its id must parse as an int for
				// the click to go on.
				int id = Integer.valueOf(logs.get("id"));

				String temp_edit = logs.get("updateStatus");

				if(temp_edit.equalsIgnoreCase("yes")){
					edit_status = true;
				}else if(temp_edit.equalsIgnoreCase("no")){
					edit_status = false;
				}else{
					edit_status = true;
				}


				if(currentDate == true){
					Uplogs.UpdateLogs(db_main, db_logs, "energy", "0", app_version, true, id_temp, false);
					Uplogs.UpdateLogs(db_main, db_logs, "protin", "0", app_version, true, id_temp, false);
					Uplogs.UpdateLogs(db_main, db_logs, "carb", "0", app_version, true, id_temp, false);
					Uplogs.UpdateLogs(db_main, db_logs, "fiber", "0", app_version, true, id_temp, false);
					Uplogs.UpdateLogs(db_main, db_logs, "fat", "0", app_version, true, id_temp, false);
				}else{
					Uplogs.UpdateLogs(db_main, db_logs, "energy", "0", app_version, true, id, edit_status);
					Uplogs.UpdateLogs(db_main, db_logs, "protin", "0", app_version, true, id, edit_status);
					Uplogs.UpdateLogs(db_main, db_logs, "carb", "0", app_version, true, id, edit_status);
					Uplogs.UpdateLogs(db_main, db_logs, "fiber", "0", app_version, true, id, edit_status);
					Uplogs.UpdateLogs(db_main, db_logs, "fat", "0", app_version, true, id, edit_status);
				}

				db_custom.open();
				db_custom.delete_today(Date);
				db_custom.close();
				dialog_ask.dismiss();

				Update();

			}
		});

		button_update_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog_ask.dismiss();


			}
		});

		popup_title.setTypeface(Yekan);
		button_update_no.setTypeface(Yekan);
		button_update_yes.setTypeface(Yekan);

		dialog_ask.show();
	}

	/**
	 * Sizes a ListView to the full height of its rows. Each row is built through the adapter's
	 * getView, measured, and its height added; the same view is passed back as convertView on the
	 * next pass. Example: three rows of 60 px with a 2 px divider give 184 px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter(); 
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		// The width is passed with UNSPECIFIED mode, so each row measures at its natural width
		// rather than being held to the list's current width.
		int desiredWidth = MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.UNSPECIFIED);
		View listItem = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			listItem = listAdapter.getView(i, listItem, listView);
			// Layout params are set only on the first pass; with this class's adapters getView
			// returns the view it is given, so later passes reuse that same view.
			if(i==0){
				listItem.setLayoutParams(new LayoutParams(desiredWidth, LayoutParams.WRAP_CONTENT));
			}
			listItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);		    	
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// With zero rows there are no dividers, so the height is 0.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
