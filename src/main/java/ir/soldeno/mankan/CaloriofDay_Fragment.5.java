package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
* A simple {@link Fragment} subclass.
*
*/
public class CaloriofDay_Fragment extends Fragment {

    public View rootView;

    private Typeface Yekan;
    private Typeface Icon;
	private TextView Txt_part_1;
	private TextView Txt_part_2;
	private TextView Txt_snack_1;
	private TextView Txt_snack_2;
	private TextView Txt_snack_3;
	private TextView Txt_part_4;

	private TextView Txt_part_Num_1;
	private TextView Txt_part_Num_2;
	private TextView Txt_snack_num_1;
	private TextView Txt_snack_num_2;
	private TextView Txt_snack_num_3;
	private TextView Txt_part_Num_4;

	private TextView Txt_percent_1;
	private TextView Txt_percent_2;
	private TextView Txt_percent_snack_1;
	private TextView Txt_percent_snack_2;
	private TextView Txt_percent_snack_3;	
	private TextView Txt_percent_4;

	private TextView Txt_all_calori;
	private TextView Txt_all_calori_snack_sum;
	private TextView Txt_plus;


	private ListView list_breakfast;
	private ListView List_snack_1;
	private ListView List_snack_2;
	private ListView List_snack_3;
	private ListView List_lunch;
	private ListView List_dinner;

	private Spinner Date_spinner;
	private String Date;
	private String localTime_F_to_E;
	private DatabaseHandler_Food_Custom db_custom;
	private int id_temp;
	private DBController db_logs;
	private DatabaseHandler_User db_main;
	private HashMap<String, String> logs;
	private Boolean edit_status;
	private UpdateLogsClass Uplogs = new UpdateLogsClass();
	private String app_version ;
	private Dialog dialog_ask;
	private boolean currentDate = true;


	/**
	 * Shows a short custom toast near the bottom using the Yekan typeface. It needs rootView and
	 * an attached activity.
	 */
	public void MyToast(String denied){
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) rootView.findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);

		text.setText(denied);
		text.setTypeface(Yekan);

		Toast toast = new Toast(getActivity().getApplicationContext());
		toast.setGravity(Gravity.BOTTOM, 0, 50);

		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	private Dialog dialog_info;
	/**
	 * Shows a single-button dialog holding text. Closing is done through the lay_ok view.
	 */
	public void dialog_show_info (String text){
		dialog_info = new Dialog(getActivity());
		dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_info.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_info.setContentView(R.layout.text_dialog_layout);
		TextView desc = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);	
		TextView ok_icon = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);	
		TextView lay_ok = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

		desc.setTypeface(Yekan);
		ok_icon.setTypeface(Yekan);
		lay_ok.setTypeface(Icon);

		desc.setText(text);

		lay_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_info.dismiss();
			}
		});
		dialog_info.show();
	}

	/**
	 * Reloads every meal total, percentage and list for the date in Date. If the log has no
	 * parsable "id", it shows a toast and returns, leaving the views as they were.
	 */
	public void Update(){
		logs = db_logs.getLogsDetails(Date, Date);


		try {
			// id_temp is kept for the delete dialog, which uses it when currentDate is true.
			id_temp = Integer.valueOf(logs.get("id"));
		} catch (Exception e) {
			MyToast("اطلاعات این تاریخ موجود نیست");
			return;
		}

		int num_1 = GetSumCalori("صبحانه",Date);
		int num_2 = GetSumCalori("ناهار",Date);

		int num_snack_1 = GetSumCalori("میان وعده صبح",Date);
		int num_snack_2 = GetSumCalori("میان وعده عصر",Date);
		int num_snack_3 = GetSumCalori("میان وعده شب",Date);

		int num_4 = GetSumCalori("شام",Date);

		//----SUM---
		int Num_sum = num_1+num_2+num_snack_1+num_snack_2+num_snack_3+num_4;
		Txt_part_Num_1.setText(""+num_1);
		Txt_part_Num_2.setText(""+num_2);
		Txt_snack_num_1.setText(""+num_snack_1);
		Txt_snack_num_2.setText(""+num_snack_2);
		Txt_snack_num_3.setText(""+num_snack_3);
		Txt_part_Num_4.setText(""+num_4);

		Txt_all_calori.setText("مجموع کالری "+Date_spinner.getSelectedItem().toString()+" شما:  "+Num_sum);

		int persent_1,persent_2,persent_4,persent_snack_1,persent_snack_2,persent_snack_3;

		// Guards the divisions against a day with no calories. The percentages are truncated
		// integers, so their sum can fall short of 100. For example, 100, 100 and 100 give 33
		// each, which totals 99.
		if(Num_sum!=0){
			persent_1 = 100*num_1/Num_sum;
			persent_2 = 100*num_2/Num_sum;
			persent_snack_1 = 100*num_snack_1/Num_sum;
			persent_snack_2 = 100*num_snack_2/Num_sum;
			persent_snack_3 = 100*num_snack_3/Num_sum;
			persent_4 = 100*num_4/Num_sum; 
		}else{
			persent_1 = 0;
			persent_2 = 0;
			persent_4 = 0;
			persent_snack_1 = 0;
			persent_snack_2 = 0;
			persent_snack_3 = 0;
		}		

		Txt_percent_1.setText(persent_1+" درصد از کالری روزانه");
		Txt_percent_2.setText(persent_2+" درصد از کالری روزانه");
		Txt_percent_snack_1.setText(persent_snack_1+" درصد از کالری روزانه");
		Txt_percent_snack_2.setText(persent_snack_2+" درصد از کالری روزانه");
		Txt_percent_snack_3.setText(persent_snack_3+" درصد از کالری روزانه");	
		Txt_percent_4.setText(persent_4+" درصد از کالری روزانه");

		// The snack percentage is the sum of three truncated values, not the percentage of the
		// summed snack calories.
		Txt_all_calori_snack_sum.setText("مجموع کالری میان وعده های "+Date_spinner.getSelectedItem().toString()+" شما:  "+(num_snack_1+num_snack_2+num_snack_3)+" ("+(persent_snack_1+persent_snack_2+persent_snack_3)+"درصد)");

		// One failing list stops the lists after it from being filled. The colour and height steps
		// below still run on whatever each list holds.
		try {
			TableOfContent("صبحانه",list_breakfast,1,Date);
			TableOfContent("ناهار",List_lunch,2,Date);
			TableOfContent("میان وعده صبح",List_snack_1,3,Date);
			TableOfContent("میان وعده عصر",List_snack_2,4,Date);
			TableOfContent("میان وعده شب",List_snack_3,5,Date);
			TableOfContent("شام",List_dinner,6,Date);		


		} catch (Exception e) {
			MyToast("با خطا مواجه شدید");
		}

		// An empty meal greys its title and hides its percentage. These checks read the adapters
		// set just above, so they must run after TableOfContent.
		if(list_breakfast.getCount()==0){
			Txt_part_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
			Txt_percent_1.setVisibility(View.GONE);
		}else{
			Txt_part_1.setTextColor(getResources().getColor(R.color.white));
			Txt_percent_1.setVisibility(View.VISIBLE);
		}

		if(List_lunch.getCount()==0){
			Txt_part_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
			Txt_percent_2.setVisibility(View.GONE);
		}else{
			Txt_part_2.setTextColor(getResources().getColor(R.color.white));
			Txt_percent_2.setVisibility(View.VISIBLE);
		}

		if(List_snack_1.getCount()==0){
			Txt_snack_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
			Txt_percent_snack_1.setVisibility(View.GONE);
		}else{
			Txt_snack_1.setTextColor(getResources().getColor(R.color.white));
			Txt_percent_snack_1.setVisibility(View.VISIBLE);
		}

		if(List_snack_2.getCount()==0){
			Txt_snack_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
			Txt_percent_snack_2.setVisibility(View.GONE);
		}else{
			Txt_snack_2.setTextColor(getResources().getColor(R.color.white));
			Txt_percent_snack_2.setVisibility(View.VISIBLE);
		}

		if(List_snack_3.getCount()==0){
			Txt_snack_3.setTextColor(getResources().getColor(R.color.green_calori_darker));
			Txt_percent_snack_3.setVisibility(View.GONE);
		}else{
			Txt_snack_3.setTextColor(getResources().getColor(R.color.white));
			Txt_percent_snack_3.setVisibility(View.VISIBLE);
		}

		if(List_dinner.getCount()==0){
			Txt_part_4.setTextColor(getResources().getColor(R.color.green_calori_darker));
			Txt_percent_4.setVisibility(View.GONE);
		}else{
			Txt_part_4.setTextColor(getResources().getColor(R.color.white));
			Txt_percent_4.setVisibility(View.VISIBLE);
		}

		// Sizes each ListView to its full content. This must come after the adapters are set, and
		// it returns early for a list with no adapter.
		setListViewHeightBasedOnChildren(list_breakfast);
		setListViewHeightBasedOnChildren(List_lunch);
		setListViewHeightBasedOnChildren(List_snack_1);
		setListViewHeightBasedOnChildren(List_snack_2);
		setListViewHeightBasedOnChildren(List_snack_3);
		setListViewHeightBasedOnChildren(List_dinner);
	}



	/**
	 * Shifts a "yyyy/MM/dd" date by date_goal days and returns it in the same format, e.g.
	 * "2016/03/30" with 2 gives "2016/04/01". If parsing fails, the calendar keeps the current
	 * time, so the offset counts from today.
	 */
	public String getDateGoal(int date_goal,String date_inner){
		String date_spinner = null;

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd"); 
		Calendar calender = Calendar.getInstance(); 

		Date date; 
		try { 
			date = formatter.parse(date_inner); 
			calender.setTime(date); 
		} 
		catch (ParseException e) { 
			e.printStackTrace(); 
		} 

		calender.add(Calendar.DATE, date_goal);
		// The extra hour only moves the time within the day. The output keeps only year, month and
		// day.
		calender.add(Calendar.HOUR_OF_DAY, 1);  

		Date nextDate = calender.getTime();		
		date_spinner = formatter.format(nextDate);

		return date_spinner;
	}	


	/**
	 * Returns the parsed date with the time at midnight, or null when date_inner does not match
	 * "yyyy/MM/dd".
	 */
	public Date getDateFormat(String date_inner){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd"); 
		Calendar calender = Calendar.getInstance(); 

		Date date; 
		try { 
			date = formatter.parse(date_inner); 
			calender.setTime(date); 
		} 
		catch (ParseException e) { 
			e.printStackTrace(); 
		} 

		Date nextDate = null;		
		try {
			nextDate = formatter.parse(date_inner);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return nextDate;
	}

	/**
	 * Zero-pads month and day to two digits, e.g. "1395/3/7" becomes "1395/03/07". The year is
	 * left as parsed. Also stores the result in localTime_F_to_E. A non-numeric part throws
	 * NumberFormatException, and fewer than three parts throws ArrayIndexOutOfBoundsException.
	 */
	public String FarsiToEnDate(String date){

		String[] DateTemp =	date.split("/");			
		int year = Integer.valueOf(DateTemp[0]);
		int month = Integer.valueOf(DateTemp[1]);
		int day = Integer.valueOf(DateTemp[2]);

		if(month<10 && day<10){
			localTime_F_to_E = year+"/0"+month+"/0"+day;
		}else if(month<10 && day>9){
			localTime_F_to_E = year+"/0"+month+"/"+day;
		}else if(month>9 && day<10){
			localTime_F_to_E = year+"/"+month+"/0"+day;
		}else{
			localTime_F_to_E = year+"/"+month+"/"+day;
		}

		return localTime_F_to_E;
	}



	/**
	 * Opens FoodList for the meal category cat. Date is read when the tap happens, not when the
	 * listener is set.
	 */
	public void setOnListenerCat(RelativeLayout Lay_meal, final int cat) {
		Lay_meal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
					
				Intent i = new Intent(getActivity(), FoodList.class);
				i.putExtra("category", cat);
				i.putExtra("date", Date);
				startActivity(i);
			}
		});
	}	

	/**
	 * Shows the add button only when the day's log has an "energy" value that parses as a float. A
	 * missing key or missing log hides it.
	 */
	public void dateCheck(){
		logs = db_logs.getLogsDetails(Date, Date);

		System.out.println(logs);
		try {
			Float.valueOf(logs.get("energy"));
			Txt_plus.setEnabled(true);
			Txt_plus.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Txt_plus.setEnabled(false);
			Txt_plus.setVisibility(View.GONE);
		}
	}

	public String getPersianDate(java.util.Date date){
		String Shamsi_date = PersianDate.getCurrentShamsidate_convert(date);

		return Shamsi_date;
	}

	/**
	 * Asks before clearing all food for the current Date, then zeroes the day's nutrient totals
	 * and deletes its custom food rows.
	 */
	public void dialog_ask(){		
		dialog_ask = new Dialog(getActivity());
		dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_ask.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_ask.setContentView(R.layout.popup);
		TextView popup_title = (TextView)  dialog_ask.findViewById(R.id.main_question_title);
		TextView popup_checked = (TextView)  dialog_ask.findViewById(R.id.main_question_checked);
		CheckBox popup_checked_box = (CheckBox)  dialog_ask.findViewById(R.id.main_question_checked_box);
		TextView button_update_no = (TextView)  dialog_ask.findViewById(R.id.main_button1);
		TextView button_update_yes = (TextView)  dialog_ask.findViewById(R.id.main_button2);

		popup_checked.setVisibility(View.GONE);
		popup_checked_box.setVisibility(View.GONE);

		button_update_no.setTextColor(getResources().getColor(R.color.green_calori));
		button_update_yes.setTextColor(getResources().getColor(R.color.green_calori));

		popup_title.setText(getResources().getString(R.string.food_remove_ask));
		button_update_yes.setText("حذف می کنم");
		button_update_no.setText(getResources().getString(R.string.main_update_answer_no));

		button_update_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {


				// The log is re-read on click so id and updateStatus reflect the row at the time
				// of deletion.
				logs = db_logs.getLogsDetails(Date, Date);
				int id = Integer.valueOf(logs.get("id"));

				String temp_edit = logs.get("updateStatus");

				// Any updateStatus other than "no" counts as edited.
				if(temp_edit.equalsIgnoreCase("yes")){
					edit_status = true;
				}else if(temp_edit.equalsIgnoreCase("no")){
					edit_status = false;
				}else{
					edit_status = true;
				}


				// For the current date, the id cached by the last Update is used and the edit flag
				// is always false. Other dates use the freshly read id and its edit flag.
				if(currentDate == true){
					Uplogs.UpdateLogs(db_main, db_logs, "energy", "0", app_version, true, id_temp, false);
					Uplogs.UpdateLogs(db_main, db_logs, "protin", "0", app_version, true, id_temp, false);
					Uplogs.UpdateLogs(db_main, db_logs, "carb", "0", app_version, true, id_temp, false);
					Uplogs.UpdateLogs(db_main, db_logs, "fiber", "0", app_version, true, id_temp, false);
					Uplogs.UpdateLogs(db_main, db_logs, "fat", "0", app_version, true, id_temp, false);
				}else{
					Uplogs.UpdateLogs(db_main, db_logs, "energy", "0", app_version, true, id, edit_status);
					Uplogs.UpdateLogs(db_main, db_logs, "protin", "0", app_version, true, id, edit_status);
					Uplogs.UpdateLogs(db_main, db_logs, "carb", "0", app_version, true, id, edit_status);
					Uplogs.UpdateLogs(db_main, db_logs, "fiber", "0", app_version, true, id, edit_status);
					Uplogs.UpdateLogs(db_main, db_logs, "fat", "0", app_version, true, id, edit_status);
				}

				// The totals are zeroed before the rows are deleted, and Update runs last so the
				// screen shows the emptied day.
				db_custom.open();
				db_custom.delete_today(Date);
				db_custom.close();
				dialog_ask.dismiss();

				Update();

			}
		});

		button_update_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog_ask.dismiss();


			}
		});

		popup_title.setTypeface(Yekan);
		button_update_no.setTypeface(Yekan);
		button_update_yes.setTypeface(Yekan);

		dialog_ask.show();
	}

	/**
	 * Gives a ListView a fixed height equal to the sum of its measured rows plus the dividers
	 * between them. For example, three rows of 60px with a 2px divider give 60*3 + 2*2 = 184px.
	 * This lets the list sit inside a scrolling parent without its own scrolling.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter(); 
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		int desiredWidth = MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.UNSPECIFIED);
		View listItem = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// The previous row view is passed back as the recycled view, so one view is reused for
			// measuring.
			listItem = listAdapter.getView(i, listItem, listView);
			if(i==0){
				// Only the first row gets layout params. Later rows reuse the same view, which
				// already has them.
				listItem.setLayoutParams(new LayoutParams(desiredWidth, LayoutParams.WRAP_CONTENT));
			}
			listItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);		    	
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// With zero rows this adds minus one divider height to a total of 0.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
