package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.github.mikephil.charting.charts.LineChart;
import com.suke.widget.SwitchButton;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_remember;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.Date;
import java.util.HashMap;

public class Goal_Activity extends Activity {

    private int L_Calori;

    //            it's used for Theme color
    private int RED_STOP, GREEN_ALPHA_BACK, GREED_PLAY, TEXT_COLOR, SEMI_TEXT_COLOR, SEMI_TEXT_COLOR_lighter, TYPE_COLOR, GRAY_1;

    private LinearLayout LinearOne, Linear_none_line, Linear_none_line_submit, RadioG_goal;
    private Animation ImageButton_1, ImageButton_2, ImageButton_3, ImageButton_4, ImageButton_Split, ImageButton_AddGoal,
            ImageButton_AddCal, ImageButton_SubmitGoal;

    private TextView TxtCalori_Title, TxtCalori_Num, TxtCalori_Tag, TxtGoal_Num, TxtGoal_Txt, TxtBack,
            TxtCalori_Add_Icon, TxtCalori_Add_Back, TxtCalori_Back, TxtCalori_Icon, TxtCalori_Desc,
            TxtBurn_Back, TxtBurn_Icon,
            TxtCaloriGoal_num, TxtCaloriGoal_week, TxtCaloriGoal_g_1, TxtCaloriGoal_date, TxtCaloriGoal_num_2, TxtCaloriGoal_week_2, TxtCaloriGoal_g_2,
            TxtCaloriGoal_date_2, TxtCaloriGoal_num_3, TxtCaloriGoal_week_3, TxtCaloriGoal_g_3, TxtCaloriGoal_date_3, TxtCaloriGoal_num_4,
            TxtCaloriGoal_week_4, TxtCaloriGoal_g_4, TxtCaloriGoal_date_4, TxtCaloriGoal_num_5, TxtCaloriGoal_week_5, TxtCaloriGoal_g_5,
            TxtCaloriGoal_date_5, TxtCaloriGoal_num_6, TxtCaloriGoal_week_6, TxtCaloriGoal_g_6, TxtCaloriGoal_date_6;

    private TextView Radio_goal_01, Radio_goal_02, Radio_goal_03, Radio_goal_04, TxtGoalAffer,
            TxtCustom, TxtCustomNum, TxtCustomTag, TxtAddGoal_Back, TxtAddGoal_Icon;

    private Button Submit_none_line_Btn;

    private SeekBar SeekCalori, GoalSeek;
    private ScrollView Scroll_G;

    private SwitchButton Swich_Btn_burn_2, Swich_Btn_burn_3, Swich_Btn_burn_6, Swich_Btn_burn_7, Swich_Btn_burn_8;
    private SwitchButton Swich_Btn_burn_m_1, Swich_Btn_burn_m_2, Swich_Btn_burn_m_3, Swich_Btn_burn_m_4, Swich_Btn_burn_m_5, Swich_Btn_burn_m_6;
    private RelativeLayout Relative_m_1_sub_1, Relative_m_1_sub_2, Relative_m_2_sub_1, Relative_m_2_sub_2, Relative_m_3_sub_1, Relative_m_3_sub_2,
            Relative_m_4_sub_1, Relative_m_4_sub_2, Relative_m_5_sub_1, Relative_m_5_sub_2, Relative_m_6_sub_1, Relative_m_6_sub_2,
            RelativeAddGoal, RelativeSplit_Btn, RelativeCalAdd_Btn, RelativeCalori_Btn,
            RelativeCustom, Relative_goal_Btn, Relative_base;

    private Typeface Icon;

    private String ShamsiDate, REQ_notif, MARKET;
    private Date MiladiDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goal_layout);

        state_panel = PreferenceManager.getDefaultSharedPreferences(Goal_Activity.this);

        // The theme flag must be read before setColor() and the switch lookup, since both depend
        // on it.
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
        ShamsiDate = PersianDate.getCurrentShamsidate();

        db_Coin = new DatabaseHandler_Coin(getApplicationContext());

        MiladiDate = new Date();
        // Date's year is counted from 1900 and its month from 0. A day of 2024-03-05 yields
        // "2024/3/5", with no zero padding.
        miladiDate_st = MiladiDate.getYear() + 1900 + "/" + (MiladiDate.getMonth() + 1) + "/" +  MiladiDate.getDate();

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
        app_version = packageInfo.versionName;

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
        // Light and dark layouts hold separate switch views. Only the set matching the theme is
        // looked up and shown.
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

        // The chosen switch set is made visible here, presumably hidden in the layout by default.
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
        // The save bar starts pushed down off screen. It is raised by a relative translation when
        // a goal becomes savable.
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
        // The underline starts at character 35 of the string resource. A translation shorter than
        // that makes setSpan throw IndexOutOfBoundsException.
        content.setSpan(new UnderlineSpan(), 35, desc_burn.length(), 0);

        Txt_desc_burn_2.setText(content);
        Txt_desc_burn_3.setText(content);
        Txt_desc_burn_6.setText(content);
        Txt_desc_burn_7.setText(content);

        String desc_m_burn = getString(R.string.goal_burn_mokamel_desc);
        SpannableString content_mokamel = new SpannableString(desc_m_burn);
        // Same rule as above with offset 26 for the supplement description.
        content_mokamel.setSpan(new UnderlineSpan(), 26, desc_m_burn.length(), 0);

        Txt_burn_m_info_1_1.setText(content_mokamel);
        Txt_burn_m_info_2_1.setText(content_mokamel);
        Txt_burn_m_info_3_1.setText(content_mokamel);
        Txt_burn_m_info_4_1.setText(content_mokamel);
        Txt_burn_m_info_5_1.setText(content_mokamel);
        Txt_burn_m_info_6_1.setText(content_mokamel);

        System.gc();

        // The add-calorie button starts at scale 0 and appears only once calorie mode is enabled.
        RelativeCalAdd_Btn.setScaleX(0);
        RelativeCalAdd_Btn.setScaleY(0);

        // The number shows the raw progress until the first drag, which then shows 50 plus
        // progress.
        TxtCalori_Num.setText(String.valueOf(SeekCalori.getProgress()));

        WSeekBar_Number = AnimationUtils.loadAnimation(this, R.anim.seekbar_number);
        WseekBar_Number_Out = AnimationUtils.loadAnimation(this, R.anim.seekbar_number_out);

        ImageButton_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_3 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_4 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_Split = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_AddGoal = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_AddCal = AnimationUtils.loadAnimation(this, R.anim.image_button);
        ImageButton_SubmitGoal = AnimationUtils.loadAnimation(this, R.anim.image_button);

        alert_anim = AnimationUtils.loadAnimation(this, R.anim.alet);
        alert_anim_calori = AnimationUtils.loadAnimation(this, R.anim.alet);


        // Start() runs before the listeners are attached, so the initial state it sets fires no
        // handlers.
        Start();

        // Each date option gets two numeric arguments that click_on_date uses for that choice.
        click_on_date(radio_date_1, 350, 186);
        click_on_date(radio_date_2, 200, 93);
        click_on_date(radio_date_3, 150, 62);
        click_on_date(radio_date_4, 100, 31);

        // The first argument is the chart mode number tied to each option row.
        click_on_relative_none_line(2, relative_none_line_1, Txt_title_none_line_sincal_1, Txt_desc_none_line_sincal_1);
        click_on_relative_none_line(3, relative_none_line_2, Txt_title_none_line_sincal_2, Txt_desc_none_line_sincal_2);
        click_on_relative_none_line(4, relative_none_line_3, Txt_title_none_line_sincal_3, Txt_desc_none_line_sincal_3);
        click_on_relative_none_line(5, relative_none_line_4, Txt_title_none_line_sincal_4, Txt_desc_none_line_sincal_4);

        click_on_desc_none_line(Txt_desc_line_sincal, 1);
        click_on_desc_none_line(Txt_desc_none_line_sincal, 2);
        click_on_desc_none_line(Txt_desc_none_line_sincal_1, 3);
        click_on_desc_none_line(Txt_desc_none_line_sincal_2, 4);
        click_on_desc_none_line(Txt_desc_none_line_sincal_3, 5);
        click_on_desc_none_line(Txt_desc_none_line_sincal_4, 6);

        toggle_line_sincal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // The two toggles act as a pair: each sets the other to the opposite state,
                    // which fires the other's listener. sin is assigned before that call so the
                    // other handler sees the new mode.
                    sin = 0;
                    toggle_none_line_sincal.setChecked(false);

                    line_chart_update();

                } else {
                    sin = 2;
                    line_chart.setVisibility(View.GONE);
                    none_line_chart.setVisibility(View.VISIBLE);

                    Txt_title_line_sincal.setTextColor(SEMI_TEXT_COLOR_lighter);
                    Txt_title_none_line_sincal.setTextColor(getResources().getColor(R.color.green_calori));

                    Linear_none_line.setVisibility(View.VISIBLE);
                    // The submit row appears only while nothing has been submitted yet (sin_submit
                    // == 0).
                    if (sin_submit == 0) {
                        Linear_none_line_submit.setVisibility(View.VISIBLE);
                    }
                    frame_shadow_none_line_top.setVisibility(View.VISIBLE);

                    toggle_none_line_sincal.setChecked(true);

                    if ((sub == 1) && (sin_submit == 1)) {
                        // Logging here only when sin_submit is 1 means the none-line mode is
                        // written once, after a submit has happened.
                        Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" +
                                        CaloriOn + "-" + L_Calori + "-" + (int) w + "-" + part_6 + "-" + day_1 + "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif + "-" + sin,
                                app_version, true, id_temp, false);
                    }

                    none_line_chart_update();

                }
            }
        });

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

                    // Switching back to the line chart is logged only if a none-line submit
                    // happened (sin_submit > 1). It then resets sin_submit to 1 so this entry is
                    // not repeated.
                    if ((sub == 1) && (sin_submit > 1)) {
                        Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" +
                                        CaloriOn + "-" + L_Calori + "-" + (int) w + "-" + part_6 + "-" + day_1 + "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif + "-1",
                                app_version, true, id_temp, false);
                        sin_submit = 1;
                    }

                }
            }
        });

        Submit_none_line_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The none-line chart costs 100 coins and needs a saved goal first.
                if (sub == 1) {
                    dialog_show_coin(100, true);

                } else {
                    MyToast_Long("لطفا هدف خود را ثبت کنید");
                }
            }
        });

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

                    TxtGoal_Num.setText("" + Math.round(stop_w));

                    TxtGoal_desc.setText(getResources().getString(R.string.goal_select_stop_desc));

                    TxtGoal_Num.setTextColor(RED_STOP);

                    relative_split.setVisibility(View.GONE);
                    RelativeSplit_Btn.setVisibility(View.GONE);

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

                    // Stop mode hides split and calorie controls and switches their features off,
                    // so a weight-keeping goal never carries a split or calorie plan.
                    stop = true;
                    // Checking mode 1 fires its listener, which may raise the save bar if
                    // stop_coin is set.
                    radio_type_mode_1.setChecked(true);

                    if (SplitOn == 1) {
                        SplitOff();
                    }
                    if (CaloriOn == 1) {
                        CaloriOff();
                    }

                    // TYPE_COLOR is read after the if/else to tint the save bar for the chosen
                    // mode.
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

                    RelativeAddGoal.setVisibility(View.VISIBLE);
                    // The add-goal button is shrunk to 0 before animating, so it grows from
                    // nothing each time the mode switches back.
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

                    stop = false;

                    TYPE_COLOR = getResources().getColor(R.color.green_calori_darker);
                }

                linear_save_goal.setBackgroundColor(TYPE_COLOR);

            }
        });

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

                    // The save bar rises only once and only when a stop cost is known. Choosing
                    // another mode afterwards leaves it where it is.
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

        Swich_Btn_burn_2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Txt_title_burn_2.setTextColor(TEXT_COLOR);
                    // Each switch commits its own preference key at once, so a state survives even
                    // if the page is left without saving.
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

        Swich_Btn_burn_3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Txt_title_burn_3.setTextColor(TEXT_COLOR);

                    // These fields are read by add_remember(). They must all be set before it is
                    // called, and "water" is the id that the off branch deletes by.
                    id_name = "water";
                    REQ_notif = "10";
                    name = "نوشیدن آب روزانه";
                    remember_date = miladiDate_st;
                    if_replay_week = "1,2,3,4,5,6,7";
                    icon_id = "\ue228";
                    color = "#3FB1E5";
                    note_string = "یک لیوان آب بنوش";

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
                    // Each supplement switch deletes its reminder under its own id_name. The id
                    // must match the one used when that reminder was created.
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

        TxtBurn_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sub == 1) {
                    if (BurnOn == 0) {
                        // Burn options require a saved goal. Turning them off goes through
                        // dialog_ask(3) rather than switching directly.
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

        click_on_check(Relative_m_1_sub_2);
        click_on_check(Relative_m_2_sub_2);
        click_on_check(Relative_m_3_sub_2);
        click_on_check(Relative_m_4_sub_2);
        click_on_check(Relative_m_5_sub_2);
        click_on_check(Relative_m_6_sub_2);

        RelativeAddGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The field w is refreshed from the weight string on every click, so caps use the
                // current weight.
                w = Float.valueOf(weight);

                RelativeAddGoal.clearAnimation();

                // gTemp stays 0 until the goal seek bar has been moved, so a 0 here means no goal
                // was picked yet.
                if (gTemp == 0) {
                    MyToast_Long("هدف را مشخص کنید");
                } else {

                    // save_up keeps the save bar from being moved up twice. translationYBy adds to
                    // the current offset, so a second call would push it off position.
                    if (!save_up) {
                        frame_bottom.setVisibility(View.INVISIBLE);
                        linear_save_goal.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_y_height_save_up));
                        save_up = true;
                    }

                    // The goal is capped at 25 kg away from the current weight. For example, w=100
                    // and gTemp=70 give goal=75, with a toast. The bound uses Math.round(w), so
                    // w=100.6 gives 76.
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

        TxtSplit_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // goal stays 0 until the add-goal button sets it, so split cannot start without a
                // goal.
                if (goal == 0) {
                    MyToast_Long("هدف را مشخص کنید");
                } else if (SplitOn == 0) {
                    SplitOn();
                    // This cap truncates w with (int), while the add-goal handler rounds it. So
                    // w=80.7 caps at 55 here but at 56 there.
                    if ((int) w - goal > 25) {
                        goal = (int) w - 25;
                    } else if ((int) w - goal < -25) {
                        goal = (int) w + 25;
                    }
                    if (sub == 1) {
                        MyToast_Long("مدیریت هدف فعال شد");
                        // The goal_w record joins its fields with "-" in a fixed order. The last
                        // field is the chart mode, and any reader of this log depends on that
                        // order.
                        Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" +
                                CaloriOn + "-" + L_Calori + "-" + (int) w + "-" + miladiDate_st + "-0-0-0-0-0-0-" + notif + "-" + sin_submit,
                                app_version, true, id_temp, false);
                        SplitUpdate();
                        // The six entries are written as value-0 pairs in order g_1..g_5 then the
                        // final goal. SplitUpdate runs first so the g_ values are fresh.
                        Uplogs.UpdateLogs(db, db_logs, "goal_num", g_1 + "-0," + g_2 + "-0," + g_3 + "-0," + g_4 + "-0," + g_5 + "-0," + goal + "-0",
                                app_version, true, id_temp, false);
                    } else {
                        SplitUpdate();
                    }
                } else if (sub == 1) {
                    // While calorie mode is on, turning off split first asks through dialog_ask(2)
                    // instead of switching off directly.
                    if (CaloriOn == 1) {
                        dialog_ask(2);
                    } else {
                        MyToast_Long("مدیریت هدف غیر فعال شد");
                        SplitOff();
                        CaloriOff();
                        Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" +
                                CaloriOn + "-" + L_Calori + "-" + (int) w + "-" + miladiDate_st + "-0-0-0-0-0-0-" + notif + "-" + sin_submit,
                                app_version, true, id_temp, false);
                        CaloriOff();
                        // All six goal_num pairs are zeroed, so the stored split no longer matches
                        // any goal.
                        Uplogs.UpdateLogs(db, db_logs, "goal_num", "0-0,0-0,0-0,0-0,0-0,0-0",
                                app_version, true, id_temp, false);
                    }
                } else {
                    SplitOff();
                    CaloriOff();

                    goal = gTemp;
                    TxtGoal_Num.setText(String.valueOf(goal));
                }
            }
        });

        TxtCalori_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In stop mode the calorie button does nothing.
                if (!stop) {
                    if (goal == 0) {
                        MyToast_Long("هدف را مشخص کنید");
                    } else if (SplitOn == 0) {
                        MyToast_Long("مدیریت هدف را فعال کنید");
                    } else {
                        // Calorie mode needs goal management on first. Turning it on with a saved
                        // goal calls Start() again, then writes a goal_w log entry with the new
                        // L_Calori.
                        if (CaloriOn == 0) {
                            if (sub == 1) {
                                Start();
                                CaloriOn();
                                L_Calori = 500;
                                CaloriUpdate();
                                Uplogs.UpdateLogs(db, db_logs, "goal_w", goal + "-" + SplitOn + "-" +
                                                CaloriOn + "-" + L_Calori + "-" + (int) w + "-" + miladiDate_st + "-" + day_1 + "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif + "-" + sin_submit,
                                        app_version, true, id_temp, false);
                            } else {
                                CaloriOn();
                                L_Calori = 500;
                                CaloriUpdate();
                            }
                        } else {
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

        TxtCalori_Add_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 500 is the default when no amount has been set, matching what enabling calorie
                // mode assigns.
                if (L_Calori == 0) {
                    L_Calori = 500;
                }

                if (CaloriOn == 1) {

                    RelativeCalAdd_Btn.clearAnimation();

                    CaloriUpdate();

                    // All seven daily targets are reset to the same value, so both charts redraw
                    // as a flat line.
                    cal_1 = cal_2 = cal_3 = cal_4 = cal_5 = cal_6 = cal_7 = calori_goal;

                    none_line_chart_update();
                    line_chart_update();

                    // Only a saved goal (sub==1) is written to the logs. Before that, changes stay
                    // on screen.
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

                // The calorie seek bar starts at 50, so progress 0 gives 50 and progress 450 gives
                // 500.
                L_Calori = (50 + i);

                TxtCalori_Num.setText(String.valueOf(L_Calori));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                TxtCalori_Num.startAnimation(WSeekBar_Number);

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

                // These click listeners are re-attached on every touch release. Each one replaces
                // the last, so one tap still moves the bar one step.
                img_arrow_Calori_R.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SeekCalori.setProgress(SeekCalori.getProgress() + 1);
                        // fadeOutAnimation is assigned a few lines below. A click only happens
                        // later, so it reuses the newest instance and restarts the 4-second fade.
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

                fadeOutAnimation = new AlphaAnimation(0.2f, 0.0f);
                fadeOutAnimation.setDuration(500);
                fadeOutAnimation.setFillAfter(true);

                // The arrows stay faintly visible for 4000 ms after release, then fade out over
                // 500 ms.
                fadeOutAnimation.setStartOffset(4000);

                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The arrows are made invisible and their animation cleared. Because
                        // fillAfter would otherwise keep them at alpha 0 while still clickable.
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

                // The add-calorie button pulses after each adjustment to prompt applying the
                // value.
                RelativeCalAdd_Btn.startAnimation(alert_anim_calori);

            }
        });

        // This local `w` hides the field of the same name. The seek-bar code and listeners below
        // read this parsed weight, while the click handlers elsewhere read the field.
        // `Float.parseFloat` throws NumberFormatException if `weight` is not a number.
        final Float w = Float.parseFloat(weight);

        // The goal seek bar range depends on whether g1 lies above the current weight
        if (g1 > w) {
            // The goal seek bar always spans about 30 kg plus the gap to g3 or g1. Progress is
            // later mapped with an offset of -10. For example, w=70.4 and g3=75 give max=35, so
            // gTemp runs from 60 to 95.
            GoalSeek.setMax(30 + (g3 - Math.round(w)));
        } else {
            // For example, w=80 and g1=60 give max=50. With gTemp = g1 - 10 + i, the selectable
            // goals then run from 50 to 100.
            GoalSeek.setMax((30 + Math.round(Float.parseFloat(weight))) - g1);
        }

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

                if (g1 > w) {
                    // Keep this offset in step with the max set above, or the number shown stops
                    // matching the range the bar covers. With w=70.4 and i=0, gTemp is 60.
                    gTemp = Math.round(w) - 10 + i;
                    TxtCustomNum.setText(String.valueOf((i + Math.round(w)) - 10));
                } else {
                    // This branch counts from g1, not from the weight. With g1=60 and i=25, gTemp
                    // is 75.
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

                // The add-goal button pulses after the goal bar is released to prompt confirming
                // it.
                RelativeAddGoal.startAnimation(alert_anim);
            }
        });

        Txt_save_goal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no saved goal (sub==0), saving charges coins. With a saved goal, a
                // confirmation dialog is shown instead.
                if (sub == 0) {
                    if (!stop) {
                        // Coins scale with the gap to the goal. The cast truncates the difference
                        // before the multiply, so weight 80.6 and goal 72 give (int)8.6*75 = 600.
                        if (Float.valueOf(weight) != goal) {
                            if (Float.valueOf(weight) > goal) {
                                dialog_show_coin((int) (Float.valueOf(weight) - goal) * 75, false);
                            } else {
                                dialog_show_coin((int) (goal - Float.valueOf(weight)) * 75, false);
                            }
                        } else {
                            MyToast("هم اکنون در وزن هدف هستید");
                        }
                    } else {
                        // In stop mode the cost is stop_coin, not the weight gap.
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
}
