package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.suke.widget.SwitchButton;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_remember;
import ir.soldeno.mankan.service.Receiver;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Handles scheduling and cancelling goal and burn reminder alarms, the info dialog,
 * burn-setting switches and number picker styling.
 */
public class Goal_Activity extends Activity {

    private SharedPreferences burn_setting;
    private Typeface Icon, Yekan;
    private RelativeLayout Relative_m_1_sub_1, Relative_m_1_sub_2, Relative_m_2_sub_1, Relative_m_2_sub_2,
            Relative_m_3_sub_1, Relative_m_3_sub_2, Relative_m_4_sub_1, Relative_m_4_sub_2, Relative_m_5_sub_1,
            Relative_m_5_sub_2, Relative_m_6_sub_1, Relative_m_6_sub_2;
    private SwitchButton Swich_Btn_burn_2, Swich_Btn_burn_3, Swich_Btn_burn_6, Swich_Btn_burn_7, Swich_Btn_burn_8
            , Swich_Btn_burn_m_1, Swich_Btn_burn_m_2, Swich_Btn_burn_m_3, Swich_Btn_burn_m_4, Swich_Btn_burn_m_5,
            Swich_Btn_burn_m_6 ;
    private TextView Txt_title_burn_2, Txt_title_burn_3, Txt_title_burn_6, Txt_title_burn_7, Txt_title_burn_8,
            Txt_burn_m_title_1, Txt_burn_m_title_2, Txt_burn_m_title_3, Txt_burn_m_title_4, Txt_burn_m_title_5,
            Txt_burn_m_title_6;
    private String REQ_notif, name, remember_date, icon_id, if_replay_week, color, note_string;
    private String part_6, part_7, part_8, part_9, part_10, part_11, part_12;
    private DatabaseHandler_remember db_remember;
    private Dialog dialog_info;
    private String miladiDate_st ;
    private String id_name ;
    private int TEXT_COLOR,SEMI_TEXT_COLOR_lighter;



    /**
     * When ChechkIt is true every goal and daily reminder is cancelled, otherwise they are all
     * scheduled again. Both branches walk the same request codes, so they must be kept in step.
     */
    public void NotifCheck_goal(Boolean ChechkIt) {
        // The part fields are read only after Start() returns. part_6 is the base date in
        // yyyy/MM/dd, and part_7 to part_12 are day offsets from it.
        Start();
        if (ChechkIt) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            StartNotif_repeat_remove("add_calori", 6);
            calendar.set(Calendar.HOUR_OF_DAY, 19);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            StartNotif_repeat_remove("add_calori", 7);
            // Integer.valueOf throws NumberFormatException when part_7 is null or not numeric. A
            // value of 0 means that goal has no offset and gets no alarm.
            if (Integer.valueOf(part_7) != 0) {
                // Request codes 0 to 5 belong to the six goals and 6 and 7 to the two daily
                // add_calori alarms. Removing must reuse the same code, or the wrong alarm, or
                // none, is cancelled.
                StartNotif_remove("goal_1", 0, getDateFormat(getDateGoal(Integer.parseInt(part_7), part_6)).getTime());
            }
            if (Integer.valueOf(part_8) != 0) {
                StartNotif_remove("goal_2", 1, getDateFormat(getDateGoal(Integer.parseInt(part_8), part_6)).getTime());
            }
            if (Integer.valueOf(part_9) != 0) {
                StartNotif_remove("goal_3", 2, getDateFormat(getDateGoal(Integer.parseInt(part_9), part_6)).getTime());
            }
            if (Integer.valueOf(part_10) != 0) {
                StartNotif_remove("goal_4", 3, getDateFormat(getDateGoal(Integer.parseInt(part_10), part_6)).getTime());
            }
            if (Integer.valueOf(part_11) != 0) {
                StartNotif_remove("goal_5", 4, getDateFormat(getDateGoal(Integer.parseInt(part_11), part_6)).getTime());
            }
            if (Integer.valueOf(part_12) != 0) {
                StartNotif_remove("goal_6", 5, getDateFormat(getDateGoal(Integer.parseInt(part_12), part_6)).getTime());
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            StartNotif_repeat("add_calori", 6, calendar);
            calendar.set(Calendar.HOUR_OF_DAY, 19);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            StartNotif_repeat("add_calori", 7, calendar);
            if (Integer.valueOf(part_7) != 0) {
                StartNotif("goal_1", 0, getDateFormat(getDateGoal(Integer.parseInt(part_7), part_6)).getTime());
            }
            if (Integer.valueOf(part_8) != 0) {
                StartNotif("goal_2", 1, getDateFormat(getDateGoal(Integer.parseInt(part_8), part_6)).getTime());
            }
            if (Integer.valueOf(part_9) != 0) {
                StartNotif("goal_3", 2, getDateFormat(getDateGoal(Integer.parseInt(part_9), part_6)).getTime());
            }
            if (Integer.valueOf(part_10) != 0) {
                StartNotif("goal_4", 3, getDateFormat(getDateGoal(Integer.parseInt(part_10), part_6)).getTime());
            }
            if (Integer.valueOf(part_11) != 0) {
                StartNotif("goal_5", 4, getDateFormat(getDateGoal(Integer.parseInt(part_11), part_6)).getTime());
            }
            if (Integer.valueOf(part_12) != 0) {
                StartNotif("goal_6", 5, getDateFormat(getDateGoal(Integer.parseInt(part_12), part_6)).getTime());
            }
        }
    }

    private void StartNotif(String notif, int REQ, long showTime) {
        Intent it = new Intent(Goal_Activity.this, Receiver.class);
        it.putExtra("notif", notif);
        AlarmManager alarmManager = (AlarmManager) Goal_Activity.this.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with this code and intent and only
        // refreshes its extras. Scheduling the same REQ twice replaces the earlier alarm rather
        // than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Goal_Activity.this, REQ, it, PendingIntent.FLAG_UPDATE_CURRENT);
        // The shown time is pushed forward by a fixed 8*60*60*1000 = 28,800,000 ms (8 hours)
        // before scheduling. A goal date at midnight therefore fires at 08:00 local time, assuming
        // the millis from getDateFormat mark the start of that day.
        long Time_If = showTime + 8*60*60*1000;
        alarmManager.set(AlarmManager.RTC_WAKEUP, Time_If, pendingIntent);
        Log.d("remember_show", "goal_1: " + Time_If);
    }

    private void StartNotif_repeat(String notif, int REQ, Calendar showTime) {
        Intent it = new Intent(Goal_Activity.this, Receiver.class);
        it.putExtra("notif", notif);
        AlarmManager alarmManager = (AlarmManager) Goal_Activity.this.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Goal_Activity.this, REQ, it, PendingIntent.FLAG_UPDATE_CURRENT);
        // If showTime is already past today, as with 12:00 when called in the afternoon,
        // AlarmManager fires at once and then repeats every 24 hours. On newer platforms
        // setRepeating is inexact, so the delivery time can drift.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, showTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private void StartNotif_remove(String notif, int REQ, long showTime) {
        Intent it = new Intent(Goal_Activity.this, Receiver.class);
        it.putExtra("notif", notif);
        AlarmManager alarmManager = (AlarmManager) Goal_Activity.this.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager.cancel matches alarms by request code and Intent.filterEquals, which
        // ignores extras. So REQ and the Receiver target must equal those used when scheduling,
        // and the "notif" extra plays no part in the match.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Goal_Activity.this, REQ, it, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    private void StartNotif_repeat_remove(String notif, int REQ) {
        Intent it = new Intent(Goal_Activity.this, Receiver.class);
        it.putExtra("notif", notif);
        AlarmManager alarmManager = (AlarmManager) Goal_Activity.this.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Goal_Activity.this, REQ, it, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Adds addDay calendar days to a yyyy/MM/dd date and returns it in the same format, rolling
     * over month and year ends. For example, the 30th of January plus 3 gives the 2nd of February.
     * A negative addDay moves backwards.
     */
    public String getDateGoal(int addDay, String date_add) {
        SimpleDateFormat Date_s = new SimpleDateFormat("yyyy/MM/dd");
        Calendar Date_g = Calendar.getInstance();
        try {
            // If date_add fails to parse, the calendar keeps the current date, so the result is
            // today plus addDay rather than an error.
            Date_g.setTime(Date_s.parse(date_add));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date_g.add(Calendar.DATE, addDay);
        return Date_s.format(Date_g.getTime());
    }


    /**
     * Builds a new dialog on every call and keeps only the latest one in dialog_info. The OK icon
     * dismisses whichever dialog that field holds at the moment of the click.
     */
    public void dialog_show_info(String shwt) {
        dialog_info = new Dialog(Goal_Activity.this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);

        TextView Txt_title = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_title_ok = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_ok_back = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

        Txt_title.setTypeface(Yekan);
        Txt_title_ok.setTypeface(Yekan);
        Txt_ok_back.setTypeface(Icon);

        Txt_title.setText(shwt);

        Txt_ok_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_info.dismiss();
            }
        });
        dialog_info.show();
    }

    /**
     * The text is captured once when the listener is attached, so later changes to the caller's
     * string do not reach the dialog.
     */
    private void clickOn_info(TextView textView, final String shwt) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_show_info(shwt);
            }
        });
    }

    /**
     * Syncs every burn switch and its title color with the stored state. A missing preference key
     * counts as off. The water switch alone reads the remember database, which is why the database
     * is opened and closed around the whole method.
     */
    private void burn_update() {
        db_remember.open();

        if (burn_setting.getBoolean("pro", false)) {
            Swich_Btn_burn_2.setChecked(true);
            Txt_title_burn_2.setTextColor(TEXT_COLOR);
        }else {
            Swich_Btn_burn_2.setChecked(false);
            Txt_title_burn_2.setTextColor(SEMI_TEXT_COLOR_lighter);
        }

        if (burn_setting.getBoolean("carb", false)) {
            Swich_Btn_burn_7.setChecked(true);
            Txt_title_burn_7.setTextColor(TEXT_COLOR);
        }else {
            Swich_Btn_burn_7.setChecked(false);
            Txt_title_burn_7.setTextColor(SEMI_TEXT_COLOR_lighter);
        }

        if (burn_setting.getBoolean("meal", false)) {
            Swich_Btn_burn_6.setChecked(true);
            Txt_title_burn_6.setTextColor(TEXT_COLOR);
        }else {
            Swich_Btn_burn_6.setChecked(false);
            Txt_title_burn_6.setTextColor(SEMI_TEXT_COLOR_lighter);
        }

        if (db_remember.check_remember_exist("water")) {
            Swich_Btn_burn_3.setChecked(true);
            Txt_title_burn_3.setTextColor(TEXT_COLOR);
        }else {
            Swich_Btn_burn_3.setChecked(false);
            Txt_title_burn_3.setTextColor(SEMI_TEXT_COLOR_lighter);
        }

        if (burn_setting.getBoolean("calori_list", false)) {
            Swich_Btn_burn_8.setChecked(true);
            Txt_title_burn_8.setTextColor(TEXT_COLOR);
        }else {
            Swich_Btn_burn_8.setChecked(false);
            Txt_title_burn_8.setTextColor(SEMI_TEXT_COLOR_lighter);
        }


        // For the six m_ items, turning a switch off also hides both of its sub rows, so their
        // click targets cannot be reached while disabled.
        if (burn_setting.getBoolean("tea", false)) {
            Swich_Btn_burn_m_1.setChecked(true);
            Txt_burn_m_title_1.setTextColor(TEXT_COLOR);
            Relative_m_1_sub_1.setVisibility(View.VISIBLE);
            Relative_m_1_sub_2.setVisibility(View.VISIBLE);
        }else {
            Swich_Btn_burn_m_1.setChecked(false);
            Txt_burn_m_title_1.setTextColor(SEMI_TEXT_COLOR_lighter);
            Relative_m_1_sub_1.setVisibility(View.GONE);
            Relative_m_1_sub_2.setVisibility(View.GONE);
        }

        if (burn_setting.getBoolean("limo", false)) {
            Swich_Btn_burn_m_2.setChecked(true);
            Txt_burn_m_title_2.setTextColor(TEXT_COLOR);
            Relative_m_2_sub_1.setVisibility(View.VISIBLE);
            Relative_m_2_sub_2.setVisibility(View.VISIBLE);
        }else {
            Swich_Btn_burn_m_2.setChecked(false);
            Txt_burn_m_title_2.setTextColor(SEMI_TEXT_COLOR_lighter);
            Relative_m_2_sub_1.setVisibility(View.GONE);
            Relative_m_2_sub_2.setVisibility(View.GONE);
        }

        if (burn_setting.getBoolean("katan", false)) {
            Swich_Btn_burn_m_3.setChecked(true);
            Txt_burn_m_title_3.setTextColor(TEXT_COLOR);
            Relative_m_3_sub_1.setVisibility(View.VISIBLE);
            Relative_m_3_sub_2.setVisibility(View.VISIBLE);
        }else {
            Swich_Btn_burn_m_3.setChecked(false);
            Txt_burn_m_title_3.setTextColor(SEMI_TEXT_COLOR_lighter);
            Relative_m_3_sub_1.setVisibility(View.GONE);
            Relative_m_3_sub_2.setVisibility(View.GONE);
        }

        if (burn_setting.getBoolean("sir", false)) {
            Swich_Btn_burn_m_4.setChecked(true);
            Txt_burn_m_title_4.setTextColor(TEXT_COLOR);
            Relative_m_4_sub_1.setVisibility(View.VISIBLE);
            Relative_m_4_sub_2.setVisibility(View.VISIBLE);
        }else {
            Swich_Btn_burn_m_4.setChecked(false);
            Txt_burn_m_title_4.setTextColor(SEMI_TEXT_COLOR_lighter);
            Relative_m_4_sub_1.setVisibility(View.GONE);
            Relative_m_4_sub_2.setVisibility(View.GONE);
        }


        if (burn_setting.getBoolean("zireh", false)) {
            Swich_Btn_burn_m_5.setChecked(true);
            Txt_burn_m_title_5.setTextColor(TEXT_COLOR);
            Relative_m_5_sub_1.setVisibility(View.VISIBLE);
            Relative_m_5_sub_2.setVisibility(View.VISIBLE);
        }else {
            Swich_Btn_burn_m_5.setChecked(false);
            Txt_burn_m_title_5.setTextColor(SEMI_TEXT_COLOR_lighter);
            Relative_m_5_sub_1.setVisibility(View.GONE);
            Relative_m_5_sub_2.setVisibility(View.GONE);
        }

        if (burn_setting.getBoolean("serkeh", false)) {
            Swich_Btn_burn_m_6.setChecked(true);
            Txt_burn_m_title_6.setTextColor(TEXT_COLOR);
            Relative_m_6_sub_1.setVisibility(View.VISIBLE);
            Relative_m_6_sub_2.setVisibility(View.VISIBLE);
        }else {
            Swich_Btn_burn_m_6.setChecked(false);
            Txt_burn_m_title_6.setTextColor(SEMI_TEXT_COLOR_lighter);
            Relative_m_6_sub_1.setVisibility(View.GONE);
            Relative_m_6_sub_2.setVisibility(View.GONE);
        }

        // close pairs with the open at the top of the method. An exception thrown in between would
        // leave the database open.
        db_remember.close();
    }




    /**
     * Styles the wheel through the private field mSelectorWheelPaint, because NumberPicker offers
     * no public setter for it. The method returns true once the first EditText child is styled. It
     * returns false when no EditText child exists or when every reflection attempt fails, in which
     * case the picker is left unchanged.
     */
    public static boolean setNumberPickerTextColor(NumberPicker numberPicker, Typeface typeface, int Text_color) {
        final int count = numberPicker.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);

            if (child instanceof EditText) {
                try {
                    // getClass() looks up the runtime class, so a NumberPicker subclass would not
                    // declare this field and would end in NoSuchFieldException.
                    Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");

                    selectorWheelPaintField.setAccessible(true);

                    ((Paint) selectorWheelPaintField.get(numberPicker)).setTypeface(typeface);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(Text_color);

                    ((EditText) child).setTypeface(typeface);
                    ((EditText) child).setTextColor(Text_color);

                    // invalidate forces a redraw, so the new paint is used without waiting for the
                    // next scroll.
                    numberPicker.invalidate();
                    return true;
                }
                catch (NoSuchFieldException e) {
                    Log.w("setNumberPickerTxtColor", e);
                }
                catch (IllegalAccessException e) {
                    Log.w("setNumberPickerTxtColor", e);
                }
                catch (IllegalArgumentException e) {
                    Log.w("setNumberPickerTxtColor", e);
                }
            }
        }

        return false;
    }


    /**
     * Replaces the private mSelectionDivider drawable through reflection. If the field is absent
     * on this platform, nothing changes and no error is logged.
     */
    private void setDividerColor(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, getResources().getDrawable(R.drawable.np_numberpicker_selection_divider));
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
                // The loop stops after the first field with the matching name, whether or not
                // setting it succeeded.
                break;
            }
        }
    }


    /**
     * This overload also carries a "content" extra. Because extras are ignored when PendingIntents
     * are matched, using a REQ that another alarm already holds replaces that alarm.
     */
    private void StartNotif_repeat(String notif, String Content, int REQ, Calendar showTime) {
        Intent it = new Intent(Goal_Activity.this, Receiver.class);
        it.putExtra("notif", notif);
        it.putExtra("content", Content);
        AlarmManager alarmManager = (AlarmManager) Goal_Activity.this.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Goal_Activity.this, REQ, it, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, showTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }



    /**
     * Fills the shared remember fields for the tapped row and then calls add_remember. Every field
     * is assigned before the call, so no values carry over from a previous tap. A view whose id
     * matches none of the cases does nothing.
     */
    private void click_on_check(RelativeLayout Relative_layout) {
        Relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.Relative_burn_m_1_sub_2:
                        id_name = "tea_green_burn";
                        // Request codes 11 to 16 stay clear of the 0 to 7 used by the goal and
                        // add_calori alarms, so these reminders cannot replace those alarms.
                        REQ_notif = "11";
                        name = "\u0686\u0627\u06cc \u0633\u0628\u0632";
                        remember_date = miladiDate_st;
                        icon_id = "\ue211";
                        // Repeats on all seven weekdays, listed as numbers 1 to 7 in a
                        // comma-separated string.
                        if_replay_week = "1,2,3,4,5,6,7";
                        color = "#FF6600";
                        note_string = "\u0632\u0645\u0627\u0646 \u0646\u0648\u0634\u06cc\u062f\u0646 \u06cc\u0647 \u0641\u0646\u062c\u0627\u0646 \u0686\u0627\u06cc \u0633\u0628\u0632";

                        add_remember();
                        break;
                    case R.id.Relative_burn_m_2_sub_2:
                        id_name = "limo_burn";
                        REQ_notif = "12";
                        name = "\u0622\u0628 \u0644\u06cc\u0645\u0648 + \u0622\u0628 \u06af\u0631\u0645";
                        remember_date = miladiDate_st;
                        icon_id = "\ue211";
                        if_replay_week = "1,2,3,4,5,6,7";
                        color = "#FF6600";
                        note_string = "\u0632\u0645\u0627\u0646 \u0646\u0648\u0634\u06cc\u062f\u0646 \u0622\u0628\u0644\u06cc\u0645\u0648 + \u0622\u0628 \u06af\u0631\u0645";

                        add_remember();
                        break;
                    case R.id.Relative_burn_m_3_sub_2:
                        id_name = "katan_burn";
                        REQ_notif = "13";
                        name = "\u062a\u062e\u0645 \u06a9\u062a\u0627\u0646";
                        remember_date = miladiDate_st;
                        icon_id = "\ue211";
                        if_replay_week = "1,2,3,4,5,6,7";
                        color = "#FF6600";
                        note_string = "\u0632\u0645\u0627\u0646 \u062e\u0648\u0631\u062f\u0646 \u062a\u062e\u0645 \u06a9\u062a\u0627\u0646";

                        add_remember();
                        break;
                    case R.id.Relative_burn_m_4_sub_2:
                        id_name = "sir_burn";
                        REQ_notif = "14";
                        name = "\u0633\u06cc\u0640\u0640\u0631";
                        remember_date = miladiDate_st;
                        icon_id = "\ue211";
                        if_replay_week = "1,2,3,4,5,6,7";
                        color = "#FF6600";
                        note_string = "\u0632\u0645\u0627\u0646 \u062e\u0648\u0631\u062f\u0646 \u06cc\u0647 \u062d\u0628\u0647 \u0633\u06cc\u0631";

                        add_remember();
                        break;
                    case R.id.Relative_burn_m_5_sub_2:
                        id_name = "zireh_burn";
                        REQ_notif = "15";
                        name = "\u0632\u06cc\u0640\u0631\u0647";
                        remember_date = miladiDate_st;
                        icon_id = "\ue211";
                        if_replay_week = "1,2,3,4,5,6,7";
                        color = "#FF6600";
                        note_string = "\u0632\u0645\u0627\u0646 \u062e\u0648\u0631\u062f\u0646 \u0632\u06cc\u0640\u0631\u0647";

                        add_remember();
                        break;
                    case R.id.Relative_burn_m_6_sub_2:
                        id_name = "serkeh_burn";
                        REQ_notif = "16";
                        name = "\u0633\u0631\u06a9\u0640\u0647";
                        remember_date = miladiDate_st;
                        icon_id = "\ue211";
                        if_replay_week = "1,2,3,4,5,6,7";
                        color = "#FF6600";
                        note_string = "\u0632\u0645\u0627\u0646 \u062e\u0648\u0631\u062f\u0646 \u0633\u0631\u06a9\u0647";

                        add_remember();
                        break;
                }
            }
        });
    }
}
