/*
 * Shows the user's weight page: current, ideal and start/goal weights, BMI values, two seven-point
 * line charts, and a button that opens the reminder editor pre-filled for a weigh-in reminder.
 * Every figure comes from the latest log row that DBController returns as a string map, cached in
 * the fields below. onCreateView binds views and fonts, then calls Start and Chart_update.
 * onResume calls Start again and then StartUpdate, which decodes the dash-separated goal_w value
 * into the goal and start cells. The back icon and the hardware back key both swap in State_panel
 * through the host activity.
 */
package ir.soldeno.mankan;

import android.app.Dialog;
import androidx.fragment.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Home.State_panel;
import ir.soldeno.mankan.calculator.WeightCalculator;
import ir.soldeno.mankan.chart.ChartClass;
import ir.soldeno.mankan.database.DatabaseHandler_remember;
import ir.soldeno.mankan.goal.Goal_Calori;
import ir.soldeno.mankan.pagers.FragmentChangeListener;
import ir.soldeno.mankan.remember.remember_add;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class WeightFragment extends Fragment {

	public View rootView;
	
	private TextView TxtWeightBaze;
	private TextView TxtweightBaze_Num;
	private TextView TxtIdeal_w_Num;
	private TextView TxtIdeal_w_Txt;
	
	private TextView txt_back;
	private TextView TxtBmi;
	private TextView TxtCurrent_w;
	private TextView TxtGoal_bmi;
	private TextView TxtStart_bmi;
	private TextView TxtGoal_bmi_Num;
	private TextView TxtStart_bmi_Num;
	private TextView TxtCurrent_bmi;
	private TextView TxtCurrent_bmi_Num;
	private TextView TxtCurrent_w_Txt;
	private TextView TxtGoal_w;
	private TextView TxtGoal_w_Txt;
	private TextView TxtStart_w;
	private TextView TxtStart_w_Txt;
	
	private TextView TxtGoal_w_back;
	private TextView txtGoal_w;
	
	private Typeface Yekan;
	private Typeface Icon;
	
	private DatabaseHandler_User db;
	private DBController db_logs;
	private HashMap<String, String> user;
	private HashMap<String, String> logs;
	/**
	 * Helper objects shared by every method; weightCalculator turns the string height, weight, sex
	 * and sen values from the log row into display strings and BMI numbers.
	 */
	UpdateLogsClass Uplogs = new UpdateLogsClass();
	WeightCalculator weightCalculator = new WeightCalculator();

	private String goal_num;
	private String goal;
	
	int Cstatus = 0;
	private int sen;
	
	private String weight;
	private String height;
	private String age;
	private String sex;
	private String medal;
	private String coin;
	private String status;
	private String desc;
	private String normal_w;
	private String bmi;
	private String sugar;
	
	private String part_1;
	private String part_2;
	private String part_3;
	private String part_4;
	private String part_5;
	private String part_6;
	private String part_7;
	private String part_8;
	private String part_9;
	private String part_10;
	private String part_11;
	private String part_12;
	private String part_13;
	/**
	 * Set only by Start, from the latest logged weight parsed as a float.
	 */
	private float weight_old;
	
	private TextView Txt_remember_icon;
	private TextView Txt_remember_title;
	private LineChart Wchart;
	private LineChart Bmichart;
	private LineChart WFullChart;
	
	private String Req;
	private String REQ_notif;
	
	private String salt;
	private Date MiladiDate;
	private String ShamsiDate;
	private String miladiDate_st;
	
	private Animation rotate_tishk;
	
	private String s;
	
	private int goal_1_ok;
	private int goal_2_ok;
	private int goal_3_ok;
	private int goal_4_ok;
	private int goal_5_ok;
	private int goal_6_ok;
	private Float goal_1_num;
	private Float goal_2_num;
	private Float goal_3_num;
	private Float goal_4_num;
	private Float goal_5_num;
	private Float goal_6_num;

	private String goal_part_1;
	private String goal_part_2;
	private String goal_part_3;
	private String goal_part_4;
	private String goal_part_5;
	private String goal_part_6;

	private String temp_1;
	private String temp_2;
	private String temp_3;
	private String temp_4;
	private String temp_5;
	private String temp_6;

	private LinearLayout relative_add_remember;
	
	private int medal_part_1;
	private int medal_part_2;
	private int medal_part_3;
	private int medal_part_4;
	private int medal_part_5;
	private int medal_part_6;
	private int medal_part_7;
	private int medal_part_8;
	private int medal_part_9;
	private int medal_part_10;
	private int medal_part_11;
	
	private String one_seven;
	private String two_fifteen;
	private String four_fifteen;
	private String five_fifteen;

	private String s_s_date;
	private String s_e_date;
	private String s_notif;
	private String s_weight;
	private String s_mode;
	
	private DatabaseHandler_remember db_remember;
	private String id_name;
	private String if_sound;
	private String name;
	private String if_vibrate;
	private String icon_id;
	private String color;
	private String remember_date;
	private String remember_page;
	private String remember_type;
	private String note_string;
	private String add_date_date;
	private String if_notification;
	private String if_replay_day;
	private String if_replay_week;
	private String snooze;
	private String snooze_time;
	private String snooze_type;
	private String song_name;
	private String song_volume;
	private MediaPlayer mPlayer;

	private String created_date;
	private String created_date_shamsi;
	private String created_time;
	private String created_weight;
	
	private Dialog Dialog_FullChart;
	private Dialog dialog_coin;
	
	private int w_0;
	private int w_1;
	private int w_2;
	private int w_3;
	private int w_4;
	private int w_5;
	private int w_6;
	
	private String d_0;
	private String d_1;
	private String d_2;
	private String d_3;
	private String d_4;
	private String d_5;
	private String d_6;
	
	private ChartClass label = new ChartClass();
	private ChartClass chartWeek = new ChartClass();

	private LineDataSet dataset;

	private LineDataSet wFullDataset;
	private String app_version;
	
	private Animation alert_anim;
	private Animation alert_anim_plus;

	private ScrollView Scroll;

	private Handler handler = new Handler();
	/**
	 * Becomes true only in StartUpdate when goal_w holds the stop_w form; nothing in this class
	 * sets it back to false.
	 */
	private boolean stop = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because a fragment returns its view and the fragment manager
		// attaches it to the container.
		rootView = inflater.inflate(R.layout.weight_page, container, false);
		initial_component();
		return rootView;
	}


	 public void initial_component() {
		 
		 System.gc();
		 db = new DatabaseHandler_User(getActivity());
			user = new HashMap<String, String>();

			db_logs = new DBController(getActivity());
			logs = new HashMap<String, String>();
			
			// Both date forms are fixed once per view creation; ShamsiDate feeds age_to_sen and
			// the reminder's add_date, and miladiDate_st becomes the reminder's remember_date.
			ShamsiDate = PersianDate.getCurrentShamsidate();
			MiladiDate = new Date();
			// Date.getYear counts from 1900 and getMonth is zero-based, hence the +1900 and +1;
			// nothing is zero-padded, so month index 2 and day 5 give year/3/5.
			miladiDate_st=((MiladiDate.getYear()+1900)+"/"+
				     (MiladiDate.getMonth()+1 )+"/"+
				     MiladiDate.getDate()+"");
			db_remember     = new DatabaseHandler_remember(getActivity());
		 
		    PackageManager manager = getActivity().getPackageManager();
		    PackageInfo info = null;
			try {
				// Flags 0 request only the basic PackageInfo, which is enough for versionName.
				info = manager.getPackageInfo(
				    getActivity().getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		    String app_version = info.versionName;
		    
		    // Copies the local into the field of the same name, which the local shadows.
		    this.app_version = app_version;
		    
				rotate_tishk = AnimationUtils.loadAnimation(getActivity(),
						R.anim.rotate_tishk);
		 
			alert_anim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.alet);
			
			// Loaded as a second Animation object from the same resource, so each holds its own
			// running state and can be started independently of alert_anim.
			alert_anim_plus = AnimationUtils.loadAnimation(getActivity(),
					R.anim.alet);
			
			 // Yekan is applied to text cells and Icon to the glyph-only cells, so each view must
			 // receive the right typeface before its text is drawn.
			 Yekan = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/Bmankan_edit.ttf");
			 
			 Icon = Typeface.createFromAsset(getActivity().getAssets(),
						"fonts/socicon.ttf");
			
			    // Every view Start and StartUpdate write to must be bound here first, because
			    // Start runs further down and onResume can call both methods again later.
			    TxtGoal_w_back = (TextView) rootView.findViewById(R.id.Txt_GoalW_Back);
			    txtGoal_w = (TextView) rootView.findViewById(R.id.Txt_GoalW_Icon);
			    TxtWeightBaze = (TextView) rootView.findViewById(R.id.Txt_WeightBaze);
			    TxtweightBaze_Num = (TextView) rootView.findViewById(R.id.Txt_WeightBaze_Num);
			    TxtIdeal_w_Num = (TextView) rootView.findViewById(R.id.TxtIdeal_w_Num);
			    TxtIdeal_w_Txt = (TextView) rootView.findViewById(R.id.TxtIdeal_w_Txt);

			    txt_back = (TextView) rootView.findViewById(R.id.Txt_drawer_weight);
			    Txt_remember_icon = (TextView) rootView.findViewById(R.id.Txt_weight_remember_icon);
			    Txt_remember_title = (TextView) rootView.findViewById(R.id.Txt_weight_remember_title);
			    TxtBmi = (TextView) rootView.findViewById(R.id.Txt_Bmi);
			    relative_add_remember = (LinearLayout)rootView.findViewById(R.id.Relative_add_remember_weight);
				
			    Scroll = (ScrollView)rootView.findViewById(R.id.scrollView1);

			    TxtGoal_w_back.setTypeface(Icon);
			    txtGoal_w.setTypeface(Icon);
				TxtWeightBaze.setTypeface(Yekan);
			    TxtweightBaze_Num.setTypeface(Yekan);
			    TxtIdeal_w_Num.setTypeface(Yekan);
			    TxtIdeal_w_Txt.setTypeface(Yekan);
			    TxtBmi.setTypeface(Yekan);
			    
			    TxtCurrent_w = (TextView) rootView.findViewById(R.id.TxtCorrent_w_2);
			    TxtCurrent_w_Txt = (TextView) rootView.findViewById(R.id.TxtCorrent_w_Txt_2);
			    TxtGoal_w = (TextView) rootView.findViewById(R.id.TxtGoal_w_2);
			    TxtGoal_w_Txt = (TextView) rootView.findViewById(R.id.TxtGoal_w_Txt_2);
			    TxtStart_w = (TextView) rootView.findViewById(R.id.TxtStart_w_2);
			    TxtStart_w_Txt = (TextView) rootView.findViewById(R.id.TxtStart_w_Txt_2);

			    TxtGoal_bmi = (TextView) rootView.findViewById(R.id.Txt_goal_bmi);
			    TxtStart_bmi = (TextView) rootView.findViewById(R.id.Txt_start_bmi);
			    TxtGoal_bmi_Num = (TextView) rootView.findViewById(R.id.Txt_goal_bmi_Num);
			    TxtStart_bmi_Num = (TextView) rootView.findViewById(R.id.Txt_start_bmi_Num);
			    TxtCurrent_bmi_Num = (TextView) rootView.findViewById(R.id.Txt_current_bmi_Num);
			    TxtCurrent_bmi = (TextView) rootView.findViewById(R.id.Txt_current_bmi);

			    TxtCurrent_w.setTypeface(Yekan);
			    TxtCurrent_w_Txt.setTypeface(Yekan);
			    TxtGoal_w.setTypeface(Yekan);
			    TxtGoal_w_Txt.setTypeface(Yekan);
			    TxtStart_w.setTypeface(Yekan);
			    TxtStart_w_Txt.setTypeface(Yekan);
			    
			    TxtGoal_bmi.setTypeface(Yekan);
			    TxtStart_bmi.setTypeface(Yekan);
			    TxtGoal_bmi_Num.setTypeface(Yekan);
			    TxtStart_bmi_Num.setTypeface(Yekan);
			    TxtCurrent_bmi_Num.setTypeface(Yekan);
			    TxtCurrent_bmi.setTypeface(Yekan);
			    
			    txt_back.setTypeface(Icon);
				// The private-use character only renders as a glyph because the Icon font was set
				// on this view on the line before.
				txt_back.setText("\ue073");

				Txt_remember_icon.setTypeface(Icon);
				Txt_remember_title.setTypeface(Yekan);
			    // Start fills the numeric cells and the reminder button state; Chart_update then
			    // queries db_logs separately for its own entries.
			    Start();
			    
			    Chart_update();

			    // Start disables this layout while a weight_check reminder exists, and a disabled
			    // view does not dispatch clicks, so this runs only when no such reminder is
			    // stored.
			    relative_add_remember.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						// These fields must be assigned before add_remember, which reads them into
						// the reminder map; the values go through unchanged as strings.
						id_name= "weight_check";
						REQ_notif="82";
						name="وزن کشی";
						remember_date=miladiDate_st;
						icon_id="\ue220";
						if_replay_week="2,5";
						color="#082E80";
						note_string="وقتش رسیده بری روی ترازو";
						
						add_remember();
						
					}
				});
			    
			    txt_back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
                    showStateFragment();
					}
				});
			    
			    TxtGoal_w_back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						// When the goal screen closes, this fragment's onResume runs StartUpdate,
						// so a changed goal shows on return.
						Intent  intent = new Intent(getActivity(), Goal_Calori.class);
				         startActivity(intent);
					}
				});

		    	// A key listener only receives events while its view has focus, so the root is
		    	// made focusable in touch mode and given focus.
		    	rootView.setFocusableInTouchMode(true);
		    	rootView.requestFocus();
		    	rootView.setOnKeyListener( new View.OnKeyListener(){
		             @Override
		             public boolean onKey( View v, int keyCode, KeyEvent event ) {

		                 // Matching only ACTION_UP handles one back press once, since ACTION_DOWN
		                 // for the same press falls through to return false.
		                 if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){

							showStateFragment();
		    	  // Focus is dropped after the swap so this detached root stops catching key
		    	  // events.
		    	  rootView.setFocusableInTouchMode(false);
		    	  rootView.clearFocus();

		                     // Returning true consumes the back press so the activity does not
		                     // also handle it; any other key returns false and passes on.
		                     return true;
		                 }
		                 return false;
		             }
		         } );
		    	
	 }
	 
	 /**
	  * Builds the weight chart and then the BMI chart with identical styling; each gets its
	  * entries from chartWeek.Chart_Past_thirty over db_logs and its seven x labels from
	  * label.SetLabel_Week, and must run after Yekan is loaded.
	  */
	 public void Chart_update() {

			/*
			 * weight chart
			 */

			Wchart = (LineChart) rootView.findViewById(R.id.WChart);

			// The same first argument 7 and db_logs are passed for both charts; only the column
			// and label arguments differ.
			ArrayList<Entry> w_Entries = chartWeek.Chart_Past_thirty(7, "weight", "height", 1, "1", 1 , "", db_logs);
			 LineDataSet dataset = new LineDataSet(w_Entries,"وزن");

			 ArrayList<String> labels =  label.SetLabel_Week();
			   LineData data = new LineData(labels, dataset);

			  // Point labels pass through MyValueFormatter, so they show one decimal place.
			  data.setValueFormatter(new MyValueFormatter());

				// adding data to the chart
				Wchart.setData(data);

				// styling the chart
				dataset.setValueTextColor(getResources().getColor(R.color.white_alpha));
				dataset.setValueTextSize(12f);
				dataset.setValueTypeface(Yekan);
				Wchart.setDescription("");
				Wchart.getXAxis().setGridColor(getResources().getColor(R.color.layout_orange_1));
				Wchart.getXAxis().setDrawAxisLine(false);
				Wchart.getXAxis().setTextColor(getResources().getColor(R.color.white));
				Wchart.getXAxis().setTypeface(Yekan);
				// The Y offset of 35 and a labels-to-skip of 0 keep every one of the seven day
				// labels drawn clearly below the line.
				Wchart.getXAxis().setYOffset(35);
				Wchart.getXAxis().setTextSize(11);
				Wchart.getXAxis().setLabelsToSkip(0);
				// Both Y axes and the legend are hidden, leaving only the line, its circles and
				// the value labels.
				Wchart.getAxisLeft().setEnabled(false);
				Wchart.getAxisRight().setEnabled(false);
		        Wchart.getLegend().setEnabled(false);

				dataset.setLineWidth(2f);

				dataset.setCircleRadius(6f);
				dataset.setCircleColor(getResources().getColor(R.color.white));
				dataset.setCircleColorHole(getResources().getColor(R.color.white));
				dataset.setColor(getResources().getColor(R.color.white));		
				// Draws the line left to right over 1000 ms each time this method runs.
				Wchart.animateX(1000);

				/*
				 * bmi chart
				 */
				Bmichart = (LineChart) rootView.findViewById(R.id.BmiChart);
				
				ArrayList<Entry> b_Entries = chartWeek.Chart_Past_thirty(7, "weight", "bmi", 1, "bmi", 1 , "", db_logs);
				// Reuses the local dataset variable; the weight set stays attached to Wchart
				// through data, so the styling below changes only the BMI set.
				dataset = new LineDataSet(b_Entries,"شاخص توده بدنی");

				 ArrayList<String> labels2 =  label.SetLabel_Week();
				   LineData data2 = new LineData(labels2, dataset);
				   data2.setValueFormatter(new MyValueFormatter());

					// adding data to the chart
					Bmichart.setData(data2);

					// styling the chart
					dataset.setValueTextColor(getResources().getColor(R.color.white_alpha));
					dataset.setValueTextSize(12f);
					dataset.setValueTypeface(Yekan);
					Bmichart.setDescription("");
					Bmichart.getXAxis().setGridColor(getResources().getColor(R.color.layout_orange_3));
					Bmichart.getXAxis().setDrawAxisLine(false);
					Bmichart.getXAxis().setTextColor(getResources().getColor(R.color.white));
					Bmichart.getXAxis().setTypeface(Yekan);
					Bmichart.getXAxis().setYOffset(35);
					Bmichart.getXAxis().setTextSize(11);
					Bmichart.getXAxis().setLabelsToSkip(0);
					Bmichart.getAxisLeft().setEnabled(false);

					Bmichart.getAxisRight().setEnabled(false);

					Bmichart.getLegend().setEnabled(false);

					dataset.setLineWidth(2f);

					dataset.setCircleRadius(6f);
					dataset.setCircleColor(getResources().getColor(R.color.white));
					dataset.setCircleColorHole(getResources().getColor(R.color.white));
					dataset.setColor(getResources().getColor(R.color.white));
					
					Bmichart.animateX(1000);
						    
	 }

	 
	 public void showStateFragment(){
			// The cast throws ClassCastException unless the hosting activity implements
			// FragmentChangeListener.
			State_panel state = new State_panel();
			((FragmentChangeListener) getActivity()).replaceFragment(state);
		}
		
      /**
       * Inflates a custom toast view, applies the Yekan font again from assets on each call, and
       * shows it for the short duration, 50 px above the bottom edge.
       */
      public void MyToast(String Message) {
		    LayoutInflater inflater = getActivity().getLayoutInflater();
		    View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toast_layout_root));

		    TextView text = (TextView) layout.findViewById(R.id.text);
		    text.setText(Message);
		    text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/Bmankan_edit.ttf"));
		    
		    Toast toast = new Toast(getActivity().getApplicationContext());
		    toast.setGravity(Gravity.BOTTOM, 0, 50);
		    toast.setDuration(Toast.LENGTH_SHORT);
		    toast.setView(layout);
		    toast.show();
		}
	 
	 /**
	  * Parses a yyyy/MM/dd string and returns the Date, or null after printing the error if
	  * parsing fails; SimpleDateFormat is lenient by default, so a month of 13 rolls into January
	  * of the next year.
	  */
	 public  Date getDateFormat(String input_date){
		 Date dateString=null;
		   SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	        Calendar calendar = Calendar.getInstance();
	        try {
				calendar.setTime(dateFormat.parse(input_date));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
	     
	            try {
					dateString = dateFormat.parse(input_date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
		return dateString;
	 }

	 /**
	  * Reads its start date from the part_6 field rather than an argument, adds min days (a
	  * negative value subtracts), and formats back to yyyy/MM/dd; adding 3 to the last day of a
	  * 31-day month gives the 3rd of the next month.
	  */
	 public String getDateGoal(int min){
		 
		  String input_date = part_6;
	        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	        Calendar calendar = Calendar.getInstance();
	        try {
				// On a ParseException the calendar keeps the current time, so the result is today
				// plus min days.
				calendar.setTime(dateFormat.parse(input_date));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
	        calendar.add(Calendar.DATE, min);  // number of days to add

	        return dateFormat.format(calendar.getTime());
	 }
	 
	 /**
	  * This runs when the view is created and on every resume. It fills the current weight, ideal weight and BMI,
	  * and sets the reminder button state. The goal fields are filled later by StartUpdate.
	  */
	 public void Start(){
	    	// Each call re-reads the newest log row; a key missing from the map yields null for
	    	// that field.
	    	logs = db_logs.getLogsDetails_last();
	    	height = logs.get("height");
	  	  	weight = logs.get("weight");
	  	  	sex = logs.get("sex");
	  	  	age = logs.get("age");
	  	  	
	  	  	// sen is derived from the stored age string and today's Shamsi date, and is passed to
	  	  	// Normal_w below.
	  	  	sen=db_logs.age_to_sen(age,ShamsiDate);
	  	  	
	  	  	goal_num = logs.get("goal_num");
	  	  	medal = logs.get("medal");
	  	  	coin = logs.get("coin");
	  	  	// Float.valueOf throws NumberFormatException for a non-numeric weight and
	  	  	// NullPointerException when the weight is null, before any view is updated.
	  	  	weight_old=Float.valueOf(weight);

			TxtweightBaze_Num.setText(weightCalculator.Baze_w(height));
			normal_w = weightCalculator.Normal_w(weight,height,sex,sen);
			TxtIdeal_w_Num.setText(normal_w);
			TxtCurrent_w.setText(weight);
			// Math.round(x * 10.0) / 10.0 keeps one decimal: 23.456 becomes 234.56, rounds to 235,
			// and divides back to 23.5.
			bmi = String.valueOf(Math.round(weightCalculator.Bmi(weight, height)*10.0)/10.0);
			
			TxtCurrent_bmi_Num.setText(bmi);
			
			db_remember.open();
	 		// The database is opened only around this lookup; the icon and enabled state follow
	 		// whether a weight_check reminder is stored.
	 		if(db_remember.check_remember_exist("weight_check")){
	 			Txt_remember_icon.setText("\ue231");
				relative_add_remember.setEnabled(false);
	 		}else{
	 			relative_add_remember.setEnabled(true);
	 		Txt_remember_icon.setText("\ue230");
	 		}
	 		db_remember.close();
	    
	 }

/**
 * Decodes goal_w into the goal and start cells; the stop_w form must split into at least six
 * dash-separated tokens and the other form into at least five, or indexing throws
 * ArrayIndexOutOfBoundsException.
 */
public void StartUpdate(){
    	logs = db_logs.getLogsDetails_last();
    	height = logs.get("height");
  	  	weight = logs.get("weight");
  	  	sex = logs.get("sex");
  	  	age = logs.get("age");
  	  	
	  	  	sen=db_logs.age_to_sen(age,ShamsiDate);

  	  	goal_num = logs.get("goal_num");
  	  	medal = logs.get("medal");
  	  	
	  	  	goal = logs.get("goal_w");

	  	  	// contains matches stop_w anywhere in the string; in that form, tokens 1 to 5 are
	  	  	// taken as weight, start date, end date, mode and notification, so stop_w-70-a-b-c-d
	  	  	// gives s_weight 70.
	  	  	if (goal.contains("stop_w")) {
	  	  		String goal_t[] = goal.split("-");
	  	  		s_weight = goal_t[1];
		  	  	s_s_date = goal_t[2];
		  	  	s_e_date = goal_t[3];
		  	  	s_mode = goal_t[4];
		  	  	s_notif = goal_t[5];
 	  	  		stop=true;

		  	  	// This local bmi shadows the field, so the current BMI stored by Start is left
		  	  	// unchanged.
		  	  	String bmi = String.valueOf(Math.round(weightCalculator.Bmi(s_weight, height)*10.0)/10.0);

				TxtGoal_w.setText(s_weight);
				TxtStart_w.setText("--");
				TxtStart_bmi_Num.setText("--");
				TxtGoal_bmi_Num.setText(bmi);
		  	  	
			} else {
		  	
	  	  	String goal_t[] = goal.split("-");
	  	  	
	  	  	part_1 = goal_t[0];
	  	  	part_2 = goal_t[1];
	  	  	part_3 = goal_t[2];
	  	  	part_4 = goal_t[3];
	  	  	part_5 = goal_t[4];

		  	// Both BMI values are computed before the zero check; that check only decides what is
		  	// displayed.
		  	String bmi = String.valueOf(Math.round(weightCalculator.Bmi(part_1, height)*10.0)/10.0);
		  	String Start_bmi = String.valueOf(Math.round(weightCalculator.Bmi(part_5, height)*10.0)/10.0);
		  	
	  	  	// part_1 must be an integer string, so a value such as 70.5 throws
	  	  	// NumberFormatException; a goal of 0 blanks all four goal and start cells with dashes.
	  	  	if(Integer.valueOf(part_1)!=0){
	  	  	TxtGoal_w.setText(part_1);
	  	  	TxtStart_w.setText(part_5);
	  	  	TxtStart_bmi_Num.setText(Start_bmi);
	  	  	TxtGoal_bmi_Num.setText(bmi);

	  	  	}else{
				TxtGoal_w.setText("--");
				TxtStart_w.setText("--");
				TxtStart_bmi_Num.setText("--");
				TxtGoal_bmi_Num.setText("--");
	  	  	}
			}
	 
}

	  @Override
	public void onResume() {
		// Start runs again here after already running from onCreateView, so on first display both
		// the Start queries and the log read are repeated; StartUpdate needs the fresh row that
		// Start loads.
		super.onResume();
		Start();
		StartUpdate();
	}

/**
 * Inner class, so each instance holds a reference to this fragment; it rounds to one decimal as a
 * double string, so 72.349 becomes 723.49, then 723, then "72.3", and 70 shows as "70.0".
 */
public class MyValueFormatter implements ValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
    	return "" + Math.round(value * 10.0) / 10.0;
	              }

}


/**
 * Shifts the given date by min days, adds one hour, and returns the Shamsi form; the extra hour
 * moves an instant within an hour of midnight into the next day.
 */
public  String getNewDate(int min,Date Date_Input){
	 
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(Date_Input);

      calendar.add(Calendar.DAY_OF_YEAR, min);  // number of days to add
    calendar.add(Calendar.HOUR_OF_DAY, 1);

      Date NewDate = calendar.getTime();
   
	return PersianDate.getCurrentShamsidate_convert(NewDate);  
} 
 

/**
 * Parses a yyyy/MM/dd string, printing the result to standard output; on a ParseException it
 * prints the trace and returns null.
 */
public  Date convert_to_date(String x){
	  SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");

	  Date dt1 = null;
      try {
           dt1 = format1.parse(x);
           System.out.println("ZAMAN:"+dt1);

           return dt1;
       } catch (ParseException e) {
           e.printStackTrace();
       }
      return dt1; 
}


	 public String getPersianDate(Date Pdate){
			
		 // This local shadows the ShamsiDate field, so the field keeps the date set in
		 // initial_component.
		 String ShamsiDate = PersianDate.getCurrentShamsidate_convert(Pdate); 
		
		return ShamsiDate;
	
}

	    /**
	     * Packs the fields set by the click listener into a HashMap, which is Serializable, and
	     * sends it to remember_add as the add_remember extra, with get_remember set to true.
	     */
	    private void add_remember() {

			HashMap<String, String> REMEMBER = new HashMap<String, String>();

			REMEMBER.put("id_name", id_name);
			// remember_type, REQ, desc and if_notification are fixed here and are not taken from
			// fields.
			REMEMBER.put("remember_type", "goal");
			REMEMBER.put("REQ", "");
			REMEMBER.put("REQ_notif", REQ_notif);
			REMEMBER.put("name", name);
			// add_date carries the Shamsi date, while remember_date carries the Gregorian
			// miladiDate_st string assigned in the click handler.
			REMEMBER.put("add_date", ShamsiDate);
			REMEMBER.put("remember_date", remember_date);
			REMEMBER.put("if_sound", if_sound);
			REMEMBER.put("if_vibrate", if_vibrate);
			REMEMBER.put("desc", "");
			REMEMBER.put("icon_id", icon_id);
			REMEMBER.put("color", color);
			REMEMBER.put("if_replay_week", if_replay_week);
			REMEMBER.put("note", note_string);
			REMEMBER.put("if_notification", "true");

			startActivity(
					new Intent(getActivity(), remember_add.class).putExtra(
							"add_remember", REMEMBER).putExtra("get_remember",
							true));
		}
	 }
