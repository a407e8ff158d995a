/*
 * Builds one personal reminder on screen and schedules its alarms with AlarmManager. first_load
 * fills a large set of String fields from one of three sources: a database row when editing, an
 * intent map when get_remember is set, or built-in defaults. Listeners and small dialogs then
 * rewrite those same fields, and update() copies them back into the views. Chosen times collect in
 * list_time, and repeat days collect in the week_1..week_7 flags, unless a single fixed date is
 * chosen through add_date. Saving runs add_remember, which writes the fields through
 * DatabaseHandler_remember and then submit_alarm, which turns each time in list_time into wake-up
 * broadcasts aimed at Receiver.
 */
package ir.soldeno.mankan.remember;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.ExtendClass.CustomNumberPicker;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.SpinnerListAdapter_ligh;
import ir.soldeno.mankan.calculator.DateCalculator;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.calcVersion;
import ir.soldeno.mankan.database.DatabaseHandler_remember;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Almost all state lives in mutable fields that the listeners share. Any handler that reads them
 * must run after first_load has filled them. update() calls equalsIgnoreCase and parseFloat on
 * if_sound, if_vibrate, if_notification, remember_page and song_volume with no null checks, so
 * each of these must hold a string before update() first runs.
 */
public class remember_add extends Activity {
    // color

    private int BASE_COLOR;
    /**
     * TEXT_COLOR and the color fields below hold resolved color ints that setColor picks for the
     * current theme. setTheme and the time-list rows read them, so setColor has to run before
     * either one.
     */
    private int TEXT_COLOR;
    /**
     * Unlike the fields around it, this holds a color resource id and not a resolved color int.
     */
    private int BASE_COLOR_STATUS;
    private int SEMI_TEXT_COLOR;
    private int WEEK_TEXT_COLOR;
    private int FRAME_LINE;


    /**
     * Set from the "get_remember" extra. When true, first_load takes the reminder's fields from
     * queryValues_intent instead of the database or the defaults. It also hides the fixed-date
     * button.
     */
    private boolean get_remember;
    /**
     * Row key from the "remember_id" extra. first_load uses it to load the row in edit mode, and
     * add_remember uses it to update that same row.
     */
    private String id_edit = "";
    /**
     * Replaced in onCreate by the "add_remember" serializable extra, so it is null when that extra
     * is absent. Only the get_remember branch of first_load reads it.
     */
    private HashMap<String, String> queryValues_intent = new HashMap<>();

    /**
     * True right after a row is removed. The next rebuild of the time list then does not replay
     * the slide-in animation on the last row. Adding a time sets it back to false.
     */
    private boolean close_list = false;
    /**
     * Labels for the alert-type spinner. Their index order (sound, vibrate, both, notification) is
     * the contract shared by onItemSelected and the setSelection calls in update().
     */
    private ArrayList<String> localArray_1;
    private SpinnerListAdapter_ligh local_1_Adapter;
    /**
     * Divider drawable that setDividerColor writes into each NumberPicker by reflection. setColor
     * must assign it before then.
     */
    private Drawable LINE_NUMPICKER;
    private DatabaseHandler_remember db_remember;
    private CustomNumberPicker numPicker_1, numPicker_2, numPicker_3;
    /**
     * Read from the "light_theme" preference, with true as the default. It chooses the palette in
     * setColor and the styling in setTheme and in the date dialog.
     */
    private boolean light_theme;
    /**
     * Set from the "remember_edit" extra. When true, first_load loads the row named by id_edit,
     * and add_remember updates that row instead of inserting a new one.
     */
    private boolean edit;
    private Date MiladiDate;
    /**
     * Snapshot of the moment onCreate ran. The C* fields below are read from it once and are not
     * refreshed later.
     */
    private Calendar calendar;
    /**
     * Cmonth is 1-based because onCreate adds 1, and Chour is the 12-hour Calendar.HOUR value from
     * 0 to 11. In the get_remember path, Cyear, Cmonth and Cday are overwritten from
     * remember_date. submit_alarm then uses them as the one-off day when no weekday is set.
     */
    private int Cyear, Cmonth, Cday, CdayWeek, Chour, Cminute, Cweek;
    private TextView Txt_add_time, Txt_back, Txt_time_title, Txt_week_title, Txt_alarm_type_title, Txt_alarm_song_title,
            Txt_snooze_title, Txt_name_ttile, Txt_note_title, Txt_remember_page, Txt_personal_title, Txt_personal_icon;
    private Typeface Icon;
    private Typeface typeface, typeface_Medium, typeface_Bold;
    private Spinner alert_spinner;
    private ListView listTime;
    private TextView Txt_week_1, Txt_week_2, Txt_week_3, Txt_week_4, Txt_week_5, Txt_week_6, Txt_week_7;
    private LinearLayout linear_save, linear_song_volume, linear_song, linear_week, linear_remember_page;
    private String ShamsiDate;
    private FrameLayout frame_bottom, frame_1, frame_2, frame_3, frame_4, frame_song, frame_6, frame_7, frame_8, frame_9;
    private ScrollView scroolViewl;
    private RelativeLayout relative_day_1, relative_day_2, relative_day_3, relative_day_4, relative_day_5, relative_day_6, relative_day_7, relatve_base;
    /**
     * Repeat-day flags. submit_alarm passes week_1 as Calendar.SATURDAY (7), week_2 as SUNDAY (1),
     * and so on up to week_7 as FRIDAY (6). clickOn_day encodes them into if_replay_week as the
     * digits 1 to 7.
     */
    private boolean week_1, week_2, week_3, week_4, week_5, week_6, week_7, week;
    private TextView Txt_empty_time, Txt_empty_close, Txt_add_date, Txt_add_date_title;
    private TextView Txt_sound_icon, Txt_snooze, Txt_name, Txt_note, Txt_save, Txt_cancel, Txt_alarm_song;
    private Switch switchButton;
    private String s_year, s_month, s_day;
    private int shamsi_year, shamsi_month, shamsi_day;
    private String pm_am;
    /**
     * add_date is true in single-date mode, where weekday buttons are disabled. save_up records
     * whether the save panel has already been slid up, so each translationYBy is applied only once
     * in each direction.
     */
    private boolean add_date, save_up = false;
    /**
     * if_replay_day holds every time title joined by "-". if_replay_week holds selected day digits
     * joined by ",". remember_date holds the fixed or current date string that is stored and used
     * in scheduling.
     */
    private String add_date_date, miladiDate_st, if_replay_day, if_replay_week, remember_date, if_notification;
    /**
     * song_volume is a decimal string such as "0.7", or "-1", which update() treats as "leave the
     * seek bar where it is". The flag-like fields hold "true" or "false" and are compared with
     * equalsIgnoreCase.
     */
    private String remember_page, song_volume, if_sound, if_vibrate = "", desc, status, id_name, Req;
    private String remember_type, name, color, icon_id, note_string, snooze, snooze_time, snooze_type, req_notif, song_name;
    private HashMap<String, Object> list_edit;
    /**
     * Set to the current millis at each save. It becomes the REQ column and the intent action of
     * every alarm scheduled in that save.
     */
    private long unique_req;
    /**
     * Each list_time row holds a single "title" key formatted as "mm : hh label". submit_alarm
     * depends on that exact spacing.
     */
    private List<HashMap<String, Object>> list_time, list_icon, list_color, list_time_temp;
    private GridView g_view_icon, G_view_color;
    private FrameLayout Frame_pattern;
    private Dialog dialog_editText, dialog_snooze, dialog_personal, dialog_ask;
    private SeekBar seekbar;
    private Uri uri_ringtone;
    private Ringtone currentRingtone;
    private MediaPlayer player;
    /**
     * Default shared preferences. They provide the theme flag and the one-time battery-dialog
     * flag, and the editor persists that flag.
     */
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_panel_editor;

    private final String TAG = "remember_add_tag";
    private FontCalculator fontCalc = new FontCalculator();
    private DateCalculator dateCalc = new DateCalculator();
    private calcVersion mVersion = new calcVersion();

    /**
     * Order matters here. Intent extras, the theme palette and fonts are read first. first_load
     * then fills the reminder fields, and only after that are the listeners attached that read or
     * write those fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remember_add_layout);


        Intent intent = getIntent();
        if (intent != null) {
            // Every extra falls back to false or null when absent, which selects the plain "new
            // reminder" defaults in first_load.
            edit = intent.getBooleanExtra("remember_edit", false);
            get_remember = intent.getBooleanExtra("get_remember", false);
            id_edit = intent.getStringExtra("remember_id");
            // Unchecked cast. The extra must be a HashMap of String to String for the get_remember
            // path to work.
            queryValues_intent = (HashMap<String, String>) intent.getSerializableExtra("add_remember");
        }

        state_panel = PreferenceManager.getDefaultSharedPreferences(this);

        state_panel_editor = state_panel.edit();

        light_theme = state_panel.getBoolean("light_theme", true);

        // Must come before setDividerColor and setTheme, which use LINE_NUMPICKER and the color
        // ints assigned here.
        setColor();

        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();

        db_remember = new DatabaseHandler_remember(this);

        //  برای آگه اد تاریخ و شمسی قرار دادم
        ShamsiDate = PersianDate.getCurrentShamsidate();
        // Today's Persian date becomes the creation date for new reminders. The edit path
        // overwrites it with the stored value.
        add_date_date = ShamsiDate;

        // برای ست کردن تاریخ در هنگام اضافه کردن یادآور
        MiladiDate = new Date();
        // Gregorian year/month/day without zero padding. getYear is offset from 1900 and getMonth
        // is 0-based, so a March date gives month "3", not "03".
        miladiDate_st = MiladiDate.getYear() + 1900 + "/" + (1 + MiladiDate.getMonth()) + "/" + MiladiDate.getDate();
        // The empty branch is intentional. Edit and get_remember get remember_date from
        // first_load, so only a new reminder defaults to today here.
        if (edit || get_remember) {
        } else {
            // For new reminders, first_load later sets remember_date to "". update() then restores
            // miladiDate_st whenever single-date mode is off.
            remember_date = miladiDate_st;
        }

        //  برای وقت ها
        // Call the current date information
        calendar = Calendar.getInstance();
        Cyear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to match the 1-based months used in date
        // strings.
        Cmonth = calendar.get(Calendar.MONTH) + 1;
        Cday = calendar.get(Calendar.DAY_OF_MONTH);
        CdayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.HOUR is 12-hour and runs 0 to 11, so noon and midnight both read as 0.
        Chour = calendar.get(Calendar.HOUR);
        Cminute = calendar.get(Calendar.MINUTE);
        Cweek = calendar.get(Calendar.WEEK_OF_MONTH);


        alert_spinner = findViewById(R.id.spinner_alarm_type);

        numPicker_1 = findViewById(R.id.numberPicker_remember_1);
        numPicker_2 = findViewById(R.id.numberPicker_remember_2);
        numPicker_3 = findViewById(R.id.numberPicker_remember_3);
        Txt_add_time = findViewById(R.id.Txt_add_time);
        Txt_back = findViewById(R.id.Txt_back_remember);
        Txt_time_title = findViewById(R.id.txt_time_title);
        Txt_week_title = findViewById(R.id.txt_week_title);
        Txt_alarm_type_title = findViewById(R.id.Txt_alarm_title);
        Txt_alarm_song_title = findViewById(R.id.Txt_alarm_song_title);
        Txt_alarm_song = findViewById(R.id.Txt_alarm_song);
        Txt_snooze_title = findViewById(R.id.Txt_snooze_title);
        Txt_name_ttile = findViewById(R.id.Txt_name_title);
        Txt_note_title = findViewById(R.id.Txt_note_title);
        Txt_remember_page = findViewById(R.id.Txt_remember_page);
        Txt_personal_title = findViewById(R.id.Txt_personal_title);
        Txt_personal_icon = findViewById(R.id.Txt_personal);
        Txt_empty_time = findViewById(R.id.Txt_empty_list);
        Txt_empty_close = findViewById(R.id.Txt_empty_list_close);
        Txt_add_date_title = findViewById(R.id.Txt_add_date_title);
        Txt_week_1 = findViewById(R.id.Txt_week_1);
        Txt_week_2 = findViewById(R.id.Txt_week_2);
        Txt_week_3 = findViewById(R.id.Txt_week_3);
        Txt_week_4 = findViewById(R.id.Txt_week_4);
        Txt_week_5 = findViewById(R.id.Txt_week_5);
        Txt_week_6 = findViewById(R.id.Txt_week_6);
        Txt_week_7 = findViewById(R.id.Txt_week_7);
        Txt_sound_icon = findViewById(R.id.Txt_sound_icon);
        Txt_snooze = findViewById(R.id.Txt_snooze);
        Txt_name = findViewById(R.id.Txt_name);
        Txt_note = findViewById(R.id.Txt_note);
        Txt_save = findViewById(R.id.Txt_save_remember);
        Txt_cancel = findViewById(R.id.Txt_cancel_remember);
        Txt_add_date = findViewById(R.id.Txt_add_date);

        linear_week = findViewById(R.id.linear_week);
        linear_song = findViewById(R.id.linear_song);
        linear_song_volume = findViewById(R.id.linear_song_volume);
        linear_save = findViewById(R.id.linear_save_remember);
        // The save panel starts pushed down out of view. The first added time slides it up by
        // linear_y_height_save_up.
        linear_save.setTranslationY(getResources().getDimension(R.dimen.linear_y_height_save_down));
        linear_song_volume = findViewById(R.id.linear_song_volume);
        linear_remember_page = findViewById(R.id.Linear_remember_page);


        frame_bottom = findViewById(R.id.frame_bottom);
        frame_1 = findViewById(R.id.Frame_line_remember_add_1);
        frame_2 = findViewById(R.id.Frame_line_remember_add_2);
        frame_3 = findViewById(R.id.Frame_line_remember_add_3);
        frame_4 = findViewById(R.id.Frame_line_remember_add_4);
        frame_song = findViewById(R.id.Frame_line_remember_add_5);
        frame_6 = findViewById(R.id.Frame_line_remember_add_6);
        frame_7 = findViewById(R.id.Frame_line_remember_add_7);
        frame_8 = findViewById(R.id.Frame_line_remember_add_8);
        frame_9 = findViewById(R.id.Frame_line_remember_add_9);

        scroolViewl = findViewById(R.id.scroll_remmber);

        relative_day_1 = findViewById(R.id.relative_week_1);
        relative_day_2 = findViewById(R.id.relative_week_2);
        relative_day_3 = findViewById(R.id.relative_week_3);
        relative_day_4 = findViewById(R.id.relative_week_4);
        relative_day_5 = findViewById(R.id.relative_week_5);
        relative_day_6 = findViewById(R.id.relative_week_6);
        relative_day_7 = findViewById(R.id.relative_week_7);
        relatve_base = findViewById(R.id.Relative_base_add_remember);

        switchButton = findViewById(R.id.switch_button);
        listTime = findViewById(R.id.list_time_remember);
        seekbar = findViewById(R.id.seekBar_remember);
        Frame_pattern = findViewById(R.id.Frame_pattern);


        Txt_add_time.setTypeface(Icon);
        Txt_back.setTypeface(Icon);
        Txt_time_title.setTypeface(typeface_Bold);
        Txt_week_title.setTypeface(typeface_Bold);
        Txt_alarm_type_title.setTypeface(typeface_Bold);
        Txt_alarm_song_title.setTypeface(typeface_Bold);
        Txt_snooze_title.setTypeface(typeface_Bold);
        Txt_name_ttile.setTypeface(typeface_Bold);
        Txt_note_title.setTypeface(typeface_Bold);
        Txt_remember_page.setTypeface(typeface_Medium);
        Txt_personal_title.setTypeface(typeface_Bold);
        Txt_personal_icon.setTypeface(Icon);
        Txt_week_1.setTypeface(typeface_Medium);
        Txt_week_2.setTypeface(typeface_Medium);
        Txt_week_3.setTypeface(typeface_Medium);
        Txt_week_4.setTypeface(typeface_Medium);
        Txt_week_5.setTypeface(typeface_Medium);
        Txt_week_6.setTypeface(typeface_Medium);
        Txt_week_7.setTypeface(typeface_Medium);
        Txt_add_date.setTypeface(typeface_Medium);
        Txt_empty_time.setTypeface(typeface_Medium);
        Txt_empty_close.setTypeface(Icon);
        Txt_add_date_title.setTypeface(typeface_Medium);
        Txt_sound_icon.setTypeface(Icon);
        Txt_snooze.setTypeface(typeface_Medium);
        Txt_name.setTypeface(typeface_Medium);
        Txt_note.setTypeface(typeface_Medium);
        Txt_save.setTypeface(typeface_Bold);
        Txt_cancel.setTypeface(typeface_Bold);

        // Default volume of 70 percent. The seek bar's 0 to 100 progress maps to song_volume by
        // dividing by 100, so 70 gives "0.7".
        seekbar.setProgress(70);
        song_volume = "0.7";

        list_time = new ArrayList<>();
        list_time_temp = new ArrayList<>();

        list_icon = new ArrayList<>();
        list_color = new ArrayList<>();

        // Replaced in edit mode by the full row map returned from the database.
        list_edit = new HashMap<>();

        // loading unit
        // نرم افزار در این تابع تنظیمات اول آغاز را به عهده دارد
        first_load();

        //////////////////
        scroolViewl.setOnTouchListener((v, event) -> {
            // Any touch on the scroll view stops and releases a playing ringtone preview. The
            // field is cleared, so beep and onDestroy do not touch a released player.
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    player.release();
                    player = null;
                }
            }
            // Returning false leaves the touch to the ScrollView, so scrolling still works after
            // the preview stops.
            return false;
        });


        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Progress 70 becomes 70/100.0 = 0.7 and is stored as "0.7". The preview then
                // replays the current ringtone at that volume so the level can be heard.
                song_volume = String.valueOf((float) seekBar.getProgress() / 100.0);
                beep(uri_ringtone, Float.parseFloat(song_volume));
            }
        });

        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The spinner handler also calls setChecked(true) for types 0 to 2. That fires this
            // listener whenever the state changes, so choosing those types forces remember_page to
            // "true".
            if (isChecked) {
                // The toggle is enabled
                remember_page = "true";
            } else {
                // The toggle is disabled
                remember_page = "false";
            }
        });

        // timepicker 1 ----------------------------------------------------------------------------

        numPicker_1.setMinValue(1);
        // Hour picker runs over 12-hour values from 1 to 12. AM or PM is held separately in
        // numPicker_3.
        numPicker_1.setMaxValue(12);
        // Zero-pads the displayed hour, so 9 shows as "09". The stored title is formatted
        // separately with Locale.US.
        numPicker_1.setFormatter(value -> String.format("%02d", value));


        // timepicker 3 ----------------------------------------------------------------------------
        numPicker_3.setMinValue(0);
        // Index into PM_AM: 0 is the morning label and 1 the afternoon label. These match
        // Calendar.AM and Calendar.PM, as later passed to week_repeat.
        numPicker_3.setMaxValue(1);
        // Minute picker from 0 to 59, shown zero-padded like the hour.
        numPicker_2.setMaxValue(59);
        numPicker_2.setMinValue(0);
        numPicker_2.setFormatter(value -> String.format("%02d", value));

        numPicker_1.setValue(Chour);
        numPicker_2.setValue(Cminute);

        // HOUR_OF_DAY is used because Chour is 12-hour and cannot tell morning from afternoon. For
        // example, 14:xx gives index 1.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
            numPicker_3.setValue(1);
            pm_am = "بعد از ظهر";
        } else {
            numPicker_3.setValue(0);
            pm_am = "قبل از ظهر";
        }

        // The stored time title ends with one of these labels. submit_alarm treats a label whose
        // first word equals the first word of index 0 as AM and anything else as PM.
        final String[] PM_AM = {"قبل از ظهر", "بعد از ظهر"};
        numPicker_3.setDisplayedValues(PM_AM);
        // Each picker gets the theme divider through reflection. This depends on LINE_NUMPICKER
        // already being set by setColor.
        setDividerColor(numPicker_1);
        setDividerColor(numPicker_2);
        setDividerColor(numPicker_3);

        // alarm type list
        localArray_1 = new ArrayList<>();
        // Positions 0 to 3 must stay in this order. onItemSelected and update() both address the
        // alert types by these indices.
        localArray_1.add(0, "صدا");
        localArray_1.add(1, "لرزش");
        localArray_1.add(2, "صدا و لرزش");
        localArray_1.add(3, "اعـلان");

        // adapter for spinner
        local_1_Adapter = new SpinnerListAdapter_ligh(this, localArray_1);
        alert_spinner.setAdapter(local_1_Adapter);


        // Shown every time this screen opens until the user taps the settings button in that
        // dialog, which saves the flag.
        if (!state_panel.getBoolean("pedometer_setting_battery", false)) {
            Dialog_ask_Battry_setting();
        }


        alert_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps the alert type to the three stored flags. 0 is sound, 1 is vibrate, 2 is
                // sound and vibrate, and 3 is a notification. The song rows show only when sound
                // is involved.
                switch (position) {
                    case 0:
                        linear_song.setVisibility(View.VISIBLE);
                        linear_song_volume.setVisibility(View.VISIBLE);
                        frame_song.setVisibility(View.VISIBLE);
                        switchButton.setChecked(true);
                        switchButton.setEnabled(false);
                        linear_remember_page.setAlpha(0.3f);
                        // Types 0 to 2 force the reminder-page switch on and lock it, dimming its
                        // row to 30 percent.
                        if_sound = "true";
                        if_vibrate = "false";
                        if_notification = "false";
                        break;
                    case 1:
                        linear_song.setVisibility(View.GONE);
                        linear_song_volume.setVisibility(View.GONE);
                        frame_song.setVisibility(View.GONE);
                        switchButton.setChecked(true);
                        switchButton.setEnabled(false);
                        linear_remember_page.setAlpha(0.3f);
                        if_sound = "false";
                        if_vibrate = "true";
                        if_notification = "false";
                        break;
                    case 2:
                        linear_song.setVisibility(View.VISIBLE);
                        linear_song_volume.setVisibility(View.VISIBLE);
                        frame_song.setVisibility(View.VISIBLE);
                        switchButton.setChecked(true);
                        switchButton.setEnabled(false);
                        linear_remember_page.setAlpha(0.3f);
                        if_sound = "true";
                        if_vibrate = "true";
                        if_notification = "false";
                        break;
                    case 3:
                        linear_song.setVisibility(View.GONE);
                        linear_song_volume.setVisibility(View.GONE);
                        frame_song.setVisibility(View.GONE);
                        // Only the notification type re-enables the switch and leaves its checked
                        // state alone, so remember_page can still be turned off.
                        switchButton.setEnabled(true);
                        linear_remember_page.setAlpha(1.0f);
                        if_sound = "true";
                        if_vibrate = "true";
                        if_notification = "true";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing
            }
        });


        // flip AM/PM when the hour passes between 11 and 12
        numPicker_1.setOnValueChangedListener((picker, oldVal, newValue) -> {

            // Crossing between 11 and 12 in either direction flips morning and afternoon. For
            // example, 11 in the afternoon scrolled up to 12 becomes 12 with index 0.
            if (oldVal == 11 && newValue == 12) {
                if (numPicker_3.getValue() == 0) {
                    numPicker_3.setValue(1);
                } else {
                    numPicker_3.setValue(0);
                }
            }
            if (oldVal == 12 && newValue == 11) {
                if (numPicker_3.getValue() == 0) {
                    numPicker_3.setValue(1);
                } else {
                    numPicker_3.setValue(0);
                }
            }
            // Re-reads the label after any flip, so pm_am always matches the AM/PM picker's
            // current index.
            pm_am = PM_AM[numPicker_3.getValue()];
        });
        // change 59 to 0 min in time-picker
        numPicker_2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // A minute roll from 59 to 0 carries into the hour. Hour 12 wraps to 1 and any other
            // hour goes up by one.
            if (oldVal == 59 && newVal == 0) {
                if (numPicker_1.getValue() == 12) {
                    numPicker_1.setValue(1);
                } else {
                    numPicker_1.setValue(numPicker_1.getValue() + 1);
                }
            }
            // change 0 min to 59 min in time-picker
            if (oldVal == 0 && newVal == 59) {
                if (numPicker_1.getValue() == 0) {
                    numPicker_1.setValue(12);
                } else {
                    numPicker_1.setValue(numPicker_1.getValue() - 1);
                }
            }
        });

        // Keeps pm_am in step when the AM/PM picker is changed directly.
        numPicker_3.setOnValueChangedListener((picker, oldVal, newVal) -> pm_am = PM_AM[newVal]);


        // Appends the picker time as a new list row, rebuilds the list and refreshes
        // if_replay_day. Pressing it twice with the same values adds a duplicate row.
        Txt_add_time.setOnClickListener(v -> {
            Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_add_time.startAnimation(an);
            close_list = false;
            // Only the first addition slides the save panel up. update() slides it back down once
            // the list becomes empty again.
            if (!save_up) {
                frame_bottom.setVisibility(View.INVISIBLE);
                linear_save.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_y_height_save_up));
                save_up = true;
            }
            Log.d(TAG, "numPicker_2:" + numPicker_2.getValue());
            Log.d(TAG, "numPicker_1:" + numPicker_1.getValue());
            // Locale.US keeps Western digits in the stored title whatever the device locale is.
            // submit_alarm and SimpleDateFormat later parse that text.
            String hour = String.format(Locale.US, "%02d", numPicker_1.getValue());
            String minute = String.format(Locale.US, "%02d", numPicker_2.getValue());

            HashMap<String, Object> temp = new HashMap<>();
            // For hour 9 and minute 5 this gives "05 : 09 " followed by the label. Splitting on
            // spaces gives minute at index 0, ":" at 1, hour at 2 and the label's first word at 3.
            temp.put("title", minute + " : " + hour + " " + pm_am);
            list_time.add(temp);
            TableOfContent();
            getTimeF_list();

        });

        // Leaves single-date mode. update() then re-enables the weekday buttons and, for a new
        // reminder, resets remember_date to today.
        Txt_empty_close.setOnClickListener(v -> {
            Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_empty_close.startAnimation(an);
            add_date = false;
            update();
        });

        // click on day to add week alarm reminder, you can click for one day more than 1 time

        clickOn_day(relative_day_1);
        // Each day button gets the same toggle handler. The handler tells the days apart by view
        // id.
        clickOn_day(relative_day_2);
        clickOn_day(relative_day_3);
        clickOn_day(relative_day_4);
        clickOn_day(relative_day_5);
        clickOn_day(relative_day_6);
        clickOn_day(relative_day_7);

        // show_dialog_date declares IllegalAccessException, so the call is wrapped here and the
        // exception is only printed.
        Txt_add_date.setOnClickListener(v -> {
            try {
                show_dialog_date();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });


        // Stops any preview before leaving, so no ringtone keeps playing after the screen closes.
        Txt_back.setOnClickListener(v -> {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    player.release();
                    player = null;
                }
            }
            finish();
        });

        // Name and note share one text dialog. The flag chooses which field it edits and whether
        // the note length cap applies.
        Txt_name.setOnClickListener(v -> dialog_show_editText(false));

        Txt_note.setOnClickListener(v -> dialog_show_editText(true));

        Txt_snooze.setOnClickListener(v -> dialog_show_snooze());

        Txt_personal_icon.setOnClickListener(v -> dialog_show_personal());

        // Without the overlay permission, dialog_ask opens first, but every button there still
        // saves and finishes. With the permission, the reminder is saved and the screen closes at
        // once.
        Txt_save.setOnClickListener(v -> {
            if (!Settings.canDrawOverlays(this)) {
                dialog_ask();
            } else {
                add_remember();
                finish();
            }
        });

        Txt_cancel.setOnClickListener(v -> finish());

        // Runs last because it recolors views that must already have been looked up above.
        setTheme();
    }

    /**
     * Runs after onCreate and again on every return, for example from the ringtone picker or a
     * settings screen. update() re-syncs all views from the fields each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.gc();
        update();
    }

    /**
     * Releases the preview player only if it is still playing. A finished player has already
     * released itself in its completion listener.
     */
    @Override
    public void onDestroy() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Returns true when setExact may be used. On Android 12 (S) and above without the exact-alarm
     * permission, it opens the system permission screen and returns false. Since it is called once
     * per alarm, each call in that state starts the screen again.
     */
    private boolean CheckExactAlarm() {
        // Check whether the app has the permission to schedule exact alarms
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                // App can schedule exact alarms
                Log.d(TAG, "onCreate: SCHEDULE ALARM");
                return true;
            } else {
                //Open the exact alarm permission screen
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                startActivity(intent);
                // A false result makes StartNotif fall back to the inexact AlarmManager.set().
                return false;
            }
        } else {
            // Do nothing. Use AlarmManager.set...() instead
            return true;
        }
    }

    /**
     * Builds a fresh dialog on each call, so no filter or text is left over from an earlier one.
     * OK copies the text to both the view and the field, and close discards it.
     */
    public void dialog_show_editText(final boolean Note) {
        dialog_editText = new Dialog(this);
        dialog_editText.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_editText.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_editText.setContentView(R.layout.edit_text_dialog_layout);
        EditText et = dialog_editText.findViewById(R.id.edit_txt_remmeber_title);
        TextView close = dialog_editText.findViewById(R.id.Txt_dialog_back);
        TextView ok = dialog_editText.findViewById(R.id.Txt_dialog_ok);

        et.setTypeface(typeface_Medium);
        close.setTypeface(Icon);
        ok.setTypeface(Icon);


        if (Note) {
            // Only notes are capped at 200 characters. The name path adds no length filter.
            setEditTextMaxLength(et, 200);
            et.setHint("یادداشتی برای این یاداور بنویسید");
            // append puts the existing value in the field and leaves the cursor at its end for
            // editing.
            if (note_string != null) {
                et.append(note_string);
            }
        } else {
            if (name != null) {
                et.append(name);
            }
        }
        ok.setTextColor(getResources().getColor(R.color.blue_splitGoal));
        // Writing the field matters as well as the view, because update() later resets Txt_name
        // and Txt_note from name and note_string.
        ok.setOnClickListener(v -> {
            if (Note) {
                Txt_note.setText(et.getText().toString());
                note_string = et.getText().toString();
            } else {
                Txt_name.setText(et.getText().toString());
                name = et.getText().toString();
            }
            dialog_editText.dismiss();
        });
        close.setOnClickListener(v -> dialog_editText.dismiss());
        dialog_editText.show();
    }

    /**
     * Edits snooze, snooze_type and snooze_time directly as radio buttons change. There is no
     * confirm step, and Txt_snooze shows the new values only on the next update().
     */
    public void dialog_show_snooze() {
        dialog_snooze = new Dialog(this);
        dialog_snooze.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_snooze.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_snooze.setContentView(R.layout.snooze_setting_dialog_layout);

        RadioGroup RadioGroup1 = (RadioGroup) dialog_snooze.findViewById(R.id.radioG_setting_snooze);
        RadioGroup RadioGroup2 = (RadioGroup) dialog_snooze.findViewById(R.id.radioG_setting_snooze_interval);

        RadioButton radioCustom_1 = (RadioButton) dialog_snooze.findViewById(R.id.radio_setting_snooze_1);
        RadioButton radioCustom_2 = (RadioButton) dialog_snooze.findViewById(R.id.radio_setting_snooze_2);
        RadioButton radioCustom_3 = (RadioButton) dialog_snooze.findViewById(R.id.radio_setting_snooze_3);
        RadioButton radioCustom_4 = (RadioButton) dialog_snooze.findViewById(R.id.radio_setting_snooze_4);


        RadioButton radioCustom2_1 = (RadioButton) dialog_snooze.findViewById(R.id.radio_setting_snooze_interval_1);
        RadioButton radioCustom2_2 = (RadioButton) dialog_snooze.findViewById(R.id.radio_setting_snooze_interval_2);
        RadioButton radioCustom2_3 = (RadioButton) dialog_snooze.findViewById(R.id.radio_setting_snooze_interval_3);
        RadioButton radioCustom2_4 = (RadioButton) dialog_snooze.findViewById(R.id.radio_setting_snooze_interval_4);

        TextView Txt_close = (TextView) dialog_snooze.findViewById(R.id.Txt_snooze_setting_close);
        TextView Txt_title = (TextView) dialog_snooze.findViewById(R.id.Txt_setting_snooze_title);
        TextView Txt_title2 = (TextView) dialog_snooze.findViewById(R.id.Txt_setting_snooze_repeat);
        TextView Txt_title3 = (TextView) dialog_snooze.findViewById(R.id.Txt_setting_snooze_interval);

        Txt_close.setTypeface(Icon);
        Txt_title.setTypeface(typeface_Medium);
        Txt_title2.setTypeface(typeface_Medium);
        Txt_title3.setTypeface(typeface_Medium);

        radioCustom_1.setTypeface(typeface_Medium);
        radioCustom_2.setTypeface(typeface_Medium);
        radioCustom_3.setTypeface(typeface_Medium);
        radioCustom_4.setTypeface(typeface_Medium);

        radioCustom2_1.setTypeface(typeface_Medium);
        radioCustom2_2.setTypeface(typeface_Medium);
        radioCustom2_3.setTypeface(typeface_Medium);
        radioCustom2_4.setTypeface(typeface_Medium);


        // When snooze is on, both stored values must be numeric strings. Values outside the cases
        // below leave their group with nothing checked.
        if (snooze.equalsIgnoreCase("true")) {
            int num = Integer.parseInt(snooze_type);
            switch (num) {
                case 3:
                    radioCustom_2.setChecked(true);
                    break;
                case 5:
                    radioCustom_3.setChecked(true);
                    break;
                // 2000 is the value kept for the fourth repeat option. The snooze_type for each
                // radio is written by the handler below.
                case 2000:
                    radioCustom_4.setChecked(true);

            }
            int num2 = Integer.parseInt(snooze_time);

            switch (num2) {
                case 5:
                    radioCustom2_1.setChecked(true);
                    break;
                case 10:
                    radioCustom2_2.setChecked(true);
                    break;
                case 15:
                    radioCustom2_3.setChecked(true);
                    break;
                case 30:
                    radioCustom2_4.setChecked(true);
                    break;
            }
        } else {
            // With snooze off, the interval choices are disabled and dimmed to 30 percent until a
            // repeat option is picked.
            radioCustom2_1.setEnabled(false);
            radioCustom2_2.setEnabled(false);
            radioCustom2_3.setEnabled(false);
            radioCustom2_4.setEnabled(false);
            radioCustom2_1.setAlpha(0.3f);
            radioCustom2_2.setAlpha(0.3f);
            radioCustom2_3.setAlpha(0.3f);
            radioCustom2_4.setAlpha(0.3f);
        }

        // The first option turns snooze off and locks the interval group. The other three turn it
        // on with repeat values "3", "5" or "2000" and unlock the intervals.
        RadioGroup1.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_setting_snooze_1:
                    snooze = "false";
                    radioCustom2_1.setEnabled(false);
                    radioCustom2_2.setEnabled(false);
                    radioCustom2_3.setEnabled(false);
                    radioCustom2_4.setEnabled(false);
                    radioCustom2_1.setAlpha(0.3f);
                    radioCustom2_2.setAlpha(0.3f);
                    radioCustom2_3.setAlpha(0.3f);
                    radioCustom2_4.setAlpha(0.3f);
                    break;
                case R.id.radio_setting_snooze_2:
                    snooze = "true";
                    snooze_type = "3";
                    radioCustom2_1.setEnabled(true);
                    radioCustom2_2.setEnabled(true);
                    radioCustom2_3.setEnabled(true);
                    radioCustom2_4.setEnabled(true);
                    radioCustom2_1.setAlpha(1.0f);
                    radioCustom2_2.setAlpha(1.0f);
                    radioCustom2_3.setAlpha(1.0f);
                    radioCustom2_4.setAlpha(1.0f);
                    break;
                case R.id.radio_setting_snooze_3:
                    snooze = "true";
                    snooze_type = "5";
                    radioCustom2_1.setEnabled(true);
                    radioCustom2_2.setEnabled(true);
                    radioCustom2_3.setEnabled(true);
                    radioCustom2_4.setEnabled(true);
                    radioCustom2_1.setAlpha(1.0f);
                    radioCustom2_2.setAlpha(1.0f);
                    radioCustom2_3.setAlpha(1.0f);
                    radioCustom2_4.setAlpha(1.0f);
                    break;
                case R.id.radio_setting_snooze_4:
                    snooze = "true";
                    snooze_type = "2000";
                    radioCustom2_1.setEnabled(true);
                    radioCustom2_2.setEnabled(true);
                    radioCustom2_3.setEnabled(true);
                    radioCustom2_4.setEnabled(true);
                    radioCustom2_1.setAlpha(1.0f);
                    radioCustom2_2.setAlpha(1.0f);
                    radioCustom2_3.setAlpha(1.0f);
                    radioCustom2_4.setAlpha(1.0f);
                    break;
            }
        });

        // Interval radios map to snooze_time values of 5, 10, 15 or 30.
        RadioGroup2.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_setting_snooze_interval_1:
                    snooze_time = "5";
                    break;
                case R.id.radio_setting_snooze_interval_2:
                    snooze_time = "10";
                    break;
                case R.id.radio_setting_snooze_interval_3:
                    snooze_time = "15";
                    break;
                case R.id.radio_setting_snooze_interval_4:
                    snooze_time = "30";
                    break;
            }
        });

        Txt_close.setOnClickListener(v -> dialog_snooze.dismiss());

        dialog_snooze.show();
    }

    /**
     * Shows icon and color grids. A tap stores the choice in icon_id or color and rebuilds that
     * grid with the tapped cell animated.
     */
    public void dialog_show_personal() {
        dialog_personal = new Dialog(this);
        dialog_personal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_personal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_personal.setContentView(R.layout.personal_setting_remember_dialog_layout);

        TextView Txt_close = (TextView) dialog_personal.findViewById(R.id.Txt_snooze_setting_close);
        TextView Txt_title = (TextView) dialog_personal.findViewById(R.id.Txt_setting_snooze_title);
        TextView Txt_title2 = (TextView) dialog_personal.findViewById(R.id.Txt_setting_snooze_repeat);
        TextView Txt_title3 = (TextView) dialog_personal.findViewById(R.id.Txt_setting_snooze_interval);


        g_view_icon = (GridView) dialog_personal.findViewById(R.id.G_view_icon);
        G_view_color = (GridView) dialog_personal.findViewById(R.id.G_view_color);

        Txt_close.setTypeface(Icon);
        Txt_title.setTypeface(typeface_Medium);
        Txt_title2.setTypeface(typeface_Medium);
        Txt_title3.setTypeface(typeface_Medium);

        // 100 lies past both lists (30 icons and 10 colors), so no cell gets the tap animation.
        // The current pick is still highlighted by comparing against icon_id and color.
        TableOfIcon(100);
        TableOfColor(100);

        Txt_close.setOnClickListener(v -> dialog_personal.dismiss());

        g_view_icon.setOnItemClickListener((parent, view, position, id) -> {
            // The stored value is the glyph string itself, not its position, so the grid highlight
            // compares the strings.
            icon_id = list_icon.get(position).get("title").toString();
            TableOfIcon(position);
        });

        G_view_color.setOnItemClickListener((parent, view, position, id) -> {
            color = list_color.get(position).get("color").toString();
            TableOfColor(position);
        });
        dialog_personal.show();
    }


    // for 1 line toast
    public void MyToast_Long(String my_text) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(my_text);
        Typeface typo = Typeface
                .createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        text.setTypeface(typo);
        text.setTextSize(13);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    // change the selection divider of the number picker
    private void setDividerColor(NumberPicker picker) {

        // Scans NumberPicker's declared fields for the private field named "mSelectionDivider" and
        // replaces its drawable. If no field has that name, the picker keeps its default divider
        // and nothing is thrown.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, LINE_NUMPICKER);
                } catch (IllegalArgumentException e) {
                    Log.v(null, "Illegal Argument Exception");
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    Log.v(null, "Resources NotFound");
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    Log.v(null, "Illegal Access Exception");
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Both branches write the same 23 keys from the current fields. Edit mode updates the row
     * named by id_edit and cancels the alarm keyed by req_notif, while new mode inserts a row.
     * Both then schedule the alarms.
     */
    private void add_remember() {
        // A new value on each save, so alarms from this save carry a different action and REQ than
        // any earlier one.
        unique_req = System.currentTimeMillis();


        if (edit) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id_name", id_name);
            map.put("remember_type", remember_type);
            map.put("REQ", String.valueOf(unique_req));
            map.put("REQ_notif", req_notif);
            map.put("name", name);
            map.put("add_date", add_date_date);
            map.put("if_replay_day", if_replay_day);
            map.put("if_replay_week", if_replay_week);
            map.put("remember_date", remember_date); // date remember
            map.put("if_sound", if_sound);
            map.put("if_vibrate", if_vibrate);
            map.put("desc", desc);
            map.put("icon_id", icon_id);
            map.put("color", color);
            map.put("note", note_string);
            map.put("snooze", snooze);
            map.put("snooze_time", snooze_time);
            map.put("snooze_type", snooze_type);
            map.put("status", status);
            map.put("remember_page", remember_page);
            // String.valueOf turns a null URI into the text "null", so the column is never left
            // null from this line.
            map.put("song_name", String.valueOf(uri_ringtone));
            map.put("song_volume", song_volume);
            map.put("if_notification", if_notification);


            db_remember.open();
            db_remember.remember_Update(map, id_edit);
            db_remember.close();

            // Cancels using req_notif parsed as the request code, so req_notif must hold an
            // integer string here.
            StartNotif_remove(id_name, Integer.parseInt(req_notif));

        } else {
            // An empty id_name is stored as "personal", the same value the new-reminder defaults
            // use.
            if (id_name.equalsIgnoreCase("")) {
                id_name = "personal";
            }
            Req = String.valueOf(81);

            HashMap<String, String> map = new HashMap<>();
            map.put("id_name", id_name);
            map.put("remember_type", remember_type);
            map.put("REQ", String.valueOf(unique_req));
            map.put("REQ_notif", req_notif);
            map.put("name", name);
            map.put("add_date", add_date_date);
            map.put("if_replay_day", if_replay_day);
            map.put("if_replay_week", if_replay_week);
            map.put("remember_date", remember_date); // date remember
            map.put("if_sound", if_sound);
            map.put("if_vibrate", if_vibrate);
            map.put("desc", desc);
            map.put("icon_id", icon_id);
            map.put("color", color);
            map.put("note", note_string);
            map.put("snooze", snooze);
            map.put("snooze_time", snooze_time);
            map.put("snooze_type", snooze_type);
            map.put("status", status);
            map.put("remember_page", remember_page);
            map.put("song_name", String.valueOf(uri_ringtone));
            map.put("song_volume", song_volume);
            map.put("if_notification", if_notification);

            db_remember.open();
            db_remember.AddRemember(map);
            db_remember.close();
        }
        // Scheduling runs after the database write, using the same unique_req that was just stored
        // under REQ.
        submit_alarm();
    }

    // for setting the repeat of alarm (one day always in week)
    private void clickOn_day(final RelativeLayout button) {
        button.setOnClickListener(view -> {
            Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            button.startAnimation(an);
            // Cleared first, so the rebuilt string reflects only the flags currently set.
            if_replay_week = "";
            switch (button.getId()) {
                case R.id.relative_week_1:
                    if (week_1) {
                        button.setBackgroundResource(R.drawable.round_shape_all_dark_3);
                        week_1 = false;
                    } else {
                        button.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                        week_1 = true;
                    }
                    break;
                case R.id.relative_week_2:
                    if (week_2) {
                        button.setBackgroundResource(R.drawable.round_shape_all_dark_3);
                        week_2 = false;
                    } else {
                        button.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                        week_2 = true;
                    }

                    break;
                case R.id.relative_week_3:
                    if (week_3) {
                        button.setBackgroundResource(R.drawable.round_shape_all_dark_3);
                        week_3 = false;
                    } else {
                        button.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                        week_3 = true;
                    }
                    break;
                case R.id.relative_week_4:
                    if (week_4) {
                        button.setBackgroundResource(R.drawable.round_shape_all_dark_3);
                        week_4 = false;
                    } else {
                        button.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                        week_4 = true;
                    }
                    break;
                case R.id.relative_week_5:
                    if (week_5) {
                        button.setBackgroundResource(R.drawable.round_shape_all_dark_3);
                        week_5 = false;
                    } else {
                        button.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                        week_5 = true;
                    }
                    break;
                case R.id.relative_week_6:
                    if (week_6) {
                        button.setBackgroundResource(R.drawable.round_shape_all_dark_3);
                        week_6 = false;
                    } else {
                        button.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                        week_6 = true;
                    }
                    break;
                case R.id.relative_week_7:
                    if (week_7) {
                        button.setBackgroundResource(R.drawable.round_shape_all_dark_3);
                        week_7 = false;
                    } else {
                        button.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                        week_7 = true;
                    }
                    break;

            }

            // Days 1 to 6 add a trailing comma and day 7 does not. Days 2 and 4 give "2,4,", days
            // 1 and 7 give "1,7", and no days give "".
            if (week_1) {
                if_replay_week = "1,";
            }
            if (week_2) {
                if_replay_week += "2,";
            }
            if (week_3) {
                if_replay_week += "3,";
            }
            if (week_4) {
                if_replay_week += "4,";
            }
            if (week_5) {
                if_replay_week += "5,";
            }
            if (week_6) {
                if_replay_week += "6,";
            }
            if (week_7) {
                if_replay_week += "7";
            }

            Log.d(TAG, "if_replay_week:" + if_replay_week);

        });
    }

    //  set array to time list
    public void TableOfContent() {
        // A new adapter is built on every call over the shared list_time. Its click handlers
        // capture the row positions at build time.
        SimpleAdapter sa = new SimpleAdapter(this, list_time, R.layout.time_remember_list,
                new String[]{"title"},
                new int[]{R.id.Txt_time_num}) {
            @Override
            public View getView(final int position, View view, ViewGroup parent) {

                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.time_remember_list, null);
                }

                TextView time = view.findViewById(R.id.Txt_time_num);
                TextView close = view.findViewById(R.id.Txt_time_close);

                // set font
                time.setTypeface(typeface_Medium);
                close.setTypeface(Icon);


                time.setTextColor(TEXT_COLOR);

                // Only the newest row animates, with the close icon rotating 45 degrees after 300
                // ms, and only when the rebuild came from an addition rather than a removal.
                if (position == list_time.size() - 1 && close_list == false) {
                    close.setRotation(0);
                    // rotate the close icon after 300 milliseconds
                    close.animate().setStartDelay(300)
                            .rotation(45);
                    Animation an = AnimationUtils.loadAnimation(remember_add.this, R.anim.last_list_translate_anim);
                    view.startAnimation(an);
                } else {
                    view.clearAnimation();
                }

                // remove the time from list view
                close.setOnClickListener(doubleButton -> {
                    // Removes the row at the captured position, resizes the ListView to its
                    // content and marks the next rebuild as a removal. It then lets update() slide
                    // the panel down if the list is now empty and rebuilds if_replay_day.
                    list_time.remove(position);
                    notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(listTime);
                    close_list = true;
                    update();
                    getTimeF_list();
                });
                // The parent SimpleAdapter binds the row's "title" into Txt_time_num after the
                // custom styling above.
                return super.getView(position, view, parent);
            }
        };

        // update() runs before the adapter is attached, so the empty-state text and panel position
        // follow the new list size.
        update();
        // set listview
        if (listTime.getAdapter() == null) {
            // The first call just attaches the adapter. Later calls save the first visible row
            // index and its pixel offset, swap the adapter and restore both, so the list does not
            // jump to the top.
            listTime.setAdapter(sa);
        } else {
            sa.notifyDataSetChanged();
            // save index and top position
            int index = listTime.getFirstVisiblePosition();
            View v = listTime.getChildAt(0);
            // With no child views yet, a top of 0 is used.
            int top = (v == null) ? 0 : v.getTop();

            listTime.setAdapter(sa);

            // restore
            listTime.setSelectionFromTop(index, top);
        }
    }

    //  set array to icon list
    public void TableOfIcon(final int pos) {
        // The list is cleared and refilled with the same 30 glyphs on every call, so repeated
        // calls never grow it.
        list_icon.clear();

        List<String> icon_item = new ArrayList<>();
        icon_item.add("\ue199");
        icon_item.add("\ue200");
        icon_item.add("\ue201");
        icon_item.add("\ue202");
        icon_item.add("\ue203");
        icon_item.add("\ue204");
        icon_item.add("\ue205");
        icon_item.add("\ue206");
        icon_item.add("\ue207");
        icon_item.add("\ue208");
        icon_item.add("\ue209");
        icon_item.add("\ue210");
        icon_item.add("\ue211");
        icon_item.add("\ue212");
        icon_item.add("\ue213");
        icon_item.add("\ue214");
        icon_item.add("\ue215");
        icon_item.add("\ue216");
        icon_item.add("\ue217");
        icon_item.add("\ue218");
        icon_item.add("\ue219");
        icon_item.add("\ue220");
        icon_item.add("\ue221");
        icon_item.add("\ue222");
        icon_item.add("\ue223");
        icon_item.add("\ue224");
        icon_item.add("\ue225");
        icon_item.add("\ue226");
        icon_item.add("\ue227");
        icon_item.add("\ue228");

        // Indices 0 to 29 read exactly the 30 glyphs above. Adding glyphs needs this bound changed
        // as well.
        for (int i = 0; i <= 29; i++) {
            HashMap<String, Object> temp = new HashMap<>();
            temp.put("title", icon_item.get(i));
            list_icon.add(temp);
        }


        SimpleAdapter sa = new SimpleAdapter(this, list_icon, R.layout.list_icon,
                new String[]{"title"},
                new int[]{R.id.Txt_icon_list}) {
            @Override
            public View getView(final int position, View view, ViewGroup parent) {

                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.list_icon, null);
                }


                TextView icon = view.findViewById(R.id.Txt_icon_list);
                // set font
                icon.setTypeface(Icon);
                // The tapped cell animates and is colored with the highlight. All other cells use
                // the normal gray.
                if (position == pos) {
                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                    icon.startAnimation(an);
                    icon.setTextColor(getResources().getColor(R.color.blue_splitGoal));
                } else {
                    icon.setTextColor(getResources().getColor(R.color.Gray_7));
                }
                // The cell matching the stored icon_id is highlighted too, so the current choice
                // stays marked after a tap elsewhere or when the dialog opens.
                if (icon_id.equalsIgnoreCase(list_icon.get(position).get("title").toString())) {
                    icon.setTextColor(getResources().getColor(R.color.blue_splitGoal));
                }
                return super.getView(position, view, parent);
            }
        };

        g_view_icon.setAdapter(sa);
    }

    //  set array to color list
    public void TableOfColor(final int pos) {
        // Ten fixed colors in "#RRGGBB" form, rebuilt on every call like the icon list.
        list_color.clear();


        List<String> color_item = new ArrayList<>();
        color_item.add("#FFBB00");
        color_item.add("#FF73E3");
        color_item.add("#FF6600");
        color_item.add("#663333");
        color_item.add("#9900CC");
        color_item.add("#A30000");
        color_item.add("#082E80");
        color_item.add("#3FB1E5");
        color_item.add("#139D53");
        color_item.add("#000000");


        for (int i = 0; i <= 9; i++) {
            HashMap<String, Object> temp = new HashMap<>();
            temp.put("color", color_item.get(i));
            list_color.add(temp);
        }

        // Empty from/to arrays mean super.getView binds nothing. Each cell's glyph, color and size
        // are set by hand below.
        SimpleAdapter sa = new SimpleAdapter(this, list_color, R.layout.list_icon,
                new String[]{},
                new int[]{}) {
            @Override
            public View getView(final int position, View view, ViewGroup parent) {

                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.list_icon, null);
                }


                TextView icon = view.findViewById(R.id.Txt_icon_list);


                // set font
                icon.setTypeface(Icon);

                icon.setText("\ue094");
                // Color.parseColor reads the "#RRGGBB" string and tints the glyph.
                icon.setTextColor(Color.parseColor(String.valueOf(list_color.get(position).get("color"))));
                // set size and dim
                icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.circle_defualt_size));

                // The tapped cell, and any cell equal to the stored color, show the selected
                // glyph. The others show the plain one.
                if (position == pos) {
                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
                    icon.startAnimation(an);
                    icon.setText("\ue111");
                } else {
                    icon.setText("\ue094");
                }

                // color must be non-null here. A value outside the ten entries, such as the
                // default "#00ffffff", just leaves no cell marked.
                if (color.equalsIgnoreCase(list_color.get(position).get("color").toString())) {
                    icon.setText("\ue111");
                }
                return super.getView(position, view, parent);
            }
        };

        G_view_color.setAdapter(sa);
    }


    /**
     * Sets a ListView's height to the sum of its rows plus the dividers between them, so it can
     * sit inside a ScrollView with every row shown. With 3 rows of 100 px and 2 px dividers, the
     * height is 300 + 2*2 = 304, and with no rows it is 0.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        View view = null;
        // UNSPECIFIED lets each row report its natural size. One view is reused across rows
        // because only its measured height is needed.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The divider count is rows minus one. With zero rows there are no dividers.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    // update
    private void update() {
        // Refreshes every view from the fields. ShamsiDate is re-read, so a date change while the
        // screen is open is picked up.
        ShamsiDate = PersianDate.getCurrentShamsidate();

        // Any value other than "false", including "true", checks the switch.
        if (!remember_page.equalsIgnoreCase("false")) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }

        // Reverse of the spinner mapping. Sound plus vibrate goes to 2, sound alone to 0, any
        // notification to 3, and every other mix to vibrate at 1. Setting the selection lets
        // onItemSelected rewrite the flags to the canonical values for that type.
        if (if_sound.equalsIgnoreCase("true") && if_vibrate.equalsIgnoreCase("true") && if_notification.equalsIgnoreCase("false")) {
            alert_spinner.setSelection(2);
            switchButton.setChecked(true);
            switchButton.setEnabled(false);
            linear_remember_page.setAlpha(0.3f);
        } else if (if_sound.equalsIgnoreCase("true") && if_vibrate.equalsIgnoreCase("false") && if_notification.equalsIgnoreCase("false")) {
            alert_spinner.setSelection(0);
            switchButton.setChecked(true);
            switchButton.setEnabled(false);
            linear_remember_page.setAlpha(0.3f);
        } else if (if_notification.equalsIgnoreCase("true")) {
            alert_spinner.setSelection(3);
        }else {
            alert_spinner.setSelection(1);
            switchButton.setChecked(true);
            switchButton.setEnabled(false);
            linear_remember_page.setAlpha(0.3f);
        }

        // The Persian date must have three numeric parts separated by "/". These become the
        // dialog's starting year, month and day.
        String[] dateST = ShamsiDate.split("/");
        shamsi_year = Integer.parseInt(dateST[0]);
        shamsi_month = Integer.parseInt(dateST[1]);
        shamsi_day = Integer.parseInt(dateST[2]);


        // The empty hint shows only when there are no times and no fixed date.
        if (list_time.isEmpty() && !add_date) {
            Txt_empty_time.setVisibility(View.VISIBLE);
        } else {
            Txt_empty_time.setVisibility(View.GONE);
        }
        // Reverses the slide-up from Txt_add_time once the last time is removed. save_up keeps
        // this from running twice.
        if (list_time.isEmpty() && save_up) {
            frame_bottom.setVisibility(View.GONE);
            linear_save.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_y_height_save_down));
            save_up = false;
        }

        Txt_name.setText(name);
        Txt_note.setText(note_string);

        // For example, snooze_time "5" and snooze_type "3" produce the five-minute, three-times
        // label.
        Txt_snooze.setText(
                snooze_time
                        + " " + "دقیقه،"
                        + " " + snooze_type
                        + " " + "بار");

        // "-1" marks a volume that has not been chosen, so the seek bar keeps its current
        // progress. Otherwise 0.7 becomes progress 70.
        if (Float.parseFloat(song_volume) != -1){
            seekbar.setProgress((int) (Float.parseFloat(song_volume)*100));
        }

        // Single-date mode dims the weekday row to 40 percent and disables all seven buttons,
        // while the chosen date title stays visible.
        if (add_date) {
            Txt_empty_close.setVisibility(View.VISIBLE);
            Txt_empty_time.setVisibility(View.GONE);
            Txt_add_date_title.setVisibility(View.VISIBLE);

            linear_week.setAlpha(0.4f);
            relative_day_1.setEnabled(false);
            relative_day_2.setEnabled(false);
            relative_day_3.setEnabled(false);
            relative_day_4.setEnabled(false);
            relative_day_5.setEnabled(false);
            relative_day_6.setEnabled(false);
            relative_day_7.setEnabled(false);

        } else {
            // The empty branch keeps the stored date for edit and get_remember. Only a new
            // reminder falls back to today when no fixed date is set.
            if (edit || get_remember) {
            } else {
                remember_date = miladiDate_st;
            }
            Txt_empty_close.clearAnimation();
            Txt_empty_close.setVisibility(View.GONE);
            Txt_add_date_title.setVisibility(View.GONE);
            linear_week.setAlpha(1.0f);
            relative_day_1.setEnabled(true);
            relative_day_2.setEnabled(true);
            relative_day_3.setEnabled(true);
            relative_day_4.setEnabled(true);
            relative_day_5.setEnabled(true);
            relative_day_6.setEnabled(true);
            relative_day_7.setEnabled(true);

        }

        // Recomputed on each update, because list_time may have changed since the last layout.
        setListViewHeightBasedOnChildren(listTime);
    }


    /**
     * Persian date picker. Choosing a date puts the screen into single-date mode and converts the
     * result to the stored date through dateCalc.
     */
    private void show_dialog_date() throws IllegalAccessException {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.data_picker);

        RelativeLayout Relative_dialog_w = (RelativeLayout) dialog.findViewById(R.id.BaseRelative);
        TextView Txt_accept_dialog_w = (TextView) dialog.findViewById(R.id.Txt_accept_dialog_w);
        TextView Txt_close_dialog_w = (TextView) dialog.findViewById(R.id.Txt_close_dialog_w);
        TextView Txt_close_w = (TextView) dialog.findViewById(R.id.Txt_close);
        CustomNumberPicker MytimePicker_1 = (CustomNumberPicker) dialog.findViewById(R.id.numberPicker1);
        CustomNumberPicker MytimePicker_2 = (CustomNumberPicker) dialog.findViewById(R.id.numberPicker2);
        CustomNumberPicker MytimePicker_3 = (CustomNumberPicker) dialog.findViewById(R.id.numberPicker3);

        Txt_accept_dialog_w.setTypeface(typeface_Medium);
        Txt_close_dialog_w.setTypeface(typeface_Medium);
        Txt_close_w.setTypeface(Icon);

        // The year picker is limited to 1295 to 1495, and the starting value comes from today's
        // Persian year parsed in update().
        int startYear = 1295;
        int endYear = 1495;

        MytimePicker_1.setMinValue(startYear);
        MytimePicker_1.setMaxValue(endYear);
        // timepicker 2 ----------------------------------------------------------------------------
        MytimePicker_2.setMinValue(0);
        MytimePicker_2.setMaxValue(11);


        // timepicker 3 ----------------------------------------------------------------------------
        MytimePicker_3.setMinValue(1);
        // Days run from 1 to 31 for every month, since this picker does no per-month check.
        MytimePicker_3.setMaxValue(31);

        MytimePicker_1.setValue(shamsi_year);
        // The month picker is 0-based, so the 1-based Persian month is reduced by one here.
        MytimePicker_2.setValue(shamsi_month - 1);
        MytimePicker_3.setValue(shamsi_day);

        if (!light_theme){
            Relative_dialog_w.setBackgroundResource(R.drawable.round_shape_all_gray_8);
        }

        final String[] PM_AM = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
        MytimePicker_2.setDisplayedValues(PM_AM);
        // Initial strings mirror the pickers, so accepting without scrolling uses today's date.
        s_year = Integer.toString(MytimePicker_1.getValue());
        s_month = PM_AM[MytimePicker_2.getValue()];
        s_day = Integer.toString(MytimePicker_3.getValue());
        //---------------------------------------------------------------------------------
        MytimePicker_1.setOnValueChangedListener((picker, oldVal, newValue) -> s_year = Integer.toString(newValue));

        MytimePicker_2.setOnValueChangedListener((picker, oldVal, newValue) -> s_month = PM_AM[newValue]);
        // timepicker 3 ----------------------------------------------------------------------------

        MytimePicker_3.setOnValueChangedListener((picker, oldVal, newValue) -> s_day = Integer.toString(newValue));


        // The month picker is 0-based, so 1 is added before the Persian date is kept, zero
        // padded as "yyyy/MM/dd", in remember_date. For example, month index 0 (the first
        // month) becomes "01".
        Txt_accept_dialog_w.setOnClickListener(v -> {
            add_date = true;
            Txt_empty_close.setVisibility(View.VISIBLE);
            Txt_empty_time.setVisibility(View.GONE);
            Txt_add_date_title.setVisibility(View.VISIBLE);

            Txt_add_date_title.setText("فقط در تاریخ:   " + s_day + "  " + s_month + "  " + s_year);
            String month = Integer.toString(MytimePicker_2.getValue() + 1);
            // The month is not padded. With year Y, month index 0 and day 5, the string passed to
            // dateCalc is "Y/1/5".
            String pdate = s_year + "/" + month + "/" + s_day;
            // The converted value replaces remember_date. It is read again by submit_alarm when
            // add_date is true.
            remember_date = (dateCalc).getMiladiDateFromPersianSlash(pdate);
            update();
            dialog.dismiss();
        });
        Txt_close_dialog_w.setOnClickListener(v -> dialog.dismiss());
        Txt_close_w.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }


    /**
     * Stops any preview, then opens the system picker for alarm sounds with the current URI
     * preselected.
     */
    public void setRingtone(View v) {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
            }
        }

        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);

        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "انتخاب کنید");
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri_ringtone);

        // Request code 5 is what onActivityResult checks before reading the picked URI.
        startActivityForResult(intent, 5);

    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a successful result for request 5 updates uri_ringtone, the title text and
        // song_name.
        if (resultCode == RESULT_OK && requestCode == 5) {
            uri_ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            song_name = RingtoneManager.getRingtone(this, uri_ringtone).getTitle(this);
            Txt_alarm_song.setText(song_name);
        }
    }

    /**
     * Plays a preview on the alarm stream. Any earlier player is stopped and released first, so
     * only one preview plays at a time.
     */
    private void beep(Uri alert, float Volume) {

        // When editing with a saved song but no URI picked yet, the stored song and stored volume
        // are used in place of the arguments.
        if (!song_name.equalsIgnoreCase("")&& edit && uri_ringtone == null) {
            alert = Uri.parse(song_name);
            Volume = Float.parseFloat(song_volume);
        }
        if (player != null) {
            player.stop();
            player.release();
        }
        try {
            player = new MediaPlayer();

            player.setDataSource(this, alert);
            // STREAM_ALARM makes the preview follow the device's alarm volume, like the real
            // alarm.
            player.setAudioStreamType(android.media.AudioManager.STREAM_ALARM);
            player.setVolume(Volume, Volume);
            // Synchronous prepare, so start can follow directly. Its failures are caught below.
            player.prepare();
            // drop the reference once released so it is not used again
            player.setOnCompletionListener(mp -> {
                // The finished player releases itself, and the field is cleared only if it still
                // points to this player, so a newer preview is not dropped.
                mp.release();
                if (player == mp) {
                    player = null;
                }
            });
            player.start();


        } catch (IllegalArgumentException e) {
            // Any failure just prints the stack trace and leaves no preview playing.
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    // Set limit for edit text character
    public void setEditTextMaxLength(EditText editText, int length) {
        // Replaces all existing input filters with a single length filter.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        editText.setFilters(filterArray);
    }

    // get the time listview to place string
    private void getTimeF_list() {
        // Joins every title with "-". For example, two rows give "title1-title2", and an empty
        // list gives "". add_stringToList reverses this.
        if_replay_day = "";
        // join all times into one string
        for (int r = 0; r < list_time.size(); r++) {
            if (if_replay_day.equalsIgnoreCase("")) {
                if_replay_day = list_time.get(r).get("title").toString();
            } else {
                if_replay_day = if_replay_day + "-" + list_time.get(r).get("title").toString();
            }
        }
    }

    /**
     * For each stored time, one alarm is scheduled per selected weekday. With no weekday selected,
     * one alarm is scheduled on a single date.
     */
    private void submit_alarm() {
        for (int j = 0; j < list_time.size(); j++) {
            // Index 2 is the hour and index 0 the minute, because the title is built as "mm : hh
            // label".
            String hour = list_time.get(j).get("title").toString().split(" ")[2];
            String minute = list_time.get(j).get("title").toString().split(" ")[0];

            String amPm = list_time.get(j).get("title").toString().split(" ")[3];
            int AMPM;
            // Index 3 is the label's first word. Matching the first word of the morning label
            // means AM, and anything else is PM.
            if (amPm.equalsIgnoreCase("قبل")) {
                amPm = "AM";
                AMPM = 0;
            } else {
                amPm = "PM";
                AMPM = 1;
            }
            // Maps day buttons to Calendar.DAY_OF_WEEK values, so week_1 is 7 (Saturday) and
            // week_2 to week_7 are 1 to 6 (Sunday to Friday).
            if (week_1) {
                StartNotif(id_name, week_repeat(7, hour, minute, AMPM));
            }
            if (week_2) {
                StartNotif(id_name, week_repeat(1, hour, minute, AMPM));
            }
            if (week_3) {
                StartNotif(id_name, week_repeat(2, hour, minute, AMPM));
            }
            if (week_4) {
                StartNotif(id_name, week_repeat(3, hour, minute, AMPM));
            }
            if (week_5) {
                StartNotif(id_name, week_repeat(4, hour, minute, AMPM));
            }
            if (week_6) {
                StartNotif(id_name, week_repeat(5, hour, minute, AMPM));
            }
            if (week_7) {
                StartNotif(id_name, week_repeat(6, hour, minute, AMPM));
            }

            // With no weekday selected, a single alarm is set on the fixed date in remember_date
            // when one is set, otherwise on the date held in Cyear/Cmonth/Cday. For a new
            // reminder that date is today; for one opened with get_remember it comes from the
            // intent's remember_date. convert_to_date returns null when parsing fails, and in
            // that case getTime throws.
            if (!week_1 && !week_2 && !week_3 && !week_4 && !week_5 && !week_6 && !week_7) {
                String day = add_date ? dateCalc.getMiladiFromRememberDate(remember_date) : Cyear + "/" + Cmonth + "/" + Cday;
                MiladiDate = convert_to_date(day + " " + hour + ":" + minute + " " + amPm);
                StartNotif(id_name, MiladiDate.getTime());
                Log.d(TAG, MiladiDate.getTime() + "");
            }
        }
    }

    private void add_stringToList(String remember_time) {
        // Splits on "-" and appends each part as a title row. An empty input yields one row with
        // an empty title.
        String[] numbers = remember_time.split("-");
        List<String> change = Arrays.asList(numbers);
        String newString = "";
        for (int i = 0; i < change.size(); i++) {
            newString = numbers[i];
            HashMap<String, Object> temp = new HashMap<>();
            temp.put("title", newString);
            list_time.add(temp);
        }
    }

    private void getRemember_week(String remember_week) {
        // Trailing empty strings are dropped by split, so "2,4," gives ["2","4"]. Each part must
        // be numeric, and values outside 1 to 7 are ignored.
        String[] numbers = remember_week.split(",");
        List<String> change = Arrays.asList(numbers);

        for (int i = 0; i < change.size(); i++) {
            switch (Integer.parseInt(numbers[i])) {
                case 1:
                    week_1 = true;
                    relative_day_1.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                    break;
                case 2:
                    week_2 = true;
                    relative_day_2.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                    break;
                case 3:
                    week_3 = true;
                    relative_day_3.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                    break;
                case 4:
                    week_4 = true;
                    relative_day_4.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                    break;
                case 5:
                    week_5 = true;
                    relative_day_5.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                    break;
                case 6:
                    week_6 = true;
                    relative_day_6.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                    break;
                case 7:
                    week_7 = true;
                    relative_day_7.setBackgroundResource(R.drawable.round_shape_oval_blue_dark);
                    break;
            }
        }
    }

    //day of week
    public long week_repeat(int i, String hour, String minute, int amPm) {
        // Returns the next moment, in millis, that falls on Calendar weekday i at the given
        // 12-hour time.
        int Hour = Integer.parseInt(hour);

        // Calendar.HOUR runs from 0 to 11, so hour 12 becomes 0. AM_PM then picks midnight or
        // noon, for example 12 with amPm 1 gives noon.
        if (Hour == 12) {
            hour = "0";
        }

        Calendar calNow = Calendar.getInstance();
        int dayOFWeek = calNow.get(Calendar.DAY_OF_WEEK);
        int DayOfMonth = calNow.get(Calendar.DAY_OF_MONTH);
        Log.d(TAG, "dayOFWeek: " + dayOFWeek);


        Calendar calSet = (Calendar) calNow.clone();
        // Moves to weekday i within the current calendar week, which may be earlier than today.
        calSet.set(Calendar.DAY_OF_WEEK, i);
        calSet.set(Calendar.HOUR, Integer.parseInt(hour));
        calSet.set(Calendar.MINUTE, Integer.parseInt(minute));
        calSet.set(Calendar.AM_PM, amPm);
        calSet.set(Calendar.SECOND, 0);
        calSet.set(Calendar.MILLISECOND, 0);

        // If the chosen weekday and time are not later than now, it is pushed forward one week.
        if (!calSet.after(calNow)) {
            // For example, if today is Monday and the target is Sunday of this week at any time,
            // it is in the past and moves to next Sunday.
            calSet.add(Calendar.DAY_OF_MONTH, 7);
        }

        return calSet.getTimeInMillis();
    }


    // notification
    private void StartNotif(String id_name, long scheduledTime) {
        // The broadcast carries the reminder's id_name, the scheduled time and unique_req.
        // Receiver reads them when the alarm fires.
        Intent alarmIntent = new Intent(this, Receiver.class);
        alarmIntent.putExtra("notif", id_name);
        alarmIntent.putExtra("req", scheduledTime);
        alarmIntent.putExtra("unique_req", unique_req);
        alarmIntent.setAction(String.valueOf(unique_req));
        // Sets FLAG_ACTIVITY_NEW_TASK on the broadcast intent.
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The request code is the scheduled time in millis cast to int and the action is
            // unique_req, so each reminder's distinct time gets its own PendingIntent.
            // FLAG_UPDATE_CURRENT replaces the extras when the same one is scheduled again.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) scheduledTime, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // setExact only when CheckExactAlarm allows it. Otherwise set() is used, which the
            // system may delay.
            if (CheckExactAlarm()){
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, scheduledTime, pendingIntent);
                Log.d(TAG, "StartNotif REQ Exact: " + scheduledTime);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, scheduledTime, pendingIntent);
                Log.d(TAG, "StartNotif REQ Exact: " + scheduledTime);
            }
    }

    // repeat notification
    private void StartNotif_repeat(String id_name, long scheduledTime) {
        // Variant that adds a "repeating" extra and schedules an inexact alarm repeating every 7
        // days from scheduledTime.
        Intent alarmIntent1 = new Intent(this, Receiver.class);
        alarmIntent1.putExtra("notif", id_name);
        alarmIntent1.putExtra("req", scheduledTime);
        alarmIntent1.putExtra("unique_req", unique_req);
        alarmIntent1.putExtra("repeating", true);
        alarmIntent1.setAction(String.valueOf(unique_req));
        AlarmManager alarmManager1 = (AlarmManager) getSystemService(ALARM_SERVICE);
            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, (int) scheduledTime, alarmIntent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            alarmManager1.setInexactRepeating(AlarmManager.RTC_WAKEUP, scheduledTime, AlarmManager.INTERVAL_DAY * 7, pendingIntent1);
            Log.d(TAG, "StartNotif_repeat REQ: " + scheduledTime);
    }

    // cancel notification
    private void StartNotif_remove(String id_name, int scheduledTime) {
        // Builds a PendingIntent with the given request code, replacing any current one through
        // FLAG_CANCEL_CURRENT, and cancels it in AlarmManager.
        Intent in = new Intent(this, Receiver.class);
        in.putExtra("notif", id_name);

        AlarmManager alarmManager2 = (AlarmManager) getSystemService(ALARM_SERVICE);
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, scheduledTime, in, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager2.cancel(pendingIntent2);
            Log.d(TAG, "StartNotif_remove REQ: " + scheduledTime);
    }

    // parse a "yyyy/MM/dd hh:mm a" string into a date
    public Date convert_to_date(String dtStart) {
        // Parses text such as "Y/M/D 09:05 PM". Locale.US makes "AM" and "PM" parse whatever the
        // device language is. The result is null on failure.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.US);
        try {
            return format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    // the first loaded
    private void first_load() {

        // Fills every reminder field from one of three sources: the stored row (edit), the intent
        // map (get_remember) or fixed defaults. Everything that follows assumes these fields are
        // set.
        if (edit) {
            // get remember
            db_remember.open();
            // Every key read below must be present in the row, since toString on a missing value
            // throws.
            list_edit = db_remember.getRememberContent(id_edit);
            db_remember.close();

            // setting ...
            name = list_edit.get("name").toString();
            id_name = list_edit.get("id_name").toString();
            remember_type = list_edit.get("remember_type").toString();
            unique_req = Long.parseLong(list_edit.get("REQ").toString());
            req_notif = list_edit.get("REQ_notif").toString();
            add_date_date = list_edit.get("add_date").toString();
            if_replay_day = list_edit.get("if_replay_day").toString();
            if_replay_week = list_edit.get("if_replay_week").toString();
            remember_date = list_edit.get("remember_date").toString(); // date remember
            if_sound = list_edit.get("if_sound").toString();
            if_vibrate = list_edit.get("if_vibrate").toString();
            desc = list_edit.get("desc").toString();
            icon_id = list_edit.get("icon_id").toString();
            color = list_edit.get("color").toString();
            note_string = list_edit.get("note").toString();
            snooze = list_edit.get("snooze").toString();
            snooze_time = list_edit.get("snooze_time").toString();
            snooze_type = list_edit.get("snooze_type").toString();
            status = list_edit.get("status").toString();
            remember_page = list_edit.get("remember_page").toString();
            song_name = list_edit.get("song_name").toString();
            song_volume = list_edit.get("song_volume").toString();
            if_notification = list_edit.get("if_notification").toString();

            // The weekday string decides the mode. Weekdays mean repeat mode with the day buttons
            // restored, and an empty string means single-date mode.
            add_date = if_replay_week.equalsIgnoreCase("");
            // The loaded reminder already has times, so the panel is treated as slid up, and the
            // matching animation runs a few lines below.
            save_up = true;
            add_stringToList(if_replay_day);

            if (!if_replay_week.equalsIgnoreCase("")) {
                add_date = false;
                getRemember_week(if_replay_week);
            } else {
                add_date = true;
            }

            // Builds the time list from the rows add_stringToList just loaded.
            TableOfContent();
            // The stored song text becomes the current URI, so the picker opens on it and the
            // preview can play it.
            uri_ringtone = Uri.parse(song_name);
            Ringtone ringtone = RingtoneManager.getRingtone(this, uri_ringtone);
            Txt_alarm_song.setText(ringtone.getTitle(this));

            frame_bottom.setVisibility(View.VISIBLE);
            linear_save.animate().setDuration(500).translationYBy(getResources().getDimension(R.dimen.linear_y_height_save_up));

            // Converts the stored date to a Persian date only to show the fixed-date title. The
            // split parts are year, month and day.
            String[] dateST = getPersianDate(getDateGoal(dateCalc.getMiladiFromRememberDate(remember_date))).split("/");
            String s_year = dateST[0];
            String s_month = dateST[1];
            String s_day = dateST[2];

            if (add_date) {
                Txt_add_date_title.setText("فقط در تاریخ:   " + s_day + " " + getMonthName(Integer.valueOf(s_month)) + " " + s_year);
            }

        } else {
            if (get_remember) {
                // A fresh reminder from the intent starts with the device's default alarm sound.
                uri_ringtone = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM);
                currentRingtone = RingtoneManager.getRingtone(this, uri_ringtone);
                Txt_alarm_song.setText(currentRingtone.getTitle(this).toString());

                song_name = String.valueOf(uri_ringtone);

                name = queryValues_intent.get("name");
                id_name = queryValues_intent.get("id_name");
                remember_type = queryValues_intent.get("remember_type");
                Req = "";
                req_notif = queryValues_intent.get("REQ_notif");
                add_date_date = ShamsiDate;
                if_replay_day = "";
                if_replay_week = queryValues_intent.get("if_replay_week");
                remember_date = queryValues_intent.get("remember_date"); // date remember
                if_sound = "true";
                if_vibrate = "false";
                desc = "personal remember";
                icon_id = queryValues_intent.get("icon_id");
                color = queryValues_intent.get("color");
                note_string = queryValues_intent.get("note");
                snooze = "true";
                snooze_time = "5";
                snooze_type = "3";
                status = "true";
                remember_page = "true";
                // "-1" marks the volume as unset for update().
                song_volume = "-1";
                if_notification = queryValues_intent.get("if_notification");

                // remember_date from the intent must be "year/month/day". Its parts replace Cyear,
                // Cmonth and Cday, which submit_alarm uses as the single-date day.
                String[] dateST = remember_date.split("/");
                String s_year = dateST[0];
                String s_month = dateST[1];
                String s_day = dateST[2];

                Cyear = Integer.parseInt(s_year);
                Cmonth = Integer.parseInt(s_month);
                Cday = Integer.parseInt(s_day);

                // Hidden because the date already comes from the intent.
                Txt_add_date.setVisibility(View.INVISIBLE);
                if (!if_replay_week.equalsIgnoreCase("")) {
                    add_date = false;
                    getRemember_week(if_replay_week);
                } else {
                    add_date = true;
                }


                String[] dateST_1 = getPersianDate(getDateGoal(remember_date)).split("/");
                String s_year1 = dateST_1[0];
                String s_month1 = dateST_1[1];
                String s_day1 = dateST_1[2];

                if (add_date) {
                    Txt_add_date_title.setText("فقط در تاریخ:   " + s_day1 + " " + getMonthName(Integer.valueOf(s_month1)) + " " + s_year1);
                }

            } else {
                // Defaults for a brand-new reminder: the default alarm sound, no times or
                // weekdays, sound only, snooze every 5 minutes for 3 times, and the reminder page
                // on.
                uri_ringtone = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM);
                currentRingtone = RingtoneManager.getRingtone(this, uri_ringtone);
                Txt_alarm_song.setText(currentRingtone.getTitle(this).toString());

                song_name = String.valueOf(uri_ringtone);

                name = "یادآور";
                id_name = "personal";
                remember_type = "personal";
                Req = "";
                // Default notification request code, kept as a string and parsed by add_remember
                // in edit mode.
                req_notif = "81";
                add_date_date = ShamsiDate;
                if_replay_day = "";
                if_replay_week = "";
                // Empty at first. update() replaces it with today's date while single-date mode is
                // off.
                remember_date = ""; // date remember
                if_sound = "true";
                if_vibrate = "false";
                desc = "personal remember";
                icon_id = "\ue224";
                color = "#00ffffff";
                note_string = "یادداشت ...";
                snooze = "true";
                snooze_time = "5";
                snooze_type = "3";
                status = "true";
                remember_page = "true";
                song_volume = "-1";
                if_notification = "false";
            }

        }

    }

    // set color
    private void setColor() {
        // Resolves the theme palette once, before any view is styled.
        if (light_theme) {

            BASE_COLOR = getResources().getColor(R.color.Gray_1);
            TEXT_COLOR = getResources().getColor(R.color.Gray_7);
            SEMI_TEXT_COLOR = getResources().getColor(R.color.Gray_3);
            WEEK_TEXT_COLOR = getResources().getColor(R.color.white);
            FRAME_LINE = getResources().getColor(R.color.Gray_2);

            LINE_NUMPICKER = getResources().getDrawable(R.drawable.np_numberpicker_selection_divider_gray_2);
            BASE_COLOR_STATUS = R.color.Gray_2;
        } else {
            BASE_COLOR = getResources().getColor(R.color.Gray_8);
            TEXT_COLOR = getResources().getColor(R.color.Gray_3);
            SEMI_TEXT_COLOR = getResources().getColor(R.color.Gray_6);
            WEEK_TEXT_COLOR = getResources().getColor(R.color.Gray_8);
            FRAME_LINE = getResources().getColor(R.color.Gray_7);

            LINE_NUMPICKER = getResources().getDrawable(R.drawable.np_numberpicker_selection_divider_gray_3);
            BASE_COLOR_STATUS = R.color.Gray_8;
        }

        // The status bar is darkened with the same color resource in both themes.
        ColorStatusBar ColorStatus = new ColorStatusBar();
        ColorStatus.darkenStatusBar(this, R.color.FORGROUND_COLOR);
    }

    private void setTheme() {
        // The light theme only sets dark status-bar icons and dark picker text. The dark theme
        // recolors the background, titles, day labels and divider lines.
        if (light_theme) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // NumberPicker.setTextColor exists from Android 10 (Q), so older devices keep the
            // default picker text color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                numPicker_1.setTextColor(ContextCompat.getColor(this, R.color.Gray_7_1));
                numPicker_2.setTextColor(ContextCompat.getColor(this, R.color.Gray_7_1));
                numPicker_3.setTextColor(ContextCompat.getColor(this, R.color.Gray_7_1));
            }
        } else {
            Frame_pattern.setBackgroundResource(R.drawable.mankan_pattern_white);
            relatve_base.setBackgroundColor(BASE_COLOR);
            Txt_time_title.setTextColor(TEXT_COLOR);
            Txt_week_title.setTextColor(TEXT_COLOR);
            Txt_alarm_type_title.setTextColor(TEXT_COLOR);
            Txt_alarm_song_title.setTextColor(TEXT_COLOR);
            Txt_snooze_title.setTextColor(TEXT_COLOR);
            Txt_name_ttile.setTextColor(TEXT_COLOR);
            Txt_note_title.setTextColor(TEXT_COLOR);
            Txt_remember_page.setTextColor(TEXT_COLOR);
            Txt_personal_title.setTextColor(TEXT_COLOR);
            Txt_week_1.setTextColor(WEEK_TEXT_COLOR);
            Txt_week_2.setTextColor(WEEK_TEXT_COLOR);
            Txt_week_3.setTextColor(WEEK_TEXT_COLOR);
            Txt_week_4.setTextColor(WEEK_TEXT_COLOR);
            Txt_week_5.setTextColor(WEEK_TEXT_COLOR);
            Txt_week_6.setTextColor(WEEK_TEXT_COLOR);
            Txt_week_7.setTextColor(WEEK_TEXT_COLOR);
            Txt_empty_time.setTextColor(SEMI_TEXT_COLOR);
            frame_song.setBackgroundColor(FRAME_LINE);
            frame_bottom.setBackgroundColor(FRAME_LINE);
            frame_1.setBackgroundColor(FRAME_LINE);
            frame_2.setBackgroundColor(FRAME_LINE);
            frame_3.setBackgroundColor(FRAME_LINE);
            frame_4.setBackgroundColor(FRAME_LINE);
            frame_6.setBackgroundColor(FRAME_LINE);
            frame_7.setBackgroundColor(FRAME_LINE);
            frame_8.setBackgroundColor(FRAME_LINE);
            frame_9.setBackgroundColor(FRAME_LINE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                numPicker_1.setTextColor(ContextCompat.getColor(this, R.color.white));
                numPicker_2.setTextColor(ContextCompat.getColor(this, R.color.white));
                numPicker_3.setTextColor(ContextCompat.getColor(this, R.color.white));
            }

        }
    }

    // get month string name from int
    private String getMonthName(int m) {
        // Maps Persian months 1 to 12 to their names, in the same order as the date dialog's list.
        // Any other number returns null.
        switch (m) {
            case 1:
                return "فروردین";
            case 2:
                return "اردیبهشت";
            case 3:
                return "خرداد";
            case 4:
                return "تیر";
            case 5:
                return "مرداد";
            case 6:
                return "شهریور";
            case 7:
                return "مهر";
            case 8:
                return "آبان";
            case 9:
                return "آذر";
            case 10:
                return "دی";
            case 11:
                return "بهمن";
            case 12:
                return "اسفند";
            default:
                return null;
        }
    }

    // parse a yyyy/MM/dd date
    public Date getDateGoal(String changeDate) {
        // Parses "yyyy/MM/dd". If parsing fails, the Calendar keeps its initial value, so the
        // current date and time is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(changeDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal.getTime();
    }

    public String getPersianDate(Date date) {
        // Delegates the Gregorian-to-Persian conversion to PersianDate. Callers split the result
        // on "/".
        return PersianDate.getCurrentShamsidate_convert(date);
    }


    /**
     * Asks for the overlay permission. Cancelling by back or outside tap is disabled, and each of
     * its three buttons still saves the reminder and closes the screen.
     */
    public void dialog_ask() {
        dialog_ask = new Dialog(this);
        dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_ask.setContentView(R.layout.dialog_ask);

        dialog_ask.setCancelable(false);


        TextView main_title = (TextView) dialog_ask.findViewById(R.id.main_question_title);
        TextView main_button_yes = (TextView) dialog_ask.findViewById(R.id.main_button1);
        TextView main_button_no = (TextView) dialog_ask.findViewById(R.id.main_button2);
        TextView main_Txt_close = (TextView) dialog_ask.findViewById(R.id.Txt_close);


        main_title.setText(getResources().getString(R.string.overlay_permission));
        main_button_yes.setText("بعدا");
        main_button_no.setText("برو به تنظیمات");


        main_button_no.setOnClickListener(v -> {
            // setAction replaces the MAIN action, so the intent opens the system
            // overlay-permission settings.
            Intent intent = new Intent("android.intent.action.MAIN").setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");

            try {
                // If no activity handles the intent, a warning is logged and saving still goes
                // ahead.
                startActivity(intent);
            } catch (Exception exc){
                Log.w("ErrorLog" ,"خطایی رخ داده است");
            }
            dialog_ask.dismiss();
            add_remember();
            finish();
        });

        main_button_yes.setOnClickListener(v -> {
            dialog_ask.dismiss();
            add_remember();
            finish();
        });

        main_Txt_close.setOnClickListener(v -> {
            dialog_ask.dismiss();
            add_remember();
            finish();

        });
        main_title.setTypeface(typeface_Medium);
        main_Txt_close.setTypeface(Icon);
        main_button_yes.setTypeface(typeface_Bold);
        main_button_no.setTypeface(typeface_Bold);
        dialog_ask.show();
    }

    public void Dialog_ask_Battry_setting() {
        // A local dialog, separate from the dialog_ask field, so it does not replace a dialog
        // stored there.
        final Dialog dialog_ask = new Dialog(this);
        dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_ask.setContentView(R.layout.dialog_ask);

        TextView main_title = (TextView) dialog_ask.findViewById(R.id.main_question_title);
        // Here main_button1 is the dismiss button and main_button2 the settings button, the
        // reverse of their roles in dialog_ask.
        TextView main_button_no = (TextView) dialog_ask.findViewById(R.id.main_button1);
        TextView main_button_yes = (TextView) dialog_ask.findViewById(R.id.main_button2);
        TextView main_Txt_close = (TextView) dialog_ask.findViewById(R.id.Txt_close);
        main_title.setText(getResources().getString(R.string.setting_battery_desc));
        main_button_no.setText("بعدا");


        main_button_yes.setText("انجام تنظیمات");

        main_button_no.setOnClickListener(v -> {

            dialog_ask.dismiss();
        });

        main_Txt_close.setOnClickListener(v -> dialog_ask.dismiss());


        String Install_pack = getPackageName();
        String deviceBrand = mVersion.getDeviceBrand();
        mVersion.getDisplayLanguage();
        String android_language = mVersion.getSystemLanguage();
        Log.d(TAG, "android_language: " + android_language);

        // For the brand that gets the two-step guide, the settings button is relabelled for the
        // first step.
        if (deviceBrand.contains("Xiaomi")) {
            main_title.setText(getResources().getString(R.string.setting_battery_desc));
            main_button_yes.setText("تنظیمات اول");
        }

        main_button_yes.setOnClickListener(v -> {
            // On API 31 and above, and for every brand except the two-step one, it asks the system
            // to exempt this package from battery optimization.
            if (Build.VERSION.SDK_INT >= 31 && !deviceBrand.contains("Xiaomi")) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + Install_pack));
                startActivity(intent);
                dialog_ask.dismiss();
            } else {
                // Otherwise a brand-specific guide page opens in CtaActivity. Its query string
                // carries the light or dark stylesheet, the system language and the device name.
                if (deviceBrand.contains("Samsung")) {
                    Intent cIntent = new Intent(this, CtaActivity.class);
                    String link;
                    if (light_theme) {
                        link = "https://guide.example/app_online/cta_online/pedometer_guide.php" +
                                "?theme=css/style.css" +
                                "&lang=" + android_language +
                                "&device=Samsung";
                    } else {
                        link = "https://guide.example/app_online/cta_online/pedometer_guide.php" +
                                "?theme=css/style_dark.css" +
                                "&lang=" + android_language +
                                "&device=Samsung";
                    }

                    cIntent.putExtra("guide_link", link);
                    startActivity(cIntent);
                } else if (deviceBrand.contains("Xiaomi")) {
                    // Two-step flow. The first tap opens the first guide and relabels the button,
                    // and later taps open the second guide, because settingBattry is left at 2.
                    if (settingBattry == 1) {
                        String link;
                        if (light_theme) {
                            link = "https://guide.example/app_online/cta_online/pedometer_guide.php" +
                                    "?theme=css/style.css" +
                                    "&lang=" + android_language +
                                    "&device=Xiaomi";
                        } else {
                            link = "https://guide.example/app_online/cta_online/pedometer_guide.php" +
                                    "?theme=css/style_dark.css" +
                                    "&lang=" + android_language +
                                    "&device=Xiaomi";
                        }
                        Intent cIntent = new Intent(remember_add.this, CtaActivity.class);
                        cIntent.putExtra("guide_link", link);
                        startActivity(cIntent);
                        main_button_yes.setText("تنظیمات دوم");
                    } else if (settingBattry == 2) {
                        String link;
                        if (light_theme) {
                            link = "https://guide.example/app_online/cta_online/pedometer_guide.php" +
                                    "?theme=css/style.css" +
                                    "&lang=" + android_language +
                                    "&device=Xiaomi-start";
                        } else {
                            link = "https://guide.example/app_online/cta_online/pedometer_guide.php" +
                                    "?theme=css/style_dark.css" +
                                    "&lang=" + android_language +
                                    "&device=Xiaomi-start";
                        }
                        Intent cIntent = new Intent(remember_add.this, CtaActivity.class);
                        cIntent.putExtra("guide_link", link);
                        startActivity(cIntent);
                    }
                    settingBattry = 2;
                } else if (deviceBrand.contains("Huawei")) {
                    Intent cIntent = new Intent(remember_add.this, CtaActivity.class);
                    String link = "";
                    cIntent.putExtra("guide_link", link);
                    startActivity(cIntent);
                }
            }

            // Only this button saves the flag. Dismissing the dialog leaves it false, so the
            // dialog appears again on the next visit.
            state_panel_editor.putBoolean("pedometer_setting_battery", true);
            state_panel_editor.apply();
        });

        main_title.setTypeface(typeface_Medium);
        main_button_no.setTypeface(typeface_Bold);
        main_button_yes.setTypeface(typeface_Bold);
        main_Txt_close.setTypeface(Icon);
        dialog_ask.show();
    }

    /**
     * Step counter for the two-step battery guide. It starts at 1 and is set to 2 after the first
     * tap, and it resets only when the activity is recreated.
     */
    private int settingBattry = 1;
}
