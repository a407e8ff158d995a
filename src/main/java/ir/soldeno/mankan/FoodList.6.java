package ir.soldeno.mankan;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class FoodList extends AppCompatActivity {


    private double change_Rate_2;
    // Serving step: negative values select the fractions 3/4 .. 1/4, non-negative values are whole or half servings
    private float local_2 = 0;
    // Fraction multiplier used while local_2 is negative
    private float local_f_2 = 0;

    private double energy_Sad;
    private double protein_Sad;
    private double carb_Sad;
    private double fiber_Sad;
    private double fat_Sad;
    private double salt_Sad;
    private double sugar_Sad;
    private double sfat_Sad;
    private double unsfat_Sad;
    
    private double energy_G;
    private double protein_G;
    private double carb_G;
    private double fiber_G;
    private double fat_G;
    private double salt_G;
    private double sugar_G;
    private double sfat_G;
    private double unsfat_G;

    private double energy_L_1;
    private double protein_L_1;
    private double carb_L_1;
    private double fiber_L_1;
    private double fat_L_1;
    private double salt_L_1;
    private double sugar_L_1;
    private double sfat_L_1;
    private double unsfat_L_1;

    private double energy_L_2;
    private double protein_L_2;
    private double carb_L_2;
    private double fiber_L_2;
    private double fat_L_2;
    private double salt_L_2;
    private double sugar_L_2;
    private double sfat_L_2;
    private double unsfat_L_2;
    
    
    private boolean NewData;


    public void _lambda$dialog_show$30$FoodList(
            TextView textView18, TextView textView19, Animation animation16
            , Animation animation17, TextView textView16, TextView itemsValueTxtv, TextView itemsValueTxtv1
            , TextView itemsValueTxtv2, TextView itemsValueTxtv3, TextView itemsValueTxtv4
            , TextView itemsValueTxtv5, TextView itemsValueTxtv6, TextView itemsValueTxtv7
            , TextView itemsValueTxtv8, TextView itemsValueTxtv9,View clickable_view) {

        // Above a fraction, the step moves to the next larger fraction, so -1 (3/4) becomes 0.
        // From 0 upward it grows by half servings: 0, 0.5, 1, 1.5 and so on.
        if(local_2<0) local_2+=1 ;
        else local_2+=0.5;

        // Only the values -1 to -5 pick a fraction. Once the step is 0 or more, local_f_2 keeps
        // its last value but is no longer read.
        if(local_2==-1) {
            local_f_2 = (float) (0.75);
            textView18.setText("3/4");
        }
        else if(local_2==-2){
            local_f_2=(float)(0.66);
            textView18.setText("2/3");
        }
        else if(local_2==-3){
            local_f_2=(float)(0.5);
            textView18.setText("1/2");
        }
        else if(local_2==-4) {
            local_f_2 = (float)(0.33);
            textView18.setText("1/3");
        }
        else if(local_2==-5) {
            local_f_2=(float)(0.25);
            textView18.setText("1/4");
        }

        // A negative step scales by the fraction. Otherwise the step itself is the multiplier, so
        // a step of 0 zeroes every _L_2 value.
        if (local_2 < 0) {
            // Each value is rounded to one decimal. For example, a fraction of 0.75, change_Rate_2
            // of 2 and energy_Sad of 100 give 150.0.
            energy_L_2 = Math.round((local_f_2 * change_Rate_2 * energy_Sad) * 10) / 10.0;
            protein_L_2 = Math.round((local_f_2 * change_Rate_2 * protein_Sad) * 10) / 10.0;
            carb_L_2 = Math.round((local_f_2 * change_Rate_2 * carb_Sad) * 10) / 10.0;
            fiber_L_2 = Math.round((local_f_2 * change_Rate_2 * fiber_Sad) * 10) / 10.0;
            fat_L_2 = Math.round((local_f_2 * change_Rate_2 * fat_Sad) * 10) / 10.0;
            salt_L_2 = Math.round((local_f_2 * change_Rate_2 * salt_Sad) * 10) / 10.0;
            sugar_L_2 = Math.round((local_f_2 * change_Rate_2 * sugar_Sad) * 10) / 10.0;
            sfat_L_2 = Math.round((local_f_2 * change_Rate_2 *  sfat_Sad) * 10) / 10.0;
            unsfat_L_2 = Math.round((local_f_2 * change_Rate_2 * unsfat_Sad) * 10) / 10.0;


        }else {
            // For example, a step of 1.5 with change_Rate_2 of 2 and energy_Sad of 100 gives
            // 300.0.
            energy_L_2 = Math.round((local_2 * change_Rate_2 * energy_Sad) * 10) / 10.0;
            protein_L_2 = Math.round((local_2 * change_Rate_2 * protein_Sad) * 10) / 10.0;
            carb_L_2 = Math.round((local_2 * change_Rate_2 * carb_Sad) * 10) / 10.0;
            fiber_L_2 = Math.round((local_2 * change_Rate_2 * fiber_Sad) * 10) / 10.0;
            fat_L_2 = Math.round((local_2 * change_Rate_2 * fat_Sad) * 10) / 10.0;
            salt_L_2 = Math.round((local_2 * change_Rate_2 * salt_Sad) * 10) / 10.0;
            sugar_L_2 = Math.round((local_2 * change_Rate_2 * sugar_Sad) * 10) / 10.0;
            sfat_L_2 = Math.round((local_2 * change_Rate_2 * sfat_Sad) * 10) / 10.0;
            unsfat_L_2 = Math.round((local_2 * change_Rate_2 * unsfat_Sad) * 10) / 10.0;
            textView18.setText(ConvertDecimalNum(local_2));
        }

        textView19.startAnimation(animation16);
        textView18.startAnimation(animation17);
        // Moving up always leaves the 1/4 floor, so textView16 gets its normal colour back.
        textView16.setTextColor(getResources().getColor(R.color.white));


        // Each total adds the _G, _L_1 and _L_2 parts and rounds the sum again to one decimal,
        // since the rounded parts can still sum to a long double.
        itemsValueTxtv.setText("" + Math.round((energy_G + energy_L_1 + energy_L_2 ) *10) / 10.0);
        itemsValueTxtv1.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 ) *10) / 10.0);
        itemsValueTxtv2.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 ) *10) / 10.0);
        itemsValueTxtv3.setText("" + Math.round((fiber_G + fiber_L_1 + fiber_L_2 ) *10) / 10.0);
        itemsValueTxtv4.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 ) *10) / 10.0);
        // This field shows carbohydrate minus fiber, from the same three sources. It goes negative
        // if fiber exceeds carb.
        itemsValueTxtv5.setText("" + Math.round(((carb_G + carb_L_1 + carb_L_2) - (fiber_G + fiber_L_1 + fiber_L_2)) *10) / 10.0);

        // Salt, sugar, sfat and unsfat are shown only when NewData is set. Otherwise these four
        // fields get fixed placeholder text instead of numbers.
        if(NewData) {
            itemsValueTxtv6.setText("" + Math.round((salt_G + salt_L_1 + salt_L_2) * 10) / 10.0);
            itemsValueTxtv7.setText("" + Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10) / 10.0);
            itemsValueTxtv8.setText("" + Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10) / 10.0);
            itemsValueTxtv9.setText("" + Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10) / 10.0);
        }else{
            itemsValueTxtv6.setText("مبهم");
            itemsValueTxtv7.setText("مبهم");
            itemsValueTxtv8.setText("مبهم");
            itemsValueTxtv9.setText("مبهم");
        }

    }


    /**
     * Decrease handler, the mirror of the increase handler above. It steps the serving down to a
     * floor of -5 (1/4) and then refreshes all totals.
     */
    public void _lambda$dialog_show$31$FoodList(
            TextView textView16, Animation animation14
            , TextView textView18,Animation animation15,TextView itemsValueTxtv
            ,TextView itemsValueTxtv1
            ,TextView itemsValueTxtv2 ,TextView itemsValueTxtv3
            ,TextView itemsValueTxtv4
            ,TextView itemsValueTxtv5,TextView itemsValueTxtv6
            ,TextView itemsValueTxtv7,TextView itemsValueTxtv8
            ,TextView itemsValueTxtv9,View clickable_view) {

        textView16.startAnimation(animation14);
        // At -5 the step stays put, so the _L_2 values and textView18 keep their last state. The
        // totals are still redrawn.
        if(local_2!=-5) {
            // The step is about to land on the -5 floor, so textView16 is recoloured to show that
            // no lower step exists. The increase handler sets it back to white.
            if (local_2 == -4)
                textView16.setTextColor(getResources().getColor(R.color.green_calori_darker));
            // From 0 or below, the step drops a whole unit into the fraction range, so 0 becomes
            // -1 (3/4). Above 0 it drops by a half: 1 becomes 0.5, and 0.5 becomes 0.
            if (local_2 <= 0) local_2 -= 1;
            else local_2 -= 0.5;
            // The == tests on the float hold exactly, because the steps are halves and whole
            // units, which float represents exactly.
            if (local_2 == -1) {
                local_f_2 = (float) (0.75);
                textView18.setText("3/4");
            } else if (local_2 == -2) {
                local_f_2 = (float) (0.66);
                textView18.setText("2/3");
            } else if (local_2 == -3) {
                local_f_2 = (float) (0.5);
                textView18.setText("1/2");
            } else if (local_2 == -4) {
                local_f_2 = (float) (0.33);
                textView18.setText("1/3");
            } else if (local_2 == -5) {
                local_f_2 = (float) (0.25);
                textView18.setText("1/4");
            }


            // This is the same scaling rule as in the increase handler. The two branches must stay
            // in sync, or the totals will depend on which button was pressed last.
            if (local_2 < 0) {
                energy_L_2 = Math.round((local_f_2 * change_Rate_2 * energy_Sad) * 10) / 10.0;
                protein_L_2 = Math.round((local_f_2 * change_Rate_2 * protein_Sad) * 10) / 10.0;
                carb_L_2 = Math.round((local_f_2 * change_Rate_2 * carb_Sad) * 10) / 10.0;
                fiber_L_2 = Math.round((local_f_2 * change_Rate_2 * fiber_Sad) * 10) / 10.0;
                fat_L_2 = Math.round((local_f_2 * change_Rate_2 * fat_Sad) * 10) / 10.0;
                salt_L_2 = Math.round((local_f_2 * change_Rate_2 * salt_Sad) * 10) / 10.0;
                sugar_L_2 = Math.round((local_f_2 * change_Rate_2 * sugar_Sad) * 10) / 10.0;
                sfat_L_2 = Math.round((local_f_2 * change_Rate_2 * sfat_Sad) * 10) / 10.0;
                unsfat_L_2 = Math.round((local_f_2 * change_Rate_2 * unsfat_Sad) * 10) / 10.0;
            } else {
                energy_L_2 = Math.round((local_2 * change_Rate_2 * energy_Sad) * 10) / 10.0;
                protein_L_2 = Math.round((local_2 * change_Rate_2 * protein_Sad) * 10) / 10.0;
                carb_L_2 = Math.round((local_2 * change_Rate_2 * carb_Sad) * 10) / 10.0;
                fiber_L_2 = Math.round((local_2 * change_Rate_2 * fiber_Sad) * 10) / 10.0;
                fat_L_2 = Math.round((local_2 * change_Rate_2 * fat_Sad) * 10) / 10.0;
                salt_L_2 = Math.round((local_2 * change_Rate_2 * salt_Sad) * 10) / 10.0;
                sugar_L_2 = Math.round((local_2 * change_Rate_2 * sugar_Sad) * 10) / 10.0;
                sfat_L_2 = Math.round((local_2 * change_Rate_2 * sfat_Sad) * 10) / 10.0;
                unsfat_L_2 = Math.round((local_2 * change_Rate_2 * unsfat_Sad) * 10) / 10.0;
                textView18.setText(ConvertDecimalNum(local_2));
            }
            // textView18 animates only when the step actually changed.
            textView18.startAnimation(animation15);
        }

        itemsValueTxtv.setText("" + Math.round((energy_G + energy_L_1 + energy_L_2 ) *10) / 10.0);
        itemsValueTxtv1.setText("" + Math.round((protein_G + protein_L_1 + protein_L_2 ) *10) / 10.0);
        itemsValueTxtv2.setText("" + Math.round((carb_G + carb_L_1 + carb_L_2 ) *10) / 10.0);
        itemsValueTxtv3.setText("" + Math.round((fiber_G + fiber_L_1 + fiber_L_2 ) *10) / 10.0);
        itemsValueTxtv4.setText("" + Math.round((fat_G + fat_L_1 + fat_L_2 ) *10) / 10.0);
        itemsValueTxtv5.setText("" + Math.round(((carb_G + carb_L_1 + carb_L_2) - (fiber_G + fiber_L_1 + fiber_L_2)) *10) / 10.0);

        if(NewData) {
            itemsValueTxtv6.setText("" + Math.round((salt_G + salt_L_1 + salt_L_2) * 10) / 10.0);
            itemsValueTxtv7.setText("" + Math.round((sugar_G + sugar_L_1 + sugar_L_2) * 10) / 10.0);
            itemsValueTxtv8.setText("" + Math.round((sfat_G + sfat_L_1 + sfat_L_2) * 10) / 10.0);
            itemsValueTxtv9.setText("" + Math.round((unsfat_G + unsfat_L_1 + unsfat_L_2) * 10) / 10.0);
        }else{
            itemsValueTxtv6.setText("مبهم");
            itemsValueTxtv7.setText("مبهم");
            itemsValueTxtv8.setText("مبهم");
            itemsValueTxtv9.setText("مبهم");
        }
    }

}
