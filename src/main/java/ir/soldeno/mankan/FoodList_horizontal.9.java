package ir.soldeno.mankan;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that lists foods or workouts by category, search, bookmark, usage or custom entries;
 * the integer field cat picks which list load_list builds.
 */
public class FoodList_horizontal extends Activity {

	private DatabaseHandler_Food db;
	private DatabaseHandler_Food_Custom db_custom;
	private int cat;
	private List<HashMap<String, Object>> food_List;
	private TextView Txt_sort;
	private String sort_name;

	private String my_id;

	private HashMap<String, Object> Food;
	private String meal;
	private String my_name;
	private String Date;
	private DBController db_logs;
	private HashMap<String, String> logs_last;
	private HashMap<String, String> logs;
	private float weight;
	private float old_energy;
	private float old_protein;
	private float old_carb;
	private float old_fat;
	private float old_fiber;
	private float old_calori;
	private EditText TxtInput;
	private String query;
	private String query_base;
	private Dialog dialog_add_w;
	private TextView TxtSerachClose;
	private TextView TxtCatSearch;
	private Typeface Yekan;
	private Typeface Icon;
	private String updatestatus_edit;
	private boolean fat_on;
	private boolean fiber_on;
	private boolean carb_on;
	private boolean pro_on;
	private RelativeLayout relative_carb;
	private RelativeLayout relative_pro;
	private RelativeLayout relative_fat;

	private RelativeLayout relative_fiber;
	private String lamp_name;

	/**
	 * Shows the animated add button for custom foods and reloads the custom table. A failure in
	 * either step shows a coded error toast instead of stopping the rest.
	 */
	public void showCustom() {

		try {

			Animation shake = AnimationUtils.loadAnimation(
					FoodList_horizontal.this, R.anim.alet);

			TxtSerachClose.setVisibility(0);
			TxtSerachClose.setText("\ue088");
			TxtSerachClose.startAnimation(shake);

		} catch (Exception e) {
			MyToast("خطای 501");
		}

		try {
			TableOfRecipe();
		} catch (Exception e) {
			MyToast("خطای 502");
		}

		TxtSerachClose.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Dialog_show_add(false, false);

			}
		});

	}

	/**
	 * Turns the search button back into a clear control. A tap empties the query, hides the
	 * category label and restores the hint.
	 */
	public void showCustomOff() {

		try {
			TxtSerachClose.setText("\ue090");
			TxtSerachClose.clearAnimation();

		} catch (Exception e) {
			MyToast("خطای 501");
		}

		TxtSerachClose.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				TxtInput.setText("");
				TxtCatSearch.setVisibility(4);
				TxtInput.setHint(getResources().getString(
						R.string.string_search_input_text));
				TxtInput.setCursorVisible(true);

			}
		});

	}

	/**
	 * Workout version of showCustom with no exception guards, so a failure here propagates to the
	 * caller.
	 */
	public void showCustom_w() {
		Animation shake = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.alet);

		TxtSerachClose.setVisibility(0);

		TxtSerachClose.setText("\ue088");

		TxtSerachClose.startAnimation(shake);

		TableOfRecipe();

		TxtSerachClose.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Dialog_show_add_w(false);

			}
		});

	}

	/**
	 * Opens the add or edit dialog for a custom workout. When edit is true, the entry with my_id
	 * is loaded into the fields; the dialog is rebuilt on each call.
	 */
	public void Dialog_show_add_w(Boolean edit) {

		dialog_add_w = new Dialog(FoodList_horizontal.this);
		dialog_add_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_add_w.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_add_w.setContentView(R.layout.workout_add);

		Animation cycle_close = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);
		Animation cycle_fav = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);
		Animation cycle_edit = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);
		Animation cycle_add = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);

		Animation cycle_acept = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);

		Animation cycle_acept3 = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);
		Animation cycle_acept2 = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.image_button);

		Animation zoom_A = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_out_large);
		Animation zoom_B = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_out_large);

		Animation scale_out_thumb = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_in_avatar);
		Animation scale_out_thumb2 = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_in_avatar);
		Animation scale_out_thumb3 = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_in_avatar);
		Animation scale_out_thumb4 = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_in_avatar);
		Animation scale_out_thumb5 = AnimationUtils.loadAnimation(
				FoodList_horizontal.this, R.anim.scale_in_avatar);

		final EditText EditTEnergy, EditTProtein, EditTCarb, EditTFiber, TxtC_dialog_editText;

		EditTEnergy = (EditText) dialog_add_w.findViewById(R.id.EditText_energy_add_W);
		EditTProtein = (EditText) dialog_add_w.findViewById(R.id.EditText_protein_add_W);
		EditTCarb = (EditText) dialog_add_w.findViewById(R.id.EditText_carb_add_W);
		EditTFiber = (EditText) dialog_add_w.findViewById(R.id.EditText_fiber_add_W);

		TextView TxtC_dialog_name = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_name_add_W);

		TxtC_dialog_editText = (EditText) dialog_add_w.findViewById(R.id.Txt_C_Dialog_Edittext_add_W);
		TextView TxtC_dialog_gram = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_gram_add_W);
		TextView TxtC_dialog_energy = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_energy_add_W);
		TextView TxtC_dialog_protein = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_protein_add_W);
		TextView TxtC_dialog_carb = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_carb_add_W);
		TextView TxtC_dialog_fiber = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_fiber_add_W);
		TextView TxtC_dialog_bookmark = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_bookmark_add_W);
		TextView TxtC_dialog_add = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_add_add_W);
		TextView TxtC_dialog_close = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_close_add_W);
		TextView TxtC_dialog_accept = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_accept_add_W);
		

		EditTEnergy.setTypeface(Yekan);EditTProtein.setTypeface(Yekan);EditTCarb.setTypeface(Yekan);EditTFiber.setTypeface(Yekan);
		
		TxtC_dialog_name.setTypeface(Yekan);TxtC_dialog_editText.setTypeface(Yekan);TxtC_dialog_gram.setTypeface(Yekan);
		TxtC_dialog_energy.setTypeface(Yekan);TxtC_dialog_protein.setTypeface(Yekan);TxtC_dialog_carb.setTypeface(Yekan);
		TxtC_dialog_fiber.setTypeface(Yekan);
		TxtC_dialog_bookmark.setTypeface(Icon);
		TxtC_dialog_add.setTypeface(Icon);TxtC_dialog_close.setTypeface(Icon);TxtC_dialog_accept.setTypeface(Icon);

		if (edit) {
			FoodList_horizontal.this.db_custom.open();
			Food = FoodList_horizontal.this.db_custom.getTableOfFoodCustom_w(my_id);
			FoodList_horizontal.this.db_custom.close();
			// The stored updatestatus is kept so that a saved edit can tell whether the entry was
			// already synced.
			updatestatus_edit = Food.get("updatestatus").toString();
			TxtC_dialog_editText.setText(Food.get("name").toString());
			EditTEnergy.setText(Food.get("range_1").toString());
			EditTProtein.setText(Food.get("range_2").toString());
			EditTCarb.setText(Food.get("range_3").toString());
			EditTFiber.setText(Food.get("range_4").toString());
		} else {
			updatestatus_edit = "no";
		}

		TxtC_dialog_accept.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// All five fields must be non-empty. Their contents are not checked as numbers
				// here.
				if (!EditTEnergy.getText().toString().equalsIgnoreCase("")
						&& !EditTProtein.getText().toString()
								.equalsIgnoreCase("")
						&& !EditTCarb.getText().toString()
								.equalsIgnoreCase("")
						&& !EditTFiber.getText().toString().equalsIgnoreCase("")
						&& !TxtC_dialog_editText.getText().toString()
								.equalsIgnoreCase("")) {

					// A synced entry ("yes") is marked "edit" so it syncs again; "no" stays "no"
					// for a new entry.
					if (updatestatus_edit.equalsIgnoreCase("yes"))
						updatestatus_edit = "edit";
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("name", TxtC_dialog_editText.getText().toString());
					
					map.put("range_1", EditTEnergy.getText().toString());map.put("range_2", EditTProtein.getText().toString());map.put("range_3", EditTCarb.getText().toString());map.put("range_4", EditTFiber.getText().toString());
					
					map.put("updatestatus", updatestatus_edit);
					
					db_custom.open();

					if (edit) {
						db_custom.AddFood_workout_Update(map, my_id);
					} else {
						db_custom.AddWorkout_activ(map);
					}
					db_custom.close();
					// The list is reloaded before dismissing so the saved entry is visible at
					// once.
					TableOfRecipe();
					dialog_add_w.dismiss();
				} else {
					MyToast("تمامی موارد را وارد کنید");
				}

			}
		});

		TxtC_dialog_close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialog_add_w.dismiss();
			}
		});
		dialog_add_w.show();

	}

	/**
	 * Reads the latest weight and the totals already logged for Date. Any missing or unparsable
	 * total ends the activity with a toast, because nothing can be added for that date.
	 */
	public void updateDB() {

		logs_last = db_logs.getLogsDetails_last();

		// This parse sits outside the try, so a missing weight throws to the caller instead of
		// showing the toast.
		weight = Float.valueOf((logs_last.get("weight")));

		try {

			logs = db_logs.getLogsDetails(Date, Date);

			old_energy = Float.valueOf((logs.get("energy")));

			old_protein = Float.valueOf((logs.get("protin")));

			old_carb = Float.valueOf((logs.get("carb")));

			old_fiber = Float.valueOf((logs.get("fiber")));

			old_fat = Float.valueOf((logs.get("fat")));

			old_calori = Float.valueOf((logs.get("calori")));

			String status = (logs.get("updateStatus"));

		} catch (Exception e) {
			MyToast("قادر به اضافه کردن اطلاعات در این تاریخ نیستید");
			finish();
		}

	}

	/**
	 * Parses a "yyyy/MM/dd" string, for example "2020/01/31". Returns null when the string does
	 * not match that pattern.
	 */
	public Date convert_to_date(String dateInString) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Date date = null;
		try {
			date = sdf.parse(dateInString);

			System.out.println("ZAMAN:" + date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Makes tab the only highlighted nutrient tab and sets the matching flag. The id must be 0 for
	 * carb, 1 for protein, 2 for fat or 3 for fiber; any other id leaves every flag false, so no
	 * value is shown.
	 */
	private void click_on_tab(final RelativeLayout tab, final int id) {

		tab.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				relative_carb.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.round_shape_slide_food_gray));
				relative_fat.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.round_shape_slide_food_gray));
				relative_pro.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.round_shape_slide_food_gray));
				relative_fiber.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.round_shape_slide_food_gray));

				// All flags are cleared before one is set again, so guide_lamp only ever sees a
				// single active nutrient.
				fat_on = false;
				fiber_on = false;
				carb_on = false;
				pro_on = false;

				tab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.round_shape_slide_food_orange));

				switch (id) {
				case 0:
					carb_on = true;
					lamp_name = "carb";
					break;
				case 1:
					pro_on = true;
					lamp_name = "protein";
					break;
				case 2:
					fat_on = true;
					lamp_name = "fat";
					break;
				case 3:
					fiber_on = true;
					lamp_name = "fiber";
					break;
				default:
					break;
				}

				// A pending search query takes priority over the category list, so switching tabs
				// keeps the search results on screen.
				if (query == null) {
					load_list();
				} else {
					showReaultOfSearch(query, query_base);
				}
			}
		});
	}

	/**
	 * Maps cat to a database category string; the numbers differ between the food range (1 to 13)
	 * and the workout range (20 to 31), so the two tables are not interchangeable. Any cat not
	 * listed here loads nothing.
	 */
	private void load_list() {

		switch (cat) {
		case 1:
			TableOfCategory("7");
			ShowSearch();
			break;
		case 2:
			TableOfCategory("2");
			ShowSearch();
			break;
		case 3:
			TableOfCategory("3");
			ShowSearch();
			break;
		case 4:
			TableOfCategory("6");
			ShowSearch();
			break;
		case 5:
			TableOfCategory("5");
			ShowSearch();
			break;
		case 6:
			TableOfCategory("4");
			ShowSearch();
			break;
		case 7:
			TableOfCategory("9");
			ShowSearch();
			break;
		case 8:
			TableOfCategory("10");
			ShowSearch();
			break;
		case 9:
			TableOfCategory("8");
			ShowSearch();
			break;
		case 10:
			TableOfCategory("12");
			ShowSearch();
			break;
		case 11:
			TableOfCategory("11");
			ShowSearch();
			break;
		case 12:
			TableOfCategory("1");
			ShowSearch();
			break;
		case 13:
			ShowSearch();
			if (query != null) {
				showReaultOfSearch(query, query_base);
			}
			TableOfUses_tag();
			break;
		case 14:
			TableOfBookmark();
			break;
		case 15:
			sort_name = "name";
			TableOfRecipe();
			showCustom();
			break;
		case 16:
			TableOfUses();
			break;
		case 17:
			ShowSearch_w();
			TableOfUses_tag();
			break;
		case 20:
			TableOfCategory("12");
			ShowSearch_w();
			break;
		case 21:
			TableOfCategory("2");
			ShowSearch_w();
			break;
		case 22:
			TableOfCategory("1");
			ShowSearch_w();
			break;
		case 23:
			TableOfCategory("5");
			ShowSearch_w();
			break;
		case 24:
			TableOfCategory("4");
			ShowSearch_w();
			break;
		case 25:
			TableOfCategory("3");
			ShowSearch_w();
			break;
		case 26:
			TableOfCategory("8");
			ShowSearch_w();
			break;
		case 27:
			TableOfCategory("7");
			ShowSearch_w();
			break;
		case 28:
			TableOfCategory("6");
			ShowSearch_w();
			break;
		case 29:
			TableOfCategory("11");
			ShowSearch_w();
			break;
		case 30:
			TableOfCategory("10");
			ShowSearch_w();
			break;
		case 31:
			TableOfCategory("9");
			ShowSearch_w();
			break;
		case 32:
			TableOfBookmark();
			break;
		case 33:
			TableOfUses();
			break;
		case 34:
			TableOfRecipe();
			showCustom_w();
			break;
		case 35:
			TableOfCategory("14");
			// Cases 35 and 36 need category 14 to return at least one row; an empty list throws on
			// get(0).
			my_id = food_List.get(0).get("id").toString();
			my_name = food_List.get(0).get("name").toString();
			db.open();
			Food = db.getFoodContent(my_id);
			db.close();
			dialog_show();
			break;
		case 36:
			TableOfCategory("14");
			my_id = food_List.get(0).get("id").toString();
			my_name = food_List.get(0).get("name").toString();
			db.open();
			Food = db.getFoodContent_w(my_id);
			db.close();
			dialog_show_w();
			break;
		case 37:
			// Cases 37 and 38 rely on m_meal and m_food_id being set before load_list runs.
			meal = m_meal;
			my_id = String.valueOf(m_food_id);
			db.open();
			Food = db.getFoodContent(String.valueOf(m_food_id));
			db.close();
			my_name = Food.get("name").toString();
			dialog_show();
			break;
		case 38:
			meal = m_meal;
			my_id = String.valueOf(m_food_id);
			db_custom.open();
			// Unlike case 37, my_name is not set here, so it keeps whatever value it had before.
			Food = db_custom.getTableOfFoodCustom(String.valueOf(m_food_id));
			db_custom.close();
			dialog_show();
			break;
		default:
			break;
		}
	}

	private boolean foodPage;
	
	private int m_food_id;private String m_meal;

	/**
	 * Colours one of three labels and shows the value of the selected nutrient for the row at
	 * position. All three labels are reset to gray first, so only the band matching the current
	 * value stays coloured.
	 */
	private void guide_lamp(final int position, TextView txt_labal_red,
			TextView txt_labal_green, TextView txt_labal_orange,
			TextView txt_number, TextView txt_unit, TextView TxtMy_calori,
			TextView TxtMy_protein, TextView TxtMy_carb, TextView TxtMy_fiber) {

		txt_labal_red.setTextColor(getResources().getColor(R.color.Gray_1));
		txt_labal_green.setTextColor(getResources().getColor(R.color.Gray_1));
		txt_labal_orange.setTextColor(getResources().getColor(R.color.Gray_1));

		float fat, fiber, carb, protein;

		// Nothing is drawn unless foodPage is set; the labels then stay gray.
		if (foodPage) {
			// any unreadable value resets all four values to zero
			try {
				// The fat value is parsed into a local and assigned only after all four parses
				// succeed, so a failure partway never leaves fat set while the others fall back to
				// zero.
				float parsedFat = Float.valueOf(food_List.get(position).get("fat")
						.toString());
				fiber = Float.valueOf(food_List.get(position).get("fiber")
						.toString());
				carb = Float.valueOf(food_List.get(position).get("carb")
						.toString());
				protein = Float.valueOf(food_List.get(position).get("protein")
						.toString());
				fat = parsedFat;
			} catch (Exception e) {
				fat = 0;
				fiber = 0;
				carb = 0;
				protein = 0;
			}

			// Fat bands: up to 1.5 is orange, above 1.5 and below 5 is green, 5 or more is red.
			// For example, 1.5 is orange and 5.0 is red.
			if (fat_on) {
				if (fat <= 1.5) {
					txt_labal_orange.setTextColor(getResources().getColor(
							R.color.orange_calori_list));
				} else if (fat > 1.5 && fat < 5) {
					txt_labal_green.setTextColor(getResources().getColor(
							R.color.green_calori_list));
				} else if (fat >= 5) {
					txt_labal_red.setTextColor(getResources().getColor(
							R.color.red_calori_list));
				}

				// Category 15 lists custom entries, and it recolours the custom text views instead
				// of hiding the calorie view.
				if (cat != 15) {

					TxtMy_calori.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				} else {
					TxtMy_carb.setTextColor(getResources().getColor(
							R.color.white));
					TxtMy_fiber
							.setTextColor(getResources().getColor(R.color.white));
					TxtMy_protein.setTextColor(getResources().getColor(
							R.color.white));

				}

				Txt_sort.setVisibility(View.VISIBLE);
				Txt_sort.animate().scaleX(1).scaleY(1);
				// The number is shown as a float string, for example 2.0 rather than 2.
				txt_number.setText(String.valueOf(fat));
				// fat

			}

			if (fiber_on) {
				// Fiber bands: up to 1 is orange, above 1 and below 3 is green, 3 or more is red.
				if (fiber <= 1) {
					txt_labal_orange.setTextColor(getResources().getColor(
							R.color.orange_calori_list));
				} else if (fiber > 1 && fiber < 3) {
					txt_labal_green.setTextColor(getResources().getColor(
							R.color.green_calori_list));
				} else if (fiber >= 3) {
					txt_labal_red.setTextColor(getResources().getColor(
							R.color.red_calori_list));
				}

				if (cat != 15) {
					txt_number.setText(String.valueOf(fiber));
					TxtMy_calori.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				} else {
					txt_number.setText(String.valueOf(fiber));
					TxtMy_carb.setVisibility(View.GONE);
					TxtMy_protein.setVisibility(View.GONE);
					TxtMy_fiber.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				}

				Txt_sort.setVisibility(View.VISIBLE);
				Txt_sort.animate().scaleX(1).scaleY(1);
				txt_number.setText(String.valueOf(fiber));
				// fiber

			}
			if (carb_on) {
				// Carb bands: up to 3 is orange, above 3 and below 10 is green, 10 or more is red.
				if (carb <= 3) {
					txt_labal_orange.setTextColor(getResources().getColor(
							R.color.orange_calori_list));
				} else if (carb > 3 && carb < 10) {
					txt_labal_green.setTextColor(getResources().getColor(
							R.color.green_calori_list));
				} else if (carb >= 10) {
					txt_labal_red.setTextColor(getResources().getColor(
							R.color.red_calori_list));
				}

				if (cat != 15) {
					TxtMy_calori.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				} else {
					txt_number.setText(String.valueOf(carb));
					TxtMy_carb.setVisibility(View.GONE);
					TxtMy_protein.setVisibility(View.GONE);
					TxtMy_fiber.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				}

				Txt_sort.setVisibility(View.VISIBLE);
				Txt_sort.animate().scaleX(1).scaleY(1);
				txt_number.setText(String.valueOf(carb));

				// carb

			}
			if (pro_on) {
				// Protein uses the same cut points as fat: 1.5 and 5.
				if (protein <= 1.5) {
					txt_labal_orange.setTextColor(getResources().getColor(
							R.color.orange_calori_list));
				} else if (protein > 1.5 && protein < 5) {
					txt_labal_green.setTextColor(getResources().getColor(
							R.color.green_calori_list));
				} else if (protein >= 5) {
					txt_labal_red.setTextColor(getResources().getColor(
							R.color.red_calori_list));
				}

				if (cat != 15) {
					TxtMy_calori.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				} else {
					TxtMy_carb.setVisibility(View.GONE);
					TxtMy_protein.setVisibility(View.GONE);
					TxtMy_fiber.setVisibility(View.GONE);
					txt_number.setVisibility(View.VISIBLE);
					txt_unit.setVisibility(View.VISIBLE);
				}

				Txt_sort.setVisibility(View.VISIBLE);
				Txt_sort.animate().scaleX(1).scaleY(1);
				txt_number.setText(String.valueOf(protein));
				// pro
			}

		}
	}

}
