/*
 * Shows the detail page for one workout or for one day of a workout program, then starts the
 * exercise player when the user presses play. onCreate reads the intent extras and today's date,
 * then calls start, load_workout_db and TableOfContent in that order. Each step relies on fields
 * the previous one set: log ids, the workout record, the per-level set count and the summed
 * exercise time. The page then derives calories and duration, picks colours and a header image
 * from the workout type, and wires the play, back, more and scroll listeners. On play, an inactive
 * workout or program is first marked active in the workout database with an expiry date, and a
 * change is recorded through UpdateLogsClass.
 */
package ir.soldeno.mankan.workout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.WeightCalculator;
import ir.soldeno.mankan.calculator.WorkoutCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Activity whose state is held entirely in fields filled during onCreate. The click handlers later
 * read w_active, w_id, program_id and the dates computed here.
 */
public class workout_master_page extends AppCompatActivity {

    private static final String TAG = "workout_master_page";

    private SharedPreferences workout_setting ;
    private SharedPreferences.Editor editor;
    private boolean tone = false;
    private boolean cardio = false;
    private boolean stretch = false;
    private boolean yuga = false;
    private boolean wellness = false;
    private boolean yoga = false;
    private HashMap<String, Object> workout_hash ;
    private String w_exe_num ;
    private String w_img ;
    private String w_name ;
    private String w_focus ;
    private String w_type ;
    private String w_difi ;
    private String w_level ;
    private String w_desc ;
    private String w_active ;
    private String w_id ;
    private boolean program ;
    private String program_id ;
    private String workout_day ;
    /**
     * Number of rounds of the whole exercise list. It is always 1 in per-exercise set mode, where
     * sets come from exe_set instead.
     */
    private int w_set ;
    /**
     * True when the workout record carries a usable exe_set list, so each exercise has its own set
     * count and the level value acts as a repetition multiplier.
     */
    private boolean perExerciseSetMode = false;
    /**
     * Dash-separated per-exercise set counts, trimmed. It is null when the record has no exe_set
     * value.
     */
    private String workoutExeSet;
    /**
     * Scales each exercise's repetitions in per-exercise set mode. It stays 1 otherwise, so
     * repetitions are shown unchanged.
     */
    private float selectedLevelMultiplier = 1f;
    private TextView Txt_play ;
    private ImageView Txt_play_back ;
    private ImageView Txt_back ;
    private ImageView Txt_back_header ;
    private TextView Txt_set ;
    private TextView Txt_time ;
    private TextView Txt_calori ;
    private ImageView BtnMore ;
    private TextView txtDayNum ;
    private TextView txtDayNumHeader ;
    private ImageView img_head ;
    private ListView workout_listView;
    private List<HashMap<String, Object>> workout_list;
    /**
     * Id of today's log row, found in start() and passed to UpdateLogs when the play button
     * records an activation.
     */
    private int id_temp_db ;
    private DatabaseHandler_workout workout_db;
    private DBController db_logs ;
    private String weight;
    private String height;
    private float bmi;
    private Typeface Icon;
    private DatabaseHandler_User db;
    private WeightCalculator w = new WeightCalculator();
    private DatabaseHandler_Coin db_Coin ;
    /**
     * Sum in seconds of each exercise's time multiplied by its sets, rebuilt from zero on every
     * TableOfContent call.
     */
    private float all_time ;
    private int cal_p_h ;
    private Typeface Yekan ;
    private ScrollView scrollPage ;
    private int COLOR ;
    private int WHITE ;
    private int DARK_COLOR ;
    private int SEMI_COLOR ;
    private String workout_id ;
    /**
     * Today's Gregorian date as yyyy/MM/dd, the base for the activation expiry dates computed on
     * play.
     */
    private String miladi_st_complete ;
    private String set_l_1 ;
    private String set_l_2 ;
    private String set_l_3 ;
    private HashMap<String, String> logs_date ;
    private Dialog dialog_info ;
    private String w_muscle ;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private String database_name ;
    private String desc ;
    private HashMap<String, String> logs ;
    private String hip ;
    private String coin ;
    private boolean video = false;
    private WorkoutCalculator workoutCalc = new WorkoutCalculator();
    private View header ;
    private int targetType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_master_layout);

        // Extras come from the launching screen. workout_id is used for single workouts, while
        // program_name (the program's table) and workout_day are used when program is true.
        Intent intent = getIntent();
        if(intent != null){
            workout_id = intent.getStringExtra("workout_id");
            program = intent.getBooleanExtra("program" , false) ;
            database_name = intent.getStringExtra("program_name");
            program_id = intent.getStringExtra("program_id");
            workout_day = intent.getStringExtra("workout_day");
            desc = intent.getStringExtra("desc") ;
        }

        //set font


        Yekan=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/socicon.ttf");

        Txt_play_back = findViewById(R.id.Txt_play_master_workout_back);
        Txt_play = findViewById(R.id.Txt_play_master_workout);
        Txt_back = findViewById(R.id.TxtBack_master_workout);
        Txt_back_header = findViewById(R.id.TxtBack_master_workout_header);
        Txt_set = findViewById(R.id.Txt_set_num);
        Txt_time = findViewById(R.id.Txt_time_num);
        Txt_calori = findViewById(R.id.Txt_calori_burn);
        txtDayNum = findViewById(R.id.Txt_day_num);
        txtDayNumHeader = findViewById(R.id.Txt_day_num_header);
        scrollPage = findViewById(R.id.scroll_page);
        BtnMore = findViewById(R.id.TxtMore_master_workout_header);
        img_head = findViewById(R.id.img_head_workout);
        workout_listView = findViewById(R.id.workout_list);

        Txt_play.setTypeface(Icon);


        //set default shared_prefrence
        workout_setting =  PreferenceManager.getDefaultSharedPreferences(this);
        editor = workout_setting.edit();



        //calculator
        workoutCalc = new WorkoutCalculator();


        //set date

        String date = new SimpleDateFormat( "yyyy-MM-dd").format(new Date());
        // The formatted date is split back into numbers and re-padded, so a month of 3 becomes
        // "03" and the string matches the yyyy/MM/dd pattern that getExpiredDate parses.
        String[] parts = date.split("-");
        int y = Integer.parseInt(parts[0]);
        int m = Integer.parseInt(parts[1]);
        int d = Integer.parseInt(parts[2]);
        String m_st = String.valueOf(m) ;
        String d_st = String.valueOf(d) ;
        if (String.valueOf(m).length()==1)
            m_st = "0"+m ;
        if (String.valueOf(d).length()==1)
            d_st = "0"+d ;
        miladi_st_complete = y+ "/"+m_st+"/"+d_st;


        //init database access
        workout_db = new DatabaseHandler_workout(getApplicationContext());
        db_logs = new DBController(this);
        db = new DatabaseHandler_User(this);
        db_Coin = new DatabaseHandler_Coin(getApplicationContext()) ;




        //get database of user


        start() ;
        load_workout_db();


        //set text
        TableOfContent();
        // w_type is only known after load_workout_db, so the play button image and the calorie
        // rate must be read after it.
        Drawable Rwork = workoutCalc.getBtnWorkout(w_type) ;
        Txt_play_back.setImageDrawable(Rwork);

        //calculate calori
        cal_p_h = workoutCalc.CalculateCaloriWorkout(w_type) ;
        // Seconds are turned into minutes, multiplied by rounds, then turned into hours and
        // multiplied by the hourly rate. For example 600 s, 3 rounds and 300 per hour give
        // 600/60*3/60*300 = 150.
        Txt_calori.setText((int) (all_time/60*w_set/60*cal_p_h) + " کالری");

        int userLevel = workout_setting.getInt("user_level", 1) ;
        // Total duration comes from WorkoutCalculator using the summed time, exercise count,
        // rounds, set mode and user level.
        int totalSec = WorkoutCalculator.totalSeconds((int) all_time, Integer.parseInt(w_exe_num), w_set, perExerciseSetMode, userLevel) ;
        // Rounded up to whole minutes with a floor of one, so 61 seconds shows 2 and 0 seconds
        // shows 1.
        int totalMin = Math.max(1, (int) Math.ceil(totalSec / 60.0)) ;
        Txt_time.setText(totalMin + " دقیقه");


        txtDayNum.setText("روز " + workout_day);
        // The header shows the day number for a program day and the workout name for a single
        // workout.
        if(program)
            txtDayNumHeader.setText("روز " + workout_day );
        else
            txtDayNumHeader.setText("تمرین " +w_name);




        //set Color
        String header_img = "";
        // Each type label selects the page colour, a darker colour used for exercise numbers, the
        // status bar colour and a default header drawable. If no label matches, COLOR and
        // DARK_COLOR stay 0 and header_img stays empty.
        if(w_type.equalsIgnoreCase("قدرتی")){
            COLOR = getResources().getColor(R.color.tone_color);
            DARK_COLOR = getResources().getColor(R.color.tone_color_dark);
            new ColorStatusBar().darkenStatusBar(this , R.color.tone_color);
            tone = true ;
            header_img = "img_workout_power_header";
        }

        else if(w_type.equalsIgnoreCase("هوازی")){
            COLOR = getResources().getColor(R.color.cardio_color);
            DARK_COLOR = getResources().getColor(R.color.cardio_color_dark);
            new ColorStatusBar().darkenStatusBar(this , R.color.cardio_color);
            cardio = true ;
            header_img = "img_workout_cardio_header";
        }
        else if(w_type.equalsIgnoreCase("کششی")){
            COLOR = getResources().getColor(R.color.strentch_color);
            DARK_COLOR = getResources().getColor(R.color.strentch_color_dark);
            new ColorStatusBar().darkenStatusBar(this , R.color.strentch_color);
            cardio = true ;
            header_img = "img_workout_strech_header";
        }
        else if(w_type.equalsIgnoreCase("سلامتی")){
            COLOR = getResources().getColor(R.color.health_color);
            DARK_COLOR = getResources().getColor(R.color.health_color_dark);
            new ColorStatusBar().darkenStatusBar(this , R.color.health_color);
            cardio = true ;
            header_img = "img_workout_wellness_header";
        }
        else if(w_type.equalsIgnoreCase("یوگا")){
            COLOR = getResources().getColor(R.color.yoga_color);
            DARK_COLOR = getResources().getColor(R.color.yoga_color_dark);
            new ColorStatusBar().darkenStatusBar(this , R.color.yoga_color);
            yoga = true ;
            header_img = "img_workout_yoga_hader";
        }


        //set image header
        if(program){
            // Program days use a drawable named after the record's img value plus "_header". The
            // name is resolved at runtime, so a renamed drawable is not caught at build time.
            String icon1 = "drawable/"+w_img + "_header";
            int resID1 = getApplicationContext().getResources().getIdentifier(icon1 , null, getApplicationContext().getPackageName());
            img_head.setImageResource(resID1);
        }
        else{
            String icon = "drawable/"+header_img;
            int resID = getApplicationContext().getResources().getIdentifier(icon , null, getApplicationContext().getPackageName());
            img_head.setImageResource(resID);
        }





        WHITE = getResources().getColor(R.color.white);
        ((RelativeLayout)findViewById(R.id.Relative_SaltPage)).setBackgroundColor(COLOR);







        // Activation runs only when the record's active flag is not "true". The player is launched
        // in every case, so replaying an active workout skips the database and log writes.
        Txt_play_back.setOnClickListener(view ->
        {
            Boolean update_bezan = false ;
            if (!w_active.equalsIgnoreCase("true")){
                if(program){
                    workout_db.open();
                    // A program stays active for 30 days from today. resetActive_AllDay then marks
                    // every day of that program's table, and the expiry date is padded by
                    // FarsiToEnDate before it goes into the log text.
                    workout_db.setActive_program(Integer.parseInt(program_id) , "true" , getExpiredDate(30 ,miladi_st_complete),true);
                    workout_db.resetActive_AllDay(database_name , "true");
                    workout_db.close();
                    String type = workoutCalc.deActiveProgram(Integer.parseInt(program_id) , "progAds");
                    Uplogs.UpdateLogs(db , db_logs , "hip" , type+":program-" + program_id+"-" +FarsiToEnDate(getExpiredDate(30 ,miladi_st_complete)) ,  true , id_temp_db , update_bezan);
                    submitEvent("workout_program_"+database_name);
                }
                else{
                    workout_db.open();
                    // A single workout is activated for one day only, with its expiry recorded in
                    // the log entry in the same id-and-date form.
                    workout_db.setActive_workout(Integer.parseInt(w_id) ,  "true" , getExpiredDate(1 ,miladi_st_complete),true);
                    workout_db.close();
                    Uplogs.UpdateLogs(db , db_logs , "hip" , hip+":id-" + w_id+"-" +FarsiToEnDate(getExpiredDate(1 ,miladi_st_complete)) ,  true , id_temp_db , update_bezan);
                    submitEvent("workout_one_day");
                }
            }
            // The player gets the record id, not the original workout_id extra. For a program day
            // this is the id of the day row read from the program table.
            Intent play = new Intent(this , workout_page.class);
            play.putExtra("workout_id" , w_id);
            play.putExtra("program" , program);
            play.putExtra("program_name" , database_name);
            play.putExtra("videoAds" , false);
            startActivity(play);
        });

        Txt_back.setOnClickListener(view ->{
           finish();
        });
        Txt_back_header.setOnClickListener(view ->{
           finish();
        });

        BtnMore.setOnClickListener(view ->{
            dialog_option();
        });



        // Posted so it runs after the first layout pass, when the list height has been set and the
        // scroll view can be reset to the top.
        scrollPage.post(new Runnable() {
            @Override
            public void run() {
                scrollPage.scrollTo(0, 0);
            }
        });

        scrollPage.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                RelativeLayout p = findViewById(R.id.relative_header);
                // The compact header appears once the page has scrolled more than 200 pixels and
                // hides again above that point.
                if (scrollPage.getScrollY() > 200) {
                    p.setVisibility(View.VISIBLE);
                } else {
                    p.setVisibility(View.GONE);
                }
            }
        });








    }



    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        Log.i(TAG, "[SERVICE] onDestroy");
        super.onDestroy();
    }

    /**
     * Shows a short custom toast with the app font, placed at the bottom of the screen 120 pixels
     * up.
     */
    public void MyToast(String txt){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);
        text.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Bmankan_edit.ttf"));

        Toast toast = new Toast(getApplicationContext().getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }
    /**
     * Builds the exercise list from the dash-separated exe_id, exe_replay and exe_time strings of
     * workout_hash. The item at index i of each string belongs to exercise i. load_workout_db must
     * run first, and the method also recomputes all_time for the calorie and duration figures.
     */
    public void TableOfContent(){

            workout_list = new ArrayList<HashMap<String, Object>>();
            Txt_set.setText(perExerciseSetMode ? "ست محور" : w_set + " دور");
            String exeIds = workout_hash.get("exe_id").toString();
            String exeReplays = workout_hash.get("exe_replay").toString();
            String exeTimes = workout_hash.get("exe_time").toString();
            int numExe = Integer.parseInt(w_exe_num);
            String[] part_num = exeReplays.split("-");
            String[] part_exe = exeIds.split("-");
            String[] times = exeTimes.split("-");
            String[] workoutSets = perExerciseSetMode ? workoutExeSet.split("-") : null;
            // Every list must hold at least exe_num entries, or the page fails with an exception.
            // Extra entries beyond exe_num are ignored.
            if (part_exe.length < numExe || part_num.length < numExe || times.length < numExe
                    || (perExerciseSetMode && workoutSets.length < numExe)) {
                throw new IllegalStateException("Invalid workout data for workout " + w_id);
            }
            all_time=0;
            for(int i=0;i<numExe;i++) {
                String exe_id = part_exe[i];
                int replay = Integer.parseInt(part_num[i]);
                // Repetitions never drop below one. In per-exercise mode they are scaled and
                // rounded, so 10 with a multiplier of 1.5 gives 15, and 1 with 0.3 rounds to 0 and
                // is raised back to 1.
                replay = Math.max(1, replay);
                if (perExerciseSetMode) {
                    replay = Math.max(1, Math.round(replay * selectedLevelMultiplier));
                }
                String time = times[i];
                int sets = perExerciseSetMode ? Math.max(1, Integer.parseInt(workoutSets[i])) : 1;
                // Time counts once per set, so times "30-45" with sets "3-2" add 90 + 90 = 180
                // seconds.
                all_time += Integer.parseInt(time) * sets;


                // The database is opened and closed around each exercise lookup, once per
                // exercise.
                workout_db.open();
                HashMap<String, Object> exe_hash =workout_db.getExeContent(exe_id);
                workout_db.close();

                HashMap<String, Object> workoutMap = new HashMap<String, Object>();

                workoutMap.put("id", exe_hash.get("id").toString());
                workoutMap.put("name", exe_hash.get("name").toString());
                workoutMap.put("name_en", exe_hash.get("name_en").toString());
                workoutMap.put("source_id", exe_hash.get("source_id").toString());
                // The row label joins repetitions and seconds, and adds the set count only in
                // per-exercise mode.
                String replayText = replay + " بار / " + time + " ثانیه";
                if (perExerciseSetMode) {
                    replayText += " / " + sets + " ست";
                }
                workoutMap.put("exe_replay", replayText);
                workoutMap.put("img_id", exe_hash.get("img_id").toString());
                workoutMap.put("rtl", exe_hash.get("rtl").toString());
                workoutMap.put("desc", exe_hash.get("desc").toString());

                workout_list.add(workoutMap);
            }


            String str_id = "exe_replay";
            String str_img = "img_id";
            String str_text = "desc";

            // SimpleAdapter binds the listed keys to the given view ids. The overridden getView
            // also fills the name, thumbnail and number colour before delegating the binding.
            SimpleAdapter adapter_state = new SimpleAdapter(this, workout_list, R.layout.challenge_list_layout,
                    new String[] { str_id, str_img ,str_text },
                    new int[] { R.id.TxtNum_workout, R.id.TxtW_start_num ,R.id.TxtMessage }) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // Rows are inflated from workout_list_layout when no view is recycled. The
                    // recycled view is passed to super.getView, so SimpleAdapter binds into this
                    // same layout.
                    if (convertView == null) {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        convertView = inflater.inflate(R.layout.workout_list_layout, null);
                    }



                    TextView title = convertView.findViewById(R.id.TxtName_workout) ;
                    TextView number = convertView.findViewById(R.id.TxtNum_workout) ;
                    ImageView star_num = convertView.findViewById(R.id.img_workout) ;
                    String sourceId = workout_list.get(position).get("source_id").toString();
                    String name = workout_list.get(position).get("name").toString();
                    workout_list.get(position).get("id").toString();

                    String imageUrl = "https://media.example/workout/video_thumbs/" + sourceId + "01-STEP2.webp";
                    title.setText(name);

                    // The placeholder is mutated before tinting so the tint does not change the
                    // shared drawable used elsewhere. If it cannot be loaded, the untinted
                    // resource id is used instead.
                    Drawable placeholder = ContextCompat.getDrawable(workout_master_page.this, R.drawable.workout_thumb_no_image);
                    if (placeholder != null) {
                        placeholder = DrawableCompat.wrap(placeholder.mutate());
                        DrawableCompat.setTint(placeholder, ContextCompat.getColor(workout_master_page.this, R.color.TEXT_COLOR_3));
                    }
                    if (placeholder != null)
                        Picasso.get().load(imageUrl).placeholder(placeholder).error(placeholder).into(star_num);
                    else
                        Picasso.get().load(imageUrl).placeholder(R.drawable.workout_thumb_no_image).error(R.drawable.workout_thumb_no_image).into(star_num);
                    // Exercise numbers take the darker colour of the workout type chosen in
                    // onCreate.
                    number.setTextColor(DARK_COLOR);
                    return super.getView(position, convertView, parent);
                }

            };

            workout_listView.setAdapter(adapter_state);

        // The list sits inside a ScrollView, so its height is set to the full height of all rows
        // rather than letting it scroll on its own.
        setListViewHeightBasedOnChildren(workout_listView);

    }

    /**
     * Reads the latest weight and height for BMI, then loads either a program day or a single
     * workout. It copies the record's fields and picks the set value for the user's level.
     */
    private void load_workout_db() {
        logs =  db_logs.getLogsDetails_last() ;
        weight = logs.get("weight");
        height = logs.get("height");
        bmi =  w.Bmi(weight,height );

        android.util.Log.d("workout_master_page", "database_name: " + database_name);
        android.util.Log.d("workout_master_page", "workout_day: " + workout_day);

        workout_db.open();
        if(program)
            workout_hash =workout_db.getDayContent(database_name ,workout_day);
        else
            workout_hash =workout_db.getWorkoutContent(workout_id);
        workout_db.close();


        w_name = workout_hash.get("name").toString();
        w_id = workout_hash.get("id").toString();
        workout_hash.get("name_en").toString();
        w_exe_num = workout_hash.get("exe_num").toString();
        set_l_1 = workout_hash.get("set_level_1").toString();
        set_l_2 = workout_hash.get("set_level_2").toString();
        set_l_3 = workout_hash.get("set_level_3").toString();
        // A missing exe_set, an empty string, or the literal text "null" all leave per-exercise
        // mode off.
        Object exeSetValue = workout_hash.get("exe_set");
        workoutExeSet = exeSetValue == null ? null : exeSetValue.toString().trim();
        perExerciseSetMode = workoutExeSet != null && !workoutExeSet.isEmpty() && !workoutExeSet.equalsIgnoreCase("null");
        w_img = workout_hash.get("img").toString();
        w_focus = workout_hash.get("focus").toString();
        w_type = workout_hash.get("type").toString();
        w_difi = workout_hash.get("difi").toString();
        w_level = workout_hash.get("level").toString();
        w_desc = workout_hash.get("desc").toString();
        w_active = workout_hash.get("active").toString();
        int level = workout_setting.getInt("user_level", 1) ;
        String setLevel = set_l_1 ;
        // Level 2 uses set_level_2, level 1 uses set_level_1, and any other stored level,
        // including 0 or 3, uses set_level_3.
        if (level == 2){
            setLevel = set_l_2 ;
        }
        else if (level != 1){
            setLevel = set_l_3 ;
        }
        // In per-exercise mode the level value is read as a decimal multiplier, with 1 used if it
        // does not parse. Otherwise it is an integer round count, and a non-integer value throws.
        if(perExerciseSetMode){
            selectedLevelMultiplier = parsePositiveFloat(setLevel, 1f);
            w_set = 1;
        }else{
            selectedLevelMultiplier = 1f;
            w_set = Integer.parseInt(setLevel);
        }


    }

    /**
     * Parsed values are floored at 0.01, so "-2" gives 0.01. Text that is not a number logs an
     * error and returns the fallback.
     */
    private float parsePositiveFloat(String value, float fallback){
        try{
            return Math.max(0.01f, Float.parseFloat(value));
        }catch (Exception e){
            Log.e(TAG, "Invalid level multiplier: " + value, e);
            return fallback;
        }
    }
    /**
     * Adds the given days plus one hour to the date and returns the result as a Shamsi date string
     * through PersianDate.
     */
    public String getNewDate(int newDays , Date datea) {

        int addedDays = newDays;
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(datea);
        calendar.add(Calendar.DAY_OF_YEAR, addedDays);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return PersianDate.getCurrentShamsidate_convert(calendar.getTime());
    }
    /**
     * Adds expire_day days to a yyyy/MM/dd date and formats it back in the same pattern, so month
     * and year roll over as needed. If parsing fails, the calendar keeps the current time and the
     * days are added to now.
     */
    public String getExpiredDate(int expire_day , String add_date){

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Calendar cal = Calendar.getInstance();

        try {
            cal.setTime(simpleDateFormat.parse(add_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.DAY_OF_MONTH, expire_day);
        return simpleDateFormat.format(cal.getTime());

    }
    /**
     * Zero-pads month and day that are below 10, so "1403/5/7" becomes "1403/05/07". Already
     * padded input comes back unchanged after the numbers are parsed.
     */
    public String FarsiToEnDate(String FarsiDate) {
        String[] add_st = FarsiDate.split("/");
        int year = Integer.valueOf(add_st[0]).intValue();
        int month = Integer.valueOf(add_st[1]).intValue();
        int day = Integer.valueOf(add_st[2]).intValue();
        if (month < 10 && day < 10) {
            return year + "/0" + month + "/0" + day;
        }
        if (month < 10 && day > 9) {
            return year + "/0" + month + "/" + day;
        }
        // Month is at least 10 whenever this is reached, so only the day decides padding. Day 10
        // or more is returned as is, and a single-digit day falls through to the padded return.
        if (month <= 9 || day >= 10) {
            return year + "/" + month + "/" + day;
        }
        return year + "/" + month + "/0" + day;
    }
    /**
     * Finds today's log row by Shamsi date to get its id, then reads coin, hip, weight and height
     * from the most recent log. A missing or non-numeric id makes Integer.valueOf throw and stops
     * onCreate.
     */
    private void start() {

        String date_now = PersianDate.getCurrentShamsidate();
        logs = db_logs.getLogsDetails(date_now, date_now);
        String id = logs.get("id");

        id_temp_db = Integer.valueOf(id);
        logs =  db_logs.getLogsDetails_last() ;
        coin = logs.get("coin");
        hip = logs.get("hip");
        weight = logs.get("weight");
        height = logs.get("height");

        // The day number line stays laid out but invisible for single workouts, so the layout does
        // not shift.
        if(program)
            txtDayNum.setVisibility(View.VISIBLE);
        else
            txtDayNum.setVisibility(View.INVISIBLE);


    }


    // Method to submit event to firebase
    private void submitEvent(String itemName) {
        FirebaseAnalytics firebaseAnalytics ;
        // The item name is used as both the event name and the key of its single integer
        // parameter.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        String event = itemName ;
        Bundle bundle = new Bundle();
        bundle.putInt(event , 912);
        firebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * Measures every row with the list's width and an unspecified height, then sets the ListView
     * height to the rows plus dividers. For example, three rows of 100 px with 2 px dividers give
     * 304 px. Without an adapter it returns without changes.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);

            // Only the first row gets layout params. The same view object is passed back as the
            // convertView for the next rows, so they reuse it.
            if (i == 0) // if it is first item
            {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Shows a title-less dialog with a transparent background and two visible options: workout
     * description and program progress details. Each option starts its screen and then dismisses
     * the dialog.
     */
    private void dialog_option() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_option);
        TextView text_btn_0=dialog.findViewById(R.id.TxtBtn_1) ;
        TextView text_btn_1=dialog.findViewById(R.id.TxtBtn_2) ;
        TextView text_btn_2=dialog.findViewById(R.id.TxtBtn_3) ;
        TextView text_btn_3=dialog.findViewById(R.id.TxtBtn_4) ;
        TextView text_btn_ok = (TextView)dialog.findViewById(R.id.Txt_help_ok_back);
        text_btn_0.setText("درباره تمرین");
        text_btn_1.setText("جزئیات پیشرفت برنامه");
        text_btn_ok.setTypeface(Icon);

        text_btn_1.setVisibility(View.VISIBLE);
        text_btn_2.setVisibility(View.GONE);
        text_btn_3.setVisibility(View.GONE);



        text_btn_0.setOnClickListener(view ->{
            Intent workout_description_intent  = new Intent(this , CtaActivity.class);
            // program_id is null for single workouts.
            workout_description_intent.putExtra("program_id" , program_id);
            workout_description_intent.putExtra("desc" ,desc);
            workout_description_intent.putExtra("guid_page" , true);
            startActivity(workout_description_intent);
            dialog.dismiss();
        });
        text_btn_1.setOnClickListener(view ->{
            // Opens the program progress page for program_id, which is null for single workouts as
            // noted above.
            Intent nutrition = new Intent(this , workout_program_master_page.class);
            nutrition.putExtra("program_id" , program_id) ;
            startActivity(nutrition);
            dialog.dismiss();
        });
        text_btn_2.setOnClickListener(view ->{

        });
        text_btn_3.setOnClickListener(view ->{
            dialog.dismiss();
        });
        text_btn_ok.setOnClickListener(view ->{
            dialog.dismiss();
        });



        dialog.show();
    }
}
