package ir.soldeno.mankan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class FoodList extends AppCompatActivity {
    /**
     * local_1 is the portion step counter and local_f_1 is the fraction used while that counter is
     * negative.
     */
    private float local_1 = 0, local_f_1 = 0;
    private double change_Rate_1;
    private double energy_G, energy_L_1, energy_L_2, energy_Sad,
            carb_G, carb_L_1, carb_L_2, carb_Sad,
            protein_G, protein_L_1, protein_L_2, protein_Sad,
            fat_G, fat_L_1, fat_L_2, fat_Sad,
            fiber_G, fiber_L_1, fiber_L_2, fiber_Sad,
            sugar_G, sugar_L_1, sugar_L_2, sugar_Sad,
            salt_G, salt_L_1, salt_L_2, salt_Sad,
            sfat_G, sfat_L_1, sfat_L_2, sfat_Sad,
            unsfat_G, unsfat_L_1, unsfat_L_2, unsfat_Sad;
    private boolean NewData;

    private String meal;

    /**
     * Click handler that animates the button, swaps the two panels and records the meal choice
     * that later steps use.
     */
    public void _lambda$dialog_show$22$FoodList(RelativeLayout La_B_3, LinearLayout La_3, LinearLayout La_4, Animation animation, View v) {
        La_B_3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
        La_3.setVisibility(View.INVISIBLE);
        La_4.setVisibility(View.VISIBLE);
        La_4.startAnimation(animation);
        meal = "شام";
    }

    /**
     * Increment handler for the portion counter local_1. Negative values are codes for fixed
     * fractions and zero or above is a portion count. It recomputes this item's nutrient share and
     * refreshes every total.
     */
    public void _lambda$dialog_show$28$FoodList(TextView Tx_Num_1, TextView Tx_L_Kco, Animation an_n1,
                                                      Animation an_n2, TextView Tx_Title, TextView Re_Kcol, TextView Tv_P, TextView Re_C,
                                                      TextView Re_Fi, TextView Re_F, TextView Re_CN, TextView Re_Salt,
                                                      TextView Re_Sugar, TextView Re_SFat, TextView Re_UnSFat, View v) {

        // negative steps stand for the fractional portions 3/4 down to 1/4
        local_1 = (local_1 < 0 ? local_1 + 1 : local_1 + (float) 0.5);
        // Only the exact step values -1 to -5 pick a fraction; these equality tests work because
        // the counter only moves by whole steps below zero, and by 0.5 steps from zero up, both
        // exact in float.
        if (local_1 == -1) {
            local_f_1 = (float) 0.75;
            Tx_Num_1.setText("3/4");
        } else if (local_1 == -2) {
            local_f_1 = (float) 0.66;
            Tx_Num_1.setText("2/3");
        } else if (local_1 == -3) {
            local_f_1 = (float) 0.5;
            Tx_Num_1.setText("1/2");
        } else if (local_1 == -4) {
            local_f_1 = (float) 0.33;
            Tx_Num_1.setText("1/3");
        } else if (local_1 == -5) {
            local_f_1 = (float) 0.25;
            Tx_Num_1.setText("1/4");
        }
        // Fraction steps scale by local_f_1, while whole and half portions scale by the counter
        // itself. For example, 0.75 × change_Rate_1 2 × energy_Sad 100 × 10 rounds to 1500, which
        // is 150.0 after dividing by 10.
        if (local_1 < 0) {
            // Dividing by the double 10 after Math.round keeps one decimal place. An integer
            // divide here would drop it.
            energy_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10) / 10;
            protein_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10) / 10;
            carb_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10) / 10;
            fiber_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10) / 10;
            fat_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10) / 10;
            salt_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10) / 10;
            sugar_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10) / 10;
            sfat_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10) / 10;
            unsfat_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10) / 10;
        } else {
            energy_L_1 = (double) Math.round(local_1 * change_Rate_1 * energy_Sad * 10) / 10;
            protein_L_1 = (double) Math.round(local_1 * change_Rate_1 * protein_Sad * 10) / 10;
            carb_L_1 = (double) Math.round(local_1 * change_Rate_1 * carb_Sad * 10) / 10;
            fiber_L_1 = (double) Math.round(local_1 * change_Rate_1 * fiber_Sad * 10) / 10;
            fat_L_1 = (double) Math.round(local_1 * change_Rate_1 * fat_Sad * 10) / 10;
            salt_L_1 = (double) Math.round(local_1 * change_Rate_1 * salt_Sad * 10) / 10;
            sugar_L_1 = (double) Math.round(local_1 * change_Rate_1 * sugar_Sad * 10) / 10;
            sfat_L_1 = (double) Math.round(local_1 * change_Rate_1 * sfat_Sad * 10) / 10;
            unsfat_L_1 = (double) Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10) / 10;
            Tx_Num_1.setText(ConvertDecimalNum(local_1));
        }
        Tx_L_Kco.startAnimation(an_n1);
        Tx_Num_1.startAnimation(an_n2);
        Tx_Title.setTextColor(getResources().getColor(R.color.white));
        // Each total sums the G, L_1 and L_2 shares again, so changing this portion only replaces
        // its own L_1 part.
        Re_Kcol.setText((double) Math.round((energy_G + energy_L_1 + energy_L_2) * 10) / 10 + "");
        Tv_P.setText((double) Math.round((protein_G + protein_L_1 + protein_L_2) * 10) / 10 + "");
        Re_C.setText((double) Math.round((carb_G + carb_L_1 + carb_L_2) * 10) / 10 + "");
        Re_Fi.setText((double) Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10) / 10 + "");
        Re_F.setText((double) Math.round((fat_G + fat_L_1 + fat_L_2) * 10) / 10 + "");
        // Net carbohydrate is total carbohydrate minus total fibre, rounded once after the
        // subtraction.
        Re_CN.setText((double) Math.round(((carb_G + carb_L_1 + carb_L_2) - (fiber_G + fiber_L_1 + fiber_L_2)) * 10) / 10 + "");
        // Salt, sugar and the fat split are shown only when NewData is set. Otherwise each field
        // gets the fixed placeholder text instead of a number.
        if (NewData) {
            Re_Salt.setText((double) Math.round((salt_G + salt_L_1 + salt_L_2) * 10) / 10 + "");
            Re_Sugar.setText((double) Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10) / 10 + "");
            Re_SFat.setText((double) Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10) / 10 + "");
            Re_UnSFat.setText((double) Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10) / 10 + "");
        } else {
            Re_Salt.setText("مبهم");
            Re_Sugar.setText("مبهم");
            Re_SFat.setText("مبهم");
            Re_UnSFat.setText("مبهم");
        }

    }

    /**
     * Decrement handler mirroring the increment one, bounded below at the 1/4 code.
     */
    public void _lambda$dialog_show$29$FoodList(TextView Tx_Num_1, Animation an_n1,
                                                      TextView Tx_L_Kco, Animation an_n2, TextView Re_Kcol, TextView Tv_P, TextView Re_C,
                                                      TextView Re_Fi, TextView Re_F, TextView Re_CN, TextView Re_Salt, TextView Re_Sugar,
                                                      TextView Re_SFat, TextView Re_UnSFat, View v) {

        Tx_Num_1.startAnimation(an_n1);

        // -5 (1/4) is the smallest portion, so a decrement there is ignored. The totals below are
        // still redrawn from the unchanged shares.
        if (local_1 != -5) {
            // Passing from -4 to -5 reaches the lower limit, so the count text is recoloured on
            // this last step.
            if (local_1 == -4) {
                Tx_Num_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
            }
            // At zero or below the counter steps down by one into the fraction codes, so 0 goes to
            // -1, which is 3/4. Above zero it drops by half portions, so 0.5 goes to 0 and still
            // uses the portion branch.
            local_1 = (local_1 <= 0 ? local_1 - 1 : local_1 - (float) 0.5);
            // These codes and fractions must match the table in the increment handler, or stepping
            // up and down would show different amounts for the same counter value.
            if (local_1 == -1) {
                local_f_1 = (float) 0.75;
                Tx_L_Kco.setText("3/4");
            } else if (local_1 == -2) {
                local_f_1 = (float) 0.66;
                Tx_L_Kco.setText("2/3");
            } else if (local_1 == -3) {
                local_f_1 = (float) 0.5;
                Tx_L_Kco.setText("1/2");
            } else if (local_1 == -4) {
                local_f_1 = (float) 0.33;
                Tx_L_Kco.setText("1/3");
            } else if (local_1 == -5) {
                local_f_1 = (float) 0.25;
                Tx_L_Kco.setText("1/4");
            }

            if (local_1 < 0) {
                energy_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * energy_Sad * 10) / 10;
                protein_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * protein_Sad * 10) / 10;
                carb_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * carb_Sad * 10) / 10;
                fiber_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * fiber_Sad * 10) / 10;
                fat_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * fat_Sad * 10) / 10;
                salt_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * salt_Sad * 10) / 10;
                sugar_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * sugar_Sad * 10) / 10;
                sfat_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * sfat_Sad * 10) / 10;
                unsfat_L_1 = (double) Math.round(local_f_1 * change_Rate_1 * unsfat_Sad * 10) / 10;
            } else {
                energy_L_1 = (double) Math.round(local_1 * change_Rate_1 * energy_Sad * 10) / 10;
                protein_L_1 = (double) Math.round(local_1 * change_Rate_1 * protein_Sad * 10) / 10;
                carb_L_1 = (double) Math.round(local_1 * change_Rate_1 * carb_Sad * 10) / 10;
                fiber_L_1 = (double) Math.round(local_1 * change_Rate_1 * fiber_Sad * 10) / 10;
                fat_L_1 = (double) Math.round(local_1 * change_Rate_1 * fat_Sad * 10) / 10;
                salt_L_1 = (double) Math.round(local_1 * change_Rate_1 * salt_Sad * 10) / 10;
                sugar_L_1 = (double) Math.round(local_1 * change_Rate_1 * sugar_Sad * 10) / 10;
                sfat_L_1 = (double) Math.round(local_1 * change_Rate_1 * sfat_Sad * 10) / 10;
                unsfat_L_1 = (double) Math.round(local_1 * change_Rate_1 * unsfat_Sad * 10) / 10;
                // Whole and half portions are printed through ConvertDecimalNum, while fraction
                // steps keep their fixed label set above.
                Tx_L_Kco.setText(ConvertDecimalNum(local_1));
            }

            Tx_L_Kco.startAnimation(an_n2);
        }

        Re_Kcol.setText((double) Math.round((energy_G + energy_L_1 + energy_L_2) * 10) / 10 + "");
        Tv_P.setText((double) Math.round((protein_G + protein_L_1 + protein_L_2) * 10) / 10 + "");
        Re_C.setText((double) Math.round((carb_G + carb_L_1 + carb_L_2) * 10) / 10 + "");
        Re_Fi.setText((double) Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10) / 10 + "");
        Re_F.setText((double) Math.round((fat_G + fat_L_1 + fat_L_2) * 10) / 10 + "");
        Re_CN.setText((double) Math.round(((carb_G + carb_L_1 + carb_L_2) - (fiber_G + fiber_L_1 + fiber_L_2)) * 10) / 10 + "");
        if (NewData) {
            Re_Salt.setText((double) Math.round((salt_G + salt_L_1 + salt_L_2) * 10) / 10 + "");
            Re_Sugar.setText((double) Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10) / 10 + "");
            Re_SFat.setText((double) Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10) / 10 + "");
            Re_UnSFat.setText((double) Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10) / 10 + "");
        } else {
            Re_Salt.setText("مبهم");
            Re_Sugar.setText("مبهم");
            Re_SFat.setText("مبهم");
            Re_UnSFat.setText("مبهم");
        }

    }

}
