package ir.soldeno.mankan.chart;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;

import ir.soldeno.mankan.Date.JalaliCalendar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.sync.DBController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Chart series and their x labels from the "logs" table. Every list runs oldest first, and entry i
 * has x index i, so series and labels built for the same span line up.
 * Week series take one point per calendar day (SetLabel_Week); longer spans take one point per log
 * row (SetLabel_past_thirty). Weight and body sizes carry the last logged value over days without
 * a row; daily totals are 0 there.
 * The report strip (SetLabel_daily/weekly/monthly, Chart_calori_*) holds n periods up to the
 * current one, then 12 future days or 5 future weeks/months, so the current one sits at size-13
 * (daily) or size-6.
 * Arguments the callers pass that do not change the result are kept in the signatures.
 */
public class ChartClass {

    private static final String[] WAIST = {"water", "step", "tea", "limo", "katan", "sir", "zireh", "serkeh", "step_dis", "step_cal"};
    private static final int FUTURE_DAYS = 12, FUTURE_PERIODS = 5;

    // ---------------------------------------------------------------- dates

    private Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return c.getTime();
    }

    private String shamsi(Date date) {
        return PersianDate.getCurrentShamsidate_convert(date);
    }

    // Start (Saturday) of the Persian week offset weeks from the current one.
    private Date weekStart(int offset) {
        Calendar c = Calendar.getInstance();
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY)
            c.add(Calendar.DAY_OF_YEAR, -1);
        c.add(Calendar.DAY_OF_YEAR, 7 * offset);
        return c.getTime();
    }

    private Date plusDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTime();
    }

    // {year, month} of the Shamsi month offset months from the current one.
    private int[] month(int offset) {
        Date now = new Date();
        int m = PersianDate.getYearShamsi(now) * 12 + PersianDate.getMonthShamsi(now) - 1 + offset;
        return new int[]{m / 12, m % 12 + 1};
    }

    private String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    private int daysInMonth(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        return PersianDate.getDayShamsi(new JalaliCalendar().getGregorianDate(year + "/12/30")) == 30 ? 30 : 29;
    }

    // ---------------------------------------------------------------- values

    private float num(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    // One number of a log row: BMI for col2 "bmi", a field of the packed "waist" column for col
    // "waist" (field col2) or "water", otherwise column col.
    private float value(HashMap<String, String> row, String col, String col2) {
        if (row.isEmpty()) return 0;
        if (col2.equals("bmi")) {
            float h = num(row.get("height")) / 100;
            return num(row.get("weight")) / (h * h);
        }
        if (col.equals("waist") || col.equals("water")) {
            String key = col.equals("water") ? "water" : col2;
            String[] fields = String.valueOf(row.get("waist")).split("-");
            for (int i = 0; i < WAIST.length && i < fields.length; i++)
                if (WAIST[i].equals(key)) return num(fields[i]);
            return 0;
        }
        return num(row.get(col));
    }

    // A "bodyshape" measurement, "Name:value" pairs joined by "-"; the last pair naming key wins.
    private float size(String bodyshape, String key) {
        float value = 0;
        for (String part : String.valueOf(bodyshape).split("-"))
            if (part.contains(key) && part.contains(":"))
                value = num(part.split(":")[1]);
        return value;
    }

    // The row of one Shamsi day, empty when none.
    private HashMap<String, String> dayRow(DBController db, Date date) {
        return db.getLogsDetails(shamsi(date), shamsi(date));
    }

    // The newest row (highest id) up to the end of the day; before the first row, the first row.
    private HashMap<String, String> lastRow(DBController db, Date date) {
        HashMap<String, String> row = db.getLogsDetails("", shamsi(date));
        if (row.isEmpty()) {
            ArrayList<HashMap<String, String>> all = db.getAllUsers();
            if (!all.isEmpty()) row = all.get(0);
        }
        return row;
    }

    // The newest count rows, oldest first.
    private ArrayList<HashMap<String, String>> rows(DBController db, int count) {
        ArrayList<HashMap<String, String>> rows = db.getData_past_thirty(count);
        Collections.reverse(rows);
        return rows;
    }

    // ---------------------------------------------------------------- labels

    /**
     * Weekday names of the last 7 days, today last.
     */
    public ArrayList<String> SetLabel_Week() {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = -6; i <= 0; i++)
            labels.add(PersianDate.DayofWeek_date_title(day(i)));
        return labels;
    }

    /**
     * Day numbers of a Shamsi month, "1" to its last day.
     */
    public ArrayList<String> SetLabel_Month(int month, int year) {
        ArrayList<String> labels = new ArrayList<>();
        for (int d = 1; d <= daysInMonth(year, month); d++)
            labels.add(String.valueOf(d));
        return labels;
    }

    /**
     * Dates of the newest size rows: "MM/dd", or "yyyy/MM/dd" when full.
     */
    public ArrayList<String> SetLabel_past_thirty(int size, String kind, DBController db, boolean full) {
        ArrayList<String> labels = new ArrayList<>();
        for (HashMap<String, String> row : rows(db, size)) {
            String date = String.valueOf(row.get("perdate")).split(" ")[0];
            labels.add(full ? date : date.substring(date.indexOf('/') + 1));
        }
        return labels;
    }

    /**
     * n days up to today, then 12 more: the day number, or "day/month name" when full.
     */
    public ArrayList<String> SetLabel_daily(int n, DBController db, boolean full) {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 1 - n; i <= FUTURE_DAYS; i++) {
            Date date = day(i);
            labels.add(PersianDate.getDayShamsi(date) + (full ? "/" + PersianDate.getDisplayMonthShamsi(date) : ""));
        }
        return labels;
    }

    /**
     * n weeks (Saturday to Friday) up to the current one, then 5 more. type 3: "day month name" of
     * the Saturday; 2: "yyyy/MM/dd 00:00:00-yyyy/MM/dd 23:59:59", the span for
     * DBController.getData_goal_summary; 1: "day/month name".
     */
    public ArrayList<String> SetLabel_weekly(int n, DBController db, int type) {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 1 - n; i <= FUTURE_PERIODS; i++) {
            Date start = weekStart(i);
            if (type == 2)
                labels.add(shamsi(start) + " 00:00:00-" + shamsi(plusDays(start, 6)) + " 23:59:59");
            else
                labels.add(PersianDate.getDayShamsi(start) + (type == 1 ? "/" : " ") + PersianDate.getDisplayMonthShamsi(start));
        }
        return labels;
    }

    /**
     * n Shamsi months up to the current one, then 5 more. type 3: the month name; 2: "yyyy/MM"; 1:
     * "yyyy/month name".
     */
    public ArrayList<String> SetLabel_monthly(int n, DBController db, int type) {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 1 - n; i <= FUTURE_PERIODS; i++) {
            int[] m = month(i);
            String name = PersianDate.getDisplayMonthShamsi(new JalaliCalendar().getGregorianDate(m[0] + "/" + two(m[1]) + "/01"));
            labels.add(type == 2 ? m[0] + "/" + two(m[1]) : type == 1 ? m[0] + "/" + name : name);
        }
        return labels;
    }

    /**
     * "شروع" (start), one "مرحله" (stage) per milestone before the first 0, then "هدف" (goal), for
     * SetEntries_Goal.
     */
    public ArrayList<String> SetLabel_Goal(float g_1, float g_2, float g_3, float g_4, float g_5) {
        ArrayList<String> labels = new ArrayList<>();
        labels.add("شروع");
        float[] g = {g_1, g_2, g_3, g_4, g_5};
        for (int i = 0; i < g.length && g[i] != 0; i++)
            labels.add("مرحله " + (i + 1));
        labels.add("هدف");
        return labels;
    }

    // ---------------------------------------------------------------- series

    /**
     * The start weight, the milestones up to the first 0, then the goal unless the last milestone
     * already is the goal.
     */
    public ArrayList<Entry> SetEntries_Goal(float g_1, float g_2, float g_3, float g_4, float g_5, int goal, float w) {
        ArrayList<Entry> entries = new ArrayList<>();
        entries.add(new Entry(w, 0));
        float[] g = {g_1, g_2, g_3, g_4, g_5};
        for (int i = 0; i < g.length && g[i] != 0; i++)
            entries.add(new Entry(g[i], i + 1));
        if (entries.get(entries.size() - 1).getVal() != goal)
            entries.add(new Entry(goal, entries.size()));
        return entries;
    }

    /**
     * A week (days up to 7): one point per day, carrying the last logged value; longer: the newest
     * days rows. col2 "bmi" gives BMI, and for col "waist" col2 names the packed field.
     */
    public ArrayList<Entry> Chart_Past_thirty(int days, String col, String col2, int year, String monthSt, int month, String s, DBController db) {
        ArrayList<Entry> entries = new ArrayList<>();
        if (days <= 7) {
            for (int i = 0; i < days; i++)
                entries.add(new Entry(value(lastRow(db, day(i - days + 1)), col, col2), i));
        } else {
            ArrayList<HashMap<String, String>> rows = rows(db, days);
            for (int i = 0; i < rows.size(); i++)
                entries.add(new Entry(value(rows.get(i), col, col2), i));
        }
        return entries;
    }

    /**
     * The newest days rows. For col "calori", kind 1 is eaten minus burned (energy - calori), 2
     * eaten (energy), 3 burned (calori); any other col is its own value ("water" from "waist").
     */
    public ArrayList<Entry> Chart_Past_thirty_calori(int days, String col, int kind, int year, String monthSt, int month, String s, DBController db) {
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<HashMap<String, String>> rows = rows(db, days);
        for (int i = 0; i < rows.size(); i++) {
            HashMap<String, String> row = rows.get(i);
            float val;
            if (!col.equals("calori")) val = value(row, col, col);
            else if (kind == 1) val = num(row.get("energy")) - num(row.get("calori"));
            else if (kind == 2) val = num(row.get("energy"));
            else val = num(row.get("calori"));
            entries.add(new Entry(val, i));
        }
        return entries;
    }

    /**
     * One point per logged day of a Shamsi month, at x index day - 1; days without a row are left
     * out.
     */
    public ArrayList<Entry> ChartMonth(String col, String col2, int year, String monthSt, int month, String s, DBController db) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (int d = 1; d <= daysInMonth(year, month); d++) {
            String date = year + "/" + monthSt + "/" + two(d);
            HashMap<String, String> row = db.getLogsDetails(date, date);
            if (!row.isEmpty())
                entries.add(new Entry(value(row, col, col2), d - 1));
        }
        return entries;
    }

    /**
     * Field sub of the packed col ("waist") for each of the last 7 days.
     */
    public ArrayList<Entry> getChartWeek(String col, String col2, String s, DBController db, String sub) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < 7; i++)
            entries.add(new Entry(value(dayRow(db, day(i - 6)), col, sub), i));
        return entries;
    }

    /**
     * The last 7 days of eaten calories (col). When act is 0 (actZero) the day's burned calories
     * are the base the goal is set from, so the line is col itself; otherwise it is col minus the
     * burned calories. With goalLine it is the goal line instead: that base (burned calories, or
     * the BMR of the newest profile) plus offset, as Goal_calculator.calc_goal_calori sets it.
     */
    public ArrayList<Entry> getChartWeek_calori(String col, String col2, String s, DBController db, boolean actZero, boolean goalLine, int offset) {
        ArrayList<Entry> entries = new ArrayList<>();
        int bmr = goalLine && !actZero ? new CaloriCalculator(PersianDate.getCurrentShamsidate()).myBmr() : 0;
        for (int i = 0; i < 7; i++) {
            HashMap<String, String> row = dayRow(db, day(i - 6));
            float val;
            if (goalLine) val = (actZero ? num(row.get("calori")) : bmr) + offset;
            else val = num(row.get(col)) - (actZero ? 0 : num(row.get("calori")));
            entries.add(new Entry(val, i));
        }
        return entries;
    }

    public ArrayList<Entry> getChartWeek_calori(String col, String col2, String s, DBController db, boolean actZero, int offset, boolean goalLine) {
        return getChartWeek_calori(col, col2, s, db, actZero, goalLine, offset);
    }

    /**
     * Column col (for "waist" its field col2) for each of the last 7 days.
     */
    public ArrayList<Entry> getChartWeek_calori_type(String col, String col2, String s, DBController db, boolean actZero, boolean goalLine, int offset, int type) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < 7; i++)
            entries.add(new Entry(value(dayRow(db, day(i - 6)), col, col2), i));
        return entries;
    }

    /**
     * Per day of SetLabel_daily(n): 1 eaten minus burned, 2 eaten (energy), 3 burned (calori), 4
     * the goal (GoalCalculator, or the BMR when there is no goal). constant gives today's goal for
     * every day (the weekly and monthly views).
     */
    public ArrayList<String> Chart_calori_daily(int n, int type, DBController db, HashMap<String, String> logs, Context context, boolean constant) {
        ArrayList<String> values = new ArrayList<>();
        String today = PersianDate.getCurrentShamsidate();
        GoalCalculator goalCalc = type == 4 ? new GoalCalculator(today) : null;
        String goal = "";
        for (int i = 1 - n; i <= FUTURE_DAYS; i++) {
            if (type == 4) {
                if (!constant || goal.isEmpty()) {
                    String date = constant ? today : shamsi(day(i));
                    int g = goalCalc.goal_calori(date);
                    goal = String.valueOf(g != 0 ? g : goalCalc.bmr_calori(date));
                }
                values.add(goal);
            } else {
                HashMap<String, String> row = dayRow(db, day(i));
                float energy = num(row.get("energy")), calori = num(row.get("calori"));
                values.add(String.valueOf(type == 1 ? energy - calori : type == 2 ? energy : calori));
            }
        }
        return values;
    }

    /**
     * Daily average of col per week of SetLabel_weekly (size labels, the current week at size-6).
     */
    public ArrayList<String> Chart_calori_weekly(int size, String col, DBController db) {
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Date start = weekStart(i - (size - 1 - FUTURE_PERIODS));
            values.add(String.valueOf(db.getData_past_average(shamsi(start) + " 00:00:00", shamsi(plusDays(start, 6)) + " 23:59:59", col)));
        }
        return values;
    }

    /**
     * Daily average of col per month of SetLabel_monthly (size labels, the current month at
     * size-6).
     */
    public ArrayList<String> Chart_calori_monthly(int size, String col, DBController db) {
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int[] m = month(i - (size - 1 - FUTURE_PERIODS));
            values.add(String.valueOf(db.getData_past_average_like(m[0] + "/" + two(m[1]) + "/", col)));
        }
        return values;
    }

    /**
     * Column select at the newest n rows where column col changed (DBController.getDISTINCT_Data).
     */
    public ArrayList<Entry> Chart_weight(int n, String col, String select, DBController db) {
        ArrayList<Entry> entries = db.getDISTINCT_Data(n, col, select);
        Collections.reverse(entries);
        return entries;
    }

    /**
     * "MM/dd" of the same rows as Chart_weight(n, col, ...).
     */
    public ArrayList<String> Chart_weight_label(int n, String col, DBController db) {
        ArrayList<String> labels = db.getDISTINCT_lable(n, col);
        Collections.reverse(labels);
        return labels;
    }

    /**
     * Log ids of the same rows as Chart_weight(n, col, ...).
     */
    public ArrayList<String> Chart_weight_id(int n, String col, DBController db) {
        ArrayList<String> ids = db.getWeightId(n, col);
        Collections.reverse(ids);
        return ids;
    }

    /**
     * The raw col ("bodyshape") text at the newest n rows where it changed.
     */
    public ArrayList<String> Chart_Size(int n, String col, DBController db) {
        ArrayList<String> sizes = db.getDISTINCT_Data_String(n, col);
        Collections.reverse(sizes);
        return sizes;
    }

    /**
     * Measurement key of col ("bodyshape") for each of the last n days, carrying the last logged
     * value.
     */
    public ArrayList<Entry> Chart_Size(int n, String col, String key, DBController db) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < n; i++)
            entries.add(new Entry(size(lastRow(db, day(i - n + 1)).get(col), key), i));
        return entries;
    }
}
