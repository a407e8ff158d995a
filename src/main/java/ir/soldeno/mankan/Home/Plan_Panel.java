/*
 * Builds the plan screen, a fragment of banners and horizontal carousels for calorie goals, macro
 * diets, fasting plans and workout programs, and sends each tap to a goal, macro, workout-list or
 * call-to-action screen. onCreateView inflates the layout and runs initial_component once, which
 * looks up views, sets up the layout managers and attaches every click listener. Each onResume
 * calls start(), which recomputes the goal flags, macro type and premium status, rebuilds the
 * three carousels, refreshes the badges and starts the arrow animations. The click handlers read
 * the fields cached by the most recent start(), so those values only refresh on resume, and
 * onPause stops the animators that start() created.
 */
package ir.soldeno.mankan.Home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.makeramen.roundedimageview.RoundedImageView;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.GoalPlanAdapter;
import ir.soldeno.mankan.adapter.ProgramWorkoutPlanAdapter;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.PremiumCalculator;
import ir.soldeno.mankan.calculator.StatusBarUtil;
import ir.soldeno.mankan.calculator.WristCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.goal.Goal_Calori;
import ir.soldeno.mankan.goal.Goal_Macro;
import ir.soldeno.mankan.workout.WorkoutList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Plan_Panel extends Fragment {
    private LinearLayout relative_base;
    private TextView GoalCaloriTitle, TxtMacroTitle, WorkoutTitle;
    // Calculator
    private FontCalculator fontCalc = new FontCalculator();
    private Typeface icon;
    /**
     * Current Shamsi date string from PersianDate, set in start() and passed to both
     * GoalCalculator instances so the flags and the badges are computed for the same day.
     */
    private String ShamsiDate;

    private PremiumCalculator calcPremium = new PremiumCalculator();
    private Typeface typeface, typeface_Bold, typeface_Medium;

    /**
     * light_theme is read from the default preferences in onCreateView; premium stays false until
     * checkPremium() runs in start(), so the gated banners open the call-to-action screen before
     * the first resume.
     */
    private boolean light_theme = false,premium;
    private RecyclerView FastDailyListView,FastHourListView,programListView;
    /**
     * Backing lists for the three carousels; each row is a HashMap with a "list_type" key plus
     * image and id entries, rebuilt from scratch on every resume.
     */
    private List<HashMap<String, Object>> fast_daily_list,fast_hour_list,program_workout_list;
    /**
     * start() sets these to null before the TableOf methods run, so each resume creates new
     * adapters over the newly built lists.
     */
    private RecyclerView.Adapter FastAdapter,HourFastAdapter,ProgramAdapter;
    /**
     * The *Active views are badges, shown for at most one calorie goal and at most one macro type;
     * imgArrow and imgArrowMacro are the animated arrows.
     */
    private ImageView gainActive,controlActive,lowCarbActive,muscleActive,ketoActive,ketoProActive,sugarActive,imgArrow,imgArrowMacro;
    /**
     * A new snap helper is created and attached on every resume by the matching TableOf method.
     */
    private SnapHelper snapHelper,snapHourHelper,snapProgramHelper;
    private SharedPreferences state_panel;
    /**
     * Holds the arrow animators started since the last resume, so onPause can cancel them all and
     * clear the list.
     */
    private final List<ObjectAnimator> arrowAnimators = new ArrayList<>();
    /**
     * Original labels of the two start buttons, captured once from the layout so setCaloriActive
     * and setMacroActive can restore them before deciding whether to override them.
     */
    private CharSequence workoutBtnText, macroBtnText;
    private static final String TAG = "Plan_Panel";
    /**
     * Created in start(); it is null until the first resume, and both setMacroActive and the macro
     * banner listeners call MacroType() on it.
     */
    private WristCalculator wristCalc;
    /**
     * Goal flags from GoalCalculator, refreshed in start(); each calorie banner opens Goal_Calori
     * only when its own flag and premium are both true.
     */
    private boolean weight_gain,weight_lose,stop;
    // Database
    private DatabaseHandler_workout workout_db;

    private RoundedImageView CaloriLossBanner, CaloriGainBanner, CaloriStopBanner, MacroCarbBanner, MacroMuscleBanner, MacroKetoBanner, MacroKetoProBanner, MacroSugarBanner, MacroManualBanner, WorkoutAbsBanner, WorkoutStrechBanner, WorkoutWellnessBanner, WorkoutYogaBanner, WorkoutCardioBanner, WorkoutAllBanner;

    /**
     * Empty public no-argument constructor, which the framework uses when it recreates the
     * fragment.
     */
    public Plan_Panel() {
    }

    /**
     * Inflated layout; every view lookup in this class, including the button lookups in the badge
     * setters and the toast root, goes through it.
     */
    public View rootView;

    /**
     * Only inflates the view and wires it up here; the data and the state-dependent views are
     * filled in onResume through start().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "[ACTIVITY] onCreateView");

        state_panel = PreferenceManager.getDefaultSharedPreferences(getActivity());
        light_theme = state_panel.getBoolean("light_theme", false);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.plan_panel, container, false);

        FastAdapter = null;
        HourFastAdapter = null;
        ContextThemeWrapper style = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);

        // Must run after rootView is assigned, since every findViewById in initial_component is
        // called on it.
        initial_component();

        return rootView;
    }

    /**
     * Caches fonts, resolves views, gives each RecyclerView a layout manager and attaches click
     * listeners; no list data is bound here, which start() does later.
     */
    public void initial_component() {

        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();

        icon = fontCalc.icon();

        //LinearLayout
        relative_base = rootView.findViewById(R.id.Relative_planePanel);

        // TextView
        GoalCaloriTitle = rootView.findViewById(R.id.txt_calori_counter);
        TxtMacroTitle = rootView.findViewById(R.id.txt_macro_title);
        WorkoutTitle = rootView.findViewById(R.id.txt_workout_title);

        // Banner
        CaloriLossBanner = rootView.findViewById(R.id.Weight_loss_pager);
        CaloriGainBanner = rootView.findViewById(R.id.Weight_gain_pager);
        CaloriStopBanner = rootView.findViewById(R.id.Weight_control_pager);
        MacroCarbBanner = rootView.findViewById(R.id.macro_low_carb_pager);
        MacroMuscleBanner = rootView.findViewById(R.id.macro_muscle_pager);
        MacroKetoProBanner = rootView.findViewById(R.id.macro_keto_pro_pager);
        MacroKetoBanner = rootView.findViewById(R.id.macro_keto_pager);
        MacroSugarBanner = rootView.findViewById(R.id.macro_sugar_pager);
        MacroManualBanner = rootView.findViewById(R.id.macro_manual_pager);
        WorkoutAbsBanner = rootView.findViewById(R.id.workout_abs_pager);
        WorkoutStrechBanner = rootView.findViewById(R.id.workout_strech_pager);
        WorkoutWellnessBanner = rootView.findViewById(R.id.workout_wellness_pager);
        WorkoutYogaBanner = rootView.findViewById(R.id.workout_yoga_pager);
        WorkoutCardioBanner = rootView.findViewById(R.id.workout_cardio_pager);
        WorkoutAllBanner = rootView.findViewById(R.id.workout_all_pager);

        //ActiveBadges
        lowCarbActive = rootView.findViewById(R.id.macro_low_carb_pager_active);
        muscleActive = rootView.findViewById(R.id.macro_muscle_pager_active);
        ketoActive = rootView.findViewById(R.id.macro_keto_pager_active);
        ketoProActive = rootView.findViewById(R.id.macro_keto_pro_pager_active);
        sugarActive = rootView.findViewById(R.id.macro_sugar_pager_active);
        gainActive = rootView.findViewById(R.id.calori_gain_pager_active);
        controlActive = rootView.findViewById(R.id.calori_control_pager_active);
        imgArrow = rootView.findViewById(R.id.img_arrow);
        imgArrowMacro = rootView.findViewById(R.id.img_arrow_macro);
        // Keep the layout's default button text so later overrides such as the "view goal" label
        // can be undone on the next resume.
        workoutBtnText = ((TextView) rootView.findViewById(R.id.btn_start_workout)).getText();
        macroBtnText = ((TextView) rootView.findViewById(R.id.btn_start_macro)).getText();
        
        
        // RecyclerView daily fast
        FastDailyListView = rootView.findViewById(R.id.RecyclerView_daily_fast);
        FastDailyListView.setHasFixedSize(true);
        // Linear Layout Manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, true);
        FastDailyListView.setLayoutManager(layoutManager);

        // RecyclerView hour fast
        FastHourListView = rootView.findViewById(R.id.RecyclerView_hour_fast);
        FastHourListView.setHasFixedSize(true);
        // Linear Layout Manager
        LinearLayoutManager layoutHourManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, true);
        FastHourListView.setLayoutManager(layoutHourManager);

        // RecyclerView program
        programListView = rootView.findViewById(R.id.RecyclerView_program);
        programListView.setHasFixedSize(true);
        // Linear Layout Manager
        LinearLayoutManager layoutProgramManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, true);
        programListView.setLayoutManager(layoutProgramManager);


        // Set Font Type
        GoalCaloriTitle.setTypeface(typeface_Bold);
        TxtMacroTitle.setTypeface(typeface_Bold);
        WorkoutTitle.setTypeface(typeface_Bold);


        // Set OnClicks

        CaloriLossBanner.setOnClickListener(view -> {
            if (weight_lose && premium) {
                Intent showCalori = new Intent(getActivity(), Goal_Calori.class);
                showCalori.putExtra("goal_type", 1);
                getActivity().startActivity(showCalori);
            } else {
                Intent showCta = new Intent(getActivity(), CtaActivity.class);
                showCta.putExtra("goal_id", String.valueOf(1));
                getActivity().startActivity(showCta);
            }
        });
        CaloriGainBanner.setOnClickListener(view -> {
            if (weight_gain && premium) {
                Intent showCalori = new Intent(getActivity(), Goal_Calori.class);
                showCalori.putExtra("goal_type", 3);
                getActivity().startActivity(showCalori);
            } else {
                Intent showCta = new Intent(getActivity(), CtaActivity.class);
                showCta.putExtra("goal_id", String.valueOf(3));
                getActivity().startActivity(showCta);
            }
        });
        CaloriStopBanner.setOnClickListener(view -> {
            if (stop && premium) {
                Intent showCalori = new Intent(getActivity(), Goal_Calori.class);
                showCalori.putExtra("goal_type", 2);
                getActivity().startActivity(showCalori);
            } else {
                Intent showCta = new Intent(getActivity(), CtaActivity.class);
                showCta.putExtra("goal_id", String.valueOf(2));
                getActivity().startActivity(showCta);
            }
        });
        // The macro banners map MacroType() values 1 to 6 onto call-to-action goal_id "4" to "9";
        // for example, a premium user with MacroType() 2 who taps the muscle banner opens
        // Goal_Macro, while any other user gets CtaActivity with goal_id "5".
        MacroCarbBanner.setOnClickListener(view -> {
            if ((wristCalc.MacroType() == 1) && premium) {
                Intent showMacro = new Intent(getActivity(), Goal_Macro.class);
                getActivity().startActivity(showMacro);
            } else {
                Intent show_cta = new Intent(getActivity(), CtaActivity.class);
                show_cta.putExtra("goal_id", String.valueOf(4));
                getActivity().startActivity(show_cta);
            }

        });
        MacroMuscleBanner.setOnClickListener(view -> {
            if ((wristCalc.MacroType() == 2) && premium) {
                Intent showMacro = new Intent(getActivity(), Goal_Macro.class);
                getActivity().startActivity(showMacro);
            } else {
                Intent show_cta = new Intent(getActivity(), CtaActivity.class);
                show_cta.putExtra("goal_id", String.valueOf(5));
                getActivity().startActivity(show_cta);
            }
        });
        MacroKetoBanner.setOnClickListener(view -> {
            if ((wristCalc.MacroType() == 3) && premium) {
                Intent showMacro = new Intent(getActivity(), Goal_Macro.class);
                getActivity().startActivity(showMacro);
            } else {
                Intent show_cta = new Intent(getActivity(), CtaActivity.class);
                show_cta.putExtra("goal_id", String.valueOf(6));
                getActivity().startActivity(show_cta);
            }
        });
        MacroKetoProBanner.setOnClickListener(view -> {
            if ((wristCalc.MacroType() == 4) && premium) {
                Intent showMacro = new Intent(getActivity(), Goal_Macro.class);
                getActivity().startActivity(showMacro);
            } else {
                Intent show_cta = new Intent(getActivity(), CtaActivity.class);
                show_cta.putExtra("goal_id", String.valueOf(7));
                getActivity().startActivity(show_cta);
            }
        });
        MacroSugarBanner.setOnClickListener(view -> {
            if ((wristCalc.MacroType() == 5) && premium) {
                Intent showMacro = new Intent(getActivity(), Goal_Macro.class);
                getActivity().startActivity(showMacro);
            } else {
                Intent show_cta = new Intent(getActivity(), CtaActivity.class);
                show_cta.putExtra("goal_id", String.valueOf(8));
                getActivity().startActivity(show_cta);
            }
        });
        // The manual banner goes to Goal_Macro only for MacroType() 6, the same case in which
        // setMacroActive relabels the macro button instead of showing a badge.
        MacroManualBanner.setOnClickListener(view -> {
            if ((wristCalc.MacroType() == 6) && premium) {
                Intent showMacro = new Intent(getActivity(), Goal_Macro.class);
                getActivity().startActivity(showMacro);
            } else {
                Intent show_cta = new Intent(getActivity(), CtaActivity.class);
                show_cta.putExtra("goal_id", String.valueOf(9));
                getActivity().startActivity(show_cta);
            }
        });

        // The workout banners are not gated by premium; each opens WorkoutList with
        // program_workout false and a category string in workout_type, and the all-workouts banner
        // below passes the literal "all".
        WorkoutAbsBanner.setOnClickListener(view -> {
            Intent show_workout = new Intent(getActivity(), WorkoutList.class);
            show_workout.putExtra("program_workout", false);
            show_workout.putExtra("workout_type", "قدرتی");
            getActivity().startActivity(show_workout);
        });
        WorkoutStrechBanner.setOnClickListener(view -> {
            Intent show_workout = new Intent(getActivity(), WorkoutList.class);
            show_workout.putExtra("program_workout", false);
            show_workout.putExtra("workout_type", "کششی");
            getActivity().startActivity(show_workout);
        });
        WorkoutWellnessBanner.setOnClickListener(view -> {
            Intent show_workout = new Intent(getActivity(), WorkoutList.class);
            show_workout.putExtra("program_workout", false);
            show_workout.putExtra("workout_type", "سلامتی");
            getActivity().startActivity(show_workout);
        });
        WorkoutYogaBanner.setOnClickListener(view -> {
            Intent show_workout = new Intent(getActivity(), WorkoutList.class);
            show_workout.putExtra("program_workout", false);
            show_workout.putExtra("workout_type", "یوگا");
            getActivity().startActivity(show_workout);
        });
        WorkoutCardioBanner.setOnClickListener(view -> {
            Intent show_workout = new Intent(getActivity(), WorkoutList.class);
            show_workout.putExtra("program_workout", false);
            show_workout.putExtra("workout_type", "هوازی");
            getActivity().startActivity(show_workout);
        });
        WorkoutAllBanner.setOnClickListener(view -> {
            Intent show_workout = new Intent(getActivity(), WorkoutList.class);
            show_workout.putExtra("program_workout", false);
            show_workout.putExtra("workout_type", "all");
            getActivity().startActivity(show_workout);
        });


    }

    /**
     * Per-resume refresh: it recreates the helpers, recomputes the state the click listeners read,
     * rebuilds the carousel data and adapters, and restarts the arrow animations.
     */
    private void start() {

        workout_db = new DatabaseHandler_workout(getActivity());
        wristCalc = new WristCalculator();
        FastAdapter = null;
        HourFastAdapter = null;
        ProgramAdapter = null;


        // Read once per resume and reused by setCaloriActive, so the flags and the badges agree
        // even if the day changes while the screen is open.
        ShamsiDate = PersianDate.getCurrentShamsidate();
        GoalCalculator goalCalc = new GoalCalculator(ShamsiDate);

        weight_lose = goalCalc.ifWeightLoss();
        weight_gain = goalCalc.ifWeightGain();
        stop = goalCalc.if_stop();
        // setColor runs before the lists are built, so the status bar is styled even if a later
        // step throws.
        setColor();

        // The two fast lists are static and built before their adapters are created in TableOfFast
        // and TableOfHourFast.
        setDailyFastList();
        setHourFastList();
        
        TableOfFast();
        TableOfHourFast();
        setCaloriActive();
        // Depends on wristCalc having been created above; calling it before that would throw a
        // NullPointerException.
        setMacroActive();
        checkPremium();
        // setProgramList reads through workout_db, so it must run after the database handler is
        // created at the top of this method.
        setProgramList();
        TableOfProgram();
        // Paired with the loop in onPause, so at most one set of arrow animators runs per resume.
        startArrowAnimation(imgArrow);
        startArrowAnimation(imgArrowMacro);
    }


    
    
    private void startArrowAnimation(View target) {
        // The arrow nudges 8 px left and back over 700 ms, repeating forever. A new animator is
        // started on each resume, and onPause cancels the running ones.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", 0f, -8f, 0f);
        // The 700 ms is one full cycle of 0 to -8 and back to 0, and INFINITE repeats it until
        // onPause cancels it.
        animator.setDuration(700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        // Recorded so onPause can cancel it.
        arrowAnimators.add(animator);
    }

    /**
     * Restores the default button text and hides both badges, then applies only the first true
     * flag in the order loss, gain, control. Weight loss has no badge, so it relabels the workout
     * button instead.
     */
    private void setCaloriActive() {
        TextView txt_btn = rootView.findViewById(R.id.btn_start_workout);
        txt_btn.setText(workoutBtnText);
        gainActive.setVisibility(View.INVISIBLE);
        controlActive.setVisibility(View.INVISIBLE);

        GoalCalculator goalCalc = new GoalCalculator(ShamsiDate);
        // These checks use a new GoalCalculator built from the same ShamsiDate as the fields set
        // in start(), so they are expected to match weight_lose, weight_gain and stop.
        if (goalCalc.ifWeightLoss()) {
            txt_btn.setText("مشاهده هدف");
        } else if (goalCalc.ifWeightGain()) {
            gainActive.setVisibility(View.VISIBLE);
        } else if (goalCalc.if_stop()) {
            controlActive.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides all five macro badges and restores the button text first, so a change of macro type
     * between resumes leaves no stale badge or label.
     */
    private void setMacroActive() {
        lowCarbActive.setVisibility(View.INVISIBLE);
        muscleActive.setVisibility(View.INVISIBLE);
        ketoActive.setVisibility(View.INVISIBLE);
        ketoProActive.setVisibility(View.INVISIBLE);
        sugarActive.setVisibility(View.INVISIBLE);
        TextView txt_btn = rootView.findViewById(R.id.btn_start_macro);
        txt_btn.setText(macroBtnText);

        // Values 1 to 5 each show one badge, 6 relabels the macro button, and any other value,
        // such as 0, leaves every badge hidden and the default text in place.
        int macroType = wristCalc.MacroType();
        switch (macroType) {
            case 1: {
                lowCarbActive.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                muscleActive.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                ketoActive.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                ketoProActive.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                sugarActive.setVisibility(View.VISIBLE);
                break;
            }
            case 6: {
                txt_btn.setText("مشاهده تنظیمات");
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Five rows: a header at index 0, goal rows with goal_id "4", "5" and "6", and the same header
     * again at index 4, so with the reversed layout a header sits at both ends of the carousel.
     */
    private void setDailyFastList() {
        fast_daily_list = new ArrayList<>();

        HashMap<String, Object> map = new HashMap<>();
        map.put("list_type", "goal_header");
        map.put("img", "img_fast_daily_text");
        map.put("goal_id", "0");
        // The explicit indices equal the current list size each time, so every add() call here
        // just appends.
        fast_daily_list.add(0, map);

        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("list_type", "goal");
        map1.put("img", "img_fast_daily_1_h");
        map1.put("goal_id", "4");
        fast_daily_list.add(1, map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("list_type", "goal");
        map2.put("img", "img_fast_daily_2_h");
        map2.put("goal_id", "5");
        fast_daily_list.add(2, map2);


        HashMap<String, Object> map3 = new HashMap<>();
        map3.put("list_type", "goal");
        map3.put("img", "img_fast_daily_3_h");
        map3.put("goal_id", "6");
        fast_daily_list.add(3, map3);

        HashMap<String, Object> map4 = new HashMap<>();
        map4.put("list_type", "goal_header");
        map4.put("img", "img_fast_daily_text");
        map4.put("goal_id", "0");
        fast_daily_list.add(4, map4);
    }

    /**
     * Same shape as the daily list, with header rows at both ends and goal rows carrying goal_id
     * "7", "8" and "9".
     */
    private void setHourFastList() {
        fast_hour_list = new ArrayList<>();

        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("list_type", "goal_header");
        map1.put("img", "img_fast_hour_text");
        map1.put("goal_id", "0");
        fast_hour_list.add(0, map1);

        HashMap<String, Object> map = new HashMap<>();
        map.put("list_type", "goal");
        map.put("img", "img_fast_hour_1_h");
        map.put("goal_id", "7");
        fast_hour_list.add(1, map);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("list_type", "goal");
        map2.put("img", "img_fast_hour_2_h");
        map2.put("goal_id", "8");
        fast_hour_list.add(2, map2);


        HashMap<String, Object> map3 = new HashMap<>();
        map3.put("list_type", "goal");
        map3.put("img", "img_fast_hour_3_h");
        map3.put("goal_id", "9");
        fast_hour_list.add(3, map3);

        HashMap<String, Object> map4 = new HashMap<>();
        map4.put("list_type", "goal_header");
        map4.put("img", "img_fast_hour_text");
        map4.put("goal_id", "0");
        fast_hour_list.add(4, map4);
    }

    /**
     * Builds six program rows whose fixed ids "1" to "6" pair with rows 0 to 5 of the
     * selected-program table. The table must return at least six rows with non-null active, desc
     * and type values, or get() or toString() throws.
     */
    private void setProgramList() {
        // The database is opened only for this read and closed before the list is built, so the
        // rest of the method works on the returned in-memory rows.
        workout_db.open();
        List<HashMap<String, Object>> table_selected_program = workout_db.getTableOfSelectedProgram();
        workout_db.close();

        program_workout_list = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("list_type", "program_workout");
        map.put("program", "foundation_light");
        map.put("img", "img_program_foundation_light");
        map.put("program_id", "1");
        // The active, desc and type values are stored as strings, whatever type the database
        // handler returned.
        map.put("active", table_selected_program.get(0).get("active").toString());
        map.put("desc", table_selected_program.get(0).get("desc").toString());
        map.put("type", table_selected_program.get(0).get("type").toString());
        program_workout_list.add(0, map);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("list_type", "program_workout");
        map2.put("program", "total_abs");
        map2.put("img", "img_program_total_abs");
        map2.put("program_id", "2");
        map2.put("active", table_selected_program.get(1).get("active").toString());
        map2.put("desc", table_selected_program.get(1).get("desc").toString());
        map2.put("type", table_selected_program.get(1).get("type").toString());
        program_workout_list.add(1, map2);

        HashMap<String, Object> map3 = new HashMap<>();
        map3.put("list_type", "program_workout");
        map3.put("program", "cardio_go");
        map3.put("img", "img_program_cardio_go");
        map3.put("program_id", "3");
        map3.put("active", table_selected_program.get(2).get("active").toString());
        map3.put("desc", table_selected_program.get(2).get("desc").toString());
        map3.put("type", table_selected_program.get(2).get("type").toString());
        program_workout_list.add(2, map3);

        HashMap<String, Object> map4 = new HashMap<>();
        map4.put("list_type", "program_workout");
        map4.put("program", "athenas_playbook");
        map4.put("img", "img_program_athenas_playbook");
        map4.put("program_id", "4");
        map4.put("active", table_selected_program.get(3).get("active").toString());
        map4.put("desc", table_selected_program.get(3).get("desc").toString());
        map4.put("type", table_selected_program.get(3).get("type").toString());
        program_workout_list.add(3, map4);

        HashMap<String, Object> map5 = new HashMap<>();
        map5.put("list_type", "program_workout");
        map5.put("program", "back_and_core");
        map5.put("img", "img_program_back_and_core");
        map5.put("program_id", "5");
        map5.put("active", table_selected_program.get(4).get("active").toString());
        map5.put("desc", table_selected_program.get(4).get("desc").toString());
        map5.put("type", table_selected_program.get(4).get("type").toString());
        program_workout_list.add(4, map5);

        HashMap<String, Object> map6 = new HashMap<>();
        map6.put("list_type", "program_workout");
        map6.put("program", "cardiorespiratory");
        map6.put("img", "img_program_cardiorespiratory");
        map6.put("program_id", "6");
        map6.put("active", table_selected_program.get(5).get("active").toString());
        map6.put("desc", table_selected_program.get(5).get("desc").toString());
        map6.put("type", table_selected_program.get(5).get("type").toString());
        program_workout_list.add(5, map6);
    }

    /**
     * The notify branch runs only when an adapter already exists; after start() clears the field,
     * a new GoalPlanAdapter is created and set instead.
     */
    private void TableOfFast() {

        if (FastAdapter != null) {
            FastAdapter.notifyDataSetChanged();
        } else {
            FastAdapter = new GoalPlanAdapter(getActivity(), fast_daily_list, false);
            FastDailyListView.setAdapter((GoalPlanAdapter)FastAdapter);
        }
        // LinearSnapHelper.attachToRecyclerView throws IllegalStateException when the view already
        // has an OnFlingListener, and the previous resume's helper installed one, so it is cleared
        // before attaching a new helper.
        FastDailyListView.setOnFlingListener(null);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(FastDailyListView);
    }

    private void TableOfHourFast() {

        if (HourFastAdapter != null) {
            HourFastAdapter.notifyDataSetChanged();
        } else {
            HourFastAdapter = new GoalPlanAdapter(getActivity(), fast_hour_list, false);
            FastHourListView.setAdapter((GoalPlanAdapter)HourFastAdapter);
        }
        // Same reason as in TableOfFast: the old fling listener is removed so the new snap helper
        // can attach on every resume.
        FastHourListView.setOnFlingListener(null);
        snapHourHelper = new LinearSnapHelper();
        snapHourHelper.attachToRecyclerView(FastHourListView);
    }

    private void TableOfProgram() {

        if (ProgramAdapter != null) {
            ProgramAdapter.notifyDataSetChanged();
        } else {
            ProgramAdapter = new ProgramWorkoutPlanAdapter(getActivity(), program_workout_list, false);
            programListView.setAdapter((ProgramWorkoutPlanAdapter)ProgramAdapter);
        }
        // Cleared so that the snap helper created on the previous resume does not block this
        // attach.
        programListView.setOnFlingListener(null);
        snapProgramHelper = new LinearSnapHelper();
        snapProgramHelper.attachToRecyclerView(programListView);
    }

    /**
     * Returns false when there is no active network, and true when the active network is connected
     * or in the middle of connecting.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "[ACTIVITY] onResume");
        // The screen state is rebuilt on every resume, so goal, macro or premium changes made on
        // another screen show up when the user returns.
        start();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "[ACTIVITY] onPause");
        // Cancelling stops the infinite arrow animations while the fragment is paused; clearing
        // the list prevents the next resume from cancelling animators that have already ended.
        for (ObjectAnimator animator : arrowAnimators) {
            animator.cancel();
        }
        arrowAnimators.clear();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "[ACTIVITY] onDestroy");
        super.onDestroy();
    }

    /**
     * Dark status bar icons are requested only for the light theme; the status bar color itself is
     * set on every call.
     */
    private void setColor() {

        if (light_theme) {
            StatusBarUtil.setStatusBarIconColor(getActivity().getWindow(), getActivity().getWindow().getDecorView(), true);
        }
        ColorStatusBar color = new ColorStatusBar();
        color.darkenStatusBar(getActivity(), R.color.FORGROUND_COLOR);

        setTheme();
    }

    /**
     * Shows a long toast with the custom layout and medium font, placed 120 px above the bottom
     * edge; it needs an attached activity and an inflated rootView.
     */
    public void MyToast(String txt) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, rootView.findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(txt);
        text.setTypeface(typeface_Medium);
        Toast toast = new Toast(getActivity().getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
    
    /**
     * The result is cached in premium, which every calorie and macro banner listener checks at tap
     * time.
     */
    private void checkPremium() {
        premium = calcPremium.ifPremium();
    }
    
    private void setTheme() {
    }
}
