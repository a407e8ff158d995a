/*
 * Shows a splash layout with a slow scale and rotate animation on its background. After 2000 ms it
 * starts calersi_activity and finishes itself. Meanwhile onCreate reads launch extras, creates the
 * user, log and mana database handlers, and loads user details. It also builds the current date as
 * Shamsi and Gregorian strings and splits the current local time into hour, minute and second.
 */
package ir.soldeno.mankan.calersi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class Splash_calersi_activity extends Activity {
	
	/**
	 * Set from the "category" extra, default 0.
	 */
	private int cat = 0;
	private Dialog dialog_alert;
	private Date MiladiDate;
	private DatabaseHandler_mana db_mana;
	private SharedPreferences mState, state_panel;
	private String miladiDate_st,strDate, updateStatus,ShamsiDate;
	private ImageView calersi_logo;
	private Typeface Yekan, Icon;
	private SharedPreferences.Editor state_editor;
	private int old_use = 1;
	private FrameLayout frame_background;
	private String Date;
	/**
	 * Set from the "lock_screen" extra; true when the extra is absent.
	 */
	private boolean lockscreen_close;

	private int id_temp;
	private DBController db_logs ;
	private HashMap<String, String> logs_temp, logs;
	private HashMap<String, String> logs_date;
	private String localTime;
	private String message;
	private UpdateLogsClass Uplogs = new UpdateLogsClass();
	private DatabaseHandler_User db;
	private HashMap<String, String> user;
	private String age, coin, weight_current;
	private String app_version;
	private HashMap<String, Object> msg;
	private String msg_mana_idea, challenge_data, challenge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Yekan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
		Icon = Typeface.createFromAsset(getAssets(), "files/socicon.ttf");

		// initial our activity
		Intent i = getIntent();
		if (i != null) {
			// get extra from android os
			int report = i.getIntExtra("report", 0);
			// get extra from android os
			int act_challenge = i.getIntExtra("act_challenge", 0);
			cat = i.getIntExtra("category", 0);
			lockscreen_close = i.getBooleanExtra("lock_screen", true);
		}
		
		// The layout must be set before the findViewById lookups below.
		setContentView(R.layout.splash_calersi);

		calersi_logo = (ImageView) findViewById(R.id.img_calersi_logo);
		frame_background = (FrameLayout) findViewById(R.id.frame_background_spalsh);
		
		try{
		// Scales to 1.3 and turns -15 degrees about Y over 4000 ms at a constant rate. That is
		// longer than the 2000 ms delay, so the screen is replaced mid-animation. Any exception is
		// swallowed so the splash still proceeds.
		frame_background.animate().scaleY(1.3f).scaleX(1.3f).rotationY(-15)
		.setDuration(4000).setInterpolator(new LinearInterpolator());
		}catch(Exception ex){}
		
		
		// Posts to the main thread's queue; finish after startActivity removes the splash from the
		// back stack.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Splash_calersi_activity.this,
						calersi_activity.class);
				startActivity(intent);
				finish();
				

			}
		}, 2000);
		
		
		
		// Everything from here runs at once, not after the delay, while the splash is showing.
		mState = PreferenceManager.getDefaultSharedPreferences(this);

		// get user details
		db = new DatabaseHandler_User(this);
		user = new HashMap<String, String>();
		// The map returned by getUserDetails replaces the empty one created above.
		user = db.getUserDetails();

		db_logs = new DBController(this);
		logs = new HashMap<String, String>();
		logs_temp = new HashMap<String, String>();

		db_mana = new DatabaseHandler_mana(this);

		ShamsiDate = PersianDate.getCurrentShamsidate();
		state_panel = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		state_editor = state_panel.edit();

		// get date in miladi format
		MiladiDate = new Date();
		// The deprecated Date getters count years from 1900 and months from 0, so 1900 and 1 are
		// added. Fields are not zero-padded; a getMonth of 0 gives month 1.
		miladiDate_st = (MiladiDate.getYear() + 1900) + "/"
				+ (MiladiDate.getMonth() + 1) + "/" + MiladiDate.getDate();

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date = df.format(new Date());
		String dates[] = date.split("-");

		// Integer.valueOf drops leading zeros from the "MM" and "dd" parts, so "05" becomes 5,
		// giving the same unpadded form as miladiDate_st.
		strDate = Integer.valueOf(dates[0]) + "/" + Integer.valueOf(dates[1])
				+ "/" + Integer.valueOf(dates[2]);
		Date currentLocalTime = Calendar.getInstance(
				TimeZone.getDefault()).getTime();
		// 24-hour pattern in the default time zone.
		DateFormat date1 = new SimpleDateFormat("HH:mm:ss");
		date1.setTimeZone(TimeZone.getDefault());

		String[] time_ar = date1.format(currentLocalTime).split(":");
		// Parsing removes leading zeros, so "07" becomes 7 and converts back to the string "7".
		int hour = Integer.valueOf(time_ar[0]);
		int minute = Integer.valueOf(time_ar[1]);
		int second = Integer.valueOf(time_ar[2]);
		String h_temp = String.valueOf(hour);
		String m_temp = String.valueOf(minute);
		String s_temp = String.valueOf(second);
	}

}
