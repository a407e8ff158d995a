/*
 * Turns the latest logged record and the workout database into values for the workout screens: the
 * current day of an active program, percent done for a program day, calories per hour by workout
 * type, program details with BMI, and a color or button drawable per workout type. Every instance
 * method except convert_to_date and the String overload of load_program_day_db first calls
 * start(). start() rereads the newest log record, reopens the workout database handler and the
 * default preferences, so each result reflects the latest saved data. Active programs sit in the
 * log's "hip" string as ":"-separated "type-id-yyyy/MM/dd" entries, which getProgramDay,
 * deActiveProgram and the two check methods parse.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WorkoutCalculator {

    private static final String TAG = "WorkoutCalculator";

    private Context context;
    private HashMap<String, String> logs;
    private DBController db_logs;
    private DatabaseHandler_workout workout_db;
    private SharedPreferences.Editor editor;
    private SharedPreferences workout_setting;


    private String app_version;
    private String weight, hip, miladi_st_complete;
    private Date MiladiDate;
    private String miladiDate_st;
    /**
     * Keeps its value between calls, so CalculateCaloriWorkout with an unmatched type returns the
     * figure from the previous call, or 0 on a new instance.
     */
    private int cal_p_h;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();

    /**
     * Result holder for getProgramDay and getNewProgramDay; each of them resets it first, so no
     * value from an earlier call carries over.
     */
    private int workout_day;

    private boolean tone = false;
    private boolean cardio = false;
    private boolean stretch = false;
    private boolean yuga = false;
    private boolean wellness = false;


    public WorkoutCalculator() {
        context = GClass.getAppContext();

    }

    public HashMap<String, Object> GetWristData() {

        start();
        return null;
    }

    /**
     * Must run before hip, weight, workout_db or workout_setting are read, since those fields are
     * only filled here and are replaced on every call.
     */
    private void start() {

        MiladiDate = new Date();

        // Today's date as "year/month/day" without zero padding, so month 3 is written "3". The
        // "yyyy/MM/dd" pattern in convert_to_date still parses it, and the result is midnight
        // local time like the stored dates.
        miladiDate_st = MiladiDate.getYear() + 1900 + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();

        db_logs = new DBController(context);
        logs = new HashMap<String, String>();
        // The fresh map is replaced by the record from getLogsDetails_last; hip and weight are
        // null when that record lacks them.
        logs = db_logs.getLogsDetails_last();
        hip = logs.get("hip");
        weight = logs.get("weight");

        workout_db = new DatabaseHandler_workout(context);
        workout_setting = PreferenceManager.getDefaultSharedPreferences(context);
        editor = this.workout_setting.edit();

    }


    public int getProgramDay(int pr, int day_y) {

        start();

        workout_day = 0;
        long subtract1 = 0;

        if (hip != null) {

            // Each entry must split on "-" into at least three parts with a numeric second part,
            // or the parse or array access throws. The date part uses "/" and so survives the
            // split: "program-4-yyyy/MM/dd" gives type "program" and id 4.
            String items[] = hip.split(":");
            List<String> list = Arrays.asList(items);
            for (int i = 0; i < list.size(); i++) {

                String itemName = items[i];

                String code[] = itemName.split("-");
                String type = code[0];
                int id = Integer.valueOf(code[1]);
                String date_pr = code[2];

                if (type.equalsIgnoreCase("program") || type.equalsIgnoreCase("progAds")) {
                    // Both dates are midnight local time, so the difference is a whole number of
                    // days except across a daylight-saving change, which the rounding below
                    // absorbs.
                    subtract1 = convert_to_date(date_pr).getTime() - convert_to_date(miladiDate_st).getTime();

                    // Days from now to the stored date, rounded to the nearest whole day. For example,
                    // a date 3 days ago gives -3, so day_y 5 becomes workout day 8.
                    int day_from_now_pr = (int) Math.round(subtract1 / (double) TimeUnit.DAYS.toMillis(1));


                    // If several entries carry id pr, the last one in the string sets the day.
                    if (id == pr) {
                        workout_day = day_y - (day_from_now_pr);
                    }

                }

            }
        }

        // A day below 1 means the program has not reached day 1 yet, or no entry matches, so 1
        // is returned.
        if (workout_day < 1) {
            return 1;
        }

        Log.d(TAG, "workout_day: " + workout_day);

        return workout_day;
    }

    public int getNewProgramDay(String name, int day_get) {

        start();

        workout_day = 1;


        workout_db.open();
        int select_level = workout_db.getProgramSelected(name);
        workout_db.close();


        return select_level;
    }



    /**
     * Returns the hip string rebuilt without the entry whose text contains type and whose id
     * equals ids, with the other entries kept in their order. Returns null when hip is null or
     * empty, or when no entry is kept.
     */
    public String deActiveProgram(int ids, String type) {

        start();

        String hip_limited = null;

        if (hip != null && !hip.equalsIgnoreCase("")) {

            String items[] = hip.split(":");
            List<String> list = Arrays.asList(items);
            for (int i = 0; i < list.size(); i++) {

                String itemName = items[i];


                // Tested before "program", so an entry containing "id" is copied whole and never
                // parsed. An entry with none of the three markers is not copied. "progAds" does
                // not contain "program", so such entries reach the last branch.
                if (itemName.contains("id")) {


                    if (hip_limited != null) {
                        hip_limited = hip_limited + ":" + itemName;
                    } else {
                        hip_limited = itemName;
                    }


                } else if (itemName.contains("program")) {

                    String code[] = itemName.split("-");
                    String code_id = code[1];
                    String code_date = code[2];

                    if (itemName.contains(type)) {

                        // Example: with ids 3 and type "program", "program-3-…" is dropped, while
                        // "program-5-…" and "progAds-3-…" are kept.
                        if (Integer.valueOf(code_id) == ids) {

                        } else {
                            if (hip_limited != null) {
                                hip_limited = hip_limited + ":" + itemName;
                            } else {
                                hip_limited = itemName;
                            }

                        }

                    } else {
                        if (hip_limited != null) {
                            hip_limited = hip_limited + ":" + itemName;
                        } else {
                            hip_limited = itemName;
                        }
                    }


                } else if (itemName.contains("progAds")) {

                    String code[] = itemName.split("-");
                    String code_id = code[1];
                    String code_date = code[2];

                    if (itemName.contains(type)) {

                        if (Integer.valueOf(code_id) == ids) {

                        } else {
                            if (hip_limited != null) {
                                hip_limited = hip_limited + ":" + itemName;
                            } else {
                                hip_limited = itemName;
                            }

                        }

                    } else {
                        if (hip_limited != null) {
                            hip_limited = hip_limited + ":" + itemName;
                        } else {
                            hip_limited = itemName;
                        }
                    }
                }


            }
        }

        return hip_limited;

    }

    public boolean checkActiveProgram() {

        start();

        boolean is_program_active = false;

        if (hip != null && !hip.equalsIgnoreCase("")) {
            // An entry of type "progAds" alone does not count, because that text does not contain
            // "program".
            if (hip.contains("program")) {
                is_program_active = true;
            }
        }
        return is_program_active;
    }

    public boolean checkActiveProgramById(int id) {

        start();

        boolean is_program_active = false;

        if (hip != null && !hip.equalsIgnoreCase("")) {
            // Matches the whole id of an entry, so id 1 does not match "program-12-…".
            if ((":" + hip).contains(":program-" + id + "-")) {
                is_program_active = true;
            }
        }
        return is_program_active;
    }

    /**
     * Parses "yyyy/MM/dd" with a new formatter on each call, since SimpleDateFormat holds mutable
     * parse state. Returns null and prints the stack trace when the text does not parse.
     */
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

    /**
     * Percentage done for a day of the program chosen by intent (0 to 3; anything else maps to
     * foundation_light).
     */
    public int load_program_day_db(int day, int intent) {

        start();

        String table = "" + intent;


        switch (table) {
            case "0":
                table = "foundation_light";
                break;
            case "1":
                table = "foundation_light";
                break;
            case "2":
                table = "total_abs";
                break;
            case "3":
                table = "cardio_go";
                break;
            default:
                table = "foundation_light";
                break;


        }

        // day is 1-based, so the row index is day - 1; the cap below makes every day past 30 read
        // the last row. day must be at least 1.
        int new_day = day - 1;


        workout_db.open();
        List<HashMap<String, Object>> program_content = workout_db.getTableOfProgramDay(table);
        workout_db.close();

        if (new_day > 29) {
            new_day = 29;
        }

        // progress has the form "v1-v2", and it and the level and exercise-count columns must all
        // be numeric strings.
        String progress = program_content.get(new_day).get("progress").toString();

        String[] values = progress.split("-");
        int v1 = Integer.valueOf(values[0]);

        int v2 = Integer.valueOf(values[1]);

        String set_level_1 = program_content.get(new_day).get("set_level_1").toString();
        String set_level_2 = program_content.get(new_day).get("set_level_2").toString();
        String set_level_3 = program_content.get(new_day).get("set_level_3").toString();
        String exe_nums = program_content.get(new_day).get("exe_num").toString();

        int exe_num = Integer.valueOf(exe_nums);


        int level_default = -1;

        // user_level comes from the default preferences and defaults to 1; 2 picks set_level_2,
        // and any other value picks set_level_3.
        if (workout_setting.getInt("user_level", 1) == 1) {
            level_default = Integer.parseInt(set_level_1);
        } else if (workout_setting.getInt("user_level", 1) == 2) {
            level_default = Integer.parseInt(set_level_2);
        } else {
            level_default = Integer.parseInt(set_level_3);
        }

        double percent = 0;
        // Example: progress "2-3", exe_num 5 and level_default 4 give (2×5)+3 = 13 steps, and 1300
        // / 20 = 65. The int cast and int divisor truncate, so 13 steps out of 30 give 43. "0-1"
        // means nothing is done and gives 0.
        if (!progress.equalsIgnoreCase("0-1")) {
            percent = ((v2 - 1) * exe_num) + (v1 + 1);
        } else {
            percent = 0;
        }
        // whole-number percentage
        percent = (int) (percent * 100) / (level_default * exe_num);

        Log.d(TAG, "" + percent);
        return (int) percent;
    }

    /**
     * Looks up calories per hour for a workout-type string from the logged weight, which must
     * parse as a float. The first two types use inclusive bounds (≤59, ≤70, ≤81, ≤93), while the
     * other three use exclusive ones. So a weight of 70 gives 310 for the first type but 250 for
     * the third. In each type the last two bands share one figure.
     */
    public int CalculateCaloriWorkout(String w_type) {

        start();

        it:
        {

            if (w_type.equalsIgnoreCase("قدرتی")) {

                if (Float.valueOf(weight) <= 59) {
                    cal_p_h = 280;

                } else if (Float.valueOf(weight) <= 70) {
                    cal_p_h = 310;

                } else if (Float.valueOf(weight) <= 81) {
                    cal_p_h = 350;
                } else if (Float.valueOf(weight) <= 93) {
                    cal_p_h = 400;
                } else {
                    cal_p_h = 400;
                }

                tone = true;

            } else if (w_type.equalsIgnoreCase("هوازی")) {

                if (Float.valueOf(weight) <= 59) {
                    cal_p_h = 380;

                } else if (Float.valueOf(weight) <= 70) {
                    cal_p_h = 420;

                } else if (Float.valueOf(weight) <= 81) {
                    cal_p_h = 460;
                } else if (Float.valueOf(weight) <= 93) {
                    cal_p_h = 500;
                } else {
                    cal_p_h = 500;
                }

                cardio = true;

            } else if (w_type.equalsIgnoreCase("کششی")) {

                if (Float.valueOf(weight) < 59) {
                    cal_p_h = 200;

                } else if (Float.valueOf(weight) < 70) {
                    cal_p_h = 230;

                } else if (Float.valueOf(weight) < 81) {
                    cal_p_h = 250;
                } else if (Float.valueOf(weight) < 93) {
                    cal_p_h = 280;
                } else {
                    cal_p_h = 280;
                }
                cardio = true;

            } else if (w_type.equalsIgnoreCase("سلامتی")) {

                if (Float.valueOf(weight) < 59) {
                    cal_p_h = 80;

                } else if (Float.valueOf(weight) < 70) {
                    cal_p_h = 100;

                } else if (Float.valueOf(weight) < 81) {
                    cal_p_h = 110;
                } else if (Float.valueOf(weight) < 93) {
                    cal_p_h = 120;
                } else {
                    cal_p_h = 120;
                }

                cardio = true;

            } else if (w_type.equalsIgnoreCase("یوگا")) {

                if (Float.valueOf(weight) < 59) {
                    cal_p_h = 200;

                } else if (Float.valueOf(weight) < 70) {
                    cal_p_h = 230;

                } else if (Float.valueOf(weight) < 81) {
                    cal_p_h = 250;
                } else if (Float.valueOf(weight) < 93) {
                    cal_p_h = 280;
                } else {
                    cal_p_h = 280;
                }

                cardio = true;

            }


        }
        return cal_p_h;

    }

    /**
     * The log is read a second time here, after start(), and the local weight hides the field.
     * Every listed program column must be present and non-null, or toString throws. The returned
     * map holds the BMI computed from that weight and height, both raw strings, and the program
     * columns under "w_" keys.
     */
    public HashMap<String, Object> load_program_db(String pro_key) {

        start();

        HashMap<String, Object> data_program = new HashMap<>();

        WeightCalculator load_BMI = new WeightCalculator();

        logs = new HashMap<String, String>();
        logs = db_logs.getLogsDetails_last();
        String weight = logs.get("weight");
        String height = logs.get("height");

        Float bmi = load_BMI.Bmi(weight, height);


        workout_db.open();
        HashMap<String, Object> program_content = workout_db.getProgramContent(pro_key);
        workout_db.close();

        data_program.put("bmi", bmi);
        data_program.put("weight", weight);
        data_program.put("height", height);
        data_program.put("w_name", program_content.get("name").toString());
        data_program.put("w_id", program_content.get("id").toString());
        data_program.put("name_en", program_content.get("name_en").toString());
        data_program.put("w_img", program_content.get("img").toString());
        data_program.put("w_focus", program_content.get("focus").toString());
        data_program.put("w_type", program_content.get("type").toString());
        data_program.put("w_difi", program_content.get("difi").toString());
        data_program.put("w_level", program_content.get("level").toString());
        data_program.put("w_desc", program_content.get("desc").toString());
        data_program.put("w_key", program_content.get("key").toString());

        return data_program;


    }

    /**
     * Returns the color for a workout-type string; unmatched types get Gray_2, and two types share
     * the stretch color. A null type throws NullPointerException from the String switch.
     */
    public int getColorWorkout(String type) {

        start();

        int scrollColor = ContextCompat.getColor(context, R.color.Gray_2);


        switch (type) {
            case "قدرتی":
                scrollColor =
                        ContextCompat.getColor(context, R.color.tone_color);
                break;
            case "هوازی":
                scrollColor =
                        ContextCompat.getColor(context, R.color.cardio_color);
                break;
            case "یوگا":

                scrollColor =
                        ContextCompat.getColor(context, R.color.yoga_color);
                break;
            case "چالش":
                scrollColor =
                        ContextCompat.getColor(context, R.color.strentch_color);
                break;
            case "کششی":
                scrollColor =
                        ContextCompat.getColor(context, R.color.strentch_color);
                break;
            case "سلامتی":
                scrollColor =
                        ContextCompat.getColor(context, R.color.health_color);
                break;

        }

        return scrollColor;

    }

    public Drawable getBtnWorkout(String type) {

        start();

        // Orange is both the fallback for unmatched types and the explicit drawable for the second
        // type; two types share the pink drawable. A null type throws from the switch.
        Drawable sec_drawable = ContextCompat.getDrawable(context, R.drawable.btn_glass_orange);

        switch (type) {


            case "قدرتی":
                sec_drawable = ContextCompat.getDrawable(context, R.drawable.btn_glass_violet);
                break;
            case "هوازی":
                sec_drawable = ContextCompat.getDrawable(context, R.drawable.btn_glass_orange);
                break;
            case "یوگا":
                sec_drawable = ContextCompat.getDrawable(context, R.drawable.btn_glass_blue);
                break;
            case "چالش":
                sec_drawable = ContextCompat.getDrawable(context, R.drawable.btn_glass_pink);
                break;
            case "کششی":
                sec_drawable = ContextCompat.getDrawable(context, R.drawable.btn_glass_pink);
                break;
            case "سلامتی":
                sec_drawable = ContextCompat.getDrawable(context, R.drawable.btn_glass_green);
                break;

        }

        return sec_drawable;

    }

    /**
     * Maps an intent string to a table name without opening the database. Unlike the int overload
     * it also knows "4" to "6": "4" gives athenas_playbook here, but foundation_light through
     * load_program_day_db(int, int).
     */
    public String load_program_day_db(String intent) {

        String table = intent;


        switch (table) {
            case "0":
                table = "foundation_light";
                break;
            case "1":
                table = "foundation_light";
                break;
            case "2":
                table = "total_abs";
                break;
            case "3":
                table = "cardio_go";
                break;
            case "4":
                table = "athenas_playbook";
                break;
            case "5":
                table = "back_and_core";
                break;
            case "6":
                table = "cardiorespiratory";
                break;

            default:
                table = "foundation_light";
                break;

        }

        return table;
    }

    /**
     * Uses the same step formula as load_program_day_db(int, int), taking the row values as
     * arguments. It divides as a double, so 13 steps out of 30 give 43.33… rather than 43.
     */
    public double getPercentProgress(String set_level_1, String set_level_2, String set_level_3, int exe_num, String progress) {

        start();

        int level_default = -1;

        if (workout_setting.getInt("user_level", 1) == 1) {
            level_default = Integer.parseInt(set_level_1);
        } else if (workout_setting.getInt("user_level", 1) == 2) {
            level_default = Integer.parseInt(set_level_2);
        } else {
            level_default = Integer.parseInt(set_level_3);
        }


        String[] values = progress.split("-");
        int v1 = Integer.parseInt(values[0]);

        int v2 = Integer.parseInt(values[1]);

        double percent = 0;


        if (progress.equalsIgnoreCase("0-1")) {
            percent = 0;
        } else {
            percent = ((v2 - 1) * exe_num) + (v1 + 1);
        }

        percent = (percent * 100) / (level_default * exe_num);

        return percent;

    }


    /**
     * Total exercise time in seconds, including rests.
     *
     * @param workSeconds        seconds of work
     * @param exerciseCount      number of exercises
     * @param rounds             number of rounds
     * @param perExerciseSetMode true = rests only between exercises
     * @param userLevel          user level, selects the rest length
     */
    public static int totalSeconds(int workSeconds, int exerciseCount, int rounds, boolean perExerciseSetMode, int userLevel) {
        int restTime = restSeconds(perExerciseSetMode, userLevel);
        // Example: 40 seconds of work, 3 rounds, level 2 and round mode give 40×3 + 2×60 = 240. In
        // per-exercise mode rounds is ignored and the rest is 30, so 200 seconds over 5 exercises
        // give 200 + 4×30 = 320. Counts must be at least 1, or the rest term goes negative.
        if (perExerciseSetMode) {
            // (exerciseCount - 1) rests between exercises
            return workSeconds + (exerciseCount - 1) * restTime;
        } else {
            // (rounds - 1) rests between rounds
            return workSeconds * rounds + (rounds - 1) * restTime;
        }
    }

    /**
     * Per-exercise mode always rests 30 seconds. Otherwise level 1 rests 120, level 2 rests 60,
     * and any other level rests 30.
     */
    public static int restSeconds(boolean perExerciseSetMode, int userLevel) {
        if (perExerciseSetMode) {
            return 30;
        }
        if (userLevel == 1) return 120;
        if (userLevel == 2) return 60;
        return 30;
    }
}
