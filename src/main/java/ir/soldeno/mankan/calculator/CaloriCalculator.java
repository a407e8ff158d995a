/*
 * Works out a daily calorie need from logged body data and preferences, and what remains of it for
 * one day. The Date constructor runs start, which loads the latest height, weight, sex, age and
 * activity level, that day's calori and energy totals, and pregnancy and nursing flags from
 * WristCalculator. BmrBasic stores a base rate and an activity-scaled rate in fields that BmrBase,
 * myBmr and bmr truncate to int. getMandeh reads the manual-rate flag that BmrBasic last set, so a
 * rate method should run before it.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;

import java.util.HashMap;

public class CaloriCalculator {
    private SharedPreferences mSettings;
    private String height , weight , sex , age , calori , energy;
    private boolean pregnancy , milk_baby , food_baby;
    private int sen;
    private boolean ManualMeta = false;
    private UpdateLogsClass Uplogs=new UpdateLogsClass();
    private String TAG = "CaloriCalculator" ;
    private HashMap<String, String> logs , logs_date;
    private DBController db_logs ;
    private HashMap<String, Object> macroData ;
    private WristCalculator wristCalc = new WristCalculator();
    private float heightValue;
    private Double weightValue;
    private int sexValue , act ;

    private Context context = GClass.getAppContext();
    private String myDate ;

    /**
     * Loads only the preferences BmrBasic reads, for callers that pass every value themselves.
     */
    public CaloriCalculator() {
        mSettings = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Any exception from start, such as a missing or non-numeric "act" value, is only logged, and
     * the fields start had not reached stay unset.
     */
    public CaloriCalculator(String Date) {
        myDate = Date ;

        try {
            start();
        } catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    public void start(){
        mSettings = PreferenceManager.getDefaultSharedPreferences(context);
        Log.e(TAG , "myDate: " + myDate);
        db_logs =  new DBController(context);
        logs = new HashMap<String,String>() ;
        logs = db_logs.getLogsDetails_last();
        logs_date = db_logs.getLogsDetails(myDate , myDate);
        height = logs.get("height");
        weight = logs.get("weight");
        sex = logs.get("sex");
        age = logs.get("age");
        // age_to_sen is given myDate, so sen follows the requested day rather than today.
        sen = db_logs.age_to_sen(age , myDate);
        act = Integer.parseInt(logs.get("act"));
        // values of the requested day, "0" when missing
        calori = safeGet(logs_date, "calori");
        energy = safeGet(logs_date, "energy");
        macroData = wristCalc.GetWristData();
    }
    private String safeGet(HashMap<String, String> map, String key) {
        String val = map.get(key);
        return val != null ? val : "0";
    }
    private double bmrBase ;
    private double bmr ;

/**
 * Fills bmrBase with 10 × weight + 6.25 × height − 5 × sen, plus 5 for sex code 2 or minus 161 for
 * code 1, then scales it by activity. Example: weight "70", height "175", sex "2", sen 30, act 3
 * gives 700 + 1093.75 − 150 + 5 = 1648.75, then 1648.75 × 1.55 ≈ 2555.56, which myBmr truncates to
 * 2555.
 */
public double BmrBasic(String weight , String height,String sex, int sen, int act)
    {
        int manualValue = mSettings.getInt("ManualMeta", 0);
        // height goes through Integer.parseInt, so a value such as "175.5" throws
        // NumberFormatException; weight may carry decimals.
        heightValue = Integer.parseInt(height);
        weightValue =  Double.valueOf(weight);
        sexValue =  Integer.parseInt(sex);

        if (sexValue == 2){
            bmrBase = 10 * weightValue + 6.25f * heightValue - 5 * sen + 5;
        }else if (sexValue  == 1){
            bmrBase =10 * weightValue + 6.25f * heightValue - 5 * sen-161;
        }
        // act 0 gives 0, and 1 to 5 use factors 1.2 to 1.9; any other act matches no case, and bmr
        // keeps what an earlier call stored.
        switch (act) {
            case 0:
                bmr = 0;
                break;
            case 1:
                bmr = bmrBase * 1.2;
                break;
            case 2:
                bmr = bmrBase * 1.375;
                break;
            case 3:
                bmr = bmrBase * 1.55;
                break;
            case 4:
                bmr = bmrBase * 1.725;
                break;
            case 5:
                bmr = bmrBase * 1.9;
                break;
        }

        // A positive "ManualMeta" preference replaces the computed rate, and the flag set here is
        // what getMandeh reads.
        if(ManualMeta())
        {
            bmr =manualValue;
            this.ManualMeta = true;
        }

        return bmr;
    }

    public String getEnergy(){
        Log.e(TAG , "energy: " + energy);
        // start stores "0" when the day has no value; "1499.6" rounds to "1500".
        return String.valueOf(Math.round(Float.parseFloat(energy)));
    }
    public String getCalori(){
        return String.valueOf(Math.round(Float.parseFloat(calori)));
    }

    public boolean ManualMeta() {
        boolean ex = false;
        if(mSettings.getInt("ManualMeta", 0)>0)
        {
            ex = true;
        }
        this.ManualMeta = ex;
        return ex;
    }

    /**
     * Runs the whole calculation for its effect on bmrBase; the manual override never changes
     * bmrBase.
     */
    public int BmrBase(String weight , String height,String sex, int sen, int act)
    {
        BmrBasic(weight , height,sex, sen, act);
        return (int) bmrBase;
    }

    public int myBmr( )
    {
        BmrBasic(weight , height , sex, sen, act);
        return (int) bmr;
    }

    public int bmr(String weight , String height,String sex, int sen, int act)
    {
        BmrBasic(weight , height , sex, sen, act);
        return (int) bmr;
    }

    public boolean ifMilkBaby(){
        // toString is compared ignoring case, so a Boolean true and the string "TRUE" both count;
        // a missing key makes toString throw.
        return macroData.get("milk_baby").toString().equalsIgnoreCase("true");

    }
    public boolean ifFood_baby() {
        return macroData.get("food_baby").toString().equalsIgnoreCase("true");
    }
    public boolean ifPregnancy() {
        return macroData.get("pregnancy").toString().equalsIgnoreCase("true");

    }
    public boolean ifRamadan() {
        return mSettings.getBoolean("ramadan", false);
    }


    /**
     * With act below 2 and no manual rate, the day's calori is added back: myCalori 2000, energy
     * 1500, calori 300 gives 800, otherwise 500. The flag stays false until BmrBasic or ManualMeta
     * has run.
     */
    public int getMandeh(int myCalori)
    {
        if(act < 2 && !ManualMeta){
            return myCalori - Integer.parseInt(getEnergy()) + Integer.parseInt(getCalori());
        }
        return myCalori - Integer.parseInt(getEnergy());
    }





}
