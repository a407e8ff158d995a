/*
 * Turns a saved weight-goal record into today's calorie target, three animated calorie bars, a
 * mood icon and a weight-progress readout. check_goal reads the "goal_w" entry from logs and takes
 * one of three paths. The first is a dash-separated "stop_w" record, which sets a fixed calorie
 * offset that shrinks as time passes since its start date. The second is a goal record of 13 or 14
 * fields, whose last field can select a weekly calorie plan. The third is no record at all. The
 * result is combined with BMR from CaloriCalculator, breastfeeding extras and the act flag to set
 * GoalCalori, which sizes the bars that ProgressBarAnimation_State then animates. Before
 * check_goal runs, logs, the views, the body data (weight, height, sex, sen, act), energy, calori,
 * w and ShamsiDate must already be set.
 */
package ir.soldeno.mankan.pagers;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class State_panel extends Fragment {

    /**
     * cal_1..cal_7 hold one calorie figure per weekday for plan 5, read from none_line_goal with
     * goal as the fallback. GoalCalori is the daily target that sets the bar maxima and the
     * over/remaining text. sin is the plan code taken from the 14th goal field.
     */
    private int cal_1, cal_2, cal_3, cal_4, cal_5, cal_6, cal_7, none_line_cal, goal, bmr_pregnancy, GoalCalori, sin;
    /**
     * energy is shown as food intake (TxtFood_Num, pCalori_add) and calori as calories burned
     * (TxtWorkout_Num, pCalori_burn); when act is 0, calori also replaces BMR as the base of the
     * target. w is the weight measured against goal in the progress section.
     */
    private float calori, energy, w;
    /**
     * bmr is computed only on the weekly-plan path. calori_temp holds BMR plus any breastfeeding
     * extra and is the target base whenever act is not 0.
     */
    private double bmr, calori_temp;
    /**
     * s_calori is the stop-record offset, between 200 and 600. id_day indexes labels_date_miladi
     * when tomorrow is false.
     */
    private int L_wightTemp, pregnancy_add_cal, s_calori, sen, act, id_day;

    /**
     * part_1..part_14 are the dash-separated fields of a goal record: part_1 is the goal weight,
     * part_3 flags a daily offset, part_4 is that offset, part_5 is the start weight and part_14
     * is the plan code. ShamsiDate is today's date in the form convert_to_date parses.
     */
    private String part_1, part_2, part_3, part_4, part_5, part_6, part_7, part_8, part_9, part_10, part_11, part_12, part_13, part_14, sex, weight, height, ShamsiDate;

    /**
     * stop marks the current record as a stop record, and the stop_from_* flags record its mode
     * for the mood icon; check_goal only ever sets those flags to true.
     */
    private boolean stop = false, pregnancy, stop_from_stop = false, milk_baby, food_baby, stop_from_loss = false, stop_from_increase = false;

    private TextView TxtStart_w, TxtChange_w, TxtGoal_w, Txt_Progress_Txt, TxtChange_w_Icon, TxtCalori, TxtFood_Num,
            TxtWorkout_Num, TxtCaloriBmr_num, TxtCaloriGoal_Num, TxtCaloriGoal_Icon, TxtWorkout_bmr, TxtMood, Txt_calori_g;
    private ProgressBar Progress_Goal, pCalori_burn, pCalori_add, pCalori;
    private LinearLayout Linear_w_3;
    private ProgressBarAnimation_State anim_calori, anim_calori_burn, anim_calori_add;
    private CaloriCalculator Calori = new CaloriCalculator();

    private int medium_color, goal_color;

    private HashMap<String, String> logs;

    /**
     * Preferences that hold the per-weekday calories cal_1..cal_7 for plan 5.
     */
    private SharedPreferences none_line_goal;
    /**
     * none_line is true when the goal record selects a weekly plan, meaning any code other than 0
     * or 1. tomorrow chooses whether the weekday comes from PersianDate or from
     * labels_date_miladi. weight_loss is true when goal is at or below the start weight.
     */
    private boolean none_line = false, tomorrow = true, weight_loss;
    private ArrayList<Date> labels_date_miladi = new ArrayList<Date>();

    /**
     * Fields of a stop record, in the order they follow the "stop_w" tag after splitting.
     */
    private String s_e_date, s_s_date, s_mode, s_notif, s_weight;

    /**
     * Moves a ProgressBar's progress linearly from one value to another as the animation plays;
     * the caller sets the duration and starts it on the bar.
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
            // Example: from 0 to 1500 at interpolatedTime 0.4 gives 600. The cast truncates
            // fractions, and ProgressBar clamps any value above its max.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }

    }

    /**
     * Reads today's goal entry, derives GoalCalori, sizes and animates the three calorie bars, and
     * fills the over/remaining label, the mood icon and the weight progress. It can run again on
     * the same instance, and GoalCalori and the stop flags then carry over unless this call
     * reassigns them.
     */
    private void check_goal() {

        String get_goal = logs.get("goal_w");
        // No goal saved: the weight header falls back to dashes and the default progress caption.
        if (get_goal == null) {
            TxtGoal_w.setText("--");
            TxtChange_w.setText("--");
            TxtStart_w.setText("--");
            Txt_Progress_Txt.setText("نمودار پیشرفت در رسیدن به هدف");
            TxtChange_w_Icon.setText("\ue094");
        } else {

            // A stop record reads stop_w-weight-start-end-mode-notif. Splitting on "-" only works
            // if none of these fields contains a dash itself.
            if (get_goal.contains("stop_w")) {

                String[] stop_w = get_goal.split("-");//stop_w
                s_weight = stop_w[1];//weight
                s_s_date = stop_w[2];//start_time
                s_e_date = stop_w[3];//end_time
                s_mode = stop_w[4];//mode
                s_notif = stop_w[5];//notif

                // stop routes the target calculation below to its stop branch and hides the
                // weight-progress row.
                stop = true;
                check_stop_w();

                System.out.println("چاپ هدف:  " + get_goal);

                TxtGoal_w.setText(s_weight);
                TxtStart_w.setText("--");

                // Mode 1 means loss and mode 2 means increase; anything else, including 3, counts
                // as plain stop. Mode 2 is the only one that adds s_calori instead of subtracting
                // it.
                if (Integer.valueOf(s_mode) == 1) {
                    stop_from_loss = true;
                } else if (Integer.valueOf(s_mode) == 2) {
                    stop_from_increase = true;
                } else {
                    stop_from_stop = true;
                }

                // Mode 3 always uses 200. Other modes compare today against dates getNewDate
                // derives from s_s_date with 31, 21, 16 and 8, so the offset steps down from 600
                // to 200 as the thresholds pass. For example, a date past the 16 threshold but not
                // the 21 one gives 400.
                if (Integer.valueOf(s_mode) == 3) {
                    s_calori = 200;
                } else {
                    if (convert_to_date(ShamsiDate).getTime() >= convert_to_date(getNewDate(31, convert_to_date(s_s_date))).getTime()) {
                        s_calori = 200;
                    } else if (convert_to_date(ShamsiDate).getTime() >= convert_to_date(getNewDate(21, convert_to_date(s_s_date))).getTime()) {
                        s_calori = 300;
                    } else if (convert_to_date(ShamsiDate).getTime() >= convert_to_date(getNewDate(16, convert_to_date(s_s_date))).getTime()) {
                        s_calori = 400;
                    } else if (convert_to_date(ShamsiDate).getTime() >= convert_to_date(getNewDate(8, convert_to_date(s_s_date))).getTime()) {
                        s_calori = 500;
                    } else if (convert_to_date(ShamsiDate).getTime() < convert_to_date(getNewDate(8, convert_to_date(s_s_date))).getTime()) {
                        s_calori = 600;
                    }
                }
            } else {

                // A goal record must have at least 13 fields, because part_G[12] is read
                // unguarded; a 14th field is optional.
                String[] part_G = get_goal.split("-");

                // 1) goal // 3) add // 4) cal // 5) start weight // 14) sin

                part_1 = part_G[0];
                part_2 = part_G[1];
                part_3 = part_G[2];
                part_4 = part_G[3];
                part_5 = part_G[4];
                part_6 = part_G[5];
                part_7 = part_G[6];
                part_8 = part_G[7];
                part_9 = part_G[8];
                part_10 = part_G[9];
                part_11 = part_G[10];
                part_12 = part_G[11];
                part_13 = part_G[12];
                // A record without a 14th field gets plan code 0, which leaves none_line false.
                try {
                    part_14 = part_G[13];
                } catch (Exception e) {
                    part_14 = "0";
                    none_line = false;

                }

                sin = Integer.valueOf(part_14);

                // goal and start weight are parsed as integers here, while the display below
                // parses part_5 as a float and rounds it. weight_loss is also true when goal
                // equals the start weight.
                goal = Integer.valueOf(part_1);
                if (goal > Integer.valueOf(part_5)) {
                    weight_loss = false;
                } else {
                    weight_loss = true;
                }

                // Codes 0 and 1 mean no weekly plan. Codes 2 to 5 pick a routine below; any other
                // code sets none_line but matches no case.
                if (Integer.valueOf(part_14) != 0 && Integer.valueOf(part_14) != 1) {

                    none_line = true;

                    int day;

                    // Date.getDay returns 0 for Sunday through 6 for Saturday, so adding 1 gives 1
                    // to 7.
                    if (tomorrow) {
                        day = PersianDate.DayofWeek();
                    } else {
                        day = labels_date_miladi.get(id_day).getDay() + 1;
                    }

                    // bmr gets the breastfeeding extra: 250 with food_baby, 500 without.
                    bmr = Calori.BmrBasic(weight, height, sex, sen, act);

                    if (milk_baby) {
                        if (food_baby) {
                            bmr = bmr + 250;
                        } else {
                            bmr = bmr + 500;
                        }
                    }

                    // For plans 2 to 4, the _plus_w variant runs when goal exceeds the start
                    // weight (a gain goal); the weekly routine for the plan then receives the
                    // weekday.
                    switch (sin) {
                        case 2:
                            if (goal > Integer.valueOf(part_5)) {
                                calc_sin_2_plus_w();
                            } else {
                                calc_sin_2();
                            }

                            calc_week_sin_2(day);
                            break;
                        case 3:
                            if (goal > Integer.valueOf(part_5)) {
                                calc_sin_3_plus_w();
                            } else {
                                calc_sin_3();
                            }
                            calc_week_sin_3(day);
                            break;
                        case 4:

                            if (goal > Integer.valueOf(part_5)) {
                                calc_sin_4_plus_w();
                            } else {
                                calc_sin_4();
                            }

                            calc_week_sin_4(day);
                            break;
                        case 5:
                            // Manual plan: a weekday with no saved value defaults to goal.
                            cal_1 = none_line_goal.getInt("cal_1", goal);
                            cal_2 = none_line_goal.getInt("cal_2", goal);
                            cal_3 = none_line_goal.getInt("cal_3", goal);
                            cal_4 = none_line_goal.getInt("cal_4", goal);
                            cal_5 = none_line_goal.getInt("cal_5", goal);
                            cal_6 = none_line_goal.getInt("cal_6", goal);
                            cal_7 = none_line_goal.getInt("cal_7", goal);

                            none_line_manual_check();
                            calc_week_sin_5(day);
                            break;
                    }
                } else {
                    none_line = false;
                }

                // Reaching this line clears a stop flag left by an earlier call.
                stop = false;

                int part_5_int = Math.round(Float.valueOf(part_5));


                // A goal of 0 or less counts as no active weight goal.
                if (goal > 0) {

                    TxtGoal_w.setText(part_1);
                    TxtStart_w.setText(String.valueOf(part_5_int));
                } else {
                    TxtGoal_w.setText("--");
                    TxtStart_w.setText("--");
                    TxtChange_w.setText("--");
                    Txt_Progress_Txt.setText("نمودار پیشرفت در رسیدن به هدف");
                    TxtChange_w_Icon.setText("\ue094");
                }
            }
        }

        // Computed on every path. It is shown as BMR and is the target base whenever act is not 0,
        // with the same breastfeeding extra as bmr.
        calori_temp = Calori.BmrBasic(weight, height, sex, sen, act);

        if (milk_baby) {
            if (food_baby) {
                calori_temp = calori_temp + 250;
            } else {
                calori_temp = calori_temp + 500;
            }
        }

        TxtWorkout_bmr.setVisibility(View.VISIBLE);
        TxtCaloriBmr_num.setText(String.valueOf(Math.round(calori_temp)));
        TxtWorkout_bmr.setText("+ " + String.valueOf(Math.round(calori_temp)));

        // The target comes from the first case that applies: stop record, then weekly plan, then
        // offset goal (part_3 == 1), else no target. With act 0 the base is calori, the BMR label
        // reads "دستی" (manual) and the breastfeeding extra is added here; otherwise calori_temp
        // already contains it.
        if (stop) {

            if (act == 0) {
                if (Integer.valueOf(s_mode) == 2) {
                    // Example: calori 2000 and s_calori 300 give 2300 in mode 2 and 1700 in the
                    // other modes.
                    GoalCalori = Math.round(calori) + s_calori;

                    TxtCaloriBmr_num.setText("دستی");
                    TxtCaloriBmr_num.setTextSize(12);

                    TxtWorkout_bmr.setVisibility(View.GONE);
                } else {
                    GoalCalori = Math.round(calori) - s_calori;

                    TxtCaloriBmr_num.setText("دستی");
                    TxtCaloriBmr_num.setTextSize(12);

                    TxtWorkout_bmr.setVisibility(View.GONE);
                }
                if (milk_baby) {
                    if (food_baby) {
                        GoalCalori = GoalCalori + 250;
                    } else {
                        GoalCalori = GoalCalori + 500;
                    }
                }
            } else {
                if (Integer.valueOf(s_mode) == 2) {
                    // Example: calori_temp 1800.4 in mode 1 with s_calori 500 gives 1800 - 500 =
                    // 1300.
                    GoalCalori = (int) Math.round(calori_temp) + s_calori;
                } else {
                    GoalCalori = (int) Math.round(calori_temp) - s_calori;
                }
            }

            TxtCaloriGoal_Num.setText(String.valueOf(GoalCalori));
            TxtCaloriGoal_Num.setTextColor(goal_color);
            TxtCaloriGoal_Icon.setTextColor(goal_color);

            pCalori.setMax(GoalCalori);
            pCalori.setSecondaryProgress(GoalCalori);
        } else if (none_line) {
            // The gain and loss paths both take none_line_cal unchanged; this method never assigns
            // none_line_cal.
            if (act == 0) {
                if (goal > Integer.valueOf(part_5)) {

                    GoalCalori = none_line_cal;

                    TxtCaloriBmr_num.setText("دستی");
                    TxtCaloriBmr_num.setTextSize(12);

                    TxtWorkout_bmr.setVisibility(View.GONE);

                } else {

                    GoalCalori = none_line_cal;

                    TxtCaloriBmr_num.setText("دستی");
                    TxtCaloriBmr_num.setTextSize(12);

                    TxtWorkout_bmr.setVisibility(View.GONE);

                }
                if (milk_baby) {
                    if (food_baby) {
                        GoalCalori = GoalCalori + 250;
                    } else {
                        GoalCalori = GoalCalori + 500;
                    }
                }
            } else {
                if (goal > Integer.valueOf(part_5)) {
                    GoalCalori = none_line_cal;

                } else {
                    GoalCalori = none_line_cal;
                }
            }

            TxtCaloriGoal_Num.setText(String.valueOf(GoalCalori));
            TxtCaloriGoal_Num.setTextColor(goal_color);
            TxtCaloriGoal_Icon.setTextColor(goal_color);

            pCalori.setMax(GoalCalori);
            pCalori.setSecondaryProgress(GoalCalori);
        } else {
            // part_3 == 1 means the record carries a daily offset in part_4, added for a gain goal
            // and subtracted for a loss goal.
            if (Integer.parseInt(part_3) == 1) {
                if (act == 0) {
                    if (goal > Integer.valueOf(part_5)) {
                        GoalCalori = Math.round(calori) + Integer.parseInt(part_4);

                        TxtCaloriBmr_num.setText("دستی");
                        TxtCaloriBmr_num.setTextSize(12);

                        TxtWorkout_bmr.setVisibility(View.GONE);

                    } else {
                        GoalCalori = Math.round(calori) - Integer.parseInt(part_4);

                        TxtCaloriBmr_num.setText("دستی");
                        TxtCaloriBmr_num.setTextSize(12);

                        TxtWorkout_bmr.setVisibility(View.GONE);
                    }
                    if (milk_baby) {
                        if (food_baby) {
                            GoalCalori = GoalCalori + 250;
                        } else {
                            GoalCalori = GoalCalori + 500;
                        }
                    }
                } else {

                    if (goal > Integer.valueOf(part_5)) {
                        GoalCalori = (int) Math.round(calori_temp) + Integer.parseInt(part_4);

                    } else {
                        GoalCalori = (int) Math.round(calori_temp) - Integer.parseInt(part_4);
                    }
                }

                TxtCaloriGoal_Num.setText(String.valueOf(GoalCalori));
                TxtCaloriGoal_Num.setTextColor(goal_color);
                TxtCaloriGoal_Icon.setTextColor(goal_color);

                pCalori.setMax(GoalCalori);
                pCalori.setSecondaryProgress(GoalCalori);
            } else {

                // No calorie target: the main bar is scaled to the base (calori or calori_temp)
                // and the target text shows dashes. GoalCalori is not assigned here, so it keeps
                // its previous value, which is 0 on a fresh fragment.
                if (act == 0) {
                    pCalori.setMax(Math.round(calori));
                    pCalori.setSecondaryProgress(Math.round(calori));


                    TxtCaloriBmr_num.setText("دستی");
                    TxtCaloriBmr_num.setTextSize(12);

                    TxtWorkout_bmr.setVisibility(View.GONE);
                    if (milk_baby) {
                        if (food_baby) {
                            pCalori.setMax(Math.round(calori) + 250);
                            pCalori.setSecondaryProgress(Math.round(calori) + 250);
                        } else {
                            pCalori.setMax(Math.round(calori) + 500);
                            pCalori.setSecondaryProgress(Math.round(calori) + 500);
                        }
                    }
                } else {
                    pCalori.setMax((int) Math.round(calori_temp));
                    pCalori.setSecondaryProgress((int) Math.round(calori_temp));
                }


                TxtCaloriGoal_Num.setText("----");
                TxtCaloriGoal_Num.setTextColor(medium_color);

                TxtCaloriGoal_Icon.setTextColor(medium_color);

                Txt_calori_g.setVisibility(View.GONE);
            }
        }

        // A GoalCalori of 0 means no target, so the intake and burn bars are scaled to BMR; with
        // act 0, the burned calories are added to that scale.
        if (GoalCalori == 0) {

            if (act == 0) {
                calori_temp = calori_temp + calori;

            }

            pCalori_add.setMax((int) Math.round(calori_temp));
            pCalori_burn.setMax((int) Math.round(calori_temp));

            pCalori_add.setSecondaryProgress((int) Math.round(calori_temp));
            pCalori_burn.setSecondaryProgress((int) Math.round(calori_temp));

        } else {
            pCalori_add.setMax(GoalCalori);
            pCalori_burn.setMax(GoalCalori);

            pCalori_add.setSecondaryProgress(GoalCalori);
            pCalori_burn.setSecondaryProgress(GoalCalori);
        }

        // With act 0 the main bar shows raw intake; otherwise it shows intake minus burned. For
        // example, energy 2100 and calori 400 animate the bar to 1700.
        if (act == 0) {
            anim_calori = new ProgressBarAnimation_State(pCalori, 0, energy);
            anim_calori_add = new ProgressBarAnimation_State(pCalori_add, 0, energy);
            anim_calori_burn = new ProgressBarAnimation_State(pCalori_burn, 0, calori);
        } else {
            anim_calori = new ProgressBarAnimation_State(pCalori, 0, energy - calori);
            anim_calori_add = new ProgressBarAnimation_State(pCalori_add, 0, energy);
            anim_calori_burn = new ProgressBarAnimation_State(pCalori_burn, 0, calori);
        }

        // Pregnancy overrides every max set above with bmr_pregnancy + pregnancy_add_cal, read
        // after add_pregnancy_cal runs. The animations were built earlier but start only below, so
        // they play against these final maxima.
        if (pregnancy) {
            add_pregnancy_cal();


            TxtCaloriGoal_Num.setTextColor(goal_color);
            TxtCaloriGoal_Icon.setTextColor(goal_color);

            pCalori.setMax(bmr_pregnancy + pregnancy_add_cal);
            pCalori.setSecondaryProgress(bmr_pregnancy + pregnancy_add_cal);

            pCalori_add.setMax(bmr_pregnancy + pregnancy_add_cal);
            pCalori_burn.setMax(bmr_pregnancy + pregnancy_add_cal);

            pCalori_add.setSecondaryProgress(bmr_pregnancy + pregnancy_add_cal);
            pCalori_burn.setSecondaryProgress(bmr_pregnancy + pregnancy_add_cal);

        }

        float from_energy = energy;
        float from_calori = calori;

        // The main bar animates over 2 seconds; the intake and burn bars over 4 seconds.
        anim_calori.setDuration(2000);
        anim_calori_add.setDuration(4000);
        anim_calori_burn.setDuration(4000);

        pCalori.startAnimation(anim_calori);
        pCalori_add.startAnimation(anim_calori_add);
        pCalori_burn.startAnimation(anim_calori_burn);

        if (act == 0) {
            // With act 0 the burned total shown also includes the rounded calori_temp.
            TxtWorkout_Num.setText("" + ((int) calori + (int) Math.round(calori_temp)));
        } else {
            TxtWorkout_Num.setText("" + (int) calori);
        }
        TxtFood_Num.setText("" + (int) energy);
        // deficite is intake minus burned in both act modes and chooses the mood icon.
        int deficite = (int) (energy - calori);

        if (act == 0) {
            TxtCalori.setText("" + (int) energy);
            // The sign of intake minus target picks the label. A positive value is "اضافه" (over);
            // zero or less is "مانده" (remaining), shown as an absolute value. For example, energy
            // 2100 and GoalCalori 1800 give "( 300 اضافه )".
            int Deficits = ((int) energy) - GoalCalori;
            if (Deficits > 0) {
                Txt_calori_g.setText("( " + Deficits + " اضافه )");
            } else {
                Txt_calori_g.setText("( " + Math.abs(Deficits) + " مانده )");
            }
            // Mood bands against the main bar max M are: below M/2, M/2 to M, M to 1.1M, and above
            // 1.1M. With M 2000 the edges are 1000, 2000 and 2200. A value exactly on an edge
            // matches no band and leaves the icon as it was. M/2 uses integer division. The gain
            // branch uses the same bands with the icons in reverse order.
            if (weight_loss || stop_from_loss || stop_from_stop) {
                if (deficite < (pCalori.getMax() / 2)) {

                    TxtMood.setText("\ue133");

                } else if (deficite > (pCalori.getMax() / 2) && deficite < pCalori.getMax()) {

                    TxtMood.setText("\ue134");

                } else if (deficite > pCalori.getMax() && deficite < (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue130");

                } else if (deficite > (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue131");

                }

            } else {
                if (deficite < (pCalori.getMax() / 2)) {

                    TxtMood.setText("\ue131");

                } else if (deficite > (pCalori.getMax() / 2) && deficite < pCalori.getMax()) {

                    TxtMood.setText("\ue130");

                } else if (deficite > pCalori.getMax() && deficite < (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue134");

                } else if (deficite > (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue133");

                }
            }
        } else {
            // The net figure subtracts burned from intake after truncating each to an int.
            TxtCalori.setText("" + (int) (energy - (int) calori));
            int Deficits = ((int) energy - (int) calori) - GoalCalori;
            if (Deficits > 0) {
                Txt_calori_g.setText("( " + Deficits + " اضافه )");
            } else {
                Txt_calori_g.setText("( " + Math.abs(Deficits) + " مانده )");
            }
            // Same bands and icon order as the act 0 path above.
            if (weight_loss || stop_from_loss || stop_from_stop) {
                if (deficite < (pCalori.getMax() / 2)) {

                    TxtMood.setText("\ue133");

                } else if (deficite > (pCalori.getMax() / 2) && deficite < pCalori.getMax()) {

                    TxtMood.setText("\ue134");

                } else if (deficite > pCalori.getMax() && deficite < (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue130");

                } else if (deficite > (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue131");

                }
            } else {
                if (deficite < (pCalori.getMax() / 2)) {

                    TxtMood.setText("\ue131");

                } else if (deficite > (pCalori.getMax() / 2) && deficite < pCalori.getMax()) {

                    TxtMood.setText("\ue130");

                } else if (deficite > pCalori.getMax() && deficite < (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue134");

                } else if (deficite > (pCalori.getMax() * 1.10)) {

                    TxtMood.setText("\ue133");

                }
            }
        }


        // Stop records carry no start weight, so the weight-progress row is hidden.
        if (stop) {
            Linear_w_3.setVisibility(View.GONE);
        } else {
            // Progress_goal_txt is the planned change (start minus goal) and Progress_goal is the
            // change achieved (start minus w). For example, start 90, goal 75 and w 84 give 15 and
            // 6, leaving L_wightTemp at 9.
            int Progress_goal_txt = (int) Float.valueOf(part_5).floatValue() - goal;
            int Progress_goal = Progress_goal_txt - ((int) w - goal);

            if (goal > 0) {

                L_wightTemp = (int) w - goal;

                // A positive achieved change is shown as is, and a negative one by its size with
                // the icon flipped. Zero sets only the icon and leaves the earlier text in
                // TxtChange_w.
                if (Progress_goal > 0) {
                    TxtChange_w.setText(String.valueOf(Progress_goal));
                } else if (Progress_goal == 0) {
                    TxtChange_w_Icon.setText("\ue094");

                } else {

                    TxtChange_w.setText(String.valueOf(-Progress_goal));
                    TxtChange_w_Icon.setRotationX(180);
                }
            }

            if (goal > 0) {

                // A positive planned change means a loss goal: the bar's max is the planned change
                // and its progress the achieved part, 15 and 6 in the example above.
                if (Progress_goal_txt > 0) {

                    if ((int) w > goal) {

                        if (L_wightTemp > 0) {

                            Txt_Progress_Txt.setText(L_wightTemp + " کیلوگرم تا وزن هدف خود فاصله دارید!");

                        } else {

                            Txt_Progress_Txt.setText((-L_wightTemp) + Progress_goal_txt + " کیلوگرم تا وزن هدف خود فاصله دارید!");

                        }

                    } else if ((int) w < goal) {

                        // When w is below goal on a loss plan, the overshoot is shown as a
                        // positive number.
                        Txt_Progress_Txt.setText((-L_wightTemp) + " کیلوگرم بیشتر از هدف وزن کم کرده اید!");

                    }

                    Progress_Goal.setMax(Progress_goal_txt);
                    Progress_Goal.setProgress(Progress_goal);

                } else {
                    // Gain goal: both changes are negative, so they are negated for the bar. For
                    // example, start 60, goal 70 and w 64 give -10 and -4, a bar at 4 of 10 and "6
                    // kg to go". When w equals goal, neither message is set.
                    if ((int) w < goal) {

                        Txt_Progress_Txt.setText((-L_wightTemp) + " کیلوگرم تا وزن هدف خود فاصله دارید!");

                    } else if ((int) w > goal) {

                        Txt_Progress_Txt.setText(L_wightTemp + " کیلوگرم بیشتر از هدف وزن اضافه کرده اید!");

                    }

                    Progress_Goal.setMax(-Progress_goal_txt);
                    Progress_Goal.setProgress(-Progress_goal);
                }
            }
        }
    }
}
