/*
 * Computes a user's daily calorie target and weight-goal milestones from three sources: the latest
 * stored log row, the log for one requested Shamsi date, and the default shared preferences.
 * update_goal parses the dash-separated goal_w text into either a stop plan or a full plan. The
 * full plan carries a start weight, a start date, milestone day offsets and a wave type. From that
 * it derives GoalCalori, the three wave levels h_cal, mid_cal and low_cal, or the seven stored
 * daily values cal_1 to cal_7. Weekly lists of chart Entry points come from these values, and wave
 * plans are rotated so the last point is the requested day. getNextGoal splits the distance from
 * start to goal weight into up to five stepped milestones, which getGoals, getNearbyGoalIndex and
 * getMilestoneStatus read back. All results live in instance fields, so each answer reflects the
 * most recent reload.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;

import ir.soldeno.mankan.Date.JalaliCalendar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.mana.NotifManager;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class GoalCalculator {

    /**
     * Status codes carried in MilestoneStatus.status. The expired codes 3 and 4 are used for the
     * first five slots, and 6 and 7 for the sixth slot, which holds the final goal.
     */
    public static final int MILESTONE_NO_GOAL = 0;
    public static final int MILESTONE_ACTIVE = 1;
    public static final int MILESTONE_ACHIEVED = 2;
    public static final int MILESTONE_EXPIRED_NEAR = 3;
    public static final int MILESTONE_EXPIRED_NEED_REPLAN = 4;
    public static final int FINAL_GOAL_ACHIEVED = 5;
    public static final int FINAL_GOAL_EXPIRED_NEAR = 6;
    public static final int FINAL_GOAL_EXPIRED_NEED_REPLAN = 7;

    /**
     * Result holder built only by getMilestoneStatus. index is the 1-based slot from 1 to 6, or 0
     * when there is no goal. progressPercent is clamped to 0..100, and currentWeight is the weight
     * from the latest log row.
     */
    public static class MilestoneStatus {
        public int status;
        public int index;
        public int targetWeight;
        public String targetDateMiladi;
        public String targetDatePersian;
        public float currentWeight;
        public int progressPercent;
        public boolean finalGoal;

        public MilestoneStatus(int status, int index, int targetWeight, String targetDateMiladi,
                               String targetDatePersian, float currentWeight, int progressPercent,
                               boolean finalGoal) {
            this.status = status;
            this.index = index;
            this.targetWeight = targetWeight;
            this.targetDateMiladi = targetDateMiladi;
            this.targetDatePersian = targetDatePersian;
            this.currentWeight = currentWeight;
            this.progressPercent = progressPercent;
            this.finalGoal = finalGoal;
        }
    }

    /**
     * part_1 to part_15 hold the dash-separated pieces of a full goal_w plan, and the s_ fields
     * hold the pieces of a stop plan. A stop reload leaves the part_ fields as an earlier reload
     * set them.
     */
    private String age , ShamsiDate , miladiDate_st , s_e_date  , s_mode , miladi_st_complete, part_1  , part_2 , part_3, part_4 , part_5 , part_6 , part_7 , part_8 , part_9 , part_10 , part_11, part_12 , part_13 ,  part_14  , part_15, s_s_date, s_weight , sex , height , weight , hourFastType , pregnancy_num_baby ,pregnancy_date , pregnancy_week  ;
    /**
     * sin comes from part_14. Values 2 to 5 choose a wave pattern, and 11 to 13 choose a fasting
     * window. GoalCalori is the target for the requested day.
     */
    private int goal , L_calori , act , sen , none_line_cal , GoalCalori , h_cal  , gTemp, cal_1, cal_2, cal_3, cal_4, cal_5, cal_6, cal_7 , sin, FastTime , pregnancy_add_cal , bmr_pregnancy ;
    private double bmr;
    private Float  calori ,  energy ;
    private Date MiladiDate;
    /**
     * weight_loss and weight_gain are only ever set to true, while the four stop flags are cleared
     * on every reload. line_goal true forces the flat calculation in update_goal.
     */
    private boolean stop = false  , none_line = false  ,  stop_from_stop = false , stop_from_loss = false , stop_from_increase = false , weight_loss = false, weight_gain = false  , line_goal = false , ifFast , ifPregnancy , ifMilkBaby , ifFood_baby , premium ;
    /**
     * Together with h_cal, these form the high, middle and low day levels of a wave plan. They
     * keep their last values between reloads unless a wave calculation overwrites them.
     */
    private float mid_cal , low_cal;
    private String TAG = "GoalCalculator_tag";

    private  DateCalculator dateCalc = new DateCalculator();
    private NotifManager notifManager = new NotifManager();
    private PremiumCalculator calcPremium = new PremiumCalculator();
    private DatabaseHandler_User db;
    private DBController db_logs;
    private HashMap<String, String> user ,  logs , logs_date;

    /**
     * getNextGoal sets these fields. w is the start weight, w_current is the latest weight, and
     * g_1 to g_5 are milestone weights, where 0 means the slot is unused.
     */
    private float  w , g_1, g_2, g_3, g_4, g_5 , w_current;
    private int goal_1 , goal_2 , goal_3 , goal_4, goal_5 , goalsNumber ;
    private CaloriCalculator CaloriCalc;

    /**
     * One list object is shared and returned by getGoalCaloriInWeekByCurrentDay. It is cleared and
     * refilled on each reload or call, so a caller that holds it sees it change.
     */
    private ArrayList<Entry> Goal_Array;

    private Context context;
    /**
     * Both fields point at the same default SharedPreferences, so the cal_* keys and the fasting
     * keys share one store.
     */
    private SharedPreferences none_line_goal , state_panel ;
    private SharedPreferences.Editor none_line_editor , editor;
    private java.util.Date Date;

    /**
     * A value of "0" means the stop plan gave no calorie figure, so the plain bmr offset of 200
     * applies.
     */
    private String s_calori = "0";
    private String wrist;


    /**
     * Loads the state for the given date at once, so the no-argument getters have values right
     * after construction.
     */
    public GoalCalculator(String date) {
        update_goal (date);
        line_goal = false;

    }

    /**
     * Reloads all state for one Shamsi date from the latest log row, that day's log and shared
     * preferences. Every public getter that takes a date calls this first, so fields reflect only
     * the most recent call. Flags such as weight_loss are only ever set to true here and never
     * reset.
     */
    private void update_goal(String date) {

        // ShamsiDate is always today's date, not the argument. Only the daily log lookup and the
        // weekday of the wave rotation use the argument.
        ShamsiDate = PersianDate.getCurrentShamsidate();

        context = GClass.getAppContext();

        // Must exist before the bmr calls below, and none_line_manual_check reuses it.
        CaloriCalc =new CaloriCalculator(ShamsiDate);

        none_line_goal = PreferenceManager.getDefaultSharedPreferences(context);
        none_line_editor = none_line_goal.edit();
        state_panel =  PreferenceManager.getDefaultSharedPreferences(context);
        editor = state_panel.edit();
        db = new DatabaseHandler_User(context);
        user =  new HashMap<> ();
        db_logs = new DBController(context);
        logs  	=  new HashMap<> ();
        logs_date  	=  new HashMap<> ();
        Goal_Array = new ArrayList<Entry> ();
        // The last row supplies the profile (height, weight, sex, age, act, goal_w, wrist). The
        // date range gives the calories logged on the requested day.
        logs =  db_logs.getLogsDetails_last(); // user details
        logs_date = db_logs.getLogsDetails(date,date);  // daily details
        height =  logs.get("height");
        weight =  logs.get("weight");
        sex =  logs.get("sex");
        age =  logs.get("age");
        sen =  db_logs.age_to_sen(age, ShamsiDate);
        // Throws NumberFormatException if the last row has no act value, before any goal is
        // parsed.
        act = Integer.parseInt(logs.get("act"));

        String s_goal =  logs.get("goal_w");
        // A missing or unparsable daily calori value becomes 0. In that case, act 0 plans in
        // calc_goal_calori start from zero.
        try {
            calori=Float.valueOf(Objects.requireNonNull(logs_date.get("calori")));

        }
        catch (Exception e){
            calori=Float.valueOf(0);
        }
        // bmr is computed from the latest logged weight. Every calorie level derived later starts
        // from this value.
        bmr = CaloriCalc.bmr(weight ,height , sex , sen , act);

        // date time
        MiladiDate = new Date();
        // Date.getYear counts from 1900 and getMonth starts at 0. Month 3 and day 7 come out as 3
        // and 7, and the padding below turns them into 03 and 07.
        miladiDate_st =  MiladiDate.getYear()+1900 + "/"+ (MiladiDate.getMonth()+1) + "/"+ MiladiDate.getDate();
        String[] ITEMS = miladiDate_st.split("/");
        String year = ITEMS[0];
        String mounth = ITEMS[1];
        String day = ITEMS[2];
        if(mounth.length()==1){
            mounth="0"+mounth;
        }
        if(day.length()==1){
            day="0"+day;
        }
        // The zero-padded yyyy/MM/dd form matches the pattern convert_to_date parses, and it is
        // what isMiladiDateExpired and the pregnancy week count compare against.
        miladi_st_complete = (year+"/"+mounth+"/"+day);
        // Must run after miladi_st_complete is set, because the pregnancy week calculation reads
        // it. It also resets the three wrist flags before parsing.
        load_wrist();
        // Taken before the milk adjustment below, so pregnancy targets never include the 250 or
        // 500 added for milk.
        if (ifPregnancy)
            bmr_pregnancy = CaloriCalc.bmr(weight ,height , sex , sen , act);
        // The adjustment goes into bmr itself, so every level derived from bmr afterwards already
        // includes it.
        if(ifMilkBaby){
            if (ifFood_baby)
                bmr += 250;
            else
                bmr += 500;
        }
        // Cleared before parsing so a reload that finds no stop plan does not keep the stop state
        // from an earlier date.
        stop = stop_from_stop = stop_from_loss = stop_from_increase = false;
        if (s_goal !=null) {
            Log.d(TAG, "goal_w: " + s_goal);

            // Stop layout: index 1 is the weight, 2 the start, 3 the end, 4 the mode and 5 the
            // calorie figure. Index 0 is not read.
            if (s_goal.contains("stop_w")){
                String[] ITEMS1 = s_goal.split("-");
                s_weight = ITEMS1[1]; // goal weight
                s_s_date = ITEMS1[2]; //  goal start
                s_e_date = ITEMS1[3]; //  goal end date
                s_mode = ITEMS1[4];  // mode , lose , stop
                s_calori = ITEMS1[5]; // calori
                stop = true;
                // Mode 1 sets stop_from_loss and mode 2 sets stop_from_increase. Any other mode
                // sets stop_from_stop.
                goal = Integer.parseInt(s_weight);
                if (Integer.parseInt(s_mode)==1) stop_from_loss = true;
                else if (Integer.parseInt(s_mode)==2) stop_from_increase = true;
                else stop_from_stop = true;

                // For mode 1, the target is the average of the given calories and bmr when the
                // given figure is below bmr-200, and bmr-200 otherwise. With bmr 1800 and s_calori
                // 1200: 1200 < 1600, so the target is (1200+1800)/2 = 1500.
                if (s_mode.equalsIgnoreCase("1")) {
                    // lose weight mode
                    if(s_calori.equalsIgnoreCase("0"))
                        GoalCalori =(int) bmr-200;
                    else {
                        // Throws NumberFormatException if s_calori is not an integer.
                        if (Integer.parseInt(s_calori) < bmr-200)
                            GoalCalori = (Integer.parseInt(s_calori) + (int) bmr) / 2;
                        else
                            GoalCalori = (int) bmr-200;
                    }
                }
                else {
                    // gain weight mode
                        if(s_calori.equalsIgnoreCase("0"))
                            GoalCalori =(int) bmr+200;
                        else{
                            // Any mode other than "1", including the plain stop mode, takes this
                            // surplus branch. With bmr 1800 and s_calori 2400: 2400 > 2000, so the
                            // target is (2400+1800)/2 = 2100. Otherwise it is bmr+200.
                            if (Integer.parseInt(s_calori) > bmr+200)
                                GoalCalori = (Integer.parseInt(s_calori) + (int) bmr) / 2;
                            else
                                GoalCalori = (int) bmr+200;
                        }
                }


            }
            else {
                // A full plan needs at least 13 dash-separated pieces, or the array access throws.
                // Pieces 14 and 15 are optional and default to "0".
                String[] ITEMS1 = s_goal.split("-");
                part_1 = ITEMS1[0]; // goal weight
                part_2 = ITEMS1[1];
                part_3 = ITEMS1[2];
                part_4 = ITEMS1[3];  // L. calori
                part_5 = ITEMS1[4]; // start weight
                part_6 = ITEMS1[5]; // start date (miladi)
                part_7 = ITEMS1[6];  // milestone days
                part_8 = ITEMS1[7];
                part_9 = ITEMS1[8];
                part_10 = ITEMS1[9];
                part_11 = ITEMS1[10];
                part_12 = ITEMS1[11];
                part_13 = ITEMS1[12];
                try {
                    part_14 = ITEMS1[13];
                }
                catch (Exception e){
                    part_14="0";
                    none_line = false;
                }
                try {
                    part_15 = ITEMS1[14];
                }
                catch (Exception e){
                    part_15="0";
                }

                // Throws if part_14 is not an integer. A plan without a 14th piece gets 0, which
                // selects the flat path.
                sin = Integer.parseInt(part_14);
                // Loads the saved fasting state first, so a sin value above 10 can overwrite it
                // and a lower value leaves it as stored.
                getFast();
                // Codes 11, 12 and 13 map to the window strings below. Any other code above 10
                // keeps the hourFastType read from preferences. SaveFasting then persists ifFast,
                // the type and the unchanged FastTime.
                if (sin > 10){
                    ifFast =true;
                    switch (sin) {
                        case 11:
                            hourFastType ="16:8";
                            break;
                        case 12:
                            hourFastType ="14:10";
                            break;
                        case 13:
                            hourFastType ="12:12";
                            break;


                    }
                    SaveFasting();
                }

                // A goal of 0 means there is no target, so GoalCalori becomes 0 and the wave
                // branches are skipped.
                goal = Integer.parseInt(part_1);
                if(goal > 0) {
                    // A goal equal to the start weight counts as loss.
                    if (goal <= Integer.parseInt(part_5)) {
                        weight_loss = true;
                    } else {
                        weight_gain = true;
                    }

                    // Wave plans run only when sin is from 2 to 10 and line_goal is false.
                    // goal_calori_line sets line_goal so the same plan can be read as flat.
                    int mySin = sin;
                    //check none_line  sinosoid

                    if(mySin!=0 && mySin!=1  && !(line_goal) && mySin<=10) {
                        //none line
                        none_line = true;

                        // The Shamsi argument is converted to a Gregorian date so its weekday can
                        // be matched against cases 1 to 7 in the calc_week_sin_ methods.
                        Date jalalliDate = new JalaliCalendar().getGregorianDate(date);
                        int jalalliDateInt = PersianDate.DayofWeek_date(jalalliDate);
                        Log.d(TAG, "jalalliDate calc: " + jalalliDate);
                        Log.d(TAG, "jalalliDate DayWeek: " + jalalliDateInt);

                        switch (mySin) {
                            // For each wave type, the goal's direction relative to the start
                            // weight chooses the deficit or surplus level method. The weekly
                            // layout then fills Goal_Array and sets GoalCalori to the requested
                            // day's level.
                            case 2:
                                if (goal > Integer.parseInt(part_5))
                                    calc_sin_2_plus_w();
                                else
                                    calc_sin_2();

                                calc_week_sin_2(jalalliDateInt);
                                break;
                            case 3:

                                if (goal > Integer.parseInt(part_5))
                                    calc_sin_3_plus_w();
                                else
                                    calc_sin_3();

                                calc_week_sin_3(jalalliDateInt);
                                break;
                            case 4:
                                if (goal > Integer.parseInt(part_5))
                                    calc_sin_4_plus_w();
                                else
                                    calc_sin_4();

                                calc_week_sin_4(jalalliDateInt);
                                break;
                            case 5:
                                // Type 5 uses seven daily values stored in preferences. Any
                                // missing key falls back to the goal weight number.
                                cal_1 = none_line_goal.getInt("cal_1", goal);
                                cal_2 = none_line_goal.getInt("cal_2", goal);
                                cal_3 = none_line_goal.getInt("cal_3", goal);
                                cal_4 = none_line_goal.getInt("cal_4", goal);
                                cal_5 = none_line_goal.getInt("cal_5", goal);
                                cal_6 = none_line_goal.getInt("cal_6", goal);
                                cal_7 = none_line_goal.getInt("cal_7", goal);
                                // Shifts the stored values by any change in bmr since they were
                                // saved, before they are rotated for the weekday.
                                none_line_manual_check();
                                calc_week_sin_5(jalalliDateInt);
                                break;
                        }
                    }
                    else
                    {
                        none_line = false;
                        // Flat plan: part_4 is the daily calorie offset that calc_goal_calori adds
                        // to or subtracts from its base.
                        L_calori = Integer.parseInt(part_4);
                        GoalCalori = calc_goal_calori(L_calori);

                    }
                }
                else
                    GoalCalori = 0 ;

            }



        }
    }

    /**
     * Returns New_w plus a step of 5, 4, 3 or 2, picked by how much gain is left in PGoal. PGoal
     * 10 gives +5, 8 gives +4, 5 gives +3 (5/3 ≈ 1.667), and 3 gives +2. A PGoal of 2 or less, or
     * a New_w of 0, returns 0, which ends the milestone chain in getNextGoal.
     */
    private float getGoalWeightPlus(float PGoal, float New_w) {
        if (New_w==0)
            return 0f;
        else if (!(PGoal / 5f < 1.80f))
            return New_w + 5;
        else if (!(PGoal / 4f < 1.75f))
            return New_w + 4;
        else if (!(PGoal / 4f < 1.75f))
            return New_w + 4;
        else if (!(PGoal / 3f < 1.66f))
            return New_w + 3;
        else if (!(PGoal / 2f <= 1.00f))
            return New_w + 2;
        return 0f;
    }

    /**
     * Returns null when the text does not match yyyy/MM/dd. Callers get no exception, only a
     * printed stack trace.
     */
    private Date convert_to_date(String dtStart) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = format.parse(dtStart);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date ;
    }
    /**
     * Adds add_num days and one more hour to the given instant, then formats the result as a
     * Shamsi date string.
     */
    private String getNewDate(int add_num , Date Date_d) {
        Calendar c = Calendar.getInstance();
        c.setTime(Date_d);
        c.add(Calendar.DAY_OF_YEAR, add_num);
        c.add(Calendar.HOUR_OF_DAY, 1);

        return PersianDate.getCurrentShamsidate_convert(c.getTime());
    }

    /**
     * Weekly change is seven times the daily offset in part_4, and each of the four low days in
     * calc_week_sin_2 takes a quarter of it. With bmr 1800 and part_4 500: change 3500, low_cal =
     * 1800-875 = 925. Below 800, each pass cuts the weekly change by 300, which raises low_cal by
     * 75, and lowers h_cal by 100.
     */
    private void calc_sin_2()
    {

        int change = Integer.parseInt(part_4) * 7 ;
        h_cal =(int) bmr ;
        low_cal = h_cal - (change / 4);
        if (low_cal < 800 )
        {
            do {
                change -=300;
                h_cal-=100;
                low_cal = (int) bmr - (change / 4);
            }
            while(low_cal<800);
        }


    }

    /**
     * Low days take a third of the weekly change, and mid_cal starts halfway between h_cal and
     * low_cal. With bmr 1800 and part_4 300: change 2100, low_cal 1100, mid_cal 1450.
     */
    private void calc_sin_3()
    {

        int change = Integer.parseInt(part_4) * 7 ;
        h_cal =(int) bmr ;
        low_cal = h_cal - (change / 3);
        mid_cal = (h_cal + low_cal) / 2 ;
        if (low_cal < 800 )
        {
            // the original weekly change stays the base for mid_cal
            int step_change = change;
            do {
                step_change -=300;
                h_cal-=100;
                low_cal = (int) bmr - (step_change / 3);
                // s_all counts the change already covered by three high days and two low days.
                // mid_cal then spreads what remains of the original change over two days.
                float s_all  = ((int) bmr - h_cal) * 3 + ((int) bmr - low_cal) * 2f;

                System.out.println(s_all+"");
                mid_cal = (int) bmr - (change - s_all)/2;
            }
            while(low_cal<800);
        }


    }

    /**
     * High days sit at bmr and the one mid day 100 below. The five low days share the rest of the
     * weekly change. With bmr 1800 and part_4 500: low_cal = 1800 - 3400/5 = 1120, and the week
     * totals 5×680 + 100 = 3500.
     */
    private void calc_sin_4()
    {
        int change = Integer.parseInt(part_4) * 7 ;
        h_cal =(int) bmr ;
        mid_cal = h_cal -100;
        low_cal = h_cal - ((change - 100) / 5);

    }

    /**
     * Gain counterpart of calc_sin_2: low_cal sits a quarter of the weekly change above bmr
     * instead of below it.
     */
    private void calc_sin_2_plus_w()
    {

        int change = Integer.parseInt(part_4) * 7 ;
        h_cal =(int) bmr ;
        low_cal = h_cal + (change / 4);
        if (low_cal < 800 )
        {
            do {
                change +=300;
                h_cal+=100;
                low_cal = (int) bmr + (change / 4);
            }
            while(low_cal<800);
        }
    }

    /**
     * Gain counterpart of calc_sin_3. mid_cal is bmr plus half the surplus the high and low days
     * leave uncovered.
     */
    private void calc_sin_3_plus_w()
    {

        int change = Integer.parseInt(part_4) * 7 ;
        h_cal =(int) bmr ;
        low_cal = h_cal + (change / 3);
        mid_cal = (h_cal + low_cal) / 2 ;
        if (low_cal < 800 )
        {
            // the original weekly change stays the base for mid_cal
            int step_change = change;
            do {
                step_change +=300;
                h_cal+=100;
                low_cal = (int) bmr + (step_change / 3);
                float s_all  = (h_cal - (int) bmr) * 3 + (low_cal - (int) bmr) * 2f;

                mid_cal = (int) bmr + (change - s_all)/2;
            }
            while(low_cal<800);
        }

    }

    /**
     * With p_w 300: h_cal is bmr+600, mid_cal bmr+500, and low_cal is bmr + (2100-1100)/5 =
     * bmr+200. Five such days plus the mid and high days add 1000 + 500 + 600 = 2100, the full
     * weekly change.
     */
    private void calc_sin_4_plus_w()
    {
        int change = Integer.parseInt(part_4) * 7 ;
        int p_w = Integer.parseInt(part_4);
        h_cal =(int) bmr + (p_w*2) ;
        mid_cal = h_cal -100;
        low_cal = (int) bmr + ((change - (p_w*4-100)) / 5);

    }


    /**
     * Builds seven points at x 0 to 6 in a fixed, unrotated order. Pregnancy takes precedence over
     * any plan, and stop and flat plans repeat GoalCalori. A wave plan whose sin has no case below
     * returns an empty list.
     */
    public ArrayList<Entry> getGoalCaloriInWeek() {
        ArrayList<Entry> list = new ArrayList<>();
        if(ifPregnancy){

            list.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 0));
            list.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 1));
            list.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 2));
            list.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 3));
            list.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 4));
            list.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 5));
            list.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 6));
        }
        else {
            if (stop) {

                list.add(new Entry(GoalCalori, 0));
                list.add(new Entry(GoalCalori, 1));
                list.add(new Entry(GoalCalori, 2));
                list.add(new Entry(GoalCalori, 3));
                list.add(new Entry(GoalCalori, 4));
                list.add(new Entry(GoalCalori, 5));
                list.add(new Entry(GoalCalori, 6));
            }
            else
            {
                if (!none_line) {
                    list.add(new Entry(GoalCalori, 0));
                    list.add(new Entry(GoalCalori, 1));
                    list.add(new Entry(GoalCalori, 2));
                    list.add(new Entry(GoalCalori, 3));
                    list.add(new Entry(GoalCalori, 4));
                    list.add(new Entry(GoalCalori, 5));
                    list.add(new Entry(GoalCalori, 6));
                } else {
                    switch (sin) {
                        case 2:
                            list.add(new Entry(low_cal, 0));
                            list.add(new Entry(h_cal, 1));
                            list.add(new Entry(low_cal, 2));
                            list.add(new Entry(h_cal, 3));
                            list.add(new Entry(low_cal, 4));
                            list.add(new Entry(h_cal, 5));
                            list.add(new Entry(low_cal, 6));
                            break;
                        case 3:
                            // Type 3 uses two fixed days of 500, or 1000 with milk, plus 250 when
                            // food_baby is set. The other five days use h_cal.
                            int B_calori=0;
                            if (ifMilkBaby) {
                                B_calori = 1000;
                            } else {
                                B_calori = 500;
                            }
                            if (ifFood_baby)
                                B_calori += 250;
                            list.add(new Entry(h_cal, 0));
                            list.add(new Entry(h_cal, 1));
                            list.add(new Entry(B_calori, 2));
                            list.add(new Entry(h_cal, 3));
                            list.add(new Entry(h_cal, 4));
                            list.add(new Entry(B_calori, 5));
                            list.add(new Entry(h_cal, 6));
                            break;
                        case 4:
                            list.add(new Entry(low_cal, 0));
                            list.add(new Entry(low_cal, 1));
                            list.add(new Entry(low_cal, 2));
                            list.add(new Entry(low_cal, 3));
                            list.add(new Entry(low_cal, 4));
                            list.add(new Entry(mid_cal, 5));
                            list.add(new Entry(h_cal, 6));
                            break;
                        case 5:
                            list.add(new Entry(cal_1, 0));
                            list.add(new Entry(cal_2, 1));
                            list.add(new Entry(cal_3, 2));
                            list.add(new Entry(cal_4, 3));
                            list.add(new Entry(cal_5, 4));
                            list.add(new Entry(cal_6, 5));
                            list.add(new Entry(cal_7, 6));
                            break;
                    }
                }
            }

        }

        return list;
    }
    /**
     * Same branches as getGoalCaloriInWeek, but wave plans are rotated by DayWeek. The
     * calc_week_sin_ call also overwrites GoalCalori and none_line_cal with that day's level.
     */
    public ArrayList<Entry> getGoalCaloriInWeekByCurrentDay(int DayWeek) {

        Goal_Array.clear();
        if(ifPregnancy){

            Goal_Array.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 0));
            Goal_Array.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 1));
            Goal_Array.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 2));
            Goal_Array.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 3));
            Goal_Array.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 4));
            Goal_Array.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 5));
            Goal_Array.add(new Entry(pregnancy_add_cal+bmr_pregnancy, 6));
        }
        else {
            if (stop) {

                Goal_Array.add(new Entry(GoalCalori, 0));
                Goal_Array.add(new Entry(GoalCalori, 1));
                Goal_Array.add(new Entry(GoalCalori, 2));
                Goal_Array.add(new Entry(GoalCalori, 3));
                Goal_Array.add(new Entry(GoalCalori, 4));
                Goal_Array.add(new Entry(GoalCalori, 5));
                Goal_Array.add(new Entry(GoalCalori, 6));
            }
            else
            {
                if (!none_line) {
                    Goal_Array.add(new Entry(GoalCalori, 0));
                    Goal_Array.add(new Entry(GoalCalori, 1));
                    Goal_Array.add(new Entry(GoalCalori, 2));
                    Goal_Array.add(new Entry(GoalCalori, 3));
                    Goal_Array.add(new Entry(GoalCalori, 4));
                    Goal_Array.add(new Entry(GoalCalori, 5));
                    Goal_Array.add(new Entry(GoalCalori, 6));
                } else {
                    Goal_Array.clear();
                    switch (sin) {
                        case 2:
                            calc_week_sin_2(DayWeek);
                            break;
                        case 3:
                            calc_week_sin_3(DayWeek);
                            break;
                        case 4:
                            calc_week_sin_4(DayWeek);
                            break;
                        case 5:
                            calc_week_sin_5(DayWeek);
                            break;
                    }
                }
            }

        }

        return Goal_Array;

    }

    /**
     * Every case lays out four low_cal days and three h_cal days. The entry at x 6 is always the
     * one copied into GoalCalori, so the chart ends on the requested weekday.
     */
    private void calc_week_sin_2(int DayWeek) {
        switch (DayWeek) {
            case 1:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal=h_cal;
                GoalCalori=h_cal;
                break;
            case 2:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal=(int)low_cal;
                GoalCalori=(int)low_cal;
                break;
            case 3:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal=h_cal;
                GoalCalori=h_cal;
                break;
            case 4:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal=(int)low_cal;
                GoalCalori=(int)low_cal;
                break;
            case 5:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal=h_cal;
                GoalCalori=h_cal;
                break;
            case 6:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal=(int)low_cal;
                GoalCalori=(int)low_cal;
                break;
            case 7:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal=(int)low_cal;
                GoalCalori=(int)low_cal;
                break;

        }
    }

    /**
     * Every case places two B_calori days and five h_cal days. As in the other layouts, the value
     * at x 6 becomes GoalCalori.
     */
    private void calc_week_sin_3(int DayWeek) {
        // B_calori is 500, or 1000 with milk, plus 250 when food_baby is set. It replaces h_cal on
        // the two fixed days.
        int B_calori=0;
        if (ifMilkBaby) {
            B_calori = 1000;
        } else {
            B_calori = 500;
        }
        if (ifFood_baby)
            B_calori += 250;
        switch (DayWeek) {
            case 1:
                Goal_Array.add(new Entry(B_calori, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(B_calori, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal=h_cal;
                GoalCalori=h_cal;
                break;
            case 2:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(B_calori, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(B_calori, 6));
                none_line_cal=B_calori;
                GoalCalori=B_calori;
                break;
            case 3:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(B_calori, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(B_calori, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal=h_cal;
                GoalCalori=h_cal;
                break;
            case 4:
                Goal_Array.add(new Entry(B_calori, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(B_calori, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal=h_cal;
                GoalCalori=h_cal;
                break;
            case 5:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(B_calori, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(B_calori, 6));
                none_line_cal=B_calori;
                GoalCalori=B_calori;
                break;
            case 6:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(B_calori, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(B_calori, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal=h_cal;
                GoalCalori=h_cal;
                break;
            case 7:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(B_calori, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(B_calori, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal=h_cal;
                GoalCalori=h_cal;
                break;

        }
    }

    /**
     * Each case holds five low_cal days, one mid_cal day and one h_cal day, with mid_cal directly
     * before h_cal, wrapping from x 6 to x 0. In case 5, mid_cal is at x 6, so GoalCalori is
     * mid_cal.
     */
    private void calc_week_sin_4(int DayWeek) {
        switch (DayWeek) {
            case 1:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(mid_cal, 3));
                Goal_Array.add(new Entry(h_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal=(int)low_cal;
                GoalCalori=(int)low_cal;
                break;
            case 2:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(mid_cal, 2));
                Goal_Array.add(new Entry(h_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal=(int)low_cal;
                GoalCalori=(int)low_cal;
                break;
            case 3:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(mid_cal, 1));
                Goal_Array.add(new Entry(h_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal=(int)low_cal;
                GoalCalori=(int)low_cal;
                break;
            case 4:
                Goal_Array.add(new Entry(mid_cal, 0));
                Goal_Array.add(new Entry(h_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal=(int)low_cal;
                GoalCalori=(int)low_cal;
                break;
            case 5:
                Goal_Array.add(new Entry(h_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(low_cal, 5));
                Goal_Array.add(new Entry(mid_cal, 6));
                none_line_cal=(int)mid_cal;
                GoalCalori=(int)mid_cal;
                break;
            case 6:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(low_cal, 4));
                Goal_Array.add(new Entry(mid_cal, 5));
                Goal_Array.add(new Entry(h_cal, 6));
                none_line_cal=h_cal;
                GoalCalori=h_cal;
                break;
            case 7:
                Goal_Array.add(new Entry(low_cal, 0));
                Goal_Array.add(new Entry(low_cal, 1));
                Goal_Array.add(new Entry(low_cal, 2));
                Goal_Array.add(new Entry(low_cal, 3));
                Goal_Array.add(new Entry(mid_cal, 4));
                Goal_Array.add(new Entry(h_cal, 5));
                Goal_Array.add(new Entry(low_cal, 6));
                none_line_cal=(int)low_cal;
                GoalCalori=(int)low_cal;
                break;

        }
    }

    /**
     * Cycles cal_1 to cal_7 in order, with the last point at cal_((DayWeek mod 7) + 1). Weekday 6
     * ends on cal_7, and weekday 7 ends on cal_1.
     */
    private void calc_week_sin_5(int DayWeek) {
        switch (DayWeek) {
            case 1:
                Goal_Array.add(new Entry(cal_3, 0));
                Goal_Array.add(new Entry(cal_4, 1));
                Goal_Array.add(new Entry(cal_5, 2));
                Goal_Array.add(new Entry(cal_6, 3));
                Goal_Array.add(new Entry(cal_7, 4));
                Goal_Array.add(new Entry(cal_1, 5));
                Goal_Array.add(new Entry(cal_2, 6));
                none_line_cal=cal_2;
                GoalCalori=cal_2;
                break;
            case 2:
                Goal_Array.add(new Entry(cal_4, 0));
                Goal_Array.add(new Entry(cal_5, 1));
                Goal_Array.add(new Entry(cal_6, 2));
                Goal_Array.add(new Entry(cal_7, 3));
                Goal_Array.add(new Entry(cal_1, 4));
                Goal_Array.add(new Entry(cal_2, 5));
                Goal_Array.add(new Entry(cal_3, 6));
                none_line_cal=cal_3;
                GoalCalori=cal_3;
                break;
            case 3:
                Goal_Array.add(new Entry(cal_5, 0));
                Goal_Array.add(new Entry(cal_6, 1));
                Goal_Array.add(new Entry(cal_7, 2));
                Goal_Array.add(new Entry(cal_1, 3));
                Goal_Array.add(new Entry(cal_2, 4));
                Goal_Array.add(new Entry(cal_3, 5));
                Goal_Array.add(new Entry(cal_4, 6));
                none_line_cal=cal_4;
                GoalCalori=cal_4;
                break;
            case 4:
                Goal_Array.add(new Entry(cal_6, 0));
                Goal_Array.add(new Entry(cal_7, 1));
                Goal_Array.add(new Entry(cal_1, 2));
                Goal_Array.add(new Entry(cal_2, 3));
                Goal_Array.add(new Entry(cal_3, 4));
                Goal_Array.add(new Entry(cal_4, 5));
                Goal_Array.add(new Entry(cal_5, 6));
                none_line_cal=cal_5;
                GoalCalori=cal_5;
                break;
            case 5:
                Goal_Array.add(new Entry(cal_7, 0));
                Goal_Array.add(new Entry(cal_1, 1));
                Goal_Array.add(new Entry(cal_2, 2));
                Goal_Array.add(new Entry(cal_3, 3));
                Goal_Array.add(new Entry(cal_4, 4));
                Goal_Array.add(new Entry(cal_5, 5));
                Goal_Array.add(new Entry(cal_6, 6));
                none_line_cal=cal_6;
                GoalCalori=cal_6;
                break;
            case 6:
                Goal_Array.add(new Entry(cal_1, 0));
                Goal_Array.add(new Entry(cal_2, 1));
                Goal_Array.add(new Entry(cal_3, 2));
                Goal_Array.add(new Entry(cal_4, 3));
                Goal_Array.add(new Entry(cal_5, 4));
                Goal_Array.add(new Entry(cal_6, 5));
                Goal_Array.add(new Entry(cal_7, 6));
                none_line_cal=cal_7;
                GoalCalori=cal_7;
                break;
            case 7:
                Goal_Array.add(new Entry(cal_2, 0));
                Goal_Array.add(new Entry(cal_3, 1));
                Goal_Array.add(new Entry(cal_4, 2));
                Goal_Array.add(new Entry(cal_5, 3));
                Goal_Array.add(new Entry(cal_6, 4));
                Goal_Array.add(new Entry(cal_7, 5));
                Goal_Array.add(new Entry(cal_1, 6));
                none_line_cal=cal_1;
                GoalCalori=cal_1;
                break;

        }

        // The milk increase goes only into GoalCalori and none_line_cal. The chart entries above
        // stay unadjusted.
        if (ifMilkBaby) {
            if (ifFood_baby) {
                none_line_cal += 250;
                GoalCalori += 250;
            } else {
                none_line_cal += 500;
                GoalCalori += 500;
            }
        }

    }



    /**
     * Compares bmr at the weight stored with the seven values against bmr at the latest weight,
     * and shifts all seven by the whole-number difference. With stored bmr 1700 and current bmr
     * 1650, each value drops by 50. The new values and the current weight are then saved, so a
     * later call reacts only to further change.
     */
    private void none_line_manual_check() {

        // If cal_w has never been saved, the current value of the field w is used instead.
        float w = none_line_goal.getFloat("cal_w",this.w) ;
        double bmr_g = CaloriCalc.bmr(w + "",height  ,sex ,sen,act);
        double bmr_c = CaloriCalc.bmr(Float.valueOf(weight) + "",height  ,sex ,sen,act);
        int change = 0 ;
        if (bmr_g != bmr_c   ) {

            if (bmr_g > bmr_c ) {
                change = (int) (bmr_g - bmr_c);
                cal_1-= ( change);
                cal_2-= ( change);
                cal_3-= ( change);
                cal_4-= ( change);
                cal_5-= ( change);
                cal_6-= ( change);
                cal_7-= ( change);

            }
            else if (bmr_g < bmr_c ) {
                change = (int) (bmr_c - bmr_g);
                cal_1+= ( change);
                cal_2+= ( change);
                cal_3+= ( change);
                cal_4+= ( change);
                cal_5+= ( change);
                cal_6+= ( change);
                cal_7+= ( change);
            }
            none_line_editor.putInt("cal_1", cal_1);
            none_line_editor.putInt("cal_2", cal_2);
            none_line_editor.putInt("cal_3", cal_3);
            none_line_editor.putInt("cal_4", cal_4);
            none_line_editor.putInt("cal_5", cal_5);
            none_line_editor.putInt("cal_6", cal_6);
            none_line_editor.putInt("cal_7", cal_7);
            none_line_editor.putFloat("cal_w", Float.parseFloat(weight));
            // commit writes synchronously, so the next reload reads the shifted values and the new
            // cal_w.
            none_line_editor.commit();

        }

    }

    /**
     * Non-premium users, and premium users without a goal, get plain bmr. Pregnancy overrides both
     * and returns bmr recomputed without the milk adjustment, plus the pregnancy addition.
     */
    public int getMyCalori(String Date) {
        checkPremium();
        update_goal(Date);
        line_goal = false;
        // Captured before if_goal, which reloads all state a second time.
        int myCalori = GoalCalori;
        if (!premium) {
            myCalori = (int) bmr;
        } else if (!if_goal(Date)) {
            myCalori = (int) bmr;
        }
        if(ifPregnancy){
            bmr_pregnancy = CaloriCalc.bmr(weight ,height , sex , sen , act);
            return Math.round(bmr_pregnancy +pregnancy_add_cal );
        }
        else
            return myCalori;
    }

    /**
     * Returns 0 when there is no plan. For a stop plan it returns the stop weight.
     */
    public int getWeightgoal(String Date) {

        update_goal(Date);
        line_goal = false;
        return goal;
    }

    /**
     * part_5 comes from the last full plan parsed. If no full plan was ever parsed, parseInt
     * receives null and throws.
     */
    public int getStartgoal(String Date) {
        update_goal(Date);
        line_goal = false;
        return Integer.parseInt(part_5);
    }
    /**
     * part_6 is the Gregorian start date, converted here to its Persian form.
     */
    public String getStartDate(String Date) {
        update_goal(Date);
        line_goal = false;
        String Date_Sh="";
        String Date_Ms="";
        Date_Ms=part_6;
        Date_Sh= dateCalc.getPersianDateFromMiladiSlash(Date_Ms);
        return Date_Sh;
    }

    /**
     * The end date is part_6 moved forward by the part_12 day count, plus the part_15 extra days
     * when part_12 is positive.
     */
    public String getEndDate(String Date) {
        update_goal(Date);
        line_goal = false;
        String Date_f=part_12;
        int add_num =addExtraIfExists(Date_f, parseIntSafe(part_15));
        String get_Date=dateCalc.getAdd_DayDate(add_num,part_6);
        String Date_Sh ="";
        Date_Sh=dateCalc.getPersianDateFromMiladiSlash(get_Date);
        return Date_Sh;
    }


    /**
     * Returns a 1-based index past the last milestone the current weight has already crossed in
     * the plan direction. The last slot has no goals[c + 1] to compare with, so there the c == 4
     * test stands in for that comparison.
     */
    public int getNearbyGoalIndex(String Date) {
        // Trace with start 100 and goal 85: goals are {95, 90, 87, 85, 0}. At weight 88, slots 0
        // and 1 match (88 < 95, 88 < 90) and slot 2 does not, so the result is 2.
        update_goal(Date);
        line_goal = false;
        int[] goals = getGoals(Date);
        float myWeight = Float.parseFloat(weight);
        int goals_index = 0;
        Log.d(TAG,"myWeight: "+myWeight);
        Log.d(TAG,"goals length: "+goals.length);
        // check near index

        for (int c = 0; c <goals.length ; c++) {
            Log.d(TAG,"myWeight: "+myWeight);
            Log.d(TAG,"goals[]: "+goals[c]);
            Log.d(TAG,"goals c: "+c);

            // Reads the flag from this reload or any earlier one, since it is never cleared.
            if (ifWeightLoss()) {
                if (myWeight < goals[c]) {
                    goals_index = c + 1;
                } else if (myWeight <= goals[c] && (c==4 || myWeight > goals[c + 1])) {
                    goals_index = c + 1;
                }
            }
            else {
                if (myWeight > goals[c]) {
                    goals_index = c + 1;
                } else if (myWeight >= goals[c] && (c==4 || myWeight < goals[c + 1])) {
                    goals_index = c + 1;
                }
            }

        }
        Log.d(TAG,"goals Index: "+goals_index);
        return goals_index;
    }


    /**
     * Rounds the latest logged weight to the nearest whole number.
     */
    public int getWeightCurrent(String Date) {
        update_goal(Date);
        line_goal = false;
        return  Math.round(Float.parseFloat(weight));
    }

    /**
     * Rounds to one decimal: 72.46 becomes 724.6, which rounds to 725 and gives 72.5.
     */
    public double getDecimalWeightCurrent(String Date) {
        update_goal(Date);
        line_goal = false;
        double w = Float.parseFloat(weight);
        return Math.round(w * 10) / 10.0 ;
    }


    /**
     * For a stop plan, goal holds the stop weight, so this is also true whenever that weight is
     * non-zero.
     */
    public boolean if_goal(String Date) {
        update_goal(Date);
        line_goal = false;
        return goal !=0 ? true : false ;

    }


    /**
     * Does not reload. It reports the state from the most recent call that took a date.
     */
    public boolean if_stop() {
        return stop ;

    }

    public boolean if_none_line() {
        return none_line ;

    }

    public int goal_calori(String Date) {
        update_goal(Date);
        line_goal = false;
        return GoalCalori;
    }

    /**
     * Forces the flat calculation for wave types, then restores line_goal so later reloads use the
     * wave path again.
     */
    public int goal_calori_line(String Date) {
        line_goal = true;
        update_goal(Date);
        line_goal = false;
        return GoalCalori;
    }

    /**
     * Returns the wave or fasting code from the last reload, or 0 when the plan has none.
     */
    public int goalSinosType() {
        return sin;
    }

    /**
     * part_4 is reset before the reload because a stop plan leaves the part_ fields untouched. A
     * stop plan therefore reports 0 rather than an old offset.
     */
    public int getChangeCal(String Date) {
        part_4="0";
        update_goal(Date);
        line_goal = true;
        return Integer.parseInt(part_4);
    }

    /**
     * The value includes the milk adjustment applied in update_goal.
     */
    public int bmr_calori(String Date) {
        update_goal(Date);
        line_goal = false;
        return (int) bmr;
    }

    public boolean ifWeightLoss() {
        return weight_loss;
    }

    public boolean ifWeightGain() {
        return weight_gain;
    }


    /**
     * True whenever the last reload found no stop plan, including when there is no goal at all.
     */
    public boolean ifWeightChange() {
        return !stop;
    }

    public boolean if_stop_from_loss(String Date) {
        update_goal(Date);
        line_goal = false;
        return stop_from_loss ;

    }

    public boolean if_stop_from_increase(String Date) {
        update_goal(Date);
        line_goal = false;
        return stop_from_increase ;

    }

    public boolean if_stop_from_stop(String Date) {
        update_goal(Date);
        return stop_from_stop ;

    }

    public boolean if_pregnancy(String Date) {
        update_goal(Date);
        line_goal = false;
        return  ifPregnancy;

    }

    /**
     * Returns the value from the last pregnancy calculation. load_wrist sets it only when a
     * pregnancy item is present.
     */
    public int pregnancy_add_cal(String Date) {
        update_goal(Date);
        line_goal = false;
        return  pregnancy_add_cal;

    }

    /**
     * Reloads for today's Shamsi date. It returns all 15 plan pieces only for a full plan with a
     * non-zero goal, and an empty list otherwise.
     */
    public List<String> getDetailGoal () {
        update_goal(ShamsiDate);
        line_goal = false;

        List<String> list = new ArrayList<>();
        if (!(stop) && part_1 != null && !(part_1.equals("0"))) {
            list.add(part_1);
            list.add(part_2);
            list.add(part_3);
            list.add(part_4);
            list.add(part_5);
            list.add(part_6);
            list.add(part_7);
            list.add(part_8);
            list.add(part_9);
            list.add(part_10);
            list.add(part_11);
            list.add(part_12);
            list.add(part_13);
            list.add(part_14);
            list.add(part_15);

        }
            return list;

    }

    /**
     * The base is the day's logged calories when act is 0, and bmr otherwise. A gain, or mode 2
     * for stop plans, adds L_calori; everything else subtracts it. Milk is added only on the act 0
     * path, because bmr already includes it. With act 1, bmr 1800, start 80, goal 70 and L_calori
     * 500, the result is 1300.
     */
    private int calc_goal_calori(int L_calori) {
        if (stop) {
            if (act == 0) // basic
            {
                if (Integer.parseInt(s_mode) == 2)
                    GoalCalori =Math.round(calori)+L_calori;
                else
                    GoalCalori =Math.round(calori)-L_calori;

                if (ifMilkBaby) {
                    if (ifFood_baby)
                        GoalCalori += 250;
                    else
                        GoalCalori += 500;
                }
            }
            else // standard or intens
            {
                if (Integer.parseInt(s_mode) == 2)
                    GoalCalori =(int)Math.round(bmr)+L_calori;
                else
                    GoalCalori =(int)Math.round(bmr)-L_calori;
            }
        }
        else {
            if (act == 0) // basic
            {
                if (Integer.parseInt(part_1) > Integer.parseInt(part_5))
                    GoalCalori =Math.round(calori)+L_calori;
                else
                    GoalCalori =Math.round(calori)-L_calori;

                if (ifMilkBaby) {
                    if (ifFood_baby)
                        GoalCalori += 250;
                    else
                        GoalCalori += 500;
                }
            }
            else // standard or intense
            {
                if (Integer.parseInt(part_1) > Integer.parseInt(part_5))
                    GoalCalori =(int)Math.round(bmr)+L_calori;
                else
                    GoalCalori =(int)Math.round(bmr)-L_calori;
            }
        }

        return GoalCalori;
    }


    /**
     * The wrist text holds colon-separated items. A pregnancy item is comma-separated, with the
     * recorded date at index 1, the week at that date at index 2 and the baby count at index 3.
     */
    private void load_wrist() {
        this.ifPregnancy =false;
        this.ifFood_baby =false;
        this.ifMilkBaby =false;
        logs =  db_logs.getLogsDetails_last();
        wrist = logs.get("wrist");

        String[] ITEMS = wrist.split(":");
        List<String> items = Arrays.asList(wrist.split(":"));
        Log.e(TAG,wrist);
        for(int c=0;  c<items.size(); c++){
            String myItem = ITEMS[c];

            if (myItem.contains("milk_baby") )
                ifMilkBaby =true;
            if (myItem.contains("food_baby"))
                this.ifFood_baby =true;
            if (myItem.contains("pregnancy")) {
                String[] ITEM = myItem.split(",");
                pregnancy_date = ITEM[1];
                pregnancy_week = ITEM[2];
                pregnancy_num_baby = ITEM[3];
                this.ifPregnancy =true;
                //calc edit pregnancy_week

                Date date2 = convert_to_date(miladi_st_complete);

                Date date = convert_to_date(pregnancy_date);

                long diff = date2.getTime() - date.getTime();
                // Dividing milliseconds by a day length and rounding absorbs a one-hour clock
                // shift between the two dates.
                int diff_d  = (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
                // Adds only whole weeks elapsed. A stored week of 10 with 23 days passed gives 10
                // + 3 = 13.
                pregnancy_week= Integer.parseInt(pregnancy_week)+diff_d/7+"";
                // Below week 14 the addition is 85, or 160 with two babies. Weeks 14 to 27 give
                // 285, or 485 with two. Week 28 and later give 475, or 775 with two.
                if( Integer.parseInt(pregnancy_week)<14) {
                    // base add calori =85
                    pregnancy_add_cal = 85;
                    if (pregnancy_num_baby.equalsIgnoreCase("2"))
                        pregnancy_add_cal += 275 - 200;
                }
                else if (Integer.parseInt(pregnancy_week)>13 && Integer.parseInt(pregnancy_week)<28) {
                    // base add calori =85
                    pregnancy_add_cal = 85+200;
                    if (pregnancy_num_baby.equalsIgnoreCase("2"))
                        pregnancy_add_cal += 200;
                }
                else {
                    // base add calori =85
                    pregnancy_add_cal = 85+200+190;
                    if (pregnancy_num_baby.equalsIgnoreCase("2"))
                        pregnancy_add_cal += 300;
                }

            }
        }
    }



    /**
     * Builds up to five milestones, each passing the remaining distance into the step function.
     * Start 100 and goal 85 give 95, 90 and 87, and the fourth call sees only 2 left and returns
     * 0. The result is the chosen milestone minus the goal: at weight 88 the band between 90 and
     * 87 selects 87, which returns 2.
     */
    public float getNextGoal(String Date) {
        update_goal(Date);
        line_goal = false;
        float L_weight;
        goalsNumber = 0;
        w = Float.parseFloat(this.part_5);
        w_current = Float.parseFloat(this.weight);

        // keep the goal within 25 of the start weight
        if ((int) w - this.goal > 25) {
            this.goal = (int) w - 25;
        }
        else if ((int) w - this.goal < -25) {
            this.goal = (int) w + 25;
        }
        L_weight = (this.w - this.goal) ;


        if (weight_gain) {
            // Passes the remaining gain as a positive figure. With start 60 and goal 70: -L is 10,
            // giving 65. Then 60-65+10 = 5 gives 68, and 60-68+10 = 2 gives 0.
            g_1 = getGoalWeightPlus(-L_weight,Math.round( w)) ;
            g_2 = getGoalWeightPlus( w - g_1 - L_weight,Math.round(g_1)) ;
            g_3 = getGoalWeightPlus( w - g_2 - L_weight,Math.round(g_2)) ;
            g_4 = getGoalWeightPlus( w - g_3 - L_weight,Math.round(g_3)) ;
            g_5 = getGoalWeightPlus( w - g_4 - L_weight,Math.round(g_4)) ;
        }
        else {
            g_1 = getGoalWeight(L_weight,Math.round(w)) ;
            g_2 = getGoalWeight(L_weight - (w-g_1),Math.round(g_1)) ;
            g_3 = getGoalWeight(L_weight - (w-g_2),Math.round(g_2)) ;
            g_4 = getGoalWeight(L_weight - (w-g_3),Math.round(g_3)) ;
            g_5 = getGoalWeight(L_weight - (w-g_4),Math.round(g_4)) ;

        }
        goal_1= (int)g_1;
        goal_2= (int)g_2;
        goal_3= (int)g_3;
        goal_4= (int)g_4;
        goal_5= (int)g_5;

        // Counts only the non-zero milestones. The final goal is not included unless it equals one
        // of them.
        if ((int)g_1!=0)
        {
            goalsNumber+=1;
        }
        if ((int)g_2!=0)
        {
            goalsNumber+=1;
        }
        if ((int)g_3!=0)
        {
            goalsNumber+=1;
        }
        if ((int)g_4!=0)
        {
            goalsNumber+=1;
        }
        if ((int)g_5!=0)
        {
            goalsNumber+=1;
        }


        Log.e("sinom","goal: "+goal);
        Log.e("sinom","w: "+w);
        Log.e("sinom","w-current: "+w_current);
        Log.e("sinom",g_1+"-"+g_2+"-"+g_3+"-"+g_4+"-"+g_5);
        if (weight_gain) {
            // If the current weight is past every non-zero milestone before g_5 and g_5 is 0, the
            // chain falls through to 0.
            if (w_current<g_1 && g_1!=0)
                return (g_1-goal);
            else if (w_current>=g_1 && w_current<g_2 && g_2!=0)
                return (g_2-goal);
            else if (w_current>=g_2 && w_current<g_3 && g_3!=0)
                return (g_3-goal);
            else if (w_current>=g_3 && w_current<g_4 && g_4!=0)
                return (g_4-goal);
            else if (g_5!=0)
                return (g_5-goal);
            else  return (0);
        }
        else{
            if (w_current>g_1 && g_1!=0)
                return (g_1-goal);
            else if (w_current<=g_1 && w_current>g_2 && g_2!=0)
                return (g_2-goal);
            else if (w_current<=g_2 && w_current>g_3 && g_3!=0)
                return (g_3-goal);
            else if (w_current<=g_3 && w_current>g_4 && g_4!=0)
                return (g_4-goal);
            else if (g_5!=0)
                return (g_5-goal);
            else  return (0);
        }


    }
    /**
     * Places the final goal into the first empty slot. Since the chain stops at its first zero,
     * all later slots are empty too. When all five milestones are set, the final goal is not in
     * the array.
     */
    public int[] getGoals(String Date) {
        getNextGoal(Date);
        if(this.goal_1==0)
            this.goal_1=this.goal;
        else if((int)g_2==0)
            this.goal_2=this.goal;
        else if((int)g_3==0)
            this.goal_3=this.goal;
        else if((int)g_4==0)
            this.goal_4=this.goal;
        else if((int)g_5==0)
            this.goal_5=this.goal;

        return new int[] {goal_1,goal_2,goal_3,goal_4,goal_5};
    }

    /**
     * Calls getNextGoal, which reloads state and recounts the non-zero milestones.
     */
    public int getGoalsNumber(String Date) {
        getNextGoal(Date);
        return goalsNumber;
    }

    /**
     * Loss counterpart of getGoalWeightPlus, with the same thresholds, subtracting the step size
     * from New_w instead of adding it.
     */
    private float getGoalWeight(float PGoal, float New_w) {
        if (New_w==0)
            return 0f;
        else if (!(PGoal / 5.0f < 1.80f))
            return New_w - 5;
        else if (!(PGoal / 4.0f < 1.75f))
            return New_w - 4;
        else if (!(PGoal / 4.0f < 1.75f))
            return New_w - 4;
        else if (!(PGoal / 3.0f < 1.66f))
            return New_w - 3;
        else if (!(PGoal / 2.0f <= 1.00f))
            return New_w - 2;
        return 0f;
    }

    /**
     * Defaults are false, an empty type and "20". The parse throws if a non-numeric time string
     * was stored.
     */
    private void getFast() {
        ifFast = state_panel.getBoolean("goal_fast",false);
        hourFastType = state_panel.getString("goal_fast_type","");
        FastTime  = Integer.parseInt(state_panel.getString("goal_fast_time","20"));
    }

    public boolean ifFast() {
        return  ifFast;

    }

    public String fastType() {
        return  hourFastType;

    }

    public int fastTime() {
        return  FastTime;

    }

    /**
     * apply writes asynchronously. FastTime is written back as getFast read it.
     */
    private void SaveFasting() {
        if (ifFast){
            editor.putBoolean("goal_fast", true);
            editor.putString("goal_fast_type", hourFastType);
            editor.putString("goal_fast_time", String.valueOf(FastTime));
            editor.apply();
        }
        else{
            editor.putBoolean("goal_fast", false);
            editor.apply();
        }
    }

    private void checkPremium() {
        premium = calcPremium.ifPremium();
    }

    /**
     * Walks six slots, the five from getGoals plus the final goal, each with its day offset from
     * part_7 to part_12. The first slot not yet reached decides the status: active before its
     * date, and near or needing a replan after it. getGoals may already hold the final goal in an
     * earlier slot, so the same weight can be tested with two offsets.
     */
    public MilestoneStatus getMilestoneStatus(String Date) {
        update_goal(Date);
        line_goal = false;

        if (goal == 0 || stop) {
            return new MilestoneStatus(MILESTONE_NO_GOAL, 0, 0, "", "", 0f, 0, false);
        }

        int[] goals = getGoals(Date);
        // Slot 6 is always the final goal, so finalGoal below is true only for c == 5.
        int[] weights = new int[] {goals[0], goals[1], goals[2], goals[3], goals[4], goal};
        int[] days = new int[] {
                addExtraIfExists(part_7, parseIntSafe(part_15)),
                addExtraIfExists(part_8, parseIntSafe(part_15)),
                addExtraIfExists(part_9, parseIntSafe(part_15)),
                addExtraIfExists(part_10, parseIntSafe(part_15)),
                addExtraIfExists(part_11, parseIntSafe(part_15)),
                addExtraIfExists(part_12, parseIntSafe(part_15))
        };
        // Holds the latest logged weight, which is compared against every target.
        float start_w = Float.parseFloat(weight);
        // Progress for the first slot is measured from the plan's start weight, then from each
        // target already reached.
        float previous_w = Float.parseFloat(part_5);

        for (int c = 0; c < 6; c++) {
            int days_index = days[c];
            int target_w = weights[c];
            // A slot with no day offset or no weight is skipped without moving previous_w.
            if (days_index <= 0 || target_w <= 0) continue;

            String targetMiladi = dateCalc.getAdd_DayDate(days_index, part_6);
            String targetPersian = dateCalc.getPersianDateFromMiladiSlash(targetMiladi);
            boolean achieved = isWeightTargetAchieved(start_w, target_w);
            boolean expired = isMiladiDateExpired(targetMiladi);
            int progress = getMilestoneProgressPercent(previous_w, start_w, target_w);
            boolean finalGoal = c == 5;

            if (!achieved) {
                if (!expired) {
                    return new MilestoneStatus(MILESTONE_ACTIVE, c + 1, target_w, targetMiladi, targetPersian, start_w, progress, finalGoal);
                }
                // Trace from 90 toward 85 at weight 88: progress is 2/5, or 40%. Once the date has
                // passed, 40 < 70 gives a replan status.
                if (progress >= 70) {
                    return new MilestoneStatus(finalGoal ? FINAL_GOAL_EXPIRED_NEAR : MILESTONE_EXPIRED_NEAR, c + 1, target_w, targetMiladi, targetPersian, start_w, progress, finalGoal);
                }
                return new MilestoneStatus(finalGoal ? FINAL_GOAL_EXPIRED_NEED_REPLAN : MILESTONE_EXPIRED_NEED_REPLAN, c + 1, target_w, targetMiladi, targetPersian, start_w, progress, finalGoal);
            }

            if (finalGoal) {
                return new MilestoneStatus(FINAL_GOAL_ACHIEVED, 6, target_w, targetMiladi, targetPersian, start_w, 100, true);
            }

            previous_w = target_w;
        }

        // Reached only when the final slot was skipped and every other slot was either reached or
        // skipped.
        return new MilestoneStatus(FINAL_GOAL_ACHIEVED, 6, goal, "", "", start_w, 100, true);
    }

    /**
     * Returns false when neither direction flag has been set.
     */
    private boolean isWeightTargetAchieved(float currentWeight, int targetWeight) {
        if (weight_loss) return currentWeight <= targetWeight;
        if (weight_gain) return currentWeight >= targetWeight;
        return false;
    }

    /**
     * With a loss from 90 to 85 at weight 88: steps 5, done 2, giving 40. Movement away from the
     * target clamps to 0, and overshoot clamps to 100.
     */
    private int getMilestoneProgressPercent(float previousTarget, float currentWeight, int targetWeight) {
        float steps = weight_loss ? previousTarget - targetWeight : targetWeight - previousTarget;
        float done = weight_loss ? previousTarget - currentWeight : currentWeight - previousTarget;

        if (steps <= 0) return 0;

        float percent = (done / steps) * 100f;
        if (percent < 0) percent = 0;
        if (percent > 100) percent = 100;
        return Math.round(percent);
    }

    /**
     * A target on today's date does not count as expired. Unparsable dates give false.
     */
    private boolean isMiladiDateExpired(String targetDate) {
        try {
            Date currentDate = convert_to_date(miladi_st_complete);
            Date targetDateObj = convert_to_date(targetDate);
            return currentDate != null && targetDateObj != null && currentDate.getTime() > targetDateObj.getTime();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Null, empty or non-numeric text all become 0.
     */
    private int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "30" with 7 extra days gives 37. A day value of 0 or a missing one stays 0, so the extra
     * days never turn an unused slot into a used one.
     */
    private int addExtraIfExists(String dayText, int extraDays) {
        int day = parseIntSafe(dayText);
        return day > 0 ? day + extraDays : 0;
    }

}
