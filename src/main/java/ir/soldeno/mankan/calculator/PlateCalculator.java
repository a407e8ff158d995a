/*
 * Works out daily macronutrient targets for the plate view from the latest log, today's goal or
 * BMR calories, and the macro settings in WristCalculator. start does all the work and runs from
 * the constructor; getGoalPlateType runs it again, while the other getters only return fields from
 * the last run. Percentages become grams by dividing calories times percent by 400 for
 * carbohydrate and protein and by 900 for fat. Dividing by 100 instead gives calorie ceilings.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;

import java.util.HashMap;

public class PlateCalculator {

    private boolean ManualMeta = false;
    private Context context;
    private SharedPreferences plate_setting;
    private SharedPreferences.Editor plate_editor;
    private DBController db_logs;
    private HashMap<String, String> logs;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private int calori_prog = 0;
    private String ShamsiDate, Date;
    private String height, weight, sex, age, pro, fiber, fat, carb, carb_goal, pro_goal, fat_goal;
    private int s;
    private int sen;
    private int act;
    private Float energy;
    private GoalCalculator goalCalc;
    private Double w;
    private float h;
    private int bmr;
    private int max_prog_carb;
    private int max_prog_pro;
    private int max_prog_fat;
    private SharedPreferences mSettings;
    private HashMap<String, String> logs_date;
    //plate
    private boolean light_theme;
    private WristCalculator wristCalc = new WristCalculator();
    private int carbPerLow = 45;//from wrist
    private int carbPerHi = 65;//from wrist
    private int carbNetPerLow;//from calc
    private int carbNetPerHi;//from calc
    private int carbLow;//from calc
    private int carbHi;//from calc
    private int proPerLow = 15;//from wrist
    private int proPerHi = 35;//from wrist
    private int FatPerLow = 20;//from wrist
    private int FatPerHi = 35;//from wrist
    private String goal_type = "آنالیز بشقاب";
    private int myCalori = 0;

    public PlateCalculator() {
        start();
    }

    public void start() {
        context = GClass.getAppContext();
        plate_setting = PreferenceManager.getDefaultSharedPreferences(context);
        plate_editor = plate_setting.edit();
        light_theme = plate_setting.getBoolean("light_theme", false);
        db_logs = new DBController(context);
        logs = new HashMap<>();
        logs = db_logs.getLogsDetails_last();
        ShamsiDate = PersianDate.getCurrentShamsidate();
        goalCalc = new GoalCalculator(ShamsiDate);

        height = logs.get("height");
        weight = logs.get("weight");
        sex = logs.get("sex");
        age = logs.get("age");
        sen = db_logs.age_to_sen(age, ShamsiDate);
        // act and energy are parsed directly, so a missing or non-numeric value in the latest log
        // throws here and stops start.
        act = Integer.parseInt(logs.get("act"));
        energy = Float.valueOf(logs.get("energy"));
        pro = logs.get("protin");
        fiber = logs.get("fiber");
        fat = logs.get("fat");
        carb = logs.get("carb");

        float pro_temp = Float.parseFloat(pro);
        float fiber_temp = Float.parseFloat(fiber);
        float fat_temp = Float.parseFloat(fat);
        float carb_temp = Float.parseFloat(carb);
        int total_U = Math.round(carb_temp + pro_temp + fiber_temp + fat_temp);
        int total_cal = energy.intValue();
        int total_kh = Math.round(Float.parseFloat(fiber) * (3.9F));//bedone net

        int goal_cal = goalCalc.goal_calori(ShamsiDate);
        bmr = goalCalc.bmr_calori(ShamsiDate);
        // When the goal calorie value is zero or less, the BMR calories are used instead, and
        // myCalori is the base for every range below.
        if (goal_cal <= 0)
            myCalori = bmr;
        else
            myCalori = goal_cal;
        // With macros on, the chosen percentages collapse each range to one value. Type 0 restores
        // the default ranges and sets the label checked at the end. A type outside 0 to 6 leaves
        // goal_type as it was before this run.
        if (wristCalc.MacroOn()) {
            HashMap macro = wristCalc.GetWristData();
            int carb_p = (int) macro.get("carbPercent");
            int pro_p = (int) macro.get("proPercent");
            int fat_p = (int) macro.get("fatPercent");
            carbPerLow = carbPerHi = carb_p;
            proPerLow = proPerHi = pro_p;
            FatPerLow = FatPerHi = fat_p;
            switch (wristCalc.MacroType()) {
                case 0:
                    goal_type = "غیرفعال";
                    carbPerLow = 45;//from wrist
                    carbPerHi = 65;//from wrist
                    //-------------------
                    proPerLow = 15;//from wrist
                    proPerHi = 35;//from wrist
                    //-------------------
                    FatPerLow = 20;//from wrist
                    FatPerHi = 35;//from wrist
                    break;
                case 1:
                    goal_type = "کم کربوهیدرات";
                    break;
                case 2:
                    goal_type = "عضله ساز";
                    break;
                case 3:
                    goal_type = "کتوژنیک";
                    break;
                case 4:
                    goal_type = "کتوژنیک پروتئین بالا";
                    break;
                case 5:
                    goal_type = "کاهش قند خون";
                    break;
                case 6:
                    goal_type = "تنظیم شخصی";
                    break;
            }
        } else {
            carbPerLow = 45;//from wrist
            carbPerHi = 65;//from wrist
            //-------------------
            proPerLow = 15;//from wrist
            proPerHi = 35;//from wrist
            //-------------------
            FatPerLow = 20;//from wrist
            FatPerHi = 35;//from wrist
        }

        // Removes 12.4 percent of the value, rounded: 45 loses 6 (5.58) to give 39, and 65 loses 8
        // (8.06) to give 57.
        carbNetPerLow = Math.round(carbPerLow - Math.round(carbPerLow * 12.4 / 100));
        carbNetPerHi = Math.round(carbPerHi - Math.round(carbPerHi * 12.4 / 100));
        // The product and division are integer arithmetic, so the value is truncated before
        // Math.round sees it; at 2000 kcal, 45 and 65 percent give 225 and 325 grams.
        carbLow = Math.round(myCalori * carbPerLow / 400);
        carbHi = Math.round(myCalori * carbPerHi / 400);
        long carbProgLow = Math.round(carbLow - carbLow * 12.4 / 100);
        long carbProgHi = Math.round(carbHi - carbHi * 12.4 / 100);
        // This is a ceiling in calories rather than grams: 2000 kcal at 65 percent gives 1300.
        max_prog_carb = myCalori * carbPerHi / 100;
        carb_goal = carbLow + " - " + carbHi;

        max_prog_pro = myCalori * proPerHi / 100;
        // At 2000 kcal with the default 15 to 35 percent this gives "75 - 175".
        pro_goal = (myCalori * proPerLow / 400) + " - " + (myCalori * proPerHi / 400);

        max_prog_fat = myCalori * FatPerHi / 100;
        // Fat uses 9 kcal per gram with truncation: 2000 kcal at 20 to 35 percent gives "44 - 77".
        fat_goal = (myCalori * FatPerLow / 900) + " - " + (myCalori * FatPerHi / 900);
        // A non-default macro plan shows only the upper value, e.g. "325" for carbohydrate at 2000
        // kcal and 65 percent; type 0 keeps the range strings.
        if (wristCalc.MacroOn() && !goal_type.equalsIgnoreCase("غیرفعال")) {
            carb_goal = carbHi + ""; //شما فقط با حداکثر قند مجاز را باید انجام دهید
            pro_goal = (myCalori * proPerHi / 400) + ""; //مقدارمجاز پروتئین بدن است که برای رسیدن به هدف تمریناتتان باید خیل بخوردید
            fat_goal = (myCalori * FatPerHi / 900) + "";
        }


    }

    /**
     * Re-running start refreshes every field from the current log and macro settings, not just the
     * plan type.
     */
    public String getGoalPlateType() {
        start();
        return goal_type;
    }

    /**
     * Rounds the carbohydrate value read from the latest log by the last start call; the protein
     * and fat getters do the same.
     */
    public int getRoundDailyCarb() {
        return Math.round(Float.parseFloat(carb));
    }

    public int getRoundDailyPro() {
        return Math.round(Float.parseFloat(pro));
    }

    public int getRoundDailyFat() {
        return Math.round(Float.parseFloat(fat));
    }

    public String getGoalCarb() {
        return carb_goal;
    }

    public String getGoalPro() {
        return pro_goal;
    }

    public String getGoalFat() {
        return fat_goal;
    }

    public int getMaxProgCarb() {
        return max_prog_carb;
    }

    public int getMaxProgPro() {
        return max_prog_pro;
    }

    public int getMaxProgFat() {
        return max_prog_fat;
    }

}
