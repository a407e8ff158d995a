/*
 * Loads the user's nutrient log for the chosen date, picks which food or workout list or
 * single-item dialog to show from the cat code, and colours list rows with a guide light for one
 * macronutrient. updateDB reads the latest log for weight and act, then the day's log totals into
 * the old_* fields, and getNeck splits the neck string into the eighteen micronutrient fields. A
 * guide-light choice from dialog_show_traffic goes through click_on_tab, which saves it through
 * state_editor, sets one of the four *_on flags and reloads the list. guide_lamp then reads those
 * flags for each row. myDate, cat, state_editor and the TextView fields must be set before these
 * run.
 */
package ir.soldeno.mankan.food;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Food;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FoodList extends AppCompatActivity {

    private DatabaseHandler_Food db;
    private DatabaseHandler_Food_Custom db_custom;
    private DBController db_logs;
    /**
     * Nutrient content of the one selected item; load_list cases 35 to 42 fill it just before
     * opening a meal or workout dialog.
     */
    private HashMap<String, Object> Food;
    /**
     * Rows of the list on screen; guide_lamp reads "fat", "fiber", "carb" and "protein" by row
     * position, and cases 35 and 36 read "id" and "name" from row 0.
     */
    private List<HashMap<String, Object>> food_List;
    private HashMap<String, String> logs;
    private HashMap<String, String> logs_last;
    /**
     * cat chooses the branch in load_list; m_food_id and m_meal identify the item for the
     * direct-dialog cases 37, 38, 41 and 42.
     */
    private int act, cat, m_food_id;
    private String myDate, m_meal;
    /**
     * Totals already logged for myDate, before the item being added; updateDB sets all of them to
     * 0 when the day has no micronutrient data.
     */
    private float weight, old_energy, old_protein, old_carb, old_fiber,
            old_fat, old_calori, old_salt, old_sugar, old_sfat,
            old_unsfat, old_chol, old_pot, old_vit_a, old_vit_c,
            old_calc, old_iron, old_vit_d, old_vit_b6, old_vit_b9,
            old_vit_b12, old_unsfat_acid, old_zinc, old_magnes, old_phospho;
    /**
     * query stays null while no search is active; click_on_tab and load_list test it to choose
     * between re-running the search and rebuilding the category view.
     */
    private String neck, my_id, my_name, query, query_base, sort_name, meal, lamp_name;
    private SharedPreferences.Editor state_editor;
    private Typeface typeface_Medium;
    /**
     * click_on_tab clears all four *_on flags and then sets at most one, so guide_lamp scores each
     * row by a single nutrient.
     */
    private boolean foodPage, fat_on, fiber_on, pro_on, carb_on;
    private TextView Txt_sort, TxtNumberUse_title, TxtTraffic;

    /**
     * The latest log record must hold numeric "weight" and "act". These two reads sit outside the
     * try, so neither the toast nor the fallback below covers them.
     */
    public void updateDB() {
        logs_last = db_logs.getLogsDetails_last();
        weight = Float.parseFloat(logs_last.get("weight"));
        act = Integer.parseInt(logs_last.get("act"));
        try {
            // Passes myDate as both ends of the range, so the result is the single log row for
            // that day. A missing key or a non-numeric value in it lands in the catch.
            logs = db_logs.getLogsDetails(myDate, myDate);
            old_energy = Float.parseFloat(logs.get("energy"));
            old_protein = Float.parseFloat(logs.get("protin"));
            old_carb = Float.parseFloat(logs.get("carb"));
            old_fiber = Float.parseFloat(logs.get("fiber"));
            old_fat = Float.parseFloat(logs.get("fat"));
            neck = logs.get("neck");
            old_calori = Float.parseFloat(logs.get("calori"));
            String update_Status_old = logs.get("updateStatus");

        } catch (Exception e) {
            // finish() only asks the activity to close and does not return from updateDB, so the
            // getNeck block below still runs.
            MyToast("قادر به اضافه کردن اطلاعات در این تاریخ نیستید");
            finish();
        }

        // getNeck throws when neck has fewer than eighteen '-' separated parts or a part is not a
        // number. The catch then zeroes every micronutrient total and clears neck, so later sums
        // start from zero.
        try {
            getNeck();

        } catch (Exception e) {
            old_salt = 0;
            old_sugar = 0;
            old_sfat = 0;
            old_unsfat = 0;
            old_chol = 0;
            old_pot = 0;
            old_vit_a = 0;
            old_vit_c = 0;
            old_calc = 0;
            old_iron = 0;
            old_vit_d = 0;
            old_vit_b6 = 0;
            old_vit_b9 = 0;
            old_vit_b12 = 0;
            old_unsfat_acid = 0;
            old_zinc = 0;
            old_magnes = 0;
            old_phospho = 0;
            neck = "";

        }
    }

    // neck holds the day's micronutrient totals joined by '-'
    private void getNeck() {
        // A null neck and an empty neck both zero all eighteen totals, but only the null case also
        // resets neck to "".
        if (neck != null) {
            if (!neck.isEmpty()) {
                // Index order is fixed: 0 salt, 1 sugar, 2 saturated fat, 3 unsaturated fat, 4
                // cholesterol, 5 potassium, 6 to 13 vitamins, calcium and iron, 14 unsaturated
                // acid, 15 zinc, 16 magnesium, 17 phosphorus. For example, "0.5-2-…" with eighteen
                // fields gives old_salt 0.5 and old_sugar 2. A shorter array throws here, and
                // updateDB catches it.
                String[] Result_neck = this.neck.split("-");
                this.old_salt = Float.parseFloat(Result_neck[0]);
                this.old_sugar = Float.parseFloat(Result_neck[1]);
                this.old_sfat = Float.parseFloat(Result_neck[2]);
                this.old_unsfat = Float.parseFloat(Result_neck[3]);
                this.old_chol = Float.parseFloat(Result_neck[4]);
                this.old_pot = Float.parseFloat(Result_neck[5]);
                this.old_vit_a = Float.parseFloat(Result_neck[6]);
                this.old_vit_c = Float.parseFloat(Result_neck[7]);
                this.old_calc = Float.parseFloat(Result_neck[8]);
                this.old_iron = Float.parseFloat(Result_neck[9]);
                this.old_vit_d = Float.parseFloat(Result_neck[10]);
                this.old_vit_b6 = Float.parseFloat(Result_neck[11]);
                this.old_vit_b9 = Float.parseFloat(Result_neck[12]);
                this.old_vit_b12 = Float.parseFloat(Result_neck[13]);
                this.old_unsfat_acid = Float.parseFloat(Result_neck[14]);
                this.old_zinc = Float.parseFloat(Result_neck[15]);
                this.old_magnes = Float.parseFloat(Result_neck[16]);
                this.old_phospho = Float.parseFloat(Result_neck[17]);

            } else {
                this.old_salt = 0;
                this.old_sugar = 0;
                this.old_sfat = 0;
                this.old_unsfat = 0;
                this.old_chol = 0;
                this.old_pot = 0;
                this.old_vit_a = 0;
                this.old_vit_c = 0;
                this.old_calc = 0;
                this.old_iron = 0;
                this.old_vit_d = 0;
                this.old_vit_b6 = 0;
                this.old_vit_b9 = 0;
                this.old_vit_b12 = 0;
                this.old_unsfat_acid = 0;
                this.old_zinc = 0;
                this.old_magnes = 0;
                this.old_phospho = 0;
            }
        } else {
            this.old_salt = 0;
            this.old_sugar = 0;
            this.old_sfat = 0;
            this.old_unsfat = 0;
            this.old_chol = 0;
            this.old_pot = 0;
            this.old_vit_a = 0;
            this.old_vit_c = 0;
            this.old_calc = 0;
            this.old_iron = 0;
            this.old_vit_d = 0;
            this.old_vit_b6 = 0;
            this.old_vit_b9 = 0;
            this.old_vit_b12 = 0;
            this.old_unsfat_acid = 0;
            this.old_zinc = 0;
            this.old_magnes = 0;
            this.old_phospho = 0;
            this.neck = "";
        }
    }

    /**
     * Parses text in year/month/day form with slashes, such as four-digit year, two-digit month
     * and two-digit day. On a ParseException it prints the stack trace and returns null, so
     * callers must handle a null Date.
     */
    public Date convert_to_date(String dtStart) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = format.parse(dtStart);
            System.out.println("ZAMAN:" + date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Index 0 to 3 selects carb, protein, fat or fiber in that order. This matches radio_2 to
     * radio_5 in dialog_show_traffic.
     */
    private void click_on_tab(int index) {
        // All flags are cleared first so only the chosen nutrient is active. The traffic label
        // goes back to green and the saved type is blanked before the new name is written.
        fat_on = false;
        fiber_on = false;
        carb_on = false;
        pro_on = false;
        TxtTraffic.setTextColor(getResources().getColor(R.color.green_calori));
        state_editor.putString("traffic_type", "");
        state_editor.apply();

        switch (index) {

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
        }
        // The chosen lamp_name is saved under "traffic_type" in the shared preferences, so the
        // choice can be read back later.
        state_editor.putString("traffic_type", lamp_name);
        state_editor.apply();

        // The list is rebuilt so guide_lamp runs again with the new flags. An active search is
        // re-run with its own query rather than falling back to the category view.
        if (query == null) {
            load_list();
        } else {
            showReaultOfSearch(query, query_base);
        }
    }

    /**
     * Each cat code maps to a fixed category key for TableOfCategory. For example, cat 4 loads
     * category "6" and cat 28 loads it too. Codes 1 to 12, 39 and 40 pair this with ShowSearch,
     * while codes 20 to 31 pair it with ShowSearch_w. A code with no case shows nothing.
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

            // Codes 13 and 17 are the search views: they re-run a stored query if there is one and
            // otherwise show the tag-based uses table. They differ only in ShowSearch versus
            // ShowSearch_w.
            case 13:
                ShowSearch();
                if (query != null) {
                    showReaultOfSearch(query, query_base);
                } else {
                    TableOfUses_tag();
                }
                break;

            case 14:
                TableOfBookmark();
                break;

            case 15:

                // sort_name is set before TableOfRecipe so the recipe list is built with name
                // ordering. Case 34 builds the same table without setting it.
                sort_name = "name";

                TableOfRecipe();

                showCustom();

                break;

            case 16:
                TableOfUses();
                break;

            case 17:

                ShowSearch_w();
                if (query != null) {
                    showReaultOfSearch(query, query_base);
                } else {
                    TableOfUses_tag();
                }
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
                // Skips the list and opens the meal dialog for the first row of category "14".
                // This needs food_List to hold at least one row after TableOfCategory; an empty
                // list throws IndexOutOfBoundsException.
                TableOfCategory("14");
                my_id = food_List.get(0).get("id").toString();
                my_name = food_List.get(0).get("name").toString();
                db.open();
                Food = db.getFoodContent(my_id);
                db.close();
                dialog_meal_show();

                break;

            case 36:
                // Same as case 35, but it reads the activity form of the content and opens the
                // workout dialog.
                TableOfCategory("14");
                my_id = food_List.get(0).get("id").toString();
                my_name = food_List.get(0).get("name").toString();
                db.open();
                Food = db.getFoodContent_activity(my_id);
                db.close();
                dialog_show_w();

                break;

            case 37:

                // The meal and item id come from m_meal and m_food_id, which must be set before
                // load_list. my_name is taken from the loaded content rather than from a list row.
                meal = m_meal;
                my_id = String.valueOf(m_food_id);
                db.open();
                Food = db.getFoodContent(String.valueOf(m_food_id));
                db.close();
                my_name = Food.get("name").toString();
                dialog_meal_show();
                break;


            case 38:
                // This item comes from the custom database's recipe content, not the main food
                // table, so the custom handler is opened and closed around the read.
                meal = m_meal;
                my_id = String.valueOf(m_food_id);
                db_custom.open();
                Food = db_custom.getContentOfRecipe(String.valueOf(m_food_id));
                db_custom.close();
                dialog_meal_show();
                break;

            case 39:
                TableOfCategory("39");
                ShowSearch();

                break;

            case 40:
                TableOfCategory("40");
                ShowSearch();

                break;

            case 41:
                // Like case 37 but for an activity: it reads the activity content from the main
                // database and opens the workout dialog.
                my_id = String.valueOf(m_food_id);
                db.open();
                Food = db.getFoodContent_activity(String.valueOf(m_food_id));
                db.close();
                my_name = Food.get("name").toString();
                dialog_show_w();
                break;

            case 42:
                // A user-defined workout is read from the custom database, then the workout dialog
                // opens.
                my_id = String.valueOf(m_food_id);
                db_custom.open();
                Food = db_custom.getContentOfMyWorkout(String.valueOf(m_food_id));
                db_custom.close();
                dialog_show_w();
                break;
        }
    }

    /**
     * Scores the row at position by the active nutrient per 100 g. It first resets all three
     * circles to the background colour, then lights one of them: circle_3 orange for low, circle_2
     * green for middle, circle_1 red for high. It also writes the value into num_1.
     */
    private void guide_lamp(int position, TextView circle_1, TextView circle_2, TextView circle_3, TextView num_1, TextView num_2, TextView bookmark, TextView share, TextView remove, TextView edit) {
        float fat = 0, protein = 0, carb = 0, fiber = 0;
        if (fat_on || pro_on || carb_on || fiber_on) {
            TxtNumberUse_title.setVisibility(View.VISIBLE);
            TxtNumberUse_title.setText("در هر 100 گرم");

            circle_1.setTextColor(ContextCompat.getColor(this, R.color.BACKGROUND_COLOR));
            circle_2.setTextColor(ContextCompat.getColor(this, R.color.BACKGROUND_COLOR));
            circle_3.setTextColor(ContextCompat.getColor(this, R.color.BACKGROUND_COLOR));
        }
        // With foodPage false, only the header and circle reset above happen, and no row values
        // are read.
        if (foodPage) {
            try {
                fat = Float.parseFloat(food_List.get(position).get("fat").toString());
                fiber = Float.parseFloat(food_List.get(position).get("fiber").toString());
                carb = Float.parseFloat(food_List.get(position).get("carb").toString());
                protein = Float.parseFloat(food_List.get(position).get("protein").toString());
            } catch (Exception ignore) {
                fat = 0;
                fiber = 0;
                carb = 0;
            }

            if (fat_on) {

                // Fat bands are up to 1.5, above 1.5 and below 5, and 5 or more. For example, fat
                // 3.2 lights circle_2 green and num_1 shows "3.2".
                if (fat <= 1.5) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (fat > 1.5 && fat < 5) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (fat >= 5) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));

                }
                // Outside cat 15 the number replaces the bookmark icon. In cat 15 this fat branch
                // keeps share, edit and remove but turns them white.
                if (cat != 15) {
                    bookmark.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                } else {
                    share.setTextColor(getResources().getColor(R.color.white));
                    edit.setTextColor(getResources().getColor(R.color.white));
                    remove.setTextColor(getResources().getColor(R.color.white));
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1f).scaleY(1f);
                num_1.setText(String.valueOf(fat));
            }
            if (fiber_on) {

                // Fiber bands are up to 1, above 1 and below 3, and 3 or more. For example, fiber
                // 3 lights circle_1 red.
                if (fiber <= 1) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (fiber > 1 && fiber < 3) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (fiber >= 3) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));
                }
                // In cat 15 the recipe actions share, edit and remove are hidden so num_1 and
                // num_2 can take their place.
                if (cat != 15) {
                    num_1.setText(String.valueOf(fiber));
                    bookmark.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                } else {
                    num_1.setText(String.valueOf(fiber));
                    share.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    remove.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1f).scaleY(1f);
                num_1.setText(String.valueOf(fiber));
            }
            if (carb_on) {

                // Carb bands are up to 3, above 3 and below 10, and 10 or more. For example, carb
                // 10 lights circle_1 red, because exactly 10 is not below 10.
                if (carb <= 3) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (carb > 3 && carb < 10) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (carb >= 10) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));
                }
                if (cat != 15) {
                    bookmark.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                } else {
                    num_1.setText(String.valueOf(carb));
                    share.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    remove.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1f).scaleY(1f);
                num_1.setText(String.valueOf(carb));
            }
            if (pro_on) {

                // Protein uses the same bands as fat: up to 1.5, above 1.5 and below 5, and 5 or
                // more.
                if (protein <= 1.5) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (protein > 1.5 && protein < 5) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (protein >= 5) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));
                }
                if (cat != 15) {
                    bookmark.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                } else {
                    share.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    remove.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1f).scaleY(1f);
                num_1.setText(String.valueOf(protein));
            }
        }
    }

    /**
     * Opens a radio-list dialog for picking the guide-light mode. It reuses a generic layout with
     * eight radios but shows only the first five.
     */
    private void dialog_show_traffic() {
        final Dialog dialog3 = new Dialog(this);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog3.setContentView(R.layout.dialog_select_radio);
        // Setting dimAmount to 0.8 darkens the screen behind the dialog strongly.
        dialog3.getWindow().getAttributes().dimAmount = 0.8f;
        TextView Txt_title = dialog3.findViewById(R.id.Txt_title);
        TextView Txt_desc_help = dialog3.findViewById(R.id.Txt_desc_help);

        RadioGroup radioG_report_food = dialog3.findViewById(R.id.radioG_report_food);
        RadioButton radio_1 = dialog3.findViewById(R.id.radio_1);
        RadioButton radio_2 = dialog3.findViewById(R.id.radio_2);
        RadioButton radio_3 = dialog3.findViewById(R.id.radio_3);
        RadioButton radio_4 = dialog3.findViewById(R.id.radio_4);
        RadioButton radio_5 = dialog3.findViewById(R.id.radio_5);
        RadioButton radio_6 = dialog3.findViewById(R.id.radio_6);
        RadioButton radio_7 = dialog3.findViewById(R.id.radio_7);
        RadioButton radio_8 = dialog3.findViewById(R.id.radio_8);

        radio_1.setVisibility(View.VISIBLE);
        radio_2.setVisibility(View.VISIBLE);
        radio_3.setVisibility(View.VISIBLE);
        radio_4.setVisibility(View.VISIBLE);
        radio_5.setVisibility(View.VISIBLE);

        Txt_title.setText("چراغ راهنما");
        Txt_desc_help.setText("یکی از گزینه های زیر را انتخاب کنید");

        radio_1.setText("بدون چراغ راهنما");
        radio_2.setText("بر اساس کربوهیدرات");
        radio_3.setText("بر اساس پروتئین");
        radio_4.setText("بر اساس چربی");
        radio_5.setText("بر اساس فیبر");

        Txt_title.setTypeface(typeface_Medium);
        Txt_desc_help.setTypeface(typeface_Medium);
        radio_1.setTypeface(typeface_Medium);
        radio_2.setTypeface(typeface_Medium);
        radio_3.setTypeface(typeface_Medium);
        radio_4.setTypeface(typeface_Medium);
        radio_5.setTypeface(typeface_Medium);

        // The radio for the current mode is pre-checked from the flags. With no flag set, none is
        // checked, including radio_1.
        if (carb_on) {
            radio_2.setChecked(true);
        }
        if (pro_on) {
            radio_3.setChecked(true);
        }
        if (fat_on) {
            radio_4.setChecked(true);
        }
        if (fiber_on) {
            radio_5.setChecked(true);
        }

        // The listener is attached after the pre-check, so pre-checking does not fire it. Any
        // later change applies the choice at once and closes the dialog.
        radioG_report_food.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {

                case R.id.radio_1: {
                    // radio_1 turns the guide light off through TrafficOff. radio_2 to radio_5
                    // pass index 0 to 3 to click_on_tab.
                    TrafficOff();
                    break;
                }
                case R.id.radio_2: {
                    click_on_tab(0);
                    break;
                }
                case R.id.radio_3: {
                    click_on_tab(1);
                    break;
                }
                case R.id.radio_4: {
                    click_on_tab(2);
                    break;
                }
                case R.id.radio_5: {
                    click_on_tab(3);
                    break;
                }
                case R.id.radio_6: {
                    click_on_tab(4);
                    break;
                }
            }
            dialog3.dismiss();
        });
        dialog3.show();
    }
}
