/*
 * Works out a daily calorie target and related goal flags from the latest log row and the log row
 * for a given date, and builds a seven-day chart series for cyclic plans. Every public query runs
 * update_goal first, directly or through another public method. update_goal reloads the logs,
 * computes bmr with a milk_baby allowance, and reads the wrist tokens through load_wrist. It then
 * parses the goal string either as a "stop_w" plan, which uses a time-based offset ladder, or as a
 * regular plan of dash-separated fields. Regular plans either apply a flat daily offset in
 * calc_goal_calori or, for cycle types 2 to 5, spread a weekly amount over high, middle and low
 * days. All results live in instance fields shared between calls, so line_goal and the goal field
 * carry over from one public call to the next.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;

import ir.soldeno.mankan.Date.JalaliCalendar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Goal_calculator {

    /**
     * stop marks a "stop_w" goal string, and exactly one of the three stop_from_* flags is set
     * beside it. none_line is true when a regular plan uses a weekly cycle (part_14 of 2 or more).
     * line_goal is set by goal_calori_line to force the flat branch. The pregnancy, milk_baby and
     * food_baby flags are reset and refilled by load_wrist on every update.
     */
    private boolean
            stop = false,
            none_line = false,
            stop_from_stop = false,
            stop_from_loss = false,
            stop_from_increase = false,
            weight_loss = false,
            line_goal = false,
            milk_baby,
            food_baby,
            pregnancy;
    /**
     * Both handles are recreated with the app context on every update_goal call.
     */
    private DatabaseHandler_User db;
    private DBController db_logs;
    /**
     * goal holds part_1 as an int, or 25 from the part_5 weight after getNextGoal clamps it. sin
     * is the cycle type parsed from part_14. cal_1 to cal_7 are the per-weekday values for cycle
     * type 5. L_calori is the daily offset added to or subtracted from the base.
     */
    private int
            goal = 0,
            GoalCalori,
            sen,
            act,
            none_line_cal,
            gTemp,
            pregnancy_add_cal,
            bmr_pregnancy,
            cal_1,
            cal_2,
            cal_3,
            cal_4,
            cal_5,
            cal_6,
            cal_7,
            L_calori,
            s_calori,
            h_cal,
            sin;


    private CaloriCalculator Calori = new CaloriCalculator();
    /**
     * logs is the latest log row, and logs_date is the row for the requested date; only its
     * "calori" entry is read.
     */
    private HashMap<String, String> user, logs, logs_date;
    /**
     * Seven chart points with x from 0 to 6. The list is rebuilt on each update_goal and filled
     * only by the calc_week_sin_* methods, so it stays empty for flat and stop plans.
     */
    private ArrayList<Entry> Goal_Array;
    private double bmr;
    private Float energy, calori;
    private String
            height,
            weight,
            sex,
            age,
            ShamsiDate,
            s_e_date,
            s_s_date,
            s_weight,
            s_mode,
            s_notif,
            wrist,
            pregnancy_week,
            pregnancy_date,
            pregnancy_num_baby,
            miladi_st_complete,
            part_1,
            part_2,
            part_3,
            part_4,
            part_5,
            part_6,
            part_7,
            part_8,
            part_9,
            part_10,
            part_11,
            part_12,
            part_13,
            part_14,
            part_15,
            localTime,
            TAG = "Goal_calculator";
    /**
     * low_cal, mid_cal and h_cal (an int) are the three day levels of a cycle plan. g_1 to g_5 are
     * the weight milestones from getNextGoal, where 0 means no further milestone.
     */
    private float low_cal, mid_cal, w, g_1, g_2, g_3, g_4, g_5, L_weight, w_current;
    private Date Date;
    private Date MiladiDate;
    /**
     * Default shared preferences that hold cal_1 to cal_7 and cal_w, the weight those values were
     * last adjusted for.
     */
    private SharedPreferences none_line_goal;
    private SharedPreferences.Editor none_line_editor;
    private Context context;

    /**
     * Refreshes every computed field for one date. It reads the profile from the latest log and
     * the eaten calories from that date's log, which fall back to 0 when missing or unparsable. It
     * then picks the stop-plan or regular-plan branch from the goal_w string. When goal_w is null,
     * GoalCalori, goal and the part_* fields keep their earlier values.
     */
    private void update_goal(String date) {
        ShamsiDate = PersianDate.getCurrentShamsidate();
        context = GClass.getAppContext();
        none_line_goal = PreferenceManager.getDefaultSharedPreferences(context);
        none_line_editor = none_line_goal.edit();
        db = new DatabaseHandler_User(context);
        user = new HashMap<>();
        db_logs = new DBController(context);
        logs = new HashMap<>();
        logs_date = new HashMap<>();
        Goal_Array = new ArrayList<>();
        // The same latest row is fetched again inside load_wrist.
        logs = db_logs.getLogsDetails_last();

        logs_date = db_logs.getLogsDetails(date, date);

        height = logs.get("height");
        weight = logs.get("weight");
        sex = logs.get("sex");
        age = logs.get("age");
        // The stored age is converted by age_to_sen relative to today's Shamsi date, not the
        // requested date.
        sen = db_logs.age_to_sen(age, ShamsiDate);
        act = Integer.parseInt(logs.get("act"));
        String goal = logs.get("goal_w");
        try {
            calori = Float.valueOf(logs_date.get("calori"));
        } catch (Exception e) {
            calori = 0.0f;
        }

        bmr = Calori.bmr(weight, height, sex, sen, act);
        MiladiDate = new Date();
        // Date.getYear counts from 1900 and getMonth from 0, so both are shifted. The parts are
        // then padded to two digits, so a month of "3" becomes "03", and the result matches the
        // yyyy/MM/dd pattern of convert_to_date.
        miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + (MiladiDate.getDate());
        String[] today = miladiDate_st.split("/");
        String day = today[2];
        String month = today[1];
        String year = today[0];

        if (month.length() == 1)
            month = "0" + month;
        if (day.length() == 1)
            day = "0" + day;
        miladi_st_complete = year + "/" + month + "/" + day;

        // Must run after miladi_st_complete is set, because load_wrist measures pregnancy weeks up
        // to that date.
        load_wrist();


        // The allowance goes into bmr itself, so every bmr-based result includes it.
        // calc_goal_calori adds it separately only on the act == 0 path, which starts from eaten
        // calories instead of bmr.
        if (milk_baby) {
            if (food_baby)
                bmr = bmr + 250;
            else
                bmr = bmr + 500;
        }
        stop = false;
        stop_from_stop = false;
        stop_from_loss = false;
        stop_from_increase = false;
        // goal here is the local goal_w string, which shadows the int field; the field is written
        // through this.goal.
        if (goal != null) {
            if (goal.contains("stop_w")) {
                // Stop strings carry at least six dash-separated fields: index 1 weight, 2 start
                // date, 3 end date, 4 mode, 5 notif. Mode 1 sets stop_from_loss, 2 sets
                // stop_from_increase, and anything else sets stop_from_stop.
                String[] spliter = goal.split("-");
                s_weight = spliter[1];
                s_s_date = spliter[2];
                s_e_date = spliter[3];
                s_mode = spliter[4];
                s_notif = spliter[5];
                stop = true;

                if (Integer.parseInt(s_mode) == 1)
                    stop_from_loss = true;
                else if (Integer.parseInt(s_mode) == 2)
                    stop_from_increase = true;
                else
                    stop_from_stop = true;
                // Mode 3 always uses 200. Otherwise the offset shrinks as the plan ages from
                // s_s_date: under 8 days 600, from 8 days 500, from 16 days 400, from 21 days 300,
                // and from 31 days 200. For example, a date 10 days after the start fails the 31,
                // 21 and 16 checks and gets 500. getNewDate returns a Shamsi string, which is
                // parsed back with the same yyyy/MM/dd pattern as date.
                if (Integer.parseInt(s_mode) == 3)
                    L_calori = 200;
                else if (convert_to_date(date).getTime() >= convert_to_date(getNewDate(31, convert_to_date(s_s_date))).getTime())
                    L_calori = 200;
                else if (convert_to_date(date).getTime() >= convert_to_date(getNewDate(21, convert_to_date(s_s_date))).getTime())
                    L_calori = 300;
                else if (convert_to_date(date).getTime() >= convert_to_date(getNewDate(16, convert_to_date(s_s_date))).getTime())
                    L_calori = 400;
                else if (convert_to_date(date).getTime() >= convert_to_date(getNewDate(8, convert_to_date(s_s_date))).getTime())
                    L_calori = 500;
                else if (convert_to_date(date).getTime() < convert_to_date(getNewDate(8, convert_to_date(s_s_date))).getTime())
                    L_calori = 600;

                GoalCalori = calc_goal_calori(L_calori);

            } else {


                // Regular goal strings need at least 13 fields. A missing field 14 or 15 throws
                // ArrayIndexOutOfBoundsException and is replaced by "0", which means a flat plan
                // and no end date.
                String[] spliter = goal.split("-");
                part_1 = spliter[0];
                part_2 = spliter[1];
                part_3 = spliter[2];
                part_4 = spliter[3];
                part_5 = spliter[4];
                part_6 = spliter[5];
                part_7 = spliter[6];
                part_8 = spliter[7];
                part_9 = spliter[8];
                part_10 = spliter[9];
                part_11 = spliter[10];
                part_12 = spliter[11];
                part_13 = spliter[12];
                try {
                    part_14 = spliter[13];
                } catch (Exception e) {
                    part_14 = "0";
                    none_line = false;
                }
                try {
                    part_15 = spliter[14];
                } catch (Exception e) {
                    part_15 = "0";
                }
                sin = Integer.parseInt(part_14);
                this.goal = Integer.parseInt(part_1);
                if (this.goal > 0) {
                    // weight_loss is only written here, so a later stop plan or zero goal leaves
                    // the last value. It is true when part_1 is at most part_5.
                    weight_loss = this.goal <= Integer.parseInt(part_5);

                    // Cycle types 0 and 1, or a call from goal_calori_line, use part_4 as a flat
                    // daily offset from the base.
                    if (sin == 0 || sin == 1 || line_goal) {
                        none_line = false;
                        L_calori = Integer.parseInt(part_4);
                        GoalCalori = calc_goal_calori(L_calori);
                    } else {

                        none_line = true;

                        // day_week is expected in 1..7. Any other value matches no case in the
                        // calc_week_sin_* switches, leaving Goal_Array empty and GoalCalori
                        // unchanged.
                        JalaliCalendar jc = new JalaliCalendar();
                        int day_week = PersianDate.DayofWeek_date(jc.getGregorianDate(date));

                        // Each case first sets the day levels, using the surplus variant when
                        // part_1 exceeds part_5, then picks today's level from the weekly pattern.
                        // A sin above 5 sets none_line but computes nothing.
                        switch (sin) {
                            case 2:
                                if (this.goal > Integer.parseInt(part_5))
                                    calc_sin_2_plus_w();
                                else
                                    calc_sin_2();

                                calc_week_sin_2(day_week);
                                break;
                            case 3:
                                if (this.goal > Integer.parseInt(part_5))
                                    calc_sin_3_plus_w();
                                else
                                    calc_sin_3();

                                calc_week_sin_3(day_week);
                                break;
                            case 4:
                                if (this.goal > Integer.parseInt(part_5))
                                    calc_sin_4_plus_w();
                                else
                                    calc_sin_4();

                                calc_week_sin_4(day_week);
                                break;
                            case 5:
                                // A missing key falls back to this.goal. The values are then
                                // shifted by none_line_manual_check before they are rotated.
                                cal_1 = none_line_goal.getInt("cal_1", this.goal);
                                cal_2 = none_line_goal.getInt("cal_2", this.goal);
                                cal_3 = none_line_goal.getInt("cal_3", this.goal);
                                cal_4 = none_line_goal.getInt("cal_4", this.goal);
                                cal_5 = none_line_goal.getInt("cal_5", this.goal);
                                cal_6 = none_line_goal.getInt("cal_6", this.goal);
                                cal_7 = none_line_goal.getInt("cal_7", this.goal);
                                none_line_manual_check();
                                calc_week_sin_5(day_week);
                                break;

                        }
                    }
                } else {
                    // A goal of 0 or below yields a target of 0 while the other fields keep their
                    // values.
                    GoalCalori = 0;
                }
            }
        }
    }

    /**
     * Writes GoalCalori as well as returning it. The base is the rounded eaten calories when act
     * == 0, otherwise the rounded bmr. L_calori is added for a gain and subtracted otherwise. For
     * example, with bmr 1850.4, L_calori 500 and stop mode 1, the result is 1850 - 500 = 1350.
     */
    private int calc_goal_calori(int L_calori) {
        if (stop) {
            if (act == 0) {
                // Only mode 2 adds; modes 1 and 3 subtract.
                if (Integer.parseInt(s_mode) == 2)
                    GoalCalori = (Math.round(calori)) + L_calori;
                else
                    GoalCalori = (Math.round(calori)) - L_calori;

                if (milk_baby) {
                    if (food_baby)
                        GoalCalori += 250;
                    else
                        GoalCalori += 500;
                }
            } else {

                if (Integer.parseInt(s_mode) == 2)
                    GoalCalori = (int) (Math.round(bmr)) + L_calori;
                else
                    GoalCalori = (int) (Math.round(bmr)) - L_calori;
            }

        } else {
            if (act == 0) {
                // A gain plan is one where part_1 is greater than part_5.
                if (Integer.parseInt(part_1) > Integer.parseInt(part_5))
                    GoalCalori = (Math.round(calori)) + L_calori;
                else
                    GoalCalori = (Math.round(calori)) - L_calori;

                if (milk_baby) {
                    if (food_baby)
                        GoalCalori += 250;
                    else
                        GoalCalori += 500;
                }
            } else {
                if (Integer.parseInt(part_1) > Integer.parseInt(part_5))
                    GoalCalori = (int) (Math.round(bmr)) + L_calori;
                else
                    GoalCalori = (int) (Math.round(bmr)) - L_calori;
            }
        }

        return GoalCalori;
    }

    /**
     * Scans the colon-separated wrist tokens of the latest log for the milk_baby, food_baby and
     * pregnancy markers. A pregnancy token is comma-separated: index 1 is a yyyy/MM/dd date, 2 the
     * week recorded then, and 3 the baby count. If several pregnancy tokens appear, the last one
     * wins.
     */
    private void load_wrist() {
        pregnancy = false;
        food_baby = false;
        milk_baby = false;
        logs = db_logs.getLogsDetails_last();
        wrist = logs.get("wrist");

        String[] spliter = wrist.split(":");
        List<String> element_list = Arrays.asList(spliter);
        Log.e(TAG, wrist);

        for (int i = 0; i < element_list.size(); i++) {
            String selected = spliter[i];

            if (selected.contains("milk_baby")) {
                milk_baby = true;
            }
            if (selected.contains("food_baby")) {
                food_baby = true;
            }
            if (selected.contains("pregnancy")) {
                String[] spliter_preg = selected.split(",");
                pregnancy_date = spliter_preg[1];
                pregnancy_week = spliter_preg[2];
                pregnancy_num_baby = spliter_preg[3];
                pregnancy = true;
                // The day difference is rounded and then divided by 7 with integer division. For
                // example, 35 days gives 5 weeks, so a stored week of 10 becomes 15.
                long diff_time = convert_to_date(miladi_st_complete).getTime() - convert_to_date(pregnancy_date).getTime();
                int diff_week = (int) Math.round(diff_time / (double) TimeUnit.DAYS.toMillis(1)) / 7;
                pregnancy_week = String.valueOf(Integer.parseInt(pregnancy_week) + diff_week);
                // Weeks below 14 add 85, weeks 14 to 27 add 285, and later weeks add 475. Only a
                // count of exactly "2" adds the extra 75, 200 or 300, so week 15 with "2" gives
                // 485. The value is only returned by pregnancy_add_cal and is never added to bmr
                // or GoalCalori.
                if (Integer.parseInt(pregnancy_week) < 14) {
                    pregnancy_add_cal = 85;
                    if (pregnancy_num_baby.equalsIgnoreCase("2"))
                        pregnancy_add_cal += 75;
                } else if (Integer.parseInt(pregnancy_week) > 13 && Integer.parseInt(pregnancy_week) < 28) {
                    pregnancy_add_cal = 285;
                    if (pregnancy_num_baby.equalsIgnoreCase("2"))
                        pregnancy_add_cal += 200;
                } else {
                    pregnancy_add_cal = 475;
                    if (pregnancy_num_baby.equalsIgnoreCase("2"))
                        pregnancy_add_cal += 300;
                }
            }
        }
    }

    private String miladiDate_st;

    /**
     * Returns null when the text does not parse, after printing the stack trace.
     */
    private Date convert_to_date(String dtStart) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Adds the given days and then one hour to date0, and returns the result in Shamsi form
     * through PersianDate.
     */
    private String getNewDate(int day, Date date0) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date0);
        cal.add(Calendar.DAY_OF_YEAR, day);
        cal.add(Calendar.HOUR_OF_DAY, 1);
        return PersianDate.getCurrentShamsidate_convert(cal.getTime());
    }

    /**
     * less is the weekly deficit, part_4 times 7. It is first carried by the four low days while
     * the three high days stay at bmr. While a low day is under 800, 300 is moved to the high
     * days, 100 each, until low reaches 800. Example: bmr 1500 and part_4 500 give less 3500 and
     * low 625. After three steps the values are high 1200 and low 850, still 3 × 300 + 4 × 650 =
     * 3500 in total.
     */
    private void calc_sin_2() {
        int less = (Integer.parseInt(part_4) * 7);
        h_cal = (int) bmr;
        low_cal = (int) bmr - less / 4;
        if (low_cal < 800) {
            do {
                less = less - 300;
                h_cal = h_cal - 100;
                low_cal = (int) bmr - less / 4;
            } while (low_cal < 800);
        }
    }

    /**
     * The pattern has two low, two mid and three high days. low takes less/3 each and mid half of
     * that, which adds up to less. In the loop, temp is the deficit already carried by the low and
     * high days, and the two mid days take the rest. Example: bmr 1500 and part_4 500 end at low
     * 834, high 1000 and mid 1166, since 2 × 666 + 3 × 500 + 2 × 334 = 3500.
     */
    private void calc_sin_3() {
        int less = (Integer.parseInt(part_4) * 7);
        h_cal = (int) bmr;
        low_cal = (int) bmr - less / 3;
        mid_cal = (h_cal + low_cal) / 2;
        if (low_cal < 800) {
            int less_step = less;
            do {
                less_step = less_step - 300;
                h_cal = h_cal - 100;
                low_cal = (int) bmr - less_step / 3;
                float temp = (((int) bmr - low_cal) * 2) + (((int) bmr - h_cal) * 3);
                System.out.println(temp + "");
                mid_cal = (int) bmr - ((less - temp) / 2);
            } while (low_cal < 800);
        }
    }

    /**
     * One high day at bmr and one mid day 100 below it; the five low days share the remaining less
     * - 100. For part_4 500 and bmr 1500 this gives low 820 and mid 1400.
     */
    private void calc_sin_4() {
        int less = (Integer.parseInt(part_4) * 7);
        h_cal = (int) bmr;
        mid_cal = h_cal - 100;
        low_cal = (int) bmr - (less - 100) / 5;
    }

    /**
     * Surplus version of calc_sin_2: the four low days rise by day/4 above bmr. The loop only runs
     * when even that stays under 800, and then it shifts 300 a step onto the high days.
     */
    private void calc_sin_2_plus_w() {
        int day = (Integer.parseInt(part_4) * 7);
        h_cal = (int) bmr;
        low_cal = (int) bmr + day / 4;
        if (low_cal < 800) {
            do {
                day = day + 300;
                h_cal = (h_cal + 100);
                low_cal = (int) bmr + day / 4;
            } while (low_cal < 800);
        }
    }

    /**
     * Surplus version of calc_sin_3. The mid days take whatever part of the weekly surplus day is
     * not carried by the low and high days.
     */
    private void calc_sin_3_plus_w() {
        int day = (Integer.parseInt(part_4) * 7);
        h_cal = (int) bmr;
        low_cal = (int) bmr + day / 3;
        mid_cal = (h_cal + low_cal) / 2;
        if (low_cal < 800) {
            int day_step = day;
            do {
                day_step = day_step + 300;
                h_cal = h_cal + 100;
                low_cal = (int) bmr + day_step / 3;
                float temp = ((low_cal - (int) bmr) * 2) + ((h_cal - (int) bmr) * 3);
                mid_cal = (int) bmr + ((day - temp) / 2);
            } while (low_cal < 800);
        }
    }

    /**
     * The high day is 2 × part_4 above bmr and the mid day is 100 less. The five low days share
     * the rest of 7 × part_4. For part_4 300, high is bmr+600, mid bmr+500 and low bmr+200, which
     * totals 2100.
     */
    private void calc_sin_4_plus_w() {
        int day = (Integer.parseInt(part_4) * 7);
        int p_w = Integer.parseInt(part_4);
        h_cal = (int) bmr + (2 * p_w);
        mid_cal = h_cal - 100;
        low_cal = (int) bmr + (day - ((2 * p_w) * 2 - 100)) / 5;
    }


    /**
     * Each case is the same weekly pattern of 4 low and 3 high days rotated by one position per
     * weekday. The last entry (x 6) is today, and GoalCalori and none_line_cal take that value.
     */
    private void calc_week_sin_2(int day_week) {
        switch (day_week) {
            case 1:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                GoalCalori = h_cal;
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
                GoalCalori = (int) low_cal;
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
                GoalCalori = h_cal;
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
                GoalCalori = (int) low_cal;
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
                GoalCalori = h_cal;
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
                GoalCalori = (int) low_cal;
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
                GoalCalori = (int) low_cal;
                none_line_cal = (int) low_cal;
                break;
        }
    }

    /**
     * Same scheme for the 2 low, 2 mid, 3 high pattern: each weekday shifts the previous case left
     * by one, and the x 6 entry is today's target.
     */
    private void calc_week_sin_3(int day_week) {
        switch (day_week) {
            case 1:
                Goal_Array.add(new Entry(mid_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(mid_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                GoalCalori = (int) low_cal;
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
                GoalCalori = (int) mid_cal;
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
                GoalCalori = h_cal;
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
                GoalCalori = (int) mid_cal;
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
                GoalCalori = (int) low_cal;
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
                GoalCalori = h_cal;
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
                GoalCalori = h_cal;
                none_line_cal = h_cal;
                break;
        }
    }

    /**
     * Same scheme for the 5 low, 1 mid, 1 high pattern. Today's value is always the last entry.
     */
    private void calc_week_sin_4(int day_week) {
        switch (day_week) {
            case 1:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(mid_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                GoalCalori = (int) low_cal;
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
                GoalCalori = (int) low_cal;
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
                GoalCalori = (int) low_cal;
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
                GoalCalori = (int) low_cal;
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
                GoalCalori = (int) mid_cal;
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
                GoalCalori = h_cal;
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
                GoalCalori = (int) low_cal;
                none_line_cal = (int) low_cal;
                break;
        }
    }


    // Rotates the stored daily values so that today's value comes last
    private void calc_week_sin_5(int day_week) {
        // cal_k is today's value when day_week is k - 1, and cal_1 when day_week is 7. For
        // example, day_week 3 ends with cal_4.
        switch (day_week) {
            case 1:
                Goal_Array.add(new Entry(cal_3, 0));
                Goal_Array.add(new Entry(cal_4, 1));
                Goal_Array.add(new Entry(cal_5, 2));
                Goal_Array.add(new Entry(cal_6, 3));
                Goal_Array.add(new Entry(cal_7, 4));
                Goal_Array.add(new Entry(cal_1, 5));
                Goal_Array.add(new Entry(cal_2, 6));
                GoalCalori = cal_2;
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
                GoalCalori = cal_3;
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
                GoalCalori = cal_4;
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
                GoalCalori = cal_5;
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
                GoalCalori = cal_6;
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
                GoalCalori = cal_7;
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
                GoalCalori = cal_1;
                none_line_cal = cal_1;
                break;
        }
        // The milk_baby allowance goes into today's target only; the chart entries keep the stored
        // values.
        if (milk_baby) {
            if (food_baby) {
                none_line_cal += 250;
                GoalCalori += 250;
            } else {
                none_line_cal += 500;
                GoalCalori += 500;
            }

        }
    }

    /**
     * The bmr is recomputed for the weight stored in cal_w and for the current weight. The
     * truncated difference then shifts all seven stored values, keeping their spread while
     * following the weight change. For example, an old bmr of 1600.7 and a new one of 1580.2 give
     * (int) 20.5 = 20 off each value. The shifted values and the new weight are committed
     * synchronously, and only when the two bmr values differ.
     */
    private void none_line_manual_check() {

        float w = none_line_goal.getFloat("cal_w", this.w);
        double temp_old_bmr = Calori.bmr(String.valueOf(w), height, sex, sen, act);
        double temp_now_bmr = Calori.bmr(Float.valueOf(weight) + "", height, sex, sen, act);
        if (temp_old_bmr != temp_now_bmr) {
            if (temp_old_bmr > temp_now_bmr) {
                cal_1 = cal_1 - (int) (temp_old_bmr - temp_now_bmr);
                cal_2 = cal_2 - (int) (temp_old_bmr - temp_now_bmr);
                cal_3 = cal_3 - (int) (temp_old_bmr - temp_now_bmr);
                cal_4 = cal_4 - (int) (temp_old_bmr - temp_now_bmr);
                cal_5 = cal_5 - (int) (temp_old_bmr - temp_now_bmr);
                cal_6 = cal_6 - (int) (temp_old_bmr - temp_now_bmr);
                cal_7 = cal_7 - (int) (temp_old_bmr - temp_now_bmr);
            } else if (temp_old_bmr < temp_now_bmr) {
                cal_1 = cal_1 + (int) (temp_now_bmr - temp_old_bmr);
                cal_2 = cal_2 + (int) (temp_now_bmr - temp_old_bmr);
                cal_3 = cal_3 + (int) (temp_now_bmr - temp_old_bmr);
                cal_4 = cal_4 + (int) (temp_now_bmr - temp_old_bmr);
                cal_5 = cal_5 + (int) (temp_now_bmr - temp_old_bmr);
                cal_6 = cal_6 + (int) (temp_now_bmr - temp_old_bmr);
                cal_7 = cal_7 + (int) (temp_now_bmr - temp_old_bmr);
            }
            none_line_editor.putInt("cal_1", cal_1);
            none_line_editor.putInt("cal_2", cal_2);
            none_line_editor.putInt("cal_3", cal_3);
            none_line_editor.putInt("cal_4", cal_4);
            none_line_editor.putInt("cal_5", cal_5);
            none_line_editor.putInt("cal_6", cal_6);
            none_line_editor.putInt("cal_7", cal_7);
            none_line_editor.putFloat("cal_w", Float.parseFloat(weight));
            none_line_editor.commit();
        }
    }

    /**
     * Returns the goal field, which is part_1 for a regular plan. A stop plan leaves it as it was.
     */
    public int get_goal(String Date) {
        update_goal(Date);
        line_goal = false;
        return goal;
    }

    /**
     * Checked in order: a zero goal fails, a stop plan passes, no end date passes, and otherwise
     * the end date decides. GoalDateCheck reruns update_goal for today's Shamsi date.
     */
    public boolean if_goal(String Date) {
        boolean result = false;
        update_goal(Date);
        line_goal = false;
        Log.d(TAG, goal + "");
        if (goal == 0)
            result = false;
        else if (stop)
            result = true;
        else if (part_15.equalsIgnoreCase("0"))
            result = true;
        else
            result = GoalDateCheck(ShamsiDate);
        return result;
    }

    public boolean if_goal_without_time(String Date) {
        update_goal(Date);
        line_goal = false;
        Log.d(TAG, goal + "");
        return goal != 0;
    }

    /**
     * The end date is checked for today's Shamsi date, whatever Date was passed.
     */
    public boolean if_goal_only_time(String Date) {
        update_goal(Date);
        line_goal = false;
        Log.d(TAG, goal + "");
        return GoalDateCheck(ShamsiDate);
    }

    public boolean if_stop(String Date) {
        update_goal(Date);
        line_goal = false;
        return stop;
    }

    public boolean if_none_line(String Date) {
        update_goal(Date);
        line_goal = false;
        return none_line;
    }

    public int goal_calori(String Date) {
        update_goal(Date);
        line_goal = false;
        return GoalCalori;
    }
    /**
     * line_goal is set before the update so a cycle plan gets the flat part_4 target. It is
     * cleared again so later calls are not affected.
     */
    public int goal_calori_line(String Date) {
        line_goal = true;
        update_goal(Date);
        line_goal = false;
        return GoalCalori;
    }

    /**
     * part_4 is preset to "0" so a stop plan or a missing goal string returns 0. line_goal is left
     * true afterwards, so the next update_goal run by a method that clears it only afterwards is
     * computed as a flat plan.
     */
    public int goal_part_4(String Date) {
        part_4 = "0";
        update_goal(Date);
        line_goal = true;
        return Integer.parseInt(part_4);
    }

    /**
     * The value includes the milk_baby allowance and is truncated, not rounded.
     */
    public int bmr_calori(String Date) {
        update_goal(Date);
        line_goal = false;
        return ((int) bmr);
    }

    /**
     * The context parameter is ignored; both overloads delegate to the date-only versions.
     */
    public int goal_calori(Context context, String Date) {
        return goal_calori(Date);
    }

    public int bmr_calori(Context context, String Date) {
        return bmr_calori(Date);
    }

    public boolean if_milk_baby(String Date) {
        update_goal(Date);
        line_goal = false;
        return milk_baby;
    }

    public boolean if_food_baby(String Date) {
        update_goal(Date);
        line_goal = false;
        return food_baby;
    }

    public boolean if_weight_loss(String Date) {
        update_goal(Date);
        line_goal = false;
        return weight_loss;
    }

    public boolean if_stop_from_loss(String Date) {
        update_goal(Date);
        line_goal = false;
        return stop_from_loss;
    }

    /**
     * Unlike the other queries it leaves line_goal as it was.
     */
    public boolean if_stop_from_stop(String Date) {
        update_goal(Date);
        return stop_from_stop;
    }

    public boolean if_pregnancy(String Date) {
        update_goal(Date);
        line_goal = false;
        return pregnancy;
    }

    /**
     * Computed from the latest wrist data and today's date, so the Date argument does not change
     * it.
     */
    public int pregnancy_add_cal(String Date) {
        update_goal(Date);
        line_goal = false;
        return pregnancy_add_cal;
    }


    /**
     * Passes when part_15 is "0". Otherwise it passes only while the current instant is no later
     * than part_15 parsed at midnight, so the end day itself already fails. A missing or
     * unparsable date throws inside the try and yields false.
     */
    public boolean GoalDateCheck(String date) {
        boolean result = false;
        update_goal(date);
        try {
            if (!part_15.equalsIgnoreCase("0")) {
                if (MiladiDate.getTime() <= convert_to_date(part_15).getTime())
                    result = true;
            } else
                result = true;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * Returns the 15 goal fields for today's regular plan, or an empty list for a stop plan or a
     * zero or unset part_1.
     */
    public List<String> getDetailGoal() {
        update_goal(PersianDate.getCurrentShamsidate());
        line_goal = false;
        List<String> list = new ArrayList<>();
        if (!stop && part_1 != null && !part_1.equals("0")) {
            list.add(part_1);
            list.add(part_2);
            list.add(part_3);
            list.add(part_4);
            list.add(part_5);
            list.add(part_6);
            list.add(part_7);
            list.add(part_8);
            list.add(part_9);
            list.add(part_10);
            list.add(part_11);
            list.add(part_12);
            list.add(part_13);
            list.add(part_14);
            list.add(part_15);
        }
        return list;
    }

    /**
     * Picks the next step size from the remaining distance PGoal: 5 from 9 up, 4 from 7, 3 from
     * about 4.98, and 2 above 2. A distance of 2 or less, or a zero base, returns 0, which means
     * no further milestone. Examples: PGoal 8 gives a step of 4, and 5 gives 3 because 5/3 is not
     * below 1.66.
     */
    private float getGoalWeight(float PGoal, float New_w) {
        float result = 0;
        if (New_w == 0)
            return 0;
        float n_5 = 5;
        if ((PGoal / n_5) < 1.8f) {
            n_5 = 4;
            if ((PGoal / n_5) < 1.75f) {
                n_5 = 4;
                if ((PGoal / n_5) < 1.75f) {
                    n_5 = 3;
                    if ((PGoal / n_5) < 1.66f) {
                        n_5 = 2;
                        if ((PGoal / n_5) <= 1) return 0;
                    }
                }
            }
        }
        result = New_w - n_5;

        return result;
    }

    /**
     * Same step table as getGoalWeight, but the step is added to New_w for gain plans.
     */
    private float getGoalWeightPlus(float PGoal, float New_w) {
        float result = 0;
        if (New_w == 0)
            return 0;
        float n_5 = 5;
        if ((PGoal / n_5) < 1.8f) {
            n_5 = 4;
            if ((PGoal / n_5) < 1.75f) {
                n_5 = 4;
                if ((PGoal / n_5) < 1.75f) {
                    n_5 = 3;
                    if ((PGoal / n_5) < 1.66f) {
                        n_5 = 2;
                        if ((PGoal / n_5) <= 1) return 0;
                    }
                }
            }
        }
        result = New_w + n_5;

        return result;
    }

    /**
     * Splits the gap between the part_5 weight and the goal into up to five milestones and returns
     * the first one the current weight has not yet reached, relative to the goal. A zero milestone
     * also zeroes the ones after it. Example: w 90 and goal 70 give 85, 80, 75, 72 and 0, so a
     * current weight of 83 returns 80 - 70 = 10. For gains the result is negative.
     */
    public float getNextGoal(Context context, String date) {
        update_goal(date);
        line_goal = false;
        w = Float.parseFloat(part_5);
        w_current = Float.parseFloat(weight);

        // The goal field is clamped to within 25 of w. The clamped value stays in the field until
        // update_goal next assigns it.
        if (((int) w - goal) > 25)
            goal = (int) w - 25;
        else if (((int) w - goal) < -25)
            goal = (int) w + 25;

        float calc = w - goal;
        L_weight = calc;
        int direction = (int) w - goal;

        if (direction < 0) {
            // Each remaining distance is the full gap minus the distance already covered. For w 60
            // and goal 70 this gives 65 and 68, then 0 for the rest.
            g_1 = getGoalWeightPlus(-L_weight, Math.round(w));
            g_2 = getGoalWeightPlus(w - g_1 - L_weight, Math.round(g_1));
            g_3 = getGoalWeightPlus(w - g_2 - L_weight, Math.round(g_2));
            g_4 = getGoalWeightPlus(w - g_3 - L_weight, Math.round(g_3));
            g_5 = getGoalWeightPlus(w - g_4 - L_weight, Math.round(g_4));
        } else {
            g_1 = getGoalWeight(L_weight, Math.round(w));
            g_2 = getGoalWeight(L_weight - (w - g_1), Math.round(g_1));
            g_3 = getGoalWeight(L_weight - (w - g_2), Math.round(g_2));
            g_4 = getGoalWeight(L_weight - (w - g_3), Math.round(g_3));
            g_5 = getGoalWeight(L_weight - (w - g_4), Math.round(g_4));


        }

        Log.e("sinom", "goal: " + goal);
        Log.e("sinom", "w: " + w);
        Log.e("sinom", "w-current: " + w_current);
        Log.e("sinom", g_1 + "-" + g_2 + "-" + g_3 + "-" + g_4 + "-" + g_5);

        // Below g_1 the first milestone is returned. Each later band checks the prior milestone as
        // its lower bound. When no band matches and g_5 is 0, the result is 0.
        if (direction < 0) {
            if (w_current < g_1 && g_1 != 0)
                return g_1 - goal;
            else if (w_current >= g_1 && w_current < g_2 && g_2 != 0)
                return g_2 - goal;
            else if (w_current >= g_2 && w_current < g_3 && g_3 != 0)
                return g_3 - goal;
            else if (w_current >= g_3 && w_current < g_4 && g_4 != 0)
                return g_4 - goal;
            else if (g_5 != 0)
                return g_5 - goal;
            else
                return 0;
        } else {
            if (w_current > g_1 && g_1 != 0)
                return g_1 - goal;
            else if (w_current <= g_1 && w_current > g_2 && g_2 != 0)
                return g_2 - goal;
            else if (w_current <= g_2 && w_current > g_3 && g_3 != 0)
                return g_3 - goal;
            else if (w_current <= g_3 && w_current > g_4 && g_4 != 0)
                return g_4 - goal;
            else if (g_5 != 0)
                return g_5 - goal;
            else
                return 0;
        }
    }
}
