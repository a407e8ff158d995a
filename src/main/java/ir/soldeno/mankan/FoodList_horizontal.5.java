package ir.soldeno.mankan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.HashMap;

/**
 * Activity that lists foods and, through the manual dialog, records calories and nutrients that
 * the user types in directly, adding them to the stored daily totals.
 */
public class FoodList_horizontal extends Activity {
    private String Date;
    private HashMap<String, Object> Food;
    private Typeface Icon;
    private Typeface Yekan;
    private String app_version;
    private double carb_G;
    private double carb_L_1;
    private double carb_L_2;
    private int cat;
    private String category;
    private DatabaseHandler_Food_Custom db_custom;
    private DBController db_logs;
    private DatabaseHandler_User db_main;
    private Dialog dialog;
    private boolean edit_status;
    private double energy_G;
    private double energy_L_1;
    private double energy_L_2;
    private double fat_G;
    private double fat_L_1;
    private double fat_L_2;
    private double fiber_G;
    private double fiber_L_1;
    private double fiber_L_2;
    private int gram;
    private int id_edit;
    private int id_temp;
    private HashMap<String, String> logs;
    private String meal;
    private String my_id;
    private String my_name;
    private float old_carb;
    private float old_energy;
    private float old_fat;
    private float old_fiber;
    private float old_protein;
    private PieChart pieChart;
    private double protein_G;
    private double protein_L_1;
    private double protein_L_2;
    private float local_1 = 0.0F;
    private float local_2 = 0.0F;
    UpdateLogsClass Uplogs = new UpdateLogsClass();
    int bookmarkOn = 0;
    private boolean currentDate = true;
    private boolean currentDate_add = true;
    private boolean ramadan = false;
    private boolean calersi;

    @SuppressLint("ClickableViewAccessibility")
    public void dialog_manual_show() {
        dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView or
        // the window throws.
        dialog.requestWindowFeature(1);
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().dimAmount = 0.8F;
        if (calersi) {
            dialog.setContentView(R.layout.food_select_dialog_calersi);
        } else {
            dialog.setContentView(R.layout.food_select_manual_dialog);
        }
        if (calersi) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the calersi layout
            // spans the screen width.
            dialog.getWindow().setLayout(-1, -2);
        }

        AnimationUtils.loadAnimation(this, R.anim.image_button);
        final Animation ImageButton_add = AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation Scale_in_C_1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Scale_in_C_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Scale_in_C_3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Scale_in_C_4 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation Scale_in_C_linear_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        // reset the values of the previous selection
        gram = 0;
        local_2 = 0.0F;
        local_1 = 0.0F;
        fat_G = 0.0;
        fiber_G = 0.0;
        carb_G = 0.0;
        protein_G = 0.0;
        energy_G = 0.0;
        fat_L_1 = 0.0;
        fiber_L_1 = 0.0;
        carb_L_1 = 0.0;
        protein_L_1 = 0.0;
        energy_L_1 = 0.0;
        fat_L_2 = 0.0;
        fiber_L_2 = 0.0;
        carb_L_2 = 0.0;
        protein_L_2 = 0.0;
        energy_L_2 = 0.0;

        RelativeLayout Relative_c_dialog_1 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_1);
        RelativeLayout Relative_c_dialog_2 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_2);
        final RelativeLayout Relative_c_dialog_3 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_3);
        RelativeLayout Relative_c_dialog_4 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_4);
        final RelativeLayout Relative_c_snack_dialog_1 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_snack_Dialog_1);
        final RelativeLayout Relative_c_snack_dialog_2 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_snack_Dialog_2);
        dialog.findViewById(R.id.Relative_c_snack_Dialog_3);
        final RelativeLayout Relative_c_snack_dialog_4 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_snack_Dialog_4);
        final LinearLayout LinearC_dialog = (LinearLayout) dialog.findViewById(R.id.LinearC_Dialog_1);
        final LinearLayout LinearC_dialog_2 = (LinearLayout) dialog.findViewById(R.id.LinearC_Dialog_2);

        TextView TxtC_dialog_circle_1 = (TextView) dialog.findViewById(R.id.TxtCircle_C_Dialog_1);
        TextView TxtC_dialog_circle_2 = (TextView) dialog.findViewById(R.id.TxtCircle_C_Dialog_2);
        final TextView TxtC_Dialog_circle_3 = (TextView) dialog.findViewById(R.id.TxtCircle_C_Dialog_3);
        TextView TxtC_dialog_circle_4 = (TextView) dialog.findViewById(R.id.TxtCircle_C_Dialog_4);
        TextView TxtC_dialog_txt_1 = (TextView) dialog.findViewById(R.id.TxtC_Dialog_1);
        TextView TxtC_dialog_txt_2 = (TextView) dialog.findViewById(R.id.TxtC_Dialog_2);
        final TextView TxtC_Dialog_txt_3 = (TextView) dialog.findViewById(R.id.TxtC_Dialog_3);
        TextView TxtC_dialog_txt_4 = (TextView) dialog.findViewById(R.id.TxtC_Dialog_4);
        TextView TxtC_snack_circle_1 = (TextView) dialog.findViewById(R.id.TxtCircle_C_snack_Dialog_1);
        TextView TxtC_snack_circle_2 = (TextView) dialog.findViewById(R.id.TxtCircle_C_snack_Dialog_2);
        TextView TxtC_snack_circle_3 = (TextView) dialog.findViewById(R.id.TxtCircle_C_snack_Dialog_3);
        TextView TxtC_snack_circle_4 = (TextView) dialog.findViewById(R.id.TxtCircle_C_snack_Dialog_4);
        TextView TxtC_snack_txt_1 = (TextView) dialog.findViewById(R.id.TxtC_snack_Dialog_1);
        TextView TxtC_snack_txt_2 = (TextView) dialog.findViewById(R.id.TxtC_snack_Dialog_2);
        TextView TxtC_snack_txt_3 = (TextView) dialog.findViewById(R.id.TxtC_snack_Dialog_3);
        TextView TxtC_snack_txt_4 = (TextView) dialog.findViewById(R.id.TxtC_snack_Dialog_4);

        // meal names during ramadan
        if (ramadan) {
            TxtC_dialog_txt_1.setText("\u0633\u062d\u0631\u06cc");
            TxtC_dialog_txt_2.setText("\u0627\u0641\u0637\u0627\u0631\u06cc");
            TxtC_Dialog_txt_3.setText("\u0645\u06cc\u0627\u0646 \u0648\u0639\u062f\u0647");
            TxtC_dialog_txt_4.setText("\u0634\u0627\u0645");
        }

        TextView TxtC_dialog_name = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_name);
        TextView TxtC_dialog_category = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_category);
        TextView TxtC_dialog_energy = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_energy);
        final EditText TxtC_dialog_energy_num = (EditText) dialog.findViewById(R.id.Txt_C_Dialog_energy_num);
        TextView TxtC_dialog_protein = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_protein);
        final EditText TxtC_dialog_protein_num = (EditText) dialog.findViewById(R.id.Txt_C_Dialog_protein_num);
        TextView TxtC_dialog_carb = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_carb);
        final EditText TxtC_dialog_carb_num = (EditText) dialog.findViewById(R.id.Txt_C_Dialog_carb_num);
        TextView TxtC_dialog_fiber = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_fiber);
        final EditText TxtC_dialog_fiber_num = (EditText) dialog.findViewById(R.id.Txt_C_Dialog_fiber_num);
        TextView TxtC_dialog_fat = (TextView) dialog.findViewById(R.id.Txt_C_Dialog_fat);
        final EditText TxtC_dialog_fat_num = (EditText) dialog.findViewById(R.id.Txt_C_Dialog_fat_num);
        pieChart = (PieChart) dialog.findViewById(R.id.PieChart);
        final TextView TxtC_dialog_bookmark = (TextView) dialog.findViewById(R.id.TxtC_dialog_bookmark);
        final TextView TxtC_dialog_add = (TextView) dialog.findViewById(R.id.TxtC_dialog_add);
        TextView TxtC_dialog_close = (TextView) dialog.findViewById(R.id.TxtC_dialog_close);
        TextView TxtC_dialog_accept = (TextView) dialog.findViewById(R.id.TxtC_dialog_accept);

        TxtC_dialog_circle_1.setTypeface(Icon);
        TxtC_dialog_circle_2.setTypeface(Icon);
        TxtC_Dialog_circle_3.setTypeface(Icon);
        TxtC_dialog_circle_4.setTypeface(Icon);
        TxtC_dialog_txt_1.setTypeface(Yekan);
        TxtC_dialog_txt_2.setTypeface(Yekan);
        TxtC_Dialog_txt_3.setTypeface(Yekan);
        TxtC_dialog_txt_4.setTypeface(Yekan);
        TxtC_snack_circle_1.setTypeface(Icon);
        TxtC_snack_circle_2.setTypeface(Icon);
        TxtC_snack_circle_3.setTypeface(Icon);
        TxtC_snack_circle_4.setTypeface(Icon);
        TxtC_snack_txt_1.setTypeface(Icon);
        TxtC_snack_txt_2.setTypeface(Icon);
        TxtC_snack_txt_3.setTypeface(Icon);
        TxtC_snack_txt_4.setTypeface(Icon);
        TxtC_dialog_name.setTypeface(Yekan);
        TxtC_dialog_category.setTypeface(Yekan);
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

        Relative_c_dialog_1.startAnimation(Scale_in_C_1);
        Scale_in_C_2.setStartOffset(20L);
        Relative_c_dialog_2.startAnimation(Scale_in_C_2);
        Scale_in_C_2.setStartOffset(60L);
        Relative_c_dialog_3.startAnimation(Scale_in_C_3);
        Scale_in_C_3.setStartOffset(100L);
        Relative_c_dialog_4.startAnimation(Scale_in_C_4);
        Scale_in_C_4.setStartOffset(140L);

        // skip the meal selection and show the values directly
        if (calersi || cat == 37 || cat == 38) {
            Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
            Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
            Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
            LinearC_dialog.setVisibility(View.GONE);
            LinearC_dialog_2.setVisibility(View.VISIBLE);
            LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
        }

        TxtC_dialog_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db_custom.open();
                // A bookmarkOn value of 0 writes state 1 and shows the icon at full opacity; any
                // other value writes 0 and dims it to 0.3. my_id must parse as an int, or parseInt
                // throws before the database call.
                if (bookmarkOn == 0) {
                    db_custom.setbookmarkState(Integer.parseInt(my_id), 1, Food.get("name").toString());
                    TxtC_dialog_bookmark.setAlpha(1.0F);
                } else {
                    db_custom.setbookmarkState(Integer.parseInt(my_id), 0, Food.get("name").toString());
                    TxtC_dialog_bookmark.setAlpha(0.3F);
                }
                // The handle is opened and closed around each write, so no connection stays open
                // while the dialog is idle.
                db_custom.close();
            }
        });

        Relative_c_dialog_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each meal button hides the meal grid, shows the value fields and records its own
                // meal name; the snack sub-buttons are hidden again so they cannot be tapped
                // afterward.
                LinearC_dialog.setVisibility(View.INVISIBLE);
                LinearC_dialog_2.setVisibility(View.VISIBLE);
                LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
                meal = "\u0635\u0628\u062d\u0627\u0646\u0647";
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
                LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
                meal = "\u0646\u0627\u0647\u0627\u0631";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
            }
        });

        // snack: reveal the snack choices
        Relative_c_dialog_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation ImageButton_snack = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.image_button);
                Relative_c_dialog_3.startAnimation(ImageButton_snack);
                // In Ramadan mode only the second and fourth snack choices appear, staggered by
                // 100 ms and 200 ms; otherwise all three appear at 0, 100 and 200 ms. Each starts
                // at scale 0 so that animate() grows it to full size.
                if (ramadan) {
                    Relative_c_snack_dialog_2.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_4.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_2.setScaleX(0.0F);
                    Relative_c_snack_dialog_2.setScaleY(0.0F);
                    Relative_c_snack_dialog_2.animate().setStartDelay(100L).setDuration(300L).scaleX(1.0F).scaleY(1.0F);
                    Relative_c_snack_dialog_4.setScaleX(0.0F);
                    Relative_c_snack_dialog_4.setScaleY(0.0F);
                    Relative_c_snack_dialog_4.animate().setStartDelay(200L).setDuration(300L).scaleX(1.0F).scaleY(1.0F);
                    TxtC_Dialog_circle_3.setTextColor(getResources().getColor(R.color.egg_login_screen));
                    TxtC_Dialog_txt_3.setTextColor(getResources().getColor(R.color.Gray_7));
                } else {
                    Relative_c_snack_dialog_1.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_2.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_4.setVisibility(View.VISIBLE);
                    Relative_c_snack_dialog_1.setScaleX(0.0F);
                    Relative_c_snack_dialog_1.setScaleY(0.0F);
                    Relative_c_snack_dialog_1.animate().setStartDelay(0L).setDuration(300L).scaleX(1.0F).scaleY(1.0F);
                    Relative_c_snack_dialog_2.setScaleX(0.0F);
                    Relative_c_snack_dialog_2.setScaleY(0.0F);
                    Relative_c_snack_dialog_2.animate().setStartDelay(100L).setDuration(300L).scaleX(1.0F).scaleY(1.0F);
                    Relative_c_snack_dialog_4.setScaleX(0.0F);
                    Relative_c_snack_dialog_4.setScaleY(0.0F);
                    Relative_c_snack_dialog_4.animate().setStartDelay(200L).setDuration(300L).scaleX(1.0F).scaleY(1.0F);
                    TxtC_Dialog_circle_3.setTextColor(getResources().getColor(R.color.egg_login_screen));
                    TxtC_Dialog_txt_3.setTextColor(getResources().getColor(R.color.Gray_7));
                }
            }
        });

        Relative_c_dialog_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                LinearC_dialog_2.setVisibility(View.VISIBLE);
                LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
                meal = "\u0634\u0627\u0645";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
            }
        });

        Relative_c_snack_dialog_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                LinearC_dialog_2.setVisibility(View.VISIBLE);
                LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
                meal = "\u0645\u06cc\u0627\u0646 \u0648\u0639\u062f\u0647 \u0635\u0628\u062d";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
            }
        });

        Relative_c_snack_dialog_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                LinearC_dialog_2.setVisibility(View.VISIBLE);
                LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
                meal = "\u0645\u06cc\u0627\u0646 \u0648\u0639\u062f\u0647 \u0639\u0635\u0631";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
            }
        });

        Relative_c_snack_dialog_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearC_dialog.setVisibility(View.INVISIBLE);
                LinearC_dialog_2.setVisibility(View.VISIBLE);
                LinearC_dialog_2.startAnimation(Scale_in_C_linear_2);
                meal = "\u0645\u06cc\u0627\u0646 \u0648\u0639\u062f\u0647 \u0634\u0628";
                Relative_c_snack_dialog_1.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_2.setVisibility(View.INVISIBLE);
                Relative_c_snack_dialog_4.setVisibility(View.INVISIBLE);
            }
        });

        // Every manual entry is stored under this single fixed category, whichever meal was
        // chosen.
        category = "\u06a9\u0627\u0644\u0631\u06cc \u062f\u0633\u062a\u06cc";

        TxtC_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // For categories 13 and 17, closing the dialog sets soft input mode 5
                // (SOFT_INPUT_STATE_ALWAYS_VISIBLE) so the keyboard comes back for the activity's
                // own input.
                if (cat == 13 || cat == 17) {
                    getWindow().setSoftInputMode(5);
                }
            }
        });

        TxtC_dialog_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TxtC_dialog_add.startAnimation(ImageButton_add);
                Dialog_show_add(false, false);
            }
        });

        TxtC_dialog_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentShamsidate = PersianDate.getCurrentShamsidate();
                // A calersi entry is handed to add_calersi and skips the date check, the value
                // parsing and the log update below.
                if (calersi) {
                    add_calersi(my_id, my_name);
                    dialog.dismiss();
                    return;
                }
                // The compare is done on Shamsi date strings, so the list date and today match
                // only when both use the same format.
                if (Date.equalsIgnoreCase(currentShamsidate)) {
                    currentDate_add = true;
                } else {
                    currentDate_add = false;
                }
                // the day changed while the list was open
                if (currentDate && !currentDate_add) {
                    MyToast("\u062f\u0631 \u0647\u0646\u06af\u0627\u0645 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0646 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0633\u0627\u0639\u062a \u0627\u0632 12 \u06af\u0630\u0634\u062a\u060c \u0628\u0631\u0627\u06cc \u0648\u0631\u0648\u062f \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0631\u0648\u0632 \u062c\u062f\u06cc\u062f \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
                    dialog.dismiss();
                    finish();
                    return;
                }
                double energy = Double.valueOf(TxtC_dialog_energy_num.getText().toString());
                double protein = Double.valueOf(TxtC_dialog_protein_num.getText().toString());
                double carb = Double.valueOf(TxtC_dialog_carb_num.getText().toString());
                double fiber = Double.valueOf(TxtC_dialog_fiber_num.getText().toString());
                double fat = Double.valueOf(TxtC_dialog_fat_num.getText().toString());
                // An entry is rejected only when all five values are zero; a single non-zero field
                // is enough to save.
                if (energy == 0.0 && protein == 0.0 && carb == 0.0 && fiber == 0.0 && fat == 0.0) {
                    MyToast("\u062d\u062f\u0627\u0642\u0644 \u06cc\u06a9\u06cc \u0627\u0632 \u0645\u0642\u0627\u062f\u06cc\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f");
                } else {
                    // New totals are the old totals plus the entered values, rounded to one
                    // decimal. For example, 120.0 + 35.26 = 155.26, times 10 is 1552.6, which
                    // rounds to 1553, divided by 10 gives 155.3.
                    if (currentDate) {
                        // For today the final flag is always false.
                        Uplogs.UpdateLogs(db_main, db_logs, "energy",
                                "" + Math.round((old_energy + energy) * 10.0) / 10.0, app_version, true,
                                id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "protin",
                                "" + Math.round((old_protein + protein) * 10.0) / 10.0, app_version, true,
                                id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "carb",
                                "" + Math.round((old_carb + carb) * 10.0) / 10.0, app_version, true,
                                id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "fiber",
                                "" + Math.round((old_fiber + fiber) * 10.0) / 10.0, app_version, true,
                                id_edit, false);
                        Uplogs.UpdateLogs(db_main, db_logs, "fat",
                                "" + Math.round((fat + old_fat) * 10.0) / 10.0, app_version, true,
                                id_edit, false);
                    } else {
                        // For a past day the flag comes from that day's log: only "no" gives
                        // false, while "yes" or any other value gives true.
                        logs = db_logs.getLogsDetails(Date, Date);
                        String updateStatus = (String) logs.get("updateStatus");
                        if (updateStatus.equalsIgnoreCase("yes")) {
                            edit_status = true;
                        } else if (updateStatus.equalsIgnoreCase("no")) {
                            edit_status = false;
                        } else {
                            edit_status = true;
                        }
                        Uplogs.UpdateLogs(db_main, db_logs, "energy",
                                "" + Math.round((old_energy + energy) * 10.0) / 10.0, app_version, true,
                                id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "protin",
                                "" + Math.round((old_protein + protein) * 10.0) / 10.0, app_version, true,
                                id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "carb",
                                "" + Math.round((old_carb + carb) * 10.0) / 10.0, app_version, true,
                                id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "fiber",
                                "" + Math.round((old_fiber + fiber) * 10.0) / 10.0, app_version, true,
                                id_edit, edit_status);
                        Uplogs.UpdateLogs(db_main, db_logs, "fat",
                                "" + Math.round((fat + old_fat) * 10.0) / 10.0, app_version, true,
                                id_edit, edit_status);
                    }
                    // The stored row describes a portionless entry. gram is 0, the local unit
                    // fields are "-", and the per-unit nutrient fields are "1", so the *_sum
                    // fields carry the entered amounts directly. calori and energy_sum both hold
                    // the entered energy.
                    HashMap map = new HashMap<>();
                    map.put("name", "\u06a9\u0627\u0644\u0631\u06cc \u062f\u0633\u062a\u06cc");
                    map.put("add_date", Date);
                    map.put("gram", "0");
                    map.put("local_1", "-");
                    map.put("local_1_num", "-");
                    map.put("local_1_change", "-");
                    map.put("local_2", "-");
                    map.put("local_2_num", "-");
                    map.put("local_2_change", "-");
                    map.put("meal", meal);
                    map.put("is_custom", "");
                    map.put("category", category);
                    map.put("calori", "" + energy);
                    map.put("energy", "1");
                    map.put("protein", "1");
                    map.put("carb", "1");
                    map.put("fiber", "1");
                    map.put("fat", "1");
                    map.put("weight", "");
                    map.put("grains", "");
                    map.put("vegetables", "");
                    map.put("fruits", "");
                    map.put("dairy", "");
                    map.put("proteins", "");
                    map.put("energy_sum", "" + energy);
                    map.put("protein_sum", "" + protein);
                    map.put("fiber_sum", "" + fiber);
                    map.put("carb_sum", "" + carb);
                    map.put("fat_sum", "" + fat);
                    db_custom.open();
                    System.out.println(map);
                    // id_temp is advanced before the row is added, so its value counts the rows
                    // added during this session.
                    id_temp++;
                    db_custom.AddFood_log(map);
                    db_custom.close();
                    // updateDB runs after the handle is closed and before the dismiss, so the list
                    // refreshes with the new row already written.
                    updateDB();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Formats an amount for display. Whole numbers lose their decimal part, so 2.0 becomes "2" and
     * 0.0 becomes "0". Any fraction below one becomes a fixed word, and other fractions keep their
     * float text, so 1.5 becomes "1.5".
     */
    private String ConvertDecimalNum(Float f) {
        if (f.floatValue() % 1.0F == 0.0F) {
            return String.valueOf(Math.round(f.floatValue()));
        }
        // fractions below one are shown as "half"
        if (f < 1.0F) {
            return "\u0646\u0635\u0641";
        }
        return String.valueOf(f);
    }
}
