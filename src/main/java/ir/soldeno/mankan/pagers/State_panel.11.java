/*
 * Builds a week of daily calorie targets for a goal chart. A calc_sin_ method first splits a
 * weekly deficit or surplus into up to three day levels, held in h_cal, mid_cal and low_cal; the
 * total comes from the per-day amount in part_4, and each level is measured against the truncated
 * value in bmr. The matching calc_week_sin_ method then appends seven chart entries in a rotating
 * pattern, whose starting point is chosen by day_firste. calc_week_sin_5 instead lays out seven
 * manual values, cal_1 to cal_7, which none_line_manual_check shifts by the change in BMR whenever
 * the saved weight differs from the current one. check_stop_w ends an expired weight goal,
 * reporting it through dialog_show_info and writing a zeroed goal record to the logs.
 */
package ir.soldeno.mankan.pagers;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import com.github.mikephil.charting.data.Entry;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.ArrayList;
import java.util.Date;

public class State_panel extends Fragment {

    /**
     * Chart points for one week, with x from 0 to 6. The calc_week_sin_ methods only append to it,
     * so it must exist before they run, and anything it already holds stays ahead of the seven new
     * entries.
     */
    private ArrayList<Entry> Goal_Array;

    private String sex;
    private String weight;
    private String height;
    private int act;
    private int sen;
    private double bmr;
    /**
     * Read as a whole number of calories per day. Every calc_sin_ method parses it with
     * Integer.valueOf, so a non-numeric or empty value throws NumberFormatException.
     */
    private String part_4;
    /**
     * cal_1 to cal_7 are seven manually set daily values. calc_week_sin_5 lays them out on the
     * chart, and none_line_manual_check shifts them all by the same amount and saves them.
     */
    private int cal_1;
    private int cal_2;
    private int cal_3;
    private int cal_4;
    private int cal_5;
    private int cal_6;
    private int cal_7;
    /**
     * After any calc_week_sin_ method runs, this holds the value of the seventh chart entry,
     * truncated to int. calc_week_sin_5 may also add 250 or 500 to it for the milk_baby case.
     */
    private int none_line_cal;
    private boolean milk_baby;
    private boolean food_baby;
    /**
     * Fallback weight, used when the preferences hold no cal_w yet.
     */
    private float w;
    private int id_temp;
    private String app_version;
    private String ShamsiDate;
    private String s_e_date;
    private Dialog dialog_info;

    private DBController db_logs;
    private DatabaseHandler_User db;
    private SharedPreferences.Editor none_line_editor;
    private SharedPreferences none_line_goal;

    private Typeface icon, Yekan;

    UpdateLogsClass Uplogs = new UpdateLogsClass();
    /**
     * h_cal, low_cal and mid_cal are written by the calc_sin_ methods and read by calc_week_sin_2
     * to 4, so the matching calc_sin_ call must come first. In calc_sin_2_plus_w and
     * calc_sin_3_plus_w, low_cal ends above h_cal whenever part_4 is positive.
     */
    private int h_cal;
    private float low_cal;
    private float mid_cal;
    private CaloriCalculator Calori = new CaloriCalculator();


    // Stops the weight goal once today is past the goal's end date
    private void check_stop_w() {

        Date Ndate, Tdate = null, e_date = null;
        // Tdate is parsed from ShamsiDate and compared with the date that getNewDate(0, e_date)
        // yields. The test is strict, so a Tdate equal to Ndate keeps the goal running.
        Tdate = convert_to_date(ShamsiDate);
        e_date = convert_to_date(s_e_date);
        Ndate = convert_to_date(getNewDate(0, e_date));
        if (Tdate.getTime() > Ndate.getTime()) {
            dialog_show_info(getResources().getString(R.string.state_panel_desc_stop_w));
            // Replaces the goal_w entry with a record of dash-separated zeros before
            // StartCheck(false) is called.
            Uplogs.UpdateLogs(db, db_logs, "goal_w", "0-0-0-0-0-0-0-0-0-0-0-0-0-0", app_version,
                    true, id_temp, false);
            StartCheck(false);
            MyToast("injaaaa");
        }
    }


    /**
     * Creates a new Dialog on every call from text_dialog_layout and stores it in dialog_info.
     * getActivity() is used as its context, so the fragment must be attached when this runs.
     */
    public void dialog_show_info(String pic) {
        dialog_info = new Dialog(getActivity());
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);
        // dimAmount sets how dark the area behind the dialog becomes, on a 0 to 1 scale.
        dialog_info.getWindow().getAttributes().dimAmount = 0.8f;

        TextView Txt_desc = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_help_Icon = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_help_back = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

        Txt_desc.setTypeface(Yekan);
        Txt_help_Icon.setTypeface(Yekan);
        // The back view gets the icon typeface, while the description and the other view use
        // Yekan. Both typefaces are read from the fields at call time.
        Txt_help_back.setTypeface(icon);
        Txt_desc.setText(pic);


        // The listener reads dialog_info when tapped, not when it is created. If a later call has
        // already replaced the field, this button dismisses the newer dialog.
        Txt_help_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_info.dismiss();
            }
        });

        dialog_info.show();
    }


    /**
     * Splits the weekly deficit over the four low days of calc_week_sin_2. jam_goal_cal is part_4
     * times seven, the three high days stay at the truncated BMR, and each low day carries a
     * quarter of the total. For bmr 1800 and part_4 500: total 3500, h_cal 1800, low_cal 1800 -
     * 875 = 925.
     */
    private void calc_sin_2() {
        double now_bmr = bmr;
        int jam_goal_cal = Integer.valueOf(part_4) * 7;
        h_cal = (int) now_bmr;
        low_cal = (int) now_bmr - (jam_goal_cal / 4);
        // While a low day would fall below 800, each pass moves 300 of the weekly total off the
        // low days and takes 100 from each of the three high days, so the total removed stays the
        // same. For bmr 1500 and part_4 500, low_cal goes 625, then 700 with h_cal 1400, 775 with
        // 1300, and 850 with 1200, where the loop stops.
        if (low_cal < 800) {
            do {
                jam_goal_cal = jam_goal_cal - 300;
                h_cal = h_cal - 100;
                low_cal = (int) now_bmr - (jam_goal_cal / 4);
            } while (low_cal < 800);
        }


    }


    /**
     * Spreads the weekly deficit for the three high, two mid and two low days of calc_week_sin_3.
     * Low days carry a third of the total and mid days sit halfway, so two thirds plus two sixths
     * give the whole. For bmr 2400 and part_4 300: total 2100, low_cal 1700, mid_cal 2050.
     */
    private void calc_sin_3() {

        double now_bmr = bmr;
        int jam_goal_cal = Integer.valueOf(part_4) * 7;
        h_cal = (int) now_bmr;

        low_cal = (int) now_bmr - (jam_goal_cal / 3);
        // h_cal is an int and low_cal a float, so this halving keeps any fraction.
        mid_cal = (h_cal + low_cal) / 2;

        // Below 800, each pass lowers the low-day share by 300 and each high day by 100. kole_kam
        // then sums what the three high and two low days remove, and mid_cal is set so the two mid
        // days remove the rest of the original jam_goal_cal. For bmr 1500 and part_4 500, five
        // passes end with h_cal 1000, low_cal 834 and mid_cal 1166, which remove 1500 + 1332 + 668
        // = 3500.
        if (low_cal < 800) {
            int loop_goal_cal = jam_goal_cal;
            do {
                loop_goal_cal = loop_goal_cal - 300;
                h_cal = h_cal - 100;
                low_cal = (int) now_bmr - (loop_goal_cal / 3);

                float kole_kam = (((int) now_bmr - h_cal) * 3) + (((int) now_bmr - low_cal) * 2);

                System.out.println(kole_kam + "");

                mid_cal = (int) now_bmr - (jam_goal_cal - kole_kam) / 2;
            } while (low_cal < 800);
        }


    }


    /**
     * For the five low, one mid and one high days of calc_week_sin_4. The high day stays at BMR,
     * the mid day is 100 under it, and the total less that 100 is split over five low days. For
     * bmr 2000 and part_4 500: mid_cal 1900, low_cal 2000 - 3400 / 5 = 1320. Nothing here keeps
     * low_cal at or above 800.
     */
    private void calc_sin_4() {

        double now_bmr = bmr;
        int jam_goal_cal = Integer.valueOf(part_4) * 7;
        h_cal = (int) now_bmr;

        mid_cal = h_cal - 100;
        low_cal = (int) now_bmr - ((jam_goal_cal - 100) / 5);

    }


    /**
     * Gaining counterpart of calc_sin_2: each of the four low_cal days gets a quarter of the
     * weekly surplus added to BMR. For bmr 1800 and part_4 500, low_cal is 1800 + 875 = 2675.
     */
    private void calc_sin_2_plus_w() {
        double now_bmr = bmr;
        int jam_goal_cal = Integer.valueOf(part_4) * 7;
        h_cal = (int) now_bmr;
        low_cal = (int) now_bmr + (jam_goal_cal / 4);

        // Runs only when BMR plus the surplus share is still under 800. Each pass adds 300 to the
        // weekly total and 100 to h_cal.
        if (low_cal < 800) {
            do {
                jam_goal_cal = jam_goal_cal + 300;
                h_cal = h_cal + 100;
                low_cal = (int) now_bmr + (jam_goal_cal / 4);
            } while (low_cal < 800);
        }
    }


    /**
     * Gaining counterpart of calc_sin_3: low_cal is BMR plus a third of the weekly surplus, and
     * mid_cal lies halfway to h_cal. For bmr 2400 and part_4 300: low_cal 3100, mid_cal 2750,
     * adding 2 × 700 + 2 × 350 = 2100 over the week.
     */
    private void calc_sin_3_plus_w() {

        double now_bmr = bmr;
        int jam_goal_cal = Integer.valueOf(part_4) * 7;
        h_cal = (int) now_bmr;

        low_cal = (int) now_bmr + (jam_goal_cal / 3);
        mid_cal = (h_cal + low_cal) / 2;

        // Runs only when the raised low_cal is still under 800. Each pass adds 300 to the share
        // and 100 to h_cal, then recomputes mid_cal from kole_kam.
        if (low_cal < 800) {
            int loop_goal_cal = jam_goal_cal;
            do {
                loop_goal_cal = loop_goal_cal + 300;
                h_cal = h_cal + 100;
                low_cal = (int) now_bmr + (loop_goal_cal / 3);

                float kole_kam = ((h_cal - (int) now_bmr) * 3) + ((low_cal - (int) now_bmr) * 2);

                mid_cal = (int) now_bmr - (jam_goal_cal - kole_kam) / 2;

            } while (low_cal < 800);
        }


    }


    /**
     * For gaining with the five low, one mid and one high pattern. The high day gets twice the
     * daily amount above BMR, the mid day 100 less, and five days split what remains of seven
     * times the daily amount. For bmr 2000 and part_4 300: h_cal 2600, mid_cal 2500, low_cal 2200,
     * and 600 + 500 + 5 × 200 = 2100.
     */
    private void calc_sin_4_plus_w() {

        double now_bmr = bmr;
        int day_goal_cal = Integer.valueOf(part_4);
        int h_plus = 2 * day_goal_cal;

        h_cal = (int) now_bmr + h_plus;

        mid_cal = h_cal - 100;
        // 2 * h_plus - 100 is the surplus already given to the high and mid days together, 600 +
        // 500 = 1100 in the example above.
        low_cal = (int) now_bmr + (((7 * day_goal_cal) - (2 * h_plus - 100)) / 5);

    }

    /**
     * Appends seven entries following the cycle low, high, low, high, low, low, high. day_firste
     * from 1 to 7 picks where the cycle starts, and each case is the one before shifted left by
     * one day. Values outside 1 to 7 add nothing and leave none_line_cal unchanged. In every case
     * none_line_cal takes the seventh entry's value, with low_cal truncated.
     */
    private void calc_week_sin_2(int day_firste) {

        switch (day_firste) {

            case 1:

                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;

                break;

            case 2:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 3:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;
                break;
            case 4:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 5:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;
                break;
            case 6:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 7:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
        }
    }

    /**
     * Same layout with the cycle mid, high, mid, low, high, high, low, giving the three high, two
     * mid and two low days that calc_sin_3 and calc_sin_3_plus_w size. For day_firste 2 the week
     * starts on high and ends on mid, so none_line_cal is mid_cal truncated.
     */
    private void calc_week_sin_3(int day_firste) {

        switch (day_firste) {

            case 1:

                Goal_Array.add(new Entry(mid_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(mid_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;

            case 2:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(mid_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(mid_cal, 6));
                none_line_cal = (int) mid_cal;
                break;
            case 3:
                Goal_Array.add(new Entry(mid_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(mid_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;
                break;
            case 4:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(mid_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(mid_cal, 6));
                none_line_cal = (int) mid_cal;
                break;
            case 5:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(mid_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(mid_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 6:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(mid_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(mid_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;
                break;
            case 7:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(mid_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(mid_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;
                break;
        }
    }


    /**
     * Cycle of five low days plus a mid day followed directly by the high day, rotated by
     * day_firste. For day_firste 6 the mid and high days land on entries 5 and 6, so none_line_cal
     * is h_cal.
     */
    private void calc_week_sin_4(int day_firste) {

        switch (day_firste) {

            case 1:

                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(mid_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;

            case 2:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(mid_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 3:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(mid_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 4:
                Goal_Array.add(new Entry(mid_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
            case 5:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(mid_cal, 6));
                none_line_cal = (int) mid_cal;
                break;
            case 6:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(mid_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal = h_cal;
                break;
            case 7:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(mid_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal = (int) low_cal;
                break;
        }
    }

    /**
     * Lays out the seven manual values in order with wraparound. day_firste 6 puts cal_1 at entry
     * 0, and each higher case starts one value later. So day_firste 1 starts at cal_3 and ends on
     * cal_2, and day_firste 7 starts at cal_2 and ends on cal_1.
     */
    private void calc_week_sin_5(int day_firste) {


        switch (day_firste) {

            case 1:

                Goal_Array.add(new Entry(cal_3, 0));
                Goal_Array.add(new Entry(cal_4, 1));
                Goal_Array.add(new Entry(cal_5, 2));
                Goal_Array.add(new Entry(cal_6, 3));
                Goal_Array.add(new Entry(cal_7, 4));
                Goal_Array.add(new Entry(cal_1, 5));
                Goal_Array.add(new Entry(cal_2, 6));
                none_line_cal = cal_2;
                break;

            case 2:
                Goal_Array.add(new Entry(cal_4, 0));
                Goal_Array.add(new Entry(cal_5, 1));
                Goal_Array.add(new Entry(cal_6, 2));
                Goal_Array.add(new Entry(cal_7, 3));
                Goal_Array.add(new Entry(cal_1, 4));
                Goal_Array.add(new Entry(cal_2, 5));
                Goal_Array.add(new Entry(cal_3, 6));
                none_line_cal = cal_3;
                break;
            case 3:
                Goal_Array.add(new Entry(cal_5, 0));
                Goal_Array.add(new Entry(cal_6, 1));
                Goal_Array.add(new Entry(cal_7, 2));
                Goal_Array.add(new Entry(cal_1, 3));
                Goal_Array.add(new Entry(cal_2, 4));
                Goal_Array.add(new Entry(cal_3, 5));
                Goal_Array.add(new Entry(cal_4, 6));
                none_line_cal = cal_4;
                break;
            case 4:
                Goal_Array.add(new Entry(cal_6, 0));
                Goal_Array.add(new Entry(cal_7, 1));
                Goal_Array.add(new Entry(cal_1, 2));
                Goal_Array.add(new Entry(cal_2, 3));
                Goal_Array.add(new Entry(cal_3, 4));
                Goal_Array.add(new Entry(cal_4, 5));
                Goal_Array.add(new Entry(cal_5, 6));
                none_line_cal = cal_5;
                break;
            case 5:
                Goal_Array.add(new Entry(cal_7, 0));
                Goal_Array.add(new Entry(cal_1, 1));
                Goal_Array.add(new Entry(cal_2, 2));
                Goal_Array.add(new Entry(cal_3, 3));
                Goal_Array.add(new Entry(cal_4, 4));
                Goal_Array.add(new Entry(cal_5, 5));
                Goal_Array.add(new Entry(cal_6, 6));
                none_line_cal = cal_6;
                break;
            case 6:
                Goal_Array.add(new Entry(cal_1, 0));
                Goal_Array.add(new Entry(cal_2, 1));
                Goal_Array.add(new Entry(cal_3, 2));
                Goal_Array.add(new Entry(cal_4, 3));
                Goal_Array.add(new Entry(cal_5, 4));
                Goal_Array.add(new Entry(cal_6, 5));
                Goal_Array.add(new Entry(cal_7, 6));
                none_line_cal = cal_7;
                break;
            case 7:
                Goal_Array.add(new Entry(cal_2, 0));
                Goal_Array.add(new Entry(cal_3, 1));
                Goal_Array.add(new Entry(cal_4, 2));
                Goal_Array.add(new Entry(cal_5, 3));
                Goal_Array.add(new Entry(cal_6, 4));
                Goal_Array.add(new Entry(cal_7, 5));
                Goal_Array.add(new Entry(cal_1, 6));
                none_line_cal = cal_1;
                break;
        }

        // The extra 250 or 500 goes only into none_line_cal, never into the chart entries. For
        // cal_2 1800 and day_firste 1, milk_baby true with food_baby false gives 2300.
        if (milk_baby) {
            if (food_baby) {
                none_line_cal = none_line_cal + 250;
            } else {
                none_line_cal = none_line_cal + 500;
            }
        }

    }


    /**
     * Keeps the manual values in step with weight. It compares the BMR for the last saved weight
     * cal_w (falling back to w) with the BMR for the current weight, and moves all seven values by
     * the difference. Because cal_w is then overwritten with the current weight, a later call with
     * an unchanged weight finds equal BMRs and changes nothing.
     */
    private void none_line_manual_check() {

        float now_w = none_line_goal.getFloat("cal_w", w);
        double last_bmr = Calori.BmrBasic(String.valueOf(now_w), height, sex, sen, Integer.valueOf(act));
        // weight must parse as a float, or Float.valueOf throws NumberFormatException.
        double new_bmr = Calori.BmrBasic("" + Float.valueOf(weight), height, sex, sen, Integer.valueOf(act));

        if (last_bmr != new_bmr) {

            // The difference is cast to int, which drops the fraction: BMRs of 1650.7 and 1630.2
            // lower every value by 20, not 20.5.
            if (last_bmr > new_bmr) {
                cal_1 = cal_1 - (int) (last_bmr - new_bmr);
                cal_2 = cal_2 - (int) (last_bmr - new_bmr);
                cal_3 = cal_3 - (int) (last_bmr - new_bmr);
                cal_4 = cal_4 - (int) (last_bmr - new_bmr);
                cal_5 = cal_5 - (int) (last_bmr - new_bmr);
                cal_6 = cal_6 - (int) (last_bmr - new_bmr);
                cal_7 = cal_7 - (int) (last_bmr - new_bmr);
            } else if (last_bmr < new_bmr) {
                cal_1 = cal_1 + (int) (new_bmr - last_bmr);
                cal_2 = cal_2 + (int) (new_bmr - last_bmr);
                cal_3 = cal_3 + (int) (new_bmr - last_bmr);
                cal_4 = cal_4 + (int) (new_bmr - last_bmr);
                cal_5 = cal_5 + (int) (new_bmr - last_bmr);
                cal_6 = cal_6 + (int) (new_bmr - last_bmr);
                cal_7 = cal_7 + (int) (new_bmr - last_bmr);
            }


            // Values and weight are saved only when the BMR changed. commit writes them
            // synchronously before returning.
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

    }

}
