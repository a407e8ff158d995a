package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.chart.ChartClass;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Goal_Activity extends Activity {

    private HashMap<String, String> logs;
    private Typeface Yekan;

    private FrameLayout frame_2;

    // Color
    private int SEMI_TEXT_COLOR, TEXT_COLOR;
    private int GREED_PLAY;
    private int SEMI_TEXT_COLOR_lighter;

    private float w; // Weight, g_: Goal weight
    private float g_1, g_2, g_3, g_4, g_5;
    private float L_weight;
    private int gCount, gTemp;
    private int goal = 0;
    private int laqari;

    // TextView
    private TextView TxtPlusW, TxtCustomNum;
    private TextView TxtCustomTag;
    private TextView Radio_goal_01, Radio_goal_02, Radio_goal_03, Radio_goal_04;
    private TextView TxtGoal_Num, TxtSplit_Null;
    private SeekBar GoalSeek;
    private ImageView img_arrow_Goal_R, img_arrow_Goal_L;

    private ChartClass ChartClass = new ChartClass();
    private LineChart Chart_Split;

    private String ShamsiDate, part_6;

    /* Custom Value Formatter */
    public class MyValueFormatter implements ValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry,
                                        int dataSetIndex, ViewPortHandler viewPortHandler) {

            return String.valueOf(Math.round(value));
        }
    }

    /* On Resume */
    @Override
    public void onResume() {
        super.onResume();
        System.gc();
        check_remember();
    }

    /* On Back Pressed on Device */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //on Backpress
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit_ask();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /* Onclick TextView Goal */
    public void ClickGoal(TextView v) {
        Radio_goal_01.setTextColor(SEMI_TEXT_COLOR_lighter);
        Radio_goal_02.setTextColor(SEMI_TEXT_COLOR_lighter);
        Radio_goal_03.setTextColor(SEMI_TEXT_COLOR_lighter);
        Radio_goal_04.setTextColor(SEMI_TEXT_COLOR_lighter);
        v.setTextColor(GREED_PLAY);
        // Throws NumberFormatException if the tapped text is not a plain integer. L_weight is then
        // reset by the next SplitUpdate.
        L_weight = Integer.parseInt(v.getText().toString());
        TxtCustomNum.setTextColor(SEMI_TEXT_COLOR_lighter);
        TxtCustomTag.setTextColor(SEMI_TEXT_COLOR_lighter);

        // Dimming the seek bar and hiding its arrows marks a preset as chosen over the custom
        // value.
        GoalSeek.setAlpha((float) 0.20);
        img_arrow_Goal_R.setVisibility(View.INVISIBLE);
        img_arrow_Goal_L.setVisibility(View.INVISIBLE);
    }

    /* Update the split chart */
    public void SplitUpdate() {
        // Goal is clamped to within 25 kg of the current weight (truncated). Example: w=90.4,
        // goal=50 gives 90-50=40 > 25, so goal becomes 65.
        if (((int) w - goal) > 25) {
            goal = (int) w - 25;
        } else if (((int) w - goal) < -25) {
            goal = (int) w + 25;
        }

        // L_weight is the signed amount to change. It is positive when losing and negative when
        // gaining. After the clamp its magnitude is at most about 25 plus the fractional part of
        // w.
        L_weight = w - goal;
        // compare uses gTemp, not the clamped goal, so the toasts below fire only when the value
        // held in gTemp was more than 25 kg away.
        int compare = ((int) w - gTemp);

        if (compare > 25) {
            MyToast_Long(Math.round(L_weight * 10.0) / 10.0 + "کیلوگرم از اضافه وزن شما برنامه ریزی شد");
            TxtGoal_Num.setText(String.valueOf(goal));
        } else if (compare < -25) {
            MyToast_Long(Math.round(-L_weight * 10.0) / 10.0 + "کیلوگرم از کاهش وزن شما برنامه ریزی شد");
            TxtGoal_Num.setText(String.valueOf(goal));
        }

        // The sign of compare, taken from gTemp, picks the branch, not the sign of L_weight. If
        // gTemp and goal disagree in sign, the stage chain runs in the other direction from
        // L_weight.
        if (compare < 0) { // Gain Weight

            // Each stage starts from the previous stage's rounded weight. The first argument is
            // what remains of the change after the weight already reached. Example for gaining:
            // w=60, L_weight=-10, g_1=63 gives w-g_1-L_weight = 60-63+10 = 7 kg left.
            g_1 = getGoalWeightPlus((-L_weight), Math.round(w));
            g_2 = getGoalWeightPlus(w - g_1 - (L_weight), Math.round(g_1));
            g_3 = getGoalWeightPlus(w - g_2 - (L_weight), Math.round(g_2));
            g_4 = getGoalWeightPlus(w - g_3 - (L_weight), Math.round(g_3));
            g_5 = getGoalWeightPlus(w - g_4 - (L_weight), Math.round(g_4));

        } else { // Lose Weight

            // Losing mirrors gaining. Example: w=90, L_weight=20, g_1=85 gives 20-(90-85) = 15 kg
            // left for stage two.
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
            TxtSplit_Null.setVisibility(View.VISIBLE);
        } else {

            // Show function
            TxtSplit_Null.setVisibility(View.INVISIBLE);
            Chart_Split.setVisibility(View.VISIBLE);
            // The frame is made visible here but never hidden on the empty branch, so it stays
            // visible once any plan has been shown.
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
            // This throws if logs has no "weight" key or the value is not numeric, because
            // Float.valueOf rejects null and malformed text.
            float weight = Float.valueOf(logs.get("weight"));
            LimitLine Weight_Now = new LimitLine((int) weight);
            // The limit line is added to the left axis, which is disabled below, so each call adds
            // another line to that axis list.
            axis_Sp.addLimitLine(Weight_Now);
            Weight_Now.setLineColor(SEMI_TEXT_COLOR_lighter);
            Weight_Now.setLineWidth(0.7f);
            Weight_Now.setTextColor(SEMI_TEXT_COLOR_lighter);
            Weight_Now.setTypeface(Yekan);
            Weight_Now.setTextSize(10f);
            Weight_Now.setLabel("وزن اکنون");

            // When laqari is 1 the label sits on the right with an extra 8 px offset; otherwise it
            // sits at the left bottom.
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

            // gCount is the number of leading positive stages. The first zero or negative stage
            // ends the count, so later positive stages are ignored.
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

        // The message shows the amount to one decimal and gCount+1 steps, one step more than the
        // positive intermediate stages.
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
        LayoutInflater inflater = getLayoutInflater();
        // The toast layout is inflated fresh and the font asset is loaded again on every call.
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
        // If ShamsiDate fails to parse, the calendar keeps the current time and num is added to
        // today instead.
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
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

        Calendar cal = Calendar.getInstance();

        try {
            // This parse only fills cal, which is not used afterwards. The result comes from the
            // second parse.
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

        // Returns null when the text does not match yyyy/MM/dd.
        return date2;
    }

    /* Get Goal Date */
    public String getDateGoal(int num) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        Calendar calendar = Calendar.getInstance();

        // Same as getDate but based on part_6. A parse failure falls back to today plus num.
        String date = part_6;

        try {
            calendar.setTime(formatter.parse(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar.add(Calendar.DATE, num);
        return formatter.format(calendar.getTime());
    }

}
