/*
 * Builds and fills a minimal bottom sheet on this screen that sums up the day's calories.
 * StartMinimalBts inflates the sheet from a ViewStub, binds every view into the fields, applies
 * the typefaces and chooses a mode from foodPage. In the workout mode it hands off to
 * BtsMinimalHandle_w, which reads the food, workout, goal and remaining figures from the two
 * calculators for ShamsiDate. BtsMinimalHandle_w also splits the day's calories into three
 * category groups through GetSumWorkout, which wraps each query in its own database open and
 * close. The view fields stay null until StartMinimalBts has run, so the fill methods depend on
 * being called from it.
 */
package ir.soldeno.mankan.food;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;

/**
 * Turns off, for the whole class, the lint warning for integer division inside a floating-point
 * expression; the percentage lines below cast to int before dividing by sum.
 */
@SuppressWarnings("IntegerDivisionInFloatingPointContext")
public class FoodList extends AppCompatActivity {

    /**
     * Bold goes on the large figures and Medium on the titles and macro labels, both applied in
     * StartMinimalBts.
     */
    private Typeface typeface_Bold, typeface_Medium;

    /**
     * Assigned only after the sheet is inflated; its only callback logs state changes.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior_minimal;

    private LinearLayout LinearTitleBtsMinimal, linearPlateNumber, linearPlateGoal, LinearCaloriBts;
    private TextView carb_number_mini_bts, pro_number_mini_bts, fat_number_mini_bts, carb_goal_mini_bts, pro_goal_mini_bts, fat_goal_mini_bts,
            carb_title, pro_title, fat_title, foodNumber, foodNumberTitle, workoutNumber, workoutNumberTitle, mandehNumber, mandehNumberTitle, goalNumber, goalNumberTitle;
    private FrameLayout frameMacroBts;
    private ProgressBar Prog_carb_bts, Prog_pro_bts, Prog_fat_bts;
    /**
     * caloriCalc.start() runs before any of its getters are read, and goal is passed into
     * getMandeh, so mandeh is measured against that same goal.
     */
    private void BtsMinimalHandle_w() {

        //calculate and show
        caloriCalc.start();
        String CalFood = caloriCalc.getEnergy();
        String CalWorkout = caloriCalc.getCalori();
        final int goal = GoalCalc.getMyCalori(ShamsiDate);
        final int mandeh = caloriCalc.getMandeh(goal);

        GoalCalc.goal_calori(ShamsiDate);
        final int bmr_calori = GoalCalc.bmr_calori(ShamsiDate);
        foodNumber.setText(CalFood);
        workoutNumber.setText(CalWorkout);
        goalNumber.setText(String.valueOf(goal));
        mandehNumber.setText(String.valueOf(mandeh));

        LinearLayout linear_sum_title = findViewById(R.id.linear_sum_title);
        LinearLayout linear_workout_number = findViewById(R.id.linear_workout_number);
        // INVISIBLE rather than GONE keeps the space of the sum title and workout figure in the
        // layout; this happens when act is above 1 or ManualMeta() returns true.
        if (act>1 || caloriCalc.ManualMeta()){
            linear_sum_title.setVisibility(View.INVISIBLE);
            linear_workout_number.setVisibility(View.INVISIBLE);
        }

        // The carb, pro and fat rows are reused for three workout category groups, and only the
        // first group adds bmr_calori. Each search fragment starts with the comparison itself and
        // adds more categories with "OR category =".
        int carb_calori = GetSumWorkout(" = 'کالری دستی' OR category = 'اضافه شده'", ShamsiDate) + bmr_calori;
        int pro_calori = GetSumWorkout("= 'پیاده روی'", ShamsiDate);
        int fat_calori =  GetSumWorkout(" = 'تردمیل' OR category = 'ورزش حرفه ای' OR category = 'دوچرخه' OR category = 'دویدن' OR category = 'رقص' OR category = 'تمرینات ورزشی' OR category = 'شنا'", ShamsiDate);


        //percent of carb pro fat
        int carb_percent,pro_percent,fat_percent,sum;
        // Example: totals of 1500, 300 and 200 give a sum of 2000 and bars of 75, 15 and 10.
        // Integer division truncates, so totals of 1, 1 and 1 show 33 each, 99 in all.
        sum = carb_calori+ pro_calori+ fat_calori;
        // With a zero sum, integer division would throw ArithmeticException, so all three bars are
        // set to 0 instead.
        if ( sum != 0) {
            carb_percent = (int) (carb_calori*100.0) / sum;
            pro_percent = (int) (pro_calori*100.0) / sum;
            fat_percent = (int) (fat_calori*100.0) / sum;
        } else {
            carb_percent = 0 ;
            pro_percent = 0 ;
            fat_percent = 0 ;
        }

        Prog_carb_bts.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_blue));
        Prog_pro_bts.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_blue));
        Prog_fat_bts.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_blue));
        // A max of 100 lets each percentage be used directly as the progress value.
        Prog_carb_bts.setMax(100);
        Prog_pro_bts.setMax(100);
        Prog_fat_bts.setMax(100);
        Prog_carb_bts.setProgress(carb_percent);
        Prog_pro_bts.setProgress(pro_percent);
        Prog_fat_bts.setProgress(fat_percent);

        // The labels show the raw calorie totals, not the percentages.
        carb_number_mini_bts.setText(carb_calori + " Cal");
        pro_number_mini_bts.setText(pro_calori + " Cal");
        fat_number_mini_bts.setText(fat_calori + " Cal");
    }

    /**
     * Opens and closes the food database on every call, so BtsMinimalHandle_w's three sums use
     * three open/close cycles. The float total is rounded to the nearest int, e.g. 12.5 becomes 13
     * and 12.4 becomes 12.
     */
    public int GetSumWorkout(String search, String date){
        db_custom.open();
        int calori_number = Math.round(db_custom.getSumCalori_w(date,search));
        db_custom.close();
        return calori_number;
    }
    private void StartMinimalBts() {
        Log.d(TAG,"StartMinimalBts");
        // A ViewStub can be inflated only once, and a second inflate throws IllegalStateException,
        // so this method must run only once per activity.
        ViewStub stub = findViewById(R.id.ViewStub_minimal_bts);
        stub.setLayoutResource(R.layout.food_list_minimal_bts);
        View minimalBts = stub.inflate();

        // Lookups on the activity find these views because the inflated layout replaces the stub
        // in the activity's view tree.
        goalNumber=findViewById(R.id.Txt_goal_number);
        goalNumberTitle=findViewById(R.id.Txt_goal_number_title);
        foodNumber=findViewById(R.id.Txt_food_number);
        foodNumberTitle=findViewById(R.id.Txt_food_number_title);
        workoutNumber=findViewById(R.id.Txt_workout_number);
        workoutNumberTitle=findViewById(R.id.Txt_workout_number_title);
        mandehNumber=findViewById(R.id.Txt_mandeh_number);
        mandehNumberTitle=findViewById(R.id.Txt_mandeh_number_title);

        carb_title=findViewById(R.id.Txt_carb_title_bts);
        pro_title=findViewById(R.id.Txt_pro_title_bts);
        fat_title=findViewById(R.id.Txt_fat_title_bts);
        carb_number_mini_bts = findViewById(R.id.Txt_carb_number_minimal_bts);
        pro_number_mini_bts = findViewById(R.id.Txt_pro_number_minimal_bts);
        fat_number_mini_bts = findViewById(R.id.Txt_fat_number_minimal_bts);
        carb_goal_mini_bts = findViewById(R.id.Txt_carb_goal_minimal_bts);
        pro_goal_mini_bts = findViewById(R.id.Txt_pro_goal_minimal_bts);
        fat_goal_mini_bts = findViewById(R.id.Txt_fat_goal_minimal_bts);

        Prog_carb_bts =findViewById(R.id.PlateProgressBar_carb_bts);
        Prog_pro_bts =findViewById(R.id.PlateProgressBar_pro_bts);
        Prog_fat_bts =findViewById(R.id.PlateProgressBar_fat_bts);

        LinearCaloriBts= findViewById(R.id.linear_calori_bts);
        frameMacroBts = findViewById(R.id.frame_macro);
        LinearTitleBtsMinimal = findViewById(R.id.linear_plate_Title);
        linearPlateGoal = findViewById(R.id.linear_plate_Goal);
        linearPlateNumber = findViewById(R.id.linear_plate_number);

        goalNumber.setTypeface(typeface_Bold);
        goalNumberTitle.setTypeface(typeface_Medium);
        foodNumber.setTypeface(typeface_Bold);
        foodNumberTitle.setTypeface(typeface_Medium);
        workoutNumber.setTypeface(typeface_Bold);
        workoutNumberTitle.setTypeface(typeface_Medium);
        mandehNumber.setTypeface(typeface_Bold);
        mandehNumberTitle.setTypeface(typeface_Medium);

        carb_title.setTypeface(typeface_Medium);
        pro_title.setTypeface(typeface_Medium);
        fat_title.setTypeface(typeface_Medium);
        carb_number_mini_bts.setTypeface(typeface_Medium);
        pro_number_mini_bts.setTypeface(typeface_Medium);
        fat_number_mini_bts.setTypeface(typeface_Medium);
        carb_goal_mini_bts.setTypeface(typeface_Medium);
        pro_goal_mini_bts.setTypeface(typeface_Medium);
        fat_goal_mini_bts.setTypeface(typeface_Medium);
        //bottom sheet
        RelativeLayout bottomSheet = minimalBts.findViewById(R.id.bottom_sheet_minimal);
        bottomSheetBehavior_minimal = BottomSheetBehavior.from(bottomSheet);

        // Outside the food page, the goal row is removed and the title width is fixed at 260,
        // which LayoutParams reads as pixels, not dp.
        if (!foodPage){
            linearPlateGoal.setVisibility(View.GONE);

            ViewGroup.LayoutParams param = LinearTitleBtsMinimal.getLayoutParams();
            param.width = 260;
            LinearTitleBtsMinimal.setLayoutParams(param);
        }


        bottomSheetBehavior_minimal.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                Log.d(TAG, "onStateChanged: "+newState);
            }
            @Override
            public void onSlide(View bottomSheet, float slideOffset) { }
        });

        // In workout mode, ActivityMinimalBts runs before BtsMinimalHandle_w fills the figures.
        if (!foodPage) ActivityMinimalBts();
        if (foodPage) BtsMinimalHandle(); else BtsMinimalHandle_w();
    }



    /**
     * The date key passed to every calculator call and database query.
     */
    private String ShamsiDate;
    private String TAG = "FoodList_tag";
    private DatabaseHandler_Food_Custom db_custom;
    private CaloriCalculator caloriCalc;
    private GoalCalculator GoalCalc;
    /**
     * foodPage picks which fill method runs; an act value above 1 hides the workout totals.
     */
    private boolean foodPage; private int act;
}
