package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.github.mikephil.charting.charts.LineChart;
import com.suke.widget.SwitchButton;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.Date;
import java.util.HashMap;

/**
 * Goal screen. Start() reads the latest log row and redraws the screen for one of three states: no
 * goal, a weight-change goal, or a "stay at this weight" goal.
 */
public class Goal_Activity extends Activity {
    private DatabaseHandler_User db;
    private DBController db_logs;
    private SharedPreferences burn_setting;
    private SharedPreferences.Editor editor;
    private HashMap<String, String> logs;


    private int TEXT_COLOR, SEMI_TEXT_COLOR, SEMI_TEXT_COLOR_lighter, TYPE_COLOR;
    private int GREED_PLAY, RED_STOP, GRAY_1, GREEN_ALPHA_BACK;
    private LinearLayout linear_save_goal;
    private int calori_goal, L_Calori;
    private int laqari;
    private TextView TxtCustomTag, TxtGoalAffer, TxtGoal_date;
    private TextView Radio_goal_01, Radio_goal_02, Radio_goal_03, Radio_goal_04;
    private int g1, g3;
    private TextView TxtCalori_Desc, TxtCalori_Title, TxtCalori_Num;
    private View View_Calori;
    private String s_weight, s_s_date, s_e_date, s_mode, s_notif;
    private String g, height, sex, age, coin, medal, act, baze, normal_w;
    private String medal_part_1, medal_part_2, medal_part_3, medal_part_4, medal_part_5, medal_part_6, medal_part_7, medal_part_8, medal_part_9;
    private String part_1, part_2, part_3, part_4, part_5, part_6, part_7, part_8, part_9, part_10, part_11, part_12, part_13, part_14;
    private int cal_1, cal_2, cal_3, cal_4, cal_5, cal_6, cal_7;
    private int sen;
    private TextView Txt_title_none_line_sincal, Txt_title_none_line_sincal_1, Txt_title_none_line_sincal_2, Txt_title_none_line_sincal_3, Txt_title_none_line_sincal_4;
    private int sub;
    private TextView Txt_desc_none_line_sincal_1, Txt_desc_none_line_sincal_2, Txt_desc_none_line_sincal_3, Txt_desc_none_line_sincal_4;
    private String miladiDate_st;
    private String ShamsiDate;
    private FrameLayout frame_bottom;
    private FrameLayout frame_shadow_none_line_top;
    private TextView Txt_title_line_sincal;
    private int gTemp;
    private int goal_st;
    private int id_temp;
    private int sin_submit;
    private float stop_w;
    private double bmr;
    @SuppressWarnings("FieldCanBeLocal")
    private LineChart line_chart, none_line_chart;
    private SeekBar SeekCalori, GoalSeek;
    private ScrollView Scroll_G;

    private RelativeLayout relative_split, RelativeSplit_Btn;
    private RelativeLayout relative_seek_cal;
    private RelativeLayout RelativeAddGoal, RelativeCustom;
    private RelativeLayout relative_none_line_1, relative_none_line_2, relative_none_line_3, relative_none_line_4;
    private LinearLayout LinearOne, Linear_none_line_submit, Linear_none_line;


    private SwitchButton switch_goal_type;
    private ToggleButton toggle_line_sincal, toggle_none_line_sincal;
    private TextView Txt_remember_calori_icon, txt_remember_calori_title, Txt_save_goal;
    private TextView TxtAddGoal_Icon, TxtCustom, TxtCustomNum, TxtGoal_Num, TxtGoal_Txt, TxtGoal_desc, Txt_icon;
    private FrameLayout frame_3, frame_4, frame_5, frame_6, frame_7, frame_8;
    private RelativeLayout linear_cal_2, linear_cal_3, linear_cal_4, linear_cal_5, linear_cal_6, linear_cal_7;
    private SharedPreferences none_line_goal;
    private SharedPreferences.Editor none_line_editor;
    private String app_version;
    private int goal = 0;
    private int SplitOn = 0;
    private int CaloriOn = 0;
    private int sin = 0;
    private boolean save_up = false;


    public void Start() {
        setTheme();

        // Only the id of today's log row is kept from this lookup. Every UpdateLogs call below
        // writes to that id. The map is then replaced by the latest row.
        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        id_temp = Integer.valueOf(logs.get("id"));
        logs = db_logs.getLogsDetails_last();
        height = logs.get("height");
        weight = logs.get("weight");
        sex = logs.get("sex");
        age = logs.get("age");
        sen = db_logs.age_to_sen(age, ShamsiDate);
        String s = logs.get("goal_w");
        // w begins as the current weight. In the regular-goal branch it is overwritten with the
        // goal's stored start weight.
        w = Float.valueOf(weight);
        medal = logs.get("medal");
        coin = logs.get("coin");
        act = logs.get("act");
        stop_w = w;

        // The medal string must hold at least nine comma-separated parts, or the indexing below
        // throws.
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


        baze = wCalc.Baze_w(height);
        normal_w = wCalc.Normal_w(weight, height, sex, sen);

        none_line_goal = PreferenceManager.getDefaultSharedPreferences(this);
        none_line_editor = none_line_goal.edit();


        // Burn activation
        burn_setting = PreferenceManager.getDefaultSharedPreferences(this);
        editor = burn_setting.edit();
        // Defaults to off when the "burn" preference has never been written.
        if (burn_setting.getBoolean("burn", false)) {
            BurnOn = 1;
            BurnOn();
        } else {
            BurnOn = 0;
            BurnOFF();
        }

        // A null goal_w means nothing is stored. All goal-specific setup is then skipped, and the
        // screen keeps its default layout.
        if (s != null) {
            // A maintain-weight goal is stored as "stop_w-weight-start-end-mode-notif", split on
            // dashes. Because the fields are split on '-', none of them may contain a dash.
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

                // The saved target weight is shown as stored, without reformatting.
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
                // A regular goal has 13 or 14 dash-separated fields. Fewer than 13 throws. The
                // 14th is optional and defaults to "0".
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
                try {
                    part_14 = ss1[13];
                } catch (Exception e) {
                    part_14 = "0";
                }
                // sin and sin_submit both start from field 14. sin later picks which chart mode is
                // highlighted.
                sin = sin_submit = Integer.valueOf(part_14);
                goal_st = Integer.valueOf(part_1);
                // A first field of 0 means no active goal. goal_delete writes exactly that
                // all-zero string.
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
                        // The whole 14-field string is rewritten, with only field 6 replaced by
                        // today's date. part_6 is set after the write so the date label below uses
                        // the new value.
                        Uplogs.UpdateLogs(db, db_logs, "goal_w", part_1 + "-" + part_2 + "-" + part_3 + "-" + part_4 + "-" + part_5 + "-" + miladiDate_st + "-" + part_7 + "-" + part_8 + "-" + part_9 + "-" + part_10 + "-" + part_11 + "-" + part_12 + "-" + part_13 + "-" + part_14, app_version, true, id_temp, false);
                        part_6 = miladiDate_st;
                    }
                    TxtGoal_date.setText("شروع هدف: " + getNewDate(0, convert_to_date(part_6)));

                    LinearOne.setVisibility(View.GONE);
                    TxtCustom.setVisibility(View.GONE);
                    RelativeCustom.setVisibility(View.GONE);

                }
                // gTemp carries the stored goal into setGoalGtemp() further down.
                gTemp = goal_st;

                goal = (Integer.valueOf(part_1));

                // Field 5 is the weight when the goal was set. laqari is 1 when the goal is below
                // that weight, meaning a loss goal.
                w = Integer.valueOf(part_5);
                if (goal < w) {
                    laqari = 1;
                } else {
                    laqari = 0;
                }

                CaloriOn = Integer.valueOf(part_3);
                SplitOn = Integer.valueOf(part_2);

                if (SplitOn == 1) {
                    SplitOn();
                    SplitUpdate();
                }

                if (Integer.valueOf(part_3) == 1) {
                    // The seek bar is offset by 50. A stored 300 gives progress 250. L_Calori
                    // stays 0 unless the calorie plan (field 3) is on.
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

            // TYPE_COLOR is red for a maintain goal and green for a regular goal. It is applied
            // only when a goal string exists.
            TxtGoal_Num.setTextColor(TYPE_COLOR);
            Txt_icon.setTextColor(TYPE_COLOR);

            linear_save_goal.setBackgroundColor(TYPE_COLOR);
        }
        // baze must have at least three space-separated tokens. The first and third are the ends
        // of the range, and the midpoint is the middle choice. The division is on ints before
        // rounding, so 18 and 25 give 43 / 2 = 21.
        String[] ss1 = baze.split(" ");
        String s1 = ss1[0];
        String s2 = ss1[1];
        String s3 = ss1[2];
        g1 = Integer.parseInt(s1);
        g3 = Integer.parseInt(s3);
        g = String.valueOf(Math.round((g1 + g3) / 2));
        Radio_goal_01.setText(s1);
        Radio_goal_02.setText(g);
        Radio_goal_03.setText(s3);
        Radio_goal_04.setText(normal_w);

        // This must run after the range labels are filled, and after gTemp is set from the stored
        // goal.
        setGoalGtemp();

        // save_up stops the save bar from being translated up a second time if Start() runs again.
        // goal_delete moves it back down and clears the flag.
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
        // Daily target = BMR plus the planned amount when gaining, or minus it otherwise. With a
        // BMR of 1800.4 and an amount of 500, the target is 2300 or 1300. With the calorie plan
        // off, it is just the rounded BMR.
        bmr = Calori.BmrBasic(weight, height, sex, sen, Integer.valueOf(act));
        if (goal > w) {
            calori_goal = (int) (Math.round(bmr) + L_Calori);
        } else {
            calori_goal = (int) (Math.round(bmr) - L_Calori);
        }

        // sin 0 or 1 selects the line chart. Values 2 to 5 select one of the four non-line
        // options.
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

                    // Only option 5 loads per-day calories. Any day never saved falls back to the
                    // computed calori_goal.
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
        // Both charts are refreshed last, so they see the final sin, calori_goal and cal_1..cal_7
        // values.
        line_chart_update();
        none_line_chart_update();
    }

    /**
     * Converts the given Gregorian date to a Shamsi date string.
     */
    public String getPersianDate(@SuppressWarnings("SameParameterValue") Date gDate) {
        return PersianDate.getCurrentShamsidate_convert(gDate);
    }

    UpdateLogsClass Uplogs = new UpdateLogsClass();

    /**
     * Clears the current goal. It writes an all-zero goal_w with 14 fields, the same shape as a
     * regular goal, so the next Start() reads goal_st 0 and shows the add-goal state. It also
     * resets the screen to its editable defaults.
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
        // The bar moves down only if it was moved up, which keeps its position paired with
        // Start().
        if (save_up) {
            frame_bottom.setVisibility(View.GONE);
            linear_save_goal.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_y_height_save_down));
            save_up = false;
        }
        TxtAddGoal_Icon.setEnabled(false);
        // Both records are overwritten in today's row (id_temp). goal_num takes six zero pairs
        // separated by commas.
        Uplogs.UpdateLogs(db, db_logs, "goal_w", "0-0-0-0-0-0-0-0-0-0-0-0-0-0", app_version, true, id_temp,false);
        Uplogs.UpdateLogs(db, db_logs, "goal_num", "0-0,0-0,0-0,0-0,0-0,0-0", app_version, true, id_temp,false);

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
        CaloriAddOff();
        // SplitOff and CaloriOff run only when the feature was on, so their reverse animations are
        // not repeated.
        if (SplitOn == 1) {
            SplitOff();
        }
        if (CaloriOn == 1) {
            CaloriOff();
        }
        NotifCheck_goal(true);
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

        // sub 0 marks that no goal has been submitted, which matches the no-goal branch in
        // Start().
        sub = 0;
    }

}
