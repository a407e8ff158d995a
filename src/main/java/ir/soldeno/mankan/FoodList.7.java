package ir.soldeno.mankan;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.HashMap;

/**
 * Activity that logs food for a day. This file holds the manual-calorie dialog, where the user
 * types nutrient amounts directly instead of picking a listed food.
 */
public class FoodList extends AppCompatActivity {

    private Typeface Yekan;
    private Typeface Icon;
    private int id_temp;

    private int cat;
    private String my_id;
    private String my_name;

    private Dialog dialog;

    private String meal;

    private boolean edit_status;
    private String category;

    private String Date;

    private HashMap<String, Object> Food;

    private DBController db_logs;
    private DatabaseHandler_User db_main;
    private DatabaseHandler_Food_Custom db_custom;

    private UpdateLogsClass Uplogs = new UpdateLogsClass();

    private boolean calersi;

    private boolean currentDate = true;
    private boolean currentDate_add = true;
    private boolean ramadan = false;
    private HashMap<String, String> logs;

    private int gram;
    private float local_1 = 0.0F;
    private float local_2 = 0.0F;

    private float old_energy;
    private float old_protein;
    private float old_fiber;
    private float old_sfat;
    private float old_fat;
    private float old_sugar;
    private float old_unsfat;
    private float old_carb;
    private float old_salt;

    private double energy_G;
    private double protein_G;
    private double carb_G;
    private double fiber_G;
    private double fat_G;
    private double sugar_G;
    private double sfat_G;
    private double salt_G;
    private double unsfat_G;

    private double energy_L_1;
    private double protein_L_1;
    private double carb_L_1;
    private double fiber_L_1;
    private double fat_L_1;
    private double sugar_L_1;
    private double sfat_L_1;
    private double salt_L_1;
    private double unsfat_L_1;

    private double energy_L_2;
    private double protein_L_2;
    private double carb_L_2;
    private double fiber_L_2;
    private double fat_L_2;
    private double sugar_L_2;
    private double sfat_L_2;
    private double salt_L_2;
    private double unsfat_L_2;

    private int bookmarkOn = 0;

    private PieChart pieChart;
    private int id_edit;

    /**
     * Builds and shows the manual-entry dialog. The first panel chooses the meal and the second
     * takes the nutrient values. Accepting either adds a calersi entry or writes updated day
     * totals and a new "کالری دستی" log row.
     */
    public void dialog_manual_show() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim of 0.8 darkens most of the screen behind the transparent dialog window.
        dialog.getWindow().getAttributes().dimAmount = (float) 0.8;
        dialog.setContentView(R.layout.food_select_manual_dialog);

        AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation Anim_add = AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.image_button);
        AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation Anim_breakfast = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Anim_lunch = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Anim_dinner = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Anim_snack = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation Anim_meal = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        // Per-food amounts and per-unit values are zeroed on each opening. This keeps a previously
        // viewed food from leaking into the manual entry.
        gram = 0;
        local_2 = 0;
        local_1 = 0;
        unsfat_G = 0;
        sfat_G = 0;
        sugar_G = 0;
        salt_G = 0;
        fat_G = 0;
        fiber_G = 0;
        carb_G = 0;
        protein_G = 0;
        energy_G = 0;
        unsfat_L_1 = 0;
        sfat_L_1 = 0;
        sugar_L_1 = 0;
        salt_L_1 = 0;
        fat_L_1 = 0;
        fiber_L_1 = 0;
        carb_L_1 = 0;
        protein_L_1 = 0;
        energy_L_1 = 0;
        unsfat_L_2 = 0;
        sfat_L_2 = 0;
        sugar_L_2 = 0;
        salt_L_2 = 0;
        fat_L_2 = 0;
        fiber_L_2 = 0;
        carb_L_2 = 0;
        protein_L_2 = 0;
        energy_L_2 = 0;
        final RelativeLayout breakfast = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_1);
        final RelativeLayout lunch = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_2);
        final RelativeLayout dinner = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_3);
        final RelativeLayout snack = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_snack_1);
        final RelativeLayout snack2 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_snack_2);
        final RelativeLayout snack3 = (RelativeLayout) dialog.findViewById(R.id.Relative_c_Dialog_snack_3);

        final LinearLayout first_linear = dialog.findViewById(R.id.LinearC_Dialog_1);
        final LinearLayout second_linear = dialog.findViewById(R.id.LinearC_Dialog_2);

        final TextView MealText = dialog.findViewById(R.id.TxtC_Dialog_1);
        final TextView MealText2 = dialog.findViewById(R.id.TxtC_Dialog_2);
        final TextView MealText3 = dialog.findViewById(R.id.TxtC_Dialog_3);
        final TextView MealText4 = dialog.findViewById(R.id.TxtC_Dialog_snack_1);
        final TextView MealText5 = dialog.findViewById(R.id.TxtC_Dialog_snack_2);
        final TextView MealText6 = dialog.findViewById(R.id.TxtC_Dialog_snack_3);

        final TextView FoodName = dialog.findViewById(R.id.Txt_C_Dialog_name);
        final TextView Category = dialog.findViewById(R.id.Txt_C_Dialog_category);
        final TextView calori_text = dialog.findViewById(R.id.Txt_C_Dialog_energy);
        final EditText calori_text_num = dialog.findViewById(R.id.Txt_C_Dialog_energy_num);

        final TextView protein_text = dialog.findViewById(R.id.Txt_C_Dialog_protein);
        final EditText protein_text_num = dialog.findViewById(R.id.Txt_C_Dialog_protein_num);

        final TextView carb_text = dialog.findViewById(R.id.Txt_C_Dialog_carb);
        final EditText carb_text_num = dialog.findViewById(R.id.Txt_C_Dialog_carb_num);

        final TextView fiber_text = dialog.findViewById(R.id.Txt_C_Dialog_fiber);
        final EditText fiber_text_num = dialog.findViewById(R.id.Txt_C_Dialog_fiber_num);

        final TextView fat_text = dialog.findViewById(R.id.Txt_C_Dialog_fat);
        final EditText fat_text_num = dialog.findViewById(R.id.Txt_C_Dialog_fat_num);

        final TextView sugar_text = dialog.findViewById(R.id.Txt_C_Dialog_sugar);
        final EditText sugar_text_num = dialog.findViewById(R.id.Txt_C_Dialog_sugar_num);

        final TextView salt_text = dialog.findViewById(R.id.Txt_C_Dialog_salt);
        final EditText salt_text_num = dialog.findViewById(R.id.Txt_C_Dialog_salt_num);

        final TextView sfat_text = dialog.findViewById(R.id.Txt_C_Dialog_sfat);
        final EditText sfat_text_num = dialog.findViewById(R.id.Txt_C_Dialog_sfat_num);

        final TextView unsfat_text = dialog.findViewById(R.id.Txt_C_Dialog_unsfat);
        final EditText unsfat_text_num = dialog.findViewById(R.id.Txt_C_Dialog_unsfat_num);

        pieChart = dialog.findViewById(R.id.PieChart_dialog);

        TextView bookmark_txt = dialog.findViewById(R.id.TxtC_dialog_bookmark);
        TextView add_txt = dialog.findViewById(R.id.TxtC_dialog_add);
        TextView close_txt = dialog.findViewById(R.id.TxtC_dialog_close);
        TextView accept_txt = dialog.findViewById(R.id.TxtC_dialog_accept);

        MealText.setTypeface(Yekan);
        MealText2.setTypeface(Yekan);
        MealText3.setTypeface(Yekan);
        FoodName.setTypeface(Yekan);
        Category.setTypeface(Yekan);
        calori_text.setTypeface(Yekan);
        calori_text_num.setTypeface(Yekan);

        protein_text.setTypeface(Yekan);
        protein_text_num.setTypeface(Yekan);

        carb_text.setTypeface(Yekan);
        carb_text_num.setTypeface(Yekan);

        fiber_text.setTypeface(Yekan);
        fiber_text_num.setTypeface(Yekan);

        fat_text.setTypeface(Yekan);
        fat_text_num.setTypeface(Yekan);

        sugar_text.setTypeface(Yekan);
        sugar_text_num.setTypeface(Yekan);

        salt_text.setTypeface(Yekan);
        salt_text_num.setTypeface(Yekan);

        sfat_text.setTypeface(Yekan);
        sfat_text_num.setTypeface(Yekan);

        unsfat_text.setTypeface(Yekan);
        unsfat_text_num.setTypeface(Yekan);
        bookmark_txt.setTypeface(Icon);
        add_txt.setTypeface(Icon);
        close_txt.setTypeface(Icon);
        accept_txt.setTypeface(Icon);

        MealText4.setTypeface(Yekan);
        MealText5.setTypeface(Yekan);
        MealText6.setTypeface(Yekan);

        breakfast.startAnimation(Anim_breakfast);

        Anim_lunch.setStartOffset(20);
        lunch.startAnimation(Anim_lunch);
        Anim_lunch.setStartOffset(60);

        dinner.startAnimation(Anim_dinner);
        Anim_dinner.setStartOffset(100);

        snack.startAnimation(Anim_snack);
        snack2.startAnimation(Anim_snack);
        snack3.startAnimation(Anim_snack);
        Anim_snack.setStartOffset(100);

        // During Ramadan the first three meal labels are renamed and the morning snack tile is
        // hidden. Only the labels change; the click handlers below still set the regular meal
        // names.
        if (ramadan) {
            MealText.setText("سحری");
            MealText2.setText("افطاری");
            MealText3.setText("شام");
            snack.setVisibility(View.INVISIBLE);
        }
        // For calersi entries and categories 37 and 38, meal choice is skipped and the value panel
        // is shown at once.
        if (calersi || cat == 37 || cat == 38) {
            first_linear.setVisibility(View.GONE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
        }

        bookmark_txt.setOnClickListener(v -> {
            db_custom.open();
            // Which way the toggle goes depends on bookmarkOn as it stands. Full opacity marks the
            // bookmark as on and 0.3 marks it as off. my_id must parse as an integer, and Food
            // must contain "name".
            if (bookmarkOn == 0) {
                db_custom.setbookmarkState(Integer.parseInt(my_id), 1, Food.get("name").toString());
                bookmark_txt.setAlpha(1);
            } else {
                db_custom.setbookmarkState(Integer.parseInt(my_id), 0, Food.get("name").toString());
                bookmark_txt.setAlpha(0.3f);
            }
            db_custom.close();
        });

        // Each meal tile switches to the value panel and records its meal name. INVISIBLE keeps
        // the first panel's space in the layout, unlike the GONE used above.
        breakfast.setOnClickListener((View v) -> {
            first_linear.setVisibility(View.INVISIBLE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
            meal = "صبحانه";
        });

        lunch.setOnClickListener((View v) -> {
            first_linear.setVisibility(View.INVISIBLE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
            meal = "ناهار";
        });
        dinner.setOnClickListener((View v) -> {
            first_linear.setVisibility(View.INVISIBLE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
            meal = "شام";
        });

        snack.setOnClickListener((View v) -> {
            first_linear.setVisibility(View.INVISIBLE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
            meal = "میان وعده صبح";
        });

        snack2.setOnClickListener((View v) -> {
            first_linear.setVisibility(View.INVISIBLE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
            meal = "میان وعده عصر";
        });

        snack3.setOnClickListener((View v) -> {
            first_linear.setVisibility(View.INVISIBLE);
            second_linear.setVisibility(View.VISIBLE);
            second_linear.startAnimation(Anim_meal);
            meal = "میان وعده شب";
        });

        // Manual entries always use this fixed category, whichever meal is chosen.
        category = "کالری دستی";

        close_txt.setOnClickListener((View v) -> {
            dialog.dismiss();
            // Categories 13 and 17 bring the soft keyboard back when the dialog is closed.
            if (cat == 13 || cat == 17) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        add_txt.setOnClickListener((View v) -> {
            add_txt.startAnimation(Anim_add);
            Dialog_show_add(false, false);
        });

        accept_txt.setOnClickListener((View v) -> {
            String currentDateandTime = PersianDate.getCurrentShamsidate();

            // The calersi path skips both the date-rollover check and the field parsing below.
            // add_calersi does all of that work.
            if (calersi) {
                add_calersi(my_id, my_name);
                dialog.dismiss();
            } else {
                // Date is the day being edited. It is compared with the Shamsi date at the moment
                // of accepting, so a day rollover while the dialog is open is detected here.
                if (Date.equalsIgnoreCase(currentDateandTime)) {
                    currentDate_add = true;
                } else {
                    currentDate_add = false;
                }
                // the day must not have changed while entering today's data
                if (!currentDate || currentDate_add) {

                    double calori;
                    double protein;
                    double carb;
                    double fiber;
                    double fat;
                    double sugar;
                    double salt;
                    double sfat;
                    double unsfat;
                    String calori_val = calori_text_num.getText().toString();
                    String protein_val = protein_text_num.getText().toString();
                    String carb_val = carb_text_num.getText().toString();
                    String fiber_val = fiber_text_num.getText().toString();
                    String fat_val = fat_text_num.getText().toString();
                    String sugar_val = sugar_text_num.getText().toString();
                    String salt_val = salt_text_num.getText().toString();
                    String sfat_val = sfat_text_num.getText().toString();
                    String unsfat_val = unsfat_text_num.getText().toString();
                    if (calori_val.isEmpty()) {
                        calori = 0;
                    } else {
                        calori = Double.parseDouble(calori_val);
                    }
                    if (protein_val.isEmpty()) {
                        protein = 0;
                    } else {
                        protein = Double.parseDouble(protein_val);
                    }
                    if (carb_val.isEmpty()) {
                        carb = 0;
                    } else {
                        carb = Double.parseDouble(carb_val);
                    }
                    if (fiber_val.isEmpty()) {
                        fiber = 0;
                    } else {
                        fiber = Double.parseDouble(fiber_val);
                    }
                    if (fat_val.isEmpty()) {
                        fat = 0;
                    } else {
                        fat = Double.parseDouble(fat_val);
                    }
                    if (sugar_val.isEmpty()) {
                        sugar = 0;
                    } else {
                        sugar = Double.parseDouble(sugar_val);
                    }
                    if (salt_val.isEmpty()) {
                        salt = 0;
                    } else {
                        salt = Double.parseDouble(salt_val);
                    }
                    if (sfat_val.isEmpty()) {
                        sfat = 0;
                    } else {
                        sfat = Double.parseDouble(sfat_val);
                    }
                    if (unsfat_val.isEmpty()) {
                        unsfat = 0;
                    } else {
                        unsfat = Double.parseDouble(unsfat_val);
                    }

                    // Empty fields count as 0, so at least one field must hold a nonzero number. A
                    // negative value is nonzero and passes. Text that is not a number makes
                    // parseDouble throw before this check is reached.
                    if (calori == 0 && protein == 0 && carb == 0 && fiber == 0 && fat == 0 && sugar == 0 && salt == 0 && sfat == 0 && unsfat == 0) {
                        MyToast("حداقل یکی از مقادیر را وارد کنید");
                    } else {
                        if (currentDate) {
                            // Each stored value is a running day total: the old total plus the
                            // amount typed now, rounded to one decimal. For example, 120.25 + 35.3
                            // = 155.55, times 10 is 1555.5, which rounds to 1556, and divided by
                            // 10 gives "155.6". The float old_* values are widened to double
                            // before the sum.
                            Uplogs.UpdateLogs(db_main, db_logs, "energy", (Math.round((old_energy + calori) * 10)) / 10.0 + "", true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "protin", (Math.round((old_protein + protein) * 10)) / 10.0 + "", true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "carb", (Math.round((old_carb + carb) * 10)) / 10.0 + "", true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "fiber", (Math.round((old_fiber + fiber) * 10)) / 10.0 + "", true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "fat", (Math.round((old_fat + fat) * 10)) / 10.0 + "", true, id_edit, false);
                            // Salt, sugar, saturated and unsaturated fat are packed under the
                            // single "neck" key as "salt-sugar-sfat-unsfat". Whatever reads this
                            // splits on "-" by position, so the order must not change.
                            Uplogs.UpdateLogs(db_main, db_logs, "neck", (Math.round((old_salt + salt) * 10)) / 10.0 + "-" + (Math.round((old_sugar + sugar) * 10)) / 10.0 + "-" + (Math.round((old_sfat + sfat) * 10)) / 10.0 + "-" + (Math.round((old_unsfat + unsfat) * 10)) / 10.0, true, id_edit, false);
                        } else {
                            // This path is for a day other than today. That day's updateStatus
                            // decides the edit flag: "no" gives false, and "yes" or any other text
                            // gives true. A missing updateStatus makes temp null and the
                            // comparison throws.
                            logs = db_logs.getLogsDetails(Date, Date);
                            String temp = logs.get("updateStatus");
                            if (temp.equalsIgnoreCase("yes")) {
                                edit_status = true;
                            } else if (temp.equalsIgnoreCase("no")) {
                                edit_status = false;
                            } else {
                                edit_status = true;
                            }
                            Uplogs.UpdateLogs(db_main, db_logs, "energy", (Math.round((old_energy + calori) * 10)) / 10.0 + "", true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "protin", (Math.round((old_protein + protein) * 10)) / 10.0 + "", true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "carb", (Math.round((old_carb + carb) * 10)) / 10.0 + "", true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "fiber", (Math.round((old_fiber + fiber) * 10)) / 10.0 + "", true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "fat", (Math.round((fat + old_fat) * 10)) / 10.0 + "", true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "neck", (Math.round((old_salt + salt) * 10)) / 10.0 + "-" + (Math.round((old_sugar + sugar) * 10)) / 10.0 + "-" + (Math.round((old_sfat + sfat) * 10)) / 10.0 + "-" + (Math.round((old_unsfat + unsfat) * 10)) / 10.0, true, id_edit, edit_status);
                        }
                        // The log row stores what was entered. The per-100 nutrient fields are
                        // fixed at "1", and the *_sum fields carry the typed amounts. gram is "0"
                        // and the local unit fields are "-" because no portion unit applies.
                        HashMap<String, String> newItem = new HashMap<>();
                        newItem.put("name", "کالری دستی");
                        newItem.put("add_date", Date);
                        newItem.put("gram", "0");
                        newItem.put("local_1", "-");
                        newItem.put("local_1_num", "-");
                        newItem.put("local_1_change", "-");
                        newItem.put("local_2", "-");
                        newItem.put("local_2_num", "-");
                        newItem.put("local_2_change", "-");
                        // meal holds whichever meal button was last tapped. When the meal panel
                        // was skipped, it keeps the value set before this dialog opened.
                        newItem.put("meal", meal);
                        newItem.put("is_custom", "");
                        newItem.put("category", category);
                        newItem.put("calori", calori + "");
                        newItem.put("energy", "1");
                        newItem.put("protein", "1");
                        newItem.put("carb", "1");
                        newItem.put("fiber", "1");
                        newItem.put("fat", "1");
                        newItem.put("salt", "1");
                        newItem.put("sugar", "1");
                        newItem.put("sfat", "1");
                        newItem.put("unsfat", "1");
                        newItem.put("weight", "");
                        newItem.put("grains", "");
                        newItem.put("vegetables", "");
                        newItem.put("fruits", "");
                        newItem.put("dairy", "");
                        newItem.put("proteins", "");
                        newItem.put("energy_sum", calori + "");
                        newItem.put("protein_sum", protein + "");
                        newItem.put("fiber_sum", fiber + "");
                        newItem.put("carb_sum", carb + "");
                        newItem.put("fat_sum", fat + "");
                        newItem.put("salt_sum", salt + "");
                        newItem.put("sugar_sum", sugar + "");
                        newItem.put("sfat_sum", sfat + "");
                        newItem.put("unsfat_sum", unsfat + "");

                        db_custom.open();
                        // id_temp is advanced before the row is added, so it tracks the count of
                        // rows added in this session.
                        id_temp++;
                        db_custom.AddFood_log(newItem);
                        db_custom.close();
                        // updateDB runs only after the custom database is closed again, so the new
                        // row is already written when totals are refreshed.
                        updateDB();
                        dialog.dismiss();
                    }

                } else {
                    // The day changed while today's values were being entered. Nothing is saved,
                    // and the activity closes so that the next attempt starts on the new date.
                    MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                    dialog.dismiss();
                    finish();

                }
            }
        });
        dialog.show();


    }
    /**
     * Formats a portion count. Whole numbers lose the decimal (2.0 gives "2"). Any fraction below
     * 1, including 0.25 or a negative fraction, shows as "نصف". Other fractions are printed as
     * they are (1.5 gives "1.5").
     */
    private String ConvertDecimalNum(Float number) {
        String temp;
        // For a float, % 1 is 0 only for whole values, so Math.round cannot change them here.
        if (number % 1 == 0) {
            temp = String.valueOf(Math.round(number));
        } else if (number < 1) {
            temp = "نصف";
        } else {
            temp = String.valueOf(number);
        }

        return temp;
    }
}
