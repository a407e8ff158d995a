/*
 * Shows one joined challenge: today's goal and progress, the top-ranked users, the current user's
 * own standing, and a comment thread for each participant's post. onResume parses the challenge
 * from the intent's string list, works out how many days have passed since joining, then asks the
 * server for the top-ten rows and the user's own rows and binds them to two ListViews. Tapping a
 * row fetches that participant's post and its replies, and updateSQLite_comment then opens
 * dialog_show_comment, where the user can post, reply, like, delete or report. Once the day count
 * reaches the challenge length, the same comment fetch leads instead to the user's last record and
 * dialog_show_result, which awards coins and a medal and leaves the challenge. Network callbacks
 * write shared fields (post_like, like_users, replay_data_comment, result, my_record) that later
 * dialogs read, so each fetch must finish before the dialog that uses it is built.
 */
package ir.soldeno.mankan.challenge;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.CtaActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.adapter.GrayscaleImage;
import ir.soldeno.mankan.calculator.ChallengeCalculator;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.MedalCalculator;
import ir.soldeno.mankan.calculator.coinCalculator;
import ir.soldeno.mankan.mana.NotifManager;
import ir.soldeno.mankan.mana.mana_class;
import ir.soldeno.mankan.utils.ShareViewHelper;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.workout.workout_page;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost every field is mutable screen state. The fields are filled in a fixed order: onResume and
 * LoadChallenge run first, then the HTTP callbacks, and the dialogs read the fields last. None of
 * them is saved across recreation.
 */
public class mChallenge extends AppCompatActivity {

    /**
     * Tag used by every Log call in this activity.
     */
    private final String TAG = "mChallenge_tag";

    private FontCalculator fontCalc = new FontCalculator();
    private Typeface typeface;
    private Typeface typeface_Medium;
    private Typeface typeface_Bold;
    private Typeface Icon;
    private boolean light_theme;

    private ListView UsersList;
    private ListView UsersListMe;
    /**
     * Rows of the top-ten list, rebuilt by updateSQLiteGetTopTenUsers. TopTenAdapter holds this
     * same list object, so it is cleared and refilled in place rather than replaced.
     */
    private List<HashMap<String, String>> Users_list = new ArrayList<>();
    /**
     * Rows of the user's own list, rebuilt by updateSQLiteGetTopMeRecord and held by
     * myRecordAdapter as the same object.
     */
    private List<HashMap<String, String>> MeRecord_list = new ArrayList<>();
    /**
     * Rows from the last-record endpoint. Entries are appended, and dialog_show_result reads only
     * the first entry's wins_day.
     */
    private List<HashMap<String, String>> MeRecord_last = new ArrayList<>();
    /**
     * Local user row from DatabaseHandler_User. Its "uid" and "username" keys identify the user in
     * every request and in comment payloads.
     */
    private HashMap<String, String> user = new HashMap<>();
    private DatabaseHandler_User db;

    private RoundedImageView TopImage;
    private ChallengeListAdapter TopTenAdapter;
    private ChallengeListAdapter myRecordAdapter;
    private TextView TxtBack;
    private TextView TxtShare;
    private TextView TxtTopTenHeader;
    private TextView TxtTopTenGuide;
    private TextView TxtMeHeader;
    private TextView TxtMeDesc;
    private TextView TxtRecord_title;
    private TextView TxtRecord;
    private TextView TxtRate_title;
    private TextView Txt_Rate;
    private TextView TxtSettingBtn;
    private String unique_id;
    private String challenge_data;
    private TextView Txt_about_btn;
    private RelativeLayout relative_information;
    private RelativeLayout relative_top_ten;
    private RelativeLayout relative_me;

    private GrayscaleImage grayImg = new GrayscaleImage();
    private TextView Txt_add_back;
    private TextView Txt_add_icon;
    private RelativeLayout Relative_add;
    private RelativeLayout RelativeBase;

    /**
     * Challenge attributes copied by LoadChallenge from fixed positions of challenge_list.
     * ch_goal_num is rewritten there to the current day's goal, or to the total goal for weight
     * challenges.
     */
    private String ch_id, ch_uid, ch_fa_name, ch_color, img_icon, img_header, img_medal,
            ch_goal_num, ch_type, ch_gift_type, ch_goal_desc, ch_weight_type;
    /**
     * ch_day is the challenge length in days, ch_period is compared with it to decide whether the
     * full coin gift is paid, and ch_coin_gift is that gift.
     */
    private int ch_day, ch_period, ch_coin_gift;
    /**
     * ch_color parsed once into an ARGB int and used to tint icons, counters and the progress
     * ring.
     */
    private int CH_COLOR;
    /**
     * Set from the intent. When true, onResume posts an empty root post for this user and
     * LoadChallenge delays the list queries by 1.5 s. The flag is then reset, so this happens only
     * once.
     */
    private boolean submit_ch;
    private HashMap<String, String> logs = new HashMap<>();
    /**
     * Positional string list from the intent. LoadChallenge reads it by index, so the order of the
     * entries is a contract with whoever starts this activity.
     */
    private ArrayList<String> challenge_list = new ArrayList<>();
    private ChallengeCalculator chCalc = new ChallengeCalculator();
    private coinCalculator coinCalc = new coinCalculator();
    /**
     * Current date in the Persian calendar; it is shown on the shared result image.
     */
    private String ShamsiDate;
    /**
     * Whole days since the challenge's join date, never negative. Comparing it with ch_day decides
     * between showing live progress and showing the final result.
     */
    private int MyDay;
    private Date MiladiDate;
    /**
     * Built in onCreate as year/month/day without zero padding, for example "Y/3/7". It is parsed
     * with the slash pattern and used as the date part of comment timestamps.
     */
    private String miladiDate_st;
    /**
     * The same date as "Y-03-07". It is sent to the server and compared with each record's "date"
     * field to tell today's rows from older ones.
     */
    private String miladi_st_complete;

    private TextView TxtMessage;
    private HashMap<String, String> user_data = new HashMap<>();
    private List<HashMap<String, String>> all_data_comment = new ArrayList<>();
    private List<HashMap<String, String>> replay_data_comment = new ArrayList<>();
    private List<HashMap<String, String>> comment_list;

    /**
     * When true, the next send writes a reply whose target is user_comment_id and whose displayed
     * name includes replay_name. It is set by a row's reply button.
     */
    private boolean replay = false;
    private String replay_name;
    private String user_comment_id;

    /**
     * Set only when the post owner taps their status text. The next send then rewrites the root
     * post's text instead of adding a comment.
     */
    private boolean my_status = false;

    /**
     * Text, like count, liker list and id of the viewed participant's root post, all taken from
     * the latest comment fetch. like_users is a "-"-joined list of user ids.
     */
    private String post_status = "";
    private String post_like = "0";
    private String like_users;
    private String post_id;
    /**
     * Like count of the current user's own comment rows in the latest fetch. dialog_show_result
     * turns it into bonus coins.
     */
    private String my_post_like;
    /**
     * The user's own record values from their row in updateSQLiteGetTopMeRecord. They are passed
     * to the workout page, and record_3 feeds the weight-control medal test.
     */
    private String my_record = "0";
    private String my_record_2 = "0";
    private String my_record_3 = "0";
    private String my_medals;
    private String my_wins_day;
    private String unique_id_list;

    /**
     * user_Rate and AllRate are overwritten by every row of the own-record response. Only myRate
     * is taken from the user's own row, and "myRate / AllRate" is shown as the rank.
     */
    private int user_Rate;
    private int AllRate;

    /**
     * Live counters in the open comment dialog. They are updated optimistically on send or like,
     * before the server answers.
     */
    private int comment_num_temp;
    private int like_num_in_dialog;

    private boolean like_in_dialog;

    /**
     * True once the challenge period is over. It makes the comment fetch continue into the
     * last-record request and the result dialog, and it enables the count-up animations.
     * dialog_show_result clears it.
     */
    private boolean result = false;
    private int myRate;

    /**
     * Which list the tapped row came from ("topTen" or "ListMe") and its position.
     * dialog_show_comment uses both to choose a medal badge for the first three top-ten rows.
     */
    private String typeList = "";
    private int ClickPos = 0;

    private LinearLayout linear_rate;
    private LinearLayout linear_record;
    private TextView Txt_comment_num;
    private TextView Txt_report_title;
    private TextView TxtMedal_title;
    private TextView Txt_send_comment;
    /**
     * "HH:mm:ss" from getClock, appended to the date in comment timestamps.
     */
    private String localTime;
    private ImageView profile_image;

    private String OverReport = "";

    private ListView commentList;
    private EditText editText;

    /**
     * Set by chCalc.getOkCh(ch_type). When true, the day is confirmed through a yes/no dialog
     * instead of a workout, the record area shows the goal description, and record numbers are
     * hidden.
     */
    private boolean ch_type_ok = false;
    private String part_1_st;
    private String part_2_st;
    private String part_3_st;

    private mana_class manaClass = new mana_class();
    private NotifManager notifManager = new NotifManager();

    /**
     * Spinner dialog, created again on every onResume by load_dialog. It must exist before any
     * sync method calls waiting_dialog(true).
     */
    private Dialog waiting_dialog;
    /**
     * Default preferences, holding the theme flag and the per-challenge "<ch_uid>-wins_day"
     * counter.
     */
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;
    private String workout_id;
    private Dialog dialog_result;
    private ImageView medal_image;
    /**
     * True when the activity was opened from a link. onDestroy then starts the dashboard.
     */
    private boolean fromUrl = false;
    private MedalCalculator medalCalc = new MedalCalculator();
    private Dialog dialog_ask;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge);

        // Reads the three launch extras. submit_ch and fromUrl default to false when absent.
        Intent intent = getIntent();
        if (intent != null) {
            challenge_list = intent.getStringArrayListExtra("ch_list");
            submit_ch = intent.getBooleanExtra("submit_ch", false);
            fromUrl = intent.getBooleanExtra("fromUrl", false);
        }

        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();
        ShamsiDate = PersianDate.getCurrentShamsidate();
        MiladiDate = new Date();
        // Date.getYear counts from 1900 and getMonth starts at 0, hence the +1900 and +1. The
        // parts are not zero-padded, so March 7 gives ".../3/7".
        miladiDate_st = (MiladiDate.getYear()+1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();
        String[] tmp = miladiDate_st.split("/");
        String d1 = tmp[0];
        String d2 = tmp[1];
        String d3 = tmp[2];
        // Pads single-digit month and day so the dash form matches "yyyy-MM-dd": "3" and "7"
        // become "03" and "07".
        if (d2.length() == 1) { d2="0"+d2;}
        if (d3.length() == 1) { d3="0"+d3;}
        miladi_st_complete = d1+"-"+d2+"-"+d3;

        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        state_editor = state_panel.edit();
        // Read again in setTheme; this first read only seeds the field.
        light_theme = state_panel.getBoolean("light_theme", true);

        db = new DatabaseHandler_User(this);
        user = db.getUserDetails();
        TopImage = (RoundedImageView) findViewById(R.id.pager);
        TxtTopTenHeader = (TextView) findViewById(R.id.Txt_top_ten_header);
        TxtTopTenGuide = (TextView) findViewById(R.id.Txt_top_ten_guide);
        TxtMeHeader = (TextView) findViewById(R.id.Txt_me_header);
        TxtMeDesc = (TextView) findViewById(R.id.Txt_me_desc);
        TxtRecord_title = (TextView) findViewById(R.id.Txt_record_title);
        TxtRecord = (TextView) findViewById(R.id.Txt_record);
        TxtRate_title = (TextView) findViewById(R.id.Txt_rate_title);
        Txt_Rate = (TextView) findViewById(R.id.Txt_rate);
        TxtSettingBtn = (TextView) findViewById(R.id.TxtSettingBtn);
        TxtBack = (TextView) findViewById(R.id.TxtBack);
        TxtShare = (TextView) findViewById(R.id.TxtShare);
        profile_image = (ImageView) findViewById(R.id.profile_image);
        medal_image = (ImageView) findViewById(R.id.img_Medal);
        TxtMedal_title = (TextView) findViewById(R.id.Txt_medal_title);
        Txt_about_btn = (TextView) findViewById(R.id.Txt_about_btn);
        Txt_add_back = (TextView) findViewById(R.id.Txt_add_Back);
        Txt_add_icon = (TextView) findViewById(R.id.Txt_add_Icon);
        Relative_add = (RelativeLayout) findViewById(R.id.Float_add_Btn);
        RelativeBase = (RelativeLayout) findViewById(R.id.RelativeBase);
        relative_information = (RelativeLayout) findViewById(R.id.relative_information);
        relative_top_ten = (RelativeLayout) findViewById(R.id.relative_top_ten);
        relative_me = (RelativeLayout) findViewById(R.id.relative_me);
        linear_rate = (LinearLayout) findViewById(R.id.Linear_rate);
        linear_record = (LinearLayout) findViewById(R.id.Linear_record);
        UsersList = (ListView) findViewById(R.id.UsersList);
        UsersList.setFastScrollEnabled(true);
        UsersListMe = (ListView) findViewById(R.id.UsersListMe);
        UsersListMe.setFastScrollEnabled(true);
        TxtTopTenHeader.setTypeface(typeface_Bold);
        TxtTopTenGuide.setTypeface(typeface_Medium);
        TxtMeHeader.setTypeface(typeface_Bold);
        TxtMeDesc.setTypeface(typeface_Medium);
        TxtRecord_title.setTypeface(typeface_Medium);
        TxtRecord.setTypeface(typeface_Bold);
        TxtRate_title.setTypeface(typeface_Medium);
        Txt_Rate.setTypeface(typeface_Bold);
        TxtSettingBtn.setTypeface(Icon);
        TxtBack.setTypeface(Icon);
        TxtShare.setTypeface(Icon);
        TxtMedal_title.setTypeface(typeface_Medium);
        Txt_about_btn.setTypeface(typeface_Medium);
        Txt_add_back.setTypeface(Icon);
        Txt_add_icon.setTypeface(Icon);

        //----------------------------------click listeners------------------------------------------
        TxtSettingBtn.setOnClickListener(v -> dialog_option());

        TxtBack.setOnClickListener(v -> finish());

        TxtShare.setOnClickListener(v -> DialogShare());

        // Remembers the tapped row and its origin, then fetches that participant's post, whose id
        // is "<Uid>-<ch_uid>". With user_comment false the response opens dialog_show_comment.
        // unique_id_list is set after the call starts but before its callback can run, so the
        // dialog and report requests see it.
        UsersList.setOnItemClickListener((parent, v, position, id) -> {
            waiting_dialog(true);
            user_data = Users_list.get(position);
            typeList = "topTen";
            ClickPos = position;
            getChallenge_comment(user_data.get("Uid") + "-" + ch_uid, false);
            unique_id_list = Users_list.get(position).get("Uid");
        });

        // Same flow as the top-ten click, but for rows of the user's own list.
        UsersListMe.setOnItemClickListener((parent, v, position, id) -> {
            waiting_dialog(true);
            typeList = "ListMe";
            ClickPos = position;
            user_data = MeRecord_list.get(position);
            getChallenge_comment(user_data.get("Uid") + "-" + ch_uid, false);
            unique_id_list = MeRecord_list.get(position).get("Uid");
        });

        Txt_about_btn.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, CtaActivity.class);
            intent1.putStringArrayListExtra("ch_list", challenge_list);
            intent1.putExtra("guid_page", true);
            startActivity(intent1);
        });

        // Confirm-type challenges ask whether today's goal was met. Other challenges open the
        // workout page with the challenge id, type, day index and the user's stored record, medals
        // and winning days.
        Relative_add.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Relative_add.startAnimation(animation);
            if (ch_type_ok) {
                dialog_ask_ok_day();
            } else {
                Intent intent1 = new Intent(this, workout_page.class);
                intent1.putExtra("workout_id", workout_id);
                intent1.putExtra("challenge", true);
                intent1.putExtra("challenge_id", ch_uid);
                intent1.putExtra("ch_type", ch_type);
                intent1.putExtra("newChallenge", true);
                intent1.putExtra("my_medals", my_medals);
                intent1.putExtra("my_record", my_record);
                intent1.putExtra("my_wins_day", my_wins_day);
                intent1.putExtra("my_day", MyDay);
                intent1.putExtra("img_icon", img_icon);
                intent1.putExtra("ch_name", ch_uid);
                startActivity(intent1);
            }
        });

        //----------------------------info----------------------------------------------------------
        TxtTopTenGuide.setOnClickListener(v ->
                dialog_show_info(getResources().getString(R.string.rate_challenge_info))
        );
    }

    @Override
    public void onResume() {
        Log.i(TAG, "[challenge] onResume");
        // Order matters here. getClock fills localTime, load_dialog must exist before the sync
        // calls show it, start sets unique_id before LoadChallenge uses it, and LoadChallenge sets
        // ch_type and CH_COLOR before getWorkoutId, the checks below and setTheme read them.
        getClock();
        load_dialog();
        start();
        LoadChallenge();
        setTheme();
        getWorkoutId();

        // Posts an empty comment with an empty id_replay. updateSQLite_comment treats such a row
        // as the root post that carries this user's status, likes and replies.
        if (submit_ch) {
            syncSQLiteMySQLDB_ISAM_comment_write("", false, unique_id, false, "");
            submit_ch = false;
        }

        // The floating add button is shown for workout challenges whose type does not contain
        // "cal".
        if (ch_type.contains("workout") && !ch_type.contains("cal")) {
            Relative_add.setVisibility(View.VISIBLE);
        }

        // Confirm-type challenges use a different icon glyph on the add button.
        if (ch_type_ok) {
            Txt_add_icon.setText("\uE321");
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "[challenge] onDestroy");
        // When launched from a link, destroying this screen starts the dashboard activity.
        if (fromUrl) {
            startActivity(new Intent(this, _Dashbord.class));
        }
        super.onDestroy();
    }

    //-------------------------------initialise challenge----------------------------------------
    private void start() {
        // Copies the user id from the local user row. LoadChallenge and every request after it
        // depend on this having run.
        unique_id = user.get("uid");
        challenge_data = logs.get("challenge");
    }

    /**
     * Unpacks challenge_list, computes MyDay and ch_day, loads the three images, and then either
     * starts the finished-challenge flow or fetches the two record lists. It is called on every
     * onResume, so the lists and images reload each time the screen returns.
     */
    private void LoadChallenge() {
        Log.d(TAG, "challenge_list: " + challenge_list);
        ch_id = challenge_list.get(0);
        ch_uid = challenge_list.get(1);
        ch_fa_name = challenge_list.get(2);
        ch_color = challenge_list.get(7);
        img_icon = challenge_list.get(4);
        img_header = challenge_list.get(5);
        img_medal = challenge_list.get(6);
        ch_goal_num = challenge_list.get(14);
        String ch_day_temp = challenge_list.get(8);

        ch_type = challenge_list.get(9);
        ch_period = Integer.parseInt(challenge_list.get(10));
        ch_gift_type = challenge_list.get(13);
        ch_coin_gift = Integer.parseInt(challenge_list.get(12));
        ch_goal_desc = challenge_list.get(19);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without the leading '#'.
        CH_COLOR = Color.parseColor(ch_color);

        ch_type_ok = chCalc.getOkCh(ch_type);

        ch_weight_type = chCalc.getLoss(ch_type);
        // Local stored data for this challenge. Its "ch_date" is the join date in slash form.
        HashMap chData = chCalc.get_challenge(ch_uid);

        submit_date = chData.get("ch_date").toString();
        // A day value longer than four characters is passed with the join date to chCalc.getCh_day
        // to get the length. Shorter values are the length itself, as an integer.
        if (ch_day_temp.length() > 4) {
            ch_day = chCalc.getCh_day(submit_date, ch_day_temp);
        } else {
            ch_day = Integer.parseInt(challenge_list.get(8));
        }

        // Milliseconds from the join date to today, divided by one day and rounded. Rounding
        // absorbs a one-hour daylight-saving shift: 10 days minus 1 hour gives 9.96, which rounds
        // to 10. Dates in the future clamp to 0.
        long diff = convert_to_dateSlash(miladiDate_st).getTime() - convert_to_dateSlash(chData.get("ch_date").toString()).getTime();
        MyDay = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));
        if (MyDay < 0) {
            MyDay = 0;
        }

        Picasso.get().load(img_icon).placeholder(R.drawable.img_challenge_preview).error(R.drawable.img_challenge_preview).into(profile_image);
        Picasso.get().load(img_header).placeholder(R.drawable.img_header_togather).error(R.drawable.img_header_togather).into(TopImage);
        Picasso.get().load(img_medal).placeholder(R.drawable.img_medal_preview).error(R.drawable.img_medal_preview).into(medal_image);

        Log.d(TAG, "MyDay: " + MyDay);
        Log.d(TAG, "ch_day: " + ch_day);

        // Confirm-type challenges keep one boolean per calendar day under
        // "challenge_<ch_uid>_<yyyy-MM-dd>". If today is already confirmed, the add button is
        // hidden. Otherwise both images are drawn gray (saturation 0) and the button pulses.
        if (ch_type_ok) {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            String key = "challenge_" + ch_uid + "_" + today;
            SharedPreferences prefs = getSharedPreferences("challenge_pref", MODE_PRIVATE);
            boolean timeOk = prefs.getBoolean(key, false);
            if (timeOk) {
                Relative_add.clearAnimation();
                Relative_add.setVisibility(View.GONE);
            } else {
                //challenge pic gray color filter
                ColorMatrix matrixA = new ColorMatrix();
                matrixA.setSaturation(0);
                ColorMatrixColorFilter filterA = new ColorMatrixColorFilter(matrixA);
                TopImage.setColorFilter(filterA);
                profile_image.setColorFilter(filterA);

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.alert_short);
                Relative_add.startAnimation(animation);
            }

        }

        // Shows how many medals of this challenge the user already holds, when there is at least
        // one.
        int medalNum = medalCalc.getMedalNum(ch_uid);
        if (medalNum > 0) {
            TxtMedal_title.setText("موفق به دریافت " + medalNum + " مدال این چالش شده اید");
        }

        // Period over. Fetching the user's own post with result true leads updateSQLite_comment to
        // syncSQLiteMySQLDB_MeLast and then to dialog_show_result.
        if (MyDay >= ch_day) {
            result = true;

            getChallenge_comment(unique_id + "-" + ch_uid, false);
            Log.d(TAG, "result: true");

        } else {

            // A goal like "10-20-30" holds one value per day and is narrowed to today's value.
            // With MyDay 1 it becomes "20". A goal without '-' is used unchanged.
            if (ch_goal_num.contains("-")) {
                String[] goal = ch_goal_num.split("-");
                for (int i = 0; i < ch_day + 1; i++) {
                    if (i == MyDay) {
                        ch_goal_num = goal[i];
                    }
                }
            }
            Log.d(TAG, "ch_day: " + ch_day);
            Log.d(TAG, "ch_goal_num: " + ch_goal_num);

            // For weight loss or gain the per-day goal is multiplied by the number of days and
            // rounded to one decimal. With ch_day 30 and goal "0.1": 30 × 0.1 × 10 = 30, so
            // ch_goal_num becomes "3.0".
            if (ch_weight_type.equalsIgnoreCase("loss") || ch_weight_type.equalsIgnoreCase("gain")) {
                float i1 = Math.round(ch_day * Float.parseFloat(ch_goal_num) * 10);
                ch_goal_num = (i1 / 10.0) + "";
            }

            // Right after joining, the two queries wait 1.5 s. Otherwise they run immediately.
            // Both show the spinner.
            if (submit_ch) {
                new Handler().postDelayed(() -> {
                    syncSQLiteMySQLDB_TopTenusers();//get TopTen User
                    syncSQLiteMySQLDB_MeRecord();//get Me Record
                }, 1500);
            } else {
                syncSQLiteMySQLDB_TopTenusers();//get TopTen User
                syncSQLiteMySQLDB_MeRecord();//get Me Record
            }

            // When the period equals the day count, the record heading is replaced by a goal
            // heading.
            if (ch_period == ch_day) {
                TxtRecord_title.setText("هدف چالش");
            }

        }
    }

    //----------------------Users Record-----------------------------------
    public void syncSQLiteMySQLDB_TopTenusers() {
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        // The server ranks participants by challenge id, today's padded date, type and goal. The
        // response is a JSON array of participant rows.
        RequestParams params = new RequestParams();
        params.put("ch_Uid", ch_uid);
        params.put("date", miladi_st_complete);
        params.put("ch_type", ch_type);
        params.put("ch_goal", ch_goal_num);

        Log.d(TAG, "TopTen User params: " + params);
        //Make Http call
        waiting_dialog(true);
        waiting_dialog.setCancelable(true);
        // Up to 3 retries, with a 3000 ms timeout for this request only.
        client.setMaxRetriesAndTimeout(3, 3000);
        client.post("https://backend.example/LogUsers/challenge/getChallengesTopTenUsers.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String response = new String(responseBody);
                Log.d(TAG, "اطلاعات 10 نفر برتر  :  " + response);

                // The handler was created on the main thread, so this callback runs there and may
                // touch views directly.
                updateSQLiteGetTopTenUsers(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, error.getMessage());
                waiting_dialog(false);
            }
        });
    }

    /**
     * Rebuilds Users_list from the response. Each row copies the server fields and adds the
     * challenge-wide goal, color, day count and type, so each row carries the challenge-wide
     * fields alongside its own. An empty array leaves the list cleared without notifying the
     * adapter or hiding the spinner. A JSONException before the clear leaves the old rows in
     * place.
     */
    public void updateSQLiteGetTopTenUsers(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            Users_list.clear();
            Log.d(TAG, "تعداد 10 نفر برتر  :  " + arr.length());
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    String id = obj.get("id").toString();
                    String Uid = obj.get("Uid").toString();
                    String name = obj.get("name").toString();
                    String avatar = obj.get("avatar").toString();
                    String record_1 = obj.get("record_1").toString();
                    String record_2 = obj.get("record_2").toString();
                    String record_3 = obj.get("record_3").toString();
                    String record_4 = obj.get("record_4").toString();
                    String record_5 = obj.get("record_5").toString();
                    String wins_day = obj.get("wins_day").toString();
                    String date_start = obj.get("date_start").toString();
                    String date = obj.get("date").toString();
                    String report = obj.get("report").toString();
                    String like_post = obj.get("like_post").toString();
                    String comment_post = obj.get("comment_post").toString();
                    String comment_number = obj.get("comment_number").toString();
                    String id_comment = obj.get("id_comment").toString();
                    String id_replay = obj.get("id_replay").toString();

                    Log.d(TAG, "id:  " + id);
                    Log.d(TAG, "id_comment:  " + id_comment);
                    Log.d(TAG, "Uid:  " + Uid);
                    Log.d(TAG, "name:  " + name);
                    Log.d(TAG, "avatar:  " + avatar);
                    Log.d(TAG, "record_1:  " + record_1);
                    Log.d(TAG, "record_2:  " + record_2);
                    Log.d(TAG, "record_3:  " + record_3);
                    Log.d(TAG, "record_4:  " + record_4);
                    Log.d(TAG, "record_5:  " + record_5);
                    Log.d(TAG, "date_start:  " + date_start);
                    Log.d(TAG, "id_replay:  " + id_replay);
                    Log.d(TAG, "comment_post:  " + comment_post);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", id);
                    map.put("Uid", Uid);
                    map.put("name", name);
                    map.put("avatar", avatar);
                    map.put("record_1", record_1);
                    map.put("record_2", record_2);
                    map.put("record_3", record_3);
                    map.put("record_4", record_4);
                    map.put("record_5", record_5);
                    map.put("wins_day", wins_day);
                    map.put("old_record", "0");
                    map.put("date_start", date_start);
                    map.put("date", date);
                    map.put("goal_num", ch_goal_num);
                    map.put("ch_color", ch_color);
                    map.put("ch_day", String.valueOf(ch_day));
                    map.put("report", report);
                    map.put("ch_type", ch_type);
                    map.put("like_post", like_post);
                    map.put("comment_post", comment_post);
                    map.put("comment_number", comment_number);


                    Users_list.add(map);
                    Log.d(TAG, "TopTen User: " + map.get("name").toString());

                    //updating listview
                    if (UsersList.getAdapter() == null) {
                        // The first row creates the adapter over Users_list. Later rows only
                        // notify it, because it already holds the same list.
                        TopTenAdapter = new ChallengeListAdapter(mChallenge.this, Users_list, 1, false, "topTen");
                        UsersList.setAdapter(TopTenAdapter);
                    } else {
                        TopTenAdapter.notifyDataSetChanged();
                        // Saves the first visible position and its pixel offset before re-setting
                        // the adapter, then restores both, so the list does not jump back to the
                        // top on each refresh.
                        int index = UsersList.getFirstVisiblePosition();
                        View v = UsersList.getChildAt(0);
                        int top = (v == null) ? 0 : (v.getTop());
                        UsersList.setAdapter(TopTenAdapter);
                        // setSelectionFromTop(int position,int y): Sets the selected item and positions the selection y pixels from the top edge of the ListView
                        UsersList.setSelectionFromTop(index, top);
                        UsersList.invalidate();
                        UsersList.requestLayout();
                    }
                }
                waiting_dialog(false);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //----------------------------Me Record--------------------------------
    public void syncSQLiteMySQLDB_MeRecord() {
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        // Same query as the top-ten one, plus the user's Uid so the server can return rows around
        // this user. This client keeps the library's default retries and timeout.
        RequestParams params = new RequestParams();
        params.put("ch_Uid", ch_uid);
        params.put("Uid", unique_id);
        params.put("date", miladi_st_complete);
        params.put("ch_type", ch_type);
        params.put("ch_goal", ch_goal_num);
        //Make Http call
        waiting_dialog(true);
        waiting_dialog.setCancelable(true);
        client.post("https://backend.example/LogUsers/challenge/getChallengesMeRecord.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String response = new String(responseBody);
                Log.d(TAG, "اطلاعات رکوردهای من  :  " + response);

                updateSQLiteGetTopMeRecord(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, error.getMessage());
                waiting_dialog(false);
            }
        });
    }

    /**
     * Rebuilds MeRecord_list. The user's own row also updates the headline record text and the
     * my_* fields. Rows dated before today show 0 for today's progress and keep the old value in
     * "old_record", except for weight types, where progress accumulates. It ends by setting the
     * rank text and hiding the spinner.
     */
    public void updateSQLiteGetTopMeRecord(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            Log.d(TAG, "تعداد رکوردهای من :  " + arr.length());
            Log.d(TAG, "جزئیات رکوردهای من :  " + arr);
            String Uid = "0";
            MeRecord_list.clear();
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    String id = obj.get("id").toString();
                    Uid = obj.get("Uid").toString();
                    String name = obj.get("name").toString();
                    String avatar = obj.get("avatar").toString();
                    String record_1 = obj.get("record_1").toString();
                    String record_2 = obj.get("record_2").toString();
                    String record_3 = obj.get("record_3").toString();
                    String record_4 = obj.get("record_4").toString();
                    String record_5 = obj.get("record_5").toString();
                    String medals = obj.get("medals").toString();
                    String wins_day = obj.get("wins_day").toString();
                    String date_start = obj.get("date_start").toString();
                    String date = obj.get("date").toString();
                    String report = obj.get("report").toString();
                    AllRate = Integer.parseInt(obj.get("allUsers").toString());
                    user_Rate = Integer.parseInt(obj.get("rate").toString());

                    // Only the current user's row drives the headline. For confirm-type challenges
                    // it shows the goal description and just records the rank.
                    if (Uid.equalsIgnoreCase(unique_id)) {

                        if (ch_type_ok) {
                            myRate = user_Rate;
                            TxtRecord.setText(ch_goal_desc);
                            TxtRecord.setTextSize(16);
                        } else {

                            if (date.equalsIgnoreCase(miladi_st_complete)) {
                                // Loss progress is the start weight (record_2) minus the current
                                // weight (record_1), rounded to one decimal and never below 0.
                                // With 80.0 and 78.46: 1.54 × 10 = 15.4, which rounds to 15, so
                                // the text starts "1.5 / ".
                                if (ch_weight_type.equalsIgnoreCase("loss")) {
                                    double diff = Math.round((Float.parseFloat(record_2) - Float.parseFloat(record_1)) * 10) / 10.0;
                                    diff = (diff < 0) ? 0 : diff;
                                    TxtRecord.setText(diff + " / " + ch_goal_num);
                                } else if (ch_weight_type.equalsIgnoreCase("gain")) {
                                    // Gain is the mirror of loss: the current weight minus the
                                    // start weight, clamped at 0.
                                    double diff = Math.round((Float.parseFloat(record_1) - Float.parseFloat(record_2)) * 10) / 10.0;
                                    diff = (diff < 0) ? 0 : diff;
                                    TxtRecord.setText(diff + " / " + ch_goal_num);
                                } else if (ch_weight_type.equalsIgnoreCase("control")) {
                                    TxtRecord.setText(record_1 + " کیلوگرم");
                                } else {
                                    // A day goal of "0" is shown as a rest-day label instead of a
                                    // ratio.
                                    if (ch_goal_num.equalsIgnoreCase("0")) {
                                        TxtRecord.setText("روز استراحت");
                                    } else {

                                        // Period workout challenges show a running sum loaded
                                        // asynchronously by getSumRecord. Other types show today's
                                        // record against today's goal.
                                        if(ch_type.contains("workout") && ch_gift_type.equalsIgnoreCase("period")){
                                            getSumRecord();
                                        }else{
                                            //other challenge
                                            TxtRecord.setText(record_1 + " / " + ch_goal_num);
                                        }
                                    }
                                }
                            } else {
                                // The user's newest row is not from today, so today's progress
                                // shows as 0.
                                TxtRecord.setText("0" + " / " + ch_goal_num);
                            }
                            // Kept for the workout intent, the share card and the result dialog's
                            // medal test.
                            myRate = user_Rate;
                            my_wins_day = wins_day;
                            my_record = record_1;
                            my_record_2 = record_2;
                            my_record_3 = record_3;
                            my_medals = medals;

                            Log.d(TAG, "my_wins_day: " + my_wins_day);
                            // A zero record means nothing has been logged yet. The description is
                            // revealed and the list is shrunk to 300 px to make room.
                            if (my_record.equalsIgnoreCase("0")) {
                                TxtMeDesc.setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams params = UsersListMe.getLayoutParams();
                                params.height = 300;
                                UsersListMe.setLayoutParams(params);
                                // no record yet: show the description
                            }
                        }
                    }

                    HashMap<String, String> map = new HashMap<>();
                    // Today's rows, and all weight rows, keep record_1. Older rows move it to
                    // old_record and show 0. A row dated yesterday with record_1 "40" becomes
                    // record_1 "0" with old_record "40".
                    if (date.equalsIgnoreCase(miladi_st_complete) || ch_weight_type.equalsIgnoreCase("loss") || ch_weight_type.equalsIgnoreCase("gain")) {
                        map.put("id", id);
                        map.put("Uid", Uid);
                        map.put("name", name);
                        map.put("avatar", avatar);
                        map.put("record_1", record_1);
                        map.put("record_2", record_2);
                        map.put("record_3", record_3);
                        map.put("record_4", record_4);
                        map.put("record_5", record_5);
                        map.put("wins_day", wins_day);
                        map.put("old_record", "0");

                        map.put("date_start", date_start);
                        map.put("date", date);
                    } else {
                        map.put("id", id);
                        map.put("Uid", Uid);
                        map.put("name", name);
                        map.put("avatar", avatar);
                        map.put("record_1", "0");
                        map.put("record_2", record_2);
                        map.put("record_3", record_3);
                        map.put("record_4", record_4);
                        map.put("record_5", record_5);
                        map.put("wins_day", wins_day);
                        map.put("old_record", record_1);

                        map.put("date_start", date_start);
                        map.put("date", date);
                    }
                    map.put("rate", String.valueOf(user_Rate));
                    map.put("goal_num", ch_goal_num);
                    map.put("ch_color", ch_color);
                    map.put("ch_day", String.valueOf(ch_day));
                    map.put("ch_type", ch_type);
                    map.put("report", report);

                    // Like and comment fields are not read from this response, so own-list rows
                    // always carry zeros.
                    map.put("like_post", "0");
                    map.put("comment_post", "0");
                    map.put("comment_number", "0");


                    MeRecord_list.add(map);
                }

                //updating listview
                if (UsersListMe.getAdapter() == null) {
                    myRecordAdapter = new ChallengeListAdapter(mChallenge.this, MeRecord_list, 1, false, "myRecord");
                    UsersListMe.setAdapter(myRecordAdapter);
                } else {
                    myRecordAdapter.notifyDataSetChanged();
                    int index = UsersListMe.getFirstVisiblePosition();
                    View v = UsersListMe.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop());
                    UsersListMe.setAdapter(myRecordAdapter);
                    // setSelectionFromTop(int position,int y): Sets the selected item and positions the selection y pixels from the top edge of the ListView
                    UsersListMe.setSelectionFromTop(index, top);
                    UsersListMe.invalidate();
                    UsersListMe.requestLayout();
                }

                Log.d(TAG, "ch_goal_num: " + ch_goal_num);
                Log.d(TAG, "my_record: " + my_record);
                Log.d(TAG, "MyDay: " + MyDay);
                Log.d(TAG, "ch_day: " + ch_day);

                // myRate comes from the user's own row and AllRate from the last row parsed.
                Txt_Rate.setText(myRate + " / " + AllRate);

                // Same end-of-period check as LoadChallenge. When it holds, the comment fetch
                // leads on to the result dialog.
                if (MyDay >= ch_day) {
                    result = true;
                    getChallenge_comment(unique_id + "-" + ch_uid, false);
                }
                waiting_dialog(false);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //----------------------My Last record------------------------------------------------------
    public void syncSQLiteMySQLDB_MeLast() {
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        // Fetches the user's last stored record. It is reached only from updateSQLite_comment when
        // result is true.
        RequestParams params = new RequestParams();
        params.put("ch_Uid", ch_uid);
        params.put("Uid", unique_id);
        params.put("date", miladi_st_complete);
        //Make Http call
        waiting_dialog(true);
        waiting_dialog.setCancelable(true);
        client.post("https://backend.example/LogUsers/challenge/getChallengesMyLast.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String response = new String(responseBody);
                Log.d(TAG, "LastRecord:  " + response);

                updateSQLiteGetTopMeLast(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                waiting_dialog(false);
            }
        });
    }

    /**
     * Appends the last-record rows with record_1 forced to "0", then opens the result dialog. An
     * empty array opens nothing and leaves the spinner showing.
     */
    public void updateSQLiteGetTopMeLast(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    String id = obj.get("id").toString();
                    String Uid = obj.get("Uid").toString();
                    String name = obj.get("name").toString();
                    String avatar = obj.get("avatar").toString();
                    String record_1 = obj.get("record_1").toString();
                    String record_2 = obj.get("record_2").toString();
                    String record_3 = obj.get("record_3").toString();
                    String record_4 = obj.get("record_4").toString();
                    String record_5 = obj.get("record_5").toString();
                    String medals = obj.get("medals").toString();
                    String wins_day = obj.get("wins_day").toString();
                    String date_start = obj.get("date_start").toString();
                    String date = obj.get("date").toString();
                    String report = obj.get("report").toString();


                    Log.d(TAG, "id:  " + id);
                    Log.d(TAG, "Uid:  " + Uid);
                    Log.d(TAG, "name:  " + name);
                    Log.d(TAG, "avatar:  " + avatar);
                    Log.d(TAG, "record_1:  " + record_1);
                    Log.d(TAG, "record_2:  " + record_2);
                    Log.d(TAG, "record_3:  " + record_3);
                    Log.d(TAG, "record_4:  " + record_4);
                    Log.d(TAG, "record_5:  " + record_5);
                    Log.d(TAG, "date_start:  " + date_start);
                    Log.d(TAG, "date:  " + date);
                    Log.d(TAG, "report:  " + report);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", id);
                    map.put("Uid", Uid);
                    map.put("name", name);
                    map.put("avatar", avatar);
                    map.put("record_1", "0");
                    map.put("record_2", record_2);
                    map.put("record_3", record_3);
                    map.put("record_4", record_4);
                    map.put("record_5", record_5);
                    map.put("medals", medals);
                    map.put("wins_day", wins_day);
                    map.put("date_start", date_start);
                    map.put("date", date);
                    map.put("report", report);

                    MeRecord_last.add(map);

                }

                dialog_show_result();
                waiting_dialog(false);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //waiting_dialog load
    private void load_dialog() {
        // A transparent, title-less dialog with a rotating image. It is rebuilt on each onResume,
        // so the field always refers to the newest one.
        waiting_dialog = new Dialog(this);
        waiting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waiting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        waiting_dialog.setContentView(R.layout.progress_dialog_mankan);
        ImageView img_progress = (ImageView) waiting_dialog.findViewById(R.id.img_progress);
        img_progress.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_line));
    }

    /**
     * Exceptions are swallowed. Showing or dismissing a dialog whose window is gone (for example
     * after the activity has finished) therefore does nothing instead of crashing.
     */
    private void waiting_dialog(boolean state) {
        try {
            if (state) {
                waiting_dialog.show();
            } else {
                waiting_dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sizes a ListView to show every row at once. Each row is measured at the list's width with
     * unspecified height, the heights are summed, and dividers are added between rows. Three rows
     * of 100 px with 2 px dividers give 304 px. The row view is reused as convertView on each
     * pass, and nothing happens when there is no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    //---------------------------Option--------------------------------------------
    private void dialog_option() {
        // Options sheet: about the challenge, general rules in a Custom Tab, or leave the
        // challenge. The fourth button is hidden.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_option);

        TextView TxtBtn_1 = (TextView) dialog.findViewById(R.id.TxtBtn_1);
        TextView TxtBtn_2 = (TextView) dialog.findViewById(R.id.TxtBtn_2);
        TextView TxtBtn_3 = (TextView) dialog.findViewById(R.id.TxtBtn_3);
        TextView TxtBtn_4 = (TextView) dialog.findViewById(R.id.TxtBtn_4);
        TextView option_back = (TextView) dialog.findViewById(R.id.Txt_help_ok_back);

        TxtBtn_1.setText("درباره چالش");
        TxtBtn_3.setText("خروج از چالش");
        TxtBtn_2.setText("قوانین عمومی چالش");

        TxtBtn_1.setTypeface(typeface_Medium);
        TxtBtn_2.setTypeface(typeface_Medium);
        TxtBtn_3.setTypeface(typeface_Medium);
        TxtBtn_4.setTypeface(typeface_Medium);
        option_back.setTypeface(Icon);

        TxtBtn_2.setVisibility(View.VISIBLE);
        TxtBtn_3.setVisibility(View.VISIBLE);
        TxtBtn_4.setVisibility(View.GONE);

        TxtBtn_1.setOnClickListener(view -> {
            Intent intent1 = new Intent(this, CtaActivity.class);
            intent1.putStringArrayListExtra("ch_list", challenge_list);
            intent1.putExtra("guid_page", true);
            startActivity(intent1);
            dialog.dismiss();
        });

        TxtBtn_2.setOnClickListener(view -> {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(this, Uri.parse("https://www.app-site.example/app/guide/challenge/challenge_rules.html"));
            dialog.dismiss();
        });

        // Leaving removes the challenge through chCalc.ExitChallenge and closes the screen.
        TxtBtn_3.setOnClickListener(view -> {
            chCalc.ExitChallenge(ch_uid);
            finish();
            dialog.dismiss();
        });

        TxtBtn_4.setOnClickListener(view -> {
            dialog.dismiss();
        });

        option_back.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    //Check Gole day
    private int checkGoalDay(String goal_num, int ch_day) {
        // Returns the integer goal for a day index from a '-' joined list: "5-10-15" with day 2
        // gives 15. Only indices 0 to 30 are checked, so any other index returns 0.
        String[] goal = goal_num.split("-");

        for (int i = 0; i < 31; i++) {
            if (i == ch_day) {
                return Integer.parseInt(goal[i]);
            }
        }

        return 0;
    }

    //convert to date
    public Date convert_to_date(String dtStart) {
        // Parses "yyyy-MM-dd" and returns null when parsing fails.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    //convert to date
    public Date convert_to_dateSlash(String dtStart) {
        // Parses the slash form. SimpleDateFormat also accepts single-digit fields here, so the
        // unpadded miladiDate_st "Y/3/7" parses.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    //----------------------dialog comment list------------------------------------
    public void dialog_show_comment() {

        // Builds the post dialog from user_data (the tapped row) and the post_* fields and
        // replay_data_comment filled by updateSQLite_comment. It must run only after that fetch
        // has parsed.
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.challenge_list);

        TextView TxtName_ch = (TextView) dialog.findViewById(R.id.TxtName_ch);
        TextView TxtChDay = (TextView) dialog.findViewById(R.id.TxtChDay);
        TextView TxtRecord_ch = (TextView) dialog.findViewById(R.id.TxtRecord_ch);
        TextView TxtRecord_unit = (TextView) dialog.findViewById(R.id.TxtRecord_unit);
        TextView TxtRecord_2_ch = (TextView) dialog.findViewById(R.id.TxtRecord_2_ch);
        ImageView ImgAvatar = (ImageView) dialog.findViewById(R.id.ImgAvatar);

        CircularProgressView Progress_challenge_new = (CircularProgressView) dialog.findViewById(R.id.Progress_challenge_new);

        ImageView Img_success = (ImageView) dialog.findViewById(R.id.Img_success);

        TxtName_ch.setTypeface(typeface_Bold);
        TxtChDay.setTypeface(typeface_Medium);
        TxtRecord_ch.setTypeface(typeface_Bold);
        TxtRecord_2_ch.setTypeface(typeface_Medium);
        TxtRecord_unit.setTypeface(typeface_Medium);
        TxtMessage = (TextView) dialog.findViewById(R.id.TxtMessage);
        TextView Txt_dialog_favorite_icon = (TextView) dialog.findViewById(R.id.Txt_dialog_favorite_icon);
        TextView Txt_list_ch_comment_title = (TextView) dialog.findViewById(R.id.Txt_list_ch_comment_title);
        Txt_comment_num = (TextView) dialog.findViewById(R.id.Txt_list_ch_comment_num);
        Txt_report_title = (TextView) dialog.findViewById(R.id.Txt_list_ch_report_title);
        TextView Txt_list_ch_report_icon = (TextView) dialog.findViewById(R.id.Txt_list_ch_report_icon);
        TextView Txt_list_ch_favorite_num = (TextView) dialog.findViewById(R.id.Txt_list_ch_favorite_num);
        TextView Txt_list_ch_favorite_title = (TextView) dialog.findViewById(R.id.Txt_list_ch_favorite_title);
        LinearLayout Linear_list_ch_comment_box_1 = (LinearLayout) dialog.findViewById(R.id.Linear_list_ch_comment_box_1);
        commentList = (ListView) dialog.findViewById(R.id.Comment_list);
        editText = (EditText) dialog.findViewById(R.id.EditText_new_comment);
        Txt_send_comment = (TextView) dialog.findViewById(R.id.Txt_send_comment);

        TxtMessage.setTypeface(typeface_Medium);
        Txt_dialog_favorite_icon.setTypeface(Icon);
        Txt_list_ch_comment_title.setTypeface(typeface_Medium);
        Txt_comment_num.setTypeface(typeface_Medium);
        Txt_report_title.setTypeface(typeface_Medium);
        Txt_list_ch_report_icon.setTypeface(Icon);
        Txt_list_ch_favorite_num.setTypeface(typeface_Medium);
        Txt_list_ch_favorite_title.setTypeface(typeface_Medium);
        editText.setTypeface(typeface_Medium);
        Txt_send_comment.setTypeface(Icon);

        Txt_comment_num.setTextColor(CH_COLOR);
        Txt_list_ch_favorite_num.setTextColor(CH_COLOR);

        String commentId = user_data.get("id");
        String Uid = user_data.get("Uid");
        String name = user_data.get("name");
        String avatar = user_data.get("avatar");
        String record_1 = user_data.get("record_1");
        String record_2 = user_data.get("record_2");
        String record_3 = user_data.get("record_3");
        String record_4 = user_data.get("record_4");
        String record_5 = user_data.get("record_5");
        String date_start = user_data.get("date_start");
        String date = user_data.get("date");
        String rate = user_data.get("rate");
        String goal_num = user_data.get("goal_num");
        String ch_color = user_data.get("ch_color ");
        String ch_day = user_data.get("ch_day");
        String report = user_data.get("report");

        Txt_report_title.setTextColor(CH_COLOR);
        Txt_list_ch_report_icon.setTextColor(CH_COLOR);

        // Counts reply rows only. The root post is kept separately in post_status.
        String num_comment = String.valueOf(replay_data_comment.size());

        Log.e(TAG, "user_data:" + user_data);
        Log.e(TAG, "user_goal_num:" + goal_num);

        // The progress ring depends on chCalc.getLoss: "up" fills record toward goal, "loss" and
        // "gain" fill the weight difference (truncated to int), and any other type fills goal
        // minus record, so goal 100 with record 30 shows 70 of 100.
        String loss_status = chCalc.getLoss(ch_type);

        if (loss_status.equalsIgnoreCase("up")) {
            Progress_challenge_new.setTotal(Integer.parseInt(goal_num));
            Progress_challenge_new.setProgress(Integer.parseInt(record_1), true);
        } else if (loss_status.equalsIgnoreCase("loss")) {
            float diff = Float.parseFloat(record_2) - Float.parseFloat(record_1);
            Progress_challenge_new.setTotal((int) Float.parseFloat((goal_num)));
            Progress_challenge_new.setProgress((int) diff, true);
        } else if (loss_status.equalsIgnoreCase("gain")) {
            float diff = Float.parseFloat(record_1) - Float.parseFloat(record_2);
            Progress_challenge_new.setTotal((int) Float.parseFloat((goal_num)));
            Progress_challenge_new.setProgress((int) diff, true);
        } else {
            Progress_challenge_new.setTotal(Integer.parseInt(goal_num));
            Progress_challenge_new.setProgress(Integer.parseInt(goal_num) - Integer.parseInt(record_1), true);
        }

        Progress_challenge_new.setProgressColor(CH_COLOR);


        // Counters start from the fetched values and then change locally with each send or like.
        comment_num_temp = Integer.parseInt(num_comment);
        like_num_in_dialog = Integer.parseInt(post_like);

        try {
            // "selfAvatar" means an uploaded picture, whose URL is built from the participant's
            // Uid. A null avatar throws here and falls back to a drawable name.
            if (avatar.equalsIgnoreCase("selfAvatar")) {
                avatar = "https://backend.example/LogUsers/ProfilePic/" + Uid + "-Img.jpg";
            }
        } catch (Exception e) {
            avatar = "avatar_fit_1";
        }

        // URLs are loaded over the network. Anything else is treated as a drawable resource name,
        // and an unknown name resolves to id 0.
        if (avatar.contains("http")) {
            Picasso.get().load(avatar).placeholder(R.drawable.men_1).error(R.drawable.men_1).into(ImgAvatar);
        } else {
            final String packageName = this.getPackageName();
            final String image_location = "drawable/" + avatar;
            @SuppressLint("DiscouragedApi") final int resourceId = this.getResources().getIdentifier(image_location, null, packageName);
            ImgAvatar.setImageResource(resourceId);
        }
        TxtName_ch.setText(name);
        Txt_comment_num.setText(num_comment);
        Txt_list_ch_favorite_num.setText(post_like);
        TxtMessage.setGravity(Gravity.RIGHT);
        if (post_status.equalsIgnoreCase("")) {
            TxtMessage.setText("چیزی بنویسید ...");
        } else {
            TxtMessage.setText(post_status);
        }

        // The day number shown is the number of days since this participant's start date, plus
        // one, so the first day reads 1.
        long diff = convert_to_dateSlash(miladiDate_st).getTime() - convert_to_date(date_start).getTime();
        int mydiff = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));
        if (mydiff < 0) {
            mydiff = 0;
        }
        // Send stays disabled until the text watcher sees at least one character.
        Txt_send_comment.setEnabled(false);
        mydiff += 1;
        TxtChDay.setText("روز چالش: " + mydiff);

        TxtRecord_ch.setText(record_1);
        TxtRecord_2_ch.setVisibility(View.INVISIBLE);

        // Success badge rules. "up" needs record ≥ goal. Loss needs record_1 ≤ record_2 −
        // ch_goal_num (80 start, goal 3.0, 76.5 now passes). Gain is the mirror. Other types need
        // record ≤ goal and, when record_2 is set, record × 4 ≥ record_2 / 10 (integer division):
        // 20, 30 and 500 give 80 ≥ 50.
        if (loss_status.equalsIgnoreCase("up")) {
            if (Integer.parseInt(record_1) >= Integer.parseInt(goal_num)) {
                Img_success.setVisibility(View.VISIBLE);
            }
        } else if (loss_status.equalsIgnoreCase("loss")) {
            if (Float.parseFloat(record_1) <= (Float.parseFloat(record_2) - Float.parseFloat(ch_goal_num))) {
                Img_success.setVisibility(View.VISIBLE);
            }
        } else if (loss_status.equalsIgnoreCase("gain")) {
            if (Float.parseFloat(record_1) >= (Float.parseFloat(record_2) + Float.parseFloat(ch_goal_num))) {
                Img_success.setVisibility(View.VISIBLE);
            }
        } else {
            if (record_2.equalsIgnoreCase("0")) {
                if (Integer.parseInt(record_1) <= Integer.parseInt(goal_num)) {
                    Img_success.setVisibility(View.VISIBLE);
                }
            } else {
                if (Integer.parseInt(record_1) <= Integer.parseInt(goal_num) && (Integer.parseInt(record_1) * 4) >= (Integer.parseInt(record_2) / 10)) {
                    Img_success.setVisibility(View.VISIBLE);
                }
            }
        }

        if (Integer.parseInt(num_comment) == 0) {
            editText.setHint("اولین نفری باشید که نظر می دهید ...");
        } else {
            editText.setHint("نظر خود را بنویسید . . .");
        }

        // Asks the server whether this user already reported the viewed participant. The answer
        // sets the report label and whether it is enabled.
        syncSQLiteMySQLDB_check_repeat_report(unique_id, unique_id_list, ch_uid);

        Txt_report_title.setOnClickListener(v -> {
            dialog_Option();
        });

        // In the top-ten list the first three positions get their own medal images and the others
        // a generic check. Confirm-type challenges keep the layout's image.
        if (typeList.equalsIgnoreCase("topTen") && !ch_type_ok) {
            switch (ClickPos) {
                case 0:
                    Img_success.setImageResource(R.drawable.challenge_okey_medal_1);
                    break;
                case 1:
                    Img_success.setImageResource(R.drawable.challenge_okey_medal_2);
                    break;
                case 2:
                    Img_success.setImageResource(R.drawable.challenge_okey_medal_3);
                    break;
                default:
                    Img_success.setImageResource(R.drawable.challenge_okey);
                    break;
            }
        }


        TxtRecord_unit.setText(chCalc.getUnit(ch_type));
        // Confirm-type challenges have no numeric record, so the value and unit are hidden.
        if (ch_type_ok) {
            TxtRecord_unit.setVisibility(View.INVISIBLE);
            TxtRecord_ch.setVisibility(View.INVISIBLE);
        }

        editText.setOnClickListener(v -> {
        });

        // Only the post's owner can edit their status text. Tapping it focuses the editor, opens
        // the keyboard and switches send into status-update mode.
        TxtMessage.setOnClickListener(v -> {
            if (Uid.equalsIgnoreCase(unique_id)) {
                editText.setHint("چیزی برای دوستان بنویسید ...");
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                openKeyboard(v);
                my_status = true;
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText.getText().length() == 0) {
                    Txt_send_comment.setTextColor(getResources().getColor(R.color.TEXT_COLOR_2));
                    Txt_send_comment.setEnabled(false);
                } else {
                    Txt_send_comment.setTextColor(CH_COLOR);
                    Txt_send_comment.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Send has three modes. Status mode rewrites the root post's text. Reply mode writes a
        // reply to the viewed post with the target's name. Plain mode writes a top-level comment.
        // For comments the counter is bumped at once and the editor stays disabled until the
        // refetch in updateSQLite_comment re-enables it.
        Txt_send_comment.setOnClickListener(v -> {

            if (my_status) {
                syncSQLiteMySQLDB_ISAM_comment_update("id_post",
                        unique_id + "-" + ch_uid,
                        "comment_post",
                        editText.getText().toString()
                );
                editText.setText("در حال ارسال . . .");
                editText.setTextSize(9);
                Txt_send_comment.setEnabled(false);
                Txt_send_comment.setTextColor(getResources().getColor(R.color.Gray_1));
                my_status = false;
            } else {
                if (replay) {
                    syncSQLiteMySQLDB_ISAM_comment_write(editText.getText().toString(), true, Uid, true, replay_name);
                    comment_num_temp++;
                    Txt_comment_num.setText("" + comment_num_temp);
                    editText.setText("در حال ارسال . . .");
                    editText.setTextSize(9);
                    editText.setEnabled(false);
                    Txt_send_comment.setEnabled(false);
                    Txt_send_comment.setTextColor(getResources().getColor(R.color.Gray_1));
                } else {
                    syncSQLiteMySQLDB_ISAM_comment_write(editText.getText().toString(), true, Uid, false, "");
                    comment_num_temp++;
                    Txt_comment_num.setText("" + comment_num_temp);
                    editText.setText("در حال ارسال . . .");
                    editText.setTextSize(9);
                    editText.setEnabled(false);
                    Txt_send_comment.setEnabled(false);
                    Txt_send_comment.setTextColor(getResources().getColor(R.color.Gray_1));
                }
            }
        });

        // like_users is a '-' joined id list, so membership decides the starting heart state. Both
        // branches attach the same toggle. Unliking sends post_like − 1 with this user's id
        // removed by update_like_users; liking sends post_like + 1 with "-<id>" appended.
        // user_comment is false, so the list is not refetched.
        if (Arrays.asList(like_users.split("-")).contains(unique_id)) {
            Txt_dialog_favorite_icon.setTextColor(CH_COLOR);
            like_in_dialog = true;

            Txt_dialog_favorite_icon.setOnClickListener(v -> {
                if (like_in_dialog) {
                    Txt_dialog_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
                    syncSQLiteMySQLDB_ISAM_like_update(
                            "id",
                            post_id,
                            "like_post",
                            (Integer.parseInt(post_like) - 1) + "",
                            update_like_users(like_users),
                            false
                    );
                    Txt_dialog_favorite_icon.setTextColor(getResources().getColor(R.color.Gray_1));
                    Txt_list_ch_favorite_num.setText((like_num_in_dialog - 1) + "");
                    like_num_in_dialog -= 1;
                    like_in_dialog = false;
                } else {
                    Txt_dialog_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
                    Txt_dialog_favorite_icon.setTextColor(CH_COLOR);
                    syncSQLiteMySQLDB_ISAM_like_update(
                            "id",
                            post_id,
                            "like_post",
                            (Integer.parseInt(post_like) + 1) + "",
                            like_users + "-" + unique_id,
                            false
                    );
                    Txt_list_ch_favorite_num.setText((like_num_in_dialog + 1) + "");
                    like_num_in_dialog += 1;
                    like_in_dialog = true;
                }
            });
        } else {
            like_in_dialog = false;
            Txt_dialog_favorite_icon.setOnClickListener(v -> {
                if (like_in_dialog) {
                    Txt_dialog_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
                    syncSQLiteMySQLDB_ISAM_like_update(
                            "id",
                            post_id,
                            "like_post",
                            (Integer.parseInt(post_like) - 1) + "",
                            update_like_users(like_users),
                            false
                    );
                    Txt_dialog_favorite_icon.setTextColor(getResources().getColor(R.color.Gray_1));
                    Txt_list_ch_favorite_num.setText((like_num_in_dialog - 1) + "");
                    like_num_in_dialog -= 1;
                    like_in_dialog = false;
                } else {
                    Txt_dialog_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
                    Txt_dialog_favorite_icon.setTextColor(CH_COLOR);
                    syncSQLiteMySQLDB_ISAM_like_update("id", post_id, "like_post", (Integer.parseInt(post_like) + 1) + "", like_users + "-" + unique_id, false);
                    Txt_list_ch_favorite_num.setText((like_num_in_dialog + 1) + "");
                    like_num_in_dialog += 1;
                    like_in_dialog = true;
                }
            });
        }


        TableOfContent_comment();

        // Skips showing the dialog when the activity is finishing, because a dialog cannot attach
        // to a window that is going away.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    //get comments of a post
    public void getChallenge_comment(final String id_post, final boolean user_comment) {
        //Create AsycHttpClient object

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        // Loads the root post and the replies of one participant's post, identified as
        // "<uid>-<ch_uid>". Replies are cleared just before parsing, so the list reflects only the
        // latest response. user_comment selects what updateSQLite_comment does next.
        RequestParams params = new RequestParams();
        params.put("id_post", id_post);

        client.setTimeout(20000);
        client.post("https://backend.example/LogUsers/challenge/getChallengeComment.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String response = new String(responseBody);
                Log.d(TAG, "کامنت های پست: " + response);
                replay_data_comment.clear();
                updateSQLite_comment(response, user_comment);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures show a toast by status. A status of 0, such as no connection, falls to
                // the last branch.
                if (statusCode == 404) {
                    Log.d(TAG, "getChallenge_comment error: " + statusCode);
                    MyToast("پوزش، سرور با مشکل مواجه شده است");
                } else if (statusCode == 500) {
                    Log.d(TAG, "getChallenge_comment error: " + statusCode);
                    MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                } else {
                    Log.d(TAG, "getChallenge_comment error: " + statusCode);
                    MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Parses a post fetch and takes one of three routes. When result is true it requests the last
     * record for the result dialog. When user_comment is true it resets the editor and redraws the
     * thread in the open dialog. Otherwise it hides the spinner and opens dialog_show_comment.
     */
    public void updateSQLite_comment(String response, boolean user_comment) {
        try {
            JSONArray arr = new JSONArray(response);
            Log.d(TAG, "comment: " + arr);

            // With no rows at all, the post fields fall back to defaults. like_users becomes "0",
            // so splitting it still gives one leading entry, which update_like_users keeps.
            if (arr.length() == 0) {
                Log.d(TAG, "no comment");
                post_status = "";
                post_like = "0";
                like_users = "0";
                post_id = "0";
                my_post_like = "0";

                if (result) syncSQLiteMySQLDB_MeLast();

                else if (user_comment) {
                    editText.setText("");
                    editText.setHint("نظر خود را بنویسید . . .");
                    editText.setEnabled(true);

                    TableOfContent_comment();
                } else {
                    waiting_dialog(false);
                    try {
                        dialog_show_comment();
                    } catch (Exception e) {
                        MyToast("خطایی در نمایش نظرات رخ داده است");
                        Log.e(TAG, e.getMessage());
                    }
                }

                return;
            }

            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = (JSONObject) arr.get(i);
                Log.e(TAG, obj.toString());
                String id = obj.get("id").toString();
                String like_post = obj.get("like_post").toString();
                String id_post = obj.get("id_post").toString();
                String id_replay = obj.get("id_replay").toString();
                String comment_post = obj.get("comment_post").toString();
                String like_users = obj.get("like_users").toString();
                String unique_id = obj.get("unique_id").toString();
                String report = obj.get("report").toString();

                // Any row written by the current user sets my_post_like, and later rows overwrite
                // earlier ones.
                if (unique_id.equalsIgnoreCase(this.unique_id)) {
                    my_post_like = like_post;
                }

                // The row with an empty id_replay is the root post. Every other row is a reply and
                // goes into the list shown under it.
                if (id_replay.equalsIgnoreCase("")) {
                    post_status = comment_post;
                    post_like = like_post;
                    this.like_users = like_users;
                    post_id = id;
                } else {
                    HashMap<String, String> map = new HashMap<>();

                    map.put("id", obj.get("id").toString());
                    map.put("id_post", obj.get("id_post").toString());
                    map.put("comment_post", obj.get("comment_post").toString());
                    map.put("like_post", obj.get("like_post").toString());
                    map.put("username", obj.get("username").toString());
                    map.put("like_users", obj.get("like_users").toString());
                    map.put("unique_id", obj.get("unique_id").toString());
                    map.put("see", obj.get("see").toString());
                    map.put("id_replay", obj.get("id_replay").toString());
                    map.put("time", obj.get("time").toString());
                    map.put("report", obj.get("report").toString());

                    replay_data_comment.add(map);
                }
            }

            Log.e(TAG, "post_like: " + post_like);
            if (result) syncSQLiteMySQLDB_MeLast();

            else if (user_comment) {
                editText.setText("");
                editText.setHint("نظر خود را بنویسید . . .");
                editText.setEnabled(true);

                TableOfContent_comment();
            } else {
                waiting_dialog(false);
                try {
                    dialog_show_comment();
                } catch (Exception e) {
                    MyToast("خطایی در نمایش نظرات رخ داده است");
                    Log.e(TAG, e.getMessage());
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Binds replay_data_comment to the dialog's comment list through a SimpleAdapter whose getView
     * adds time, likes, delete or report, and reply actions per row. It is called again after each
     * refetch, and must run after dialog_show_comment has assigned commentList and editText.
     */
    private void TableOfContent_comment() {
        comment_list = replay_data_comment;

        SimpleAdapter simpleAdapter = new SimpleAdapter(
                mChallenge.this,
                comment_list,
                R.layout.challenge_list_layout_comment,
                new String[]{
                        "username",
                        "comment_post"
                },
                new int[]{
                        R.id.Txt_list_comment_name,
                        R.id.Txt_list_comment_comment
                }) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = vi.inflate(R.layout.challenge_list_layout_comment, null);
                }

                final TextView Txt_list_comment_name = (TextView) view
                        .findViewById(R.id.Txt_list_comment_name);
                TextView Txt_list_comment_comment = (TextView) view
                        .findViewById(R.id.Txt_list_comment_comment);
                TextView Txt_list_comment_favorite_num = (TextView) view
                        .findViewById(R.id.Txt_list_comment_favorite_num);
                TextView Txt_list_comment_favorite_icon = (TextView) view
                        .findViewById(R.id.Txt_list_comment_favorite_icon);
                TextView Txt_list_comment_replay = (TextView) view
                        .findViewById(R.id.Txt_list_comment_replay);
                TextView Txt_list_comment_remove = (TextView) view
                        .findViewById(R.id.Txt_list_comment_remove);
                TextView Txt_list_comment_time = (TextView) view
                        .findViewById(R.id.Txt_list_comment_time);

                RelativeLayout BaseLinear = (RelativeLayout) view
                        .findViewById(R.id.BaseLinear);

                Txt_list_comment_name.setTypeface(typeface_Medium);
                Txt_list_comment_comment.setTypeface(typeface_Medium);
                Txt_list_comment_favorite_num.setTypeface(typeface_Medium);
                Txt_list_comment_favorite_icon.setTypeface(Icon);
                Txt_list_comment_replay.setTypeface(typeface_Medium);
                Txt_list_comment_remove.setTypeface(typeface_Medium);
                Txt_list_comment_time.setTypeface(typeface_Medium);

                Txt_list_comment_name.setTextColor(CH_COLOR);

                String like_post = comment_list.get(position).get("like_post");
                String id_post = comment_list.get(position).get("id_post");
                String like_users = comment_list.get(position).get("like_users");
                final String username = comment_list.get(position).get("username");
                final String id = comment_list.get(position).get("id");
                String unique_id = comment_list.get(position).get("unique_id");
                String time = comment_list.get(position).get("time");
                final String id_replay = comment_list.get(position).get("id_replay");

                Txt_list_comment_favorite_num.setText(like_post);
                // A comment's age is measured from MiladiDate, which is set when the activity is
                // created, and the largest non-zero unit is shown. 90 minutes gives 0 days and 1
                // hour, so the hour label is used.
                long diff = MiladiDate.getTime() - convert_to_date_time(time).getTime();
                int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                int hours = (int) TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
                int minutes = (int) TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);

                if (day != 0) {
                    Txt_list_comment_time.setText(day + " روز قبل");
                } else if (hours != 0) {
                    Txt_list_comment_time.setText(hours + " ساعت قبل");
                } else if ((minutes != 0)) {
                    Txt_list_comment_time.setText(minutes + " دقیقه قبل");
                } else {
                    Txt_list_comment_time.setText("به تازگی ...");
                }

                // Rows are recycled, so the 15 dp right margin is reset on every bind before any
                // reply indent is applied.
                final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        15, mChallenge.this.getResources().getDisplayMetrics());
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) BaseLinear.getLayoutParams();
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, px, mlp.bottomMargin);
                BaseLinear.setLayoutParams(mlp);

                // Top-level replies carry the post id "<uid>-<ch_uid>" in id_replay, which
                // contains '-'. Replies to a reply carry a plain comment id, so they get the reply
                // background and a 100 px indent.
                if ((id_replay != null) && (!id_replay.isEmpty()) && (!id_replay.contains("-"))) {
                    BaseLinear.setBackgroundResource(R.drawable.comment_reply_background);
                    ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) BaseLinear.getLayoutParams();
                    mlp2.setMargins(mlp.leftMargin, mlp2.topMargin, 100, mlp2.bottomMargin);
                    BaseLinear.setLayoutParams(mlp2);
                } else {

                    BaseLinear.setBackgroundColor(Color.TRANSPARENT);
                }


                // The user's own comments cannot be liked by them but can be removed.
                if (mChallenge.this.unique_id.equalsIgnoreCase(unique_id)) {
                    Txt_list_comment_favorite_icon.setTextColor(mChallenge.this.getResources().getColor(R.color.Gray_2));
                    Txt_list_comment_favorite_icon.setEnabled(false);
                    Txt_list_comment_favorite_num.setText(like_post);

                    //Remove button
                    Txt_list_comment_remove.setVisibility(View.VISIBLE);
                    Txt_list_comment_remove.setOnClickListener(v -> {
                        syncSQLiteMySQLDB_ISAM_comment_delete("id", id, true, id_post);
                        Txt_list_comment_remove.setText("...");
                    });
                } else {
                    Txt_list_comment_favorite_icon.setVisibility(View.VISIBLE);
                    Txt_list_comment_favorite_icon.setEnabled(true);
                    Txt_list_comment_favorite_num.setText(like_post);

                    // Per-comment like toggle, built the same way as the post like. user_comment
                    // is true, so the thread is refetched after the server answers.
                    if (Arrays.asList(like_users.split("-")).contains(mChallenge.this.unique_id)) {
                        Txt_list_comment_favorite_icon.setTextColor(CH_COLOR);

                        Txt_list_comment_favorite_icon.setOnClickListener(v -> {
                            Txt_list_comment_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
                            syncSQLiteMySQLDB_ISAM_like_update(
                                    "id",
                                    id,
                                    "like_post",
                                    Integer.parseInt(like_post) - 1 + "",
                                    update_like_users(like_users),
                                    true
                            );
                            Txt_list_comment_favorite_icon.setTextColor(getResources().getColor(R.color.Gray_2));
                            Txt_list_comment_favorite_num.setText((Integer.parseInt(like_post) - 1) + "");
                        });


                    } else {
                        Txt_list_comment_favorite_icon.setTextColor(getResources().getColor(R.color.Gray_2));

                        Txt_list_comment_favorite_icon.setOnClickListener(v -> {
                            Txt_list_comment_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
                            Txt_list_comment_favorite_icon.setTextColor(CH_COLOR);
                            syncSQLiteMySQLDB_ISAM_like_update("id", id, "like_post", Integer.parseInt(like_post) + 1 + "", like_users + "-" + mChallenge.this.unique_id, true);
                            Txt_list_comment_favorite_num.setText((Integer.parseInt(like_post) + 1) + "");
                        });
                    }

                    // The post owner may remove anyone's reply on their post. Everyone else can
                    // only report it.
                    if ((mChallenge.this.unique_id + "-" + ch_uid).equalsIgnoreCase(id_post)) {
                        //Remove button
                        Txt_list_comment_remove.setVisibility(View.VISIBLE);
                        Txt_list_comment_remove.setOnClickListener(v -> {
                            syncSQLiteMySQLDB_ISAM_comment_delete("id", id, true, id_post);
                            Txt_list_comment_remove.setText("...");
                        });
                    } else {
                        //Report button
                        Txt_list_comment_remove.setText("گزارش");
                        Txt_list_comment_remove.setOnClickListener(v -> {
                            syncSQLiteMySQLDB_ISAM_Report(id);
                            Txt_list_comment_remove.setText("...");
                        });
                    }
                }

                // Replying to a reply ("A: B") reuses that reply's parent id and the name before
                // ':', so the thread stays one level deep. Replying to a plain comment targets its
                // own id.
                Txt_list_comment_replay.setOnClickListener(v -> {
                    if (username.contains(":")) {
                        String[] word = username.split(":");
                        replay_name = word[0];
                        user_comment_id = id_replay;
                    } else {
                        replay_name = username;
                        user_comment_id = id;
                    }
                    editText.requestFocus();
                    editText.setFocusableInTouchMode(true);
                    editText.setHint("در پاسخ به " + replay_name + " ...");
                    InputMethodManager imgr = (InputMethodManager) mChallenge.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imgr.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    replay = true;
                });
                // SimpleAdapter reuses the view passed in and binds username and comment text from
                // the row map.
                return super.getView(position, view, parent);
            }
        };

        // Posted, so the scroll to the last comment runs after the list has laid out its new rows.
        commentList.post(() -> commentList.setSelection(simpleAdapter.getCount() - 1));

        if (commentList.getAdapter() == null) {
            commentList.setAdapter(simpleAdapter);
        } else {
            simpleAdapter.notifyDataSetChanged();
            int index = commentList.getFirstVisiblePosition();
            View v = commentList.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            commentList.setAdapter(simpleAdapter);
            // setSelectionFromTop(int position,int y): Sets the selected item and positions the selection y pixels from the top edge of the ListView
            commentList.setSelectionFromTop(index, top);
        }
        // The list sits inside the dialog's layout, so it is sized to show all rows instead of
        // scrolling on its own.
        setListViewHeightBasedOnChildren(commentList);
    }

    public Date convert_to_date_time(String dtStart) {
        // Parses the server's "yyyy-MM-dd HH:mm:ss" comment time and returns null on failure.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    //delete comment
    public void syncSQLiteMySQLDB_ISAM_comment_delete(final String table,
                                                      final String data_table,
                                                      final boolean replay,
                                                      final String id_post) {
        // Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Http Request Params Object
        RequestParams params = new RequestParams();
        // Sends the delete as a one-element JSON array naming the key column and the comment id.
        // For each element in the reply the thread is refetched and the dialog's counter is
        // decreased by one.
        params.put("usersJSON", composeJSONfromSQLite_edit_comment(table,
                data_table, "", ""));
        client.post("https://backend.example/LogUsers/challenge/deleteComment.php", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        // called when response HTTP status is "200 OK"
                        String responce = new String(response);
                        System.out.println(responce);
                        try {
                            JSONArray arr = new JSONArray(responce);
                            System.out.println(arr.length());
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);
                                if (replay) {
                                    getChallenge_comment(id_post, true);
                                    Txt_comment_num.setText((Integer.parseInt(Txt_comment_num.getText().toString())-1)+"");
                                }

                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(),
                                    "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید",
                                    Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {
                        if (statusCode == 404) {
                            MyToast("پوزش، سرور با مشکل مواجه شده است");
                        } else if (statusCode == 500) {
                            MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                        } else {
                            MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                        }
                    }
                });
    }

    /**
     * Wraps the four values in a single map inside a list, so Gson produces a JSON array with one
     * object, the shape the comment endpoints read from "usersJSON".
     */
    public String composeJSONfromSQLite_edit_comment(String table, String data_table, String update_table, String update_data) {
        ArrayList<HashMap<String, String>> workoutList = new ArrayList<>();
        HashMap<String, String> worklist = new HashMap<>();

        worklist.put("table", table);
        worklist.put("data_table", data_table);
        worklist.put("update_table", update_table);
        worklist.put("update_data", update_data);

        workoutList.add(worklist);

        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(workoutList);
    }

    /**
     * Same one-object array as the comment payload, plus the full new liker list.
     */
    public String composeJSONfromSQLite_edit_like(String table, String data_table, String update_table, String update_data, String like_users) {
        ArrayList<HashMap<String, String>> workoutList = new ArrayList<>();
        HashMap<String, String> worklist = new HashMap<>();

        worklist.put("table", table);
        worklist.put("data_table", data_table);
        worklist.put("update_table", update_table);
        worklist.put("update_data", update_data);
        worklist.put("like_users", like_users);

        workoutList.add(worklist);

        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(workoutList);
    }

    /**
     * Writes a comment with a 5 s timeout. When it came from the dialog, the viewed post is
     * refetched so the new row and the re-enabled editor appear.
     */
    public void syncSQLiteMySQLDB_ISAM_comment_write(String comment, boolean user_comment, String Uid, boolean replay, String replay_post_name) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Http Request Params Object
        RequestParams params = new RequestParams();
        params.put("usersJSON", composeJSONfromSQLite_comment(comment, user_comment, Uid, replay, replay_post_name));

        client.setTimeout(5000);
        client.post("https://backend.example/LogUsers/challenge/insertComment.php", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        // called when response HTTP status is "200 OK"
                        String responce = new String(response);
                        System.out.println(responce);
                        try {
                            JSONArray arr = new JSONArray(responce);
                            System.out.println(arr.length());
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);
                                if (user_comment) {
                                    getChallenge_comment(Uid + "-" + ch_uid, true);
                                }

                            }
                        } catch (JSONException e) {
                            MyToast("خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {
                        if (statusCode == 404) {
                            MyToast("پوزش، سرور با مشکل مواجه شده است");
                        } else if (statusCode == 500) {
                            MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                        } else {
                            MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                        }
                    }
                });
    }

    /**
     * Refreshes localTime first, so the timestamp is the send time, in the form "Y/3/7 09:05:02".
     * Dialog comments go to the viewed participant's post. A reply stores "me: target" as the name
     * and the chosen parent id, and a plain comment uses the post id as its parent. Other calls
     * create this user's root post with an empty id_replay.
     */
    public String composeJSONfromSQLite_comment(String comment, boolean user_comment, String uid_replay, boolean replay_comment, String replay_post_name) {
        getClock();
        ArrayList<HashMap<String, String>> workoutList = new ArrayList<>();
        HashMap<String, String> worklist = new HashMap<>();

        if (user_comment) {
            worklist.put("unique_id", user.get("uid"));
            worklist.put("id_post", uid_replay + "-" + ch_uid);
            if (replay_comment) {
                worklist.put("username", user.get("username") + ": " + replay_post_name);
                worklist.put("id_replay", user_comment_id);
            } else {
                worklist.put("username", user.get("username"));
                worklist.put("id_replay", uid_replay + "-" + ch_uid);
            }
            worklist.put("comment_post", comment);
            worklist.put("like_post", "0");
            worklist.put("time_comment", miladiDate_st + " " + localTime);
        } else {

            worklist.put("unique_id", user.get("uid"));
            worklist.put("id_post", user.get("uid") + "-" + ch_uid);
            worklist.put("id_replay", "");
            worklist.put("username", user.get("username"));
            worklist.put("comment_post", comment);
            worklist.put("like_post", "0");
            worklist.put("time_comment", miladiDate_st + " " + localTime);

        }
        workoutList.add(worklist);

        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(workoutList);
    }

    //update like in table
    public void syncSQLiteMySQLDB_ISAM_like_update(final String table,
                                                   final String data_table,
                                                   final String update_table,
                                                   final String update_data,
                                                   final String like_users,
                                                   final boolean user_comment) {
        // Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Http Request Params Object
        RequestParams params = new RequestParams();
        // Sends the new absolute like count and liker list for one row.
        params.put("usersJSON", composeJSONfromSQLite_edit_like(table,
                data_table, update_table, update_data, like_users));
        client.post("https://backend.example/LogUsers/challenge/updateLike.php", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        // called when response HTTP status is "200 OK"
                        String responce = new String(response);
                        try {
                            JSONArray arr = new JSONArray(responce);
                            System.out.println(arr.length());
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);
                                // Refetches the viewed participant's post only for comment-row
                                // likes.
                                if (user_comment) {
                                    getChallenge_comment(unique_id_list + "-" + ch_uid, true);
                                }
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(),
                                    "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید",
                                    Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {
                        if (statusCode == 404) {
                            MyToast("پوزش، سرور با مشکل مواجه شده است");
                        } else if (statusCode == 500) {
                            MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                        } else {
                            MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                        }
                    }
                });
    }


    private void syncSQLiteMySQLDB_ISAM_Report(String id) {
        // Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Http Request Params Object
        RequestParams params = new RequestParams();
        // Sends the reported comment id in the "table" slot of the like payload, with the other
        // fields empty. The reply rows are parsed but not used, and failures are silent.
        params.put("usersJSON", composeJSONfromSQLite_edit_like(id, "", "", "", ""));

        client.post("https://backend.example/LogUsers/submitReport.php", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        // called when response HTTP status is "200 OK"
                        String responce = new String(response);
                        try {
                            JSONArray arr = new JSONArray(responce);
                            System.out.println(arr.length());
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {
                    }
                });
    }

    public void MyToast(String toast_txt) {
        // Toast with a custom layout. The font is loaded from assets on every call.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(toast_txt);
        text.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Bmankan_edit.ttf"));


        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    private void getClock() {
        // Formats the current local time as HH:mm:ss and stores it in localTime and the three part
        // fields.
        Date currentTime = Calendar.getInstance(TimeZone.getDefault()).getTime();
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(TimeZone.getDefault());
        String formattedDate = df.format(currentTime);
        String[] arr_clock = formattedDate.split(":");
        int part_1 = Integer.parseInt(arr_clock[0]);
        int part_2 = Integer.parseInt(arr_clock[1]);
        int part_3 = Integer.parseInt(arr_clock[2]);

        part_1_st = String.valueOf(part_1);
        part_2_st = String.valueOf(part_2);
        part_3_st = String.valueOf(part_3);

        if (String.valueOf(part_1).length() == 1) {
            part_1_st = "0" + part_1;
        }
        if (String.valueOf(part_2).length() == 1) {
            part_2_st = "0" + part_2;
        }
        if (String.valueOf(part_3).length() == 1) {
            part_3_st = "0" + part_3;
        }

        localTime = part_1_st + ":" + part_2_st + ":" + part_3_st;

    }

    //update like
    private String update_like_users(String oldLikeUsers) {
        // Rebuilds a liker list without this user. The first entry is always kept and every later
        // occurrence of unique_id is dropped: "0-a-b-a" with own id "a" gives "0-b".
        String[] newTime = oldLikeUsers.split("-");
        List<String> n1 = Arrays.asList(newTime);

        // keep the leading placeholder entry
        String myTimeNew = newTime[0];
        for (int st = 1; st < n1.size(); st++) {
            if (!newTime[st].equals(unique_id)) {

                myTimeNew = myTimeNew + "-" + newTime[st];
            }
        }

        return myTimeNew;
    }

    public void syncSQLiteMySQLDB_ISAM_comment_update(final String table,
                                                      final String data_table,
                                                      final String update_table,
                                                      final String update_data) {
        // Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Http Request Params Object
        RequestParams params = new RequestParams();
        // Rewrites one column of the row matched by id_post. On success the editor is reset and
        // the status text shows the new value.
        params.put("usersJSON", composeJSONfromSQLite_edit_comment(table,
                data_table, update_table, update_data));
        client.post("https://backend.example/LogUsers/challenge/updateComment.php", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        // called when response HTTP status is "200 OK"
                        String responce = new String(response);
                        System.out.println(responce);
                        try {
                            JSONArray arr = new JSONArray(responce);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);

                            }
                            editText.setText("نظر خود را بنویسید ...");
                            editText.setTextSize(9);
                            Txt_send_comment.setEnabled(false);
                            Txt_send_comment.setTextColor(getResources().getColor(R.color.Gray_1));
                            TxtMessage.setText(update_data);
                        } catch (JSONException e) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید",
                                    Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {
                        if (statusCode == 404) {
                            MyToast("پوزش، سرور با مشکل مواجه شده است");
                        } else if (statusCode == 500) {
                            MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                        } else {
                            MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                        }
                    }
                });
    }

    /**
     * Forces the soft keyboard open for the window that holds the tapped view.
     */
    private void openKeyboard(View v) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(
                v.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }

    //-----------------------------------dialog result---------------------------------------------
    public void dialog_show_result() {
        // End-of-challenge dialog: likes turned into coins, winning days, and a medal or icon
        // header. Dismissing it awards the medal and any period gift, then leaves the challenge
        // and closes the screen. It reads my_post_like from the comment fetch and the first
        // MeRecord_last row.
        dialog_result = new Dialog(this);
        dialog_result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_result.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_result.setContentView(R.layout.challenge_end_dialog_layout);

        TextView txt_khaste_nabashid = (TextView) dialog_result.findViewById(R.id.txt_khaste_nabashid);
        TextView txt_workout_end_cal_icon = (TextView) dialog_result.findViewById(R.id.txt_workout_end_cal_icon);
        TextView txt_workout_end_time_icon = (TextView) dialog_result.findViewById(R.id.txt_workout_end_time_icon);
        TextView txt_workout_end_cal_num = (TextView) dialog_result.findViewById(R.id.txt_workout_end_cal_num);
        TextView txt_workout_end_cal_title = (TextView) dialog_result.findViewById(R.id.txt_workout_end_cal_title);
        TextView txt_workout_end_time_num = (TextView) dialog_result.findViewById(R.id.txt_workout_end_time_num);
        TextView txt_workout_end_time_title = (TextView) dialog_result.findViewById(R.id.txt_workout_end_time_title);
        ImageView img_workout_end_head = (ImageView) dialog_result.findViewById(R.id.img_workout_end_head);
        RelativeLayout relativeLayout = (RelativeLayout) dialog_result.findViewById(R.id.relative_dialog_end);
        RelativeLayout relative_result = (RelativeLayout) dialog_result.findViewById(R.id.Relative_result);
        TextView txt_coin_icon_time = (TextView) dialog_result.findViewById(R.id.Txt_result_coin_icon_time);
        TextView txt_coin_icon_cal = (TextView) dialog_result.findViewById(R.id.Txt_result_coin_icon_cal);
        TextView txt_coin_num_cal = (TextView) dialog_result.findViewById(R.id.Txt_result_coin_num_cal);
        TextView txt_coin_num_time = (TextView) dialog_result.findViewById(R.id.Txt_result_coin_num_time);
        LinearLayout linear_coin_time = (LinearLayout) dialog_result.findViewById(R.id.linear_coin_time);
        LinearLayout linear_coin_cal = (LinearLayout) dialog_result.findViewById(R.id.linear_coin_cal);
        TextView txt_close = (TextView) dialog_result.findViewById(R.id.Txt_close);
        TextView txt_close_dialog = (TextView) dialog_result.findViewById(R.id.Txt_close_dialog_w);
        TextView txt_accept_dialog = (TextView) dialog_result.findViewById(R.id.Txt_accept_dialog_w);


        linear_coin_time.setVisibility(View.VISIBLE);
        linear_coin_cal.setVisibility(View.VISIBLE);


        txt_accept_dialog.setTypeface(typeface_Medium);
        txt_close.setTypeface(Icon);
        txt_close_dialog.setTypeface(typeface_Medium);
        txt_khaste_nabashid.setTypeface(typeface_Medium);
        txt_workout_end_cal_icon.setTypeface(Icon);
        txt_workout_end_time_icon.setTypeface(Icon);
        txt_workout_end_cal_num.setTypeface(typeface_Medium);
        txt_workout_end_cal_title.setTypeface(typeface_Medium);
        txt_workout_end_time_num.setTypeface(typeface_Medium);
        txt_workout_end_time_title.setTypeface(typeface_Medium);
        txt_coin_icon_time.setTypeface(Icon);
        txt_coin_icon_cal.setTypeface(Icon);
        txt_coin_num_cal.setTypeface(typeface_Medium);
        txt_coin_num_time.setTypeface(typeface_Medium);

        txt_workout_end_cal_icon.setText("\uE190");
        txt_workout_end_cal_title.setText("تعداد پسندها");
        txt_workout_end_time_icon.setText("\uE103");
        txt_workout_end_time_title.setText("تعداد روزهای موفق");

        txt_workout_end_cal_icon.setTextColor(CH_COLOR);
        txt_workout_end_time_icon.setTextColor(CH_COLOR);
        txt_workout_end_cal_num.setTextColor(getResources().getColor(R.color.Gray_6));
        txt_workout_end_time_num.setTextColor(getResources().getColor(R.color.Gray_6));


        // Coin bonus from likes: 0 likes give 0 coins, 1 to 5 give 1, and more use integer
        // division by 5, so 12 likes give 2. Math.round has no effect on the int quotient.
        int ch_coin_to_add;
        if (Integer.parseInt(my_post_like) <= 5 && Integer.parseInt(my_post_like) > 0) {
            ch_coin_to_add = 1;
        } else if (Integer.parseInt(my_post_like) == 0) {
            ch_coin_to_add = 0;
        } else {
            int post_star_temp = Math.round(Integer.parseInt(my_post_like) / 5);
            ch_coin_to_add = post_star_temp;

        }

        String wins_day = MeRecord_last.get(0).get("wins_day");

        txt_workout_end_cal_num.setText(my_post_like);
        txt_workout_end_time_num.setText(wins_day);

        txt_coin_num_cal.setText(String.valueOf(ch_coin_to_add));

        startCountAnimation(txt_workout_end_cal_num, Integer.parseInt(my_post_like));
        startCountAnimation(txt_coin_num_cal, ch_coin_to_add);

        // The like coins are credited as soon as the dialog is built, whether or not the user
        // shares.
        coinCalc.addCoin(ch_coin_to_add, "پسندهای چالش", "چالش", "");

        txt_coin_num_time.setVisibility(View.GONE);
        txt_coin_icon_time.setText("\uE111");


        // The medal image is shown only when the winning days reached the challenge length.
        if (Integer.parseInt(wins_day) >= ch_day) {
            Picasso.get().load(img_medal).placeholder(R.drawable.img_medal_preview).error(R.drawable.img_medal_preview).into(img_workout_end_head);
        } else {
            Picasso.get().load(img_icon).placeholder(R.drawable.img_challenge_preview).error(R.drawable.img_challenge_preview).into(img_workout_end_head);
        }


        txt_close.setOnClickListener(v -> {
            dialog_result.dismiss();
        });

        txt_close_dialog.setOnClickListener(v -> {
            dialog_result.dismiss();
        });

        // Sharing waits 100 ms after hiding the buttons and writing the date so the layout redraws
        // before it is drawn into a bitmap. The bitmap is saved to the media store and sent with a
        // share chooser.
        txt_accept_dialog.setOnClickListener(v -> {

            if (checkWriteExternalPermission()) {
                new Handler().postDelayed(() -> {
                    txt_accept_dialog.setVisibility(View.GONE);
                    txt_close_dialog.setVisibility(View.GONE);
                    txt_khaste_nabashid.setText("تاریخ: " + ShamsiDate);
                    relativeLayout.setBackgroundColor(getResources().getColor(R.color.Gray_6));

                    Bitmap b = viewToBitmap(relativeLayout);
                    Uri imageUri = getImageUri(getApplicationContext(), b);
                    if (imageUri == null) {
                        MyToast("ذخیره تصویر ممکن نشد");
                    } else {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_STREAM, imageUri);
                        i.setType("image/jpeg");
                        startActivity(Intent.createChooser(i, "اشتراک گذاری چالش"));
                    }

                    dialog_result.dismiss();
                }, 100);

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        });

        // Dismissal is the single exit from the result flow. It awards a medal when the winning
        // days reach ch_day, or for weight control when record_3 is strictly between −1 and 1. The
        // coin gift and a notification follow only when ch_period equals ch_day. It then always
        // leaves the challenge.
        dialog_result.setOnDismissListener(dialog -> {
            boolean control_result = ch_weight_type.equalsIgnoreCase("control") &&
                    (Float.parseFloat(my_record_3)) < 1 &&
                    (Float.parseFloat(my_record_3) > -1);

            if (Integer.parseInt(wins_day) >= ch_day || control_result) {
                //get medal
                medalCalc.addMedal(ch_uid);

                if (ch_period == ch_day) {
                    //get coin
                    coinCalc.addCoin(
                            ch_coin_gift,
                            ch_fa_name,
                            "چالش",
                            "-"
                    );
                    notifManager.ShowNotification(
                            "در " + ch_fa_name + " پیروز شدید",
                            ch_coin_gift + " سکه به شما تعلق گرفت",
                            R.drawable.img_challenge_public,
                            6,
                            1,
                            null
                    );

                }
            }

            //Exit challenge
            chCalc.ExitChallenge(ch_uid);
            finish();
        });

        // Cleared after the count animations were started above, so later comment fetches open the
        // comment dialog instead of repeating the result flow.
        result = false;
        if (!isFinishing()) {
            dialog_result.show();
        }
    }

    /**
     * Counts the text from 0 to the final number over 2 s, only while result is true. Otherwise
     * the text set earlier stays.
     */
    private void startCountAnimation(final TextView txt, final int final_num) {

        if (result) {
            ValueAnimator animator = ValueAnimator.ofInt(0, final_num);
            animator.setDuration(2000);
            animator.addUpdateListener(valueAnimator -> txt.setText(valueAnimator.getAnimatedValue().toString()));
            animator.start();
        }
    }

    /**
     * Checks the storage write permission needed before saving the shared image.
     */
    private boolean checkWriteExternalPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = getApplicationContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public Bitmap viewToBitmap(View v) {

        // Draws the view into a new ARGB bitmap of its current size. A view not yet laid out has
        // width 0, and createBitmap rejects that.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * insertImage returns a string path or null. A null path makes Uri.parse throw, which is
     * caught, so the caller gets null and shows a toast.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Uri outImage = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "", "");
            outImage = Uri.parse(path);
        } catch (Exception e) {
            e.getStackTrace();
        }

        return outImage;
    }

    //----------------------------------check repeat report-----------------------------------------
    public void syncSQLiteMySQLDB_check_repeat_report(String Uid, String reported_user_id, String ch_Uid) {
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        // Asks whether this user already reported the viewed participant in this challenge, with a
        // 5 s timeout. "yes" turns the report label into a disabled "already reported" state.
        RequestParams params = new RequestParams();
        params.put("usersJSON", getChallengeSyncDataReport(Uid, reported_user_id, ch_Uid));

        //setting timeout to 5 seconds
        client.setTimeout(5000);
        //Make Http call
        client.post("https://backend.example/LogUsers/challenge/checkRepeatReport.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                String responce = new String(response);
                Log.d(TAG, "اطلاعات ثبت چالش:  " + responce);
                try {
                    JSONArray arr = new JSONArray(responce);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        String status = obj.get("status").toString();
                        if (status.equalsIgnoreCase("yes")) {
                            Txt_report_title.setText("گزارش ثبت شده");
                            Txt_report_title.setEnabled(false);
                        } else {
                            Txt_report_title.setText("گزارش مشکل");
                            Txt_report_title.setEnabled(true);
                        }
                    }

                } catch (JSONException e) {
                    Log.d(TAG, "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (statusCode == 404) {
                    Log.d(TAG, "درخواست شما یافت نشد");
                } else if (statusCode == 500) {
                    Log.d(TAG, "پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                    Log.d(TAG, e.getMessage());
                } else {
                    Log.d(TAG, "لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Builds the one-object JSON array of challenge id, reported user and reporting user read by
     * the report check.
     */
    private String getChallengeSyncDataReport(String Uid, String reported_user_id, String ch_Uid) {
        ArrayList<HashMap<String, String>> workoutList;
        workoutList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();

        map.put("ch_Uid", ch_Uid);
        map.put("reported_user_id", reported_user_id);
        map.put("reporting_user_id", Uid);

        workoutList.add(map);

        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(workoutList);
    }

    /**
     * Daily confirmation for confirm-type challenges. "Yes" increments "<ch_uid>-wins_day" in the
     * default preferences and sets today's "challenge_<ch_uid>_<yyyy-MM-dd>" flag, in the same
     * format LoadChallenge reads. It also removes the gray filters and hides the add button until
     * the date changes.
     */
    public void dialog_ask_ok_day() {
        dialog_ask = new Dialog(this);
        dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_ask.setContentView(R.layout.dialog_ask);
        TextView ask_mian_text = (TextView) dialog_ask.findViewById(R.id.main_question_title);
        TextView ask_mian_button1 = (TextView) dialog_ask.findViewById(R.id.main_button1);
        TextView ask_mian_button2 = (TextView) dialog_ask.findViewById(R.id.main_button2);
        TextView ask_mian_close = (TextView) dialog_ask.findViewById(R.id.Txt_close);

        ask_mian_text.setText(getResources().getString(R.string.challenge_ask_type_ok));
        ask_mian_button2.setText("بله موفق شدم!");
        ask_mian_button1.setText(getResources().getString(R.string.main_update_answer_no));

        ask_mian_button2.setOnClickListener(view -> {
            String wins_day = state_panel.getString(ch_uid + "-wins_day", "0");
            int my_wins_day_int = Integer.parseInt(wins_day);
            my_wins_day_int += 1;
            state_editor.putString(ch_uid + "-wins_day", String.valueOf(my_wins_day_int));
            state_editor.apply();

            profile_image.clearColorFilter();
            TopImage.clearColorFilter();

            // Locale.US keeps the digits ASCII, so the key matches the one built in LoadChallenge
            // on any device language.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            String key = "challenge_" + ch_uid + "_" + today;
            getSharedPreferences("challenge_pref", MODE_PRIVATE)
                    .edit()
                    .putBoolean(key, true)
                    .apply();

            Relative_add.clearAnimation();
            Relative_add.setVisibility(View.GONE);

            dialog_ask.dismiss();
        });

        ask_mian_button1.setOnClickListener(view -> {
            dialog_ask.dismiss();
        });
        ask_mian_close.setOnClickListener(view -> dialog_ask.dismiss());
        ask_mian_text.setTypeface(typeface_Medium);
        ask_mian_button1.setTypeface(typeface_Bold);
        ask_mian_button2.setTypeface(typeface_Bold);
        ask_mian_close.setTypeface(Icon);

        dialog_ask.show();
    }

    //----------------------------------dialog Report-----------------------------------------------
    private void dialog_Option() {
        // Report-reason sheet. Each button sends a different reason code through chCalc together
        // with both user ids and the challenge. The report label is then disabled so the same
        // dialog cannot send twice.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_option);

        TextView TxtBtn_1 = (TextView) dialog.findViewById(R.id.TxtBtn_1);
        TextView TxtBtn_2 = (TextView) dialog.findViewById(R.id.TxtBtn_2);
        TextView TxtBtn_3 = (TextView) dialog.findViewById(R.id.TxtBtn_3);
        TextView TxtBtn_4 = (TextView) dialog.findViewById(R.id.TxtBtn_4);

        LinearLayout Linear_dialog_account_1 = (LinearLayout) dialog.findViewById(R.id.Linear_dialog_account_1);
        LinearLayout Linear_dialog_account_2 = (LinearLayout) dialog.findViewById(R.id.Linear_dialog_account_2);
        LinearLayout Linear_dialog_account_3 = (LinearLayout) dialog.findViewById(R.id.Linear_dialog_account_3);
        LinearLayout Linear_dialog_account_4 = (LinearLayout) dialog.findViewById(R.id.Linear_dialog_account_4);


        TextView option_back = (TextView) dialog.findViewById(R.id.Txt_help_ok_back);

        TxtBtn_1.setTypeface(typeface_Medium);
        TxtBtn_2.setTypeface(typeface_Medium);
        TxtBtn_3.setTypeface(typeface_Medium);
        TxtBtn_4.setTypeface(typeface_Medium);
        option_back.setTypeface(Icon);

        Linear_dialog_account_2.setVisibility(View.VISIBLE);
        Linear_dialog_account_4.setVisibility(View.GONE);

        TxtBtn_1.setText("گزارش محتوای نامناسب");
        TxtBtn_2.setText("اطلاعات غیر واقعی است");
        TxtBtn_3.setText("اطلاعات نیاز به بررسی دارد");

        TxtBtn_1.setOnClickListener(view -> {
            chCalc.syncSQLiteMySQLDB_Update_Report(unique_id, unique_id_list, ch_uid, "RIC", ch_fa_name);
            Txt_report_title.setText("گزارش ثبت شد");
            Txt_report_title.setEnabled(false);
            Txt_report_title.setText("...");
            dialog.dismiss();
        });

        TxtBtn_2.setOnClickListener(view -> {
            chCalc.syncSQLiteMySQLDB_Update_Report(unique_id, unique_id_list, ch_uid, "RII", ch_fa_name);
            Txt_report_title.setText("گزارش ثبت شد");
            Txt_report_title.setEnabled(false);
            Txt_report_title.setText("...");
            dialog.dismiss();
        });

        TxtBtn_3.setOnClickListener(view -> {
            chCalc.syncSQLiteMySQLDB_Update_Report(unique_id, unique_id_list, ch_uid, "RCI", ch_fa_name);
            Txt_report_title.setText("گزارش ثبت شد");
            Txt_report_title.setEnabled(false);
            Txt_report_title.setText("...");
            dialog.dismiss();
        });


        TxtBtn_4.setOnClickListener(view -> {
            dialog.dismiss();
        });

        option_back.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    //dialog show info
    public void dialog_show_info(String desc) {
        // Shows the given string as compact HTML in a simple dismissible dialog.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.text_dialog_layout);

        TextView Txt_desc_help = (TextView) dialog.findViewById(R.id.Txt_desc_help);
        TextView Txt_help_ok_Icon = (TextView) dialog.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_help_ok_back = (TextView) dialog.findViewById(R.id.Txt_help_ok_back);

        Txt_desc_help.setTypeface(typeface_Medium);
        Txt_help_ok_Icon.setTypeface(typeface_Medium);
        Txt_help_ok_back.setTypeface(Icon);

        Txt_desc_help.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));

        Txt_help_ok_back.setOnClickListener(view -> dialog.dismiss());

        dialog.show();

    }

    //----------------------------------share button click listener---------------------------------
    public void DialogShare() {
        // Copies the current rank and record texts and both images into a share card, passes its
        // root view and a caption to ShareViewHelper, and closes the dialog after 500 ms.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share_challenge);

        RelativeLayout Base = (RelativeLayout) dialog.findViewById(R.id.RelativeBase);
        ImageView profile_image = (ImageView) dialog.findViewById(R.id.profile_image);
        RoundedImageView pager = (RoundedImageView) dialog.findViewById(R.id.pager);
        TextView Txt_record = (TextView) dialog.findViewById(R.id.Txt_record);
        TextView Txt_rate = (TextView) dialog.findViewById(R.id.Txt_rate);
        TextView Txt_record_title = (TextView) dialog.findViewById(R.id.Txt_record_title);
        TextView Txt_rate_title = (TextView) dialog.findViewById(R.id.Txt_rate_title);
        TextView Txt_guide_title = (TextView) dialog.findViewById(R.id.Txt_cta_title);

        Txt_rate.setText(Txt_Rate.getText());
        Txt_record.setText(TxtRecord.getText());
        Txt_guide_title.setText("در " + ch_fa_name + " همراه من شو!");

        Txt_rate.setTypeface(typeface_Bold);
        Txt_record.setTypeface(typeface_Bold);
        Txt_record_title.setTypeface(typeface_Medium);
        Txt_rate_title.setTypeface(typeface_Medium);
        Txt_guide_title.setTypeface(typeface_Medium);

        Picasso.get().load(img_icon).placeholder(R.drawable.img_challenge_preview).error(R.drawable.img_challenge_preview).into(profile_image);
        Picasso.get().load(img_header).placeholder(R.drawable.img_header_togather).error(R.drawable.img_header_togather).into(pager);


        ShareViewHelper.shareView(this, Base, ch_fa_name + "\n" + "دانلود: app-site.example" + "\n");
        new Handler().postDelayed(() -> {
            dialog.dismiss();
        }, 500);
        dialog.show();
    }

    /**
     * True when the text has at most five space-separated words: "a b c" gives 3. An empty string
     * splits into one empty word, so it also returns true.
     */
    private boolean checkReport(String report) {
        String[] arrayWorld = report.split(" ");

        if (Arrays.asList(arrayWorld).size() <= 5) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Join date from the stored challenge data. It is used to derive ch_day and as the start of
     * the period sum in getSumRecord.
     */
    private String submit_date;

    /**
     * Picks the workout for the add button from a substring of the challenge uid, checking in this
     * order so the first match wins. Without a match workout_id keeps its previous value.
     */
    private void getWorkoutId() {
        if (ch_type.contains("workout")) {
            if (ch_uid.contains("hula_hoop")) {
                workout_id = chCalc.getWorkoutID("Hula");
            } else if (ch_uid.contains("jacks")) {
                workout_id = chCalc.getWorkoutID("jacks");
            } else if (ch_uid.contains("rope")) {
                workout_id = chCalc.getWorkoutID("rope");
            } else if (ch_uid.contains("squat")) {
                workout_id = chCalc.getWorkoutID("squat");
            } else if (ch_uid.contains("cycling")) {
                workout_id = chCalc.getWorkoutID("cycling");
            }

        }
    }

    /**
     * Asks chCalc for the total of record_1 since the join date. The callback shows it rounded to
     * a whole number against today's goal, and errors are only logged.
     */
    private void getSumRecord(){

        chCalc.getChallengeRecordSum(ch_uid, submit_date, new ChallengeCalculator.ChallengeRecordSumCallback() {
            @Override
            public void onSuccess(float totalRecord1, float wins_day) {
                Log.d(TAG, "مجموع record_1 کاربر: " + totalRecord1);
                TxtRecord.setText(Math.round(totalRecord1) + " / " + ch_goal_num);
            }

            @Override
            public void onError(String errorMessage) {
                Log.e(TAG, errorMessage);
            }
        });


    }

    /**
     * Tints the add button's background icon and, for the light theme, switches the status bar
     * icons to dark before ColorStatusBar sets the bar color.
     */
    private void setTheme() {
        Txt_add_back.setTextColor(CH_COLOR);

        //-----set theme------
        light_theme = state_panel.getBoolean("light_theme", true);
        if (light_theme) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            light_theme = true;
        }

        //color status bar
        ColorStatusBar colorStatusBar = new ColorStatusBar();
        colorStatusBar.darkenStatusBar(this, R.color.STATUSBAR_BACK);
    }

}
