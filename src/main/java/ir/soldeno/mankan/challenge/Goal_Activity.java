/*
 * Drives a weight-goal screen. It loads the latest log row, including coins and a dash-separated
 * goal_w record, lets the user pick a target weight from four presets or a seek bar, and on a
 * coin-paid save writes the goal and balance back through UpdateLogsClass. Start parses the record
 * into fields that every section shares. SplitUpdate derives up to five intermediate weights and
 * gCount, which CaloriUpdate turns into per-stage weeks and dates at L_Calori calories a day. Two
 * chart modes spread a daily calorie target over a week, burn switches persist flags in default
 * preferences, and reminders go to the remember_add screen or AlarmManager.
 */
package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.github.mikephil.charting.charts.LineChart;
import com.suke.widget.SwitchButton;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.WeightCalculator;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_remember;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.Date;
import java.util.HashMap;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.CheckBox;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.Log;
import android.widget.EditText;
import ir.soldeno.mankan.service.Receiver;
import java.lang.reflect.Field;
import ir.soldeno.mankan.ColorStatusBar;
import android.graphics.drawable.Drawable;
import ir.soldeno.mankan.remember.remember_add;
import java.io.Serializable;
import java.util.Map;

/**
 * All state sits in instance fields that click listeners change on the main thread. Most methods
 * read and write the same ones (goal, w, L_weight, L_Calori, gCount and the day offsets), so the
 * order in which they run decides what they compute. For example, CaloriUpdate uses whatever
 * gCount and stage weights the latest SplitUpdate left behind.
 */
public class Goal_Activity extends Activity {

    private ScrollView Scroll_G;
    private LinearLayout linear_navi_top, linear_save_goal, linear_navi_bot, linear_cal_1;
    // TextView
    private TextView txt_navi_top_1, txt_navi_top_2, txt_navi_top_4, txt_navi_top_5, txt_navi_top_6, txt_navi_top_7,
            txt_navi_bot_1, txt_navi_bot_2, txt_navi_bot_3,
            txt_navi_bot_4, Txt_icon,
            txt_navi_bot_5, txt_navi_bot_6, txt_navi_bot_7, Txt_title_burn_2, Txt_title_burn_3, Txt_desc_burn_2, Txt_desc_burn_3, Txt_type_1, Txt_type_2, Txt_stop_lose, Txt_week_remember, TxtPlusW,
            TxtSum_w, Txt_stop_date, Txt_week_remember_2, TxtGoal_Txt, TxtGoal_Num, TxtGoal_date, TxtGoal_desc, Txt_cancel_goal, Txt_save_goal, TxtInfo, TxtGoalAffer, Txt_week_remember_3,
            TxtSum_w_1, Txt_week_remember_4, TxtSum_w_2, Txt_week_remember_5, TxtSum_w_3, Txt_week_remember_6, TxtSum_w_4,
            Txt_burn_title, Txt_burn_m_title_1, Txt_burn_m_info_1_1, Txt_burn_m_title_2, Txt_burn_m_info_2_1, Txt_burn_m_title_3, Txt_burn_m_info_3_1, Txt_burn_m_title_4, Txt_burn_m_info_4_1,
            Txt_burn_m_title_5, Txt_burn_m_info_5_1, Txt_burn_m_title_6, Txt_burn_m_info_6_1, Txt_burn_mokamel_title, Txt_burn_mokamel_desc,Txt_desc_burn_6,Txt_desc_burn_7,Txt_desc_burn_8,
            Txt_title_burn_6, Txt_title_burn_7, Txt_title_burn_8, Txt_title_none_line_sincal,Txt_title_none_line_sincal_1,Txt_title_none_line_sincal_2,Txt_title_none_line_sincal_3,Txt_title_none_line_sincal_4,
            Txt_desc_none_line_sincal,Txt_desc_none_line_sincal_1,Txt_desc_none_line_sincal_2,Txt_desc_none_line_sincal_3,Txt_desc_none_line_sincal_4,Txt_desc_line_sincal,
            Txt_title_line_sincal;
    private TextView Txt_burn_m_num_1, Txt_burn_m_num_2, Txt_burn_m_num_3, Txt_burn_m_num_4, Txt_burn_m_num_5, Txt_burn_m_num_6,
            Txt_burn_m_remember_icon_1, Txt_burn_m_remember_icon_2, Txt_burn_m_remember_icon_3, Txt_burn_m_remember_icon_4, Txt_burn_m_remember_icon_5, Txt_burn_m_remember_icon_6,
            Txt_burn_m_remember_title_1, Txt_burn_m_remember_title_2, Txt_burn_m_remember_title_3, Txt_burn_m_remember_title_4, Txt_burn_m_remember_title_5, Txt_burn_m_remember_title_6;
    private Button Submit_none_line_Btn;
    private TextView TxtOk,TxtOk_1,TxtOk_2,TxtOk_3,TxtOk_4;
    private TextView txt_desc_none_line_submit;
    private LinearLayout Linear_none_line,Linear_none_line_submit;
    private FrameLayout frame_shadow_none_line_top,frame_shadow_none_line_down,frame_bottom;
    private RelativeLayout Relative_m_1_sub_1, Relative_m_2_sub_1, Relative_m_3_sub_1, Relative_m_4_sub_1, Relative_m_5_sub_1, Relative_m_6_sub_1,
            Relative_m_1_sub_2, Relative_m_2_sub_2, Relative_m_3_sub_2, Relative_m_4_sub_2, Relative_m_5_sub_2, Relative_m_6_sub_2;
    private NumberPicker numPicker_1, numPicker_2, numPicker_3;
    private SwitchButton Swich_Btn_burn_m_1, Swich_Btn_burn_m_2, Swich_Btn_burn_m_3, Swich_Btn_burn_m_4, Swich_Btn_burn_m_5, Swich_Btn_burn_m_6,
            Swich_Btn_burn_2,Swich_Btn_burn_6,Swich_Btn_burn_7,Swich_Btn_burn_8,Swich_Btn_burn_3;
    private FrameLayout FrameTop;
    private LinearLayout LinearOne;
    private ImageView ViewTop, img_back, img_arrow_Goal_L, img_arrow_Goal_R,img_arrow_Calori_L, img_arrow_Calori_R;
    private View View_Calori;
    private TextView TxtBack, txt_navi_top_3, TxtCaloriGoal_week, TxtCaloriGoal_g_1, TxtCaloriGoal_date_2,
            TxtCaloriGoal_week_2, TxtCaloriGoal_g_2, TxtCaloriGoal_date, TxtCaloriGoal_num, TxtCaloriGoal_week_3,
            TxtCaloriGoal_g_3, TxtCaloriGoal_date_3, TxtCaloriGoal_num_2, TxtCaloriGoal_week_4, TxtCaloriGoal_g_4,
            TxtCaloriGoal_date_4, TxtCaloriGoal_num_3, TxtCaloriGoal_week_5, TxtCaloriGoal_g_5, TxtCaloriGoal_date_5,
            TxtCaloriGoal_num_4, TxtCaloriGoal_week_6, TxtCaloriGoal_g_6, TxtCaloriGoal_date_6, TxtCaloriGoal_num_5,
            TxtCaloriGoal_num_6;
    private TextView radio_date_1, radio_date_2, radio_date_3, radio_date_4;
    private RelativeLayout RelativeSplit_Btn, Relative_goal_Btn, RelativeCalAdd_Btn,
            RelativeCalori_Btn,RelativeAddGoal,RelativeCustom,Relative_base;
    private LinearLayout RadioG_goal;
    private TextView TxtCustom, TxtCustomTag, TxtCustomNum,
            Radio_goal_01, Radio_goal_02,Radio_goal_03,
            Radio_goal_04;
    private RadioButton radio_type_mode_1, radio_type_mode_2,radio_type_mode_3;
    private SeekBar SeekCalori, GoalSeek;
    private RelativeLayout relative_calori, relative_seek_cal,linear_cal_2,linear_cal_3,linear_cal_4,linear_cal_5,linear_cal_6,linear_cal_7;
    private RelativeLayout relative_none_line_1, relative_none_line_2, relative_none_line_3, relative_none_line_4, relative_type;
    private FrameLayout frame_1, frame_2,frame_3,frame_4,frame_5,frame_6,frame_7,frame_8,frame_9,frame_10,frame_11,frame_12,frame_13,
            frame_14,frame_15,frame_16,frame_17,frame_18,frame_19,frame_20,frame_21,frame_22,frame_23,frame_24,frame_25,frame_26;
    /**
     * Fade-out for the calorie seek-bar arrows. It is rebuilt each time a drag ends, and the arrow
     * click listeners attached at that moment use whatever instance the field holds when they are
     * tapped.
     */
    private AlphaAnimation fadeOutAnimation;
    private DatabaseHandler_remember db_remember;
    private DatabaseHandler_User db;
    private DatabaseHandler_Coin db_Coin;
    private Typeface Icon;
    private Typeface Yekan;
    private Context context;
    private Animation alert_anim;
    /**
     * Both handles come from the default SharedPreferences, the same file Start later opens as
     * burn_setting and none_line_goal. The theme key, the burn flags and the saved manual calorie
     * days therefore share one store.
     */
    private SharedPreferences state_panel, burn_setting;
    private String id_name;
    /**
     * Row id of today's log entry, read in Start. Every UpdateLogs call in this class passes it
     * along with the key and value.
     */
    private int id_temp;
    private String act;
    private String remember_page;
    private Handler handler = new Handler();
    private String remember_type;
    private String if_notification;
    private String if_vibrate;//ارتعاش
    private String if_sound;//صدا
    private String song_name;//اسم آهنگ
    private String song_volume;//میزان صدا
    private String if_replay_week;//عناوین هفته
    private String if_replay_day;//عناوین روزها
    private String snooze;//گشتن
    private String snooze_time;//زمان گشتن
    private String snooze_type;//مقدار گشنت
    private String remember_date;//تاریخ یادآور
    private int day;
    private String status;//وضعیت
    /**
     * The nine comma-separated entries of the medal log field. Start indexes them 0 to 8, so a
     * stored value with fewer than nine entries makes that parse throw.
     */
    private String medal_part_1, medal_part_2, medal_part_3, medal_part_4, medal_part_5, medal_part_6, medal_part_7, medal_part_8, medal_part_9;
    /**
     * The fourteen dash-separated fields of a reach-weight goal_w record, in write order: goal,
     * split flag, calorie flag, daily calories, weight at save, start date, cumulative day offsets
     * for stages 1 to 5, final day offset, notif flag and chart mode. part_6 holds the unpadded
     * Gregorian start date, or "0" before one is stored.
     */
    private String part_1, part_2, part_3, part_4, part_5, part_6, part_7, part_8, part_9, part_10, part_11, part_12, part_13, part_14;
    /**
     * Coin balance as text from the last log row. It is refreshed in Start and again each time the
     * coin dialog opens, and every deduction subtracts from this value.
     */
    private String coin;
    private String MARKET;
    /**
     * Chart_Split is looked up inside SplitUpdate rather than in onCreate, so SplitOff, which
     * hides it, relies on a SplitUpdate having run first. line_chart draws the flat week and
     * none_line_chart the patterned one.
     */
    private LineChart Chart_Split,line_chart,none_line_chart;
    /**
     * Overlays whose alpha shows that a section is on. SplitOn, CaloriOn and BurnOn animate theirs
     * to 0.2, and the matching off methods animate them back to 0.
     */
    private View View_split,View_burn;
    //            it's used for Theme color
    private int BASE_COLOR, BASE_COLOR_darker,GRAY_1, TYPE_COLOR, TEXT_COLOR, ICON_COLOR, BURN_COLOR,RED_STOP,GREED_PLAY,
            BASE_COLOR_darker_2, GREEN_ALPHA_BACK;
    // Color
    private int FRAME_LINE, FRAME_LINE_darker,BASE_COLOR_STATUS,EGG_SCREEN,laqari,GREEN_CALORI,SEMI_TEXT_COLOR,
            SEMI_TEXT_COLOR_lighter;
    /**
     * Alpha for the calorie seek bar while calorie management is off: 0.4 in the light theme and
     * 0.2 in the dark one, set in setColor and applied by setTheme and CaloriOff.
     */
    private float SEEK_CALORI_ALPHA;
    /**
     * Text values from the log and the goal record. weight is the latest weight as text. baze is
     * the space-separated range from WeightCalculator, whose first and third tokens become g1 and
     * g3. miladiDate_st is today in unpadded yyyy/M/d form. The s_ fields are the parts of a stop
     * record.
     */
    private String weight, height, age, sex,	s_s_date,	s_e_date, s_hour, s_min, s_pm, miladiDate_st, g, baze, ShamsiDate, desc, note_string, REQ_notif, icon_id,Req,calori,medal,
            name, s_mode, s_notif, s_weight, color;
    /**
     * Each dialog is rebuilt on every open, and the field then points at the newest one, which its
     * own buttons dismiss.
     */
    private Dialog dialog_info, dialog_ask,dialog_coin,dialog_ticket;
    /**
     * goal_st is the goal stored in part_1, where 0 means none. gTemp is the pick not yet applied.
     * gCount is how many positive intermediate stages lead the chain. sin_submit is the chart mode
     * paid for or restored. sub is 1 once a goal is saved and 0 before.
     */
    private int goal_st, calori_goal, gTemp, gCount, sin_submit, l_w_calori, sub;
    /**
     * Target weight in effect. The add button, the split toggle and Start set it, and goal_delete
     * returns it to 0.
     */
    private int goal = 0;
    /**
     * Chart mode. 0 is the flat week, 1 is the flat week as recorded after switching back from
     * patterns, and 2 to 5 select the patterned weeks drawn by none_line_chart_update.
     */
    private int sin = 0;
    /**
     * Basal value from CaloriCalculator.BmrBasic, computed in Start. The chart methods add or
     * subtract L_Calori from it, and the calc_sin methods spread the weekly change around it.
     */
    private double bmr;
    /**
     * High-day calories for the patterned charts, set by the calc_sin methods.
     */
    private int h_cal;
    /**
     * Holds the seven manual day values under cal_1 to cal_7, plus the weight as cal_w. Start
     * restores them when the saved mode is 5.
     */
    private SharedPreferences none_line_goal;
    private SharedPreferences.Editor none_line_editor;
    /**
     * True while the maintain-weight mode is active. The calorie toggle ignores taps then, and the
     * save button charges stop_coin instead of the per-kilogram price.
     */
    private boolean stop = false;
    /**
     * low_cal and mid_cal are the low and middle day values of the patterned charts. g_1 is the
     * first intermediate weight. stop_w is the weight a maintain goal holds, copied from the
     * current weight in Start.
     */
    private float low_cal, mid_cal, g_1, stop_w;
    /**
     * g_2 to g_5 are the later intermediate weights, 0 once the chain has ended. w is the weight
     * the plan starts from. L_weight is w minus goal: positive for a loss, negative for a gain.
     */
    private float g_2, g_3, g_4, g_5, w,L_weight;
    /**
     * g1 and g3 are the ends of the healthy range, and cal_1 to cal_7 are the manual week.
     * L_Calori is the daily calorie change: 50 plus the seek progress, and 0 while calorie
     * management is off.
     */
    private int g1, g2, g3, cal_1, cal_2, cal_3, cal_4, cal_5, cal_6, cal_7,L_Calori;
    /**
     * sen is the age as computed by age_to_sen. day_1 to day_5 are cumulative day offsets from the
     * start date to each stage, and 0 for stages that do not exist.
     */
    private int sen, day_1, day_2, day_3, day_4, day_5;
    /**
     * The listeners of the two toggles keep them in opposite states, and together they decide
     * whether sin is 0 or a patterned mode.
     */
    private ToggleButton toggle_line_sincal,toggle_none_line_sincal;
    /**
     * Stage dates in unpadded Gregorian yyyy/M/d form. CaloriUpdate fills them and
     * Pre_add_remember hands them to reminders.
     */
    private String g_date_1, g_date_2, g_date_3, g_date_4, g_date_5, g_date_6, add_date_date;
    private SharedPreferences.Editor editor;
    /**
     * Instant captured at creation. Unsaved goals count their stage dates from it; saved ones
     * count from part_6.
     */
    private Date MiladiDate;
    private DBController db_logs;
    private ImageView imgTop;
    private Animation ImageButton_1,ImageButton_2,ImageButton_3,ImageButton_4,
            ImageButton_AddCal,ImageButton_AddGoal,ImageButton_SubmitGoal,ImageButton_Split;
    private Animation WSeekBar_Number, WseekBar_Number_Out;
    private TextView TxtSplit_Back,TxtSplit_Icon,TxtSplit_Null;
    private TextView txt_remember_calori_title,Txt_remember_calori_icon;
    private TextView TxtW_Icon, TxtW_back;
    private TextView TxtAddGoal_Icon,TxtAddGoal_Back,
            TxtCalori_Desc,TxtCalori_Num,TxtCalori_Title,
            TxtCalori_Tag,
            TxtCalori_Icon,TxtCalori_Back,
            TxtCalori_Add_Icon,TxtCalori_Add_Back;
    private boolean light_theme,sybmit_remember=false;
    /**
     * Most recently loaded log row. SplitUpdate draws its current-weight line from the weight in
     * this map.
     */
    private HashMap<String, String> logs;
    private SwitchButton switch_goal_type;
    /**
     * Maintain-mode option 1 to 3, chosen with the three radio buttons and written as the fifth
     * field of the stop record.
     */
    private int type_1_mode=1;
    private TextView TxtBurn_Icon,TxtBurn_Back;
    private String app_version;
    private LinearLayout linear_sincal,linear_chan_type;
    private CaloriCalculator Calori=new CaloriCalculator();
    private WeightCalculator wCalc=new WeightCalculator();
    private ChartClass ChartClass = new ChartClass();
    UpdateLogsClass Uplogs=new UpdateLogsClass();
    /**
     * notif is written into each goal record, and submitGoal schedules alarms only when it is 1.
     * stop_coin is the price of the chosen maintain period, 0 until one is tapped, and stop_day is
     * that period in days. The On fields are 0 or 1 section flags.
     */
    private int notif=0,stop_coin=0,CaloriOn=0,BurnOn=0,SplitOn=0,stop_day=0;
    private LinearLayout linear_type_1,linear_type_2;
    private RelativeLayout relative_type_1,relative_type_2,relative_split;
    /**
     * manual is set by a tap on a day arrow and makes the next patterned chart redraw without
     * animation. save_up is true while the save bar is slid up. Slides are relative, so every
     * slide checks save_up first to avoid moving the bar twice.
     */
    private boolean manual=false,save_up=false;
    private Animation alert_anim_calori;
    private String TAG = "goal";
    /**
     * Suggested normal weight as text from WeightCalculator.Normal_w. The fourth preset parses it
     * with Integer.parseInt, so it must be whole-number text.
     */
    private String normal_w;

    /**
     * Startup order matters. The theme flag is read before setColor picks the palette and before
     * the theme-specific switch ids are looked up. Every view is bound before Start runs, because
     * Start writes to them. Start must also set g1 and g3 before the goal seek bar's maximum is
     * computed from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goal_layout);

        state_panel = PreferenceManager.getDefaultSharedPreferences(Goal_Activity.this);

        // light_theme selects both the palette in setColor and which copy of each burn switch is
        // bound further down.
        if (state_panel.getBoolean("light_theme", false)) {
            light_theme = true;
        } else {
            light_theme = false;
        }

        setColor();

        MARKET = getResources().getString(R.string.market);

        db = new DatabaseHandler_User(this);
        new HashMap<>();
        db_logs = new DBController(this);
        logs = new HashMap<>();
        db_remember = new DatabaseHandler_remember(this);
        // Today's date from PersianDate.getCurrentShamsidate. It selects today's log row in Start,
        // is the add_date of every reminder, and is the "today" side of the stage-date comparisons
        // in CaloriUpdate.
        ShamsiDate = PersianDate.getCurrentShamsidate();

        db_Coin = new DatabaseHandler_Coin(getApplicationContext());

        MiladiDate = new Date();
        // Built from the deprecated Date getters. getYear counts from 1900 and getMonth from 0, so
        // both are corrected, and nothing is zero-padded: month index 2 and day 5 come out as 3
        // and 5. This text becomes the start date of new goals.
        miladiDate_st = MiladiDate.getYear() + 1900 + "/" + (MiladiDate.getMonth() + 1) + "/" +  MiladiDate.getDate();

        // Yekan is the text face and Icon the glyph face for every icon TextView. The toast
        // methods load the text face again from the same asset on each call.
        Yekan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "files/socicon.ttf");

        PackageInfo packageInfo;
        PackageManager manager;
        manager = getPackageManager();

        try {
            packageInfo = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        // app_version is passed to every UpdateLogs call in this class.
        app_version = packageInfo.versionName;

        // Section overlays. Their alpha, 0.2 or 0, is how the split, calorie and burn sections
        // show whether they are on.
        View_split = findViewById(R.id.view_split);
        View_Calori = findViewById(R.id.View_calori);
        View_burn = findViewById(R.id.View_burn);

        Submit_none_line_Btn = (Button) findViewById(R.id.Btn_none_line_submit);

        LinearOne = (LinearLayout) findViewById(R.id.LinearLayoutOne);

        TxtOk = (TextView) findViewById(R.id.TxtOk);
        TxtOk_1 = (TextView) findViewById(R.id.TxtOk_1);
        TxtOk_2 = (TextView) findViewById(R.id.TxtOk_2);
        TxtOk_3 = (TextView) findViewById(R.id.TxtOk_3);
        TxtOk_4 = (TextView) findViewById(R.id.TxtOk_4);
        TxtSum_w = (TextView) findViewById(R.id.TxtSum_w);
        TxtSum_w_1 = (TextView) findViewById(R.id.TxtSum_w_1);
        TxtSum_w_2 = (TextView) findViewById(R.id.TxtSum_w_2);
        TxtSum_w_3 = (TextView) findViewById(R.id.TxtSum_w_3);
        TxtSum_w_4 = (TextView) findViewById(R.id.TxtSum_w_4);

        RelativeCustom = (RelativeLayout) findViewById(R.id.ReletiveSeekGoal);
        RelativeSplit_Btn = (RelativeLayout) findViewById(R.id.Relative_Split_btn);
        RelativeCalori_Btn = (RelativeLayout) findViewById(R.id.Relative_Cal_Btn);
        RelativeCalAdd_Btn = (RelativeLayout) findViewById(R.id.Relative_Cal_Add_Btn);
        Scroll_G = (ScrollView) findViewById(R.id.ScrollView_Goal);


        SeekCalori = (SeekBar) findViewById(R.id.Seek_Calori_gPage);
        GoalSeek = (SeekBar) findViewById(R.id.Goal_Seek);
        Relative_goal_Btn = (RelativeLayout) findViewById(R.id.Float_button_goal);
        RelativeAddGoal = (RelativeLayout) findViewById(R.id.RelativeAddGoal_Btn);
        Relative_base = (RelativeLayout) findViewById(R.id.Relative_Goal);

        TxtAddGoal_Back = (TextView) findViewById(R.id.TxtAddGoal_Back);
        TxtAddGoal_Icon = (TextView) findViewById(R.id.TxtAddGoal_Icon);

        Txt_save_goal = (TextView) findViewById(R.id.Txt_save_goal);
        Txt_cancel_goal = (TextView) findViewById(R.id.Txt_cancel_goal);

        TxtCalori_Desc = (TextView) findViewById(R.id.TxtCalori_Desc_gPage);
        TxtCalori_Title = (TextView) findViewById(R.id.TextView_Calori_gPage);
        TxtCalori_Num = (TextView) findViewById(R.id.TextView_Calori_number_gPage);
        TxtCalori_Tag = (TextView) findViewById(R.id.TextView_Calori_Tag_gPage);
        TxtGoal_Num = (TextView) findViewById(R.id.TxtGoal_num_gPage);
        TxtGoal_Txt = (TextView) findViewById(R.id.TxtGoal_Txt_gPage);
        TxtGoal_desc = (TextView) findViewById(R.id.TxtGoal_desc_gPage);
        TxtGoal_date = (TextView) findViewById(R.id.TxtGoal_date_gPage);

        TxtCaloriGoal_num = (TextView) findViewById(R.id.TxtCaloriGoal_num);
        TxtCaloriGoal_week = (TextView) findViewById(R.id.TxtCaloriGoal_week);
        TxtCaloriGoal_g_1 = (TextView) findViewById(R.id.TxtCaloriGoal_g_1);
        TxtCaloriGoal_date = (TextView) findViewById(R.id.TxtCaloriGoal_date);
        Txt_week_remember = (TextView) findViewById(R.id.TxtCaloriGoal_week_remember);
        TxtCaloriGoal_num_2 = (TextView) findViewById(R.id.TxtCaloriGoal_num_2);
        TxtCaloriGoal_week_2 = (TextView) findViewById(R.id.TxtCaloriGoal_week_2);
        TxtCaloriGoal_g_2 = (TextView) findViewById(R.id.TxtCaloriGoal_g_2);
        TxtCaloriGoal_date_2 = (TextView) findViewById(R.id.TxtCaloriGoal_date_2);
        Txt_week_remember_2 = (TextView) findViewById(R.id.TxtCaloriGoal_week_remember_2);
        TxtCaloriGoal_num_3 = (TextView) findViewById(R.id.TxtCaloriGoal_num_3);
        TxtCaloriGoal_week_3 = (TextView) findViewById(R.id.TxtCaloriGoal_week_3);
        TxtCaloriGoal_g_3 = (TextView) findViewById(R.id.TxtCaloriGoal_g_3);
        TxtCaloriGoal_date_3 = (TextView) findViewById(R.id.TxtCaloriGoal_date_3);
        Txt_week_remember_3 = (TextView) findViewById(R.id.TxtCaloriGoal_week_remember_3);
        TxtCaloriGoal_num_4 = (TextView) findViewById(R.id.TxtCaloriGoal_num_4);
        TxtCaloriGoal_week_4 = (TextView) findViewById(R.id.TxtCaloriGoal_week_4);
        TxtCaloriGoal_g_4 = (TextView) findViewById(R.id.TxtCaloriGoal_g_4);
        TxtCaloriGoal_date_4 = (TextView) findViewById(R.id.TxtCaloriGoal_date_4);
        Txt_week_remember_4 = (TextView) findViewById(R.id.TxtCaloriGoal_week_remember_4);
        TxtCaloriGoal_num_5 = (TextView) findViewById(R.id.TxtCaloriGoal_num_5);
        TxtCaloriGoal_week_5 = (TextView) findViewById(R.id.TxtCaloriGoal_week_5);
        TxtCaloriGoal_g_5 = (TextView) findViewById(R.id.TxtCaloriGoal_g_5);
        TxtCaloriGoal_date_5 = (TextView) findViewById(R.id.TxtCaloriGoal_date_5);
        Txt_week_remember_5 = (TextView) findViewById(R.id.TxtCaloriGoal_week_remember_5);
        TxtCaloriGoal_num_6 = (TextView) findViewById(R.id.TxtCaloriGoal_num_6);
        TxtCaloriGoal_week_6 = (TextView) findViewById(R.id.TxtCaloriGoal_week_6);
        TxtCaloriGoal_g_6 = (TextView) findViewById(R.id.TxtCaloriGoal_g_6);
        TxtCaloriGoal_date_6 = (TextView) findViewById(R.id.TxtCaloriGoal_date_6);
        Txt_week_remember_6 = (TextView) findViewById(R.id.TxtCaloriGoal_week_remember_6);

        img_arrow_Calori_L = (ImageView) findViewById(R.id.img_arrow_Calori_gPage_L);
        img_arrow_Calori_R = (ImageView) findViewById(R.id.img_arrow_Calori_gPage_R);
        img_arrow_Goal_L = (ImageView) findViewById(R.id.img_arrow_Goal_L_g);
        img_arrow_Goal_R = (ImageView) findViewById(R.id.img_arrow_Goal_R_g);
        img_back = (ImageView) findViewById(R.id.img_back_pattern);

        TxtSplit_Null = (TextView) findViewById(R.id.TxtSplit_Null);
        TxtPlusW = (TextView) findViewById(R.id.Txt_PlusW);
        TxtSplit_Back = (TextView) findViewById(R.id.TxtSplit_Back);
        TxtSplit_Icon = (TextView) findViewById(R.id.TxtSplit_Icon);
        TxtCalori_Add_Icon = (TextView) findViewById(R.id.TxtCal_Add_Icon_gPage);
        TxtCalori_Add_Back = (TextView) findViewById(R.id.TxtCal_Add_Back_gPage);
        TxtCalori_Back = (TextView) findViewById(R.id.TxtCalori_Back_gPage);
        TxtCalori_Icon = (TextView) findViewById(R.id.TxtCalori_Icon_gPage);
        TxtBurn_Back = (TextView) findViewById(R.id.TxtBurn_Back_gPage);
        TxtBurn_Icon = (TextView) findViewById(R.id.TxtBurn_Icon_gPage);
        TxtBack = (TextView) findViewById(R.id.TxtBack_goal);

        TxtW_back = (TextView) findViewById(R.id.Txt_add_back_goal);
        TxtW_Icon = (TextView) findViewById(R.id.Txt_add_goal);

        TxtInfo = (TextView) findViewById(R.id.TxtInfo_goal);
        TxtGoalAffer = (TextView) findViewById(R.id.TxtGoalAffer);

        RadioG_goal = (LinearLayout) findViewById(R.id.RadioG_goal);
        Radio_goal_01 = (TextView) findViewById(R.id.Radio_goal_01);
        Radio_goal_02 = (TextView) findViewById(R.id.Radio_goal_02);
        Radio_goal_03 = (TextView) findViewById(R.id.Radio_goal_03);
        Radio_goal_04 = (TextView) findViewById(R.id.Radio_goal_04);

        TxtCustom = (TextView) findViewById(R.id.TxtCustom);
        TxtCustomNum = (TextView) findViewById(R.id.TextView_Goal_number_gPage);
        TxtCustomTag = (TextView) findViewById(R.id.TextView_Goal_Tag_gPage);

        Txt_title_burn_2 = (TextView) findViewById(R.id.Txt_title_burn_2);
        Txt_title_burn_3 = (TextView) findViewById(R.id.Txt_title_burn_3);
        Txt_title_burn_6 = (TextView) findViewById(R.id.Txt_title_burn_6);
        Txt_title_burn_7 = (TextView) findViewById(R.id.Txt_title_burn_7);
        Txt_title_burn_8 = (TextView) findViewById(R.id.Txt_title_burn_8);
        Txt_desc_burn_2 = (TextView) findViewById(R.id.Txt_desc_burn_2);
        Txt_desc_burn_3 = (TextView) findViewById(R.id.Txt_desc_burn_3);
        Txt_desc_burn_6 = (TextView) findViewById(R.id.Txt_desc_burn_6);
        Txt_desc_burn_7 = (TextView) findViewById(R.id.Txt_desc_burn_7);
        Txt_desc_burn_8 = (TextView) findViewById(R.id.Txt_desc_burn_8);
        // The layout carries separate light and dark SwitchButton views. Only the set matching
        // light_theme is bound here and made visible below, so the listeners attach to the copies
        // the user sees.
        if (light_theme) {
            Swich_Btn_burn_2 = (SwitchButton) findViewById(R.id.switch_button_burn_2_light);
            Swich_Btn_burn_2 = (SwitchButton) findViewById(R.id.switch_button_burn_2_light);
            Swich_Btn_burn_3 = (SwitchButton) findViewById(R.id.switch_button_burn_3_light);
            Swich_Btn_burn_6 = (SwitchButton) findViewById(R.id.switch_button_burn_6_light);
            Swich_Btn_burn_7 = (SwitchButton) findViewById(R.id.switch_button_burn_7_light);
            Swich_Btn_burn_8 = (SwitchButton) findViewById(R.id.switch_button_burn_8_light);
            Swich_Btn_burn_m_1 = (SwitchButton) findViewById(R.id.switch_button_burn_m_1_light);
            Swich_Btn_burn_m_2 = (SwitchButton) findViewById(R.id.switch_button_burn_m_2_light);
            Swich_Btn_burn_m_3 = (SwitchButton) findViewById(R.id.switch_button_burn_m_3_light);
            Swich_Btn_burn_m_4 = (SwitchButton) findViewById(R.id.switch_button_burn_m_4_light);
            Swich_Btn_burn_m_5 = (SwitchButton) findViewById(R.id.switch_button_burn_m_5_light);
            Swich_Btn_burn_m_6 = (SwitchButton) findViewById(R.id.switch_button_burn_m_6_light);
        } else {
            Swich_Btn_burn_2 = (SwitchButton) findViewById(R.id.switch_button_burn_2);
            Swich_Btn_burn_2 = (SwitchButton) findViewById(R.id.switch_button_burn_2);
            Swich_Btn_burn_3 = (SwitchButton) findViewById(R.id.switch_button_burn_3);
            Swich_Btn_burn_6 = (SwitchButton) findViewById(R.id.switch_button_burn_6);
            Swich_Btn_burn_7 = (SwitchButton) findViewById(R.id.switch_button_burn_7);
            Swich_Btn_burn_8 = (SwitchButton) findViewById(R.id.switch_button_burn_8);
            Swich_Btn_burn_m_1 = (SwitchButton) findViewById(R.id.switch_button_burn_m_1);
            Swich_Btn_burn_m_2 = (SwitchButton) findViewById(R.id.switch_button_burn_m_2);
            Swich_Btn_burn_m_3 = (SwitchButton) findViewById(R.id.switch_button_burn_m_3);
            Swich_Btn_burn_m_4 = (SwitchButton) findViewById(R.id.switch_button_burn_m_4);
            Swich_Btn_burn_m_5 = (SwitchButton) findViewById(R.id.switch_button_burn_m_5);
            Swich_Btn_burn_m_6 = (SwitchButton) findViewById(R.id.switch_button_burn_m_6);
        }

        // Only the switches just bound are made visible; the other theme's copies keep whatever
        // visibility the layout gives them.
        Swich_Btn_burn_2.setVisibility(View.VISIBLE);
        Swich_Btn_burn_2.setVisibility(View.VISIBLE);
        Swich_Btn_burn_3.setVisibility(View.VISIBLE);
        Swich_Btn_burn_6.setVisibility(View.VISIBLE);
        Swich_Btn_burn_7.setVisibility(View.VISIBLE);
        Swich_Btn_burn_8.setVisibility(View.VISIBLE);
        Swich_Btn_burn_m_1.setVisibility(View.VISIBLE);
        Swich_Btn_burn_m_2.setVisibility(View.VISIBLE);
        Swich_Btn_burn_m_3.setVisibility(View.VISIBLE);
        Swich_Btn_burn_m_4.setVisibility(View.VISIBLE);
        Swich_Btn_burn_m_5.setVisibility(View.VISIBLE);
        Swich_Btn_burn_m_6.setVisibility(View.VISIBLE);

        switch_goal_type = (SwitchButton) findViewById(R.id.switch_goal_type);

        Txt_burn_title = (TextView) findViewById(R.id.Txt_burn_title);
        Txt_burn_mokamel_title = (TextView) findViewById(R.id.Txt_burn_mokamel_title);
        Txt_burn_mokamel_desc = (TextView) findViewById(R.id.Txt_burn_mokamel_desc);

        Txt_burn_m_title_1 = (TextView) findViewById(R.id.Txt_burn_m_title_1);
        Txt_burn_m_info_1_1 = (TextView) findViewById(R.id.Txt_burn_m_info_1_1);
        Txt_burn_m_num_1 = (TextView) findViewById(R.id.Txt_burn_m_num_1);
        Txt_burn_m_remember_title_1 = (TextView) findViewById(R.id.Txt_burn_m_remember_title_1);
        Txt_burn_m_remember_icon_1 = (TextView) findViewById(R.id.Txt_burn_m_remember_icon_1);
        Relative_m_1_sub_1 = (RelativeLayout) findViewById(R.id.Relative_burn_m_1_sub_1);
        Relative_m_1_sub_2 = (RelativeLayout) findViewById(R.id.Relative_burn_m_1_sub_2);

        Txt_burn_m_title_2 = (TextView) findViewById(R.id.Txt_burn_m_title_2);
        Txt_burn_m_info_2_1 = (TextView) findViewById(R.id.Txt_burn_m_info_2_1);
        Txt_burn_m_num_2 = (TextView) findViewById(R.id.Txt_burn_m_num_2);
        Txt_burn_m_remember_title_2 = (TextView) findViewById(R.id.Txt_burn_m_remember_title_2);
        Txt_burn_m_remember_icon_2 = (TextView) findViewById(R.id.Txt_burn_m_remember_icon_2);
        Relative_m_2_sub_1 = (RelativeLayout) findViewById(R.id.Relative_burn_m_2_sub_1);
        Relative_m_2_sub_2 = (RelativeLayout) findViewById(R.id.Relative_burn_m_2_sub_2);

        Txt_burn_m_title_3 = (TextView) findViewById(R.id.Txt_burn_m_title_3);
        Txt_burn_m_info_3_1 = (TextView) findViewById(R.id.Txt_burn_m_info_3_1);
        Txt_burn_m_num_3 = (TextView) findViewById(R.id.Txt_burn_m_num_3);
        Txt_burn_m_remember_title_3 = (TextView) findViewById(R.id.Txt_burn_m_remember_title_3);
        Txt_burn_m_remember_icon_3 = (TextView) findViewById(R.id.Txt_burn_m_remember_icon_3);
        Relative_m_3_sub_1 = (RelativeLayout) findViewById(R.id.Relative_burn_m_3_sub_1);
        Relative_m_3_sub_2 = (RelativeLayout) findViewById(R.id.Relative_burn_m_3_sub_2);

        Txt_burn_m_title_4 = (TextView) findViewById(R.id.Txt_burn_m_title_4);
        Txt_burn_m_info_4_1 = (TextView) findViewById(R.id.Txt_burn_m_info_4_1);
        Txt_burn_m_num_4 = (TextView) findViewById(R.id.Txt_burn_m_num_4);
        Txt_burn_m_remember_title_4 = (TextView) findViewById(R.id.Txt_burn_m_remember_title_4);
        Txt_burn_m_remember_icon_4 = (TextView) findViewById(R.id.Txt_burn_m_remember_icon_4);
        Relative_m_4_sub_1 = (RelativeLayout) findViewById(R.id.Relative_burn_m_4_sub_1);
        Relative_m_4_sub_2 = (RelativeLayout) findViewById(R.id.Relative_burn_m_4_sub_2);

        Txt_burn_m_title_5 = (TextView) findViewById(R.id.Txt_burn_m_title_5);
        Txt_burn_m_info_5_1 = (TextView) findViewById(R.id.Txt_burn_m_info_5_1);
        Txt_burn_m_num_5 = (TextView) findViewById(R.id.Txt_burn_m_num_5);
        Txt_burn_m_remember_title_5 = (TextView) findViewById(R.id.Txt_burn_m_remember_title_5);
        Txt_burn_m_remember_icon_5 = (TextView) findViewById(R.id.Txt_burn_m_remember_icon_5);
        Relative_m_5_sub_1 = (RelativeLayout) findViewById(R.id.Relative_burn_m_5_sub_1);
        Relative_m_5_sub_2 = (RelativeLayout) findViewById(R.id.Relative_burn_m_5_sub_2);

        Txt_burn_m_title_6 = (TextView) findViewById(R.id.Txt_burn_m_title_6);
        Txt_burn_m_info_6_1 = (TextView) findViewById(R.id.Txt_burn_m_info_6_1);
        Txt_burn_m_num_6 = (TextView) findViewById(R.id.Txt_burn_m_num_6);
        Txt_burn_m_remember_title_6 = (TextView) findViewById(R.id.Txt_burn_m_remember_title_6);
        Txt_burn_m_remember_icon_6 = (TextView) findViewById(R.id.Txt_burn_m_remember_icon_6);
        Relative_m_6_sub_1 = (RelativeLayout) findViewById(R.id.Relative_burn_m_6_sub_1);
        Relative_m_6_sub_2 = (RelativeLayout) findViewById(R.id.Relative_burn_m_6_sub_2);

        Txt_type_1 = (TextView) findViewById(R.id.Txt_goal_type_1);
        Txt_type_2 = (TextView) findViewById(R.id.Txt_goal_type_2);

        linear_type_1 = (LinearLayout) findViewById(R.id.Linear_g_type_1);
        linear_type_2 = (LinearLayout) findViewById(R.id.Linear_g_type_2);

        radio_date_1 = (TextView) findViewById(R.id.Radio_goal_type_1_1);
        radio_date_2 = (TextView) findViewById(R.id.Radio_goal_type_1_2);
        radio_date_3 = (TextView) findViewById(R.id.Radio_goal_type_1_3);
        radio_date_4 = (TextView) findViewById(R.id.Radio_goal_type_1_4);

        Txt_stop_date = (TextView) findViewById(R.id.TxtGoalAffer_date);
        Txt_stop_lose = (TextView) findViewById(R.id.TxtGoalAffer_lose);

        radio_type_mode_1 = (RadioButton) findViewById(R.id.radio_g_lose_1);
        radio_type_mode_2 = (RadioButton) findViewById(R.id.radio_g_lose_2);
        radio_type_mode_3 = (RadioButton) findViewById(R.id.radio_g_lose_3);

        Txt_icon = (TextView) findViewById(R.id.Txt_icon_type);

        relative_split = (RelativeLayout) findViewById(R.id.Relative_Split_Base);
        relative_calori = (RelativeLayout) findViewById(R.id.Relative_Cal_Base);
        relative_type = (RelativeLayout) findViewById(R.id.Linear_goal_type);

        relative_seek_cal = (RelativeLayout) findViewById(R.id.Relative_seekCalori_gPage);

        linear_cal_1 = (LinearLayout) findViewById(R.id.Linear_calori_1);
        linear_cal_2 = (RelativeLayout) findViewById(R.id.Relative_calori_2);
        linear_cal_3 = (RelativeLayout) findViewById(R.id.Relative_calori_3);
        linear_cal_4 = (RelativeLayout) findViewById(R.id.Relative_calori_4);
        linear_cal_5 = (RelativeLayout) findViewById(R.id.Relative_calori_5);
        linear_cal_6 = (RelativeLayout) findViewById(R.id.Relative_calori_6);
        linear_cal_7 = (RelativeLayout) findViewById(R.id.Relative_calori_7);

        Txt_title_line_sincal = (TextView) findViewById(R.id.Txt_title_line_sincal);
        Txt_desc_line_sincal = (TextView) findViewById(R.id.Txt_desc_line_sincal);
        Txt_title_none_line_sincal = (TextView) findViewById(R.id.Txt_title_none_line_sincal);
        Txt_desc_none_line_sincal = (TextView) findViewById(R.id.Txt_desc_none_line_sincal);

        toggle_line_sincal = (ToggleButton) findViewById(R.id.Toggle_line_sincal);
        toggle_none_line_sincal = (ToggleButton) findViewById(R.id.Toggle_none_line_sincal);

        Txt_title_none_line_sincal_1 = (TextView) findViewById(R.id.Txt_title_none_line_sincal_1);
        Txt_title_none_line_sincal_2 = (TextView) findViewById(R.id.Txt_title_none_line_sincal_2);
        Txt_title_none_line_sincal_3 = (TextView) findViewById(R.id.Txt_title_none_line_sincal_3);
        Txt_title_none_line_sincal_4 = (TextView) findViewById(R.id.Txt_title_none_line_sincal_4);

        Txt_desc_none_line_sincal_1 = (TextView) findViewById(R.id.Txt_desc_none_line_sincal_1);
        Txt_desc_none_line_sincal_2 = (TextView) findViewById(R.id.Txt_desc_none_line_sincal_2);
        Txt_desc_none_line_sincal_3 = (TextView) findViewById(R.id.Txt_desc_none_line_sincal_3);
        Txt_desc_none_line_sincal_4 = (TextView) findViewById(R.id.Txt_desc_none_line_sincal_4);

        relative_none_line_1 = (RelativeLayout) findViewById(R.id.relative_none_line_sincal_1);
        relative_none_line_2 = (RelativeLayout) findViewById(R.id.relative_none_line_sincal_2);
        relative_none_line_3 = (RelativeLayout) findViewById(R.id.relative_none_line_sincal_3);
        relative_none_line_4 = (RelativeLayout) findViewById(R.id.relative_none_line_sincal_4);

        frame_shadow_none_line_top = (FrameLayout) findViewById(R.id.frame_shadow_none_line_top);
        frame_shadow_none_line_down = (FrameLayout) findViewById(R.id.frame_shadow_none_line_down);

        linear_navi_top = (LinearLayout) findViewById(R.id.linear_navi_top);
        linear_navi_bot = (LinearLayout) findViewById(R.id.linear_navi_bot);

        txt_navi_top_1 = (TextView) findViewById(R.id.Txt_navi_top_1);
        txt_navi_top_2 = (TextView) findViewById(R.id.Txt_navi_top_2);
        txt_navi_top_3 = (TextView) findViewById(R.id.Txt_navi_top_3);
        txt_navi_top_4 = (TextView) findViewById(R.id.Txt_navi_top_4);
        txt_navi_top_5 = (TextView) findViewById(R.id.Txt_navi_top_5);
        txt_navi_top_6 = (TextView) findViewById(R.id.Txt_navi_top_6);
        txt_navi_top_7 = (TextView) findViewById(R.id.Txt_navi_top_7);

        txt_navi_bot_1 = (TextView) findViewById(R.id.Txt_navi_bot_1);
        txt_navi_bot_2 = (TextView) findViewById(R.id.Txt_navi_bot_2);
        txt_navi_bot_3 = (TextView) findViewById(R.id.Txt_navi_bot_3);
        txt_navi_bot_4 = (TextView) findViewById(R.id.Txt_navi_bot_4);
        txt_navi_bot_5 = (TextView) findViewById(R.id.Txt_navi_bot_5);
        txt_navi_bot_6 = (TextView) findViewById(R.id.Txt_navi_bot_6);
        txt_navi_bot_7 = (TextView) findViewById(R.id.Txt_navi_bot_7);

        txt_remember_calori_title = (TextView) findViewById(R.id.Txt_remember_calori_title);
        Txt_remember_calori_icon = (TextView) findViewById(R.id.Txt_remember_calori_icon);
        txt_desc_none_line_submit = (TextView) findViewById(R.id.Txt_desc_none_line_submit);

        line_chart = (LineChart) findViewById(R.id.chart_goal_line_sincal);

        none_line_chart = (LineChart) findViewById(R.id.chart_goal_none_line_sincal);

        linear_sincal = (LinearLayout) findViewById(R.id.linear_sincal);
        linear_chan_type = (LinearLayout) findViewById(R.id.Linear_chane_type);

        Linear_none_line = (LinearLayout) findViewById(R.id.Linear_none_line);
        Linear_none_line_submit = (LinearLayout) findViewById(R.id.Linear_none_line_submit);

        linear_save_goal = (LinearLayout) findViewById(R.id.linear_save_goal);
        // The save bar starts pushed down by linear_y_height_save_down. Later slides use
        // translationYBy, which is relative, so save_up records whether the upward slide has
        // happened, and goal_delete slides the bar back down by the same dimension.
        linear_save_goal.setTranslationY(getResources().getDimension(R.dimen.linear_y_height_save_down));

        frame_1 = (FrameLayout) findViewById(R.id.Frame_line_goal_1);
        frame_2 = (FrameLayout) findViewById(R.id.Frame_line_goal_2);
        frame_3 = (FrameLayout) findViewById(R.id.Frame_line_goal_3);
        frame_4 = (FrameLayout) findViewById(R.id.Frame_line_goal_4);
        frame_5 = (FrameLayout) findViewById(R.id.Frame_line_goal_5);
        frame_6 = (FrameLayout) findViewById(R.id.Frame_line_goal_6);
        frame_7 = (FrameLayout) findViewById(R.id.Frame_line_goal_7);
        frame_8 = (FrameLayout) findViewById(R.id.Frame_line_goal_8);
        frame_9 = (FrameLayout) findViewById(R.id.Frame_line_remember_add_1);
        frame_10 = (FrameLayout) findViewById(R.id.Frame_line_remember_add_2);

        frame_11 = (FrameLayout) findViewById(R.id.Frame_line_remember_add_3);
        frame_12 = (FrameLayout) findViewById(R.id.Frame_line_remember_add_4);
        frame_13 = (FrameLayout) findViewById(R.id.Frame_line_remember_add_5);
        frame_14 = (FrameLayout) findViewById(R.id.Frame_line_remember_add_6);
        frame_15 = (FrameLayout) findViewById(R.id.Frame_line_remember_add_7);
        frame_16 = (FrameLayout) findViewById(R.id.Frame_line_remember_add_8);
        frame_17 = (FrameLayout) findViewById(R.id.Frame_line_remember_add_9);
        frame_18 = (FrameLayout) findViewById(R.id.Frame_line_remember_add_10);
        frame_19 = (FrameLayout) findViewById(R.id.Frame_line_remember_add_11);

        frame_20 = (FrameLayout) findViewById(R.id.Frame_line_goal_type_1);
        frame_21 = (FrameLayout) findViewById(R.id.Frame_line_goal_type_2);

        frame_22 = (FrameLayout) findViewById(R.id.Frame_line_calori_tpe_1);
        frame_23 = (FrameLayout) findViewById(R.id.Frame_line_calori_tpe_2);
        frame_24 = (FrameLayout) findViewById(R.id.Frame_line_calori_tpe_3);
        frame_25 = (FrameLayout) findViewById(R.id.Frame_line_calori_tpe_4);
        frame_26 = (FrameLayout) findViewById(R.id.Frame_line_calori_tpe_5);

        frame_bottom = (FrameLayout) findViewById(R.id.frame_bottom);

        TxtOk.setTypeface(Icon);
        TxtOk_1.setTypeface(Icon);
        TxtOk_2.setTypeface(Icon);
        TxtOk_3.setTypeface(Icon);
        TxtOk_4.setTypeface(Icon);
        TxtSum_w.setTypeface(Yekan);
        TxtSum_w_1.setTypeface(Yekan);
        TxtSum_w_2.setTypeface(Yekan);
        TxtSum_w_3.setTypeface(Yekan);
        TxtSum_w_4.setTypeface(Yekan);

        Submit_none_line_Btn.setTypeface(Yekan);

        Txt_save_goal.setTypeface(Yekan);
        Txt_cancel_goal.setTypeface(Yekan);

        TxtSplit_Null.setTypeface(Yekan);

        TxtAddGoal_Back.setTypeface(Icon);
        TxtAddGoal_Icon.setTypeface(Icon);

        TxtCustom.setTypeface(Yekan);
        TxtCustomNum.setTypeface(Yekan);
        TxtCustomTag.setTypeface(Yekan);

        Radio_goal_01.setTypeface(Yekan);
        Radio_goal_02.setTypeface(Yekan);
        Radio_goal_03.setTypeface(Yekan);
        Radio_goal_04.setTypeface(Yekan);

        TxtGoalAffer.setTypeface(Yekan);

        TxtCaloriGoal_num.setTypeface(Yekan);
        TxtCaloriGoal_week.setTypeface(Yekan);
        TxtCaloriGoal_g_1.setTypeface(Yekan);
        TxtCaloriGoal_date.setTypeface(Yekan);
        Txt_week_remember.setTypeface(Icon);

        TxtCaloriGoal_num_2.setTypeface(Yekan);
        TxtCaloriGoal_week_2.setTypeface(Yekan);
        TxtCaloriGoal_g_2.setTypeface(Yekan);
        TxtCaloriGoal_date_2.setTypeface(Yekan);
        Txt_week_remember_2.setTypeface(Icon);

        TxtCaloriGoal_num_3.setTypeface(Yekan);
        TxtCaloriGoal_week_3.setTypeface(Yekan);
        TxtCaloriGoal_g_3.setTypeface(Yekan);
        TxtCaloriGoal_date_3.setTypeface(Yekan);
        Txt_week_remember_3.setTypeface(Icon);

        TxtCaloriGoal_num_4.setTypeface(Yekan);
        TxtCaloriGoal_week_4.setTypeface(Yekan);
        TxtCaloriGoal_g_4.setTypeface(Yekan);
        TxtCaloriGoal_date_4.setTypeface(Yekan);
        Txt_week_remember_4.setTypeface(Icon);

        TxtCaloriGoal_num_5.setTypeface(Yekan);
        TxtCaloriGoal_week_5.setTypeface(Yekan);
        TxtCaloriGoal_g_5.setTypeface(Yekan);
        TxtCaloriGoal_date_5.setTypeface(Yekan);
        Txt_week_remember_5.setTypeface(Icon);

        TxtCaloriGoal_num_6.setTypeface(Yekan);
        TxtCaloriGoal_week_6.setTypeface(Yekan);
        TxtCaloriGoal_g_6.setTypeface(Yekan);
        TxtCaloriGoal_date_6.setTypeface(Yekan);
        Txt_week_remember_6.setTypeface(Icon);

        TxtSplit_Back.setTypeface(Icon);
        TxtSplit_Icon.setTypeface(Icon);

        TxtCalori_Add_Icon.setTypeface(Icon);
        TxtCalori_Add_Back.setTypeface(Icon);
        TxtCalori_Back.setTypeface(Icon);
        TxtCalori_Icon.setTypeface(Icon);

        TxtBurn_Back.setTypeface(Icon);
        TxtBurn_Icon.setTypeface(Icon);

        TxtCalori_Desc.setTypeface(Yekan);
        TxtCalori_Title.setTypeface(Yekan);
        TxtCalori_Num.setTypeface(Yekan);
        TxtCalori_Tag.setTypeface(Yekan);

        TxtPlusW.setTypeface(Yekan);

        TxtGoal_Num.setTypeface(Yekan);
        TxtGoal_Txt.setTypeface(Yekan);
        TxtGoal_desc.setTypeface(Yekan);
        TxtGoal_date.setTypeface(Yekan);

        TxtBack.setTypeface(Icon);

        TxtW_back.setTypeface(Icon);
        TxtW_Icon.setTypeface(Icon);
        TxtInfo.setTypeface(Icon);

        Txt_title_burn_2.setTypeface(Yekan);
        Txt_title_burn_3.setTypeface(Yekan);
        Txt_title_burn_6.setTypeface(Yekan);
        Txt_title_burn_7.setTypeface(Yekan);
        Txt_title_burn_8.setTypeface(Yekan);
        Txt_desc_burn_2.setTypeface(Yekan);
        Txt_desc_burn_3.setTypeface(Yekan);
        Txt_desc_burn_6.setTypeface(Yekan);
        Txt_desc_burn_7.setTypeface(Yekan);
        Txt_desc_burn_8.setTypeface(Yekan);

        Txt_burn_title.setTypeface(Yekan);
        Txt_burn_mokamel_title.setTypeface(Yekan);
        Txt_burn_mokamel_desc.setTypeface(Yekan);

        Txt_burn_m_title_1.setTypeface(Yekan);
        Txt_burn_m_info_1_1.setTypeface(Yekan);
        Txt_burn_m_num_1.setTypeface(Yekan);
        Txt_burn_m_remember_icon_1.setTypeface(Icon);
        Txt_burn_m_remember_title_1.setTypeface(Yekan);

        Txt_burn_m_title_2.setTypeface(Yekan);
        Txt_burn_m_info_2_1.setTypeface(Yekan);
        Txt_burn_m_num_2.setTypeface(Yekan);
        Txt_burn_m_remember_icon_2.setTypeface(Icon);
        Txt_burn_m_remember_title_2.setTypeface(Yekan);

        Txt_burn_m_title_3.setTypeface(Yekan);
        Txt_burn_m_info_3_1.setTypeface(Yekan);
        Txt_burn_m_num_3.setTypeface(Yekan);
        Txt_burn_m_remember_icon_3.setTypeface(Icon);
        Txt_burn_m_remember_title_3.setTypeface(Yekan);

        Txt_burn_m_title_4.setTypeface(Yekan);
        Txt_burn_m_info_4_1.setTypeface(Yekan);
        Txt_burn_m_num_4.setTypeface(Yekan);
        Txt_burn_m_remember_icon_4.setTypeface(Icon);
        Txt_burn_m_remember_title_4.setTypeface(Yekan);

        Txt_burn_m_title_5.setTypeface(Yekan);
        Txt_burn_m_info_5_1.setTypeface(Yekan);
        Txt_burn_m_num_5.setTypeface(Yekan);
        Txt_burn_m_remember_icon_5.setTypeface(Icon);
        Txt_burn_m_remember_title_5.setTypeface(Yekan);

        Txt_burn_m_title_6.setTypeface(Yekan);
        Txt_burn_m_info_6_1.setTypeface(Yekan);
        Txt_burn_m_num_6.setTypeface(Yekan);
        Txt_burn_m_remember_icon_6.setTypeface(Icon);
        Txt_burn_m_remember_title_6.setTypeface(Yekan);

        Txt_type_1.setTypeface(Yekan);
        Txt_type_2.setTypeface(Yekan);

        radio_date_1.setTypeface(Yekan);
        radio_date_2.setTypeface(Yekan);
        radio_date_3.setTypeface(Yekan);
        radio_date_4.setTypeface(Yekan);

        Txt_stop_date.setTypeface(Yekan);
        Txt_stop_lose.setTypeface(Yekan);

        radio_type_mode_1.setTypeface(Yekan);
        radio_type_mode_2.setTypeface(Yekan);
        radio_type_mode_3.setTypeface(Yekan);

        Txt_icon.setTypeface(Icon);

        Txt_title_line_sincal.setTypeface(Yekan);
        Txt_desc_line_sincal.setTypeface(Yekan);
        Txt_title_none_line_sincal.setTypeface(Yekan);
        Txt_desc_none_line_sincal.setTypeface(Yekan);

        Txt_title_none_line_sincal_1.setTypeface(Yekan);
        Txt_title_none_line_sincal_2.setTypeface(Yekan);
        Txt_title_none_line_sincal_3.setTypeface(Yekan);
        Txt_title_none_line_sincal_4.setTypeface(Yekan);

        Txt_desc_none_line_sincal_1.setTypeface(Yekan);
        Txt_desc_none_line_sincal_2.setTypeface(Yekan);
        Txt_desc_none_line_sincal_3.setTypeface(Yekan);
        Txt_desc_none_line_sincal_4.setTypeface(Yekan);

        txt_navi_top_1.setTypeface(Icon);
        txt_navi_top_2.setTypeface(Icon);
        txt_navi_top_3.setTypeface(Icon);
        txt_navi_top_4.setTypeface(Icon);
        txt_navi_top_5.setTypeface(Icon);
        txt_navi_top_6.setTypeface(Icon);
        txt_navi_top_7.setTypeface(Icon);

        txt_navi_bot_1.setTypeface(Icon);
        txt_navi_bot_2.setTypeface(Icon);
        txt_navi_bot_3.setTypeface(Icon);
        txt_navi_bot_4.setTypeface(Icon);
        txt_navi_bot_5.setTypeface(Icon);
        txt_navi_bot_6.setTypeface(Icon);
        txt_navi_bot_7.setTypeface(Icon);

        txt_remember_calori_title.setTypeface(Yekan);
        Txt_remember_calori_icon.setTypeface(Icon);
        txt_desc_none_line_submit.setTypeface(Yekan);

        String desc_burn = getString(R.string.goal_burn_desc);
        SpannableString content = new SpannableString(desc_burn);
        // The underline runs from character 35 to the end, so goal_burn_desc must be at least 35
        // characters long or setSpan throws. The same spanned text is shared by four description
        // views.
        content.setSpan(new UnderlineSpan(), 35, desc_burn.length(), 0);

        Txt_desc_burn_2.setText(content);
        Txt_desc_burn_3.setText(content);
        Txt_desc_burn_6.setText(content);
        Txt_desc_burn_7.setText(content);

        String desc_m_burn = getString(R.string.goal_burn_mokamel_desc);
        SpannableString content_mokamel = new SpannableString(desc_m_burn);
        // Same rule with an offset of 26 for goal_burn_mokamel_desc, whose spanned text is shared
        // by the six supplement info rows.
        content_mokamel.setSpan(new UnderlineSpan(), 26, desc_m_burn.length(), 0);

        Txt_burn_m_info_1_1.setText(content_mokamel);
        Txt_burn_m_info_2_1.setText(content_mokamel);
        Txt_burn_m_info_3_1.setText(content_mokamel);
        Txt_burn_m_info_4_1.setText(content_mokamel);
        Txt_burn_m_info_5_1.setText(content_mokamel);
        Txt_burn_m_info_6_1.setText(content_mokamel);

        System.gc();

        // The apply-calorie button starts collapsed; CaloriOn scales it to 1 and CaloriOff back to
        // 0.
        RelativeCalAdd_Btn.setScaleX(0);
        RelativeCalAdd_Btn.setScaleY(0);

        // Shows the raw starting progress; once the listener below is attached, the number shown
        // is 50 plus the progress.
        TxtCalori_Num.setText(String.valueOf(SeekCalori.getProgress()));

        WSeekBar_Number = AnimationUtils.loadAnimation(this, R.anim.seekbar_number);
        WseekBar_Number_Out = AnimationUtils.loadAnimation(this, R.anim.seekbar_number_out);

        // Each preset has its own animation instance, so tapping a second preset does not restart
        // the first one's bounce.
        ImageButton_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_3 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_4 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_Split = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_AddGoal = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_AddCal = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_SubmitGoal = AnimationUtils.loadAnimation(this, R.anim.image_button);

        // alert_anim is one instance that the presets and the goal seek bar restart on
        // RelativeAddGoal. alert_anim_calori does the same for the apply-calorie button.
        alert_anim = AnimationUtils.loadAnimation(this, R.anim.alet);
        alert_anim_calori = AnimationUtils.loadAnimation(this, R.anim.alet);


        // Start reads the stored goal, fills the shared fields and applies theme colours. It must
        // follow the view lookups above and precede the listeners and seek-bar range that use its
        // results.
        Start();

        // The second argument is the coin price stored in stop_coin, and the third is the period
        // in days stored in stop_day. The first option costs 350 coins for 186 days, and
        // submitGoal adds stop_day to today to get the end date of the maintain goal.
        click_on_date(radio_date_1, 350, 186);
        click_on_date(radio_date_2, 200, 93);
        click_on_date(radio_date_3, 150, 62);
        click_on_date(radio_date_4, 100, 31);

        // The id becomes sin when the card is tapped, so cards 1 to 4 select chart modes 2 to 5.
        click_on_relative_none_line(2, relative_none_line_1, Txt_title_none_line_sincal_1, Txt_desc_none_line_sincal_1);
        click_on_relative_none_line(3, relative_none_line_2, Txt_title_none_line_sincal_2, Txt_desc_none_line_sincal_2);
        click_on_relative_none_line(4, relative_none_line_3, Txt_title_none_line_sincal_3, Txt_desc_none_line_sincal_3);
        click_on_relative_none_line(5, relative_none_line_4, Txt_title_none_line_sincal_4, Txt_desc_none_line_sincal_4);

        // Ids 1 to 6 pick which help string the info dialog shows.
        click_on_desc_none_line(Txt_desc_line_sincal, 1);
        click_on_desc_none_line(Txt_desc_none_line_sincal, 2);
        click_on_desc_none_line(Txt_desc_none_line_sincal_1, 3);
        click_on_desc_none_line(Txt_desc_none_line_sincal_2, 4);
        click_on_desc_none_line(Txt_desc_none_line_sincal_3, 5);
        click_on_desc_none_line(Txt_desc_none_line_sincal_4, 6);

        // The toggles stay opposite: each branch sets the other toggle to the reverse state.
        // CompoundButton calls the listener only when the state really changes, so the call back
        // from the other listener finds this toggle already in place and stops there.
        toggle_line_sincal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked selects the flat week, sin 0.
                if (b) {
                    sin = 0;
                    toggle_none_line_sincal.setChecked(false);

                    line_chart_update();

                } else {
                    // Unchecked selects the first patterned mode. The submit panel appears only
                    // while no mode has been paid for, that is while sin_submit is 0.
                    sin = 2;
                    line_chart.setVisibility(View.GONE);
                    none_line_chart.setVisibility(View.VISIBLE);

                    Txt_title_line_sincal.setTextColor(SEMI_TEXT_COLOR_lighter);
                    Txt_title_none_line_sincal.setTextColor(getResources().getColor(R.color.green_calori));

                    Linear_none_line.setVisibility(View.VISIBLE);
                    if (sin_submit == 0) {
                        Linear_none_line_submit.setVisibility(View.VISIBLE);
                    }
                    frame_shadow_none_line_top.setVisibility(View.VISIBLE);

                    toggle_none_line_sincal.setChecked(true);

                    // For a saved goal whose recorded mode is the flat one (sin_submit 1), no
                    // payment is asked. The record is rewritten at once with the new sin as its
                    // last field.
                    if ((sub == 1) && (sin_submit == 1)) {
                        Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" +
                                        CaloriOn + "-" + L_Calori + "-" + (int) w + "-" + part_6 + "-" + day_1 + "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif + "-" + sin,
                                app_version, true, id_temp, false);
                    }

                    none_line_chart_update();

                }
            }
        });

        // Checking this toggle starts at mode 2 and highlights the first card, matching the chart
        // just drawn.
        toggle_none_line_sincal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    sin = 2;
                    toggle_line_sincal.setChecked(false);

                    none_line_chart_update();

                    relative_non_line_off();

                    relative_none_line_1.setBackgroundColor(GREEN_ALPHA_BACK);
                    Txt_title_none_line_sincal_1.setTextColor(GRAY_1);
                    Txt_title_none_line_sincal_1.setTextSize(13);
                    Txt_desc_none_line_sincal_1.setTextColor(SEMI_TEXT_COLOR_lighter);

                } else {
                    // Unchecking returns to the flat week and hides the pattern cards, the submit
                    // panel and the day arrows.
                    sin = 0;
                    none_line_chart.setVisibility(View.GONE);
                    line_chart.setVisibility(View.VISIBLE);

                    Txt_title_none_line_sincal.setTextColor(SEMI_TEXT_COLOR_lighter);
                    Txt_title_line_sincal.setTextColor(getResources().getColor(R.color.green_calori));

                    Linear_none_line.setVisibility(View.GONE);
                    Linear_none_line_submit.setVisibility(View.GONE);
                    frame_shadow_none_line_top.setVisibility(View.GONE);

                    linear_navi_top.setVisibility(View.GONE);
                    linear_navi_bot.setVisibility(View.GONE);

                    toggle_line_sincal.setChecked(true);

                    // When a paid patterned mode was recorded (sin_submit above 1), the record is
                    // rewritten with 1 as its mode and sin_submit follows. A later return to
                    // patterns then takes the free path at 905 instead of the submit panel.
                    if ((sub == 1) && (sin_submit > 1)) {
                        Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" +
                                        CaloriOn + "-" + L_Calori + "-" + (int) w + "-" + part_6 + "-" + day_1 + "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif + "-1",
                                app_version, true, id_temp, false);
                        sin_submit = 1;
                    }

                }
            }
        });

        // Buying a patterned mode costs 100 coins and needs a saved goal. The dialog's none_line
        // flag makes its confirm button record the mode instead of saving a goal.
        Submit_none_line_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sub == 1) {
                    dialog_show_coin(100, true);

                } else {
                    MyToast_Long("لطفا هدف خود را ثبت کنید");
                }
            }
        });

        // Checked switches to maintain mode and unchecked back to reach mode. Each branch shows
        // its option panel, retitles the goal text and hides or restores the split and calorie
        // rows. The chosen TYPE_COLOR tints the save bar at the end.
        switch_goal_type.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    linear_type_1.setVisibility(View.VISIBLE);
                    linear_type_2.setVisibility(View.GONE);

                    Txt_icon.setText("\ue160");
                    Txt_icon.setTextColor(RED_STOP);

                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alert_slow_2);
                    Txt_icon.startAnimation(animation);

                    Txt_type_1.setTextColor(TEXT_COLOR);
                    Txt_type_2.setTextColor(SEMI_TEXT_COLOR);

                    TxtGoal_Txt.setText("هدف شما ماندن در وزن:");

                    // In maintain mode the goal number is the current weight rounded, so 72.6
                    // shows as 73.
                    TxtGoal_Num.setText("" + Math.round(stop_w));

                    TxtGoal_desc.setText(getResources().getString(R.string.goal_select_stop_desc));

                    TxtGoal_Num.setTextColor(RED_STOP);

                    relative_split.setVisibility(View.GONE);
                    RelativeSplit_Btn.setVisibility(View.GONE);

                    // The add button's pending pulse is cleared before it is hidden.
                    RelativeAddGoal.clearAnimation();
                    RelativeAddGoal.setVisibility(View.GONE);

                    relative_seek_cal.setVisibility(View.GONE);
                    linear_cal_2.setVisibility(View.GONE);
                    linear_cal_3.setVisibility(View.GONE);
                    linear_cal_4.setVisibility(View.GONE);

                    linear_cal_5.setVisibility(View.GONE);
                    linear_cal_6.setVisibility(View.GONE);
                    linear_cal_7.setVisibility(View.GONE);

                    frame_4.setVisibility(View.GONE);
                    frame_5.setVisibility(View.GONE);
                    frame_6.setVisibility(View.GONE);
                    frame_7.setVisibility(View.GONE);
                    frame_8.setVisibility(View.GONE);

                    TxtCalori_Title.setVisibility(View.GONE);

                    linear_sincal.setVisibility(View.GONE);
                    frame_3.setVisibility(View.GONE);

                    TxtCalori_Desc.setText(getResources().getString(R.string.goal_stop_cal_desc));
                    TxtCalori_Desc.setTextColor(TEXT_COLOR);
                    txt_remember_calori_title.setTextColor(TEXT_COLOR);
                    Txt_remember_calori_icon.setTextColor(TEXT_COLOR);


                    TxtCalori_Desc.setTextSize(12);
                    TxtCalori_Desc.setPadding(0, 30, 0, 40);

                    // Checking mode 1 runs its listener when it was not already checked, which can
                    // slide the save bar up if a period has been picked.
                    stop = true;
                    radio_type_mode_1.setChecked(true);

                    // Split and calorie management cannot stay on in maintain mode, so any that
                    // were on are switched off here.
                    if (SplitOn == 1) {
                        SplitOff();
                    }
                    if (CaloriOn == 1) {
                        CaloriOff();
                    }

                    // TYPE_COLOR carries the mode colour to the save bar below and to later
                    // setTheme calls.
                    TYPE_COLOR = getResources().getColor(R.color.Red_false);

                } else {

                    linear_type_2.setVisibility(View.VISIBLE);
                    linear_type_1.setVisibility(View.GONE);

                    Txt_icon.setText("\ue159");
                    Txt_icon.setTextColor(GREED_PLAY);

                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alert_slow_2);
                    Txt_icon.startAnimation(animation);

                    Txt_type_2.setTextColor(TEXT_COLOR);
                    Txt_type_1.setTextColor(SEMI_TEXT_COLOR);

                    TxtGoal_Txt.setText("هدف شما رسیدن به وزن:");

                    TxtGoal_Num.setText("--");
                    TxtGoal_desc.setText(getResources().getString(R.string.goal_select_desc));

                    TxtGoal_Num.setTextColor(GREED_PLAY);

                    relative_split.setVisibility(View.VISIBLE);
                    RelativeSplit_Btn.setVisibility(View.VISIBLE);

                    // The add button reappears from scale 0 and grows to full size over 500 ms.
                    RelativeAddGoal.setVisibility(View.VISIBLE);
                    RelativeAddGoal.setScaleX(0);
                    RelativeAddGoal.setScaleY(0);
                    RelativeAddGoal.animate().setDuration(500).scaleX(1).scaleY(1);

                    relative_seek_cal.setVisibility(View.VISIBLE);
                    linear_cal_2.setVisibility(View.VISIBLE);
                    linear_cal_3.setVisibility(View.VISIBLE);
                    linear_cal_4.setVisibility(View.VISIBLE);

                    linear_cal_5.setVisibility(View.VISIBLE);
                    linear_cal_6.setVisibility(View.VISIBLE);
                    linear_cal_7.setVisibility(View.VISIBLE);

                    frame_4.setVisibility(View.VISIBLE);
                    frame_5.setVisibility(View.VISIBLE);
                    frame_6.setVisibility(View.VISIBLE);
                    frame_7.setVisibility(View.VISIBLE);
                    frame_8.setVisibility(View.VISIBLE);

                    TxtCalori_Title.setVisibility(View.VISIBLE);
                    TxtCalori_Desc.setText("میزان کاهش را ثبت کنید");
                    TxtCalori_Desc.setTextColor(SEMI_TEXT_COLOR_lighter);
                    txt_remember_calori_title.setTextColor(SEMI_TEXT_COLOR_lighter);
                    Txt_remember_calori_icon.setTextColor(SEMI_TEXT_COLOR_lighter);

                    TxtCalori_Desc.setTextSize(13);
                    TxtCalori_Desc.setPadding(0, 0, 0, 0);

                    // With stop false again, the calorie toggle works and the save button uses the
                    // per-kilogram price.
                    stop = false;

                    TYPE_COLOR = getResources().getColor(R.color.green_calori_darker);
                }

                linear_save_goal.setBackgroundColor(TYPE_COLOR);

            }
        });

        // The three mode listeners differ only in which button is enlarged in red and which value
        // lands in type_1_mode.
        radio_type_mode_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                    radio_type_mode_1.startAnimation(animation);

                    radio_type_mode_1.setTextColor(RED_STOP);
                    radio_type_mode_1.setTextSize(16);

                    radio_type_mode_2.setTextSize(12);
                    radio_type_mode_2.setTextColor(SEMI_TEXT_COLOR_lighter);
                    radio_type_mode_3.setTextSize(12);
                    radio_type_mode_3.setTextColor(SEMI_TEXT_COLOR_lighter);

                    type_1_mode = 1;

                    // stop_coin stays 0 until a period is tapped, so the save bar rises only once
                    // a priced period exists. save_up keeps the relative slide from running twice.
                    if ((stop_coin != 0) && !save_up) {
                        frame_bottom.setVisibility(View.INVISIBLE);
                        linear_save_goal.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_y_height_save_up));
                        save_up = true;
                    }
                }
            }
        });

        radio_type_mode_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                    radio_type_mode_2.startAnimation(animation);

                    radio_type_mode_2.setTextColor(RED_STOP);
                    radio_type_mode_2.setTextSize(16);

                    radio_type_mode_1.setTextSize(12);
                    radio_type_mode_1.setTextColor(SEMI_TEXT_COLOR_lighter);
                    radio_type_mode_3.setTextSize(12);
                    radio_type_mode_3.setTextColor(SEMI_TEXT_COLOR_lighter);

                    type_1_mode = 2;

                    if ((stop_coin != 0) && !save_up) {
                        frame_bottom.setVisibility(View.INVISIBLE);
                        linear_save_goal.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_y_height_save_up));
                        save_up = true;
                    }
                }
            }
        });

        radio_type_mode_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                    radio_type_mode_3.startAnimation(animation);

                    radio_type_mode_3.setTextColor(RED_STOP);
                    radio_type_mode_3.setTextSize(16);

                    radio_type_mode_1.setTextSize(12);
                    radio_type_mode_1.setTextColor(SEMI_TEXT_COLOR_lighter);
                    radio_type_mode_2.setTextSize(12);
                    radio_type_mode_2.setTextColor(SEMI_TEXT_COLOR_lighter);

                    type_1_mode = 3;

                    if ((stop_coin != 0) && !save_up) {
                        frame_bottom.setVisibility(View.INVISIBLE);
                        linear_save_goal.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_y_height_save_up));
                        save_up = true;
                    }
                }
            }
        });

        // The protein, carb, meal and calorie-list switches only store a flag. commit writes it
        // before the call returns, and burn_update reads these flags back.
        Swich_Btn_burn_2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Txt_title_burn_2.setTextColor(TEXT_COLOR);
                    editor.putBoolean("pro", true);
                    editor.commit();
                } else {
                    Txt_title_burn_2.setTextColor(SEMI_TEXT_COLOR_lighter);
                    editor.putBoolean("pro", false);
                    editor.commit();

                }

            }
        });

        Swich_Btn_burn_7.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Txt_title_burn_7.setTextColor(TEXT_COLOR);
                    editor.putBoolean("carb", true);
                    editor.commit();
                } else {
                    Txt_title_burn_7.setTextColor(SEMI_TEXT_COLOR_lighter);
                    editor.putBoolean("carb", false);
                    editor.commit();

                }

            }
        });

        Swich_Btn_burn_6.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Txt_title_burn_6.setTextColor(TEXT_COLOR);
                    editor.putBoolean("meal", true);
                    editor.commit();
                } else {
                    Txt_title_burn_6.setTextColor(SEMI_TEXT_COLOR_lighter);
                    editor.putBoolean("meal", false);
                    editor.commit();

                }

            }
        });

        // Water uses a reminder row instead of a flag. Turning it on opens the reminder screen
        // with these values, and turning it off deletes the row named water. burn_update and
        // check_remember read the switch state back from the reminder table.
        Swich_Btn_burn_3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Txt_title_burn_3.setTextColor(TEXT_COLOR);

                    id_name = "water";
                    REQ_notif = "10";
                    name = "نوشیدن آب روزانه";
                    remember_date = miladiDate_st;
                    if_replay_week = "1,2,3,4,5,6,7";
                    icon_id = "\ue228";
                    color = "#3FB1E5";
                    note_string = "یک لیوان آب بنوش";

                    // add_remember reads the fields just set, so they must be assigned first.
                    add_remember();

                } else {
                    Txt_title_burn_3.setTextColor(SEMI_TEXT_COLOR_lighter);
                    db_remember.open();
                    db_remember.deleteItemBy_id_name("water");
                    db_remember.close();
                }
            }
        });

        Swich_Btn_burn_8.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Txt_title_burn_8.setTextColor(TEXT_COLOR);
                    editor.putBoolean("calori_list", true);
                    editor.commit();
                } else {
                    Txt_title_burn_8.setTextColor(SEMI_TEXT_COLOR_lighter);
                    editor.putBoolean("calori_list", false);
                    editor.commit();

                }

            }
        });

        // Each supplement switch shows or hides its two detail rows and stores its flag. Switching
        // off also deletes the reminder whose id_name click_on_check uses for that row, so the
        // names here and there must match.
        Swich_Btn_burn_m_1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Txt_burn_m_title_1.setTextColor(TEXT_COLOR);
                    Relative_m_1_sub_1.setVisibility(View.VISIBLE);
                    Relative_m_1_sub_2.setVisibility(View.VISIBLE);

                    editor.putBoolean("tea", true);
                    editor.commit();
                } else {
                    Txt_burn_m_title_1.setTextColor(SEMI_TEXT_COLOR_lighter);
                    Relative_m_1_sub_1.setVisibility(View.GONE);
                    Relative_m_1_sub_2.setVisibility(View.GONE);

                    db_remember.open();
                    db_remember.deleteItemBy_id_name("tea_green_burn");
                    db_remember.close();

                    editor.putBoolean("tea", false);
                    editor.commit();
                }

            }
        });

        Swich_Btn_burn_m_2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Txt_burn_m_title_2.setTextColor(TEXT_COLOR);
                    Relative_m_2_sub_1.setVisibility(View.VISIBLE);
                    Relative_m_2_sub_2.setVisibility(View.VISIBLE);

                    editor.putBoolean("limo", true);
                    editor.commit();
                } else {
                    Txt_burn_m_title_2.setTextColor(SEMI_TEXT_COLOR_lighter);
                    Relative_m_2_sub_1.setVisibility(View.GONE);
                    Relative_m_2_sub_2.setVisibility(View.GONE);

                    db_remember.open();
                    db_remember.deleteItemBy_id_name("limo_burn");
                    db_remember.close();

                    editor.putBoolean("limo", false);
                    editor.commit();
                }

            }
        });

        Swich_Btn_burn_m_3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Txt_burn_m_title_3.setTextColor(TEXT_COLOR);
                    Relative_m_3_sub_1.setVisibility(View.VISIBLE);
                    Relative_m_3_sub_2.setVisibility(View.VISIBLE);

                    editor.putBoolean("katan", true);
                    editor.commit();
                } else {
                    Txt_burn_m_title_3.setTextColor(SEMI_TEXT_COLOR_lighter);
                    Relative_m_3_sub_1.setVisibility(View.GONE);
                    Relative_m_3_sub_2.setVisibility(View.GONE);

                    db_remember.open();
                    db_remember.deleteItemBy_id_name("katan_burn");
                    db_remember.close();

                    editor.putBoolean("katan", false);
                    editor.commit();
                }

            }
        });

        Swich_Btn_burn_m_4.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Txt_burn_m_title_4.setTextColor(TEXT_COLOR);
                    Relative_m_4_sub_1.setVisibility(View.VISIBLE);
                    Relative_m_4_sub_2.setVisibility(View.VISIBLE);

                    editor.putBoolean("sir", true);
                    editor.commit();
                } else {
                    Txt_burn_m_title_4.setTextColor(SEMI_TEXT_COLOR_lighter);
                    Relative_m_4_sub_1.setVisibility(View.GONE);
                    Relative_m_4_sub_2.setVisibility(View.GONE);

                    db_remember.open();
                    db_remember.deleteItemBy_id_name("sir_burn");
                    db_remember.close();

                    editor.putBoolean("sir", false);
                    editor.commit();
                }

            }
        });

        Swich_Btn_burn_m_5.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Txt_burn_m_title_5.setTextColor(TEXT_COLOR);
                    Relative_m_5_sub_1.setVisibility(View.VISIBLE);
                    Relative_m_5_sub_2.setVisibility(View.VISIBLE);

                    editor.putBoolean("zireh", true);
                    editor.commit();
                } else {
                    Txt_burn_m_title_5.setTextColor(SEMI_TEXT_COLOR_lighter);
                    Relative_m_5_sub_1.setVisibility(View.GONE);
                    Relative_m_5_sub_2.setVisibility(View.GONE);

                    db_remember.open();
                    db_remember.deleteItemBy_id_name("zireh_burn");
                    db_remember.close();

                    editor.putBoolean("zireh", false);
                    editor.commit();
                }

            }
        });

        Swich_Btn_burn_m_6.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Txt_burn_m_title_6.setTextColor(TEXT_COLOR);
                    Relative_m_6_sub_1.setVisibility(View.VISIBLE);
                    Relative_m_6_sub_2.setVisibility(View.VISIBLE);
                    editor.putBoolean("serkeh", true);
                    editor.commit();
                } else {
                    Txt_burn_m_title_6.setTextColor(SEMI_TEXT_COLOR_lighter);
                    Relative_m_6_sub_1.setVisibility(View.GONE);
                    Relative_m_6_sub_2.setVisibility(View.GONE);

                    db_remember.open();
                    db_remember.deleteItemBy_id_name("serkeh_burn");
                    db_remember.close();

                    editor.putBoolean("serkeh", false);
                    editor.commit();
                }

            }
        });

        clickOn_info(Txt_desc_burn_2, getString(R.string.goal_desc_protein));
        clickOn_info(Txt_desc_burn_7, getString(R.string.goal_desc_carb));
        clickOn_info(Txt_desc_burn_6, getString(R.string.goal_desc_meal));
        clickOn_info(Txt_desc_burn_3, getString(R.string.goal_desc_water));

        clickOn_info(Txt_burn_m_info_1_1, getString(R.string.goal_desc_mokamel_tea));
        clickOn_info(Txt_burn_m_info_2_1, getString(R.string.goal_desc_mokamel_limo));
        clickOn_info(Txt_burn_m_info_3_1, getString(R.string.goal_desc_mokamel_katan));
        clickOn_info(Txt_burn_m_info_4_1, getString(R.string.goal_desc_mokamel_sir));
        clickOn_info(Txt_burn_m_info_5_1, getString(R.string.goal_desc_mokamel_zireh));
        clickOn_info(Txt_burn_m_info_6_1, getString(R.string.goal_desc_mokamel_serkeh));

        TxtInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_show_info(getResources().getString(R.string.Goal_info));
            }
        });

        // Burn tips need a saved goal. The first tap turns them on and stores the burn flag that
        // Start reads to restore the section. When they are already on, a confirm dialog of type 3
        // turns them off.
        TxtBurn_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sub is 1 only after a goal is saved, or after Start restores a saved one.
                if (sub == 1) {
                    if (BurnOn == 0) {
                        BurnOn();
                        editor.putBoolean("burn", true);
                        editor.commit();
                    } else {
                        dialog_ask(3);
                    }
                } else {
                    MyToast_Long("هدف خود را ثبت کنید");
                }
            }
        });

        // Tapping a supplement's second row creates its reminder through click_on_check.
        click_on_check(Relative_m_1_sub_2);
        click_on_check(Relative_m_2_sub_2);
        click_on_check(Relative_m_3_sub_2);
        click_on_check(Relative_m_4_sub_2);
        click_on_check(Relative_m_5_sub_2);
        click_on_check(Relative_m_6_sub_2);

        // Applies the pending pick gTemp as the goal, limited to 25 kg either way from the current
        // weight, then refreshes the split and calorie sections that are on.
        RelativeAddGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reparses the current weight, replacing the part_5 value Start may have put in w.
                w = Float.valueOf(weight);

                RelativeAddGoal.clearAnimation();

                // gTemp 0 means no preset or seek value has been chosen yet.
                if (gTemp == 0) {
                    MyToast_Long("هدف را مشخص کنید");
                } else {

                    // A valid pick raises the save bar, once.
                    if (!save_up) {
                        frame_bottom.setVisibility(View.INVISIBLE);
                        linear_save_goal.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_y_height_save_up));
                        save_up = true;
                    }

                    // A loss larger than 25 kg is capped. Weight 100 and pick 70 differ by 30, so
                    // goal becomes 100 minus 25, that is 75.
                    if (w - gTemp > 25) {
                        goal = Math.round(w) - 25;
                        TxtGoal_Num.setText("" + goal);

                        MyToast_Long("25 کیلوگرم کاهش وزن در نظر گرفته شد");

                        if (SplitOn != 0) {
                            SplitUpdate();
                        }
                        if (CaloriOn != 0) {
                            CaloriUpdate();
                        }

                    } else if (w - gTemp < -25) {
                        // A gain larger than 25 kg is capped the same way. Weight 80.4 and pick
                        // 110 give -29.6, so goal becomes 80 plus 25, that is 105.
                        goal = Math.round(w) + 25;
                        TxtGoal_Num.setText("" + goal);

                        MyToast_Long("25 کیلوگرم افزایش وزن در نظر گرفته شد");

                        if (SplitOn != 0) {
                            SplitUpdate();
                        }
                        if (CaloriOn != 0) {
                            CaloriUpdate();
                        }

                    } else {
                        // Within 25 kg the pick is used as it is.
                        goal = gTemp;

                        TxtGoal_Num.setText(String.valueOf(goal));
                        if (SplitOn != 0) {
                            SplitUpdate();
                        }
                        if (CaloriOn != 0) {
                            CaloriUpdate();
                        }

                    }
                }
            }
        });

        // Split toggle. With no goal it asks for one. When split is off, it turns on and computes
        // the stages. When split is on for a saved goal, it asks first if calorie management
        // depends on it. For an unsaved goal, it turns both sections off and restores the raw
        // pick.
        TxtSplit_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (goal == 0) {
                    MyToast_Long("هدف را مشخص کنید");
                } else if (SplitOn == 0) {
                    SplitOn();
                    // This cap uses the truncated weight. With w 95.8 and goal 65, 95 minus 65 is
                    // 30, so goal becomes 70.
                    if ((int) w - goal > 25) {
                        goal = (int) w - 25;
                    } else if ((int) w - goal < -25) {
                        goal = (int) w + 25;
                    }
                    // For a saved goal the record is written before SplitUpdate, with zero day
                    // offsets. The goal_num stages are written after it, so they carry the freshly
                    // computed g_1 to g_5.
                    if (sub == 1) {
                        MyToast_Long("مدیریت هدف فعال شد");
                        Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" +
                                CaloriOn + "-" + L_Calori + "-" + (int) w + "-" + part_6 + "-0-0-0-0-0-0-" + notif + "-" + sin_submit,
                                app_version, true, id_temp, false);
                        SplitUpdate();
                        Uplogs.UpdateLogs(db, db_logs, "goal_num", g_1 + "-0," + g_2 + "-0," + g_3 + "-0," + g_4 + "-0," + g_5 + "-0," + goal + "-0",
                                app_version, true, id_temp, false);
                    } else {
                        SplitUpdate();
                    }
                } else if (sub == 1) {
                    if (CaloriOn == 1) {
                        // Turning split off would leave calorie management without stages, so
                        // dialog_ask(2) turns both off together.
                        dialog_ask(2);
                    } else {
                        MyToast_Long("مدیریت هدف غیر فعال شد");
                        SplitOff();
                        CaloriOff();
                        // Both sections are already off here, so the record stores their 0 flags
                        // with zero day offsets, and goal_num is cleared.
                        Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" +
                                CaloriOn + "-" + L_Calori + "-" + (int) w + "-" + part_6 + "-0-0-0-0-0-0-" + notif + "-" + sin_submit,
                                app_version, true, id_temp, false);
                        CaloriOff();
                        Uplogs.UpdateLogs(db, db_logs, "goal_num", "0-0,0-0,0-0,0-0,0-0,0-0",
                                app_version, true, id_temp, false);
                    }
                } else {
                    // For an unsaved goal, gTemp is put back, which undoes any 25 kg cap.
                    SplitOff();
                    CaloriOff();

                    goal = gTemp;
                    TxtGoal_Num.setText(String.valueOf(goal));
                }
            }
        });

        // Calorie toggle. It does nothing in maintain mode and works only once a goal exists and
        // split management is on, because CaloriUpdate needs the stages.
        TxtCalori_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!stop) {
                    if (goal == 0) {
                        MyToast_Long("هدف را مشخص کنید");
                    } else if (SplitOn == 0) {
                        MyToast_Long("مدیریت هدف را فعال کنید");
                    } else {
                        if (CaloriOn == 0) {
                            if (sub == 1) {
                                // For a saved goal, Start first reloads the stored record, so the
                                // fields match what is saved before calorie management is added
                                // and written.
                                Start();
                                CaloriOn();
                                // L_Calori starts at 500 before CaloriUpdate because that method
                                // divides by it.
                                L_Calori = 500;
                                CaloriUpdate();
                                Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" +
                                                CaloriOn + "-" + L_Calori + "-" + (int) w + "-" + part_6 + "-" + day_1 + "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif + "-" + sin_submit,
                                        app_version, true, id_temp, false);
                            } else {
                                CaloriOn();
                                L_Calori = 500;
                                CaloriUpdate();
                            }
                        } else {
                            // For a saved goal, turning it off goes through a confirm dialog; for
                            // an unsaved one the rows are cleared at once.
                            if (sub == 1) {
                                dialog_ask(1);
                            } else {
                                CaloriOff();
                                CaloriAddOff();
                            }
                        }
                    }
                }
            }
        });

        // Apply button for a new daily calorie value; it acts only while calorie management is on.
        TxtCalori_Add_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 0 would make CaloriUpdate divide by zero, so 500 is used instead.
                if (L_Calori == 0) {
                    L_Calori = 500;
                }

                if (CaloriOn == 1) {

                    RelativeCalAdd_Btn.clearAnimation();

                    CaloriUpdate();

                    // CaloriUpdate ends in line_chart_update, which has already recomputed
                    // calori_goal for the new L_Calori. The seven manual days therefore restart
                    // equal to that target.
                    cal_1 = cal_2 = cal_3 = cal_4 = cal_5 = cal_6 = cal_7 = calori_goal;

                    none_line_chart_update();
                    line_chart_update();

                    // A saved goal records the new calorie value and day offsets immediately.
                    if (sub == 1) {
                        Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" +
                                        CaloriOn + "-" + L_Calori + "-" + (int) w + "-" + part_6 + "-" + day_1 + "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif + "-" + sin_submit,
                                app_version, true, id_temp, false);
                    }
                }
            }
        });

        SeekCalori.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Progress maps to calories by adding 50, so progress 450 gives 500, the value
                // CaloriAddOff resets to. Start sets progress to the stored value minus 50 to
                // reverse this.
                L_Calori = (50 + i);

                TxtCalori_Num.setText(String.valueOf(L_Calori));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                TxtCalori_Num.startAnimation(WSeekBar_Number);

                // The arrows fade in to 20 percent opacity and keep it, through fill-after, while
                // the drag lasts.
                AlphaAnimation animation = new AlphaAnimation(0.0f, 0.2f);
                animation.setDuration(500);
                animation.setFillAfter(true);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        img_arrow_Calori_R.setVisibility(View.VISIBLE);
                        img_arrow_Calori_L.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                img_arrow_Calori_R.startAnimation(animation);
                img_arrow_Calori_L.startAnimation(animation);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                TxtCalori_Num.startAnimation(WseekBar_Number_Out);

                // Arrow taps step the progress by one. setProgress runs onProgressChanged again,
                // so L_Calori and the shown number follow.
                img_arrow_Calori_R.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SeekCalori.setProgress(SeekCalori.getProgress() + 1);
                        img_arrow_Calori_R.startAnimation(fadeOutAnimation);
                    }
                });

                img_arrow_Calori_L.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SeekCalori.setProgress(SeekCalori.getProgress() - 1);
                        img_arrow_Calori_L.startAnimation(fadeOutAnimation);
                    }
                });

                // Built after the arrow listeners are attached but before any tap can happen, so
                // their reference to fadeOutAnimation finds this instance.
                fadeOutAnimation = new AlphaAnimation(0.2f, 0.0f);
                fadeOutAnimation.setDuration(500);
                fadeOutAnimation.setFillAfter(true);

                // The arrows stay at 20 percent for 4 seconds and fade over half a second. Then
                // they are hidden and their animation cleared, so the filled alpha does not
                // linger.
                fadeOutAnimation.setStartOffset(4000);

                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        img_arrow_Calori_R.setVisibility(View.INVISIBLE);
                        img_arrow_Calori_L.setVisibility(View.INVISIBLE);

                        img_arrow_Calori_R.clearAnimation();
                        img_arrow_Calori_L.clearAnimation();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                img_arrow_Calori_R.startAnimation(fadeOutAnimation);
                img_arrow_Calori_L.startAnimation(fadeOutAnimation);

                // The apply button pulses to prompt confirming the new value.
                RelativeCalAdd_Btn.startAnimation(alert_anim_calori);

            }
        });

        // This local Float shadows the field w for the rest of onCreate. The goal seek bar
        // therefore maps progress from the weight parsed now, not from later changes to the field.
        final Float w = Float.parseFloat(weight);

        // The goal seek bar range depends on whether g1 lies above the current weight
        if (g1 > w) {
            // With the current weight below g1, values run from round(w) minus 10 to g3 plus 20.
            // Example: w 50, g1 55 and g3 70 give max 50 and values 40 to 90.
            GoalSeek.setMax(30 + (g3 - Math.round(w)));
        } else {
            // Otherwise values run from g1 minus 10 to round(weight) plus 20. Example: weight 90
            // and g1 55 give max 65 and values 45 to 110.
            GoalSeek.setMax((30 + Math.round(Float.parseFloat(weight))) - g1);
        }

        // Moving the bar undoes the dimming that ClickGoal applied and makes the seek value the
        // pending pick.
        GoalSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                TxtCustomNum.setTextColor(TEXT_COLOR);
                TxtCustomTag.setTextColor(SEMI_TEXT_COLOR_lighter);

                GoalSeek.setAlpha(1.0f);

                img_arrow_Goal_R.setVisibility(View.VISIBLE);
                img_arrow_Goal_L.setVisibility(View.VISIBLE);

                Radio_goal_01.setTextColor(TEXT_COLOR);
                Radio_goal_02.setTextColor(TEXT_COLOR);
                Radio_goal_03.setTextColor(TEXT_COLOR);
                Radio_goal_04.setTextColor(TEXT_COLOR);

                // Same mapping as the maximum: progress i gives round(w) minus 10 plus i here and
                // g1 minus 10 plus i below, so progress 0 is always the lowest value.
                if (g1 > w) {
                    gTemp = Math.round(w) - 10 + i;
                    TxtCustomNum.setText(String.valueOf((i + Math.round(w)) - 10));
                } else {
                    gTemp = g1 - 10 + i;
                    TxtCustomNum.setText(String.valueOf((i + g1) - 10));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                TxtCustomNum.startAnimation(WSeekBar_Number);

                final AlphaAnimation animation = new AlphaAnimation(0.0f, 0.2f);
                animation.setDuration(500);
                animation.setFillAfter(true);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        img_arrow_Goal_R.setVisibility(View.VISIBLE);
                        img_arrow_Goal_L.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                img_arrow_Goal_R.startAnimation(animation);
                img_arrow_Goal_L.startAnimation(animation);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                TxtCustomNum.startAnimation(WseekBar_Number_Out);

                // Arrow taps nudge the pick by one kilogram through onProgressChanged.
                img_arrow_Goal_R.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoalSeek.setProgress(GoalSeek.getProgress() + 1);
                    }
                });

                img_arrow_Goal_L.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoalSeek.setProgress(GoalSeek.getProgress() - 1);
                    }
                });

                // Same delayed fade as the calorie arrows, built as a fresh local instance for
                // each drag.
                final AlphaAnimation animation = new AlphaAnimation(0.2f, 0.0f);
                animation.setDuration(500);
                animation.setFillAfter(true);

                animation.setStartOffset(4000);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        img_arrow_Goal_R.setVisibility(View.INVISIBLE);
                        img_arrow_Goal_L.setVisibility(View.INVISIBLE);

                        img_arrow_Goal_R.clearAnimation();
                        img_arrow_Goal_L.clearAnimation();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                img_arrow_Goal_R.startAnimation(animation);
                img_arrow_Goal_L.startAnimation(animation);

                // The add button pulses to prompt applying the pick.
                RelativeAddGoal.startAnimation(alert_anim);
            }
        });

        // Save button. Before a goal is saved it opens the coin dialog with the price; after that
        // it asks to delete the goal with dialog type 0.
        Txt_save_goal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sub == 0) {
                    if (!stop) {
                        if (Float.valueOf(weight) != goal) {
                            if (Float.valueOf(weight) > goal) {
                                // The reach price is 75 coins per whole kilogram between weight
                                // and goal, cast before multiplying. Weight 82.6 and goal 75
                                // differ by 7.6, which gives 7 times 75, that is 525. submitGoal
                                // charges with the same formula.
                                dialog_show_coin((int) (Float.valueOf(weight) - goal) * 75, false);
                            } else {
                                dialog_show_coin((int) (goal - Float.valueOf(weight)) * 75, false);
                            }
                        } else {
                            MyToast("هم اکنون در وزن هدف هستید");
                        }
                    } else {
                        // The maintain price is the stop_coin of the chosen period, or 0 if none
                        // was tapped.
                        dialog_show_coin(stop_coin, false);
                    }
                } else {
                    dialog_ask(0);
                }
            }
        });

        Txt_cancel_goal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_ask();
            }
        });
    }

    /* Custom Value Formatter */
    public class MyValueFormatter implements ValueFormatter {
        /**
         * Chart value labels show whole numbers, so 1734.6 is drawn as 1735.
         */
        @Override
        public String getFormattedValue(float value, Entry entry,
                                        int dataSetIndex, ViewPortHandler viewPortHandler) {

            return String.valueOf(Math.round(value));
        }
    }

    /* On Resume */
    @Override
    public void onResume() {
        // After a return from the reminder screen opened by add_remember, check_remember refreshes
        // the reminder icons from the table.
        super.onResume();
        System.gc();
        check_remember();
    }

    /* On Back Pressed on Device */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //on Backpress
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the same leave check as the cancel button and consumes the key.
            exit_ask();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /* Onclick TextView Goal */
    public void ClickGoal(TextView v) {
        // Highlights the tapped preset and dims the others and the seek bar. The caller sets
        // gTemp; this method does not.
        Radio_goal_01.setTextColor(SEMI_TEXT_COLOR_lighter);
        Radio_goal_02.setTextColor(SEMI_TEXT_COLOR_lighter);
        Radio_goal_03.setTextColor(SEMI_TEXT_COLOR_lighter);
        Radio_goal_04.setTextColor(SEMI_TEXT_COLOR_lighter);
        v.setTextColor(GREED_PLAY);
        // The preset text must be whole-number text for parseInt. The L_weight written here is
        // replaced the next time SplitUpdate or CaloriUpdate runs.
        L_weight = Integer.parseInt(v.getText().toString());
        TxtCustomNum.setTextColor(SEMI_TEXT_COLOR_lighter);
        TxtCustomTag.setTextColor(SEMI_TEXT_COLOR_lighter);

        // Dimming the seek bar marks the preset as the active choice; moving the bar restores it.
        GoalSeek.setAlpha((float) 0.20);
        img_arrow_Goal_R.setVisibility(View.INVISIBLE);
        img_arrow_Goal_L.setVisibility(View.INVISIBLE);
    }

    /* Update the split chart */
    public void SplitUpdate() {
        // Caps goal within 25 kg of the truncated weight, as the split toggle does, so the stage
        // chain never covers more than 25 kg.
        if (((int) w - goal) > 25) {
            goal = (int) w - 25;
        } else if (((int) w - goal) < -25) {
            goal = (int) w + 25;
        }

        L_weight = w - goal;
        // compare uses the raw pick, so the capped-plan toasts below appear only when the user's
        // own pick was beyond 25 kg.
        int compare = ((int) w - gTemp);

        if (compare > 25) {
            // The amount is shown to one decimal: 24.96 times 10 rounds to 250, giving 25.0.
            MyToast_Long(Math.round(L_weight * 10.0) / 10.0 + "کیلوگرم از اضافه وزن شما برنامه ریزی شد");
            TxtGoal_Num.setText(String.valueOf(goal));
        } else if (compare < -25) {
            MyToast_Long(Math.round(-L_weight * 10.0) / 10.0 + "کیلوگرم از کاهش وزن شما برنامه ریزی شد");
            TxtGoal_Num.setText(String.valueOf(goal));
        }

        // Each stage takes its step size from what remains. In the gain branch, w minus g_k minus
        // L_weight equals goal minus g_k. Once a stage is 0, the next call gets weight 0 and
        // returns 0, so zeros only trail the chain.
        if (compare < 0) { // Gain Weight

            // Gain example: w 60 and goal 70. A remainder of 10 gives g_1 65, then 5 gives 68,
            // then 2 gives 0, so gCount becomes 2.
            g_1 = getGoalWeightPlus((-L_weight), Math.round(w));
            g_2 = getGoalWeightPlus(w - g_1 - (L_weight), Math.round(g_1));
            g_3 = getGoalWeightPlus(w - g_2 - (L_weight), Math.round(g_2));
            g_4 = getGoalWeightPlus(w - g_3 - (L_weight), Math.round(g_3));
            g_5 = getGoalWeightPlus(w - g_4 - (L_weight), Math.round(g_4));

        } else { // Lose Weight

            // For a loss the remainder is g_k minus goal. Example: w 90 and goal 75 give g_1 85
            // (15 left), g_2 80 (10 left), g_3 77 (5 left, step 3), g_4 0 (2 left) and g_5 0.
            // gCount becomes 3, and the plan shows 4 stages.
            g_1 = getGoalWeight(L_weight, Math.round(w));
            g_2 = getGoalWeight(L_weight - (w - g_1), Math.round(g_1));
            g_3 = getGoalWeight(L_weight - (w - g_2), Math.round(g_2));
            g_4 = getGoalWeight(L_weight - (w - g_3), Math.round(g_3));
            g_5 = getGoalWeight(L_weight - (w - g_4), Math.round(g_4));

        }

        // -------------------- SPLITS CHART --------------------
        Chart_Split = (LineChart) findViewById(R.id.chart_Split);

        // Entries
        ArrayList<Entry> entries_Sp = ChartClass.SetEntries_Goal(g_1, g_2, g_3, g_4, g_5, goal, w);
        LineDataSet dataset_Sp = new LineDataSet(entries_Sp, "هدف");

        // labels
        ArrayList<String> labels_sp = ChartClass.SetLabel_Goal(g_1, g_2, g_3, g_4, g_5);

        // Customising
        LineData data_Sp = new LineData(labels_sp, dataset_Sp);
        data_Sp.setValueFormatter(new MyValueFormatter());

        // Situation
        if (dataset_Sp.getYMax() < 1) {
            // When the data set's highest value is below 1, the chart stays hidden and only the
            // placeholder shows. gCount then keeps its earlier value, since it is set only in the
            // branch below.
            TxtSplit_Null.setVisibility(View.VISIBLE);
        } else {

            // Show function
            TxtSplit_Null.setVisibility(View.INVISIBLE);
            Chart_Split.setVisibility(View.VISIBLE);
            frame_2.setVisibility(View.VISIBLE); // having it visible when there are entries

            Chart_Split.setData(data_Sp);
            dataset_Sp.setValueTextColor(TEXT_COLOR);
            dataset_Sp.setValueTextSize(12f);
            dataset_Sp.setValueTypeface(Yekan);

            Chart_Split.setDescription("");
            Chart_Split.setClickable(false);
            Chart_Split.setFocusableInTouchMode(false);
            Chart_Split.setFocusable(false);
            Chart_Split.setTouchEnabled(false);

            Chart_Split.getXAxis().setGridColor(SEMI_TEXT_COLOR);
            Chart_Split.getXAxis().setDrawAxisLine(false);
            Chart_Split.getXAxis().setTextColor(getResources().getColor(R.color.blue_splitGoal));
            Chart_Split.getXAxis().setTypeface(Yekan);
            Chart_Split.getXAxis().setYOffset(35f);
            Chart_Split.getXAxis().setTextSize(11);
            Chart_Split.getXAxis().setLabelsToSkip(0);

            // Line at the current weight
            YAxis axis_Sp = Chart_Split.getAxisLeft();
            // A local float shadows the String field weight here. The limit line sits at the
            // whole-number part of the weight in logs.
            float weight = Float.valueOf(logs.get("weight"));
            LimitLine Weight_Now = new LimitLine((int) weight);
            axis_Sp.addLimitLine(Weight_Now);
            Weight_Now.setLineColor(SEMI_TEXT_COLOR_lighter);
            Weight_Now.setLineWidth(0.7f);
            Weight_Now.setTextColor(SEMI_TEXT_COLOR_lighter);
            Weight_Now.setTypeface(Yekan);
            Weight_Now.setTextSize(10f);
            Weight_Now.setLabel("وزن اکنون");

            // laqari 1, meaning the goal is below the weight, puts the label at the bottom right
            // lifted 8 units; otherwise it goes at the bottom left.
            if (laqari == 1) {
                Weight_Now.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
                Weight_Now.setYOffset(8f);
            } else {
                Weight_Now.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            }

            Chart_Split.getAxisLeft().setEnabled(false);
            Chart_Split.getAxisRight().setEnabled(false);
            Chart_Split.getLegend().setEnabled(false);

            dataset_Sp.setLineWidth(2f);
            dataset_Sp.setCircleRadius(6f);
            dataset_Sp.setCircleColor(getResources().getColor(R.color.blue_splitGoal));
            dataset_Sp.setCircleColorHole(getResources().getColor(R.color.blue_splitGoal));
            dataset_Sp.setColor(getResources().getColor(R.color.blue_splitGoal));

            dataset_Sp.setDrawCubic(true);

            Chart_Split.animateX(1000);

            // gCount counts the positive stages from g_1 up to the first non-positive one. Because
            // zeros only trail the chain, that is every positive stage.
            if (g_1 > 0) {
                if (g_2 > 0) {
                    if (g_3 > 0) {
                        if (g_4 > 0) {
                            if (g_5 > 0) {
                                gCount = 5;
                            } else {
                                gCount = 4;
                            }
                        } else {
                            gCount = 3;
                        }
                    } else {
                        gCount = 2;
                    }
                } else {
                    gCount = 1;
                }
            } else {
                gCount = 0;
            }
        }

        // The final goal is one stage more than the intermediate ones, hence gCount plus 1. The
        // kilograms are shown rounded to one decimal.
        if (L_weight < 0) {
            TxtPlusW.setText((Math.round(-L_weight * 10.0) / 10.0) + " کیلوگرم کمبود وزن را در " +
                    (gCount + 1) + " مرحله افزایش دهید.");
        } else {
            TxtPlusW.setText((Math.round(L_weight * 10.0) / 10.0) + " کیلوگرم اضافه وزن را در " +
                    (gCount + 1) + " مرحله کاهش دهید.");
        }
    }

    /* My Toast Short */
    public void MyToast(String msg) {
        // The toast uses a custom layout with the text face and sits 50 pixels above the bottom.
        // The long variant differs only in duration and a text size of 13.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);

        Typeface myFont = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        text.setTypeface(myFont);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /* My Toast Long */
    public void MyToast_Long(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);

        Typeface myFont = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        text.setTypeface(myFont);
        text.setTextSize(13);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

    /* Get Date */
    public String getDate(int num) {
        // Parses ShamsiDate with the yyyy/MM/dd pattern, moves num days with Calendar and formats
        // the result zero-padded. If parsing fails the calendar keeps the current time, so the
        // result is today plus num.
        String date = ShamsiDate;

        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(date));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        //num = increment , decrement
        cal.add(Calendar.DATE, num);
        return dateFormat.format(cal.getTime());
    }

    /* Get Date Format */
    public Date getDateFormat(String date) {
        // Returns the date text parsed at local midnight, or null when it does not parse. Callers
        // that call getTime on the result need text that parses.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

        Calendar cal = Calendar.getInstance();

        try {
            cal.setTime(dateFormat.parse(date));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        Date date2 = null;
        try {
            date2 = dateFormat.parse(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return date2;
    }

    /* Get Goal Date */
    public String getDateGoal(int num) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        Calendar calendar = Calendar.getInstance();

        // Same as getDate but based on part_6. A missing or unparsable part_6 falls back to today
        // plus num.
        String date = part_6;

        try {
            calendar.setTime(formatter.parse(date));

        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }

        // The default lenient parser accepts unpadded text such as the stored part_6, and the
        // pattern always writes month and day as two digits.
        calendar.add(Calendar.DATE, num);
        return formatter.format(calendar.getTime());
    }


	/**
	 * This recomputes the week counts and target dates for each goal stage from the current weight
	 * w, the intermediate goals g_1 to g_5 and the final goal, at L_Calori per day. It fills the
	 * text views and the g_date_* fields. The precondition is that L_Calori is non-zero.
	 */
	@SuppressWarnings("deprecation")
	public void CaloriUpdate(){              // calculate Calori

		// L_weight is recomputed from goal, so the value a caller left there does not matter. Its
		// sign selects the gain or loss branch.
		L_weight = w - goal;
		int calori = L_Calori;
		// Offsets are reset so stages beyond gCount stay 0 and drop out of the stage-date checks
		// below.
		day = 0; day_1 = 0; day_2 = 0; day_3 = 0; day_4 = 0; day_5 = 0;

		int NOW_CALORI_perWeek_1, NOW_CALORI_perWeek_2, NOW_CALORI_perWeek_3, NOW_CALORI_perWeek_4, NOW_CALORI_perWeek_5, NOW_CALORI_perWeek;

		if (L_weight < 0) {
			// Weeks are the kilogram change times 1000, divided by the daily calories and
			// truncated.
			int weekNum = (int)(-L_weight * 1000) / calori;
			// The cast covers the whole product, as for weekNum. With w 80.0, g_1 83.6 and calori
			// 500, the result is (int)3600.0 / 500 = 7 weeks. Each stage counts the weeks from
			// the previous stage's goal to the next one.
			NOW_CALORI_perWeek_1 = (int)(- (w - g_1) * 1000) / calori;
			NOW_CALORI_perWeek_2 = (int)(- (g_1 - g_2) * 1000) / calori;
			NOW_CALORI_perWeek_3 = (int)(- (g_2 - g_3) * 1000) / calori;
			NOW_CALORI_perWeek_4 = (int)(- (g_3 - g_4) * 1000) / calori;
			NOW_CALORI_perWeek_5 = (int)(- (g_4 - g_5) * 1000) / calori;
			// This truncates the same way as weekNum, which is shown in the text. With L_weight
			// -4.6 and calori 500, it gives 4600 / 500 = 9 weeks.
			NOW_CALORI_perWeek = (int)(-L_weight * 1000) / calori;

			// The total span in days is used for the final goal date. For example, 9 weeks gives
			// day = 63.
			day = NOW_CALORI_perWeek * 7;

			// The target date in this sentence comes from day, which uses the same week count as
			// weekNum.
			TxtCalori_Desc.setText("شما با افزایش " + L_Calori + " کالری در روز می توانید " + Math.round(-L_weight) +
					" کیلوگرم کمبود وزن خود را در " + weekNum + " هفته، یعنی تا تاریخ " +getPersianDate(convert_to_date(getDateGoal(day))) + " افزایش دهید");

			TxtCalori_Title.setText("میزان افزایش کالری روزانه:");

		} else {
			// The loss branch mirrors the gain one with positive differences.
			int weekNum = (int)(L_weight * 1000) / calori;

			// This mirrors the gain branch without the negation. With w 90.0, g_1 87.5 and calori
			// 500, it gives (int)2500.0 / 500 = 5 weeks.
			NOW_CALORI_perWeek_1 = (int)((w - g_1) * 1000) / calori;
			NOW_CALORI_perWeek_2 = (int)((g_1 - g_2) * 1000) / calori;
			NOW_CALORI_perWeek_3 = (int)((g_2 - g_3) * 1000) / calori;
			NOW_CALORI_perWeek_4 = (int)((g_3 - g_4) * 1000) / calori;
			NOW_CALORI_perWeek_5 = (int)((g_4 - g_5) * 1000) / calori;
			// The total is truncated after "* 1000", just like the stage counts and weekNum, so
			// the sentence and the date agree.
			NOW_CALORI_perWeek = (int)(L_weight * 1000) / calori;

			day = NOW_CALORI_perWeek * 7;

			// The description gives the rounded kilograms, the week count and the end date. The
			// end date comes from getDateGoal, which counts from part_6, or from today when part_6
			// is not a date.
			TxtCalori_Desc.setText("شما با کاهش " + L_Calori + " کالری در روز می توانید " + Math.round(L_weight) +
					" کیلوگرم اضافه وزن خود را در " + weekNum + " هفته، یعنی تا تاریخ " +getPersianDate(convert_to_date(getDateGoal(day))) + " کاهش دهید");

			TxtCalori_Title.setText("میزان کاهش کالری روزانه:");
		}

		// no start date saved yet: count from MiladiDate, otherwise from the date in part_6
		if (part_6 == null || part_6.equalsIgnoreCase("0")) {

			// Case k fills k stage rows plus the final row 6 and puts dashes in the rest. The
			// final row shows the weeks left after the stages: 9 weeks in all with a 7-week first
			// stage leaves 2.
			switch (gCount){
			case 0:
				TxtCaloriGoal_num.setText("--");
				TxtCaloriGoal_date_2.setText("--/--/--");
				TxtCaloriGoal_num_2.setText("--");
				TxtCaloriGoal_date_3.setText("--/--/--");
				TxtCaloriGoal_num_3.setText("--");
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_date_5.setText("--/--/--");
				TxtCaloriGoal_num_5.setText("--");

				// With no intermediate stages, the final row carries all the weeks.
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek));
				TxtCaloriGoal_date.setText("--/--/--");
				// With no saved start, dates count from MiladiDate, the moment the screen opened.
				TxtCaloriGoal_date_6.setText(getNewDate(day, MiladiDate));

				TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR); TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori)); 

				// g_date_6 is the Gregorian text that a final-goal reminder receives.
				g_date_6 = getNewDate_miladi(day, MiladiDate);

				// Reminder icons appear only for a saved goal.
				if (sub == 1){
					Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember_6.setEnabled(true);
				}

				break;

			case 1:
				// Stage dates are cumulative: day_k is the sum of the first k stage week counts,
				// times 7.
				day_1 = NOW_CALORI_perWeek_1 * 7;

				TxtCaloriGoal_num_2.setText("--");
				TxtCaloriGoal_num_3.setText("--");
				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - NOW_CALORI_perWeek_1));

				TxtCaloriGoal_date_2.setText("--/--/--"); 
				TxtCaloriGoal_date_3.setText("--/--/--"); 
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_date_5.setText("--/--/--");

				TxtCaloriGoal_date.setText(getNewDate(day_1, MiladiDate)); 
				TxtCaloriGoal_date_6.setText(getNewDate(day, MiladiDate));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, MiladiDate); 
				g_date_6 = getNewDate_miladi(day, MiladiDate);

				if (sub == 1) {
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}
				break;

			case 2:
				// Stages of 5 and 4 weeks give day_1 35 and day_2 63.
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2)));

				TxtCaloriGoal_date_3.setText("--/--/--"); 
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_date_5.setText("--/--/--");
				TxtCaloriGoal_num_3.setText("--"); 
				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");

				TxtCaloriGoal_date.setText(getNewDate(day_1, MiladiDate)); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, MiladiDate)); 
				TxtCaloriGoal_date_6.setText(getNewDate(day, MiladiDate));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, MiladiDate); 
				g_date_2 = getNewDate_miladi(day_2, MiladiDate);
				g_date_6 = getNewDate_miladi(day, MiladiDate);

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}
				break;

			case 3:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2) * 7;
				day_3 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_3.setText(String.valueOf(NOW_CALORI_perWeek_3));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3)));

				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");

				TxtCaloriGoal_date.setText(getNewDate(day_1, MiladiDate)); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, MiladiDate)); 
				TxtCaloriGoal_date_3.setText(getNewDate(day_3, MiladiDate)); 
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_date_6.setText(getNewDate(day, MiladiDate));
				TxtCaloriGoal_date_5.setText("--/--/--");

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_3.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_3.setTextColor(getResources().getColor(R.color.green_calori));
				TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, MiladiDate); 
				g_date_2 = getNewDate_miladi(day_2, MiladiDate);
				g_date_3 = getNewDate_miladi(day_3, MiladiDate);
				g_date_6 = getNewDate_miladi(day, MiladiDate);

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); Txt_week_remember_3.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_3.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}
				break;

			case 4:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2) * 7;
				day_3 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3) * 7; day_4 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_3.setText(String.valueOf(NOW_CALORI_perWeek_3));
				TxtCaloriGoal_num_4.setText(String.valueOf(NOW_CALORI_perWeek_4));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4)));

				TxtCaloriGoal_num_5.setText("--");

				TxtCaloriGoal_date.setText(getNewDate(day_1, MiladiDate)); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, MiladiDate)); 
				TxtCaloriGoal_date_3.setText(getNewDate(day_3, MiladiDate)); 
				TxtCaloriGoal_date_4.setText(getNewDate(day_4, MiladiDate)); 
				TxtCaloriGoal_date_6.setText(getNewDate(day, MiladiDate));
				TxtCaloriGoal_date_5.setText("--/--/--");

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_3.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_4.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_3.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_4.setTextColor(getResources().getColor(R.color.green_calori));
				TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, MiladiDate); g_date_2 = getNewDate_miladi(day_2, MiladiDate);
				g_date_3 = getNewDate_miladi(day_3, MiladiDate); g_date_4 = getNewDate_miladi(day_4, MiladiDate);
				g_date_6 = getNewDate_miladi(day, MiladiDate);

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); Txt_week_remember_3.setVisibility(View.VISIBLE); 
					Txt_week_remember_4.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_3.setEnabled(true); 
					Txt_week_remember_4.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}
				break;

			case 5:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 ) * 7;
				day_3 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3) * 7; day_4 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4) * 7;
				day_5 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4 + NOW_CALORI_perWeek_5) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_3.setText(String.valueOf(NOW_CALORI_perWeek_3));
				TxtCaloriGoal_num_4.setText(String.valueOf(NOW_CALORI_perWeek_4));
				TxtCaloriGoal_num_5.setText(String.valueOf(NOW_CALORI_perWeek_5));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4 + NOW_CALORI_perWeek_5)));

				TxtCaloriGoal_date.setText(getNewDate(day_1, MiladiDate)); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, MiladiDate)); 
				TxtCaloriGoal_date_3.setText(getNewDate(day_3, MiladiDate)); 
				TxtCaloriGoal_date_4.setText(getNewDate(day_4, MiladiDate)); 
				TxtCaloriGoal_date_5.setText(getNewDate(day_5, MiladiDate));
				TxtCaloriGoal_date_6.setText(getNewDate(day, MiladiDate));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_3.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_4.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_5.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_3.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_4.setTextColor(getResources().getColor(R.color.green_calori));
				TxtCaloriGoal_num_5.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, MiladiDate); g_date_2 = getNewDate_miladi(day_2, MiladiDate);
				g_date_3 = getNewDate_miladi(day_3, MiladiDate); g_date_4 = getNewDate_miladi(day_4, MiladiDate);
				g_date_5 = getNewDate_miladi(day_5, MiladiDate); g_date_6 = getNewDate_miladi(day, MiladiDate);

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); 
					Txt_week_remember_3.setVisibility(View.VISIBLE); Txt_week_remember_4.setVisibility(View.VISIBLE); 
					Txt_week_remember_5.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_3.setEnabled(true); 
					Txt_week_remember_4.setEnabled(true); Txt_week_remember_5.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}
				break;

			default:
				break;
			}

		} else {

			// A saved start date fixes every stage date, so the dates stay the same as days pass.
			switch (gCount){
			case 0:
				TxtCaloriGoal_num.setText("--");
				TxtCaloriGoal_num_2.setText("--");
				TxtCaloriGoal_num_3.setText("--");
				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek));

				TxtCaloriGoal_date.setText("--/--/--");
				TxtCaloriGoal_date_2.setText("--/--/--");
				TxtCaloriGoal_date_3.setText("--/--/--");
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_date_5.setText("--/--/--");
				// convert_to_date(part_6) needs the stored start date to parse, or getNewDate has
				// no Date to move.
				TxtCaloriGoal_date_6.setText(getNewDate(day, convert_to_date(part_6)));

				TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR); TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori)); 

				g_date_6 = getNewDate_miladi(day, convert_to_date(part_6));

				if (sub == 1){
					Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember_6.setEnabled(true);
				}

				break;

			case 1:
				day_1 = NOW_CALORI_perWeek_1 * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText("--");
				TxtCaloriGoal_num_3.setText("--");
				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - NOW_CALORI_perWeek_1));

				TxtCaloriGoal_date.setText(getNewDate(day_1, convert_to_date(part_6)));
				TxtCaloriGoal_date_2.setText("--/--/--");
				TxtCaloriGoal_date_3.setText("--/--/--");
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_date_5.setText("--/--/--");
				TxtCaloriGoal_date_6.setText(getNewDate(day, convert_to_date(part_6)));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, convert_to_date(part_6));
				g_date_6 = getNewDate_miladi(day, convert_to_date(part_6));

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}

				break;

			case 2:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_3.setText("--"); 
				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2)));

				TxtCaloriGoal_date.setText(getNewDate(day_1, convert_to_date(part_6)));
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, convert_to_date(part_6)));
				TxtCaloriGoal_date_3.setText("--/--/--");
				TxtCaloriGoal_date_4.setText("--/--/--"); 
				TxtCaloriGoal_date_5.setText("--/--/--");
				TxtCaloriGoal_date_6.setText(getNewDate(day, convert_to_date(part_6)));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);
				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori));
				TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, convert_to_date(part_6)); g_date_2 = getNewDate_miladi(day_2, convert_to_date(part_6));
				g_date_6 = getNewDate_miladi(day, convert_to_date(part_6));

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}

				break;

			case 3:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2) * 7;
				day_3 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2)); 
				TxtCaloriGoal_num_3.setText(String.valueOf(NOW_CALORI_perWeek_3));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3)));

				TxtCaloriGoal_num_4.setText("--");
				TxtCaloriGoal_num_5.setText("--");

				TxtCaloriGoal_date.setText(getNewDate(day_1, convert_to_date(part_6))); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, convert_to_date(part_6))); 
				TxtCaloriGoal_date_3.setText(getNewDate(day_3, convert_to_date(part_6))); 
				TxtCaloriGoal_date_4.setText("--/--/--");
				TxtCaloriGoal_date_5.setText("--/--/--"); 
				TxtCaloriGoal_date_6.setText(getNewDate(day, convert_to_date(part_6)));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_3.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);

				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_3.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, convert_to_date(part_6)); g_date_2 = getNewDate_miladi(day_2, convert_to_date(part_6));
				g_date_3 = getNewDate_miladi(day_3, convert_to_date(part_6));
				g_date_6 = getNewDate_miladi(day, convert_to_date(part_6));

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); Txt_week_remember_3.setVisibility(View.VISIBLE); 
					Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_3.setEnabled(true); 
					Txt_week_remember_6.setEnabled(true);
				}

				break;

			case 4:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2) * 7;
				day_3 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3) * 7; day_4 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_3.setText(String.valueOf(NOW_CALORI_perWeek_3));
				TxtCaloriGoal_num_4.setText(String.valueOf(NOW_CALORI_perWeek_4));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4)));

				TxtCaloriGoal_num_5.setText("--");

				TxtCaloriGoal_date.setText(getNewDate(day_1, convert_to_date(part_6))); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, convert_to_date(part_6))); 
				TxtCaloriGoal_date_3.setText(getNewDate(day_3, convert_to_date(part_6))); 
				TxtCaloriGoal_date_4.setText(getNewDate(day_4, convert_to_date(part_6)));  
				TxtCaloriGoal_date_5.setText("--/--/--");
				TxtCaloriGoal_date_6.setText(getNewDate(day, convert_to_date(part_6)));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_3.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_4.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);

				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_3.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_4.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, convert_to_date(part_6)); g_date_2 = getNewDate_miladi(day_2, convert_to_date(part_6));
				g_date_3 = getNewDate_miladi(day_3, convert_to_date(part_6)); g_date_4 = getNewDate_miladi(day_4, convert_to_date(part_6));
				g_date_6 = getNewDate_miladi(day, convert_to_date(part_6));

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); Txt_week_remember_3.setVisibility(View.VISIBLE); 
					Txt_week_remember_4.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_3.setEnabled(true); 
					Txt_week_remember_4.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}

				break;

			case 5:
				day_1 = NOW_CALORI_perWeek_1 * 7;	day_2 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 ) * 7;
				day_3 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3) * 7; day_4 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4) * 7;
				day_5 = (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4 + NOW_CALORI_perWeek_5) * 7;

				TxtCaloriGoal_num.setText(String.valueOf(NOW_CALORI_perWeek_1));
				TxtCaloriGoal_num_2.setText(String.valueOf(NOW_CALORI_perWeek_2));
				TxtCaloriGoal_num_3.setText(String.valueOf(NOW_CALORI_perWeek_3));
				TxtCaloriGoal_num_4.setText(String.valueOf(NOW_CALORI_perWeek_4));
				TxtCaloriGoal_num_5.setText(String.valueOf(NOW_CALORI_perWeek_5));
				TxtCaloriGoal_num_6.setText(String.valueOf(NOW_CALORI_perWeek - (NOW_CALORI_perWeek_1 + NOW_CALORI_perWeek_2 + NOW_CALORI_perWeek_3 + NOW_CALORI_perWeek_4 + NOW_CALORI_perWeek_5)));

				TxtCaloriGoal_date.setText(getNewDate(day_1, convert_to_date(part_6))); 
				TxtCaloriGoal_date_2.setText(getNewDate(day_2, convert_to_date(part_6))); 
				TxtCaloriGoal_date_3.setText(getNewDate(day_3, convert_to_date(part_6))); 
				TxtCaloriGoal_date_4.setText(getNewDate(day_4, convert_to_date(part_6))); 
				TxtCaloriGoal_date_5.setText(getNewDate(day_5, convert_to_date(part_6)));
				TxtCaloriGoal_date_6.setText(getNewDate(day, convert_to_date(part_6)));

				TxtCaloriGoal_date.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_2.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_3.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_4.setTextColor(TEXT_COLOR); 
				TxtCaloriGoal_date_5.setTextColor(TEXT_COLOR); TxtCaloriGoal_date_6.setTextColor(TEXT_COLOR);

				TxtCaloriGoal_num.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_2.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_3.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_4.setTextColor(getResources().getColor(R.color.green_calori)); 
				TxtCaloriGoal_num_5.setTextColor(getResources().getColor(R.color.green_calori)); TxtCaloriGoal_num_6.setTextColor(getResources().getColor(R.color.green_calori));

				g_date_1 = getNewDate_miladi(day_1, convert_to_date(part_6)); g_date_2 = getNewDate_miladi(day_2, convert_to_date(part_6));
				g_date_3 = getNewDate_miladi(day_3, convert_to_date(part_6)); g_date_4 = getNewDate_miladi(day_4, convert_to_date(part_6));
				g_date_5 = getNewDate_miladi(day_5, convert_to_date(part_6)); g_date_6 = getNewDate_miladi(day, convert_to_date(part_6));

				if (sub == 1){
					Txt_week_remember.setVisibility(View.VISIBLE); Txt_week_remember_2.setVisibility(View.VISIBLE); 
					Txt_week_remember_3.setVisibility(View.VISIBLE); Txt_week_remember_4.setVisibility(View.VISIBLE); 
					Txt_week_remember_5.setVisibility(View.VISIBLE); Txt_week_remember_6.setVisibility(View.VISIBLE);
					Txt_week_remember.setEnabled(true); Txt_week_remember_2.setEnabled(true); Txt_week_remember_3.setEnabled(true); 
					Txt_week_remember_4.setEnabled(true); Txt_week_remember_5.setEnabled(true); Txt_week_remember_6.setEnabled(true);
				}

				break;

			default:
				break;
			}

			// recorded weight on each goal date
			float weight_1 = getDateWeight(getNewDate(day_1, convert_to_date(part_6)));
			float weight_2 = getDateWeight(getNewDate(day_2, convert_to_date(part_6)));
			float weight_3 = getDateWeight(getNewDate(day_3, convert_to_date(part_6)));
			float weight_4 = getDateWeight(getNewDate(day_4, convert_to_date(part_6)));
			float weight_5 = getDateWeight(getNewDate(day_5, convert_to_date(part_6)));

			// Both dates go through getDateFormat's pattern. Once today reaches a stage's date and
			// that stage exists, its row is dimmed and GoalCheck marks it. Weights are truncated
			// to int first, so 72.9 counts as 72.
			if (getDateFormat(ShamsiDate).getTime() >= getDateFormat(getNewDate(day_1, convert_to_date(part_6))).getTime() && g_1 != 0){
				TxtCaloriGoal_date.setTextColor(SEMI_TEXT_COLOR_lighter); 
				TxtCaloriGoal_num.setTextColor(SEMI_TEXT_COLOR_lighter);

				GoalCheck((int)weight_1, (int)g_1, TxtOk, TxtSum_w);
			} 

			// Each later block repeats the earlier checks. When today has passed stage 2, the
			// first two blocks both run, and stage 1 is checked and dimmed twice with the same
			// result.
			if (getDateFormat(ShamsiDate).getTime() >= getDateFormat(getNewDate(day_2, convert_to_date(part_6))).getTime() && g_2 != 0){
				GoalCheck((int)weight_1, (int)g_1, TxtOk, TxtSum_w); GoalCheck((int)weight_2, (int)g_2, TxtOk_1, TxtSum_w_1);
				TxtCaloriGoal_date.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_2.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_num.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_2.setTextColor(SEMI_TEXT_COLOR_lighter);
			} 

			if (getDateFormat(ShamsiDate).getTime() >= getDateFormat(getNewDate(day_3, convert_to_date(part_6))).getTime() && g_3 != 0){
				GoalCheck((int)weight_1, (int)g_1, TxtOk, TxtSum_w); GoalCheck((int)weight_2, (int)g_2, TxtOk_1, TxtSum_w_1); GoalCheck((int)weight_3, (int)g_3, TxtOk_2, TxtSum_w_2);
				TxtCaloriGoal_date.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_2.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_3.setTextColor(SEMI_TEXT_COLOR_lighter); 
				TxtCaloriGoal_num.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_2.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_3.setTextColor(SEMI_TEXT_COLOR_lighter);
			} 

			if (getDateFormat(ShamsiDate).getTime() >= getDateFormat(getNewDate(day_4, convert_to_date(part_6))).getTime() && g_4 != 0){
				GoalCheck((int)weight_1, (int)g_1, TxtOk, TxtSum_w); GoalCheck((int)weight_2, (int)g_2, TxtOk_1, TxtSum_w_1);
				GoalCheck((int)weight_3, (int)g_3, TxtOk_2, TxtSum_w_2); GoalCheck((int)weight_4, (int)g_4, TxtOk_3, TxtSum_w_3);
				TxtCaloriGoal_date.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_2.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_date_3.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_4.setTextColor(SEMI_TEXT_COLOR_lighter); 
				TxtCaloriGoal_num.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_2.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_num_3.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_4.setTextColor(SEMI_TEXT_COLOR_lighter);
			} 

			if (getDateFormat(ShamsiDate).getTime() >= getDateFormat(getNewDate(day_5, convert_to_date(part_6))).getTime() && g_5 != 0){
				GoalCheck((int)weight_1, (int)g_1, TxtOk, TxtSum_w); GoalCheck((int)weight_2, (int)g_2, TxtOk_1, TxtSum_w_1); 
				GoalCheck((int)weight_3, (int)g_3, TxtOk_2, TxtSum_w_2); GoalCheck((int)weight_4, (int)g_4, TxtOk_3, TxtSum_w_3);
				GoalCheck((int)weight_5, (int)g_5, TxtOk_4, TxtSum_w_4);
				TxtCaloriGoal_date.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_2.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_date_3.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_date_4.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_date_5.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_num_2.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_3.setTextColor(SEMI_TEXT_COLOR_lighter);
				TxtCaloriGoal_num_4.setTextColor(SEMI_TEXT_COLOR_lighter); TxtCaloriGoal_num_5.setTextColor(SEMI_TEXT_COLOR_lighter);
			} 
		}

		// Reminder icons and the flat chart are refreshed because the dates and the L_Calori they
		// use may have changed.
		check_remember();
		line_chart_update();
	}

    /**
     * Wires the four presets to gTemp: range bottom g1, midpoint g, range top g3 and the normal
     * weight. setOnClickListener replaces the previous listener, so calling this again on each
     * Start does not stack listeners.
     */
    public void setGoalGtemp() {

        Radio_goal_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickGoal(Radio_goal_01);
                Radio_goal_01.startAnimation(ImageButton_1);
                // The bottom of the healthy range becomes the pending pick.
                gTemp = g1;
                RelativeAddGoal.startAnimation(alert_anim);
            }
        });
        Radio_goal_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickGoal(Radio_goal_02);
                Radio_goal_02.startAnimation(ImageButton_2);
                // g is whole-number text built in Start, so parseInt accepts it.
                gTemp = Integer.parseInt(g);
                RelativeAddGoal.startAnimation(alert_anim);
            }
        });
        Radio_goal_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickGoal(Radio_goal_03);
                Radio_goal_03.startAnimation(ImageButton_3);
                gTemp = g3;
                RelativeAddGoal.startAnimation(alert_anim);
            }
        });
        Radio_goal_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickGoal(Radio_goal_04);
                Radio_goal_04.startAnimation(ImageButton_4);
                // normal_w must be whole-number text for this parse.
                gTemp = Integer.parseInt(normal_w);
                RelativeAddGoal.startAnimation(alert_anim);
            }
        });
    }

    /**
     * Enables the calorie seek bar and grows the apply button. It does not set L_Calori; callers
     * set that before CaloriUpdate.
     */
    public void CaloriOn() {
        SeekCalori.setEnabled(true);
        TxtCalori_Num.setTextColor(TEXT_COLOR);
        TxtCalori_Tag.setTextColor(SEMI_TEXT_COLOR_lighter);
        TxtCalori_Title.setTextColor(TEXT_COLOR);
        TxtCalori_Desc.setTextColor(TEXT_COLOR);
        txt_remember_calori_title.setTextColor(TEXT_COLOR);
        Txt_remember_calori_icon.setTextColor(TEXT_COLOR);
        linear_sincal.setVisibility(View.VISIBLE);
        SeekCalori.setAlpha(1);
        RelativeCalAdd_Btn.animate().scaleX(1).scaleY(1);
        CaloriOn = 1;
        View_Calori.animate().alpha(0.2f);
    }

    /**
     * Greys out the section, zeroes L_Calori and deletes the stage and calorie reminders, whose
     * dates no longer apply.
     */
    public void CaloriOff() {

        SeekCalori.setEnabled(false);
        TxtCalori_Num.setTextColor(SEMI_TEXT_COLOR);
        TxtCalori_Tag.setTextColor(SEMI_TEXT_COLOR);
        TxtCalori_Title.setTextColor(SEMI_TEXT_COLOR);
        TxtCalori_Title.setText("با کلیک روی آیکن این بخش را فعال کنید");
        TxtCalori_Desc.setTextColor(SEMI_TEXT_COLOR);
        txt_remember_calori_title.setTextColor(SEMI_TEXT_COLOR);
        Txt_remember_calori_icon.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_2.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_3.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_4.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_5.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_6.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_2.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_3.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_4.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_5.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_6.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_2.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_3.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_4.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_5.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_6.setTextColor(SEMI_TEXT_COLOR);
        linear_sincal.setVisibility(View.GONE);
        // SEEK_CALORI_ALPHA dims the bar according to the theme.
        SeekCalori.setAlpha(SEEK_CALORI_ALPHA);
        RelativeCalAdd_Btn.animate().scaleX(0).scaleY(0);
        CaloriOn = 0;
        View_Calori.animate().alpha(0);
        // With L_Calori 0, the chart methods fall back to the rounded bmr as calori_goal.
        L_Calori = 0;
        RelativeCalAdd_Btn.clearAnimation();


        remove_remember_goal();
        remove_calori_remember();

    }

    /**
     * Only flags and styles the section. The stages come from the SplitUpdate that callers run
     * next.
     */
    public void SplitOn() {
        SplitOn = 1;
        View_split.animate().alpha(0.2f);
        TxtPlusW.setTextColor(TEXT_COLOR);
    }

    /**
     * Hides Chart_Split, which only SplitUpdate looks up, so a SplitUpdate must have run before
     * this is called.
     */
    public void SplitOff() {
        SplitOn = 0;
        Chart_Split.setVisibility(View.INVISIBLE);
        TxtSplit_Null.setVisibility(View.VISIBLE);
        frame_2.setVisibility(View.GONE);
        TxtPlusW.setText("با کلیک روی آیکن این بخش را فعال کنید");
        TxtPlusW.setTextColor(SEMI_TEXT_COLOR);
        View_split.animate().alpha(0);
    }

    /**
     * Enables the switches, then burn_update syncs them with the stored flags.
     */
    public void BurnOn() {
        BurnOn = 1;
        Txt_burn_title.setText(getString(R.string.goal_burn_desc_base));
        View_burn.animate().alpha(0.2f);
        Txt_burn_mokamel_desc.setTextColor(TEXT_COLOR);
        Txt_burn_mokamel_title.setTextColor(TEXT_COLOR);

        Swich_Btn_burn_2.setEnabled(true);
        Swich_Btn_burn_3.setEnabled(true);
        Swich_Btn_burn_6.setEnabled(true);
        Swich_Btn_burn_7.setEnabled(true);
        Swich_Btn_burn_8.setEnabled(true);
        Swich_Btn_burn_m_1.setEnabled(true);
        Swich_Btn_burn_m_2.setEnabled(true);
        Swich_Btn_burn_m_3.setEnabled(true);
        Swich_Btn_burn_m_4.setEnabled(true);
        Swich_Btn_burn_m_5.setEnabled(true);
        Swich_Btn_burn_m_6.setEnabled(true);

        burn_update();
    }

    /**
     * Clears all eleven burn flags in one commit and deletes the burn reminders. It then syncs the
     * switches before disabling them, so they show unchecked.
     */
    public void BurnOFF() {
        BurnOn = 0;
        Txt_burn_title.setText("با کلیک روی آیکن این بخش را فعال کنید");
        View_burn.animate().alpha(0);
        Txt_burn_mokamel_desc.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_mokamel_title.setTextColor(SEMI_TEXT_COLOR_lighter);

        editor.putBoolean("pro", false);
        editor.putBoolean("carb", false);
        editor.putBoolean("meal", false);
        editor.putBoolean("water", false);
        editor.putBoolean("calori_list", false);
        editor.putBoolean("tea", false);
        editor.putBoolean("limo", false);
        editor.putBoolean("katan", false);
        editor.putBoolean("sir", false);
        editor.putBoolean("zireh", false);
        editor.putBoolean("serkeh", false);
        editor.commit();

        remove_burn_remember();
        burn_update();

        Swich_Btn_burn_2.setEnabled(false);
        Swich_Btn_burn_3.setEnabled(false);
        Swich_Btn_burn_6.setEnabled(false);
        Swich_Btn_burn_7.setEnabled(false);
        Swich_Btn_burn_8.setEnabled(false);
        Swich_Btn_burn_m_1.setEnabled(false);
        Swich_Btn_burn_m_2.setEnabled(false);
        Swich_Btn_burn_m_3.setEnabled(false);
        Swich_Btn_burn_m_4.setEnabled(false);
        Swich_Btn_burn_m_5.setEnabled(false);
        Swich_Btn_burn_m_6.setEnabled(false);

    }

    /**
     * Colors one weight-goal row green or red and shows the gap as a positive number. weight 0
     * means no weight was found, so the row is left untouched. When laqari is 1, a weight at or
     * below goalWeight passes; otherwise, a weight at or above goalWeight passes. Example with
     * laqari 1, weight 72, goalWeight 75: green, "+3". With weight 78: red, "+3".
     */
    public void GoalCheck(int weight, int goalWeight, TextView txtData, TextView txtNum) {
        if (weight != 0) {
            if (laqari == 1) {
                if (weight <= goalWeight) {
                    txtData.setText("\uE111");
                    txtData.setTextColor(getResources().getColor(R.color.green_calori));

                    txtNum.setText("+" + Math.round(goalWeight - weight));
                    txtNum.setTextColor(getResources().getColor(R.color.green_calori));
                } else {
                    txtData.setText("\uE112");
                    txtData.setTextColor(getResources().getColor(R.color.Red_false));

                    txtNum.setText("+" + Math.round(weight - goalWeight));
                    txtNum.setTextColor(getResources().getColor(R.color.Red_false));
                }
            } else {
                if (weight >= goalWeight) {
                    txtData.setText("\uE111");
                    txtData.setTextColor(getResources().getColor(R.color.green_calori));

                    txtNum.setText("+" + Math.round(weight - goalWeight));
                    txtNum.setTextColor(getResources().getColor(R.color.green_calori));

                } else {
                    txtData.setText("\uE112");
                    txtData.setTextColor(getResources().getColor(R.color.Red_false));

                    txtNum.setText("+" + Math.round(goalWeight - weight));
                    txtNum.setTextColor(getResources().getColor(R.color.Red_false));
                }
            }
        }
    }

    /**
     * Logged weight from the first row that getDataWeek returns for the date. Any failure, such as
     * no row or a missing or unparsable weight, gives 0, which GoalCheck treats as no data.
     */
    public float getDateWeight(String mStartTime) {
        float a = 0;
        try {
            List<HashMap<String, String>> maphashMap = db_logs.getDataWeek(mStartTime);
            a = Float.valueOf(maphashMap.get(0).get("weight"));
        } catch (Exception e) {
            // no usable weight for that date: stays 0
        }
        return a;
    }

    /**
     * Public with a View parameter, the signature a layout onClick attribute needs. It routes
     * through exit_ask like the back key.
     */
    public void BackOnClick(View view) {
        exit_ask();
    }

    /**
     * Resets the calorie rows to dashes. setProgress(450) can run the seek listener, which sets
     * L_Calori to 500, so callers that want 0 set it afterwards.
     */
    public void CaloriAddOff() {
        SeekCalori.setProgress(450);
        TxtCaloriGoal_num.setText("--");
        TxtCaloriGoal_num_2.setText("--");
        TxtCaloriGoal_num_3.setText("--");
        TxtCaloriGoal_num_4.setText("--");
        TxtCaloriGoal_num_5.setText("--");
        TxtCaloriGoal_num_6.setText("--");
        TxtCaloriGoal_date.setText("--/--/--");
        TxtCaloriGoal_date_2.setText("--/--/--");
        TxtCaloriGoal_date_3.setText("--/--/--");
        TxtCaloriGoal_date_4.setText("--/--/--");
        TxtCaloriGoal_date_5.setText("--/--/--");
        TxtCaloriGoal_date_6.setText("--/--/--");
    }
	
	
	
	
	//Dialog_ask Type
	public void dialog_ask(final int type){

		// Types: 1 turns calorie management off, 2 turns split and calorie off, 3 turns burn tips
		// off, 4 leaves without saving, and any other value deletes the goal. The title and
		// confirm label follow the same codes.
		dialog_ask = new Dialog(Goal_Activity.this);
		dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog_ask.setContentView(R.layout.popup);

		TextView TxtTitle = (TextView) dialog_ask.findViewById(R.id.main_question_title);
		TextView TxtChecked = (TextView) dialog_ask.findViewById(R.id.main_question_checked);
		CheckBox ChecBox = (CheckBox) dialog_ask.findViewById(R.id.main_question_checked_box);

		final TextView Nobtn = (TextView) dialog_ask.findViewById(R.id.main_button1);
		final TextView Yesbtn = (TextView) dialog_ask.findViewById(R.id.main_button2);

		TxtChecked.setVisibility(View.GONE);
		ChecBox.setVisibility(View.GONE);
		
		// Type 0, sent by the save button for a saved goal, falls into the final branch.
		if(type == 1){
			TxtTitle.setText(getResources().getString(R.string.calori_remove_ask));
			Yesbtn.setText("غیرفعال می کنم");
		}else if(type == 2){
			TxtTitle.setText(getResources().getString(R.string.caloriAndSplit_remove_ask));
			Yesbtn.setText("غیرفعال می کنم");
		}else if(type == 3){
			TxtTitle.setText(getResources().getString(R.string.Burn_remove_ask));
			Yesbtn.setText("غیرفعال می کنم");
		}else if(type == 4){
			TxtTitle.setText(getResources().getString(R.string.exit_remove_ask));
			Yesbtn.setText("خارج می شوم");
		}else{
			TxtTitle.setText(getResources().getString(R.string.goal_remove_ask));
			Yesbtn.setText("حذف می کنم");
		}
		
		
		
		Nobtn.setText(getResources().getString(R.string.main_update_answer_no));
		Yesbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(type == 1){
					
					CaloriOff();
					CaloriAddOff();
					// CaloriAddOff's setProgress may have set L_Calori to 500 through the seek
					// listener, so it is zeroed again before the record is written.
					L_Calori = 0;
					Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" + CaloriOn + 
							"-" + L_Calori + "-" + (int) w + "-" + part_6 + "-" + day_1 
							+ "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif + "-" + sin_submit,app_version,true,id_temp, false);
					MyToast_Long("مدیریت کالری غیر فعال شد");
					
				}else{
				
				if(type == 2){
					
					CaloriOff();
					CaloriAddOff();
					L_Calori = 0;
					
					MyToast_Long("مدیریت هدف غیر فعال شد");
					
					SplitOff();

					// The record is written after both sections are off, so its flags are 0 and
					// its day offsets are zeros.
					Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" + CaloriOn + 
							"-" + L_Calori + "-" + (int) w + "-" + part_6 + "-" + 0 
							+ "-" + 0 + "-" + 0 + "-" + 0 + "-" + 0 + "-" + 0 + "-" + notif + "-" + sin_submit,app_version,true,id_temp, false);
				}else if(type == 3){
					
					// Clearing the burn flag keeps Start from turning the section back on at the
					// next load.
					editor.putBoolean("burn", false);
					editor.commit(); 
					BurnOFF();
					
				}else if(type == 4){
					finish();
					
				}else{
					
					// Deleting a goal also turns burn tips off and clears their stored flag.
					goal_delete();
					
					editor.putBoolean("burn", false);
					editor.commit(); 
					BurnOFF();
				}
				}
				
				dialog_ask.dismiss();
			}
		});
		
		
		
		// No only closes the dialog and changes nothing.
		Nobtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_ask.dismiss();
			}
		});
		
		TxtTitle.setTypeface(Yekan);
		Nobtn.setTypeface(Yekan);
		Yesbtn.setTypeface(Yekan);
		


		dialog_ask.show();
		
	}

	//Dialog_coin
	public void dialog_show_coin(int coin_num,boolean none_line) {
        // Coin dialog for the price coin_num. With none_line true, the confirm button records the
        // chosen chart mode for 100 coins; otherwise it saves the goal through submitGoal.
        dialog_coin = new Dialog(Goal_Activity.this);
        dialog_coin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_coin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_coin.setContentView(R.layout.coin_dialog_layout);
        // dimAmount darkens the screen behind the dialog to 80 percent.
        dialog_coin.getWindow().getAttributes().dimAmount = 0.8f;
        TextView Txt_coin_buy = (TextView) dialog_coin.findViewById(R.id.Txt_coin_buy);
        TextView Txt_coin_buy_back = (TextView) dialog_coin.findViewById(R.id.Txt_coin_buy_back);
        TextView Txt_coin = (TextView) dialog_coin.findViewById(R.id.TxtCoin_down);
        TextView Txt_num = (TextView) dialog_coin.findViewById(R.id.TxtCoin_num_down);
        TextView Txt_desc = (TextView) dialog_coin.findViewById(R.id.TxtCoin_desc_down);
        TextView Txt_coin_lose = (TextView) dialog_coin.findViewById(R.id.Txt_coin_lose);
        TextView Txt_coin_lose_back = (TextView) dialog_coin.findViewById(R.id.Txt_coin_lose_back);
        TextView Txt_coin_no = (TextView) dialog_coin.findViewById(R.id.Txt_coin_no);
        TextView Txt_coin_no_back = (TextView) dialog_coin.findViewById(R.id.Txt_coin_no_back);
        TextView Txt_coin_current = (TextView) dialog_coin.findViewById(R.id.Txt_coin_current);
        RelativeLayout Relative_coin_buy = (RelativeLayout) dialog_coin.findViewById(R.id.Relative_coin_buy);
        RelativeLayout Relative_coin_lose = (RelativeLayout) dialog_coin.findViewById(R.id.Relative_coin_lose);
        RelativeLayout Relative_coin_no = (RelativeLayout) dialog_coin.findViewById(R.id.Relative_coin_no);

        final Animation anim_buy = AnimationUtils.loadAnimation(Goal_Activity.this, R.anim.scale_in_avatar);
        final Animation anim_losecoin = AnimationUtils.loadAnimation(Goal_Activity.this, R.anim.scale_in_avatar);
        final Animation anim_no = AnimationUtils.loadAnimation(Goal_Activity.this, R.anim.scale_in_avatar);
        Txt_coin_buy.setTypeface(Yekan);
        Txt_coin_buy_back.setTypeface(Icon);
        Txt_coin.setTypeface(Icon);
        Txt_num.setTypeface(Yekan);
        Txt_desc.setTypeface(Yekan);
        Txt_coin_lose.setTypeface(Yekan);
        Txt_coin_lose_back.setTypeface(Icon);
        Txt_coin_no.setTypeface(Yekan);
        Txt_coin_no_back.setTypeface(Icon);
        Txt_coin_current.setTypeface(Yekan);
        Txt_num.setText("" + coin_num);
        Relative_coin_lose.startAnimation(anim_losecoin);
        anim_losecoin.setStartOffset(100);
        Relative_coin_no.startAnimation(anim_no);
        anim_no.setStartOffset(200);
        Relative_coin_buy.startAnimation(anim_buy);
        anim_buy.setStartOffset(300);

        // The balance is reloaded from the last log row, so the check and the deduction use the
        // current amount.
        logs = db_logs.getLogsDetails_last();
        coin = logs.get("coin");
        Txt_coin_current.setText("موجـودی شما:  " + coin + " سکه");

        // When the balance is short, the pay button is disabled and the buy option enlarged.
        if(Integer.valueOf(coin) < coin_num){
            Txt_coin_lose_back.setTextSize(90);
            Txt_coin_lose.setTextSize(14);
            Txt_coin_lose_back.setTextColor(getResources().getColor(R.color.Gray_4));
            Txt_coin_buy.setTextSize(20);
            Txt_coin_buy_back.setTextSize(120);
            Txt_desc.setText("موجودی شما کافی نیست");
            Txt_coin_lose_back.setEnabled(false);
            Txt_coin_no.setText("فعلا نه");
        }


        // Back closes the dialog. Returning true consumes every key, whether or not it is back.
        dialog_coin.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog_coin.dismiss();
                }
                return true;
            }
        });
        Txt_coin_no_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_coin.dismiss();
            }
        });
        // Pay button; a short balance disables it above.
        Txt_coin_lose_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records the chosen mode, deducts 100 coins (the same price the submit button
                // shows) and logs a coin report.
                if(none_line){
                    Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" + CaloriOn +
                            "-" + L_Calori + "-" + (int)w + "-" + part_6 + "-"
                            + day_1 + "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif + "-" + sin , app_version , true , id_temp, false);
                    Uplogs.UpdateLogs(db, db_logs, "coin", Integer.valueOf(coin) - 100 + "", app_version , true, id_temp, false);
                    db_Coin.AddCoinReport("نوسانی بخش هدف", "-100", "هدف", "-");
                    // sin_submit now marks the mode as paid. The toggles and cards can then
                    // rewrite the record without charging again.
                    sin_submit = sin;
                    Linear_none_line_submit.setVisibility(View.GONE);
                    // Mode 5 also saves its seven manual day values and the current weight to
                    // preferences, which Start reloads.
                    if(sin_submit == 5){
                        none_line_editor.putInt("cal_1",cal_1);
                        none_line_editor.putInt("cal_2",cal_2);
                        none_line_editor.putInt("cal_3",cal_3);
                        none_line_editor.putInt("cal_4",cal_4);
                        none_line_editor.putInt("cal_5",cal_5);
                        none_line_editor.putInt("cal_6",cal_6);
                        none_line_editor.putInt("cal_7",cal_7);
                        none_line_editor.putFloat("cal_w",Float.valueOf(weight));
                        none_line_editor.commit();
                    }

                }else{

                    // Reach and maintain goals are saved by submitGoal, which charges its own
                    // price.
                    submitGoal();
                }

                dialog_coin.dismiss();
            }
        });

        // The buy button leaves for the purchase screen.
        Txt_coin_buy_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Goal_Activity.this, IAB_reDirect.class);
                startActivity(i);
                dialog_coin.dismiss();
            }
        });
        dialog_coin.show();
	}

	/**
	 * Adds day_add days and returns unpadded Gregorian yyyy/M/d text, the same form as
	 * miladiDate_st, read through the deprecated Date getters.
	 */
	public String getNewDate_miladi(int day_add, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, day_add);

		date = calendar.getTime();

		return String.valueOf(date.getYear() + 1900) + "/" + String.valueOf(date.getMonth() + 1) + "/" + String.valueOf(date.getDate());

	}

	//Convert Date
	public Date convert_to_date(String inputDate){

		// Parses yyyy/MM/dd text, unpadded fields included, and returns null when parsing fails.
		// getNewDate then fails at calendar.setTime, so callers need text that parses.
		Date date = null;
		String inputFormat = "yyyy/MM/dd";
		SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
		try {
			date = sdf.parse(inputDate);
			System.out.println("ZAMAN:" + date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * Adds day_add days plus one hour, which moves the result off the midnight that parsed dates
	 * carry. It returns the text from PersianDate.getCurrentShamsidate_convert, used both for
	 * display and for the stage-date comparisons.
	 */
	public String getNewDate(int day_add, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, day_add);
		calendar.add(Calendar.HOUR_OF_DAY, 1);

		date = calendar.getTime();

		return PersianDate.getCurrentShamsidate_convert(date);

	}

	/**
	 * Saves the goal after payment. Maintain mode writes a six-field stop record; reach mode
	 * writes the fourteen-field record with today as the start. Both deduct the price and set sub
	 * to 1.
	 */
	public void submitGoal(){

        if(stop){
            // Stop record fields: the stop_w marker, the rounded weight, today, the end date
            // stop_day days later (padded by FarsiToEnDate), the mode and 0.
            Uplogs.UpdateLogs(db, db_logs, "goal_w", "stop_w" + "-" + Math.round(stop_w) + "-" + miladiDate_st + "-" + FarsiToEnDate(getDateGoal(stop_day, miladiDate_st)) + "-" + type_1_mode + "-" + 0, app_version , true , id_temp, false);

            // The maintain price is stop_coin, from the period that was picked.
            Uplogs.UpdateLogs(db, db_logs, "coin", "" + (Integer.valueOf(coin) - stop_coin), app_version, true, id_temp, false);
            db_Coin.AddCoinReport("تثبیت وزن", "-" + String.valueOf(stop_coin), "هدف", "-");

            MyToast("وزن هدف شما ثبت شد");

            Txt_save_goal.setText("حذف هـدف");
            TxtGoal_date.setText("شروع هدف: " + getNewDate(0, MiladiDate));
            Scroll_G.setScrollY(0);
            linear_type_1.setVisibility(View.GONE);
            View_Calori.animate().alpha(0.2f);

        }else{

            // The record stores the rounded weight as part_5 and today as part_6. Start later
            // rebuilds w from part_5.
            Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" + CaloriOn +
                    "-" + L_Calori + "-" + Math.round(w) + "-" + miladiDate_st + "-"
                    + day_1 + "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif + "-" + sin_submit, app_version , true , id_temp, false);

            RelativeAddGoal.setEnabled(false);
            // part_6 is also updated in memory, so CaloriUpdate counts from today without a
            // reload.
            part_6 = miladiDate_st;

            // Charges the same 75 coins per whole kilogram that the dialog showed, using coin as
            // read when the dialog opened.
            if(Float.valueOf(weight) > goal){
                Uplogs.UpdateLogs(db, db_logs, "coin", "" + (Integer.valueOf(coin) - (int) (Float.valueOf(weight) - goal) * 75), app_version, true, id_temp, false);
                db_Coin.AddCoinReport("افزایش وزن", "-" + ((int) (Float.valueOf(weight) - goal) * 75), "هدف", "-");
            }else{
                Uplogs.UpdateLogs(db, db_logs, "coin", "" + (Integer.valueOf(coin) - (int) (goal - Float.valueOf(weight)) * 75), app_version, true, id_temp, false);
                db_Coin.AddCoinReport("کاهش وزن", "-" + ((int) (goal - Float.valueOf(weight)) * 75), "هدف", "-");
            }

            MyToast("وزن هدف شما ثبت شد");

            Txt_save_goal.setText("حذف هـدف");
            TxtAddGoal_Icon.setText("\ue110");
            TxtGoal_date.setText("شروع هدف: " + getNewDate(0, MiladiDate));
            TxtGoalAffer.setTextColor(SEMI_TEXT_COLOR_lighter);
            TxtGoalAffer.setTextColor(SEMI_TEXT_COLOR_lighter);
            Radio_goal_01.setTextColor(SEMI_TEXT_COLOR_lighter);
            Radio_goal_02.setTextColor(SEMI_TEXT_COLOR_lighter);
            Radio_goal_03.setTextColor(SEMI_TEXT_COLOR_lighter);
            Radio_goal_04.setTextColor(SEMI_TEXT_COLOR_lighter);
            TxtCustom.setTextColor(SEMI_TEXT_COLOR_lighter);
            TxtCustomNum.setTextColor(SEMI_TEXT_COLOR_lighter);
            TxtCustomTag.setTextColor(SEMI_TEXT_COLOR_lighter);
            GoalSeek.setAlpha(0.2f);
            GoalSeek.setEnabled(false);
            Radio_goal_01.setEnabled(false);
            Radio_goal_02.setEnabled(false);
            Radio_goal_03.setEnabled(false);
            Radio_goal_04.setEnabled(false);
            LinearOne.setVisibility(View.GONE);
            TxtCustom.setVisibility(View.GONE);
            RelativeCustom.setVisibility(View.GONE);

            Scroll_G.setScrollY(0);

            // The split stages go into goal_num as six pairs, each stage weight followed by 0,
            // with the last pair for the goal.
            if(SplitOn == 1){
                Uplogs.UpdateLogs(db, db_logs, "goal_num", g_1 + "-" + 0 + ","
                        + g_2 + "-" + 0 + ","
                        + g_3 + "-" + 0 + ","
                        + g_4 + "-" + 0 + ","
                        + g_5 + "-" + 0 + ","
                        + goal + "-" + 0,app_version,true, id_temp, false);
            }

            // With notif 1, NotifCheck_goal(false) reloads the record and schedules the stage
            // alarms from its offsets.
            if(notif == 1){
                NotifCheck_goal(false);
            }

            check_remember();
        }

        // set_header(true) collapses the header into its saved layout.
        set_header(true);
        // sub 1 marks the goal as saved; the toggles and buttons check it.
        sub = 1;


	}



    /**
     * Reloads everything from the log: theme colours, today's row id, the last row's body values,
     * medal and coin fields, burn state and the goal record. It then restores the sections the
     * record had on and redraws both charts. Several actions call it again to resync the fields
     * with storage.
     */
    public void Start() {
        // setTheme runs first, so the state-specific colours set below override it.
        setTheme();

        // Today's row only supplies id_temp. logs is then replaced by the last row, whose values
        // are used from here on.
        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        id_temp = Integer.valueOf(logs.get("id"));
        logs = db_logs.getLogsDetails_last();
        height = logs.get("height");
        weight = logs.get("weight");
        sex = logs.get("sex");
        age = logs.get("age");
        sen = db_logs.age_to_sen(age, ShamsiDate);
        String s = logs.get("goal_w");
        // w starts as the current weight. A saved reach goal replaces it below with the weight
        // stored at save time.
        w = Float.valueOf(weight);
        medal = logs.get("medal");
        coin = logs.get("coin");
        act = logs.get("act");
        // A maintain goal holds the current weight.
        stop_w = w;

        String[] ss = medal.split(",");
        medal_part_1 = ss[0];
        medal_part_2 = ss[1];
        medal_part_3 = ss[2];
        medal_part_4 = ss[3];
        medal_part_5 = ss[4];
        medal_part_6 = ss[5];
        medal_part_7 = ss[6];
        medal_part_8 = ss[7];
        medal_part_9 = ss[8];


        // baze and normal_w are computed from the body values; baze is split further down.
        baze = wCalc.Baze_w(height);
        normal_w = wCalc.Normal_w(weight, height, sex, sen);

        // Both handles point at the default file that also holds the burn flags.
        none_line_goal = PreferenceManager.getDefaultSharedPreferences(this);
        none_line_editor = none_line_goal.edit();


        // Burn activation
        burn_setting = PreferenceManager.getDefaultSharedPreferences(this);
        editor = burn_setting.edit();
        // The burn flag lets the burn section survive restarts.
        if (burn_setting.getBoolean("burn", false)) {
            BurnOn = 1;
            BurnOn();
        } else {
            BurnOn = 0;
            BurnOFF();
        }

        // With no goal_w value, every goal field keeps its default, as for an unsaved goal.
        if (s != null) {
            // A stop record is recognised by its marker text in the first field.
            if (s.contains("stop_w")) {
                set_header(true);
                String[] ss1 = s.split("-");
                s_weight = ss1[1];
                s_s_date = ss1[2];
                s_e_date = ss1[3];
                s_mode = ss1[4];
                s_notif = ss1[5];
                sub = 1;
                //------------------------- hide all ...
                TxtGoal_date.setText("شروع هدف: " + getNewDate(0, convert_to_date(s_s_date)));
                relative_split.setVisibility(View.GONE);
                RelativeSplit_Btn.setVisibility(View.GONE);

                TxtGoal_Num.setText(s_weight);
                relative_seek_cal.setVisibility(View.GONE);
                TxtCalori_Title.setVisibility(View.GONE);
                frame_3.setVisibility(View.GONE);
                linear_cal_2.setVisibility(View.GONE);
                linear_cal_3.setVisibility(View.GONE);
                linear_cal_4.setVisibility(View.GONE);
                linear_cal_5.setVisibility(View.GONE);
                linear_cal_6.setVisibility(View.GONE);
                linear_cal_7.setVisibility(View.GONE);
                frame_4.setVisibility(View.GONE);
                frame_5.setVisibility(View.GONE);
                frame_6.setVisibility(View.GONE);
                frame_7.setVisibility(View.GONE);
                frame_8.setVisibility(View.GONE);

                //------------------------------------- show
                stop = true;
                Txt_icon.setText("\ue160");
                Txt_icon.setTextColor(RED_STOP);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alert_slow_2);
                Txt_icon.startAnimation(animation);
                TxtGoal_Txt.setText("هدف شما ماندن در وزن:");
                TxtGoal_desc.setText(getResources().getString(R.string.goal_select_stop_desc));
                TxtCalori_Desc.setText(getResources().getString(R.string.goal_stop_cal_desc));
                TxtCalori_Desc.setTextColor(TEXT_COLOR);
                txt_remember_calori_title.setTextColor(TEXT_COLOR);
                Txt_remember_calori_icon.setTextColor(TEXT_COLOR);
                TxtCalori_Desc.setTextSize(12f);
                TxtCalori_Desc.setPadding(0, 30, 0, 40);
                View_Calori.animate().alpha(0.2f);
                TYPE_COLOR = (getResources().getColor(R.color.Red_false));
            } else {
                // A reach record. Unsaved goals are stored as all zeros and parse the same way.
                String[] ss1 = s.split("-");
                part_1 = ss1[0];
                part_2 = ss1[1];
                part_3 = ss1[2];
                part_4 = ss1[3];
                part_5 = ss1[4];
                part_6 = ss1[5];
                part_7 = ss1[6];
                part_8 = ss1[7];
                part_9 = ss1[8];
                part_10 = ss1[9];
                part_11 = ss1[10];
                part_12 = ss1[11];
                part_13 = ss1[12];
                // A record may have only 13 fields; the missing chart mode then defaults to 0.
                try {
                    part_14 = ss1[13];
                } catch (Exception e) {
                    part_14 = "0";
                }
                // The stored mode counts as paid, so sin and sin_submit start equal.
                sin = sin_submit = Integer.valueOf(part_14);
                goal_st = Integer.valueOf(part_1);
                // Goal 0 is the unsaved state: the add button shows and a dialog states the weight
                // being used.
                if (goal_st == 0) {
                    sub = 0;
                    RelativeAddGoal.setVisibility(View.VISIBLE);
                    dialog_show_info(getResources().getString(R.string.dialog_weight_goal) + "  " + w + "  کیلوگرم وزن اکنون شماست؟\n" + " " + "برای تغییر وزن + صفحه اصلی را لمس کنید.");
                } else {
                    sub = 1;
                    set_header(true);
                    Txt_icon.setText("\ue159");
                    Txt_icon.setTextColor(GREED_PLAY);
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alert_slow_2);
                    Txt_icon.startAnimation(animation);
                    RelativeAddGoal.setEnabled(false);

                    // a goal without a start date gets today's date as its start
                    if (part_6.equalsIgnoreCase("0")) {
                        // A saved goal without a start date gets today written back into part_6,
                        // with the other fields left as stored.
                        Uplogs.UpdateLogs(db, db_logs, "goal_w", part_1 + "-" + part_2 + "-" + part_3 + "-" + part_4 + "-" + part_5 + "-" + miladiDate_st + "-" + part_7 + "-" + part_8 + "-" + part_9 + "-" + part_10 + "-" + part_11 + "-" + part_12 + "-" + part_13 + "-" + part_14, app_version, true, id_temp, false);
                        part_6 = miladiDate_st;
                    }
                    TxtGoal_date.setText("شروع هدف: " + getNewDate(0, convert_to_date(part_6)));

                    LinearOne.setVisibility(View.GONE);
                    TxtCustom.setVisibility(View.GONE);
                    RelativeCustom.setVisibility(View.GONE);

                }
                // gTemp equals the stored goal, so a later cap check compares against what was
                // saved.
                gTemp = goal_st;

                goal = (Integer.valueOf(part_1));

                // The plan is based on the weight stored at save time. For an all-zero record w
                // becomes 0 until the add button reparses the current weight.
                w = Integer.valueOf(part_5);
                // laqari is 1 for a loss; GoalCheck and the split chart label read it.
                if (goal < w) {
                    laqari = 1;
                } else {
                    laqari = 0;
                }

                CaloriOn = Integer.valueOf(part_3);
                SplitOn = Integer.valueOf(part_2);

                // SplitUpdate runs before CaloriUpdate because it sets gCount and the stages that
                // CaloriUpdate reads.
                if (SplitOn == 1) {
                    SplitOn();
                    SplitUpdate();
                }

                if (Integer.valueOf(part_3) == 1) {
                    // Progress is the stored calories minus 50, the inverse of the seek listener,
                    // so 500 gives 450.
                    SeekCalori.setProgress(Integer.valueOf(part_4) - 50);
                    TxtCalori_Num.setText(part_4);
                    L_Calori = Integer.valueOf(part_4);
                    CaloriOn();
                    CaloriUpdate();
                } else {
                    SeekCalori.setEnabled(false);
                }
                TYPE_COLOR = (getResources().getColor(R.color.green_calori_darker));
            }

            // TYPE_COLOR is red for maintain mode and green for reach mode.
            TxtGoal_Num.setTextColor(TYPE_COLOR);
            Txt_icon.setTextColor(TYPE_COLOR);

            linear_save_goal.setBackgroundColor(TYPE_COLOR);
        }
        // baze must have at least three space-separated tokens, and the first and third must be
        // whole numbers.
        String[] ss1 = baze.split(" ");
        String s1 = ss1[0];
        String s2 = ss1[1];
        String s3 = ss1[2];
        g1 = Integer.parseInt(s1);
        g3 = Integer.parseInt(s3);
        // (g1 + g3) / 2 is integer division before the rounding, so 55 and 70 give 62.
        g = String.valueOf(Math.round((g1 + g3) / 2));
        Radio_goal_01.setText(s1);
        Radio_goal_02.setText(g);
        Radio_goal_03.setText(s3);
        Radio_goal_04.setText(normal_w);

        setGoalGtemp();

        // A saved goal of either kind slides the save bar up once and relabels it for deletion. A
        // saved reach goal also locks the presets and the seek bar.
        if (s != null && s.contains("stop_w")) {
            if (!save_up) {
                Txt_save_goal.setText("حذف هدف");
                frame_bottom.setVisibility(View.INVISIBLE);
                linear_save_goal.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_y_height_save_up));
                save_up = true;
            }
        } else if (goal_st != 0) {
            TxtGoalAffer.setTextColor(SEMI_TEXT_COLOR_lighter);
            Radio_goal_01.setTextColor(SEMI_TEXT_COLOR_lighter);
            Radio_goal_02.setTextColor(SEMI_TEXT_COLOR_lighter);
            Radio_goal_03.setTextColor(SEMI_TEXT_COLOR_lighter);
            Radio_goal_04.setTextColor(SEMI_TEXT_COLOR_lighter);
            TxtCustom.setTextColor(SEMI_TEXT_COLOR_lighter);
            TxtCustomNum.setTextColor(SEMI_TEXT_COLOR_lighter);
            TxtCustomTag.setTextColor(SEMI_TEXT_COLOR_lighter);
            GoalSeek.setAlpha(0.2f);
            GoalSeek.setEnabled(false);
            TxtGoal_Num.setText(String.valueOf(goal_st));
            TxtAddGoal_Icon.setText("\ue110");
            if (!save_up) {
                Txt_save_goal.setText("حذف هدف");
                frame_bottom.setVisibility(View.INVISIBLE);
                linear_save_goal.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_y_height_save_up));
                save_up = true;
            }
            Radio_goal_01.setEnabled(false);
            Radio_goal_02.setEnabled(false);
            Radio_goal_03.setEnabled(false);
            Radio_goal_04.setEnabled(false);
        }
        // calori_goal is the rounded bmr plus L_Calori for a gain and minus it otherwise: bmr
        // 1800.4 with 500 for a loss gives 1300. The chart methods repeat this calculation.
        bmr = Calori.BmrBasic(weight, height, sex, sen, Integer.valueOf(act));
        if (goal > w) {
            calori_goal = (int) (Math.round(bmr) + L_Calori);
        } else {
            calori_goal = (int) (Math.round(bmr) - L_Calori);
        }

        // Modes 0 and 1 show the flat chart. Modes 2 to 5 highlight the matching card, and mode 5
        // reloads its saved days, each defaulting to calori_goal.
        if (sin == 0 || sin == 1) {
            Txt_title_line_sincal.setTextColor(getResources().getColor(R.color.green_calori));
            toggle_line_sincal.setChecked(true);
            line_chart.setVisibility(View.VISIBLE);
            Linear_none_line.setVisibility(View.GONE);
            frame_shadow_none_line_top.setVisibility(View.GONE);
            Linear_none_line_submit.setVisibility(View.GONE);
        } else {
            Linear_none_line_submit.setVisibility(View.GONE);
            Txt_title_none_line_sincal.setTextColor(getResources().getColor(R.color.green_calori));
            toggle_none_line_sincal.setChecked(true);
            none_line_chart.setVisibility(View.VISIBLE);
            Linear_none_line.setVisibility(View.VISIBLE);
            frame_shadow_none_line_top.setVisibility(View.VISIBLE);
            switch (sin) {
                case 2:
                    relative_none_line_1.setBackgroundColor(GREEN_ALPHA_BACK);
                    Txt_title_none_line_sincal_1.setTextColor(GRAY_1);
                    Txt_title_none_line_sincal_1.setTextSize(13);
                    Txt_desc_none_line_sincal_1.setTextColor(GRAY_1);
                    break;
                case 3:
                    relative_none_line_2.setBackgroundColor(GREEN_ALPHA_BACK);
                    Txt_title_none_line_sincal_2.setTextColor(GRAY_1);
                    Txt_title_none_line_sincal_2.setTextSize(13);
                    Txt_desc_none_line_sincal_2.setTextColor(GRAY_1);
                    break;
                case 4:
                    relative_none_line_3.setBackgroundColor(GREEN_ALPHA_BACK);
                    Txt_title_none_line_sincal_3.setTextColor(GRAY_1);
                    Txt_title_none_line_sincal_3.setTextSize(13);
                    Txt_desc_none_line_sincal_3.setTextColor(GRAY_1);
                    break;
                case 5:
                    relative_none_line_4.setBackgroundColor(GREEN_ALPHA_BACK);
                    Txt_title_none_line_sincal_4.setTextColor(GRAY_1);
                    Txt_title_none_line_sincal_4.setTextSize(13);
                    Txt_desc_none_line_sincal_4.setTextColor(GRAY_1);

                    cal_1 = none_line_goal.getInt("cal_1", calori_goal);
                    cal_2 = none_line_goal.getInt("cal_2", calori_goal);
                    cal_3 = none_line_goal.getInt("cal_3", calori_goal);
                    cal_4 = none_line_goal.getInt("cal_4", calori_goal);
                    cal_5 = none_line_goal.getInt("cal_5", calori_goal);
                    cal_6 = none_line_goal.getInt("cal_6", calori_goal);
                    cal_7 = none_line_goal.getInt("cal_7", calori_goal);


                    break;

            }
        }
        // Both charts are redrawn from the restored values, so switching toggles later shows
        // current data.
        line_chart_update();
        none_line_chart_update();
    }

    /**
     * Thin wrapper that converts a Date with PersianDate.getCurrentShamsidate_convert.
     */
    public String getPersianDate(@SuppressWarnings("SameParameterValue") Date gDate) {
        return PersianDate.getCurrentShamsidate_convert(gDate);
    }

    /**
     * Returns the screen to the unsaved state and stores an all-zero record, which Start reads as
     * no goal.
     */
    public void goal_delete() {
        TxtGoalAffer.setTextColor(TEXT_COLOR);
        Radio_goal_01.setTextColor(TEXT_COLOR);
        Radio_goal_02.setTextColor(TEXT_COLOR);
        Radio_goal_03.setTextColor(TEXT_COLOR);
        Radio_goal_04.setTextColor(TEXT_COLOR);
        TxtCustom.setTextColor(TEXT_COLOR);
        TxtCustomNum.setTextColor(TEXT_COLOR);
        TxtCustomTag.setTextColor(SEMI_TEXT_COLOR_lighter);
        GoalSeek.setAlpha(0.2f);
        GoalSeek.setEnabled(true);
        RelativeAddGoal.setEnabled(true);

        TxtGoal_Num.setText("--");
        Txt_save_goal.setText("ثبت هـدف");
        TxtAddGoal_Icon.setText("\ue088");
        // Slides the save bar back down only if it is up, mirroring the save_up guard used on the
        // way up.
        if (save_up) {
            frame_bottom.setVisibility(View.GONE);
            linear_save_goal.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_y_height_save_down));
            save_up = false;
        }
        TxtAddGoal_Icon.setEnabled(false);
        // Fourteen zeros match the reach record layout, and six zero pairs match the goal_num
        // layout.
        Uplogs.UpdateLogs(db, db_logs, "goal_w", "0-0-0-0-0-0-0-0-0-0-0-0-0-0", app_version, true, id_temp,false);
        Uplogs.UpdateLogs(db, db_logs, "goal_num", "0-0,0-0,0-0,0-0,0-0,0-0", app_version, true, id_temp,false);

        // sin and sin_submit both reset, so a new goal has to buy a patterned mode again.
        goal = 0;
        sin_submit = sin = 0;
        Radio_goal_01.setEnabled(true);
        Radio_goal_02.setEnabled(true);
        Radio_goal_03.setEnabled(true);
        Radio_goal_04.setEnabled(true);

        LinearOne.setVisibility(View.VISIBLE);
        TxtCustom.setVisibility(View.VISIBLE);
        RelativeCustom.setVisibility(View.VISIBLE);
        Scroll_G.setScrollY(0);
        // CaloriAddOff runs before CaloriOff, so CaloriOff zeroes L_Calori after the seek listener
        // has run.
        CaloriAddOff();
        if (SplitOn == 1) {
            SplitOff();
        }
        if (CaloriOn == 1) {
            CaloriOff();
        }
        // NotifCheck_goal(true) reruns Start, so it reads the record just zeroed and cancels
        // alarms using the part values it finds there.
        NotifCheck_goal(true);
        // set_header(false) restores the goal-type choice layout.
        set_header(false);
        switch_goal_type.setChecked(false);
        relative_seek_cal.setVisibility(View.VISIBLE);
        linear_cal_2.setVisibility(View.VISIBLE);
        linear_cal_3.setVisibility(View.VISIBLE);
        linear_cal_4.setVisibility(View.VISIBLE);
        linear_cal_5.setVisibility(View.VISIBLE);
        linear_cal_6.setVisibility(View.VISIBLE);
        linear_cal_7.setVisibility(View.VISIBLE);
        frame_4.setVisibility(View.VISIBLE);
        frame_5.setVisibility(View.VISIBLE);
        frame_6.setVisibility(View.VISIBLE);
        frame_7.setVisibility(View.VISIBLE);
        frame_8.setVisibility(View.VISIBLE);
        TxtCalori_Desc.setText("میزان کاهش را ثبت کنید");
        TxtCalori_Desc.setTextColor(SEMI_TEXT_COLOR);
        txt_remember_calori_title.setTextColor(SEMI_TEXT_COLOR);
        Txt_remember_calori_icon.setTextColor(SEMI_TEXT_COLOR);
        TxtCalori_Desc.setTextSize(13f);
        TxtCalori_Desc.setPadding(0, 0, 0, 0);
        TxtGoal_date.setText("شروع هدف:");
        relative_split.setVisibility(View.VISIBLE);
        RelativeSplit_Btn.setVisibility(View.VISIBLE);
        TxtCalori_Title.setVisibility(View.VISIBLE);
        frame_3.setVisibility(View.VISIBLE);

        sub = 0;
    }

/**
 * Handles scheduling and cancelling goal and burn reminder alarms, the info dialog,
 * burn-setting switches and number picker styling.
 */



    public void NotifCheck_goal(Boolean ChechkIt) {
        // Start reloads the record so part_6 to part_12 are current. true cancels and false
        // schedules. That covers the daily calorie alarms at 12:00 and 19:00 (request codes 6 and
        // 7) and one alarm per stored stage offset (codes 0 to 5), the same numbers
        // Pre_add_remember uses as REQ_notif.
        Start();
        if (ChechkIt) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Cancelling uses the same request codes as scheduling; the calendar times matter only
            // on the scheduling path.
            StartNotif_repeat_remove("add_calori", 6);
            calendar.set(Calendar.HOUR_OF_DAY, 19);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            StartNotif_repeat_remove("add_calori", 7);
            // An offset of 0 means that stage does not exist, so no alarm is made or cancelled for
            // it.
            if (Integer.valueOf(part_7) != 0) {
                StartNotif_remove("goal_1", 0, getDateFormat(getDateGoal(Integer.parseInt(part_7), part_6)).getTime());
            }
            if (Integer.valueOf(part_8) != 0) {
                StartNotif_remove("goal_2", 1, getDateFormat(getDateGoal(Integer.parseInt(part_8), part_6)).getTime());
            }
            if (Integer.valueOf(part_9) != 0) {
                StartNotif_remove("goal_3", 2, getDateFormat(getDateGoal(Integer.parseInt(part_9), part_6)).getTime());
            }
            if (Integer.valueOf(part_10) != 0) {
                StartNotif_remove("goal_4", 3, getDateFormat(getDateGoal(Integer.parseInt(part_10), part_6)).getTime());
            }
            if (Integer.valueOf(part_11) != 0) {
                StartNotif_remove("goal_5", 4, getDateFormat(getDateGoal(Integer.parseInt(part_11), part_6)).getTime());
            }
            if (Integer.valueOf(part_12) != 0) {
                StartNotif_remove("goal_6", 5, getDateFormat(getDateGoal(Integer.parseInt(part_12), part_6)).getTime());
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // If the first time has already passed today, AlarmManager delivers the repeating
            // alarm right away and then once a day.
            StartNotif_repeat("add_calori", 6, calendar);
            calendar.set(Calendar.HOUR_OF_DAY, 19);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            StartNotif_repeat("add_calori", 7, calendar);
            if (Integer.valueOf(part_7) != 0) {
                // The stage time is the start date plus the stored offset, parsed to local
                // midnight; StartNotif then adds 8 hours.
                StartNotif("goal_1", 0, getDateFormat(getDateGoal(Integer.parseInt(part_7), part_6)).getTime());
            }
            if (Integer.valueOf(part_8) != 0) {
                StartNotif("goal_2", 1, getDateFormat(getDateGoal(Integer.parseInt(part_8), part_6)).getTime());
            }
            if (Integer.valueOf(part_9) != 0) {
                StartNotif("goal_3", 2, getDateFormat(getDateGoal(Integer.parseInt(part_9), part_6)).getTime());
            }
            if (Integer.valueOf(part_10) != 0) {
                StartNotif("goal_4", 3, getDateFormat(getDateGoal(Integer.parseInt(part_10), part_6)).getTime());
            }
            if (Integer.valueOf(part_11) != 0) {
                StartNotif("goal_5", 4, getDateFormat(getDateGoal(Integer.parseInt(part_11), part_6)).getTime());
            }
            if (Integer.valueOf(part_12) != 0) {
                StartNotif("goal_6", 5, getDateFormat(getDateGoal(Integer.parseInt(part_12), part_6)).getTime());
            }
        }
    }

    /**
     * One-shot wake-up alarm to Receiver at showTime plus 8 hours (28,800,000 ms), so a stage
     * alarm fires at 08:00 local time on its day.
     */
    private void StartNotif(String notif, int REQ, long showTime) {
        Intent it = new Intent(Goal_Activity.this, Receiver.class);
        it.putExtra("notif", notif);
        AlarmManager alarmManager = (AlarmManager) Goal_Activity.this.getSystemService(Context.ALARM_SERVICE);
        // Intents that differ only in extras match each other, so the request code is what keeps
        // each alarm separate; FLAG_UPDATE_CURRENT replaces the extras of an existing one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Goal_Activity.this, REQ, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long Time_If = showTime + 8*60*60*1000;
        alarmManager.set(AlarmManager.RTC_WAKEUP, Time_If, pendingIntent);
        Log.d("remember_show", "goal_1: " + Time_If);
    }

    private void StartNotif_repeat(String notif, int REQ, Calendar showTime) {
        Intent it = new Intent(Goal_Activity.this, Receiver.class);
        it.putExtra("notif", notif);
        AlarmManager alarmManager = (AlarmManager) Goal_Activity.this.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Goal_Activity.this, REQ, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Repeats every day from the first trigger time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, showTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private void StartNotif_remove(String notif, int REQ, long showTime) {
        Intent it = new Intent(Goal_Activity.this, Receiver.class);
        it.putExtra("notif", notif);
        AlarmManager alarmManager = (AlarmManager) Goal_Activity.this.getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT drops any existing PendingIntent for this code. The alarm is then
        // cancelled by matching component and request code, not extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Goal_Activity.this, REQ, it, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    private void StartNotif_repeat_remove(String notif, int REQ) {
        Intent it = new Intent(Goal_Activity.this, Receiver.class);
        it.putExtra("notif", notif);
        AlarmManager alarmManager = (AlarmManager) Goal_Activity.this.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Goal_Activity.this, REQ, it, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Adds addDay days to date_add and returns zero-padded yyyy/MM/dd text. Unpadded input such as
     * part_6 parses, and on a parse failure the count starts from now.
     */
    public String getDateGoal(int addDay, String date_add) {
        SimpleDateFormat Date_s = new SimpleDateFormat("yyyy/MM/dd");
        Calendar Date_g = Calendar.getInstance();
        try {
            Date_g.setTime(Date_s.parse(date_add));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date_g.add(Calendar.DATE, addDay);
        return Date_s.format(Date_g.getTime());
    }


    /**
     * Plain text dialog with one OK control that dismisses it.
     */
    public void dialog_show_info(String text) {
        dialog_info = new Dialog(Goal_Activity.this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);

        TextView Txt_title = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_title_ok = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_ok_back = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

        Txt_title.setTypeface(Yekan);
        Txt_title_ok.setTypeface(Yekan);
        Txt_ok_back.setTypeface(Icon);

        Txt_title.setText(text);

        Txt_ok_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_info.dismiss();
            }
        });
        dialog_info.show();
    }

    private void clickOn_info(TextView textView, final String text) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_show_info(text);
            }
        });
    }

    /**
     * Sets each switch and title from its stored flag. Water alone comes from the reminder table,
     * which is why the table is opened around these checks.
     */
    private void burn_update() {
        db_remember.open();

        if (burn_setting.getBoolean("pro", false)) {
            Swich_Btn_burn_2.setChecked(true);
            Txt_title_burn_2.setTextColor(TEXT_COLOR);
        }else {
            Swich_Btn_burn_2.setChecked(false);
            Txt_title_burn_2.setTextColor(SEMI_TEXT_COLOR_lighter);
        }

        if (burn_setting.getBoolean("carb", false)) {
            Swich_Btn_burn_7.setChecked(true);
            Txt_title_burn_7.setTextColor(TEXT_COLOR);
        }else {
            Swich_Btn_burn_7.setChecked(false);
            Txt_title_burn_7.setTextColor(SEMI_TEXT_COLOR_lighter);
        }

        if (burn_setting.getBoolean("meal", false)) {
            Swich_Btn_burn_6.setChecked(true);
            Txt_title_burn_6.setTextColor(TEXT_COLOR);
        }else {
            Swich_Btn_burn_6.setChecked(false);
            Txt_title_burn_6.setTextColor(SEMI_TEXT_COLOR_lighter);
        }

        if (db_remember.check_remember_exist("water")) {
            Swich_Btn_burn_3.setChecked(true);
            Txt_title_burn_3.setTextColor(TEXT_COLOR);
        }else {
            Swich_Btn_burn_3.setChecked(false);
            Txt_title_burn_3.setTextColor(SEMI_TEXT_COLOR_lighter);
        }

        if (burn_setting.getBoolean("calori_list", false)) {
            Swich_Btn_burn_8.setChecked(true);
            Txt_title_burn_8.setTextColor(TEXT_COLOR);
        }else {
            Swich_Btn_burn_8.setChecked(false);
            Txt_title_burn_8.setTextColor(SEMI_TEXT_COLOR_lighter);
        }


        if (burn_setting.getBoolean("tea", false)) {
            Swich_Btn_burn_m_1.setChecked(true);
            Txt_burn_m_title_1.setTextColor(TEXT_COLOR);
            Relative_m_1_sub_1.setVisibility(View.VISIBLE);
            Relative_m_1_sub_2.setVisibility(View.VISIBLE);
        }else {
            Swich_Btn_burn_m_1.setChecked(false);
            Txt_burn_m_title_1.setTextColor(SEMI_TEXT_COLOR_lighter);
            Relative_m_1_sub_1.setVisibility(View.GONE);
            Relative_m_1_sub_2.setVisibility(View.GONE);
        }

        if (burn_setting.getBoolean("limo", false)) {
            Swich_Btn_burn_m_2.setChecked(true);
            Txt_burn_m_title_2.setTextColor(TEXT_COLOR);
            Relative_m_2_sub_1.setVisibility(View.VISIBLE);
            Relative_m_2_sub_2.setVisibility(View.VISIBLE);
        }else {
            Swich_Btn_burn_m_2.setChecked(false);
            Txt_burn_m_title_2.setTextColor(SEMI_TEXT_COLOR_lighter);
            Relative_m_2_sub_1.setVisibility(View.GONE);
            Relative_m_2_sub_2.setVisibility(View.GONE);
        }

        if (burn_setting.getBoolean("katan", false)) {
            Swich_Btn_burn_m_3.setChecked(true);
            Txt_burn_m_title_3.setTextColor(TEXT_COLOR);
            Relative_m_3_sub_1.setVisibility(View.VISIBLE);
            Relative_m_3_sub_2.setVisibility(View.VISIBLE);
        }else {
            Swich_Btn_burn_m_3.setChecked(false);
            Txt_burn_m_title_3.setTextColor(SEMI_TEXT_COLOR_lighter);
            Relative_m_3_sub_1.setVisibility(View.GONE);
            Relative_m_3_sub_2.setVisibility(View.GONE);
        }

        if (burn_setting.getBoolean("sir", false)) {
            Swich_Btn_burn_m_4.setChecked(true);
            Txt_burn_m_title_4.setTextColor(TEXT_COLOR);
            Relative_m_4_sub_1.setVisibility(View.VISIBLE);
            Relative_m_4_sub_2.setVisibility(View.VISIBLE);
        }else {
            Swich_Btn_burn_m_4.setChecked(false);
            Txt_burn_m_title_4.setTextColor(SEMI_TEXT_COLOR_lighter);
            Relative_m_4_sub_1.setVisibility(View.GONE);
            Relative_m_4_sub_2.setVisibility(View.GONE);
        }


        if (burn_setting.getBoolean("zireh", false)) {
            Swich_Btn_burn_m_5.setChecked(true);
            Txt_burn_m_title_5.setTextColor(TEXT_COLOR);
            Relative_m_5_sub_1.setVisibility(View.VISIBLE);
            Relative_m_5_sub_2.setVisibility(View.VISIBLE);
        }else {
            Swich_Btn_burn_m_5.setChecked(false);
            Txt_burn_m_title_5.setTextColor(SEMI_TEXT_COLOR_lighter);
            Relative_m_5_sub_1.setVisibility(View.GONE);
            Relative_m_5_sub_2.setVisibility(View.GONE);
        }

        if (burn_setting.getBoolean("serkeh", false)) {
            Swich_Btn_burn_m_6.setChecked(true);
            Txt_burn_m_title_6.setTextColor(TEXT_COLOR);
            Relative_m_6_sub_1.setVisibility(View.VISIBLE);
            Relative_m_6_sub_2.setVisibility(View.VISIBLE);
        }else {
            Swich_Btn_burn_m_6.setChecked(false);
            Txt_burn_m_title_6.setTextColor(SEMI_TEXT_COLOR_lighter);
            Relative_m_6_sub_1.setVisibility(View.GONE);
            Relative_m_6_sub_2.setVisibility(View.GONE);
        }

        db_remember.close();
    }




    /**
     * Uses reflection to style NumberPicker's private mSelectorWheelPaint as well as its EditText
     * child. It returns true after the first EditText child is styled, and false when there is
     * none or every attempt throws.
     */
    public static boolean setNumberPickerTextColor(NumberPicker numberPicker, Typeface typeface, int Text_color) {
        final int count = numberPicker.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);

            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");

                    selectorWheelPaintField.setAccessible(true);

                    ((Paint) selectorWheelPaintField.get(numberPicker)).setTypeface(typeface);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(Text_color);

                    ((EditText) child).setTypeface(typeface);
                    ((EditText) child).setTextColor(Text_color);

                    numberPicker.invalidate();
                    return true;
                }
                catch (NoSuchFieldException e) {
                    Log.w("setNumberPickerTxtColor", e);
                }
                catch (IllegalAccessException e) {
                    Log.w("setNumberPickerTxtColor", e);
                }
                catch (IllegalArgumentException e) {
                    Log.w("setNumberPickerTxtColor", e);
                }
            }
        }

        return false;
    }


    /**
     * Replaces the private mSelectionDivider drawable by reflection. Errors are logged and the
     * picker keeps its divider.
     */
    private void setDividerColor(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, getResources().getDrawable(R.drawable.np_numberpicker_selection_divider));
                } catch (IllegalArgumentException e) {
                    Log.v(null, "Illegal Argument Exception");
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    Log.v(null, "Resources NotFound");
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    Log.v(null, "Illegal Access Exception");
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    /**
     * Overload that also passes the content text to Receiver as an extra.
     */
    private void StartNotif_repeat(String notif, String Content, int REQ, Calendar showTime) {
        Intent it = new Intent(Goal_Activity.this, Receiver.class);
        it.putExtra("notif", notif);
        it.putExtra("content", Content);
        AlarmManager alarmManager = (AlarmManager) Goal_Activity.this.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Goal_Activity.this, REQ, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, showTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }



    /**
     * Fills the reminder fields for one supplement row, chosen by view id, then opens the reminder
     * screen. The id_names must match those deleted by the switches and checked by check_remember.
     */
    private void click_on_check(RelativeLayout Relative_layout) {
        Relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.Relative_burn_m_1_sub_2:
                        id_name = "tea_green_burn";
                        // Request codes 11 to 16 keep supplement reminders apart from the stage
                        // codes 0 to 5, the calorie codes 6 and 7, and water's 10.
                        REQ_notif = "11";
                        name = "\u0686\u0627\u06cc \u0633\u0628\u0632";
                        remember_date = miladiDate_st;
                        icon_id = "\ue211";
                        if_replay_week = "1,2,3,4,5,6,7";
                        color = "#FF6600";
                        note_string = "\u0632\u0645\u0627\u0646 \u0646\u0648\u0634\u06cc\u062f\u0646 \u06cc\u0647 \u0641\u0646\u062c\u0627\u0646 \u0686\u0627\u06cc \u0633\u0628\u0632";

                        add_remember();
                        break;
                    case R.id.Relative_burn_m_2_sub_2:
                        id_name = "limo_burn";
                        REQ_notif = "12";
                        name = "\u0622\u0628 \u0644\u06cc\u0645\u0648 + \u0622\u0628 \u06af\u0631\u0645";
                        remember_date = miladiDate_st;
                        icon_id = "\ue211";
                        if_replay_week = "1,2,3,4,5,6,7";
                        color = "#FF6600";
                        note_string = "\u0632\u0645\u0627\u0646 \u0646\u0648\u0634\u06cc\u062f\u0646 \u0622\u0628\u0644\u06cc\u0645\u0648 + \u0622\u0628 \u06af\u0631\u0645";

                        add_remember();
                        break;
                    case R.id.Relative_burn_m_3_sub_2:
                        id_name = "katan_burn";
                        REQ_notif = "13";
                        name = "\u062a\u062e\u0645 \u06a9\u062a\u0627\u0646";
                        remember_date = miladiDate_st;
                        icon_id = "\ue211";
                        if_replay_week = "1,2,3,4,5,6,7";
                        color = "#FF6600";
                        note_string = "\u0632\u0645\u0627\u0646 \u062e\u0648\u0631\u062f\u0646 \u062a\u062e\u0645 \u06a9\u062a\u0627\u0646";

                        add_remember();
                        break;
                    case R.id.Relative_burn_m_4_sub_2:
                        id_name = "sir_burn";
                        REQ_notif = "14";
                        name = "\u0633\u06cc\u0640\u0640\u0631";
                        remember_date = miladiDate_st;
                        icon_id = "\ue211";
                        if_replay_week = "1,2,3,4,5,6,7";
                        color = "#FF6600";
                        note_string = "\u0632\u0645\u0627\u0646 \u062e\u0648\u0631\u062f\u0646 \u06cc\u0647 \u062d\u0628\u0647 \u0633\u06cc\u0631";

                        add_remember();
                        break;
                    case R.id.Relative_burn_m_5_sub_2:
                        id_name = "zireh_burn";
                        REQ_notif = "15";
                        name = "\u0632\u06cc\u0640\u0631\u0647";
                        remember_date = miladiDate_st;
                        icon_id = "\ue211";
                        if_replay_week = "1,2,3,4,5,6,7";
                        color = "#FF6600";
                        note_string = "\u0632\u0645\u0627\u0646 \u062e\u0648\u0631\u062f\u0646 \u0632\u06cc\u0640\u0631\u0647";

                        add_remember();
                        break;
                    case R.id.Relative_burn_m_6_sub_2:
                        id_name = "serkeh_burn";
                        REQ_notif = "16";
                        name = "\u0633\u0631\u06a9\u0640\u0647";
                        remember_date = miladiDate_st;
                        icon_id = "\ue211";
                        if_replay_week = "1,2,3,4,5,6,7";
                        color = "#FF6600";
                        note_string = "\u0632\u0645\u0627\u0646 \u062e\u0648\u0631\u062f\u0646 \u0633\u0631\u06a9\u0647";

                        add_remember();
                        break;
                }
            }
        });
    }
    /**
     * i is the price and day the period. The tapped option is enlarged in red and the other three
     * are reset.
     */
    private void click_on_date( final TextView txt,final int i, final int day){
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio_date_1.setTextColor(getResources().getColor(R.color.Gray_5));
                radio_date_2.setTextColor(getResources().getColor(R.color.Gray_5));
                radio_date_3.setTextColor(getResources().getColor(R.color.Gray_5));
                radio_date_4.setTextColor(getResources().getColor(R.color.Gray_5));

                radio_date_1.setTextSize(12);
                radio_date_2.setTextSize(12);
                radio_date_3.setTextSize(12);
                radio_date_4.setTextSize(12);

                Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                txt.startAnimation(mAnimation);

                txt.setTextColor(getResources().getColor(R.color.Red_false));
                txt.setTextSize(18);
                stop_coin = i;
                stop_day = day;



                // Raises the save bar once a period is picked, unless it is already up.
                if(type_1_mode != 0 && !save_up) {

                    frame_bottom.setVisibility(View.INVISIBLE);

                    linear_save_goal.animate().setDuration(500).
                            translationYBy(getResources().getDimension(R.dimen.linear_y_height_save_up));
                    save_up = true;
                }
            }
        });
    }
    /**
     * true collapses the header to 120 dp for a saved goal. false restores the 180 dp choice
     * layout and resets the goal-type switch. dp becomes pixels as dp times density plus 0.5,
     * truncated, so 120 at density 2 gives 240.
     */
    private void set_header(boolean type){
        if (type){
            linear_chan_type.setVisibility(View.GONE);
            RelativeAddGoal.setVisibility(View.GONE);
            linear_type_2.setVisibility(View.GONE);
            Txt_icon.setPadding(0,0,0,0);
            int height_type_2 = (int) (120*getResources().getDisplayMetrics().density + 0.5f);
            relative_type.getLayoutParams();
            RelativeLayout.LayoutParams Params_Check = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height_type_2);
            relative_type.setLayoutParams(Params_Check);
        }else {
            linear_chan_type.setVisibility(View.VISIBLE);
            linear_type_2.setVisibility(View.VISIBLE);
            Txt_icon.setPadding(0,0,0,30);
            switch_goal_type.setChecked(false);

            int height_type_2 = (int) (180*getResources().getDisplayMetrics().density + 0.5f);
            relative_type.getLayoutParams();
            RelativeLayout.LayoutParams Params_Check = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height_type_2);
            relative_type.setLayoutParams(Params_Check);

        }
    }
    /**
     * Zero-pads month and day: month 3 and day 5 become 03 and 05, while 11 stays as it is. The
     * input must be three slash-separated whole numbers.
     */
    public String FarsiToEnDate(String old_date){

        String new_date;
        String[] Send_date_test = old_date.split("/");
        int d_1 = Integer.valueOf(Send_date_test[0]);
        int d_2 = Integer.valueOf(Send_date_test[1]);
        int d_3 = Integer.valueOf(Send_date_test[2]);

        if (d_2 < 10 && d_3 < 10) {
            new_date = d_1 + "/0" + d_2 + "/0" + d_3;
        } else if (d_2 < 10 && d_3 > 9) {
            new_date = d_1 + "/0" + d_2 + "/" + d_3;
        } else if (d_2 > 9 && d_3 < 10) {
            new_date = d_1 + "/" + d_2 + "/0" + d_3;
        } else {
            new_date = d_1 + "/" + d_2 + "/" + d_3;
        }
        return new_date;
    }
    /**
     * Flat chart: all seven days at calori_goal, which is first recomputed from bmr and L_Calori.
     * Entries use the form Entry(value, position), with positions 0 to 6 matching the seven
     * labels.
     */
    public void line_chart_update(){
        if(goal > w){
            calori_goal = (int) (Math.round(bmr) + L_Calori);
        }else{
            calori_goal = (int) (Math.round(bmr) - L_Calori);
        }

        ArrayList<Entry> valsCom1 = new ArrayList<>();

        valsCom1.add(new Entry(calori_goal, 0));
        valsCom1.add(new Entry(calori_goal, 1));
        valsCom1.add(new Entry(calori_goal , 2));
        valsCom1.add(new Entry(calori_goal, 3));
        valsCom1.add(new Entry(calori_goal, 4));
        valsCom1.add(new Entry(calori_goal , 5));
        valsCom1.add(new Entry(calori_goal, 6));

        LineDataSet setComp1 = new LineDataSet(valsCom1,"وزن");

        // The week labels start with Saturday.
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("شنبه");
        labels.add("یکشنبه");
        labels.add("دوشنبه");
        labels.add("سه شنبه");
        labels.add("چهارشنبه");
        labels.add("پنجشنبه");
        labels.add("جمعه");

        LineData data = new LineData(labels,setComp1);

        data.setValueFormatter(new MyValueFormatter());
        line_chart.setClickable(false);
        line_chart.setFocusableInTouchMode(false);
        line_chart.setFocusable(false);
        line_chart.setTouchEnabled(false);
        line_chart.setData(data);

        setComp1.setValueTextColor(TEXT_COLOR);
        setComp1.setValueTextSize(12f);
        setComp1.setValueTypeface(Yekan);
        line_chart.setDescription("");
        line_chart.getXAxis().setGridColor(SEMI_TEXT_COLOR_lighter);
        line_chart.getXAxis().setDrawAxisLine(false);
        line_chart.getXAxis().setTextColor(SEMI_TEXT_COLOR_lighter);
        line_chart.getXAxis().setTypeface(Yekan);
        line_chart.getXAxis().setYOffset(12);
        line_chart.getXAxis().setTextSize(10f);
        line_chart.getXAxis().setLabelsToSkip(0);
        line_chart.getAxisLeft().setEnabled(false);
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getLegend().setEnabled(false);

        setComp1.setLineWidth(2);
        setComp1.setCircleRadius(5);
        setComp1.setCircleColor(getResources().getColor(R.color.green_calori));
        setComp1.setCircleColorHole(getResources().getColor(R.color.green_calori));
        setComp1.setColor(getResources().getColor(R.color.Gray_5));
        line_chart.animateX(1000);
    }
    /**
     * Patterned chart for the current sin. Modes 2 to 4 recompute low, middle and high values,
     * using the gain or loss variant chosen by the sign of L_weight, and reset the manual days to
     * calori_goal. Mode 5 draws the manual days.
     */
    public void none_line_chart_update(){
        if(goal > w){
            calori_goal = (int) (Math.round(bmr) + L_Calori);
        }else{
            calori_goal = (int) (Math.round(bmr) - L_Calori);
        }


        ArrayList<Entry> valsCom1 = new ArrayList<>();
        switch (sin){
            case 2:
                if (L_weight < 0){
                    calc_sin_1_plus_w();
                }else {
                    calc_sin_1();
                }
                manual = false;

                // Mode 2 alternates low and high, starting low: four low days and three high days.
                valsCom1.add(new Entry(low_cal, 0));
                valsCom1.add(new Entry(h_cal, 1));
                valsCom1.add(new Entry(low_cal , 2));
                valsCom1.add(new Entry(h_cal, 3));
                valsCom1.add(new Entry(low_cal, 4));
                valsCom1.add(new Entry(h_cal , 5));
                valsCom1.add(new Entry(low_cal, 6));

                linear_navi_top.setVisibility(View.GONE);
                linear_navi_bot.setVisibility(View.GONE);
                // Resetting the manual days here means mode 5 starts from a flat week after any
                // other mode.
                cal_1 = cal_2 = cal_3 = cal_4 = cal_5 = cal_6 = cal_7 = calori_goal;

                break;
            case 3:
                if (L_weight < 0){
                    calc_sin_2_plus_w();
                }else {
                    calc_sin_2();
                }
                manual = false;

                // Mode 3 runs high, low, mid, high, mid, low, high: two low, two middle and three
                // high days.
                valsCom1.add(new Entry(h_cal, 0));
                valsCom1.add(new Entry(low_cal, 1));
                valsCom1.add(new Entry(mid_cal , 2));
                valsCom1.add(new Entry(h_cal, 3));
                valsCom1.add(new Entry(mid_cal, 4));
                valsCom1.add(new Entry(low_cal , 5));
                valsCom1.add(new Entry(h_cal, 6));

                linear_navi_top.setVisibility(View.GONE);
                linear_navi_bot.setVisibility(View.GONE);

                cal_1 = cal_2 = cal_3 = cal_4 = cal_5 = cal_6 = cal_7 = calori_goal;

                break;
            case 4:

                if (L_weight < 0){
                    calc_sin_3_plus_w();
                }else{
                    calc_sin_3();
                }

                manual = false;
                // Mode 4 has five low days, then one middle and one high.
                valsCom1.add(new Entry(low_cal, 0));
                valsCom1.add(new Entry(low_cal, 1));
                valsCom1.add(new Entry(low_cal , 2));
                valsCom1.add(new Entry(low_cal, 3));
                valsCom1.add(new Entry(low_cal, 4));
                valsCom1.add(new Entry(mid_cal , 5));
                valsCom1.add(new Entry(h_cal, 6));

                linear_navi_top.setVisibility(View.GONE);
                linear_navi_bot.setVisibility(View.GONE);

                cal_1 = cal_2 = cal_3 = cal_4 = cal_5 = cal_6 = cal_7 = calori_goal;

                break;
            case 5:
                // The fourteen arrow listeners are registered again on every redraw; each new one
                // replaces the previous one.
                click_on_plus(txt_navi_top_1, 1);
                click_on_plus(txt_navi_top_2, 2);
                click_on_plus(txt_navi_top_3, 3);
                click_on_plus(txt_navi_top_4, 4);
                click_on_plus(txt_navi_top_5, 5);
                click_on_plus(txt_navi_top_6, 6);
                click_on_plus(txt_navi_top_7, 7);
                click_on_plus(txt_navi_bot_1, 8);
                click_on_plus(txt_navi_bot_2, 9);
                click_on_plus(txt_navi_bot_3, 10);
                click_on_plus(txt_navi_bot_4, 11);
                click_on_plus(txt_navi_bot_5, 12);
                click_on_plus(txt_navi_bot_6, 13);
                click_on_plus(txt_navi_bot_7, 14);
                valsCom1.add(new Entry(cal_1, 0));
                valsCom1.add(new Entry(cal_2, 1));
                valsCom1.add(new Entry(cal_3 , 2));
                valsCom1.add(new Entry(cal_4, 3));
                valsCom1.add(new Entry(cal_5, 4));
                valsCom1.add(new Entry(cal_6 , 5));
                valsCom1.add(new Entry(cal_7, 6));

                linear_navi_top.setVisibility(View.VISIBLE);
                linear_navi_bot.setVisibility(View.VISIBLE);

                // Manual days are saved only when mode 5 is the paid mode of a saved goal.
                if (sub == 1 && sin_submit == 5) {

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

                break;

            // Modes 0 and 1 draw the alternating shape with whatever low and high values the last
            // calculation left.
            default:
                valsCom1.add(new Entry(low_cal, 0));
                valsCom1.add(new Entry(h_cal, 1));
                valsCom1.add(new Entry(low_cal , 2));
                valsCom1.add(new Entry(h_cal, 3));
                valsCom1.add(new Entry(low_cal, 4));
                valsCom1.add(new Entry(h_cal , 5));
                valsCom1.add(new Entry(low_cal, 6));

                linear_navi_top.setVisibility(View.GONE);
                linear_navi_bot.setVisibility(View.GONE);
                break;

        }


        LineDataSet setComp1 = new LineDataSet(valsCom1,"وزن");

        ArrayList<String> labels = new ArrayList<String>();
        labels.add("شنبه");
        labels.add("یکشنبه");
        labels.add("دوشنبه");
        labels.add("سه شنبه");
        labels.add("چهارشنبه");
        labels.add("پنجشنبه");
        labels.add("جمعه");

        LineData data = new LineData(labels,setComp1);

        data.setValueFormatter(new MyValueFormatter());
        none_line_chart.setClickable(false);
        none_line_chart.setFocusableInTouchMode(false);
        none_line_chart.setFocusable(false);
        none_line_chart.setTouchEnabled(false);
        none_line_chart.setData(data);

        setComp1.setValueTextColor(TEXT_COLOR);
        setComp1.setValueTextSize(12f);
        setComp1.setValueTypeface(Yekan);
        none_line_chart.setDescription(null);
        none_line_chart.getXAxis().setGridColor(SEMI_TEXT_COLOR_lighter);
        none_line_chart.getXAxis().setDrawAxisLine(false);
        none_line_chart.getXAxis().setTextColor(SEMI_TEXT_COLOR_lighter);
        none_line_chart.getXAxis().setTypeface(Yekan);
        none_line_chart.getXAxis().setYOffset(32);
        none_line_chart.getXAxis().setTextSize(10f);
        none_line_chart.getXAxis().setLabelsToSkip(0);
        none_line_chart.getAxisLeft().setEnabled(false);
        none_line_chart.getAxisRight().setEnabled(false);
        none_line_chart.getLegend().setEnabled(false);


        setComp1.setLineWidth(2f);
        setComp1.setCircleRadius(5f);
        setComp1.setCircleColor(getResources().getColor(R.color.green_calori));
        setComp1.setCircleColorHole(getResources().getColor(R.color.green_calori));
        setComp1.setColor(getResources().getColor(R.color.Gray_5));
        setComp1.setDrawCubic(true);

        // Arrow taps set manual, so the chart updates without replaying the animation.
        if (!manual) {
            none_line_chart.animateX(500);
        }else{
            none_line_chart.animateX(0);

        }


    }
    /**
     * Resets all four cards to the unselected look before one is highlighted.
     */
    private void relative_non_line_off(){

        relative_none_line_1.setBackgroundColor(BASE_COLOR_darker);
        relative_none_line_2.setBackgroundColor(BASE_COLOR_darker);
        relative_none_line_3.setBackgroundColor(BASE_COLOR_darker);
        relative_none_line_4.setBackgroundColor(BASE_COLOR_darker);

        Txt_title_none_line_sincal_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_title_none_line_sincal_2.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_title_none_line_sincal_3.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_title_none_line_sincal_4.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_title_none_line_sincal_1.setTextSize(10);
        Txt_title_none_line_sincal_2.setTextSize(10);
        Txt_title_none_line_sincal_3.setTextSize(10);
        Txt_title_none_line_sincal_4.setTextSize(10);



        Txt_desc_none_line_sincal_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_none_line_sincal_2.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_none_line_sincal_3.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_none_line_sincal_4.setTextColor(SEMI_TEXT_COLOR_lighter);

    }
    /**
     * Highlights the tapped card and sets sin. If a mode was already paid for a saved goal, the
     * new mode is written at once and becomes the paid one, so moving between patterns costs
     * nothing more.
     */
    private void click_on_relative_none_line(final int id, final RelativeLayout View,final TextView title,final TextView desc){
        View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relative_non_line_off();
                View.setBackgroundColor(GREEN_ALPHA_BACK);
                title.setTextColor(getResources().getColor(R.color.Gray_1));
                title.setTextSize(13);
                desc.setTextColor(getResources().getColor(R.color.Gray_1));
                sin = id ;

                if (sub == 1 && sin_submit > 0) {
                    Uplogs.UpdateLogs(db, db_logs, "goal_w", String.valueOf(goal) + "-" + SplitOn + "-" + CaloriOn + "-" + L_Calori + "-" + (int) w + "-"
                            + part_6 + "-" + day_1 + "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif +"-"+ sin
                            , app_version, true, id_temp, false);
                    sin_submit = sin;
                }

                none_line_chart_update();

            }
        });
    }
    /**
     * Maps ids 1 to 6 to help strings; any other id shows empty text.
     */
    private void click_on_desc_none_line(View view, final int id){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Text="";
                switch (id){
                    case 1:
                        Text = getResources().getString(R.string.goal_line_calori);
                        break;
                    case 2:
                        Text = getResources().getString(R.string.goal_none_line_calori);
                        break;
                    case 3:
                        Text = getResources().getString(R.string.goal_none_line_1_calori);
                        break;
                    case 4:
                        Text = getResources().getString(R.string.goal_none_line_2_calori);
                        break;
                    case 5 :
                        Text = getResources().getString(R.string.goal_none_line_3_calori);
                        break;
                    case 6:
                        Text = getResources().getString(R.string.goal_none_line_4_calori);
                        break;
                    default:
                        break;
                }
                dialog_show_info(Text);
            }
        });
    }

    /**
     * Spreads the weekly deficit, seven times L_Calori, over the four low days of mode 2 and keeps
     * the high days at bmr. With bmr 2000 and 500 a day the weekly deficit is 3500, so low is 2000
     * minus 875, that is 1125.
     */
    private void calc_sin_1() {


        l_w_calori = L_Calori * 7;
        h_cal = (int) bmr;


        low_cal = (int) bmr - l_w_calori / 4;
        // keep the low-calorie day at 800 or above
        if (low_cal < 800) {
            do {

                // Each pass trims 300 from the weekly deficit, which raises low days by 75, and
                // lowers high days by 100. With bmr 1200 and 700 a day, low starts at -25 and
                // reaches 800 after eleven passes, with high at 100, so the warning below shows.
                l_w_calori = l_w_calori - 300;
                h_cal = h_cal - 100;
                low_cal = (int) bmr - l_w_calori / 4;
            } while (low_cal < 800);

        }


        // A low day above the high day means the deficit could not fit within the 800 floor, and a
        // toast says so.
        if (low_cal > h_cal) {
            MyToast_Long("کاهش کالری شما زیاد است");
        }
    }

    /**
     * Gain variant of mode 2. Low days sit above bmr by a quarter of the weekly surplus, so the
     * loop runs only when that sum is still below 800.
     */
    private void calc_sin_1_plus_w() {

        l_w_calori = L_Calori * 7;
        h_cal = (int) bmr;


        low_cal = (int) bmr + l_w_calori / 4;
        if (low_cal < 800) {
            do {

                l_w_calori = l_w_calori + 300;
                h_cal = h_cal + 100;
                low_cal = (int) bmr + l_w_calori / 4;
            } while (low_cal < 800);

        }
    }

    /**
     * Mode 3 loss: low days take a third of the weekly deficit and middle days half of that, so
     * the two low and two middle days add up to it. A weekly deficit of 3500 gives low at bmr
     * minus 1166 and middle at bmr minus 583.
     */
    private void calc_sin_2() {

        l_w_calori = L_Calori * 7;
        h_cal = (int) bmr;


        low_cal = (int) bmr - l_w_calori / 3;
        mid_cal = (h_cal + low_cal) / 2;
        if (low_cal < 800) {
            do {

                l_w_calori = l_w_calori - 300;
                h_cal = h_cal - 100;
                low_cal = (int) bmr - l_w_calori / 3;
                // Inside the loop, s is the deficit the three high and two low days now carry, and
                // the two middle days split the rest of the original weekly amount.
                float s = (((int) bmr - h_cal) * 3) + ((((int) bmr - low_cal) * 2));
                System.out.println("" + s);
                mid_cal = ((int) bmr - ((L_Calori * 7) - s) / 2);
            } while (low_cal < 800);

        }
    }

    /**
     * Gain variant of mode 3, with the same loop shape and signs reversed.
     */
    private void calc_sin_2_plus_w() {


        l_w_calori = L_Calori * 7;
        h_cal = (int) bmr;


        low_cal = (int) bmr + l_w_calori / 3;
        mid_cal = (h_cal + low_cal) / 2;
        if (low_cal < 800) {
            do {

                l_w_calori = l_w_calori + 300;
                h_cal = h_cal + 100;
                low_cal = (int) bmr + l_w_calori / 3;
                float s = ((h_cal - (int) bmr) * 3) + (((low_cal - (int) bmr) * 2));
                mid_cal = ((int) bmr - ((L_Calori * 7) - s) / 2);
            } while (low_cal < 800);

        }
    }

    /**
     * Mode 4 loss: one day at bmr, one 100 below it, and five low days sharing the weekly deficit
     * minus 100. With bmr 2000 and 500 a day, low is 2000 minus 680 (1320) and middle 1900, and 5
     * × 680 + 100 gives the full 3500.
     */
    private void calc_sin_3() {

        l_w_calori = L_Calori * 7;
        h_cal = (int) bmr;

        mid_cal = h_cal - 100;
        low_cal = (int) bmr - (((l_w_calori - 100) / 5));
    }

    /**
     * Mode 4 gain: the high day is 2 × L_Calori above bmr, the middle day 100 less, and the five
     * low days share the rest. At 500 a day that is +1000, +900 and +320 each, adding up to 3500.
     */
    private void calc_sin_3_plus_w() {

        l_w_calori = L_Calori * 7;
        h_cal = (int) bmr + (L_Calori * 2);

        mid_cal = h_cal - 100;
        low_cal = (int) bmr + (((l_w_calori - ((2 * (L_Calori * 2)) - 100)) / 5));
    }


    // ids 1-7 raise one day's calories, 8-14 lower it, spreading the rest over the other days
    private void click_on_plus(final View v, final int id) {
        // Each tap moves 30 calories into or out of one day and 5 the other way on each of the
        // other six, so the weekly total is unchanged: 30 − 6 × 5 = 0.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manual = true;

                final Animation myAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button_large);

                v.startAnimation(myAnim2);

                switch (id) {
                    case 1:
                        cal_1 = cal_1 + 30;
                        cal_2 = cal_2 - 5;
                        cal_3 = cal_3 - 5;
                        cal_4 = cal_4 - 5;
                        cal_5 = cal_5 - 5;
                        cal_6 = cal_6 - 5;
                        cal_7 = cal_7 - 5;
                        break;
                    case 2:
                        cal_2 = cal_2 + 30;
                        cal_1 = cal_1 - 5;
                        cal_3 = cal_3 - 5;
                        cal_4 = cal_4 - 5;
                        cal_5 = cal_5 - 5;
                        cal_6 = cal_6 - 5;
                        cal_7 = cal_7 - 5;
                        break;
                    case 3:
                        cal_3 = cal_3 + 30;
                        cal_1 = cal_1 - 5;
                        cal_2 = cal_2 - 5;
                        cal_4 = cal_4 - 5;
                        cal_5 = cal_5 - 5;
                        cal_6 = cal_6 - 5;
                        cal_7 = cal_7 - 5;
                        break;
                    case 4:
                        cal_4 = cal_4 + 30;
                        cal_1 = cal_1 - 5;
                        cal_2 = cal_2 - 5;
                        cal_3 = cal_3 - 5;
                        cal_5 = cal_5 - 5;
                        cal_6 = cal_6 - 5;
                        cal_7 = cal_7 - 5;
                        break;
                    case 5:
                        cal_5 = cal_5 + 30;
                        cal_1 = cal_1 - 5;
                        cal_2 = cal_2 - 5;
                        cal_3 = cal_3 - 5;
                        cal_4 = cal_4 - 5;
                        cal_6 = cal_6 - 5;
                        cal_7 = cal_7 - 5;
                        break;
                    case 6:
                        cal_6 = cal_6 + 30;
                        cal_1 = cal_1 - 5;
                        cal_2 = cal_2 - 5;
                        cal_3 = cal_3 - 5;
                        cal_4 = cal_4 - 5;
                        cal_5 = cal_5 - 5;
                        cal_7 = cal_7 - 5;
                        break;
                    case 7:
                        cal_7 = cal_7 + 30;
                        cal_1 = cal_1 - 5;
                        cal_2 = cal_2 - 5;
                        cal_3 = cal_3 - 5;
                        cal_4 = cal_4 - 5;
                        cal_5 = cal_5 - 5;
                        cal_6 = cal_6 - 5;
                        break;

                    case 8:
                        cal_1 = cal_1 - 30;
                        cal_2 = cal_2 + 5;
                        cal_3 = cal_3 + 5;
                        cal_4 = cal_4 + 5;
                        cal_5 = cal_5 + 5;
                        cal_6 = cal_6 + 5;
                        cal_7 = cal_7 + 5;
                        break;
                    case 9:
                        cal_2 = cal_2 - 30;
                        cal_1 = cal_1 + 5;
                        cal_3 = cal_3 + 5;
                        cal_4 = cal_4 + 5;
                        cal_5 = cal_5 + 5;
                        cal_6 = cal_6 + 5;
                        cal_7 = cal_7 + 5;
                        break;
                    case 10:
                        cal_3 = cal_3 - 30;
                        cal_1 = cal_1 + 5;
                        cal_2 = cal_2 + 5;
                        cal_4 = cal_4 + 5;
                        cal_5 = cal_5 + 5;
                        cal_6 = cal_6 + 5;
                        cal_7 = cal_7 + 5;
                        break;
                    case 11:
                        cal_4 = cal_4 - 30;
                        cal_1 = cal_1 + 5;
                        cal_2 = cal_2 + 5;
                        cal_3 = cal_3 + 5;
                        cal_5 = cal_5 + 5;
                        cal_6 = cal_6 + 5;
                        cal_7 = cal_7 + 5;
                        break;
                    case 12:
                        cal_5 = cal_5 - 30;
                        cal_1 = cal_1 + 5;
                        cal_2 = cal_2 + 5;
                        cal_3 = cal_3 + 5;
                        cal_4 = cal_4 + 5;
                        cal_6 = cal_6 + 5;
                        cal_7 = cal_7 + 5;
                        break;
                    case 13:
                        cal_6 = cal_6 - 30;
                        cal_1 = cal_1 + 5;
                        cal_2 = cal_2 + 5;
                        cal_3 = cal_3 + 5;
                        cal_4 = cal_4 + 5;
                        cal_5 = cal_5 + 5;
                        cal_7 = cal_7 + 5;
                        break;
                    case 14:
                        cal_7 = cal_7 - 30;
                        cal_1 = cal_1 + 5;
                        cal_2 = cal_2 + 5;
                        cal_3 = cal_3 + 5;
                        cal_4 = cal_4 + 5;
                        cal_5 = cal_5 + 5;
                        cal_6 = cal_6 + 5;
                        break;

                }
                // Redraws mode 5 with the adjusted days, which also saves them when that mode is
                // the paid one.
                none_line_chart_update();
            }
        });
    }


    /**
     * Leaves at once when a goal is saved or nothing has been picked; otherwise it confirms first
     * with dialog type 4.
     */
    private void exit_ask() {
        if (sub == 0) {
            if ((goal == 0) && (stop_coin == 0)) {
                finish();
            } else {
                dialog_ask(4);

            }
        } else {
            finish();
        }
    }


    /**
     * Picks resolved colour ints for the current theme. BASE_COLOR_STATUS holds a resource id
     * rather than a colour and is passed to darkenStatusBar.
     */
    private void setColor() {
        if (light_theme) {
            BASE_COLOR = getResources().getColor(R.color.Gray_1);
            BASE_COLOR_darker = getResources().getColor(R.color.Gray_2);
            BASE_COLOR_darker_2 = getResources().getColor(R.color.Gray_3);
            TEXT_COLOR = getResources().getColor(R.color.Gray_7);
            SEMI_TEXT_COLOR = getResources().getColor(R.color.Gray_3);
            SEMI_TEXT_COLOR_lighter = getResources().getColor(R.color.Gray_4);
            FRAME_LINE = getResources().getColor(R.color.Gray_2);
            FRAME_LINE_darker = getResources().getColor(R.color.Gray_3);
            EGG_SCREEN = getResources().getColor(R.color.egg_login_screen_darker);
            ICON_COLOR = getResources().getColor(R.color.Gray_1);
            GREEN_ALPHA_BACK = getResources().getColor(R.color.green_calori);
            BASE_COLOR_STATUS = R.color.Gray_3;
            SEEK_CALORI_ALPHA = 0.4f;
        } else {
            BASE_COLOR = getResources().getColor(R.color.Gray_7_1);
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
            SEEK_CALORI_ALPHA = 0.2f;
        }
        // These colours are the same in both themes.
        RED_STOP = getResources().getColor(R.color.Red_false);
        GREED_PLAY = getResources().getColor(R.color.green_calori_darker);
        GRAY_1 = getResources().getColor(R.color.Gray_1);
        GREEN_CALORI = getResources().getColor(R.color.green_calori);
        BURN_COLOR = getResources().getColor(R.color.orange_fat_burn);
        ColorStatusBar mColorStatusBar = new ColorStatusBar();
        mColorStatusBar.darkenStatusBar(this, BASE_COLOR_STATUS);

    }


    // Applies the theme colours, icon typeface and drawables to the goal screen views.
    private void setTheme() {

        // Start calls this on every reload, and then reapplies the colours of the saved state over
        // it.
        Relative_base.setBackgroundColor(BASE_COLOR);
        relative_type.setBackgroundColor(BASE_COLOR_darker);
        linear_type_1.setBackgroundColor(BASE_COLOR_darker);
        linear_type_2.setBackgroundColor(BASE_COLOR_darker);
        linear_sincal.setBackgroundColor(BASE_COLOR_darker);
        // TYPE_COLOR is still 0, fully transparent, on the first call; Start sets it once a record
        // is parsed.
        linear_save_goal.setBackgroundColor(TYPE_COLOR);

        SeekCalori.setAlpha(SEEK_CALORI_ALPHA);
        Txt_icon.setText("\ue159");
        Txt_icon.setTextColor(GREED_PLAY);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alert_slow_2);
        Txt_icon.startAnimation(anim);

        frame_1.setBackgroundColor(FRAME_LINE);
        frame_2.setBackgroundColor(FRAME_LINE);
        frame_3.setBackgroundColor(FRAME_LINE);
        frame_4.setBackgroundColor(FRAME_LINE);
        frame_5.setBackgroundColor(FRAME_LINE);
        frame_6.setBackgroundColor(FRAME_LINE);
        frame_7.setBackgroundColor(FRAME_LINE);
        frame_8.setBackgroundColor(FRAME_LINE);
        frame_9.setBackgroundColor(FRAME_LINE);
        frame_10.setBackgroundColor(FRAME_LINE);
        frame_11.setBackgroundColor(FRAME_LINE);
        frame_12.setBackgroundColor(FRAME_LINE);
        frame_13.setBackgroundColor(FRAME_LINE);
        frame_14.setBackgroundColor(FRAME_LINE);
        frame_15.setBackgroundColor(FRAME_LINE);
        frame_16.setBackgroundColor(FRAME_LINE);
        frame_17.setBackgroundColor(FRAME_LINE);
        frame_18.setBackgroundColor(FRAME_LINE);
        frame_19.setBackgroundColor(FRAME_LINE);

        frame_20.setBackgroundColor(FRAME_LINE_darker);
        frame_21.setBackgroundColor(FRAME_LINE_darker);
        frame_22.setBackgroundColor(FRAME_LINE_darker);
        frame_23.setBackgroundColor(FRAME_LINE_darker);
        frame_24.setBackgroundColor(FRAME_LINE_darker);
        frame_25.setBackgroundColor(FRAME_LINE_darker);
        frame_26.setBackgroundColor(FRAME_LINE_darker);

        TxtOk.setTypeface(Icon);
        TxtOk_1.setTypeface(Icon);
        TxtOk_2.setTypeface(Icon);
        TxtOk_3.setTypeface(Icon);
        TxtOk_4.setTypeface(Icon);

        TxtSum_w.setTextColor(TEXT_COLOR);
        TxtSum_w_1.setTextColor(TEXT_COLOR);
        TxtSum_w_2.setTextColor(TEXT_COLOR);
        TxtSum_w_3.setTextColor(TEXT_COLOR);
        TxtSum_w_4.setTextColor(TEXT_COLOR);

        Submit_none_line_Btn.setBackgroundColor(GREEN_ALPHA_BACK);

        TxtSplit_Null.setTextColor(SEMI_TEXT_COLOR);
        TxtAddGoal_Back.setTextColor(GREED_PLAY);
        TxtAddGoal_Icon.setTextColor(ICON_COLOR);
        TxtCustom.setTextColor(TEXT_COLOR);
        TxtCustomNum.setTextColor(TEXT_COLOR);
        TxtCustomTag.setTextColor(SEMI_TEXT_COLOR_lighter);
        Radio_goal_01.setTextColor(TEXT_COLOR);
        Radio_goal_02.setTextColor(TEXT_COLOR);
        Radio_goal_03.setTextColor(TEXT_COLOR);
        Radio_goal_04.setTextColor(TEXT_COLOR);

        TxtGoalAffer.setTextColor(TEXT_COLOR);
        TxtCaloriGoal_num.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_week.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_g_1.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_2.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_week_2.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_g_2.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_2.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_3.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_week_3.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_g_3.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_3.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_4.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_week_4.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_g_4.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_4.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_5.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_week_5.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_g_5.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_5.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_6.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_week_6.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_g_6.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_6.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_2.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_3.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_4.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_5.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_6.setTextColor(SEMI_TEXT_COLOR);
        TxtSplit_Back.setTypeface(Icon);
        TxtSplit_Icon.setTextColor(ICON_COLOR);

        TxtCalori_Add_Icon.setTextColor(ICON_COLOR);
        TxtCalori_Add_Back.setTypeface(Icon);
        TxtCalori_Back.setTypeface(Icon);
        TxtCalori_Icon.setTextColor(ICON_COLOR);

        TxtBurn_Back.setTypeface(Icon);
        TxtBurn_Icon.setTextColor(ICON_COLOR);

        TxtCalori_Desc.setTextColor(SEMI_TEXT_COLOR);
        TxtCalori_Title.setTextColor(TEXT_COLOR);
        TxtCalori_Num.setTextColor(SEMI_TEXT_COLOR);
        TxtCalori_Tag.setTextColor(SEMI_TEXT_COLOR);
        txt_remember_calori_title.setTextColor(SEMI_TEXT_COLOR);
        Txt_remember_calori_icon.setTextColor(SEMI_TEXT_COLOR);

        TxtPlusW.setTextColor(TEXT_COLOR);
        TxtGoal_Num.setTextColor(GREED_PLAY);
        TxtGoal_Txt.setTextColor(TEXT_COLOR);
        TxtGoal_desc.setTextColor(TEXT_COLOR);
        TxtGoal_date.setTextColor(TEXT_COLOR);

        TxtBack.setTextColor(TEXT_COLOR);
        TxtW_back.setTextColor(EGG_SCREEN);
        TxtW_Icon.setTextColor(ICON_COLOR);

        TxtInfo.setTextColor(TEXT_COLOR);
        Txt_title_burn_2.setTextColor(TEXT_COLOR);
        Txt_title_burn_3.setTextColor(TEXT_COLOR);
        Txt_title_burn_6.setTextColor(TEXT_COLOR);
        Txt_title_burn_7.setTextColor(TEXT_COLOR);
        Txt_title_burn_8.setTextColor(TEXT_COLOR);
        Txt_desc_burn_2.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_burn_3.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_burn_6.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_burn_7.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_burn_8.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_burn_title.setTextColor(TEXT_COLOR);
        Txt_burn_mokamel_title.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_mokamel_desc.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_burn_m_title_1.setTextColor(TEXT_COLOR);
        Txt_burn_m_info_1_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_num_1.setTextColor(TEXT_COLOR);
        Txt_burn_m_remember_title_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_remember_icon_1.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_burn_m_title_2.setTextColor(TEXT_COLOR);
        Txt_burn_m_info_2_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_num_2.setTextColor(TEXT_COLOR);
        Txt_burn_m_remember_title_2.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_remember_icon_2.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_burn_m_title_3.setTextColor(TEXT_COLOR);
        Txt_burn_m_info_3_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_num_3.setTextColor(TEXT_COLOR);
        Txt_burn_m_remember_title_3.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_remember_icon_3.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_burn_m_title_4.setTextColor(TEXT_COLOR);
        Txt_burn_m_info_4_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_num_4.setTextColor(TEXT_COLOR);
        Txt_burn_m_remember_title_4.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_remember_icon_4.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_burn_m_title_5.setTextColor(TEXT_COLOR);
        Txt_burn_m_info_5_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_num_5.setTextColor(TEXT_COLOR);
        Txt_burn_m_remember_title_5.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_remember_icon_5.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_burn_m_title_6.setTextColor(TEXT_COLOR);
        Txt_burn_m_info_6_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_num_6.setTextColor(TEXT_COLOR);
        Txt_burn_m_remember_title_6.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_remember_icon_6.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_type_1.setTextColor(SEMI_TEXT_COLOR);
        Txt_type_2.setTextColor(TEXT_COLOR);

        radio_date_1.setTextColor(TEXT_COLOR);
        radio_date_2.setTextColor(TEXT_COLOR);
        radio_date_3.setTextColor(TEXT_COLOR);
        radio_date_4.setTextColor(TEXT_COLOR);
        Txt_stop_date.setTextColor(TEXT_COLOR);
        Txt_stop_lose.setTextColor(TEXT_COLOR);

        radio_type_mode_1.setTextColor(TEXT_COLOR);
        radio_type_mode_2.setTextColor(TEXT_COLOR);
        radio_type_mode_3.setTextColor(TEXT_COLOR);
        Txt_title_line_sincal.setTextColor(TEXT_COLOR);
        Txt_desc_line_sincal.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_title_none_line_sincal.setTextColor(TEXT_COLOR);
        Txt_desc_none_line_sincal.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_title_none_line_sincal_1.setTextColor(TEXT_COLOR);
        Txt_title_none_line_sincal_2.setTextColor(TEXT_COLOR);
        Txt_title_none_line_sincal_3.setTextColor(TEXT_COLOR);
        Txt_title_none_line_sincal_4.setTextColor(TEXT_COLOR);
        Txt_desc_none_line_sincal_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_none_line_sincal_2.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_none_line_sincal_3.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_none_line_sincal_4.setTextColor(SEMI_TEXT_COLOR_lighter);

        txt_navi_top_1.setTypeface(Icon);
        txt_navi_top_2.setTypeface(Icon);
        txt_navi_top_3.setTypeface(Icon);
        txt_navi_top_4.setTypeface(Icon);
        txt_navi_top_5.setTypeface(Icon);
        txt_navi_top_6.setTypeface(Icon);
        txt_navi_top_7.setTypeface(Icon);

        txt_navi_bot_1.setTypeface(Icon);
        txt_navi_bot_2.setTypeface(Icon);
        txt_navi_bot_3.setTypeface(Icon);
        txt_navi_bot_4.setTypeface(Icon);
        txt_navi_bot_5.setTypeface(Icon);
        txt_navi_bot_6.setTypeface(Icon);
        txt_navi_bot_7.setTypeface(Icon);

        txt_desc_none_line_submit.setTextColor(TEXT_COLOR);

        // The light theme uses its own radio drawables and submit text colour; the dark theme dims
        // the background pattern.
        if (light_theme) {

            Drawable up_left = getResources().getDrawable(R.drawable.radio_red_on_light);
            Drawable up_left_2 = getResources().getDrawable(R.drawable.radio_red_on_light);
            Drawable up_left_3 = getResources().getDrawable(R.drawable.radio_red_on_light);
            radio_type_mode_1.setCompoundDrawablesWithIntrinsicBounds(null, null, up_left, null);
            radio_type_mode_2.setCompoundDrawablesWithIntrinsicBounds(null, null, up_left_2, null);
            radio_type_mode_3.setCompoundDrawablesWithIntrinsicBounds(null, null, up_left_3, null);

            Submit_none_line_Btn.setTextColor(getResources().getColor(R.color.Gray_1));
        } else {
            img_back.setAlpha(0.2f);
        }

    }
    /**
     * Public with a View parameter for a layout onClick attribute. The calorie icon makes a daily
     * reminder with request code 6. The stage icons make one-off reminders on g_date_1 to g_date_6
     * with codes 0 to 5, the same codes NotifCheck_goal uses.
     */
    public void Pre_add_remember(View view){


        switch (view.getId()){
            case R.id.Txt_remember_calori_icon:

                id_name = "add_calori";
                REQ_notif = "6";
                name = "ثبت کالری";
                remember_date = miladiDate_st;
                icon_id = "\ue210";
                if_replay_week = "1,2,3,4,5,6,7";
                color = "#139D53";
                note_string = "یادت نره کالری ها رو وارد کنی";

                break;


            case R.id.TxtCaloriGoal_week_remember:

                id_name = "goal_1";
                REQ_notif = "0";
                name = "هدف اول";
                // g_date_1 comes from the latest CaloriUpdate, which is also the only place the
                // stage icons are enabled, and only for saved goals.
                remember_date = g_date_1;
                icon_id = "\ue225";
                if_replay_week = "";
                color = "#139D53";
                note_string = "به زمان هدف اول رسیدی";

                break;
            case R.id.TxtCaloriGoal_week_remember_2:
                id_name = "goal_2";
                REQ_notif = "1";
                name = "هدف دوم";
                remember_date = g_date_2;
                icon_id = "\ue225";
                if_replay_week = "";
                color = "#139D53";
                note_string = "به زمان هدف دوم رسیدی";

                break;
            case R.id.TxtCaloriGoal_week_remember_3:
                id_name = "goal_3";
                REQ_notif = "2";
                name = "هدف سوم";
                remember_date = g_date_3;
                icon_id = "\ue225";
                if_replay_week = "";
                color = "#139D53";
                note_string = "به زمان هدف سوم رسیدی";

                break;
            case R.id.TxtCaloriGoal_week_remember_4:
                id_name = "goal_4";
                REQ_notif = "3";
                name = "هدف چهارم";
                remember_date = g_date_4;
                icon_id = "\ue225";
                if_replay_week = "";
                color = "#139D53";
                note_string = "به زمان هدف چهارم رسیدی";

                break;
            case R.id.TxtCaloriGoal_week_remember_5:
                id_name = "goal_5";
                REQ_notif = "4";
                name = "هدف پنجم";
                remember_date = g_date_5;
                icon_id = "\ue225";
                if_replay_week = "";
                color = "#139D53";
                note_string = "به زمان هدف پنجم رسیدی";

                break;
            case R.id.TxtCaloriGoal_week_remember_6:
                id_name = "goal_6";
                REQ_notif = "5";
                name = "هدف نهایی";
                remember_date = g_date_6;
                icon_id = "\ue225";
                if_replay_week = "";
                color = "#139D53";
                note_string = "به زمان هدف نهایی رسیدی";

                break;
        }

        // The tapped icon bounces, then the reminder screen opens with the fields set above.
        Animation bounce = AnimationUtils.loadAnimation(this,R.anim.image_button);
        view.startAnimation(bounce);
        add_remember();
    }
    /**
     * Bundles the current reminder fields into a map and passes it as a Serializable extra to
     * remember_add, with get_remember set. REQ and desc are empty, the type is always goal, and
     * if_sound and if_vibrate are passed as the fields hold them.
     */
    private void add_remember(){
        Map<String, String> map = new HashMap<String,String>();
        map.put("id_name",id_name);
        map.put("remember_type","goal");
        map.put("REQ","");
        map.put("REQ_notif",REQ_notif);
        map.put("name",name);
        map.put("add_date",ShamsiDate);
        map.put("remember_date",remember_date);
        map.put("if_sound",if_sound);
        map.put("if_vibrate",if_vibrate);
        map.put("desc","");
        map.put("icon_id",icon_id);
        map.put("color",color);
        map.put("if_replay_week",if_replay_week);
        map.put("note",note_string);
        map.put("if_notification","true");
        startActivity(
                new Intent(Goal_Activity.this,remember_add.class).putExtra("add_remember",(Serializable) map).putExtra("get_remember",true)
        );
    }

    private void check_remember(){
        db_remember.open();
        if(db_remember.check_remember_exist("goal_1")){
            Txt_week_remember.setEnabled(false);
            Txt_week_remember.setTextColor(GREEN_CALORI);
            Txt_week_remember.setText("\ue231");
        }
        if(db_remember.check_remember_exist("goal_2")){
            Txt_week_remember_2.setEnabled(false);
            Txt_week_remember_2.setTextColor(GREEN_CALORI);
            Txt_week_remember_2.setText("\ue231");
        }
        if(db_remember.check_remember_exist("goal_3")){
            Txt_week_remember_3.setEnabled(false);
            Txt_week_remember_3.setTextColor(GREEN_CALORI);
            Txt_week_remember_3.setText("\ue231");
        }
        if(db_remember.check_remember_exist("goal_4")){
            Txt_week_remember_4.setEnabled(false);
            Txt_week_remember_4.setTextColor(GREEN_CALORI);
            Txt_week_remember_4.setText("\ue231");
        }
        if(db_remember.check_remember_exist("goal_5")){
            Txt_week_remember_5.setEnabled(false);
            Txt_week_remember_5.setTextColor(GREEN_CALORI);
            Txt_week_remember_5.setText("\ue231");
        }
        if(db_remember.check_remember_exist("goal_6")){
            Txt_week_remember_6.setEnabled(false);
            Txt_week_remember_6.setTextColor(GREEN_CALORI);
            Txt_week_remember_6.setText("\ue231");
        }
        // Water's switch follows its reminder row here too, as in burn_update.
        if(db_remember.check_remember_exist("water")){
            Swich_Btn_burn_3.setChecked(true);
            Txt_title_burn_3.setTextColor(TEXT_COLOR);
        }else{
            Swich_Btn_burn_3.setChecked(false);
            Txt_title_burn_3.setTextColor(SEMI_TEXT_COLOR_lighter);
        }

        if(db_remember.check_remember_exist("tea_green_burn")){
            Txt_burn_m_remember_icon_1.setText("\ue231");
            Txt_burn_m_remember_icon_1.setTextColor(BURN_COLOR);
            Txt_burn_m_remember_icon_1.setEnabled(false);
        }else{
            Txt_burn_m_remember_icon_1.setText("\ue230");
            Txt_burn_m_remember_icon_1.setTextColor(SEMI_TEXT_COLOR_lighter);
            Txt_burn_m_remember_icon_1.setEnabled(true);
        }

        if(db_remember.check_remember_exist("limo_burn")){
            Txt_burn_m_remember_icon_2.setText("\ue231");
            Txt_burn_m_remember_icon_2.setTextColor(BURN_COLOR);
            Txt_burn_m_remember_icon_2.setEnabled(false);
        }else{
            Txt_burn_m_remember_icon_2.setText("\ue230");
            Txt_burn_m_remember_icon_2.setTextColor(SEMI_TEXT_COLOR_lighter);
            Txt_burn_m_remember_icon_2.setEnabled(true);
        }

        if(db_remember.check_remember_exist("katan_burn")){
            Txt_burn_m_remember_icon_3.setText("\ue231");
            Txt_burn_m_remember_icon_3.setTextColor(BURN_COLOR);
            Txt_burn_m_remember_icon_3.setEnabled(false);
        }else{
            Txt_burn_m_remember_icon_3.setText("\ue230");
            Txt_burn_m_remember_icon_3.setTextColor(SEMI_TEXT_COLOR_lighter);
            Txt_burn_m_remember_icon_3.setEnabled(true);
        }

        if(db_remember.check_remember_exist("sir_burn")){
            Txt_burn_m_remember_icon_4.setText("\ue231");
            Txt_burn_m_remember_icon_4.setTextColor(BURN_COLOR);
            Txt_burn_m_remember_icon_4.setEnabled(false);
        }else{
            Txt_burn_m_remember_icon_4.setText("\ue230");
            Txt_burn_m_remember_icon_4.setTextColor(SEMI_TEXT_COLOR_lighter);
            Txt_burn_m_remember_icon_4.setEnabled(true);
        }

        if(db_remember.check_remember_exist("zireh_burn")){
            Txt_burn_m_remember_icon_5.setText("\ue231");
            Txt_burn_m_remember_icon_5.setTextColor(BURN_COLOR);
            Txt_burn_m_remember_icon_5.setEnabled(false);
        }else{
            Txt_burn_m_remember_icon_5.setText("\ue230");
            Txt_burn_m_remember_icon_5.setTextColor(SEMI_TEXT_COLOR_lighter);
            Txt_burn_m_remember_icon_5.setEnabled(true);
        }

        if(db_remember.check_remember_exist("serkeh_burn")){
            Txt_burn_m_remember_icon_6.setText("\ue231");
            Txt_burn_m_remember_icon_6.setTextColor(BURN_COLOR);
            Txt_burn_m_remember_icon_6.setEnabled(false);
        }else{
            Txt_burn_m_remember_icon_6.setText("\ue230");
            Txt_burn_m_remember_icon_6.setTextColor(SEMI_TEXT_COLOR_lighter);
            Txt_burn_m_remember_icon_6.setEnabled(true);
        }

        if(db_remember.check_remember_exist("add_calori")){
            Txt_remember_calori_icon.setText("\ue231");
            Txt_remember_calori_icon.setTextColor(GREEN_CALORI);
            Txt_remember_calori_icon.setEnabled(false);
        }else {
            if(CaloriOn == 1|| stop) {
                Txt_remember_calori_icon.setText("\ue230");
                Txt_remember_calori_icon.setTextColor(TEXT_COLOR);
                Txt_remember_calori_icon.setEnabled(true);
            }else{
                Txt_remember_calori_icon.setText("\ue230");
                Txt_remember_calori_icon.setTextColor(SEMI_TEXT_COLOR);
                Txt_remember_calori_icon.setEnabled(false);
            }
        }
        db_remember.close();
    }

    /**
     * Deletes all six stage reminders and hides their icons; CaloriUpdate shows them again for
     * saved goals.
     */
    private void remove_remember_goal(){
        db_remember.open();
        db_remember.deleteItemBy_id_name("goal_1");
        db_remember.deleteItemBy_id_name("goal_2");
        db_remember.deleteItemBy_id_name("goal_3");
        db_remember.deleteItemBy_id_name("goal_4");
        db_remember.deleteItemBy_id_name("goal_5");
        db_remember.deleteItemBy_id_name("goal_6");
        db_remember.close();
        Txt_week_remember.setVisibility(View.INVISIBLE);
        Txt_week_remember_2.setVisibility(View.INVISIBLE);
        Txt_week_remember_3.setVisibility(View.INVISIBLE);
        Txt_week_remember_4.setVisibility(View.INVISIBLE);
        Txt_week_remember_5.setVisibility(View.INVISIBLE);
        Txt_week_remember_6.setVisibility(View.INVISIBLE);

        Txt_week_remember.setEnabled(false);
        Txt_week_remember_2.setEnabled(false);
        Txt_week_remember_3.setEnabled(false);
        Txt_week_remember_4.setEnabled(false);
        Txt_week_remember_5.setEnabled(false);
        Txt_week_remember_6.setEnabled(false);


        Txt_week_remember.setText("\ue230");
        Txt_week_remember_2.setText("\ue230");
        Txt_week_remember_3.setText("\ue230");
        Txt_week_remember_4.setText("\ue230");
        Txt_week_remember_5.setText("\ue230");
        Txt_week_remember_6.setText("\ue230");

    }

    /**
     * Deletes the water reminder and the six supplement reminders by their id_names.
     */
    private void remove_burn_remember(){
        db_remember.open();
        db_remember.deleteItemBy_id_name("water");
        db_remember.deleteItemBy_id_name("tea_green_burn");
        db_remember.deleteItemBy_id_name("limo_burn");
        db_remember.deleteItemBy_id_name("katan_burn");
        db_remember.deleteItemBy_id_name("sir_burn");
        db_remember.deleteItemBy_id_name("zireh_burn");
        db_remember.deleteItemBy_id_name("serkeh_burn");

        db_remember.close();
    }

    /**
     * Deletes the daily calorie reminder and disables its icon.
     */
    private void remove_calori_remember(){
        db_remember.open();
        db_remember.deleteItemBy_id_name("add_calori");
        db_remember.close();

        Txt_remember_calori_icon.setEnabled(false);
        Txt_remember_calori_icon.setText("\ue230");
    }

    // Lowers the weight by 5, 4, 3 or 2 depending on number; 0 when no step applies.
    public float getGoalWeight(float number, float weight) {
        // Weight 0 marks a chain that has ended, so the result stays 0.
        if (weight == 0)
            return 0;

        // Thresholds on the kilograms remaining: 9 or more steps by 5, 7 or more by 4, about 4.98
        // or more by 3, more than 2 by 2, and anything else gives 0. So 6 gives 1.2, then 1.5,
        // then 2.0 ≥ 1.66, a step of 3. 2.5 gives 1.25 > 1, a step of 2. Exactly 2 gives 0.
        if (!(number / 5 < 1.8F)) {
            weight = weight - 5;
        } else if (!(number / 4 < 1.75F)) {
            weight = weight - 4;
        } else if (!(number / 3 < 1.66F)) {
            weight = weight - 3;
        } else if (!(number / 2 <= 1)) {
            weight = weight - 2;
        } else {
            weight = 0;
        }

        return weight;
    }
    // Raises the weight by 5, 4, 3 or 2 depending on number; 0 when no step applies.
    public float getGoalWeightPlus(float number, float weight) {
        if (weight == 0)
            return 0;

        // Same thresholds as getGoalWeight, but the step is added, with number as the remaining
        // gain: 10 gives +5 and 8 gives +4.
        if (!(number / 5 < 1.8F)) {
            weight = weight + 5;
        } else if (!(number / 4 < 1.75F)) {
            weight = weight + 4;
        } else if (!(number / 3 < 1.66F)) {
            weight = weight + 3;
        } else if (!(number / 2 <= 1)) {
            weight = weight + 2;
        } else {
            weight = 0;
        }

        return weight;
    }
}
