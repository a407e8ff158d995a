/*
 * Hosts a three-tab calorie screen and keeps the chosen diary day in default shared preferences,
 * under keys such as "calori_day", "tomorrow" and "calori_day_tomorrow", for other code to read.
 * onCreate builds the tabs, runs setDate once to turn the stored "calori_day_id" into a Persian
 * date string, and wires the two header buttons. The today button opens a month-grid dialog,
 * driven by the shared shamsi_year/shamsi_month fields and a Gregorian Calendar placed on the
 * shown month's first day. For each month it must run setMonth, then getdaysList, then
 * TableOfDays. After any date change, the same adapter is set on the ViewPager again so its pages
 * are rebuilt, and the saved page index is restored.
 */
package ir.soldeno.mankan.pagers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.JalaliCalendar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.DateCalculator;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.PremiumCalculator;
import ir.soldeno.mankan.food.FoodFragment;
import ir.soldeno.mankan.food.calori_counter;
import ir.soldeno.mankan.food.calori_counter_daily;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that owns the date selection; it writes choices to preferences rather than passing them
 * to the tab fragments directly.
 */
public class calori_counter_pager extends AppCompatActivity {

    private ViewPager viewPager;
    private FragmentPagerItemAdapter adapter;
    /**
     * Tab index taken from the "page" intent extra (0 when absent) and reused every time the pager
     * is rebuilt, so a reload keeps the user on the same tab.
     */
    private int page;
    private LinearLayout Mainbmi;
    /**
     * Default shared preferences; mState_editor below is the single editor used for every write,
     * each followed by commit().
     */
    private SharedPreferences state_panel;
    private SharedPreferences.Editor mState_editor;
    private boolean light_theme;
    private GridView calendarView;
    private String ShamsiDate;
    /**
     * Row maps fed to the grid's SimpleAdapter; rebuilt from list_days_hash by TableOfDays and
     * created fresh on each dialog_calendar call.
     */
    private List<HashMap<String, Object>> list_days;
    private TextView TxtMonth, TxtYear, today, tomorrowBtn;
    private Calendar calendar;
    /**
     * Persian year and month shown in the calendar dialog; the arrow handlers change them and
     * every cell label, click and colour is built from them, so they must move before the grid is
     * refilled.
     */
    private int shamsi_day, shamsi_month, shamsi_year;
    /**
     * One entry per grid cell: blank strings for the leading padding cells, then day numbers as
     * text.
     */
    private ArrayList<String> list_days_hash = new ArrayList<>();
    /**
     * now is fixed when the activity is created and is the cut-off for which calendar days count
     * as past.
     */
    private Date now = new Date(), MiladiDate;
    private Typeface typeface, typeface_Medium, typeface_Bold, icon;
    private String TAG = "calori_counter_pager_tag", myDate, miladiDate_st, Date_6, Date_5, Date_4, Date_3, Date_2, Date_1, Date_0;
    private DateCalculator dateCalc = new DateCalculator();
    /**
     * Runtime mirror of the "tomorrow" preference; premium stays false until checkPremium runs at
     * the end of onCreate.
     */
    private boolean tomorrow = false, premium;
    private String date;
    private FontCalculator fontCalc = new FontCalculator();
    private PremiumCalculator calcPremium = new PremiumCalculator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_tabs);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to 0, the first tab; with no intent at all page keeps its
            // default of 0.
            page = intent.getIntExtra("page", 0);
        }

        //typeface
        Mainbmi = (LinearLayout) findViewById(R.id.HeaderSimpleTab);
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        icon = fontCalc.icon();
        TextView back = (TextView) findViewById(R.id.Txt_back);
        today = (TextView) findViewById(R.id.Txt_filter_1);
        tomorrowBtn = (TextView) findViewById(R.id.Txt_filter_2);
        back.setTypeface(icon);
        today.setTypeface(typeface_Bold);
        tomorrowBtn.setTypeface(typeface_Bold);
        today.setText("امروز");
        tomorrowBtn.setText("فردا");
        tomorrowBtn.setVisibility(View.VISIBLE);

        //Share
        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        mState_editor = state_panel.edit();
        light_theme = state_panel.getBoolean("light_theme", true);
        ShamsiDate = PersianDate.getCurrentShamsidate();
        MiladiDate = new Date();
        // Builds the current Gregorian date as year/month/day with no zero padding (March 7
        // becomes Y/3/7); it is the base for every day offset in setDate and the tomorrow handler.
        miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();


        // Tab titles and fragment classes are paired in order, so the extra "page" value 0, 1 or 2
        // picks daily, counter or plate analysis.
        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("روزانه", calori_counter_daily.class)
                .add("کالری شمار", calori_counter.class)
                .add("آنالیز بشقاب", FoodFragment.class)
                .create());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(page);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);

        // The first child of SmartTabLayout is the strip holding the tab title views, whose fonts
        // are set next.
        LinearLayout ly = (LinearLayout) viewPagerTab.getChildAt(0);
        changeTabsTitleTypeFace(ly, 0);
        //Status Bar Color
        ColorStatusBar nbar = new ColorStatusBar();
        nbar.darkenStatusBar(this, R.color.BACKGROUND_COLOR);

        // Light status bar icons are only asked for when the stored theme is light (the default).
        if (light_theme)//light theme
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        //close
        back.setOnClickListener(view -> finish());

        today.setOnClickListener(view -> {
            dialog_calendar();
        });

        // Every launch starts with "tomorrow" off, matching the field's initial false, so a
        // leftover true from an earlier session is cleared.
        mState_editor.putBoolean("tomorrow", false);
        mState_editor.commit();
        tomorrowBtn.setOnClickListener(view -> {
            final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.image_button);
            tomorrowBtn.startAnimation(myAnim);
            // Non-premium users get only the purchase prompt; the state does not change.
            if (premium) {
                // progressDialog_mankan
                final Dialog dialog = new Dialog(calori_counter_pager.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//transparent background
                dialog.setContentView(R.layout.progress_dialog_mankan);
                ImageView img_progress = (ImageView) dialog.findViewById(R.id.img_progress);
                Animation rotateAnimation;
                rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_line);
                img_progress.startAnimation(rotateAnimation);
                img_progress.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_dialog, null));
                dialog.show();

                // Toggle: turning tomorrow off restores the outlined style and re-enables the
                // today button; turning it on greys the today button out (alpha 0.5, disabled) so
                // a past day can't be picked together with tomorrow.
                if (tomorrow) {
                    mState_editor.putBoolean("tomorrow", false);
                    mState_editor.commit();
                    tomorrow = false;
                    tomorrowBtn.setBackgroundResource(R.drawable.round_shape_all_full_outline);
                    tomorrowBtn.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
                    today.setEnabled(true);
                    today.setAlpha(1f);
                } else {
                    mState_editor.putBoolean("tomorrow", true);
                    mState_editor.commit();
                    tomorrow = true;
                    tomorrowBtn.setBackgroundResource(R.drawable.round_shape_all_egg);
                    tomorrowBtn.setTextColor(getResources().getColor(R.color.Gray_7));
                    today.setEnabled(false);
                    today.setAlpha(0.5f);
                }

                // Tomorrow's Persian date is derived from miladiDate_st plus one day through the
                // DateCalculator conversion chain, using the same steps as setDate with offset 1.
                // It is written on both toggle paths.
                Date add_day = dateCalc.convertStringToDateMiladi(dateCalc.getAdd_DayDate(1, miladiDate_st));
                long add_day_st = add_day.getTime();
                Date dateObject = new Date(add_day_st);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                String stringDate = formatter.format(dateObject);
                String miladi_day = dateCalc.getMiladiDateFromPersianSlash(stringDate);
                String shamsiDate_st_2 = dateCalc.getPersianDateFromMiladi(dateCalc.convertStringToDateMiladi(miladi_day));
                mState_editor.putString("calori_day_tomorrow", shamsiDate_st_2);
                mState_editor.commit();

                //progress bar
                Handler handler = new Handler();
                // After 500 ms the same adapter is set again, which makes the ViewPager build its
                // pages anew after the preference writes above; setCurrentItem then returns to the
                // saved tab.
                handler.postDelayed(() -> {
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(page);
                    dialog.dismiss();
                }, 500);
            } else {
                //dialog_ask
                dialog_ask();
            }
        });
        // Must run after the preference editor and the today view are ready, since it both writes
        // "calori_day" and relabels the today button.
        setDate();

        //check premium
        checkPremium();
    }

    /**
     * Works out the Persian dates for today and the six days before it (Date_0 is today, Date_6 is
     * six days back), then picks one by the stored "calori_day_id". It saves that pick as
     * "calori_day" and shows it on the today button.
     */
    private void setDate() {

        // Each block does the same steps for one offset: shift miladiDate_st by the offset, parse
        // it, format it as yyyy/MM/dd, then pass it through the two DateCalculator conversions to
        // get a Persian date string.
        Date add_day = dateCalc.convertStringToDateMiladi(dateCalc.getAdd_DayDate(0, miladiDate_st));
        long add_day_st = add_day.getTime();
        Date dateObject = new Date(add_day_st);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        String stringDate = formatter.format(dateObject);
        String miladi_day = dateCalc.getMiladiDateFromPersianSlash(stringDate);
        Date_0 = dateCalc.getPersianDateFromMiladi(dateCalc.convertStringToDateMiladi(miladi_day));

        Date add_day_1 = dateCalc.convertStringToDateMiladi(dateCalc.getAdd_DayDate(-1, miladiDate_st));
        long add_day_1_st = add_day_1.getTime();
        Date dateObject_1 = new Date(add_day_1_st);
        SimpleDateFormat formatter_1 = new SimpleDateFormat("yyyy/MM/dd");
        String stringDate_1 = formatter_1.format(dateObject_1);
        String miladi_day_1 = dateCalc.getMiladiDateFromPersianSlash(stringDate_1);
        Date_1 = dateCalc.getPersianDateFromMiladi(dateCalc.convertStringToDateMiladi(miladi_day_1));

        Date add_day_2 = dateCalc.convertStringToDateMiladi(dateCalc.getAdd_DayDate(-2, miladiDate_st));
        long add_day_2_st = add_day_2.getTime();
        Date dateObject_2 = new Date(add_day_2_st);
        SimpleDateFormat formatter_2 = new SimpleDateFormat("yyyy/MM/dd");
        String stringDate_2 = formatter_2.format(dateObject_2);
        String miladi_day_2 = dateCalc.getMiladiDateFromPersianSlash(stringDate_2);
        Date_2 = dateCalc.getPersianDateFromMiladi(dateCalc.convertStringToDateMiladi(miladi_day_2));

        Date add_day_3 = dateCalc.convertStringToDateMiladi(dateCalc.getAdd_DayDate(-3, miladiDate_st));
        long add_day_3_st = add_day_3.getTime();
        Date dateObject_3 = new Date(add_day_3_st);
        SimpleDateFormat formatter_3 = new SimpleDateFormat("yyyy/MM/dd");
        String stringDate_3 = formatter_3.format(dateObject_3);
        String miladi_day_3 = dateCalc.getMiladiDateFromPersianSlash(stringDate_3);
        Date_3 = dateCalc.getPersianDateFromMiladi(dateCalc.convertStringToDateMiladi(miladi_day_3));

        Date add_day_4 = dateCalc.convertStringToDateMiladi(dateCalc.getAdd_DayDate(-4, miladiDate_st));
        long add_day_4_st = add_day_4.getTime();
        Date dateObject_4 = new Date(add_day_4_st);
        SimpleDateFormat formatter_4 = new SimpleDateFormat("yyyy/MM/dd");
        String stringDate_4 = formatter_4.format(dateObject_4);
        String miladi_day_4 = dateCalc.getMiladiDateFromPersianSlash(stringDate_4);
        Date_4 = dateCalc.getPersianDateFromMiladi(dateCalc.convertStringToDateMiladi(miladi_day_4));

        Date add_day_5 = dateCalc.convertStringToDateMiladi(dateCalc.getAdd_DayDate(-5, miladiDate_st));
        long add_day_5_st = add_day_5.getTime();
        Date dateObject_5 = new Date(add_day_5_st);
        SimpleDateFormat formatter_5 = new SimpleDateFormat("yyyy/MM/dd");
        String stringDate_5 = formatter_5.format(dateObject_5);
        String miladi_day_5 = dateCalc.getMiladiDateFromPersianSlash(stringDate_5);
        Date_5 = dateCalc.getPersianDateFromMiladi(dateCalc.convertStringToDateMiladi(miladi_day_5));

        Date add_day_6 = dateCalc.convertStringToDateMiladi(dateCalc.getAdd_DayDate(-6, miladiDate_st));
        long add_day_6_st = add_day_6.getTime();
        Date dateObject_6 = new Date(add_day_6_st);
        SimpleDateFormat formatter_6 = new SimpleDateFormat("yyyy/MM/dd");
        String stringDate_6 = formatter_6.format(dateObject_6);
        String miladi_day_6 = dateCalc.getMiladiDateFromPersianSlash(stringDate_6);
        Date_6 = dateCalc.getPersianDateFromMiladi(dateCalc.convertStringToDateMiladi(miladi_day_6));

        // "calori_day_id" counts from the oldest day: id = 6 - offset, so 6 (the default) is
        // today, 5 is yesterday and 0 is six days back. An id outside 0..6 matches no case and
        // keeps the Date_0 set just above.
        int pos = state_panel.getInt("calori_day_id", 6);
        myDate = Date_0;
        switch (pos) {
            case 6:
                myDate = Date_0;
                break;
            case 5:
                myDate = Date_1;
                break;
            case 4:
                myDate = Date_2;
                break;
            case 3:
                myDate = Date_3;
                break;
            case 2:
                myDate = Date_4;
                break;
            case 1:
                myDate = Date_5;
                break;
            case 0:
                myDate = Date_6;
                break;
        }
        //save Date
        mState_editor.putString("calori_day", myDate);
        mState_editor.commit();
        // The label reads "today" only when the chosen date equals the current Persian date text
        // exactly; otherwise the date itself is shown on the filled background.
        if (myDate.equalsIgnoreCase(ShamsiDate)) {
            today.setText("امروز");
            today.setBackgroundResource(R.drawable.round_shape_all_full_outline);
        } else {
            today.setText(myDate);
            today.setBackgroundResource(R.drawable.round_shape_all_egg);
        }
    }

    /**
     * Opens a Persian month calendar starting at the current month; clicking a past day stores it
     * as "calori_day" and rebuilds the pager. The arrows step between months and refill the grid
     * through setMonth, getdaysList and TableOfDays, in that order.
     */
    public void dialog_calendar() {
        final Dialog dialog_cal = new Dialog(this);
        dialog_cal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_cal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//transparent background
        dialog_cal.setContentView(R.layout.dialog_calendar);
        TextView close, arrow_rihgt, arrow_left, calendar_days_1, calendar_days_2, calendar_days_3, calendar_days_4, calendar_days_5, calendar_days_6, calendar_days_7;
        close = (TextView) dialog_cal.findViewById(R.id.Txt_close);
        TxtYear = (TextView) dialog_cal.findViewById(R.id.txt_year);
        arrow_left = (TextView) dialog_cal.findViewById(R.id.txt_arrow_left);
        arrow_rihgt = (TextView) dialog_cal.findViewById(R.id.txt_arrow_right);
        TxtMonth = (TextView) dialog_cal.findViewById(R.id.txt_month);
        calendarView = (GridView) dialog_cal.findViewById(R.id.calendar_gridview);
        // A new list per dialog; TableOfDays clears and refills it for every month shown.
        list_days = new ArrayList<>();

        calendar_days_1 = (TextView) dialog_cal.findViewById(R.id.txt_calendar_days_1);
        calendar_days_2 = (TextView) dialog_cal.findViewById(R.id.txt_calendar_days_2);
        calendar_days_3 = (TextView) dialog_cal.findViewById(R.id.txt_calendar_days_3);
        calendar_days_4 = (TextView) dialog_cal.findViewById(R.id.txt_calendar_days_4);
        calendar_days_5 = (TextView) dialog_cal.findViewById(R.id.txt_calendar_days_5);
        calendar_days_6 = (TextView) dialog_cal.findViewById(R.id.txt_calendar_days_6);
        calendar_days_7 = (TextView) dialog_cal.findViewById(R.id.txt_calendar_days_7);

        close.setTypeface(icon);
        TxtYear.setTypeface(typeface_Bold);
        arrow_left.setTypeface(icon);
        arrow_rihgt.setTypeface(icon);
        TxtMonth.setTypeface(typeface_Bold);
        calendar_days_1.setTypeface(typeface_Bold);
        calendar_days_2.setTypeface(typeface_Bold);
        calendar_days_3.setTypeface(typeface_Bold);
        calendar_days_4.setTypeface(typeface_Bold);
        calendar_days_5.setTypeface(typeface_Bold);
        calendar_days_6.setTypeface(typeface_Bold);
        calendar_days_7.setTypeface(typeface_Bold);

        calendar = Calendar.getInstance();
        // Resets the shown month and year to the ones containing now, so each dialog opening
        // starts at the current month, whatever earlier arrow clicks did.
        shamsi_day = PersianDate.getDayShamsi(now);
        shamsi_month = PersianDate.getMonthShamsi(now);
        shamsi_year = PersianDate.getYearShamsi(now);

        //set first day of month
        Date firstMonth = null;
        String month;
        // Months are zero-padded so the text has the form year/MM/01, the form handed to
        // JalaliCalendar.getGregorianDate here and in the arrow handlers.
        if (shamsi_month < 10)
            month = "0" + shamsi_month;
        else
            month = String.valueOf(shamsi_month);
        String data = shamsi_year + "/" + month + "/01";
        JalaliCalendar jalcalendar = new JalaliCalendar();
        firstMonth = jalcalendar.getGregorianDate(data);

        // The Gregorian Calendar is placed on the first of the shown month so getdaysList can read
        // that day's weekday.
        calendar.setTime(firstMonth);
        setMonth(now);

        //setup calendar days
        getdaysList();
        TableOfDays();

        calendarView.setOnItemClickListener((AdapterView<?> adapterView, View view, int position, long l) -> {
            // Blank padding cells are ignored; a day cell is rebuilt as a zero-padded Persian
            // date, e.g. month 3 and day 7 of year Y give Y/03/07, the same format compared
            // against ShamsiDate.
            if (!list_days_hash.get(position).equalsIgnoreCase("")) {
                String m;
                String d;
                if (shamsi_month < 10)
                    m = "0" + shamsi_month;
                else
                    m = String.valueOf(shamsi_month);

                if (list_days_hash.get(position).length() < 2)
                    d = "0" + list_days_hash.get(position);
                else
                    d = list_days_hash.get(position);

                String Date = shamsi_year + "/" + m + "/" + d;

                JalaliCalendar jalcalendar1 = new JalaliCalendar();
                Date checkDay = jalcalendar1.getGregorianDate(Date);
                // Only days whose converted instant is before now are accepted; clicks on later
                // days do nothing and the dialog stays open.
                if (checkDay.getTime() < now.getTime()) {
                    mState_editor.putString("calori_day", Date);
                    mState_editor.commit();
                    // Setting the adapter again makes the pages rebuild after the new "calori_day"
                    // is committed.
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(page);

                    if (Date.equalsIgnoreCase(ShamsiDate)) {
                        today.setText("امروز");
                        today.setBackgroundResource(R.drawable.round_shape_all_full_outline);
                    } else {
                        today.setText(Date);
                        today.setBackgroundResource(R.drawable.round_shape_all_egg);
                    }

                    dialog_cal.dismiss();
                }
            }
        });

        //set Calendar Month back
        arrow_left.setOnClickListener(view -> {
            Date previousMonth;
            // Stepping back from month 1 wraps to month 12 of the year before; the year must
            // change here because setMonth and every later date string read shamsi_year.
            if (shamsi_month == 1) {
                shamsi_year = shamsi_year - 1;
                shamsi_month = 12;
            } else {
                shamsi_month = shamsi_month - 1;
            }
            String mm, data_Prev;
            if (shamsi_month < 10)
                mm = "0" + shamsi_month;
            else
                mm = String.valueOf(shamsi_month);

            data_Prev = shamsi_year + "/" + mm + "/01";
            JalaliCalendar jalcalendar1 = new JalaliCalendar();
            previousMonth = jalcalendar1.getGregorianDate(data_Prev);
            calendar.setTime(previousMonth);
            setMonth(previousMonth);

            getdaysList();
            TableOfDays();
        });

        //set Calendar Month next
        arrow_rihgt.setOnClickListener((View view) -> {
            Date nextMonth;
            // Stepping forward from month 12 wraps to month 1 of the next year.
            if (shamsi_month == 12) {
                shamsi_year = shamsi_year + 1;
                shamsi_month = 1;
            } else {
                shamsi_month = shamsi_month + 1;
            }

            String mm, data_Prev;
            if (shamsi_month < 10)
                mm = "0" + shamsi_month;
            else
                mm = String.valueOf(shamsi_month);

            data_Prev = shamsi_year + "/" + mm + "/01";
            JalaliCalendar jalcalendar1 = new JalaliCalendar();
            nextMonth = jalcalendar1.getGregorianDate(data_Prev);
            calendar.setTime(nextMonth);
            setMonth(nextMonth);

            getdaysList();
            TableOfDays();
        });

        close.setOnClickListener(view -> dialog_cal.dismiss());
        dialog_cal.show();
    }

    //set Month Year on TextView
    private void setMonth(Date date) {
        String month_name = PersianDate.getDisplayMonthShamsi(date);
        TxtMonth.setText(month_name + " ماه");

        TxtYear.setText(String.valueOf(shamsi_year));
    }

    //show days as template
    public void TableOfDays() {
        list_days.clear();
        for (int i = 0; i < list_days_hash.size(); i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", list_days_hash.get(i));
            list_days.add(map);
        }

        //set days to calendar month
        String[] from = {"title"};
        int[] to = {R.id.txt_day};
        // The list_icon layout passed here is never inflated: getView always hands super a
        // non-null view built from list_calendar_days, and SimpleAdapter binds "title" into that
        // view's txt_day.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, list_days, R.layout.list_icon, from, to) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.list_calendar_days, null);
                }
                TextView Txt_day = (TextView) convertView.findViewById(R.id.txt_day);
                TextView Txt_day_back = (TextView) convertView.findViewById(R.id.txt_day_back);
                Txt_day.setTypeface(typeface_Bold);
                Txt_day_back.setTypeface(icon);

                String temp = list_days.get(position).get("title").toString();
                //set today to circle
                if (temp.equalsIgnoreCase("")) {
                } else {
                    String m, tempCurrent;
                    if (shamsi_month < 10)
                        m = "0" + shamsi_month;
                    else
                        m = String.valueOf(shamsi_month);

                    // Single-digit day numbers get a leading zero so tempCurrent can match
                    // ShamsiDate text exactly.
                    if (temp.length() == 1) {
                        tempCurrent = shamsi_year + "/" + m + "/0" + temp;
                    } else {
                        tempCurrent = shamsi_year + "/" + m + "/" + temp;
                    }

                    Log.d(TAG, "tempCurrent: " + tempCurrent);
                    // The current day gets the highlighted background glyph; other days get the
                    // plain glyph, with days after now drawn in the faded colour and days up to
                    // now in the normal colour.
                    if (tempCurrent.equalsIgnoreCase(ShamsiDate)) {
                        Txt_day_back.setTextColor(getResources().getColor(R.color.egg));
                        Txt_day_back.setText("\ue094");
                        Txt_day.setTextColor(getResources().getColor(R.color.Gray_7_1));
                    } else {
                        Txt_day_back.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        Txt_day_back.setText("\ue270");

                        JalaliCalendar jalcalendar1 = new JalaliCalendar();
                        Date checkDay = jalcalendar1.getGregorianDate(tempCurrent);
                        if (checkDay.getTime() > now.getTime()) {
                            Txt_day.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        } else {
                            Txt_day.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
                        }
                    }
                }
                return super.getView(position, convertView, parent);
            }
        };
        calendarView.setAdapter(simpleAdapter);
    }

    //get all days of month
    private void getdaysList() {
        //get days of month
        list_days_hash.clear();
        int day = 0, month = 0, year = 0;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, read here for the first of
        // the shown month.
        day = calendar.get(Calendar.DAY_OF_WEEK);

        Log.d(TAG, "calendar: " + calendar);
        Log.d(TAG, "year: " + year);
        Log.d(TAG, "month: " + month);
        Log.d(TAG, "day: " + day);
        Log.d(TAG, "shamasi_month: " + shamsi_month);
        Log.d(TAG, "ShamsiDate: " + ShamsiDate);

        //set space for days (week starts on Saturday)
        switch (day) {
            case 2:
                list_days_hash.add("");
                list_days_hash.add("");
                break;
            case 3:
                list_days_hash.add("");
                list_days_hash.add("");
                list_days_hash.add("");
                break;
            case 4:
                list_days_hash.add("");
                list_days_hash.add("");
                list_days_hash.add("");
                list_days_hash.add("");
                break;
            case 5:
                list_days_hash.add("");
                list_days_hash.add("");
                list_days_hash.add("");
                list_days_hash.add("");
                list_days_hash.add("");
                break;
            case 6:
                list_days_hash.add("");
                list_days_hash.add("");
                list_days_hash.add("");
                list_days_hash.add("");
                list_days_hash.add("");
                list_days_hash.add("");
                break;
            case 1:
                list_days_hash.add("");
                break;
        }

        // Days 1 to 29 exist in every month; the tail below adds the rest.
        for (int i = 1; i < 30; i++) {
            String d = i + "";
            list_days_hash.add(d);
        }

        // Months 1 to 6 have 31 days and months 7 to 11 have 30. Month 12 gets day 30 only when
        // checkKabiseh returns true; otherwise it stops at 29.
        if (shamsi_month < 7) {
            list_days_hash.add("30");
            list_days_hash.add("31");
        } else if (shamsi_month < 12) {
            list_days_hash.add("30");
        } else if (checkKabiseh()) {
            list_days_hash.add("30");
        }
    }

    //check if year is kabise or not;
    private boolean checkKabiseh() {
        // Returns true when the shown Persian year mod 33 is one of 1, 5, 9, 13, 17, 22, 26 or 30.
        // For example, a year that leaves remainder 22 gives month 12 thirty days, and one that
        // leaves 23 gives it twenty-nine.
        int tempYear = shamsi_year % 33;
        if (tempYear == 1 || tempYear == 5 || tempYear == 9 || tempYear == 13 || tempYear == 17 || tempYear == 22 || tempYear == 26 || tempYear == 30) {
            return true;
        } else {
            return false;
        }
    }

    //changeTabsTitleTypeFace
    public void changeTabsTitleTypeFace(LinearLayout ly, int pageTab) {
        for (int j = 0; j < ly.getChildCount(); j++) {
            TextView Txt_tabs = (TextView) ly.getChildAt(j);
            Txt_tabs.setTypeface(typeface_Bold);
            if (j == pageTab) {
                Txt_tabs.setTypeface(typeface_Bold);
            }
        }
    }

    //dialog ask
    public void dialog_ask() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//transparent background
        dialog.setContentView(R.layout.dialog_ask);
        TextView question_title, button1, button2, Txt_close;
        question_title = (TextView) dialog.findViewById(R.id.main_question_title);
        button1 = (TextView) dialog.findViewById(R.id.main_button1);
        button2 = (TextView) dialog.findViewById(R.id.main_button2);
        Txt_close = (TextView) dialog.findViewById(R.id.Txt_close);

        question_title.setText("برای استفاده از امکان ثبت کالری شماری روز بعد باید اشتراک مانکن را داشته باشید. ");
        button2.setText("خرید اشتراک");
        button1.setText(getResources().getString(R.string.main_update_answer_no));

        button2.setOnClickListener(v -> {
            Intent intent_go = new Intent(calori_counter_pager.this, IAB_reDirect.class);
            intent_go.putExtra("gift_coin", "-");
            startActivity(intent_go);
            // The dialog is dismissed after startActivity, so returning from the purchase screen
            // does not bring the prompt back.
            dialog.dismiss();
        });
        button1.setOnClickListener(v -> dialog.dismiss());
        Txt_close.setOnClickListener(v -> dialog.dismiss());

        question_title.setTypeface(typeface_Medium);
        button1.setTypeface(typeface_Bold);
        button2.setTypeface(typeface_Bold);
        Txt_close.setTypeface(icon);
        dialog.show();
    }

    /**
     * Reads premium status once; premium is not refreshed later in this activity, so a purchase
     * made while it stays open is not seen until it is created again.
     */
    private void checkPremium() {
        premium = calcPremium.ifPremium();
    }
}
