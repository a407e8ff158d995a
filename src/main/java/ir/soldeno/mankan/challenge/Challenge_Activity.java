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

/**
 * Activity of the challenge screen. Its fields hold view references, dialogs,
 * stored settings, data lists and per-challenge state.
 */
public class Challenge_Activity extends Activity {

	/**
	 * Created once per activity instance, so each new instance of this screen gets its own log
	 * helper.
	 */
	private UpdateLogsClass Uplogs = new UpdateLogsClass();
	private ListView nameList, commentList;
	private HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Unlike user, this map starts as null and must be assigned before any lookup.
	 */
	private HashMap<String, String> logs;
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
	private ImageListAdapter myAdapter;
	/**
	 * These two lists start as null, while the all_data lists below start empty, so only the
	 * latter can be appended to straight away.
	 */
	private List<HashMap<String, Comparable>> name_list, comment_list;
	private String weight;
	private RelativeLayout Float_button_sugar;
	private Drawable HEADER;
	private View header;
	private DatabaseHandler_User db;
	private DBController db_logs;
	private DatabaseHandler_Coin db_Coin;
	/**
	 * Rows map string keys to Comparable values, so a value can be a String or a boxed number and
	 * can be compared when sorting.
	 */
	private List<HashMap<String, Comparable>> all_data = new ArrayList<HashMap<String, Comparable>>();
	private List<HashMap<String, Comparable>> all_data_temp = new ArrayList<HashMap<String, Comparable>>();
	private List<HashMap<String, Comparable>> all_data_comment = new ArrayList<HashMap<String, Comparable>>();
	private List<HashMap<String, Comparable>> replay_data_comment = new ArrayList<HashMap<String, Comparable>>();
	private int notif = 0;
	private int ch,day_num;
	private String s_date,miladiDate_st,goal_num,desc,title, title_ch,ShamsiDate,salt,
			workout_id, miladi_st_complete, medal,
			challenge_data, part_1_st,part_2_st,part_3_st,LOG_TAG,MARKET,TxtUid;
	private boolean update_setting = false;
	/**
	 * Maps a string key to an integer score; a HashMap keeps no order, so any ranking has to be
	 * sorted out of it.
	 */
	private HashMap<String, Integer> unsortMap = new HashMap<String, Integer>();
	private boolean stop = false;
	private boolean cancel = false;
	/**
	 * Held as strings, not numbers, and start at "0" so they are never null before the first
	 * server value arrives.
	 */
	private String myLike = "0", myDaywin = "0";
	private boolean replay = false;
	private String TAG = "challenge_Activity";
	private Date MiladiDate;
	private boolean result = false;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so posted tasks run where views may be touched.
	 */
	private Handler handler = new Handler();
	/**
	 * Starts at zero for each new activity instance.
	 */
	private int counter = 0;
	private SharedPreferences challenge_setting;
	private SharedPreferences.Editor editor;
	private boolean mute_notif = false;
	private int LIKE_RED, DARK_BLUE;
	/**
	 * Starts true, so sorting by progress is the default until changed.
	 */
	private boolean progress_sort = true;
	private Animation alert_anim_invite;
	private boolean showMyDialog = false;
	private DatabaseHandler_workout workout_db;
	private HashMap<String, Object> workout_hash;
	private Animation alert_anim;
	private boolean back_to_home = false;
	private JSONArray arr;
	private boolean myAcountOn = false;
	private int myAcount_pos;
	private String comment_in_list,comment_last_in_list,name_last_in_list,replay_name,salt_name,
			salt_notif,salt_weight,salt_server,salt_add_date,unique_id,save_response,id_comment;
	private int saltOn,id_temp;
	int comment_num_temp;
	private int num_comment_list;
	private String like_users, unique_id_list, like_last_in_list, myComment, like_in_list;
	private EditText editText;
	boolean check, check_2;
	private String one_seven, two_fifteen, three_fifteen, five_fifteen,
			fifteen_k_step, ten_k_step,
			six_k_step, sugar;
	private String old_weight;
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
	private String coin,localTime;
	private Goal_calculator GoalCalc = new Goal_calculator();
	private int myPosition;
	private boolean refresh, like_in_dialog;
	private int like_num_in_dialog;
	// paging bounds of the member list
	private int min_list = 0;
	/**
	 * Starting at 0 and 10 means the first page covers ten entries, indexes 0 through 9 if
	 * max_list is exclusive.
	 */
	private int max_list = 10;
	/**
	 * Stays 0 until members are counted, so it can be compared with max_list to check whether
	 * another page exists.
	 */
	private int num_member = 0;
}
