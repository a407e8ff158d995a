/*
 * Shows one day's calorie balance and, for premium users who have a weight goal, a progress panel
 * with a weekly chart. onCreateView inflates the layout, then initial_component binds views,
 * fonts, preferences, databases and click handlers. On every onResume, Update loads the day's log
 * row and calculators for the date stored under "calori_day". setGoal then fills the formula
 * numbers and either the goal panel or a call-to-action panel. Update must run before setGoal,
 * because setGoal reads the act, tomorrow, premium, GoalCalc and caloriCalc fields that Update
 * sets. Sharing draws linearCaloriCounter into a bitmap, stores it in MediaStore and opens a share
 * chooser, asking for storage permission first on older Android versions.
 */
package ir.soldeno.mankan.food;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.makeramen.roundedimageview.RoundedImageView;

import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.CalersiCalculator;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.PremiumCalculator;
import ir.soldeno.mankan.calculator.WeightCalculator;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.goal.Goal_Calori;
import ir.soldeno.mankan.mana.MainActivity_mana;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class calori_counter extends Fragment {

    public static final int[] COLORFUL_PieChart = {
            Color.rgb(189, 142, 68), Color.rgb(170, 49, 194),
            Color.rgb(255, 102, 0)
    };
    /**
     * Set in onCreateView before anything else runs; every findViewById in this class goes through
     * it, so no method here may be called before the view is created.
     */
    public View rootView;
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;
    /**
     * Comes from the same default preferences file as state_panel, so mana_editor and state_editor
     * write to one store and share its keys.
     */
    private SharedPreferences mana_setting;
    private SharedPreferences.Editor mana_editor;
    /**
     * miladiDate_st is built once in initial_component as year/month/day with no zero padding.
     * ShamsiDate holds the current Shamsi date string from PersianDate.
     */
    private String TAG = "calori_counter_tag",ShamsiDate,miladiDate_st;
    private Date MiladiDate;
    private TextView metabolismTitle, metabolismNum,metabolismFormulaNum,foodTitle,foodNum,foodFormulaNum,workoutTitle,workoutNum,workoutFormulaNum,workoutFormulaPlus,formulaDesc,caloriSetting,mandehFormulaTitle,
    caloriSettingIslam,caloriSettingMilk,caloriSettingFoodMilk,caloriSettingPregnancy,mandehFormulaNum,
            TxtTitleChart,txtGoalBtn,shareBtn,reportBtn,TxtGoalHeader,txtGoalWeightTitle,txtGoalWeightNum,txtCurrentWeightTitle,txtCurrentWeightNum,TxtGoalStart,TxtGoalEnd,TxtStepGoalNum_1,TxtStepGoalNum_2,TxtStepGoalNum_3,TxtStepGoalNum_4,TxtStepGoalNum_5,TxtStepGoalNumEnd,TxtStepGoalNumStart;
    private Typeface typeface,typeface_Medium,typeface_Bold,icon;
    private boolean tomorrow; //اگر مقدارش ترو باشه یعنی داریم برای فرداش به تعداد کالری هایی کم اضافه اضافه نگاه میکنیم
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private boolean light_theme;
    private PremiumCalculator calcPremium = new PremiumCalculator();
    /**
     * Refreshed from PremiumCalculator at the start of every Update, so a change in subscription
     * shows on the next resume.
     */
    private boolean premium;
    private LineChart line_chart;
    private LinearLayout linearCaloriCounter;
    private RelativeLayout relativeGoal,relativeCtaGoal;
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_Food db;
    private DBController db_logs;
    /**
     * Holds the log row for myDate from db_logs. Its "id" and "act" entries are parsed as ints; a
     * missing or non-numeric "id" is what makes a date count as having no data.
     */
    private HashMap<String, String> logs;
    private DatabaseHandler_User db_main;
    private HashMap<String, String> user;
    /**
     * Rebuilt for myDate on each Update; setGoal, CtaGoal and ChargeGoal read goal data through
     * it.
     */
    private GoalCalculator GoalCalc;
    /**
     * Only built in setGoal when the tomorrow flag is set; otherwise the figures come from
     * caloriCalc.
     */
    private CalersiCalculator CalersiCalc;
    private ChartClass ChartCalc = new ChartClass();
    /**
     * act is parsed from the log row in Update. Together with ManualMeta it decides which part of
     * the formula row is hidden.
     */
    private int act, id_temp, bmr;
    /**
     * Both keys are read once, during view creation. A later change to the preference is not
     * picked up by onResume until the view is created again.
     */
    private String myDate,myDateTomorrow;
    private WeightCalculator WeightCalc = new WeightCalculator();
    private HashMap<String, Object> Food_db;
    private CaloriCalculator caloriCalc;
    private FontCalculator fontCalc = new FontCalculator();
    private String neck;
    private boolean ramadan = false;
    private RoundedImageView BannerTicketWorkout;
    /**
     * Registered inside initial_component, which runs during view creation. Fragments must
     * register result callers before they move past the CREATED state, so moving this call into
     * onResume or a click handler would throw.
     */
    private ActivityResultLauncher<String> ActivityResultLauncher;

    /**
     * The view is inflated without attaching because the fragment manager adds it to the container
     * itself. rootView must be assigned before initial_component runs, since that method looks up
     * every view through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.calori_counter, root, false);
        initial_component();
        return rootView;
    }

    /**
     * Runs once per view creation. It opens the preference store, creates the four database
     * helpers with the activity as context, reads the stored dates, binds views and fonts, and
     * installs the click handlers and the permission launcher. It only wires things up; no figures
     * are shown until onResume calls Update and setGoal.
     */
    public void initial_component() {
        state_panel = PreferenceManager.getDefaultSharedPreferences(getActivity());
        light_theme = state_panel.getBoolean("light_theme", true);
        // The helpers are only constructed here. db_custom is opened and closed around each single
        // query in GetSumCalori and GetSumWorkout, not kept open.
        db_custom = new DatabaseHandler_Food_Custom(getActivity());
        db_logs = new DBController(getActivity());
        logs = new HashMap<>();
        db_main = new DatabaseHandler_User(getActivity());
        user = new HashMap<>();
        db = new DatabaseHandler_Food(getActivity());

        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        icon = fontCalc.icon();

        /* Dates */
        ShamsiDate = PersianDate.getCurrentShamsidate();
        // Date.getYear counts years from 1900 and getMonth counts from zero, hence the +1900 and
        // +1. getDate is already the day of the month, and no zero padding is added, so a
        // single-digit month stays one character.
        MiladiDate = new Date();
        miladiDate_st = (MiladiDate.getYear() + 1900)+"/"+(MiladiDate.getMonth() + 1)+"/"+MiladiDate.getDate();
        mana_setting = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mana_editor = mana_setting.edit();
        ramadan = mana_setting.getBoolean("ramadan", false);
        state_editor = state_panel.edit();

        // Without a stored value both dates are empty strings. Update then asks db_logs for that
        // empty date, and if no usable "id" comes back the no-data toast is shown.
        myDate = state_panel.getString("calori_day","");
        myDateTomorrow = state_panel.getString("calori_day_tomorrow","");

        Log.d(TAG, "myDate: " + myDate);

        /* Views */
        reportBtn = (TextView)rootView.findViewById(R.id.Txt_Report);
        shareBtn = (TextView)rootView.findViewById(R.id.Txt_calori_share);
        metabolismTitle = (TextView) rootView.findViewById(R.id.Metabolism_title);
        metabolismNum = rootView.findViewById(R.id.Metabolism_num);
        foodTitle = (TextView) rootView.findViewById(R.id.food_title);
        foodNum = rootView.findViewById(R.id.food_num);
        workoutTitle = (TextView) rootView.findViewById(R.id.workout_title);
        workoutNum = rootView.findViewById(R.id.workout_num);
        caloriSetting = rootView.findViewById(R.id.txt_calori_setting);
        TxtGoalHeader = rootView.findViewById(R.id.Txt_goal_header);
        txtGoalWeightTitle = rootView.findViewById(R.id.txt_goal_weight_title);
        txtGoalWeightNum = rootView.findViewById(R.id.txt_goal_weight_num);
        txtCurrentWeightTitle = rootView.findViewById(R.id.txt_current_weight_title);
        txtCurrentWeightNum = rootView.findViewById(R.id.txt_current_weight_num);
        metabolismFormulaNum = rootView.findViewById(R.id.metabolism_formula_num);
        foodFormulaNum = rootView.findViewById(R.id.food_formula_num);
        workoutFormulaNum = rootView.findViewById(R.id.workout_formula_num);
        workoutFormulaPlus = rootView.findViewById(R.id.workout_formula_plus);
        mandehFormulaNum = rootView.findViewById(R.id.mandeh_formula_num);
        mandehFormulaTitle = rootView.findViewById(R.id.mandeh_formula_title);
        formulaDesc = rootView.findViewById(R.id.txt_formula_desc);
        TxtGoalStart = rootView.findViewById(R.id.txt_goal_start);
        TxtGoalEnd = rootView.findViewById(R.id.txt_goal_end);
        TxtTitleChart = rootView.findViewById(R.id.Txt_title_chart);
        txtGoalBtn = rootView.findViewById(R.id.txt_goal_btn);
        line_chart = rootView.findViewById(R.id.chart_goal);
        TxtStepGoalNumStart = rootView.findViewById(R.id.txt_goal_step_start);
        TxtStepGoalNum_1 = rootView.findViewById(R.id.txt_goal_step_1);
        TxtStepGoalNum_2 = rootView.findViewById(R.id.txt_goal_step_2);
        TxtStepGoalNum_3 = rootView.findViewById(R.id.txt_goal_step_3);
        TxtStepGoalNum_4 = rootView.findViewById(R.id.txt_goal_step_4);
        TxtStepGoalNum_5 = rootView.findViewById(R.id.txt_goal_step_5);
        TxtStepGoalNumEnd = rootView.findViewById(R.id.txt_goal_step_final);
        caloriSettingIslam = rootView.findViewById(R.id.txt_calori_setting_islam);
        caloriSettingMilk = rootView.findViewById(R.id.txt_calori_setting_milk);
        caloriSettingFoodMilk = rootView.findViewById(R.id.txt_calori_setting_milk_food);
        caloriSettingPregnancy = rootView.findViewById(R.id.txt_calori_setting_pregnancy);
        linearCaloriCounter = (LinearLayout) rootView.findViewById(R.id.linear_calori_counter);
        relativeGoal = (RelativeLayout) rootView.findViewById(R.id.relative_goal);
        relativeCtaGoal = (RelativeLayout)rootView.findViewById(R.id.relative_cta_goal);
        BannerTicketWorkout = rootView.findViewById(R.id.BannerTicketWorkout);


        /* Fonts */
        shareBtn.setTypeface(icon);
        metabolismTitle.setTypeface(typeface_Medium);
        metabolismNum.setTypeface(typeface_Bold);
        foodTitle.setTypeface(typeface_Medium);
        foodNum.setTypeface(typeface_Bold);
        workoutTitle.setTypeface(typeface_Medium);
        workoutNum.setTypeface(typeface_Bold);
        metabolismFormulaNum.setTypeface(typeface_Bold);
        foodFormulaNum.setTypeface(typeface_Bold);
        workoutFormulaNum.setTypeface(typeface_Bold);
        mandehFormulaNum.setTypeface(typeface_Bold);
        formulaDesc.setTypeface(typeface_Medium);
        mandehFormulaTitle.setTypeface(typeface_Medium);
        caloriSetting.setTypeface(typeface_Medium);
        TxtGoalHeader.setTypeface(typeface_Medium);
        txtGoalWeightTitle.setTypeface(typeface_Medium);
        txtGoalWeightNum.setTypeface(typeface_Bold);
        txtCurrentWeightTitle.setTypeface(typeface_Medium);
        txtCurrentWeightNum.setTypeface(typeface_Bold);
        TxtGoalStart.setTypeface(typeface_Medium);
        TxtGoalEnd.setTypeface(typeface_Medium);
        TxtTitleChart.setTypeface(typeface_Medium);
        txtGoalBtn.setTypeface(typeface_Medium);
        TxtStepGoalNum_1.setTypeface(typeface_Bold);
        TxtStepGoalNum_2.setTypeface(typeface_Bold);
        TxtStepGoalNum_3.setTypeface(typeface_Bold);
        TxtStepGoalNum_4.setTypeface(typeface_Bold);
        TxtStepGoalNum_5.setTypeface(typeface_Bold);
        TxtStepGoalNumStart.setTypeface(typeface_Bold);
        TxtStepGoalNumEnd.setTypeface(typeface_Bold);
        caloriSettingIslam.setTypeface(icon);
        caloriSettingMilk.setTypeface(icon);
        caloriSettingFoodMilk.setTypeface(icon);
        caloriSettingPregnancy.setTypeface(icon);
        /* Buttons */
        ActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        // Permission is granted. Continue the action or workflow in your app.
                        shareResult(linearCaloriCounter, "گزارش کالری شمار | مانکن");
                    } else {
                        MyToast("اجازه ذخیره سازی فعال نیست");
                    }
                });

        // Opens the goal screen. Returning from it resumes this fragment, so onResume rebuilds the
        // figures with any new goal.
        txtGoalBtn.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), Goal_Calori.class);
            startActivity(intent);
        });
        // Before Android 10 saving the image needs the storage permission, so without it the share
        // button asks through the launcher, which shares once it is granted.
        shareBtn.setOnClickListener(view -> {
           // The press animation starts before the permission check, so it plays whether the share
           // happens now or after the permission dialog.
           Animation _Animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
           shareBtn.startAnimation(_Animation);
           if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
               ActivityResultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
           else
               shareResult(linearCaloriCounter, "گزارش کالری شمار | مانکن");
        });
        // User details are read fresh on each click and also replace the user field. The uid value
        // is concatenated into the report query. If the map has no "uid" entry, Java string
        // concatenation inserts the text "null".
        reportBtn.setOnClickListener(view -> {
            HashMap<String, String> userDetails = db_main.getUserDetails();
            user = userDetails;
            String id = user.get("uid");
            String Report_link = "https://reports.example/report/index.php?unique_id="+id+"&report_type=calori_counter";
            Intent CTA = new Intent(getActivity(), CtaActivity.class);
            // CtaActivity gets the link plus a report_view flag set to true.
            CTA.putExtra("report_link",Report_link);
            CTA.putExtra("report_view",true);
            startActivity(CTA);
        });

        // Opens MainActivity_mana with an "open_ticket" extra naming the workout expert ticket.
        BannerTicketWorkout.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), MainActivity_mana.class);
            intent.putExtra("open_ticket","workout_expert");
            startActivity(intent);
        });
    }

    /**
     * Runs on every return to this fragment, so all figures are recomputed, for example after the
     * goal screen closes. Update sits outside the try block, so an exception it throws, such as an
     * unparsable "act", is not caught here.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.gc();
        Log.d(TAG, "onResume");
        Update();
        try {
            // The same id parse as in Update, repeated so setGoal is skipped when the row is
            // missing. For such a date, Update has already returned after its own toast, and this
            // parse fails again and shows the same message a second time.
            id_temp = Integer.parseInt(logs.get("id"));

            // The catch below also covers everything setGoal and set_theme do. Any runtime
            // exception in the goal panel, such as a short goals array, ends in the same no-data
            // toast instead of a crash.
            setGoal();

            set_theme();
        } catch (Exception e) {
             MyToast("اطلاعات این تاریخ موجود نیست");
        }
    }
    /**
     * Builds a custom toast from toast_layout with the medium font and the green background, shown
     * for a short time 50 pixels above the bottom. It dereferences getActivity(), so it must only
     * be called while the fragment is attached.
     */
    public void MyToast(String txt){
        LayoutInflater inflater = getActivity().getLayoutInflater();
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(R.id.toast_layout_root);
        View layout = inflater.inflate(R.layout.toast_layout, viewGroup);
        TextView text = layout.findViewById(R.id.text);
        text.setText(txt);
        text.setTypeface(typeface_Medium);
        text.setBackground(getResources().getDrawable(R.drawable.toast_background_green));
        Toast toast = new Toast(getActivity().getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Order matters here. Premium status and the tomorrow flag are read first, then the
     * calculators are rebuilt for myDate, then the log row is fetched. On a date without a log row
     * it returns early, so act and bmr keep their values from the previous run.
     */
    public void Update() {
        checkPremium();
        tomorrow = state_panel.getBoolean("tomorrow", false);
        GoalCalc = new GoalCalculator(myDate);
        caloriCalc = new CaloriCalculator(myDate);
        logs = db_logs.getLogsDetails(myDate,myDate);

        try {
            // parseInt throws NumberFormatException for a null or non-numeric id, and a null logs
            // map throws NullPointerException. Both land in this catch and end Update after a
            // toast.
            id_temp = Integer.parseInt(logs.get("id"));

        } catch (Exception e) {
            MyToast("اطلاعات این تاریخ موجود نیست");
            return;
        }

        // Unlike id, act is parsed without a guard. A row whose "act" is missing or not a number
        // throws here, and since onResume calls Update outside its try block, that exception is
        // not caught.
        act = Integer.parseInt(logs.get("act"));

        bmr = caloriCalc.myBmr();
        /* Workout sums by category group */
        GetSumWorkout(" = 'حمل و نقل' OR category = 'شغل' OR category = 'فعالیت خانه' OR category = 'موسیقی' OR category = 'مذهبی' OR category = 'استراحت' OR category = 'کالری دستی' OR category = 'اضافه شده'", myDate);
        GetSumWorkout("= 'پیاده روی'", myDate);
        GetSumWorkout(" = 'ماهیگیری' OR category = 'ورزش' OR category = 'دوچرخه' OR category = 'دویدن' OR category = 'رقص' OR category = 'تمرینات ورزشی'", myDate);

        /* Calories per meal */
        int sabaheh = GetSumCalori("صبحانه",myDate);
        int nahar = GetSumCalori("ناهار",myDate);
        int MiyanVDAhSobh = GetSumCalori("میان وعده صبح",myDate);
        int MiyanVDAhAsr = GetSumCalori("میان وعده عصر",myDate);
        int MiyanVDAhShab = GetSumCalori("میان وعده شب",myDate);
        int shob = GetSumCalori("شام",myDate);

        // The total of the six meal sums, in whole calories, since each sum is already rounded.
        int sum = sabaheh + nahar + MiyanVDAhSobh + MiyanVDAhAsr + MiyanVDAhShab + shob;
        // share of each meal in the day's calories, in percent
        if(sum != 0){
            int sabahehPercent = sabaheh * 100 / sum;
            int naharPercent = nahar * 100 / sum;
            int MiyanVDAhSobhPercent = MiyanVDAhSobh * 100 / sum;
            int MiyanVDAhAsrPercent = MiyanVDAhAsr * 100 / sum;
            int MiyanVDAhShabPercent = MiyanVDAhShab * 100 / sum;
            int shobPercent = shob * 100 / sum;
        }
    }

    /**
     * Opens db_custom, reads the calorie total for one meal on one date, and closes it again. The
     * helper returns a float, which Math.round rounds half up to an int, so 12.5 becomes 13.
     */
    public int GetSumCalori (String meal,String date) {
        db_custom.open();
        int count3more = Math.round(db_custom.getSumCalori(date,meal));
        db_custom.close();
        return count3more;
    }

    /* wrk is the condition appended to the category column */
    public int GetSumWorkout (String wrk,String date) {
        db_custom.open();
        int workout = Math.round(db_custom.getSumCalori_w(date,wrk));
        db_custom.close();
        return workout;
    }

    /**
     * Whole values become integer text, so 3.0 gives "3". Any non-whole value below 1, negatives
     * such as -0.5 included, becomes a fixed Persian word. Other values keep Float's own text, so
     * 2.5 gives "2.5". A null argument throws on unboxing.
     */
    private String ConvertDecimalNum(Float decimalgoal){
        String goalcalerisi;
        if(decimalgoal % 1 == 0){
            goalcalerisi = String.valueOf(Math.round(decimalgoal));
        }else if (decimalgoal < 1){
            goalcalerisi = "نصف";
        }else{
            goalcalerisi = String.valueOf(decimalgoal);
        }
        return goalcalerisi;
    }

    /**
     * Parses a yyyy/MM/dd string, adds day_ days and then one hour, and formats it back. A day_ of
     * -1 gives the day before, and a negative day_ moves back in time. If parsing fails, the
     * calendar keeps the current time, so the result is today moved by day_.
     */
    public String getDateGoal (int day_,String data){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(dateFormat.parse(data));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, day_);  // number of days to add
        c.add(Calendar.HOUR_OF_DAY, 1);
        data = dateFormat.format(c.getTime());
        return data;
    }
    /**
     * Returns the parsed Date at midnight of that day, or null when the string does not match
     * yyyy/MM/dd.
     */
    public Date getDateFormat (String finalDate_st){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(dateFormat.parse(finalDate_st));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date finalDateGoal = null;
        try {
            finalDateGoal = dateFormat.parse(finalDate_st);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDateGoal;
    }
    /**
     * Converts a Gregorian Date to its Shamsi text through PersianDate.
     */
    public String getPersianDate(Date DayTocalcat){
        return PersianDate.getCurrentShamsidate_convert(DayTocalcat);
    }

    /**
     * Shows a yes/no confirmation dialog with a transparent window background and no title. The No
     * button and the close icon both dismiss it. Fonts are set after the listeners, but before
     * show, so they apply on the first draw.
     */
    public void dialog_ask(final String id ) {
        Dialog Start_Edit_Dialog = new Dialog(getActivity());
        Start_Edit_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Start_Edit_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Start_Edit_Dialog.setContentView(R.layout.dialog_ask);

        TextView main_question_title = (TextView) Start_Edit_Dialog.findViewById(R.id.main_question_title);
        TextView main_button_No = (TextView) Start_Edit_Dialog.findViewById(R.id.main_button1);
        TextView main_button_Yes = (TextView) Start_Edit_Dialog.findViewById(R.id.main_button2);
        TextView Txt_close = (TextView) Start_Edit_Dialog.findViewById(R.id.Txt_close);

        main_question_title.setText(getResources().getString(R.string.food_remove_ask));
        main_button_Yes.setText("حذف می کنم");
        main_button_No.setText(getResources().getString(R.string.main_update_answer_no));

        // The Yes button's listener has an empty body.
        main_button_Yes.setOnClickListener(view -> {
        });
        main_button_No.setOnClickListener(view -> {
            Start_Edit_Dialog.dismiss();
        });
        Txt_close.setOnClickListener(view -> {
            Start_Edit_Dialog.dismiss();
        });

        /* Fonts */
        main_question_title.setTypeface(typeface_Medium);
        main_button_No.setTypeface(typeface_Medium);
        main_button_Yes.setTypeface(typeface_Medium);
        Txt_close.setTypeface(icon);

        Start_Edit_Dialog.show();
    }

    /**
     * Shows a single-text info dialog whose back icon dismisses it. Its background and title
     * handling match dialog_ask.
     */
    public void dialog_show_info(String desc) {
        Dialog show_info = new Dialog(getActivity());
        show_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        show_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show_info.setContentView(R.layout.text_dialog_layout);

        TextView Txt_desc_help = (TextView) show_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_help_ok_Icon = (TextView) show_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_help_ok_back = (TextView) show_info.findViewById(R.id.Txt_help_ok_back);

        /* Fonts */
        Txt_desc_help.setTypeface(typeface_Medium);
        Txt_help_ok_Icon.setTypeface(typeface_Medium);
        Txt_help_ok_back.setTypeface(icon);

        Txt_desc_help.setText(desc);
        Txt_help_ok_back.setOnClickListener(v -> show_info.dismiss());
        show_info.show();
    }

    /**
     * Inserts the bitmap into the MediaStore image collection with an empty title and description,
     * then parses the returned path into a Uri. When insertImage returns null, Uri.parse throws a
     * NullPointerException, which the catch turns into a null return. Callers must check for null,
     * as shareResult does.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "", "");
            return Uri.parse(path);
        } catch (Exception e) {
            String message = e.getMessage();
        }

        return null;
    }
    /**
     * The bitmap takes the view's current measured size. A view that has not been laid out has
     * width or height 0, and createBitmap throws for that, which is why shareResult draws from a
     * posted runnable. ARGB_8888 uses 4 bytes per pixel, so a 1080 by 2000 view needs about 8.6
     * MB.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
    /**
     * The background is filled first so areas that are transparent on screen come out in the
     * background colour in the image. The drawing is posted to the view's message queue so it runs
     * after the current frame's layout. The outer try only covers this setup; exceptions thrown
     * later inside the runnable are not caught by it.
     */
    private void shareResult(final View view, String desc) {
        try {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.BACKGROUND_COLOR));
            view.post(() -> {
                Bitmap viewBitmap = viewToBitmap(view);
                Uri uri = getImageUri(view.getContext(), viewBitmap);
                // A failed MediaStore insert stops here with a toast, and no chooser is opened.
                if (uri == null) {
                    MyToast("ذخیره تصویر ممکن نشد");
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_TEXT, desc);
                intent.setType("image/jpeg");
                // Without this flag, the receiving app could not read the content Uri that
                // MediaStore returned.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    // The chooser lets the user pick the target app. The catch covers a device
                    // with no app that handles ACTION_SEND.
                    startActivity(Intent.createChooser(intent, "اشتراک‌گذاری با..."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), "اپ اشتراک‌گذاری پیدا نشد", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e("ShareResult", "خطا در اشتراک‌گذاری", e);
        }
    }

    /**
     * Reads the goal state and the day's flags first, then chooses the calorie source. If tomorrow
     * is set, CalersiCalculator compares myDate with myDateTomorrow; otherwise CaloriCalculator
     * works on myDate. The results fill the formula row, and then either the goal panel (goal and
     * premium), the renewal panel (goal without premium) or the goal call-to-action panel is
     * shown.
     */
    private void setGoal() {
        boolean ifgoal = GoalCalc.if_goal(myDate);
        boolean ifchangedgoal = GoalCalc.ifWeightChange();
        boolean ifloss = GoalCalc.ifWeightLoss();
        int goal = GoalCalc.getWeightgoal(myDate);
        double _goal = GoalCalc.getDecimalWeightCurrent(myDate);
        int weightCurrent = GoalCalc.getWeightCurrent(myDate) ;
        int correctCalori = GoalCalc.getMyCalori(myDate);
        boolean milk_baby=caloriCalc.ifMilkBaby();
        boolean food_baby = caloriCalc.ifFood_baby();
        boolean pregnancy = caloriCalc.ifPregnancy();
        boolean caloriRamandan = caloriCalc.ifRamadan();

        /*Calori*/
        String energy ;
        String calori ;
        int barayand;

        if (tomorrow) {
            CalersiCalc = new CalersiCalculator(myDate, myDateTomorrow);

            energy = CalersiCalc.getEnergyCalersi();
            calori = CalersiCalc.getEnergyCalersi_w() ;
            // Both branches pass correctCalori, the target from GoalCalc, so the remaining value
            // is measured against the goal calories and not against bmr.
            barayand = CalersiCalc.getMandehCalersi(correctCalori);
        } else {
            energy = caloriCalc.getEnergy();
            calori = caloriCalc.getCalori() ;
            barayand = caloriCalc.getMandeh(correctCalori);
        }

        // The same target appears in the summary and in the formula row; food and workout values
        // below are mirrored the same way.
        metabolismNum.setText(String.valueOf(correctCalori));
        metabolismFormulaNum.setText(String.valueOf(correctCalori));
        foodNum.setText(energy);
        foodFormulaNum.setText(energy);
        workoutNum.setText(calori);
        workoutFormulaNum.setText(calori);
        mandehFormulaNum.setText(String.valueOf(barayand));


        // Only when act is 1 or lower and metabolism is not set by hand is the formula description
        // hidden. In every other case the workout term and its plus sign are hidden instead, so
        // exactly one of the two stays visible.
        if (act <= 1 && !caloriCalc.ManualMeta()){
            formulaDesc.setVisibility(View.GONE);
        }else {
            workoutFormulaNum.setVisibility(View.GONE);
            workoutFormulaPlus.setVisibility(View.GONE);
        }

        // A remaining value of 0 counts as excess, because only values above 0 get the "remaining"
        // title.
        checkBrayandCalori(barayand);

        /* Special calorie settings */
        if (milk_baby) {
            caloriSettingMilk.setTextColor(getResources().getColor(R.color.green_calori));
        }
        if (food_baby){
            caloriSettingFoodMilk.setTextColor(getResources().getColor(R.color.green_calori));
        }
        if (pregnancy){
            caloriSettingPregnancy.setTextColor(getResources().getColor(R.color.green_calori));
        }
        if (caloriRamandan){
            caloriSettingIslam.setTextColor(getResources().getColor(R.color.green_calori));
        }
        // The full goal panel needs both an active goal and premium. Either one missing sends
        // control to the else branch, which swaps in the call-to-action panel.
        if(ifgoal && premium){

            relativeGoal.setVisibility(View.VISIBLE);
            relativeCtaGoal.setVisibility(View.GONE);
            /* Step flags */
            final TextView FlagStepGoalA = rootView.findViewById(R.id.txt_flag_step_start);
            final TextView FlagStepGoal_1 = rootView.findViewById(R.id.txt_flag_step_1);
            final TextView FlagStepGoal_2 = rootView.findViewById(R.id.txt_flag_step_2);
            final TextView FlagStepGoal_3 = rootView.findViewById(R.id.txt_flag_step_3);
            final TextView FlagStepGoal_4 = rootView.findViewById(R.id.txt_flag_step_4);
            final TextView FlagStepGoal_5 = rootView.findViewById(R.id.txt_flag_step_5);
            /* Progress bars */
            final ProgressBar ProgressBar_goal_a = rootView.findViewById(R.id.ProgressBar_goal_start);
            final ProgressBar ProgressBar_goal_1 = rootView.findViewById(R.id.ProgressBar_goal_1);
            final ProgressBar ProgressBar_goal_2 = rootView.findViewById(R.id.ProgressBar_goal_2);
            final ProgressBar ProgressBar_goal_3 = rootView.findViewById(R.id.ProgressBar_goal_3);
            final ProgressBar ProgressBar_goal_4 = rootView.findViewById(R.id.ProgressBar_goal_4);
            final ProgressBar ProgressBar_goal_5 = rootView.findViewById(R.id.ProgressBar_goal_5);

            /* Step rows */
            final LinearLayout linearFlag = rootView.findViewById(R.id.linear_step_flag);
            final LinearLayout linearNumGoal = rootView.findViewById(R.id.linear_step_goal);
            final LinearLayout linearProgress = rootView.findViewById(R.id.linear_step_progress);
            final LinearLayout linearStepCountGoal = rootView.findViewById(R.id.linear_step_progress);
            final RelativeLayout linearControl = rootView.findViewById(R.id.linear_control_weight);

            final LinearLayout linearStepGoal_2 = rootView.findViewById(R.id.linear_step_goal_2);
            final RelativeLayout linearStepWeightCurrent = rootView.findViewById(R.id.relative_current_weight);

            // The goal weight is shown as an int, while the current weight uses the double from
            // getDecimalWeightCurrent. So the current weight can show a fraction, such as 84.5 kg,
            // while the step numbers and progress below use the int weightCurrent.
            txtGoalWeightNum.setText(goal+" kg");
            txtCurrentWeightNum.setText(_goal+" kg");

            // The chart methods reverse this list in place, so it should only be handed to one of
            // them per setGoal run.
            ArrayList<Entry> GoalCalciInWeek = GoalCalc.getGoalCaloriInWeek();
            if(ifchangedgoal){
                // All five slots of goals are read below no matter what goals_Number is, so
                // getGoals must return at least five values even when there are fewer sub-goals.
                final int goals[] = GoalCalc.getGoals(myDate);
                int goals_Number = GoalCalc.getGoalsNumber(myDate);
                int StartGoal = GoalCalc.getStartgoal(myDate);
                GoalCalc.getNextGoal(myDate);
                int NearGoalIndex = GoalCalc.getNearbyGoalIndex(myDate);
                String StartDate = GoalCalc.getStartDate(myDate);
                String FinalDate = GoalCalc.getEndDate(myDate);
                int GoalType = GoalCalc.goalSinosType();
                TxtStepGoalNumStart.setText(String.valueOf(StartGoal));

                TxtStepGoalNum_1.setText(String.valueOf(goals[0]));
                TxtStepGoalNum_2.setText(String.valueOf(goals[1]));
                TxtStepGoalNum_3.setText(String.valueOf(goals[2]));
                TxtStepGoalNum_4.setText(String.valueOf(goals[3]));
                TxtStepGoalNum_5.setText(String.valueOf(goals[4]));
                TxtStepGoalNumEnd.setText(String.valueOf(goal));

                TxtGoalStart.setText("شروع هدف: " + StartDate);
                TxtGoalEnd.setText("هدف نهایی: " + FinalDate);



                TxtStepGoalNum_1.setVisibility(View.VISIBLE);
                TxtStepGoalNum_2.setVisibility(View.VISIBLE);
                TxtStepGoalNum_3.setVisibility(View.VISIBLE);
                TxtStepGoalNum_4.setVisibility(View.VISIBLE);
                TxtStepGoalNum_5.setVisibility(View.VISIBLE);
                linearControl.setVisibility(View.INVISIBLE);
                linearFlag.setVisibility(View.VISIBLE);
                linearNumGoal.setVisibility(View.VISIBLE);
                linearStepCountGoal.setVisibility(View.VISIBLE);
                txtGoalBtn.setBackgroundResource(R.drawable.round_shape_all_green);
                linearStepWeightCurrent.setBackgroundResource(R.drawable.round_shape_all_full_green);

                // For weight loss, each bar's maximum is the drop between two neighbouring steps,
                // and its progress is how far the current weight is below that step's starting
                // weight. With start 90, steps 88/86/84/82/80, goal 78 and current 85, bars a and
                // 1 are full (5 and 3 are clamped down to 2), bar 2 is half full at 1 of 2, and
                // the later bars get negative progress, which ProgressBar clamps to 0.
                if(ifloss){// weight loss

                    ProgressBar_goal_a.setMax( StartGoal - goals[0] );
                    ProgressBar_goal_1.setMax( goals[0] - goals[1] );
                    ProgressBar_goal_2.setMax( goals[1] - goals[2] );
                    ProgressBar_goal_3.setMax( goals[2] - goals[3] );
                    ProgressBar_goal_4.setMax( goals[3] - goals[4] );
                    ProgressBar_goal_5.setMax( goals[4] - goal );

                    ProgressBar_goal_a.setProgress( StartGoal - weightCurrent );
                    ProgressBar_goal_1.setProgress( goals[0] - weightCurrent );
                    ProgressBar_goal_2.setProgress( goals[1] - weightCurrent );
                    ProgressBar_goal_3.setProgress( goals[2] - weightCurrent );
                    ProgressBar_goal_4.setProgress( goals[3] - weightCurrent );
                    ProgressBar_goal_5.setProgress( goals[4] - weightCurrent );

                    TxtGoalHeader.setText("هدف کاهش وزن");


                    Log.d(TAG, "setMax 3: "+( goals[2] - goals[3] ));
                    Log.d(TAG, "setProgress 3: "+( goals[2] - weightCurrent ));

                }else {// weight gain

                    ProgressBar_goal_a.setMax( goals[0] - StartGoal );
                    ProgressBar_goal_1.setMax( goals[1] - goals[0] );
                    ProgressBar_goal_2.setMax( goals[2] - goals[1] );
                    ProgressBar_goal_3.setMax( goals[3] - goals[2] );
                    ProgressBar_goal_4.setMax( goals[4] - goals[3] );
                    ProgressBar_goal_5.setMax( goal - goals[4] );

                    ProgressBar_goal_a.setProgress( weightCurrent -  StartGoal);
                    ProgressBar_goal_1.setProgress( weightCurrent - goals[0] );
                    ProgressBar_goal_2.setProgress( weightCurrent - goals[1] );
                    ProgressBar_goal_3.setProgress( weightCurrent - goals[2] );
                    ProgressBar_goal_4.setProgress( weightCurrent - goals[3] );
                    ProgressBar_goal_5.setProgress( weightCurrent - goals[4] );

                    TxtGoalHeader.setText("هدف افزایش وزن");
                }



                Log.d(TAG, "NearGoalIndex: "+NearGoalIndex);
                Log.d(TAG, "goals_1: "+goals[0]);
                Log.d(TAG, "goals_2: "+goals[1]);
                Log.d(TAG, "goals_3: "+goals[2]);
                Log.d(TAG, "goals_4: "+goals[3]);
                Log.d(TAG, "goals_5: "+goals[4]);
                Log.d(TAG, "goals: "+goal);

                /* Column widths follow the number of sub-goals */
                switch(goals_Number){
                    // With no sub-goals, only the start and end labels and a single bar remain.
                    // The lone bar fills the row because all its siblings are gone.
                    case 0:
                        //مرحله نداره
                        LinearLayout.LayoutParams param_goalA_0 = new LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                3);
                        TxtStepGoalNumStart.setLayoutParams(param_goalA_0);
                        TxtStepGoalNum_1.setVisibility(View.GONE); TxtStepGoalNum_2.setVisibility(View.GONE); TxtStepGoalNum_3.setVisibility(View.GONE);
                        TxtStepGoalNum_4.setVisibility(View.GONE);TxtStepGoalNum_5.setVisibility(View.GONE);
                        TxtStepGoalNumEnd.setLayoutParams(param_goalA_0);
                        ProgressBar_goal_a.setLayoutParams(param_goalA_0);
                        ProgressBar_goal_1.setVisibility(View.GONE);ProgressBar_goal_2.setVisibility(View.GONE);ProgressBar_goal_3.setVisibility(View.GONE);
                        ProgressBar_goal_4.setVisibility(View.GONE);ProgressBar_goal_5.setVisibility(View.GONE);
                        FlagStepGoalA.setLayoutParams(param_goalA_0);
                        FlagStepGoal_1.setVisibility(View.GONE);FlagStepGoal_2.setVisibility(View.GONE);
                        FlagStepGoal_3.setVisibility(View.GONE);FlagStepGoal_4.setVisibility(View.GONE);FlagStepGoal_5.setVisibility(View.GONE);
                        Log.d(TAG, "هدف فرعی ندارد");
                        break;

                    // One sub-goal: labels 1.5+3+1.5 and two bars of 3.
                    case 1 :
                        /*GOAL_1*/
                        LinearLayout.LayoutParams param_goalA = new LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1.5f);
                        TxtStepGoalNumStart.setLayoutParams(param_goalA);
                        TxtStepGoalNum_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,3)); TxtStepGoalNum_2.setVisibility(View.GONE); TxtStepGoalNum_3.setVisibility(View.GONE);
                        TxtStepGoalNum_4.setVisibility(View.GONE);TxtStepGoalNum_5.setVisibility(View.GONE);
                        TxtStepGoalNumEnd.setLayoutParams(param_goalA);
                        ProgressBar_goal_a.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,3)); ProgressBar_goal_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,3));ProgressBar_goal_2.setVisibility(View.GONE);ProgressBar_goal_3.setVisibility(View.GONE);
                        ProgressBar_goal_4.setVisibility(View.GONE);ProgressBar_goal_5.setVisibility(View.GONE);
                        FlagStepGoalA.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,3)); FlagStepGoal_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,3));FlagStepGoal_2.setVisibility(View.GONE);
                        FlagStepGoal_3.setVisibility(View.GONE);FlagStepGoal_4.setVisibility(View.GONE);FlagStepGoal_5.setVisibility(View.GONE);
                        Log.d(TAG, "1 هدف فرعی");
                        break;

                    // Two sub-goals: labels 1+2+2+1 and three bars of 2.
                    case 2 :
                        /*GOAL_2*/
                        LinearLayout.LayoutParams param_goal_2 = new LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1.0f);
                        TxtStepGoalNumStart.setLayoutParams(param_goal_2);
                        TxtStepGoalNum_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,2)); TxtStepGoalNum_2.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,2 )); TxtStepGoalNum_3.setVisibility(View.GONE);
                        TxtStepGoalNum_4.setVisibility(View.GONE);TxtStepGoalNum_5.setVisibility(View.GONE);
                        TxtStepGoalNumEnd.setLayoutParams(param_goal_2);
                        ProgressBar_goal_a.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,2)); ProgressBar_goal_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,2));ProgressBar_goal_2.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,2));ProgressBar_goal_3.setVisibility(View.GONE);
                        ProgressBar_goal_4.setVisibility(View.GONE);ProgressBar_goal_5.setVisibility(View.GONE);
                        FlagStepGoalA.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,2)); FlagStepGoal_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,2));FlagStepGoal_2.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,2));
                        FlagStepGoal_3.setVisibility(View.GONE);FlagStepGoal_4.setVisibility(View.GONE);FlagStepGoal_5.setVisibility(View.GONE);
                        Log.d(TAG, "2 هدف فرعی");
                        break;

                    case 3 :
                        /*GOAL_3*/
                        LinearLayout.LayoutParams param_goal_3 = new LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                0.75f);
                        TxtStepGoalNumStart.setLayoutParams(param_goal_3);
                        TxtStepGoalNum_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.5f)); TxtStepGoalNum_2.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.5f));
                        TxtStepGoalNum_3.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.5f)); TxtStepGoalNum_4.setVisibility(View.GONE);TxtStepGoalNum_5.setVisibility(View.GONE);
                        TxtStepGoalNumEnd.setLayoutParams(param_goal_3);
                        ProgressBar_goal_a.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.5f)); ProgressBar_goal_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.5f));ProgressBar_goal_2.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.5f));
                        ProgressBar_goal_3.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.5f)); ProgressBar_goal_4.setVisibility(View.GONE);ProgressBar_goal_5.setVisibility(View.GONE);
                        FlagStepGoalA.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.5f)); FlagStepGoal_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.5f));FlagStepGoal_2.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.5f));
                        FlagStepGoal_3.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.5f)); FlagStepGoal_4.setVisibility(View.GONE);FlagStepGoal_5.setVisibility(View.GONE);
                        Log.d(TAG, "3 هدف فرعی");
                        break;

                    // Four sub-goals: labels 0.6 plus four of 1.2 plus 0.6, and five bars of 1.2.
                    case 4 :
                        /*GOAL_4*/
                        LinearLayout.LayoutParams param_goal_4 = new LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                0.6f);
                        TxtStepGoalNumStart.setLayoutParams(param_goal_4);
                        TxtStepGoalNum_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f)); TxtStepGoalNum_2.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f));
                        TxtStepGoalNum_3.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f)); TxtStepGoalNum_4.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f));TxtStepGoalNum_5.setVisibility(View.GONE);
                        TxtStepGoalNumEnd.setLayoutParams(param_goal_4);
                        ProgressBar_goal_a.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f)); ProgressBar_goal_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f));ProgressBar_goal_2.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f));
                        ProgressBar_goal_3.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f)); ProgressBar_goal_4.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f));ProgressBar_goal_5.setVisibility(View.GONE);
                        FlagStepGoalA.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f)); FlagStepGoal_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f));FlagStepGoal_2.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f));
                        FlagStepGoal_3.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f)); FlagStepGoal_4.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1.2f));FlagStepGoal_5.setVisibility(View.GONE);
                        Log.d(TAG, "4 هدف فرعی");
                        break;

                    // Five sub-goals: labels 0.5 plus five of 1 plus 0.5, and six bars of 1.
                    case 5 :
                        /*GOAL_5*/
                        LinearLayout.LayoutParams param_goal_5 = new LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                0.5f);
                        TxtStepGoalNumStart.setLayoutParams(param_goal_5);
                        TxtStepGoalNum_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1)); TxtStepGoalNum_2.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1));
                        TxtStepGoalNum_3.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1)); TxtStepGoalNum_4.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1));TxtStepGoalNum_5.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1));
                        TxtStepGoalNumEnd.setLayoutParams(param_goal_5);
                        ProgressBar_goal_a.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1)); ProgressBar_goal_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1));ProgressBar_goal_2.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1));
                        ProgressBar_goal_3.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1)); ProgressBar_goal_4.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1));ProgressBar_goal_5.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1));
                        FlagStepGoalA.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1)); FlagStepGoal_1.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1));FlagStepGoal_2.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1));
                        FlagStepGoal_3.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1)); FlagStepGoal_4.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1));FlagStepGoal_5.setLayoutParams(new LinearLayout.LayoutParams(0 , ViewGroup.LayoutParams.WRAP_CONTENT ,1));
                        Log.d(TAG, "5 هدف فرعی");
                        break;
                } /*END GOAL*/

                /* Chart title by goal type */
                switch (GoalType) {
                    case 11:
                        TxtTitleChart.setText("فست ساعتی 16:8");
                        break;
                    case 12:
                        TxtTitleChart.setText("فست ساعتی 14:10");
                        break;
                    case 13:
                        TxtTitleChart.setText("فست ساعتی 12:12");
                        break;
                    case 2:
                        TxtTitleChart.setText("فست یک روز در میان");
                        break;
                    case 3:
                        TxtTitleChart.setText("فست روزانه 5:2");
                        break;
                    case 4:
                        TxtTitleChart.setText("فست روزانه آخر هفته +");
                        break;
                    case 5:
                        TxtTitleChart.setText("فست روزانه شخصی");
                        break;

                    default :
                        TxtTitleChart.setText("کالری شماری ثابت روزانه");
                        break;


                }


                // The weekly chart is drawn in the goal colour here; the control branch draws it
                // with ControlChartUpdate instead.
                ChangeChartUpdate(GoalCalciInWeek);

                /* Flag on the nearest sub-goal, passed steps greyed out */
                switch(NearGoalIndex){
                    case 0 :
                        FlagStepGoalA.setTypeface(icon);
                        FlagStepGoalA.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        FlagStepGoal_1.setTypeface(icon);
                        FlagStepGoal_1.setVisibility(View.VISIBLE);
                        TxtStepGoalNumStart.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_1.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        break;
                    case 2:
                        FlagStepGoal_2.setTypeface(icon);
                        FlagStepGoal_2.setVisibility(View.VISIBLE);
                        TxtStepGoalNumStart.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_1.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_2.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        break;
                    case 3:
                        FlagStepGoal_3.setTypeface(icon);
                        FlagStepGoal_3.setVisibility(View.VISIBLE);
                        TxtStepGoalNumStart.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_1.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_2.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_3.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        break;
                    case 4:
                        FlagStepGoal_4.setTypeface(icon);
                        FlagStepGoal_4.setVisibility(View.VISIBLE);
                        TxtStepGoalNumStart.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_1.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_2.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_3.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_4.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        break;
                    case 5:
                        FlagStepGoal_5.setTypeface(icon);
                        FlagStepGoal_5.setVisibility(View.VISIBLE);
                        TxtStepGoalNumStart.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_1.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_2.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_3.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_4.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
                        TxtStepGoalNum_5.setTextColor(getResources().getColor(R.color.TEXT_COLOR_2));
                        break;
                }

            }else {// weight control goal

                // Weight control shows the two-sided control row and hides the step rows, and the
                // button and current-weight badge switch to the peach drawables.
                linearControl.setVisibility(View.VISIBLE);
                linearFlag.setVisibility(View.INVISIBLE);
                linearNumGoal.setVisibility(View.INVISIBLE);
                linearStepCountGoal.setVisibility(View.INVISIBLE);
                linearStepGoal_2.setVisibility(View.INVISIBLE);
                txtGoalBtn.setBackgroundResource(R.drawable.round_shape_all_full_peach);
                linearStepWeightCurrent.setBackgroundResource(R.drawable.round_shape_all_full_peach);

                TextView control_weight_txt__num = rootView.findViewById(R.id.txt_num_control_weight);
                TextView control_weight_txt_flag = rootView.findViewById(R.id.txt_flag_control_weight);
                TextView control_weight_circle_flag = rootView.findViewById(R.id.txt_circle_control_weight);
                TextView control_weight_txt_extra_lose = rootView.findViewById(R.id.txt_extra_lose_weight);
                TextView control_weight_txt_extra_gain = rootView.findViewById(R.id.txt_extra_gain_weight);
                ProgressBar control_ProgressBar_lose = rootView.findViewById(R.id.ProgressBar_control_left);
                ProgressBar control_ProgressBar_gain = rootView.findViewById(R.id.ProgressBar_control_right);

                // Rotating the left bar by 180 degrees makes it fill from the centre towards the
                // left, mirroring the right bar, which fills from the centre towards the right.
                control_ProgressBar_lose.setRotation(180f);

                TxtGoalHeader.setText("هدف کنترل وزن");
                control_weight_txt__num.setText(String.valueOf(weightCurrent)+" کیلوگرم");


                // difference between current and goal weight
                int extra_gain_progress = (weightCurrent - goal);
                ControlChartUpdate(GoalCalciInWeek);
                if( extra_gain_progress > 0 ){
                    /*increase_gain_weight*/
                    control_weight_txt_extra_gain.setText(extra_gain_progress+" کیلوگرم اضافه وزن");
                    control_weight_txt_extra_lose.setVisibility(View.INVISIBLE);
                    control_ProgressBar_gain.setProgress(extra_gain_progress);

                }else
                if( extra_gain_progress == 0){
                    //goal ideal
                    TxtGoalStart.setVisibility(View.INVISIBLE);
                    TxtGoalEnd.setVisibility(View.INVISIBLE);
                }else {
                /*increase_loss_weight*/
                    control_weight_txt_extra_lose.setText(Math.abs(extra_gain_progress)+" کیلوگرم کاهش وزن");
                    control_weight_txt_extra_gain.setVisibility(View.INVISIBLE);
                    control_ProgressBar_lose.setProgress(Math.abs(extra_gain_progress));
                }

                /*Font*/
                control_weight_txt__num.setTypeface(typeface_Medium);
                control_weight_txt_extra_gain.setTypeface(typeface_Medium);
                control_weight_txt_extra_lose.setTypeface(typeface_Medium);
                control_weight_txt_flag.setTypeface(icon);
                control_weight_circle_flag.setTypeface(icon);
            }

        }else{
            // The call-to-action panel replaces the goal panel whenever the goal-and-premium check
            // above fails.
            relativeGoal.setVisibility(View.GONE);
            relativeCtaGoal.setVisibility(View.VISIBLE);

            if(ifgoal) {
                // goal exists but premium has expired
                ChargeGoal();
            }else{
                CtaGoal();
            }
        }

    }

    /**
     * Chooses the title over the remaining number. Positive values are labelled as remaining,
     * while zero and negative values are labelled as extra.
     */
    private void checkBrayandCalori(int barayand) {
        if(barayand > 0){
            mandehFormulaTitle.setText("مانده");
        }else{
            mandehFormulaTitle.setText("اضافه");
        }
    }


    /**
     * Asks the user to set a goal, based on the normal weight range. NormalLastWeight is called
     * first so the range and goal type below are computed from it. The button sends CtaActivity a
     * goal_id: "2" for control, "3" for gain, and "1" for anything else, loss included.
     */
    private void CtaGoal() {
        WeightCalc.NormalLastWeight();
        float weight_min = WeightCalc.baze_min_weight();
        float weight_max = WeightCalc.baze_max_weight();
        String GoalType = WeightCalc.WeightGoalType();
        int weight_current = GoalCalc.getWeightCurrent(myDate);
        TextView txtCtaDesc = (TextView) rootView.findViewById(R.id.Txt_cta_desc);
        TextView txtCtaIcon = (TextView) rootView.findViewById(R.id.Txt_cta_icon);
        TextView txtGoalBtnBack = (TextView) rootView.findViewById(R.id.txt_goal_cta_btn);
        TextView txtCtaGoalHeader = (TextView) rootView.findViewById(R.id.Txt_goal_cta_header);

        txtCtaGoalHeader.setTypeface(typeface_Medium);
        txtGoalBtnBack.setTypeface(typeface_Medium);
        txtCtaDesc.setTypeface(typeface_Medium);
        txtCtaIcon.setTypeface(icon);

        txtGoalBtnBack.setOnClickListener(view -> {

           if(GoalType.equalsIgnoreCase("control")){
               Intent intent = new Intent(getActivity(), CtaActivity.class);
               intent.putExtra("goal_id", String.valueOf(2));
               getActivity().startActivity(intent);
           }else if(GoalType.equalsIgnoreCase("gain")){
               Intent intent = new Intent(getActivity(), CtaActivity.class);
               intent.putExtra("goal_id", String.valueOf(3));
               getActivity().startActivity(intent);
           }else {
               Intent intent = new Intent(getActivity(), CtaActivity.class);
               intent.putExtra("goal_id", String.valueOf(1));
               getActivity().startActivity(intent);
           }
        });
        String desc = "";
        String desc2 = "";
        // For loss, the text counts kilograms above the rounded lower limit: current 85 and
        // minimum 72.4 give 85 - 72 = 13. For gain it counts up to the rounded upper limit.
        // Control has no number, and a type matching none of the three leaves the description
        // empty.
        if (GoalType.equalsIgnoreCase("loss"))
        {
            desc = "شما "+ (weight_current - Math.round(weight_min)) +" ";
            desc2 = getResources().getString(R.string.cta_desc_loss);

        } else if (GoalType.equalsIgnoreCase("gain")) {
            desc = "شما "+ (Math.round(weight_max) - weight_current)+" ";
            desc2 = getResources().getString(R.string.cta_desc_gain);



        } else if (GoalType.equalsIgnoreCase("control")) {
            desc2 = getResources().getString(R.string.cta_desc_control);

        }

        txtCtaDesc.setText(desc + desc2);
    }
    /**
     * Shown when a goal exists but premium is off. It swaps the panel's icon glyph, description
     * and button text for the renewal message, and the button opens IAB_reDirect with a gift_coin
     * extra of "-".
     */
    private void ChargeGoal() {
        String WeightType = WeightCalc.WeightGoalType();
        int weight_current = GoalCalc.getWeightCurrent(myDate);

        TextView txtCtaDesc = (TextView) rootView.findViewById(R.id.Txt_cta_desc);
        TextView txtCtaIcon = (TextView) rootView.findViewById(R.id.Txt_cta_icon);
        TextView txtGoalBtnBack = (TextView) rootView.findViewById(R.id.txt_goal_cta_btn);
        TextView txtCtaGoalHeader = (TextView) rootView.findViewById(R.id.Txt_goal_cta_header);
        txtCtaIcon.setText("\ue229");
        txtCtaGoalHeader.setTypeface(typeface_Medium);
        txtGoalBtnBack.setTypeface(typeface_Medium);
        txtCtaDesc.setTypeface(typeface_Medium);
        txtCtaIcon.setTypeface(icon);
        txtCtaDesc.setText("هدف کالری شماری فعال دارید، اما برای دسترسی به هدف باید اشتراک حساب خود را تمدید بفرمایید");
        txtGoalBtnBack.setText("تمدید اشتراک");
        txtGoalBtnBack.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), IAB_reDirect.class);
            intent.putExtra("gift_coin","-");
            startActivity(intent);
        });
    }

    /**
     * Draws the weekly line chart in the goal colour with touch turned off. The input list is
     * reversed in place, so the caller's list changes, and calling this twice on the same list
     * would restore the first order. The seven x-axis labels are the weekdays starting from
     * Saturday. The data set is styled after setData; this still applies because the chart draws
     * that same object on the next frame, which animateX triggers.
     */
    private void ChangeChartUpdate(ArrayList<Entry> input) {

        Collections.reverse(input);
        LineDataSet dataset = new LineDataSet(input, "کالری"); ArrayList<String> labels = new ArrayList<String>();
        labels.add("شنبه"); labels.add("یکشنبه"); labels.add("دوشنبه");labels.add("سه شنبه");labels.add("چهارشنبه");labels.add("پنجشنبه");labels.add("جمعه");
        final LineData data = new LineData(labels, dataset);
        // Point values are shown as rounded whole calories through MyValueFormatter.
        data.setValueFormatter(new MyValueFormatter());
        line_chart.setClickable(false);
        line_chart.setFocusableInTouchMode(false);
        line_chart.setFocusable(false);
        line_chart.setTouchEnabled(false);//All Touch Interaction
        line_chart.setData(data);
        dataset.setValueTextColor(getResources().getColor(R.color.TEXT_COLOR));
        dataset.setValueTextSize(13f);
        dataset.setValueTypeface(typeface_Bold);
        line_chart.setDescription("");
        line_chart.getXAxis().setGridColor(getResources().getColor(R.color.TEXT_COLOR_3));
        line_chart.getXAxis().setDrawAxisLine(false);
        line_chart.getXAxis().setTextColor(getResources().getColor(R.color.TEXT_COLOR));
        line_chart.getXAxis().setTypeface(typeface_Bold);
        line_chart.getXAxis().setYOffset(25);
        line_chart.getXAxis().setTextSize(10);
        // A skip count of 0 forces all seven weekday labels to be drawn even when they are
        // crowded.
        line_chart.getXAxis().setLabelsToSkip(0);
        line_chart.getAxisLeft().setEnabled(false);
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getLegend().setEnabled(false);
        line_chart.getLegend().setYEntrySpace(20f);
        dataset.setLineWidth(2f);
        dataset.setCircleRadius(5f);
        dataset.setCircleColor(getResources().getColor(R.color.green_calori));
        dataset.setCircleColorHole(getResources().getColor(R.color.green_calori));
        dataset.setColor(getResources().getColor(R.color.green_calori));

        dataset.setDrawCubic(true);

        line_chart.animateX(1000);

    }

    /**
     * Does the same as ChangeChartUpdate, with the control colour, a smaller medium-weight value
     * font and a larger label offset. It also reverses the caller's list in place.
     */
    private void ControlChartUpdate(ArrayList<Entry> input) {

        Collections.reverse(input);

        LineDataSet dataset = new LineDataSet(input, "کالری"); ArrayList<String> labels = new ArrayList<String>();
        labels.add("شنبه"); labels.add("یکشنبه"); labels.add("دوشنبه");labels.add("سه شنبه");labels.add("چهارشنبه");labels.add("پنجشنبه");labels.add("جمعه");

        final LineData data = new LineData(labels, dataset);
        data.setValueFormatter(new MyValueFormatter());
        line_chart.setClickable(false);
        line_chart.setFocusableInTouchMode(false);
        line_chart.setFocusable(false);
        line_chart.setTouchEnabled(false);//All Touch Interaction
        line_chart.setData(data);
        dataset.setValueTextColor(getResources().getColor(R.color.TEXT_COLOR));
        dataset.setValueTextSize(12f);
        dataset.setValueTypeface(typeface_Medium);
        line_chart.setDescription("");
        line_chart.getXAxis().setGridColor(getResources().getColor(R.color.TEXT_COLOR_3));
        line_chart.getXAxis().setDrawAxisLine(false);
        line_chart.getXAxis().setTextColor(getResources().getColor(R.color.TEXT_COLOR));
        line_chart.getXAxis().setTypeface(typeface_Medium);
        line_chart.getXAxis().setYOffset(30);
        line_chart.getXAxis().setTextSize(10);

        line_chart.getXAxis().setLabelsToSkip(0);
        line_chart.getAxisLeft().setEnabled(false);
        line_chart.getAxisRight().setEnabled(false);
        line_chart.getLegend().setEnabled(false);

        dataset.setLineWidth(2f);
        dataset.setCircleRadius(5f);
        dataset.setCircleColor(getResources().getColor(R.color.goal_control));
        dataset.setCircleColorHole(getResources().getColor(R.color.goal_control));
        dataset.setColor(getResources().getColor(R.color.goal_control));

        dataset.setDrawCubic(true);

        line_chart.animateX(1000);

    }

    /**
     * Animates a ProgressBar by linear interpolation between two values. The result is truncated
     * to an int: from 0 to 10 at an interpolated time of 0.35 gives 3.5, so progress 3.
     */
    public class ProgressBarAnimation_State extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float to;
        public ProgressBarAnimation_State( ProgressBar progressBar, float from, float to )  {
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }


        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }
    /**
     * Formats chart point values as rounded whole numbers: 1849.6 gives "1850", and 2.5 rounds
     * half up to "3".
     */
    public class MyValueFormatter implements ValueFormatter
    {
        @Override
        public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
            return "" + Math.round(v);
        }
    }
    /**
     * Stores the current subscription state in premium for setGoal to read.
     */
    private void checkPremium() {
        premium = calcPremium.ifPremium();
    }

    private void set_theme() {
    }

}
