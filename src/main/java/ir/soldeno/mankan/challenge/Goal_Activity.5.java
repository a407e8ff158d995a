package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.suke.widget.SwitchButton;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.sync.DBController;
import java.util.HashMap;
import java.util.List;

public class Goal_Activity extends Activity {

    private float SEEK_CALORI_ALPHA;
    private int TEXT_COLOR, SEMI_TEXT_COLOR;

    private View View_Calori, View_split, View_burn;

    private Animation ImageButton_1, ImageButton_2, ImageButton_3, ImageButton_4, alert_anim;

    private SwitchButton Swich_Btn_burn_2, Swich_Btn_burn_3, Swich_Btn_burn_6, Swich_Btn_burn_7
            , Swich_Btn_burn_8, Swich_Btn_burn_m_1, Swich_Btn_burn_m_2, Swich_Btn_burn_m_3
            , Swich_Btn_burn_m_4, Swich_Btn_burn_m_5, Swich_Btn_burn_m_6;

    private TextView Txt_burn_title, Txt_burn_mokamel_title, Txt_burn_mokamel_desc,
            Txt_week_remember, Txt_week_remember_2, Txt_week_remember_3,
            Txt_week_remember_4, Txt_week_remember_5, Txt_week_remember_6;

    private FrameLayout frame_2;

    private int CaloriOn = 0, BurnOn = 0;

    private SharedPreferences.Editor editor;
    private TextView TxtCalori_Num, TxtCalori_Tag, TxtCalori_Desc, TxtCalori_Title,
            TxtSplit_Null, TxtPlusW, txt_remember_calori_title, Txt_remember_calori_icon,
            TxtCaloriGoal_date, TxtCaloriGoal_date_2, TxtCaloriGoal_date_3, TxtCaloriGoal_date_4,
            TxtCaloriGoal_date_5, TxtCaloriGoal_date_6, TxtCaloriGoal_num, TxtCaloriGoal_num_2,
            TxtCaloriGoal_num_3, TxtCaloriGoal_num_4, TxtCaloriGoal_num_5, TxtCaloriGoal_num_6;

    private SeekBar SeekCalori;

    private int L_Calori, SplitOn = 0, laqari, g1, g3, gTemp, SEMI_TEXT_COLOR_lighter;

    private LineChart Chart_Split;

    private LinearLayout linear_sincal;

    private TextView Radio_goal_01, Radio_goal_02, Radio_goal_03, Radio_goal_04;

    private DBController db_logs;

    private RelativeLayout RelativeCalAdd_Btn, RelativeAddGoal;

    private String g, normal_w;

    /**
     * Each goal option only records its target in gTemp and plays the confirm animation. Options 1
     * and 3 copy ints already computed in g1 and g3, while options 2 and 4 parse strings. These
     * listeners must be set after the radio views, animations and g, g1, g3 and normal_w are
     * initialised.
     */
    public void setGoalGtemp() {

        Radio_goal_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickGoal(Radio_goal_01);
                Radio_goal_01.startAnimation(ImageButton_1);
                gTemp = g1;
                RelativeAddGoal.startAnimation(alert_anim);
            }
        });
        Radio_goal_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickGoal(Radio_goal_02);
                Radio_goal_02.startAnimation(ImageButton_2);
                // g is parsed on every click, so a non-numeric or null g throws
                // NumberFormatException inside the listener.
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
                // Same as option 2: normal_w must hold an integer string when this is clicked.
                gTemp = Integer.parseInt(normal_w);
                RelativeAddGoal.startAnimation(alert_anim);
            }
        });
    }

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
        // CaloriOn, SplitOn and BurnOn act as 0/1 flags that other code checks instead of reading
        // view state.
        CaloriOn = 1;
        View_Calori.animate().alpha(0.2f);
    }

    /**
     * Turns the calorie section off. Besides dimming the views, it resets L_Calori to 0 and clears
     * the stored calorie reminders, so turning it back on with CaloriOn does not restore them.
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
        // SEEK_CALORI_ALPHA gives the dimmed look; CaloriOn restores full opacity with 1.
        SeekCalori.setAlpha(SEEK_CALORI_ALPHA);
        RelativeCalAdd_Btn.animate().scaleX(0).scaleY(0);
        CaloriOn = 0;
        View_Calori.animate().alpha(0);
        L_Calori = 0;
        // Clears any running animation on the add button after the scale-to-zero request so it
        // stays hidden.
        RelativeCalAdd_Btn.clearAnimation();


        remove_remember_goal();
        remove_calori_remember();

    }

    public void SplitOn() {
        SplitOn = 1;
        View_split.animate().alpha(0.2f);
        TxtPlusW.setTextColor(TEXT_COLOR);
    }

    /**
     * Hides the chart with INVISIBLE rather than GONE so its space is kept, while frame_2 is fully
     * removed.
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
     * Enables the switches before burn_update so the refreshed state applies to usable controls.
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
     * Turning burn off writes false for every burn-related preference and commits at once. The
     * commit has to happen before burn_update so the refresh reads the cleared values. The
     * switches are disabled last, after their state has been refreshed.
     */
    public void BurnOFF() {
        BurnOn = 0;
        Txt_burn_title.setText("با کلیک روی آیکن این بخش را فعال کنید");
        View_burn.animate().alpha(0);
        Txt_burn_mokamel_desc.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_mokamel_title.setTextColor(SEMI_TEXT_COLOR_lighter);

        // These keys must match the ones burn_update and the switches read. Adding a new burn
        // switch means adding its key here too.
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
        // commit is synchronous, so the values are on disk before remove_burn_remember and
        // burn_update run.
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
     * Colors one weight-goal row green or red and shows the gap as a positive number. newWeg 0
     * means no weight was found, so the row is left untouched. When laqari is 1, a weight at or
     * below tcount passes; otherwise, a weight at or above tcount passes. Example with laqari 1,
     * newWeg 72, tcount 75: green, "+3". With newWeg 78: red, "+3".
     */
    public void GoalCheck(int newWeg, int tcount, TextView txtData, TextView txtNum) {
        if (newWeg != 0) {
            if (laqari == 1) {
                if (newWeg <= tcount) {
                    txtData.setText("\uE111");
                    txtData.setTextColor(getResources().getColor(R.color.green_calori));

                    // Both sides are ints, so Math.round only widens to long here; the sign is
                    // always hand-added because the subtraction order keeps the result
                    // non-negative.
                    txtNum.setText("+" + Math.round(tcount - newWeg));
                    txtNum.setTextColor(getResources().getColor(R.color.green_calori));
                } else {
                    txtData.setText("\uE112");
                    txtData.setTextColor(getResources().getColor(R.color.Red_false));

                    txtNum.setText("+" + Math.round(newWeg - tcount));
                    txtNum.setTextColor(getResources().getColor(R.color.Red_false));
                }
            } else {
                if (newWeg >= tcount) {
                    txtData.setText("\uE111");
                    txtData.setTextColor(getResources().getColor(R.color.green_calori));

                    txtNum.setText("+" + Math.round(newWeg - tcount));
                    txtNum.setTextColor(getResources().getColor(R.color.green_calori));

                } else {
                    txtData.setText("\uE112");
                    txtData.setTextColor(getResources().getColor(R.color.Red_false));

                    txtNum.setText("+" + Math.round(tcount - newWeg));
                    txtNum.setTextColor(getResources().getColor(R.color.Red_false));
                }
            }
        }
    }

    /**
     * Returns the logged weight for the given start time, or 0 when the query throws, returns an
     * empty list, lacks a "weight" key or holds a non-numeric value. Callers such as GoalCheck
     * treat 0 as no data.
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

    public void BackOnClick(View view) {
        exit_ask();
    }

    /**
     * Resets the calorie goal display to its empty state. Progress 450 is the default seek
     * position, and "--" marks each of the six rows as having no value.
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
}
