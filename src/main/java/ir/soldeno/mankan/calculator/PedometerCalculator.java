/*
 * Records pedometer steps as the day's walking or running activity and adds its calories to the
 * day's log. AddPedoInformation and GetPedoNum both start with loadBasic. loadBasic opens the
 * databases, makes sure a log row exists for the current Shamsi date, and reads that row's calorie
 * total, weight and dash-separated tracker string. dataLoad splits that string into counters, and
 * add_step_calori_native writes one activity row per day and name, then passes the calorie change
 * to UpdateLogsClass. Values pass between these steps through instance fields, so the call order
 * matters.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.pedometer.PedometerSettings;
import ir.soldeno.mankan.pedometer.Step_m_Service;
import ir.soldeno.mankan.pedometer.Utils;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PedometerCalculator {
    private String TAG = "PedometerCalculator";
    private static double METRIC_WALKING_FACTOR = 0.708;
    private boolean mIsRunning;
    private calcVersion mVersion = new calcVersion();
    private Utils mUtils;
    private SharedPreferences mSettings;
    private PedometerSettings mPedometerSettings;
    private SharedPreferences mState;
    private SharedPreferences.Editor mState_editor;
    private SharedPreferences state_panel;
    private float mDesiredPaceOrSpeed;
    private int mMaintain;
    private boolean mIsMetric;
    private int mStepValue;
    float mBodyWeight;
    float mStepLength;
    private Step_m_Service mService;
    private Context context;
    private DatabaseHandler_User db;
    private DatabaseHandler_Food_Custom db_custom;
    private String ShamsiDate;
    private Date MiladiDate;
    private String miladiDate_st;
    private HashMap<String, String> user;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private DBController db_logs;
    private HashMap<String, String> logs;
    private boolean mQuitting = false;

    private HashMap<String, String> logs_date;

    private String use;
    private String updateStatus;

    private int id_temp;

    private float calori;
    private float water;
    private int step, step_cal;
    private float step_dis;
    private float tea;
    private float limo;
    private WaistCalculator waistCalc = new WaistCalculator();
    private String waist;
    private int serkeh;
    private int zireh;
    private int sir;
    private int katan;
    private float tea_temp;
    private float limo_temp;
    private int serkeh_temp;
    private int zireh_temp;
    private int sir_temp;
    private int katan_temp;

    public PedometerCalculator() {
    }

    /**
     * loadBasic must come first: it sets the context, the databases, id_temp and today's calorie
     * total, which the write step needs. The step, step_cal and step_dis values that dataLoad
     * parses are then overwritten by add_step_calori_native.
     */
    public void AddPedoInformation(int stepsCount, int caloriCount, float DistanceValue) {
        loadBasic();
        dataLoad();
        add_step_calori_native(stepsCount, caloriCount, DistanceValue);
    }

    private void loadBasic() {
        context = GClass.getAppContext();
        state_panel = PreferenceManager.getDefaultSharedPreferences(context);
        mState = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        mState_editor = mState.edit();
        mPedometerSettings = new PedometerSettings(state_panel);
        mIsRunning = mPedometerSettings.isServiceRunning();
        ShamsiDate = PersianDate.getCurrentShamsidate();
        MiladiDate = new Date();
        // Date's deprecated getters return the year minus 1900 and a zero-based month, hence the
        // offsets. The resulting unpadded year/month/day string is used only when today's log row
        // has to be created.
        miladiDate_st = 1900 + MiladiDate.getYear() + "/" + (1 + MiladiDate.getMonth()) + "/" + MiladiDate.getDate();

        db = new DatabaseHandler_User(context);
        user = new HashMap<>();

        db_logs = new DBController(context);
        logs = new HashMap<>();
        logs_date = new HashMap<>();
        logs = db_logs.getLogsDetails_last();
        // The Shamsi date is passed as both ends of the range, so this reads only today's row; an
        // empty map means no row exists yet.
        logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);

        db_custom = new DatabaseHandler_Food_Custom(context);
        use = logs.get("use");
        updateStatus = logs.get("updateStatus");
        // Must run before the parses below: it creates today's row when it is missing and reloads
        // logs_date, so calori, weight and waist have a row to come from.
        Check_id_temp();

        calori = Float.parseFloat(logs_date.get("calori"));
        mBodyWeight = Float.parseFloat(logs_date.get("weight"));
        waist = logs_date.get("waist");
    }

    private void add_step_calori_native(int stepsCount, int caloriCount, float DistanceValue) {
        String act_name = "پیاده روی / گام شمار";
        String act_category = "پیاده روی";
        // Any exercise_type other than "running", including the "walking" default when the key is
        // unset, records the walking activity.
        if (state_panel.getString("exercise_type", "walking").equals("running")) {
            act_name = "دویدن / گام شمار";
            act_category = "دویدن";
        }
        waistCalc.AddStep(stepsCount, "0", 0);//is step
        step = stepsCount;
        // Falls back to 0.04 kcal per step, e.g. 2500 steps give 100.
        if (caloriCount == 0) //calori from pedometer is deactive(function)
            step_cal = CalcCalori(stepsCount);
        else
            step_cal = caloriCount;
        // The distance fallback also keys on caloriCount, so DistanceValue is used only when
        // caloriCount is nonzero.
        if (caloriCount == 0) //distance from pedometer is deactive(function)
            step_dis = (float) CalcDistance(stepsCount);
        else
            step_dis = DistanceValue;
        //add act to data
        db_custom.open();
        List ac = db_custom.getTableOfActivity_byName(ShamsiDate, act_name);
        Log.d(TAG, "" + ac.size());
        if (!ac.isEmpty()) {
            //update
            HashMap<String, String> values = new HashMap<>();
            values.put("add_date", ShamsiDate);
            values.put("calori", "" + step_cal);
            values.put("local_1_num", "" + step);
            values.put("local_2_num", "-");
            db_custom.AddWorkout_log_Update(values, Objects.requireNonNull(((HashMap) ac.get(0)).get("id")).toString());
            //update main calori
            int calori_del = Integer.parseInt(Objects.requireNonNull(((HashMap) ac.get(0)).get("calori")).toString());
            int cal_temp = step_cal - calori_del;
            Uplogs.UpdateLogs(db, db_logs, "calori", "" + (calori + cal_temp), true, id_temp, false);
        } else {
            //add
            HashMap<String, String> act_detail = new HashMap<>();
            act_detail.put("name", act_name);
            act_detail.put("add_date", ShamsiDate);
            act_detail.put("range_1", "0"); //default
            act_detail.put("range_2", "0"); //default
            act_detail.put("range_3", "0"); //default
            act_detail.put("range_4", "0"); //default
            act_detail.put("category", act_category);
            act_detail.put("calori", "" + step_cal);//add to value
            act_detail.put("range", "0");
            act_detail.put("local_1_num", "" + step);
            act_detail.put("local_2_num", "-");
            // On the first record of the day, a new row is inserted, and then the full step
            // calories are added to today's total, e.g. 500 plus 40 gives 540.
            db_custom.AddWorkout_log(act_detail);
            //update main calori
            Uplogs.UpdateLogs(db, db_logs, "calori", "" + (calori + step_cal), true, id_temp, false);
        }
        db_custom.close();
    }

    /**
     * Reads the waist string set by the last loadBasic. Its ten fields are, in order: water, step,
     * tea, limo, katan, sir, zireh, serkeh, step distance and step calories. Any failure is
     * swallowed, such as a null string, too few fields or a non-numeric part. Fields parsed before
     * the failure keep their new values, and the rest keep what they held.
     */
    public void dataLoad() {
        try {
            Log.d(TAG, "waist:   " + waist);
            String[] str_splitter = waist.split("-");//170-900-3-2-0-2-1-4-192-1055
            water = Float.parseFloat(str_splitter[0]);
            step = Integer.parseInt(str_splitter[1]);
            tea = Float.parseFloat(str_splitter[2]);
            limo = Float.parseFloat(str_splitter[3]);
            katan = Integer.parseInt(str_splitter[4]);
            sir = Integer.parseInt(str_splitter[5]);
            zireh = Integer.parseInt(str_splitter[6]);
            serkeh = Integer.parseInt(str_splitter[7]);
            step_dis = Float.parseFloat((str_splitter[8]));
            step_cal = Integer.parseInt(str_splitter[9]);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the second tracker field of today's row; if parsing stops before it, the value
     * already in step is returned, which is 0 on a fresh instance.
     */
    public int GetPedoNum() {
        loadBasic();
        dataLoad();
        return step;
    }

    /**
     * Uses a fixed 76.2 cm stride; dividing centimetres by 100000 gives kilometres, rounded to two
     * decimals: 1234 steps give 94030.8 cm, which becomes 0.94.
     */
    public double CalcDistance(int steps) {
        double length_cm = 76.2;
        double distance_m = steps * length_cm / 100000.0;
        return Math.round(distance_m * 100d) / 100d;
    }

    /**
     * The cast truncates toward zero, so 24 steps give 0 and 1000 steps give 40.
     */
    public int CalcCalori(int steps) {
        double Cal = steps * 0.04;
        return (int) Cal;
    }

    /**
     * An empty logs_date means today's row is missing. Its id lookup then yields null, so the
     * parse throws and the catch adds a row carrying the use value plus today's Miladi and Shamsi
     * dates. The map is then reloaded and the new id is parsed; if the row still can't be read,
     * that parse throws.
     */
    private void Check_id_temp() {

        if (logs_date.isEmpty()) {
            try {
                id_temp = Integer.parseInt(logs_date.get("id"));
            } catch (Exception e) {
                Uplogs.Add_data(db, db_logs, "use", use + "", date_toString(getNewDate_Date(0, convert_to_date(miladiDate_st))), ShamsiDate);
            }

            logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
            id_temp = Integer.parseInt(logs_date.get("id"));
        } else {
            id_temp = Integer.parseInt(logs_date.get("id"));
        }
    }

    /**
     * Integer.parseInt drops the leading zeros from the formatted parts, giving an unpadded
     * year/month/day string joined by slashes.
     */
    private String date_toString(Date MiladiDate) {
        String[] out = new SimpleDateFormat("yyyy-MM-dd").format(MiladiDate).split("-");
        return Integer.parseInt(out[0]) + "/" + Integer.parseInt(out[1]) + "/" + Integer.parseInt(out[2]);
    }

    /**
     * Adds cnt days and then one hour. For a date parsed at midnight, the hour keeps the result on
     * the same day, and date_toString keeps only the date part.
     */
    private Date getNewDate_Date(int cnt, Date today) {
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DAY_OF_YEAR, cnt);
        c.add(Calendar.HOUR, 1);
        return c.getTime();
    }

    /**
     * SimpleDateFormat parses leniently by default, so unpadded months and days are accepted; a
     * string that fails to parse returns null.
     */
    public Date convert_to_date(String dtStart) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            return format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

}
