package ir.soldeno.mankan.calculator;

import android.content.Context;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.sync.DBController;

import java.util.HashMap;

/**
 * Weight figures built on BmiCalculator: BMI from log text, the ideal weight range for a height
 * (BMI 18.5 to 25 for adults) and the goal type of the newest logged weight. Log sex "2" is male,
 * BmiCalculator's 1.
 */
public class WeightCalculator {

    private float last_weight, min_weight, max_weight;

    public Float Bmi(String weight, String height) {
        BmiCalculator calc = new BmiCalculator();
        calc.set_weight(Float.parseFloat(weight));
        calc.set_height(Float.parseFloat(height));
        return calc.BMI();
    }

    private BmiCalculator load(String height, String sex, int sen) {
        BmiCalculator calc = new BmiCalculator();
        calc.set_height(Float.parseFloat(height));
        calc.set_sex("2".equals(sex) ? 1 : 2);
        calc.set_age(sen);
        return calc;
    }

    /**
     * Ideal weight range in whole kilograms, "min - max"; 170 gives "53 - 72".
     */
    public String Baze_w(String height) {
        BmiCalculator calc = load(height, "0", 0);
        return calc.GetMinBmiWeight() + " - " + calc.GetMaxBmiWeight();
    }

    public String Baze_Bmi(String height) {
        BmiCalculator calc = load(height, "0", 0);
        return calc.GetMinIdealBmi() + " - " + calc.GetMaxIdealBmi();
    }

    /**
     * Ideal weight for the height, age and sex, in whole kilograms.
     */
    public String Normal_w(String weight, String height, String sex, int sen) {
        BmiCalculator calc = load(height, sex, sen);
        calc.set_weight(Float.parseFloat(weight));
        return String.valueOf(calc.GetIdealWeight());
    }

    public float MaxWeight() {
        return MaxWeight(GClass.getAppContext());
    }

    public float MinWeight() {
        return MinWeight(GClass.getAppContext());
    }

    /**
     * Top of the ideal range for the newest logged height, unrounded.
     */
    public float MaxWeight(Context context) {
        float h = Float.parseFloat(new DBController(context).getLogsDetails_last().get("height")) / 100;
        return h * h * new BmiCalculator().GetMaxIdealBmi();
    }

    public float MinWeight(Context context) {
        float h = Float.parseFloat(new DBController(context).getLogsDetails_last().get("height")) / 100;
        return h * h * new BmiCalculator().GetMinIdealBmi();
    }

    /**
     * Loads the newest logged weight and the ideal range for its height (read back through
     * baze_min_weight and baze_max_weight), and returns the ideal weight for that row.
     */
    public String NormalLastWeight() {
        DBController db_logs = new DBController(GClass.getAppContext());
        HashMap<String, String> logs = db_logs.getLogsDetails_last();
        last_weight = Float.parseFloat(logs.get("weight"));
        min_weight = MinWeight();
        max_weight = MaxWeight();
        return Normal_w(logs.get("weight"), logs.get("height"), logs.get("sex"), db_logs.age_to_sen(logs.get("age"), PersianDate.getCurrentShamsidate()));
    }

    public float baze_min_weight() {
        return min_weight;
    }

    public float baze_max_weight() {
        return max_weight;
    }

    /**
     * "loss" above the ideal range, "gain" below it, "control" inside it.
     */
    public String WeightGoalType() {
        NormalLastWeight();
        if (last_weight > max_weight) return "loss";
        if (last_weight < min_weight) return "gain";
        return "control";
    }
}
