/*
 * Turns a stored body-measurement string into rounded waist, fat-percentage, bust and thigh
 * figures. GetFitnessData resets the main sizes, reads the manual-fat flag from the default shared
 * preferences and then runs LoadSize. LoadSize parses each "Name:value" entry into a Double field
 * plus two integer fields split at the decimal point. When the fat percentage was not entered by
 * hand, LoadSize replaces it with a FatPercentageCalculator figure built from the waist, hips and
 * neck read so far. All parsed values live in instance fields, so each call overwrites what the
 * previous call left.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import ir.soldeno.mankan.sync.DBController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FitnessCalculator {
    private final String TAG = "FitnessCalculator";
    private Double Waist, Bust, Forearm, Neck, Chest, Hips, Thighs, Calves, Upperarm;
    /**
     * Each pair holds the two sides of the measurement's decimal text, e.g. Waist 80.5 gives
     * Waist_1 = 80 and Waist_2 = 5; a whole value 80 is formatted as "80.0", so the second field
     * becomes 0.
     */
    private int Waist_1, Waist_2, Bust_1, Bust_2, Hips_1, Hips_2, Neck_1, Neck_2, Chest_1, Chest_2, Forearm_1, Forearm_2, Thighs_1, Thighs_2, Calves_1, Calves_2, Upperarm_1, Upperarm_2;
    private float h, w;
    private ArrayList<Float> logs;
    private Float bmi;
    private float weight1, weight2;
    private int s;
    private FatPercentageCalculator FatCalc = new FatPercentageCalculator();
    private Double FatPercent;
    private SharedPreferences state_panel;
    /**
     * Copied from the "FatManual" preference on each GetFitnessData call; false lets LoadSize
     * recompute the fat percentage instead of keeping the stored one.
     */
    private boolean FatManual = false;
    private int FatPercent_1, FatPercent_2;
    private DBController db_logs;

    /**
     * Returns a map with the keys "waist", "fatpercent", "Bust" and "Thighs", in exactly that
     * letter case; height and sex are used only by the fat-percentage formula.
     */
    public HashMap<String, String> GetFitnessData(String bodyshape, String height, String sex, Context context) {
        //تعریف اولیه
        Waist = FatPercent = Bust = Thighs = Hips = Neck = 0.0;

        state_panel = PreferenceManager.getDefaultSharedPreferences(context);
        FatManual = state_panel.getBoolean("FatManual", false);  // whether the fat percentage was entered manually

        LoadSize(bodyshape, height, sex); // شخاص بدنی کاربر

        HashMap<String, String> map = new HashMap<String, String>();
        // Math.round rounds half up to a long, so 80.5 becomes "81" and 80.4 becomes "80".
        map.put("waist", String.valueOf(Math.round(Waist)));
        map.put("fatpercent", String.valueOf(Math.round(FatPercent)));
        map.put("Bust", String.valueOf(Math.round(Bust)));
        map.put("Thighs", String.valueOf(Math.round(Thighs)));
        return map;
    }

    private void LoadSize(String bodyshape, String height, String sex) { //شخاص بدنی کاربر
        // Entries are separated by "-", e.g. "Waist:80.5-Hips:95-Neck:34-FatPercent:25".
        String[] bodyshapes = bodyshape.split("-");
        List<String> SizeList = Arrays.asList(bodyshapes);

        Log.d(TAG, "bodyshape: " + bodyshape);

        for (int i = 0; i < SizeList.size(); i++) {
            // Matching uses contains, so an entry is recognised when the name appears anywhere in
            // it, and the value is always taken from the text after the first colon.
            String item = bodyshapes[i];
            Log.e("State_Panel", item);

            if (item.contains("Bust")) {
                String[] temp = item.split(":");
                Bust = Double.valueOf(temp[1]);
                // The parsed Double is formatted back to text before splitting on the dot, so the
                // digits come from Java's formatting of the value, not from the input; for
                // example, "80.50" yields 80 and 5.
                String[] temp2 = String.valueOf(Bust).split("\\.");
                Bust_1 = Integer.parseInt(temp2[0]);
                Bust_2 = Integer.parseInt(temp2[1]);
            }
            if (item.contains("Chest")) {
                String[] temp = item.split(":");
                Chest = Double.valueOf(temp[1]);
                String[] temp2 = String.valueOf(Chest).split("\\.");
                Chest_1 = Integer.parseInt(temp2[0]);
                Chest_2 = Integer.parseInt(temp2[1]);
            }
            if (item.contains("Waist")) {
                String[] temp = item.split(":");
                Waist = Double.valueOf(temp[1]);
                String[] temp2 = String.valueOf(Waist).split("\\.");
                Waist_1 = Integer.parseInt(temp2[0]);
                Waist_2 = Integer.parseInt(temp2[1]);
            }
            if (item.contains("Hips")) {
                String[] temp = item.split(":");
                Hips = Double.valueOf(temp[1]);
                String[] temp2 = String.valueOf(Hips).split("\\.");
                Hips_1 = Integer.parseInt(temp2[0]);
                Hips_2 = Integer.parseInt(temp2[1]);
            }
            if (item.contains("Thighs")) {
                String[] temp = item.split(":");
                Thighs = Double.valueOf(temp[1]);
                String[] temp2 = String.valueOf(Thighs).split("\\.");
                Thighs_1 = Integer.parseInt(temp2[0]);
                Thighs_2 = Integer.parseInt(temp2[1]);
            }
            if (item.contains("Calves")) {
                String[] temp = item.split(":");
                Calves = Double.valueOf(temp[1]);
                String[] temp2 = String.valueOf(Calves).split("\\.");
                Calves_1 = Integer.parseInt(temp2[0]);
                Calves_2 = Integer.parseInt(temp2[1]);
            }
            if (item.contains("Upperarm")) {
                String[] temp = item.split(":");
                Upperarm = Double.valueOf(temp[1]);
                String[] temp2 = String.valueOf(Upperarm).split("\\.");
                Upperarm_1 = Integer.parseInt(temp2[0]);
                Upperarm_2 = Integer.parseInt(temp2[1]);
            }
            if (item.contains("Forearm")) {
                String[] temp = item.split(":");
                Forearm = Double.valueOf(temp[1]);
                String[] temp2 = String.valueOf(Forearm).split("\\.");
                Forearm_1 = Integer.parseInt(temp2[0]);
                Forearm_2 = Integer.parseInt(temp2[1]);
            }
            if (item.contains("Neck")) {
                String[] temp = item.split(":");
                Neck = Double.valueOf(temp[1]);
                String[] temp2 = String.valueOf(Neck).split("\\.");
                Neck_1 = Integer.parseInt(temp2[0]);
                Neck_2 = Integer.parseInt(temp2[1]);
            }
            if (item.contains("FatPercent")) {
                String[] temp = item.split(":");
                FatPercent = Double.valueOf(temp[1]);
                String[] temp2 = String.valueOf(FatPercent).split("\\.");
                FatPercent_1 = Integer.parseInt(temp2[0]);
                FatPercent_2 = Integer.parseInt(temp2[1]);

                // Waist, Hips and Neck are read from the fields as they stand now, so only entries
                // placed before FatPercent in the string feed the formula; any that come later are
                // still 0.0 from the reset.
                if (!FatManual) {
                    FatPercent = (double) FatCalc.Fatpercent(height, String.valueOf(Waist), String.valueOf(Hips), String.valueOf(Neck), sex);
                }
            }
        }
    }
}
