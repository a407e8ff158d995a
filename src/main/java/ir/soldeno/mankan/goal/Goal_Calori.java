/*
 * Lets the user set, change or remove a weight goal for the current day. onCreate reads goal_type
 * from the intent and calls LoadData, which loads the latest weight, today's log row id, the BMR
 * calories and any active goal. LoadData also settles the final GoalType and picks a starting goal
 * weight; only then are the seek bar's range and position set, because both depend on that type.
 * Plus, minus and the seek bar change goal, L_Calori or weeks, and each change calls update, which
 * recomputes the plan length, the daily calories and the end date and stores days for saveGoal.
 * saveGoal and the removal dialog both write the goal_w column of today's row and the goal_fast
 * preference, then close the screen.
 */
package ir.soldeno.mankan.goal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Public_class.RepeatListener;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.InsetUtils;
import ir.soldeno.mankan.calculator.DateCalculator;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.WeightCalculator;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Calorie/weight goal screen. goal_type: 1 lose weight, 2 control weight, 3 gain weight, 4..6
 * lose weight with the weekly fasting patterns 2..4, 7..9 lose weight with the hour fasting
 * 16:8, 14:10 and 12:12; 0 (no extra) opens the active goal. The goal is written to the logs
 * column goal_w in the forms GoalCalculator reads: a weight plan
 * goal-0-1-L_calori-start_weight-start_date-0-0-0-0-0-days-0-sin, or
 * stop_w-weight-start_date-end_date-mode-0 for weight control.
 */
public class Goal_Calori extends AppCompatActivity {

    /**
     * Indexed by GoalType, this gives the fasting code stored as the last goal field: 0 for types
     * 1..3, 2..4 for types 4..6 and 11..13 for types 7..9. LoadData maps a stored code back by
     * adding 2 or subtracting 4, and codes above 10 set goal_fast.
     */
    private static final int[] SIN = {0, 0, 0, 0, 2, 3, 4, 11, 12, 13};
    /**
     * Indexed by GoalType; entry 0 is never shown because LoadData replaces type 0 before the
     * title is set.
     */
    private static final String[] TITLE = {"", "کاهش وزن", "کنترل وزن", "افزایش وزن",
            "روزه داری روزانه ۱", "روزه داری روزانه ۲", "روزه داری روزانه ۳",
            "روزه داری ۱۶:۸", "روزه داری ۱۴:۱۰", "روزه داری ۱۲:۱۲"};

    private FontCalculator fontCalc = new FontCalculator();
    private Typeface typeface_Medium, typeface_Bold, icon;
    private TextView TxtBack, TxtTitle, TxtWeightNow, TxtGoalWeight, TxtPlus, TxtMenha, TxtRateTitle, TxtRate, TxtDesc, TxtCalori;
    private TextView Txt_save_goal, Txt_cancel_goal;
    private SeekBar SeekbarRate;
    private LinearLayout Linear_submit;
    private DatabaseHandler_User db;
    private DBController db_logs;
    private HashMap<String, String> logs, logs_date;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private DateCalculator dateCalc = new DateCalculator();
    private GoalCalculator GoalCalc;
    private SharedPreferences state_panel;
    private String ShamsiDate, miladiDate_st;
    /**
     * goal is the target in whole kilograms and id_temp is today's log row that saving overwrites.
     * bmr is the daily calorie figure before any change, and days is the plan length that update
     * last computed, which saveGoal writes.
     */
    private int GoalType, goal, id_temp, bmr, days;
    /**
     * Daily calorie change for loss and gain, which the seek bar keeps on 50 kcal steps between
     * 200 and 1000.
     */
    private int L_Calori = 500;
    /**
     * Weeks a control goal lasts, 4..52 through the seek bar.
     */
    private int weeks = 12;
    /**
     * Written as the fifth field of a stop_w goal: 1 or 2 as set in LoadData, 0 when neither case
     * applies.
     */
    private int stopMode = 0;
    private float weight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goal_calori_layout);
        GoalType = getIntent().getIntExtra("goal_type", 0);

        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        icon = fontCalc.icon();
        db = new DatabaseHandler_User(this);
        db_logs = new DBController(this);
        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        ShamsiDate = PersianDate.getCurrentShamsidate();
        // Locale.US keeps the digits Latin in this yyyy/MM/dd date, which is the start date of a
        // saved goal and the base for every end date. Its slashes do not break the dash-separated
        // goal string.
        miladiDate_st = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());

        TxtBack = findViewById(R.id.TxtBack_goal_calori);
        TxtTitle = findViewById(R.id.Txt_title_goal_calori);
        TxtWeightNow = findViewById(R.id.TxtWeightNow_goal_calori);
        TxtGoalWeight = findViewById(R.id.TxtGoalWeight_goal_calori);
        TxtPlus = findViewById(R.id.Txt_plus_goal_calori);
        TxtMenha = findViewById(R.id.Txt_menha_goal_calori);
        TxtRateTitle = findViewById(R.id.Txt_rate_title_goal_calori);
        TxtRate = findViewById(R.id.TxtRate_goal_calori);
        SeekbarRate = findViewById(R.id.SeekbarRate_goal_calori);
        TxtDesc = findViewById(R.id.TxtDesc_goal_calori);
        TxtCalori = findViewById(R.id.TxtCalori_goal_calori);
        Txt_save_goal = findViewById(R.id.Txt_save_goal_calori);
        Txt_cancel_goal = findViewById(R.id.Txt_cancel_goal_calori);
        Linear_submit = findViewById(R.id.linear_save_goal_calori);

        InsetUtils.applyBottomInsetsPaddingAndHeight(Linear_submit);
        new ColorStatusBar().darkenStatusBar(this, R.color.green_calori);
        TxtBack.setTypeface(icon);
        TxtPlus.setTypeface(typeface_Bold);
        TxtMenha.setTypeface(typeface_Bold);
        TxtTitle.setTypeface(typeface_Bold);
        TxtGoalWeight.setTypeface(typeface_Bold);
        TxtCalori.setTypeface(typeface_Bold);
        TxtWeightNow.setTypeface(typeface_Medium);
        TxtRateTitle.setTypeface(typeface_Medium);
        TxtRate.setTypeface(typeface_Medium);
        TxtDesc.setTypeface(typeface_Medium);
        Txt_save_goal.setTypeface(typeface_Bold);
        Txt_cancel_goal.setTypeface(typeface_Medium);

        // Must run before the seek bar setup below, because the range and starting position depend
        // on the GoalType, L_Calori and weeks that LoadData may change.
        LoadData();

        // Loss and gain step the goal weight and the daily calorie change (200..1000 kcal); control
        // steps the weight to keep and the weeks to keep it (4..52).
        TxtPlus.setOnTouchListener(new RepeatListener(400, 100, v -> { goal++; update(); }));
        // Minus stops at 30 kg; saveGoal still checks the direction of the goal against the
        // current weight.
        TxtMenha.setOnTouchListener(new RepeatListener(400, 100, v -> { goal = Math.max(goal - 1, 30); update(); }));
        SeekbarRate.setMax(GoalType == 2 ? 48 : 16);
        // For example, L_Calori 500 gives progress (500 - 200) / 50 = 6 and 12 weeks give 8. The
        // listener is attached afterwards, so this does not call update; the call at the end of
        // onCreate does.
        SeekbarRate.setProgress(GoalType == 2 ? weeks - 4 : (L_Calori - 200) / 50);
        SeekbarRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress 6 becomes 500 kcal for loss or gain, or 10 weeks for a control goal.
                if (GoalType == 2) weeks = 4 + progress;
                else L_Calori = 200 + progress * 50;
                update();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        Txt_save_goal.setOnClickListener(view -> saveGoal());
        Txt_cancel_goal.setOnClickListener(view -> dialog_ask());
        TxtBack.setOnClickListener(view -> finish());
        update();
    }

    /**
     * Reads the latest weight, today's log row and the active goal. Without goal_type the active
     * goal picks the type, or the weight range does when there is no goal.
     */
    private void LoadData() {
        // Both rows must exist with these keys: a missing weight or id leaves null, and the parse
        // throws.
        logs = db_logs.getLogsDetails_last();
        logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        weight = Float.parseFloat(logs.get("weight"));
        id_temp = Integer.parseInt(logs_date.get("id"));
        GoalCalc = new GoalCalculator(ShamsiDate);
        bmr = GoalCalc.bmr_calori(ShamsiDate);
        boolean active = GoalCalc.if_goal(ShamsiDate);
        int sin = GoalCalc.goalSinosType();
        boolean stop = GoalCalc.if_stop(), gain = GoalCalc.ifWeightGain();
        // For a stop goal, the mode is 1 when if_stop_from_loss holds, 2 when
        // if_stop_from_increase holds, and 0 otherwise. For a running goal it follows the
        // direction: 2 for gain, 1 otherwise.
        if (stop) stopMode = GoalCalc.if_stop_from_loss(ShamsiDate) ? 1 : GoalCalc.if_stop_from_increase(ShamsiDate) ? 2 : 0;
        else if (active) stopMode = gain ? 2 : 1;
        if (GoalType == 0) {
            // A stop goal opens as control and a gain goal as gain. Otherwise the fasting code
            // decides: code 3 gives type 5, code 12 gives type 8, and any other code gives plain
            // loss.
            if (active) GoalType = stop ? 2 : gain ? 3 : sin >= 2 && sin <= 4 ? sin + 2 : sin >= 11 && sin <= 13 ? sin - 4 : 1;
            else {
                // Any verdict other than gain or control opens the loss screen.
                String type = new WeightCalculator().WeightGoalType();
                GoalType = type.equals("gain") ? 3 : type.equals("control") ? 2 : 1;
            }
        }
        WeightCalculator weightCalc = new WeightCalculator();
        weightCalc.NormalLastWeight();
        // The stored goal is loaded only when it matches this screen's type in every part: stop
        // only for type 2, gain only for type 3, and the same fasting code, where a stop goal or a
        // code below 2 counts as 0. For example, an active code 12 goal opened as type 8 is
        // loaded, but opened as type 1 it gets a fresh default.
        if (active && (stop == (GoalType == 2)) && (gain == (GoalType == 3)) && SIN[GoalType] == (stop || sin < 2 ? 0 : sin)) {
            goal = GoalCalc.getWeightgoal(ShamsiDate);
            // A stored change of 0 or less keeps the 500 default.
            if (!stop && GoalCalc.getChangeCal(ShamsiDate) > 0) L_Calori = GoalCalc.getChangeCal(ShamsiDate);
            Txt_cancel_goal.setVisibility(View.VISIBLE);
        } else {
            // Control keeps the rounded weight. Gain aims 1 kg above it, or at baze_min_weight if
            // that is higher. Loss aims 1 kg below it, or at baze_max_weight if that is lower; for
            // weight 82.4 and baze_max_weight 75, loss gets min(75, 81) = 75.
            if (GoalType == 2) goal = Math.round(weight);
            else if (GoalType == 3) goal = Math.max(Math.round(weightCalc.baze_min_weight()), Math.round(weight) + 1);
            else goal = Math.min(Math.round(weightCalc.baze_max_weight()), Math.round(weight) - 1);
            // Cancel stays available whenever any goal is active, even one of another type, so
            // that goal can still be removed.
            Txt_cancel_goal.setVisibility(active ? View.VISIBLE : View.GONE);
        }
        TxtTitle.setText(TITLE[GoalType]);
        // Rounded to one decimal: 82.46 becomes 825 / 10f = 82.5.
        TxtWeightNow.setText("وزن فعلی: " + (Math.round(weight * 10) / 10f) + " کیلوگرم");
        TxtRateTitle.setText(GoalType == 2 ? "مدت کنترل وزن" : GoalType == 3 ? "افزایش کالری روزانه" : "کاهش کالری روزانه");
    }

    /**
     * About 7000 kcal make one kilogram, so L_Calori kcal a day moves L_Calori/1000 kg a week.
     */
    private void update() {
        TxtGoalWeight.setText(String.valueOf(goal));
        if (GoalType == 2) {
            // A control goal keeps calories at bmr and only sets how long the weight is held: 12
            // weeks give 84 days.
            days = weeks * 7;
            TxtRate.setText(weeks + " هفته");
            TxtCalori.setText(bmr + " کالری");
            TxtDesc.setText("وزن " + goal + " کیلوگرم تا " + dateCalc.getPersianDateFromMiladiSlash(dateCalc.getAdd_DayDate(days, miladiDate_st)) + " حفظ می شود");
            return;
        }
        float kg = Math.abs(weight - goal);
        // Weeks round up: weight 82.4, goal 75 and 500 kcal give 7.4 * 1000 / 500 = 14.8, so 15
        // weeks and 105 days. saveGoal refuses a goal equal to the rounded weight whatever this
        // shows.
        int week = (int) Math.ceil(kg * 1000 / L_Calori);
        days = week * 7;
        TxtRate.setText(L_Calori + " کالری");
        // With bmr 2000 and 500 kcal, loss shows 1500 and gain shows 2500.
        TxtCalori.setText((GoalType == 3 ? bmr + L_Calori : bmr - L_Calori) + " کالری");
        TxtDesc.setText("با " + (GoalType == 3 ? "افزایش " : "کاهش ") + L_Calori + " کالری در روز، " + (Math.round(kg * 10) / 10f)
                + " کیلوگرم را در " + week + " هفته، تا " + dateCalc.getPersianDateFromMiladiSlash(dateCalc.getAdd_DayDate(days, miladiDate_st))
                + (GoalType == 3 ? " اضافه می کنید" : " کم می کنید"));
    }

    private void saveGoal() {
        String goal_w;
        // Control needs no direction check; its end date is days after today, taken from the last
        // update.
        if (GoalType == 2) {
            goal_w = "stop_w-" + goal + "-" + miladiDate_st + "-" + dateCalc.getAdd_DayDate(days, miladiDate_st) + "-" + stopMode + "-0";
        } else if ((GoalType == 3) != (goal > weight) || goal == Math.round(weight)) {
            MyToast(GoalType == 3 ? "وزن هدف باید بیشتر از وزن فعلی باشد" : "وزن هدف باید کمتر از وزن فعلی باشد");
            return;
        } else {
            // For goal 75, 500 kcal, weight 82.4, 105 days and type 1 this gives
            // 75-0-1-500-82-<start date>-0-0-0-0-0-105-0-0, fourteen dash-separated fields.
            goal_w = goal + "-0-1-" + L_Calori + "-" + Math.round(weight) + "-" + miladiDate_st + "-0-0-0-0-0-" + days + "-0-" + SIN[GoalType];
        }
        // Writes the new string into goal_w of today's row id_temp.
        Uplogs.UpdateLogs(db, db_logs, "goal_w", goal_w, true, id_temp, false);
        // goal_fast is true only for the hour fasting types 7..9, whose codes exceed 10; every
        // other save clears it.
        state_panel.edit().putBoolean("goal_fast", SIN[GoalType] > 10).apply();
        MyToast("هدف شما ثبت شد");
        finish();
    }

    /**
     * Confirms goal removal. The second button clears the goal and closes the screen; the first
     * button and the close icon only dismiss the dialog.
     */
    public void dialog_ask() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ask);
        final TextView main_question_title = dialog.findViewById(R.id.main_question_title);
        final TextView btn_close = dialog.findViewById(R.id.Txt_close);
        final TextView btn_1 = dialog.findViewById(R.id.main_button1);
        final TextView btn_2 = dialog.findViewById(R.id.main_button2);
        main_question_title.setTypeface(typeface_Medium);
        btn_1.setTypeface(typeface_Bold);
        btn_2.setTypeface(typeface_Bold);
        btn_close.setTypeface(icon);
        main_question_title.setText(getResources().getString(R.string.goal_remove_ask));
        btn_1.setText(getResources().getString(R.string.main_update_answer_no));
        btn_2.setText("حذف می کنم");
        btn_2.setOnClickListener(view -> {
            // Fourteen zero fields, as many as a weight plan string has.
            Uplogs.UpdateLogs(db, db_logs, "goal_w", "0-0-0-0-0-0-0-0-0-0-0-0-0-0", true, id_temp, false);
            state_panel.edit().putBoolean("goal_fast", false).apply();
            dialog.dismiss();
            finish();
        });
        btn_1.setOnClickListener(view -> dialog.dismiss());
        btn_close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Shows txt in the app's own toast layout, near the bottom of the screen and for the long
     * duration.
     */
    public void MyToast(String txt) {
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("ResourceType")
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(txt);
        text.setTypeface(typeface_Medium);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
