/*
 * Shows one challenge, picked by the "challenge" intent extra from 1 to 13, with its member list,
 * comments, likes and the join, settings, exit and result dialogs. The user's joined challenges
 * live in today's log row as a colon-separated string of six-field comma entries; it is rewritten
 * through UpdateLogsClass and pushed to the server. onResume runs pre_load_list and
 * getChallenge_comment_all, whose success calls load_list, which calls getChallengeUsers; NetCheck
 * parses that response through updateSQLite and post_challenge shows it. Comment and like requests
 * reload the comment cache all_data_comment, which updateSQLite reads to fill each member row.
 */
package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import ir.soldeno.mankan.calculator.Goal_calculator;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.workout.workout_page;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Locale;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import java.text.ParseException;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.squareup.picasso.Picasso;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.SimpleAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import android.os.AsyncTask;

/**
 * Activity of the challenge screen. Its fields hold view references, dialogs,
 * stored settings, data lists and per-challenge state.
 */
public class Challenge_Activity extends Activity {

	/**
	 * Writes one field of a local log row; every call here passes the two stores, the field name
	 * ("challenge" or "coin"), the new value, a flag and id_temp, so all writes go to today's row.
	 */
	private UpdateLogsClass Uplogs = new UpdateLogsClass();
	private ListView nameList, commentList;
	/**
	 * User details from DatabaseHandler_User; composeJSONfromSQLite_comment reads its "uid" and
	 * "username" keys, so both must be present before any comment is sent.
	 */
	private HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Reused for several log reads: the last row in onCreate for balance, weight, goal and user
	 * id, today's row for the challenge string and row id, and the last row again in
	 * dialog_show_coin, add_coin and lose_coin for the current balance.
	 */
	private HashMap<String, String> logs;
	/**
	 * Raw "goal_w" text of the last log row, a dash-separated list split in onCreate to get
	 * goal_num.
	 */
	private String goal;
	private Typeface Icon, Yekan;
	private TextView TxtDesc, Txt_info_Icon, Txt_info_back, Txt_refresh, Txt_refresh_text,
			Txt_workout_icon, Txt_coin_num_time, Txt_coin_num_cal, Txt_add_sugar,
			Txt_add_sugar_back, Txt_Date, Txt_setting_Icon, Txt_setting_back,
			Txt_comment_num, Txt_cal_num, Txt_time_num, Txt_myAcount, Txt_invite_icon,TxtPerson,TxtBack,
			Txt_coin_time;
	private Dialog waiting_dialog, dialog_info, dialog, dialog_ask, dialog_coin,
			dialog_result, dialog_comment, dialog_ticket, dialog_setting;
	private ImageView img_header_challnege,ImgBase;
	/**
	 * Adapter of nameList, created once in post_challenge and kept, so later loads only refresh it
	 * and restore the scroll position.
	 */
	private ImageListAdapter myAdapter;
	/**
	 * name_list becomes the same object as all_data in post_challenge, so clicks read the sorted
	 * member rows; comment_list becomes replay_data_comment in TableOfContent_comment, so it holds
	 * the replies of the post whose dialog is open.
	 */
	private List<HashMap<String, Comparable>> name_list, comment_list;
	/**
	 * Current weight text from the last log row; submitChallenge writes it into a new entry and
	 * submitChallenge_final parses it as a float.
	 */
	private String weight;
	private RelativeLayout Float_button_sugar;
	/**
	 * Header image of the selected challenge, set in pre_load_list and shown again at the top of
	 * the result dialog.
	 */
	private Drawable HEADER;
	private View header;
	/**
	 * User store, passed to every UpdateLogs call together with db_logs.
	 */
	private DatabaseHandler_User db;
	/**
	 * Log store with one row per day holding the challenge string, balance, weight and goal; its
	 * sync helpers supply the payload and status updates for syncSQLiteMySQLDB_ISAM_update.
	 */
	private DBController db_logs;
	/**
	 * Coin history; lose_coin adds a report on every charge and add_coin only for a non-zero
	 * credit.
	 */
	private DatabaseHandler_Coin db_Coin;
	/**
	 * Member rows shown in nameList; NetCheck replaces its content as a whole on the main thread
	 * and post_challenge sorts it in place.
	 */
	private List<HashMap<String, Comparable>> all_data = new ArrayList<HashMap<String, Comparable>>();
	/**
	 * Rows built by updateSQLite on NetCheck's background thread; NetCheck copies and empties it
	 * before the rows reach all_data.
	 */
	private List<HashMap<String, Comparable>> all_data_temp = new ArrayList<HashMap<String, Comparable>>();
	/**
	 * Every comment of this challenge from getChallenge_comment_all; getComment and
	 * getComment_replay scan it while member rows are built, so it must be loaded before
	 * updateSQLite runs.
	 */
	private List<HashMap<String, Comparable>> all_data_comment = new ArrayList<HashMap<String, Comparable>>();
	/**
	 * Replies of one post, emptied and refilled by getChallenge_comment; the comment dialog's list
	 * adapter reads this list directly.
	 */
	private List<HashMap<String, Comparable>> replay_data_comment = new ArrayList<HashMap<String, Comparable>>();
	/**
	 * Notification flag of the user's entry, 0 or 1, taken from the entry's fourth field in
	 * load_list, flipped by the settings check box and written back by update_challenge or sent
	 * with submitChallenge.
	 */
	private int notif = 0;
	/**
	 * ch selects the challenge, 1 to 13, in every switch of this class; day_num is the challenge
	 * length plus one (8, 16 or 31) and is sent by getChallengeUsers.
	 */
	private int ch,day_num;
	/**
	 * s_date and old_weight keep the join date and start weight of the user's entry; miladiDate_st
	 * is today as year/month/day without padding and miladi_st_complete the same with two-digit
	 * month and day; title_ch is the challenge key used in entries, post ids and requests;
	 * challenge_data is today's challenge string.
	 */
	private String s_date,miladiDate_st,goal_num,desc,title, title_ch,ShamsiDate,salt,
			workout_id, miladi_st_complete, medal,
			challenge_data, part_1_st,part_2_st,part_3_st,LOG_TAG,MARKET,TxtUid;
	/**
	 * Set by any change in the settings dialog; the accept button only reloads when it is still
	 * false and saves the entry and post text when it is true.
	 */
	private boolean update_setting = false;
	private HashMap<String, Integer> unsortMap = new HashMap<String, Integer>();
	private boolean stop = false;
	private boolean cancel = false;
	/**
	 * myLike arrives through getLikeAndPos and myDaywin comes from the user's entry in load_list;
	 * dialog_show_result shows both and turns them into coins.
	 */
	private String myLike = "0", myDaywin = "0";
	/**
	 * Set when Reply is tapped in the comment list; while true, the next send goes out as a reply
	 * to replay_name.
	 */
	private boolean replay = false;
	private String TAG = "challenge_Activity";
	/**
	 * Moment onCreate ran; TableOfContent_comment measures every comment's age against it rather
	 * than against the current time.
	 */
	private Date MiladiDate;
	/**
	 * Set by load_list when the user's entry is past its last day; post_challenge then opens the
	 * result dialog, which clears it only after its count animations have started.
	 */
	private boolean result = false;
	private Handler handler = new Handler();
	private int counter = 0;
	/**
	 * Default shared preferences holding "progress_sort" and "mute_notif"; editor writes with
	 * commit, so each value is stored before the listener that changed it returns.
	 */
	private SharedPreferences challenge_setting;
	private SharedPreferences.Editor editor;
	private boolean mute_notif = false;
	private int LIKE_RED, DARK_BLUE;
	/**
	 * true sorts members by their "progress_sort" value and false by "day_ch", both from largest
	 * to smallest.
	 */
	private boolean progress_sort = true;
	private Animation alert_anim_invite;
	/**
	 * One-shot request from the intent to open the comment dialog of myPosition after the member
	 * list first loads; post_challenge clears it after use.
	 */
	private boolean showMyDialog = false;
	private DatabaseHandler_workout workout_db;
	private HashMap<String, Object> workout_hash;
	private Animation alert_anim;
	/**
	 * Taken from showMyDialog in onCreate; when true, onDestroy starts the dashboard activity.
	 */
	private boolean back_to_home = false;
	private JSONArray arr;
	private boolean myAcountOn = false;
	/**
	 * Row of the user in nameList, counting the header as row 0, set by getPos and used by the
	 * scroll button.
	 */
	private int myAcount_pos;
	/**
	 * unique_id is the user's id, the part before the first dash of the stored id, and a post id
	 * is unique_id + "-" + title_ch; save_response carries the member JSON from getChallengeUsers
	 * to updateSQLite; the *_in_list values are per-row scratch used while building one member
	 * row.
	 */
	private String comment_in_list,comment_last_in_list,name_last_in_list,replay_name,salt_name,
			salt_notif,salt_weight,salt_server,salt_add_date,unique_id,save_response,id_comment;
	/**
	 * saltOn is the joined flag of the salt challenge; id_temp is the id of today's log row, the
	 * target of every UpdateLogs write here.
	 */
	private int saltOn,id_temp;
	/**
	 * Comment count shown in the open comment dialog; it rises by one on each send before the
	 * server answers.
	 */
	int comment_num_temp;
	/**
	 * Reply count of one member's post, zeroed in updateSQLite and counted up by
	 * getComment_replay.
	 */
	private int num_comment_list;
	/**
	 * unique_id_list is the member whose comment dialog is open; like_users is per-row scratch and
	 * also the fallback returned by get_like_users; myComment holds the user's own post text for
	 * the settings dialog.
	 */
	private String like_users, unique_id_list, like_last_in_list, myComment, like_in_list;
	private EditText editText;
	/**
	 * check is set to false when an update, like or delete request fails.
	 */
	boolean check, check_2;
	private String one_seven, two_fifteen, three_fifteen, five_fifteen,
			fifteen_k_step, ten_k_step,
			six_k_step, sugar;
	private String old_weight;
	/**
	 * Joined flags per challenge, 1 once today's string holds a six-field entry for it and 0
	 * otherwise; the floating button asks about leaving when set and shows the join cost when 0.
	 */
	private int two_fifteenOn, three_fifteenOn, five_fifteenOn,
			one_up_sevenOn, one_sevenOn,
			fifteen_k_stepOn, ten_k_stepOn, six_k_stepOn,
			lowCarbOn, hula_hoopOn, jacksOn, sugarOn;
	private String one_seven_name, two_fifteen_name, three_fifteen_name, five_fifteen_name,
			one_up_seven_name, fifteen_k_step_name, ten_k_step_name,six_k_step_name, 
			lowCarb_name, hula_hoop_name, jacks_name, sugar_name;
	private String one_seven_notif, two_fifteen_notif, three_fifteen_notif, five_fifteen_notif,
			one_up_seven_notif,fifteen_k_step_notif, ten_k_step_notif,	six_k_step_notif, 	lowCarb_notif,
			hula_hoop_notif, jacks_notif, sugar_notif;
	/**
	 * Third field of a weight challenge entry; dialog_show_result treats 1 as a successful
	 * challenge and anything else as a failed one.
	 */
	private String one_seven_done, two_fifteen_done, three_fifteen_done, five_fifteen_done,
			one_up_seven_done;
	private String one_seven_server, two_fifteen_server, three_fifteen_server, five_fifteen_server,
			fifteen_k_step_server, ten_k_step_server,	six_k_step_server,
			sugar_server;
	private String one_seven_weight, two_fifteen_weight, three_fifteen_weight, five_fifteen_weight,
			one_up_seven_weight,fifteen_k_step_weight, ten_k_step_weight,	six_k_step_weight, 
			lowCarb_weight, hula_hoop_weight, jacks_weight, sugar_weight, temp_3, temp_4, temp_5, temp_6;
	private String temp_4_server,temp_5_server,temp_6_server;
	private String one_seven_add_date, two_fifteen_add_date, three_fifteen_add_date, five_fifteen_add_date,
			one_up_seven_add_date,fifteen_k_step_add_date, ten_k_step_add_date,	six_k_step_add_date, 
			lowCarb_add_date, hula_hoop_add_date, jacks_add_date, sugar_add_date;
	private String  os_version;
	/**
	 * coin is the balance text of the last log row; localTime is the creation time as HH:mm:ss
	 * with two digits per part.
	 */
	private String coin,localTime;
	/**
	 * Goal check for today's Persian date; a reached goal makes joining cost nothing in
	 * dialog_show_coin and lose_coin.
	 */
	private Goal_calculator GoalCalc = new Goal_calculator();
	/**
	 * Index into name_list without the header, set through getLikeAndPos and used by openMyDialog.
	 */
	private int myPosition;
	/**
	 * like_in_dialog tells whether the user likes the post in the open comment dialog;
	 * like_num_in_dialog (next) is the like count that dialog shows and changes by one per tap.
	 */
	private boolean refresh, like_in_dialog;
	private int like_num_in_dialog;
	// paging bounds of the member list
	private int min_list = 0;
	private int max_list = 10;
    /**
     * Set to the size of all_data_temp as rows are added and after each successful parse.
     */
	private int num_member = 0;
    //----------------------------------------menu-----------------------------------------//

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Reads the intent, opens the local stores, derives today's dates and the user's ids from
        // the log rows, wires every button and builds the first waiting dialog; loading data
        // starts in onResume, not here.
        super.onCreate(savedInstanceState);

        // Without a "challenge" extra ch stays 0, which matches no case in any switch, so no
        // title, images or join price are set; showMyDialog also decides back_to_home, so a screen
        // opened to show the user's own post returns to the dashboard when destroyed.
        Intent intent = getIntent();
        if (intent != null) {
            ch = intent.getIntExtra("challenge", 0);
            showMyDialog = intent.getBooleanExtra("showMyDialog", false);
            back_to_home = showMyDialog;
        }


        // The theme is set before setContentView so the views are inflated with it.
        super.setTheme(R.style.ListTheme_2);
        setContentView(R.layout.challenge_layout);

        // The user store is opened first because composeJSONfromSQLite_comment and every
        // UpdateLogs call depend on it.
        db = new DatabaseHandler_User(this);
        user = db.getUserDetails();


        workout_db = new DatabaseHandler_workout(getApplicationContext());
        db_logs = new DBController(this);
        logs = new HashMap<String, String>();
        // Log rows are looked up by this Persian date, and updateSQLite compares it with each
        // member's end date.
        ShamsiDate = PersianDate.getCurrentShamsidate();

        db_Coin = new DatabaseHandler_Coin(getApplicationContext());

        // DARK_BLUE and LIKE_RED color the day label, the send button and the like hearts
        // throughout the dialogs.
        DARK_BLUE = this.getResources().getColor(R.color.blue_splitGoal_darker);
        LIKE_RED = this.getResources().getColor(R.color.red);

        // Date's getYear counts from 1900 and getMonth from 0, hence the +1900 and +1; the parts
        // are joined without padding, so single-digit months and days stay one digit in
        // miladiDate_st.
        MiladiDate = new Date();
        int year_temp = MiladiDate.getYear() + 1900;
        int month_temp = MiladiDate.getMonth() + 1;
        int day_temp = MiladiDate.getDate();
        miladiDate_st = year_temp + "/" + month_temp + "/" + day_temp;
        // Splitting and padding give miladi_st_complete the yyyy/MM/dd shape; load_list and
        // updateSQLite compare server dates with it and compute day counts from it.
        String[] tmp_st = miladiDate_st.split("/");
        String year_st = tmp_st[0];
        String month_st = tmp_st[1];
        String day_st = tmp_st[2];
        if (month_st.length() == 1) {
            month_st = "0" + month_st;
        }
        if (day_st.length() == 1) {
            day_st = "0" + day_st;
        }
        miladi_st_complete = year_st + "/" + month_st + "/" + day_st;

        //--------------------------local Time------------------------
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        // The HH:mm:ss text is split, parsed to numbers and padded back to two digits each, so
        // localTime keeps the same shape, for example 07:05:09.
        Date now = c.getTime();
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
        fmt.setTimeZone(TimeZone.getDefault());
        String formattedDate = fmt.format(now);
        String[] st_split = formattedDate.split(":");
        int first = Integer.parseInt(st_split[0]);
        int second = Integer.parseInt(st_split[1]);
        int second_mili = Integer.parseInt(st_split[2]);
        part_1_st = String.valueOf(first);
        part_2_st = String.valueOf(second);
        part_3_st = String.valueOf(second_mili);
        if (String.valueOf(first).length() == 1) {
            part_1_st = "0" + first;
        }
        if (String.valueOf(second).length() == 1) {
            part_2_st = "0" + second;
        }
        if (String.valueOf(second_mili).length() == 1) {
            part_3_st = "0" + second_mili;
        }
        localTime = part_1_st + ":" + part_2_st + ":" + part_3_st;
        //---------------------------------------------------------------

        MARKET = getResources().getString(R.string.market);

        TxtDesc = (TextView) this.findViewById(R.id.TxtDescChallenge);
        ImgBase = (ImageView) this.findViewById(R.id.ImgBase);

        img_header_challnege = (ImageView) this.findViewById(R.id.img_header_challnege);
        //-------------------------------menu---------------------//
        Txt_add_sugar_back = (TextView) this.findViewById(R.id.Txt_add_sugar_back);
        Txt_add_sugar = (TextView) this.findViewById(R.id.Txt_add_sugar);

        Txt_setting_back = (TextView) this.findViewById(R.id.Txt_setting_back);
        Txt_setting_Icon = (TextView) this.findViewById(R.id.Txt_setting_Icon);

        Txt_info_back = (TextView) this.findViewById(R.id.Txt_info_back);
        Txt_info_Icon = (TextView) this.findViewById(R.id.Txt_info_Icon);
        TxtBack = (TextView) this.findViewById(R.id.TxtBack);

        TxtPerson = (TextView) this.findViewById(R.id.Txt_Person);
        Txt_Date = (TextView) this.findViewById(R.id.Txt_Date_challenge);
        Txt_invite_icon = (TextView) this.findViewById(R.id.Txt_Invite_challenge_icon);

        Txt_workout_icon = (TextView) this.findViewById(R.id.Txt_workout_challenge_icon);
        Txt_refresh = (TextView) this.findViewById(R.id.Txt_refresh_challenege);
        Txt_refresh_text = (TextView) this.findViewById(R.id.Txt_refresh_challenege_text);

        Txt_myAcount = (TextView) this.findViewById(R.id.Txt_ch_myAcount);


        alert_anim = AnimationUtils.loadAnimation(this, R.anim.alet);     //anim
        alert_anim_invite = AnimationUtils.loadAnimation(this, R.anim.alet);     //anim
        // Two fonts are created once: Yekan for readable text and Icon for glyph labels; each text
        // view below gets one of them.
        Yekan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "files/socicon.ttf");
        Float_button_sugar = (RelativeLayout) this.findViewById(R.id.Float_button_sugar);

        nameList = (ListView) this.findViewById(R.id.nameList);
        nameList.setFastScrollEnabled(true);


        Txt_Date.setTypeface(Yekan);
        Txt_invite_icon.setTypeface(Icon);
        Txt_add_sugar_back.setTypeface(Icon);
        Txt_add_sugar.setTypeface(Icon);
        TxtBack.setTypeface(Icon);
        Txt_setting_back.setTypeface(Icon);
        Txt_setting_Icon.setTypeface(Icon);
        Txt_info_back.setTypeface(Icon);
        Txt_info_Icon.setTypeface(Icon);
        TxtPerson.setTypeface(Yekan);
        TxtDesc.setTypeface(Yekan);
        Txt_refresh.setTypeface(Icon);
        Txt_refresh_text.setTypeface(Yekan);
        Txt_workout_icon.setTypeface(Icon);
        Txt_myAcount.setTypeface(Icon);

        // A missing "progress_sort" preference counts as true, so new installs sort by progress.
        challenge_setting = PreferenceManager.getDefaultSharedPreferences(this);
        editor = challenge_setting.edit();
        if (challenge_setting.getBoolean("progress_sort", true)) {
            progress_sort = true;
        } else {
            progress_sort = false;
        }

        // This dialog is also rebuilt before each refresh and row click, so every wait shows a new
        // dialog with its spinner animation started.
        waiting_dialog = new Dialog(this);
        waiting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waiting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        waiting_dialog.setContentView(R.layout.progress_dialog_mankan);
        ImageView img_progress = (ImageView) waiting_dialog.findViewById(R.id.img_progress);
        Animation animationRotateClockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_line);
        img_progress.startAnimation(animationRotateClockwise);

        // The last log row supplies balance, weight, goal and user id; today's row, read
        // afterwards, supplies the challenge string and the row id that later writes go to.
        logs = db_logs.getLogsDetails_last();
        coin = logs.get("coin");
        weight = logs.get("weight");

        goal = logs.get("goal_w");
        // The goal text is dash-separated; when it contains the "stop_w" marker the goal number
        // sits one place later and stop is set. The marked form needs at least six parts and the
        // other at least thirteen, or the index reads throw.
        if (goal.contains("stop_w")) {
            String[] goal_st = goal.split("-");
            goal_num = goal_st[1];
            String goal_df = goal_st[2];
            String goal_prot = goal_st[3];
            String goal_salt = goal_st[4];
            String goal_sugar = goal_st[5];
            stop = true;

        } else {
            String[] goal_st = goal.split("-");
            goal_num = goal_st[0];
            String goal_df = goal_st[1];
            String goal_prot = goal_st[2];
            String goal_salt = goal_st[3];
            String goal_sugar = goal_st[4];
            String goal_sugar_extra = goal_st[5];
            String goal_alcol = goal_st[12];
        }

        // The stored id may carry a suffix after a dash; only the part before the first dash is
        // kept as unique_id.
        String[] unique_id_st = logs.get("unique_id").split("-");
        unique_id = unique_id_st[0];

        // Today's row is read by its Persian date; its "id" becomes id_temp and must be numeric
        // text, or parseInt throws here.
        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        id_temp = Integer.parseInt(logs.get("id"));

        challenge_data = logs.get("challenge");


        // Reloads comments, then through load_list the member list, and shows a fresh waiting
        // dialog; the request callbacks run later on the main thread, after this click handler has
        // shown that dialog, so they dismiss the new one.
        Txt_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChallenge_comment_all(true, false);
                waiting_dialog = new Dialog(Challenge_Activity.this);
                waiting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                waiting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                waiting_dialog.setContentView(R.layout.progress_dialog_mankan);
                ImageView img_progress = (ImageView) waiting_dialog.findViewById(R.id.img_progress);
                Animation animationRotateClockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_line);
                img_progress.startAnimation(animationRotateClockwise);
                waiting_dialog(true);
            }
        });


        // Shares a fixed invitation text with the challenge title through the system chooser;
        // title is set by pre_load_list in onResume, so before that it is null.
        Txt_invite_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Animation alert_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);     //anim
                Txt_invite_icon.startAnimation(alert_anim);

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\u0633\u0644\u0627\u0645\u060c \u0645\u0646 \u062a\u0648\u06cc \u0686\u0627\u0644\u0634 \u00ab " + title + "\u00bb\u060c \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0627\u0646\u06a9\u0646 \u0634\u0631\u06a9\u062a \u06a9\u0631\u062f\u0645\u060c \u062e\u0648\u0634\u062d\u0627\u0644 \u0645\u06cc \u0634\u0645 \u0628\u0647 \u0686\u0627\u0644\u0634 \u0627\u0645\u0631\u0648\u0632 \u0628\u06cc\u0627\u06cc\u060c \u0627\u06af\u0647 \u0645\u0627\u0646\u06a9\u0646 \u0631\u0648 \u0646\u062f\u0627\u0631\u06cc \u0627\u0632 \u0644\u06cc\u0646\u06a9 \u0632\u06cc\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646"
                        + "\n" + "\n" + "https://www.fitness-app.example/");
                startActivity(Intent.createChooser(sharingIntent, "\u062f\u0639\u0648\u062a \u0628\u0647 \u0686\u0627\u0644\u0634 \u0645\u0627\u0646\u06a9\u0646"));

            }
        });


        // The header is inflated without attaching it and added as row 0, which is why clicks
        // subtract one and getPos and openMyDialog add one.
        header = getLayoutInflater().inflate(R.layout.list_header_top_challenge,
                nameList, false);
        nameList.addHeaderView(header);


        // Builds a version text: the release string, then for each VERSION_CODES constant equal to
        // SDK_INT its name followed by sdk= and the level.
        StringBuilder builder = new StringBuilder();
        builder.append("android : ").append(Build.VERSION.RELEASE);
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                // These constants are static, so getInt ignores the object argument; a failed read
                // is printed and leaves -1, which never equals SDK_INT, so that field is skipped.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {

                e.printStackTrace();
            } catch (IllegalAccessException e) {

                e.printStackTrace();
            } catch (NullPointerException e) {

                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" : ").append(fieldName).append(" : ");
                builder.append("sdk=").append(fieldValue);

            }
        }
        Log.d(LOG_TAG, builder.toString());
        os_version = builder.toString();

        // Row 0 is the header and is ignored. Other rows open that member's post: the post id is
        // the member id plus "-" plus title_ch, and the comment dialog appears once
        // getChallenge_comment's response has been parsed.
        nameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) return;

                waiting_dialog = new Dialog(Challenge_Activity.this);
                waiting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                waiting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                waiting_dialog.setContentView(R.layout.progress_dialog_mankan);
                ImageView img_progress = (ImageView) waiting_dialog.findViewById(R.id.img_progress);
                Animation animationRotateClockwise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_line);
                img_progress.startAnimation(animationRotateClockwise);
                waiting_dialog(true);
                // position - 1 skips the list header
                getChallenge_comment(name_list.get(position - 1).get("unique_id").toString() + "-" + title_ch, position, false);
                // Kept so that a later like in the comment dialog reloads the replies of this same
                // post.
                unique_id_list = name_list.get(position - 1).get("unique_id").toString();
            }
        });


        // The join price shown depends on the challenge: 20 coins for sugar, salt and both 7-day
        // weight challenges, 50 for the 15-day weight, step and low-carb challenges, 100 for the
        // two workout challenges. A joined challenge asks about leaving instead, and any exception
        // shows an error toast.
        Float_button_sugar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Animation alert_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);     //anim
                Float_button_sugar.startAnimation(alert_anim);
                try {
                    switch (ch) {
                        case 1:
                            if (sugarOn == 0) {
                                dialog_show_coin(20);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 2:
                            if (saltOn == 0) {
                                dialog_show_coin(20);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 3:
                            if (one_sevenOn == 0) {
                                dialog_show_coin(20);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 4:
                            if (two_fifteenOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 5:
                            if (three_fifteenOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 6:
                            if (five_fifteenOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 7:
                            if (six_k_stepOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 8:
                            if (ten_k_stepOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 9:
                            if (fifteen_k_stepOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 10:
                            if (lowCarbOn == 0) {
                                dialog_show_coin(50);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 11:
                            if (jacksOn == 0) {
                                dialog_show_coin(100);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 12:
                            if (hula_hoopOn == 0) {
                                dialog_show_coin(100);
                            } else {
                                dialog_ask();
                            }
                            break;
                        case 13:
                            if (one_up_sevenOn == 0) {
                                dialog_show_coin(20);
                            } else {
                                dialog_ask();
                            }
                            break;
                    }
                } catch (Exception ex) {
                    MyToast("\u062e\u0637\u0627 \u062f\u0631 \u062b\u0628\u062a \u0686\u0627\u0644\u0634\u060c \u0645\u062c\u062f\u062f \u062b\u0628\u062a \u0628\u0641\u0631\u0645\u0627\u06cc\u06cc\u062f");
                }
            }
        });


        // Scrolls to the user's own row and shows its position; myAcount_pos stays 0 until getPos
        // has found the user in a loaded list.
        Txt_myAcount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                nameList.smoothScrollToPosition(myAcount_pos);
                MyToast_Long("\u0646\u0641\u0631   " + myAcount_pos + "   \u0644\u06cc\u0633\u062a");
                Animation alert_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);     //anim
                Txt_myAcount.startAnimation(alert_anim);

            }
        });


        // Closing the screen goes through onDestroy, which may start the dashboard.
        TxtBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Animation alert_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);     //anim
                TxtBack.startAnimation(alert_anim);

                finish();

            }
        });
        // Opens the workout screen with workout_id, "1" or "2" for the two workout challenges set
        // in pre_load_list, and title_ch as both challenge id and type.
        Txt_workout_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Animation alert_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);     //anim
                Txt_workout_icon.startAnimation(alert_anim);

                Intent workout_intent = new Intent(Challenge_Activity.this, workout_page.class);
                workout_intent.putExtra("workout_id", workout_id);
                workout_intent.putExtra("challenge", true);
                workout_intent.putExtra("challenge_id", title_ch);
                workout_intent.putExtra("ch_type", title_ch);
                startActivity(workout_intent);
            }
        });

        // Shows the rules text of the selected challenge; with ch 0 nothing is shown.
        Txt_info_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (ch) {
                    case 1:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_sugar_new));
                        break;
                    case 2:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_salt_new));
                        break;
                    case 3:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_one_seven_new));
                        break;
                    case 4:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_two_fifteen_new));
                        break;
                    case 5:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_three_fifteen_new));
                        break;
                    case 6:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_five_fifteen_new));
                        break;
                    case 7:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_six_k_step_new));
                        break;
                    case 8:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_ten_k_step_new));
                        break;
                    case 9:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_fifteen_k_step_new));
                        break;
                    case 10:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_low_carb_new));
                        break;
                    case 11:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_jacks_new));
                        break;
                    case 12:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_hula_hoop_new));
                        break;
                    case 13:
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_one_up_seven_new));
                        break;
                }

            }
        });

        // Opens the settings dialog in edit mode, which fills in the user's own post and saves
        // changes to the existing entry.
        Txt_setting_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_show_setting(1);
            }
        });


    }

    @Override
    public void onResume() {

        // Runs on first start and on every return: pre_load_list sets title, key and images at
        // once, then the comment request starts the chain that ends in post_challenge or in a
        // dismissed waiting dialog; true lets load_list show the rules to a user who has not
        // joined.
        Log.i(TAG, "[challenge_activity] onResume");
            pre_load_list();
            waiting_dialog(true);
            getChallenge_comment_all(true, false);
        super.onResume();
    }


    @Override
    public void onDestroy() {
        // onDestroy runs on finish and when the system destroys the activity, so the dashboard is
        // started in both cases when back_to_home is set.
        Log.i(TAG, "[challenge_activity] onDestroy");
        if (back_to_home) {
            startActivity(new Intent(this, _Dashbord.class));
        }
        super.onDestroy();
    }


    public void getChallengeUsers(final String ch_id, String date, int day_num) {
        // Posts ch_id, the date and day_num to the member endpoint with a 20-second timeout.
        // Success keeps the body in save_response and starts NetCheck to parse it off the main
        // thread; failure dismisses the waiting dialog and shows the refresh button with a message
        // chosen by status code: 404, 500 or any other.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        Date today = new Date();
        String output = dateFormat.format(today);
        RequestParams params = new RequestParams();
        params.put("ch_id", ch_id);
        params.put("add_date", date);
        params.put("day_num", Integer.toString(day_num));
        System.out.println("PARAMS:  " + params);
        System.out.println("DAY_NUM:  " + day_num);
        Log.e(TAG,"LOAD-3");
        client.setTimeout(20000);
        client.post("https://api.example/LogUsers/getChallengeUsers.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Both member lists are emptied before the new parse starts, so rows of an earlier
                // load cannot mix with the new ones.
                all_data.clear();
                all_data_temp.clear();
                String s;
                s = new String(response);
                save_response = s;
                NetAsync();
                Log.e(TAG,"LOAD-2");
                // The refresh button and its text are hidden once a response has arrived and shown
                // again only by a failure.
                Txt_refresh.setVisibility(View.INVISIBLE);
                Txt_refresh_text.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                waiting_dialog(false);
                Txt_refresh.setVisibility(View.VISIBLE);
                Txt_refresh_text.setVisibility(View.VISIBLE);

                if (statusCode == 404) {
                    Txt_refresh_text.setText("پوزش، سرور با مشکل مواجه شده است");
                } else if (statusCode == 500) {
                    Txt_refresh_text.setText("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                } else {
                    MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                    Txt_refresh_text.setText("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }
            }
        });
    }


    // Builds the member list of the current challenge from the saved server response.
    public void updateSQLite() {
        // Runs on NetCheck's background thread. Each array element is one member; kept rows go
        // into all_data_temp. An empty array returns at once and leaves num_member as it was; a
        // JSON error ends the loop and keeps the rows already added.
        try {
            arr = new JSONArray(save_response);
            Log.e(TAG, arr.length() + "");
            if (arr.length() == 0) return;
            // min_list is only set where it is declared, so parsing always starts at the first
            // element.
            for (int i = min_list; i < arr.length(); i++) {


                JSONObject object = (JSONObject) arr.get(i);

                String unique_id;
                String weight;
                float s_weight = 0;

                int day_ch = 0;


                HashMap<String, Comparable> map = new HashMap<>();
                HashMap<String, String> data_comment;

                // perdate holds a date and a time separated by a space; the date's dashes become
                // slashes so the step and workout cases can compare it with miladi_st_complete.
                String in_date = object.get("perdate").toString();
                String shamsi_date = in_date.split(" ")[0];
                String[] shamsi_date_chaged = shamsi_date.split("-");
                shamsi_date = shamsi_date_chaged[0] + "/" + shamsi_date_chaged[1] + "/" + shamsi_date_chaged[2];


                // The literal "selfAvatar" marks an uploaded picture, whose URL is built from the
                // member id; any other value is kept as a drawable name. dialog_show_comment tells
                // the two apart by the text "http".
                String server_avatar = object.get("avatar").toString();
                try {
                    if (server_avatar.equalsIgnoreCase("selfAvatar"))
                        server_avatar = "https://profiles.example/LogUsers/ProfilePic/" + object.get("unique_id").toString() + "-Img.jpg";
                } catch (Exception f) {
                    server_avatar = "avatar_fit_1";
                }

                // the step count is kept after the dash of the "waist" field
                String step = "0";
                try {
                    // A waist value without a dash makes index 1 throw; the catch keeps step at
                    // "0".
                    String[] waist_split = object.get("waist").toString().split("-");
                    String waist_size = waist_split[0];
                    step = waist_split[1];
                } catch (Exception f) {
                }

                // medals stay "0" unless the server list holds every index read below
                String[] medal_last_challenge = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0".split(",");
                try {
                    // A medal list of up to 17 parts, or a missing key, keeps the all-zero list,
                    // so the slots 2 to 17 read in the cases below always exist; 18 or more parts
                    // are used as sent.
                    String[] medal_split = object.get("medal").toString().split(",");
                    if (medal_split.length > 17)
                        medal_last_challenge = medal_split;
                } catch (Exception f) {
                }
                // The member's challenge string has the same colon-separated, six-field entry
                // format as the user's own log row.
                String[] obj_ch = object.get("challenge").toString().split(":");
                List<String> list_ch = Arrays.asList(obj_ch);


                // getComment gives null when the member has no own post; the resulting exception
                // is caught and the row falls back to empty text and zero counts.
                try {
                    data_comment = getComment(object.get("unique_id").toString());
                    comment_in_list = data_comment.get("comment_post").toString();
                    like_in_list = data_comment.get("like_post").toString();
                    like_users = data_comment.get("like_users").toString();
                    id_comment = data_comment.get("id").toString();
                } catch (Exception r) {
                    comment_in_list = "";
                    like_in_list = "0";
                    like_users = "0";
                    id_comment = "0";

                }

                // Reset here because getComment_replay only counts upward into this field.
                num_comment_list = 0;

                try {
                    // The last reply on the member's post, found by its post id; without replies
                    // getComment_replay returns null and the catch fills a fixed text, zero likes
                    // and an empty name.
                    HashMap<String, String> data_comment_replay = getComment_replay(object.get("unique_id").toString() + "-" + title_ch);
                    comment_last_in_list = data_comment_replay.get("comment_post").toString();
                    like_last_in_list = data_comment_replay.get("like_post").toString();
                    name_last_in_list = data_comment_replay.get("username").toString();


                } catch (Exception r) {
                    comment_last_in_list = "نظری درج نشده است";
                    like_last_in_list = "0";
                    name_last_in_list = "";
                    num_comment_list = 0;

                }


                // Marks a member whose matching entry has already ended; only such a member is
                // left out of the list.
                boolean is_exist = false;
                switch (ch) {
                    // Each case scans the member's entries for its key with exactly six fields,
                    // takes field 1 as the join date, field 4 as the stored value and field 5 as
                    // the day medal, and fills the row only while today is before the end date.
                    case 1: {

                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("sugar") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                // Whole days from the start date to miladi_st_complete, rounded so
                                // that a daylight-saving day of 23 or 25 hours still counts as one.
                                day_ch = (int) Math.round((double) (convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime()) / TimeUnit.DAYS.toMillis(1));

                                // A join date after today gives a negative count, which is shown
                                // as day 0.
                                if (day_ch < 0)
                                    day_ch = 0;

                                // Both sides are Persian-calendar texts parsed with the same
                                // pattern; the end is the join date plus 31 days, so days 0 to 30
                                // after joining are shown and day 31 drops the row.
                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(31, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    // These keys are read later by dialog_show_comment,
                                    // post_challenge and the list adapter; "progress_sort" and
                                    // "day_ch" are stored as Integers because post_challenge
                                    // compares rows with compareTo.
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[9]);
                                    // Every sugar member gets the same progress 1;
                                    // Collections.sort is stable, so a progress sort keeps their
                                    // incoming order.
                                    map.put("progress_sort", 1);
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 2: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("salt") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) Math.round((double) (convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime()) / TimeUnit.DAYS.toMillis(1));

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                // Salt has the same 31-day window as sugar.
                                Date date_till_expired = convert_to_date(getNewDate(31, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    // Salt reads medal slot 10 and, like sugar, a constant
                                    // progress of 1.
                                    map.put("medal", medal_last_challenge[10]);
                                    map.put("progress_sort", 1);
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 3: {

                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("one_seven") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) Math.round((double) (convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime()) / TimeUnit.DAYS.toMillis(1));

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                // The one-week challenge ends 8 days after joining, so days 0 to 7
                                // are shown.
                                Date date_till_expired = convert_to_date(getNewDate(8, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[2]);
                                    // Progress is the loss in hundredths of a kilo: a start of
                                    // 80.5 and a current 79.75 give (int) 75.0 = 75; a gain makes
                                    // it negative and sorts the member lower.
                                    map.put("progress_sort", (int) ((Float.valueOf(weight) - Float.valueOf(object.get("weight").toString())) * 100));
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }

                    case 4: {

                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("two_fifteen") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) Math.round((double) (convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime()) / TimeUnit.DAYS.toMillis(1));

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                // The 15-day challenges end 16 days after joining, so days 0 to 15
                                // are shown.
                                Date date_till_expired = convert_to_date(getNewDate(16, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    // Two-kilo challenge: medal slot 3, progress computed as in
                                    // the one-week case.
                                    map.put("medal", medal_last_challenge[3]);
                                    map.put("progress_sort", (int) ((Float.valueOf(weight) - Float.valueOf(object.get("weight").toString())) * 100));
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }

                    case 5: {

                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("three_fifteen") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) Math.round((double) (convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime()) / TimeUnit.DAYS.toMillis(1));

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(16, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    // Three-kilo challenge: medal slot 4, same progress formula.
                                    map.put("medal", medal_last_challenge[4]);
                                    map.put("progress_sort", (int) ((Float.valueOf(weight) - Float.valueOf(object.get("weight").toString())) * 100));
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }

                    case 6: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("five_fifteen") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) Math.round((double) (convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime()) / TimeUnit.DAYS.toMillis(1));

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(16, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    // Five-kilo challenge: medal slot 5, same progress formula.
                                    map.put("medal", medal_last_challenge[5]);
                                    map.put("progress_sort", (int) ((Float.valueOf(weight) - Float.valueOf(object.get("weight").toString())) * 100));
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 7: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("six_k_step") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) Math.round((double) (convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime()) / TimeUnit.DAYS.toMillis(1));

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(16, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("expired", 0);
                                    // "expired" and "medal" are put twice in this case; the later
                                    // puts store the same values.
                                    map.put("medal", medal_last_challenge[11]);
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[11]);


                                    // Steps count only when the member's server date equals
                                    // today's padded date; an older record shows and sorts as 0. A
                                    // waist value ending in "-7500" gives 7500 for a record from
                                    // today.
                                    if (shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("step", Integer.valueOf(step));
                                        map.put("progress_sort", Integer.valueOf(step));
                                    } else if (!shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("step", 0);
                                        map.put("progress_sort", 0);
                                    }


                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 8: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("ten_k_step") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) Math.round((double) (convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime()) / TimeUnit.DAYS.toMillis(1));

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(16, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("expired", 0);
                                    map.put("medal", medal_last_challenge[12]);
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    // Ten-thousand-step challenge: medal slot 12, same step rule
                                    // as the six-thousand case.
                                    map.put("medal", medal_last_challenge[12]);


                                    if (shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("step", Integer.valueOf(step));
                                        map.put("progress_sort", Integer.valueOf(step));
                                    } else if (!shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("step", 0);
                                        map.put("progress_sort", 0);
                                    }


                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }


                    case 9: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("fifteen_k_step") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) Math.round((double) (convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime()) / TimeUnit.DAYS.toMillis(1));

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(16, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("expired", 0);
                                    map.put("medal", medal_last_challenge[12]);
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    // The medal is put from slot 12 and then from slot 13; the
                                    // second put replaces the first, so slot 13 is stored.
                                    map.put("medal", medal_last_challenge[13]);


                                    if (shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("step", Integer.valueOf(step));
                                        map.put("progress_sort", Integer.valueOf(step));
                                    } else if (!shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("step", 0);
                                        map.put("progress_sort", 0);
                                    }


                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 10: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("lowCarb") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) Math.round((double) (convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime()) / TimeUnit.DAYS.toMillis(1));

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                // Low-carb has a 31-day window, so days 0 to 30 are shown.
                                Date date_till_expired = convert_to_date(getNewDate(31, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    // The member's "carb" value is stored for dialog_show_comment,
                                    // which shows it and compares it with 100.
                                    map.put("carb", object.get("carb").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[14]);

                                    // A carb value of 0 or less sorts as -1; otherwise progress is
                                    // (100 - carb) * 100, so 40 gives 6000 and 120 gives -2000,
                                    // ranking lower intake first and intake above 100 below
                                    // members without a value.
                                    if (Float.valueOf(object.get("carb").toString()) <= 0) {
                                        map.put("progress_sort", -1);
                                    } else {
                                        map.put("progress_sort", (int) ((100 - Float.valueOf(object.get("carb").toString())) * 100));
                                    }


                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 11: {

                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("jacks") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                // For this challenge field 4 is the member's exercise count, which
                                // the row shows as today's workout number.
                                s_weight = Float.parseFloat(weight);
                                day_ch = (int) Math.round((double) (convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime()) / TimeUnit.DAYS.toMillis(1));

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(31, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;

                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    // The day's target comes from the local workout table for
                                    // exercise "1" at index day_ch, so day 0 reads the first value
                                    // of its dash-separated list.
                                    map.put("workout_num_goal", get_workoutChallenge_data("1", day_ch));
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[15]);


                                    // The count is shown and sorted only when the member's server
                                    // date is today; otherwise both are 0.
                                    if (shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("workout_num", weight);
                                        map.put("progress_sort", (int) s_weight);
                                    } else if (!shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("workout_num", 0);
                                        map.put("progress_sort", 0);
                                    }


                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 12: {

                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("hula_hoop") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                // Hula hoop stores a number in field 4 that is parsed here for
                                // sorting and, divided by 60, shown as the workout number.
                                s_weight = Float.valueOf(weight);
                                day_ch = (int) Math.round((double) (convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime()) / TimeUnit.DAYS.toMillis(1));

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                Date date_till_expired = convert_to_date(getNewDate(31, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("workout_num_goal", get_workoutChallenge_data("2", day_ch));
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[16]);


                                    if (shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        // Integer division by 60: 1500 gives 25 and 59 gives 0,
                                        // while the sort value keeps the undivided number.
                                        map.put("workout_num", Integer.valueOf(weight) / 60);
                                        map.put("progress_sort", (int) s_weight);
                                    } else if (!shamsi_date.equalsIgnoreCase(miladi_st_complete)) {
                                        map.put("workout_num", 0);
                                        map.put("progress_sort", 0);
                                    }


                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                    case 13: {


                        for (int l = 0; l < list_ch.size(); l++) {

                            String[] splite_obj = obj_ch[l].split(",");
                            if (obj_ch[l].contains("one_up_seven") && splite_obj.length == 6) {

                                String[] ch_split = obj_ch[l].split(",");
                                unique_id = ch_split[0];
                                weight = ch_split[4];
                                String medal_this_ch = ch_split[5];
                                day_ch = (int) Math.round((double) (convert_to_date(miladi_st_complete).getTime() - convert_to_date(ch_split[1]).getTime()) / TimeUnit.DAYS.toMillis(1));

                                if (day_ch < 0)
                                    day_ch = 0;

                                Date date_now = convert_to_date(ShamsiDate);
                                // The one-week gain challenge ends 8 days after joining, like the
                                // one-week loss challenge.
                                Date date_till_expired = convert_to_date(getNewDate(8, convert_to_date(ch_split[1])));
                                boolean show = false;


                                if (date_now.getTime() < date_till_expired.getTime())
                                    show = true;


                                if (show) {
                                    map.put("name", object.get("name").toString());
                                    map.put("s_weight", weight);
                                    map.put("desc", comment_in_list);
                                    map.put("avatar", server_avatar);
                                    map.put("weight", object.get("weight").toString());
                                    map.put("unique_id", object.get("unique_id").toString());
                                    map.put("like", like_in_list);
                                    map.put("last_comment", comment_last_in_list);
                                    map.put("name_last", name_last_in_list);
                                    map.put("num_comment", num_comment_list);
                                    map.put("like_users", like_users);
                                    map.put("id_comment", id_comment);
                                    map.put("day_ch", day_ch);
                                    map.put("expired", 0);
                                    map.put("day_medal", medal_this_ch);
                                    map.put("medal", medal_last_challenge[17]);
                                    // Progress is the gain in hundredths of a kilo: a start of
                                    // 60.0 and a current 61.25 give 125.
                                    map.put("progress_sort", (int) (100 * (Float.valueOf(object.get("weight").toString()) - Float.valueOf(weight))));
                                } else {
                                    is_exist = true;
                                }


                            }

                        }

                        break;
                    }
                }


                // Only rows not marked by is_exist are kept; num_member follows the list size so
                // NetCheck can tell a complete parse from an empty one.
                if (!is_exist) {
                    all_data_temp.add(map);
                    num_member = all_data_temp.size();
                    Log.e(TAG, map.get("name") + "");
                }
            }
            Log.e(TAG, "all_data_temp: "+all_data_temp.size() );
            num_member = all_data_temp.size();


        } catch (JSONException e) {
            // A malformed response or a missing key ends the parse here; rows added before it stay
            // in all_data_temp.
            e.printStackTrace();
        }
    }

    /**
     * Uppercases the first letter of each whitespace-separated word and keeps everything else:
     * "hello  big world" gives "Hello  Big World"; a leading digit does not use up the capital, so
     * "1st place" gives "1St Place". null and "" come back unchanged.
     */
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str))
            return str;

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

    public void dialog_show_coin(final int coin_lose) {
        // Shows the join cost: with enough coins the lose button, labelled with the price, leads
        // to the join form; otherwise the buy button leads to the purchase screen. Either button
        // closes this dialog.
        dialog_coin = new Dialog(Challenge_Activity.this);
        dialog_coin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_coin.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_coin.setContentView(R.layout.lose_coin_popup);

        TextView TxtDesc_add_coin = (TextView) dialog_coin.findViewById(R.id.TxtDesc_add_coin);
        TextView TxtAdd_coin_close = (TextView) dialog_coin.findViewById(R.id.TxtAdd_coin_close);
        TextView TxtAdd_coin_buy = (TextView) dialog_coin.findViewById(R.id.TxtAdd_coin_buy);
        TextView TxtAdd_coin_lose = (TextView) dialog_coin.findViewById(R.id.TxtAdd_coin_lose);

        TxtDesc_add_coin.setTypeface(Yekan);
        TxtAdd_coin_close.setTypeface(Icon);
        TxtAdd_coin_buy.setTypeface(Yekan);
        TxtAdd_coin_lose.setTypeface(Yekan);

        TxtDesc_add_coin.setText(getResources().getString(R.string.challenge_info_coin));
        TxtAdd_coin_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_coin.dismiss();
            }
        });

        // The balance is read again from the last log row so charges made since onCreate are
        // included.
        logs = db_logs.getLogsDetails_last();

        coin = logs.get("coin");

        boolean if_goal = GoalCalc.if_goal(ShamsiDate);

        int coins = coin_lose;

        // once the goal is reached, the challenge costs nothing
        if (if_goal)
            coins = 0;


        // Example: a balance of 30 against a price of 50 shows the buy button; a reached goal
        // makes the price 0, so any balance passes. coin must be numeric text or parseInt throws.
        if (Integer.parseInt(coin) < coins) {
            TxtDesc_add_coin.setText(getResources().getString(R.string.coin_not_enough));
            TxtAdd_coin_buy.setVisibility(View.VISIBLE);
            TxtAdd_coin_buy.setText("افزایش موجودی");

            TxtAdd_coin_lose.setVisibility(View.GONE);
        }
        else {
            TxtAdd_coin_buy.setVisibility(View.GONE);
            TxtAdd_coin_lose.setVisibility(View.VISIBLE);

            TxtAdd_coin_lose.setText(coins + " سکه کم کن");
        }

        // The key listener returns true for every key, so Back closes the dialog and every other
        // key is consumed without effect.
        dialog_coin.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog_coin.dismiss();
                }
                return true;
            }
        });

        TxtAdd_coin_lose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The settings dialog with enter 0 is the join form: saving it writes the user's
                // post, and that write's success calls submitChallenge.
                dialog_show_setting(0);
                dialog_coin.dismiss();
            }
        });


        TxtAdd_coin_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchase screen opens with a fade transition and the dialog is closed
                // afterwards.
                Intent hosto = new Intent(Challenge_Activity.this, IAB_reDirect.class);
                startActivity(hosto);
                // Activate animation
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                dialog_coin.dismiss();
            }

        });
        dialog_coin.show();
    }

    /**
     * Pushes unsynced log rows to the server and then runs the step named by edit: "edit" confirms
     * saved settings, "exit" finishes leaving, "start" does nothing more, and any other value,
     * such as the "" from submitChallenge, finishes joining. When the log is empty or nothing is
     * pending, no request is sent and none of these steps runs.
     */
    public void syncSQLiteMySQLDB_ISAM_update(final String ch_id, final String edit, final String date) {
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        RequestParams params = new RequestParams();
        if (db_logs.getAllUsers().size() != 0) {

            if (db_logs.dbSyncCount_edit() != 0) {

                params.put("usersJSON", db_logs.composeJSONfromSQLite_edit(getApplicationContext()));

                client.post("https://app-server.example/LogUsers/updateChallenge.php", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String str = new String(bytes);
                        System.out.println(str);
                        try {
                            JSONArray arr = new JSONArray(str);
                            System.out.println(arr.length());
                            // Each returned element carries a row id and a status that are written
                            // back into the local log.
                            for (int i2 = 0; i2 < arr.length(); i2++) {
                                JSONObject obj = (JSONObject) arr.get(i2);
                                db_logs.updateSyncStatus(obj.get("id").toString(), obj.get("status").toString());

                            }
                            // Only after the server answers does the local state change: leaving
                            // clears the joined flag and joining charges the coins.
                            if (edit.equalsIgnoreCase("edit")) {

                                MyToast("تنظیمات ذخیره شد");
                            } else if (edit.equalsIgnoreCase("exit")) {
                                MyToast("انصراف شما ثبت شد");

                                cancelChallenge_final();

                            } else if (edit.equalsIgnoreCase("start"))
                                ;
                            else {
                                MyToast("چالش ثبت شد");

                                submitChallenge_final();
                            }


                        } catch (JSONException e) {
                            // An unparsable answer shows an error and skips the follow-up step, so
                            // the local entry stays written but the flag and charge are not
                            // applied.
                            Toast.makeText(getApplicationContext(), "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // Error Occured
                        if (i == 404)
                            MyToast("پوزش، سرور با مشکل مواجه شده است");
                        else if (i == 500)
                            MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");

                        else {
                            MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                        }
                        check = false;
                    }

                });
            }


        }
    }

    /**
     * Appends the user's entry for the selected challenge to today's string and stores it: title,
     * unpadded date, done flag 0, notif, current weight and 0, with 0 in place of the weight for
     * the two workout challenges, for example ":salt,<date>,0,1,72.5,0". The push then charges the
     * coins in submitChallenge_final, and the comment reload rebuilds the member list.
     */
    public void submitChallenge(int notif_id_challenge) {
        Boolean isnew = true;
        switch (ch) {
            case 1:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":sugar," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);

                break;
            case 2:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":salt," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);

                break;
            case 3:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":one_seven," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 4:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":two_fifteen," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 5:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":three_fifteen," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 6:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":five_fifteen," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 7:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":six_k_step," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 8:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":ten_k_step," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 9:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":fifteen_k_step," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 10:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":lowCarb," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 11:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":jacks," + miladiDate_st + ",0," + notif_id_challenge + ",0,0", isnew, id_temp, false);
                break;
            case 12:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":hula_hoop," + miladiDate_st + ",0," + notif_id_challenge + ",0,0", isnew, id_temp, false);
                break;
            case 13:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":one_up_seven," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;

            default:
                break;
        }
        // The "" edit value makes the push's success run submitChallenge_final.
        syncSQLiteMySQLDB_ISAM_update(title_ch, "", miladiDate_st);
        getChallenge_comment_all(false,false);
    }

    /**
     * Drops every entry containing title from today's string, deletes the user's own post,
     * reloads, and pushes the change; the push's "exit" step clears the joined flag in
     * cancelChallenge_final.
     */
    public void ExitChallenge(String title){
        Txt_invite_icon.startAnimation(alert_anim_invite);

        String[] all_challenges = challenge_data.split(":");

        List<String> challenge_list = Arrays.asList(all_challenges);

        // Index 0 is the string's header part and is replaced by "new_ch"; the loop then copies
        // all entries except those containing title, so "x:sugar,...:salt,..." leaving salt
        // becomes "new_ch:sugar,...".
        String new_challenge = "new_ch";

        for (int j = 1; j < challenge_list.size(); j++) {
            String challenge = all_challenges[j];
            if (!challenge.contains(title)) {
                new_challenge += ":" + challenge;
            }
        }

        Uplogs.UpdateLogs(db, db_logs, "challenge", new_challenge, true, id_temp, false);

        // The post is deleted by its post id, the user id plus "-" plus title_ch, together with
        // replies that the server links to it.
        syncSQLiteMySQLDB_ISAM_comment_delete("id_post", unique_id + "-" + title_ch, false, "", 0);

        getChallenge_comment_all(false,false);

        syncSQLiteMySQLDB_ISAM_update(title_ch, "exit", miladiDate_st);
    }

    /**
     * Runs after a successful join push: charges the price through lose_coin, switches the
     * floating button glyph, sets the joined flag, remembers start weight and date, and enables
     * the settings button. The prices match those shown by dialog_show_coin: 20, 50 or 100 coins.
     */
    public void submitChallenge_final() {
        Txt_invite_icon.startAnimation(alert_anim_invite);

        // weight must be numeric text; otherwise Float.valueOf throws before any coin is charged.
        float w_temp = Float.valueOf(weight);
        switch (ch) {
            case 1:
                lose_coin(20, "چالش شکر", "چالش");

                Txt_add_sugar.setText("\ue110");
                sugarOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 2:
                lose_coin(20, "چالش نمک", "چالش");

                Txt_add_sugar.setText("\ue110");
                saltOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);

                break;
            case 3:
                lose_coin(20, "چالش کاهش 1 کیلوگرم", "چالش");

                Txt_add_sugar.setText("\ue110");
                one_sevenOn = 1;
                old_weight = weight;

                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);

                break;
            case 4:
                lose_coin(50, "چالش کاهش 2 کیلوگرم", "چالش");

                Txt_add_sugar.setText("\ue110");
                two_fifteenOn = 1;
                old_weight = weight;

                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 5:
                lose_coin(50, "چالش کاهش 3 کیلوگرم", "چالش");

                Txt_add_sugar.setText("\ue110");
                three_fifteenOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 6:
                lose_coin(50, "چالش کاهش 5 کیلوگرم", "چالش");

                Txt_add_sugar.setText("\ue110");
                five_fifteenOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 7:
                lose_coin(50, "چالش شش هزار گام", "چالش");

                Txt_add_sugar.setText("\ue110");
                six_k_stepOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 8:
                lose_coin(50, "چالش ده هزار گام", "چالش");

                Txt_add_sugar.setText("\ue110");
                ten_k_stepOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 9:
                lose_coin(50, "چالش پانزده هزار گام", "چالش");

                Txt_add_sugar.setText("\ue110");
                fifteen_k_stepOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 10:
                lose_coin(50, "چالش کاهش کربوهیدرات", "چالش");

                Txt_add_sugar.setText("\ue110");
                lowCarbOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;

            case 11:
                lose_coin(100, "چالش حرکت پروانه", "چالش");

                Txt_add_sugar.setText("\ue110");
                jacksOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;

            case 12:
                lose_coin(100, "چالش حلقه", "چالش");

                Txt_add_sugar.setText("\ue110");
                hula_hoopOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 13:
                lose_coin(20, "چالش افزایش 1 کیلوگرم", "چالش");

                Txt_add_sugar.setText("\ue110");
                one_up_sevenOn = 1;
                old_weight = weight;

                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);

                break;
            default:
                break;
        }


    }

    /**
     * Shows desc in a titleless dialog with one close button.
     */
    public void dialog_show_info(String desc) {
        dialog_info = new Dialog(Challenge_Activity.this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.challenge_info_layout);

        TextView Txt_desc_info = (TextView) dialog_info.findViewById(R.id.Txt_desc_info_challenge);
        TextView Txt_info_ok_Icon = (TextView) dialog_info.findViewById(R.id.Txt_info_ok_Icon);
        TextView Txt_info_ok_back = (TextView) dialog_info.findViewById(R.id.Txt_info_ok_back);

        Txt_desc_info.setTypeface(Yekan);
        Txt_info_ok_Icon.setTypeface(Yekan);
        Txt_info_ok_back.setTypeface(Icon);

        Txt_desc_info.setText(desc);

        Txt_info_ok_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_info.dismiss();
            }
        });

        // Showing a dialog on a finishing activity can fail, so the dialog is only shown while the
        // activity is not finishing.
        if (!isFinishing())
            dialog_info.show();

    }


    /**
     * enter 1 edits a joined challenge: the user's own post is filled in, and accept either
     * reloads or saves notif and the text. enter 0 is the join form: both buttons write the text
     * as the user's post, and that write's success calls submitChallenge.
     */
    public void dialog_show_setting(final int enter) {
        dialog_setting = new Dialog(this);
        dialog_setting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_setting.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_setting.setContentView(R.layout.challenge_setting_layout);

        Animation getAnim = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation getAnim1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation setAnim = AnimationUtils.loadAnimation(this, R.anim.image_button);

        TextView Txt_chall_name = (TextView) dialog_setting.findViewById(R.id.Txt_chall_Dialog_name);
        TextView Txt_chall_category = (TextView) dialog_setting.findViewById(R.id.Txt_chall_Dialog_category);
        TextView TxtChallenge_notif = (TextView) dialog_setting.findViewById(R.id.TxtChallenge_notif);
        TextView TxtChallenge_mute = (TextView) dialog_setting.findViewById(R.id.TxtChallenge_mute);
        TextView Txt_dialog_close = (TextView) dialog_setting.findViewById(R.id.Txt_dialog_close_chall);
        TextView Txt_dialog_accept = (TextView) dialog_setting.findViewById(R.id.Txt_dialog_accept_chall);
        final TextView TxtCount = (TextView) dialog_setting.findViewById(R.id.TxtCountOfCh);
        final TextView Txt_clear = (TextView) dialog_setting.findViewById(R.id.TxtClear_text_ch);
        TextView TxtChallenge_sort = (TextView) dialog_setting.findViewById(R.id.TxtChallenge_sort_title);

        
        final EditText EditTxt_ch = (EditText) dialog_setting.findViewById(R.id.EditTxt_challenge_seting);

        RadioButton radio_day = (RadioButton) dialog_setting.findViewById(R.id.radio_sort_day);
        RadioButton radio_progress = (RadioButton) dialog_setting.findViewById(R.id.radio_sort_progress);
        RadioGroup radio_sorting = (RadioGroup) dialog_setting.findViewById(R.id.radioG_sort_challenge);

        final CheckBox CheckBox_notif = (CheckBox) dialog_setting.findViewById(R.id.CheckBox_Notif_challenge);
        final CheckBox CheckBox_mute = (CheckBox) dialog_setting.findViewById(R.id.CheckBox_mute_challenge);

        Txt_chall_name.setTypeface(Yekan);
        Txt_chall_category.setTypeface(Yekan);
        TxtChallenge_notif.setTypeface(Yekan);
        EditTxt_ch.setTypeface(Yekan);
        Txt_dialog_close.setTypeface(Yekan);
        Txt_dialog_accept.setTypeface(Yekan);
        TxtCount.setTypeface(Yekan);
        Txt_clear.setTypeface(Icon);
        TxtChallenge_mute.setTypeface(Yekan);
        TxtChallenge_sort.setTypeface(Yekan);
        radio_day.setTypeface(Yekan);
        radio_progress.setTypeface(Yekan);

        if (enter == 1) {
            // getComment scans all_data_comment, so the text comes from the last comment load; a
            // user without an own post gets empty text.
            HashMap own_comment = getComment(unique_id);
            myComment = (own_comment != null) ? own_comment.get("comment_post").toString() : "";
            String text = EditTxt_ch.getText().toString() + myComment;
            EditTxt_ch.setText("");
            EditTxt_ch.append(text);
        } else {
            EditTxt_ch.setText("");
        }

        // The counter shows the characters left out of 200, so a 35-character comment shows 165.
        TxtCount.setText(String.valueOf(200 - EditTxt_ch.length()));

        Txt_clear.setOnClickListener((View v) -> {
                EditTxt_ch.setText(null);
        });

        // The clear button is enabled only when the field has text.
        if (EditTxt_ch.getText().toString().equalsIgnoreCase("") || EditTxt_ch.getText().toString() == null) {
            (Txt_clear).setEnabled(false);

        } else {
            (Txt_clear).setEnabled(true);
        }

        // For a joined challenge both buttons get the close and save labels; otherwise they keep
        // the layout's labels.
        switch (ch) {
            case 1:
                if (sugarOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }

                break;

            case 2:
                if (saltOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");

                }
                break;

            case 3:
                if (one_sevenOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");

                }
                break;

            case 4:
                if (two_fifteenOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");


                }
                break;

            case 5:
                if (three_fifteenOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");


                }
                break;

            case 6:
                if (five_fifteenOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");


                }
                break;

            case 7:
                if (six_k_stepOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");


                }
                break;

            case 8:
                if (ten_k_stepOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }
                break;

            case 9:
                if (fifteen_k_stepOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }
                break;

            case 10:
                if (lowCarbOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }
                break;

            case 11:
                if (jacksOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }
                break;

            case 12:
                if (hula_hoopOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }
                break;

            case 13:
                if (one_up_sevenOn == 1) {
                    Txt_dialog_close.setText("بستن");
                    Txt_dialog_accept.setText("ذخیره");
                }
                break;
        }


        // The stored sort choice sets the radio button and progress_sort; these checks run before
        // the listeners are attached, so they write no preferences.
        if (challenge_setting.getBoolean("progress_sort", true)) {
            radio_progress.setChecked(true);
            progress_sort = true ;
        } else {
            radio_day.setChecked(true);
            progress_sort = false ;
        }

        // notif comes from the user's entry, so the box reflects the stored flag.
        if (notif == 0) {
            CheckBox_notif.setChecked(false);
        } else {
            CheckBox_notif.setChecked(true);
        }


        if (challenge_setting.getBoolean("mute_notif", false)) {
            CheckBox_mute.setChecked(true);
            mute_notif = true;
        } else {
            CheckBox_mute.setChecked(false);
            mute_notif = false;
        }


        // Each radio listener acts only on being checked, stores the choice and unchecks the other
        // button; the new order applies at the next post_challenge.
        radio_progress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean("progress_sort", true);
                    editor.commit();
                    radio_day.setChecked(false);
                    progress_sort = true ;
                }
            }
        });

        radio_day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean("progress_sort", false);
                    editor.commit();
                    radio_progress.setChecked(false);
                    progress_sort = false ;
                }
            }
        });


        // The listener flips notif instead of reading isChecked, which stays in step because it
        // fires once per change of the box; it also marks the settings as edited.
        CheckBox_notif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                update_setting = true;
                if (notif == 0) {
                    notif = 1;
                } else {
                    notif = 0;
                }
            }
        });

        // mute_notif is flipped and stored on every change of the box; unlike notif, this alone
        // does not mark the settings as edited.
        CheckBox_mute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!mute_notif) {
                    editor.putBoolean("mute_notif", true);
                    editor.commit();
                    mute_notif = true;
                } else {
                    editor.putBoolean("mute_notif", false);
                    editor.commit();
                    mute_notif = false;

                }
            }
        });


        // Attached after the saved text was filled in, so loading it does not mark the settings as
        // edited; every later change updates the counter and does.
        EditTxt_ch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TxtCount.setText(String.valueOf(200 - EditTxt_ch.length()));
                update_setting = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is hidden whenever the field becomes empty.
                if (EditTxt_ch.getText().toString().equalsIgnoreCase("")) {
                    Txt_clear.setVisibility(View.INVISIBLE);
                } else {
                    Txt_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        // In edit mode closing only dismisses; in the join form it still writes the text as the
        // user's post, which goes on to join the challenge.
        Txt_dialog_close.setOnClickListener((View v) -> {
            if (enter == 1) {
                dialog_setting.dismiss();

            } else {
                syncSQLiteMySQLDB_ISAM_comment_write(EditTxt_ch.getText().toString(), false, "", 0, false, "");
            }
            dialog_setting.dismiss();

        });

        // Without edits the lists are reloaded. With edits, update_challenge stores notif in the
        // entry and pushes it, and the post text is replaced by its post id. In the join form the
        // post is written and its success runs submitChallenge.
        Txt_dialog_accept.setOnClickListener((View v) -> {
            if (enter == 1) {

                waiting_dialog(true);
                if (!update_setting) {
                   pre_load_list();
                   getChallenge_comment_all(true, false);
                   update_setting = false;

                } else {

                   update_challenge(notif);
                   syncSQLiteMySQLDB_ISAM_comment_update("id_post", unique_id + "-" + title_ch, "comment_post", EditTxt_ch.getText().toString());
                }

            } else {
                waiting_dialog(true);
                syncSQLiteMySQLDB_ISAM_comment_write(EditTxt_ch.getText().toString(), false, "", 0, false, "");
            }
            dialog_setting.dismiss();
        });

        dialog_setting.show();
    }

    
    /**
     * Asks before leaving; the confirm button runs ExitChallenge for the selected challenge and
     * both buttons close the dialog.
     */
    public void dialog_ask() {
        dialog_ask = new Dialog(this);
        dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_ask.setContentView(R.layout.dialog_ask);

        TextView main_question_title = (TextView) dialog_ask.findViewById(R.id.main_question_title);
        TextView main_question_Btn1 = (TextView) dialog_ask.findViewById(R.id.main_button1);
        TextView main_question_Btn2 = (TextView) dialog_ask.findViewById(R.id.main_button2);

        main_question_Btn1.setText(getResources().getString(R.string.main_update_answer_no));
        main_question_Btn2.setText("از چالش خارج می شوم");

        main_question_Btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitChallenge(title_ch);
                dialog_ask.dismiss();
            }
        });

        main_question_Btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ask.dismiss();
            }
        });

        main_question_title.setText("مایل به خروج از چالش هستید؟");
        main_question_title.setTypeface(Yekan);
        main_question_Btn1.setTypeface(Yekan);
        main_question_Btn2.setTypeface(Yekan);

        dialog_ask.show();

    }

    
    /**
     * Shows a short custom toast in the app font at the bottom, 50 px up; findViewById gives null
     * when the current layout lacks toast_layout_root, and the toast view is then inflated without
     * a parent.
     */
    public void MyToast(String get_txt) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(get_txt);
        Typeface Bmankan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        text.setTypeface(Bmankan);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Same as MyToast with the long duration.
     */
    public void MyToast_Long(String get_txt) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(get_txt);
        Typeface Bmankan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        text.setTypeface(Bmankan);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }



    /**
     * Adds total_days and one hour to newDate and returns the Persian date text from PersianDate.
     * A date parsed from day text sits at midnight, so the result is 01:00 on the target day; a
     * join date plus 16 gives the Persian date 16 days later.
     */
    public String getNewDate( int total_days, Date newDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(newDate);
        calendar.add(Calendar.DAY_OF_YEAR, total_days);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return PersianDate.getCurrentShamsidate_convert(calendar.getTime());
    }


    /**
     * Parses yyyy/MM/dd at midnight in the default time zone and returns null for text that does
     * not parse; the parser is lenient by default, so unpadded parts like those of miladiDate_st
     * are accepted.
     */
    public Date convert_to_date(String dtStart) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses comment times in the device's default time zone.
     */
    public Date convert_to_date_time(String dtStart) {
        // Like the method above, this returns null when parsing fails.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The same Persian conversion as getNewDate, without an offset.
     */
    public String getPersianDate(Date date) {
        return PersianDate.getCurrentShamsidate_convert(date);
    }

    /**
     * Sets the title, key and images of the selected challenge before any request, so title_ch is
     * ready for getChallenge_comment_all. Only the two workout challenges show the workout button
     * and set workout_id.
     */
    public void pre_load_list() {


        switch (ch) {
            case 1:
                title = "30 روز مصرف نکردن شکر";
                title_ch = "sugar";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_sugar_free_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_sugar_ch);


                break;
            case 2:
                title = "30 روز مصرف نکردن نمک";
                title_ch = "salt";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_salt_free_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_salt_ch);

                break;
            case 3:
                title = "یک کیلوگرم کاهش وزن در 7 روز";
                title_ch = "one_seven";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_one_kg_lose_7days_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_lose_weight);


                break;

            case 4:
                title = "دو کیلوگرم کاهش وزن در 15 روز";
                title_ch = "two_fifteen";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_two_kg_lose_15days_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_lose_weight);


                break;

            case 5:
                title = "سه کیلوگرم کاهش وزن در 15 روز";
                title_ch = "three_fifteen";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_three_kg_lose_15days_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_lose_weight);


                break;

            case 6:
                title = "پنج کیلوگرم کاهش وزن در 15 روز";
                title_ch = "five_fifteen";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_five_kg_lose_15days_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_lose_weight);


                break;

            case 7:
                title = "6000 گام روزانه به مدت 15 روز";
                title_ch = "six_k_step";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_6000_step_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_walking);


                break;

            case 8:
                title = "10000 گام روزانه به مدت 15 روز";
                title_ch = "ten_k_step";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_10000_step_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_walking);
                break;

            case 9:
                title = "15000 گام روزانه به مدت 15 روز";
                title_ch = "fifteen_k_step";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_15000_step_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_walking);

                break;

            case 10:
                title = "کاهش مصرف کربوهیدرات در 30 روز";
                title_ch = "lowCarb";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_low_carb_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_lowcarb);

                break;

            case 11:
                title = "انجام 10000 حرکت پروانه در 30 روز";
                title_ch = "jacks";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_10000_jumping_jacks_ch_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_workout);
                Txt_workout_icon.setVisibility(View.VISIBLE);
                workout_id = "1";

                break;

            case 12:
                title = "انجام 470 دقیقه حلقه در 30 روز";
                title_ch = "hula_hoop";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_hula_hoop_ch_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_hula_hoop);
                Txt_workout_icon.setVisibility(View.VISIBLE);
                workout_id = "2";

                break;

            case 13:
                title = "افزایش 1 کیلوگرم در 7 روز";
                title_ch = "one_up_seven";
                HEADER = getResources().getDrawable(R.drawable.img_challenge_one_kg_up_7days_h);
                ImgBase.setImageDrawable(HEADER);
                img_header_challnege.setImageResource(R.drawable.header_lose_weight);

                break;
        }

    }

    // Reads the stored entry of the selected challenge, works out how many days have passed
    // since it was joined and updates the related views.
    public void load_list(boolean show_dialog)
    {
        // Pending log changes are pushed first with "start", which runs no follow-up step; today's
        // row is then read again so entries written since onCreate are seen.
        syncSQLiteMySQLDB_ISAM_update(title_ch,"start",miladiDate_st);

        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        challenge_data = logs.get("challenge");
        // Entries are colon-separated; an entry belongs to the challenge when it contains its key
        // and has exactly six comma fields.
        String[] step = challenge_data.split(":");
        final List<String> entryList = Arrays.asList(step);

        switch (ch) {
            case 1:
                title = "30 روز مصرف نکردن شکر";
                title_ch = "sugar";
                // day_num is the length plus one and is sent with the member request.
                day_num = 31;
                for (int i = 0; i < entryList.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    // Matching is by substring, so a key must not occur inside another challenge's
                    // key; with two matching entries the last one's values win.
                    if (s_list.contains("sugar") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        sugarOn = 1;
                        String[] d = s_list.split(",");
                        sugar_name = d[0];
                        sugar_add_date = d[1];
                        sugar_notif = d[3];
                        sugar_weight = d[4];
                        // The diet and weight challenges credit a fixed day count to myDaywin (30
                        // here, 7 or 15 for weight); the step, low-carb and workout cases take it
                        // from field 5.
                        myDaywin = "30";
                        myAcountOn = true;
                        old_weight = sugar_weight;
                        s_date = sugar_add_date;
                        // Field 3 is the notification flag and must be numeric, or Integer.valueOf
                        // throws.
                        notif = Integer.valueOf(sugar_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(sugar_add_date).getTime();
                        // The conversion rounds to whole days, so a daylight-saving day of 23 hours
                        // still counts. A join date in the future gives zero or a negative day,
                        // which falls into the running branch.
                        int day = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

                        // Day 31 or later shows the end label and sets result, so post_challenge
                        // opens the result dialog; day 30 shows the last-day label; smaller days
                        // show the ordinal from get_num_name, so joining 12 days ago shows day 12.
                        // The settings button is enabled in the last two branches only.
                        if (day >= 31) {
                            getChallengeUsers("sugar", sugar_add_date, day_num);

                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 30) {
                            getChallengeUsers("sugar", sugar_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {
                            getChallengeUsers("sugar", sugar_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }
                    }
                }
                // Without a matching entry the member list is requested with today's date in place
                // of a join date, and the rules dialog opens only when show_dialog is set.
                if (sugarOn == 0) {

                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_sugar_new));
                    }
                    getChallengeUsers("sugar", miladiDate_st, day_num);
                }
                break;
            case 2:
                title = "30 روز مصرف نکردن نمک";
                title_ch = "salt";
                day_num = 31;
                for (int i = 0; i < entryList.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    if (s_list.contains("salt") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        saltOn = 1;
                        String[] d = s_list.split(",");
                        salt_name = d[0];
                        salt_add_date = d[1];
                        salt_notif = d[3];
                        salt_weight = d[4];
                        myDaywin = "30";
                        myAcountOn = true;
                        old_weight = salt_weight;
                        s_date = salt_add_date;
                        notif = Integer.valueOf(salt_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(salt_add_date).getTime();
                        // The same rounded day count is used as in the sugar case.
                        int day = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

                        // Salt uses the same 31-day thresholds as sugar.
                        if (day >= 31) {
                            getChallengeUsers("salt", salt_add_date, day_num);

                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 30) {
                            getChallengeUsers("salt", salt_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);

                        } else {
                            getChallengeUsers("salt", salt_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }

                    }
                }
                if (saltOn == 0) {

                    getChallengeUsers("salt", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_salt_new));
                    }
                }
                break;

            case 3:
                title = "یک کیلوگرم کاهش وزن در 7 روز";
                title_ch = "one_seven";
                day_num = 8;
                for (int i = 0; i < entryList.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    if (s_list.contains("one_seven") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        one_sevenOn = 1;
                        String[] d = s_list.split(",");
                        one_seven_name = d[0];
                        one_seven_add_date = d[1];
                        one_seven_done = d[2];
                        one_seven_notif = d[3];
                        one_seven_weight = d[4];
                        // The one-week challenges fix myDaywin at 7 and keep the done flag from
                        // field 2 for the result dialog.
                        myDaywin = "7";
                        myAcountOn = true;
                        old_weight = one_seven_weight;
                        s_date = one_seven_add_date;
                        notif = Integer.valueOf(one_seven_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(one_seven_add_date).getTime();
                        int day = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

                        // The one-week challenges end from day 8 on and have their last day at 7.
                        if (day >= 8) {

                            getChallengeUsers("one_seven", one_seven_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 7) {

                            getChallengeUsers("one_seven", one_seven_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {

                            getChallengeUsers("one_seven", one_seven_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }



                        }
                }
                if (one_sevenOn == 0) {

                    getChallengeUsers("one_seven", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_one_seven_new));
                    }
                }
                break;
            case 4:
                title = "دو کیلوگرم کاهش وزن در 15 روز";
                title_ch = "two_fifteen";
                day_num = 16;
                for (int i = 0; i < entryList.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    if (s_list.contains("two_fifteen") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        two_fifteenOn = 1;
                        String[] d = s_list.split(",");
                        two_fifteen_name = d[0];
                        two_fifteen_add_date = d[1];
                        two_fifteen_done = d[2];
                        two_fifteen_notif = d[3];
                        two_fifteen_weight = d[4];
                        myDaywin = "15";
                        myAcountOn = true;
                        old_weight = two_fifteen_weight;
                        s_date = two_fifteen_add_date;
                        notif = Integer.valueOf(two_fifteen_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(two_fifteen_add_date).getTime();
                        // The day count is rounded to whole days, as in the cases above.
                        int day = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

                        // The 15-day challenges end from day 16 on and have their last day at 15.
                        if (day >= 16) {

                            getChallengeUsers("two_fifteen", two_fifteen_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 15) {

                            getChallengeUsers("two_fifteen", two_fifteen_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {
                            getChallengeUsers("two_fifteen", two_fifteen_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }

                    }
                }
                if (two_fifteenOn == 0) {

                    getChallengeUsers("two_fifteen", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_two_fifteen_new));
                    }
                }
                break;
            case 5:
                title = "سه کیلوگرم کاهش وزن در 15 روز";
                title_ch = "three_fifteen";
                day_num = 16;
                for (int i = 0; i < entryList.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    if (s_list.contains("three_fifteen") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        three_fifteenOn = 1;
                        String[] d = s_list.split(",");
                        three_fifteen_name = d[0];
                        three_fifteen_add_date = d[1];
                        three_fifteen_done = d[2];
                        three_fifteen_notif = d[3];
                        three_fifteen_weight = d[4];
                        myDaywin = "15";
                        myAcountOn = true;
                        old_weight = three_fifteen_weight;
                        s_date = three_fifteen_add_date;
                        notif = Integer.valueOf(three_fifteen_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(three_fifteen_add_date).getTime();
                        // The day count is rounded to whole days, as in the cases above.
                        int day = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

                        if (day >= 16) {

                            getChallengeUsers("three_fifteen", three_fifteen_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 15) {

                            getChallengeUsers("three_fifteen", three_fifteen_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);

                        } else {

                            getChallengeUsers("three_fifteen", three_fifteen_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }

                    }
                }
                if (three_fifteenOn == 0) {

                    getChallengeUsers("three_fifteen", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_three_fifteen_new));
                    }
                }
                break;
            case 6:
                title = "پنج کیلوگرم کاهش وزن در 15 روز";
                title_ch = "five_fifteen";
                day_num = 16;
                for (int i = 0; i < entryList.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    if (s_list.contains("five_fifteen") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");

                        five_fifteenOn = 1;
                        String[] d = s_list.split(",");
                        five_fifteen_name = d[0];
                        five_fifteen_add_date = d[1];
                        five_fifteen_done = d[2];
                        five_fifteen_notif = d[3];
                        five_fifteen_weight = d[4];
                        myDaywin = "15";
                        myAcountOn = true;
                        old_weight = five_fifteen_weight;
                        s_date = five_fifteen_add_date;
                        notif = Integer.valueOf(five_fifteen_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(five_fifteen_add_date).getTime();
                        // The day count is rounded to whole days, as in the cases above.
                        int day = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

                        if (day >= 16) {

                            getChallengeUsers("five_fifteen", five_fifteen_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 15) {

                            getChallengeUsers("five_fifteen", five_fifteen_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);

                        } else {

                            getChallengeUsers("five_fifteen", five_fifteen_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }

                    }

                }
                if (five_fifteenOn == 0) {

                    getChallengeUsers("five_fifteen", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_five_fifteen_new));
                    }
                }
                break;
            case 7:
                title = "6000 گام روزانه به مدت 15 روز";
                title_ch = "six_k_step";
                day_num = 16;
                for (int i = 0; i < entryList.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    if (s_list.contains("six_k_step") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        six_k_stepOn = 1;
                        String[] d = s_list.split(",");
                        six_k_step_name = d[0];
                        six_k_step_add_date = d[1];
                        six_k_step_notif = d[3];
                        six_k_step_weight = d[4];
                        // Step challenges take myDaywin from field 5 of the entry, the successful
                        // days later shown in the result dialog.
                        myDaywin = d[5];
                        myAcountOn = true;
                        old_weight = six_k_step_weight;
                        s_date = six_k_step_add_date;
                        notif = Integer.valueOf(six_k_step_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(six_k_step_add_date).getTime();
                        // The day count is rounded to whole days, as in the cases above.
                        int day = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

                        if (day >= 16) {

                            // After the end this case requests members with today's date rather
                            // than the join date.
                            getChallengeUsers("six_k_step", miladiDate_st, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;


                        } else if (day == 15) {

                            getChallengeUsers("six_k_step", six_k_step_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);


                        } else {
                            getChallengeUsers("six_k_step", six_k_step_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);

                        }


                    }

                }
                if (six_k_stepOn == 0) {

                    getChallengeUsers("six_k_step", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_six_k_step_new));
                    }
                }
                break;
            case 8:
                title = "10000 گام روزانه به مدت 15 روز";
                title_ch = "ten_k_step";
                day_num = 16;
                for (int i = 0; i < entryList.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    if (s_list.contains("ten_k_step") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");

                        ten_k_stepOn = 1;
                        String[] d = s_list.split(",");
                        ten_k_step_name = d[0];
                        ten_k_step_add_date = d[1];
                        ten_k_step_notif = d[3];
                        ten_k_step_weight = d[4];
                        myDaywin = d[5];
                        myAcountOn = true;
                        old_weight = ten_k_step_weight;
                        s_date = ten_k_step_add_date;
                        notif = Integer.valueOf(ten_k_step_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(ten_k_step_add_date).getTime();
                        int day = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

                        if (day >= 16) {

                            getChallengeUsers("ten_k_step", miladiDate_st, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 15) {

                            getChallengeUsers("ten_k_step", ten_k_step_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);

                        } else {

                            getChallengeUsers("ten_k_step", ten_k_step_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);

                        }

                    }
                }
                if (ten_k_stepOn == 0) {

                    getChallengeUsers("ten_k_step", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_ten_k_step_new));
                    }
                }
                break;
            case 9:
                title = "15000 گام روزانه به مدت 15 روز";
                title_ch = "fifteen_k_step";
                day_num = 16;
                for (int i = 0; i < entryList.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    if (s_list.contains("fifteen_k_step") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        fifteen_k_stepOn = 1;
                        String[] d = s_list.split(",");
                        fifteen_k_step_name = d[0];
                        fifteen_k_step_add_date = d[1];
                        fifteen_k_step_notif = d[3];
                        fifteen_k_step_weight = d[4];
                        myDaywin = d[5];
                        myAcountOn = true;
                        old_weight = fifteen_k_step_weight;
                        s_date = fifteen_k_step_add_date;
                        notif = Integer.valueOf(fifteen_k_step_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(fifteen_k_step_add_date).getTime();
                        int day = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

                        if (day >= 16) {

                            getChallengeUsers("fifteen_k_step", miladiDate_st, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 15) {
                            getChallengeUsers("fifteen_k_step", fifteen_k_step_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {

                            getChallengeUsers("fifteen_k_step", fifteen_k_step_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }
                    }
                }
                if (fifteen_k_stepOn == 0) {
                    getChallengeUsers("fifteen_k_step", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_fifteen_k_step_new));
                    }
                }
                break;
            case 10:
                title = "کاهش مصرف کربوهیدرات 30 روز";
                title_ch = "lowCarb";
                day_num = 31;
                for (int i = 0; i < entryList.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    if (s_list.contains("lowCarb") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        lowCarbOn = 1;
                        String[] d = s_list.split(",");
                        lowCarb_name = d[0];
                        lowCarb_add_date = d[1];
                        lowCarb_notif = d[3];
                        lowCarb_weight = d[4];
                        myDaywin = d[5];
                        myAcountOn = true;
                        old_weight = lowCarb_weight;
                        s_date = lowCarb_add_date;
                        notif = Integer.valueOf(lowCarb_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(lowCarb_add_date).getTime();
                        // The day count is rounded to whole days, as in the cases above.
                        int day = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

                        // Low-carb uses the 31-day thresholds and takes myDaywin from field 5.
                        if (day >= 31) {
                            getChallengeUsers("lowCarb", lowCarb_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 30) {

                            getChallengeUsers("lowCarb", lowCarb_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {

                            getChallengeUsers("lowCarb", lowCarb_add_date, day_num);
                            Log.e(TAG,"LOAD-3");
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }
                    }
                }
                if (lowCarbOn == 0) {
                    getChallengeUsers("lowCarb", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_low_carb_new));
                    }
                }
                break;
            case 11:
                title = "انجام 10000 حرکت پروانه در 30 روز";
                title_ch = "jacks";
                // workout_id "1" makes the workout button open exercise 1; the button is hidden
                // again below when the user has not joined.
                workout_id = "1";
                day_num = 31;
                for (int i = 0; i < entryList.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    if (s_list.contains("jacks") && o.length == 6) {

                        Txt_add_sugar.setText("\ue110");
                        jacksOn = 1;
                        String[] d = s_list.split(",");
                        jacks_name = d[0];
                        jacks_add_date = d[1];
                        jacks_notif = d[3];
                        jacks_weight = d[4];
                        myDaywin = d[5];
                        myAcountOn = true;
                        old_weight = jacks_weight;
                        s_date = jacks_add_date;
                        notif = Integer.valueOf(jacks_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(jacks_add_date).getTime();
                        // The day count is rounded to whole days, as in the cases above.
                        int day = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

                        if (day >= 31) {
                            getChallengeUsers("jacks", jacks_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 30) {

                            getChallengeUsers("jacks", jacks_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {

                            getChallengeUsers("jacks", jacks_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }
                    }
                }
                if (jacksOn == 0) {
                    getChallengeUsers("jacks", miladiDate_st, day_num);
                    jacksOn = 0;
                    Txt_workout_icon.setVisibility(View.INVISIBLE);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_jacks_new));
                    }
                }
                break;
            case 12:
                title = "انجام 470 دقیقه حلقه در 30 روز";
                title_ch = "hula_hoop";
                // workout_id "2" makes the workout button open exercise 2.
                workout_id = "2";
                day_num = 31;
                for (int i = 0; i < entryList.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    if (s_list.contains("hula_hoop") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        hula_hoopOn = 1;

                        String[] d = s_list.split(",");
                        hula_hoop_name = d[0];
                        hula_hoop_add_date = d[1];
                        hula_hoop_notif = d[3];
                        hula_hoop_weight = d[4];
                        myDaywin = d[5];
                        myAcountOn = true;
                        old_weight = hula_hoop_weight;
                        s_date = hula_hoop_add_date;
                        notif = Integer.valueOf(hula_hoop_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(hula_hoop_add_date).getTime();
                        // The day count is rounded to whole days, as in the cases above.
                        int day = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

                        if (day >= 31) {
                            getChallengeUsers("hula_hoop", hula_hoop_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 30) {

                            getChallengeUsers("hula_hoop", hula_hoop_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);


                        } else {


                            getChallengeUsers("hula_hoop", hula_hoop_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);


                        }

                    }
                }
                if (hula_hoopOn == 0) {
                    getChallengeUsers("hula_hoop", miladiDate_st, day_num);
                    hula_hoopOn = 0;
                    Txt_workout_icon.setVisibility(View.INVISIBLE);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_hula_hoop_new));
                    }
                }
                break;
            case 13:
                title = "افزایش 1 کیلوگرم در 7 روز";
                title_ch = "one_up_seven";
                day_num = 8;
                for (int i = 0; i < entryList.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    if (s_list.contains("one_up_seven") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        one_up_sevenOn = 1;
                        String[] d = s_list.split(",");
                        one_up_seven_name = d[0];
                        one_up_seven_add_date = d[1];
                        one_up_seven_done = d[2];
                        one_up_seven_notif = d[3];
                        one_up_seven_weight = d[4];
                        myDaywin = "7";
                        myAcountOn = true;
                        old_weight = one_up_seven_weight;
                        s_date = one_up_seven_add_date;
                        notif = Integer.valueOf(one_up_seven_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(one_up_seven_add_date).getTime();
                        // The day count is rounded to whole days, as in the cases above.
                        int day = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));
                        // The one-week gain challenge uses the same 8-day thresholds as the
                        // one-week loss challenge.
                        if (day >= 8) {

                            getChallengeUsers("one_up_seven", one_up_seven_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 7) {

                            getChallengeUsers("one_up_seven", one_up_seven_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {

                            getChallengeUsers("one_up_seven", one_up_seven_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }

                    }
                }
                if (one_up_sevenOn == 0) {

                    getChallengeUsers("one_up_seven", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_one_up_seven_new));
                    }
                }
                break;
        }
        // The button that scrolls to the user's row is shown only once an entry for the challenge
        // has been found.
        if (!myAcountOn){
            Txt_myAcount.setVisibility(View.GONE);
        }else{
            Txt_myAcount.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Runs after a successful exit push: clears the joined flag of the selected challenge,
     * restores the join glyph, and greys out and disables the settings button.
     */
    public void cancelChallenge_final() {
        switch (ch) {
            case 1:
                sugarOn = 0;
                break;
            case 2:
                saltOn = 0;
                break;
            case 3:
                one_sevenOn = 0;
                break;
            case 4:
                two_fifteenOn = 0;
                break;
            case 5:
                three_fifteenOn = 0;
                break;
            case 6:
                five_fifteenOn = 0;
                break;
            case 7:
                six_k_stepOn = 0;
                break;
            case 8:
                ten_k_stepOn = 0;
                break;
            case 9:
                fifteen_k_stepOn = 0;
                break;
            case 10:
                lowCarbOn = 0;
                break;
            case 11:
                jacksOn = 0;
                break;
            case 12:
                hula_hoopOn = 0;
                break;
            case 13:
                one_up_sevenOn = 0;
                break;
        }
        Txt_add_sugar.setText("\ue088");
        Txt_setting_back.setTextColor(getResources().getColor(R.color.Gray_3));
        Txt_setting_back.setEnabled(false);
    }

    /**
     * Opens the post of the member at position, which counts the header, so name_list is read at
     * position - 1. It fills name, avatar, weights, counts, medals and day, wires sending and
     * liking, sets the per-challenge labels and progress bar, and binds the replies through
     * TableOfContent_comment.
     */
    public void dialog_show_comment(final int position) {
        TextView Txt_dialog_favorite_icon, Txt_list_ch_comment_title, Txt_list_ch_favorite_num,  Txt_list_ch_favorite_title, TxtW_current, TxtW_start, TxtW_day, Txt_send_comment;
        TextView TxtW_current_num, TxtW_start_num, TxtMessage, TxtName_ch, TxtName_ch_1, TxtW_kg_1 ,TxtW_kg_2;
        TextView TxtW_current_win, TxtW_current_num_win, TxtW_start_num_win, TxtW_start_win;
        ImageView Img_success, img_avatar;
        LinearLayout Linear_list_ch_comment_box_1;
        RelativeLayout relative_editText, relative_comment_dialog;
        ProgressBar Progress_challenge_new;

        dialog_comment = new Dialog(this);
        dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_comment.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog_comment.setContentView(R.layout.challenge_list_layout_new);

        TxtName_ch = dialog_comment.findViewById(R.id.TxtName_ch);
        TxtName_ch_1 = dialog_comment.findViewById(R.id.TxtName_ch_1);
        TxtW_current = dialog_comment.findViewById(R.id.TxtW_current);
        TxtW_current_num = dialog_comment.findViewById(R.id.TxtW_current_num);
        TxtW_current_win = dialog_comment.findViewById(R.id.TxtW_current_win);
        TxtW_current_num_win = dialog_comment.findViewById(R.id.TxtW_current_num_win);
        TxtW_start_num = dialog_comment.findViewById(R.id.TxtW_start_num);
        TxtW_start = dialog_comment.findViewById(R.id.TxtW_start);
        TxtMessage = dialog_comment.findViewById(R.id.TxtMessage);
        Txt_dialog_favorite_icon = dialog_comment.findViewById(R.id.Txt_dialog_favorite_icon);
        Txt_list_ch_comment_title = dialog_comment.findViewById(R.id.Txt_list_ch_comment_title);
        Txt_comment_num = dialog_comment.findViewById(R.id.Txt_list_ch_comment_num);
        Txt_list_ch_favorite_num = dialog_comment.findViewById(R.id.Txt_list_ch_favorite_num);
        Txt_list_ch_favorite_title = dialog_comment.findViewById(R.id.Txt_list_ch_favorite_title);
        Linear_list_ch_comment_box_1 = dialog_comment.findViewById(R.id.Linear_list_ch_comment_box_1);
        TxtW_start_num_win = dialog_comment.findViewById(R.id.TxtW_start_num_win);
        commentList = dialog_comment.findViewById(R.id.Comment_list);
        img_avatar = dialog_comment.findViewById(R.id.ImgAvatar);
        editText = dialog_comment.findViewById(R.id.EditText_new_comment);
        Txt_send_comment = dialog_comment.findViewById(R.id.Txt_send_comment);
        relative_editText = dialog_comment.findViewById(R.id.relative_editText_dialog);
        relative_comment_dialog = dialog_comment.findViewById(R.id.relative_comment_dialog);
        TxtW_start_win = dialog_comment.findViewById(R.id.TxtW_start_win);
        TxtW_day = dialog_comment.findViewById(R.id.TxtW_day);
        TxtW_kg_1 = dialog_comment.findViewById(R.id.TxtW_kg_1);
        TxtW_kg_2 = dialog_comment.findViewById(R.id.TxtW_kg_2);
        Progress_challenge_new = dialog_comment.findViewById(R.id.Progress_challenge_new);
        Img_success = dialog_comment.findViewById(R.id.Img_success);

        TxtName_ch.setTypeface(Yekan);
        TxtName_ch_1.setTypeface(Yekan);
        TxtW_current.setTypeface(Yekan);
        TxtW_current_num.setTypeface(Yekan);
        TxtW_start_num.setTypeface(Yekan);
        TxtW_start.setTypeface(Yekan);
        TxtMessage.setTypeface(Yekan);
        Txt_dialog_favorite_icon.setTypeface(Icon);
        Txt_list_ch_comment_title.setTypeface(Yekan);
        Txt_comment_num.setTypeface(Yekan);
        Txt_list_ch_favorite_num.setTypeface(Yekan);
        Txt_list_ch_favorite_title.setTypeface(Yekan);
        editText.setTypeface(Yekan);
        Txt_send_comment.setTypeface(Icon);
        TxtW_day.setTypeface(Yekan);

        TxtW_current_win.setTypeface(Yekan);
        TxtW_current_num_win.setTypeface(Yekan);
        TxtW_start_num_win.setTypeface(Yekan);
        TxtW_start_win.setTypeface(Yekan);

        final String name, avatar, unique_id_serveur, goal_comment, goal_like, goal_message, goal_medal, goal_day_medal, goal_day_ch, like_unique_id;
        float goal_start_w_kg, goal_weight_kg;

        // Rows are read by key; a key missing for this challenge makes toString throw, so rows
        // must come from the updateSQLite case for the same ch.
        name = name_list.get(position - 1).get("name").toString();
        avatar = name_list.get(position - 1).get("avatar").toString();
        goal_start_w_kg = Float.valueOf(name_list.get(position - 1).get("s_weight").toString());
        goal_weight_kg = Float.valueOf(name_list.get(position - 1).get("weight").toString());
        unique_id_serveur = name_list.get(position - 1).get("unique_id").toString();
        goal_comment = name_list.get(position - 1).get("num_comment").toString();
        goal_like = name_list.get(position - 1).get("like").toString();
        goal_message = name_list.get(position - 1).get("desc").toString();
        goal_medal = name_list.get(position - 1).get("medal").toString();
        goal_day_medal = name_list.get(position - 1).get("day_medal").toString();
        goal_day_ch = name_list.get(position - 1).get("day_ch").toString();
        like_unique_id = name_list.get(position - 1).get("like_users").toString();

        // Both counts start from the row and then change locally as the user sends comments or
        // toggles the like.
        comment_num_temp = Integer.valueOf(goal_comment);
        like_num_in_dialog = Integer.valueOf(goal_like);

        // Uploaded pictures are URLs and load through Picasso with a fallback image; other values
        // name a drawable, and getIdentifier returns 0 for an unknown name.
        if (avatar.contains("http")) {
            Picasso.get().load(avatar).placeholder(R.drawable.men_1).error(R.drawable.men_1).into(img_avatar);
        } else {
            String uri2 = "drawable/" + avatar;
            int imageResource = getResources().getIdentifier(uri2, null, getPackageName());
            img_avatar.setImageResource(imageResource);
        }

        TxtName_ch.setText(name);
        TxtW_start_num.setText("" + goal_start_w_kg);
        TxtW_current_num.setText("" + goal_weight_kg);

        Txt_comment_num.setText(goal_comment);
        Txt_list_ch_favorite_num.setText(goal_like);
        TxtMessage.setText(goal_message);

        TxtW_current_num_win.setText(goal_medal);
        TxtW_start_num_win.setText(goal_day_medal);

        // Sending starts disabled; the text watcher enables it once the field has text.
        Txt_send_comment.setEnabled(false);
        // A negative day shows the end label in red, "0" shows the preparation label, and any
        // other day shows a label with its number in blue.
        if(Integer.valueOf(goal_day_ch)<0){
            TxtW_day.setText("پایان زمان چالش");
            TxtW_day.setTextColor(LIKE_RED);
        }else {
            if(goal_day_ch.equalsIgnoreCase("0")){
                TxtW_day.setText("روز آمادگی");
            }else {
                TxtW_day.setText("روز  " + goal_day_ch + " چالش");
            }
            TxtW_day.setTextColor(DARK_BLUE);
        }

        // A post without comments gets a different hint.
        if (Integer.valueOf(goal_comment) == 0) {
            editText.setHint("اولین نفری باشید که نظر می دهید ...");
        } else {
            editText.setHint("نظر خود را بنویسید . . .");
        }

        editText.setOnClickListener(click -> {

        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field greys the send button, shrinks the text and disables sending; any
                // text restores the larger size and enables it.
                if (editText.getText().length() == 0) {
                    Txt_send_comment.setTextColor(getResources().getColor(R.color.Gray_1));
                    editText.setTextSize(9);
                    Txt_send_comment.setEnabled(false);
                } else {
                    Txt_send_comment.setTextColor(DARK_BLUE);
                    editText.setTextSize(12);
                    Txt_send_comment.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sending posts the text as a comment on this member's post, as a reply when replay is
        // set. The count rises at once, and the field is locked with a sending text until
        // updateSQLite_comment clears and unlocks it on reload.
        Txt_send_comment.setOnClickListener(click -> {
            if (replay) {
                syncSQLiteMySQLDB_ISAM_comment_write(editText.getText().toString(), true, unique_id_serveur, (position - 1), true, replay_name);
                comment_num_temp = comment_num_temp + 1;
                Txt_comment_num.setText("" + comment_num_temp);

                editText.setText("در حال ارسال . . .");
                editText.setTextSize(9);
                editText.setEnabled(false);
                Txt_send_comment.setEnabled(false);
                Txt_send_comment.setTextColor(getResources().getColor(R.color.Gray_1));

            } else {
                syncSQLiteMySQLDB_ISAM_comment_write(editText.getText().toString(), true, unique_id_serveur, (position - 1), false, "");
                comment_num_temp = comment_num_temp + 1;
                Txt_comment_num.setText("" + comment_num_temp);

                editText.setText("در حال ارسال . . .");
                editText.setTextSize(9);
                editText.setEnabled(false);
                Txt_send_comment.setEnabled(false);
                Txt_send_comment.setTextColor(getResources().getColor(R.color.Gray_1));
            }
        });

        // like_unique_id holds the ids of the users who liked this post, joined with "-"
        if (Arrays.asList(like_unique_id.split("-")).contains(unique_id)) {
            // Already liked: the heart starts red and each tap toggles between unlike and like,
            // sending the new count and user list for the post.
            Txt_dialog_favorite_icon.setTextColor(LIKE_RED);
            like_in_dialog = true;

            Txt_dialog_favorite_icon.setOnClickListener(v1 -> {

                if (like_in_dialog) {

                    Txt_dialog_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));

                    // An unlike sends goal_like, the value loaded when the dialog opened, minus
                    // one. In this branch a like sends like_num_in_dialog plus one, so with
                    // goal_like 5 an unlike sends 4 and a later like sends 5 again.
                    syncSQLiteMySQLDB_ISAM_like_update("unique_id", unique_id_serveur, "like_post", "" + (Integer.valueOf(goal_like) - 1), update_like_users(like_unique_id), false);

                    Txt_dialog_favorite_icon.setTextColor(getResources().getColor(R.color.white));

                    Txt_list_ch_favorite_num.setText("" + (like_num_in_dialog - 1));
                    like_num_in_dialog -= 1;
                    like_in_dialog = false;

                } else {

                    Txt_dialog_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));

                    Txt_dialog_favorite_icon.setTextColor(LIKE_RED);

                    // The user list sent is the original list without this user's id, plus "-"
                    // and this user's id, so it is rebuilt from the opening state on each toggle.
                    syncSQLiteMySQLDB_ISAM_like_update("unique_id", unique_id_serveur, "like_post", "" + (like_num_in_dialog + 1), update_like_users(like_unique_id) + "-" + unique_id, false);
                    Txt_list_ch_favorite_num.setText("" + (like_num_in_dialog + 1));
                    like_num_in_dialog += 1;
                    like_in_dialog = true;
                }
            });

        } else {
            // Not yet liked: the first tap likes and a second unlikes. Both requests count from
            // goal_like, the value at opening, so they send goal_like + 1 and goal_like - 1 while
            // the shown count follows like_num_in_dialog.
            like_in_dialog = false;
            Txt_dialog_favorite_icon.setOnClickListener(v1 -> {
                if (like_in_dialog) {

                    Txt_dialog_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));

                    syncSQLiteMySQLDB_ISAM_like_update("unique_id", unique_id_serveur, "like_post", "" + (Integer.valueOf(goal_like) - 1), update_like_users(like_unique_id), false);

                    Txt_dialog_favorite_icon.setTextColor(getResources().getColor(R.color.white));
                    Txt_list_ch_favorite_num.setText("" + (like_num_in_dialog - 1));
                    like_num_in_dialog -= 1;
                    like_in_dialog = false;


                } else {

                    Txt_dialog_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));

                    Txt_dialog_favorite_icon.setTextColor(LIKE_RED);

                    syncSQLiteMySQLDB_ISAM_like_update("unique_id", unique_id_serveur, "like_post", "" + (Integer.valueOf(goal_like) + 1), like_unique_id + "-" + unique_id, false);
                    Txt_list_ch_favorite_num.setText("" + (like_num_in_dialog + 1));
                    like_num_in_dialog += 1;
                    like_in_dialog = true;

                }
            });
        }

        // The user's own post gets the highlighted box and no like heart, so users cannot like
        // their own post from here.
        if (this.unique_id.equalsIgnoreCase(unique_id_serveur)) {
            Linear_list_ch_comment_box_1.setBackground(getResources().getDrawable(R.drawable.round_shape_egg_color));
            Txt_dialog_favorite_icon.setVisibility(View.INVISIBLE);
        } else {
            Linear_list_ch_comment_box_1.setBackground(getResources().getDrawable(R.drawable.round_shape_bottom));
            Txt_dialog_favorite_icon.setVisibility(View.VISIBLE);
        }

        switch (ch) {
            case 1:
                // The diet challenges show no progress bar, only the two weights.
                Progress_challenge_new.setVisibility(View.INVISIBLE);

                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                break;

            case 2:
                Progress_challenge_new.setVisibility(View.INVISIBLE);

                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                break;

            case 3:
                // Weight challenges count in tenths of a kilo: the bar maximum is the target times
                // 10 and progress is (start - current) * 10, rounded. For a start of 80.0 and a
                // current 79.4, round(6.0) gives 6 of 10; success needs a loss of at least 1 kg.
                // Rotation 180 makes the bar fill from the other side.
                if(goal_weight_kg<=(goal_start_w_kg-1)){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                Progress_challenge_new.setMax(10);
                Progress_challenge_new.setProgress(Math.round(10*(goal_start_w_kg-goal_weight_kg)));
                Progress_challenge_new.setRotation(180);

                break;

            case 4:

                // Two-kilo challenge: success at a loss of 2 kg or more, bar maximum 20, so a loss
                // of 1.5 kg shows 15 of 20.
                if(goal_weight_kg<=(goal_start_w_kg-2)){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                Progress_challenge_new.setMax(20);
                Progress_challenge_new.setProgress(Math.round(10*(goal_start_w_kg-goal_weight_kg)));
                Progress_challenge_new.setRotation(180);


                break;

            case 5:
                // This case marks success at a loss of 4 kg or more and fills the bar at 40.
                if(goal_weight_kg<=(goal_start_w_kg-4)){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                Progress_challenge_new.setMax(40);
                Progress_challenge_new.setProgress(Math.round(10*(goal_start_w_kg-goal_weight_kg)));
                Progress_challenge_new.setRotation(180);

                break;

            case 6:
                // Five-kilo challenge: success at a loss of 5 kg or more, bar maximum 50.
                if(goal_weight_kg<=(goal_start_w_kg-5)){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }
                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                Progress_challenge_new.setMax(50);
                Progress_challenge_new.setProgress(Math.round(10*(goal_start_w_kg-goal_weight_kg)));
                Progress_challenge_new.setRotation(180);

                break;

            case 7:

                // Step challenges show today's steps and the medal slot as successful days;
                // success and the bar maximum are 6000 steps. An "expired" of 1 or 2 hides the
                // steps label, while updateSQLite always stores 0.
                String goal_step, goal_day;

                goal_step = name_list.get(position - 1).get("step").toString();
                goal_day = name_list.get(position - 1).get("medal").toString();
                if(Integer.valueOf(name_list.get(position - 1).get("step").toString())>=6000){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                TxtW_start.setText("تعداد گام:");
                TxtW_current.setText("روزهای موفق:");
                TxtW_start_num.setText("" + goal_step);
                TxtW_current_num.setText("" + goal_day);

                TxtW_kg_1.setVisibility(View.GONE);
                TxtW_kg_2.setVisibility(View.GONE);
                if(Integer.valueOf(name_list.get(position - 1).get("expired").toString())==2 || Integer.valueOf(name_list.get(position - 1).get("expired").toString())==1){
                    TxtW_start.setVisibility(View.GONE);
                }else {
                    TxtW_start.setVisibility(View.VISIBLE);
                }

                Progress_challenge_new.setMax(6000);
                Progress_challenge_new.setProgress(Integer.valueOf(name_list.get(position - 1).get("step").toString()));
                Progress_challenge_new.setRotation(180);

                break;

            case 8:

                String ten_goal_step, ten_goal_day;

                ten_goal_step = name_list.get(position - 1).get("step").toString();
                ten_goal_day = name_list.get(position - 1).get("medal").toString();
                // Same layout with a target and bar maximum of 10000 steps.
                if(Integer.valueOf(name_list.get(position - 1).get("step").toString())>=10000){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                TxtW_start.setText("تعداد گام:");
                TxtW_current.setText("روزهای موفق:");
                TxtW_start_num.setText("" + ten_goal_step);
                TxtW_current_num.setText("" + ten_goal_day);

                TxtW_kg_1.setVisibility(View.GONE);
                TxtW_kg_2.setVisibility(View.GONE);
                if(Integer.valueOf(name_list.get(position - 1).get("expired").toString())==2 || Integer.valueOf(name_list.get(position - 1).get("expired").toString())==1){
                    TxtW_start.setVisibility(View.GONE);
                }else {
                    TxtW_start.setVisibility(View.VISIBLE);
                }

                Progress_challenge_new.setMax(10000);
                Progress_challenge_new.setProgress(Integer.valueOf(name_list.get(position - 1).get("step").toString()));
                Progress_challenge_new.setRotation(180);

                break;

            case 9:

                String fifteen_goal_step, fifteen_goal_day;

                fifteen_goal_step = name_list.get(position - 1).get("step").toString();
                fifteen_goal_day = name_list.get(position - 1).get("medal").toString();
                // Same layout with a target and bar maximum of 15000 steps.
                if(Integer.valueOf(name_list.get(position - 1).get("step").toString())>=15000){
                    Img_success.setVisibility(View.VISIBLE);

                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                TxtW_start.setText("تعداد گام:");
                TxtW_current.setText("روزهای موفق:");
                TxtW_start_num.setText("" + fifteen_goal_step);
                TxtW_current_num.setText("" + fifteen_goal_day);

                TxtW_kg_1.setVisibility(View.GONE);
                TxtW_kg_2.setVisibility(View.GONE);
                if(Integer.valueOf(name_list.get(position - 1).get("expired").toString())==2 || Integer.valueOf(name_list.get(position - 1).get("expired").toString())==1){
                    TxtW_start.setVisibility(View.GONE);
                }else {
                    TxtW_start.setVisibility(View.VISIBLE);
                }

                Progress_challenge_new.setMax(15000);
                Progress_challenge_new.setProgress(Integer.valueOf(name_list.get(position - 1).get("step").toString()));
                Progress_challenge_new.setRotation(180);

                break;

                case 10:
                    // Low-carb shows today's carbohydrate grams; success is at most 100, also the
                    // bar maximum, and the cast truncates, so 73.6 shows progress 73.
                    float last_day_carb;
                    last_day_carb = Float.valueOf(name_list.get(position - 1).get("carb").toString());
                    TxtW_start.setText("کربوهیدرات امروز: ");
                    TxtW_start_num.setText(""+last_day_carb);
                    TxtW_current.setVisibility(View.GONE);
                    TxtW_current_num.setVisibility(View.GONE);
                    TxtW_kg_2.setText("gr");
                    TxtW_kg_1.setVisibility(View.GONE);

                    if(last_day_carb<=100){
                        Img_success.setVisibility(View.VISIBLE);
                    }else {
                        Img_success.setVisibility(View.INVISIBLE);
                    }

                    Progress_challenge_new.setMax(100);
                    Progress_challenge_new.setProgress((int)last_day_carb);
                    Progress_challenge_new.setRotation(180);

                    break;

            case 11:
                // The workout challenges compare today's count with the day's target from the
                // workout table, and the bar runs from 0 to that target; 120 against a target of
                // 150 shows 120 of 150 without the success mark.
                int last_day_workout, last_day_goal_workut;
                last_day_workout = Integer.parseInt(name_list.get(position - 1).get("workout_num").toString());
                last_day_goal_workut = Integer.parseInt(name_list.get(position - 1).get("workout_num_goal").toString());
                TxtW_start.setText("حرکات امروز: ");
                TxtW_start_num.setText(""+last_day_workout);
                TxtW_current.setText("چالش امروز: ");
                TxtW_current_num.setText(""+last_day_goal_workut);

                TxtW_kg_2.setVisibility(View.GONE);
                TxtW_kg_1.setVisibility(View.GONE);

                if(last_day_workout>=last_day_goal_workut){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                if(Integer.parseInt(name_list.get(position - 1).get("expired").toString())==2 || Integer.valueOf(name_list.get(position - 1).get("expired").toString())==1){
                    TxtW_start.setVisibility(View.GONE);
                    TxtW_start_num.setVisibility(View.GONE);
                    Progress_challenge_new.setVisibility(View.GONE);
                }else {
                    TxtW_start.setVisibility(View.VISIBLE);
                    TxtW_start_num.setVisibility(View.VISIBLE);
                    Progress_challenge_new.setVisibility(View.VISIBLE);
                }

                Progress_challenge_new.setMax(last_day_goal_workut);
                Progress_challenge_new.setProgress(last_day_workout);
                Progress_challenge_new.setRotation(180);

                break;

            case 12:
                // Hula hoop shows the count already divided by 60 in updateSQLite against the
                // day's target, with both unit labels set to "m".
                int last_day_workout_1, last_day_goal_workut_1;
                last_day_workout_1 = Integer.valueOf(name_list.get(position - 1).get("workout_num").toString());
                last_day_goal_workut_1 = Integer.valueOf(name_list.get(position - 1).get("workout_num_goal").toString());
                TxtW_start.setText("زمان امروز: ");
                TxtW_start_num.setText(""+last_day_workout_1);
                TxtW_current.setText("چالش امروز: ");
                TxtW_current_num.setText(""+last_day_goal_workut_1);

                TxtW_kg_2.setText("m");
                TxtW_kg_1.setText("m");

                if(last_day_workout_1>=last_day_goal_workut_1){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                if(Integer.valueOf(name_list.get(position - 1).get("expired").toString())==2 || Integer.valueOf(name_list.get(position - 1).get("expired").toString())==1){
                    TxtW_start.setVisibility(View.GONE);
                    TxtW_start_num.setVisibility(View.GONE);
                    Progress_challenge_new.setVisibility(View.GONE);
                }else {
                    TxtW_start.setVisibility(View.VISIBLE);
                    TxtW_start_num.setVisibility(View.VISIBLE);
                    Progress_challenge_new.setVisibility(View.VISIBLE);
                }

                Progress_challenge_new.setMax(last_day_goal_workut_1);
                Progress_challenge_new.setProgress(last_day_workout_1);
                Progress_challenge_new.setRotation(180);

                break;

            case 13:
                // Gain challenge: success at 1 kg or more above the start, progress (current -
                // start) * 10 out of 10, so a gain of 0.5 kg shows 5.
                if(goal_weight_kg>=(1+goal_start_w_kg)){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }
                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                Progress_challenge_new.setMax(10);
                Progress_challenge_new.setProgress(Math.round(10*(goal_weight_kg-goal_start_w_kg)));
                Progress_challenge_new.setRotation(180);

                break;

        }
        // Replies are bound before the dialog shows; they come from replay_data_comment, filled
        // just before this method was called.
        TableOfContent_comment();
        if(!isFinishing()){
            dialog_comment.show();
        }
    }
    //-------------------Comment-----------------------------------------------------------

    //در دیالوگ مشخص می شه که آیا پیغام توسط کاربر لایک شده یا خیر
    public void toggleLikeInDialog(TextView bt, String id_post, String like_numbers, String like_users, TextView like_text, View bt2){
        //-----------------------------------------------------------------
        //اگر شی قبلا لایک شده
        if (like_in_dialog) {
            // Unlike: sends like_numbers - 1 with the user list without this user, turns the heart
            // white and lowers the shown count from like_num_in_dialog, so a shown 5 becomes 4.
            bt.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
            syncSQLiteMySQLDB_ISAM_like_update("unique_id", id_post, "like_post", (Integer.valueOf(like_numbers) - 1) + "", update_like_users(like_users), false);
            bt.setTextColor(getResources().getColor(R.color.white));
            like_text.setText((like_num_in_dialog - 1) + "");
            like_num_in_dialog = like_num_in_dialog - 1;
            like_in_dialog = false;
        }
        //-----------------------------------------------------------------
        //اگر شی قبلا لایک نشده
        else {
            // Like: sends like_numbers + 1 with "-" and this user's id appended to like_users, and
            // raises the shown count by one.
            bt.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
            bt.setTextColor(LIKE_RED);
            syncSQLiteMySQLDB_ISAM_like_update("unique_id", id_post, "like_post", (Integer.valueOf(like_numbers) + 1) + "", like_users + "-" + unique_id, false);
            like_text.setText((like_num_in_dialog + 1) + "");
            like_num_in_dialog = like_num_in_dialog + 1;
            like_in_dialog = true;
        }
    }

    //جدول محتویات کامنت ها
    public void TableOfContent_comment(){

        // comment_list is pointed at replay_data_comment itself, so clearing that list in
        // getChallenge_comment also empties what the adapter reads until new rows arrive.
        comment_list = replay_data_comment;

        // SimpleAdapter binds username and comment_post into the two text views; the getView
        // override adds time, like, delete, report and reply handling to each row first.
        SimpleAdapter adapter_comment = new SimpleAdapter(this, comment_list,
                R.layout.challenge_list_layout_comment,
                new String[]{"username","comment_post"},
                new int[]{R.id.Txt_list_comment_name,R.id.Txt_list_comment_comment})
        {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A recycled row keeps whatever an earlier position set unless a branch below sets
                // it again; a new row is inflated only when none is given.
                View row = convertView;
                if (row == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = inflater.inflate(R.layout.challenge_list_layout_comment, null);
                }

                TextView name = row.findViewById(R.id.Txt_list_comment_name);
                TextView comment = row.findViewById(R.id.Txt_list_comment_comment);
                TextView favorite_num = row.findViewById(R.id.Txt_list_comment_favorite_num);
                TextView favorite_icon = row.findViewById(R.id.Txt_list_comment_favorite_icon);
                TextView replay = row.findViewById(R.id.Txt_list_comment_replay);
                TextView remove = row.findViewById(R.id.Txt_list_comment_remove);
                TextView time = row.findViewById(R.id.Txt_list_comment_time);

                name.setTypeface(Yekan);
                comment.setTypeface(Yekan);
                favorite_num.setTypeface(Yekan);
                favorite_icon.setTypeface(Icon);
                replay.setTypeface(Yekan);
                remove.setTypeface(Yekan);
                time.setTypeface(Yekan);

                // Every key read here must be in the reply response, since updateSQLite_comment
                // copies exactly these fields.
                final String like_numbers = comment_list.get(position).get("like_post").toString();
                final String id_post = comment_list.get(position).get("id_post").toString();
                final String like_users = comment_list.get(position).get("like_users").toString();
                final String user_name = comment_list.get(position).get("username").toString();
                final String id_comment = comment_list.get(position).get("id").toString();
                final String unique_id_server = comment_list.get(position).get("unique_id").toString();
                final String commentTime = comment_list.get(position).get("time").toString();
                List<String> temp_like_users = new ArrayList<>();

                favorite_num.setText(like_numbers);

                //-----MiladiDate -------------------------------------------
                //گرفتن زمان پست
                Date Date_Convert = convert_to_date_time(commentTime);
                //تبدیل تاریخ به معنای مفهومی اش
                long timeDiff = MiladiDate.getTime() - Date_Convert.getTime();

                // Age is measured from MiladiDate, when onCreate ran, and each unit truncates: 1
                // day and 5 hours shows days, 90 minutes shows 1 hour, and under a minute shows
                // the recent text.
                int DifferenceInDays = (int) TimeUnit.DAYS.convert(timeDiff, TimeUnit.MILLISECONDS);
                int DifferenceInHours = (int) TimeUnit.HOURS.convert(timeDiff, TimeUnit.MILLISECONDS);
                int DifferenceInMinutes = (int) TimeUnit.MINUTES.convert(timeDiff, TimeUnit.MILLISECONDS);

                if (DifferenceInDays != 0) {
                    time.setText(DifferenceInDays + " روز قبل");
                } else if (DifferenceInHours != 0) {
                    time.setText(DifferenceInHours + " ساعت قبل");
                } else if (DifferenceInMinutes != 0) {
                    time.setText(DifferenceInMinutes + " دقیقه قبل");
                } else {
                    time.setText("به تازگی ...");
                }

                //------------------------------------------------------------------------
                //اگر پست توسط خودم ارسال شده
                if (unique_id.equalsIgnoreCase(unique_id_server)) {
                    //بخش مربوط به لایک را غیرفعال میکنم
                    favorite_icon.setTextColor(getResources().getColor(R.color.Gray_2));
                    favorite_icon.setEnabled(false);
                    //تعداد لایک ها نشان داده خواهند شد
                    favorite_num.setText(like_numbers);

                    // The writer of a comment can delete it by its id; the delete's success
                    // reloads the replies of this post.
                    remove.setVisibility(View.VISIBLE);
                    remove.setOnClickListener( v -> {
                        syncSQLiteMySQLDB_ISAM_comment_delete("id", id_comment, true, id_post, position);
                        remove.setText("...");
                    });

                }
                //-----------------------------------------------------------------------
                //پست توسط کاربر دیگری ارسال شده
                else {
                    favorite_icon.setVisibility(View.VISIBLE);
                    favorite_icon.setEnabled(true);
                    favorite_num.setText(like_numbers);
                    //اگر شی قبلا لایک شده
                    if (Arrays.asList(like_users.split("-")).contains(unique_id)) {
                        favorite_icon.setTextColor( LIKE_RED);
                        // Each tap sends the row's bound count minus one and the stored user list
                        // without this user; the row shows the new count until the like request's
                        // success reloads the replies.
                        favorite_icon.setOnClickListener( v -> {
                             favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
                             syncSQLiteMySQLDB_ISAM_like_update("id", id_comment, "like_post", (Integer.valueOf(like_numbers) - 1) + "", update_like_users(like_users), true);
                             favorite_icon.setTextColor(getResources().getColor(R.color.Gray_1));
                             favorite_num.setText((Integer.valueOf(like_numbers) - 1) + "");
                            });
                    }
                    //اگر شی قبلا لایک نشده
                    else {
                        favorite_icon.setTextColor(getResources().getColor(R.color.Gray_1));
                        // Each tap sends the row's bound count plus one and the user list with "-"
                        // and this user's id appended.
                        favorite_icon.setOnClickListener( v -> {
                            favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));
                            favorite_icon.setTextColor(LIKE_RED);
                            syncSQLiteMySQLDB_ISAM_like_update("id", id_comment, "like_post", (Integer.valueOf(like_numbers) + 1) + "", like_users + "-" + unique_id, true);
                            favorite_num.setText((Integer.valueOf(like_numbers) + 1) + "");
                        });
                    }

                    //آیا ید پیغام توسط من ارسال شده > برای حذف کردن
                    if ((unique_id+"-"+title_ch).equalsIgnoreCase(id_post)) {
                        //من قابلیت حذف پیغام را دارم
                        remove.setVisibility(View.VISIBLE);
                        // On the user's own post, comments by other users can be deleted as well.
                        remove.setOnClickListener( v -> {
                            syncSQLiteMySQLDB_ISAM_comment_delete("id", id_comment, true, id_post, position);
                            remove.setText("...");
                        });
                    }
                    //گزازش مشکل احتمالی
                    else {
                        // On other posts the button becomes a report button that sends the comment
                        // id.
                        remove.setText("گزارش");
                        //ارسال گزارش
                        remove.setOnClickListener( v -> {
                            syncSQLiteMySQLDB_ISAM_Report(id_comment);
                            remove.setText("...");
                        });
                    }
                }

            //اسم اصلی آخرین کامتی که تایپ شده نگهداری میشود
            replay.setOnClickListener( v -> {

                //سوال شود در جواب به کی ؟ - اگر همچین نوشته ای وجود داشت
                if (user_name.contains("پاسخ")){
                    //بخش قبل از دونقطه را پیدا کن
                    String arr[] = user_name.split(":");
                    // A reply's username has the form name, reply marker, replied-to name, as
                    // built in composeJSONfromSQLite_comment, so the text before the first colon
                    // is the replying user: "A: ...: B" gives "A".
                    replay_name = arr[0];

                }
                else replay_name = user_name;

                // Focus moves to the dialog's input field and the keyboard is forced open; replay
                // makes the next send a reply to replay_name.
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                editText.setHint("در پاسخ به "+replay_name+" ...");
                InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                Challenge_Activity.this.replay = true;

            });

                // The parent class then binds username and comment_post into the same row.
                return super.getView(position, row, parent);
            }
        };

        //فوکوس رو حتما قبل از ست
        //باید از اخر صفحه شود
       commentList.post( new Runnable() {
            // Posted so it runs after the adapter below has been set, selecting the last row.
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                commentList.setSelection(adapter_comment.getCount() - 1);
            }
        });

        // With an adapter already set, the first visible row and its top offset are saved and
        // restored around the swap; the posted selection above runs after this and moves to the
        // last row.
        int index, top = 0;
        if (commentList.getAdapter() == null) {
            commentList.setAdapter(adapter_comment);
        } else {
            // Remember the position
            adapter_comment.notifyDataSetChanged();
            index = commentList.getFirstVisiblePosition();
            // Remember the top position
            View v = commentList.getChildAt(0);
            top = (v == null) ? 0 : v.getTop();
            commentList.setAdapter(adapter_comment);
            // Restore the position
            commentList.setSelectionFromTop(index, top);
        }

    }

    //نوشتن کامنت یا نظر با سرور
    public void syncSQLiteMySQLDB_ISAM_comment_write(String comment, final boolean user_comment, final String unique_id_server,  final int pos, boolean replay_comment, String replay_name) {

        // Posts one comment from composeJSONfromSQLite_comment with a 5-second timeout. For each
        // returned element, a comment on a member's post reloads that post's replies and the
        // comment cache, while the user's own post continues joining through submitChallenge with
        // notif. An empty array runs neither.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        params.put("usersJSON", composeJSONfromSQLite_comment(comment, user_comment, unique_id_server, replay_comment, replay_name));
        client.setTimeout(5000);

        client.post("https://app-server.example/LogUsers/insertComment.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                System.out.println(s);

                JSONArray arr = null;
                try {
                    arr = new JSONArray(s);
                    System.out.println(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject objJSON = (JSONObject) arr.get(i);

                    //کاربر نوشته
                    if (user_comment){
                        // With user_comment true the reload only refreshes the open list, so the
                        // position passed is not used to open a dialog.
                        getChallenge_comment(unique_id_server+"-"+title_ch, pos-1, true);
                        getChallenge_comment_all(false, false);
                    }
                    else {
                        submitChallenge(notif);

                            }
                        }

                } catch (JSONException e) {
                    // An unparsable answer shows an error and leaves the input field locked with
                    // its sending text.
                    MyToast_Long("خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید");
                    e.printStackTrace();
                }
                System.out.println("SUCSES_3");

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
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

    //کنترل برای داده هایی که باید برای سرور ارسال کنیم
    public String composeJSONfromSQLite_comment(String comment, boolean user_comment, String unique_id_on, boolean replay_comment, String replay_name){
        // Builds a one-element JSON array for the comment endpoint. A comment on a member's post
        // gets that post's id as both id_post and id_replay, which getComment_replay matches; the
        // user's own post gets an empty id_replay, which getComment matches. A reply appends the
        // reply marker and the replied-to name to the username.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();

        HashMap<String, String> map = new HashMap<>();

        //کاربر نوشته
        if (user_comment){
            map.put("unique_id", user.get("uid"));
            map.put("id_post", unique_id_on+ "-" + title_ch);
            map.put("id_replay", unique_id_on + "-" + title_ch);
            if (replay_comment) map.put("username", user.get("username")+": در پاسخ:  "+replay_name);
            else map.put("username", user.get("username"));
            map.put("comment_post", comment);
            map.put("like_post","0");
            // Locale.US keeps ASCII digits in the time whatever the device language.
            map.put("time_comment", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date()));

        }
        else {
            map.put("unique_id", user.get("uid"));
            map.put("id_post", user.get("uid")+ "-" + title_ch);
            map.put("id_replay", "");
            map.put("username", user.get("username"));
            map.put("comment_post", comment);
            map.put("like_post","0");
            map.put("time_comment", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date()));

        }
        wordList.add(map);

        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);

    }

    //درخواست گرفتن نظر یا کامنت از سرور
    public void getChallenge_comment(final String id_post, final int pos, final boolean user_comment){

        // Loads every comment whose id_replay is id_post, the replies of one post, and passes them
        // with pos and user_comment to updateSQLite_comment.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        //گرفتن تاریخ روز
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        simpleDate.setLenient(false);
        String todayDate = simpleDate.format(new Date());

        RequestParams params = new RequestParams();

        params.put("id_replay", id_post);
        client.setTimeout(20000);

        client.post("https://app-server.example/LogUsers/getChallenge_comment.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                Log.d(TAG,"RESPONSE: "+ s);
                //خالی سازی حتما
                replay_data_comment.clear();
                updateSQLite_comment(s, pos, user_comment);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure closes the waiting dialog without opening the comment dialog.
                waiting_dialog(false);
                if (statusCode == 404) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است");
                } else if (statusCode == 500) {
                    MyToast_Long("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                } else {
                    MyToast_Long("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }
            }
        });


    }

    //تبدیل و ذخیره داده های ارسال شده سرور
    public void updateSQLite_comment(String response, int pos, boolean user_comment){
        // Parses the replies into replay_data_comment, then either refreshes the open dialog's
        // list and unlocks its input field when user_comment is true, or closes the waiting dialog
        // and opens the comment dialog for pos. An empty array takes the same two paths with no
        // rows; a JSON error does neither and leaves the waiting dialog shown.
        JSONArray arr = null;
        try {
            arr = new JSONArray(response);
            System.out.println(arr);

            if (arr.length() != 0){ // اگر سابقه ای وجود داشت
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject str = (JSONObject) arr.get(i);
                    System.out.println("PRINT_COMMENT:" + str);
                    HashMap<String,Comparable> rowSet = new HashMap<>();
                    rowSet.put("id",str.get("id").toString());
                    rowSet.put("id_post",str.get("id_post").toString());
                    rowSet.put("username",str.get("username").toString());
                    rowSet.put("comment_post",str.get("comment_post").toString());
                    rowSet.put("like_post",str.get("like_post").toString());
                    rowSet.put("like_users",str.get("like_users").toString());
                    rowSet.put("unique_id",str.get("unique_id").toString());
                    rowSet.put("time",str.get("time").toString());
                    replay_data_comment.add(rowSet);
                    }

                if (user_comment){
                    editText.setText("");
                    editText.setHint("نظر خود را بنویسید . . .");
                    editText.setEnabled(true);

                    //قسمت آپدیت
                    TableOfContent_comment();
                }
                else {
                    waiting_dialog(false);
                    //نمایش کامنت ها در دیالوگ جدید
                    dialog_show_comment(pos);

                }
            }
            //اگر سابقه ای وجود نداشت
            else {
                if (user_comment){
                    editText.setText("");
                    editText.setHint("نظر خود را بنویسید . . .");
                    editText.setEnabled(true);

                    //قسمت آپدیت
                    TableOfContent_comment();
                }
                else {
                    waiting_dialog(false);
                    //نمایش کامنت ها در دیالوگ جدید
                    dialog_show_comment(pos);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads all comments of title_ch for unique_id into all_data_comment. With like false it then
     * runs load_list, passing dialog as show_dialog, which restarts the member load; with like
     * true only the cache is refreshed, so liking does not rebuild the member list.
     */
    public void getChallenge_comment_all(final boolean dialog, final boolean like) {

        // false keeps certificate checking on. Ports 80 and 443 are used for HTTP and HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        dateFormat.format(new Date());

        RequestParams params = new RequestParams();
        params.put("title_ch", title_ch);
        params.put("unique_id", unique_id);
        client.setTimeout(20000);
        client.post("https://api.example/LogUsers/getChallenge_comment_all.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                String response_data;

                response_data = new String(response);
                Log.d(TAG, "RESPONSE: " + response_data);
                all_data_comment.clear();

                // The comment cache is filled before load_list starts the member request, so
                // updateSQLite can attach comments and replies to each member.
                updateSQLite_comment_all(response_data);
                if (!like)
                    load_list(dialog);
                Txt_refresh.setVisibility(View.INVISIBLE);
                Txt_refresh_text.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                // A failure closes the waiting dialog and shows the refresh button with a message
                // chosen by status code.
                waiting_dialog(false);
                Txt_refresh.setVisibility(View.VISIBLE);
                Txt_refresh_text.setVisibility(View.VISIBLE);
                // When Http response code is '404'
                Log.d(TAG, "getChallenge_comment_all: onFailure");
                if (statusCode == 404) {
                    Txt_refresh_text.setText("پوزش، سرور با مشکل مواجه شده است");
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Txt_refresh_text.setText("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                }
                // When Http response code other than 404, 500
                else {
                    MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                    Txt_refresh_text.setText("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }

            }
        });
    }

    /**
     * Each element becomes a map with the keys getComment and getComment_replay match on; a JSON
     * error keeps the elements added before it.
     */
    public void updateSQLite_comment_all(String response) {

        try {

            // Extract JSON array from the response
            JSONArray arr = new JSONArray(response);
            System.out.println(arr);

            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {

                    JSONObject obj = (JSONObject) arr.get(i);
                    HashMap<String, Comparable> map = new HashMap<>();

                    // Add the fields of each comment to the Hash Map
                    map.put("id", obj.get("id").toString());
                    map.put("unique_id", obj.get("unique_id").toString());
                    map.put("username", obj.get("username").toString());
                    map.put("comment_post", obj.get("comment_post").toString());
                    map.put("like_post", obj.get("like_post").toString());
                    map.put("id_replay", obj.get("id_replay").toString());
                    map.put("id_post", obj.get("id_post").toString());
                    map.put("like_users", obj.get("like_users").toString());
                    all_data_comment.add(map);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    /**
     * The loop does not stop at a match, so a later own post replaces an earlier one; null means
     * the user has no own post, and both callers handle that case.
     */
    private HashMap getComment(String unique_id) {
        // get the last non-reply comment of unique_id from the list of comments
        HashMap scan_hash = null;

        for (HashMap n : all_data_comment) {
            if (n.get("unique_id").equals(unique_id)) {
                if (n.get("id_replay").toString().equalsIgnoreCase(""))
                    scan_hash = n;

            }
        }
        return scan_hash;
    }

    /**
     * num_comment_list is not reset here; updateSQLite zeroes it before each call, so after the
     * loop it holds this post's reply count, three replies giving 3.
     */
    private HashMap getComment_replay(String id_post) {

        // get the last reply to id_post and count the replies
        HashMap replay_hash = null;
        for (HashMap n : all_data_comment) {
            if (n.get("id_replay").equals(id_post)) {
                num_comment_list++;
                replay_hash = n;
            }
        }
        return replay_hash;
    }

    /**
     * The index comes from all_data after sorting; a user missing from the list leaves the
     * previous value.
     */
    private void getPos(String unique_id) {
        // store the 1-based position of unique_id in the list

        for (int i = 0; i < all_data.size(); i++) {
            if (all_data.get(i).get("unique_id").equals(unique_id))
                myAcount_pos = i + 1;
        }
    }

    /**
     * Sends one change to the comment endpoint: the row whose column table equals data_table gets
     * update_table set to update_data; here it replaces the text of the user's own post. Each
     * returned element reloads the comment cache and, through load_list, the member list.
     */
    public void syncSQLiteMySQLDB_ISAM_comment_update(final String table, final String data_table, String update_table, String update_data) {
        // Create AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        RequestParams params = new RequestParams();

        params.put("usersJSON", composeJSONfromSQLite_edit_comment(table, data_table, update_table, update_data));
        // Make Http call to pushing updated data
        client.post("https://api.example/LogUsers/updateComment.php", params, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                JSONArray arr;
                String response_data;
                response_data = new String(response);
                System.out.println(response_data);
                try {
                    // Extract JSON array from the response
                    arr = new JSONArray(response_data);
                    System.out.println(arr.length());
                    // If no of array elements not zero
                    if (arr.length() != 0) {
                        // Loop through each array element
                        for (int i = 0; i < arr.length(); i++) {

                            JSONObject obj = (JSONObject) arr.get(i);
                            getChallenge_comment_all(false, false);
                        }

                    }
                } catch (JSONException e) {

                    Toast.makeText(getApplicationContext(), "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید", Toast.LENGTH_LONG).show();
                    e.printStackTrace();


                }

            }

            // When error occurred
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                // When Http response code is '404'
                if (statusCode == 404) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است");
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                }
                // When Http response code other than 404, 500
                else {
                    MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }
                check = false;
            }
        });
    }

    /**
     * Sends a new like count and user list for the row whose column table equals data_table:
     * "unique_id" targets a member's post and "id" one comment. Each returned element refreshes
     * the comment cache without reloading members, and user_comment also reloads the replies of
     * the open post.
     */
    public void syncSQLiteMySQLDB_ISAM_like_update(final String table, final String data_table, String update_table, String update_data, String like_users, final boolean user_comment) {
        // Create AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        params.put("usersJSON", composeJSONfromSQLite_edit_like(table, data_table, update_table, update_data, like_users));
        // Make Http call to pushing updated data
        client.post("https://api.example/LogUsers/updateLike.php", params, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                JSONArray arr;
                String response_data;
                response_data = new String(response);
                System.out.println("RESPONSE_LIKE: " + response_data);
                try {
                    // Extract JSON array from the response
                    arr = new JSONArray(response_data);
                    System.out.println(arr.length());
                    // If no of array elements not zero
                    if (arr.length() != 0) {
                        // Loop through each array element
                        for (int i = 0; i < arr.length(); i++) {

                            JSONObject obj = (JSONObject) arr.get(i);
                            if (user_comment)
                                getChallenge_comment(unique_id_list + "-" + title_ch, 0, true);

                            getChallenge_comment_all(false, true);
                        }

                    }
                } catch (JSONException e) {

                    Toast.makeText(getApplicationContext(), "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }

            // When error occured
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                // When Http response code is '404'
                if (statusCode == 404) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است");
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                }
                // When Http response code other than 404, 500
                else {
                    MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }
                check = false;
            }
        });
    }

    /**
     * Deletes the rows whose column table equals data_table, with the update fields sent empty.
     * Each returned element reloads the cache and members and, with replay, the open post's
     * replies while lowering the shown count by one.
     */
    public void syncSQLiteMySQLDB_ISAM_comment_delete(final String table, final String data_table, final boolean replay, final String id_post, final int pos) {
        // Create AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();

        params.put("usersJSON", composeJSONfromSQLite_edit_comment(table, data_table, "", ""));
        // Make Http call to pushing updated data
        client.post("https://api.example/LogUsers/deleteComment.php", params, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                JSONArray arr;
                String response_data;
                response_data = new String(response);
                System.out.println(response_data);
                try {
                    // Extract JSON array from the response
                    arr = new JSONArray(response_data);
                    System.out.println(arr.length());
                    // If no of array elements not zero
                    if (arr.length() != 0) {
                        // Loop through each array element
                        for (int i = 0; i < arr.length(); i++) {
                            // Get JSON object
                            JSONObject obj = (JSONObject) arr.get(i);
                            getChallenge_comment_all(false, false);
                            if (replay) {
                                getChallenge_comment(id_post, pos, true);
                                Txt_comment_num.setText("" + (Integer.valueOf(Txt_comment_num.getText().toString()) - 1));
                            }
                        }

                    }
                } catch (JSONException e) {

                    Toast.makeText(getApplicationContext(), "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }

            // When error occured
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                // When Http response code is '404'
                if (statusCode == 404) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است");
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");
                }
                // When Http response code other than 404, 500
                else {
                    MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                }
                check = false;
            }
        });
    }

    /**
     * Wraps the four values in a one-element JSON array, for example
     * [{"table":"id","data_table":"42","update_table":"","update_data":""}] for a delete; Gson
     * writes a HashMap in its iteration order, so the key order is not fixed.
     */
    public String composeJSONfromSQLite_edit_comment(String table, String data_table, String update_table, String update_data) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("table", table);
        map.put("data_table", data_table);
        map.put("update_table", update_table);
        map.put("update_data", update_data);
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    /**
     * Same as the method above with an extra like_users field; the report request reuses it with
     * only the table value filled.
     */
    public String composeJSONfromSQLite_edit_like(String table, String data_table, String update_table, String update_data, String like_users) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("table", table);
        map.put("data_table", data_table);
        map.put("update_table", update_table);
        map.put("update_data", update_data);
        map.put("like_users", like_users);
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    /**
     * Rewrites today's string with stat as the fourth field of this challenge's entry and keeps
     * everything else, then stores it, pushes it with "edit" and reloads. "x:salt,<date>,0,0,70,0"
     * with stat 1 becomes "new_ch:salt,<date>,0,1,70,0". A matching entry with fewer than six
     * fields makes the index reads throw.
     */
    private void update_challenge(int stat) {
        String[] items1 = challenge_data.split(":");
        List<String> info = Arrays.asList(items1);
        String challenge_entry = "new_ch";

        for (int i = 1; i < info.size(); i++) {

            String challenge = items1[i];

            if (challenge.contains(title_ch)) {
                String[] line = challenge.split(",");
                String name = line[0];
                String time_date = line[1];
                String exercise_id = line[2];
                String challenge_status = line[3];
                String level = line[4];
                String xp_exp = line[5];

                challenge_entry += ":" + name + "," + time_date + "," + exercise_id + "," + stat + "," + level + "," + xp_exp;
            } else {
                challenge_entry += ":" + challenge;
            }
        }

        Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_entry, true, id_temp, false);
        syncSQLiteMySQLDB_ISAM_update(title_ch, "edit", miladiDate_st);

        getChallenge_comment_all(false, false);
    }


    private String update_like_users(String like_users) {
        // Returns the list without this user, each remaining id prefixed by a dash: "-a-b-c" with
        // unique_id "b" gives "-a-c", and a list holding only this user gives "".
        String like_users_new = "";
        String[] items1 = like_users.split("-");
        List<String> info = Arrays.asList(items1);

        // Index 0 is skipped, so the part before the first dash is never carried over. A user
        // piece equal to unique_id is dropped.
        for (int i = 1; i < info.size(); i++) {
            String user = items1[i];
            if (!user.equals(unique_id)) {
                like_users_new += "-" + user;
            }
        }
        return like_users_new;
    }


    /**
     * Shows or dismisses the current waiting dialog; any exception from either call is ignored.
     */
    private void waiting_dialog(boolean status) {
        try {
            if (status)
                waiting_dialog.show();
            else
                waiting_dialog.dismiss();
        } catch (Exception ignored) {
        }

    }

    /**
     * Returns the day's target for exercise exe_id: exe_replay in the local workout table is a
     * dash-separated list with one value per day, and the value at index num is parsed, so
     * "10-15-20" with num 2 gives 20. num outside 0 to 30 gives 0; a num in that range but past
     * the list's end throws.
     */
    private int get_workoutChallenge_data(String exe_id, int num) {

        // The table is opened for this read and closed before the value is returned.
        workout_db.open();
        workout_hash = workout_db.getWorkoutChallengeContent(exe_id);
        String name = workout_hash.get("name").toString();
        String id = workout_hash.get("id").toString();
        String name_en = workout_hash.get("name_en").toString();
        String exe_num = workout_hash.get("exe_num").toString();
        String set_level_1 = workout_hash.get("set_level_1").toString();
        String set_level_2 = workout_hash.get("set_level_2").toString();
        String set_level_3 = workout_hash.get("set_level_3").toString();
        String img = workout_hash.get("img").toString();
        String focus = workout_hash.get("focus").toString();
        String type = workout_hash.get("type").toString();
        String difi = workout_hash.get("difi").toString();
        String level = workout_hash.get("level").toString();
        String desc = workout_hash.get("desc").toString();
        String exe_id2 = workout_hash.get("exe_id").toString();
        String exe_replay = workout_hash.get("exe_replay").toString();
        String exe_time = workout_hash.get("exe_time").toString();

        String exe_replay_calc = "0";

        String[] exercise = exe_replay.split("-");
        for (int i = 0; i < 31; i++) {
            if (i == num) {
                exe_replay_calc = exercise[i];
            }
        }

        workout_db.close();
        return Integer.valueOf(exe_replay_calc);
    }

    /**
     * Shown by post_challenge when load_list found the user's challenge ended. It credits coins
     * for likes and, by challenge, for successful days, animates the numbers, offers a shareable
     * image, and leaves the challenge when dismissed.
     */
    public void dialog_show_result() {
        dialog_result = new Dialog(Challenge_Activity.this);
        dialog_result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_result.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_result.setContentView(R.layout.workout_end_dialog_layout);
        TextView Close_icon = dialog_result.findViewById(R.id.Txt_workout_end_close);
        TextView Share_icon = dialog_result.findViewById(R.id.Txt_workout_end_share);
        TextView Save_icon = dialog_result.findViewById(R.id.Txt_workout_end_save);
        TextView Txt_logo = dialog_result.findViewById(R.id.txt_khaste_nabashid);
        TextView Txt_cal_icon = dialog_result.findViewById(R.id.txt_workout_end_cal_icon);
        TextView Txt_time_icon = dialog_result.findViewById(R.id.txt_workout_end_time_icon);
        Txt_cal_num = dialog_result.findViewById(R.id.txt_workout_end_cal_num);
        TextView Txt_cal_title = dialog_result.findViewById(R.id.txt_workout_end_cal_title);
        Txt_time_num = dialog_result.findViewById(R.id.txt_workout_end_time_num);
        TextView Txt_time_title = dialog_result.findViewById(R.id.txt_workout_end_time_title);
        ImageView IMG_HEAD = dialog_result.findViewById(R.id.img_workout_end_head);
        RelativeLayout Relative_dialog_end = dialog_result.findViewById(R.id.relative_dialog_end);
        ImageView img_mankan_logo = dialog_result.findViewById(R.id.img_mankan_logo);
        TextView Txt_mankan_slogan = dialog_result.findViewById(R.id.Txt_mankan_slogan);
        RelativeLayout Relative_result = dialog_result.findViewById(R.id.Relative_result);
        RelativeLayout linear_w_result_cal = dialog_result.findViewById(R.id.linear_w_result_cal);
        RelativeLayout linear_w_result_time = dialog_result.findViewById(R.id.linear_w_result_time);
        Txt_coin_time = dialog_result.findViewById(R.id.Txt_result_coin_icon_time);
        TextView Txt_coin_cal = dialog_result.findViewById(R.id.Txt_result_coin_icon_cal);
        Txt_coin_num_cal = dialog_result.findViewById(R.id.Txt_result_coin_num_cal);
        Txt_coin_num_time = dialog_result.findViewById(R.id.Txt_result_coin_num_time);
        LinearLayout linear_coin_time = dialog_result.findViewById(R.id.linear_coin_time);
        LinearLayout linear_coin_cal = dialog_result.findViewById(R.id.linear_coin_cal);
        FrameLayout frame_line_3 = dialog_result.findViewById(R.id.frame_line_3);
        FrameLayout frame_line_4 = dialog_result.findViewById(R.id.frame_line_4);
        linear_coin_time.setVisibility(View.VISIBLE);
        linear_coin_cal.setVisibility(View.VISIBLE);
        frame_line_3.setVisibility(View.VISIBLE);
        frame_line_4.setVisibility(View.VISIBLE);
        Close_icon.setTypeface(Icon);
        Share_icon.setTypeface(Icon);
        Save_icon.setTypeface(Icon);
        Txt_logo.setTypeface(Yekan);
        Txt_cal_icon.setTypeface(Icon);
        Txt_time_icon.setTypeface(Icon);
        Txt_cal_num.setTypeface(Yekan);
        Txt_cal_title.setTypeface(Yekan);
        Txt_time_num.setTypeface(Yekan);
        Txt_time_title.setTypeface(Yekan);
        Txt_mankan_slogan.setTypeface(Yekan);
        Txt_coin_time.setTypeface(Icon);
        Txt_coin_cal.setTypeface(Icon);
        Txt_coin_num_cal.setTypeface(Yekan);
        Txt_coin_num_time.setTypeface(Yekan);
        Save_icon.setVisibility(View.GONE);
        Txt_cal_icon.setText("\ue190");
        Txt_cal_title.setText("تعداد لایک ها");
        Txt_time_icon.setText("\ue103");
        Txt_time_title.setText("تعداد روزهای موفق");
        Txt_cal_icon.setTextColor(LIKE_RED);
        Txt_time_icon.setTextColor(DARK_BLUE);
        Txt_cal_num.setTextColor(getResources().getColor(R.color.Gray_6));
        Txt_time_num.setTextColor(getResources().getColor(R.color.Gray_6));
        // One coin per five likes, at least one coin when there is any like
        int coin_like;
        // Worked values: 0 likes give 0 coins, 1 to 5 give 1, 12 give 2 because the int division
        // runs before Math.round, and 29 give 5.
        if (Integer.valueOf(myLike) <= 5 && (Integer.valueOf(myLike) > 0)) {
            coin_like = 1;
        } else if (Integer.valueOf(myLike) == 0) {
            coin_like = 0;
        } else {
            coin_like = Math.round(Integer.valueOf(myLike) / 5);
        }
        Txt_cal_num.setText(myLike);
        Txt_time_num.setText(myDaywin);
        Txt_coin_num_cal.setText("" + coin_like);
        startCountAnimation(Txt_cal_num, Integer.valueOf(myLike));
        startCountAnimation(Txt_coin_num_cal, coin_like);
        // The coins are credited as soon as the dialog is built, before the user closes it;
        // add_coin logs a report only for a non-zero amount.
        add_coin(coin_like, "لایک های چالش", "چالش");
        switch (ch) {
            case 1:
                // The diet challenges credit a fixed 10 coins.
                startCountAnimation(Txt_coin_num_time, 10);
                startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                add_coin(10, "چالش شکر", "چالش");
                break;
            case 2:
                startCountAnimation(Txt_coin_num_time, 10);
                startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                add_coin(10, "چالش نمک", "چالش");
                break;
            case 3:
                // Weight challenges credit nothing here: a done flag of 1 shows the success glyph
                // and the day count, anything else shows a red fail glyph, 0 days and a retry
                // title.
                if (Integer.valueOf(one_seven_done) == 1) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                    startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                } else {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue093");
                    Txt_coin_time.setTextColor(LIKE_RED);
                    startCountAnimation(Txt_time_num, 0);
                    Txt_time_title.setText("دوباره تلاش کن!");
                }
                break;
            case 4:
                if (Integer.valueOf(two_fifteen_done) == 1) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                    startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                } else {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue093");
                    Txt_coin_time.setTextColor(LIKE_RED);
                    startCountAnimation(Txt_time_num, 0);
                    Txt_time_title.setText("دوباره تلاش کن!");
                }
                break;
            case 5:
                if (Integer.valueOf(three_fifteen_done) == 1) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                    startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                } else {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue093");
                    Txt_coin_time.setTextColor(LIKE_RED);
                    startCountAnimation(Txt_time_num, 0);
                    Txt_time_title.setText("دوباره تلاش کن!");
                }
                break;
            case 6:
                if (Integer.valueOf(five_fifteen_done) == 1) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                    startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                } else {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue093");
                    Txt_coin_time.setTextColor(LIKE_RED);
                    startCountAnimation(Txt_time_num, 0);
                    Txt_time_title.setText("دوباره تلاش کن!");
                }
                break;
            case 7:
                // Step challenges show the successful days; result is still true here, so the coin
                // number is replaced by the success glyph.
                startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                if (result) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                }
                break;
            case 8:
                startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                if (result) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                }
                break;
            case 9:
                startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                if (result) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                }
                break;
            case 10:
                // Low-carb and the workout challenges credit one coin per successful day from
                // myDaywin, so 18 days give 18 coins.
                startCountAnimation(Txt_coin_num_time, Integer.valueOf(myDaywin));
                add_coin(Integer.valueOf(myDaywin), "چالش کاهش کربوهیدرات", "چالش");
                break;
            case 11:
                startCountAnimation(Txt_coin_num_time, Integer.valueOf(myDaywin));
                add_coin(Integer.valueOf(myDaywin), "چالش حرکات پروانه", "چالش");
                break;
            case 12:
                startCountAnimation(Txt_coin_num_time, Integer.valueOf(myDaywin));
                add_coin(Integer.valueOf(myDaywin), "چالش حلقه", "چالش");
                break;
            case 13:
                if (Integer.valueOf(one_up_seven_done) == 1) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                    startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                } else {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue093");
                    Txt_coin_time.setTextColor(LIKE_RED);
                    startCountAnimation(Txt_time_num, 0);
                    Txt_time_title.setText("دوباره تلاش کن!");
                }
                break;
        }
        IMG_HEAD.setImageDrawable(HEADER);
        Close_icon.setOnClickListener(v -> {
            dialog_result.dismiss();
        });
        // With storage permission the dialog is restyled for sharing (logo and slogan shown,
        // buttons hidden, date text set), drawn into a bitmap, saved to the image store and sent
        // through the chooser; the dialog then closes, which runs ExitChallenge.
        Share_icon.setOnClickListener(v -> {
            if (checkWriteExternalPermission()) {
                img_mankan_logo.setVisibility(View.VISIBLE);
                Txt_mankan_slogan.setVisibility(View.VISIBLE);
                Close_icon.setVisibility(View.GONE);
                Share_icon.setVisibility(View.GONE);
                Txt_logo.setText("تاریخ: " + ShamsiDate);
                Relative_dialog_end.setBackgroundColor(getResources().getColor(R.color.Gray_6));
                Bitmap bitmap = viewToBitmap(Relative_dialog_end);
                Uri imageUri = getImageUri(getApplicationContext(), bitmap);
                if (imageUri == null) {
                    MyToast("ذخیره تصویر ممکن نشد");
                } else {
                    Intent picMessageIntent = new Intent(android.content.Intent.ACTION_SEND);
                    picMessageIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    picMessageIntent.setType("image/jpeg");
                    startActivity(Intent.createChooser(picMessageIntent, "اشتراک گذاری چالش"));
                }
                dialog_result.dismiss();
            } else
                MyToast("دسترسی به ذخیره سازی اطلاعات برنامه غیر فعال است");
        });
        // Every dismissal, by close, share or Back, runs ExitChallenge, so the ended entry is
        // removed once its result has been shown.
        dialog_result.setOnDismissListener(dialog -> {
            ExitChallenge(title_ch);
        });
        // result is cleared only after the animations above have started, since
        // startCountAnimation animates only while it is true.
        result = false;
        if (!isFinishing()) {
            dialog_result.show();
        }
    }
    /**
     * Checks the write-storage permission for this app's own context.
     */
    private boolean checkWriteExternalPermission() {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int res = getApplicationContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Draws a laid-out view into a new bitmap of its current size; a view not yet measured has
     * zero size, which createBitmap rejects.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    /**
     * Compresses the image into an in-memory PNG and inserts the bitmap into the device image
     * store, returning the inserted item's address as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Uri result = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            // The gallery insert can return null, and then Uri.parse throws; any exception is
            // caught and the method returns null, and the share is then not sent.
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage,
                    "", "");
            result = Uri.parse(path);
        } catch (Exception e) {
            String sTrace = e.getMessage();
        }
        return result;
    }
    /**
     * Counts txt up from 0 to coin over three seconds, replacing any text set before; nothing
     * happens while result is false.
     */
    private void startCountAnimation(final TextView txt, final int coin) {
        if (result) {
            ValueAnimator animator = ValueAnimator.ofInt(0, coin);
            animator.setDuration(3000);
            animator.addUpdateListener(animation -> txt.setText(animation.getAnimatedValue().toString()));
            animator.start();
        }
    }
    /**
     * Adds coin to the balance of the last log row and writes it to today's row: a balance of 40
     * plus 5 gives "45".
     */
    public void add_coin(int coin, String title, String Discount_type) {
        logs = db_logs.getLogsDetails_last();
        String Loss = "-", now_coin = "" + (Integer.valueOf(logs.get("coin")) + coin);
        Uplogs.UpdateLogs(db, db_logs, "coin", now_coin, true, id_temp, false);
        if (coin != 0)
            db_Coin.AddCoinReport(title, "+" + coin, Discount_type, Loss);
    }
    /**
     * Subtracts the price from the latest balance, or nothing once the day's goal is reached, and
     * always logs a report, "-0" in the waived case; 60 minus 50 gives "10". dialog_show_coin
     * checks the balance before the join form opens.
     */
    public void lose_coin(int coin, String title, String Discount_type) {
        logs = db_logs.getLogsDetails_last();
        if (GoalCalc.if_goal(ShamsiDate)) {
            coin = 0;
        }
        String Loss = "-", now_coin = "" + (Integer.valueOf(logs.get("coin")) - coin);
        Uplogs.UpdateLogs(db, db_logs, "coin", now_coin, true, id_temp, false);
        db_Coin.AddCoinReport(title, "-" + coin, Discount_type, Loss);

    }

    /**
     * Opens the comment dialog of myPosition 300 ms later on the main thread with the same steps
     * as a row click; myPosition is a name_list index, so 1 is added for the header.
     */
    private void openMyDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                waiting_dialog(true);
                String email_id_destination = name_list.get(myPosition).get("unique_id").toString() + "-" + title_ch;
                getChallenge_comment(email_id_destination, myPosition + 1, false);
                unique_id_list = name_list.get(myPosition).get("unique_id").toString();
            }
        }, 300);
    }
    /**
     * Starts a new NetCheck, which parses the current save_response.
     */
    public void NetAsync() {
        new NetCheck().execute();
    }

    private void post_challenge() {
        // Sorts and shows the loaded members, shows their count, finds the user's row and, once,
        // opens the dialog the intent asked for; when result is set the result dialog opens last.
        Log.e(TAG, all_data.toString());
        // Descending order, by progress or by challenge day
        if (progress_sort) {
            // With progress values 150, -1 and 20 the order becomes 150, 20, -1.
            Collections.sort(all_data, (o1, o2) -> o2.get("progress_sort").compareTo(o1.get("progress_sort")));
        } else {
            Collections.sort(all_data, (o1, o2) -> o2.get("day_ch").compareTo(o1.get("day_ch")));
        }
        TxtPerson.setText(all_data.size() + " نفر در چالش هستند");
        getPos(unique_id);
        // name_list becomes the same list object as all_data, so clicks read the sorted rows.
        name_list = all_data;
        if (nameList.getAdapter() == null) {
            // The adapter receives ch and result when it is first created.
            myAdapter = new ImageListAdapter(Challenge_Activity.this, name_list, ch, result);
            nameList.setAdapter(myAdapter);
        } else {
            // Refresh the list and keep its scroll position
            myAdapter.notifyDataSetChanged();
            // The first visible row and its pixel offset are restored after the adapter is set
            // again.
            int index = nameList.getFirstVisiblePosition();
            View v = nameList.getChildAt(0);
            int top = (v == null) ? 0 : (v.getTop());
            nameList.setAdapter(myAdapter);
            nameList.setSelectionFromTop(index, top);
            nameList.invalidate();
            nameList.requestLayout();
        }
        // Cleared after one use, so later reloads do not reopen the dialog.
        if (showMyDialog) {
            openMyDialog();
            showMyDialog = false;
        }
        if (result) {
            dialog_show_result();
        }
    }

    /**
     * Returns the like list of the member row whose id_comment is id; without a match it returns
     * the field like_users, the value left by the last member parsed in updateSQLite.
     */
    private String get_like_users(String id) {
        for (HashMap<String, Comparable> n : all_data) {
            if (id.equals(n.get("id_comment")) && n.get("like_users") != null)
                return n.get("like_users").toString();
        }
        return like_users;
    }

    /**
     * color tells whether the item is liked now: false sends the count plus one with this user
     * added to the list, true the count minus one with this user removed; a like_count of "3" not
     * yet liked sends "4".
     */
    public void onClickLike(String id, String like_count, boolean color) {
        if (!color) {
            syncSQLiteMySQLDB_ISAM_like_update("id", id, "like_post", "" + (Integer.valueOf(like_count) + 1), get_like_users(id) + "-" + unique_id, false);
        } else {
            syncSQLiteMySQLDB_ISAM_like_update("id", id, "like_post", "" + (Integer.valueOf(like_count) - 1), update_like_users(get_like_users(id)), false);

        }
    }

    /**
     * Stores the like count used by the result dialog and the row index used by openMyDialog.
     */
    public void getLikeAndPos(String like_place, int position_place) {
        myLike = like_place;
        myPosition = position_place;
    }
    /**
     * Opens the settings dialog in edit mode, as the settings button does.
     */
    public void openDialogSetting() {
        dialog_show_setting(1);
    }

    /**
     * Replaces the coin number with the success glyph in the result dialog; both views exist only
     * after dialog_show_result has run.
     */
    public void resultVoid() {
        Txt_coin_num_time.setVisibility(View.GONE);
        Txt_coin_time.setText("\ue111");
    }
    /**
     * Sends the comment id as the "table" value of a like-shaped payload; the answer is only
     * logged and failures are ignored.
     */
    private void syncSQLiteMySQLDB_ISAM_Report(final String data) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("usersJSON", composeJSONfromSQLite_edit_like(data, "", "", "", ""));
        client.post("https://app-server.example/LogUsers/" + "submitReport.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = "";
                s = new String(responseBody);
                System.out.println("RESPONSE_REPORT: " + s);
                try {
                    JSONArray arr = new JSONArray(s);
                    System.out.println(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    // Persian ordinal name of a stage number; 0 is the preparation stage, unknown numbers fall back to "first".
    private String get_num_name(int num) {

        // load_list passes only running days here, below 30, 15 or 7 depending on the challenge,
        // so the larger cases serve other callers; a negative day also gets the default.
        String na = "اول";
        switch (num) {
            case 0:
                na = "آمادگی";
                break;
            case 2:
                na = "دوم";
                break;
            case 3:
                na = "سوم";
                break;
            case 4:
                na = "چهارم";
                break;
            case 5:
                na = "پنجم";
                break;
            case 6:
                na = "ششم";
                break;
            case 7:
                na = "هفتم";
                break;
            case 8:
                na = "هشتم";
                break;
            case 9:
                na = "نهم";
                break;
            case 10:
                na = "دهم";
                break;
            case 11:
                na = "یازدهم";
                break;
            case 12:
                na = "دوازدهم";
                break;
            case 13:
                na = "سیزدهم";
                break;
            case 14:
                na = "چهاردهم";
                break;
            case 15:
                na = "پانزدهم";
                break;
            case 16:
                na = "شانزدهم";
                break;
            case 17:
                na = "هفدهم";
                break;
            case 18:
                na = "هجدهم";
                break;
            case 19:
                na = "نوزدهم";
                break;
            case 20:
                na = "بیستم";
                break;
            case 21:
                na = "بیست و یکم";
                break;
            case 22:
                na = "بیست و دوم";
                break;
            case 23:
                na = "بیست و سوم";
                break;
            case 24:
                na = "بیست و چهارم";
                break;
            case 25:
                na = "بیست و پنجم";
                break;
            case 26:
                na = "بیست و ششم";
                break;
            case 27:
                na = "بیست و هفتم";
                break;
            case 28:
                na = "بیست و هشتم";
                break;
            case 29:
                na = "بیست و نهم";
                break;
            case 30:
                na = "سی ام";
                break;
            case 31:
                na = "سی و یکم";
                break;
            case 32:
                na = "سی و دوم";
                break;
            case 33:
                na = "سی و سوم";
                break;

        }
        return na;
    }

    // Refreshes the member list in the background and starts the challenge once all members are loaded.
    private class NetCheck extends AsyncTask<Object, Void, List<HashMap<String, Comparable>>> {
        private Dialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<HashMap<String, Comparable>> doInBackground(Object... arg0) {
            // updateSQLite runs on the background thread; the list read by the adapter is only
            // swapped on the main thread in onPostExecute.
            updateSQLite();
            Log.e(TAG, "LOAD-1");
            List<HashMap<String, Comparable>> rows = new ArrayList<HashMap<String, Comparable>>(all_data_temp);
            Log.e("all_data_temp_2", "" + all_data_temp.size());
            // all_data_temp is emptied so the next run starts from zero; the returned list is a
            // copy of its rows.
            all_data_temp.clear();
            return rows;
        }

        @Override
        protected void onPostExecute(List<HashMap<String, Comparable>> th) {
            // Runs on the main thread and replaces all_data with the parsed rows. No rows closes
            // the waiting dialog and shows a zero-member text; otherwise the list is shown when
            // the row count equals num_member, which updateSQLite set from the same rows.
            Log.e("all_data", "" + all_data.size());
            if (!all_data.isEmpty()) {
                all_data.clear();
            }
            all_data.addAll(th);
            Log.e("all_data", "" + all_data.size());
            // For example a response whose members have all ended leaves no rows and shows the
            // zero count.
            if (th.size() == 0) {
                waiting_dialog(false);
                TxtPerson.setText("حاضران در چالش:  0 نفر");
            } else if (th.size() == num_member) {
                waiting_dialog(false);
                post_challenge();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }
}
