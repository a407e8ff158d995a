/*
 * Builds a state page of day cells and three horizontal lists: active workouts, active challenges
 * and six calculators. setCalendar fills 31 day cells from the shared date fields. on_calendar
 * makes a cell selectable only while calendar_down is true, and it reads the same labels_date
 * list. update_workout checks the colon-joined hip string against miladiDate_st, updates the
 * workout database and writes the pruned string back through UpdateLogsClass. Each table method
 * appends an empty row that its adapter draws as an add button, and screen changes go through the
 * host activity cast to FragmentChangeListener.
 */
package ir.soldeno.mankan.pagers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ir.soldeno.mankan.BmiFragment;
import ir.soldeno.mankan.CaloriFragment;
import ir.soldeno.mankan.FatFragment;
import ir.soldeno.mankan.KamarFragment;
import ir.soldeno.mankan.OstokhanFragment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.bodytypefragment;
import ir.soldeno.mankan.challenge.Challenge_Activity;
import ir.soldeno.mankan.database.DatabaseHandler_workout;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.workout.workout_lib;
import ir.soldeno.mankan.workout.workout_master_page;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

/**
 * The list and click code calls getActivity() without checks, so these methods only work while the
 * fragment is attached to an activity that implements FragmentChangeListener.
 */
public class State_panel extends Fragment{
	
	//---------------------------------variable---------------------
	private Typeface Yekan;
	private Typeface icon;
	/**
	 * Position in labels_date of the day cell the user last picked.
	 */
	private int id_day;
	/**
	 * Date label of the picked day, copied from labels_date at that same position.
	 */
	private String ShamsiDate;
	private Date MiladiDate;
	private DBController db_logs;
	private DatabaseHandler_User db;
	
	UpdateLogsClass Uplogs=new UpdateLogsClass();
	private TextView Txt_calendar_1;
	private TextView Txt_calendar_2;
	private TextView Txt_calendar_3;
	private TextView Txt_calendar_4;
	private TextView Txt_calendar_5;
	private TextView Txt_calendar_6;
	private TextView Txt_calendar_7;
	private TextView Txt_calendar_8;
	private TextView Txt_calendar_9;
	private TextView Txt_calendar_10;
	private TextView Txt_calendar_11;
	private TextView Txt_calendar_12;
	private TextView Txt_calendar_13;
	private TextView Txt_calendar_14;
	private TextView Txt_calendar_15;
	private TextView Txt_calendar_16;
	private TextView Txt_calendar_17;
	private TextView Txt_calendar_18;
	private TextView Txt_calendar_19;
	private TextView Txt_calendar_20;
	private TextView Txt_calendar_21;
	private TextView Txt_calendar_22;
	private TextView Txt_calendar_23;
	private TextView Txt_calendar_24;
	private TextView Txt_calendar_25;
	private TextView Txt_calendar_26;
	private TextView Txt_calendar_27;
	private TextView Txt_calendar_28;
	private TextView Txt_calendar_29;
	private TextView Txt_calendar_30;
	private TextView Txt_calendar_31;
	private TextView TxtDate;
	/**
	 * Date string that convert_to_date parses both as the base for the calendar labels and as
	 * "now" in every deadline check in update_workout.
	 */
	private String miladiDate_st;
	/**
	 * on_calendar ignores clicks while this is false.
	 */
	private boolean calendar_down=false;
	private TwoWayView lvTest;
	private List<HashMap<String, Object>> workout_list;
	private List<HashMap<String, Object>> challenge_list;
	private DatabaseHandler_workout workout_db;
	private TwoWayView lvTest_challenge;
	private TwoWayView lvTest_calculator;
	private String app_version;
	/**
	 * Colon-separated selections in the forms all-<deadline>, type-<name>-<deadline> and
	 * id-<number>-<deadline>. Null and empty take separate branches in update_workout.
	 */
	private String hip;
	/**
	 * True only when the cell at position 4 is picked. StartCheck is then called with false.
	 */
	private boolean tomorrow=true;
	/**
	 * Parallel to labels_date. Both lists are filled in the same loop, so one position refers to
	 * the same day in each.
	 */
	private ArrayList<Date> labels_date_miladi=new ArrayList<Date>();
	private ArrayList<String> labels_date=new ArrayList<String>();
	/**
	 * Passed unchanged to every UpdateLogs call.
	 */
	private int id_temp;
	private int plus_color;
		
	/**
	 * The id given here must be a position in labels_date, so setCalendar has to run before any
	 * click arrives.
	 */
	private void on_calendar(View view, final int id) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (calendar_down) {
					final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
					v.startAnimation(animation);
					id_day=id;
					TxtDate.setText(""+labels_date.get(id));
					ShamsiDate=labels_date.get(id);
					
					// All 31 cells are cleared before the clicked one is painted gray, so only one
					// cell stays highlighted.
					remove_back_calendar();
					
					v.setBackgroundColor((getResources().getColor(R.color.Gray_1)));
					
					// index 4 is the current day
					if(id == 4){
						tomorrow=true;
						StartCheck(false);
					}else{
						tomorrow=false;
						StartCheck(true);
					}
					
				}
			}
		});
	}
	
	private void remove_back_calendar() {
		Txt_calendar_1.setBackgroundDrawable(null);
		Txt_calendar_2.setBackgroundDrawable(null);
		Txt_calendar_3.setBackgroundDrawable(null);
		Txt_calendar_4.setBackgroundDrawable(null);
		Txt_calendar_5.setBackgroundDrawable(null);
		Txt_calendar_6.setBackgroundDrawable(null);
		Txt_calendar_7.setBackgroundDrawable(null);
		Txt_calendar_8.setBackgroundDrawable(null);
		Txt_calendar_9.setBackgroundDrawable(null);
		Txt_calendar_10.setBackgroundDrawable(null);
		Txt_calendar_11.setBackgroundDrawable(null);
		Txt_calendar_12.setBackgroundDrawable(null);
		Txt_calendar_13.setBackgroundDrawable(null);
		Txt_calendar_14.setBackgroundDrawable(null);
		Txt_calendar_15.setBackgroundDrawable(null);
		Txt_calendar_16.setBackgroundDrawable(null);
		Txt_calendar_17.setBackgroundDrawable(null);
		Txt_calendar_18.setBackgroundDrawable(null);
		Txt_calendar_19.setBackgroundDrawable(null);
		Txt_calendar_20.setBackgroundDrawable(null);
		Txt_calendar_21.setBackgroundDrawable(null);
		Txt_calendar_22.setBackgroundDrawable(null);
		Txt_calendar_23.setBackgroundDrawable(null);
		Txt_calendar_24.setBackgroundDrawable(null);
		Txt_calendar_25.setBackgroundDrawable(null);
		Txt_calendar_26.setBackgroundDrawable(null);
		Txt_calendar_27.setBackgroundDrawable(null);
		Txt_calendar_28.setBackgroundDrawable(null);
		Txt_calendar_29.setBackgroundDrawable(null);
		Txt_calendar_30.setBackgroundDrawable(null);
		Txt_calendar_31.setBackgroundDrawable(null);
	}
	
	/**
	 * Each pass calls the date helpers with offset -i. For i from -4 to 29 that gives offsets 4
	 * down to -29, so position 4 holds offset 0. The loop appends 34 entries and never clears the
	 * lists.
	 */
	private void setCalendar() {
		String date_str = null;
		ArrayList<String> dates=new ArrayList<String>();
	
		Date date_miladi;
		 for(int i=-4;i<30;i++)
		  {
		   date_miladi=getNewDate_Date(-i, MiladiDate);
		   date_str=getNewDate(-i, convert_to_date(miladiDate_st));
		   // date_str needs at least three slash-separated parts, or reading index 2 throws. Only
		   // that third part is shown in a cell.
		   String[] date_split=date_str.split("/");
		   dates.add(date_split[2]);
		   labels_date.add(date_str);
		   labels_date_miladi.add(date_miladi);
		  }
		 // Cell k shows dates.get(31-k). For example, cell 27 shows position 4 (offset 0) and cell
		 // 31 shows position 0. Positions 31 to 33 are computed but shown in no cell.
		 Txt_calendar_1.setText((""+dates.get(30)));
		 Txt_calendar_2.setText((""+dates.get(29)));
		 Txt_calendar_3.setText((""+dates.get(28)));
		 Txt_calendar_4.setText((""+dates.get(27)));
		 Txt_calendar_5.setText((""+dates.get(26)));
		 
		 Txt_calendar_6.setText((""+dates.get(25)));
		 Txt_calendar_7.setText((""+dates.get(24)));
		 Txt_calendar_8.setText((""+dates.get(23)));
		 Txt_calendar_9.setText((""+dates.get(22)));
		 Txt_calendar_10.setText((""+dates.get(21)));
		 
		 Txt_calendar_11.setText((""+dates.get(20)));
		 Txt_calendar_12.setText((""+dates.get(19)));
		 Txt_calendar_13.setText((""+dates.get(18)));
		 Txt_calendar_14.setText((""+dates.get(17)));
		 Txt_calendar_15.setText((""+dates.get(16)));
		 
		 Txt_calendar_16.setText((""+dates.get(15)));
		 Txt_calendar_17.setText((""+dates.get(14)));
		 Txt_calendar_18.setText((""+dates.get(13)));
		 Txt_calendar_19.setText((""+dates.get(12)));
		 Txt_calendar_20.setText((""+dates.get(11)));
		 
		 Txt_calendar_21.setText((""+dates.get(10)));
		 Txt_calendar_22.setText((""+dates.get(9)));
		 Txt_calendar_23.setText((""+dates.get(8)));
		 Txt_calendar_24.setText((""+dates.get(7)));
		 Txt_calendar_25.setText((""+dates.get(6)));
		 
		 Txt_calendar_26.setText((""+dates.get(5)));
		 Txt_calendar_27.setText((""+dates.get(4)));
		 Txt_calendar_28.setText((""+dates.get(3)));
		 Txt_calendar_29.setText((""+dates.get(2)));
		 Txt_calendar_30.setText((""+dates.get(1)));
		 
		 Txt_calendar_31.setText((""+dates.get(0)));
	}
	
	/**
	 * Goes through each hip entry. An entry whose deadline has passed is turned off in the
	 * database. Any other entry is turned on, with alarm passed along as the last flag. The
	 * entries still active are gathered into active_ids, and hip is logged again only if that
	 * result differs.
	 */
	private void update_workout(boolean alarm) {
		
		// A null hip only logs the default selection of workout 1 with the fixed deadline. An
		// empty hip also turns workout 1 on in the database.
		if(hip != null){
		if(!hip.equalsIgnoreCase("")){
		String each_id="";
		// colon-joined entries that are still active, null while there are none
		String active_ids=null;
		String[] wktn_items =hip.split(":"); 
		List<String> for_id = Arrays.asList(wktn_items);
		workout_db.open();
		for (int i = 0; i < for_id.size(); i++) {
			each_id=wktn_items[i];
			// The checks run in the order all, type, id, and each uses contains. An entry matching
			// none of them is dropped from active_ids without any database change.
			if(each_id.contains("all")){
				String ws_time=each_id.split("-")[1];
				Date date_wstime=convert_to_date(ws_time);
				// A strict comparison, so an entry whose deadline equals miladiDate_st still
				// counts as active.
				if(convert_to_date(miladiDate_st).getTime() > date_wstime.getTime()){
					MyToast("پایان مهلت همه تمرینات");
					workout_db.setActive_workout_all("false", "", false);
					workout_db.setActive_workout(1, "true", "2117/08/21", true);
					// An expired "all" entry falls back to workout 1. Setting each_id to
					// active_ids means the assignment below leaves active_ids unchanged.
					each_id=active_ids;
				}else{
					if(alarm){
						workout_db.setActive_workout_all("true", ws_time, true);
					}else{
						workout_db.setActive_workout_all("true", ws_time, false);
					}	
				}
				// an active "all" entry replaces the entries collected so far
				active_ids=each_id;
			}else if(each_id.contains("type")){
				// type entries need three dash-separated parts, or reading index 2 throws.
				String[] type_array=each_id.split("-");
				String type_name=type_array[1];
				String type_time=type_array[2];
				
				// Known English type names are mapped to the Persian names passed to
				// setActive_workout_type. Unknown names are passed through unchanged.
				if(type_name.equalsIgnoreCase("tone")){
					type_name="قدرتی";
				}else if(type_name.equalsIgnoreCase("cardio")){
					type_name="هوازی";
				}else if(type_name.equalsIgnoreCase("stretch")){
					type_name="کششی";
				}else if(type_name.equalsIgnoreCase("health")){
					type_name="سلامتی";
				}else if(type_name.equalsIgnoreCase("yoga")){
					type_name="یوگا";
				}
				Date Type_date_el=convert_to_date(type_time);
				if(convert_to_date(miladiDate_st).getTime() > Type_date_el.getTime()){
					MyToast("پایان مهلت تمرینات");
					workout_db.setActive_workout_type(type_name, "false", "", false);
					workout_db.setActive_workout(1, "true", "2117/08/21", true);
				}else{
					if(alarm){
						workout_db.setActive_workout_type(type_name, "true", type_time, true);
					}else{
						workout_db.setActive_workout_type(type_name, "true", type_time, false);
					}	
					active_ids = (active_ids != null) ? active_ids+":"+each_id : each_id;
				}
			}else if(each_id.contains("id")){
				// id entries need three dash-separated parts, and the middle one must be numeric,
				// or Integer.parseInt throws NumberFormatException.
				String[] id_array =each_id.split("-");
				String id_el=id_array[1];
				String id_date_el=id_array[2];
				Date Id_date_el=convert_to_date(id_date_el);
				if(convert_to_date(miladiDate_st).getTime() > Id_date_el.getTime()){
					MyToast("پایان مهلت تمرین");
					workout_db.setActive_workout(Integer.parseInt(id_el), "false", "", false);
				}else{
					if(alarm){
						workout_db.setActive_workout(Integer.parseInt(id_el), "true", id_date_el, true);
					}else{
						workout_db.setActive_workout(Integer.parseInt(id_el), "true", id_date_el, false);
					}
					active_ids = (active_ids != null) ? active_ids+":"+each_id : each_id;
				}
			}	
		}
		
		// Example: hip "id-3-D1:id-5-D2", where D1 has passed and D2 has not, leaves active_ids as
		// "id-5-D2". That differs from hip, so the pruned string is logged. If every entry is
		// dropped, active_ids stays null, equalsIgnoreCase(null) returns false, and null is
		// logged.
		if(!hip.equalsIgnoreCase(active_ids)){
			Uplogs.UpdateLogs(db, db_logs, "hip", active_ids, app_version, true,id_temp, false);
		}
		
		workout_db.close();
		}else{
			Uplogs.UpdateLogs(db, db_logs, "hip", "id-1-2117/08/21", app_version, true,id_temp, false);
			workout_db.open();
			workout_db.setActive_workout(1, "true", "2117/08/21", true);
			workout_db.close();
		}
		}else{
			Uplogs.UpdateLogs(db, db_logs, "hip", "id-1-2117/08/21", app_version, true,id_temp, false);
		}
	}
	
	
	
	/**
	 * Loads the active workouts from the database, adds a trailing add-button row and binds the
	 * list to lvTest.
	 */
	public void TableOfActiveWorkout(){
		
		workout_list = new ArrayList<HashMap<String, Object>>();
		workout_db.open();
		// The returned list must be modifiable, because a row is added to it right after.
		workout_list=workout_db.getTableOfActiveSelected();
		
		HashMap<String, Object> add_wt;
		
			// An empty row that getView draws as the add button, because it is always the last
			// position.
			add_wt= new HashMap<String, Object>();
			add_wt.put("id", "");
			workout_list.add(add_wt);
		
		workout_db.close();
		
		System.out.println(workout_list);
		// SimpleAdapter copies name, type and level from each row into the three matching
		// TextViews.
		final String[] from_workout=new String[] {"name","type","level"};
		int[] to_workout=new int[] {R.id.TxtName_workout,R.id.TxtType_workout_value,R.id.TxtLevel_workout_value};
		 
		SimpleAdapter	adapter = new SimpleAdapter( getActivity(), workout_list, R.layout.workout_list_workout_state, from_workout, to_workout) {
				
			@Override
			public View getView(final int position,View convertView, final ViewGroup parent) {
				
			    // A view is inflated only when none is recycled. super.getView then reuses this
			    // view and binds the text into it.
			    if(convertView == null){
			        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			        convertView = inflater.inflate(R.layout.workout_list_workout_state, null);
			    }
				ImageView head=(ImageView) convertView.findViewById(R.id.img_head_list_w_state);
				final TextView Txt_add = (TextView) convertView.findViewById(R.id.Txt_add_workout);
				
			// the last row is the "add" button
			if(position == workout_list.size()-1){
				head.setVisibility(View.GONE);
				Txt_add.setVisibility(View.VISIBLE);
				Txt_add.setTypeface(icon);
				Txt_add.setTextColor(plus_color);
					// Opens the workout library through the host activity, which must implement
					// FragmentChangeListener or the cast throws.
					Txt_add.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
							v.startAnimation(animation);
							workout_lib workout_lib_fr=new workout_lib();
							((FragmentChangeListener) getActivity()).replaceFragment(workout_lib_fr);
						}						
					});	
			}else{
				head.setVisibility(View.VISIBLE);
				Txt_add.setVisibility(View.GONE);
				
				// The row image is found by name: the row's img value with "_h" added, looked up
				// as a drawable in this package.
				String img = workout_list.get(position).get("img").toString() + "_h";
				String mDrawableName = "drawable/"+img;
				// getIdentifier returns 0 when no drawable has that name.
				int resID = getActivity().getResources().getIdentifier(mDrawableName , null, getActivity().getPackageName());
				head.setImageResource(resID);
				
				head.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
						v.startAnimation(animation);
						
						// The id is read only when the image is clicked, so it comes from whatever
						// is at that position at click time.
						String workout_id = workout_list.get(position).get("id").toString();
						Intent toMaster= new Intent(getActivity(),workout_master_page.class);
						toMaster.putExtra("workout_id", workout_id);
						startActivity(toMaster);
					}						
				});	
			}
			   // For the add-button row, SimpleAdapter binds an empty string to each text field,
			   // because that row has none of the bound keys.
			   return super.getView(position, convertView, parent);
			}
		};
		
		lvTest.setAdapter(adapter);
	}
	
	
	/**
	 * challenge_list must already hold rows with img and numeric ch_id values before this runs.
	 * Each call appends one more add-button row to it.
	 */
	public void TableOfActive_Challenge(){
		HashMap<String, Object> add_ch;
		
			add_ch= new HashMap<String, Object>();
			add_ch.put("id", "");
			challenge_list.add(add_ch);
	
		final String[] from_workout=new String[] {"title"};
		int[] to_workout=new int[] {R.id.TxtName_workout,R.id.TxtType_workout_value,R.id.TxtLevel_workout_value};
		 
		SimpleAdapter adapter= new SimpleAdapter( getActivity(), challenge_list, R.layout.workout_list_workout_state, from_workout, to_workout) {
				
			@Override
			public View getView(final int i,View convertView, final ViewGroup parent) {
			    if(convertView == null){
			        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			        convertView = inflater.inflate(R.layout.workout_list_workout_state, null);
			    }
				ImageView head=(ImageView) convertView.findViewById(R.id.img_head_list_w_state);
				final TextView Txt_add = (TextView) convertView.findViewById(R.id.Txt_add_workout);
				
				System.out.println("CH_SIZE:  "+challenge_list.size());
			// the last row is the "add" button
			if(i == challenge_list.size()-1){
				head.setVisibility(View.GONE);
				Txt_add.setVisibility(View.VISIBLE);
				Txt_add.setTypeface(icon);
				Txt_add.setTextColor(plus_color);
					Txt_add.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
							v.startAnimation(animation);
							dialog_challenge_show();
						}						
					});	
			}else{
				head.setVisibility(View.VISIBLE);
				Txt_add.setVisibility(View.GONE);
				
				// Unlike workout rows, challenge images use the img value as the drawable name
				// with no suffix.
				String img = challenge_list.get(i).get("img").toString();
				// ch_id is parsed when the row is drawn, so a non-numeric value throws during
				// getView rather than on click.
				final int ch_id=Integer.valueOf(challenge_list.get(i).get("ch_id").toString());
				String mDrawableName = "drawable/"+img;
				int resID = getActivity().getResources().getIdentifier(mDrawableName , null, getActivity().getPackageName());
				head.setImageResource(resID);
				
				head.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
						v.startAnimation(animation);
						
						Intent toMaster= new Intent(getActivity(),Challenge_Activity.class);
						// The challenge id is sent as an int extra, while workout rows send their
						// id as a String.
						toMaster.putExtra("challenge", ch_id);
						startActivity(toMaster);
					}						
				});	
			}
			   return super.getView(i, convertView, parent);
			}
		};
		
		lvTest_challenge.setAdapter(adapter);
	}
	
	/**
	 * Fills lvTest_calculator with six fixed entries and sends each icon click to its matching
	 * calculator fragment.
	 */
	public void TableOfCalculator(){
		final List<HashMap<String, Object>> calculator_list = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object> bmi;
		String title[]={"شاخص توده بدنی","نوع استخوان بندی","متابولیسم","نسبت کمر به باسن","درصد چربی بدن","شکل بدن"};
		// Icon glyphs, drawn with the icon typeface set in getView.
		String img[]={"\ue245","\ue247","\ue246","\ue249","\ue248","\ue250"};
		
		// The bound of 5 matches the six entries in both title and img. Changing either array
		// means changing this bound.
		for (int i =0 ; i <= 5; i++){
			bmi = new HashMap<String, Object>();
			bmi.put("title", title[i]);
			bmi.put("img", img[i]);
			calculator_list.add(bmi);
		}
		
		String [] from_state=new String[] {"title","img"};
		int [] to_state=new int[] {R.id.Txt_title_calculator,R.id.Txt_icon_calculator};
		
		
		SimpleAdapter adapter=new SimpleAdapter(getActivity(), calculator_list, R.layout.calculator_list, from_state, to_state){
			
			 @Override
			public View getView(final int position, View convertView, ViewGroup parent) {
			    if(convertView == null){
			        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			        convertView = inflater.inflate(R.layout.calculator_list, null);
			    }
			    TextView Txt_icon = (TextView) convertView.findViewById(R.id.Txt_icon_calculator);
			    TextView title_view = (TextView) convertView.findViewById(R.id.Txt_title_calculator);
			    
			    Txt_icon.setTypeface(icon);
			    title_view.setTypeface(Yekan);
			    final String icons_id=calculator_list.get(position).get("img").toString();
			    final String title_text=calculator_list.get(position).get("title").toString();	
				
				Txt_icon.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
						v.startAnimation(animation);
						// Each case number is a row position, so the order of the cases must match
						// the order of title and img.
						switch(position){
				          
				          case 0:
				        	  BmiFragment bmi =new BmiFragment();
							    ((FragmentChangeListener) getActivity()).replaceFragment(bmi);
				            break;   
				          case 1:
				        	  OstokhanFragment ostokhan =new OstokhanFragment();
							  ((FragmentChangeListener) getActivity()).replaceFragment(ostokhan);
				            break; 
				          case 2:
				        	  CaloriFragment calori =new CaloriFragment();
							  ((FragmentChangeListener) getActivity()).replaceFragment(calori);
				            break;    
				          case 3:
				        	  KamarFragment kamari =new KamarFragment();
							  ((FragmentChangeListener) getActivity()).replaceFragment(kamari);
				            break;
				          case 4:
				        	  FatFragment fat =new FatFragment();
							  ((FragmentChangeListener) getActivity()).replaceFragment(fat);
				            break; 	
				          case 5:
				        	  bodytypefragment bodytype =new bodytypefragment();
				        	  ((FragmentChangeListener) getActivity()).replaceFragment(bodytype);
					            break;
				          default:
				        	break;
						}
					}						
				});	
			    return super.getView(position, convertView, parent);
			}
			};

		lvTest_calculator.setAdapter(adapter);
		
	}
}
