/*
 * Builds a status screen with two seven-day line charts and a weight entry dialog. Calori_Chart
 * plots logged energy against a goal line, and flag fields decide which goal line is shown.
 * Tapping a day on that chart opens showCaloriPager for that day. weight_chart plots weight with
 * one decimal place. dialog_show_weight lets the user pick a weight with two seek bars whose
 * listeners share the kg and gr fields, then logs the weight and calls StartCheck and NotifCheck.
 * rootView must be set before either chart method runs, because both find their charts through it.
 */
package ir.soldeno.mankan.pagers;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.ArrayList;
import java.util.List;

/**
 * The chart, dialog and flag fields are plain instance state, read each time a chart is rebuilt,
 * so they must be set before Calori_Chart or dialog_show_weight is called.
 */
public class State_panel extends Fragment {

    /**
     * Whole kilograms and tenths of a kilogram, shared by both seek bar listeners so that moving
     * either bar can rebuild the full number from both parts.
     */
    private int kg, gr;
    private Animation WseekBar_Number_Out;
    private LineChart chart, chart_calori;
    private int value_chart_color, label_chart_color, label_chart_w_color, grid_chart_color, chart_secound_color;
    private Typeface Yekan, icon;
    /**
     * Calori_Chart tests stop first, then none_line, then part_3, so stop wins when several are
     * set; tomorrow is read only in the none_line branch.
     */
    private boolean none_line, stop = false, tomorrow = true;
    /**
     * Goal_Array is used unchanged as the goal line when none_line is set; pregnancy_goal_cal
     * receives seven new entries each time the pregnancy branch runs.
     */
    private ArrayList<Entry> pregnancy_goal_cal, Goal_Array;
    private boolean pregnancy = false;
    /**
     * s_mode, part_3, part_4, part_5 and weight are parsed with Integer.valueOf or Float.valueOf,
     * so each must hold numeric text when read, or a NumberFormatException is thrown.
     */
    private String part_3, part_5, s_mode, weight, part_4;


    private int s_calori;
    private DatabaseHandler_User db;
    private DBController db_logs;
    public View rootView;
    UpdateLogsClass Uplogs = new UpdateLogsClass();

    private Dialog dialog_weight;
    /**
     * act decides only the fifth boolean passed to getChartWeek_calori (true when act is 0), goal
     * is compared with part_5, and id_temp is passed through to UpdateLogs.
     */
    private int goal, act, id_temp;
    /**
     * These are kept in fields rather than locals because the arrow click listeners read
     * fadeOutAnimation at click time and get the most recent one built.
     */
    private AlphaAnimation fadeInAnimation, fadeOutAnimation;
    /**
     * Their sum is the flat y value of the pregnancy goal line, for example 300 + 1800 gives 2100
     * on all seven days.
     */
    private int pregnancy_add_cal, bmr_pregnancy;
    private String app_version;
    LineDataSet dataset_C, dataset_C_2;
    private List<ILineDataSet> dataSets;

    private ChartClass label = new ChartClass();
    private ChartClass chartWeek = new ChartClass();

    /**
     * Rounds chart values to whole numbers, for example 1849.6 is shown as "1850".
     */
    public class MyValueFormatter_2 implements ValueFormatter {

        public MyValueFormatter_2() {

        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {


            return "" + Math.round(value);

        }
    }

    /**
     * Keeps one decimal: 72.46 becomes 724.6, rounds to the long 725, and dividing by 10.0 gives
     * 72.5. The result is a double, so a whole weight is shown as "72.0".
     */
    public class MyValueFormatter implements ValueFormatter {

        public MyValueFormatter() {

        }


        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {


            return "" + Math.round(value * 10.0) / 10.0;

        }
    }

    //  Calori Chart -----------------------------------------------------------------------------
    public void Calori_Chart(Double calori){

        // dataset_C always holds the logged values. dataset_C_2, when it is built, holds the goal
        // line drawn next to them.
        chart_calori = (LineChart) rootView.findViewById(R.id.chart_C);


        // The two calls differ only in the fifth argument, which is true when act is 0. The same
        // pattern repeats in every goal branch below.
        if (act == 0) {
            dataset_C = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, true, false, 0), "کالری");
        } else {
            dataset_C = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, false, false, 0), "کالری");
        }


        // The branch order sets the priority: stop, then none_line, then part_3 equal to 1, and
        // otherwise only the logged line. The pregnancy block after this chain replaces whatever
        // set list was built here.
        if (stop) {

            // s_mode 1 or 3 passes s_calori as a positive offset, and s_mode 2 passes it negated.
            // For example, with s_calori 500, mode 2 passes -500.
            if (Integer.valueOf(s_mode) == 1 || Integer.valueOf(s_mode) == 3) {
                if (act == 0) {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, true, true, s_calori), "کالری");
                } else {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, false, true, s_calori), "کالری");
                }
            } else if (Integer.valueOf(s_mode) == 2) {
                if (act == 0) {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, true, true, -s_calori), "کالری");
                } else {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, false, true, -s_calori), "کالری");
                }
            }

            // The goal set is added first, so it sits at index 0 and the logged set at index 1.
            dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(dataset_C_2);
            dataSets.add(dataset_C);

        } else if (none_line) {

            dataset_C_2 = new LineDataSet(Goal_Array, "کالری هدف");
            dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(dataset_C);
            // When tomorrow is false the goal line is left out, and the chart shows only the
            // logged values.
            if (tomorrow) {
                dataSets.add(dataset_C_2);
            }

        } else if (Integer.valueOf(part_3) == 1) {
            // When goal is below part_5 the offset is +part_4, otherwise it is -part_4. For
            // example, with part_4 "300", goal 2 and part_5 "3", the offset is 300.
            if (goal < Integer.valueOf(part_5)) {
                if (act == 0) {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, true, true, Integer.valueOf(part_4)), "کالری");
                } else {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, false, true, Integer.valueOf(part_4)), "کالری");
                }
            } else {
                if (act == 0) {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, true, true, -Integer.valueOf(part_4)), "کالری");
                } else {
                    dataset_C_2 = new LineDataSet(chartWeek.getChartWeek_calori("energy", "height", "no", db_logs, false, true, -Integer.valueOf(part_4)), "کالری");
                }
            }
            dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(dataset_C_2);
            dataSets.add(dataset_C);

        } else {
            dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(dataset_C);
        }

        // Adds one flat entry for each x index from 0 to 6, then rebuilds dataSets as the goal
        // line followed by the logged line, overriding the branch chosen above.
        if (pregnancy) {

            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 0));
            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 1));
            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 2));
            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 3));
            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 4));
            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 5));
            pregnancy_goal_cal.add(new Entry(pregnancy_add_cal + bmr_pregnancy, 6));

            dataset_C_2 = new LineDataSet(pregnancy_goal_cal, "کالری هدف");
            dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(dataset_C_2);
            dataSets.add(dataset_C);


        }
        // The week labels become the x values, and LineData matches each entry to a label by its x
        // index, so entries are expected at indices 0 to 6.
        ArrayList<String> labels = label.SetLabel_Week();

        // Data is set before the formatter and the set styles are applied. The styling still shows
        // because animateX at the end of the method redraws the chart.
        LineData data = new LineData(labels, dataSets);
        chart_calori.setData(data);
        chart_calori.invalidate();

        // One formatter is used for every set in the data, so both lines show whole numbers.
        data.setValueFormatter(new MyValueFormatter_2());
        if (stop) {

            dataset_C_2.setValueTextColor(value_chart_color);
            // A text size of 0 hides the goal line's value labels, while the logged line shows its
            // values at size 12.
            dataset_C_2.setValueTextSize(0);
            dataset_C_2.setValueTypeface(Yekan);
            dataset_C_2.setLineWidth(1.3f);
            dataset_C_2.setCircleRadius(4f);
            dataset_C_2.setCircleColor(chart_secound_color);
            dataset_C_2.setCircleColorHole(chart_secound_color);
            dataset_C_2.setColor(chart_secound_color);

        } else if (Integer.valueOf(part_3) == 1) {
            dataset_C_2.setValueTextColor(value_chart_color);
            dataset_C_2.setValueTextSize(0);
            dataset_C_2.setValueTypeface(Yekan);
            dataset_C_2.setLineWidth(1.3f);
            dataset_C_2.setCircleRadius(4f);
            dataset_C_2.setCircleColor(chart_secound_color);
            dataset_C_2.setCircleColorHole(chart_secound_color);
            dataset_C_2.setColor(chart_secound_color);
        }


        dataset_C.setValueTextColor(value_chart_color);
        dataset_C.setValueTextSize(12);
        dataset_C.setValueTypeface(Yekan);


        // Touch stays enabled while dragging and drag highlighting are turned off, so a tap
        // selects a single point and reaches the value listener below.
        chart_calori.setDescription("");
        chart_calori.setClickable(true);
        chart_calori.setFocusableInTouchMode(false);
        chart_calori.setFocusable(false);
        chart_calori.setTouchEnabled(true);
        chart_calori.setDragEnabled(false);
        chart_calori.getXAxis().setGridColor(grid_chart_color);
        chart_calori.getXAxis().setDrawAxisLine(false);
        chart_calori.getXAxis().setTextColor(label_chart_color);
        chart_calori.getXAxis().setTypeface(Yekan);
        chart_calori.getXAxis().setYOffset(35f);
        chart_calori.getXAxis().setTextSize(10.5f);
        chart_calori.getXAxis().setLabelsToSkip(0);
        chart_calori.setHighlightPerDragEnabled(false);

        // Both y axes and the legend are hidden, so only the x labels and the value text identify
        // the points.
        chart_calori.getAxisLeft().setEnabled(false);
        chart_calori.getAxisRight().setEnabled(false);
        chart_calori.getLegend().setEnabled(false);


        dataset_C.setLineWidth(2f);
        dataset_C.setCircleRadius(6f);
        dataset_C.setCircleColor(getResources().getColor(R.color.egg_login_screen));
        dataset_C.setCircleColorHole(getResources().getColor(R.color.egg_login_screen));
        dataset_C.setColor(getResources().getColor(R.color.egg_login_screen));


        chart_calori.animateX(1000);


        chart_calori.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                // Maps x indices 0 to 6 to showCaloriPager(0, index), and any other index does
                // nothing. The selected set is not checked, so tapping either line opens the same
                // day.
                switch (e.getXIndex()) {

                    case 0:
                        showCaloriPager(0, 0);
                        break;
                    case 1:
                        showCaloriPager(0, 1);
                        break;
                    case 2:
                        showCaloriPager(0, 2);
                        break;
                    case 3:
                        showCaloriPager(0, 3);
                        break;
                    case 4:
                        showCaloriPager(0, 4);
                        break;
                    case 5:
                        showCaloriPager(0, 5);
                        break;
                    case 6:
                        showCaloriPager(0, 6);
                        break;


                }

            }

            @Override
            public void onNothingSelected() {

            }
        });


        // Calori Chart END -----------------------------------------------------------------------------

    }

    //  Dialog weight -------------------------------------------------------------------------------
    public void dialog_show_weight() {

        // A new dialog is built on each call, so listeners and starting values come from the
        // current weight string each time.
        dialog_weight = new Dialog(getActivity());
        dialog_weight.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show, and dimAmount 0.8
        // darkens the screen behind the dialog.
        dialog_weight.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_weight.setContentView(R.layout.weight_add);


        dialog_weight.getWindow().getAttributes().dimAmount = 0.8f;

        ImageView img_R_kg = (ImageView) dialog_weight.findViewById(R.id.img_arrow_Weight_R_dialog);
        ImageView img_L_kg = (ImageView) dialog_weight.findViewById(R.id.img_arrow_Weight_L_dialog);
        ImageView img_R_gr = (ImageView) dialog_weight.findViewById(R.id.img_arrow_Weight_R_dialog_2);
        ImageView img_L_gr = (ImageView) dialog_weight.findViewById(R.id.img_arrow_Weight_L_dialog_2);

        SeekBar seekBar_kg = (SeekBar) dialog_weight.findViewById(R.id.Weight_Seek_dialog), seekBar_gr = (SeekBar) dialog_weight.findViewById(R.id.Weight_Seek_dialog_2);
        TextView txtView_w_num = (TextView) dialog_weight.findViewById(R.id.Txt_weight_num_dialog_w);
        TextView gram_txt = (TextView) dialog_weight.findViewById(R.id.TextView_Weight_Tag_dialog),
                digi_txt = (TextView) dialog_weight.findViewById(R.id.TextView_Weight_Tag_dialog_2),
                close_w_txt = (TextView) dialog_weight.findViewById(R.id.Txt_close_dialog_w),
                accept_w_txt = (TextView) dialog_weight.findViewById(R.id.Txt_accept_dialog_w);

        txtView_w_num.setTypeface(Yekan);
        gram_txt.setTypeface(Yekan);
        digi_txt.setTypeface(Yekan);
        close_w_txt.setTypeface(icon);
        accept_w_txt.setTypeface(icon);

        // weight must parse as a float here. For example, "72.5" gives 72.5.
        float default_weight = Float.valueOf(weight);
        txtView_w_num.setText(weight);

        int default_kg = (int) default_weight;

        // The kg bar is offset by 15, so progress 0 means 15 kg. For 72.5, the kg bar is set to 57
        // and the tenths bar to 5.
        seekBar_kg.setProgress(default_kg - 15);
        seekBar_gr.setProgress((int) (10 * (Float.valueOf(weight) - default_kg)));

        // The shared fields are seeded here because each listener combines both of them. Otherwise
        // the first move of one bar would pair with a value left over from an earlier dialog.
        kg = default_kg;
        gr = (int) (10 * (Float.valueOf(weight) - default_kg));

        // The same listener builder serves both bars, and the flag decides whether a move writes
        // kg or gr.
        Boolean kg_state = true;

        SeekbarControl(seekBar_kg, txtView_w_num, kg_state, img_L_kg, img_R_kg);

        kg_state = false;

        SeekbarControl(seekBar_gr, txtView_w_num, kg_state, img_L_gr, img_R_gr);


        // Dialog close btn -----------------------------------------------------------------------------
        close_w_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog_weight.dismiss();


            }
        });

        // Dialog Accept btn
        accept_w_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The saved weight is the text last written by the seek bar listeners, or the
                // starting string if no bar was moved.
                weight = txtView_w_num.getText().toString();

                // The value is logged first, then StartCheck(false) runs, then the dialog closes,
                // and NotifCheck runs last.
                Uplogs.UpdateLogs(db, db_logs, "weight", weight, app_version, true, id_temp, false);


                StartCheck(false);

                dialog_weight.dismiss();

                // Any exception from NotifCheck is dropped, so the weight already logged and the
                // closed dialog stay as they are.
                try {

                    NotifCheck();

                } catch (Exception ex) {

                }

            }
        });


        dialog_weight.show();

    }

    // finish - Dialog -------------------------------------------------------------------------------

    //  seekbar Controller - for main Dialog -----------------------------------------------------------------------------
    public void SeekbarControl(final SeekBar seek, final TextView num, final Boolean kg_on, final ImageView arrow_L, final ImageView arrow_R) {

        // Each move rebuilds the shown number as kg + gr/10. Arrows fade in when a touch starts,
        // and when it ends they become step buttons until a delayed fade hides them.
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (kg_on) {

                    // Only kg changes and gr is kept. For example, progress 60 with gr 5 shows
                    // "75.5".
                    kg = progress + 15;

                    float number = kg + (gr / 10f);
                    num.setText("" + number);

                } else {

                    // Progress is taken as tenths. For example, kg 72 with progress 3 shows
                    // "72.3".
                    gr = progress;

                    float number = kg + (gr / 10f);
                    num.setText("" + number);
                }


            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {


                // The arrows fade from 0 to 0.2 alpha, and fill-after keeps them faint and visible
                // after the fade ends.
                fadeInAnimation = new AlphaAnimation(0, 0.2f);
                fadeInAnimation.setDuration(500);
                fadeInAnimation.setFillAfter(true);
                fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        arrow_R.setVisibility(View.VISIBLE);
                        arrow_L.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                arrow_R.startAnimation(fadeInAnimation);
                arrow_L.startAnimation(fadeInAnimation);


            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

                // The number text animates when the user lifts a finger from the bar.
                num.startAnimation(WseekBar_Number_Out);

                // These click listeners are set again on every release. setProgress fires
                // onProgressChanged, so one arrow tap also updates kg or gr and the shown number.
                arrow_R.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        seek.setProgress(seek.getProgress() + 1);
                        arrow_R.startAnimation(fadeOutAnimation);

                    }
                });

                arrow_L.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        seek.setProgress(seek.getProgress() - 1);
                        arrow_L.startAnimation(fadeOutAnimation);

                    }
                });


                // The fade-out waits 4000 ms and then takes 500 ms. Its end handler hides the
                // arrows and clears their animations, so the next fade-in starts fresh. An arrow
                // tap restarts the fade-out and keeps the arrows for another four seconds.
                fadeOutAnimation = new AlphaAnimation(0.2f, 0);
                fadeOutAnimation.setDuration(500);
                fadeOutAnimation.setFillAfter(true);
                fadeOutAnimation.setStartOffset(4000);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {


                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        arrow_R.setVisibility(View.INVISIBLE);
                        arrow_L.setVisibility(View.INVISIBLE);


                        arrow_R.clearAnimation();
                        arrow_L.clearAnimation();


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                arrow_R.startAnimation(fadeOutAnimation);
                arrow_L.startAnimation(fadeOutAnimation);

            }
        });


    }

    //  finish seekbar Controller - for main Dialog -----------------------------------------------------------------------------

    ////  weight_cart -----------------------------------------------------------------------------
    public void weight_chart() {
        ArrayList<Entry> entries;


        // The weight chart is built separately from the calorie chart and shares only the week
        // labels and the colour fields.
        chart = (LineChart) rootView.findViewById(R.id.chart);

        // The entries come from Chart_Past_thirty called with these fixed arguments and are paired
        // with the same week labels as the calorie chart.
        entries = chartWeek.Chart_Past_thirty(7, "weight", "height", 1, "1", 1, "", db_logs);

        LineDataSet dataSet = new LineDataSet(entries, "وزن");

        ArrayList<String> labels = label.SetLabel_Week();

        LineData data = new LineData(labels, dataSet);


        // The one-decimal formatter is used here, so a weight of 72.46 is shown as 72.5.
        data.setValueFormatter(new MyValueFormatter());
        chart.setData(data);


        dataSet.setValueTextColor(value_chart_color);
        dataSet.setValueTextSize(12);
        dataSet.setValueTypeface(Yekan);


        chart.setDescription("");
        // Unlike the calorie chart, this chart ignores touch entirely, so it has no value
        // listener.
        chart.setClickable(false);
        chart.setFocusableInTouchMode(false);
        chart.setFocusable(false);
        chart.setTouchEnabled(false);
        chart.getXAxis().setGridColor(grid_chart_color);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getXAxis().setTextColor(label_chart_w_color);
        chart.getXAxis().setTypeface(Yekan);
        chart.getXAxis().setYOffset(35f);
        chart.getXAxis().setTextSize(10.5f);
        chart.getXAxis().setLabelsToSkip(0);

        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);


        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(6f);
        // The circle, hole and line share one orange resource colour to set this chart apart from
        // the calorie chart.
        dataSet.setCircleColor(getResources().getColor(R.color.layout_orange_2));
        dataSet.setCircleColorHole(getResources().getColor(R.color.layout_orange_2));
        dataSet.setColor(getResources().getColor(R.color.layout_orange_2));

        chart.animateX(1000);

    }
    // finish weight_cart -----------------------------------------------------------------------------

}
