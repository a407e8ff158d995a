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

/**
 * Screen state for this activity lives in fields. Only the fields with initializers have a value
 * when the instance is constructed. Every view, database handler and preference field stays null
 * until assigned.
 */
public class Goal_Activity extends Activity {

    private ScrollView Scroll_G;
    private LinearLayout linear_navi_top, linear_save_goal, linear_navi_bot, linear_cal_1;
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
     * This is declared as AlphaAnimation, while the other animation fields use the wider Animation
     * type, so it can be assigned only an alpha fade.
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
     * Two SharedPreferences handles are kept side by side. Each edit must go through the editor of
     * the file it belongs to.
     */
    private SharedPreferences state_panel, burn_setting;
    private String id_name;
    private int id_temp;
    private String act;
    private String remember_page;
    /**
     * This Handler is built during field initialization with no Looper argument, so it binds to
     * the constructing thread's Looper. For an Activity that is the main thread, so posted
     * runnables may touch views. Callbacks still pending after the activity finishes are kept
     * unless removed.
     */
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
    private String medal_part_1, medal_part_2, medal_part_3, medal_part_4, medal_part_5, medal_part_6, medal_part_7, medal_part_8, medal_part_9;
    private String part_1, part_2, part_3, part_4, part_5, part_6, part_7, part_8, part_9, part_10, part_11, part_12, part_13, part_14;
    private String coin;
    private String MARKET;
    private LineChart Chart_Split,line_chart,none_line_chart;
    private View View_split,View_burn;
    private int BASE_COLOR, BASE_COLOR_darker,GRAY_1, TYPE_COLOR, TEXT_COLOR, ICON_COLOR, BURN_COLOR,RED_STOP,GREED_PLAY,
            BASE_COLOR_darker_2, GREEN_ALPHA_BACK;
    private int FRAME_LINE, FRAME_LINE_darker,BASE_COLOR_STATUS,EGG_SCREEN,laqari,GREEN_CALORI,SEMI_TEXT_COLOR,
            SEMI_TEXT_COLOR_lighter;
    private float SEEK_CALORI_ALPHA;
    private String weight, height, age, sex,	s_s_date,	s_e_date, s_hour, s_min, s_pm, miladiDate_st, g, baze, ShamsiDate, desc, note_string, REQ_notif, icon_id,Req,calori,medal,
            name, s_mode, s_notif, s_weight, color;
    private Dialog dialog_info, dialog_ask,dialog_coin,dialog_ticket;
    private int goal_st, calori_goal, gTemp, gCount, sin_submit, l_w_calori, sub;
    /**
     * The explicit zero equals the Java default for int. It keeps the starting value visible to
     * anyone changing the default.
     */
    private int goal = 0;
    private int sin = 0;
    private double bmr;
    private int h_cal;
    private SharedPreferences none_line_goal;
    /**
     * This editor is tied to none_line_goal and writes only to that preference file. The editor
     * field is a separate handle, so changes made through one editor are not visible through the
     * other before commit or apply.
     */
    private SharedPreferences.Editor none_line_editor;
    /**
     * Starts false, so nothing counts as stopped until code sets it.
     */
    private boolean stop = false;
    private float low_cal, mid_cal, g_1, stop_w;
    private float g_2, g_3, g_4, g_5, w,L_weight;
    private int g1, g2, g3, cal_1, cal_2, cal_3, cal_4, cal_5, cal_6, cal_7,L_Calori;
    private int sen, day_1, day_2, day_3, day_4, day_5;
    private ToggleButton toggle_line_sincal,toggle_none_line_sincal;
    private String g_date_1, g_date_2, g_date_3, g_date_4, g_date_5, g_date_6, add_date_date;
    private SharedPreferences.Editor editor;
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
    /**
     * Only sybmit_remember has an explicit initializer. light_theme also starts false by the
     * language default until assigned.
     */
    private boolean light_theme,sybmit_remember=false;
    private HashMap<String, String> logs;
    private SwitchButton switch_goal_type;
    /**
     * Starts at 1, unlike the other int state fields, which start at 0. A check against 0 will not
     * match before the first assignment.
     */
    private int type_1_mode=1;
    private TextView TxtBurn_Icon,TxtBurn_Back;
    private String app_version;
    private LinearLayout linear_sincal,linear_chan_type;
    /**
     * These helpers are created once per activity instance, before onCreate. Their constructors
     * receive no Context, so they cannot depend on views or resources at construction.
     */
    private CaloriCalculator Calori=new CaloriCalculator();
    private WeightCalculator wCalc=new WeightCalculator();
    /**
     * The field has the same name as its type. In expression context a simple name resolves to the
     * variable first, so inside this class ChartClass.x means this instance's member. Static
     * members of the type are still reached through it, but that reads like instance access.
     */
    private ChartClass ChartClass = new ChartClass();
    /**
     * This is the only helper field without the private modifier, so other classes in this package
     * can reach it.
     */
    UpdateLogsClass Uplogs=new UpdateLogsClass();
    /**
     * All six counters start at zero explicitly. Code that treats non-zero as active or done sees
     * them as off on a fresh instance.
     */
    private int notif=0,stop_coin=0,CaloriOn=0,BurnOn=0,SplitOn=0,stop_day=0;
    private LinearLayout linear_type_1,linear_type_2;
    private RelativeLayout relative_type_1,relative_type_2,relative_split;
    /**
     * Both flags start false on every new instance. They are instance fields, so they reset when
     * the activity is recreated, for example after a configuration change, unless restored
     * elsewhere.
     */
    private boolean manual=false,save_up=false;
    private Animation alert_anim_calori;
    private String TAG = "goal";
    private String normal_w;

}
