/*
 * Shows a line chart of one month's values for a chosen year and month, taken from the local
 * database. onCreate splits today's Shamsi date into year, month and day fields. It labels four
 * year buttons with the current year and the three before it, highlights the current year and
 * month, and draws the first chart. The year and month radio listeners update the shared year,
 * month and monthSt fields, recolour their buttons and call ChartUpdate. ChartUpdate rebuilds the
 * data from those fields on every call. It shows either the styled chart or the TxtNull
 * placeholder.
 */
package ir.soldeno.mankan;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.sync.DBController;

import java.util.ArrayList;

public class FullChart_Activity extends Activity {


    /**
     * Looked up again inside ChartUpdate on every refresh rather than once in onCreate.
     */
    private LineChart chart;

    // variable
    private String ShamsiDate;
    /**
     * year is the selected year and changes with the year buttons; year_current is fixed at
     * today's year and is the base that every year button is offset from.
     */
    private int month, year, year_current;
    /**
     * month and monthSt always describe the same month, one as a number and one as text, because
     * ChartMonth takes both.
     */
    private String monthSt, day;
    /**
     * Two separate ChartClass instances: label supplies the x-axis labels and chartWeek supplies
     * the data entries.
     */
    private ChartClass label = new ChartClass();
    private ChartClass chartWeek = new ChartClass();
    private DBController db_logs;

    // widgets
    private TextView   TxtFullExit, TxtNull;
    private RadioButton Radio_Month_01, Radio_Month_02, Radio_Month_03, Radio_Month_04, Radio_Month_05,
            Radio_Month_06, Radio_Month_07, Radio_Month_08, Radio_Month_09, Radio_Month_10, Radio_Month_11, Radio_Month_12, Radio_year_01, Radio_year_02, Radio_year_03, Radio_year_04;
    private RadioGroup RadioG_month, RadioG_year;

    // fonts
    private Typeface Yekan, icon;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_chart);

        // Passed to ChartMonth on every refresh as the data source.
        db_logs = new DBController(this);

        // load fonts
        Yekan = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        icon = Typeface.createFromAsset(getAssets(), "fonts/socicon.ttf");

        // set current date
        ShamsiDate = PersianDate.getCurrentShamsidate();
        System.out.println(ShamsiDate);
        // Expects exactly three slash-separated fields: year, month and day. A shorter string
        // makes the ss[1] or ss[2] access throw, and a non-numeric field makes parseInt throw.
        String [] ss = ShamsiDate.split("/");
        year_current = Integer.parseInt(ss[0]);
        year = Integer.parseInt( ss[0]);
        // The assignment inside the call keeps the month's raw text, such as "05", in monthSt
        // while month becomes 5.
        month = Integer.parseInt(monthSt = ss[1]);
        day = ss[2];

        // init button - text - img
        TxtFullExit = findViewById(R.id.TxtFullExit);
        TxtNull     = findViewById(R.id.TxtNull);
        // -------------------------------
        RadioG_month    = findViewById(R.id.radioG_month);
        Radio_Month_01  = findViewById(R.id.Radio_month_01);
        Radio_Month_02  = findViewById(R.id.Radio_month_02);
        Radio_Month_03  = findViewById(R.id.Radio_month_03);
        Radio_Month_04  = findViewById(R.id.Radio_month_04);
        Radio_Month_05  = findViewById(R.id.Radio_month_05);
        Radio_Month_06  = findViewById(R.id.Radio_month_06);
        Radio_Month_07  = findViewById(R.id.Radio_month_07);
        Radio_Month_08  = findViewById(R.id.Radio_month_08);
        Radio_Month_09  = findViewById(R.id.Radio_month_09);
        Radio_Month_10  = findViewById(R.id.Radio_month_10);
        Radio_Month_11  = findViewById(R.id.Radio_month_11);
        Radio_Month_12  = findViewById(R.id.Radio_month_12);
        // -------------------------------
        RadioG_year    = findViewById(R.id.RadioG_year);
        Radio_year_01  = findViewById(R.id.Radio_year_01);
        Radio_year_02  = findViewById(R.id.Radio_year_02);
        Radio_year_03  = findViewById(R.id.Radio_year_03);
        Radio_year_04  = findViewById(R.id.Radio_year_04);
        // -------------------------------
        Radio_year_01.setTypeface(Yekan);
        Radio_year_02.setTypeface(Yekan);
        Radio_year_03.setTypeface(Yekan);
        Radio_year_04.setTypeface(Yekan);
        // -------------------------------
        Radio_Month_01.setTypeface(Yekan);
        Radio_Month_02.setTypeface(Yekan);
        Radio_Month_03.setTypeface(Yekan);
        Radio_Month_04.setTypeface(Yekan);
        Radio_Month_05.setTypeface(Yekan);
        Radio_Month_06.setTypeface(Yekan);
        Radio_Month_07.setTypeface(Yekan);
        Radio_Month_08.setTypeface(Yekan);
        Radio_Month_09.setTypeface(Yekan);
        Radio_Month_10.setTypeface(Yekan);
        Radio_Month_11.setTypeface(Yekan);
        Radio_Month_12.setTypeface(Yekan);
        // -------------------------------
        TxtFullExit.setTypeface(icon);
        TxtNull.setTypeface(Yekan);
        TxtFullExit.setOnClickListener(view -> finish());

        //set Radio
        RadioG_year.check(R.id.Radio_year_01);
        // If the current year is N, the four buttons read N, N-1, N-2 and N-3, matching the
        // offsets the year listener applies.
        Radio_year_01.setText(String.valueOf(year));
        Radio_year_02.setText(String.valueOf(year - 1));
        Radio_year_03.setText(String.valueOf(year - 2));
        Radio_year_04.setText(String.valueOf(year - 3));

        switch (RadioG_year.getCheckedRadioButtonId()) {
            case (R.id.Radio_year_01):
                setAll_year_Off(Radio_year_01);
                break;
            case (R.id.Radio_year_02):
                setAll_year_Off(Radio_year_02);
                break;
            case (R.id.Radio_year_03):
                setAll_year_Off(Radio_year_03);
                break;
            case (R.id.Radio_year_04):
                setAll_year_Off(Radio_year_04);
                break;
        }

        // Only the colour is set for the current month. The month group is never checked from
        // code, so no month button starts in the checked state.
        switch (month) {
            case (1):
                setAll_month_Off(Radio_Month_01);
                break;
            case (2):
                setAll_month_Off(Radio_Month_02);
                break;
            case (3):
                setAll_month_Off(Radio_Month_03);
                break;
            case (4):
                setAll_month_Off(Radio_Month_04);
                break;
            case (5):
                setAll_month_Off(Radio_Month_05);
                break;
            case (6):
                setAll_month_Off(Radio_Month_06);
                break;
            case (7):
                setAll_month_Off(Radio_Month_07);
                break;
            case (8):
                setAll_month_Off(Radio_Month_08);
                break;
            case (9):
                setAll_month_Off(Radio_Month_09);
                break;
            case (10):
                setAll_month_Off(Radio_Month_10);
                break;
            case (11):
                setAll_month_Off(Radio_Month_11);
                break;
            case (12):
                setAll_month_Off(Radio_Month_12);
                break;
        }

        // The single initial draw, for the current year and month.
        ChartUpdate();

        // Each button maps to an offset from year_current rather than from year, so repeated taps
        // never drift; the selected month stays as it is.
        RadioG_year.setOnCheckedChangeListener((group, i) -> {
            switch (i) {
                case R.id.Radio_year_01:
                    year = year_current;
                    setAll_year_Off(Radio_year_01);
                    ChartUpdate();
                    break;
                case R.id.Radio_year_02:
                    year = year_current - 1;
                    setAll_year_Off(Radio_year_02);
                    ChartUpdate();
                    break;
                case R.id.Radio_year_03:
                    year = year_current - 2;
                    setAll_year_Off(Radio_year_03);
                    ChartUpdate();
                    break;
                case R.id.Radio_year_04:
                    year = year_current - 3;
                    setAll_year_Off(Radio_year_04);
                    ChartUpdate();
                    break;
            }
        });

        // Each case sets month and its two-digit monthSt together, so both arguments to ChartMonth
        // refer to the same month; for example, the eighth button gives 8 and "08".
        RadioG_month.setOnCheckedChangeListener((group, i) -> {

            switch (i) {
                case R.id.Radio_month_01:
                    month = 1;
                    monthSt = "01";
                    setAll_month_Off(Radio_Month_01);
                    ChartUpdate();
                    break;
                case R.id.Radio_month_02:
                    month = 2;
                    monthSt = "02";
                    setAll_month_Off(Radio_Month_02);
                    ChartUpdate();
                    break;
                case R.id.Radio_month_03:
                    month = 3;
                    monthSt = "03";
                    setAll_month_Off(Radio_Month_03);
                    ChartUpdate();
                    break;
                case R.id.Radio_month_04:
                    month = 4;
                    monthSt = "04";
                    setAll_month_Off(Radio_Month_04);
                    ChartUpdate();
                    break;
                case R.id.Radio_month_05:
                    month = 5;
                    monthSt = "05";
                    setAll_month_Off(Radio_Month_05);
                    ChartUpdate();
                    break;
                case R.id.Radio_month_06:
                    month = 6;
                    monthSt = "06";
                    setAll_month_Off(Radio_Month_06);
                    ChartUpdate();
                    break;
                case R.id.Radio_month_07:
                    month = 7;
                    monthSt = "07";
                    setAll_month_Off(Radio_Month_07);
                    ChartUpdate();
                    break;
                case R.id.Radio_month_08:
                    month = 8;
                    monthSt = "08";
                    setAll_month_Off(Radio_Month_08);
                    ChartUpdate();
                    break;
                case R.id.Radio_month_09:
                    month = 9;
                    monthSt = "09";
                    setAll_month_Off(Radio_Month_09);
                    ChartUpdate();
                    break;
                case R.id.Radio_month_10:
                    month = 10;
                    monthSt = "10";
                    setAll_month_Off(Radio_Month_10);
                    ChartUpdate();
                    break;
                case R.id.Radio_month_11:
                    month = 11;
                    monthSt = "11";
                    setAll_month_Off(Radio_Month_11);
                    ChartUpdate();
                    break;
                case R.id.Radio_month_12:
                    month = 12;
                    monthSt = "12";
                    setAll_month_Off(Radio_Month_12);
                    ChartUpdate();
                    break;
            }

        });


    }

    /**
     * Rebuilds the entries and the x labels from the current year and month fields and wraps them
     * in LineData. It then either hides the chart or shows it with fixed styling and an x-axis
     * animation. It is safe to call repeatedly, because every object it draws from is created anew
     * on each call.
     */
    public void ChartUpdate(){
        // init Chart
        chart = findViewById(R.id.WFullChart);
        LineDataSet dataSet;
        LineData data;

        // set data : dataSet & label
        dataSet = new LineDataSet(chartWeek.ChartMonth("weight", "height", year, monthSt, month, "no", db_logs), "وزن");
        // This local list hides the label field, so the field is reached through this.label.
        ArrayList<String> label = this.label.SetLabel_Month(month, year);
        // This LineData constructor takes the x-axis label strings and one data set; the entries
        // are placed against those labels by index.
        data = new LineData(label, dataSet);
        // Makes the value drawn above each point a whole number.
        data.setValueFormatter(new FullChart_Activity.MyValueFormatter());

        // check Max of data
        if (dataSet.getYMax() < 1) {
            System.out.println("کار میکنه");
            // INVISIBLE, not GONE, so the chart keeps its space in the layout while hidden.
            chart.setVisibility(View.INVISIBLE);
            TxtNull.setVisibility(View.VISIBLE);
        }else {
            chart.setVisibility(View.VISIBLE);
            TxtNull.setVisibility(View.INVISIBLE);
            // The styling below is applied after setData; it still takes effect because the chart
            // holds this same data-set object and draws it later, when animateX runs.
            chart.setData(data);

            // داده ها
            dataSet.setValueTextColor(this.getResources().getColor(R.color.Gray_3));
            dataSet.setValueTextSize(12);
            dataSet.setValueTypeface(Yekan);

            // توضیحات چارت
            chart.setDescription("");


            // لیبل ها
            chart.getXAxis().setGridColor(this.getResources().getColor(R.color.Gray_7)); // رنگ خط های افقی
            chart.getXAxis().setDrawAxisLine(false);
            chart.getXAxis().setTextColor(this.getResources().getColor(R.color.egg_login_screen)); // رنگ لیبل i
            chart.getXAxis().setTypeface(Yekan); // فونت لیبل i
            chart.getXAxis().setYOffset(20f); // فاصله عمودی لیبل ها از خط صفر سقف
            chart.getXAxis().setTextSize(11);
            // Zero skipped labels means every label in the month is drawn.
            chart.getXAxis().setLabelsToSkip(0);

            // ارتفاع باکس رسم نمودار
            chart.setViewPortOffsets(35f, 50f, 45f, 20f);

            //مقیاس همتا چارت ٌ left & right
            chart.getAxisLeft().setEnabled(false);
            chart.getAxisRight().setEnabled(false);

            //راهنما -> لبیل چارت
            chart.getLegend().setEnabled(false);


            dataSet.setLineWidth(2.0f); // ضخامت خط
            dataSet.setCircleRadius(5.0f);
            dataSet.setCircleColor(this.getResources().getColor(R.color.egg_login_screen));
            dataSet.setCircleColorHole(this.getResources().getColor(R.color.egg_login_screen));
            dataSet.setColor(this.getResources().getColor(R.color.egg_login_screen));


            // The animation lasts 1000 milliseconds and also triggers the redraw with the new
            // data.
            chart.animateX(1000);
        }


    }

    /**
     * Rounds each point's value to the nearest integer for display; for example, 72.4 shows as 72
     * and 72.5 as 73.
     */
    public class MyValueFormatter implements ValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {

            int value1 = Math.round(value);
            return value1 + "";
        }

    }

    /**
     * Paints all twelve month buttons in the neutral grey, then paints the given button in the
     * accent colour. The parameter hides the int field month.
     */
    public void setAll_month_Off(RadioButton month) {
        this.Radio_Month_01.setTextColor(this.getResources().getColor(R.color.Gray_6));
        this.Radio_Month_02.setTextColor(this.getResources().getColor(R.color.Gray_6));
        this.Radio_Month_03.setTextColor(this.getResources().getColor(R.color.Gray_6));
        this.Radio_Month_04.setTextColor(this.getResources().getColor(R.color.Gray_6));
        this.Radio_Month_05.setTextColor(this.getResources().getColor(R.color.Gray_6));
        this.Radio_Month_06.setTextColor(this.getResources().getColor(R.color.Gray_6));
        this.Radio_Month_07.setTextColor(this.getResources().getColor(R.color.Gray_6));
        this.Radio_Month_08.setTextColor(this.getResources().getColor(R.color.Gray_6));
        this.Radio_Month_09.setTextColor(this.getResources().getColor(R.color.Gray_6));
        this.Radio_Month_10.setTextColor(this.getResources().getColor(R.color.Gray_6));
        this.Radio_Month_11.setTextColor(this.getResources().getColor(R.color.Gray_6));
        this.Radio_Month_12.setTextColor(this.getResources().getColor(R.color.Gray_6));

        month.setTextColor(getResources().getColor(R.color.egg_login_screen));
    }

    /**
     * Does the same for the four year buttons. Its parameter hides the int field year, so only the
     * button is affected here.
     */
    public void setAll_year_Off(RadioButton year) {
        Radio_year_01.setTextColor(this.getResources().getColor(R.color.Gray_6));
        Radio_year_02.setTextColor(this.getResources().getColor(R.color.Gray_6));
        Radio_year_03.setTextColor(this.getResources().getColor(R.color.Gray_6));
        Radio_year_04.setTextColor(this.getResources().getColor(R.color.Gray_6));

        year.setTextColor(getResources().getColor(R.color.egg_login_screen));

    }

}
