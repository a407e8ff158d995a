/*
 * Shows either a grid of single workouts or a panel of workout-program tiles, depending on the
 * "program_workout" intent extra. onCreate reads the extras, binds views and attaches click
 * handlers. onResume calls start(), which reloads workouts and programs from the workout database,
 * re-reads the premium flag and picks which view to show. The handlers read wProgram_list,
 * workout_list, workoutCalc and premium, which only start() fills, so taps depend on onResume
 * having run first. Depending on the program's "active" flag and premium status, a tap opens a
 * program or workout page, the purchase screen, or CtaActivity with the program description.
 */
package ir.soldeno.mankan.workout;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.makeramen.roundedimageview.RoundedImageView;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.ChallengeCalculator;
import ir.soldeno.mankan.calculator.ColorCalculate;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.PedometerCalculator;
import ir.soldeno.mankan.calculator.PremiumCalculator;
import ir.soldeno.mankan.calculator.WorkoutCalculator;
import ir.soldeno.mankan.calculator.calcVersion;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds its loaded lists and premium flag in fields that start() rebuilds on every resume and the
 * click lambdas read later.
 */
public class WorkoutList extends AppCompatActivity {

    private GoalCalculator goalCalc;
    private DatabaseHandler_User db;
    private String app_version, ShamsiDate, miladiDate_st, Desc, CtaId, Item;
    private TextView TxtBack;
    private ImageView foundation_light_active,cardio_go_active,total_abs_active,athenas_playbook_active,back_and_core_active;
    private DBController db_logs;
    private Context mcontext;
    private ScrollView scroll_help_lis;
    private HashMap<String, String> user, logs, logs_date;
    private LinearLayout lenearProgram;
    private boolean light_theme = false,program_workout;
    private Date MiladiDate;
    private calcVersion mVersion;
    private RoundedImageView foundation_light, cardio_go, total_abs, athenas_playbook , back_and_core ,cardiorespiratory;
    private SharedPreferences state_panel;
    private ChallengeCalculator chCalc;
    private int id_temp;
    private String TAG;
    private PedometerCalculator pedoCalc;
    private ColorCalculate myTheme;
    private FontCalculator fontCalc;
    private Typeface typeface,typeface_Medium,typeface_Bold,Icon;
    private WorkoutCalculator workoutCalc;
    private GridView workout_gridview;
    private UpdateLogsClass Uplogs;
    private int bottom_back, goal_id, program_id;
    /**
     * The default is replaced by the "workout_type" extra whenever an intent is present;
     * getWorkoutList treats "all" as no filter.
     */
    private String workout_type = "هوازی";
    /**
     * Both lists are filled by start(). In wProgram_list, position maps to a fixed tile: 0
     * foundation_light, 1 total_abs, 2 cardio_go, 3 athenas_playbook, 4 back_and_core, 5
     * cardiorespiratory.
     */
    private List<HashMap<String, Object>> workout_list, wProgram_list;
    private DatabaseHandler_workout workout_db;
    private PremiumCalculator calcPremium;
    /**
     * Set by checkPremium during start() and read by every click handler at tap time.
     */
    private boolean premium;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        light_theme = false;
        Uplogs = new UpdateLogsClass();
        mVersion = new calcVersion();
        chCalc = new ChallengeCalculator();
        pedoCalc = new PedometerCalculator();
        TAG = "CTAActivity";
        myTheme = new ColorCalculate();
        fontCalc = new FontCalculator();
        calcPremium = new PremiumCalculator();
        setContentView(R.layout.workout_list);

        Intent intent = getIntent();
        if (intent != null) {
            // Chooses between the program panel and the workout grid in start(); false when the
            // extra is absent.
            program_workout = intent.getBooleanExtra("program_workout", false);
            workout_type = intent.getStringExtra("workout_type");

        }
        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        // Only read here, so setColor on later resumes uses the value from creation.
        light_theme = state_panel.getBoolean("light_theme", false);

        TxtBack = (TextView) findViewById(R.id.body_actionbar_search_back_help);
        scroll_help_lis = (ScrollView) findViewById(R.id.scroll_help_lis);

        foundation_light = (RoundedImageView) findViewById(R.id.program_foundation_light);
        cardio_go = (RoundedImageView) findViewById(R.id.program_cardio_go);
        total_abs = (RoundedImageView) findViewById(R.id.program_total_abs);
        athenas_playbook = (RoundedImageView) findViewById(R.id.program_athenas_playbook);
        back_and_core = (RoundedImageView) findViewById(R.id.program_back_and_core);
        cardiorespiratory = (RoundedImageView) findViewById(R.id.program_cardiorespiratory);

        foundation_light_active = (ImageView) findViewById(R.id.program_foundation_light_active);
        cardio_go_active = (ImageView) findViewById(R.id.program_cardio_go_active);
        total_abs_active = (ImageView) findViewById(R.id.program_total_abs_active);
        athenas_playbook_active = (ImageView) findViewById(R.id.program_athenas_playbook_active);
        back_and_core_active = (ImageView) findViewById(R.id.program_back_and_core_active);

        lenearProgram = (LinearLayout) findViewById(R.id.linear_program);

        workout_gridview = (GridView) findViewById(R.id.workout_gridview);
        this.typeface = fontCalc.typeface();
        this.typeface_Medium = fontCalc.typeface_Medium();
        this.typeface_Bold = fontCalc.typeface_Bold();
        this.Icon = fontCalc.icon();
        TxtBack.setTypeface(Icon);
        MiladiDate = new Date();
        // Date.getYear counts years from 1900 and getMonth counts from zero, so both offsets turn
        // them into a calendar year and a 1-based month. The day is not zero-padded.
        miladiDate_st = MiladiDate.getYear() + 1900 + "/" +
                (MiladiDate.getMonth() + 1) + "/" +
                MiladiDate.getDate();

        TxtBack.setOnClickListener(view -> finish());
        final ColorStatusBar colorBar = new ColorStatusBar();
        int statusBarColor = R.color.STATUSBAR_BACK;
        // This status bar colour lasts only until onResume, where setColor replaces it based on
        // the theme.
        colorBar.darkenStatusBar(WorkoutList.this, statusBarColor);


        // Handles tile index 0. For an active program: with premium, it asks workoutCalc for the
        // current day (with 31 as the second argument) and opens the program page; without
        // premium, it opens the purchase screen. For an inactive program, it opens CtaActivity
        // with the id and description. program_id is sent as a String extra.
        foundation_light.setOnClickListener(view -> {
            String program_id = wProgram_list.get(0).get("id").toString();
            String active = wProgram_list.get(0).get("active").toString();
            String Desc = wProgram_list.get(0).get("desc").toString();
            if (active.equalsIgnoreCase("true")) {
                if (premium){
                    int program_day = workoutCalc.getProgramDay(Integer.parseInt(program_id), 31);
                    Intent intent1 = new Intent(WorkoutList.this, workout_program_master_page.class);
                    intent1.putExtra("program_id", program_id);
                    intent1.putExtra("program_day", program_day);
                    startActivity(intent1);
                }
                else {
                    Intent intent1 = new Intent(WorkoutList.this, IAB_reDirect.class);
                    intent1.putExtra("gift_coin", "-");
                    startActivity(intent1);
                }

            } else {
                Intent intent1 = new Intent(WorkoutList.this, CtaActivity.class);
                intent1.putExtra("program_id", program_id);
                intent1.putExtra("desc", Desc);
                startActivity(intent1);
            }

        });

        // Uses index 2, not 1, matching the order setActiveWorkout uses for the cardio_go marker.
        cardio_go.setOnClickListener(view -> {
            String program_id = wProgram_list.get(2).get("id").toString();
            String active = wProgram_list.get(2).get("active").toString();
            String Desc = wProgram_list.get(2).get("desc").toString();
            if (active.equalsIgnoreCase("true")) {
                if (premium){
                    int program_day = workoutCalc.getProgramDay(Integer.parseInt(program_id), 31);
                    Intent intent1 = new Intent(WorkoutList.this, workout_program_master_page.class);
                    intent1.putExtra("program_id", program_id);
                    intent1.putExtra("program_day", program_day);
                    startActivity(intent1);
                }
                else {
                    Intent intent1 = new Intent(WorkoutList.this, IAB_reDirect.class);
                    intent1.putExtra("gift_coin", "-");
                    startActivity(intent1);
                }

            } else {
                Intent intent1 = new Intent(WorkoutList.this, CtaActivity.class);
                intent1.putExtra("program_id", program_id);
                intent1.putExtra("desc", Desc);
                startActivity(intent1);
            }


        });
        // Uses index 1. Its routing is the same as the foundation_light tile.
        total_abs.setOnClickListener(view -> {
            String program_id = wProgram_list.get(1).get("id").toString();
            String active = wProgram_list.get(1).get("active").toString();
            String Desc = wProgram_list.get(1).get("desc").toString();
            if (active.equalsIgnoreCase("true")) {
                if (premium){
                    int program_day = workoutCalc.getProgramDay(Integer.parseInt(program_id), 31);
                    Intent intent1 = new Intent(WorkoutList.this, workout_program_master_page.class);
                    intent1.putExtra("program_id", program_id);
                    intent1.putExtra("program_day", program_day);
                    startActivity(intent1);
                }
                else {
                    Intent intent1 = new Intent(WorkoutList.this, IAB_reDirect.class);
                    intent1.putExtra("gift_coin", "-");
                    startActivity(intent1);
                }

            } else {
                Intent intent1 = new Intent(WorkoutList.this, CtaActivity.class);
                intent1.putExtra("program_id", program_id);
                intent1.putExtra("desc", Desc);
                startActivity(intent1);
            }

        });
        athenas_playbook.setOnClickListener(view -> {
            String program_id = wProgram_list.get(3).get("id").toString();
            String active = wProgram_list.get(3).get("active").toString();
            String Desc = wProgram_list.get(3).get("desc").toString();
            // The outer test already requires premium, so only an active program with premium
            // reaches the program page. Every other case, including an active program without
            // premium, goes to CtaActivity.
            if (active.equalsIgnoreCase("true") && premium) {
                if (premium){
                    int program_day = workoutCalc.getProgramDay(Integer.parseInt(program_id), 31);
                    Intent intent1 = new Intent(WorkoutList.this, workout_program_master_page.class);
                    intent1.putExtra("program_id", program_id);
                    intent1.putExtra("program_day", program_day);
                    startActivity(intent1);
                }
                else {
                    Intent intent1 = new Intent(WorkoutList.this, IAB_reDirect.class);
                    intent1.putExtra("gift_coin", "-");
                    startActivity(intent1);
                }

            } else {
                Intent intent1 = new Intent(WorkoutList.this, CtaActivity.class);
                intent1.putExtra("program_id", program_id);
                intent1.putExtra("desc", Desc);
                startActivity(intent1);
            }
        });
        back_and_core.setOnClickListener(view -> {
            String program_id = wProgram_list.get(4).get("id").toString();
            String active = wProgram_list.get(4).get("active").toString();
            String Desc = wProgram_list.get(4).get("desc").toString();
            // Same routing as the athenas_playbook tile, applied to index 4.
            if (active.equalsIgnoreCase("true") && premium) {
                if (premium){
                    int program_day = workoutCalc.getProgramDay(Integer.parseInt(program_id), 31);
                    Intent intent1 = new Intent(WorkoutList.this, workout_program_master_page.class);
                    intent1.putExtra("program_id", program_id);
                    intent1.putExtra("program_day", program_day);
                    startActivity(intent1);
                }
                else {
                    Intent intent1 = new Intent(WorkoutList.this, IAB_reDirect.class);
                    intent1.putExtra("gift_coin", "-");
                    startActivity(intent1);
                }

            } else {
                Intent intent1 = new Intent(WorkoutList.this, CtaActivity.class);
                intent1.putExtra("program_id", program_id);
                intent1.putExtra("desc", Desc);
                startActivity(intent1);
            }
        });

        // Index 5 opens the single-workout page in program mode rather than the program page. It
        // passes an empty workout_id, the current day as a string, and the name from
        // load_program_day_db. If the program is not active or the user is not premium, it goes to
        // CtaActivity.
        cardiorespiratory.setOnClickListener(view -> {

            String program_id = wProgram_list.get(5).get("id").toString();
            String active = wProgram_list.get(5).get("active").toString();
            String Desc = wProgram_list.get(5).get("desc").toString();
            if (active.equalsIgnoreCase("true") && premium) {
                int program_day = workoutCalc.getProgramDay(Integer.parseInt(program_id), 31);
                String program_name = workoutCalc.load_program_day_db(program_id);
                Intent intent1 = new Intent(WorkoutList.this, workout_master_page.class);
                intent1.putExtra("workout_id", "");
                intent1.putExtra("workout_day", String.valueOf(program_day));
                intent1.putExtra("program", true);
                intent1.putExtra("program_name", program_name);
                intent1.putExtra("program_id", program_id);
                startActivity(intent1);
            } else {
                Intent intent1 = new Intent(WorkoutList.this, CtaActivity.class);
                intent1.putExtra("program_id", program_id);
                intent1.putExtra("desc", Desc);
                startActivity(intent1);
            }
        });

        // position indexes workout_list, the same list the adapter renders, so the tapped cell and
        // the id match.
        workout_gridview.setOnItemClickListener((parent, view, position, id) -> {

            String temp_id = workout_list.get(position).get("id").toString();

            // Only the first workout is free for non-premium users
            if (!premium && !temp_id.equalsIgnoreCase("1")){
                Intent intent1 = new Intent(WorkoutList.this, IAB_reDirect.class);
                intent1.putExtra("gift_coin","-");
                startActivity(intent1);
                return;
            }

            Intent intent1 = new Intent(WorkoutList.this, workout_master_page.class);
            intent1.putExtra("workout_id", temp_id);
            startActivity(intent1);
        });
    }

    @Override
    public void onResume() {
        // start() runs on every resume, so data and premium state picked up after returning from a
        // purchase or program screen are reflected immediately.
        Log.i(TAG, "[workoutList] onResume");
        start();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void start() {

        // Creates the database helpers fresh on each resume; the user and log handlers use the
        // application context.
        mcontext = GClass.getAppContext();
        ShamsiDate = PersianDate.getCurrentShamsidate();
        db = new DatabaseHandler_User(mcontext);
        user = new HashMap<>();
        db_logs = new DBController(mcontext);
        logs = new HashMap<>();
        logs_date = new HashMap<>();
        workout_db = new DatabaseHandler_workout(this);
        workoutCalc = new WorkoutCalculator();
        logs = db_logs.getLogsDetails_last();
        logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        app_version = mVersion.getMankanVersion();
        // Requires a log row for today's Shamsi date. If logs_date has no "id", Integer.parseInt
        // throws a NumberFormatException and the screen fails to start.
        id_temp = Integer.parseInt(logs_date.get("id"));

        goalCalc = new GoalCalculator(ShamsiDate);

        // Both lists must be loaded before the grid adapter is built and before any tap.
        // getwProgramList also refreshes the active markers.
        getWorkoutList();
        getwProgramList();
        setColor();
        // Premium is refreshed after the lists, and before any click can read it, because clicks
        // only arrive once this method returns.
        checkPremium();

        if (program_workout){
            workout_gridview.setVisibility(View.GONE);
            lenearProgram.setVisibility(View.VISIBLE);
        }
        else {
            lenearProgram.setVisibility(View.GONE);
            workout_gridview.setVisibility(View.VISIBLE);
            // The adapter must be set before the height is fixed, and the height depends on
            // workout_list's size.
            TableOfWorkout();
            setListViewHeightBasedOnChildren(workout_gridview);
        }


    }

    /**
     * Builds a SimpleAdapter over workout_list with empty from/to arrays, so the base class binds
     * no fields and the overridden getView fills each cell.
     */
    public void TableOfWorkout() {

        String[] from = {};
        int[] to = {};

        SimpleAdapter adapter = new SimpleAdapter(this, workout_list,
                R.layout.list_icon, from, to) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Ensures that a View is recycled rather than newly inflated
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(
                            R.layout.workout_list_workout_grid, null);
                }

                ImageView img_icon = (ImageView) convertView.findViewById(R.id.img_head_list_w_state);
                TextView Txt_active = (TextView) convertView.findViewById(R.id.Txt_active);
                Txt_active.setTypeface(Icon);

                String Img, Active;

                Log.d(TAG, "workout_list position: " + position);
                Log.d(TAG, "workout_list : " + workout_list.size());
                Log.d(TAG, "workout_list: " + workout_list.get(position).get("active").toString());
                Active = workout_list.get(position).get("active").toString();
                // The drawable name is the row's "img" value plus "_h": a row with img "x" loads
                // "drawable/x_h". If no such resource exists, getIdentifier returns 0.
                Img = workout_list.get(position).get("img").toString() + "_h";

                String imageUri = "drawable/" + Img;
                img_icon.setImageResource(getResources().getIdentifier(imageUri, null, getPackageName()));


                // The active marker, drawn with the icon font, is shown only when "active" equals
                // "true" (case-insensitive). INVISIBLE keeps its space so cells stay aligned.
                if (Active.equalsIgnoreCase("true")) {
                    Txt_active.setVisibility(View.VISIBLE);
                } else {
                    Txt_active.setVisibility(View.INVISIBLE);
                }

                // The base call returns the same view without binding anything, because from and
                // to are empty.
                return super.getView(position, convertView, parent);
            }
        };


        workout_gridview.setAdapter(adapter);


    }


    /**
     * Sets a fixed grid height so it can sit inside the ScrollView without its own scrolling.
     * Three columns at 350 px per row is assumed. Up to three items one row is used, so four or
     * five items get two rows' height. For 7 items, ceil(7 / 3) = 3 rows, giving 1050 px.
     */
    private void setListViewHeightBasedOnChildren(GridView listView) {

        int round_int = 1;
        double myRound;

        if (workout_list.size() > 3) {
            // The count is held in a double so that dividing by 3 keeps the fraction for
            // Math.ceil. Integer division would turn 7/3 into 2 rows instead of 3.
            myRound = workout_list.size();
            myRound = myRound / 3;
            round_int = (int) Math.ceil(myRound);
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 350 is raw pixels, not dp, so the row height in dp varies with screen density.
        params.height = (round_int * 350);
        Log.d(TAG, "ViewHeight size: " + (round_int));
        Log.d(TAG, "ViewHeight round size: " + (Math.round(round_int)));
        listView.setLayoutParams(params);
    }


    /**
     * Opens the database, queries, and closes it again. setActiveWorkout must run after the query,
     * since it reads the new list.
     */
    private void getwProgramList() {

        wProgram_list = new ArrayList<>();
        workout_db.open();
        wProgram_list = workout_db.getTableOfSelectedProgram();
        workout_db.close();
        setActiveWorkout();
    }
    private void getWorkoutList() {

        workout_list = new ArrayList<>();
        workout_db.open();
        // "all" (case-insensitive) loads every workout; any other value filters on the "type"
        // column with that value.
        if (workout_type.equalsIgnoreCase("all")) {
            workout_list = workout_db.getTableOfWorkout();
        } else {
            workout_list = workout_db.getTableOfWorkout_Type(workout_type, "type");

        }
        Log.d(TAG, "workout_list: " + workout_list.toString());

        workout_db.close();


    }

    /**
     * A light theme gets a white status bar with the light-status-bar flag, so its icons draw
     * dark. Otherwise the bar uses Gray_7_1 and the flag is left as it is.
     */
    private void setColor() {
        if (light_theme) {
            final ColorStatusBar colorBar = new ColorStatusBar();
            int statusBarColor = R.color.white;
            colorBar.darkenStatusBar(WorkoutList.this, statusBarColor);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else {

            final ColorStatusBar colorBar = new ColorStatusBar();
            int statusBarColor = R.color.Gray_7_1;
            colorBar.darkenStatusBar(WorkoutList.this, statusBarColor);

        }
    }

    /**
     * First hides all five markers so that markers from an earlier resume do not linger. It then
     * shows the marker for each active program at indices 0 to 4; index 5 and above have no
     * marker.
     */
    private void setActiveWorkout() {

        foundation_light_active.setVisibility(View.GONE);
        total_abs_active.setVisibility(View.GONE);
        cardio_go_active.setVisibility(View.GONE);
        athenas_playbook_active.setVisibility(View.GONE);
        back_and_core_active.setVisibility(View.GONE);

        for (int i = 0; i < wProgram_list.size(); i++) {

            // "active" is compared as text, so only the value "true" in any case counts as active.
            if (wProgram_list.get(i).get("active").toString().equalsIgnoreCase("true")){

                switch (i) {
                    case 0:
                        foundation_light_active.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        total_abs_active.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        cardio_go_active.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        athenas_playbook_active.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        back_and_core_active.setVisibility(View.VISIBLE);
                        break;
                }
            }


        }


    }

    /**
     * Re-queried on each start() rather than cached, so a purchase made elsewhere takes effect on
     * the next resume.
     */
    private void checkPremium() {
        premium = calcPremium.ifPremium();
    }
}
