/*
 * Shows a body-tracking screen with a weight or BMI chart and its goal, start and current figures,
 * a chart of the chosen body sizes, a fat-percentage chart, and pairs of number boxes for editing
 * each size. onCreate binds views, fonts, theme colours and the saved switch states but loads no
 * data. onResume and every listener except the back button call Start, which reads the newest log
 * row, parses its goal and bodyshape strings into fields, refreshes the labels and redraws all
 * three charts. An edit changes the whole/fraction int fields, WriteSize joins them into a
 * bodyshape string for today's log row, and the next Start reads that string back. The load flag
 * makes the first Start fill the boxes and attach the text watchers exactly once, so later
 * refreshes don't fire the watchers again.
 */
package ir.soldeno.mankan.workout;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.FatPercentageCalculator;
import ir.soldeno.mankan.calculator.Goal_calculator;
import ir.soldeno.mankan.calculator.WeightCalculator;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_remember;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import it.carlom.stikkyheader.core.StikkyHeaderBuilder;
import it.carlom.stikkyheader.core.animator.AnimatorBuilder;
import it.carlom.stikkyheader.core.animator.HeaderStikkyAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * All screen state lives in the fields below and is shared with the inner listener classes, which
 * write these fields directly. Any change to them shows on screen only after Start runs, which is
 * why each listener ends by calling it.
 */
public class SizeActivity extends Activity {
    private TextView TxtBack;
    private DatabaseHandler_User db;
    private DatabaseHandler_remember db_remember;
    private SharedPreferences state_panel;
    private String bmi;
    /**
     * Stays false until the first Start has copied the size fields into the boxes and attached the
     * text watchers. After that Start leaves the box text alone, and the switch listener saves
     * sizes only once this is true.
     */
    private Boolean load = false;
    private SharedPreferences.Editor editor;
    private int plate_chart_id = 6;
    private boolean check_plate_on = false;
    /**
     * Flags for which size series join the size chart. onCreate restores each one from a
     * preference of the same name, and CustomSwitchListener rewrites it. Only FatManual has an
     * initializer here; the others are null until onCreate reads them, and unboxing them before
     * that would throw. When FatManual is true, the fat chart and fat boxes use typed values
     * instead of the estimate.
     */
    private Boolean BustOn, ChestOn, WaistOn, HipsOn, ThighsOn, CalvesOn,
            UpperarmOn, ForearmOn, NeckOn, FatManual = false;
    private SharedPreferences burn_setting;
    private int GoalCalori;
    private int act;
    public View rootView;
    /**
     * Boxes for size n in the same order as the switches: L_n holds the whole part and R_n the
     * digits after the point, as the text watcher maps them. The two fat boxes work the same way.
     */
    private EditText editText_R_1, editText_L_1, editText_R_2, editText_L_2, editText_R_3, editText_L_3, editText_R_4,
            editText_L_4, editText_R_5, editText_L_5, editText_R_6, editText_L_6, editText_R_7, editText_L_7,
            editText_R_8, editText_L_8, editText_R_9, editText_L_9, editTextFat_L, editTextFat_R;
    private TextView TxtIdealFatTitle, TxtIdealFatNum, TxtIdealFatTitle_2, TxtIdealFatNum_2, TxtSizeHeader, TxtBmiSetting, TxtFatHeader, TxtFatDesc,
            TxtWeightHeader;
    private TextView TxtIdealWeight, TxtIdealWeightNum, TxtIdealWeight_2, TxtIdealWeightNum_2, TxtIdealWeight_3, TxtIdealWeightNum_3,
            TxtIdealWeight_4, TxtIdealWeightNum_4;
    private TextView TxtCurrent_w, TxtCurrent_w_Txt, TxtGoal_w, TxtGoal_w_Txt, TxtStart_w, TxtStart_w_Txt,
            TxtKg_title_current, TxtKg_title_start, TxtKg_title_goal;
    private TextView TxtInfoSize_1, TxtTitleSize_1, TxtInfoSize_2, TxtTitleSize_2, TxtInfoSize_3, TxtTitleSize_3, TxtInfoSize_4, TxtTitleSize_4, TxtInfoSize_5,
            TxtTitleSize_5, TxtInfoSize_6, TxtTitleSize_6, TxtInfoSize_7, TxtTitleSize_7, TxtInfoSize_8, TxtTitleSize_8, TxtInfoSize_9, TxtTitleSize_9,
            TxtInfoFat, TxtTitleFat;
    private RelativeLayout line_1_weight, line_2_weight, line_3_weight, line_4_weight;
    private LineChart Wchart, SizeChart, FatChart, Bmichart;
    private DBController db_logs;
    /**
     * True while the BMI switch is on, and Start then shows BMI figures and the BMI chart instead
     * of kilograms. The flag isn't saved, so each new instance of the screen starts in weight
     * mode.
     */
    private boolean bmiLoad = false;
    /**
     * logs first holds the newest log row for Start, and LoadSize later replaces it with today's
     * row. logs_date is today's row, and its id selects the row WriteSize updates.
     */
    private HashMap<String, String> logs, logs_date, user;
    /**
     * Helper objects are made once per activity. chartWeek supplies the chart series and label
     * supplies the week x-axis labels, though both are ChartClass instances.
     */
    private CaloriCalculator Calori = new CaloriCalculator();
    private WeightCalculator w = new WeightCalculator();
    private FatPercentageCalculator FatCalc = new FatPercentageCalculator();
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private ChartClass chartWeek = new ChartClass(), label = new ChartClass();
    private RelativeLayout Relative_SizePage, RelativeWeightChart, RelativeSizeChart, RelativeFatChart,
            RllativeFat_1, RllativeFat_2, RllativeSize_1, RllativeSize_2, RllativeSize_3, RllativeSize_4, RllativeSize_5, RllativeSize_6,
            RllativeSize_7, RllativeSize_8, RllativeSize_9, RllativeFat_3, Relative_Bmi_Setting;
    private LinearLayout Relative_line_weight;
    /**
     * Switch order: 1 bust, 2 chest, 3 waist, 4 hips, 5 thighs, 6 calves, 7 upper arm, 8 forearm,
     * 9 neck, then fat. Which layout copy each field points to depends on the theme.
     */
    private SwitchButton Switch_1, Switch_2, Switch_3, Switch_4, Switch_5, Switch_6, Switch_7, Switch_8, Switch_9, Switch_fat, SwitchBmiSetting;
    private FrameLayout Frame_size_top_header, SizeBottom;
    /**
     * Id of today's log row, taken from logs_date in Start and passed by WriteSize to UpdateLogs.
     */
    private int id_temp;
    private ScrollView scrollView;
    /**
     * Read once in onCreate. It picks the colour set in setColor, which of the two switch sets
     * gets bound, and the rounded backgrounds applied in setTheme.
     */
    private boolean light_theme;
    private Dialog dialog_img;
    private String ShamsiDate, miladiDate_st, TAG = "SizeActivity";
    private Date MiladiDate;
    private int sen;
    private String normal_w;
    /**
     * Per-day entries for each size series, filled by SizeChartLoad. FatChartLoad reuses the
     * waist, hips and neck lists, so it must run after SizeChartLoad within the same Start.
     */
    private ArrayList<Entry> Array_Bust, Array_Chest, Array_Waist, Array_Hips, Array_Thighs, Array_Calves, Array_Upperarm, Array_Forearm, Array_Neck, Array_Fat;
    private LineDataSet dataset_Bust = null, dataset_Chest = null, dataset_Waist = null, dataset_Hips = null, dataset_Thighs = null,
            dataset_Calves = null, dataset_Upperarm = null, dataset_Forearm = null, dataset_Neck = null, dataset_Weight = null;
    private List<ILineDataSet> dataSets_size;
    private Typeface Yekan, icon;
    /**
     * Sizes as parsed by LoadSize. The boxes show and WriteSize saves the int pairs below, not
     * these doubles.
     */
    private Double Bust, Chest, Waist, Hips, Thighs, Calves, Upperarm, Forearm, Neck, FatPercent;
    /**
     * Each size is kept as two ints: _1 is the whole part and _2 the digits after the point. For
     * example 80.5 is held as 80 and 5, and WriteSize joins them back as "80.5".
     */
    private int Bust_1, Bust_2, Chest_1, Chest_2, Waist_1, Waist_2, Hips_1, Hips_2, Thighs_1,
            Thighs_2, Calves_1, Calves_2, Upperarm_1, Upperarm_2, Forearm_1, Forearm_2, Neck_1, Neck_2, FatPercent_1, FatPercent_2;
    /**
     * BASE_COLOR_BACK is a resolved colour, but BASE_COLOR_STATUS holds a colour resource id,
     * which is what darkenStatusBar receives.
     */
    private int BASE_COLOR_BACK, BASE_COLOR_STATUS;
    private Drawable round_drabable;
    private Float energy, calori;
    private int pregnancy_add_cal, milk_baby, bmr_pregnancy;
    private String medal, coin, sex, bodyshape, age, weight, height, goal, goal_num, app_version;
    private Goal_calculator goal_get = new Goal_calculator();
    private float weight_old;
    /**
     * Palette filled by setColor for the chosen theme. The charts, setTheme and the fat switch
     * read it, so setColor must run before any of them.
     */
    private int GRAY_1, EGG_SCREEN, RED_STOP, BASE_COLOR_darker_2, TEXT_COLOR,
            GREED_PLAY, BASE_COLOR, BASE_COLOR_darker, FRAME_LINE, GREEN_CALORI, FRAME_LINE_darker, BURN_COLOR,
            ICON_COLOR, chart_secound_color, SEMI_TEXT_COLOR_lighter, GREEN_ALPHA_BACK, TYPE_COLOR;
    private int SEMI_TEXT_COLOR, grid_chart_color, label_chart_color, value_chart_color, label_chart_w_color;

    /**
     * Drives the header views while the sticky header collapses. The library calls it through the
     * animator passed in onCreate.
     */
    public class IconAnimator extends HeaderStikkyAnimator {

        /**
         * Finds the back icon and the header image inside the header view. The back icon's
         * translation target is its own position at the moment the builder is made, and the image
         * fades to alpha 0 as the header shrinks.
         */
        @Override
        public AnimatorBuilder getAnimatorBuilder() {
            View targetView_back = getHeader().findViewById(R.id.TxtBack_size);
            View targetView_title = getHeader().findViewById(R.id.ImgHead);

            Point point = new Point((int) targetView_back.getX(), (int) targetView_back.getY());

            return AnimatorBuilder.create().applyTranslation(targetView_back, point).applyFade(targetView_title, 0);
        }
    }

    /**
     * Runs the one-time binding for this instance. It reads no log data, because onResume always
     * follows and calls Start to fill the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.size_layout_workout);

        // Two fonts are loaded from assets: Yekan for the text, and icon for the back button and
        // the info buttons.
        Yekan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        icon = Typeface.createFromAsset(getAssets(), "files/socicon.ttf");

        db = new DatabaseHandler_User(SizeActivity.this);
        new HashMap<String, String>();
        db_logs = new DBController(this);
        logs = new HashMap<String, String>();
        // ShamsiDate is the key for the today lookups in Start and LoadSize.
        ShamsiDate = PersianDate.getCurrentShamsidate();
        MiladiDate = new Date();
        // java.util.Date counts getYear from 1900 and getMonth from 0, which is why 1900 and 1 are
        // added to build the year/month/day text.
        miladiDate_st = MiladiDate.getYear() + 1900 + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();

        scrollView = (ScrollView) findViewById(R.id.scrollView_size);
        Relative_SizePage = (RelativeLayout) findViewById(R.id.Relative_SizePage);
        RelativeWeightChart = (RelativeLayout) findViewById(R.id.RelativeWeightChart);
        Relative_line_weight = (LinearLayout) findViewById(R.id.Relative_line_weight);
        line_1_weight = (RelativeLayout) findViewById(R.id.line_1_weight);
        line_2_weight = (RelativeLayout) findViewById(R.id.line_2_weight);
        line_3_weight = (RelativeLayout) findViewById(R.id.line_3_weight);
        line_4_weight = (RelativeLayout) findViewById(R.id.line_4_weight);
        Relative_Bmi_Setting = findViewById(R.id.Relative_Bmi_Setting);

        RelativeSizeChart = (RelativeLayout) findViewById(R.id.RelativeSizeChart);
        RllativeSize_1 = (RelativeLayout) findViewById(R.id.RllativeSize_1);
        RllativeSize_2 = (RelativeLayout) findViewById(R.id.RllativeSize_2);
        RllativeSize_3 = (RelativeLayout) findViewById(R.id.RllativeSize_3);
        RllativeSize_4 = (RelativeLayout) findViewById(R.id.RllativeSize_4);
        RllativeSize_5 = (RelativeLayout) findViewById(R.id.RllativeSize_5);
        RllativeSize_6 = (RelativeLayout) findViewById(R.id.RllativeSize_6);
        RllativeSize_7 = (RelativeLayout) findViewById(R.id.RllativeSize_7);
        RllativeSize_8 = (RelativeLayout) findViewById(R.id.RllativeSize_8);
        RllativeSize_9 = (RelativeLayout) findViewById(R.id.RllativeSize_9);

        RelativeFatChart = (RelativeLayout) findViewById(R.id.RelativeFatChart);
        RllativeFat_1 = (RelativeLayout) findViewById(R.id.RllativeFat_1);
        RllativeFat_2 = (RelativeLayout) findViewById(R.id.RllativeFat_2);
        RllativeFat_3 = (RelativeLayout) findViewById(R.id.RllativeFat_3);

        // Turns the action-bar layout into a header that shrinks as scrollView scrolls, down to a
        // minimum height of 100, with IconAnimator moving the back icon and fading the image
        // during the collapse.
        StikkyHeaderBuilder.stickTo(scrollView)
                .setHeader(R.id.Linear_actionbar_size, Relative_SizePage)
                .minHeightHeader(100).animator(new IconAnimator())
                .build();
        // The default preferences hold the theme flag and the per-size switch states. editor is
        // kept so that CustomSwitchListener can save into it.
        state_panel = PreferenceManager.getDefaultSharedPreferences(SizeActivity.this);
        editor = state_panel.edit();
        if (state_panel.getBoolean("light_theme", false)) {
            light_theme = true;
        } else {
            light_theme = false;

        }
        // setColor has to run before anything that reads the colour fields. It also tints the
        // status bar.
        setColor();
        // The version name read here is passed along with every size save in WriteSize.
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        app_version = info.versionName;
        TxtBack = (TextView) findViewById(R.id.TxtBack_size);
        TxtWeightHeader = (TextView) findViewById(R.id.Txt_calori_header);
        TxtSizeHeader = (TextView) findViewById(R.id.Txt_Size_header);
        TxtFatHeader = (TextView) findViewById(R.id.Txt_Fat_header);
        TxtFatDesc = (TextView) findViewById(R.id.TxtFatDesc);
        Frame_size_top_header = (FrameLayout) findViewById(R.id.Frame_size_top_header);

        SizeBottom = (FrameLayout) findViewById(R.id.SizeBottom);


        TxtBmiSetting = (TextView) findViewById(R.id.Txt_Bmi_setting);
        TxtIdealWeight = (TextView) findViewById(R.id.Txt_title_weight_1);
        TxtIdealWeightNum = (TextView) findViewById(R.id.Txt_num_weight_1);
        TxtIdealWeight_2 = (TextView) findViewById(R.id.Txt_title_weight_2);
        TxtIdealWeightNum_2 = (TextView) findViewById(R.id.Txt_num_weight_2);
        TxtIdealWeight_3 = (TextView) findViewById(R.id.Txt_title_weight_3);
        TxtIdealWeightNum_3 = (TextView) findViewById(R.id.Txt_num_weight_3);
        TxtIdealWeight_4 = (TextView) findViewById(R.id.Txt_title_weight_4);
        TxtIdealWeightNum_4 = (TextView) findViewById(R.id.Txt_num_weight_4);


        editText_L_1 = (EditText) findViewById(R.id.EditText_L_1);
        editText_R_1 = (EditText) findViewById(R.id.EditText_R_1);
        editText_L_2 = (EditText) findViewById(R.id.EditText_L_2);
        editText_R_2 = (EditText) findViewById(R.id.EditText_R_2);
        editText_L_3 = (EditText) findViewById(R.id.EditText_L_3);
        editText_R_3 = (EditText) findViewById(R.id.EditText_R_3);
        editText_L_4 = (EditText) findViewById(R.id.EditText_L_4);
        editText_R_4 = (EditText) findViewById(R.id.EditText_R_4);
        editText_L_5 = (EditText) findViewById(R.id.EditText_L_5);
        editText_R_5 = (EditText) findViewById(R.id.EditText_R_5);
        editText_L_6 = (EditText) findViewById(R.id.EditText_L_6);
        editText_R_6 = (EditText) findViewById(R.id.EditText_R_6);
        editText_L_7 = (EditText) findViewById(R.id.EditText_L_7);
        editText_R_7 = (EditText) findViewById(R.id.EditText_R_7);
        editText_L_8 = (EditText) findViewById(R.id.EditText_L_8);
        editText_R_8 = (EditText) findViewById(R.id.EditText_R_8);
        editText_R_9 = (EditText) findViewById(R.id.EditText_R_9);
        editText_L_9 = (EditText) findViewById(R.id.EditText_L_9);

        // The fat boxes follow the same left-whole, right-fraction split as the size boxes.
        editTextFat_L = (EditText) findViewById(R.id.EditTextFat_L_1);
        editTextFat_R = (EditText) findViewById(R.id.EditTextFat_R_1);

        TxtCurrent_w = (TextView) findViewById(R.id.TxtCorrent_w_2);
        TxtCurrent_w_Txt = (TextView) findViewById(R.id.TxtCorrent_w_Txt_2);
        TxtGoal_w = (TextView) findViewById(R.id.TxtGoal_w_2);
        TxtGoal_w_Txt = (TextView) findViewById(R.id.TxtGoal_w_Txt_2);
        TxtStart_w = (TextView) findViewById(R.id.TxtStart_w_2);
        TxtStart_w_Txt = (TextView) findViewById(R.id.TxtStart_w_Txt_2);

        TxtTitleSize_1 = (TextView) findViewById(R.id.TxtSizeTypeTitle_1);
        TxtInfoSize_1 = (TextView) findViewById(R.id.TxtSizeInfo_1);

        TxtTitleSize_2 = (TextView) findViewById(R.id.TxtSizeTypeTitle_2);
        TxtInfoSize_2 = (TextView) findViewById(R.id.TxtSizeInfo_2);

        TxtTitleSize_3 = (TextView) findViewById(R.id.TxtSizeTypeTitle_3);
        TxtInfoSize_3 = (TextView) findViewById(R.id.TxtSizeInfo_3);

        TxtTitleSize_4 = (TextView) findViewById(R.id.TxtSizeTypeTitle_4);
        TxtInfoSize_4 = (TextView) findViewById(R.id.TxtSizeInfo_4);

        TxtTitleSize_5 = (TextView) findViewById(R.id.TxtSizeTypeTitle_5);
        TxtInfoSize_5 = (TextView) findViewById(R.id.TxtSizeInfo_5);

        TxtTitleSize_6 = (TextView) findViewById(R.id.TxtSizeTypeTitle_6);
        TxtInfoSize_6 = (TextView) findViewById(R.id.TxtSizeInfo_6);

        TxtTitleSize_7 = (TextView) findViewById(R.id.TxtSizeTypeTitle_7);
        TxtInfoSize_7 = (TextView) findViewById(R.id.TxtSizeInfo_7);

        TxtTitleSize_8 = (TextView) findViewById(R.id.TxtSizeTypeTitle_8);
        TxtTitleSize_9 = (TextView) findViewById(R.id.TxtSizeTypeTitle_9);
        TxtInfoSize_8 = (TextView) findViewById(R.id.TxtSizeInfo_8);
        TxtInfoSize_9 = (TextView) findViewById(R.id.TxtSizeInfo_9);

        TxtTitleFat = (TextView) findViewById(R.id.TxtSizeTypeTitleFat_1);
        TxtInfoFat = (TextView) findViewById(R.id.TxtSizeInfoFat_1);


        // Each info icon opens the guide picture chosen by its view id in CustomClickGuide. The
        // fat info icon gets no listener.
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
        TxtKg_title_start = (TextView) findViewById(R.id.TxtKg_title_start);
        TxtKg_title_goal = (TextView) findViewById(R.id.TxtKg_title_goal);
        TxtIdealFatTitle = (TextView) findViewById(R.id.Txt_ideal_fat_title);
        TxtIdealFatNum = (TextView) findViewById(R.id.Txt_ideal_fat_num);

        TxtIdealFatTitle_2 = (TextView) findViewById(R.id.Txt_ideal_fat_title_2);
        TxtIdealFatNum_2 = (TextView) findViewById(R.id.Txt_ideal_fat_num_2);


        // The layout has a light copy and a dark copy of every switch. Only the copy for the
        // current theme is bound and made visible, and CustomSwitchListener handles both id sets.
        if (light_theme) {

            Switch_1 = (SwitchButton) findViewById(R.id.switch_button_light_1);
            Switch_2 = (SwitchButton) findViewById(R.id.switch_button_light_2);
            Switch_3 = (SwitchButton) findViewById(R.id.switch_button_light_3);
            Switch_4 = (SwitchButton) findViewById(R.id.switch_button_light_4);
            Switch_5 = (SwitchButton) findViewById(R.id.switch_button_light_5);
            Switch_6 = (SwitchButton) findViewById(R.id.switch_button_light_6);
            Switch_7 = (SwitchButton) findViewById(R.id.switch_button_light_7);
            Switch_8 = (SwitchButton) findViewById(R.id.switch_button_light_8);
            Switch_9 = (SwitchButton) findViewById(R.id.switch_button_light_9);
            Switch_fat = (SwitchButton) findViewById(R.id.switch_button_light_Fat);

            SwitchBmiSetting = findViewById(R.id.switch_bmi_setting_light);
        } else {

            Switch_1 = (SwitchButton) findViewById(R.id.switch_button_1);
            Switch_2 = (SwitchButton) findViewById(R.id.switch_button_2);
            Switch_3 = (SwitchButton) findViewById(R.id.switch_button_3);
            Switch_4 = (SwitchButton) findViewById(R.id.switch_button_4);
            Switch_5 = (SwitchButton) findViewById(R.id.switch_button_5);
            Switch_6 = (SwitchButton) findViewById(R.id.switch_button_6);
            Switch_7 = (SwitchButton) findViewById(R.id.switch_button_7);
            Switch_8 = (SwitchButton) findViewById(R.id.switch_button_8);
            Switch_9 = (SwitchButton) findViewById(R.id.switch_button_9);
            Switch_fat = (SwitchButton) findViewById(R.id.switch_button_Fat);

            SwitchBmiSetting = findViewById(R.id.switch_bmi_setting);
        }

        // Switches are made visible here in code, for whichever theme copy was bound above.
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


        // These listeners are attached before the saved states are applied below. Restoring a
        // checked switch therefore goes through CustomSwitchListener and calls Start.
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

        // Titles and boxes use Yekan. The info buttons use the icon font, the same one the back
        // button uses.
        TxtTitleSize_1.setTypeface(Yekan);
        TxtInfoSize_1.setTypeface(icon);
        TxtTitleSize_2.setTypeface(Yekan);
        TxtInfoSize_2.setTypeface(icon);
        TxtTitleSize_3.setTypeface(Yekan);
        TxtInfoSize_3.setTypeface(icon);
        TxtTitleSize_4.setTypeface(Yekan);
        TxtInfoSize_4.setTypeface(icon);
        TxtTitleSize_5.setTypeface(Yekan);
        TxtInfoSize_5.setTypeface(icon);
        TxtTitleSize_6.setTypeface(Yekan);
        TxtInfoSize_6.setTypeface(icon);
        TxtTitleSize_7.setTypeface(Yekan);
        TxtInfoSize_7.setTypeface(icon);
        TxtTitleSize_8.setTypeface(Yekan);
        TxtInfoSize_8.setTypeface(icon);
        TxtTitleSize_9.setTypeface(Yekan);
        TxtInfoSize_9.setTypeface(icon);
        TxtTitleFat.setTypeface(Yekan);
        TxtInfoFat.setTypeface(icon);

        TxtIdealFatTitle.setTypeface(Yekan);
        TxtIdealFatNum.setTypeface(Yekan);
        TxtIdealFatTitle_2.setTypeface(Yekan);
        TxtIdealFatNum_2.setTypeface(Yekan);

        editText_L_1.setTypeface(Yekan);
        editText_R_1.setTypeface(Yekan);
        editText_L_2.setTypeface(Yekan);
        editText_R_2.setTypeface(Yekan);
        editText_L_3.setTypeface(Yekan);
        editText_R_3.setTypeface(Yekan);
        editText_L_4.setTypeface(Yekan);
        editText_R_4.setTypeface(Yekan);
        editText_L_5.setTypeface(Yekan);
        editText_R_5.setTypeface(Yekan);
        editText_L_6.setTypeface(Yekan);
        editText_R_6.setTypeface(Yekan);
        editText_L_7.setTypeface(Yekan);
        editText_R_7.setTypeface(Yekan);
        editText_L_8.setTypeface(Yekan);
        editText_R_8.setTypeface(Yekan);
        editText_R_9.setTypeface(Yekan);
        editText_L_9.setTypeface(Yekan);

        editTextFat_L.setTypeface(Yekan);
        editTextFat_R.setTypeface(Yekan);

        TxtCurrent_w.setTypeface(Yekan);
        TxtCurrent_w_Txt.setTypeface(Yekan);
        TxtGoal_w.setTypeface(Yekan);
        TxtGoal_w_Txt.setTypeface(Yekan);
        TxtStart_w.setTypeface(Yekan);
        TxtStart_w_Txt.setTypeface(Yekan);
        TxtIdealWeight.setTypeface(Yekan);
        TxtIdealWeightNum.setTypeface(Yekan);
        TxtIdealWeight_2.setTypeface(Yekan);
        TxtIdealWeightNum_2.setTypeface(Yekan);
        TxtIdealWeight_3.setTypeface(Yekan);
        TxtIdealWeightNum_3.setTypeface(Yekan);
        TxtIdealWeight_4.setTypeface(Yekan);
        TxtIdealWeightNum_4.setTypeface(Yekan);
        TxtWeightHeader.setTypeface(Yekan);
        TxtSizeHeader.setTypeface(Yekan);

        TxtBmiSetting.setTypeface(Yekan);

        TxtFatHeader.setTypeface(Yekan);
        TxtFatDesc.setTypeface(Yekan);

        TxtBack.setTypeface(icon);
        // The sizes are zeroed before any data is read, so each field has a value even if the
        // bodyshape string lacks its key. LoadSize overwrites only the keys it finds.
        Neck = 0.0;
        FatPercent = 0.0;
        Forearm = 0.0;
        Upperarm = 0.0;
        Calves = 0.0;
        Thighs = 0.0;
        Hips = 0.0;
        Waist = 0.0;
        Chest = 0.0;
        Bust = 0.0;

        // Whole and fraction parts start at 0 for the same reason. A missing key shows 0 in both
        // of its boxes on the first run.
        FatPercent_2 = 0;
        FatPercent_1 = 0;
        Neck_2 = 0;
        Neck_1 = 0;
        Forearm_2 = 0;
        Forearm_1 = 0;
        Upperarm_2 = 0;
        Upperarm_1 = 0;
        Calves_2 = 0;
        Calves_1 = 0;
        Thighs_2 = 0;
        Thighs_1 = 0;
        Hips_2 = 0;
        Hips_1 = 0;
        Waist_2 = 0;
        Waist_1 = 0;
        Chest_2 = 0;
        Chest_1 = 0;
        Bust_2 = 0;
        Bust_1 = 0;

        // Restores which series are shown. A key that has never been written reads as false, so on
        // the first launch the size chart shows weight alone.
        BustOn = state_panel.getBoolean("BustOn", false);
        ChestOn = state_panel.getBoolean("ChestOn", false);
        WaistOn = state_panel.getBoolean("WaistOn", false);
        HipsOn = state_panel.getBoolean("HipsOn", false);
        ThighsOn = state_panel.getBoolean("ThighsOn", false);
        CalvesOn = state_panel.getBoolean("CalvesOn", false);
        UpperarmOn = state_panel.getBoolean("UpperarmOn", false);
        ForearmOn = state_panel.getBoolean("ForearmOn", false);
        NeckOn = state_panel.getBoolean("NeckOn", false);
        FatManual = state_panel.getBoolean("FatManual", false);

        // Only switches that should be on are set. Unchecked ones are left as the layout created
        // them.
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
        if (FatManual)
            Switch_fat.setChecked(true);

        // The BMI switch flips bmiLoad and redraws through Start. No preference is written for it.
        SwitchBmiSetting.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {

                    bmiLoad = true;
                } else {

                    bmiLoad = false;

                }
                Start();

            }
        });


        // Back closes this activity without saving. Sizes have already been saved on each edit.
        TxtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Builds the size chart from a seven-entry series per size plus the weight series, all rebuilt
     * and restyled on every call. act chooses whether to animate the x axis for 1000 ms, and Start
     * passes false, so size refreshes don't animate.
     */
    public void SizeChartLoad(boolean act) {

        SizeChart = (LineChart) findViewById(R.id.SizeChart);
        // Chart_Size is asked for each key inside the bodyshape column. The returned lists feed
        // both this chart and FatChartLoad's estimate.
        Array_Bust = chartWeek.Chart_Size(7, "bodyshape", "Bust", db_logs);
        Array_Chest = chartWeek.Chart_Size(7, "bodyshape", "Chest", db_logs);
        Array_Waist = chartWeek.Chart_Size(7, "bodyshape", "Waist", db_logs);
        Array_Hips = chartWeek.Chart_Size(7, "bodyshape", "Hips", db_logs);
        Array_Thighs = chartWeek.Chart_Size(7, "bodyshape", "Thighs", db_logs);
        Array_Calves = chartWeek.Chart_Size(7, "bodyshape", "Calves", db_logs);
        Array_Upperarm = chartWeek.Chart_Size(7, "bodyshape", "Upperarm", db_logs);
        Array_Forearm = chartWeek.Chart_Size(7, "bodyshape", "Forearm", db_logs);
        Array_Neck = chartWeek.Chart_Size(7, "bodyshape", "Neck", db_logs);
        // These are the same weight series arguments that weight_chart uses, so the weight line
        // here matches the weight chart.
        ArrayList<Entry> Array_Weight = chartWeek.Chart_Past_thirty(7, "weight", "height",1,"1",1,"",db_logs);
        dataset_Bust = new LineDataSet(Array_Bust, "سینه");
        dataset_Chest = new LineDataSet(Array_Chest, "قفسه سینه");
        dataset_Waist = new LineDataSet(Array_Waist, "دور کمر");
        dataset_Hips = new LineDataSet(Array_Hips, "دور باسن");
        dataset_Thighs = new LineDataSet(Array_Thighs, "دور ران");
        dataset_Calves = new LineDataSet(Array_Calves, "ساق پا");
        dataset_Upperarm = new LineDataSet(Array_Upperarm, "بازو");
        dataset_Forearm = new LineDataSet(Array_Forearm, "ساعد");
        dataset_Neck = new LineDataSet(Array_Neck, "دور گردن");
        dataset_Weight = new LineDataSet(Array_Weight, "وزن");

        // The week labels are the x values, and each entry is placed by its index into this list.
        ArrayList<String> xData = label.SetLabel_Week();

        dataSets_size = new ArrayList<>();


        // Weight is always the first series. Size series follow in a fixed order, and only those
        // whose flag is on are added, so with every switch off the chart shows weight alone.
        dataSets_size.add(dataset_Weight);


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

        // MyValueFormatter_2 rounds the point labels to whole numbers on this chart.
        LineData data = new LineData(xData, dataSets_size);
        data.setValueFormatter(new MyValueFormatter_2());
        SizeChart.setData(data);

        // Of all ten series, only the waist series draws its values as text. The others draw only
        // the line and circles.
        dataset_Bust.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Bust.setValueTextSize(12f);
        dataset_Bust.setValueTypeface(Yekan);
        dataset_Bust.setDrawValues(false);

        dataset_Chest.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Chest.setValueTextSize(12f);
        dataset_Chest.setValueTypeface(Yekan);
        dataset_Chest.setDrawValues(false);

        dataset_Waist.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Waist.setValueTextSize(12f);
        dataset_Waist.setValueTypeface(Yekan);
        dataset_Waist.setDrawValues(true);

        dataset_Hips.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Hips.setValueTextSize(12f);
        dataset_Hips.setValueTypeface(Yekan);
        dataset_Hips.setDrawValues(false);

        dataset_Thighs.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Thighs.setValueTextSize(12f);
        dataset_Thighs.setValueTypeface(Yekan);
        dataset_Thighs.setDrawValues(false);

        dataset_Calves.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Calves.setValueTextSize(12f);
        dataset_Calves.setValueTypeface(Yekan);
        dataset_Calves.setDrawValues(false);

        dataset_Upperarm.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Upperarm.setValueTextSize(12f);
        dataset_Upperarm.setValueTypeface(Yekan);
        dataset_Upperarm.setDrawValues(false);

        dataset_Forearm.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Forearm.setValueTextSize(12f);
        dataset_Forearm.setValueTypeface(Yekan);
        dataset_Forearm.setDrawValues(false);

        dataset_Neck.setValueTextColor(getResources().getColor(R.color.Gray_5));
        dataset_Neck.setValueTextSize(12f);
        dataset_Neck.setValueTypeface(Yekan);
        dataset_Neck.setDrawValues(false);

        // The weight series draws no value text, so it doesn't crowd the size numbers.
        dataset_Weight.setDrawValues(false);

        // Touch and focus are off, so the chart is for display only. Both y axes and the legend
        // are hidden, and setLabelsToSkip(0) prints every week label.
        SizeChart.setDescription(null);
        SizeChart.setClickable(false);
        SizeChart.setFocusableInTouchMode(false);
        SizeChart.setFocusable(false);
        SizeChart.setTouchEnabled(false);
        SizeChart.getXAxis().setGridColor(grid_chart_color);
        SizeChart.getXAxis().setDrawAxisLine(false);
        SizeChart.getXAxis().setTextColor(label_chart_w_color);
        SizeChart.getXAxis().setTypeface(Yekan);
        SizeChart.getXAxis().setYOffset(25);
        SizeChart.getXAxis().setTextSize(10.5f);
        SizeChart.getXAxis().setLabelsToSkip(0);
        SizeChart.fitScreen();
        SizeChart.getAxisLeft().setEnabled(false);
        SizeChart.getAxisRight().setEnabled(false);
        SizeChart.getLegend().setEnabled(false);


        dataset_Bust.setLineWidth(2f);
        dataset_Bust.setCircleRadius(4f);
        dataset_Chest.setLineWidth(2f);
        dataset_Chest.setCircleRadius(4f);
        dataset_Waist.setLineWidth(2f);
        dataset_Waist.setCircleRadius(4f);
        dataset_Hips.setLineWidth(2f);
        dataset_Hips.setCircleRadius(4f);
        dataset_Thighs.setLineWidth(2f);
        dataset_Thighs.setCircleRadius(4f);
        dataset_Calves.setLineWidth(2f);
        dataset_Calves.setCircleRadius(4f);
        dataset_Upperarm.setLineWidth(2f);
        dataset_Upperarm.setCircleRadius(4f);
        dataset_Forearm.setLineWidth(2f);
        dataset_Forearm.setCircleRadius(4f);
        dataset_Neck.setLineWidth(2f);
        dataset_Neck.setCircleRadius(4f);
        dataset_Weight.setLineWidth(2f);
        // The weight line uses circles of radius 2 instead of 4, which sets it apart from the size
        // lines.
        dataset_Weight.setCircleRadius(2f);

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

        // Weight takes SEMI_TEXT_COLOR, so it follows the theme, while each size keeps a fixed
        // colour resource in both themes.
        dataset_Weight.setCircleColor(SEMI_TEXT_COLOR);
        dataset_Weight.setCircleColorHole(SEMI_TEXT_COLOR);
        dataset_Weight.setColor(SEMI_TEXT_COLOR);

        // Only a caller that passes true gets the animation. Within this class, Start passes
        // false.
        if (act) {
            SizeChart.animateX(1000);
        }


    }

    /**
     * Start runs every time the screen comes back, so values changed on other screens appear here.
     * It runs before super.onResume.
     */
    @Override
    protected void onResume() {

        // The first Start also fills the boxes and attaches the watchers, because load is still
        // false at that point.
        Start();

        super.onResume();

    }

    /**
     * Central refresh, used by onResume and by each listener except the back button. It reads the
     * newest row, derives sen from age and today, loads sizes, fills the goal, start, current and
     * range figures, draws the weight or BMI chart, then the size and fat charts, and finally
     * recolours everything. It throws if these row values are missing or not in the form parsed
     * below.
     */
    public void Start() {


        // Every call rereads the database, so a save made just before by WriteSize shows up here.
        logs = db_logs.getLogsDetails_last();


        height = logs.get("height");
        weight = logs.get("weight");
        sex = logs.get("sex");
        age = logs.get("age");
        // age_to_sen turns the stored age into the value Normal_w needs, measured against today's
        // Shamsi date.
        sen = db_logs.age_to_sen(age, ShamsiDate);
        goal_num = logs.get("goal_num");
        goal = logs.get("goal_w");
        medal = logs.get("medal");
        coin = logs.get("coin");

        bodyshape = logs.get("bodyshape");
        // Float.valueOf throws if weight is null or not a number.
        weight_old = Float.valueOf(weight);
        // Today's row is looked up with the same date as both ends of the range. Integer.valueOf
        // throws if the row map has no id.
        logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        id_temp = Integer.valueOf(logs_date.get("id"));
        // LoadSize must run before the charts and the first box fill, because both read the size
        // fields it sets.
        LoadSize();
        // Goal strings that contain "stop_w" carry the goal weight at index 1. Other goal strings
        // carry it at index 0 and the start weight at index 4. Both forms are split on "-", so
        // fewer parts than these indexes throw.
        // The start weight stays null when the start box shows "--".
        String start = null;
        if (goal.contains("stop_w")) {

            // In the stop_w form, index 0 holds other text, so the goal is read from index 1.
            String[] goal_w_text = goal.split("-");
            String goal_w = goal_w_text[1];
            String kind_b = goal_w_text[2];
            String moshtagh_b = goal_w_text[3];
            String moshtagh = goal_w_text[4];
            String tedad_roz = goal_w_text[5];

            // Goal BMI is rounded to one decimal by multiplying by 10, rounding, then dividing by
            // 10. For example, 24.56 becomes 245.6, rounds to 246, and shows as 24.6.
            String goal_b = String.valueOf(Math.round(w.Bmi(goal_w, height) * 10.0) / 10.0);

            // In this form the start box shows "--" in both modes, and start stays null.
            TxtGoal_w.setText(bmiLoad ? goal_b : goal_w);
            TxtStart_w.setText("--");

        } else {
            // In the plain form the goal is at index 0 and the start weight at index 4.
            String[] goal_w_text = goal.split("-");
            String goal_w = goal_w_text[0];
            String kind_b = goal_w_text[1];
            String moshtagh_b = goal_w_text[2];
            String moshtagh = goal_w_text[3];
            String start_w = goal_w_text[4];

            String goal_b = String.valueOf(Math.round(w.Bmi(goal_w, height) * 10.0) / 10.0);
            String start_b = String.valueOf(Math.round(w.Bmi(start_w, height) * 10.0) / 10.0);

            // goal_w must parse as an int, so a value with a decimal point throws here. A goal of
            // 0 shows "--" in both boxes and leaves start null, which also makes the change figure
            // "--".
            if (Integer.valueOf(goal_w) != 0) {
                start = start_w;
                if (bmiLoad) {
                    TxtStart_w.setText(start_b);
                    TxtGoal_w.setText(goal_b);
                } else {
                    TxtGoal_w.setText(goal_w);
                    TxtStart_w.setText(start_w);
                }

            } else {
                TxtGoal_w.setText("--");
                TxtStart_w.setText("--");
            }


        }


        // The ideal range text, normal weight and the two limits come from WeightCalculator. The
        // limits are read using this activity as the context.
        String ideal_weight = w.Baze_w(height);
        normal_w = w.Normal_w(weight, height, sex, sen);
        TxtCurrent_w.setText(weight);
        // The bmi field keeps the current BMI rounded to one decimal, using the same multiply,
        // round and divide step as the goal figures.
        bmi = String.valueOf(Math.round(w.Bmi(weight, height) * 10.0) / 10.0);
        TxtIdealWeightNum.setText(ideal_weight + " کیلوگرم");
        String max_weight_ideal = String.valueOf(w.MaxWeight(SizeActivity.this));
        String min_weight_ideal = String.valueOf(w.MinWeight(SizeActivity.this));
        // The change is the current weight minus the start weight, rounded to one decimal. For
        // example, 80 from a start of 84 gives -4.0. With no start weight it shows "--" as well.
        TxtIdealWeightNum_2.setText(start == null ? "--" : String.valueOf(Math.round((Float.valueOf(weight) - Float.valueOf(start)) * 10.0) / 10.0));
        TxtIdealWeightNum_3.setText(max_weight_ideal);
        TxtIdealWeightNum_4.setText(min_weight_ideal);

        // BMI mode overwrites the kilogram texts set just above with BMI values and swaps the
        // captions. The local bmi holds the ideal BMI range text and hides the field of the same
        // name, so this.bmi is used for the current value.
        if (bmiLoad) {

            String bmi = w.Baze_Bmi(height);
            TxtCurrent_w.setText(this.bmi);

            Float bmi_max_ideal = w.Bmi(max_weight_ideal, height);
            Float bmi_min_ideal = w.Bmi(min_weight_ideal, height);
            TxtIdealWeightNum.setText(bmi);
            // The change is current BMI minus start BMI, both unrounded, then rounded once to one
            // decimal.
            TxtIdealWeightNum_2.setText(start == null ? "--" : String.valueOf(Math.round((w.Bmi(weight, height) - w.Bmi(start, height)) * 10.0) / 10.0));
            TxtIdealWeightNum_3.setText(String.valueOf(Math.round(bmi_max_ideal * 10.0) / 10.0));
            TxtIdealWeightNum_4.setText(String.valueOf(Math.round(bmi_min_ideal * 10.0) / 10.0));

            TxtCurrent_w_Txt.setText("شاخص اکنون");
            TxtStart_w_Txt.setText("شاخص ابتدا");
            TxtGoal_w_Txt.setText("شاخص هدف");

            TxtIdealWeight.setText("بازه شاخص ایدآل:");
            TxtIdealWeight_2.setText("تغییر شاخص از زمان ثبت نام:");

            // BmiChartLoad and weight_chart both draw into the WChart view, so whichever mode is
            // active owns that chart.
            BmiChartLoad();
        } else {
            TxtCurrent_w_Txt.setText("وزن اکنون");
            TxtStart_w_Txt.setText("وزن ابتدا");
            TxtGoal_w_Txt.setText("وزن هدف");

            TxtIdealWeight.setText("بازه وزنی ایدآل:");
            TxtIdealWeight_2.setText("تغییر وزن از زمان ثبت نام:");

            weight_chart();
        }
        // The size chart runs before the fat chart, because FatChartLoad reads Array_Waist,
        // Array_Hips and Array_Neck, which are filled here.
        SizeChartLoad(false);
        FatChartLoad();

        // This runs on the first call only. The boxes are filled from the parsed sizes before the
        // watchers are attached, so these setText calls don't fire WriteSize and Start. Later
        // calls skip the block, so a refresh never rewrites a box the user is typing into and
        // never attaches a second watcher.
        if (!load)
        {
            editText_L_1.setText(String.valueOf(Bust_1));
            editText_R_1.setText(String.valueOf(Bust_2));
            editText_L_2.setText(String.valueOf(Chest_1));
            editText_R_2.setText(String.valueOf(Chest_2));
            editText_L_3.setText(String.valueOf(Waist_1));
            editText_R_3.setText(String.valueOf(Waist_2));
            editText_L_4.setText(String.valueOf(Hips_1));
            editText_R_4.setText(String.valueOf(Hips_2));
            editText_L_5.setText(String.valueOf(Thighs_1));
            editText_R_5.setText(String.valueOf(Thighs_2));
            editText_L_6.setText(String.valueOf(Calves_1));
            editText_R_6.setText(String.valueOf(Calves_2));
            editText_L_7.setText(String.valueOf(Upperarm_1));
            editText_R_7.setText(String.valueOf(Upperarm_2));
            editText_L_8.setText(String.valueOf(Forearm_1));
            editText_R_8.setText(String.valueOf(Forearm_2));
            editText_L_9.setText(String.valueOf(Neck_1));
            editText_R_9.setText(String.valueOf(Neck_2));

            // The fat boxes are filled only in manual mode. Otherwise their text is left as it is.
            if (FatManual)
            {
                editTextFat_L.setText(String.valueOf(FatPercent_1));
                editTextFat_R.setText(String.valueOf(FatPercent_2));
            }


            // There is one watcher per box, and each maps its box to a field by the view id.
            editText_L_1.addTextChangedListener(new CustomTextWatcher(editText_L_1));
            editText_R_1.addTextChangedListener(new CustomTextWatcher(editText_R_1));
            editText_L_2.addTextChangedListener(new CustomTextWatcher(editText_L_2));
            editText_R_2.addTextChangedListener(new CustomTextWatcher(editText_R_2));
            editText_L_3.addTextChangedListener(new CustomTextWatcher(editText_L_3));
            editText_R_3.addTextChangedListener(new CustomTextWatcher(editText_R_3));
            editText_L_4.addTextChangedListener(new CustomTextWatcher(editText_L_4));
            editText_R_4.addTextChangedListener(new CustomTextWatcher(editText_R_4));
            editText_L_5.addTextChangedListener(new CustomTextWatcher(editText_L_5));
            editText_R_5.addTextChangedListener(new CustomTextWatcher(editText_R_5));
            editText_L_6.addTextChangedListener(new CustomTextWatcher(editText_L_6));
            editText_R_6.addTextChangedListener(new CustomTextWatcher(editText_R_6));
            editText_L_7.addTextChangedListener(new CustomTextWatcher(editText_L_7));
            editText_R_7.addTextChangedListener(new CustomTextWatcher(editText_R_7));
            editText_L_8.addTextChangedListener(new CustomTextWatcher(editText_L_8));
            editText_R_8.addTextChangedListener(new CustomTextWatcher(editText_R_8));
            editText_L_9.addTextChangedListener(new CustomTextWatcher(editText_L_9));
            editText_R_9.addTextChangedListener(new CustomTextWatcher(editText_R_9));

            editTextFat_L.addTextChangedListener(new CustomTextWatcher(editTextFat_L));
            editTextFat_R.addTextChangedListener(new CustomTextWatcher(editTextFat_R));


            // From here on, Start leaves the boxes alone and the switch listener is allowed to
            // save.
            load = true;
        }
        // When the estimate is in use, the fat boxes are disabled and dimmed to alpha 0.4. This is
        // redone on every call, but only the fat switch turns them back on.
        if (!FatManual)
        {
            editTextFat_L.setEnabled(false);
            editTextFat_R.setEnabled(false);
            editTextFat_L.setAlpha(0.4f);
            editTextFat_R.setAlpha(0.4f);
            TxtTitleFat.setTextColor(SEMI_TEXT_COLOR);
            TxtInfoFat.setTextColor(SEMI_TEXT_COLOR);
            FatManual = false;
        }
        // sex must be a number string. Value 1 selects the first pair of range texts, and any
        // other value selects the second pair.
        if (Integer.valueOf(sex) == 1) {

            TxtIdealFatNum.setText("31 - 25  درصد");
            TxtIdealFatNum_2.setText("24 - 21  درصد");
        } else {

            TxtIdealFatNum.setText("25 - 18  درصد");
            TxtIdealFatNum_2.setText("17 - 14  درصد");
        }
        // setTheme runs last in each refresh and repaints the backgrounds and text colours.
        setTheme();
    }

    /**
     * Shows a short toast with the custom egg layout, offset 120 pixels up from the bottom, in the
     * Yekan font. The font is reloaded from assets on each call.
     */
    public void MyToast(String text) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView toastTextView = (TextView) layout.findViewById(R.id.text);

        toastTextView.setText(text);

        // The font is created again here instead of reusing the Yekan field.
        toastTextView.setTypeface(Typeface.createFromAsset(this.getAssets(), "files/Bmankan_edit.ttf"));

        Toast btoast = new Toast(this.getApplicationContext());
        btoast.setGravity(Gravity.BOTTOM, 0, 120);
        btoast.setDuration(Toast.LENGTH_SHORT);
        btoast.setView(layout);
        btoast.show();

    }

    //************************* Line Weight ********************************
    public void weight_chart() {


        // Draws the weight series with one-decimal labels in the orange colour. It animates for
        // 1000 ms on each call, so every refresh in weight mode replays the animation.
        Wchart = (LineChart) findViewById(R.id.WChart);
        // The count of 7 matches the seven week labels used for the x axis.
        ArrayList<Entry> Entrys = chartWeek.Chart_Past_thirty(7, "weight", "height",1,"1",1,"",db_logs);


        LineDataSet set1 = new LineDataSet(Entrys, "وزن");
        ArrayList<String> xData = label.SetLabel_Week();
        // The single dataset and the week labels make up the whole chart data. setData replaces
        // anything drawn before, including a BMI series.
        LineData data = new LineData(xData, set1);
        data.setValueFormatter(new MyValueFormatter());
        Wchart.setData(data);
        set1.setValueTextColor(value_chart_color);
        set1.setValueTextSize(12f);
        set1.setValueTypeface(Yekan);

        Wchart.setDescription("");
        Wchart.setClickable(false);
        Wchart.setFocusableInTouchMode(false);
        Wchart.setFocusable(false);
        Wchart.setTouchEnabled(false);
        Wchart.getXAxis().setGridColor(grid_chart_color);
        Wchart.getXAxis().setDrawAxisLine(false);
        Wchart.getXAxis().setTextColor(label_chart_w_color);
        Wchart.getXAxis().setTypeface(Yekan);
        Wchart.getXAxis().setYOffset(35);
        Wchart.getXAxis().setTextSize(10.5f);
        Wchart.getXAxis().setLabelsToSkip(0);
        Wchart.getAxisLeft().setEnabled(false);
        Wchart.getAxisRight().setEnabled(false);
        Wchart.getLegend().setEnabled(false);

        set1.setLineWidth(2f);
        set1.setCircleRadius(6f);

        set1.setCircleColor(getResources().getColor(R.color.layout_orange_2));
        set1.setCircleColorHole(getResources().getColor(R.color.layout_orange_2));
        set1.setColor(getResources().getColor(R.color.layout_orange_2));

        // animateX starts the redraw, which also applies the styling set above.
        Wchart.animateX(1000);
    }


    /**
     * Uses the same setup as weight_chart and the same WChart view, but asks for the bmi series.
     * Whichever of the two ran last owns the chart.
     */
    private void BmiChartLoad() {
        Bmichart = (LineChart) findViewById(R.id.WChart);
        // The arguments differ from the weight request only in the second and fourth values.
        ArrayList<Entry> Entrys = chartWeek.Chart_Past_thirty(7, "weight", "bmi",1,"bmi",1,"",db_logs);

        LineDataSet set1 = new LineDataSet(Entrys, "شاخص توده بدنی");
        ArrayList<String> xData = label.SetLabel_Week();
        LineData data = new LineData(xData, set1);
        data.setValueFormatter(new MyValueFormatter());
        Bmichart.setData(data);
        set1.setValueTextColor(value_chart_color);
        set1.setValueTextSize(12f);
        set1.setValueTypeface(Yekan);

        Bmichart.setDescription("");
        Bmichart.setClickable(false);
        Bmichart.setFocusableInTouchMode(false);
        Bmichart.setFocusable(false);
        Bmichart.setTouchEnabled(false);
        Bmichart.getXAxis().setGridColor(grid_chart_color);
        Bmichart.getXAxis().setDrawAxisLine(false);
        Bmichart.getXAxis().setTextColor(label_chart_w_color);
        Bmichart.getXAxis().setTypeface(Yekan);
        Bmichart.getXAxis().setYOffset(35);
        Bmichart.getXAxis().setTextSize(10.5f);
        Bmichart.getXAxis().setLabelsToSkip(0);
        Bmichart.getAxisLeft().setEnabled(false);
        Bmichart.getAxisRight().setEnabled(false);
        Bmichart.getLegend().setEnabled(false);

        set1.setLineWidth(2f);
        set1.setCircleRadius(6f);

        set1.setCircleColor(getResources().getColor(R.color.layout_orange_2));
        set1.setCircleColorHole(getResources().getColor(R.color.layout_orange_2));
        set1.setColor(getResources().getColor(R.color.layout_orange_2));


        // The chart animates on every BMI refresh, just as the weight chart does.
        Bmichart.animateX(1000);
    }


    /**
     * Picks between estimated and typed fat data, then draws it with the weight chart's styling,
     * in the chest colour.
     */
    private void FatChartLoad() {
        FatChart = (LineChart) findViewById(R.id.FatChart);
        ArrayList<Entry> Entrys = new ArrayList<>();
        // The estimate branch depends on SizeChartLoad having filled the three size lists in this
        // same pass.
        if (!FatManual) {
            // Estimate the fat percentage of each day from waist, hips and neck sizes
            for (int i = 0; i < Array_Waist.size(); i++) {
                // Array_Hips and Array_Neck are indexed by the waist position, so they must be at
                // least as long as Array_Waist. The locals Waist, Hips and Neck hide the fields of
                // the same names, so the fields aren't changed here.
                String Waist = String.valueOf(Array_Waist.get(i).getVal());
                String Hips = String.valueOf(Array_Hips.get(i).getVal());
                String Neck = String.valueOf(Array_Neck.get(i).getVal());
                // FatCalc gets height and sex along with the day's three sizes, all as strings.
                // The result is placed at x index i.
                Entrys.add(new Entry(FatCalc.Fatpercent(height,Waist, Hips, Neck, sex), i));
            }
        }
        else
            Entrys = chartWeek.Chart_Size(7, "bodyshape", "FatPercent", db_logs);


        // In manual mode the entries come from the FatPercent key in bodyshape, through
        // Chart_Size.
        LineDataSet set1 = new LineDataSet(Entrys, "درصد چربی بدن");
        ArrayList<String> xData = label.SetLabel_Week();
        LineData data = new LineData(xData, set1);
        data.setValueFormatter(new MyValueFormatter());
        FatChart.setData(data);
        set1.setValueTextColor(value_chart_color);
        set1.setValueTextSize(12f);
        set1.setValueTypeface(Yekan);

        FatChart.setDescription("");
        FatChart.setClickable(false);
        FatChart.setFocusableInTouchMode(false);
        FatChart.setFocusable(false);
        FatChart.setTouchEnabled(false);
        FatChart.getXAxis().setGridColor(grid_chart_color);
        FatChart.getXAxis().setDrawAxisLine(false);
        FatChart.getXAxis().setTextColor(label_chart_w_color);
        FatChart.getXAxis().setTypeface(Yekan);
        FatChart.getXAxis().setYOffset(35);
        FatChart.getXAxis().setTextSize(10.5f);
        FatChart.getXAxis().setLabelsToSkip(0);
        FatChart.getAxisLeft().setEnabled(false);
        FatChart.getAxisRight().setEnabled(false);
        FatChart.getLegend().setEnabled(false);

        set1.setLineWidth(2f);
        set1.setCircleRadius(6f);

        // The fat line reuses the chest colour resource for its line and circles.
        set1.setCircleColor(getResources().getColor(R.color.Chest_color));
        set1.setCircleColorHole(getResources().getColor(R.color.Chest_color));
        set1.setColor(getResources().getColor(R.color.Chest_color));

        // The fat chart animates on every refresh, whichever branch supplied the entries.
        FatChart.animateX(1000);
    }

    // bodyshape is stored as "Name:whole.fraction" parts joined by "-"
    private void LoadSize()
    {
        // logs is replaced by today's row, but the parsing below uses the bodyshape field that
        // Start took from the newest row.
        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        // Parts are matched with contains, so their order doesn't matter, and a missing key leaves
        // its fields at their earlier values. A matched part with no ':' or with a non-numeric
        // value throws.
        String bodyshape_s[] = bodyshape.split("-");

        List<String> items = Arrays.asList(bodyshape_s);

        // The whole bodyshape string is logged at error level on each load.
        Log.e(TAG,bodyshape);
        for (int i = 0; i < items.size(); i++) {
            String key = bodyshape_s[i];
            if (key.contains("Bust")) {
                String Bust_t[] = key.split(":");
                // Bust splits the stored text itself, so the fraction keeps its digits as written:
                // "90.50" gives 90 and 50, and "90.05" gives 90 and 5. Text without a '.' throws
                // on index 1.
                Bust = Double.valueOf(Bust_t[1]);

                // The regex "\\." splits on a literal point. A bare "." would match any character.
                String Bust_pro[] = Bust_t[1].split("\\.");
                Bust_1 = Integer.valueOf(Bust_pro[0]);
                Bust_2 = Integer.valueOf(Bust_pro[1]);

            }
            if (key.contains("Chest")) {
                String Chest_t[] = key.split(":");
                Chest = Double.valueOf(Chest_t[1]);

                // The other keys split the Double text, which has a point for ordinary values:
                // "90" becomes "90.0" and gives 90 and 0, while "90.50" becomes "90.5" and gives
                // 90 and 5.
                String Chest_pro[] = String.valueOf(Chest).split("\\.");
                Chest_1 = Integer.valueOf(Chest_pro[0]);
                Chest_2 = Integer.valueOf(Chest_pro[1]);
            }

            if (key.contains("Waist")) {
                String Waist_t[] = key.split(":");
                Waist = Double.valueOf(Waist_t[1]);

                String Waist_pro[] = String.valueOf(Waist).split("\\.");
                Waist_1 = Integer.valueOf(Waist_pro[0]);
                Waist_2 = Integer.valueOf(Waist_pro[1]);
            }

            if (key.contains("Hips")) {
                String Hips_t[] = key.split(":");
                Hips = Double.valueOf(Hips_t[1]);

                String Hips_pro[] = String.valueOf(Hips).split("\\.");
                Hips_1 = Integer.valueOf(Hips_pro[0]);
                Hips_2 = Integer.valueOf(Hips_pro[1]);
            }

            if (key.contains("Thighs")) {
                String Thighs_t[] = key.split(":");
                Thighs = Double.valueOf(Thighs_t[1]);

                String Thighs_pro[] = String.valueOf(Thighs).split("\\.");
                Thighs_1 = Integer.valueOf(Thighs_pro[0]);
                Thighs_2 = Integer.valueOf(Thighs_pro[1]);
            }

            if (key.contains("Calves")) {
                String Calves_t[] = key.split(":");
                Calves = Double.valueOf(Calves_t[1]);

                String Calves_pro[] = String.valueOf(Calves).split("\\.");
                Calves_1 = Integer.valueOf(Calves_pro[0]);
                Calves_2 = Integer.valueOf(Calves_pro[1]);
            }

            if (key.contains("Upperarm")) {
                String Upperarm_t[] = key.split(":");
                Upperarm = Double.valueOf(Upperarm_t[1]);

                String Upperarm_pro[] = String.valueOf(Upperarm).split("\\.");
                Upperarm_1 = Integer.valueOf(Upperarm_pro[0]);
                Upperarm_2 = Integer.valueOf(Upperarm_pro[1]);
            }

            if (key.contains("Forearm")) {
                String Forearm_t[] = key.split(":");
                Forearm = Double.valueOf(Forearm_t[1]);

                String Forearm_pro[] = String.valueOf(Forearm).split("\\.");
                Forearm_1 = Integer.valueOf(Forearm_pro[0]);
                Forearm_2 = Integer.valueOf(Forearm_pro[1]);
            }

            if (key.contains("Neck")) {
                String Neck_t[] = key.split(":");
                Neck = Double.valueOf(Neck_t[1]);

                String Neck_pro[] = String.valueOf(Neck).split("\\.");
                Neck_1 = Integer.valueOf(Neck_pro[0]);
                Neck_2 = Integer.valueOf(Neck_pro[1]);
            }

            // FatPercent uses the same Double-text split as the other sizes after Bust.
            if (key.contains("FatPercent")) {
                String FatPercent_t[] = key.split(":");
                FatPercent = Double.valueOf(FatPercent_t[1]);

                String FatPercent_pro[] = String.valueOf(FatPercent).split("\\.");
                FatPercent_1 = Integer.valueOf(FatPercent_pro[0]);
                FatPercent_2 = Integer.valueOf(FatPercent_pro[1]);
            }




        }


    }

    /**
     * Joins all ten int pairs into the "Name:whole.fraction" parts that LoadSize reads and saves
     * them on today's row. It writes every key each time, including series that are switched off.
     * Fraction 5 is written as ".5" and fraction 50 as ".50", and LoadSize reads ".50" back as 5
     * for every key except Bust.
     */
    private void WriteSize() {
        String size_write = "Bust:" + Bust_1 + "." + Bust_2
                + "-Chest:" + Chest_1 + "." + Chest_2
                + "-Waist:" + Waist_1 + "." + Waist_2
                + "-Hips:" + Hips_1 + "." + Hips_2
                + "-Thighs:" + Thighs_1 + "." + Thighs_2
                + "-Calves:" + Calves_1 + "." + Calves_2
                + "-Upperarm:" + Upperarm_1 + "." + Upperarm_2
                + "-Forearm:" + Forearm_1 + "." + Forearm_2
                + "-Neck:" + Neck_1 + "." + Neck_2
                + "-FatPercent:" + FatPercent_1 + "." + FatPercent_2;

        // UpdateLogs receives both database handlers, the bodyshape column name, the new text, the
        // app version and today's row id.
        Uplogs.UpdateLogs(db, db_logs, "bodyshape", size_write, app_version, true, id_temp, false);

    }


    /**
     * Opens a new borderless dialog on each call and keeps it in dialog_img. Picasso loads the
     * picture from url into the image view, showing the loading-circle drawable both while it
     * loads and if loading fails.
     */
    public void dialog_show_img(String url) {

        dialog_img = new Dialog(this);
        dialog_img.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the layout's own shape visible.
        dialog_img.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_img.setContentView(R.layout.dialog_one_image);

        final ImageView view = (ImageView) dialog_img.findViewById(R.id.dialogImg);

        // Picasso.get() uses the shared singleton, so the load runs off the main thread and fills
        // the view when it finishes.
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.ic_image_load_circle)
                .error(R.drawable.ic_image_load_circle)
                .into(view);

        dialog_img.show();
    }


    /**
     * Fills the palette from the light or dark set, then sets the colours shared by both themes,
     * then darkens the status bar with BASE_COLOR_STATUS.
     */
    private void setColor() {

        if (light_theme)
        {
            // light
            grid_chart_color = getResources().getColor(R.color.Gray_2);
            value_chart_color = getResources().getColor(R.color.Gray_5);
            label_chart_color = getResources().getColor(R.color.Gray_4);
            label_chart_w_color = getResources().getColor(R.color.Gray_4);
            chart_secound_color = getResources().getColor(R.color.Gray_2);
            BASE_COLOR = getResources().getColor(R.color.Gray_1);
            BASE_COLOR_BACK = getResources().getColor(R.color.Gray_2);
            BASE_COLOR_darker = getResources().getColor(R.color.Gray_2);
            BASE_COLOR_darker_2 = getResources().getColor(R.color.Gray_3);
            TEXT_COLOR = getResources().getColor(R.color.Gray_6);
            SEMI_TEXT_COLOR = getResources().getColor(R.color.Gray_3);
            SEMI_TEXT_COLOR_lighter = getResources().getColor(R.color.Gray_4);
            FRAME_LINE = getResources().getColor(R.color.Gray_2);
            FRAME_LINE_darker = getResources().getColor(R.color.Gray_3);
            EGG_SCREEN = getResources().getColor(R.color.egg_login_screen_darker);
            ICON_COLOR = getResources().getColor(R.color.Gray_1);
            GREEN_ALPHA_BACK = getResources().getColor(R.color.green_calori);
            // This field stores the resource id itself, not getColor of it, in both branches.
            BASE_COLOR_STATUS = R.color.Gray_3;
        }
        else {
            // dark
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
            BASE_COLOR_STATUS = R.color.Gray_8;
        }

        // These five colours are the same in both themes.
        RED_STOP = getResources().getColor(R.color.Red_false);
        GREED_PLAY = getResources().getColor(R.color.green_calori_darker);
        GRAY_1 = getResources().getColor(R.color.Gray_1);
        GREEN_CALORI = getResources().getColor(R.color.green_calori);
        BURN_COLOR = getResources().getColor(R.color.orange_fat_burn);
        // Tints the status bar from the resource id chosen above.
        new ColorStatusBar().darkenStatusBar(SizeActivity.this, BASE_COLOR_STATUS);

    }

    /**
     * Paints backgrounds and text colours from the fields setColor filled. It runs at the end of
     * each Start, so the colours are reapplied on every refresh.
     */
    private void setTheme() {
        Relative_SizePage.setBackgroundColor(BASE_COLOR_BACK);
        Relative_line_weight.setBackgroundColor(BASE_COLOR_BACK);
        RelativeWeightChart.setBackgroundColor(BASE_COLOR);
        RelativeSizeChart.setBackgroundColor(BASE_COLOR);
        RllativeSize_1.setBackgroundColor(BASE_COLOR);
        RllativeSize_2.setBackgroundColor(BASE_COLOR);
        RllativeSize_3.setBackgroundColor(BASE_COLOR);
        RllativeSize_4.setBackgroundColor(BASE_COLOR);
        RllativeSize_5.setBackgroundColor(BASE_COLOR);
        RllativeSize_6.setBackgroundColor(BASE_COLOR);
        RllativeSize_7.setBackgroundColor(BASE_COLOR);
        RllativeSize_8.setBackgroundColor(BASE_COLOR);
        RllativeSize_9.setBackgroundColor(BASE_COLOR);
        SizeBottom.setBackgroundColor(BASE_COLOR);
        RelativeFatChart.setBackgroundColor(BASE_COLOR);
        RllativeFat_1.setBackgroundColor(BASE_COLOR);
        RllativeFat_2.setBackgroundColor(BASE_COLOR);
        RllativeFat_3.setBackgroundColor(BASE_COLOR);
        Frame_size_top_header.setBackgroundColor(BASE_COLOR_darker);
        line_1_weight.setBackgroundColor(BASE_COLOR);
        line_2_weight.setBackgroundColor(BASE_COLOR);
        line_3_weight.setBackgroundColor(BASE_COLOR);
        line_4_weight.setBackgroundColor(BASE_COLOR);
        Relative_Bmi_Setting.setBackgroundColor(BASE_COLOR);

        TxtStart_w_Txt.setTextColor(SEMI_TEXT_COLOR);
        TxtCurrent_w_Txt.setTextColor(SEMI_TEXT_COLOR);
        TxtGoal_w_Txt.setTextColor(SEMI_TEXT_COLOR);
        TxtStart_w.setTextColor(TEXT_COLOR);
        TxtCurrent_w.setTextColor(TEXT_COLOR);
        TxtGoal_w.setTextColor(TEXT_COLOR);
        TxtKg_title_current.setTextColor(SEMI_TEXT_COLOR);
        TxtKg_title_start.setTextColor(SEMI_TEXT_COLOR);
        TxtKg_title_goal.setTextColor(SEMI_TEXT_COLOR);
        TxtIdealWeight.setTextColor(SEMI_TEXT_COLOR);
        TxtIdealWeight_2.setTextColor(SEMI_TEXT_COLOR);
        TxtIdealWeight_3.setTextColor(SEMI_TEXT_COLOR);
        TxtIdealWeight_4.setTextColor(SEMI_TEXT_COLOR);
        TxtBmiSetting.setTextColor(SEMI_TEXT_COLOR);
        TxtIdealWeightNum.setTextColor(TEXT_COLOR);
        TxtIdealWeightNum_2.setTextColor(TEXT_COLOR);
        TxtIdealWeightNum_3.setTextColor(TEXT_COLOR);
        TxtIdealWeightNum_4.setTextColor(TEXT_COLOR);

        TxtTitleSize_1.setTextColor(TEXT_COLOR);
        TxtInfoSize_1.setTextColor(SEMI_TEXT_COLOR);
        TxtTitleSize_2.setTextColor(TEXT_COLOR);
        TxtInfoSize_2.setTextColor(SEMI_TEXT_COLOR);
        TxtTitleSize_3.setTextColor(TEXT_COLOR);
        TxtInfoSize_3.setTextColor(SEMI_TEXT_COLOR);
        TxtTitleSize_4.setTextColor(TEXT_COLOR);
        TxtInfoSize_4.setTextColor(SEMI_TEXT_COLOR);
        TxtTitleSize_5.setTextColor(TEXT_COLOR);
        TxtInfoSize_5.setTextColor(SEMI_TEXT_COLOR);
        TxtTitleSize_6.setTextColor(TEXT_COLOR);
        TxtInfoSize_6.setTextColor(SEMI_TEXT_COLOR);
        TxtTitleSize_7.setTextColor(TEXT_COLOR);
        TxtInfoSize_7.setTextColor(SEMI_TEXT_COLOR);
        TxtTitleSize_8.setTextColor(TEXT_COLOR);
        TxtTitleSize_9.setTextColor(TEXT_COLOR);
        TxtInfoSize_8.setTextColor(SEMI_TEXT_COLOR);
        TxtInfoSize_9.setTextColor(SEMI_TEXT_COLOR);

        TxtIdealFatTitle.setTextColor(TEXT_COLOR);
        TxtIdealFatNum.setTextColor(TEXT_COLOR);
        TxtIdealFatTitle_2.setTextColor(TEXT_COLOR);
        TxtIdealFatNum_2.setTextColor(TEXT_COLOR);

        editText_L_1.setTextColor(TEXT_COLOR);
        editText_R_1.setTextColor(TEXT_COLOR);
        editText_L_2.setTextColor(TEXT_COLOR);
        editText_R_2.setTextColor(TEXT_COLOR);
        editText_L_3.setTextColor(TEXT_COLOR);
        editText_R_3.setTextColor(TEXT_COLOR);
        editText_L_4.setTextColor(TEXT_COLOR);
        editText_R_4.setTextColor(TEXT_COLOR);
        editText_L_5.setTextColor(TEXT_COLOR);
        editText_R_5.setTextColor(TEXT_COLOR);
        editText_L_6.setTextColor(TEXT_COLOR);
        editText_R_6.setTextColor(TEXT_COLOR);
        editText_L_7.setTextColor(TEXT_COLOR);
        editText_R_7.setTextColor(TEXT_COLOR);
        editText_L_8.setTextColor(TEXT_COLOR);
        editText_R_8.setTextColor(TEXT_COLOR);
        editText_L_9.setTextColor(TEXT_COLOR);
        editText_R_9.setTextColor(TEXT_COLOR);
        editTextFat_L.setTextColor(TEXT_COLOR);
        editTextFat_R.setTextColor(TEXT_COLOR);

        TxtFatDesc.setTextColor(SEMI_TEXT_COLOR);
        TxtFatDesc.setBackgroundColor(BASE_COLOR);

        // Only the light theme gives the headers and the number boxes the rounded light background
        // and white header text. In the dark theme their layout backgrounds are left in place.
        if (light_theme) {
            TxtWeightHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            TxtFatHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            TxtSizeHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            TxtWeightHeader.setTextColor(getResources().getColor(R.color.white));
            TxtFatHeader.setTextColor(getResources().getColor(R.color.white));
            TxtSizeHeader.setTextColor(getResources().getColor(R.color.white));

            editText_L_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_R_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_L_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_R_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_L_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_R_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_L_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_R_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_L_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_R_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_L_6.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_R_6.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_L_7.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_R_7.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_L_8.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_R_8.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_L_9.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editText_R_9.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editTextFat_L.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
            editTextFat_R.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_all_light));
        }
    }

    /**
     * Opens the guide picture for one size's info icon, choosing the address by the icon's id; an
     * id that isn't listed opens nothing. One instance is made per icon in onCreate.
     */
    private class CustomClickGuide implements View.OnClickListener {
        private TextView mTextView;

        public CustomClickGuide(TextView mTextView) {
            this.mTextView = mTextView;
        }

        @Override
        public void onClick(View v) {

            // The id comes from the view stored at construction, which is the same view the click
            // arrives on.
            switch (mTextView.getId()) {
                case R.id.TxtSizeInfo_1:

                    dialog_show_img("http://www.sizeguide.example/guide/img_bust.png");

                    break;
                case R.id.TxtSizeInfo_2:
                    dialog_show_img("http://www.sizeguide.example/guide/img_chest.png");

                    break;
                case R.id.TxtSizeInfo_3:
                    dialog_show_img("http://www.sizeguide.example/guide/img_waist.png");

                    break;
                case R.id.TxtSizeInfo_4:
                    dialog_show_img("http://www.sizeguide.example/guide/img_hips.png");

                    break;
                case R.id.TxtSizeInfo_5:
                    dialog_show_img("http://www.sizeguide.example/guide/img_thighs.png");

                    break;
                case R.id.TxtSizeInfo_6:
                    dialog_show_img("http://www.sizeguide.example/guide/img_calves.png");

                    break;
                case R.id.TxtSizeInfo_7:
                    dialog_show_img("http://www.sizeguide.example/guide/img_upperarm.png");

                    break;
                case R.id.TxtSizeInfo_8:
                    dialog_show_img("http://www.sizeguide.example/guide/img_forearm.png");

                    break;
                case R.id.TxtSizeInfo_9:
                    dialog_show_img("http://www.sizeguide.example/guide/img_neck.png");

                    break;
            }
            // After opening the dialog it saves the sizes and refreshes the screen, just as an
            // edit does, even though the click changes no field.
            WriteSize();
            Start();

        }
    }

    /**
     * Copies the typed number into the whole or fraction field chosen by the box's id, then saves
     * and refreshes. Each box gets its own instance, attached once by the first Start.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Empty text is ignored, so clearing a box keeps its last value in the field. Text
            // that isn't a plain int, such as a lone "-" or a number above Integer.MAX_VALUE,
            // makes Integer.valueOf throw.
            if (mEditText.getText().length() > 0) {

                // L ids set the whole part and R ids set the fraction, so typing 80 in L_3 and 5
                // in R_3 gives a waist of 80.5.
                switch (mEditText.getId()) {

                    case R.id.EditText_L_1:
                        Bust_1 = Integer.valueOf(editText_L_1.getText().toString());
                        break;
                    case R.id.EditText_L_2:
                        Chest_1 = Integer.valueOf(editText_L_2.getText().toString());
                        break;
                    case R.id.EditText_L_3:
                        Waist_1 = Integer.valueOf(editText_L_3.getText().toString());
                        break;
                    case R.id.EditText_L_4:
                        Hips_1 = Integer.valueOf(editText_L_4.getText().toString());
                        break;
                    case R.id.EditText_L_5:
                        Thighs_1 = Integer.valueOf(editText_L_5.getText().toString());
                        break;
                    case R.id.EditText_L_6:
                        Calves_1 = Integer.valueOf(editText_L_6.getText().toString());
                        break;
                    case R.id.EditText_L_7:
                        Upperarm_1 = Integer.valueOf(editText_L_7.getText().toString());

                        break;
                    case R.id.EditText_L_8:
                        Forearm_1 = Integer.valueOf(editText_L_8.getText().toString());

                        break;
                    case R.id.EditText_L_9:
                        Neck_1 = Integer.valueOf(editText_L_9.getText().toString());

                        break;
                    case R.id.EditText_R_1:
                        Bust_2 = Integer.valueOf(editText_R_1.getText().toString());

                        break;
                    case R.id.EditText_R_2:
                        Chest_2 = Integer.valueOf(editText_R_2.getText().toString());

                        break;
                    case R.id.EditText_R_3:
                        Waist_2 = Integer.valueOf(editText_R_3.getText().toString());

                        break;
                    case R.id.EditText_R_4:
                        Hips_2 = Integer.valueOf(editText_R_4.getText().toString());

                        break;
                    case R.id.EditText_R_5:
                        Thighs_2 = Integer.valueOf(editText_R_5.getText().toString());

                        break;
                    case R.id.EditText_R_6:
                        Calves_2 = Integer.valueOf(editText_R_6.getText().toString());

                        break;
                    case R.id.EditText_R_7:
                        Upperarm_2 = Integer.valueOf(editText_R_7.getText().toString());

                        break;
                    case R.id.EditText_R_8:
                        Forearm_2 = Integer.valueOf(editText_R_8.getText().toString());

                        break;
                    case R.id.EditText_R_9:
                        Neck_2 = Integer.valueOf(editText_R_9.getText().toString());

                        break;
                    // The fat boxes set FatPercent_1 and FatPercent_2. Only the left fat box also
                    // shows a toast.
                    case R.id.EditTextFat_L_1:
                        FatPercent_1 = Integer.valueOf(editTextFat_L.getText().toString());
                        // The toast echoes the text just typed into the left fat box.
                        MyToast(editTextFat_L.getText().toString());
                        break;
                    case R.id.EditTextFat_R_1:
                        FatPercent_2 = Integer.valueOf(editTextFat_R.getText().toString());
                        break;

                }
                // A save and a refresh follow every keystroke, so typing 85 stores 8 first, then
                // 85. Start doesn't refill the boxes after the first run, so this call doesn't
                // fire the watcher again.
                WriteSize();
                Start();

            }
        }
    }

    /**
     * Updates and saves the flag for one size series or for manual fat mode, then refreshes. Each
     * view has a single id, so at most one case in the two switch statements matches.
     */
    private class CustomSwitchListener implements SwitchButton.OnCheckedChangeListener {
        private SwitchButton mSwitchButton;

        public CustomSwitchListener(SwitchButton mSwitchButton) {
            this.mSwitchButton = mSwitchButton;
        }


        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {

            // This statement covers the dark-theme ids, and the one further down covers the
            // light-theme ids.
            switch (mSwitchButton.getId()) {

                case R.id.switch_button_1:

                    if (isChecked) {
                        BustOn = true;

                    } else {
                        BustOn = false;
                    }
                    // apply writes to disk in the background. The in-memory flag is what
                    // SizeChartLoad reads during the Start below.
                    editor.putBoolean("BustOn", BustOn);
                    editor.apply();

                    break;

                case R.id.switch_button_2:
                    if (isChecked) {
                        ChestOn = true;

                    } else {
                        ChestOn = false;
                    }
                    editor.putBoolean("ChestOn", ChestOn);
                    editor.apply();

                    break;

                case R.id.switch_button_3:
                    if (isChecked) {
                        WaistOn = true;

                    } else {
                        WaistOn = false;
                    }
                    editor.putBoolean("WaistOn", WaistOn);
                    editor.apply();

                    break;
                case R.id.switch_button_4:
                    if (isChecked) {
                        HipsOn = true;

                    } else {
                        HipsOn = false;
                    }
                    editor.putBoolean("HipsOn", HipsOn);
                    editor.apply();
                    break;

                case R.id.switch_button_5:
                    if (isChecked) {
                        ThighsOn = true;

                    } else {
                        ThighsOn = false;
                    }
                    editor.putBoolean("ThighsOn", ThighsOn);
                    editor.apply();
                    break;

                case R.id.switch_button_6:
                    if (isChecked) {
                        CalvesOn = true;

                    } else {
                        CalvesOn = false;
                    }
                    editor.putBoolean("CalvesOn", CalvesOn);
                    editor.apply();
                    break;

                case R.id.switch_button_7:
                    if (isChecked) {
                        UpperarmOn = true;

                    } else {
                        UpperarmOn = false;
                    }
                    editor.putBoolean("UpperarmOn", UpperarmOn);
                    editor.apply();
                    break;
                case R.id.switch_button_8:
                    if (isChecked) {
                        ForearmOn = true;

                    } else {
                        ForearmOn = false;
                    }
                    editor.putBoolean("ForearmOn", ForearmOn);
                    editor.apply();
                    break;
                case R.id.switch_button_9:
                    if (isChecked) {
                        NeckOn = true;

                    } else {
                        NeckOn = false;
                    }
                    editor.putBoolean("NeckOn", NeckOn);
                    editor.apply();
                    break;
                // Turning manual fat on enables and brightens the two fat boxes, and turning it
                // off dims and disables them. Start repeats only the off styling, so this case is
                // the one place that enables the boxes again.
                case R.id.switch_button_Fat:

                    if (isChecked) {
                        FatManual = true;
                        editTextFat_L.setEnabled(true);
                        editTextFat_R.setEnabled(true);
                        editTextFat_L.setAlpha(1f);
                        editTextFat_R.setAlpha(1f);
                        TxtTitleFat.setTextColor(TEXT_COLOR);
                        TxtInfoFat.setTextColor(TEXT_COLOR);


                    } else {
                        editTextFat_L.setEnabled(false);
                        editTextFat_R.setEnabled(false);
                        editTextFat_L.setAlpha(0.4f);
                        editTextFat_R.setAlpha(0.4f);
                        TxtTitleFat.setTextColor(SEMI_TEXT_COLOR);
                        TxtInfoFat.setTextColor(SEMI_TEXT_COLOR);

                        FatManual = false;
                    }
                    editor.putBoolean("FatManual", FatManual);
                    editor.apply();
                    break;


            }


            // The light ids go through the same steps and preference keys as their dark
            // counterparts above.
            switch (mSwitchButton.getId()) {

                case R.id.switch_button_light_1:

                    if (isChecked) {
                        BustOn = true;

                    } else {
                        BustOn = false;
                    }
                    editor.putBoolean("BustOn", BustOn);
                    editor.apply();

                    break;

                case R.id.switch_button_light_2:
                    if (isChecked) {
                        ChestOn = true;

                    } else {
                        ChestOn = false;
                    }
                    editor.putBoolean("ChestOn", ChestOn);
                    editor.apply();

                    break;

                case R.id.switch_button_light_3:
                    if (isChecked) {
                        WaistOn = true;

                    } else {
                        WaistOn = false;
                    }
                    editor.putBoolean("WaistOn", WaistOn);
                    editor.apply();

                    break;
                case R.id.switch_button_light_4:
                    if (isChecked) {
                        HipsOn = true;

                    } else {
                        HipsOn = false;
                    }
                    editor.putBoolean("HipsOn", HipsOn);
                    editor.apply();
                    break;

                case R.id.switch_button_light_5:
                    if (isChecked) {
                        ThighsOn = true;

                    } else {
                        ThighsOn = false;
                    }
                    editor.putBoolean("ThighsOn", ThighsOn);
                    editor.apply();
                    break;

                case R.id.switch_button_light_6:
                    if (isChecked) {
                        CalvesOn = true;

                    } else {
                        CalvesOn = false;
                    }
                    editor.putBoolean("CalvesOn", CalvesOn);
                    editor.apply();
                    break;

                case R.id.switch_button_light_7:
                    if (isChecked) {
                        UpperarmOn = true;

                    } else {
                        UpperarmOn = false;
                    }
                    editor.putBoolean("UpperarmOn", UpperarmOn);
                    editor.apply();
                    break;
                case R.id.switch_button_light_8:
                    if (isChecked) {
                        ForearmOn = true;

                    } else {
                        ForearmOn = false;
                    }
                    editor.putBoolean("ForearmOn", ForearmOn);
                    editor.apply();
                    break;
                case R.id.switch_button_light_9:
                    if (isChecked) {
                        NeckOn = true;

                    } else {
                        NeckOn = false;
                    }
                    editor.putBoolean("NeckOn", NeckOn);
                    editor.apply();
                    break;
                // The light fat switch repeats the dark fat case: it enables or dims the boxes and
                // saves the FatManual key.
                case R.id.switch_button_light_Fat:

                    if (isChecked) {
                        FatManual = true;
                        editTextFat_L.setEnabled(true);
                        editTextFat_R.setEnabled(true);
                        editTextFat_L.setAlpha(1f);
                        editTextFat_R.setAlpha(1f);
                        TxtTitleFat.setTextColor(TEXT_COLOR);
                        TxtInfoFat.setTextColor(TEXT_COLOR);


                    } else {
                        editTextFat_L.setEnabled(false);
                        editTextFat_R.setEnabled(false);
                        editTextFat_L.setAlpha(0.4f);
                        editTextFat_R.setAlpha(0.4f);
                        TxtTitleFat.setTextColor(SEMI_TEXT_COLOR);
                        TxtInfoFat.setTextColor(SEMI_TEXT_COLOR);

                        FatManual = false;
                    }
                    editor.putBoolean("FatManual", FatManual);
                    editor.apply();
                    break;

            }
            // Every toggle saves the sizes and reloads the screen. Setting switches to checked in
            // onCreate also reaches this point; the save is skipped until Start has loaded the sizes.
            if (load)
                WriteSize();
            Start();
        }
    }

    /**
     * Gives whole-number point labels for the size chart.
     */
    public class MyValueFormatter_2 implements ValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Math.round on a float returns an int, so 80.5 shows as 81 and 80.4 shows as 80.
            return "" + Math.round(value);
        }
    }

    /**
     * Gives one-decimal point labels for the weight, BMI and fat charts.
     */
    public class MyValueFormatter implements ValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // The value is multiplied by 10.0, rounded, and divided by 10.0, so 72.46 becomes
            // 724.6, rounds to 725, and shows as 72.5. Whole numbers keep a trailing ".0", for
            // example 72.0.
            return "" + (double) Math.round(value * 10.0) / 10.0;
        }
    }
}
