package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.pagers.FragmentChangeListener;
import ir.soldeno.mankan.pagers.State_panel;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Calorie-of-the-day fragment. Loads a meal's food rows into a list, wires the edit,
 * delete and detail actions on each row, and sums the calories of a meal.
 */
public class CaloriofDay_Fragment extends Fragment {
	
	private ListView list_breakfast, List_lunch, List_dinner, List_snack_1, List_snack_2, List_snack_3;
	private double change_Rate_1, change_Rate_2;
	private Typeface Icon, Yekan;
	private String my_id, Date;
	private TextView Txt_part_1, Txt_part_2, Txt_part_4,
			 Txt_part_Num_1, Txt_part_Num_2, Txt_part_Num_4,
	Txt_snack_1, Txt_snack_2, Txt_snack_3,
			Txt_snack_num_1, Txt_snack_num_2, Txt_snack_num_3;
	private HashMap<String, String> logs;
	private int id_temp;
	private double old_calori, old_energy, old_protein, old_carb, old_fiber, old_fat;
	private Boolean edit_status;
    private String app_version;
	private HashMap<String, Object> Food_db, Food_log;
	private List<HashMap<String, Object>> break_List, lunch_List, dinner_List,
	snack_List_1, snack_List_2, snack_List_3;
	private DatabaseHandler_Food db;
	private DatabaseHandler_Food_Custom db_custom;
	private DatabaseHandler_Food_calersi db_calersi;
	private DatabaseHandler_User db_main;
	private DBController db_logs;
	private float local_1 =0, local_2=0, local_f_1 =0, local_f_2=0;
	private double energy_Sad, protein_Sad, carb_Sad, fiber_Sad, fat_Sad, energy_G,
			energy_L_1, protein_L_1, carb_L_1, fiber_L_1, fat_L_1,
			energy_L_2, protein_L_2, carb_L_2, fiber_L_2, fat_L_2;
	private UpdateLogsClass Uplogs = new UpdateLogsClass();
	private boolean currentDate = true;
	private boolean calersi_error;
	
	
	public void TableOfContent(String Part, final ListView ListView, int List, String date){
		db_custom.open();
		final List<HashMap<String, Object>> ListHash = db_custom.getTableOfFoodLog(Part, date);
													
		List<HashMap<String, Object>> carelesi_List = null;
		// If reading the calersi rows throws, calersi_error is set and only the custom food log
		// rows are shown. The flag is a field, so it holds the result of the most recent load.
		try {
			db_calersi.open();
			carelesi_List = db_calersi.getTableOfFoodLog(Part, date);
			db_calersi.close();
			calersi_error = false;
		} catch (Exception e) {
			calersi_error = true;
		}
			
		
		// The List number picks which meal field receives the rows: 1 breakfast, 2 lunch, 3 to 5
		// the three snacks, 6 dinner. Any other number leaves every field unchanged, but the
		// adapter is still built. The field and ListHash are the same object, so addAll also puts
		// the calersi rows into the list the adapter shows.
		switch(List){
			case 1:
				break_List = ListHash;
				if(!calersi_error)
					break_List.addAll(carelesi_List);
				break;
			case 2:
				lunch_List = ListHash;
				if(!calersi_error)
				lunch_List.addAll(carelesi_List);
				break;
			case 3:
				snack_List_1 = ListHash;
				if(!calersi_error)
				snack_List_1.addAll(carelesi_List);
				break;
			case 4:
				snack_List_2 = ListHash;
				if(!calersi_error)
				snack_List_2.addAll(carelesi_List);
				break;
			case 5:
				snack_List_3 = ListHash;
				if(!calersi_error)
				snack_List_3.addAll(carelesi_List);
				break;
			case 6:
				dinner_List = ListHash;
				if(!calersi_error)
				dinner_List.addAll(carelesi_List);
				break;
		}
			
				// The from and to arrays map nothing, so SimpleAdapter binds no data itself.
				// getView fills every row by hand.
				ListAdapter adapter = new SimpleAdapter(getActivity(), ListHash,
						R.layout.source_food_list_daily,
						new String[] {""},
						new int[] {}){
								
								@Override
			            		 public View getView(final int position, View convertView, ViewGroup parent) {
				                    if (convertView == null) {
				                        // inflate the row layout
				                        LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				                        convertView = vi.inflate(R.layout.source_food_list_daily, null);
				                    }

				                    TextView Txt_name = (TextView) convertView.findViewById(R.id.list_item_text_food_daily);
		            				Txt_name.setTypeface(Yekan);
		            				final LinearLayout Linear = (LinearLayout) convertView.findViewById(R.id.Linear_food_list);
		            				final TextView Txt_icon_1 = (TextView) convertView.findViewById(R.id.list_item_text_icon1_food_daily);
		            				Txt_icon_1.setTypeface(Icon);
		            				// The row position goes on the icon views because list rows
		            				// are recycled. The click listeners read the tag and do not
		            				// rely on a captured index.
		            				Txt_icon_1.setTag(position);
		            				final TextView Txt_icon_2 = (TextView) convertView.findViewById(R.id.list_item_text_icon2_food_daily);
		            				Txt_icon_2.setTypeface(Icon);
		            				Txt_icon_2.setTag(position);
		            				final TextView Txt_Num = (TextView) convertView.findViewById(R.id.list_item_Num_food_daily);
		            				Txt_Num.setTypeface(Yekan);
		            				
		            				// Only food log rows carry calori, protein_sum, fiber_sum,
		            				// carb_sum and fat_sum. A row without them throws while
		            				// parsing, and the catch block draws it as a calersi row. This
		            				// try/catch is what splits the two row kinds.
		            				try {
		            				Txt_Num.setText(ListHash.get(position).get("calori").toString());
		            					final float energy_num = Float.valueOf(ListHash.get(position).get("calori").toString()),
			    								protein_num = Float.valueOf(ListHash.get(position).get("protein_sum").toString()),
			    								fiber_num = Float.valueOf(ListHash.get(position).get("fiber_sum").toString()),
			    								carb_num = Float.valueOf(ListHash.get(position).get("carb_sum").toString()),
			    								fat_num = Float.valueOf(ListHash.get(position).get("fat_sum").toString());
					    		
		            				Txt_name.setText(ListHash.get(position).get("name").toString());
		            				Txt_icon_2.setVisibility(View.VISIBLE);
		            				
		            				Txt_icon_1.setEnabled(true);
				    				Txt_icon_1.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											db_custom.open();
											int tag = (Integer) v.getTag();
											my_id = ListHash.get(tag).get("id").toString();
											Food_log = db_custom.getFood_logContent(my_id);
											db_custom.close();
											// A row whose name contains this word is not opened
											// for editing. A toast is shown instead.
											if (!ListHash.get(tag).get("name").toString().contains("کالری")){
					    								dialog_show(my_id);
											}else
												MyToast("کالری دستی قابل ویرایش نیست");
										}
				    				});
				    				
				    				Txt_icon_2.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											final Dialog dialog = new Dialog(getActivity());
											dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
											dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
											dialog.setContentView(R.layout.progress_dialog);
											dialog.show();
											// The progress dialog closes after 600 ms whether or
											// not the delete and reload below have finished.
											new Handler().postDelayed(new Runnable() {
												
												@Override
												public void run() {
													dialog.dismiss();
												}
											}, 600);
											
											
					    					db_custom.open();
					    					int tag = (Integer) v.getTag();
					    					String id_del = ListHash.get(tag).get("id").toString();
					    					db_custom.deleteItem(String.valueOf(id_del));
					    					db_custom.close();
					    					
					    					// Only the meal that matches Part is reloaded and its
					    					// calorie total refreshed. The part string checked at
					    					// 204 has two spellings, and both reload snack list 4.
					    					if(Part.equalsIgnoreCase("صبحانه")){
					    						TableOfContent("صبحانه", list_breakfast, 1, Date);
					    						Txt_part_Num_1.setText(""+GetSumCalori("صبحانه", Date));
					    					}
					    					if(Part.equalsIgnoreCase("ناهار")){
					    						TableOfContent("ناهار", List_lunch, 2, Date);
					    						Txt_part_Num_2.setText(""+GetSumCalori("ناهار", Date));
					    					}
					    					if(Part.equalsIgnoreCase("میان وعده صبح")){
					    						TableOfContent("میان وعده صبح", List_snack_1, 3, Date);
					    						Txt_snack_num_1.setText(""+GetSumCalori("میان وعده صبح", Date));
					    					}
					    					if(Part.equalsIgnoreCase("میان وعده عصر") || Part.equalsIgnoreCase("میان وعده")){
					    						TableOfContent("میان وعده عصر", List_snack_2, 4, Date);
					    						Txt_snack_num_2.setText(""+GetSumCalori("میان وعده عصر", Date));
					    					}
					    					if(Part.equalsIgnoreCase("میان وعده شب")){
					    						TableOfContent("میان وعده شب", List_snack_3, 5, Date);
					    						Txt_snack_num_3.setText(""+GetSumCalori("میان وعده شب", Date));
					    					}
					    					if(Part.equalsIgnoreCase("شام")){
					    						TableOfContent("شام", List_dinner, 6, Date);
					    						Txt_part_Num_4.setText(""+GetSumCalori("شام", Date));
					    					}
					    					
					    					// All six list fields must already be set by earlier
					    					// TableOfContent calls, because each one is read here.
					    					// A meal that is now empty gets the darker green title
					    					// colour.
					    					if(break_List.isEmpty())
					    						Txt_part_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
					    					if(lunch_List.isEmpty())
					    						Txt_part_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
					    					if(snack_List_1.isEmpty())
					    						Txt_snack_1.setTextColor(getResources().getColor(R.color.green_calori_darker));
					    					if(snack_List_2.isEmpty())
					    						Txt_snack_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
					    					if(snack_List_3.isEmpty())
					    						Txt_snack_3.setTextColor(getResources().getColor(R.color.green_calori_darker));
					    					if(dinner_List.isEmpty())
					    						Txt_part_4.setTextColor(getResources().getColor(R.color.green_calori_darker));
					    					
					    					
					    					
											// The day's stored totals are read so the deleted
											// row's nutrients can be subtracted. Each result is
											// rounded to one decimal with Math.round(10*x)/10d.
											// For example, old energy 1850.0 minus a 320.5 row
											// gives 1529.5.
											logs = db_logs.getLogsDetails(Date, Date);
						    				old_energy  = Float.valueOf(logs.get("energy"));
						    				old_protein = Float.valueOf(logs.get("protin"));
						    				old_carb    = Float.valueOf(logs.get("carb"));
						    				old_fiber   = Float.valueOf(logs.get("fiber"));
						    				old_fat     = Float.valueOf(logs.get("fat"));
						    				old_calori  = Float.valueOf(logs.get("calori"));
						    				int id = Integer.valueOf(logs.get("id"));
						    				String update_status = logs.get("updateStatus");
					    					// yes gives true and no gives false. Any other value
					    					// is also treated as true.
					    					if(update_status.equalsIgnoreCase("yes")){
											 edit_status = true;
					    					}else if(update_status.equalsIgnoreCase("no")){
											 edit_status = false;
					    					}else
											 edit_status = true;
											 
					    					// For the current date the update uses id_temp with
					    					// the flag false. For other dates it uses the log row
					    					// id and edit_status.
					    					if(currentDate){
					    						Uplogs.UpdateLogs(db_main, db_logs, "energy",
					    	    				 		String.valueOf((Math.round(10*(old_energy - energy_num))/10d)) , app_version, true, id_temp ,false);
					    	    				Uplogs.UpdateLogs(db_main, db_logs, "protin",
					    	    				 		String.valueOf(Math.round(10*(old_protein - protein_num))/10d), app_version, true, id_temp, false);
					    	    				Uplogs.UpdateLogs(db_main, db_logs, "carb",
					    	    				 		String.valueOf(Math.round(10*(old_carb - carb_num))/10d), app_version, true, id_temp, false);
					    	    				Uplogs.UpdateLogs(db_main, db_logs, "fiber",
					    	    				 		String.valueOf(Math.round(10*(old_fiber - fiber_num))/10d), app_version, true, id_temp, false);
					    	    				Uplogs.UpdateLogs(db_main, db_logs, "fat",
					    	    				 		String.valueOf(Math.round(10*(old_fat - fat_num))/10d), app_version, true, id_temp, false);
					    					}else{
					    						Uplogs.UpdateLogs(db_main, db_logs, "energy",
					    	    				 		String.valueOf((Math.round(10*(old_energy - energy_num))/10d)) , app_version, true, id,  edit_status);
					    						Uplogs.UpdateLogs(db_main, db_logs, "protin",
					    	    				 		String.valueOf(Math.round(10*(old_protein - protein_num))/10d), app_version, true, id,  edit_status);
					    						Uplogs.UpdateLogs(db_main, db_logs, "carb",
					    	    				 		String.valueOf(Math.round(10*(old_carb - carb_num))/10d), app_version, true, id,  edit_status);
					    						Uplogs.UpdateLogs(db_main, db_logs, "fiber",
					    	    				 		String.valueOf(Math.round(10*(old_fiber - fiber_num))/10d), app_version, true, id,  edit_status);
					    						Uplogs.UpdateLogs(db_main, db_logs, "fat",
					    	    				 		String.valueOf(Math.round(10*(old_fat - fat_num))/10d), app_version, true, id,  edit_status);
					    					}
					    					
					    					Update();
					    					
										}
									});
		            				} catch (Exception e) {
		            					
										Linear.setBackgroundColor(getResources().getColor(R.color.Gray_3));
					    				Txt_icon_1.setText("\uE088");
					    				Txt_icon_1.setTextColor(getResources().getColor(R.color.violet_calersi_lighter_2));
					    				Txt_icon_1.setTextSize(22);
					    				Txt_name.setTextSize(11);
					    				Txt_Num.setTextSize(13);
					    				
			    						// Category 15 foods come from the custom food table. Every
			    						// other category comes from the main food database.
			    						if(Integer.valueOf(ListHash.get(position).get("cat").toString())==15){
			    							db_custom.open();
											Food_db = db_custom.getTableOfFoodCustom((String) ListHash.get(position).get("db_id").toString());
											db_custom.close();
										}else{
			    							db.open();			
											Food_db = db.getFoodContent((String) ListHash.get(position).get("db_id").toString());                 	
											db.close();
										}
					    				
					    				
					    				// The database values are per 100 g, so dividing by 100
					    				// gives a per gram figure. For example, energy 250 becomes
					    				// 2.5 per gram, and 120 g then gives energy_G = 300.0.
					    				float gram = Float.valueOf(ListHash.get(position).get("gram").toString());
					    				// nutrient values per gram
					    				energy_Sad = Float.valueOf(Food_db.get("energy").toString())/100;
					    				protein_Sad = Float.valueOf(Food_db.get("protein").toString())/100;
					    				carb_Sad = Float.valueOf(Food_db.get("carb").toString())/100;
					    				fiber_Sad = Float.valueOf(Food_db.get("fiber").toString())/100;
					    				fat_Sad = Float.valueOf(Food_db.get("fat").toString())/100;
					    				
					    				Txt_name.setText(Food_db.get("name").toString());
					    				Txt_icon_2.setVisibility(View.GONE);
					    				// A food with no usable change rate gets 0. That household
					    				// unit then adds nothing to the totals.
					    				try {
											change_Rate_1 = Float.valueOf(Food_db.get("change_rate_1").toString());
				    					} catch (Exception e1) {
				    						change_Rate_1 = 0;
				    					}
					    				try {
											change_Rate_2 = Float.valueOf(Food_db.get("change_rate_2").toString());
				    					} catch (Exception e1) {
				    						change_Rate_2 = 0;
				    					}
				    					
				    					
					    				local_1 = Float.valueOf(ListHash.get(position).get("local_1_num").toString());
					    				local_2 = Float.valueOf(ListHash.get(position).get("local_2_num").toString());
					    				
					    				// negative local amounts stand for fractions of a unit
					    				if(local_1 < 0){
				    						if(local_1==-1)
											local_f_1 = (float) 0.75;
					    					else if(local_1==-2)
					        				 local_f_1 = (float) 0.66;
					    					else if(local_1==-3)
					        				 local_f_1 = (float) 0.5;
					    					else if(local_1==-4)
					        				 local_f_1 = (float) 0.33;
					    					else if(local_1==-5)
					        				 local_f_1 = (float) 0.25;
					    				}
					    				// Same fraction codes for the second unit, kept in
					    				// local_f_2.
					    				if(local_2 < 0){
				    						if(local_2==-1)
				    							local_f_2 = (float) 0.75;
					    					else if(local_2==-2)
					        				 local_f_2 = (float) 0.66;
					    					else if(local_2==-3)
					        				 local_f_2 = (float) 0.5;
					    					else if(local_2==-4)
					        				 local_f_2 = (float) 0.33;
					    					else if(local_2==-5)
					        				 local_f_2 = (float) 0.25;
					    				}
					    				
					    				// Gram energy, rounded to one decimal, is added later to
					    				// both unit amounts to give the target.
					    				energy_G  = Math.round(10*(gram * energy_Sad))/10d ;
					    				
					    				if(local_1 < 0){
				    						// Unit amount = fraction times change rate times the
				    						// per gram value. For example, code -3 with rate 30
				    						// and 2.5 energy per gram gives 0.5*30*2.5 = 37.5.
				    						energy_L_1 = Math.round(10*(local_f_1 * change_Rate_1 * energy_Sad))/10d ;
					    					protein_L_1 = Math.round(10*(local_f_1 * change_Rate_1 * protein_Sad))/10d ;
						    				carb_L_1 = Math.round(10*(local_f_1 * change_Rate_1 * carb_Sad))/10d ;
						    				fiber_L_1 = Math.round(10*(local_f_1 * change_Rate_1 * fiber_Sad))/10d ;
						    				fat_L_1 = Math.round(10*(local_f_1 * change_Rate_1 * fat_Sad))/10d ;
					    				}else{
					    					// For a whole count the count itself is the
					    					// multiplier. For example, 2 units at rate 30 and 2.5
					    					// per gram gives 150.0.
					    					energy_L_1 = Math.round(10*(local_1 * change_Rate_1 * energy_Sad))/10d ;
					    					protein_L_1 = Math.round(10*(local_1 * change_Rate_1 * protein_Sad))/10d ;
						    				carb_L_1 = Math.round(10*(local_1 * change_Rate_1 * carb_Sad))/10d ;
						    				fiber_L_1 = Math.round(10*(local_1 * change_Rate_1 * fiber_Sad))/10d ;
						    				fat_L_1 = Math.round(10*(local_1 * change_Rate_1 * fat_Sad))/10d ;
					    				}
					    				if(local_2 < 0){
				    						energy_L_2 = Math.round(10*(local_f_2 * change_Rate_2 * energy_Sad))/10d ;
					    					protein_L_2 = Math.round(10*(local_f_2 * change_Rate_2 * protein_Sad))/10d ;
						    				carb_L_2 = Math.round(10*(local_f_2 * change_Rate_2 * carb_Sad))/10d ;
						    				fiber_L_2 = Math.round(10*(local_f_2 * change_Rate_2 * fiber_Sad))/10d ;
						    				fat_L_2 = Math.round(10*(local_f_2 * change_Rate_2 * fat_Sad))/10d ;
					    				}else{
					    					energy_L_2 = Math.round(10*(local_2 * change_Rate_2 * energy_Sad))/10d ;
					    					protein_L_2 = Math.round(10*(local_2 * change_Rate_2 * protein_Sad))/10d ;
						    				carb_L_2 = Math.round(10*(local_2 * change_Rate_2 * carb_Sad))/10d ;
						    				fiber_L_2 = Math.round(10*(local_2 * change_Rate_2 * fiber_Sad))/10d ;
						    				fat_L_2 = Math.round(10*(local_2 * change_Rate_2 * fat_Sad))/10d ;
					    				}
					    				
					    				
					    				db_custom.open();
					    				// If this food has already been logged for the meal and
					    				// date, the row shows the logged calories beside the
					    				// target. Once the logged amount reaches or passes the
					    				// target, the add icon is disabled and greyed out.
					    				if (db_custom.findFood(Food_db.get("name").toString(),
					    						ListHash.get(position).get("meal").toString(),
					    						Date)){
					    					Txt_Num.setText(String.valueOf((int) db_custom.getCalori_food(Food_db.get("name").toString(),
				    								ListHash.get(position).get("meal").toString(), Date))+" / "
					    								+String.valueOf((int) energy_G+energy_L_1+energy_L_2));
					    					if (db_custom.getCalori_food(Food_db.get("name").toString(),
					    							ListHash.get(position).get("meal").toString(), Date)
					    							>= energy_G+energy_L_1+energy_L_2){
					    						Txt_icon_1.setText("\uE111");
					    						Txt_icon_1.setEnabled(false);
					    						Txt_icon_1.setTextColor(getResources().getColor(R.color.Gray_4));
											}else{
												Txt_icon_1.setEnabled(true);
					    						Txt_icon_1.setText("\uE088");
											}
					    				}		
					    				else{
		            						// The food has not been logged yet, so only the target
		            						// calories are shown.
		            						Txt_Num.setText(String.valueOf((energy_G+energy_L_1+energy_L_2)));
					    				}
					    				db_custom.close();
					    				
					    				// Tapping opens FoodList for this food and meal on the
					    				// fragment's date. Category 38 is sent for custom foods
					    				// (cat 15) and 37 for all others. Food_db is loaded again
					    				// here because the field may hold another row's food by
					    				// the time of the tap.
					    				Txt_icon_1.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												if(Integer.valueOf(ListHash.get(position).get("cat").toString())==15){
					    							db_custom.open();
													Food_db = db_custom.getTableOfFoodCustom((String) ListHash.get(position).get("db_id").toString());
													db_custom.close();
												}else{
					    							db.open();			
													Food_db = db.getFoodContent((String) ListHash.get(position).get("db_id").toString());                 	
													db.close();
												}
												Intent intent = new Intent(getActivity(), FoodList.class);
												if(Integer.valueOf(ListHash.get(position).get("cat").toString())==15)
													intent.putExtra("category", 38);
												else
													intent.putExtra("category", 37);
												intent.putExtra("date", Date);
												intent.putExtra("m_food_id", Integer.valueOf(Food_db.get("id").toString()));
												intent.putExtra("m_meal", ListHash.get(position).get("meal").toString());
												startActivity(intent);
											}
					    				});
									}
			            			// Passing the filled convertView lets SimpleAdapter reuse it.
			            			// With its empty mappings, it changes nothing in the row.
			            			return super.getView(position, convertView, parent);
				                }
					};
					
			
			
				ListView.setAdapter(adapter);
			// db_custom stays open from the first read until the adapter is set. Each click
			// handler opens and closes it on its own.
			db_custom.close();
	}
	
	/**
	 * The host activity must implement FragmentChangeListener, or this cast throws
	 * ClassCastException.
	 */
	public void showStateFragment() {
		State_panel Fragment = new State_panel();
		FragmentChangeListener fc = (FragmentChangeListener) this.getActivity();
		// uses the activity's replaceFragment method to replace the current
		// fragment with a new one
		fc.replaceFragment(Fragment);

			}

	/**
	 * Returns the stored calorie sum for one meal part on the given date. The database is opened
	 * only for this one read.
	 */
	public int GetSumCalori(String part, String date){
		db_custom.open();
		int calori =  db_custom.getSumCalori(date, part);
		db_custom.close();
		return calori;
	}
	
}
