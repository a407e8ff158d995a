package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.suke.widget.SwitchButton;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.ArrayList;

public class Goal_Activity extends Activity {
    private Typeface Yekan;
    private int TEXT_COLOR;
    private int BASE_COLOR_darker;
    private int GREEN_ALPHA_BACK;
    private int SEMI_TEXT_COLOR_lighter;
    private SwitchButton switch_goal_type;
    private LineChart line_chart;
    private LinearLayout linear_type_2;
    private LinearLayout linear_chan_type;
    private LinearLayout linear_navi_top;
    private LinearLayout linear_navi_bot;
    private LinearLayout linear_save_goal;
    private LineChart none_line_chart;
    private FrameLayout frame_bottom;
    private TextView txt_navi_top_1, txt_navi_top_2, txt_navi_top_3, txt_navi_top_4, txt_navi_top_5, txt_navi_top_6, txt_navi_top_7;
    private TextView txt_navi_bot_1, txt_navi_bot_2, txt_navi_bot_3, txt_navi_bot_4, txt_navi_bot_5, txt_navi_bot_6, txt_navi_bot_7;
    private RelativeLayout relative_type;
    private RelativeLayout RelativeAddGoal;
    private TextView Txt_icon;
    private TextView radio_date_1, radio_date_2, radio_date_3, radio_date_4;
    UpdateLogsClass Uplogs = new UpdateLogsClass();
    private DatabaseHandler_User db;
    private double bmr;
    private float w;
    private String weight;
    private int sin = 0;
    private int sub;
    private int L_Calori;
    private float L_weight;
    private int calori_goal;
    private int day_1, day_2, day_3, day_4, day_5, day;
    private int goal = 0;
    private int SplitOn = 0;
    private int CaloriOn = 0;
    private int notif = 0;
    private String part_6;
    private int h_cal;
    private float low_cal, mid_cal;
    private int cal_1, cal_2, cal_3, cal_4, cal_5, cal_6, cal_7;
    private int type_1_mode = 1;
    private int stop_coin = 0,stop_day = 0;
    private boolean manual = false;
    private boolean save_up = false;
    /**
     * Shows chart values as whole numbers, so 1349.6 is drawn as "1350".
     */
    public class MyValueFormatter implements ValueFormatter
    {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return ""+ Math.round(value);
        }
    }
    /**
     * Makes one of the four date options act as a radio button. Every option is reset to grey at
     * size 12, then the tapped one is highlighted at size 18.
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
                // Remembers the index and day count of the chosen option for later use.
                stop_coin = i;
                stop_day = day;



                // The save panel slides up only once, on the first date picked while type_1_mode
                // is non-zero. The save_up flag stops later taps from moving it again by the same
                // amount.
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
     * Switches the header layout. True hides the type controls and sets the header to 120dp. False
     * shows them, unchecks the switch and sets 180dp. Adding 0.5 rounds the pixel value, so 120dp
     * at density 2.0 gives 240px.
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
            // Unchecking happens in the false branch only. The true branch leaves the switch state
            // as it is.
            switch_goal_type.setChecked(false);

            int height_type_2 = (int) (180*getResources().getDisplayMetrics().density + 0.5f);
            relative_type.getLayoutParams();
            RelativeLayout.LayoutParams Params_Check = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height_type_2);
            relative_type.setLayoutParams(Params_Check);

        }
    }
    /**
     * Zero-pads the second and third parts of a slash-separated date and keeps the first part as
     * parsed. For example, "1399/3/7" becomes "1399/03/07". The input needs at least three numeric
     * parts, or splitting or parsing throws.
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
     * Draws a flat line of the same daily goal for all seven days.
     */
    public void line_chart_update(){
        // Goal above the current weight adds the fixed calorie offset to the rounded bmr, and
        // anything else subtracts it. For example, bmr 1849.6 with offset 500 gives 2350 when
        // gaining and 1350 when losing. A goal equal to the weight counts as losing.
        if(goal > w){
            calori_goal = (int) (Math.round(bmr) + L_Calori);
        }else{
            calori_goal = (int) (Math.round(bmr) - L_Calori);
        }

        ArrayList<Entry> valsCom1 = new ArrayList<>();

        // Entry takes the value first and the x index second. Indices 0 to 6 line up with the
        // seven labels below, starting on Saturday.
        valsCom1.add(new Entry(calori_goal, 0));
        valsCom1.add(new Entry(calori_goal, 1));
        valsCom1.add(new Entry(calori_goal , 2));
        valsCom1.add(new Entry(calori_goal, 3));
        valsCom1.add(new Entry(calori_goal, 4));
        valsCom1.add(new Entry(calori_goal , 5));
        valsCom1.add(new Entry(calori_goal, 6));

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
    private int sin_submit;
    private SharedPreferences.Editor none_line_editor;
    /**
     * Redraws the non-linear calorie chart for the mode held in sin. Modes 2 to 4 take preset low,
     * mid and high patterns and hide the navigation rows. Mode 5 uses the per-day values the user
     * edits. Any other value reuses the last low and high values.
     */
    public void none_line_chart_update(){
        if(goal > w){
            calori_goal = (int) (Math.round(bmr) + L_Calori);
        }else{
            calori_goal = (int) (Math.round(bmr) - L_Calori);
        }


        ArrayList<Entry> valsCom1 = new ArrayList<>();
        // Modes 2, 3 and 4 each pick a helper by the sign of L_weight, with a separate helper for
        // a negative value. They then reset every day to calori_goal, so switching back to mode 5
        // starts from a flat week.
        switch (sin){
            case 2:
                if (L_weight < 0){
                    calc_sin_1_plus_w();
                }else {
                    calc_sin_1();
                }
                // An automatic pattern was chosen, so the redraw below animates. Mode 5 and the
                // default case leave manual as it was.
                manual = false;

                valsCom1.add(new Entry(low_cal, 0));
                valsCom1.add(new Entry(h_cal, 1));
                valsCom1.add(new Entry(low_cal , 2));
                valsCom1.add(new Entry(h_cal, 3));
                valsCom1.add(new Entry(low_cal, 4));
                valsCom1.add(new Entry(h_cal , 5));
                valsCom1.add(new Entry(low_cal, 6));

                linear_navi_top.setVisibility(View.GONE);
                linear_navi_bot.setVisibility(View.GONE);
                // The chart shows the low and high pattern, but the stored per-day values are set
                // to the flat goal, not to the plotted points.
                cal_1 = cal_2 = cal_3 = cal_4 = cal_5 = cal_6 = cal_7 = calori_goal;

                break;
            case 3:
                if (L_weight < 0){
                    calc_sin_2_plus_w();
                }else {
                    calc_sin_2();
                }
                manual = false;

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
            // Fourteen handlers are attached, one per arrow. Top arrows carry ids 1 to 7 and
            // bottom arrows 8 to 14, matching Saturday to Friday. They are reattached on every
            // redraw in this mode.
            case 5:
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

                // Per-day values are written to preferences only when the subscription flag is 1
                // and the submitted mode is also 5. Any other mode that recomputes cal_1..cal_7
                // never persists them. The weight string must parse as a float here, or
                // Float.valueOf throws.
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

            // No calc helper runs here, so low_cal and h_cal keep whatever an earlier mode or
            // setup left in them.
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

        // Manual edits redraw without animation, so each tap updates the chart at once instead of
        // replaying the sweep.
        if (!manual) {
            none_line_chart.animateX(500);
        }else{
            none_line_chart.animateX(0);

        }


    }
    /**
     * Resets all four mode cards to the unselected look before one is highlighted.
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
    private TextView Txt_title_none_line_sincal_1, Txt_title_none_line_sincal_2, Txt_title_none_line_sincal_3, Txt_title_none_line_sincal_4;
    private TextView Txt_desc_none_line_sincal_1, Txt_desc_none_line_sincal_2, Txt_desc_none_line_sincal_3, Txt_desc_none_line_sincal_4;
    private RelativeLayout relative_none_line_1,relative_none_line_2,relative_none_line_3,relative_none_line_4;

    private int  id_temp;
    private String app_version;
    private DBController db_logs;
    private String color;
    /**
     * Selecting a card highlights it, stores its id as the mode and redraws the chart.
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

                // A change is logged only when subscribed and a mode has already been submitted.
                // The log value joins the goal fields with "-" in a fixed order ending with the
                // new mode, and readers of "goal_w" depend on that order. sin_submit then follows
                // the new mode, which also gates the preference save in mode 5.
                if (sub == 1 && sin_submit > 0) {
                    Uplogs.UpdateLogs(db, db_logs, "goal_w", String.valueOf(goal) + "-" + SplitOn + "-" + CaloriOn + "-" + L_Calori + "-" + (int) w + "-"
                            + part_6 + "-" + day_1 + "-" + day_2 + "-" + day_3 + "-" + day_4 + "-" + day_5 + "-" + day + "-" + notif +"-"+ sin
                            , app_version, true, id_temp, false);
                    sin_submit = sin;
                }

                // The redraw runs after sin and sin_submit are updated, so the chart and any save
                // use the new mode.
                none_line_chart_update();

            }
        });
    }
    /**
     * Opens an info dialog for ids 1 to 6. Any other id passes an empty text to the dialog.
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
}
