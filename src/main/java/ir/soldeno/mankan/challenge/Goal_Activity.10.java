package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.R;

public class Goal_Activity extends Activity {

    private Dialog dialog_ask;

    private double bmr;


    private float low_cal;
    private float mid_cal;


    private int goal = 0;
    private int stop_coin = 0;

    private int L_Calori;

    private int BASE_COLOR;
    private int BASE_COLOR_darker;
    private int BASE_COLOR_darker_2;
    private int RED_STOP;
    private int GREED_PLAY;
    private int GRAY_1;
    private int GREEN_CALORI;
    private int BURN_COLOR;
    private int BASE_COLOR_STATUS;
    private int TEXT_COLOR;
    private int SEMI_TEXT_COLOR;
    private int SEMI_TEXT_COLOR_lighter;
    private int FRAME_LINE;
    private int FRAME_LINE_darker;
    private int EGG_SCREEN;
    private int ICON_COLOR;
    private int GREEN_ALPHA_BACK;
    private float SEEK_CALORI_ALPHA;

    private int cal_1, cal_2, cal_3, cal_4, cal_5, cal_6, cal_7;
    private int l_w_calori;

    private boolean manual = false;

    private int h_cal;
    private int sub;

    private boolean light_theme;

    /**
     * Splits the weekly deficit L_Calori*7 into high days held at bmr and low days at bmr minus a
     * quarter of it; e.g. bmr 2000, L_Calori 500 gives 3500 a week and low days of 2000-875=1125.
     */
    private void calc_sin_1() {


        l_w_calori = L_Calori * 7;
        h_cal = (int) bmr;


        low_cal = (int) bmr - l_w_calori / 4;
        // keep the low-calorie day at 800 or above
        if (low_cal < 800) {
            // Each pass drops 300 from the low-day deficit and takes 100 off the high days, so the
            // week's total is shifted rather than lost; the loop only ends once low_cal reaches
            // 800.
            do {

                l_w_calori = l_w_calori - 300;
                h_cal = h_cal - 100;
                low_cal = (int) bmr - l_w_calori / 4;
            } while (low_cal < 800);

        }


        // After the loop the high days can fall below the low days, so the user is warned instead
        // of having the values rejected.
        if (low_cal > h_cal) {
            MyToast_Long("کاهش کالری شما زیاد است");
        }
    }

    private void calc_sin_1_plus_w() {

        l_w_calori = L_Calori * 7;
        h_cal = (int) bmr;


        // Adds the quarter instead of subtracting it, so low_cal here lies above bmr.
        low_cal = (int) bmr + l_w_calori / 4;
        // With a surplus low_cal is at least bmr, so the loop only runs when bmr itself is under
        // 800.
        if (low_cal < 800) {
            do {

                l_w_calori = l_w_calori + 300;
                h_cal = h_cal + 100;
                low_cal = (int) bmr + l_w_calori / 4;
            } while (low_cal < 800);

        }
    }

    /**
     * Like calc_sin_1 but divides by 3, and mid_cal starts halfway between the high and low days;
     * e.g. bmr 2000, L_Calori 500 gives low 2000-1166=834 and mid (2000+834)/2=1417.
     */
    private void calc_sin_2() {

        l_w_calori = L_Calori * 7;
        h_cal = (int) bmr;


        low_cal = (int) bmr - l_w_calori / 3;
        mid_cal = (h_cal + low_cal) / 2;
        if (low_cal < 800) {
            do {

                l_w_calori = l_w_calori - 300;
                h_cal = h_cal - 100;
                low_cal = (int) bmr - l_w_calori / 3;
                // s sums the deficit already taken by three high days and two low days, and
                // mid_cal is then set from what remains of the weekly deficit.
                float s = (((int) bmr - h_cal) * 3) + ((((int) bmr - low_cal) * 2));
                System.out.println("" + s);
                // mid_cal is rebuilt from the original L_Calori*7, not from the reduced
                // l_w_calori.
                mid_cal = ((int) bmr - ((L_Calori * 7) - s) / 2);
            } while (low_cal < 800);

        }
    }

    private void calc_sin_2_plus_w() {


        l_w_calori = L_Calori * 7;
        h_cal = (int) bmr;


        low_cal = (int) bmr + l_w_calori / 3;
        mid_cal = (h_cal + low_cal) / 2;
        // As in calc_sin_1_plus_w, this loop can only start when bmr is below 800.
        if (low_cal < 800) {
            do {

                l_w_calori = l_w_calori + 300;
                h_cal = h_cal + 100;
                low_cal = (int) bmr + l_w_calori / 3;
                float s = ((h_cal - (int) bmr) * 3) + (((low_cal - (int) bmr) * 2));
                mid_cal = ((int) bmr - ((L_Calori * 7) - s) / 2);
            } while (low_cal < 800);

        }
    }

    /**
     * Fixed pattern: mid days 100 under bmr, low days share what is left of the weekly deficit
     * five ways; e.g. bmr 2000, L_Calori 500 gives mid 1900 and low 2000-(3400/5)=1320.
     */
    private void calc_sin_3() {

        l_w_calori = L_Calori * 7;
        h_cal = (int) bmr;

        mid_cal = h_cal - 100;
        // No 800 floor is applied on this path.
        low_cal = (int) bmr - (((l_w_calori - 100) / 5));
    }

    private void calc_sin_3_plus_w() {

        l_w_calori = L_Calori * 7;
        // High days are raised by twice L_Calori, and that amount is taken back out of the share
        // spread over the low days.
        h_cal = (int) bmr + (L_Calori * 2);

        mid_cal = h_cal - 100;
        low_cal = (int) bmr + (((l_w_calori - ((2 * (L_Calori * 2)) - 100)) / 5));
    }


    // ids 1-7 raise one day's calories, 8-14 lower it, spreading the rest over the other days
    private void click_on_plus(final View v, final int id) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the split as hand-edited so later code can tell it apart from a computed
                // one.
                manual = true;

                final Animation myAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button_large);

                v.startAnimation(myAnim2);

                switch (id) {
                    case 1:
                        cal_1 = cal_1 + 30;
                        cal_2 = cal_2 - 5;
                        cal_3 = cal_3 - 5;
                        cal_4 = cal_4 - 5;
                        cal_5 = cal_5 - 5;
                        cal_6 = cal_6 - 5;
                        cal_7 = cal_7 - 5;
                        break;
                    case 2:
                        cal_2 = cal_2 + 30;
                        cal_1 = cal_1 - 5;
                        cal_3 = cal_3 - 5;
                        cal_4 = cal_4 - 5;
                        cal_5 = cal_5 - 5;
                        cal_6 = cal_6 - 5;
                        cal_7 = cal_7 - 5;
                        break;
                    case 3:
                        cal_3 = cal_3 + 30;
                        cal_1 = cal_1 - 5;
                        cal_2 = cal_2 - 5;
                        cal_4 = cal_4 - 5;
                        cal_5 = cal_5 - 5;
                        cal_6 = cal_6 - 5;
                        cal_7 = cal_7 - 5;
                        break;
                    case 4:
                        cal_4 = cal_4 + 30;
                        cal_1 = cal_1 - 5;
                        cal_2 = cal_2 - 5;
                        cal_3 = cal_3 - 5;
                        cal_5 = cal_5 - 5;
                        cal_6 = cal_6 - 5;
                        cal_7 = cal_7 - 5;
                        break;
                    case 5:
                        cal_5 = cal_5 + 30;
                        cal_1 = cal_1 - 5;
                        cal_2 = cal_2 - 5;
                        cal_3 = cal_3 - 5;
                        cal_4 = cal_4 - 5;
                        cal_6 = cal_6 - 5;
                        cal_7 = cal_7 - 5;
                        break;
                    case 6:
                        cal_6 = cal_6 + 30;
                        cal_1 = cal_1 - 5;
                        cal_2 = cal_2 - 5;
                        cal_3 = cal_3 - 5;
                        cal_4 = cal_4 - 5;
                        cal_5 = cal_5 - 5;
                        cal_7 = cal_7 - 5;
                        break;
                    case 7:
                        cal_7 = cal_7 + 30;
                        cal_1 = cal_1 - 5;
                        cal_2 = cal_2 - 5;
                        cal_3 = cal_3 - 5;
                        cal_4 = cal_4 - 5;
                        cal_5 = cal_5 - 5;
                        cal_6 = cal_6 - 5;
                        break;

                    case 8:
                        cal_1 = cal_1 - 30;
                        cal_2 = cal_2 + 5;
                        cal_3 = cal_3 + 5;
                        cal_4 = cal_4 + 5;
                        cal_5 = cal_5 + 5;
                        cal_6 = cal_6 + 5;
                        cal_7 = cal_7 + 5;
                        break;
                    case 9:
                        cal_2 = cal_2 - 30;
                        cal_1 = cal_1 + 5;
                        cal_3 = cal_3 + 5;
                        cal_4 = cal_4 + 5;
                        cal_5 = cal_5 + 5;
                        cal_6 = cal_6 + 5;
                        cal_7 = cal_7 + 5;
                        break;
                    case 10:
                        cal_3 = cal_3 - 30;
                        cal_1 = cal_1 + 5;
                        cal_2 = cal_2 + 5;
                        cal_4 = cal_4 + 5;
                        cal_5 = cal_5 + 5;
                        cal_6 = cal_6 + 5;
                        cal_7 = cal_7 + 5;
                        break;
                    case 11:
                        cal_4 = cal_4 - 30;
                        cal_1 = cal_1 + 5;
                        cal_2 = cal_2 + 5;
                        cal_3 = cal_3 + 5;
                        cal_5 = cal_5 + 5;
                        cal_6 = cal_6 + 5;
                        cal_7 = cal_7 + 5;
                        break;
                    case 12:
                        cal_5 = cal_5 - 30;
                        cal_1 = cal_1 + 5;
                        cal_2 = cal_2 + 5;
                        cal_3 = cal_3 + 5;
                        cal_4 = cal_4 + 5;
                        cal_6 = cal_6 + 5;
                        cal_7 = cal_7 + 5;
                        break;
                    case 13:
                        cal_6 = cal_6 - 30;
                        cal_1 = cal_1 + 5;
                        cal_2 = cal_2 + 5;
                        cal_3 = cal_3 + 5;
                        cal_4 = cal_4 + 5;
                        cal_5 = cal_5 + 5;
                        cal_7 = cal_7 + 5;
                        break;
                    case 14:
                        cal_7 = cal_7 - 30;
                        cal_1 = cal_1 + 5;
                        cal_2 = cal_2 + 5;
                        cal_3 = cal_3 + 5;
                        cal_4 = cal_4 + 5;
                        cal_5 = cal_5 + 5;
                        cal_6 = cal_6 + 5;
                        break;

                }
                // The chart is redrawn after every tap so it shows the new per-day values.
                none_line_chart_update();
            }
        });
    }


    /**
     * With sub at 0, leaving goes through the confirm dialog whenever goal or stop_coin is set;
     * otherwise the activity closes right away.
     */
    private void exit_ask() {
        if (sub == 0) {
            if ((goal == 0) && (stop_coin == 0)) {
                finish();
            } else {
                dialog_ask(4);

            }
        } else {
            finish();
        }
    }


    /**
     * Must run before any view takes these colors, since every field is empty until it does.
     */
    private void setColor() {
        if (light_theme) {
            BASE_COLOR = getResources().getColor(R.color.Gray_1);
            BASE_COLOR_darker = getResources().getColor(R.color.Gray_2);
            BASE_COLOR_darker_2 = getResources().getColor(R.color.Gray_3);
            TEXT_COLOR = getResources().getColor(R.color.Gray_7);
            SEMI_TEXT_COLOR = getResources().getColor(R.color.Gray_3);
            SEMI_TEXT_COLOR_lighter = getResources().getColor(R.color.Gray_4);
            FRAME_LINE = getResources().getColor(R.color.Gray_2);
            FRAME_LINE_darker = getResources().getColor(R.color.Gray_3);
            EGG_SCREEN = getResources().getColor(R.color.egg_login_screen_darker);
            ICON_COLOR = getResources().getColor(R.color.Gray_1);
            GREEN_ALPHA_BACK = getResources().getColor(R.color.green_calori);
            // BASE_COLOR_STATUS holds a resource id and not a resolved color like the fields
            // around it, because it is given to darkenStatusBar.
            BASE_COLOR_STATUS = R.color.Gray_3;
            SEEK_CALORI_ALPHA = 0.4f;
        } else {
            BASE_COLOR = getResources().getColor(R.color.Gray_7_1);
            BASE_COLOR_darker = getResources().getColor(R.color.Gray_8);
            BASE_COLOR_darker_2 = getResources().getColor(R.color.Gray_8);
            TEXT_COLOR = getResources().getColor(R.color.Gray_3);
            SEMI_TEXT_COLOR = getResources().getColor(R.color.Gray_6);
            SEMI_TEXT_COLOR_lighter = getResources().getColor(R.color.Gray_5);
            FRAME_LINE = getResources().getColor(R.color.Gray_7);
            FRAME_LINE_darker = getResources().getColor(R.color.Gray_7_1);
            EGG_SCREEN = getResources().getColor(R.color.egg_login_screen);
            ICON_COLOR = getResources().getColor(R.color.Gray_8);
            GREEN_ALPHA_BACK = getResources().getColor(R.color.green_calori_alpha);
            BASE_COLOR_STATUS = R.color.Gray_8;
            SEEK_CALORI_ALPHA = 0.2f;
        }
        // These colors are the same for both themes.
        RED_STOP = getResources().getColor(R.color.Red_false);
        GREED_PLAY = getResources().getColor(R.color.green_calori_darker);
        GRAY_1 = getResources().getColor(R.color.Gray_1);
        GREEN_CALORI = getResources().getColor(R.color.green_calori);
        BURN_COLOR = getResources().getColor(R.color.orange_fat_burn);
        ColorStatusBar mColorStatusBar = new ColorStatusBar();
        mColorStatusBar.darkenStatusBar(this, BASE_COLOR_STATUS);

    }

}
