/*
 * Shows and edits the signed-in user's profile: sex, avatar, height, activity level, birthday,
 * nursing, pregnancy, Ramadan and lock-screen options, plus sync, logout and account deletion.
 * onCreate reads the user row from DatabaseHandler_User and log rows from DBController, fills the
 * widgets and attaches listeners; most edits are written with UpdateLogs.UpdateLogs against log
 * row id_temp and then refresh the sync indicator through if_sync. onResume calls load_first,
 * which re-reads the colon-separated "wrist" string through load_wrist and restores the checkboxes
 * from it. That string is shared state: the checkbox listeners, write_wrist and the pregnancy
 * dialog all append to it or rewrite it. Deletion chains ProcessDeleteLog, then ProcessDeleteUser,
 * then logoutUser, which wipes local data and returns to the dashboard.
 */
package ir.soldeno.mankan.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.Connections.LogFunctions;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.intro.PrefManager_Workout_Load;
import ir.soldeno.mankan.service.M_service;
import ir.soldeno.mankan.service.MusicService;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Registered extends Activity {
	
	/**
	 * Labels and setting icons bound in onCreate; the setting icons use the Icon typeface and the
	 * labels use Yekan.
	 */
	private TextView SelectedDate, TxtDateReg_sync, TxtAct,TextView_Height,TextView_Height_Number,TextView_Height_Tag, Txt_milkCheck,
	Txt_milk_food, Txt_lock_screen_title, Txt_lock_screen_setting, Txt_pregnancy_title, Txt_pregnancy_setting, Txt_ramadan,Txt_username_setting, txt_sync; 
	private TextView username,phone;
	private TextView email;
	private TextView created_at;
	private CheckBox pregnancy_check;
	private CheckBox milkCheck;
	private CheckBox milk_food_check;
	private CheckBox lock_screen_check;
	private CheckBox ramadan_check;
	/**
	 * Numeric id of the log row found for today's Shamsi date; every UpdateLogs call in this
	 * activity passes it as the row to update.
	 */
	private int id_temp;
	private Typeface Yekan;
	private Typeface Icon; 
	/**
	 * Today's Gregorian date, taken at creation; onCreate and load_wrist use it as "now".
	 */
	private Date MiladiDate;
	private RadioGroup RadioGroupBmr_reg;
	private RadioButton RadioBmr_0_reg,RadioBmr_1_reg,RadioBmr_2_reg,RadioBmr_3_reg,RadioBmr_4_reg,RadioBmr_5_reg;	
	private Animation alert_anim;
	private SeekBar Height_Seek;
	private ImageView img_arrow_Height_R,img_arrow_Height_L;
	/**
	 * wrist holds the colon-separated option tokens (milk_baby, food_baby, pregnancy,...). The
	 * pregnancy_* fields are parsed from the pregnancy token "pregnancy,<start date>,<week>,<baby
	 * count>".
	 */
	private String ShamsiDate,wrist,pregnancy_date,pregnancy_num_baby;
	/**
	 * The first four flags mirror the tokens found in wrist. avatar_firs_load is set when the
	 * avatar dialog opens, and load_avatar clears it so only one page build plays the pop-in
	 * animation.
	 */
	private boolean pregnancy,food_baby,ramadan,milk_baby,avatar_firs_load;
	private NumberPicker numPicker_1,numPicker_2,numPicker_3;
	/**
	 * Layout ids of the avatar pager pages; the adapter count and the number of dots both come
	 * from its length.
	 */
	private int[] layouts;
	/**
	 * s_year, s_month and s_day hold the birthday picker's current choice. miladi_st_complete is
	 * today as zero-padded yyyy/MM/dd and is used as the end date in the pregnancy-week
	 * calculation.
	 */
	private String s_year,s_day,s_month,miladiDate_st,miladi_st_complete,challenge,birthday,unique_id,app_version,email_adsress,height;
	private ImageView ImgAvatar,ImageView_Ava_1,ImageView_Ava_2,ImageView_Ava_3,ImageView_Ava_4,ImageView_Ava_5,ImageView_Ava_6,ImageView_Ava_7,ImageView_Ava_8,ImageView_Ava_9,ImageView_Ava_10,ImageView_Ava_11,ImageView_Ava_12,ImageView_Ava_13,ImageView_Ava_14,ImageView_Ava_15;
	private ImageView ImageView_Ava_f_1,ImageView_Ava_f_2,ImageView_Ava_f_3,ImageView_Ava_f_4,ImageView_Ava_f_5,ImageView_Ava_f_6,ImageView_Ava_f_7,ImageView_Ava_f_8,ImageView_Ava_f_9,ImageView_Ava_f_10,ImageView_Ava_f_11,ImageView_Ava_f_12,ImageView_Ava_f_13,ImageView_Ava_f_14,ImageView_Ava_f_15;
	private ImageView ImageView_Ava_fit_1,ImageView_Ava_fit_2,ImageView_Ava_fit_3,ImageView_Ava_fit_4,ImageView_Ava_fit_5,ImageView_Ava_fit_6,ImageView_Ava_fit_7,ImageView_Ava_fit_8,ImageView_Ava_fit_9,ImageView_Ava_fit_10,ImageView_Ava_fit_11,ImageView_Ava_fit_12,ImageView_Ava_fit_13,ImageView_Ava_fit_14,ImageView_Ava_fit_15;
	private ViewPager viewPager;
	private MyViewPagerAdapter myViewPagerAdapter;
	/**
	 * 1 or 2 as read from the log row. load_avatar shows the men_* set only for 2, so 1 and any
	 * unparsed value (left at 0) get the women_* set. Only 1 enables the nursing and pregnancy
	 * options.
	 */
	public int Usersex;
	private LinearLayout dotsLayout;
	private TextView[] dots;
	/**
	 * Pregnancy week as text; after load_wrist it holds the week advanced to today, and the
	 * dialog's seek bar overwrites it.
	 */
	private String pregnancy_week="1";
	private Date dateSet;
	/**
	 * Avatar_dialog is rebuilt on each avatar tap and closed by setOnListenerAvatar. dialog_ask is
	 * reused by both the delete and exit confirmations.
	 */
	private Dialog Avatar_dialog,dialog_ask,dialog_setting;
	private PrefManager_Workout_Load prefManager_workout_load;
	private SessionManager session;
	/**
	 * Both editors and both preference handles point at the same default SharedPreferences; the
	 * ramadan key goes through mana_*, the lock_screen keys through mState_*.
	 */
	private SharedPreferences.Editor mana_editor,mState_editor;
	private SharedPreferences mana_setting,mState;
	private DatabaseHandler_workout workout_db;
	
	/**
	 * Kept as a final field so anonymous listeners can build dialogs without writing
	 * Registered.this.
	 */
	final Context context = this;

	/**
	 * One progress dialog shared by both sync methods; each shows it before posting and dismisses
	 * it in the response handlers.
	 */
	ProgressDialog prgDialog;
	public String strWeekDay = "";
	public String strMonth = "";
	/**
	 * UpdateLogs receives both databases and writes one field of one log row per call.
	 */
	UpdateLogsClass Uplogs = new UpdateLogsClass();
	DatabaseHandler_User db = new DatabaseHandler_User(this);
	HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Log database: supplies today's row and the latest row, sync flags, pending counts and the
	 * JSON payloads for upload.
	 */
	DBController db_logs = new DBController(this);
	HashMap<String, String> logs = new HashMap<String, String>();
	private static final String TAG = "Registered";
	/**
	 * Response key read by both delete tasks; only the string value 1 lets the chain continue.
	 */
	private static String KEY_SUCCESS = "success";
	
	/**
	 * Sets up the whole screen. It needs a log row for today (its id must parse as an integer),
	 * the latest log row, and a user row with "created_persian" in "Y-M-D time" form. Initial
	 * values are restored before the listeners that would otherwise save them are attached, except
	 * for the checkboxes, whose listeners are guarded against re-adding tokens.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registered);
		// Shamsi date string used as the key for today's log row.
		ShamsiDate=PersianDate.getCurrentShamsidate();
		MiladiDate = new Date();
		// Date.getYear counts from 1900 and getMonth from 0, so 5 March 2024 gives "2024/3/5" with
		// no zero padding; the pregnancy token later stores this unpadded form.
		miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();
		
		// Formats the current time and only prints it to standard output.
		Date now = Calendar.getInstance().getTime();
		DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getDefault());
		String strDate = dateFormat.format(now);
		System.out.println(strDate);

		// Looks up the installed package so its versionName can be sent with every UpdateLogs call
		// as app_version.
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		app_version=info.versionName;
		// The same Shamsi date is passed as both range bounds to get today's row; its "id" becomes
		// id_temp.
		logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
		id_temp = Integer.valueOf(logs.get("id"));
		RadioBmr_0_reg = (RadioButton) findViewById(R.id.Radio_Bmr_0_reg);
		RadioBmr_1_reg = (RadioButton) findViewById(R.id.Radio_Bmr_1_reg);
		RadioBmr_2_reg = (RadioButton) findViewById(R.id.Radio_Bmr_2_reg);
		RadioBmr_3_reg = (RadioButton) findViewById(R.id.Radio_Bmr_3_reg);
		RadioBmr_4_reg = (RadioButton) findViewById(R.id.Radio_Bmr_4_reg);
		RadioBmr_5_reg = (RadioButton) findViewById(R.id.Radio_Bmr_5_reg);
		RadioGroupBmr_reg = (RadioGroup) findViewById(R.id.RadioGroupBmr_reg);
		TxtAct = (TextView) findViewById(R.id.TxtAct_reg);
		TextView_Height = (TextView) findViewById(R.id.TextView_Height_reg);
		TextView_Height_Number = (TextView) findViewById(R.id.TextView_Height_Number_reg);
		TextView_Height_Tag = (TextView) findViewById(R.id.TextView_Height_Tag_reg);
		TxtDateReg_sync = (TextView)findViewById(R.id.TxtDateReg_sync);
		Height_Seek = (SeekBar) findViewById(R.id.Height_Seek_reg);
		img_arrow_Height_R = (ImageView) findViewById(R.id.img_arrow_Height_R_reg);
		img_arrow_Height_L = (ImageView) findViewById(R.id.img_arrow_Height_L_reg);
		Txt_milkCheck = (TextView)findViewById(R.id.TxtReg_milk);
		Txt_ramadan = (TextView)findViewById(R.id.TxtReg_ramadan);
		Txt_milk_food = (TextView)findViewById(R.id.TxtReg_milk_food);
		Txt_lock_screen_title=  (TextView)findViewById(R.id.TxtReg_lock_screen);
		Txt_lock_screen_setting = (TextView)findViewById(R.id.TxtReg_lock_screen_setting);
		Txt_pregnancy_title = (TextView)findViewById(R.id.TxtReg_pregnancy);
		Txt_pregnancy_setting = (TextView)findViewById(R.id.TxtReg_pregnancy_setting);
		Txt_username_setting  = (TextView)findViewById(R.id.TxtReg_username_setting);
		milkCheck= (CheckBox)findViewById(R.id.CheckBox_milk_reg);
		ramadan_check= (CheckBox)findViewById(R.id.CheckBox_ramadan_reg);
		milk_food_check= (CheckBox)findViewById(R.id.CheckBox_milk_food_reg);
		lock_screen_check= (CheckBox)findViewById(R.id.CheckBox_lock_screen_reg);
		pregnancy_check= (CheckBox)findViewById(R.id.CheckBox_pregnancy_reg);
		username = (TextView) findViewById(R.id.TxtUsername_user);
		phone = (TextView) findViewById(R.id.TxtPhone_user);
		email = (TextView) findViewById(R.id.TxtEmail_User);
		created_at = (TextView) findViewById(R.id.TxtDateReg_User);
		SelectedDate = (TextView)findViewById(R.id.TxtDate_user);
		TextView lable_sex = (TextView)findViewById(R.id.TextView_Sex_User);
		TextView lable_avatar = (TextView)findViewById(R.id.TextView_Avatar_User);
		final ImageView imgSex = (ImageView) findViewById(R.id.ImageView_Sex_User);
		ImgAvatar = (ImageView) findViewById(R.id.ImageView_Avatar_User);
		txt_sync = (TextView) findViewById(R.id.Txt_sync);
		TextView btnBack = (TextView) findViewById(R.id.Button_Back_User);
		TextView btn_delete = (TextView) findViewById(R.id.Button_delete_User);
		Button btnLogout =  (Button) findViewById(R.id.Button_ChangePass_Reged);
		Button btnExit =  (Button) findViewById(R.id.Button_Exit);
		// Blinking animation that if_sync starts on the sync icon while data is unsynced.
		alert_anim =  AnimationUtils.loadAnimation(this, R.anim.alet);
		workout_db = new DatabaseHandler_workout(getApplicationContext());
		// Both preference handles come from the same default store, so a key written through one
		// is visible through the other.
		mana_setting=PreferenceManager.getDefaultSharedPreferences(context);
		mana_editor=mana_setting.edit();
		mState = PreferenceManager.getDefaultSharedPreferences(context);
		mState_editor=mState.edit();
		// Custom fonts loaded from the app assets: Yekan for text, Icon for glyph-style buttons.
		Yekan=Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
		Icon=Typeface.createFromAsset(getAssets(), "files/socicon.ttf");
		
		// The user row supplies uid (sent by the log-delete task) and email (sent by the
		// user-delete task).
		user = db.getUserDetails();
		unique_id=user.get("uid");
		String username_st = user.get("username");
		email_adsress = user.get("email");

		username.setTypeface(Yekan);
		phone.setTypeface(Yekan);
		email.setTypeface(Yekan);
		created_at.setTypeface(Yekan);
		btnBack.setTypeface(Icon);
		btn_delete.setTypeface(Yekan);
		btnLogout.setTypeface(Yekan);
		btnExit.setTypeface(Yekan);
		SelectedDate.setTypeface(Yekan);
		lable_sex.setTypeface(Yekan);
		lable_avatar.setTypeface(Yekan);
		TxtAct.setTypeface(Yekan);
		Txt_milkCheck.setTypeface(Yekan);
		Txt_ramadan.setTypeface(Yekan);
		Txt_milk_food.setTypeface(Yekan);
		Txt_lock_screen_title.setTypeface(Yekan);
		Txt_lock_screen_setting.setTypeface(Icon);
		Txt_pregnancy_title.setTypeface(Yekan);
		Txt_pregnancy_setting.setTypeface(Icon);
		Txt_username_setting.setTypeface(Icon);
		txt_sync.setTypeface(Icon);
		TxtDateReg_sync.setTypeface(Yekan);
		TextView_Height.setTypeface(Yekan);
		TextView_Height_Number.setTypeface(Yekan);
		TextView_Height_Tag.setTypeface(Yekan);
	
		// The user row is read again here; logs is then replaced by the latest log row, so sex,
		// avatar, height, act and challenge below come from that row while id_temp still points at
		// today's row.
		user = db.getUserDetails();
		logs = db_logs.getLogsDetails_last();
		MiladiDate = new Date();
		miladiDate_st = (MiladiDate.getYear() + 1900) + "/" + (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();
		// Splits the unpadded date and pads month and day; for example "2024/3/5" becomes
		// "2024/03/05".
		String[] splited_date = miladiDate_st.split("/");
		String miladi_year = splited_date[0];
		String miladi_month = splited_date[1];
		String miladi_day = splited_date[2];

		if (miladi_month.length() == 1) {
			miladi_month = "0" + miladi_month;
		}
		if (miladi_day.length() == 1) {
			miladi_day = "0" + miladi_day;
		}
		miladi_st_complete = miladi_year + "/" + miladi_month + "/" + miladi_day;
		// Read by the edit-sync handler; the value "new_ch" suppresses the extra challenge upload.
		challenge = logs.get("challenge");
		
		// Nursing option. It is available only when Usersex is 1 and gates the food option below.
		milkCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// The flag check keeps the token from being appended twice when load_first
					// calls setChecked(true) with milk_baby already true, because the listener
					// also fires for programmatic changes.
					if (!milk_baby) {
						Uplogs.UpdateLogs(db, db_logs, "wrist", wrist+ ":"+"milk_baby", app_version,  true, id_temp, false);
						wrist = wrist+ ":"+"milk_baby";
					}
					milk_baby = true;
					milk_food_check.setEnabled(true);
					Txt_milk_food.setTextColor(getResources().getColor(R.color.Gray_1));
					milk_food_check.setAlpha(1);
				} else {
					milk_baby = false;
					write_wrist("milk_baby", "");
					milk_food_check.setEnabled(false);
					Txt_milk_food.setTextColor(getResources().getColor(R.color.Gray_6));
					milk_food_check.setAlpha((float)0.3);
				}

			}
		});
		
		// Same append-once and remove pattern as the nursing box, for the food_baby token.
		milk_food_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (!food_baby) {
						Uplogs.UpdateLogs(db, db_logs, "wrist", wrist+ ":"+"food_baby", app_version,  true, id_temp, false);
						wrist = wrist+ ":"+"food_baby";
					}
					food_baby = true;
				} else {
					food_baby = false;
					write_wrist("food_baby", "");
				}

			}
		});
		
		
		// Checking the pregnancy box only enables its settings icon; pregnancy becomes true when
		// the dialog's accept button is pressed.
		pregnancy_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					Txt_pregnancy_setting.setEnabled(true);
					Txt_pregnancy_setting.setTextColor(getResources().getColor(R.color.Gray_1));
					// Skips the dialog when the state was restored by load_first with pregnancy
					// already true.
					if(!pregnancy){
						dialog_show_setting();
					}
					
				} else {
					// Clears the flag and removes the pregnancy token, including its stored date,
					// week and count.
					pregnancy = false;
					Txt_pregnancy_setting.setEnabled(false);
					Txt_pregnancy_setting.setTextColor(getResources().getColor(R.color.Gray_6));
					write_wrist("pregnancy", "");
				}

			}
		});
		// The choice is only stored as the boolean "ramadan" preference, which load_first reads
		// back on resume.
		ramadan_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ramadan = true;
					mana_editor.putBoolean("ramadan", true);
					mana_editor.commit();
				} else {
					ramadan = false;
					mana_editor.putBoolean("ramadan", false);
					mana_editor.commit();
				}

			}
		});
		
		// Lock-screen switch. "null" is the default that marks no stored lock_screen value.
		lock_screen_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							String pass_setting = mState.getString("lock_screen", "null");
							// With no stored value, turning it on opens lock_screen to create one
							// instead of setting lock_screen_on here; load_first then shows it on
							// only if both the value and the flag are present.
							if(pass_setting.equalsIgnoreCase("null")){
								Intent i = new Intent(Registered.this, lock_screen.class);
								startActivity(i);
							}
							else{
								// With a value already stored, only the on/off flag is toggled.
								mState_editor.putBoolean("lock_screen_on", true);
								mState_editor.commit();
							}
							
						} 
						else {
							mState_editor.putBoolean("lock_screen_on", false);
							mState_editor.commit();
						}
		
					}
				});
		
		// Opens lock_screen with lock_screen_edit set to true, for changing the existing setting.
		Txt_lock_screen_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Registered.this, lock_screen.class).putExtra("lock_screen_edit", true);
				startActivity(i);
			}
		});
		
		// Reopens the pregnancy dialog; it is enabled only while the pregnancy box is checked and
		// Usersex is 1.
		Txt_pregnancy_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_show_setting();
			}
		});
		
		Txt_username_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Registered.this, ChangeName.class);
				startActivity(i);
			}
		});
				
		// The sync icon runs the insert upload if the new-rows status is false and the edit upload
		// if the edited-rows status is false; both can run on one tap.
		txt_sync.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!db_logs.getSyncStatus()) {
					syncSQLiteMySQLDB();
				}
				if (!db_logs.getSyncStatus_edit()) {
					syncSQLiteMySQLDB_edit();
				}
			}
		});
		
		// If the value is missing or not numeric the exception is swallowed and Usersex keeps its
		// default 0, which takes the else branch below.
		try {
		Usersex = Integer.parseInt(logs.get("sex"));
		}
		catch (Exception e) {
		}
		// Usersex 1 enables nursing and pregnancy at full opacity; any other value disables them
		// and shows them faded.
		if (Usersex == 1) {
			imgSex.setImageResource(R.drawable.sex_1);
			milkCheck.setEnabled(true);
			Txt_milkCheck.setTextColor(getResources().getColor(R.color.Gray_1));
			milkCheck.setAlpha(1);
			pregnancy_check.setEnabled(true);
			Txt_pregnancy_title.setTextColor(getResources().getColor(R.color.Gray_1));
			pregnancy_check.setAlpha(1);
		} else {
			imgSex.setImageResource(R.drawable.sex_2);
			milkCheck.setEnabled(false);
			milk_food_check.setEnabled(false);
			pregnancy_check.setEnabled(false);
			Txt_milkCheck.setTextColor(getResources().getColor(R.color.Gray_6));
			Txt_milk_food.setTextColor(getResources().getColor(R.color.Gray_6));
			Txt_pregnancy_title.setTextColor(getResources().getColor(R.color.Gray_6));
			milkCheck.setAlpha((float) 0.3);
			milk_food_check.setAlpha((float)0.3);
			pregnancy_check.setAlpha((float)0.3);
		}
		// The stored avatar name is turned into a drawable id with getIdentifier; avatar names
		// saved by setOnListenerAvatar match drawable names, which makes this lookup work. Any
		// failure leaves the layout's default image.
		try {
			String avatar_path = "drawable/"+ logs.get("avatar").toString();
			int avatar_id = getResources().getIdentifier(avatar_path, null, getPackageName());
			ImgAvatar.setImageResource(avatar_id);
		}
		catch (Exception e) {
		}
		// Height is kept as a string. Seek progress is height minus 80, so 170 sets progress 90;
		// the listener adds the 80 back.
		height=logs.get("height");
		Height_Seek.setProgress(Integer.valueOf(height)-80);
		TextView_Height_Number.setText(height);
		// Maps the stored activity level 0 to 5 onto its radio button. This runs before the group
		// listener is attached at the end of onCreate, so restoring does not write "act" again.
		switch (Integer.valueOf(logs.get("act"))) {
		case 0:
			RadioBmr_0_reg.setChecked(true);
			break;

		case 1:
			RadioBmr_1_reg.setChecked(true);
			break;

		case 2:
			RadioBmr_2_reg.setChecked(true);
			break;

		case 3:
			RadioBmr_3_reg.setChecked(true);
			break;

		case 4:
			RadioBmr_4_reg.setChecked(true);
			break;

		case 5:
			RadioBmr_5_reg.setChecked(true);
			break;

		default:
			break;
		}

		// created_persian must contain a space and two dashes, for example "1402-05-10 12:30:00",
		// which is shown as 1402/05/10.
		String[] date_s = user.get("created_persian").split(" ");
		String created_date = date_s[0];
		String Created_time = date_s[1];
		String[] spliting = created_date.split("-");
		String year = spliting[0];
		String month = spliting[1];
		String day = spliting[2];

		created_at.setText("تاریخ ثبت نام: " + year + "/" + month + "/" + day);

		// Not cancelable, so the screen stays blocked until a sync response dismisses it.
		prgDialog = new ProgressDialog(this);
		prgDialog.setMessage("لطفا کمی صبر کنید ...");
		prgDialog.setCancelable(false);
		
		// Each radio button has its own Animation instance, so starting one button's animation
		// does not restart another's.
		final Animation ImageButton_Sex = AnimationUtils.loadAnimation(this, R.anim.image_button);
		final Animation ImageButton_Avatar = AnimationUtils.loadAnimation(this, R.anim.image_button);
		final Animation WSeekBar_Number = AnimationUtils.loadAnimation(this, R.anim.seekbar_number);
		Animation WseekBar_Number_Out = AnimationUtils.loadAnimation(this, R.anim.seekbar_number_out);
		final Animation HSeekBar_Number = AnimationUtils.loadAnimation(this, R.anim.seekbar_number);
		final Animation HseekBar_Number_Out = AnimationUtils.loadAnimation(this, R.anim.seekbar_number_out);
		final Animation ImageButton_Avatar_Radio_0 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		final Animation ImageButton_Avatar_Radio_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		final Animation ImageButton_Avatar_Radio_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		final Animation ImageButton_Avatar_Radio_3 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		final Animation ImageButton_Avatar_Radio_4 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		final Animation ImageButton_Avatar_Radio_5 = AnimationUtils.loadAnimation(this, R.anim.image_button);


		// Seek bar
		Height_Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Inverse of the mapping in onCreate: progress 90 shows and stores "170".
						// This also runs for arrow taps and for setProgress calls.
						height=String.valueOf(progress + 80);
						TextView_Height_Number.setText(height);
					}

					// On touch, fades the step arrows in to 0.2 alpha; fillAfter keeps them at
					// that alpha after the 500 ms fade.
					public void onStartTrackingTouch(SeekBar seekBar) {
						TextView_Height_Number.startAnimation(HSeekBar_Number);

						AlphaAnimation fadeOut_arraw = new AlphaAnimation(0.0f, 0.2f);
						fadeOut_arraw.setDuration(500);
						fadeOut_arraw.setFillAfter(true);
						fadeOut_arraw.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								img_arrow_Height_R.setVisibility(View.VISIBLE);
								img_arrow_Height_L.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAnimationEnd(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						img_arrow_Height_R.startAnimation(fadeOut_arraw);
						img_arrow_Height_L.startAnimation(fadeOut_arraw);

					}

					// On release, installs the ±1 arrow click listeners, schedules the arrows to
					// fade out after 4 s, and saves the height.
					public void onStopTrackingTouch(SeekBar seekBar) {
						TextView_Height_Number.startAnimation(HseekBar_Number_Out);
						// Each arrow tap moves progress by one, i.e. 1 cm. The change reaches the
						// log only through a later onStopTrackingTouch.
						img_arrow_Height_R.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Height_Seek.setProgress(Height_Seek.getProgress()+1);
							}
						});
						img_arrow_Height_L.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Height_Seek.setProgress(Height_Seek.getProgress()-1);
							}
						});
						// Fades from 0.2 back to 0 after a 4000 ms start offset; the end callback
						// hides and clears the arrows so they stop taking space in the draw pass.
						AlphaAnimation fadeOut_arraw = new AlphaAnimation(0.2f, 0.0f);
						fadeOut_arraw.setDuration(500);
						fadeOut_arraw.setFillAfter(true);
						fadeOut_arraw.setStartOffset(4000);
						fadeOut_arraw.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								img_arrow_Height_R.setVisibility(View.INVISIBLE);
								img_arrow_Height_L.setVisibility(View.INVISIBLE);
								img_arrow_Height_R.clearAnimation();
								img_arrow_Height_L.clearAnimation();
								
							}
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						img_arrow_Height_L.startAnimation(fadeOut_arraw);
						img_arrow_Height_R.startAnimation(fadeOut_arraw);
						// Writes the height as soon as the finger lifts, then refreshes the sync
						// indicator because the row now has an unsynced edit.
						Uplogs.UpdateLogs(db, db_logs, "height", height, app_version,  true, id_temp, false);
						if_sync();
					}
				});

		// Each radio case animates its button, shows a description toast and writes the level
		// digit 0 to 5 as "act".
		RadioGroupBmr_reg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {

				case R.id.Radio_Bmr_0_reg:
					RadioBmr_0_reg.startAnimation(ImageButton_Avatar_Radio_0);
					MyToast("محاسبه دستی متابولیسم");
					Uplogs.UpdateLogs(db, db_logs, "act", "0", app_version,  true, id_temp, false);
					if_sync();

					break;
				case R.id.Radio_Bmr_1_reg:
					RadioBmr_1_reg.startAnimation(ImageButton_Avatar_Radio_1);
					MyToast("کارهای روزانه معمولی و بدون فعالیت");
					Uplogs.UpdateLogs(db, db_logs, "act", "1", app_version,  true, id_temp, false);
					if_sync();
					
					break;

				case R.id.Radio_Bmr_2_reg:
					RadioBmr_2_reg.startAnimation(ImageButton_Avatar_Radio_2);
					MyToast("تمرینات سبک ورزشی، 2 روز در هفته");
					Uplogs.UpdateLogs(db, db_logs, "act", "2", app_version,  true, id_temp, false);
					if_sync();
					break;

				case R.id.Radio_Bmr_3_reg:
					RadioBmr_3_reg.startAnimation(ImageButton_Avatar_Radio_3);
					MyToast("تمرینات ورزشی متوسط، 3 تا 5 بار در هفته");
					Uplogs.UpdateLogs(db, db_logs, "act", "3", app_version,  true, id_temp, false);
					if_sync();
					
					break;

				case R.id.Radio_Bmr_4_reg:
					RadioBmr_4_reg.startAnimation(ImageButton_Avatar_Radio_4);
					MyToast("تمرینات ورزشی سخت به صورت روزانه");
					Uplogs.UpdateLogs(db, db_logs, "act", "4", app_version,  true, id_temp, false);
					if_sync();
					
					break;

				case R.id.Radio_Bmr_5_reg:
					RadioBmr_5_reg.startAnimation(ImageButton_Avatar_Radio_5);
					MyToast("تمرینات ورزشی خیلی سخت و حرفه ای یا شغل پر تحرک");
					Uplogs.UpdateLogs(db, db_logs, "act", "5", app_version,  true, id_temp, false);
					if_sync();
					break;

				default:
					break;

				}

			}
		});

		// Builds a fresh avatar dialog with a three-page ViewPager each time the avatar is tapped;
		// pages are filled by MyViewPagerAdapter through load_avatar.
		ImgAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Avatar_dialog = new Dialog(context);
				Avatar_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Avatar_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				Avatar_dialog.setContentView(R.layout.avatar_tab);
				viewPager = (ViewPager) Avatar_dialog.findViewById(R.id.view_pager);
				dotsLayout = (LinearLayout) Avatar_dialog.findViewById(R.id.layoutDots);
				// Page order fixes the meaning of positions in instantiateItem and load_avatar: 0
				// is the sex-dependent set, 1 the fruit set, 2 the fitness set.
				layouts = new int[] {R.layout.avatar_select,R.layout.avatar_select_fruit,R.layout.avatar_select_fitness, };
				// dotsLayout must be bound before this call because addBottomDots rebuilds its
				// children.
				addBottomDots(0);
				myViewPagerAdapter = new MyViewPagerAdapter();
				viewPager.setAdapter(myViewPagerAdapter);
				viewPager.setOnPageChangeListener(viewPagerPageChangeListener);
				Avatar_dialog.show();
				ImgAvatar.startAnimation(ImageButton_Avatar);
				// Raised after show so the next load_avatar call plays the staggered animation
				// once and then clears it.
				avatar_firs_load=true;
			}
		});

		// Toggles between sex 1 and 2, writing the new sex and a matching default avatar (women_4
		// or men_4) to the log.
		imgSex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to 2 also disables the nursing and pregnancy controls and overwrites
				// the stored wrist string with a fixed literal, which drops any option tokens from
				// the row.
				if (Usersex == 1) {
					Usersex = 2;
					Uplogs.UpdateLogs(db, db_logs, "sex", "2", app_version,  true, id_temp, false);
					imgSex.setImageResource(R.drawable.sex_2);
					ImgAvatar.setImageResource(R.drawable.men_4);
					Uplogs.UpdateLogs(db, db_logs, "avatar", "men_4", app_version,  true, id_temp, false);
					ImgAvatar.startAnimation(ImageButton_Avatar);
					milkCheck.setEnabled(false);
					milk_food_check.setEnabled(false);
					pregnancy_check.setEnabled(false);
					Txt_milkCheck.setTextColor(getResources().getColor(R.color.Gray_6));
					Txt_milk_food.setTextColor(getResources().getColor(R.color.Gray_6));
					Txt_pregnancy_title.setTextColor(getResources().getColor(R.color.Gray_6));
					Txt_pregnancy_setting.setTextColor(getResources().getColor(R.color.Gray_6));
					Txt_pregnancy_setting.setEnabled(false);
					milkCheck.setAlpha((float) 0.3);
					milk_food_check.setAlpha((float)0.3);
					pregnancy_check.setAlpha((float)0.3);
					Uplogs.UpdateLogs(db, db_logs, "wrist", "0-b-b-b-b-b-b-b-b-b", app_version,  true, id_temp, false);
				} else {
					// Switching to 1 re-enables nursing and pregnancy; the food option stays
					// disabled until nursing is checked.
					Usersex = 1;
					Uplogs.UpdateLogs(db, db_logs, "sex", "1", app_version,  true, id_temp, false);
					imgSex.setImageResource(R.drawable.sex_1);
					ImgAvatar.setImageResource(R.drawable.women_4);
					Uplogs.UpdateLogs(db, db_logs, "avatar", "women_4", app_version,  true, id_temp, false);
					ImgAvatar.startAnimation(ImageButton_Avatar);
					milkCheck.setEnabled(true);
					Txt_milkCheck.setTextColor(getResources().getColor(R.color.Gray_1));
					milkCheck.setAlpha(1);
					pregnancy_check.setEnabled(true);
					Txt_pregnancy_title.setTextColor(getResources().getColor(R.color.Gray_1));
					Txt_pregnancy_setting.setTextColor(getResources().getColor(R.color.Gray_1));
					Txt_pregnancy_setting.setEnabled(true);
					pregnancy_check.setAlpha(1);
				}
				if_sync();
				imgSex.startAnimation(ImageButton_Sex);
			}
		});

		// Opens a three-wheel Shamsi birthday picker; the chosen date is saved as "age" but
		// if_sync is not called here.
		SelectedDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.data_picker);
				Button Button_Select_Date = (Button) dialog.findViewById(R.id.Button_Select_Date);
				numPicker_1 = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
				numPicker_2 = (NumberPicker) dialog.findViewById(R.id.numberPicker2);
				numPicker_3 = (NumberPicker) dialog.findViewById(R.id.numberPicker3);
				
				setNumberPickerTextColor(numPicker_1, Yekan,getResources().getColor(R.color.Gray_7));
				setNumberPickerTextColor(numPicker_2, Yekan,getResources().getColor(R.color.Gray_7));
				setNumberPickerTextColor(numPicker_3, Yekan,getResources().getColor(R.color.Gray_7));
				Button_Select_Date.setTypeface(Yekan);
				
				// Years 1295 to 1495, month index 0 to 11 and day 1 to 31; the day range is not
				// adjusted to the chosen month.
				numPicker_1.setMinValue(1295);
				numPicker_1.setMaxValue(1495);
				numPicker_2.setMinValue(0);
				numPicker_2.setMaxValue(11);
				numPicker_3.setMinValue(1);
				numPicker_3.setMaxValue(31);
				// Initial wheel position is year 1364, month index 7 (the eighth name in the list)
				// and day 17.
				numPicker_1.setValue(1364);
				numPicker_2.setValue(7);
				numPicker_3.setValue(17);
				setDividerColor(numPicker_1);
				setDividerColor(numPicker_2);
				setDividerColor(numPicker_3);
				
				// Month names are shown in place of the indexes 0 to 11, and s_month stores the
				// name rather than the number.
				final String[] values = { "فروردین", "اردیبهشت", "خرداد", "تیر",
										  "مرداد", "شهریور", "مهر", "آبان", "آذر",
										  "دی", "بهمن", "اسفند" };
				numPicker_2.setDisplayedValues(values);
				// Seeds the selection from the wheels, so pressing select without moving them
				// stores the initial date.
				s_year = Integer.toString(numPicker_1.getValue());
				s_month = values[numPicker_2.getValue()];
				s_day = Integer.toString(numPicker_3.getValue());
				
				numPicker_1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
	
					@Override
					public void onValueChange(NumberPicker picker, int oldVal,
							int newVal) {
						s_year = Integer.toString(newVal);
					}
	
				});
	
				numPicker_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
	
					@Override
					public void onValueChange(NumberPicker picker, int oldVal,
							int newVal) {
						s_month = values[newVal];
					}
				});
				numPicker_3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
	
					@Override
					public void onValueChange(NumberPicker picker, int oldVal,
							int newVal) {
						s_day = Integer.toString(newVal);
					}
				});
	
				Button_Select_Date.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds the display string from day, month name and year, for example day
						// 17, the eighth month name and 1364, and stores the same string as "age".
						birthday = " " + s_day + "  " + s_month + " ماه  "
								+ s_year;
						SelectedDate.setText("تاریخ تولد:   " + birthday);
						Uplogs.UpdateLogs(db, db_logs, "age", birthday, app_version,  true, id_temp, false);
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		
		// Exit asks for confirmation first; confirming runs logoutUser.
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_ask();
			}
		});
		
		// The back button only closes this activity; edits were already written as they were made.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Despite the variable name, this button opens ChangePassword.
		btnLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Registered.this, ChangePassword.class);
				startActivity(i);
			}
		});
	}

	/**
	 * View pager adapter
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		/**
		 * Pager adapter for the avatar dialog. Pages are inflated from layouts on demand, and each
		 * page's image views are stored in the activity's ImageView_Ava* fields so load_avatar can
		 * fill them.
		 */
		private LayoutInflater layoutInflater;

		public MyViewPagerAdapter() {
		}

		/**
		 * Inflates the page, binds its 15 image views to the activity fields for that position,
		 * then calls load_avatar to set images and click listeners before adding the view to the
		 * container.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(layouts[position], container, false);
			// If the pager builds a page again, the fields are overwritten with the new views, so
			// they follow the most recently built copy of each page.
			if (position == 0) {
				ImageView_Ava_1 = (ImageView) view.findViewById(R.id.ImageView_Ava_1);
				ImageView_Ava_2 = (ImageView) view.findViewById(R.id.ImageView_Ava_2);
				ImageView_Ava_3 = (ImageView) view.findViewById(R.id.ImageView_Ava_3);
				ImageView_Ava_4 = (ImageView) view.findViewById(R.id.ImageView_Ava_4);
				ImageView_Ava_5 = (ImageView) view.findViewById(R.id.ImageView_Ava_5);
				ImageView_Ava_6 = (ImageView) view.findViewById(R.id.ImageView_Ava_6);
				ImageView_Ava_7 = (ImageView) view.findViewById(R.id.ImageView_Ava_7);
				ImageView_Ava_8 = (ImageView) view.findViewById(R.id.ImageView_Ava_8);
				ImageView_Ava_9 = (ImageView) view.findViewById(R.id.ImageView_Ava_9);
				ImageView_Ava_10 = (ImageView) view.findViewById(R.id.ImageView_Ava_10);
				ImageView_Ava_11 = (ImageView) view.findViewById(R.id.ImageView_Ava_11);
				ImageView_Ava_12 = (ImageView) view.findViewById(R.id.ImageView_Ava_12);
				ImageView_Ava_13 = (ImageView) view.findViewById(R.id.ImageView_Ava_13);
				ImageView_Ava_14 = (ImageView) view.findViewById(R.id.ImageView_Ava_14);
				ImageView_Ava_15 = (ImageView) view.findViewById(R.id.ImageView_Ava_15);
				

			}
			else if (position == 1) {
				ImageView_Ava_f_1 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_1);
				ImageView_Ava_f_2 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_2);
				ImageView_Ava_f_3 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_3);
				ImageView_Ava_f_4 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_4);
				ImageView_Ava_f_5 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_5);
				ImageView_Ava_f_6 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_6);
				ImageView_Ava_f_7 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_7);
				ImageView_Ava_f_8 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_8);
				ImageView_Ava_f_9 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_9);
				ImageView_Ava_f_10 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_10);
				ImageView_Ava_f_11 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_11);
				ImageView_Ava_f_12 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_12);
				ImageView_Ava_f_13 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_13);
				ImageView_Ava_f_14 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_14);
				ImageView_Ava_f_15 = (ImageView) view.findViewById(R.id.ImageView_Ava_f_15);
			}
			else if (position == 2) {
				ImageView_Ava_fit_1 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_1);
				ImageView_Ava_fit_2 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_2);
				ImageView_Ava_fit_3 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_3);
				ImageView_Ava_fit_4 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_4);
				ImageView_Ava_fit_5 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_5);
				ImageView_Ava_fit_6 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_6);
				ImageView_Ava_fit_7 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_7);
				ImageView_Ava_fit_8 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_8);
				ImageView_Ava_fit_9 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_9);
				ImageView_Ava_fit_10 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_10);
				ImageView_Ava_fit_11 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_11);
				ImageView_Ava_fit_12 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_12);
				ImageView_Ava_fit_13 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_13);
				ImageView_Ava_fit_14 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_14);
				ImageView_Ava_fit_15 = (ImageView) view.findViewById(R.id.ImageView_Ava_fit_15);
			}
			load_avatar(position);
			container.addView(view);
			return view;
		}

		/**
		 * Three pages, matching the layouts array.
		 */
		@Override
		public int getCount() {
			return layouts.length;
		}

		/**
		 * Pages are identified by their root View, which instantiateItem returns as the key.
		 */
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}
	}

	/**
	 * Only page selection matters here; it moves the highlighted dot.
	 */
	ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			addBottomDots(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * Rebuilds one bullet TextView per page. Both color arrays are indexed by the current page, so
	 * they need at least layouts.length entries.
	 */
	private void addBottomDots(int currentPage) {
		dots = new TextView[layouts.length];

		int[] colorsActive = getResources().getIntArray(R.array.array_dot_active_dark);
		int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive_dark);

		dotsLayout.removeAllViews();
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new TextView(this);
			dots[i].setText(Html.fromHtml("&#8226;"));
			dots[i].setTextSize(35);
			dots[i].setTextColor(colorsInactive[currentPage]);
			dotsLayout.addView(dots[i]);
		}
		// After all dots get the inactive color of the current page, only the current one is
		// switched to the active color.
		if (dots.length > 0)
			dots[currentPage].setTextColor(colorsActive[currentPage]);
	}

	/**
	 * Pager index offset from the current page, for example 1 while on page 0 gives 1.
	 */
	private int getItem(int i) {
		return viewPager.getCurrentItem() + i;
	}
	
	/**
	 * Fills the given page with images and click listeners. The first call after the dialog opens
	 * also runs the staggered scale-in on the page-0 views.
	 */
	private void load_avatar(int position){
		if(avatar_firs_load){
			Animation scaleIn = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
			Animation scaleIn2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
			Animation scaleIn3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
			Animation scaleIn4 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
			Animation scaleIn5 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
			Animation scaleIn6 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
			Animation scaleIn7 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
			// Several avatars share one Animation instance, so they pop in together; the groups
			// start 20, 50, 80, 110, 140, 170 and 200 ms after the animation begins, giving a
			// diagonal wave.
			ImageView_Ava_1.startAnimation(scaleIn);
			scaleIn.setStartOffset(20);
			ImageView_Ava_2.startAnimation(scaleIn2);
			scaleIn2.setStartOffset(50);
			ImageView_Ava_3.startAnimation(scaleIn3);
			scaleIn3.setStartOffset(80);
			ImageView_Ava_4.startAnimation(scaleIn2);
			ImageView_Ava_5.startAnimation(scaleIn3);
			ImageView_Ava_6.startAnimation(scaleIn4);
			scaleIn4.setStartOffset(110);
			ImageView_Ava_7.startAnimation(scaleIn3);
			ImageView_Ava_8.startAnimation(scaleIn4);
			ImageView_Ava_9.startAnimation(scaleIn5);
			scaleIn5.setStartOffset(140);
			ImageView_Ava_10.startAnimation(scaleIn4);
			ImageView_Ava_11.startAnimation(scaleIn5);
			ImageView_Ava_12.startAnimation(scaleIn6);
			scaleIn6.setStartOffset(170);
			ImageView_Ava_13.startAnimation(scaleIn5);
			ImageView_Ava_14.startAnimation(scaleIn6);
			ImageView_Ava_15.startAnimation(scaleIn7);
			scaleIn7.setStartOffset(200);
		}
		// Cleared whatever the position, so pages built later, such as on a swipe, appear without
		// animation.
		avatar_firs_load=false;
		// Position decides the image set: 1 is fruit, 2 is fitness, and otherwise (page 0) men for
		// Usersex 2 and women for any other value.
		if (position == 1) {
			ImageView_Ava_f_1.setImageResource(R.drawable.avatar_fruit_1);
			ImageView_Ava_f_2.setImageResource(R.drawable.avatar_fruit_2);
			ImageView_Ava_f_3.setImageResource(R.drawable.avatar_fruit_3);
			ImageView_Ava_f_4.setImageResource(R.drawable.avatar_fruit_4);
			ImageView_Ava_f_5.setImageResource(R.drawable.avatar_fruit_5);
			ImageView_Ava_f_6.setImageResource(R.drawable.avatar_fruit_6);
			ImageView_Ava_f_7.setImageResource(R.drawable.avatar_fruit_7);
			ImageView_Ava_f_8.setImageResource(R.drawable.avatar_fruit_8);
			ImageView_Ava_f_9.setImageResource(R.drawable.avatar_fruit_9);
			ImageView_Ava_f_10.setImageResource(R.drawable.avatar_fruit_10);
			ImageView_Ava_f_11.setImageResource(R.drawable.avatar_fruit_11);
			ImageView_Ava_f_12.setImageResource(R.drawable.avatar_fruit_12);
			ImageView_Ava_f_13.setImageResource(R.drawable.avatar_fruit_13);
			ImageView_Ava_f_14.setImageResource(R.drawable.avatar_fruit_14);
			ImageView_Ava_f_15.setImageResource(R.drawable.avatar_fruit_15);
			Avatar_dialog.show();
		}
		else if (position == 2) {
			ImageView_Ava_fit_1.setImageResource(R.drawable.avatar_fit_1);
			ImageView_Ava_fit_2.setImageResource(R.drawable.avatar_fit_2);
			ImageView_Ava_fit_3.setImageResource(R.drawable.avatar_fit_3);
			ImageView_Ava_fit_4.setImageResource(R.drawable.avatar_fit_4);
			ImageView_Ava_fit_5.setImageResource(R.drawable.avatar_fit_5);
			ImageView_Ava_fit_6.setImageResource(R.drawable.avatar_fit_6);
			ImageView_Ava_fit_7.setImageResource(R.drawable.avatar_fit_7);
			ImageView_Ava_fit_8.setImageResource(R.drawable.avatar_fit_8);
			ImageView_Ava_fit_9.setImageResource(R.drawable.avatar_fit_9);
			ImageView_Ava_fit_10.setImageResource(R.drawable.avatar_fit_10);
			ImageView_Ava_fit_11.setImageResource(R.drawable.avatar_fit_11);
			ImageView_Ava_fit_12.setImageResource(R.drawable.avatar_fit_12);
			ImageView_Ava_fit_13.setImageResource(R.drawable.avatar_fit_13);
			ImageView_Ava_fit_14.setImageResource(R.drawable.avatar_fit_14);
			ImageView_Ava_fit_15.setImageResource(R.drawable.avatar_fit_15);
		}
		else if (Usersex == 2) {
			ImageView_Ava_1.setImageResource(R.drawable.men_1);
			ImageView_Ava_2.setImageResource(R.drawable.men_2);
			ImageView_Ava_3.setImageResource(R.drawable.men_3);
			ImageView_Ava_4.setImageResource(R.drawable.men_4);
			ImageView_Ava_5.setImageResource(R.drawable.men_5);
			ImageView_Ava_6.setImageResource(R.drawable.men_6);
			ImageView_Ava_7.setImageResource(R.drawable.men_7);
			ImageView_Ava_8.setImageResource(R.drawable.men_8);
			ImageView_Ava_9.setImageResource(R.drawable.men_9);
			ImageView_Ava_10.setImageResource(R.drawable.men_10);
			ImageView_Ava_11.setImageResource(R.drawable.men_11);
			ImageView_Ava_12.setImageResource(R.drawable.men_12);
			ImageView_Ava_13.setImageResource(R.drawable.men_13);
			ImageView_Ava_14.setImageResource(R.drawable.men_14);
			ImageView_Ava_15.setImageResource(R.drawable.men_15);
			Avatar_dialog.show();
		} 
		else {
			ImageView_Ava_1.setImageResource(R.drawable.women_1);
			ImageView_Ava_2.setImageResource(R.drawable.women_2);
			ImageView_Ava_3.setImageResource(R.drawable.women_3);
			ImageView_Ava_4.setImageResource(R.drawable.women_4);
			ImageView_Ava_5.setImageResource(R.drawable.women_5);
			ImageView_Ava_6.setImageResource(R.drawable.women_6);
			ImageView_Ava_7.setImageResource(R.drawable.women_7);
			ImageView_Ava_8.setImageResource(R.drawable.women_8);
			ImageView_Ava_9.setImageResource(R.drawable.women_9);
			ImageView_Ava_10.setImageResource(R.drawable.women_10);
			ImageView_Ava_11.setImageResource(R.drawable.women_11);
			ImageView_Ava_12.setImageResource(R.drawable.women_12);
			ImageView_Ava_13.setImageResource(R.drawable.women_13);
			ImageView_Ava_14.setImageResource(R.drawable.women_14);
			ImageView_Ava_15.setImageResource(R.drawable.women_15);
			Avatar_dialog.show();
		}

		// The resource name passed with each view matches the drawable set on it, so the saved
		// avatar can be resolved by getIdentifier in onCreate.
		if (position == 1) {
			setOnListenerAvatar(ImageView_Ava_f_1,"avatar_fruit_1");
			setOnListenerAvatar(ImageView_Ava_f_2,"avatar_fruit_2");
			setOnListenerAvatar(ImageView_Ava_f_3,"avatar_fruit_3");
			setOnListenerAvatar(ImageView_Ava_f_4,"avatar_fruit_4");
			setOnListenerAvatar(ImageView_Ava_f_5,"avatar_fruit_5");
			setOnListenerAvatar(ImageView_Ava_f_6,"avatar_fruit_6");
			setOnListenerAvatar(ImageView_Ava_f_7,"avatar_fruit_7");
			setOnListenerAvatar(ImageView_Ava_f_8,"avatar_fruit_8");
			setOnListenerAvatar(ImageView_Ava_f_9,"avatar_fruit_9");
			setOnListenerAvatar(ImageView_Ava_f_10,"avatar_fruit_10");
			setOnListenerAvatar(ImageView_Ava_f_11,"avatar_fruit_11");
			setOnListenerAvatar(ImageView_Ava_f_12,"avatar_fruit_12");
			setOnListenerAvatar(ImageView_Ava_f_13,"avatar_fruit_13");
			setOnListenerAvatar(ImageView_Ava_f_14,"avatar_fruit_14");
			setOnListenerAvatar(ImageView_Ava_f_15,"avatar_fruit_15");
		} 
		else if (position == 2) {
			setOnListenerAvatar(ImageView_Ava_fit_1,"avatar_fit_1");
			setOnListenerAvatar(ImageView_Ava_fit_2,"avatar_fit_2");
			setOnListenerAvatar(ImageView_Ava_fit_3,"avatar_fit_3");
			setOnListenerAvatar(ImageView_Ava_fit_4,"avatar_fit_4");
			setOnListenerAvatar(ImageView_Ava_fit_5,"avatar_fit_5");
			setOnListenerAvatar(ImageView_Ava_fit_6,"avatar_fit_6");
			setOnListenerAvatar(ImageView_Ava_fit_7,"avatar_fit_7");
			setOnListenerAvatar(ImageView_Ava_fit_8,"avatar_fit_8");
			setOnListenerAvatar(ImageView_Ava_fit_9,"avatar_fit_9");
			setOnListenerAvatar(ImageView_Ava_fit_10,"avatar_fit_10");
			setOnListenerAvatar(ImageView_Ava_fit_11,"avatar_fit_11");
			setOnListenerAvatar(ImageView_Ava_fit_12,"avatar_fit_12");
			setOnListenerAvatar(ImageView_Ava_fit_13,"avatar_fit_13");
			setOnListenerAvatar(ImageView_Ava_fit_14,"avatar_fit_14");
			setOnListenerAvatar(ImageView_Ava_fit_15,"avatar_fit_15");
		} 
		else {
			// Same sex rule as the image selection above, so the listener names stay in line with
			// the images shown.
			if (Usersex == 2) {
				setOnListenerAvatar(ImageView_Ava_1,"men_1");
				setOnListenerAvatar(ImageView_Ava_2,"men_2");
				setOnListenerAvatar(ImageView_Ava_3,"men_3");
				setOnListenerAvatar(ImageView_Ava_4,"men_4");
				setOnListenerAvatar(ImageView_Ava_5,"men_5");
				setOnListenerAvatar(ImageView_Ava_6,"men_6");
				setOnListenerAvatar(ImageView_Ava_7,"men_7");
				setOnListenerAvatar(ImageView_Ava_8,"men_8");
				setOnListenerAvatar(ImageView_Ava_9,"men_9");
				setOnListenerAvatar(ImageView_Ava_10,"men_10");
				setOnListenerAvatar(ImageView_Ava_11,"men_11");
				setOnListenerAvatar(ImageView_Ava_12,"men_12");
				setOnListenerAvatar(ImageView_Ava_13,"men_13");
				setOnListenerAvatar(ImageView_Ava_14,"men_14");
				setOnListenerAvatar(ImageView_Ava_15,"men_15");
			} else {
				setOnListenerAvatar(ImageView_Ava_1,"women_1");
				setOnListenerAvatar(ImageView_Ava_2,"women_2");
				setOnListenerAvatar(ImageView_Ava_3,"women_3");
				setOnListenerAvatar(ImageView_Ava_4,"women_4");
				setOnListenerAvatar(ImageView_Ava_5,"women_5");
				setOnListenerAvatar(ImageView_Ava_6,"women_6");
				setOnListenerAvatar(ImageView_Ava_7,"women_7");
				setOnListenerAvatar(ImageView_Ava_8,"women_8");
				setOnListenerAvatar(ImageView_Ava_9,"women_9");
				setOnListenerAvatar(ImageView_Ava_10,"women_10");
				setOnListenerAvatar(ImageView_Ava_11,"women_11");
				setOnListenerAvatar(ImageView_Ava_12,"women_12");
				setOnListenerAvatar(ImageView_Ava_13,"women_13");
				setOnListenerAvatar(ImageView_Ava_14,"women_14");
				setOnListenerAvatar(ImageView_Ava_15,"women_15");
			}
		}
	}

	/**
	 * Takes a View so it can serve as an XML onClick handler; it only opens the delete
	 * confirmation.
	 */
	public void delete_user(View view) {
		dialog_delete();
	}
	
	/**
	 * First step of account deletion: removes the user's server-side logs by uid, then starts
	 * ProcessDeleteUser.
	 */
	private class ProcessDeleteLog extends AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog;

		/**
		 * Shows a cancelable progress dialog while the request runs.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Registered.this);
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setMessage("حذف اطلاعات ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		/**
		 * Runs off the UI thread; LogFunctions.deleteLog performs the request and returns its JSON
		 * reply.
		 */
		@Override
		protected JSONObject doInBackground(String... args) {
			LogFunctions logFunctions = new LogFunctions();
			JSONObject json = logFunctions.deleteLog(unique_id);
			return json;
		}
		/**
		 * The chain continues only when "success" parses to 1; a JSONException dismisses the
		 * dialog and stops the chain.
		 */
		@Override
		protected void onPostExecute(JSONObject json) {
			try {
				if (json.getString(KEY_SUCCESS) != null) {
					Log.d(TAG, "KEY_SUCCESS");
					if (Integer.parseInt(json.getString(KEY_SUCCESS)) == 1) {
						Log.d(TAG, "KEY_SUCCESS: 1");
						pDialog.dismiss();
						// The log dialog is dismissed before the user-delete task opens its own
						// dialog.
						new ProcessDeleteUser().execute();
					} 
				} else {
					MyToast("حذف اطلاعات ناموفق بود");
					Log.d(TAG, "NULL_KEY_SUCCESS");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				pDialog.dismiss();
			}
		}
	}
	
	/**
	 * Second step: deletes the account by email address, and on success logs out locally.
	 */
	private class ProcessDeleteUser extends AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog_user;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog_user = new ProgressDialog(Registered.this);
			pDialog_user.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog_user.setMessage("حذف حساب کاربری ...");
			pDialog_user.setIndeterminate(false);
			pDialog_user.setCancelable(true);
			pDialog_user.show();

		}

		/**
		 * Uses UserFunctions.deluser with the email read in onCreate.
		 */
		@Override
		protected JSONObject doInBackground(String... args) {
			UserFunctions userFunctions = new UserFunctions();
			JSONObject json = userFunctions.deluser(email_adsress);
			return json;
		}
		@Override
		protected void onPostExecute(JSONObject json) {
			try {
				if (json.getString(KEY_SUCCESS) != null) {
					if (Integer.parseInt(json.getString(KEY_SUCCESS)) == 1) {
						pDialog_user.dismiss();
						// Runs only after the server reports success 1, so local data is not wiped
						// when the account deletion fails.
						logoutUser();
					} 
				} else {
					MyToast("حذف حساب کاربری ناموفق بود");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				pDialog_user.dismiss();
			}
		}
	}
	
	/**
	 * Shows a short custom toast with the app font, placed at the bottom with an 80-pixel vertical
	 * offset.
	 */
	public void MyToast(String st){
		LayoutInflater inflater = getLayoutInflater();

		// Inflates toast_egg_layout, passing this activity's toast_layout_root view as the parent.
		View layout = inflater.inflate(R.layout.toast_egg_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(st);
		text.setTypeface(Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf"));

		Toast toast = new Toast(getApplicationContext());
		// The Toast is built on the application context, so it does not depend on this activity's
		// window.
		toast.setGravity(Gravity.BOTTOM, 0, 80);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * Delete confirmation built on the shared popup layout. The delete button stays disabled until
	 * the acknowledgement box is checked.
	 */
	public void dialog_delete() {
		
		dialog_ask = new Dialog(Registered.this);
		dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_ask.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog_ask.setContentView(R.layout.popup);
		TextView q_title = (TextView) dialog_ask.findViewById(R.id.main_question_title);
		TextView q_checked = (TextView) dialog_ask.findViewById(R.id.main_question_checked);
		final CheckBox q_CheckBox = (CheckBox) dialog_ask.findViewById(R.id.main_question_checked_box);
		final TextView q_Btn1 = (TextView) dialog_ask.findViewById(R.id.main_button1);
		final TextView q_Btn2 = (TextView) dialog_ask.findViewById(R.id.main_button2);
		q_checked.setText(getResources().getString(R.string.delete_user_ask_2));
		q_title.setText(getResources().getString(R.string.delete_user_ask));
		q_Btn2.setText("حذف می کنم");
		// Starts disabled and at 0.2 alpha; the checkbox listener toggles both together.
		q_Btn2.setEnabled(false);
		q_Btn2.setAlpha(0.2f);
		q_CheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.check_box_picture_dark));
		q_Btn1.setText("لغو");
		q_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(q_CheckBox.isChecked()){
					q_Btn2.setEnabled(true);
					q_Btn2.setAlpha(1);
				}
				else{
					q_Btn2.setEnabled(false);
					q_Btn2.setAlpha(0.2f);
				}
			}
		});
		// Starts the deletion chain, then closes the dialog; the task shows its own progress
		// dialog.
		q_Btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ProcessDeleteLog().execute();
				dialog_ask.dismiss();
			}
		});
		q_Btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_ask.dismiss();
			}
		});
		q_title.setTypeface(Yekan);
		q_Btn1.setTypeface(Yekan);
		q_Btn2.setTypeface(Yekan);
		q_checked.setTypeface(Yekan);
		dialog_ask.show();
	}

	/**
	 * Local logout. The order is: reset flags, wipe tables, stop services, deactivate workouts,
	 * then leave for the dashboard.
	 */
	private void logoutUser() {
		// Marks the workout intro as a first launch again for the next login.
		prefManager_workout_load = new PrefManager_Workout_Load(this);
		prefManager_workout_load.setFirstTimeLaunch(true);
		// Clears the login flag in the session store.
		session = new SessionManager(getApplicationContext());
		session.setLogin(false);
		// Empties the user and log tables, so any DBController or DatabaseHandler_User read after
		// this returns no user data.
		db.resetTables();
		db_logs.resetLogsTables();
		// Stops both background services started elsewhere in the app.
		stopService(new Intent(getApplicationContext(),M_service.class));
		stopService(new Intent(getApplicationContext(),MusicService.class));
		// open and close bracket the bulk updates that clear every workout's active and selected
		// flags.
		workout_db.open();
		workout_db.setActive_workout_all("false", "", false);
		workout_db.setSelect_workout_all("false");
		workout_db.close();
		// FLAG_ACTIVITY_CLEAR_TOP together with finish() leaves the dashboard on top of the task.
		Intent intent = new Intent(Registered.this, _Dashbord.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}

	/**
	 * Uploads new log rows. It requires at least one local user and a non-zero pending count,
	 * posts the composed JSON as "usersJSON", and marks rows from the server's reply.
	 */
	public void syncSQLiteMySQLDB() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		ArrayList<HashMap<String, String>> usersynclist = db_logs.getAllUsers();
		// With no users, or nothing pending, no request is made and only toasts are shown.
		if (usersynclist.size() != 0) {
			if (db_logs.dbSyncCount() != 0) {
				prgDialog.show();
				// The payload is built by DBController from the rows it considers unsynced.
				params.put("usersJSON",db_logs.composeJSONfromSQLite(getApplicationContext()));
				client.post("https://sync.example/LogUsers/insertuser.php",params,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// The reply must be a JSON array of objects with "id" and "status";
						// anything else falls into the JSONException toast.
						String response = new String(responseBody);
						System.out.println(response);
						prgDialog.dismiss();
						try {
							JSONArray arr = new JSONArray(response);
							System.out.println(arr.length());
							for (int i = 0; i < arr.length(); i++) {
								JSONObject obj = (JSONObject) arr.get(i);
								String id = obj.get("id").toString();
								// The local row id is the part after the first dash; for example
								// "abc-12" gives "12". An id without a dash cannot be split this
								// way.
								String[] idParts = id.split("-");
								String rowId = idParts[1];
								db_logs.updateSyncStatus(rowId, obj.get("status").toString());
								// Refreshes the indicator after each row update, so it reflects
								// the final status once the loop ends.
								if_sync();
							}
							MyToast("همگام سازی انجام شد");
						} 
						catch (JSONException e) {
							MyToast("خطایی روی داده است، دوباره سعی کنید");
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// 404 and 500 get their own messages; any other failure, including no
						// connection (status 0), gets the connection message.
						prgDialog.dismiss();
						if (statusCode == 404) {
							MyToast("سرور در دسترس نیست");
						} else if (statusCode == 500) {
							MyToast("خطایی روی داده است، دوباره سعی کنید");
						} else {
							MyToast("اتصال اینترنت خود را چک کنید");
						}
					}
				});
			} else {
				// When nothing is pending, two toasts are shown: a plain English one and the
				// styled one.
				Toast.makeText(getApplicationContext(),"SQLite and Remote MySQL DBs are in Sync!",Toast.LENGTH_LONG).show();
				MyToast("اطلاعات شما همگام است");

			}
		} else {
			Toast.makeText(getApplicationContext(),"No data in SQLite DB, please do enter User name to perform Sync action",Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Uploads edited rows. It has the same guards and reply handling as the insert upload, plus an
	 * extra challenge upload for each returned row.
	 */
	public void syncSQLiteMySQLDB_edit() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		ArrayList<HashMap<String, String>> usersynclist = db_logs.getAllUsers();
		if (usersynclist.size() != 0) {
			// Uses the edit-specific pending count and payload, separate from the insert path.
			if (db_logs.dbSyncCount_edit() != 0) {
				prgDialog.show();
				params.put("usersJSON",db_logs.composeJSONfromSQLite_edit(getApplicationContext()));
				System.out.println(params);
				client.post("https://sync.example/LogUsers/updateUsers.php",params,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String response = new String(responseBody);
						System.out.println(response);
						prgDialog.dismiss();
						try {
							JSONArray arr = new JSONArray(response);
							System.out.println(arr.length());
							for (int i = 0; i < arr.length(); i++) {
								JSONObject obj = (JSONObject) arr.get(i);
								String id = obj.get("id").toString();
								String[] idParts = id.split("-");
								String rowId = idParts[1];
								// Unless challenge is "new_ch", each returned row also starts
								// syncSQLiteMySQLDB_ISAM_edit, which posts the edit payload to the
								// challenge endpoint.
								if(!challenge.equalsIgnoreCase("new_ch")){
									syncSQLiteMySQLDB_ISAM_edit();
								}
								// The reply's status is stored for the row id taken after the
								// dash, as in the insert upload.
								db_logs.updateSyncStatus(rowId, obj.get("status").toString());
								if_sync();
							}
							MyToast("همگام سازی انجام شد");
						} 
						catch (JSONException e) {
							MyToast("خطایی روی داده است، دوباره سعی کنید");
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						prgDialog.dismiss();
						if (statusCode == 404) {
							MyToast("سرور در دسترس نیست");
						} else if (statusCode == 500) {
							MyToast("خطایی روی داده است، دوباره سعی کنید");
						} else {
							MyToast("اتصال اینترنت خود را چک کنید");
						}
					}
				});
			} else {
				Toast.makeText(getApplicationContext(),"SQLite and Remote MySQL DBs are in Sync!",Toast.LENGTH_LONG).show();
				MyToast("اطلاعات شما همگام است");
			}
		} else {
			Toast.makeText(getApplicationContext(),"No data in SQLite DB, please do enter User name to perform Sync action",Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds a readable device name; for example manufacturer "samsung" and model "SM-G900" give
	 * "Samsung SM-G900".
	 */
	public static String getDeviceName() {
	  String manufacturer = Build.MANUFACTURER;
	  String model = Build.MODEL;
	  // When the model already begins with the manufacturer name, only the model is used, so the
	  // name is not repeated.
	  if (model.startsWith(manufacturer)) {
	    return capitalize(model);
	  } else {
	    return capitalize(manufacturer) + " " + model;
	  }
	}
	
	// Upper-cases the first letter of every whitespace-separated word
	private static String capitalize(String s) {
	  // Null or empty input is returned unchanged.
	  if (TextUtils.isEmpty(s)) {
	    return s;
	  }
	  char[] chars = s.toCharArray();
	  StringBuilder builder = new StringBuilder();
	  boolean capitalizeNext = true;
	  for (char c : chars) {
	    // A non-letter does not use up the pending capital, so "3d print" becomes "3D Print".
	    if (capitalizeNext && Character.isLetter(c)) {
	      builder.append(Character.toUpperCase(c));
	      capitalizeNext = false;
	    } else {
	      // Whitespace re-arms capitalization for the next letter; other characters are copied as
	      // they are.
	      if (Character.isWhitespace(c)) {
	        capitalizeNext = true;
	      }
	      builder.append(c);
	    }
	  }
	  return builder.toString();
	} 
	
	/**
	 * Restyles a NumberPicker's wheel through the private mSelectorWheelPaint field, plus the
	 * inner EditText. It returns true on the first EditText child it can style and false if there
	 * is none or every reflection attempt fails.
	 */
	public static boolean setNumberPickerTextColor(NumberPicker numberPicker,Typeface typeface, int color)
	{
	    final int count = numberPicker.getChildCount();
	    for(int i = 0; i < count; i++){
	        View child = numberPicker.getChildAt(i);
	        if(child instanceof EditText){
	            try{
	                // getDeclaredField on the runtime class finds the field only if that exact
	                // class declares it, so a subclass of NumberPicker goes to the
	                // NoSuchFieldException path.
	                Field selectorWheelPaintField = numberPicker.getClass()
	                    .getDeclaredField("mSelectorWheelPaint");
	                selectorWheelPaintField.setAccessible(true);
	                ((Paint)selectorWheelPaintField.get(numberPicker)).setTypeface(typeface);
	                ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(color);
	                ((EditText)child).setTypeface(typeface);
	                ((EditText)child).setTextColor(color);
	                numberPicker.invalidate();
	                // invalidate makes the wheel redraw with the new paint right away.
	                return true;
	           }
	           catch(NoSuchFieldException e){
	                Log.w("setNumberPickerTextColor", e);
	           }
	           catch(IllegalAccessException e){
	                Log.w("setNumberPickerTextColor", e);
	           }
	           catch(IllegalArgumentException e){
	                Log.w("setNumberPickerTextColor", e);
	           }
	        }
	    }
	    // The reflection errors are only logged, so callers get false and the picker keeps its
	    // default look.
	    return false;
	}
	/**
	 * Replaces the picker's private mSelectionDivider drawable through reflection; if the field
	 * does not exist the loop ends and nothing changes.
	 */
	private void setDividerColor(NumberPicker picker) {

		java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (java.lang.reflect.Field pf : pickerFields) {

			// Stops at the first field with that name; any error while setting it is logged and
			// ignored.
			if (pf.getName().equals("mSelectionDivider")) {

				pf.setAccessible(true);
				try {
					pf.set(picker,getResources().getDrawable(R.drawable.np_numberpicker_selection_divider));

				} catch (IllegalArgumentException e) {

					Log.v(null, "Illegal Argument Exception");
					e.printStackTrace();

				} catch (Resources.NotFoundException e) {

					Log.v(null, "Resources NotFound");
					e.printStackTrace();

				} catch (IllegalAccessException e) {

					Log.v(null, "Illegal Access Exception");
					e.printStackTrace();
				}
				break;
			}
		}
	}
	/**
	 * Makes an avatar tile selectable: a tap copies its current drawable to the main avatar,
	 * closes the dialog, saves the resource name as "avatar" and refreshes the sync indicator.
	 */
	public void setOnListenerAvatar(final ImageView avatar, final String id) {
		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The drawable is taken from the tile itself, so the main avatar matches what was
				// tapped without another resource lookup.
				Drawable dec = avatar.getDrawable();
				ImgAvatar.setImageDrawable(dec);
				Avatar_dialog.dismiss();
				Uplogs.UpdateLogs(db, db_logs, "avatar", id, app_version, true, id_temp, false);
				if_sync();
			}
		});

	}
	
	/**
	 * The data counts as synced only when both the new-rows and edited-rows statuses are true.
	 * Then the sync icon is greyed, stopped and disabled; otherwise it blinks and stays tappable.
	 */
	public void if_sync() {
		// The nested check lets an unsynced edit show as unsynced even when all new rows are
		// synced.
		if (db_logs.getSyncStatus()) {
			if (db_logs.getSyncStatus_edit()) {
				TxtDateReg_sync.setText("اطلاعات شما همگام است");
				txt_sync.setTextColor(getResources().getColor(R.color.Gray_5));
				TxtDateReg_sync.setTextColor(getResources().getColor(R.color.Gray_2));
				txt_sync.clearAnimation();
				txt_sync.setEnabled(false);
				System.out.println("اطلاعات ویراش شده همگام است");
			} 
			else {
				TxtDateReg_sync.setText("اطلاعات شما همگام نیست");
				txt_sync.setTextColor(getResources().getColor(
						R.color.egg_login_screen));
				TxtDateReg_sync.setTextColor(getResources().getColor(
						R.color.egg_login_screen));
				txt_sync.startAnimation(alert_anim);
				txt_sync.setEnabled(true);
			}
			System.out.println("اطلاعات تازه ثبت شده همگام است");
		} 
		else {
			// Same alert styling as the edit-pending branch: highlighted text and icon, blinking,
			// enabled.
			TxtDateReg_sync.setText("اطلاعات شما همگام نیست");
			txt_sync.setTextColor(getResources().getColor(
					R.color.egg_login_screen));
			TxtDateReg_sync.setTextColor(getResources().getColor(
					R.color.egg_login_screen));
			txt_sync.startAnimation(alert_anim);
			txt_sync.setEnabled(true);
		}

	}

	/**
	 * Sends the edit payload to the challenge endpoint. It has no progress dialog, and unlike the
	 * other uploads it passes the reply ids to updateSyncStatus without splitting them.
	 */
	public void syncSQLiteMySQLDB_ISAM_edit() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		ArrayList<HashMap<String, String>> usersynclist = db_logs.getAllUsers();
		// If Sqlite DB has user records
		if (usersynclist.size() != 0) {
			// Uses the same guards as the edit upload, so when it is called from that upload's
			// reply loop it may find the count already changed.
			if (db_logs.dbSyncCount_edit() != 0) {

				params.put("usersJSON",db_logs.composeJSONfromSQLite_edit(getApplicationContext()));
				client.post("https://sync.example/LogUsers/updateChallenge.php",params,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String response = new String(responseBody);

						System.out.println(response);
						// Update SQLite DB with response sent by MySQL DB
						try {
							JSONArray arr = new JSONArray(response);
							System.out.println(arr.length());
							for (int i = 0; i < arr.length(); i++) {
								JSONObject obj = (JSONObject) arr.get(i);

								// The whole id string from this reply is used as the row key.
								db_logs.updateSyncStatus(obj.get("id").toString(),obj.get("status").toString());
							}
						} catch (JSONException e) {
							Toast.makeText(getApplicationContext(),"خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید",Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}

					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// Only a 404 gets a message; other failures are silent.
						if (statusCode == 404) {
							MyToast("درخواست شما یافت نشد");
						}
					}
				});
			} else {
				Toast.makeText(getApplicationContext(),"SQLite and Remote MySQL DBs are in Sync!",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(
					getApplicationContext(),
					"No data in SQLite DB, please do enter User name to perform Sync action",
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Exit confirmation on the shared popup layout, with the acknowledgement line and checkbox
	 * hidden.
	 */
	private void dialog_ask() {
		
		dialog_ask = new Dialog(Registered.this);
		dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_ask.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog_ask.setContentView(R.layout.popup);
		TextView q_title = (TextView) dialog_ask.findViewById(R.id.main_question_title);
		TextView q_checked = (TextView) dialog_ask.findViewById(R.id.main_question_checked);
		CheckBox q_CheckBox = (CheckBox) dialog_ask.findViewById(R.id.main_question_checked_box);
		TextView q_Btn1 = (TextView) dialog_ask.findViewById(R.id.main_button1);
		TextView q_Btn2 = (TextView) dialog_ask.findViewById(R.id.main_button2);
		q_checked.setVisibility(View.GONE);
		q_CheckBox.setVisibility(View.GONE);
		q_title.setText(getResources().getString(R.string.registered_exit_ask));
		q_Btn2.setText("بله خارج می شوم");
		q_Btn1.setText(getResources().getString(R.string.main_update_answer_no));
		q_Btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming logs out locally; the account stays on the server.
				logoutUser();
				dialog_ask.dismiss();
			}
		});
		q_Btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_ask.dismiss();
			}
		});
		q_title.setTypeface(Yekan);
		q_Btn1.setTypeface(Yekan);
		q_Btn2.setTypeface(Yekan);
		dialog_ask.show();
	}
	
	/**
	 * Reloads the displayed state each time the screen returns, for example after ChangeName or
	 * lock_screen, before calling the superclass.
	 */
	@Override
	public void onResume() {
		Log.i(TAG, "[ACTIVITY] onPause");
		// Refreshes the screen before super.onResume, from the user row and a fresh read of the
		// latest log row.
		load_first();
		super.onResume();
    }
	
	/**
	 * Restores text fields, the sync indicator and the option checkboxes. load_wrist runs before
	 * the checkboxes are set, so the listeners see flags already true and do not append tokens
	 * again.
	 */
	private void load_first(){
		user = db.getUserDetails();
		username.setText("نام کاربری: " + user.get("username"));
		phone.setText("شماره همراه: " + user.get("phone"));
		email.setText("آدرس ایمیل: " + user.get("email"));
		// The birthday comes from the logs map loaded in onCreate or by the previous load_wrist;
		// it is read before load_wrist reloads the map below.
		SelectedDate.setText("تاریخ تولد: " + logs.get("age"));
		
		if_sync();
		
		load_wrist();
		ramadan = mana_setting.getBoolean("ramadan", false);
		// A checkbox listener fires only when the checked state changes, so setting the state it
		// already has writes nothing.
		if(milk_baby){
			milkCheck.setChecked(true);
			milk_food_check.setEnabled(true);
		}
		else{
			milkCheck.setChecked(false);
			Txt_milk_food.setTextColor(getResources().getColor(R.color.Gray_6));
			milk_food_check.setAlpha((float)0.3);
		}
		// The food option is shown checked only when both its own flag and the nursing flag are
		// set.
		if(food_baby && milk_baby){
			milk_food_check.setChecked(true);
		}
		else{
			milk_food_check.setChecked(false);
		}
		// Unchecked pregnancy also disables and greys the settings icon, since there are no values
		// to edit.
		if(pregnancy){
			pregnancy_check.setChecked(true);
		}
		else{
			pregnancy_check.setChecked(false);
			Txt_pregnancy_setting.setEnabled(false);
			Txt_pregnancy_setting.setTextColor(getResources().getColor(R.color.Gray_6));
		}
		if(ramadan){
			ramadan_check.setChecked(true);
		}
		else{
			ramadan_check.setChecked(false);
		}
		// Shown on only when a lock value exists and the on flag is true, matching the two-step
		// setup in the switch listener.
		String pass_setting = mState.getString("lock_screen", "null");
		if(!pass_setting.equalsIgnoreCase("null") && mState.getBoolean("lock_screen_on", false)){
			lock_screen_check.setChecked(true);
		}
		else{
			lock_screen_check.setChecked(false);
		}
	}
	
	/**
	 * Parses a yyyy/MM/dd string; lenient parsing also takes unpadded parts such as "2024/3/5".
	 */
	public Date convert_to_date(String date_st) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Date convertedDate = null;

		try {
			convertedDate = sdf.parse(date_st);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns null when parsing fails, after printing the stack trace.
		return convertedDate;
	}
	
	/**
	 * Reloads the latest log row and sets the option flags from the tokens in its wrist string.
	 * Each flag is only ever set to true here.
	 */
	private void load_wrist(){
		logs = db_logs.getLogsDetails_last();
		wrist=logs.get("wrist");
		List<String> wrist_day = new ArrayList<String>();

		// Tokens are separated by ":"; empty tokens left by write_wrist match none of the checks
		// below.
		String[] separated = wrist.split(":");
		wrist_day = Arrays.asList(separated); 

		for (int i = 0; i < wrist_day.size(); i++) {
			
			String ss=separated[i];
			// Checks use contains, so a token counts if it includes the option word anywhere.
			if (ss.contains("milk_baby")) {
				milk_baby=true;
			}
			if (ss.contains("food_baby")) {
				food_baby=true;
			}
			if (ss.contains("pregnancy")) {
				// Field 0 is the word "pregnancy"; fields 1 to 3 are the start date, the week at
				// that date and the baby count.
				String[] new_wrist = ss.split(",");
				pregnancy_date =new_wrist[1];
				pregnancy_week =new_wrist[2];
				pregnancy_num_baby =new_wrist[3];
				pregnancy=true;
				
				// Days from the stored start date to today are rounded, so a day shortened or
				// lengthened by an hour still counts as a whole day.
				Date date_1 = convert_to_date(miladi_st_complete);
				Date date_2 = convert_to_date(pregnancy_date);
				long diff = date_1.getTime() - date_2.getTime();
				int days = (int)Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
				// Whole elapsed weeks are added to the stored week; for example start 2024/3/5 at
				// week 10 and today 2024/03/26 gives 21 days, 3 weeks, week 13.
				int pregnancy_week_int = days/7 + Integer.valueOf(pregnancy_week) ;
				pregnancy_week =String.valueOf(pregnancy_week_int);
			}
		}
	}
	
	/**
	 * Rewrites wrist by replacing every token that contains tag with value and keeping the others
	 * in order; empty tokens are dropped. The result is saved to the log and cached.
	 */
	private void write_wrist(String tag, String value){
		List<String> wrist_day = new ArrayList<String>();
		String[] separated = wrist.split(":");
		wrist_day = Arrays.asList(separated); 
		String All_data = "";
		// The loop starts at index 0, so the first token is copied into the rebuilt string too.
		for (int i = 0; i < wrist_day.size(); i++) {
			String ss=separated[i];
			// Skipping empty tokens removes the blank slots left by earlier removals.
			if (ss.equalsIgnoreCase("")) {
				continue;
			}
			// Matching uses contains, so every token that includes tag is replaced, not only an
			// exact match.
			if (ss.contains(tag)) {
				// An empty tag is contained in every token, so with tag "" every token is skipped
				// and the result is an empty string.
				if(tag.equalsIgnoreCase("")){
					continue;
				}
				// With an empty value the replacement leaves a blank slot; for example removing
				// food_baby from "A:milk_baby:food_baby" gives "A:milk_baby:", and the next
				// rewrite drops the blank.
				if(All_data.equalsIgnoreCase("")){
					All_data=value;
				}
				else{
					All_data = All_data + ":" + value;
				}
			}
			else{
				if(!All_data.equalsIgnoreCase("")){
					All_data = All_data + ":" + ss;
				}
				else{
					All_data = ss;
				}
			}
		}
		// Persists the rebuilt string for today's row, then keeps the in-memory copy in step.
		Uplogs.UpdateLogs(db, db_logs, "wrist", All_data, app_version,  true, id_temp, false);
		wrist=All_data;
	}
	
	/**
	 * Pregnancy settings dialog. The seek bar picks the week, the checkbox picks one or two
	 * babies, and accept writes a fresh pregnancy token dated today.
	 */
	public void dialog_show_setting() {

		dialog_setting = new Dialog(Registered.this);
		dialog_setting.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_setting.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog_setting.setContentView(R.layout.pregnancy_setting);
		TextView Txt_setting_workout_desc = (TextView) dialog_setting.findViewById(R.id.Txt_setting_workout_desc);
		TextView Txt_setting_workout_title = (TextView) dialog_setting.findViewById(R.id.Txt_setting_title);
		TextView Txt_workout_setting_close = (TextView) dialog_setting.findViewById(R.id.Txt_workout_setting_close);
		final TextView Txt_week_num =(TextView) dialog_setting.findViewById(R.id.Txt_pregnancy_week_Number);
		TextView Txt_setting_date_title =(TextView) dialog_setting.findViewById(R.id.Txt_setting_date_title);
		TextView Txt_pregnancy_two_title =(TextView) dialog_setting.findViewById(R.id.Txt_pregnancy_two_title);
		TextView Txt_pregnancy_accept =(TextView) dialog_setting.findViewById(R.id.Txt_pregnancy_accept);
		
		CheckBox pregnancy_check_2= (CheckBox) dialog_setting.findViewById(R.id.CheckBox_pregnancy_two);
		
		SeekBar pregnancy_week_Seek = (SeekBar) dialog_setting.findViewById(R.id.pregnancy_week_Seek);
		ImageView img_arrow_pregnancy_R = (ImageView) dialog_setting.findViewById(R.id.img_arrow_pregnancy_R);
		ImageView img_arrow_pregnancy_L = (ImageView) dialog_setting.findViewById(R.id.img_arrow_pregnancy_L);
		
		Txt_setting_workout_title.setTypeface(Yekan);
		Txt_workout_setting_close.setTypeface(Icon);
		Txt_pregnancy_accept.setTypeface(Icon);
		Txt_setting_workout_desc.setTypeface(Yekan);
		Txt_week_num.setTypeface(Yekan);
		Txt_setting_date_title.setTypeface(Yekan);
		Txt_pregnancy_two_title.setTypeface(Yekan);
		
		final Animation WSeekBar_Number = AnimationUtils.loadAnimation(this, R.anim.seekbar_number);
		final Animation WseekBar_Number_Out = AnimationUtils.loadAnimation(this, R.anim.seekbar_number_out);
	
		// Restores the current week and baby count; if they were never set, the exception is
		// swallowed and the controls keep their layout defaults.
		try {
			pregnancy_week_Seek.setProgress(Integer.valueOf(pregnancy_week) - 1);
			Txt_week_num.setText(String.valueOf(Integer.valueOf(pregnancy_week)) );
			// Only the value "2" checks the box.
			if(pregnancy_num_baby.equalsIgnoreCase("2")){
				pregnancy_check_2.setChecked(true);
			}
		}
		catch (Exception e) {
		}
		
		pregnancy_week_Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is zero-based, so progress 0 is week 1; the week string changes as soon
				// as the bar moves, even if the dialog is later closed without accepting.
				Txt_week_num.setText(String.valueOf(progress+1));
				pregnancy_week= String.valueOf(progress+1);
				
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				Txt_week_num.startAnimation(WSeekBar_Number);

			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				Txt_week_num.startAnimation(WseekBar_Number_Out);
			}
		});
		
		
		// The baby count is stored as text, "2" or "1", for the token.
		pregnancy_check_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					pregnancy_num_baby = "2";
				} else {
					pregnancy_num_baby = "1";
				}

			}
		});
		
		Txt_workout_setting_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_setting.dismiss();
			}
		});
		
		// Accept replaces any existing pregnancy token and appends a new one built from today's
		// unpadded date, the chosen week and the baby count.
		Txt_pregnancy_accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The old token is removed first so the row never holds two pregnancy tokens.
				if(pregnancy){
					write_wrist("pregnancy", "");
				}
				// The stored week is tied to today's date, so load_wrist adds only the weeks that
				// pass after this save.
				Uplogs.UpdateLogs(db, db_logs, "wrist", wrist+ ":"+"pregnancy,"+miladiDate_st+","+pregnancy_week+","+pregnancy_num_baby, app_version,  true, id_temp, false);
				wrist = wrist+ ":"+"pregnancy,"+miladiDate_st+","+pregnancy_week+","+pregnancy_num_baby;
				pregnancy = true;
				dialog_setting.dismiss();
			}
		});
		dialog_setting.show();
	}
}
