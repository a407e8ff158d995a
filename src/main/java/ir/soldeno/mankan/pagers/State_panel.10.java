/*
 * Runs a pedometer panel inside a Fragment. It shows step, distance and calorie values, either
 * live from the bound Step_m_Service or from the values saved in the "state" preferences when the
 * service is stopped. The views, database handles, day totals and challenge strings must be
 * assigned before step_counter runs, because it and every handler it installs dereference them.
 * Stopping the pedometer goes through dialog_ask, which can log the session, discard it or just
 * stop. Logging adds the session to the day totals, writes update logs and a workout entry, then
 * runs step_challenge_check to award medals and coins. The StartNotif helpers schedule broadcasts
 * to Receiver through AlarmManager.
 */
package ir.soldeno.mankan.pagers;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.pedometer.PedometerSettings;
import ir.soldeno.mankan.pedometer.Step_m_Service;
import ir.soldeno.mankan.pedometer.pedometer_ST_activity;
import ir.soldeno.mankan.service.Receiver;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Shared state is held in fields, not passed between methods. The session values (mStepValue,
 * mCaloriesValue, mDistanceValue) are added to the day totals (step, step_cal, step_dis) only when
 * the user confirms logging.
 */
public class State_panel extends Fragment {

    private Dialog dialog_ask;

    /**
     * Set to true after the dialog's log or delete buttons stop the service.
     */
    private boolean mQuitting = false;
    private boolean ramadan = false;

    private SharedPreferences.Editor mState_editor;
    /**
     * The "state" preferences keep the last steps, distance and calories, so they can be shown
     * while the service is stopped.
     */
    private SharedPreferences mState;
    /**
     * Read from preferences in the stopped branch of step_counter, and added to step_dis when a
     * session is logged.
     */
    private float mDistanceValue;
    private int mCaloriesValue;
    private boolean mIsRunning;
    private Step_m_Service mService;

    private SharedPreferences mSettings;
    private PedometerSettings mPedometerSettings;
    private boolean mIsMetric;
    private int mStepValue;

    private TextView mStepValueView;
    private TextView mCaloriesValueView;
    private TextView mDistanceValueView;

    /**
     * A comma-separated record with at least five fields: name, add date, level, number and type.
     * Level 0 with enough steps triggers the reward.
     */
    private String six_k_step;
    private String six_k_step_add_date;

    private String ten_k_step;
    private String ten_k_step_add_date;

    private String fifteen_k_step;
    private String fifteen_k_step_add_date;


    private TextView Txt_play_icon;
    private TextView Txt_setting_icon;
    private TextView Txt_step_icon;
    private TextView Txt_reset_pedo;
    private TextView Txt_mana_message_back;
    private TextView Txt_mana_meesage_num;

    private ProgressBar pStep_goal;
    private TextView mStepValue_of_day;

    private Animation alpha_step;

    private int id_temp;

    private String ShamsiDate;


    /**
     * Day totals from sessions already logged. The current session's values are added to these in
     * the dialog's log button.
     */
    private int step;
    private int step_cal;
    private float step_dis;
    private int medium_color;

    private DatabaseHandler_Food_Custom db_custom;

    //UPLOG
    private String app_version;
    /**
     * Writes the "waist" and "calori" log entries when a session is logged or reset.
     */
    UpdateLogsClass Uplogs = new UpdateLogsClass();
    private DatabaseHandler_User db;
    private DBController db_logs;

    /**
     * The other values of the dash-separated "waist" record. They are written back unchanged
     * around the step fields.
     */
    private float calori;
    private float water;
    private float tea;
    private float limo;
    private int katan;
    private int sir;
    private int zireh;
    private int serkeh;

    private SharedPreferences.Editor editor;

    private DatabaseHandler_Coin db_Coin;

    private List<HashMap<String, Object>> mana_log;

    private DatabaseHandler_mana db_mana;

    /**
     * Each one is incremented once for every completed 6000, 10000 or 15000 step challenge.
     */
    private int medal_part_12, medal_part_13, medal_part_14;
    private Typeface Yekan;

    private ProgressBarAnimation_State anim_step_goal;


    /**
     * Sets up the panel: it reads preferences, animates the goal bar, picks the running or stopped
     * display, and installs the click handlers. It must run after the views, alpha_step and
     * medium_color are assigned.
     */
    public void step_counter() {

        mSettings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mPedometerSettings = new PedometerSettings(mSettings);

        // Mode 0 is Context.MODE_PRIVATE.
        mState = getActivity().getSharedPreferences("state", 0);
        mState_editor = mState.edit();

        // The running flag is read here, before clearServiceRunning below wipes it. Swapping the
        // two would always show the stopped state.
        mIsRunning = mPedometerSettings.isServiceRunning();

        // The bar animates from 0 to the day total plus the session total. For example, step 2500
        // and mStepValue 1000 fill 3500 of the 6000 maximum.
        anim_step_goal = new ProgressBarAnimation_State(pStep_goal, 0, 0 + step + mStepValue);
        pStep_goal.setMax(6000);
        pStep_goal.setSecondaryProgress(6000);
        // The 180 degree rotation makes the bar fill from the opposite side.
        pStep_goal.setRotation(180);
        pStep_goal.startAnimation(anim_step_goal);


        // While the service runs, values come through the binding instead of the saved
        // preferences.
        if (mIsRunning) {

            Txt_play_icon.setText("\ue160");
            Txt_step_icon.setTextColor(getResources().getColor(R.color.blue_act));
            mStepValueView.setTextColor(getResources().getColor(R.color.blue_act));

            bindStepService();

            mStepValue_of_day.setText(step + "");

            Txt_step_icon.setAnimation(alpha_step);

        } else {
            Txt_play_icon.setText("\ue159");
            Txt_step_icon.setTextColor(medium_color);
            mStepValueView.setTextColor(getResources().getColor(R.color.Gray_4));
            mStepValueView.setText("" + mState.getInt("steps", 0));
            // Despite its name, this local holds the saved calories, cut to an int.
            int distance = (int) mState.getFloat("calories", 0);
            mCaloriesValueView.setText("" + distance);
            mDistanceValue = mState.getFloat("distance", 0);
            // The tiny addend makes whole numbers long enough to cut to five characters. For
            // example, 2.0 becomes "2.000001", which is shown as "2.000".
            if (mDistanceValue <= 0) {
                mDistanceValueView.setText("0");
            } else {
                mDistanceValueView.setText(
                        ("" + (mDistanceValue + 0.000001f)).substring(0, 5)
                );
            }

            mStepValue_of_day.setText(step + "");

            // Challenges are checked here only in the stopped branch.
            step_challenge_check();
        }

        // The flag is cleared after it has been read above.
        mPedometerSettings.clearServiceRunning();
        mIsMetric = mPedometerSettings.isMetric();

        Txt_play_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // A running pedometer is never stopped directly. The user chooses through the type
                // 1 dialog.
                if (mIsRunning == true) {

                    dialog_ask(1);

                    // Any exception from clearing the icon animation is swallowed.
                    try {
                        Txt_step_icon.clearAnimation();
                    } catch (Exception e) {
                    }

                } else {

                    Txt_play_icon.setText("\ue160");

                    // The service is started before it is bound, so it keeps running beyond the
                    // binding.
                    startStepService();
                    bindStepService();

                    Txt_step_icon.setTextColor(getResources().getColor(R.color.blue_act));
                    mStepValueView.setTextColor(getResources().getColor(R.color.blue_act));

                    Txt_step_icon.setAnimation(alpha_step);
                }
            }
        });


        Txt_setting_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(getActivity(), pedometer_ST_activity.class);
                startActivity(intent);

            }
        });


        Txt_reset_pedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dialog_ask(2);

            }
        });


    }


    /**
     * The mIsRunning guard avoids a second startService call, but the confirmation toast shows
     * every time.
     */
    private void startStepService() {
        if (!mIsRunning) {
            Log.i("State_Panel", "[SERVICE] Start");
            mIsRunning = true;
            getActivity().startService(new Intent(getActivity(),
                    Step_m_Service.class));
        }

        MyToast("گام شمار فعال شد");

    }

    private void bindStepService() {
        Log.i("State_Panel", "[SERVICE] Bind");
        // The two flags are separate bits, so adding them equals OR-ing them. BIND_AUTO_CREATE
        // creates the service if it is not running.
        getActivity().bindService(
                new Intent(getActivity(), Step_m_Service.class), mConnection,
                Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);
    }

    private void unbindStepService() {
        Log.i("State_Panel", "[SERVICE] Unbind");
        // Android throws IllegalArgumentException if mConnection is not bound, so this must follow
        // bindStepService.
        getActivity().unbindService(mConnection);
    }

    /**
     * stopService is sent only while mService is set, but mIsRunning is always cleared.
     */
    private void stopStepService() {
        Log.i("State_Panel", "[SERVICE] Stop");
        if (mService != null) {
            Log.i("State_Panel", "[SERVICE] stopService");
            getActivity().stopService(new Intent(getActivity(),
                    Step_m_Service.class));
        }
        mIsRunning = false;

        MyToast("گام شمار متوقف شد");
    }

    /**
     * With a live service, the service resets its own counters. Otherwise the three views are
     * zeroed, and the saved preferences are cleared only when updateDisplay is true. The dialog
     * calls this before unbinding, so the service branch can still be taken.
     */
    private void resetValues(boolean updateDisplay) {
        if (mService != null && mIsRunning) {
            mService.resetValues();
        } else {
            mStepValueView.setText("0");
            mDistanceValueView.setText("0");
            mCaloriesValueView.setText("0");
            SharedPreferences state = getActivity().getSharedPreferences(
                    "state", 0);
            SharedPreferences.Editor stateEditor = state.edit();
            if (updateDisplay) {
                stateEditor.putInt("steps", 0);
                stateEditor.putInt("pace", 0);
                stateEditor.putFloat("distance", 0);
                stateEditor.putFloat("speed", 0);
                stateEditor.putFloat("calories", 0);
                stateEditor.commit();
            }
        }
    }

    /**
     * Type 1 asks how to stop a running pedometer: bu2 logs the session, bu3 discards it, and bu1
     * stops without either. Any other type asks to reset today's steps: bu2 clears them and bu1
     * only closes the dialog.
     */
    public void dialog_ask(final int type) {

        dialog_ask = new Dialog(getActivity());
        dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so only the popup layout shows.
        dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog_ask.setContentView(R.layout.popup);

        TextView q_title = (TextView) dialog_ask
                .findViewById(R.id.main_question_title);
        TextView q_checked_text = (TextView) dialog_ask
                .findViewById(R.id.main_question_checked);
        CheckBox q_checked_box = (CheckBox) dialog_ask
                .findViewById(R.id.main_question_checked_box);

        TextView bu1 = (TextView) dialog_ask.findViewById(R.id.main_button1);
        TextView bu2 = (TextView) dialog_ask.findViewById(R.id.main_button2);
        TextView bu3 = (TextView) dialog_ask.findViewById(R.id.main_button3);

        q_checked_text.setVisibility(View.GONE);
        q_checked_box.setVisibility(View.GONE);

        if (type == 1) {
            q_title.setText(getResources().getString(
                    R.string.state_panel_ask_step));
            bu2.setText("ثبت می کنم");
            bu3.setVisibility(View.VISIBLE);
            bu1.setText("خیر");
            bu3.setText("حذف");
        } else {
            q_title.setText(getResources().getString(
                    R.string.state_panel_ask_step_reset));
            bu2.setText("حذف می کنم");
            bu1.setText(getResources().getString(
                    R.string.main_update_answer_no));
        }

        bu1.setTextColor(getResources().getColor(R.color.blue_act));
        bu2.setTextColor(getResources().getColor(R.color.blue_act));
        bu3.setTextColor(getResources().getColor(R.color.orange));

        // if button is clicked, close the custom dialog
        bu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both logs use the session plus day totals before they are updated below. For
                // example, step 4000 plus mStepValue 1500 writes 5500 as the step field.
                if (type == 1) {

                    Txt_play_icon.setText("\ue159");
                    Uplogs.UpdateLogs(db, db_logs, "waist", water + "-"
                            + (mStepValue + step) + "-" + tea + "-" + limo
                            + "-" + katan + "-" + sir + "-" + zireh + "-"
                            + serkeh + "-" + (mDistanceValue + step_dis)
                            + "-" + (mCaloriesValue + step_cal)
                            + "-b-b-b-b-b-b-b", app_version, true, id_temp,
                            false);
                    Uplogs.UpdateLogs(db, db_logs, "calori",
                            (calori + mCaloriesValue) + "", app_version, true,
                            id_temp, false);

                    // Accumulation happens after the logs are written and before resetValues zeros
                    // the session display. This way the day label and the challenge check see the
                    // new total.
                    step = mStepValue + step;
                    step_cal = mCaloriesValue + step_cal;
                    step_dis = mDistanceValue + step_dis;

                    resetValues(true);
                    unbindStepService();
                    stopStepService();
                    mQuitting = true;

                    Txt_step_icon.setTextColor(medium_color);
                    mStepValueView.setTextColor(getResources().getColor(
                            R.color.Gray_4));

                    mStepValue_of_day.setText(step + "");

                    // A workout entry is added only when the session burned calories.
                    if (mCaloriesValue != 0) {
                        add_step_calori();
                    }

                    // Runs with the updated step total, so one session can complete several
                    // thresholds.
                    step_challenge_check();

                }

                else {

                    // Reset writes "0" in place of steps, distance and calories, and keeps the
                    // other fields of the record.
                    Uplogs.UpdateLogs(db, db_logs, "waist", water + "-0-"
                                    + tea + "-" + limo + "-" + katan + "-" + sir
                                    + "-" + zireh + "-" + serkeh + "-0-0-b-b-b-b-b-b-b",
                            app_version, true, id_temp, false);

                    resetValues(true);

                    mStepValue_of_day.setText("0");


                }

                // Runs after either button 2 branch, before the dialog closes.
                StartCheck(false);

                dialog_ask.dismiss();

            }
        });

        // if button is clicked, close the custom dialog
        bu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Discard clears the session through resetValues and stops the service, but leaves
                // step, step_cal and step_dis unchanged.
                if (type == 1) {

                    Txt_play_icon.setText("\ue159");

                    resetValues(true);
                    unbindStepService();
                    stopStepService();
                    mQuitting = true;

                    Txt_step_icon.setTextColor(medium_color);
                    mStepValueView.setTextColor(getResources().getColor(
                            R.color.Gray_4));


                }

                dialog_ask.dismiss();

            }
        });

        // if button is clicked, close the custom dialog
        bu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops and unbinds the service without logging and without calling resetValues.
                if (type == 1) {

                    Txt_play_icon.setText("\ue159");
                    unbindStepService();
                    stopStepService();

                    Txt_step_icon.setTextColor(medium_color);
                    mStepValueView.setTextColor(getResources().getColor(
                            R.color.Gray_4));
                }

                dialog_ask.dismiss();

            }
        });

        q_title.setTypeface(Yekan);
        bu1.setTypeface(Yekan);
        bu2.setTypeface(Yekan);
        bu3.setTypeface(Yekan);


        dialog_ask.show();
    }

    /**
     * Records the session as a workout in the custom database, named and categorized from the
     * "exercise_type" setting ("walking" unless it is set to "running"). It stores the session
     * calories and steps. The database is opened and closed around the single insert.
     */
    private void add_step_calori() {

        String mName;
        String mCategory;

        if (mSettings.getString(
                "exercise_type", "walking").equals("running")) {
            mName = "دویدن" + " / گام شمار";
            mCategory = "دویدن";
        } else {
            mName = "پیاده روی" + " / گام شمار";
            mCategory = "پیاده روی";
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("name", mName);
        map.put("add_date", ShamsiDate);
        map.put("range_1", "0");
        map.put("range_2", "0");
        map.put("range_3", "0");
        map.put("range_4", "0");
        map.put("category", mCategory);
        map.put("calori", mCaloriesValue + "");
        map.put("range", "0");
        map.put("local_1_num", mStepValue + "");
        map.put("local_2_num", "-");

        db_custom.open();
        db_custom.AddWorkout_log(map);
        db_custom.close();
    }

    /**
     * Sets a one-shot wakeup alarm 1000*60*60*8 = 28,800,000 ms (8 hours) after time_mil_start.
     * That product still fits in an int before being added to the long. The Calendar objects built
     * here do not affect the alarm.
     */
    private void StartNotif(String title, String content, int code, long time_mil_start) {

        Intent intent = new Intent(getActivity(), Receiver.class);
        intent.putExtra("notif", title);
        intent.putExtra("content", content);
        AlarmManager alarmmanager = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);
        // The request code identifies the alarm. Reusing a code with FLAG_UPDATE_CURRENT replaces
        // the extras of the existing pending broadcast instead of adding a second alarm.
        PendingIntent alarmintent = PendingIntent.getBroadcast(getActivity(), code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar_now = Calendar.getInstance();
        calendar_now.set(Calendar.HOUR_OF_DAY, 11);
        calendar_now.set(Calendar.MINUTE, 57);
        calendar_now.set(Calendar.SECOND, 00);
        alarmmanager.set(AlarmManager.RTC_WAKEUP, (time_mil_start + 1000 * 60 * 60 * 8), alarmintent);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, 5);

    }

    /**
     * Same as StartNotif, but the alarm fires exactly at time_mil_start.
     */
    private void StartNotif_online(String title, String content, int code, long time_mil_start) {

        Intent intent = new Intent(getActivity(), Receiver.class);
        intent.putExtra("notif", title);
        intent.putExtra("content", content);

        AlarmManager alarmmanager = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);
        PendingIntent alarmintent = PendingIntent.getBroadcast(getActivity(), code, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmmanager.set(AlarmManager.RTC_WAKEUP, time_mil_start, alarmintent);

    }

    /**
     * To cancel, the intent must match the scheduled one by request code and intent equality.
     * Extras take no part in that match, so no content extra is needed.
     */
    private void StartNotif_online_remove(String title, int code) {

        Intent intent = new Intent(getActivity(), Receiver.class);
        intent.putExtra("notif", title);
        AlarmManager alarmmanager = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);
        PendingIntent alarmintent = PendingIntent.getBroadcast(getActivity(), code, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmmanager.cancel(alarmintent);

    }

    /**
     * Repeats daily, with the first firing 2,500,000 ms (41 min 40 s) after time_repeat.
     */
    private void StartNotif_repeat(String title, String content, int code, Calendar time_repeat) {

        Intent intent = new Intent(getActivity(), Receiver.class);
        intent.putExtra("notif", title);
        intent.putExtra("content", content);
        AlarmManager alarmmanager = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);
        PendingIntent alarmintent = PendingIntent.getBroadcast(getActivity(), code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmmanager.setRepeating(AlarmManager.RTC_WAKEUP, (time_repeat.getTimeInMillis() + 2500000L), AlarmManager.INTERVAL_DAY, alarmintent);


    }

    /**
     * Repeats every seven days, starting exactly at time_repeat.
     */
    private void StartNotif_repeat_report(String title, String content, int code, Calendar time_repeat) {

        Intent intent = new Intent(getActivity(), Receiver.class);
        intent.putExtra("notif", title);
        intent.putExtra("content", content);
        AlarmManager alarmmanager = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);
        PendingIntent alarmintent = PendingIntent.getBroadcast(getActivity(), code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmmanager.setRepeating(AlarmManager.RTC_WAKEUP, time_repeat.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, alarmintent);


    }

    /**
     * Checks the three challenges on their own, so one call can award several. For example, step
     * 10500 with the six and ten records both at level 0 gives two medals and 10 coins. Each
     * non-null record needs five comma fields and a numeric level, or parsing throws.
     */
    private void step_challenge_check() {

        String[] array_goal;
        int level;

        if (six_k_step != null) {

            array_goal = six_k_step.split(",");

            String challenge_name = array_goal[0];
            // The parsed add date is saved in the field for later use.
            six_k_step_add_date = array_goal[1];
            level = Integer.valueOf(array_goal[2]);
            String challenge_num = array_goal[3];
            String challenge_type = array_goal[4];

            if (level == 0 && (step) >= 6000) {

                medal_part_12 = medal_part_12 + 1;
                addMedal();
                done_challenge("six_k_step");
                add_coin(5);
                Dialog_coin(12, 5, "تبریک! امروز 6000 گام برداشتید");
                db_Coin.AddCoinReport("چالش 6000 گام", "+5", "چالش", "-");

            }

        }

        if (ten_k_step != null) {

            array_goal = ten_k_step.split(",");

            String challenge_name = array_goal[0];
            ten_k_step_add_date = array_goal[1];
            level = Integer.valueOf(array_goal[2]);
            String challenge_num = array_goal[3];
            String challenge_type = array_goal[4];

            if (level == 0 && (step) >= 10000) {

                medal_part_13 = medal_part_13 + 1;
                addMedal();
                done_challenge("ten_k_step");
                add_coin(5);
                Dialog_coin(13, 5, "تبریک! امروز 10000 گام برداشتید");
                db_Coin.AddCoinReport("چالش 10000 گام", "+5", "چالش", "-");


            }

        }

        if (fifteen_k_step != null) {

            array_goal = fifteen_k_step.split(",");

            String challenge_name = array_goal[0];
            fifteen_k_step_add_date = array_goal[1];
            level = Integer.valueOf(array_goal[2]);
            String challenge_num = array_goal[3];
            String challenge_type = array_goal[4];

            if (level == 0 && (step) >= 15000) {

                medal_part_14 = medal_part_14 + 1;
                addMedal();
                done_challenge("fifteen_k_step");

                add_coin(5);

                Dialog_coin(14, 5, "تبریک! امروز 15000 گام برداشتید");

                db_Coin.AddCoinReport("چالش 15000 گام", "+5", "چالش", "-");

            }

        }


    }

    /**
     * Counts unseen messages, using the Ramadan query when ramadan is set. From 10 upward the
     * badge shows "+", at 0 it is grey, and otherwise it shows the exact count in orange.
     */
    private void update_msg_num() {

        if (ramadan)
            mana_log = db_mana.getTableOfContent_no_see();
        else
            mana_log = db_mana.getTableOfContent_no_see_ex();

        int num_message = mana_log.size();

        if (num_message >= 10) {
            Txt_mana_meesage_num.setText("+");
            Txt_mana_meesage_num.setTextSize(13);
            Txt_mana_message_back.setTextColor(getResources().getColor(R.color.layout_fruit_orange_2));
        } else if (num_message == 0) {
            Txt_mana_message_back.setTextColor(getResources().getColor(R.color.Gray_3));
            Txt_mana_meesage_num.setText(num_message + "");
            Txt_mana_meesage_num.setTextSize(12);
        } else {
            Txt_mana_meesage_num.setText(num_message + "");
            Txt_mana_meesage_num.setTextSize(12);
            Txt_mana_message_back.setTextColor(getResources().getColor(R.color.layout_fruit_orange_2));
        }

    }

    /**
     * The arguments go to getSumCalori in the order Name_file, text, which is the reverse of this
     * method's parameters.
     */
    private int GetSumCalori(String text, String Name_file) {

        db_custom.open();
        int sum_calori = db_custom.getSumCalori(Name_file, text);
        db_custom.close();

        return sum_calori;
    }

    /**
     * An Animation used only to drive a ProgressBar. It draws nothing itself and sets the progress
     * on each frame.
     */
    public class ProgressBarAnimation_State extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float to;

        public ProgressBarAnimation_State(ProgressBar progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation: from 0 to 3500 at interpolatedTime 0.5 gives 1750. The value
            // is cut to an int for setProgress.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }

    }

}
