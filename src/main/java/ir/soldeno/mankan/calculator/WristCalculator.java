/*
 * Reads the "wrist" field of the latest log record, a ":"-separated list of flag entries, and
 * exposes its milk_baby, food_baby, pregnancy and macro settings. The constructor parses it once
 * through load_wrist, and the getters and Macro methods read the resulting fields. write_wrist
 * parses again, rebuilds the string in a fixed order and passes it to UpdateLogsClass. Macro
 * entries take the form "macro,carb-protein-fat,yyyy/MM/dd", and pregnancy entries
 * "pregnancy,date,week,count".
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;

import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WristCalculator {

    private Context context;
    private HashMap<String, String> logs;
    private DBController db_logs;
    private String wrist, miladi_st_complete, end_date,
            pregnancy_date, pregnancy_week, pregnancy_num_baby;
    private Date MiladiDate;

    private Float energy;
    private String pro;
    private String fiber;
    private String fat;
    private String carb;

    private boolean pregnancy;
    private boolean food_baby;
    private boolean milk_baby;

    private boolean MacroGoal = false;



    private DateCalculator dateCalc;


    private int carbPercent, proPercent, fatPercent;

    private UpdateLogsClass Uplogs = new UpdateLogsClass();


    public WristCalculator() {
        context = GClass.getAppContext();
        dateCalc = new DateCalculator();
        // Any failure while loading, such as a missing energy or wrist value, is swallowed,
        // leaving the flags false, the strings null and the percentages 0.
        try {
            load_wrist();
        } catch (Exception ignored) {
        }


    }


    public WristCalculator(Context context) {
        // this() has already loaded with the application context; the passed context is used only
        // by later loads, such as the one inside write_wrist.
        this();
        this.context = context;
    }

    public HashMap<String, Object> GetWristData() {


        HashMap<String, Object> map = new HashMap<>();
        map.put("milk_baby", milk_baby);
        map.put("food_baby", food_baby);
        map.put("pregnancy", pregnancy);
        map.put("pregnancy_week", pregnancy_week);
        map.put("pregnancy_num_baby", pregnancy_num_baby);
        map.put("macro", MacroGoal);
        map.put("end_date", end_date);
        map.put("carbPercent", carbPercent);
        map.put("proPercent", proPercent);
        map.put("fatPercent", fatPercent);

        return map;
    }

    public boolean MacroDateCheck() {

        boolean done = false;
        try {
            // end_date parses to midnight, so on the end date itself this is false from midnight
            // on. A null or unparsable end_date lands in the catch and also gives false.
            if (MiladiDate.getTime() <= convert_to_date(end_date).getTime()) {
                done = true;
            }

        } catch (Exception ignored) {

        }


        return done;
    }

    public boolean MacroOn() {

        boolean done = MacroGoal;

        if (carbPercent == 0 && proPercent == 0 && fatPercent == 0) {
            done = false;
        }

        return done;
    }

    /**
     * Example: 40-30-30 gives 1 and 55-35-10 gives 2. Returns -1 without a macro entry, 0 for all
     * zeros and 6 for any other split.
     */
    public int MacroType() {

        int type_macro = -1;

        if (MacroGoal) {

            if (carbPercent == 40 && proPercent == 30 && fatPercent == 30) {
                type_macro = 1;
            } else if (carbPercent == 55 && proPercent == 35 && fatPercent == 10) {
                type_macro = 2;
            } else if (carbPercent == 5 && proPercent == 25 && fatPercent == 70) {
                type_macro = 3;
            } else if (carbPercent == 5 && proPercent == 35 && fatPercent == 60) {
                type_macro = 4;
            } else if (carbPercent == 30 && proPercent == 30 && fatPercent == 40) {
                type_macro = 5;
            } else if (carbPercent == 0 && proPercent == 0 && fatPercent == 0) {
                type_macro = 0;
            } else {
                type_macro = 6;
            }
        }


        return type_macro;
    }

    private void load_wrist() {

        MiladiDate = new Date();
        db_logs = new DBController(context);
        logs = new HashMap<String, String>();
        pregnancy = false;
        food_baby = false;
        milk_baby = false;

        logs = db_logs.getLogsDetails_last();
        wrist = logs.get("wrist");

        // Parsed before the wrist string, so a missing or non-numeric energy stops the whole load.
        energy = Float.valueOf(logs.get("energy"));
        pro = logs.get("protin");
        fiber = logs.get("fiber");
        fat = logs.get("fat");
        carb = logs.get("carb");


        String items[] = wrist.split(":");
        List<String> list = Arrays.asList(items);
        for (int i = 0; i < list.size(); i++) {

            String itemName = items[i];

            // Matching uses contains, so entry order does not matter. A later pregnancy or macro
            // entry overwrites the values from an earlier one.
            if (itemName.contains("milk_baby")) {
                milk_baby = true;
            }

            if (itemName.contains("food_baby")) {
                food_baby = true;
            }

            if (itemName.contains("pregnancy")) {

                String code[] = itemName.split(",");

                pregnancy_date = code[1];
                pregnancy_week = code[2];
                pregnancy_num_baby = code[3];


                pregnancy = true;
            }

            if (itemName.contains("macro")) {

                String code[] = itemName.split(",");

                String time_str = code[1];
                end_date = code[2];

                MacroGoal = true;

                String codes[] = time_str.split("-");

                // Example: "macro,40-30-30,yyyy/MM/dd" gives carb 40, protein 30 and fat 30.
                carbPercent = Integer.parseInt(codes[0]);
                proPercent = Integer.parseInt(codes[1]);
                fatPercent = Integer.parseInt(codes[2]);

            }


        }


    }

    public Date convert_to_date(String _date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date date_new = null;
        try {
            date_new = sdf.parse(_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_new;
    }


    public int carbPercent() {
        return carbPercent;
    }

    public int proPercent() {
        return proPercent;
    }

    public int fatPercent() {
        return fatPercent;
    }

    /**
     * Reloads from the newest record, then joins the flags in a fixed order: milk_baby, food_baby,
     * pregnancy, macro. When milk_baby is false the string starts with ":", and its empty first
     * item matches nothing on the next load. Passing macro_goal false drops any stored macro
     * entry.
     */
    public void write_wrist(DatabaseHandler_User db_user, int temp_id, boolean macro_goal) {

        load_wrist();

        String code = "";

        if (milk_baby) {
            code = "milk_baby";
        }

        if (food_baby) {
            code = code + ":food_baby";
        }

        if (pregnancy) {
            code = code + ":pregnancy," + pregnancy_date + "," + pregnancy_week
                    + "," + pregnancy_num_baby;
        }

        if (macro_goal) {

            String macro_str= carbPercent + "-" + proPercent + "-" + fatPercent;

            code = code + ":macro," + macro_str + "," + end_date;
        }


        Uplogs.UpdateLogs( db_user,db_logs, "wrist", code, true, temp_id, false);


    }

   public String  getDisplayChargetime(){
        return dateCalc.getPersianDateFromMiladiSlash(end_date);
   }

  public String  getChargetime(){
        return end_date;
   }



}
