package ir.soldeno.mankan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import ir.soldeno.mankan.adapter.SpinnerListAdapter;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Activity that shows the add/edit dialog for a custom food and saves it through db_custom. The
 * working nutrient fields and the five food-group values live on the instance so the anonymous
 * listeners inside the dialog can read and change them.
 */
public class FoodList_horizontal extends Activity {
	private DatabaseHandler_Food_Custom db_custom;
	private HashMap<String, Object> Food;
	private Dialog dialog_add;
	private TextView TxtC_dialog_barcode_title;

	private float local_1 = (float) 0.0;
	private float local_2 = (float) 0.0;
	private int gram;

	private double energy_G;
	private double protein_G;
	private double carb_G;
	private double fat_G;
	private double fiber_G;

	private double energy_L_1;
	private double protein_L_1;
	private double carb_L_1;
	private double fat_L_1;
	private double fiber_L_1;

	private double energy_L_2;
	private double protein_L_2;
	private double carb_L_2;
	private double fat_L_2;
	private double fiber_L_2;

	private String updatestatus_edit;
	private String barcodeNum;
	private String isPublic;
	private String my_id;

	private Typeface Yekan;
	private Typeface Icon;

	private String grains_value;
	private String vegetables_value;
	private String fruits_value;
	private String proteins_value;
	private String dairy_value;

	/**
	 * Builds and shows the food dialog. With ISedit true it loads the record for my_id and saves
	 * back over that record. With CopyToEdit true it fills the form from whatever map the Food
	 * field already holds, so a record must have been loaded before. If that never happened, Food
	 * is null and the first get throws. With both false the form starts empty and saving inserts a
	 * new row.
	 */
	public void Dialog_show_add(Boolean ISedit, Boolean CopyToEdit) {

		dialog_add = new Dialog(FoodList_horizontal.this);
		dialog_add.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_add.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog_add.setContentView(R.layout.food_add);
		Animation Image_Button_scal = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation Image_Button_scal_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation Image_Button_scal_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation Image_Button_scal_3 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation Image_Button_scal_4 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation Image_Button_scal_5 = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation Image_Button_scal_6 = AnimationUtils.loadAnimation(this, R.anim.image_button);

		Animation zoom_out = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
		Animation zoom_out_1 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
		Animation Image_Scal_scal = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation Image_Scal_scal_1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation Image_Scal_scal_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation Image_Scal_scal_3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
		Animation Image_Scal_scal_4 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

		// Zero the per-dialog working values on every call so numbers from an earlier dialog never
		// carry into this one.
		gram = (int) 0;
		local_1 = (float) 0;
		local_2 = (float) 0;

		energy_G = 0;
		protein_G = 0;
		carb_G = 0;
		fat_G = 0;
		fiber_G = 0;

		energy_L_1 = 0;
		protein_L_1 = 0;
		carb_L_1 = 0;
		fat_L_1 = 0;
		fiber_L_1 = 0;

		energy_L_2 = 0;
		protein_L_2 = 0;
		carb_L_2 = 0;
		fat_L_2 = 0;
		fiber_L_2 = 0;

		final EditText EditTEnergy = (EditText) dialog_add.findViewById(R.id.EditText_energy_add);
		final EditText EditTProtein = (EditText) dialog_add.findViewById(R.id.EditText_protein_add);
		final EditText EditTCarb = (EditText) dialog_add.findViewById(R.id.EditText_carb_add);
		final EditText EditTFiber = (EditText) dialog_add.findViewById(R.id.EditText_fiber_add);
		final EditText EditTFat = (EditText) dialog_add.findViewById(R.id.EditText_fat_add);
		final EditText EditTSugar = (EditText) dialog_add.findViewById(R.id.EditText_sugar_add);
		final EditText EditTSalt = (EditText) dialog_add.findViewById(R.id.EditText_salt_add);

		TextView Txt_C_Dialog_name_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_name_add);
		final TextView Txt_C_Dialog_Edittext_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_Edittext_add);
		TextView Txt_C_Dialog_gram_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_gram_add);
		TextView Txt_C_Dialog_local_title = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_local_title);
		TextView TxtC_dialog_accept_add = (TextView) dialog_add.findViewById(R.id.TxtC_dialog_accept_add);
		TextView Txt_C_Dialog_energy_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_energy_add);
		TextView Txt_C_Dialog_protein_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_protein_add);
		TextView Txt_C_Dialog_carb_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_carb_add);
		TextView Txt_C_Dialog_fiber_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_fiber_add);
		TextView Txt_C_Dialog_fat_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_fat_add);
		TextView Txt_C_Dialog_sugar_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_sugar_add);
		TextView Txt_C_Dialog_salt_add = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_salt_add);
		TextView TxtC_dialog_barcode_add = (TextView) dialog_add.findViewById(R.id.TxtC_dialog_barcode_add);
		TxtC_dialog_barcode_title = (TextView) dialog_add.findViewById(R.id.TxtC_dialog_barcode_title);
		TextView TxtC_dialog_close_add = (TextView) dialog_add.findViewById(R.id.TxtC_dialog_close_add);
		TextView Txt_C_Dialog_group = (TextView) dialog_add.findViewById(R.id.Txt_C_Dialog_group);

		Spinner Spinner_1 = (Spinner) dialog_add.findViewById(R.id.spinner_local_1);
		Spinner Spinner_2 = (Spinner) dialog_add.findViewById(R.id.spinner_local_2);
		Spinner Spinner_group = (Spinner) dialog_add.findViewById(R.id.spinner_groupl_1);

		final EditText editTxt_num = (EditText) dialog_add.findViewById(R.id.editTxt_num_add);
		final EditText editTxt_num_2 = (EditText) dialog_add.findViewById(R.id.editTxt_num_add_2);

		EditTEnergy.setTypeface(Yekan);
		EditTProtein.setTypeface(Yekan);
		EditTCarb.setTypeface(Yekan);
		EditTFiber.setTypeface(Yekan);
		EditTFat.setTypeface(Yekan);
		EditTSugar.setTypeface(Yekan);
		EditTSalt.setTypeface(Yekan);
		editTxt_num.setTypeface(Yekan);
		editTxt_num_2.setTypeface(Yekan);

		TxtC_dialog_barcode_add.setTypeface(Icon);
		TxtC_dialog_barcode_title.setTypeface(Yekan);
		Txt_C_Dialog_name_add.setTypeface(Yekan);
		Txt_C_Dialog_Edittext_add.setTypeface(Yekan);
		Txt_C_Dialog_gram_add.setTypeface(Yekan);
		Txt_C_Dialog_local_title.setTypeface(Yekan);
		Txt_C_Dialog_group.setTypeface(Yekan);
		Txt_C_Dialog_energy_add.setTypeface(Yekan);
		Txt_C_Dialog_protein_add.setTypeface(Yekan);
		Txt_C_Dialog_carb_add.setTypeface(Yekan);
		Txt_C_Dialog_fiber_add.setTypeface(Yekan);
		Txt_C_Dialog_fat_add.setTypeface(Yekan);
		Txt_C_Dialog_sugar_add.setTypeface(Yekan);
		Txt_C_Dialog_salt_add.setTypeface(Yekan);
		TxtC_dialog_close_add.setTypeface(Icon);
		TxtC_dialog_accept_add.setTypeface(Icon);

		// Each spinner gets its own list copy from the resource array. A spinner's selection index
		// is a position in that array, so the unit and group matching below depends on the array
		// order.
		ArrayList<String> countriesList = new ArrayList<String>();
		countriesList.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner)));
		Spinner_1.setAdapter(new SpinnerListAdapter(this, countriesList, getResources().getColor(R.color.white)));

		ArrayList<String> countriesList_2 = new ArrayList<String>();
		countriesList_2.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner)));
		Spinner_2.setAdapter(new SpinnerListAdapter(this, countriesList_2, getResources().getColor(R.color.white)));

		ArrayList<String> countriesList_group = new ArrayList<String>();
		countriesList_group.addAll(Arrays.asList(getResources().getStringArray(R.array.Add_food_Spinner_group)));
		Spinner_group.setAdapter(new SpinnerListAdapter(this, countriesList_group, getResources().getColor(R.color.white)));

		if (ISedit == true) {

			// The database is opened only around the single read and closed at once. The save
			// handler opens it again on its own.
			db_custom.open();
			Food = db_custom.getTableOfFoodCustom(my_id);
			db_custom.close();
			// Every column is read with toString(). A key missing from the returned map gives null
			// and throws here, so the record must contain all of these columns.
			String name = Food.get("name").toString();
			String local_1 = Food.get("local_unit_1").toString();
			String change_1 = Food.get("change_rate_1").toString();
			String local_2 = Food.get("local_unit_2").toString();
			String change_2 = Food.get("change_rate_2").toString();
			String energy = Food.get("energy").toString();
			String protein = Food.get("protein").toString();
			String carb = Food.get("carb").toString();
			String fiber = Food.get("fiber").toString();
			String fat = Food.get("fat").toString();
			String sugar = Food.get("sugar").toString();
			String salt = Food.get("salt").toString();
			String grains = Food.get("grains").toString();
			String vegetables = Food.get("vegetables").toString();
			String fruits = Food.get("fruits").toString();
			String proteins = Food.get("proteins").toString();
			String dairy = Food.get("dairy").toString();
			// barcodeNum, isPublic and updatestatus_edit are kept in fields rather than locals
			// because the accept handler writes them back unchanged, apart from the status rule
			// there.
			barcodeNum = Food.get("barcode").toString();
			isPublic = Food.get("public").toString();
			updatestatus_edit = Food.get("updatestatus").toString();

			Txt_C_Dialog_name_add.setText("ویرایش " + name);
			Txt_C_Dialog_Edittext_add.setText(name);
			editTxt_num.setText(change_1);
			editTxt_num_2.setText(change_2);

			EditTEnergy.setText(energy);
			EditTCarb.setText(carb);
			EditTProtein.setText(protein);
			EditTFat.setText(fat);
			EditTFiber.setText(fiber);
			EditTSugar.setText(sugar);
			EditTSalt.setText(salt);

			// A stored barcode of "0" means none was registered. Any other value switches the
			// title to the registered text.
			if (!barcodeNum.equalsIgnoreCase("0")) {
				TxtC_dialog_barcode_title.setText("ثبت شده");
			}

			grains_value = grains;
			vegetables_value = vegetables;
			fruits_value = fruits;
			proteins_value = dairy;
			dairy_value = proteins;

			// The first group column equal to "100" decides the group spinner position, checked in
			// this order. If none matches, the spinner falls back to position 0.
			if (grains_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(1);
			} else if (vegetables_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(2);
			} else if (fruits_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(3);
			} else if (dairy_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(4);
			} else if (proteins_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(5);
			} else {
				Spinner_group.setSelection(0);
			}

			// Each stored unit name maps to a fixed position in the spinner. The chain is checked
			// top down with exact, case-insensitive text equality, so the longer name that also
			// starts with "تکه" is tested before the shorter one. An unknown or empty unit selects
			// position 0.
			if (local_1.equalsIgnoreCase("عدد")) {
				Spinner_1.setSelection(1);
			} else if (local_1.equalsIgnoreCase("قاشق غذاخوری")) {
				Spinner_1.setSelection(2);
			} else if (local_1.equalsIgnoreCase("قاشق چایخوری")) {
				Spinner_1.setSelection(3);
			} else if (local_1.equalsIgnoreCase("لیوان")) {
				Spinner_1.setSelection(4);
			} else if (local_1.equalsIgnoreCase("فنجان")) {
				Spinner_1.setSelection(5);
			} else if (local_1.equalsIgnoreCase("استکان")) {
				Spinner_1.setSelection(6);
			} else if (local_1.equalsIgnoreCase("تکه، مثلثی")) {
				Spinner_1.setSelection(7);
			} else if (local_1.equalsIgnoreCase("پرس")) {
				Spinner_1.setSelection(8);
			} else if (local_1.equalsIgnoreCase("سیخ")) {
				Spinner_1.setSelection(9);
			} else if (local_1.equalsIgnoreCase("ملاقه")) {
				Spinner_1.setSelection(10);
			} else if (local_1.equalsIgnoreCase("برش")) {
				Spinner_1.setSelection(11);
			} else if (local_1.equalsIgnoreCase("تکه")) {
				Spinner_1.setSelection(12);
			} else if (local_1.equalsIgnoreCase("برگ")) {
				Spinner_1.setSelection(13);
			} else if (local_1.equalsIgnoreCase("حلقه")) {
				Spinner_1.setSelection(14);
			} else if (local_1.equalsIgnoreCase("کف دست")) {
				Spinner_1.setSelection(15);
			} else if (local_1.equalsIgnoreCase("قوطی کبریت")) {
				Spinner_1.setSelection(16);
			} else if (local_1.equalsIgnoreCase("قوطی")) {
				Spinner_1.setSelection(17);
			} else if (local_1.equalsIgnoreCase("بسته")) {
				Spinner_1.setSelection(18);
			} else if (local_1.equalsIgnoreCase("اسکوپ")) {
				Spinner_1.setSelection(19);
			} else if (local_1.equalsIgnoreCase("خوشه")) {
				Spinner_1.setSelection(20);
			} else if (local_1.equalsIgnoreCase("کفگیر")) {
				Spinner_1.setSelection(21);
			} else if (local_1.equalsIgnoreCase("سهم")) {
				Spinner_1.setSelection(22);
			} else if (local_1.equalsIgnoreCase("قاچ")) {
				Spinner_1.setSelection(23);
			} else {
				Spinner_1.setSelection(0);
			}

			if (local_2.equalsIgnoreCase("عدد")) {
				Spinner_2.setSelection(1);
			} else if (local_2.equalsIgnoreCase("قاشق غذاخوری")) {
				Spinner_2.setSelection(2);
			} else if (local_2.equalsIgnoreCase("قاشق چایخوری")) {
				Spinner_2.setSelection(3);
			} else if (local_2.equalsIgnoreCase("لیوان")) {
				Spinner_2.setSelection(4);
			} else if (local_2.equalsIgnoreCase("فنجان")) {
				Spinner_2.setSelection(5);
			} else if (local_2.equalsIgnoreCase("استکان")) {
				Spinner_2.setSelection(6);
			} else if (local_2.equalsIgnoreCase("تکه، مثلثی")) {
				Spinner_2.setSelection(7);
			} else if (local_2.equalsIgnoreCase("پرس")) {
				Spinner_2.setSelection(8);
			} else if (local_2.equalsIgnoreCase("سیخ")) {
				Spinner_2.setSelection(9);
			} else if (local_2.equalsIgnoreCase("ملاقه")) {
				Spinner_2.setSelection(10);
			} else if (local_2.equalsIgnoreCase("برش")) {
				Spinner_2.setSelection(11);
			} else if (local_2.equalsIgnoreCase("تکه")) {
				Spinner_2.setSelection(12);
			} else if (local_2.equalsIgnoreCase("برگ")) {
				Spinner_2.setSelection(13);
			} else if (local_2.equalsIgnoreCase("حلقه")) {
				Spinner_2.setSelection(14);
			} else if (local_2.equalsIgnoreCase("کف دست")) {
				Spinner_2.setSelection(15);
			} else if (local_2.equalsIgnoreCase("قوطی کبریت")) {
				Spinner_2.setSelection(16);
			} else if (local_2.equalsIgnoreCase("بسته")) {
				Spinner_2.setSelection(17);
			} else if (local_2.equalsIgnoreCase("اسکوپ")) {
				Spinner_2.setSelection(18);
			} else if (local_2.equalsIgnoreCase("خوشه")) {
				Spinner_2.setSelection(19);
			} else if (local_2.equalsIgnoreCase("کفگیر")) {
				Spinner_2.setSelection(21);
			} else if (local_2.equalsIgnoreCase("سهم")) {
				Spinner_2.setSelection(22);
			} else if (local_2.equalsIgnoreCase("قاچ")) {
				Spinner_2.setSelection(23);
			} else {
				Spinner_2.setSelection(0);
			}

		} else {
			// A new food starts with status "no". The accept handler only rewrites "yes", so a new
			// row keeps "no".
			updatestatus_edit = "no";
		}

		if (CopyToEdit == true) {

			// This branch reads the shared Food field and never reloads it. The form shows
			// whatever record was fetched last.
			String name = Food.get("name").toString();
			String local_1 = Food.get("local_unit_1").toString();
			String change_1 = Food.get("change_rate_1").toString();
			String local_2 = Food.get("local_unit_2").toString();
			String change_2 = Food.get("change_rate_2").toString();
			String energy = Food.get("energy").toString();
			String protein = Food.get("protein").toString();
			String carb = Food.get("carb").toString();
			String fiber = Food.get("fiber").toString();
			String fat = Food.get("fat").toString();
			String sugar = Food.get("sugar").toString();
			String salt = Food.get("salt").toString();
			String grains = Food.get("grains").toString();
			String vegetables = Food.get("vegetables").toString();
			String fruits = Food.get("fruits").toString();
			String proteins = Food.get("proteins").toString();
			String dairy = Food.get("dairy").toString();

			Txt_C_Dialog_name_add.setText("ویرایش " + name);
			Txt_C_Dialog_Edittext_add.setText(name);
			editTxt_num.setText(change_1);
			editTxt_num_2.setText(change_2);

			EditTEnergy.setText(energy);
			EditTCarb.setText(carb);
			EditTProtein.setText(protein);
			EditTFat.setText(fat);
			EditTFiber.setText(fiber);
			EditTSugar.setText(sugar);
			EditTSalt.setText(salt);

			grains_value = grains;
			vegetables_value = vegetables;
			fruits_value = fruits;
			proteins_value = dairy;
			dairy_value = proteins;

			if (grains_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(1);
			} else if (vegetables_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(2);
			} else if (fruits_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(3);
			} else if (dairy_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(4);
			} else if (proteins_value.equalsIgnoreCase("100")) {
				Spinner_group.setSelection(5);
			} else {
				Spinner_group.setSelection(0);
			}

			if (local_1.equalsIgnoreCase("عدد")) {
				Spinner_1.setSelection(1);
			} else if (local_1.equalsIgnoreCase("قاشق غذاخوری")) {
				Spinner_1.setSelection(2);
			} else if (local_1.equalsIgnoreCase("قاشق چایخوری")) {
				Spinner_1.setSelection(3);
			} else if (local_1.equalsIgnoreCase("لیوان")) {
				Spinner_1.setSelection(4);
			} else if (local_1.equalsIgnoreCase("فنجان")) {
				Spinner_1.setSelection(5);
			} else if (local_1.equalsIgnoreCase("استکان")) {
				Spinner_1.setSelection(6);
			} else if (local_1.equalsIgnoreCase("تکه، مثلثی")) {
				Spinner_1.setSelection(7);
			} else if (local_1.equalsIgnoreCase("پرس")) {
				Spinner_1.setSelection(8);
			} else if (local_1.equalsIgnoreCase("سیخ")) {
				Spinner_1.setSelection(9);
			} else if (local_1.equalsIgnoreCase("ملاقه")) {
				Spinner_1.setSelection(10);
			} else if (local_1.equalsIgnoreCase("برش")) {
				Spinner_1.setSelection(11);
			} else if (local_1.equalsIgnoreCase("تکه")) {
				Spinner_1.setSelection(12);
			} else if (local_1.equalsIgnoreCase("برگ")) {
				Spinner_1.setSelection(13);
			} else if (local_1.equalsIgnoreCase("حلقه")) {
				Spinner_1.setSelection(14);
			} else if (local_1.equalsIgnoreCase("کف دست")) {
				Spinner_1.setSelection(15);
			} else if (local_1.equalsIgnoreCase("قوطی کبریت")) {
				Spinner_1.setSelection(16);
			} else if (local_1.equalsIgnoreCase("بسته")) {
				Spinner_1.setSelection(17);
			} else if (local_1.equalsIgnoreCase("اسکوپ")) {
				Spinner_1.setSelection(18);
			} else if (local_1.equalsIgnoreCase("خوشه")) {
				Spinner_1.setSelection(19);
			} else if (local_1.equalsIgnoreCase("کفگیر")) {
				Spinner_1.setSelection(21);
			} else if (local_1.equalsIgnoreCase("سهم")) {
				Spinner_1.setSelection(22);
			} else if (local_1.equalsIgnoreCase("قاچ")) {
				Spinner_1.setSelection(23);
			} else {
				Spinner_1.setSelection(0);
			}

			if (local_2.equalsIgnoreCase("عدد")) {
				Spinner_2.setSelection(1);
			} else if (local_2.equalsIgnoreCase("قاشق غذاخوری")) {
				Spinner_2.setSelection(2);
			} else if (local_2.equalsIgnoreCase("قاشق چایخوری")) {
				Spinner_2.setSelection(3);
			} else if (local_2.equalsIgnoreCase("لیوان")) {
				Spinner_2.setSelection(4);
			} else if (local_2.equalsIgnoreCase("فنجان")) {
				Spinner_2.setSelection(5);
			} else if (local_2.equalsIgnoreCase("استکان")) {
				Spinner_2.setSelection(6);
			} else if (local_2.equalsIgnoreCase("تکه، مثلثی")) {
				Spinner_2.setSelection(7);
			} else if (local_2.equalsIgnoreCase("پرس")) {
				Spinner_2.setSelection(8);
			} else if (local_2.equalsIgnoreCase("سیخ")) {
				Spinner_2.setSelection(9);
			} else if (local_2.equalsIgnoreCase("ملاقه")) {
				Spinner_2.setSelection(10);
			} else if (local_2.equalsIgnoreCase("برش")) {
				Spinner_2.setSelection(11);
			} else if (local_2.equalsIgnoreCase("تکه")) {
				Spinner_2.setSelection(12);
			} else if (local_2.equalsIgnoreCase("برگ")) {
				Spinner_2.setSelection(13);
			} else if (local_2.equalsIgnoreCase("حلقه")) {
				Spinner_2.setSelection(14);
			} else if (local_2.equalsIgnoreCase("کف دست")) {
				Spinner_2.setSelection(15);
			} else if (local_2.equalsIgnoreCase("قوطی کبریت")) {
				Spinner_2.setSelection(16);
			} else if (local_2.equalsIgnoreCase("بسته")) {
				Spinner_2.setSelection(17);
			} else if (local_2.equalsIgnoreCase("اسکوپ")) {
				Spinner_2.setSelection(18);
			} else if (local_2.equalsIgnoreCase("خوشه")) {
				Spinner_2.setSelection(19);
			} else if (local_2.equalsIgnoreCase("کفگیر")) {
				Spinner_2.setSelection(21);
			} else if (local_2.equalsIgnoreCase("سهم")) {
				Spinner_2.setSelection(22);
			} else if (local_2.equalsIgnoreCase("قاچ")) {
				Spinner_2.setSelection(23);
			} else {
				Spinner_2.setSelection(0);
			}
		}

		// The unit spinner listener only hides the soft keyboard. The chosen unit is read straight
		// from the spinner when the user saves, not tracked here.
		Spinner_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// Selecting from a spinner would otherwise leave the keyboard of a number field
				// open over the dialog.
				InputMethodManager imm = (InputMethodManager) FoodList_horizontal.this.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(arg1.getWindowToken(), 0);

			}

			public void onNothingSelected(AdapterView<?> arg0) {

				InputMethodManager imm = (InputMethodManager) FoodList_horizontal.this.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
			}
		});

		// Opens the scanner as a separate activity. No result is read in this handler, and
		// barcodeNum is not changed here.
		TxtC_dialog_barcode_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent_barcode = new Intent(FoodList_horizontal.this, BarcodeScanner.class);
				startActivity(intent_barcode);

			}
		});

		// Spinner_group //

		grains_value = "0";
		vegetables_value = "0";
		fruits_value = "0";
		proteins_value = "0";
		dairy_value = "0";

		// The group selection is written into the five fields as strings. Position 0 sets all to
		// "0". Positions 1 to 5 each set exactly one field to "100" and the rest to "0". Any
		// position above 5 leaves the previous values as they were.
		Spinner_group.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				InputMethodManager imm = (InputMethodManager) FoodList_horizontal.this.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(arg1.getWindowToken(), 0);

				// arg2 is the position in the Add_food_Spinner_group array, so reordering that
				// array changes which field each position sets.
				switch (arg2) {
					case 0:
						grains_value = "0";
						vegetables_value = "0";
						fruits_value = "0";
						proteins_value = "0";
						dairy_value = "0";
						break;
					case 1:
						grains_value = "100";
						vegetables_value = "0";
						fruits_value = "0";
						proteins_value = "0";
						dairy_value = "0";
						break;
					case 2:
						grains_value = "0";
						vegetables_value = "100";
						fruits_value = "0";
						proteins_value = "0";
						dairy_value = "0";
						break;
					case 3:
						grains_value = "0";
						vegetables_value = "0";
						fruits_value = "100";
						proteins_value = "0";
						dairy_value = "0";

						break;
					case 4:
						grains_value = "0";
						vegetables_value = "0";
						fruits_value = "0";
						proteins_value = "100";
						dairy_value = "0";

						break;
					case 5:
						grains_value = "0";
						vegetables_value = "0";
						fruits_value = "0";
						proteins_value = "0";
						dairy_value = "100";

						break;

				}

			}

			public void onNothingSelected(AdapterView<?> arg0) {

				InputMethodManager imm = (InputMethodManager) FoodList_horizontal.this.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
			}
		});

		// Final copies let the anonymous accept handler reach the spinners.
		final Spinner fSpinner_1 = Spinner_1;
		final Spinner fSpinner_2 = Spinner_2;

		TxtC_dialog_accept_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Saving needs only energy, protein, carb, fiber and fat to be non-empty. Name,
				// both change rates, sugar and salt may be saved as empty strings. The text is not
				// checked as a number here.
				if (!EditTEnergy.getText().toString().equalsIgnoreCase("") && !EditTProtein.getText().toString()
						.equalsIgnoreCase("") && !EditTCarb.getText().toString().equalsIgnoreCase("") && !EditTFiber.getText()
						.toString().equalsIgnoreCase("") && !EditTFat.getText().toString().equalsIgnoreCase("")) {

					// getSelectedItem() returns an entry from the adapter list, so comparing it to
					// the placeholder text works only while that text matches the first resource
					// entry.
					String local_1 = fSpinner_1.getSelectedItem().toString();
					String local_2 = fSpinner_2.getSelectedItem().toString();

					// The placeholder entry is stored as "-" so a food with no unit saves a marker
					// instead of the prompt text.
					if (local_1.equalsIgnoreCase("واحدی انتخاب کنید")) {
						local_1 = "-";
					}
					if (local_2.equalsIgnoreCase("واحدی انتخاب کنید")) {
						local_2 = "-";
					}

					// A record with status "yes" is marked "edit" on save. Any other status,
					// including "no" for new foods, is written as it is.
					if (updatestatus_edit.equalsIgnoreCase("yes")) {
						updatestatus_edit = "edit";
					}

					// This local map holds Strings and hides the Food field inside the handler, so
					// the loaded record itself is not changed.
					HashMap<String, String> Food = new HashMap<String, String>();

					Food.put("name", Txt_C_Dialog_Edittext_add.getText().toString());
					Food.put("local_unit_1", local_1);
					Food.put("change_rate_1", editTxt_num.getText().toString());
					Food.put("local_unit_2", local_2);
					Food.put("change_rate_2", editTxt_num_2.getText().toString());
					Food.put("energy", EditTEnergy.getText().toString());
					Food.put("protein", EditTProtein.getText().toString());
					Food.put("carb", EditTCarb.getText().toString());
					Food.put("fiber", EditTFiber.getText().toString());
					Food.put("fat", EditTFat.getText().toString());
					Food.put("grains", grains_value);
					Food.put("vegetables", vegetables_value);
					Food.put("fruits", fruits_value);
					Food.put("proteins", proteins_value);
					Food.put("dairy", dairy_value);
					Food.put("sugar", EditTSugar.getText().toString());
					Food.put("salt", EditTSalt.getText().toString());
					// barcodeNum and isPublic come only from a loaded record. For a new food they
					// keep whatever the fields last held, possibly null.
					Food.put("barcode", barcodeNum);
					Food.put("public", isPublic);
					// Every save writes del "no", upload "yes" and an empty server_id, whether it
					// inserts or updates.
					Food.put("del", "no");
					Food.put("upload", "yes");
					Food.put("server_id", "");
					Food.put("updatestatus", updatestatus_edit);
					db_custom.open();
					// ISedit chooses the write: an update keyed by my_id, or an insert of a new
					// row.
					if (ISedit == true) {
						db_custom.AddFood_recipe_Update(Food, my_id);
					} else {
						db_custom.AddFood_recipe(Food);

					}
					db_custom.close();
					// The table is refreshed before the dialog closes so the list shows the saved
					// values.
					TableOfRecipe();
					dialog_add.dismiss();

				} else {
					// Shown whenever any of the five required nutrient fields is empty. Nothing is
					// written, and the dialog stays open.
					MyToast("تمامی موارد را وارد کنید");
				}
			}
		});

		TxtC_dialog_close_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_add.dismiss();
			}
		});
		// Shown last, after all views and listeners are set up.
		dialog_add.show();

	}
}
