/*
 * Activity that shows foods with their use counts and lets the user log food, either through a
 * meal bottom sheet or through a manual sheet where nutrient amounts are typed or stepped.
 * TableOfUses loads rows from DatabaseHandler_Food_Custom into the list. dialog_manual_show wires
 * the manual sheet. On accept it adds the entered amounts to the old_* totals and writes them
 * through UpdateLogs. It then stores one food-log row with AddFood_log and calls updateDB. The
 * methods share the manual_*, old_*, date and meal fields, and they use the database handlers,
 * typefaces and sheet behaviors without null checks, so those must be assigned before any method
 * runs.
 */
package ir.soldeno.mankan.food;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Public_class.RepeatListener;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.HashMap;
import java.util.List;

/**
 * Every method below reads shared fields rather than parameters. For example, the accept handler
 * uses myDate, meal, currentDate and tomorrow as they stand when it is tapped, not as they were
 * when the sheet opened.
 */
public class FoodList extends AppCompatActivity {

    /**
     * List view that receives the SimpleAdapter built in TableOfUses; it keeps showing the last
     * list until TableOfUses runs again.
     */
    private ListView FoodList_2;
    /**
     * Overlay made visible at full alpha whenever the meal or manual sheet is expanded.
     */
    private FrameLayout FrameDarkBts;
    /**
     * Typeface for the plus, minus and action glyph views of the manual sheet; text views use
     * typeface_Medium instead.
     */
    private Typeface Icon;

    /**
     * Counter raised by one each time a manual entry is saved, just before AddFood_log.
     */
    private int id_temp;
    /**
     * myDate is compared with today's Shamsi date on accept and stored as add_date. meal and
     * category are stored with the saved row.
     */
    private String my_name, myDate, meal, category;
    /**
     * currentDate means the screen was opened for the current day. tomorrow sends accept to
     * add_calersi instead of the manual save path.
     */
    private boolean currentDate, currentDate_add, add_recipe, tomorrow, manual_add;
    /**
     * cat selects which table-of-uses query runs, with 33 choosing the _w variant. id_edit is
     * passed unchanged to every UpdateLogs call and defaults to 0.
     */
    private int manual_energy, id_edit = 0, cat;
    /**
     * Working values of the manual sheet, reset to 0 each time dialog_manual_show runs and
     * overwritten from the text fields on accept.
     */
    private double manual_sugar, manual_salt, manual_sfat, manual_unsfat, manual_fat, manual_carb, manual_pro, manual_fiber;

    /**
     * Behavior of the meal sheet, expanded by dialog_meal_show when add_recipe is false.
     */
    private BottomSheetBehavior<View> bottomSheetAddMeal;
    /**
     * Behavior of the manual sheet; it is expanded on open and hidden by close, by a successful
     * save, by the date-change path and by the tomorrow path.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior_manual;
    /**
     * Last flag passed to UpdateLogs on the non-current-day path; it is true unless the stored
     * updateStatus equals no.
     */
    private boolean edit_status = false;
    /**
     * Log details for myDate, read on accept only when currentDate is false.
     */
    private HashMap<String, String> logs;
    /**
     * Existing totals that manual amounts are added to before each UpdateLogs write. The fields
     * after unsfat get no manual addition and are written back as they are.
     */
    private float old_energy, old_carb, old_protein, old_fiber, old_fat, old_salt, old_sugar, old_sfat, old_unsfat, old_chol, old_pot, old_vit_a, old_vit_c, old_calc, old_iron, old_zinc,
            old_vit_d, old_vit_b6, old_vit_b9, old_vit_b12, old_unsfat_acid, old_magnes, old_phospho;

    /**
     * Rows bound to the list. Each map needs "name" and "uses" keys for the adapter columns.
     */
    private List<HashMap<String, Object>> food_List;
    /**
     * Custom food database, opened and closed around each use instead of being held open.
     */
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_User db_main;
    private DBController db_logs;
    private Typeface typeface_Medium;
    /**
     * Helper that writes each totals key through db_main and db_logs.
     */
    private UpdateLogsClass Uplogs;
    /**
     * Passed with my_name to add_calersi when tomorrow is set.
     */
    private String my_id;

    /**
     * Opens db_custom, picks one of two queries by cat, binds the rows to FoodList_2 and closes
     * the database. The list is fully built before the close, so the adapter does not need the
     * connection.
     */
    public void TableOfUses()
    {
        db_custom.open();
        // Any cat other than 33 takes the plain getTableOfUses query.
        if (cat == 33)
        {
            food_List = db_custom.getTableOfUses_w();
        }
        else
        {
            food_List = db_custom.getTableOfUses();
        }

        // Pairs by index with the view ids below: the "name" value goes to list_item_text_food and
        // the "uses" value goes to list_item_text_icon1_food.
        String[] from_2 = {"name", "uses"};
        int[] to_2 = {R.id.list_item_text_food, R.id.list_item_text_icon1_food};

        SimpleAdapter adapter_3 = new SimpleAdapter(FoodList.this, food_List, R.layout.source_food_list, from_2, to_2)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is; only a missing row is inflated from the same
                // layout the adapter was given.
                if (convertView == null){
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.source_food_list, null);
                }

                // Styling is reapplied on every call because a recycled row may come from any
                // earlier position.
                TextView Txt_name1 = convertView.findViewById(R.id.list_item_text_food);
                Txt_name1.setTypeface(typeface_Medium);

                TextView Txt_name2 = convertView.findViewById(R.id.list_item_text_icon1_food);
                Txt_name2.setTypeface(typeface_Medium);
                Txt_name2.setTextSize(15);
                Txt_name2.setTextColor(getResources().getColor(R.color.Gray_5));

                LinearLayout Linear_back = convertView.findViewById(R.id.Linear_back_food_list);
                // Passing the prepared convertView lets SimpleAdapter reuse it and bind the text
                // for this position into the views styled above.
                return super.getView(position, convertView, parent);
            }
        };

        FoodList_2.setAdapter(adapter_3);
        // Closing here is valid because food_List already holds every row the adapter will show.
        db_custom.close();
    }

    /**
     * With add_recipe set, the meal sheet is skipped: meal is fixed to one label and loadBts runs
     * directly. Otherwise the meal sheet is prepared by StartMealBts, then shown over the overlay.
     */
    public void dialog_meal_show()
    {
        if (add_recipe)
        {
            // Fixed meal label used whenever add_recipe is set, so no meal choice is offered.
            meal = "صبحانه";
            loadBts();
        }
        else
        {
            // StartMealBts runs before the expand, so the sheet's content is set before it becomes
            // visible.
            StartMealBts();
            FrameDarkBts.setVisibility(View.VISIBLE);
            FrameDarkBts.setAlpha(1);
            bottomSheetAddMeal.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Looks up the manual sheet's views, styles them, expands the sheet, resets the manual_*
     * values to 0 and attaches a plus and minus stepper to each nutrient. The accept handler reads
     * every field back and saves the entry.
     */
    public void dialog_manual_show()
    {
        TextView Txt_name_top = findViewById(R.id.Txt_name_top_manual_bts);
        TextView Txt_energy_top = findViewById(R.id.Txt_energy_top_manual_bts);
        TextView Txt_energy_top_unit = findViewById(R.id.Txt_energy_top_unit_manual_bts);
        TextView Txt_title_energy = findViewById(R.id.Txt_title_energy);
        TextView Txt_plus_energy = findViewById(R.id.Txt_plus_energy);
        TextView Txt_menha_energy = findViewById(R.id.Txt_menha_energy);
        EditText Txt_Edittext_energy = findViewById(R.id.Txt_Edittext_energy);
        TextView Txt_title_name = findViewById(R.id.Txt_title_name);
        TextView Txt_Edittext_name = findViewById(R.id.Txt_Edittext_name);
        TextView Txt_title_carb = findViewById(R.id.Txt_title_carb);
        TextView Txt_plus_carb = findViewById(R.id.Txt_plus_carb);
        TextView Txt_menha_carb = findViewById(R.id.Txt_menha_carb);
        EditText Txt_Edittext_carb = findViewById(R.id.Txt_Edittext_carb);
        TextView Txt_title_pro = findViewById(R.id.Txt_title_pro);
        TextView Txt_plus_pro = findViewById(R.id.Txt_plus_pro);
        TextView Txt_menha_pro = findViewById(R.id.Txt_menha_pro);
        EditText Txt_Edittext_pro = findViewById(R.id.Txt_Edittext_pro);
        TextView Txt_title_fat = findViewById(R.id.Txt_title_fat);
        TextView Txt_plus_fat = findViewById(R.id.Txt_plus_fat);
        TextView Txt_menha_fat = findViewById(R.id.Txt_menha_fat);
        EditText Txt_Edittext_fat = findViewById(R.id.Txt_Edittext_fat);
        TextView Txt_title_fiber = findViewById(R.id.Txt_title_fiber);
        TextView Txt_plus_fiber = findViewById(R.id.Txt_plus_fiber);
        TextView Txt_menha_fiber = findViewById(R.id.Txt_menha_fiber);
        EditText Txt_Edittext_fiber = findViewById(R.id.Txt_Edittext_fiber);
        TextView Txt_title_sugar = findViewById(R.id.Txt_title_sugar);
        TextView Txt_plus_sugar = findViewById(R.id.Txt_plus_sugar);
        TextView Txt_menha_sugar = findViewById(R.id.Txt_menha_sugar);
        EditText Txt_Edittext_sugar = findViewById(R.id.Txt_Edittext_sugar);
        TextView Txt_title_salt = findViewById(R.id.Txt_title_salt);
        TextView Txt_plus_salt = findViewById(R.id.Txt_plus_salt);
        TextView Txt_menha_salt = findViewById(R.id.Txt_menha_salt);
        EditText Txt_Edittext_salt = findViewById(R.id.Txt_Edittext_salt);
        TextView Txt_title_sfat = findViewById(R.id.Txt_title_sfat);
        TextView Txt_plus_sfat = findViewById(R.id.Txt_plus_sfat);
        TextView Txt_menha_sfat = findViewById(R.id.Txt_menha_sfat);
        EditText Txt_Edittext_sfat = findViewById(R.id.Txt_Edittext_sfat);
        TextView Txt_title_unsfat = findViewById(R.id.Txt_title_unsfat);
        TextView Txt_plus_unsfat = findViewById(R.id.Txt_plus_unsfat);
        TextView Txt_menha_unsfat = findViewById(R.id.Txt_menha_unsfat);
        EditText Txt_Edittext_unsfat = findViewById(R.id.Txt_Edittext_unsfat);
        TextView Txt_bookmark = findViewById(R.id.TxtC_bookmark_manual_bts);
        TextView Txt_add = findViewById(R.id.TxtC_add_manual_bts);
        TextView Txt_report = findViewById(R.id.TxtC_report_manual_bts);
        TextView Txt_close = findViewById(R.id.TxtC_close_manual_bts);
        TextView Txt_accept = findViewById(R.id.TxtC_accept_manual_bts);

        Txt_name_top.setTypeface(typeface_Medium);
        Txt_energy_top.setTypeface(typeface_Medium);
        Txt_energy_top_unit.setTypeface(typeface_Medium);
        Txt_title_energy.setTypeface(typeface_Medium);
        Txt_plus_energy.setTypeface(Icon);
        Txt_menha_energy.setTypeface(Icon);
        Txt_Edittext_energy.setTypeface(typeface_Medium);
        Txt_title_name.setTypeface(typeface_Medium);
        Txt_Edittext_name.setTypeface(typeface_Medium);
        Txt_title_carb.setTypeface(typeface_Medium);
        Txt_plus_carb.setTypeface(Icon);
        Txt_menha_carb.setTypeface(Icon);
        Txt_Edittext_carb.setTypeface(typeface_Medium);
        Txt_title_pro.setTypeface(typeface_Medium);
        Txt_plus_pro.setTypeface(Icon);
        Txt_menha_pro.setTypeface(Icon);
        Txt_Edittext_pro.setTypeface(typeface_Medium);
        Txt_title_fat.setTypeface(typeface_Medium);
        Txt_plus_fat.setTypeface(Icon);
        Txt_menha_fat.setTypeface(Icon);
        Txt_Edittext_fat.setTypeface(typeface_Medium);
        Txt_title_fiber.setTypeface(typeface_Medium);
        Txt_plus_fiber.setTypeface(Icon);
        Txt_menha_fiber.setTypeface(Icon);
        Txt_Edittext_fiber.setTypeface(typeface_Medium);
        Txt_title_sugar.setTypeface(typeface_Medium);
        Txt_plus_sugar.setTypeface(Icon);
        Txt_menha_sugar.setTypeface(Icon);
        Txt_Edittext_sugar.setTypeface(typeface_Medium);
        Txt_title_salt.setTypeface(typeface_Medium);
        Txt_plus_salt.setTypeface(Icon);
        Txt_menha_salt.setTypeface(Icon);
        Txt_Edittext_salt.setTypeface(typeface_Medium);
        Txt_title_sfat.setTypeface(typeface_Medium);
        Txt_plus_sfat.setTypeface(Icon);
        Txt_menha_sfat.setTypeface(Icon);
        Txt_Edittext_sfat.setTypeface(typeface_Medium);
        Txt_title_unsfat.setTypeface(typeface_Medium);
        Txt_plus_unsfat.setTypeface(Icon);
        Txt_menha_unsfat.setTypeface(Icon);
        Txt_Edittext_unsfat.setTypeface(typeface_Medium);
        Txt_bookmark.setTypeface(Icon);
        Txt_add.setTypeface(Icon);
        Txt_report.setTypeface(Icon);
        Txt_close.setTypeface(Icon);
        Txt_accept.setTypeface(Icon);

        // The sheet is expanded before the values are reset. Nothing is drawn from manual_* until
        // a listener fires, so this order has no effect on what is shown.
        bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_EXPANDED);
        FrameDarkBts.setAlpha(1);
        FrameDarkBts.setVisibility(View.VISIBLE);
        // Fixed category label that is stored as "category" in the saved row.
        category = "کالری دستی";
        manual_add = false;

        // Reset on every open, so steppers start from 0 even if the previous entry left other
        // values.
        manual_energy = 0;
        manual_unsfat = 0;
        manual_sfat = 0;
        manual_salt = 0;
        manual_sugar = 0;
        manual_fiber = 0;
        manual_fat = 0;
        manual_pro = 0;
        manual_carb = 0;

        // Plus views start Anim1 and minus views start Anim2, each loaded from the same resource.
        Animation Anim1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation Anim2 = AnimationUtils.loadAnimation(this, R.anim.image_button);

        // Only the energy field has a watcher, so typed energy is mirrored to the top label while
        // typing. Other nutrients are read only on accept.
        Txt_Edittext_energy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text leaves manual_energy and the top label at their last value, so
                // clearing the field does not reset the counter.
                if (!Txt_Edittext_energy.getText().toString().equalsIgnoreCase("")) {
                    manual_energy = Integer.parseInt(Txt_Edittext_energy.getText().toString());
                    Txt_energy_top.setText(String.valueOf(manual_energy));
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Each step adds 1 and writes the field and the top label. Setting the field also fires
        // the watcher above, which parses the same number back, so manual_energy stays consistent.
        Txt_plus_energy.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_energy.startAnimation(Anim1);
                Txt_Edittext_energy.startAnimation(Anim1);
                manual_energy = manual_energy + 1;
                Txt_Edittext_energy.setText(String.valueOf(manual_energy));
                Txt_energy_top.setText(String.valueOf(manual_energy));
            }
        }));

        // The decrement stops at zero: with manual_energy 0 a tap keeps 0 and still rewrites the
        // field.
        Txt_menha_energy.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_energy.startAnimation(Anim2);
                Txt_Edittext_energy.startAnimation(Anim2);
                if (manual_energy > 0) {
                    manual_energy = manual_energy - 1;
                }
                Txt_Edittext_energy.setText(String.valueOf(manual_energy));
                Txt_energy_top.setText(String.valueOf(manual_energy));
            }
        }));

        // Nutrient steppers keep manual_* as double, so String.valueOf writes forms like "1.0" and
        // "2.0". On accept, Double.parseDouble reads that text back.
        Txt_plus_carb.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_carb.startAnimation(Anim1);
                Txt_Edittext_carb.startAnimation(Anim1);
                manual_carb = manual_carb + 1;
                Txt_Edittext_carb.setText(String.valueOf(manual_carb));
            }
        }));

        // The floor is zero as with energy. Since steps start at 0 and move by 1, the values stay
        // whole numbers.
        Txt_menha_carb.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_carb.startAnimation(Anim2);
                Txt_Edittext_carb.startAnimation(Anim2);
                if (manual_carb > 0) {
                    manual_carb = manual_carb - 1;
                }
                Txt_Edittext_carb.setText(String.valueOf(manual_carb));
            }
        }));

        Txt_plus_pro.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_pro.startAnimation(Anim1);
                Txt_Edittext_pro.startAnimation(Anim1);
                manual_pro = manual_pro + 1;
                Txt_Edittext_pro.setText(String.valueOf(manual_pro));
            }
        }));

        Txt_menha_pro.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_pro.startAnimation(Anim2);
                Txt_Edittext_pro.startAnimation(Anim2);
                if (manual_pro > 0) {
                    manual_pro = manual_pro - 1;
                }
                Txt_Edittext_pro.setText(String.valueOf(manual_pro));
            }
        }));

        Txt_plus_fat.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_fat.startAnimation(Anim1);
                Txt_Edittext_fat.startAnimation(Anim1);
                manual_fat = manual_fat + 1;
                Txt_Edittext_fat.setText(String.valueOf(manual_fat));
            }
        }));

        Txt_menha_fat.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_fat.startAnimation(Anim2);
                Txt_Edittext_fat.startAnimation(Anim2);
                if (manual_fat > 0) {
                    manual_fat = manual_fat - 1;
                }
                Txt_Edittext_fat.setText(String.valueOf(manual_fat));
            }
        }));

        Txt_plus_fiber.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_fiber.startAnimation(Anim1);
                Txt_Edittext_fiber.startAnimation(Anim1);
                manual_fiber = manual_fiber + 1;
                Txt_Edittext_fiber.setText(String.valueOf(manual_fiber));
            }
        }));

        Txt_menha_fiber.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_fiber.startAnimation(Anim2);
                Txt_Edittext_fiber.startAnimation(Anim2);
                if (manual_fiber > 0) {
                    manual_fiber = manual_fiber - 1;
                }
                Txt_Edittext_fiber.setText(String.valueOf(manual_fiber));
            }
        }));

        Txt_plus_sugar.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_sugar.startAnimation(Anim1);
                Txt_Edittext_sugar.startAnimation(Anim1);
                manual_sugar = manual_sugar + 1;
                Txt_Edittext_sugar.setText(String.valueOf(manual_sugar));
            }
        }));

        Txt_menha_sugar.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_sugar.startAnimation(Anim2);
                Txt_Edittext_sugar.startAnimation(Anim2);
                if (manual_sugar > 0) {
                    manual_sugar = manual_sugar - 1;
                }
                Txt_Edittext_sugar.setText(String.valueOf(manual_sugar));
            }
        }));

        Txt_plus_salt.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_salt.startAnimation(Anim1);
                Txt_Edittext_salt.startAnimation(Anim1);
                manual_salt = manual_salt + 1;
                Txt_Edittext_salt.setText(String.valueOf(manual_salt));
            }
        }));

        Txt_menha_salt.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_salt.startAnimation(Anim2);
                Txt_Edittext_salt.startAnimation(Anim2);
                if (manual_salt > 0) {
                    manual_salt = manual_salt - 1;
                }
                Txt_Edittext_salt.setText(String.valueOf(manual_salt));
            }
        }));

        Txt_plus_sfat.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_sfat.startAnimation(Anim1);
                Txt_Edittext_sfat.startAnimation(Anim1);
                manual_sfat = manual_sfat + 1;
                Txt_Edittext_sfat.setText(String.valueOf(manual_sfat));
            }
        }));

        Txt_menha_sfat.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_sfat.startAnimation(Anim2);
                Txt_Edittext_sfat.startAnimation(Anim2);
                if (manual_sfat > 0) {
                    manual_sfat = manual_sfat - 1;
                }
                Txt_Edittext_sfat.setText(String.valueOf(manual_sfat));
            }
        }));

        Txt_plus_unsfat.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_plus_unsfat.startAnimation(Anim1);
                Txt_Edittext_unsfat.startAnimation(Anim1);
                manual_unsfat = manual_unsfat + 1;
                Txt_Edittext_unsfat.setText(String.valueOf(manual_unsfat));
            }
        }));

        Txt_menha_unsfat.setOnTouchListener(new RepeatListener(200, 100, new View.OnClickListener() {
            public void onClick(View v) {
                Txt_menha_unsfat.startAnimation(Anim2);
                Txt_Edittext_unsfat.startAnimation(Anim2);
                if (manual_unsfat > 0) {
                    manual_unsfat = manual_unsfat - 1;
                }
                Txt_Edittext_unsfat.setText(String.valueOf(manual_unsfat));
            }
        }));

        // Close only hides the sheet. The overlay is not hidden here, and the typed values are not
        // saved.
        Txt_close.setOnClickListener(v -> bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_HIDDEN));

        // Saves the entry unless the day changed or every field is empty or zero. After a save it
        // writes the updated totals, stores the food-log row and hides the sheet.
        Txt_accept.setOnClickListener(v -> {
            // Today's Shamsi date, read at tap time rather than when the sheet opened, so a date
            // change while the sheet is open is detected.
            String Current_date = PersianDate.getCurrentShamsidate();
            // The tomorrow path delegates entirely to add_calersi and skips the field parsing, the
            // zero check and the log writes below.
            if (tomorrow)
            {
                add_calersi(my_id, my_name);
                bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            else
            {
                // Example: if myDate is the date the screen opened with, and the current Shamsi
                // date has moved on since, currentDate_add becomes false.
                currentDate_add = myDate.equalsIgnoreCase(Current_date);
                // An entry begun for the current day cannot be saved once the date has moved on.
                // The screen is closed instead, so the user reopens it for the new day.
                if (currentDate && !currentDate_add) {
                    MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                    bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_HIDDEN);
                    finish();
                } else {
                    // Field text is reread here, so typed values override whatever the steppers
                    // left in manual_*.
                    String my_name2 = Txt_Edittext_name.getText().toString();
                    String my_energy2 = Txt_Edittext_energy.getText().toString();
                    String my_pro = Txt_Edittext_pro.getText().toString();
                    String my_carb = Txt_Edittext_carb.getText().toString();
                    String my_fiber = Txt_Edittext_fiber.getText().toString();
                    String my_fat = Txt_Edittext_fat.getText().toString();
                    String my_sugar = Txt_Edittext_sugar.getText().toString();
                    String my_salt = Txt_Edittext_salt.getText().toString();
                    String my_sfat = Txt_Edittext_sfat.getText().toString();
                    String my_unsfat = Txt_Edittext_unsfat.getText().toString();

                    // An empty field counts as 0, for energy and for each nutrient below.
                    if (my_energy2.isEmpty()) {
                        manual_energy = 0;
                    } else {
                        manual_energy = Integer.parseInt(my_energy2);
                    }

                    if (my_pro.isEmpty()) {
                        manual_pro = 0;
                    } else {
                        manual_pro = Double.parseDouble(my_pro);
                    }

                    if (my_carb.isEmpty()) {
                        manual_carb = 0;
                    } else {
                        manual_carb = Double.parseDouble(my_carb);
                    }

                    if (my_fiber.isEmpty()) {
                        manual_fiber = 0;
                    } else {
                        manual_fiber = Double.parseDouble(my_fiber);
                    }

                    if (my_fat.isEmpty()) {
                        manual_fat = 0;
                    } else {
                        manual_fat = Double.parseDouble(my_fat);
                    }

                    if (my_sugar.isEmpty()) {
                        manual_sugar = 0;
                    } else {
                        manual_sugar = Double.parseDouble(my_sugar);
                    }

                    if (my_salt.isEmpty()) {
                        manual_salt = 0;
                    } else {
                        manual_salt = Double.parseDouble(my_salt);
                    }

                    if (my_sfat.isEmpty()) {
                        manual_sfat = 0;
                    } else {
                        manual_sfat = Double.parseDouble(my_sfat);
                    }

                    if (my_unsfat.isEmpty()) {
                        manual_unsfat = 0;
                    } else {
                        manual_unsfat = Double.parseDouble(my_unsfat);
                    }

                    // Nothing is saved when all nine values are zero. The toast shows and the
                    // sheet stays open for correction.
                    if (manual_energy == 0 && manual_pro == 0 && manual_carb == 0 && manual_fiber == 0 && manual_fat == 0 && manual_sugar == 0 && manual_salt == 0 && manual_sfat == 0 && manual_unsfat == 0) {
                        MyToast("حداقل یکی از مقادیر را وارد کنید");
                    } else {
                        // Both branches write the same keys and values and differ only in the last
                        // UpdateLogs flag: false for the current day, edit_status otherwise.
                        if (currentDate)
                        {
                            // Each total is rounded to one decimal. Example: manual_carb 12 plus
                            // old_carb 3.46 gives 15.46, times 10 is 154.6, which rounds to 155,
                            // and 155 / 10.0 is 15.5. Whole results still print with a decimal, as
                            // in "250.0".
                            Uplogs.UpdateLogs(db_main, db_logs, "energy", "" + Math.round((((manual_energy) + old_energy) * 10.0)) / 10.0, true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "protin", "" + Math.round((((manual_pro) + old_protein) * 10.0)) / 10.0, true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "carb", "" + Math.round((((manual_carb) + old_carb) * 10.0)) / 10.0, true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "fiber", "" + Math.round((((manual_fiber) + old_fiber) * 10.0)) / 10.0, true, id_edit, false);
                            Uplogs.UpdateLogs(db_main, db_logs, "fat", "" + Math.round((((manual_fat) + old_fat) * 10.0)) / 10.0, true, id_edit, false);
                            // One dash-joined string of 18 totals in a fixed order: salt, sugar,
                            // sfat, unsfat, chol, pot, vit_a, vit_c, calc, iron, vit_d, vit_b6,
                            // vit_b9, vit_b12, unsfat_acid, zinc, magnes, phospho. Only the first
                            // four take manual amounts; the rest add 0 and rewrite the old totals.
                            // Changing this order shifts the position of every later value.
                            Uplogs.UpdateLogs(db_main, db_logs, "neck", "" +
                                    Math.round((((manual_salt) + old_salt) * 10.0)) / 10.0 + "-" +
                                    Math.round((((manual_sugar) + old_sugar) * 10.0)) / 10.0 + "-" +
                                    Math.round((((manual_sfat) + old_sfat) * 10.0)) / 10.0 + "-" +
                                    Math.round((((manual_unsfat) + old_unsfat) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_chol) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_pot) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_a) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_c) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_calc) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_iron) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_d) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_b6) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_b9) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_b12) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_unsfat_acid) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_zinc) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_magnes) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_phospho) * 10.0)) / 10.0 + ""
                                    , true, id_edit, false);
                        }
                        else
                        {
                            // The stored status for myDate chooses the flag: "yes" gives true,
                            // "no" gives false, and any other value gives true.
                            logs = db_logs.getLogsDetails(myDate, myDate);
                            String updateStatus = logs.get("updateStatus");
                            if (updateStatus.equalsIgnoreCase("yes"))
                                edit_status = true;
                            else if (updateStatus.equalsIgnoreCase("no"))
                                edit_status = false;
                            else
                                edit_status = true;
                            // These are the same six writes as the current-day branch, passing
                            // edit_status as the last argument.
                            Uplogs.UpdateLogs(db_main, db_logs, "energy", "" + Math.round((((manual_energy) + old_energy) * 10.0)) / 10.0, true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "protin", "" + Math.round((((manual_pro) + old_protein) * 10.0)) / 10.0, true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "carb", "" + Math.round((((manual_carb) + old_carb) * 10.0)) / 10.0, true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "fiber", "" + Math.round((((manual_fiber) + old_fiber) * 10.0)) / 10.0, true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "fat", "" + Math.round((((manual_fat) + old_fat) * 10.0)) / 10.0, true, id_edit, edit_status);
                            Uplogs.UpdateLogs(db_main, db_logs, "neck", "" +
                                    Math.round((((manual_salt) + old_salt) * 10.0)) / 10.0 + "-" +
                                    Math.round((((manual_sugar) + old_sugar) * 10.0)) / 10.0 + "-" +
                                    Math.round((((manual_sfat) + old_sfat) * 10.0)) / 10.0 + "-" +
                                    Math.round((((manual_unsfat) + old_unsfat) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_chol) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_pot) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_a) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_c) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_calc) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_iron) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_d) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_b6) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_b9) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_vit_b12) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_unsfat_acid) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_zinc) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_magnes) * 10.0)) / 10.0 + "-" +
                                    Math.round((((0) + old_phospho) * 10.0)) / 10.0 + ""
                                    , true, id_edit, edit_status);
                        }

                        // Builds the row for AddFood_log. The typed name gets a suffix label, and
                        // the actual amounts go only into the *_sum keys.
                        HashMap<String,String> map = new HashMap<>();
                        map.put("name" , my_name2 + " (کالری دستی)");
                        map.put("add_date" , myDate);
                        // A manual entry has no portion, so gram is "0" and the local_1 and
                        // local_2 portion fields hold "-".
                        map.put("gram" , "0");
                        map.put("local_1" , "-");
                        map.put("local_1_num" , "-");
                        map.put("local_1_change" , "-");
                        map.put("local_2" , "-");
                        map.put("local_2_num" , "-");
                        map.put("local_2_change" , "-");
                        map.put("meal" , meal);
                        map.put("is_custom" , "");
                        map.put("category" , category);
                        map.put("calori" , "" + manual_energy);
                        // Per-unit factors are all "1", while the matching *_sum entries carry the
                        // entered amounts. For example, protein is "1" and protein_sum is "12.0".
                        map.put("energy" , "1");
                        map.put("protein" , "1");
                        map.put("carb" , "1");
                        map.put("fiber" , "1");
                        map.put("fat" , "1");
                        map.put("salt" , "1");
                        map.put("sugar" , "1");
                        map.put("sfat" , "1");
                        map.put("unsfat" , "1");
                        map.put("weight" , "");
                        map.put("grains" , "");
                        map.put("vegetables" , "");
                        map.put("fruits" , "");
                        map.put("dairy" , "");
                        map.put("proteins" , "");
                        // Energy is stored as an int string such as "250". The nutrient sums are
                        // double strings such as "12.0".
                        map.put("energy_sum" , "" + manual_energy);
                        map.put("protein_sum" , "" + manual_pro);
                        map.put("fiber_sum" , "" + manual_fiber);
                        map.put("carb_sum" , "" + manual_carb);
                        map.put("fat_sum" , "" + manual_fat);
                        map.put("salt_sum" , "" + manual_salt);
                        map.put("sugar_sum" , "" + manual_sugar);
                        map.put("sfat_sum" , "" + manual_sfat);
                        map.put("unsfat_sum" , "" + manual_unsfat);
                        map.put("chol" , "1");
                        map.put("pot" , "1");
                        map.put("vit_a" , "1");
                        map.put("vit_c" , "1");
                        map.put("calc" , "1");
                        map.put("iron" , "1");
                        map.put("vit_d" , "1");
                        map.put("vit_b6" , "1");
                        map.put("vit_b9" , "1");
                        map.put("vit_b12" , "1");
                        map.put("unsfat_acid" , "1");
                        map.put("zinc" , "1");
                        map.put("magnes" , "1");
                        map.put("phospho" , "1");
                        // Nutrients the manual sheet cannot enter are saved with zero sums.
                        map.put("chol_sum" , "0");
                        map.put("pot_sum" , "0");
                        map.put("vit_a_sum" , "0");
                        map.put("vit_c_sum" , "0");
                        map.put("calc_sum" , "0");
                        map.put("iron_sum" , "0");
                        map.put("vit_d_sum" , "0");
                        map.put("vit_b6_sum" , "0");
                        map.put("vit_b9_sum" , "0");
                        map.put("vit_b12_sum" , "0");
                        map.put("unsfat_acid_sum" , "0");
                        map.put("zinc_sum" , "0");
                        map.put("magnes_sum" , "0");
                        map.put("phospho_sum" , "0");
                        map.put("fw_id" , "0");

                        // db_custom is opened only for this insert and closed right after,
                        // matching TableOfUses.
                        db_custom.open();
                        id_temp +=1;
                        db_custom.AddFood_log(map);
                        db_custom.close();

                        // updateDB runs after the row is stored and the database is closed.
                        updateDB();

                        // The sheet is hidden only after a save. The zero-value path above leaves
                        // it open.
                        bottomSheetBehavior_manual.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                }
            }
        });
    }

    /**
     * Formats an amount for display: whole numbers without a decimal, fractions below 1 as one
     * fixed word, and other fractions as plain float text.
     */
    private String ConvertDecimalNum(Float num)
    {
        float num_new = num;
        // The remainder modulo 1 is the fractional part. For example, 3.0 gives 0, 2.5 gives 0.5
        // and 0.25 gives 0.25.
        float aa = num_new % 1;
        if (aa == 0)
        {
            // Whole values drop the trailing ".0". For example, 3.0 becomes "3".
            return String.valueOf(Math.round(num));
        }
        else if (num < 1)
        {
            // Every non-whole value under 1 maps to the same word. For example, 0.25, 0.5 and 0.75
            // all return it.
            return "نصف" ;
        }
        else
        {
            // Larger fractions keep Float text. For example, 2.5 returns "2.5".
            return String.valueOf(num);
        }
    }

}
