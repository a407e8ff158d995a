/*
 * Shows and edits the user's weight, body measurements and body-fat history. Start is the central
 * refresh, run from onResume, from switch and guide clicks, and after each dialog edit. It reloads
 * the latest and today's log rows through DBController, parses the goal string, fills the weight
 * or BMI panel, and rebuilds the size and fat charts. The ten measurement values are held in
 * Double fields. WriteSize joins them into one "Key:value-Key:value" string and stores it against
 * id_temp, the id of today's row, so Start has to run at least once before any write. Which size
 * lines are drawn is kept in default SharedPreferences.
 */
package ir.soldeno.mankan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Public_class.RepeatListener;
import ir.soldeno.mankan.calculator.ChallengeCalculator;
import ir.soldeno.mankan.calculator.ColorCalculate;
import ir.soldeno.mankan.calculator.FatPercentageCalculator;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.WeightCalculator;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_remember;
import ir.soldeno.mankan.mana.mana_class;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Every piece of screen state lives in fields of this activity, and the inner listener classes
 * read and write them directly. Start, WriteSize and the dialog therefore share one set of
 * measurement, flag and chart fields, and must run on the UI thread.
 */
public class SizeActivity extends AppCompatActivity {
    public View rootView;

    /**
     * SizeChartLoad rebuilds all nine datasets on every call and styles every one of them. Only
     * those whose On flag is set are added to the chart, so an unused dataset is styled but never
     * drawn.
     */
    private LineDataSet dataset_Bust = null, dataset_Chest = null, dataset_Waist = null, dataset_Hips = null, dataset_Thighs = null, dataset_Calves = null, dataset_Upperarm = null, dataset_Forearm = null, dataset_Neck = null;

    private float weight_old;
    /**
     * This is shared scratch state for the number dialog. The step buttons, the decrement guard
     * and the weight accept path all read or overwrite it, so it holds whatever the last of these
     * left behind.
     */
    private float value_decimal_temp;
    private boolean light_theme;
    /**
     * These flags choose which measurement lines SizeChartLoad adds. onCreate reads them from
     * preferences keys with the same names, with Waist on and the rest off by default, and
     * CustomSwitchListener writes them back on every toggle.
     */
    private Boolean BustOn, ChestOn, WaistOn, HipsOn, ThighsOn, CalvesOn, UpperarmOn, ForearmOn, NeckOn;
    /**
     * These hold the current measurements in centimetres, plus the fat percentage. onCreate sets
     * them all to 0.0, LoadSize overwrites those found in the bodyshape string, the dialog sets
     * one at a time, and WriteSize writes all ten together. A key missing from the stored string
     * leaves its field at its previous value.
     */
    private Double Bust, Chest, Waist, Hips, Thighs, Calves, Upperarm, Forearm, Neck, FatPercent;
    private Date MiladiDate;
    private ScrollView scrollView;

    // UI views :
    private TextView TxtBack, TxtSetting, TxtInfo, TxtFilter_1;
    private TextView TxtKg_title_current, TxtKg_title_start, TxtKg_title_goal, TxtCurrent_w, TxtCurrent_w_Txt, TxtGoal_w, TxtGoal_w_Txt, TxtStart_w, TxtStart_w_Txt;
    private TextView TxtWeightHeader, TxtSizeHeader, TxtFatHeader, TxtBmiSetting, TxtIdealFatTitle, TxtIdealFatNum, TxtIdealFatTitle_2, TxtIdealFatNum_2;
    private TextView TxtTitleSize_1, TxtInfoSize_1, TxtTitleSize_2, TxtInfoSize_2, TxtTitleSize_3, TxtInfoSize_3, TxtTitleSize_4, TxtInfoSize_4, TxtTitleSize_5, TxtInfoSize_5;
    private TextView TxtTitleSize_6, TxtInfoSize_6, TxtTitleSize_7, TxtInfoSize_7, TxtTitleSize_8, TxtTitleSize_9, TxtInfoSize_8, TxtInfoSize_9, TxtTitleFat;
    private TextView editTextFat, TxtFatDesc, TxtArrow_fat, TxtArrow_size, TxtArrow_ch;
    private TextView editText_1, editText_2, editText_3, editText_4, editText_5, editText_6, editText_7, editText_8, editText_9;
    private TextView TxtIdealWeight, TxtIdealWeightNum, TxtIdealWeight_2, TxtIdealWeightNum_2, TxtIdealWeight_3, TxtIdealWeightNum_3, TxtIdealWeight_4, TxtIdealWeightNum_4;

    private Switch Switch_1, Switch_2, Switch_3, Switch_4, Switch_5, Switch_6, Switch_7, Switch_8, Switch_9, Switch_fat, SwitchBmiSetting;
    private Typeface typeface, typeface_Medium, typeface_Bold, Icon;
    /**
     * goal is a "-"-separated string whose field layout depends on whether it contains "stop_w";
     * Start parses both layouts. bodyshape is the measurement string of the latest log row, and
     * LoadSize reads it.
     */
    private String ShamsiDate, goal, coin, medal, sex, age, height, weight, bodyshape, miladiDate_st;
    private String bmi, normal_w, goal_num;
    /**
     * sen is the age that db_logs.age_to_sen derives from the stored age and today's Shamsi date.
     * id_temp is the id of today's log row and the row that WriteSize updates.
     */
    private int sen, GoalCalori, id_temp;

    /**
     * There are two ChartClass instances: chartWeek supplies the point series and label supplies
     * the x-axis labels and row ids for the same columns.
     */
    private final ChartClass chartWeek = new ChartClass();
    private final ChartClass label = new ChartClass();
    private final UpdateLogsClass Uplogs = new UpdateLogsClass();
    /**
     * w serves the panel in Start. There, the argument-less MaxWeight and MinWeight calls come
     * after Baze_w and Normal_w on this same instance. wCalc is used only for the per-point BMI in
     * BmiChartLoad.
     */
    private final WeightCalculator w = new WeightCalculator();
    private final WeightCalculator wCalc = new WeightCalculator();
    private final FatPercentageCalculator FatCalc = new FatPercentageCalculator();
    private final ChallengeCalculator ChCalc = new ChallengeCalculator();
    private final ColorCalculate COLOR = new ColorCalculate();
    private FontCalculator fontCalc = new FontCalculator();

    private mana_class mana;
    private final boolean check_plate_on = false;
    /**
     * Wchart and Bmichart both point at the same R.id.WChart view. Whichever load method ran last
     * owns its data.
     */
    private LineChart Wchart, Bmichart, SizeChart, FatChart;
    // --------- Databases
    private DatabaseHandler_User db;
    private HashMap<String, String> user;
    private DBController db_logs;
    /**
     * logs is reassigned several times: first to the latest row in Start, then to today's row in
     * LoadSize. logs_date keeps today's row for its id.
     */
    private HashMap<String, String> logs, logs_date;
    private DatabaseHandler_remember db_remember;

    private SharedPreferences.Editor editor;
    private SharedPreferences state_panel;

    /**
     * Array_weight is filled by weight_chart and read again by its selection listener and by
     * BmiChartLoad. Array_Waist, Array_Hips and Array_Neck are filled by SizeChartLoad and read by
     * FatChartLoad, so that order of calls is needed.
     */
    private ArrayList<Entry> Array_weight, Array_Bust, Array_Chest, Array_Waist, Array_Hips, Array_Thighs, Array_Calves, Array_Upperarm, Array_Forearm, Array_Neck, Array_Fat;
    private ArrayList<String> size_data;
    /**
     * When bmiLoad is true, the weight panel and its chart show BMI instead of kilograms. Only
     * SwitchBmiSetting sets it and it is never stored, so each new activity starts in kilograms.
     */
    private boolean bmiLoad = false;
    /**
     * goal_submit is set in Start. It is true when a stop goal is present or when the goal weight
     * is non-zero.
     */
    private boolean goal_submit = false;
    private List<ILineDataSet> dataSets_size;
    private int pregnancy_add_cal, milk_baby, bmr_pregnancy, act;
    private Float calori, energy;
    /**
     * When FatManual is true, the fat chart reads stored FatPercent values and the fat field can
     * be edited. When false, the chart computes fat from waist, hips and neck, and the field is
     * dimmed. It is kept under the "FatManual" key.
     */
    private Boolean FatManual = false;
    private final String TAG = "SizeActivity";


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.size_layout);
        // The four typefaces come from FontCalculator once and are reused for every view here and
        // for each dialog opened later.
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();

        // =======================> Database Value
        db = new DatabaseHandler_User(this);
        user = new HashMap<>();
        db_logs = new DBController(this);
        logs = new HashMap<>();
        ShamsiDate = PersianDate.getCurrentShamsidate();
        MiladiDate = new Date();
        // The deprecated Date getters count years from 1900 and months from 0, hence the +1900 and
        // +1. The day of month is taken as is, giving a "year/month/day" string with no zero
        // padding.
        miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + (MiladiDate.getDate());

        // =========== Initialization :
        scrollView = findViewById(R.id.scrollView_size);
        // The preferences and their editor are opened before setColor, because setColor reads
        // light_theme, and the switch listeners later write through editor.
        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        editor = state_panel.edit();
        light_theme = state_panel.getBoolean("light_theme", false);
        setColor();

        // ======================> Assign UI :
        TxtBack = findViewById(R.id.Txt_back);
        TxtSetting = findViewById(R.id.Txt_setting);
        TxtInfo = findViewById(R.id.Txt_info);
        TxtFilter_1 = findViewById(R.id.Txt_filter_1);
        TxtWeightHeader = findViewById(R.id.Txt_calori_header);
        TxtSizeHeader = findViewById(R.id.Txt_Size_header);
        TxtFatHeader = findViewById(R.id.Txt_Fat_header);
        TxtFatDesc = findViewById(R.id.TxtFatDesc);
        TxtBmiSetting = findViewById(R.id.Txt_Bmi_setting);
        TxtIdealWeight = findViewById(R.id.Txt_title_weight_1);
        TxtIdealWeightNum = findViewById(R.id.Txt_num_weight_1);
        TxtIdealWeight_2 = findViewById(R.id.Txt_title_weight_2);
        TxtIdealWeightNum_2 = findViewById(R.id.Txt_num_weight_2);
        TxtIdealWeight_3 = findViewById(R.id.Txt_title_weight_3);
        TxtIdealWeightNum_3 = findViewById(R.id.Txt_num_weight_3);
        TxtIdealWeight_4 = findViewById(R.id.Txt_title_weight_4);
        TxtIdealWeightNum_4 = findViewById(R.id.Txt_num_weight_4);
        editText_1 = findViewById(R.id.EditText_1);
        editText_2 = findViewById(R.id.EditText_2);
        editText_3 = findViewById(R.id.EditText_3);
        editText_4 = findViewById(R.id.EditText_4);
        editText_5 = findViewById(R.id.EditText_5);
        editText_6 = findViewById(R.id.EditText_6);
        editText_7 = findViewById(R.id.EditText_7);
        editText_8 = findViewById(R.id.EditText_8);
        editText_9 = findViewById(R.id.EditText_9);
        editTextFat = findViewById(R.id.EditTextFat);

        TxtCurrent_w = findViewById(R.id.TxtCorrent_w_2);
        TxtCurrent_w_Txt = findViewById(R.id.TxtCorrent_w_Txt_2);
        TxtGoal_w = findViewById(R.id.TxtGoal_w_2);
        TxtGoal_w_Txt = findViewById(R.id.TxtGoal_w_Txt_2);
        TxtStart_w = findViewById(R.id.TxtStart_w_2);
        TxtStart_w_Txt = findViewById(R.id.TxtStart_w_Txt_2);
        TxtTitleSize_1 = findViewById(R.id.TxtSizeTypeTitle_1);
        TxtInfoSize_1 = findViewById(R.id.TxtSizeInfo_1);
        TxtTitleSize_2 = findViewById(R.id.TxtSizeTypeTitle_2);
        TxtInfoSize_2 = findViewById(R.id.TxtSizeInfo_2);
        TxtTitleSize_3 = findViewById(R.id.TxtSizeTypeTitle_3);
        TxtInfoSize_3 = findViewById(R.id.TxtSizeInfo_3);
        TxtTitleSize_4 = findViewById(R.id.TxtSizeTypeTitle_4);
        TxtInfoSize_4 = findViewById(R.id.TxtSizeInfo_4);
        TxtTitleSize_5 = findViewById(R.id.TxtSizeTypeTitle_5);
        TxtInfoSize_5 = findViewById(R.id.TxtSizeInfo_5);
        TxtTitleSize_6 = findViewById(R.id.TxtSizeTypeTitle_6);
        TxtInfoSize_6 = findViewById(R.id.TxtSizeInfo_6);
        TxtTitleSize_7 = findViewById(R.id.TxtSizeTypeTitle_7);
        TxtInfoSize_7 = findViewById(R.id.TxtSizeInfo_7);
        TxtTitleSize_8 = findViewById(R.id.TxtSizeTypeTitle_8);
        TxtTitleSize_9 = findViewById(R.id.TxtSizeTypeTitle_9);
        TxtInfoSize_8 = findViewById(R.id.TxtSizeInfo_8);
        TxtInfoSize_9 = findViewById(R.id.TxtSizeInfo_9);
        TxtTitleFat = findViewById(R.id.TxtSizeTypeTitleFat_1);

        // Each info icon gets its own CustomClickGuide, which chooses its guide image by the
        // icon's view id.
        TxtInfoSize_1.setOnClickListener(new CustomClickGuide(TxtInfoSize_1));
        TxtInfoSize_2.setOnClickListener(new CustomClickGuide(TxtInfoSize_2));
        TxtInfoSize_3.setOnClickListener(new CustomClickGuide(TxtInfoSize_3));
        TxtInfoSize_4.setOnClickListener(new CustomClickGuide(TxtInfoSize_4));
        TxtInfoSize_5.setOnClickListener(new CustomClickGuide(TxtInfoSize_5));
        TxtInfoSize_6.setOnClickListener(new CustomClickGuide(TxtInfoSize_6));
        TxtInfoSize_7.setOnClickListener(new CustomClickGuide(TxtInfoSize_7));
        TxtInfoSize_8.setOnClickListener(new CustomClickGuide(TxtInfoSize_8));
        TxtInfoSize_9.setOnClickListener(new CustomClickGuide(TxtInfoSize_9));

        TxtKg_title_current = (TextView) findViewById(R.id.TxtKg_title_current);
        TxtKg_title_start = findViewById(R.id.TxtKg_title_start);
        TxtKg_title_goal = findViewById(R.id.TxtKg_title_goal);
        TxtIdealFatTitle = findViewById(R.id.Txt_ideal_fat_title);
        TxtIdealFatNum = findViewById(R.id.Txt_ideal_fat_num);
        TxtIdealFatTitle_2 = findViewById(R.id.Txt_ideal_fat_title_2);
        TxtIdealFatNum_2 = findViewById(R.id.Txt_ideal_fat_num_2);
        TxtArrow_ch = findViewById(R.id.TxtArrow_ch);
        TxtArrow_size = findViewById(R.id.TxtArrow_size);
        TxtArrow_fat = findViewById(R.id.TxtArrow_fat);

        TxtFilter_1.setTypeface(typeface_Bold);
        Switch_1 = findViewById(R.id.switch_button_1);
        Switch_2 = findViewById(R.id.switch_button_2);
        Switch_3 = findViewById(R.id.switch_button_3);
        Switch_4 = findViewById(R.id.switch_button_4);
        Switch_5 = findViewById(R.id.switch_button_5);
        Switch_6 = findViewById(R.id.switch_button_6);
        Switch_7 = findViewById(R.id.switch_button_7);
        Switch_8 = findViewById(R.id.switch_button_8);
        Switch_9 = findViewById(R.id.switch_button_9);
        Switch_fat = findViewById(R.id.switch_button_Fat);
        SwitchBmiSetting = findViewById(R.id.switch_bmi_setting);

        Switch_1.setVisibility(View.VISIBLE);
        Switch_2.setVisibility(View.VISIBLE);
        Switch_3.setVisibility(View.VISIBLE);
        Switch_4.setVisibility(View.VISIBLE);
        Switch_5.setVisibility(View.VISIBLE);
        Switch_6.setVisibility(View.VISIBLE);
        Switch_7.setVisibility(View.VISIBLE);
        Switch_8.setVisibility(View.VISIBLE);
        Switch_9.setVisibility(View.VISIBLE);
        Switch_fat.setVisibility(View.VISIBLE);
        SwitchBmiSetting.setVisibility(View.VISIBLE);

        // The listeners are attached before the saved states are restored below. Because of this,
        // each restored "on" runs the listener, and so Start and WriteSize, while onCreate is
        // still running.
        Switch_1.setOnCheckedChangeListener(new CustomSwitchListener(Switch_1));
        Switch_2.setOnCheckedChangeListener(new CustomSwitchListener(Switch_2));
        Switch_3.setOnCheckedChangeListener(new CustomSwitchListener(Switch_3));
        Switch_4.setOnCheckedChangeListener(new CustomSwitchListener(Switch_4));
        Switch_5.setOnCheckedChangeListener(new CustomSwitchListener(Switch_5));
        Switch_6.setOnCheckedChangeListener(new CustomSwitchListener(Switch_6));
        Switch_7.setOnCheckedChangeListener(new CustomSwitchListener(Switch_7));
        Switch_8.setOnCheckedChangeListener(new CustomSwitchListener(Switch_8));
        Switch_9.setOnCheckedChangeListener(new CustomSwitchListener(Switch_9));
        Switch_fat.setOnCheckedChangeListener(new CustomSwitchListener(Switch_fat));

        TxtTitleSize_1.setTypeface(typeface_Medium);
        TxtInfoSize_1.setTypeface(Icon);
        TxtTitleSize_2.setTypeface(typeface_Medium);
        TxtInfoSize_2.setTypeface(Icon);
        TxtTitleSize_3.setTypeface(typeface_Medium);
        TxtInfoSize_3.setTypeface(Icon);
        TxtTitleSize_4.setTypeface(typeface_Medium);
        TxtInfoSize_4.setTypeface(Icon);
        TxtTitleSize_5.setTypeface(typeface_Medium);
        TxtInfoSize_5.setTypeface(Icon);
        TxtTitleSize_6.setTypeface(typeface_Medium);
        TxtInfoSize_6.setTypeface(Icon);
        TxtTitleSize_7.setTypeface(typeface_Medium);
        TxtInfoSize_7.setTypeface(Icon);
        TxtTitleSize_8.setTypeface(typeface_Medium);
        TxtInfoSize_8.setTypeface(Icon);
        TxtTitleSize_9.setTypeface(typeface_Medium);
        TxtInfoSize_9.setTypeface(Icon);

        TxtTitleFat.setTypeface(typeface_Medium);
        TxtIdealFatTitle.setTypeface(typeface_Medium);
        TxtIdealFatNum.setTypeface(typeface_Bold);
        TxtIdealFatTitle_2.setTypeface(typeface_Medium);
        TxtIdealFatNum_2.setTypeface(typeface_Bold);
        editText_1.setTypeface(typeface_Medium);
        editText_2.setTypeface(typeface_Medium);
        editText_3.setTypeface(typeface_Medium);
        editText_4.setTypeface(typeface_Medium);
        editText_5.setTypeface(typeface_Medium);
        editText_6.setTypeface(typeface_Medium);
        editText_7.setTypeface(typeface_Medium);
        editText_8.setTypeface(typeface_Medium);
        editText_9.setTypeface(typeface_Medium);
        editTextFat.setTypeface(typeface_Medium);

        TxtCurrent_w.setTypeface(typeface_Bold);
        TxtCurrent_w_Txt.setTypeface(typeface_Medium);
        TxtGoal_w.setTypeface(typeface_Bold);
        TxtGoal_w_Txt.setTypeface(typeface_Medium);
        TxtStart_w.setTypeface(typeface_Bold);
        TxtStart_w_Txt.setTypeface(typeface_Medium);

        TxtIdealWeight.setTypeface(typeface_Medium);
        TxtIdealWeightNum.setTypeface(typeface_Bold);
        TxtIdealWeight_2.setTypeface(typeface_Medium);
        TxtIdealWeightNum_2.setTypeface(typeface_Bold);
        TxtIdealWeight_3.setTypeface(typeface_Medium);
        TxtIdealWeightNum_3.setTypeface(typeface_Bold);
        TxtIdealWeight_4.setTypeface(typeface_Medium);
        TxtIdealWeightNum_4.setTypeface(typeface_Bold);

        TxtWeightHeader.setTypeface(typeface_Medium);
        TxtSizeHeader.setTypeface(typeface_Medium);
        TxtBmiSetting.setTypeface(typeface_Medium);
        TxtFatHeader.setTypeface(typeface_Medium);
        TxtFatDesc.setTypeface(typeface_Medium);

        TxtBack.setTypeface(Icon);
        TxtSetting.setTypeface(Icon);
        TxtInfo.setTypeface(Icon);
        TxtSetting.setVisibility(View.INVISIBLE);
        TxtInfo.setVisibility(View.INVISIBLE);

        TxtArrow_ch.setTypeface(Icon);
        TxtArrow_size.setTypeface(Icon);
        TxtArrow_fat.setTypeface(Icon);

        // ====================================

        Bust = Chest = Waist = Hips = Thighs = Calves = Upperarm = Forearm = Neck = FatPercent = 0.0;
        // Each flag falls back to its default when no value has been saved yet. Only Waist
        // defaults to shown, so a new user sees only the waist line.
        BustOn = state_panel.getBoolean("BustOn", false);
        ChestOn = state_panel.getBoolean("ChestOn", false);
        WaistOn = state_panel.getBoolean("WaistOn", true);
        HipsOn = state_panel.getBoolean("HipsOn", false);
        ThighsOn = state_panel.getBoolean("ThighsOn", false);
        CalvesOn = state_panel.getBoolean("CalvesOn", false);
        UpperarmOn = state_panel.getBoolean("UpperarmOn", false);
        ForearmOn = state_panel.getBoolean("ForearmOn", false);
        NeckOn = state_panel.getBoolean("NeckOn", false);
        FatManual = state_panel.getBoolean("FatManual", false);

        // setChecked notifies the listener only when the state actually changes. So only a saved
        // "on" that flips a switch triggers the listener; switches left off fire nothing here.
        if (BustOn)
            Switch_1.setChecked(true);
        if (ChestOn)
            Switch_2.setChecked(true);
        if (WaistOn)
            Switch_3.setChecked(true);
        if (HipsOn)
            Switch_4.setChecked(true);
        if (ThighsOn)
            Switch_5.setChecked(true);
        if (CalvesOn)
            Switch_6.setChecked(true);
        if (UpperarmOn)
            Switch_7.setChecked(true);
        if (ForearmOn)
            Switch_8.setChecked(true);
        if (NeckOn)
            Switch_9.setChecked(true);
        // The fat switch is only checked when manual mode was saved. The dimmed, disabled look for
        // automatic mode is applied by Start instead.
        if (FatManual)
            Switch_fat.setChecked(true);

        // Each lambda reads its field when clicked, so the dialog opens with the current value.
        // The id and day count of 0 matter only on the weight path, which these calls never take.
        editText_1.setOnClickListener(view -> dialog_change_decimal_num("Bust", String.valueOf(Bust), 0, 0));
        editText_2.setOnClickListener(view -> dialog_change_decimal_num("Chest", String.valueOf(Chest), 0, 0));
        editText_3.setOnClickListener(view -> dialog_change_decimal_num("Waist", String.valueOf(Waist), 0, 0));
        editText_4.setOnClickListener(view -> dialog_change_decimal_num("Hips", String.valueOf(Hips), 0, 0));
        editText_5.setOnClickListener(view -> dialog_change_decimal_num("Thighs", String.valueOf(Thighs), 0, 0));
        editText_6.setOnClickListener(view -> dialog_change_decimal_num("Calves", String.valueOf(Calves), 0, 0));
        editText_7.setOnClickListener(view -> dialog_change_decimal_num("Upperarm", String.valueOf(Upperarm), 0, 0));
        editText_8.setOnClickListener(view -> dialog_change_decimal_num("Forearm", String.valueOf(Forearm), 0, 0));
        editText_9.setOnClickListener(view -> dialog_change_decimal_num("Neck", String.valueOf(Neck), 0, 0));
        editTextFat.setOnClickListener(view -> dialog_change_decimal_num("FatPercent", String.valueOf(FatPercent), 0, 0));

        // Toggling the BMI switch only flips bmiLoad and re-runs Start, which swaps the panel
        // labels and redraws the top chart as BMI or weight.
        SwitchBmiSetting.setOnCheckedChangeListener((button, b) -> {
            bmiLoad = b;
            Start();
        });

        TxtFilter_1.setText("گزارش");
        Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.report_icon, null);
        TxtFilter_1.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

        // The user details are reloaded at click time to get the uid. The report link carries that
        // uid and the size report type, and is handed to CtaActivity together with a report_view
        // flag.
        TxtFilter_1.setOnClickListener(view -> {
            user = db.getUserDetails();
            String report_path = "https://reports.example/report/index.php?unique_id=" + user.get("uid") + "&report_type=size";
            Intent i = new Intent(SizeActivity.this, CtaActivity.class);
            i.putExtra("report_link", report_path);
            i.putExtra("report_view", true);
            startActivity(i);
        });
        TxtBack.setOnClickListener(view -> finish());

    }// end   onCreate

    /**
     * A single class serves all ten switches. It dispatches on the id of the switch it was built
     * with, not on the compoundButton passed to the callback.
     */
    private class CustomSwitchListener implements CompoundButton.OnCheckedChangeListener {
        private final Switch mSwitchButton;

        public CustomSwitchListener(Switch switch_button) {
            mSwitchButton = switch_button;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Each measurement case follows the same steps. It stores the flag, queues the
            // preference write with apply, and restyles the switch. On sets the coloured thumb and
            // a track tint in the line's chart colour; off sets the grey thumb and replaces the
            // track drawable.
            switch (mSwitchButton.getId()) {
                case R.id.switch_button_1:
                    BustOn = b;
                    editor.putBoolean("BustOn", BustOn);
                    editor.apply();
                    if (b) {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_on_bust));
                        mSwitchButton.setTrackTintList(ColorStateList.valueOf(getColor(R.color.Bust_color)));
                    } else {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_off));
                        mSwitchButton.setTrackDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_bg));
                    }
                    break;
                case R.id.switch_button_2:
                    ChestOn = b;
                    editor.putBoolean("ChestOn", ChestOn);
                    editor.apply();
                    if (b) {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_on_chest));
                        mSwitchButton.setTrackTintList(ColorStateList.valueOf(getColor(R.color.Chest_color)));
                    } else {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_off));
                        mSwitchButton.setTrackDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_bg));
                    }
                    break;
                case R.id.switch_button_3:
                    WaistOn = b;
                    editor.putBoolean("WaistOn", WaistOn);
                    editor.apply();
                    if (b) {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_on_waist));
                        mSwitchButton.setTrackTintList(ColorStateList.valueOf(getColor(R.color.Waist_color)));
                    } else {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_off));
                        mSwitchButton.setTrackDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_bg));
                    }
                    break;
                case R.id.switch_button_4:
                    HipsOn = b;
                    editor.putBoolean("HipsOn", HipsOn);
                    editor.apply();
                    if (b) {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_on_hips));
                        mSwitchButton.setTrackTintList(ColorStateList.valueOf(getColor(R.color.Hips_color)));
                    } else {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_off));
                        mSwitchButton.setTrackDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_bg));
                    }
                    break;
                case R.id.switch_button_5:
                    ThighsOn = b;
                    editor.putBoolean("ThighsOn", ThighsOn);
                    editor.apply();
                    if (b) {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_on_thighs));
                        mSwitchButton.setTrackTintList(ColorStateList.valueOf(getColor(R.color.Thighs_color)));
                    } else {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_off));
                        mSwitchButton.setTrackDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_bg));
                    }
                    break;
                case R.id.switch_button_6:
                    CalvesOn = b;
                    editor.putBoolean("CalvesOn", CalvesOn);
                    editor.apply();
                    if (b) {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_on_calves));
                        mSwitchButton.setTrackTintList(ColorStateList.valueOf(getColor(R.color.Calves_color)));
                    } else {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_off));
                        mSwitchButton.setTrackDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_bg));
                    }
                    break;
                case R.id.switch_button_7:
                    UpperarmOn = b;
                    editor.putBoolean("UpperarmOn", UpperarmOn);
                    editor.apply();
                    if (b) {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_on_upperarm));
                        mSwitchButton.setTrackTintList(ColorStateList.valueOf(getColor(R.color.Upper_arm_color)));
                    } else {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_off));
                        mSwitchButton.setTrackDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_bg));
                    }
                    break;
                case R.id.switch_button_8:
                    ForearmOn = b;
                    editor.putBoolean("ForearmOn", ForearmOn);
                    editor.apply();
                    if (b) {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_on_forearm));
                        mSwitchButton.setTrackTintList(ColorStateList.valueOf(getColor(R.color.Forearm_color)));
                    } else {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_off));
                        mSwitchButton.setTrackDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_bg));
                    }
                    break;
                case R.id.switch_button_9:
                    NeckOn = b;
                    editor.putBoolean("NeckOn", NeckOn);
                    editor.apply();
                    if (b) {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_on_neck));
                        mSwitchButton.setTrackTintList(ColorStateList.valueOf(getColor(R.color.neck_color)));
                    } else {
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_off));
                        mSwitchButton.setTrackDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_bg));
                    }
                    break;
                // The fat case does not change a chart line. Instead it enables or disables the
                // fat field and dims it to 40% alpha, and its title colour follows. The preference
                // is written after both branches.
                case R.id.switch_button_Fat:
                    if (b) {
                        FatManual = true;
                        editTextFat.setEnabled(true);
                        editTextFat.setAlpha(1f);
                        TxtTitleFat.setTextColor(ContextCompat.getColor(SizeActivity.this, R.color.TEXT_COLOR));
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_on_fatpercent));
                        mSwitchButton.setTrackTintList(ColorStateList.valueOf(getColor(R.color.fat_percent_color)));
                    } else {
                        editTextFat.setEnabled(false);
                        editTextFat.setAlpha(0.4f);
                        TxtTitleFat.setTextColor(ContextCompat.getColor(SizeActivity.this, R.color.TEXT_COLOR_2));
                        FatManual = false;
                        mSwitchButton.setThumbDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_circle_off));
                        mSwitchButton.setTrackDrawable(ContextCompat.getDrawable(SizeActivity.this, R.drawable.switch_bg));
                    }
                    editor.putBoolean("FatManual", FatManual);
                    editor.apply();
                    break;
            }
            // This runs for every switch change, including the setChecked calls in onCreate, so
            // Start runs first to set id_temp and the measurement fields before they are saved.
            Start();

            WriteSize();
        }
    }

    /**
     * The guide handler opens the matching guide image. A click on any other view opens nothing
     * but still runs the save and refresh below.
     */
    private class CustomClickGuide implements View.OnClickListener {
        private final TextView mTextView;

        public CustomClickGuide(TextView mTextView) {
            this.mTextView = mTextView;
        }

        @Override
        public void onClick(View view) {
            switch (mTextView.getId()) {
                case R.id.TxtSizeInfo_1:
                    dialog_show_img("https://guide.example/img_bust.png");
                    break;
                case R.id.TxtSizeInfo_2:
                    dialog_show_img("https://guide.example/img_chest.png");
                    break;
                case R.id.TxtSizeInfo_3:
                    dialog_show_img("https://guide.example/img_waist.png");
                    break;
                case R.id.TxtSizeInfo_4:
                    dialog_show_img("https://guide.example/img_hips.png");
                    break;
                case R.id.TxtSizeInfo_5:
                    dialog_show_img("https://guide.example/img_thighs.png");
                    break;
                case R.id.TxtSizeInfo_6:
                    dialog_show_img("https://guide.example/img_calves.png");
                    break;
                case R.id.TxtSizeInfo_7:
                    dialog_show_img("https://guide.example/img_upperarm.png");
                    break;
                case R.id.TxtSizeInfo_8:
                    dialog_show_img("https://guide.example/img_forearm.png");
                    break;
                case R.id.TxtSizeInfo_9:
                    dialog_show_img("https://guide.example/img_neck.png");
                    break;
            }
            // Here the fields are written before Start reloads them, the reverse of the switch
            // listener. This stores whatever is currently in memory against today's row before the
            // screen is refreshed.
            WriteSize();
            Start();
        }
    }

    // Reads the value stored under key from each "Key:value-Key:value" entry; 0 when missing or unreadable
    private ArrayList<Entry> getArray(ArrayList<String> sizes, String key) {
        ArrayList<Entry> mArray = new ArrayList<>();
        for (int i = 0; i < sizes.size(); i++) {
            try {
                String[] bodyshape = sizes.get(i).split("-");
                List size = Arrays.asList(bodyshape);
                float SizeValue = 0;
                for (int j = 0; j < size.size(); j++) {
                    // The match is a substring test, and the last matching part wins. For
                    // "Bust:90.0-Chest:95.5-Waist:80.0" with key "Chest", the value 95.5 is parsed
                    // and added at x index i. A part without ":" or with a non-number throws, and
                    // the whole entry falls back to 0.
                    if (bodyshape[j].contains(key))
                        SizeValue = Float.parseFloat(bodyshape[j].split(":")[1]);
                }
                mArray.add(new Entry(SizeValue, i));
            } catch (Exception e) {
                mArray.add(new Entry(0, i));
            }

        }
        return mArray;
    }

    @Override
    protected void onResume() {
        // Running Start on every resume refreshes the panel and charts after returning from the
        // report screen or any other activity.
        Start();
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    public void Start() {
        // A fresh mana_class is made on each refresh. The weight accept path calls WeightCheck on
        // it right after Start, so it always sees the newest instance.
        mana = new mana_class();
        // ====== Database values ===>
        logs = db_logs.getLogsDetails_last();
        height = logs.get("height");
        weight = logs.get("weight");
        sex = logs.get("sex");
        age = logs.get("age");
        sen = db_logs.age_to_sen(age, ShamsiDate);
        goal_num = logs.get("goal_num");
        goal = logs.get("goal_w");
        medal = logs.get("medal");
        coin = logs.get("coin");
        bodyshape = logs.get("bodyshape");

        weight_old = Float.parseFloat(weight);

        // =========================================

        // ==============> Database :
        logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        id_temp = Integer.parseInt(logs_date.get("id"));

        // LoadSize fills the measurement fields from the latest row's bodyshape before the charts
        // and text fields below read them.
        LoadSize();

        // ================================================> Start weight
        // The start weight stays null when the start box shows "--".
        String start_w = null;
        // In the "stop_w" layout, index 1 is the goal weight, and indexes 2 to 5 are split out but
        // not used here. The start box shows "--" and start_w stays null, so the change line also
        // shows "--".
        if (goal.contains("stop_w")) {
            @SuppressLint("SetTextI18n") String temp[] = goal.split("-");
            String goal_weight = temp[1];
            String calori_goal = temp[2];
            String activity_level = temp[3];
            String morning_mash_val = temp[4];
            String start_weight = temp[5];

            // BMI is rounded to one decimal by scaling, rounding and dividing. For example, 24.37
            // becomes 243.7, rounds to 244 and gives 24.4.
            String weight_bmi = String.valueOf(Math.round(w.Bmi(goal_weight, height) * 10.0) / 10.0);
            TxtGoal_w.setText(bmiLoad ? weight_bmi : goal_weight);
            TxtStart_w.setText("--");
            goal_submit = true;

        } else {
            // In the other layout, index 0 is the goal weight and index 4 is the start weight
            // shown in the start box; index 1 is split but not shown. The goal goes through
            // parseInt, so it must be whole-number text, and 0 means no goal is set.
            @SuppressLint("SetTextI18n") String temp[] = goal.split("-");
            String end = temp[0];
            String start = temp[1];
            String calori_add = temp[2];
            String activity_level = temp[3];
            String id_start_weight = temp[4];
            String end_bmi = String.valueOf(Math.round(w.Bmi(end, height) * 10.0) / 10.0);
            String start_bmi = String.valueOf(Math.round(w.Bmi(id_start_weight, height) * 10.0) / 10.0);
            // A non-zero goal fills both boxes, in BMI or kilograms, and keeps start_w for the
            // change line. A zero goal shows "--" in both boxes and marks goal_submit false.
            if (Integer.parseInt(end) != 0) {
                start_w = id_start_weight;
                if (bmiLoad) {
                    TxtStart_w.setText(start_bmi);
                    TxtGoal_w.setText(end_bmi);

                    TxtKg_title_current.setVisibility(View.GONE);
                    TxtKg_title_start.setVisibility(View.GONE);
                    TxtKg_title_goal.setVisibility(View.GONE);
                } else {
                    TxtGoal_w.setText(end);
                    TxtStart_w.setText(id_start_weight);
                    TxtKg_title_current.setVisibility(View.VISIBLE);
                    TxtKg_title_start.setVisibility(View.VISIBLE);
                    TxtKg_title_goal.setVisibility(View.VISIBLE);
                }
                goal_submit = true;
            } else {
                TxtGoal_w.setText("--");
                TxtStart_w.setText("--");
                goal_submit = false;
            }
        }

        // The ideal range text comes from height alone. normal_w also uses weight, sex and the
        // derived age.
        String baz_weight = w.Baze_w(height);
        normal_w = w.Normal_w(weight, height, sex, sen);
        // ============= Show current weight and ideal range >

        TxtCurrent_w.setText(weight);
        bmi = String.valueOf(Math.round(w.Bmi(weight, height) * 10.0) / 10.0);
        TxtIdealWeightNum.setText(baz_weight + " کیلوگرم");
        String max_w = String.valueOf(w.MaxWeight());
        String min_w = String.valueOf(w.MinWeight());
        // The change is the current weight minus the start weight, rounded to one decimal. For
        // example, 80 from a start of 84 gives -4.0. With no start weight it shows "--" as well.
        TxtIdealWeightNum_2.setText(start_w == null ? "--" : String.valueOf(Math.round((Float.parseFloat(weight) - Float.parseFloat(start_w)) * 10.0) / 10.0));
        TxtIdealWeightNum_3.setText(max_w);
        TxtIdealWeightNum_4.setText(min_w);

        // BMI mode overwrites the kilogram texts set just above. The change is then bmi(weight)
        // minus bmi(start): at 1.75 m, 80 from 84 gives about 26.1 - 27.4 = -1.3. The max and min
        // weights are converted to BMI and rounded the same way.
        if (bmiLoad) {
            String baze_bmi = w.Baze_Bmi(height);
            TxtCurrent_w.setText(bmi);
            TxtIdealWeightNum.setText(baze_bmi);
            float max_w_bmi = w.Bmi(max_w, height);
            float min_w_bmi = w.Bmi(min_w, height);
            TxtIdealWeightNum_2.setText(start_w == null ? "--" : String.valueOf(Math.round((w.Bmi(weight, height) - w.Bmi(start_w, height)) * 10.0) / 10.0));
            TxtIdealWeightNum_3.setText(String.valueOf(Math.round(max_w_bmi * 10.0) / 10.0));
            TxtIdealWeightNum_4.setText(String.valueOf(Math.round(min_w_bmi * 10.0) / 10.0));

            TxtCurrent_w_Txt.setText("شاخص اکنون");
            TxtStart_w_Txt.setText("شاخص ابتدا");
            TxtGoal_w_Txt.setText("شاخص هدف");
            TxtIdealWeight.setText("بازه شاخص ایدآل:");
            TxtIdealWeight_2.setText("تغییر شاخص از زمان ثبت نام:");

            TxtKg_title_current.setVisibility(View.GONE);
            TxtKg_title_start.setVisibility(View.GONE);
            TxtKg_title_goal.setVisibility(View.GONE);
            // Only one of BmiChartLoad or weight_chart runs per refresh. Both draw into the same
            // chart view.
            BmiChartLoad();
        } else {
            TxtCurrent_w_Txt.setText("وزن اکنون");
            TxtStart_w_Txt.setText("وزن ابتدا");
            TxtGoal_w_Txt.setText("وزن هدف");
            TxtIdealWeight.setText("بازه وزنی ایدآل:");
            TxtIdealWeight_2.setText("تغییر وزن از زمان ثبت نام:");
            TxtKg_title_current.setVisibility(View.VISIBLE);
            TxtKg_title_start.setVisibility(View.VISIBLE);
            TxtKg_title_goal.setVisibility(View.VISIBLE);
            weight_chart();
        }
        // false skips the size chart animation on routine refreshes.
        SizeChartLoad(false);

        // FatChartLoad must follow SizeChartLoad, because it reads the waist, hips and neck series
        // that SizeChartLoad has just rebuilt.
        FatChartLoad();

        // ==== Set Value Size Tv :
        editText_1.setText(Bust + "  cm");
        editText_2.setText(Chest + "  cm");
        editText_3.setText(Waist + "  cm");
        editText_4.setText(Hips + "  cm");
        editText_5.setText(Thighs + "  cm");
        editText_6.setText(Calves + "  cm");
        editText_7.setText(Upperarm + "  cm");
        editText_8.setText(Forearm + "  cm");
        editText_9.setText(Neck + "  cm");
        // In automatic mode the fat text is not set here, so the field keeps its earlier text
        // while it is disabled and dimmed below.
        if (FatManual) {
            editTextFat.setText(FatPercent + "  %");
        }
        if (!FatManual) {
            editTextFat.setEnabled(false);
            editTextFat.setAlpha(0.4f);
            TxtTitleFat.setTextColor(ContextCompat.getColor(this, R.color.TEXT_COLOR_2));
            FatManual = false;
        }
        // sex must parse as an integer. The value 1 selects the first pair of ideal fat ranges,
        // and any other value selects the second.
        if (Integer.parseInt(sex) == 1) {
            TxtIdealFatNum.setText("31 - 25  درصد");
            TxtIdealFatNum_2.setText("24 - 21  درصد");
        } else {
            TxtIdealFatNum.setText("25 - 18  درصد");
            TxtIdealFatNum_2.setText("17 - 14  درصد");
        }

        setTheme();
    }

    // =========================================================<
    // =====================> Toast
    // =========================================================>
    public void MyToast(String txt) {
        // The custom toast inflates its own layout and loads the font from assets on every call,
        // then shows near the bottom, raised 120 pixels.
        View layout = getLayoutInflater().inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(txt);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        text.setTypeface(font);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }// end MyToast

    public void weight_chart() {
        Wchart = findViewById(R.id.WChart);
        // Array_weight is kept in the field because the selection listener and BmiChartLoad read
        // it after this method returns. labels_id runs parallel to it and gives the row id for
        // each point.
        Array_weight = chartWeek.Chart_weight(30, "weight", "weight", db_logs);
        LineDataSet dataSet1 = new LineDataSet(Array_weight, "وزن");
        ArrayList<String> labels_plate = label.Chart_weight_label(Array_weight.size(), "weight", db_logs);
        ArrayList<String> labels_id = label.Chart_weight_id(Array_weight.size(), "weight", db_logs);
        LineData data = new LineData(labels_plate, dataSet1);

        data.setValueFormatter(new MyValueFormatter());
        Wchart.setData(data);
        dataSet1.setValueTextColor(ContextCompat.getColor(SizeActivity.this, R.color.TEXT_COLOR_2));
        dataSet1.setValueTextSize(12f);
        dataSet1.setValueTypeface(typeface_Medium);

        Wchart.setDescription("");

        Wchart.setClickable(false);
        Wchart.setFocusableInTouchMode(true);
        Wchart.setFocusable(true);
        Wchart.setTouchEnabled(true);

        // Moving the view to x 30 scrolls toward the right end of the series, so the newest points
        // are visible first once the chart is zoomed.
        Wchart.moveViewToX(30);

        Wchart.getXAxis().setGridColor(ContextCompat.getColor(this, R.color.TEXT_COLOR_2));
        Wchart.getXAxis().setDrawAxisLine(false);
        Wchart.getXAxis().setTextColor(ContextCompat.getColor(SizeActivity.this, R.color.TEXT_COLOR_2));
        Wchart.getXAxis().setTypeface(typeface_Medium);
        Wchart.getXAxis().setYOffset(15);
        Wchart.getXAxis().setTextSize(10.5F);
        Wchart.getXAxis().setLabelsToSkip(0);

        // With more than six points, the minimum horizontal zoom is 3. About a third of the points
        // fit on screen at once (30 points show about 10), and the rest are reached by scrolling.
        if (Array_weight.size() > 6) {
            Wchart.setScaleMinima((float) 3, 1);
        }
        Wchart.getAxisLeft().setEnabled(false);
        Wchart.getAxisRight().setEnabled(false);
        Wchart.getLegend().setEnabled(false);
        dataSet1.setLineWidth(2f);
        dataSet1.setCircleRadius(6f);
        dataSet1.setCircleColor(getResources().getColor(R.color.layout_orange_2));
        dataSet1.setCircleColorHole(getResources().getColor(R.color.layout_orange_2));
        dataSet1.setColor(getResources().getColor(R.color.layout_orange_2));
        dataSet1.setDrawCubic(true);
        Wchart.animateX(500);

        Wchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                // count is the distance of the tapped point from the end. With 30 points, tapping
                // index 29 gives 1, which the dialog treats as the latest weight and saves with
                // UpdateLastWeight; any other point uses UpdateWeight with its row id.
                int count = Array_weight.size() - entry.getXIndex();
                dialog_change_decimal_num("weight", String.valueOf(Array_weight.get(entry.getXIndex()).getVal()), Integer.parseInt(labels_id.get(entry.getXIndex())), count);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }// end   weight_chart

    private void BmiChartLoad() {
        Bmichart = findViewById(R.id.WChart);
        // The second series reads the height column so each point pairs weight i with height i.
        // The loop runs over Array_weight from the last weight_chart call, so the height series is
        // read by the same index.
        ArrayList<Entry> mWeightChart = chartWeek.Chart_weight(30, "weight", "height", db_logs);
        ArrayList<Entry> mBmiChart = new ArrayList<>();
        for (int i = 0; i < Array_weight.size(); i++) {
            mBmiChart.add(new Entry(wCalc.Bmi(String.valueOf(Array_weight.get(i).getVal()), String.valueOf(mWeightChart.get(i).getVal())), i));
        }
        LineDataSet dataSet1 = new LineDataSet(mBmiChart, "شاخص توده بدنی");
        ArrayList<String> labels_plate = label.Chart_weight_label(Array_weight.size(), "weight", db_logs);
        LineData data = new LineData(labels_plate, dataSet1);

        data.setValueFormatter(new MyValueFormatter());
        Bmichart.setData(data);
        dataSet1.setValueTextColor(ContextCompat.getColor(SizeActivity.this, R.color.TEXT_COLOR_2));
        dataSet1.setValueTextSize(12f);
        dataSet1.setValueTypeface(typeface_Medium);

        Bmichart.setDescription("");

        Bmichart.setClickable(false);
        Bmichart.setFocusableInTouchMode(true);
        Bmichart.setFocusable(true);
        Bmichart.setTouchEnabled(true);

        Bmichart.getXAxis().setGridColor(ContextCompat.getColor(this, R.color.TEXT_COLOR_2));
        Bmichart.getXAxis().setDrawAxisLine(false);
        Bmichart.getXAxis().setTextColor(ContextCompat.getColor(SizeActivity.this, R.color.TEXT_COLOR_2));
        Bmichart.getXAxis().setTypeface(typeface_Medium);
        Bmichart.getXAxis().setYOffset(15);
        Bmichart.getXAxis().setTextSize(10.5F);
        Bmichart.getXAxis().setLabelsToSkip(0);

        // The BMI chart zooms to 2 rather than 3 when there are more than six points. It attaches
        // no selection listener of its own.
        if (Array_weight.size() > 6) {
            Bmichart.setScaleMinima((float) 2, 1);
        }
        Bmichart.getAxisLeft().setEnabled(false);
        Bmichart.getAxisRight().setEnabled(false);
        Bmichart.getLegend().setEnabled(false);
        dataSet1.setLineWidth(2f);
        dataSet1.setCircleRadius(6f);
        dataSet1.setCircleColor(getResources().getColor(R.color.layout_orange_2));
        dataSet1.setCircleColorHole(getResources().getColor(R.color.layout_orange_2));
        dataSet1.setColor(getResources().getColor(R.color.layout_orange_2));
        Bmichart.animateX(500);
    }

    public void SizeChartLoad(boolean weight_change) {
        SizeChart = findViewById(R.id.SizeChart);
        // size_data holds one bodyshape string per point. Each getArray call below parses the
        // whole list again for a single key, so every series has the same length and index.
        size_data = chartWeek.Chart_Size(30, "bodyshape", db_logs);
        Array_Bust = getArray(size_data, "Bust");
        Array_Chest = getArray(size_data, "Chest");
        Array_Waist = getArray(size_data, "Waist");
        Array_Hips = getArray(size_data, "Hips");
        Array_Thighs = getArray(size_data, "Thighs");
        Array_Calves = getArray(size_data, "Calves");
        Array_Upperarm = getArray(size_data, "Upperarm");
        Array_Forearm = getArray(size_data, "Forearm");
        Array_Neck = getArray(size_data, "Neck");

        dataset_Bust = new LineDataSet(Array_Bust, "سینه");
        dataset_Chest = new LineDataSet(Array_Chest, "قفسه سینه");
        dataset_Waist = new LineDataSet(Array_Waist, "دور کمر");
        dataset_Hips = new LineDataSet(Array_Hips, "دور باسن");
        dataset_Thighs = new LineDataSet(Array_Thighs, "دور ران");
        dataset_Calves = new LineDataSet(Array_Calves, "ساق پا");
        dataset_Upperarm = new LineDataSet(Array_Upperarm, "بازو");
        dataset_Forearm = new LineDataSet(Array_Forearm, "ساعد");
        dataset_Neck = new LineDataSet(Array_Neck, "دور گردن");

        ArrayList<String> labels_plate = label.Chart_weight_label(size_data.size(), "bodyshape", db_logs);
        dataSets_size = new ArrayList<>();

        // Lines are added in a fixed order whatever order the switches were toggled in. With every
        // flag off, the chart gets an empty list of datasets.
        if (BustOn)
            dataSets_size.add(dataset_Bust);
        if (ChestOn)
            dataSets_size.add(dataset_Chest);
        if (WaistOn)
            dataSets_size.add(dataset_Waist);
        if (HipsOn)
            dataSets_size.add(dataset_Hips);
        if (ThighsOn)
            dataSets_size.add(dataset_Thighs);
        if (CalvesOn)
            dataSets_size.add(dataset_Calves);
        if (UpperarmOn)
            dataSets_size.add(dataset_Upperarm);
        if (ForearmOn)
            dataSets_size.add(dataset_Forearm);
        if (NeckOn)
            dataSets_size.add(dataset_Neck);

        Log.e(TAG, "labels_plate: " + labels_plate.size());
        Log.e(TAG, "dataSets_size: " + dataSets_size.size());
        Log.e(TAG, "dataset_Bust: " + Array_Bust.size());
        Log.e(TAG, "size_data: " + size_data.size());
        Log.e(TAG, "dataset_Bust: " + Array_Bust);
        Log.e(TAG, "labels_plate: " + labels_plate);

        LineData data = new LineData(labels_plate, dataSets_size);

        // The size chart labels round to whole centimetres, while the other charts show one
        // decimal.
        data.setValueFormatter(new MyValueFormatter_2());
        SizeChart.setData(data);
        dataset_Bust.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Bust.setValueTextSize(12f);
        dataset_Bust.setValueTypeface(typeface_Medium);
        // Point values are drawn only when fewer than four lines are shown. Three lines keep their
        // numbers; four or more hide them to avoid overlap.
        dataset_Bust.setDrawValues(dataSets_size.size() < 4);

        dataset_Chest.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Chest.setValueTextSize(12f);
        dataset_Chest.setValueTypeface(typeface_Medium);
        dataset_Chest.setDrawValues(dataSets_size.size() < 4);

        dataset_Waist.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Waist.setValueTextSize(12f);
        dataset_Waist.setValueTypeface(typeface_Medium);
        dataset_Waist.setDrawValues(dataSets_size.size() < 4);

        dataset_Hips.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Hips.setValueTextSize(12f);
        dataset_Hips.setValueTypeface(typeface_Medium);
        dataset_Hips.setDrawValues(dataSets_size.size() < 4);

        dataset_Thighs.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Thighs.setValueTextSize(12f);
        dataset_Thighs.setValueTypeface(typeface_Medium);
        dataset_Thighs.setDrawValues(dataSets_size.size() < 4);

        dataset_Calves.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Calves.setValueTextSize(12f);
        dataset_Calves.setValueTypeface(typeface_Medium);
        dataset_Calves.setDrawValues(dataSets_size.size() < 4);

        dataset_Upperarm.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Upperarm.setValueTextSize(12f);
        dataset_Upperarm.setValueTypeface(typeface_Medium);
        dataset_Upperarm.setDrawValues(dataSets_size.size() < 4);

        dataset_Forearm.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Forearm.setValueTextSize(12f);
        dataset_Forearm.setValueTypeface(typeface_Medium);
        dataset_Forearm.setDrawValues(dataSets_size.size() < 4);

        dataset_Neck.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Neck.setValueTextSize(12f);
        dataset_Neck.setValueTypeface(typeface_Medium);
        dataset_Neck.setDrawValues(dataSets_size.size() < 4);

        SizeChart.setDescription(null);
        SizeChart.setClickable(false);
        SizeChart.setFocusableInTouchMode(true);
        SizeChart.setFocusable(true);
        SizeChart.setTouchEnabled(true);

        SizeChart.moveViewToX(30);

        SizeChart.getXAxis().setGridColor(ContextCompat.getColor(this, R.color.TEXT_COLOR_2));
        SizeChart.getXAxis().setDrawAxisLine(false);
        SizeChart.getXAxis().setTextColor(ContextCompat.getColor(SizeActivity.this, R.color.TEXT_COLOR_2));
        SizeChart.getXAxis().setTypeface(typeface_Medium);
        SizeChart.getXAxis().setYOffset(15);
        SizeChart.getXAxis().setTextSize(10.5F);
        SizeChart.getXAxis().setLabelsToSkip(0);

        if (size_data.size() > 6) {
            SizeChart.setScaleMinima((float) 3, 1);
        }
        SizeChart.getAxisLeft().setEnabled(false);
        SizeChart.getAxisRight().setEnabled(false);
        SizeChart.getLegend().setEnabled(false);

        dataset_Bust.setLineWidth(2f);
        dataset_Bust.setCircleRadius(4f);
        dataset_Bust.setDrawCubic(true);

        dataset_Chest.setLineWidth(2f);
        dataset_Chest.setCircleRadius(4f);
        dataset_Chest.setDrawCubic(true);

        dataset_Waist.setLineWidth(2f);
        dataset_Waist.setCircleRadius(4f);
        dataset_Waist.setDrawCubic(true);

        dataset_Hips.setLineWidth(2f);
        dataset_Hips.setCircleRadius(4f);
        dataset_Hips.setDrawCubic(true);

        dataset_Thighs.setLineWidth(2f);
        dataset_Thighs.setCircleRadius(4f);
        dataset_Thighs.setDrawCubic(true);

        dataset_Calves.setLineWidth(2f);
        dataset_Calves.setCircleRadius(4f);
        dataset_Calves.setDrawCubic(true);

        dataset_Upperarm.setLineWidth(2f);
        dataset_Upperarm.setCircleRadius(4f);
        dataset_Upperarm.setDrawCubic(true);

        dataset_Forearm.setLineWidth(2f);
        dataset_Forearm.setCircleRadius(4f);
        dataset_Forearm.setDrawCubic(true);

        dataset_Neck.setLineWidth(2f);
        dataset_Neck.setCircleRadius(4f);
        dataset_Neck.setDrawCubic(true);

        dataset_Bust.setCircleColor(getResources().getColor(R.color.Bust_color));
        dataset_Bust.setCircleColorHole(getResources().getColor(R.color.Bust_color));
        dataset_Bust.setColor(getResources().getColor(R.color.Bust_color));

        dataset_Chest.setCircleColor(getResources().getColor(R.color.Chest_color));
        dataset_Chest.setCircleColorHole(getResources().getColor(R.color.Chest_color));
        dataset_Chest.setColor(getResources().getColor(R.color.Chest_color));

        dataset_Waist.setCircleColor(getResources().getColor(R.color.Waist_color));
        dataset_Waist.setCircleColorHole(getResources().getColor(R.color.Waist_color));
        dataset_Waist.setColor(getResources().getColor(R.color.Waist_color));

        dataset_Hips.setCircleColor(getResources().getColor(R.color.Hips_color));
        dataset_Hips.setCircleColorHole(getResources().getColor(R.color.Hips_color));
        dataset_Hips.setColor(getResources().getColor(R.color.Hips_color));

        dataset_Thighs.setCircleColor(getResources().getColor(R.color.Thighs_color));
        dataset_Thighs.setCircleColorHole(getResources().getColor(R.color.Thighs_color));
        dataset_Thighs.setColor(getResources().getColor(R.color.Thighs_color));

        dataset_Calves.setCircleColor(getResources().getColor(R.color.Calves_color));
        dataset_Calves.setCircleColorHole(getResources().getColor(R.color.Calves_color));
        dataset_Calves.setColor(getResources().getColor(R.color.Calves_color));

        dataset_Upperarm.setCircleColor(getResources().getColor(R.color.Upper_arm_color));
        dataset_Upperarm.setCircleColorHole(getResources().getColor(R.color.Upper_arm_color));
        dataset_Upperarm.setColor(getResources().getColor(R.color.Upper_arm_color));

        dataset_Forearm.setCircleColor(getResources().getColor(R.color.Forearm_color));
        dataset_Forearm.setCircleColorHole(getResources().getColor(R.color.Forearm_color));
        dataset_Forearm.setColor(getResources().getColor(R.color.Forearm_color));

        dataset_Neck.setCircleColor(getResources().getColor(R.color.neck_color));
        dataset_Neck.setCircleColorHole(getResources().getColor(R.color.neck_color));
        dataset_Neck.setColor(getResources().getColor(R.color.neck_color));

        // Only a caller passing true animates. Start always passes false.
        if (weight_change)
            SizeChart.animateX(500);
    }

    private void FatChartLoad() {
        FatChart = findViewById(R.id.FatChart);
        ArrayList<Entry> mFatChart = new ArrayList<>();
        // In automatic mode, fat is computed per point from that point's waist, hips and neck,
        // with the current height and sex. All three series come from the same size_data, so index
        // i refers to the same day in each.
        if (!FatManual) {
            for (int i = 0; i < Array_Waist.size(); i++) {
                String waist = String.valueOf(Array_Waist.get(i).getVal());
                String hips = String.valueOf(Array_Hips.get(i).getVal());
                String neck = String.valueOf(Array_Neck.get(i).getVal());
                float FatResult = FatCalc.Fatpercent(height, waist, hips, neck, sex);
                mFatChart.add(new Entry(FatResult, i));
            }
        } else {
            // In manual mode the stored FatPercent values are used directly. A point whose string
            // lacks that key is drawn as 0.
            mFatChart = getArray(size_data, "FatPercent");
        }

        LineDataSet dataSet1 = new LineDataSet(mFatChart, "درصد چربی بدن");
        ArrayList<String> labels_plate = label.Chart_weight_label(Array_Waist.size(), "bodyshape", db_logs);
        LineData data = new LineData(labels_plate, dataSet1);

        data.setValueFormatter(new MyValueFormatter());
        FatChart.setData(data);
        dataSet1.setValueTextColor(ContextCompat.getColor(SizeActivity.this, R.color.TEXT_COLOR_2));
        dataSet1.setValueTextSize(12f);
        dataSet1.setValueTypeface(typeface_Medium);
        dataSet1.setDrawCubic(true);

        FatChart.setDescription("");

        FatChart.setClickable(false);
        FatChart.setFocusableInTouchMode(true);
        FatChart.setFocusable(true);
        FatChart.setTouchEnabled(true);

        FatChart.moveViewToX(30);

        FatChart.getXAxis().setGridColor(ContextCompat.getColor(this, R.color.TEXT_COLOR_2));
        FatChart.getXAxis().setDrawAxisLine(false);
        FatChart.getXAxis().setTextColor(ContextCompat.getColor(SizeActivity.this, R.color.TEXT_COLOR_2));
        FatChart.getXAxis().setTypeface(typeface_Medium);
        FatChart.getXAxis().setYOffset(15);
        FatChart.getXAxis().setTextSize(10.5F);
        FatChart.getXAxis().setLabelsToSkip(0);

        // Unlike the other charts, this one also resets the zoom to 1 when there are six points or
        // fewer. This clears a zoom of 3 left from an earlier, longer refresh.
        if (mFatChart.size() > 6) {
            FatChart.setScaleMinima((float) 3, 1);
        } else {
            FatChart.setScaleMinima((float) 1, 1);
        }

        FatChart.getAxisLeft().setEnabled(false);
        FatChart.getAxisRight().setEnabled(false);
        FatChart.getLegend().setEnabled(false);
        dataSet1.setLineWidth(2f);
        dataSet1.setCircleRadius(6f);
        dataSet1.setCircleColor(getResources().getColor(R.color.Chest_color));
        dataSet1.setCircleColorHole(getResources().getColor(R.color.Chest_color));
        dataSet1.setColor(getResources().getColor(R.color.Chest_color));
        FatChart.animateX(500);
    }

    private void LoadSize() {
        // logs is replaced by today's row here. The parsing still reads this.bodyshape from the
        // latest row set in Start; the local array shadows that field, hence the this prefix.
        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        String[] bodyshape = this.bodyshape.split("-");
        List size = Arrays.asList(bodyshape);
        Log.e(TAG, this.bodyshape);
        for (int i = 0; i < size.size(); i++) {
            // Each key is found by substring, and the text after ":" is parsed. For example,
            // "Waist:80.5" sets Waist to 80.5. A missing key leaves its field unchanged, while a
            // malformed number throws out of Start.
            if (bodyshape[i].contains("Bust"))
                Bust = Double.valueOf(bodyshape[i].split(":")[1]);
            if (bodyshape[i].contains("Chest"))
                Chest = Double.valueOf(bodyshape[i].split(":")[1]);
            if (bodyshape[i].contains("Waist"))
                Waist = Double.valueOf(bodyshape[i].split(":")[1]);
            if (bodyshape[i].contains("Hips"))
                Hips = Double.valueOf(bodyshape[i].split(":")[1]);
            if (bodyshape[i].contains("Thighs"))
                Thighs = Double.valueOf(bodyshape[i].split(":")[1]);
            if (bodyshape[i].contains("Calves"))
                Calves = Double.valueOf(bodyshape[i].split(":")[1]);
            if (bodyshape[i].contains("Upperarm"))
                Upperarm = Double.valueOf(bodyshape[i].split(":")[1]);
            if (bodyshape[i].contains("Forearm"))
                Forearm = Double.valueOf(bodyshape[i].split(":")[1]);
            if (bodyshape[i].contains("Neck"))
                Neck = Double.valueOf(bodyshape[i].split(":")[1]);
            if (bodyshape[i].contains("FatPercent"))
                FatPercent = Double.valueOf(bodyshape[i].split(":")[1]);
        }
    }

    private void WriteSize() {
        // The ten keys are written in a fixed order that getArray and LoadSize read back by name.
        // For example, only Waist 80.5 set gives "Bust:0.0-Chest:0.0-Waist:80.5-…-FatPercent:0.0".
        String size = "Bust:" + Bust + "-Chest:" + Chest + "-Waist:" + Waist + "-Hips:" + Hips + "-Thighs:" + Thighs + "-Calves:" + Calves + "-Upperarm:" + Upperarm + "-Forearm:" + Forearm + "-Neck:" + Neck + "-FatPercent:" + FatPercent;
        // The string goes to today's row through id_temp, which is only set once Start has run.
        Uplogs.UpdateLogs(db, db_logs, "bodyshape", size, true, id_temp, false);
    }

    public class MyValueFormatter implements ValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // This formatter rounds to one decimal: 72.46 becomes 724.6, rounds to 725 and shows
            // 72.5.
            return Math.round(value * 10.0) / 10.0 + "";
        }
    }

    public class MyValueFormatter_2 implements ValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // This formatter rounds to a whole number: 80.6 shows as 81.
            return (int) Math.round(value) + "";
        }
    }

    // =========================================================<
    // =====================> Dialog
    // =========================================================>
    public void dialog_show_img(String URL) {
        // The guide dialog has no title and a transparent background. Picasso shows the same
        // circle drawable while loading and on failure.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_one_image);
        ImageView dialogImg = dialog.findViewById(R.id.dialogImg);
        Picasso.get().load(URL).placeholder(R.drawable.ic_image_load_circle).error(R.drawable.ic_image_load_circle).into(dialogImg);
        dialog.show();
    }

    /**
     * A fresh analytics instance is looked up per call. The event name serves both as the event
     * and as the key of its single integer parameter.
     */
    private void submitEvent(String eventName) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt(eventName, 912);
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * type decides the unit and how the value is saved. id and day_count are used only for
     * "weight", to choose which log row and which update call get the new value.
     */
    private void dialog_change_decimal_num(String type, String value, int id, int day_count) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_add_number);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        EditText Txt_num = dialog.findViewById(R.id.Txt_weight_num_dialog);
        TextView Txt_decrese_weight = dialog.findViewById(R.id.Txt_decrese_weight);
        TextView Txt_increse_weight = dialog.findViewById(R.id.Txt_increse_weight);
        TextView Txt_close_dialog = dialog.findViewById(R.id.Txt_close_dialog);
        TextView Txt_accept_dialog = dialog.findViewById(R.id.Txt_accept_dialog);
        TextView Txt_close = dialog.findViewById(R.id.Txt_close);
        TextView Txt_unit = dialog.findViewById(R.id.Txt_unit);
        Txt_num.setTypeface(typeface_Bold);
        Txt_decrese_weight.setTypeface(Icon);
        Txt_increse_weight.setTypeface(Icon);
        Txt_close.setTypeface(Icon);
        Txt_close_dialog.setTypeface(typeface_Bold);
        Txt_accept_dialog.setTypeface(typeface_Bold);
        // Weight keeps the unit from the layout, and every other type shows cm. FatPercent then
        // overrides this with "%".
        if (!type.equalsIgnoreCase("weight"))
            Txt_unit.setText("cm");
        if (type.equalsIgnoreCase("FatPercent"))
            Txt_unit.setText("%");
        // The dialog opens with the caller's value. That value is always the string form of a
        // number, so parseFloat succeeds here.
        value_decimal_temp = Float.parseFloat(value);
        Txt_num.setText(value);
        // Each press or repeat adds 0.1 to the current text and rounds to one decimal, so float
        // drift does not build up: 70.0 becomes 70.1. An emptied field steps nothing.
        Txt_increse_weight.setOnTouchListener(new RepeatListener(100, 100, view -> {
            try {
                value_decimal_temp = Float.parseFloat(Txt_num.getText().toString()) + 0.1f;
            } catch (NumberFormatException e) {
                return;
            }
            Txt_num.setText(String.valueOf(Math.round(value_decimal_temp * 10.0) / 10.0));
        }));

        Txt_decrese_weight.setOnTouchListener(new RepeatListener(100, 100, view -> {
            // The guard reads value_decimal_temp as left by the last step or by the dialog
            // opening, not the text now in the field. From 0.1, one press gives 0.0 and further
            // presses do nothing.
            if (value_decimal_temp > 0) {
                try {
                    value_decimal_temp = Float.parseFloat(Txt_num.getText().toString()) - 0.1f;
                } catch (NumberFormatException e) {
                    return;
                }
                Txt_num.setText(String.valueOf(Math.round(value_decimal_temp * 10.0) / 10.0));
            }
        }));
        // When the field is emptied, the cursor stays visible and the hint "0" shows in its place.
        Txt_num.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                if (Txt_num.getText().toString().equalsIgnoreCase("")) {
                    Txt_num.setCursorVisible(true);
                    Txt_num.setHint("0");
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable e) {
            }
        });
        Txt_close_dialog.setOnClickListener(view -> dialog.dismiss());
        Txt_close.setOnClickListener(view -> dialog.dismiss());
        Txt_accept_dialog.setOnClickListener(view -> {
            // An empty field is saved as 0 rather than failing to parse.
            if (Txt_num.getText().toString().equalsIgnoreCase(""))
                Txt_num.setText("0");
            if (type.equalsIgnoreCase("weight")) {
                // A weight edit is rounded to one decimal, recorded through ChallengeCalculator,
                // and written to the tapped row before Start reloads. An error from
                // mana.WeightCheck is only printed, so the dialog still closes.
                value_decimal_temp = Float.parseFloat(Txt_num.getText().toString());
                String resultS = String.valueOf(Math.round(value_decimal_temp * 10.0) / 10.0);
                ChCalc.setNumeralChallenge();
                if (day_count == 1) {
                    db_logs.UpdateLastWeight(id, resultS);
                } else {
                    db_logs.UpdateWeight(id, resultS);
                }
                Start();
                try {
                    mana.WeightCheck();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A measurement edit sets its field, then WriteSize runs before Start. Writing
                // first stores the new value, so Start's reload from the database shows it instead
                // of the old stored value.
                double result = Double.parseDouble(Txt_num.getText().toString());
                switch (type) {
                    case "Bust":
                        Bust = result;
                        break;
                    case "Chest":
                        Chest = result;
                        break;
                    case "Waist":
                        Waist = result;
                        break;
                    case "Hips":
                        Hips = result;
                        break;
                    case "Thighs":
                        Thighs = result;
                        break;
                    case "Calves":
                        Calves = result;
                        break;
                    case "Upperarm":
                        Upperarm = result;
                        break;
                    case "Forearm":
                        Forearm = result;
                        break;
                    case "Neck":
                        Neck = result;
                        break;
                    case "FatPercent":
                        FatPercent = result;
                        break;
                }
                WriteSize();
                Start();
            }
            dialog.dismiss();
        });
        dialog.show();
    }


    // =========================================================<
    // =====================> Theme and Color
    // =========================================================>
    private void setColor() {
        // The light status bar flag is set only for the light theme. The status bar colour is then
        // applied in both themes.
        if (light_theme) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ColorStatusBar mColorStatusBar = new ColorStatusBar();
        mColorStatusBar.darkenStatusBar(this, R.color.STATUSBAR_BACK);
    }

    private void setTheme() {
    }// end setTheme

}// end  class
