package ir.soldeno.mankan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Public_class.RepeatListener;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.Date;
import java.util.HashMap;

/**
 * Activity whose dialog_show builds the food entry dialog. The user picks a meal, enters an amount
 * in grams and/or two local units, sees the nutrient totals live, and saves the entry to the food
 * log and the day's running totals.
 */
public class FoodList_horizontal extends Activity {

	private int gram, id_edit, cat;
	private boolean edit_status,calersi;
	private Typeface Yekan, Icon;
	private boolean currentDate = true;
	private boolean currentDate_add = true;
	private boolean cloud,ramadan = false;
	private String my_id, my_name, meal, category, app_version, Date;
	UpdateLogsClass Uplogs = new UpdateLogsClass();
	int bookmarkOn = 0;
	private int id_temp;
	private PieChart pieChart;
	// local food
	private float local_1 = 0, local_2 = 0, local_f_1 = 0, local_f_2 = 0;
	// general nutrional
	private double energy_Sad, protein_Sad, carb_Sad, fiber_Sad, fat_Sad,
			FoodWeight, change_Rate_1, change_Rate_2, energy_G, protein_G,
			carb_G, fiber_G, fat_G, energy_L_1, protein_L_1, carb_L_1,
			fiber_L_1, fat_L_1, energy_L_2, protein_L_2, carb_L_2, fiber_L_2,
			fat_L_2;

	private float old_energy, old_protein, old_fiber, old_carb, old_fat;
	// DB
	private DBController db_logs;
	private DatabaseHandler_Food_Custom db_custom;
	private DatabaseHandler_User db_main;
	private HashMap<String, String> logs;
	private HashMap<String, Object> Food;
	// Dialog
	private Dialog dialog;

	// Show dialog analysis
	@SuppressLint("ClickableViewAccessibility")
	public void dialog_show() {

		// Dialog initialization
		dialog = new Dialog(this);
		// The window feature has to be requested before setContentView below, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		// Dialog Opaque amount
		dialog.getWindow().getAttributes().dimAmount = 0.8f;

		// calersi switches to a separate layout. Every findViewById below assumes the chosen
		// layout has all the ids.
		if (calersi) {
			dialog.setContentView(R.layout.food_select_dialog_calersi);
		} else {
			dialog.setContentView(R.layout.food_select_dialog);
		}

		// Width and height are set after setContentView. The calersi layout is stretched to full
		// width, while the default layout keeps its own size.
		if (calersi) {
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}

		// Initialization Animations
		Animation Alpha = AnimationUtils.loadAnimation(this, R.anim.image_button);
		Animation ImageButton_add = AnimationUtils.loadAnimation(this,
				R.anim.image_button);
		Animation ImageButton_accept = AnimationUtils.loadAnimation(this,
				R.anim.image_button);
		Animation ImageButton_plus_1 = AnimationUtils.loadAnimation(this,
				R.anim.image_button);
		Animation ImageButton_plus_2 = AnimationUtils.loadAnimation(this,
				R.anim.image_button);
		Animation ImageButton_menha_1 = AnimationUtils.loadAnimation(this,
				R.anim.image_button);
		Animation ImageButton_menha_2 = AnimationUtils.loadAnimation(this,
				R.anim.image_button);
		Animation ImageButton_Local_Num_1 = AnimationUtils.loadAnimation(this,
				R.anim.scale_out_large);
		Animation ImageButton_Local_Num_2 = AnimationUtils.loadAnimation(this,
				R.anim.scale_out_large);
		Animation Scale_in_C_relative_1 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);
		Animation Scale_in_C_relative_2 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);
		Animation Scale_in_C_relative_3 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);
		Animation Scale_in_C_relative_4 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);
		Animation Scale_in_C_linear_2 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);

		// Initialize local of food vars for each dialog call
		gram = 0;
		local_1 = 0;
		local_2 = 0;

		fat_G = 0;
		fiber_G = 0;
		carb_G = 0;
		protein_G = 0;
		energy_G = 0;

		fat_L_1 = 0;
		fiber_L_1 = 0;
		carb_L_1 = 0;
		protein_L_1 = 0;
		energy_L_1 = 0;

		fat_L_2 = 0;
		fiber_L_2 = 0;
		carb_L_2 = 0;
		protein_L_2 = 0;
		energy_L_2 = 0;

		// Dialog Declaration
		final RelativeLayout Relative_c_dialog_1 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_1);
		final RelativeLayout Relative_c_dialog_2 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_2);
		final RelativeLayout Relative_c_dialog_3 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_3);
		final RelativeLayout Relative_c_dialog_4 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_Dialog_4);

		final RelativeLayout Relative_c_snack_dialog_1 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_snack_Dialog_1);
		final RelativeLayout Relative_c_snack_dialog_2 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_snack_Dialog_2);
        final RelativeLayout Relative_c_snack_dialog_3 = (RelativeLayout) dialog
                .findViewById(R.id.Relative_c_snack_Dialog_3);
		final RelativeLayout Relative_c_snack_dialog_4 = (RelativeLayout) dialog
				.findViewById(R.id.Relative_c_snack_Dialog_4);

		final LinearLayout LinearC_dialog = (LinearLayout) dialog
				.findViewById(R.id.LinearC_Dialog_1);
		final LinearLayout LinearC_dialog_2 = (LinearLayout) dialog
				.findViewById(R.id.LinearC_Dialog_2);

		final TextView TxtC_dialog_circle_1 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_1);
		final TextView TxtC_dialog_circle_2 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_2);
		final TextView TxtC_dialog_circle_3 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_3);
		final TextView TxtC_dialog_circle_4 = (TextView) dialog
				.findViewById(R.id.TxtCircle_C_Dialog_4);

		final TextView TxtC_dialog_1 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_1);
		final TextView TxtC_dialog_2 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_2);
		final TextView TxtC_dialog_txt_3 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_3);
		final TextView TxtC_dialog_4 = (TextView) dialog
				.findViewById(R.id.TxtC_Dialog_4);

        final TextView TxtC_snack_dialog_circle_1 = (TextView) dialog
                .findViewById(R.id.TxtCircle_C_snack_Dialog_1);
        final TextView TxtC_snack_dialog_circle_2 = (TextView) dialog
                .findViewById(R.id.TxtCircle_C_snack_Dialog_2);
        final TextView TxtC_snack_dialog_circle_3 = (TextView) dialog
                .findViewById(R.id.TxtCircle_C_snack_Dialog_3);
        final TextView TxtC_snack_dialog_circle_4 = (TextView) dialog
                .findViewById(R.id.TxtCircle_C_snack_Dialog_4);

        final TextView TxtC_snack_dialog_1 = (TextView) dialog
                .findViewById(R.id.TxtC_snack_Dialog_1);
        final TextView TxtC_snack_dialog_2 = (TextView) dialog
                .findViewById(R.id.TxtC_snack_Dialog_2);
        final TextView TxtC_snack_dialog_3 = (TextView) dialog
                .findViewById(R.id.TxtC_snack_Dialog_3);
        final TextView TxtC_snack_dialog_4 = (TextView) dialog
                .findViewById(R.id.TxtC_snack_Dialog_4);

        // In ramadan mode the four main meal buttons get their ramadan labels. Line 385 and the
        // later handlers still assign the regular meal names to meal.
        if(ramadan){
            TxtC_dialog_1.setText("سحری");
            TxtC_dialog_2.setText("افطاری");
            TxtC_dialog_txt_3.setText("میان وعده");
            TxtC_dialog_4.setText("شام");
        }
		final TextView TxtC_dialog_name = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_name);
		final TextView TxtC_dialog_category = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_category);
		final EditText TxtC_dialog_editText = (EditText) dialog
				.findViewById(R.id.Txt_C_Dialog_Edittext);
		final TextView TxtC_dialog_gram = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_gram);

		final TextView TxtC_dialog_unit_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_unit_1);
		final TextView TxtC_dialog_unit_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_unit_2);
		final TextView TxtC_dialog_plus_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_plus_1);
		final TextView TxtC_dialog_plus_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_plus_2);
		final TextView TxtC_dialog_menha_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_menha_1);
		final TextView TxtC_dialog_menha_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_menha_2);
		final TextView TxtC_dialog_Icon_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Icon_1);
		final TextView TxtC_dialog_Icon_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Icon_2);
		final TextView TxtC_dialog_Text = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Text);
		final TextView TxtC_dialog_Text_1 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Text_1);
		final TextView TxtC_dialog_Text_2 = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_Text_2);

		final TextView TxtC_dialog_energy = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_energy);
		final TextView TxtC_dialog_energy_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_energy_num);
		final TextView TxtC_dialog_protein = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_protein);
		final TextView TxtC_dialog_protein_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_protein_num);
		final TextView TxtC_dialog_carb = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_carb);
		final TextView TxtC_dialog_carb_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_carb_num);
		final TextView TxtC_dialog_fiber = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fiber);
		final TextView TxtC_dialog_fiber_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fiber_num);
		final TextView TxtC_dialog_fat = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fat);
		final TextView TxtC_dialog_fat_num = (TextView) dialog
				.findViewById(R.id.Txt_C_Dialog_fat_num);

		pieChart = (PieChart) dialog.findViewById(R.id.PieChart);
		final TextView TxtC_dialog_Line_1 = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_line_1);
		final TextView TxtC_dialog_Line_2 = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_line_2);

		final TextView TxtC_dialog_bookmark = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_bookmark);
		final TextView TxtC_dialog_add = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_add);
		final TextView TxtC_dialog_close = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_close);
		final TextView TxtC_dialog_accept = (TextView) dialog
				.findViewById(R.id.TxtC_dialog_accept);

		final TextView TxtC_dialog_Local_Num = (TextView) dialog
				.findViewById(R.id.TxtLocal_Num);
		final TextView TxtC_dialog_Local_Num_2 = (TextView) dialog
				.findViewById(R.id.TxtLocal_Num_2);

		// Set Font of TextView --------------------------------
		TxtC_dialog_circle_1.setTypeface(Icon);
		TxtC_dialog_circle_2.setTypeface(Icon);
		TxtC_dialog_circle_3.setTypeface(Icon);
		TxtC_dialog_circle_4.setTypeface(Icon);

		TxtC_dialog_1.setTypeface(Yekan);
		TxtC_dialog_2.setTypeface(Yekan);
		TxtC_dialog_txt_3.setTypeface(Yekan);
		TxtC_dialog_4.setTypeface(Yekan);

        TxtC_snack_dialog_circle_1.setTypeface(Icon);
        TxtC_snack_dialog_circle_2.setTypeface(Icon);
        TxtC_snack_dialog_circle_3.setTypeface(Icon);
        TxtC_snack_dialog_circle_4.setTypeface(Icon);

        TxtC_snack_dialog_1.setTypeface(Icon);
        TxtC_snack_dialog_2.setTypeface(Icon);
        TxtC_snack_dialog_3.setTypeface(Icon);
        TxtC_snack_dialog_4.setTypeface(Icon);

		TxtC_dialog_name.setTypeface(Yekan);
		TxtC_dialog_category.setTypeface(Yekan);
		TxtC_dialog_editText.setTypeface(Yekan);
		TxtC_dialog_gram.setTypeface(Yekan);
		TxtC_dialog_unit_1.setTypeface(Yekan);
		TxtC_dialog_unit_2.setTypeface(Yekan);
		TxtC_dialog_plus_1.setTypeface(Icon);
		TxtC_dialog_plus_2.setTypeface(Icon);
		TxtC_dialog_menha_1.setTypeface(Icon);
		TxtC_dialog_menha_2.setTypeface(Icon);

		TxtC_dialog_Icon_1.setTypeface(Icon);
		TxtC_dialog_Icon_2.setTypeface(Icon);
		TxtC_dialog_Text.setTypeface(Yekan);
		TxtC_dialog_Text_1.setTypeface(Yekan);
		TxtC_dialog_Text_2.setTypeface(Yekan);

		TxtC_dialog_energy.setTypeface(Yekan);
		TxtC_dialog_energy_num.setTypeface(Yekan);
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

		// Scale in the meal buttons one after another
		Relative_c_dialog_1.startAnimation(Scale_in_C_relative_1);
		Scale_in_C_relative_2.setStartOffset(20);
		Relative_c_dialog_2.startAnimation(Scale_in_C_relative_2);
		Scale_in_C_relative_2.setStartOffset(60);
		Relative_c_dialog_3.startAnimation(Scale_in_C_relative_3);
		Scale_in_C_relative_3.setStartOffset(100);
		Relative_c_dialog_4.startAnimation(Scale_in_C_relative_4);
		Scale_in_C_relative_4.setStartOffset(140);

		// calersi entries and categories 37 and 38 skip the meal picker. The amount panel is shown
		// at once, so meal keeps whatever value it had before this call.
		if(calersi || cat == 37 || cat == 38){
			Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
			Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
			Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
			LinearC_dialog.setVisibility(View.GONE);
			LinearC_dialog_2.setVisibility(View.VISIBLE);
			LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
		}

		// These final aliases let the anonymous listeners below reach the panel and its animation.
		final LinearLayout Linear_c_dialog_2 = LinearC_dialog_2;
		final Animation Scale_in_C_linear_2_animation = Scale_in_C_linear_2;
		// Toggle bookmark state of the food
		TxtC_dialog_bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The custom database is opened and closed around each bookmark write, so no
				// connection stays open between clicks.
				db_custom.open();
				if (bookmarkOn == 0) {

					db_custom.setbookmarkState(Integer.parseInt(my_id), 1,
							Food.get("name").toString());

					TxtC_dialog_bookmark.setText("\uE092");
				} else {

					db_custom.setbookmarkState(Integer.parseInt(my_id), 0,
							Food.get("name").toString());
					TxtC_dialog_bookmark.setText("\uE265");
				}
				db_custom.close();
			}
		});

		// Picking a main meal hides the meal row and the snack options, shows the amount panel and
		// stores the meal name that the accept handler later saves.
		Relative_c_dialog_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearC_dialog.setVisibility(View.INVISIBLE);
				LinearC_dialog_2.setVisibility(View.VISIBLE);
				LinearC_dialog_2.startAnimation(Scale_in_C_linear_2_animation);
				meal = "صبحانه";

                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
			}
		});

		Relative_c_dialog_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearC_dialog.setVisibility(View.INVISIBLE);
				LinearC_dialog_2.setVisibility(View.VISIBLE);
				LinearC_dialog_2.startAnimation(Scale_in_C_linear_2_animation);
				meal = "ناهار";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
			}
		});

		// The third button does not set meal itself. It reveals the snack choices, and one of
		// those sets meal. In ramadan mode only snacks 2 and 4 appear, and snack 1 stays hidden.
		Relative_c_dialog_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Animation Alpha = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.image_button);
				Relative_c_dialog_3.startAnimation(Alpha);

                if(ramadan){ // its ramazan

                    Relative_c_snack_dialog_2.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_4.setVisibility(View.VISIBLE);

                    // Each view starts at zero scale and grows to full size. The start delays of
                    // 0, 100 and 200 ms make the options pop in one after another.
                    Relative_c_snack_dialog_2.setScaleX(0);
                    Relative_c_snack_dialog_2.setScaleY(0);
                    Relative_c_snack_dialog_2.animate().setStartDelay(100).setDuration(300)
                            .scaleX(1).scaleY(1);

                    Relative_c_snack_dialog_4.setScaleX(0);
                    Relative_c_snack_dialog_4.setScaleY(0);
                    Relative_c_snack_dialog_4.animate().setStartDelay(200).setDuration(300)
                            .scaleX(1).scaleY(1);

                    TxtC_dialog_circle_3.setTextColor(
                            getResources().getColor(R.color.egg_login_screen));
                    TxtC_dialog_txt_3.setTextColor(
                            getResources().getColor(R.color.Gray_7));

                }else{

                    Relative_c_snack_dialog_1.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_2.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_4.setVisibility(View.VISIBLE);

                    Relative_c_snack_dialog_1.setScaleX(0);
                    Relative_c_snack_dialog_1.setScaleY(0);
                    Relative_c_snack_dialog_1.animate().setStartDelay(0).setDuration(300)
                            .scaleX(1).scaleY(1);

                    Relative_c_snack_dialog_2.setScaleX(0);
                    Relative_c_snack_dialog_2.setScaleY(0);
                    Relative_c_snack_dialog_2.animate().setStartDelay(100).setDuration(300)
                            .scaleX(1).scaleY(1);

                    Relative_c_snack_dialog_4.setScaleX(0);
                    Relative_c_snack_dialog_4.setScaleY(0);
                    Relative_c_snack_dialog_4.animate().setStartDelay(200).setDuration(300)
                            .scaleX(1).scaleY(1);

                    TxtC_dialog_circle_3.setTextColor(
                            getResources().getColor(R.color.egg_login_screen));
                    TxtC_dialog_txt_3.setTextColor(
                            getResources().getColor(R.color.Gray_7));
                }
			}
		});

		Relative_c_dialog_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearC_dialog.setVisibility(View.INVISIBLE);
				Linear_c_dialog_2.setVisibility(View.VISIBLE);
				Linear_c_dialog_2.startAnimation(Scale_in_C_linear_2_animation);
				meal = "شام";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
			}
		});

		// Final aliases so the snack listeners can hide all three snack options, including
		// themselves.
		final RelativeLayout Relative_c_snack_dialog_1_temp = Relative_c_snack_dialog_1;
        final RelativeLayout Relative_c_snack_dialog_2_temp = Relative_c_snack_dialog_2;
        final RelativeLayout Relative_c_snack_dialog_4_temp = Relative_c_snack_dialog_4;

		Relative_c_snack_dialog_1_temp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                Linear_c_dialog_2.setVisibility(View.VISIBLE);
                Linear_c_dialog_2.startAnimation(Scale_in_C_linear_2_animation);
                meal = "میان وعده صبح";
                Relative_c_snack_dialog_1_temp.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2_temp.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4_temp.setVisibility(View.INVISIBLE);
			}
		});

        Relative_c_snack_dialog_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                Linear_c_dialog_2.setVisibility(View.VISIBLE);
                Linear_c_dialog_2.startAnimation(Scale_in_C_linear_2_animation);
                meal = "میان وعده عصر";
                Relative_c_snack_dialog_1_temp.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2_temp.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4_temp.setVisibility(View.INVISIBLE);
            }
        });

        Relative_c_snack_dialog_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                Linear_c_dialog_2.setVisibility(View.VISIBLE);
                Linear_c_dialog_2.startAnimation(Scale_in_C_linear_2_animation);
                meal = "میان وعده شب";
                Relative_c_snack_dialog_1_temp.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2_temp.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4_temp.setVisibility(View.INVISIBLE);
            }
        });

		// Maps the numeric category to its display name. An unknown value falls to default and
		// leaves category as it was from the previous call. A category that is not a number makes
		// Integer.valueOf throw.
		switch (Integer.valueOf((String) Food.get("category"))) {

		case 1:
			category = "نوشیدنی";
			break;

		case 2:
			category = "غلات و حبوبات";
			break;

		case 3:
			category = "ماکارونی، برنج";
			break;

		case 4:
			category = "میوه";
			break;

		case 5:
			category = "سبزی";
			break;

		case 6:
			category = "لبنیات";
			break;

		case 7:
			category = "گوشت";
			break;

		case 8:
			category = "غذاها";
			break;

		case 9:
			category = "میان وعده";
			break;

		case 10:
			category = "فست فود";
			break;

		case 11:
			category = "شکلات و دسر";
			break;

		case 12:
			category = "چاشنی و سس";
			break;
		// Category 13 hides bookmarking, and hides adding unless the food came from the cloud.
		case 13:
			category = "اضافه شده";


			if (!cloud) {
				TxtC_dialog_add.setVisibility(View.GONE);
			}

			TxtC_dialog_bookmark.setVisibility(View.GONE);

			break;

		// Category 14 shows neither bookmark nor add.
		case 14:

			category = "کالری دستی";
			TxtC_dialog_bookmark.setVisibility(View.GONE);
			TxtC_dialog_add.setVisibility(View.GONE);
			break;

		default:

		}

		// read food name
		String name = Food.get("name").toString();
		int bookmarkState;
		// Foods of cat 15 carry no bookmark value, so they count as not bookmarked.
		if (cat != 15) {
			bookmarkState = Integer.parseInt(Food.get("bookmark").toString());
		} else {
			bookmarkState = 0;
		}

		TxtC_dialog_name.setText(name);

		// set category name
		TxtC_dialog_category.setText(category);

		// set Local unit name
		String local_unit_1 = Food.get("local_unit_1").toString();
		String local_unit_2 = Food.get("local_unit_2").toString();

		// A unit of "-" means the food has no first local unit. Its controls are dimmed and the
		// plus and minus buttons are disabled, so local_1 can only stay 0.
		if (local_unit_1.equalsIgnoreCase("-")) {
			TxtC_dialog_unit_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_Icon_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_plus_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_menha_1.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_unit_1.setText("---");
			TxtC_dialog_plus_1.setEnabled(false);
			TxtC_dialog_menha_1.setEnabled(false);
		} else {
			TxtC_dialog_unit_1.setText(local_unit_1);
		}

		if (local_unit_2.equalsIgnoreCase("-")) {
			TxtC_dialog_unit_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_Icon_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_plus_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_menha_2.setTextColor(getResources().getColor(
					R.color.green_calori_darker));
			TxtC_dialog_unit_2.setText("---");
			TxtC_dialog_plus_2.setEnabled(false);
			TxtC_dialog_menha_2.setEnabled(false);
		} else {
			TxtC_dialog_unit_2.setText(local_unit_2);
		}

		// The order of these checks matters because they use contains. "تکه مثلثی" has to be
		// tested before "تکه", and "قوطی کبریت" before "قوطی", or the longer names would get the
		// shorter name's icon. Any unit not listed shows "×".
		if (Food.get("local_unit_1").toString().contains("فنجان")) {
			TxtC_dialog_Icon_1.setText("\uE116");
		} else if (Food.get("local_unit_1").toString().contains("عدد")) {

			TxtC_dialog_Icon_1.setText("\uE119");
		} else if (Food.get("local_unit_1").toString().contains("غذاخوری")) {
			TxtC_dialog_Icon_1.setText("\uE113");
		} else if (Food.get("local_unit_1").toString().contains("لیوان")) {
			TxtC_dialog_Icon_1.setText("\uE120");
		} else if (Food.get("local_unit_1").toString().contains("استکان")) {
			TxtC_dialog_Icon_1.setText("\uE141");
		} else if (Food.get("local_unit_1").toString().contains("تکه مثلثی")) {
			TxtC_dialog_Icon_1.setText("\uE137");
		} else if (Food.get("local_unit_1").toString().contains("تکه")) {
			TxtC_dialog_Icon_1.setText("\uE148");
		} else if (Food.get("local_unit_1").toString().contains("پرس")) {
			TxtC_dialog_Icon_1.setText("\uE114");
		} else if (Food.get("local_unit_1").toString().contains("سیخ")) {
			TxtC_dialog_Icon_1.setText("\uE136");
		} else if (Food.get("local_unit_1").toString().contains("ملاقه")) {
			TxtC_dialog_Icon_1.setText("\uE140");
		} else if (Food.get("local_unit_1").toString().contains("چایخوری")) {
			TxtC_dialog_Icon_1.setText("\uE138");
		} else if (Food.get("local_unit_1").toString().contains("برش")) {
			TxtC_dialog_Icon_1.setText("\uE115");
		} else if (Food.get("local_unit_1").toString().contains("بسته")) {
			TxtC_dialog_Icon_1.setText("\uE142");
		} else if (Food.get("local_unit_1").toString().contains("کفگیر")) {
			TxtC_dialog_Icon_1.setText("\uE118");
		} else if (Food.get("local_unit_1").toString().contains("قوطی کبریت")) {
			TxtC_dialog_Icon_1.setText("\uE156");
		} else if (Food.get("local_unit_1").toString().contains("قوطی")) {
			TxtC_dialog_Icon_1.setText("\uE143");
		} else if (Food.get("local_unit_1").toString().contains("برگ")) {
			TxtC_dialog_Icon_1.setText("\uE147");

		} else if (Food.get("local_unit_1").toString().contains("سهم")) {
			TxtC_dialog_Icon_1.setText("\uE144");
		} else if (Food.get("local_unit_1").toString().contains("قاچ")) {
			TxtC_dialog_Icon_1.setText("\uE149");
		} else if (Food.get("local_unit_1").toString().contains("حلقه")) {
			TxtC_dialog_Icon_1.setText("\uE150");
		} else if (Food.get("local_unit_1").toString().contains("اسکوپ")) {
			TxtC_dialog_Icon_1.setText("\uE151");
		} else if (Food.get("local_unit_1").toString().contains("دست")) {
			TxtC_dialog_Icon_1.setText("\uE162");
		} else if (Food.get("local_unit_1").toString().contains("خوشه")) {
			TxtC_dialog_Icon_1.setText("\uE163");
		} else {
			TxtC_dialog_Icon_1.setText("×");
		}

		// Same unit-to-icon lookup for the second unit, with the same ordering rule for the
		// overlapping names.
		if (Food.get("local_unit_2").toString().contains("فنجان")) {
			TxtC_dialog_Icon_2.setText("\uE116");
		} else if (Food.get("local_unit_2").toString().contains("عدد")) {

			TxtC_dialog_Icon_2.setText("\uE119");
		} else if (Food.get("local_unit_2").toString().contains("غذاخوری")) {
			TxtC_dialog_Icon_2.setText("\uE113");
		} else if (Food.get("local_unit_2").toString().contains("لیوان")) {
			TxtC_dialog_Icon_2.setText("\uE120");
		} else if (Food.get("local_unit_2").toString().contains("استکان")) {
			TxtC_dialog_Icon_2.setText("\uE141");
		} else if (Food.get("local_unit_2").toString().contains("تکه مثلثی")) {
			TxtC_dialog_Icon_2.setText("\uE137");
		} else if (Food.get("local_unit_2").toString().contains("تکه")) {
			TxtC_dialog_Icon_2.setText("\uE148");
		} else if (Food.get("local_unit_2").toString().contains("پرس")) {
			TxtC_dialog_Icon_2.setText("\uE114");
		} else if (Food.get("local_unit_2").toString().contains("سیخ")) {
			TxtC_dialog_Icon_2.setText("\uE136");
		} else if (Food.get("local_unit_2").toString().contains("ملاقه")) {
			TxtC_dialog_Icon_2.setText("\uE140");
		} else if (Food.get("local_unit_2").toString().contains("چایخوری")) {
			TxtC_dialog_Icon_2.setText("\uE138");
		} else if (Food.get("local_unit_2").toString().contains("برش")) {
			TxtC_dialog_Icon_2.setText("\uE115");
		} else if (Food.get("local_unit_2").toString().contains("بسته")) {
			TxtC_dialog_Icon_2.setText("\uE142");
		} else if (Food.get("local_unit_2").toString().contains("کفگیر")) {
			TxtC_dialog_Icon_2.setText("\uE118");
		} else if (Food.get("local_unit_2").toString().contains("قوطی کبریت")) {
			TxtC_dialog_Icon_2.setText("\uE156");
		} else if (Food.get("local_unit_2").toString().contains("قوطی")) {
			TxtC_dialog_Icon_2.setText("\uE143");
		} else if (Food.get("local_unit_2").toString().contains("سهم")) {
			TxtC_dialog_Icon_2.setText("\uE144");
		} else if (Food.get("local_unit_2").toString().contains("برگ")) {
			TxtC_dialog_Icon_2.setText("\uE147");

		} else if (Food.get("local_unit_2").toString().contains("قاچ")) {
			TxtC_dialog_Icon_2.setText("\uE149");
		} else if (Food.get("local_unit_2").toString().contains("حلقه")) {
			TxtC_dialog_Icon_2.setText("\uE150");
		} else if (Food.get("local_unit_2").toString().contains("اسکوپ")) {
			TxtC_dialog_Icon_2.setText("\uE151");
		} else if (Food.get("local_unit_2").toString().contains("دست")) {
			TxtC_dialog_Icon_2.setText("\uE162");
		} else if (Food.get("local_unit_2").toString().contains("خوشه")) {
			TxtC_dialog_Icon_2.setText("\uE163");
		} else {
			TxtC_dialog_Icon_2.setText("×");
		}

		// Read nutritional values per gram and the local unit weights
		try {
			// The stored nutrients are per 100 g, so they are divided down to per gram. For
			// example, energy 250 becomes 2.5 per gram. change_Rate_1 and change_Rate_2 are the
			// gram weight of one local unit. If any value fails to parse, the rest are skipped and
			// keep their values from an earlier call, or 0 on the first call.
			energy_Sad = Float.valueOf(Food.get("energy").toString()) / 100;
			protein_Sad = Float.valueOf(Food.get("protein").toString()) / 100;
			carb_Sad = Float.valueOf(Food.get("carb").toString()) / 100;
			fiber_Sad = Float.valueOf(Food.get("fiber").toString()) / 100;
			fat_Sad = Float.valueOf(Food.get("fat").toString()) / 100;
			change_Rate_1 = Float.valueOf(Food.get("change_rate_1").toString());
			change_Rate_2 = Float.valueOf(Food.get("change_rate_2").toString());
		} catch (Exception e) {
		}

		// Food is already bookmarked
		if (bookmarkState != 0) {

			TxtC_dialog_bookmark.setAlpha(1);
		}

		// editText_gram Changed event
		TxtC_dialog_editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// An empty field means 0 g. Since the code only zeroes the gram nutrients here,
				// the rounding below also recomputes them from gram.
				if (TxtC_dialog_editText.getText().length() < 1) {
					gram = 0;
					energy_G = 0;
					protein_G = 0;
					carb_G = 0;
					fiber_G = 0;
					fat_G = 0;
				} else {
					gram = Integer
							.valueOf(TxtC_dialog_editText.getText().toString());
				}

				// Each nutrient is rounded to one decimal: round(x * 10) / 10. For example, 150 g
				// at 2.5 energy per gram gives round(3750) / 10 = 375.0.
				energy_G = Math.round((gram * energy_Sad) * 10) / 10d;
				protein_G = Math.round((gram * protein_Sad) * 10) / 10d;
				carb_G = Math.round((gram * carb_Sad) * 10) / 10d;
				fiber_G = Math.round((gram * fiber_Sad) * 10) / 10d;
				fat_G = Math.round((gram * fat_Sad) * 10) / 10d;

				// The displayed totals always add the gram part to both local-unit parts, so any
				// of the three controls refreshes the full sum.
				TxtC_dialog_energy_num.setText(""
						+ Math.round((energy_G + energy_L_1 + energy_L_2) * 10) / 10d);
				TxtC_dialog_protein_num.setText(""
						+ Math.round((protein_G + protein_L_1 + protein_L_2) * 10) / 10d);
				TxtC_dialog_carb_num.setText(""
						+ Math.round((carb_G + carb_L_1 + carb_L_2) * 10) / 10d);
				TxtC_dialog_fiber_num.setText("" + Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10) / 10d);
				TxtC_dialog_fat_num.setText(""
						+ Math.round((fat_G + fat_L_1 + fat_L_2) * 10) / 10d);

				if (gram != 0) {
					TxtC_dialog_Text.setText(gram + " گرم");
				} else {
					TxtC_dialog_Text.setText("");
				}
				// A negative local_1 stands for a fraction, so the fraction label already in the
				// counter ("3/4" etc.) is shown. A positive value is formatted as a number, and 0
				// clears the line.
				if (local_1 < 0) {
					TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num.getText()
							.toString()
							+ " "
							+ Food.get("local_unit_1").toString() + "");
				} else if (local_1 != 0) {
					TxtC_dialog_Text_1.setText(ConvertDecimalNum(local_1) + " "
							+ Food.get("local_unit_1").toString() + "");
				} else {
					TxtC_dialog_Text_1.setText("");
				}

				if (local_2 < 0) {
					TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
							.getText().toString()
							+ " "
							+ Food.get("local_unit_2").toString() + "");
				} else if (local_2 != 0) {
					TxtC_dialog_Text_2.setText(ConvertDecimalNum(local_2) + " "
							+ Food.get("local_unit_2").toString() + "");
				}

				else {
					TxtC_dialog_Text_2.setText("");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void afterTextChanged(Editable s) {
			}

		});

		// Pressing plus for the first unit. local_1 is encoded two ways. Values of 0 and above
		// count whole units in steps of 0.5. The values -1 to -5 stand for the fractions 3/4, 2/3,
		// 1/2, 1/3 and 1/4, and local_f_1 holds the matching multiplier. Plus moves a fraction
		// code up by one, so from -1 (3/4) it goes to 0.
		RepeatListener REPEAT_listener_clickPlus_1 = new RepeatListener(700,
				300, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						if (local_1 < 0) {
							local_1++;
						} else {
							local_1 = local_1 + 0.5f;
						}

						// Only the exact codes -1 to -5 set local_f_1. Float equality is reliable
						// here because these values are only ever changed by whole steps of 1 or
						// 0.5.
						if (local_1 == -1f) {
							local_f_1 = 0.75f;
							TxtC_dialog_Local_Num.setText("3/4");
						} else if (local_1 == -2f) {
							local_f_1 = 0.66f;
							TxtC_dialog_Local_Num.setText("2/3");
						} else if (local_1 == -3f) {
							local_f_1 = 0.5f;
							TxtC_dialog_Local_Num.setText("1/2");
						} else if (local_1 == -4f) {
							local_f_1 = 0.33f;
							TxtC_dialog_Local_Num.setText("1/3");
						} else if (local_1 == -5f) {
							local_f_1 = 0.25f;
							TxtC_dialog_Local_Num.setText("1/4");
						}

						// Nutrients for the unit part = units × grams per unit × nutrient per
						// gram. For example, 1/2 of a 200 g unit at 2.5 energy per gram gives 0.5
						// × 200 × 2.5 = 250.0. A fraction uses local_f_1 in place of the negative
						// code.
						if (local_1 < 0) {
							energy_L_1 = Math.round((local_f_1 * change_Rate_1
									* energy_Sad * 10)) / 10d;
							protein_L_1 = Math.round((local_f_1 * change_Rate_1
									* protein_Sad * 10)) / 10d;
							carb_L_1 = Math.round((local_f_1 * change_Rate_1
									* carb_Sad * 10)) / 10d;
							fiber_L_1 = Math.round((local_f_1 * change_Rate_1
									* fiber_Sad * 10)) / 10d;
							fat_L_1 = Math.round((local_f_1 * change_Rate_1
									* fat_Sad * 10)) / 10d;
						} else {

							energy_L_1 = Math.round((local_1 * change_Rate_1
									* energy_Sad * 10)) / 10d;
							protein_L_1 = Math.round((local_1 * change_Rate_1
									* protein_Sad * 10)) / 10d;
							carb_L_1 = Math.round((local_1 * change_Rate_1
									* carb_Sad * 10)) / 10d;
							fiber_L_1 = Math.round((local_1 * change_Rate_1
									* fiber_Sad * 10)) / 10d;
							fat_L_1 = Math.round((local_1 * change_Rate_1
									* fat_Sad * 10)) / 10d;

							TxtC_dialog_Local_Num
									.setText(ConvertDecimalNum(local_1));
						}

						TxtC_dialog_plus_1.startAnimation(ImageButton_plus_1);
						TxtC_dialog_Local_Num
								.startAnimation(ImageButton_Local_Num_1);
						// After plus the value is no longer at the lower limit, so the minus
						// button gets its normal white color back.
						TxtC_dialog_menha_1.setTextColor(getResources().getColor(
								R.color.white));

						TxtC_dialog_energy_num
								.setText(""
										+ Math.round((energy_G + energy_L_1 + energy_L_2) * 10)
										/ 10d);
						TxtC_dialog_protein_num
								.setText(""
										+ Math.round((protein_G + protein_L_1 + protein_L_2) * 10)
										/ 10d);
						TxtC_dialog_carb_num
								.setText(""
										+ Math.round((carb_G + carb_L_1 + carb_L_2) * 10)
										/ 10d);
						TxtC_dialog_fiber_num
								.setText(""
										+ Math.round(
										(fiber_G + fiber_L_1 + fiber_L_2) * 10)
										/ 10d);
						TxtC_dialog_fat_num
								.setText(""
										+ Math.round((fat_G + fat_L_1 + fat_L_2) * 10)
										/ 10d);

						if (gram != 0) {
							TxtC_dialog_Text.setText(gram + " گرم");
						} else {
							TxtC_dialog_Text.setText("");
						}
						if (local_1 < 0) {
							TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
									.getText().toString()
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else if (local_1 != 0) {
							TxtC_dialog_Text_1.setText(ConvertDecimalNum(local_1)
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else {
							TxtC_dialog_Text_1.setText("");
						}

						if (local_2 < 0) {
							TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
									.getText().toString()
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						} else if (local_2 != 0) {
							TxtC_dialog_Text_2.setText(ConvertDecimalNum(local_2)
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						}

						else {
							TxtC_dialog_Text_2.setText("");
						}

					}
				});

		TxtC_dialog_plus_1.setOnTouchListener(REPEAT_listener_clickPlus_1);

		// Pressing minus for the first unit. At -5 (1/4) nothing changes, which makes that the
		// floor. Reaching -5 from -4 dims the minus button first, to show that no further step is
		// possible.
		RepeatListener REPEAT_listener_clickMenha_1 = new RepeatListener(700,
				300, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						TxtC_dialog_menha_1
								.startAnimation(ImageButton_menha_1);
						if (local_1 != -5) {
							if (local_1 == -4) {
								TxtC_dialog_menha_1.setTextColor(getResources()
										.getColor(R.color.green_calori_darker));
							}

							// From 0 or below, minus enters or walks the fraction codes: 0 goes to
							// -1 (3/4). Above 0 it steps down by half a unit, so 0.5 goes to 0.
							if (local_1 <= 0) {
								local_1--;
							} else {
								local_1 -= 0.5f;
							}

							if (local_1 == -1f) {
								local_f_1 = 0.75f;
								TxtC_dialog_Local_Num.setText("3/4");
							} else if (local_1 == -2f) {
								local_f_1 = 0.66f;
								TxtC_dialog_Local_Num.setText("2/3");
							} else if (local_1 == -3f) {
								local_f_1 = 0.5f;
								TxtC_dialog_Local_Num.setText("1/2");
							} else if (local_1 == -4f) {
								local_f_1 = 0.33f;
								TxtC_dialog_Local_Num.setText("1/3");
							} else if (local_1 == -5f) {
								local_f_1 = 0.25f;
								TxtC_dialog_Local_Num.setText("1/4");
							}

							if (local_1 < 0) {
								energy_L_1 = Math.round((local_f_1
										* change_Rate_1 * energy_Sad * 10)) / 10d;
								protein_L_1 = Math.round((local_f_1
										* change_Rate_1 * protein_Sad * 10)) / 10d;
								carb_L_1 = Math.round((local_f_1 * change_Rate_1
										* carb_Sad * 10)) / 10d;
								fiber_L_1 = Math.round((local_f_1 * change_Rate_1
										* fiber_Sad * 10)) / 10d;
								fat_L_1 = Math.round((local_f_1 * change_Rate_1
										* fat_Sad * 10)) / 10d;
							} else {
								energy_L_1 = Math.round((local_1 * change_Rate_1
										* energy_Sad * 10)) / 10d;
								protein_L_1 = Math.round((local_1 * change_Rate_1
										* protein_Sad * 10)) / 10d;
								carb_L_1 = Math.round((local_1 * change_Rate_1
										* carb_Sad * 10)) / 10d;
								fiber_L_1 = Math.round((local_1 * change_Rate_1
										* fiber_Sad * 10)) / 10d;
								fat_L_1 = Math.round((local_1 * change_Rate_1
										* fat_Sad * 10)) / 10d;
								TxtC_dialog_Local_Num
										.setText(ConvertDecimalNum(local_1));
							}

							TxtC_dialog_Local_Num
									.startAnimation(ImageButton_Local_Num_1);

						}

						TxtC_dialog_energy_num
								.setText(""
										+ Math.round((energy_G + energy_L_1 + energy_L_2) * 10)
										/ 10d);
						TxtC_dialog_protein_num
								.setText(""
										+ Math.round((protein_G + protein_L_1 + protein_L_2) * 10)
										/ 10d);
						TxtC_dialog_carb_num
								.setText(""
										+ Math.round((carb_G + carb_L_1 + carb_L_2) * 10)
										/ 10d);
						TxtC_dialog_fiber_num
								.setText(""
										+ Math.round(
										(fiber_G + fiber_L_1 + fiber_L_2) * 10)
										/ 10d);
						TxtC_dialog_fat_num
								.setText(""
										+ Math.round((fat_G + fat_L_1 + fat_L_2) * 10)
										/ 10d);
						if (gram != 0) {
							TxtC_dialog_Text.setText(gram + " گرم");
						} else {
							TxtC_dialog_Text.setText("");
						}
						if (local_1 < 0) {
							TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
									.getText().toString()
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else if (local_1 != 0) {
							TxtC_dialog_Text_1.setText(ConvertDecimalNum(local_1)
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else {
							TxtC_dialog_Text_1.setText("");
						}

						if (local_2 < 0) {
							TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
									.getText().toString()
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						} else if (local_2 != 0) {
							TxtC_dialog_Text_2.setText(ConvertDecimalNum(local_2)
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						}

						else {
							TxtC_dialog_Text_2.setText("");
						}

					}
				});
		TxtC_dialog_menha_1.setOnTouchListener(REPEAT_listener_clickMenha_1);

		// Plus for the second unit. It uses the same encoding as local_1, with local_f_2 and
		// change_Rate_2.
		RepeatListener REPEAT_listener_clickPlus_2 = new RepeatListener(700,
				300, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (local_2 < 0) {
							local_2++;
						} else {
							local_2 = local_2 + 0.5f;
						}

						if (local_2 == -1f) {
							local_f_2 = 0.75f;
							TxtC_dialog_Local_Num_2.setText("3/4");
						} else if (local_2 == -2f) {
							local_f_2 = 0.66f;
							TxtC_dialog_Local_Num_2.setText("2/3");
						} else if (local_2 == -3f) {
							local_f_2 = 0.5f;
							TxtC_dialog_Local_Num_2.setText("1/2");
						} else if (local_2 == -4f) {
							local_f_2 = 0.33f;
							TxtC_dialog_Local_Num_2.setText("1/3");
						} else if (local_2 == -5f) {
							local_f_2 = 0.25f;
							TxtC_dialog_Local_Num_2.setText("1/4");
						}

						if (local_2 < 0) {
							energy_L_2 = Math.round((local_f_2 * change_Rate_2
									* energy_Sad * 10)) / 10d;
							protein_L_2 = Math.round((local_f_2 * change_Rate_2
									* protein_Sad * 10)) / 10d;
							carb_L_2 = Math.round((local_f_2 * change_Rate_2
									* carb_Sad * 10)) / 10d;
							fiber_L_2 = Math.round((local_f_2 * change_Rate_2
									* fiber_Sad * 10)) / 10d;
							fat_L_2 = Math.round((local_f_2 * change_Rate_2
									* fat_Sad * 10)) / 10d;
						} else {

							energy_L_2 = Math.round((local_2 * change_Rate_2
									* energy_Sad * 10)) / 10d;
							protein_L_2 = Math.round((local_2 * change_Rate_2
									* protein_Sad * 10)) / 10d;
							carb_L_2 = Math.round((local_2 * change_Rate_2
									* carb_Sad * 10)) / 10d;
							fiber_L_2 = Math.round((local_2 * change_Rate_2
									* fiber_Sad * 10)) / 10d;
							fat_L_2 = Math.round((local_2 * change_Rate_2
									* fat_Sad * 10)) / 10d;
							TxtC_dialog_Local_Num_2
									.setText(ConvertDecimalNum(local_2));
						}

						TxtC_dialog_plus_2.startAnimation(ImageButton_plus_2);
						TxtC_dialog_Local_Num_2
								.startAnimation(ImageButton_Local_Num_2);
						TxtC_dialog_menha_2.setTextColor(getResources().getColor(
								R.color.white));

						TxtC_dialog_energy_num
								.setText(""
										+ Math.round((energy_G + energy_L_1 + energy_L_2) * 10)
										/ 10d);
						TxtC_dialog_protein_num
								.setText(""
										+ Math.round((protein_G + protein_L_1 + protein_L_2) * 10)
										/ 10d);
						TxtC_dialog_carb_num
								.setText(""
										+ Math.round((carb_G + carb_L_1 + carb_L_2) * 10)
										/ 10d);
						TxtC_dialog_fiber_num
								.setText(""
										+ Math.round(
										(fiber_G + fiber_L_1 + fiber_L_2) * 10)
										/ 10d);
						TxtC_dialog_fat_num
								.setText(""
										+ Math.round((fat_G + fat_L_1 + fat_L_2) * 10)
										/ 10d);
						if (gram != 0) {
							TxtC_dialog_Text.setText(gram + " گرم");
						} else {
							TxtC_dialog_Text.setText("");
						}
						if (local_1 < 0) {
							TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
									.getText().toString()
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else if (local_1 != 0) {
							TxtC_dialog_Text_1.setText(ConvertDecimalNum(local_1)
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else {
							TxtC_dialog_Text_1.setText("");
						}

						if (local_2 < 0) {
							TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
									.getText().toString()
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						} else if (local_2 != 0) {
							TxtC_dialog_Text_2.setText(ConvertDecimalNum(local_2)
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						}

						else {
							TxtC_dialog_Text_2.setText("");
						}
					}
				});

		TxtC_dialog_plus_2.setOnTouchListener(REPEAT_listener_clickPlus_2);

		// Minus for the second unit. It uses the same floor of -5 and the same dimming at -4 as
		// the first unit.
		RepeatListener REPEAT_listener_clickMenha_2 = new RepeatListener(700,
				300, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						TxtC_dialog_menha_2
								.startAnimation(ImageButton_menha_2);
						if (local_2 != -5) {
							if (local_2 == -4) {
								TxtC_dialog_menha_2.setTextColor(getResources()
										.getColor(R.color.green_calori_darker));
							}

							if (local_2 <= 0) {
								local_2--;
							} else {
								local_2 -= 0.5f;
							}
							if (local_2 == -1f) {
								local_f_2 = 0.75f;
								TxtC_dialog_Local_Num_2.setText("3/4");
							} else if (local_2 == -2f) {
								local_f_2 = 0.66f;
								TxtC_dialog_Local_Num_2.setText("2/3");
							} else if (local_2 == -3f) {
								local_f_2 = 0.5f;
								TxtC_dialog_Local_Num_2.setText("1/2");
							} else if (local_2 == -4f) {
								local_f_2 = 0.33f;
								TxtC_dialog_Local_Num_2.setText("1/3");
							} else if (local_2 == -5f) {
								local_f_2 = 0.25f;
								TxtC_dialog_Local_Num_2.setText("1/4");
							}

							if (local_2 < 0) {
								energy_L_2 = Math.round((local_f_2
										* change_Rate_2 * energy_Sad * 10)) / 10d;
								protein_L_2 = Math.round((local_f_2
										* change_Rate_2 * protein_Sad * 10)) / 10d;
								carb_L_2 = Math.round((local_f_2 * change_Rate_2
										* carb_Sad * 10)) / 10d;
								fiber_L_2 = Math.round((local_f_2 * change_Rate_2
										* fiber_Sad * 10)) / 10d;
								fat_L_2 = Math.round((local_f_2 * change_Rate_2
										* fat_Sad * 10)) / 10d;
							} else {
								energy_L_2 = Math.round((local_2 * change_Rate_2
										* energy_Sad * 10)) / 10d;

								protein_L_2 = Math.round((local_2 * change_Rate_2
										* protein_Sad * 10)) / 10d;
								carb_L_2 = Math.round((local_2 * change_Rate_2
										* carb_Sad * 10)) / 10d;
								fiber_L_2 = Math.round((local_2 * change_Rate_2
										* fiber_Sad * 10)) / 10d;
								fat_L_2 = Math.round((local_2 * change_Rate_2
										* fat_Sad * 10)) / 10d;
								TxtC_dialog_Local_Num_2
										.setText(ConvertDecimalNum(local_2));

							}
							TxtC_dialog_Local_Num_2
									.startAnimation(ImageButton_Local_Num_2);

						}

						TxtC_dialog_energy_num
								.setText(""
										+ Math.round((energy_G + energy_L_1 + energy_L_2) * 10)
										/ 10d);
						TxtC_dialog_protein_num
								.setText(""
										+ Math.round((protein_G + protein_L_1 + protein_L_2) * 10)
										/ 10d);
						TxtC_dialog_carb_num
								.setText(""
										+ Math.round((carb_G + carb_L_1 + carb_L_2) * 10)
										/ 10d);
						TxtC_dialog_fiber_num
								.setText(""
										+ Math.round(
										(fiber_G + fiber_L_1 + fiber_L_2) * 10)
										/ 10d);
						TxtC_dialog_fat_num
								.setText(""
										+ Math.round((fat_G + fat_L_1 + fat_L_2) * 10)
										/ 10d);
						if (gram != 0) {
							TxtC_dialog_Text.setText(gram + " گرم");
						} else {
							TxtC_dialog_Text.setText("");
						}
						if (local_1 < 0) {
							TxtC_dialog_Text_1.setText(TxtC_dialog_Local_Num
									.getText().toString()
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else if (local_1 != 0) {
							TxtC_dialog_Text_1.setText(ConvertDecimalNum(local_1)
									+ " "
									+ Food.get("local_unit_1").toString() + "");
						} else {
							TxtC_dialog_Text_1.setText("");
						}

						if (local_2 < 0) {
							TxtC_dialog_Text_2.setText(TxtC_dialog_Local_Num_2
									.getText().toString()
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						} else if (local_2 != 0) {
							TxtC_dialog_Text_2.setText(ConvertDecimalNum(local_2)
									+ " "
									+ Food.get("local_unit_2").toString() + "");
						}

						else {
							TxtC_dialog_Text_2.setText("");
						}
					}
				});
		TxtC_dialog_menha_2.setOnTouchListener(REPEAT_listener_clickMenha_2);

		// on close
		TxtC_dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();

				// Categories 13 and 17 ask for the soft keyboard again when the dialog closes.
				if (cat == 13 || cat == 17) {
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}

		});

		// on add
		final TextView TxtC_dialog_add_temp = TxtC_dialog_add;
		TxtC_dialog_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TxtC_dialog_add_temp.startAnimation(ImageButton_add);
				// Cloud foods are added through AddCloudToChef. Other foods open the add dialog.
				if (cloud) {
					AddCloudToChef();
				} else {
					Dialog_show_add(false, true);
				}

			}

		});

		// on accept
		TxtC_dialog_accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String today_shamsi_date = PersianDate.getCurrentShamsidate();

				// calersi entries are saved by add_calersi and skip the date check, the amount
				// check and the food log written below.
				if (calersi) {
					add_calersi(my_id, my_name);
					dialog.dismiss();
					return;
				}

				// Date is the day being logged. If it was today when the screen opened
				// (currentDate) but today's Shamsi date no longer matches it, the day rolled over
				// during entry. The entry is then rejected and the activity closes, rather than
				// being written to the wrong day.
				if (Date.equalsIgnoreCase(today_shamsi_date)) {
					currentDate_add = true;
				} else {
					currentDate_add = false;
				}

				if (currentDate && currentDate_add == false) {
					MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
					dialog.dismiss();
					finish();
					return;
				}

				// Fraction picks are stored as negative codes, so on their own they still make
				// this sum nonzero and pass the check.
				if (gram + local_1 + local_2 == 0) {
					MyToast("مقدار مصرف را تعیین کنید");
				} else {
					// These are the same rounded totals the dialog shows, so what is saved matches
					// what the user saw.
					double energySum = Math.round((energy_G + energy_L_1 + energy_L_2) * 10) / 10d;
					double ptotainSum = Math.round((protein_G + protein_L_1 + protein_L_2) * 10) / 10d;
					double carbSum = Math.round((carb_G + carb_L_1 + carb_L_2) * 10) / 10d;
					double fiberSum = Math.round((fiber_G + fiber_L_1 + fiber_L_2) * 10) / 10d;
					double fatSum = Math.round((fat_G + fat_L_1 + fat_L_2) * 10) / 10d;

					if (currentDate) {

						// Each day total is written as old value plus this food, rounded to one
						// decimal. For example, an old energy of 1200.4 plus 375.0 is saved as
						// "1575.4". The key "protin" is spelled this way in the call, and the rest
						// of the log code must use the same spelling.
						Uplogs.UpdateLogs(db_main, db_logs, "energy", ""
										+ Math.round(((Float.valueOf(old_energy).floatValue() + energySum)) * 10) / 10d,
								app_version, true, id_edit, false);
						Uplogs.UpdateLogs(db_main, db_logs, "protin", ""
										+ Math.round(((Float.valueOf(old_protein).floatValue() + ptotainSum)) * 10) / 10d,
								app_version, true, id_edit, false);
						Uplogs.UpdateLogs(db_main, db_logs, "carb", ""
										+ Math.round(((Float.valueOf(old_carb).floatValue() + carbSum)) * 10) / 10d,
								app_version, true, id_edit, false);
						Uplogs.UpdateLogs(db_main, db_logs, "fiber", ""
										+ Math.round((Float.valueOf(old_fiber).floatValue() + fiberSum) * 10) / 10d,
								app_version, true, id_edit, false);
						Uplogs.UpdateLogs(db_main, db_logs, "fat", ""
										+ Math.round((fatSum + Float.valueOf(old_fat).floatValue()) * 10) / 10d,
								app_version, true, id_edit, false);
					} else {

						// For a past day, the last argument comes from that day's updateStatus.
						// "no" gives false, and "yes" or any other value gives true. Today's
						// writes always pass false.
						logs = db_logs.getLogsDetails(Date, Date);

						String status = logs.get("updateStatus");

						if (status.equalsIgnoreCase("yes")) {
							edit_status = true;
						} else if (status.equalsIgnoreCase("no")) {
							edit_status = false;
						} else {
							edit_status = true;
						}

						Uplogs.UpdateLogs(db_main, db_logs, "energy", ""
										+ Math.round(((Float.valueOf(old_energy).floatValue() + energySum)) * 10) / 10d,
								app_version, true, id_edit, edit_status);
						Uplogs.UpdateLogs(db_main, db_logs, "protin", ""
										+ Math.round(((Float.valueOf(old_protein).floatValue() + ptotainSum)) * 10) / 10d,
								app_version, true, id_edit, edit_status);
						Uplogs.UpdateLogs(db_main, db_logs, "carb", ""
										+ Math.round(((Float.valueOf(old_carb).floatValue() + carbSum)) * 10) / 10d,
								app_version, true, id_edit, edit_status);
						Uplogs.UpdateLogs(db_main, db_logs, "fiber", ""
										+ Math.round((Float.valueOf(old_fiber).floatValue() + fiberSum) * 10) / 10d,
								app_version, true, id_edit, edit_status);
						Uplogs.UpdateLogs(db_main, db_logs, "fat", ""
										+ Math.round((fatSum + Float.valueOf(old_fat).floatValue()) * 10) / 10d,
								app_version, true, id_edit, edit_status);
					}

					// These are the gram weights of the local-unit parts. A fraction uses its
					// multiplier rather than the negative code.
					double local_1_temp, local_2_temp;

					if (local_2 < 0) {
						local_1_temp = change_Rate_1 * local_f_1;
						local_2_temp = change_Rate_2 * local_f_2;
					} else {
						local_1_temp = change_Rate_1 * local_1;
						local_2_temp = change_Rate_2 * local_2;
					}

					// The total weight eaten in grams. For example, 50 g typed plus 1.5 units of
					// 200 g gives 350.
					FoodWeight = local_1_temp + local_2_temp + gram;

					HashMap<String, String> food_log = new HashMap<String, String>();
					food_log.put("name", name);
					food_log.put("add_date", Date);
					food_log.put("gram", String.valueOf(gram));
					food_log.put("local_1", Food.get("local_unit_1").toString());
					food_log.put("local_1_num", String.valueOf(local_1));

					food_log.put("local_1_change", String.valueOf(change_Rate_1));
					food_log.put("local_2", Food.get("local_unit_2").toString());
					food_log.put("local_2_num", String.valueOf(local_2));
					food_log.put("local_2_change", String.valueOf(change_Rate_2));
					food_log.put("meal", meal);
					food_log.put("is_custom", "");
					food_log.put("category", category);

					// "calori" holds the total energy for this entry. "energy" to "fat" hold
					// per-gram values. The *_sum keys hold the totals.
					food_log.put("calori", "" + energySum);
					food_log.put("energy", "" + energy_Sad);
					food_log.put("protein", "" + protein_Sad);
					food_log.put("carb", "" + carb_Sad);
					food_log.put("fiber", "" + fiber_Sad);
					food_log.put("fat", "" + fat_Sad);
					food_log.put("weight", "" + FoodWeight);
					// The food-group amounts scale the food's per-100 g group values by the weight
					// eaten. For example, a weight of 350 with grains 20 gives 350 × 20 / 100 =
					// 70.0. A group value that is not an integer makes Integer.valueOf throw
					// before anything is saved.
					food_log.put("grains", "" + FoodWeight * Integer.valueOf(Food.get("grains").toString()) / 100d);
					food_log.put("vegetables", "" + FoodWeight * Integer.valueOf(Food.get("vegetables").toString()) / 100d);
					food_log.put("fruits", "" + FoodWeight * Integer.valueOf(Food.get("fruits").toString()) / 100d);
					food_log.put("dairy", "" + FoodWeight * Integer.valueOf(Food.get("dairy").toString()) / 100d);
					food_log.put("proteins", "" + FoodWeight * Integer.valueOf(Food.get("proteins").toString()) / 100d);

					food_log.put("energy_sum", "" + energySum);
					food_log.put("protein_sum", "" + ptotainSum);
					food_log.put("fiber_sum", "" + fiberSum);
					food_log.put("carb_sum", "" + carbSum);
					food_log.put("fat_sum", "" + fatSum);

					db_custom.open();
					System.out.println(food_log);

					// If getUsesState throws, the food is treated as having no custom row. One is
					// created with bookmark 0 and uses 0, and the count starts from 0.
					try {
						id_temp = db_custom.getUsesState(Integer.parseInt(my_id));
					} catch (Exception e) {
						id_temp = 0;
						HashMap<String, String> foodData = new HashMap<String, String>();
						foodData.put("id", my_id);
						foodData.put("bookmark", "0");
						foodData.put("uses", "0");
						db_custom.AddFood_Custom(foodData);

					}

					// The use count goes up by one for this entry.
					id_temp++;

					// For category 13 the custom row may be created above, but its use count is
					// not updated.
					if (Integer.valueOf(Food.get("category").toString()) != 13) {
						db_custom.setUsesState(Integer.parseInt(my_id), id_temp, my_name);
					}

					db_custom.AddFood_log(food_log);

					db_custom.close();
					updateDB();
					dialog.dismiss();

					// As on close, categories 13 and 17 get the keyboard back after saving.
					if (cat == 13 || cat == 17) {
						getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
					if (cloud) {
						AddCloudToChef();
					}
				}

				// For categories 36 to 38 the activity closes after accept, whether or not
				// anything was saved. The dismiss listener below does the same for any other way
				// of closing the dialog.
				if (cat == 36 || cat == 37 || cat == 38) {
					finish();
				}
			}

		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (cat == 36 || cat == 37 || cat == 38) {
					finish();
				}
			}
		});

		// Pie slice weights use per-gram values × 1000, which is the same as the per-100 g value ×
		// 10. For example, carbs of 60 per 100 g give 600. Fiber is taken out of the carb slice so
		// it is not counted twice. The int casts cut off anything past the first decimal.
		int box = ((int) (carb_Sad * 1000)) - ((int) (fiber_Sad * 1000));
		int box_1 = (int) (protein_Sad * 1000);
		int box_2 = (int) (fiber_Sad * 1000);
		int box_3 = (int) (fat_Sad * 1000);

		// Dividing the sum by 100 makes box_avg 1% of the total. Any slice below 1% is zeroed
		// before drawing. For example, with slices 600, 100, 20 and 5 the threshold is 7.25, so
		// the fat slice of 5 becomes 0.
		double box_avg = (box + box_1 + box_2 + box_3) / 100d;

		if (box < box_avg) {
			box = 0;
		}
		if (box_1 < box_avg) {
			box_1 = 0;
		}
		if (box_2 < box_avg) {
			box_2 = 0;
		}
		if (box_3 < box_avg) {
			box_3 = 0;
		}

		chart_plate(box, box_1, box_2, box_3);
		// The dialog is shown only after every view, listener and chart value is in place.
		dialog.show();
		// Dialog End
	}

}
