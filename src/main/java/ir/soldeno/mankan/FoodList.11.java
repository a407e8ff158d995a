package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FoodList extends AppCompatActivity {

	private int cat;
	private int m_food_id;
	private List<HashMap<String, Object>> food_List;
	private DatabaseHandler_Food db;
	private DatabaseHandler_Food_Custom db_custom;
	private DBController db_logs;
	private HashMap<String, Object> Food;

	private String meal;
	private String m_meal;
	private String my_id, my_name;
	private String sort_name;
	private String updatestatus_edit;
	private String grains_value, vegetables_value, fruits_value, proteins_value, dairy_value;

	// accept handler of the custom food dialog
	public void _lambda$Dialog_show_add$60$FoodList(EditText Etxt_energy, EditText Etxt_protein, EditText Etxt_carb,
			EditText Etxt_fiber, EditText Etxt_fat, Spinner spinner_add_unit_1, Spinner spinner_add_unit_2,
			TextView Etxt_name, EditText Etxt_unit_edit_1, EditText Etxt_unit_edit_2, EditText Etxt_sugar,
			EditText Etxt_salt, Boolean edit, Boolean sameItem, View v) {
		// Saves only when energy, protein, carb, fiber and fat are all non-empty; the name, unit
		// rates, sugar and salt may stay blank. An empty-looking field fails this check only if it
		// holds no characters, so a space counts as filled.
		if (!Etxt_energy.getText().toString().equalsIgnoreCase("") && !Etxt_protein.getText().toString().equalsIgnoreCase("") && !Etxt_carb.getText().toString().equalsIgnoreCase("") && !Etxt_fiber.getText().toString().equalsIgnoreCase("") && !Etxt_fat.getText().toString().equalsIgnoreCase("")) {
			String str_spinner_unit_1;
			String str_spinner_unit_2;

			// The spinner's prompt entry is not a real unit, so it is stored as "-" rather than as
			// the prompt text.
			if (spinner_add_unit_1.getSelectedItem().toString().equalsIgnoreCase("واحدی انتخاب کنید")) {
				str_spinner_unit_1 = "-";
			} else {
				str_spinner_unit_1 = spinner_add_unit_1.getSelectedItem().toString();
			}
			if (spinner_add_unit_2.getSelectedItem().toString().equalsIgnoreCase("واحدی انتخاب کنید")) {
				str_spinner_unit_2 = "-";
			} else {
				str_spinner_unit_2 = spinner_add_unit_2.getSelectedItem().toString();
			}

			// A row whose updatestatus is "yes" becomes "edit" when it is saved again. Any other
			// value, including "no" for a new row, is written back unchanged.
			if (updatestatus_edit.equalsIgnoreCase("yes")) {
				updatestatus_edit = "edit";
			}

			// Every value is stored as the raw text typed by the user; nothing here parses or
			// range-checks the numbers.
			HashMap<String, String> temp_array = new HashMap<String, String>();
			// key / value
			temp_array.put("name", Etxt_name.getText().toString());
			temp_array.put("local_unit_1", str_spinner_unit_1);
			temp_array.put("change_rate_1", Etxt_unit_edit_1.getText().toString());
			temp_array.put("local_unit_2", str_spinner_unit_2);
			temp_array.put("change_rate_2", Etxt_unit_edit_2.getText().toString());
			temp_array.put("energy", Etxt_energy.getText().toString());
			temp_array.put("protein", Etxt_protein.getText().toString());
			temp_array.put("carb", Etxt_carb.getText().toString());
			temp_array.put("fiber", Etxt_fiber.getText().toString());
			temp_array.put("fat", Etxt_fat.getText().toString());
			temp_array.put("grains", grains_value);
			temp_array.put("vegetables", vegetables_value);
			temp_array.put("fruits", fruits_value);
			temp_array.put("proteins", proteins_value);
			temp_array.put("dairy", dairy_value);
			temp_array.put("sugar", Etxt_sugar.getText().toString());
			temp_array.put("salt", Etxt_salt.getText().toString());
			temp_array.put("barcode", barcodeNum);
			temp_array.put("public", isPublic);
			// کنترل شاخص
			temp_array.put("del", "no");
			// New and edited custom foods are always flagged upload "yes", del "no" and an empty
			// server_id, whatever they held before.
			temp_array.put("upload", "yes");
			// ایدی سرور
			temp_array.put("server_id", "");
			temp_array.put("updatestatus", updatestatus_edit);

			// The handler is opened before the write and closed right after it, so TableOfRecipe
			// below runs on a closed handle and must open its own.
			db_custom.open();
			if (edit) {
				db_custom.AddFood_recipe_Update(temp_array, my_id);
			} else {
				db_custom.AddFood_recipe(temp_array);
			}
			// لود کردن فهرست غذای سفارشی
			db_custom.close();
			// When sameItem is true the custom list is not reloaded here.
			if (!sameItem) {
				TableOfRecipe();
			}

			// Resets the stored scan value to "0" so the next dialog does not reuse this barcode.
			state_editor.putString("barcode_Scan", "0");
			state_editor.apply();
			dialog_add.dismiss();

		} else {
			MyToast("تمامی موارد را وارد کنید");
		}
	}

	/**
	 * Shows the add icon on the search-close button and sets its click to open the custom food
	 * dialog. The two try blocks are separate, so a failure in the animation still lets the list
	 * load, and each failure shows its own error number.
	 */
	public void showCustom() {
		try {
			Animation alet = AnimationUtils.loadAnimation(this, R.anim.alet);
			TxtSerachClose.setVisibility(View.VISIBLE);
			TxtSerachClose.setText("\ue088");
			TxtSerachClose.startAnimation(alet);

		} catch (Exception e) {
			MyToast("خطای 501");
		}
		try {
			TableOfRecipe();
		} catch (Exception e) {
			MyToast("خطای 502");
		}

		// The listener is set outside both try blocks, so the button opens the dialog even when
		// one of the steps above failed.
		TxtSerachClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Dialog_show_add(false, false);
			}
		});
	}

	/**
	 * Turns the add button back into a clear-search button: a click empties the input, hides the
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
				TxtCatSearch.setVisibility(View.INVISIBLE);
				TxtInput.setHint(getResources().getString(R.string.string_search_input_text));
				TxtInput.setCursorVisible(true);
			}
		});
	}

	/**
	 * This is the workout version of showCustom, with no try blocks, so any exception here reaches
	 * the caller.
	 */
	public void showCustom_w() {
		Animation alet = AnimationUtils.loadAnimation(this, R.anim.alet);
		TxtSerachClose.setVisibility(View.VISIBLE);
		TxtSerachClose.setText("\ue088");
		TxtSerachClose.startAnimation(alet);


		TableOfRecipe();

		TxtSerachClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Dialog_show_add_w(false);
			}
		});
	}

	/// form for adding a custom workout by hand
	public void Dialog_show_add_w(final Boolean edit) {
		dialog_add_w = new Dialog(FoodList.this);
		dialog_add_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_add_w.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_add_w.setContentView(R.layout.workout_add);

		// انمیشن ها
		Animation alet_add_hpne = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation alet_add_delete = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation alet_add_zarb = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation alet_add_sakht = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation alet_add_bookmark = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation txt_barcode = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation btn_barcode = AnimationUtils.loadAnimation(this, R.anim.image_button);

		Animation x_accept = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
		Animation x_close = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
		Animation t_name = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation t_energy = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation t_protein = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation t_carb = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation t_fiber = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);


		final EditText Etxt_name = (EditText) dialog_add_w.findViewById(R.id.Txt_C_Dialog_Edittext_add_W);

		final EditText Etxt_energy = (EditText) dialog_add_w.findViewById(R.id.EditText_energy_add_W);
		final EditText Etxt_protein = (EditText) dialog_add_w.findViewById(R.id.EditText_protein_add_W);
		final EditText Etxt_carb = (EditText) dialog_add_w.findViewById(R.id.EditText_carb_add_W);
		final EditText Etxt_fiber = (EditText) dialog_add_w.findViewById(R.id.EditText_fiber_add_W);


		final TextView Txt_name = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_name_add_W);

		final TextView Txt_gram = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_gram_add_W);
		final TextView Txt_energy = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_energy_add_W);
		final TextView Txt_protein = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_protein_add_W);
		final TextView Txt_carb = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_carb_add_W);
		final TextView Txt_fiber = (TextView) dialog_add_w.findViewById(R.id.Txt_C_Dialog_fiber_add_W);
		final TextView Txt_bookmark = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_bookmark_add_W);
		final TextView Txt_add = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_add_add_W);
		final TextView Txt_close = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_close_add_W);
		final TextView Txt_accept = (TextView) dialog_add_w.findViewById(R.id.TxtC_dialog_accept_add_W);

		Etxt_name.setTypeface(Yekan);
		Etxt_energy.setTypeface(Yekan);
		Etxt_protein.setTypeface(Yekan);
		Etxt_carb.setTypeface(Yekan);
		Etxt_fiber.setTypeface(Yekan);

		Txt_name.setTypeface(Yekan);
		Txt_gram.setTypeface(Yekan);
		Txt_energy.setTypeface(Yekan);
		Txt_protein.setTypeface(Yekan);
		Txt_carb.setTypeface(Yekan);
		Txt_fiber.setTypeface(Yekan);

		Txt_bookmark.setTypeface(Icon);
		Txt_add.setTypeface(Icon);
		Txt_close.setTypeface(Icon);
		Txt_accept.setTypeface(Icon);

		// Reset before the edit branch, so a new workout is saved with updatestatus "no".
		updatestatus_edit = "no";


		if (edit) {

			db_custom.open();
			// In edit mode the form is filled from the custom row whose id is my_id; my_id must
			// already be set by the caller.
			Food = db_custom.getTableOfFoodCustom_w(my_id);
			db_custom.close();

			updatestatus_edit = Food.get("updatestatus").toString();
			// نام غذا
			Etxt_name.setText(Food.get("name").toString());

			Etxt_energy.setText(Food.get("range_1").toString());
			Etxt_protein.setText(Food.get("range_2").toString());
			Etxt_carb.setText(Food.get("range_3").toString());
			Etxt_fiber.setText(Food.get("range_4").toString());
		}


		Txt_accept.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Unlike the food dialog, the name is required here as well.
				if (!Etxt_energy.getText().toString().equalsIgnoreCase("") && !Etxt_protein.getText().toString().equalsIgnoreCase("") && !Etxt_carb.getText().toString().equalsIgnoreCase("") && !Etxt_fiber.getText().toString().equalsIgnoreCase("") && !Etxt_name.getText().toString().equalsIgnoreCase("")) {

					if (updatestatus_edit.equalsIgnoreCase("yes")) {
						updatestatus_edit = "edit";
					}

					HashMap<String, String> temp_array = new HashMap<String, String>();
					// key / value
					temp_array.put("name", Etxt_name.getText().toString());
					temp_array.put("range_1", Etxt_energy.getText().toString());
					temp_array.put("range_2", Etxt_protein.getText().toString());
					temp_array.put("range_3", Etxt_carb.getText().toString());
					temp_array.put("range_4", Etxt_fiber.getText().toString());

					// کنترل شاخص
					temp_array.put("updatestatus", updatestatus_edit);

					db_custom.open();
					if (edit) {
						db_custom.AddFood_workout_Update(temp_array, my_id);
					} else {
						db_custom.AddWorkout_activ(temp_array);
					}
					// لود کردن فهرست غذای سفارشی
					db_custom.close();

					TableOfRecipe();

					dialog_add_w.dismiss();
				} else {
					MyToast("تمامی موارد را وارد کنید");
				}
			}
		});


		Txt_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog_add_w.dismiss();
			}
		});
		dialog_add_w.show();
	}

	private HashMap<String, String> logs_last;
	private HashMap<String, String> logs;
	private float old_calori, old_energy, old_protein, old_carb, old_fiber, old_fat, weight, old_salt, old_sugar, old_sfat, old_unsfat;
	private String neck;

	/**
	 * Loads today's totals for Date into the old_* fields so that new entries can be added on top
	 * of them. If any field is missing or does not parse, the activity finishes. Note that
	 * finish() does not return, so getNeck below still runs.
	 */
	public void updateDB() {

		logs_last = db_logs.getLogsDetails_last();

		// Weight comes from the latest log row, outside the try, so a missing or non-numeric
		// weight throws to the caller.
		weight = Float.parseFloat(logs_last.get("weight"));

		// جمع کردن اطلاعات یک روز آماري از دیتابیس
		try {
			// قرار دادن اطلاعات در حافظه
			logs = db_logs.getLogsDetails(Date, Date);
			// انتساب مقدار
			old_energy = Float.parseFloat(logs.get("energy"));
			old_protein = Float.parseFloat(logs.get("protin"));
			old_carb = Float.parseFloat(logs.get("carb"));
			old_fiber = Float.parseFloat(logs.get("fiber"));
			old_fat = Float.parseFloat(logs.get("fat"));
			neck = logs.get("neck");
			old_calori = Float.parseFloat(logs.get("calori"));
			String updateStatus = logs.get("updateStatus");
		} catch (Exception ex) {
			MyToast("قادر به اضافه کردن اطلاعات در این تاریخ نیستید");
			finish();
		}
		// A neck value that cannot be parsed zeroes the four extra totals instead of aborting.
		try {
			getNeck();
		} catch (Exception ex) {
			old_salt = 0;
			old_sugar = 0;
			old_sfat = 0;
			old_unsfat = 0;
			neck = "";
		}
	}

	/**
	 * Neck holds four dash-separated numbers in a fixed order: salt-sugar-sfat-unsfat, for example
	 * "1.5-20-3-4". A null or empty value zeroes all four. Fewer than four parts or a non-number
	 * throws.
	 */
	private void getNeck() {
		if (neck != null) {
			if (!neck.isEmpty()) {
				String[] n = neck.split("-");
				old_salt = Float.parseFloat(n[0]);
				old_sugar = Float.parseFloat(n[1]);
				old_sfat = Float.parseFloat(n[2]);
				old_unsfat = Float.parseFloat(n[3]);
			} else {
				old_salt = 0;
				old_sugar = 0;
				old_sfat = 0;
				old_unsfat = 0;
			}
		} else {
			old_salt = 0;
			old_sugar = 0;
			old_sfat = 0;
			old_unsfat = 0;
			neck = "";
		}
	}

	/// تبدیل رشته به زمان
	public Date convert_to_date(String dt_start) {

		// The format expects yyyy/MM/dd, e.g. "2020/01/31". On a parse failure this returns null,
		// so callers must check for null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Date date = null;
		try {
			date = sdf.parse(dt_start);
			System.out.println("ZAMAN:" + date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	//////////////////// بقیه
	private RelativeLayout relative_carb, relative_fat, relative_pro, relative_fiber;
	private boolean carb_on, fat_on, pro_on, fiber_on;
	private SharedPreferences.Editor state_editor;
	private TextView TxtSerachClose, TxtCatSearch;
	private EditText TxtInput;
	private String Date, lamp_name, query, query_base;
	private String barcodeNum, isPublic;
	private Dialog dialog_add, dialog_add_w;
	private Typeface Icon, Yekan;

	/**
	 * Makes one tab active at a time: all four tabs are greyed and flagged off, then only the
	 * clicked one is coloured and flagged on. An unknown number leaves no tab on and keeps the
	 * previous lamp_name.
	 */
	private void click_on_tab(final RelativeLayout rel, final int number) {
		rel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				relative_carb.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
				relative_fat.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
				relative_pro.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));
				relative_fiber.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_gray));

				fat_on = false;
				fiber_on = false;
				carb_on = false;
				pro_on = false;

				rel.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_slide_food_orange));

				switch (number) {
					case 0:
						// کربو
						carb_on = true;
						lamp_name = "carb";
						break;
					case 1:
						// پروتیین
						pro_on = true;
						lamp_name = "protein";
						break;
					case 2:
						// چربی
						fat_on = true;
						lamp_name = "fat";
						break;
					case 3:
						// فیبر
						fiber_on = true;
						lamp_name = "fiber";
						break;
					default:
						break;
				}
				// A null query means no search is active, so the category list is reloaded;
				// otherwise the current search is re-run with the new tab.
				if (query == null) {
					load_list();
				} else {
					showReaultOfSearch(query, query_base);
				}
			}
		});


	}

	/**
	 * Maps the screen code in cat to a table id. The food codes 1 to 12 and the workout codes 20
	 * to 31 use different, non-sequential orders, so each entry must be kept as is. Codes not
	 * listed here, such as 18 and 19, do nothing.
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

			case 13: {

				ShowSearch();
				if (query != null) {
					showReaultOfSearch(query, query_base);
				}
				TableOfUses_tag();
				break;
			}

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

			case 17: {

				ShowSearch_w();
				TableOfUses_tag();
				break;
			}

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
				// Codes 35 and 36 open the first row of table "14" directly; an empty result
				// throws here.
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
				// Codes 37 and 38 take the meal and food id passed in; 38 reads from the custom
				// table and, unlike 37, leaves my_name unchanged.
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
				Food = db_custom.getTableOfFoodCustom(String.valueOf(m_food_id));
				db_custom.close();
				dialog_show();
				break;
		}
	}
}
