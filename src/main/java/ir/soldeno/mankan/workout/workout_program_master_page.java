/*
 * Displays one multi-day workout program, chosen by the "program_id" and "program_day" intent
 * extras, as a list of day rows under a header with the program's details. Each resume runs Start,
 * which reloads the program's details and its per-day rows from the workout database, works out
 * the current day and its duration, and sets the type colours that the row builder reads when it
 * draws each row. Tapping a row opens that day's workout page, and the play button starts the
 * current day. The header's five info tabs share one text panel, with at most one tab open at a
 * time. An options dialog can reset every day's stored progress, after which Start runs again.
 */
package ir.soldeno.mankan.workout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.WeightCalculator;
import ir.soldeno.mankan.calculator.WorkoutCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class workout_program_master_page extends AppCompatActivity {

    private final static String TAG = "ir.soldeno.mankan.program";
    private TextView Txt_desc_title, Txt_desc_icon, Txt_focus_title, Txt_focus_icon, Txt_type_title, Txt_type_icon, Txt_level_title, Txt_level_icon, Txt_muscle_title, Txt_muscle_icon;
    private TextView Txt_set, Txt_time, Txt_play, Txt_back, Txt_desc, Txt_play_back , Txt_difi;
    /**
     * The 1-based day the user is on, from WorkoutCalculator.getNewProgramDay in Start. It picks
     * today's row from program_list, decides which row shows its start button, and is passed to
     * the play-back page.
     */
    private int workout_day;
    private LinearLayout linear_desc_icon;
    private RelativeLayout relative_desc_txt;
    /**
     * type, focus, level, muscle and desc record which info tab is open; reset_desc_txt clears all
     * five, so at most one stays true. tone, cardio and yoga are set in Start from the program's
     * type.
     */
    private boolean focus = false, level = false, muscle = false, desc = false, tone = false, cardio = false, stretch = false, wellness = false, yoga = false, yuga = false, type = false;
    private String w_name, w_id, w_level, w_difi, w_focus, w_muscle, w_exe_num, w_type, w_desc , w_img , w_key ;
    /**
     * Sets per round at the user's level. Start sets it for the current day, but each row's
     * getView also overwrites it, so after drawing it holds the last drawn row's value.
     */
    private int w_set;
    private ImageView BtnMore, img_muscle,img_head;
    private SharedPreferences workout_setting;
    private SharedPreferences.Editor editor;
    private Dialog dialog_info;
    private String weight, height, database_name;
    private float bmi;
    private String set_l_1, set_l_2, set_l_3;
    private HashMap<String, Object> program_hash;
    private HashMap<String, String> logs, logs_date;
    private DatabaseHandler_workout workout_db;
    private RelativeLayout relative_target_1, relative_target_2, relative_target_3;
    private DatabaseHandler_User db;
    /**
     * Day passed in by the caller, 0 when the extra is missing. Rows before this day get the gray
     * background, and the first load scrolls to it.
     */
    private int program_day;
    private Typeface Icon, Yekan;
    private DBController db_logs;
    private PowerManager.WakeLock wakeLock;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private View header;
    private ListView workout_listView;
    private int targetType = 0;
    /**
     * One map per program day, in day order, so day N is at index N - 1.
     */
    private List<HashMap<String, Object>> program_list;
    private WeightCalculator weightCalculator = new WeightCalculator();
    private String program_id;
    /**
     * Total seconds of the current day's exercises for one round, summed in Start.
     */
    private float all_time;
    /**
     * COLOR and DARK_COLOR are set in Start and read by the row adapter each time it builds a row.
     */
    private int COLOR, WHITE, DARK_COLOR,SEMI_COLOR;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.workout_program_master_layout);

        // If the extras are absent, program_id stays null and program_day stays 0.
        Intent intent = getIntent();
        if (intent != null) {
            program_id = intent.getStringExtra("program_id");
            program_day = intent.getIntExtra("program_day", 0);
        }


        Yekan = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/socicon.ttf");

        Txt_play_back = findViewById(R.id.Txt_play_master_workout_back);
        Txt_play = findViewById(R.id.Txt_play_master_workout);
        Txt_back = findViewById(R.id.txtBack_master_workout);
        Txt_desc_title = findViewById(R.id.Txt_desc_title);
        Txt_desc_icon = findViewById(R.id.Txt_desc_icon);
        Txt_muscle_title = findViewById(R.id.Txt_muscle_title);
        Txt_muscle_icon = findViewById(R.id.Txt_muscle_icon);
        Txt_level_title = findViewById(R.id.Txt_level_title);
        Txt_level_icon = findViewById(R.id.Txt_level_icon);
        Txt_focus_title = findViewById(R.id.Txt_focus_title);
        Txt_focus_icon = findViewById(R.id.Txt_focus_icon);
        Txt_type_title = findViewById(R.id.Txt_type_title);
        Txt_type_icon = findViewById(R.id.Txt_type_icon);
        Txt_set = findViewById(R.id.Txt_set_num);
        Txt_time = findViewById(R.id.Txt_time_num);
        Txt_difi = findViewById(R.id.Txt_difi);
        BtnMore = findViewById(R.id.TxtMore_master_workout_header);
        img_muscle = findViewById(R.id.Img_muscle);
        img_head = findViewById(R.id.img_head_workout);
        linear_desc_icon = findViewById(R.id.linear_desc_icon);
        relative_desc_txt = findViewById(R.id.relative_desc_txt);
        Txt_desc = findViewById(R.id.Txt_desc_workout);
        workout_listView = findViewById(R.id.workout_list);

        // The header is inflated against the list so it gets list layout params, but it is not
        // attached. It is added before any adapter is set, which older Android versions require.
        header = getLayoutInflater().inflate(R.layout.list_header_top_program, workout_listView, false);
        workout_listView.addHeaderView(header);

        Txt_play_back.setTypeface(Icon);
        Txt_play.setTypeface(Icon);
        Txt_back.setTypeface(Icon);


        Txt_desc_icon.setTypeface(Icon);
        Txt_muscle_icon.setTypeface(Icon);
        Txt_level_icon.setTypeface(Icon);
        Txt_focus_icon.setTypeface(Icon);

        Txt_type_icon.setTypeface(Icon);

        Txt_desc.setTypeface(Yekan);
        Txt_set.setTypeface(Yekan);
        Txt_difi.setTypeface(Icon);
        Txt_time.setTypeface(Yekan);

        workout_setting = PreferenceManager.getDefaultSharedPreferences(this);
        editor = workout_setting.edit();

        workout_db = new DatabaseHandler_workout(getApplicationContext());
        db_logs = new DBController(this);
        db = new DatabaseHandler_User(this);


        workout_listView.setOnItemClickListener((parent, view, position, id) -> {

            // Position 0 is the header. With one header, the row's position equals its 1-based day
            // number, and id is its index in program_list, so id + 1 names the same day.
            if (0 == position) return;
            Intent intent_replay = new Intent(workout_program_master_page.this, workout_master_page.class);
            intent_replay.putExtra("workout_id", String.valueOf(id + 1));
            intent_replay.putExtra("program", true);
            intent_replay.putExtra("program_name", database_name);
            intent_replay.putExtra("program_id", program_id);
            intent_replay.putExtra("workout_day", String.valueOf(position));
            startActivity(intent_replay);
        });


        // Starts the current day directly. workout_day is only assigned in Start, so this relies
        // on onResume having run first.
        Txt_play_back.setOnClickListener(v -> {
            Intent intent_play_back = new Intent(workout_program_master_page.this, workout_page.class);
            intent_play_back.putExtra("workout_id", String.valueOf(workout_day));
            intent_play_back.putExtra("program", true);
            intent_play_back.putExtra("program_name", database_name);
            startActivity(intent_play_back);
        });

        Txt_back.setOnClickListener(v -> {
            finish();
        });

        BtnMore.setOnClickListener(v -> {
            dialog_option();
        });
    }

    @Override
    public void onResume() {

        // Start runs on every resume, not only in onCreate, so progress saved by the workout pages
        // shows when the user returns here.
        Start();

        super.onResume();
    }

    @Override
    public void onDestroy() {

        Log.i(TAG, "[SERVICE] onDestroy");

        super.onDestroy();
    }

    /**
     * Reloads everything in order. Program details come first, because later steps read w_img and
     * w_type. Then the day rows, then a new adapter. The rows themselves are built on the next
     * layout pass, after this method has set workout_day, COLOR and DARK_COLOR, so they see those
     * values.
     */
    private void Start() {

        load_program_db();
        load_program_day_db();
        TableOfContent();

        WorkoutCalculator workoutCalculator = new WorkoutCalculator();
        // The day must lie between 1 and program_list.size(), because the next step indexes
        // program_list with workout_day - 1.
        workout_day = workoutCalculator.getNewProgramDay(database_name, 0);

        // The duration is the current day's: the seconds of its exercises (all_time) times its
        // sets at the user's level (w_set), as its row counts them.
        HashMap<String, Object> today = program_list.get(workout_day - 1);
        // A level of 1 or 2 picks set_level_1 or set_level_2; any other stored value, including 3,
        // picks set_level_3.
        int user_level = workout_setting.getInt("user_level", 1);
        w_set = Integer.parseInt(today.get("set_level_" + (user_level == 1 || user_level == 2 ? user_level : 3)).toString());
        all_time = 0;
        // Example: an exe_time of "30-45-60" sums to 135 seconds. A non-numeric part throws
        // NumberFormatException.
        for (String exe_time : today.get("exe_time").toString().split("-")) all_time += Integer.parseInt(exe_time);

        // The minutes are truncated, not rounded. With 135 seconds and 3 sets, 405 / 60 = 6.75
        // shows as 6. Any total under 60 seconds is shown as 1 minute rather than 0.
        if ((int) ((float) (w_set * all_time) / 60) >= 1) {
            Txt_time.setText("مدت زمان:  " + (int) ((float) (w_set * all_time) / 60) + "  دقیقه");
        } else {
            Txt_time.setText("مدت زمان:  " + 1 + "  دقیقه");
        }

        // The header image is named w_img plus "_header" in drawable. getIdentifier returns 0 when
        // no such drawable exists.
        int resID = getApplicationContext().getResources().getIdentifier("drawable/" + w_img + "_header", null, getApplicationContext().getPackageName());
        img_head.setImageResource(resID);



        // Each known type name picks its own dark colour and status-bar colour. If w_type matches
        // none of them, DARK_COLOR keeps its previous value, which is 0 on the first run.
        if (w_type.equalsIgnoreCase("قدرتی")) {
            DARK_COLOR = getResources().getColor(R.color.tone_color_dark);
            ColorStatusBar colorStatusBar = new ColorStatusBar();
            colorStatusBar.darkenStatusBar(workout_program_master_page.this, R.color.tone_color);
            tone = true;

        }else if (w_type.equalsIgnoreCase("هوازی")) {
            DARK_COLOR = getResources().getColor(R.color.cardio_color_dark);
            ColorStatusBar colorStatusBar = new ColorStatusBar();
            colorStatusBar.darkenStatusBar(workout_program_master_page.this, R.color.cardio_color);
            cardio = true;

        } else if (w_type.equalsIgnoreCase("کششی")) {
            DARK_COLOR = getResources().getColor(R.color.strentch_color_dark);
            ColorStatusBar colorStatusBar = new ColorStatusBar();
            colorStatusBar.darkenStatusBar(workout_program_master_page.this, R.color.strentch_color);
            cardio = true;

        } else if (w_type.equalsIgnoreCase("سلامتی")) {
            DARK_COLOR = getResources().getColor(R.color.health_color_dark);
            ColorStatusBar colorStatusBar = new ColorStatusBar();
            colorStatusBar.darkenStatusBar(workout_program_master_page.this, R.color.health_color);
            cardio = true;

        } else if (w_type.equalsIgnoreCase("یوگا")) {
            DARK_COLOR = getResources().getColor(R.color.yoga_color_dark);
            ColorStatusBar colorStatusBar = new ColorStatusBar();
            colorStatusBar.darkenStatusBar(workout_program_master_page.this, R.color.yoga_color);
            yoga = true;

        }

        // COLOR is the type's main colour, taken from WorkoutCalculator. The rows use it for the
        // progress ring, the start button and the completed icon.
        COLOR = workoutCalculator.getColorWorkout(w_type);
        WHITE = this.getResources().getColor(R.color.white);

        Txt_play_back.setTextColor(DARK_COLOR);


    }




    /**
     * Shows txt in a short custom toast. The toast uses the egg toast layout and the Yekan font,
     * placed at the bottom of the screen and raised 120 pixels.
     */
    public void MyToast(String txt) {

        // Get the Layout Inflater
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(R.id.text);

        // Set the Text to show in TextView
        text.setText(txt);
        text.setTypeface(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/Bmankan_edit.ttf"));


        final Toast toast = new Toast(getApplicationContext().getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Tapping an open tab closes it: highlights and flags are cleared and the icon row comes back.
     * Tapping a closed tab hides the icon row, fills the shared panel with this tab's value, and
     * then highlights it. onFocus, onLevel, onMuscle and onDesc follow the same pattern with their
     * own value.
     */
    public void onType(View v) {

        Animation b = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
        Txt_type_title.startAnimation(b);
        if (type) {
            reset_desc_txt();
            linear_desc_icon.setVisibility(View.VISIBLE);
            relative_desc_txt.setVisibility(View.GONE);
            type = false;
            return;
        }

        linear_desc_icon.setVisibility(View.GONE);
        relative_desc_txt.setVisibility(View.VISIBLE);
        img_muscle.setVisibility(View.GONE);
        Txt_difi.setVisibility(View.GONE);
        Txt_desc.setVisibility(View.VISIBLE);
        Txt_desc.setText(w_type);
        // reset_desc_txt must run before this tab is highlighted and flagged; run after, it would
        // clear them again. It also closes any other open tab, so switching tabs needs only one
        // tap.
        reset_desc_txt();
        Txt_type_title.setBackgroundResource(R.drawable.round_shape_all_background);
        type = true;
    }

    /**
     * Same toggle as onType, showing the program's focus text.
     */
    public void onFocus(View v) {

        Animation b = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
        Txt_focus_title.startAnimation(b);
        if (focus) {
            reset_desc_txt();
            linear_desc_icon.setVisibility(View.VISIBLE);
            relative_desc_txt.setVisibility(View.GONE);
            focus = false;
            return;
        }

        linear_desc_icon.setVisibility(View.GONE);
        relative_desc_txt.setVisibility(View.VISIBLE);
        img_muscle.setVisibility(View.GONE);
        Txt_difi.setVisibility(View.GONE);
        Txt_desc.setVisibility(View.VISIBLE);
        Txt_desc.setText(w_focus);
        reset_desc_txt();
        Txt_focus_title.setBackgroundResource(R.drawable.round_shape_all_background);
        focus = true;
    }

    /**
     * Same toggle as onType. It also shows the difficulty glyph next to the level text.
     */
    public void onLevel(View v) {

        Animation b = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
        Txt_level_title.startAnimation(b);
        if (level) {
            reset_desc_txt();
            linear_desc_icon.setVisibility(View.VISIBLE);
            relative_desc_txt.setVisibility(View.GONE);
            level = false;
            return;
        }

        linear_desc_icon.setVisibility(View.GONE);
        relative_desc_txt.setVisibility(View.VISIBLE);
        img_muscle.setVisibility(View.GONE);
        Txt_desc.setVisibility(View.VISIBLE);
        Txt_difi.setVisibility(View.VISIBLE);
        Txt_desc.setText(w_level);


        // Difficulties 1 to 5 each get their own glyph in the icon font. Any other number leaves
        // Txt_difi's earlier text, and a non-numeric w_difi throws NumberFormatException.
        switch (Integer.parseInt(w_difi)) {
            case 1:
                Txt_difi.setText("\uE178");
                break;
            case 2:
                Txt_difi.setText("\uE179");
                break;
            case 3:
                Txt_difi.setText("\uE180");
                break;
            case 4:
                Txt_difi.setText("\uE181");
                break;
            case 5:
                Txt_difi.setText("\uE182");
                break;
        }

        reset_desc_txt();
        Txt_level_title.setBackgroundResource(R.drawable.round_shape_all_background);
        level = true;
    }

    /**
     * Same toggle as onType, showing w_key with the muscle image.
     */
    public void onMuscle(View v) {

        Animation b = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
        Txt_muscle_title.startAnimation(b);
        if (muscle) {
            reset_desc_txt();
            linear_desc_icon.setVisibility(View.VISIBLE);
            relative_desc_txt.setVisibility(View.GONE);
            muscle = false;
            return;
        }

        linear_desc_icon.setVisibility(View.GONE);
        relative_desc_txt.setVisibility(View.VISIBLE);
        Txt_desc.setVisibility(View.VISIBLE);
        Txt_difi.setVisibility(View.GONE);
        // This panel shows img_muscle, which the other tabs hide.
        img_muscle.setVisibility(View.VISIBLE);
        Txt_desc.setText(w_key );
        reset_desc_txt();
        Txt_muscle_title.setBackgroundResource(R.drawable.round_shape_all_background);
        muscle = true;
    }

    /**
     * Same toggle as onType, showing the program's description.
     */
    public void onDesc(View v) {

        Animation b = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
        Txt_desc_title.startAnimation(b);
        if (desc) {
            reset_desc_txt();
            linear_desc_icon.setVisibility(View.VISIBLE);
            relative_desc_txt.setVisibility(View.GONE);
            desc = false;
            return;
        }

        linear_desc_icon.setVisibility(View.GONE);
        relative_desc_txt.setVisibility(View.VISIBLE);
        img_muscle.setVisibility(View.GONE);
        Txt_difi.setVisibility(View.GONE);
        Txt_desc.setVisibility(View.VISIBLE);
        Txt_desc.setText(w_desc );
        reset_desc_txt();
        Txt_desc_title.setBackgroundResource(R.drawable.round_shape_all_background);
        desc = true;
    }

    /**
     * Removes the highlight from all five tab titles and clears their open flags. It does not
     * change panel visibility; the callers do that.
     */
    private void reset_desc_txt() {
        Txt_desc_title.setBackground(null);
        Txt_muscle_title.setBackground(null);
        Txt_level_title.setBackground(null);
        Txt_focus_title.setBackground(null);
        Txt_type_title.setBackground(null);
        type = false;
        focus = false;
        level = false;
        muscle = false;
        desc = false;
    }

    /**
     * Builds a new adapter over program_list and fills each row by hand. The list's scroll
     * position is kept when an adapter is already present.
     */
    public void TableOfContent() {

        // The from and to arrays are empty, so SimpleAdapter binds nothing itself; getView below
        // does all the binding.
        SimpleAdapter adapter = new SimpleAdapter(this, program_list,
                R.layout.challenge_list_layout, new String[]{}, new int[]{}) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                View v = convertView;

                // A recycled row is reused as it is, and every field below is set again, so no
                // value from its earlier day remains. New rows use workout_program_list_layout.
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.workout_program_list_layout, null);
                }

                TextView Txt_name_day = v.findViewById(R.id.TxtName_day);
                TextView Txt_name_day_title = v.findViewById(R.id.TxtName_day_title);
                TextView Txt_exe_name = v.findViewById(R.id.TxtNum_workout);
                TextView Txt_day_count = v.findViewById(R.id.Txt_day_count);
                CircularProgressView circular_progress_workout = v.findViewById(R.id.prog_workout_day);
                LinearLayout BaseLinear = v.findViewById(R.id.BaseLinear);
                LinearLayout Btn_start = v.findViewById(R.id.Btn_Start);

                circular_progress_workout.setProgressColor(COLOR);
                Btn_start.setBackgroundTintList(ColorStateList.valueOf(COLOR));
                Txt_exe_name.setTextColor(DARK_COLOR);

                Log.e(TAG, "TableOfContent: " + program_list.get(position).get("id").toString());
                Log.e(TAG, "TableOfContent exe_id: " + program_list.get(position).get("exe_id").toString());

                String id = program_list.get(position).get("id").toString();
                String exe_id = program_list.get(position).get("exe_id").toString();
                String exe_replay = program_list.get(position).get("exe_replay").toString();
                String exe_time = program_list.get(position).get("exe_time").toString();
                int exe = Integer.valueOf(program_list.get(position).get("exe_num").toString());
                String progress = program_list.get(position).get("progress").toString();
                String set_l_1 = program_list.get(position).get("set_level_1").toString();
                String set_l_2 = program_list.get(position).get("set_level_2").toString();
                String set_l_3 = program_list.get(position).get("set_level_3").toString();
                int set;


                // Same level rule as Start: 1 and 2 pick their own column, and every other level
                // picks set_level_3.
                if (workout_setting.getInt("user_level", 1) == 1) {                                   // level 1
                    set = Integer.parseInt(set_l_1);
                    w_set = set;
                } else if (workout_setting.getInt("user_level", 1) == 2) {                               // level 2
                    set = Integer.parseInt(set_l_2);
                    w_set = set;
                } else {
                    set = Integer.parseInt(set_l_3);                                                   // level 3 (else )
                    w_set = set;
                }


                // progress is stored as two dash-separated integers. Both parts must be present
                // and numeric, or parsing throws.
                String[] calc_1 = progress.split("-");
                int exe_progress_1 = Integer.valueOf(calc_1[0]);
                int exe_progress_2 = Integer.valueOf(calc_1[1]);
                int all_progress = set * exe;
                double CalcExeProgress;
                double tempCalc;

                // "0-1" is the untouched starting state of a day
                if (progress.equalsIgnoreCase("0-1")) {
                    tempCalc = 0 ;
                    CalcExeProgress = (100 * tempCalc) / all_progress;
                } else {
                    // The completed count is (first + 1) + (second - 1) * exe. Example: exe 4, set
                    // 3, progress "2-2": tempCalc = 3 + 4 = 7, all_progress = 12, so the ring
                    // shows 58%. The division is in double, so an all_progress of 0 gives NaN or
                    // infinity rather than an exception.
                    tempCalc = (((double) exe_progress_1 + 1) + ((double) ((exe_progress_2 - 1) * exe)));
                    CalcExeProgress = (100 * tempCalc) / all_progress;
                }

                Log.w(TAG,"exe: " +exe);
                Log.w(TAG,"temp: " +tempCalc);
                Log.w(TAG,"progress: " +progress);
                Log.w(TAG,"progressPercent: " +CalcExeProgress);

                Log.w(TAG,"progress: " +progress);
                Log.w(TAG,"all_progress: " +all_progress);
                Log.w(TAG,"tempCalc: " +tempCalc);


                String[] exe_replay_split = exe_replay.split("-");
                String[] exe_id_split = exe_id.split("-");
                String[] exe_time_split = exe_time.split("-");

                if (workout_day == position+1) {
                    Btn_start.setVisibility(View.VISIBLE);
                } else {
                    Btn_start.setVisibility(View.GONE);
                }

                int time = 0;
                // Sums the seconds of the first exe exercises. Each dash-separated field must hold
                // at least exe entries, or this throws ArrayIndexOutOfBoundsException.
                for (int i = 0; i < exe; i++) {
                    String temp_id = exe_id_split[i];
                    String temp_replay = exe_replay_split[i];
                    time = time + Integer.parseInt(exe_time_split[i]);
                }

                // Unlike the header's duration, this rounds up. Example: times "30-45" with 2 sets
                // give 150 seconds, 2.5 minutes, shown as 3. With a single exercise, the whole
                // exe_time string is parsed as one number.
                Txt_exe_name.setText(exe + " حرکت / " + (int) Math.ceil((double) ((exe == 1) ? Integer.valueOf(exe_time) : time) * (double) set / 60)  + " دقیقه");

                int current_day = position + 1;
                // Days before the caller's program_day get the gray background. The current day
                // and later days get the normal one.
                if (current_day < program_day) {
                    BaseLinear.setBackground(getResources().getDrawable(R.drawable.round_shape_all_gray_3));
                }else{
                    BaseLinear.setBackground(getResources().getDrawable(R.drawable.round_shape_all));
                }

                circular_progress_workout.setProgress((int) CalcExeProgress, true);
                Txt_name_day.setText(id);



                // A day at 100% or more shows an icon glyph in COLOR at size 30 instead of a
                // percentage. Below that, it shows the truncated percent in the normal text
                // colour.
                if (CalcExeProgress >= 100) {

                    Txt_day_count.setTypeface(Icon);
                    Txt_day_count.setText("\uE111");
                    Txt_day_count.setTextColor(COLOR);
                    Txt_day_count.setTextSize(30);
                } else {

                    Txt_day_count.setTypeface(Yekan);
                    Txt_day_count.setText("\uE111");
                    Txt_day_count.setTextColor(getResources().getColor(R.color.TEXT_COLOR));
                    Txt_day_count.setTextSize(15);
                    Txt_day_count.setText((int) CalcExeProgress + "%");
                }


                // SimpleAdapter reuses the non-null v, binds nothing because of the empty arrays,
                // and returns it. challenge_list_layout is therefore never inflated here.
                return super.getView(position, v, parent);
            }
        };

        //////////////////////////////// code for refreshing data in listview  ////////////////////////////////////////////////////
        if (workout_listView.getAdapter() == null) {
            workout_listView.setAdapter(adapter);
            // On the first load, the list scrolls to the current program day. The day is 1-based
            // and the header takes position 0, so day rows start at position 1.
            workout_listView.setSelection(program_day);
        } else {
            adapter.notifyDataSetChanged();
            // Saves the first visible position and its top child's pixel offset before the new
            // adapter replaces the old one, then restores both. The list stays where it was on
            // resume. Example: index 3 with top -40 brings row 3 back, scrolled 40 pixels up.
            int index = workout_listView.getFirstVisiblePosition();
            View vi = workout_listView.getChildAt(0);
            int top = (vi == null) ? 0 : vi.getTop();

            workout_listView.setAdapter(adapter);
            workout_listView.setSelectionFromTop(index, top);
        }
    }


    /**
     * Shows one or two images in a borderless, untitled dialog that closes from its back button.
     */
    public void dialog_show_img(int img_workout_1, int img_workout_2) {

        dialog_info = new Dialog(workout_program_master_page.this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.img_dialog_layout);

        TextView Txt_help_ok = dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_help_ok_back = dialog_info.findViewById(R.id.Txt_help_ok_back);
        RelativeLayout relative_img_img_1 = dialog_info.findViewById(R.id.relative_img_1);
        RelativeLayout relative_img_img_2 = dialog_info.findViewById(R.id.relative_img_2);
        ImageView img_1 = dialog_info.findViewById(R.id.img_dialog_1);
        ImageView img_2 = dialog_info.findViewById(R.id.img_dialog_2);

        // Android never assigns resource id 0, so 0 here means there is no second image, and its
        // frame is hidden.
        if (img_workout_2 == 0) {
            relative_img_img_2.setVisibility(View.GONE);
            img_1.setImageResource(img_workout_1);
        } else {
            relative_img_img_2.setVisibility(View.VISIBLE);
            img_1.setImageResource(img_workout_1);
            img_2.setImageResource(img_workout_2);
        }


        Txt_help_ok.setTypeface(Yekan);
        Txt_help_ok_back.setTypeface(Icon);

        Txt_help_ok_back.setOnClickListener(v -> dialog_info.dismiss());

        dialog_info.show();
    }

    /**
     * Reads the last logged weight and height into bmi, then copies the program's text fields from
     * its database row. Each listed key must be present, or toString throws NullPointerException.
     * The database is opened only around the query.
     */
    private void load_program_db(){

        logs = db_logs.getLogsDetails_last();
        weight = logs.get("weight");
        height = logs.get("height");
        bmi = weightCalculator.Bmi(weight, height);


        workout_db.open();
        program_hash = workout_db.getProgramContent(program_id);
        workout_db.close();

        w_name = program_hash.get("name").toString();
        w_id = program_hash.get("id").toString();
        String eng_name = program_hash.get("name_en").toString();
        w_img = program_hash.get("img").toString();
        w_focus = program_hash.get("focus").toString();
        w_type = program_hash.get("type").toString();
        w_difi = program_hash.get("difi").toString();
        w_level = program_hash.get("level").toString();
        w_desc = program_hash.get("desc").toString();
        w_key = program_hash.get("key").toString();
    }

    /**
     * Maps program_id to the table holding that program's days, then loads every day row into
     * program_list. Unknown ids fall back to the same table as "1". A null program_id makes the
     * String switch throw NullPointerException.
     */
    private void load_program_day_db(){

        switch (program_id){
            case "1":
                database_name = "foundation_light";
                break;
            case "2":
                database_name = "total_abs";
                break;
            case "3":
                database_name = "cardio_go";
                break;
            case "4":
                database_name = "athenas_playbook";
                break;
            case "5":
                database_name = "back_and_core";
                break;
            case "6":
                database_name = "cardiorespiratory";
                break;
            default:
                database_name = "foundation_light";
                break;
        }
        workout_db.open();
        program_list = workout_db.getTableOfProgramDay(database_name);
        workout_db.close();

    }

    /**
     * Counts the dash-separated parts of exe_id: "3-7-12" gives 3. An empty string still gives 1,
     * because split returns one empty element.
     */
    private int calculator_exe_number(String exe_id) {

        List<String> items = Arrays.asList(exe_id.split("-"));
        return items.size();
    }

    /**
     * Option sheet with four buttons, of which only the first two are shown and labelled. The
     * first opens the program guide, and the second asks before resetting.
     */
    private void dialog_option() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_option);

        TextView txt_btn_1 = (TextView) dialog.findViewById(R.id.TxtBtn_1);
        TextView txt_btn_2 = (TextView) dialog.findViewById(R.id.TxtBtn_2);
        TextView txt_btn_3 = (TextView) dialog.findViewById(R.id.TxtBtn_3);
        TextView txt_btn_4 = (TextView) dialog.findViewById(R.id.TxtBtn_4);
        TextView txt_btn_back = (TextView) dialog.findViewById(R.id.Txt_help_ok_back);

        txt_btn_1.setText("درباره تمرین");
        txt_btn_2.setText("ریست تمرین");


        txt_btn_back.setTypeface(Icon);
        txt_btn_2.setVisibility(View.VISIBLE);
        // Buttons 3 and 4 are hidden, so their listeners below are never reached from the screen.
        txt_btn_3.setVisibility(View.GONE);
        txt_btn_4.setVisibility(View.GONE);


        // Passes the program id, the description and guid_page to CtaActivity.
        txt_btn_1.setOnClickListener(v -> {
            Intent intent = new Intent(workout_program_master_page.this, CtaActivity.class);
            intent.putExtra("program_id", String.valueOf(program_id));
            intent.putExtra("desc", w_desc);
            intent.putExtra("guid_page", true);
            startActivity(intent);
            dialog.dismiss();
        });

        // The confirmation dialog is shown before this sheet is dismissed; the two are separate
        // dialogs.
        txt_btn_2.setOnClickListener(v -> {
            dialog_ask();
            dialog.dismiss();
        });

        txt_btn_3.setOnClickListener(v -> {
             });


        txt_btn_4.setOnClickListener(v -> {
            dialog.dismiss();
        });


        txt_btn_back.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Asks the user to confirm the reset. Cancelling or closing only dismisses the dialog.
     */
    private void dialog_ask() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ask);

        TextView main_question_title = (TextView) dialog.findViewById(R.id.main_question_title);
        TextView main_button1 = (TextView) dialog.findViewById(R.id.main_button1);
        TextView main_button2 = (TextView) dialog.findViewById(R.id.main_button2);
        TextView Txt_close = (TextView) dialog.findViewById(R.id.Txt_close);

        main_question_title.setText("با ریست، تمرین از روز اول شروع خواهد شد، مطمئن هستید؟");
        main_button2.setText("ریست می کنم");
        main_button1.setText(getResources().getString(R.string.main_update_answer_no));


        main_button2.setOnClickListener(v -> {

                    // Resets every day row in the program's table: active becomes "false",
                    // selected becomes "0", and progress becomes "0-1", which the row builder
                    // reads as 0%.
                    workout_db.open();
                    workout_db.resetActive_AllDay(database_name, "false");
                    workout_db.resetProgress_AllDay(database_name, "0-1");
                    workout_db.resetSelected_AllDay(database_name, "0");
                    workout_db.close();

                    // Start reloads the rows and works out workout_day again, so the list shows
                    // the reset at once.
                    Start();
                    dialog.dismiss();
                }
        );


        main_button1.setOnClickListener(v -> dialog.dismiss());
        Txt_close.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

}
