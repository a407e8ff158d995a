package ir.soldeno.mankan;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.HashMap;

public class CaloriofDay_Fragment extends Fragment  {
	private String my_id;
	private String app_version;
	private DBController db_logs;
	private DatabaseHandler_Food_Custom db_custom;
	private DatabaseHandler_User db_main;
	private TextView Txt_part_Num_1;
	private TextView Txt_part_Num_2;
	private TextView Txt_part_Num_4;
	private TextView Txt_snack_num_1;
	private TextView Txt_snack_num_2;
	private TextView Txt_snack_num_3;
	private Typeface Yekan;
	private ListView list_breakfast;
	private ListView List_lunch;
	private ListView List_dinner;
	private ListView List_snack_1;
	private ListView List_snack_2;
	private ListView List_snack_3;
	private Typeface Icon;
	private HashMap<String, Object> Food_log;
	private String Date;
	private Dialog dialog;
	private HashMap<String, String> logs;
	private double old_energy;
	private double old_protein;
	private double old_carb;
	private double old_fiber;
	private double old_fat;
	private double old_calori;
	private int id_temp;
	private int gram;
	private float local_1 = 0.0F;
	private float local_2 = 0.0F;
	private float local_f_1 = 0.0F;
	private float local_f_2 = 0.0F;
	private double energy_Sad;
	private double protein_Sad;
	private double carb_Sad;
	private double fiber_Sad;
	private double fat_Sad;
	private double energy_now;
	private double protein_now;
	private double carb_now;
	private double fiber_now;
	private double fat_now;
	private double change_Rate_1;
	private double change_Rate_2;
	private double energy_G;
	private double protein_G;
	private double carb_G;
	private double fiber_G;
	private double fat_G;
	private double energy_L_1;
	private double protein_L_1;
	private double carb_L_1;
	private double fiber_L_1;
	private double fat_L_1;
	private double energy_L_2;
	private double protein_L_2;
	private double carb_L_2;
	private double fiber_L_2;
	private double fat_L_2;
	private Boolean edit_status;
	private UpdateLogsClass Uplogs=new UpdateLogsClass();
	private boolean currentDate=true;
	/**
	 * Opens the edit dialog for the food entry held in Food_log, using the day log read for Date.
	 * FooD_ID is not read. Food_log, logs, db_logs and the typefaces must be set before this call.
	 */
	public void dialog_show(String FooD_ID) {

		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.food_select_dialog);

		Animation ImageButton_Press = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		Animation ImageButton_add = AnimationUtils.loadAnimation(getActivity(),
				R.anim.image_button);
		Animation ImageButton_accept = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		Animation ImageButton_plus_1 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		Animation ImageButton_plus_2 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		Animation ImageButton_menha_1 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		Animation ImageButton_menha_2 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.image_button);
		Animation ImageButton_Local_Num_1 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.scale_out_large);
		Animation ImageButton_Local_Num_2 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.scale_out_large);

		Animation slide_in_left = AnimationUtils.loadAnimation(getActivity(),
				R.anim.scale_in_avatar);
		Animation slide_out_left = AnimationUtils.loadAnimation(getActivity(),
				R.anim.scale_in_avatar);
		Animation slide_in_Ye = AnimationUtils.loadAnimation(getActivity(),
				R.anim.scale_in_avatar);
		Animation slide_out_Ye = AnimationUtils.loadAnimation(getActivity(),
				R.anim.scale_in_avatar);
		Animation slide = AnimationUtils.loadAnimation(getActivity(),
				R.anim.scale_in_avatar);

		// Calori initiate
		gram = 0;
		// All portion and gram state is reset because these are fragment fields shared with the
		// previous dialog. local_f_1/local_f_2 are not reset, so they keep their last values until
		// a fraction code sets them.
		local_1 = 0;
		local_2 = 0;
		energy_G = 0;
		protein_G = 0;
		carb_G = 0;
		fiber_G = 0;
		fat_G = 0;
		energy_L_1 = 0;
		protein_L_1 = 0;
		carb_L_1 = 0;
		fiber_L_1 = 0;
		fat_L_1 = 0;
		energy_L_2 = 0;
		protein_L_2 = 0;
		carb_L_2 = 0;
		fiber_L_2 = 0;
		fat_L_2 = 0;

		// calori commands
		RelativeLayout Relative_c_Dialog_1 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_1);
		RelativeLayout Relative_c_Dialog_2 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_2);
		RelativeLayout Relative_c_Dialog_3 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_3);
		RelativeLayout Relative_c_Dialog_4 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_4);
		LinearLayout LinearC_Dialog_1 = (LinearLayout) dialog
				.findViewById(R.id.LinearC_Dialog_1);
		LinearLayout LinearC_Dialog_2 = (LinearLayout) dialog
				.findViewById(R.id.LinearC_Dialog_2);
		TextView TxtCircle_C_Dialog_1 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_1);
		TextView TxtCircle_C_Dialog_2 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_2);
		TextView TxtCircle_C_Dialog_3 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_3);
		TextView TxtCircle_C_Dialog_4 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_4);

		TextView TxtC_Dialog_1 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_1);
		TextView TxtC_Dialog_2 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_2);
		TextView TxtC_Dialog_3 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_3);
		TextView TxtC_Dialog_4 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_4);
		TextView TxtC_dialog_Name = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_name);
		TextView TxtC_dialog_category = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_category);
		TextView TxtC_dialog_gram = (EditText) dialog
				.findViewById(R.id.Txt_C_Dialog_Edittext);
		TextView TxtC_dialog_gram_name = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_gram);
		TextView TxtC_dialog_Unit_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_unit_1);
		TextView TxtC_dialog_Unit_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_unit_2);
		TextView TxtC_dialog_plus_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_plus_1);
		TextView TxtC_dialog_plus_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_plus_2);
		TextView TxtC_dialog_menha_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_menha_1);
		TextView TxtC_dialog_menha_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_menha_2);
		TextView TxtC_dialog_Icon_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Icon_1);
		TextView TxtC_dialog_Icon_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Icon_2);
		TextView TxtC_dialog_Text = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Text);
		TextView TxtC_dialog_Text_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Text_1);
		TextView TxtC_dialog_Text_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Text_2);
		TextView TxtC_dialog_Energy = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_energy);
		TextView TxtC_dialog_Energy_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_energy_num);
		TextView TxtC_dialog_protein = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_protein);
		TextView TxtC_dialog_protein_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_protein_num);
		TextView TxtC_dialog_carb = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_carb);
		TextView TxtC_dialog_carb_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_carb_num);
		TextView TxtC_dialog_fiber = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fiber);
		TextView TxtC_dialog_fiber_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fiber_num);
		TextView TxtC_dialog_fat = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fat);
		TextView TxtC_dialog_fat_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fat_num);
		TextView TxtC_dialog_line_1 = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_line_1);
		TextView TxtC_dialog_line_2 = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_line_2);
		TextView TxtC_dialog_bookmark = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_bookmark);
		TextView TxtC_dialog_add = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_add);
		TextView TxtC_dialog_close = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_close);
		TextView TxtC_dialog_accept = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_accept);
		TextView TxtC_dialog_Local_Num = (TextView) dialog
				.findViewById(R.id.TxtLocal_Num);
		TextView TxtC_dialog_Local_Num_2 = (TextView) dialog
				.findViewById(R.id.TxtLocal_Num_2);

		// calori type setting
		TxtCircle_C_Dialog_1.setTypeface(Icon);
		TxtCircle_C_Dialog_2.setTypeface(Icon);
		TxtCircle_C_Dialog_3.setTypeface(Icon);
		TxtCircle_C_Dialog_4.setTypeface(Icon);
		TxtC_Dialog_1.setTypeface(Yekan);
		TxtC_Dialog_2.setTypeface(Yekan);
		TxtC_Dialog_3.setTypeface(Yekan);
		TxtC_Dialog_4.setTypeface(Yekan);
		TxtC_dialog_Name.setTypeface(Yekan);
		TxtC_dialog_category.setTypeface(Yekan);
		TxtC_dialog_gram.setTypeface(Yekan);
		TxtC_dialog_gram_name.setTypeface(Yekan);
		TxtC_dialog_Unit_1.setTypeface(Yekan);
		TxtC_dialog_Unit_2.setTypeface(Yekan);
		TxtC_dialog_plus_1.setTypeface(Icon);
		TxtC_dialog_plus_2.setTypeface(Icon);
		TxtC_dialog_menha_1.setTypeface(Icon);
		TxtC_dialog_menha_2.setTypeface(Icon);
		TxtC_dialog_Icon_1.setTypeface(Icon);
		TxtC_dialog_Icon_2.setTypeface(Icon);
		TxtC_dialog_Text.setTypeface(Yekan);
		TxtC_dialog_Text_1.setTypeface(Yekan);
		TxtC_dialog_Text_2.setTypeface(Yekan);
		TxtC_dialog_Energy.setTypeface(Yekan);
		TxtC_dialog_Energy_num.setTypeface(Yekan);
		TxtC_dialog_protein.setTypeface(Yekan);
		TxtC_dialog_protein_num.setTypeface(Yekan);
		TxtC_dialog_carb.setTypeface(Yekan);
		TxtC_dialog_carb_num.setTypeface(Yekan);
		TxtC_dialog_fiber.setTypeface(Yekan);
		TxtC_dialog_fiber_num.setTypeface(Yekan);
		TxtC_dialog_fat.setTypeface(Yekan);
		TxtC_dialog_fat_num.setTypeface(Yekan);
		TxtC_dialog_bookmark.setTypeface(Icon);
		TxtC_dialog_add.setTypeface(Icon);
		TxtC_dialog_close.setTypeface(Icon);
		TxtC_dialog_accept.setTypeface(Icon);
		TxtC_dialog_Local_Num.setTypeface(Yekan);
		TxtC_dialog_Local_Num_2.setTypeface(Yekan);

		// calori commands
		LinearC_Dialog_1.setVisibility(View.INVISIBLE);

				
		LinearC_Dialog_2.setVisibility(View.VISIBLE);

		LinearC_Dialog_2.startAnimation(slide);
		TxtC_dialog_bookmark.setText(""); // has not Bookmark


		String category_name;

		logs = db_logs.getLogsDetails(Date, Date);
		// The daily totals are read as the dialog opens and are not read again. The accept handler
		// adjusts these values, so a change made to the day's log while the dialog is open is
		// overwritten. The "protin" key spelling must match the logs map and the UpdateLogs column
		// names used below.
		old_energy = Float.valueOf(logs.get("energy"));
		old_protein = Float.valueOf(logs.get("protin"));
		old_carb = Float.valueOf(logs.get("carb"));
		old_fiber = Float.valueOf(logs.get("fiber"));
		old_fat = Float.valueOf(logs.get("fat"));
		old_calori = Float.valueOf(logs.get("calori"));

		category_name = (String) Food_log.get("category");
		String name = Food_log.get("name").toString();

		TxtC_dialog_Name.setText(name);
		TxtC_dialog_category.setText(category_name);

		String ghad_1 = Food_log.get("local_1").toString();
		String ghad_2 = Food_log.get("local_2").toString();

		// More specific phrases must be tested before the shorter words they contain ("نصف فنجان"
		// before "فنجان", "تکه مثلثی" before "تکه", "قوطی کبریت" before "قوطی"). Otherwise the
		// shorter match wins and the wrong icon is shown.
		if (ghad_1.contains("نصف فنجان")) {
			TxtC_dialog_Icon_1.setText("\ue145");
		} else if (ghad_1.contains("فنجان")) {
			TxtC_dialog_Icon_1.setText("\ue116");
		} else if (ghad_1.contains("نصف لیوان")) {
			TxtC_dialog_Icon_1.setText("\ue146");
		} else if (ghad_1.contains("عدد")) {
			TxtC_dialog_Icon_1.setText("\ue119");
		} else if (ghad_1.contains("غذاخوری")) {
			TxtC_dialog_Icon_1.setText("\ue113");
		} else if (ghad_1.contains("لیوان")) {
			TxtC_dialog_Icon_1.setText("\ue120");
		} else if (ghad_1.contains("استکان")) {
			TxtC_dialog_Icon_1.setText("\ue141");
		} else if (ghad_1.contains("تکه مثلثی")) {
			TxtC_dialog_Icon_1.setText("\ue137");
		} else if (ghad_1.contains("تکه")) {
			TxtC_dialog_Icon_1.setText("\ue148");
		} else if (ghad_1.contains("پرس")) {
			TxtC_dialog_Icon_1.setText("\ue114");
		} else if (ghad_1.contains("سیخ")) {
			TxtC_dialog_Icon_1.setText("\ue136");
		} else if (ghad_1.contains("ملاقه")) {
			TxtC_dialog_Icon_1.setText("\ue140");
		} else if (ghad_1.contains("چایخوری")) {
			TxtC_dialog_Icon_1.setText("\ue138");
		} else if (ghad_1.contains("برش")) {
			TxtC_dialog_Icon_1.setText("\ue115");
		} else if (ghad_1.contains("بسته")) {
			TxtC_dialog_Icon_1.setText("\ue142");
		} else if (ghad_1.contains("کفگیر")) {
			TxtC_dialog_Icon_1.setText("\ue118");
		} else if (ghad_1.contains("قوطی کبریت")) {
			TxtC_dialog_Icon_1.setText("\ue156");
		} else if (ghad_1.contains("قوطی")) {
			TxtC_dialog_Icon_1.setText("\ue143");
		} else if (ghad_1.contains("برگ")) {
			TxtC_dialog_Icon_1.setText("\ue147");
		} else if (ghad_1.contains("سهم")) {
			TxtC_dialog_Icon_1.setText("\ue144");
		} else if (ghad_1.contains("قاچ")) {
			TxtC_dialog_Icon_1.setText("\ue149");
		} else if (ghad_1.contains("حلقه")) {
			TxtC_dialog_Icon_1.setText("\ue150");
		} else if (ghad_1.contains("دست")) {
			TxtC_dialog_Icon_1.setText("\ue162");
		} else if (ghad_1.contains("خوشه")) {
			TxtC_dialog_Icon_1.setText("\ue163");
		} else {
			TxtC_dialog_Icon_1.setText("×");
		}

		if (ghad_2.contains("نصف فنجان")) {
			TxtC_dialog_Icon_2.setText("\ue145");
		} else if (ghad_2.contains("فنجان")) {
			TxtC_dialog_Icon_2.setText("\ue116");
		} else if (ghad_2.contains("نصف لیوان")) {
			TxtC_dialog_Icon_2.setText("\ue146");
		} else if (ghad_2.contains("عدد")) {
			TxtC_dialog_Icon_2.setText("\ue119");
		} else if (ghad_2.contains("غذاخوری")) {
			TxtC_dialog_Icon_2.setText("\ue113");
		} else if (ghad_2.contains("لیوان")) {
			TxtC_dialog_Icon_2.setText("\ue120");
		} else if (ghad_2.contains("استکان")) {
			TxtC_dialog_Icon_2.setText("\ue141");
		} else if (ghad_2.contains("تکه مثلثی")) {
			TxtC_dialog_Icon_2.setText("\ue137");
		} else if (ghad_2.contains("تکه")) {
			TxtC_dialog_Icon_2.setText("\ue148");
		} else if (ghad_2.contains("پرس")) {
			TxtC_dialog_Icon_2.setText("\ue114");
		} else if (ghad_2.contains("سیخ")) {
			TxtC_dialog_Icon_2.setText("\ue136");
		} else if (ghad_2.contains("ملاقه")) {
			TxtC_dialog_Icon_2.setText("\ue140");
		} else if (ghad_2.contains("چایخوری")) {
			TxtC_dialog_Icon_2.setText("\ue138");
		} else if (ghad_2.contains("برش")) {
			TxtC_dialog_Icon_2.setText("\ue115");
		} else if (ghad_2.contains("بسته")) {
			TxtC_dialog_Icon_2.setText("\ue142");
		} else if (ghad_2.contains("کفگیر")) {
			TxtC_dialog_Icon_2.setText("\ue118");
		} else if (ghad_2.contains("قوطی کبریت")) {
			TxtC_dialog_Icon_2.setText("\ue156");
		} else if (ghad_2.contains("قوطی")) {
			TxtC_dialog_Icon_2.setText("\ue143");
		} else if (ghad_2.contains("برگ")) {
			TxtC_dialog_Icon_2.setText("\ue147");
		} else if (ghad_2.contains("سهم")) {
			TxtC_dialog_Icon_2.setText("\ue144");
		} else if (ghad_2.contains("قاچ")) {
			TxtC_dialog_Icon_2.setText("\ue149");
		} else if (ghad_2.contains("حلقه")) {
			TxtC_dialog_Icon_2.setText("\ue150");
		} else if (ghad_2.contains("دست")) {
			TxtC_dialog_Icon_2.setText("\ue162");
		} else if (ghad_2.contains("خوشه")) {
			TxtC_dialog_Icon_2.setText("\ue163");
		} else {
			TxtC_dialog_Icon_2.setText("×");
		}

		// "-" marks a food with no such unit. Its controls are greyed and disabled, so local_1 can
		// only keep the value loaded from the log.
		if (ghad_1.equalsIgnoreCase("-")) {
			// efects gray color
			TxtC_dialog_Unit_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_Icon_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_plus_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_menha_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_Unit_1.setText("---");

			// Disable Buttons
			TxtC_dialog_plus_1.setEnabled(false);
			TxtC_dialog_menha_1.setEnabled(false);

		} else {
			TxtC_dialog_Unit_1.setText("" + ghad_1);
		}

		if (ghad_2.equalsIgnoreCase("-")) {
			// efects gray color
			TxtC_dialog_Unit_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_Icon_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_plus_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_menha_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_Unit_2.setText("---");

			// Disable Buttons
			TxtC_dialog_plus_2.setEnabled(false);
			TxtC_dialog_menha_2.setEnabled(false);

		} else {
			TxtC_dialog_Unit_2.setText("" + ghad_2);
		}

		final String TIME = Food_log.get("meal").toString();

		energy_Sad = Float.valueOf(Food_log.get("energy").toString());
		protein_Sad = Float.valueOf(Food_log.get("protein").toString());
		carb_Sad = Float.valueOf(Food_log.get("carb").toString());
		fiber_Sad = Float.valueOf(Food_log.get("fiber").toString());
		fat_Sad = Float.valueOf(Food_log.get("fat").toString());

		change_Rate_1 = Float.valueOf(Food_log.get("local_1_change").toString());
		System.out.println("change_Rate_1:" + change_Rate_1);
		change_Rate_2 = Float.valueOf(Food_log.get("local_2_change").toString());
		System.out.println("change_Rate_1:" + change_Rate_2);

		local_1 = Float.valueOf(Food_log.get("local_1_num").toString());
		local_2 = Float.valueOf(Food_log.get("local_2_num").toString());

		// A negative local_1 is a fraction code, not a count: -1..-5 map to 3/4, 2/3, 1/2, 1/3 and
		// 1/4. Any other negative value leaves local_f_1 at its previous value and the label text
		// unchanged.
		if (local_1 < 0) {
			if (local_1 == -1) {
				local_f_1 = (float) 0.75; // 3/4
				TxtC_dialog_Local_Num.setText("3/4");

			} else if (local_1 == -2) {
				local_f_1 = (float) 0.66; // 2/3
				TxtC_dialog_Local_Num.setText("2/3");

			} else if (local_1 == -3) {
				local_f_1 = (float) 0.5; // 1/2
				TxtC_dialog_Local_Num.setText("1/2");

			} else if (local_1 == -4) {
				local_f_1 = (float) 0.33; // 1/3
				TxtC_dialog_Local_Num.setText("1/3");

			} else if (local_1 == -5) {
				local_f_1 = (float) 0.25; // 1/4
				TxtC_dialog_Local_Num.setText("1/4");

			}

		} else {
			TxtC_dialog_Local_Num.setText("×" + local_1);

		}

		if (local_2 < 0) {
			if (local_2 == -1) {
				local_f_2 = (float) 0.75; // 3/4
				TxtC_dialog_Local_Num_2.setText("3/4");

			} else if (local_2 == -2) {
				local_f_2 = (float) 0.66; // 2/3
				TxtC_dialog_Local_Num_2.setText("2/3");

			} else if (local_2 == -3) {
				local_f_2 = (float) 0.5; // 1/2
				TxtC_dialog_Local_Num_2.setText("1/2");

			} else if (local_2 == -4) {
				local_f_2 = (float) 0.33; // 1/3
				TxtC_dialog_Local_Num_2.setText("1/3");

			} else if (local_2 == -5) {
				local_f_2 = (float) 0.25; // 1/4
				TxtC_dialog_Local_Num_2.setText("1/4");

			}

		} else {
			TxtC_dialog_Local_Num_2.setText("×" + local_2);

		}

		// set started general quantity
		gram = Integer.valueOf(Food_log.get("gram").toString());
		TxtC_dialog_gram.setText("" + gram);

		// calculate array results
		energy_G = Math.round((gram * energy_Sad) * 10d) / 10d;
		protein_G = Math.round((gram * protein_Sad) * 10d) / 10d;
		carb_G = Math.round((gram * carb_Sad) * 10d) / 10d;
		fiber_G = Math.round((gram * fiber_Sad) * 10d) / 10d;
		fat_G = Math.round((gram * fat_Sad) * 10d) / 10d;

		if (local_1 < 0) {
			// In fraction mode the portion nutrients come from the fraction factor times the
			// unit's change rate times the per-unit value, rounded to one decimal. Example: 0.5 *
			// 200 * 0.3 = 30.0.
			energy_L_1 = Math.round((((local_f_1 * change_Rate_1) * energy_Sad)) * 10d)
					/ 10d;
			protein_L_1 = Math.round(((local_f_1 * change_Rate_1) * protein_Sad) * 10d) / 10d;
			carb_L_1 = Math.round(((local_f_1 * change_Rate_1) * carb_Sad) * 10d) / 10d;
			fiber_L_1 = Math.round(((local_f_1 * change_Rate_1) * fiber_Sad) * 10d) / 10d;
			fat_L_1 = Math.round(((local_f_1 * change_Rate_1) * fat_Sad) * 10d) / 10d;

		} else {
			// In count mode local_1 steps by 0.5 from zero. Example: local_1 1.5, change rate 100,
			// energy_Sad 0.52 gives 78.0.
			energy_L_1 = Math.round(((local_1 * change_Rate_1) * energy_Sad) * 10d) / 10d;
			protein_L_1 = Math.round(((local_1 * change_Rate_1) * protein_Sad) * 10d) / 10d;
			carb_L_1 = Math.round(((local_1 * change_Rate_1) * carb_Sad) * 10d) / 10d;
			fiber_L_1 = Math.round(((local_1 * change_Rate_1) * fiber_Sad) * 10d) / 10d;
			fat_L_1 = Math.round(((local_1 * change_Rate_1) * fat_Sad) * 10d) / 10d;

		}

		if (local_2 < 0) {
			energy_L_2 = Math.round(((local_f_2 * change_Rate_2) * energy_Sad)* 10d) / 10d;
			protein_L_2 = Math.round(((local_f_2 * change_Rate_2) * protein_Sad)* 10d) / 10d;
			carb_L_2 = Math.round(((local_f_2 * change_Rate_2) * carb_Sad) * 10d) / 10d;
			fiber_L_2 = Math.round(((local_f_2 * change_Rate_2) * fiber_Sad)* 10d) / 10d;
			fat_L_2 = Math.round(((local_f_2 * change_Rate_2) * fat_Sad) * 10d) / 10d;

		} else {
			energy_L_2 = Math.round(((local_2 * change_Rate_2) * energy_Sad)* 10d) / 10d;
			protein_L_2 = Math.round(((local_2 * change_Rate_2) * protein_Sad)* 10d) / 10d;
			carb_L_2 = Math.round(((local_2 * change_Rate_2) * carb_Sad) * 10d) / 10d;
			fiber_L_2 = Math.round(((local_2 * change_Rate_2) * fiber_Sad)* 10d) / 10d;
			fat_L_2 = Math.round(((local_2 * change_Rate_2) * fat_Sad) * 10d) / 10d;

		}

		// calculate curren food Ready
		energy_now = energy_G + energy_L_1 + energy_L_2;
		protein_now = protein_G + protein_L_1 + protein_L_2;
		carb_now = carb_G + carb_L_1 + carb_L_2;
		fiber_now = fiber_G + fiber_L_1 + fiber_L_2;
		fat_now = fat_G + fat_L_1 + fat_L_2;

		// intiate final array texts
		TxtC_dialog_Energy_num.setText("" + energy_now);
		TxtC_dialog_protein_num.setText("" + protein_now);
		TxtC_dialog_carb_num.setText("" + carb_now);
		TxtC_dialog_fiber_num.setText("" + fiber_now);
		TxtC_dialog_fat_num.setText("" + fat_now);

		// Enter figures
		if (gram != 0) {
			TxtC_dialog_Text.setText("" + gram + " گرم");
		} else {
			TxtC_dialog_Text.setText("");
		}

		// In fraction mode the summary reuses the label text (e.g. "1/2"), so the label must be
		// set before this line. In count mode the float prints as e.g. "1.5".
		if (local_1 < 0) {
			TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num.getText()
					.toString()
					+ " "
					+ Food_log.get("local_1").toString());
		} else if (local_1 != 0) {
			TxtC_dialog_Text_1.setText(""
					+ local_1
					+ " "
					+ Food_log.get("local_1")
							.toString());
		} else {
			TxtC_dialog_Text_1.setText("");
		}

		if (local_2 < 0) {
			TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2.getText()
					.toString()
					+ " "
					+ Food_log.get("local_2").toString());
		} else if (local_2 != 0) {
			TxtC_dialog_Text_2.setText(""
					+ local_2
					+ " "
					+ Food_log.get("local_2")
							.toString());
		} else {
			TxtC_dialog_Text_2.setText("");
		}

		TxtC_dialog_gram.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// final result gram
				if (TxtC_dialog_gram.getText().length() < 1) {
					gram = 0;
					energy_G = 0;
					protein_G = 0;
					carb_G = 0;
					fiber_G = 0;
					fat_G = 0;
				} else {
					// Integer.valueOf throws on text that is not a whole number, such as a value
					// too large for int. Only the empty case is handled above.
					gram = Integer.valueOf(TxtC_dialog_gram.getText()
							.toString());

				}

				// calculate array results
				energy_G = (int) (gram * energy_Sad);
				protein_G = (int) (gram * protein_Sad);
				carb_G = (int) (gram * carb_Sad);
				fiber_G = (int) (gram * fiber_Sad);
				fat_G = (int) (gram * fat_Sad);

				// set final data
				TxtC_dialog_Energy_num.setText(""
						+ (energy_G + energy_L_1 + energy_L_2));
				TxtC_dialog_protein_num
						.setText(""
								+ (protein_G + protein_L_1 + protein_L_2));
				TxtC_dialog_carb_num.setText("" + (carb_G + carb_L_1 + carb_L_2));
				TxtC_dialog_fiber_num.setText("" + (fiber_G
						+ fiber_L_1 + fiber_L_2));
				TxtC_dialog_fat_num.setText("" + (fat_G + fat_L_1 + fat_L_2));

				// Enter figures
				if (gram != 0) {
					TxtC_dialog_Text.setText("" + gram + " گرم");
				} else {
					TxtC_dialog_Text.setText("");
				}

				if (local_1 < 0) {
					TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
							.getText().toString()
							+ " "
							+ Food_log.get("local_1").toString());
				} else if (local_1 != 0) {
					TxtC_dialog_Text_1.setText(""
							+ local_1
							+ " "
							+ Food_log.get(
									"local_1").toString());
				} else {
					TxtC_dialog_Text_1.setText("");
				}

				if (local_2 < 0) {
					TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
							.getText().toString()
							+ " "
							+ Food_log.get("local_2").toString());
				} else if (local_2 != 0) {
					TxtC_dialog_Text_2.setText(""
							+ local_2
							+ " "
							+ Food_log.get(
									"local_2").toString());
				} else {
					TxtC_dialog_Text_2.setText("");
				}

			}

		});
		TxtC_dialog_plus_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Plus steps through the fraction codes toward zero (-5 to -4 ... -1 to 0). From
				// zero or any positive value it adds 0.5, so counts go 0, 0.5, 1.0 and so on.
				// Reaching 0 from -1 goes to the count branch, where the portion contributes 0.
				if (local_1 < 0) {
					local_1 = local_1 + 1;
				} else {
					local_1 = local_1 + (float) 0.5;
				}

				if (local_1 == -1) {
					local_f_1 = (float) 0.75; // 3/4
					TxtC_dialog_Local_Num.setText("3/4");

				} else if (local_1 == -2) {
					local_f_1 = (float) 0.66; // 2/3
					TxtC_dialog_Local_Num.setText("2/3");

				} else if (local_1 == -3) {
					local_f_1 = (float) 0.5; // 1/2
					TxtC_dialog_Local_Num.setText("1/2");

				} else if (local_1 == -4) {
					local_f_1 = (float) 0.33; // 1/3
					TxtC_dialog_Local_Num.setText("1/3");

				} else if (local_1 == -5) {
					local_f_1 = (float) 0.25; // 1/4
					TxtC_dialog_Local_Num.setText("1/4");

				}

				if (local_1 < 0) {
					energy_L_1 = Math
							.round(((local_f_1 * change_Rate_1) * energy_Sad)
									* 10d)
							/ 10d;
					protein_L_1 = Math.round(((local_f_1 * change_Rate_1) * protein_Sad) * 10d) / 10d;
					carb_L_1 = Math.round(((local_f_1 * change_Rate_1) * carb_Sad) * 10d) / 10d;
					fiber_L_1 = Math.round(((local_f_1 * change_Rate_1) * fiber_Sad) * 10d) / 10d;
					fat_L_1 = Math.round(((local_f_1 * change_Rate_1) * fat_Sad) * 10d) / 10d;

				} else {
					energy_L_1 = Math
							.round(((local_1 * change_Rate_1) * energy_Sad)
									* 10d)
							/ 10d;
					protein_L_1 = Math
							.round(((local_1 * change_Rate_1) * protein_Sad)
									* 10d)
							/ 10d;
					carb_L_1 = Math.round(((local_1 * change_Rate_1) * carb_Sad) * 10d) / 10d;
					fiber_L_1 = Math.round(((local_1 * change_Rate_1) * fiber_Sad) * 10d) / 10d;
					fat_L_1 = Math.round(((local_1 * change_Rate_1) * fat_Sad) * 10d) / 10d;

					TxtC_dialog_Local_Num.setText("×" + local_1);

				}

				// On Click Animation
				TxtC_dialog_plus_1.startAnimation(ImageButton_plus_1);
				TxtC_dialog_Local_Num.startAnimation(ImageButton_Local_Num_1);

				// efect on gray plus button(_menha)
				TxtC_dialog_menha_1.setTextColor(getResources().getColor(
						R.color.white));

				// set final data
				TxtC_dialog_Energy_num
						.setText(""
								+ Math.round(((energy_G + energy_L_1 + energy_L_2)) * 10d) / 10d);
				TxtC_dialog_protein_num
						.setText(""
								+ Math.round(((protein_G + protein_L_1 + protein_L_2)) * 10d) / 10d);
				TxtC_dialog_carb_num
						.setText(""
								+ Math.round(((carb_G + carb_L_1 + carb_L_2)) * 10d) / 10d);
				TxtC_dialog_fiber_num.setText(""
						+ Math.round(((fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d);
				TxtC_dialog_fat_num
						.setText(""
								+ Math.round(((fat_G + fat_L_1 + fat_L_2)) * 10d) / 10d);

				// Enter figures
				if (gram != 0) {
					TxtC_dialog_Text.setText("" + gram + " گرم");
				} else {
					TxtC_dialog_Text.setText("");
				}

				if (local_1 < 0) {
					TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
							.getText().toString()
							+ " "
							+ Food_log.get("local_1").toString());
				} else if (local_1 != 0) {
					TxtC_dialog_Text_1.setText(""
							+ local_1
							+ " "
							+ Food_log.get(
									"local_1").toString());
				} else {
					TxtC_dialog_Text_1.setText("");
				}

				if (local_2 < 0) {
					TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
							.getText().toString()
							+ " "
							+ Food_log.get("local_2").toString());
				} else if (local_2 != 0) {
					TxtC_dialog_Text_2.setText(""
							+ local_2
							+ " "
							+ Food_log.get(
									"local_2").toString());
				} else {
					TxtC_dialog_Text_2.setText("");
				}

			}
		});
		TxtC_dialog_menha_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				TxtC_dialog_menha_1.startAnimation(ImageButton_menha_1);

				// -5 (1/4) is the floor, so minus does nothing there except recompute the totals.
				// At -4 the button is greyed because the next step reaches the floor.
				if (local_1 != -5) {
					if (local_1 == -4) {
						TxtC_dialog_menha_1
								.setTextColor(getResources().getColor(
										R.color.green_calori_darker));
					}

					// From zero or below, minus moves into or through the fraction codes. Above
					// zero it removes 0.5, and 0.5 steps back to 0 first. Example: 1.0 to 0.5 to 0
					// to -1 (3/4).
					if (local_1 <= 0) {
						local_1 = local_1 - 1;
					} else {
						local_1 = local_1 - (float) 0.5;
					}

					if (local_1 == -1) {
						local_f_1 = (float) 0.75; // 3/4
						TxtC_dialog_Local_Num.setText("3/4");

					} else if (local_1 == -2) {
						local_f_1 = (float) 0.66; // 2/3
						TxtC_dialog_Local_Num.setText("2/3");

					} else if (local_1 == -3) {
						local_f_1 = (float) 0.5; // 1/2
						TxtC_dialog_Local_Num.setText("1/2");

					} else if (local_1 == -4) {
						local_f_1 = (float) 0.33; // 1/3
						TxtC_dialog_Local_Num.setText("1/3");

					} else if (local_1 == -5) {
						local_f_1 = (float) 0.25; // 1/4
						TxtC_dialog_Local_Num.setText("1/4");

					}

					if (local_1 < 0) {
						energy_L_1 = Math
								.round(((local_f_1 * change_Rate_1) * energy_Sad) * 10d)
								/ 10d;
						protein_L_1 = Math.round(((local_f_1 * change_Rate_1) * protein_Sad) * 10d) / 10d;
						carb_L_1 = Math.round(((local_f_1 * change_Rate_1) * carb_Sad) * 10d) / 10d;
						fiber_L_1 = Math
								.round(((local_f_1 * change_Rate_1) * fiber_Sad) * 10d) / 10d;
						fat_L_1 = Math.round(((local_f_1 * change_Rate_1) * fat_Sad) * 10d) / 10d;

					} else {
						energy_L_1 = Math
								.round(((local_1 * change_Rate_1) * energy_Sad)
										* 10d)
								/ 10d;
						protein_L_1 = Math
								.round(((local_1 * change_Rate_1) * protein_Sad)
										* 10d)
								/ 10d;
						carb_L_1 = Math.round(((local_1 * change_Rate_1) * carb_Sad) * 10d) / 10d;
						fiber_L_1 = Math.round(((local_1 * change_Rate_1) * fiber_Sad) * 10d) / 10d;
						fat_L_1 = Math.round(((local_1 * change_Rate_1) * fat_Sad) * 10d) / 10d;

						TxtC_dialog_Local_Num.setText("×" + local_1);

					}

					// On Click Animation
					TxtC_dialog_Local_Num.startAnimation(ImageButton_Local_Num_1);

				}
				// set final data
				TxtC_dialog_Energy_num
						.setText(""
								+ Math.round(((energy_G + energy_L_1 + energy_L_2)) * 10d) / 10d);
				TxtC_dialog_protein_num
						.setText(""
								+ Math.round(((protein_G + protein_L_1 + protein_L_2)) * 10d) / 10d);
				TxtC_dialog_carb_num
						.setText(""
								+ Math.round(((carb_G + carb_L_1 + carb_L_2)) * 10d) / 10d);
				TxtC_dialog_fiber_num.setText(""
						+ Math.round(((fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d);
				TxtC_dialog_fat_num
						.setText(""
								+ Math.round(((fat_G + fat_L_1 + fat_L_2)) * 10d) / 10d);

				// Enter figures
				if (gram != 0) {
					TxtC_dialog_Text.setText("" + gram + " گرم");
				} else {
					TxtC_dialog_Text.setText("");
				}

				if (local_1 < 0) {
					TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
							.getText().toString()
							+ " "
							+ Food_log.get("local_1").toString());
				} else if (local_1 != 0) {
					TxtC_dialog_Text_1.setText(""
							+ local_1
							+ " "
							+ Food_log.get(
									"local_1").toString());
				} else {
					TxtC_dialog_Text_1.setText("");
				}

				if (local_2 < 0) {
					TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
							.getText().toString()
							+ " "
							+ Food_log.get("local_2").toString());
				} else if (local_2 != 0) {
					TxtC_dialog_Text_2.setText(""
							+ local_2
							+ " "
							+ Food_log.get(
									"local_2").toString());
				} else {
					TxtC_dialog_Text_2.setText("");
				}

			}
		});

		TxtC_dialog_plus_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				if (local_2 < 0) {
					local_2 = local_2 + 1;
				} else {
					local_2 = local_2 + (float) 0.5;
				}

				if (local_2 == -1) {
					local_f_2 = (float) 0.75; // 3/4
					TxtC_dialog_Local_Num_2.setText("3/4");

				} else if (local_2 == -2) {
					local_f_2 = (float) 0.66; // 2/3
					TxtC_dialog_Local_Num_2.setText("2/3");

				} else if (local_2 == -3) {
					local_f_2 = (float) 0.5; // 1/2
					TxtC_dialog_Local_Num_2.setText("1/2");

				} else if (local_2 == -4) {
					local_f_2 = (float) 0.33; // 1/3
					TxtC_dialog_Local_Num_2.setText("1/3");

				} else if (local_2 == -5) {
					local_f_2 = (float) 0.25; // 1/4
					TxtC_dialog_Local_Num_2.setText("1/4");

				}

				if (local_2 < 0) {
					energy_L_2 = Math
							.round(((local_f_2 * change_Rate_2) * energy_Sad)
									* 10d)
							/ 10d;
					protein_L_2 = Math.round(((local_f_2 * change_Rate_2) * protein_Sad) * 10d) / 10d;
					carb_L_2 = Math.round(((local_f_2 * change_Rate_2) * carb_Sad) * 10d) / 10d;
					fiber_L_2 = Math.round(((local_f_2 * change_Rate_2) * fiber_Sad) * 10d) / 10d;
					fat_L_2 = Math.round(((local_f_2 * change_Rate_2) * fat_Sad) * 10d) / 10d;

				} else {
					energy_L_2 = Math
							.round(((local_2 * change_Rate_2) * energy_Sad)
									* 10d)
							/ 10d;
					protein_L_2 = Math
							.round(((local_2 * change_Rate_2) * protein_Sad)
									* 10d)
							/ 10d;
					carb_L_2 = Math.round(((local_2 * change_Rate_2) * carb_Sad) * 10d) / 10d;
					fiber_L_2 = Math.round(((local_2 * change_Rate_2) * fiber_Sad) * 10d) / 10d;
					fat_L_2 = Math.round(((local_2 * change_Rate_2) * fat_Sad) * 10d) / 10d;

					TxtC_dialog_Local_Num_2.setText("×" + local_2);

				}

				// On Click Animation
				TxtC_dialog_plus_2.startAnimation(ImageButton_plus_2);
				TxtC_dialog_Local_Num_2
						.startAnimation(ImageButton_Local_Num_2);

				// efect on gray plus button(_menha)
				TxtC_dialog_menha_2.setTextColor(getResources().getColor(
						R.color.white));

				// set final data
				TxtC_dialog_Energy_num
						.setText(""
								+ Math.round(((energy_G + energy_L_1 + energy_L_2)) * 10d) / 10d);
				TxtC_dialog_protein_num
						.setText(""
								+ Math.round(((protein_G + protein_L_1 + protein_L_2)) * 10d) / 10d);
				TxtC_dialog_carb_num
						.setText(""
								+ Math.round(((carb_G + carb_L_1 + carb_L_2)) * 10d) / 10d);
				TxtC_dialog_fiber_num.setText(""
						+ Math.round(((fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d);
				TxtC_dialog_fat_num
						.setText(""
								+ Math.round(((fat_G + fat_L_1 + fat_L_2)) * 10d) / 10d);

				// Enter figures
				if (gram != 0) {
					TxtC_dialog_Text.setText("" + gram + " گرم");
				} else {
					TxtC_dialog_Text.setText("");
				}

				if (local_1 < 0) {
					TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
							.getText().toString()
							+ " "
							+ Food_log.get("local_1").toString());
				} else if (local_1 != 0) {
					TxtC_dialog_Text_1.setText(""
							+ local_1
							+ " "
							+ Food_log.get(
									"local_1").toString());
				} else {
					TxtC_dialog_Text_1.setText("");
				}

				if (local_2 < 0) {
					TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
							.getText().toString()
							+ " "
							+ Food_log.get("local_2").toString());
				} else if (local_2 != 0) {
					TxtC_dialog_Text_2.setText(""
							+ local_2
							+ " "
							+ Food_log.get(
									"local_2").toString());
				} else {
					TxtC_dialog_Text_2.setText("");
				}

			}
		});
		TxtC_dialog_menha_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				TxtC_dialog_menha_2.startAnimation(ImageButton_menha_2);

				if (local_2 != -5) {
					if (local_2 == -4) {
						TxtC_dialog_menha_2
								.setTextColor(getResources().getColor(
										R.color.green_calori_darker));
					}

					if (local_2 <= 0) {
						local_2 = local_2 - 1;
					} else {
						local_2 = local_2 - (float) 0.5;
					}

					if (local_2 == -1) {
						local_f_2 = (float) 0.75; // 3/4
						TxtC_dialog_Local_Num_2.setText("3/4");

					} else if (local_2 == -2) {
						local_f_2 = (float) 0.66; // 2/3
						TxtC_dialog_Local_Num_2.setText("2/3");

					} else if (local_2 == -3) {
						local_f_2 = (float) 0.5; // 1/2
						TxtC_dialog_Local_Num_2.setText("1/2");

					} else if (local_2 == -4) {
						local_f_2 = (float) 0.33; // 1/3
						TxtC_dialog_Local_Num_2.setText("1/3");

					} else if (local_2 == -5) {
						local_f_2 = (float) 0.25; // 1/4
						TxtC_dialog_Local_Num_2.setText("1/4");

					}

					if (local_2 < 0) {
						energy_L_2 = Math
								.round(((local_f_2 * change_Rate_2) * energy_Sad)
										* 10d)
								/ 10d;
						protein_L_2 = Math
								.round(((local_f_2 * change_Rate_2)
										* protein_Sad) * 10d)
								/ 10d;
						carb_L_2 = Math.round(((local_f_2 * change_Rate_2)
								* carb_Sad) * 10d)
								/ 10d;
						fiber_L_2 = Math.round(((local_f_2 * change_Rate_2)
								* fiber_Sad) * 10d)
								/ 10d;
						fat_L_2 = Math
								.round(((local_f_2 * change_Rate_2) * fat_Sad) * 10d) / 10d;

					} else {
						energy_L_2 = Math
								.round(((local_2 * change_Rate_2) * energy_Sad)
										* 10d)
								/ 10d;
						protein_L_2 = Math
								.round(((local_2 * change_Rate_2)
										* protein_Sad) * 10d)
								/ 10d;
						carb_L_2 = Math.round(((local_2 * change_Rate_2)
								* carb_Sad) * 10d)
								/ 10d;
						fiber_L_2 = Math.round(((local_2 * change_Rate_2)
								* fiber_Sad) * 10d)
								/ 10d;
						fat_L_2 = Math
								.round(((local_2 * change_Rate_2) * fat_Sad) * 10d) / 10d;

						TxtC_dialog_Local_Num_2.setText("×" + local_2);

					}

					// On Click Animation
					TxtC_dialog_Local_Num_2
							.startAnimation(ImageButton_Local_Num_2);

				}
				// set final data
				TxtC_dialog_Energy_num
						.setText(""
								+ Math.round(((energy_G + energy_L_1 + energy_L_2)) * 10d) / 10d);
				TxtC_dialog_protein_num
						.setText(""
								+ Math.round(((protein_G + protein_L_1 + protein_L_2)) * 10d) / 10d);
				TxtC_dialog_carb_num
						.setText(""
								+ Math.round(((carb_G + carb_L_1 + carb_L_2)) * 10d) / 10d);
				TxtC_dialog_fiber_num.setText(""
						+ Math.round(((fiber_G + fiber_L_1 + fiber_L_2)) * 10d) / 10d);
				TxtC_dialog_fat_num
						.setText(""
								+ Math.round(((fat_G + fat_L_1 + fat_L_2)) * 10d) / 10d);

				// Enter figures
				if (gram != 0) {
					TxtC_dialog_Text.setText("" + gram + " گرم");
				} else {
					TxtC_dialog_Text.setText("");
				}

				if (local_1 < 0) {
					TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
							.getText().toString()
							+ " "
							+ Food_log.get("local_1").toString());
				} else if (local_1 != 0) {
					TxtC_dialog_Text_1.setText(""
							+ local_1
							+ " "
							+ Food_log.get(
									"local_1").toString());
				} else {
					TxtC_dialog_Text_1.setText("");
				}

				if (local_2 < 0) {
					TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
							.getText().toString()
							+ " "
							+ Food_log.get("local_2").toString());
				} else if (local_2 != 0) {
					TxtC_dialog_Text_2.setText(""
							+ local_2
							+ " "
							+ Food_log.get(
									"local_2").toString());
				} else {
					TxtC_dialog_Text_2.setText("");
				}
			}
		});

		
		TxtC_dialog_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});
		// This only plays the animation. It saves nothing.
		TxtC_dialog_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// On Click Animation
				TxtC_dialog_add.startAnimation(ImageButton_add);


			}
		});
		TxtC_dialog_accept.setOnClickListener(new View.OnClickListener() {
			public void onClick(View Click) {
				
				// Both local_1 and local_2 can be negative fraction codes, so this sum can reach
				// zero with a portion set; e.g. gram 0, local_1 1.0, local_2 -1 gives 0 and shows
				// the message.
				if(gram+local_1+local_2==0){
				
					MyToast("مقدار مصرف را تعیین کنید");
				}
				else{

				
				//calculate calori required datas
				String energy = ""
						+ (energy_G + energy_L_1 + energy_L_2);
				String protein = ""
						+ (protein_G + protein_L_1 + protein_L_2);
				String carb = "" + (carb_G + carb_L_1 + carb_L_2);
				String fiber =  ""
						+ (fiber_G + fiber_L_1 + fiber_L_2);
				String fat =  ""
						+ (fat_G + fat_L_1 + fat_L_2);
				int id = Integer.valueOf((String) logs.get("id"));
				String str_status=(String) logs.get("updateStatus");
				// Only an exact "no" (any case) clears edit_status. Any other value, including an
				// unexpected one, counts as yes. A missing key makes str_status null and throws
				// here.
				if (str_status.equalsIgnoreCase("yes")) {
					edit_status=true;
				} else if(str_status.equalsIgnoreCase("no")){
					edit_status=false;

				}
				else{
					edit_status=true;

				}
				
				
				// For the current date, the update is keyed by id_temp with the status forced to
				// false. For other dates it is keyed by the log row id and the status read above.
				if(currentDate ){
						// Each stored daily total is rebuilt as new food value plus old daily
						// total minus energy_now etc., which are the values computed when the
						// dialog opened. This swaps the entry's old contribution for its new one.
						// Example: old day energy 500, entry opened at 120, now 150, stored value
						// 530.
						Uplogs.UpdateLogs(db_main, db_logs, "energy", ""+Math.round(((Float.valueOf(energy)+old_energy-energy_now)) * 10d) / 10d, app_version, true, id_temp,false); 
						Uplogs.UpdateLogs(db_main, db_logs, "protin", ""+Math.round(((Float.valueOf(protein)+old_protein-protein_now)) * 10d) / 10d, app_version, true, id_temp,false); 
						Uplogs.UpdateLogs(db_main, db_logs, "carb", ""+Math.round(((Float.valueOf(carb)+old_carb-carb_now)) * 10d) / 10d, app_version, true, id_temp,false); 
						Uplogs.UpdateLogs(db_main, db_logs, "fiber", ""+Math.round(((Float.valueOf(fiber)+old_fiber-fiber_now)) * 10d) / 10d, app_version, true, id_temp,false); 
						Uplogs.UpdateLogs(db_main, db_logs, "fat", ""+Math.round(((Float.valueOf(fat)+old_fat-fat_now)) * 10d) / 10d, app_version, true, id_temp,false); 
					
				}else{
						Uplogs.UpdateLogs(db_main, db_logs, "energy", ""+Math.round(((Float.valueOf(energy)+old_energy-energy_now)) * 10d) / 10d, app_version, true, id,edit_status); 
						Uplogs.UpdateLogs(db_main, db_logs, "protin", ""+Math.round(((Float.valueOf(protein)+old_protein-protein_now)) * 10d) / 10d, app_version, true, id,edit_status); 
						Uplogs.UpdateLogs(db_main, db_logs, "carb", ""+Math.round(((Float.valueOf(carb)+old_carb-carb_now)) * 10d) / 10d, app_version, true, id,edit_status); 
						Uplogs.UpdateLogs(db_main, db_logs, "fiber", ""+Math.round(((Float.valueOf(fiber)+old_fiber-fiber_now)) * 10d) / 10d, app_version, true, id,edit_status); 
						Uplogs.UpdateLogs(db_main, db_logs, "fat", ""+Math.round(((Float.valueOf(fat)+old_fat-fat_now)) * 10d) / 10d, app_version, true, id,edit_status); 

				}
				

				// update the stored food log entry
				HashMap<String, String> food_log = new HashMap<String, String>();
				food_log.put("name", name);
				food_log.put("add_date", Date);
				food_log.put("gram", String.valueOf(gram));
				food_log.put("local_1_num", String.valueOf(local_1));
				food_log.put("local_2_num", String.valueOf(local_2));
				// is_custom is always written empty on update, whatever the entry had before.
				food_log.put("is_custom", "");
				food_log.put("calori", energy);
				db_custom.open();
				// The updated food entry is written before the meal lists are rebuilt, so
				// TableOfContent and GetSumCalori read the new values.
				db_custom.AddFood_log_Update(food_log, my_id);
				db_custom.close();

				// Update foods log table of content

				if (TIME.equalsIgnoreCase("صبحانه")) {
					TableOfContent("صبحانه", list_breakfast, 1,
							Date);
					Txt_part_Num_1.setText("" + GetSumCalori("صبحانه",
							Date));
				}
				if (TIME.equalsIgnoreCase("ناهار")) {
					TableOfContent("ناهار", List_lunch, 2, Date);
					Txt_part_Num_2.setText("" + GetSumCalori("ناهار",
							Date));
				}
				if (TIME.equalsIgnoreCase("میان وعده صبح")) {
					TableOfContent("میان وعده صبح", List_snack_1, 3,
							Date);
					Txt_snack_num_1.setText(""
							+ GetSumCalori("میان وعده صبح", Date));
				}
				// A meal stored as "میان وعده" is shown in the afternoon-snack list, the same as
				// "میان وعده عصر".
				if (TIME.equalsIgnoreCase("میان وعده عصر")|| TIME.equalsIgnoreCase("میان وعده")) {
					TableOfContent("میان وعده عصر", List_snack_2, 4,
							Date);
					Txt_snack_num_2.setText(""
							+ GetSumCalori("میان وعده عصر", Date));
				}
				if (TIME.equalsIgnoreCase("میان وعده شب")) {

					TableOfContent("میان وعده شب", List_snack_3, 5,
							Date);

					Txt_snack_num_3.setText(""
							+ GetSumCalori("میان وعده شب", Date));
				}
				if (TIME.equalsIgnoreCase("شام")) {
					TableOfContent("شام", List_dinner, 6, Date);
					Txt_part_Num_4.setText(""
							+ GetSumCalori("شام", Date));
				}
				// The dialog closes only after a successful save. When the amount is zero it stays
				// open so the user can fix it.
				dialog.dismiss();
				Update();
				}
				
			}
		});
		// show the food_select dialog
		dialog.show();
	}

}
