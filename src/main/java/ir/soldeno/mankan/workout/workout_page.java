/*
 * Runs one guided exercise session on screen: a program day, a standalone workout or a day of a
 * challenge. update() reads the definition and saved progress from the local workout database into
 * workout_list and picks a colour theme and hourly calorie rate. The play button drives a cycle.
 * five_min_load decides whether to rest, finish or prepare the next exercise. five_start fetches
 * that exercise's video and speaks its name. five_start_delay counts down and then calls start(),
 * which times the exercise and schedules the next step. Progress is saved as a dash-separated
 * string, burned calories grow with a per-second timer, and onDestroy logs the calories and can
 * unlock the next program day.
 */
package ir.soldeno.mankan.workout;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.airbnb.lottie.LottieAnimationView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.LoadingDialog;
import ir.soldeno.mankan.Public_class.RepeatListener;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.ChallengeCalculator;
import ir.soldeno.mankan.calculator.NetCheck;
import ir.soldeno.mankan.calculator.WeightCalculator;
import ir.soldeno.mankan.calculator.WorkoutCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.service.MusicService;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.utils.ShareViewHelper;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Activity whose shared fields (loop, set, exerciseSet, play, rest, red_five) form the session
 * state machine; every timed step runs on one of four Handlers so stop() and onDestroy can cancel
 * them together.
 */
public class workout_page extends AppCompatActivity {


    /**
     * Saved position: "exerciseIndex-round" in round mode or "exerciseIndex-1-set" in
     * per-exercise-set mode; "0-1" means start of the first round.
     */
    private String progress_num;

    private LoadingDialog loadingDialog ;

    /**
     * Start_date is set each time play is pressed while stopped; the challenge result dialog
     * subtracts it from Stop_date to get the session length.
     */
    private Date Start_date , Stop_date ;
    private Date Start_date_workout , Stop_date_workout ;

    private NetCheck netCheck ;
    private Dialog progress;
    private Dialog dialog_ask;
    private String miladiDate_st , miladi_st_complete;
    /**
     * Animation currently filling progress_time; replaced on every exercise, rest or ten-second
     * extension.
     */
    private ProgressBarAnimation_State anim_time;
    private LinearLayout Linear_time;
    private RelativeLayout relativeAdd_Time;
    /**
     * True from five_start until start() runs, i.e. during the pre-exercise countdown; the play
     * button only shows a wait toast in this phase.
     */
    private boolean red_five = false;
    /**
     * True while a rest period is running; it makes the play button ask whether to skip rest and
     * makes pending exercise callbacks return early.
     */
    private boolean rest = false;
    /**
     * Countdown counter shared with the worker thread in five_start_delay; it climbs by one per
     * second and the shown number is its negation, so the first countdown starts at 8 and later
     * ones, after start's callback resets it to -10, start at 10.
     */
    private int Cstatus = -8;
    private TextView TxtBurn_icon , TxtBurn_num;
    /**
     * ch_id is matched by substring to pick challenge behaviour, database_name names the program
     * table, and ShamsiDate keys today's log rows.
     */
    private String ch_id, database_name, ShamsiDate;
    private String workout_id;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private WeightCalculator w = new WeightCalculator();
    /**
     * one_img is refreshed by check_one_img; mute mirrors the sound toggle; ch selects challenge
     * mode; new_challenge means day and record come from intent extras instead of the stored
     * challenge string.
     */
    private boolean one_img, mute = false, ch = false,new_challenge = false;
    /**
     * True while a session is active (counting down, exercising or resting); false after stop(),
     * which the play button uses to choose between pausing and starting.
     */
    private boolean play;
    /**
     * handler carries countdown UI updates from the worker thread; handler_play holds callbacks
     * inside one exercise; handler_five holds video, name-audio and countdown steps; handler_rest
     * ends rest periods.
     */
    private Handler handler = new Handler();
    private Handler handler_play = new Handler();
    private Handler handler_five = new Handler();
    private Handler handler_rest = new Handler();

    /**
     * win_day is the count of successful challenge days and ch_day the zero-based challenge day;
     * ch_day also indexes the dash-separated repetition list.
     */
    private int win_day ,ch_day;
    private  CountDownTimer yourCountDownTimer;
    private LottieAnimationView imgProgress;
    /**
     * Tracks whether the calorie CountDownTimer is running, so StartCaloriAnim never starts a
     * second one and StopCaloriAnim only cancels an existing one.
     */
    private Boolean CountDown = false;
    private DatabaseHandler_workout workout_db;
    /**
     * Keeps the countdown worker loop alive; cleared by the start callback and by onDestroy so the
     * thread ends at its next check.
     */
    private boolean thread_run = true;
    //database
    private DBController db_logs;
    private DatabaseHandler_Food_Custom db_custom;

    //workout
    private String name_en, exe_num, set_l_1, set_l_2, set_l_3;
    private String w_img, w_name, w_id,w_focus,w_type,w_difi,w_level,w_desc;
    private String weight, height;
    private float calori;
    private String new_w_img;
    private ImageView imgBack;
    /**
     * Exercise pointer whose base shifts: before start() it is the zero-based index of the
     * exercise about to run, five_start_delay increments it so start() reads loop-1, and stop()
     * decrements it back. cal_p_h is the calories-per-hour rate from update().
     */
    private int loop = 0, cal_p_h;
    /**
     * set is the current round (1-based) and w_set the number of rounds; per-exercise-set mode and
     * challenges use a single round.
     */
    private int set = 1, w_set;

    //new workout
    private WorkoutCalculator workoutCalc = new WorkoutCalculator();
    private ChallengeCalculator chCalc = new ChallengeCalculator();
    private MusicService musicService;
    private boolean musicBound = false;
    /**
     * Plays whistle, countdown, rest and halfway cues; created after update(), and nulled in
     * onDestroy after release.
     */
    private WorkoutSoundManager workoutSoundManager;
    /**
     * Makes the first countdown play the start cue; later countdowns play the next-exercise cue
     * instead.
     */
    private boolean firstPlay = true;
    /**
     * Both workout_setting and state_panel below point at the same default SharedPreferences file,
     * so their editors write to one store.
     */
    private SharedPreferences workout_setting;

    private SharedPreferences.Editor editor;
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;
    /**
     * Rest length in milliseconds; get_workout_data overwrites it by user level or set mode, while
     * challenges keep this two-minute default.
     */
    private int rest_time = 120000;

    //challenge
    private String ch_type, ch_add_date, ch_name, ch_weight, ch_notif;
    private int ch_done;
        //jacks
        private String jacks ;
        //hula hoop
        private String hula_hoop;
   //database
    private int id_temp;
    /**
     * unique_id identifies the user to the video service; challenge_data holds today's raw
     * colon-separated challenge string.
     */
    private String unique_id, challenge_data;
    /**
     * Reused for several log lookups: today's row in update() and getChallengeData, then the
     * latest row for weight and height.
     */
    private HashMap<String, String> logs;

    private HashMap<String, String> logs_date;
    private boolean stretch = false;
    private boolean cardio = false;
    private boolean tone = false;
    private boolean yuga = false;
    private boolean wellness = false;

    private DatabaseHandler_User db_user;

    /**
     * One map per exercise with keys id, name, name_en, source_id, exe_replay, exe_time, img_id,
     * rtl, desc, h_v and img_num; workouts also add base_replay and exe_set.
     */
    private List<HashMap<String, Object>> workout_list ;
    private TextView Txt_title_workout, Txt_replay_title, Txt_set_title;
    private TextView txt_replay_num, txt_replay_num_title, txt_time_num, txt_time_title;
    private TextView Txt_play;
    private RelativeLayout relative_play;

    private ProgressBar progress_time;
    private TextView Txt_arrow_left;
    private TextView Txt_arrow_right;
    private ImageView img_back_play;
    private Typeface Yekan;
    private Typeface Icon;

    private Drawable BackBtn;
    /**
     * Theme colour chosen in update() from the workout type and used to tint dialogs and buttons.
     */
    private int COLOR;
    private int SEMI_COLOR;
    private Drawable CIRCLE_THEME;
    private Drawable progressCircle;
    private Drawable PLAY_HEADER ;
    private int DARK_COLOR;
    private ImageView img_music_icon,img_sound_icon,img_reset_icon;
    private ImageView Img_play_back;
    private boolean program;
    /**
     * Total planned exercise seconds (time times sets) for a workout; challenge dialogs overwrite
     * it with measured seconds or with twice the entered number before calories are computed.
     */
    private float all_time ;
    private String w_muscle;
    private HashMap<String, Object> workout_hash;
    /**
     * Delayed end-of-exercise callback kept in a field so addTenSecondsToCurrentExercise can
     * cancel it and post it again later.
     */
    private Runnable finishExerciseRunnable;
    private ExoPlayer player;
    private Player.Listener videoReadyListener;
    private PlayerView playerView;
    /**
     * True when the workout row has a usable exe_set list; then each exercise has its own set
     * count, rounds are not repeated and progress carries a third field.
     */
    private boolean perExerciseSetMode = false;
    /**
     * 1-based set number within the current exercise in per-exercise-set mode; always 1 otherwise.
     */
    private int exerciseSet = 1;
    private String workoutExeSet;
    /**
     * Wall-clock bounds of the running exercise; the ten-second extension moves the end and the
     * finish callback is re-posted for the remaining gap.
     */
    private long exerciseStartTimeMillis = 0;
    private long exerciseTotalDurationMillis = 0;
    private long exerciseEndTimeMillis = 0;
    private int exe_time;
    /**
     * Short-lived player for the spoken exercise name; released before each new name and when
     * playback ends or fails.
     */
    private ExoPlayer exerciseNamePlayer;
    private static final String TAG = "workout_page";
    private String rewardedResponseId;
    private MediaPlayer name_player;

    /**
     * Reads the launch extras, builds today's dates and views, loads the session via update() and
     * slide_change(), wires buttons, then starts and binds the music service.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_page);

        // For a new challenge the day, record, name and icon come from extras; for other
        // challenges getChallengeData later derives them from the stored log.
        Intent it = getIntent();
        if (it != null) {
            workout_id = it.getStringExtra("workout_id");
            ch = it.getBooleanExtra("challenge", false);

            ch_id = it.getStringExtra("challenge_id");
            ch_type = it.getStringExtra("ch_type");
            program = it.getBooleanExtra("program", false);
            database_name = it.getStringExtra("program_name");
            new_challenge = it.getBooleanExtra("newChallenge", false);
            it.getStringExtra("my_medals");
            String my_record= it.getStringExtra("my_record");
            String my_win_day= it.getStringExtra("my_wins_day");
            int my_day= it.getIntExtra("my_day",0);


            String n_challenge =it.getStringExtra("ch_name");
            String w_img_icon_id =it.getStringExtra("img_icon");


            // A missing or non-numeric my_wins_day makes Integer.parseInt throw, and the catch
            // then fills the same fields with zero successful days.
            try {
                if (new_challenge) {
                    win_day = Integer.parseInt(my_win_day);
                    ch_day =my_day;
                    ch_weight = my_record;
                    ch_name = n_challenge ;
                    new_w_img =w_img_icon_id ;
                }
            }catch (Exception ne){
                win_day = 0;
                ch_day =my_day;
                ch_weight = my_record;
                ch_name = n_challenge ;
                new_w_img =w_img_icon_id ;
            }
        }
        loadingDialog = new LoadingDialog(this,true);

        ColorStatusBar csb = new ColorStatusBar();
        csb.darkenStatusBar(workout_page.this, R.color.white);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        ShamsiDate = PersianDate.getCurrentShamsidate();

        //current day
        Date myDate = new Date();
        int year = myDate.getYear() + 1900;
        int month = myDate.getMonth() + 1;
        int day = myDate.getDate();

        miladiDate_st = "" + year + "/" + month + "/" + day;
        String [] list = miladiDate_st.split("/");
        String year_2 = list[0];
        String month_2 = list[1];
        String day_2 = list[2];
        // Single-digit parts are zero-padded so the string matches the yyyy/MM/dd pattern used by
        // convert_to_date; month 3 and day 7 become 03 and 07.
        if (month_2.length() == 1) {
            month_2 = "0" + month_2;
        }
        if (day_2.length() == 1) {
            day_2= "0" + day_2;
        }
        miladi_st_complete = "" + year_2 + "/" + month_2 + "/" + day_2;


        Yekan = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/socicon.ttf");
        img_back_play = (ImageView) findViewById(R.id.Txt_workout_back_play);
        Txt_play = (TextView) findViewById(R.id.Txt_workout_play);
        imgBack = (ImageView) findViewById(R.id.Back_workout_page);
        Txt_arrow_left = (TextView) findViewById(R.id.Txt_arrow_left);
        Txt_arrow_right = (TextView) findViewById(R.id.Txt_arrow_right);
        Txt_title_workout = (TextView) findViewById(R.id.Txt_title_workout);
        Img_play_back = (ImageView) findViewById(R.id.Img_play_back);
        Txt_set_title = (TextView) findViewById(R.id.Txt_set_title);
        Txt_replay_title = (TextView) findViewById(R.id.Txt_replay_title);
        txt_replay_num = (TextView) findViewById(R.id.Txt_replay_num);
        txt_replay_num_title = (TextView) findViewById(R.id.Txt_replay_num_title);
        txt_time_num = (TextView) findViewById(R.id.Txt_time_num);
        txt_time_title = (TextView) findViewById(R.id.Txt_time_num_title);

        img_music_icon = (ImageView) findViewById(R.id.Txt_music);
        img_sound_icon = (ImageView) findViewById(R.id.Txt_sound_icon);
        img_reset_icon = (ImageView) findViewById(R.id.Txt_Reset_icon);
        relative_play = (RelativeLayout) findViewById(R.id.relative_play);
        imgProgress = (LottieAnimationView) findViewById(R.id.lottieLogo);
        progress_time = (ProgressBar) findViewById(R.id.prog_time_calori);
        TxtBurn_icon = (TextView) findViewById(R.id.Txt_calori_burn_icon);
        TxtBurn_num = (TextView) findViewById(R.id.Txt_calori_burn_num);
        relativeAdd_Time=(RelativeLayout)findViewById(R.id.relative_add_time);
        Linear_time = (LinearLayout) findViewById(R.id.Linear_time) ;


        relativeAdd_Time.setVisibility(View.INVISIBLE);
        relativeAdd_Time.clearAnimation();

        Txt_play.setTypeface(Icon);
        Txt_arrow_left.setTypeface(Icon);
        Txt_arrow_right.setTypeface(Icon);


        txt_replay_num.setTypeface(Yekan);
        txt_replay_num_title.setTypeface(Yekan);
        txt_time_num.setTypeface(Yekan);
        txt_time_title.setTypeface(Yekan);
        TxtBurn_icon.setTypeface(Icon);

        // The demonstration video plays with no controls, muted and looping, so it repeats for the
        // whole exercise while voice cues come from the sound manager.
        playerView = findViewById(R.id.playerView);
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);

        playerView.setUseController(false);

        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setVolume(0f);


        workout_db = new DatabaseHandler_workout(getApplicationContext());
        db_custom = new DatabaseHandler_Food_Custom(this);
        db_logs = new DBController(this);
        db_user = new DatabaseHandler_User(workout_page.this);
        HashMap<String, String> user = db_user.getUserDetails();
        // The user's uid is sent with every video request.
        unique_id = user.get("uid");

        //set shared_preferences (workout settings)
        workout_setting = PreferenceManager.getDefaultSharedPreferences(workout_page.this);
        editor = workout_setting.edit();

        //set shared_preferences (state_panel)
        state_panel = PreferenceManager.getDefaultSharedPreferences(workout_page.this);
        state_editor = state_panel.edit();

        // update() must come first: it fills workout_list and loop, which slide_change reads by
        // index.
        update();

        slide_change();


        workoutSoundManager = new WorkoutSoundManager(this);

// تنظیم listener برای نشستن صدای موسیقی
        workoutSoundManager.setVoiceDuckListener(new WorkoutSoundManager.VoiceDuckListener() {
            @Override
            public void onVoiceStart() {
                // کاهش صدای موسیقی
                duckMusicVolume();
            }

            @Override
            public void onVoiceEnd() {
                // بازگرداندن صدای موسیقی
                restoreMusicVolume();
            }
        });

        //sound

        img_sound_icon.setOnClickListener(v -> {
            Animation animButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            img_sound_icon.startAnimation(animButton);

            if (mute) {
                // روشن کردن صدا
                workoutSoundManager.setSoundEnabled(true);
                mute = false;
                img_sound_icon.setImageResource(R.drawable.volume_up_24px);
            } else {
                // خاموش کردن صدا
                workoutSoundManager.setSoundEnabled(false);
                mute = true;
                img_sound_icon.setImageResource(R.drawable.volume_off_24px);

            }

        });


        // Writes progress "0-1" to the database and then reloads, so get_workout_data reads it
        // back and loop and set return to the first exercise and round.
        img_reset_icon.setOnClickListener(v -> {
            Animation animButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            img_reset_icon.startAnimation(animButton);
            progress_num = "0-1";
            setProgress();
            update();
            slide_change();

        });

        // Leaving runs onDestroy, which logs any burned calories and may unlock the next program
        // day.
        imgBack.setOnClickListener(v -> finish());

        img_music_icon.setOnClickListener(view -> {
            Intent intent = new Intent(this, music_page.class);
            startActivity(intent);

        });


        // Play button. While a session runs it shows result or rest dialogs or stops; while
        // stopped it records Start_date and starts the cycle through five_min_load.
        relative_play.setOnClickListener(view -> {
            Animation animButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            relative_play.startAnimation(animButton);

            Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(300);

            if (play) {

                // A workout only reveals the right arrow; a challenge opens its result dialog,
                // with counted challenges asking for a number.
                if (!ch) {
                    Txt_arrow_right.setVisibility(View.VISIBLE);
                } else {
                    if (ch_id.contains("jacks") || ch_id.contains("rope") || ch_id.contains("squat") || ch_id.contains("cycling")){
                        dialog_show_result_challenge();
                    }else {
                        dialog_show_result();
                    }

                }
                // loop is 1-based during an exercise, so the left arrow appears only from the
                // second exercise.
                if (loop > 1) {
                    Txt_arrow_left.setVisibility(View.VISIBLE);
                } else {
                    Txt_arrow_left.setVisibility(View.INVISIBLE);
                }

                // Tapping during the countdown does nothing but warn; during rest it offers to
                // start the next part; otherwise the exercise is stopped.
                if (red_five) {
                    MyToast("لطفا صبر کنید ...");
                } else if (rest) {

                    Txt_arrow_left.setVisibility(View.INVISIBLE);
                    Txt_arrow_right.setVisibility(View.INVISIBLE);
                    dialog_ask();

                } else {
                    stop();
                }
            } else {
                Start_date = new Date();
                Txt_arrow_left.setVisibility(View.INVISIBLE);
                Txt_arrow_right.setVisibility(View.INVISIBLE);
                if (red_five) {
                    MyToast("لطفا صبر کنید ...");
                } else {

                    five_min_load();

                }
            }

            // انیمیشن آیکون موسیقی (pulse)
            Animation pulse = AnimationUtils.loadAnimation(this, R.anim.music_pulse);

            if (isMusicPlaying()) {
                img_music_icon.startAnimation(pulse);
            } else {
                img_music_icon.clearAnimation();
            }

        });




        // Browsing backwards while stopped; loop stays at 0 or above, each arrow hides at its end
        // of the list, and slide_change shows the chosen exercise.
        Txt_arrow_left.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_arrow_left.startAnimation(animation);
            if (loop != 0) {
                loop--;
            }

            if (loop == 0) {
                Txt_arrow_left.clearAnimation();
                Txt_arrow_left.setVisibility(View.INVISIBLE);

            } else {
                Txt_arrow_left.clearAnimation();
                Txt_arrow_left.setVisibility(View.VISIBLE);
            }
            // exe_num is the exercise count, so exe_num - 1 is the last valid index.
            if (loop == Integer.parseInt(exe_num) - 1) {
                Txt_arrow_right.clearAnimation();
                Txt_arrow_right.setVisibility(View.INVISIBLE);
            } else {
                Txt_arrow_right.clearAnimation();
                Txt_arrow_right.setVisibility(View.VISIBLE);
            }
            slide_change();
        });

        // Browsing forwards; loop never passes the last index exe_num - 1.
        Txt_arrow_right.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Txt_arrow_right.startAnimation(animation);

            if (loop < Integer.parseInt(exe_num) - 1) {
                loop++;
            }
            if (loop <= 0 ) {
                Txt_arrow_left.clearAnimation();
                Txt_arrow_left.setVisibility(View.INVISIBLE);

            } else {
                Txt_arrow_left.clearAnimation();
                Txt_arrow_left.setVisibility(View.VISIBLE);
            }
            if (loop == Integer.parseInt(exe_num) - 1) {
                Txt_arrow_right.clearAnimation();
                Txt_arrow_right.setVisibility(View.INVISIBLE);
            } else {
                Txt_arrow_right.clearAnimation();
                Txt_arrow_right.setVisibility(View.VISIBLE);
            }
            slide_change();
        });


        // Extends the running exercise by ten seconds; does nothing during rest or when stopped.
        Linear_time.setOnClickListener(view -> addTenSecondsToCurrentExercise());
        // Starting the service keeps it alive beyond the binding; binding gives the
        // musicConnection callback access to it.
        Intent serviceIntent = new Intent(this, MusicService.class);
        startService(serviceIntent);
        bindService(serviceIntent, musicConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * On connect, keeps the service reference and starts a random track; on disconnect, drops it
     * so isMusicPlaying reports false.
     */
    private final ServiceConnection musicConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.StepBinder binder = (MusicService.StepBinder) service;
            musicService = binder.getService();
            musicBound = true;
            musicService.playRandomFromServiceList(workout_page.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicBound = false;
            musicService = null;
        }
    };

    /**
     * Restores the music icon pulse to match actual playback after returning from another screen,
     * such as the music page.
     */
    @Override
    public void onResume() {
        Log.i(TAG, "[workout_page] onResume");


// انیمیشن تپش مطابق وضعیت واقعی
        Animation pulse = AnimationUtils.loadAnimation(this, R.anim.music_pulse);
        if (isMusicPlaying()) {
            img_music_icon.startAnimation(pulse);
        } else {
            img_music_icon.clearAnimation();
        }


        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Cancels all timed steps first so no delayed callback touches the released players or a
     * finished screen, then stops sound and music, then records results.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "[workout_page] onDestroy");

        handler.removeCallbacksAndMessages(null);
        handler_play.removeCallbacksAndMessages(null);
        handler_five.removeCallbacksAndMessages(null);
        handler_rest.removeCallbacksAndMessages(null);
        // Ends the countdown worker thread at its next loop check.
        thread_run = false;
        if (workoutSoundManager != null) {
            workoutSoundManager.stopAllSounds();
            MusicService.restoreVolumeStatic();
            workoutSoundManager.release();
            workoutSoundManager = null;
        }
        if (musicBound) {
            unbindService(musicConnection);
            musicBound = false;
        }

        if (musicService != null) {
            musicService.stopMusicCompletely();
        }


        releaseExerciseNamePlayer();

        // Workouts log their calories here; a program day also marks the next day as selected once
        // more than half its sets are done, e.g. 60% on day 3 marks day 4.
        if (!ch) {
            add_workout_calori();
            if (program) {
                double progress = getProgramProgressPercent();
                if (progress>50) {
                    workout_db.open();
                     workout_db.setSeletedDay(database_name, (Integer.parseInt(workout_id) + 1), "1");
                    workout_db.close();

                }

                Log.e(TAG, "progress: " + progress);
            }
        }
        if (player != null) {
            player.release();
        }


        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        super.onDestroy();

    }

    private static final int DEFAULT_SET_LEVEL_MULTIPLIER = 1;

    /**
     * Share of completed sets in percent. Round mode defers to WorkoutCalculator; per-set mode
     * sums sets. Example: sets 2, 3 and 1 total 6; progress "1-1-2" gives one finished exercise (2
     * sets) plus one finished set of the second, so 3 of 6 is 50.0.
     */
    private double getProgramProgressPercent() {
        if (!perExerciseSetMode) {
            return workoutCalc.getPercentProgress(
                    set_l_1,
                    set_l_2,
                    set_l_3,
                    Integer.parseInt(exe_num),
                    progress_num
            );
        }

        if (workout_list == null || workout_list.isEmpty()) return 0;

        int totalSets = 0;
        for (int i = 0; i < workout_list.size(); i++) {
            totalSets += getExerciseSetCount(i);
        }

        // A null progress string counts as no progress; missing parts default to exercise 0 and
        // set 1.
        String[] progress = progress_num == null ? new String[0] : progress_num.split("-");
        int completedExercises = progress.length > 0 ? safeParseInt(progress[0], 0) : 0;
        int currentExerciseSet = progress.length >= 3 ? Math.max(1, safeParseInt(progress[2], 1)) : 1;

        // Clamped so a corrupt index can neither go negative nor read past the list.
        completedExercises = Math.max(0, Math.min(completedExercises, workout_list.size()));

        int completedSets = 0;
        for (int i = 0; i < completedExercises; i++) {
            completedSets += getExerciseSetCount(i);
        }

        if (completedExercises < workout_list.size()) {
            // The set in progress is not finished, hence the minus one; min keeps it within that
            // exercise's set count.
            int doneCurrentSetBase = Math.min(currentExerciseSet - 1, getExerciseSetCount(completedExercises));
            completedSets += doneCurrentSetBase;
        }

        if (totalSets == 0) return 0;
        return (completedSets * 100.0) / totalSets;
    }

    /**
     * Returns the fallback for null or non-numeric text instead of throwing.
     */
    private int safeParseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Picks the repetition multiplier stored for the user's level: level 1, level 2, or the third
     * value for any other level. Values below 0.01 are raised to 0.01, and unparsable text yields
     * 1.
     */
    private float getSelectedLevelMultiplier() {
    int userLevel = workout_setting.getInt("user_level", 1);

    String levelValue;

    if (userLevel == 1) {
        levelValue = set_l_1;
    } else if (userLevel == 2) {
        levelValue = set_l_2;
    } else {
        levelValue = set_l_3;
    }

    try {
        return Math.max(0.01f, Float.parseFloat(levelValue));
    } catch (Exception e) {

        Log.e(TAG, "Invalid set level multiplier: " + levelValue, e);
        return DEFAULT_SET_LEVEL_MULTIPLIER;
    }
}

    //TOAST

    public void MyToast(String txt) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);
        text.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Bmankan_edit.ttf"));
        Toast toast = new Toast(getApplicationContext().getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Keeps the screen on through a window flag while this activity's window is shown.
     */
    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }



    /**
     * Loads a program day or standalone workout: reads its fields and saved progress, validates
     * the dash-separated per-exercise lists, builds workout_list, and sets rounds and rest by mode
     * and user level.
     */
    private void get_workout_data() {
        workout_list = new ArrayList();

        all_time = 0;

        workout_db.open();
        if (program) {
            workout_hash = workout_db.getDayContent(database_name, workout_id);
        } else {
            workout_hash = workout_db.getWorkoutContent(workout_id);
        }

        w_name = workout_hash.get("name").toString();
        w_id = workout_hash.get("id").toString();
        name_en = workout_hash.get("name_en").toString();
        exe_num = workout_hash.get("exe_num").toString();
        set_l_1 = workout_hash.get("set_level_1").toString();
        set_l_2 = workout_hash.get("set_level_2").toString();
        set_l_3 = workout_hash.get("set_level_3").toString();
        w_img = workout_hash.get("img").toString();
        w_focus = workout_hash.get("focus").toString();
        w_type = workout_hash.get("type").toString();
        w_difi = workout_hash.get("difi").toString();
        w_level = workout_hash.get("level").toString();
        w_desc = workout_hash.get("desc").toString();


        String exe_id_str = workout_hash.get("exe_id").toString();
        String exe_replay_str = workout_hash.get("exe_replay").toString();
        String exe_time_str = workout_hash.get("exe_time").toString();
        // exe_set is optional; a null, blank or literal "null" value leaves the classic round
        // mode.
        String exe_set_str = workout_hash.get("exe_set") == null ? null : workout_hash.get("exe_set").toString().trim();
        workoutExeSet = exe_set_str;
        perExerciseSetMode = exe_set_str != null && !exe_set_str.isEmpty() && !exe_set_str.equalsIgnoreCase("null");
        progress_num = workout_hash.get("progress").toString();//progress



        // exe_id, exe_replay, exe_time and exe_set are parallel dash-separated lists, one entry
        // per exercise.
        String[] exe_replay = exe_replay_str.split("-");
        String[] exe_time = exe_time_str.split("-");
        String[] exe_id = exe_id_str.split("-");
        String[] exe_set = perExerciseSetMode ? exe_set_str.split("-") : null;

        String[] progress = progress_num.split("-");

        // Progress "2-3" resumes at exercise index 2 in round 3; in set mode "2-1-4" also sets
        // exerciseSet to 4, never below 1.
        loop = Integer.parseInt(progress[0]);
        set = Integer.parseInt(progress[1]);
        exerciseSet = perExerciseSetMode && progress.length >= 3
                ? Math.max(1, Integer.parseInt(progress[2]))
                : 1;

        Txt_replay_title.setText("حرکت " + get_num_name(loop));
        Txt_set_title.setText("دور " + get_num_name(set - 1) + "  /");


        int exe_count = Integer.parseInt(exe_num);

        float selectedLevelMultiplier = perExerciseSetMode ? getSelectedLevelMultiplier() : DEFAULT_SET_LEVEL_MULTIPLIER;

        // Any list shorter than exe_num aborts loading, after closing the database, instead of
        // failing midway through the loop.
        if (exe_id.length < exe_count
                || exe_replay.length < exe_count
                || exe_time.length < exe_count
                || (perExerciseSetMode && exe_set.length < exe_count)) {
            workout_db.close();
            throw new IllegalStateException("Invalid exercise data for workout " + workout_id);
        }

        for (int i = 0; i < exe_count; i++) {

            String execise_id = exe_id[i];
            String execise_time = exe_time[i];

            // Repetitions are at least 1; in set mode they are scaled by the level multiplier and
            // rounded, e.g. 10 with multiplier 1.5 gives 15.
            int originalReplay = Math.max(1, Integer.parseInt(exe_replay[i]));

            int replay = perExerciseSetMode
                    ? Math.max(1, Math.round(originalReplay * selectedLevelMultiplier))
                    : originalReplay;

            int execise_set = perExerciseSetMode ? Math.max(1, Integer.parseInt(exe_set[i])) : 1;
            // Counts each exercise's seconds once per set, e.g. 30 s with 3 sets adds 90.
            all_time = all_time + (Integer.parseInt(execise_time) * execise_set);

            HashMap<String, Object> temp = workout_db.getExeContent(execise_id);
            HashMap<String, Object> map = new HashMap<>();
            Log.e(TAG, "" + temp);
            map.put("id", temp.get("id").toString());
            map.put("name", temp.get("name").toString());
            map.put("name_en", temp.get("name_en").toString());
            map.put("source_id", temp.get("source_id").toString());
            // exe_replay is stored as an Integer here but as a String for challenges; readers call
            // toString so both work.
            map.put("exe_replay", replay);
            map.put("base_replay", originalReplay);
            map.put("exe_set", execise_set);
            map.put("exe_time", execise_time);
            map.put("img_id", temp.get("img_id").toString());
            map.put("rtl", temp.get("rtl").toString());
            map.put("desc", temp.get("desc").toString());
            map.put("h_v", temp.get("h_v").toString());
            map.put("img_num", temp.get("img_num").toString());

            workout_list.add(map);
        }

        workout_db.close();
        // Set mode runs one round with 30 s rests; otherwise level 1 uses set_l_1 rounds and 2 min
        // rest, level 2 uses set_l_2 and 1 min, and other levels use set_l_3 and 30 s.
        if (perExerciseSetMode) {
            w_set = 1;
            rest_time = 30 * 1000;
        } else if (workout_setting.getInt("user_level",1) == 1) {

            w_set = Integer.parseInt(set_l_1);
            rest_time = 2 * 60 * 1000;


        } else if (workout_setting.getInt("user_level",1) == 2) {
                w_set = Integer.parseInt(set_l_2);
            rest_time = 1 * 60 * 1000;
        } else {
                w_set = Integer.parseInt(set_l_3);
            rest_time = 30 * 1000;
        }


        // Needs loop to be a valid index of the freshly built list.
        check_one_img();

    }


    /**
     * Builds a one-exercise list for a challenge: exe_id holds one exercise id, and the repetition
     * count is the ch_day-th entry of the dash list, left at "0" when ch_day is outside 0 to 29.
     */
    private void get_workoutChallenge_data() {
        workout_list = new ArrayList();
        workout_db.open();

        workout_hash = workout_db.getWorkoutChallengeContent(workout_id);

        w_name = workout_hash.get("name").toString();
        w_id = workout_hash.get("id").toString();
        name_en = workout_hash.get("name_en").toString();
        exe_num = workout_hash.get("exe_num").toString();
        workout_hash.get("set_level_1").toString();
        workout_hash.get("set_level_2").toString();
        workout_hash.get("set_level_3").toString();
        w_img = workout_hash.get("img").toString();
        w_focus = workout_hash.get("focus").toString();
        w_type = workout_hash.get("type").toString();
        w_difi = workout_hash.get("difi").toString();
        w_level = workout_hash.get("level").toString();
        w_desc = workout_hash.get("desc").toString();


        String exe_id_str = workout_hash.get("exe_id").toString();
        String exe_replay_str = workout_hash.get("exe_replay").toString();
        String exe_time_str = workout_hash.get("exe_time").toString();


        String exe_replay[] = exe_replay_str.split("-");

        String replay ="0";
        for (int j = 0; j <30 ; j++) {

            if (j==ch_day){

                replay =exe_replay[j];
            }


        }

        HashMap<String, Object> temp = workout_db.getExeContent(exe_id_str);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", temp.get("id").toString());
        map.put("name", temp.get("name").toString());
        map.put("name_en", temp.get("name_en").toString());
        map.put("source_id", temp.get("source_id").toString());
        map.put("exe_replay", replay );
        // Challenges get a one-hour exercise timer; hula hoop instead turns the day's minutes into
        // seconds, e.g. 5 becomes 300.
        map.put("exe_time", "3600");
        map.put("img_id", temp.get("img_id").toString());
        map.put("rtl", temp.get("rtl").toString());
        map.put("desc", temp.get("desc").toString());
        map.put("h_v", temp.get("h_v").toString());
        map.put("img_num",  temp.get("img_num").toString());

        if (ch_id.contains("hula_hoop")) {
            int r_a = Integer.valueOf(replay);///minutes
            int r_sec = r_a * 60;                  //Seconds
            map.put("exe_time", r_sec );

        }
        workout_list.add(map);


        // A challenge day is a single round.
        w_set = 1;


        workout_db.close();

        check_one_img();
    }



    /**
     * Decides the next step after an exercise. All exercises done with rounds left: start a rest,
     * advance the round and reset loop to 0. All rounds done in a workout: show results.
     * Otherwise: prepare the exercise at loop and save progress.
     */
    private void five_min_load() {

        Animation animation_scale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button_long_time);

        if ((loop >= Integer.parseInt(exe_num)) && (set < w_set)) {
            set++;
            loop = 0;

            Txt_title_workout.setText("زمان استراحت");
            Txt_replay_title.setText("حرکت " + get_num_name(loop));
            // Rest fills the bar over rest_time, drawn in the red rest style.
            anim_time = new ProgressBarAnimation_State(progress_time, 0, 1000);
            anim_time.setDuration(rest_time);
            progress_time.startAnimation(anim_time);


            img_back_play.setImageResource(R.drawable.btn_glass_red);
            Img_play_back.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.workout_play_top_red));
            Txt_set_title.setText("دور " + get_num_name(set - 1) + "  /");
            Txt_set_title.setAnimation(animation_scale);

            progress_time.setProgressDrawable(getResources().getDrawable(R.drawable.style_circle_fill_time_red));
            rest = true;
            imgProgress.setVisibility(View.VISIBLE);
            imgProgress.setAnimation(R.raw.cat_sleeping);
            imgProgress.playAnimation();
            playerView.setVisibility(View.INVISIBLE);
            relativeAdd_Time.setVisibility(View.INVISIBLE);
            relativeAdd_Time.clearAnimation();
            duckMusicVolume(); // نشستن موسیقی

            workoutSoundManager.playRestVoice(); // صدای استراحت




            StopCaloriAnim();

            // Fires 5 s before the rest ends, so preparing the next exercise starts before the bar
            // is full.
            handler_rest.postDelayed(() -> {
                playerView.setVisibility(View.VISIBLE);
                five_start();
                progress_num = makeProgress(loop);
                setProgress();

            }, rest_time - 5000);



        } else if ((loop >= Integer.parseInt(exe_num)) && (set >= w_set) && (!ch)) {

            dialog_show_result();
            if (!program) {
                progress_num = "0-1";
                setProgress();
            }
        } else {
            playerView.setVisibility(View.VISIBLE);
            five_start();
            progress_num = makeProgress(loop);
            setProgress();
        }
        // Challenges replace the round and exercise labels with the day and the successful-day
        // count.
        if (ch) {
            Txt_set_title.setText("روز " + get_num_name_ch(ch_day) + "  /");
            Txt_replay_title.setText(win_day + " روز موفق");

        }
    }

    /**
     * Runs one exercise. loop is 1-based here, after the countdown's increment. Sets the timer and
     * labels, then schedules the add-time button after 2 s, a halfway cue and the end callback.
     */
    private void start() {

        Animation animation_scale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button_long_time);



        exe_time = Integer.parseInt(workout_list.get(loop-1).get("exe_time").toString());
        String rtl = workout_list.get(loop-1).get("rtl").toString();
        exerciseStartTimeMillis = System.currentTimeMillis();
        exerciseTotalDurationMillis = exe_time * 1000L;
        exerciseEndTimeMillis = exerciseStartTimeMillis + exerciseTotalDurationMillis;

        Txt_title_workout.setText(workout_list.get(loop -1).get("name").toString());
        Txt_replay_title.setText("حرکت " + get_num_name(loop-1));
        if (perExerciseSetMode) {
            int totalSetThisExercise = getExerciseSetCount(loop - 1);
            Txt_set_title.setText("ست " + exerciseSet + " از " + totalSetThisExercise);
        } else {
            Txt_set_title.setText("دور " + get_num_name(set - 1) + "  /");
        }

        if (ch) {
            Txt_replay_title.setText(win_day + " روز موفق");
        }

        relativeAdd_Time.setVisibility(View.INVISIBLE);
        relativeAdd_Time.clearAnimation();


        Txt_replay_title.setAnimation(animation_scale);

        // Switches the play button to a glyph from the icon font.
        Txt_play.setText("\ue160");
        Txt_play.setTypeface(Icon);
        Img_play_back.setImageDrawable(PLAY_HEADER);
        img_back_play.setImageDrawable(BackBtn);
        Txt_play.setPadding(0, 0, 0, 0);
        play = true;
        progress_time.setVisibility(View.VISIBLE);
        anim_time = new ProgressBarAnimation_State(progress_time, 0, 1000);
        anim_time.setDuration(exe_time * 1000);

        progress_time.startAnimation(anim_time);


        progress_time.setProgressDrawable(CIRCLE_THEME);
        red_five = false;
        rest = false;
        Img_play_back.animate().alpha(1.0F);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha_sinos);
        Img_play_back.startAnimation(animation);



        StartCaloriAnim();
        handler_play.postDelayed(() -> {

            if (play && !rest) {
                Animation animation_scale_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_in_avatar);
                relativeAdd_Time.startAnimation(animation_scale_2);
            }
        }, 2000);


// در thread اصلی:
        long halfTime = (exe_time * 1000L) / 2;
        handler_play.postDelayed(() -> {
            if (!play || rest) {
                return;
            }
            try {
                workoutSoundManager.playHalfTime();
            } catch (Exception e) {
                Log.e(TAG, "صدای نصف زمان اجرا نشد");
            }
        }, halfTime - 2000);



        if (loop <= Integer.parseInt(exe_num)) {
            // Ignored if the session was stopped or a rest began, since those flags change before
            // a stale callback runs.
            finishExerciseRunnable = () -> {
                if (!play || rest) return;

                try {

                    relativeAdd_Time.setVisibility(View.INVISIBLE);
                    relativeAdd_Time.clearAnimation();
                    workoutSoundManager.playWhistleShort();
                } catch (Exception e) {
                    MyToast("صدا اجرا نشد");
                }

                // Challenges do not advance on their own; they end through the play button and the
                // result dialogs.
                if (ch == false) {
                    onExerciseFinished();
                }
            };

            handler_play.postDelayed(finishExerciseRunnable, exerciseTotalDurationMillis);
        }


        try {
            workoutSoundManager.playWhistle();


            workoutSoundManager.playStartExe();

        } catch (Exception e) {

            MyToast("صدا اجرا نشد");
        }


    }

    /**
     * Advances after the end callback. Round mode goes straight to five_min_load. Set mode repeats
     * the same exercise until its sets are done, then saves the next exercise's index and either
     * finishes or rests between exercises.
     */
    private void onExerciseFinished() {
        if (!perExerciseSetMode) {
            five_min_load();
            return;
        }

        // loop is 1-based during an exercise, so loop - 1 is the index that just finished.
        int completedExerciseIndex = loop - 1;
        if (completedExerciseIndex < 0 || completedExerciseIndex >= workout_list.size()) {
            Log.e(TAG, "Invalid current exercise index: " + completedExerciseIndex);
            return;
        }

        int exeSet = getExerciseSetCount(completedExerciseIndex);

        // Example: 3 sets with exerciseSet 1 saves "0-1-2" and calls start() again with loop
        // unchanged, so the same exercise repeats with no countdown.
        if (exerciseSet < exeSet) {
            // ست بعدی همین حرکت
            exerciseSet++;

            progress_num = completedExerciseIndex + "-1-" + exerciseSet;
            setProgress();

            start();

        } else {
            // تموم شد همین حرکت
            exerciseSet = 1;

            // prepare next exercise state
            progress_num = loop + "-1-1";
            setProgress();

            if (loop >= workout_list.size()) {
                five_min_load();
            } else {
                startRestBetweenExercises();
            }
        }
    }

    /**
     * Rest between exercises in set mode. Clears pending callbacks, shows the rest view and bar,
     * lowers music for the rest cue, and after rest_time restores the exercise view and prepares
     * exercise loop.
     */
    private void startRestBetweenExercises() {
        // clean old callbacks to avoid mixing old threads
        handler_play.removeCallbacksAndMessages(null);
        handler_five.removeCallbacksAndMessages(null);
        handler_rest.removeCallbacksAndMessages(null);

        // play stays true so the play button offers the skip-rest dialog rather than starting
        // over.
        play = true;
        rest = true;
        red_five = false;

        StopCaloriAnim();

        Txt_title_workout.setText("زمان استراحت");
        Txt_set_title.setText("حرکت بعدی");

        Txt_arrow_left.setVisibility(View.INVISIBLE);
        Txt_arrow_right.setVisibility(View.INVISIBLE);

        relativeAdd_Time.setVisibility(View.INVISIBLE);
        relativeAdd_Time.clearAnimation();
        playerView.setVisibility(View.INVISIBLE);

        imgProgress.setVisibility(View.VISIBLE);
        imgProgress.setAnimation(R.raw.cat_sleeping);
        imgProgress.playAnimation();

        img_back_play.setImageResource(R.drawable.btn_glass_red);
        Img_play_back.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.workout_play_top_red));

        progress_time.clearAnimation();
        progress_time.setVisibility(View.VISIBLE);
        progress_time.setProgressDrawable(getResources().getDrawable(R.drawable.style_circle_fill_time_red));

        anim_time = new ProgressBarAnimation_State(progress_time, 0, 1000);
        anim_time.setDuration(rest_time);
        progress_time.startAnimation(anim_time);

        // صدای استراحت
        try {
            duckMusicVolume();

            workoutSoundManager.playRestVoice();

        } catch (Exception e) {
            Log.e(TAG, "Rest voice failed", e);
        }

        handler_rest.postDelayed(() -> {

            // Skips the UI work if the activity is already finishing.
            if (isFinishing() || isDestroyed()) return;

            rest = false;

            imgProgress.cancelAnimation();
            imgProgress.setVisibility(View.INVISIBLE);
            playerView.setVisibility(View.VISIBLE);

            restoreMusicVolume();

            // برو روی حرکت بعدی
            progress_num = makeProgress(loop);
            setProgress();

            five_start();

        }, rest_time);
    }

    /**
     * Returns 1 in round mode and when the stored value is missing or invalid, and never less than
     * 1.
     */
    private int getExerciseSetCount(int exerciseIndex) {
        if (!perExerciseSetMode) return 1;

        try {
            return Math.max(1, Integer.parseInt(workout_list.get(exerciseIndex).get("exe_set").toString()));
        } catch (Exception e) {
            Log.e(TAG, "Invalid exe_set at index " + exerciseIndex, e);
            return 1;
        }
    }

    /**
     * E.g. index 2 gives "2-1-3" in set mode with exerciseSet 3, or "2-2" in round mode during
     * round 2.
     */
    private String makeProgress(int exerciseIndex) {
        if (perExerciseSetMode) {
            return exerciseIndex + "-1-" + exerciseSet;
        }

        return exerciseIndex + "-" + set;
    }

    /**
     * Example: a 30 s exercise started 12 s ago ends 40 s after its start instead of 30, so the
     * finish callback is re-posted 28 s out, and the bar resumes from its current value and fills
     * over those 28 s.
     */
    private void addTenSecondsToCurrentExercise() {
        if (!play || rest) return;

        long now = System.currentTimeMillis();

        if (now >= exerciseEndTimeMillis) return;

        exerciseEndTimeMillis += 10_000L;
        exerciseTotalDurationMillis += 10_000L;

        long remainingDuration = exerciseEndTimeMillis - now;

        if (finishExerciseRunnable != null) {
            handler_play.removeCallbacks(finishExerciseRunnable);
        }

        handler_play.postDelayed(finishExerciseRunnable, remainingDuration);

        int currentProgress = progress_time.getProgress();

        progress_time.clearAnimation();

        anim_time = new ProgressBarAnimation_State(progress_time, currentProgress, 1000);
        anim_time.setDuration(remainingDuration);
        progress_time.startAnimation(anim_time);

        // The shown seconds must be plain digits for this parse to succeed.
        int oldTime = Integer.parseInt(txt_time_num.getText().toString());
        txt_time_num.setText(String.valueOf(oldTime + 10));
    }
    /**
     * Pauses the session: restores the play glyph, hides the bar, cancels every timed step and the
     * calorie timer, and stops the current sound.
     */
    private void stop() {
        Txt_play.setText("\ue159");
        Img_play_back.animate().alpha(0.0F);
        Img_play_back.clearAnimation();
        play = false;

        progress_time.clearAnimation();
        progress_time.setVisibility(View.INVISIBLE);

        handler.removeCallbacksAndMessages(null);
        handler_play.removeCallbacksAndMessages(null);
        handler_five.removeCallbacksAndMessages(null);
        handler_rest.removeCallbacksAndMessages(null);
        StopCaloriAnim();

        // start() used loop - 1, so stepping back makes loop the zero-based index of the
        // interrupted exercise and the next play repeats it.
        loop--;

        try {
            workoutSoundManager.stopCurrentSound();
        } catch (Exception er) {

            Log.e(TAG,er.getMessage());
        }
    }

    /**
     * Maps a zero-based index to an ordinal word for labels; indexes outside 0 to 19 get the same
     * label as 0.
     */
    private String get_num_name(int d_id) {

        switch (d_id) {
            case 0:
                return "اول";
            case 1:
                return "دوم";
            case 2:
                return "سوم";
            case 3:
                return "چهارم";
            case 4:
                return "پنجم";
            case 5:
                return "ششم";
            case 6:
                return "هفتم";
            case 7:
                return "هشتم";
            case 8:
                return "نهم";
            case 9:
                return "دهم";
            case 10:
                return "یازدهم";
            case 11:
                return "دوازدهم";
            case 12:
                return "سیزدهم";
            case 13:
                return "چهاردهم";
            case 14:
                return "پانزدهم";
            case 15:
                return "شانزدهم";
            case 16:
                return "هفدهم";
            case 17:
                return "هجدهم";
            case 18:
                return "نوزدهم";
            case 19:
                return "بیستم";
            default:
                return "اول";
        }
    }

    /**
     * Same as get_num_name but covers 0 to 32 for challenge days; other values fall back to the
     * label for 0.
     */
    private String get_num_name_ch(int d_id) {

        switch (d_id) {
            case 0:
                return "اول";
            case 1:
                return "دوم";
            case 2:
                return "سوم";
            case 3:
                return "چهارم";
            case 4:
                return "پنجم";
            case 5:
                return "ششم";
            case 6:
                return "هفتم";
            case 7:
                return "هشتم";
            case 8:
                return "نهم";
            case 9:
                return "دهم";
            case 10:
                return "یازدهم";
            case 11:
                return "دوازدهم";
            case 12:
                return "سیزدهم";
            case 13:
                return "چهاردهم";
            case 14:
                return "پانزدهم";
            case 15:
                return "شانزدهم";
            case 16:
                return "هفدهم";
            case 17:
                return "هجدهم";
            case 18:
                return "نوزدهم";
            case 19:
                return "بیستم";
            case 20:
                return "بیست و یکم";
            case 21:
                return "بیست و دوم";
            case 22:
                return "بیست و سوم";
            case 23:
                return "بیست و چهارم";
            case 24:
                return "بیست و پنجم";
            case 25:
                return "بیست و ششم";
            case 26:
                return "بیست و هفتم";
            case 27:
                return "بیست و هشتم";
            case 28:
                return "بیست و نهم";
            case 29:
                return "سی ام";
            case 30:
                return "سی و یکم";
            case 31:
                return "سی و دوم";
            case 32:
                return "سی و سوم";
            default:
                return "اول";
        }
    }

    /**
     * Prepares the exercise at index loop: red theme, hidden bar, refreshed slide. After 1 s it
     * loads the video and, 400 ms later, speaks the name, whose player then triggers the
     * countdown. Any exception there goes straight to five_start_delay.
     */
    private void five_start() {
        Animation five_anim_sound_play = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button_long_time);
        Animation animation_slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_workout);

        Img_play_back.setImageDrawable(getResources().getDrawable(R.drawable.workout_play_top_red));
        img_back_play.setImageResource(R.drawable.btn_glass_red);
        thread_run = true;
        progress_time.clearAnimation();
        progress_time.setVisibility(View.INVISIBLE);

        slide_change();

        // From here until start(), play button taps only show a wait message.
        red_five = true;

        Txt_play.setText("\ue160");

        StopCaloriAnim();

        handler_five.postDelayed(() ->{ try {

            String img_id = workout_list.get(loop).get("img_id").toString();
            String source_id = workout_list.get(loop).get("source_id").toString();
            loadWorkoutVideo(unique_id, source_id);
            // صدای اسم حرکت
            new Handler(Looper.getMainLooper())
                    .postDelayed(() -> {
                        playExerciseName(source_id);
                    }, 400);
            Log.e(TAG,"mPlayer_name source_id: " + source_id);

        } catch (Exception e)

        {
            five_start_delay();
            Log.e(TAG,"mPlayer_sot_short: " + e.getMessage());

        }  }, 1000);

    }

    /**
     * Plays the start or next cue, then after 10.1 s advances loop to 1-based and calls start(). A
     * worker thread meanwhile shows the countdown once a second.
     */
    private void five_start_delay() {




        if (firstPlay) {
            workoutSoundManager.playStart();
            firstPlay = false;
        } else {
            workoutSoundManager.playNextExe();
        }


       handler_five.postDelayed(() -> {
            thread_run = false;
            // Resets the counter for the next countdown, so every countdown after the first starts
            // at 10.
            Cstatus = -10;
            loop++;
            // loop now counts from 1, so equality with exe_num still names the last exercise.
            if (loop <= Integer.parseInt(exe_num)) {

                start();
            }
        }, 10100);

        // The worker thread sleeps between ticks and hands each label change to the main-thread
        // handler, because views may only be touched on the main thread.
        new Thread(() -> {
            while (thread_run) {
                if (Cstatus > 0) {
                    break;
                }
                // At three seconds left the countdown cue plays directly from the worker thread.
                if (Cstatus == -3) {
                    WorkoutSoundManager soundManager = workoutSoundManager;
                    if (soundManager != null) {
                        soundManager.playStartCountDown();
                    }
                }
                handler.post(() -> {
                    try {
                        Txt_play.setTypeface(Yekan);
                        Txt_play.setText(Integer.toString(-Cstatus));
                        Txt_play.setPadding(0, 0, 12, 0);
                        workoutSoundManager.playFiveSecond();



                    } catch (Exception e) {

                         Log.e(TAG, e.getMessage());
                    }
                });


                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Cstatus++;
            }
        }).start();


    }


    /**
     * Loads everything for the session: today's log id, the workout or challenge data, the first
     * video, the arrow states, the type-based colours and the calories-per-hour rate from the
     * latest weight.
     */
    private void update() {

                netCheck = new NetCheck(workout_page.this);

                logs = this.db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
                // id_temp is the row later updated with the new calorie total.
                id_temp = Integer.parseInt(logs.get("id"));


                if (ch) {
                    // A new challenge already has its day and record from the extras; other
                    // challenges parse them from today's stored challenge string, and every
                    // non-jacks challenge is treated as hula hoop.
                    if (new_challenge){
                       String challenge_unit = chCalc.getUnit(ch_id);
                        txt_replay_num_title.setText(challenge_unit);


                        get_workoutChallenge_data();
                        Txt_set_title.setText("روز " + get_num_name_ch(ch_day) + "  /");
                        Txt_replay_title.setText(win_day + " روز موفق");


                    }else {
                        if (ch_id.contains("jacks")) {
                                getChallengeData("jacks");

                            } else {
                                getChallengeData("hula_hoop");
                                txt_replay_num_title.setText("دقیقه");
                            }

                            get_workoutChallenge_data();

                            Txt_set_title.setText("روز " + get_num_name_ch(ch_day) + "  /");
                            Txt_replay_title.setText(win_day + " روز موفق");

                    }

                } else {
                    get_workout_data();
                }

                if (!ch) {

                    // The video for the first exercise is requested here; slide_change in onCreate
                    // then requests the video for the resumed exercise.
                    String source_id = workout_list.get(0).get("source_id").toString();
                    loadWorkoutVideo(unique_id, source_id);

                }

                BackBtn = workoutCalc.getBtnWorkout(w_type);
                acquireWakeLock();
                // The latest log row gives weight and height; today's row gives the calories
                // already counted, which are added to in add_workout_calori.
                logs = this.db_logs.getLogsDetails_last();
                weight = logs.get("weight");
                height = logs.get("height");
                bmi = w.Bmi(weight, height);

                logs_date = this.db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
                calori = Float.parseFloat(logs_date.get("calori"));

                Txt_title_workout.setText(workout_list.get(0).get("name").toString());
                if (loop <= 0) {
                    Txt_arrow_left.clearAnimation();
                    Txt_arrow_left.setVisibility(View.INVISIBLE);

                } else {
                    Txt_arrow_left.clearAnimation();
                    Txt_arrow_left.setVisibility(View.VISIBLE);
                }
                if (loop == Integer.parseInt(exe_num) - 1) {
                    Txt_arrow_right.clearAnimation();
                    Txt_arrow_right.setVisibility(View.INVISIBLE);
                } else {
                    Txt_arrow_right.clearAnimation();
                    Txt_arrow_right.setVisibility(View.VISIBLE);
                }

                // Each type label sets theme colours and a calories-per-hour rate by weight
                // bracket. The first two and the last branch compare with <=, the middle three
                // with <, so 59 kg gives 280 in the first branch but 230 in the third.
                if (w_type.equalsIgnoreCase("قدرتی")) {

                    COLOR = getResources().getColor(R.color.tone_color);
                    DARK_COLOR = getResources().getColor(R.color.tone_color_dark);
                    PLAY_HEADER =getResources().getDrawable(R.drawable.workout_play_top_tone);
                    CIRCLE_THEME = getResources().getDrawable(R.drawable.style_circle_fill_time_tone);

                    if (Float.parseFloat(weight) <= 59) cal_p_h = 280;
                    else if (Float.parseFloat(weight) <= 70) cal_p_h = 310;
                    else if (Float.parseFloat(weight) <= 81) cal_p_h = 350;
                    else if (Float.parseFloat(weight) <= 93) cal_p_h = 400;
                    else
                        cal_p_h = 400;

                    tone =true;

                }  else if (w_type.equalsIgnoreCase("هوازی")) {
                    COLOR = getResources().getColor(R.color.cardio_color);
                    DARK_COLOR = getResources().getColor(R.color.cardio_color_dark);
                    PLAY_HEADER = getResources().getDrawable(R.drawable.workout_play_top_cardio);
                    CIRCLE_THEME = getResources().getDrawable(R.drawable.style_circle_fill_time_cardio);

                    if (Float.parseFloat(weight) <= 59) cal_p_h = 380;
                    else if (Float.parseFloat(weight) <= 70) cal_p_h = 420;
                    else if (Float.parseFloat(weight) <= 81) cal_p_h = 460;
                    else if (Float.parseFloat(weight) <= 93) cal_p_h = 500;
                    else
                        cal_p_h = 500;

                    cardio = true;
                } else if (w_type.equalsIgnoreCase("کششی")) {

                    COLOR = getResources().getColor(R.color.strentch_color);
                    DARK_COLOR = getResources().getColor(R.color.strentch_color_dark);
                    PLAY_HEADER = getResources().getDrawable(R.drawable.workout_play_top_stretch);
                    CIRCLE_THEME = getResources().getDrawable(R.drawable.style_circle_fill_time_strentch);

                    if (Float.parseFloat(weight) < 59) cal_p_h = 200;
                    else if (Float.parseFloat(weight) < 70) cal_p_h = 230;
                    else if (Float.parseFloat(weight) < 81) cal_p_h = 250;
                    else if (Float.parseFloat(weight) < 93) cal_p_h = 280;
                    else
                        cal_p_h = 280;

                    cardio = true;
                } else if (w_type.equalsIgnoreCase("سلامتی")) {

                    COLOR = getResources().getColor(R.color.health_color);
                    DARK_COLOR = getResources().getColor(R.color.health_color_dark);
                    PLAY_HEADER = getResources().getDrawable(R.drawable.workout_play_top_health);
                    CIRCLE_THEME = getResources().getDrawable(R.drawable.style_circle_fill_time_health);

                    if (Float.parseFloat(weight) < 59) cal_p_h = 80;
                    else if (Float.parseFloat(weight) < 70) cal_p_h = 100;
                    else if (Float.parseFloat(weight) < 81) cal_p_h = 110;
                    else if (Float.parseFloat(weight) < 93) cal_p_h = 120;
                    else
                        cal_p_h = 120;

                    cardio = true;
                } else if (w_type.equalsIgnoreCase("یوگا")) {

                    COLOR = getResources().getColor(R.color.yoga_color);
                    DARK_COLOR = getResources().getColor(R.color.yoga_color_dark);
                    PLAY_HEADER = getResources().getDrawable(R.drawable.workout_play_top_yoga);
                    CIRCLE_THEME = getResources().getDrawable(R.drawable.style_circle_fill_time_yoga);

                    if (Float.parseFloat(weight) < 59) cal_p_h = 200;
                    else if (Float.parseFloat(weight) < 70) cal_p_h = 230;
                    else if (Float.parseFloat(weight) < 81) cal_p_h = 250;
                    else if (Float.parseFloat(weight) < 93) cal_p_h = 280;
                    else
                        cal_p_h = 280;



                    cardio = true;
                } else if (w_type.equalsIgnoreCase("چالش")) {    //for challenges

                    COLOR = getResources().getColor(R.color.strentch_color);
                    DARK_COLOR = getResources().getColor(R.color.strentch_color);
                    PLAY_HEADER = getResources().getDrawable(R.drawable.workout_play_top_stretch);
                    CIRCLE_THEME = getResources().getDrawable(R.drawable.style_circle_fill_time_strentch);

                    if (Float.parseFloat(weight) <= 59) cal_p_h = 380;
                    else if (Float.parseFloat(weight) <= 70) cal_p_h = 420;
                    else if (Float.parseFloat(weight) <= 81) cal_p_h = 460;
                    else if (Float.parseFloat(weight) <= 93) cal_p_h = 500;
                    else
                        cal_p_h = 500;
                }
                img_back_play.setImageDrawable(BackBtn);

    }


    /**
     * Shows exercise loop: name, repetitions (a count of 1 becomes a hold label), the time or the
     * challenge record, its video and a fit or zoom mode from its orientation.
     */
    private void slide_change() {
        Animation animation_slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button_long_time);

        Txt_title_workout.setText(workout_list.get(loop).get("name").toString());
        String rep_number = workout_list.get(loop).get("exe_replay").toString();

        if (rep_number.equalsIgnoreCase("1")) {
            txt_replay_num.setVisibility(View.GONE);
            txt_replay_num_title.setText("حفظ حالت");
        } else {
            txt_replay_num_title.setText("بار");
            txt_replay_num.setVisibility(View.VISIBLE);
            txt_replay_num.setText(rep_number);
        }

        // Challenge units come from substrings of ch_type.
        if (ch){
            if (ch_type.contains("min")){
                txt_replay_num_title.setText("دقیقه");

            }else if (ch_type.contains("km")){
                txt_replay_num_title.setText("کیلومتر");
            }
            // The hula hoop record is stored in seconds; integer division gives whole minutes,
            // e.g. 150 becomes 2, before Math.round sees it.
            if (ch_id.contains("hula_hoop")){
                int r_a = Integer.valueOf(ch_weight);////////Seconds
                int r_min = Math.round(r_a/60);////minutes
                txt_time_num.setText(String.valueOf(r_min));
                txt_time_title.setText("امروز");
            }else {
                txt_time_num.setText(ch_weight);
                txt_time_title.setText("امروز");
            }

        }else {
            txt_time_num.setText(workout_list.get(loop).get("exe_time").toString());
        }

        Txt_title_workout.startAnimation(animation_slide_down);
        check_one_img();

        String img_id = workout_list.get(loop).get("img_id").toString();
        String source_id = workout_list.get(loop).get("source_id").toString();
        loadWorkoutVideo(unique_id, source_id);

        // Portrait videos are fitted whole; others are zoomed to fill the view.
        String hv = workout_list.get(loop).get("h_v").toString();
        if (hv.equalsIgnoreCase("v")) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        }


    }



    /**
     * Sets one_img from the img_num of exercise loop.
     */
    private void check_one_img() {
        int num_img = Integer.parseInt(workout_list.get(loop).get("img_num").toString());
        if (num_img == 1) one_img = true;
        else one_img = false;
    }

    /**
     * Result dialog showing burned calories and elapsed minutes. For challenges its button saves
     * the session length and calories and closes the screen; for workouts it only dismisses.
     */
    public void dialog_show_result() {
        Dialog dialog = new Dialog(workout_page.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.workout_end_dialog_layout);

        final TextView btn_share = (TextView) dialog.findViewById(R.id.Txt_workout_end_share);
        final TextView btn_close = (TextView) dialog.findViewById(R.id.Txt_workout_end_close);
        final TextView TxtCal_icon = (TextView) dialog.findViewById(R.id.txt_workout_end_cal_icon);
        final TextView TxtTime_icon = (TextView) dialog.findViewById(R.id.txt_workout_end_time_icon);
        final TextView TxtCal_num = (TextView) dialog.findViewById(R.id.txt_workout_end_cal_num);
        final TextView Txttime_num = (TextView) dialog.findViewById(R.id.txt_workout_end_time_num);

        ImageView Img_head = (ImageView) dialog.findViewById(R.id.img_workout_end_head);

        RelativeLayout back_dialog = (RelativeLayout) dialog.findViewById(R.id.relative_dialog_end);
        RelativeLayout work_cal = (RelativeLayout) dialog.findViewById(R.id.linear_w_result_cal);
        RelativeLayout work_time = (RelativeLayout) dialog.findViewById(R.id.linear_w_result_time);
        TxtCal_icon.setTypeface(Icon);
        TxtTime_icon.setTypeface(Icon);
        TxtCal_icon.setTextColor(COLOR);
        TxtTime_icon.setTextColor(COLOR);
        Img_head.setImageTintList(ColorStateList.valueOf(COLOR));

        if (ch) {
            btn_close.setText("تایید");
            btn_close.setBackgroundTintList(ColorStateList.valueOf(COLOR));
            btn_close.setTextColor(getResources().getColor(R.color.white));
            btn_share.setVisibility(View.INVISIBLE);
        }

        TxtCal_num.setText("" + (int) caloriBurn);
        // timingBurn counts seconds, so 150 shows 2 minutes; zero shows 1 minute.
        if (timingBurn >= 1) {
            Txttime_num.setText(((int) (timingBurn / 60) + "  دقیقه"));
        } else {
            Txttime_num.setText(("1" + " دقیقه"));
        }

        btn_share.setBackgroundTintList(ColorStateList.valueOf(COLOR));

        btn_close.setOnClickListener(arg0 -> {

            // Start_date comes from the play press that began the session; the seconds are saved
            // as minutes toward the challenge record and reused as all_time for calories.
            if (ch) {

                Stop_date = new Date();

                long diff = Stop_date.getTime() - Start_date.getTime();
                long minuits = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
                long seconds = TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS);

                loop = 0;
                btn_close.setEnabled(false);
                btn_close.setText("در حال ثبت...");
                //save time
                save_time_challenge((int) seconds);
                all_time = (int) seconds;
                add_workout_calori();

                // The 2 s pause keeps the saving message visible before the screen closes.
                int delayTime = 2000;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    dialog.dismiss();
                    finish();
                }, delayTime);

            } else
                dialog.dismiss();


        });


        btn_share.setOnClickListener(arg0 -> DialogShare(w_name, Txttime_num.getText().toString(), ""+(int)caloriBurn));

        dialog.show();

    }

    /**
     * Asks how much a counted challenge achieved: starts at 2 for distance challenges or 10
     * otherwise, offers plus and minus one, limits typed values, then saves the number and logs
     * calories.
     */
    public void dialog_show_result_challenge() {
        Dialog dialog = new Dialog(workout_page.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.workout_ch_dialog_layout);

        dialog.getWindow().getAttributes().dimAmount = 0.8f;

        EditText txt_number = (EditText) dialog.findViewById(R.id.Txt_weight_num_dialog);
        final TextView Txt_decrease = (TextView) dialog.findViewById(R.id.Txt_decrese_weight);
        final TextView Txt_increase = (TextView) dialog.findViewById(R.id.Txt_increse_weight);
        final TextView Txt_unit = (TextView) dialog.findViewById(R.id.Txt_unit);
        final TextView Txt_desc = (TextView) dialog.findViewById(R.id.txt_desc_like);
        final ImageView img_head = (ImageView) dialog.findViewById(R.id.img_workout_end_head);
        final TextView Txt_close_dialog = dialog.findViewById(R.id.Txt_close_dialog);
        final TextView Txt_accept_dialog = dialog.findViewById(R.id.Txt_accept_dialog);
        final TextView Txt_close = dialog.findViewById(R.id.Txt_close);


        Txt_accept_dialog.setBackgroundTintList(ColorStateList.valueOf(COLOR));
        Txt_decrease.setTextColor(COLOR);
        Txt_increase.setTextColor(COLOR);
        img_head.setImageTintList(ColorStateList.valueOf(COLOR));

        if (ch_type.contains("km")){
            Txt_unit.setText("کیلومتر");
            Txt_desc.setText("خیلی خوب! تمرین با موفقیت انجام شد!، لطفا مسافت طی شده را وارد کنید.");
            txt_number.setText("2");
        }else {
            txt_number.setText("10");
        }


        // Each callback reads the current text, treating empty or invalid text as 0, and writes it
        // back one higher or lower.
        Txt_increase.setOnTouchListener(new RepeatListener(100, 100, add -> txt_number.setText(String.valueOf(safeParseInt(txt_number.getText().toString(), 0) + 1))));
        Txt_decrease.setOnTouchListener( new RepeatListener(100, 100, remove -> txt_number.setText(String.valueOf(safeParseInt(txt_number.getText().toString(), 0) - 1))));

        Txt_close.setOnClickListener(view -> dialog.dismiss());


        Txt_close_dialog.setOnClickListener(view -> dialog.dismiss());


        txt_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An emptied field shows 0 as a hint instead of text.
                if (txt_number.getText().toString().equalsIgnoreCase("")) {
                    txt_number.setCursorVisible(true);
                    txt_number.setHint("0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Rebuilds the text the edit would produce and allows it only if empty or a number up to
        // 1000; anything else, such as letters or 1001, is dropped by returning an empty
        // replacement.
        txt_number.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    String newVal = dest.subSequence(0, dstart)  + source.toString() + dest.subSequence(dend, dest.length());
                    if (newVal.isEmpty()) return null;  // Content got cleared, so can't be too big for sure
                    int input = Integer.parseInt(newVal);
                    if (input <= 1000) return null;
                } catch (NumberFormatException nfe) { }
                return "";
            }
        }});

        Txt_accept_dialog.setOnClickListener(view -> {
            String numStr = txt_number.getText().toString().trim();

            if (numStr.isEmpty()) {
                txt_number.setError("عدد را وارد کنید");
                return;
            }

            // The filter admits only digits or empty text, and empty text is handled above, so
            // parsing gets a number.
            int num = Integer.parseInt(numStr);


                Txt_accept_dialog.setEnabled(false);
                Txt_accept_dialog.setText("در حال ثبت...");
                //save number
                save_num_challenge((int) num);
                // Turns the count into seconds for the calorie formula: 30 gives 60, and at 380
                // kcal per hour that is 60/3600 × 1 × 380 ≈ 6.
                all_time = num*2;
                add_workout_calori();
                int delayTime = 2000;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    dialog.dismiss();
                    finish();
                }, delayTime);



        });
        dialog.show();
    }



    /**
     * bmi is stored from the latest weight and height; timingBurn counts elapsed exercise seconds;
     * caloriBurn is the running calorie estimate.
     */
    private float bmi, timingBurn, caloriBurn;

    /**
     * Adds an exercise entry to the custom log and raises today's calorie total. Challenges
     * compute calories from all_time; workouts use caloriBurn and only log above 1.
     */
    private void add_workout_calori() {

        String name1 = "";
        if (program) name1 = "برنامه "+ w_name;
        else name1 = "تمرین "+ w_name;


        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("name", name1);
        hashMap.put("add_date", this.ShamsiDate);
        hashMap.put("range_1", "0");
        hashMap.put("range_2", "0");
        hashMap.put("range_3", "0");
        hashMap.put("range_4", "0");
        hashMap.put("category", "تمرینات ورزشی");
        if (ch){

            // Hours times rounds times hourly rate: 1800 s, 1 round and 400 kcal per hour give
            // 200.
            int calori_burn_ch = (int) ((all_time/60/60)*w_set*cal_p_h);
            hashMap.put("calori", ""+calori_burn_ch);
        }else {
            hashMap.put("calori", "" + (int) caloriBurn);
        }

        hashMap.put("range", "0");
        hashMap.put("local_1_num", "-");
        hashMap.put("local_2_num", "-");

        db_custom.open();
        if (ch){
            db_custom.AddWorkout_log(hashMap);
        }else {
            if (caloriBurn > 1) {
                db_custom.AddWorkout_log(hashMap);
            }
        }
        db_custom.close();

        if (ch) {

            // The new daily total is the baseline read in update() plus this burn, written to row
            // id_temp.
            Uplogs.UpdateLogs(db_user, db_logs, "calori", "" + ((calori) + (int) ((all_time/60/60)*w_set*cal_p_h)), true, id_temp,false);

        } else {
            if (caloriBurn > 1) {
                Uplogs.UpdateLogs(db_user, db_logs, "calori", "" + ((calori) + (int) caloriBurn), true, id_temp,false);
            }
        }

    }



    /**
     * Offered during rest: the second button cancels the pending rest end and moves on right away,
     * while the first only closes the dialog and lets the rest continue.
     */
    public void dialog_ask() {
        dialog_ask = new Dialog(workout_page.this);
        dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_ask.setContentView(R.layout.dialog_ask);

        final TextView Question_label = (TextView) dialog_ask.findViewById(R.id.main_question_title);
        final TextView Question_btn1 = (TextView) dialog_ask.findViewById(R.id.main_button1);
        final TextView Question_btn2 = (TextView) dialog_ask.findViewById(R.id.main_button2);

        Question_label.setText(getResources().getString(R.string.workout_ask_exit));
        Question_btn2.setText("شروع دور بعدی");
        Question_btn1.setText(getResources().getString(R.string.main_update_answer_no));
        Question_btn2.setOnClickListener(arg0 -> {

            handler_rest.removeCallbacksAndMessages(null);
            // In round mode loop was already reset when the rest began; in set mode it already
            // points at the next exercise, so it is kept.
            if (!perExerciseSetMode) {
                loop = 0;
            }
            five_min_load();
            dialog_ask.dismiss();


        });
        Question_btn1.setOnClickListener(arg0 -> {

            dialog_ask.dismiss();
        });


        dialog_ask.show();

    }



    //############################  CHALLENGES FUNCTIONS ################################################

    //### CHANGE CHALLENGE VALUE IF TIME PASS ###
    public void getChallengeData(String title_ch) {

        challenge_data = logs.get("challenge");

        String[] challenge = challenge_data.split(":");
        List<String> chal = Arrays.asList(challenge);

        for (int i = 0; i < chal.size(); i++) {

            String challengeTitleDatabase = challenge[i];

            if (challengeTitleDatabase.contains(title_ch)) {

                jacks = challengeTitleDatabase;
                hula_hoop = challengeTitleDatabase;

                String[] list_val = challengeTitleDatabase.split(",");
                ch_name = list_val[0];  //challenge_title
                ch_add_date = list_val[1];
                ch_done = Integer.parseInt(list_val[2]);
                ch_notif = list_val[3];
                ch_weight = list_val[4];

                long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_add_date).getTime();
                // Rounds to the nearest day, so a start date ten days before today gives ch_day
                // 10.
                long diff_days = Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
                ch_day = (int) diff_days;
                if (ch_day < 0) {
                    ch_day = 0;
                }

                win_day = Integer.parseInt(list_val[5]);

            } else {
                jacks = null;
                hula_hoop = null;

            }

        }

    }



    //Convert String to DateFormat
    public Date convert_to_date(String dtStart) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd"); // old format
        Date date = null;
        try {
            date = format.parse(dtStart);  // convert from old format
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Adds whole minutes (89 s counts as 1) to the record stored under the challenge name, then
     * lets ChallengeCalculator refresh its figures.
     */
    private void save_time_challenge(int seconds) {
        int now_time = state_panel.getInt(ch_name + "-workout-record", 0);
        int new_time = seconds / 60;
        state_editor.putInt(ch_name + "-workout-record", (now_time + new_time));
        state_editor.apply();
        chCalc.setNumeralChallenge();
    }
    /**
     * Adds the entered number to the same record key; commit writes synchronously, unlike apply
     * above.
     */
    private void save_num_challenge(int num) {
        int now_num = state_panel.getInt(ch_name + "-workout-record", 0);
        state_editor.putInt(ch_name + "-workout-record", (now_num + num));
        state_editor.commit();
        chCalc.setNumeralChallenge();
    }

    /**
     * Saves progress_num to the program-day row and to preferences for programs, or to the workout
     * row otherwise.
     */
    private void setProgress() {
        workout_db.open();
        if (program) {
            workout_db.setProgress_program(database_name, workout_id, progress_num);


            editor.putString("progress-" + database_name + "-" + workout_id, progress_num);
            editor.apply();
        } else {
            workout_db.setProgress_workout(Integer.parseInt(workout_id), progress_num);
        }
        workout_db.close();

    }


    //animation manage
    private void StartCaloriAnim() {
        Animation calori_anim_obj = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha_sinos_2);
        TxtBurn_icon.startAnimation(calori_anim_obj);
        TxtBurn_icon.setTextColor(getResources().getColor(R.color.orange_burn));
        if (!CountDown) {
            setCaloriNum();
        }
    }

    /**
     * Greys the icon and cancels the running calorie timer.
     */
    private void StopCaloriAnim() {
        TxtBurn_icon.clearAnimation();
        TxtBurn_icon.setTextColor(getResources().getColor(R.color.Gray_2));

        if (CountDown) {
            yourCountDownTimer.cancel();
            CountDown = false;
        }

    }

    /**
     * Ticks once a second for up to five minutes per start. Each tick shows calories for the
     * seconds counted so far, then adds one; timingBurn carries over between exercises, so 1800
     * seconds at 400 per hour shows 200.
     */
    private void setCaloriNum() {

        CountDown = true;

        yourCountDownTimer = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                caloriBurn = ((timingBurn / 60) / 60) * cal_p_h;
                TxtBurn_num.setText("" + (int) caloriBurn);

                timingBurn ++;

            }

            @Override
            public void onFinish() {

            }
        }.start();


    }

    //video loader

    private void loadWorkoutVideo(String unique_id,String video_id) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setMaxRetriesAndTimeout(2, 8000);
        showVideoLoading();

        RequestParams params = new RequestParams();
        params.put("unique_id", unique_id);
        params.put("video_id", video_id);

        if (netCheck.isInternetAvailable()){

            String apiUrl = "https://media.example/workout/get-video.php";

            client.post(apiUrl, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String response = new String(responseBody);
                        Log.d("VIDEO_API", response);

                        JSONObject jsonObject = new JSONObject(response);

                        String status = jsonObject.getString("status");

                        // Only a success status carries a video_url; other statuses carry a
                        // message and the toast reports the video as unavailable.
                        if (status.equals("success")) {

                            String videoUrl = jsonObject.getString("video_url");

                            Log.d("VIDEO_URL", videoUrl);

                            MediaItem mediaItem = MediaItem.fromUri(videoUrl);
                            player.setMediaItem(mediaItem);
                            player.prepare();
                            player.play();
                            // The listener from the previous load is replaced, and it hides the
                            // loader when the player becomes ready.
                            if (videoReadyListener != null) {
                                player.removeListener(videoReadyListener);
                            }
                            videoReadyListener = new Player.Listener() {
                                @Override
                                public void onPlaybackStateChanged(int state) {
                                    if (state == Player.STATE_READY) {
                                        // پلیر واقعاً آماده پخش شد
                                        VideoLoadingDismiss();

                                    }
                                }
                            };
                            player.addListener(videoReadyListener);


                        } else {

                            String message = jsonObject.getString("message");

                            MyToast("ویدیو تمرین در دسترس نیست");

                        }

                    } catch (Exception e) {
                        Log.d("VIDEO_API_RESPONSE", e.getMessage());

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    Log.d("VIDEO_API_ERROR", error.getMessage());

                    if (responseBody != null) {
                        Log.d("VIDEO_API_RESPONSE", new String(responseBody));
                    }

                }
            });


        }else {

            MyToast("اتصال اینترنت برقرار نیست");
        }

    }
    /**
     * Shares the Lottie view with the rest animation, switching it to the loading animation.
     */
    public void showVideoLoading() {
        imgProgress.setAnimation(R.raw.loading_dots);
        imgProgress.setVisibility(View.VISIBLE);
        imgProgress.playAnimation();

    }
    /**
     * Hides the loader once the video is ready; errors while hiding are ignored.
     */
    public void VideoLoadingDismiss() {
        try {
            imgProgress.setVisibility(View.INVISIBLE);
            imgProgress.cancelAnimation();
        } catch (Exception e) {
        }
    }


    /**
     * Animation that moves the progress bar linearly from one value to another; from 0 to 1000 at
     * half time it sets 500.
     */
    public class ProgressBarAnimation_State extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float to;

        public ProgressBarAnimation_State(ProgressBar progressBar, float from, float to) {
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


    //share dialog
    private void DialogShare(String workoutName , String time , String calories) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share_challenge);

        RelativeLayout layoutToShare = dialog.findViewById(R.id.RelativeBase);
        ImageView img_icon_back = dialog.findViewById(R.id.profile_image);
        RoundedImageView pager = dialog.findViewById(R.id.pager);
        TextView tActivity = dialog.findViewById(R.id.Txt_record);
        TextView tTime = dialog.findViewById(R.id.Txt_rate);
        TextView tActivity_title = dialog.findViewById(R.id.Txt_record_title);
        TextView tTime_title = dialog.findViewById(R.id.Txt_rate_title);
        TextView cta_title = dialog.findViewById(R.id.Txt_cta_title);
        img_icon_back.setVisibility(View.INVISIBLE);

        tTime.setText(time);
        tActivity.setText(calories);

        tTime_title.setText("مدت زمان");

        tActivity_title.setText("کالری سوزی");

        //call to action title
        cta_title.setText("در تمرین " + workoutName + " همراه من شو!");

        // header image
        String header = w_img + "_header";
        int resId = getResources().getIdentifier(header, "drawable", getPackageName());

        if (resId != 0) {
            // If the resource is found, set it to the imageView
            pager.setImageResource(resId);
        } else {
            // Handle the case where the resource is not found
            pager.setImageResource(R.drawable.img_header_togather);
        }
        dialog.show();

        //share function
        layoutToShare.postDelayed(() -> {
            String message = "در تمرین " + workoutName + " همراه من شو!" + " "+"\n\n" +"دانلود اپ مانکن: app.example"+"\n";
            ShareViewHelper.shareView(workout_page.this, layoutToShare, message);
            Handler handler1 = new Handler();
            handler1.postDelayed(dialog::dismiss, 500);
        }, 300);


    }

    /**
     * Lowers music through the service's static method; errors are only logged, so cues never
     * break the session.
     */
    private void duckMusicVolume() {
        try {
            MusicService.duckVolumeStatic();
        } catch (Exception e) {
            Log.e(TAG, "duckMusicVolume error: " + e.getMessage());
        }
    }

    /**
     * Restores the music volume; errors are only logged.
     */
    private void restoreMusicVolume() {
        try {
            MusicService.restoreVolumeStatic();
        } catch (Exception e) {
            Log.e(TAG, "restoreMusicVolume error: " + e.getMessage());
        }
    }

    /**
     * True only while the service is bound and reports playback.
     */
    private boolean isMusicPlaying() {
        return musicBound && musicService != null && musicService.isMusicPlaying();
    }

    /**
     * Speaks the exercise name from a streamed audio file for sourceId. When the player is ready,
     * the countdown is scheduled for after its length plus 500 ms. An empty id, a playback error
     * or an exception starts the countdown at once, so the session always moves on.
     */
    private void playExerciseName(String sourceId) {
        if (sourceId == null || sourceId.trim().isEmpty()) {
            Log.e(TAG, "exerciseNamePlayer: sourceId empty");
            five_start_delay();
            return;
        }

        String audioUrl = "https://media.example/workout/audio/" + sourceId.trim() + ".mp3";

        Log.e(TAG, "exerciseNamePlayer url: " + audioUrl);

        try {
            releaseExerciseNamePlayer();

            exerciseNamePlayer = new ExoPlayer.Builder(this).build();
            // Muting silences the name but keeps the countdown timing.
            exerciseNamePlayer.setVolume(mute ? 0f : 1f);

            exerciseNamePlayer.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    if (playbackState == Player.STATE_READY) {
                        Log.e(TAG, "exerciseNamePlayer: ready");
                        handler_five.postDelayed(workout_page.this::five_start_delay, exerciseNamePlayer.getDuration() + 500);
                    }

                    if (playbackState == Player.STATE_ENDED) {
                        Log.e(TAG, "exerciseNamePlayer: ended");
                        releaseExerciseNamePlayer();
                    }
                }
                @Override
                public void onPlayerError(PlaybackException error) {
                    Log.e(TAG, "exerciseNamePlayer error: " + error.getMessage(), error);
                    releaseExerciseNamePlayer();
                    five_start_delay();
                }
            });

            MediaItem mediaItem = MediaItem.fromUri(audioUrl);

            exerciseNamePlayer.setMediaItem(mediaItem);
            exerciseNamePlayer.prepare();
            exerciseNamePlayer.play();

        } catch (Exception e) {
            Log.e(TAG, "exerciseNamePlayer exception: " + e.getMessage(), e);
            releaseExerciseNamePlayer();
            five_start_delay();
        }
    }

    /**
     * Frees the name player and clears the field so a new one can be built; release errors are
     * ignored.
     */
    private void releaseExerciseNamePlayer() {
        if (exerciseNamePlayer != null) {
            try {
                exerciseNamePlayer.release();
            } catch (Exception ignored) {
            }

            exerciseNamePlayer = null;
        }
    }
}
